package com.talbevel.app.database;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import app.database.DatabaseHelper;
import app.api.model.ApiListResponse;
import app.api.model.CourseListResponse;
import app.api.model.TopicItem2;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;
import org.apache.log4j.Logger;

public class DBAdapter extends java.lang.Exception {

    public static SQLiteDatabase readDatabase;
    public static SQLiteDatabase database2;

    public android.database.sqlite.SQLiteDatabase database;
    public Logger logger = null;
    public DatabaseHelper helper;

    /**
     * Upserts every topic in the response into maple_topic in one transaction. Returns false only
     * for a null response, and true once all rows are written; any failure is rethrown after the
     * rollback in finally. Synchronized so two saves on the same adapter do not interleave
     * statements inside the shared transaction.
     */
    public synchronized boolean saveTopics(ApiListResponse topics, Context context) throws Exception {
        if (topics == null) {
            return false;
        }
        try {
            if (logger == null) {
                logger = Logger.getLogger(ApplicationUtil.class);
            }
            ArrayList<TopicItem2> topic = topics.getData();

            // Non-exclusive (IMMEDIATE) transaction: other connections can keep reading while
            // every insert and update below commits together or not at all.
            database2.beginTransactionNonExclusive();
            SQLiteStatement pstmt = database2
                    .compileStatement("INSERT INTO maple_topic ( topicid, courseid, sequence, name, summary, visible, availablity, timemodified,actions, progress, orders, topic_availablity, topic_course_visibility,topic_availablity_msg ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?)");
            SQLiteStatement update = database2
                    .compileStatement("UPDATE maple_topic SET sequence= ?, name= ?, summary= ?, visible= ?, availablity= ?, timemodified= ?, actions= ?, progress= ?, orders=?, topic_availablity=?, topic_course_visibility=?,topic_availablity_msg=?  where topicid=? and courseid= ?");
            for (int i = 0; i < topic.size(); i++) {
                // Existence is looked up by topicid alone, while the UPDATE below matches both
                // topicid and courseid; a topic stored under a different course takes the update
                // path and changes no row.
                ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
                        .uploadListFromDB("maple_topic", new String[]{"topicid"},
                                "topicid=" + DatabaseUtils.sqlEscapeString("" + topic.get(i).getTopicId()), context);
                if (list != null && !list.isEmpty()) {
                    // Each value is concatenated onto an empty string before binding, so a null
                    // field is stored as the text "null" rather than SQL NULL, and bindString
                    // never receives null.
                    update.bindString(1, "" + topic.get(i).getSequence());
                    update.bindString(2, "" + topic.get(i).getName());
                    update.bindString(3, "" + topic.get(i).getSummary());
                    update.bindString(4, "" + topic.get(i).getVisible());
                    update.bindString(5, "" + topic.get(i).getAvailability());
                    update.bindString(6, "" + topic.get(i).getTimeModified());
                    update.bindString(7, "" + topic.get(i).getAction());
                    update.bindString(8, "" + topic.get(i).getProgress());
                    update.bindString(9, "" + topic.get(i).getOrder());
                    update.bindString(10, "" + topic.get(i).isTopicAvailability());
                    update.bindString(11, "" + topic.get(i).isTopicCourseVisibility());
                    update.bindString(12, "" + topic.get(i).getTopicAvailabilityMessage());
                    update.bindString(13, "" + topic.get(i).getTopicId());
                    update.bindString(14, "" + topic.get(i).getCourseId());
                    update.execute();
                    // Bindings are cleared after each row so the compiled statement can be reused
                    // for the next topic without leftover values.
                    update.clearBindings();
                } else {
                    pstmt.bindString(1, "" + topic.get(i).getTopicId());
                    pstmt.bindString(2, "" + topic.get(i).getCourseId());
                    pstmt.bindString(3, "" + topic.get(i).getSequence());
                    pstmt.bindString(4, "" + topic.get(i).getName());
                    pstmt.bindString(5, "" + topic.get(i).getSummary());
                    pstmt.bindString(6, "" + topic.get(i).getVisible());
                    pstmt.bindString(7, "" + topic.get(i).getAvailability());
                    pstmt.bindString(8, "" + topic.get(i).getTimeModified());
                    pstmt.bindString(9, "" + topic.get(i).getAction());
                    pstmt.bindString(10, "" + topic.get(i).getProgress());
                    pstmt.bindString(11, "" + topic.get(i).getOrder());
                    pstmt.bindString(12, "" + topic.get(i).isTopicAvailability());
                    pstmt.bindString(13, "" + topic.get(i).isTopicCourseVisibility());
                    pstmt.bindString(14, "" + topic.get(i).getTopicAvailabilityMessage());
                    pstmt.execute();
                    pstmt.clearBindings();
                }
            }
            // Marks the batch for commit; it is reached only when every row in the loop succeeded,
            // so one failing topic discards all of them.
            database2.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            // Always runs, so the transaction is closed even when a bind or execute throws;
            // without setTransactionSuccessful having been reached, endTransaction rolls the whole
            // batch back.
            database2.endTransaction();
        }
        return true;
    }

