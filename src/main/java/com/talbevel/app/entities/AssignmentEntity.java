/*
 * Reads and writes assignment data in the app's local SQL database for the signed-in user,
 * ApplicationUtil.userId, and hands grade submissions to the sync layer. Each instance holds the
 * filter values its queries read: topic id, assignment server id, course full name, Context and an
 * optional logger. These are set by whichever constructor the caller picks, so a method only gives
 * useful results on an instance whose constructor filled the fields it reads. Query methods build
 * SQL text, pass caller values through escapeSql, and run it through ApplicationUtil, which
 * returns rows either as lists of column strings or as column-name maps. Write methods insert or
 * update rows with ContentValues, and submitAssignmentGrade then starts an AssignmentGradeSync
 * network call when a token and a connection are present.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.talbevel.app.dbmodel.AssigmentGradeDetailModel;
import com.talbevel.app.dbmodel.TalbevelAssignmentSubmittedFileModel;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AssignmentGradeDTO;
import app.api.model.AssignmentDetailInput;
import app.api.model.ListHolder;
import app.api.model.PlaceholderModel;
import app.api.model.Preferences;
import app.log.AppLogger;
import app.sync.upload.AssignmentGradeSync;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Each query method reads only some of the public fields below, so the constructor used decides
 * which methods return meaningful rows. For example, topic queries read mTopicId, course queries
 * read mCourseName, and update, resubmit and grade methods read mAssignmentServerId.
 */
public class AssignmentEntity {

	/**
	 * Topic server id that getAssignmentList, getAssignmentStudentView, getAssignmentCount and
	 * getCourseAssignmentListNewTopic use in their WHERE clauses; submitAssignmentGrade also
	 * copies it into the sync DTO.
	 */
	public String mTopicId = null;
	/**
	 * Key used by updateAssignmentToDB, checkAssignmentResubmitFlag and submitAssignmentGrade to
	 * find the activities row and its related rows.
	 */
	public String mAssignmentServerId = null;
	/**
	 * Matched against course.full_name in the course-scoped list queries; when null, escapeSql
	 * keeps it null and the concatenated SQL compares against the text null.
	 */
	public String mCourseName = null;
	/**
	 * Passed to every ApplicationUtil database call; the methods here never check it for null.
	 */
	public Context context=null;
	/**
	 * Used without a null check by getAssignmentImageLocalPath and getAssignmentDetailDTO, so
	 * those methods throw NullPointerException unless the logger constructor was used.
	 */
	public AppLogger talbevelPrintLog= null;

	
	/**
	 * Fills topic, assignment server id and context, which covers the topic queries and the
	 * update, resubmit and grade methods.
	 */
	public AssignmentEntity(String mTopicId, String mAssignmentServerId,
			Context context) {
		this.mTopicId = mTopicId;
		this.mAssignmentServerId = mAssignmentServerId;
		this.context = context;
	}
	
	
	
	/**
	 * Leaves every filter field null, so only methods that take their keys as parameters give
	 * meaningful results.
	 */
	public AssignmentEntity(Context context) {
		this.context = context;
	}

	/**
	 * Leaves context null as well, so any database call made on this instance receives a null
	 * Context.
	 */
	public AssignmentEntity() {
		
	}

	/**
	 * The int parameter is never read; it only separates this overload from the single-String
	 * constructor, which sets mTopicId instead of mCourseName. Context stays null.
	 */
	public AssignmentEntity(String courseName, int a) {
		mCourseName  = courseName;
	}




	/**
	 * This is the only constructor that sets talbevelPrintLog. Methods that log need an instance
	 * built this way.
	 */
	public AssignmentEntity(Context context,AppLogger talbevelPrintLog) {

		this.context = context;
		this.talbevelPrintLog = talbevelPrintLog;
	}



	/**
	 * Despite the parameter name, the value is stored as mTopicId.
	 */
	public AssignmentEntity(String assignmentId) {
		mTopicId = assignmentId;
	}



	/**
	 * The first argument is stored as mCourseName and the second as mTopicId; the int is not read.
	 * This fills both filters that getCourseAssignmentListNewTopic needs.
	 */
	public AssignmentEntity(String assignmentId, int a, String topicId) {
		mCourseName = assignmentId;
		mTopicId= topicId;
	}



	/**
	 * Returns visible activities of topic mTopicId that have an activities_users row for the
	 * current user with the same server_id and cmid, in a.sequence order. Each row holds twelve
	 * columns in the SELECT order, for example name first and submitstatus last.
	 */
	public ArrayList<ArrayList<String>> getAssignmentList() throws Exception {
		String query = null;

		// The user id is concatenated as is, while mTopicId passes through escapeSql; with
		// mTopicId null the filter becomes topic_server_id='null' and matches no real id.
		query = "SELECT distinct a.name,a.available_till, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.available_from, a.resubmitflag, au.is_submit , a.topic_name,au.submitstatus  FROM activities a "
				+ "JOIN activities_users au "
				+ "ON (a.server_id = au.server_id AND a.cmid = au.cmid AND au.user_id = '" + ApplicationUtil.userId + "')  where a.visible !=0 and a.topic_server_id='" + escapeSql(mTopicId) + "' order by a.sequence";
		ArrayList<ArrayList<String>> assignmentList = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		return assignmentList;

	}
	/**
	 * Looks up the topic_server_id of activity serverId, provided it is visible and belongs to a
	 * known topic; rows come back as one-column lists, and the list is empty when nothing matches.
	 */
	public ArrayList<ArrayList<String>> getAssignmentListById(String serverId) throws Exception {
		ArrayList<ArrayList<String>> assignmentList = new ArrayList<ArrayList<String>> ();
		String query = null;

		query = "SELECT a.topic_server_id "
				+ " FROM activities a "
				+ "join topic t on t.topic_server_id=a.topic_server_id " 
				+ "join activities_users as au " 
				+ "where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' AND a.server_id ='" + escapeSql(serverId) + "'";
		assignmentList = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		return assignmentList;

	}
	
	/**
	 * Reads the current user's distinct course roles for the course that owns topic mTopicId,
	 * joining maple_topic to course_user. Callers can compare the result with a role value such as
	 * 'studentview', which other queries here exclude.
	 */
	public ArrayList<ArrayList<String>> getAssignmentStudentView() throws Exception {
		ArrayList<ArrayList<String>> assignmentList = new ArrayList<ArrayList<String>> ();
		String query = null;
		query = "SELECT distinct cu.user_role from maple_topic t"
				+ " join course_user cu  on ( cu.course_server_id =t.courseid ) "
				+ "where t.topicid='" + escapeSql(mTopicId) + "' and cu.user_id = '" + ApplicationUtil.userId + "'";

		assignmentList = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		return assignmentList;

	}
	/**
	 * Lists visible activities of every topic in course mCourseName that the current user is
	 * linked to, ordered by topic then sequence. Unlike getCourseAssignmentListNew, the fourth and
	 * third columns here are available_from and available_till, in that order.
	 */
	public ArrayList<ArrayList<String>> getCourseAssignmentList() throws Exception {
		String query = null;
		query = "SELECT distinct a.name,t.topic_name, a.available_till, a.available_from, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus  FROM activities a "
				+ "JOIN activities_users au "
				+ "ON (a.server_id = au.server_id) "
				+ " join topic t on t.topic_server_id=a.topic_server_id "
				+ "join course c on c.course_server_id=t.course_server_id "
				+ " where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' and c.full_name='" + escapeSql(mCourseName) + "' order by t.topic_server_id,a.sequence";
		ArrayList<ArrayList<String>> assignmentList = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		return assignmentList;

	}
	
