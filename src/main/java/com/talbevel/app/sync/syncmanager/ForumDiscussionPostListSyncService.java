/*
 * Syncs forum discussion posts in two passes driven by run(). The constructor subscribes the
 * object to SyncEventManager's internal network events. createRequestParams reads each
 * discussion's stored post checksum for the current user's courses and builds the request, and a
 * first run() posts it and keeps the reply in response. A later run(), with response set, parses
 * the reply, starts one post detail service per discussion the server still has, and counts them
 * in pendingDetailSyncs. Detail results arrive through internalNetworkSucceed and
 * internalNetworkFailed: the worker succeeds when the count reaches zero, and any detail failure
 * fails it at once.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.DatabaseUtils;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.CategoryQuizStatus;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This is used for syncing discussion forum post
 */
public class ForumDiscussionPostListSyncService  extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {

    private ArrayList<CategoryQuizStatus> postListDetailToProcess = new ArrayList<>();
    /**
     * Server reply from the first run(); once it is non-null, run() parses it instead of posting
     * again.
     */
    public Object response = null;
    /**
     * Parsed checksum entries, one per discussion; an entityId of "-1" marks a discussion the
     * server no longer has.
     */
    public ArrayList<CategoryQuizStatus> forumPostCheckSumList = null;
    /**
     * Detail syncs still running, plus one while they are being started.
     */
    private final AtomicInteger pendingDetailSyncs = new AtomicInteger(0);

    public ForumDiscussionPostListSyncService() {
        entityClassName= ForumDiscussionPostListSyncService.class.getSimpleName();
        serviceName = "local_melimucourse_get_discussions_post_checksum";
        // Subscribing lets the worker receive the start and result events of the detail services
        // it launches; the contains check keeps it from being added twice.
        SyncEventManager manager = SyncEventManager.getInstance();
        if (!manager.internalNetworkSubscribers.contains(this)) {
            manager.internalNetworkSubscribers.add(this);
        }
        initializeLogger();
    }

    /**
     * This method will sync discussion post details
     */
    public void syncDiscussionPostDetails() throws Exception {
        try {
            // The reply is cast to SyncRecord; any other type throws ClassCastException, which the
            // outer catch records and rethrows to run().
            forumPostCheckSumList = ResponseParser.getInstance().parseForumPostChecksums((SyncRecord) response);

            if (forumPostCheckSumList != null && !forumPostCheckSumList.isEmpty()) {
                if (forumPostCheckSumList != null && !forumPostCheckSumList.isEmpty()) {
                    // Starting at 1 keeps the count above zero while the loop is still launching
                    // services, so a detail sync that finishes early cannot reach zero and report
                    // success before every discussion has been started. Example with three
                    // entries, one of them "-1": 1, then 2 and 3 for the two started services, 2
                    // after the call below the loop, then 1 and 0 as the two successes arrive.
                    pendingDetailSyncs.set(1);
                    for (int m = 0; m < forumPostCheckSumList.size(); m++) {
                        String discusstionId = forumPostCheckSumList.get(m).entityId;
                        printLog.logValue("forum discussion post list", "data check forum list value in response is--> " + discusstionId);
                        // An entity id of -1 means the item does not exist on the server, so it is not processed further
                        if (discusstionId != null && discusstionId.equals("-1")) {
                            printLog.logValue("forum discussion post list", "forum list not exist on server for entityId===> " + discusstionId);
                            // Missing discussions start no detail sync; success is reported
                            // once after the loop and all detail syncs have finished.
                        } else {
                            String timetoSync = forumPostCheckSumList.get(m).lastTimestamp;
                            try {
                                INetworkService forumPostDetailSyncService = SyncManager.getInstance().createService(ForumDiscussionPostDetailSyncService.class);
                                if (forumPostDetailSyncService != null) {
                                    forumPostDetailSyncService.setEntityID(discusstionId);
                                    forumPostDetailSyncService.setEntityTime(timetoSync);
                                    forumPostDetailSyncService.setContext(getContext());
                                    forumPostDetailSyncService.setInput();
                                    // The count grows only when a service was created and
                                    // configured.
                                    pendingDetailSyncs.incrementAndGet();
                                }
                                // The start event reaches this object's startInternalNetworkHit,
                                // which submits the service to the pool.
                                SyncEventManager.getInstance().fireStartInternalNetworkService(forumPostDetailSyncService);
                            } catch (Exception e) {
                                setException(e);
                                networkFailedMessage = serviceName + serviceURL;
                                // Rethrowing stops the loop; run() then unsubscribes and reports a
                                // network failure.
                                throw e;
                            }
                        }

                    }
                    // Drops the starting guard set before the loop; if every entry was "-1", or
                    // every started detail has already succeeded, this brings the count to zero
                    // and ends the worker.
                    detailSyncFinished();
                } else {
                    printLog.logValue("forum discussion post list", "data check survey list is blank this course does not have survey");
                }
            } else {
                printLog.logValue("forum discussion post list", "data check course list is blank for forum");
                // An empty or unparsable list ends the worker as a blank success with no detail
                // syncs.
                setModuleType("isBlank");
                SyncEventManager.getInstance().fireWorkerSucceed(this);
            }
        } catch(Exception exception){
            networkFailedMessage = serviceName + serviceURL;
            throw exception;
        }
    }

