package com.talbevel.app.entities;

import android.content.Context;
import com.talbevel.app.util.ApplicationUtil;

import generated.outline.text.helper.TextOutline;
import java.util.ArrayList;

/**
 * Reads grade lists for quizzes and assignments from the local database. Each returned row is one
 * inner list whose strings follow the column order of its SELECT, so callers read fields by
 * position.
 */
public class TeacherGradeEntity {

	/**
	 * Must be set before any method runs, because every query passes it to selectListFromQuery.
	 */
	public Context context;

	// -------quiz assignment grade list for student---

	public ArrayList<ArrayList<String>> getQuizAssignmentGradeListByCourse(long currentDate, int presentFuturePast)
			throws Exception {

		// The list created here is replaced by the query result below.
		ArrayList<ArrayList<String>> temp = new ArrayList<ArrayList<String>>();

		// Both halves of the UNION select 19 columns, as UNION requires. A given position means
		// different things for assignment and quiz rows: position 5 is a.server_id in one and
		// q.mod_url in the other, and position 8 is a.resubmitflag in one and qu.my_attempt in the
		// other. The repeated a.visible columns only fill positions 12 to 16. The ORDER BY applies
		// to the whole union, so the two kinds of row mix, sorted by topic_server_id. Only the
		// quiz half is filtered by user.
		String query = "SELECT distinct a.name, a.available_from, a.available_till, a.description, a.type,"
				+ "a.server_id, a.topic_server_id, a.mod_name,  a.resubmitflag," + "loc.module_name, loc.is_access,"
				+ " loc.lock_message,a.visible,a.visible ,a.visible,a.visible,a.visible,a.mod_name ," + "t.topic_name"
				+ "       FROM activities a "
				+ " left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment')"
				+ " join topic t on t.topic_server_id=a.topic_server_id " + " where a.visible !=0 "
				+ " union SELECT  distinct q.name, q.available_from, q.available_till,q.description, "
				+ " q.type, q.mod_url,  q.total_attempt,q.mod_name, qu.my_attempt, q.duration, q.quiz_server_id, "
				+ "q.display_feedback,  loc.module_name, loc.is_access, loc.lock_message, t.topic_server_id,q.course_id,q.topic_name , q.cmid "
				+ "  FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) "
				+ "left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) "
				+ "  join topic t on q.topic_id=t.topic_server_id  " + " WHERE  t.visible !=0" + " and  qu.user_id = '"
				+ ApplicationUtil.userId + "'  AND q.visible =1 "
				+ " order by t.topic_server_id";
		// The log label, the query and System.out are passed to printConcatAndGetUtil. The query
		// then runs on the object it returns.
		temp = TextOutline.printConcatAndGetUtil("quiz list is loaded  present query is for quiz module----> ", query,
				System.out).selectListFromQuery(query, context);

		return temp;
	}

	// quiz assignment present detail for teacher