	/**
	 * Builds one flat list made of three sections, open, upcoming and closed, in that order. Each
	 * section starts with a two-cell header row such as ["Header","open"] and is followed by its
	 * activity rows of fifteen columns, the last three coming from the optional lock_module join.
	 * A section with no matches still contributes its header row.
	 */
	public ArrayList<ArrayList<String>> getCourseAssignmentListNew(long currentTime, String resumeFlag) throws Exception {

		ArrayList<ArrayList<String>> assignList = new ArrayList<ArrayList<String>>();
		
		ArrayList<String> headerList = new ArrayList<String>();
		headerList.add("Header");
		headerList.add("open");	
		
		assignList.add(headerList);
		
		ArrayList<ArrayList<String>> assignmentList= new ArrayList<ArrayList<String>>();;
		
		// equalsIgnoreCase throws NullPointerException on a null resumeFlag. "All", in any letter
		// case, drops the course filter and lists every course of the user; any other value limits
		// the rows to mCourseName.
		if(resumeFlag.equalsIgnoreCase("All")){
			String query = null;
			StringBuilder builder = new StringBuilder("SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description," +
			" a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message" +
			" FROM activities a JOIN activities_users au ON (a.server_id = au.server_id)" +
			" left join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment') " +
			"" + "  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id "
			+ " where a.visible !=0 and au.user_id ='");
			// Open means available_from <= currentTime <= available_till, with both ends
			// inclusive. With currentTime 1000, an activity from 500 to 1000 is still open, while
			// one ending at 999 falls in the closed section.
			builder.append(ApplicationUtil.userId).append("'  AND a.available_from<='").append(currentTime);
			query = builder.append("'  AND a.available_till>='").append(currentTime).append("' order by t.topic_server_id,a.sequence").toString();
			
			assignmentList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
			// Inserting at index 0 puts the header before the data rows. This changes the list
			// returned by selectListFromQuery in place, so it relies on that list accepting add.
			assignmentList.add(0, headerList);
		}else{
			
			String query = null;
			StringBuilder builder = new StringBuilder("SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, " +
			"a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus," +
			"loc.module_name, loc.is_access, loc.lock_message  " +
			"FROM activities a JOIN activities_users au " +
			"ON (a.server_id = au.server_id) " +
			"left  join lock_module loc on(a.server_id =loc.lock_server_id  and loc.module_name = 'assignment') " +
			" join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id "
			+ " where a.visible !=0 and au.user_id ='").append(ApplicationUtil.userId).append("' and c.full_name='");
			builder.append(escapeSql(mCourseName)).append("'  AND a.available_from<='").append(currentTime);
			query = builder.append("'  AND a.available_till>='").append(currentTime).append("' order by t.topic_server_id,a.sequence").toString();
			
			assignmentList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
			assignmentList.add(0, headerList);
		}

		
		// The upcoming rows are collected separately and then appended after the open section, so
		// section order follows call order.
		ArrayList<ArrayList<String>> assignmentList2= new ArrayList<ArrayList<String>>();;
		ArrayList<String> upcomingheaderList = new ArrayList<String>();
		upcomingheaderList.add("Header");
		upcomingheaderList.add("upcoming");

		if(resumeFlag.equalsIgnoreCase("All")){
			String query = null;
			StringBuilder builder = new StringBuilder("SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, " +
			"a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message  " +
			"FROM activities a join activities_users au ON(au.server_id = a.server_id)"
			+ " left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment') "
			+ " join topic t on t.topic_server_id=a.topic_server_id "
			+ "join course c on c.course_server_id=t.course_server_id "
			+ " where a.visible !=0 and au.user_id ='");
			// Upcoming has no end bound: any activity whose available_from is strictly after
			// currentTime, such as 1001 when currentTime is 1000, lands here.
			builder.append(ApplicationUtil.userId).append("' AND a.available_from > '").append(currentTime);
			query = builder.append("' order by t.topic_server_id,a.sequence").toString();
			
			assignmentList2 = ApplicationUtil.getInstance().selectListFromQuery(query, context);
			
			assignmentList2.add(0, upcomingheaderList);
			// addAll appends the upcoming header and its rows after the open rows in the same list
			// that is finally returned.
			assignmentList.addAll(assignmentList2);

		}else{
			
			String query = null;
			StringBuilder builder = new StringBuilder("SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description,"+
			" a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message  " + 
			"FROM activities a  join activities_users au ON(au.server_id = a.server_id)"+
			" left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment' )  "+
			"" + "join topic t on t.topic_server_id=a.topic_server_id "+
			"join course c on c.course_server_id=t.course_server_id  "+
			"where a.visible !=0 and au.user_id ='").append(ApplicationUtil.userId).append("' and c.full_name='");
			builder.append(escapeSql(mCourseName)).append("'  AND a.available_from > '").append(currentTime);
			query = builder.append("' order by t.topic_server_id,a.sequence").toString();
			
			assignmentList2 = ApplicationUtil.getInstance().selectListFromQuery(query, context);
			assignmentList2.add(0, upcomingheaderList);
			assignmentList.addAll(assignmentList2);
			
		}

		ArrayList<ArrayList<String>> assignmentList3= new ArrayList<ArrayList<String>>();;
		ArrayList<String> closedheaderList = new ArrayList<String>();
		closedheaderList.add("Header");
		closedheaderList.add("closed");

		if(resumeFlag.equalsIgnoreCase("All")){
			String query =null;
			StringBuilder builder = new StringBuilder("SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, "
			+ "a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message  "
			+ "FROM activities a  join activities_users au ON(au.server_id = a.server_id)"
			+ " left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment' ) " 
			+ " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  where a.visible !=0 and au.user_id ='");
			// Closed means available_till strictly before currentTime; an activity ending exactly
			// at currentTime stays in the open section.
			builder.append(ApplicationUtil.userId).append("' AND  a.available_till < '").append(currentTime);
			query = builder.append("' order by t.topic_server_id,a.sequence").toString();
			
			assignmentList3 = ApplicationUtil.getInstance().selectListFromQuery(query, context);
			assignmentList3.add(0, closedheaderList);
			assignmentList.addAll(assignmentList3);

		}else{
			String query =null;
			StringBuilder builder = new StringBuilder("SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message  FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment' )  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  where a.visible !=0 and au.user_id ='").append(ApplicationUtil.userId).append("' and c.full_name='");
			builder.append(escapeSql(mCourseName)).append("'  AND  a.available_till < '").append(currentTime);
			query = builder.append("' order by t.topic_server_id,a.sequence").toString();
			
			assignmentList3 = ApplicationUtil.getInstance().selectListFromQuery(query, context);
			assignmentList3.add(0, closedheaderList);
			assignmentList.addAll(assignmentList3);
			
		}

		// The returned list is the open query's list, now holding all three sections one after
		// another.
		return assignmentList;

	}
	