    private void detailSyncFinished() {
        // Only the call that takes the count to exactly zero unsubscribes and reports success, so
        // success is reported once.
        if (pendingDetailSyncs.decrementAndGet() == 0) {
            SyncEventManager manager = SyncEventManager.getInstance();
            if (manager.internalNetworkSubscribers.contains(this)) {
                manager.internalNetworkSubscribers.remove(this);
            }
            SyncEventManager.getInstance().fireWorkerSucceed(this);
        }
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void createRequestParams() {
        // Rows become "discussionId,checksum" pairs joined by "|||" across all courses; for
        // example, discussions 12 (checksum a1) and 34 (b2) give "12,a1|||34,b2|||" before the
        // trailing separator is cut.
        StringBuilder requestParam = new StringBuilder();
        String requestParamString = "";
        // Only courses linked to the current user in course_user are read; the user id is escaped
        // as an SQL string literal.
        String discussionListQuery = "Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = "
                +DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId));
        printLog.logValue("forum discussion post course content sync ", "topic forum discussion post course query for course id is---->" + discussionListQuery);
        ArrayList<ArrayList<String>> discussionDetailCourseList = ApplicationUtil.getInstance().selectListFromQuery(
                discussionListQuery, context);
        if (discussionDetailCourseList != null && !discussionDetailCourseList.isEmpty()) {
            // The shared static progress fields are updated per course, as a 1-based index over
            // the course total.
            ApplicationUtil.totalDataSize = discussionDetailCourseList.size();
            for (int index = 0; index < discussionDetailCourseList.size(); index++) {
                ApplicationUtil.currentDownloadIndex = index + 1;
                String courseId = discussionDetailCourseList.get(index).get(0);
                ArrayList<ArrayList<String>> discussionIdList = null;
                String whereClause = "course=" + DatabaseUtils.sqlEscapeString(String.valueOf(courseId));
                discussionIdList = ApplicationUtil.getInstance().uploadListFromDB(
                        "forum_discusstion",
                        new String[]{"server_discussion_id", "forum_discussion_post_checksum"}, whereClause, context);
                if (discussionIdList != null && discussionIdList.size() > 0) {

                    String checkSum = "";
                    for (int i = 0; i < discussionIdList.size(); i++) {
                        ArrayList<String> values = discussionIdList.get(i);
                        String discussionId = values.get(0);
                        String timetoSync = values.get(1);
                        checkSum = checkSum + timetoSync + "";
                        requestParam.append(discussionId).append(",").append(timetoSync).append("|||");
                    }
                } else {
                    printLog.logValue("forum discussion post course content sync ", "there are no forum discussions");
                }

            }
            requestParamString = requestParam.toString();

            if (!(requestParamString == null)) {
                // Removes the trailing "|||" left by the last pair.
                if (requestParamString.length() > 3) {
                    requestParamString = requestParamString.substring(0,
                            requestParamString.length() - 3);
                }
            }
        }
        // With no discussions, no input parameters are set, so run() finds none and reports a
        // blank success without calling the server.
        if(requestParamString == null || requestParamString.isEmpty())
        {
            return;
        }
        printLog.logValue("forum disucssion post list detail","data check forum list is--> "+requestParamString);
        HashMap<String, String> queryParam = new HashMap<>();
        queryParam.put("wsfunction", "local_melimucourse_get_discussions_post_checksum");
        queryParam.put("data",requestParamString);
        queryParam.put("localdevicetoken", lgnDTO.notes);
        queryParam.put("timestamp",lgnDTO.elapsed+"");
        StringBuilder query = new StringBuilder();
        // serviceURL repeats the same parameters in URL form; this class uses it in its success
        // and failure messages.
        query.append(ApplicationConstantBase.SERVICE_URL).append("/webservice/rest/server.php?wstoken=")
                .append(ApplicationUtil.accessToken).append("&moodlewsrestformat=json&wsfunction=")
                .append("local_melimucourse_get_discussions_post_checksum").append("&data=")
                .append(requestParamString).append("&localdevicetoken=")
                .append(lgnDTO.notes).append("&timestamp=").append(lgnDTO.elapsed);

