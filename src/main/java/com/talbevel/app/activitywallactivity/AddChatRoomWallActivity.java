/*
 * Turns a newly added chat room into an activity-wall row and, for push messages, refreshes the
 * chat room list of each enrolled course or shows a notification. parseJson reads the course's
 * teacher and full name from the local course table, then builds the message parameters, the
 * action buttons and a course label before createJsonString produces the output. run() saves the
 * row or takes the notification path. On that path one ChatRoomListSyncService request is fired
 * per enrolled course, each tagged with the checksum last stored for that course. The first
 * chat-room worker result unsubscribes this object, and a success may also show the notification.
 * Tapping the row either opens the chat room list for its course or hides the row.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.bean.DiscussionListDTOSerialized;
import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ChatRoomListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelChatRoomListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivitySaver;
import app.api.model.OptionItem;
import app.api.model.PermissionCache;
import app.text.ContentCipher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class AddChatRoomWallActivity extends ActivityWallBaseActivity implements Runnable,ISyncWorkerSubscriber {

    /**
     * Stores the class name before calling initializeLogger from the base class.
     */
    public AddChatRoomWallActivity(){
        entityClassName = AddChatRoomWallActivity.class.getSimpleName();
        initializeLogger();
    }

    /**
     * Leaves messsageData untouched; processCommand and the worker callbacks read whatever
     * messsageData already holds.
     */
    @Override
    public void setMesssageData(SNSDTO syncDTO, Context context) {

    }

    @Override
    public void setType(String type) {
        entity_type =type;
    }

    @Override
    public void inputData(Object inputParam, Context context) {
        // The context is stored first because parseJson reads resources and the local database
        // through activityContext.
        activityContext = context;
        parseJson(inputParam);
    }

    @Override
    public String outputData() {
        printLog.logValue("Json Object as Output -->", outPutString);
        return outPutString;
    }
    /*Making entity model wrt key */
    @Override
    public void parseJson(Object inputParam) {
        // A null input changes nothing, and the previous output string is kept.
        if(inputParam != null) {
            mapActionButtonString = new LinkedHashMap<String, String>();
            arrayListMap = new ArrayList<>();
            DiscussionListDTOSerialized data = (DiscussionListDTOSerialized) inputParam;
            entityId = data.getDiscussionid();
            // Without a type from setType, only entityId is recorded, and createJsonString still
            // runs with empty collections.
            if (entity_type != null) {
                String teacher = null;
                String courseName = null;
                symbol = "CH";
                bottomMessage = "";
                hideActivity = "0";
                mDate = data.getTimemodified();
                // Columns come back in the order requested, so index 0 is the teacher and index 1
                // is the course's full name.
                ArrayList<ArrayList<String>> courseIdList = ApplicationUtil.getInstance().uploadListFromDB("course", new String[]{"teacher", "full_name"}, "course_server_id=" + sqlLiteral(data.getCourseid()), activityContext);
                if (courseIdList != null) {
                    if (courseIdList != null && !courseIdList.isEmpty()) {
                        ArrayList<String> courseRow = courseIdList.get(0);
                        teacher = courseRow.get(0);
                        courseName = courseRow.get(1);
                    }
                }
                // A missing or empty teacher falls back to the literal "Teacher".
                if (teacher == null || teacher.equalsIgnoreCase("")) {
                    teacher = "Teacher";
                }
                modifiedDate = mDate;
                arrMsgParams = new String[2];
                arrMsgParams[0] = ContentCipher.sanitize(teacher);
                // The room name passes through updateHtmltxt before it is sanitized for display.
                arrMsgParams[1] = ContentCipher.sanitize(ApplicationUtil.updateHtmltxt(data.getName()));
                msgformat = activityContext.getString(R.string.txtActivityChatroomAdded);

                if (data.getTimemodified() != null){
                    modifiedDate = mDate = data.getTimemodified();
                }

                // Keys "0" and "1" match the action codes in actionListener, and LinkedHashMap
                // keeps view before hide.
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view_chatRoom));
                mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));

                // A TreeMap orders the keys, so "label" precedes "message".
                TreeMap<String, String> courseMap = new TreeMap<String, String>();
                courseMap.put("message", courseName);
                courseMap.put("label", "course");
                arrayListMap.add(courseMap);
            }

            createJsonString();
        }
    }

    @Override
    public void startSync() {
            startChatSync(messsageData.activityId);
    }

    @Override
    public void run() {
            processCommand();
    }

    /**
     * Without a notification flag the row is saved to the wall. With the flag, a sync is started
     * or a notification is shown at once, depending on syncRequired.
     */
    private void processCommand(){
        if (!isForNotification){
            ActivitySaver.getInstance().saveActivityWall(this);
        }else{
            if (messsageData.syncRequired) {
                startSync();
            }else{
                if (messsageData.showNotification) {
                    generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.eventcoursename_totalevent_lay),null);
                }
            }
        }
    }

    private void startChatSync(String activityId){
        // Any exception while reading courses or firing requests is logged, and the courses after
        // the failing one get no request.
        try {
            // Subscribing comes before any request fires, so the worker's result reaches the
            // callbacks below.
            SyncEventManager.getInstance().addWorkerSubscriber(this);
            // Column 0 of each enrolled-course row is the course server id used as the key below.
            ArrayList<ArrayList<String>> courseList = new CoursesEntity(activityContext).getCourseAsPerEnrollment();
            if (courseList != null && !courseList.isEmpty()) {

                /*
                 * Add each enrolled course to the cache as false when it is missing
                 */
                if (PermissionCache.instance == null) {
                    // Creates the shared PermissionCache on first use so the loop below has an
                    // instance to fill.
                    PermissionCache.instance = new PermissionCache();
                }
                PermissionCache permissionCache = PermissionCache.instance;
                for (int j = 0; j < courseList.size(); j++) {
                    String server_id = courseList.get(j).get(0);
                    // Only missing courses get false; entries already in the cache keep their
                    // value. Nothing is added when the cache map is null.
                    if (permissionCache.cache != null && !permissionCache.cache.containsKey(server_id)) {
                        permissionCache.cache.put(server_id, false);
                    }
                }

                for (int i = 0; i < courseList.size(); i++) {
                    String courseId = courseList.get(i).get(0);
                    ArrayList<ArrayList<String>> checksumRows = null;
                    // The stored checksum is looked up per user, per course and for the chat-room
                    // service name.
                    checksumRows = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[]{"checksum_value"}, "user_id=" + sqlLiteral(ApplicationUtil.userId) + " and service_name='local_melimucourse_get_chat_rooms' and course_id=" + sqlLiteral(courseId), activityContext);
                    // With no stored row, the checksum stays "0". With several rows, the last one
                    // wins: rows [a] and [b] give "b".
                    String chatRoomServiceChecksum = "0";
                    if (checksumRows != null)
                        if (checksumRows != null && !checksumRows.isEmpty()) {
                            for (int il = 0; il < checksumRows.size(); il++)
                                chatRoomServiceChecksum = checksumRows.get(il).get(0);
                        }
                    // Configures a single page: zero records received out of one expected. The
                    // course id travels in the OptionItem name and the checksum is set as the tag.
                    IPageNetworkService service = (IPageNetworkService) SyncManager.getInstance().createService((ChatRoomListSyncService.class));
                    if (service != null) {
                        OptionItem option = new OptionItem();
                        option.name = courseId;
                        service.setEntityDTO(option);
                        service.setReceivedCount(0L);
                        service.setTotalRecords(1L);
                        service.setTag(chatRoomServiceChecksum);
                        service.setContext(activityContext);
                        service.setModuleType("chatroom");
                        service.setInput();
                    }
                    SyncEventManager.getInstance().fireStartNetworkHit(service);
                }
            }
        }catch (Exception e){
            printLog.logException(e);
        }
    }

    @Override
    public void startWorker(ISyncWorkerService service, boolean showProgress) {

    }

    @Override
    public void workerSucceed(ISyncWorkerService service) {
        // The worker name is the same service name used in the checksum lookup. Because the
        // subscriber is removed on the first such result, results for the remaining courses are
        // not seen here.
        if (service.getWorkerServiceName().equals("local_melimucourse_get_chat_rooms")){
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
            if (messsageData.showNotification) {
                generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.eventcoursename_totalevent_lay),null);
            }
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService service) {
        if (service.getWorkerServiceName().equals("local_melimucourse_get_chat_rooms")){
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
        }
    }

    /**
     * Only "add" and "update" produce text, from the activity and course names in that order;
     * other types return "".
     */
    public String getNotificationMessageFunction(SNSDataDTO messsageData){
        String message = "";
        if (messsageData.notificationType.equalsIgnoreCase("add")){
            message = String.format(activityContext.getString(R.string.chat_added_noti), messsageData.activityName, messsageData.courseName);
        }else if (messsageData.notificationType.equalsIgnoreCase("update")){
            message = String.format(activityContext.getString(R.string.chat_update_noti),messsageData.activityName,messsageData.courseName);
        }
        return message;
    }

    @Override
    public String getEntityId() {
        return entityId;
    }

    @Override
    public String getInDate() {
        return modifiedDate;
    }

    /*For the single data row listener on wall screen*/
    @Override
    public void actionListener(String activityId, String chatRoomId, String action, String activityType, final WebView webview, final Activity context){
        // The chat room id is passed to fetchChatCourseIDFromDB.
        if( chatRoomId != null && !chatRoomId.equalsIgnoreCase("0") ){
            // action "0" opens the chat room list for the room's course; "1" hides the row. A null
            // action does nothing.
            if (action != null && action.equalsIgnoreCase("0")){
                if (action.equalsIgnoreCase("0")) {
                    this.fetchChatCourseIDFromDB(chatRoomId);
                }
            }else if (action != null && action.equalsIgnoreCase("1")){
                // The row id is captured for the runnable that runs on the UI thread.
                final String triggeredLastId = activityId;
                context.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Marks the wall row hidden in the database, then calls the page's
                                // hideRow script so the view matches the stored state.
                                ContentValues values = new ContentValues();
                                values.put("hide_activity", "1");
                                ApplicationUtil.getInstance().updateDataInDB("activity_wall", values, context, "id=" + sqlLiteral(triggeredLastId), null);
                                webview.loadUrl("javascript:hideRow(\"" + triggeredLastId + "\")");
                            }});
            }
        }
    }

    /**
     * Selects the room's course only when a chat_room row matches. The list screen opens either
     * way, so it may show whichever course was selected before. activityContext must be an
     * AppCompatActivity for both casts to succeed.
     */
    private void fetchChatCourseIDFromDB(String chatID) {
        String query = "Select course from chat_room where chatroom_id=" + sqlLiteral(chatID);
        ArrayList<ArrayList<String>> courseIDList = ApplicationUtil.getInstance().selectListFromQuery(query, (AppCompatActivity) this.getActivityContext());
        if (courseIDList != null && courseIDList.size() > 0) {
            ArrayList<String> courseRow = courseIDList.get(0);
            ApplicationUtil.getInstance().setCourseSelected(courseRow.get(0));
        }

        ApplicationUtil.openClass(TalbevelChatRoomListActivity.newInstance(TalbevelChatRoomListActivity.class.getName(), null), (AppCompatActivity) this.getActivityContext());
    }

    /**
     * String.valueOf turns null into "null", and sqlEscapeString wraps the text in single quotes
     * and doubles the quotes inside it. Example: 12 becomes '12'.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    public String hideActivity() {
        return hideActivity;
    }

    @Override
    public Context getActivityContext() {
        return activityContext;
    }

    /**
     * This override and the ones below pass straight through to the base class.
     */
    @Override
    public int getShowAsNotification() {
        return super.getShowAsNotification();
    }

    @Override
    public void setShowAsNotification(int showAsNotification) {
        super.setShowAsNotification(showAsNotification);
    }

    @Override
    public boolean getSeen() {
        return super.getSeen();
    }

    @Override
    public void isSeen(boolean seen) {
        super.isSeen(seen);
    }

    @Override
    public String getEventType() {
        return super.getEventType();
    }

    @Override
    public void setEventType(String eventType) {
        super.setEventType(eventType);
    }
}
