package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import com.talbevel.app.bean.AttendanceArrayListSerialized;
import com.talbevel.app.bean.AttendanceTeacherArrayListSerialized;
import com.talbevel.app.util.ApplicationUtil;
import app.api.model.AttendanceRecord;
import app.api.model.AttendanceResponse;
import app.api.model.AttendanceDetail;
import app.api.model.StudentAttendance;
import app.log.AppLogger;
import java.util.ArrayList;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.log4j.Logger;

/**
 * <p>
 * this class to create read, write and delete App data in software Database.
 * </p>
 */
public class DBAdapter extends Exception {
    /**
     * Held in a volatile static so the single shared instance is seen at once by every thread.
     */
    public static volatile DBAdapter instance;
    public static AppLogger log;
    // database used for the read queries
    public static SQLiteDatabase readDatabase;
    // database used for the write transactions
    public static SQLiteDatabase database2;
    public SQLiteDatabase database;
    public Logger logger = null;

    /**
     * <p><b>This method to Query and return multiple Rows from Database</b></p>
     * @param DataBaseTableName String to hold SQL Database tables Name
     * @param columns String[] to Set Columns Name
     * @param whereClause String to Set Where Clause
     * @param whereArgs not used
     * @param groupBy not used
     * @param having not used
     * @param orderBy not used
     * @return All Data taken From Mobile Database as Array list
     */
    public ArrayList<ArrayList<String>> queryRows(String DataBaseTableName, String[] columns, String whereClause, String[] whereArgs, String groupBy, String having, String orderBy) {
        Cursor c = null;
        ArrayList<ArrayList<String>> values = new ArrayList<ArrayList<String>>();
        ArrayList<String> itemValues;

        try {
            itemValues = new ArrayList<String>();
            // A null read database returns an empty list instead of throwing.
            if (readDatabase != null) {
                // whereArgs, groupBy, having and orderBy are ignored, so the where clause must
                // hold literal values and rows come back in database order.
                c = readDatabase.query(DataBaseTableName, columns, whereClause, null, null, null, null);

                if (c.moveToFirst()) {
                    do {
                        itemValues = new ArrayList<String>();
                        // Every column is read with getString, so numbers come back as text and
                        // SQL NULL as a null element.
                        for (int i = 0; i < c.getColumnCount(); i++) {
                            itemValues.add(c.getString(i));
                        }
                        values.add(itemValues);
                    } while (c.moveToNext());
                }
            }
        } catch (Exception e) {
            log.logException(e);
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return values;
    }

    /**
     * <p><b>This method to Query and return First Row From Data, Mostly it will be String</b></p>
     * @param table String to set SQL database Table Name ex "question_image
     * @param columns String[] to set  Columns Name
     * @param selection String to set Where Clause
     * @return String after querying database
     */
    public String queryFirstString(String table, String[] columns, String selection) {
        Cursor c = null;
        String value = null;
        try {
            // There is no null check on readDatabase here; a null database throws inside the try
            // and null is returned.
            c = readDatabase.query(table, columns, selection, null, null, null, null);

            // Only column 0 of the first row is used; no row or an error gives null.
            if (c.moveToFirst()) {
                value = c.getString(0);
            }
        } catch (Exception e) {
            log.logException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return value;
    }

    /**
     * <p><b>This method to insert or update common attendance details from the given response</b></p>
     * @param attendanceResponse AttendanceResponse that holds the attendance details
     * @param context Context
     * @return true once the details are saved
     */
    public synchronized boolean syncAttendanceDetails(AttendanceResponse attendanceResponse, Context context) {
        try {
            if (null == logger) {
                logger = Logger.getLogger(ApplicationUtil.class);
            }
            ArrayList<AttendanceDetail> attendanceDetails = new ArrayList<AttendanceDetail>();
            // The new list is replaced at once by the response's records; an empty list writes
            // nothing but still commits an empty transaction.
            attendanceDetails = attendanceResponse.getRecords();
            ArrayList<ArrayList<String>> listData = null;
            SQLiteStatement insertStatement;
            String insertQuery = "INSERT INTO common_attendance_detail ( group_server_id, " +
                    "course_server_id, security_code, attendance_time, attendance_status, lat_lng, " +
                    "student_id, is_remote, modified_time, is_validated, attendance_code, " +
                    "attendance_modified_time, teacher_id, is_deleted,is_sync) " +
                    "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            SQLiteStatement updateStatement;
            String updateQuery;

            // checkApplicationPackage picks the key used to match stored rows, with or without
            // teacher_id. It is called again for each record, so it must keep giving the same
            // answer during the loop.
            if (ApplicationUtil.checkApplicationPackage(context)) {
                // attendance_code and security_code are compared with COLLATE NOCASE, so codes
                // that differ only in letter case match the same stored row.
                updateQuery = "UPDATE common_attendance_detail SET attendance_status= ?, " +
                        "is_validated= ?, is_remote= ?, is_deleted= ?, is_sync= ? " +
                        "where attendance_code COLLATE NOCASE =? and security_code COLLATE NOCASE= ? and " +
                        "course_server_id= ? and student_id= ? and teacher_id= ?";
            } else {
                updateQuery = "UPDATE common_attendance_detail SET attendance_status= ?, " +
                        "is_validated= ?, is_remote= ?, is_deleted= ?, is_sync= ? " +
                        "where attendance_code COLLATE NOCASE =? and security_code COLLATE NOCASE= ? and " +
                        "course_server_id= ? and student_id= ?";
            }
            // Every insert and update below shares this one transaction, so any exception in the
            // loop leaves it unmarked and the endTransaction in finally rolls back the whole
            // batch, not just the failing record.
            database2.beginTransactionNonExclusive();
            insertStatement = database2.compileStatement(insertQuery);
            updateStatement = database2.compileStatement(updateQuery);

            for (int i = 0; i < attendanceDetails.size(); i++) {
                // The lookup key must match the WHERE clause of updateQuery: teacher_id is part of
                // both only in this package mode, so changing one without the other makes the
                // existence check and the update target different rows.
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    listData = ApplicationUtil.getInstance().uploadListFromDB(
                            "common_attendance_detail", new String[]{"attendance_code",
                                    "attendance_modified_time"},
                            "attendance_code COLLATE NOCASE =" + DatabaseUtils.sqlEscapeString("" + attendanceDetails.get(i)
                                    .getAttendanceCode()) + " and security_code COLLATE NOCASE =" +
                                    DatabaseUtils.sqlEscapeString("" + attendanceDetails.get(i).getSecurityCode()) +
                                    " and course_server_id=" + DatabaseUtils.sqlEscapeString("" + attendanceDetails.get(i)
                                    .getCourseId()) + " and student_id=" +
                                    DatabaseUtils.sqlEscapeString("" + attendanceDetails.get(i).getStudentId()) +
                                    " and teacher_id=" + DatabaseUtils.sqlEscapeString("" + attendanceDetails.get(i).getTeacherId()),
                            context);
                } else {
                    listData = ApplicationUtil.getInstance().uploadListFromDB(
                            "common_attendance_detail", new String[]{"attendance_code",
                                    "attendance_modified_time"},
                            "attendance_code COLLATE NOCASE =" + DatabaseUtils.sqlEscapeString("" + attendanceDetails.get(i)
                                    .getAttendanceCode()) + " and security_code COLLATE NOCASE =" +
                                    DatabaseUtils.sqlEscapeString("" + attendanceDetails.get(i).getSecurityCode()) +
                                    " and course_server_id=" + DatabaseUtils.sqlEscapeString("" + attendanceDetails.get(i)
                                    .getCourseId()) + " and student_id=" +
                                    DatabaseUtils.sqlEscapeString("" + attendanceDetails.get(i).getStudentId()), context);
                }

                // record already stored: update it
                if (listData != null && !listData.isEmpty()) {
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        // In this package mode a stored row is overwritten only when the teacher
                        // has validated the incoming record and it is strictly newer than the
                        // stored one; an equal timestamp counts as not newer.
                        if (attendanceDetails.get(i).getIsValidatedByTeacher() == 1 &&
                                attendanceDetails.get(i).getAttendanceModifiedDate() >
                                        Integer.parseInt(listData.get(0).get(1))) {
                            updateStatement.bindString(1, "" + attendanceDetails.get(i).getAttendanceStatus());
                            updateStatement.bindString(2, "" + attendanceDetails.get(i).getIsValidatedByTeacher());
                            updateStatement.bindString(3, "" + attendanceDetails.get(i).getAttendanceType());
                            updateStatement.bindString(4, "" + attendanceDetails.get(i).getIsDeleted());
                            updateStatement.bindString(5, "1");
                            updateStatement.bindString(6, "" + attendanceDetails.get(i).getAttendanceCode());
                            updateStatement.bindString(7, "" + attendanceDetails.get(i).getSecurityCode());
                            updateStatement.bindString(8, "" + attendanceDetails.get(i).getCourseId());
                            updateStatement.bindString(9, "" + attendanceDetails.get(i).getStudentId());
                            updateStatement.bindString(10, "" + attendanceDetails.get(i).getTeacherId());
                        }
                    } else {
                        // Outside that package mode there is no timestamp check; a validated or
                        // deleted incoming record always sets the values bound here.
                        if (attendanceDetails.get(i).getIsValidatedByTeacher() == 1 ||
                                attendanceDetails.get(i).getIsDeleted().equals("1")) {
                            updateStatement.bindString(1, "" + attendanceDetails.get(i).getAttendanceStatus());
                            updateStatement.bindString(2, "" + attendanceDetails.get(i).getIsValidatedByTeacher());
                            updateStatement.bindString(3, "" + attendanceDetails.get(i).getAttendanceType());
                            updateStatement.bindString(4, "" + attendanceDetails.get(i).getIsDeleted());
                            updateStatement.bindString(5, "1");
                            updateStatement.bindString(6, "" + attendanceDetails.get(i).getAttendanceCode());
                            updateStatement.bindString(7, "" + attendanceDetails.get(i).getSecurityCode());
                            updateStatement.bindString(8, "" + attendanceDetails.get(i).getCourseId());
                            updateStatement.bindString(9, "" + attendanceDetails.get(i).getStudentId());
                        }
                    }
                    updateStatement.execute();
                    updateStatement.clearBindings();
                } else { // new record: insert it
                    insertStatement.bindString(1, "" + attendanceDetails.get(i).getGroupId());
                    insertStatement.bindString(2, "" + attendanceDetails.get(i).getCourseId());
                    insertStatement.bindString(3, "" + attendanceDetails.get(i).getSecurityCode());
                    insertStatement.bindString(4, "" + attendanceDetails.get(i).getAttendanceDate());
                    insertStatement.bindString(5, "" + attendanceDetails.get(i).getAttendanceStatus());
                    insertStatement.bindString(6, "" + attendanceDetails.get(i).getLatLong());
                    insertStatement.bindString(7, "" + attendanceDetails.get(i).getStudentId());
                    insertStatement.bindString(8, "" + attendanceDetails.get(i).getAttendanceType());
                    // The same modified date is written to both modified_time and
                    // attendance_modified_time; the later freshness check reads
                    // attendance_modified_time.
                    insertStatement.bindString(9, "" + attendanceDetails.get(i).getAttendanceModifiedDate());
                    insertStatement.bindString(10, "" + attendanceDetails.get(i).getIsValidatedByTeacher());
                    insertStatement.bindString(11, "" + attendanceDetails.get(i).getAttendanceCode());
                    insertStatement.bindString(12, "" + attendanceDetails.get(i).getAttendanceModifiedDate());
                    insertStatement.bindString(13, "" + attendanceDetails.get(i).getTeacherId());
                    insertStatement.bindString(14, "" + attendanceDetails.get(i).getIsDeleted());
                    // Rows written from a server response are stored with is_sync set to "1".
                    insertStatement.bindString(15, "1");
                    insertStatement.execute();
                    insertStatement.clearBindings();
                }
            }
            database2.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("DBadapter Exception", "" + e);
            // The exception is logged and rethrown, so callers see the failure after the rollback;
            // true is only returned when every record was written.
            throw e;
        } finally {
            // Always runs, so the transaction is ended even when the loop throws.
            database2.endTransaction();
        }
        return true;
    }

