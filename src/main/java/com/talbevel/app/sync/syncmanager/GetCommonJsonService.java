/*
 * Loads the app's menu JSON and then the student label JSON from a remote base URL, stores both
 * through UserEntity and broadcasts a menu refresh. createRequestParams picks the parent or
 * student menu file and sets serviceURL. run fetches that file and calls saveMenuResponse, which
 * saves the menu, points serviceURL at the label file and fetches again. A missing response or an
 * exception fires an internal network failure through reportMenuFailure.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;

import java.util.HashMap;
import java.util.Map;

public class GetCommonJsonService extends SyncBaseActivity implements Runnable,
        ISyncInternalNetworkSubscriber {

    /**
     * All requests here append a file path to this base, in both createRequestParams and
     * saveMenuResponse.
     */
    public String baseUrl = "https://central.learning.example/device/"+ApplicationConstantBase.UNIVERSITY_SHORT_CODE;


    public GetCommonJsonService() {
        entityClassName = GetCommonJsonService.class.getSimpleName();
        serviceName = "json_parser";
        setISUIThread(true);
        initializeLogger();
    }


    public final void reportMenuFailure() {
        SyncEventManager eventQueueInstance;
        networkFailedMessage = "json_parser" + serviceURL;
        eventQueueInstance = SyncEventManager.getInstance();
        eventQueueInstance.fireInternalNetworkFailed(this);
    }

    /**
     * Runs only after a successful menu fetch. It overwrites serviceURL, so when it returns the
     * worker points at the label file rather than the menu. Exceptions from the save or the second
     * fetch propagate to run.
     */
    public final void saveMenuResponse(SyncRecord syncRecord) throws Exception {
        new UserEntity(context).saveMenuIntoDb(syncRecord.title);
        // Both app variants load the student labels
        if(ApplicationUtil.isParentApp()){
            this.serviceURL=baseUrl+"/local/mobile_files/json/student_label.json";
        }else{
            this.serviceURL=baseUrl+"/local/mobile_files/json/student_label.json";
        }
        SyncRecord syncRecord1=getResponseFromServer();
        if(syncRecord1!=null){
            new UserEntity(context).saveMenuLabelIntoDb(syncRecord1.title);
            LocalBroadcastManager broadcastManager=LocalBroadcastManager.getInstance(context);
            // The refresh is sent only after both the menu and the labels are stored, and through
            // LocalBroadcastManager it stays inside this app.
            Intent intent=new Intent("com.refresh.menu");
            intent.setAction("com.refresh.menu");
            broadcastManager.sendBroadcast(intent);
        }else{
            reportMenuFailure();
        }



    }

    @Override
    public void createRequestParams() {
        String tempUrl;
        Map<String, String> inputParams = new HashMap<String, String>();
        if(ApplicationUtil.isParentApp()){
            tempUrl="/local/mobile_files/json/parent_menu.json";
        }else{
            tempUrl="/local/mobile_files/json/student_menu.json";
        }
        // The wsfunction entry carries the file path rather than a function name, and the URL is
        // written straight into serviceURL.
        inputParams.put("wsfunction", tempUrl);
        this.serviceURL=baseUrl+tempUrl;
        setInputParameters(inputParams);

    }


    @Override
    public Object getServiceResponse() {
        return serviceResponse;
    }

    @Override
    public void setException(Exception throwable) {
        exceptionMessage = throwable;
    }

    /**
     * The subscriber callbacks are empty, so this worker takes no action on internal network
     * events.
     */
    @Override
    public void internalNetworkFailed(INetworkService iNetworkService) {

    }

    @Override
    public void internalNetworkSucceed(INetworkService iNetworkService) {

    }


    @Override
    public void updateFileProgress(INetworkService iNetworkService, boolean b) {

    }

    @Override
    public void startInternalNetworkHit(INetworkService iNetworkService) {

    }



    @Override
    public void run() {

        try{
            // A missing menu response fails at once, and the label file is never requested.
            SyncRecord syncRecord=getResponseFromServer();
            if (syncRecord != null) {
                saveMenuResponse(syncRecord);
            }else{
                reportMenuFailure();
            }
        } catch (Exception e) {
            exceptionMessage = e;
            reportMenuFailure();
        }



    }







}