	public ArrayList<ArrayList<String>> getQuizAssignmentGradeListForTeacher(long currentDate, String courseName,
			String courseServerId, String activityId, String module) throws Exception {

		// The result is built in this order: assignments present, future and past, then quizzes
		// present, future and past. This holds only when module is null. Otherwise it holds one
		// kind of row.
		ArrayList<ArrayList<String>> presentFuturePast = new ArrayList<ArrayList<String>>();
		// These three lists are reassigned from query results, so the empty lists created here are
		// only placeholders.
		ArrayList<ArrayList<String>> present = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> future = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> past = new ArrayList<ArrayList<String>>();
		String query;

		// escape quotes so the values stay inside their SQL string literals
		courseName = courseName == null ? null : courseName.replace("'", "''");
		// Null stays null. Java string concatenation then writes it into the SQL as the text null
		// inside quotes.
		courseServerId = courseServerId == null ? null : courseServerId.replace("'", "''");
		activityId = activityId == null ? null : activityId.replace("'", "''");

		// A null module loads both assignments and quizzes for the topic. Any non-null module
		// other than "assignment" is treated as quiz.
		if (module != null) {
			// A case-sensitive match: "Assignment" goes to the quiz branch.
			if (module.equals("assignment")) {
				// With a null activityId, nothing is queried and the method returns an empty list.
				if (activityId != null) {
					// Assignment rows have 31 columns. Column 0 is assignment_end_date
					// (a.available_till), and column 30 is sub.mod_name. The WHERE test on
					// blockmod.block_id drops rows where the LEFT JOIN to block_module found no
					// match, so only assignments linked to block activityId are returned.
					// courseServerId is matched against both blockmod.topic_id and
					// t.topic_server_id.
					query = "SELECT distinct (a.available_till)assignment_end_date, a.name, a.available_from, a.available_till,"
							+ "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type,"
							+ " a.resubmitflag, au.is_submit, au.submitstatus," + "loc.module_name, loc.is_access, "
							+ "loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment,"
							+ " grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, "
							+ "am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,"
							+ "sub.submit_id,sub.status, sub.mod_name "
							+ "   FROM activities a"
							+ " JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name = au.mod_name)"
							+ " join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"

							+ " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id"
							+ "  and a.mod_name = grade.mod_name)"
							+ " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name)"
							+ " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)"

							+ " left  join lock_module loc on(a.server_id =loc.lock_server_id"
							+ "  and a.mod_name = loc.module_name)"
							+ "  join topic t on t.topic_server_id=a.topic_server_id "
							+ "join course c on c.course_server_id=t.course_server_id "

							+ "left JOIN block_module blockmod ON (blockmod.activity_id = a.server_id and blockmod.topic_id='"
							+ courseServerId + "'" + " " + "and t.topic_server_id='" + courseServerId + "' )"
							+ "  where   au.user_id ='" + ApplicationUtil.userId + "'" + " and c.full_name='" + courseName
							+ "' " + " AND blockmod.block_id = '" + activityId + "'"
							+ " order by t.topic_server_id,a.sequence";

					// present takes this result. The future and past rows are appended to it, so
					// it becomes the combined list.
					present = TextOutline.printConcatAndGetUtil(
							"the assignemnt present query is for assignemnt modulex----> ", query, System.out)
							.selectListFromQuery(query, context);

					// Has the same joins and filters as the present query above. Only whitespace
					// differs, so it returns the same rows.
					query = "SELECT distinct (a.available_till)assignment_end_date,a.name, a.available_from, a.available_till,"
							+ "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type,"
							+ " a.resubmitflag, au.is_submit, au.submitstatus," + "loc.module_name, loc.is_access, "
							+ "loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment,"
							+ " grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, "
							+ "am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,"
							+ "sub.submit_id,sub.status, sub.mod_name "
							+ "    FROM activities a "
							+ " join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name)"
							+ " join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
							+ " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name)"
							+ " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name)"
							+ " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) "
							+ " left  join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name )"
							+ "  join topic t on t.topic_server_id=a.topic_server_id "
							+ "join course c on c.course_server_id=t.course_server_id "

							+ "left JOIN block_module blockmod ON (blockmod.activity_id = a.server_id and blockmod.topic_id='"
							+ courseServerId + "'" + " " + "and t.topic_server_id='" + courseServerId + "' ) "
							+ "where  au.user_id ='" + ApplicationUtil.userId + "'" + " and c.full_name='" + courseName
							+ "' " + " " + "AND blockmod.block_id = '" + activityId + "'"
							+ " order by t.topic_server_id,a.sequence";

					future = TextOutline.printConcatAndGetUtil(
							"the assignemnt future query is for assignment  module----> ", query, System.out)
							.selectListFromQuery(query, context);
					// Future rows go after present rows, keeping each query's own topic and
					// sequence order.
					present.addAll(future);

					// Has the same filters as the two queries above.
					query = "SELECT distinct (a.available_till)assignment_end_date,a.name, a.available_from, a.available_till,"
							+ "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type,"
							+ " a.resubmitflag, au.is_submit, au.submitstatus,"
							+ "loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment ,"
							+ " grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type , am.user_marks,"
							+ " am.hightest_marks, am.avg_marks, grade.gradedby," + "sub.submit_id,sub.status, sub.mod_name "
							+ "  FROM activities a"
							+ " JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name = au.mod_name)"
							+ " join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
							+ " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) "
							+ " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name)"
							+ " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) "
							+ " left  join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name )"
							+ "  join topic t on t.topic_server_id=a.topic_server_id "
							+ "join course c on c.course_server_id=t.course_server_id "
							+ "left JOIN block_module blockmod ON (blockmod.activity_id = a.server_id and blockmod.topic_id='"
							+ courseServerId + "'" + " and t.topic_server_id='" + courseServerId + "')"
							+ "  where  au.user_id ='"
							+ ApplicationUtil.userId + "'" + " and c.full_name='" + courseName + "' "
							+ " AND   blockmod.block_id = '" + activityId + "'"
							+ " order by t.topic_server_id,a.sequence";

					past = TextOutline.printConcatAndGetUtil(
							"the assignemnt past query is for assignment  module----> ", query, System.out)
							.selectListFromQuery(query, context);

					// Past rows go last.
					present.addAll(past);
					// In this branch, presentFuturePast holds only assignment rows.
					presentFuturePast.addAll(present);
				}
			} else {
				// With a null activityId, the quiz branch also returns an empty list.
				if (activityId != null) {
					// quiz present----
					query = "SELECT  distinct (q.available_from)quiz_start_date,q.name, q.available_from, q.available_till,q.topic_name,q.description,"
							+ "q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,"
							+ "q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,"
							+ "q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name "
							+ "FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) "
							+ "left join lock_module loc on(q.quiz_server_id =loc.lock_server_id "
							+ " and loc.module_name = 'quiz')   "

							+ " join topic t on q.topic_id=t.topic_server_id "

							+ "join course c on t.course_server_id=c.course_server_id  "
							+ "left JOIN block_module blockmod ON (blockmod.activity_id = q.quiz_server_id ) "

							+ "WHERE   c.full_name='" + courseName + "'" + " and  q.topic_id='" + courseServerId + "'"

							+ "   AND qu.user_id = '" + ApplicationUtil.userId + "'  AND " + " blockmod.block_id = '"
									+ activityId + "' " + " order by t.topic_server_id, q.sequence";
					// Rows come back ordered by topic, then by q.sequence.
					present = TextOutline.printConcatAndGetUtil("the quiz present query is for quiz module----> ",
							query, System.out).selectListFromQuery(query, context);

					// for quiz Future

					query = "SELECT  distinct (q.available_from)quiz_start_date,q.name, q.available_from, q.available_till,q.topic_name,q.description,"
							+ "q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,"
							+ "q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,"
							+ "q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name "
							+ "FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) "
							+ "left join lock_module loc on(q.quiz_server_id =loc.lock_server_id "
							+ "and loc.module_name = 'quiz' )   "

							+ " join topic t on q.topic_id=t.topic_server_id "

							+ "join course c on t.course_server_id=c.course_server_id  "

							+ "left JOIN block_module blockmod ON (blockmod.activity_id = q.quiz_server_id) "
							+ "WHERE c.full_name='" + courseName + "'" + " and  q.topic_id='" + courseServerId + "'"

							+ "  AND qu.user_id = '" + ApplicationUtil.userId + "' AND blockmod.block_id = '"
							+ activityId + "'" + " order by t.topic_server_id, q.sequence";
					// Appended after the present quiz rows.
					future = TextOutline.printConcatAndGetUtil("the quiz future query is for quiz module----> ",
							query, System.out).selectListFromQuery(query, context);
					present.addAll(future);

					// quiz past----

					query = "SELECT  distinct (q.available_from)quiz_start_date,q.name, q.available_from, q.available_till,q.topic_name,q.description,"
							+ "q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,"
							+ "q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,"
							+ "q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name"
							+ " FROM  quiz q"
							+ " JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) "
							+ "left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id "
							+ "and loc.module_name = 'quiz' )    "

							+ " join topic t on q.topic_id=t.topic_server_id "

							+ "join course c on t.course_server_id=c.course_server_id  "

							+ "left JOIN block_module blockmod ON (blockmod.activity_id = q.quiz_server_id ) "
							+ "WHERE " + " c.full_name='" + courseName + "'" + "  AND  q.topic_id='" + courseServerId
							+ "' and qu.user_id = '" + ApplicationUtil.userId + "'  AND "
							+ " blockmod.block_id = '" + activityId + "'" + " order by t.topic_server_id, q.sequence";

					// The result is appended last, after present and future.
					past = TextOutline.printConcatAndGetUtil("the quiz past query is for quiz module----> ", query,
							System.out).selectListFromQuery(query, context);

					present.addAll(past);
					// In this branch, presentFuturePast holds only quiz rows.
					presentFuturePast.addAll(present);
				}
			}

		} else {
			// for assignment present
			query = "SELECT distinct (a.available_till)assignment_end_date,a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type,"
					+ " a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, "
					+ "grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, "
					+ "am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name  "
					+ "  FROM activities a"
					+ " JOIN activities_users au ON (a.server_id = au.server_id and au.mod_name = a.mod_name)"
					+ " join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"

					+ " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name)"
					+ " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name)"
					+ " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)"

					+ " left  join lock_module loc on(a.server_id =loc.lock_server_id"
					+ "  and a.mod_name = loc.module_name)" + "  join topic t on t.topic_server_id=a.topic_server_id "
					+ "join course c on c.course_server_id=t.course_server_id " + "where  a.topic_server_id='"
					+ courseServerId + "'" + " and  au.user_id ='" + ApplicationUtil.userId + "'" + " and c.full_name='"
					+ courseName + "' " + " AND  t.topic_server_id = '" + courseServerId + "'"
					+ " order by t.topic_server_id,a.sequence";

			// present is replaced here. The quiz section below reassigns it again, so assignment
			// rows must be copied into presentFuturePast first.
			present = TextOutline.printConcatAndGetUtil(
					"the assignemnt present query is for assignemnt modulex----> ", query, System.out)
					.selectListFromQuery(query, context);

			// assignment future--

			query = "SELECT distinct (a.available_till)assignment_end_date,a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type,"
					+ " a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, "
					+ "grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, "
					+ "c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,"
					+ "sub.submit_id,sub.status, sub.mod_name " + "    FROM activities a "
					+ " join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name)"
					+ " join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"

					+ " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name)"
					+ " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name)"
					+ " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) "

					+ " left  join lock_module loc on(a.server_id =loc.lock_server_id"
					+ " and a.mod_name = loc.module_name )" + "  join topic t on t.topic_server_id=a.topic_server_id "
					+ "join course c on c.course_server_id=t.course_server_id " + "where  a.topic_server_id='"
					+ courseServerId + "'" + " and  au.user_id ='" + ApplicationUtil.userId + "'" + " and c.full_name='"
					+ courseName + "' " + "  AND t.topic_server_id = '" + courseServerId + "'"
					+ " order by t.topic_server_id,a.sequence";

			// Future rows follow present rows.
			future = TextOutline.printConcatAndGetUtil("the assignemnt future query is for assignment  module----> ",
					query, System.out).selectListFromQuery(query, context);
			present.addAll(future);

			// assignment past

			query = "SELECT distinct (a.available_till)assignment_end_date,a.name, a.available_from, a.available_till,t.topic_name,"
					+ " a.description, a.server_id, a.topic_server_id, a.mod_name, a.type,"
					+ " a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, "
					+ "loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment , "
					+ "grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type , am.user_marks, am.hightest_marks, "
					+ "am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name"
					+ "   FROM activities a"
					+ " JOIN activities_users au ON (a.server_id = au.server_id and au.mod_name = a.mod_name)"
					+ " join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
					+ " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) "
					+ " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name)"
					+ " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) "
					+ " left  join lock_module loc on(a.server_id =loc.lock_server_id"
					+ " and a.mod_name = loc.module_name )" + "  join topic t on t.topic_server_id=a.topic_server_id "
					+ "join course c on c.course_server_id=t.course_server_id " + " where a.topic_server_id='"
					+ courseServerId + "'" + "  and au.user_id ='" + ApplicationUtil.userId + "'" + " and c.full_name='"
					+ courseName + "' " + " AND t.topic_server_id ='" + courseServerId + "'"
					+ " order by t.topic_server_id,a.sequence";

			past = TextOutline.printConcatAndGetUtil("the assignemnt past query is for assignment  module----> ", query,
					System.out).selectListFromQuery(query, context);
			// After this, present holds assignments in the order present, future, past.
			present.addAll(past);

			// Copies the assignment rows before present is reused for quizzes. Moving this after
			// the quiz queries would lose them.
			presentFuturePast.addAll(present);

			// for quiz present----

			query = "SELECT  distinct (q.available_from)quiz_start_date,q.name, q.available_from, q.available_till,q.topic_name,q.description,"
					+ "q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,"
					+ "q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,"
					+ "q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name"
					+ " FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id)"
					+ " left join lock_module loc on(q.quiz_server_id =loc.lock_server_id "
					+ " and loc.module_name = 'quiz')   " + " join topic t on q.topic_id=t.topic_server_id "
					+ "join course c on t.course_server_id=c.course_server_id "
					+ " WHERE  c.full_name='" + courseName + "'" + " AND  q.topic_id='" + courseServerId + "'  "
					+ " AND qu.user_id = '" + ApplicationUtil.userId + "'  AND t.topic_server_id = '" + courseServerId
					+ "'  order by t.topic_server_id, q.sequence";

			// present now holds only quiz rows.
			present = TextOutline.printConcatAndGetUtil("the quiz present query is for quiz module----> ", query,
					System.out).selectListFromQuery(query, context);

			// for quiz future----

			query = "SELECT  distinct (q.available_from)quiz_start_date,q.name, q.available_from, q.available_till,q.topic_name,q.description,"
					+ "q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,"
					+ "q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,"
					+ "q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name " + "FROM  quiz q "
					+ "JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id)"
					+ " left join lock_module loc on(q.quiz_server_id =loc.lock_server_id "
					+ "and loc.module_name = 'quiz' )   " + " join topic t on q.topic_id=t.topic_server_id "
					+ "join course c on t.course_server_id=c.course_server_id " + " WHERE  c.full_name='"
					+ courseName + "'" + " AND  q.topic_id='" + courseServerId + "' AND qu.user_id = '"
					+ ApplicationUtil.userId + "'" + "  AND t.topic_server_id = '" + courseServerId + "' "
					+ "order by t.topic_server_id, q.sequence";

			// Appended after the present quiz rows.
			future = TextOutline.printConcatAndGetUtil("the quiz future query is for quiz module----> ", query,
					System.out).selectListFromQuery(query, context);
			present.addAll(future);

			// for quiz over due----

			query = "SELECT  distinct (q.available_from)quiz_start_date,q.name, q.available_from, q.available_till,q.topic_name,q.description,"
					+ "q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,"
					+ "q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,"
					+ "q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name" + " FROM  quiz q "
					+ "JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id)"
					+ " left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id"
					+ " and loc.module_name = 'quiz' )    " + " join topic t on q.topic_id=t.topic_server_id "
					+ "join course c on t.course_server_id=c.course_server_id" + " WHERE  t.visible !=0"
					+ "  and c.full_name='" + courseName + "'" + " AND  q.topic_id='" + courseServerId + "'"
					+ "  AND qu.user_id = '" + ApplicationUtil.userId + "'  AND"
					+ " q.visible =1 AND  q.available_till < '" + currentDate + "'"
					+ " AND t.topic_server_id = '" + courseServerId + "'" + " order by t.topic_server_id, q.sequence";

			// The result is appended last.
			past = TextOutline.printConcatAndGetUtil("the quiz past query is for quiz module----> ", query,
					System.out).selectListFromQuery(query, context);
			present.addAll(past);
			// Quiz rows land after all assignment rows in the returned list.
			presentFuturePast.addAll(present);

		}

		// Never null. The list is empty when a non-null module is given with a null activityId, or
		// when no rows match.
		return presentFuturePast;
	}

}
