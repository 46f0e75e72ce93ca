package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.webkit.WebView;

import com.talbevel.app.bean.NotesListSerializedDTO;
import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivitySaver;
import app.text.ContentCipher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class TeacherNoteActivity extends ActivityWallBaseActivity implements Runnable {


    public TeacherNoteActivity() {
        this.entityClassName = TeacherNoteActivity.class.getSimpleName();
        initializeLogger();
    }

    /**
     * Saves this entry to the activity wall.
     */
    private void processCommand() {

        ActivitySaver.getInstance().saveActivityWall(TeacherNoteActivity.this);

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
     * set Data from Object to the fields which are used for creating Message for View In activity wall
     *
     * @param logData          Object containing data. If string needs to parse
     * @param activity context Object
     */
    @Override
    public void inputData(Object logData, Context activity) {
        this.activityContext = activity;
        parseJson(logData);
    }


    /**
     * Builds the message parameters and action buttons from a teacher note.
     */
    @Override
    public void parseJson(Object logData) {
        if(logData!=null) {
            mapActionButtonString = new LinkedHashMap<String, String>();
            arrayListMap = new ArrayList<TreeMap<String, String>>();
            NotesListSerializedDTO notesListSerializedDTO = (NotesListSerializedDTO) logData;
            entityId = notesListSerializedDTO.getStickyid();
            if (entity_type != null) {

                hideActivity = "0";
                mDate = notesListSerializedDTO.getTimemodified();
                symbol = "TN";

                String teacherName = null;
                String courserName = null;
                String topicName = null;
                String schoolDBToArray[] = new String[1];

                StringBuilder userBuilder = new StringBuilder();
                userBuilder.append("course_server_id=");
                userBuilder.append(quoted(notesListSerializedDTO.getCourseid()));
                ArrayList<ArrayList<String>> schoolDBDataArray = ApplicationUtil.getInstance().uploadListFromDB(
                        "course", new String[]{"full_name"}, userBuilder.toString(),
                        activityContext);

                if (schoolDBDataArray != null && !schoolDBDataArray.isEmpty()) {
                    courserName = schoolDBDataArray.get(0).get(0);

                }
                topicName = ApplicationUtil.getInstance().getColumnFormTable(
                        activityContext, "topic",
                        new String[]{"topic_name"},
                        new StringBuilder(" topic_server_id=").append(quoted(notesListSerializedDTO.getTopicid())).append(" ").toString());

                teacherName= notesListSerializedDTO.getFullname();
                if(teacherName==null||teacherName.equalsIgnoreCase(""))
                { teacherName="Teacher";}
                schoolDBToArray[0] = ContentCipher.sanitize(teacherName);


                if (entity_type.equalsIgnoreCase("TeacherNoteDeletedActivity")) {
                    msgformat = activityContext.getString(R.string.txtActivityTeacherNoteDel);
                } else {
                    msgformat = activityContext.getString(R.string.txtActivityTeacherNoteAdd);
                }
                arrMsgParams = schoolDBToArray;

                if (!entity_type.equalsIgnoreCase("TeacherNoteDeletedActivity")) {
                    mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view_note));
                    mapActionButtonString.put("1", activityContext.getResources().getString(R.string.view_topic));
                }
                mapActionButtonString.put("2", activityContext.getResources().getString(R.string.hide));
                if (notesListSerializedDTO.getTimemodified() != null) {
                    mDate = notesListSerializedDTO.getTimemodified();
                    modifiedDate = notesListSerializedDTO.getTimemodified();
                }
                TreeMap<String, String> topicDataMap = new TreeMap<String, String>();
                topicDataMap.put("message", topicName);
                topicDataMap.put("label", "topic");
                TreeMap<String, String> courseDataMap = new TreeMap<String, String>();
                courseDataMap.put("message", courserName);
                courseDataMap.put("label", "course");
                arrayListMap.add(courseDataMap);
                arrayListMap.add(topicDataMap);
            }
            createJsonString();
        }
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
     * Perform the action of the chosen action button: "0" opens the note, "1" opens the topic, "2" hides the entry
     */
    @Override
    public void actionListener(final String activityId, final String noteId, final String actionFunction, final String activityType, final WebView webView, final Activity activityWall) {

        ArrayList<ArrayList<String>> schoolDBDataArray1 = ApplicationUtil.getInstance().uploadListFromDB(
                "notes", new String[]{"course_id", "topic_id"},
                new StringBuilder().append("server_id=").append(quoted(noteId)).toString(),
                activityContext);
        if (actionFunction != null && (actionFunction.equalsIgnoreCase("0") || actionFunction.equalsIgnoreCase("1"))) {
            if (actionFunction.equalsIgnoreCase("0")) {
                Bundle bundle = new Bundle();
                bundle.putString("noteIdString", noteId);
                bundle.putString("activityType", activityType);
                bundle.putString("screenUIFor", "notes");
                if (schoolDBDataArray1 != null && schoolDBDataArray1.size() > 0) {
                    bundle.putString("topicIdString", schoolDBDataArray1.get(0).get(1));
                    bundle.putString("courserIdString", schoolDBDataArray1.get(0).get(0));
                }
                ApplicationUtil.getInstance().setBundleInfo(bundle);
                ApplicationUtil.openTeacherStudentNavigationFragment(activityWall, "TalbevelNotesDiscussionFragment", bundle);

            } else if (actionFunction.equalsIgnoreCase("1")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromTopicList", true);
                bundle.putString("noteIdString", noteId);
                bundle.putString("activityType", activityType);
                bundle.putBoolean("isRecentActivity", false);
                bundle.putString("screenUIFor", "topic");
                if (schoolDBDataArray1 != null && schoolDBDataArray1.size() > 0) {
                    bundle.putString("courserIdString", schoolDBDataArray1.get(0).get(0));
                    bundle.putString("topicIdString", schoolDBDataArray1.get(0).get(1));
                }
                ApplicationUtil.openTeacherStudentNavigationFragment(activityWall, "TalbevelTopicContentActivity", bundle);
            }
        } else if (actionFunction != null && actionFunction.equalsIgnoreCase("2")) {
            activityWall.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ContentValues activityValue = new ContentValues();
                    activityValue.put("hide_activity", "1");
                    ApplicationUtil.getInstance().updateDataInDB("activity_wall", activityValue, activityWall,
                            "id=" + quoted(activityId),
                            null);
                    webView.loadUrl("javascript:hideRow(\"" + activityId + "\")");
                }
            });
        }
    }

    @Override
    public void setType(String entityType) {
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

    @Override
    public Context getActivityContext() {
        return activityContext;
    }

    private static String quoted(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
