/*
 * Turns a site survey record into an activity wall entry and handles the buttons shown on it. A
 * caller sets the event type with setType, then passes a SurveyInfo to inputData, which stores the
 * context and runs parseJson. parseJson looks up the course's teacher and name in the local course
 * table, picks the message format and buttons from the event type, and calls createJsonString,
 * whose result outputData returns. Running the object as a Runnable saves the entry through
 * ActivitySaver, and actionListener either opens the survey screen or hides the row in the
 * database and the web view.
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
import com.talbevel.app.uilib.TalbevelSiteSurveyActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivitySaver;
import app.api.model.SurveyInfo;
import app.text.ContentCipher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

/**
 * Activity wall entry for site survey events.
 *
 */
public class SiteSurveyActivity extends ActivityWallBaseActivity implements Runnable {

    /**
     * Records the simple class name as the entity class name before the logger is set up.
     */
    public SiteSurveyActivity() {
        this.entityClassName = SiteSurveyActivity.class.getSimpleName();
        initializeLogger();
    }

    /**
     * Saves this entry to the activity wall.
     */
    private void processCommand() {

        ActivitySaver.getInstance().saveActivityWall(SiteSurveyActivity.this);

    }


    /**
     * set Data from Object to the fields which are used for creating Message for View In activity wall
     *
     * @param surveyData          Object containing data. If string needs to parse
     * @param context context Object
     */
    @Override
    public void inputData(Object surveyData, Context context) {
        // The context must be stored before parseJson runs, since parseJson uses it for the
        // database lookup and for string resources.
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
            symbol = "SS";

            // Reads the teacher and full_name columns, in that order, and uses only the first
            // matching row; the escaped id 12 gives the clause course_server_id='12'.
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
                if (entity_type.equalsIgnoreCase("SiteSurveyUpdationActivity"))
                    msgformat = activityContext.getString(R.string.txtActivitySiteSurveyUpdate);
                else if (entity_type.equalsIgnoreCase("SiteSurveyDeletionActivity"))
                    msgformat = activityContext.getString(R.string.txtActivitySiteSurveyDel);
                else if (entity_type.equalsIgnoreCase("SiteSurveySubmitActivity")) {
                    // Submit messages take only the survey name, so a one-element array replaces
                    // the two-element one.
                    messageParams = new String[1];
                    messageParams[0] = surveyInfo.surveyName;
                    msgformat = activityContext.getString(R.string.txtActivitySurveySubmit);
                } else {
                    // For any other type, including a plain add event, the first slot is
                    // overwritten with the sanitized survey name, so both slots hold it, and
                    // hideActivity becomes 1.
                    messageParams[0] = ContentCipher.sanitize(surveyInfo.surveyName);
                    msgformat = activityContext.getString(R.string.txtActivitySiteSurveyAdd);
                    hideActivity = "1";
                }
            }
            arrMsgParams = messageParams;
            mDate = surveyInfo.dateModified;
            modifiedDate = surveyInfo.dateModified;

            // The button map keeps insertion order, so key 0 comes before key 1; deletion entries
            // get no key 0 button and keep only Hide.
            if ("SiteSurveySubmitActivity".equalsIgnoreCase(entity_type)) {
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.resubmit));
            } else if ("SiteSurveyDeletionActivity".equalsIgnoreCase(entity_type)) {
                mDate = surveyInfo.dateModified;
                modifiedDate = surveyInfo.dateModified;
            } else {
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));
            }
            mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));

            // Adds one labeled row carrying the course name, which is null when no course row was
            // found.
            TreeMap<String, String> courseDataMap = new TreeMap<String, String>();
            courseDataMap.put("message", courseName);
            courseDataMap.put("label", "course");
            arrayListMap.add(courseDataMap);

            // Builds outPutString from the fields set above; outputData returns whatever the
            // latest call produced.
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
    public void actionListener(final String activityId, final String surveyId, String action, String type, final WebView webView, final Activity activityWall) {

        // A null survey id or the id 0 makes every action do nothing.
        if (surveyId != null && !surveyId.equalsIgnoreCase("0")) {
            if (action != null && action.equalsIgnoreCase("0")) {
                if (action.equalsIgnoreCase("0")) {
                    // Passes the event type, the survey id and a recent-activity flag to the
                    // survey screen; the stored context is cast to AppCompatActivity to open it.
                    Bundle bundle = new Bundle();
                    bundle.putString("activityType", type);
                    bundle.putBoolean("isRecentActivity", true);
                    bundle.putString("surveyId", surveyId);
                    ApplicationUtil.openClass(TalbevelSiteSurveyActivity.newInstance(TalbevelSiteSurveyActivity.class.getName(), bundle), (AppCompatActivity) getActivityContext());

                }
            } else if (action != null && action.equalsIgnoreCase("1")) {
                // The database update and the web view call both run on the wall activity's UI
                // thread, the update first.
                activityWall.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ContentValues activityValue = new ContentValues();
                        activityValue.put("hide_activity", "1");
                        // Sets hide_activity to 1 on the wall row whose id matches; escaping turns
                        // the id 7 into id='7'.
                        ApplicationUtil.getInstance().updateDataInDB("activity_wall", activityValue, activityWall,
                                "id=" + quoted(activityId),
                                null);
                        webView.loadUrl("javascript:hideRow(\"" + activityId + "\")");
                    }
                });
            }
        }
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

    /**
     * Converts any value to text, then single-quotes it for SQL and doubles inner quotes: O'Neil
     * becomes 'O''Neil' and null becomes 'null'.
     */
    private static String quoted(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


}
