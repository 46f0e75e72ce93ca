/*
 * Builds the activity-wall entry for a graded quiz and, in notification mode, either syncs grade
 * data first or notifies at once. run() calls processCommand, which saves the entry through
 * ActivitySaver or, for a push, starts an AssignmentGradeDataSyncService hit. workerSucceed
 * unsubscribes and raises the grade notification once the worker with the matching service name
 * finishes. parseJson fills the message parameters (only for the QuizGradeActivity type), the view
 * and hide buttons and the course/topic rows before createJsonString. actionListener opens the
 * quiz progress graph or hides the row.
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
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.AssignmentGradeDataSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelUserProgressGraph;
import com.talbevel.app.uilib.TalbevelUserQuizProgressGraph;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.text.ContentCipher;
import app.api.model.QuizSettings;
import app.action.ActivitySaver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class QuizGradeActivity extends ActivityWallBaseActivity implements Runnable, ISyncWorkerSubscriber {

    public QuizGradeActivity() {
        entityClassName = QuizGradeActivity.class.getSimpleName();
        initializeLogger();
    }

    @Override
    public void setType(String type) {
        this.entity_type = type;
    }


    @Override
    public void run() {
        processCommand();

    }


    /**
     * When a sync is required, the notification is deferred to workerSucceed; otherwise it is
     * raised here only if showNotification is set.
     */
    private void processCommand() {
        if (!isForNotification)
            ActivitySaver.getInstance().saveActivityWall(this);
        else {
            if (messsageData.syncRequired)
                startSync();
            else if (messsageData.showNotification)
                generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.quiz_grade_noti_title), null);
        }
    }

    /**
     * "add" and "update" both produce the same grade text with the activity and course names. Any
     * other type returns an empty string.
     */
    public String getNotificationMessageFunction(SNSDataDTO messageData) {
        String msg = "";
        if (messageData.notificationType.equalsIgnoreCase("add")) {
            msg = String.format(activityContext.getString(R.string.grade_notification), messageData.activityName, messageData.courseName);
        } else if (messageData.notificationType.equalsIgnoreCase("update")) {
            msg = String.format(activityContext.getString(R.string.grade_notification), messageData.activityName, messageData.courseName);
        }

        return msg;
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

    @Override
    public String hideActivity() {
        // parseJson sets this to "0" for every entry type, so the stored flag is always "0" after
        // parsing.
        return hideActivity;
    }

    /**
     * A quizId of "0" or null is ignored. For action, "0" opens the quiz
     * progress graph and "1" hides the row.
     */
    @Override
    public void actionListener(final String id, final String quizId, String action, String activityType, final WebView webView, final Activity context) {
        if (quizId != null) {
            if (!quizId.equalsIgnoreCase("0")) {
                if (action != null && action.equalsIgnoreCase("0")) {
                    if (action.equalsIgnoreCase("0")) {
                        Bundle b = new Bundle();
                        b.putString("activityType", activityType);
                        b.putBoolean("isRecentActivity", false);
                        b.putString("quizid", quizId);
                        // The graph screen is opened from the context stored by inputData, not
                        // from the Activity argument.
                        AppCompatActivity appCompatActivity = ((AppCompatActivity) (getActivityContext()));
                        ApplicationUtil.openClass(TalbevelUserQuizProgressGraph.newInstance(TalbevelUserProgressGraph.class.getName(), b), appCompatActivity);
                    }
                } else if (action != null && action.equalsIgnoreCase("1")) {

                    // The row is flagged hidden in activity_wall and then removed from the web
                    // view through hideRow, both on the UI thread of the given Activity.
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
        return modifiedDate;
    }

    @Override
    public Context getActivityContext() {
        return activityContext;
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
            mapActionButtonString = new LinkedHashMap<>();
            arrayListMap = new ArrayList<TreeMap<String, String>>();
            // Unlike the plain quiz entry, there is no QuizSettings2 conversion here: the input
            // must be a QuizSettings, or the cast throws a ClassCastException.
            QuizSettings quizSettings = (QuizSettings) myObject;
            entityId = quizSettings.quizId;

            if (entity_type != null) {
                bottomMessage = "";
                hideActivity = "0";

                symbol = "QG";
                ArrayList<ArrayList<String>> courseRows = null;
                ArrayList<String> courseRow = null;

                // The course is looked up directly by the given course id; a "0" id is not
                // resolved from the quiz table.
                StringBuilder sb = new StringBuilder().append("course_server_id=").append(DatabaseUtils.sqlEscapeString(String.valueOf(quizSettings.courseId)));
                courseRows = ApplicationUtil.getInstance().uploadListFromDB("course", new String[]{"teacher", "full_name"}, sb.toString(), activityContext);

                String courseName = null;
                // Only the course name at index 1 is read. When no row is found, courseName stays
                // null.
                if (courseRows != null && !courseRows.isEmpty()) {
                    courseRow = courseRows.get(0);
                    courseName = courseRow.get(1);
                }

                // Only this type sets arrMsgParams and msgformat here; for other types they keep
                // whatever values they already had.
                if (entity_type.equalsIgnoreCase("QuizGradeActivity")) {
                    arrMsgParams = new String[1];
                    arrMsgParams[0] = ContentCipher.sanitize(quizSettings.name);
                    msgformat = activityContext.getString(R.string.txtActivityQuizGrade);
                }
                if (quizSettings.modified != null) {
                    mDate = quizSettings.modified;
                    modifiedDate = quizSettings.modified;
                }

                // Both the view and hide buttons are added for every entry type, in the order "0"
                // then "1".
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));
                mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));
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

    }

    @Override
    public void workerSucceed(ISyncWorkerService processedBy) {

        // Reacts only to the worker whose service name matches this string. It unsubscribes first
        // and then notifies if showNotification is set.
        if (processedBy.getWorkerServiceName().equals("local_talbevel_app_assign_get_submissions")) {

            SyncEventManager.getInstance().removeWorkerSubscriber(this);
            if (messsageData.showNotification)
                generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.quiz_grade_noti_title), null);
        }
    }

    @Override
    public void startSync() {
        startQuizGradeSync(messsageData.activityId);
    }

    @Override
    public void startWorker(ISyncWorkerService worker, boolean isForService) {

    }

    /**
     * Subscribes before firing so that workerSucceed receives the result. The service gets only
     * the "assignmentgrade" module type and the context before setInput.
     */
    private void startQuizGradeSync(String quizId) {

        SyncEventManager.getInstance().addWorkerSubscriber(this);
        INetworkService networkService = SyncManager.getInstance().createService(AssignmentGradeDataSyncService.class);
        if (networkService != null) {
            networkService.setModuleType("assignmentgrade");
            networkService.setContext(activityContext);
            networkService.setInput();
        }
        SyncEventManager.getInstance().fireStartNetworkHit(networkService);
    }

    @Override
    public void setMesssageData(SNSDTO messsageData, Context context) {

    }
}
