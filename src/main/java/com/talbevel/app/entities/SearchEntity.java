/*
 * Runs a multi-category text search over the app's local database tables and returns the matches
 * as one ItemListWrapper of ReportFields rows. The constructor stores the search term and one
 * Boolean flag per category (topics, assignments, quizzes, surveys, courses, forums, messages,
 * admin messages, participants and admin participants). getSearchList runs SQL built from the term
 * for each enabled flag through ApplicationUtil.selectListFromQuery and collects every result set
 * as lists of string columns. It then maps each row into a ReportFields by column position and
 * tags it with a category string through setPhone. All rows go into one list, grouped by category
 * in a fixed order. The public context field must be set before the search, and
 * ApplicationUtil.userId scopes most queries to the current user.
 */
package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ReportFields;
import app.api.model.ItemListWrapper;

import java.util.ArrayList;

/**
 * Every input is a public field, so a caller can change the term, flags or context after
 * construction and before calling getSearchList; the method reads them only while it runs.
 */
public class SearchEntity {
	
	/**
	 * Raw search term as entered. getSearchList escapes a local copy, so this field keeps the
	 * unescaped text and repeated calls do not escape it twice.
	 */
	public String mData;
	/**
	 * The constructor does not set this. Assign it before calling getSearchList, because every
	 * query and every TalbevelParseLinkMessageActivity receives it.
	 */
	public Context context;
	
	/**
	 * One flag per result category. getSearchList tests each one directly in an if, which unboxes
	 * the Boolean, so a null flag throws NullPointerException when its category is reached; the
	 * queries for earlier categories will already have run by then.
	 */
	public Boolean msearchTopicFlag; 
	public Boolean msearchAssignFlag;
	public Boolean msearchQuizFlag;
	public Boolean msearchSurveyFlag;
	public Boolean msearchForumFlag;
	public Boolean msearchCourseFlag;
	public Boolean msearchMessageFlag;
	public Boolean msearchAdminMessageFlag;
	public Boolean msearchParticipantNameFlag;
	public Boolean msearchAdminParticipantNameFlag;

	/**
	 * Captured once, when the object is created, not when getSearchList runs. The open-survey
	 * window and the course update_time filter both compare against it, so an instance searched
	 * again later still uses its creation time.
	 */
	public long currentTime=ApplicationUtil.getCurrentUnixTime();
	
	public String mSurveyType;
	public int mselectedCourseId;
	public String mTopicCourseId;
	
	/**
	 * The parameter order puts the forum flag before the course flag, while the assignments below
	 * set course first; match arguments by position against this list, not against the field
	 * order. context is not a parameter and stays null until it is assigned.
	 */
	public SearchEntity(String searchValue,Boolean searchTopicflag,Boolean searchAssignflag,Boolean searchQuizflag,Boolean searchSurveyflag,
			Boolean searchForumflag,Boolean searchCourseflag,Boolean searchMessageflag, Boolean searchAdminMessageflag,Boolean searchflagForParticipantName,
			Boolean adminSearchflagForParticipantName)
	{
		mData=searchValue;
		msearchTopicFlag=searchTopicflag;
		msearchAssignFlag=searchAssignflag;
		msearchQuizFlag=searchQuizflag;
		msearchSurveyFlag=searchSurveyflag;
		msearchCourseFlag=searchCourseflag;
		msearchForumFlag=searchForumflag;
		msearchMessageFlag=searchMessageflag;
		msearchAdminMessageFlag=searchAdminMessageflag;
		msearchParticipantNameFlag=searchflagForParticipantName;
		msearchAdminParticipantNameFlag=adminSearchflagForParticipantName;

		System.out.println("search entered data value is---->"+mData +"searchflag value is--->"+msearchTopicFlag+"assign flag is-->"+msearchAssignFlag+
				"quiz flag is-->"+msearchQuizFlag+"msearchAdminMessageFlag is-->"+msearchAdminMessageFlag);
	}

