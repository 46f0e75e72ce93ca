/*
 * Reads assignment, quiz, grade, submission and file rows from the local SQLite database, and
 * flags teacher deletions there. Most methods build a SELECT by string concatenation, run it
 * through ApplicationUtil.getInstance().selectListFromQuery or a similar runner, and return each
 * row as a list of strings in the column order of that SELECT, so callers must read fields by
 * index. The grade-list methods test every kind against one timestamp t in three windows: open
 * (available_from <= t <= available_till), not yet open (available_from > t) and closed
 * (available_till < t). They append the rows window by window, and most put all assignment rows
 * before all quiz rows. The fields context, mTopicId, mCourseName and isTeacherApp are shared
 * state: constructors or callers set the first three before any query runs, and two methods reset
 * isTeacherApp from the installed package. The delete methods set edit_or_delete to 'D', and many
 * teacher-app queries leave such rows out.
 */
package com.talbevel.app.entities;

import android.content.Context;
import android.database.DatabaseUtils;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AssignmentFileStatus;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import com.talbevel.app.db.QueryUtil;
import com.talbevel.app.util.ApplicationConstant;
import android.os.Bundle;
import com.talbevel.app.bean.FileChooseDto;
import java.io.File;

/**
 * Reads grade lists for quizzes and assignments from the local database. Each returned row is one
 * inner list whose strings follow the column order of its SELECT, so callers read fields by
 * position.
 *
 * The caller must set context and, for the topic overview, mTopicId before calling the query
 * methods; every query runs against context.
 *
 * Builds the grade list for one topic (mTopicId) and one user (ApplicationUtil.userId), reading
 * from the local database through context.
 *
 * Builds the combined grade list of assignments and quizzes from the local database. The rows come
 * from three date windows, present, upcoming and past, and every value is returned as a string.
 *
 * Builds the assignment and quiz lists shown on the grade screens. The same object serves the
 * teacher app and the student app, and the SQL differs between them. Callers must set context and
 * mCourseName before calling getSortedQuizAssignmentGradeListTeacherReference.
 */
// Builds sorted lists of quiz and assignment grades for a teacher, filtered by course, topic and time window.
// Grade, submission, file and course lookups that build SQL queries for assignments and quizzes
// and read the results.
@SuppressWarnings("ALL")
public class TeacherGradeEntity {

	/**
	 * Must be set before getQuizAssignmentGradeList is called, because every query passes it to
	 * QueryUtil.
	 * Must be set before any method runs, because every query passes it to selectListFromQuery.
	 * Must be set before calling getSortedQuizAssignmentGradeListTeacher. It is used both for the
	 * package check and for every query.
	 * Used only as the database context passed to every SelectQueryOperation call. It must be set
	 * before the method runs.
	 */
	public Context context;
	/**
	 * Topic id read by getQuizAssignmentGradeListForTopic and
	 * getSortedQuizAssignmentGradeListForTopic, which pass it through sqlEscapeString by way of
	 * quoted or quote. If the field is still null when those run, String.valueOf turns it into the
	 * four letters null. The queries then compare topic ids with the literal 'null' instead of
	 * throwing, and they return only rows whose topic id is that text. Set it through a
	 * constructor that takes mTopicId, or assign it directly, before calling either method.
	 */
	public String mTopicId;

	/**
	 * Chooses between the teacher SQL and the student SQL in
	 * getSortedQuizAssignmentGradeListTeacher and
	 * getSortedQuizAssignmentGradeListTeacherReference. Both methods overwrite it on entry with
	 * ApplicationUtil.checkApplicationPackage(context), so a value a caller assigns beforehand has
	 * no effect on those two calls. The default false only lasts until the first of them runs. No
	 * other method in this class reads it.
	 */
	public boolean isTeacherApp = false;

	/**
	 * Course full name used as the c.full_name filter by the teacher, reference and recent grade
	 * lists; the name-taking constructors set it. Those methods double its quotes with
	 * String.valueOf(...).replace or with escapeSql before placing it between hand-written quotes.
	 * For example, Children's Art becomes 'Children''s Art' in the SQL. A null field becomes the
	 * text null in both paths, so the filter then matches only a course literally named null.
	 */
	public String mCourseName;

	/**
	 * Sets only the topic. context stays null, so the caller must assign the public context field
	 * before running any query or delete method, because every one of them passes context on to
	 * the database layer. mCourseName also stays null, which the course-filtered methods turn into
	 * the text null.
	 */
	public TeacherGradeEntity(String mTopicId) {
		this.mTopicId = mTopicId;
	}

	/**
	 * Returns a complete quoted literal. sqlEscapeString wraps the text in single quotes and
	 * doubles every quote inside it, so it's becomes 'it''s', and callers append the result with
	 * no quotes of their own. String.valueOf runs first, so a null argument becomes the text null
	 * and the result is 'null', not SQL NULL. The delete methods and the feedback and grade-file
	 * lookups rely on this.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Runs one SELECT through ApplicationUtil and returns its rows. It returns a fresh empty list
	 * when the query is null or exactly one space, because the equalsIgnoreCase test matches only
	 * that single-space string. An empty string still goes to the database.
	 * getSingleAssignmentDetail, getSingleQuizAssignmentDetail and
	 * getSortedQuizAssignmentGradeList send their queries through here, passing the context field
	 * as the second argument.
	 */
	private ArrayList<ArrayList<String>> fetchAArrayList(String query, Context context) {
		ArrayList<ArrayList<String>> list = new ArrayList<>();
		if (query != null && !query.equalsIgnoreCase(" ")) {
			list = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		}
		return list;
	}

	/**
	 * Merges the two lists and sorts the result by the first column in descending order.
	 * Returns null when both lists are empty.
	 */
	private ArrayList<ArrayList<String>> sortAssignmentQuizList(ArrayList<ArrayList<String>> map1, ArrayList<ArrayList<String>> map2 ) {
		// Starts as null, so the method returns null rather than an empty list when both inputs
		// are empty, and callers must test for null before reading the result. Both arguments are
		// read with size(), so neither may be null. When only one input has rows, the result is a
		// copy of that input, still sorted below.
		ArrayList<ArrayList<String>> list = null;
		// Copies rows into a new list instead of sorting either argument in place, so map1 and
		// map2 keep their own order. Before the sort the result holds every map1 row followed by
		// every map2 row. Collections.sort is stable, so rows with equal first columns keep map1
		// rows ahead of map2 rows.
		if (map1.size() > 0 && map2.size() > 0) {
			list = new ArrayList<>();
			list.addAll(map1);
			list.addAll(map2);
		} else {
			if (map1.size() > 0) {
				list = new ArrayList<>();
				list.addAll(map1);
			} else if (map2.size() > 0) {
				list = new ArrayList<>();
				list.addAll(map2);
			}
		}
		if (list!=null&&list.size() > 0) {
			// Orders by the first column only, largest first. In getSortedQuizAssignmentGradeList
			// that column is assignment_end_date, a copy of available_till, for assignment rows,
			// but quiz_start_date, a copy of available_from, for quiz rows. The merged list
			// therefore interleaves assignment deadlines with quiz start times.
			Collections.sort(list, new Comparator<ArrayList<String>>() {
				@Override
				public int compare(ArrayList<String> s1, ArrayList<String> s2) {
					// Compares the first cells as strings, not as numbers. With the values 999 and
					// 1000, 999 is the larger string and sorts first, so the result follows
					// numeric order only while every value has the same number of digits. A null
					// first cell throws NullPointerException here, either from the call on
					// s2.get(0) or from compareTo receiving null.
					return s2.get(0).compareTo(s1.get(0));
				}
			});
		}
		return list;
	}

	/**
	 * Marks the assignment for delete against the assignment server id:
	 * sets the edit or delete status value as D and also deletes the
	 * association of the assignment with the topic.
	 * @param assignmentServerId
	 */
	public void deleteAssignmentTeacher(String assignmentServerId) {
		// Flags the activity row instead of deleting it. The teacher grade-list queries further
		// down filter with a.edit_or_delete != 'D', so a flagged assignment drops out of those
		// lists while its row stays in the activities table. The id passes through sqlLiteral, so
		// it arrives already quoted and escaped.
		String sql = "UPDATE activities set edit_or_delete='D' where server_id="+sqlLiteral(assignmentServerId);
		// block_module links activities to blocks through activity_id for both assignments and
		// quizzes. Removing these rows takes the assignment out of every block-filtered query,
		// because those queries require a matching blockmod.block_id. The same id literal is used
		// for both statements.
		String sqlBlock = "DELETE FROM block_module where activity_id="+sqlLiteral(assignmentServerId);
		DBAdapter adapter = DBAdapter.getInstance2(context);
		// The flag update runs before the block_module delete, as two separate execSql calls on
		// the same adapter instance.
		adapter.execSql(sql);
		adapter.execSql(sqlBlock);
	}

	/**
	 * Marks the live class for delete against the live class id:
	 * sets the edit or delete status value as D.
	 * @param liveClassId
	 */
	public void deleteLiveClassTeacher(String liveClassId) {
		// Only flags the training_data row, matched by training_cmid. Unlike the assignment and
		// quiz deletes, this method does not touch block_module rows.
		String sql = "UPDATE training_data set edit_or_delete='D' where training_cmid="+sqlLiteral(liveClassId);
		DBAdapter adapter = DBAdapter.getInstance2(context);
		adapter.execSql(sql);
	}

	/**
	 * Marks the quiz for delete against the quiz server id:
	 * sets the edit or delete status value as D and also deletes the
	 * association of the quiz with the topic.
	 * @param quizServerId
	 */
	public void deleteQuizTeacher(String quizServerId){
		// Matches the quiz on quiz_server_id. The same id is then removed from
		// block_module.activity_id, which the block quiz queries join against q.quiz_server_id.
		// The quiz grade-list queries of the teacher app filter with q.edit_or_delete != 'D', so
		// the flagged quiz leaves those lists.
		String sql = "UPDATE quiz set edit_or_delete='D' where quiz_server_id="+sqlLiteral(quizServerId);
		String sqlBlock = "DELETE FROM block_module where activity_id="+sqlLiteral(quizServerId);
		DBAdapter adapter = DBAdapter.getInstance2(context);
		adapter.execSql(sql);
		adapter.execSql(sqlBlock);
	}

	/**
	 * Fetches the feedback entries of the assignment from the assignment_grade_files table.
	 * @param assignmentId
	 * @throws Exception
	 */
	public ArrayList<ArrayList<String>> getFeedbackList(String assignmentId) throws Exception {
		// Rows hold file_id, file_name and file_size at indexes 0, 1 and 2. Only rows whose
		// module_file_type is 'feedback' are returned, and the query has no user filter, so
		// feedback files of every submitting user of the assignment come back. The list created
		// here is replaced by the query result below.
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		String query = "SELECT  file_id, file_name, file_size from assignment_grade_files where assignment_server_id = "+sqlLiteral(assignmentId)+" and  " +
				" module_file_type = 'feedback'";
		// Prints the complete SQL to standard output before running it.
		System.out.println("quiz list is loaded  present query is for quiz module----> " + query);
		list  = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		return list;
	}

	public ArrayList<String> getFileNames(String fileNames) throws Exception {
		// Splits a string of names joined by the literal separator |||. It returns null, not an
		// empty list, for null or empty input, so callers must test for null. A string without the
		// separator gives a one-element list holding the whole string.
		ArrayList<String> listFile = null;
		if(fileNames != null && !fileNames.equals("")){
			String [] fileNamesArray = new String[1];
			// contains uses the plain text |||, while split needs each bar escaped, because |
			// means alternation in a regular expression and an unescaped pattern would split
			// between characters.
			if(fileNames.contains("|||")){
				fileNamesArray = new String[fileNames.split("\\|\\|\\|").length];
				// String.split drops trailing empty pieces but keeps leading ones. a.pdf|||b.doc
				// gives [a.pdf, b.doc], a.pdf||| gives [a.pdf], and |||a.pdf gives an empty string
				// followed by a.pdf. Four bars in a row, as in a||||b, give [a, |b].
				fileNamesArray = fileNames.split("\\|\\|\\|");
			}else{
				fileNamesArray[0] = fileNames;
			}
			// Copies into a new ArrayList because Arrays.asList returns a fixed-size view of the
			// array. The copy lets callers add or remove names.
			listFile = new ArrayList<String>(Arrays.asList(fileNamesArray));
		}
		return listFile;
	}

	/**
	 * Create the list of assignment file status
	 * @param assignmentId
	 * @param userCloudId
	 */
	public ArrayList<AssignmentFileStatus> getGradeFiles(String assignmentId, String userCloudId){
		// Returns one AssignmentFileStatus per assignment_grade_files row of the given assignment
		// and submitting user, whatever its module_file_type. An empty list means no file rows
		// matched. Both ids pass through sqlLiteral, so a null id is compared with the text
		// 'null'.
		ArrayList<AssignmentFileStatus> gradeFiles = new ArrayList<AssignmentFileStatus>();
		// The loop below reads columns by index: 0 file_url, 1 file_size, 2 file_name, 3 file_id
		// and 4 module_file_type. Changing the SELECT order changes what each holder field
		// receives.
		String query = "Select gf.file_url,gf.file_size,gf.file_name,gf.file_id,module_file_type from assignment_grade_files gf "+
				"where gf.assignment_server_id =" +sqlLiteral(assignmentId)+
				" and gf.submit_user_id="+sqlLiteral(userCloudId);
		ArrayList<ArrayList<String>> files  =ApplicationUtil.getInstance().selectListFromQuery(query, context);
		for(int j=0;j<files.size();j++){
			AssignmentFileStatus fileHolder = new AssignmentFileStatus();
			String fileUrl = files.get(j).get(0);
			// Adds the current access token as one more query parameter. The join uses &, which
			// treats the stored URL as one that already carries a ? part. For example, a stored
			// URL ending in ?id=7 becomes ...?id=7&token= followed by the token. The token is read
			// from the static ApplicationUtil.accessToken on each row, so all files of one call
			// get the same value.
			fileUrl += "&token="+ApplicationUtil.accessToken;
			fileHolder.fileUrl = fileUrl;
			fileHolder.fileSize = files.get(j).get(1);
			fileHolder.fileName = files.get(j).get(2);
			fileHolder.fileId = files.get(j).get(3);
			String moduleType = files.get(j).get(4);
			gradeFiles.add(fileHolder);
		}
		return gradeFiles;
	}

