/*
 * Reads assignment, quiz, grade and submitted-file data from the local database and records a
 * learner's assignment submission before handing it to the sync layer. Every read is built as a
 * SQL string, with caller-supplied text passed through escapeSql, and run through
 * ApplicationUtil.selectListFromQuery. That helper returns rows as lists of strings whose
 * positions follow each SELECT's column order, so callers index results by position. The list
 * builders merge several time-window queries into one flat list, with assignment rows ahead of
 * quiz rows, and the two kinds have different column layouts. saveAssignmentSubmitDataIntoDB
 * writes or updates the assignment_submit row and then starts a push when online;
 * hitWebServiceResoponce separately starts a grade sync and broadcasts a UI refresh.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.bean.FileChooseDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.dbmodel.AssigmentGradeDetailModel;
import com.talbevel.app.interfaces.FileUploadFragmentCommunicator;
import com.talbevel.app.interfaces.ISubmitAssignment;
import com.talbevel.app.interfaces.OnlineTextFragmentCommunicator;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.AssignmentGradeDataSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.TeacherAssignmentGradeDataSyncService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AssignmentFileStatus;
import app.sync.SyncStarter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AssignmentSumissionEntity implements ISubmitAssignment{
	public OnlineTextFragmentCommunicator onlineTextCommunicator;
	public FileUploadFragmentCommunicator fileUploadCommunicator;
	public boolean isOnlineText;
	public boolean isFileUpload;
	public String mAssignmentServerId;
	
	public Context context;
	public String modName;
	
	/**
	 * Overwritten with the app-package check on each hitWebServiceResoponce call; the false
	 * default holds only until the first call.
	 */
	public boolean isTeacherApp = false;
	
	public ApplicationUtil applicationUtil;
	
	{
		// Instance initializer runs before the body of every constructor, including the
		// no-argument one, so applicationUtil is set however the object is built;
		// saveAssignmentSubmitDataIntoDB uses it for its lookup, update and insert.
		applicationUtil = ApplicationUtil.getInstance();
	}
	
	/**
	 * Leaves context and mAssignmentServerId null; every query method passes the context field
	 * straight to selectListFromQuery, so context has to be assigned before those methods are
	 * called.
	 */
	public AssignmentSumissionEntity(){}
	
	/**
	 * Stores the assignment id and the Context that every database read, the submission write and
	 * the online check in submitAssignmentToServer use.
	 */
	public AssignmentSumissionEntity(String assignmentServerId,Context context){
		super();
		this.mAssignmentServerId = assignmentServerId;
		this.context = context;
	}
	
	
	
	/**
	 * Context-only form; the methods below take the assignment id as an argument, so
	 * mAssignmentServerId stays null here.
	 */
	public AssignmentSumissionEntity(Context context) {
		super();
		this.context = context;
	}



	@Override
	public void saveAssignmentSubmission(final String text, 
			final boolean isOnlineText, 
			final boolean isFileUpload,
			final OnlineTextFragmentCommunicator onlineTextCommunicator,
			final FileUploadFragmentCommunicator fileUploadCommunicator,
			final String modName,
			final String assignmentServerId,
			final String topicName,
			final String courseName,
			final ArrayList<FileChooseDto> fileChoseList){
	}
	
	
	/**
	 * Returns the rows for one assignment id as 30 string columns in SELECT order, e.g. index 0
	 * name, 5 server_id, 7 mod_name, 10 is_submit, 16 grade, 21 is_online_type, 22 is_file_type,
	 * 27 submit_id, 28 sub.status. Every join also matches mod_name, so activities with the same
	 * server id but another mod_name do not mix in. There is no user filter, so each matching
	 * activities_users row can yield its own row, and a missing activities_users,
	 * activities_config, topic or course row drops the assignment, giving an empty list.
	 */
	public ArrayList<ArrayList<String>> getAssignmentSubmitDetails(String assignmentServerId) {
		String query = "SELECT distinct a.name, a.available_from, a.available_till,"
				+"t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag,"
				+" au.is_submit, au.submitstatus ,"
				+"loc.module_name, loc.is_access, loc.lock_message,"
				+"c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name,"
				+" ac.is_online_type,ac.is_file_type,"
				+" am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,"
				+"sub.submit_id,sub.status, sub.mod_name "
				+"  FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and au.mod_name = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
	+" left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name )"
	+" left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name)"
	+" left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) "
	+" left join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name)  "
	+" join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id where a.server_id='"+escapeSql(assignmentServerId)+"'";
		ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
		return applicationUtil.selectListFromQuery(query, context);
	}
	
	/**
	 * Looks up one submitted file of an assignment in assignment_grade_files. Columns come back as
	 * status, file_name, file_url, file_size and are copied into the result by those positions. If
	 * several rows match, the loop leaves the last one's values; if none match, the new
	 * AssignmentFileStatus is returned with its fields untouched.
	 */
	public AssignmentFileStatus getAssignmentSubmitStatus(String assignmentServerId,String modName,String fileName) {
		AssignmentFileStatus assignFileStatus=new AssignmentFileStatus();
		String downloadStatusQuery = "SELECT distinct status,file_name, file_url, file_size FROM " +
				"assignment_grade_files where assignment_server_id ='"+escapeSql(assignmentServerId)+"' and mod_name='"+escapeSql(modName)+"' and module_file_type='submission' and file_name='"+escapeSql(fileName)+"'"; 
		ArrayList<ArrayList<String>> downloadStatusList = 
				ApplicationUtil.getInstance().selectListFromQuery(downloadStatusQuery, context);
		for (int i = 0; i < downloadStatusList.size(); i++) {
			ArrayList<String> fileStatusDetail = downloadStatusList.get(i);
			assignFileStatus.fileUrl = fileStatusDetail.get(2);
			assignFileStatus.status = fileStatusDetail.get(0);
			assignFileStatus.fileName = fileStatusDetail.get(1);
			assignFileStatus.fileSize = fileStatusDetail.get(3);
		}
		return assignFileStatus;
	}
	
	