	/**
	 * Builds one or more queries for each enabled flag, runs them, then walks each result list and
	 * copies chosen columns into ReportFields setters by index, so any change to a SELECT column
	 * list must be matched in its mapping loop. The category tag passed to setPhone tells
	 * consumers how to read the other fields. Output order is fixed: topics, keyword topics,
	 * assignments, quizzes, surveys, courses, forums, discussions, posts, messages, admin
	 * messages, participants, admin participants. Any exception from a query or from parsing a
	 * survey course id ends the search with nothing returned.
	 */
	public ItemListWrapper getSearchList() throws Exception { 
	
		// search text with single quotes escaped so it cannot break out of the SQL string literals
		String mData = this.mData == null ? null : this.mData.replace("'", "''");

		// itemList collects rows from every category in the order the mapping loops below run.
		// main is the wrapper returned at the end.
		ArrayList<ReportFields> itemList = new ArrayList<ReportFields>();
		ItemListWrapper main = new ItemListWrapper();

		// Every result holder starts out empty, so a category whose flag is false adds nothing in
		// the mapping stage without needing its own flag check there.
		ArrayList<ArrayList<String>> topicListQuery=new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> topicKeywordListQuery=new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> assignListQuery= new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> quizListQuery= new ArrayList<ArrayList<String>>();
		// The survey, message and admin message holders are raw lists because each merges the rows
		// of two queries; the mapping loops cast each element back to ArrayList and each column to
		// String.
		ArrayList surveyListQuery= new ArrayList(); 
		ArrayList<ArrayList<String>> courseListQuery= new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> forumSearchList= new ArrayList<ArrayList<String>>();
		ArrayList messageListQuery = new ArrayList();
		ArrayList<ArrayList<String>> messageInboxList= new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> messageSentList= new ArrayList<ArrayList<String>>();
		ArrayList adminmessageListQuery = new ArrayList();
		ArrayList<ArrayList<String>> adminmessageInboxList= new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> adminmessageSentList= new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> forumDiscussionSearchList= new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> forumPostSearchList= new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> participantNameList= new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> adminparticipantNameList= new ArrayList<ArrayList<String>>();

		if(msearchTopicFlag)
		{
			// Keyword match on content blocks. It selects a block only when its keyword text
			// contains a comma and also contains the term anywhere, limited to visible topics in
			// courses where the current user has a course_user row. Result columns: 0 topic id, 1
			// course id, 2 block summery, 3 search_index, 4 course name, 5 and 6 topic times, 7
			// and 8 enrolment dates, 9 block id, 10 sequence, 11 keyword.
			String cateogryblockAccess = 
					"SELECT distinct topic.topic_server_id, topic.course_server_id,blok.summery, topic.search_index, c.full_name,topic.starttime, "
					+ "topic.endtime, cu.user_course_enroll_startdate, cu.user_course_enroll_enddate,blok.block_unique_id,topic.sequence "
					+ ",blok.keyword FROM topic topic "
					+ "JOIN course c  ON (topic.course_server_id = c.course_server_id) " +
					"JOIN course_user cu ON(cu.course_server_id = c.course_server_id)  "
					+ "JOIN blocks blok ON (blok.topic_server_id = topic.topic_server_id)   "
					+ "where  topic.visible='1' and cu.user_id = '"+ApplicationUtil.userId+"'  "
					+ "And  (blok .keyword LIKE '%,%' AND blok .keyword LIKE '%"+mData+"%'  ) order by topic.sequence";
			
			// Topic match on search_index starting with the term or on a topic name containing it.
			// blocks is joined with no ON condition, and the GROUP BY on topic_server_id folds the
			// repeated rows back to one per topic. The inner join to lock_module keeps only topics
			// that have a 'topic' lock row. Columns: 0 to 8 as in the keyword query, then 9 the
			// min() expression, 10 summery, 11 sequence, 12 to 14 lock module_name, is_access and
			// lock_message.
			String topicsql = 
					"SELECT distinct topic.topic_server_id, topic.course_server_id,topic.topic_name, topic.search_index, c.full_name,topic.starttime, "
					+ "topic.endtime, cu.user_course_enroll_startdate, cu.user_course_enroll_enddate,min(blok.block_unique_id=0 ) ,"
							+ "blok.summery,topic.sequence,loc.module_name, loc.is_access, loc.lock_message FROM topic topic "
							+ "Join lock_module loc on(topic.topic_server_id =loc.lock_server_id and loc.module_name = 'topic' ) "
					+ "JOIN course c  ON (topic.course_server_id = c.course_server_id) " +
					"JOIN course_user cu ON(cu.course_server_id = c.course_server_id)  "
					+ "JOIN blocks blok   "
					+ "where  topic.visible='1' and cu.user_id = '"+ApplicationUtil.userId+"' "
					+ "AND ((topic.search_index LIKE '"+mData+"%' OR "
					+ "(topic.search_index LIKE '%,%' AND topic.search_index LIKE '"+mData+"%') OR topic.topic_name LIKE '%"+ mData+"%') ) "
					+ " group by ( topic.topic_server_id  )   "
					+ " order by topic.sequence";

			System.out.println("search query to get course topic name is---> "+cateogryblockAccess +"topic flag value is--->"+msearchAssignFlag);

			// Both queries run whenever the topic flag is set. The keyword rows are used twice
			// below: as a skip list while topic rows are mapped, and as a second source of topic
			// results.
			topicKeywordListQuery = ApplicationUtil.getInstance().selectListFromQuery(cateogryblockAccess, context);
			topicListQuery=ApplicationUtil.getInstance().selectListFromQuery(topicsql, context);

		}
		else
		{
			System.out.println("search topic flag value is in else ---> "+msearchTopicFlag);
		}

		if(msearchAssignFlag)
		{
			// Matches assignments whose mod_name is 'assignment' or 'assign', by search_index
			// prefix, by search_index containing the term when it holds a comma, or by name
			// containing it. Only visible rows with an activities_users entry for the current user
			// and a matching activities_config row qualify. lock_module is left-joined, so columns
			// 14 to 16 are null when no lock row exists. There are 19 columns, 0 name through 18
			// is_file_type.
			String sqlQuery="SELECT DISTINCT a.name , c.full_name,a.topic_name,   a.search_index ,a.description,a.server_id, a.topic_server_id " +
					",a.mod_name ,a.type,a.available_from,a.available_till ,a.resubmitflag ," +
					"u.is_submit, c.course_server_id,loc.module_name, loc.is_access, loc.lock_message," +
					"ac.is_online_type,ac.is_file_type  FROM activities a " +
					" JOIN activities_users u ON (a.server_id = u.server_id AND a.cmid = u.cmid and a.mod_name = u.mod_name) " +
					"join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name = ac.mod_name) "+
					" left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name) " +
					"LEFT Join lock_module loc on(a.server_id =loc.lock_server_id  and (loc.module_name = a.mod_name) ) " +
					"JOIN topic t ON (a.topic_server_id = t.topic_server_id)  join course c ON(c.course_server_id = t.course_server_id) " +
					"where (a.mod_name='assignment' OR a.mod_name='assign') and " +
					" ((a.search_index LIKE '"+mData+"%' OR (a.search_index LIKE '%,%' AND a.search_index LIKE '%"+mData+"%')) OR a.name " +
					" LIKE '%"+ mData+"%') and a.visible !=0 " +
					" AND u.user_id ='"+ApplicationUtil.userId+"'";

			System.out.println("search query to get assignmnt name is---> "+sqlQuery +"assign flag is--->"+msearchAssignFlag);

			assignListQuery=ApplicationUtil.getInstance().selectListFromQuery(sqlQuery, context);        	
		}
		else
		{
			System.out.println("search assign flag value is in else ---> "+msearchAssignFlag);
		}

		if(msearchQuizFlag)
		{
			// Quiz match on search_index or name, like assignments, restricted to visible quizzes
			// in visible topics with a quiz_user row for the current user. lock_module is an inner
			// join here, so a quiz with no 'quiz' lock row is never returned. Columns run from 0
			// course full name to 20 topic_id, and results are ordered by q.id.
			String quizSqlQuery="SELECT distinct c.full_name,q.name, q.available_from, q.available_till, q.course_id, q.type, q.mod_url," +
					" q.description, q.total_attempt, u.my_attempt, q.duration, q.quiz_server_id, " +
					"q.display_feedback,t.topic_name,q.search_index,c.course_server_id , q.cmid " +
					",loc.module_name, loc.is_access, loc.lock_message,q.topic_id FROM quiz q join quiz_user u on" +
					" u.quiz_server_id = q.quiz_server_id Join lock_module loc on(q.quiz_server_id =loc.lock_server_id " +
					"and loc.module_name = 'quiz' )  join topic t on q.topic_id=t.topic_server_id " +
					"join course c on t.course_server_id=c.course_server_id  where mod_name='quiz' and t.visible !=0 " +
					" and (q.search_index LIKE '"+mData+"%' OR (q.search_index LIKE '%,%' AND q.search_index LIKE '%"+mData+"%') OR " +
					"q.name  LIKE '%"+ mData+"%') and q.visible !=0 AND u.user_id ='"+ApplicationUtil.userId+"'" +
					" order by q.id";

			System.out.println("search query to get quiz name is---> "+quizSqlQuery +"quiz flag is--->"+msearchQuizFlag);
			quizListQuery=ApplicationUtil.getInstance().selectListFromQuery(quizSqlQuery, context);         	
		}
		else
		{
			System.out.println("search quiz flag value is in else ---> "+msearchQuizFlag);
		}

		if(msearchSurveyFlag)
		{
			// Surveys the current user has not answered, meaning no survey_answer row, and that
			// are open now. Open means start_time < currentTime < closed_time, or a nonzero
			// start_time before now with closed_time '0'. Example with currentTime 1000: start 500
			// and closed 0 is included; start 500 and closed 900 is excluded; start 0 and closed 0
			// is excluded. Template surveys and hidden ones are excluded.
			String notAttemptedSqlQuery="SELECT survey.questionnaire_survey_id, survey.course_server_id, survey.survey_name, survey.search_index, " +
					"(SELECT c.full_name from course c WHERE survey.course_server_id = c.course_server_id), survey.start_time, " +
					"survey.closed_time ,  su.my_attempt, survey.response_type, survey.id, survey.course_module_id" +
					",loc.module_name, loc.is_access, loc.lock_message " +
					"FROM survey  JOIN survey_user su " +
					"ON (survey.questionnaire_survey_id = su.questionnaire_survey_id AND su.user_id = '"+ApplicationUtil.userId+"') " +
					" left Join lock_module loc on(survey.questionnaire_survey_id = loc.lock_server_id and loc.module_name = 'questionnaire'  ) " +
					" WHERE survey.questionnaire_survey_id NOT IN  ( select s.survey_id from survey_answer s where s.survey_id = survey.questionnaire_survey_id AND user_id = '"+ApplicationUtil.userId+"') " +
					" AND ((survey.start_time < '"+currentTime+"' AND survey.closed_time > '"+currentTime+"') OR (survey.start_time < '"+currentTime+"' AND survey.closed_time = '0' AND survey.start_time != '0' ) ) " +
					"and (survey.search_index LIKE '"+mData+"%' OR (survey.search_index LIKE '%,%' AND survey.search_index LIKE '%"+mData+"%') OR survey.survey_name LIKE '%"+ mData+"%') " +
					"and survey.visible !=0 and survey.survey_type !='template'" +
					" order by survey.closed_time";


			// Surveys the current user has answered. These are not limited by any time window, so
			// closed surveys still match. Both survey queries share the same 14 columns, so their
			// rows can be merged into one list and mapped by one loop.
			String attemptedSqlQuery="SELECT survey.questionnaire_survey_id, survey.course_server_id, survey.survey_name, survey.search_index," +
					"(SELECT c.full_name from course c WHERE survey.course_server_id = c.course_server_id),  " +
					"survey.start_time, survey.closed_time ,  su.my_attempt, survey.response_type, survey.id, survey.course_module_id" +
					",loc.module_name, loc.is_access, loc.lock_message FROM survey JOIN survey_user su ON (survey.questionnaire_survey_id = su.questionnaire_survey_id AND su.user_id = '"+ApplicationUtil.userId+"') " +
					"left Join lock_module loc on(survey.questionnaire_survey_id = loc.lock_server_id and loc.module_name = 'questionnaire'  ) " +
					" WHERE survey.questionnaire_survey_id IN  ( select s.survey_id from survey_answer s where s.survey_id = survey.questionnaire_survey_id AND user_id = '"+ApplicationUtil.userId+"') " +
					" and survey.survey_type !='template' and survey.visible !=0 " +
					"and (survey.search_index LIKE '"+mData+"%' OR (survey.search_index LIKE '%,%' AND survey.search_index LIKE '%"+mData+"%') OR survey.survey_name LIKE '%"+ mData+"%') " +
					"  order by survey.closed_time";

			System.out.println("search survey activity not attempted  query is----> "+notAttemptedSqlQuery);
			System.out.println("search survey activity  attempted  query is----> "+attemptedSqlQuery);
			ArrayList<ArrayList<String>> notattemptedSurveyList=ApplicationUtil.getInstance().selectListFromQuery(notAttemptedSqlQuery, context);
			ArrayList<ArrayList<String>> attemptedSurveyList=ApplicationUtil.getInstance().selectListFromQuery(attemptedSqlQuery, context);

			// Answered surveys are added first and unanswered ones after, so in the results
			// answered surveys come before open unanswered ones; each group keeps its closed_time
			// order.
			if(attemptedSurveyList!=null && !attemptedSurveyList.isEmpty()){
				for (int i = 0; i <attemptedSurveyList.size(); i++)  {
					surveyListQuery.add(attemptedSurveyList.get(i));
					System.out.println("search survey total attempted list activity not attempted  query is----> "+surveyListQuery.size() );
				}
			} else {
				System.out.println("search survey total attempted not attempted list is empty");
			}
			if(notattemptedSurveyList!=null && !notattemptedSurveyList.isEmpty()){
				for (int j = 0; j <notattemptedSurveyList.size(); j++) {
					surveyListQuery.add(notattemptedSurveyList.get(j));
				}
			} else {
				System.out.println("search survey total attempted all attempted list is empty");
			}

		}
		else
		{
			System.out.println("search survey flag value is in else ---> "+msearchSurveyFlag);
		}

		if(msearchCourseFlag)
		{
			String courseSearchListQuery="";
			
			
			// With BUILD_CONFIG 1 a course matches only through the current user's course_user
			// row. Otherwise any course_user row with visible_status above '0' qualifies, for any
			// user, so a course can appear once per qualifying enrolment row. Both forms require
			// update_time nonzero and before currentTime and match search_index or full_name.
			if(ApplicationConstantBase.BUILD_CONFIG == 1){
				courseSearchListQuery="SELECT  c.course_server_id,c.course_id, c.full_name,c.search_index, u.completion, " +
						"u.user_course_enroll_startdate, u.user_course_enroll_enddate " +
						"FROM course c JOIN course_user u ON(c.course_server_id = u.course_server_id " +
						" AND u.user_id = '"+ApplicationUtil.userId+"') WHERE update_time <'"+currentTime+"' AND update_time !='0' "
								+ " AND ((search_index LIKE '"+mData+"%' OR "
								+ "(search_index LIKE '%,%' AND search_index LIKE '%"+mData+"%') OR c.full_name LIKE '%"+ mData+"%'))";
			}else{
				courseSearchListQuery="SELECT  c.course_server_id,c.course_id, c.full_name,c.search_index, u.completion, " +
						"u.user_course_enroll_startdate, u.user_course_enroll_enddate " +
						"FROM course c JOIN course_user u ON(c.course_server_id = u.course_server_id" +
						" AND u.visible_status > '0') WHERE update_time <'"+currentTime+"' AND update_time !='0' "
								+ " AND ((search_index LIKE '"+mData+"%' OR "
								+ "(search_index LIKE '%,%' AND search_index LIKE '%"+mData+"%') OR c.full_name LIKE '%"+ mData+"%'))";
			}
			System.out.println("search query to get course name is---> "+courseSearchListQuery +"course flag is--->"+msearchCourseFlag);
			courseListQuery=ApplicationUtil.getInstance().selectListFromQuery(courseSearchListQuery, context);        	
		}
		else
		{
			System.out.println("search quiz flag value is in else ---> "+msearchCourseFlag);
		}

		if(msearchForumFlag)
		{   
			// Forum match is by name containing the term only, with no search_index test. The
			// inner join to lock_module means a forum needs a 'forum' lock row to appear. Columns:
			// 0 forum id, 1 course, 2 name, 3 type, 4 modified time, 5 course name, 6 to 8 lock
			// fields.
			String forumSearchQuery="SELECT distinct forum.server_forum_id, forum.course,forum.name, forum.type, " +
					"forum.modified_time, c.full_name,loc.module_name, loc.is_access, loc.lock_message " +
					"FROM forum forum Join lock_module loc on (forum.server_forum_id =loc.lock_server_id " +
					" and loc.module_name = 'forum' )  JOIN  course c ON c.course_server_id = forum.course "
					+ "  where   name LIKE '%"+mData+"%' and forum.visible !=0";

			// Discussion match on message or name, kept only when the parent forum in the same
			// course is visible. Newest rows come first by id. Columns: 0 discussion id, 1 course,
			// 2 forum, 3 name, 4 user name, 5 modified time, 6 message, 7 course name.
			String forumDiscussionSearchQuery="SELECT distinct forum_discusstion.server_discussion_id, forum_discusstion.course, " +
					"forum_discusstion.forum, forum_discusstion.name,forum_discusstion.user_name, forum_discusstion.modified_time," +
					"forum_discusstion.message,c.full_name  FROM forum_discusstion forum_discusstion JOIN course c " +
					"ON (c.course_server_id =forum_discusstion.course)" +
					" JOIN forum f ON (f.server_forum_id=forum_discusstion.forum and f.course = forum_discusstion.course and f.visible!='0') " +
					"  where  ( forum_discusstion.message LIKE '%"+mData+"%'  OR forum_discusstion.name LIKE '%"+ mData+"%') " +
					"order by forum_discusstion.id desc";

			// Post match on subject or message, reached through its discussion to check the forum
			// is visible. Columns: 0 post id, 1 discussion, 2 parent, 3 subject, 4 message, 5 user
			// name, 6 modified time, 7 course name, 8 course id, 9 forum id.
			String forumPostSearchQuery="Select p.server_post_id, p.discussion,p.parent,p.subject,p.message,p.user_name," +
					"p.modified_time, c.full_name, c.course_server_id, p.forum_id from forum_post p JOIN  forum_discusstion d ON p.discussion = d.server_discussion_id " +
					"JOIN course c ON (c.course_server_id = d.course) join forum f on (f.server_forum_id=d.forum and f.course =d.course and f.visible!='0') " +
					"where (p.subject LIKE '%"+mData+"%' OR  p.message LIKE '%"+mData+"%')";

			System.out.println("search query to get forum name is ---> "+forumSearchQuery +"forum flag is--->"+msearchForumFlag);
			System.out.println("search query to get forumDiscussSearchQuery  is ---> "+forumDiscussionSearchQuery +"forum flag is--->"+msearchForumFlag);
			System.out.println("search query to get forumPostSearchQuery is ---> "+forumPostSearchQuery +"forum flag is--->"+msearchForumFlag);

			forumSearchList=ApplicationUtil.getInstance().selectListFromQuery(forumSearchQuery, context);	
			forumDiscussionSearchList=ApplicationUtil.getInstance().selectListFromQuery(forumDiscussionSearchQuery, context);	
			forumPostSearchList=ApplicationUtil.getInstance().selectListFromQuery(forumPostSearchQuery, context);


		}
		else
		{
			System.out.println("search forum flag value is in else ---> "+msearchForumFlag);
		}

		if(msearchMessageFlag)
		{
			String messageToQuery="";
			String messageFromQuery="";

			// Received messages: sent by someone else to the current user and not marked deleted.
			// The participant join is on the sender, so columns 4 and 5 give the other party's
			// name. A message whose sender has no participant row is dropped by the inner join.
			messageFromQuery="SELECT distinct  m.useridfrom , m.fullmessage,  m.sendername,  m.useridto, p.first_name, p.last_name " +
					"FROM message_inbox m JOIN  participant p ON (p.participant_server_id = m.useridfrom  ) " +
					" WHERE (m.useridfrom !='"+ApplicationUtil.userId+"'AND m.useridto ='"+ApplicationUtil.userId+"')  AND  m.fullmessage " +
					"LIKE   '%"+mData+"%' AND is_deleted !='d' order by m.timecreated" ;

			// Sent messages: from the current user to someone else. The participant join is on the
			// recipient here, so in both queries columns 4 and 5 name the other person in the
			// conversation, and both share columns 0 useridfrom, 1 fullmessage, 2 sendername, 3
			// useridto.
			messageToQuery="SELECT distinct  m.useridfrom , m.fullmessage,  m.sendername,  m.useridto, p.first_name,p.last_name " +
					"FROM participant p  JOIN  message_inbox m " +
					"ON (  p.participant_server_id = m.useridto) WHERE (m.useridfrom ='"+ApplicationUtil.userId+"' " +
					"AND m.useridto !='"+ApplicationUtil.userId+"' )   AND  m.fullmessage " +
					"LIKE   '%"+mData+"%' AND is_deleted !='d' order by m.timecreated" ;

			System.out.println("search query to get message name is---> "+messageFromQuery +"message to query is--- is--->"+messageToQuery);

			messageInboxList=ApplicationUtil.getInstance().selectListFromQuery(messageFromQuery, context);
			messageSentList=ApplicationUtil.getInstance().selectListFromQuery(messageToQuery, context);

			// Received rows are added before sent rows, each in timecreated order. A null list
			// from either query adds nothing.
			if(messageInboxList!=null && !messageInboxList.isEmpty()){
				for (int i = 0; i <messageInboxList.size(); i++){

					messageListQuery.add(messageInboxList.get(i));		
				}
			} else {
				System.out.println("activity list is empty");
			}
			if(messageSentList!=null ){
				for (int j = 0; j <messageSentList.size(); j++) {
					messageListQuery.add(messageSentList.get(j));  
				}
			}
			System.out.println("search list to get message final list is--"+messageListQuery);
		}
		else
		{
			System.out.println("search quiz flag value is in else ---> "+msearchSurveyFlag);
		}

		//admin message search
		if(msearchAdminMessageFlag)
		{
			String adminmessageToQuery="";
			String adminmessageFromQuery="";

			// Same pair of queries as the message search, run against admin_message_inbox and
			// participant_admin, so the column layout and the merge below are identical.
			adminmessageFromQuery="SELECT distinct  m.useridfrom , m.fullmessage,  m.sendername,  m.useridto, p.first_name, p.last_name " +
					"FROM admin_message_inbox m JOIN  participant_admin p ON (p.participant_server_id = m.useridfrom  ) " +
					" WHERE (m.useridfrom !='"+ApplicationUtil.userId+"'AND m.useridto ='"+ApplicationUtil.userId+"')  AND  m.fullmessage " +
					"LIKE   '%"+mData+"%' AND is_deleted !='d' order by m.timecreated" ;

			adminmessageToQuery="SELECT distinct  m.useridfrom , m.fullmessage,  m.sendername,  m.useridto, p.first_name, p.last_name " +
					"FROM participant_admin p  JOIN  admin_message_inbox m " +
					"ON (  p.participant_server_id = m.useridto) WHERE (m.useridfrom ='"+ApplicationUtil.userId+"' " +
					"AND m.useridto !='"+ApplicationUtil.userId+"' )   AND  m.fullmessage " +
					"LIKE   '%"+mData+"%' AND is_deleted !='d' order by m.timecreated" ;

			System.out.println("search query to get admin message name is---> "+adminmessageFromQuery +"message to query is--- is--->"+adminmessageToQuery);


			adminmessageInboxList=ApplicationUtil.getInstance().selectListFromQuery(adminmessageFromQuery, context);
			adminmessageSentList=ApplicationUtil.getInstance().selectListFromQuery(adminmessageToQuery, context);

			if(adminmessageInboxList!=null && !adminmessageInboxList.isEmpty()){
				for (int i = 0; i <adminmessageInboxList.size(); i++){

					adminmessageListQuery.add(adminmessageInboxList.get(i));
				}
			} else {
				System.out.println("admin activity list is empty");
			}
			if(adminmessageSentList!=null ){
				for (int j = 0; j <adminmessageSentList.size(); j++) {
					adminmessageListQuery.add(adminmessageSentList.get(j));

				}
			}
			System.out.println("search list to get admin message final list is--"+adminmessageListQuery);
		}
		else
		{
			System.out.println("search quiz flag  admin value is in else ---> "+msearchSurveyFlag);
			}



		if(msearchParticipantNameFlag)
		{
			String participantNameQuery="";
			// Participant match is a prefix on first or last name, not a substring, and excludes
			// the current user and the id -1. Columns: 0 server id, 1 first name, 2 last name, 3
			// role.
			participantNameQuery="Select p.participant_server_id, p.first_name, p.last_name," +
					"p.role from participant p where ((p.first_name LIKE '"+mData+"%' OR p.last_name " +
					"LIKE '"+mData+"%') and p.participant_server_id != '"+ApplicationUtil.userId+"'" +
					"and p.participant_server_id != -1)";

			System.out.println("search query to get participant name is---> "+participantNameQuery);
			participantNameList=ApplicationUtil.getInstance().selectListFromQuery(participantNameQuery, context);

		}
		else
		{
			System.out.println("search participant name in else ---> "+msearchParticipantNameFlag);
		}

		if(msearchAdminParticipantNameFlag)
		{
			String adminparticipantNameQuery="";

			// Same query against participant_admin, with the same four columns and the same
			// exclusions.
			adminparticipantNameQuery="Select p.participant_server_id, p.first_name, p.last_name," +
					"p.role from participant_admin p where ((p.first_name LIKE '"+mData+"%' OR p.last_name " +
					"LIKE '"+mData+"%') and p.participant_server_id != '"+ApplicationUtil.userId+"'" +
					"and p.participant_server_id != -1) ";

			System.out.println("search query to get admin participant name is---> "+adminparticipantNameQuery);
			adminparticipantNameList=ApplicationUtil.getInstance().selectListFromQuery(adminparticipantNameQuery, context);

		}
		else
		{
			System.out.println("search admin participant name in else ---> "+msearchAdminParticipantNameFlag);
		}

		// Mapping stage. Each block below turns one category's rows into ReportFields in the order
		// this method returns them; a null or empty result list is skipped.
		if(topicListQuery!=null && !topicListQuery.isEmpty())  {

			for (int i = 0; i < topicListQuery.size(); i++) {

				// A topic row is kept when either search_index (index 3) or topic name (index 2)
				// is non-null and non-empty; only rows where both are blank are dropped.
				if(!(topicListQuery.get(i).get(3) == null || topicListQuery.get(i).get(3).equals("")) || !(topicListQuery.get(i).get(2) == null || topicListQuery.get(i).get(2).equals("")))
				{
					System.out.println("search list for topic is not  blank------"+topicListQuery.size());
					ReportFields dto = new ReportFields();
					ArrayList<String> tempList=topicListQuery.get(i);
					dto.setTime(tempList.get(0));//topicServerId
					// Skips a topic row that equals, by list equality, a row of the keyword
					// results, so a topic already reported through the keyword query is not added
					// a second time here.
					if(topicKeywordListQuery!=null && topicKeywordListQuery.contains(tempList)) {
						continue;
					}else {
						dto.setType(tempList.get(1));//topiccourseId
						dto.setStartDate(tempList.get(2));//topicName
						dto.setStyledText(new TalbevelParseLinkMessageActivity(context).ParseReferenceLinkMessage(tempList.get(2),false, false)); //topicName
						String searchIndex= tempList.get(3);
						dto.setAddress(tempList.get(4));//courseName
						String topicStartDate=tempList.get(5);
						String topicEndDate=tempList.get(6);
						dto.setExtra(tempList.get(7));//user_course_enroll_startdate
						dto.setLabelP(tempList.get(8));//user_course_enroll_enddate
						String topicBlockId= tempList.get(9);
						String topicPosition= tempList.get(10);
						// Indexes 12 to 14 are the lock module name, is_access and lock_message
						// from the topic query; the keyword rows below carry no lock columns and
						// leave these labels unset.
						dto.setLabelU(tempList.get(12));
						dto.setLabelV(tempList.get(13));
						dto.setLabelW(tempList.get(14));
						dto.setPhone("Topic");
						dto.setPhone("Topic");
						itemList.add(dto);
						System.out.println("search list for topic element size is---->"+itemList.size()+"elements are--->"+itemList);
					}
				}else {
					System.out.println("search list for topic is blank------"+topicListQuery.size());
				}	        	
			}			
		}
		// Keyword rows are all added, with no skip check, after the plain topic rows. They carry
		// the same "Topic" tag, but StartDate holds the block summery instead of the topic name
		// and no styled text is set.
		if(topicKeywordListQuery!=null && !topicKeywordListQuery.isEmpty())  {

			for (int i = 0; i < topicKeywordListQuery.size(); i++) {

				if(!(topicKeywordListQuery.get(i).get(3) == null || topicKeywordListQuery.get(i).get(3).equals("")) || !(topicKeywordListQuery.get(i).get(2) == null || topicKeywordListQuery.get(i).get(2).equals("")))
				{
					System.out.println("search list for topic is not  blank------"+topicKeywordListQuery.size());
					ReportFields dto = new ReportFields();
					ArrayList<String> tempList=topicKeywordListQuery.get(i);
					dto.setTime(tempList.get(0));//topicServerId
					dto.setType(tempList.get(1));//topiccourseId
					// A null summery leaves StartDate unset. Otherwise the value goes through
					// ApplicationUtil.cutStringToValue with 25.
					if(tempList.get(2)!=null){   
	            		  dto.setStartDate(ApplicationUtil.cutStringToValue(tempList.get(2),25));
	                  	  }
					String searchIndex= tempList.get(3);
					dto.setAddress(tempList.get(4));//courseName
					String topicStartDate=tempList.get(5);
					String topicEndDate=tempList.get(6);
					dto.setExtra(tempList.get(7));//user_course_enroll_startdate
					dto.setLabelP(tempList.get(8));//user_course_enroll_enddate
					String topicBlockId= tempList.get(9);
					String topicPosition= tempList.get(10);
					dto.setPhone("Topic");
					dto.setPhone("Topic");
					itemList.add(dto);
					System.out.println("search list for block element size is---->"+itemList.size()+"elements are--->"+itemList);
				}
				else {
					System.out.println("search list for block is blank----");
				} 
			}
		}

		if(assignListQuery!=null && !assignListQuery.isEmpty())  {

			for (int i = 0; i < assignListQuery.size(); i++) {

				// Same rule as topics: the row is dropped only when both search_index (index 3)
				// and topic name (index 2) are blank.
				if(!(assignListQuery.get(i).get(3) == null || assignListQuery.get(i).get(3).equals("")) || !(assignListQuery.get(i).get(2) == null || assignListQuery.get(i).get(2).equals("")))
				{
					System.out.println("search list for asgnmnt is not  blank------"+assignListQuery.size());
					ReportFields dto = new ReportFields();
					ArrayList<String> tempList=assignListQuery.get(i);

					// Email and the styled text both come from the assignment name (index 0),
					// Address from the course name, and StartDate from the topic name.
					dto.setEmail(tempList.get(0));
					dto.setAddress(tempList.get(1));
					dto.setStartDate(tempList.get(2));
					dto.setStyledText(new TalbevelParseLinkMessageActivity(context).ParseReferenceLinkMessage(tempList.get(0),false, false));
					String searchIndex= tempList.get(3);
					String description= tempList.get(4);
					// Index 5 is the server id and 6 the topic server id. Index 7 mod_name goes to
					// LabelA, 11 resubmitflag to LabelB, 13 course server id to Name, and 14 to 16
					// are the lock fields.
					dto.setExtraFive(tempList.get(5));
					dto.setExtraSix(tempList.get(6));
					dto.setLabelA(tempList.get(7));
					String assignmentServerId= tempList.get(8);
					String assignmenttopicServerId= tempList.get(9);
					String assignmentModName= tempList.get(10);
					dto.setLabelB(tempList.get(11));
					String assignmentAccess= tempList.get(12);
					dto.setName(tempList.get(13));//assignment course server id
					dto.setLabelU(tempList.get(14));
					dto.setLabelV(tempList.get(15));
					dto.setLabelW(tempList.get(16));
					String assignmentFrqOnlineType= tempList.get(17);
					String assignmentFrqFileType= tempList.get(18);
					dto.setPhone("Assignment");
					itemList.add(dto);
					System.out.println("search list for assignmnt element size is---->"+itemList.size()+"elements are--->"+itemList);
				}else {
					System.out.println("search list for assignmnt is blank------"+assignListQuery.size());
				}	        	
			}			
		}

		if(quizListQuery!=null && !quizListQuery.isEmpty())  {

			for (int i = 0; i < quizListQuery.size(); i++) {

				// Only index 3, available_till in the quiz query, is tested, so a quiz with a null
				// or empty available_till is left out even when its name matches.
				if(!(quizListQuery.get(i).get(3) == null || quizListQuery.get(i).get(3).equals("")))
				{
					System.out.println("search list for quiz is not  blank------"+quizListQuery.size());
					ReportFields dto = new ReportFields();
					ArrayList<String> tempList=quizListQuery.get(i);

					// Address gets the course name, Email and the styled text the quiz name,
					// Subject the start time, and Grade the end time.
					dto.setAddress(tempList.get(0));
					dto.setEmail(tempList.get(1));//quizName
					dto.setStyledText(new TalbevelParseLinkMessageActivity(context).ParseReferenceLinkMessage(tempList.get(1),false, false));
					dto.setSubject(tempList.get(2));//quiz_start_time
					dto.setGrade(tempList.get(3));
					String quizCourseId= tempList.get(4);
					String quizType= tempList.get(5);
					dto.setTeacher(quizType);//Quiz type
					dto.setExtraFour(tempList.get(6));
					dto.setNote(tempList.get(7));
					dto.setLabelA(tempList.get(8));
					dto.setDetail(tempList.get(9));
					dto.setSummary(tempList.get(10));
					dto.setExtraTwo(tempList.get(11));
					dto.setExtra(tempList.get(12));
					// StartDate gets the topic name (index 13), Name the course server id (15),
					// LabelB the cmid (16), LabelU to LabelW the lock fields, and Time the
					// topic_id (index 20).
					dto.setStartDate(tempList.get(13));
					String quizTopicId= tempList.get(14);
					dto.setName(tempList.get(15));
					dto.setLabelB(tempList.get(16));
					dto.setLabelU(tempList.get(17));
					dto.setLabelV(tempList.get(18));
					dto.setLabelW(tempList.get(19));
					dto.setPhone("Quiz");
					dto.setTime(tempList.get(20));
					itemList.add(dto);	
					System.out.println("search list for quiz element size is---->"+itemList.size()+"QUIZ COURSE ID IS--->"+quizCourseId+"Quiz type is--->"+quizType);
				}else {
					System.out.println("search list for quiz is blank------"+quizListQuery.size());
				}	        	
			}			
		}


		if(!surveyListQuery.isEmpty())  {
			for (int i = 0; i < surveyListQuery.size(); i++) 
			{		
				// Each element is a raw list, so it is cast before reading. The row is kept unless
				// both search_index (3) and survey name (2) are blank.
				if(!(((ArrayList) surveyListQuery.get(i)).get(3) == null || ((String) ((ArrayList) surveyListQuery.get(i)).get(3)).equals("")) || !(((ArrayList) surveyListQuery.get(i)).get(2) == null || ((String) ((ArrayList) surveyListQuery.get(i)).get(2)).equals("")))
				{
					System.out.println("search list for survey is not  blank------"+surveyListQuery.size());
					ReportFields dto = new ReportFields();
					ArrayList tempList= (ArrayList) surveyListQuery.get(i);

					dto.setLabelO((String) tempList.get(0));
					dto.setName((String) tempList.get(1));
					dto.setEmail((String) tempList.get(2));
					dto.setStyledText(new TalbevelParseLinkMessageActivity(context).ParseReferenceLinkMessage((String) tempList.get(2),false, false));	                  	
					String searchindex= (String) tempList.get(3);
					String surveyCourseName=(String) tempList.get(4);
					// Course server id 1 is shown as "Site Survey" and any other id uses the
					// course name from the subquery. Example: "1" gives "Site Survey" and "42"
					// gives the course name. A null or non-numeric id makes parseInt throw
					// NumberFormatException, which ends the whole search.
					if(Integer.parseInt((String) tempList.get(1)) != 1)
					{
						dto.setAddress(surveyCourseName);	                  	
						System.out.println("search survey type is course survey--->"+surveyCourseName);
					}
					else
					{
						dto.setAddress("Site Survey");		                  	
						System.out.println("search survey type is site survey--->"+surveyCourseName);
					}

					// Columns 5 to 8 (start, close, attempt count, response type) fill Category,
					// Code, Location and LabelQ. Index 9, survey.id, is skipped, and 10
					// course_module_id goes to LabelR, then 11 to 13 are the lock fields.
					dto.setCategory((String) tempList.get(5));
					dto.setCode((String) tempList.get(6));
					dto.setLocation((String) tempList.get(7));
					dto.setLabelQ((String) tempList.get(8));
					dto.setLabelR((String) tempList.get(10));
					dto.setLabelU((String) tempList.get(11));
					dto.setLabelV((String) tempList.get(12));
					dto.setLabelW((String) tempList.get(13));
					dto.setPhone("Survey");
					itemList.add(dto);

					System.out.println("search list for quiz element size is---->"+itemList.size()+"elements are--->"+itemList);

				}else {
					System.out.println("search list for quiz is blank------"+surveyListQuery.size());
				}	   

			}			
		}

		if(courseListQuery!=null && !courseListQuery.isEmpty())  {

			for (int i = 0; i < courseListQuery.size(); i++) {

				// Dropped only when both search_index (3) and full name (2) are blank.
				if(!(courseListQuery.get(i).get(3) == null || courseListQuery.get(i).get(3).equals("")) || !(courseListQuery.get(i).get(2) == null || courseListQuery.get(i).get(2).equals("")))
				{
					System.out.println("search list for course is not  blank------"+courseListQuery.size());
					ReportFields dto = new ReportFields();
					ArrayList<String> tempList=courseListQuery.get(i);

					// Name holds the course server id and Time the course id, which is the reverse
					// of the topic rows where Time holds the topic id; consumers must read these
					// by category tag.
					dto.setName(tempList.get(0));//courseServerId
					dto.setTime(tempList.get(1));//courseId
					dto.setEmail(tempList.get(2));//courseFullName
					dto.setStyledText(new TalbevelParseLinkMessageActivity(context).ParseReferenceLinkMessage(tempList.get(2),false, false));
					String searchindex=tempList.get(3);
					String completion= tempList.get(4);
					CourseEntity course = new CourseEntity(tempList.get(0));
					course.getCompletePercentage(tempList.get(0));
					String startDate= tempList.get(5);
					String endDate= tempList.get(6);
					dto.setPhone("Course");
					itemList.add(dto);
					System.out.println("search list for course element size is---->"+itemList.size()+"elements are--->"+itemList);
				}else {
					System.out.println("search list for course is blank------"+courseListQuery.size());
				}	               		        	
			}			
		}   


		if(forumSearchList!=null && !forumSearchList.isEmpty())  {


			for (int i = 0; i < forumSearchList.size(); i++) {

				// Index 3 is the forum type, so a forum with a blank type is left out.
				if(!(forumSearchList.get(i).get(3) == null || forumSearchList.get(i).get(3).equals("")))
				{
					System.out.println("search list for forum is not  blank------"+forumSearchList.size());
					ReportFields dto = new ReportFields();
					ArrayList<String> tempList=forumSearchList.get(i);

					// Across forum, discussion and post rows, LabelE carries the forum id and
					// LabelG the course id, so a consumer can open any of the three in the same
					// forum context.
					String forumId= tempList.get(0);
					dto.setLabelE(forumId);//forumId
					dto.setLabelG(tempList.get(1));//forumCourseServerId
					dto.setLabelD(tempList.get(2));//forumName
					dto.setStyledText(new TalbevelParseLinkMessageActivity(context).ParseReferenceLinkMessage(tempList.get(2),false, false));
					String forumModule= tempList.get(3);
					String forumAccess=tempList.get(4);
					dto.setLabelC(tempList.get(5));
					dto.setLabelU(tempList.get(6));
					dto.setLabelV(tempList.get(7));
					dto.setLabelW(tempList.get(8));
					dto.setPhone("Forum");
					itemList.add(dto);
					
					System.out.println("search list for forum element size is---->"+itemList.size()+"forum id is--->"+forumId);
				}else {
					System.out.println("search list for forumSearchList  is blank------"+forumSearchList.size());
				}	               		        	
			}			
		}   

		if(forumDiscussionSearchList!=null && !forumDiscussionSearchList.isEmpty())  {


			for (int i = 0; i < forumDiscussionSearchList.size(); i++) {

				// Index 3 is the discussion name; a blank name drops the row.
				if(!(forumDiscussionSearchList.get(i).get(3) == null || forumDiscussionSearchList.get(i).get(3).equals("")))
				{
					System.out.println("search list for forum is not  blank------"+forumDiscussionSearchList.size());
					ReportFields dto = new ReportFields();
					ArrayList<String> tempList=forumDiscussionSearchList.get(i);

					// The discussion name fills LabelH, LabelI and the styled text, LabelJ gets
					// the message and LabelK the course name. Index 4 is the user name and 5 the
					// modified time, neither of which is stored.
					String forumDiscussionId= tempList.get(0);
					dto.setLabelF(forumDiscussionId);//forumDiscussionId
					dto.setLabelG(tempList.get(1));
					dto.setLabelE(tempList.get(2));
					dto.setLabelH(tempList.get(3));
					dto.setLabelI(tempList.get(3));//discussion name
					dto.setStyledText(new TalbevelParseLinkMessageActivity(context).ParseReferenceLinkMessage(tempList.get(3),false, false));
					String forumDiscusName= tempList.get(4);
					String forumDiscusUser=tempList.get(5);
					dto.setLabelJ(tempList.get(6));
					dto.setLabelK(tempList.get(7));
					dto.setPhone("ForumDiscussion");
					itemList.add(dto);
					System.out.println("search list for forum element size is---->"+itemList.size()+"forum id is--->"+forumDiscussionId);
				}else {
					System.out.println("search list for forumDiscussionSearchList  is blank------"+forumDiscussionSearchList.size());
				}	               		        	
			}			
		}   

		if(forumPostSearchList!=null && !forumPostSearchList.isEmpty())  {


			for (int i = 0; i < forumPostSearchList.size(); i++) {

				// Index 4 is the post message; a blank message drops the row even if its subject
				// matched.
				if(!(forumPostSearchList.get(i).get(4) == null || forumPostSearchList.get(i).get(4).equals("")))
				{
					System.out.println("search list for forum is not  blank------"+forumPostSearchList.size());
					ReportFields dto = new ReportFields();
					ArrayList<String> tempList=forumPostSearchList.get(i);

					// LabelF holds the discussion id, so a post row points to its discussion
					// rather than to the post id (index 0). LabelL gets the subject, LabelJ the
					// message, LabelN the course name, LabelG the course id and LabelE the forum
					// id.
					String forumPostId= tempList.get(0);
					String forumDiscussionId= tempList.get(1);
					dto.setLabelF(forumDiscussionId);//forumPostDiscussionId
					String forumPostName= tempList.get(2);
					dto.setLabelL(tempList.get(3));
					dto.setLabelJ(tempList.get(4));
					dto.setStyledText(new TalbevelParseLinkMessageActivity(context).ParseReferenceLinkMessage(tempList.get(4),false, false));
					String forumPostUser= tempList.get(5);
					String forumPostTime= tempList.get(6);
					dto.setLabelN(tempList.get(7));
					dto.setLabelG(tempList.get(8));
					dto.setLabelE(tempList.get(9));
					dto.setPhone("ForumPost");
					itemList.add(dto);
					System.out.println("search list for forum element size is---->"+itemList.size()+"forum id is--->"+forumDiscussionId);
				}else {
					System.out.println("search list for forum PostSearchList is blank------"+forumPostSearchList.size());
				}	               		        	
			}			
		}   

		if(!messageListQuery.isEmpty())
		{  
			for (int i = 0; i < messageListQuery.size(); i++)
			{
				// Index 2 is sendername; a row with a blank sender name is dropped.
				if(!(((ArrayList) messageListQuery.get(i)).get(2) == null || ((String) ((ArrayList) messageListQuery.get(i)).get(2)).equals("")))
				{
					System.out.println("search list for message is not  blank------"+messageListQuery.size());
					ReportFields dto = new ReportFields();

					ArrayList tempList= (ArrayList) messageListQuery.get(i);
					// Because of the query filters, LabelS always ends up as the current user's id
					// and LabelT as the other party. For a sent row useridfrom is the user; for a
					// received row useridto is, so the ids are swapped. The match ignores case.
					if (tempList.get(0)!=null && ((String)tempList.get(0)).equalsIgnoreCase(ApplicationUtil.userId)){
						dto.setLabelS((String)tempList.get(0));
						dto.setLabelT((String)tempList.get(3));	                  	
					}
					else {
						dto.setLabelS((String)tempList.get(3));
						dto.setLabelT((String)tempList.get(0));
					}
					String fullmessageSearch=(String)tempList.get(1);
					dto.setStyledText(new TalbevelParseLinkMessageActivity(context).ParseReferenceLinkMessage((String)tempList.get(1),false, false));
					dto.setEmail(fullmessageSearch);

					// Builds "first last" for the other party. StringBuilder.append writes a null
					// part as the text null, so a missing name shows as, for example, "null
					// Smith".
					StringBuilder nameBuilder = new StringBuilder();
					String to = nameBuilder.append((String)tempList.get(4)).append(" ").append((String)tempList.get(5)).toString();

					dto.setEndDate(to);//message sender name
					System.out.println("search sender name is---->"+to);
					dto.setPhone("Message");
					itemList.add(dto);
					System.out.println("search list for message element size is---->"+itemList.size()+"elements are--->"+itemList);
				}else {
					System.out.println("search list for message is blank------"+messageListQuery.size());
				}	        	
			}			
		}

		//admin message for admin
		if(!adminmessageListQuery.isEmpty())
		{  
			for (int i = 0; i < adminmessageListQuery.size(); i++)
			{
				// Same handling as user messages, with the "Admin Message" tag and rows from the
				// admin tables.
				if(!(((ArrayList) adminmessageListQuery.get(i)).get(2) == null || ((String) ((ArrayList) adminmessageListQuery.get(i)).get(2)).equals("")))
				{
					System.out.println("search list for admin message is not  blank------"+adminmessageListQuery.size());
					ReportFields dto = new ReportFields();

					ArrayList tempList= (ArrayList) adminmessageListQuery.get(i);
					if (tempList.get(0)!=null && ((String)tempList.get(0)).equalsIgnoreCase(ApplicationUtil.userId)){
						dto.setLabelS((String)tempList.get(0));
						dto.setLabelT((String)tempList.get(3));
					}
					else {
						dto.setLabelS((String)tempList.get(3));
						dto.setLabelT((String)tempList.get(0));
					}
					String fullmessageSearch=(String)tempList.get(1);
					dto.setEmail(fullmessageSearch);
					dto.setStyledText(new TalbevelParseLinkMessageActivity(context).ParseReferenceLinkMessage((String)tempList.get(1),false, false));
					StringBuilder nameBuilder = new StringBuilder();
					String to = nameBuilder.append((String)tempList.get(4)).append(" ").append((String)tempList.get(5)).toString();

					dto.setEndDate(to);//admin message sender name
					System.out.println("search  admin sender name is---->"+to);
					dto.setPhone("Admin Message");
					itemList.add(dto);
					System.out.println("search list for admin  message element size is---->"+itemList.size()+"elements are--->"+itemList);
				}else {
					System.out.println("search list for admin message is blank------"+adminmessageListQuery.size());
				}	        	
			}			
		}

		// Participant name search list
		if(participantNameList!=null && !participantNameList.isEmpty())  {

			for (int i = 0; i < participantNameList.size(); i++) {

				// Only participants with a non-empty server id are added.
				if(!(participantNameList.get(i).get(0) == null || participantNameList.get(i).get(0).equals("")))
				{
					ReportFields dto = new ReportFields();
					ArrayList<String> tempList=participantNameList.get(i);
					String participantServerId= tempList.get(0);
					String participantFirstName= tempList.get(1);
					String participantLastName= tempList.get(2);
					String participantRole= tempList.get(3);
					// The full name goes to Email and the first name alone to LabelS; the last
					// name is stored only as part of the full name.
					String participantFullName=participantFirstName+" "+participantLastName;
					dto.setLabelR(participantServerId);//participant server id
					dto.setLabelS(participantFirstName);//participant first name
					dto.setLabelT(participantRole);//participant role
					dto.setPhone("Participant Name");
					dto.setEmail(participantFullName);//participant fullname

					itemList.add(dto);
					System.out.println("search list for participant name  element size is---->"+itemList.size()+"elements are--->"+itemList);
				}else {
					System.out.println("search list for participant name  is blank------"+participantNameList.size());
				}	               		        	
			}			
		} 

		//Admin participant name search list
		if(adminparticipantNameList!=null && !adminparticipantNameList.isEmpty())  {

			// Unlike regular participants, admin participant rows have no blank check, so every
			// returned row is added.
			for (int i = 0; i < adminparticipantNameList.size(); i++) {

				ReportFields dto = new ReportFields();
				ArrayList<String> tempList=adminparticipantNameList.get(i);
				String participantServerId= tempList.get(0);
				String participantFirstName= tempList.get(1);
				String participantLastName= tempList.get(2);
				String participantRole= tempList.get(3);
				String participantFullName=participantFirstName+" "+participantLastName;
				dto.setLabelR(participantServerId);//participant server id
				dto.setLabelS(participantFirstName);//participant first name
				dto.setLabelT(participantRole);//participant role
				dto.setPhone("Admin Participant Name");
				dto.setEmail(participantFullName);//participant fullname

				itemList.add(dto);
				System.out.println("search list for participant name  element size is---->"+itemList.size()+"elements are--->"+itemList);


			}			
		} 

		System.out.println("search list for admin total element size is---->"+itemList.size()+"elements are--->"+itemList+"main dto is--->"+main);
		// The wrapper is always returned, with an empty list when every flag is false or nothing
		// matched, so callers do not get null on a search with no matches.
		main.setItems(itemList);
		return main;
	}
}