	/**
	 * Same three-section layout as getCourseAssignmentListNew, but every query is filtered by both
	 * mCourseName and mTopicId. The instance must therefore carry both values, for example by
	 * using the (String, int, String) constructor. The time bounds are the same: open is inclusive
	 * at both ends, upcoming is from > currentTime, and closed is till < currentTime.
	 */
	public ArrayList<ArrayList<String>> getCourseAssignmentListNewTopic(long currentTime, String resumeFlag) throws Exception {
		
		ArrayList<ArrayList<String>> assignList = new ArrayList<ArrayList<String>>();
		
		
		ArrayList<String> headerList = new ArrayList<String>();
		headerList	.add("Header");
		headerList	.add("open");	
		
		assignList.add(headerList);
		
		StringBuilder openAssingmnet = new StringBuilder("SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description,"
		+ " a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag,"
		+ "au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message "
		+ " FROM activities a join activities_users  au on (au. server_id = a.server_id) "
		+ " left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment') "
		+ "join topic t on t.topic_server_id=a.topic_server_id "
		+ "join course c on c.course_server_id=t.course_server_id "
		+ " where a.visible !=0 and au.user_id ='").append(ApplicationUtil.userId).append("' and c.full_name='");
		
		openAssingmnet.append(escapeSql(mCourseName)).append("'  AND a.available_from<='").append(currentTime);
		// This append leaves the builder open, so the topic filter can be appended
		// afterwards.
		openAssingmnet.append("'  AND a.available_till>='").append(currentTime).append("' AND a.topic_server_id ='");
		String openQuery = openAssingmnet.append(escapeSql(mTopicId)).append("' order by t.topic_server_id,a.sequence").toString();
		
		ArrayList<ArrayList<String>> assignmentList1 = ApplicationUtil.getInstance().selectListFromQuery(openQuery, context);
		
		// The open header goes in front of the open rows; the upcoming and closed sections are
		// then appended to this same list, which is the one returned.
		assignmentList1.add(0, headerList);
		

		ArrayList<ArrayList<String>> assignmentList2=null;
		ArrayList<String> upcomingheaderList = new ArrayList<String>();
		upcomingheaderList	.add("Header");
		upcomingheaderList.add("upcoming");
		

		StringBuilder upcomingAssignmentbuild = new StringBuilder("SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, " +
		" au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message "
		+ "FROM activities a  join activities_users  au on (au. server_id = a.server_id) " +
		"left join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment' ) " + "" + " join topic t on t.topic_server_id=a.topic_server_id " +
		"join course c on c.course_server_id=t.course_server_id " +
		" where a.visible !=0 and au.user_id ='")
		.append(ApplicationUtil.userId).append("' and c.full_name='");
		
		upcomingAssignmentbuild.append(escapeSql(mCourseName)).append("'  AND a.available_from > '").append(currentTime);
		// The topic filter is added after the time bound, and the ORDER BY is kept last so the SQL
		// stays valid.
		String upcomingQuery = upcomingAssignmentbuild.append("' AND a.topic_server_id ='").append(escapeSql(mTopicId)).append("' order by t.topic_server_id,a.sequence").toString();

		assignmentList2 = ApplicationUtil.getInstance().selectListFromQuery(upcomingQuery, context);
		
		assignmentList2.add(0, upcomingheaderList);

		assignmentList1.addAll(assignmentList2);;

		ArrayList<ArrayList<String>> assignmentList3= new ArrayList<ArrayList<String>>();
		
		ArrayList<String> closedheaderList = new ArrayList<String>();
		closedheaderList.add("Header");
		closedheaderList.add("closed");

		StringBuilder closedAssignmentbuild = new StringBuilder();
		
		closedAssignmentbuild.append("SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, " +
		" au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message  "
		+ "FROM activities a  join activities_users  au on (au. server_id = a.server_id) "
		+ "left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment') "
		+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
		" where a.visible !=0 and au.user_id ='")
		.append(ApplicationUtil.userId);
		
		closedAssignmentbuild.append("' and c.full_name='");
		
		closedAssignmentbuild.append(escapeSql(mCourseName)).append("'  AND  a.available_till < '").append(currentTime);
		// Same closed rule as the course-wide method, available_till < currentTime, narrowed to
		// topic mTopicId.
		String closedQuery = closedAssignmentbuild.append("' AND a.topic_server_id ='").append(escapeSql(mTopicId)).append("' order by t.topic_server_id,a.sequence").toString();
		
		assignmentList3 = ApplicationUtil.getInstance().selectListFromQuery(closedQuery, context);
		assignmentList3.add(0, closedheaderList);
		
		
		assignmentList1.addAll(assignmentList3);
		
		
		return assignmentList1;
	}
	
