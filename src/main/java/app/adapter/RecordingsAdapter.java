/*
 * Binds a list of Recording objects into RecyclerView rows built from rec_list_item and links each
 * row to the ixuea download manager. onCreateViewHolder inflates the binding, and onBindViewHolder
 * fills it and attaches the open, download and delete listeners. RecordingViewHolder.bindRecording
 * then looks up any download keyed by the recording URL plus the access token. If one exists, a
 * DefaultDownloadListener is attached to it; otherwise, whether the file exists in the resource
 * folder decides which buttons show. updateProgress and updateButtons share the holder's
 * downloadInfo field, which is cleared when a download is removed.
 */
package app.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Recording;

import com.ixuea.android.downloader.DownloadService;
import com.ixuea.android.downloader.domain.DownloadInfo;
import com.talbevel.app.sync.interfaces.ISyncNotifyResponseIDService;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.RecListItemBinding;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;

public class RecordingsAdapter extends RecyclerView.Adapter implements  ISyncNotifyResponseIDService {
    public Context context;
    /**
     * Obtained once from the application context and shared by all holders to look up download
     * records and to remove completed ones.
     */
    public final com.ixuea.android.downloader.callback.DownloadManager downloadService;
    /**
     * recordings is assigned by the constructor; getItemCount returns 0 while it is null.
     */
    public List<Recording> recordings=null;

    public RecordingsAdapter(Context context,ArrayList<Recording> recordings,TalbevelModuleSearchImplActivity activity ) {
        this.context = context;
        this.recordings = recordings;

        downloadService = DownloadService.getDownloadManager(context.getApplicationContext());
    }