	// Builds the quiz and assignment grade rows of a topic, or of a block when
	// a module name is chosen. Each kind is fetched as present, future and past
	// rows, and the rows are returned in that order.
	public ArrayList<ArrayList<String>> getQuizAssignmentGradeList(
			long date, String receivedModuleName, String serverTopicId,
			String serverBlockId, String chooseModuleName) throws Exception {
		// The result collects up to six lists in a fixed order: assignments open, not yet open and
		// closed (One, Two, Three), then quizzes in the same order (Four, Five, Six). Block
		// assignment mode fills only the first three, block quiz mode only the last three, and
		// topic mode all six. Lists that no query fills stay empty, so adding them changes
		// nothing.
		ArrayList<ArrayList<String>> mainLists = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> allDataFetchedThree = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> allDataFetchedOne = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> allDataFetchedTwo = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> allDataFetchedFour = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> allDataFetchedFive = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> allDataFetchedSix = new ArrayList<ArrayList<String>>();
		// Doubles quotes in the three values that go between hand-written single quotes below.
		// chooseModuleName is only compared and never concatenated, so it is left unchanged.
		// escapeLiteral keeps null as null, which the serverBlockId != null tests below rely on.
		receivedModuleName = escapeLiteral(receivedModuleName);
		serverTopicId = escapeLiteral(serverTopicId);
		serverBlockId = escapeLiteral(serverBlockId);
		// Three modes. A null chooseModuleName runs the topic-wide queries for both kinds; the
		// exact, case-sensitive text assignment runs the block-filtered assignment queries; any
		// other value runs the block-filtered quiz queries. In both block modes a null
		// serverBlockId skips every query, so the method returns an empty list.
		if (chooseModuleName != null) {
			if ("assignment".equals(chooseModuleName)) {
				if (serverBlockId != null) {
					// The teacher app also reads the submitting user and the activity id.
					if (ApplicationConstant.APP_NAME.equalsIgnoreCase("teacher")) {
						// DISTINCT applies to the whole selected row. The parentheses only wrap
						// the first column, which repeats a.available_till under the alias
						// assignment_end_date. block_module is LEFT joined, but the
						// blockmod.block_id test in WHERE drops every row without a matching link.
						// The ON clause also matches only when the activity's topic equals
						// serverTopicId, so activities of other topics fall out too.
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
						// The open window includes both ends. With date 1000, an activity open
						// from 900 to 1000 is returned here, while one ending at 999 belongs to
						// the closed query and one starting at 1001 to the upcoming query. The SQL
						// is printed before it runs.
						System.out.println("the assignemnt present query is for assignemnt modulex----> "
								+ strTeacherQuery);
						allDataFetchedOne = new QueryUtil().selectListFromQuery(strTeacherQuery, context);

						// Same joins and columns as the open query, but keeps activities whose
						// available_from is after date. With date 1000, a row starting at 1001
						// lands here, even if its available_till is also later. Ordering is by
						// topic and then a.sequence, as in the other windows.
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

						// Closed window: available_till strictly before date. A row ending exactly
						// at date was already returned by the open query and is not repeated here.
						// The column list and the block link are the same as in the other two
						// teacher queries.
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
						// The non-teacher variant adds blockmod.activity_type='assign' to WHERE,
						// so only block links registered as assignments count. Its rows end at
						// grade.timecreated, index 31, and carry neither submit_user_id nor a.id.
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
						// The three non-teacher windows fill the same three lists as the teacher
						// ones, so the combining code below serves both variants.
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
					// Rows are appended open, upcoming, then closed. Inside each window the SQL
					// orders by topic id and then a.sequence, so the final list is not sorted by
					// date across windows.
					mainLists.addAll(allDataFetchedOne);
					mainLists.addAll(allDataFetchedTwo);
					mainLists.addAll(allDataFetchedThree);
				}
			} else {
				if (serverBlockId != null) {
					// Quiz rows carry 23 columns: quiz_start_date, a copy of available_from, at 0,
					// quiz_server_id at 6, total_attempt at 10, my_attempt at 11, cmid at 18,
					// c.full_name at 21 and am.user_marks at 22. Only quizzes with a quiz_user row
					// for ApplicationUtil.userId, q.visible = 1, a visible topic and a block link
					// typed 'quiz' are kept. The block join matches on activity_id alone, and the
					// topic is checked through q.topic_id in WHERE.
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
					// The open quiz window uses the same inclusive bounds as the assignment one,
					// available_from <= date <= available_till.
					allDataFetchedFour = new QueryUtil().selectListFromQuery(strPresentDateQuery, context);
					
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
					// Upcoming quizzes: available_from strictly after date.
					allDataFetchedFive = new QueryUtil().selectListFromQuery(strFurureDateQuery, context);
					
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
					// Closed quizzes: available_till strictly before date, so a quiz ending
					// exactly at date appears only in the open list.
					allDataFetchedSix = new QueryUtil().selectListFromQuery(strLastDateQuery, context);
				}
				// These adds sit outside the serverBlockId test, so with a null block id they
				// append the three still-empty quiz lists and the result stays empty.
				mainLists.addAll(allDataFetchedFour);
				mainLists.addAll(allDataFetchedFive);
				mainLists.addAll(allDataFetchedSix);
			}
		} else 
		{
			// Topic-wide mode ignores block_module and filters by topic, user and course name. The
			// assignment rows here have 32 columns with a.type repeated at 31 instead of
			// grade.timecreated, so index 31 holds a different field than in the block-mode rows.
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
			// Same window bounds as the block queries: from <= date <= till for open, from > date
			// for upcoming, till < date for closed.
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
			
			// Assignment rows (32 columns) go in before the quiz rows (23 columns). Both kinds
			// keep mod_name at index 8 and type at index 9, so readers of the mixed list can tell
			// them apart by mod_name or by row length.
			mainLists.addAll(allDataFetchedOne);
			mainLists.addAll(allDataFetchedTwo);
			mainLists.addAll(allDataFetchedThree);
			// No block join here. The quiz must belong to topic serverTopicId and to the course
			// named receivedModuleName, and the current user must have a quiz_user row. It also
			// needs q.visible = 1 and a visible topic.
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
			mainLists.addAll(allDataFetchedFour);
			mainLists.addAll(allDataFetchedFive);
			mainLists.addAll(allDataFetchedSix);
		}
		// When chooseModuleName is null the result holds, in order, open, upcoming and closed
		// assignments and then open, upcoming and closed quizzes.
		return mainLists;
	}

	// Doubles single quotes so the value stays inside a quoted SQLite string literal.
	private static String escapeLiteral(String value) {
		// A null passes through unchanged. Once concatenated into a query, a null is written as
		// the text null. For example, Children's Art becomes Children''s Art, and the caller still
		// supplies the surrounding quotes.
		return value == null ? null : value.replace("'", "''");
	}

	// -------quiz assignment grade list for student---

	public ArrayList<ArrayList<String>> getQuizAssignmentGradeListByCourse(long currentDate, int presentFuturePast)
			throws Exception {

		// Returns the rows of one query. The query is a UNION of an assignment SELECT and a quiz
		// SELECT, and UNION drops rows that are identical across the two halves.
		ArrayList<ArrayList<String>> temp = new ArrayList<ArrayList<String>>();

		// UNION needs equal column counts, so the five repeated a.visible columns pad the
		// assignment half to the 19 columns of the quiz half. Positions mean different fields per
		// half: index 5 is a.server_id for assignments but q.mod_url for quizzes. name,
		// available_from, available_till, description and type sit at 0 to 4, and mod_name at 7,
		// in both halves. Only the quiz half filters on ApplicationUtil.userId and q.visible = 1.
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
		// The log label and the query are printed to System.out, then the query runs through
		// ApplicationUtil.
		System.out.println("quiz list is loaded  present query is for quiz module----> " + query);
		// The assignment half keeps only rows with a.visible != 0, and the quiz half only rows of
		// visible topics.
		temp = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		return temp;
	}

	// quiz assignment present detail for teacher

	public ArrayList<ArrayList<String>> getQuizAssignmentGradeListForTeacher(long currentDate, String courseName,
			String courseServerId, String activityId, String module) throws Exception {

		// Same three-window scheme as getQuizAssignmentGradeList, but the course, topic and block
		// values arrive as parameters and every query goes through ApplicationUtil.getInstance().
		// present acts as an accumulator: future and past rows are appended to it before it is
		// copied into presentFuturePast.
		ArrayList<ArrayList<String>> presentFuturePast = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> present = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> future = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> past = new ArrayList<ArrayList<String>>();
		String query;

		// escape quotes so the values stay inside their SQL string literals
		courseName = courseName == null ? null : courseName.replace("'", "''");
		// The three values are doubled for quotes because each goes between hand-written single
		// quotes. module is only compared, so it is used as given.
		courseServerId = courseServerId == null ? null : courseServerId.replace("'", "''");
		activityId = activityId == null ? null : activityId.replace("'", "''");

		// A null module runs the topic-wide assignment and quiz queries. The exact text assignment
		// runs block-filtered assignment queries, and any other value runs block-filtered quiz
		// queries. In both block modes a null activityId skips the queries and returns an empty
		// list.
		if (module != null) {
			if (module.equals("assignment")) {
				if (activityId != null) {
					// courseServerId is compared with blockmod.topic_id and t.topic_server_id, so
					// it must hold a topic id, and activityId is compared with blockmod.block_id.
					// These rows have 31 columns ending at sub.mod_name, with no
					// grade.timecreated. The open window includes both ends: with currentDate 500,
					// a row from 400 to 500 qualifies.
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
							+ "' " + " AND a.available_from<='" + currentDate + "' AND a.available_till>='" + currentDate + "' AND blockmod.block_id = '" + activityId + "'"
							+ " order by t.topic_server_id,a.sequence";

					System.out.println("the assignemnt present query is for assignemnt modulex----> " + query);
					// present is replaced by the returned list, which later addAll calls extend.
					present = ApplicationUtil.getInstance().selectListFromQuery(query, context);

					// Has the same joins and filters as the present query above, except that it
					// keeps only rows that open after currentDate.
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
							+ "' " + " AND a.available_from > '" + currentDate + "' " + "AND blockmod.block_id = '" + activityId + "'"
							+ " order by t.topic_server_id,a.sequence";

					System.out.println("the assignemnt future query is for assignment  module----> " + query);
					future = ApplicationUtil.getInstance().selectListFromQuery(query, context);
					// addAll extends the list returned by the open query, so present holds open
					// rows, then upcoming rows, then, further down, closed rows.
					present.addAll(future);

					// Has the same filters as the two queries above, except that it keeps only
					// rows that closed before currentDate.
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
							+ " AND  a.available_till < '" + currentDate + "' AND   blockmod.block_id = '" + activityId + "'"
							+ " order by t.topic_server_id,a.sequence";

					System.out.println("the assignemnt past query is for assignment  module----> " + query);
					// Closed rows need available_till strictly below currentDate, so a row ending
					// exactly at currentDate is only in the open part.
					past = ApplicationUtil.getInstance().selectListFromQuery(query, context);

					present.addAll(past);
					// Everything for the assignment block mode is copied in one step;
					// presentFuturePast stays empty in every other block-mode path.
					presentFuturePast.addAll(present);
				}
			} else {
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
					System.out.println("the quiz present query is for quiz module----> " + query);
					present = ApplicationUtil.getInstance().selectListFromQuery(query, context);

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
					System.out.println("the quiz future query is for quiz module----> " + query);
					future = ApplicationUtil.getInstance().selectListFromQuery(query, context);
					// Rows are appended to present in the same order as in the assignment branch.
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

					System.out.println("the quiz past query is for quiz module----> " + query);
					past = ApplicationUtil.getInstance().selectListFromQuery(query, context);

					present.addAll(past);
					// The block quiz result is copied into presentFuturePast at once, after all
					// three queries have run.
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
					+ courseName + "' " + " AND a.available_from<='" + currentDate + "' AND a.available_till>='" + currentDate + "'" + " AND  t.topic_server_id = '" + courseServerId + "'"
					+ " order by t.topic_server_id,a.sequence";

			System.out.println("the assignemnt present query is for assignemnt modulex----> " + query);
			present = ApplicationUtil.getInstance().selectListFromQuery(query, context);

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
					+ courseName + "' " + " AND a.available_from > '" + currentDate + "'" + "  AND t.topic_server_id = '" + courseServerId + "'"
					+ " order by t.topic_server_id,a.sequence";

			System.out.println("the assignemnt future query is for assignment  module----> " + query);
			future = ApplicationUtil.getInstance().selectListFromQuery(query, context);
			// Upcoming assignments are appended to the open ones held in present.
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
					+ courseName + "' " + " AND a.available_till < '" + currentDate + "'" + " AND t.topic_server_id ='" + courseServerId + "'"
					+ " order by t.topic_server_id,a.sequence";

			System.out.println("the assignemnt past query is for assignment  module----> " + query);
			past = ApplicationUtil.getInstance().selectListFromQuery(query, context);
			// Closed assignments complete present, which now holds every assignment window.
			present.addAll(past);

			// presentFuturePast gets the assignment rows now. Reassigning present to the quiz
			// result below creates a new list and does not change the rows already copied.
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
					+ " AND qu.user_id = '" + ApplicationUtil.userId + "'  AND q.available_from<='" + currentDate + "' AND q.available_till>='" + currentDate + "'  AND t.topic_server_id = '" + courseServerId
					+ "'  order by t.topic_server_id, q.sequence";

			System.out.println("the quiz present query is for quiz module----> " + query);
			// present is reused for quizzes from here: it is reassigned to the open quiz rows, and
			// then future and past rows are appended before the second copy into
			// presentFuturePast.
			present = ApplicationUtil.getInstance().selectListFromQuery(query, context);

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
					+ ApplicationUtil.userId + "'" + "  AND q.available_from > '" + currentDate + "'" + "  AND t.topic_server_id = '" + courseServerId + "' "
					+ "order by t.topic_server_id, q.sequence";

			System.out.println("the quiz future query is for quiz module----> " + query);
			future = ApplicationUtil.getInstance().selectListFromQuery(query, context);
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

			System.out.println("the quiz past query is for quiz module----> " + query);
			past = ApplicationUtil.getInstance().selectListFromQuery(query, context);
			present.addAll(past);
			// The final list holds open, upcoming and closed assignments, then open, upcoming and
			// closed quizzes.
			presentFuturePast.addAll(present);

		}

		return presentFuturePast;
	}
    /**
     * get All Recent quiz and assignment List which fall within the next three days
     * 
     * @throws Exception
     */
    public  ArrayList<ArrayList<String>> getRecentQuizAssignmentGradeListByCourse(long currentTime,
	    int courseId) throws Exception {
	// The window starts at ApplicationUtil.getCurrentUnixTime(), read once per call, and both
	// halves of the query use the same value.
	long currentModTime = ApplicationUtil.getCurrentUnixTime();
	// 259200 seconds is 3 × 24 × 60 × 60, that is, three days. With a current time of 1,000,000
	// the window ends at 1,259,200.
	long threeDayTimeValue = 259200;
	threeDayTimeValue = currentModTime + threeDayTimeValue;

		// The quiz half keeps quizzes starting inside [now, now + three days] that are not of type
		// practice and still have attempts left. total_attempt 0 passes; otherwise total_attempt
		// must be greater than my_attempt, so 3 allowed with 2 used passes and 3 with 3 does not.
		// Both halves return 20 columns ending with c.course_server_id at 19, as the UNION
		// requires.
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

	// The full query is printed before it runs.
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
	// Limits a UNION to one course and one topic. courseId goes between hand-written quotes, and
	// mTopicId is passed through quoted. Both halves have 19 columns, with three a.visible columns
	// padding the assignment half. There is no time window: every assignment and quiz of the topic
	// for the current user comes back, ordered by topic.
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

	return DBconnection.selectListFromQuery(dbQuery, context);

    }

    /**
     * get Single Assignment Details for Teacher from Course
     * 
     * @throws Exception
     */
    public  ArrayList<ArrayList<String>> getSingleAssignmentDetail(String courseId,
	    String assignmentId, String modType) throws Exception {
	// Returns the 31-column assignment layout (assignment_end_date at 0, server_id at 6,
	// grade.gradedby at 27, sub.mod_name at 30) for one assignment of one course and the current
	// user, earliest deadline first. DISTINCT works on whole rows, so more than one row can come
	// back when several grade, mark or submission rows join to the same activity.
	String assignmentQuery = "SELECT distinct (a.available_till)assignment_end_date,a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name     FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name = au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id  and loc.module_name = a.mod_name)  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  where a.visible !=0 and au.user_id ='"
		+ ApplicationUtil.userId + "' and c.course_server_id=" + quoted(courseId) + " and a.server_id = " + quoted(assignmentId)
		+ " order by a.available_till ASC";
	// Goes through fetchAArrayList, which returns an empty list only for a null or single-space
	// query; this query is never either, so it always runs.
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
	// Both stay empty when a time column is not a whole number; the bundle then gets empty start
	// and end strings.
	String startTimeString = "";
	String endTimeString = "";
	Bundle bundle = new Bundle();
	// quoted(" " + modId) puts a space before the id inside the literal, so modId 42 becomes '
	// 42'. The bundle code reads the first row by index: 1 name, 2 and 3 raw start and end, 4
	// topic name, 5 description, 6 quiz_server_id, 7 topic_server_id, 9 type, 10 total_attempt, 11
	// my_attempt, 12 display_feedback, 18 cmid and 20 q.duration. This SELECT places q.duration
	// where other quiz queries have calender_uri. Rows are ordered by available_from, so the
	// earliest match is used.
	String myQuery = "SELECT  distinct (q.available_from)quiz_start_date,q.name,q.available_from,q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.duration, c.full_name FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left join lock_module loc on(q.quiz_server_id =loc.lock_server_id  and loc.module_name = 'quiz')    join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   WHERE q.quiz_server_id="
		+ quoted(" " + modId) + " AND q.course_id=" + quoted(courseId) + " AND t.visible !=0  and qu.user_id = '"
		+ ApplicationUtil.userId + "'  AND q.visible =1  order by q.available_from asc;";
	
	// modType must not be null, because equalsIgnoreCase is called on it. Any value other than
	// quiz, in any case, returns an empty Bundle.
	if (modType.equalsIgnoreCase("quiz")) {
	    dataList = this.fetchAArrayList(myQuery, context);

	    try {
		// Columns 2 and 3 must hold whole-number text. Long.parseLong throws NumberFormatException
		// otherwise, which is caught: if the start parse fails, both strings stay empty; if only
		// the end fails, just the end stays empty. With no row, get(0) throws
		// IndexOutOfBoundsException, which the second catch also absorbs.
		startTimeString = ApplicationUtil.selectedDeviceTimeZone(context,
			Long.parseLong(dataList.get(0).get(2)));

		endTimeString = ApplicationUtil.selectedDeviceTimeZone(context,
			Long.parseLong(dataList.get(0).get(3)));
	    } catch (NumberFormatException e) {
		e.printStackTrace();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    // Outside the try, so with no matching row get(0) throws IndexOutOfBoundsException out of
	    // this method to the caller.
	    bundle.putString("quizpracticetype", dataList.get(0).get(9));
	    bundle.putString("quizid", dataList.get(0).get(6));
	    bundle.putString("quizname", dataList.get(0).get(1));
	    bundle.putString("quizdesc", dataList.get(0).get(5));
	    bundle.putString("quizstarttime", startTimeString);
	    bundle.putString("quizendtime", endTimeString);
	    bundle.putString("quizattemptallowed", dataList.get(0).get(10));
	    bundle.putString("quizmyattempt", dataList.get(0).get(11));
	    // Index 20 is q.duration only because of this SELECT; in the quiz queries of the grade
	    // lists, index 20 is calender_uri.
	    bundle.putString("quizduration", dataList.get(0).get(20));
	    bundle.putString("displayfeedback", dataList.get(0).get(12));
	    bundle.putString("quiztopicname", dataList.get(0).get(4));
	    bundle.putString("quizcmid", dataList.get(0).get(18));
	    bundle.putString("starttimestring", dataList.get(0).get(2));
	    bundle.putString("endtimestring", dataList.get(0).get(3));
	    // courseId is stored as received; topicId comes from the row's topic_server_id.
	    bundle.putString("courseId", courseId);
	    bundle.putString("topicId", dataList.get(0).get(7));

	}
	return bundle;
    }

    /**
     * Returns visible assignments and quizzes of the current user with no time window: for all
     * courses when courseId is -1, otherwise for that course. linkType assignmentLink or quizLink,
     * in any case, limits the result to one kind in SQL order. Any other value that is neither
     * null nor a single space gives an empty list, while null or a single space merges both kinds
     * through sortAssignmentQuizList.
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
		
	// The assignment queries above return 33 columns (assignment_end_date at 0, a.type at 31,
	// grade.str_grade at 32) ordered by available_from descending. The quiz queries return 23
	// columns (quiz_start_date at 0, q.duration at 20, am.user_marks at 22). The course variants
	// compare c.course_server_id with courseId written as quoted text.
	ArrayList<ArrayList<String>>  assignmentList = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> assignmentUpcominglist = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>>  overDuelist = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> quizList = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> quizCourseCombineList = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> quizOverDuelist = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> courseCombineList = new ArrayList<ArrayList<String>>();

	// An empty string passes this test but matches neither link name, so it produces an empty
	// result. Only null and exactly one space reach the merged branch.
	if(linkType != null && !linkType.equals(" ")){
		
		if(linkType.equalsIgnoreCase("assignmentLink")) {
			// -1 selects the all-courses queries; any other number is used as the course id.
			if(courseId == -1) {
				assignmentList = this.fetchAArrayList(assignmentAllQuery, context);
			}else {
				assignmentList = this.fetchAArrayList(assignmentCourseQuery, context);
			}
			
		}else if(linkType.equalsIgnoreCase("quizLink")) {
			// Same -1 rule for quizzes.
			if(courseId == -1) {
				quizList = this.fetchAArrayList(quizAllQuery, context);
				
			}else{
				quizList = this.fetchAArrayList(quizCourseQuery, context);
				
			}
		}
	}else {
		if(courseId == -1){
			// Both queries run, and the merged list is sorted on column 0 as text, largest first,
			// so assignment deadlines and quiz start times interleave. See sortAssignmentQuizList
			// for how string comparison orders numbers of different lengths.
			courseCombineList = sortAssignmentQuizList(this.fetchAArrayList(assignmentAllQuery, context),
				this.fetchAArrayList(quizAllQuery, context));
		}else{
			courseCombineList = sortAssignmentQuizList(this.fetchAArrayList(assignmentCourseQuery, context),
				this.fetchAArrayList(quizCourseQuery, context));
		}
	}
	
	// Copies whichever lists the branch above filled: a link type fills assignmentList or
	// quizList, and the merged branch fills courseCombineList.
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
	// The null test is needed because sortAssignmentQuizList returns null when both query results
	// are empty.
	if (courseCombineList != null && courseCombineList.size() > 0) {
	    TeacherFinalList.addAll(courseCombineList);
	}
	// An empty list, never null, is returned when nothing matched.
	return TeacherFinalList;
    }

    private static String quoted(String value) {
	// Same escaping as sqlLiteral: wraps the value in single quotes with inner quotes doubled, and
	// turns null into 'null'.
	return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
	/**
	 * Lists assignments and quizzes of topic mTopicId for the current user. assignmentList
	 * collects open, upcoming and closed assignments and onGoingQuiz does the same for quizzes,
	 * and the assignments come first in the result.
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
		// The user id and the topic go through quote, so they arrive as complete quoted literals,
		// while oCurrentTime is placed between hand-written quotes. Assignment rows have 30
		// columns: name at 0, server_id at 5, mod_name at 7, c.full_name at 20 and sub.mod_name at
		// 29.
		stringBuilder.append(quote(ApplicationUtil.userId)).append("  AND a.available_from<='").append(oCurrentTime);
		stringBuilder.append("'  AND a.available_till>='").append(oCurrentTime).append("'  and t.topic_server_id =");
		// The open window includes both ends: with oCurrentTime 100, a row from 100 to 100 is
		// open.
		String query  = stringBuilder.append(quote(mTopicId)).append("  order by t.topic_server_id,a.sequence").toString();

		ArrayList<ArrayList<String>> assignmentList = ApplicationUtil.getInstance().selectListFromQuery(query,context);
			 // Quiz rows have 21 columns ending with c.full_name at 20. mod_name sits at 7 as in
			 // the assignment rows, so indexes 7 and 20 mean the same in both kinds.
			 stringBuilder = new StringBuilder(
				 "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )   join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   WHERE  t.visible !=0  AND qu.user_id = ");
				stringBuilder.append(quote(ApplicationUtil.userId)).append("  AND q.visible =1 AND q.available_from<='").append(oCurrentTime);
				stringBuilder.append("'  AND q.available_till>='").append(oCurrentTime).append("' and t.topic_server_id =");
				query  = stringBuilder.append(quote(mTopicId)).append(" order by t.topic_server_id, q.sequence").toString();
			 ArrayList<ArrayList<String>> onGoingQuiz = ApplicationUtil.getInstance().selectListFromQuery(query,context);
		ArrayList<ArrayList<String>> assignmentListWithoutSDate = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> quizListWithoutSDate = new ArrayList<ArrayList<String>>();
		// Upcoming assignments: available_from strictly after oCurrentTime.
		query  = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment , grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name    FROM activities a join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name ) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment')  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  where a.visible !=0 and au.user_id =" +
				quote(ApplicationUtil.userId) +
				" AND a.available_from > '" + oCurrentTime +
				"' and t.topic_server_id =" + quote(mTopicId) +
				" order by t.topic_server_id,a.sequence";
		assignmentListWithoutSDate = ApplicationUtil.getInstance().selectListFromQuery(query,context);
		// Upcoming assignments are appended to the open ones, keeping window order within
		// assignments.
		assignmentList.addAll(assignmentListWithoutSDate);

		query  = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )  join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   WHERE  t.visible !=0   AND qu.user_id = " + quote(ApplicationUtil.userId) +
				"  AND q.visible =1 AND q.available_from > '" +
				oCurrentTime + "' and t.topic_server_id =" + quote(mTopicId) +
				" order by t.topic_server_id, q.sequence";
		quizListWithoutSDate = ApplicationUtil.getInstance().selectListFromQuery(query,context);
		// Upcoming quizzes join onGoingQuiz in the same way.
		onGoingQuiz.addAll(quizListWithoutSDate);
		ArrayList<ArrayList<String>> assignmentListWithoutEDate = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> quizListWithoutEDate = new ArrayList<ArrayList<String>>();

		// Closed assignments need available_till strictly below oCurrentTime; a row ending exactly
		// at oCurrentTime was already returned as open.
		query  = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name     FROM activities a  join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name ) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment' )  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  where a.visible !=0 and au.user_id =" +
				quote(ApplicationUtil.userId) + " AND  a.available_till < '" +
				oCurrentTime + "' and t.topic_server_id =" + quote(mTopicId) +
				" order by t.topic_server_id,a.sequence";
		assignmentListWithoutEDate = ApplicationUtil.getInstance().selectListFromQuery(query,context);
		assignmentList.addAll(assignmentListWithoutEDate);
		query  = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )     join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   WHERE  t.visible !=0  AND qu.user_id = " + quote(ApplicationUtil.userId) +
				"  AND q.visible =1 AND  q.available_till < '" +
				oCurrentTime + "' and t.topic_server_id =" + quote(mTopicId) +
				" order by t.topic_server_id, q.sequence";
		quizListWithoutEDate = ApplicationUtil.getInstance().selectListFromQuery(query,context);
		// Closed quizzes complete the quiz list.
		onGoingQuiz.addAll(quizListWithoutEDate);
		// Final order: open, upcoming and closed assignments, then open, upcoming and closed
		// quizzes. Within each window rows follow topic and sequence.
		onGoingAssignmentList.addAll(assignmentList);
		onGoingQuizList.addAll(onGoingQuiz);
		allOnGoingActivities.addAll(onGoingAssignmentList);
		allOnGoingActivities.addAll(onGoingQuizList);
		return allOnGoingActivities;

	}

	private static String quote(Object value) {
		// Object overload of the same escaping, used for ApplicationUtil.userId and mTopicId.
		// String.valueOf turns non-strings such as numbers into text first, so 42 becomes '42' and
		// null becomes 'null'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/*
	This method will fetch assignment & quiz from local for pending upcoming and past.
	course_name carries the block filter: "block_quiz" skips quizzes, "block_assignment" skips assignments (teacher app only).
	 */
	public ArrayList<ArrayList<String>> getSortedQuizAssignmentGradeListTeacher(
			long current_date ,String course_fullnameapi, String course_name) throws Exception {

		// Assignments collect here window by window (open, upcoming, closed) and quizzes collect
		// in finalquizlist. The result puts all assignment rows before all quiz rows.
		ArrayList<ArrayList<String>> finalassignmentlist = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> finalquizlist = new ArrayList<ArrayList<String>>();
		// course_fullnameapi must not be null. Equal to All, in any case, it drops the course
		// filter; any other value selects the course-filtered queries.
		ArrayList<ArrayList<String>> finallist = new ArrayList<ArrayList<String>>();
		// Read from the installed package on every call, so the app, not a caller-set field, picks
		// the teacher or student SQL. In the teacher app course_name must not be null, because
		// equalsIgnoreCase is called on it; the student branches do not read it.
		isTeacherApp = ApplicationUtil.checkApplicationPackage(context);

		/*******************************************
		 * TO Fetch Assignment and Quiz List for Present Date
		 ********************************************    */
		if (course_fullnameapi.equalsIgnoreCase("All")) {
			if(isTeacherApp) {
				// block_quiz skips this assignment query, leaving only quizzes, and
				// block_assignment skips the quiz query below. Any other value, including All,
				// runs both. The same test repeats in each window.
				if (!course_name.equalsIgnoreCase("block_quiz")) {
					// Teacher assignment rows have 27 columns and no grade columns: name at 0,
					// server_id at 5, mod_name at 7, c.full_name at 16, au.submitted at 23,
					// au.graded at 24, a.id at 25 and a.cmid at 26. Rows flagged 'D' are left out,
					// and ordering is by deadline, earliest first.
					String query_ref_present = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id,  c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, sub.mod_name,au.submitted,au.graded , a.id , a.cmid  "
							+ "FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name=ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name=grade.mod_name) "
							+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name=am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)  left join lock_module loc on(a.server_id = loc.lock_server_id  and loc.module_name = a.mod_name)   "
							+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
							+ "where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' and a.edit_or_delete!= 'D' AND a.available_from<='" + current_date
							+ "'  AND a.available_till>='" + current_date + "' ORDER BY a.available_till ASC";

					System.out.println("the assignemnt present query is for assignment all module----> " + query_ref_present);
					finalassignmentlist = ApplicationUtil.getInstance().selectListFromQuery(query_ref_present, context);
				}
				if (!course_name.equalsIgnoreCase("block_assignment")) {
					// Teacher quiz rows have 20 columns: quiz_server_id at 5, total_attempt at 9,
					// display_feedback at 10, c.full_name at 16, q.id at 18, q.duration at 19, and
					// q.cmid at both 13 and 17. They come from quiz, topic and course only, with
					// no quiz_user join, so they are not limited to ApplicationUtil.userId.
					String present_quiz_Querey_ref = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid, q.id , q.duration "
							+ "FROM   quiz q  join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
							+ "WHERE  t.visible !=0 AND q.edit_or_delete != 'D' AND q.visible =1 AND q.available_from<='" + current_date
							+ "'  AND q.available_till>='" + current_date + "' ORDER BY q.available_till ASC";

					System.out.println("the quiz present query is for quiz for all module----> " + present_quiz_Querey_ref);
					finalquizlist = ApplicationUtil.getInstance().selectListFromQuery(present_quiz_Querey_ref,
							context);
				}

			}
			else
			{
				// Student assignment rows have 33 columns: the grade columns plus au.submitted at
				// 30, au.graded at 31 and sub.submit_user_id at 32. They are ordered by topic and
				// sequence rather than by deadline, and the student query has no edit_or_delete
				// test.
				String query_ref_present = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id ,sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id   "
						+ "FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name=ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name= grade.mod_name ) "
						+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name = am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)  left join lock_module loc on(a.server_id =loc.lock_server_id  and loc.module_name = a.mod_name) "
						+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
						+ "where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "'  AND a.available_from<='" + current_date
						+ "'  AND a.available_till>='" + current_date + "' order by t.topic_server_id,a.sequence";

				System.out.println("the assignemnt present query is for assignment all module----> " + query_ref_present);
				finalassignmentlist = ApplicationUtil.getInstance().selectListFromQuery(query_ref_present, context);

				// Student quiz rows have 22 columns, with q.cmid repeated at 21. Unlike the
				// teacher query they join quiz_user for the current user and carry lock_module
				// fields.
				String present_quiz_Querey_ref_var = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid "
						+ "FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )   "
						+ "join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
						+ "WHERE  t.visible !=0 AND q.edit_or_delete != 'D' AND qu.user_id = '" + ApplicationUtil.userId + "'  AND q.visible =1 AND q.available_from<='" + current_date
						+ "'  AND q.available_till>='" + current_date + "' order by t.topic_server_id, q.sequence";

				System.out.println("the quiz present query is for quiz for all module----> " + present_quiz_Querey_ref_var);
				finalquizlist = ApplicationUtil.getInstance().selectListFromQuery(present_quiz_Querey_ref_var,
							context);

			}
		}
		else
		{
			if (isTeacherApp) {
				if (!course_name.equalsIgnoreCase("block_quiz")) {
					// With a course chosen, the teacher assignment filter uses the
					// course_fullnameapi argument, while the teacher quiz query below and both
					// student queries use the mCourseName field. A caller that sets the two
					// differently gets assignments of one course and quizzes of another.
					String query_ref_present = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id,  c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, sub.mod_name,au.submitted,au.graded , a.id , a.cmid  "
							+ "FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name=ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name= grade.mod_name) "
							+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name=am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name)  "
							+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
							+ "where a.visible !=0 and a.edit_or_delete!= 'D' and au.user_id ='" + ApplicationUtil.userId + "' and c.full_name='"
							+ course_fullnameapi.replace("'", "''") + "'  AND a.available_from<='" + current_date
							+ "'  AND a.available_till>='" + current_date + "' ORDER BY a.available_till ASC";

					System.out.println("the assignemnt present query is for assignemnt module----> " + query_ref_present);
					finalassignmentlist = ApplicationUtil.getInstance().selectListFromQuery(query_ref_present, context);
				}

				if (!course_name.equalsIgnoreCase("block_assignment")) {
					// mCourseName goes through String.valueOf, so an unset field filters on a
					// course named null.
					String present_quiz_Querey_ref = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name , q.cmid , q.id ,q.duration "
							+ "FROM   quiz q join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
							+ "WHERE  t.visible !=0 and q.edit_or_delete!='D'  and c.full_name='" + String.valueOf(mCourseName).replace("'", "''")
							+ "'  AND q.visible =1 AND q.available_from<='" + current_date
							+ "'  AND q.available_till>='" + current_date + "' ORDER BY q.available_till ASC";

					System.out.println("the quiz present query is for quiz module----> " + present_quiz_Querey_ref);
					finalquizlist = ApplicationUtil.getInstance().selectListFromQuery(present_quiz_Querey_ref, context);
				}

			}
			else
			{
				// The student course query joins activities_users, activities_config, grade, marks
				// and submit rows on server_id alone, and accepts lock rows named assignment or
				// assign.
				String query_ref_present = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id     "
						+ "FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) "
						+ "left join assignment_marks am ON (am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id)  left  join lock_module loc on(a.server_id =loc.lock_server_id  and (loc.module_name = 'assignment'OR loc.module_name = 'assign'))  "
						+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
						+ "where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' and c.full_name='"
						+ String.valueOf(mCourseName).replace("'", "''") + "'  AND a.available_from<='" + current_date
						+ "'  AND a.available_till>='" + current_date + "' order by t.topic_server_id,a.sequence";

				System.out.println("the assignemnt present query is for assignemnt module----> " + query_ref_present);
				finalassignmentlist = ApplicationUtil.getInstance().selectListFromQuery(query_ref_present, context);

				String present_quiz_Querey_ref_var = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name , q.cmid "
						+ "FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left join lock_module loc on(q.quiz_server_id =loc.lock_server_id  and loc.module_name = 'quiz')    "
						+ "join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
						+ "WHERE  t.visible !=0 and q.edit_or_delete!='D'  and c.full_name='" + String.valueOf(mCourseName).replace("'", "''")
						+ "'   AND qu.user_id = '" + ApplicationUtil.userId + "'  AND q.visible =1 AND q.available_from<='" + current_date
						+ "'  AND q.available_till>='" + current_date + "' order by t.topic_server_id, q.sequence";

				System.out.println("the quiz present query is for quiz module----> " + present_quiz_Querey_ref_var);
				finalquizlist = ApplicationUtil.getInstance().selectListFromQuery(present_quiz_Querey_ref_var,
							context);
			}
		}
		/*******************************************
		 * TO Fetch Assignment and Quiz List for Future Date
		 ********************************************    */
		ArrayList<ArrayList<String>> upcominglist = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> upcominglistresulteset = new ArrayList<ArrayList<String>>();

		// Upcoming window: available_from strictly after current_date. From here rows are appended
		// with addAll to the lists filled by the open window.
		if (course_fullnameapi.equalsIgnoreCase("All")) {
				if (isTeacherApp) {
					if (!course_name.equalsIgnoreCase("block_quiz")) {
						String query_ref_upcoming = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks,sub.mod_name,au.submitted,au.graded , a.id ,a.cmid "
								+ "FROM activities a join activities_users au ON(au.server_id = a.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name=ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name= grade.mod_name) "
								+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name=am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name)  "
								+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
								+ "where a.visible !=0 and a.edit_or_delete!= 'D' and au.user_id ='" + ApplicationUtil.userId + "' AND a.available_from > '" + current_date + "' ORDER BY a.available_till ASC";

						System.out.println("the assignemnt future query is for assignment all module----> " + query_ref_upcoming);
						// addAll extends either the list the open query returned or, when
						// block_quiz skipped that query, the empty list created at the start of
						// the method.
						finalassignmentlist.addAll(ApplicationUtil.getInstance().selectListFromQuery(query_ref_upcoming, context));
					}
					if (!course_name.equalsIgnoreCase("block_assignment")) {
						String featurequiz = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name , q.cmid,  q.id , q.duration "
								+ "FROM   quiz q  join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
								+ "WHERE  t.visible !=0 and q.edit_or_delete!= 'D' AND q.visible =1 AND q.available_from > '" + current_date +
								"' ORDER BY q.available_till ASC";
						System.out.println("the quiz future query is for quiz All  module----> " + featurequiz);
						finalquizlist.addAll(ApplicationUtil.getInstance().selectListFromQuery(featurequiz, context));
					}

				} else {
					String query_ref_upcoming = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment , grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id  "
							+ "FROM activities a join activities_users au ON(au.server_id = a.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name=ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) "
							+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name=am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name)  "
							+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
							+ "where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' AND a.available_from > '" + current_date + "' order by t.topic_server_id,a.sequence";

					System.out.println("the assignemnt future query is for assignment all module----> " + query_ref_upcoming);
					finalassignmentlist.addAll(ApplicationUtil.getInstance().selectListFromQuery(query_ref_upcoming, context));

					String featurequiz = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name , q.cmid "
							+ "FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id ) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )  "
							+ "join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
							+ "WHERE  t.visible !=0 and q.edit_or_delete!= 'D'  AND qu.user_id = '" + ApplicationUtil.userId + "'  AND q.visible =1 AND q.available_from > '"
							+ current_date + "' order by t.topic_server_id, q.sequence";

					System.out.println("the quiz future query is for quiz All  module----> " + featurequiz);
					finalquizlist.addAll(ApplicationUtil.getInstance().selectListFromQuery(featurequiz, context));

				}
			} else {
				if (isTeacherApp) {
					if (!course_name.equalsIgnoreCase("block_quiz")) {
						// Same 27-column layout as the open teacher query, with the course taken
						// from course_fullnameapi and ordering by deadline.
						String query_ref_upcoming = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id,  c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks,  sub.mod_name,au.submitted,au.graded , a.id , a.cmid  "
								+ "FROM activities a  join activities_users au ON(au.server_id = a.server_id  and a.mod_name = au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name = ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) "
								+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name = am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)  left  join lock_module loc on (a.server_id =loc.lock_server_id and loc.module_name = a.server_id)  "
								+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
								+ "where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' and a.edit_or_delete!= 'D' and c.full_name='" + course_fullnameapi.replace("'", "''") +
								"'  AND a.available_from > '" + current_date + "' ORDER BY a.available_till ASC";

						System.out.println("the assignemnt future query is for assignment  module----> " + query_ref_upcoming);
						finalassignmentlist.addAll(ApplicationUtil.getInstance().selectListFromQuery(query_ref_upcoming, context));
					}
					if (!course_name.equalsIgnoreCase("block_assignment")) {
						String quiz_assignment_upcoming = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt ,q.display_feedback,  q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid, q.id , q.duration "
								+ "FROM  quiz q  join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
								+ "WHERE  t.visible !=0 and q.edit_or_delete!='D' and c.full_name='" + String.valueOf(mCourseName).replace("'", "''") + "'  AND q.visible =1 AND q.available_from > '" + current_date +
								"' ORDER BY q.available_till ASC";
						System.out.println("the quiz future query is for quiz module----> " + quiz_assignment_upcoming);
						finalquizlist.addAll(ApplicationUtil.getInstance().selectListFromQuery(quiz_assignment_upcoming, context));
					}

				} else {
					// The course for the student upcoming queries comes from mCourseName, as in
					// the open window.
					String query_ref_upcoming = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id     "
							+ "FROM activities a  join activities_users au ON(au.server_id = a.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name=ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name= grade.mod_name) "
							+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name = am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name )  "
							+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
							+ "where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' and c.full_name='" + String.valueOf(mCourseName).replace("'", "''") +
							"'  AND a.available_from > '" + current_date + "' order by t.topic_server_id,a.sequence";

					System.out.println("the assignemnt future query is for assignment  module----> " + query_ref_upcoming);
					finalassignmentlist.addAll(ApplicationUtil.getInstance().selectListFromQuery(query_ref_upcoming, context));

					String quiz_assignment_upcoming = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid "
							+ "FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )    "
							+ "join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
							+ "WHERE  t.visible !=0 and q.edit_or_delete!='D' and c.full_name='" + String.valueOf(mCourseName).replace("'", "''") + "'  AND qu.user_id = '" + ApplicationUtil.userId +
							"'  AND q.visible =1 AND q.available_from > '" + current_date + "' order by t.topic_server_id, q.sequence";
					System.out.println("the quiz future query is for quiz module----> " + quiz_assignment_upcoming);
					finalquizlist.addAll(ApplicationUtil.getInstance().selectListFromQuery(quiz_assignment_upcoming, context));
				}
			}

		/*******************************************
		 * TO Fetch Assignment and Quiz List for Past Date
		 ********************************************    */
		ArrayList<ArrayList<String>> pastlist = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> pastlistresulteset = new ArrayList<ArrayList<String>>();

		// Closed window: available_till strictly before current_date, so a row ending exactly at
		// current_date stays only in the open list.
		if (course_fullnameapi.equalsIgnoreCase("All")) {
				if (isTeacherApp) {
					if (!course_name.equalsIgnoreCase("block_quiz")) {
						String query_ref_past = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks,  sub.mod_name,au.submitted,au.graded , a.id ,a.cmid  "
								+ "FROM activities a  join activities_users au ON(au.server_id = a.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name=ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name= grade.mod_name) "
								+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name = am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name)  "
								+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
								+ "where a.visible !=0 and a.edit_or_delete!='D' and au.user_id ='" + ApplicationUtil.userId + "' AND  a.available_till < '" + current_date +
								"' ORDER BY a.available_till ASC";

						System.out.println("the assignemnt past query is for assignment all module----> " + query_ref_past);
						finalassignmentlist.addAll(ApplicationUtil.getInstance().selectListFromQuery(query_ref_past, context));

					}
					if (!course_name.equalsIgnoreCase("block_assignment")) {

						// Same 20-column teacher quiz layout, for every course.
						String query_ref_past_qz = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid, q.id , q.duration "
								+ "FROM  quiz q    join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
								+ "WHERE  t.visible !=0 and q.edit_or_delete!='D'AND q.visible =1 AND  q.available_till < '" + current_date +
								"' ORDER BY q.available_till ASC";

						System.out.println("the quiz past query is for quiz All  module----> " + query_ref_past_qz);
						finalquizlist.addAll(ApplicationUtil.getInstance().selectListFromQuery(query_ref_past_qz, context));
					}
				} else {
					String query_ref_past = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id     "
							+ "FROM activities a  join activities_users au ON(au.server_id = a.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name = ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) "
							+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name = am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name )  "
							+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
							+ "where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' AND  a.available_till < '" + current_date +
							"' order by t.topic_server_id,a.sequence";

					System.out.println("the assignemnt past query is for assignment all module----> " + query_ref_past);
					finalassignmentlist.addAll(ApplicationUtil.getInstance().selectListFromQuery(query_ref_past, context));

					String query_ref_past_qz = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid "
							+ "FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )     "
							+ "join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
							+ "WHERE  t.visible !=0 and q.edit_or_delete!='D'  AND qu.user_id = '" + ApplicationUtil.userId + "'  AND q.visible =1 AND  q.available_till < '" + current_date + "' order by t.topic_server_id, q.sequence";

					System.out.println("the quiz past query is for quiz All  module----> " + query_ref_past_qz);
					finalquizlist.addAll(ApplicationUtil.getInstance().selectListFromQuery(query_ref_past_qz, context));
				}
			} else {
				if (isTeacherApp) {
					if (!course_name.equalsIgnoreCase("block_quiz")) {
						// The course again comes from course_fullnameapi for teacher assignments
						// and from mCourseName for the teacher quizzes below.
						String query_ref_past = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id,c.full_name, ac.is_online_type,ac.is_file_type , am.user_marks, am.hightest_marks, am.avg_marks, sub.mod_name,au.submitted,au.graded ,a.id ,a.cmid "
								+ "FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name = ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name)  "
								+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name = am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name )  "
								+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
								+ "where a.visible !=0 and a.edit_or_delete!='D' and au.user_id ='" + ApplicationUtil.userId + "' and c.full_name='" + course_fullnameapi.replace("'", "''") + "'  AND  a.available_till < '" + current_date + "' ORDER BY a.available_till ASC";

						System.out.println("the assignemnt past query is for assignment  module----> " + query_ref_past);
						finalassignmentlist.addAll(ApplicationUtil.getInstance().selectListFromQuery(query_ref_past, context));
					}
					if (!course_name.equalsIgnoreCase("block_assignment")) {

						String query_ref_past_quiz = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid, q.id, q.duration "
								+ "FROM  quiz q  join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
								+ "WHERE  t.visible !=0 and q.edit_or_delete!='D'  and c.full_name='" + String.valueOf(mCourseName).replace("'", "''") + "' AND q.visible =1 AND  q.available_till < '" + current_date + "' ORDER BY q.available_till ASC";

						System.out.println("the quiz past query is for quiz module----> " + query_ref_past_quiz);
						finalquizlist.addAll(ApplicationUtil.getInstance().selectListFromQuery(query_ref_past_quiz, context));
					}

				} else {
					String query_ref_past = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment , grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type , am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id   "
							+ "FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name = ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name)  "
							+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name = am.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name )  "
							+ "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  "
							+ "where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' and c.full_name='" + String.valueOf(mCourseName).replace("'", "''") + "'  AND  a.available_till < '" + current_date +
							"' order by t.topic_server_id,a.sequence";

					System.out.println("the assignemnt past query is for assignment  module----> " + query_ref_past);
					finalassignmentlist.addAll(ApplicationUtil.getInstance().selectListFromQuery(query_ref_past, context));

					String query_ref_past_quiz = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid "
							+ "FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )     "
							+ "join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
							+ "WHERE  t.visible !=0 and q.edit_or_delete!='D'  and c.full_name='" + String.valueOf(mCourseName).replace("'", "''") + "'  AND qu.user_id = '" + ApplicationUtil.userId +
							"'  AND q.visible =1 AND  q.available_till < '" + current_date + "' order by t.topic_server_id, q.sequence";

					System.out.println("the quiz past query is for quiz module----> " + query_ref_past_quiz);
					finalquizlist.addAll(ApplicationUtil.getInstance().selectListFromQuery(query_ref_past_quiz, context));
	}
	}

		// Assignments of all three windows come first, then quizzes. A reader can tell the kinds
		// apart by row length, 27 and 20 in the teacher app and 33 and 22 in the student app, or
		// by mod_name at index 7.
		finallist.addAll(finalassignmentlist);
		finallist.addAll(finalquizlist);
		return finallist;
	}

    /**
     * Collects the present, future and past assignments and quizzes of the current user, for all
     * courses or for one course. When isPresent is true only the assignments are loaded, otherwise
     * only the quizzes.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<ArrayList<String>> getSortedQuizAssignmentGradeListTeacherReference(long startLimit, String courseName, boolean isPresent, String courseAll) throws Exception {
        // Fills assignGradedDetailList and quizTotalList window by window: open, upcoming, closed.
        // In the teacher app isPresent picks one kind, true running only the assignment queries
        // and false only the quiz queries. In the student app the assignment queries run whatever
        // isPresent is, so false yields assignments followed by quizzes.
        StringBuilder builder;
        StringBuilder quizBuilder;
        String assignmentQuery;
        ArrayList<ArrayList<String>> quizTotalList = new ArrayList();
        ArrayList<ArrayList<String>> assignGradedDetailList = new ArrayList();
        ArrayList<ArrayList<String>> assignQuizSortedList = new ArrayList<>();

        // Overwritten from the installed package on each call. context must be set, since it is
        // passed here and to every query.
        isTeacherApp = ApplicationUtil.checkApplicationPackage(context);

        // Course names are placed inside single-quoted SQL literals, so their quotes are doubled.
        String escapedCourseName = courseName.replace("'", "''");
        // courseName must not be null, because replace is called on it just above. mCourseName
        // goes through String.valueOf, so an unset field becomes the course name null. The teacher
        // assignment queries filter with escapedCourseName; every other course filter uses
        // escapedSelectedCourse.
        String escapedSelectedCourse = String.valueOf(mCourseName).replace("'", "''");

        // Only this open window compares courseName with courseAll; the upcoming and closed
        // windows compare it with the literal All, ignoring case. With courseAll and courseName
        // both set to Every, open rows cover every course, while upcoming and closed rows are
        // filtered by c.full_name = 'Every'.
        if (courseName.equalsIgnoreCase(courseAll)) {
            String quizQuery;
            if (isTeacherApp) {
                // Teacher rows use the 27-column layout with submitted, graded, a.id and a.cmid at
                // the end, ordered by deadline, and exclude 'D' rows.
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus " +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id,  c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, sub.mod_name,au.submitted,au.graded , a.id , a.cmid" +
                        " FROM activities a JOIN " + "activities_users au ON (a.server_id = au.server_id and a.mod_name=au.mod_name) " +
                        "join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name=a.mod_name) " +
                        "left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name=a.mod_name ) " +
                        "left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type=a.mod_name) " +
                        "left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name=a.mod_name) " +
                        " left join lock_module loc on(a.server_id =loc.lock_server_id  and a.mod_name=loc.module_name)  " +
                        " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and au.user_id ='");

                builder.append(ApplicationUtil.userId).append("'  AND a.available_from<='").append(startLimit);

                assignmentQuery = builder.append("'  AND a.available_till>='").append(startLimit)
                        .append("' and a.edit_or_delete!= 'D' ORDER BY a.available_till ASC").toString();

                System.out.println("the assignemnt present query is for assignment all module----> " + assignmentQuery);

                // The query is built and printed in both cases but runs only when assignments are
                // requested.
                if (isPresent) {
                    assignGradedDetailList = ApplicationUtil.getInstance()
                            .selectListFromQuery(assignmentQuery, context);
                }

                // Teacher quiz rows have 20 columns and no quiz_user join, so quizzes are not
                // limited to the current user. 'D' rows are excluded.
                quizBuilder = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till," +
                        "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," +
                        "q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name" +
                        ", q.cmid, q.id , q.duration");
                quizBuilder.append(" FROM   quiz q join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " +
                        "  WHERE  t.visible !=0 ").append(" AND q.visible =1 AND q.available_from<=").append("'");
                quizBuilder.append(startLimit);
                quizBuilder.append("'  AND q.available_till>=").append("'");

                quizQuery = quizBuilder.append(startLimit).append("' and q.edit_or_delete!= 'D'  ORDER BY q.available_till ASC").toString();

            } else {
                // Student rows use the 33-column layout with grade fields. This query runs without
                // checking isPresent.
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus " +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment" +
                        ", grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby" +
                        ",sub.submit_id ,sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id   " +
                        "FROM activities a JOIN " + "activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) " +
                        "left join assignment_marks am ON (am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id)" +
                        "  left join lock_module loc on(a.server_id =loc.lock_server_id  and (loc.module_name = 'assignment'" +
                        "OR loc.module_name = 'assign'))   join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and au.user_id ='");

                builder.append(ApplicationUtil.userId).append("'  AND a.available_from<='").append(startLimit);

                assignmentQuery = builder.append("'  AND a.available_till>='").append(startLimit)
                        .append("' order by t.topic_server_id,a.sequence").toString();

                System.out.println("the assignemnt present query is for assignment all module----> " + assignmentQuery);
                assignGradedDetailList = ApplicationUtil.getInstance()
                        .selectListFromQuery(assignmentQuery, context);

                // Student quiz rows here have 21 columns, ending at c.full_name, without the extra
                // q.cmid of getSortedQuizAssignmentGradeListTeacher.
                builder = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till," +
                        "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," +
                        " qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, " +
                        "q.mod_url, q.calender_uri, c.full_name" +
                        " FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on" +
                        "(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) " +
                        "  join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " +
                        "  WHERE  t.visible !=0  AND qu.user_id = '");

                builder.append(ApplicationUtil.userId).append("'  AND q.visible =1 AND q.available_from<='").append(startLimit);

                quizQuery = builder.append("'  AND q.available_till>='").append(startLimit)
                        .append("' order by t.topic_server_id, q.sequence").toString();
            }

            System.out.println("the quiz present query is for quiz for all module----> " + quizQuery);

            // Quizzes are fetched only when isPresent is false. Otherwise quizTotalList stays the
            // empty list created at the top, and later windows add empty lists to it.
            if (!isPresent) {
                quizTotalList = ApplicationUtil.getInstance()
                        .selectListFromQuery(quizQuery, context);
            }
        } else {
            String quizQuery;
            if (isTeacherApp) {
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus" +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id,  c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, sub.mod_name,au.submitted,au.graded , a.id , a.cmid " +
                        " FROM activities a JOIN " + "activities_users au ON (a.server_id = au.server_id and a.mod_name=au.mod_name) " +
                        "join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name=ac.mod_name) " +
                        "left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name= grade.mod_name) " +
                        "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name=am.type) " +
                        "left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name) " +
                        " left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name) " +
                        " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and a.edit_or_delete!= 'D' and au.user_id ='");

                // The teacher assignment filter here uses escapedCourseName, taken from the
                // courseName argument.
                builder.append(ApplicationUtil.userId).append("' and c.full_name='").append(escapedCourseName)
                        .append("'  AND a.available_from<='");

                builder.append(startLimit);
                builder.append("'  AND a.available_till>='");
                assignmentQuery = builder.append(startLimit).append("' ORDER BY a.available_till ASC").toString();

                System.out.println("the assignemnt present query is for assignemnt module----> " + assignmentQuery);

                if (isPresent) {
                    assignGradedDetailList = ApplicationUtil.getInstance()
                            .selectListFromQuery(assignmentQuery, context);
                }

                builder = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till," +
                        "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," +
                        "q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name" +
                        ", q.cmid, q.id , q.duration ");
                builder.append(" FROM  ").append(" quiz q ");
                builder.append(" join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id ");

                builder.append("  WHERE  t.visible !=0 ");
                // The teacher quiz filter uses escapedSelectedCourse, taken from the mCourseName
                // field.
                builder.append(" and c.full_name=").append("'").append(escapedSelectedCourse);
                builder.append("'").append(" AND q.visible =1 AND q.available_from<=").append("'").append(startLimit);

                quizQuery = builder.append("'  AND q.available_till>='").append(startLimit)
                        .append("' and q.edit_or_delete!= 'D'  ORDER BY q.available_till ASC").toString();

            } else {
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus" +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment" +
                        ", grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks" +
                        ", am.avg_marks, grade.gradedby,sub.submit_id" +
                        ",sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id     " +
                        "FROM activities a JOIN " + "activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) " +
                        "left join assignment_marks am ON (am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id)" +
                        "  left  join lock_module loc on(a.server_id =loc.lock_server_id  and (loc.module_name = 'assignment'" +
                        "OR loc.module_name = 'assign'))  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and au.user_id ='");

                builder.append(ApplicationUtil.userId);
                builder.append("' and c.full_name=");
                builder.append("'").append(escapedSelectedCourse);
                builder.append("'  AND a.available_from<=");
                builder.append("'").append(startLimit);

                assignmentQuery = builder.append("'  AND a.available_till>='").append(startLimit)
                        .append("' order by t.topic_server_id,a.sequence").toString();

                System.out.println("the assignemnt present query is for assignemnt module----> " + assignmentQuery);
                assignGradedDetailList = ApplicationUtil.getInstance()
                        .selectListFromQuery(assignmentQuery, context);

                builder = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till," +
                        "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," +
                        " qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q" +
                        ".mod_url, q.calender_uri, c.full_name" +
                        " FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left join lock_module loc on" +
                        "(q.quiz_server_id =loc.lock_server_id  and loc.module_name = 'quiz')" +
                        "    join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " +
                        "  WHERE  t.visible !=0  and c.full_name=");

                builder.append("'").append(escapedSelectedCourse);
                builder.append("' ").append("  AND qu.user_id = ").append("'");
                builder.append(ApplicationUtil.userId);
                builder.append("'  AND q.visible =1 AND q.available_from<='").append(startLimit);

                quizQuery = builder.append("'  AND q.available_till>='").append(startLimit)
                        .append("' order by t.topic_server_id, q.sequence").toString();

            }
            System.out.println("the quiz present query is for quiz module----> " + quizQuery);

            if (!isPresent) {
                quizTotalList = ApplicationUtil.getInstance()
                        .selectListFromQuery(quizQuery, context);
            }
        }
        ArrayList<ArrayList<String>> assignFutureDetailList = new ArrayList();
        ArrayList<ArrayList<String>> quizFutureDetailList = new ArrayList();

        // Upcoming window: available_from strictly after startLimit. The course test here is
        // against the literal All, not courseAll.
        if (courseName.equalsIgnoreCase("All")) {
            String quizQuery;
            if (isTeacherApp) {
                // This teacher query joins on server_id alone and matches lock rows named
                // assignment or assign, while the open-window teacher query also matches on
                // mod_name. The 27-column layout is the same.
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus " +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id,  c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, sub.mod_name,au.submitted,au.graded , a.id , a.cmid " +
                        "FROM activities a JOIN " + "activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) " +
                        "left join assignment_marks am ON (am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id)" +
                        "  left join lock_module loc on(a.server_id =loc.lock_server_id  and (loc.module_name = 'assignment'" +
                        "OR loc.module_name = 'assign')) " +
                        "  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and au.user_id ='");

                builder.append(ApplicationUtil.userId).append("' AND a.available_from > '").append(startLimit);

                builder.append("'");

                assignmentQuery = builder.append("and a.edit_or_delete!= 'D' ORDER BY a.available_till ASC").toString();

                System.out.println("the assignemnt future query is for assignment all module----> " + assignmentQuery);

                // When isPresent is false, the second operand is assignFutureDetailList, the empty
                // list created above, so addAll adds nothing; the ternary decides whether the
                // query runs at all.
                assignGradedDetailList.addAll(isPresent ? ApplicationUtil.getInstance()
                        .selectListFromQuery(assignmentQuery, context) : assignFutureDetailList);

                quizQuery = "SELECT  distinct q.name, q.available_from, q.available_till," + "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name" + ", q.cmid, q.id , q.duration " +
                        " FROM   quiz q  " + " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " + "  WHERE  t.visible !=0 " + " AND q.visible =1 AND q.available_from > '" + startLimit + "' and q.edit_or_delete!= 'D'  ORDER BY q.available_till ASC";

            } else {
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus" +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment" +
                        " , grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks" +
                        ", am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id" +
                        "  FROM activities a" + " join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) " +
                        "left join assignment_marks am ON (am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id)" +
                        "  left  join lock_module loc on(a.server_id =loc.lock_server_id and (loc.module_name = 'assignment'" +
                        "OR loc.module_name = 'assign')) " +
                        " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and au.user_id ='");

                builder.append(ApplicationUtil.userId).append("' AND a.available_from > '").append(startLimit);
                builder.append("' order by t.topic_server_id,a.sequence");

                assignmentQuery = builder.toString();

                System.out.println("the assignemnt future query is for assignment all module----> " + assignmentQuery);
                // The student assignment query runs whatever isPresent is.
                assignGradedDetailList.addAll(ApplicationUtil.getInstance()
                        .selectListFromQuery(assignmentQuery, context));

                builder = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till," + "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," + " qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, " + "q.mod_url, q.calender_uri, c.full_name" + " FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on" + "(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) " + " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " + "  WHERE  t.visible !=0 "
                        + "  AND qu.user_id = '");
                builder.append(ApplicationUtil.userId).append("'  AND q.visible =1 AND q.available_from > '").append(startLimit);
                quizQuery = builder.append("' order by t.topic_server_id, q.sequence").toString();
            }
            System.out.println("the quiz future query is for quiz All  module----> " + quizQuery);
            // Mirrors the assignment test: quizzes are added only when isPresent is false;
            // otherwise the empty quizFutureDetailList is added.
            quizTotalList.addAll(!isPresent ? ApplicationUtil.getInstance()
                    .selectListFromQuery(quizQuery, context) : quizFutureDetailList);
        } else {
            String quizQuery;
            if (isTeacherApp) {
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus" +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id,  c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks" +
                        ",  sub.mod_name,au.submitted,au.graded , a.id , a.cmid " +
                        " FROM activities a " + " join activities_users au ON(au.server_id = a.server_id  and a.mod_name = au.mod_name) " +
                        "join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name = ac.mod_name)" +
                        " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name)" +
                        " left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name = am.type)" +
                        " left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)" +
                        " " + " left  join lock_module loc on (a.server_id =loc.lock_server_id " +
                        "and loc.module_name = a.mod_name) " +
                        " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and au.user_id ='");

                // Teacher assignments of a chosen course use escapedCourseName and skip 'D' rows.
                builder.append(ApplicationUtil.userId).append("' and a.edit_or_delete!= 'D' and c.full_name='")
                        .append(escapedCourseName).append("'" +
                        "  AND a.available_from > '");

                assignmentQuery = builder.append(startLimit).append("' ORDER BY a.available_till ASC").toString();

                System.out.println("the assignemnt future query is for assignment  module----> " + assignmentQuery);

                assignGradedDetailList.addAll(isPresent ? ApplicationUtil
                        .getInstance().selectListFromQuery(assignmentQuery, context) :
                        assignFutureDetailList);

                quizBuilder = new StringBuilder();
                quizBuilder.append("SELECT  distinct q.name, q.available_from, q.available_till," +
                        "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," +
                        "q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name" +
                        ", q.cmid, q.id , q.duration ");

                quizBuilder.append(" FROM " + " quiz q ");
                quizBuilder.append(" join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id ");

                quizBuilder.append("  WHERE " + " t.visible !=0 ").append(" and c.full_name=");
                quizBuilder.append("'").append(escapedSelectedCourse).append("'");
                quizBuilder.append(" ").append(" AND q.visible =1 AND q.available_from > '").append(startLimit);

                quizQuery = quizBuilder.append("' and q.edit_or_delete!= 'D' ORDER BY q.available_till ASC").toString();

            } else {
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus" +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment" +
                        ", grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks" +
                        ", am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id" +
                        "     " + "FROM activities a " + " join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) " +
                        "left join assignment_marks am ON (am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id)" +
                        " " + " left  join lock_module loc on(a.server_id =loc.lock_server_id " +
                        "and (loc.module_name = 'assignment'" + "OR loc.module_name = 'assign') ) " +
                        " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and au.user_id ='");

                builder.append(ApplicationUtil.userId);
                builder.append("' and c.full_name=");
                builder.append("'").append(escapedSelectedCourse);
                builder.append("'  AND a.available_from > '").append(startLimit);
                assignmentQuery = builder.append("' order by t.topic_server_id,a.sequence").toString();

                System.out.println("the assignemnt future query is for assignment  module----> " + assignmentQuery);
                assignGradedDetailList.addAll(ApplicationUtil.getInstance()
                        .selectListFromQuery(assignmentQuery, context));

                builder = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description," +
                        "q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," +
                        " qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message" +
                        ", q.course_id,q.resubmitflag,q.cmid," +
                        " q.mod_url, q.calender_uri, c.full_name FROM " + " quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id)" +
                        " left join lock_module loc on" +
                        "(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) " +
                        "   join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " +
                        "  WHERE " + " t.visible !=0 ").append(" and c.full_name=").append("'").append(escapedSelectedCourse);
                builder.append("'").append("  AND qu.user_id = '").append(ApplicationUtil.userId);

                quizQuery = builder.append("'  AND q.visible =1 AND q.available_from > '").append(startLimit)
                        .append("' order by t.topic_server_id, q.sequence").toString();
            }
            System.out.println("the quiz future query is for quiz module----> " + quizQuery);
            // Same isPresent gate as the teacher quizzes in the all-courses branch.
            quizTotalList.addAll(!isPresent ? ApplicationUtil
                    .getInstance().selectListFromQuery(quizQuery, context) :
                    quizFutureDetailList);
        }

        ArrayList<ArrayList<String>> assignPastDetailList = new ArrayList();
        ArrayList<ArrayList<String>> quizzPastDetailsList = new ArrayList();
        String pastQuizQuery;
        // Closed window: available_till strictly before startLimit. A row ending exactly at
        // startLimit was returned by the open window.
        if (courseName.equalsIgnoreCase("All")) {
            String quizQuery;
            if (isTeacherApp) {
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus" +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks" +
                        ",  sub.mod_name,au.submitted,au.graded , a.id ,a.cmid " +
                        " FROM activities a " + " join activities_users au ON(au.server_id = a.server_id and a.mod_name=au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name=ac.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name= grade.mod_name) " +
                        "left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name = am.type) left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)" +
                        " " + " left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name) " +
                        " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and " + "a.edit_or_delete!='D' and au.user_id ='");

                builder.append(ApplicationUtil.userId).append("' AND  a.available_till < '").append(startLimit);

                builder.append("'");
                assignmentQuery = builder.append(" ORDER BY a.available_till ASC").toString();

                System.out.println("the assignemnt past query is for assignment all module----> " + assignmentQuery);

                // Same gate as in the upcoming window: assignPastDetailList is the empty list
                // created above.
                assignGradedDetailList.addAll(isPresent ? ApplicationUtil.getInstance()
                        .selectListFromQuery(assignmentQuery, context) :
                        assignPastDetailList);

                quizQuery = "SELECT  distinct q.name, q.available_from, q.available_till," +
                        "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," +
                        "q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name" +
                        ", q.cmid, q.id , q.duration " +
                        " FROM " + " quiz q  " + " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " +
                        "  WHERE " + " t.visible !=0 " + " AND q.visible =1 AND  q.available_till < '" +
                        startLimit + "' and q.edit_or_delete!= 'D' ORDER BY q.available_till ASC";

            } else {
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus" +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment" +
                        ", grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks" +
                        ", am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name,au.submitted,au.graded,sub.submit_user_id" +
                        "     " + "FROM activities a " + " join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) " +
                        "left join assignment_marks am ON (am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id)" +
                        "  left  join lock_module loc on(a.server_id =loc.lock_server_id " +
                        "and (loc.module_name = 'assignment'" + "OR loc.module_name = 'assign') ) " +
                        " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and " + "au.user_id ='");

                builder.append(ApplicationUtil.userId).append("' AND  a.available_till < '").append(startLimit);

                assignmentQuery = builder.append("' order by t.topic_server_id,a.sequence").toString();

                System.out.println("the assignemnt past query is for assignment all module----> " + assignmentQuery);
                assignGradedDetailList.addAll(ApplicationUtil.getInstance()
                        .selectListFromQuery(assignmentQuery, context));

                builder = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till," + "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," + " qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message" + ", q.course_id,q.resubmitflag,q.cmid, " + "q.mod_url, q.calender_uri, c.full_name" + " FROM " + " quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on" + "(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) " + "    join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " + "  WHERE " + " t.visible !=0 "
                        + " AND qu.user_id = '");
                builder.append(ApplicationUtil.userId).append("'  AND q.visible =1 AND  q" + ".available_till < " + "'").append(startLimit);
                quizQuery = builder.append("' order by t.topic_server_id, q.sequence").toString();
            }
            System.out.println("the quiz past query is for quiz All  module----> " + quizQuery);
            // Quizzes of the closed window are added only when isPresent is false.
            quizTotalList.addAll(!isPresent ? ApplicationUtil.getInstance()
                    .selectListFromQuery(quizQuery, context) :
                    quizzPastDetailsList);
        } else {
            if (isTeacherApp) {
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus" +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id,c.full_name, ac.is_online_type,ac.is_file_type" +
                        " , am.user_marks, am.hightest_marks, am.avg_marks, sub.mod_name,au.submitted,au.graded ,a.id ,a.cmid" +
                        " FROM " + "activities a " + "JOIN " + "activities_users au " +
                        "ON (a.server_id = au.server_id and a.mod_name=au.mod_name) " +
                        "join activities_config ac ON (ac.assignment_server_id = a.server_id and a.mod_name = ac.mod_name) " +
                        "left JOIN assignment_grade_detail grade ON" + " (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) " +
                        " left join assignment_marks am ON (am.activity_server_id = a.server_id and a.mod_name = am.type) " +
                        "left join assignment_submit sub ON (sub.server_id = a.server_id and a.mod_name = sub.mod_name)" +
                        " " + " left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name ) " +
                        " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and a.edit_or_delete!='D' and" + " au.user_id ='");

                builder.append(ApplicationUtil.userId).append("' and c.full_name='").append(escapedCourseName)
                        .append("'  AND  a.available_till < '");

                assignmentQuery = builder.append(startLimit).append("' ORDER BY a.available_till ASC").toString();

                System.out.println("the assignemnt past query is for assignment  module----> " + assignmentQuery);

                assignGradedDetailList.addAll(isPresent ? ApplicationUtil
                        .getInstance().selectListFromQuery(assignmentQuery, context) :
                        assignPastDetailList);

                quizBuilder = new StringBuilder();
                quizBuilder.append("SELECT  distinct q.name, q.available_from, q.available_till," +
                        "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," +
                        "q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name" +
                        ", q.cmid, q.id , q.duration ");
                quizBuilder.append(" FROM " + " quiz q  ");
                quizBuilder.append(" join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id ");
                quizBuilder.append("  WHERE " + " t.visible !=0 ").append(" and c.full_name=");
                quizBuilder.append("'").append(escapedSelectedCourse).append("'");
                quizBuilder.append(" ").append(" AND q.visible =1 AND  q.available_till < '").append(startLimit);

                // The course branch keeps its closed-quiz SQL in pastQuizQuery, which is printed
                // and then run below.
                pastQuizQuery = quizBuilder.append("' and q.edit_or_delete!= 'D' ORDER BY q.available_till ASC").toString();

            } else {
                builder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till," +
                        "t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus" +
                        ",loc.module_name, loc.is_access, loc.lock_message" +
                        ",c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment" +
                        " , grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type" +
                        " , am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status" +
                        ", sub.mod_name,au.submitted,au.graded,sub.submit_user_id   " +
                        "FROM " + "activities a " + "JOIN " + "activities_users au " +
                        "ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id) " +
                        " left join assignment_marks am ON (am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id)" +
                        " " + " left  join lock_module loc on(a.server_id =loc.lock_server_id" +
                        " and (loc.module_name = 'assignment'" + "OR loc.module_name = 'assign') ) " +
                        " join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                        " where a.visible !=0 and au.user_id ='");

                builder.append(ApplicationUtil.userId);
                builder.append("' and c.full_name='").append(escapedSelectedCourse);
                builder.append("'  AND  a.available_till < '").append(startLimit);
                assignmentQuery = builder.append("' order by t.topic_server_id,a.sequence").toString();

                System.out.println("the assignemnt past query is for assignment  module----> " + assignmentQuery);
                assignGradedDetailList.addAll(ApplicationUtil.getInstance()
                        .selectListFromQuery(assignmentQuery, context));

                builder = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till," +
                        "q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt," +
                        " qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message" +
                        ", q.course_id,q.resubmitflag,q.cmid, " + "q.mod_url, q.calender_uri, c.full_name" +
                        " FROM " + " quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on" +
                        "(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) " +
                        "    join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " +
                        "  WHERE " + " t.visible !=0 ").append(" and c.full_name=").append("'").append(escapedSelectedCourse);
                builder.append("'").append("  AND qu.user_id = '").append(ApplicationUtil.userId);
                builder.append("'  AND q.visible =1 AND  q.available_till < '").append(startLimit);

                pastQuizQuery = builder.append("' order by t.topic_server_id, q.sequence").toString();
            }
            System.out.println("the quiz past query is for quiz module----> " + pastQuizQuery);
            // Same isPresent gate, using pastQuizQuery.
            quizTotalList.addAll(!isPresent ? ApplicationUtil
                    .getInstance().selectListFromQuery(pastQuizQuery, context) :
                    quizzPastDetailsList);
        }
        // Assignments from every window come before quizzes from every window.
        assignQuizSortedList.addAll(assignGradedDetailList);
        assignQuizSortedList.addAll(quizTotalList);
        return assignQuizSortedList;
    }

    /**
     * Teacher list for one topic, serverId, filtered either by block or by course name. A non-null
     * modType or blockId selects block mode: modType assignment loads assignments, and any other
     * value, null included, loads quizzes. Otherwise selectedItem must not be null; All means
     * every course, any other value is a course full name, and both kinds load.
     */
    public ArrayList<ArrayList<String>> getSortedQuizAssignmentGradeListTeacherTopic(long current_time, String selectedItem, String serverId, String blockId, String modType) throws Exception {
        ArrayList<ArrayList<String>> arrayPresentList = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<String>> arrayFutureList = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<String>> arrayPastList = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<String>> getTeacherGradeListPresentAssignmentQuiz = new ArrayList<ArrayList<String>>();

        // Double single quotes so the values stay inside the SQL string literals
        if (selectedItem != null) {
            // selectedItem, serverId and blockId all go between hand-written quotes, so each has
            // its quotes doubled first; a null stays null.
            selectedItem = selectedItem.replace("'", "''");
        }
        if (serverId != null) {
            serverId = serverId.replace("'", "''");
        }
        if (blockId != null) {
            blockId = blockId.replace("'", "''");
        }

        // A non-null modType with a null blockId still enters this branch. blockId is then written
        // into the SQL as the text null, so block_id must equal 'null' for a row to match.
        if ((modType != null) || blockId != null) {
            arrayPresentList = new ArrayList<ArrayList<String>>();
            arrayFutureList = new ArrayList<ArrayList<String>>();
            arrayPastList = new ArrayList<ArrayList<String>>();
            if ("assignment".equals(modType)) {
                // block_module is LEFT joined with the topic and activity_type 'assign' in ON, and
                // block_id is tested in WHERE, so only activities linked to blockId inside topic
                // serverId remain. Rows use the 27-column teacher layout (a.id at 25, a.cmid at
                // 26) and exclude 'D' rows. The open window includes both ends.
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
                arrayPresentList = Assignmentpresentdata.selectListFromQuery(Assignmentpresent, context);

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
                // Upcoming rows (available_from after current_time) are appended to
                // arrayPresentList, which ends up holding every assignment window.
                arrayPresentList.addAll(assignmentSubmitforming.selectListFromQuery(futureAssignment, context));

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
                // Closed rows need available_till strictly below current_time.
                arrayPresentList.addAll(assignmentSubmitList.selectListFromQuery(assignmentsubmissionyear, context));
            } else {

                // Block quiz rows use the 20-column teacher quiz layout. The block link must be
                // typed 'quiz' and belong to topic serverId, and there is no per-user join.
                String QuizPresent = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid, q.id, q.duration FROM   quiz q  join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id"
                        + " left JOIN block_module blockmod ON (blockmod.activity_id = q.quiz_server_id and blockmod.topic_id='" + serverId + "' and t.topic_server_id='" + serverId + "' and blockmod.activity_type='quiz')  " +
                        " WHERE  t.visible !=0 AND q.visible =1 AND q.available_from<='" + current_time + "'  AND q.available_till>='" + current_time + "' AND blockmod.block_id = '" + blockId + "' and q.topic_id='" + serverId + "'and q.edit_or_delete!= 'D' order by t.topic_server_id, q.sequence";
                System.out.println("the quiz present query is for quiz for all module----> " + QuizPresent);
                SelectQueryOperation QuizPresentlist = new SelectQueryOperation();
                // getTeacherGradeListPresentAssignmentQuiz collects the quiz rows of all three
                // windows and is returned after the assignment rows.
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
            // selectedItem All keeps every course; any other value is matched against c.full_name,
            // using the copy whose quotes were doubled above.
            if (selectedItem.equalsIgnoreCase("All")) {
                // The All variant joins activities_users, config, grade, marks and submit rows on
                // server_id alone, while the course variant below also matches mod_name. Both keep
                // the 27-column layout and the topic filter on a.topic_server_id.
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
                // In this branch the quiz list is started from the open quiz rows.
                getTeacherGradeListPresentAssignmentQuiz = QuizPresentlist.selectListFromQuery(QuizPresent, context);
            } else {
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
            arrayFutureList = new ArrayList<ArrayList<String>>();
            arrayPastList = new ArrayList<ArrayList<String>>();
            // Upcoming rows for both kinds are appended to the lists filled by the open window.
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
                arrayPresentList.addAll(assignmentSubmitforming.selectListFromQuery(futureAssignment, context));
                String quizFuture = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid, q.id , q.duration FROM   quiz q "
                        + " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id  "
                        + " WHERE  t.visible !=0  AND q.visible =1 AND q.available_from > '" + current_time + "'  and q.topic_id='" + serverId + "' and q.edit_or_delete!= 'D' order by t.topic_server_id, q.sequence";
                System.out.println("the quiz future query is for quiz All  module----> " + quizFuture);
                SelectQueryOperation QuizFuturelist = new SelectQueryOperation();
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
            // Closed rows for both kinds, needing available_till strictly below current_time.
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
                arrayPresentList.addAll(assignmentSubmitList.selectListFromQuery(assignmentsubmissionyear, context));
                String QuizPast = "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt,q.display_feedback,q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name, q.cmid, q.id , q.duration FROM  quiz q  "
                        + " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id  "
                        + " WHERE  t.visible !=0  AND q.visible =1 AND  q.available_till < '" + current_time + "'  and q.topic_id='" + serverId + "' and q.edit_or_delete!= 'D' order by t.topic_server_id, q.sequence";
                System.out.println("the quiz past query is for quiz All  module----> " + QuizPast);
                SelectQueryOperation QuizpastList = new SelectQueryOperation();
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
        // Assignments first, then quizzes; each part keeps open, upcoming and closed order.
        ArrayList<ArrayList<String>> getTeacherGradeList = new ArrayList<>();
        getTeacherGradeList.addAll(arrayPresentList);
        getTeacherGradeList.addAll(getTeacherGradeListPresentAssignmentQuiz);
        return getTeacherGradeList;


    }

	
	/**
	 * Sets only the course name. context and mTopicId stay null, so the caller assigns context
	 * before running any query. The two println calls log the name before and after the
	 * assignment.
	 */
	public TeacherGradeEntity(String name, int type) {
		System.out.println("course list called  name is entity list is--->" + name);
		this.mCourseName = name;
		System.out.println("course name is entity list now--->" + mCourseName);
	}
	
	/**
	 * Course name and context are set, which is enough for the course-filtered methods. mTopicId
	 * stays null.
	 */
	public TeacherGradeEntity(String name, int type,Context context) {
		System.out.println("course list called  name is entity list is--->" + name);
		this.mCourseName = name;
		System.out.println("course name is entity list now--->" + mCourseName);
		this.context=context;
	}
	
	/**
	 * Sets course name and topic but not context, which the caller must assign before any query.
	 */
	public TeacherGradeEntity(String name, int type, String mTopicId) {
		System.out.println("course list called  name is entity list is--->" + name);
		this.mCourseName = name;
		this.mTopicId = mTopicId;
		System.out.println("course name is entity list now--->" + mCourseName);
	}
	
	/**
	 * Sets every field the topic and course methods read: course name, topic and context.
	 */
	public TeacherGradeEntity(String name, int type, String mTopicId,Context context) {
		System.out.println("course list called  name is entity list is--->" + name);
		this.mCourseName = name;
		this.mTopicId = mTopicId;
		System.out.println("course name is entity list now--->" + mCourseName);
		this.context=context;
	}

	
	/**
	 * Leaves every field at its default: null context, topic and course name, and isTeacherApp
	 * false.
	 */
	public TeacherGradeEntity() {
	}

	/**
	 * Context only. Methods that filter by mCourseName or mTopicId compare against the text null
	 * until those fields are set.
	 */
	public TeacherGradeEntity(Context context) {
		this.context = context;
	}

	/**
	 * Assignments open and due within the next three days, then quizzes, for all courses when name
	 * is All (any case) or for course mCourseName otherwise. name must not be null. The assignment
	 * windows use the current device time; only the course-specific quiz query reads timeToQuery.
	 */
	public ArrayList<ArrayList<String>> getSortedRecentQuizAssignmentGradeList(
			long timeToQuery, String name) throws Exception {

		ArrayList<ArrayList<String>> allGradeList = new ArrayList<ArrayList<String>>();
		// currentTime comes from ApplicationUtil.getCurrentUnixTime, so the due window is [now,
		// now + 259200 seconds]. For now = 1,000, the upper bound lastTime is 260,200.
		long currentTime = ApplicationUtil.getCurrentUnixTime();
		// look ahead three days from now
		long threeDays=3*24*60*60;
		long lastTime=currentTime+threeDays;
		// one is appended as the text 1 between quotes, producing resubmitflag ='1'.
		long one=1;
		// Both branches below assign grade before addAll is called on it.
		ArrayList<ArrayList<String>> grade = null;
		if (name.equalsIgnoreCase("All")) {
			// Open-and-due rows: available_from <= now and available_till between now and
			// lastTime, both ends included. A row is kept when resubmission is allowed
			// (resubmitflag '1') or nothing is submitted yet (is_submit, resubmitflag and
			// submitstatus all '0'). Rows joined to a course_user entry with role studentview are
			// dropped. Rows have the 30-column layout ending at sub.mod_name.
			StringBuilder assignmentPresentBuilder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name") 
			 .append("    FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id)  left join lock_module loc on(a.server_id =loc.lock_server_id  and (loc.module_name = 'assignment'OR loc.module_name = 'assign')) ")
			 .append("  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id JOIN course_user cu ON (c.course_server_id = cu.course_server_id)").append("  where a.visible !=0 and au.user_id ='")
			 .append(ApplicationUtil.userId).append("' AND  ((a.available_till >= ").append(" '").append(currentTime).append("' AND a.available_till<=").append("'")
			 .append(lastTime).append("')").append(" AND (a.available_from <= ").append(" '").append(currentTime).append("')) AND (a.resubmitflag =").append("'")
			 .append(one).append("' OR (au.is_submit = '0' AND a.resubmitflag ='0' AND au.submitstatus ='0' )) AND cu.user_role !='studentview' order by t.topic_server_id,a.sequence");
			System.out.println("the assignemnt present query is for assignment all module----> " + assignmentPresentBuilder.toString());
			grade =ApplicationUtil.getInstance().selectListFromQuery(assignmentPresentBuilder.toString(), context);
			
		} else {
			// The course variant adds c.full_name = mCourseName, escaped through escapeSql; other
			// conditions are the same as in the All query.
			StringBuilder assignmentBuilder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name") 
					 .append("     FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id)  left  join lock_module loc on(a.server_id =loc.lock_server_id  and (loc.module_name = 'assignment'OR loc.module_name = 'assign')) ")
					 .append(" join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id JOIN course_user cu ON (c.course_server_id = cu.course_server_id)").append("  where a.visible !=0 and au.user_id ='")
					 .append(ApplicationUtil.userId).append("' and c.full_name='").append(escapeSql(mCourseName)).append("' AND  ((a.available_till >= ").append(" '").append(currentTime).append("' AND a.available_till<=")
					 .append("'").append(lastTime).append("')").append(" AND (a.available_from <= ").append(" '").append(currentTime).append("')) AND (a.resubmitflag =").append("'")
					 .append(one).append("' OR (au.is_submit = '0' AND a.resubmitflag ='0'  AND au.submitstatus ='0' )) AND cu.user_role !='studentview' order by t.topic_server_id,a.sequence");
					System.out.println("the assignemnt present query is for assignemnt module----> " + assignmentBuilder.toString());

					grade =ApplicationUtil.getInstance().selectListFromQuery(assignmentBuilder.toString(), context);

		}
		ArrayList<ArrayList<String>> getFutureAssignmentList =new ArrayList<ArrayList<String>>() ;
		ArrayList<ArrayList<String>> future = new ArrayList<ArrayList<String>>() ;;
		if (name.equalsIgnoreCase("All")) {
			
			 // Upcoming-and-due rows: available_from after now but available_till still within
			 // three days. With now 1,000, a row open from 1,500 to 2,000 qualifies, while one
			 // closing at 300,000 does not.
			 StringBuilder sortedBuilder = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment , grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name") 
							 .append("    FROM activities a join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id)  left  join lock_module loc on(a.server_id =loc.lock_server_id and (loc.module_name = 'assignment'OR loc.module_name = 'assign')) ")
							 .append(" join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id JOIN course_user cu ON (c.course_server_id = cu.course_server_id)").append(" where a.visible !=0 and au.user_id ='")
							 .append(ApplicationUtil.userId).append("' AND  ((a.available_till >= ").append(" '").append(currentTime).append("' AND a.available_till<=").append("'")
							 .append(lastTime).append("')").append(" AND (a.available_from > ").append(" '").append(currentTime).append("')) AND (a.resubmitflag =").append("'")
							 .append(one).append("' OR (au.is_submit = '0' AND a.resubmitflag ='0' AND au.submitstatus ='0' )) AND cu.user_role !='studentview' order by t.topic_server_id,a.sequence");
			 System.out.println("the assignemnt future query is for assignment all module----> " + sortedBuilder.toString());
				getFutureAssignmentList = ApplicationUtil.getInstance().selectListFromQuery(sortedBuilder.toString(), context);
				
				// future assignments are returned together with the present ones
				grade.addAll(getFutureAssignmentList);
				// This All-branch quiz query also filters c.full_name by mCourseName. It keeps
				// quizzes starting within [now, lastTime], not of type practice, with attempts
				// left: total_attempt 0, or total_attempt above my_attempt, so 2 allowed with 1
				// used qualifies and 2 with 2 does not.
				StringBuilder quizQueryBuilder = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )") 
						.append("  join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id JOIN course_user cu ON (c.course_server_id = cu.course_server_id) ").append("  WHERE  t.visible !=0 ")
						.append(" and c.full_name='").append(escapeSql(mCourseName)).append("'").append("  AND qu.user_id = ").append("'").append(ApplicationUtil.userId).append("'").append("  AND q.visible =1")
						.append(" AND q.available_from >=  ").append("'").append(currentTime).append("'").append(" AND q.available_from<=").append("'").append(lastTime).append("'")
						.append(" AND q.type !='practice' AND cu.user_role !='studentview' AND (q.total_attempt = 0 OR q.total_attempt>qu.my_attempt) order by t.topic_server_id, q.sequence");
				System.out.println("the quiz future query is for quiz All  module----> " + quizQueryBuilder.toString());

				 future = ApplicationUtil.getInstance().selectListFromQuery(quizQueryBuilder.toString(), context);
			 
		}else{
			 StringBuilder builderT = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name") 
						.append("     FROM activities a  join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and a.mod_name = grade.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id)  left  join lock_module loc on(a.server_id =loc.lock_server_id and (loc.module_name = 'assignment'OR loc.module_name = 'assign') ) ")
						.append(" join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id JOIN course_user cu ON (c.course_server_id = cu.course_server_id)").append("  where a.visible !=0 and au.user_id ='")
						.append(ApplicationUtil.userId).append("' and c.full_name='").append(escapeSql(mCourseName)).append("' AND  ((a.available_till >= ").append(" '").append(currentTime).append("' AND a.available_till<=")
						.append("'").append(lastTime).append("')").append(" AND (a.available_from > ").append(" '").append(currentTime).append("')) AND (a.resubmitflag =").append("'")
						.append(one).append("' OR (au.is_submit = '0' AND a.resubmitflag ='0'  AND au.submitstatus ='0' )) AND cu.user_role !='studentview' order by t.topic_server_id,a.sequence");
			 
			 System.out.println("the assignemnt future query is for assignment  module----> " + builderT.toString());

			  getFutureAssignmentList = ApplicationUtil.getInstance().selectListFromQuery(builderT.toString(), context);
			 
			 // future assignments are returned together with the present ones
			 grade.addAll(getFutureAssignmentList);
			 
			 // Course-specific quizzes use timeToQuery as their only time bound: every quiz of the
			 // course opening after it, with no upper limit and no practice or attempt test.
			 StringBuilder quizQueryBuilder = new StringBuilder("SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )") 
						.append("    join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id ").append("  WHERE  t.visible !=0 ")
						.append(" and c.full_name='").append(escapeSql(mCourseName)).append("'").append("  AND qu.user_id = ").append("'").append(ApplicationUtil.userId).append("'").append("  AND q.visible =1")
						.append(" AND q.available_from > ").append("'").append(timeToQuery).append("'").append(" order by t.topic_server_id, q.sequence");
			
				System.out.println("the quiz future query is for quiz module----> " + quizQueryBuilder.toString());

				future = ApplicationUtil.getInstance().selectListFromQuery(quizQueryBuilder.toString(), context);
		    }
	
			// Open and upcoming assignments, held in grade, come before the quizzes. Assignment
			// rows have 30 columns and quiz rows 21.
			allGradeList.addAll(grade);
			allGradeList.addAll(future);
			return allGradeList;
		}

	
	public ArrayList<ArrayList<String>> getStudentGradeList(long timeToQuery,String name) throws Exception {
		
		StringBuilder  builderT =null;
		ArrayList<ArrayList<String>> futureAssignmentList = new ArrayList<ArrayList<String>>();
		
		 // Builds the 19-column assignment-plus-quiz UNION. Only the quiz half is limited to
		 // ApplicationUtil.userId and q.visible = 1; assignments need only a.visible != 0.
		 // Positions past index 4 mean different fields in each half, except mod_name at 7.
		 builderT = new StringBuilder("SELECT distinct a.name, a.available_from, a.available_till, a.description, a.type,") 
				 .append("a.server_id, a.topic_server_id, a.mod_name,  a.resubmitflag,loc.module_name, loc.is_access, loc.lock_message,a.visible,a.visible ,a.visible,a.visible,a.visible,a.mod_name ")
				 .append(",t.topic_name       FROM activities a  left  join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment') join topic t on t.topic_server_id=a.topic_server_id  where a.visible !=0  union SELECT  distinct q.name, q.available_from, q.available_till,q.description,  q.type, q.mod_url,  q.total_attempt,q.mod_name,")
				 .append(" qu.my_attempt, q.duration, q.quiz_server_id, q.display_feedback,  loc.module_name, loc.is_access, loc.lock_message, t.topic_server_id,q.course_id,q.topic_name , q.cmid   FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) ")
				 .append("  join topic t on q.topic_id=t.topic_server_id ").append("  WHERE  t.visible !=0 and  qu.user_id = ").append("'").append(ApplicationUtil.userId).append("'")
				 .append("  AND q.visible =1  order by t.topic_server_id");
		
		System.out.println("quiz list is loaded  present query is for quiz module----> " + builderT.toString());
		// The list created above is replaced by the query result.
		futureAssignmentList = ApplicationUtil.getInstance().selectListFromQuery(builderT.toString(), context);
		
		return futureAssignmentList;

	}
	
	/**
	 * Returns the submission rows of one assignment: base is matched against s.server_id and user
	 * against s.mod_name. Rows have 24 columns; s.status appears at both 4 and 21, ag.str_grade
	 * sits at 22 and a.type at 23.
	 */
	public ArrayList<ArrayList<String>> getSubmissionList(String base,String user) throws Exception {
		ArrayList<ArrayList<String>> fileList = new ArrayList<ArrayList<String>>();
		// The grade detail, topic and marks joins are LEFT, so a submission without those rows
		// still comes back with nulls there. The activities join is inner, so a submission whose
		// activity row is absent is not returned.
		String query="Select s.mod_name, s.type,s.available_time,s.text, s.status, s.user_id,s.is_submit,s.submit_id,s.file_name, ag.feedbackcomment,ag.grade,ag.gradedon, a.name,a.description,a.available_from, a.available_till,t.topic_name,am.user_marks, am.hightest_marks, am.avg_marks,ag.gradingstatus,s.status,ag.str_grade,a.type " 
				+" from assignment_submit s JOIN activities a ON (s.server_id = a. server_id and s.mod_name = a.mod_name)"
				+" LEFT JOIN assignment_grade_detail ag ON (s.server_id = ag.assignment_server_id and s.mod_name = ag.mod_name)"
				+"left join topic t on(t.topic_server_id=a.topic_server_id)"
				+" left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) where s.server_id ='"+escapeSql(base)+"' and s.mod_name = '"+escapeSql(user)+"'";
		return ApplicationUtil.getInstance().selectListFromQuery(query,context);
   }
	
	/**
	 * Looks up one submission: base against s.server_id, file_id against s.submit_id, emailid
	 * against s.mod_name and user against s.submit_user_id.
	 */
	public ArrayList<ArrayList<String>> getSubmissionListTeacher(String base, String file_id, String user,String emailid) 
			throws Exception {
		ArrayList<ArrayList<String>> fileList = new ArrayList<ArrayList<String>>();
		// Returns 32 columns: grading settings at 22 to 25 (grade_type, grade_scale,
		// grade_max_point, grading_method_max_point), a.cmid at 26, s.grade_comment at 27,
		// ag.timecreated at 28, c.full_name at 29 and the online and file flags at 30 and 31. The
		// grade row is matched by submitting user, and the inner join to activities_config drops
		// submissions whose activity has no config row.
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
	 * Lists the submitted files of an assignment as FileChooseDto objects pointing into local
	 * storage; activityid is matched against mod_name. Only the file name column is read from each
	 * row.
	 */
	public ArrayList<FileChooseDto> getSubmitedFile(String assignmentID,String submitId,String activityid
			) {

		ArrayList<FileChooseDto> fileList = new ArrayList<FileChooseDto>();
		String query = "Select file_name from assignment_grade_files where assignment_server_id ='" + escapeSql(assignmentID) + "' and module_file_type='submission' and mod_name='" + escapeSql(activityid) + "'";
		ArrayList<ArrayList<String>> files = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		for (int i = 0; i < files.size(); i++) {
			FileChooseDto dto = new FileChooseDto();
			dto.name = files.get(i).get(0);
			// The path is basePath, then FOLDER_NAME, then content, then the name. On Android,
			// where File.separator is /, essay.pdf becomes basePath/FOLDER_NAME/content/essay.pdf
			// with each part's value filled in.
			dto.path = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME +  File.separator+ "content"  + File.separator + files.get(i).get(0);
			fileList.add(dto);
		}
		return fileList;
	}
	public String getSubmitedText(String assignmentID,String submitId,String activityid
			) {

		// Stays null when no submission row matches, so callers must handle a null text.
		String text = null;
		ArrayList<ArrayList<String>> texts=null;
		String query = "Select text from assignment_submit where server_id ='" + escapeSql(assignmentID) + "' and mod_name='" + escapeSql(activityid) + "'";
		texts=ApplicationUtil.getInstance().selectListFromQuery(query, context);
		
		// Each pass overwrites text, so with several rows the last one wins: rows a then b give b.
		for(int i=0;i<texts.size();i++){
			
			text=texts.get(i).get(0);
			
		}
		return text;
	}
	
	/**
	 * Uses the context parameter, which shadows the field, so this method works even when the
	 * field is unset.
	 */
	public ArrayList<ArrayList<String>> getTeacherNameList(String courseID, Context context) throws Exception {
		ArrayList<ArrayList<String>> teacherList = new ArrayList<ArrayList<String>>();
		// The scalar subquery yields the first row of its ordered result, the newest timecreated
		// of a message sent to or from the course teacher, or null when there is none. Columns are
		// course_server_id, course_teacher_id, teacher, timecreated and full_name.
		String query="SELECT c.course_server_id, c.course_teacher_id, c.teacher,"
				+" (SELECT mi.timecreated  FROM message_inbox mi WHERE ( mi.useridfrom = c.course_teacher_id OR mi.useridto = c.course_teacher_id )  ORDER BY  mi.timecreated DESC  ) AS timecreated,"
				+"c.full_name FROM course c WHERE (c.course_server_id ='"+escapeSql(courseID)+"') ";
	   return	ApplicationUtil.getInstance().selectListFromQuery(query, context);
	}
	
	/**
	 * Returns the submission files of one assignment and mod_name, with the access token appended
	 * to each URL as in the two-argument overload. Columns 4 and 5 fill assignmentServerId and
	 * activityId.
	 */
	public ArrayList<AssignmentFileStatus> getGradeFiles(String assignmentID,String submitId,String activityid) {
		
		ArrayList<AssignmentFileStatus> fileList = new ArrayList<AssignmentFileStatus>();
	
		String query = "Select gf.file_url,gf.file_size,gf.file_name,gf.file_id,gf.assignment_server_id,gf.mod_name from assignment_grade_files gf where gf.assignment_server_id ='"+escapeSql(assignmentID)
				+"' and gf.mod_name='"+escapeSql(activityid)+"' and module_file_type='submission'";
		ArrayList<ArrayList<String>> files = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		for (int i = 0; i < files.size(); i++) {
			AssignmentFileStatus file = new AssignmentFileStatus();
			// As in the other overload, the token is joined with &, so the stored URL is treated
			// as one that already has a query part.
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
	 * Returns avg_marks of the first matching row as an Integer, or 0 when there is no row.
	 * Integer.parseInt accepts only whole-number text: 72 gives 72, while 72.5, an empty string or
	 * a null cell throws NumberFormatException to the caller.
	 */
	public Integer getUserProgress(String activityid) throws Exception {
 
	 String query="Select avg_marks from assignment_marks where activity_server_id='"+escapeSql(activityid)+"'";
    
	 ArrayList<ArrayList<String>> progressArray =ApplicationUtil.getInstance().selectListFromQuery(query, context);

	// Both a null list and an empty list lead to 0.
	if(progressArray!=null && progressArray.isEmpty()==false){
		
		String progress=progressArray.get(0).get(0);
		Integer userprogress=Integer.parseInt(progress);
		
		return userprogress;
	}else{
		return 0;
	}
	   
 }

	private static String escapeSql(String value) {
		// Doubles single quotes for values placed between quotes written by hand. null stays null
		// and is concatenated as the text null. It does not add the surrounding quotes, unlike
		// sqlLiteral, quoted and quote.
		return value == null ? null : value.replace("'", "''");
	}
}
