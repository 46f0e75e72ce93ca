package com.talbevel.app.entities;

import android.content.Context;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

// Builds sorted lists of quiz and assignment grades for a teacher, filtered by course, topic and time window.
public class TeacherGradeEntity {
    /**
     * Used only as the database context passed to every SelectQueryOperation call. It must be set
     * before the method runs.
     */
    public Context context;

    /**
     * Returns one list. Assignment rows come first, in present, future and past order, followed by
     * quiz rows in the same order. Assignment rows have 27 columns and quiz rows have 20, so
     * callers must tell them apart by shape or by a mod_name column, not by column position alone.
     * The time windows are present (available_from <= current_time <= available_till), future
     * (available_from > current_time) and past (available_till < current_time). For example, with
     * current_time 1000, a row with from 900 and till 1000 is present, from 1001 is future, and
     * till 999 is past.
     */
    public ArrayList<ArrayList<String>> getSortedQuizAssignmentGradeListTeacherTopic(long current_time, String selectedItem, String serverId, String blockId, String modType) throws Exception {
        ArrayList<ArrayList<String>> arrayPresentList = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<String>> arrayFutureList = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<String>> arrayPastList = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<String>> getTeacherGradeListPresentAssignmentQuiz = new ArrayList<ArrayList<String>>();

        // Double single quotes so the values stay inside the SQL string literals
        if (selectedItem != null) {
            selectedItem = selectedItem.replace("'", "''");
        }
        if (serverId != null) {
            serverId = serverId.replace("'", "''");
        }
        if (blockId != null) {
            blockId = blockId.replace("'", "''");
        }

        // The block path is taken when either modType or blockId is non-null. If both are null,
        // the course path runs, and it calls selectedItem.equalsIgnoreCase, so selectedItem must
        // then be non-null.
        if ((modType != null) || blockId != null) {
            arrayPresentList = new ArrayList<ArrayList<String>>();
            arrayFutureList = new ArrayList<ArrayList<String>>();
            arrayPastList = new ArrayList<ArrayList<String>>();
            // Only this branch fetches assignments for a block. Every other value, including a
            // null modType with a set blockId, falls through to the quiz queries.
            if (modType == "assignment") {
                // The block_module join is a left join, but the WHERE clause requires
                // blockmod.block_id to equal blockId. An activity with no matching block_module
                // row for this topic therefore drops out. The lock_module join accepts both
                // 'assignment' and 'assign' module names.
                String Assignmentpresent = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id,  c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, sub.mod_name,au.submitted,au.graded, a.id, a.cmid   " +
                        "FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) join activities_config ac ON ("
                        + "ac.assignment_server_id = a.server_id)"
                        + " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) left join assignment_marks am ON "
                        + "(am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id) "
                        + " left join lock_module loc on(a.server_id =loc.lock_server_id  and (loc.module_name = 'assignment'OR loc.module_name = 'assign'))  "
                        + " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id "

                        + " left JOIN block_module blockmod ON (blockmod.activity_id = a.server_id and blockmod.topic_id='" + serverId + "' and t.topic_server_id='" + serverId + "' and blockmod.activity_type='assign' )" +
                        "where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "'  AND a.available_from<='" + current_time + "'  AND a.available_till>='" + current_time + "'  AND blockmod.block_id = '" + blockId + "' AND a.topic_server_id='" + serverId + "' and a.edit_or_delete!= 'D' order by t.topic_server_id,a.sequence";
                System.out.println("the assignemnt present query is for assignment all module----> " + Assignmentpresent);

                SelectQueryOperation Assignmentpresentdata = new SelectQueryOperation();
                // The present rows start the list. The later future and past queries append to it,
                // which sets the present, future, past order.
                arrayPresentList = Assignmentpresentdata.selectListFromQuery(Assignmentpresent, context);

                // This query has the same columns and joins as the present query. Only the time
                // condition differs: available_from > current_time.
                String futureAssignment = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks,sub.mod_name,au.submitted,au.graded , a.id , a.cmid   " +
                        "FROM activities a join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON ("
                        + "ac.assignment_server_id = a.server_id)"
                        + " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) left join assignment_marks am ON "
                        + "(am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id) "
                        + " left  join lock_module loc on(a.server_id =loc.lock_server_id and (loc.module_name = 'assignment'OR loc.module_name = 'assign'))"
                        + "  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id"

                        + " left JOIN block_module blockmod ON (blockmod.activity_id = a.server_id and blockmod.topic_id='" + serverId + "' and t.topic_server_id='" + serverId + "' and blockmod.activity_type='assign') where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "'  AND blockmod.block_id = '" + blockId + "'  and a.topic_server_id='" + serverId + "' AND a.available_from > '" + current_time + "' and a.edit_or_delete!= 'D' order by t.topic_server_id,a.sequence";
                System.out.println("the assignemnt future query is for assignment all module----> " + futureAssignment);
                SelectQueryOperation assignmentSubmitforming = new SelectQueryOperation();
                // Future assignments are appended to arrayPresentList, not kept in a separate
                // list. The caller sees one combined list.
                arrayPresentList.addAll(assignmentSubmitforming.selectListFromQuery(futureAssignment, context));

                // Past means available_till < current_time. A row whose till equals current_time
                // stays in the present set.
                String assignmentsubmissionyear = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks,  sub.mod_name,au.submitted,au.graded , a.id , a.cmid  " +
                        "FROM activities a  join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON ("
                        + "ac.assignment_server_id = a.server_id)"
                        + " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) left join assignment_marks am ON "
                        + "(am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id) "
                        + " left  join lock_module loc on(a.server_id =loc.lock_server_id and (loc.module_name = 'assignment'OR loc.module_name = 'assign') ) "
                        + " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id"

                        + " left JOIN block_module blockmod ON (blockmod.activity_id = a.server_id and blockmod.topic_id='" + serverId + "' and t.topic_server_id='" + serverId + "' and blockmod.activity_type='assign') where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "'  AND blockmod.block_id = '" + blockId + "'AND  a.available_till < '" + current_time + "' AND a.topic_server_id='" + serverId + "' and a.edit_or_delete!= 'D' order by t.topic_server_id,a.sequence";
                System.out.println("the assignemnt past query is for assignment all module----> " + assignmentsubmissionyear);
                SelectQueryOperation assignmentSubmitList = new SelectQueryOperation();
                arrayPresentList.addAll(assignmentSubmitList.selectListFromQuery(assignmentsubmissionyear, context));
            } else {

                // Quiz rows select cmid twice, at positions 14 and 18, so the row has 20 entries.
                // Consumers that index into the row depend on this exact column order.
                String QuizPresent = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid, q.id, q.duration FROM   quiz q  join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id"
                        + " left JOIN block_module blockmod ON (blockmod.activity_id = q.quiz_server_id and blockmod.topic_id='" + serverId + "' and t.topic_server_id='" + serverId + "' and blockmod.activity_type='quiz')  " +
                        " WHERE  t.visible !=0 AND q.visible =1 AND q.available_from<='" + current_time + "'  AND q.available_till>='" + current_time + "' AND blockmod.block_id = '" + blockId + "' and q.topic_id='" + serverId + "'and q.edit_or_delete!= 'D' order by t.topic_server_id, q.sequence";
                System.out.println("the quiz present query is for quiz for all module----> " + QuizPresent);
                SelectQueryOperation QuizPresentlist = new SelectQueryOperation();
                // Quiz results are collected separately and are appended after all assignment rows
                // when the method returns.
                getTeacherGradeListPresentAssignmentQuiz = QuizPresentlist.selectListFromQuery(QuizPresent, context);
                String QuizFuture = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid, q.id, q.duration FROM   quiz q   join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id"
                        + " left JOIN block_module blockmod ON (blockmod.activity_id = q.quiz_server_id and blockmod.topic_id='" + serverId + "' and t.topic_server_id='" + serverId + "' and blockmod.activity_type='quiz')  "
                        + "WHERE  t.visible !=0  AND q.visible =1 AND q.available_from > '" + current_time + "' AND blockmod.block_id = '" + blockId + "' and q.topic_id='" + serverId + "' and q.edit_or_delete!= 'D' order by t.topic_server_id, q.sequence";
                System.out.println("the quiz future query is for quiz All  module----> " + QuizFuture);
                SelectQueryOperation QuizFuturelist = new SelectQueryOperation();
                getTeacherGradeListPresentAssignmentQuiz.addAll(QuizFuturelist.selectListFromQuery(QuizFuture, context));

                String quizPresentPastList = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid, q.id, q.duration FROM  quiz q" +
                        " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id  " +
                        "left JOIN block_module blockmod ON (blockmod.activity_id = q.quiz_server_id and blockmod.topic_id='" + serverId + "' and t.topic_server_id='" + serverId + "' and blockmod.activity_type='quiz')" +
                        " WHERE  t.visible !=0  AND q.visible =1 AND  q.available_till < '" + current_time + "' AND blockmod.block_id = '" + blockId + "' and q.topic_id='" + serverId + "' and q.edit_or_delete!= 'D' order by t.topic_server_id, q.sequence";
                System.out.println("the quiz past query is for quiz All  module----> " + quizPresentPastList);
                SelectQueryOperation QuizpastList = new SelectQueryOperation();

                getTeacherGradeListPresentAssignmentQuiz.addAll(QuizpastList.selectListFromQuery(quizPresentPastList, context));
            }
        } else {
            arrayPresentList = new ArrayList<ArrayList<String>>();
            arrayFutureList = new ArrayList<ArrayList<String>>();
            arrayPastList = new ArrayList<ArrayList<String>>();
            // An "All" selection, in any letter case, drops the c.full_name course filter. Any
            // other value must equal the course full_name exactly.
            if (selectedItem.equalsIgnoreCase("All")) {
                // Unlike the future and past "All" queries below, this present query joins its
                // side tables on server_id alone, without also matching mod_name.
                String Assignmentpresent = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id,  c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, sub.mod_name,au.submitted,au.graded , a.id , a.cmid " +
                        "FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) join activities_config ac ON ("
                        + "ac.assignment_server_id = a.server_id)"
                        + " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) left join assignment_marks am ON "
                        + "(am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id) "
                        + " left join lock_module loc on(a.server_id =loc.lock_server_id  and (loc.module_name = 'assignment'OR loc.module_name = 'assign'))  "
                        + " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id "

                        + "where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' and a.edit_or_delete!= 'D' AND a.available_from<='" + current_time + "'  AND a.available_till>='" + current_time + "' AND a.topic_server_id='" + serverId + "' order by t.topic_server_id,a.sequence";
                System.out.println("the assignemnt present query is for assignment all module----> " + Assignmentpresent);
                SelectQueryOperation Assignmentpresentdata = new SelectQueryOperation();
                arrayPresentList = Assignmentpresentdata.selectListFromQuery(Assignmentpresent, context);
                String QuizPresent = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid, q.id , q.duration FROM   quiz q join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id  "
                        + " WHERE  t.visible !=0  AND q.visible =1 AND q.available_from<='" + current_time + "'  AND q.available_till>='" + current_time + "'and q.edit_or_delete!= 'D' and q.topic_id='" + serverId + "' order by t.topic_server_id, q.sequence";
                System.out.println("the quiz present query is for quiz for all module----> " + QuizPresent);
                SelectQueryOperation QuizPresentlist = new SelectQueryOperation();
                getTeacherGradeListPresentAssignmentQuiz = QuizPresentlist.selectListFromQuery(QuizPresent, context);
            } else {
                // For a specific course, every side table is also joined on mod_name, and
                // lock_module must match a.mod_name exactly rather than a fixed module name.
                String Assignmentpresent = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id,  c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, sub.mod_name,au.submitted,au.graded , a.id , a.cmid   " +
                        "FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name=au.mod_name) join activities_config ac ON ("
                        + "ac.assignment_server_id = a.server_id and ac.mod_name=a.mod_name)"
                        + " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name=a.mod_name ) left join assignment_marks am ON "
                        + "(am.activity_server_id = a.server_id and am.type=a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name=a.mod_name ) "
                        + " left  join lock_module loc on(a.server_id =loc.lock_server_id  and a.mod_name=loc.module_name ) "
                        + " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id "
                        + " where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' and c.full_name='" + selectedItem + "'  AND a.available_from<='" + current_time + "' and a.topic_server_id='" + serverId + "' and a.edit_or_delete!= 'D' AND a.available_till>='" + current_time + "' order by t.topic_server_id,a.sequence";
                System.out.println("the assignemnt present query is for assignemnt module----> " + Assignmentpresent);
                SelectQueryOperation Assignmentpresentdata = new SelectQueryOperation();
                arrayPresentList = Assignmentpresentdata.selectListFromQuery(Assignmentpresent, context);
                String QuizPresent = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid, q.id , q.duration  FROM   quiz q "
                        + " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id  "
                        + " WHERE  t.visible !=0  and c.full_name='" + selectedItem + "' AND q.visible =1 AND q.available_from<='" + current_time + "'  AND q.available_till>='" + current_time + "'  and q.topic_id='" + serverId + "' and q.edit_or_delete!= 'D' order by t.topic_server_id, q.sequence";
                System.out.println("the quiz present query is for quiz module----> " + QuizPresent);
                SelectQueryOperation QuizPresentlist = new SelectQueryOperation();
                getTeacherGradeListPresentAssignmentQuiz = QuizPresentlist.selectListFromQuery(QuizPresent, context);
            }
            // These two lists are reassigned here but never filled. All results go into
            // arrayPresentList and getTeacherGradeListPresentAssignmentQuiz.
            arrayFutureList = new ArrayList<ArrayList<String>>();
            arrayPastList = new ArrayList<ArrayList<String>>();
            // The "All" check is repeated for the future and past passes, so the course filter
            // stays consistent across all three time windows.
            if (selectedItem.equalsIgnoreCase("All")) {
                String futureAssignment = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks,sub.mod_name,au.submitted,au.graded , a.id, a.cmid   " +
                        "FROM activities a join activities_users au ON(a.server_id = au.server_id and au.mod_name=a.mod_name) join activities_config ac ON ("
                        + "ac.assignment_server_id = a.server_id and ac.mod_name=a.mod_name)"
                        + " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name=a.mod_name ) left join assignment_marks am ON "
                        + "(am.activity_server_id = a.server_id and am.type=a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name=a.mod_name) "
                        + " left  join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name=loc.module_name) "
                        + " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id "

                        + " where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' and a.topic_server_id='" + serverId + "' AND a.available_from > '" + current_time + "' and a.edit_or_delete!= 'D' order by t.topic_server_id,a.sequence";
                System.out.println("the assignemnt future query is for assignment all module----> " + futureAssignment);
                SelectQueryOperation assignmentSubmitforming = new SelectQueryOperation();
                // Future assignments follow the present ones in the same list.
                arrayPresentList.addAll(assignmentSubmitforming.selectListFromQuery(futureAssignment, context));
                String quizFuture = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid, q.id , q.duration FROM   quiz q "
                        + " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id  "
                        + " WHERE  t.visible !=0  AND q.visible =1 AND q.available_from > '" + current_time + "'  and q.topic_id='" + serverId + "' and q.edit_or_delete!= 'D' order by t.topic_server_id, q.sequence";
                System.out.println("the quiz future query is for quiz All  module----> " + quizFuture);
                SelectQueryOperation QuizFuturelist = new SelectQueryOperation();
                // Future quizzes follow the present quizzes.
                getTeacherGradeListPresentAssignmentQuiz.addAll(QuizFuturelist.selectListFromQuery(quizFuture, context));
            } else {
                String futureAssignment = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks,sub.mod_name,au.submitted,au.graded , a.id , a.cmid  " +
                        "FROM activities a join activities_users au ON(a.server_id = au.server_id and au.mod_name=a.mod_name) join activities_config ac ON ("
                        + "ac.assignment_server_id = a.server_id and ac.mod_name=a.mod_name)"
                        + " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name=a.mod_name ) left join assignment_marks am ON "
                        + "(am.activity_server_id = a.server_id and am.type=a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name=a.mod_name) "
                        + " left  join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name=loc.module_name) "
                        + " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id "
                        + " where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' and a.topic_server_id='" + serverId + "' and c.full_name='" + selectedItem + "'  AND a.available_from > '" + current_time + "'  and a.edit_or_delete!= 'D'order by t.topic_server_id,a.sequence";
                System.out.println("the assignemnt future query is for assignment  module----> " + futureAssignment);
                SelectQueryOperation assignmentSubmitforming = new SelectQueryOperation();
                arrayPresentList.addAll(assignmentSubmitforming.selectListFromQuery(futureAssignment, context));
                String quizFuture = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid, q.id , q.duration FROM  quiz q "
                        + " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id  "
                        + " WHERE  t.visible !=0  and c.full_name='" + selectedItem + "' AND q.visible =1 AND q.available_from > '" + current_time + "'  and q.topic_id='" + serverId + "' and q.edit_or_delete!= 'D' order by t.topic_server_id, q.sequence";
                System.out.println("the quiz future query is for quiz module----> " + quizFuture);
                SelectQueryOperation QuizFuturelist = new SelectQueryOperation();
                getTeacherGradeListPresentAssignmentQuiz.addAll(QuizFuturelist.selectListFromQuery(quizFuture, context));
            }
            arrayFutureList = new ArrayList<ArrayList<String>>();
            arrayPastList = new ArrayList<ArrayList<String>>();
            // The past pass appends last, so each group of rows ends with expired items.
            if (selectedItem.equalsIgnoreCase("All")) {
                String assignmentsubmissionyear = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks,  sub.mod_name,au.submitted,au.graded , a.id , a.cmid  "
                        + "FROM activities a  join activities_users au ON(au.server_id = a.server_id and au.mod_name=a.mod_name) join activities_config ac ON ("
                        + "ac.assignment_server_id = a.server_id and ac.mod_name=a.mod_name)"
                        + " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name=a.mod_name ) left join assignment_marks am ON "
                        + "(am.activity_server_id = a.server_id and am.type=a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name=a.mod_name) "
                        + " left  join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name=loc.module_name) "
                        + " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id "

                        + " where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' AND  a.available_till < '" + current_time + "' AND a.topic_server_id='" + serverId + "'and a.edit_or_delete!= 'D' order by t.topic_server_id,a.sequence";
                System.out.println("the assignemnt past query is for assignment all module----> " + assignmentsubmissionyear);
                SelectQueryOperation assignmentSubmitList = new SelectQueryOperation();
                // Past assignments are appended after the future ones.
                arrayPresentList.addAll(assignmentSubmitList.selectListFromQuery(assignmentsubmissionyear, context));
                String QuizPast = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid, q.id , q.duration FROM  quiz q  "
                        + " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id  "
                        + " WHERE  t.visible !=0  AND q.visible =1 AND  q.available_till < '" + current_time + "'  and q.topic_id='" + serverId + "' and q.edit_or_delete!= 'D' order by t.topic_server_id, q.sequence";
                System.out.println("the quiz past query is for quiz All  module----> " + QuizPast);
                SelectQueryOperation QuizpastList = new SelectQueryOperation();
                // Past quizzes are appended after the future quizzes.
                getTeacherGradeListPresentAssignmentQuiz.addAll(QuizpastList.selectListFromQuery(QuizPast, context));

            } else {
                String assignmentsubmissionyear = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks,  sub.mod_name,au.submitted,au.graded , a.id, a.cmid   "
                        + "FROM activities a  join activities_users au ON(au.server_id = a.server_id and au.mod_name=a.mod_name) join activities_config ac ON ("
                        + "ac.assignment_server_id = a.server_id and ac.mod_name=a.mod_name)"
                        + " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name=a.mod_name ) left join assignment_marks am ON "
                        + "(am.activity_server_id = a.server_id and am.type=a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name=a.mod_name) "
                        + " left  join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name=loc.module_name) "
                        + " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id "

                        + " where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' and c.full_name='" + selectedItem + "'  AND  a.available_till < '" + current_time + "' AND a.topic_server_id='" + serverId + "' and a.edit_or_delete!= 'D' order by t.topic_server_id,a.sequence";
                System.out.println("the assignemnt past query is for assignment  module----> " + assignmentsubmissionyear);
                SelectQueryOperation assignmentSubmitList = new SelectQueryOperation();
                arrayPresentList.addAll(assignmentSubmitList.selectListFromQuery(assignmentsubmissionyear, context));
                String QuizPast = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid, q.id, q.duration FROM  quiz q "
                        + " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id  " +
                        " WHERE  t.visible !=0  and c.full_name='" + selectedItem + "' AND q.visible =1 AND  q.available_till < '" + current_time + "'  and q.topic_id='" + serverId + "' and q.edit_or_delete!= 'D' order by t.topic_server_id, q.sequence";
                System.out.println("the quiz past query is for quiz module----> " + QuizPast);
                SelectQueryOperation QuizpastList = new SelectQueryOperation();
                getTeacherGradeListPresentAssignmentQuiz.addAll(QuizpastList.selectListFromQuery(QuizPast, context));
            }
        }
        // The result is a new list, so callers can modify it without touching the intermediate
        // lists. Assignments are added before quizzes, and empty query results simply add nothing.
        ArrayList<ArrayList<String>> getTeacherGradeList = new ArrayList<>();
        getTeacherGradeList.addAll(arrayPresentList);
        getTeacherGradeList.addAll(getTeacherGradeListPresentAssignmentQuiz);
        return getTeacherGradeList;


    }
}
