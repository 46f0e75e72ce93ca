/*
 * Screen that takes a student's roll number, asks the sync layer for that student's result, and
 * opens a detail screen when the result comes back. On each resume it subscribes to
 * SyncEventManager for worker and sync events, fires a request for the result header, and rebuilds
 * two main-thread Handlers. The submit button checks the field and connectivity, shows a blocking
 * progress dialog, and fires a ResultSyncService request from a background thread. Worker
 * callbacks in workerSucceed and workerFailed parse a JSON status, store data in resultUserBean or
 * resultHeaderText, and post codes 1 to 3 to one of the Handlers. That Handler then dismisses the
 * matching dialog and either updates the screen or shows an alert.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ResultUserBean;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.GetStudentResultDetailSyncService;
import com.talbevel.app.sync.syncmanager.ResultSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import androidx.appcompat.app.AlertDialog;

import app.api.model.SyncRecord;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TalbevelResultFragment extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber, ISyncSubscriber {

    public Toolbar toolbar;
    public Context context;
    public CustomAnimatedButton submitResultButton;
    public CustomEditText resultEditText;
    public CustomAnimatedTextView resultHeader;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public CustomAnimatedImageButton searchIcon;
    /**
     * Host activity, cast in onAttach. onResume reports this screen to it by passing 151 and
     * false.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Filled from the "semester" field of the header response. It is shown in resultHeader and
     * copied into the first result bean before the detail screen opens. It stays "" until that
     * response arrives.
     */
    public String resultHeaderText = "";
    /**
     * Array that Gson parses from the roll-number lookup response. Element 0 gets the semester
     * text before the array is passed on as a Serializable.
     */
    public ResultUserBean resultUserBean[];

    /**
     * setResultDetailHandler receives lookup outcomes and resultDetailHandler receives header
     * outcomes. Both are created in onResume, so their callbacks run on the thread that created
     * them.
     */
    public Handler resultDetailHandler,setResultDetailHandler,showDialogHandler;

    /**
     * progressDialog covers the roll-number lookup. progressDialogResult is the dialog that
     * resultDetailHandler dismisses.
     */
    public TalbevelProgressDialog progressDialog,progressDialogResult;



    /**
     * Starts checkInternetStatus on a new thread named "Thread1" and returns at once, so the
     * caller does not wait for it. Exceptions stay on that thread and are only logged.
     */
    private void checkInternett(final Context cont) {

        new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    printLog.logValue("Check internet", "internet connection");

                    ApplicationUtil.checkInternetStatus(cont, 0);

                } catch (Exception e) {
                    printLog.logException(e);
                }

            }
        }.start();
    }

    public TalbevelResultFragment() {
    }

    private void fetchResultDataFromServer(){
        MLog.info("fetching the result data for stduent");
        progressDialogResult = new TalbevelProgressDialog(context);
        progressDialogResult = progressDialogResult.show(getActivity(), "", ApplicationUtil.getApplicatioContext().getResources().getString(R.string.fetching_result_data));
        progressDialogResult.setCancelable(false);
    }

    /**
     * Shows a non-cancelable dialog on the calling thread, then builds and fires the lookup
     * request on a new thread. The outcome comes back through the worker callbacks, and the dialog
     * closes when setResultDetailHandler handles a message or when onStop runs.
     */
    private void fetchUserResultFromServer(){
        progressDialog = new TalbevelProgressDialog(context);
        progressDialog = progressDialog.show(context, "", context.getString(R.string.fetching_result));
        progressDialog.setCancelable(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    INetworkService netProcess = SyncManager.getInstance().createService(ResultSyncService.class);
                    if (netProcess != null) {

                        // The roll number is trimmed here, as in the empty check in the click
                        // listener, so surrounding spaces never reach the request.
                        netProcess.setEntityID(resultEditText.getText().toString().trim());
                        netProcess.setContext(context);
                        netProcess.setModuleType("registerResult");
                        netProcess.setInput();
                    }
                    SyncEventManager.getInstance().fireStartNetworkHit(netProcess);
                } catch (Exception e) {
                    e.printStackTrace();
                    printLog.logValue("get result exception", e.toString());
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }

    /**
     * Packs the fragment name and the caller's bundle under "fragmentname" and "parameters".
     */
    public static TalbevelResultFragment newInstance(final String fragment, Bundle data) {
        TalbevelResultFragment fragmentFirst = new TalbevelResultFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragment);
        args.putBundle("parameters", data);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement GetSelected, otherwise this cast throws. The toolbar is taken
        // from ApplicationUtil here because onCreateView reads views from it.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        toolbar = ApplicationUtil.getInstance().getToolBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("fragmentname");

            getArguments().getBundle("parameters");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talbevel_result, container, false);

        // The title and search button belong to the shared toolbar, not to this layout. This
        // screen shows the title and hides the search button.
        topHeaderText = toolbar.findViewById(R.id.topHeaderText);
        topHeaderText.setVisibility(View.VISIBLE);
        topHeaderText.setText(context.getResources().getString(R.string.result));

        searchIcon = toolbar.findViewById(R.id.searchbtnmain);
        searchIcon.setVisibility(View.GONE);

        resultEditText = view.findViewById(R.id.result_edit_text);

        // AllCaps turns typed letters into upper case, so the roll number is sent in capitals.
        resultEditText.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        submitResultButton = view.findViewById(R.id.submit_result_button);
        resultHeader = view.findViewById(R.id.resultHeader);


        submitResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideSoftKeyBoard();
                // Clears any earlier error first, so a valid entry does not keep an old message.
                resultEditText.setError(null);
                // Trimming makes an entry of only spaces count as empty.
                if (resultEditText.getText().toString().trim().length() == 0) {
                    resultEditText.setError(context.getResources().getString(R.string.enter_roll_number_error));
                    resultEditText.requestFocus();
                }
                else{
                    checkInternett(context);
                    // Only this synchronous check decides whether to send the request. When
                    // offline, the alert uses pop=false, so the user stays on this screen.
                    if (ApplicationUtil.checkInternetConn(context)) {
                        fetchUserResultFromServer();
                    } else {
                        showAlertDialog(context.getResources().getString(R.string.no_internet_for_result),false);
                    }
                }


            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shows a non-cancelable message with a single OK button. When pop is true, OK pops the back
     * stack through ApplicationUtil's fragment manager. Nothing is shown if context is null or its
     * activity is finishing.
     */
    private void showAlertDialog(String titleMessage,final boolean pop) {

        if (context != null && !((Activity) context).isFinishing()) {

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setMessage(titleMessage);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton(context.getResources().getString(R.string.ok_string),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(pop) {
                                ApplicationUtil.getFragmentManager().popBackStack();
                            }
                        }
                    });

            final AlertDialog alertDialog = dialogBuilder.create();

            // The positive button only exists once the dialog is shown, so it is colored green
            // inside the show listener.
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)

                            .setTextColor(context.getResources().getColor(R.color.color_green));

                }
            });
            alertDialog.show();
        }

    }

    /**
     * Creates the header request, appends its own service name to the service's name list, sets
     * module type "get_result_detail", and fires it through SyncEventManager.
     */
    private void startServiceForResult(Context context){

        INetworkService netProcess = SyncManager.getInstance().createService(GetStudentResultDetailSyncService.class);
        if (netProcess != null) {
            // CopyOnWriteArrayList copies on each write, so adding a name does not disturb code
            // that is iterating over the list.
            CopyOnWriteArrayList<String> serviceList = netProcess.getTotalServiceNameList();
            serviceList.add(netProcess.getServiceName());
            netProcess.setTotalServiceNameList(serviceList);
            netProcess.setModuleType("get_result_detail");
            netProcess.setContext(context);
            netProcess.setInput();
        }

       SyncEventManager.getInstance().fireStartNetworkHit(netProcess);
    }

    @Override
    public void onResume() {
        super.onResume();
        getSelected.getSelectedFragmentName(151, false );

        // Subscribes before firing the header request, so this instance is registered to receive
        // that worker's result.
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        SyncEventManager.getInstance().addSyncSubscriber(this);

        startServiceForResult(context);


        // Every message first dismisses the lookup dialog. Code 1 stamps the semester onto
        // resultUserBean[0] and opens the detail screen with the array under "resultDetail". Code
        // 2 shows the incorrect-roll-number alert and code 3 the no-result alert, and neither
        // leaves the screen.
        setResultDetailHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(progressDialog != null)
                    progressDialog.dismiss();
                switch (msg.what){
                    case 1:
                        Bundle bundle = new Bundle();
                        resultUserBean[0].semester = resultHeaderText;
                        bundle.putSerializable("resultDetail",resultUserBean);
                        ApplicationUtil.openClass(TalbevelResultDetailFragment.newInstance(TalbevelResultDetailFragment.class.getName(), bundle),(AppCompatActivity)context);
                        break;
                    case 2:
                        if (context != null && !((Activity) context).isFinishing())
                        showAlertDialog(context.getResources().getString(R.string.incorrect_roll_number),false);
                        break;
                    case 3:
                        if (context != null && !((Activity) context).isFinishing())
                        showAlertDialog(context.getResources().getString(R.string.no_result_found),false);
                        break;
                }
                return false;
            }
        });

        // Every message first dismisses progressDialogResult. Code 1 writes the semester text into
        // the header. Codes 2 and 3 show alerts with pop=true, so pressing OK leaves this screen.
        resultDetailHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(progressDialogResult != null)
                    progressDialogResult.dismiss();
                switch (msg.what){
                    case 1:
                        resultHeader.setText(resultHeaderText);
                        break;
                    case 2:
                        if (context != null && !((Activity) context).isFinishing())
                            showAlertDialog(context.getResources().getString(R.string.failed_result_noresult),true);
                        break;
                    case 3:
                        if (context != null && !((Activity) context).isFinishing())
                        showAlertDialog(context.getResources().getString(R.string.failed_result_data),true);
                        break;
                }
                return false;
            }
        });



    }

    /**
     * Unsubscribes only while ApplicationUtil reports the app in the foreground, so the
     * subscriptions stay in place when the app goes to the background. The lookup dialog is
     * dismissed either way.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (ApplicationUtil.isAppOnForeground()) {
            printLog.logValue("Register and enroll unsubscribed", "");
            MLog.debug("Register and enroll unsubscribed");
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
            SyncEventManager.getInstance().removeSyncSubscriber(this);
        }

        if(progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void startWorker(ISyncWorkerService iSyncWorkerService, boolean b) {

    }

    /**
     * Dispatches on the worker's name. For the lookup, the SyncRecord title holds a JSON array and
     * the first object's status decides the result: 1 parses the whole array into ResultUserBean[]
     * and posts 1, while 2 and 3 post their own code. Any other status posts no message, and a
     * null response does nothing. For example, the title [{"status":"2"}] leads to the
     * incorrect-roll-number alert.
     */
    @Override
    public void workerSucceed(ISyncWorkerService iSyncWorkerService) {

        if(iSyncWorkerService.getWorkerServiceName().equals("local_melimucourse_get_student_result")) {

            if (iSyncWorkerService.getWorkerReponse() != null) {
                try {
                    JSONArray jsonArray = new JSONArray(((SyncRecord) iSyncWorkerService.getWorkerReponse()).title);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    // getString also returns numeric JSON values as text, so "status":1 and
                    // "status":"1" both parse. A value that is not a number throws, and the catch
                    // block posts 3.
                    int status = Integer.parseInt(jsonObject.getString("status"));
                    if (status == 1) {
                        resultUserBean = new Gson().fromJson(((SyncRecord) iSyncWorkerService.getWorkerReponse()).title,ResultUserBean[].class);
                        setResultDetailHandler.sendEmptyMessage(1);
                    }
                    else if(status == 2){
                        setResultDetailHandler.sendEmptyMessage(2);
                    }
                    else if(status == 3){
                        setResultDetailHandler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    setResultDetailHandler.sendEmptyMessage(3);
                }
            }
        }
            else if(iSyncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.STUDENT_RESULT_DETAIL)){
            if(iSyncWorkerService.getWorkerReponse() != null){
                try{
                    JSONObject jsonObject = new JSONObject((String)iSyncWorkerService.getWorkerReponse());
                    int status = Integer.parseInt(jsonObject.getString("status"));
                    resultHeaderText = jsonObject.getString("semester");
                    if (status == 1) {
                        resultDetailHandler.sendEmptyMessage(1);
                    }
                    else if(status == 2){
                        resultDetailHandler.sendEmptyMessage(2);
                    }
                    else if(status == 0){
                        resultDetailHandler.sendEmptyMessage(3);
                    }
                }
                catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    resultDetailHandler.sendEmptyMessage(3);
                }
            }
        }

    }

    @Override
    public void workerFailed(ISyncWorkerService iSyncWorkerService) {
        // Header fetch failures are reported only when they carry a response. A failed roll-number
        // lookup closes the progress dialog and shows the no-result alert.
        if(iSyncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.STUDENT_RESULT_DETAIL)) {

            if (iSyncWorkerService.getWorkerReponse() != null) {
                try{
                resultDetailHandler.sendEmptyMessage(3);
                }catch (Exception e){
                    ApplicationUtil.loggerInfo(e);
                    resultDetailHandler.sendEmptyMessage(3);
                }
            }
        }
        else if(iSyncWorkerService.getWorkerServiceName().equals("local_melimucourse_get_student_result")) {
            setResultDetailHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public void syncStarted(boolean b, Context context) {

    }

    /**
     * After an interrupted sync this screen registers again as a worker subscriber, as it also
     * does after a successful sync.
     */
    @Override
    public void syncInteruppted(boolean b, Context context, String s) {
        SyncEventManager.getInstance().addWorkerSubscriber(this);
    }

    @Override
    public void syncSucceed(boolean b, Context context, String s) {
        SyncEventManager.getInstance().addWorkerSubscriber(this);
    }

    @Override
    public void setSyncScheduleTime(long l) {

    }

    public long getSyncScheduleTime() {
        return 0;
    }

    @Override
    public void setSyncHighScheduleTime(Context context) {

    }
}
