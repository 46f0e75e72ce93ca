/*
 * Downloads the posts of one chat room page by page, saves them, and reports through
 * SyncEventManager's internal network events. ChatPostListSyncService creates it, sets the entity
 * id, course id, modified time and context, and calls setInput; run then drives syncChatPosts.
 * Each page request carries receivedCount. syncChatPosts updates receivedCount and totalRecords
 * from each reply and recurses for the next page until the two counts meet. The result is raised
 * as fireInternalNetworkSucceed or fireInternalNetworkFailed, which the listing service matches by
 * this service name.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.bean.DiscussionPostListArrayDTOSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ActivityDetails;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;
import java.util.Map;

public class ChatPostDetailSyncService extends PageModuleBaseActivity implements Runnable {


    public ChatPostDetailSyncService() {
        // This name must equal the string that ChatPostListSyncService checks in its internal
        // network callbacks, or the listing worker never learns the outcome.
        serviceName = "local_melimucourse_get_chat_room_posts";
    }

    /*
     * this function have code about sync all the lacking content Count into database
     */
    public boolean syncChatPosts() {
        boolean isContentListSaved = false;
        try {
            //Loop
            while (receivedCount < this.totalRecords) {
                final SyncRecord response = getResponseFromServer();
                if (response == null) {
                    networkFailedMessage = "local_melimucourse_get_chat_room_posts" + serviceURL;
                } else {
                    networkSuccessMessage = "local_melimucourse_get_chat_room_posts" + serviceURL;
                }

                // The reply is parsed only with a non-empty access token and a live connection;
                // otherwise control drops to the count check after this block.
                if (ApplicationUtil.accessToken != null
                        && !ApplicationUtil.accessToken.equals("")
                        && ApplicationUtil.checkInternetConn(context)) {
                    final DiscussionPostListArrayDTOSerialized[] postDetailList = ResponseParser
                            .getInstance().parseDiscussionPostList(response);

                    if (postDetailList != null) {

                        // A page is rejected when its status is not "success", or when the local
                        // checksum is missing or differs from the server checksum. Only the local
                        // value is trimmed before the comparison.
                        if (!(postDetailList[0].getStatus().trim().equals("success")) || postDetailList[0].getServerDataLocalChecksum() == null || !postDetailList[0].getServerDataLocalChecksum().trim().equals(postDetailList[0].getServerChecksum())) {

                            // A rejected page with a nonzero total count ends the sync with
                            // false. A zero total sets totalRecords to -1 instead.
                            if (postDetailList[0] == null || postDetailList[0].getTotalcount() != 0) {
                                return false;
                            }
                            // A totalRecords of -1 does not stop the method here; it falls through
                            // to the return true below.
                            this.totalRecords = -1;

                        } else {
                            // Worked example: a reply with totalcount 120 and 50 items sets
                            // totalRecords to 120 and raises receivedCount by 50, for instance
                            // from 0 to 50.
                            this.totalRecords = postDetailList[0].getTotalcount();
                            this.receivedCount += postDetailList[0].getData().size();


                            if (totalRecords > 0) {
                                // Each page is saved with this room's entity id, the caller's
                                // course id and the regular-sync flag. A failed save stops paging
                                // and returns false.
                                isContentListSaved = DBAdapter.getInstance(context).saveChatRoomPosts(postDetailList[0], context, getEntityId(), ApplicationConstantBase.isRegularSyc, getCourseID());
                                if (!isContentListSaved) {
                                    return isContentListSaved;
                                }
                                // Continue with remaining records
                                if (this.totalRecords != this.receivedCount && (!(this.totalRecords == this.receivedCount) && !(this.receivedCount > this.totalRecords))) {
                                    this.receivedCount = this.receivedCount;
                                    this.totalRecords = this.totalRecords;
                                    // Setup the request parameters
                                    setInput();
                                    // Recursive call
                                    if (!syncChatPosts()) {
                                        return false;
                                    }
                                    // continue re-checks the loop condition. If the nested call
                                    // brought receivedCount up to totalRecords, the loop ends and
                                    // the saved flag is returned; otherwise another page is
                                    // fetched.
                                    continue;
                                }
                            } else {
                                progressLog.logValue("chat post content sync ", "chat post list  have Blank Value");
                            }
                        }
                    } else {
                        // Nothing was there in list
                        progressLog.logValue("course content sync ", "chat post detail response details list is empty--------");
                    }
                    // Once the token check has passed, the method returns after this pass, so a
                    // null list or a zero total still counts as success.
                    return true;
                }
                // Without a token or connection the method fails unless every reported record was
                // already received. In that case break returns isContentListSaved.
                if (this.totalRecords != this.receivedCount) {
                    return false;
                }
                break;
            }
            return isContentListSaved;

        } catch (Exception e) {
            // Any exception is kept in exceptionMessage and the method falls through to return
            // false.
            exceptionMessage = e;
            networkFailedMessage = "local_melimucourse_get_chat_room_posts" + serviceURL;
        }

        return false;

    }

    /**
     * create Request Params
     */
    @Override
    public void createRequestParams() {

        // The map and the URL carry the same query, except that only the URL includes wstoken and
        // moodlewsrestformat. serviceURL is appended to the network messages in syncChatPosts.
        Map<String, String> params = new HashMap<String, String>();
        params.put("wsfunction", "local_melimucourse_get_chat_room_posts");
        params.put("discussionid", getEntityId());
        params.put("lasttimemodified", getEntityTime());
        // client_recieved carries receivedCount, which syncChatPosts raises after each saved page.
        params.put("client_recieved", "" + receivedCount);
        params.put("timestamp", "" + lgnDTO.elapsed);
        params.put("localdevicetoken", lgnDTO.notes);

        params.put("wsmelimuserviceversion", "v2");

        StringBuilder sb = new StringBuilder();
        sb.append(ApplicationConstantBase.SERVICE_URL);
        sb.append("/webservice/rest/server.php?wsfunction=");
        sb.append("local_melimucourse_get_chat_room_posts");
        sb.append("&wstoken=");
        sb.append(ApplicationUtil.accessToken);
        sb.append("&discussionid=");
        sb.append(getEntityId());
        sb.append("&client_recieved=");
        sb.append(receivedCount);
        sb.append("&timestamp=");
        sb.append(lgnDTO.elapsed);
        sb.append("&localdevicetoken=");
        sb.append(lgnDTO.notes);
        sb.append("&moodlewsrestformat=json&lasttimemodified=");
        sb.append(getEntityTime());
        sb.append("&wsmelimuserviceversion=v2");
        serviceURL = " " + sb.toString();
        setInputParameters(params);

    }

    /**
     * Get the context object
     */
    @Override
    public Context getContext() {
        return context;
    }

    /**
     * request authentication params
     */
    @Override
    public ActivityDetails getServiceAuthParams() {
        return lgnDTO;
    }

    @Override
    public String getEntityId() {
        return entityId;
    }

    @Override
    public String getNetworkFailedLog() {
        return networkFailedMessage;
    }

    @Override
    public String getNetworkSuccessLog() {
        return networkSuccessMessage;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }


    @Override
    public String getServiceURL() {
        return serviceURL;
    }


    @Override
    public String getEntityTime() {
        return entityTime;
    }

    @Override
    public void setEntityID(String eID) {
        entityId = eID;
    }

    /**
     * Set Exception
     *
     * @param exception the throwing exception details
     */
    @Override
    public void setException(Exception exception) {
        exceptionMessage = exception;
    }

    /**
     * Get the exception
     */
    @Override
    public Exception getException() {
        return null;
    }

    /**
     * Run
     */
    @Override
    public void run() {

        // The outcome goes to internal network subscribers rather than to worker events, so the
        // listing service that started this one decides when the overall worker ends.
        if (syncChatPosts()) {
            logger.info("chat post detail list to download starts process command called");
            SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
        } else {
            logger.info("chat post detail list to download starts process command failed called");
            //add Internal Network Failed
            SyncEventManager.getInstance().fireInternalNetworkFailed(this);
        }
    }
}
