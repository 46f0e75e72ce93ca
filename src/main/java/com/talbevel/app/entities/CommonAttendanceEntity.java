/*
 * Reads and writes rows of the local common_attendance_detail table, one session at a time. A
 * session is identified by course, an optional group, an attendance code and a security code. Each
 * method builds a WHERE clause by joining strings, passes caller values through sqlValue, and
 * hands the clause with the context field to ApplicationUtil helpers that select, update or
 * insert. Writes first look rows up, then either update with the same filter or insert a new row.
 * No method here removes rows; deleting only sets is_deleted to 1, so a deleted row whose is_sync
 * is 0 still comes back from getNotSyncAttendance.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.location.Location;
import android.util.Log;

import com.google.gson.Gson;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AttendanceRecord3;

import java.util.ArrayList;
import java.util.Collections;

public class CommonAttendanceEntity {
    /**
     * Handed to every ApplicationUtil call and to checkApplicationPackage, so it has to be
     * assigned before any query method runs.
     */
    public Context context;

    /**
     * Leaves context null until the public field is assigned by the caller.
     */
    public CommonAttendanceEntity() {

    }

    public CommonAttendanceEntity(Context context) {
        this.context = context;
    }

    /**
     * String.valueOf turns null into the text null, so a null value becomes the quoted literal
     * 'null' and never SQL NULL. That is why groupFilter handles a null group separately. Quotes
     * inside the value are doubled by sqlEscapeString, so O'Brien becomes 'O''Brien'.
     */
    private static String sqlValue(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Builds the group_server_id condition. A null group id matches SQL NULL (rows inserted here)
     * and the text 'null' (rows that syncAttendanceDetails stores for a response without group_id).
     */
    private static String groupFilter(String groupServerId) {
        return groupServerId == null ? " (group_server_id IS NULL or group_server_id='null')" : " group_server_id=" + sqlValue(groupServerId);
    }


    /**
     * Returns the session's rows other than the current user's own, one AttendanceRecord3 per row
     * with status, validation, remote flag, modified time, coordinates and student id filled in.
     * Returns an empty list when nothing matches.
     */
    public ArrayList<AttendanceRecord3> getStudentList(String courseServerId, String groupServerId, String attendanceCode, String securityCode) {
        ArrayList<AttendanceRecord3> listAttendances = new ArrayList<>();
        ArrayList<ArrayList<String>> attendance = new ArrayList<>();
        String selectQuery;
        // Unlike groupFilter, a null group adds no group condition at all, so rows from every
        // group of the course and codes are returned.
        if (groupServerId != null) {
            // The student_id != userId condition leaves out the row keyed on the current user.
            // Both code comparisons ignore case, so a code stored as ab12 matches AB12.
            selectQuery = "SELECT ad.attendance_status, ad.is_validated, ad.is_remote, ad.attendance_modified_time, ad.lat_lng," +
                    "ad.student_id FROM common_attendance_detail ad  where ad.student_id != '" + ApplicationUtil.userId + "' and ad.course_server_id = " + sqlValue(courseServerId) + " and ad.attendance_code COLLATE NOCASE = " + sqlValue(attendanceCode) +
                    " and ad.security_code COLLATE NOCASE = " + sqlValue(securityCode) + " and ad.group_server_id = " + sqlValue(groupServerId);

        } else {
            selectQuery = "SELECT ad.attendance_status, ad.is_validated, ad.is_remote, ad.attendance_modified_time, ad.lat_lng," +
                    "ad.student_id FROM common_attendance_detail ad  where ad.student_id != '" + ApplicationUtil.userId + "' and ad.course_server_id = " + sqlValue(courseServerId) + " and ad.attendance_code COLLATE NOCASE = " + sqlValue(attendanceCode) +
                    " and ad.security_code COLLATE NOCASE = " + sqlValue(securityCode);

        }

        attendance = ApplicationUtil.getInstance().selectListFromQuery(selectQuery, context);
        if (attendance != null && attendance.size() > 0) {
            for (int i = 0; i < attendance.size(); i++) {
                AttendanceRecord3 attendanceRecord = new AttendanceRecord3();
                // The first three columns go through Integer.parseInt, so a value that is not a
                // plain integer throws NumberFormatException and no list is returned.
                attendanceRecord.attendanceStatus = Integer.parseInt(attendance.get(i).get(0));
                attendanceRecord.isValidated = Integer.parseInt(attendance.get(i).get(1));
                attendanceRecord.isRemote = Integer.parseInt(attendance.get(i).get(2));
                attendanceRecord.modifiedTime = attendance.get(i).get(3);
                attendanceRecord.latLng = attendance.get(i).get(4);
                attendanceRecord.studentId = attendance.get(i).get(5);
                listAttendances.add(attendanceRecord);
            }
        }
        return listAttendances;
    }

    /**
     * Returns every column of every row, deleted and unsynced ones included, in the table's own
     * column order.
     */
    public ArrayList<ArrayList<String>> exportDataEntity() {
        ArrayList<ArrayList<String>> attendanceRows = new ArrayList<>();
        String selectQuery = "select * from common_attendance_detail";
        attendanceRows = ApplicationUtil.getInstance().selectListFromQuery(selectQuery, context);
        return attendanceRows;
    }

    /**
     * Soft-deletes all rows of one session (course, group via groupFilter, security code and
     * attendance code) by setting is_deleted to 1. Returns the value updateDataInDB gives back, or
     * 0 when the lookup found no row. updateSecurityCodeInDB relies on that result being above 0.
     */
    public int deleteStudentAttendanceInDB(AttendanceRecord3 attendanceRecord3) {
        ArrayList<ArrayList<String>> attendance = new ArrayList<ArrayList<String>>();
        attendance = ApplicationUtil.getInstance().uploadListFromDB("common_attendance_detail", null, " course_server_id=" + sqlValue(attendanceRecord3.courseServerId) + " and" + groupFilter(attendanceRecord3.groupServerId) + " and security_code COLLATE NOCASE =" + sqlValue(attendanceRecord3.securityCode) + " and attendance_code COLLATE NOCASE =" + sqlValue(attendanceRecord3.attendanceCode), context);

        // The lookup result is serialized only for the debug log; the decision below uses the list
        // itself.
        String jsonInString = new Gson().toJson(attendance);
        Log.d("jsonStrinPharasi", jsonInString);
        int rowId = 0;
        // The update runs only when the lookup found at least one row, so a session with no rows
        // leaves rowId at 0.
        if (attendance != null && attendance.size() > 0) {
            ContentValues val = new ContentValues();
            // modified_time is set to the current time, while is_sync comes from the record;
            // updateSecurityCodeInDB passes 0 here.
            val.put("modified_time", ApplicationUtil.getCurrentUnixTime());
            val.put("is_deleted", "1");
            val.put("is_sync", attendanceRecord3.isSync);
            rowId = ApplicationUtil.getInstance().updateDataInDB("common_attendance_detail", val, context, " course_server_id=" + sqlValue(attendanceRecord3.courseServerId) + " and" + groupFilter(attendanceRecord3.groupServerId) + " and security_code COLLATE NOCASE =" + sqlValue(attendanceRecord3.securityCode) + " and attendance_code COLLATE NOCASE =" + sqlValue(attendanceRecord3.attendanceCode), null);
        }


        return rowId;
    }

    /**
     * Upserts one row for a person and attendance code. Returns true when an existing row was
     * updated and false when a new row was inserted. The filter is built once and reused by both
     * the lookup and the update, so both always act on the same rows.
     */
    public boolean updateAttendanceInDB(AttendanceRecord3 attendanceRecord) {
        ArrayList<ArrayList<String>> attendance = new ArrayList<ArrayList<String>>();
        String where;
        // When checkApplicationPackage is true, the row is matched on teacher_id and code, with no
        // is_deleted or group condition, so a soft-deleted row can be found and updated back.
        // Otherwise it is matched on student_id among rows that are not deleted.
        if (ApplicationUtil.checkApplicationPackage(context)) {
            where = " teacher_id=" + sqlValue(attendanceRecord.id) + " and attendance_code COLLATE NOCASE =" + sqlValue(attendanceRecord.attendanceCode);

        } else {
            // A group made only of spaces counts as absent: for " " the trimmed length is 0, so no
            // group condition is added.
            if (attendanceRecord.groupServerId != null && attendanceRecord.groupServerId.trim().length() > 0) {
                where = " is_deleted=0 and student_id=" + sqlValue(attendanceRecord.id) + " and attendance_code COLLATE NOCASE =" + sqlValue(attendanceRecord.attendanceCode) + " and group_server_id=" + sqlValue(attendanceRecord.groupServerId);
            } else {
                where = " is_deleted=0 and student_id=" + sqlValue(attendanceRecord.id) + " and attendance_code COLLATE NOCASE =" + sqlValue(attendanceRecord.attendanceCode);
            }
        }
        attendance = ApplicationUtil.getInstance().uploadListFromDB("common_attendance_detail", null, where, context);

        String jsonInString = new Gson().toJson(attendance);
        Log.d("jsonStrinPharasi", jsonInString);
        // Only status, sync, modified time, validation and deleted flags change on update;
        // location, codes and group stay as stored.
        if (attendance != null && attendance.size() > 0) {
            ContentValues val = new ContentValues();
            val.put("attendance_status", attendanceRecord.attendanceStatus);
            val.put("is_sync", attendanceRecord.isSync);
            val.put("modified_time", attendanceRecord.modifiedTime);
            val.put("is_validated", attendanceRecord.isValidated);
            val.put("is_deleted", attendanceRecord.isDeleted);
            // The update uses the same filter as the lookup that found the row.
            ApplicationUtil.getInstance().updateDataInDB("common_attendance_detail", val, context, where, null);
        } else {
            // The insert copies the record's session fields and stamps created_date with the
            // current time.
            ContentValues val1 = new ContentValues();
            val1.put("group_server_id", attendanceRecord.groupServerId);
            val1.put("course_server_id", attendanceRecord.courseServerId);
            val1.put("security_code", attendanceRecord.securityCode);
            val1.put("attendance_time", attendanceRecord.attendanceTime);
            val1.put("lat_lng", attendanceRecord.latLng);
            val1.put("is_remote", attendanceRecord.isRemote);
            val1.put("is_sync", attendanceRecord.isSync);
            val1.put("modified_time", attendanceRecord.modifiedTime);
            val1.put("is_validated", attendanceRecord.isValidated);
            val1.put("created_date", String.valueOf(ApplicationUtil.getCurrentUnixTime()));
            // In this branch teacher_id and student_id get the same id, which is the row shape
            // checkMarkByTeacher and getAttendanceList look for when that id is the current user.
            if (ApplicationUtil.checkApplicationPackage(context)) {
                val1.put("teacher_id", attendanceRecord.id);
                val1.put("student_id", attendanceRecord.id);
                // attendance_status is written as 1 in both branches, whatever status the record
                // carries.
                val1.put("attendance_status", 1);
            } else {
                val1.put("student_id", attendanceRecord.id);
                val1.put("teacher_id", 0);
                val1.put("attendance_status", 1);
            }
            val1.put("role", attendanceRecord.role);
            val1.put("attendance_code", attendanceRecord.attendanceCode);
            val1.put("is_deleted", attendanceRecord.isDeleted);
            ApplicationUtil.getInstance().saveCourseInDB("common_attendance_detail", null, val1, context);
            // false tells the caller a row was inserted rather than updated.
            return false;
        }

        return true;
    }

    /**
     * Upserts a student's row for an attendance code and stores the given location. Returns the
     * updateDataInDB result after an update, or the saveCourseInDB result cast to int after an
     * insert.
     */
    public int updateStudentAttendanceInDB(AttendanceRecord3 attendanceRecord, Location location) {
        ArrayList<ArrayList<String>> attendance = new ArrayList<ArrayList<String>>();
        // The lookup key is only student_id and attendance code: course, group and is_deleted are
        // not checked, so a soft-deleted row is updated in place instead of getting a new one.
        attendance = ApplicationUtil.getInstance().uploadListFromDB("common_attendance_detail", null, " student_id=" + sqlValue(attendanceRecord.id) + " and attendance_code COLLATE NOCASE =" + sqlValue(attendanceRecord.attendanceCode), context);
        String jsonInString = new Gson().toJson(attendance);
        Log.d("jsonStrinPharasi", jsonInString);
        int rowId = 0;
        if (attendance != null && attendance.size() > 0) {
            ContentValues val = new ContentValues();
            val.put("attendance_status", attendanceRecord.attendanceStatus);
            val.put("is_sync", attendanceRecord.isSync);
            val.put("modified_time", attendanceRecord.modifiedTime);
            val.put("is_validated", attendanceRecord.isValidated);
            // Coordinates are stored as "lat,lng" whenever a location is given. A null
            // location stores "0,0" instead.
            if (location != null) {
                val.put("lat_lng", location.getLatitude() + "," + location.getLongitude());
            } else {
                val.put("lat_lng", "0" + "," + "0");
            }
            // The update reuses the lookup's filter, so it touches the same rows the lookup found.
            rowId = ApplicationUtil.getInstance().updateDataInDB("common_attendance_detail", val, context, " student_id=" + sqlValue(attendanceRecord.id) + " and attendance_code COLLATE NOCASE =" + sqlValue(attendanceRecord.attendanceCode), null);
        } else {
            ContentValues val1 = new ContentValues();
            val1.put("group_server_id", attendanceRecord.groupServerId);
            val1.put("course_server_id", attendanceRecord.courseServerId);
            val1.put("security_code", attendanceRecord.securityCode);
            val1.put("attendance_time", attendanceRecord.attendanceTime);
            // Unlike updateAttendanceInDB, created_date here comes from the record, not from the
            // current time.
            val1.put("created_date", attendanceRecord.createdDate);
            val1.put("attendance_status", attendanceRecord.attendanceStatus);
            if (location != null) {
                val1.put("lat_lng", location.getLatitude() + "," + location.getLongitude());
            } else {
                val1.put("lat_lng", "0" + "," + "0");
            }
            val1.put("is_remote", attendanceRecord.isRemote);
            val1.put("is_sync", attendanceRecord.isSync);
            val1.put("modified_time", attendanceRecord.modifiedTime);
            val1.put("is_validated", attendanceRecord.isValidated);
            val1.put("student_id", attendanceRecord.id);
            // teacher_id is the current user, so rows inserted here record who marked the student.
            val1.put("teacher_id", ApplicationUtil.userId);
            val1.put("role", attendanceRecord.role);
            val1.put("attendance_code", attendanceRecord.attendanceCode);
            // The insert result is narrowed to int by the cast.
            rowId = (int) ApplicationUtil.getInstance().saveCourseInDB("common_attendance_detail", null, val1, context);
        }


        return rowId;
    }

    /**
     * Moves a session to new codes. If the session has rows with is_validated 0, it soft-deletes
     * every row of the session and then writes one row for the current user under security code
     * prevSecurity and the given attendanceCode. Returns 1 when such rows existed and -1
     * otherwise. The caller's attendanceRecord is overwritten in place.
     */
    public int updateSecurityCodeInDB(AttendanceRecord3 attendanceRecord, String prevSecurity, String attendanceCode) {
        ArrayList<ArrayList<String>> attendance = new ArrayList<ArrayList<String>>();
        attendance = ApplicationUtil.getInstance().uploadListFromDB("common_attendance_detail", null, " course_server_id=" + sqlValue(attendanceRecord.courseServerId) + " and" + groupFilter(attendanceRecord.groupServerId) + " and is_validated='" + 0 + "' and security_code COLLATE NOCASE =" + sqlValue(attendanceRecord.securityCode) + " and attendance_code COLLATE NOCASE =" + sqlValue(attendanceRecord.attendanceCode), context);
        int rowId = 0;
        String jsonInString = new Gson().toJson(attendance);
        Log.d("jsonStrinPharasi", jsonInString);
        if (attendance != null && attendance.size() > 0) {
            // A fresh record carries only the session keys and is_sync 0 into
            // deleteStudentAttendanceInDB.
            AttendanceRecord3 attendanceRecord3 = new AttendanceRecord3();
            attendanceRecord3.groupServerId = attendanceRecord.groupServerId;
            attendanceRecord3.courseServerId = attendanceRecord.courseServerId;
            attendanceRecord3.securityCode = attendanceRecord.securityCode;
            attendanceRecord3.isSync = 0;
            attendanceRecord3.attendanceCode = attendanceRecord.attendanceCode;
            // The delete filter has no is_validated condition, so validated rows of the session
            // are soft-deleted too, not only the ones found above.
            int row = deleteStudentAttendanceInDB(attendanceRecord3);
            // The new row is written only when the delete reports a result above 0.
            if (row > 0) {
                attendanceRecord.groupServerId = attendanceRecord.groupServerId;
                attendanceRecord.courseServerId = attendanceRecord.courseServerId;
                // The stored security code becomes prevSecurity, and the stored attendance code
                // becomes the attendanceCode argument.
                attendanceRecord.securityCode = prevSecurity;
                attendanceRecord.attendanceTime = attendanceRecord.attendanceTime;
                attendanceRecord.latLng = attendanceRecord.latLng;
                attendanceRecord.isRemote = 0;
                attendanceRecord.isSync = 0;
                attendanceRecord.modifiedTime = "" + ApplicationUtil.getCurrentUnixTime();
                // Using the current user as id makes the row match checkMarkByTeacher when
                // checkApplicationPackage is true, since updateAttendanceInDB then sets teacher_id
                // and student_id to that id.
                attendanceRecord.id = ApplicationUtil.userId;
                attendanceRecord.role = ApplicationConstant.APP_NAME;
                attendanceRecord.attendanceCode = attendanceCode;
                attendanceRecord.isDeleted = 0;
                attendanceRecord.isValidated = attendanceRecord.isValidated;
                attendanceRecord.attendanceStatus = 1;
                // The upsert's true/false result is not used; the return value below depends only
                // on the first lookup.
                updateAttendanceInDB(attendanceRecord);
            }
            // rowId is 1 whenever unvalidated rows were found, even if the delete returned 0 and
            // nothing new was written.
            rowId = 1;
        } else
            rowId = -1;
        return rowId;
    }

    /**
     * Counts the rows that getStudentList would return for the same arguments. Index 0 holds rows
     * with status 0, index 1 rows with status 1, index 2 all rows, and index 3 rows with
     * is_validated 1.
     */
    public int[] getAttendanceStatus(String courseServerId, String groupServerId, String attendanceCode, String securityCode) {
        int[] attendPresentAbsent = new int[4];
        ArrayList<Integer> attendenceStatusList = new ArrayList<>();
        ArrayList<Integer> isValiditedStatusList = new ArrayList<>();
        String attendanceStatusQuery;
        if (groupServerId != null) {
            attendanceStatusQuery = "SELECT ad.attendance_status, ad.is_validated, ad.is_remote, " +
                    "ad.attendance_modified_time, ad.lat_lng,ad.student_id FROM common_attendance_detail ad  where ad.student_id != '" +
                    ApplicationUtil.userId + "' and ad.course_server_id = " + sqlValue(courseServerId) + " and ad.attendance_code COLLATE NOCASE = " +
                    sqlValue(attendanceCode) + " and ad.security_code COLLATE NOCASE = " + sqlValue(securityCode) + " and ad.group_server_id = " + sqlValue(groupServerId);
        } else {
            attendanceStatusQuery = "SELECT ad.attendance_status, ad.is_validated, ad.is_remote, " +
                    "ad.attendance_modified_time, ad.lat_lng,ad.student_id FROM common_attendance_detail ad  where ad.student_id != '" +
                    ApplicationUtil.userId + "' and ad.course_server_id = " + sqlValue(courseServerId) + " and ad.attendance_code COLLATE NOCASE = " +
                    sqlValue(attendanceCode) + " and ad.security_code COLLATE NOCASE = " + sqlValue(securityCode);

        }
        ArrayList<ArrayList<String>> attendance = ApplicationUtil.getInstance().selectListFromQuery(attendanceStatusQuery, context);

        if (attendance != null && attendance.size() > 0) {
            for (int i = 0; i < attendance.size(); i++) {
                attendenceStatusList.add(Integer.parseInt(attendance.get(i).get(0)));
                isValiditedStatusList.add(Integer.parseInt(attendance.get(i).get(1)));
            }

        }
        // For statuses 0,1,1 and validation flags 1,0,1 the result is {1, 2, 3, 2}; with no rows
        // it is {0, 0, 0, 0}.
        attendPresentAbsent[0] = Collections.frequency(attendenceStatusList, 0);
        attendPresentAbsent[1] = Collections.frequency(attendenceStatusList, 1);
        attendPresentAbsent[2] = attendance.size();
        attendPresentAbsent[3] = Collections.frequency(isValiditedStatusList, 1);
        return attendPresentAbsent;
    }

    /**
     * Returns true when a non-deleted row exists for the code and course (and the group, when one
     * is given) whose teacher_id and student_id are both the current user.
     */
    public boolean checkMarkByTeacher(AttendanceRecord3 attendanceRecord3) {
        ArrayList<String> vtIdList = new ArrayList<String>();
        String vtQuery = "";
        if (attendanceRecord3.groupServerId != null && attendanceRecord3.groupServerId.length() > 0) {
            vtQuery = "select * from common_attendance_detail where attendance_code COLLATE NOCASE = " + sqlValue(attendanceRecord3.attendanceCode) + " and " +
                    "course_server_id = " + sqlValue(attendanceRecord3.courseServerId) + " and " +
                    "group_server_id = " + sqlValue(attendanceRecord3.groupServerId) + " and " +
                    "teacher_id = " + ApplicationUtil.userId + " and " +
                    "student_id = " + ApplicationUtil.userId + " and " +
                    "is_deleted = " + 0;
        } else {
            vtQuery = "select * from common_attendance_detail where attendance_code COLLATE NOCASE = " + sqlValue(attendanceRecord3.attendanceCode) + " and " +
                    "course_server_id = " + sqlValue(attendanceRecord3.courseServerId) + " and " +
                    "teacher_id = " + ApplicationUtil.userId + " and " +
                    "student_id = " + ApplicationUtil.userId + " and " +
                    "is_deleted = " + 0;
        }
        ArrayList<ArrayList<String>> marks = ApplicationUtil.getInstance().selectListFromQuery(vtQuery, context);
        return marks != null && marks.size() > 0;

    }

    /**
     * Returns the time left on the first returned row whose attendance_time lies within
     * commonAttendanceTime of now, split by splitToComponentTimes. Returns {0, 0, 0} when no row
     * qualifies.
     */
    public int[] getAttendanceDuration(long attDate, String groupId, String courseId) {
        int[] durationTime = {0, 0, 0};
        ArrayList<ArrayList<String>> attendanceStatusList = new ArrayList<>();
        String selectQuery;
        // Rows are limited to attendance_time between the getMidMoringTimeStamp value and the
        // getMidNightTimeStamp value for attDate, both bounds inclusive.
        String During_time = ApplicationUtil.getMidNightTimeStamp(attDate);
        String Against_time = ApplicationUtil.getMidMoringTimeStamp(attDate);
        if (ApplicationUtil.checkApplicationPackage(context)) {
            if (groupId != null && groupId.length() > 0) {
                selectQuery = "select * from common_attendance_detail where course_server_id = " + sqlValue(courseId) + " and " +
                        "is_deleted == " + 0 + " and " +
                        "group_server_id = " + sqlValue(groupId) + " and " +
                        "teacher_id = " + ApplicationUtil.userId + " and " +
                        "attendance_time>=" + Against_time + " and " +
                        "attendance_time<=" + During_time;
            } else {
                selectQuery = "select * from common_attendance_detail where course_server_id = " + sqlValue(courseId) + " and " +
                        "is_deleted == " + 0 + " and " +
                        "teacher_id = " + ApplicationUtil.userId + " and " +
                        "attendance_time>=" + Against_time + " and " +
                        "attendance_time<=" + During_time;
            }
        } else {
            if (groupId != null && groupId.length() > 0) {
                selectQuery = "select * from common_attendance_detail where course_server_id = " + sqlValue(courseId) + " and " +
                        "is_deleted == " + 0 + " and " +
                        "group_server_id = " + sqlValue(groupId) + " and " +
                        "student_id = " + ApplicationUtil.userId + " and " +
                        "attendance_time>=" + Against_time + " and " +
                        "attendance_time<=" + During_time;
            } else {
                selectQuery = "select * from common_attendance_detail where course_server_id = " + sqlValue(courseId) + " and " +
                        "is_deleted == " + 0 + " and " +
                        "student_id = " + ApplicationUtil.userId + " and " +
                        "attendance_time>=" + Against_time + " and " +
                        "attendance_time<=" + During_time;
            }
        }
        attendanceStatusList = ApplicationUtil.getInstance().selectListFromQuery(selectQuery, context);
        if (attendanceStatusList != null && attendanceStatusList.size() > 0) {
            for (int i = 0; i < attendanceStatusList.size(); i++) {
                // Column 4 of a select * row is attendance_time, the same position
                // getAttendanceList reads it from.
                long diff = ApplicationUtil.getCurrentUnixTime() - Long.parseLong(attendanceStatusList.get(i).get(4));
                int commonAttendanceTime = ApplicationConstantBase.commonAttendanceTime;
                // If commonAttendanceTime were 300 and a row is 120 old, diff is 120, which is
                // below 300, so 180 is split and returned at once; later rows are not examined.
                if (diff < commonAttendanceTime) {
                    return ApplicationUtil.splitToComponentTimes((commonAttendanceTime - (ApplicationUtil.getCurrentUnixTime() - Long.parseLong(attendanceStatusList.get(i).get(4)))));
                } else {
                    // A row past the window only resets the result, so the loop keeps looking for
                    // a later row that is still open.
                    durationTime = new int[]{0, 0, 0};
                }


            }
        }
        return durationTime;
    }

    /**
     * Lists the day's rows for a course, and a group when given, newest attendance_time first,
     * within the same window as getAttendanceDuration.
     */
    public ArrayList<AttendanceRecord3> getAttendanceList(long attDate, String groupId, String courseId) {

        ArrayList<AttendanceRecord3> listAttendances = new ArrayList<>();

        ArrayList<ArrayList<String>> attendanceStatusList = new ArrayList<>();
        String selectQuery;
        String During_time = ApplicationUtil.getMidNightTimeStamp(attDate);
        String Against_time = ApplicationUtil.getMidMoringTimeStamp(attDate);
        if (ApplicationUtil.checkApplicationPackage(context)) {
            if (groupId != null && groupId.length() > 0) {
                // AND binds tighter than OR, so the parenthesis keeps rows that are either the
                // current user's own marker (teacher_id and student_id both the user) or
                // validated. GROUP BY attendance_code then keeps one row per code, and SQLite
                // takes the other columns from one row of that group.
                selectQuery = "select * from common_attendance_detail where course_server_id = " + sqlValue(courseId) + " and " +
                        "group_server_id = " + sqlValue(groupId) + " and " +
                        "(teacher_id = " + ApplicationUtil.userId + " and " +
                        "student_id = " + ApplicationUtil.userId + " OR " +
                        "is_validated=" + 1 + ") and " +
                        "is_deleted == " + 0 + " and " +
                        "attendance_time>=" + Against_time + " and " +
                        "attendance_time<=" + During_time + " GROUP BY attendance_code ORDER BY attendance_time DESC";
            } else {
                selectQuery = "select * from common_attendance_detail where course_server_id = " + sqlValue(courseId) + " and " +
                        "(teacher_id = " + ApplicationUtil.userId + " and " +
                        "student_id = " + ApplicationUtil.userId + " OR " +
                        "is_validated=" + 1 + ") and " +
                        "is_deleted == " + 0 + " and " +
                        "attendance_time>=" + Against_time + " and " +
                        "attendance_time<=" + During_time + " GROUP BY attendance_code ORDER BY attendance_time DESC";
            }
        } else {
            // In this branch only the current user's rows as a student are listed, with no
            // grouping, so one code can appear more than once.
            if (groupId != null && groupId.length() > 0) {
                selectQuery = "select * from common_attendance_detail where course_server_id = " + sqlValue(courseId) + " and " +
                        "group_server_id = " + sqlValue(groupId) + " and " +
                        "student_id = " + ApplicationUtil.userId + " and " +
                        "is_deleted == " + 0 + " and " +
                        "attendance_time>=" + Against_time + " and " +
                        "attendance_time<=" + During_time + " ORDER BY attendance_time DESC";
            } else {
                selectQuery = "select * from common_attendance_detail where course_server_id = " + sqlValue(courseId) + " and " +
                        "student_id = " + ApplicationUtil.userId + " and " +
                        "is_deleted == " + 0 + " and " +
                        "attendance_time>=" + Against_time + " and " +
                        "attendance_time<=" + During_time + " ORDER BY attendance_time DESC";
            }
        }
        attendanceStatusList = ApplicationUtil.getInstance().selectListFromQuery(selectQuery, context);
        if (attendanceStatusList != null && attendanceStatusList.size() > 0) {
            for (int i = 0; i < attendanceStatusList.size(); i++) {
                AttendanceRecord3 attendanceRecord = new AttendanceRecord3();
                // The indexes follow the table's column order in select *: 1 group, 2 course, 3
                // security code, 4 attendance time, 5 status, 6 coordinates, 8 student, 12
                // validation, 13 code, 15 teacher. Adding or moving a column shifts them.
                attendanceRecord.groupServerId = attendanceStatusList.get(i).get(1);
                attendanceRecord.courseServerId = attendanceStatusList.get(i).get(2);
                attendanceRecord.securityCode = attendanceStatusList.get(i).get(3);
                attendanceRecord.attendanceTime = attendanceStatusList.get(i).get(4);
                // The status and validation columns go through Integer.parseInt, which throws
                // NumberFormatException on any value that is not a plain integer.
                attendanceRecord.attendanceStatus = Integer.parseInt(attendanceStatusList.get(i).get(5));
                attendanceRecord.latLng = attendanceStatusList.get(i).get(6);
                attendanceRecord.studentId = attendanceStatusList.get(i).get(8);
                attendanceRecord.isValidated = Integer.parseInt(attendanceStatusList.get(i).get(12));
                attendanceRecord.teacherId = attendanceStatusList.get(i).get(15);
                attendanceRecord.attendanceCode = attendanceStatusList.get(i).get(13);
                listAttendances.add(attendanceRecord);
            }

        }
        return listAttendances;
    }

    /**
     * Returns every row whose is_sync is 0, soft-deleted rows included, as 13 strings in the
     * column order written in the query. Callers read fields by position, so that order must stay
     * fixed.
     */
    public ArrayList<ArrayList<String>> getNotSyncAttendance() {
        ArrayList<ArrayList<String>> attendanceRows = new ArrayList<>();
        String selectQuery;
        selectQuery = "SELECT course_server_id," +
                "group_server_id," +
                "student_id," +
                "attendance_status," +
                "attendance_code," +
                "security_code," +
                "is_remote," +
                "attendance_time," +
                "modified_time," +
                "is_validated," +
                "lat_lng," +
                "is_deleted," +
                "created_date" +
                "  from common_attendance_detail where is_sync = 0";

        attendanceRows = ApplicationUtil.getInstance().selectListFromQuery(selectQuery, context);
        return attendanceRows;
    }

}
