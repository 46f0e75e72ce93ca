/*
 * Reads and writes attendance and compliance-dashboard data in the local database through the
 * ApplicationUtil and DBAdapter helpers, turning each result row (a list of string columns) into
 * model objects such as StudentAttendance, GraphData, TabItem and KeyValue. Every query is built
 * by string concatenation, and string arguments pass through quote so they arrive escaped and
 * wrapped in single quotes. The instance's context is the only shared state and is handed to each
 * database call. The compliance methods fit together: getTabData lists visible tabs,
 * getTabGraphData lists a tab's graphs, getTabGraphHeadData gives a graph's column keys, and
 * getTabGraphTableData uses those keys to turn stored JSON into date-grouped entries.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.GraphData;
import app.api.model.TabItem;
import app.api.model.EmptyPayload;
import app.api.model.StudentAttendance;
import app.api.model.KeyValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceEntity {

    /**
     * Android context passed to every database helper call in this class; it stays null when the
     * no-argument constructor is used, until a caller assigns it.
     */
    public Context context;

    public AttendanceEntity(Context context) {
        this.context = context;
    }

    /**
     * Looks up the session opened at the given open time for the course and returns the unique id
     * from the first matching row, or "0" when the helper returns null or no rows. Both arguments
     * go through quote, so a null argument is compared as the text null.
     */
    public String getAttendanceId(String attendanceOpenTime, String courseId) {
        String attendanceId = "0";

        ArrayList<ArrayList<String>> allContent = ApplicationUtil.getInstance().uploadListFromDB("attendance_record_teacher", new String[]{"attendance_uninque_id"}, "attendanceOpenTime=" + quote(attendanceOpenTime) + " and courseid = " + quote(courseId), context);

        if (allContent != null && allContent.size() > 0) {
            attendanceId = allContent.get(0).get(0);
        }
        return attendanceId;
    }

    /**
     * Builds one GraphData per graph_data row, mapping tabName to subtitle, graphId to graphId and
     * compliance_tab.timemodified to footnote. The left join keeps graphs whose tab has no
     * compliance_tab row; for those the third column carries no timemodified value.
     */
    public ArrayList<GraphData> getGraphDTO() {
        ArrayList<GraphData> graphDTOArrayList = new ArrayList<>();

        String query = "select gt.tabName, gt.graphId, ct.timemodified from graph_data  gt left join compliance_tab  as ct on ( ct.tabName = gt.tabName)";

        ArrayList<ArrayList<String>> allContent = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (allContent != null && allContent.size() > 0) {

            for (int i = 0; i < allContent.size(); i++) {
                GraphData graphDTO = new GraphData();

                graphDTO.subtitle = allContent.get(i).get(0);
                graphDTO.graphId = allContent.get(i).get(1);
                graphDTO.footnote = allContent.get(i).get(2);

                graphDTOArrayList.add(graphDTO);
            }
        }


        return graphDTOArrayList;
    }

    /**
     * Returns student rows of attendance_detail joined with participant inside a date range. A
     * non-empty attendanceId filters by that session and adds the course filter only when courseId
     * is non-empty; a null or empty attendanceId always filters by course. checkedAttestation,
     * which must not be null, picks the status: "present" in any case keeps '1', "absent" keeps
     * '0', anything else keeps both. Example: attendanceId "", courseId "12", checkedAttestation
     * "Absent" selects the course-12 query with status '0'. Synchronized on this instance, so
     * concurrent calls on one entity run one at a time.
     */
    public synchronized ArrayList<StudentAttendance> getStudentAttendenceDetail(String courseId, String startDate, String endDate, String checkedAttestation, String attendanceId) {
        ArrayList<StudentAttendance> allAttendanceDetails = new ArrayList<>();
        String query = null;
        if (attendanceId != null && !attendanceId.equals("")) {
            if (courseId != null && !courseId.equals("")) {
                if (checkedAttestation.equalsIgnoreCase("present")) {
                    // Every variant ends with role LIKE '%student%', so only participants whose
                    // role contains student are returned, and DISTINCT drops duplicate joined
                    // rows.
                    query = "Select DISTINCT ad.attendance_uninque_id,ad.reason,ad.attendanceStatus,p.first_name,p.last_name,p.email, ad.student_userid  from attendance_detail ad join participant p on(p.participant_server_id=ad.student_userid) where ad.courseid= " + quote(courseId) + " and ad.attendanceDate >=" + quote(startDate) + " and ad.attendanceDate<=" + quote(endDate) + " and ad.attendance_uninque_id=" + quote(attendanceId) + " and ad.attendanceStatus ='1' and role LIKE '%student%'";
                } else if (checkedAttestation.equalsIgnoreCase("absent")) {
                    query = "Select DISTINCT ad.attendance_uninque_id,ad.reason,ad.attendanceStatus,p.first_name,p.last_name,p.email, ad.student_userid  from attendance_detail ad join participant p on(p.participant_server_id=ad.student_userid) where ad.courseid= " + quote(courseId) + " and ad.attendanceDate >=" + quote(startDate) + " and ad.attendanceDate<=" + quote(endDate) + " and ad.attendance_uninque_id=" + quote(attendanceId) + " and ad.attendanceStatus ='0' and role LIKE '%student%'";
                } else {
                    query = "Select DISTINCT ad.attendance_uninque_id,ad.reason,ad.attendanceStatus,p.first_name,p.last_name,p.email, ad.student_userid  from attendance_detail ad join participant p on(p.participant_server_id=ad.student_userid) where ad.courseid= " + quote(courseId) + " and ad.attendanceDate >=" + quote(startDate) + " and ad.attendanceDate<=" + quote(endDate) + " and ad.attendance_uninque_id=" + quote(attendanceId) + " and role LIKE '%student%'";
                }
            } else {
                if (checkedAttestation.equalsIgnoreCase("present")) {
                    query = "Select DISTINCT ad.attendance_uninque_id,ad.reason,ad.attendanceStatus,p.first_name,p.last_name,p.email, ad.student_userid  from attendance_detail ad join participant p on(p.participant_server_id=ad.student_userid) where  ad.attendanceDate >=" + quote(startDate) + " and ad.attendanceDate<=" + quote(endDate) + " and ad.attendance_uninque_id=" + quote(attendanceId) + " and ad.attendanceStatus ='1' and role LIKE '%student%'";
                } else if (checkedAttestation.equalsIgnoreCase("absent")) {
                    query = "Select DISTINCT ad.attendance_uninque_id,ad.reason,ad.attendanceStatus,p.first_name,p.last_name,p.email, ad.student_userid  from attendance_detail ad join participant p on(p.participant_server_id=ad.student_userid) where  ad.attendanceDate >=" + quote(startDate) + " and ad.attendanceDate<=" + quote(endDate) + " and ad.attendance_uninque_id=" + quote(attendanceId) + " and ad.attendanceStatus ='0' and role LIKE '%student%'";
                } else {
                    query = "Select DISTINCT ad.attendance_uninque_id,ad.reason,ad.attendanceStatus,p.first_name,p.last_name,p.email, ad.student_userid  from attendance_detail ad join participant p on(p.participant_server_id=ad.student_userid) where  ad.attendanceDate >=" + quote(startDate) + " and ad.attendanceDate<=" + quote(endDate) + " and ad.attendance_uninque_id=" + quote(attendanceId) + " and role LIKE '%student%'";
                }
            }
        } else {
            // Without a session id the course filter is applied even for a null or empty courseId,
            // where quote yields 'null' or an empty quoted string.
            if (checkedAttestation.equalsIgnoreCase("present")) {
                query = "Select DISTINCT ad.attendance_uninque_id,ad.reason,ad.attendanceStatus,p.first_name,p.last_name,p.email, ad.student_userid  from attendance_detail ad join participant p on(p.participant_server_id=ad.student_userid) where ad.courseid= " + quote(courseId) + " and ad.attendanceDate >=" + quote(startDate) + " and ad.attendanceDate<=" + quote(endDate) + " and ad.attendanceStatus ='1' and role LIKE '%student%'";
            } else if (checkedAttestation.equalsIgnoreCase("absent")) {
                query = "Select DISTINCT ad.attendance_uninque_id,ad.reason,ad.attendanceStatus,p.first_name,p.last_name,p.email, ad.student_userid  from attendance_detail ad join participant p on(p.participant_server_id=ad.student_userid) where ad.courseid= " + quote(courseId) + " and ad.attendanceDate >=" + quote(startDate) + " and ad.attendanceDate<=" + quote(endDate) + " and ad.attendanceStatus ='0' and role LIKE '%student%'";
            } else {
                query = "Select DISTINCT ad.attendance_uninque_id,ad.reason,ad.attendanceStatus,p.first_name,p.last_name,p.email, ad.student_userid  from attendance_detail ad join participant p on(p.participant_server_id=ad.student_userid) where ad.courseid= " + quote(courseId) + " and ad.attendanceDate >=" + quote(startDate) + " and ad.attendanceDate<=" + quote(endDate) + "  and role LIKE '%student%'";
            }
        }


        ArrayList<ArrayList<String>> allContent = ApplicationUtil.getInstance().selectListFromQuery(query, context);

        if (allContent != null && allContent.size() > 0) {
            for (int i = 0; i < allContent.size(); i++) {
                StudentAttendance studentAttendance = new StudentAttendance();

                // Column positions follow the SELECT order: 0 session id, 1 reason, 2 status, 3 to
                // 5 name and email, 6 student user id.
                studentAttendance.attendanceId = allContent.get(i).get(0);
                studentAttendance.reason = allContent.get(i).get(1);
                studentAttendance.attendanceStatus = allContent.get(i).get(2);
                String firstname = allContent.get(i).get(3);
                String lastname = allContent.get(i).get(4);
                String email = allContent.get(i).get(5);
                studentAttendance.studentUserId = allContent.get(i).get(6);

                allAttendanceDetails.add(studentAttendance);
            }
        }
        return allAttendanceDetails;
    }

    /**
     * Returns the attendanceStatus stored for the session in attendance_detail_student, taken from
     * the first matching row, or "0" when queryFirstString returns null.
     */
    public String getStudentMarkedAttendance(String attendanceId) {
        DBAdapter myDB = DBAdapter.getInstance2(context);
        final String table = "attendance_detail_student";
        final String columns[] = {"attendanceStatus"};
        StringBuilder conditions = new StringBuilder();
        conditions.append("attendance_uninque_id=" + quote(attendanceId) + " ");

        String attendance = myDB.queryFirstString(table,
                columns, conditions.toString());
        if (attendance == null) {
            attendance = "0";
        }
        return attendance;
    }

    /**
     * Lists compliance_tab rows with visibility=1. tabId goes through Integer.parseInt, so an
     * empty or non-numeric value throws NumberFormatException and no list is returned.
     */
    public ArrayList<TabItem> getTabData() {
        ArrayList<TabItem> tabArray = new ArrayList<>();

        String query = "Select tabName, tabId, tablabel, tabIcon from compliance_tab where visibility=1";

        ArrayList<ArrayList<String>> allContent = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (allContent != null && allContent.size() > 0) {

            for (int i = 0; i < allContent.size(); i++) {
                TabItem tabItem = new TabItem();

                tabItem.tabName = allContent.get(i).get(0);
                tabItem.tabId = Integer.parseInt(allContent.get(i).get(1));
                tabItem.tabLabel = allContent.get(i).get(2);
                tabItem.tabIcon = allContent.get(i).get(3);

                tabArray.add(tabItem);
            }
        }

        return tabArray;
    }

    /**
     * Lists graph_data rows for one tab, storing tabName in subtitle; complete and incomplete are
     * parsed as integers, so a non-numeric count throws NumberFormatException.
     */
    public ArrayList<GraphData> getTabGraphData(String tabName) {
        ArrayList<GraphData> graphDataArray = new ArrayList<>();

        String query = "Select graphId, tabName, graphLabel, complete, incomplete from graph_data where tabName=" + quote(tabName);

        ArrayList<ArrayList<String>> allContent = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (allContent != null && allContent.size() > 0) {

            for (int i = 0; i < allContent.size(); i++) {
                GraphData graphData = new GraphData();

                graphData.graphId = allContent.get(i).get(0);
                graphData.subtitle = allContent.get(i).get(1);
                graphData.graphLabel = allContent.get(i).get(2);
                graphData.complete = Integer.parseInt(allContent.get(i).get(3));
                graphData.incomplete = Integer.parseInt(allContent.get(i).get(4));

                graphDataArray.add(graphData);
            }
        }


        return graphDataArray;
    }

    /**
     * Returns one graph's column headings as key/value pairs in the order the query yields them;
     * getTabGraphTableData reads each key, in this order, as a JSON field name for a row's cells.
     */
    public ArrayList<KeyValue> getTabGraphHeadData(String tabName, String graphId) {
        ArrayList<KeyValue> keyValueArray = new ArrayList<>();

        String query = "select graph_table_heading_key, graph_table_heading_value from compliance_graph_heading_data where tab_name =" + quote(tabName) + " and graph_id=" + quote(graphId);

        ArrayList<ArrayList<String>> allContent = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (allContent != null && allContent.size() > 0) {

            for (int i = 0; i < allContent.size(); i++) {
                KeyValue keyValue = new KeyValue();

                keyValue.key = allContent.get(i).get(0);
                keyValue.value = allContent.get(i).get(1);


                keyValueArray.add(keyValue);
            }
        }

        return keyValueArray;
    }

    /**
     * Turns the JSON stored in comp_table_data for one tab and graph into a date-sorted list of
     * payload entries. Each stored value must be a JSON object with tableRedValue and
     * tableGreenValue arrays, and each element must hold every heading key plus Date; otherwise
     * getJSONArray or getString throws JSONException, which propagates. type "" takes both
     * colours, "red" or "green" only that one, any other value neither. Returns null, not an empty
     * list, when no rows are collected.
     */
    public ArrayList<EmptyPayload> getTabGraphTableData(String tabId, GraphData graphData, ArrayList<KeyValue> keyValueArray, String type) throws JSONException {

        ArrayList<EmptyPayload> payloadArrayList = null;

        // Each row holds one cell per heading key, then the Date, then a colour flag, so the Date
        // sits at position keyValueArray.size(). Example: with keys Name and Class a row is [name,
        // class, date, flag] and index is 2.
        final int index = keyValueArray.size();
        ArrayList<ArrayList<String>> alll = new ArrayList<>();

        String query = "select graphTableValue from comp_table_data where tabId =" + quote(tabId) + " and graphId=" + quote(graphData.graphId);

        ArrayList<ArrayList<String>> allContent = ApplicationUtil.getInstance().selectListFromQuery(query, context);

        if (allContent != null && allContent.size() > 0) {
            for (int i = 0; i < allContent.size(); i++) {

                JSONObject jsonObject = new JSONObject(allContent.get(i).get(0));

                JSONArray tableRedValue = jsonObject.getJSONArray("tableRedValue");

                JSONArray tableGreenValue = jsonObject.getJSONArray("tableGreenValue");

                // Red elements get flag "0" after the Date; this flag is what still tells the
                // colours apart once both are merged and sorted.
                if (type.isEmpty() || type.equals("red")) {

                    for (int j = 0; j < tableRedValue.length(); j++) {

                        ArrayList<String> oneRow = new ArrayList<>();

                        for (int k = 0; k < keyValueArray.size(); k++) {

                            if (tableRedValue.getJSONObject(j).getString(keyValueArray.get(k).key) != null) {
                                oneRow.add(tableRedValue.getJSONObject(j).getString(keyValueArray.get(k).key));
                            }

                        }

                        oneRow.add(tableRedValue.getJSONObject(j).getString("Date"));

                        oneRow.add("0");

                        alll.add(oneRow);
                    }
                }

                // Green elements get flag "1" and land in the same list as the red ones.
                if (type.isEmpty() || type.equals("green")) {

                    for (int j = 0; j < tableGreenValue.length(); j++) {

                        ArrayList<String> oneRow = new ArrayList<>();

                        for (int k = 0; k < keyValueArray.size(); k++) {

                            if (tableGreenValue.getJSONObject(j).getString(keyValueArray.get(k).key) != null) {
                                oneRow.add(tableGreenValue.getJSONObject(j).getString(keyValueArray.get(k).key));
                            }

                        }

                        oneRow.add(tableGreenValue.getJSONObject(j).getString("Date"));

                        oneRow.add("1");

                        alll.add(oneRow);
                    }
                }
            }
        }

        // Sorts newest first by comparing a2 to a1 on the Date cell. The comparison is plain
        // String order, which matches numeric order for timestamps of equal length: "1700000000"
        // sorts before "1690000000".
        Collections.sort(alll, new Comparator<ArrayList<String>>() {
            @Override
            public int compare(ArrayList<String> a1, ArrayList<String> a2) {
                return a2.get(index).compareTo(a1.get(index));
            }
        });


        if (alll.size() > 0) {


            payloadArrayList = new ArrayList<>();

            for (int i = 0; i < alll.size(); i++) {

                // an extra entry goes before the first row and before each row whose day differs from the previous one
                if (i == 0) {
                    // The first row gets a leading entry only when its Date is non-null, non-empty
                    // and not the text "Null" in any case.
                    if (alll.get(0).get(index) != null && alll.get(0).get(index).length() > 0 && !alll.get(0).get(index).equalsIgnoreCase("Null")) {

                        EmptyPayload emptyPayload = new EmptyPayload();

                        String dateTimeFromTimeStamp = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(alll.get(0).get(index), "EEEE, dd MMM");

                        payloadArrayList.add(emptyPayload);
                    }
                }

                if (i > 0 && i < alll.size()) {

                    // Both this row's and the previous row's Dates must pass the same null, empty
                    // and "Null" checks; then both are formatted with the pattern "EEEE, dd MMM"
                    // and a leading entry is added only when the two strings differ, ignoring
                    // case. Example: rows at 10:00 and 09:00 on one day give equal strings, so
                    // only the first of them is preceded by an entry.
                    if (alll.get(i).get(index) != null && alll.get(i).get(index).length() > 0 && !alll.get(i).get(index).equalsIgnoreCase("Null") && alll.get(i - 1).get(index) != null && alll.get(i - 1).get(index).length() > 0 && !alll.get(i - 1).get(index).equalsIgnoreCase("Null")) {
                        String dateTimeFromTimeStampFirst = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(alll.get(i).get(index), "EEEE, dd MMM");
                        String dateTimeFromTimeStampOld = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(alll.get(i - 1).get(index), "EEEE, dd MMM");

                        if (!dateTimeFromTimeStampFirst.equalsIgnoreCase(dateTimeFromTimeStampOld)) {

                            EmptyPayload emptyPayload = new EmptyPayload();

                            String dateTimeFromTimeStamp = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(alll.get(i).get(index), "EEEE, dd MMM");

                            payloadArrayList.add(emptyPayload);

                        }
                    }
                }

                // Each collected row adds one entry after any leading entry, so the list length is
                // the row count plus one for a valid first Date plus one per day change.
                EmptyPayload emptyPayload = new EmptyPayload();

                payloadArrayList.add(emptyPayload);
            }
        }

        return payloadArrayList;
    }

    /**
     * Returns the current user's own attendance_detail rows for a course between two dates, with
     * status and open time. The user id comes from UserEntity.getUserIdFromDB; if that throws, the
     * trace is printed and userId stays null, which quote turns into the text null. startDate and
     * endDate are inserted as-is between single quotes, not through quote, so a null Long appears
     * as 'null'.
     */
    public ArrayList<StudentAttendance> getTeacherTodayAttendance(String courseId, Long startDate, Long endDate) {
        ArrayList<StudentAttendance> studentAttendences = new ArrayList<>();
        UserEntity userEntity = new UserEntity(context);
        String userId = null;

        try {
            userId = userEntity.getUserIdFromDB();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String query = "Select attendanceStatus,attendanceOpenTime  from attendance_detail where courseid= " + quote(courseId) + " and attendanceDate >='" + startDate + "' and attendanceDate <='" + endDate + "' and student_userid=" + quote(userId) + " ";


        ArrayList<ArrayList<String>> allContent = ApplicationUtil.getInstance().selectListFromQuery(query, context);

        if (allContent != null && allContent.size() > 0) {
            for (int i = 0; i < allContent.size(); i++) {

                StudentAttendance studentAttendance = new StudentAttendance();
                studentAttendance.attendanceStatus = allContent.get(i).get(0);
                studentAttendance.attendanceOpenTime = allContent.get(i).get(1);

                studentAttendences.add(studentAttendance);
            }
        }

        return studentAttendences;
    }

    /**
     * Stores a session in attendance_record_teacher, mapping attendanceId, courseId and
     * studentUserId onto attendance_uninque_id, courseid and userid, with sync_status and wifi_id
     * explicitly null.
     */
    public void insertAttendanceRecord(StudentAttendance attendance) throws Exception {
        ContentValues wifiMapValues = new ContentValues();
        wifiMapValues.put("attendance_uninque_id", attendance.attendanceId);
        wifiMapValues.put("courseid", attendance.courseId);
        wifiMapValues.put("userid", attendance.studentUserId);
        wifiMapValues.put("sync_status", (String) null);
        wifiMapValues.put("attendanceOpenTime", attendance.attendanceOpenTime);
        wifiMapValues.put("attendanceDate", attendance.attendanceDate);
        wifiMapValues.put("wifi_id", (String) null);

        ContentValues attendanceDateValues = new ContentValues();
        // Before saving, the mid-morning timestamp of the current Unix time becomes the
        // lasttimestamp configuration value; if that update throws, the exception propagates and
        // the record is not saved.
        attendanceDateValues.put("value", ApplicationUtil.getMidMoringTimeStamp(ApplicationUtil.getCurrentUnixTime()));

        // Built with the no-argument constructor, unlike the UserEntity in
        // getTeacherTodayAttendance, so it is not given this entity's context.
        UserEntity userEntity = new UserEntity();
        userEntity.updateConfigurationDataInDB(attendanceDateValues, "lasttimestamp");

        ApplicationUtil.getInstance().saveCourseInDB("attendance_record_teacher", null, wifiMapValues, context);
    }

    /**
     * Creates an entity whose context stays null until assigned.
     */
    public AttendanceEntity() {}

    /**
     * Escapes a value with DatabaseUtils.sqlEscapeString, which wraps it in single quotes and
     * doubles any inner quote, so it's becomes 'it''s'. String.valueOf turns a null value into the
     * quoted text 'null' rather than SQL NULL.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
