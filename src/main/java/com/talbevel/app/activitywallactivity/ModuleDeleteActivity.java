/*
 * Reacts to a push message saying that content was deleted, and writes itself to the activity wall
 * when it is not used for a notification. For a notification, run starts a deleted-content
 * checksum sync, subscribing to SyncEventManager first. When the GET_DELETED_ITEM_CHECKSUM worker
 * finishes, the instance unsubscribes. Only on success does it raise a notification whose text and
 * title depend on the deleted item's activity type. The message data read here is the inherited
 * messsageData field, so it must be set before run or startSync is called.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.DeleteContentChecksumService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;

import app.action.ActivitySaver;

public class ModuleDeleteActivity extends ActivityWallBaseActivity implements Runnable, ISyncWorkerSubscriber {

    /**
     * Prepares the inherited logger used by outputData and records the simple class name as
     * entityClassName.
     */
    public ModuleDeleteActivity() {
        initializeLogger();
        entityClassName = ModuleDeleteActivity.class.getSimpleName();
    }

    /**
     * Maps activityType to a message resource and a title resource. A Java string switch compares
     * with equals, so matching is case-sensitive, and a null activityType throws
     * NullPointerException. Most formats take the activity name followed by the course name. For
     * example, activityType "quiz" formats quiz_delete_notification with those two values and uses
     * the quiz heading as the title.
     */
    private void messageGeneratorNotification(SNSDataDTO messsageData) {
        String notificationTitle = "";
        String notificationMessage = "";
        switch (messsageData.activityType) {
            // The assign, assign_grade and message types share the generic
            // message_delete_notification text and differ only in the title they set.
            case "assign":
                notificationMessage = String.format(activityContext.getString(R.string.message_delete_notification), messsageData.activityName, messsageData.courseName);
                notificationTitle = activityContext.getString(R.string.assignment);
                break;
            case "assign_grade":
                notificationMessage = String.format(activityContext.getString(R.string.message_delete_notification), messsageData.activityName, messsageData.courseName);
                notificationTitle = activityContext.getString(R.string.assign_grade_noti_title);
                break;
            case "message":
                notificationMessage = String.format(activityContext.getString(R.string.message_delete_notification), messsageData.activityName, messsageData.courseName);
                notificationTitle = activityContext.getString(R.string.message_nav);
                break;
            // Chat and chat post deletions each have their own message format and their own title.
            case "chat":
                notificationMessage = String.format(activityContext.getString(R.string.chat_delete_notification), messsageData.activityName, messsageData.courseName);
                notificationTitle = activityContext.getString(R.string.chat_nav);
                break;
            case "chatpost":
                notificationMessage = String.format(activityContext.getString(R.string.chatpost_delete_notification), messsageData.activityName, messsageData.courseName);
                notificationTitle = activityContext.getString(R.string.chatpost);
                break;
            // Here the format receives only the activity name; the course name is not passed.
            case "discussionpost":
                notificationMessage = String.format(activityContext.getString(R.string.discussionpost_delete_notification), messsageData.activityName);
                notificationTitle = activityContext.getString(R.string.discussionpost);

                break;
            case "forumdiscussion":
                notificationMessage = String.format(activityContext.getString(R.string.forumdiscussion_delete_notification), messsageData.activityName, messsageData.courseName);
                notificationTitle = activityContext.getString(R.string.assign_grade_noti_title);

                break;
            // The page, resource and url types share the attachment title, but each has its own
            // message format.
            case "page":
                notificationMessage = String.format(activityContext.getString(R.string.page_delete_notification), messsageData.activityName, messsageData.courseName);
                notificationTitle = activityContext.getString(R.string.attachment_noti_title);
                break;
            case "participant":
                notificationMessage = String.format(activityContext.getString(R.string.participant_deleted), messsageData.activityName, messsageData.courseName);
                notificationTitle = activityContext.getString(R.string.participant_noti_title);
                break;
            case "resource":
                notificationMessage = String.format(activityContext.getString(R.string.resource_delete_notification), messsageData.activityName, messsageData.courseName);
                notificationTitle = activityContext.getString(R.string.attachment_noti_title);
                break;
            case "url":
                notificationMessage = String.format(activityContext.getString(R.string.url_delete_notification), messsageData.activityName, messsageData.courseName);
                notificationTitle = activityContext.getString(R.string.attachment_noti_title);
                break;
            // A "choice" item is reported with the poll message and poll title.
            case "choice":
                notificationMessage = String.format(activityContext.getString(R.string.poll_delete_notification), messsageData.activityName, messsageData.courseName);
                notificationTitle = activityContext.getString(R.string.poll_nav);
                break;
            case "forum":
                notificationMessage = String.format(activityContext.getString(R.string.forum_delete_notification), messsageData.activityName, messsageData.courseName);
                notificationTitle = activityContext.getString(R.string.forum);
                break;
            case "quiz":
                notificationMessage = String.format(activityContext.getString(R.string.quiz_delete_notification), messsageData.activityName, messsageData.courseName);
                notificationTitle = activityContext.getString(R.string.quizheading);
                break;
            // The questionnaire and survey types produce identical text and the same title.
            case "questionnaire":
                notificationMessage = String.format(activityContext.getString(R.string.survey_delete_notification), messsageData.activityName, messsageData.courseName);
                notificationTitle = activityContext.getString(R.string.survey_nav);
                break;
            case "survey":
                notificationMessage = String.format(activityContext.getString(R.string.survey_delete_notification), messsageData.activityName, messsageData.courseName);
                notificationTitle = activityContext.getString(R.string.survey_nav);
                break;

            // Any type not listed above falls back to the generic delete message with the
            // etext_datausgLay title, so an unknown type still yields a notification.
            default:
                notificationMessage = String.format(activityContext.getString(R.string.message_delete_notification), messsageData.activityName, messsageData.courseName);
                notificationTitle = activityContext.getString(R.string.etext_datausgLay);

        }


        // Reached on every branch, including the default, so each call raises exactly one
        // notification.
        generateNotification(activityContext, notificationMessage, notificationTitle, null);
    }

    /**
     * Unlike the other wall types, a notification here always starts the sync. Neither
     * syncRequired nor showNotification is checked, here or in workerSucceed.
     */
    private void processCommand() {
        if (!isForNotification) {
            // save activity
            ActivitySaver.getInstance().saveActivityWall(this);
        } else {
            startSync();
        }
    }

    /**
     * Subscribes before firing the network hit so that the completion callback reaches this
     * instance. The service is given only the context and the module type "deletecontent".
     */
    private void startDeleteSync(String arrayID) {

        try {
            SyncEventManager.getInstance().addWorkerSubscriber(this);
            INetworkService mService = SyncManager.getInstance().createService(DeleteContentChecksumService.class);
            if (mService != null) {
                mService.setContext(activityContext);
                mService.setModuleType("deletecontent");
                mService.setInput();
            }

            SyncEventManager.getInstance().fireStartNetworkHit(mService);
        } catch (Exception e) {
            printLog.logException(e);
        }
    }

    /**
     * No row action is handled for a deleted-content entry.
     */
    @Override
    public void actionListener(final String activityId, String entityId, String action, String activityType, final WebView webView, final Activity context) {
    }

    @Override
    public Context getActivityContext() {

        return activityContext;
    }

    @Override
    public String getEntityId() {

        return entityId;
    }

    /**
     * Reports modifiedDate as the entry date.
     */
    @Override
    public String getInDate() {

        return modifiedDate;
    }

    @Override
    public boolean getSeen() {

        return super.getSeen();
    }

    @Override
    public int getShowAsNotification() {

        return super.getShowAsNotification();
    }

    @Override
    public String hideActivity() {

        return hideActivity;
    }

    @Override
    public void inputData(Object object, Context context) {

        // Stores the context that the later notification and sync steps use, then passes the
        // object on to parseJson.
        activityContext = context;
        this.parseJson(object);
    }

    @Override
    public void isSeen(boolean seen) {

        super.isSeen(seen);
    }

    @Override
    public String outputData() {

        printLog.logValue("Json Object as Output -->", outPutString);
        return outPutString;
    }

    @Override
    public void parseJson(Object object) {

    }

    @Override
    public void run() {
        // Entry point when the instance runs on its own thread, which makes the save or the sync
        // happen off the caller's thread.
        processCommand();

    }

    @Override
    public void setMesssageData(SNSDTO messsageData, Context context) {

    }

    @Override
    public void setShowAsNotification(int showAsNotification) {

        super.setShowAsNotification(showAsNotification);
    }

    @Override
    public void setType(String type) {
        // empty method
    }

    @Override
    public void startSync() {
        // Passes the push message's activity id to startDeleteSync.
        startDeleteSync(messsageData.activityId);
    }

    @Override
    public void startWorker(ISyncWorkerService mWorkerService, boolean isSuccessiveSyncRequired) {
    }

    @Override
    public void workerFailed(ISyncWorkerService mWorkerService) {
        // Only the deleted-item checksum worker is handled. On failure the instance unsubscribes
        // and no notification is shown.
        if (mWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM)) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
        }
    }

    @Override
    public void workerSucceed(ISyncWorkerService mWorkerService) {

        // Unsubscribes before building the notification so that later worker events no longer
        // reach this instance. The text comes from messsageData, not from the worker's response.
        if (mWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM)) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
            messageGeneratorNotification(messsageData);
        }
    }

}
