/*
 * Binds a list of CourseModule rows into cards, each showing a name, type label, score, end date,
 * completion mark, restriction state and an icon chosen by module type. onBindViewHolder fills the
 * fields that every row shares, then hands off to bindIcon. bindIcon picks the icon and, for
 * "resource" modules only, wires up the download controls. Download state comes from a
 * DownloadManager fetched once in the constructor. Each holder keeps the DownloadInfo found for
 * its row, and updateState maps that info's status onto the progress bar, texts and button. Card
 * taps go to a ListItemClickListener and download-button taps to a DownloadClickListener, both
 * built anew on each bind.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixuea.android.downloader.DownloadService;
import com.ixuea.android.downloader.domain.DownloadInfo;
import com.talbevel.app.interfaces.ItemClickListener;
import com.talbevel.app.ui.R;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ExtensionsKt;
import com.talbevel.app.util.FileUtil;

import com.ixuea.android.downloader.callback.DownloadManager;
import app.api.model.CourseModule;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;

public class ActivityListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<CourseModule> activities;
    /**
     * Tints the rounded background behind each row's type label.
     */
    public final int universityColor;
    public ItemClickListener itemClickListener;

   //Download
    public final DownloadManager downloader;

    public ActivityListAdapter(Context context, List<CourseModule> activities, int universityColor, ItemClickListener itemClickListener) {
        this.context = context;
        this.activities = activities;
        this.universityColor = universityColor;
        // The manager is fetched with the application context, so it is not tied to the lifetime
        // of the Context passed in. bindIcon looks up each resource's DownloadInfo through it.
        this.downloader = DownloadService.getDownloadManager(context.getApplicationContext());
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, but parent is still
        // passed so the layout's params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_item, parent, false);
        return new ActivityViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ActivityViewHolder viewHolder = (ActivityViewHolder) holder;
        try {

            // Download views start hidden on every bind, so a holder recycled from a resource row
            // does not keep them. Only the "resource" case in bindIcon can show them again.
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.downloadText.setVisibility(View.GONE);
            viewHolder.downloadButton.setVisibility(View.GONE);
            CourseModule module = activities.get(position);
            String type = module.type;
            String typeText = module.typeLabel;

            // The name is set only when present, so a null name leaves whatever text the recycled
            // view held.
            if (module.name != null) {
                viewHolder.nameText.setText(module.name);
            }
            // Only graded activity types show a score
            boolean scoreToBeShown =  type.equalsIgnoreCase("assign") ||
                     type.equalsIgnoreCase("quiz") ||
                    type.equalsIgnoreCase("h5pactivity") ||
                     type.equalsIgnoreCase("scorm") ||
                     type.equalsIgnoreCase("offlineactivity") ||
                     type.equalsIgnoreCase("trainingevent");
            // When the score is null the text is cleared, so a recycled row does not show the
            // previous row's score.
            if (!scoreToBeShown) {
                viewHolder.scoreText.setVisibility(View.GONE);
            } else {
                viewHolder.scoreText.setVisibility(View.VISIBLE);
                if (module.score != null) {
                    viewHolder.scoreText.setText("Score: " + module.score);
                } else {
                    viewHolder.scoreText.setText("");
                }
            }

            if (module.endDate != null) { 


                viewHolder.endDateText.setVisibility(View.VISIBLE);
                // zoom and msteam rows get the due-date label and every other type gets the
                // end-date label. This check is case-sensitive, unlike the score check above, so
                // "Zoom" gets the end-date label.
                String enddate = type.equals("zoom") || type.equals("msteam") ? context.getString(R.string.duedate_showcase) : context.getString(R.string.enddate_showcase);
                // endDate is parsed as a long; a value that is not numeric hides the end date.
                try {
                    // The numeric endDate is formatted with the pattern d MMM yyyy and joined to
                    // the label with one space.
                    String date = ApplicationUtil.formatDateString(Long.parseLong(module.endDate), "d MMM yyyy");
                    viewHolder.endDateText.setText(String.format("%s %s", enddate, date));
                } catch (NumberFormatException e) {
                    viewHolder.endDateText.setVisibility(View.GONE);
                }
            } else {
                viewHolder.endDateText.setVisibility(View.GONE);
            }

            // The download icon is tinted with Home.colorPrimary on every row, even though it
            // stays hidden unless bindIcon shows it.
            viewHolder.downloadButton.setImageDrawable(ApplicationUtil.getThemeColorIcon(context, R.drawable.download_live_not, Home.colorPrimary));

            if (typeText != null) {
                // The label and its tint are set only when a label exists. With a null label, the
                // recycled view keeps its previous text and tint.
                ApplicationUtil.setUniversityColorAtViewDrawable(context, R.drawable.rounded_maple, universityColor, viewHolder.typeText, 0);
                viewHolder.typeText.setText(typeText);
            }

            // An unavailable module shows the restricted text on a yellow, disabled card. Both
            // branches set all three properties, so a recycled row never keeps the other state.
            if (!module.getCmAvailablity()) {
                viewHolder.restrictedText.setVisibility(View.VISIBLE);
                viewHolder.card.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.btn_yellow_color));
                viewHolder.card.setEnabled(false);
            } else {
                viewHolder.restrictedText.setVisibility(View.GONE);
                viewHolder.card.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
                viewHolder.card.setEnabled(true);
            }

            // Forum never shows a completion mark; chat is also hidden even when completionStatus
            // is 1.
            if (module.completionStatus != null && !"forum".equalsIgnoreCase(typeText)) {
                // A completionStatus of 1 shows the check mark, and any other value, such as 0,
                // hides it. These tests use typeText (the label), not type, so a null label passes
                // the forum test.
                if (module.completionStatus == 1) {
                    if ("chat".equalsIgnoreCase(typeText)){
                        viewHolder.completionIcon.setVisibility(View.INVISIBLE);
                    }else {
                        viewHolder.completionIcon.setVisibility(View.VISIBLE);
                        viewHolder.completionIcon.setImageDrawable(context.getDrawable(R.drawable.ic_circle_check_green)); 
                    }
                } else {
                    viewHolder.completionIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                // Every hidden case uses INVISIBLE rather than GONE, so the icon keeps its space
                // and the row layout does not shift.
                viewHolder.completionIcon.setVisibility(View.INVISIBLE);
            }

            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.downloadText.setVisibility(View.GONE);
            viewHolder.downloadButton.setVisibility(View.GONE);
            // bindIcon decides for this type whether the just-hidden download views are shown
            // again.
            bindIcon(viewHolder, position, type);

            // A new listener is made on each bind so it carries this row's module and position,
            // not those of the row the holder showed before.
            viewHolder.card.setOnClickListener(new ListItemClickListener(this,module, position));

        } catch ( Exception e) {
            // Any exception here, for example a null type reaching equalsIgnoreCase, is logged and
            // stops the bind at that step. It is not passed on to RecyclerView.
            ApplicationUtil.loggerInfo(e);
        }
    }



    @SuppressLint("UseCompatLoadingForDrawables")
    public final void bindIcon(ActivityViewHolder viewHolder, int position, String type) {
        Drawable drawableIcon;
        switch (type) {
            case "lesson":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_lesson);
                break;
            case "page":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_page);
                break;
            case "zoom":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_zoom);
                break;
            case "msteam":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_msteams);
                break;
            case "quiz":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_quiz);
                break;
            case "assign":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_assignment);
                break;
            case "iomadcertificate":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_certificate);
                break;
            case "feedback":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_feedback);
                break;
            case "questionnaire":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_questionaire);
                break;
            case "offlineactivity":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_offline_activity);
                break;
            case "trainingevent":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_training_event);
                break;
            case "chat":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_chat);
                break;
            case "forum":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_forum);
                break;
            case "resource": {

                // kind is treated as a file name. Its extension picks the icon here, and the same
                // name is looked up in the resource folder below.
                int icon = ExtensionsKt.setFileTypeIcon(ApplicationUtil.getFileExt(activities.get(position).kind));
                drawableIcon = context.getResources().getDrawable(icon);


                // Resource rows never show an end date, overriding what onBindViewHolder set.
                viewHolder.endDateText.setVisibility(View.GONE);
                        // Check if downloaded...
                        boolean isDownloaded = false;
                        // A resource counts as downloaded only when the resource folder exists and
                        // holds a file named exactly kind. A null kind leaves it counted as not
                        // downloaded.
                        CourseModule module = activities.get(position);
                        if(module.kind != null){
                            File resourceFolder = new File(ApplicationUtil.getResourceFolderPath());
                            if(resourceFolder.exists()) {
                                File resourceFile = new File(resourceFolder, module.kind);
                                isDownloaded = resourceFile.exists();
                            }
                        }
                        // When the file is absent, the progress bar, download text and button are
                        // shown. When it is present they stay hidden, though updateState below can
                        // still change them.
                        if(!isDownloaded) {
                            setViewsVisibility(viewHolder, View.VISIBLE);
                        }
                        //Download Item
                        CourseModule download = activities.get(position);
                        Context context = this.context;
                        DownloadManager downloader = this.downloader;
                        // The download is looked up by this exact string: the notes URL with the
                        // access token appended. A different token gives a different key and no
                        // match.
                        String url = download.notes+"&token="+ApplicationUtil.accessToken;
                        // The result replaces any DownloadInfo left from the row the holder showed
                        // before. A null result makes updateState show the reset, not-downloaded
                        // state.
                        viewHolder.downloadInfo = downloader.getDownloadById(url);
                        //Set A Refresh Listener
                        if(viewHolder.downloadInfo != null) {
                            // The listener is given the holder both directly and through a
                            // SoftReference, so progress refreshes land on this holder.
                            viewHolder.downloadInfo.setDownloadListener(new DownloadRefreshListener(viewHolder,
                                    new SoftReference<>(viewHolder), download));


                        }
                        //Fresh State
                        viewHolder.updateState(download);
                        //Bind Button Event
                        viewHolder.downloadButton.setOnClickListener(new DownloadClickListener(
                                viewHolder,context,download));
                break;
            }

            case "scorm":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_scorm);
                break;
            case "url":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_url);
                break;
            case "tool":
                drawableIcon = context.getResources().getDrawable(R.drawable.externaltool_maple);
                break;
            case "folder":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_folder);
                break;
            case "h5pactivity":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_h5pactivity);
                break;
            case "survey":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_survey);
                break;
            case "book":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_ebook);
                break;
            case "file":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_pdf);
                break;
            case "glossary":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_glossary);
                break;
            case "securevideo":
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_secure_video);
                break;
            default:
                // Unknown types hide the download views and end date and fall back to the generic
                // resource icon.
                setViewsVisibility(viewHolder, View.GONE);
                viewHolder.endDateText.setVisibility(View.GONE);
                drawableIcon = context.getResources().getDrawable(R.drawable.ic_resource);
        }
        viewHolder.icon.setImageDrawable(drawableIcon); 
    }

    /**
     * Shows or hides the progress bar, download text and download button together. Callers pass
     * View.VISIBLE or View.GONE.
     */
    public final void setViewsVisibility(ActivityViewHolder viewHolder,int visibility){

        viewHolder.progressBar.setVisibility(visibility);
        viewHolder.downloadText.setVisibility(visibility);
        viewHolder.downloadButton.setVisibility(visibility);
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    /**
     * Holds one row's views, found once in the constructor. It also holds the DownloadInfo of the
     * resource it currently shows, which bindIcon replaces on each bind and updateState clears
     * when the download is removed.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView typeText;
        public final ImageView completionIcon;
        public final TextView scoreText;
        public final CardView card;
        public final ImageView icon;
        public final TextView restrictedText;

        //Download items
        public final  ProgressBar progressBar;
        public final  TextView downloadText;
        public final  TextView statusText;
        public final  ImageView downloadButton;
        /**
         * The enclosing adapter instance, reachable from anything given the holder.
         */
        public final ActivityListAdapter adapter = ActivityListAdapter.this;
        //The Information For Downloading Or Downloaded
        public DownloadInfo downloadInfo;
        public final  TextView endDateText;
        public final  TextView actionText;


        public ActivityViewHolder(View view) {
            super(view);
            // nameText is found through view and the rest through itemView. super(view) makes
            // these the same view.
            nameText = view.findViewById(R.id.activity_name);
            typeText = itemView.findViewById(R.id.activity_type);
            completionIcon = itemView.findViewById(R.id.completion);
            scoreText = itemView.findViewById(R.id.activity_score);
            card = itemView.findViewById(R.id.cardViewCourse);
            icon = itemView.findViewById(R.id.activity_image);
            restrictedText = itemView.findViewById(R.id.status_restrict);

            //Download items
            progressBar = itemView.findViewById(R.id.pb_progress);
            downloadText = itemView.findViewById(R.id.tv_download);
            statusText = itemView.findViewById(R.id.bt_status);
            downloadButton = itemView.findViewById(R.id.ivDownloadRecording);
            endDateText = itemView.findViewById(R.id.tvEndDate);
            actionText = itemView.findViewById(R.id.bt_action);

        }

        /**
         * The total size is passed to formatFileSize and shown as the total in "0/total".
         */
        public final void resetProgress(int totalSize){
            progressBar.setProgress(0);
            statusText.setText("");
            actionText.setText("Download");
            downloadText.setText("0/" + FileUtil.formatFileSize(totalSize));
        }
        /**
         * Maps the holder's downloadInfo status onto the texts, progress bar and button. With no
         * info, the row is reset with download.position passed as the total size. Statuses the
         * switch does not list change nothing.
         */
        public final void updateState(CourseModule download){
            String infoStatus;
            if(downloadInfo == null) {
                //It's Not Downloaded
                resetProgress(download.position);
            } else {
                switch (downloadInfo.getStatus()) {

                    case DownloadInfo.STATUS_NONE:
                        statusText.setText("");
                        actionText.setText("Download");
                        // Known but not started: the text reads 0 over the size the library
                        // reports.
                        downloadText.setText("0/" + FileUtil.formatFileSize(downloadInfo.getSize()));
                        break;

                    // Paused leaves the bar and progress text as they were and only offers
                    // Continue through the visible button.
                    case DownloadInfo.STATUS_PAUSED:
                        // Button Status Text
                        actionText.setText("Continue");
                        //Status Text
                        statusText.setText("Downloading");
                        //Show DownloadButton
                        downloadButton.setVisibility(View.VISIBLE);

                        break;

                    case DownloadInfo.STATUS_PREPARE_DOWNLOAD:
                    // Preparing and downloading share this branch.
                    case DownloadInfo.STATUS_DOWNLOADING: {
                        //Hide Download Button
                        downloadButton.setVisibility(View.INVISIBLE);
                        //Show Progress Bar
                        progressBar.setVisibility(View.VISIBLE);
                        //Show Download Progress
                        downloadText.setVisibility(View.VISIBLE);
                        // Button Text
                        actionText.setText("Downloading");
                        try {
                            // Multiplying by 100.0 makes the division floating point and the cast
                            // truncates, so 333 of 1000 bytes gives 33.3 and then 33.
                            int progress = (int) (downloadInfo.getProgress() * 100.0 / downloadInfo.getSize());
                            progressBar.setProgress(progress);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        // Shows bytes done over the total, each formatted by formatFileSize.
                        String downloadStatusText = FileUtil.formatFileSize(downloadInfo.getProgress())+"/"+FileUtil.formatFileSize(downloadInfo.getSize());
                        downloadText.setText(downloadStatusText);
                        statusText.setText("Downloading");


                    }
                    break;
                    // Waiting resets the bar to 0 but leaves view visibility as it was.
                    case DownloadInfo.STATUS_WAIT: {
                        progressBar.setProgress(0);
                        //Button Status Text
                        actionText.setText("Downloading");
                        //Show Status
                        statusText.setText("Waiting");
                        break;
                    }
                    case DownloadInfo.STATUS_ERROR:

                        //Button Status Text
                        actionText.setText("Continue");
                        //Show Download Button
                        downloadButton.setVisibility(View.VISIBLE);
                        //Status
                        RuntimeException exception = downloadInfo.getException();
                        // With no exception the reason is empty, so the status reads just
                        // "Download fail:".
                        if (exception != null) {
                            infoStatus = exception.getLocalizedMessage();
                        } else {
                            infoStatus = "";
                        }
                        //Refresh Data
                        try {
                            int progress=0;
                            progress = (int) (downloadInfo.getProgress() * 100.0 / downloadInfo.getSize());
                            progressBar.setProgress(progress);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        String status = FileUtil.formatFileSize(downloadInfo.getProgress())+"/"+
                                FileUtil.formatFileSize(downloadInfo.getSize());
                        downloadText.setText(status);
                        statusText.setText("Download fail:"+infoStatus);
                        break;
                    case DownloadInfo.STATUS_COMPLETED:
                        try {
                            int progress=0;
                            progress = (int) (downloadInfo.getProgress() * 100.0 / downloadInfo.getSize());
                            progressBar.setProgress(progress);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // status was declared in the STATUS_ERROR case. All cases of a switch
                        // share one scope, so it is assigned again here rather than declared.
                        status = FileUtil.formatFileSize(downloadInfo.getProgress())+"/"+
                                FileUtil.formatFileSize(downloadInfo.getSize());
                        downloadText.setText(status);
                        //Button Text
                        actionText.setText("Delete");
                        //Status
                        statusText.setText("Downloaded");
                        // Once complete, the progress views and button are hidden, leaving the
                        // Delete action and Downloaded status.
                        progressBar.setVisibility(View.GONE);
                        downloadText.setVisibility(View.GONE);
                        //Hide Download Button
                        downloadButton.setVisibility(View.INVISIBLE);
                        break;
                    case DownloadInfo.STATUS_REMOVED: {

                        resetProgress(download.position);
                        //Rest To Null
                        this.downloadInfo = null;
                        break;
                    }
                }
            }
        }
    }
}
