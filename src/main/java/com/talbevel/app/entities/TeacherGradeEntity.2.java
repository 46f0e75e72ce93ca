package com.talbevel.app.entities;

import android.content.Context;
import com.talbevel.app.db.QueryUtil;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;

public class TeacherGradeEntity {
	/**
	 * Must be set before getQuizAssignmentGradeList is called, because every query passes it to
	 * QueryUtil.
	 */
	public Context context;

	// Builds the quiz and assignment grade rows of a topic, or of a block when
	// a module name is chosen. Each kind is fetched as present, future and past
	// rows, and the rows are returned in that order.
	public ArrayList<ArrayList<String>> getQuizAssignmentGradeList(
			long date, String receivedModuleName, String serverTopicId,
			String serverBlockId, String chooseModuleName) throws Exception {
		// The result is a flat list of rows. Each inner list is one result row, and the column
		// layout differs between assignment rows and quiz rows, so callers must tell them apart by
		// position or by the branch taken.
		ArrayList<ArrayList<String>> mainLists = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> allDataFetchedThree = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> allDataFetchedOne = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> allDataFetchedTwo = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> allDataFetchedFour = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> allDataFetchedFive = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> allDataFetchedSix = new ArrayList<ArrayList<String>>();
		// Only these three values are quote-escaped before being spliced into the SQL; the date is
		// a long, so it cannot carry a quote. A null value stays null, and string concatenation
		// then writes it as the text null, which matches no id.
		receivedModuleName = escapeLiteral(receivedModuleName);
		serverTopicId = escapeLiteral(serverTopicId);
		serverBlockId = escapeLiteral(serverBlockId);
		// With a chosen module, only one kind is returned: "assignment" gives assignment rows, and
		// any other non-null value gives quiz rows. With no chosen module, both kinds are
		// returned, assignments first.
		if (chooseModuleName != null) {
			if ("assignment".equals(chooseModuleName)) {
				// With no block id, this branch adds nothing, so the result is empty.
				if (serverBlockId != null) {
					// The teacher app also reads the submitting user and the activity id.
					if (ApplicationConstant.APP_NAME.equalsIgnoreCase("teacher")) {
						// This query selects 34 columns, ending with grade.timecreated,
						// grade.submit_user_id and a.id. The non-teacher queries stop at
						// grade.timecreated (32 columns), so readers of the extra columns must
						// check the app name too.
						String strTeacherQuery = "SELECT distinct (a.available_till)assignment_end_date, a.name, a.available_from, "
								+ "a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type,"
								+ " a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id,"
								+ " grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,"
								+ "ac.is_file_type,"
								+ " am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name ,"
								+ " grade.timecreated ,grade.submit_user_id , a.id"
								+ " FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name = au.mod_name) join"
								+ " activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left JOIN"
								+ " assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id  and a.mod_name = grade.mod_name)"
								+ " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left"
								+ " join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) left  join"
								+ " lock_module loc on(a.server_id =loc.lock_server_id  and a.mod_name = loc.module_name)  join topic t on t.topic_server_id=a.topic_server_id join course c on"
								+ " c.course_server_id=t.course_server_id left JOIN block_module blockmod ON (blockmod.activity_id = a.server_id and blockmod.topic_id='"
								+ serverTopicId
								+ "'"
								+ " and t.topic_server_id='"
								+ serverTopicId
								+ "' ) "
								+ " where  a.visible !=0 and au.user_id ='"
								+ ApplicationUtil.userId
								+ "' and c.full_name='"
								+ receivedModuleName
								+ "'  AND a.available_from<='"
								+ date
								+ "'  "
								+ "AND a.available_till>='"
								+ date
								+ "'"
								+ " AND blockmod.block_id = '"
								+ serverBlockId
								+ "' order by t.topic_server_id,a.sequence";
						// Prints the full SQL, including the user id, to standard output.
						System.out.println("the assignemnt present query is for assignemnt modulex----> "
								+ strTeacherQuery);
						allDataFetchedOne = new QueryUtil().selectListFromQuery(strTeacherQuery, context);

						// "Future" means available_from > date. It does not test available_till,
						// so the future and past sets stay disjoint only while from <= till.
						String strFutureDateQuery = "SELECT distinct (a.available_till)assignment_end_date,a.name, a.available_from, a.available_till,t.topic_name, "
								+ "a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,"
								+ "loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, "
								+ "grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,"
								+ "ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, "
								+ "sub.mod_name  , grade.timecreated ,grade.submit_user_id , a.id "
								+ "  FROM activities a  join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name) "
								+ "join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
								+ " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name)"
								+ " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) "
								+ "left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) "
								+ " left  join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name )  join topic t on "
								+ "t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id left JOIN block_module blockmod ON "
								+ "(blockmod.activity_id = a.server_id and blockmod.topic_id='"
								+ serverTopicId
								+ "' and t.topic_server_id='"
								+ serverTopicId
								+ "' ) where "
								+ " a.visible !=0 and au.user_id ='"
								+ ApplicationUtil.userId
								+ "' and c.full_name='"
								+ receivedModuleName
								+ "'  AND a.available_from > '" + date + "' AND blockmod.block_id = '" + serverBlockId
								+ "' order by t.topic_server_id,a.sequence";

						System.out.println("the assignemnt future query is for assignment "
								+ " module----> " + strFutureDateQuery);

						allDataFetchedTwo = new QueryUtil().selectListFromQuery(
								strFutureDateQuery, context);

						// "Past" means available_till < date. Together with the two queries above,
						// every activity with from <= till falls into exactly one of present,
						// future or past.
						String strLastDateQuery = "SELECT distinct (a.available_till)assignment_end_date,a.name, a.available_from, a.available_till,t.topic_name, "
								+ "a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,"
								+ "loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, "
								+ "grade.grade, grade.gradedon, grade.feedbackcomment , grade.gradingstatus, c.full_name, ac.is_online_type,"
								+ "ac.is_file_type , am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, "
								+ "sub.mod_name  , grade.timecreated ,grade.submit_user_id , a.id "
								+ "  FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name = au.mod_name) "
								+ "join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
								+ " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) "
								+ " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) "
								+ "left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) "
								+ " left  join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name )  join topic t on "
								+ "t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id left JOIN block_module blockmod ON "
								+ "(blockmod.activity_id = a.server_id and blockmod.topic_id='"
								+ serverTopicId
								+ "' and t.topic_server_id='"
								+ serverTopicId
								+ "')  where  a.visible !=0 and au.user_id ='"
								+ ApplicationUtil.userId
								+ "' and c.full_name='"
								+ receivedModuleName
								+ "'  AND  a.available_till < '"
								+ date
								+ "' AND blockmod.block_id = '"
								+ serverBlockId
								+ "' order by t.topic_server_id,a.sequence";

						System.out.println("the assignemnt past query is for assignment "
								+ " module----> " + strLastDateQuery);
						allDataFetchedThree = new QueryUtil().selectListFromQuery(strLastDateQuery, context);

					} 

					else {
						// Unlike the teacher query, this one also requires
						// blockmod.activity_type='assign'. The teacher query can therefore return
						// block entries of other activity types whose ids match an assignment.
						String strTeacherQuery = "SELECT distinct (a.available_till)assignment_end_date, a.name, a.available_from, "
								+ "a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, "
								+ "grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name "
								+ ", grade.timecreated " + "  FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name = au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id  and a.mod_name = grade.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON "
								+ "(sub.server_id = a.server_id and sub.mod_name = a.mod_name) left  join lock_module loc on(a.server_id =loc.lock_server_id  and a.mod_name = loc.module_name) "
								+ " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id left JOIN block_module blockmod ON "
								+ "(blockmod.activity_id = a.server_id and blockmod.topic_id='"
								+ serverTopicId
								+ "' and t.topic_server_id='"
								+ serverTopicId
								+ "' )  "
								+ "where  a.visible !=0 and au.user_id ='"
								+ ApplicationUtil.userId
								+ "' and c.full_name='"
								+ receivedModuleName
								+ "'  AND a.available_from<='" + date + "'  AND a.available_till>='" + date + "' AND blockmod.block_id = '" + serverBlockId + "' and blockmod.activity_type='assign' order by t.topic_server_id,a.sequence";
						
						System.out.println("the assignemnt present query is for assignemnt modulex----> "
								+ strTeacherQuery);
						allDataFetchedOne = new QueryUtil().selectListFromQuery(strTeacherQuery, context);
						
						String strFutureDateQuery = "SELECT distinct (a.available_till)assignment_end_date,a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,"
								+ "loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, "
								+ "grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name  , grade.timecreated    FROM activities a  join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name )  join topic t on t.topic_server_id=a.topic_server_id join course c on "
								+ "c.course_server_id=t.course_server_id left JOIN block_module blockmod ON (blockmod.activity_id = a.server_id and blockmod.topic_id='"
								+ serverTopicId
								+ "' and t.topic_server_id='"
								+ serverTopicId
								+ "' ) where  a.visible !=0 and au.user_id ='"
								+ ApplicationUtil.userId
								+ "' and c.full_name='"
								+ receivedModuleName
								+ "'  AND a.available_from > '"
								+ date
								+ "' AND blockmod.block_id = '"
								+ serverBlockId
								+ "' and blockmod.activity_type='assign' order by t.topic_server_id,a.sequence";
						
						System.out.println("the assignemnt future query is for assignment "
								+ " module----> " + strFutureDateQuery);
						allDataFetchedTwo = new QueryUtil().selectListFromQuery(strFutureDateQuery, context);
						
						String strLastDateQuery = "SELECT distinct (a.available_till)assignment_end_date,a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,"
								+ "loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, "
								+ "grade.grade, grade.gradedon, grade.feedbackcomment , grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type , am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name  , grade.timecreated    FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name = au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name)  left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name )  join topic t on t.topic_server_id=a.topic_server_id join course c on "
								+ "c.course_server_id=t.course_server_id left JOIN block_module blockmod ON (blockmod.activity_id = a.server_id and blockmod.topic_id='"
								+ serverTopicId
								+ "' and t.topic_server_id='"
								+ serverTopicId
								+ "')  where  a.visible !=0 and au.user_id ='"
								+ ApplicationUtil.userId
								+ "' and c.full_name='"
								+ receivedModuleName
								+ "'  AND  a.available_till < '"
								+ date
								+ "' AND blockmod.block_id = '"
								+ serverBlockId
								+ "' and blockmod.activity_type='assign' order by t.topic_server_id,a.sequence";
						
						System.out.println("the assignemnt past query is for assignment "
								+ " module----> " + strLastDateQuery);
						allDataFetchedThree = new QueryUtil().selectListFromQuery(strLastDateQuery, context);
						
					}
					// The order is present, then future, then past. Each part keeps its own ORDER
					// BY by topic and sequence; there is no ordering across the three parts.
					mainLists.addAll(allDataFetchedOne);
					mainLists.addAll(allDataFetchedTwo);
					mainLists.addAll(allDataFetchedThree);
				}
			} else {
				// Quiz rows are fetched only when a block id is given. With a null block id, the
				// three quiz lists stay empty and nothing is added.
				if (serverBlockId != null) {
					// Quiz rows have 23 columns: quiz_start_date first, and am.user_marks last.
					// Their layout differs from the assignment rows.
					String strPresentDateQuery = "SELECT  distinct (q.available_from)quiz_start_date,q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, am.user_marks FROM "
							+ "  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left join lock_module loc on(q.quiz_server_id =loc.lock_server_id  and loc.module_name = 'quiz') "
							+ "   join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id  left JOIN block_module blockmod ON (blockmod.activity_id = q.quiz_server_id ) LEFT join assignment_marks am on am.activity_server_id =q.quiz_server_id WHERE  t.visible !=0  and c.full_name='"
							+ receivedModuleName
							+ "' and  q.topic_id='"
							+ serverTopicId
							+ "'  "
							+ " AND qu.user_id = '"
							+ ApplicationUtil.userId
							+ "'  AND q.visible =1 AND q.available_from<='"
							+ date
							+ "' AND blockmod.block_id = '"
							+ serverBlockId
							+ "' and blockmod.activity_type='quiz' AND q.available_till>='"
							+ date
							+ "' order by t.topic_server_id, q.sequence";
					System.out.println("the quiz present query is for quiz module----> "
							+ strPresentDateQuery);
					allDataFetchedFour = new QueryUtil().selectListFromQuery(strPresentDateQuery, context);
					
					// "Future" here means available_from > date, the same rule as for assignments.
					String strFurureDateQuery = "SELECT  distinct (q.available_from)quiz_start_date,q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, "
							+ "qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, am.user_marks FROM "
							+ " quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) "
							+ "   join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id  left JOIN block_module blockmod ON (blockmod.activity_id = q.quiz_server_id) LEFT join assignment_marks am on am.activity_server_id =q.quiz_server_id WHERE  t.visible !=0  and c.full_name='"
							+ receivedModuleName
							+ "' and  q.topic_id='"
							+ serverTopicId
							+ "'  AND qu.user_id = '"
							+ ApplicationUtil.userId
							+ "'  AND q.visible =1 AND q.available_from > '"
							+ date
							+ "' AND blockmod.block_id = '"
							+ serverBlockId
							+ "' and blockmod.activity_type='quiz' order by t.topic_server_id, q.sequence";
					
					System.out.println("the quiz future query is for quiz module----> "
							+ strFurureDateQuery);
					allDataFetchedFive = new QueryUtil().selectListFromQuery(strFurureDateQuery, context);
					
					// "Past" here means available_till < date. The present query before this uses
					// inclusive bounds, so the boundary dates are not counted twice.
					String strLastDateQuery = "SELECT  distinct (q.available_from)quiz_start_date,q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, am.user_marks FROM "
							+ " quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) "
							+ "    join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id  left JOIN block_module blockmod ON (blockmod.activity_id = q.quiz_server_id ) LEFT join assignment_marks am on am.activity_server_id =q.quiz_server_id WHERE  t.visible !=0  and c.full_name='"
							+ receivedModuleName
							+ "'  AND  q.topic_id='"
							+ serverTopicId
							+ "' and qu.user_id = '"
							+ ApplicationUtil.userId
							+ "'  AND q.visible =1 AND  q.available_till < '"
							+ date
							+ "' AND blockmod.block_id = '"
							+ serverBlockId
							+ "' and blockmod.activity_type='quiz' order by t.topic_server_id, q.sequence";
					
					System.out.println("the quiz past query is for quiz module----> "
							+ strLastDateQuery);
					allDataFetchedSix = new QueryUtil().selectListFromQuery(strLastDateQuery, context);
				}
				// These add calls run even when the block id is null, in which case they add empty
				// lists.
				mainLists.addAll(allDataFetchedFour);
				mainLists.addAll(allDataFetchedFive);
				mainLists.addAll(allDataFetchedSix);
			}
		} else 
		{
			// Without a chosen module, rows are filtered by topic only, with no block_module join.
			// The topic id is tested both on the activity and on the topic.
			String strTeacherModuleTopic = "SELECT distinct (a.available_till)assignment_end_date,a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,"
					+ "loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks,"
					+ " am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name,a.type    FROM activities a JOIN activities_users au ON "
					+ "(a.server_id = au.server_id and au.mod_name = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left JOIN assignment_grade_detail"
					+ " grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name)"
					+ " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) left  join lock_module loc on(a.server_id =loc.lock_server_id  and a.mod_name"
					+ " = loc.module_name)  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id where  a.topic_server_id='"
					+ serverTopicId
					+ "' and  a.visible !=0"
					+ " and au.user_id ='"
					+ ApplicationUtil.userId
					+ "' and c.full_name='"
					+ receivedModuleName
					+ "'  AND a.available_from<='" + date + "'  AND a.available_till>='"
					+ date
					+ "' AND t.topic_server_id = '"
					+ serverTopicId
					+ "' order by t.topic_server_id,a.sequence";
			
			System.out.println("the assignemnt present query is for assignemnt modulex----> "
					+ strTeacherModuleTopic);
			allDataFetchedOne = new QueryUtil().selectListFromQuery(strTeacherModuleTopic, context);
			
			String strFutureDateQuery = "SELECT distinct (a.available_till)assignment_end_date,a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,"
					+ "loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, "
					+ "grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, "
					+ "sub.mod_name,a.type   FROM activities a  join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name ="
					+ " a.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and"
					+ " am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)  left  "
					+ "join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name )  join topic t on t.topic_server_id=a.topic_server_id join course c on "
					+ "c.course_server_id=t.course_server_id where  a.topic_server_id='" + serverTopicId  + "' and a.visible !=0"
					+ " and au.user_id ='"
					+ ApplicationUtil.userId
					+ "' and c.full_name='"
					+ receivedModuleName
					+ "'  AND a.available_from > '"
					+ date
					+ "' AND t.topic_server_id = '"
					+ serverTopicId
					+ "' order by t.topic_server_id,a.sequence";
			
			System.out.println("the assignemnt future query is for assignment "
					+ " module----> " + strFutureDateQuery);
			allDataFetchedTwo = new QueryUtil().selectListFromQuery(strFutureDateQuery, context);
			
			String strPastDateQuery = "SELECT distinct (a.available_till)assignment_end_date,a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,"
					+ "loc.module_name, loc.is_access, loc.lock_message,c.course_server_id,"
					+ " grade.grade, grade.gradedon, grade.feedbackcomment , grade.gradingstatus, c.full_name, "
					+ "ac.is_online_type,ac.is_file_type , am.user_marks, am.hightest_marks,"
					+ " am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name,a.type   FROM activities a JOIN activities_users au ON "
					+ "(a.server_id = au.server_id and au.mod_name = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id "
					+ "and ac.mod_name = a.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and "
					+ "a.mod_name = grade.mod_name)  left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) "
					+ "left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)  left  join lock_module loc on"
					+ "(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name )  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  where a.topic_server_id='"
					+ serverTopicId
					+ "' and  a.visible !=0"
					+ " and au.user_id ='"
					+ ApplicationUtil.userId
					+ "' and c.full_name='"
					+ receivedModuleName
					+ "'  AND  a.available_till < '"
					+ date
					+ "' AND t.topic_server_id ='"
					+ serverTopicId
					+ "' order by t.topic_server_id,a.sequence";
			System.out.println("the assignemnt past query is for assignment "
					+ " module----> " + strPastDateQuery);
			allDataFetchedThree = new QueryUtil().selectListFromQuery(strPastDateQuery, context);
			
			// Assignment rows go first, in present, future, past order. Quiz rows follow in the
			// same order, so assignment rows always come before quiz rows.
			mainLists.addAll(allDataFetchedOne);
			mainLists.addAll(allDataFetchedTwo);
			mainLists.addAll(allDataFetchedThree);
			// This quiz query has no block filter. Apart from that, its columns and visibility
			// rules match the block quiz queries.
			String strQuizTeacherModuleTopic = 
					"SELECT  distinct (q.available_from)quiz_start_date,q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, am.user_marks"
					+ " FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left join lock_module loc on(q.quiz_server_id =loc.lock_server_id  and loc.module_name = 'quiz') "
					+ "   join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id  LEFT join assignment_marks am on am.activity_server_id =q.quiz_server_id WHERE  t.visible !=0  and c.full_name='"
					+ receivedModuleName
					+ "' AND  q.topic_id='"
					+ serverTopicId
					+ "'   AND qu.user_id = '"
					+ ApplicationUtil.userId
					+ "'  AND q.visible =1 AND q.available_from<='"
					+ date
					+ "'"
					+ " AND t.topic_server_id = '"
					+ serverTopicId
					+ "' AND q.available_till>='"
					+ date
					+ "' order by t.topic_server_id, q.sequence";
			System.out.println("the quiz present query is for quiz module----> "
					+ strQuizTeacherModuleTopic);
			allDataFetchedFour = new QueryUtil().selectListFromQuery(strQuizTeacherModuleTopic, context);
			
			String strQuizFutureModuleTopic = 
					"SELECT  distinct (q.available_from)quiz_start_date,q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, am.user_marks"
					+ " FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) "
					+ "   join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id LEFT join assignment_marks am on am.activity_server_id =q.quiz_server_id  WHERE  t.visible !=0  and c.full_name='"
					+ receivedModuleName
					+ "' AND  q.topic_id='"
					+ serverTopicId
					+ "' AND qu.user_id = '"
					+ ApplicationUtil.userId
					+ "'  AND q.visible =1 AND q.available_from > '"
					+ date
					+ "'"
					+ " AND t.topic_server_id = '"
					+ serverTopicId
					+ "' order by t.topic_server_id, q.sequence";
			System.out.println("the quiz future query is for quiz module----> "
					+ strQuizFutureModuleTopic);
			allDataFetchedFive = new QueryUtil().selectListFromQuery(strQuizFutureModuleTopic, context);
			
			String strQuizPastModuleTopic = 
					"SELECT  distinct (q.available_from)quiz_start_date,q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, am.user_marks"
					+ " FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) "
					+ "    join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id LEFT join assignment_marks am on am.activity_server_id =q.quiz_server_id WHERE  t.visible !=0  and c.full_name='"
					+ receivedModuleName
					+ "' AND  q.topic_id='"
					+ serverTopicId
					+ "'  AND qu.user_id = '"
					+ ApplicationUtil.userId
					+ "'  AND q.visible =1 AND  q.available_till < '"
					+ date
					+ "'"
					+ " AND t.topic_server_id = '"
					+ serverTopicId
					+ "' order by t.topic_server_id, q.sequence";
			System.out.println("the quiz past query is for quiz module----> "
					+ strQuizPastModuleTopic);
			allDataFetchedSix = new QueryUtil().selectListFromQuery(strQuizPastModuleTopic, context);
			// The quiz rows are appended after all assignment rows, so the index of the first quiz
			// row equals the number of assignment rows.
			mainLists.addAll(allDataFetchedFour);
			mainLists.addAll(allDataFetchedFive);
			mainLists.addAll(allDataFetchedSix);
		}
		// The result is never null. It is empty when no rows match, or when a block-based branch
		// gets a null block id.
		return mainLists;
	}

	// Doubles single quotes so the value stays inside a quoted SQLite string literal.
	private static String escapeLiteral(String value) {
		// Doubling turns O'Brien into O''Brien, which SQLite reads back as O'Brien inside single
		// quotes. The value must sit inside single quotes in the SQL for this to hold.
		return value == null ? null : value.replace("'", "''");
	}
}
