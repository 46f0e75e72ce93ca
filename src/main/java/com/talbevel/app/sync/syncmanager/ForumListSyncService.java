/*
 * Syncs the forum lists of the user's enrolled courses in two passes driven by run().
 * createRequestParams sends each stored forum's modified time per course, and a first run() posts
 * it and keeps the reply in response. A later run() hands the reply to processForumList, which
 * starts one module lock sync for the whole list and one detail sync per forum the server still
 * has. The constructor subscribes the object to SyncEventManager's internal events. Detail results
 * come back through internalNetworkSucceed and internalNetworkFailed, which mark the forum done in
 * forumDetailList, save changed forums with saveForum, and end the worker once
 * isForumListDownloadSucceed sees every forum marked done.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.activitywallactivity.ForumCreationActivity;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.IModuleLockNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.api.model.AssignmentGradeDTO;
import app.api.model.CategoryQuizStatus;
import app.api.model.OptionItem;
import app.api.model.RecordListResponse;
import app.api.model.SyncRecord;
import app.notification.NotificationEntity2;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is used for get latest forum list details and then
 * it fires for getting sub detail instances.
 */
public class ForumListSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {

    private ArrayList<CategoryQuizStatus> requestParamList = new ArrayList<>();
    /**
     * Parsed checksum entries. Their downloaded flags, set by markForumDone or for "-1" entries,
     * are the completion state that every event handler reads.
     */
    public ArrayList<CategoryQuizStatus> forumDetailList = null;
    /**
     * Server reply from the first run(); when it is non-null, run() processes it instead of
     * posting.
     */
    public Object response = null;
    /**
     * Passed unchanged to the module lock service as its last sync time.
     */
    public long lastSyncTime = 0;
    public ForumListSyncService() {
        entityClassName= ForumListSyncService.class.getSimpleName();
        serviceName = "local_melimucourse_get_forums_List";
        SyncEventManager manager = SyncEventManager.getInstance();
        // Subscribing lets the worker receive its child services' start and result events; the
        // contains check prevents a double subscription.
        if (!manager.internalNetworkSubscribers.contains(this)) {
            manager.internalNetworkSubscribers.add(this);
        }
        initializeLogger();
    }

