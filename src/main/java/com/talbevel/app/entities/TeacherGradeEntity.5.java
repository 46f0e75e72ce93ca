package com.talbevel.app.entities;

import android.content.Context;
import android.database.DatabaseUtils;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Builds the grade list for one topic (mTopicId) and one user (ApplicationUtil.userId), reading
 * from the local database through context.
 */
public class TeacherGradeEntity
{
	public Context context;
	public String mTopicId;
	/**
	 * Returns all assignment rows first, then all quiz rows. Each group runs ongoing, then not yet
	 * started, then already over, and each query keeps its own order by topic and sequence.
	 * Assignment rows have 30 columns and quiz rows have 21. Both carry mod_name at index 7, so a
	 * reader can tell them apart before indexing further.
	 */
	public ArrayList<ArrayList<String>> getSortedQuizAssignmentGradeListForTopic(long oCurrentTime,
																				  int offset) throws Exception {
		StringBuilder stringBuilder ;
		ArrayList<ArrayList<String>> onGoingAssignmentList = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> onGoingQuizList = new ArrayList<ArrayList<String>>();

		ArrayList<ArrayList<String>> allOnGoingActivities = new ArrayList<ArrayList<String>>();
		// Ongoing activities first, then those not yet started, then those already over
		stringBuilder = new StringBuilder(
				 "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name    FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id)  left join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment')   join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  where a.visible !=0 and au.user_id =");
		// Both window bounds are inclusive, so an item whose available_from or available_till
		// equals oCurrentTime counts as ongoing. It then matches neither the later "> now" query
		// nor the "< now" query.
		stringBuilder.append(quote(ApplicationUtil.userId)).append("  AND a.available_from<='").append(oCurrentTime);
		stringBuilder.append("'  AND a.available_till>='").append(oCurrentTime).append("'  and t.topic_server_id =");
		String query  = stringBuilder.append(quote(mTopicId)).append("  order by t.topic_server_id,a.sequence").toString();

		// This list is extended in place with the upcoming and past rows below, so the ongoing
		// rows stay at its head.
		ArrayList<ArrayList<String>> assignmentList = ApplicationUtil.getInstance().selectListFromQuery(query,context);
			 // Unlike the assignment queries, the quiz queries filter on topic visibility
			 // (t.visible) and require q.visible = 1 exactly.
			 stringBuilder = new StringBuilder(
				 "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )   join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   WHERE  t.visible !=0  AND qu.user_id = ");
				// The quiz queries use the same inclusive time window as the assignment query
				// above. They must stay aligned with it, or items at the boundary would shift
				// between groups.
				stringBuilder.append(quote(ApplicationUtil.userId)).append("  AND q.visible =1 AND q.available_from<='").append(oCurrentTime);
				stringBuilder.append("'  AND q.available_till>='").append(oCurrentTime).append("' and t.topic_server_id =");
				query  = stringBuilder.append(quote(mTopicId)).append(" order by t.topic_server_id, q.sequence").toString();
			 ArrayList<ArrayList<String>> onGoingQuiz = ApplicationUtil.getInstance().selectListFromQuery(query,context);
		ArrayList<ArrayList<String>> assignmentListWithoutSDate = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> quizListWithoutSDate = new ArrayList<ArrayList<String>>();
		// This selects upcoming assignments (strictly after now). Its column list must match the
		// ongoing query's, because the rows are appended to the same list.
		query  = new StringBuilder().append(
				"SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment , grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name    FROM activities a join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name ) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment')  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  where a.visible !=0 and au.user_id =")
				.append(quote(ApplicationUtil.userId)).append(
				" AND a.available_from > '").append(oCurrentTime)
				.append("' and t.topic_server_id =").append(quote(mTopicId)).append(
				" order by t.topic_server_id,a.sequence").toString();
		// The freshly created list assigned above is replaced by the query result, so only the
		// result is used.
		assignmentListWithoutSDate = ApplicationUtil.getInstance().selectListFromQuery(query,context);
		// Appending after the ongoing rows gives the "not yet started" position in the order.
		assignmentList.addAll(assignmentListWithoutSDate);

		query  = new StringBuilder().append(
				"SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )  join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   WHERE  t.visible !=0   AND qu.user_id = ").append(quote(ApplicationUtil.userId)).append(
				"  AND q.visible =1 AND q.available_from > '").append(
				oCurrentTime).append("' and t.topic_server_id =").append(quote(mTopicId))
				.append(" order by t.topic_server_id, q.sequence").toString();
		// This keeps the quiz column layout identical to the ongoing quiz rows it is appended to.
		quizListWithoutSDate = ApplicationUtil.getInstance().selectListFromQuery(query,context);
		onGoingQuiz.addAll(quizListWithoutSDate);
		ArrayList<ArrayList<String>> assignmentListWithoutEDate = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> quizListWithoutEDate = new ArrayList<ArrayList<String>>();

		// This selects past assignments, whose available_till is strictly before now.
		query  = new StringBuilder().append(
				"SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name     FROM activities a  join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name ) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment' )  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  where a.visible !=0 and au.user_id =")
				.append(quote(ApplicationUtil.userId)).append(" AND  a.available_till < '").append(
				oCurrentTime).append("' and t.topic_server_id =").append(quote(mTopicId))
				.append(" order by t.topic_server_id,a.sequence").toString();
		assignmentListWithoutEDate = ApplicationUtil.getInstance().selectListFromQuery(query,context);
		// Past rows go last, after the upcoming ones.
		assignmentList.addAll(assignmentListWithoutEDate);
		query  = new StringBuilder().append(
				"SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )     join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   WHERE  t.visible !=0  AND qu.user_id = ").append(quote(ApplicationUtil.userId)).append(
				"  AND q.visible =1 AND  q.available_till < '").append(
				oCurrentTime).append("' and t.topic_server_id =").append(quote(mTopicId))
				.append(" order by t.topic_server_id, q.sequence").toString();
		// Past quizzes also use a strict bound, to match the past-assignment rule.
		quizListWithoutEDate = ApplicationUtil.getInstance().selectListFromQuery(query,context);
		onGoingQuiz.addAll(quizListWithoutEDate);
		onGoingAssignmentList.addAll(assignmentList);
		onGoingQuizList.addAll(onGoingQuiz);
		// Adding assignments before quizzes is what puts every assignment row ahead of every quiz
		// row in the result.
		allOnGoingActivities.addAll(onGoingAssignmentList);
		allOnGoingActivities.addAll(onGoingQuizList);
		return allOnGoingActivities;

	}

	/**
	 * Turns any value into a single-quoted SQL string literal with embedded quotes doubled.
	 * String.valueOf maps null to the text "null", which is then compared as the literal string
	 * 'null' instead of SQL NULL. Comparing against quoted values means ids are matched as text.
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

}
