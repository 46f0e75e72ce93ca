/*
 * Shows a course's attachments in a RecyclerView and lets the user queue downloads of every
 * resource attachment still marked "0". On view creation it builds an AttachmentObservable,
 * subscribes to it and starts a background load; when the observable reports "attachmentLoaded",
 * the list is taken from it and bound to a DownloadAdapter. The Download All button starts one
 * worker thread per eligible row. Each thread looks the attachment up in the sync tables, queues a
 * ResourceFileSyncService download and marks the row. Worker threads reach the UI only through
 * progressRenderHandler message codes, passing the affected row index in the shared
 * listattachmentDataBundle.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.ResourceFileSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.databinding.TalbevelAttachmentLayoutBinding;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.DownloadAdapter;
import app.course.model.AttachmentLoadRunnable;
import app.course.model.AttachmentObservable;
import app.api.model.DetailRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

public class TalbevelAttachmentListFragment extends TalbevelModuleSearchImplActivity implements Observer, GetMediaFilesReady{
    public SimpleAlphaAnimatedTextView topHeaderText;
    //custom animation

    public TalbevelAttachmentLayoutBinding talbevelAttachmentLayoutBinding;

    /**
     * Rebuilt each time attachments load; the handler refreshes single rows of it, which works
     * because downloads can only start once attachmentArrayList, set together with this adapter,
     * is non-null.
     */
    public DownloadAdapter talbevelStudentAttachmentListAdapter;

    /**
     * Created in onCreateView; this fragment registers as its observer so load results arrive in
     * update().
     */
    public AttachmentObservable talbevelAttachmentViewModel ;

    public String courseId;
    public String courseName;
    /**
     * Each inner list is one attachment. Index 4 is the server id used in the sync query and index
     * 5 a status string: "0" is eligible for download, set to "2" once queued and "1" when no
     * pending sync row exists. Index 7 is the kind, and only "resource" rows download; index 12
     * becomes the download title with the token appended.
     */
    public ArrayList<ArrayList<String>> attachmentArrayList;
    //variable for fragment lifeCycle
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public Context context;
    /**
     * Built in onCreateView with no explicit Looper, so it binds to the main thread's looper;
     * worker threads post codes here instead of touching views.
     */
    public Handler progressRenderHandler;

    /**
     * Shared between worker threads and the handler: a worker writes "position" just before
     * sending code 0 or 1, and the handler reads whatever value is stored when it processes the
     * message.
     */
    public Bundle listattachmentDataBundle = new Bundle();
    /**
     * Sets the toolbar title, reads courseId and courseName from bundle when it is non-null, then
     * starts the load off the main thread; results come back later through update(). With no
     * bundle, courseId stays null and is passed to the loader as null.
     */
    private void manageUipackage() {

        ((SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText)).setText("Attachment List");
        if(bundle!=null){
            courseId = bundle.getString("courserIdString");
            courseName = bundle.getString("courseName");
        }
        // loads the attachments in the background; the view model then notifies its observers
        new Thread(new AttachmentLoadRunnable(talbevelAttachmentViewModel, courseId)).start();

    }



    /**
     * Stores the caller's module name under "fragmentname" and its parameters, nested, under
     * "parameters".
     */
    public static TalbevelAttachmentListFragment newInstance(String callingModuleName, Bundle parameterBundle){
        TalbevelAttachmentListFragment mFragment = new  TalbevelAttachmentListFragment();
        Bundle localBundle = new Bundle();
        localBundle.putString("fragmentname", callingModuleName);
        localBundle.putBundle("parameters", parameterBundle);
        mFragment.setArguments(localBundle);
        return mFragment;
    }
    /**
     * Replaces any previous adapter with one over the given rows, passing this fragment as the
     * adapter's third argument, and uses a vertical, non-reversed layout; relies on context from
     * onAttach.
     */
    private  void setUpAttachList(ArrayList<ArrayList<String>> attach){
        talbevelStudentAttachmentListAdapter = new DownloadAdapter(context,attach,this);
        talbevelAttachmentLayoutBinding.listfile.setAdapter(talbevelStudentAttachmentListAdapter);
        LinearLayoutManager layoutManegerView = new LinearLayoutManager(context,   LinearLayoutManager.VERTICAL, false);
        talbevelAttachmentLayoutBinding.listfile.setLayoutManager(layoutManegerView);

    }
    @Override
    public  void onAttach(Context context){
        super.onAttach(context);
        this.context = context;
        // The host activity must implement GetSelected, or this cast throws ClassCastException
        // during attach.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        talbevelAttachmentLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.talbevel_attachment_layout, container, false);
        // Order matters: the view model and observer must exist before manageUipackage starts the
        // load thread, and the handler before the listener, since downloads post to it.
        talbevelAttachmentViewModel = new AttachmentObservable(context);
        setupObserver(talbevelAttachmentViewModel);
        setUpHandler();
        manageUipackage();
        setUpListener();

        return talbevelAttachmentLayoutBinding.getRoot();
    }



    private void setUpListener(){
        talbevelAttachmentLayoutBinding.downLoadAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the list has loaded. Rows whose status was already changed to
                // "1" or "2" are skipped, and each remaining resource row gets its own thread with
                // its index so that row can be updated.
                if(attachmentArrayList!=null && attachmentArrayList.size()>0){
                    for(int j=0; j<attachmentArrayList.size(); j++){
                        if(attachmentArrayList.get(j).get(7)!=null && attachmentArrayList.get(j).get(7).equals("resource") && attachmentArrayList.get(j).get(5).equals("0")){
                            startMediaDownload(attachmentArrayList.get(j),context,j);
                        }
                    }
                }


            }
        });

    }



    private void setUpHandler(){
        progressRenderHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Code 0 means queued (refresh the row and toast), 1 means no pending sync row
                // (refresh only), 2 means no connection, and anything else, such as the 10 sent on
                // exceptions, shows a generic error.
                if(msg.what == 0){
                    talbevelStudentAttachmentListAdapter.notifyItemChanged(listattachmentDataBundle.getInt("position"));
                    Toast.makeText(context, "Download Progress", Toast.LENGTH_SHORT).show();
                }else if(msg.what == 1){
                    talbevelStudentAttachmentListAdapter.notifyItemChanged(listattachmentDataBundle.getInt("position"));
                }else if(msg.what == 2){
                    Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
                // Returning false lets the Handler also run its own handleMessage, which for a
                // plain Handler does nothing.
                return false;
            }
        });
    }

    ///////////////////////Viewmodel////////////////

    private void setupObserver(AttachmentObservable talbevelAttachmentViewModel) {
        // From here on, every notifyObservers call of this observable reaches update().
        talbevelAttachmentViewModel.addObserver(this);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Notifications without a Bundle argument are ignored, and an "attachmentNotLoaded" bundle
        // leaves the current list as it is.
        if (observable instanceof AttachmentObservable && o != null) {

            AttachmentObservable attachmentViewModelObserver = (AttachmentObservable) observable;
            Bundle bundle = (Bundle) o;

            if (bundle.containsKey("attachmentLoaded")) {
                // The same list object is handed to the adapter and later changed in place by
                // download threads at index 5.
                attachmentArrayList = attachmentViewModelObserver.attachments;

                setUpAttachList(attachmentArrayList);

            } else if (bundle.containsKey("attachmentNotLoaded")) {

            }

        }
    }



    private void startMediaDownload(final ArrayList<String> attachmentRow, final Context context, final int position){
        Thread runner = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Selects pending download rows, with is_upload 'D' and status 0 in sync_table
                    // or content, for the row's server id. The id is quoted by sqlEscapeString, so
                    // 42 becomes '42'. Result columns: 0 server_id, 1 method, 2 name, 3
                    // downloaded_file_size, 4 module_name, 5 content name.
                    String q = "SELECT s.server_id,s.method,s.name,s.downloaded_file_size,s.module_name,c.name FROM sync_table s " +
                            "left join content c on s.server_id=c.server_id " +
                            " WHERE s.is_upload='D' and  (s.status=0 or c.status=0) and s.server_id="+DatabaseUtils.sqlEscapeString(String.valueOf(attachmentRow.get(4)));
                    ArrayList<ArrayList<String>> arrMedia = ApplicationUtil.getInstance().executeQuery(q, context);


                    // Only the first matching row is used.
                    if(arrMedia != null && arrMedia.size() > 0){
                        DetailRecord detailRecord= new DetailRecord();
                        detailRecord.title = attachmentRow.get(12) + "&token=" + ApplicationUtil.accessToken;
                        // Maps query columns onto the record: code takes name, type takes
                        // downloaded_file_size and name takes server_id.
                        detailRecord.code = arrMedia.get(0).get(2);
                        detailRecord.type = arrMedia.get(0).get(3);
                        detailRecord.name = arrMedia.get(0).get(0);
                        // Target file is basePath/FOLDER_NAME/content/<timestamp>.<extension of
                        // column 2>, so each download gets a fresh name from the current
                        // timestamp.
                        detailRecord.value = DBAdapter.basePath + File.separator +
                                ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ApplicationUtil.getTimeStamp() + "." + ApplicationUtil.getFileExt(arrMedia.get(0).get(2));

                        // Without a connection nothing is recorded and the row stays "0", so
                        // Download All can pick it up again.
                        if(ApplicationUtil.checkInternetConn(context)){
                            createNetworkRequestForMedia(detailRecord,context);
                            // Persists status 2, mirrors it in the in-memory row so the adapter
                            // redraws it, and writes the position before sending so the handler
                            // reads this row.
                            new TopicEntity().updateAttachmentToDB(attachmentRow,2,context);// in progress
                            attachmentArrayList.get(position).set(5,"2"); //for updating list in fragment
                            listattachmentDataBundle.putInt("position",position);
                            progressRenderHandler.sendEmptyMessage(0);

                        }else{

                            progressRenderHandler.sendEmptyMessage(2);
                        }
                    }else{
                        // No pending sync row: the row is marked "1" in memory only, with no
                        // database update here.
                        attachmentArrayList.get(position).set(5,"1");
                        listattachmentDataBundle.putInt("position",position);
                        progressRenderHandler.sendEmptyMessage(1);
                    }
                }catch(Exception e){
                    // Any exception, including a missing row index, is logged and reported with
                    // code 10, which the handler's else branch shows as a generic error.
                    ApplicationUtil.loggerInfo(e);
                    progressRenderHandler.sendEmptyMessage(10);
                }
            }
        });
        runner.start();
    }

    private void createNetworkRequestForMedia(DetailRecord detailRecord, Context context){
        INetworkService netWorkService = SyncManager.getInstance().createService(ResourceFileSyncService.class);
        if(netWorkService != null) {
            CopyOnWriteArrayList<String> totalServiceNameList = netWorkService.getTotalServiceNameList();
            // Appends the service's own name to its name list before setting the list back on it.
            totalServiceNameList.add(netWorkService.getServiceName());
            netWorkService.setTotalServiceNameList(totalServiceNameList);
            netWorkService.setEntityDTO(detailRecord);
            netWorkService.setModuleType("instantDownload");
            netWorkService.setContext(context);
            netWorkService.setInput();
        }
        // Hands the service to SyncEventManager, which starts the network hit.
        SyncEventManager.getInstance().fireStartNetworkHit(netWorkService);
    }


    /**
     * Empty callback from GetMediaFilesReady, so ready notifications are ignored here.
     */
    @Override
    public void onMediaFilesReady(Bundle mediaFiles) {

    }
}