	/**
	 * Lists assignments that close within the next three days and still need work. Both time
	 * bounds come from getCurrentUnixTime(), and the result again has open, upcoming and closed
	 * header rows. resumeFlag "All" drops the course filter as in getCourseAssignmentListNew, and
	 * a null resumeFlag throws NullPointerException.
	 */
	public ArrayList<ArrayList<String>> getRecentCourseAssignmentListNew(long currentTime, String resumeFlag ) throws Exception {
		long checkDate = ApplicationUtil.getCurrentUnixTime();
		
		// three days ahead, in seconds
		long findDate = checkDate+259200;
		
		ArrayList<ArrayList<ArrayList<String>>> sectionList = new ArrayList<ArrayList<ArrayList<String>>>();
		
		ArrayList<ArrayList<String>> assignList = new ArrayList<ArrayList<String>>();
		
		ArrayList<String> headerList = new ArrayList<String>();
		headerList	.add("Header");
		headerList	.add("open");	
		
		assignList.add(headerList);
		
		ArrayList<ArrayList<String>> assignmentList= new ArrayList<ArrayList<String>>();;
		
		
		if(resumeFlag.equalsIgnoreCase("All")){
			String query = null;
			
			StringBuilder builder = new StringBuilder("SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message " +
			" FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment' ) join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id JOIN course_user cu ON (c.course_server_id = cu.course_server_id)  where a.visible !=0 and au.user_id ='");
			builder.append(ApplicationUtil.userId).append("' AND  ((a.available_till >=  '").append(checkDate);
			
			// The closing time must fall in [checkDate, findDate] and the start must be at or
			// before checkDate, so the open section holds activities already running that close
			// within three days.
			builder.append("' AND a.available_till<='").append(findDate).append("') AND (a.available_from <=  '");
			
			// An activity qualifies when resubmitflag is '1', or when it is not resubmittable and
			// the user has neither submitted it (is_submit '0') nor recorded a submit status
			// (submitstatus '0'). Course memberships with role studentview are excluded.
			query = builder.append(checkDate).append("')) AND (a.resubmitflag ='1' OR (au.is_submit = '0' AND a.resubmitflag ='0' AND au.submitstatus ='0' )) AND cu.user_role !='studentview' order by t.topic_server_id,a.sequence").toString();
					
			assignmentList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
			assignmentList.add(0, headerList);


			sectionList.add(assignmentList);
		}else{

			String query = null;
			
			StringBuilder builder = new StringBuilder("SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message  " +
			"FROM activities a JOIN activities_users au " +
			"ON (a.server_id = au.server_id) " +
			"left join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment' ) " +
			" join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id JOIN course_user cu" +
			" ON (c.course_server_id = cu.course_server_id) "
			+ " where a.visible !=0 and au.user_id ='").append(ApplicationUtil.userId).append("' and c.full_name='");
			builder.append(escapeSql(mCourseName)).append("' AND  ((a.available_till >=  '").append(checkDate);
			
			builder.append("' AND a.available_till<='").append(findDate).append("') AND (a.available_from <=  '");
			query = builder.append(checkDate).append("')) AND (a.resubmitflag ='1' OR (au.is_submit = '0' AND a.resubmitflag ='0'  AND au.submitstatus ='0' )) AND cu.user_role !='studentview' order by t.topic_server_id,a.sequence").toString();
			
			assignmentList =  ApplicationUtil.getInstance().selectListFromQuery(query, context);
			assignmentList.add(0, headerList);


			sectionList.add(assignmentList);
		}

		ArrayList<ArrayList<String>> assignmentList2= new ArrayList<ArrayList<String>>();
		ArrayList<String> headerList2 = new ArrayList<String>();
		headerList2.add("Header");
		headerList2.add("upcoming");

		if(resumeFlag.equalsIgnoreCase("All")){
			String query = null;
			
			StringBuilder builder = new StringBuilder("SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message  " +
			"FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment' ) join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id JOIN course_user cu ON (c.course_server_id = cu.course_server_id)  where a.visible !=0 and au.user_id ='");
			builder.append(ApplicationUtil.userId).append("' AND  ((a.available_till >=  '").append(checkDate);
			// The upcoming section uses the same three-day closing window but needs available_from
			// after checkDate, so it holds activities that both open and close within that window.
			builder.append("' AND a.available_till<='").append(findDate).append("') AND (a.available_from >  '");
			query=builder.append(checkDate).append("')) AND (a.resubmitflag ='1' OR (au.is_submit = '0' AND a.resubmitflag ='0' AND au.submitstatus ='0' )) AND cu.user_role !='studentview' order by t.topic_server_id,a.sequence").toString();
			assignmentList2 = ApplicationUtil.getInstance().selectListFromQuery(query, context);
			assignmentList2.add(0, headerList2);

			// Upcoming rows are appended after the open section in the same list that is returned.
			assignmentList.addAll(assignmentList2);

		}else{
			String query = null;
			
			StringBuilder builder = new StringBuilder("SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, " +
			"a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message "
			+ " FROM activities a JOIN activities_users au "
			+ "ON (a.server_id = au.server_id) left join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment' ) "
			+ " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id JOIN course_user cu "
			+ "ON (c.course_server_id = cu.course_server_id)  "
			+ "where a.visible !=0 and au.user_id ='").append(ApplicationUtil.userId).append("' and c.full_name='");
			builder.append(escapeSql(mCourseName)).append("' AND  ((a.available_till >=  '").append(checkDate);
			
			builder.append("' AND a.available_till<='").append(findDate).append("') AND (a.available_from >  '");
			query = builder.append(checkDate).append("')) AND (a.resubmitflag ='1' OR (au.is_submit = '0' AND a.resubmitflag ='0'  AND au.submitstatus ='0' )) AND cu.user_role !='studentview' order by t.topic_server_id,a.sequence").toString();
			
			
			assignmentList2 = ApplicationUtil.getInstance().selectListFromQuery(query, context);
			assignmentList2.add(0,	headerList2);

			assignmentList.addAll(assignmentList2);
		}

		// The closed section is made of its header row alone; no query fills it, so it never
		// carries data rows.
		ArrayList<ArrayList<String>> assignmentList3= new ArrayList<ArrayList<String>>();
		ArrayList<String> headerList3 = new ArrayList<String>();
		headerList3.add("Header");
		headerList3.add("closed");
		assignmentList3.add(0, headerList3);

		sectionList.add(assignmentList3);

		assignmentList.addAll(assignmentList3);

		return assignmentList;

	}

	
	/**
	 * Returns the user's currently available assignments across all courses that still accept
	 * work, with five columns: name, course full name, available_from, available_till and
	 * server_id. It has no course filter, so no instance field is read, and the context field is
	 * the only one used.
	 */
	public ArrayList<ArrayList<String>> getNotificationAssignmentList() throws Exception {
		
		long checkDate = ApplicationUtil.getCurrentUnixTime();
		
		String query = null;
		StringBuilder builder = new StringBuilder("SELECT distinct a.name, c.full_name, a.available_from, a.available_till, a.server_id " +
				"FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) "
				+ " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id "
				+ " where a.visible !=0 and au.user_id ='");
		builder.append(ApplicationUtil.userId).append("'  AND ( a.available_from<='").append(checkDate);
		// Here the closing time must be strictly after now (available_till > checkDate), unlike
		// the inclusive open bound of the section lists. Also, unlike the section lists,
		// submitstatus is not checked.
		query = builder.append("' AND a.available_till>'").append(checkDate).append("') AND (a.resubmitflag ='1' OR (au.is_submit = '0' AND a.resubmitflag ='0' ))order by t.topic_server_id,a.sequence").toString();
		
		return ApplicationUtil.getInstance().selectListFromQuery(query, context);
		

	}
	
	
	/**
	 * Returns course mCourseName's assignments closing within three days that are resubmittable or
	 * not yet submitted. Columns are in the same order as getCourseAssignmentList, with
	 * available_till before available_from.
	 */
	public ArrayList<ArrayList<String>> getRecentCourseAssignmentList() throws Exception {
		long checkDate = ApplicationUtil.getCurrentUnixTime();
		
		String query = null;
		StringBuilder builder = new StringBuilder("SELECT distinct a.name,t.topic_name, a.available_till, a.available_from, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus  " +
			"FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) "
			+ " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id "
			+ " where a.visible !=0 and au.user_id ='")
			.append(ApplicationUtil.userId).append("' and c.full_name='");
		builder.append(escapeSql(mCourseName)).append("' AND  (a.available_till >=  '").append(checkDate);
		query = builder.append("' AND a.available_till<='").append(checkDate+259200).append("') AND (a.resubmitflag ='1' OR (au.is_submit = '0' AND a.resubmitflag ='0' ))order by t.topic_server_id,a.sequence").toString();
		
		
		return ApplicationUtil.getInstance().selectListFromQuery(query, context);
		
	}
	
	
	/**
	 * Counts distinct assignments that close within the next three days, across all courses, with
	 * studentview memberships excluded. It yields a single number instead of rows.
	 */
	public int getRecentCourseAssignmentCount() throws Exception {
		
		long checkDate = ApplicationUtil.getCurrentUnixTime();
		
		String query = null;
		StringBuilder builder = new StringBuilder("SELECT count(DISTINCT a.server_id)  " +
				"FROM activities a JOIN activities_users au ON (a.server_id = au.server_id)  " +
				"join topic t on t.topic_server_id=a.topic_server_id join course c on " +
				"c.course_server_id=t.course_server_id join course_user cu on   " +
				"(cu.course_server_id = t.course_server_id)   where cu.user_role !='studentview' and a.visible !=0 and au.user_id ='");
		builder.append(ApplicationUtil.userId).append("' AND (a.available_till >= '").append(checkDate);
		// Any assignment that has an assignment_submit row with a non-null submit_id is left out,
		// whoever submitted it, because the subquery does not filter by user.
		query = builder.append("' AND a.available_till<= '").append(checkDate+259200).append("')  AND a.server_id NOT IN (select server_id from assignment_submit where submit_id IS NOT NULL)").toString();
		
		
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		
		if(list != null && list.size() > 0) {
			// count() yields one row with one cell, parsed as an int; for example the cell "4"
			// returns 4. When no row comes back, the method returns 0.
			return Integer.parseInt(list.get(0).get(0));
		}
		
		return 0;
		
	}


	/**
	 * Collects grade-detail rows for one assignment where the grade column holds the literal text
	 * 'null', restricted by mod_name, topic and course. Only submit_id is carried into each
	 * result, as Preferences.sizeLimit.
	 */
	public ArrayList<Preferences> getAssignmentSubmitedGradedDeatil(String course , String topicId , String assignmentServerId , String currentTab) {
		ArrayList<Preferences> assignmentList = new ArrayList<Preferences>();
		String query =  "SELECT ag.timecreated,ag.grade,ag.submit_user_id,p.first_name,p.last_name,ag.gradingstatus,ag.submissionstatus,ags.submit_id " +
		"FROM assignment_grade_detail ag  " +
		"join participant p on (p.participant_server_id =ag.submit_user_id) join assignment_submit ags on (ags.server_id=ag.assignment_server_id and ags.submit_user_id = ag.submit_user_id) "
		+ "join activities a on (ag.assignment_server_id=a.server_id) " +
		"where  ag.assignment_server_id = '" + escapeSql(assignmentServerId) + "' and ag.mod_name = '" + escapeSql(currentTab) + "' and a.topic_server_id = '" + escapeSql(topicId) + "' and a.course = '" + escapeSql(course) + "' and ag.grade='null' ";
		
		
		ArrayList<ArrayList<String>> gradedresultList = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		
		if(gradedresultList != null && gradedresultList.size() > 0){
			for(int  i = 0 ; i < gradedresultList.size(); i++){
			Preferences  objPrefences = new Preferences();
				String timeCreated   				= 	gradedresultList.get(i).get(0);
				String assignmentGrade 			=  	gradedresultList.get(i).get(1);
				String speakerId  				= 	gradedresultList.get(i).get(2);
				String firstName 		 		= 	gradedresultList.get(i).get(3);
			    String lastName 					= 	gradedresultList.get(i).get(4);
			    String gradingStatus   			= 	gradedresultList.get(i).get(5);
			    String submissionStatus   		=  	gradedresultList.get(i).get(6);
			    // Long.parseLong throws NumberFormatException when submit_id is null or not
			    // numeric, so a single bad row aborts the whole call.
			    objPrefences.sizeLimit   = Long.parseLong(gradedresultList.get(i).get(7));
			assignmentList.add(objPrefences);
			}
		}
		return assignmentList;

		
	}






