/*
 * Downloads comments on the user's assignment submissions page by page and saves each page through
 * DBAdapter. createRequestParams() collects the submit ids of assign activities across every
 * course linked to the user in course_user, and sends them with the last stored sync time; with no
 * ids it returns without setting input parameters. run() calls syncComments(), which requests
 * while receivedCount is below totalRecords, updates both counters from each reply and calls
 * itself for the next page. The boolean it returns becomes worker succeeded or network failed.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.CommentsResponse;
import app.api.model.ActivityDetails;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AssignGetCommentSyncService extends PageModuleBaseActivity
        implements Runnable {
    public SyncRecord response = null;
    /**
     * Starts at "0" and is sent as synctime when checksum_users has no row for this user and
     * service.
     */
    public String lastMaxTimestamp = "0";

    public AssignGetCommentSyncService() {
        super();
        this.entityClassName = AssignGetCommentSyncService.class.getSimpleName();
        this.serviceName = "local_melimucourse_assign_get_comments";
        initializeLogger();
        this.setIsPrior(true);
    }

    @Override
    public ActivityDetails getServiceAuthParams() {
        return this.lgnDTO;
    }

    @Override
    public String getServiceName() {
        return this.serviceName;
    }

    @Override
    public String getServiceURL() {
        return this.serviceURL;
    }

    /**
     * create request input param
     */
    @Override
    public void createRequestParams() {
        String selection = "user_id='" + ApplicationUtil.userId
                + "' and service_name='" + "local_melimucourse_assign_get_comments"
                + "'";
        ArrayList<ArrayList<String>> checksum_array_val = ApplicationUtil
                .getInstance().uploadListFromDB("checksum_users",
                        new String[]{"checksum_value"}, selection,
                        getContext());
        // With several matching rows, the loop keeps the value of the last row as
        // lastMaxTimestamp.
        if ((checksum_array_val != null) && (!checksum_array_val.isEmpty())) {
            for (int i = 0; i < checksum_array_val.size(); i++) {
                this.lastMaxTimestamp = checksum_array_val.get(i)
                        .get(0);
                this.progressLog
                        .logValue("course content sync ",
                                "my assignment comments details lastmaxtimestamp is---->"
                                        + this.lastMaxTimestamp);
            }
        } else {
            this.progressLog.logValue("course content sync ",
                    "my assignment comments lastmaxtimestamp value is in else---->");

        }

        // Course ids come from a join with course_user, so only courses linked to the current user
        // are covered.
        String myCoursesQuery ="Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '" + ApplicationUtil.userId
                + "'";
        this.progressLog.logValue("course content sync ",
                " topic assignment list query for course id is---->" + myCoursesQuery);
        ArrayList<ArrayList<String>> multiple_course_ids = ApplicationUtil
                .getInstance()
                .selectListFromQuery(myCoursesQuery, this.context);
        String course_ids_data = "";
        if ((multiple_course_ids != null) && (!multiple_course_ids.isEmpty())) {
            for (int i = 0; i < multiple_course_ids.size(); i++) {

                // For each course, selects submit ids from assignment_submit whose activity has
                // mod_name 'assign' and belongs to a topic of that course.
                String query = "SELECT  asi.submit_id from assignment_submit asi JOIN activities a ON (asi.server_id = a.server_id) JOIN topic t ON t.topic_server_id = a.topic_server_id  where t.course_server_id= '"
                        + multiple_course_ids.get(i).get(0) + "' and a.mod_name ='assign'";
                this.logger.info("course content sync assignment query is=== "
                        + query);
                ArrayList<ArrayList<String>> comments_array = ApplicationUtil
                        .getInstance().selectListFromQuery(query,
                                this.context);
                if ((comments_array != null) && (comments_array.size() > 0)) {
                    for (int j = 0; j < comments_array.size(); j++) {
                        String id = comments_array.get(j).get(0);
                        // Null ids are skipped, and each kept id is followed by "|||". For
                        // example, ids 12 and 15 give "12|||15|||".
                        if (id != null)
                            course_ids_data = course_ids_data + id + "|||";

                    }
                }

            }
            // Drops the trailing separator, so "12|||15|||" becomes "12|||15". The length check
            // leaves strings of three characters or fewer uncut.
            if ((course_ids_data != null) && (course_ids_data.length() > 3))
                course_ids_data = course_ids_data.substring(0,
                        course_ids_data.length() - 3);
            this.logger.info("course content sync assignment datastring is=== "
                    + course_ids_data);
        } else {
            course_ids_data = "";
        }
        // Returning here skips setInputParameters(). When getInputParameters() then returns null,
        // syncComments() makes no request and returns true.
        if ((course_ids_data == null) || (course_ids_data.isEmpty())){
            return;
        }
        Map<String, String> params = new HashMap();
        params.put("wsfunction", "local_melimucourse_assign_get_comments");
        params.put("itemids", course_ids_data);
        // Because of the + "", a null notes value is sent as the text "null" instead of throwing.
        params.put("localdevicetoken", this.lgnDTO.notes + "");
        params.put("synctime", this.lastMaxTimestamp);
        params.put("timestamp", this.lgnDTO.elapsed + "");
        // client_received carries receivedCount, the number of comments counted across pages at
        // the time this method runs.
        params.put("client_received", this.receivedCount + "");
        StringBuilder builder = new StringBuilder(
                ApplicationConstantBase.SERVICE_URL);
        builder.append("/webservice/rest/server.php?wsfunction=");
        builder.append("local_melimucourse_assign_get_comments");
        builder.append("&itemids=" + course_ids_data);
        builder.append("&localdevicetoken=" + this.lgnDTO.notes);
        builder.append("&synctime=" + this.lastMaxTimestamp);
        builder.append("&timestamp=" + this.lgnDTO.elapsed);
        builder.append("&client_received=" + this.receivedCount);
        builder.append("&wstoken=" + ApplicationUtil.accessToken);
        builder.append("&moodlewsrestformat=json");
        this.serviceURL = (" " + builder.toString());
        setInputParameters(params);
    }

    @Override
    public void run() {
        // Both outcomes come from the single boolean; an exception inside syncComments() also ends
        // as fireNetworkFailed.
        if (syncComments())
        {
            this.logger.info("topic blocks to download starts process command called");
            SyncEventManager.getInstance().fireWorkerSucceed(this);
        } else
        {
            this.logger.info("topic blocks to download starts process command failed called");
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    /**
     * synchronise assignment comments from server, page by page
     */

    public boolean syncComments() {
        // Returns true without any request when getInputParameters() is null. Every break out of
        // the loop below also ends in the final return true.
        if ((getInputParameters() != null) && (!getInputParameters().equals(""))) {
            boolean blockInternalNetwork = false;
            try {

                while (true) {
                    // A request is made only while receivedCount is below totalRecords. Otherwise
                    // the loop returns blockInternalNetwork, the result of the latest save made in
                    // this call, or false if none was made.
                    if (this.receivedCount < this.totalRecords) {
                        this.response = getResponseFromServer();
                        // A null reply only sets the failure message; the parser below still
                        // receives it.
                        if (this.response == null)
                        {
                            this.networkFailedMessage = ("local_melimucourse_assign_get_comments" + this.serviceURL);
                        } else
                        {
                            this.networkSuccessMessage = ("local_melimucourse_assign_get_comments" + this.serviceURL);
                        }
                        // Without an access token or a connection, the reply is not parsed.
                        // receivedCount is still below totalRecords here, so the check below
                        // returns false.
                        if (ApplicationUtil.accessToken != null
                                && !ApplicationUtil.accessToken.equals("")
                                && ApplicationUtil.checkInternetConn(context))
                        {
                            ResponseParser responseparser = ResponseParser.getInstance();
                            SyncRecord syncrecord = this.response;
                            getContext();
                            CommentsResponse[] comments_response_array = responseparser.parseBlockDetails(syncrecord);
                            if (comments_response_array != null) {
                                // Only the first array element is read, and its trimmed extra
                                // field must equal "success".
                                if (comments_response_array[0].extra.trim().equals("success")) {
                                    String jsonobjecttotalcount = comments_response_array[0].totalCount;
                                    // An empty or missing totalCount leaves totalRecords
                                    // unchanged. A non-numeric value throws, and the catch block
                                    // returns false.
                                    if ((jsonobjecttotalcount != null) && (!jsonobjecttotalcount.isEmpty()))
                                        this.totalRecords = Integer.parseInt(jsonobjecttotalcount);
                                    // For example, with totalRecords 250 and pages of 100, 100 and
                                    // 50, receivedCount becomes 100, then 200, then 250, which
                                    // ends the paging.
                                    this.receivedCount += comments_response_array[0].comments.size();
                                    if (this.totalRecords > 0L) {
                                        blockInternalNetwork = DBAdapter.getInstance2(this.context).saveComments(comments_response_array[0], this.context);
                                        // These conditions amount to receivedCount >=
                                        // totalRecords. The break leads to the final return true,
                                        // so a completed sync reports true whatever saveComments
                                        // returned.
                                        if (this.totalRecords == this.receivedCount || this.totalRecords == this.receivedCount
                                                || this.receivedCount > this.totalRecords)
                                            break;
                                        this.receivedCount = this.receivedCount;
                                        this.totalRecords = this.totalRecords;
                                        // setInput() runs before the nested syncComments() call
                                        // that fetches the next page. The nested result is
                                        // ignored, and continue re-tests the counters. Once every
                                        // page is in, this level returns blockInternalNetwork from
                                        // its own last save.
                                        setInput();
                                        syncComments();
                                        continue;
                                    }
                                    // A success reply with totalRecords of 0 or less stores
                                    // nothing, and the break makes the method return true.
                                    this.progressLog.logValue("topic blocks content sync ", "topic blocks list  have Blank Value");
                                    break;
                                }
                                // A non-success reply with totalCount "0" sets totalRecords to -1,
                                // which stops paging, and the method returns true.
                                if ((comments_response_array[0].totalCount != null)
                                        && (comments_response_array[0].totalCount.equals("0"))) {
                                    this.totalRecords = -1L;
                                    break;
                                }
                                // A non-success reply with any other count ends the sync as
                                // failed.
                                return false;
                            }
                            // A null parse result counts as a failure.
                            return false;
                        }
                        if (this.totalRecords != this.receivedCount)
                        {
                            return false;
                        }
                    }
                    return blockInternalNetwork;
                }
            } catch (Exception ex) {
                // An exception from the fetch, parse or save is recorded along with the failure
                // message, and the method reports false.
                this.exceptionMessage = ex;
                this.networkFailedMessage = ("local_melimucourse_assign_get_comments"
                        + this.serviceURL);
                return false;
            }
        }
        return true;

    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void setEntityID(String id) {
        this.entityId = id;
    }

    @Override
    public void setException(Exception ex) {
        this.exceptionMessage = ex;
    }
}
