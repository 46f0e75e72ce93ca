/*
 * Turns a chat-post record into a row for the activity wall and, when it is built for a push
 * message, either refreshes chat posts from the server or shows a notification. parseJson uses
 * activityContext for resources and database lookups, so inputData must supply the context first;
 * it picks one of two message formats, then hands the result to createJsonString, which leaves the
 * text that outputData returns. run() either saves the row through ActivitySaver or follows the
 * notification path. On that path the object subscribes to SyncEventManager and waits for the
 * checksum worker to report before unsubscribing. actionListener handles taps on the row in the
 * wall's WebView.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.webkit.WebView;

import com.talbevel.app.bean.DiscussionPostListDTOSerialized;
import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ChatPostListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivitySaver;
import app.text.ContentCipher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class AddChatPostActivity extends ActivityWallBaseActivity implements Runnable,ISyncWorkerSubscriber {

    /**
     * Stores the class name before calling initializeLogger from the base class.
     */
    public AddChatPostActivity(){
        entityClassName = AddChatPostActivity.class.getSimpleName();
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
        // The context is stored before parsing because parseJson reads string resources and the
        // local database through activityContext.
        activityContext = context;
        parseJson(inputParam);
    }

    @Override
    public String outputData() {
        // Returns the string built by createJsonString during the most recent parseJson call.
        printLog.logValue("Json Object as Output -->", outPutString);
        return outPutString;
    }
    /*Making entity model wrt key */
    @Override
    public void parseJson(Object inputParam) {
        // A null input changes nothing, so the previous output string stays in place.
        if(inputParam != null) {
            // Fresh collections on each parse keep buttons and labels from an earlier record out
            // of this row.
            mapActionButtonString = new LinkedHashMap<String, String>();
            arrayListMap = new ArrayList<>();
            DiscussionPostListDTOSerialized data = (DiscussionPostListDTOSerialized) inputParam;
            entityId = data.getDiscussionid();
            // Without a type from setType, only entityId is recorded, and createJsonString still
            // runs with the empty collections.
            if (entity_type != null) {
                String courseName = null;
                symbol = "F";
                bottomMessage = "";
                hideActivity = "0";
                mDate = data.getTimemodified();
                // A username of "you" in any letter case means the current user posted. That gives
                // a one-parameter message built from the post text alone. Any other name gives two
                // sanitized parameters: the name and the text.
                if (data.getUsername() != null && data.getUsername().equalsIgnoreCase("you")) {
                    // The course name is read only when a chat_room row matches both the course
                    // and the chat room id; otherwise courseName stays null.
                    ArrayList<ArrayList<String>> courseIdList = ApplicationUtil.getInstance().uploadListFromDB("chat_room", new String[]{"name"}, "course=" + sqlLiteral(data.getCourseId()) + " and chatroom_id=" + sqlLiteral(data.getDiscussionid()), activityContext);
                    if (courseIdList != null) {
                        if (courseIdList != null && !courseIdList.isEmpty()) {
                            ArrayList<String> chatRoomRow = courseIdList.get(0);
                            courseName = ApplicationUtil.getInstance().getColumnFormTable(activityContext, "course", new String[]{"full_name"}, "course_server_id=" + sqlLiteral(data.getCourseId()));
                        }
                    }
                    arrMsgParams = new String[1];
                    // Concatenating with "" turns a null message into the text "null" before it is
                    // cut to 20 characters.
                    arrMsgParams[0] = ApplicationUtil.cutStringToValue(data.getMessage() + "", 20);
                    msgformat = activityContext.getString(R.string.txtActivitychatPostYou);
                } else {
                    ArrayList<ArrayList<String>> courseIdList = ApplicationUtil.getInstance().uploadListFromDB("chat_room", new String[]{"name"}, "course=" + sqlLiteral(data.getCourseId()) + " and chatroom_id=" + sqlLiteral(data.getDiscussionid()), activityContext);
                    if (courseIdList != null) {
                        if (courseIdList != null && !courseIdList.isEmpty()) {
                            ArrayList<String> chatRoomRow = courseIdList.get(0);
                            courseName = ApplicationUtil.getInstance().getColumnFormTable(activityContext, "course", new String[]{"full_name"}, "course_server_id=" + sqlLiteral(data.getCourseId()));
                        }
                    }

                    arrMsgParams = new String[2];
                    arrMsgParams[0] = ContentCipher.sanitize(data.getUsername());
                    arrMsgParams[1] = ContentCipher.sanitize(ApplicationUtil.cutStringToValue(data.getMessage() + "",20));
                    msgformat = activityContext.getString(R.string.txtActivitychatPost);
                }

                // modifiedDate changes only for a non-null time, so getInDate otherwise keeps the
                // value it had before.
                if (data.getTimemodified() != null){
                    modifiedDate = mDate = data.getTimemodified();
                }
                // Keys "0" and "1" match the action codes handled in actionListener, and
                // LinkedHashMap keeps view before hide.
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view_post));
                mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));

                // A TreeMap orders the keys alphabetically, so "label" comes before "message".
                TreeMap<String, String> courseMap = new TreeMap<String, String>();
                courseMap.put("message", courseName);
                courseMap.put("label", "course");
                arrayListMap.add(courseMap);
            }

            // Runs for every non-null input, whether or not a type was set.
            createJsonString();
        }
    }

    @Override
    public void startSync() {
            // The chat-post sync is keyed by the course id carried in messsageData.
            startChatPostSync(messsageData.courseId);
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
                    generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.chatpost),null);
                }
            }
        }
    }

    private void startChatPostSync(String courseID){
        // Subscribing comes before the request fires, so the worker's result reaches workerSucceed
        // or workerFailed.
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        INetworkService service = SyncManager.getInstance().createService((ChatPostListSyncService.class));
        if (service != null) {
            // Marks the request as push-driven and passes the course id as its push data.
            service.setFromPush(true);
            service.setPushDataString(courseID);
            service.setModuleType("quiz");
            service.setContext(activityContext);
            service.setInput();
        }
        SyncEventManager.getInstance().fireStartNetworkHit(service);
    }

    @Override
    public void startWorker(ISyncWorkerService service, boolean showProgress) {

    }

    @Override
    public void workerSucceed(ISyncWorkerService service) {
        // Results from other workers are ignored, and this object stays subscribed until the
        // checksum worker reports.
        if (service.getWorkerServiceName().equals("local_melimucourse_get_chat_post_checksum")){
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
            if (messsageData.showNotification) {
                generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.chatpost),null);
            }
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService service) {
        if (service.getWorkerServiceName().equals("local_melimucourse_get_chat_post_checksum")){
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
        }
    }

    /**
     * Only "add" and "update" produce text; any other type returns "". Example: type "add" with
     * activity "Room A" and course "Math" fills chat_post_added_noti with those two values in that
     * order.
     */
    public String getNotificationMessageFunction(SNSDataDTO messsageData){
        String message = "";
        if (messsageData.notificationType.equalsIgnoreCase("add")){
            message = String.format(activityContext.getString(R.string.chat_post_added_noti), messsageData.activityName, messsageData.courseName);
        }else if (messsageData.notificationType.equalsIgnoreCase("update")){
            message = String.format(activityContext.getString(R.string.chat_post_update_noti),messsageData.activityName,messsageData.courseName);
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
    public void actionListener(String activityId, String chatId, String action, String activityType, final WebView webview, final Activity context){
        // A null or "0" chat id does nothing; action "0" opens the discussion window and "1" hides
        // the row.
        if( chatId != null && !chatId.equalsIgnoreCase("0") ){
            // action is not null-checked here, so a null action with a valid chatId throws.
            if (action.equalsIgnoreCase("0")){
                Bundle bundleforChatActivity = new Bundle();
                bundleforChatActivity.putString("activityType", activityType);
                bundleforChatActivity.putString("chatId", chatId);
                bundleforChatActivity.putString("screenUIFor", "userChat");

                ApplicationUtil.openTeacherStudentNavigationFragment(activityContext, "TalbevelDiscussionsWindowActivity", bundleforChatActivity);
            }else if (action.equalsIgnoreCase("1")){
                // The row id is captured for the runnable that runs on the UI thread.
                final String triggeredLastId = activityId;
                context.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Marks the wall row hidden in the database, then calls the page's
                                // hideRow script with the same id so the view matches the stored
                                // state.
                                ContentValues values = new ContentValues();
                                values.put("hide_activity", "1");
                                ApplicationUtil.getInstance().updateDataInDB("activity_wall", values, context, "id=" + sqlLiteral(triggeredLastId), null);
                                webview.loadUrl("javascript:hideRow(\"" + triggeredLastId + "\")");
                            }});
            }
        }
    }

    /**
     * String.valueOf turns null into "null", and sqlEscapeString wraps the text in single quotes
     * and doubles the quotes inside it. Example: O'Brien becomes 'O''Brien'.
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
