/*
 * Turns a chat post DTO into an activity-wall entry and handles clicks on that entry's buttons.
 * inputData stores the context and calls parseJson. parseJson fills the inherited fields
 * (entityId, message format and parameters, date, symbol, action buttons and a course-name detail
 * row) and then calls createJsonString. outputData returns the inherited outPutString.
 * actionListener handles button code "0" by opening the chat's discussion window and code "1" by
 * hiding the row in the database and in the WebView. run saves this entry through ActivitySaver,
 * so it should be called only after inputData has filled the fields.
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
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.action.ActivitySaver;
import app.text.ContentCipher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

/**
 * Implements Runnable so saving the entry can be handed to another thread; run only delegates to
 * processCommand.
 */
public class AddNotificationActivity extends ActivityWallBaseActivity implements Runnable {
    public AddNotificationActivity() {
        // entityClassName is assigned before the inherited initializeLogger runs, so anything that
        // reads the name there sees this class's simple name.
        entityClassName = AddNotificationActivity.class.getSimpleName();

        initializeLogger();
    }

    private void processCommand() {
        ActivitySaver.getInstance().saveActivityWall(this);
    }

    @Override
    public void actionListener(final String activityId, String viewID, String actionType, String activityType, final WebView webView, final Activity context) {

        // A null or "0" viewID means the entry has nothing to open or hide, so every click is
        // ignored; actionType must be non-null past this check because it is dereferenced without
        // a test.
        if (viewID != null && !viewID.equalsIgnoreCase("0")) {
            // Code "0" is the key of the "view post" button built in parseJson; viewID is passed
            // on as the chatId of the discussion window.
            if (actionType.equalsIgnoreCase("0")) {

                Bundle bundle = new Bundle();
                bundle.putString("activityType", activityType);
                bundle.putString("chatId", viewID);
                bundle.putString("screenUIFor", "userChat");

                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelDiscussionsWindowActivity", bundle);
            } else if (actionType.equalsIgnoreCase("1")) {
                // The database write and the WebView call are posted to the UI thread, since
                // Android requires WebView methods to be called there.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final ContentValues hideActivity = new ContentValues();
                        hideActivity.put("hide_activity", "1");

                        // The activity id is escaped into a quoted SQL literal, so only the
                        // activity_wall row with that id gets hide_activity set to "1".
                        ApplicationUtil.getInstance().updateDataInDB("activity_wall", hideActivity, context, "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(activityId)), null);
                        // Calls the page's hideRow function with the id as a quoted string, so the
                        // row disappears without reloading the wall.
                        webView.loadUrl("javascript:hideRow(\"" + activityId + "\")");
                    }
                });
            }
        }
    }

    /**
     * @return the activityContext
     */
    @Override
    public Context getActivityContext() {
        return activityContext;
    }

    /**
     * @return the entityId
     */
    @Override
    public String getEntityId() {
        return entityId;
    }

    /**
     * @return the eventType
     */
    @Override
    public String getEventType() {
        return super.getEventType();
    }

    /**
     * @return the modifiedDate
     */
    @Override
    public String getInDate() {
        return modifiedDate;
    }

    /**
     * @return the seen
     */
    @Override
    public boolean getSeen() {
        return super.getSeen();
    }

    /**
     * @return the showAsNotification
     */
    @Override
    public int getShowAsNotification() {
        return super.getShowAsNotification();
    }

    @Override
    public String hideActivity() {
        return hideActivity;
    }

    /**
     * This is the interface API's to be implemented
     *
     * @param object          the DTO to parse
     * @param activityContext the activityContext to set
     */
    @Override
    public void inputData(Object object, Context activityContext) {
        // The context must be stored before parsing, because parseJson reads string resources and
        // database tables through activityContext.
        this.activityContext = activityContext;
        parseJson(object);
    }

    /**
     * @param seen the seen to set
     */
    @Override
    public void isSeen(boolean seen) {
        super.isSeen(seen);
    }

    /**
     * This is the interface API's to be implemented
     *
     * @return this returns the data in form of Json String
     */
    @Override
    public String outputData() {
        printLog.logValue("Json Object as Output -->", outPutString);
        return outPutString;
    }

    /**
     * This function is used to parse the DTO object into Json string
     *
     * @param object the chat post DTO
     */
    @Override
    public void parseJson(Object object) {
        // A null DTO leaves every field unchanged and skips createJsonString.
        if (object != null) {
            mapActionButtonString = new LinkedHashMap<String, String>();
            arrayListMap = new ArrayList<>();

            // The object must be a DiscussionPostListDTOSerialized, or the cast throws
            // ClassCastException.
            DiscussionPostListDTOSerialized chatPostObj = (DiscussionPostListDTOSerialized) object;
            // entityId is the discussion id and is set even when entity_type is null.
            this.entityId = chatPostObj.getDiscussionid();
            // setType must be called before inputData; without it only entityId changes and
            // createJsonString still runs on whatever the other fields hold.
            if(entity_type != null) {
                bottomMessage = "";
                hideActivity = "0";
                mDate = chatPostObj.getTimemodified();
                symbol = "NO";
                String course_name = null;
                // A post whose user name is "you" uses the one-parameter format; any other name,
                // including null, uses the two-parameter format with the sender name.
                if (chatPostObj.getUsername() != null && chatPostObj.getUsername().equalsIgnoreCase("you")) {
                    // Look up the chat room of this post; the course name is read only if it exists
                    String[] column = {"name"};
                    StringBuilder joinedWhereClause = new StringBuilder("course=");
                    joinedWhereClause.append(DatabaseUtils.sqlEscapeString(String.valueOf(chatPostObj.getCourseId()))).append(" and chatroom_id=").append(DatabaseUtils.sqlEscapeString(String.valueOf(chatPostObj.getDiscussionid())));

                    // The chat_room query only decides whether the course name is read; if no row
                    // matches, course_name stays null.
                    ArrayList<ArrayList<String>> responseList = ApplicationUtil.getInstance().uploadListFromDB("chat_room", column, joinedWhereClause.toString(), activityContext);
                    if (responseList != null && !responseList.isEmpty()) {
                        ArrayList<String> contentArrayList = responseList.get(0);
                        column = new String[]{"full_name"};
                        joinedWhereClause = new StringBuilder("course_server_id=").append(DatabaseUtils.sqlEscapeString(String.valueOf(chatPostObj.getCourseId())));

                        course_name = ApplicationUtil.getInstance().getColumnFormTable(activityContext, "course", column, joinedWhereClause.toString());
                    }

                    arrMsgParams = new String[1];
                    // Concatenating with an empty string turns a null message into the text "null"
                    // before it is cut with the limit 20.
                    arrMsgParams[0] = ApplicationUtil.cutStringToValue("" + chatPostObj.getMessage(), 20);

                    msgformat = activityContext.getString(R.string.txtActivitychatPostYou);

                } else {

                    // Look up the chat room of this post; the course name is read only if it exists
                    String[] column = {"name"};

                    StringBuilder joinedWhereClause = new StringBuilder("course=");
                    joinedWhereClause.append(DatabaseUtils.sqlEscapeString(String.valueOf(chatPostObj.getCourseId()))).append(" and chatroom_id=").append(DatabaseUtils.sqlEscapeString(String.valueOf(chatPostObj.getDiscussionid())));

                    ArrayList<ArrayList<String>> responseList = ApplicationUtil.getInstance().uploadListFromDB("chat_room", column, joinedWhereClause.toString(), activityContext);
                    if (responseList != null && !responseList.isEmpty()) {
                        ArrayList<String> contentArrayList = responseList.get(0);
                        column = new String[]{"full_name"};
                        joinedWhereClause = new StringBuilder("course_server_id=").append(DatabaseUtils.sqlEscapeString(String.valueOf(chatPostObj.getCourseId())));

                        course_name = ApplicationUtil.getInstance().getColumnFormTable(activityContext, "course",
                                column, joinedWhereClause.toString());
                    }

                    // The two parameters fill the format in order: sender name first, then the
                    // shortened message.
                    arrMsgParams = new String[2];
                    arrMsgParams[0] = ContentCipher.sanitize(chatPostObj.getUsername());
                    arrMsgParams[1] = ContentCipher.sanitize(ApplicationUtil.cutStringToValue(""+chatPostObj.getMessage(), 20));
                    msgformat = activityContext.getString(R.string.txtActivitychatPost);
                }

                // modifiedDate, which getInDate returns, changes only when the post has a time;
                // otherwise it keeps its earlier value.
                if (chatPostObj.getTimemodified() != null) {
                    mDate = chatPostObj.getTimemodified();
                    modifiedDate = mDate;
                }

                // The keys "0" and "1" are the actionType codes that actionListener tests; the
                // LinkedHashMap keeps the buttons in insertion order.
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view_post));
                mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));

                // One detail row pairs the module label for "course" with the sanitized course
                // name, which may be null when the chat room was not found.
                TreeMap<String, String> mapArrayList = new TreeMap<String, String>();
                mapArrayList.put("message", ContentCipher.sanitize(course_name));
                mapArrayList.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));
                arrayListMap.add(mapArrayList);
            }

            createJsonString();
        }

    }

    /**
     * @param eventType the eventType to set
     */
    @Override
    public void setEventType(String eventType) {
        super.setEventType(eventType);
    }

    /**
     * @param showAsNotification the showAsNotification to set
     */
    @Override
    public void setShowAsNotification(int showAsNotification) {
        super.setShowAsNotification(showAsNotification);
    }

    /**
     * @param type the type to set
     */
    @Override
    public void setType(String type) {
        // entity_type is the guard that parseJson checks before it builds the message, buttons and
        // details.
        this.entity_type = type;
    }

    /**
     * Not used by this activity type.
     */
    @Override
    public void setMesssageData(SNSDTO socialDTO, Context c) {
    }

    @Override
    public void run() {
        processCommand();
    }
}