	/**
	 * Returns one Preferences per sync_image row that matches topic, course, quiz server id and
	 * image type; an empty or null query result gives an empty list.
	 */
	public ArrayList<Preferences> getAssignmentImageLocalPath(String topicId, String course, String serverId, String imageType){
		ArrayList<Preferences> assignmentList = new ArrayList<Preferences>();
		talbevelPrintLog.logValue("assignment question image fetch called","" );
		// Only the number of matching sync_image rows is reflected; each Preferences is added
		// empty. talbevelPrintLog must be set through the logger constructor before this call.
		ArrayList<ArrayList<String>> imageList = ApplicationUtil.getInstance().uploadListFromDB("sync_image", new String[]{"local_url"}, "topic_id = '" + escapeSql(topicId) + "' and course_id = '" + escapeSql(course) + "' and quiz_serverid = '" + escapeSql(serverId) + "' and image_type = '" + escapeSql(imageType) + "'", context);
		if(imageList != null && imageList.size() > 0){
			for(int  i = 0 ; i < imageList.size(); i++){
				Preferences  objPrefences = new Preferences();
				String localUrl = imageList.get(i).get(0);
				assignmentList.add(objPrefences);

			}
		}
		return assignmentList;


	}


	/**
	 * Returns the topic-level lock rows (module name, access flag, message) for currentTopic.
	 * There is no row at all when the current user has no topic_user link. Because of the LEFT
	 * JOIN, a linked topic without a lock entry still gives one row whose three cells are null.
	 */
	public ArrayList<ArrayList<String>> getTopicLockDetail(String currentTopic) throws Exception{
		
				String query = "SELECT distinct loc.module_name, loc.is_access, loc.lock_message  " +
						"FROM topic topic JOIN topic_user tu ON (tu.topic_server_id = topic.topic_server_id AND tu.user_id = '" + ApplicationUtil.userId + "'  ) " +
						"left JOIN lock_module loc ON (loc.lock_server_id = tu.topic_server_id and loc.module_name = 'topic')  " +
						"where topic.topic_server_id ='" + escapeSql(currentTopic) + "'";
				
				return ApplicationUtil.getInstance().selectListFromQuery(query, context);
		
	}
	
	
	/**
	 * Returns the first matching row as [visible, available_till], or null when serverID matches
	 * no activity. Without a null check, a null result from selectListFromQuery would throw on
	 * size().
	 */
	public ArrayList<String> getAssignmentHidden(String serverID){

		
		String query ="Select visible,available_till " +
				" from activities where server_id='" + escapeSql(serverID) + "'";
		
		
		ArrayList<ArrayList<String>> assignmentHidden = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		
		return assignmentHidden.size() > 0 ? assignmentHidden.get(0) : null;
		
	}




	
	/**
	 * Loads one assignment's full detail as a model: the first row of a wide join is turned into a
	 * column-name map, the map into JSON, and Gson maps the JSON onto AssigmentGradeDetailModel.
	 * After that, the submitted-file list and the feedback file are attached.
	 */
	public AssigmentGradeDetailModel getAssignmentDetail(String cmid, 
			String topic_server_id) throws Exception {

		AssigmentGradeDetailModel dto = null;
		
		String query = "SELECT " +
				"c.full_name," +//0
				"a.topic_name," +//1 
				" a.name," +//2
				" a.available_from," +//3
				" a.available_till," +//4
				" a.description," +//5
				"a.resubmitflag," +//6
				" a.mod_name," +//7
				" ac.is_online_type," +//8
				"ac.is_file_type," +//9
				"a.topic_server_id," +//10
				"a.type," +//11 
				"a.cmid," +//12
				"a.server_id," +//13
				"sub.text," +//14
				"sub.is_submit," +//15
				"sub.submit_id," +//16
				"sub.available_time," +//17
				"sub.file_name," +//18
				"marks.user_marks,"+//19
				"marks.avg_marks,"+//20
				"marks.hightest_marks,"+//21
				"marks.grading_time,"+//22
				"agd.grade_scale,"+//23
				"agd.grade as score,"+//24
				"cm.web_view_url,"+//25
				"ac.max_file_submissions,"+//26
				"ac.max_submission_size_bytes,"+//27
				"agd.gradedon,"+//28
				"agd.gradedby,"+//29
				"agd.feedbackcomment,"+//30
				"ac.word_limit," +//31
				"a.fileurl," + //32
				"a.display_description," +//33
				"a.filename," +//34
				"a.file_local_path," +//35
				"a.file_id," +//36
				"a.contentsize," +//37
				"a.grade," +//38
				"a.status" +//39
				" FROM activities a " +
				"JOIN activities_users au on(a.cmid = au.cmid) " + 
				"JOIN activities_module cm on(a.cmid = cm.cmid) " +
				"JOIN course c on(cm.course_id= c.course_server_Id) " +
				"JOIN activities_config ac on(a.server_Id=ac.assignment_server_id) " +
				"LEFT JOIN assignment_submit sub on (a.server_id = sub.server_id) " +
				"LEFT JOIN assignment_marks marks on (a.server_id = marks.activity_server_id) " +
				"LEFT JOIN assignment_grade_detail agd on (a.server_id=agd.assignment_server_id)" +
				" WHERE cm.visible = '1' AND a.cmid = '" + escapeSql(cmid) + "' AND a.topic_server_id = '" + escapeSql(topic_server_id) + "'";
		
		
		// Each map is keyed by column name or alias, such as "score" for agd.grade, so renaming a
		// column changes which model field Gson fills.
		List<HashMap<String, String>> map = ApplicationUtil.getInstance().fetchListFromQuery(query, context);
		
		
		// map.get(0) throws IndexOutOfBoundsException when no row matches cmid and
		// topic_server_id, and only that first row is used when the LEFT JOINs produce several.
		JSONObject jsonObject = new JSONObject(map.get(0));
		String json = jsonObject.toString();
		
		Gson gsonObj = new Gson();
		dto = gsonObj.fromJson(json, AssigmentGradeDetailModel.class);
		
		// Both lookups key on the assignment server id read back from the model, so that field
		// must be filled by Gson for the file lookups to match anything.
		dto.setSubmittedFiles(fetchSubmittedFilesFromDb(dto.getType(), dto.getAssignmentServerId()));
		dto.setFeedbackFile(fetchFeedbackFileFromDb("feedback", dto.getAssignmentServerId()));
		 
		
		return dto;

	}
	
	/**
	 * Reads the first assignment_submit row of the assignment and expands its file_name column
	 * into one model per file. Each model gets a path under the submission folder and shares that
	 * row's mod_name and available_time. Returns null when there is no row or file_name is null.
	 */
	private ArrayList<TalbevelAssignmentSubmittedFileModel> fetchSubmittedFilesFromDb(String moduleFileType, String assignment_server_id ) throws Exception {
		String query = "Select sub.available_time, sub.mod_name, sub.file_name FROM assignment_submit sub where sub.server_id= '" + escapeSql(assignment_server_id) + "'";
		
		List<HashMap<String,String>> list =  ApplicationUtil.getInstance().fetchListFromQuery(query, context);
		
		if(list != null && !list.isEmpty()){
			String fileName = list.get(0).get("file_name");
			String availableTime = list.get(0).get("available_time");
			String modName = list.get(0).get("mod_name");
			if(fileName !=null){

				// Names are stored joined by "|||"; the pipes are escaped because split takes a
				// regex. For example "a.pdf|||b.docx" gives two entries, and the trim removes only
				// the spaces around the whole value.
				String[] listFiles = fileName.trim().split("\\|\\|\\|");
				ArrayList<TalbevelAssignmentSubmittedFileModel> assignmentSubmittedUrl = new ArrayList<TalbevelAssignmentSubmittedFileModel>(); 
				for(int i = 0; i< listFiles.length;i++){
					// Builds <assignment folder>/submission/<name>, so "a.pdf" maps to a file
					// directly in the submission subfolder.
					String path = ApplicationUtil.getTalbevelAssignmentFolderPath()+ File.separator + "submission" + File.separator + listFiles[i];
					
					TalbevelAssignmentSubmittedFileModel dto = new TalbevelAssignmentSubmittedFileModel();
					dto.setFileUrl(path);
					dto.setFileName(listFiles[i]);
					dto.setModName(modName);
					dto.setAvailableTime(availableTime);
					assignmentSubmittedUrl.add(dto);
				}
				return assignmentSubmittedUrl;
			}

		}
		return null;
	}

	
	/**
	 * Always returns a model, never null: when there is no assignment_grade_files row of this
	 * type, or its file_name is null, the model is returned with its fields unset. Only the first
	 * matching row is used, and its file is placed under the feedback subfolder.
	 */
	private TalbevelAssignmentSubmittedFileModel fetchFeedbackFileFromDb(String moduleFileType, String assignment_server_id ) throws Exception {
		TalbevelAssignmentSubmittedFileModel assignmentSubmittedUrl =  new TalbevelAssignmentSubmittedFileModel();
		String query = "Select agf.mod_name, agf.file_name FROM assignment_grade_files agf where agf.module_file_type = '" + escapeSql(moduleFileType) + "' AND agf.assignment_server_id= '" + escapeSql(assignment_server_id) + "'";
		
		List<HashMap<String,String>> list = ApplicationUtil.getInstance().fetchListFromQuery(query, context);
		
		if(list != null && !list.isEmpty() ){
			String fileName = list.get(0).get("file_name");
			String modName = list.get(0).get("mod_name");
			if(fileName !=null){
				String path = ApplicationUtil.getTalbevelAssignmentFolderPath() + File.separator + "feedback" + File.separator + fileName;
				assignmentSubmittedUrl.setFileUrl(path);
				assignmentSubmittedUrl.setFileName(fileName);
				assignmentSubmittedUrl.setModName(modName);
			}

		}
		return assignmentSubmittedUrl;
	}

