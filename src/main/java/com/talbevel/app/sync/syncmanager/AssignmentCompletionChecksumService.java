/*
 * Asks the server for assignment submission status by sending the locally stored assignment
 * checksum of every topic, then starts one AssignmentCompletionDetailService for each course and
 * topic the server reports. The first run sends the parameters set by createRequestParams and
 * keeps the raw reply in responseData. A later run with responseData set parses it into entries
 * and starts the detail calls. Each detail reply comes back through internalNetworkSucceed or
 * internalNetworkFailed, which mark the matching entry "true". Once every entry is "true", the
 * worker leaves the subscriber list and reports success.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AssignmentItem;
import app.api.model.CategoryQuizStatus;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

public class AssignmentCompletionChecksumService extends
        SyncBaseActivity implements Runnable,
        ISyncInternalNetworkSubscriber {

    /**
     * Raw server reply from the first run. Once it is non-null, run parses it instead of calling
     * the server again.
     */
    public Object responseData = null;
    /**
     * One entry per course and topic pair returned by the server. markEntryCompleted sets an
     * entry's status to "true" when that topic's detail call has come back, whether the call
     * worked or not.
     */
    public ArrayList<CategoryQuizStatus> entries = new ArrayList<>();

    public AssignmentCompletionChecksumService() {
        entityClassName = AssignmentCompletionChecksumService.class.getSimpleName();
        serviceName = ApplicationConstantBase.GET_ASSIGNMENT_SUBMIT_STATUS_CHECKSUM;
        // Adds this instance to the internal network subscriber list only once, so a repeated
        // construction cannot register it twice.
        if (!SyncEventManager.getInstance().internalNetworkSubscribers
                .contains(this)) {
            SyncEventManager.getInstance().internalNetworkSubscribers.add(this);
        }
        initializeLogger();
        setIsPrior(true);
    }

    /**
     * Scans until the first status that is not exactly "true", and a null status also stops the
     * scan. Statuses ["true", null, "true"] give false at index 1. An empty list also gives false,
     * because the flag starts false and the loop never runs.
     */
    public final boolean allEntriesSucceeded() {
        boolean allSucceeded = false;
        for (int j = 0;
             j < entries.size();
             j++) {
            String status = entries.get(j).status;
            if (status != null && status.equals("true")) {
                allSucceeded = true;
            } else {
                allSucceeded = false;
                break;
            }
        }
        return allSucceeded;
    }

    /**
     * For an entry with courseId "-1", the worker unsubscribes and reports success at once, but
     * the loop carries on with any later entries. Any exception is stored in exceptionMessage and
     * networkFailedMessage and rethrown to run, which reports a network failure.
     */
    public void processResponseEntries() throws Exception {
        try {
            // Replaces entries outright, so statuses from an earlier parse are lost. The cast
            // requires responseData to be a SyncRecord.
            this.entries = ResponseParser.getInstance().parseAssignmentChecksums((SyncRecord) responseData);
            if (this.entries != null && !this.entries.isEmpty()) {
                for (int i = 0;
                     i < entries.size();
                     i++) {
                    String courseId = entries.get(i).courseId;
                    if (courseId != null && courseId.equals("-1")) {
                        printLog.logValue("course content sync ", "user assignment completion updatedCourseID " + courseId);
                        if (SyncEventManager.getInstance().internalNetworkSubscribers
                                .contains(this)) {
                            SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
                        }
                        SyncEventManager.getInstance().fireWorkerSucceed(this);
                    } else {
                        String topicId = entries.get(i).topicId;
                        try {
                            // The detail service carries courseId as its entity id and topicId as
                            // its data string. Replies are later matched back to entries by that
                            // data string alone.
                            INetworkService assignmentCompletionDetailService = SyncManager.getInstance().createService(AssignmentCompletionDetailService.class);
                            if (assignmentCompletionDetailService != null) {
                                assignmentCompletionDetailService.setEntityID(courseId);
                                assignmentCompletionDetailService.setContext(getContext());
                                assignmentCompletionDetailService.setDataString(topicId);
                                assignmentCompletionDetailService.setInput();
                            }
                            SyncEventManager.getInstance().fireStartInternalNetworkService(assignmentCompletionDetailService);
                        } catch (Exception e) {
                            this.exceptionMessage = e;
                            this.networkFailedMessage = this.serviceName + this.serviceURL;
                            throw e;
                        }
                    }
                }
            }
        } catch (Exception e) {
            this.exceptionMessage = e;
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            throw e;
        }
    }

    /**
     * Writes each assignment to activities_users, keyed on the current user id and the item's
     * server id. An existing row is updated, otherwise a row is inserted. Before every item it
     * checks for an access token and a connection, and it returns false as soon as either is
     * missing, leaving earlier items written. It returns true once at least one item was written;
     * an empty list returns false.
     */
    public final synchronized boolean saveAssignmentsToDb(ArrayList<AssignmentItem> assignments) throws Exception {
        boolean saved = false;
        for (int i = 0; i < assignments.size(); i++) {
            if (ApplicationUtil.accessToken == null
                    || ApplicationUtil.accessToken.equals("")
                    || !ApplicationUtil.checkInternetConn(context)) {
                return false;
            }
            AssignmentItem item = assignments.get(i);
            ContentValues cv = new ContentValues();
            printLog.logValue("course content sync ", "assignment list value submit save data called for====> serverId--> " + item.serverId);
            cv.put("user_id", item.userId);
            cv.put("server_id", item.serverId);
            cv.put("submitstatus", item.submitStatus);
            cv.put("cmid", item.cmid);
            ArrayList<ArrayList<String>> activityData = new ArrayList();
            // Only server_id is read back, because any returned row is enough to choose update
            // over insert.
            activityData = ApplicationUtil.getInstance().uploadListFromDB("activities_users", new String[]{"server_id"}, "user_id = " + sqlQuote(ApplicationUtil.userId) + " AND server_id = " + sqlQuote(item.serverId), context);
            if (activityData == null || activityData.isEmpty()) {
                ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, cv, context);
            } else {
                ApplicationUtil.getInstance().updateDataInDB("activities_users", cv, context, "user_id = " + sqlQuote(ApplicationUtil.userId) + " AND server_id = " + sqlQuote(item.serverId), null);
            }
                saved = true;
        }
        return saved;
    }


    /**
     * Builds one data string covering every topic of every course the current user is enrolled in.
     * For example, course 5 with topic 12 (stored checksum abc) and topic 13 (no stored row) gives
     * "5,12,abc|||5,13,0" after the trailing separator is cut. Courses without topics add nothing.
     * Request parameters are set only when the string ends up non-empty.
     */
    @Override
    public void createRequestParams() {
        // Entries are "courseId,topicId,checksum" joined by "|||"
        String checksumArray = "";
        String query = "Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  " +
                "where cu.user_id = " + sqlQuote(ApplicationUtil.userId);
        printLog.logValue("course content sync ", " topic assignment list query for course id is---->" + query);
        ArrayList<ArrayList<String>> data = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                String courseId = data.get(i).get(0);
                ArrayList<ArrayList<String>> topicdata = ApplicationUtil.getInstance().uploadListFromDB("topic", new String[]{"topic_server_id", "topic_name"}, "course_server_id=" + sqlQuote(courseId), context);
                if (topicdata != null && topicdata.size() > 0) {
                    for (int j = 0; j < topicdata.size(); j++) {

                        String topicId = topicdata.get(j).get(0);
                        ArrayList<ArrayList<String>> checkSumFromDB = ApplicationUtil.getInstance().uploadListFromDB("activities_checksum", new String[]{"activity_user_checksum"}, "topic_id=" + sqlQuote(topicId) + " and course_id=" + sqlQuote(courseId) + " and " +
                                "activity_type='assignment' and user_id=" + sqlQuote(ApplicationUtil.userId), context);
                        if (checkSumFromDB != null && !checkSumFromDB.isEmpty()) {
                            // Each stored checksum row adds its own entry, so two rows for one
                            // topic send that topic twice.
                            for (int k = 0; k < checkSumFromDB.size(); k++) {
                                String checkSumFromDBString = checkSumFromDB.get(k).get(0);
                                checksumArray = checksumArray + courseId + "," + topicId + "," + checkSumFromDBString + "|||";
                                printLog.logValue("course content sync ", "assignment list submit status inside activites dataString is===> " + checksumArray);
                            }
                        } else {

                            // A topic with no stored checksum row is still sent, with "0" as its
                            // checksum.
                            checksumArray = checksumArray + courseId + "," + topicId + "," + "0" + "|||";
                            printLog.logValue("course content sync ", "assignment list submit status data string no activities is----->" + checksumArray);
                        }

                    }
                } else {
                    printLog.logValue("course content sync ", "assignment list submit course does not have topic so no need to hit status service");
                }
            }
            // Cuts the final "|||". The length check keeps substring from running on a string
            // shorter than the separator.
            if (checksumArray != null && checksumArray.length() > 3) {
                checksumArray = checksumArray.substring(0, checksumArray.length() - 3);
            }

        }

        if (checksumArray != null && !checksumArray.isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("wsfunction", ApplicationConstantBase.GET_ASSIGNMENT_SUBMIT_STATUS_CHECKSUM);
            params.put("data", checksumArray);
            params.put("localdevicetoken", lgnDTO.notes);
            params.put("timestamp", lgnDTO.elapsed + "");
            // serviceURL repeats the same values as readable text, and failure messages append it
            // to serviceName.
            this.serviceURL = ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken + "&moodlewsrestformat=json&wsfunction='" + ApplicationConstantBase.GET_ASSIGNMENT_SUBMIT_STATUS_CHECKSUM + "'&data='" + checksumArray + "'&localdevicetoken='" + lgnDTO.notes + "'&timestamp='" + lgnDTO.elapsed + "'";
            setInputParameters(params);
        }

    }

    /**
     * Marks the first entry whose topicId equals the service's data string and returns that index,
     * or -1 when nothing matches. courseId is not compared. A null data string throws here, and
     * both callers catch it.
     */
    public final int markEntryCompleted(INetworkService networkService) {
        for (int i = 0; i < this.entries.size(); i++) {
            CategoryQuizStatus section = entries.get(i);
            if (networkService.getDataString().equals(section.topicId)) {
                entries.get(i).status = "true";
                return i;
            }
        }
        return -1;
    }

    /**
     * A failed detail call still marks its topic done, so the worker can finish. When that was the
     * last outstanding entry, the worker unsubscribes and reports success. Callbacks for other
     * service names are ignored. If anything here throws, the worker is reported as failed.
     */
    @Override
    public synchronized void internalNetworkFailed(INetworkService networkService) {
        try {
            if (networkService.getServiceName() != null && networkService.getServiceName().equals("local_melimucourse_course_topic_activity_submitstatus")) {
                networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
                markEntryCompleted(networkService);
                if (allEntriesSucceeded()) {
                    if (SyncEventManager.getInstance().internalNetworkSubscribers
                            .contains(this)) {
                        SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
                    }
                    SyncEventManager.getInstance().fireWorkerSucceed(this);
                }
            }
        } catch (Exception e) {
            networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
            SyncEventManager.getInstance().fireWorkerFailed(this);
        }
    }

    /**
     * The entry is marked done before the reply is checked. The list is saved only when the first
     * item's two checksums agree and its success flag is "true". If saving wrote a row, the
     * topic's activities_checksum row is updated or inserted with the new checksum, which
     * createRequestParams sends on the next request. Any exception, such as get(0) on an empty
     * reply list, is re-fired as an internal network failure of the same detail service.
     */
    @Override
    public synchronized void internalNetworkSucceed(INetworkService networkService) {

        try {
            if (networkService.getServiceName() != null && networkService.getServiceName().equals("local_melimucourse_course_topic_activity_submitstatus")) {
                // Unchecked cast: the detail service returns its parsed AssignmentItem list as the
                // response.
                ArrayList<AssignmentItem> assignmentItemResponse = (ArrayList<AssignmentItem>) networkService.getServiceResponse();
                if (entries != null && entries.size() > 0) {
                    int index = markEntryCompleted(networkService);
                    if (index > -1) {
                        String courseId = entries.get(index).courseId;
                        String topicId = entries.get(index).topicId;
                        {
                            // The first item's two checksum fields must match before anything is
                            // saved. Otherwise only the failure message is kept, as for a failed
                            // detail call, and the entry still counts as done.
                            if (assignmentItemResponse != null && assignmentItemResponse.get(0).responseChecksum != null && assignmentItemResponse.get(0).responseChecksum.equals(assignmentItemResponse.get(0).checksum)) {
                                if (assignmentItemResponse.get(0).success != null && assignmentItemResponse.get(0).success.equals("true")) {
                                    if (saveAssignmentsToDb(assignmentItemResponse)) {

                                        ContentValues cv = new ContentValues();
                                        cv.put("activity_user_checksum", assignmentItemResponse.get(0).checksum);
                                        cv.put("course_id", courseId);
                                        cv.put("topic_id", topicId);
                                        cv.put("activity_type", "assignment");
                                        cv.put("user_id", ApplicationUtil.userId);
                                        // Uses the same topic, course, user and 'assignment' key
                                        // that createRequestParams reads, to choose between update
                                        // and insert.
                                        ArrayList<ArrayList<String>> checkSumFromDB = ApplicationUtil.getInstance().uploadListFromDB("activities_checksum", new String[]{"activity_user_checksum"}, "topic_id=" + sqlQuote(topicId) + " and course_id=" + sqlQuote(courseId) + " and activity_type='assignment' and user_id=" + sqlQuote(ApplicationUtil.userId), context);
                                        if (checkSumFromDB != null && !checkSumFromDB.isEmpty()) {

                                            printLog.logValue("assignment list", "assignment list submit server checksum was null now insert checksum");
                                            ApplicationUtil.getInstance().updateDataInDB("activities_checksum", cv, context, "topic_id=" + sqlQuote(topicId) + " and course_id=" + sqlQuote(courseId) + " and activity_type='assignment' and user_id=" + sqlQuote(ApplicationUtil.userId), null);
                                        } else {
                                            printLog.logValue("assignment list", "assignment list submit server checksum was not null update checksum");
                                            ApplicationUtil.getInstance().saveCourseInDB("activities_checksum", null, cv, context);
                                        }
                                        this.workerSuccessMessage = ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM + " " + assignmentItemResponse.get(0).checksum;
                                    }
                                    printLog.logValue("assignment list", "assignment list submit  saved in database");

                                } else {

                                    printLog.logValue("assignment list", "assignment list submit not saved in database");
                                    this.workerFailedMessage = ApplicationConstantBase.GET_ASSIGNMENT_SUBMIT_STATUS_CHECKSUM + " " + topicId;
                                }
                            } else {
                                printLog.logValue("assignment list", "assignment list submit checksum does not match");
                                this.workerFailedMessage = ApplicationConstantBase.GET_ASSIGNMENT_SUBMIT_STATUS_CHECKSUM + " " + topicId;
                            }
                        }

                    } else if (index == -1) {
                        // A reply whose topic matches no entry cannot be tied to any course. The
                        // worker therefore unsubscribes and is reported failed.
                        MLog.warn("assignment completion response detail received index is -1 so marking it failed");

                        if (SyncEventManager.getInstance().internalNetworkSubscribers
                                .contains(this)) {
                            SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
                        }

                        SyncEventManager.getInstance().fireWorkerFailed(this);

                    }

                    // Runs after each handled callback. Once the last entry turns "true", the
                    // worker unsubscribes and succeeds.
                    if (allEntriesSucceeded()) {
                        if (SyncEventManager.getInstance().internalNetworkSubscribers
                                .contains(this)) {
                            SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
                        }
                        SyncEventManager.getInstance().fireWorkerSucceed(this);
                    } else {
                        printLog.logValue("course sync detail sync ", "else network succeed assignment completion");

                    }
                }
            }
        } catch (Exception e) {
            this.networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
            this.exceptionMessage = e;
            SyncEventManager.getInstance().fireInternalNetworkFailed(networkService);
        }
    }

    /**
     * This worker takes no entity id, so the value is ignored.
     */
    @Override
    public void setEntityID(String entityID) {

    }

    /**
     * Always null: the parsed results are kept in entries, not returned as a response object.
     */
    @Override
    public Object getServiceResponse() {

        return null;
    }

    /**
     * Works in two passes keyed on responseData. With no stored reply, it sends the request, keeps
     * the reply and reports network success or failure. With a stored reply, it parses it and
     * starts the detail calls. With no input parameters, nothing is sent and the worker succeeds.
     * Any exception, including one rethrown by processResponseEntries, is reported as a network
     * failure.
     */
    @Override
    public void run() {

        try {
            if (responseData != null) {
                processResponseEntries();
                return;
            }
            if (getInputParameters() != null && !getInputParameters().equals("")) {

                responseData = getResponseFromServer();
                if (responseData == null) {
                    SyncEventManager.getInstance().fireNetworkFailed(this);
                } else {
                    networkSuccessMessage = serviceName + "==" + serviceURL;
                    SyncEventManager.getInstance().fireNetworkSucceed(this);
                }

            } else {
                networkSuccessMessage = serviceName + "==" + serviceURL;
                SyncEventManager.getInstance().fireWorkerSucceed(
                        AssignmentCompletionChecksumService.this);
            }

        } catch (Exception e) {

            this.exceptionMessage = e;
            this.networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().fireNetworkFailed(
                    AssignmentCompletionChecksumService.this);

        }

    }

    @Override
    public void updateFileProgress(INetworkService imNetworkService, boolean isPercentChanged) {


    }

    @Override
    public void setException(Exception exception) {
        exceptionMessage = exception;

    }

    /**
     * Turns the value into an SQLite string literal with sqlEscapeString. For example, a'b becomes
     * 'a''b', and a null becomes 'null' through String.valueOf.
     */
    private static String sqlQuote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Only start requests for the detail service are put on the SyncQueueManager pool; all other
     * names are skipped.
     */
    @Override
    public void startInternalNetworkHit(INetworkService networkService) {
        if (networkService.getServiceName() != null && networkService.getServiceName().equals("local_melimucourse_course_topic_activity_submitstatus")) {
            SyncQueueManager.getInstance().submitToPool(
                    networkService);
        }
    }

}
