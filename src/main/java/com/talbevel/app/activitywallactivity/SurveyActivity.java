/*
 * Builds activity wall entries for survey events and turns survey push messages into
 * notifications. Run as a Runnable, processCommand either saves a wall entry through ActivitySaver
 * or, for a push, shows a notification at once or first records the survey's hidden flag,
 * subscribes to sync events and starts a survey sync for the course. When the survey list worker
 * succeeds, the notification text is chosen by comparing the hidden flag and end date read after
 * the sync with the flag read before it. parseJson builds the wall message and buttons from a
 * SurveyInfo and the local course table. actionListener hides the row or opens the survey after
 * counting its stored rows on a background thread.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SurveySyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelSurveyActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivitySaver;
import app.api.model.SurveyInfo;
import app.text.ContentCipher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

/**
 * Activity wall entry and push notification handling for survey events.
 *
 */
public class SurveyActivity extends ActivityWallBaseActivity implements Runnable, ISyncWorkerSubscriber {

    /**
     * Latest result of getSurveyHidden: index 0 is the hidden flag, index 1 the end date, compared
     * against the current Unix time.
     */
    public ArrayList<String> statusArrayList;

    /**
     * Created in processCommand; startSync and the update notification read through it, so both
     * depend on run having happened first.
     */
    public SurveyEntity surveyEntity;

    /**
     * Hidden flag read before the sync; it starts at 1 and keeps its value when the read fails or
     * returns no flag.
     */
    public int surveyHiddenvalue = 1;

    /**
     * Hidden flag and end date read after the sync, inside getNotificationMessageFunction.
     */
    public int surveyHiddenValueAfter = 1;

    public Long surveyEnddateAfter;

    /**
     * Written by the worker thread in openSurveyActivityWallModule and read by the handler once
     * the message arrives.
     */
    public int countSurvey=0;

    public Handler openSurveyHandler;

    public SurveyActivity() {
        this.entityClassName = SurveyActivity.class.getSimpleName();
        initializeLogger();
    }

