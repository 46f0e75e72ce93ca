/*
 * Fetches the list of compliance tabs and saves each tab. For each tab it starts an icon download
 * and one graph data service, gathers the graph results through internal network callbacks, and
 * ends the worker once all graphs succeed or any graph fails. The constructor registers the
 * instance as an internal network subscriber, and each exit path unregisters it before firing
 * worker success. run works in two phases: with no stored response it fetches and fires network
 * success, and once responseObject is set it calls saveTabs. tabDetails and completedGraphCount
 * are shared between saveTabs and the synchronized callbacks.
 */
package com.talbevel.app.sync.syncmanager;

import com.google.gson.Gson;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.interfaces.OnTaskCompleted;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.sync.UniversityFileDownloader;
import app.api.model.TabItem;
import app.api.model.TabListResponse;
import app.api.model.SyncRecord;
import app.api.model.GraphResponse;
import app.service.parse.ResponseParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ComplianceTabSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber, OnTaskCompleted {


    /**
     * The raw server record from the first run. Once it is non-null, run saves tabs instead of
     * fetching.
     */
    public Object responseObject = null;

    /**
     * The parsed tab list. Only element 0 and its tabs are used.
     */
    public TabListResponse[] tabDetails = null;
    /**
     * Counts graph services that reported success. It is compared with the tab count to decide
     * completion.
     */
    public int completedGraphCount = 0;

    public ComplianceTabSyncService() {
        entityClassName = ComplianceTabSyncService.class.getSimpleName();
        serviceName = "local_deandashboard_compliance_tabs";
        SyncEventManager manager = SyncEventManager.getInstance();
        // The contains check stops the same instance from being subscribed twice.
        if (!manager.internalNetworkSubscribers.contains(this)) {
            manager.internalNetworkSubscribers.add(this);
        }
        initializeLogger();
    }


    public void saveTabs() throws Exception {

        ResponseParser parser = ResponseParser.getInstance();
        // responseObject must be a SyncRecord whose title holds the JSON array text.
        SyncRecord syncRecord = (SyncRecord) responseObject;
        TabListResponse[] parsedTabs;
        try {
            String resString = syncRecord.title;
            parser.logger.info("topic user topic detail list  Modified Timestamp service response is ---------> " + resString);
            Gson gson = new Gson();
            // An empty JSON array still produces one default TabListResponse. Its tabs are null,
            // so the check below ends the worker without starting a graph service.
            if (new JSONArray(resString).length() >= 1) {
                parsedTabs = gson.fromJson(resString, TabListResponse[].class);
                parser.logger.info("topic user details inside if ");
            } else {
                // an empty array still yields a single default entry
                parsedTabs = new TabListResponse[]{new TabListResponse()};
            }
        } catch (Exception e) {
            // Rethrowing lets run's catch report a network failure for a bad response.
            throw e;
        }
        tabDetails = parsedTabs;
        // With no tabs, no graph callbacks will ever arrive, so the worker unsubscribes and
        // succeeds here.
        if (tabDetails[0].tabs == null || tabDetails[0].tabs.size() == 0) {
            SyncEventManager manager = SyncEventManager.getInstance();
            if (manager.internalNetworkSubscribers.contains(this)) {
                manager.internalNetworkSubscribers.remove(this);
            }
            SyncEventManager.getInstance().fireWorkerSucceed(this);
            return;
        }

        for (int j = 0; j < tabDetails[0].tabs.size(); j++) {

            try {
                // The save and the icon download share one try block. If either fails, the error
                // is printed and the graph service for that tab still starts.
                DBAdapter.getInstance2(context).saveComplianceTab(tabDetails[0].tabs.get(j), context);

                // The university short name is read from the local university record keyed by the
                // service URL.
                downloadTabImage(tabDetails[0].tabs.get(j), new UniversityEntity(context).getUniversityKeyValue(ApplicationConstantBase.SERVICE_URL, "university_shortname"));

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Each tab gets its own graph service with that tab as its entity DTO. Context,
                // DTO and module type are set before setInput is called.
                INetworkService graphDataService = SyncManager.getInstance().createService(ComplianceGraphDataService.class);
                if (graphDataService != null) {
                    graphDataService.setContext(getContext());
                    graphDataService.setEntityDTO(tabDetails[0].tabs.get(j));
                    graphDataService.setModuleType("compliance");
                    graphDataService.setInput();
                }
                // When the event reaches startInternalNetworkHit below, graph services are
                // submitted to the pool.
                SyncEventManager.getInstance().fireStartInternalNetworkService(graphDataService);
            } catch (Exception e) {
                exceptionMessage = e;
                networkFailedMessage = serviceName + serviceURL;
            }
        }

    }

    /**
     * The icon is fetched from a fixed base path plus the university short name and the tab's
     * icon. It is saved under the tab name, so a tab named "Safety" gives "Safety.png".
     */
    public final void downloadTabImage(TabItem dto, String universityShortName) {

        StringBuilder imagePathBuilder = new StringBuilder();
        imagePathBuilder.append("https://central.portal.example/device/")
                .append("/").append(universityShortName).append("/");
        String fileLogoPath = imagePathBuilder.toString();
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(dto.tabName).append(".png");
        String filename = urlBuilder.toString();
        UniversityFileDownloader fileDownloader = new UniversityFileDownloader(context, filename, ComplianceTabSyncService.this);
        fileDownloader.execute(fileLogoPath + dto.tabIcon);



    }

    @Override
    public void onTaskCompleted(boolean error, String result, String moduleName, boolean submodule) {
    }

    @Override
    public void onMultipleFileDownloadComplete() {

    }

    @Override
    public void createRequestParams() {
        Map<String, String> oriSeviceRequParam = new HashMap<String, String>();
        oriSeviceRequParam.put("wsfunction", "local_deandashboard_compliance_tabs");
        oriSeviceRequParam.put("localdevicetoken", lgnDTO.notes);
        // clientreceived is always "0", so the tab list comes from a single request.
        oriSeviceRequParam.put("clientreceived", "0");


        StringBuilder serviceURLBuilder = new StringBuilder();
        serviceURLBuilder.append(ApplicationConstantBase.SERVICE_URL).
                                          append("/webservice/rest/server.php?wstoken=").
                                          append(ApplicationUtil.accessToken).append("&moodlewsrestformat=json&wsfunction='").
                                          append("local_deandashboard_compliance_tabs").append("'&localdevicetoken='").append(lgnDTO.notes).append("'&clientreceived=").
                                          append("0");

        // This URL is used in the failure messages, and it is logged only after the token is
        // masked.
        serviceURL = serviceURLBuilder.toString();

        MLog.warn("CompTab service url" + maskToken(serviceURL));
        setInputParameters(oriSeviceRequParam);
    }

    @Override
    public void updateFileProgress(INetworkService localNetworkService, boolean fileDelete) {
    }

    @Override
    public void startInternalNetworkHit(INetworkService localNetworkService) {

        String serviceName = localNetworkService.getServiceName();
        // Only graph data services are queued. Any other service that reaches this subscriber is
        // ignored.
        if (serviceName != null && serviceName.equals("local_deandashboard_compliance_graph")) {

            SyncQueueManager.getInstance().submitToPool(localNetworkService);
        }

    }

    @Override
    public synchronized void internalNetworkFailed(INetworkService failedNetworkService) {
        try {
            String fnserviceName = failedNetworkService.getServiceName();

        // A single failed graph ends the whole worker with success. Unsubscribing first means
        // later graph results are no longer handled by this instance.
        if (fnserviceName != null && fnserviceName.equals("local_deandashboard_compliance_graph")) {

            MLog.warn("CompTabGraph Falied service url" + maskToken(failedNetworkService.getServiceURL()));
            networkFailedMessage = failedNetworkService.getServiceName() + failedNetworkService.getServiceURL();

            SyncEventManager manager = SyncEventManager.getInstance();
            if (manager.internalNetworkSubscribers.contains(this)) {
                manager.internalNetworkSubscribers.remove(this);
            }

            SyncEventManager.getInstance().fireWorkerSucceed(this);
        }
        } catch (Exception e) {
            networkFailedMessage = failedNetworkService.getServiceName() + failedNetworkService.getServiceURL();
            // If handling the failure throws, the worker is reported as failed instead.
            SyncEventManager.getInstance().fireWorkerFailed(this);
        }
    }

    @Override
    public synchronized void internalNetworkSucceed(INetworkService succeedNetworkService) {

        try {
            String fnserviceName = succeedNetworkService.getServiceName();

        if (fnserviceName != null && fnserviceName.equals("local_deandashboard_compliance_graph")) {

            // The count goes up before saving, so a graph with a null or empty response still
            // counts toward completion.
            completedGraphCount++;


            MLog.warn("CompTabGraph Success service url" + maskToken(succeedNetworkService.getServiceURL()));
            GraphResponse graphResponse =  (GraphResponse) succeedNetworkService.getServiceResponse();

            if (graphResponse != null) {
                if (graphResponse.graphData.size() > 0) {
                    for (int i = 0; i < graphResponse.graphData.size(); i++) {
                        // Each graph row is saved under the title, which is the tab name. Each of
                        // its table headings is then saved as a separate row.
                        DBAdapter.getInstance2(context).saveGraphData(graphResponse.graphData.get(i), context, graphResponse.title);
                        for (int j = 0; j < graphResponse.graphData.get(i).tableHeading.size(); j++) {
                            DBAdapter.getInstance2(context).saveComplianceGraphHeading(graphResponse.graphData.get(i), context,
                                    graphResponse.graphData.get(i).tableHeading.get(j), graphResponse.title);
                        }
                    }

                    workerSuccessMessage = "local_deandashboard_compliance_graphSuccess";
                }
            }

            // For example, with 3 tabs the third success makes the count 3, and 3 >= 3 ends the
            // worker.
            boolean allGraphsCompleted = (completedGraphCount >= tabDetails[0].tabs.size());

            if (allGraphsCompleted) {

                SyncEventManager manager = SyncEventManager.getInstance();
                if (manager.internalNetworkSubscribers.contains(this)) {
                    manager.internalNetworkSubscribers.remove(this);
                }

                SyncEventManager.getInstance().fireWorkerSucceed(this);
            }

        }
        } catch (Exception e) {
            // A failed save is reported as a failure of that graph service. If the event comes
            // back to internalNetworkFailed, that method ends the worker.
            MLog.warn("Got Exception while saving graph data"+e);
            networkFailedMessage = succeedNetworkService.getServiceName() + succeedNetworkService.getServiceURL();
            exceptionMessage = e;
            SyncEventManager.getInstance().fireInternalNetworkFailed(succeedNetworkService);
        }
    }

    @Override
    public void setException(Exception e) {
        this.exceptionMessage = e;
    }

    @Override
    public void run() {

        try {

            // The first phase stores the response; a later run with that response set saves the
            // tabs.
            if (responseObject != null) {
                saveTabs();
            } else {
                // With no input parameters nothing is fetched, and the worker is reported as
                // succeeded.
                if (getInputParameters() != null && !getInputParameters().equals("")) {
                    responseObject = getResponseFromServer("POST");

                    if (responseObject == null) {
                        SyncEventManager.getInstance().fireNetworkFailed(this);
                    } else {
                        networkSuccessMessage = serviceName + "==" + serviceURL;
                        // The response stays in responseObject, and the tabs are saved on a later
                        // run.
                        SyncEventManager.getInstance().fireNetworkSucceed(this);
                    }
                } else {
                    networkSuccessMessage = serviceName + "==" + serviceURL;

                    SyncEventManager.getInstance().fireWorkerSucceed(this);
                }
            }
        } catch (Exception e) {
            this.exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    // Keeps the access token out of log output.
    private static String maskToken(String url) {
        String token = ApplicationUtil.accessToken;
        if (url == null || token == null || token.isEmpty()) {
            return url;
        }
        // An empty token is skipped because replacing an empty string would insert the mask
        // between every character.
        return url.replace(token, "***");
    }
}