	/**
	 * Counts the activities of topic mTopicId that are visible ('1') and linked to the current
	 * user, returned as a decimal string such as "3", or "0" when nothing matches.
	 */
	public String getAssignmentCount() throws Exception {
		String query = null;
		// When APP_NAME is "teacher", in any letter case, rows marked edit_or_delete 'D' are
		// excluded and the user join ignores cmid. In any other app the join must also match cmid,
		// and no edit_or_delete filter applies.
		if(ApplicationConstant.APP_NAME.equalsIgnoreCase("teacher")){
			query = "SELECT a.available_from , a.available_till, au.is_submit, a.resubmitflag, au.submitstatus FROM activities a "
			+ " JOIN activities_users au "
			+ " ON (a.server_id = au.server_id  AND au.user_id ='" + ApplicationUtil.userId + "')"
			+ "  where  a.visible ='1' and a.edit_or_delete!= 'D' and a.topic_server_id='" + escapeSql(mTopicId) + "'";
		}else{
			query = "SELECT a.available_from , a.available_till, au.is_submit, a.resubmitflag, au.submitstatus FROM activities a "
			+ " JOIN activities_users au "
			+ " ON (a.server_id = au.server_id AND a.cmid = au.cmid AND au.user_id ='" + ApplicationUtil.userId + "')"
			+ "  where  a.visible ='1' and a.topic_server_id='" + escapeSql(mTopicId) + "'";
		}
		ArrayList<ArrayList<String>> assignmentList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		String assList = null;
		if(assignmentList != null && !assignmentList.isEmpty()){
			return assList = assignmentList.size() + "";
		}	
		else
			return assList = "0";
	}



	/**
	 * Groups the grade rows of an assignment by their gradingstatus column: rows whose status is
	 * non-null and equal to "Not graded", ignoring case, go to one list, and rows with any other
	 * non-null status go to the other. Rows with a null status are skipped.
	 */
	public ListHolder getAssignmentGradeDetail(String serverId) throws Exception {
		ListHolder listHolder = new ListHolder();
		String query = "SELECT distinct ag.timecreated,ag.grade,ag.submit_user_id,p.first_name,p.last_name,ag.gradingstatus,ag.submissionstatus ,ag.mod_name FROM "
				+ "assignment_grade_detail ag  join participant p on (p.participant_server_id =ag.submit_user_id)where  ag.assignment_server_id = '" + escapeSql(serverId) + "'";

		ArrayList<ArrayList<String>> result = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		if(result != null && !result.isEmpty()){
			ArrayList<PlaceholderModel> completeList = new ArrayList<PlaceholderModel>();
			ArrayList<PlaceholderModel> notGradedList = new ArrayList<PlaceholderModel>();
			for(int i = 0; i< result.size(); i++){
				ArrayList<String> gradeRow = result.get(i);
				// The null check must come first, because equalsIgnoreCase is called on this same
				// value further down.
				if(gradeRow.get(5) != null){
					ApplicationUtil.getInstance().getColumnFormTable(context, "assignment_submit", new String[] {"submit_id"}, "server_id = '" + escapeSql(serverId) + "' and submit_user_id='" + escapeSql(gradeRow.get(2)) + "'");
					PlaceholderModel grade_detail = new PlaceholderModel();
					
					String timeCreated = gradeRow.get(0);
					String mAssignemntGrade = gradeRow.get(1);
					String mSpeakerId = gradeRow.get(2);
					String mFirstName = gradeRow.get(3);
					String mLastName = gradeRow.get(4);
					String mGradingStatus = gradeRow.get(5);
					String mSubmissionStatus = gradeRow.get(6);
					String modName = gradeRow.get(7);
					
					// gradeRow.get(5) is non-null here because of the check above.
					if((gradeRow.get(5)).equalsIgnoreCase("Not graded")) {
						notGradedList.add(grade_detail);
					} else {
						completeList.add(grade_detail);
					}
				}
			}
		}

		return listHolder;

	}

	/**
	 * Inserts a new local assignment and its linked rows, returning the activities row id; the
	 * result is 0 when assignInput is null. Course, topic and block stay null, and isSync is 0, so
	 * the row starts out unsynced.
	 */
	public long addAssignmentToDB(AssignmentDetailInput assignInput) throws Exception {
		long id = 0, localId =0 ;
		if(assignInput != null){
			ContentValues activitiesValues = new ContentValues();
			
			activitiesValues.put("name",  assignInput.name);
			activitiesValues.put("course", (String)null);
			activitiesValues.put("topic_server_id", (String)null);
			activitiesValues.put("block_id", (String)null);
			activitiesValues.put("mod_url", "");
			activitiesValues.put("mod_name", "assign");
			// URL-decodes the description, so "a%20b" and "a+b" are both stored as "a b". A null
			// description throws from URLDecoder.decode.
			activitiesValues.put("description", URLDecoder.decode(assignInput.description, "UTF-8"));
			activitiesValues.put("available_from", assignInput.availableFrom);
			activitiesValues.put("available_till",  assignInput.availableTill);
			activitiesValues.put("cutoffdate",  assignInput.cutoffDate);
			activitiesValues.put("maxattempts",  assignInput.maxAttempts);
			activitiesValues.put("grade_max_point", assignInput.gradeMaxPoint);
			activitiesValues.put("isSync", 0);
			activitiesValues.put("feedback_type", assignInput.feedbackType);
			activitiesValues.put("modified_time", 0);
			
			id = ApplicationUtil.getInstance().saveCourseInDB("activities", null, activitiesValues, context);
			
			// When the insert does not give a positive id, the local server id and the config,
			// user and block rows are not written.
			if(id > 0) {
				
				// The local server id is the constant offset plus the new row id, so row 7 gets
				// MAKE_LOCAL_SERVER_ID_DIFFRENCE + 7. It is written back into the activities row
				// and reused as the key in the three rows below, which keeps them joinable on
				// server_id.
				localId = ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE + id;
				ContentValues values = new ContentValues();
				values.put("server_id", String.valueOf(localId));
				ApplicationUtil.getInstance().updateDataInDB("activities", values, context, "id=" + id, null);
				
				
				
				ContentValues activitiesConfigValues = new ContentValues();
				ContentValues activitiesUserValues = new ContentValues();
				ContentValues blockModuleValues = new ContentValues();
				
				activitiesConfigValues.put("word_limit", assignInput.wordLimit);
				// contains is a substring test, so a submissionTypes value of
				// "online_text|||file_submission" sets both flags to "true". A null
				// submissionTypes throws NullPointerException here.
				activitiesConfigValues.put("is_online_type", assignInput.submissionTypes.contains("online_text") ? "true" : "false");
				activitiesConfigValues.put("is_file_type", assignInput.submissionTypes.contains("file_submission") ? "true" : "false");
				activitiesConfigValues.put("is_word_limit_enabled", "true");
				activitiesConfigValues.put("assignment_server_id", String.valueOf(localId));
				activitiesConfigValues.put("max_file_submissions",  assignInput.maxFileSubmissions);
				activitiesConfigValues.put("mod_name", "assign");
				// ContentValues keeps only the last value for a key, so is_word_limit_enabled ends
				// up "true" only when online_text is among the submission types; the earlier
				// "true" is replaced.
				activitiesConfigValues.put("is_word_limit_enabled", assignInput.submissionTypes.contains("online_text") ? "true" : "false");
				
				activitiesUserValues.put("user_id", ApplicationUtil.userId);
				activitiesUserValues.put("mod_name", "assign");
				activitiesUserValues.put("server_id", String.valueOf(localId));
				
				ApplicationUtil.getInstance().saveCourseInDB("activities_config", null, activitiesConfigValues, context);
				ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, activitiesUserValues, context);

				blockModuleValues.put("block_id", (String)null);
				blockModuleValues.put("topic_id", (String)null);
				blockModuleValues.put("activity_type", "assign");
				blockModuleValues.put("activity_id", String.valueOf(localId));
				blockModuleValues.put("timestamp", ApplicationUtil.getCurrentUnixTime());
				
				// is_sync "N" marks the block_module row as not yet synced, alongside isSync 0 on
				// the activities row.
				blockModuleValues.put("is_sync", "N");
				
				ApplicationUtil.getInstance().saveCourseInDB("block_module", null, blockModuleValues, context);

				
			}


		}

