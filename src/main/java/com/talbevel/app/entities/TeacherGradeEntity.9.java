package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.bean.FileChooseDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AssignmentFileStatus;

import java.io.File;
import java.util.ArrayList;

// Grade, submission, file and course lookups that build SQL queries for assignments and quizzes
// and read the results.
public class TeacherGradeEntity {
 
	public Context context;
	public String mTopicId;
	public String mCourseName;

	
	/**
	 * The type argument is not stored. Instances built without a Context pass a null context to
	 * every query.
	 */
	public TeacherGradeEntity(String name, int type) {
		System.out.println("course list called  name is entity list is--->" + name);
		this.mCourseName = name;
		System.out.println(new StringBuilder(
				"course name is entity list now--->").append(mCourseName).toString());
	}
	
	public TeacherGradeEntity(String name, int type,Context context) {
		System.out.println("course list called  name is entity list is--->" + name);
		this.mCourseName = name;
		System.out.println(new StringBuilder(
				"course name is entity list now--->").append(mCourseName).toString());
		this.context=context;
	}
	
	/**
	 * mTopicId is stored but not read by any query in this class.
	 */
	public TeacherGradeEntity(String name, int type, String mTopicId) {
		System.out.println("course list called  name is entity list is--->" + name);
		this.mCourseName = name;
		this.mTopicId = mTopicId;
		System.out.println(new StringBuilder(
				"course name is entity list now--->").append(mCourseName).toString());
	}
	
	public TeacherGradeEntity(String name, int type, String mTopicId,Context context) {
		System.out.println("course list called  name is entity list is--->" + name);
		this.mCourseName = name;
		this.mTopicId = mTopicId;
		System.out.println(new StringBuilder(
				"course name is entity list now--->").append(mCourseName).toString());
		this.context=context;
	}

	
	public TeacherGradeEntity() {
	}

	public TeacherGradeEntity(Context context) {
		this.context = context;
	}