    @Override
    public void workerSucceed(ISyncWorkerService worker) {
        // Only the survey list worker matters; the subscriber is removed before the notification
        // so later worker events no longer reach this object.
        if (worker.getWorkerServiceName().equals("local_melimucourse_get_survey_List")) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
            // Reached only after startSync, so surveyEntity and surveyHiddenvalue are already set
            // for the comparison made while building the text.
            if (messsageData.showNotification) {
                generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.surveytxt),null);
            }
        }
    }

    @Override
    public void startWorker( ISyncWorkerService iNetworkService,boolean isPrior) {

    }

    @Override
    public void workerFailed(ISyncWorkerService worker) {
        // On failure the subscription is dropped and no notification is shown.
        if (worker.getWorkerServiceName().equals("local_melimucourse_get_survey_List")) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
        }
    }


    /**
     * Subscribes before firing the request so that this object receives the worker's success or
     * failure callback.
     */
    private void startSurveySync(String pushData) {
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        INetworkService iNetworkService = SyncManager.getInstance().createService(SurveySyncService.class);
        // Marks the service as push-driven and hands it the push data string, such as 42,0,0 for
        // course 42, before setInput.
        if (iNetworkService != null) {
            ((SurveySyncService) iNetworkService).setFromPush(true);
            ((SurveySyncService) iNetworkService).setPushDataString(pushData);
            iNetworkService.setModuleType("survey");
            iNetworkService.setContext(activityContext);
            iNetworkService.setInput();
        }

        SyncEventManager.getInstance().fireStartNetworkHit(iNetworkService);
    }

    /**
     * Saves this entry to the activity wall, or handles it as a push notification.
     */
    private void processCommand() {

        // A new entity is made on every run; startSync and the update notification read the
        // survey's stored state through it.
        surveyEntity = new SurveyEntity(activityContext);

        // A wall entry is only saved, with no notification.
        if (isForNotification == false) {
            ActivitySaver.getInstance().saveActivityWall(SurveyActivity.this);
        } else {

            SNSDataDTO messageData = messsageData;
            // With a required sync the notification waits for workerSucceed; otherwise it is shown
            // now, if showNotification allows it.
            if (messageData.syncRequired == true) {
                startSync();
            } else {
                if (messageData.showNotification) {
                    generateNotification(activityContext, getNotificationMessageFunction(messageData), activityContext.getString(R.string.surveytxt),null);
                }
            }
        }

    }

    public String getNotificationMessageFunction(SNSDataDTO messageData) {

        String notificationText = "";
        // Add events name the activity and the course; a type other than add or update yields an
        // empty string.
        if (messageData.notificationType.equalsIgnoreCase("add")) {
            notificationText = String.format(activityContext.getString(R.string.survey_added_noti), messageData.activityName, messageData.courseName);
        } else if (messageData.notificationType.equalsIgnoreCase("update")) {

            try {
            // Compares the flag read before the sync with the one read now: 0 then 1 gives the
            // unhide text, 1 then 0 the hidden text; with no change, an end date below the current
            // Unix time gives the closed text, else the updated text. For example, flags 1 and 1
            // with end date 100 give the closed text.
            statusArrayList = surveyEntity.getSurveyHidden(messageData.activityId);
            if (statusArrayList != null) {
                surveyHiddenValueAfter = Integer.parseInt(statusArrayList.get(0));
                surveyEnddateAfter = Long.parseLong(statusArrayList.get(1));
                if (surveyHiddenvalue == 0 && surveyHiddenValueAfter == 1) {
                    notificationText = String.format(activityContext.getString(R.string.survey_unhide_noti), messageData.activityName);

                } else if (surveyHiddenvalue == 1 &&surveyHiddenValueAfter== 0) {
                    notificationText = String.format(activityContext.getString(R.string.survey_hidden_noti), messageData.activityName);

                } else if (surveyEnddateAfter < ApplicationUtil.getCurrentUnixTime()) {
                    notificationText = String.format(activityContext.getString(R.string.survey_closed_noti), messageData.activityName);

                } else {
                    notificationText = String.format(activityContext.getString(R.string.survey_updated_noti), messageData.activityName, messageData.courseName);

                }

            } else {
                // A missing status row falls back to the plain updated text.
                notificationText = String.format(activityContext.getString(R.string.survey_updated_noti), messageData.activityName, messageData.courseName);

            }
        }catch (Exception e)
            {
                // Any failure, such as an empty list, a non-numeric value or a null entity, also
                // falls back to the updated text and is logged.
                notificationText = String.format(activityContext.getString(R.string.survey_updated_noti), messageData.activityName, messageData.courseName);
                ApplicationUtil.loggerInfo(e);
            }

        }

        return notificationText;
    }

    /**
     * set Data from Object to the fields which are used for creating Message for View In activity wall
     *
     * @param surveyData          Object containing data. If string needs to parse
     * @param context context Object
     */
    @Override
    public void inputData(Object surveyData, Context context) {
        // The context must be stored before parseJson runs, since parseJson uses it for the course
        // lookup and string resources.
        this.activityContext = context;
        parseJson(surveyData);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        processCommand();

    }

    /**
     * Builds the message parameters and action buttons from a survey record.
     */
    @Override
    public void parseJson(Object surveyData) {

        // A null record leaves all fields from any earlier call unchanged and builds no new output
        // string.
        if(surveyData!=null) {
            mapActionButtonString = new LinkedHashMap<String, String>();
            arrayListMap = new ArrayList<TreeMap<String, String>>();
            String courseName = null;
            String teacherName = null;
            String messageParams[] = new String[2];

            SurveyInfo surveyInfo = (SurveyInfo) surveyData;
            entityId = surveyInfo.surveyId;
            bottomMessage = "";
            hideActivity = "0";
            symbol = "S";

            // Reads teacher then full_name and uses only the first matching row; the escaped id 12
            // gives course_server_id='12'.
            ArrayList<ArrayList<String>> courseArray = ApplicationUtil.getInstance()
                    .uploadListFromDB("course",
                            new String[]{"teacher", "full_name"},
                            "course_server_id=" + quoted(surveyInfo.courseServerId),
                            activityContext);
            if (courseArray != null && !courseArray.isEmpty()) {
                teacherName = courseArray.get(0).get(0);
                courseName = courseArray.get(0).get(1);
            }
            // An empty or missing teacher falls back to the literal word Teacher.
            if (teacherName == null || teacherName.equalsIgnoreCase("")) {
                teacherName = "Teacher";
            }
            messageParams[0] = ContentCipher.sanitize(teacherName);
            messageParams[1] = ContentCipher.sanitize(surveyInfo.surveyName);

            // entity_type comes from setType; when it is null, msgformat is not assigned in this
            // call and hideActivity stays 0.
            if (entity_type != null) {
                if (entity_type.equalsIgnoreCase("SurveyUpdationActivity"))
                    msgformat = activityContext.getString(R.string.txtActivitySurveyUpdate);
                else if (entity_type.equalsIgnoreCase("SurveyDeletionActivity"))
                    msgformat = activityContext.getString(R.string.txtActivitySurveyDel);
                else if (entity_type.equalsIgnoreCase("SubmitSurveyActivity")) {
                    // Submit messages take only the survey name, so a one-element array replaces
                    // the two-element one.
                    messageParams = new String[1];
                    messageParams[0] = surveyInfo.surveyName;
                    msgformat = activityContext.getString(R.string.txtActivitySurveySubmit);
                } else {
                    // Any other type, including add, keeps teacher and survey name as the two
                    // parameters and sets hideActivity to 1.
                    msgformat = activityContext.getString(R.string.txtActivitySurveyAdd);
                    hideActivity = "1";
                }
            }
            arrMsgParams = messageParams;
            mDate = surveyInfo.dateModified;
            modifiedDate = surveyInfo.dateModified;

            // Insertion order puts key 0 before key 1; deletion entries get no key 0 button and
            // keep only Hide.
            if ("SubmitSurveyActivity".equalsIgnoreCase(entity_type)) {
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.resubmit));
            } else if ("SurveyDeletionActivity".equalsIgnoreCase(entity_type)) {
                mDate = surveyInfo.dateModified;
                modifiedDate = surveyInfo.dateModified;
            } else {
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));
            }
            mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));

            // Adds one labeled row with the course name, which is null when no course row was
            // found.
            TreeMap<String, String> courseDataMap = new TreeMap<String, String>();
            courseDataMap.put("message", courseName);
            courseDataMap.put("label", "course");
            arrayListMap.add(courseDataMap);

            // Builds outPutString from the fields set above; outputData returns the latest result.
            createJsonString();
        }

    }

    @Override
    public String outputData() {

        printLog.logValue("Json Object as Output -->", outPutString);
        return outPutString;
    }

    @Override
    public String getEntityId() {

        return entityId;
    }

    @Override
    public int getShowAsNotification() {
        return super.getShowAsNotification();
    }

    @Override
    public void setShowAsNotification(int showAsNotification) {
        super.setShowAsNotification(showAsNotification);
    }

    @Override
    public String getEventType() {
        return super.getEventType();
    }

    @Override
    public void setEventType(String eventType) {
        super.setEventType(eventType);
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
    public String getInDate() {
        return modifiedDate;
    }

    /*
     * Perform the action of the chosen action button: "0" opens the survey, "1" hides the entry
     */
    @Override
    public void actionListener(final String activityId, final String surveyId, String action, final String activityType, final WebView webView, final Activity activityWall) {

        // A null survey id or the id 0 makes every action do nothing.
        if (surveyId != null && !surveyId.equalsIgnoreCase("0")) {
            if (action != null && action.equalsIgnoreCase("0")) {
                if (action.equalsIgnoreCase("0")) {
                    // Opening goes through a stored-row count first instead of starting the survey
                    // screen directly.
                    openSurveyActivityWallModule(surveyId,activityWall,activityType);
                }
            } else if (action != null && action.equalsIgnoreCase("1")) {
                // The database update and the web view call both run on the wall activity's UI
                // thread, the update first.
                activityWall.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ContentValues activityValue = new ContentValues();
                        activityValue.put("hide_activity", "1");
                        // Sets hide_activity to 1 on the matching wall row; the id 7 becomes
                        // id='7'.
                        ApplicationUtil.getInstance().updateDataInDB("activity_wall", activityValue, activityWall,
                                "id=" + quoted(activityId),
                                null);
                        webView.loadUrl("javascript:hideRow(\"" + activityId + "\")");
                    }
                });
            }
        }
    }


    /*
     * Counts the stored surveys on a worker thread, then opens the survey or shows a dialog on the handler's thread
     */
    private void openSurveyActivityWallModule(final String entityId, final Context context, final String activityType){
        // The handler is built without an explicit Looper, so it uses the calling thread's Looper;
        // this method must be called from a thread that has one, such as the main thread.
        openSurveyHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A positive count opens the survey screen with the type, the survey id passed in
                // and a recent-activity flag; zero shows the app's dialog instead.
                if(countSurvey>0)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("activityType", activityType);
                    bundle.putBoolean("isRecentActivity", true);
                    bundle.putString("surveyId", entityId);
                    ApplicationUtil.openClass(TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), bundle), (AppCompatActivity) getActivityContext());
                }else {
                    ApplicationUtil.getInstance().showDialog(context);
                }
                        // Returning false lets the Handler's own handleMessage run as well after
                        // this callback.
                        return false;
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The count query runs off the calling thread, and the empty message is sent only
                // after countSurvey is written, so the handler reads the new count.
                SurveyEntity surveyEntity = new SurveyEntity(context);
                countSurvey= surveyEntity.getSurveyCount(entityId);
                openSurveyHandler.sendEmptyMessage(0);
            }
        }).start();

    }



    @Override
    public Context getActivityContext() {
        return activityContext;
    }

    @Override
    public void setType(String entityType) {
        // Must be called before inputData, because parseJson reads this value to pick the message
        // and the buttons.
        this.entity_type = entityType;

    }

    /*
     * get flag for show or hide message
     */
    @Override
    public String hideActivity() {
        return hideActivity;
    }

    @Override
    public void setMesssageData(SNSDTO messsageData, Context activityContext) {
    }

    private static String quoted(Object value) {
        // Converts any value to text, then single-quotes it for SQL and doubles inner quotes:
        // O'Neil becomes 'O''Neil' and null becomes 'null'.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    public void startSync() {
        try {
            // Reads the hidden flag before the sync so the later notification can detect a hide or
            // unhide; a read or parse failure is logged and leaves the previous value.
            statusArrayList = surveyEntity.getSurveyHidden(messsageData.activityId);
            if(statusArrayList!=null&&statusArrayList.get(0)!=null)
            surveyHiddenvalue =Integer.parseInt( statusArrayList.get(0));
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // The push data is the course id followed by two zeros, for example 42,0,0.
        StringBuilder values = new StringBuilder();
        values.append(messsageData.courseId);
        values.append(",0");
        values.append(",0");
        startSurveySync(values.toString());
    }
}