/**
 * Same lookup against the activities table, using its filename, fileurl and contentsize columns.
 * Both mod_name conditions must hold, so rows come back only when modName is 'assign'; any other
 * modName yields the untouched empty result.
 */
public AssignmentFileStatus getAssignmentSubmitStatus1(String assignmentServerId,String modName,String fileName) {
		
		AssignmentFileStatus assignFileStatus=new AssignmentFileStatus();
		String downloadStatusQuery = "SELECT distinct status,filename, fileurl, contentsize FROM " +
				"activities where server_id ='"+escapeSql(assignmentServerId)+"' and mod_name='"+escapeSql(modName)+"' and mod_name='assign' and filename='"+escapeSql(fileName)+"'"; 
		ArrayList<ArrayList<String>> downloadStatusList = 
				ApplicationUtil.getInstance().selectListFromQuery(downloadStatusQuery, context);
		for (int i = 0; i < downloadStatusList.size(); i++) {
			ArrayList<String> fileStatusDetail = downloadStatusList.get(i);
			assignFileStatus.fileUrl = fileStatusDetail.get(2);
			assignFileStatus.status = fileStatusDetail.get(0);
			assignFileStatus.fileName = fileStatusDetail.get(1);
			assignFileStatus.fileSize = fileStatusDetail.get(3);
		}
		
		return assignFileStatus;
	}
	

/**
 * Finds a grade file by file_id, which is compared with the assignmentServerId argument. Column 1,
 * file_local_path, lands in fileUrl and column 2 in fileName; fileSize is not set. The last
 * matching row wins, and no match leaves the result empty.
 */
