/*
 * Replays notifications stored as pending. startSync reads the pending rows, each holding a
 * counter in column 0 and the message JSON in column 1. Gson turns each row into an SNSDataDTO,
 * which is kept in messsageData, and rows that ask for a notification or a sync are routed by
 * activityType to a handler. Each handler is created by ActivitySaver, flagged for notification,
 * given the message and passed to ActivityDispatcher. Most types whose notificationType is
 * "delete" go to DeleteActivityLocally instead. If no login token is saved, a logout notification
 * is raised in place of routing.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.notification.SnsMessage;
import app.action.ActivityDispatcher;
import app.action.ActivitySaver;

import java.util.ArrayList;

public class PendingNotificationDataSyncActivity extends ActivityWallBaseActivity {

    @Override
    public void startSync() {
        try {
            NotificationEntity notificationEntity = new NotificationEntity(activityContext);
            ArrayList<ArrayList<String>> result = notificationEntity.getPendingNotification(activityContext);
            for (int i = 0; i < result.size(); i++) {
                Gson gson = new Gson();
                String notificationJson = result.get(i).get(1);
                String notificationCounter = result.get(i).get(0);

                messsageData = gson
                        .fromJson(notificationJson, SNSDataDTO.class);
                // The row's counter is carried along in extraLabel so that handlers receive it
                // with the message.
                messsageData.extraLabel = notificationCounter;
                // Rows with neither showNotification nor syncRequired are skipped. For the others,
                // showNotification is cleared before routing, so handlers receive them with it
                // false.
                if (messsageData.showNotification || messsageData.syncRequired) {
                    messsageData.showNotification = false;

                    // The saved token is read again for each qualifying row and copied into the
                    // shared ApplicationUtil.accessToken before any handler runs.
                    SharedPreferences loginPref = activityContext.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                    String currentToken = loginPref.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
                    ApplicationUtil.accessToken = currentToken;

                    // If the token is missing or empty, the row is not routed and a logout
                    // notification is raised instead. This happens once for every qualifying row.
                    if (currentToken != null && !currentToken.equalsIgnoreCase("")) {
                        generationNotificatioOperation(messsageData);
                    } else {
                        ApplicationUtil.generateLogoutNotification(activityContext.getString(R.string.logout_notification), new Intent());

                    }

                }
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void setMesssageData(SNSDTO msg, Context context) {

    }

    @Override
    public void actionListener(String activityId,
                               String entityId,
                               String action,
                               String activityType,
                               WebView webView,
                               Activity activity) {

    }

    @Override
    public void run() {
        processCommand();
    }

    @Override
    public void parseJson(Object o) {

    }

    @Override
    public void inputData(Object o, Context context) {

    }

    @Override
    public void setType(String type) {

    }

    /**
     * Outside notification use, the object is saved to the wall. For notification use, both
     * branches run startSync, so the pending queue is replayed even when messsageData is null or
     * syncRequired is false.
     */
    private void processCommand() {
        if (isForNotification == false) {
            ActivitySaver.getInstance().saveActivityWall(this);
        } else {
            if (messsageData != null && messsageData.syncRequired) {
                startSync();
            } else {
                startSync();
            }
        }
    }

    /**
     * The parameter has the same name as the field and hides it, but startSync passes the field,
     * so both are the same object. activityType must be non-null and is matched ignoring case, and
     * an unknown type dispatches nothing. Each handler gets setForNotification and setMesssageData
     * before dispatchEvent because its run reads both.
     */
    private void generationNotificatioOperation(SNSDataDTO messsageData) {

        messsageData.showNotification = false;

        // "choice" always goes to PollActivity, even when notificationType is "delete".
        if (messsageData.activityType.equalsIgnoreCase("choice")) {
            SnsMessage pollOperation = ActivitySaver.getInstance().createEvent(PollActivity.class);
            pollOperation.setForNotification(true);
            pollOperation.setMesssageData(messsageData, activityContext);
            ActivityDispatcher.getInstance().dispatchEvent(pollOperation);
        } else if ((messsageData.activityType.equalsIgnoreCase("survey")) || (messsageData.activityType.equalsIgnoreCase("questionnaire"))) {
            if (messsageData.notificationType.equalsIgnoreCase("delete")) {
                deleteActivityRemoved();
            } else {
                SnsMessage surveyOperation = ActivitySaver.getInstance().createEvent(SurveyActivity.class);
                surveyOperation.setForNotification(true);
                surveyOperation.setMesssageData(messsageData, activityContext);
                ActivityDispatcher.getInstance().dispatchEvent(surveyOperation);
            }
        } else if ((messsageData.activityType.equalsIgnoreCase("resource")) || (messsageData.activityType.equalsIgnoreCase("url"))) {
            if (messsageData.notificationType.equalsIgnoreCase("delete")) {
                deleteActivityRemoved();
            } else {
                SnsMessage attachmentOperation = ActivitySaver.getInstance().createEvent(AttachmentActivity.class);
                attachmentOperation.setForNotification(true);
                attachmentOperation.setMesssageData(messsageData, activityContext);
                ActivityDispatcher.getInstance().dispatchEvent(attachmentOperation);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("participant")) {
            if (messsageData.activityId.equalsIgnoreCase(ApplicationUtil.userId)) {
                SnsMessage courseEnrollOperation = ActivitySaver.getInstance().createEvent(CourseEnrollActivity.class);
                courseEnrollOperation.setForNotification(true);
                courseEnrollOperation.setMesssageData(messsageData, activityContext);
                ActivityDispatcher.getInstance().dispatchEvent(courseEnrollOperation);
            } else {
                SnsMessage participantOperation = ActivitySaver.getInstance().createEvent(ParticipantActivity.class);
                participantOperation.setForNotification(true);
                participantOperation.setMesssageData(messsageData, activityContext);
                ActivityDispatcher.getInstance().dispatchEvent(participantOperation);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("page")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete")) {
                deleteActivityRemoved();
            } else {
                SnsMessage pageOperation = ActivitySaver.getInstance().createEvent(PageActivity.class);
                pageOperation.setForNotification(true);
                pageOperation.setMesssageData(messsageData, activityContext);
                ActivityDispatcher.getInstance().dispatchEvent(pageOperation);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("quiz")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete")) {
                deleteActivityRemoved();
            } else {
                SnsMessage quizOperation = ActivitySaver.getInstance().createEvent(QuizActivity.class);
                quizOperation.setForNotification(true);
                quizOperation.setMesssageData(messsageData, activityContext);
                ActivityDispatcher.getInstance().dispatchEvent(quizOperation);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("forum")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete")) {
                deleteActivityRemoved();
            } else {
                SnsMessage forumOperation = ActivitySaver.getInstance().createEvent(ForumCreationActivity.class);
                forumOperation.setForNotification(true);
                forumOperation.setMesssageData(messsageData, activityContext);
                ActivityDispatcher.getInstance().dispatchEvent(forumOperation);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("forumdiscussion")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete")) {
                deleteActivityRemoved();
            } else {
                SnsMessage forumDiscussionWallOperation = ActivitySaver.getInstance().createEvent(AddDiscussionWallActivity.class);
                forumDiscussionWallOperation.setForNotification(true);
                forumDiscussionWallOperation.setMesssageData(messsageData, activityContext);
                ActivityDispatcher.getInstance().dispatchEvent(forumDiscussionWallOperation);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("discussionpost")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete")) {
                deleteActivityRemoved();
            } else {
                SnsMessage forumPostOperation = ActivitySaver.getInstance().createEvent(AddDiscussionPostActivity.class);
                forumPostOperation.setForNotification(true);
                forumPostOperation.setMesssageData(messsageData, activityContext);
                ActivityDispatcher.getInstance().dispatchEvent(forumPostOperation);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("chat")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete")) {
                deleteActivityRemoved();
            } else {
                SnsMessage chatOperation = ActivitySaver.getInstance().createEvent(AddChatRoomWallActivity.class);
                chatOperation.setForNotification(true);
                chatOperation.setMesssageData(messsageData, activityContext);
                ActivityDispatcher.getInstance().dispatchEvent(chatOperation);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("chatpost")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete")) {
                deleteActivityRemoved();
            } else {

                // A chat post is not dispatched when activityCmid equals ApplicationUtil.userId.
                // activityCmid must be non-null here.
                if (!messsageData.activityCmid.equalsIgnoreCase(ApplicationUtil.userId)) {
                    SnsMessage chatPostMsg = ActivitySaver.getInstance().createEvent(AddChatPostActivity.class);
                    chatPostMsg.setForNotification(true);
                    chatPostMsg.setMesssageData(messsageData, activityContext);
                    ActivityDispatcher.getInstance().dispatchEvent(chatPostMsg);
                }

            }
        } else if (messsageData.activityType.equalsIgnoreCase("assign")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete")) {
                deleteActivityRemoved();
            } else {
                SnsMessage assignmentOperation = ActivitySaver.getInstance().createEvent(AssignmentActivity.class);
                assignmentOperation.setForNotification(true);
                assignmentOperation.setMesssageData(messsageData, activityContext);
                ActivityDispatcher.getInstance().dispatchEvent(assignmentOperation);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("message")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete")) {
                deleteActivityRemoved();
            } else {
                SnsMessage messageOperation = ActivitySaver.getInstance().createEvent(ReceiveMessageActivity.class);
                messageOperation.setForNotification(true);
                messageOperation.setMesssageData(messsageData, activityContext);
                ActivityDispatcher.getInstance().dispatchEvent(messageOperation);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("assign_grade")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete")) {
                deleteActivityRemoved();
            } else {
                SnsMessage assignGradeMessage = ActivitySaver.getInstance().createEvent(AssignmentGradeActivity.class);
                assignGradeMessage.setForNotification(true);
                assignGradeMessage.setMesssageData(messsageData, activityContext);
                ActivityDispatcher.getInstance().dispatchEvent(assignGradeMessage);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("quiz_grade")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete")) {
                deleteActivityRemoved();
            } else {
                SnsMessage quizGradeMessage = ActivitySaver.getInstance().createEvent(QuizGradeActivity.class);
                quizGradeMessage.setForNotification(true);
                quizGradeMessage.setMesssageData(messsageData, activityContext);
                ActivityDispatcher.getInstance().dispatchEvent(quizGradeMessage);
            }
        }
    }

    /**
     * Reads the field messsageData rather than a parameter, which is the same message that
     * generationNotificatioOperation is handling, since startSync passes the field.
     */
    private void deleteActivityRemoved() {
        SnsMessage deleteOperation = ActivitySaver.getInstance().createEvent(DeleteActivityLocally.class);
        deleteOperation.setForNotification(true);
        deleteOperation.setMesssageData(messsageData, activityContext);
        ActivityDispatcher.getInstance().dispatchEvent(deleteOperation);
    }
}
