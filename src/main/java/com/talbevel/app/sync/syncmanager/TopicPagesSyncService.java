/*
 * Builds a request that lists every enrolled course's pages with their modified times, or uses
 * push data instead, and fetches the list of changed pages. It then starts two internal services:
 * a ModuleLockSyncService for page lock conditions and a PageDetailSyncService that receives the
 * page ids joined by commas. The constructor subscribes this object to internal network events.
 * startInternalNetworkHit() submits those two services to the SyncQueueManager pool. The worker
 * succeeds when the page detail service succeeds and fails when it fails, while a lock service
 * failure only records a message. Each terminal path unsubscribes from internal events.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.IModuleLockNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.CategoryQuizStatus;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @class TopicPagesSyncService to download pages of enrolled courses
 */
public class TopicPagesSyncService extends SyncBaseActivity implements Runnable,
        ISyncInternalNetworkSubscriber {
    /**
     * While null, run() fetches the list. Once set, the next run() processes it through
     * processPageList().
     */
    public Object serverResponse = null;
    /**
     * The parsed page entries. The first entry's entityId is read again when the lock service
     * succeeds.
     */
    public ArrayList<CategoryQuizStatus> pages = null;
    /**
     * Passed as the received count of the lock service. Nothing in this class changes it from 0.
     */
    public long lockTime = 0;

    public TopicPagesSyncService() {
        entityClassName = TopicPagesSyncService.class.getSimpleName();
        serviceName = "local_melimucourse_get_pages_List";
        // Subscribing in the constructor means the start and result events of the child services
        // created later reach this object.
        SyncEventManager.getInstance().subscribeToInternalNetwork(this);
        initializeLogger();
    }

    /**
     * @MethodName - parse page list, then start lock status and page detail services
     */
    public void processPageList() throws Exception {
        try {

            pages = ResponseParser.getInstance().parsePageModuleChecksums((SyncRecord) serverResponse);

            // A null or empty list skips both child services, unsubscribes and succeeds at once.
            if (pages != null && !pages.isEmpty()) {

                if (pages != null && !pages.isEmpty()) {
                    try {

                        String seq_no = pages.get(0).entityId;

                        // The lock service gets the whole page list with a total of 1. Its start
                        // event reaches startInternalNetworkHit(), which queues it.
                        IModuleLockNetworkService lockingConditionSyncService = (IModuleLockNetworkService) SyncManager.getInstance().createService(ModuleLockSyncService.class);
                        if (lockingConditionSyncService != null) {
                            lockingConditionSyncService.setContext(getContext());
                            lockingConditionSyncService.setModuleName("page");
                            lockingConditionSyncService.setModuleType("page");
                            lockingConditionSyncService.setEntityList(pages);
                            lockingConditionSyncService.setReceivedCount(lockTime);
                            lockingConditionSyncService.setTotalRecords(1);
                            lockingConditionSyncService.setInput();
                        }
                        SyncEventManager.getInstance().fireStartInternalNetworkService(lockingConditionSyncService);
                    } catch (Exception e) {
                        setException(e);
                        networkFailedMessage = serviceName + serviceURL;
                        throw e;
                    }
                    // Builds the comma list and drops the trailing comma. Example: ids 12 and 15
                    // give "12,15," and then "12,15".
                    String page_list = "";
                    for (int i = 0; i < pages.size(); i++) {
                        // Records progress as a 1-based index, so it ends equal to pages.size().
                        ApplicationUtil.currentDownloadIndex = i + 1;
                        String temCheckList = pages.get(i).entityId;
                        page_list = page_list + temCheckList + ",";
                        printLog.logValue("page list", "data check survey list value in response is--> " + temCheckList);

                    }

                    if (page_list != null && page_list.length() > 1) {
                        page_list = page_list.substring(0, page_list.length() - 1);
                    }
                    // When the joined list is exactly "-1", no detail service is started and the
                    // worker succeeds at once. The lock service fired above has already been
                    // started.
                    if (page_list != null && page_list.equals("-1")) {
                        SyncEventManager.getInstance().unSubscribeToInternalNetwork(this);
                        printLog.logValue("page list", "survey list not exist on server for entityId===> " + entityId);
                        SyncEventManager.getInstance().fireWorkerSucceed(this);
                    } else {

                        try {
                            // The detail service receives the comma-joined id list as its entity
                            // id.
                            IPageNetworkService pageDetailService = (IPageNetworkService) SyncManager.getInstance().createService(PageDetailSyncService.class);
                            if (pageDetailService != null) {
                                pageDetailService.setEntityID(page_list);
                                pageDetailService.setContext(context);
                                pageDetailService.setReceivedCount(0);
                                pageDetailService.setTotalRecords(1);
                                pageDetailService.setInput();
                            }
                            SyncEventManager.getInstance().fireStartInternalNetworkService(pageDetailService);
                        } catch (Exception e) {
                            setException(e);
                            networkFailedMessage = serviceName + serviceURL;
                            throw e;
                        }
                    }
                } else {
                    printLog.logValue("page list", "data check survey list is blank this course does not have page");
                }
            } else {

                printLog.logValue("page list", "data check course list is blank for page");
                SyncEventManager.getInstance().unSubscribeToInternalNetwork(this);
                SyncEventManager.getInstance().fireWorkerSucceed(this);
            }
        } catch (Exception e) {
            networkFailedMessage = serviceName + serviceURL;
            throw e;
        }
    }

    /**
     * @MethodName - create input parameter to hit service
     */
    @Override
    public void createRequestParams() {
        // Each page row becomes "courseId,pageId,modifiedTime" and the rows are joined by "|||". A
        // course with no stored pages sends "courseId,0,0".
        String data = "";
        if (!isFromPush) {
            ArrayList<ArrayList<String>> course_list = new CoursesEntity(context).getCourseAsPerEnrollment();

            if (course_list != null && !course_list.isEmpty()) {

                for (int i = 0; i < course_list.size(); i++) {
                    String cid = course_list.get(i).get(0);
                    // The single column string names two columns, so each row holds page_id at
                    // index 0 and modified_time at index 1.
                    ArrayList<ArrayList<String>> modified_time_list = ApplicationUtil.getInstance().uploadListFromDB("page_list", new String[]{"page_id, modified_time"}, "course_id ='" + cid + "'", context);

                    if (modified_time_list != null && !modified_time_list.isEmpty()) {
                        printLog.logValue("survey list", "page module modified is not blank");
                        for (int j = 0; j < modified_time_list.size(); j++) {

                            ArrayList<String> moduleRow = modified_time_list.get(j);
                            String entityModuleId = moduleRow.get(0);

                            String entityModuleTime = moduleRow.get(1);

                            printLog.logValue("page module list", "page module modified entityModuleId is--> " + entityModuleId
                                    + " entityModuleTime---> " + entityModuleTime);

                            // Example: course 7 with page 3 modified at 100 adds "7,3,100|||".
                            data = data + cid + "," + entityModuleId + "," + entityModuleTime + "|||";
                        }

                    } else {
                        printLog.logValue("page module list", "page module modified there are no page in this course");
                        String entityModuleTime = "0";
                        String entityModuleId = "0";
                        data = data + cid + "," + entityModuleId + "," + entityModuleTime + "|||";
                    }
                }
            }

            // Removes the final "|||". For example, "7,3,100|||" becomes "7,3,100".
            if (data != null && data.length() > 3) {
                data = data.substring(0, data.length() - 3);
            }
        } else {
            // A push-triggered run sends pushDataString as-is instead of reading the database.
            data = pushDataString;
        }

        // With no data, input parameters and serviceURL are left unset, and run() then takes its
        // nothing-to-request branch.
        if (data != null && !data.isEmpty()) {
            printLog.logValue("page list detail", "data check Survey list is--> " + data);
            HashMap<String, String> params = new HashMap<>();
            params.put("wsfunction", "local_melimucourse_get_pages_List");
            params.put("data", data);
            params.put("localdevicetoken", lgnDTO.notes);
            params.put("timestamp", lgnDTO.elapsed + "");
            // Values are wrapped in single quotes and spaces are not encoded, unlike the params
            // map.
            serviceURL = ApplicationConstantBase.SERVICE_URL
                    + "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken
                    + "&moodlewsrestformat=json&wsfunction='" + "local_melimucourse_get_pages_List"
                    + "'&data='" + data + "'&localdevicetoken='" + lgnDTO.notes + "'&timestamp='"
                    + lgnDTO.elapsed + "'";
            setInputParameters(params);
        }
    }

    @Override
    public void run() {
        try {
            if (serverResponse != null) {
                processPageList();
            } else if (getInputParameters() != null && !getInputParameters().equals("")) {
                serverResponse = getResponseFromServer();
                // A failed fetch unsubscribes first, so this object stops receiving child events
                // after reporting failure.
                if (serverResponse == null) {
                    SyncEventManager.getInstance().unSubscribeToInternalNetwork(this);
                    SyncEventManager.getInstance().fireNetworkFailed(this);
                } else {
                    networkSuccessMessage = serviceName + "==" + serviceURL;
                    // The response is kept in serverResponse, and the next run() on this instance
                    // goes to processPageList().
                    SyncEventManager.getInstance().fireNetworkSucceed(this);
                }
            } else {
                networkSuccessMessage = serviceName + "==" + serviceURL;
                SyncEventManager.getInstance().fireWorkerSucceed(this);
            }
        } catch (Exception e) {
            // Catches both fetch errors and the exceptions rethrown by processPageList(),
            // unsubscribes, and reports a network failure.
            setException(e);
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().unSubscribeToInternalNetwork(this);
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }

    }

    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;

    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void updateFileProgress(INetworkService service, boolean isCompleted) {
    }

    /**
     * @param  :- internal service
     * @MethodName - submit page detail and page lock status services to the queue
     */
    @Override
    public void startInternalNetworkHit(INetworkService networkService) {
        // Only the page detail service and the lock service for module type "page" are submitted
        // to the pool. Other services announced through this event are ignored here.
        if (networkService.getServiceName() != null && (networkService.getServiceName().equals("local_melimucourse_get_page_detail")
                || (networkService.getServiceName().equals("local_melimucourse_get_module_locking_conditions") && networkService.getModuleType().equals("page")))) {
            SyncQueueManager.getInstance().submitToPool(networkService);
        }

    }

    /**
     * @param  : service
     * @MethodName - service failed
     */
    @Override
    public synchronized void internalNetworkFailed(INetworkService service) {
        // A page detail failure fails the whole worker and ends the subscription.
        if (service.getServiceName() != null && service.getServiceName().equals("local_melimucourse_get_page_detail")) {
            networkFailedMessage = serviceName + service.getServiceURL();
            SyncEventManager.getInstance().unSubscribeToInternalNetwork(this);
            SyncEventManager.getInstance().fireWorkerFailed(this);
        }

        // A page lock failure only records the failure message and does not end the worker.
        if (service.getServiceName() != null && service.getServiceName().equals("local_melimucourse_get_module_locking_conditions") && service.getModuleType().equals("page")) {
            networkFailedMessage = service.getServiceName() + service.getServiceURL();

        }
    }

    /**
     * @param  : service
     * @MethodName - service succeed
     */
    @Override
    public synchronized void internalNetworkSucceed(INetworkService service) {
        try {
            // Page detail success alone completes the worker, whether or not the lock service has
            // finished.
            if (service.getServiceName() != null && service.getServiceName().equals("local_melimucourse_get_page_detail")) {
                SyncEventManager.getInstance().unSubscribeToInternalNetwork(this);
                SyncEventManager.getInstance().fireWorkerSucceed(this);
            }

            if (service.getServiceName() != null && service.getServiceName().equals("local_melimucourse_get_module_locking_conditions") && service.getModuleType().equals("page")) {
                IModuleLockNetworkService lock_status_service = (IModuleLockNetworkService) service;
                if (lock_status_service.getModuleName().equals("page")) {
                    printLog.logValue("page list", "page lock status downloaded");
                }
                // Reads the first parsed page entry. If its entityId is "-1", this unsubscribes,
                // since no detail result follows in that case.
                String entityListId = pages.get(0).entityId;
                if (entityListId != null && entityListId.equals("-1")) {
                    SyncEventManager.getInstance().unSubscribeToInternalNetwork(this);
                }
            }
        } catch (Exception e) {
            // A handling error is turned into an internal failure of that child service and sent
            // back out through fireInternalNetworkFailed().
            networkFailedMessage = service.getServiceName() + service.getServiceURL();
            setException(e);
            SyncEventManager.getInstance().fireInternalNetworkFailed(service);
        }
    }

}
