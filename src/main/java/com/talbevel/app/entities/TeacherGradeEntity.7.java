package com.talbevel.app.entities;

import android.content.Context;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Builds the assignment and quiz lists shown on the grade screens. The same object serves the
 * teacher app and the student app, and the SQL differs between them. Callers must set context and
 * mCourseName before calling getSortedQuizAssignmentGradeListTeacherReference.
 */
public class TeacherGradeEntity {
    public boolean isTeacherApp;
    public String mCourseName;
    public Context context;

    /**
     * Collects the present, future and past assignments and quizzes of the current user, for all
     * courses or for one course. When isPresent is true only the assignments are loaded, otherwise
     * only the quizzes.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<ArrayList<String>> getSortedQuizAssignmentGradeListTeacherReference(long startLimit, String courseName, boolean isPresent, String courseAll) throws Exception {
        StringBuilder builder;
        StringBuilder quizBuilder;
        String str5;
        ArrayList<ArrayList<String>> quizTotalList = new ArrayList();
        ArrayList<ArrayList<String>> assignGradedDetailList = new ArrayList();
        ArrayList<ArrayList<String>> assignQuizSortedList = new ArrayList<>();

        // This is re-read on every call and stored in the field, so the field reflects the most
        // recent call. It chooses between the teacher and student query shapes. The two shapes
        // return different column lists, so column positions in the returned rows depend on it.
        isTeacherApp = ApplicationUtil.checkApplicationPackage(context);

        // Course names are placed inside single-quoted SQL literals, so their quotes are doubled.
        String escapedCourseName = courseName.replace("'", "''");
        // String.valueOf turns a null mCourseName into the text "null", so quiz queries for one
        // course then match no course instead of throwing. courseName has no such guard: a null
        // courseName throws NullPointerException on the previous line. In the teacher branches,
        // course-specific assignment queries filter on courseName, while quiz queries filter on
        // mCourseName. Student branches use mCourseName for both.
        String escapedSelectedCourse = String.valueOf(mCourseName).replace("'", "''");

        // Only the present window compares against the courseAll argument. The future and past
        // windows below compare against the literal "All". A caller passing a courseAll other than
        // "All" can therefore get all-course present rows but single-course future and past rows,
        // or the reverse.
        if (courseName.equalsIgnoreCase(courseAll)) {
            // The present window holds items where available_from <= startLimit <= available_till.
            // Both ends are inclusive. With startLimit 1000, an item open from 900 to 1000 is
            // present.
            String str9;
            if (isTeacherApp) {
                // Teacher assignments join every side table on both server_id and mod_name,
                // because the same server_id can occur under different module names. There is no
                // grade.* column, so each row has 27 columns ending in a.id and a.cmid.
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus " +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id,  c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, sub.mod_name,au.submitted,au.graded , a.id , a.cmid" +
                        " FROM activities a JOIN " + "activities_users au ON (a.server_id = au.server_id and a.mod_name=au.mod_name) " +
                        "join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name=a.mod_name) " +
                        "left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name=a.mod_name ) " +
                        "left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type=a.mod_name) " +
                        "left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name=a.mod_name) " +
                        " left join lock_module loc on(a.server_id =loc.lock_server_id  and a.mod_name=loc.module_name)  " +
                        " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and au.user_id ='");

                // startLimit and userId are written into the SQL as quoted literals. Columns are
                // therefore compared with text values, not bound parameters.
                builder.append(ApplicationUtil.userId).append("'  AND a.available_from<='").append(startLimit);

                str5 = builder.append("'  AND a.available_till>='").append(startLimit)
                        .append("' and a.edit_or_delete!= 'D' ORDER BY a.available_till ASC").toString();

                // Logs the full SQL to standard output, including the user id.
                System.out.println("the assignemnt present query is for assignment all module----> " + str5);

                // For teachers, assignments are loaded only when isPresent is true. quizTotalList
                // stays empty in that case.
                if (isPresent) {
                    assignGradedDetailList = (ArrayList<ArrayList<String>>) ApplicationUtil.getInstance()
                            .selectListFromQuery(str5, context);
                }

                // Teacher quiz queries have no quiz_user join, so they are not limited to the
                // current user. They return 20 columns with q.cmid selected twice. Student quiz
                // queries return 21 columns ending in c.full_name.
                quizBuilder = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till," +
                        "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," +
                        "q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name" +
                        ", q.cmid, q.id , q.duration");
                quizBuilder.append(" FROM   quiz q join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " +
                        "  WHERE  t.visible !=0 ").append(" AND q.visible =1 AND q.available_from<=").append("'");
                quizBuilder.append(startLimit);
                quizBuilder.append("'  AND q.available_till>=").append("'");

                str9 = quizBuilder.append(startLimit).append("' and q.edit_or_delete!= 'D'  ORDER BY q.available_till ASC").toString();

            } else {
                // The student assignment join matches on server_id alone. The lock row must have
                // module_name 'assignment' or 'assign'. Rows carry grade and submission columns,
                // 33 in total, which the teacher shape does not select.
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus " +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment" +
                        ", grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby" +
                        ",sub.submit_id ,sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id   " +
                        "FROM activities a JOIN " + "activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) " +
                        "left join assignment_marks am ON (am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id)" +
                        "  left join lock_module loc on(a.server_id =loc.lock_server_id  and (loc.module_name = 'assignment'" +
                        "OR loc.module_name = 'assign'))   join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and au.user_id ='");

                builder.append(ApplicationUtil.userId).append("'  AND a.available_from<='").append(startLimit);

                // Student present assignments are not filtered on edit_or_delete. They are ordered
                // by topic and then by sequence, not by due date as in the teacher shape.
                str5 = builder.append("'  AND a.available_till>='").append(startLimit)
                        .append("' order by t.topic_server_id,a.sequence").toString();

                System.out.println("the assignemnt present query is for assignment all module----> " + str5);
                // This runs whatever isPresent is, so the student path always fills the assignment
                // list. In every window, isPresent only decides whether quizzes are added.
                assignGradedDetailList = (ArrayList<ArrayList<String>>) ApplicationUtil.getInstance()
                        .selectListFromQuery(str5, context);

                // Student quizzes require a quiz_user row for this user. Quizzes with no attempt
                // record are therefore never returned.
                builder = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till," +
                        "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," +
                        " qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, " +
                        "q.mod_url, q.calender_uri, c.full_name" +
                        " FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on" +
                        "(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) " +
                        "  join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " +
                        "  WHERE  t.visible !=0  AND qu.user_id = '");

                builder.append(ApplicationUtil.userId).append("'  AND q.visible =1 AND q.available_from<='").append(startLimit);

                str9 = builder.append("'  AND q.available_till>='").append(startLimit)
                        .append("' order by t.topic_server_id, q.sequence").toString();
            }

            System.out.println("the quiz present query is for quiz for all module----> " + str9);

            // Quizzes are loaded only when isPresent is false. This holds for both teacher and
            // student.
            if (!isPresent) {
                quizTotalList = (ArrayList<ArrayList<String>>) ApplicationUtil.getInstance()
                        .selectListFromQuery(str9, context);
            }
        } else {
            String str9;
            if (isTeacherApp) {
                // This is the same teacher assignment shape as the all-course query, with the
                // edit_or_delete filter moved into the base WHERE. Course filtering uses the
                // courseName argument appended below.
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus" +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id,  c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, sub.mod_name,au.submitted,au.graded , a.id , a.cmid " +
                        " FROM activities a JOIN " + "activities_users au ON (a.server_id = au.server_id and a.mod_name=au.mod_name) " +
                        "join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name=ac.mod_name) " +
                        "left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name= grade.mod_name) " +
                        "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name=am.type) " +
                        "left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name) " +
                        " left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name) " +
                        " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and a.edit_or_delete!= 'D' and au.user_id ='");

                // Course names are matched exactly against c.full_name, after quote doubling. For
                // example, the name O'Neil becomes 'O''Neil' in the SQL.
                builder.append(ApplicationUtil.userId).append("' and c.full_name='").append(escapedCourseName)
                        .append("'  AND a.available_from<='");

                builder.append(startLimit);
                builder.append("'  AND a.available_till>='");
                str5 = builder.append(startLimit).append("' ORDER BY a.available_till ASC").toString();

                System.out.println("the assignemnt present query is for assignemnt module----> " + str5);

                if (isPresent) {
                    assignGradedDetailList = (ArrayList<ArrayList<String>>) ApplicationUtil.getInstance()
                            .selectListFromQuery(str5, context);
                }

                builder = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till," +
                        "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," +
                        "q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name" +
                        ", q.cmid, q.id , q.duration ");
                builder.append(" FROM  ").append(" quiz q ");
                builder.append(" join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id ");

                builder.append("  WHERE  t.visible !=0 ");
                // This teacher quiz query filters on the mCourseName field, not the courseName
                // argument used for the assignment query above.
                builder.append(" and c.full_name=").append("'").append(escapedSelectedCourse);
                builder.append("'").append(" AND q.visible =1 AND q.available_from<=").append("'").append(startLimit);

                str9 = builder.append("'  AND q.available_till>='").append(startLimit)
                        .append("' and q.edit_or_delete!= 'D'  ORDER BY q.available_till ASC").toString();

            } else {
                // The student single-course assignment query uses the same shape as the all-course
                // one. The only addition is a c.full_name filter taken from mCourseName.
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus" +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment" +
                        ", grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks" +
                        ", am.avg_marks, grade.gradedby,sub.submit_id" +
                        ",sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id     " +
                        "FROM activities a JOIN " + "activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) " +
                        "left join assignment_marks am ON (am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id)" +
                        "  left  join lock_module loc on(a.server_id =loc.lock_server_id  and (loc.module_name = 'assignment'" +
                        "OR loc.module_name = 'assign'))  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and au.user_id ='");

                builder.append(ApplicationUtil.userId);
                builder.append("' and c.full_name=");
                builder.append("'").append(escapedSelectedCourse);
                builder.append("'  AND a.available_from<=");
                builder.append("'").append(startLimit);

                str5 = builder.append("'  AND a.available_till>='").append(startLimit)
                        .append("' order by t.topic_server_id,a.sequence").toString();

                System.out.println("the assignemnt present query is for assignemnt module----> " + str5);
                assignGradedDetailList = (ArrayList<ArrayList<String>>) ApplicationUtil.getInstance()
                        .selectListFromQuery(str5, context);

                // The string break inside "q.mod_url" still concatenates to the column name
                // q.mod_url.
                builder = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till," +
                        "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," +
                        " qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q" +
                        ".mod_url, q.calender_uri, c.full_name" +
                        " FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left join lock_module loc on" +
                        "(q.quiz_server_id =loc.lock_server_id  and loc.module_name = 'quiz')" +
                        "    join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " +
                        "  WHERE  t.visible !=0  and c.full_name=");

                builder.append("'").append(escapedSelectedCourse);
                builder.append("' ").append("  AND qu.user_id = ").append("'");
                builder.append(ApplicationUtil.userId);
                builder.append("'  AND q.visible =1 AND q.available_from<='").append(startLimit);

                str9 = builder.append("'  AND q.available_till>='").append(startLimit)
                        .append("' order by t.topic_server_id, q.sequence").toString();

            }
            System.out.println("the quiz present query is for quiz module----> " + str9);

            if (!isPresent) {
                quizTotalList = (ArrayList<ArrayList<String>>) ApplicationUtil.getInstance()
                        .selectListFromQuery(str9, context);
            }
        }
        // These two lists and the two past lists below are never filled. Adding them to the
        // results adds nothing, so the unselected side of each isPresent choice contributes no
        // rows.
        ArrayList<ArrayList<String>> assignFutureDetailList = new ArrayList();
        ArrayList<ArrayList<String>> quizFutureDetailList = new ArrayList();

        // The future window holds items where available_from > startLimit, which is strict. With
        // startLimit 1000, an item opening at 1000 is present, and one opening at 1001 is future.
        // These rows are appended after the present rows in the same lists.
        if (courseName.equalsIgnoreCase("All")) {
            String str10;
            if (isTeacherApp) {
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus " +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id, grade.grade, ac.is_online_type, ac.is_file_type, grade.gradingstatus" +
                        ", c.full_name, grade.gradedon,grade.feedbackcomment,au.submitted, au.graded, am.avg_marks, grade.gradedby" +
                        ",sub.submit_id ,sub.status, sub.mod_name, am.user_marks, am.hightest_marks" +
                        ",sub.submit_user_id   " +
                        "FROM activities a JOIN " + "activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) " +
                        "left join assignment_marks am ON (am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id)" +
                        "  left join lock_module loc on(a.server_id =loc.lock_server_id  and (loc.module_name = 'assignment'" +
                        "OR loc.module_name = 'assign')) " +
                        "  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and au.user_id ='");

                builder.append(ApplicationUtil.userId).append("' AND a.available_from > '").append(startLimit);

                builder.append("'");

                // The preceding quote closes the literal, so "'and" is still valid SQL.
                str5 = builder.append("and a.edit_or_delete!= 'D' ORDER BY a.available_till ASC").toString();

                System.out.println("the assignemnt future query is for assignment all module----> " + str5);

                // The teacher app appends future assignments only when isPresent is true. That
                // matches the present window, so one call returns either assignments only or
                // quizzes only.
                assignGradedDetailList.addAll(isPresent ? (ArrayList<ArrayList<String>>) ApplicationUtil.getInstance()
                        .selectListFromQuery(str5, context) : assignFutureDetailList);

                // The teacher quiz future query has no user filter or course filter, so it covers
                // every visible quiz.
                str10 = "SELECT  distinct q.name, q.available_from, q.available_till," + "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name" + ", q.cmid, q.id , q.duration " +
                        " FROM   quiz q  " + " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " + "  WHERE  t.visible !=0 " + " AND q.visible =1 AND q.available_from > '" + startLimit + "' and q.edit_or_delete!= 'D'  ORDER BY q.available_till ASC";

            } else {
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus" +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment" +
                        " , grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks" +
                        ", am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id" +
                        "  FROM activities a" + " join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) " +
                        "left join assignment_marks am ON (am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id)" +
                        "  left  join lock_module loc on(a.server_id =loc.lock_server_id and (loc.module_name = 'assignment'" +
                        "OR loc.module_name = 'assign')) " +
                        " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and au.user_id ='");

                builder.append(ApplicationUtil.userId).append("' AND a.available_from > '").append(startLimit);
                builder.append("' order by t.topic_server_id,a.sequence");

                str5 = builder.toString();

                System.out.println("the assignemnt future query is for assignment all module----> " + str5);
                // Student future assignments are appended unconditionally, like the present ones.
                assignGradedDetailList.addAll((ArrayList<ArrayList<String>>) ApplicationUtil.getInstance()
                        .selectListFromQuery(str5, context));

                // This requires a quiz_user row for this user, as in the present window.
                builder = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till," + "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," + " qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, " + "q.mod_url, q.calender_uri, c.full_name" + " FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on" + "(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) " + " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " + "  WHERE  t.visible !=0 "
                        + "  AND qu.user_id = '");
                builder.append(ApplicationUtil.userId).append("'  AND q.visible =1 AND q.available_from > '").append(startLimit);
                str10 = builder.append("' order by t.topic_server_id, q.sequence").toString();
            }
            System.out.println("the quiz future query is for quiz All  module----> " + str10);
            // Quizzes for the future window are appended only when isPresent is false.
            quizTotalList.addAll(!isPresent ? (ArrayList<ArrayList<String>>) ApplicationUtil.getInstance()
                    .selectListFromQuery(str10, context) : quizFutureDetailList);
        } else {
            String str;
            if (isTeacherApp) {
                // Teacher single-course future assignments, matched on mod_name as in the other
                // teacher queries, and filtered by courseName.
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus" +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id,  c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks" +
                        ",  sub.mod_name,au.submitted,au.graded , a.id , a.cmid " +
                        " FROM activities a " + " join activities_users au ON(au.server_id = a.server_id  and a.mod_name = au.mod_name) " +
                        "join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name = ac.mod_name)" +
                        " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name)" +
                        " left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name = am.type)" +
                        " left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)" +
                        " " + " left  join lock_module loc on (a.server_id =loc.lock_server_id " +
                        "and loc.module_name = a.mod_name) " +
                        " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and au.user_id ='");

                builder.append(ApplicationUtil.userId).append("' and a.edit_or_delete!= 'D' and c.full_name='")
                        .append(escapedCourseName).append("'" +
                        "  AND a.available_from > '");

                str5 = builder.append(startLimit).append("' ORDER BY a.available_till ASC").toString();

                System.out.println("the assignemnt future query is for assignment  module----> " + str5);

                assignGradedDetailList.addAll(isPresent ? (ArrayList<ArrayList<String>>) ApplicationUtil
                        .getInstance().selectListFromQuery(str5, context) :
                        assignFutureDetailList);

                quizBuilder = new StringBuilder();
                quizBuilder.append("SELECT  distinct q.name, q.available_from, q.available_till," +
                        "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," +
                        "q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name" +
                        ", q.cmid, q.id , q.duration ");

                quizBuilder.append(" FROM " + " quiz q ");
                quizBuilder.append(" join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id ");

                // The course filter uses mCourseName. The assignment query above uses courseName.
                quizBuilder.append("  WHERE " + " t.visible !=0 ").append(" and c.full_name=");
                quizBuilder.append("'").append(escapedSelectedCourse).append("'");
                quizBuilder.append(" ").append(" AND q.visible =1 AND q.available_from > '").append(startLimit);

                str = quizBuilder.append("' and q.edit_or_delete!= 'D' ORDER BY q.available_till ASC").toString();

            } else {
                // Student single-course future assignments, filtered by mCourseName and not by
                // edit_or_delete.
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus" +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment" +
                        ", grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks" +
                        ", am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id" +
                        "     " + "FROM activities a " + " join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) " +
                        "left join assignment_marks am ON (am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id)" +
                        " " + " left  join lock_module loc on(a.server_id =loc.lock_server_id " +
                        "and (loc.module_name = 'assignment'" + "OR loc.module_name = 'assign') ) " +
                        " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and au.user_id ='");

                builder.append(ApplicationUtil.userId);
                builder.append("' and c.full_name=");
                builder.append("'").append(escapedSelectedCourse);
                builder.append("'  AND a.available_from > '").append(startLimit);
                str5 = builder.append("' order by t.topic_server_id,a.sequence").toString();

                System.out.println("the assignemnt future query is for assignment  module----> " + str5);
                assignGradedDetailList.addAll((ArrayList<ArrayList<String>>) ApplicationUtil.getInstance()
                        .selectListFromQuery(str5, context));

                builder = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description," +
                        "q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," +
                        " qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message" +
                        ", q.course_id,q.resubmitflag,q.cmid," +
                        " q.mod_url, q.calender_uri, c.full_name FROM " + " quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id)" +
                        " left join lock_module loc on" +
                        "(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) " +
                        "   join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " +
                        "  WHERE " + " t.visible !=0 ").append(" and c.full_name=").append("'").append(escapedSelectedCourse);
                builder.append("'").append("  AND qu.user_id = '").append(ApplicationUtil.userId);

                str = builder.append("'  AND q.visible =1 AND q.available_from > '").append(startLimit)
                        .append("' order by t.topic_server_id, q.sequence").toString();
            }
            System.out.println("the quiz future query is for quiz module----> " + str);
            quizTotalList.addAll(!isPresent ? (ArrayList<ArrayList<String>>) ApplicationUtil
                    .getInstance().selectListFromQuery(str, context) :
                    quizFutureDetailList);
        }

        // The past window holds items where available_till < startLimit, which is strict. With
        // startLimit 1000, an item closing at 999 is past, and one closing at 1000 is present. An
        // item whose available_from is later than its available_till could match both the future
        // and past windows and appear twice. DISTINCT only removes duplicates within a single
        // query.
        ArrayList<ArrayList<String>> assignPastDetailList = new ArrayList();
        ArrayList<ArrayList<String>> quizzPastDetailsList = new ArrayList();
        String str11;
        // This again compares against the literal "All", not courseAll.
        if (courseName.equalsIgnoreCase("All")) {
            String str12;
            if (isTeacherApp) {
                // Teacher past assignments exclude rows marked 'D' in edit_or_delete, like the
                // other teacher queries.
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus" +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks" +
                        ",  sub.mod_name,au.submitted,au.graded , a.id ,a.cmid " +
                        " FROM activities a " + " join activities_users au ON(au.server_id = a.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name=ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name= grade.mod_name) " +
                        "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name = am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)" +
                        " " + " left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name) " +
                        " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and " + "a.edit_or_delete!='D' and au.user_id ='");

                builder.append(ApplicationUtil.userId).append("' AND  a.available_till < '").append(startLimit);

                builder.append("'");
                str5 = builder.append(" ORDER BY a.available_till ASC").toString();

                System.out.println("the assignemnt past query is for assignment all module----> " + str5);

                // Appended only when isPresent is true, so teacher calls never mix assignments and
                // quizzes.
                assignGradedDetailList.addAll(isPresent ? (ArrayList<ArrayList<String>>) ApplicationUtil.getInstance()
                        .selectListFromQuery(str5, context) :
                        assignPastDetailList);

                // The teacher quiz past query covers every visible quiz whose close time is before
                // startLimit, with no user filter.
                str12 = "SELECT  distinct q.name, q.available_from, q.available_till," +
                        "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," +
                        "q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name" +
                        ", q.cmid, q.id , q.duration " +
                        " FROM " + " quiz q  " + " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " +
                        "  WHERE " + " t.visible !=0 " + " AND q.visible =1 AND  q.available_till < '" +
                        startLimit + "' and q.edit_or_delete!= 'D' ORDER BY q.available_till ASC";

            } else {
                // Student past assignments have the same shape and ordering as the student present
                // and future queries.
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus" +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment" +
                        ", grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks" +
                        ", am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id" +
                        "     " + "FROM activities a " + " join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) " +
                        "left join assignment_marks am ON (am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id)" +
                        "  left  join lock_module loc on(a.server_id =loc.lock_server_id " +
                        "and (loc.module_name = 'assignment'" + "OR loc.module_name = 'assign') ) " +
                        " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and " + "au.user_id ='");

                builder.append(ApplicationUtil.userId).append("' AND  a.available_till < '").append(startLimit);

                str5 = builder.append("' order by t.topic_server_id,a.sequence").toString();

                System.out.println("the assignemnt past query is for assignment all module----> " + str5);
                // Appended whatever isPresent is, like every student assignment query.
                assignGradedDetailList.addAll((ArrayList<ArrayList<String>>) ApplicationUtil.getInstance()
                        .selectListFromQuery(str5, context));

                builder = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till," + "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," + " qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message" + ", q.course_id,q.resubmitflag,q.cmid, " + "q.mod_url, q.calender_uri, c.full_name" + " FROM " + " quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on" + "(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) " + "    join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " + "  WHERE " + " t.visible !=0 "
                        + " AND qu.user_id = '");
                // The split literal still produces q.available_till in the SQL.
                builder.append(ApplicationUtil.userId).append("'  AND q.visible =1 AND  q" + ".available_till < " + "'").append(startLimit);
                str12 = builder.append("' order by t.topic_server_id, q.sequence").toString();
            }
            System.out.println("the quiz past query is for quiz All  module----> " + str12);
            // Past quizzes are appended only when isPresent is false.
            quizTotalList.addAll(!isPresent ? (ArrayList<ArrayList<String>>) ApplicationUtil.getInstance()
                    .selectListFromQuery(str12, context) :
                    quizzPastDetailsList);
        } else {
            if (isTeacherApp) {
                // Teacher single-course past assignments, filtered by courseName and excluding
                // rows marked 'D'.
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus" +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id,c.full_name, ac.is_online_type,ac.is_file_type" +
                        " , am.user_marks, am.hightest_marks, am.avg_marks, sub.mod_name,au.submitted,au.graded ,a.id ,a.cmid" +
                        " FROM " + "activities a " + "JOIN " + "activities_users au " +
                        "ON (a.server_id = au.server_id and a.mod_name=au.mod_name) " +
                        "join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name = ac.mod_name) " +
                        "left JOIN assignment_grade_detail grade ON" + " (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) " +
                        " left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name = am.type) " +
                        "left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)" +
                        " " + " left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name ) " +
                        " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and a.edit_or_delete!='D' and" + " au.user_id ='");

                builder.append(ApplicationUtil.userId).append("' and c.full_name='").append(escapedCourseName)
                        .append("'  AND  a.available_till < '");

                str5 = builder.append(startLimit).append("' ORDER BY a.available_till ASC").toString();

                System.out.println("the assignemnt past query is for assignment  module----> " + str5);

                assignGradedDetailList.addAll(isPresent ? (ArrayList<ArrayList<String>>) ApplicationUtil
                        .getInstance().selectListFromQuery(str5, context) :
                        assignPastDetailList);

                quizBuilder = new StringBuilder();
                quizBuilder.append("SELECT  distinct q.name, q.available_from, q.available_till," +
                        "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," +
                        "q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name" +
                        ", q.cmid, q.id , q.duration ");
                quizBuilder.append(" FROM " + " quiz q  ");
                quizBuilder.append(" join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id ");
                quizBuilder.append("  WHERE " + " t.visible !=0 ").append(" and c.full_name=");
                // The past quiz filter uses mCourseName, the same as the present and future
                // teacher quiz queries.
                quizBuilder.append("'").append(escapedSelectedCourse).append("'");
                quizBuilder.append(" ").append(" AND q.visible =1 AND  q.available_till < '").append(startLimit);

                str11 = quizBuilder.append("' and q.edit_or_delete!= 'D' ORDER BY q.available_till ASC").toString();

            } else {
                // Student single-course past assignments, filtered by mCourseName.
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus" +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment" +
                        " , grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type" +
                        " , am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status" +
                        ", sub.mod_name,au.submitted,au.graded,sub.submit_user_id   " +
                        "FROM " + "activities a " + "JOIN " + "activities_users au " +
                        "ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id) " +
                        " left join assignment_marks am ON (am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id)" +
                        " " + " left  join lock_module loc on(a.server_id =loc.lock_server_id" +
                        " and (loc.module_name = 'assignment'" + "OR loc.module_name = 'assign') ) " +
                        " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and au.user_id ='");

                builder.append(ApplicationUtil.userId);
                builder.append("' and c.full_name='").append(escapedSelectedCourse);
                builder.append("'  AND  a.available_till < '").append(startLimit);
                str5 = builder.append("' order by t.topic_server_id,a.sequence").toString();

                System.out.println("the assignemnt past query is for assignment  module----> " + str5);
                assignGradedDetailList.addAll((ArrayList<ArrayList<String>>) ApplicationUtil.getInstance()
                        .selectListFromQuery(str5, context));

                // Student single-course past quizzes. Only quizzes with a quiz_user row for this
                // user are included.
                builder = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till," +
                        "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," +
                        " qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message" +
                        ", q.course_id,q.resubmitflag,q.cmid, " + "q.mod_url, q.calender_uri, c.full_name" +
                        " FROM " + " quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on" +
                        "(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) " +
                        "    join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " +
                        "  WHERE " + " t.visible !=0 ").append(" and c.full_name=").append("'").append(escapedSelectedCourse);
                builder.append("'").append("  AND qu.user_id = '").append(ApplicationUtil.userId);
                builder.append("'  AND q.visible =1 AND  q.available_till < '").append(startLimit);

                str11 = builder.append("' order by t.topic_server_id, q.sequence").toString();
            }
            System.out.println("the quiz past query is for quiz module----> " + str11);
            quizTotalList.addAll(!isPresent ? (ArrayList<ArrayList<String>>) ApplicationUtil
                    .getInstance().selectListFromQuery(str11, context) :
                    quizzPastDetailsList);
        }
        // The result is not sorted as a whole. All assignment rows come first (present, then
        // future, then past), then all quiz rows in the same window order. Within each window,
        // rows keep the order given by their query's ORDER BY. For teachers, isPresent leaves one
        // of the two groups empty.
        assignQuizSortedList.addAll(assignGradedDetailList);
        assignQuizSortedList.addAll(quizTotalList);
        return assignQuizSortedList;
    }
}
