/*
 * Binds rows of positional string columns into list rows. onBindViewHolder reads the name from
 * column 0, a file path from column 1, a download state from column 5, a byte size from column 6,
 * a kind from column 7, and an item type, locked flag and id from columns 9 to 11. From these it
 * sets the size text, the delete, download or next arrow, a lock drawable and a file icon, using a
 * second icon set when checkApplicationDifferenceKey returns 4. Each bind attaches new click
 * listeners that receive this adapter and, for the arrow and row listeners, the position. The
 * static helpers openAttachment and launchOrInstallApp also take the adapter and use its context,
 * activity and user fields. The sync notification callbacks have empty bodies, so progress,
 * network and worker events do not change the list.
 */
package app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;


import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncNotifyResponseIDService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.ui.TalbevelTopicContentActivity;
import com.talbevel.app.ui.R;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.databinding.TalbevelListRowBinding;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;

/**
 * List adapter for topic items (resources, pages and apps), showing a file-type
 * icon, the lock state and the download state of each row.
 */
public class ProfileFragment extends RecyclerView.Adapter implements ISyncNotifyResponseIDService, ISyncInternalNetworkSubscriber, ISyncWorkerSubscriber {

    /**
     * Used for drawable lookups, the key check and, in the static helpers, starting activities;
     * launchOrInstallApp casts it to Activity when it launches an installed app.
     */
    public Context context;
    public ViewHolder holder;
    /**
     * One inner list per row, indexed by column as read in onBindViewHolder; the constructor
     * replaces this default with the caller's list itself rather than a copy, so the caller and
     * the adapter share one list.
     */
    public ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
    public View emptyView = null;
    public Bundle extras = new Bundle();
    /**
     * userId and userName are copied into the NotesListDTO built by openAttachment, and userId
     * also constructs the TopicEntity whose read count is updated there.
     */
    public String userId;
    public Dialog dialog;
    public String userName;
    public Handler handler;
    /**
     * openAttachment casts this to TalbevelTopicContentActivity, so attachments only open when the
     * adapter is built with that activity.
     */
    public final TalbevelModuleSearchImplActivity activity;
    public RecyclerView recyclerView;