	public ArrayList<ArrayList<String>> getSortedRecentQuizAssignmentGradeList(
			long timeToQuery, String name) throws Exception {

		ArrayList<ArrayList<String>> allGradeList = new ArrayList<ArrayList<String>>();
		long currentTime = ApplicationUtil.getCurrentUnixTime();
		// look ahead three days from now
		long halfDays=3*24*60*60;
		long lastTime=currentTime+halfDays;
		long one=1;
		ArrayList<ArrayList<String>> grade = null;
		// A null name throws NullPointerException here. "All" (any case) drops the course-name
		// filter from both assignment queries, but the quiz query in that branch still filters on
		// mCourseName.
		if (name.equalsIgnoreCase("All")) {
			// Present assignments are open now (available_from <= now) and close inside the
			// three-day window. Rows are kept only if resubmission is allowed, or if nothing has
			// been submitted and resubmission is off.
			StringBuilder assignmentPresentBuilder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name") 
			 .append("    FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id)  left join lock_module loc on(a.server_id =loc.lock_server_id  and (loc.module_name = 'assignment'OR loc.module_name = 'assign')) ")
			 .append("  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id").append("  where a.visible !=0 and au.user_id ='")
			 .append(ApplicationUtil.userId).append("' AND  ((a.available_till >= ").append(" '").append(currentTime).append("' AND a.available_till<=").append("'")
			 .append(lastTime).append("')").append(" AND (a.available_from <= ").append(" '").append(currentTime).append("')) AND (a.resubmitflag =").append("'")
			 .append(one).append("' OR (au.is_submit = '0' AND a.resubmitflag ='0' AND au.submitstatus ='0' )) AND cu.user_role !='studentview' order by t.topic_server_id,a.sequence");
			System.out.println("the assignemnt present query is for assignment all module----> " + assignmentPresentBuilder.toString());
			grade =ApplicationUtil.getInstance().selectListFromQuery(assignmentPresentBuilder.toString(), context);
			
		} else {
			StringBuilder assignmentBuilder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name") 
					 .append("     FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id)  left  join lock_module loc on(a.server_id =loc.lock_server_id  and (loc.module_name = 'assignment'OR loc.module_name = 'assign')) ")
					 .append(" join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id").append("  where a.visible !=0 and au.user_id ='")
					 .append(ApplicationUtil.userId).append("' and c.full_name='").append(escapeSql(mCourseName)).append("' AND  ((a.available_till >= ").append(" '").append(currentTime).append("' AND a.available_till<=")
					 .append("'").append(lastTime).append("')").append(" AND (a.available_from <= ").append(" '").append(currentTime).append("')) AND (a.resubmitflag =").append("'")
					 .append(one).append("' OR (au.is_submit = '0' AND a.resubmitflag ='0'  AND au.submitstatus ='0' )) AND cu.user_role !='studentview' order by t.topic_server_id,a.sequence");
					System.out.println("the assignemnt present query is for assignemnt module----> " + assignmentBuilder.toString());

					grade =ApplicationUtil.getInstance().selectListFromQuery(assignmentBuilder.toString(), context);

		}
		ArrayList<ArrayList<String>> getFutureAssignmentList =new ArrayList<ArrayList<String>>() ;
		ArrayList<ArrayList<String>> future = new ArrayList<ArrayList<String>>() ;;
		if (name.equalsIgnoreCase("All")) {
			
			 // Future assignments differ from the present query only in available_from > now, so
			 // an assignment lands in exactly one of the two lists.
			 StringBuilder sortedBuilder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment , grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name") 
							 .append("    FROM activities a join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id)  left  join lock_module loc on(a.server_id =loc.lock_server_id and (loc.module_name = 'assignment'OR loc.module_name = 'assign')) ")
							 .append(" join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id").append(" where a.visible !=0 and au.user_id ='")
							 .append(ApplicationUtil.userId).append("' AND  ((a.available_till >= ").append(" '").append(currentTime).append("' AND a.available_till<=").append("'")
							 .append(lastTime).append("')").append(" AND (a.available_from > ").append(" '").append(currentTime).append("')) AND (a.resubmitflag =").append("'")
							 .append(one).append("' OR (au.is_submit = '0' AND a.resubmitflag ='0' AND au.submitstatus ='0' )) AND cu.user_role !='studentview' order by t.topic_server_id,a.sequence");
			 System.out.println("the assignemnt future query is for assignment all module----> " + sortedBuilder.toString());
				getFutureAssignmentList = ApplicationUtil.getInstance().selectListFromQuery(sortedBuilder.toString(), context);
				
				// future assignments are returned together with the present ones
				grade.addAll(getFutureAssignmentList);
				// Quizzes here must start inside the three-day window. Practice quizzes and
				// quizzes with no attempts left are excluded; total_attempt 0 means unlimited
				// attempts.
				StringBuilder quiz_querpenSortedBuilder = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )") 
						.append("  join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id ").append("  WHERE  t.visible !=0 ")
						.append(" and c.full_name='").append(escapeSql(mCourseName)).append("'").append("  AND qu.user_id = ").append("'").append(ApplicationUtil.userId).append("'").append("  AND q.visible =1")
						.append(" AND q.available_from >=  ").append("'").append(currentTime).append("'").append(" AND q.available_from<=").append("'").append(lastTime).append("'")
						.append(" AND q.type !='practice' AND cu.user_role !='studentview' AND (q.total_attempt = 0 OR q.total_attempt>qu.my_attempt) order by t.topic_server_id, q.sequence");
				System.out.println("the quiz future query is for quiz All  module----> " + quiz_querpenSortedBuilder.toString());

				 future = ApplicationUtil.getInstance().selectListFromQuery(quiz_querpenSortedBuilder.toString(), context);
			 
		}else{
			 StringBuilder builderT = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name") 
						.append("     FROM activities a  join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id)  left  join lock_module loc on(a.server_id =loc.lock_server_id and (loc.module_name = 'assignment'OR loc.module_name = 'assign') ) ")
						.append(" join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id").append("  where a.visible !=0 and au.user_id ='")
						.append(ApplicationUtil.userId).append("' and c.full_name='").append(escapeSql(mCourseName)).append("' AND  ((a.available_till >= ").append(" '").append(currentTime).append("' AND a.available_till<=")
						.append("'").append(lastTime).append("')").append(" AND (a.available_from > ").append(" '").append(currentTime).append("')) AND (a.resubmitflag =").append("'")
						.append(one).append("' OR (au.is_submit = '0' AND a.resubmitflag ='0'  AND au.submitstatus ='0' )) AND cu.user_role !='studentview' order by t.topic_server_id,a.sequence");
			 
			 System.out.println("the assignemnt future query is for assignment  module----> " + builderT.toString());

			  getFutureAssignmentList = ApplicationUtil.getInstance().selectListFromQuery(builderT.toString(), context);
			 
			 // future assignments are returned together with the present ones
			 grade.addAll(getFutureAssignmentList);
			 
			 // Unlike the "All" branch, this quiz query has no upper bound and no attempt or
			 // practice filter. Its lower bound is the caller's timeToQuery, not the current time.
			 StringBuilder quiz_querpenSortedBuilder = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )") 
						.append("    join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id ").append("  WHERE  t.visible !=0 ")
						.append(" and c.full_name='").append(escapeSql(mCourseName)).append("'").append("  AND qu.user_id = ").append("'").append(ApplicationUtil.userId).append("'").append("  AND q.visible =1")
						.append(" AND q.available_from > ").append("'").append(timeToQuery).append("'").append(" order by t.topic_server_id, q.sequence");
			