    /**
     * Parses the forum checksum response and starts the module lock sync
     * and the forum detail sync for each forum.
     * @throws Exception
     */
    public synchronized void processForumList() throws Exception {
        try {
            // The reply is cast to SyncRecord; a wrong type throws, and the outer catch rethrows
            // it to run(), which reports a network failure.
            forumDetailList = ResponseParser.getInstance().parseForumChecksums((SyncRecord) response);
            // One OptionItem is shared by every detail service created in the loop. Each loop pass
            // overwrites its fields, so all the services may end up seeing the values of the last
            // forum.
            OptionItem forumListDetailRecord = new OptionItem();
            if (forumDetailList != null && !forumDetailList.isEmpty()) {
                if (forumDetailList != null && !forumDetailList.isEmpty()) {

                    // Module locking conditions are requested once for the whole forum list
                    try {
                        String defaultCmId = forumDetailList.get(0).entityId;
                        // A single module lock service covers every forum in the list. Its module
                        // name and type are "forum" so that the handlers below recognise its
                        // events, and its hit number starts at 1.
                        IModuleLockNetworkService moduleLockingSyncService = (IModuleLockNetworkService) SyncManager.getInstance().createService(ModuleLockSyncService.class);
                        if (moduleLockingSyncService != null) {
                            moduleLockingSyncService.setContext(getContext());
                            moduleLockingSyncService.setModuleName("forum");
                            moduleLockingSyncService.setModuleType("forum");
                            moduleLockingSyncService.setEntityList(forumDetailList);
                            moduleLockingSyncService.setLastSyncTime(lastSyncTime);
                            moduleLockingSyncService.setHitNumber(1L);
                            moduleLockingSyncService.setInput();
                        }
                        // The start event reaches startInternalNetworkHit, which submits the
                        // service to the pool.
                        SyncEventManager.getInstance().fireStartInternalNetworkService(moduleLockingSyncService);
                    } catch (Exception e) {
                        setException(e);
                        networkFailedMessage = serviceName + serviceURL;
                        throw e;
                    }

                    for (int m = 0; m < forumDetailList.size(); m++) {
                        String cmId = forumDetailList.get(m).entityId;
                        String courseId = forumDetailList.get(m).courseId;
                        String code = forumDetailList.get(m).code;
                        forumListDetailRecord.name = courseId;
                        forumListDetailRecord.code = code;
                        forumListDetailRecord.type = "forum";
                        printLog.logValue("forum list", "data check forum list value in response is--> " + cmId);
                        // An entity id of -1 means the forum does not exist on the server, so it is not processed further
                        if (cmId != null && cmId.equals("-1")) {
                            // A forum the server no longer has counts as done at once, so it
                            // cannot hold back completion.
                            forumDetailList.get(m).downloaded = "true";
                            printLog.logValue("forum list", "forum list not exist on server for entityId===> " + cmId);
                            // If every forum is now done, for example when all entries are "-1",
                            // the worker unsubscribes and succeeds here, before the loop ends.
                            if (isForumListDownloadSucceed()) {
                                SyncEventManager manager = SyncEventManager.getInstance();
                                if (manager.internalNetworkSubscribers.contains(this)) {
                                    manager.internalNetworkSubscribers.remove(this);
                                }
                                SyncEventManager.getInstance().fireWorkerSucceed(this);
                            }
                        } else {
                            try {
                                INetworkService forumDetailSyncService = SyncManager.getInstance().createService(ForumDetailSyncService.class);
                                if (forumDetailSyncService != null) {
                                    forumDetailSyncService.setEntityID(cmId);
                                    // The event handlers match module type "forum", together with
                                    // the detail service name, to tell this worker's detail
                                    // results from those of other modules.
                                    forumDetailSyncService.setModuleType("forum");
                                    forumDetailSyncService.setEntityDTO(forumListDetailRecord);
                                    forumDetailSyncService.setContext(getContext());
                                    forumDetailSyncService.setInput();
                                }
                                SyncEventManager.getInstance().fireStartInternalNetworkService(forumDetailSyncService);
                            } catch (Exception e) {
                                setException(e);
                                networkFailedMessage = serviceName + serviceURL;
                                // Rethrowing stops the loop; forums not yet started stay unmarked.
                                throw e;
                            }
                        }
                    }
                } else {
                    printLog.logValue("forum list", "data check survey list is blank this course does not have survey");
                }
            } else {
                printLog.logValue("forum list", "data check course list is blank for forum");
                // An empty or unparsable list ends the worker at once as a success.
                SyncEventManager.getInstance().fireWorkerSucceed(this);

            }
        } catch (Exception exception) {
            networkFailedMessage = serviceName + serviceURL;
            throw exception;
        }
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void createRequestParams() {
        // Courses come from the enrolment query; each stored forum supplies its server id and
        // modified_time for the request.
        ArrayList<ArrayList<String>> courseList = new CoursesEntity(context).getCourseAsPerEnrollment();
        StringBuilder requestParam = new StringBuilder();
        if (courseList != null && !courseList.isEmpty()) {
            String courseId = "";
            for (int index = 0; index < courseList.size(); index++) {
                courseId = courseList.get(index).get(0);
                ArrayList<ArrayList<String>> forumList = ApplicationUtil.getInstance().uploadListFromDB("forum", new String[]{"server_forum_id","modified_time"}, "course=" + DatabaseUtils.sqlEscapeString(String.valueOf(courseId)), context);
                if (forumList != null && !forumList.isEmpty()) {
                    String checkSum = "";
                    for (int i = 0; i < forumList.size(); i++) {
                        ArrayList<String> values = forumList.get(i);
                        String cmId = values.get(0);
                        String timetoSync = values.get(1);
                        checkSum = checkSum + timetoSync + "";
                        // Each forum adds "courseId,cmId,modifiedTime|||". Example: course 5 with
                        // forum 10 (time 100) and course 6 with no forums give
                        // "5,10,100|||6,0,0|||", which is cut to "5,10,100|||6,0,0" below.
                        requestParam.append(courseId).append(",").append(cmId).append(",").append(timetoSync).append("|||");
                    }
                } else {
                    printLog.logValue("course content sync ", "topic forum list no in database");
                    // A course with no stored forums is still sent, with 0 as both forum id and
                    // time, so it is part of the request.
                    requestParam.append(courseId).append(",").append(0).append(",").append(0).append("|||");
                }
            }
            String requestParamString = requestParam.toString();
            if (!(requestParamString == null)) {
                // Strips the trailing "|||".
                if (requestParamString.length() > 3) {
                    requestParamString = requestParamString.substring(0,
                            requestParamString.length() - 3);
                }
            }
            // With nothing to send, the input parameters stay unset and run() succeeds without a
            // request; with no enrolled courses this whole block is skipped, with the same result.
            if (requestParamString == null || requestParamString.isEmpty()) {
                return;
            }
            printLog.logValue("forum list detail", "data check forum list is--> " + requestParamString);
            HashMap<String, String> queryParam = new HashMap<>();
            queryParam.put("wsfunction", "local_melimucourse_get_forums_List");
            queryParam.put("data", requestParamString);
            queryParam.put("localdevicetoken", lgnDTO.notes);
            queryParam.put("timestamp", lgnDTO.elapsed + "");
            // The service version is sent both in the parameter map and in the URL.
            queryParam.put("wsmelimuserviceversion", "v2");
            StringBuilder query = new StringBuilder();
            query.append(ApplicationConstantBase.SERVICE_URL).append("/webservice/rest/server.php?wstoken=")
                    .append(ApplicationUtil.accessToken).append("&moodlewsrestformat=json&wsfunction=")
                    .append("local_melimucourse_get_forums_List").append("&localdevicetoken=")
                    .append(lgnDTO.notes).append("&timestamp=").append(lgnDTO.elapsed)
                    .append("&data=").append(requestParamString).append("&wsmelimuserviceversion=v2");
            // serviceURL mirrors the parameters in URL form and is used in this class's messages.
            serviceURL = query.toString();
            setInputParameters(queryParam);
        }


    }

    /**
     * Marks the forum whose entity id matches the service as done
     * and returns its index, or -1 when it is not in the list.
     */
    public final int markForumDone(INetworkService networkService){
        // Linear search in which only the first entry with the service's entity id is marked.
        // Example: ids ["7","9"] and a service for "9" mark the second entry and return 1. The
        // service's entity id must be non-null, or equals throws.
        int returnValue = -1;
        if (forumDetailList != null) {
            for (int index = 0; index < forumDetailList.size(); index++) {
                CategoryQuizStatus syncRecordResponse = forumDetailList.get(index);
                if (networkService.getEntityId().equals(syncRecordResponse.entityId)) {
                    forumDetailList.get(index).downloaded = "true";
                    returnValue = index;
                    break;
                }
            }
        }
        return returnValue;
    }

    /**
     * Returns true when every forum in the list has been marked done.
     */
    public final boolean isForumListDownloadSucceed(){
        // Returns false for a null or empty list; otherwise it returns true only if each entry's
        // downloaded is exactly "true". Example: ["true", null] gives false at the second entry,
        // while ["true","true"] gives true.
        boolean returnValue = false;
        if (forumDetailList != null && !forumDetailList.isEmpty()){
            for (int i = 0; i < forumDetailList.size(); i++){
                CategoryQuizStatus forum = forumDetailList.get(i);
                if (!(forum.downloaded != null && forum.downloaded.equals("true"))){
                    returnValue = false;
                    break;
                }
                returnValue = true;
            }
        }
        return returnValue;
    }


    @Override
    public synchronized void internalNetworkFailed(INetworkService networkService) {
        try {
            // Detail services are identified by the assignment detail list service name plus
            // module type "forum". A failed forum detail is still marked done, so one failure does
            // not stop the worker: it succeeds once the rest finish, without saving the failed
            // forum. A null module type throws, and the catch fails the worker.
            if (networkService.getServiceName() != null && networkService.getServiceName().equals(ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST) && networkService.getModuleType().equals("forum")) {
                networkFailedMessage = networkService.getServiceName()+networkService.getServiceURL();
                markForumDone(networkService);
                if (isForumListDownloadSucceed()) {
                    SyncEventManager manager = SyncEventManager.getInstance();
                    if (manager.internalNetworkSubscribers.contains(this)) {
                        manager.internalNetworkSubscribers.remove(this);
                    }
                    SyncEventManager.getInstance().fireWorkerSucceed(ForumListSyncService.this);
                }
            }
            // A module lock failure is only recorded in the message; it does not affect
            // completion.
            if (networkService.getServiceName() != null && networkService.getServiceName().equals("local_melimucourse_get_module_locking_conditions") && networkService.getModuleType().equals("forum")) {
                networkFailedMessage = networkService.getServiceName()+networkService.getServiceURL();
            }
        } catch (Exception e) {
            networkFailedMessage = networkService.getServiceName()+networkService.getServiceURL();
            // Any error while handling a failure event fails the worker.
            SyncEventManager.getInstance().fireWorkerFailed(ForumListSyncService.this);
        }
    }

    @Override
    public synchronized void internalNetworkSucceed(final INetworkService networkService) {
        try {
            if (networkService.getServiceName() != null && networkService.getServiceName().equals(ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST) && networkService.getModuleType().equals("forum")) {
                // The detail result is cast to AssignmentGradeDTO; a different type throws and is
                // handled by the catch below.
                AssignmentGradeDTO returnObject = (AssignmentGradeDTO) networkService.getServiceResponse();
                if (forumDetailList != null && forumDetailList.size() > 0) {
                    // Marking comes before the save, so the forum counts as done even when saving
                    // is skipped or throws.
                    int index = markForumDone(networkService);

                    if (index > -1) {
                        String updatedTime = "";
                        String code = "";
                        String courseId = "";
                        String instanceId = "";
                        String sequence = "";
                        String visible = "";
                        // Modified time, course, sequence and visibility come from the checksum
                        // list entry, not from the detail reply, and are stored with the forum.
                        updatedTime = forumDetailList.get(index).timeModified;
                        code = forumDetailList.get(index).code;
                        courseId = forumDetailList.get(index).courseId;
                        instanceId = forumDetailList.get(index).instanceId;
                        sequence = forumDetailList.get(index).sequence;
                        visible = forumDetailList.get(index).visible;

                        // The forum is saved only when the reply reports success and its trimmed
                        // local checksum equals the server checksum; otherwise only the success
                        // message changes. A null status throws and ends in the catch.
                        if (returnObject != null && returnObject.status.trim().equals("success") && returnObject.localChecksum != null && returnObject.localChecksum.trim().equals(returnObject.serverChecksum)) {
                                printLog.logValue("course content sync ", "forum list values save course is called is---status is--->" + returnObject.status);
                                boolean isRegularSyc = ApplicationConstantBase.isRegularSyc;
                                // A save error throws to the catch, which turns it into a failure
                                // event for this service; the forum is already marked done at that
                                // point.
                                saveForum(returnObject, updatedTime, courseId, sequence, visible);

                            workerSuccessMessage = "local_melimucourse_get_forums_List " + updatedTime;
                        } else {
                            printLog.logValue("course content sync ", "forum list values save course is not  called ");
                            workerSuccessMessage = "local_melimucourse_get_forums_List " + updatedTime + " forum checksum save topic is not  called log message";
                        }
                        // Completion is checked after every detail result, whether the forum was
                        // saved or not.
                        if (isForumListDownloadSucceed()) {
                            SyncEventManager manager = SyncEventManager.getInstance();
                            if (manager.internalNetworkSubscribers.contains(this)) {
                                manager.internalNetworkSubscribers.remove(this);
                            }
                            SyncEventManager.getInstance().fireWorkerSucceed(ForumListSyncService.this);
                        } else {
                            printLog.logValue("course sync detail sync ", "else network succeed forum list sync");
                        }
                    } else if (index == -1) {
                        MLog.warn("forum list response detail received index is -1 so marking it failed");
                        SyncEventManager manager = SyncEventManager.getInstance();
                        if (manager.internalNetworkSubscribers.contains(this)) {
                            manager.internalNetworkSubscribers.remove(this);
                        }
                        SyncEventManager.getInstance().fireWorkerFailed(ForumListSyncService.this);
                    }
                }
            }
            if (networkService.getServiceName() != null && networkService.getServiceName().equals("local_melimucourse_get_module_locking_conditions") && networkService.getModuleType().equals("forum")) {
                // The module lock reply only shapes the success message; no forum data is changed
                // here.
                RecordListResponse syncRecordResponse = (RecordListResponse) ((IPageNetworkService) networkService).getServiceResponse();
                if (syncRecordResponse != null) {
                    if (syncRecordResponse.code.trim().equals("success") && syncRecordResponse.title != null && syncRecordResponse.title.trim().equals(syncRecordResponse.extra)) {
                        printLog.logValue("Entity Id ", "Entity Id -----> " + entityId);
                        workerSuccessMessage = "local_melimucourse_get_module_locking_conditions " + syncRecordResponse;
                    } else {
                        printLog.logValue("forum list", "forum list values save course is not  called ");
                        workerSuccessMessage = "local_melimucourse_get_forums_List ==== " + syncRecordResponse + " forum checksum called log message";
                    }
                }
                // If the list's first entry is "-1", no detail services were started for it, and
                // the worker ends here once every forum is marked done, unless processForumList
                // already ended it (and unsubscribed).
                // forumDetailList is not null-checked here.
                String firstEntityId = forumDetailList.get(0).entityId;
                if (firstEntityId != null && firstEntityId.equals("-1") && isForumListDownloadSucceed()) {
                    SyncEventManager manager = SyncEventManager.getInstance();
                    if (manager.internalNetworkSubscribers.contains(this)) {
                        manager.internalNetworkSubscribers.remove(this);
                        SyncEventManager.getInstance().fireWorkerSucceed(ForumListSyncService.this);
                    }
                }

            }
        } catch (Exception e) {
            networkFailedMessage = networkService.getServiceName()+networkService.getServiceURL();
            setException(e);
            // An error while handling a success is re-sent as a failure event for the same
            // service, so a detail error reaches internalNetworkFailed and the forum is marked
            // done there.
            SyncEventManager.getInstance().fireInternalNetworkFailed(networkService);
        }
    }

    @Override
    public void run() {
        try {
            if (response != null) {
                processForumList();
            } else {
                // No input means createRequestParams had nothing to send, so the worker succeeds
                // without a request.
                if (getInputParameters() == null || getInputParameters().equals("")) {
                    networkSuccessMessage = serviceName + "==" + serviceURL;
                    SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
                    SyncEventManager.getInstance().fireWorkerSucceed(this);
                    return;
                }
                // The reply is stored and announced; processing waits for a later run() with
                // response set.
                response = getResponseFromServer("POST");
                if (response == null) {
                    SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
                    SyncEventManager.getInstance().fireNetworkFailed(this);
                } else {
                    networkSuccessMessage = serviceName + "==" + serviceURL;
                    SyncEventManager.getInstance().fireNetworkSucceed(this);
                }
            }
        } catch (Exception e) {
            // Exceptions rethrown by processForumList end up here as a network failure after
            // unsubscribing.
            setException(e);
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    @Override
    public void setException(final Exception e) {
        this.exceptionMessage = e;
    }

    @Override
    public void startInternalNetworkHit(INetworkService service) {
        // && binds tighter than ||, so this submits detail list services and module lock services,
        // each only when its module type is "forum"; the outer null check covers both names.
        if (service.getServiceName() != null && (service.getServiceName().equals(ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST) && service.getModuleType().equals("forum") || service.getServiceName().equals("local_melimucourse_get_module_locking_conditions") && service.getModuleType().equals("forum"))) {
            SyncQueueManager.getInstance().submitToPool(service);
        }
    }

    /**
     * This method is used to save the forum details
     * on the basis of response
     * @throws Exception
     */
    public synchronized void saveForum(final AssignmentGradeDTO assignmentDTO, final String updatedTime, final String courseId, String sequence,String visible) throws Exception {
        try {
            // intro is stored empty in every case, and the name passes through
            // ApplicationUtil.updateHtmltxt.
            ContentValues values = new ContentValues();
            values.put("cmid", assignmentDTO.cmId);
            values.put("url", assignmentDTO.url);
            values.put("course", courseId);
            values.put("type", assignmentDTO.type);
            values.put("name", ApplicationUtil.updateHtmltxt(assignmentDTO.name));
            values.put("intro", "");
            values.put("modified_time", updatedTime);
            values.put("sequence", sequence);
            values.put("visible", visible);

            // The forum row is matched by server id, escaped as an SQL string literal. An existing
            // row is updated; otherwise a new row is inserted with server_forum_id added.
            String selectQuery = "server_forum_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(assignmentDTO.serverId));
            ArrayList<ArrayList<String>> forumList = ApplicationUtil.getInstance().uploadListFromDB("forum", null, selectQuery, context);
            printLog.logValue("course content sync ", "inside forum saving MESSAGE DETAIL SIZE " + forumList);
            // Course id and modified time are copied into the reply object before it is handed to
            // the notification below.
            assignmentDTO.courseId = courseId;
            assignmentDTO.modifiedTime = updatedTime;
            // The notification is created for ForumCreationActivity in both cases; only its type
            // string tells an update from a creation.
            NotificationEntity2 notification = ActivitySaver.getInstance().createActivity(ForumCreationActivity.class);
            if (forumList != null && !forumList.isEmpty()) {
                notification.setType("ForumUpdateActivity");
                ApplicationUtil.getInstance().updateDataInDB("forum", values, context, selectQuery, null);
            } else {
                notification.setType("ForumCreationActivity");
                values.put("server_forum_id", assignmentDTO.serverId);
                ApplicationUtil.getInstance().saveCourseInDB("forum", null, values, context);
            }

            if (notification != null) {
                // The notification is shown in the summary but not as a notification, is unseen,
                // and carries event type "forum_created_at_server" even for updates.
                notification.setShowAsNotification(0);
                notification.setShowAsSummary(1);
                notification.isSeen(false);
                notification.setEventType("forum_created_at_server");
                notification.inputData(assignmentDTO, context);
                ActivityDispatcher.getInstance().dispatchActivity(notification);
            }

        } catch (Exception e) {
            // Errors are rethrown unchanged to internalNetworkSucceed, whose catch reports a
            // failure for the detail service.
            throw e;
        }
    }

    @Override
    public void updateFileProgress(INetworkService service, boolean dataReceived) {

    }

}
