/*
 * Builds the activity-wall entry for quiz events and, when a push message drives it, decides
 * between syncing first and raising a notification straight away. run() calls processCommand:
 * outside notification mode the entry is handed to ActivitySaver, and in notification mode it
 * either starts the quiz-list and topic-block syncs or notifies at once. startSync records the
 * quiz's hidden flag before syncing, so that getNotificationMessageFunction can compare it with
 * the value read after the quiz-list worker succeeds and choose an unhide, hidden, closed or
 * generic update message. parseJson turns a QuizSettings (or a QuizSettings2 converted into one)
 * into message parameters, action buttons and course/topic rows, and then calls createJsonString.
 * actionListener handles taps on those buttons.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.QuizEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.AssignGetTopicBlockActivitySyncService;
import com.talbevel.app.sync.syncmanager.QuizSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelQuizStartActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.text.ContentCipher;
import app.api.model.QuizSettings;
import app.api.model.QuizSettings2;
import app.action.ActivitySaver;
import app.sync.upload.QuizAnswersSync;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class QuizActivity extends ActivityWallBaseActivity implements Runnable, ISyncWorkerSubscriber {

    /**
     * Hidden flag as it was before the sync, read in startSync. It keeps its default of 1 when
     * startSync never ran or its lookup failed, so a later value of 0 is reported as "hidden".
     */
    public int quizHiddenvalue = 1;
    /**
     * Hidden flag read from the local quiz data once the quiz-list sync has succeeded.
     */
    public int quizHiddenValueAfter = 1;
    /**
     * Quiz end time read after the sync. It is compared with ApplicationUtil.getCurrentUnixTime()
     * to pick the "closed" message.
     */
    public Long quizEnddateAfter;
    /**
     * Row returned by quizEntity.getQuizHidden: index 0 holds the hidden flag and index 1 holds
     * the end date, both as strings.
     */
    public ArrayList<String> statusArrayList;
    public QuizEntity quizEntity;

    public QuizActivity() {
        entityClassName = QuizActivity.class.getSimpleName();
        initializeLogger();
    }

    private void processCommand() {

        // The entity is created here and is later read by startSync and
        // getNotificationMessageFunction, so run() must reach this line before either of them uses
        // it.
        quizEntity = new QuizEntity(activityContext);

        if (!isForNotification)
            ActivitySaver.getInstance().saveActivityWall(this);
        else {
            // When a sync is required, no notification is raised here; it is raised from
            // workerSucceed once the quiz-list worker reports back.
            if (messsageData.syncRequired)
                startSync();
            else if (messsageData.showNotification)
                generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.quiz_noti_title), null);
        }

    }

    /**
     * Sends the push data to a QuizSyncService marked as coming from a push with module "quiz".
     * Because this object subscribes before the hit is fired, workerSucceed and workerFailed
     * receive the result.
     */
    private void startQuizSync(String pushData) {

        SyncEventManager.getInstance().addWorkerSubscriber(this);
        INetworkService networkService = SyncManager.getInstance().createService(QuizSyncService.class);
        if (networkService != null) {
            networkService.setFromPush(true);
            networkService.setPushDataString(pushData);
            networkService.setModuleType("quiz");
            networkService.setContext(activityContext);
            networkService.setInput();
        }
        SyncEventManager.getInstance().fireStartNetworkHit(networkService);
    }

    /**
     * @param context This method is used to start sync service.
     */
    private void startTopicBlockActivity(Context context) {

        // Fires a topic-block sync carrying ApplicationUtil.createDataString. The service's own
        // name is added to its total service-name list before setInput. This object is subscribed,
        // but the worker callbacks only react to the quiz-list service name.
        String dataString = ApplicationUtil.createDataString(context);
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        INetworkService networkService = SyncManager.getInstance().createService(AssignGetTopicBlockActivitySyncService.class);
        if (networkService != null) {
            CopyOnWriteArrayList<String> mCopyOnWriteArrayList = networkService.getTotalServiceNameList();
            mCopyOnWriteArrayList.add(networkService.getServiceName());
            networkService.setTotalServiceNameList(mCopyOnWriteArrayList);
            networkService.setDataString(dataString);
            networkService.setModuleType("topicblockactivity");
            networkService.setContext(context);
            networkService.setInput();
        }
        SyncEventManager.getInstance().fireStartNetworkHit(networkService);
    }

    @Override
    public void setType(String type) {
        this.entity_type = type;
    }

    /**
     * Builds the notification text. An "add" type yields the added text with the activity and
     * course names. An "update" type compares the hidden flag before and after the sync. Any other
     * type returns an empty string.
     */
    public String getNotificationMessageFunction(SNSDataDTO messageData) {
        String msg = "";
        if (messageData.notificationType.equalsIgnoreCase("add")) {
            msg = String.format(activityContext.getString(R.string.quiz_added_noti), messageData.activityName, messageData.courseName);
        } else if (messageData.notificationType.equalsIgnoreCase("update")) {
            try {
                // Any exception during the lookup or the number parsing below is caught, and the
                // generic update text is used.
                statusArrayList = quizEntity.getQuizHidden(messageData.activityId);
                if (statusArrayList != null) {
                    quizHiddenValueAfter = Integer.parseInt(statusArrayList.get(0));
                    quizEnddateAfter = Long.parseLong(statusArrayList.get(1));
                    // Worked cases: before 0 and after 1 gives the unhide text; before 1 and after
                    // 0 gives the hidden text; equal flags with an end date earlier than now give
                    // the closed text; otherwise the update text is used.
                    if (quizHiddenvalue == 0 && quizHiddenValueAfter == 1)
                        msg = String.format(activityContext.getString(R.string.quiz_unhide_noti), messageData.activityName);
                    else if (quizHiddenvalue == 1 && quizHiddenValueAfter == 0)
                        msg = String.format(activityContext.getString(R.string.quiz_hidden_noti), messageData.activityName);
                    else if (quizEnddateAfter < ApplicationUtil.getCurrentUnixTime())
                        msg = String.format(activityContext.getString(R.string.quiz_closed_noti), messageData.activityName);
                    else
                        msg = String.format(activityContext.getString(R.string.quiz_update_noti), messageData.activityName, messageData.courseName);

                } else {
                    // A null row means there is nothing to compare, so the generic update text is
                    // used.
                    msg = String.format(activityContext.getString(R.string.quiz_update_noti), messageData.activityName, messageData.courseName);
                }
            } catch (Exception e) {
                msg = String.format(activityContext.getString(R.string.quiz_update_noti), messageData.activityName, messageData.courseName);
                ApplicationUtil.loggerInfo(e);
            }
        }
        return msg;
    }

    @Override
    public void run() {
        processCommand();

    }


    @Override
    public int getShowAsNotification() {
        return super.getShowAsNotification();
    }

    @Override
    public String getEntityId() {
        return entityId;
    }

    @Override
    public void setShowAsNotification(int showAsNotification) {
        super.setShowAsNotification(showAsNotification);
    }

    @Override
    public void setEventType(String eventType) {
        super.setEventType(eventType);
    }

    @Override
    public String getEventType() {
        return super.getEventType();
    }

    @Override
    public void isSeen(boolean seen) {
        super.isSeen(seen);
    }

    @Override
    public boolean getSeen() {
        return super.getSeen();
    }

    /**
     * Returns the flag that parseJson sets: "1" for QuizAdditionActivity entries and "0" for every
     * other type.
     */
    @Override
    public String hideActivity() {
        return hideActivity;
    }

    /**
     * A quizId of "0" or null ignores the click. For action, "0" is the
     * primary button and "1" is hide. A not-submitted entry re-uploads pending answers; any other
     * type opens the quiz start screen.
     */
    @Override
    public void actionListener(final String id, final String quizId, String action, String activityType, final WebView webView, final Activity context) {

        if (quizId != null) {
            if (!quizId.equalsIgnoreCase("0")) {
                if (action != null && action.equalsIgnoreCase("0")) {
                    if (activityType != null && activityType.equalsIgnoreCase("QuizNotSubmittedActivity")) {
                        // The unsent-answer upload runs only when checkApplicationPackage returns
                        // false for this context.
                        if (!ApplicationUtil.checkApplicationPackage(context)) {
                            StringBuilder sb = new StringBuilder();
                            // Selects each distinct quiz/attempt pair of the current user whose
                            // answers still have is_upload=0. One QuizAnswersSync is fired per
                            // pair, so a quiz with two pending attempts starts two uploads.
                            sb.append("SELECT distinct  quiz_id, my_attempt  FROM my_answer");
                            sb.append(" where is_upload=0 and user_id=");
                            // The user id is quoted as an SQL string literal through
                            // DatabaseUtils.sqlEscapeString.
                            sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId)));
                            ArrayList<ArrayList<String>> quiz_id_List = ApplicationUtil.getInstance().selectListFromQuery(sb.toString(), context);
                            if ((quiz_id_List != null) && (quiz_id_List.size() > 0))
                                for (int i = 0; i < quiz_id_List.size(); i++) {
                                    QuizSettings quizSettings = new QuizSettings();
                                    ArrayList<String> answerRow = quiz_id_List.get(i);
                                    String quiz_id = answerRow.get(0);
                                    String my_attempt = answerRow.get(1);
                                    quizSettings.quizId = quiz_id;
                                    quizSettings.myAttempt = my_attempt;
                                    INetworkService networkService = SyncManager.getInstance().createService(QuizAnswersSync.class);
                                    if (networkService != null) {
                                        // Each answer service appends its own name to its total
                                        // service-name list before setInput, as the topic-block
                                        // sync does.
                                        CopyOnWriteArrayList<String> mCopyOnWriteArrayList = networkService.getTotalServiceNameList();
                                        mCopyOnWriteArrayList.add(networkService.getServiceName());
                                        networkService.setTotalServiceNameList(mCopyOnWriteArrayList);
                                        networkService.setEntityID(quiz_id);
                                        networkService.setEntityDTO(quizSettings);
                                        networkService.setContext(context);
                                        networkService.setInput();
                                    }
                                    SyncEventManager.getInstance().fireStartNetworkHit(networkService);
                                }
                        }
                    } else {
                        // open TalbevelQuizStartActivity
                        Bundle b = new Bundle();
                        b.putString("activityType", activityType);
                        b.putBoolean("isRecentActivity", false);
                        b.putString("quizid", quizId);
                        // The start screen is opened from the context stored by inputData, not
                        // from the Activity argument.
                        AppCompatActivity appCompatActivity = ((AppCompatActivity) (getActivityContext()));
                        ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(TalbevelQuizStartActivity.class.getName(), b), appCompatActivity);
                    }
                } else if (action != null && action.equalsIgnoreCase("1")) {

                    // The row is flagged hidden in the activity_wall table first, and then removed
                    // from the web view through the page's hideRow function. Both steps run on the
                    // UI thread of the given Activity.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("hide_activity", "1");
                            ApplicationUtil.getInstance().updateDataInDB("activity_wall", contentValues, context, "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(id)), null);
                            webView.loadUrl("javascript:hideRow(\"" + id + "\")");
                        }
                    });

                }
            }

        }

    }

    @Override
    public String getInDate() {
        // Set only when parseJson saw a non-null modified value; otherwise it keeps its previous
        // value.
        return modifiedDate;
    }

    @Override
    public void inputData(Object myObject, Context context) {
        activityContext = context;
        parseJson(myObject);
    }

    @Override
    public String outputData() {

        printLog.logValue("Json Object as Output -->", outPutString);
        return outPutString;
    }

    @Override
    public void parseJson(Object myObject) {

        if (myObject != null) {
            // Fresh containers on every call, so parsing again does not accumulate buttons or rows
            // from an earlier input.
            mapActionButtonString = new LinkedHashMap<>();
            arrayListMap = new ArrayList<TreeMap<String, String>>();
            if (myObject instanceof QuizSettings2) {
                // the quiz screen and the quiz syncs hand over a QuizSettings2
                QuizSettings2 settings2 = (QuizSettings2) myObject;
                QuizSettings settings = new QuizSettings();
                settings.quizId = settings2.quizServerId;
                settings.courseId = settings2.courseId;
                // The hint field of QuizSettings2 fills modified, which later becomes both mDate
                // and modifiedDate.
                settings.modified = settings2.hint;
                settings.name = settings2.name;
                myObject = settings;
            }
            QuizSettings quizSettings = (QuizSettings) myObject;
            entityId = quizSettings.quizId;
            String courseId = quizSettings.courseId;
            // With no entity type set, only entityId is taken from the input, and createJsonString
            // still runs on the empty containers.
            if (entity_type != null) {
                bottomMessage = "";
                hideActivity = "0";
                mDate = quizSettings.modified;
                symbol = "Q";
                // a course id of "0" is resolved from the local quiz table
                if (courseId != null && courseId.equalsIgnoreCase("0")) {
                    ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().uploadListFromDB("quiz", new String[]{"course_id"}, "quiz_server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(quizSettings.quizId)), activityContext);
                    // If the quiz table has no matching row, courseId stays "0" and the course
                    // lookup below will most likely find nothing.
                    if (courseList != null && !courseList.isEmpty() && !courseList.get(0).isEmpty())
                        courseId = courseList.get(0).get(0);
                }
                ArrayList<ArrayList<String>> courseRows = null;
                ArrayList<String> courseRow = null;
                StringBuilder sb = new StringBuilder().append("course_server_id=").append(DatabaseUtils.sqlEscapeString(String.valueOf(courseId)));
                // The first course row supplies the teacher at index 0 and the full name at index
                // 1. When no row comes back, both stay null.
                courseRows = ApplicationUtil.getInstance().uploadListFromDB("course", new String[]{"teacher", "full_name"}, sb.toString(), activityContext);
                String teacher = null;
                String courseName = null;
                if (courseRows != null && !courseRows.isEmpty()) {
                    courseRow = courseRows.get(0);
                    teacher = courseRow.get(0);
                    courseName = courseRow.get(1);
                }
                // A missing or empty teacher name is replaced with the literal "Teacher" before it
                // is used as a parameter.
                if (teacher == null || teacher.equalsIgnoreCase("")) {
                    teacher = "Teacher";
                }
                // Teacher and quiz name are the two parameters used by the addition, update and
                // fallback messages; the submit, reminder and related branches replace this array.
                arrMsgParams = new String[2];
                arrMsgParams[0] = ContentCipher.sanitize(teacher);
                arrMsgParams[1] = ContentCipher.sanitize(quizSettings.name);

                // Types are matched case-insensitively. Any type not listed, including deletions,
                // falls through to the deletion message text.
                if (entity_type.equalsIgnoreCase("QuizAdditionActivity")) {
                    msgformat = activityContext.getString(R.string.txtActivityQuizAdded);
                    hideActivity = "1";
                } else if (entity_type.equalsIgnoreCase("QuizUpdationActivity")) {
                    msgformat = activityContext.getString(R.string.txtActivityQuizUpdate);
                } else if (entity_type.equalsIgnoreCase("QuizSubmitActivity")) {
                    arrMsgParams = new String[1];
                    arrMsgParams[0] = ContentCipher.sanitize(quizSettings.name);
                    msgformat = activityContext.getString(R.string.txtActivityQuizSubmit);
                } else if (entity_type.equalsIgnoreCase("QuizNotSubmittedActivity")) {
                    arrMsgParams = new String[1];
                    arrMsgParams[0] = ContentCipher.sanitize(quizSettings.name);
                    msgformat = activityContext.getString(R.string.txtActivityQuizNotSubmit);
                } else if (entity_type.equalsIgnoreCase("QuizOfflineSubmitActivity")) {
                    arrMsgParams = new String[1];
                    arrMsgParams[0] = ContentCipher.sanitize(quizSettings.name);
                    msgformat = activityContext.getString(R.string.txtActivityQuizOfflineSubmit);
                } else if (entity_type.equalsIgnoreCase("EventReminderActivity")) {
                    // Uses three parameters: the quiz name, the open-date text followed by a
                    // space, and the close-date text, all built by ApplicationUtil.getDateText
                    // from timeOpen and timeClose.
                    ArrayList<String> dateList = ApplicationUtil.getDateText(quizSettings.timeOpen, quizSettings.timeClose, activityContext);
                    arrMsgParams = new String[3];
                    arrMsgParams[0] = ContentCipher.sanitize(quizSettings.name);
                    arrMsgParams[1] = ContentCipher.sanitize(dateList.get(0)) + " ";
                    arrMsgParams[2] = ContentCipher.sanitize(dateList.get(1));
                    msgformat = activityContext.getString(R.string.txtActivityQuizEventReminder);
                } else {
                    msgformat = activityContext.getString(R.string.txtActivityQuizDel);
                }
                if (quizSettings.modified != null) {
                    mDate = quizSettings.modified;
                    modifiedDate = quizSettings.modified;
                }
                // Button "0" reads retry for not-submitted quizzes, resubmit for submitted ones,
                // view for other types, and is left out for QuizDeletionActivity. Button "1"
                // (hide) is always added.
                if (entity_type.equalsIgnoreCase("QuizNotSubmittedActivity")) {
                    mapActionButtonString.put("0", activityContext.getResources().getString(R.string.retry));
                } else if (entity_type.equalsIgnoreCase("QuizSubmitActivity")) {
                    mapActionButtonString.put("0", activityContext.getResources().getString(R.string.resubmit));
                } else if (!entity_type.equalsIgnoreCase("QuizDeletionActivity")) {
                    mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));
                }
                mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));
                // The rows are added as course first, then topic. The topic row shows the quiz
                // remarks, and the course row shows the sanitized course name, which may be null.
                TreeMap<String, String> topicEntry = new TreeMap<>();
                topicEntry.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("topic"));
                topicEntry.put("message", quizSettings.remarks);
                TreeMap<String, String> courseEntry = new TreeMap<String, String>();
                courseEntry.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));
                courseEntry.put("message", ContentCipher.sanitize(courseName));
                arrayListMap.add(courseEntry);
                arrayListMap.add(topicEntry);
            }
            createJsonString();
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService processedBy) {

        // Only the quiz-list worker unsubscribes this object. A failure raises no notification.
        if (processedBy.getWorkerServiceName().equals("local_melimucourse_get_quizzes_List")) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
        }
    }

    @Override
    public void workerSucceed(ISyncWorkerService processedBy) {

        if (processedBy.getWorkerServiceName().equals("local_melimucourse_get_quizzes_List")) {
            // The subscription is removed before notifying. The message is computed at this point,
            // so getQuizHidden reads whatever is stored once the quiz-list worker has finished.
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
            if (messsageData.showNotification)
                generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.quiz_noti_title), null);
        }

    }

    @Override
    public Context getActivityContext() {
        return activityContext;
    }

    @Override
    public void startSync() {

        try {
            // Captures the hidden flag before the sync so that it can be compared afterwards. A
            // null row or a null first value keeps the current value, and any exception is only
            // logged.
            statusArrayList = quizEntity.getQuizHidden(messsageData.activityId);
            if (statusArrayList != null && statusArrayList.get(0) != null)
                quizHiddenvalue = Integer.parseInt(statusArrayList.get(0));
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        // Push data is the course id followed by ",0,0"; for example, course 12 gives "12,0,0".
        // The topic-block sync is started right after it.
        startQuizSync(messsageData.courseId + ",0,0");
        startTopicBlockActivity(activityContext);
    }

    @Override
    public void startWorker(ISyncWorkerService worker, boolean isForService) {
    }

    @Override
    public void setMesssageData(SNSDTO messsageData, Context context) {

    }
}
