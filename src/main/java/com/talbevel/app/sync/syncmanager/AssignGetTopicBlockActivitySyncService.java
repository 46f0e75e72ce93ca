/*
 * Downloads block activities for one course page by page and stores each page through DBAdapter.
 * The course id comes from getDataString(), and the starting maxtimestamp from the checksum_users
 * row for this user and service. createRequestParams() returns early, without setting input
 * parameters, when either value is empty. run() calls syncTopicBlocks(), which requests while
 * receivedCount is below totalRecords, updates both counters from each reply and recurses for the
 * next page; its boolean becomes a worker-succeeded or network-failed event.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.BlockActivityArrayDtoSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ActivityDetails;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AssignGetTopicBlockActivitySyncService extends PageModuleBaseActivity
        implements Runnable {
    public SyncRecord response = null;
    /**
     * Starts at "0" and is replaced by the stored checksum value when a row exists.
     */
    public String lastMaxTimestamp = "0";

    public AssignGetTopicBlockActivitySyncService() {
        super();
        this.entityClassName = AssignGetTopicBlockActivitySyncService.class
                .getSimpleName();
        this.serviceName = "local_melimucourse_course_topic_block_activity";
        initializeLogger();
        this.setIsPrior(true);
    }

    @Override
    public ActivityDetails getServiceAuthParams() {
        return this.lgnDTO;
    }

    @Override
    public String getServiceName() {
        return serviceName;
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
        // A null or empty course id ends the method before any database lookup, so no request
        // parameters are built.
        String courseId = getDataString();
        if ((courseId == null) || (courseId.isEmpty()))
            return;

        String selection = "user_id='" + ApplicationUtil.userId
                + "' and service_name='"
                + "local_melimucourse_course_topic_block_activity" + "'";
        ArrayList<ArrayList<String>> checksum_array_val = ApplicationUtil
                .getInstance().uploadListFromDB("checksum_users",
                        new String[] { "checksum_value" }, selection,
                        getContext());
        // With several matching rows, the value of the last row is kept.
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

        // A stored but empty checksum value also stops here, because maxtimestamp would be sent
        // blank.
        if ((this.lastMaxTimestamp == null) || (this.lastMaxTimestamp.isEmpty()))
            return;

        Map<String, String> params = new HashMap();
        params.put("wsfunction", "local_melimucourse_course_topic_block_activity");
        params.put("maxtimestamp", this.lastMaxTimestamp);
        params.put("course_id", courseId);
        // Because of the + "", a null notes value is sent as the text "null".
        params.put("localdevicetoken", this.lgnDTO.notes + "");
        params.put("timestamp", this.lgnDTO.elapsed + "");
        // client_received is the receivedCount at the time this method runs.
        params.put("client_received", this.receivedCount + "");
        StringBuilder builder = new StringBuilder(
                ApplicationConstantBase.SERVICE_URL);
        builder.append("/webservice/rest/server.php?wsfunction=");
        builder.append("local_melimucourse_course_topic_block_activity");
        builder.append("&localdevicetoken=" + this.lgnDTO.notes);
        builder.append("&maxtimestamp=" + this.lastMaxTimestamp);
        builder.append("&course_id=" + courseId);
        builder.append("&timestamp=" + this.lgnDTO.elapsed);
        builder.append("&client_received=" + this.receivedCount);
        builder.append("&wstoken=" + ApplicationUtil.accessToken);
        builder.append("&moodlewsrestformat=json");
        this.serviceURL = (" " + builder.toString());
        setInputParameters(params);
    }

    @Override
    public void run() {
        if (syncTopicBlocks())
        {
            this.logger.info("topic blocks to download starts process command called");
            SyncEventManager.getInstance().fireWorkerSucceed(this);
        }
        else
        {
            this.logger.info("topic blocks to download starts process command failed called");
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    /*
     * synchronise page module blocks ids from server details
     *
     */

    public boolean syncTopicBlocks() {
        // Starts true, so a call with null input parameters, a finished sync, or a blank or
        // zero-count reply returns true. Every break out of the loop and every exception falls
        // through to result = false.
        boolean result = true;
        if ((getInputParameters() != null) && (!getInputParameters().equals(""))) {
            try {
                boolean flag = false;
                while (true) {
                    // When receivedCount already reaches totalRecords, no request is made. The
                    // method returns flag, the result of the last save made in this call, or false
                    // if none was made.
                    if (this.receivedCount < this.totalRecords) {
                        this.response = getResponseFromServer();
                        // A null reply only sets the failure message; the parser below still
                        // receives it.
                        if (this.response == null)
                        {
                            this.networkFailedMessage = ("local_melimucourse_course_topic_block_activity" + this.serviceURL);
                        }
                        else
                        {
                            this.networkSuccessMessage = ("local_melimucourse_course_topic_block_activity" + this.serviceURL);
                        }
                        // Without a token or a connection, receivedCount is below totalRecords
                        // here. The check below therefore breaks, and the method returns false.
                        if (ApplicationUtil.accessToken != null
                                && !ApplicationUtil.accessToken.equals("")
                                && ApplicationUtil.checkInternetConn(this.context)) {

                            ResponseParser responseparser = ResponseParser.getInstance();
                            SyncRecord syncrecord = this.response;
                            getContext();
                            BlockActivityArrayDtoSerialized[] blockActivityArray = responseparser
                                    .parseBlockActivities(syncrecord);
                            if (blockActivityArray != null) {

                                // Only the first array element is read, and its trimmed
                                // getStatus() value must equal "success".
                                if (blockActivityArray[0].getStatus().trim().equals("success")) {
                                    String jsonobjecttotalcount = blockActivityArray[0].getTotalcount();
                                    // An empty totalcount leaves totalRecords unchanged. A
                                    // non-numeric one throws into the catch block, giving false.
                                    if ((jsonobjecttotalcount != null) && (!jsonobjecttotalcount.isEmpty())) {
                                        this.totalRecords = Integer.parseInt(jsonobjecttotalcount);
                                    }
                                    // For example, with a totalcount of 30 and pages of 20 and 10,
                                    // receivedCount becomes 20 and then 30, which returns true.
                                    this.receivedCount += blockActivityArray[0].getListDto().size();
                                    if (this.totalRecords > 0L) {
                                        flag = DBAdapter.getInstance2(this.context).saveBlockActivities(blockActivityArray[0], this.context);

                                        // These conditions amount to receivedCount >=
                                        // totalRecords. A completed sync returns true even when
                                        // saveBlockActivities returned false.
                                        if (this.totalRecords == this.receivedCount
                                                || this.totalRecords == this.receivedCount
                                                || this.receivedCount > this.totalRecords) {
                                            return result;
                                        }
                                        this.receivedCount = this.receivedCount;
                                        this.totalRecords = this.totalRecords;
                                        // setInput() runs before the nested call that fetches the
                                        // next page. The nested return value is dropped and
                                        // continue re-tests the counters, so once the nested run
                                        // finishes, this level returns flag.
                                        setInput();
                                        syncTopicBlocks();
                                        continue;
                                    }

                                    // A success reply whose total is 0 or less saves nothing and
                                    // returns true.
                                    this.progressLog.logValue("topic blocks content sync ",
                                            "topic blocks list  have Blank Value");
                                    return result;
                                }
                                // A non-success reply with totalcount "0" sets totalRecords to -1
                                // and returns true. Any other non-success reply breaks out, and
                                // the method returns false.
                                if ((blockActivityArray[0].getTotalcount() != null)
                                        && (blockActivityArray[0].getTotalcount().equals("0"))) {
                                    this.totalRecords = -1L;
                                    return result;
                                }
                                break;
                            }
                            break;
                        }
                        if (this.totalRecords != this.receivedCount) {
                            break;
                        }
                    }
                    return flag;
                }
            }
            catch (Exception ex) {

                // The exception is recorded together with the failure message, then execution
                // falls through to result = false.
                this.exceptionMessage = ex;
                this.networkFailedMessage = ("local_melimucourse_course_topic_block_activity"
                        + this.serviceURL);
            }
            result = false;
        }
        return result;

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
