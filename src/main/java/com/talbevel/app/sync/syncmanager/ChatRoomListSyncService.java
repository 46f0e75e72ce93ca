/*
 * Fetches one course's chat room list from the server page by page, stores each accepted page
 * locally along with a checksum row for that user, service and course, and then records the course
 * in a shared chat permission cache. run calls syncChatRooms and then checkAndStartDownload. The
 * second call runs whatever the sync returned. createRequestParams must run before syncing: it
 * sets chatRoom from the entity DTO and puts the current receivedCount into the request. The
 * paging counters receivedCount and totalRecords are inherited and shared with the recursive calls
 * that fetch later pages.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.bean.DiscussionListArrayDTOSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.parse.ResponseParser;
import app.api.model.OptionItem;
import app.api.model.SyncRecord;
import app.api.model.PermissionCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This service to get the Chat rooms list of the course. Response json will have
 * the number of chat rooms
 * this is the chat rooms list service
 *
 */
public class ChatRoomListSyncService extends PageModuleBaseActivity implements Runnable {

    /**
     * The last server record fetched. It is overwritten on every pass and passed to the parser
     * even when it is null.
     */
    public SyncRecord response = null;


    /**
     * Set by createRequestParams from the entity DTO. Its name serves as the course id in the
     * request, as the permission cache key and as course_id in the checksum rows.
     */
    public OptionItem chatRoom;


    public ChatRoomListSyncService() {
        entityClassName = ChatRoomListSyncService.class.getSimpleName();
        serviceName = "local_melimucourse_get_chat_rooms";
        initializeLogger();
        setIsPrior(true);
    }


    /**
     * Marks chat as allowed for this course and reports the worker as succeeded once every
     * cached course allows chat; otherwise removes this service from the pending service list.
     */
    public void checkAndStartDownload() {

        /** Set permission for chat for selected courses in Cache  */

        if (PermissionCache.instance == null) {
            // Creates the shared singleton on first use so the cache checks below always have an
            // instance to read.
            PermissionCache.instance = new PermissionCache();

        }

        if (PermissionCache.instance.cache != null) {
            // Marks this course as allowed without looking at the sync outcome. If the cache map
            // is null, nothing is recorded and the outer else below drops this service from the
            // pending list.
            PermissionCache.instance.cache.put(chatRoom.name, true);
        }

            if (PermissionCache.instance.cache != null) {
                boolean isChatAllowed = true;
                // A null or false value for any course makes the whole set not allowed. For
                // example, {A=true, B=false} sets isChatAllowed to false at B and stops the scan.
                for (Map.Entry<String, Boolean> entry : PermissionCache.instance.cache.entrySet()) {
                    if (entry.getValue() != null && entry.getValue().equals(true)) {
                        continue;
                    } else {
                        isChatAllowed = false;
                        break;
                    }
                }
                if (isChatAllowed){
                    logger.info("chatroom list to download starts process command called");
                    // Worker success is fired only when every cached course maps to true.
                    SyncEventManager.getInstance().fireWorkerSucceed(this);
                }else {
                    // Otherwise serviceName is taken out of the base class's service list. The
                    // null check keeps the call safe when that list was never created.
                    if (super.getTotalServiceArrayList() != null && super.getTotalServiceArrayList().contains(serviceName)) {
                        super.getTotalServiceArrayList().remove(serviceName);
                    }
                }
            }else{
                if (super.getTotalServiceArrayList() != null && super.getTotalServiceArrayList().contains(serviceName)) {
                    super.getTotalServiceArrayList().remove(serviceName);
                }
            }
    }

