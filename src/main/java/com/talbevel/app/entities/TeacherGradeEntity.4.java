package com.talbevel.app.entities;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * The caller must set context and, for the topic overview, mTopicId before calling the query
 * methods; every query runs against context.
 */
public class TeacherGradeEntity {
	    public  Context context;
	    public  String mTopicId;
    /**
     * get All Recent quiz and assignment List which fall within the next three days
     * 
     * @throws Exception
     */
    public  ArrayList<ArrayList<String>> getRecentQuizAssignmentGradeListByCourse(long currentTime,
	    int courseId) throws Exception {
	long currentModTime = ApplicationUtil.getCurrentUnixTime();
	// 259200 seconds is 3 × 86400, three days, so the window runs from now to now plus 259200 in
	// Unix seconds.
	long threeDayTimeValue = 259200;
	threeDayTimeValue = currentModTime + threeDayTimeValue;

		StringBuilder joinBuilder = new StringBuilder();
	String recentQuery = "";

		// assignment part and quiz part are joined into one union query
		recentQuery = joinBuilder.append(" SELECT distinct a.name, a.available_from, a.available_till, a.description, a.type,a.server_id, a.topic_server_id, a.mod_name,  a.resubmitflag,au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message,a.visible,a.visible ,a.visible,a.mod_name ,t.topic_name,c.course_server_id   FROM activities a join activities_users  au on (au. server_id = a.server_id)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment') join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id JOIN course_user cu ON (c.course_server_id = cu.course_server_id)  where a.visible !=0 and au.user_id ='")
				 .append(ApplicationUtil.userId)
				 .append("' AND  ((a.available_till >=  '")
				.append(currentModTime)
				.append("' AND a.available_till<='")
				.append(threeDayTimeValue).append("') AND (a.available_from <=  '")
				.append(currentModTime).append("')) AND (a.resubmitflag ='1' ")
				.append("OR (au.is_submit = '0' AND a.resubmitflag ='0' AND au.submitstatus ='0' ))")
				.append(" AND cu.user_role !='studentview' ")
				.append(" union SELECT  distinct q.name, q.available_from, q.available_till,q.description,  q.type, q.mod_url,  q.total_attempt,q.mod_name, qu.my_attempt, q.duration, q.quiz_server_id, q.display_feedback,  loc.module_name, loc.is_access, loc.lock_message, t.topic_server_id,q.course_id,q.topic_name , q.cmid,c.course_server_id   FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )   join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id JOIN course_user cu ON (c.course_server_id = cu.course_server_id)   WHERE  t.visible !=0  and qu.user_id = '")
				.append(ApplicationUtil.userId).append("'  AND q.visible =1 AND q.available_from >=  '")
				.append(currentModTime).append("' AND q.available_from<='")
				.append(threeDayTimeValue).append("' AND q.type !='practice' AND cu.user_role !='studentview' AND (q.total_attempt = 0 OR q.total_attempt>qu.my_attempt) order by t.topic_server_id").toString();

	System.out.println("quiz list is loaded " + " present query is for quiz module----> "
		+ recentQuery);

	return DBconnection.selectListFromQuery(recentQuery, context);
    }

    /**
     * Fetch Assignment and quiz details from Topic For Overview
     * 
     * @throws Exception
     *             generic
     **/
    public  ArrayList<ArrayList<String>> getQuizAssignmentGradeListForTopic(long currentTime,
	    int courseId) throws Exception {
	// mTopicId must be set before this call; the quoted value is compared to a.topic_server_id and
	// q.topic_id. Both SELECTs return 19 columns so the union lines up by position.
	String dbQuery = "SELECT distinct a.name, a.available_from, a.available_till, a.description, a.type,a.server_id, a.topic_server_id, a.mod_name,  a.resubmitflag,au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message,a.visible,a.visible ,a.visible,a.mod_name ,t.topic_name" +
			"     FROM activities a join activities_users  au on (au. server_id = a.server_id)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment') join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  where a.visible !=0 and au.user_id ='"
		+ ApplicationUtil.userId
		+ "' and c.course_server_id='"+courseId+"' AND a.topic_server_id ="
		+ quoted(mTopicId)
		+ "union "
		+ "  SELECT  distinct q.name, q.available_from, q.available_till,q.description,  q.type, q.mod_url,  q.total_attempt,q.mod_name, qu.my_attempt, q.duration, q.quiz_server_id, q.display_feedback,  loc.module_name, loc.is_access, loc.lock_message, t.topic_server_id,q.course_id,q.topic_name , q.cmid  " +
				"  FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )   join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   WHERE  t.visible !=0 and c.course_server_id='"+courseId+"'  and qu.user_id = '"
		+ ApplicationUtil.userId + "' and q.topic_id = " + quoted(mTopicId)
		+ " AND q.visible =1  order by t.topic_server_id";

	System.out.println("quiz list is loaded " + " present query is for quiz module----> "
		+ dbQuery);

	ArrayList<ArrayList<String>> tempList = DBconnection.selectListFromQuery(dbQuery, context);
	return tempList;

    }