    public ProfileFragment(Context context, ArrayList<ArrayList<String>> rows, Dialog dialog, String userId,
                           String userName, TalbevelModuleSearchImplActivity activity,RecyclerView recyclerView) {
        this.rows = rows;
        this.context = context;
        this.dialog = dialog;
        this.userId = userId;
        this.userName = userName;
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    /**
     * Wraps the data-binding object for one talbevel_list_row, giving onBindViewHolder typed
     * access to that row's views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TalbevelListRowBinding binding;

        public ViewHolder(TalbevelListRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both count as zero rows, so a null rows list shows nothing instead
        // of throwing here.
        return rows != null && rows.size() > 0 ? rows.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder mainHolder = (ViewHolder) holder;
        String filePath = "";
        String itemType = "";
        String itemlocked = "";
        String itemId = "";
        String descript = "";
        // A new handler is created on every bind, so the shared field holds the one from the most
        // recent onBindViewHolder call; messages sent to it are handled by a
        // DownloadMessageCallback built with this adapter, not with a position.
        handler = new Handler(new DownloadMessageCallback(this));
        // Columns 0, 7, 9, 10 and 11 must exist in every row; column 1 is read only when the kind
        // in column 7 is resource, compared ignoring case.
        if (rows != null && !rows.isEmpty()) {
            mainHolder.binding.filename.setText(rows.get(position)
                    .get(0));
            if ((rows.get(position).get(7)).equalsIgnoreCase("resource")) {
                filePath = ApplicationUtil
                        .getFileExt(rows.get(position).get(1));
            }
            itemType = rows.get(position).get(9);
            itemlocked = rows.get(position).get(10);
            itemId = rows.get(position).get(11);
            // Column 12 is optional: a row needs at least 13 entries for a description to be read,
            // otherwise it stays empty.
            if (rows.get(position) != null && rows.get(position).size() > 12) {
                descript = rows.get(position).get(12);
            }

        } else {
            mainHolder.binding.filename.setText(rows.get(position)
                    .get(0));
            if ((rows.get(position).get(7)).equalsIgnoreCase("resource")) {
                filePath = ApplicationUtil
                        .getFileExt(rows.get(position).get(1));
            }
            itemType = rows.get(position).get(9);
            itemlocked = rows.get(position).get(10);
            itemId = rows.get(position).get(11);
        }
        // Color 0 is fully transparent, so the lock text shows no background on every bind.
        mainHolder.binding.locktext.setBackgroundColor(0);
        ApplicationUtil.disableViewINWebView(mainHolder.binding.locktext);

        // This kind check is case-sensitive, unlike the earlier equalsIgnoreCase test, so a kind
        // of Resource gets its extension read for the icon but takes the next-arrow branch below.
        if (rows.get(position).get(7) != null && rows.get(position).get(7).equals("resource")) {

            // Column 6 is parsed as a long byte count and formatted by getFileSize; a non-numeric
            // value throws NumberFormatException out of the bind.
            mainHolder.binding.fileSize
                    .setText(ApplicationUtil.getFileSize(Long
                            .parseLong(rows.get(position)
                                    .get(6))));

            // Both progress views start hidden so that only the downloading state below shows them
            // again.
            mainHolder.binding.downloadingfilestatus.setVisibility(View.GONE);
            mainHolder.binding.downloadProgress.setVisibility(View.GONE);

            // Column 5 selects the arrow: 1 shows the delete drawable, 2 hides the arrow and shows
            // the progress views, and any other number shows the download drawable; a non-numeric
            // value throws NumberFormatException.
            if (Integer.parseInt(rows.get(position).get(5)) == 1) {

                mainHolder.binding.activtynxtarrow.setBackgroundResource(R.drawable.delete_attachment);
                mainHolder.binding.activtynxtarrow.setVisibility(View.VISIBLE);

            } else if (Integer.parseInt(rows.get(position).get(5)) == 2) {

                mainHolder.binding.downloadingfilestatus.setVisibility(View.VISIBLE);
                mainHolder.binding.downloadProgress.setVisibility(View.VISIBLE);
                // The percentage is set only for rows of exactly 18 entries, where column 17 holds
                // it, so a value of 45 is shown as 45%; rows of any other size keep whatever text
                // the progress view already had.
                if (rows.get(position).size() == 18) {

                    mainHolder.binding.downloadProgress.setText(rows.get(position).get(17) + "%");

                }

                mainHolder.binding.activtynxtarrow.setVisibility(View.GONE);
            } else {

                mainHolder.binding.activtynxtarrow.setVisibility(View.VISIBLE);
                mainHolder.binding.activtynxtarrow.setBackgroundResource(R.drawable.download_icon);

            }
        } else {
            mainHolder.binding.downloadingfilestatus.setVisibility(View.GONE);
            mainHolder.binding.downloadProgress.setVisibility(View.GONE);
            // Non-resource rows always show the next arrow and never show download progress.
            mainHolder.binding.activtynxtarrow.setBackgroundResource(R.drawable.next_arrow);
        }
        // Attached for every kind of row, not only resources, together with the holder and the
        // position.
        mainHolder.binding.activtynxtarrow.setOnClickListener(new ResourceClickListener(this, position, mainHolder));

        // When column 10 reads false in any case and the item type from column 9 is resource or
        // page, the arrow background becomes the lock drawable, overriding the delete, download or
        // next drawable set above; any other flag or type keeps the earlier drawable.
        if (itemlocked != null && itemlocked.equalsIgnoreCase("false")) {
            if (itemType != null && !itemType.equals("")
                    && (itemType.equalsIgnoreCase("resource") || itemType
                    .equalsIgnoreCase("page"))) {
                mainHolder.binding.activtynxtarrow
                        .setBackground(ResourcesCompat.getDrawable(context.getResources(),R.drawable.lock_btn,null));
            }
        }
        // filePath can be non-empty only for resource rows, since it starts empty and is set only
        // there; every comparison below trims it and ignores case, so " PDF " matches pdf.
        if (filePath != null && !filePath.equals("")) {
            // Key 4 selects the drawables named with kid or kids; any other key uses the standard
            // set. In both sets doc and docx share an icon, as do ppt, pptx and pptm, and wav is
            // grouped with the video extensions rather than with mp3 and ogg.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                if (filePath.trim().equalsIgnoreCase("doc")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.doc_icon_kid, null));
                } else if (filePath.trim().equalsIgnoreCase("docx")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.doc_icon_kid, null));
                } else if (filePath.trim().equalsIgnoreCase("txt")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.txt_icon_kid, null));
                } else if (filePath.trim().equalsIgnoreCase("pdf")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.pdf_icon_kid, null));
                } else if (filePath.trim().equalsIgnoreCase("ppt")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.kids_ppt, null));
                } else if (filePath.trim().equalsIgnoreCase("pptx")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.kids_ppt, null));
                } else if (filePath.trim().equalsIgnoreCase("pptm")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.kids_ppt, null));
                } else if (filePath.trim().equalsIgnoreCase("mp4")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.video_icon_kid, null));
                } else if (filePath.trim().equalsIgnoreCase("wmv")
                        || filePath.trim().equalsIgnoreCase("mov")
                        || filePath.trim().equalsIgnoreCase("mpg")
                        || filePath.trim().equalsIgnoreCase("flv")
                        || filePath.trim().equalsIgnoreCase("3gp")
                        || filePath.trim().equalsIgnoreCase("m4v")
                        || filePath.trim().equalsIgnoreCase("wav")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.video_icon_kid, null));
                } else if (filePath.trim().equalsIgnoreCase("mp3") || filePath.trim().equalsIgnoreCase("ogg")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.audio_icon_kid, null));
                } else if (filePath.trim().equalsIgnoreCase("xls") || filePath.trim().equalsIgnoreCase("xlsx")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.xls_icon_kid, null));
                } else if (filePath.trim().equalsIgnoreCase("swf")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.swf_icon_kid, null));
                } else if (filePath.trim().equalsIgnoreCase("png")
                        || filePath.trim().equalsIgnoreCase("bmp")
                        || filePath.trim().equalsIgnoreCase("jpeg")
                        || filePath.trim().equalsIgnoreCase("jpg")
                        || filePath.trim().equalsIgnoreCase("gif")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.kids_image, null));
                } else {
                    // For an extension with no match and a non-empty rows list, kind app, ignoring
                    // case, gets the play drawable and any other kind gets the generic attachment
                    // drawable.
                    if (rows != null && !rows.isEmpty()) {
                        if (rows != null
                                && rows.get(position).get(7) != null & (rows.get(position).get(7).equalsIgnoreCase("app"))) {
                            mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.play_kids, null));
                        } else if (rows.get(position).get(7) != null & (rows.get(position).get(7).equalsIgnoreCase("app"))) {
                            mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.play_kids, null));
                        } else {
                            mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.attachment_kid, null));
                        }
                    } else {
                        if (rows != null
                                && rows.get(position).get(7) != null & (rows.get(position).get(7).equalsIgnoreCase("page"))) {
                            mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.kids_page, null));
                        } else if (rows.get(position).get(7) != null & (rows.get(position).get(7).equalsIgnoreCase("page"))) {
                            mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.kids_page, null));
                        } else {
                            mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.attachment_kid, null));
                        }
                    }

                }
            } else {
                if (filePath.trim().equalsIgnoreCase("doc")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.doc_icon, null));
                } else if (filePath.trim().equalsIgnoreCase("docx")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.doc_icon, null));
                } else if (filePath.trim().equalsIgnoreCase("txt")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.txt_icon, null));
                } else if (filePath.trim().equalsIgnoreCase("pdf")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.pdf_icon, null));
                } else if (filePath.trim().equalsIgnoreCase("ppt")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ppt_icon, null));
                } else if (filePath.trim().equalsIgnoreCase("pptx")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ppt_icon, null));
                } else if (filePath.trim().equalsIgnoreCase("pptm")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ppt_icon, null));
                } else if (filePath.trim().equalsIgnoreCase("mp4")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.video_icon, null));
                } else if (filePath.trim().equalsIgnoreCase("wmv")
                        || filePath.trim().equalsIgnoreCase("mov")
                        || filePath.trim().equalsIgnoreCase("mpg")
                        || filePath.trim().equalsIgnoreCase("flv")
                        || filePath.trim().equalsIgnoreCase("3gp")
                        || filePath.trim().equalsIgnoreCase("m4v")
                        || filePath.trim().equalsIgnoreCase("wav")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.video_icon, null));
                } else if (filePath.trim().equalsIgnoreCase("mp3") || filePath.trim().equalsIgnoreCase("ogg")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.audio_icon, null));
                } else if (filePath.trim().equalsIgnoreCase("xls") || filePath.trim().equalsIgnoreCase("xlsx")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.xls_icon, null));
                } else if (filePath.trim().equalsIgnoreCase("swf")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.swf_icon, null));
                } else if (filePath.trim().equalsIgnoreCase("png")
                        || filePath.trim().equalsIgnoreCase("bmp")
                        || filePath.trim().equalsIgnoreCase("jpeg")
                        || filePath.trim().equalsIgnoreCase("jpg")
                        || filePath.trim().equalsIgnoreCase("gif")) {
                    mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.image_icon, null));
                } else {
                    // In the standard set an unmatched extension sets an icon only for kind app;
                    // any other kind keeps whatever drawable the image view already had.
                    if (rows != null && !rows.isEmpty()) {
                        if (rows != null
                                && rows.get(position).get(7) != null & (rows.get(position).get(7).equalsIgnoreCase("app"))) {
                            mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.play_store_icon, null));
                        } else if (rows.get(position).get(7) != null & (rows.get(position).get(7).equalsIgnoreCase("app"))) {
                            mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.play_store_icon, null));
                        }
                    } else {
                        if (rows != null
                                && rows.get(position).get(7) != null & (rows.get(position).get(7).equalsIgnoreCase("page"))) {
                            mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.page_icon, null));
                        } else if (rows.get(position).get(7) != null & (rows.get(position).get(7).equalsIgnoreCase("page"))) {
                            mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.page_icon, null));
                        }
                    }
                }
            }
        } else {
            // Rows without an extension always get the attachment drawable under key 4; otherwise
            // app and page kinds get their own icons, the literal on the left keeping the test
            // null-safe, and other kinds keep the current drawable.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.attachment_kid, null));
            } else if ("app".equalsIgnoreCase(rows.get(position).get(7))) {
                mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.play_store_icon, null));
            } else if ("page".equalsIgnoreCase(rows.get(position).get(7))) {
                mainHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.page_icon, null));
            }
        }
        // The row listener receives the same locked flag, item type and id that chose the lock
        // drawable above.
        mainHolder.binding.filelinear.setOnClickListener(new ListItemClickListener2(this,position,itemlocked,itemType,itemId,mainHolder));
        // The lock layout listener gets only the adapter and the holder, not the position.
        mainHolder.binding.locklayout.setOnClickListener(new PreviousProfileClickListener(this,mainHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each item view itself; the row's
        // binding becomes the new holder's binding.
        TalbevelListRowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.talbevel_list_row, parent, false);
        return new ViewHolder(binding);
    }

    /**
     * This and the sync callbacks below have empty bodies, so registering the adapter as a
     * subscriber leaves its rows and views unchanged.
     */
    @Override
    public void updateFileProgress(INetworkService downloadTaskHelperService, boolean isAttachment) {

    }

    @Override
    public void internalNetworkFailed(INetworkService downloadHelperService) {

    }

    @Override
    public void internalNetworkSucceed(INetworkService downloadHelperService) {

    }

    @Override
    public void startInternalNetworkHit(INetworkService downloadHelperService) {

    }

    @Override
    public void startWorker(ISyncWorkerService syncWorkerService, boolean isBackground) {

    }

    @Override
    public void workerFailed(ISyncWorkerService syncWorkerService) {

    }

    @Override
    public void workerSucceed(ISyncWorkerService syncWorkerService) {

    }

    /** Opens the local attachment, marks it as read for the topic and logs the view. */
    public static void openAttachment(ProfileFragment listAdapter, String filepath, String itemId, String courseId, String itemType, String itemState, ArrayList filedescriptionlist) {
        // The activity cast runs before the try block, so an adapter built with any other activity
        // type throws ClassCastException from this method rather than having it logged.
        AttachmentOpener attachmentOpener = new AttachmentOpener(listAdapter.context, (TalbevelTopicContentActivity) listAdapter.activity);
        // The path joins DBAdapter.basePath, the app folder, a content folder and the caller's
        // relative filepath with the platform separator.
        final File file = new File(DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + filepath);
        NotesListDTO entity = new NotesListDTO();
        // NotesListDTO carries user id and user name in ownerName and unusedId for openFile.
        entity.ownerName = listAdapter.userId;
        entity.unusedId = listAdapter.userName;
        try {
            // The read count for itemId is updated only after openFile returns normally; any
            // exception from the TopicEntity constructor, openFile or the update is printed,
            // logged and not rethrown.
            TopicEntity topicEntity = new TopicEntity(listAdapter.userId);
            attachmentOpener.openFile(file, listAdapter.context, itemType, entity, courseId,(TalbevelTopicContentActivity) listAdapter.activity, filedescriptionlist);
            topicEntity.updateTopicReadAttachmentCount(itemId);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        // The view event is logged with the current unix time whether or not opening succeeded,
        // under the static ApplicationUtil.userId rather than the adapter's userId field, with
        // courseId passed in two positions.
        long deviceTime = ApplicationUtil.getCurrentUnixTime();
        ApplicationUtil.getDevicesavedAllLogsinDB(listAdapter.context, deviceTime, ApplicationUtil.userId, courseId, "\\mod_resource\\event\\course_module_viewed", "view", courseId);
    }

    /** Launches the app if it is installed, otherwise opens its store page. */
    public static void launchOrInstallApp(ProfileFragment listAdapter, String filepath, String itemId, String packagename) {

        // Installation of packagename is checked through ApplicationUtil before choosing between
        // launching and the store.
        boolean installedStatus = ApplicationUtil.checkApplicationAvailable(packagename, listAdapter.context);
        if (installedStatus) {

            // getLaunchIntentForPackage returns null for a package with no launcher activity, and
            // then nothing starts; otherwise the result comes back to the activity's
            // onActivityResult with request code 1789, which requires the context to be an
            // Activity.
            Intent LaunchappIntent = listAdapter.context.getPackageManager()
                    .getLaunchIntentForPackage(packagename);
            if (LaunchappIntent != null) {
                ((Activity) listAdapter.context).startActivityForResult(LaunchappIntent,
                        1789);
            }

        } else {

            // The store app's market URI is tried first; if no activity can handle it, the
            // ActivityNotFoundException leads to the web store page instead.
            try {
                listAdapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + packagename)));
            } catch (android.content.ActivityNotFoundException anfe) {

                listAdapter.context.startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + packagename)));
            }
        }

    }

}
