package com.talbevel.app.entities;

import android.content.Context;
import com.talbevel.app.util.ApplicationUtil;

import app.query.AppUtils;
import java.util.ArrayList;

/**
 * Builds the combined grade list of assignments and quizzes from the local database. The rows come
 * from three date windows, present, upcoming and past, and every value is returned as a string.
 */
public class TeacherGradeEntity {

	/**
	 * Overwritten at the start of each call from the package check, so any value set beforehand is
	 * ignored.
	 */
	public boolean isTeacherApp;
	/**
	 * Must be set before calling getSortedQuizAssignmentGradeListTeacher. It is used both for the
	 * package check and for every query.
	 */
	public Context context;
	/**
	 * Used as the course filter in several per-course queries in place of course_fullnameapi. When
	 * null, String.valueOf turns it into the text "null", and only a course with that exact full
	 * name would match.
	 */
	public String mCourseName;

	/*
	This method will fetch assignment & quiz from local for pending upcoming and past.
	course_name carries the block filter: "block_quiz" skips quizzes, "block_assignment" skips assignments (teacher app only).
	 */
	public ArrayList<ArrayList<String>> getSortedQuizAssignmentGradeListTeacher(
			long current_date ,String course_fullnameapi, String course_name) throws Exception {

		// Each list is reassigned by the present query and then extended by the upcoming and past
		// queries. If a present query is skipped, the list stays the empty one created here, so
		// addAll still works on it later.
		ArrayList<ArrayList<String>> finalassignmentlist = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> finalquizlist = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> finallist = new ArrayList<ArrayList<String>>();
		// The teacher app and the student app select different column sets. Teacher assignment
		// rows end with a.id and a.cmid. Student rows carry grade and submission columns plus
		// qu.my_attempt for quizzes. Rows from the two apps are therefore not interchangeable.
		isTeacherApp = ApplicationUtil.checkApplicationPackage(context);

		/*******************************************
		 * TO Fetch Assignment and Quiz List for Present Date
		 ********************************************    */
		if (course_fullnameapi.equalsIgnoreCase("All")) {
			if(isTeacherApp) {
				// The block filter applies only in the teacher branch. The student branch always
				// runs both the assignment and the quiz queries, whatever course_name holds.
				if (!course_name.equalsIgnoreCase("block_quiz")) {
					// Present window: available_from <= now <= available_till. A row whose bound
					// equals current_date exactly lands here, not in upcoming or past, so the
					// three windows never overlap. For example, with now = 100, from = 100 and
					// till = 150 is present, from = 101 is upcoming, and till = 99 is past.
					String query_ref_present = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id,  c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, sub.mod_name,au.submitted,au.graded , a.id , a.cmid  "
							+ "FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name=ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name=grade.mod_name) "
							+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name=am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)  left join lock_module loc on(a.server_id = loc.lock_server_id  and loc.module_name = a.mod_name)   "
							+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
							+ "where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' and a.edit_or_delete!= 'D' AND a.available_from<='" + current_date
							+ "'  AND a.available_till>='" + current_date + "' ORDER BY a.available_till ASC";

					// The date comparisons quote current_date as a string. They behave numerically
					// only as far as the stored columns and SQLite type affinity allow.
					finalassignmentlist = AppUtils.printConcatAndGetUtil("the assignemnt present query is for assignment all module----> ",query_ref_present,System.out).selectListFromQuery(query_ref_present, context);
				}
				if (!course_name.equalsIgnoreCase("block_assignment")) {
					String present_quiz_Querey_ref = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid, q.id , q.duration "
							+ "FROM   quiz q  join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
							+ "WHERE  t.visible !=0 AND q.edit_or_delete != 'D' AND q.visible =1 AND q.available_from<='" + current_date
							+ "'  AND q.available_till>='" + current_date + "' ORDER BY q.available_till ASC";

					finalquizlist = AppUtils.printConcatAndGetUtil("the quiz present query is for quiz for all module----> ",present_quiz_Querey_ref,System.out).selectListFromQuery(present_quiz_Querey_ref,
							context);
				}

			}
			else
			{
				// Student rows are ordered by topic and then by sequence, while teacher rows are
				// ordered by available_till. Because the windows are appended one after another,
				// the whole list is sorted only within each window.
				String query_ref_present = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id ,sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id   "
						+ "FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name=ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name= grade.mod_name ) "
						+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name = am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)  left join lock_module loc on(a.server_id =loc.lock_server_id  and loc.module_name = a.mod_name) "
						+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
						+ "where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "'  AND a.available_from<='" + current_date
						+ "'  AND a.available_till>='" + current_date + "' order by t.topic_server_id,a.sequence";

				finalassignmentlist = AppUtils.printConcatAndGetUtil("the assignemnt present query is for assignment all module----> ",query_ref_present,System.out).selectListFromQuery(query_ref_present, context);

				// The inner join on quiz_user restricts the result to quizzes that have a row for
				// the current user. The lock join is fixed to module_name 'quiz' rather than taken
				// from the row.
				String present_quiz_Querey_ref_var = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid "
						+ "FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )   "
						+ "join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
						+ "WHERE  t.visible !=0 AND q.edit_or_delete != 'D' AND qu.user_id = '" + ApplicationUtil.userId + "'  AND q.visible =1 AND q.available_from<='" + current_date
						+ "'  AND q.available_till>='" + current_date + "' order by t.topic_server_id, q.sequence";

				finalquizlist = AppUtils.printConcatAndGetUtil("the quiz present query is for quiz for all module----> ",present_quiz_Querey_ref_var,System.out).selectListFromQuery(present_quiz_Querey_ref_var,
							context);

			}
		}
		else
		{
			// In this per-course teacher branch, assignments are filtered by course_fullnameapi,
			// while quizzes are filtered by mCourseName.
			if (isTeacherApp) {
				if (!course_name.equalsIgnoreCase("block_quiz")) {
					// Single quotes in the course name are doubled so the value stays inside its
					// SQL string literal. For example, O'Neil becomes O''Neil.
					String query_ref_present = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id,  c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, sub.mod_name,au.submitted,au.graded , a.id , a.cmid  "
							+ "FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name=ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name= grade.mod_name) "
							+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name=am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name)  "
							+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
							+ "where a.visible !=0 and a.edit_or_delete!= 'D' and au.user_id ='" + ApplicationUtil.userId + "' and c.full_name='"
							+ course_fullnameapi.replace("'", "''") + "'  AND a.available_from<='" + current_date
							+ "'  AND a.available_till>='" + current_date + "' ORDER BY a.available_till ASC";

					finalassignmentlist = AppUtils.printConcatAndGetUtil("the assignemnt present query is for assignemnt module----> ",query_ref_present,System.out).selectListFromQuery(query_ref_present, context);
				}

				if (!course_name.equalsIgnoreCase("block_assignment")) {
					// The teacher quiz query has no quiz_user join, so it returns quizzes for all
					// users, not only those with a per-user record.
					String present_quiz_Querey_ref = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name , q.cmid , q.id ,q.duration "
							+ "FROM   quiz q join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
							+ "WHERE  t.visible !=0 and q.edit_or_delete!='D'  and c.full_name='" + String.valueOf(mCourseName).replace("'", "''")
							+ "'  AND q.visible =1 AND q.available_from<='" + current_date
							+ "'  AND q.available_till>='" + current_date + "' ORDER BY q.available_till ASC";

					finalquizlist = AppUtils.printConcatAndGetUtil("the quiz present query is for quiz module----> ",present_quiz_Querey_ref,System.out).selectListFromQuery(present_quiz_Querey_ref, context);
				}

			}
			else
			{
				// DISTINCT removes only rows that are identical in every selected column. Several
				// grade or submission rows for one activity still produce several result rows.
				String query_ref_present = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id     "
						+ "FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) "
						+ "left join assignment_marks am ON (am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id)  left  join lock_module loc on(a.server_id =loc.lock_server_id  and (loc.module_name = 'assignment'OR loc.module_name = 'assign'))  "
						+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
						+ "where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' and c.full_name='"
						+ String.valueOf(mCourseName).replace("'", "''") + "'  AND a.available_from<='" + current_date
						+ "'  AND a.available_till>='" + current_date + "' order by t.topic_server_id,a.sequence";

				finalassignmentlist = AppUtils.printConcatAndGetUtil("the assignemnt present query is for assignemnt module----> ",query_ref_present,System.out).selectListFromQuery(query_ref_present, context);

				String present_quiz_Querey_ref_var = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name , q.cmid "
						+ "FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left join lock_module loc on(q.quiz_server_id =loc.lock_server_id  and loc.module_name = 'quiz')    "
						+ "join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
						+ "WHERE  t.visible !=0 and q.edit_or_delete!='D'  and c.full_name='" + String.valueOf(mCourseName).replace("'", "''")
						+ "'   AND qu.user_id = '" + ApplicationUtil.userId + "'  AND q.visible =1 AND q.available_from<='" + current_date
						+ "'  AND q.available_till>='" + current_date + "' order by t.topic_server_id, q.sequence";

				finalquizlist = AppUtils.printConcatAndGetUtil("the quiz present query is for quiz module----> ",present_quiz_Querey_ref_var,System.out).selectListFromQuery(present_quiz_Querey_ref_var,
							context);
			}
		}
		/*******************************************
		 * TO Fetch Assignment and Quiz List for Future Date
		 ********************************************    */
		ArrayList<ArrayList<String>> upcominglist = new ArrayList<ArrayList<String>>();
		// Declared alongside upcominglist, but nothing in this method reads or fills either of
		// them.
		ArrayList<ArrayList<String>> upcominglistresulteset = new ArrayList<ArrayList<String>>();

		// Upcoming window: available_from is strictly after current_date.
		if (course_fullnameapi.equalsIgnoreCase("All")) {
				if (isTeacherApp) {
					if (!course_name.equalsIgnoreCase("block_quiz")) {
						String query_ref_upcoming = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks,sub.mod_name,au.submitted,au.graded , a.id ,a.cmid "
								+ "FROM activities a join activities_users au ON(au.server_id = a.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name=ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name= grade.mod_name) "
								+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name=am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name)  "
								+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
								+ "where a.visible !=0 and a.edit_or_delete!= 'D' and au.user_id ='" + ApplicationUtil.userId + "' AND a.available_from > '" + current_date + "' ORDER BY a.available_till ASC";

						// The upcoming results are appended after the present ones, so the present
						// rows keep their place at the head of each list.
						finalassignmentlist.addAll(AppUtils.printConcatAndGetUtil("the assignemnt future query is for assignment all module----> ", query_ref_upcoming, System.out).selectListFromQuery(query_ref_upcoming, context));
					}
					if (!course_name.equalsIgnoreCase("block_assignment")) {
						String featurequiz = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name , q.cmid,  q.id , q.duration "
								+ "FROM   quiz q  join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
								+ "WHERE  t.visible !=0 and q.edit_or_delete!= 'D' AND q.visible =1 AND q.available_from > '" + current_date +
								"' ORDER BY q.available_till ASC";
						finalquizlist.addAll(AppUtils.printConcatAndGetUtil("the quiz future query is for quiz All  module----> ", featurequiz, System.out).selectListFromQuery(featurequiz, context));
					}

				} else {
					String query_ref_upcoming = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment , grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id  "
							+ "FROM activities a join activities_users au ON(au.server_id = a.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name=ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) "
							+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name=am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name)  "
							+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
							+ "where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' AND a.available_from > '" + current_date + "' order by t.topic_server_id,a.sequence";

					finalassignmentlist.addAll(AppUtils.printConcatAndGetUtil("the assignemnt future query is for assignment all module----> ",query_ref_upcoming,System.out).selectListFromQuery(query_ref_upcoming, context));

					String featurequiz = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name , q.cmid "
							+ "FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id ) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )  "
							+ "join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
							+ "WHERE  t.visible !=0 and q.edit_or_delete!= 'D'  AND qu.user_id = '" + ApplicationUtil.userId + "'  AND q.visible =1 AND q.available_from > '"
							+ current_date + "' order by t.topic_server_id, q.sequence";

					finalquizlist.addAll(AppUtils.printConcatAndGetUtil("the quiz future query is for quiz All  module----> ", featurequiz, System.out).selectListFromQuery(featurequiz, context));

				}
			} else {
				if (isTeacherApp) {
					if (!course_name.equalsIgnoreCase("block_quiz")) {
						// Teacher upcoming query for a single course. Its columns match the other
						// teacher assignment queries, so rows from all three windows share one
						// layout.
						String query_ref_upcoming = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id,  c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks,  sub.mod_name,au.submitted,au.graded , a.id , a.cmid  "
								+ "FROM activities a  join activities_users au ON(au.server_id = a.server_id  and a.mod_name = au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name = ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) "
								+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name = am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)  left  join lock_module loc on (a.server_id =loc.lock_server_id and loc.module_name = a.server_id)  "
								+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
								+ "where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' and a.edit_or_delete!= 'D' and c.full_name='" + course_fullnameapi.replace("'", "''") +
								"'  AND a.available_from > '" + current_date + "' ORDER BY a.available_till ASC";

						finalassignmentlist.addAll(AppUtils.printConcatAndGetUtil("the assignemnt future query is for assignment  module----> ", query_ref_upcoming, System.out).selectListFromQuery(query_ref_upcoming, context));
					}
					if (!course_name.equalsIgnoreCase("block_assignment")) {
						String quiz_assignment_upcoming = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt ,q.display_feedback,  q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid, q.id , q.duration "
								+ "FROM  quiz q  join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
								+ "WHERE  t.visible !=0 and q.edit_or_delete!='D' and c.full_name='" + String.valueOf(mCourseName).replace("'", "''") + "'  AND q.visible =1 AND q.available_from > '" + current_date +
								"' ORDER BY q.available_till ASC";
						finalquizlist.addAll(AppUtils.printConcatAndGetUtil("the quiz future query is for quiz module----> ", quiz_assignment_upcoming, System.out).selectListFromQuery(quiz_assignment_upcoming, context));
					}

				} else {
					// The student upcoming query filters by mCourseName, as the student present
					// query does.
					String query_ref_upcoming = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id     "
							+ "FROM activities a  join activities_users au ON(au.server_id = a.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name=ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name= grade.mod_name) "
							+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name = am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name )  "
							+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
							+ "where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' and c.full_name='" + String.valueOf(mCourseName).replace("'", "''") +
							"'  AND a.available_from > '" + current_date + "' order by t.topic_server_id,a.sequence";

					finalassignmentlist.addAll(AppUtils.printConcatAndGetUtil("the assignemnt future query is for assignment  module----> ",query_ref_upcoming,System.out).selectListFromQuery(query_ref_upcoming, context));

					String quiz_assignment_upcoming = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid "
							+ "FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )    "
							+ "join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
							+ "WHERE  t.visible !=0 and q.edit_or_delete!='D' and c.full_name='" + String.valueOf(mCourseName).replace("'", "''") + "'  AND qu.user_id = '" + ApplicationUtil.userId +
							"'  AND q.visible =1 AND q.available_from > '" + current_date + "' order by t.topic_server_id, q.sequence";
					finalquizlist.addAll(AppUtils.printConcatAndGetUtil("the quiz future query is for quiz module----> ", quiz_assignment_upcoming, System.out).selectListFromQuery(quiz_assignment_upcoming, context));
				}
			}

		/*******************************************
		 * TO Fetch Assignment and Quiz List for Past Date
		 ********************************************    */
		ArrayList<ArrayList<String>> pastlist = new ArrayList<ArrayList<String>>();
		// Declared alongside pastlist, but nothing in this method reads or fills either of them.
		ArrayList<ArrayList<String>> pastlistresulteset = new ArrayList<ArrayList<String>>();

		// Past window: available_till is strictly before current_date.
		if (course_fullnameapi.equalsIgnoreCase("All")) {
				if (isTeacherApp) {
					if (!course_name.equalsIgnoreCase("block_quiz")) {
						// The teacher past query keeps the edit_or_delete != 'D' exclusion used by
						// the other teacher assignment queries. The student assignment queries do
						// not apply this condition.
						String query_ref_past = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks,  sub.mod_name,au.submitted,au.graded , a.id ,a.cmid  "
								+ "FROM activities a  join activities_users au ON(au.server_id = a.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name=ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name= grade.mod_name) "
								+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name = am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name)  "
								+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
								+ "where a.visible !=0 and a.edit_or_delete!='D' and au.user_id ='" + ApplicationUtil.userId + "' AND  a.available_till < '" + current_date +
								"' ORDER BY a.available_till ASC";

						finalassignmentlist.addAll(AppUtils.printConcatAndGetUtil("the assignemnt past query is for assignment all module----> ", query_ref_past, System.out).selectListFromQuery(query_ref_past, context));

					}
					if (!course_name.equalsIgnoreCase("block_assignment")) {

						// The teacher past quiz rows carry q.id and q.duration last, the same
						// layout as the teacher present and upcoming quiz rows.
						String query_ref_past_qz = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid, q.id , q.duration "
								+ "FROM  quiz q    join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
								+ "WHERE  t.visible !=0 and q.edit_or_delete!='D'AND q.visible =1 AND  q.available_till < '" + current_date +
								"' ORDER BY q.available_till ASC";

						finalquizlist.addAll(AppUtils.printConcatAndGetUtil("the quiz past query is for quiz All  module----> ", query_ref_past_qz, System.out).selectListFromQuery(query_ref_past_qz, context));
					}
				} else {
					String query_ref_past = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id     "
							+ "FROM activities a  join activities_users au ON(au.server_id = a.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name = ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) "
							+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name = am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name )  "
							+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
							+ "where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' AND  a.available_till < '" + current_date +
							"' order by t.topic_server_id,a.sequence";

					finalassignmentlist.addAll(AppUtils.printConcatAndGetUtil("the assignemnt past query is for assignment all module----> ",query_ref_past,System.out).selectListFromQuery(query_ref_past, context));

					String query_ref_past_qz = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid "
							+ "FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )     "
							+ "join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
							+ "WHERE  t.visible !=0 and q.edit_or_delete!='D'  AND qu.user_id = '" + ApplicationUtil.userId + "'  AND q.visible =1 AND  q.available_till < '" + current_date + "' order by t.topic_server_id, q.sequence";

					finalquizlist.addAll(AppUtils.printConcatAndGetUtil("the quiz past query is for quiz All  module----> ",query_ref_past_qz,System.out).selectListFromQuery(query_ref_past_qz, context));
				}
			} else {
				if (isTeacherApp) {
					if (!course_name.equalsIgnoreCase("block_quiz")) {
						// For teachers, the past assignment query for a single course filters by
						// course_fullnameapi, and the quiz query below filters by mCourseName.
						String query_ref_past = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id,c.full_name, ac.is_online_type,ac.is_file_type , am.user_marks, am.hightest_marks, am.avg_marks, sub.mod_name,au.submitted,au.graded ,a.id ,a.cmid "
								+ "FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name = ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name)  "
								+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name = am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name )  "
								+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
								+ "where a.visible !=0 and a.edit_or_delete!='D' and au.user_id ='" + ApplicationUtil.userId + "' and c.full_name='" + course_fullnameapi.replace("'", "''") + "'  AND  a.available_till < '" + current_date + "' ORDER BY a.available_till ASC";

						finalassignmentlist.addAll(AppUtils.printConcatAndGetUtil("the assignemnt past query is for assignment  module----> ", query_ref_past, System.out).selectListFromQuery(query_ref_past, context));
					}
					if (!course_name.equalsIgnoreCase("block_assignment")) {

						String query_ref_past_quiz = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid, q.id, q.duration "
								+ "FROM  quiz q  join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
								+ "WHERE  t.visible !=0 and q.edit_or_delete!='D'  and c.full_name='" + String.valueOf(mCourseName).replace("'", "''") + "' AND q.visible =1 AND  q.available_till < '" + current_date + "' ORDER BY q.available_till ASC";

						finalquizlist.addAll(AppUtils.printConcatAndGetUtil("the quiz past query is for quiz module----> ", query_ref_past_quiz, System.out).selectListFromQuery(query_ref_past_quiz, context));
					}

				} else {
					// The student past query for a single course, appended after the present and
					// upcoming student rows.
					String query_ref_past = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment , grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type , am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id   "
							+ "FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name = ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name)  "
							+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name = am.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name )  "
							+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
							+ "where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' and c.full_name='" + String.valueOf(mCourseName).replace("'", "''") + "'  AND  a.available_till < '" + current_date +
							"' order by t.topic_server_id,a.sequence";

					finalassignmentlist.addAll(AppUtils.printConcatAndGetUtil("the assignemnt past query is for assignment  module----> ",query_ref_past,System.out).selectListFromQuery(query_ref_past, context));

					String query_ref_past_quiz = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid "
							+ "FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )     "
							+ "join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
							+ "WHERE  t.visible !=0 and q.edit_or_delete!='D'  and c.full_name='" + String.valueOf(mCourseName).replace("'", "''") + "'  AND qu.user_id = '" + ApplicationUtil.userId +
							"'  AND q.visible =1 AND  q.available_till < '" + current_date + "' order by t.topic_server_id, q.sequence";

					finalquizlist.addAll(AppUtils.printConcatAndGetUtil("the quiz past query is for quiz module----> ",query_ref_past_quiz,System.out).selectListFromQuery(query_ref_past_quiz, context));
	}
	}

		// Every assignment row comes before every quiz row, whatever their dates. Callers that
		// tell rows apart by position or by column count depend on this order.
		finallist.addAll(finalassignmentlist);
		// Quiz rows are appended last. Their columns differ from the assignment rows, so each
		// row's layout depends on where it falls in the list.
		finallist.addAll(finalquizlist);
		return finallist;
	}
}
