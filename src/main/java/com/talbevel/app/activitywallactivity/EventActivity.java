/*
 * Turns an event record into an activity-wall entry and reacts to taps on that entry's buttons.
 * inputData stores the context and calls parseJson, which reads the event DTO and looks up its
 * course row. It then fills the message parameters, the "0" view and "1" hide buttons and a course
 * label, and ends with createJsonString, whose outPutString outputData returns. run hands the
 * whole object to ActivitySaver. actionListener opens an event screen for button "0", or hides the
 * wall row in the database and in the WebView for button "1".
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.bean.EventListSerializedDTO;
import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.uilib.TalbevelAddEventActivity;
import com.talbevel.app.uilib.TalbevelEventTotalListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivitySaver;
import app.text.ContentCipher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class EventActivity extends ActivityWallBaseActivity implements Runnable {
    public EventActivity() {
        entityClassName = EventActivity.class.getSimpleName();
        initializeLogger();
    }

    /**
     * Reached only through run(), so the save happens on whichever thread executes this Runnable.
     */
    private void processCommand() {
        ActivitySaver.getInstance().saveActivityWall(this);
    }

    /**
     * Doubles single quotes so the value can sit inside a quoted SQL literal, e.g. O'Brien becomes
     * O''Brien; String.valueOf turns a null into the text "null", which is then matched literally.
     */
    private static String escapeSqlString(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    @Override
    public void actionListener(String id, final String eventId, String action_id, String eventType, final WebView webView, final Activity context) {
        // A null or "0" entity id means there is nothing to open or hide, so every button is
        // ignored.
        if (eventId != null && !eventId.equalsIgnoreCase("0")) {
            if (action_id != null && action_id.equalsIgnoreCase("0")) {
                if (action_id.equalsIgnoreCase("0")) {
                    if (eventType.equalsIgnoreCase("EventAddedActivity")) {
                        ArrayList<String> clicked_data = null;
                        // Result columns by index: 0 name, 1 description, 2 eventtype, 3 timeend,
                        // 4 timestart, 5 id, 6 calender_uri, 7 event_location, 8 event_server_id,
                        // 9 courseid; the bundle keys below depend on these positions.
                        String eventquery = "SELECT distinct e.name, e.description, e.eventtype, e.timeend, e.timestart, e.id,e.calender_uri,e.event_location,e.event_server_id,e.courseid FROM event  e left join course c on c.course_server_id=e.courseid where e.event_server_id= '"
                                + escapeSqlString(eventId) + "' ";
                        ArrayList<ArrayList<String>> data = ApplicationUtil.getInstance().selectListFromQuery(eventquery, context);
                        if (data != null && !data.isEmpty()) {
                            // keeps the last row of the result
                            for (int i = 0; i < data.size(); i++) {
                                clicked_data = data.get(i);
                            }
                            // Timetable events open the detail fragment keyed by course server id
                            // (column 9) and event server id (column 8) instead of the personal
                            // event screen.
                            if (clicked_data.get(2).equalsIgnoreCase("timetable_event")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("course_server_id", clicked_data.get(9));
                                bundle.putString("time_table_event_server_id", clicked_data.get(8));
                                ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelTimeTableEventDetailFragment", bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("addEventFrom", "displayPersonalEvent");
                                bundle.putString("eventTitle", clicked_data.get(0));
                                bundle.putString("eventDescription", clicked_data.get(1));
                                bundle.putString("eventType", clicked_data.get(2));
                                // Both eventStartTime and event carry timestart (column 4),
                                // eventEndTime carries timeend (column 3), eventTypeSome the local
                                // row id (column 5) and deletePersonalEvent the calender_uri
                                // (column 6).
                                bundle.putString("eventStartTime", clicked_data.get(4));
                                bundle.putString("eventEndTime", clicked_data.get(3));
                                bundle.putString("event", clicked_data.get(4));
                                bundle.putString("eventTypeSome", clicked_data.get(5));
                                bundle.putString("deletePersonalEvent", clicked_data.get(6));
                                bundle.putString("eventlocation", clicked_data.get(7));
                                bundle.putString("activityType", eventType);
                                bundle.putString("eventId", eventId);
                                ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance(TalbevelAddEventActivity.class.getName(), bundle), (AppCompatActivity) getActivityContext());
                            }
                        }
                    } else {
                        // Any event type other than EventAddedActivity skips the query and opens
                        // the full event list for that type and id.
                        Bundle bundle = new Bundle();
                        bundle.putString("activityType", eventType);
                        bundle.putString("eventId", eventId);
                        ApplicationUtil.openClass(TalbevelEventTotalListActivity.newInstance(TalbevelEventTotalListActivity.class.getName(), bundle), (AppCompatActivity) getActivityContext());
                    }
                }
            } else if (action_id != null && action_id.equalsIgnoreCase("1")) {
                // WebView methods must be called on the UI thread, so the database flag and the
                // page update both run there, database first.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ContentValues keyValueToUpdate = new ContentValues();
                        keyValueToUpdate.put("hide_activity", "1");
                        ApplicationUtil.getInstance().updateDataInDB("activity_wall",
                                keyValueToUpdate,
                                context,
                                "id='" + escapeSqlString(id) + "'",
                                null);
                        // The page's hideRow function receives the same wall row id that was just
                        // flagged with hide_activity = 1.
                        webView.loadUrl("javascript:hideRow(\"" + id + "\")");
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
    public String getEntityId() {
        return entityId;
    }

    @Override
    public String getEventType() {
        return super.getEventType();
    }

    @Override
    public String getInDate() {
        // parseJson fills modifiedDate from the event's timestart, so it stays unset when
        // timestart is null.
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
    public void inputData(Object inputObj, Context context) {
        // The context must be stored before parseJson, because parsing reads the database and
        // string resources through activityContext.
        this.activityContext = context;
        parseJson(inputObj);
    }

    @Override
    public void isSeen(boolean seen) {
        super.isSeen(seen);
    }

    @Override
    public String outputData() {
        // Returns the string that createJsonString built during the last parseJson with non-null
        // input.
        printLog.logValue("Json Object as Output -->", outPutString);
        return outPutString;
    }

    @Override
    public void parseJson(Object obj) {
        if (obj != null) {
            // setType must run before inputData; without entity_type only createJsonString runs,
            // using whatever fields were already set.
            if (entity_type != null) {
                mapActionButtonString = new LinkedHashMap<>();
                arrayListMap = new ArrayList<>();
                EventListSerializedDTO eventList = (EventListSerializedDTO) obj;
                this.entityId = eventList.getId();
                this.bottomMessage = "";
                this.hideActivity = "0";
                this.symbol = "E";
                String[] columns = new String[2];
                columns[0] = "teacher";
                columns[1] = "full_name";
                // Only the first matching course row is used; with no match fullName stays null
                // and the course label's message is null.
                ArrayList<ArrayList<String>> data = ApplicationUtil.getInstance().uploadListFromDB("course",
                        columns,
                        "course_server_id='" + escapeSqlString(eventList.getCourseid()) + "'",
                        this.activityContext);
                String fullName = null;
                String staffName = null;
                if (data != null && !data.isEmpty()) {
                    ArrayList<String> courseRow = data.get(0);
                    staffName = courseRow.get(0);
                    fullName = courseRow.get(1);
                }
                if (staffName != null) {
                    staffName.equalsIgnoreCase("");
                }
                if (eventList.getTimestart() != null) {
                    String timestart = eventList.getTimestart();
                    this.modifiedDate = timestart;
                    this.mDate = timestart;
                }
                // timestart is parsed as a long number, so a non-numeric value throws
                // NumberFormatException out of parseJson.
                if (eventList.getTimestart() != null) {
                    this.arrMsgParams = new String[2];
                    this.arrMsgParams[0] = ContentCipher.sanitize(eventList.getName());
                    this.arrMsgParams[1] = ApplicationUtil.getDateFromTime(Long.parseLong(eventList.getTimestart()));
                    this.msgformat = this.activityContext.getString(R.string.txtActivityEventAdd);
                }
                // Keys "0" and "1" are the action_id values that actionListener branches on.
                this.mapActionButtonString.put("0", this.activityContext.getResources().getString(R.string.view));
                this.mapActionButtonString.put("1", this.activityContext.getResources().getString(R.string.hide));
                TreeMap<String, String> map = new TreeMap<>();
                map.put("message", fullName);
                map.put("label", "course");
                this.arrayListMap.add(map);
            }

            // Runs whenever obj is non-null, even if entity_type was null and nothing above was
            // filled.
            createJsonString();
        }
    }

    @Override
    public void run() {
        processCommand();
    }

    @Override
    public void setEventType(String type) {
        super.setEventType(type);
    }

    @Override
    public void setShowAsNotification(int showAsNotification) {
        super.setShowAsNotification(showAsNotification);
    }

    @Override
    public void setType(String type) {
        // Stored as entity_type, which parseJson requires before it builds any entry fields.
        this.entity_type = type;
    }

    @Override
    public void setMesssageData(SNSDTO snsDTO, Context context) {
    }
}