    /**
     * Course is free or not?
     */
    public boolean isCourseFree(String course_server_id) {

        String courseType = null;
        if (course_server_id != null && !course_server_id.equalsIgnoreCase("null")) {
            String sql = "select course_enrollment_type from course where course_server_id = "
                    + DatabaseUtils.sqlEscapeString(course_server_id);

            ArrayList<ArrayList<String>> backgroundType = ApplicationUtil.getInstance()
                    .selectListFromQuery(sql, ApplicationUtil.context);
            if (backgroundType != null && backgroundType.size() > 0) {
                courseType = backgroundType.get(0).get(0);
            } else {
                courseType = "free";
            }
        }
        // The check is ignore-case, so "Free" and "FREE" stored in the row also count as free.
        return courseType != null && courseType.equalsIgnoreCase("free");
    }

    /**
     * Save course details.
     */
    synchronized public boolean saveCourses(CourseListResponse course, Context context) throws Exception {

        SQLiteStatement courseInsert;
        SQLiteStatement courseUpdate;
        SQLiteStatement courseUserInsert;
        SQLiteStatement courseUserUpdate;
        SQLiteStatement feeUpdate;
        try {
            if (logger == null)
                logger = Logger.getLogger(ApplicationUtil.class);

            ArrayList<String> courseListInWs = new ArrayList<String>();
            ArrayList<String> courseUserListInWs = new ArrayList<String>();

            // Snapshot of course ids already stored; it decides insert versus update for each
            // incoming course.
            ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB
                    ("course", new String[]{"course_server_id"}, null, context);
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    courseListInWs.add(list.get(i).get(0));
                }
            }
            ArrayList<ArrayList<String>> list2 = ApplicationUtil.getInstance().uploadListFromDB
                    ("course_user", new String[]{"course_server_id"}, null, context);
            if (list2 != null && !list2.isEmpty()) {
                for (int i = 0; i < list2.size(); i++) {
                    courseUserListInWs.add(list2.get(i).get(0));
                }
            }
            String courseInsertQuery;

            // The insert column list changes with the build and package check; the bind positions
            // in the insert branch of the loop must follow the same order.
            if (ApplicationConstantBase.BUILD_CONFIG == 1) {

                if (ApplicationUtil.checkApplicationPackage(context)) {
                    courseInsertQuery = "INSERT INTO course ( teacher, course_teacher_id, course_server_id, course_enrollment_type, organization_logo_url) VALUES ( ?, ?, ?, ? , ? )";
                } else {
                    courseInsertQuery = "INSERT INTO course ( teacher, course_teacher_id, course_server_id, course_enrollment_type) VALUES ( ?, ?, ?, ?)";
                }
            } else
                courseInsertQuery = "INSERT INTO course ( teacher, course_teacher_id, course_server_id) VALUES ( ?, ?, ? )";


