/*
 * Turns a direct-message DTO into an activity-wall entry marked "AM" and handles clicks on its
 * buttons. inputData stores the context and calls parseJson. parseJson chooses an outgoing or
 * incoming message format, picks the other party's id as entityId, adds View, an optional Reply
 * and Hide buttons, and then calls createJsonString. actionListener opens the messages discussion
 * window for codes "0" and "1" and hides the row for code "2". run saves the filled entry through
 * ActivitySaver.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.webkit.WebView;

import com.talbevel.app.bean.MessageListDTOSerialize;
import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivitySaver;
import app.text.ContentCipher;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AdminMessageActivity extends ActivityWallBaseActivity implements Runnable {
    /**
     * Opens the window with the application context rather than the clicked Activity; viewID is
     * the other user, the current user is the sender, and both admin flags are true.
     */
    private void openDiscussionWindow( String viewID, String activityType) {
        Bundle bundle = new Bundle();
        bundle.putString("userIdTo", viewID);
        bundle.putString("userIdFrom", ApplicationUtil.userId);
        bundle.putString("activityType", activityType);
        bundle.putString("screenUIFor", "messages");
        bundle.putBoolean("fromAdminFlag", true);
        bundle.putBoolean("adminActiveFlag", true);
        ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelDiscussionsWindowActivity", bundle);
    }

    public AdminMessageActivity(){
        entityClassName = AdminMessageActivity.class.getSimpleName();

        initializeLogger();
    }

    private void processCommand() {
        ActivitySaver.getInstance().saveActivityWall(this);
    }

    @Override
    public void actionListener(final String activityId, String viewID, String actionType, String activityType, final WebView webView, final Activity context) {

        if(viewID != null && !viewID.equalsIgnoreCase("0")) {
            // View ("0") and Reply ("1") lead to the same call with the same arguments.
            if (actionType != null && (actionType.equalsIgnoreCase("0") || actionType.equalsIgnoreCase("1"))) {
                if (actionType.equalsIgnoreCase("0")) {
                    openDiscussionWindow(viewID,activityType);
                } else if (actionType.equalsIgnoreCase("1")) {
                    openDiscussionWindow(viewID,activityType);
                }
            } else if (actionType != null && actionType.equalsIgnoreCase("2")) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final ContentValues hideActivity = new ContentValues();
                        hideActivity.put("hide_activity", "1");

                        ApplicationUtil.getInstance().updateDataInDB("activity_wall", hideActivity, context, "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(activityId)), null);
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
     * @param object the message DTO
     */
    @Override
    public void parseJson(Object object) {
        if (object != null) {
            // Without a type set by setType, the button map and detail list are not reset, yet
            // createJsonString still runs on the previous values.
            if(entity_type != null) {
                mapActionButtonString = new LinkedHashMap<String, String>();
                arrayListMap = new ArrayList<>();

                // The object must be a MessageListDTOSerialize, or the cast throws
                // ClassCastException.
                MessageListDTOSerialize messageObj = (MessageListDTOSerialize) object;
                // entityId starts as the sender id and is replaced below when the current user
                // sent the message.
                this.entityId = messageObj.getUseridfrom();
                bottomMessage = "";
                hideActivity = "0";
                mDate = messageObj.getTimecreated();
                symbol = "AM";

                // A message is treated as outgoing when its sender is the current user or its role
                // is "you"; outgoing wins over the ReceiveMessageActivity check.
                if ((this.entityId != null && this.entityId.equalsIgnoreCase(ApplicationUtil.userId)) ||
                        (messageObj.getRole() != null && messageObj.getRole().equalsIgnoreCase("you"))) {

                    arrMsgParams = new String[1];
                    arrMsgParams[0] = ContentCipher.sanitize(ApplicationUtil.cutStringToValue("" + messageObj.getFullmessage(), 20));

                    msgformat = activityContext.getString(R.string.txtActivitySendMsgYou);

                    // For an outgoing message the entry points at the recipient, so viewing or
                    // replying opens the conversation with the other party.
                    this.entityId = messageObj.getUseridto();

                } else if (entity_type.equalsIgnoreCase("ReceiveMessageActivity")) {

                    arrMsgParams = new String[2];
                    arrMsgParams[0] = ContentCipher.sanitize(messageObj.getSendername());
                    arrMsgParams[1] = ContentCipher.sanitize(ApplicationUtil.cutStringToValue("" + messageObj.getFullmessage(), 20));

                    msgformat = activityContext.getString(R.string.txtActivitySendMsg);

                }

                // Unlike the chat-post entry, modifiedDate always takes the created time here,
                // even when it is null.
                modifiedDate = mDate;

                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));

                // Reply is added only when the type is not SendMessageActivity and entityId is
                // another user. Example: the current user is 7 and user 42 sends a message with
                // type ReceiveMessageActivity, so entityId is 42 and the buttons are View, Reply
                // and Hide. If user 7 sends to 42 instead, entityId becomes 42 and Reply still
                // appears unless the type is SendMessageActivity.
                if (!entity_type.equalsIgnoreCase("SendMessageActivity") &&
                        (this.entityId != null && !this.entityId.equalsIgnoreCase(ApplicationUtil.userId))) {
                    mapActionButtonString.put("1", activityContext.getResources().getString(R.string.reply));
                }

                // Hide always gets key "2", so it keeps the code that actionListener expects
                // whether or not Reply was added.
                mapActionButtonString.put("2", activityContext.getResources().getString(R.string.hide));
            }

            createJsonString();
        }

    }

    /**
     * @param eventType the eventType to set
     */
    @Override
    public void setEventType(String eventType){
        super.setEventType(eventType);
    }

    /**
     * @param showAsNotification the showAsNotification to set
     */
    @Override
    public void setShowAsNotification(int showAsNotification){
        super.setShowAsNotification(showAsNotification);
    }

    /**
     * @param type the type to set
     */
    @Override
    public void setType(String type){
        // entity_type both guards parseJson and selects the incoming format and the Reply button.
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
