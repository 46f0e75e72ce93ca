/*
 * Turns a teacher note held in a NotesListSerializedDTO into an activity wall entry and handles
 * the entry's buttons. inputData stores the context and calls parseJson, which relies on
 * entity_type from setType to fill the message, the course and topic label rows and the buttons,
 * and then calls createJsonString. run hands the populated object to ActivitySaver. actionListener
 * looks the note up in the local notes table to find its course and topic, then opens the note
 * discussion or the topic content, or marks the row hidden in activity_wall and in the WebView.
 */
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

        // Relies on inputData and setType having run, so the object is fully populated before it
        // is saved.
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
     * @param noteData          Object containing data. If string needs to parse
     * @param context context Object
     */
    @Override
    public void inputData(Object noteData, Context context) {
        // The context must be set before parseJson, which uses it for both lookups and all string
        // resources.
        this.activityContext = context;
        parseJson(noteData);
    }


    /**
     * Builds the message parameters and action buttons from a teacher note.
     */
    @Override
    public void parseJson(Object noteData) {
        // A null note changes nothing and skips createJsonString.
        if(noteData!=null) {
            mapActionButtonString = new LinkedHashMap<String, String>();
            arrayListMap = new ArrayList<TreeMap<String, String>>();
            NotesListSerializedDTO notesListSerializedDTO = (NotesListSerializedDTO) noteData;
            entityId = notesListSerializedDTO.getStickyid();
            // Without entity_type only entityId is set, and createJsonString still runs with empty
            // button and label collections.
            if (entity_type != null) {

                hideActivity = "0";
                // mDate takes the modified time here even when it is null, while modifiedDate is
                // only assigned further down when that time is non-null.
                mDate = notesListSerializedDTO.getTimemodified();
                symbol = "TN";

                String teacherName = null;
                String courserName = null;
                String topicName = null;
                // One parameter, the full name taken from the note.
                String messageParams[] = new String[1];

                // Builds the condition course_server_id='<course id>' for the course lookup. Only
                // the first row's single column is used.
                StringBuilder userBuilder = new StringBuilder();
                userBuilder.append("course_server_id=");
                userBuilder.append(quoted(notesListSerializedDTO.getCourseid()));
                ArrayList<ArrayList<String>> courseRows = ApplicationUtil.getInstance().uploadListFromDB(
                        "course", new String[]{"full_name"}, userBuilder.toString(),
                        activityContext);

                if (courseRows != null && !courseRows.isEmpty()) {
                    courserName = courseRows.get(0).get(0);

                }
                // The topic name is read by topic_server_id, with the condition padded by a space
                // on each side.
                topicName = ApplicationUtil.getInstance().getColumnFormTable(
                        activityContext, "topic",
                        new String[]{"topic_name"},
                        " topic_server_id=" + quoted(notesListSerializedDTO.getTopicid()) + " ");

                teacherName= notesListSerializedDTO.getFullname();
                // An empty or missing name falls back to the literal "Teacher".
                if(teacherName==null||teacherName.equalsIgnoreCase(""))
                { teacherName="Teacher";}
                messageParams[0] = ContentCipher.sanitize(teacherName);


                // Only TeacherNoteDeletedActivity uses the delete format; every other type, known
                // or not, uses the add format.
                if (entity_type.equalsIgnoreCase("TeacherNoteDeletedActivity")) {
                    msgformat = activityContext.getString(R.string.txtActivityTeacherNoteDel);
                } else {
                    msgformat = activityContext.getString(R.string.txtActivityTeacherNoteAdd);
                }
                arrMsgParams = messageParams;

                // Deleted notes get only the hide button "2". All others get "0" view note, "1"
                // view topic and "2" hide, in that order in the LinkedHashMap.
                if (!entity_type.equalsIgnoreCase("TeacherNoteDeletedActivity")) {
                    mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view_note));
                    mapActionButtonString.put("1", activityContext.getResources().getString(R.string.view_topic));
                }
                mapActionButtonString.put("2", activityContext.getResources().getString(R.string.hide));
                // With a null time, modifiedDate keeps its earlier value, and getInDate returns
                // that value.
                if (notesListSerializedDTO.getTimemodified() != null) {
                    mDate = notesListSerializedDTO.getTimemodified();
                    modifiedDate = notesListSerializedDTO.getTimemodified();
                }
                // The course row is added before the topic row, so the label list reads course
                // then topic. Either message can be null when its lookup found nothing.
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
    public void actionListener(final String activityId, final String noteId, final String action, final String activityType, final WebView webView, final Activity activityWall) {

        // The note row is read for every action, including hide. Index 0 is course_id and index 1
        // is topic_id, matching the requested column order.
        ArrayList<ArrayList<String>> noteRows = ApplicationUtil.getInstance().uploadListFromDB(
                "notes", new String[]{"course_id", "topic_id"},
                "server_id=" + quoted(noteId),
                activityContext);
        if (action != null && (action.equalsIgnoreCase("0") || action.equalsIgnoreCase("1"))) {
            if (action.equalsIgnoreCase("0")) {
                // For viewing a note, the bundle carries the note id, the type and target "notes",
                // plus the topic and course ids when the note is stored locally. It is also handed
                // to setBundleInfo before the fragment opens.
                Bundle bundle = new Bundle();
                bundle.putString("noteIdString", noteId);
                bundle.putString("activityType", activityType);
                bundle.putString("screenUIFor", "notes");
                if (noteRows != null && noteRows.size() > 0) {
                    bundle.putString("topicIdString", noteRows.get(0).get(1));
                    bundle.putString("courserIdString", noteRows.get(0).get(0));
                }
                ApplicationUtil.getInstance().setBundleInfo(bundle);
                ApplicationUtil.openTeacherStudentNavigationFragment(activityWall, "TalbevelNotesDiscussionFragment", bundle);

            } else if (action.equalsIgnoreCase("1")) {
                // For viewing the topic, the bundle carries the same ids, is flagged fromTopicList
                // and not recent activity, and targets "topic".
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromTopicList", true);
                bundle.putString("noteIdString", noteId);
                bundle.putString("activityType", activityType);
                bundle.putBoolean("isRecentActivity", false);
                bundle.putString("screenUIFor", "topic");
                if (noteRows != null && noteRows.size() > 0) {
                    bundle.putString("courserIdString", noteRows.get(0).get(0));
                    bundle.putString("topicIdString", noteRows.get(0).get(1));
                }
                ApplicationUtil.openTeacherStudentNavigationFragment(activityWall, "TalbevelTopicContentActivity", bundle);
            }
        } else if (action != null && action.equalsIgnoreCase("2")) {
            // Runs on the UI thread, where the WebView must be used. activity_wall is updated
            // before the page's hideRow is called with the same id.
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
        // sqlEscapeString wraps the text in single quotes and doubles embedded quotes, so O'Neil
        // becomes 'O''Neil'. A null id becomes 'null' through String.valueOf.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
