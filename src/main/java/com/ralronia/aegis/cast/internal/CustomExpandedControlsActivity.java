/*
 * Runs the expanded Cast controller screen, configured from a JSON string under the "meta" key of
 * the current media item's custom data. onCreate parses that string into a ManifestParser, builds
 * a ChapterConfig and a caption list from it, and uses them to decide which controls are hidden
 * and which are bound to the UIMediaController. It also builds parallel speed value and label
 * lists. Clicks open a volume dialog, a caption search dialog, or TrackSelectionSheet pickers for
 * chapters and speed, whose choices come back through speedListener. onResume fetches the shared
 * CastContext to show the device name and to store the SessionManager that the volume dialog later
 * needs.
 */
package com.ralronia.aegis.cast.internal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.R;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.ralronia.aegis.cast.internal.volume.SeekBarCastAwareVolumizer;
import com.ralronia.aegis.core.data.KeyValue;
import com.ralronia.aegis.ui.view.VdoPlayerUIFragment;

import app.player.core.LayoutIds;
import app.player.core.ViewIds;
import app.player.core.DrawableIds;
import app.diagnostics.StringResourceIds;
import app.player.core.cast.ui.ExpandedControlBinding;
import app.captions.ui.CaptionQueryListener;
import app.playback.ManifestParser;
import app.playback.ManifestParser.CaptionTrack;
import app.playback.ChapterConfig;
import app.storage.ActionListener;
import app.storage.CaptionAdapter;
import app.player.sheet.TrackSelectionSheet;
import player.util.PlaybackUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomExpandedControlsActivity extends ExpandedControllerActivity {
    public ExpandedControlBinding binding;
    /**
     * Assigned only inside the CastContext success callback in onResume, so it stays null until
     * that task completes.
     */
    public SessionManager castSessionManager;
    /**
     * Stays null when the media has no "meta" entry, and every control check below then falls back
     * to its default branch.
     */
    public ManifestParser castMeta;
    /**
     * A null config means each show-flag check below is skipped, so the matching control stays
     * visible.
     */
    public ChapterConfig uiConfig;
    public List<Float> speedValues;
    /**
     * Always non-null after onCreate, but it is filled only when castMeta was parsed.
     */
    public List<CaptionTrack> mediaTracks;
    /**
     * Index-aligned with speedValues: entry i is the display label for speed i.
     */
    public List<String> speedLabels;
    /**
     * Starts at 1 but is overwritten in onCreate with the index of the speed nearest 1.0, or null
     * when there are no speeds.
     */
    public Integer selectedSpeedIndex = 1;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ExpandedControlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // There may be no remote media client or no current media yet, and in that case customData
        // stays null.
        RemoteMediaClient remoteMediaClient = getUIMediaController().getRemoteMediaClient();
        JSONObject customData = null;
        if (remoteMediaClient != null) {
            MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
            if (mediaInfo != null) customData = mediaInfo.getCustomData();
        }
        try {
            // getString throws when "meta" is absent. finish() then only schedules the close, so
            // the rest of onCreate still runs with castMeta null.
            castMeta = new ManifestParser(customData != null ? customData.getString("meta") : null);
        } catch (Exception e) {
            finish();
        }
        mediaTracks = new ArrayList<>();
        try {
            // The JSONException catch covers both buildOptions and addCaptions, so a failure in
            // addCaptions leaves uiConfig set but mediaTracks possibly partly filled.
            uiConfig = castMeta != null ? castMeta.buildOptions(null) : null;
            if (castMeta != null) {
                castMeta.addCaptions(mediaTracks);
            }
        } catch (JSONException e) {
            Log.getStackTraceString(e);
        }

        // Set metadata texts
        getUIMediaController().bindTextViewToMetadataOfCurrentItem(binding.tvTitle, MediaMetadata.KEY_TITLE);
        getUIMediaController().bindTextViewToMetadataOfCurrentItem(binding.tvSubTitle, MediaMetadata.KEY_SUBTITLE);
        WindowManager windowManager = getSystemService(WindowManager.class);
        Point point;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsets windowInsets = windowManager.getCurrentWindowMetrics().getWindowInsets();
            Insets insets = windowInsets.getInsets(WindowInsets.Type.navigationBars());
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout != null) {
                Insets safeInsets = Insets.of(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
                insets = Insets.max(insets, safeInsets);
            }
            // Only the window bounds are kept in point. They become the requested thumbnail size
            // below.
            point = new Point(windowManager.getCurrentWindowMetrics().getBounds().width(), windowManager.getCurrentWindowMetrics().getBounds().height());
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            point = new Point();
            point.x = displayMetrics.widthPixels;
            point.y = displayMetrics.heightPixels;
        }

        // Shows the current item's image at the window's pixel size, with logo_thumb as the
        // placeholder.
        getUIMediaController().bindImageViewToImageOfCurrentItem(binding.ivThumbnail, new ImageHints(4, point.x, point.y), DrawableIds.logo_thumb);

        binding.ivMuteUnmute.setOnClickListener(this::showVolumeDialog);


        // Hide the seek bar when it's not required
        if (uiConfig != null && !uiConfig.showProgressBar) {
            binding.seekBar.setVisibility(View.INVISIBLE);
        } else {
            // With a null config the seek bar is bound and refreshed from the stream every 1000
            // ms.
            getUIMediaController().bindSeekBar(binding.seekBar, 1000L);
        }
        // Hide the seek time and total time when they're not required
        if (uiConfig != null && !uiConfig.showTimeText) {
            binding.tvTotalTime.setVisibility(View.INVISIBLE);
            binding.tvSeekTime.setVisibility(View.INVISIBLE);
        } else {
            // Bind the stream position and duration labels
            UIMediaController controller = getUIMediaController();
            AppCompatTextView seekTime = binding.tvSeekTime;
            controller.bindTextViewToStreamPosition(seekTime, true);
            AppCompatTextView totalTime = binding.tvTotalTime;
            controller.bindTextViewToStreamDuration(totalTime);
        }

        if (uiConfig != null && !uiConfig.showForward) {
            binding.ivForward.setVisibility(View.INVISIBLE);
        } else {
            // The seek interval comes only from the config, so with a null config the forward
            // button stays visible but nothing is bound to it.
            Number forwardTime = uiConfig != null ? uiConfig.getSeekInterval() : null;
            if (forwardTime != null) {
                int seconds = forwardTime.intValue();
                getUIMediaController().bindViewToForward(binding.ivForward, seconds);
            }
        }

        if (uiConfig != null && !uiConfig.showBackward) {
            binding.ivBackWard.setVisibility(View.INVISIBLE);
        } else {
            // Rewind uses the same interval as forward, so both buttons jump by equal amounts.
            Number rewindTime = uiConfig != null ? uiConfig.getSeekInterval() : null;
            if (rewindTime != null) {
                int seconds = rewindTime.intValue();
                getUIMediaController().bindViewToRewind(binding.ivBackWard, seconds);
            }
        }

        if (uiConfig != null && !uiConfig.showPlayPauseBtn) {
            binding.ivPlayPause.setVisibility(View.INVISIBLE);
        } else {
            Drawable playDrawable = androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.ic_play);
            Drawable pauseDrawable = androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.ic_pause);
            // The stop state reuses the pause icon.
            Drawable stopDrawable = androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.ic_pause);
            getUIMediaController().bindImageViewToPlayPauseToggle(binding.ivPlayPause, playDrawable, pauseDrawable, stopDrawable, null, false);
        }

        if (uiConfig != null && !uiConfig.showChapters) {
            binding.ivChapters.setVisibility(View.GONE);
        } else if (uiConfig != null && uiConfig.chapters != null && uiConfig.chapters.size() == 0) {
            binding.ivChapters.setVisibility(View.GONE);
        } else {
            binding.ivChapters.setOnClickListener(this::showTrackDialog);
        }

        if (uiConfig != null && !uiConfig.showCaptionsControl) {
            binding.ivCaptionSearch.setVisibility(View.GONE);
        } else if (mediaTracks != null && mediaTracks.size() == 0) {
            binding.ivCaptionSearch.setVisibility(View.GONE);
        } else {
            binding.ivCaptionSearch.setOnClickListener(this::showCaptionSearchDialog);
        }

        if (uiConfig != null && !uiConfig.showCaptionsControl) {
            binding.ivCaptions.setVisibility(View.GONE);
        } else if (mediaTracks != null && mediaTracks.size() == 0) {
            binding.ivCaptions.setVisibility(View.GONE);
        } else {
            getUIMediaController().bindViewToClosedCaption(binding.ivCaptions);
        }

        if (uiConfig != null && !uiConfig.showSpeedControl) {
            binding.vdoSpeed.setVisibility(View.GONE);
        } else {
            binding.vdoSpeed.setOnClickListener(this::showSpeedDialog);
        }
        Double[] speeds = uiConfig != null ? uiConfig.playbackSpeeds : null;
        if (speeds != null && speeds.length != 0) {
            speedValues = new ArrayList<>();
            speedLabels = new ArrayList<>();

            // Labels drop a zero first decimal. 2.0 gives (int)(20.0)%10 = 0 and so "2x". 1.5
            // gives 5 and so "1.5x". 1.25 gives (int)12.5%10 = 2, so the float form "1.25x" is
            // used.
            for (Double v : speeds) {
                if (speedValues != null) {
                    speedValues.add((float) v.doubleValue());
                }
                float floatSpeed = (float) v.doubleValue();
                int firstDecimal = (int) (v * 10) % 10;
                if (firstDecimal != 0) {
                    if (speedLabels != null) {
                        speedLabels.add(String.format("%sx", floatSpeed));
                    }
                } else {
                    if (speedLabels != null) {
                        speedLabels.add(String.format("%sx", (int) v.doubleValue()));
                    }
                }
            }
        }

        this.speedValues = speedValues;
        // Picks the index of the speed nearest 1.0. For speeds [0.5, 1.0, 1.5] this is 1, matching
        // the playback rate of 1.0 set on the receiver just below.
        selectedSpeedIndex = speedValues != null ? PlaybackUtils.findClosestIndex(kotlin.collections.CollectionsKt.toFloatArray(speedValues), 1f) : null;
        RemoteMediaClient mediaClient = getUIMediaController().getRemoteMediaClient();
        if (mediaClient != null) {
            mediaClient.setPlaybackRate(1d);
        }

    }
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Attaches the Cast route button to the menu item with id media_route_menu_item.
        CastButtonFactory.setUpMediaRouteButton(this,menu, ViewIds.media_route_menu_item);
        return true;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The executor passed here is ignoreRunnable, which runs nothing it is given. The session
        // lookup happens in the success listener on the main thread.
        Task<CastContext> castContextTask = CastContext.getSharedInstance(this, CustomExpandedControlsActivity::ignoreRunnable);
        castContextTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, it -> {
            castSessionManager = it.getSessionManager();
            CastSession session = castSessionManager == null ? null : castSessionManager.getCurrentCastSession();
            // A missing session, device or friendly name clears the label instead of showing a
            // partial string.
            if (session == null || session.getCastDevice() == null || TextUtils.isEmpty(session.getCastDevice().getFriendlyName())) {
                binding.tvDeviceName.setText("");
            } else {
                String deviceLabel = getString(StringResourceIds.connect_with) +
                        (session.getCastDevice() != null ? session.getCastDevice().getFriendlyName() : null);
                binding.tvDeviceName.setText(deviceLabel);
                // Pushes the current media status to every view bound to the controller, so they
                // refresh after resuming.
                getUIMediaController().onStatusUpdated();
            }
        });
    }
    /**
     * Builds a dialog whose seek bar is driven by SeekBarCastAwareVolumizer. The volumizer gets
     * castSessionManager as it is at click time, which is null if onResume's CastContext task has
     * not yet succeeded.
     */
    private void showVolumeDialog(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(LayoutIds.vdo_cast_volume, null);
        SeekBar seek = view.findViewById(ViewIds.seek_bar_volume);
        builder.setView(view);
        SeekBarCastAwareVolumizer volumeManager = new SeekBarCastAwareVolumizer(CustomExpandedControlsActivity.this, castSessionManager, seek);
        // The volumizer is registered as an observer of this activity's lifecycle, so it follows
        // the activity's lifecycle events rather than the dialog's.
        getLifecycle().addObserver(volumeManager);

        builder.create();
        builder.setCancelable(true);
        builder.show();
    }


    /**
     * Opens a type-2 sheet over the config's chapter KeyValue list. The chosen entry returns to
     * speedListener, which seeks to it.
     */
    private void showTrackDialog(View v) {
        TrackSelectionSheet selectionSheet = null;
        List<KeyValue> trackSelectionList = null;
        if ((uiConfig != null) && (uiConfig.chapters != null)) {
            trackSelectionList = uiConfig.chapters;
            selectionSheet = TrackSelectionSheet.newInstance(2, "", new ArrayList<>(trackSelectionList));
        }
        if (selectionSheet != null) {
            selectionSheet.setActionCallback(speedListener);
            selectionSheet.show(getSupportFragmentManager(), VdoPlayerUIFragment.class.getName());
        }

    }

    /**
     * Opens a type-1 sheet listing the speed values and passes the current index as a string so
     * the sheet can mark it. No sheet is shown when no speeds were configured.
     */
    private void showSpeedDialog(View v) {
        TrackSelectionSheet selectionSheet = null;
        if (speedValues != null) {
            List speedValuesList = kotlin.collections.CollectionsKt.toList(speedValues);
            ArrayList<Float> trackSelectionList = new ArrayList<>(speedValuesList);
            selectionSheet = TrackSelectionSheet.newInstance(1, String.valueOf(selectedSpeedIndex), trackSelectionList);
        }
        if (selectionSheet != null) {
            selectionSheet.setActionCallback(speedListener);
            selectionSheet.show(getSupportFragmentManager(), VdoPlayerUIFragment.class.getName());
        }
    }

    /**
     * Lets the user search the captions and jump to one. The query listener fills captionAdapter
     * or shows a message in the error view, and tapping a result seeks to its start.
     */
    private void showCaptionSearchDialog(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(LayoutIds.vdo_caption_search_dialog_view, null, false);

        SearchView searchView = view.findViewById(ViewIds.et_search);
        RecyclerView recyclerView = view.findViewById(ViewIds.rv_search_result);
        AppCompatTextView error = view.findViewById(ViewIds.tv_error_msg);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (null != window) {
            // Asks for the soft keyboard to be visible when the dialog shows, so typing can start
            // at once.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        CaptionAdapter captionAdapter = new CaptionAdapter(CustomExpandedControlsActivity.this, (captionId) -> {
            if (captionId != null) {
                // Seeks the receiver to the caption's startTimeMs, which is already in
                // milliseconds, then closes the dialog. A null item is ignored.
                MediaSeekOptions mediaSeekOptions = new MediaSeekOptions.Builder().setPosition(captionId.startTimeMs).build();
                RemoteMediaClient client = getUIMediaController().getRemoteMediaClient();
                client.seek(mediaSeekOptions);
                dialog.dismiss();
            }
        });
        recyclerView.setAdapter(captionAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(CustomExpandedControlsActivity.this, RecyclerView.VERTICAL, false));

        searchView.setOnQueryTextListener(new CaptionQueryListener(CustomExpandedControlsActivity.this,
                captionAdapter, error));
        // The direction listener runs only once the dialog is showing, when its window's decor
        // view exists.
        dialog.setOnShowListener(setSearchLayoutDirection(dialog, searchView));
        dialog.show();
    }

    /**
     * Returns a show listener that applies one layout direction value to the dialog's decor view
     * and the search view, so the two match.
     */
    private DialogInterface.OnShowListener setSearchLayoutDirection(AlertDialog dialog, SearchView searchView) {
        return dialogInterface -> {
            dialog.getWindow().getDecorView().setLayoutDirection(android.R.attr.layoutDirection);
            searchView.setLayoutDirection(android.R.attr.layoutDirection);
        };
    }

    /**
     * Used as the Executor for CastContext.getSharedInstance. It discards every runnable.
     */
    private static void ignoreRunnable(final Runnable runnable) {
        // No-Op.
    }

    /**
     * Shared callback for both sheets, told apart by type: 2 for chapters and 1 for speed. Nothing
     * happens when there is no remote media client.
     */
    public ActionListener speedListener = (defValue, position, type) -> {
        if (getUIMediaController().getRemoteMediaClient() == null) return;

        // For the selected chapter
        if (type != null && type == 2) {
            // A chapter's value is whole seconds as text, so "90" seeks to 90 × 1000 = 90000 ms.
            // Text that does not parse is silently ignored.
            if (defValue instanceof KeyValue){
                try {
                    MediaSeekOptions mediaSeekOptions = new MediaSeekOptions.Builder()
                            .setPosition(Integer.parseInt(((KeyValue) defValue).value)*1000L)
                            .build();
                    getUIMediaController().getRemoteMediaClient().seek(mediaSeekOptions);
                } catch (Exception ignored) {
                }
            }
        }
        // For the Selected Speed
        if (type != null && type == 1) {
            try {
                if (defValue instanceof Float) {
                    // The label index is the speed nearest the picked Float. With speeds [0.5,
                    // 1.0, 1.5] and a pick of 1.5 this gives 2 and the label "1.5x". The rate
                    // itself is read from speedValues at the sheet's position, so both agree when
                    // the sheet lists speedValues in their original order.
                    selectedSpeedIndex = speedValues != null ? PlaybackUtils.findClosestIndex(kotlin.collections.CollectionsKt.toFloatArray(speedValues), (Float) defValue) : null;
                    binding.vdoSpeed.setText((speedLabels != null ? speedLabels.get(selectedSpeedIndex) : null)+"");
                    if (speedValues != null) {
                                getUIMediaController().getRemoteMediaClient().setPlaybackRate(speedValues.get(position));
                    }
                }
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Exposes the inflated view binding, which is non-null only after onCreate has run.
     */
    public ExpandedControlBinding getBinding() {
        return binding;
    }
}