				System.out.println("the quiz future query is for quiz module----> " + quiz_querpenSortedBuilder.toString());

				future = ApplicationUtil.getInstance().selectListFromQuery(quiz_querpenSortedBuilder.toString(), context);
		    }
	
			// Quiz rows have 21 columns and a different column meaning from the 30-column
			// assignment rows. Callers must tell the two apart, for example by mod_name or by row
			// length.
			allGradeList.addAll(grade);
			allGradeList.addAll(future);
			return allGradeList;
		}

	
	/**
	 * Returns every visible assignment and the current user's visible quizzes in one UNION,
	 * ordered by topic.
	 */
	public ArrayList<ArrayList<String>> getStudentGradeList(long timeToQuery,String name) throws Exception {
		
		StringBuilder  builderT =null;
		ArrayList<ArrayList<String>> futureAssignmentList = new ArrayList<ArrayList<String>>();
		
		 builderT = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till, a.description, a.type,") 
				 .append("a.server_id, a.topic_server_id, a.mod_name,  a.resubmitflag,loc.module_name, loc.is_access, loc.lock_message,a.visible,a.visible ,a.visible,a.visible,a.visible,a.mod_name ")
				 .append(",t.topic_name       FROM activities a  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment') join topic t on t.topic_server_id=a.topic_server_id  where a.visible !=0  union SELECT  distinct q.name, q.available_from, q.available_till,q.description,  q.type, q.mod_url,  q.total_attempt,q.mod_name,")
				 .append(" qu.my_attempt, q.duration, q.quiz_server_id, q.display_feedback,  loc.module_name, loc.is_access, loc.lock_message, t.topic_server_id,q.course_id,q.topic_name , q.cmid   FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) ")
				 .append("  join topic t on q.topic_id=t.topic_server_id ").append("  WHERE  t.visible !=0 and  qu.user_id = ").append("'").append(ApplicationUtil.userId).append("'")
				 .append("  AND q.visible =1  order by t.topic_server_id");
		
		System.out.println("quiz list is loaded  present query is for quiz module----> " + builderT.toString());
		futureAssignmentList = ApplicationUtil.getInstance().selectListFromQuery(builderT.toString(), context);
		
		return futureAssignmentList;

	}
	
	/**
	 * base is matched against the submission server_id and user against its mod_name.
	 */
	public ArrayList<ArrayList<String>> getSubmissionList(String base,String user) throws Exception {
		ArrayList<ArrayList<String>> fileList = new ArrayList<ArrayList<String>>();
		String query="Select s.mod_name, s.type,s.available_time,s.text, s.status, s.user_id,s.is_submit,s.submit_id,s.file_name, ag.feedbackcomment,ag.grade,ag.gradedon, a.name,a.description,a.available_from, a.available_till,t.topic_name,am.user_marks, am.hightest_marks, am.avg_marks,ag.gradingstatus,s.status,ag.str_grade,a.type " 
				+" from assignment_submit s JOIN activities a ON (s.server_id = a. server_id and s.mod_name = a.mod_name)"
				+" LEFT JOIN assignment_grade_detail ag ON (s.server_id = ag.assignment_server_id and s.mod_name = ag.mod_name)"
				+"left join topic t on(t.topic_server_id=a.topic_server_id)"
				+" left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) where s.server_id ='"+escapeSql(base)+"' and s.mod_name = '"+escapeSql(user)+"'";
		return ApplicationUtil.getInstance().selectListFromQuery(query,context);
   }
	
	/**
	 * Matches one submission on assignment, submit id, submitting user and mod_name; the emailid
	 * parameter is compared with s.mod_name. The inner join on activities_config drops submissions
	 * that have no config row.
	 */
	public ArrayList<ArrayList<String>> getSubmissionListTeacher(String base, String file_id, String user,String emailid) 
			throws Exception {
		ArrayList<ArrayList<String>> fileList = new ArrayList<ArrayList<String>>();
		String query="Select s.mod_name, s.type,s.available_time,s.text, s.status, s.user_id,s.is_submit,s.submit_id,s.file_name, ag.feedbackcomment,ag.grade,ag.gradedon,"
		                  + " a.name,a.description,a.available_from, a.available_till,a.topic_name,am.user_marks, am.hightest_marks, am.avg_marks,ag.gradingstatus,s.status,a.grade_type,"
		                  + "a.grade_scale,a.grade_max_point,a.grading_method_max_point,a.cmid,s.grade_comment,ag.timecreated, c.full_name , ac.is_online_type,ac.is_file_type "
				+" from assignment_submit s JOIN activities a ON (a.server_id = s. server_id and a.topic_server_id=s.topic_id )"
				+" LEFT JOIN assignment_grade_detail ag ON (s.server_id = ag.assignment_server_id and s.submit_user_id = ag.submit_user_id)"
				+" left join assignment_marks am ON (am.activity_server_id = a.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
						+ " left join course c ON (c.course_server_id = a.course )"
				+" where s.server_id ='"+escapeSql(base)+"' and s.submit_id= '"+escapeSql(file_id)+"' and s.mod_name='"+escapeSql(emailid)+"'"
				+"  and s.submit_user_id= '"+escapeSql(user)+"'";
		return	ApplicationUtil.getInstance().selectListFromQuery(query, context);
		}
	
	/**
	 * Each file path is basePath/FOLDER_NAME/content/<file_name>. Only the name is stored in the
	 * database, so files must have been saved under that folder.
	 */
	public ArrayList<FileChooseDto> getSubmitedFile(String assignmentID,String submitId,String activityid
			) {

		ArrayList<FileChooseDto> fileList = new ArrayList<FileChooseDto>();
		String query = "Select file_name from assignment_grade_files where assignment_server_id ='" + escapeSql(assignmentID) + "' and module_file_type='submission' and mod_name='" + escapeSql(activityid) + "'";
		ArrayList<ArrayList<String>> files = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		for (int i = 0; i < files.size(); i++) {
			FileChooseDto dto = new FileChooseDto();
			dto.name = files.get(i).get(0);
			dto.path = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME +  File.separator+ "content"  + File.separator + files.get(i).get(0);
			fileList.add(dto);
		}
		return fileList;
	}
	/**
	 * If several rows match, the text of the last row wins. Returns null when no row matches.
	 */
	public String getSubmitedText(String assignmentID,String submitId,String activityid
			) {

		String text = null;
		ArrayList<ArrayList<String>> texts=null;
		String query = "Select text from assignment_submit where server_id ='" + escapeSql(assignmentID) + "' and mod_name='" + escapeSql(activityid) + "'";
		texts=ApplicationUtil.getInstance().selectListFromQuery(query, context);
		
		for(int i=0;i<texts.size();i++){
			
			text=texts.get(i).get(0);
			
		}
		return text;
	}
	
	/**
	 * The subquery yields only its first row; with DESC ordering, SQLite returns the newest
	 * message time to or from the course teacher, or null if there is none. This method queries
	 * with the context parameter, not the field.
	 */
	public ArrayList<ArrayList<String>> getTeacherNameList(String courseID, Context context) throws Exception {
		ArrayList<ArrayList<String>> teacherList = new ArrayList<ArrayList<String>>();
		String query="SELECT c.course_server_id, c.course_teacher_id, c.teacher,"
				+" (SELECT mi.timecreated  FROM message_inbox mi WHERE ( mi.useridfrom = c.course_teacher_id OR mi.useridto = c.course_teacher_id )  ORDER BY  mi.timecreated DESC  ) AS timecreated,"
				+"c.full_name FROM course c WHERE (c.course_server_id ='"+escapeSql(courseID)+"') ";
	   return	ApplicationUtil.getInstance().selectListFromQuery(query, context);
	}
	
	/**
	 * Only files tagged module_file_type 'submission' are returned.
	 */
	public ArrayList<AssignmentFileStatus> getGradeFiles(String assignmentID,String submitId,String activityid) {
		
		ArrayList<AssignmentFileStatus> fileList = new ArrayList<AssignmentFileStatus>();
	
		String query = "Select gf.file_url,gf.file_size,gf.file_name,gf.file_id,gf.assignment_server_id,gf.mod_name from assignment_grade_files gf where gf.assignment_server_id ='"+escapeSql(assignmentID)
				+"' and gf.mod_name='"+escapeSql(activityid)+"' and module_file_type='submission'";
		ArrayList<ArrayList<String>> files = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		for (int i = 0; i < files.size(); i++) {
			AssignmentFileStatus file = new AssignmentFileStatus();
			// The access token is appended with '&', which assumes the stored file_url already
			// contains a query string. Column order in the SELECT fixes the indexes 0 to 5 used
			// below.
			file.fileUrl = files.get(i).get(0) + "&token="+ ApplicationUtil.accessToken;
			file.fileSize = files.get(i).get(1);
			file.fileName = files.get(i).get(2);
			file.fileId = files.get(i).get(3);
			file.assignmentServerId = files.get(i).get(4);
			file.activityId = files.get(i).get(5);
			fileList.add(file);
		}
		return fileList;
	}
	
	/**
	 * Reads only the first matching row. Returns 0 when nothing matches. Integer.parseInt throws
	 * NumberFormatException if avg_marks is null or not a whole number, for example "72.5".
	 */
	public Integer getUserProgress(String activityid) throws Exception {
 
	 String query="Select avg_marks from assignment_marks where activity_server_id='"+escapeSql(activityid)+"'";
    
	 ArrayList<ArrayList<String>> progressArray =ApplicationUtil.getInstance().selectListFromQuery(query, context);

	if(progressArray!=null && progressArray.isEmpty()==false){
		
		String progress=progressArray.get(0).get(0);
		Integer userprogress=Integer.parseInt(progress);
		
		return userprogress;
	}else{
		return 0;
	}
	   
 }

	/**
	 * Doubles each single quote so the value stays inside the '...' literal it is appended into;
	 * for example, O'Neil becomes O''Neil. A null input returns null, and Java appends that as the
	 * text null, so the query then compares against that literal word.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}


}
