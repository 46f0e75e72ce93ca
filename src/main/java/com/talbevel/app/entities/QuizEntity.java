/*
 * Reads and writes quiz data in the local SQLite database: quiz rows, the per-user quiz_user
 * attempt counter, questions, answers, and the practice_answer and my_answer tables that hold a
 * user's chosen answers. Nearly every method builds SQL text and hands it to an ApplicationUtil
 * helper with the context field, so that field and the course name and topic id fields set by the
 * constructors must be filled before the scoped list queries run. The sectioned list methods
 * return one flat list in which ["Header", label] rows split open, upcoming and closed quizzes.
 * Quiz taking goes through the scratch table questions_temp, which getNextPreviousQuestion fills,
 * getTotalQuestion counts and deleteTempQuiz empties. Quizzes, questions and answers created on
 * the device get server id columns derived from their own local row ids, so joins on those columns
 * work before any server has assigned ids.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.QuizQuestion;
import app.api.model.LinkConfig;
import app.api.model.QuizSettings;
import app.api.model.UserDetails;
import app.api.model.QuizSettings2;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * All state lives in the public fields below, and every method reads them when it runs, so
 * changing mCourseName or mTopicId on an existing instance changes the scope of every later query.
 */
public class QuizEntity {
	/**
	 * Compared with course.full_name in the course-scoped list queries, always through
	 * escapeSqlText, so it must hold the full course name exactly as stored.
	 */
	public String mCourseName;
	/**
	 * Compared with quiz.topic_id as a quoted literal in the topic-scoped queries and passed on to
	 * AssignmentEntity by getQuizAssignmentCount.
	 */
	public String mTopicId;
	/**
	 * Passed to every ApplicationUtil call that has no Context parameter of its own; only the
	 * one-argument Context constructor sets it, so instances built any other way need this field
	 * assigned before they query.
	 */
	public Context context;
	public String liveString = "live";
	public String onlineString = "online";

	public QuizEntity() {
	}

	public QuizEntity(Context context) {
		this.context = context;
	}

	/**
	 * Sets both scopes for getCourseQuizListNewTopic, which filters by course name and topic id
	 * together; the context field is left unset here.
	 */
	public QuizEntity(String courseName, int value, String topicId) {
		System.out.println("course list called  name is entity list is--->"
				+ courseName);
		mCourseName = courseName;
		mTopicId = topicId;
		System.out.println("course name is entity list now--->" + mCourseName);
	}

	/**
	 * Topic-only scope, as used by getQuizList, getQuizCount and getQuizAssignmentCount; the
	 * context field still has to be assigned separately.
	 */
	public QuizEntity(String topicId) {
		this.mTopicId = topicId;

	}

