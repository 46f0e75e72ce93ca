/*
 * Fetches the compliance graph data for one tab and reports the outcome through internal network
 * events rather than worker events. The entity DTO must be a TabItem, and createRequestParams must
 * run before run so that tabDTO and the request are set. On success, run parses the response into
 * graphData and labels it with the tab name. A subscriber then reads the result through
 * getServiceResponse.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.parse.ResponseParser;
import app.api.model.TabItem;
import app.api.model.SyncRecord;
import app.api.model.GraphResponse;

import java.util.HashMap;
import java.util.Map;

public class ComplianceGraphDataService extends SyncNetworkBaseActivity implements Runnable, INetworkService {


    /**
     * Set by createRequestParams. Its tabName goes into the request and labels the parsed result.
     */
    public TabItem tabDTO;
    /**
     * Null until a response parses successfully. It is the object returned by getServiceResponse.
     */
    public GraphResponse graphData;


    public ComplianceGraphDataService() {
        serviceName = "local_deandashboard_compliance_graph";
    }

    public void notifySuccess() {
        SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
    }

    @Override
    public void createRequestParams() {
        tabDTO = (TabItem) getEntityDTO();
        Map<String, String> oriSeviceRequParam = new HashMap<String, String>();
        oriSeviceRequParam.put("wsfunction", "local_deandashboard_compliance_graph");

        oriSeviceRequParam.put("userid", ApplicationUtil.userId);
        oriSeviceRequParam.put("localdevicetoken", lgnDTO.notes);
        oriSeviceRequParam.put("tabname", tabDTO.tabName);
        // The timestamp is fixed at "0" in both the parameter map and the URL.
        oriSeviceRequParam.put("timestamp", "0");


        StringBuilder serviceURLBuilder = new StringBuilder();
        serviceURLBuilder.append(ApplicationConstantBase.SERVICE_URL).
                append("/webservice/rest/server.php?wstoken=").
                append(ApplicationUtil.accessToken).append("&moodlewsrestformat=json&wsfunction=").
                append("local_deandashboard_compliance_graph").append("&userid=").append(ApplicationUtil.userId).
                append("&localdevicetoken=").append(lgnDTO.notes).append("&timestamp=").
                append("0").append("&tabname=").append(tabDTO.tabName);

        // The leading space separates the URL from the service name in the messages.
        serviceURL = " " + serviceURLBuilder.toString();

        setInputParameters(oriSeviceRequParam);
    }

    @Override
    public Object getServiceResponse() {
        return graphData;
    }

    @Override
    public void run() {

        try {

            SyncRecord response = getResponseFromServer();

            if (response != null) {

                networkSuccessMessage = "local_deandashboard_compliance_graph" + serviceURL;

                // If parsing throws, or returns null so that setting title throws, the catch below
                // fires the failed event instead of the success event.
                graphData = ResponseParser.getInstance().parseCompliance(response);
                // The subscriber saves the graph rows under title. Setting it to the tab name
                // ties the stored data to its tab.
                graphData.title = tabDTO.tabName;
                notifySuccess();
            } else {

                networkFailedMessage = "local_deandashboard_compliance_graph" + serviceURL;

                // A null server response is reported as an internal network failure.
                SyncEventManager.getInstance().fireInternalNetworkFailed(this);
            }
        } catch (Exception e) {
            this.exceptionMessage = e;
            // Any exception in run also ends in the failed event.
            SyncEventManager.getInstance().fireInternalNetworkFailed(this);

            networkFailedMessage = "local_deandashboard_compliance_graph" + serviceURL;
        }
    }

    @Override
    public void setEntityID(String id) {
        this.entityId = id;
    }


    @Override
    public void setException(Exception e) {
        this.exceptionMessage = e;
    }

}