            // Opened only after the two id snapshots above are read, so those reads are not part
            // of this transaction.
            database2.beginTransactionNonExclusive();
            //insert for course table
            courseInsert = database2.compileStatement(courseInsertQuery);
            String courseupdateQuery;
            if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    courseupdateQuery = "UPDATE course SET teacher = ?, course_teacher_id=?, course_enrollment_type=?, organization_logo_url=? where course_server_id= ?";
                } else {
                    courseupdateQuery = "UPDATE course SET teacher = ?, course_teacher_id=?, course_enrollment_type=? where course_server_id= ?";
                }
            } else
                courseupdateQuery = "UPDATE course SET teacher = ?, course_teacher_id=? where course_server_id= ?";
            courseUpdate = database2.compileStatement(courseupdateQuery);

            String courseUserInsertQuery;
            // Only this combination adds the is_reprentative column, so the insert takes six
            // placeholders here and five otherwise.
            if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context))
                courseUserInsertQuery = "INSERT INTO course_user ( course_server_id, user_id, completion, user_course_enroll_startdate, user_course_enroll_enddate, is_reprentative ) VALUES ( ?, ?, ?, ?, ?, ? )";

            else
                courseUserInsertQuery = "INSERT INTO course_user ( course_server_id, user_id, completion, user_course_enroll_startdate, user_course_enroll_enddate ) VALUES ( ?, ?, ?, ?, ? )";

            //insert for course_user table
            courseUserInsert = database2.compileStatement(courseUserInsertQuery);

            String courseUserupdateQuery;
            if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context))
                courseUserupdateQuery = "UPDATE course_user SET user_id=?, completion=?, user_course_enroll_startdate=?, user_course_enroll_enddate=?, is_reprentative=?   where course_server_id= ?";
            else
                courseUserupdateQuery = "UPDATE course_user SET user_id=?, completion=?, user_course_enroll_startdate=?, user_course_enroll_enddate=?   where course_server_id= ?";

            courseUserUpdate = database2.compileStatement(courseUserupdateQuery);
            // A null course list or null getCourses result throws here, before any row is written,
            // and the finally block rolls back the empty transaction.
            logger.info("course completion going to insert--> " + course.getCourses().size() + " time is===> " + ApplicationUtil.getDate());

            for (int i = 0; i < course.getCourses().size(); i++) {

                CourseListDTO courseListDTO = (CourseListDTO) course.getCourses().get(i);
                logger.info("course completion going to insert inside for loop --> " + i + " time is===> " + ApplicationUtil.getDate());

                // Membership is tested against the course ids read before the loop, so a course
                // inserted earlier in this same batch is not in the snapshot; a duplicate id later
                // in the list takes the insert path again rather than the update path.
                if (courseListInWs.contains(courseListDTO.getCourseId())) {
                    if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                        if (ApplicationUtil.checkApplicationPackage(context)) {
                            // trim is called directly on the teacher value, so a null teacher
                            // throws a NullPointerException and rolls back the whole batch.
                            courseUpdate.bindString(1, "" + (courseListDTO.getTeacher()).trim());
                            courseUpdate.bindString(2, "" + courseListDTO.getCourseTeacherId());
                            courseUpdate.bindString(3, "" + courseListDTO.getEnrollmentType());
                            courseUpdate.bindString(4, "" + courseListDTO.getOrganization_logo_url());
                            courseUpdate.bindString(5, "" + courseListDTO.getCourseId());
                            courseUpdate.execute();
                            courseUpdate.clearBindings();
                        } else {
                            courseUpdate.bindString(1, "" + (courseListDTO.getTeacher()).trim());
                            courseUpdate.bindString(2, "" + courseListDTO.getCourseTeacherId());
                            courseUpdate.bindString(3, "" + courseListDTO.getEnrollmentType());
                            courseUpdate.bindString(4, "" + courseListDTO.getCourseId());
                            courseUpdate.execute();
                            courseUpdate.clearBindings();
                        }
                    } else {
                        courseUpdate.bindString(1, "" + (courseListDTO.getTeacher()).trim());
                        courseUpdate.bindString(2, "" + courseListDTO.getCourseTeacherId());
                        courseUpdate.bindString(3, "" + courseListDTO.getCourseId());
                        courseUpdate.execute();
                        courseUpdate.clearBindings();
                    }
                } else {
                    if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                        if (!ApplicationUtil.checkApplicationPackage(context)) {
                            courseInsert.bindString(1, "" + (courseListDTO.getTeacher()).trim());
                            courseInsert.bindString(2, "" + courseListDTO.getCourseTeacherId());
                            courseInsert.bindString(3, "" + courseListDTO.getCourseId());
                            courseInsert.bindString(4, "" + courseListDTO.getEnrollmentType());
                            courseInsert.execute();
                            courseInsert.clearBindings();
                        }
                    } else {
                        courseInsert.bindString(1, "" + (courseListDTO.getTeacher()).trim());
                        courseInsert.bindString(2, "" + courseListDTO.getCourseTeacherId());
                        courseInsert.bindString(3, "" + courseListDTO.getCourseId());
                        courseInsert.execute();
                        courseInsert.clearBindings();
                    }
                }

                // Decided independently of the course row: a course can be updated in course while
                // its course_user row is inserted, or the reverse, depending on which table
                // already held the id.
                if (courseUserListInWs.contains(courseListDTO.getCourseId())) {

                    if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {

                        // The user id is bound without the empty-string concatenation, so a null
                        // user id reaches bindString directly.
                        courseUserUpdate.bindString(1, courseListDTO.getUserid());
                        courseUserUpdate.bindString(2, "" + courseListDTO.getCompletion());
                        courseUserUpdate.bindString(3, "" + courseListDTO.getUserCourseEnrolStartDate());
                        courseUserUpdate.bindString(4, "" + courseListDTO.getUserCourseEnrolEndDate());
                        // String.valueOf keeps the representative status as text; placeholder 6
                        // stays the where clause's course id.
                        courseUserUpdate.bindString(5, String.valueOf(courseListDTO.getRepresentativeStatus()));
                        courseUserUpdate.bindString(6, "" + courseListDTO.getCourseId());
                        courseUserUpdate.execute();
                        courseUserUpdate.clearBindings();
                    } else {

                        courseUserUpdate.bindString(1, courseListDTO.getUserid());
                        courseUserUpdate.bindString(2, "" + courseListDTO.getCompletion());
                        courseUserUpdate.bindString(3, "" + courseListDTO.getUserCourseEnrolStartDate());
                        courseUserUpdate.bindString(4, "" + courseListDTO.getUserCourseEnrolEndDate());
                        courseUserUpdate.bindString(5, "" + courseListDTO.getCourseId());
                        courseUserUpdate.execute();
                        courseUserUpdate.clearBindings();
                    }

                    // Run only for existing course_user rows and only when the difference key is
                    // 2.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                        addSessionToCalendar2(courseListDTO.getCourseId());
                    }
                } else {
                    if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                        if (!ApplicationUtil.checkApplicationPackage(context)) {
                            courseUserInsert.bindString(1, "" + courseListDTO.getCourseId());
                            courseUserInsert.bindString(2, courseListDTO.getUserid());
                            courseUserInsert.bindString(3, "" + courseListDTO.getCompletion());
                            courseUserInsert.bindString(4, "" + courseListDTO.getUserCourseEnrolStartDate());
                            courseUserInsert.bindString(5, "" + courseListDTO.getUserCourseEnrolEndDate());
                            courseUserInsert.bindString(6, String.valueOf(courseListDTO.getRepresentativeStatus()));
                            courseUserInsert.execute();
                            courseUserInsert.clearBindings();

                        } else {
                            courseUserInsert.bindString(1, "" + courseListDTO.getCourseId());
                            courseUserInsert.bindString(2, courseListDTO.getUserid());
                            courseUserInsert.bindString(3, "" + courseListDTO.getCompletion());
                            courseUserInsert.bindString(4, "" + courseListDTO.getUserCourseEnrolStartDate());
                            courseUserInsert.bindString(5, "" + courseListDTO.getUserCourseEnrolEndDate());
                            courseUserInsert.execute();
                            courseUserInsert.clearBindings();
                        }
                    } else {
                        courseUserInsert.bindString(1, "" + courseListDTO.getCourseId());
                        courseUserInsert.bindString(2, courseListDTO.getUserid());
                        courseUserInsert.bindString(3, "" + courseListDTO.getCompletion());
                        courseUserInsert.bindString(4, "" + courseListDTO.getUserCourseEnrolStartDate());
                        courseUserInsert.bindString(5, "" + courseListDTO.getUserCourseEnrolEndDate());
                        courseUserInsert.execute();
                        courseUserInsert.clearBindings();
                    }

                    // Run only for newly inserted course_user rows; existing rows use
                    // addSessionToCalendar2 instead.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                        addSessionToCalendar(courseListDTO.getCourseId());
                    }
                }
            }
           /**
            * Updating fee and organization details
            */
            if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {
                // Second pass over the same course list; it touches only rows that already exist
                // in professional_course_detail, and ids with no matching row change nothing.
                feeUpdate = database2.compileStatement("UPDATE professional_course_detail SET feetype=?, is_enrolled=?, is_paid=?, organization_id=? , organization_name=?, category_name=?  where course_server_id= ?");
                for (int i = 0; i < course.getCourses().size(); i++) {
                    CourseListDTO courseListDTO = (CourseListDTO) course.getCourses().get(i);
                    feeUpdate.bindString(1, "" + courseListDTO.getFeetype());
                    feeUpdate.bindString(2, "" + courseListDTO.getIs_enrolled());
                    feeUpdate.bindString(3, "" + courseListDTO.getIsPaid());
                    feeUpdate.bindString(4, "" + courseListDTO.getOrganization_id());
                    feeUpdate.bindString(5, "" + courseListDTO.getOrganization_name());
                    feeUpdate.bindString(6, "" + courseListDTO.getCategory_name());
                    feeUpdate.bindString(7, "" + courseListDTO.getCourseId());
                    feeUpdate.execute();
                    feeUpdate.clearBindings();
                }
            } else if (ApplicationConstantBase.BUILD_CONFIG == 1 && ApplicationUtil.checkApplicationPackage(context)) {
                // For this package only organization and web access columns are refreshed,
                // directly on the course table.
                feeUpdate = database2.compileStatement("UPDATE course SET organization_id=? , organization_name=?, web_access=? where course_server_id= ?");
                for (int i = 0; i < course.getCourses().size(); i++) {
                    CourseListDTO courseListDTO = (CourseListDTO) course.getCourses().get(i);
                    feeUpdate.bindString(1, "" + courseListDTO.getOrganization_id());
                    feeUpdate.bindString(2, "" + courseListDTO.getOrganization_name());
                    feeUpdate.bindString(3, "" + courseListDTO.getWebAccess());
                    feeUpdate.bindString(4, "" + courseListDTO.getCourseId());
                    feeUpdate.execute();
                    feeUpdate.clearBindings();
                }
            }

            // Reached only if both the course loop and the follow-up fee or organization pass
            // finished, so a failure in the second pass also undoes the first.
            database2.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            // Runs on success and on failure alike; when setTransactionSuccessful was skipped
            // because of an exception, every statement in this call is rolled back.
            database2.endTransaction();
        }
        return true;
    }

    /**
     * used to close the reading database and the database helper
     */
    public void closeDatabases() {
        if (readDatabase != null) {
            readDatabase.close();
            readDatabase = null;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