    /**
     * <p><b>This method to Query and return multiple Rows from Database</b></p>
     * @param TABLE_NAME String to hold SQL Database tables Name "ex statement"
     * @param FEEDS_COLUMNS String[] to Set Columns Name like {QUESTION_RECORD_UNIQUE_ID,QUESTION_RECORD_SUBJECT_ID}
     * @param WHERE_CLAUSE String to Set Where Clause ex QUESTION_STATEMENT_ID= ?
     * @param WHERE_ARGS not used
     */
    public ArrayList<ArrayList<String>> queryRowsStrict(String TABLE_NAME,
                                                        String[] FEEDS_COLUMNS, String WHERE_CLAUSE, String[] WHERE_ARGS,
                                                        String GROUP_BY, String HAVING, String ORDER_BY) {
        Cursor c = null;
        ArrayList<ArrayList<String>> values = new ArrayList<ArrayList<String>>();
        ArrayList<String> itemValues;

        try {
            itemValues = new ArrayList<String>();
            // Same as queryRows but without the null check on readDatabase; a null database is
            // logged and an empty list returned.
            c = readDatabase.query(TABLE_NAME, FEEDS_COLUMNS, WHERE_CLAUSE, null, null, null, null);

            if (c.moveToFirst()) {
                do {
                    itemValues = new ArrayList<String>();
                    for (int i = 0; i < c.getColumnCount(); i++) {
                        itemValues.add(c.getString(i));
                    }
                    values.add(itemValues);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            log.logException(e);
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return values;
    }

    /**
     * <p><b>This method to insert or update Student Attendance Data</b></p>
     * @param attendanceRecord AttendanceArrayListSerialized that holds the attendance records
     * @param _context Context of the application
     * @return boolean as success of failure of the operation
     * @throws Exception if any occur
     */
    public synchronized boolean saveStudentAttendance(AttendanceArrayListSerialized attendanceRecord,
                                                      Context _context) throws Exception {
        boolean isDataSaved = true;
        // A null list returns false without opening a transaction; a non-null list with no records
        // still returns true.
        if (null != attendanceRecord) {
            ArrayList<ArrayList<String>> listData = null;
            if (null == logger) {
                logger = Logger.getLogger(ApplicationUtil.class);
            }
            ArrayList<AttendanceRecord> modelIntroductionStatements = new ArrayList<AttendanceRecord>();
            modelIntroductionStatements = attendanceRecord.getListDto();
            SQLiteStatement insertStatement;
            SQLiteStatement updateStatement;
            String insertQuery = "INSERT INTO attendance_detail_student ( attendance_uninque_id, teacher_userid, " +
                    "courseid, " +
                    "attendance_datetime, sync_status, attendanceStatus, attendanceOpenTime, wifi_id, " +
                    "teacher_open_wifiid, reason) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            String updateQuery = "UPDATE attendance_detail_student SET attendanceStatus= ?, reason= ? " +
                    "where attendance_uninque_id=? and courseid= ?";

            try {
                // Non-exclusive, so other connections can still read while this batch of writes
                // runs.
                database2.beginTransactionNonExclusive();
                insertStatement = database2.compileStatement(insertQuery);
                updateStatement = database2.compileStatement(updateQuery);

                for (int i = 0; i < modelIntroductionStatements.size(); i++) {
                    // A stored row is found by attendance_uninque_id alone, while the update also
                    // needs courseid to match; a row with the same id under another course is
                    // found but not updated, and no insert is made.
                    listData = ApplicationUtil.getInstance().uploadListFromDB(
                            "attendance_detail_student", new String[]{"attendance_uninque_id"},
                            "attendance_uninque_id=" + DatabaseUtils.sqlEscapeString("" + modelIntroductionStatements.get(i).attendanceId),
                            _context);

                    // record already stored: update it
                    if (listData != null && !listData.isEmpty()) {
                        updateStatement.bindString(1, "" + modelIntroductionStatements.get(i).attendanceStatus);
                        updateStatement.bindString(2, "" + modelIntroductionStatements.get(i).message);
                        updateStatement.bindString(3, "" + modelIntroductionStatements.get(i).attendanceId);
                        updateStatement.bindString(4, "" + modelIntroductionStatements.get(i).courseId);

                        updateStatement.execute();
                        updateStatement.clearBindings();
                    } else { // new record: insert it
                        insertStatement.bindString(1, "" + modelIntroductionStatements.get(i).attendanceId);
                        insertStatement.bindString(2, "" + modelIntroductionStatements.get(i).teacherUserId);
                        insertStatement.bindString(3, "" + modelIntroductionStatements.get(i).courseId);
                        insertStatement.bindString(4, "" + modelIntroductionStatements.get(i).attendanceDateTime);
                        insertStatement.bindString(5, "" + modelIntroductionStatements.get(i) != null ? "null" : "null");
                        insertStatement.bindString(6, "" + modelIntroductionStatements.get(i).attendanceStatus);
                        insertStatement.bindString(7, "" + modelIntroductionStatements.get(i).attendanceOpenTime);
                        insertStatement.bindString(8, "" + modelIntroductionStatements.get(i).wifiId);
                        insertStatement.bindString(9, "" + modelIntroductionStatements.get(i).extraData);
                        insertStatement.bindString(10, "" + modelIntroductionStatements.get(i).message);
                        insertStatement.execute();
                        insertStatement.clearBindings();
                    }
                }
                ContentValues contValues = new ContentValues();
                long timeStamp = ApplicationUtil.getCurrentUnixTime();
                // 3*24*60*60 = 259200 seconds, so the stored lasttimestamp is derived from the
                // time three days before now, e.g. 1000000 becomes 740800 before
                // getMidMoringTimeStamp adjusts it.
                timeStamp = ApplicationUtil.getMidMoringTimeStamp(timeStamp- (3*24*60*60));
                contValues.put("value", timeStamp);
                // This configuration write is made before setTransactionSuccessful, so it is kept
                // only if every attendance record above was saved too.
                ApplicationUtil.getInstance().updateDataInDB("configuration", contValues, _context, "key = 'lasttimestamp'", null);
                database2.setTransactionSuccessful();
            } finally {
                database2.endTransaction();
            }
        } else {
            isDataSaved = false;
        }
        return isDataSaved;
    }

    /**
     * <p><b>This Method to query and store student block data to Hash Map</b></p>
     * @param DataBaseTableName String to hold SQL Database tables Name
     * @param columns String[] to Set Columns Name
     * @param whereClause String to Set Where Clause
     * @param whereArgs not used
     * @param groupBy not used
     * @param having not used
     * @param orderBy String to set order by Clause
     * @return MultiMap that contain block data mixed with save String
     */
    public MultiMap queryBlockMap(String DataBaseTableName, String[] columns, String whereClause, String[] whereArgs, String groupBy, String having, String orderBy) {
        Cursor c = null;
        MultiMap multiValues = new MultiValueMap();

        try {
            // Unlike the other query helpers, orderBy is passed through here, so entries under
            // each key keep that order.
            c = readDatabase.query(DataBaseTableName, columns, whereClause, null, null, null, orderBy);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        String uniqueIdVlaue = c.getString(c.getColumnIndex("block_unique_id"));
                        String block_nameVlaue = c.getString(c.getColumnIndex("block_name"));
                        String block_sequence = c.getString(c.getColumnIndex("sequence"));
                        // A missing or literal "null" sequence is stored as "0" so every joined
                        // value has four parts.
                        if (block_sequence == null || block_sequence.equals("null")) {
                            block_sequence = "0";
                        }
                        String block_serverId = c.getString(c.getColumnIndex("block_server_id"));
                        // The parent id is taken by position, so the second requested column must
                        // be the parent server id; the other values are looked up by name.
                        String parentServerId = c.getString(1);
                        // Values are joined with "#,#" and grouped under the parent id; a parent
                        // with several blocks gets several entries under one key.
                        multiValues.put(parentServerId, uniqueIdVlaue + "#,#" +
                                block_nameVlaue + "#,#" + block_sequence + "#,#" +
                                block_serverId);
                    } while (c.moveToNext());
                }
            } else {
                System.out.println("cursor null");
            }

        } catch (Exception e) {
            log.logException(e);
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return multiValues;
    }

    /**
     * <p><b>This method to query database and return data as int</b></p>
     * @param Query String to hold SQL Database Query
     * @return int from the first column of the first row, 0 if there is none or on error
     */
    public int queryInt(String Query) {
        Cursor c = null;
        int count = 0;
        try {
            // The query string is run as given with no arguments, so any values must already be in
            // it.
            c = readDatabase.rawQuery(Query, null);
            if (c.moveToFirst()) {
                // Only the first column of the first row is read; an empty result or any error
                // gives 0.
                count = c.getInt(0);
            }
            c.close();
        } catch (Exception e) {
            // On an error the cursor is closed here, since the close in the try is skipped.
            if (c != null) {
                c.close();
            }
        }
        return count;
    }

    /**
     * <p><b>This method to insert or update teacher side Attendance Data</b></p>
     * @param teacherAttendanceList AttendanceTeacherArrayListSerialized that holds the attendance records
     * @param _context Context of the application
     * @return boolean as success of failure of the operation
     * @throws Exception if any occur
     */
    public synchronized boolean saveTeacherAttendance(
            AttendanceTeacherArrayListSerialized teacherAttendanceList, Context _context) throws Exception {
        boolean isDataSaved = true;
        if (null != teacherAttendanceList) {
            ArrayList<ArrayList<String>> listData = null;
            if (null == logger) {
                logger = Logger.getLogger(ApplicationUtil.class);
            }
            ArrayList<String[]> finalValues = new ArrayList<String[]>();
            ArrayList<StudentAttendance> modelIntroductionStatements = new ArrayList<StudentAttendance>();
            // The list is taken directly from the serialized object; a null teacherAttendance
            // field throws when the loop reads its size.
            modelIntroductionStatements = teacherAttendanceList.teacherAttendance;
            SQLiteStatement insertStmnt;
            SQLiteStatement updateStmnt;
            String InsertQuery = "INSERT INTO attendance_detail ( " +
                    "attendance_uninque_id, student_userid, " +
                    "courseid, update_status, sync_status, attendanceStatus, attendanceOpenTime, " +
                    "attendanceDate, student_wifi_id, reason" + ") VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

            String updateQuery = "UPDATE attendance_detail SET attendanceStatus= ?, reason= ? " +
                    "where attendance_uninque_id=? and courseid= ? and student_userid= ?";

            try {
                database2.beginTransactionNonExclusive();
                insertStmnt = database2.compileStatement(InsertQuery);
                updateStmnt = database2.compileStatement(updateQuery);

                for (int i = 0; i < modelIntroductionStatements.size(); i++) {
                    // The existence check matches on attendance id and student, the same pair the
                    // update uses together with courseid.
                    listData = ApplicationUtil.getInstance().uploadListFromDB(
                            "attendance_detail", new String[]{"attendance_uninque_id"},
                            "attendance_uninque_id=" + DatabaseUtils.sqlEscapeString("" + modelIntroductionStatements.get(i).attendanceId)
                                    + " and student_userid=" + DatabaseUtils.sqlEscapeString("" + modelIntroductionStatements.get(i).studentUserId),
                            _context);

                    // An existing row keeps its other columns; only attendanceStatus and reason
                    // are changed.
                    if (listData != null && !listData.isEmpty()) {
                        updateStmnt.bindString(1, "" + modelIntroductionStatements.get(i).attendanceStatus);
                        updateStmnt.bindString(2, "" + modelIntroductionStatements.get(i).reason);
                        updateStmnt.bindString(3, "" + modelIntroductionStatements.get(i).attendanceId);
                        updateStmnt.bindString(4, "" + modelIntroductionStatements.get(i).courseId);
                        updateStmnt.bindString(5, "" + modelIntroductionStatements.get(i).studentUserId);

                        updateStmnt.execute();
                        updateStmnt.clearBindings();
                    } else {
                        insertStmnt.bindString(1, "" + modelIntroductionStatements.get(i).attendanceId);
                        insertStmnt.bindString(2, "" + modelIntroductionStatements.get(i).studentUserId);
                        insertStmnt.bindString(3, "" + modelIntroductionStatements.get(i).courseId);
                        insertStmnt.bindString(4, "" + modelIntroductionStatements.get(i) != null ? "null" : "null");
                        insertStmnt.bindString(5, "" + modelIntroductionStatements.get(i) != null ? "null" : "null");
                        insertStmnt.bindString(6, "" + modelIntroductionStatements.get(i).attendanceStatus);
                        insertStmnt.bindString(7, "" + modelIntroductionStatements.get(i).attendanceOpenTime);
                        insertStmnt.bindString(8, "" + modelIntroductionStatements.get(i).attendanceDate);
                        insertStmnt.bindString(9, "" + modelIntroductionStatements.get(i).studentWifiId);
                        insertStmnt.bindString(10, "" + modelIntroductionStatements.get(i).reason);
                        insertStmnt.execute();
                        insertStmnt.clearBindings();
                    }
                }
                database2.setTransactionSuccessful();
            } finally {
                database2.endTransaction();
            }
        } else {
            isDataSaved = false;
        }
        return isDataSaved;
    }

    /**
     * <p><b>This method to Query and return multiple Rows from Database, column 18 of each row is
     * also kept as image bytes in ApplicationUtil.ImageArray</b></p>
     * @param TABLE_NAME String to hold SQL Database tables Name "ex statement"
     * @param FEEDS_COLUMNS String[] to Set Columns Name like {QUESTION_RECORD_UNIQUE_ID,QUESTION_RECORD_SUBJECT_ID}
     * @param WHERE_CLAUSE String to Set Where Clause ex QUESTION_STATEMENT_ID= ?
     * @param WHERE_ARGS not used
     */
    public ArrayList<ArrayList<String>> queryRowsCachingImage(String TABLE_NAME,
                                                              String[] FEEDS_COLUMNS, String WHERE_CLAUSE, String[] WHERE_ARGS,
                                                              String GROUP_BY, String HAVING, String ORDER_BY) {
        Cursor c = null;
        ArrayList<ArrayList<String>> values = new ArrayList<ArrayList<String>>();
        ArrayList<String> itemValues;

        try {
            itemValues = new ArrayList<String>();
            c = readDatabase.query(TABLE_NAME, FEEDS_COLUMNS, WHERE_CLAUSE, null, null, null, null);

            if (c.moveToFirst()) {
                do {
                    itemValues = new ArrayList<String>();
                    // Every column is still added as a string, including column 18, so each row
                    // list keeps the full column count.
                    for (int i = 0; i < c.getColumnCount(); i++) {

                        itemValues.add(c.getString(i));

                        // Column 18 is also read as a blob into the shared
                        // ApplicationUtil.ImageArray; with several rows only the last row's bytes
                        // remain there.
                        if (i == 18) {
                            ApplicationUtil.ImageArray = c.getBlob(i);
                        }
                    }
                    values.add(itemValues);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            log.logException(e);
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();

            }
        }
        return values;
    }
}
