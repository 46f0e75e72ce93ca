/*
 * Asks the server to delete one course module, identified by the cmid String held as the entity
 * DTO, and on success starts a DeleteContentChecksumService worker. createRequestParams reads the
 * cmid and builds the URL and parameters, so it must run before run. run then fetches the reply,
 * reads its JSON status and fires worker success or failure on SyncEventManager.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class AssignmentQuizDeleteSyncService extends SyncBaseActivity implements Runnable {

    public String cmid;

    public AssignmentQuizDeleteSyncService() {
        super();
        entityClassName = SignUpVerificationService.class.getSimpleName();
        serviceName = "talbevel_mod_delete_activity";
    }

    @Override
    public void createRequestParams() {
        // The entity DTO must already hold the cmid as a String; any other type throws
        // ClassCastException here.
        cmid = (String) getEntityDTO();

        HashMap<String, String> entityDTO = new HashMap<String, String>();

        entityDTO.put("wsfunction", "talbevel_mod_delete_activity");
        entityDTO.put("cmid", this.cmid);

        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ApplicationConstantBase.SERVICE_URL)
                  .append("/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=").append("talbevel_mod_delete_activity")
                  .append("&wstoken=").append(ApplicationUtil.accessToken)
                  .append("&cmid=").append(cmid);

        final StringBuilder actualServiceURL = new StringBuilder();
        actualServiceURL.append(" ").append(urlBuilder.toString());
        serviceURL = actualServiceURL.toString();
        setInputParameters(entityDTO);
    }


    @Override
    public Object getServiceResponse() {
        return serviceResponse;
    }

    @Override
    public void run() {
        try {
            SyncRecord response = getResponseFromServer();

            if (response != null) {
                // The reply body in title must be a JSON object; anything else throws, and the
                // catch below reports it as a worker failure.
                JSONObject jsonResponse = new JSONObject(response.title);
                // Status starts as an empty string, so a reply without a status key counts as a
                // failure; only "1", compared ignoring case, counts as a success.
                String status = "";

                if (jsonResponse.has("status")) {
                    status = jsonResponse.getString("status");
                }

                if (status != null && status.equalsIgnoreCase("1")) {
                    networkSuccessMessage = "talbevel_mod_delete_activity" + serviceURL;
                    serviceResponse = response.title;
                    // Success is fired for this worker before the follow-up checksum worker is
                    // created and started.
                    SyncEventManager.getInstance().fireWorkerSucceed(this);

                    Context context = this.context;
                    // The follow-up worker adds its own service name to its total service name
                    // list, takes this worker's context and builds its input before it is started.
                    INetworkService worker = SyncManager.getInstance().createService(DeleteContentChecksumService.class);
                    if (worker != null) {
                        CopyOnWriteArrayList<String> servicesList = worker.getTotalServiceNameList();
                        servicesList.add(worker.getServiceName());
                        worker.setTotalServiceNameList(servicesList);
                        worker.setContext(context);
                        worker.setInput();
                    }
                    SyncEventManager.getInstance().fireStartNetworkHit(worker);

                } else {
                    networkFailedMessage = "talbevel_mod_delete_activity" + serviceURL;
                    SyncEventManager.getInstance().fireWorkerFailed(this);
                }
            } else {
                networkFailedMessage = "talbevel_mod_delete_activity" + serviceURL;
                SyncEventManager.getInstance().fireWorkerFailed(this);
            }

        } catch (Exception e) {
            // Any exception, whether from the fetch or from the JSON parsing, is logged and
            // reported as worker failure.
            ApplicationUtil.loggerInfo(e);
            setException(e);
            networkFailedMessage = "talbevel_mod_delete_activity" + serviceURL;
            SyncEventManager.getInstance().fireWorkerFailed(this);
        }

    }

    @Override
    public void setEntityID(String entityID) {
        this.entityId = entityID;
    }

    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;
    }

}
