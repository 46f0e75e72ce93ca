/*
 * Shows attachment rows in a RecyclerView, each row a list of strings read by fixed index, and
 * keeps each row's download status in step with file-download sync events. onCreateViewHolder
 * registers the adapter once with SyncEventManager as an internal network subscriber.
 * internalNetworkSucceed and internalNetworkFailed then set a matching row's status at index 5 to
 * "1" or "0", store its index in extras and post message 0 to the handler made during binding.
 * onBindViewHolder turns that status, the type at index 7 and the extension into arrow, lock and
 * file icons and attaches click listeners. Static helpers open a downloaded file or launch or
 * install an app.
 */
package app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.sync.interfaces.IFileDownloadNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncNotifyResponseIDService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.ui.TalbevelAttachmentListFragment;
import com.talbevel.app.ui.R;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.databinding.TalbevelListRowBinding;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;


import java.io.File;
import java.util.ArrayList;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;

public class DownloadAdapter extends RecyclerView.Adapter implements
        ISyncNotifyResponseIDService, ISyncInternalNetworkSubscriber, ISyncWorkerSubscriber {
    public Context context;
    /**
     * Rows are read by index: 0 the name shown, 1 the source of the extension, 4 the id matched
     * against sync events, 5 the status, 6 a long passed to getFileSize, 7 the type, 9 the module
     * name, 10 the olook flag, 11 the module id, and an optional 12.
     */
    public ArrayList<ArrayList<String>> items = new ArrayList<ArrayList<String>>();
    public Dialog dialog;
    public String moduleId;
    public String topicId;
    /**
     * Replaced on every bind and used by both network callbacks to post status changes; it stays
     * null until the first row is bound.
     */
    public Handler handler;
    public View emptyView = null;
    /**
     * Shared by all rows: each status change overwrites the "position" key, so only the most
     * recently changed index is kept.
     */
    public Bundle extras = new Bundle();
    public DownloadAdapter.AttachmentViewHolder viewHolder;
    /**
     * Cast to TalbevelAttachmentListFragment in openAttachment, so that method needs this object
     * to be one.
     */
    public final TalbevelModuleSearchImplActivity activity;

    /**
     * The list reference itself is kept, so status changes written into rows here are seen by any
     * other holder of the same list.
     */
    public DownloadAdapter(Context context, ArrayList<ArrayList<String>> items, TalbevelModuleSearchImplActivity activity) {
        this.items = items;
        this.context = context;
        this.topicId = topicId;
        this.activity = activity;
        this.moduleId = moduleId;

    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows.
        if (items != null && items.size() > 0) {
            return this.items.size();
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder has only one return, which builds an
        // AttachmentViewHolder.
        AttachmentViewHolder attachmentViewHolder = (DownloadAdapter.AttachmentViewHolder) holder;

        // Handler(Callback) attaches to the current thread's looper, which is the UI thread while
        // RecyclerView binds, so messages posted by the network callbacks are handled there.
        handler = new Handler(new DownloadStatusHandler(this));

        String ext = "";
        String sModuleName = "";
        // This local shadows the moduleId field; the row's index 11 value, not the field, is what
        // reaches ItemClickListener2.
        String moduleId = "";
        String olookFlag = "";
        if (items != null && !items.isEmpty()) {
            attachmentViewHolder.binding.filename.setText(items.get(position).get(0));
            // The extension is taken only for rows whose type matches resource ignoring case;
            // every other row keeps an empty ext.
            if (items.get(position).get(7).equalsIgnoreCase("resource")) {
                ext = ApplicationUtil.getFileExt(items.get(position).get(1));
            }
            sModuleName = items.get(position).get(9);
            olookFlag = items.get(position).get(10);
            moduleId = items.get(position).get(11);
            // Index 12 is optional, so it is read only when the row has more than 12 entries.
            if (items.get(position) != null && items.get(position).size() > 12) {

                String moduleNamString = items.get(position).get(12);

            }

        } else {

            attachmentViewHolder.binding.filename.setText(items.get(position).get(0));
            if (items.get(position).get(7).equalsIgnoreCase("resource")) {
                ext = ApplicationUtil.getFileExt(items.get(position).get(1));
            }
            sModuleName = items.get(position).get(9);
            olookFlag = items.get(position).get(10);
            moduleId = items.get(position).get(11);
        }


        // Color 0 is fully transparent in ARGB.
        attachmentViewHolder.binding.locktext.setBackgroundColor(0);
        ApplicationUtil.disableViewINWebView(attachmentViewHolder.binding.locktext);

        // This compare is case sensitive: a type of "Resource" gets an extension above but is
        // treated here as a non-resource row with the next arrow.
        if (this.items.get(position).get(7) == null || !this.items.get(position).get(7).equals("resource")) {
            attachmentViewHolder.binding.downloadingfilestatus.setVisibility(View.GONE);
            attachmentViewHolder.binding.activtynxtarrow.setVisibility(View.VISIBLE);
            attachmentViewHolder.binding.activtynxtarrow.setBackgroundResource(R.drawable.next_arrow);
        } else {
            //Show Archive File size
            attachmentViewHolder.binding.fileSize.setText(ApplicationUtil.getFileSize(Long.parseLong(this.items.get(position).get(6))));
            attachmentViewHolder.binding.activtynxtarrow.setVisibility(View.VISIBLE);
            attachmentViewHolder.binding.downloadingfilestatus.setVisibility(View.GONE);

            // Status 1 shows delete_attachment, 2 shows the downloading view and hides the arrow,
            // and any other value such as 0 shows download_icon; the network callbacks move rows
            // to 1 or 0.
            if (Integer.parseInt(this.items.get(position).get(5)) != 1) {
                if (Integer.parseInt(this.items.get(position).get(5)) == 2)//Check file Status
                {

                    attachmentViewHolder.binding.downloadingfilestatus.setVisibility(View.VISIBLE);
                    attachmentViewHolder.binding.activtynxtarrow.setVisibility(View.GONE);
                } else {
                    attachmentViewHolder.binding.activtynxtarrow.setBackgroundResource(R.drawable.download_icon);
                }
            } else {
                attachmentViewHolder.binding.activtynxtarrow.setBackgroundResource(R.drawable.delete_attachment);
            }

        }
        // A new listener is made on each bind and keeps the position as bound; rows that shift
        // without a rebind leave it pointing at the old index.
        attachmentViewHolder.binding.activtynxtarrow.setOnClickListener(new RowClickListener(this, position, attachmentViewHolder));


        // Runs after the status icons, so an olook flag of false on a resource or page module
        // replaces the arrow background with lock_btn; visibility is left as set above, so a
        // status 2 row keeps the arrow hidden.
        if (olookFlag != null && olookFlag.equalsIgnoreCase("false")) {
            if (sModuleName != null) {
                if (!sModuleName.equals("")) {

                    if ((sModuleName.equalsIgnoreCase("resource")) || (sModuleName.equalsIgnoreCase("page"))) {
                        Resources resources = context.getResources();
                        Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.lock_btn, null);
                        attachmentViewHolder.binding.activtynxtarrow.setBackground(drawable);

                    }
                }
            }
        }


        // ext is filled only for resource rows, so other types reach the else branch at the end,
        // which sets the kid icon when the key is 4 and the app or page icon otherwise.
        if (ext != null && !ext.equals("")) {
            // A key of 4 picks the kid icon set, otherwise the standard set below; both trim and
            // ignore case, so an ext of "PPTM " matches pptm.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                if (ext.trim().equalsIgnoreCase("doc")) {
                    attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.doc_icon_kid, null));
                } else if (ext.trim().equalsIgnoreCase("docx")) {
                    attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.doc_icon_kid, null));
                } else if (ext.trim().equalsIgnoreCase("txt")) {
                    attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.txt_icon_kid, null));
                } else if (ext.trim().equalsIgnoreCase("pdf")) {
                    attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.pdf_icon_kid, null));
                } else if (ext.trim().equalsIgnoreCase("ppt")) {
                    attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.kids_ppt, null));
                } else if (ext.trim().equalsIgnoreCase("pptx")) {
                    attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.kids_ppt, null));
                } else if (ext.trim().equalsIgnoreCase("pptm")) {
                    attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.kids_ppt, null));
                } else if (ext.trim().equalsIgnoreCase("mp4")) {
                    attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.video_icon_kid, null));
                } else if (ext.trim().equalsIgnoreCase("wmv") || ext.trim().equalsIgnoreCase("mov") || ext.trim().equalsIgnoreCase("mpg") || ext.trim().equalsIgnoreCase("flv") || ext.trim().equalsIgnoreCase("3gp") || ext.trim().equalsIgnoreCase("m4v") || ext.trim().equalsIgnoreCase("wav")) {
                    attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.video_icon_kid, null));
                } else if (ext.trim().equalsIgnoreCase("mp3") || ext.trim().equalsIgnoreCase("ogg")) {
                    attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.audio_icon_kid, null));
                } else if (ext.trim().equalsIgnoreCase("xls") || ext.trim().equalsIgnoreCase("xlsx")) {
                    attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.xls_icon_kid, null));
                } else if (ext.trim().equalsIgnoreCase("swf")) {
                    attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.swf_icon_kid, null));
                } else if (ext.trim().equalsIgnoreCase("png") || ext.trim().equalsIgnoreCase("bmp") || ext.trim().equalsIgnoreCase("jpeg") || ext.trim().equalsIgnoreCase("jpg") || ext.trim().equalsIgnoreCase("gif")) {
                    attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.kids_image, null));
                } else {

                    if ((this.items != null && !this.items.isEmpty() && (this.items != null && this.items.get(position).get(7) != null & this.items.get(position).get(7).equalsIgnoreCase("app")))) {
                        attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.play_kids, null));
                    } else if (this.items.get(position).get(7) != null & this.items.get(position).get(7).equalsIgnoreCase("app")) {
                        attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.play_kids, null));
                    } else if (this.items != null && !this.items.isEmpty() && (this.items != null && this.items.get(position).get(7) != null & this.items.get(position).get(7).equalsIgnoreCase("page"))) {
                        attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.kids_page, null));
                    } else if (this.items.get(position).get(7) != null & this.items.get(position).get(7).equalsIgnoreCase("page")) {
                        attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.kids_page, null));
                    } else {
                        attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.attachment_kid, null));
                    }
                }
            } else if (ext.trim().equalsIgnoreCase("doc")) {
                attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.doc_icon, null));
            } else if (ext.trim().equalsIgnoreCase("docx")) {
                attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.doc_icon, null));
            } else if (ext.trim().equalsIgnoreCase("txt")) {
                attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.txt_icon, null));
            } else if (ext.trim().equalsIgnoreCase("pdf")) {
                attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.pdf_icon, null));
            } else if (ext.trim().equalsIgnoreCase("ppt")) {
                attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ppt_icon, null));
            } else if (ext.trim().equalsIgnoreCase("pptx")) {
                attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ppt_icon, null));
            } else if (ext.trim().equalsIgnoreCase("pptm")) {
                attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ppt_icon, null));
            } else if (ext.trim().equalsIgnoreCase("mp4")) {
                attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.video_icon, null));
            } else if (ext.trim().equalsIgnoreCase("wmv") || ext.trim().equalsIgnoreCase("mov") || ext.trim().equalsIgnoreCase("mpg") || ext.trim().equalsIgnoreCase("flv") || ext.trim().equalsIgnoreCase("3gp") || ext.trim().equalsIgnoreCase("m4v") || ext.trim().equalsIgnoreCase("wav")) {
                attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.video_icon, null));
            } else if (ext.trim().equalsIgnoreCase("mp3") || ext.trim().equalsIgnoreCase("ogg")) {
                attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.audio_icon, null));
            } else if (ext.trim().equalsIgnoreCase("xls") || ext.trim().equalsIgnoreCase("xlsx")) {
                attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.xls_icon, null));
            } else if (ext.trim().equalsIgnoreCase("swf")) {
                attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.swf_icon, null));
            } else if (ext.trim().equalsIgnoreCase("png") || ext.trim().equalsIgnoreCase("bmp") || ext.trim().equalsIgnoreCase("jpeg") || ext.trim().equalsIgnoreCase("jpg") || ext.trim().equalsIgnoreCase("gif")) {

                attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.image_icon, null));

            } else {
                if ((this.items != null && !this.items.isEmpty() && (this.items != null && this.items.get(position).get(7) != null & this.items.get(position).get(7).equalsIgnoreCase("app")))) {
                    attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.play_store_icon, null));
                } else if (this.items.get(position).get(7) != null & this.items.get(position).get(7).equalsIgnoreCase("app")) {
                    attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.play_store_icon, null));
                } else if (this.items != null && !this.items.isEmpty() && (this.items != null && this.items.get(position).get(7) != null & this.items.get(position).get(7).equalsIgnoreCase("page"))) {
                    attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.page_icon, null));
                } else if (this.items.get(position).get(7) != null & this.items.get(position).get(7).equalsIgnoreCase("page")) {
                    attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.page_icon, null));
                }
            }
        } else {
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.attachment_kid, null));
            } else if ("app".equalsIgnoreCase(this.items.get(position).get(7))) {
                attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.play_store_icon, null));
            } else if ("page".equalsIgnoreCase(this.items.get(position).get(7))) {
                attachmentViewHolder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.page_icon, null));
            }
        }


        // Values are read from this row at bind time, so a recycled view carries the current row's
        // flag, module name and module id.
        attachmentViewHolder.binding.filelinear.setOnClickListener(new ItemClickListener2(this, position, olookFlag, sModuleName, moduleId, attachmentViewHolder));


        // The lock layout has its own listener, separate from the row and arrow clicks.
        attachmentViewHolder.binding.locklayout.setOnClickListener(new ProfileSwitchBackListener(this, attachmentViewHolder));

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TalbevelListRowBinding rowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.talbevel_list_row, parent, false);
        // Registration happens on holder creation, and the contains check keeps the adapter from
        // being added once per created holder.
        SyncEventManager manager = SyncEventManager.getInstance();
        if (!manager.internalNetworkSubscribers.contains(this)) {
            manager.internalNetworkSubscribers.add(this);
        }
        return new AttachmentViewHolder(rowBinding);
    }


    @Override
    public void startInternalNetworkHit(INetworkService netService) {

    }

    /**
     * Only failures of the FILE_DOWNLOAD_DUMMY_DETAIL service are handled; any exception, such as
     * a null handler before the first bind or a non-numeric status, is logged and swallowed.
     */
    @Override
    public void internalNetworkFailed(INetworkService netService) {

        try {
            if (netService.getServiceName().equalsIgnoreCase(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL)) {
                ApplicationUtil.checkInternetStatus(context, 0);

                if (items != null) {
                    if (items.size() > 0) {
                        // With checkApplicationPackage true only the first row whose index 4
                        // equals the service's entity id is reset; otherwise every resource row at
                        // status 2 is reset, whatever its id.
                        boolean checkapp = ApplicationUtil.checkApplicationPackage(context);
                        if (checkapp) {
                            for (int i = 0; i < items.size(); i++) {

                                if (items.get(i).get(4).equals(netService.getEntityId())) {
                                    Log.d("KESTREL NetworkFailed", "Internet -" + netService.getEntityId() + "--postion-" + i);

                                    TopicEntity entity = new TopicEntity();

                                    // Both the stored attachment and the in-memory row go back to
                                    // status 0, so the next bind shows download_icon again.
                                    entity.updateAttachmentToDB(items.get(i), 0, context);
                                    items.get(i).set(5, "0");
                                    // The index is written to extras before the message is posted,
                                    // and the break stops after the first match.
                                    extras.putInt("position", i);
                                    handler.sendEmptyMessage(0);

                                    break;
                                }
                            }
                        } else {
                            for (int i = 0; i < items.size(); i++) {
                                String attachfiletype = items.get(i).get(7);
                                if (attachfiletype.equalsIgnoreCase("resource")) {
                                    // For example resource rows at statuses 2, 1, 2 get two resets
                                    // and two messages, and extras ends holding the index of the
                                    // last one.
                                    if (Integer.parseInt(items.get(i).get(5)) == 2) {
                                        Log.d("KESTREL NetworkFailed", "No Internet -" + netService.getEntityId() + "--postion-" + i);

                                        TopicEntity entity = new TopicEntity();

                                        entity.updateAttachmentToDB(items.get(i), 0, context);
                                        items.get(i).set(5, "0");
                                        extras.putInt("position", i);
                                        handler.sendEmptyMessage(0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Marks the first row whose index 4 equals the service's entity id with status "1", shown on
     * the next bind as delete_attachment; unlike the failure path it calls no updateAttachmentToDB
     * and catches nothing.
     */
    @Override
    public void internalNetworkSucceed(INetworkService netService) {
        if (netService.getServiceName().equalsIgnoreCase(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL)) {
            // The cast throws ClassCastException if a service with this name is not an
            // IFileDownloadNetworkService.
            IFileDownloadNetworkService fileService = (IFileDownloadNetworkService) netService;

            fileService.getDownloadId();

            fileService.getEngineId();
            fileService.getEngineId();
            fileService.getDummyId();
            fileService.getFileUniqueId();

            if (items != null) {

                if (items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).get(4).equals(netService.getEntityId())) {
                            Log.d("KESTREL NetworkSucceed", netService.getEntityId() + "--postion-" + i);

                            items.get(i).set(5, "1");
                            extras.putInt("position", i);
                            handler.sendEmptyMessage(0);

                            break;
                        }
                    }


                }
            }

        }
    }


    @Override
    public void workerSucceed(ISyncWorkerService workerService) {

    }

    @Override
    public void workerFailed(ISyncWorkerService workerService) {

    }

    @Override
    public void startWorker(ISyncWorkerService workerService, boolean isCallPLPApi) {

    }

    @Override
    public void updateFileProgress(INetworkService netService, boolean fileSuccessfullyDownloaded) {

    }

    /**
     * Keeps the row's data binding so onBindViewHolder reaches views directly; as an inner class
     * it also holds a reference to its adapter.
     */
    public class AttachmentViewHolder extends RecyclerView.ViewHolder {
        public TalbevelListRowBinding binding;

        public AttachmentViewHolder(TalbevelListRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The file is looked up as basePath/FOLDER_NAME/content/fileName. The read count is updated
     * only when openFile returns without throwing, and the view log entry is written either way.
     * The adapter's activity must really be a TalbevelAttachmentListFragment or the casts throw.
     */
    public static void openAttachment(DownloadAdapter activity, String fileName, String attachmentId, String smostRecentDate, String attachmentType, String lastACTiity, ArrayList resourceLink) {
        AttachmentOpener attachmentOpener = new AttachmentOpener(activity.context, (TalbevelAttachmentListFragment) activity.activity);
        // For example a fileName of a.pdf gives basePath/FOLDER_NAME/content/a.pdf, joined with
        // the platform separator.
        StringBuilder contentFile = new StringBuilder().append(DBAdapter.basePath).append(File.separator).append(ApplicationConstant.FOLDER_NAME).append(File.separator).append("content");
        File file = new File(contentFile.append(File.separator).append(fileName).toString());

        // ownerName takes the adapter's topicId and unusedId its moduleId, both read at the time
        // of the call.
        NotesListDTO notesListDTO = new NotesListDTO();
        notesListDTO.ownerName = activity.topicId;
        notesListDTO.unusedId = activity.moduleId;
        try {
            // TopicEntity is built inside the try, so if its constructor throws neither openFile
            // nor the read count runs, while the log entry below is still written.
            TopicEntity topicObject = new TopicEntity(activity.topicId);
            attachmentOpener.openFile(file, activity.context, attachmentType, notesListDTO, smostRecentDate, (TalbevelAttachmentListFragment) activity.activity, resourceLink);
            topicObject.updateTopicReadAttachmentCount(attachmentId);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        // smostRecentDate is used as both the module name and the default id of the log entry, and
        // the action is the fixed resource viewed event.
        long startTime = ApplicationUtil.getCurrentUnixTime();
        String userId = ApplicationUtil.userId;
        String activityModuleName1 = smostRecentDate;
        String action = "\\mod_resource\\event\\course_module_viewed";
        String apinameforLog = "view";
        String DefaultMoodleId = smostRecentDate;
        ApplicationUtil.getDevicesavedAllLogsinDB(activity.context, startTime, userId, activityModuleName1, action, apinameforLog, DefaultMoodleId);


    }

    // Launches the installed app, otherwise opens its store page
    public static void openOrInstallApp(DownloadAdapter adapter, String applicationName, String attachmentId, String packageName) {
        // getLaunchIntentForPackage returns null for a package with no launcher activity, and in
        // that case nothing is started.
        if (ApplicationUtil.checkApplicationAvailable(packageName, adapter.context)) {
            Intent launchIntent = adapter.context.getPackageManager().getLaunchIntentForPackage(packageName);
            // The context must be an Activity for startActivityForResult, and 1789 is the request
            // code the result returns under.
            if (launchIntent != null) {
                ((Activity) adapter.context).startActivityForResult(launchIntent, 1789);
            }
        } else {
            // The market scheme needs a store app to handle it; without one,
            // ActivityNotFoundException leads to the Play web page over http instead.
            try {
                adapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                adapter.context.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

}