    /**
     * Method to sync all chat rooms list
     *
     * @return true if success else false if failure
     */
    public boolean syncChatRooms() {

        // result stays false on every early exit. saved carries the outcome of the last database
        // save.
        boolean result = false;
        boolean saved = false;
        try {
            while (true) {
                // Runs only while fewer records have arrived than the known total. If
                // receivedCount is already at or past totalRecords on entry, the loop is skipped
                // and saved, still false, is returned.
                if (!(receivedCount < totalRecords)) break;
                response = getResponseFromServer();

                if (response == null) {
                    // The message is the service name followed by serviceURL, which starts with a
                    // space.
                    networkFailedMessage = "local_melimucourse_get_chat_rooms" + serviceURL;
                } else {
                    networkSuccessMessage = "local_melimucourse_get_chat_rooms" + serviceURL;
                }
                // With no token or no connection, the call returns false while records remain. If
                // the counts already match, it breaks out and returns saved.
                if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("")
                        || !ApplicationUtil.checkInternetConn(context)) {
                    if (totalRecords != receivedCount) {
                        return result;
                    }
                    break;
                }
                DiscussionListArrayDTOSerialized[] responseList = ResponseParser.getInstance().parseDiscussionList(response);

                // A page is accepted only if its status is "success" and the local checksum field,
                // trimmed, equals the server checksum.
                if (responseList != null && responseList.length > 0) {
                    // Compare the server checksum with our local checksum
                    if (responseList[0].getStatus().trim().equals("success")
                            && responseList[0].getServerDataLocalChecksum() != null
                            && responseList[0].getServerDataLocalChecksum().trim().
                                    equals(responseList[0].getServerChecksum())) {
                        // The server's totalcount replaces the total, and the page size is added
                        // to the count. For example, with a total of 25, 10 already received and a
                        // page of 10, receivedCount becomes 20.
                        totalRecords = responseList[0].getTotalcount();
                        receivedCount = receivedCount + responseList[0].getData().size();

                        if (totalRecords > 0) {

                            DBAdapter adapter = DBAdapter.getInstance2(context);
                            getEntityId();
                            // A failed save returns false at once, before the checksum row is
                            // written, so the stored checksum for this course stays as it was.
                            saved = adapter.saveChatRooms(responseList[0], context, ApplicationConstantBase.isRegularSyc);

                            if (saved == false) {
                                return saved;
                            }


                            // Save checksum to checksum_users table
                            String checkSumValue;
                            // The page's maxdate is what gets stored as the checksum value.
                            checkSumValue = responseList[0].getMaxdate();

                            ContentValues values = new ContentValues();
                            values.put("checksum_value", checkSumValue);
                            values.put("service_name", "local_melimucourse_get_chat_rooms");
                            values.put("course_id", chatRoom.name);
                            values.put("user_id", ApplicationUtil.userId);

                            // Looks up an existing checksum row for this user, service and course.
                            // Each value goes through sqlLiteral, so quotes in ids stay inside the
                            // SQL string literal.
                            ArrayList<ArrayList<String>> chatroom_details = ApplicationUtil
                                    .getInstance().uploadListFromDB(
                                            "checksum_users",
                                            new String[]{"checksum_value"},
                                            "user_id=" + sqlLiteral(ApplicationUtil.userId)
                                                    + " and service_name='local_melimucourse_get_chat_rooms' and course_id="
                                                    + sqlLiteral(chatRoom.name), context);

                            // With no row, a new one is inserted. Otherwise the row with the same
                            // three keys is updated.
                            if (chatroom_details == null || chatroom_details.isEmpty()) {
                                // New Course
                                progressLog.logValue("course content sync ", "chatroom details checksum there are no CHATS");

                                ApplicationUtil.getInstance().saveCourseInDB("checksum_users",
                                        null, values, context);
                            } else {
                                // Update Course
                                ApplicationUtil.getInstance().updateDataInDB("checksum_users",
                                        values, context,
                                        "user_id=" + sqlLiteral(ApplicationUtil.userId)
                                                + " and service_name='" + "local_melimucourse_get_chat_rooms"
                                                + "' and course_id=" + sqlLiteral(chatRoom.name),
                                        null);

                                progressLog.logValue("course content sync ", "chatroom details  checksum is in update course");
                            }


                            // While records remain, the input is rebuilt and a recursive call
                            // fetches the next page. The loop then re-checks the counts, which the
                            // recursion has advanced. For example: a total of 25, with 20
                            // received, recurses; the inner call fetches 5 more and returns true;
                            // the loop then exits at the count check and returns saved, which is
                            // true.
                            if (totalRecords != receivedCount && totalRecords != receivedCount && receivedCount <= totalRecords) {
                                setInput();
                                syncChatRooms();
                                result = false;
                                continue;
                            }
                        } else {
                            // A success page with a totalcount of 0 or less is only logged, then
                            // the method returns true below.
                            progressLog.logValue("chatroom list sync ", "chatroom list  have Blank Value");
                        }
                    } else {
                        // A failed status or checksum mismatch ends this call with false unless
                        // totalcount is 0. A totalcount of 0 sets totalRecords to -1, which ends
                        // the loop.
                        if (responseList[0] == null || responseList[0].getTotalcount() != 0) {
                            return result;
                        }
                        // if there is no course data
                        totalRecords = -1;
                    }
                } else {
                    // A null or empty parse result is logged and still leads to a true return.
                    progressLog.logValue("course content sync ", "chatroom response details list is empty--------");
                }
                // Every pass that gets here returns true after a single page. Further pages are
                // fetched only through the recursive call above.
                return true;
            }

            // Reached only when the loop condition fails or the connectivity check breaks out of
            // the loop.
            return saved;

        } catch (Exception e) {
            // Any exception, including from parsing or saving, is stored and the method returns
            // false.
            exceptionMessage = e;
            networkFailedMessage = "local_melimucourse_get_chat_rooms" + serviceURL;
        }