public AssignmentFileStatus getAssignmentSubmitStatusTeacher(String assignmentServerId) {
	
	AssignmentFileStatus assignFileStatus=new AssignmentFileStatus();
	String downloadStatusQuery = "SELECT distinct status,file_local_path,file_name "
			+ " FROM " +
			"assignment_grade_files where file_id='"+escapeSql(assignmentServerId)+"'" ; 
			
	ArrayList<ArrayList<String>> downloadStatusList = 
			ApplicationUtil.getInstance().selectListFromQuery(downloadStatusQuery, context);
	for (int i = 0; i < downloadStatusList.size(); i++) {
		ArrayList<String> fileStatusDetail = downloadStatusList.get(i);
		assignFileStatus.fileUrl = fileStatusDetail.get(1);
		assignFileStatus.status = fileStatusDetail.get(0);
		assignFileStatus.fileName = fileStatusDetail.get(2);
	}
	
	return assignFileStatus;
}

	/**
	 * Resolves the course full name through activities.course. Returns the empty string when the
	 * query gives null or no rows, and with several rows the last row's name.
	 */
	public String getCourseNameFromAssignmentID(String assignmentServerId) throws Exception{
		
		ArrayList<ArrayList<String>> courseDetail = new ArrayList<ArrayList<String>>();
		String assignmentQuery = "SELECT c.full_name from activities a JOIN course c on a.course = c.course_server_id where a.server_id= '"+escapeSql(assignmentServerId)+"'";
		courseDetail = ApplicationUtil.getInstance().selectListFromQuery(assignmentQuery, context);
		String courseName = "";
		if (courseDetail != null && !courseDetail.isEmpty()) {
		for (int i = 0; i < courseDetail.size(); i++) {
			ArrayList<String> cusersDetail = courseDetail.get(i);
			courseName = cusersDetail.get(0);
		}
		}
		return courseName;
	}
	
	/**
	 * Turns a stored file-name field back into FileChooseDto entries with full paths. Names are
	 * separated by |||, the format saveAssignmentSubmitDataIntoDB writes into
	 * assignment_submit.file_name; for example a.pdf|||b.png gives two entries, a.pdf and b.png,
	 * each with a path ending in content/ plus that name. Returns null, not an empty list, for
	 * null or empty input.
	 */
	public ArrayList<FileChooseDto> getFileNamesPath(String fileNames) throws Exception{
		ArrayList<FileChooseDto> files = null;
		FileChooseDto fileChooseDtoObject = null; 
		String[] fileNameList;
		if(fileNames != null && !fileNames.equals("")) {
			// Every returned path starts with this directory, which ends in a separator so a bare
			// name can be appended directly.
			String pathOfFile = DBAdapter.basePath+ File.separator + ApplicationConstant.FOLDER_NAME+ File.separator
					+"content"+ File.separator;
			files = new ArrayList<FileChooseDto>();
			// The pipes are regex metacharacters in split, hence the escaping. split drops
			// trailing empty pieces, so a.pdf||| gives one entry, but a leading separator keeps an
			// empty first piece, so |||a.pdf gives an extra entry with an empty name whose path is
			// the folder itself.
			if(fileNames.contains("|||")){
				fileNameList = new String[fileNames.split("\\|\\|\\|").length];
				fileNameList = fileNames.split("\\|\\|\\|");
			}else {
				// Without a separator the whole string is one name, the same result split would
				// give.
				fileNameList = new String[1];
				fileNameList[0] = fileNames;
			}
			
			for(int i=0;i<fileNameList.length;i++){
				StringBuilder fileNamePath = new StringBuilder(pathOfFile);
				fileNamePath.append(fileNameList[i]);
				fileChooseDtoObject = new FileChooseDto();
				fileChooseDtoObject.name = fileNameList[i];
				fileChooseDtoObject.path = fileNamePath.toString();
				files.add(fileChooseDtoObject);
			}
		}
		
		return files;
	}
	
	/**
	 * Returns the 30-column assignment row, same layout as getAssignmentSubmitDetails, for one
	 * assignment, limited to the user in ApplicationUtil.userId and to visible activities. These
	 * joins match on server_id alone and take the lock row from module_name assignment or assign,
	 * so rows from other mod_names sharing the id can join in.
	 */
	public ArrayList<ArrayList<String>> getSortedQuizAssignmentGradeList(String assignmentServerId) throws Exception {
		ArrayList<ArrayList<String>> assignmentGradeList = new ArrayList<ArrayList<String>>();
		String userId = ApplicationUtil.userId;
		StringBuilder selectQuery = new StringBuilder();
		selectQuery.append("SELECT distinct a.name, a.available_from, a.available_till"
				+ ",t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag,"
				+ " au.is_submit, au.submitstatus,"
				+ "loc.module_name, loc.is_access, loc.lock_message,"
				+ "c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name,"
				+ " ac.is_online_type,ac.is_file_type,"
				+ " am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,"
				+ "sub.submit_id,sub.status, sub.mod_name     FROM"
				+ " activities a JOIN activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id)"
				+ " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id )"
				+ " left join assignment_marks am ON (am.activity_server_id = a.server_id)"
				+ " left join assignment_submit sub ON (sub.server_id = a.server_id) "
				+ " left  join lock_module loc on(a.server_id =loc.lock_server_id  and (loc.module_name = 'assignment'OR loc.module_name = 'assign')) "
				+ " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id "
				+ " where a.visible !=0 and au.user_id ='"
				+ userId + "' and a.server_id='" + escapeSql(assignmentServerId)+"'  order by t.topic_server_id,a.sequence");


		ArrayList<ArrayList<String>> listForm = ApplicationUtil.getInstance().selectListFromQuery(selectQuery.toString(), context);
		return listForm;	
		
}	
	/**
	 * Builds the full assignment and quiz list for one topic and the current user from six
	 * queries: assignments and quizzes open at currentUnixTime, then those not yet open, then
	 * those already closed. The result holds all assignment rows (open, upcoming, expired)
	 * followed by all quiz rows in the same order. Assignment rows have 30 columns and quiz rows
	 * 21; both carry mod_name at index 7, which lets a caller tell them apart. Each query is
	 * sorted by topic and sequence only within itself.
	 */
	public ArrayList<ArrayList<String>> getSortedQuizAssignmentGradeListForTopic(long currentUnixTime,int pageIndex,String topicServerIdsForCourse) throws Exception {
		ArrayList<ArrayList<String>> assignmentList = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> quizList = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> assignmentQuizList = new ArrayList<ArrayList<String>>();
		
		String userId = ApplicationUtil.userId;
		// Escaped once here and compared with = against a single topic_server_id in each of the
		// six queries.
		String topicServerId = escapeSql(topicServerIdsForCourse);
		StringBuilder selectQueryAssignment = new StringBuilder();
		StringBuilder selectQueryQuiz = new StringBuilder();
		// Open window with both ends inclusive: available_from <= now <= available_till. With now
		// = 1000, an item open from 900 to 1000 lands here, one opening at 1001 in the upcoming
		// query, and one closing at 999 in the expired query.
		selectQueryAssignment.append("SELECT distinct a.name, a.available_from, a.available_till"
				+ ",t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag,"
				+ " au.is_submit, au.submitstatus ,"
				+ "loc.module_name, loc.is_access, loc.lock_message,"
				+ "c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name,"
				+ " ac.is_online_type,ac.is_file_type,"
				+ " am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,"
				+ "sub.submit_id,sub.status, sub.mod_name  "
				+ " FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name = au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
				+ " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name )"
				+ " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name)"
				+ " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) "
				+ " left join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name)  "
				+ " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id "
				+ " where a.visible !=0 and au.user_id ='"
				+ userId +"'  AND a.available_from<='"+currentUnixTime+"'  AND a.available_till>='"+currentUnixTime+"'  and t.topic_server_id ='"+topicServerId+"'  order by t.topic_server_id,a.sequence");
		
		assignmentList = ApplicationUtil.getInstance().selectListFromQuery(selectQueryAssignment.toString(), context);
		
		// quizzes available now
		selectQueryQuiz.append("SELECT  distinct q.name, q.available_from, q.available_till"
				+ ",q.topic_name,q.description"
				+ ",q.quiz_server_id,t.topic_server_id,q.mod_name"
				+ ", q.type, q.total_attempt, qu.my_attempt"
				+ ",q.display_feedback, loc.module_name"
				+ ", loc.is_access, loc.lock_message, q.course_id"
				+ ",q.resubmitflag,q.cmid, q.mod_url, q.calender_uri,"
				+ " c.full_name"
				+ " FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )  "
				+ " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id  "
				+ " WHERE  t.visible !=0  AND qu.user_id = '" + userId + "'"
				+ "  AND q.visible =1 AND q.available_from<='"+currentUnixTime+"'  AND q.available_till>='"+currentUnixTime+"'"
				 + " and t.topic_server_id ='"+topicServerId+"' order by t.topic_server_id, q.sequence" );
	 
		quizList = ApplicationUtil.getInstance().selectListFromQuery(selectQueryQuiz.toString(), context);
		
		// upcoming assignments and quizzes
		StringBuilder assignmentUpcomingTemp1 = new StringBuilder(
				"SELECT distinct a.name, a.available_from, a.available_till"
						+ ",t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag,"
						+ " au.is_submit, au.submitstatus,"
						+ "loc.module_name, loc.is_access, loc.lock_message,"
						+ "c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment ,"
						+ " grade.gradingstatus, c.full_name,"
						+ " ac.is_online_type,ac.is_file_type,"
						+ " am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,"
						+ "sub.submit_id,sub.status,sub.mod_name   "
						+ " FROM activities a join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
						+ " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name )"
						+ " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name)"
						+ " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) "
						+ " left  join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name) "
						+ " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id "
						+ " where a.visible !=0 and au.user_id ='");
		// Upcoming assignments: only available_from > now is tested, so available_till plays no
		// part here.
		assignmentUpcomingTemp1.append(userId + "' AND a.available_from > '"+currentUnixTime
				+"' and t.topic_server_id ='"+topicServerId+"' order by t.topic_server_id,a.sequence");
		// Appended after the open rows, keeping assignment order open, upcoming, expired.
		assignmentList.addAll(ApplicationUtil.getInstance().selectListFromQuery(assignmentUpcomingTemp1.toString(), context));
		
		StringBuilder assignmentUpcoming = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till"
									+ ",q.topic_name,q.description"
									+ ",q.quiz_server_id,t.topic_server_id,q.mod_name"
									+ ", q.type, q.total_attempt, qu.my_attempt"
									+ ",q.display_feedback, loc.module_name"
									+ ", loc.is_access, loc.lock_message, q.course_id"
									+ ",q.resubmitflag,q.cmid, q.mod_url, q.calender_uri,"
									+ " c.full_name"
									+ " FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) "
									+ " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id  "
									+ " WHERE  t.visible !=0   AND qu.user_id = '");
		assignmentUpcoming.append(userId + "'  AND q.visible =1 AND q.available_from > '"+currentUnixTime
						 			 + "' and t.topic_server_id ='"+topicServerId+"' order by t.topic_server_id, q.sequence");
		quizList.addAll(ApplicationUtil.getInstance().selectListFromQuery(assignmentUpcoming.toString(), context));
				
		// expired assignments and quizzes
		StringBuilder assignmentExpriedTemp1 = new StringBuilder(
				"SELECT distinct a.name, a.available_from, a.available_till"
						+ ",t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag,"
						+ " au.is_submit, au.submitstatus,"
						+ "loc.module_name, loc.is_access, loc.lock_message,"
						+ "c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name,"
						+ " ac.is_online_type,ac.is_file_type,"
						+ " am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,"
						+ "sub.submit_id,sub.status,sub.mod_name   "
						+ " FROM activities a  join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
						+ " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name )"
						+ " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name)"
						+ " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) "
						+ " left  join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name ) "
						+ " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id "
						+ " where a.visible !=0 and au.user_id ='");
		// Expired means available_till strictly before now, so an item closing exactly at now
		// stays in the open list.
		assignmentExpriedTemp1.append(userId+ "' AND  a.available_till < '"+currentUnixTime
				+"' and t.topic_server_id ='"+topicServerId+"' order by t.topic_server_id,a.sequence");
		assignmentList.addAll(ApplicationUtil.getInstance().selectListFromQuery(assignmentExpriedTemp1.toString(), context));
		
		StringBuilder assignmentExpried = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till"
									+ ",q.topic_name,q.description"
									+ ",q.quiz_server_id,t.topic_server_id,q.mod_name"
									+ ", q.type, q.total_attempt, qu.my_attempt"
									+ ",q.display_feedback, loc.module_name"
									+ ", loc.is_access, loc.lock_message, q.course_id"
									+ ",q.resubmitflag,q.cmid, q.mod_url, q.calender_uri,"
									+ " c.full_name"
									+ " FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) "
									+ "    join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id  "
									+ " WHERE  t.visible !=0  AND qu.user_id = '");
		assignmentExpried.append(userId+ "'  AND q.visible =1 AND  q.available_till < '"+currentUnixTime
									 + "' and t.topic_server_id ='"+topicServerId+"' order by t.topic_server_id, q.sequence");		
		quizList.addAll(ApplicationUtil.getInstance().selectListFromQuery(assignmentExpried.toString(), context));
		
		// Assignments go in first and quizzes after, so the two kinds are never interleaved by
		// time.
		assignmentQuizList.addAll(assignmentList);
		assignmentQuizList.addAll(quizList);
	return assignmentQuizList;	
}
	
	/**
	 * Builds a due-soon list for the current user across all courses, or for one course when
	 * SelectedCourseName is anything other than All, compared ignoring case, so a null name
	 * throws. The window bounds come from the device clock, not from the unixTime argument, which
	 * only the single-course quiz query reads. Courses where course_user.user_role is studentview
	 * are left out. Returns open and then upcoming assignment rows followed by quiz rows, in the
	 * layouts used by getSortedQuizAssignmentGradeListForTopic.
	 */
	public ArrayList<ArrayList<String>> getSortedRecentQuizAssignmentGradeList(long unixTime,int pageIndex,String SelectedCourseName) throws Exception {
		ArrayList<ArrayList<String>> assignmentQuizList = new ArrayList<ArrayList<String>>();
		long currentUnixTime = ApplicationUtil.getCurrentUnixTime();
		
		String userId = ApplicationUtil.userId;
		StringBuilder selectQueryAssignment = new StringBuilder();
		long threeDaysTimeInDuration = 259200; // 3Days Time in duration
		// End of the due window; with now = 1,000,000 it is 1,259,200, and an assignment counts as
		// due soon when its available_till falls between those two values inclusive.
		long dueDuration = currentUnixTime + threeDaysTimeInDuration;
		ArrayList<ArrayList<String>> assignmentList;
		ArrayList<ArrayList<String>> quizList;
		if (SelectedCourseName.equalsIgnoreCase("All")) {
			// Open assignments: already available, closing inside the window, and not yet
			// submitted, since any server_id with a non-null submit_id in assignment_submit is
			// excluded.
			selectQueryAssignment.append("SELECT distinct a.name, a.available_from, a.available_till"
					+ ",t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag,"
					+ " au.is_submit, au.submitstatus ,"
					+ "loc.module_name, loc.is_access, loc.lock_message,"
					+ "c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name,"
					+ " ac.is_online_type,ac.is_file_type,"
					+ " am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,"
					+ "sub.submit_id,sub.status,sub.mod_name   "
					+ " FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id)"
					+ " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id )"
					+ " left join assignment_marks am ON (am.activity_server_id = a.server_id)"
					+ " left join assignment_submit sub ON (sub.server_id = a.server_id) "
					+ " left join lock_module loc on(a.server_id =loc.lock_server_id  and (loc.module_name = 'assignment'OR loc.module_name = 'assign'))  "
					+ " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id"
					+ " JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where a.visible !=0 and au.user_id ='"
					+ userId +"' AND  ((a.available_till >=  '"+currentUnixTime+"'" +" AND a.available_till<='"+dueDuration+"') AND (a.available_from <=  '"+currentUnixTime+"'"+ ")) "
					+ "AND a.server_id NOT IN (select server_id from assignment_submit where submit_id IS NOT NULL) AND cu.user_role !='studentview'  order by t.topic_server_id,a.sequence");
			
			assignmentList = ApplicationUtil.getInstance().selectListFromQuery(selectQueryAssignment.toString(), context);
		}else{
			// Same query narrowed to the course whose full_name equals SelectedCourseName.
			selectQueryAssignment.append("SELECT distinct a.name, a.available_from, a.available_till"
					+ ",t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag,"
					+ " au.is_submit, au.submitstatus,"
					+ "loc.module_name, loc.is_access, loc.lock_message,"
					+ "c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name,"
					+ " ac.is_online_type,ac.is_file_type,"
					+ " am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,"
					+ "sub.submit_id,sub.status,sub.mod_name    "
					+ " FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id)"
					+ " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id )"
					+ " left join assignment_marks am ON (am.activity_server_id = a.server_id)"
					+ " left join assignment_submit sub ON (sub.server_id = a.server_id) "
					+ " left  join lock_module loc on(a.server_id =loc.lock_server_id  and (loc.module_name = 'assignment'OR loc.module_name = 'assign')) "
					+ " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id"
					+ " JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where a.visible !=0 and au.user_id ='"
					+ userId + "' and c.full_name='"+escapeSql(SelectedCourseName)+"' AND  ((a.available_till >=  '"+currentUnixTime+"'" +" AND a.available_till<='"+dueDuration+"') AND (a.available_from <=  '"+currentUnixTime+"'"+ ")) "
					+ "AND a.server_id NOT IN (select server_id from assignment_submit where submit_id IS NOT NULL) AND cu.user_role !='studentview' order by t.topic_server_id,a.sequence");

			assignmentList = ApplicationUtil.getInstance().selectListFromQuery(selectQueryAssignment.toString(), context);
		}
		
		// upcoming assignments and quizzes
		if (SelectedCourseName.equalsIgnoreCase("All")) {
			
			// Upcoming assignments for all courses: closing inside the window but opening after
			// now. This branch has no submitted-assignment exclusion, while the single-course
			// branch has one, so here an already submitted upcoming assignment still appears.
			StringBuilder assignmentUpcomingTemp1 = new StringBuilder(
					"SELECT distinct a.name, a.available_from, a.available_till"
							+ ",t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag,"
							+ " au.is_submit, au.submitstatus,"
							+ "loc.module_name, loc.is_access, loc.lock_message,"
							+ "c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment"
							+ " , grade.gradingstatus, c.full_name,"
							+ " ac.is_online_type,ac.is_file_type,"
							+ " am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,"
							+ "sub.submit_id,sub.status,sub.mod_name   "
							+ " FROM activities a join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id)"
							+ " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id )"
							+ " left join assignment_marks am ON (am.activity_server_id = a.server_id)"
							+ " left join assignment_submit sub ON (sub.server_id = a.server_id) "	
							+ " left  join lock_module loc on(a.server_id =loc.lock_server_id and (loc.module_name = 'assignment'OR loc.module_name = 'assign')) "
							+ " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id"
							+ " JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where a.visible !=0 and au.user_id ='");
			assignmentUpcomingTemp1.append(userId + "' AND  ((a.available_till >=  '"+currentUnixTime+"'" +" AND a.available_till<='"+dueDuration+"') AND (a.available_from >  '"+currentUnixTime+"'"+ ")) "
							+ " AND cu.user_role !='studentview' order by t.topic_server_id,a.sequence");
			
				assignmentList.addAll(ApplicationUtil.getInstance().selectListFromQuery(assignmentUpcomingTemp1.toString(), context));
			
			StringBuilder assignmentUpcoming = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till"
										+ ",q.topic_name,q.description"
										+ ",q.quiz_server_id,t.topic_server_id,q.mod_name"
										+ ", q.type, q.total_attempt, qu.my_attempt"
										+ ",q.display_feedback, loc.module_name"
										+ ", loc.is_access, loc.lock_message, q.course_id"
										+ ",q.resubmitflag,q.cmid, q.mod_url, q.calender_uri,"
										+ " c.full_name"
										+ " FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left "
										+ " join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) "
										+ " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " 
										+ " join course_user cu ON (cu.course_server_id =c.course_server_id)   "
										+ " WHERE  t.visible !=0    AND qu.user_id = '");
			// Upcoming quizzes for all courses: opening between now and the window end inclusive,
			// not of type practice, and with attempts left. total_attempt = 0 passes whatever
			// my_attempt is; otherwise my_attempt must be below total_attempt, so with
			// total_attempt 3 a my_attempt of 2 passes and 3 does not.
			assignmentUpcoming.append(userId + "'  AND q.visible =1"
										+ " AND q.available_from >=  '"+currentUnixTime+"'"+" AND q.available_from<="+"'"+dueDuration+"'"+" AND q.type !='practice' AND cu.user_role !='studentview' AND (q.total_attempt = 0 OR q.total_attempt>qu.my_attempt) order by t.topic_server_id, q.sequence");
			// quizList gets its first value here rather than being appended to; this method
			// queries no quizzes that are already open.
			quizList = ApplicationUtil.getInstance().selectListFromQuery(assignmentUpcoming.toString(), context);
			
					}else{
			StringBuilder assignmentUpcomingTemp1 = new StringBuilder(
					"SELECT distinct a.name, a.available_from, a.available_till"
							+ ",t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag,"
							+ " au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message"
							+ ",c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name,"
							+ " ac.is_online_type,ac.is_file_type,"
							+ " am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,"
							+ "sub.submit_id,sub.status,sub.mod_name    "
							+ " FROM activities a  join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id)"
							+ " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id )"
							+ " left join assignment_marks am ON (am.activity_server_id = a.server_id)"
							+ " left join assignment_submit sub ON (sub.server_id = a.server_id) "	
							+ " left  join lock_module loc on(a.server_id =loc.lock_server_id and (loc.module_name = 'assignment'OR loc.module_name = 'assign') ) "
							+ " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id "
							+ "JOIN course_user cu ON (cu.course_server_id = c.course_server_id) "
							+ " where a.visible !=0 and au.user_id ='");
			// Single-course upcoming assignments keep the same window and also skip anything
			// already submitted.
			assignmentUpcomingTemp1.append(userId + "' and c.full_name='"+escapeSql(SelectedCourseName)+"' AND  ((a.available_till >=  '"+currentUnixTime+"'" +" AND a.available_till<='"+dueDuration+"') AND (a.available_from >  '"+currentUnixTime+"'"+ ")) "
							+ "AND a.server_id NOT IN (select server_id from assignment_submit where submit_id IS NOT NULL) AND cu.user_role !='studentview' order by t.topic_server_id,a.sequence");
			
			
			assignmentList.addAll(ApplicationUtil.getInstance().selectListFromQuery(assignmentUpcomingTemp1.toString(), context));
		 
			// Single-course upcoming quizzes: opening after the unixTime argument with no upper
			// bound, so unlike the all-courses case they are not limited to the three-day window.
			StringBuilder assignmentUpcoming = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till"
										+ ",q.topic_name,q.description"
										+ ",q.quiz_server_id,t.topic_server_id,q.mod_name"
										+ ", q.type, q.total_attempt, qu.my_attempt"
										+ ",q.display_feedback, loc.module_name"
										+ ", loc.is_access, loc.lock_message, q.course_id"
										+ ",q.resubmitflag,q.cmid, q.mod_url, q.calender_uri,"
										+ " c.full_name"
										+ " FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left"
										+ " join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) "
										+ "   join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " 
										+ " join course_user cu ON (cu.course_server_id =c.course_server_id)   "
										+ " WHERE  t.visible !=0  and c.full_name='");
			// The course name sits between the quote that ends the previous literal and the one
			// that starts the next append.
			assignmentUpcoming.append(escapeSql(SelectedCourseName));
			assignmentUpcoming.append("'  AND qu.user_id = '");
			assignmentUpcoming.append(userId + "'  AND q.visible =1 AND q.available_from > '"+unixTime+"'");
			// The literal begins with a quote that substring(1) removes: the value after unixTime
			// was already closed on the previous line, so the text joined on begins with AND
			// q.type and the quotes stay balanced.
			String assignmentUpcomingQuiz = assignmentUpcoming.append("' AND q.type !='practice' AND cu.user_role !='studentview' AND (q.total_attempt = 0 OR q.total_attempt>qu.my_attempt) order by t.topic_server_id, q.sequence".substring(1))
					.toString();
			quizList = ApplicationUtil.getInstance().selectListFromQuery(assignmentUpcomingQuiz, context);
			
		}
		
	
		// The caller receives one flat list, assignment rows first and quiz rows after.
		assignmentQuizList.addAll(assignmentList);
		assignmentQuizList.addAll(quizList);
		
