/*
 * Downloads the block list for one topic in batches, saving each batch in the local database and
 * then deleting the blocks the server reports as removed. run() calls syncBlocks() and reports the
 * outcome through SyncEventManager: a true result fires worker succeeded and a false result fires
 * network failed. syncBlocks() keeps calling getResponseFromServer() while receivedCount is below
 * totalRecords. Each response is parsed and its status and checksums are checked, and both
 * counters are advanced from it. createRequestParams() builds the params map and serviceURL that
 * the request uses, but only when getDataString() returns text.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.DatabaseUtils;

import com.talbevel.app.bean.BlockListArrayDTOSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ActivityDetails;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

/**
 * @class : TopicBlockSyncService to sync blocks of topic as per topic id
 */
public class TopicBlockSyncService extends PageModuleBaseActivity implements Runnable {
    /**
     * Holds the raw response of the latest request. Each pass of the syncBlocks() loop overwrites
     * it.
     */
    public SyncRecord serverResponse = null;

    public TopicBlockSyncService() {
        entityClassName = TopicBlockSyncService.class.getSimpleName();
        serviceName = "local_melimucourse_blocks_list";
        initializeLogger();
    }

    @Override
    public void run() {
        // Every false result goes out as a network failure, including a rejected checksum or an
        // exception raised while saving.
        if (syncBlocks()) {
            logger.info("topic blocks to download starts process command called");
            SyncEventManager.getInstance().fireWorkerSucceed(this);

        } else {
            logger.info("topic blocks to download starts process command failed called");
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    /**
     * @MethodName - create input parameter to hit service
     */
    @Override
    public void createRequestParams() {

        String dataString = getDataString();
        // When the data string is null or empty, nothing is set here, so the input parameters and
        // serviceURL keep whatever values they held before.
        if (dataString != null && !dataString.isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("wsfunction", "local_melimucourse_blocks_list");
            params.put("topicid", getEntityId());
            params.put("localdevicetoken", "" + lgnDTO.notes);
            params.put("datastring", getDataString());
            params.put("timestamp", lgnDTO.elapsed + "");
            // Sends the running receivedCount, so each request tells the server how many block
            // records the client has already counted.
            params.put("clientreceived", receivedCount + "");
            params.put("wsmelimuserviceversion", "v2");
            // Only spaces are percent-encoded. Every other character of the entity id, token and
            // data string goes into the URL unchanged.
            serviceURL = (ApplicationConstantBase.SERVICE_URL
                    + "/webservice/rest/server.php?wsfunction=" + "local_melimucourse_blocks_list" + "&topicid="
                    + getEntityId() + "&localdevicetoken=" + lgnDTO.notes + "&datastring=" + getDataString()
                    + "&timestamp=" + lgnDTO.elapsed + "&clientreceived=" + receivedCount + "&wsmelimuserviceversion=v2&wstoken="
                    + ApplicationUtil.accessToken + "&moodlewsrestformat=json")
                    .replaceAll(" ", "%20");

            setInputParameters(params);
        }
    }

    /**
     * @return : login session dto used as auth params of the service
     */
    @Override
    public ActivityDetails getServiceAuthParams() {
        return lgnDTO;
    }

    /**
     * @return String name of service
     */
    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public String getServiceURL() {
        return serviceURL;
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
    public void setEntityID(String entityId) {
        this.entityId = entityId;
    }

    /**
     * @return - true when the blocks were synced
     * @MethodName - sync block and save in database
     */
    public boolean syncBlocks(){
        // Only the deleted-id list from the last parsed response survives the loop. That value
        // drives the deletions after it.
        String del_block_ids = "";
        try {
            boolean isSuccess = false;

            // If both counters start out equal, for example 0 and 0, no request is made, isSuccess
            // stays false and the method returns false.
            while (receivedCount < totalRecords) {
                serverResponse = getResponseFromServer();
                if (serverResponse == null) {
                    networkFailedMessage = "local_melimucourse_blocks_list" + serviceURL;
                } else {
                    networkSuccessMessage = "local_melimucourse_blocks_list" + serviceURL;
                }

                // The parent course id is read from the topic table for this topic id and is
                // passed on to saveBlocks().
                String courseserverid = ApplicationUtil.getInstance().getColumnFormTable(context, "topic", new String[]{"course_server_id"}, " topic_server_id='" + entityId + "' ");
                // Without an access token or a connection the response is never parsed, and
                // control falls through to the failure break further down.
                if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                    //parse response
                    BlockListArrayDTOSerialized res = ResponseParser.getInstance().parseBlockList(serverResponse);
                    // A null parse result also falls through to the failure break.
                    if (res != null) {


                        // A response is rejected when its status is not "success", when its local
                        // checksum is missing, or when its local checksum differs from the server
                        // checksum.
                        if ((!res.getStatus().trim().equals("success")) || res.getServerDataLocalChecksum() == null || !res.getServerDataLocalChecksum().trim().equals(res.getServerChecksum())) {
                            // fail unless the server reports that there are no records
                            if (res.getTotalrecord() == null || !res.getTotalrecord().equals("0")) {
                                isSuccess = false;
                                break;
                            }
                            // Setting totalRecords to -1 marks the sync as done with nothing to
                            // save. No blocks are written from this response and its deleted ids
                            // are not read.
                            totalRecords = -1;
                            isSuccess = true;
                            break;
                        }

                        String topicTotalCount = res.getTotalrecord();

                        if (topicTotalCount != null && !topicTotalCount.isEmpty()) {
                            // A total that is not a number throws here. The catch below turns that
                            // into a false result.
                            totalRecords = Integer.parseInt(topicTotalCount);
                        }
                        // Example: receivedCount 0, a total of "25" and 10 items in this batch
                        // give receivedCount 10 and totalRecords 25.
                        receivedCount = receivedCount + res.getData().size();
                        del_block_ids = res.getDeletedblockids();

                        // Blocks are saved only when the reported total is positive. A total of 0
                        // or less takes the blank branch and saves nothing.
                        if (totalRecords > 0) {
                            DBAdapter.getInstance2(context).saveBlocks(res, courseserverid, context, entityId);
                            // Example: after 25 of 25 records have arrived, the batch is saved and
                            // the loop ends with success.
                            if(totalRecords == receivedCount){
                                isSuccess = true;
                                break;
                            } else if(totalRecords == receivedCount){
                                isSuccess = true;
                                break;
                            } else if(receivedCount>totalRecords){
                                isSuccess = true;
                                break;
                            } else {
                                receivedCount = receivedCount;
                                totalRecords = totalRecords;
                                setInput();
                                syncBlocks();
                                isSuccess = true;
                                continue;
                            }

                        } else {

                            // A successful response with no positive total is logged as blank and
                            // still counts as success.
                            progressLog.logValue("topic blocks content sync ", "topic blocks list  have Blank Value");
                            isSuccess = true;
                            break;
                        }
                    }
                } else {
                    if (totalRecords == receivedCount) break;
                }
                // Reached when the response could not be parsed, or when there was no token or
                // connection.
                isSuccess = false;
                break;
            }
            logger.info("before delete block"+del_block_ids);
            // Comma-separated ids are deleted one at a time. Each id is escaped with
            // sqlEscapeString and the deletion is limited to rows of this topic. Java's split
            // drops trailing empty strings, so "a,b," deletes only "a" and "b".
            if(del_block_ids!=null && del_block_ids.contains(",")){
                String delIds[] = del_block_ids.split(",");
                for(int i=0;i<delIds.length;i++){
                    logger.info("which block id is going to be deleted delete block"+delIds[i]);
                    ApplicationUtil.getInstance().deleteRowInTable("blocks"," where block_unique_id = "+DatabaseUtils.sqlEscapeString(delIds[i])+" and topic_server_id='"+getEntityId()+"'",context);
                }
            }else if(del_block_ids!=null && !del_block_ids.isEmpty()){
                ApplicationUtil.getInstance().deleteRowInTable("blocks"," where block_unique_id = "+DatabaseUtils.sqlEscapeString(del_block_ids)+" and topic_server_id='"+getEntityId()+"'",context);
            }

            return isSuccess;
        }catch (Exception e){
            setException(e);
            logger.info("If there is any exception while deleting block or someting");
            networkFailedMessage = "local_melimucourse_blocks_list" + serviceURL;
        }
        return false;
    }
}