		// The method returns the row id, not the local server id; a caller that needs the server
		// id must add MAKE_LOCAL_SERVER_ID_DIFFRENCE itself.
		return id;
	}


	/**
	 * Updates the assignment of this entity's server id (mAssignmentServerId).
	 * Always returns true. Failures of the updates below are not reported in the return value.
	 */
	public boolean updateAssignmentToDB(AssignmentDetailInput assignInput) throws Exception {
		
		ContentValues activitiesValues = new ContentValues();
		ContentValues activitiesConfigValues = new ContentValues();
		
		activitiesValues.put("name", assignInput.name);
		// Like addAssignmentToDB, this stores the URL-decoded description, and a null description
		// throws.
		activitiesValues.put("description", URLDecoder.decode(assignInput.description, "UTF-8"));
		activitiesValues.put("available_from", assignInput.availableFrom);
		activitiesValues.put("available_till",  assignInput.availableTill);
		activitiesValues.put("cutoffdate",  assignInput.cutoffDate);
		activitiesValues.put("maxattempts",  assignInput.maxAttempts);
		activitiesValues.put("grade_max_point",  assignInput.gradeMaxPoint);
		activitiesValues.put("feedback_type", assignInput.feedbackType);
		activitiesValues.put("update_string", (String)null);
		// Marks the row as edited; getAssignmentCount in the teacher app filters on the same
		// column, excluding 'D' rows.
		activitiesValues.put("edit_or_delete", "E");

		activitiesConfigValues.put("word_limit", assignInput.wordLimit);
		activitiesConfigValues.put("is_online_type", assignInput.submissionTypes.contains("online_text") ? "true" : "false");
		activitiesConfigValues.put("is_file_type", assignInput.submissionTypes.contains("file_submission") ? "true" : "false");
		activitiesConfigValues.put("is_word_limit_enabled", "true");
		activitiesConfigValues.put("max_file_submissions",  assignInput.maxFileSubmissions);
		activitiesConfigValues.put("mod_name", "assign");
		// As in addAssignmentToDB, this second put replaces the earlier "true", so the flag
		// follows the presence of online_text.
		activitiesConfigValues.put("is_word_limit_enabled", assignInput.submissionTypes.contains("online_text") ? "true" : "false");
		
		// Both updates use a bound ? parameter for mAssignmentServerId instead of string
		// concatenation, so no escaping is needed here.
		ApplicationUtil.getInstance().updateDataInDB("activities", activitiesValues, context, " server_id=?", new String[]{mAssignmentServerId});
		ApplicationUtil.getInstance().updateDataInDB("activities_config", activitiesConfigValues, context, " assignment_server_id=?", new String[]{mAssignmentServerId});

		return true;
	}
	
	/**
	 * Reads an assignment back into an AssignmentDetailInput by its server id, mirroring the
	 * fields written by addAssignmentToDB and updateAssignmentToDB. When no row matches, a new
	 * input with unset fields is returned.
	 */
	public AssignmentDetailInput getAssigFromLocalId(String localAssignmentId) throws Exception {
		AssignmentDetailInput assignmentDetailInput = new AssignmentDetailInput();
		String query = "SELECT a.name, a.description, a.available_from, a.available_till,a.cutoffdate,a.grade_max_point , a.maxattempts  ,"
				+ "ac.word_limit, ac.max_file_submissions  , ac.is_online_type , ac.is_file_type , a.feedback_type "
				+ "FROM activities a join activities_config ac on (a.server_id\t = ac.assignment_server_id) where a.server_id = '" + escapeSql(localAssignmentId) + "' ";
		
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		
		if(list != null && list.size() > 0) {
			assignmentDetailInput.name = list.get(0).get(0);
			assignmentDetailInput.description= list.get(0).get(1);
			assignmentDetailInput.availableFrom = list.get(0).get(2);
			assignmentDetailInput.availableTill= list.get(0).get(3);
			assignmentDetailInput.cutoffDate= list.get(0).get(4);
			assignmentDetailInput.gradeMaxPoint= list.get(0).get(5);
			assignmentDetailInput.maxAttempts= list.get(0).get(6);
			assignmentDetailInput.wordLimit= list.get(0).get(7);
			assignmentDetailInput.maxFileSubmissions= list.get(0).get(8);
			// Rebuilds submissionTypes from the two flags: both "true" gives
			// "online_text|||file_submission", only online gives "online_text", only file gives
			// "file_submission", and neither gives "". A null flag throws NullPointerException.
			// The combined form matches the contains checks used when saving.
			assignmentDetailInput.submissionTypes = (list.get(0).get(9).equals("true") && list.get(0).get(10).equals("true")) ? "online_text|||file_submission" : 
				 (list.get(0).get(9).equals("true")) ? "online_text" : 
					 (list.get(0).get(10).equals("true")) ? "file_submission" : "";
			assignmentDetailInput.feedbackType= list.get(0).get(11);
		}
		return assignmentDetailInput;
	}
	
	/**
	 * Uses the context parameter, not the field, and returns every local_url in sync_image for the
	 * topic; the list is empty when nothing matches.
	 */
	public ArrayList<String> getTopicAssignmentImagePath(String topicServerId, Context context) {
			ArrayList<String> paths = new ArrayList<String>();
			ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("sync_image", new String[] { "local_url" }, "topic_id='" + escapeSql(topicServerId) + "'", context);
			if (list != null && !list.isEmpty()) {
				for (int i = 0; i < list.size(); i++) {
					paths.add(list.get(i).get(0));
				}
			}
			return paths;
	}
	
	/**
	 * Reads the whole activities row of mAssignmentServerId and treats column index 11 as the
	 * resubmit flag. This depends on the table's column order. Any value other than "0" returns
	 * true, and a missing row returns false.
	 */
	public boolean checkAssignmentResubmitFlag() {
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("activities", null, " server_id='" + escapeSql(mAssignmentServerId) + "'", context);
		if(list != null && list.size() >0){
			if(list.size() > 0){
				String resubmitflag = list.get(0).get(11);
				return !resubmitflag.equals("0") ? true : false;
			}
		}
		return false;
		
	}
	/**
	 * Loads one assignment into Preferences, reusing its fields: lastSync is the server id, label
	 * the mod name, startTime and endTime the availability times, hidden and locked the online and
	 * file flags, lastUpdate the topic server id, source the course name and deadline the course
	 * server id. Returns null when no row matches.
	 */
	public Preferences getAssignmentDetailDTO(String assignmentServerID,String mode, String courseServerID, String TopicServerID) {

		Preferences preferences = null;
		
		String query = "Select a.server_id,a.name ,a.mod_name, a.available_from,a.available_till," +
				"a.description,ac.is_online_type,ac.is_file_type,t.topic_name,t.topic_server_id,c.full_name,c.course_server_id ,a.cutoffdate " +
				" from activities a  join activities_config ac on(ac.assignment_server_id=a.server_id) " +
				"join topic t on(a.topic_server_id = t.topic_server_id and t.course_server_id=c.course_server_id)" +
				" join course c on(t.course_server_id=c.course_server_id) where c.course_server_id= '" + escapeSql(courseServerID) + "' and a.server_id = '" + escapeSql(assignmentServerID) + "' and t.topic_server_id= '" + escapeSql(TopicServerID) + "' and a.mod_name ='" + escapeSql(mode) + "'";
		
		// talbevelPrintLog is dereferenced without a check here and in the two calls below, so the
		// instance must come from the logger constructor.
		talbevelPrintLog.logValue("TalbevelAssignmentDetailGradeList entity fetch data query",query);

		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(query, context);
	
		
		if(list !=null && list.size()>0){
			talbevelPrintLog.logValue("TalbevelAssignmentDetailGradeList entity fetch data value",list+"");
			
			preferences = new Preferences();
			if(list.get(0).get(0) != null){
				preferences.lastSync = Long.parseLong(list.get(0).get(0));
			}
			String assignmentName	= list.get(0).get(1);
		    preferences.label  					= list.get(0).get(2);
			// Long.parseLong throws NumberFormatException on a null or non-numeric value; the same
			// holds for the topic id, course id and cutoff date parsed below.
			preferences.startTime 		 			= Long.parseLong(list.get(0).get(3));
		    preferences.endTime 					= Long.parseLong(list.get(0).get(4));
			String assignmentDescription	= list.get(0).get(5);
			// Only "true" or "false", ignoring case, set the flag; any other text leaves the field
			// at its default. A null value throws on equalsIgnoreCase.
			if(list.get(0).get(6).equalsIgnoreCase("false"))
				preferences.hidden  				= false;
			else if (list.get(0).get(6).equalsIgnoreCase("true"))
				preferences.hidden  				= true;
			if(list.get(0).get(7).equalsIgnoreCase("false"))
				preferences.locked  				= false;
			else if (list.get(0).get(7).equalsIgnoreCase("true"))
				preferences.locked  				= true;
			String topicName 			= list.get(0).get(8);
			preferences.lastUpdate  					= Long.parseLong(list.get(0).get(9));
			preferences.source			 		= list.get(0).get(10);
			preferences.deadline   				= Long.parseLong(list.get(0).get(11));
			long cutDate   					= Long.parseLong(list.get(0).get(12));
			
			
		}
		else{
			preferences = null;
		}
		talbevelPrintLog.logValue("TalbevelAssignmentDetailGradeList entity fetch data value final dto", preferences+"");
		
		
		return preferences;
	}

	/**
	 * Stores a grade for one student's submission, locally first and then through the network. It
	 * upserts the assignment_submit row, upserts assignment_grade_detail, and marks the activity
	 * submitted for the current user. Only when that last update does not return -1 does it try a
	 * sync, and it then returns true whether or not a sync was started.
	 */
	public boolean submitAssignmentGrade(String course, String topicId,String modName, String fileName, String feedbackText,
			String assignmentGrade, String assignmentServerId, String localSubmitId, int totalMarks, String speakerId) throws Exception {
		ContentValues values = new ContentValues();
		// The column name feeback_files is used as it stands; it has to match the
		// assignment_submit schema exactly.
		values.put("feeback_files", fileName);
		values.put("grade_comment", feedbackText);
		values.put("grade", assignmentGrade);
		values.put("status", "0");
		// Checks whether a row already exists for this assignment, submit id and current user,
		// which decides between update and insert below.
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("assignment_submit", new String[] {"server_id"}, " server_id='" + escapeSql(assignmentServerId) + "' AND submit_id='" + escapeSql(localSubmitId) + "' AND user_id='" + ApplicationUtil.userId + "'", context);
		if(list != null && !list.isEmpty()){
			ApplicationUtil.getInstance().updateDataInDB("assignment_submit", values, context, " server_id='" + escapeSql(assignmentServerId) + "' AND submit_id='" + escapeSql(localSubmitId) + "' AND user_id='" + ApplicationUtil.userId + "'", null);	
		}
		else {
			// The insert path also needs the key columns, which the update path already has, plus
			// submit_user_id, which records the student being graded.
			values.put("server_id", assignmentServerId);
			values.put("submit_id", localSubmitId);
			values.put("user_id", ApplicationUtil.userId);
			values.put("submit_user_id", speakerId);
			ApplicationUtil.getInstance().saveCourseInDB("assignment_submit", null, values, context);
		}
		
		ArrayList<ArrayList<String>> list1 = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_detail", new String[] {"grade"}, " assignment_server_id='" + escapeSql(assignmentServerId) + "' AND submit_user_id='" + escapeSql(speakerId) + "' AND userid='" + ApplicationUtil.userId + "'", context);
		
		ContentValues values1 = new ContentValues();
		// The grade is stored as a fraction text, so grade "8" with totalMarks 10 is saved as
		// "8/10".
		values1.put("grade", assignmentGrade + "/" + String.valueOf(totalMarks));
		values1.put("gradingstatus", "Graded");
		if(list1 != null && !list1.isEmpty()){
			ApplicationUtil.getInstance().updateDataInDB("assignment_grade_detail", values1, context, " assignment_server_id='" + escapeSql(assignmentServerId) + "' AND submit_user_id='" + escapeSql(speakerId) + "' AND userid='" + ApplicationUtil.userId + "'", null);
		}
		else {
			values1.put("assignment_server_id", assignmentServerId);
			values1.put("submit_user_id", speakerId);
			values1.put("userid", ApplicationUtil.userId);
			ApplicationUtil.getInstance().saveCourseInDB("assignment_grade_detail", null, values1, context);
		}

		
		ContentValues values2 = new ContentValues();
		// activities_users is keyed by mAssignmentServerId and by cmid = modName. This is not the
		// assignmentServerId parameter, so both ids must refer to the same assignment.
		values2.put("is_submit", "1");

		long id =  ApplicationUtil.getInstance().updateDataInDB("activities_users", values2, context, "server_id='" + escapeSql(mAssignmentServerId) + "' AND user_id ='" +
				ApplicationUtil.userId + "' AND cmid = '" + escapeSql(modName) + "'", null);
		// An update result of -1 returns false with no sync. Any other result counts as success,
		// even when no row matched.
		if(id != -1){
			// A sync is started only with a non-empty access token and a live connection.
			// Otherwise the local rows stay as written, and the method still returns true.
			if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)){
				AssignmentGradeDTO dto = new AssignmentGradeDTO();
				dto.topicServerId =  mTopicId;
				dto.assignmentServerId =  assignmentServerId;
				dto.courseName =  course;
				dto.moduleName =  topicId;
				
				
				 // createService may return null. Its setters are called in this order, with
				 // setInput after the entity id, DTO, data string and context are set, and the
				 // service is marked to run on the UI thread.
				 INetworkService service = SyncManager.getInstance().createService(AssignmentGradeSync.class);
		            if(service!=null){
		            	service.setEntityID(mAssignmentServerId);
		            	service.setEntityDTO(dto);
		            	service.setDataString(mTopicId);
		            	service.setContext(context);
		          		service.setInput();
		          		service.setISUIThread(true);
		            } 
		            SyncEventManager.getInstance().fireStartNetworkHit(service);
			}
			return true;
		}
		return false;
	}

	/**
	 * Doubles each single quote so a value stays inside its '...' literal: O'Brien becomes
	 * O''Brien. Null stays null, and string concatenation then writes the text null between the
	 * quotes.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}


	
}
