/*
 * Maintains the local copy of enrolled students and their per-course enrolment rows in two tables,
 * enrolled_student and enroll_student_course, which are joined on studentId. The read methods
 * build SQL with escaped ids and map result rows to LabelHolder objects. saveEnrolledStudentList
 * upserts a whole EnrolledStudentsResponse in one transaction, and the two update methods change a
 * single column under the same transaction pattern. Every write goes through the static
 * DBAdapter.database2, which is touched only after DBAdapter.getInstance(context) has been called.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;

import com.talbevel.app.bean.EnrolledStudentCourse;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.EnrolledStudent;
import app.api.model.EnrolledStudentsResponse;
import app.api.model.LabelHolder;

import java.util.ArrayList;
import java.util.List;

public class InviteStudentEntity {
    /**
     * Used by the read and insert methods. The three write methods that take their own Context
     * argument use that argument instead, and the no-argument constructor leaves this field null.
     */
    public Context context;

    public InviteStudentEntity(Context context) {
        this.context = context;
    }

    /**
     * Matches the argument against user_server_id in the user table. Returns null when no row
     * matches; otherwise it returns the LabelHolder created in the last loop pass, so at most one
     * object comes back.
     */
    public LabelHolder getCreditInfoDto(String courseId) {
        LabelHolder creditInfoDto = null;
        ArrayList<ArrayList<String>> data =
                new ArrayList<ArrayList<String>>();
        String query =
                "SELECT walletBalance,currency FROM user where user_server_id=" +
                                DatabaseUtils.sqlEscapeString(courseId);
        data =
                ApplicationUtil.getInstance().selectListFromQuery(query, context);

        for (int i = 0; i < data.size(); i++) {
            creditInfoDto = new LabelHolder();
            String walletBalance = data.get(i).get(0);

            if (data.get(i).get(1) != null && !data.get(i).get(1).equalsIgnoreCase("null")) {
                String currency = data.get
                        (i).get(1);
            }
        }
        return creditInfoDto;
    }


    /**
     * Returns one LabelHolder per enrolment row of the given course, with only label set, taken
     * from the representative column at index 7. The left join keeps enrolments whose student has
     * no enrolled_student row, and for those the name, email and mobile columns come back null.
     */
    public ArrayList<LabelHolder> getSearchAndEnrollDTOArrayList(String courseId) {
        ArrayList<LabelHolder> StudentList = new ArrayList<LabelHolder>();
        ArrayList<ArrayList<String>> data =
                new ArrayList<ArrayList<String>>();
        String query =
                "SELECT esc.studentId,es.firstName,es.lastName,es.email,es.mobile,esc.enrollmentDate,esc.enrollmentStatus," +
                                " esc.representative FROM enroll_student_course esc left JOIN enrolled_student es ON(es.studentId=esc.studentId)" +
                                " WHERE enroll_courseId = " + DatabaseUtils.sqlEscapeString(courseId);
        data = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (data != null) {
            if (data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    LabelHolder response = new LabelHolder();
                    String studentId = data.get(i).get(0);
                    String fullName = data.get(i).get(1) + " " +
                            data.get(i).get(2);
                    String firstName = data.get(i).get(1);
                    String lastName = data.get(i).get(2);
                    String email = data.get(i).get(3);
                    String mobile = data.get(i).get(4);
                    String enrollmentDate = data.get(i).get(5);
                    String enrollmentStatus = data.get(i).get(6);
                    String representative = data.get(i).get(7);
                    response.label = data.get(i).get(7);
                    StudentList.add(response);
                }
            }
        }
        return StudentList;
    }

    public ArrayList<LabelHolder> getSearchAndEnrollDTOArrayListForEnrollment(String courseId) {
        ArrayList<LabelHolder> StudentList = new ArrayList<LabelHolder>();
        ArrayList<ArrayList<String>> data =
                new ArrayList<ArrayList<String>>();
        // Finds students not yet enrolled in courseId. The subquery collects that course's
        // studentIds, and GROUP BY keeps one row per student. Filtering on es.studentId drops
        // enrolment rows with no matching enrolled_student, because a NULL never passes NOT IN.
        // For example, if student 3 is in courses 1 and 2 and student 5 only in 2, then for course
        // 1 only student 5 remains.
        String query =
                "SELECT  esc.studentId," +
                                "es.firstName," +
                                "es.lastName," +
                                "es.email," +
                                "esc.enroll_courseId FROM enroll_student_course esc left JOIN enrolled_student es ON(es.studentId=esc.studentId)" +
                                " WHERE es.studentId Not in (Select studentId from enroll_student_course where enroll_courseId = " +
                                DatabaseUtils.sqlEscapeString(courseId) + ") group by esc.studentId";
        data = ApplicationUtil.getInstance().selectListFromQuery(query, context);

        // The returned list gets exactly one entry per student found by the query.
        for (int i = 0; i < data.size(); i++) {
            LabelHolder response = new LabelHolder();
            String studentId = data.get(i).get(0);
            String email = data.get(i).get(3);
            String fullName = data.get(i).get(1) + " " +
                    data.get(i).get(2);
            String firstName = data.get(i).get(1);
            String lastName = data.get(i).get(2);

            StudentList.add(response);
        }
        return StudentList;
    }

    /**
     * Repeats one enrolment write per element of studentList and does nothing for a null or empty
     * list. When compareKeys returns 0, a new enroll_student_course row is inserted with
     * representative "0"; any other result runs an UPDATE that sets enrollmentStatus to 'paid'.
     */
    public void insertEnrolledStudentInDB(LabelHolder enrolledStudentDto, ArrayList<LabelHolder>
            studentList) throws Exception {

        DBAdapter dbAdapter = DBAdapter.getInstance(context);
        if (studentList != null && studentList.size() > 0) {
            for (int j = 0; j < studentList.size(); j++) {
                ContentValues values = new ContentValues();
                values.put("studentId", (String) null);
                values.put("enroll_courseId", (String) null);
                values.put("enrollmentDate", (String) null);
                values.put("enrollmentStatus", (String) null);
                values.put("representative", "0");
                if (dbAdapter.compareKeys(null, null)
                        == 0) {
                    dbAdapter.insertRow("enroll_student_course",
                            null, values);
                } else {
                    String query = "update enroll_student_course set enrollmentStatus='paid' where " +
                            "studentId='" + (String) null + "' and enroll_courseId='" + (String) null + "'";
                    dbAdapter.database.execSQL(query);
                }
            }
        }
    }

    /**
     * Performs the same insert-or-mark-paid step as insertEnrolledStudentInDB, but once rather
     * than per list element.
     */
    public void insertSingleEnrolledStudentInDB(LabelHolder enrolledStudentDto) throws
            Exception {
        DBAdapter dbAdapter = DBAdapter.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("studentId", (String) null);
        values.put("enroll_courseId", (String) null);
        values.put("enrollmentDate", (String) null);
        values.put("enrollmentStatus", (String) null);
        values.put("representative", "0");
        if (dbAdapter.compareKeys
                (null, null) == 0) {
            dbAdapter.insertRow("enroll_student_course", null, values);
        } else {
            String query = "update enroll_student_course set enrollmentStatus = 'paid' where " +
                    "studentId = '" + (String) null + "' and enroll_courseId = " +
                    "'" + (String) null + "'";
            dbAdapter.database.execSQL(query);
        }
    }

    /**
     * Upserts every student and every student-course pair from the response in a single
     * transaction. Being synchronized, two calls on the same instance cannot interleave their
     * transactions. Returns true or throws.
     */
    public synchronized boolean saveEnrolledStudentList
            (EnrolledStudentsResponse enrolledStudentsResponse,
             Context context) throws Exception {

        // Called before any use of database2; its return value is not kept.
        DBAdapter.getInstance(context);


        ArrayList<ArrayList<String>> data;
        ArrayList<String> studentId = new ArrayList<>();
        ArrayList<String> studentcourseId = new ArrayList<>();
        List<EnrolledStudentCourse> studentCourseList = new ArrayList<>();

        try {

            // Existing student ids are read once, before the transaction, and never refreshed. A
            // studentId that appears twice in one response therefore takes the insert path both
            // times.
            data = ApplicationUtil.getInstance().uploadListFromDB("enrolled_student",
                    new String[]{"studentId"}, null, context);
            if (data != null && !data.isEmpty()) {
                for (int i = 0; i < data.size(); i++) {
                    studentId.add(data.get(i).get(0));
                }
            }

            List<EnrolledStudent> enrolledStudent = enrolledStudentsResponse.data;
            // Everything written to both tables below commits together when
            // setTransactionSuccessful runs, or is rolled back by endTransaction in the finally
            // block if anything throws first.
            DBAdapter.database2.beginTransactionNonExclusive();
            SQLiteStatement insertStockEntryModel = DBAdapter.database2.compileStatement(
                    "INSERT INTO " +
                            "enrolled_student (" +
                            " studentId, " +
                            "firstName," +
                            " lastname, " +
                            "email, " +
                            "mobile) " +
                            "VALUES ( " +
                            "?, " +

                            "?, ?, ?, ?)");
            SQLiteStatement updateStockEntryModel = DBAdapter.database2.compileStatement(
                    "UPDATE " +
                            "enrolled_student " +
                            "SET " +
                            "firstName= ?, " +
                            "lastname= ?, " +

                            "email= ?, " +
                            "mobile= ?  " +
                            "where studentId=?");
            for (int i = 0; i < enrolledStudent.size(); i++) {
                if (!studentId.contains(enrolledStudent.get(i).studentId)) {

                    // Each value is appended to "" because bindString rejects null. A null field
                    // is therefore stored as the text "null", and an id such as 17 becomes "17".
                    insertStockEntryModel.bindString(1, enrolledStudent.get(i).studentId + "");
                    insertStockEntryModel.bindString(2, enrolledStudent.get(i).firstName + "");
                    insertStockEntryModel.bindString(3, enrolledStudent.get(i).getLastName() +
                            "");
                    insertStockEntryModel.bindString(4, enrolledStudent.get(i).getEmail() + "");
                    insertStockEntryModel.bindString(5, enrolledStudent.get(i).getMobile() + "");
                    insertStockEntryModel.execute();
                    // Clearing the bindings resets the parameters so the same compiled statement
                    // can be reused for the next student.
                    insertStockEntryModel.clearBindings();

                } else {

                    updateStockEntryModel.bindString(1, enrolledStudent.get(i).firstName + "");
                    updateStockEntryModel.bindString(2, enrolledStudent.get(i).lastName +
                            "");
                    updateStockEntryModel.bindString(3, enrolledStudent.get(i).getEmail() +
                            "");
                    updateStockEntryModel.bindString(4, enrolledStudent.get(i).getMobile() + "");
                    // studentId is bound last because it fills the WHERE placeholder, which is the
                    // fifth parameter in the UPDATE.
                    updateStockEntryModel.bindString(5, enrolledStudent.get(i).studentId + "");
                    updateStockEntryModel.execute();
                    updateStockEntryModel.clearBindings();

                }

            }


            // Each row gives a studentId and a course id, joined with "-" into a key such as
            // "17-4" that matches the key built in the loop below.
            data = ApplicationUtil.getInstance().uploadListFromDB
                    ("enroll_student_course", new String[]{"studentId,enroll_courseId"},
                            null, context);
            if (data != null && !data.isEmpty()) {
                for (int i = 0; i < data.size(); i++) {
                    studentcourseId.add(data.get(i).get(0) + "-" + data.get(i).get
                            (1));
                }
            }

            SQLiteStatement insertStockEntryModel2 = DBAdapter.database2.compileStatement(
                    "INSERT INTO " +
                            "enroll_student_course (" +
                            " studentId, " +
                            "enroll_courseId, " +
                            "enrollmentDate, " +
                            "enrollmentStatus," +
                            "representative) " +
                            "VALUES ( " +
                            "?, " +
                            "?, ?, ?,?)");
            SQLiteStatement updateStockEntryModel2 = DBAdapter.database2.compileStatement
                    ("UPDATE " +
                            "enroll_student_course " +
                            "SET " +
                            "enrollmentDate= ?, " +
                            "enrollmentStatus= ? ," +
                            "representative=? " +
                            "where studentId=? AND enroll_courseId=?");


            // Every course of every student in the response is inserted or updated by that
            // composite key. A student whose courses list is null throws here, which rolls back
            // the whole batch.
            for (int j = 0; j < enrolledStudent.size(); j++) {
                studentCourseList = new ArrayList<>();
                studentCourseList = enrolledStudent.get(j).courses;
                for (int i = 0; i < studentCourseList.size(); i++) {
                    // When no enrolment rows existed, the size check alone sends every pair to the
                    // insert path.
                    if (studentcourseId.size() == 0 || !studentcourseId.contains(enrolledStudent
                            .get(j).getStudentId() + "-" + studentCourseList.get(i).getId())) {
                        insertStockEntryModel2.bindString(1, enrolledStudent.get(j).getStudentId() + "");
                        insertStockEntryModel2.bindString(2, studentCourseList.get(i).getId() +
                                "");
                        insertStockEntryModel2.bindString(3, studentCourseList.get(i).getTimeEnroll() +
                                "");
                        insertStockEntryModel2.bindString(4, studentCourseList.get(i).getEnrollmentStatus() +
                                "");
                        insertStockEntryModel2.bindString(5, studentCourseList.get(i).getRepresentativeStatus() +
                                "");

                        insertStockEntryModel2.execute();
                        insertStockEntryModel2.clearBindings();
                    } else {
                        updateStockEntryModel2.bindString(1, studentCourseList.get(i).getTimeEnroll() +
                                "");
                        updateStockEntryModel2.bindString(2, studentCourseList.get(i).getEnrollmentStatus() +
                                "");
                        updateStockEntryModel2.bindString(3, studentCourseList.get(i).getRepresentativeStatus() +
                                "");
                        updateStockEntryModel2.bindString(4, enrolledStudent.get(j).getStudentId() + "");
                        updateStockEntryModel2.bindString(5, studentCourseList.get(i).getId() +
                                "");

                        updateStockEntryModel2.execute();
                        updateStockEntryModel2.clearBindings();
                    }

                }
            }

            // Reached only if every statement above ran. Without this call, endTransaction
            // discards all the rows written in this method.
            DBAdapter.database2.setTransactionSuccessful();

        } catch (
                Exception e)

        {
            // The exception is rethrown unchanged, after the finally block has rolled the
            // transaction back.
            throw e;
        } finally

        {
            DBAdapter.database2.endTransaction();
        }

        return true;

    }

    /**
     * Sets the representative flag for one student-course row. The UPDATE runs only when
     * accessToken is non-empty and checkInternetConn returns true; otherwise an empty transaction
     * is committed. Either way the method returns true unless an exception is thrown.
     */
    public boolean updateStudentRepresentative(Context context, String representative, String
            studentId, String courseId) {

        DBAdapter.getInstance(context);
        try {

            DBAdapter.database2.beginTransactionNonExclusive();
            SQLiteStatement updateStatement = DBAdapter.database2.compileStatement("UPDATE " +
                    "enroll_student_course " +
                    "SET " +
                    "representative =?  " +
                    "where studentId=? AND " +
                    "enroll_courseId=?");

            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") &&
                    ApplicationUtil.checkInternetConn(context)) {
                updateStatement.bindString(1, representative);
                updateStatement.bindString(2, studentId);
                updateStatement.bindString(3, courseId);

                updateStatement.execute();
                updateStatement.clearBindings();
            }
            DBAdapter.database2.setTransactionSuccessful();

        } catch (Exception e) {
            throw e;
        } finally {
            DBAdapter.database2.endTransaction();
        }
        return true;
    }

    /**
     * Uses the same access-token and connection check as updateStudentRepresentative. The
     * statement has no WHERE, so every row in the user table receives the new balance; passing
     * "250" overwrites all rows with "250".
     */
    public void updateWalletBalance(Context context, String walletBalance) {

        DBAdapter.getInstance(context);
        try {

            DBAdapter.database2.beginTransactionNonExclusive();
            SQLiteStatement updateStatement = DBAdapter.database2.compileStatement("UPDATE user " +
                    "SET " +
                    "walletBalance =?");

            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") &&
                    ApplicationUtil.checkInternetConn(context)) {

                updateStatement.bindString(1, walletBalance);


                updateStatement.execute();
                updateStatement.clearBindings();
            }
            DBAdapter.database2.setTransactionSuccessful();

        } catch (Exception e) {
            throw e;
        } finally {
            DBAdapter.database2.endTransaction();
        }

    }

    public InviteStudentEntity() {
    }
}