	/**
	 * Doubles every single quote so the value can sit inside a '...' SQL literal; for example
	 * O'Neil becomes O''Neil. A null stays null, and string concatenation then writes the four
	 * letters null into the query.
	 */
	private static String escapeSqlText(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Splits the chosen-answer text on runs of non-digits and looks for an exact token, so a
	 * chosen value of "12,345" matches answer id "345" but not "34". A null answerId gives false;
	 * chosen must not be null.
	 */
	private static boolean containsAnswerId(String chosen, String answerId) {
		return answerId != null
				&& Arrays.asList(chosen.split("\\D+")).contains(answerId);
	}

	/**
	 * Course-only scope for getCourseQuizList, getCourseQuizListNew with a type other than "All",
	 * and getRecentCourseQuizList; the topic id and context fields stay unset.
	 */
	public QuizEntity(String courseName, int value) {
		System.out.println("course list called  name is entity list is--->"
				+ courseName);
		mCourseName = courseName;
		System.out.println("course name is entity list now--->" + mCourseName);
	}

	/**
	 * Saves a locally created quiz together with its block module and quiz
	 * user rows, then stores the derived local server id on the quiz.
	 * 
	 * @param quizSettings
	 * @return long: local row id of the quiz
	 * @throws Exception
	 */
	public long addQuizToDB(QuizSettings quizSettings) throws Exception {
		// The quiz row is inserted first because its local row id is needed to derive the server
		// id. The block_module row, the quiz_user row and finally the quiz row itself all receive
		// the same MAKE_LOCAL_SERVER_ID_DIFFRENCE plus local id value, so joins on quiz_server_id
		// match; with local id 7 each of them stores the constant plus 7.
		ContentValues values = new ContentValues();
		ContentValues blockValues = new ContentValues();
		ContentValues quizUserValues = new ContentValues();
		values.put("course_id", (String) null);
		values.put("topic_id", (String) null);
		values.put("block_id", (String) null);
		values.put("mod_url", "");
		values.put("name", quizSettings.name);
		// A type of "2" is stored as practice and any other value as live; a null type throws
		// before anything is written.
		values.put("type", quizSettings.type.equals("2") ? "practice" : "live");
		values.put("available_from", quizSettings.availableFrom);
		values.put("available_till", quizSettings.availableTill);
		// The description is URL-decoded as UTF-8 before storage, so "a%20b+c" is saved as "a b
		// c". A null description or a malformed percent escape throws, and the exception leaves
		// the method before the insert.
		values.put("description", URLDecoder.decode(quizSettings.description, "UTF-8"));
		values.put("duration", quizSettings.duration);
		values.put("mod_name", "quiz");
		values.put("display_feedback", "no");
		values.put("total_attempt", quizSettings.totalAttempt);
		values.put("overduehandling", quizSettings.overdueHandling);
		values.put("graceperiod", quizSettings.gracePeriod);
		// isSync and modified_time both start at 0 for a device-made quiz; getQuizFromLocalId
		// reads isSync back as its tenth column.
		values.put("isSync", 0);
		values.put("modified_time", 0);
		long quizLocalId = ApplicationUtil.getInstance().saveCourseInDB("quiz",
				null, values, context);

		blockValues.put("block_id", (String) null);
		blockValues.put("activity_type", "quiz");
		// Links the block_module row to the quiz through the derived server id rather than the
		// local row id; this row stores its sync flag as the text "N", not as a number.
		blockValues.put("activity_id",
				Long.valueOf(ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE + quizLocalId));
		blockValues.put("timestamp", ApplicationUtil.getCurrentUnixTime());
		blockValues.put("topic_id", (String) null);
		blockValues.put("is_sync", "N");
		ApplicationUtil.getInstance().saveCourseInDB("block_module", null,
				blockValues, context);

		// Gives the current user a quiz_user row with zero attempts; every list query inner-joins
		// quiz_user on quiz_server_id, so without this row the new quiz would not appear in any of
		// them.
		quizUserValues.put("quiz_server_id",
				Long.valueOf(ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE + quizLocalId));
		quizUserValues.put("my_attempt", "0");
		quizUserValues.put("user_id", ApplicationUtil.userId);
		quizUserValues.put("topic_id", (String) null);
		ApplicationUtil.getInstance().saveCourseInDB("quiz_user", null,
				quizUserValues, context);

		ContentValues serverIdValues = new ContentValues();
		serverIdValues.put("quiz_server_id",
				Long.valueOf(ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE + quizLocalId));
		// Writes the derived id back onto the quiz row, matched by its local id, so the quiz now
		// joins to the block_module and quiz_user rows written above.
		ApplicationUtil.getInstance().updateDataInDB("quiz", serverIdValues,
				context, " id=" + quizLocalId, null);
		return quizLocalId;
	}

	/**
	 * The delete runs on a new thread and this method returns at once, so it is not ordered
	 * against a following insert into questions_temp; an exception inside the thread never reaches
	 * the caller despite the throws clause.
	 */
	public void deleteTempQuiz() throws Exception {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ApplicationUtil.getInstance().deleteAllInTable(
						"questions_temp", context);
			}
		}).start();
	}

	/**
	 * 
	 * It reads the details of the given quiz from a local database.
	 * 
	 * @param moduleServerId
	 * @param quizServerId
	 * @return HashMap<String, String>: Quiz Details
	 */
	public HashMap<String, String> fetchQuizDetail(String moduleServerId,
			String quizServerId) {

		// Joins the quiz to activities_module by cmid, then to course and quiz_user, all as inner
		// joins, so the quiz must have rows in each of these tables. The left join keeps a quiz
		// that has no assignment_marks row, with its marks columns null. total_question counts
		// question rows with a non-null description, since count(column) skips NULLs.
		String query = "SELECT q.name,q.available_from,q.available_till,"
				+ "q.description ,q.duration,"
				+ "q.quiz_server_id,q.topic_id, q.total_attempt,q.type,q.mod_name as modtype,"
				+ "cm.course_Id,qu.my_attempt,(SELECT count(description) FROM question "
				+ "WHERE quiz_Id = q.quiz_server_id) total_question, marks.user_marks,marks.avg_marks,marks.hightest_marks,qu.time_taken,qu.grade "
				+ "FROM quiz q JOIN "
				+ "activities_module cm on(q.cmid = cm.cmid) JOIN course c on(cm.course_id = c.course_id) JOIN "
				+ "quiz_user qu on (q.quiz_server_id = qu.quiz_server_id) "

				+ "LEFT JOIN assignment_marks marks on (marks.activity_server_id = q.quiz_server_id AND marks.type = 'quiz') WHERE q.cmid = '"

				+ moduleServerId
				+ "' AND q.visible = '1' AND q.quiz_server_id='"
				+ quizServerId + "'";

		List<HashMap<String, String>> quizDetail = ApplicationUtil
				.getInstance().fetchListFromQuery(query, context);
		// The first row is returned, or null when nothing matches; the quiz_user join has no user
		// filter, so when several quiz_user rows exist for the quiz only the first returned row is
		// kept.
		return quizDetail.isEmpty() ? null : quizDetail.get(0);
	}

	/**
	 * It reads the answers of the given question from a local database.
	 * 
	 * @param quizId
	 * @return ArrayList<UserDetails>
	 */

	public ArrayList<UserDetails> getAllAnswers(String quizId) {
		// Reads through DBAdapter.readDatabase directly instead of an ApplicationUtil helper, so
		// this method owns the cursor and has to close it itself in the finally block below.
		Cursor cursor = null;
		// quizId is placed into the query without quotes and compared with answer.q_server_id, so
		// it is in fact the question's server id.
		String selectQuery = "select ans_server_id, is_correct,choiceanswer,grade,choice_group,choicequestion from answer where q_server_id="
				+ quizId;
		ArrayList<UserDetails> rowList = new ArrayList<UserDetails>();
		try {
			List<String> list = new ArrayList<String>();
			cursor = DBAdapter.readDatabase.rawQuery(selectQuery, null);
			// moveToFirst returns false when no rows match, so an unknown id yields an empty list
			// rather than null.
			if (cursor.moveToFirst()) {
				do {
					UserDetails details = new UserDetails();
					// Answer columns are carried in UserDetails fields by position: firstName
					// holds ans_server_id, phone holds is_correct, email holds choiceanswer,
					// groups holds grade, age holds choice_group read as an int, and lang holds
					// choicequestion. The insert methods further down read phone, email and groups
					// in the same way.
					details.firstName = cursor.getString(0);
					details.phone = cursor.getString(1);
					details.email = cursor.getString(2);
					details.groups = cursor.getString(3);
					details.age = cursor.getInt(4);
					details.lang = cursor.getString(5);
					rowList.add(details);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// Any failure is logged and swallowed, and the rows read before it are still returned.
			ApplicationUtil.loggerInfo(e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return rowList;
	}

	public ArrayList<ArrayList<String>> getAnswerOption(String questionId)
			throws Exception {
		// SELECT * returns the answer columns in table order, so callers index into each row by
		// that order.
		String query = "SELECT * FROM answer where q_server_id=" + questionId;
		return ApplicationUtil.getInstance().selectListFromQuery(query, context);
	}

	public ArrayList<ArrayList<String>> getAttemptAnswer(String quizId,
			int attempt, String quizList, String quizId2) throws Exception {
		// quizList "practice" selects practice_answer and anything else selects my_answer. The
		// first argument is matched against q_server_id and quizId2 against quiz_id, and rows are
		// limited to the current user and the given attempt number.
		String query = "";
		if (quizList.equals("practice")) {
			query = "SELECT * FROM practice_answer where q_server_id=" + quizId
					+ " and my_attempt=" + attempt + " and quiz_id=" + quizId2
					+ " AND user_id ='" + ApplicationUtil.userId + "'";
		} else {

			query = "SELECT * FROM my_answer where q_server_id=" + quizId
					+ " and my_attempt=" + attempt + " and quiz_id=" + quizId2
					+ " AND user_id ='" + ApplicationUtil.userId + "'";

		}
		System.out.println("load question query " + query);
		return ApplicationUtil.getInstance().selectListFromQuery(query, context);
	}

	/**
	 * It reads the correct answers of the given question from a local
	 * database.
	 * 
	 * @param questionId
	 * @return ArrayList<ArrayList<String>>
	 */

	public ArrayList<ArrayList<String>> getCorrectQuizAnswer(String questionId) {
		ArrayList<ArrayList<String>> quiAnswer;

		// Only answers whose is_correct text is exactly 'correct' are returned, each row holding
		// choiceanswer at index 0 and ans_server_id at index 1.
		String query = "Select a.choiceanswer, a.ans_server_id from answer a where q_server_id ='"
				+ questionId + "' and is_correct = 'correct'";
		quiAnswer = ApplicationUtil.getInstance().selectListFromQuery(query,
				context);

		return quiAnswer;
	}

	public ArrayList<ArrayList<String>> getCourseQuizList() throws Exception {
		// Row columns by index: 0 name, 1 available_from, 2 available_till, 3 course_id, 4 type, 5
		// mod_url, 6 description, 7 total_attempt, 8 my_attempt, 9 duration, 10 quiz_server_id, 11
		// display_feedback, 12 topic_name, 13 cmid. Only visible quizzes in visible topics of the
		// named course are listed for the current user, ordered by topic and then sequence.
		String query = "SELECT  distinct q.name, q.available_from,"
				+ " q.available_till, q.course_id, q.type, q.mod_url,"
				+ " q.description, q.total_attempt, qu.my_attempt,"
				+ " q.duration, q.quiz_server_id, q.display_feedback,"
				+ " q.topic_name , q.cmid  "
				+ "FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) "
				+ " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id  "
				+ " WHERE  t.visible !=0  and c.full_name='" + escapeSqlText(mCourseName)
				+ "' " + " AND qu.user_id = '" + ApplicationUtil.userId + "'"
				+ " " + " AND q.visible =1 "
				+ " order by t.topic_server_id, q.sequence";
		System.out
				.println("the quiz query is for quiz module----> " + query);
		return ApplicationUtil.getInstance().selectListFromQuery(query, context);
	}

	public ArrayList<ArrayList<String>> getCourseQuizListNew(long time,
			String type) throws Exception {
		// Results are built in three passes, open, upcoming and closed, and each pass prepends a
		// ["Header", label] row before its quiz rows are appended to the list that is returned.
		ArrayList<ArrayList<ArrayList<String>>> listQuizSections = new ArrayList<ArrayList<ArrayList<String>>>();
		ArrayList<ArrayList<String>> listQuizPresent = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> listQuizHeader = new ArrayList<ArrayList<String>>();
		// Rows use the column layout of getCourseQuizList plus 14 module_name, 15 is_access, 16
		// lock_message and 17 topic_server_id; the lock columns come from a left join and are null
		// for a quiz without a lock_module row.
		ArrayList<String> header = new ArrayList<String>();
		header.add("Header");
		header.add("open");
		listQuizHeader.add(header);
		String query = "";
		// Type "All", in any letter case, drops the course-name filter so quizzes from every
		// course are listed; any other value restricts the list to mCourseName.
		if (type.equalsIgnoreCase("All")) {
			// Open means available_from <= time and available_till >= time, both ends inclusive;
			// with time 1000, a quiz running from 900 to 1000 is still open.
			query = "SELECT  distinct q.name, q.available_from,"
					+ " q.available_till, q.course_id, q.type, q.mod_url,"
					+ " q.description, q.total_attempt, qu.my_attempt,"
					+ " q.duration, q.quiz_server_id, q.display_feedback,"
					+ " q.topic_name , q.cmid"
					+ ", loc.module_name, loc.is_access, loc.lock_message,t.topic_server_id "
					+ " FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )"
					+ "   join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   "
					+ "WHERE  t.visible !=0  "
					+ "" + "AND qu.user_id = '" + ApplicationUtil.userId + "'"
					+ " " + " AND q.visible =1" + " AND q.available_from<='"
					+ time + "'" + " " + " AND q.available_till>='" + time
					+ "' order by t.topic_server_id, q.sequence";
			System.out.println("the quiz present query is for quiz for all"
					+ " module----> " + query);
			listQuizPresent = ApplicationUtil.getInstance()
					.selectListFromQuery(query, context);

			// The header row is inserted at index 0 after the query, so it sits ahead of the open
			// rows even when the query returned none.
			listQuizPresent.add(0, header);
			listQuizSections.add(listQuizPresent);

		}

		else {

			query = "SELECT  distinct q.name, q.available_from,"
					+ " q.available_till, q.course_id, q.type, q.mod_url,"
					+ " q.description, q.total_attempt, qu.my_attempt,"
					+ " q.duration, q.quiz_server_id, q.display_feedback,"
					+ " q.topic_name , q.cmid "
					+ ",  loc.module_name, loc.is_access, loc.lock_message,t.topic_server_id   "
					+ "FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id)"
					+ " left join lock_module loc on(q.quiz_server_id =loc.lock_server_id  and loc.module_name = 'quiz') "
					+ "   join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   WHERE  t.visible !=0  and c.full_name='"
					+ escapeSqlText(mCourseName)
					+ "'  "
					+ " AND qu.user_id = '"
					+ ApplicationUtil.userId
					+ "'"
					+ " "
					+ " AND q.visible =1"
					+ " AND q.available_from<='"
					+ time
					+ "' "
					+ " AND q.available_till>='" + time + "'"
					+ " order by t.topic_server_id, q.sequence";
			System.out.println("the quiz present query is for quiz"
					+ " module----> " + query);
			listQuizPresent = ApplicationUtil.getInstance()
					.selectListFromQuery(query, context);

			listQuizPresent.add(0, header);
			listQuizSections.add(listQuizPresent);

		}

		ArrayList<ArrayList<String>> future = new ArrayList<ArrayList<String>>();
		ArrayList<String> header1 = new ArrayList<String>();
		header1.add("Header");
		header1.add("upcoming");
		// Upcoming means available_from strictly later than time; a quiz whose window starts
		// exactly at time was already counted as open.
		if (type.equalsIgnoreCase("All")) {
			query = "SELECT  distinct q.name, q.available_from,"
					+ " q.available_till, q.course_id, q.type, q.mod_url,"
					+ " q.description, q.total_attempt, qu.my_attempt,"
					+ " q.duration, q.quiz_server_id, q.display_feedback,"
					+ " q.topic_name , q.cmid"
					+ " ,loc.module_name, loc.is_access, loc.lock_message,t.topic_server_id   "
					+ "FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id)"
					+ " left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) "
					+ " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   WHERE  t.visible !=0  "
					+ " AND qu.user_id = '"
					+ ApplicationUtil.userId
					+ "'"
					+ " "
					+ " AND q.visible =1"
					+ " AND q.available_from > '"
					+ time
					+ "' "
					+ "order by t.topic_server_id, q.sequence";
			System.out.println("the quiz future query is for quiz "
					+ "All  module----> " + query);

			future = ApplicationUtil.getInstance().selectListFromQuery(query,
					context);

			future.add(0, header1);
			listQuizSections.add(future);

			// Appending the upcoming section onto listQuizPresent yields one flat list: open
			// header, open rows, upcoming header, upcoming rows.
			listQuizPresent.addAll(future);

		}

		else {

			query = "SELECT  distinct q.name, q.available_from,"
					+ " q.available_till, q.course_id, q.type, q.mod_url,"
					+ " q.description, q.total_attempt, qu.my_attempt,"
					+ " q.duration, q.quiz_server_id, q.display_feedback,"
					+ " q.topic_name , q.cmid"
					+ ", loc.module_name, loc.is_access, loc.lock_message,t.topic_server_id   "
					+ "FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) "
					+ "left join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )  "
					+ "  join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   WHERE  t.visible !=0  and c.full_name='"
					+ escapeSqlText(mCourseName)
					+ "' "
					+ " AND qu.user_id = '"
					+ ApplicationUtil.userId
					+ "'"
					+ " "
					+ " AND q.visible =1"
					+ " AND q.available_from > '"
					+ time
					+ "' "
					+ "order by t.topic_server_id, q.sequence";
			System.out.println("the quiz future query is for quiz"
					+ " module----> " + query);

			future = ApplicationUtil.getInstance().selectListFromQuery(query,
					context);

			future.add(0, header1);
			listQuizSections.add(future);

			listQuizPresent.addAll(future);

		}

		ArrayList<ArrayList<String>> past = new ArrayList<ArrayList<String>>();
		ArrayList<String> header2 = new ArrayList<String>();
		header2.add("Header");
		header2.add("closed");

		// Closed means available_till strictly earlier than time. A quiz whose from is after time
		// and whose till is before it matches both the upcoming and the closed filter and appears
		// twice.
		if (type.equalsIgnoreCase("All")) {
			query = "SELECT  distinct q.name, q.available_from,"
					+ " q.available_till, q.course_id, q.type, q.mod_url,"
					+ " q.description, q.total_attempt, qu.my_attempt,"
					+ " q.duration, q.quiz_server_id, q.display_feedback,"
					+ " q.topic_name , q.cmid"
					+ " , loc.module_name, loc.is_access, loc.lock_message,t.topic_server_id   "
					+ "FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id)"
					+ " left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )  "
					+ "   join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   WHERE  t.visible !=0"
					+ "  AND qu.user_id = '"
					+ ApplicationUtil.userId
					+ "'"
					+ " "
					+ " AND q.visible =1"
					+ " AND  q.available_till < '"
					+ time
					+ "' "
					+ "order by t.topic_server_id, q.sequence";
			System.out.println("the quiz past query is for quiz "
					+ "All  module----> " + query);

			past = ApplicationUtil.getInstance().selectListFromQuery(query,
					context);
			past.add(0, header2);
			listQuizSections.add(past);
			listQuizPresent.addAll(past);
		} else {

			query = "SELECT  distinct q.name, q.available_from,"
					+ " q.available_till, q.course_id, q.type, q.mod_url,"
					+ " q.description, q.total_attempt, qu.my_attempt,"
					+ " q.duration, q.quiz_server_id, q.display_feedback,"
					+ " q.topic_name , q.cmid"
					+ " , loc.module_name, loc.is_access, loc.lock_message,t.topic_server_id   "
					+ "FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id)"
					+ " left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )  "
					+ "   join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   WHERE  t.visible !=0  and c.full_name='"
					+ escapeSqlText(mCourseName)
					+ "' "
					+ " AND qu.user_id = '"
					+ ApplicationUtil.userId
					+ "'"
					+ " "
					+ " AND q.visible =1"
					+ " AND  q.available_till < '"
					+ time
					+ "' "
					+ "order by t.topic_server_id, q.sequence";
			System.out.println("the quiz past query is for quiz"
					+ " module----> " + query);

			past = ApplicationUtil.getInstance().selectListFromQuery(query,
					context);
			past.add(0, header2);
			listQuizSections.add(past);
			listQuizPresent.addAll(past);

		}

		// Always holds at least the three header rows, so a size of 3 means no quiz matched in any
		// section.
		return listQuizPresent;

	}

	/**
	 * Same three sections and column layout as getCourseQuizListNew, but always limited to the
	 * course named by mCourseName and to quiz.topic_id equal to mTopicId, so both fields must be
	 * set, as the three-argument constructor does.
	 */
	public ArrayList<ArrayList<String>> getCourseQuizListNewTopic(long time,
			String type) throws Exception {
		ArrayList<ArrayList<ArrayList<String>>> listQuizSections = new ArrayList<ArrayList<ArrayList<String>>>();
		ArrayList<ArrayList<String>> listQuizPresent = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> listQuizHeader = new ArrayList<ArrayList<String>>();
		ArrayList<String> header = new ArrayList<String>();
		header.add("Header");
		header.add("open");
		listQuizHeader.add(header);
		String query = "";

		query = "SELECT  distinct q.name, q.available_from,"
				+ " q.available_till, q.course_id, q.type, q.mod_url,"
				+ " q.description, q.total_attempt, qu.my_attempt,"
				+ " q.duration, q.quiz_server_id, q.display_feedback,"
				+ " q.topic_name , q.cmid"
				+ ", loc.module_name, loc.is_access, loc.lock_message, t.topic_server_id  "
				+ "  FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id)"
				+ " left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) "
				+ "  join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id "
				+ "  WHERE  t.visible !=0  and c.full_name='" + escapeSqlText(mCourseName)
				+ "' " + " AND qu.user_id = '" + ApplicationUtil.userId + "'"
				+ " " + " AND q.visible =1" + " AND q.available_from<='" + time
				+ "'" + " " + " AND q.available_till>='" + time + "'"
				+ " AND q.topic_id ='" + escapeSqlText(mTopicId)
				+ "' order by t.topic_server_id, q.sequence";
		System.out
				.println("quiz list is loaded  present query is for quiz module----> "
						+ query);
		listQuizPresent = ApplicationUtil.getInstance().selectListFromQuery(
				query, context);

		// The open header is inserted only after the query, so it stays first even when no rows
		// come back.
		listQuizPresent.add(0, header);
		listQuizSections.add(listQuizPresent);

		ArrayList<ArrayList<String>> future = new ArrayList<ArrayList<String>>();
		ArrayList<String> header1 = new ArrayList<String>();

		header1.add("Header");
		header1.add("upcoming");

		query = "SELECT  distinct q.name, q.available_from,"
				+ " q.available_till, q.course_id, q.type, q.mod_url,"
				+ " q.description, q.total_attempt, qu.my_attempt,"
				+ " q.duration, q.quiz_server_id, q.display_feedback,"
				+ " q.topic_name , q.cmid"
				+ " , loc.module_name, loc.is_access, loc.lock_message,t.topic_server_id    "
				+ "FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id)"
				+ " left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) "
				+ "   join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   WHERE  t.visible !=0  and c.full_name='"
				+ escapeSqlText(mCourseName)
				+ "' "
				+ " AND qu.user_id = '"
				+ ApplicationUtil.userId
				+ "'"
				+ " "
				+ " AND q.visible =1"
				+ " AND q.available_from > '"
				+ time
				+ "'"
				+ " AND q.topic_id ='"
				+ escapeSqlText(mTopicId)
				+ "'"
				+ " order by t.topic_server_id, q.sequence";
		System.out
				.println("quiz list is loaded  future query is for quiz module----> "
						+ query);

		future = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);

		future.add(0, header1);
		listQuizSections.add(future);
		// The upcoming and closed sections are appended in turn onto the open list, giving the
		// same flat header-and-rows order as the course-wide version.
		listQuizPresent.addAll(future);

		ArrayList<ArrayList<String>> past = new ArrayList<ArrayList<String>>();
		ArrayList<String> header2 = new ArrayList<String>();
		header2.add("Header");
		header2.add("closed");

		query = "SELECT  distinct q.name, q.available_from,"
				+ " q.available_till, q.course_id, q.type, q.mod_url,"
				+ " q.description, q.total_attempt, qu.my_attempt,"
				+ " q.duration, q.quiz_server_id, q.display_feedback,"
				+ " q.topic_name , q.cmid"
				+ " , loc.module_name, loc.is_access, loc.lock_message,t.topic_server_id   "
				+ "FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id)"
				+ " left join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) "
				+ " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id "
				+ "  WHERE  t.visible !=0  and c.full_name='" + escapeSqlText(mCourseName)
				+ "' " + " AND qu.user_id = '" + ApplicationUtil.userId + "'"
				+ " " + " AND q.visible =1" + " AND  q.available_till < '"
				+ time + "'" + " AND q.topic_id ='" + escapeSqlText(mTopicId) + "'"
				+ " order by t.topic_server_id, q.sequence";
		System.out
				.println("quiz list is loaded  past query is for quiz module----> "
						+ query);

		past = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);

		past.add(0, header2);
		listQuizSections.add(past);
		listQuizPresent.addAll(past);

		return listQuizPresent;

	}

	public ArrayList<ArrayList<String>> getNextPreviousQuestion(String quizId)
			throws Exception {
		// Builds the question set for one quiz run in questions_temp and returns it shuffled.
		// Questions fixed to the quiz have category_id 0; question-bank categories then add random
		// picks from the shared pool, whose questions carry quiz_id 0. Rows already in
		// questions_temp are kept, so deleteTempQuiz must have finished first or the old rows are
		// returned as well.
		ArrayList<ArrayList<ArrayList<String>>> list2 = new ArrayList<ArrayList<ArrayList<String>>>();
		String query3 = "SELECT q_server_id, description,type FROM question where quiz_id="
				+ quizId + " AND category_id = 0" + " ORDER BY RANDOM()";
		System.out.println("load question query " + query3);
		ArrayList<ArrayList<String>> head = ApplicationUtil.getInstance().selectListFromQuery(query3,
				context);

		// Each fixed question adds an exclusion, so fixed ids 11 and 12 give " AND q.q_server_id
		// !=11 AND q.q_server_id !=12", which keeps the random picks below from repeating a fixed
		// question.
		String status = "";
		if (head != null && head.size() > 0) {
			if (head.size() == 1) {
				status = status + " AND q.q_server_id !=" + head.get(0).get(0);
			} else if (head.size() > 1) {
				for (int i = 0; i < head.size(); i++) {

					status = status + " AND q.q_server_id !="
							+ head.get(i).get(0);

				}
			}
		}

		ArrayList<ArrayList<String>> catgList = new ArrayList<ArrayList<String>>();
		// Categories are read only through the current user's quiz_user row for this quiz; if that
		// row is missing, no bank questions are drawn.
		String query4 = "SELECT qbd.category_id, qbd.random_ques_count"
				+ " FROM question_bank_data qbd JOIN "
				+ " quiz_user qu ON (qu.user_id  =" + ApplicationUtil.userId
				+ " AND qu.quiz_server_id = qbd.quiz_id) WHERE (qbd.quiz_id =  "
				+ quizId + ")";

		catgList = ApplicationUtil.getInstance().selectListFromQuery(query4,
				context);
		String query5 = "";
		ArrayList<ArrayList<String>> quescountList = new ArrayList<ArrayList<String>>();

		if (catgList != null && catgList.size() > 0) {

			for (int i = 0; i < catgList.size(); i++) {

				// For a category row ["5", "3"], up to three pool questions of category 5 are
				// drawn in random order, minus the excluded fixed ids; a category with fewer
				// questions gives fewer.
				query5 = "SELECT q.q_server_id, q.description, q.type "
						+ "as quescount FROM question q  WHERE q.quiz_id=0 "
						+ "AND category_id = "
						+ catgList.get(i).get(0)
						+ status
						+ "   ORDER BY RANDOM() LIMIT " + catgList.get(i).get(1);
				System.out.println("load question query random questions " + query5);
				quescountList = ApplicationUtil.getInstance().selectListFromQuery(query5,
						context);
				// A category that returns no rows is not added, so list2 only holds non-empty
				// draws.
				if (quescountList != null && quescountList.size() > 0) {
					list2.add(quescountList);
				}

			}

		}
		// The fixed questions are written first, with their descriptions URL-decoded as UTF-8; a
		// malformed escape throws and stops the run partway, leaving the rows inserted so far in
		// the table.
		for (int i = 0; i < head.size(); i++) {

			ContentValues values = new ContentValues();
			values.put("q_server_id", head.get(i).get(0));
			values.put("description", URLDecoder.decode(head.get(i).get(1),
					"UTF-8"));
			values.put("type", head.get(i).get(2));
			ApplicationUtil.getInstance().saveCourseInDB("questions_temp",
					null, values, context);

		}

		if (list2.size() > 0) {
			for (int i = 0; i < list2.size(); i++) {

				ArrayList<ArrayList<String>> temp = new ArrayList<ArrayList<String>>();
				temp = list2.get(i);

				for (int j = 0; j < temp.size(); j++) {

					ContentValues values = new ContentValues();
					values.put("q_server_id", temp.get(j).get(0));
					values.put("description", URLDecoder.decode(
							temp.get(j).get(1), "UTF-8"));
					values.put("type", temp.get(j).get(2));
					ApplicationUtil.getInstance().saveCourseInDB(
							"questions_temp", null, values, context);

				}

			}
		}

		// Reading the whole table back in RANDOM() order mixes fixed and bank questions, so
		// insertion order has no effect; rows come back as q_server_id, description, type.
		String query = "SELECT q_server_id, description,type FROM questions_temp "
				+ " ORDER BY RANDOM()";
		head = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		return head;
	}

	public ArrayList<ArrayList<String>> getQuestionCntrOnHold(String quizId)
			throws Exception {
		// Returns one row of temp_time and temp_counter for the quiz; saveQuestionCntrOnHold
		// writes temp_counter, and nothing in this class writes temp_time.
		String query = "SELECT temp_time,temp_counter FROM quiz where quiz_server_id="
				+ quizId;
		System.out.println("counter time select query  " + query);
		return ApplicationUtil.getInstance().selectListFromQuery(query, context);
	}

	/**
	 * It prepares a query and reads from a local database the name and type
	 * of the given quiz and its questions.
	 * 
	 * @param quizId
	 * @param mActivityType
	 * @param courseId
	 * @return QuizSettings2: quiz name and type, or null if the quiz is not
	 *         found
	 */

	public QuizSettings2 getQuizAllQuestions(String quizId,
			String mActivityType, String courseId) {

		// Returns null when no quiz row matches; otherwise name and type are always set, never
		// null.
		String query = "Select name,type from quiz where quiz_server_id="
				+ quizId;

		ArrayList<ArrayList<String>> quizSettings = ApplicationUtil
				.getInstance().selectListFromQuery(query, context);

		QuizSettings2 quizSettings2 = null;
		if (quizSettings != null && quizSettings.size() > 0) {

			quizSettings2 = new QuizSettings2();

			// A null, empty or literal "NULL" value in any letter case is replaced by "", because
			// missing values may reach this code as that text.
			if (quizSettings.get(0).get(0) != null
					&& !quizSettings.get(0).get(0).equalsIgnoreCase("")
					&& !quizSettings.get(0).get(0).equalsIgnoreCase("NULL")) {
				quizSettings2.name = quizSettings.get(0).get(0);

			} else {
				quizSettings2.name = "";
			}

			if (quizSettings.get(0).get(1) != null
					&& !quizSettings.get(0).get(1).equalsIgnoreCase("")
					&& !quizSettings.get(0).get(1).equalsIgnoreCase("NULL")) {
				quizSettings2.type = quizSettings.get(0).get(1);

			} else {
				quizSettings2.type = "";
			}

			query = "Select description,type,default_value, q_server_id"
					+ " from question where quiz_id=" + quizId;

			ArrayList<ArrayList<String>> questions = ApplicationUtil
					.getInstance().selectListFromQuery(query, context);
			if (questions != null && questions.size() > 0) {

				ArrayList<QuizQuestion> quizQuestions = new ArrayList<QuizQuestion>();

				// Each question field is normalised with the same blank rule as the quiz name, so
				// an absent description, type or default value becomes "".
				for (int i = 0; i < questions.size(); i++) {

					QuizQuestion question = new QuizQuestion();
					if (questions.get(i).get(0) != null
							&& !questions.get(i).get(0).equalsIgnoreCase("")
							&& !questions.get(i).get(0)
									.equalsIgnoreCase("NULL")) {
						question.description = questions.get(i).get(0);

					} else {

						question.description = "";
					}

					if (questions.get(i).get(1) != null
							&& !questions.get(i).get(1).equalsIgnoreCase("")
							&& !questions.get(i).get(1)
									.equalsIgnoreCase("NULL")) {
						question.type = questions.get(i).get(1);

					} else {

						question.type = "";
					}

					if (questions.get(i).get(2) != null
							&& !questions.get(i).get(2).equalsIgnoreCase("")
							&& !questions.get(i).get(2)
									.equalsIgnoreCase("NULL")) {
						question.defaultValue = questions.get(i).get(2);

					} else {

						question.defaultValue = "";
					}

					if (questions.get(i).get(3) != null
							&& !questions.get(i).get(3).equalsIgnoreCase("")
							&& !questions.get(i).get(2)
									.equalsIgnoreCase("NULL")) {
						question.qServerId = questions.get(i).get(3);

					} else {

						question.qServerId = "";
					}
					quizQuestions.add(question);
				}
			}

		}

		return quizSettings2;
	}

	public int getQuizAssignmentCount() throws Exception {

		String query = "";
		String quizCount;
		int totalCount = 0;
		int assignmentCount = 0;
		// The teacher build also leaves out quizzes marked 'D' in edit_or_delete, while rows
		// marked 'E' by updateQuizToDB are still counted; other builds count every visible quiz of
		// the topic for the current user.
		if (ApplicationConstant.APP_NAME.equalsIgnoreCase("teacher")) {
			query = "SELECT distinct q.id, q.type, q.total_attempt, qu.my_attempt,"
					+ " q.available_from, q.available_till   FROM quiz  q  "
					+ "JOIN quiz_user qu ON(qu.quiz_server_id = q.quiz_server_id ) WHERE q.topic_id = '"
					+ escapeSqlText(mTopicId)
					+ "' AND q.visible=1 and q.edit_or_delete!= 'D' AND qu.user_id ='"
					+ ApplicationUtil.userId + "'";
		} else {
			query = "SELECT distinct q.id, q.type, q.total_attempt, qu.my_attempt,"
					+ " q.available_from, q.available_till   FROM quiz  q  "
					+ "JOIN quiz_user qu ON(qu.quiz_server_id = q.quiz_server_id ) WHERE q.topic_id = '"
					+ escapeSqlText(mTopicId)
					+ "' AND q.visible=1 AND qu.user_id ='"
					+ ApplicationUtil.userId + "'";
		}

		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);
		// The quiz count is the number of distinct rows returned, not a SQL count, and becomes "0"
		// when the result is null or empty.
		if (list != null && !list.isEmpty()) {
			quizCount = list.size() + "";
		} else {
			quizCount = "0";
		}

		// For example, 3 quizzes and an assignment count of "2" give 5. A null or empty assignment
		// count adds nothing; if that value fails to parse, the exception is caught before the
		// quiz count is added and the method returns 0.
		try {
			String assignment = new AssignmentEntity(mTopicId)
					.getAssignmentCount();

			if (assignment != null && !assignment.equals("")) {
				assignmentCount = Integer.parseInt(assignment);
			}
			if (quizCount != null && !quizCount.equals("")) {
				totalCount = Integer.parseInt(quizCount);
			}

			totalCount += assignmentCount;
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}

		return totalCount;
	}

	/**
	 * It prepares a query and reads from a local database. It prepares a query
	 * according to user id and given topic id
	 * 
	 * @return String: Quiz Count
	 * @throws Exception
	 */

	public String getQuizCount() throws Exception {
		String quizCount = null;
		// Same filter as the non-teacher query in getQuizAssignmentCount, with the count returned
		// as text: "0" for no rows, otherwise the row count, such as "4".
		String query = "SELECT distinct q.id, q.type, q.total_attempt, qu.my_attempt,"
				+ " q.available_from, q.available_till   FROM quiz  q  "
				+ "JOIN quiz_user qu ON(qu.quiz_server_id = q.quiz_server_id ) WHERE q.topic_id = '"
				+ escapeSqlText(mTopicId)
				+ "' AND q.visible=1 AND qu.user_id ='"
				+ ApplicationUtil.userId + "'";

		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);
		if (list != null && !list.isEmpty()) {
			quizCount = list.size() + "";
		} else {
			quizCount = "0";
		}

		return quizCount;
	}

	public ArrayList<ArrayList<String>> getQuizFedddback(String qiuzId,
			String quizList) {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		String query = "";

		if (quizList.equals("practice")) {
			// Returns the display_feedback column of the quiz with this server id, one
			// single-column row per match.
			query = "SELECT display_feedback FROM quiz where quiz_server_id = '"
					+ qiuzId + "'";
			list = ApplicationUtil.getInstance().selectListFromQuery(query,
					context);

		} else {
			query = "SELECT display_feedback FROM quiz where quiz_server_id = '"
					+ qiuzId + "'";
			list = ApplicationUtil.getInstance().selectListFromQuery(query,
					context);

		}
		return list;
	}

	public QuizSettings getQuizFromLocalId(String localId) {

		QuizSettings settings = new QuizSettings();
		// Looks the quiz up by its local id column, not by quiz_server_id, which suits quizzes
		// made by addQuizToDB before any server has assigned an id.
		String query = "SELECT q.name, q.description,"
				+ "q.available_from, q.available_till, q.type, "
				+ " q.duration, q.total_attempt, q.overduehandling ,"
				+ " q.graceperiod , q.isSync from quiz "
				+ " q where q.id = '" + localId + "'";

		ArrayList<ArrayList<String>> quizList = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);
		// When no row matches, the new QuizSettings comes back with all fields at their defaults
		// rather than null, so callers must check the fields instead of the reference. type holds
		// the stored "practice" or "live" text, not the "2" code that addQuizToDB and
		// updateQuizToDB take.
		if (quizList != null && quizList.size() > 0) {

			settings.name = quizList.get(0).get(0);
			settings.description = quizList.get(0).get(1);
			settings.availableFrom = quizList.get(0).get(2);
			settings.availableTill = quizList.get(0).get(3);
			settings.type = quizList.get(0).get(4);
			settings.duration = quizList.get(0).get(5);
			settings.totalAttempt = quizList.get(0).get(6);
			settings.overdueHandling = quizList.get(0).get(7);
			settings.gracePeriod = quizList.get(0).get(8);
			String is_sync = quizList.get(0).get(9);

		}

		return settings;
	}

	public ArrayList<String> getQuizHidden(String quizServerId) {
		// The server id is unquoted, so it must be numeric text for the comparison to be valid
		// SQL.
		String query = "Select visible, available_till from quiz " + "where quiz_server_id=" + quizServerId;
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		ArrayList<String> quiz = null;
		// Returns the first row as [visible, available_till], or null when the quiz does not
		// exist.
		if (list.size() > 0)
			quiz = list.get(0);

		return quiz;
	}

	/**
	 * Uses the Context parameter rather than the field. For each question, sync_image rows whose
	 * quiz_serverid ends with the question's server id contribute their local_url; a LIKE '%42'
	 * pattern matches "42" and "quiz_42" but also "142".
	 */
	public ArrayList<String> getQuizImageLocalPath(Context context,
			List<QuizQuestion> quizQuestionList) {
		ArrayList<String> imgList = new ArrayList<String>();
		if (quizQuestionList != null && !quizQuestionList.isEmpty()) {
			for (int i = 0; i < quizQuestionList.size(); i++) {
				String quizId = quizQuestionList.get(i).qServerId;
				String whereClause1 = "quiz_serverid like '%" + quizId + "'";
				ArrayList<ArrayList<String>> courseDataList = ApplicationUtil
						.getInstance().uploadListFromDB(
								"sync_image",
								new String[] { "local_url" },
								whereClause1, context);
				System.out.println("quiz courseDataList is----->"
						+ " where is quiz_serverid like '%" + quizId + "'");
				if (courseDataList != null && !courseDataList.isEmpty()) {
					System.out.println("quiz encryption this topic has imaages");
					for (int k = 0; k < courseDataList.size(); k++) {
						String localPath = courseDataList.get(k).get(0);
						System.out
								.println("quiz encryption topic image path is----> "
										+ localPath);
						// Paths are appended in question order with no de-duplication, so one
						// image row that matches two questions appears twice.
						imgList.add(localPath);
					}
				}
			}

		}
		return imgList;
	}

	/**
	 * 
	 * It prepares a query and reads from a local database. It prepares a query
	 * according to user id and given topic id
	 * 
	 * @return ArrayList<ArrayList<String>>
	 * @throws Exception
	 */

	public ArrayList<ArrayList<String>> getQuizList() throws Exception {

		// Topic-scoped list with the getCourseQuizList column layout plus topic_id at index 14; it
		// needs no course name, only mTopicId.
		String query = "SELECT  distinct q.name, q.available_from,"
				+ " q.available_till, q.course_id, q.type, q.mod_url,"
				+ " q.description, q.total_attempt, qu.my_attempt,"
				+ " q.duration, q.quiz_server_id, q.display_feedback,"
				+ " q.topic_name , q.cmid ,q.topic_id " + " FROM  quiz q"
				+ " JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) " + 
				"WHERE  q.topic_id='"+ escapeSqlText(mTopicId) + "'"
				+ "  " + " AND qu.user_id = '" + ApplicationUtil.userId + "'"
				+ " AND q.visible =1 order by q.sequence";

		System.out
				.println("the quiz query is for topic list----> "
						+ query);
		return ApplicationUtil.getInstance().selectListFromQuery(query, context);

	}

	/**
	 * 
	 * It prepares a query and reads from a local database the quiz with the
	 * given quiz server id
	 * 
	 * @param quizServerId
	 * @return List<HashMap<String, String>>: Quiz List
	 * @throws Exception
	 */

	public List<HashMap<String, String>> getQuizListById(String quizServerId)
			throws Exception {

		// The left join to user_unversity_detail has no ON condition, so each quiz row is repeated
		// once per row of that table. The course_user join is an inner join without a user filter,
		// so the quiz must belong to a course that has at least one course_user row.
		String query = "SELECT distinct q.name, q.available_from,"
				+ " q.available_till, q.course_id, q.type, q.mod_url,"
				+ " q.description, q.total_attempt, qu.my_attempt,"
				+ " q.duration, q.quiz_server_id, q.display_feedback,"
				+ " t.name as topic_name, q.cmid ,cu.user_role,am.user_marks,"
				+ "q.topic_id , uni.uni_submission_type "
				+ "FROM quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id)"
				+ " left join maple_topic t on(t.topicid=q.topic_id) "
				+ "join course_user cu on (cu.course_server_id=q.course_id) "
				+ "left join assignment_marks am on (am.activity_server_id=q.quiz_server_id and am.type = 'quiz') "
				+ "left join user_unversity_detail uni WHERE q.quiz_server_id='"
				+ quizServerId + "' AND q.visible =1 order by q.sequence";

		ArrayList<HashMap<String, String>> topicList = null;

		System.out.println("activity wall is in if "
				+ " loadQuizImages  activityType is getQuizListById "
				+ "query  is --->" + query);
		// The cast requires fetchListFromQuery to hand back an ArrayList at runtime, otherwise it
		// throws ClassCastException.
		topicList = (ArrayList<HashMap<String, String>>) ApplicationUtil.getInstance().fetchListFromQuery(query,
				context);

		return topicList;

	}

	public ArrayList<QuizQuestion> getQuizQuestionAndAnswerToSync(String quizId) {
		ArrayList<QuizQuestion> questionList = new ArrayList<QuizQuestion>();

		// Only questions still flagged is_sync=0 are read, joined to their quiz for cmid and
		// course_id. Each returned QuizQuestion gets only the non-blank columns, using the same
		// null, empty and "NULL" rule as getQuizAllQuestions.
		String query = ""
				+ "Select ques.id,ques.quiz_id,ques.name,ques.q_server_id,"
				+ "ques.description,ques.type,ques.default_value,"
				+ "ques.number_of_choice,q.cmid,q.course_id from question ques join quiz q "
				+ "on (q.quiz_server_id=ques.quiz_id) where ques.is_sync=0 "
				+ "and ques.quiz_id=" + quizId;

		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);

		if (list != null && list.size() > 0) {

			for (int i = 0; i < list.size(); i++) {

				QuizQuestion quizQuestion = new QuizQuestion();

				if (list.get(i).get(1) != null
						&& !list.get(i).get(1).equalsIgnoreCase("")
						&& !list.get(i).get(1).equalsIgnoreCase("NULL")) {
					quizQuestion.quizId = list.get(i).get(1);
				}

				if (list.get(i).get(2) != null
						&& !list.get(i).get(2).equalsIgnoreCase("")
						&& !list.get(i).get(2).equalsIgnoreCase("NULL")) {
					quizQuestion.name = list.get(i).get(2);
				}

				if (list.get(i).get(3) != null
						&& !list.get(i).get(3).equalsIgnoreCase("")
						&& !list.get(i).get(3).equalsIgnoreCase("NULL")) {
					String qServerId = list.get(i).get(3);// Server Id
				}

				if (list.get(i).get(4) != null
						&& !list.get(i).get(4).equalsIgnoreCase("")
						&& !list.get(i).get(4).equalsIgnoreCase("NULL")) {
					quizQuestion.description = list.get(i).get(4);
				}

				if (list.get(i).get(5) != null
						&& !list.get(i).get(5).equalsIgnoreCase("")
						&& !list.get(i).get(5).equalsIgnoreCase("NULL")) {
					quizQuestion.type = list.get(i).get(5);

					// Answer rows are loaded only for the four choice-style types; essay and any
					// other type leave the answer fields unset.
					if (list.get(i).get(5) != null
							&& (list.get(i).get(5)
									.equalsIgnoreCase("multichoice")
									|| list.get(i).get(5)
											.equalsIgnoreCase("singlechoice")
									|| list.get(i).get(5)
											.equalsIgnoreCase("truefalse") || list
									.get(i).get(5)
									.equalsIgnoreCase("shortanswer"))) {

						// Only answers still flagged is_sync=0 are included, so answers already
						// synced do not appear in the joined strings.
						String ansQuery = "Select a.id,a.ans_server_id,a.is_correct,"
								+ "a.choiceanswer,a.grade from "
								+ "answer a join question ques "
								+ "on (a.q_server_id=ques.q_server_id) "
								+ "where a.is_sync=0 and ques.q_server_id="
								+ list.get(i).get(3);

						ArrayList<ArrayList<String>> answerList = ApplicationUtil
								.getInstance().selectListFromQuery(ansQuery,
										context);

						if (answerList != null && answerList.size() > 0) {
							if (list.get(i).get(5)
									.equalsIgnoreCase("multichoice")
									|| list.get(i).get(5)
											.equalsIgnoreCase("singlechoice")) {

								String ansIds = null;
								String ansOptions = null;
								String grades = null;

								// Texts and grades are joined with "|||"; answers "Red" and "Blue"
								// with grades 1 and 0 give "Red|||Blue" and "1|||0", with
								// answerCount "2". The id string gets only the separators, so for
								// two answers it is "|||".
								for (int k = 0; k < answerList.size(); k++) {

									if (ansOptions == null) {
										ansOptions = answerList.get(k).get(3);
									} else {
										ansOptions = ansOptions + "|||"
												+ answerList.get(k).get(3);

									}

									if (ansIds == null) {
										ansIds = "";
									} else {
										ansIds = ansIds + "|||";
									}

									if (grades == null) {
										grades = "" + answerList.get(k).get(4);
									} else {
										grades = grades + "|||"
												+ answerList.get(k).get(4);
									}

								}

								quizQuestion.multiChoiceIds = ansIds;
								quizQuestion.answerCount = String
										.valueOf(answerList.size());
								quizQuestion.choiceAnswers = ansOptions;
								quizQuestion.grades = grades;

							} else if (list.get(i).get(5)
									.equalsIgnoreCase("truefalse")) {

								// 1=True,0=False
								for (int k = 0; k < answerList.size(); k++) {
									// The row marked correct decides the value; its choiceanswer
									// is compared with "true" and "false" ignoring case, and any
									// other text leaves trueFalseAnswer unset.
									if (answerList.get(k).get(2)
											.equalsIgnoreCase("correct")) {

										if (answerList.get(k).get(3)
												.equalsIgnoreCase("true")) {

											quizQuestion.trueFalseAnswer = "1";
										} else if (answerList.get(k).get(3)
												.equalsIgnoreCase("false")) {

											quizQuestion.trueFalseAnswer = "0";
										}
									}
								}

							} else if (list.get(i).get(5)
									.equalsIgnoreCase("shortanswer")) {

								String ansIds = null;
								String ansOptions = null;
								// for short answer
								String grades = null;

								for (int k = 0; k < answerList.size(); k++) {

									if (ansOptions == null) {
										ansOptions = answerList.get(k).get(3);
									} else {
										ansOptions = ansOptions + "|||"
												+ answerList.get(k).get(3);

									}

									if (ansIds == null) {
										ansIds = "";
									} else {
										ansIds = ansIds + "|||";
									}
									if (grades == null) {
										grades = "" + answerList.get(k).get(4);
									} else {
										grades = grades + "|||"
												+ answerList.get(k).get(4);
									}

								}

								quizQuestion.shortAnswerIds = ansIds;
								quizQuestion.answerCount = String
										.valueOf(answerList.size());
								quizQuestion.choiceAnswers = ansOptions;
								quizQuestion.grades = grades;

							}
						}
					}

					// This rewrite runs after the answer branch above, which still needed the
					// original singlechoice type to choose how to join the answers.
					if (quizQuestion.type.equalsIgnoreCase("singlechoice")) {
						quizQuestion.type = "multichoice";
						quizQuestion.singleChoice = "1";
					} else if (quizQuestion.type
							.equalsIgnoreCase("multichoice")) {

						quizQuestion.singleChoice = "0";
					}
				}

				if (list.get(i).get(6) != null
						&& !list.get(i).get(6).equalsIgnoreCase("")
						&& !list.get(i).get(6).equalsIgnoreCase("NULL")) {
					quizQuestion.defaultValue = list.get(i).get(6);
				}

				if (list.get(i).get(7) != null
						&& !list.get(i).get(7).equalsIgnoreCase("")
						&& !list.get(i).get(7).equalsIgnoreCase("NULL")) {
					quizQuestion.numberOfChoice = list.get(i).get(7);
				}

				if (list.get(i).get(8) != null
						&& !list.get(i).get(8).equalsIgnoreCase("")
						&& !list.get(i).get(8).equalsIgnoreCase("NULL")) {
					quizQuestion.cmid = list.get(i).get(8);// cmid
				}

				if (list.get(i).get(9) != null
						&& !list.get(i).get(9).equalsIgnoreCase("")
						&& !list.get(i).get(9).equalsIgnoreCase("NULL")) {
					quizQuestion.courseId = list.get(i).get(9);// course id
				}
				// Review fields are cleared so a question sent for sync carries no review data.
				quizQuestion.reviewAnswer = null;
				quizQuestion.reviewFeedback = null;
				questionList.add(quizQuestion);

			}
		}
		return questionList;
	}

	public int getQuizQuesttionList(String quizId, String questionIndex) {
		// Counts every question row whose quiz_id equals the quiz id; questions drawn from the
		// shared pool (quiz_id 0) are not included.
		String query = "Select count(*) from question where quiz_id=" + quizId;

		return ApplicationUtil.getInstance().getCountDataFromQuery(query,
				context);

	}

	public ArrayList<ArrayList<String>> getQuizReviewAnswer(String answerId, String questionType) {
		ArrayList<ArrayList<String>> listAnswer = new ArrayList<ArrayList<String>>();
		String query = "";
		// A true/false answer with an id other than "0" is read from the answer table, with
		// choiceanswer, feedback and ans_server_id in that order; types other than truefalse and
		// multichoice, and true/false with id "0", get one placeholder row instead.
		if (questionType.equals("truefalse") && !answerId.equals("0")) {

			query = "select a.choiceanswer, a.choice_answer_feedback,"
					+ "a.ans_server_id from answer a where a.ans_server_id='"
					+ answerId + "'";
			System.out.println("QUERY FOR GET QUIZ REVIEW---" + query);
			listAnswer = ApplicationUtil.getInstance().selectListFromQuery(
					query, context);
		} else if (questionType.equals("multichoice")) {

		} else {

			ArrayList<String> arrayList = new ArrayList<String>();
			arrayList.add(answerId);// answer_id
			arrayList.add(" ");// answer
			arrayList.add("0");// is_correct
			System.out.println("QUERY FOR GET QUIZ REVIEW else---");
			listAnswer.add(arrayList);
		}

		return listAnswer;
	}

	public ArrayList<LinkConfig> getQuizReviewAttemptList(String quizId,
			boolean is_practice, String quiz_id) {
		// Builds one LinkConfig per answered question, using its fields as slots: title holds the
		// question text, badge the type, description the question server id, hint and label the
		// correct answer id and text, and icon and url the chosen answer id and text.
		ArrayList<LinkConfig> listReviews = new ArrayList<LinkConfig>();
		LinkConfig review = null;
		String query2 = "";
		if (is_practice) {
			query2 = "Select distinct q_server_id from practice_answer where quiz_id='"
					+ quizId + "'";
		} else {
			// For a live quiz only the questions of the highest attempt number in my_answer are
			// listed, and rows whose q_server_id is the text 'null' are skipped.
			query2 = "Select q_server_id,my_attempt from my_answer where quiz_id='"
					+ quizId
					+ "'"
					+ "and q_server_id !='null' and"
					+ " my_attempt =(Select max(my_attempt ) from my_answer "
					+ "where  quiz_id='" + quizId + "')";
		}
		ArrayList<ArrayList<String>> headlist = ApplicationUtil.getInstance()
				.selectListFromQuery(query2, context);
		if (headlist != null && headlist.size() > 0) {
			for (int i = 0; i < headlist.size(); i++) {
				review = new LinkConfig();
				String query = "";
				if (is_practice) {
					// Row columns: 0 description, 1 name, 2 type, 3 ans_server_id, 4 choiceanswer,
					// 5 is_correct, 6 choice_answer_feedback, 7 the user's answer, 8 q_server_id,
					// 9 question_correct_answer; there is one row per answer option of the
					// question.
					query = "Select distinct q.description,q.name,q.type,a.ans_server_id"
							+ ",a.choiceanswer,a.is_correct,a.choice_answer_feedback,"
							+ "pa.answer,q.q_server_id,q.question_correct_answer from"
							+ " question q left join answer a on (a.q_server_id=q.q_server_id) "
							+ "left join practice_answer pa on (pa.q_server_id=q.q_server_id)"
							+ "where pa.quiz_id='" + quizId
							+ "' and q.q_server_id='"
							+ headlist.get(i).get(0)
							+ "'"
							+ "Order by pa.id ASC";
					// Practice reviews are marked enabled and live reviews are not; the flag is
					// carried in the returned objects.
					review.enabled = true;
				} else {
					query = "Select distinct "
							+ "q.description,q.name,q.type,"
							+ "a.ans_server_id,a.choiceanswer,a.is_correct,a.choice_answer_feedback,ma.answer,"
							+ "q.q_server_id,q.question_correct_answer from "
							+ "question q left join answer a on (a.q_server_id=q.q_server_id) "
							+ "left join my_answer ma on (ma .q_server_id=q.q_server_id)"
							+ "where ma.quiz_id='"
							+ quizId
							+ "' and "
							+ "q.q_server_id='"
							+ headlist.get(i).get(0)
							+ "' and ma .my_attempt =(Select max(my_attempt)"
							+ " from my_answer where  quiz_id='" + quizId
							+ "') " + "Order by ma.id ASC";
					review.enabled = false;
				}

				ArrayList<ArrayList<String>> list = ApplicationUtil
						.getInstance().selectListFromQuery(query, context);
				// These accumulators are reset for each question, so the comma lists built for
				// multichoice never mix options from two questions.
				String laabelaws = null;
				String labelids = null;
				String iconAws = null;
				String labelIcon = null;
				if (list != null && list.size() > 0) {
					for (int j = 0; j < list.size(); j++) {
						if (list.get(j).get(2) != null
								&& list.get(j).get(2)
										.equalsIgnoreCase("truefalse")) {
							if (list.get(j).get(5).equalsIgnoreCase("correct")) {
								review.hint = list.get(j).get(3);
								review.label = list.get(j).get(4);
								review.badge = list.get(j).get(2);
								review.title = list.get(j).get(0);
								review.description = list.get(j).get(8);
							}
							// When the stored answer equals this option's id, ignoring case, the
							// option is recorded as the user's pick. An empty answer clears the
							// pick; any other mismatch leaves a pick from an earlier row in place.
							if (list.get(j).get(7)
									.equalsIgnoreCase(list.get(j).get(3))
									&& !list.get(j).get(7).equals("")) {
								review.icon = list.get(j).get(7);
								review.url = list.get(j).get(4);
							} else {
								if (list.get(j).get(7).equals("")) {
									review.icon = null;
									review.url = null;
								}
							}
						} else if (list.get(j).get(2) != null
								&& list.get(j).get(2)
										.equalsIgnoreCase("multichoice")) {
							// correct choices are collected as comma separated lists

							if (list.get(j).get(5).equalsIgnoreCase("correct")) {
								// Correct options are joined in row order; correct ids 3 and 5
								// with texts A and C give hint "3,5" and label "A,C".
								if (laabelaws == null || labelids == null) {

									laabelaws = list.get(j).get(4);
									labelids = list.get(j).get(3);

								} else {
									laabelaws = laabelaws + "," + list.get(j).get(4);
									labelids = labelids + "," + list.get(j).get(3);
								}

							}

							review.title = list.get(j).get(0);
							review.badge = list.get(j).get(2);
							review.label = laabelaws;
							review.hint = labelids;
							review.description = list.get(j).get(8);
							// The stored answer may list several ids; with answer "3,4" the rows
							// for options 3 and 4 build icon "3,4" and url "A,B", while option 5
							// adds nothing.
							if (containsAnswerId(list.get(j).get(7), list.get(j).get(3))
									&& !list.get(j).get(7).equals("")) {

								if (iconAws == null || labelIcon == null) {
									iconAws = list.get(j).get(4);
									labelIcon = list.get(j).get(3);
								} else {
									iconAws = iconAws + "," + list.get(j).get(4);
									labelIcon = labelIcon + "," + list.get(j).get(3);

								}
								review.url = iconAws;
								review.icon = labelIcon;

							} else {
								if (list.get(j).get(7).equals("")) {
									review.url = null;
									review.icon = null;
								}
							}

						} else if (list.get(j).get(2) != null
								&& list.get(j).get(2)
										.equalsIgnoreCase("shortanswer")) {

							// Free-text types have no option ids, so url holds the typed answer
							// text and hint, label and icon are cleared.
							if (list.get(j).get(7) != null
									&& !list.get(j).get(7).equals("")) {
								review.url = list.get(j).get(7);
							} else {

								review.url = null;

							}

							review.label = null;
							review.icon = null;
							review.hint = null;
							review.title = list.get(j).get(0);
							review.badge = list.get(j).get(2);
							review.description = list.get(j).get(8);

						} else if (list.get(j).get(2) != null
								&& list.get(j).get(2)
										.equalsIgnoreCase("essay")) {

							if (list.get(j).get(7) != null
									&& !list.get(j).get(7).equals("")) {
								review.url = list.get(j).get(7);
							} else {

								review.url = null;
							}
							review.label = null;
							review.icon = null;
							review.hint = null;
							review.title = list.get(j).get(0);
							review.badge = list.get(j).get(2);
							review.description = list.get(j).get(8);
						} else if (list.get(j).get(2) != null
								&& list.get(j).get(2)
										.equalsIgnoreCase("singlechoice")) {
							if (list.get(j).get(5).equalsIgnoreCase("correct")) {
								review.hint = list.get(j).get(3);
								review.label = list.get(j).get(4);
								review.badge = list.get(j).get(2);
								review.title = list.get(j).get(0);
								review.description = list.get(j).get(8);
							}
							if (list.get(j).get(7)
									.equalsIgnoreCase(list.get(j).get(3))
									&& !list.get(j).get(7).equals("")) {
								review.icon = list.get(j).get(7);
								review.url = list.get(j).get(4);
							} else {
								if (list.get(j).get(7).equals("")) {
									review.icon = null;
									review.url = null;
								}
							}
						}

						else if (list.get(j).get(2) != null
								&& list.get(j).get(2).equalsIgnoreCase("ddmatch")) {

							// For drag-and-drop matching, url holds the raw stored answer and
							// label holds question_correct_answer, both passed on without parsing.
							review.title = list.get(j).get(0);// description
							review.badge = list.get(j).get(2);// type
							review.description = list.get(j).get(8);// question
																	// id
							review.url = list.get(j).get(7);// ans_ids
							review.label = list.get(j).get(9);

						} else if (list.get(j).get(2) != null
								&& list.get(j).get(2)
										.equalsIgnoreCase("ordering")) {

							// Ordering sets no title, unlike ddmatch, so title stays null on this
							// object.
							review.badge = list.get(j).get(2);// type

							review.url = list.get(j).get(7);// ans_ids

							review.description = list.get(j).get(8);// question
																	// id

							review.label = list.get(j).get(9);

						} else if (list.get(j).get(2) != null
								&& list.get(j).get(2)
										.equalsIgnoreCase("gapselect")) {

							// Gap-select records only its type.
							review.badge = list.get(j).get(2);

						} else if (list.get(j).get(2) != null
								&& list.get(j).get(2).equalsIgnoreCase("ddwtos")) {

							review.title = list.get(j).get(0);// description
							review.badge = list.get(j).get(2);// type
							review.description = list.get(j).get(8);// question
																	// id
							review.url = list.get(j).get(7);// ans_ids
							review.label = list.get(j).get(9);

						}



					}
					// A question is added only when its join returned rows; for fields set on each
					// row, the last row's values are the ones kept.
					listReviews.add(review);
				}
			}
		}
		return listReviews;

	}

	/**
	 * Every branch returns rows of description, type, q_server_id, choiceanswer, answer and
	 * ans_server_id. Practice and live differ in the answer table they read, and quizzes with
	 * question-bank categories use a single query instead of two.
	 */
	public ArrayList<ArrayList<String>> getQuizReviewList(String quizId,
			String quizList, String attempt) {
		System.out.println("quiz review list called");
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> list1;
		ArrayList<ArrayList<String>> list2;
		ArrayList<ArrayList<String>> list3 = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> temp = new ArrayList<ArrayList<String>>();
		System.out.println("quiz question list called load list");
		String query = "";

		if (quizList.equals("practice")) {

			String query4 = "SELECT category_id FROM question_bank_data WHERE quiz_id ="
					+ quizId;
			list3 = ApplicationUtil.getInstance().selectListFromQuery(query4,
					context);

			if (list3 != null && list3.size() > 0) {

				String status = "";

				// Categories become a pool clause; categories 4 and 7 give "(q.quiz_id = 0 AND (
				// q.category_id =4 OR q.category_id =7))", and one category gives the form without
				// OR.
				if (list3.size() == 1) {

					status = "(q.quiz_id = 0 AND q.category_id =" + list3.get(0).get(0) + ")";

				} else if (list3.size() > 1) {

					String statusname = "";
					for (int i = 0; i < list3.size(); i++) {
						if (i == 0) {
							statusname = " q.category_id =" + list3.get(i).get(0);
						} else {

							statusname = statusname + " OR q.category_id ="
									+ list3.get(i).get(0);
						}
					}

					status = "(q.quiz_id = 0 AND (" + statusname + "))";

				}

				// With categories only rows for correct answers are returned, across both the
				// fixed questions of the quiz and pool questions from the listed categories.
				query = "select  distinct q.description, q.type,q.q_server_id,"
						+ "a.choiceanswer,m.answer,a.ans_server_id from"
						+ " question q join answer a on q.q_server_id=a.q_server_id"
						+ " join practice_answer m on q.q_server_id=m.q_server_id "
						+ " AND  m.quiz_id = '"
						+ quizId
						+ "' "
						+ "where a.is_correct='correct' and ((q.quiz_id='"
						+ quizId + "' AND q.category_id = 0) OR " + status
						+ ") ORDER BY m.id ASC";

				System.out.println("feedback  query--> " + query);
				list = ApplicationUtil.getInstance().selectListFromQuery(query, context);

			} else {
				// Without categories, query0 keeps only the option rows whose id equals the stored
				// answer, so each row shows a choice the user made.
				String query0 = "select  distinct q.description, q.type,q.q_server_id,a.choiceanswer,m.answer,"
						+ "a.ans_server_id from question q join answer a on"
						+ " q.q_server_id=a.q_server_id join practice_answer m"
						+ " on q.q_server_id=m.q_server_id  AND m.answer=a.ans_server_id  "
						+ " AND  m.quiz_id = "
						+ "'"
						+ quizId
						+ "' "
						+ "where  (q.quiz_id='"
						+ quizId
						+ "' AND q.category_id = 0) "
						+ "ORDER BY m.id ASC";

				// query1 returns every answer row of essay and short-answer questions, because
				// their stored answer is text and cannot match an option id.
				String query1 = "select  distinct q.description, q.type,q.q_server_id,a.choiceanswer,m.answer,"
						+ "a.ans_server_id from question q join answer a on"
						+ " q.q_server_id=a.q_server_id join practice_answer m"
						+ " on q.q_server_id=m.q_server_id  AND (q.type ='essay'"
						+ "OR q.type ='shortanswer')"
						+ " AND  m.quiz_id = "
						+ "'"
						+ quizId
						+ "' "
						+ "where  (q.quiz_id='"
						+ quizId
						+ "' AND q.category_id = 0) "
						+ "ORDER BY m.id ASC";

				System.out.println("quiz practice multiple choice query is--->"
						+ query0);
				System.out.println("quiz practice other choice query is--->"
						+ query1);
				list1 = ApplicationUtil.getInstance().selectListFromQuery(query0,
						context);
				list2 = ApplicationUtil.getInstance().selectListFromQuery(
						query1, context);

				// The chosen-option rows come first and the free-text rows follow, each group in
				// practice_answer id order.
				if (list1 != null && !list1.isEmpty()) {

					for (int i = 0; i < list1.size(); i++) {
						list.add(list1.get(i));
					}
				} else {
					System.out.println("activity list is empty");
				}

				if (list2 != null) {
					for (int i = 0; i < list2.size(); i++) {
						list.add(list2.get(i));
					}
				}

			}

		} else {
			String query4 = "SELECT category_id FROM question_bank_data WHERE quiz_id ="
					+ quizId;
			list3 = ApplicationUtil.getInstance().selectListFromQuery(query4,
					context);

			if (list3 != null && list3.size() > 0) {

				String status = "";

				if (list3.size() == 1) {

					status = "(q.quiz_id = 0 AND q.category_id =" + list3.get(0).get(0) + ")";

				} else if (list3.size() > 1) {

					String statusname = "";
					for (int i = 0; i < list3.size(); i++) {
						if (i == 0) {
							statusname = " q.category_id ="
									+ list3.get(i).get(0);
						} else {

							statusname = statusname + " OR q.category_id ="
									+ list3.get(i).get(0);
						}
					}

					status = "(q.quiz_id = 0 AND (" + statusname + "))";

				}

				// the category query is built, logged and run here
				if (attempt != null && !attempt.equals("")) {

					query = "select q.description, q.type,q.q_server_id,a.choiceanswer,"
							+ "m.answer,a.ans_server_id from question q join answer a"
							+ " on q.q_server_id=a.q_server_id join my_answer m on"
							+ " (q.q_server_id=m.q_server_id AND m.user_id ='"
							+ ApplicationUtil.userId
							+ "'  AND  m.quiz_id = "
							+ "'"
							+ quizId
							+ "' )  "
							+ "where a.is_correct='correct' and ((q.quiz_id='"
							+ quizId + "' AND q.category_id = 0) OR " + status
							+ ") and m.my_attempt=" + attempt
							+ " ORDER BY m.id ASC";

					System.out.println("feedback  query for first is in if--> " + query);
				} else {

					query = "select q.description, q.type,q.q_server_id,a.choiceanswer,"
							+ "m.answer,a.ans_server_id from question q join answer a"
							+ " on q.q_server_id=a.q_server_id join my_answer m on"
							+ " (q.q_server_id=m.q_server_id AND m.user_id ='"
							+ ApplicationUtil.userId
							+ "'  AND  m.quiz_id = "
							+ "'"
							+ quizId
							+ "' )  "
							+ "where a.is_correct='correct' and ((q.quiz_id='"
							+ quizId + "' AND q.category_id = 0) OR " + status
							+ ") " + " ORDER BY m.id ASC";

					System.out.println("feedback  query for first is in else--> " + query);
				}
				list = ApplicationUtil.getInstance().selectListFromQuery(query, context);

			}

			else {

				if (attempt != null && !attempt.equals("")) {

					// The same two-part split as the practice branch, limited to one attempt; the
					// free-text part covers both essay and shortanswer.
					String query0 = "select  q.description, q.type,q.q_server_id,a.choiceanswer,m.answer,"
							+ "a.ans_server_id from question q join answer a on"
							+ " q.q_server_id=a.q_server_id join my_answer m on"
							+ " q.q_server_id=m.q_server_id  AND m.answer=a.ans_server_id  "
							+ " AND  m.quiz_id = "
							+ "'"
							+ quizId
							+ "' "
							+ "where  (q.quiz_id='"
							+ quizId
							+ "' AND q.category_id = 0) "
							+ "and m.my_attempt="
							+ attempt
							+ " ORDER BY m.id ASC";

					String query1 = "select  distinct q.description, q.type,q.q_server_id,a.choiceanswer"
							+ ",m.answer,a.ans_server_id from question q join "
							+ "answer a on q.q_server_id=a.q_server_id join my_answer"
							+ " m on q.q_server_id=m.q_server_id "
							+ " AND (q.type ='essay'OR q.type ='shortanswer')"
							+ " AND  m.quiz_id = "
							+ "'"
							+ quizId
							+ "' "
							+ "where  (q.quiz_id='"
							+ quizId
							+ "' AND q.category_id = 0) and m.my_attempt="
							+ attempt + " ORDER BY m.id ASC";

					System.out.println("quiz live multiple choice query is--->"
							+ query0);
					System.out.println("quiz live other choice query is--->"
							+ query1);
					list1 = ApplicationUtil.getInstance().selectListFromQuery(query0,
							context);
					list2 = ApplicationUtil.getInstance().selectListFromQuery(
							query1, context);

					if (list1 != null && !list1.isEmpty()) {

						for (int i = 0; i < list1.size(); i++) {
							list.add(list1.get(i));
						}
					} else {
						System.out.println("activity list is empty");
					}

					if (list2 != null) {
						for (int i = 0; i < list2.size(); i++) {
							list.add(list2.get(i));
						}
					}

				} else {

					String query0 = "select  q.description, q.type,q.q_server_id,a.choiceanswer,m.answer,"
							+ "a.ans_server_id from question q join answer a on"
							+ " q.q_server_id=a.q_server_id join my_answer m on"
							+ " q.q_server_id=m.q_server_id  AND m.answer=a.ans_server_id  "
							+ " AND  m.quiz_id = "
							+ "'"
							+ quizId
							+ "' "
							+ "where  (q.quiz_id='"
							+ quizId
							+ "' AND q.category_id = 0)  "
							+ "ORDER BY m.id ASC";

					// With no attempt given, the second query covers only essay questions, so
					// short-answer rows do not appear in this case.
					String query2 = "select  distinct q.description, q.type,q.q_server_id,a.choiceanswer,m.answer,"
							+ "a.ans_server_id from question q join answer a on"
							+ " q.q_server_id=a.q_server_id join my_answer m on"
							+ " q.q_server_id=m.q_server_id  AND q.type ='essay'"
							+ " AND  m.quiz_id = "
							+ "'"
							+ quizId
							+ "' "
							+ "where  (q.quiz_id='"
							+ quizId
							+ "' AND q.category_id = 0)  "
							+ "ORDER BY m.id ASC";

					System.out.println("quiz live no attempt multiple choice query is--->"
							+ query0);
					System.out.println("quiz live no attempt other choice query is--->"
							+ query2);
					list1 = ApplicationUtil.getInstance().selectListFromQuery(query0,
							context);
					list2 = ApplicationUtil.getInstance().selectListFromQuery(
							query2, context);

					if (list1 != null && !list1.isEmpty()) {

						for (int i = 0; i < list1.size(); i++) {
							list.add(list1.get(i));
						}
					} else {
						System.out.println("activity list is empty");
					}

					if (list2 != null) {
						for (int i = 0; i < list2.size(); i++) {
							list.add(list2.get(i));
						}
					}
				}
			}

		}

		System.out.println("quiz review list called"
				+ list.size());
		return list;
	}

	public int getQuizToSyncCount(String quizId, String questionCounter,
			String questionTotalCount) {
		// Counts question rows still marked is_sync=0 for the quiz and parses the first cell, the
		// only value such a count query returns.
		String query = "Select count(*) from question where quiz_id="
				+ quizId + " and is_sync=0";

		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);

		return Integer.parseInt(list.get(0).get(0));

	}

	/**
	 * Recent Quiz List
	 * 
	 * @return ArrayList<ArrayList<String>>
	 * @throws Exception
	 */

	public ArrayList<ArrayList<String>> getRecentCourseQuizList()
			throws Exception {

		long time = ApplicationUtil.getCurrentUnixTime();
		// 259200 is 3 × 86400 seconds, so the window reaches three days past the current clock.
		long time_3days = 259200 + time;
		// Lists non-practice quizzes that are open now (from <= time and till strictly later) or
		// open within three days. Attempts must remain: total_attempt 0 always passes, and with
		// total 3 a quiz stays listed at my_attempt 2 but drops out at 3.
		String query = "SELECT "
				+ " distinct q.name, q.available_from,"
				+ " q.available_till, q.course_id, q.type, q.mod_url,"
				+ " q.description, q.total_attempt, qu.my_attempt,"
				+ " q.duration, q.quiz_server_id, q.display_feedback,"
				+ " q.topic_name , q.cmid  "
				+ " FROM  quiz q JOIN "
				+ "quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) "
				+ " join topic t on q.topic_id=t.topic_server_id"
				+ " join course c on t.course_server_id=c.course_server_id  "
				+ " WHERE"
				+ " q.type !='practice' AND "
				+ " t.visible !=0  and c.full_name='"
				+ escapeSqlText(mCourseName)
				+ "' "
				+ " AND qu.user_id = '"
				+ ApplicationUtil.userId
				+ "'  AND q.visible =1"
				+ " AND (( q.available_from<='"
				+ time
				+ "' AND q."
				+ "available_till>'"
				+ time
				+ "') OR (q.available_from >=  '"
				+ time
				+ "' AND q.available_from<='"
				+ time_3days
				+ "'))"
				+ " AND (total_attempt = 0 OR total_attempt>my_attempt)"
				+ " order by t.topic_server_id, q.sequence";
		System.out
				.println("the quiz query is for quiz module----> " + query);
		return ApplicationUtil.getInstance().selectListFromQuery(query, context);

	}

	/**
	 * 
	 * It prepares a query and reads from a local database. It fetches the
	 * quizzes of the user that open within the next three days from the
	 * current time.
	 * 
	 * @param currentTime
	 * @param type
	 * @return ArrayList<ArrayList<String>>: Quiz List
	 * @throws Exception
	 */

	public ArrayList<ArrayList<String>> getRecentCourseQuizListNew(
			long currentTime, String type) throws Exception {

		// The window is measured from the clock read here, and the currentTime argument does not
		// take part in the query.
		long time = ApplicationUtil.getCurrentUnixTime();
		long time_3days = 259200 + time;
		String query = "";

		ArrayList<ArrayList<ArrayList<String>>> listQuizSections = new ArrayList<ArrayList<ArrayList<String>>>();
		ArrayList<ArrayList<String>> listQuizPresent = new ArrayList<ArrayList<String>>();
		ArrayList<String> header = new ArrayList<String>();
		header.add("Header");
		header.add("open");
		// The open section gets only its header and no rows, so the returned list starts with two
		// header rows in a row.
		listQuizPresent.add(0, header);
		listQuizSections.add(listQuizPresent);

		ArrayList<ArrayList<String>> listQuiz = new ArrayList<ArrayList<String>>();
		ArrayList<String> header1 = new ArrayList<String>();
		header1.add("Header");
		header1.add("upcoming");
		if (type.equalsIgnoreCase("All")) {
			// Adds the course_user join and skips course members whose role is studentview; with
			// type "All" the course-name filter is dropped, as in getCourseQuizListNew.
			query = "SELECT  distinct q.name, q.available_from,"
					+ " q.available_till, q.course_id, q.type, q.mod_url,"
					+ " q.description, q.total_attempt, qu.my_attempt,"
					+ " q.duration, q.quiz_server_id, q.display_feedback,"
					+ " q.topic_name , q.cmid" + " , loc.module_name, "
					+ "loc.is_access, loc.lock_message,t.topic_server_id  "
					+ " FROM  quiz q JOIN "
					+ "quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id)"
					+ " left join lock_module loc on(q.quiz_server_id "
					+ "=loc.lock_server_id and loc.module_name = 'quiz' ) "
					+ "    join topic t on q.topic_id=t.topic_server_id"
					+ " join course c on t.course_server_id=c.course_server_id"
					+ " JOIN course_user cu ON (c.course_server_id = "
					+ "cu.course_server_id)" + "  " + " WHERE  "

					+ "t.visible !=0 "
					+ " AND qu.user_id = '"
					+ ApplicationUtil.userId
					+ "'"
					+ "  AND q.visible =1"
					+ " AND q.available_from >=  '"
					+ time
					+ "'"
					+ " AND q."
					+ "available_from<='"
					+ time_3days
					+ "' "
					+ "AND q.type !='practice' AND "
					+ "cu.user_role !='studentview'"
					+ " AND (q.total_attempt = 0 OR q.total_attempt>qu"
					+ ".my_attempt) order by t.topic_server_id, q.sequence";
			System.out
					.println("the quiz future query is for quiz module----> "
							+ query);

			listQuiz = ApplicationUtil.getInstance().selectListFromQuery(
					query, context);

			listQuiz.add(0, header1);
			listQuizSections.add(listQuiz);

			listQuizPresent.addAll(listQuiz);

		}

		else {

			query = "SELECT  distinct q.name, q.available_from,"
					+ " q.available_till, q.course_id, q.type, q.mod_url,"
					+ " q.description, q.total_attempt, qu.my_attempt,"
					+ " q.duration, q.quiz_server_id, q.display_feedback,"
					+ " q.topic_name , q.cmid" + " "
					+ ", loc.module_name, loc.is_access, loc.lock_message,"
					+ "t.topic_server_id  " + " FROM  quiz q JOIN "
					+ "quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id)"
					+ " left  join lock_module loc on(q.quiz_server_id"
					+ " =loc.lock_server_id and loc.module_name = 'quiz' )"
					+ "     join topic t on q.topic_id=t.topic_server_id"
					+ " join course c on t.course_server_id=c.course_server_id"
					+ " JOIN course_user cu ON (c.course_server_id "
					+ "= cu.course_server_id) "
					+ "   WHERE"
					+ "  " + "t.visible !=0  and c.full_name='"
					+ escapeSqlText(mCourseName) + "' " + " "
					+ "AND qu.user_id = '" + ApplicationUtil.userId + "'"
					+ " " + " AND q.visible =1"
					+ " AND q.available_from >=  '" + time + "'" + " "
					+ "AND q.available_from<='" + time_3days + "'"
					+ " AND q.type !='practice' AND cu.user_role !='studentview' "
					+ "AND (q.total_attempt = 0 OR q.total_attempt>qu.my_attempt"
					+ ") order by t.topic_server_id, q.sequence";
			System.out
					.println("the quiz future query is for quiz module----> "
							+ query);

			listQuiz = ApplicationUtil.getInstance().selectListFromQuery(
					query, context);

			listQuiz.add(0, header1);
			listQuizSections.add(listQuiz);

			listQuizPresent.addAll(listQuiz);

		}


		ArrayList<ArrayList<String>> listQuiz2 = new ArrayList<ArrayList<String>>();
		ArrayList<String> header2 = new ArrayList<String>();
		header2.add("Header");
		header2.add("closed");
		// The closed section is always just its header, so two upcoming quizzes give five rows:
		// open header, upcoming header, the two quizzes, closed header.
		listQuiz2.add(0, header2);
		listQuizSections.add(listQuiz2);

		listQuizPresent.addAll(listQuiz2);


		System.out.println("recent quiz final updated list is-listQuizPresent"
				+ " is-->" + listQuizPresent + "listQuizPresent.size is-->"
				+ listQuizPresent.size());
		return listQuizPresent;

	}

	public ArrayList<ArrayList<String>> getTopicLockDetail(String topic_id)
			throws Exception {
		// Returns no rows when the user has no topic_user row for the topic, and one row with null
		// lock columns when the topic has no lock_module entry.
		String query = "SELECT distinct loc.module_name, loc.is_access, loc.lock_message "
				+ " FROM topic topic JOIN topic_user tu ON (tu.topic_server_id = topic.topic_server_id AND tu.user_id = '"
				+ ApplicationUtil.userId
				+ "'  ) "
				+ "left JOIN lock_module loc ON (loc.lock_server_id = tu.topic_server_id and loc.module_name = 'topic')  "
				+ "where topic.topic_server_id ='" + topic_id + "'";

		return ApplicationUtil.getInstance().selectListFromQuery(query, context);
	}

	/**
	 * It queries local Sync Image database, and return list of all images path
	 * 
	 * @param quizId
	 * @param context
	 * 
	 * @return ArrayList<String>: List of Topic Image Path
	 */

	public ArrayList<String> getTopicQuizImagePath(String quizId,
			Context context) {
		System.out.println("encryption quiz is--->" + quizId);
		ArrayList<String> imgList = new ArrayList<String>();
		// An exact match on quiz_serverid, unlike the suffix match that the question image methods
		// use.
		String whereClause1 = "quiz_serverid='" + quizId + "'";

		ArrayList<ArrayList<String>> courseDataList = ApplicationUtil
				.getInstance().uploadListFromDB(
						"sync_image",
						new String[] { "local_url" },
						whereClause1, context);
		System.out.println("courseDataList is-----> "
				+ courseDataList.size());
		if (!courseDataList.isEmpty()) {
			System.out.println("encryption this topic has imaages");
			for (int k = 0; k < courseDataList.size(); k++) {

				String localPath = courseDataList.get(k).get(0);
				System.out
						.println("encryption topic image path is----> "
								+ localPath);
				imgList.add(localPath);
			}

		}

		return imgList;

	}

	public ArrayList<String> getTopicQuizQuestionImagePath(Context context,
			ArrayList<ArrayList<String>> topics) {
		ArrayList<String> imgList = new ArrayList<String>();
		if (topics != null && !topics.isEmpty()) {
			for (int i = 0; i < topics.size(); i++) {
				// The first column of each row is taken as the id. The suffix match already covers
				// the exact match, so the OR adds no further rows, and a shared image may be
				// listed more than once.
				String quizId = topics.get(i).get(0);
				String whereClause1 = "quiz_serverid like '%" + quizId
						+ "' or quiz_serverid = '" + quizId + "'";
				ArrayList<ArrayList<String>> courseDataList = ApplicationUtil
						.getInstance().uploadListFromDB(
								"sync_image",
								new String[] { "local_url" },
								whereClause1, context);
				System.out.println("courseDataList is----->"
						+ " where is quiz_serverid like '%" + quizId + "'");
				if (courseDataList != null && !courseDataList.isEmpty()) {
					System.out.println("encryption this topic has imaages");
					for (int k = 0; k < courseDataList.size(); k++) {
						String localPath = courseDataList.get(k).get(0);
						System.out
								.println("encryption topic image path is----> "
										+ localPath);
						imgList.add(localPath);
					}
				}
			}

		}
		return imgList;
	}

	public ArrayList<String> getTopicQuizQuestionReviewImagePath(
			Context context, ArrayList<LinkConfig> attemptList) {
		ArrayList<String> imgList = new ArrayList<String>();
		if (attemptList != null && !attemptList.isEmpty()) {
			for (int i = 0; i < attemptList.size(); i++) {
				// getQuizReviewAttemptList stores the question server id in description, so each
				// review's images are found by that id as a suffix of quiz_serverid.
				String quizId = attemptList.get(i).description;
				String whereClause1 = "quiz_serverid like '%" + quizId + "'";
				ArrayList<ArrayList<String>> courseDataList = ApplicationUtil
						.getInstance().uploadListFromDB(
								"sync_image",
								new String[] { "local_url" },
								whereClause1, context);
				System.out.println("quiz courseDataList is----->"
						+ " where is quiz_serverid like '%" + quizId + "'");
				if (courseDataList != null && !courseDataList.isEmpty()) {
					System.out.println("quiz encryption this topic has imaages");
					for (int k = 0; k < courseDataList.size(); k++) {
						String localPath = courseDataList.get(k).get(0);
						System.out
								.println("quiz encryption"
										+ " topic image path is----> "
										+ localPath);
						imgList.add(localPath);
					}
				}
			}

		}
		return imgList;
	}

	public int getTotalQuestion(String questionServerId) throws Exception {
		// Counts every row in questions_temp, the set last built by getNextPreviousQuestion,
		// whatever id is passed.
		String query = "SELECT count(*) FROM questions_temp";
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);
		// Returns 0 when the count query gives no rows.
		int num = 0;
		if (list != null && list.size() > 0) {
			num = Integer.parseInt(list.get(0).get(0));
		}
		return num;

	}

	public void insertEssayTypeQuestionInDB(QuizQuestion quizQuestion,
			Logger log) {
		log.debug("essay type quiz entity called");
		// The question is inserted with is_sync 0 so getQuizQuestionAndAnswerToSync picks it up
		// later.
		ContentValues questionValues = new ContentValues();
		questionValues.put("quiz_id",
				quizQuestion.quizId);
		questionValues.put("name",
				quizQuestion.name);
		questionValues.put("description",
				quizQuestion.description);
		questionValues.put("default_value",
				quizQuestion.defaultValue);
		questionValues.put("type",
				quizQuestion.type);
		questionValues.put("modified_time",
				ApplicationUtil.getCurrentUnixTime());
		questionValues.put("is_sync", 0);

		long questionId = ApplicationUtil.getInstance().saveCourseInDB(
				"question", null, questionValues,
				context);

		// A question made on the device has no server id, so its own row id is copied into
		// q_server_id; row 57 gets q_server_id "57". A non-positive id from the insert skips this
		// step.
		if (questionId > 0) {
			log.debug("essay type quiz entity called q_server_id_");
			ContentValues quiz_QuestionValue = new ContentValues();
			quiz_QuestionValue.put("q_server_id",
					String.valueOf(questionId));
			String whereClause = "id="
					+ questionId;
			ApplicationUtil.getInstance().updateDataInDB(
					"question", quiz_QuestionValue,
					context, whereClause, null);
		}

	}

	public void insertMultiChoiceQuizQuestionInDB(QuizQuestion quizQuestion,
			Logger log) {
		log.debug("multichoice type quiz entity called");
		ContentValues questionValues = new ContentValues();
		questionValues.put("quiz_id",
				quizQuestion.quizId);
		questionValues.put("name",
				quizQuestion.name);
		questionValues.put("description",
				quizQuestion.description);
		questionValues.put("default_value",
				quizQuestion.defaultValue);
		questionValues.put("type",
				quizQuestion.type);
		questionValues.put("modified_time",
				ApplicationUtil.getCurrentUnixTime());
		// Multiple-choice questions also store number_of_choice, which essay and short-answer
		// inserts leave out.
		questionValues.put("number_of_choice",
				quizQuestion.numberOfChoice);

		questionValues.put("is_sync", 0);
		long questionId = ApplicationUtil.getInstance().saveCourseInDB(
				"question", null, questionValues,
				context);

		if (questionId > 0) {
			log.debug("multichoice type quiz entity called q_server_id_");
			ContentValues quiz_QuestionValue = new ContentValues();
			quiz_QuestionValue.put("q_server_id",
					String.valueOf(questionId));
			String whereClause = "id="
					+ questionId;

			ApplicationUtil.getInstance().updateDataInDB(
					"question", quiz_QuestionValue,
					context, whereClause, null);

			// answers must not be null. Each UserDetails item maps phone to is_correct, email to
			// choiceanswer and groups to grade, the same slots getAllAnswers fills when reading.
			if (quizQuestion.answers.size() > 0) {
				for (int i = 0; i < quizQuestion.answers.size(); i++) {

					ContentValues answerValues = new ContentValues();
					answerValues.put(
							"q_server_id",
							String.valueOf(questionId));
					answerValues
							.put("is_correct",
									quizQuestion.answers.get(i).phone);
					answerValues.put(
							"choiceanswer",
							quizQuestion.answers.get(i).email);

					answerValues
							.put("grade",
									quizQuestion.answers.get(i).groups);

					answerValues.put("is_sync", 0);
					// Each answer's own row id becomes its ans_server_id, which the review queries
					// compare with the stored user answer.
					long answerId = ApplicationUtil.getInstance()
							.saveCourseInDB("answer",
									null, answerValues, context);
					if (answerId > 0) {

						ContentValues quiz_AnswerValue = new ContentValues();
						quiz_AnswerValue.put(
								"ans_server_id",
								String.valueOf(answerId));
						String whereClause1 = "id=" + answerId;

						ApplicationUtil.getInstance().updateDataInDB(
								"answer",
								quiz_AnswerValue, context, whereClause1, null);

					}
				}
			}

		}

	}

	public void insertShortQuizQuestionInDB(QuizQuestion quizQuestion, Logger log) {
		log.debug("short answer type quiz entity called");
		ContentValues questionValues = new ContentValues();
		questionValues.put("quiz_id",
				quizQuestion.quizId);
		questionValues.put("name",
				quizQuestion.name);
		questionValues.put("description",
				quizQuestion.description);
		questionValues.put("default_value",
				quizQuestion.defaultValue);
		questionValues.put("type",
				quizQuestion.type);
		questionValues.put("modified_time",
				ApplicationUtil.getCurrentUnixTime());

		questionValues.put("is_sync", 0);
		long questionId = ApplicationUtil.getInstance().saveCourseInDB(
				"question", null, questionValues,
				context);

		if (questionId > 0) {
			log.debug("short answe type quiz entity called q_server_id_");
			ContentValues quiz_QuestionValue = new ContentValues();
			quiz_QuestionValue.put("q_server_id",
					String.valueOf(questionId));
			String whereClause = "id="
					+ questionId;

			ApplicationUtil.getInstance().updateDataInDB(
					"question", quiz_QuestionValue,
					context, whereClause, null);

			// Short answers are stored like choice options, one answer row per accepted text with
			// its grade.
			if (quizQuestion.answers.size() > 0) {
				for (int i = 0; i < quizQuestion.answers.size(); i++) {

					ContentValues answerValues = new ContentValues();
					answerValues.put(
							"q_server_id",
							String.valueOf(questionId));
					answerValues
							.put("is_correct",
									quizQuestion.answers.get(i).phone);
					answerValues.put(
							"choiceanswer",
							quizQuestion.answers.get(i).email);

					answerValues
							.put("grade",
									quizQuestion.answers.get(i).groups);

					answerValues.put("is_sync", 0);
					long answerId = ApplicationUtil.getInstance()
							.saveCourseInDB("answer",
									null, answerValues, context);
					if (answerId > 0) {

						ContentValues quiz_AnswerValue = new ContentValues();
						quiz_AnswerValue.put(
								"ans_server_id",
								String.valueOf(answerId));
						String whereClause1 = "id=" + answerId;

						ApplicationUtil.getInstance().updateDataInDB(
								"answer",
								quiz_AnswerValue, context, whereClause1, null);

					}
				}
			}

		}

	}

	public void insertTrueFalseTypeQuestionInDB(QuizQuestion quizQuestion,
			Logger log) {
		log.debug("truefalse type quiz entity called");

		ContentValues questionValues = new ContentValues();
		questionValues.put("quiz_id",
				quizQuestion.quizId);
		questionValues.put("name",
				quizQuestion.name);

		questionValues.put("description",
				quizQuestion.description);

		questionValues.put("default_value",
				quizQuestion.defaultValue);

		questionValues.put("type",
				quizQuestion.type);

		questionValues.put("modified_time",
				ApplicationUtil.getCurrentUnixTime());

		questionValues.put("is_sync", 0);

		long questionId = ApplicationUtil.getInstance().saveCourseInDB(
				"question", null, questionValues,
				context);

		if (questionId > 0) {
			log.debug("truefalse type quiz entity called q_server_id_");
			ContentValues quiz_QuestionValue = new ContentValues();
			quiz_QuestionValue.put("q_server_id",
					String.valueOf(questionId));
			String whereClause = "id="
					+ questionId;

			ApplicationUtil.getInstance().updateDataInDB(
					"question", quiz_QuestionValue,
					context, whereClause, null);

			if (quizQuestion.answers.size() > 0) {

				for (int i = 0; i < quizQuestion.answers.size(); i++) {

					ContentValues answerValues = new ContentValues();
					answerValues.put(
							"q_server_id",
							String.valueOf(questionId));

					answerValues
							.put("is_correct",
									quizQuestion.answers.get(i).phone);

					// True/false answers store no grade, unlike the multiple-choice and
					// short-answer inserts.
					answerValues.put(
							"choiceanswer",
							quizQuestion.answers.get(i).email);
					answerValues.put("is_sync", 0);

					long answerId = ApplicationUtil.getInstance()
							.saveCourseInDB(
									"answer", null,
									answerValues, context);

					if (answerId > 0) {

						ContentValues quiz_AnswerValue = new ContentValues();
						quiz_AnswerValue.put(
								"ans_server_id",
								String.valueOf(answerId));
						String whereClause1 = "id=" + answerId;

						ApplicationUtil.getInstance().updateDataInDB(
								"answer",
								quiz_AnswerValue, context, whereClause1, null);

					}
				}

			}

		}

	}

	/**
	 * 
	 * It saves the option selected for a specific question into the given
	 * answer table
	 * 
	 * @param mode
	 * @param questionServerId
	 * @param quizId
	 * @param answer
	 * @param myAttempt
	 * @param context
	 * @throws Exception
	 */

	public void saveAttemptAnswer(String mode, String questionServerId,
			String quizId, String answer, String myAttempt, Context context)
			throws Exception {

		// Nothing is written when checkApplicationPackage returns true. mode is the table name,
		// practice_answer or my_answer as read elsewhere in this class.
		if (!ApplicationUtil.checkApplicationPackage(context)) {

			ContentValues values = new ContentValues();
			values.put("q_server_id", questionServerId);

			values.put("timestamp", ApplicationUtil.getCurrentUnixTime());
			values.put("quiz_id", quizId);
			values.put("answer", answer);
			// The attempt is stored one higher than the value passed: "2" becomes 3 and null
			// becomes 1; non-numeric text throws NumberFormatException before the insert.
			values.put("my_attempt", Integer.parseInt((myAttempt == null ? "0"
					: myAttempt)) + 1);
			values.put("user_id", ApplicationUtil.userId);

			ApplicationUtil.getInstance().saveCourseInDB(mode, null, values,
					context);
		}

	}

	public void saveQuestionCntrOnHold(String quizId, int qCounter,
			Context context) throws Exception {
		if (!ApplicationUtil.checkApplicationPackage(context)) {
			// Writes only temp_counter, the value getQuestionCntrOnHold reads back.
			String query = "update quiz set temp_counter=" + qCounter
					+ "  where quiz_server_id='" + quizId + "'";
			System.out.println("update my attempt query on pause" + query);
			ApplicationUtil.getInstance().updateQuery(query, context);
		}
	}

	/**
	 * 
	 * It updates the option selected for a specific question in the given
	 * answer table
	 * 
	 * @param mode
	 * @param questionServerId
	 * @param quizId
	 * @param answer
	 * @param rowId
	 * @param myAttempt
	 * @param context
	 * @throws Exception
	 */

	public void updateAttemptAnswer(String mode, String questionServerId,
			String quizId, String answer, String rowId, String myAttempt,
			Context context) throws Exception {
		if (!ApplicationUtil.checkApplicationPackage(context)) {
			ContentValues values = new ContentValues();
			values.put("q_server_id", questionServerId);

			values.put("timestamp", ApplicationUtil.getCurrentUnixTime());
			values.put("quiz_id", quizId);
			values.put("answer", answer);
			values.put("my_attempt", Integer.parseInt((myAttempt == null ? "0"
					: myAttempt)) + 1);

			// The update is limited to the current user's row with this id, so another user's row
			// with the same id is left alone.
			String whereClause = " id=" + rowId + " AND user_id ='"
					+ ApplicationUtil.userId + "'";

			ApplicationUtil.getInstance().updateDataInDB(mode, values, context,
					whereClause, null);
			// The flag is set only after an update; saveAttemptAnswer does not set it.
			ApplicationConstantBase.QUIZ_SUBMIT_FLAG = true;
		}

	}

	public void updateMyAttempt(String quizId, int myAttempt, Context context)
			throws Exception {
		if (!ApplicationUtil.checkApplicationPackage(context)) {
			// Stores myAttempt as given, without the +1 that the answer save and update methods
			// apply, and only for the current user.
			String query = "update quiz_user set my_attempt=" + myAttempt
					+ " where quiz_server_id='" + quizId + "'" + " AND user_id = '" + ApplicationUtil.userId + "'";
			ApplicationUtil.getInstance().updateQuery(query, context);
		}
	}

	/**
	 * Matches the quiz by its local id through an id=? bind argument. The description is stored as
	 * given, without the URL decoding addQuizToDB applies, and true is returned whatever the
	 * update does.
	 */
	public boolean updateQuizToDB(QuizSettings quizSettings, String localId) {

		ContentValues values = new ContentValues();
		values.put("name", quizSettings.name);

		values.put("type",
				(quizSettings.type.equals("2") ? "practice" : "live"));

		values.put("available_from", quizSettings.availableFrom);

		values.put("available_till", quizSettings.availableTill);

		values.put("description", quizSettings.description);

		values.put("duration", quizSettings.duration);

		values.put("total_attempt", quizSettings.totalAttempt);

		values.put("overduehandling",
				quizSettings.overdueHandling);

		values.put("graceperiod", quizSettings.gracePeriod);

		// Marks the quiz 'E'; the teacher count in getQuizAssignmentCount leaves out only 'D'
		// rows, so edited quizzes are still counted.
		values.put("edit_or_delete", "E");
		values.put("update_string", (String) null);
		String where = "id=?";
		ApplicationUtil.getInstance().updateDataInDB("quiz",
				values, context, where, new String[]{localId});

		return true;
	}
}