    /**
     * get Single Assignment Details for Teacher from Course
     * 
     * @throws Exception
     */
    public  ArrayList<ArrayList<String>> getSingleAssignmentDetail(String courseId,
	    String assignmentId, String modType) throws Exception {
	// Every join matches on mod_name as well as server_id, so the same server_id under another
	// module type does not mix in. Left joins leave grade, marks, submission and lock columns null
	// when no row exists.
	String assignmentQuery = "SELECT distinct (a.available_till)assignment_end_date,a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name     FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name = au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id  and loc.module_name = a.mod_name)  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  where a.visible !=0 and au.user_id ='"
		+ ApplicationUtil.userId + "' and c.course_server_id=" + quoted(courseId) + " and a.server_id = " + quoted(assignmentId)
		+ " order by a.available_till ASC";
	// The result follows the column order of assignmentQuery, starting with the
	// assignment_end_date alias at index 0.
	return (this.fetchAArrayList(assignmentQuery, context));
    }

    /**
     * get Single Quiz Details for Teacher from Course
     * 
     * @throws Exception
     */
    public  Bundle getSingleQuizAssignmentDetail(String courseId, String topicName, String modId,
	    String modType) throws Exception {
	ArrayList<ArrayList<String>> dataList;
	String startTimeString = "";
	String endTimeString = "";
	Bundle bundle = new Bundle();
	// Filters on quiz id, course, visible topic, current user and q.visible = 1. Rows sort by
	// available_from ascending, and only row 0 is read.
	String myQuery = "SELECT  distinct (q.available_from)quiz_start_date,q.name,q.available_from,q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.duration, c.full_name FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left join lock_module loc on(q.quiz_server_id =loc.lock_server_id  and loc.module_name = 'quiz')    join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   WHERE q.quiz_server_id="
		+ quoted(" " + modId) + " AND q.course_id=" + quoted(courseId) + " AND t.visible !=0  and qu.user_id = '"
		+ ApplicationUtil.userId + "'  AND q.visible =1  order by q.available_from asc;";
	
	// Only modType "quiz" fills the bundle; any other value returns an empty Bundle without
	// running the query.
	if (modType.equalsIgnoreCase("quiz")) {
	    dataList = this.fetchAArrayList(myQuery, context);

	    // A parse failure leaves the matching time string empty and continues. The reads of row 0
	    // below are outside this try, so an empty result reaches the caller as an exception.
	    try {
		startTimeString = ApplicationUtil.selectedDeviceTimeZone(context,
			Long.parseLong(dataList.get(0).get(2)));

		endTimeString = ApplicationUtil.selectedDeviceTimeZone(context,
			Long.parseLong(dataList.get(0).get(3)));
	    } catch (NumberFormatException e) {
		e.printStackTrace();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    // Indexes follow the SELECT order of myQuery: 0 is the quiz_start_date alias, 1 name, 2
	    // available_from, 3 available_till, 4 topic_name, 5 description, 6 quiz_server_id, 7
	    // topic_server_id, 9 type, 10 total_attempt, 11 my_attempt, 12 display_feedback, 18 cmid,
	    // 20 duration. Adding or reordering columns in the query shifts every key below.
	    bundle.putString("quizpracticetype", dataList.get(0).get(9));
	    bundle.putString("quizid", dataList.get(0).get(6));
	    bundle.putString("quizname", dataList.get(0).get(1));
	    bundle.putString("quizdesc", dataList.get(0).get(5));
	    bundle.putString("quizstarttime", startTimeString);
	    bundle.putString("quizendtime", endTimeString);
	    bundle.putString("quizattemptallowed", dataList.get(0).get(10));
	    bundle.putString("quizmyattempt", dataList.get(0).get(11));
	    bundle.putString("quizduration", dataList.get(0).get(20));
	    bundle.putString("displayfeedback", dataList.get(0).get(12));
	    bundle.putString("quiztopicname", dataList.get(0).get(4));
	    bundle.putString("quizcmid", dataList.get(0).get(18));
	    // These carry the raw Unix values, while quizstarttime and quizendtime carry the converted
	    // display strings.
	    bundle.putString("starttimestring", dataList.get(0).get(2));
	    bundle.putString("endtimestring", dataList.get(0).get(3));
	    bundle.putString("courseId", courseId);
	    bundle.putString("topicId", dataList.get(0).get(7));

	}
	return bundle;
    }

    /**
     * Returns assignment rows, quiz rows or both for the current user. A courseId of -1 means
     * every course; any other value limits rows to that course_server_id. Assignment rows and quiz
     * rows have different column layouts, so callers must tell them apart by row content.
     */
    public  ArrayList<ArrayList<String>> getSortedQuizAssignmentGradeList(
	    long currentTime, int courseId, String linkType) throws Exception {
	// query for assignment all
	String assignmentAllQuery = "SELECT distinct (a.available_till)assignment_end_date,a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id ,sub.status, sub.mod_name,a.type,grade.str_grade FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and au.mod_name=a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)  left join lock_module loc on(a.server_id =loc.lock_server_id  and loc.module_name = a.mod_name)   join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  where  a.visible !=0 and au.user_id = '"
		+ ApplicationUtil.userId + "'order by a.available_from DESC";

	// query for assignment course
	String assignmentCourseQuery = "SELECT distinct (a.available_till)assignment_end_date,a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name,a.type,grade.str_grade FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name = au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id  and loc.module_name = a.mod_name)  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  where a.visible !=0 and au.user_id ='"
		+ ApplicationUtil.userId
		+ "' and c.course_server_id='"
		+ courseId
		+ "'order by a.available_from DESC";

	// query for quiz all
	String quizAllQuery = "SELECT  distinct (q.available_from)quiz_start_date,q.name,q.available_from,q.available_till, q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.duration, c.full_name, am.user_marks FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )   join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id  LEFT join assignment_marks am on am.activity_server_id =q.quiz_server_id WHERE  t.visible !=0  AND qu.user_id = '"
		+ ApplicationUtil.userId + "' AND q.visible =1  order by q.available_from desc";

	// query for quiz course
	String quizCourseQuery = "SELECT  distinct (q.available_from)quiz_start_date,q.name,q.available_from,q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.duration, c.full_name, am.user_marks FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left join lock_module loc on(q.quiz_server_id =loc.lock_server_id  and loc.module_name = 'quiz')    join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id LEFT join assignment_marks am on am.activity_server_id =q.quiz_server_id  WHERE c.course_server_id='"
		+ courseId + "' AND t.visible !=0  and qu.user_id = '" + ApplicationUtil.userId
		+ "'  AND q.visible =1  order by q.available_from desc;";
		
	ArrayList<ArrayList<String>>  assignmentList = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> assignmentUpcominglist = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>>  overDuelist = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> quizList = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> quizCourseCombineList = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> quizOverDuelist = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> courseCombineList = new ArrayList<ArrayList<String>>();

	// A single space is handled like null and yields the combined list. Any other text that is
	// neither assignmentLink nor quizLink, including an empty string, fills no list and returns an
	// empty result.
	if(linkType != null && !linkType.equals(" ")){
		
		if(linkType.equalsIgnoreCase("assignmentLink")) {
			// Assignment queries sort by available_from descending, newest first.
			if(courseId == -1) {
				assignmentList = this.fetchAArrayList(assignmentAllQuery, context);
			}else {
				assignmentList = this.fetchAArrayList(assignmentCourseQuery, context);
			}
			
		}else if(linkType.equalsIgnoreCase("quizLink")) {
			if(courseId == -1) {
				// Quiz queries sort by available_from descending and left join assignment_marks on
				// the quiz id, so user_marks is null when no mark row exists.
				quizList = this.fetchAArrayList(quizAllQuery, context);
				
			}else{
				quizList = this.fetchAArrayList(quizCourseQuery, context);
				
			}
		}
	}else {
		// Both queries run, and their results are passed to sortAssignmentQuizList, which decides
		// how the two sets are combined.
		if(courseId == -1){
			courseCombineList = sortAssignmentQuizList(this.fetchAArrayList(assignmentAllQuery, context),
				this.fetchAArrayList(quizAllQuery, context));
		}else{
			courseCombineList = sortAssignmentQuizList(this.fetchAArrayList(assignmentCourseQuery, context),
				this.fetchAArrayList(quizCourseQuery, context));
		}
	}
	
	// Per call only one of assignmentList, quizList or courseCombineList is filled by the branches
	// above. The order of addAll calls still fixes the output order if more than one list holds
	// rows.
	ArrayList<ArrayList<String>> TeacherFinalList = new ArrayList<ArrayList<String>>();
	if (assignmentList != null && assignmentList.size() > 0) {
	    TeacherFinalList.addAll(assignmentList);
	}
	if (quizList != null && quizList.size() > 0) {
	    TeacherFinalList.addAll(quizList);
	}
	if (assignmentUpcominglist.size() > 0) {
	    TeacherFinalList.addAll(assignmentUpcominglist);
	}
	if (quizCourseCombineList.size() > 0) {
	    TeacherFinalList.addAll(quizCourseCombineList);
	}
	if (overDuelist.size() > 0) {
	    TeacherFinalList.addAll(overDuelist);
	}
	if (quizOverDuelist.size() > 0) {
	    TeacherFinalList.addAll(quizOverDuelist);
	}
	if (courseCombineList != null && courseCombineList.size() > 0) {
	    TeacherFinalList.addAll(courseCombineList);
	}
	return TeacherFinalList;
    }

    /**
     * Wraps the value in single quotes and doubles any embedded quote, so O'Neil becomes
     * 'O''Neil'. String.valueOf turns a null into the four-letter text null, which is then quoted
     * like any other value instead of becoming SQL NULL.
     */
    private static String quoted(String value) {
	return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