        return result;
    }

    /**
     * This is to create request params to hit the services
     */
    @Override
    public void createRequestParams() {

        // The entity DTO must be an OptionItem. Any other type throws ClassCastException here.
        chatRoom = (OptionItem) getEntityDTO();
        Map<String, String> oriSeviceRequParam = new HashMap<String, String>();
        oriSeviceRequParam.put("wsfunction", "local_melimucourse_get_chat_rooms");
        oriSeviceRequParam.put("courseid", chatRoom.name);
        oriSeviceRequParam.put("lasttimemodified", tag);
        oriSeviceRequParam.put("wsmelimuserviceversion", "v2");
        // Sends how many records the client already holds, so the value changes for each page
        // request.
        oriSeviceRequParam.put("client_recieved", receivedCount + "");
        oriSeviceRequParam.put("localdevicetoken", lgnDTO.notes + "");
        oriSeviceRequParam.put("timestamp", lgnDTO.elapsed + "");

        StringBuilder serviceURLBuilder = new StringBuilder();
        // The URL repeats the map's parameters and adds wstoken. It is used to build the success
        // and failure messages.
        serviceURLBuilder.append(ApplicationConstantBase.SERVICE_URL).append("/webservice/rest/server.php?wsfunction=").append("local_melimucourse_get_chat_rooms")
                .append("&wstoken=").append(ApplicationUtil.accessToken).append("&courseid=")
                .append(chatRoom.name).append("&lasttimemodified=").append(tag).append("&client_recieved=").append(receivedCount)
                .append("&timestamp=").append(lgnDTO.elapsed).append("&localdevicetoken=").append(lgnDTO.notes).append("&moodlewsrestformat=json&wsmelimuserviceversion=v2");

        // The leading space separates the URL from the service name when the two are joined into a
        // message.
        serviceURL = " " + serviceURLBuilder.toString();

        setInputParameters(oriSeviceRequParam);
    }

    @Override
    public void run() {
             // The boolean result of the sync is discarded. checkAndStartDownload runs in every
             // case.
             syncChatRooms();
            checkAndStartDownload();
    }

    @Override
    public Object getServiceResponse() {
        // Always null, so callers get no payload from this service.
        return null;
    }

    @Override
    public void setEntityID(String id) {
        this.entityId = id;
    }


    @Override
    public void setException(Exception e) {
        this.exceptionMessage = e;
    }

    /**
     * String.valueOf turns the value into text first, so a null value becomes the quoted literal
     * 'null' rather than a SQL NULL.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


}