    public final void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    @Override
    public int getItemCount() {
        int count = 0;
        if (recordings != null && recordings.size() > 0) {
            count = recordings.size();
        }
        return count;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder, the only place holders are made here, always
        // returns a RecordingViewHolder.
        RecordingViewHolder viewHolder = (RecordingViewHolder) holder;
        Recording recording = recordings.get(position);

        // A null entry leaves the recycled row showing whatever it was last bound to.
        if (recording != null) {

                try {
                    viewHolder.binding.setRecording(recording);
                    // executePendingBindings applies the data-binding values now, before
                    // bindRecording and the manual styling below change the same views.
                    viewHolder.binding.executePendingBindings();
                    viewHolder.bindRecording(recording);

                    // Tints the rounded_maple drawable behind recordingName with
                    // Home.colorSecondary, and the download icon below with Home.colorPrimary.
                    ApplicationUtil.setUniversityColorAtViewDrawable(context, R.drawable
                                    .rounded_maple, Home.colorSecondary,
                            viewHolder.binding.recordingName,0);
                    viewHolder.binding.downloadRecording.setImageDrawable(ApplicationUtil.getThemeColorIcon(context, R.drawable.download_live_not, Home.colorPrimary));
                    // Open and download listeners are attached only when available is the string
                    // "true". Unavailable rows have those listeners cleared.
                    if (recording.available.equals("true")) {
                        viewHolder.binding.cvRecordingCard.setCardBackgroundColor(Color.WHITE);
                        viewHolder.binding.statusRestrict.setVisibility(View.GONE);
                        viewHolder.binding.topsurveylayout.setOnClickListener(new OpenFileClickListener(this, recording));
                        viewHolder.binding.downloadRecording.setOnClickListener(new DownloadClickListener2(this, viewHolder, recording));
                    } else {
                        viewHolder.binding.cvRecordingCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.btn_yellow_color));
                        viewHolder.binding.statusRestrict.setVisibility(View.VISIBLE);
                        viewHolder.binding.topsurveylayout.setOnClickListener(null);
                        viewHolder.binding.downloadRecording.setOnClickListener(null);
                    }
                    // The delete listener is set on every row, available or not, and captures the
                    // position at bind time.
                    viewHolder.binding.deleteRecording.setOnClickListener(new DeleteRecordingClickListener(this, recording, position));

                } catch (Exception e) {
                    // Any failure while binding, including a null available string, is only
                    // logged, so the row may be left partly bound.
                    ApplicationUtil.loggerInfo(e);
                }



        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        RecListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.rec_list_item, parent, false);
        return new RecordingViewHolder(binding);
    }
    public class RecordingViewHolder extends RecyclerView.ViewHolder {
        public RecListItemBinding binding;
        /**
         * Gives code that holds only a holder a reference to the enclosing adapter.
         */
        public final RecordingsAdapter outer = RecordingsAdapter.this;
        /**
         * Null when no download is registered for this row's URL, or after a STATUS_REMOVED
         * update.
         */
        public DownloadInfo downloadInfo;
        public RecordingViewHolder(RecListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        public void bindRecording(Recording recording) {
            // The download id is the recording URL with "&token=" and the current access token
            // appended, so the same recording under another token maps to another record. Example:
            // ".../rec?id=5" with token "abc" gives ".../rec?id=5&token=abc".
            String downloadUrl = recording.url + "&token="
                    + ApplicationUtil.accessToken;
            downloadInfo = downloadService.getDownloadById(downloadUrl);

            if (downloadInfo != null) {
                // An existing download gets a DefaultDownloadListener built from this holder, and
                // the button state is left to updateProgress.
                downloadInfo.setDownloadListener(new DefaultDownloadListener(this, new SoftReference<RecordingViewHolder>(this)));
            } else {
                // With no download record, the file path is the resource folder plus the
                // recording's fileName: a missing file shows the download button, and an existing
                // one shows the delete button.
                boolean isUndownloaded = !(new File(ApplicationUtil.getResourceFolderPath() + File.separator + recording.fileName).exists());
                updateButtons(isUndownloaded);

            }
            // Runs after either branch to apply the stored status; with no downloadInfo,
            // currentState stays -1 and no view changes.
            updateProgress(-1);
        }
        public final void updateProgress( int state) {
            try{
                // Only a request with -1 reads the stored download status
                int currentState = -1;
                // An argument other than -1 never reaches a case, because currentState stays -1
                // and the switch falls to default.
                if (state == -1) {
                    if (downloadInfo != null) {
                        currentState = downloadInfo.getStatus();
                    }
                }

                switch (currentState) {

                    // Preparing and downloading both hide the download button row and show the
                    // circular progress bar.
                    case DownloadInfo.STATUS_PREPARE_DOWNLOAD:
                    case DownloadInfo.STATUS_DOWNLOADING:

                        try {
                            binding.llcDowloadBtn.setVisibility(View.GONE);
                            binding.circularProgressBar.setVisibility(View.VISIBLE);


                            if (downloadInfo.getSize() >= 0) {
                                //Have total size
                                String progressSizeInfo = ApplicationUtil.getFileSize(downloadInfo.getProgress()) + " of " + ApplicationUtil.getFileSize(downloadInfo.getSize());

                                binding.downloadText.setVisibility(View.VISIBLE);
                                binding.downloadText.setText(progressSizeInfo);

                                // Example: 25 MB done of 100 MB gives 25 * 100.0 / 100 = 25.
                                // Multiplying by 100.0 forces floating-point division before the
                                // int cast truncates, so 99.6 percent shows as 99.
                                int currentProgress = (int) (downloadInfo.getProgress() * 100.0 / downloadInfo.getSize());
                                int progressDuration = 300;
                                // Animates the bar's progress property from its current value to
                                // the new percentage over 300 ms at a constant rate, so successive
                                // updates move smoothly instead of jumping.
                                ObjectAnimator progressAnimator = ObjectAnimator.ofInt(binding.circularProgressBar, "progress",binding.circularProgressBar.getProgress(),currentProgress );
                                progressAnimator.setDuration(progressDuration);
                                progressAnimator.setInterpolator(new LinearInterpolator());
                                progressAnimator.start();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case DownloadInfo.STATUS_ERROR:

                        showToast(context.getString(R.string.something_went_wrong));

                        // An error also resets the row to the not-downloaded button state.
                        updateButtons(true);
                        break;

                    case DownloadInfo.STATUS_REMOVED:
                        //Remove download info
                        downloadInfo = null;
                        break;
                    case DownloadInfo.STATUS_COMPLETED:
                        //Delete download
                        try {
                            // On completion the record is handed to downloadService.remove, and
                            // the row switches to the downloaded state with the delete button.
                            downloadService.remove(downloadInfo);

                            updateButtons(false);
                        } catch (Exception e) {
                            ApplicationUtil.loggerInfo(e);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
        public final void updateButtons(boolean isUndownloaded) {

            // Both states keep llcDowloadBtn visible and hide the progress bar and size text; only
            // the download and delete buttons swap.
            if (isUndownloaded) {
                binding.downloadRecording.setVisibility(View.VISIBLE);
                binding.llcDowloadBtn.setVisibility(View.VISIBLE);
                binding.deleteRecording.setVisibility(View.GONE);
                binding.circularProgressBar.setVisibility(View.GONE);
                binding.downloadText.setVisibility(View.GONE);

            } else {
                binding.downloadRecording.setVisibility(View.GONE);
                binding.llcDowloadBtn.setVisibility(View.VISIBLE);
                binding.deleteRecording.setVisibility(View.VISIBLE);
                binding.circularProgressBar.setVisibility(View.GONE);
                binding.downloadText.setVisibility(View.GONE);
            }
        }


    }
}