return assignmentQuizList;		

	}	
	
/**
 * Starts an assignment-grade sync, then broadcasts the local refresh action; the return value is
 * false on every path.
 */
@Override
	public boolean hitWebServiceResoponce(final Context context) {

	  // The assignment inside the condition stores the package check in isTeacherApp on each call
	  // and branches on that value. True picks TeacherAssignmentGradeDataSyncService, false
	  // AssignmentGradeDataSyncService; both branches then set the service up the same way.
	  if (isTeacherApp=ApplicationUtil.checkApplicationPackage(context)){
		  final INetworkService networkService = SyncManager.getInstance()
					.createService(TeacherAssignmentGradeDataSyncService.class);
			if (networkService != null) {
				final CopyOnWriteArrayList<String> regServiceNames = networkService
						.getTotalServiceNameList();

				// The service adds its own name to the name list it exposes and writes the list
				// back before its input is prepared.
				regServiceNames.add(networkService.getServiceName());
				networkService.setTotalServiceNameList(regServiceNames);
				// setInput is called only after the module type and context are in place.
				networkService.setModuleType("assignmentgrade");
				networkService.setContext(context);
				networkService.setInput();
			}
			SyncEventManager.getInstance().fireStartNetworkHit(networkService);  
	  }else{
		  final INetworkService networkService = SyncManager.getInstance()
					.createService(AssignmentGradeDataSyncService.class);
			if (networkService != null) {
				final CopyOnWriteArrayList<String> regServiceNames = networkService
						.getTotalServiceNameList();

				regServiceNames.add(networkService.getServiceName());
				networkService.setTotalServiceNameList(regServiceNames);
				networkService.setModuleType("assignmentgrade");
				networkService.setContext(context);
				networkService.setInput();
			}
			SyncEventManager.getInstance().fireStartNetworkHit(networkService);  
	  
	  }
	
		// Sent as soon as fireStartNetworkHit returns; LocalBroadcastManager delivers it only to
		// receivers registered within this app process.
		Intent intent = new Intent();
		intent.setAction("com.talbevel.refreshdetailui");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		
		return false;
	}

	
	
	/**
	 * Records the learner's submission in assignment_submit, then tries to push it. Returns the
	 * result of updateDataInDB when a row for this server_id exists, otherwise that of
	 * saveDataInDB, and a zero result skips the push. Any exception is caught and turns the result
	 * into 0, including a null fileChooseList, null type flags on the model, or a failure raised
	 * while pushing after a successful write.
	 */
	public long saveAssignmentSubmitDataIntoDB(AssigmentGradeDetailModel assignGradeDetailModel, String text, 
			ArrayList<FileChooseDto> fileChooseList){
		String assignmentServerId = assignGradeDetailModel.getAssignmentServerId();
		String assignmentSubmitId = assignGradeDetailModel.getSubmitId();
		String typeForAssignmentSubmit = null;

		ContentValues contentValues = null;

		long lastInsertedRowAssignmentSubmit = 0;
		
		try {
			
				contentValues = new ContentValues();
				
				boolean isOnlineText = false;
				boolean isFileChoose = false;
				String fileChooseListName = "";
				
				if(assignGradeDetailModel.is_online_type().equals("1")){
					isOnlineText = true;
				}
				if(assignGradeDetailModel.is_file_type().equals("1")){
					isFileChoose = true;
				}

				// Type string from the two flags: both equal to 1 gives online_text|||file, one of
				// them gives online_text or file, and neither leaves it null, which is stored as
				// null.
				if(isOnlineText&&isFileChoose){
					typeForAssignmentSubmit = "online_text|||file";
				}else if(isOnlineText){
					typeForAssignmentSubmit = "online_text";
				}else if( isFileChoose){
					typeForAssignmentSubmit = "file";
				}
				
				
				// Names are joined with the ||| separator that getFileNamesPath splits on: a.pdf
				// and b.png become a.pdf|||b.png|||, and the trailing separator is cut below to
				// give a.pdf|||b.png. An empty list leaves file_name as the empty string, for
				// which getFileNamesPath returns null.
				if(!fileChooseList.isEmpty()){
					for(int i=0;i<fileChooseList.size();i++){
						fileChooseListName = fileChooseListName+fileChooseList.get(i).name+"|||";
					}
				}
				if(!fileChooseListName.isEmpty()){
					 if(fileChooseListName.substring(fileChooseListName.length() - 3).contains("|||")){
						 fileChooseListName = fileChooseListName.substring(0, fileChooseListName.length() - 3);
					}
				}
								
				// Every save resets status to 0 and is_submit to 1 and stamps available_time with
				// the current unix time, so a resubmission overwrites the previous text, file
				// names and submit_id.
				contentValues.put("mod_name", assignGradeDetailModel.getModName());
				contentValues.put("server_id", assignmentServerId);
				contentValues.put("available_time", String.valueOf(ApplicationUtil.getCurrentUnixTime()));
				contentValues.put("text", text);
				contentValues.put("type", typeForAssignmentSubmit);
				contentValues.put("status", "0");
				contentValues.put("file_name", fileChooseListName);
				contentValues.put("user_id", ApplicationUtil.userId);
				contentValues.put("is_submit", "1");
				contentValues.put("submit_id", assignmentSubmitId);
				
				// The existence check and the update both key on server_id alone, so an existing
				// row for the same server_id is updated rather than a second one inserted,
				// whatever its mod_name.
				String assignmentServerIdCondition = "server_id='"+escapeSql(assignmentServerId)+"'";
				List<?> assignSubmitList = applicationUtil.uploadListFromDB(
						"assignment_submit", new String[]{"server_id"},
						assignmentServerIdCondition, context);
				if(assignSubmitList!=null&&!assignSubmitList.isEmpty()){
					lastInsertedRowAssignmentSubmit =  applicationUtil.updateDataInDB(
							"assignment_submit",
							contentValues, context, assignmentServerIdCondition, null);
				}else{
					lastInsertedRowAssignmentSubmit = applicationUtil.saveDataInDB(
							"assignment_submit",
							null,contentValues,context);
				}
					
			// Pushing follows the write, so the push only starts once the row is in
			// assignment_submit.
			if(!(lastInsertedRowAssignmentSubmit==0))
				submitAssignmentToServer(assignGradeDetailModel);
		} catch (Exception e) {
			lastInsertedRowAssignmentSubmit = 0;
		}
		return lastInsertedRowAssignmentSubmit;
		
	}
	
	/**
	 * Calls SyncStarter.pushAssignmentSubmits only when ApplicationUtil.checkInternetStatus
	 * reports a connection; offline, nothing is sent here and the row written with status 0 stays
	 * in assignment_submit.
	 */
	private void submitAssignmentToServer(AssigmentGradeDetailModel assignGradeDetailModel){
		if(ApplicationUtil.checkInternetStatus(context, 0)){
			SyncStarter.pushAssignmentSubmits(context);
		}
	} 
	
	/**
	 * Doubles single quotes so the value can sit inside a quoted SQL literal.
	 */
	private static String escapeSql(String value) {
		// O'Brien becomes O''Brien. A null value comes back as null, and concatenating that into a
		// query puts the four letters null between the quotes.
		return value == null ? null : value.replace("'", "''");
	}

}
