/*
 * Shows a bottom sheet that totals saved media and deletes them in three groups: all of them,
 * those last played more than seven days ago, and those last played more than thirty days ago.
 * Once the view exists, it queries tracker downloads, then stored downloads, merges the two lists
 * and passes them to refreshStats. refreshStats drops ids marked for deletion, reads last-played
 * dates, and fills a StorageStats object along with the on-screen counts and sizes. Each delete
 * button passes one of that object's id lists to deleteMedia, which removes those downloads,
 * defers the media now playing to a background worker, and recomputes the stats.
 */
package app.storage;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.work.BackoffPolicy;

import com.ralronia.aegis.workers.DeleteOfflineMediaWorker;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.diagnostics.DrawableResourceIds;
import app.diagnostics.LayoutResourceIds;
import app.diagnostics.StringResourceIds;
import app.diagnostics.StyleResourceIds;
import app.download.helper.OfflineStore;
import app.download2.Download;
import app.download2.VdoDownloadManager;
import app.ui.ClearStorageBinding;
import app.util.PlayerUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ClearStorageDialog extends BottomSheetDialogFragment {
    /**
     * Set in onCreateView; every later step reads views through it, so the code below relies on
     * onCreateView having run first.
     */
    @Nullable
    public ClearStorageBinding binding;
    /**
     * Id of the media now playing, read from the fragment arguments; it is null when the argument
     * is absent, and then deleteMedia skips its deferred-deletion path.
     */
    public String currentMediaId;
    public VdoDownloadManager mediaManager;
    /**
     * Replaced on every refreshStats call; the delete handlers do nothing while it is still null.
     */
    public StorageStats stats;

    /**
     * Hold the ids and downloads from the last refresh; deleteMedia prunes selectedIds and passes
     * copies of both lists back into refreshStats.
     */
    public final List<Download> selectedItems = new ArrayList();
    public final List<String> selectedIds = new ArrayList();

    /**
     * Per-refresh totals: id lists and summed updatedAt values for the whole selection, for items
     * unplayed for over seven days, and for items unplayed for over thirty days; lastPlayed maps
     * each id to its last-played date.
     */
    public static class StorageStats {
        public final List<String> allIds = new ArrayList<>();
        public final List<String> last7Ids = new ArrayList<>();
        public final List<String> lastMonthIds = new ArrayList<>();
        public final Map<String, Date> lastPlayed;
        public long bytes7 = 0;
        public long bytesMonth = 0;
        public long totalBytes = 0;

        public StorageStats(Map<String, Date> map) {
            this.lastPlayed = map;
        }

        public String formatSize(long totalBytes) {
            // Each unit is rounded from the rounded unit below it, and doubles print with a
            // decimal point: 314572800 gives kb 307200, mb 300 and gb 0, so the result is "300.0
            // MB". Fewer than 512 bytes gives "0.0 KB".
            double kb = Math.round(totalBytes / 1024.0);
            double mb = Math.round(kb / 1024.0);
            double gb = Math.round(mb / 1024.0);
            if (gb > 0) {
                return gb + " GB";
            }
            if (mb > 0) {
                return mb + " MB";
            }
            return kb + " KB";
        }
    }

    @Override
    public int getTheme() {
        return StyleResourceIds.NoBackgroundDialogTheme;
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), this.getTheme());
        // The sheet is expanded before the dialog is shown.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NotNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parentGroup,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, parentGroup, savedInstanceState);
        View root  = layoutInflater.inflate(LayoutResourceIds.vdo_fragment_bottomsheet_clear_storage, parentGroup, false);
        binding = ClearStorageBinding.bind(root);
        // The activity's layout direction is copied onto the sheet, so a right-to-left layout
        // carries over into the dialog.
        final int rtlPref = requireActivity().getWindow().getDecorView().getLayoutDirection();
        binding.rootView.setBackgroundResource(DrawableResourceIds.rounded_dialog);
        binding.rootView.setLayoutDirection(rtlPref);
        return binding.rootView;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws below API 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            throw new RuntimeException("Downloads not supported below Lollipop (API level 21)");
        }
        mediaManager = VdoDownloadManager.getInstance(requireContext());
        binding.icClose.setOnClickListener(this::onCancelClick);
        currentMediaId = requireArguments().getString("current_playing_media_id");

        // The two queries are chained: loadItems runs only from the tracker query's callback and
        // then starts the stored query, so setupItems receives both result lists.
        mediaManager.queryTrackerDownloads(new VdoDownloadManager.DownloadFilter(), this::loadItems);
    }

    private void loadItems(List<Download> ongoing) {
        mediaManager.queryStoredDownloads(
                new VdoDownloadManager.DownloadFilter(),
                storedDownloads -> {
                    setupItems(ongoing, storedDownloads);
                });
    }

    private void setupItems(List<Download> ongoing, List<Download> stored) {
        final List<String> deletionIds = new ArrayList<>();

        // Ids come from each download's details.language field, and refreshStats later matches
        // items by that same field.
        for (Download item : ongoing) {
            deletionIds.add(item.details.language);
        }

        for (Download item : stored) {
            deletionIds.add(item.details.language);
        }
        // allItems is the same list object as ongoing, so the stored items are appended into the
        // list the first query delivered.
        List<Download> allItems = ongoing;
        allItems.addAll(stored);
        refreshStats(deletionIds, allItems);

        // The buttons are wired only after the first refreshStats has run, so a click finds stats
        // already set.
        binding.icDeleteLast7.setOnClickListener(this::onDeleteLastSevenClick);
        binding.icDeleteLastOneMonth.setOnClickListener(this::onDeleteLastMonthClick);
        binding.icDeleteAll.setOnClickListener(this::onDeleteAllClick);

    }

    /**
     * Each handler passes the stats list itself rather than a copy, so deleteMedia's removal of
     * the current media id also changes that list.
     */
    private void onDeleteAllClick(View v) {
        if (stats != null) {
            deleteMedia(stats.allIds);
        }
    }

    private void onDeleteLastMonthClick(View v) {
        if (stats != null) {
            deleteMedia(stats.lastMonthIds);
        }
    }

    private void onDeleteLastSevenClick(View v) {
        if (stats != null) {
            deleteMedia(stats.last7Ids);
        }
    }

    /**
     * The media now playing is not removed here. It is taken out of the list, recorded in the
     * deletion_entry table with canDelete set to 1, and handed to a worker that starts after
     * thirty minutes and retries with a linear thirty-minute backoff.
     */
    public void deleteMedia(List<String> toBeRemovedIds) {
        if (currentMediaId != null && toBeRemovedIds.contains(currentMediaId)) {
            // the media that is playing now is only marked here and deleted later by a worker
            toBeRemovedIds.remove(currentMediaId);
            String mediaId = this.currentMediaId;
            OfflineStore store = OfflineStore.getInstance(requireContext());

            ContentValues cv = new ContentValues();
            cv.put("mediaId", mediaId);
            cv.put("canDelete", 1);
            // A failed insert is only logged; the worker is still scheduled.
            if (!store.insertRow("deletion_entry", null, cv)) {
                PlayerUtils.logError();
            }
            Constraints constraints = new Constraints.Builder().build();
            Data data = new Data.Builder().putString("media_id",
                    mediaId).build();
            OneTimeWorkRequest.Builder workRequestBuilder = new OneTimeWorkRequest.Builder(DeleteOfflineMediaWorker.class);
            // The tag contains the media id, so requests for different media carry different tags.
            workRequestBuilder.addTag(String.format("deletingSavedMedia_%s", mediaId));
            workRequestBuilder.setConstraints(constraints);
            workRequestBuilder.setInputData(data);
            OneTimeWorkRequest deleteSavedVideoWorkRequest = workRequestBuilder.setInitialDelay(30L, TimeUnit.MINUTES).setBackoffCriteria(BackoffPolicy.LINEAR, 30L, TimeUnit.MINUTES).build();
            WorkManager.getInstance(this.requireContext()).enqueue(deleteSavedVideoWorkRequest);

        }
        // Every id still in the list is removed immediately.
        VdoDownloadManager.removeDownloads(mediaManager, toBeRemovedIds.toArray(new String[]{}));
        selectedIds.removeAll(toBeRemovedIds);
        // Copies are passed because refreshStats clears selectedIds and selectedItems before
        // refilling them from its arguments, and passing the fields themselves would empty them
        // first. selectedItems still holds deleted downloads, but only items whose id is in the id
        // list are counted.
        refreshStats(new ArrayList<>(selectedIds),
                new ArrayList<>(selectedItems));
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Refresh the statistics based on the new list of ids.
     */
    public void refreshStats(List<String> ids, List<Download> items) {

        OfflineStore store = OfflineStore.getInstance(requireContext());

        // Remove the ids that are "MARKED" for deletion.
        List<String> deleteDownloads = store.getDeletionEntryIds();
        // A media id handed off by deleteMedia is marked in that table, so it drops out of every
        // count while its worker is pending.
        ids.removeAll(deleteDownloads);

        selectedIds.clear();
        selectedIds.addAll(ids);

        selectedItems.clear();
        selectedItems.addAll(items);

        String mediaIds[] = new String[selectedIds.size()];
        mediaIds = selectedIds.toArray(mediaIds);

        // An id with no last-played entry here is counted only in the total, never in the seven-
        // or thirty-day groups.
        Map<String, Date> autoResume = mediaManager.queryAutoResume(mediaIds);
        int SEVEN_DAYS = 7;
        int ONE_MONTH = 30;

        // A fresh StorageStats is built each time, so earlier totals are discarded rather than
        // adjusted.
        StorageStats stats = new StorageStats(autoResume);
        this.stats = stats;
        for (Download item : items) {
            if (selectedIds.contains(item.details.language)) {
                if (
                        stats.lastPlayed.get(item.details.language) != null) {
                    Date lastPlayed = stats.lastPlayed.get(item.details.language);
                    // Holds the current moment.
                    Calendar sevenDaysBeforeCalendar = Calendar.getInstance();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date todayDate = null;
                    try {
                        // Formatting and parsing back drops the milliseconds, so todayDate is now
                        // truncated to the second; a parse failure leaves it null.
                        String sDate = sdf.format(sevenDaysBeforeCalendar.getTime());
                        todayDate = sdf.parse(sDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // daysDiff counts whole days, rounded down by integer division: a last play 10
                    // days and 5 hours ago gives 10. When todayDate is null, Integer.MAX_VALUE
                    // puts the item into both age groups.
                    long daysDiff = Integer.MAX_VALUE;
                    if (todayDate != null) {
                        long diff = todayDate.getTime() - lastPlayed.getTime();
                        daysDiff = diff / (1000 * 60 * 60 * 24);
                    } else {
                        daysDiff = Integer.MAX_VALUE;
                    }


                    // The two checks are strict and independent: exactly 7 days counts in neither
                    // group, 10 days only in the seven-day group, and 40 days in both.
                    if (daysDiff > SEVEN_DAYS) {
                        stats.bytes7 += item.updatedAt;
                        stats.last7Ids.add(item.details.language);
                    }
                    if (daysDiff > ONE_MONTH) {
                        stats.bytesMonth += item.updatedAt;
                        stats.lastMonthIds.add(item.details.language);
                    }

                }

                // Every selected item adds to the total, whether or not it has a last-played date.
                stats.totalBytes += item.updatedAt;
                stats.allIds.add(item.details.language);
            }
        }


        binding.tvVideoSize7.setText(stats.formatSize(stats.bytes7));
        binding.tvVideoSizeOneMonth.setText(stats.formatSize(stats.bytesMonth));
        binding.tvVideoSizeAll.setText(stats.formatSize(stats.totalBytes));
        binding.tvTotalSize.setText(stats.formatSize(stats.totalBytes));
        binding.tvSavedFilesCount.setText(String.format("%s",
                this.stats.allIds.size()));
        int lastSevenDaysCount = this.stats.last7Ids.size();
        // The singular "Video" is used only for a count of exactly 1; 0 and counts of 2 or more
        // read "Videos".
        binding.tvLastSevenDaysCount.setText(String.format("%s %s", lastSevenDaysCount, lastSevenDaysCount == 1 ? "Video" : "Videos"));
        int lastMonthCount = this.stats.lastMonthIds.size();
        binding.tvLastMonthCount.setText(String.format("%s %s", lastMonthCount, lastMonthCount == 1 ? "Video" : "Videos"));
        int dvcount = this.stats.allIds.size();
        binding.tvFilesCount.setText(String.format("%s %s",
                dvcount, dvcount == 1 ? "Video" : "Videos"));
        binding.tvDeleteAllVideos.setText(StringResourceIds.vdo_delete_all_saved_videos);
    }
}