        serviceURL = query.toString();
        setInputParameters(queryParam);
    }

    @Override
    public synchronized void internalNetworkFailed(INetworkService networkService) {
        try {
            // Only post detail failures are handled; one failure ends the worker at once, whatever
            // other detail syncs are still running.
            if (networkService.getServiceName()!=null && networkService.getServiceName().equals(ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL)) {
                networkFailedMessage = networkService.getServiceName()+networkService.getServiceURL();
                // A failed detail sync ends the worker. It unsubscribes, as its count of running
                // detail syncs can no longer reach zero, so later syncs' events do not reach it.
                SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
                SyncEventManager.getInstance().fireWorkerFailed(ForumDiscussionPostListSyncService.this);
            }

        } catch (Exception e) {
            // If handling the event itself throws, the worker is still reported as failed.
            networkFailedMessage = networkService.getServiceName()+networkService.getServiceURL();
            SyncEventManager.getInstance().fireWorkerFailed(ForumDiscussionPostListSyncService.this);
        }
    }

    @Override
    public synchronized void internalNetworkSucceed(final INetworkService networkService) {
        // The last post detail success unsubscribes the service and reports the worker as
        // succeeded.
        try {
            // Each successful post detail service lowers the running count by one.
            if (networkService.getServiceName()!=null && networkService.getServiceName().equals(ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL)) {
                    detailSyncFinished();
            }
        } catch (Exception e) {
            networkFailedMessage = networkService.getServiceName()+networkService.getServiceURL();
            setException(e);
            // An error while handling a success becomes a failure event for that service; that
            // event comes back through internalNetworkFailed and fails the worker.
            SyncEventManager.getInstance().fireInternalNetworkFailed(networkService);
        }
    }

    @Override
    public void run() {
        try {
            if (response != null) {
                syncDiscussionPostDetails();
            } else {
                // Empty input means createRequestParams found nothing to send, so the worker
                // finishes as blank without a request.
                if(getInputParameters() == null || getInputParameters().equals(""))
                {
                    setModuleType("isBlank");
                    networkSuccessMessage = serviceName+"=="+serviceURL;
                    SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
                    SyncEventManager.getInstance().fireWorkerSucceed(this);
                    return;
                }
                // The reply is only stored here and announced with fireNetworkSucceed; parsing
                // waits for a later run() with response set.
                response = getResponseFromServer("POST");
                if (response == null) {
                    SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
                    SyncEventManager.getInstance().fireNetworkFailed(this);
                } else {
                    networkSuccessMessage = serviceName+"=="+serviceURL;
                    SyncEventManager.getInstance().fireNetworkSucceed(this);
                }
            }
        } catch (Exception e) {
            // Exceptions rethrown by syncDiscussionPostDetails also land here, so parse and start
            // errors are reported as network failures after unsubscribing.
            setException(e);
            networkFailedMessage = serviceName+serviceURL;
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
        // Only services with the post detail name are submitted to the pool from start events.
        if (service.getServiceName()!=null &&service.getServiceName().equals(ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL)) {
            SyncQueueManager.getInstance().submitToPool(service);
        }
    }

    @Override
    public void updateFileProgress(INetworkService service, boolean dataReceived) {}


}
