/*
 * Reads and updates the app's local SQLite tables for courses, topics, participants, pinned
 * messages, sponsors and attendance, turning result rows into DTO and model objects. Most methods
 * build an SQL string, pass each interpolated value through escapeSql, run it with
 * ApplicationUtil's selectListFromQuery, and copy the returned string columns into beans by their
 * SELECT position, so a column list and its index reads must change together. The current user
 * comes from ApplicationUtil's static userId or currentMemberUserId. Methods without a Context
 * parameter use the context field, which only the Context constructor here sets.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AttendanceRecord3;
import app.api.model.StudentAttendance;
import app.api.model.TopicItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * One instance carries the course id and the Android context that the query methods read. Most
 * methods ignore mCourseId and take their filters as parameters, so an instance built with only a
 * context serves most calls.
 */
public class CourseEntity {
	/**
	 * Filter used by getTopicListForCourse and getBrdStrCourseName. Methods that take their own
	 * course id parameter do not read it.
	 */
	public String mCourseId;
	public Logger MLog;
	/**
	 * Passed to selectListFromQuery and DBAdapter by methods that have no Context parameter of
	 * their own. The message-list methods also hand it to the link parser even when a context
	 * argument was given.
	 */
	public Context context;

	/**
	 * Sets only the course id, so context stays null for any query this instance runs afterwards.
	 */
	public CourseEntity(String mCourseId) {
		super();
		this.mCourseId = mCourseId;
	}
	
	/**
	 * Sets only the context and leaves mCourseId null. escapeSql then turns that null into the
	 * text "null", so the course-id queries compare against the string 'null'.
	 */
	public CourseEntity(Context mContext) {
		super();
		this.context = mContext;
	}

	/**
	 * Both fields stay null until they are assigned directly, since they are public.
	 */
	public CourseEntity() {
		super();
	}

	/**
	 * Doubles every single quote so the value can sit inside a single-quoted SQL literal, e.g.
	 * O'Neil becomes O''Neil. String.valueOf turns a null argument into the four-letter text
	 * "null" rather than throwing.
	 */
	private static String escapeSql(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * This function fetch All topic List On the basis of course Id
	 * 
	 * @return topic ArrayList
	 */
	public ArrayList<ArrayList<String>> getTopicListForCourse() {
		// array list -all rows are saved
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		// Only visible topics of mCourseId are selected, in their stored sequence order. Each row
		// is [topic_name, topic_server_id].
		String topicQueryForCour = "SELECT  topic_name,topic_server_id FROM topic WHERE course_server_id = '"
				+ escapeSql(mCourseId) + "'" + " AND visible='1' " + "ORDER BY sequence";
		// The empty list created above is replaced, so the caller gets exactly what
		// selectListFromQuery returns for this query.
		list = ApplicationUtil.getInstance()
				.selectListFromQuery(topicQueryForCour, context);
		return list;

	}

	/**
	 * This function Update COURSE
	 * 
	 * @param contVal
	 * @return True/False
	 */
	public boolean updateCourse(ContentValues contVal, String orgId) {
		boolean result = false;
		// orgId is matched against course_server_id, so it must hold a course server id. The where
		// clause is a complete string, so no selection arguments are passed.
		int update_result = ApplicationUtil.getInstance().updateDataInDB(
				"course", contVal, context,
				"course_server_id = '" + escapeSql(orgId) + "'", null);
		// Any non-negative count counts as success, including 0 rows updated. Only a negative
		// return from updateDataInDB yields false.
		if (update_result >= 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Returns a flat list: first the latest pre_use_time over all of the user's topic rows, then,
	 * for each row of the second query, the average completion followed by a teacher name. Both
	 * queries aggregate without GROUP BY, so each yields one row and the list normally holds three
	 * entries.
	 */
	public ArrayList<String> getAllCoursePercentage()
			throws Exception {
		ApplicationUtil.getCurrentUnixTime();
		String query = "";
		ArrayList<String> percentageList = new ArrayList<String>();
		// The join to topic means only topic_user rows whose topic still exists count toward the
		// maximum.
		query = "SELECT  max(tu.pre_use_time)  from topic_user tu JOIN topic t ON (t.topic_server_id = tu.topic_server_id) where tu.user_id='"
				+ escapeSql(ApplicationUtil.userId) + "'";
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);

		// With one aggregate row this adds a single value. When the user has no rows, MAX yields a
		// null entry rather than an empty result.
		if (list != null && list.size() > 0) {

			for (int i = 0; i < list.size(); i++) {
				percentageList.add(list.get(i).get(0));

			}
		}
		// The average spans visible topics of every course the user has rows for. For example,
		// completions 100, 50 and 0 over three topics give 150 / 3 = 50. c.teacher is a bare
		// column beside the aggregates, so it comes from one of the joined course rows.
		query = "SELECT  SUM( tu.topic_completion)/count(t.topic_server_id),c.teacher  from topic t JOIN topic_user tu ON (tu.user_id ='"
				+ escapeSql(ApplicationUtil.userId)
				+ "' AND tu.topic_server_id = t.topic_server_id)  join course c on (c.course_server_id= t.course_server_id) "
				+ " where t.visible !=0 ";
		ArrayList<ArrayList<String>> listResult = ApplicationUtil
				.getInstance().selectListFromQuery(query, context);

		if (listResult != null && listResult.size() > 0) {
			for (int i = 0; i < listResult.size(); i++) {
				ArrayList<String> list2 = listResult.get(i);
				percentageList.add(list2.get(0));
				// A teacher value holding several comma-separated names is cut to the first, e.g.
				// "Ann,Bob" gives "Ann". Null or empty values are added unchanged, so the entry is
				// always present.
				if (list2.get(1) != null && (!list2.get(1).isEmpty()) && list2.get(1).contains(",")) {

					percentageList.add(list2.get(1).split(",")[0]);
				} else {
					percentageList.add(list2.get(1));
				}
			}

		}
		return percentageList;

	}

	/**
	 * Get all Course Percentage In Child Activity
	 * 
	 * @return list
	 * @throws Exception
	 */
	public ArrayList<String> getAllCoursePercentageChild()
			throws Exception {
		ApplicationUtil.getCurrentUnixTime();
		String query = "";
		ArrayList<String> percentageList = new ArrayList<String>();
		// Same two queries as getAllCoursePercentage, but keyed on
		// ApplicationUtil.currentMemberUserId rather than the signed-in user.
		query = "SELECT  max(tu.pre_use_time)  from topic_user tu JOIN topic t ON (t.topic_server_id = tu.topic_server_id) where tu.user_id='"
				+ escapeSql(ApplicationUtil.currentMemberUserId) + "'";
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);

		if (list != null && list.size() > 0) {

			for (int i = 0; i < list.size(); i++) {
				percentageList.add(list.get(i).get(0));

			}
		}
		// Averages completion over the member's visible topics across all courses. The teacher
		// column is again taken beside the aggregates without grouping.
		query = "SELECT  SUM( tu.topic_completion)/count(t.topic_server_id),c.teacher  from topic t JOIN topic_user tu ON (tu.user_id ='"
				+ escapeSql(ApplicationUtil.currentMemberUserId)
				+ "' AND tu.topic_server_id = t.topic_server_id)  join course c on (c.course_server_id= t.course_server_id) "
				+ " where t.visible !=0 ";
		ArrayList<ArrayList<String>> listResult = ApplicationUtil
				.getInstance().selectListFromQuery(query, context);

		if (listResult != null && listResult.size() > 0) {
			for (int i = 0; i < listResult.size(); i++) {
				ArrayList<String> list2 = listResult.get(i);
				percentageList.add(list2.get(0));
				// Unlike the parent version, the teacher text is kept whole and is skipped
				// entirely when null or empty. The list can then hold only two entries, so callers
				// reading by position must allow for that.
				if (list2.get(1) != null && (!list2.get(1).isEmpty())) {
					percentageList.add(list2.get(1));
				}
			}

		}
		return percentageList;

	}

	/**
	 * Topics of the user's active courses used between the start of today and
	 * three days later, latest first
	 * 
	 * @return topic List
	 */
	public List<TopicItem> getAllCourseRecentTopics() throws Exception {
		// Filled below with one TopicItem per result row, in the query's latest-first order, at
		// most 30 items.
		ArrayList<TopicItem> list = new ArrayList<TopicItem>();
		ArrayList<ArrayList<String>> listResult = new ArrayList<ArrayList<String>>();
		String query = "";

		// The start of today is found by formatting the current time as a date through
		// getDateTime, appending " 00:00" and parsing it back to seconds. For example, a start of
		// 1,000,000 gives an end bound of 1,259,200.
		long Current_Date = ApplicationUtil.getCurrentUnixTime();
		long startOfDay = ApplicationUtil.getUpdatedTimestampFromDate(ApplicationUtil.getDateTime(Current_Date)
				+ " 00:00");
		// three days in seconds
		long endTime = 259200L + startOfDay;

		// Both branches share the same joins and filters; the package check only adds t.is_sync as
		// a fourteenth column. A topic must be visible, its course enrollment for the user must
		// have visible_status '1', and enrollment start and end must bracket the current time.
		if (ApplicationUtil.checkApplicationPackage(context)) {
			// The left join to lock_module keeps topics that have no lock row, whose three lock
			// columns then come back null.
			query = new StringBuilder()
					.append("SELECT  t.course_server_id, c.full_name ,t.topic_server_id, t.topic_name, tu.pre_use_time, tu.topic_completion, t.starttime, t.endtime, tu.read_count, tu.spenttime_topic_read, loc.module_name, loc.is_access, loc.lock_message , t.is_sync FROM topic t")
					.append(" JOIN topic_user tu ON(tu.topic_server_id = t.topic_server_id AND tu.pre_use_time >= '")
					.append(startOfDay).append("' AND tu.pre_use_time <= '").append(endTime)
					.append("' AND t.visible ='1') JOIN course c ON (c.course_server_id = t.course_server_id)")
					.append(" JOIN course_user cu ON (cu.course_server_id = c.course_server_id AND cu.user_id = '")
					.append(escapeSql(ApplicationUtil.userId))
					.append("' AND cu.visible_status = '1' AND user_course_enroll_enddate >= '").append(Current_Date)
					.append("' AND user_course_enroll_startdate <= '").append(Current_Date)
					.append("') left JOIN lock_module loc ON (loc.lock_server_id = tu.topic_server_id and loc.module_name = 'topic')")
					.append(" ORDER BY tu.pre_use_time DESC LIMIT 30").toString();
		} else {
			query = new StringBuilder()
					.append("SELECT  t.course_server_id, c.full_name ,t.topic_server_id, t.topic_name, tu.pre_use_time, tu.topic_completion, t.starttime, t.endtime, tu.read_count, tu.spenttime_topic_read, loc.module_name, loc.is_access, loc.lock_message FROM topic t")
					.append(" JOIN topic_user tu ON(tu.topic_server_id = t.topic_server_id AND tu.pre_use_time >= '")
					.append(startOfDay).append("' AND tu.pre_use_time <= '").append(endTime)
					.append("' AND t.visible ='1') JOIN course c ON (c.course_server_id = t.course_server_id)")
					.append(" JOIN course_user cu ON (cu.course_server_id = c.course_server_id AND cu.user_id = '")
					.append(escapeSql(ApplicationUtil.userId))
					.append("' AND cu.visible_status = '1' AND user_course_enroll_enddate >= '").append(Current_Date)
					.append("' AND user_course_enroll_startdate <= '").append(Current_Date)
					.append("') left JOIN lock_module loc ON (loc.lock_server_id = tu.topic_server_id and loc.module_name = 'topic')")
					.append(" ORDER BY tu.pre_use_time DESC LIMIT 30").toString();
		}

		System.out.println("getAllCourseRecentTopics query---->" + query);
		listResult = ApplicationUtil.getInstance().selectListFromQuery(query,
				context);

		// Values are copied by SELECT position: 0 course id, 1 course name, 2 topic id, 3 topic
		// name, 4 last use, 5 completion, 6 and 7 start and end, 10 to 12 lock data. read_count
		// and spent time at 8 and 9 are not copied here.
		if (listResult != null && listResult.size() > 0) {
			for (int i = 0; i < listResult.size(); i++) {
				TopicItem topicItem = new TopicItem();

				topicItem.topicName = listResult.get(i).get(3);
				topicItem.courseId = listResult.get(i).get(0);
				topicItem.courseName = listResult.get(i).get(1);
				topicItem.topicId = listResult.get(i).get(2);
				topicItem.topicCompletion = listResult.get(i).get(5);
				topicItem.startTime = listResult.get(i).get(6);
				topicItem.endTime = listResult.get(i).get(7);
				topicItem.preUseTime = listResult.get(i).get(4);
				topicItem.isAccess = listResult.get(i).get(11);
				topicItem.moduleName = listResult.get(i).get(10);
				topicItem.lockMessage = listResult.get(i).get(12);

				// The size check guards the thirteen-column query variant, so index 13 is read
				// only when the is_sync column was selected.
				if (listResult.get(i).size() > 13 && listResult.get(i).get(13) != null) {
					String isSync = listResult.get(i).get(13);
				}

				list.add(topicItem);
			}
		}

		return list;
	}

	/**
	 * This function fetch Course details On the basis of course Id
	 * 
	 * @return Course details
	 */
	public CourseListDTO getAllCoursesById(String courseId, Context mContext)
			throws Exception {
		// Current time in seconds, used as the upper bound for the course's update_time.
		long Current_Date = ApplicationUtil.getCurrentUnixTime();
		String query = "";

		CourseListDTO courseList = new CourseListDTO();
		
		// Only a course updated before now with a non-zero update_time and a course_user row for
		// the current user with visible_status above 0 matches. If several rows come back, only
		// the first is used.
		query = new StringBuilder()
				.append("SELECT c.course_server_id,c.full_name,c.teacher,cu.user_course_enroll_startdate,cu.user_course_enroll_enddate,cu.completion")
				.append(" FROM course c JOIN course_user cu ON (c.course_server_id = cu.course_server_id AND cu.user_id = '")
				.append(escapeSql(ApplicationUtil.userId)).append("')")
				.append(" WHERE (c.update_time <'")
				.append(Current_Date)
				.append("' AND c.update_time !='0' and c.course_server_id ='")
				.append(escapeSql(courseId))
				.append("' and  c.update_time !='0' and cu.visible_status > 0) ").toString();
		
		ArrayList<ArrayList<String>> listResult = ApplicationUtil
				.getInstance().selectListFromQuery(query, mContext);

		// When nothing matches, the DTO is returned with no fields set rather than null.
		if (listResult != null && listResult.size() >0 )
		{
			ArrayList<String> list = listResult.get(0);
			
			courseList.setCourseId(list.get(0));
			
			courseList.setCourseFullName(list.get(1));
			
			courseList.setTeacher(list.get(2));
			
			courseList.setUserCourseEnrolStartDate(list.get(3));
			
			courseList.setUserCourseEnrolEndDate(list.get(4));
			
			// The completion pair comes from getCompletePercentage, run on a new instance that
			// carries only the course id, not from the cu.completion column selected above.
			courseList.setCourseData(new CourseEntity(list.get(0)).getCompletePercentage(list.get(0)));
			
		}

		return courseList;
	}
	

	
	// last topic use time and completion percentage of the visible topics of a course
	public String[] getCompletePercentage(String courseID)
			throws Exception {
		ApplicationUtil.getCurrentUnixTime();
		// Index 0 receives the latest topic use time and index 1 the average completion. Either
		// stays null when its query returns no rows.
		String[] objet = new String[2];
		String query = "";

		// The maximum is taken only over the user's topic_user rows whose topic belongs to
		// courseID.
		query = "SELECT  max(tu.pre_use_time)  from topic_user tu JOIN topic t ON (t.course_server_id ='"
				+ escapeSql(courseID)
				+ "' AND t.topic_server_id = tu.topic_server_id) where tu.user_id='"
				+ escapeSql(ApplicationUtil.userId) + "'";
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);

		if (list != null && list.size() > 0) {

			// An aggregate without GROUP BY returns one row, so the loop stores that single value;
			// with more rows the last one would win.
			for (int i = 0; i < list.size(); i++) {
				objet[0] = list.get(i).get(0);

			}
		}
		// SUM divided by COUNT over the course's visible topics joined to the user's rows. For
		// example, completions 80 and 40 give 120 / 2 = 60.
		query = "SELECT  SUM( tu.topic_completion)/count(t.topic_server_id)  from topic t JOIN topic_user tu ON (tu.user_id ='"
				+ escapeSql(ApplicationUtil.userId)
				+ "' AND tu.topic_server_id = t.topic_server_id)"
				+ " where t.course_server_id='"
				+ escapeSql(courseID)
				+ "' and t.visible !=0 ";

		ArrayList<ArrayList<String>> listResult = ApplicationUtil
				.getInstance().selectListFromQuery(query, context);

		if (listResult != null && listResult.size() > 0) {
			for (int i = 0; i < listResult.size(); i++) {
				 // The same last-row-wins rule applies as for index 0.
				 objet[1] =listResult.get(i).get(0);
			}
			
		}
		return objet;

	}
	
	// completion percentage of the visible topics of a course
		public int drawTopicProgressFromDb(String courseID)
				throws Exception {

			// Stays 0 when the query yields no row or a null average.
			int updateCompletePercentage  = 0;
			// One query computes both aggregates; only the average at index 1 is read below. With
			// no matching rows SUM is NULL, which leaves the result at 0.
			String query = "SELECT  max(tu.pre_use_time)," +
					"SUM( tu.topic_completion)/count(t.topic_server_id)  " +
					"from topic t JOIN topic_user tu ON (tu.topic_server_id = t.topic_server_id AND tu.user_id ='"
					+ escapeSql(ApplicationUtil.userId)
					+ "')"
					+ " where  t.course_server_id='"
					+ escapeSql(courseID)
					+ "' and t.visible !=0 ";

			ArrayList<ArrayList<String>> listResult = ApplicationUtil
					.getInstance().selectListFromQuery(query, context);

			if (listResult != null && listResult.size() > 0) {
				for (int i = 0; i < listResult.size(); i++) {
					ArrayList<String> list2 = listResult.get(i);
				
					if(list2.get(1)!=null){
						// parseInt needs whole-number text. A value such as 33.5 would throw
						// NumberFormatException, which propagates to the caller through the
						// declared throws clause.
						updateCompletePercentage = Integer.parseInt(list2.get(1));
					}
					
				}

			}
			return updateCompletePercentage;

		}

	/**
	 * This function Full Topic List On the basis of course Id
	 * 
	 * @return topic ArrayList
	 */

	public ArrayList<TopicItem> getTopicFullListFromDb(String cousreId)
			throws Exception {

		// array list
		ArrayList<TopicItem> list = new ArrayList<TopicItem>();
		// Filled below with the rows of the course's topics that the user has topic_user rows for.
		ArrayList<ArrayList<String>> listResult = new ArrayList<ArrayList<String>>();
		String query = "";

		// get current time
		long Current_Date = ApplicationUtil.getCurrentUnixTime();
		// The query is a UNION of topics whose endtime is still in the future and topics whose
		// endtime has passed. UNION drops duplicate rows, and a topic whose endtime equals the
		// current second matches neither half. ORDER BY sequence applies to the combined result.
		if (ApplicationUtil.checkApplicationPackage(context)) {
			// also selects is_sync; expired topics are listed whatever their visibility
			query = new StringBuilder()
					.append("SELECT distinct topic.topic_server_id, topic.course_server_id,topic.topic_name, tu.pre_use_time, tu.topic_completion, topic.starttime, topic.endtime, tu.read_count, tu.spenttime_topic_read,topic.sequence, loc.module_name, loc.is_access, loc.lock_message , topic.is_sync  FROM topic topic")
					.append(" JOIN topic_user tu ON (tu.topic_server_id = topic.topic_server_id AND tu.user_id ='")
					.append(escapeSql(ApplicationUtil.userId)).append("' )")
					.append(" left JOIN lock_module loc ON (loc.lock_server_id = tu.topic_server_id and loc.module_name = 'topic')")
					.append("  where course_server_id='").append(escapeSql(cousreId))
					.append("' and visible='1' and topic.endtime > '")
					.append(Current_Date)
					.append("' union SELECT distinct topic.topic_server_id, topic.course_server_id,topic.topic_name, tu.pre_use_time, tu.topic_completion, topic.starttime, topic.endtime, tu.read_count, tu.spenttime_topic_read,topic.sequence, loc.module_name, loc.is_access, loc.lock_message , topic.is_sync  FROM topic topic")
					.append(" JOIN topic_user tu ON (tu.topic_server_id = topic.topic_server_id AND tu.user_id = '")
					.append(escapeSql(ApplicationUtil.userId)).append("' )")
					.append(" left JOIN lock_module loc ON (loc.lock_server_id = tu.topic_server_id and loc.module_name = 'topic')")
					.append("  where course_server_id='").append(escapeSql(cousreId)).append("'")
					.append("  and topic.endtime < '").append(Current_Date)
					.append("' order by topic.sequence").toString();

		} else {
			// Without the package check both halves require visible='1' and no is_sync column is
			// selected, giving thirteen columns per row.
			query = new StringBuilder()
					.append("SELECT distinct topic.topic_server_id, topic.course_server_id,topic.topic_name, tu.pre_use_time, tu.topic_completion, topic.starttime, topic.endtime, tu.read_count, tu.spenttime_topic_read,topic.sequence, loc.module_name, loc.is_access, loc.lock_message   FROM topic topic")
					.append(" JOIN topic_user tu ON (tu.topic_server_id = topic.topic_server_id AND tu.user_id ='")
					.append(escapeSql(ApplicationUtil.userId)).append("' )")
					.append(" left JOIN lock_module loc ON (loc.lock_server_id = tu.topic_server_id and loc.module_name = 'topic')")
					.append("  where course_server_id='").append(escapeSql(cousreId))
					.append("' and visible='1' and topic.endtime > '")
					.append(Current_Date)
					.append("' union SELECT distinct topic.topic_server_id, topic.course_server_id,topic.topic_name, tu.pre_use_time, tu.topic_completion, topic.starttime, topic.endtime, tu.read_count, tu.spenttime_topic_read,topic.sequence, loc.module_name, loc.is_access, loc.lock_message FROM topic topic")
					.append(" JOIN topic_user tu ON (tu.topic_server_id = topic.topic_server_id AND tu.user_id = '")
					.append(escapeSql(ApplicationUtil.userId)).append("' )")
					.append(" left JOIN lock_module loc ON (loc.lock_server_id = tu.topic_server_id and loc.module_name = 'topic')")
					.append("  where course_server_id='").append(escapeSql(cousreId))
					.append("' and visible='1'")
					.append(" and topic.endtime < '").append(Current_Date)
					.append("' order by topic.sequence").toString();

		}
		listResult = ApplicationUtil.getInstance().selectListFromQuery(query,
				context);

		// Indexes follow the SELECT order: 0 topic id, 1 course id, 2 name, 3 last use, 4
		// completion, 5 and 6 start and end, 7 read count, 10 to 12 lock data. The sequence column
		// at 9 is only used for ordering.
		if (listResult != null && listResult.size() > 0) {
			for (int i = 0; i < listResult.size(); i++) {
				TopicItem topicItem = new TopicItem();

				topicItem.topicName = listResult.get(i).get(2);
				topicItem.topicId = listResult.get(i).get(0);
				topicItem.courseId = listResult.get(i).get(1);
				topicItem.topicCompletion = listResult.get(i).get(4);
				topicItem.startTime = listResult.get(i).get(5);
				topicItem.endTime = listResult.get(i).get(6);
				topicItem.readCount = listResult.get(i).get(7);
				topicItem.preUseTime = listResult.get(i).get(3);
				topicItem.isAccess = listResult.get(i).get(11);
				topicItem.moduleName = listResult.get(i).get(10);
				topicItem.lockMessage = listResult.get(i).get(12);
				// The generic fields repeat the topic-specific ones, so code reading either set of
				// fields sees the same values.
				topicItem.id = topicItem.topicId;
				topicItem.name = topicItem.topicName;
				topicItem.completion = topicItem.topicCompletion;
				topicItem.lastAccess = topicItem.preUseTime;
				topicItem.lockStatus = topicItem.isAccess;
				
				// The check is repeated per row and must agree with the one used to build the
				// query. Reading index 13 from a thirteen-column row would throw
				// IndexOutOfBoundsException.
				if(ApplicationUtil.checkApplicationPackage(context)){
					if(listResult.get(i).get(13)!=null){
						String isSync = listResult.get(i).get(13);
					}
				}


				list.add(topicItem);
			}
		}

		return list;
	}



	/**
	 * This function runs the given query and maps the rows to courses
	 * 
	 * @return Course ArrayList
	 */
	public List<CourseListDTO> getCoursesListOfSelectedChild(String query)
			throws Exception {
	

		// The caller supplies the whole SQL text. Each row must have at least six columns, in this
		// order: id, full name, short name, progress, image URL and summary.
		ArrayList<ArrayList<String>> listResult = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);

		// Empty when the query returns nothing, never null.
		ArrayList<CourseListDTO> courseList = new ArrayList<CourseListDTO>();

		if (listResult != null && listResult.size() > 0) {
		
			for (int i = 0; i < listResult.size(); i++) {

				ArrayList<String> list = listResult.get(i);
				// One DTO per row, keeping the row order of the caller's query.
				CourseListDTO CourseListObj = new CourseListDTO();
				CourseListObj.setCourseId(list.get(0));
				CourseListObj.setCourseFullName(list.get(1));
				CourseListObj.setCourseShortName(list.get(2));
				CourseListObj.setCourseProgress(list.get(3));
				CourseListObj.setImage_url(list.get(4));
				CourseListObj.setCourseSummary(list.get(5));
				courseList.add(CourseListObj);
			}
		}
		

		return courseList;

	}

	
	/**
	 * This function fetch a Participant On the basis of participant Id,
	 * falling back to the admin table
	 * @return Participant
	 */
	public ParticipantListDTO getParticipantListById(Context context,String participantId,boolean isOnline) throws Exception {
		
		// Returned with no fields set when neither table has the participant.
		ParticipantListDTO participant=new ParticipantListDTO();
		
		//array list -all rows are saved
		ArrayList<ArrayList<String>> list=null;
		// Fallback query on the admin table, run only when the first lookup returns an empty list.
		String adminQuery = "SELECT   pa.participant_server_id ,pa.first_name, pa.last_name, pa.role from participant_admin pa " +
				" where   pa.participant_server_id = '"+escapeSql(participantId)+"'";
		String query;
		// Offline reads the participant table. Online already reads participant_admin, so its
		// fallback repeats the same query.
		if(!isOnline){
			 query = "SELECT   p.participant_server_id ,p.first_name, p.last_name, p.role  from participant p " +
					" where   p.participant_server_id = '"+escapeSql(participantId)+"'";
		}else{
			 query = "SELECT   pa.participant_server_id ,pa.first_name, pa.last_name, pa.role  from participant_admin pa " +
					" where   pa.participant_server_id = '"+escapeSql(participantId)+"'";
		}
		
		
			list = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		
		// A null result from selectListFromQuery skips the fallback; only a non-null empty list
		// triggers it.
		if (list != null && list.size() == 0) {
			
			list = ApplicationUtil.getInstance().selectListFromQuery(adminQuery, context);

		}
		
		System.out.println("activity wall message query course vise is----"+query);
		
		if (list != null && list.size() > 0) {
				
				// All rows write into the same DTO, so with duplicate ids the last row's values
				// win.
				for (int i = 0; i < list.size(); i++) {
					ArrayList<String> participantDetail = list.get(i);			
					participant.setParticipantId(participantDetail.get(0));
					participant.setFirstName(participantDetail.get(1));
					participant.setLastName(participantDetail.get(2));
					// The role must be non-null here. Only "siteadmin", in any letter case, sets
					// the admin flag.
					if (participantDetail.get(3).equalsIgnoreCase("siteadmin")) {
					participant.setIsAdminFlag(true);	
					} else {
						participant.setIsAdminFlag(false);	
					}
					
					
				}
				
			
		}

		return participant;
	}
	

	
	/**
	 * This function fetch All Participants List On the basis of course Id 
	 * @return Participants ArrayList
	 */
	public List<ParticipantListDTO> getParticipantList(Context context,String currentCourseId,boolean isOnline) throws Exception {
	
		//array list -all rows are saved
		List<ParticipantListDTO> participantList=new ArrayList<ParticipantListDTO>();
		// Each participant row can list several courses and roles as parallel comma-separated
		// values.
		ArrayList<ArrayList<String>> list=null;
		String query;
		
		if(!isOnline){
			 // The four course tests match the id alone, in the middle, at the end or at the start
			 // of the list. For id 7: "7", "3,7,9", "3,7" and "7,9" match, while "17,9" and "3,77"
			 // do not. The current user is excluded and GROUP BY leaves one row per participant.
			 query = "SELECT   p.participant_server_id ,p.first_name, p.last_name,  p.role, p.course_server_id, p.email from participant p " +
					" where  ( p.course_server_id = '"+escapeSql(currentCourseId)+"' OR  p.course_server_id  LIKE '%,"
					+ escapeSql(currentCourseId)+",%'  OR p.course_server_id"
					+ "  LIKE '%," + escapeSql(currentCourseId)+ "'  OR  p.course_server_id  LIKE '"
					+ escapeSql(currentCourseId)+ ",%' ) and p.participant_server_id !='" + escapeSql(ApplicationUtil.userId.trim()) + "' group by p.participant_server_id  "
					+ " order by  LOWER(p.first_name)";
		}
		else{
			 // Online adds po.type from participant_online at index 5, which moves email to index
			 // 6. Rows are ordered by po.type descending instead of by first name.
			 query = "SELECT   p.participant_server_id ,p.first_name, p.last_name,  p.role, p.course_server_id,po.type, p.email from participant p"
					+ " left JOIN participant_online po ON (po.participant_id = p.participant_server_id ) "
					+ " where  ( p.course_server_id = '"+escapeSql(currentCourseId)+"' OR  p.course_server_id  LIKE '%,"
					+ escapeSql(currentCourseId)+",%'  OR p.course_server_id"
					+ "  LIKE '%," + escapeSql(currentCourseId)+ "'  OR  p.course_server_id  LIKE '"
					+ escapeSql(currentCourseId)+ ",%' ) and p.participant_server_id !='"+escapeSql(ApplicationUtil.userId)+"' group by p.participant_server_id  "
					+ " order by  po.type desc";
		}
		list = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		
		System.out.println("message query course vise is----"+query);

		if (list != null && list.size() > 0) 
		{
			for (int i = 0; i < list.size(); i++)
			{	ArrayList<String> participantDetail = list.get(i);	
			
				
				// When the app's package name starts with this prefix, any participant whose role
				// text contains "student" anywhere is skipped. A role of "teacher,student" is
				// therefore skipped even when the student role belongs to another course.
				if(context!=null && context.getPackageName()!=null && context.getPackageName().startsWith("com.talbevel.app.ui.vruksha"))
				{
					if(participantDetail.get(3).contains("student"))
					{
						continue;
					}
					
				}
				ParticipantListDTO participant = new ParticipantListDTO();
				participant.setParticipantId(participantDetail.get(0));
				participant.setFirstName(participantDetail.get(1));
				participant.setLastName(participantDetail.get(2));
				// Online rows carry po.type at 5 and email at 6; offline rows have email at 5 and
				// get the fixed user type "offline".
				if(isOnline){				
				participant.setUserType(participantDetail.get(5));
				participant.setEmail(participantDetail.get(6));
				}else{
					participant.setUserType("offline");
					participant.setEmail(participantDetail.get(5));
				}
				
				// Course ids and roles are aligned by position. For courses "3,7", roles
				// "student,editingteacher" and current course 7, k is 1, so the role is
				// "editingteacher", stored as "teacher". The role list must have at least as many
				// entries as the course list, or nameRole[k] throws.
				String courseids= participantDetail.get(4);
				String[] courseId = courseids.split(",");
				String nameOfRole = participantDetail.get(3);
				String[] nameRole = nameOfRole.split(",");
				for(int k=0; k<courseId.length;k++){
						// Course ids are trimmed before comparison but roles are not. When no
						// position matches, the role is never set.
						if(courseId[k].trim().equalsIgnoreCase(currentCourseId)){
							if(nameRole[k].equalsIgnoreCase("editingteacher"))
								participant.setRole("teacher");
							else
								participant.setRole(nameRole[k]);
							break;
						}
					}
				
				participantList.add(participant);
			}

		}
	
		return participantList;
	}
	
	
	/**
	 * This function fetch the student Participants List On the basis of course Id 
	 * @return Participants ArrayList
	 */
	public List<ParticipantListDTO> getParticipantListStudent(Context context,String currentCourseId,boolean isOnline) throws Exception {
	
		//array list -all rows are saved
		List<ParticipantListDTO> participantList=new ArrayList<ParticipantListDTO>();
		// Same shape as getParticipantList, limited to roles whose text contains "student".
		ArrayList<ArrayList<String>> list=null;
		String query;
		if(!isOnline)
		{
			 // LIKE '%student%' also admits combined roles such as "student,editingteacher", which
			 // the role check further down filters per course.
			 query = "SELECT   p.participant_server_id ,p.first_name, p.last_name,  p.role, p.course_server_id, p.email from participant p " +
					" where  ( p.course_server_id = '"+escapeSql(currentCourseId)+"' OR  p.course_server_id  LIKE '%,"
					+ escapeSql(currentCourseId)+",%'  OR p.course_server_id"
					+ "  LIKE '%," + escapeSql(currentCourseId)+ "'  OR  p.course_server_id  LIKE '"
					+ escapeSql(currentCourseId)+ ",%' ) and p.participant_server_id !='"+escapeSql(ApplicationUtil.userId.trim())+"'" +
					" and p.role LIKE '%student%' group by p.participant_server_id  " +
					" order by  LOWER(p.first_name)";
		}
		else
		{
			 query = "SELECT   p.participant_server_id ,p.first_name, p.last_name,  p.role, p.course_server_id,po.type, p.email from participant p"
					+ " left JOIN participant_online po ON (po.participant_id = p.participant_server_id ) "
					+ " where  ( p.course_server_id = '"+escapeSql(currentCourseId)+"' OR  p.course_server_id  LIKE '%,"
					+ escapeSql(currentCourseId)+",%'  OR p.course_server_id"
					+ "  LIKE '%," + escapeSql(currentCourseId)+ "'  OR  p.course_server_id  LIKE '"
					+ escapeSql(currentCourseId)+ ",%' ) and p.participant_server_id !='"+escapeSql(ApplicationUtil.userId)+"'" +
					" and p.role LIKE '%student%' group by p.participant_server_id  " +
					" order by  po.type desc";
		}
		// Runs through selectListFromQuery and logs the SQL both to standard output and to logcat.
		list = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		
		System.out.println("message query course vise is----"+query);
		Log.d("message query","" + query);

		if (list != null && list.size() > 0) 
		{
			for (int i = 0; i < list.size(); i++)
			{	
			ArrayList<String> participantDetail = list.get(i);	
				// This loop has no package-prefix check; every returned row is mapped.
				ParticipantListDTO participant = new ParticipantListDTO();
				participant.setParticipantId(participantDetail.get(0));
				participant.setFirstName(participantDetail.get(1));
				participant.setLastName(participantDetail.get(2));
				if(isOnline){				
				participant.setUserType(participantDetail.get(5));
				participant.setEmail(participantDetail.get(6));
				}
				else{
					participant.setUserType("offline");
					participant.setEmail(participantDetail.get(5));
					
				}
				// Same positional course-to-role alignment as in getParticipantList, so the same
				// length precondition applies.
				String courseids= participantDetail.get(4);
				String[] courseId = courseids.split(",");
				String nameOfRole = participantDetail.get(3);
				String[] nameRole = nameOfRole.split(",");
				for(int k=0; k<courseId.length;k++){
					if(courseId[k].trim().equalsIgnoreCase(currentCourseId)){
						if(nameRole[k].equalsIgnoreCase("editingteacher"))
							participant.setRole("teacher");
						else
							participant.setRole(nameRole[k]);
						break;
					}
				}
				// A participant whose role for this course resolves to teacher is left out.
				// getRole() must not be null here, so some position above must have matched
				// currentCourseId.
				if(!participant.getRole().equals("teacher"))
				{
				participantList.add(participant);
				}
			}
		}
	
		return participantList;
	}
	
	//For conference 
	public List<ParticipantListDTO> getConferenceParticipantList(Context context,String currentCourseId,boolean isOnline) throws Exception {
		
		//array list -all rows are saved
		List<ParticipantListDTO> participantList=new ArrayList<ParticipantListDTO>();
		// Adds photo_url, organizer_name and designation to the participant columns.
		ArrayList<ArrayList<String>> list=null;
		String query;
		
		if(!isOnline) {
			// Offline query: columns 5 to 8 are email, photo URL, organisation and designation.
			query = "SELECT   p.participant_server_id ,p.first_name, p.last_name,  p.role, p.course_server_id, p.email,p.photo_url , p.organizer_name, p.designation from participant p " +
					" where  ( p.course_server_id = '"+escapeSql(currentCourseId)+"' OR  p.course_server_id  LIKE '%,"
					+ escapeSql(currentCourseId)+",%'  OR p.course_server_id"
					+ "  LIKE '%," + escapeSql(currentCourseId)+ "'  OR  p.course_server_id  LIKE '"
					+ escapeSql(currentCourseId)+ ",%' ) and p.participant_server_id !='" + escapeSql(ApplicationUtil.userId) + "' group by p.participant_server_id  "
					+ " order by  LOWER(p.first_name)";
		} else {
			// Online inserts po.type at 5, shifting the other four columns up by one. Unlike the
			// other online lists, this one still orders by first name.
			query = "SELECT   p.participant_server_id ,p.first_name, p.last_name,  p.role, p.course_server_id,po.type, p.email,p.photo_url, p.organizer_name, p.designation from participant p"
					+ " left JOIN participant_online po ON (po.participant_id = p.participant_server_id ) "
					+ " where  ( p.course_server_id = '"+escapeSql(currentCourseId)+"' OR  p.course_server_id  LIKE '%,"
					+ escapeSql(currentCourseId)+",%'  OR p.course_server_id"
					+ "  LIKE '%," + escapeSql(currentCourseId)+ "'  OR  p.course_server_id  LIKE '"
					+ escapeSql(currentCourseId)+ ",%' ) and p.participant_server_id !='"+escapeSql(ApplicationUtil.userId)+"' group by p.participant_server_id  "
					+ " order by  LOWER(p.first_name)";
		}
		
		list = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		
		System.out.println("message query course vise is----"+query);

		if (list != null && list.size() > 0) 
		{
			for (int i = 0; i < list.size(); i++) {
				ArrayList<String> participantDetail = list.get(i);
				ParticipantListDTO participant = new ParticipantListDTO();
				participant.setParticipantId(participantDetail.get(0));
				participant.setFirstName(participantDetail.get(1));
				participant.setLastName(participantDetail.get(2));
				
				// Index sets differ by one between the two branches because of the po.type column.
				if(isOnline){		
				participant.setUserType(participantDetail.get(5));
				participant.setEmail(participantDetail.get(6));
				participant.setPhotoURL(participantDetail.get(7));
				participant.setOrganisation(participantDetail.get(8));
				participant.setDesignation(participantDetail.get(9));
				} else{
					participant.setUserType("offline");
					participant.setEmail(participantDetail.get(5));
					participant.setPhotoURL(participantDetail.get(6));
					participant.setOrganisation(participantDetail.get(7));
					participant.setDesignation(participantDetail.get(8));
				}
				
				String courseids= participantDetail.get(4);
				String[] courseId = courseids.split(",");
				String nameOfRole = participantDetail.get(3);
				String[] nameRole = nameOfRole.split(",");
				
				// Role resolution for the conference list keeps every participant; teachers are
				// not filtered out here.
				for(int k=0; k<courseId.length;k++) {
					if(courseId[k].trim().equalsIgnoreCase(currentCourseId)) {
						if(nameRole[k].equalsIgnoreCase("editingteacher"))
							participant.setRole("teacher");
						else 
							participant.setRole(nameRole[k]);
						
						break;
					}
				}
				
				participantList.add(participant);
			}
		}
		
		return participantList;
	}
	
	
	public List<ParticipantListDTO> getParticipantListESP(Context context,
			String currentCourseId, boolean isOnline) throws Exception {

		// array list -all rows are saved
		List<ParticipantListDTO> participantList = new ArrayList<ParticipantListDTO>();
		// Builds participants of the course together with their enrollment status.
		ArrayList<ArrayList<String>> list = null;
		String query;

		if (!isOnline) {
			 // The left join to enroll_student_course is followed by a WHERE test on
			 // enroll_courseId, which drops participants that have no enrollment row for this
			 // course.
			 query = "SELECT   p.participant_server_id ,p.first_name, p.last_name,  p.role, p.course_server_id"
					+ " , enrollcourse.enrollmentStatus "
					+ " from participant p left join enroll_student_course enrollcourse on (p.participant_server_id = enrollcourse.studentId)"
					+ " where  ( p.course_server_id = '"+ escapeSql(currentCourseId)+ "' OR  p.course_server_id  LIKE"
					+ " '%,"+ escapeSql(currentCourseId)+ ",%'  OR p.course_server_id  LIKE '%,"+ escapeSql(currentCourseId)+ "'"
					+ "  OR  p.course_server_id  LIKE '"+ escapeSql(currentCourseId)+ ",%' )"
					+ " and enrollcourse.enroll_courseId = '"+ escapeSql(currentCourseId)+ "'"
					+ "and p.participant_server_id !='"+ escapeSql(ApplicationUtil.userId)+ "'"
					+ " group by p.participant_server_id   order by  LOWER(p.first_name)";
		} else {
		       // Online adds po.type at 5, so enrollmentStatus moves from index 5 to 6.
		       query = "SELECT   p.participant_server_id ,p.first_name, p.last_name,  p.role, p.course_server_id,po.type"
					+ " , enrollcourse.enrollmentStatus "
					+ " from participant p left JOIN participant_online po ON (po.participant_id = p.participant_server_id )"
					+ " left join enroll_student_course enrollcourse on (p.participant_server_id = enrollcourse.studentId)"
					+ " where  ( p.course_server_id = '" + escapeSql(currentCourseId)
					+ "' OR  p.course_server_id  LIKE '%," + escapeSql(currentCourseId)
					+ ",%'  OR p.course_server_id" + "  LIKE '%,"
					+ escapeSql(currentCourseId) + "'  OR  p.course_server_id  LIKE '"
					+ escapeSql(currentCourseId) + ",%' )"
					+ " and  enrollcourse.enroll_courseId = '"
					+ escapeSql(currentCourseId) + "' and p.participant_server_id !='"
					+ escapeSql(ApplicationUtil.userId) + "'"
					+ " group by p.participant_server_id   order by  po.type desc";
		}
		list = ApplicationUtil.getInstance().selectListFromQuery(query,
				context);

		System.out.println("message query course vise is----" + query);

		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				ArrayList<String> participantDetail = list.get(i);
				ParticipantListDTO participant = new ParticipantListDTO();
				participant.setParticipantId(participantDetail.get(0));
				participant.setFirstName(participantDetail.get(1));
				participant.setLastName(participantDetail.get(2));
				// The enrollment status column index depends on whether po.type was selected.
				if (isOnline) {
					participant.setUserType(participantDetail.get(5));
					participant.setEnrollmentStatus(participantDetail.get(6));
				} else {
					participant.setUserType("offline");
					participant.setEnrollmentStatus(participantDetail.get(5));

				}
				String courseids = participantDetail.get(4);
				String[] courseId = courseids.split(",");
				String nameOfRole = participantDetail.get(3);
				String[] nameRole = nameOfRole.split(",");
				// Roles are resolved per course with the same positional rule as the other
				// participant lists.
				for (int k = 0; k < courseId.length; k++) {
					if (courseId[k].trim().equalsIgnoreCase(currentCourseId)) {
						if (nameRole[k]
								.equalsIgnoreCase("editingteacher"))
							participant.setRole("teacher");
						else
							participant.setRole(nameRole[k]);
						break;
					}
				}

				participantList.add(participant);
			}

		}

		return participantList;
	}
	
	/**
	 * This function fetch All Participants List with their latest message On the basis of course Id 
	 * @return Participants ArrayList
	 */
	public List<ParticipantListDTO> getParticipantCompletionList(Context context,String currentCourseId,boolean isOnline) {
		
		// Builds one entry per participant of the course with their newest message, its metadata
		// and an unread count.
		List<ParticipantListDTO> participantList=new ArrayList<ParticipantListDTO>();
		ArrayList<ArrayList<String>> list=null;
		String query;
		if(!isOnline) {
	         // Columns: 0 id, 1 to 2 names, 3 role, 4 courses, 5 latest non-deleted message text,
	         // 6 type from one joined message row, 7 time created, 8 is_sync, 9 sender, 10 count
	         // of messages from the participant whose type is 'unread'. Each correlated subquery
	         // yields its first row, so ORDER BY timecreated DESC returns the newest. GROUP BY
	         // collapses the message join to one row per participant.
	         query = "SELECT   p.participant_server_id ,p.first_name,p.last_name, p.role , p.course_server_id,"
						+ " (select m.fullmessage from message_inbox m where ( p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto )"
						+ " AND is_deleted !='d' order by m.timecreated desc) fullmessage ,"
						+ " mi.type, (select m.timecreated from message_inbox m where p.participant_server_id=m.useridfrom"
						+ " or  p.participant_server_id=m.useridto and is_deleted !='d' order by m.timecreated desc)  timecreated,"
						+ " (select m.is_sync from message_inbox m where p.participant_server_id=m.useridfrom or "
						+ " p.participant_server_id=m.useridto order by m.timecreated desc) is_sync,(select m.useridfrom from"
						+ " message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto"
						+ " order by m.timecreated desc) useridfrom  , (select count(type) from message_inbox m where (m.useridfrom=p.participant_server_id) and type='unread') unread"
						+ "  FROM participant p  "
						+ " left join message_inbox mi on mi.useridfrom=p.participant_server_id  or mi.useridto=p.participant_server_id "
						+ " where  p.participant_server_id !='"+escapeSql(ApplicationUtil.userId)+"'and ( p.course_server_id = '"+escapeSql(currentCourseId)+"' OR  p.course_server_id  LIKE '%,"
						+ escapeSql(currentCourseId)+",%'  OR p.course_server_id"
						+ "  LIKE '%," + escapeSql(currentCourseId)+ "'  OR  p.course_server_id  LIKE '"
						+ escapeSql(currentCourseId)+ ",%')  group by p.participant_server_id   order by mi.timecreated desc, LOWER(p.first_name)";
		} else {
		      // Online adds po.type at index 11 and orders by online type first, then by message
		      // time.
		      query = "SELECT   p.participant_server_id ,p.first_name,p.last_name, p.role , p.course_server_id,"
					+ " (select m.fullmessage from message_inbox m where ( p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto )"
					+ " AND is_deleted !='d' order by m.timecreated desc) fullmessage ,"
					+ " mi.type, (select m.timecreated from message_inbox m where p.participant_server_id=m.useridfrom"
					+ " or  p.participant_server_id=m.useridto and is_deleted !='d' order by m.timecreated desc)  timecreated,"
					+ " (select m.is_sync from message_inbox m where p.participant_server_id=m.useridfrom or "
					+ " p.participant_server_id=m.useridto order by m.timecreated desc) is_sync,(select m.useridfrom from"
					+ " message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto"
					+ " order by m.timecreated desc) useridfrom  , (select count(type) from message_inbox m where (m.useridfrom=p.participant_server_id) and type='unread')"
					+ " unread, po.type  FROM participant p "
					+ " left JOIN participant_online po ON (po.participant_id = p.participant_server_id  )"
					+ "  left join message_inbox mi on mi.useridfrom=p.participant_server_id  or mi.useridto=p.participant_server_id "
					+ " where  p.participant_server_id !='"+escapeSql(ApplicationUtil.userId)+"'and ( p.course_server_id = '"+escapeSql(currentCourseId)+"' OR  p.course_server_id  LIKE '%,"
					+ escapeSql(currentCourseId)+",%'  OR p.course_server_id"
					+ "  LIKE '%," + escapeSql(currentCourseId)+ "'  OR  p.course_server_id  LIKE '"
					+ escapeSql(currentCourseId)+ ",%')  group by p.participant_server_id "
					+ " order by  po.type desc, mi.timecreated desc";
		}
		
			list = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		
		System.out.println("message query----"+query);

		// Returns an empty list, not null, when no participant matches.
		if (list != null && list.size() > 0) {
		
			for (int i = 0; i < list.size(); i++)
			{
				ArrayList<String> participantDetail = list.get(i);
				
				// With the package-name prefix, only rows whose role text lacks "student" are
				// kept; otherwise every row is mapped. The two branches build identical entries.
				if(context!=null && context.getPackageName()!=null && context.getPackageName().startsWith("com.talbevel.app.ui.vruksha")){
					if(!participantDetail.get(3).contains("student"))
					{
						ParticipantListDTO participant = new ParticipantListDTO();
						participant.setCourseId(participantDetail.get(4));
						participant.setParticipantId(participantDetail.get(0));
						participant.setFirstName(participantDetail.get(1));
						participant.setLastName(participantDetail.get(2));
						
						if(isOnline){				
						// User type comes from po.type at index 11 online and is fixed to
						// "offline" otherwise.
						participant.setUserType(participantDetail.get(11));
						}else{
							participant.setUserType("offline");
						}
						
						String courseids= participantDetail.get(4);
						String[] courseId = courseids.split(",");
						String nameOfRole = participantDetail.get(3);
						String[] nameRole = nameOfRole.split(",");
						for(int k=0; k<courseId.length;k++){
							if(courseId[k].trim().equalsIgnoreCase(currentCourseId)){
								if(nameRole[k].equalsIgnoreCase("editingteacher"))
									participant.setRole("teacher");
								else
									participant.setRole(nameRole[k]);
								break;
							}
						}
						
						
						// A null or empty message becomes an empty SpannableStringBuilder, so
						// fullmessage is always set. The link parser is built from the context
						// field, not from the context parameter.
						if(participantDetail.get(5)!=null&&!participantDetail.get(5).equals(""))
						{
							participant.setFullmessage(new TalbevelParseLinkMessageActivity(this.context)
							.ParseReferenceLinkMessage(participantDetail.get(5), false,false));
						}
						else
						{
							SpannableStringBuilder sb =new SpannableStringBuilder();
							sb.append("");
							participant.setFullmessage(sb);
						}
						
						// Copies the message metadata columns 6 to 10 as plain strings.
						participant.setMsgtype(participantDetail.get(6));
						participant.setMsgtimecreated(participantDetail.get(7));
						participant.setMsgis_sync(participantDetail.get(8));
						participant.setMsguseridfrom(participantDetail.get(9));
						participant.setMsgCount(participantDetail.get(10));
						
						participantList.add(participant);
					}
				}
				else{
					
				// Mapping for rows kept without the package prefix, identical to the branch above.
				ParticipantListDTO participant = new ParticipantListDTO();
				participant.setCourseId(participantDetail.get(4));
				participant.setParticipantId(participantDetail.get(0));
				participant.setFirstName(participantDetail.get(1));
				participant.setLastName(participantDetail.get(2));
				if(isOnline){				
				participant.setUserType(participantDetail.get(11));
				}else{
					participant.setUserType("offline");
				}
				
				String courseids= participantDetail.get(4);
				String[] courseId = courseids.split(",");
				String nameOfRole = participantDetail.get(3);
				String[] nameRole = nameOfRole.split(",");
				for(int k=0; k<courseId.length;k++){
					if(courseId[k].trim().equalsIgnoreCase(currentCourseId)){
						if(nameRole[k].equalsIgnoreCase("editingteacher"))
							participant.setRole("teacher");
						else
							participant.setRole(nameRole[k]);
						break;
					}
				}
				
				
				// Same empty-message rule as the prefixed branch.
				if(participantDetail.get(5)!=null&&!participantDetail.get(5).equals(""))
				{
					participant.setFullmessage(new TalbevelParseLinkMessageActivity(this.context)
					.ParseReferenceLinkMessage(participantDetail.get(5), false,false));
				}
				else
				{
					SpannableStringBuilder sb =new SpannableStringBuilder();
					sb.append("");
					participant.setFullmessage(sb);
				}
				participant.setMsgtype(participantDetail.get(6));
				participant.setMsgtimecreated(participantDetail.get(7));
				participant.setMsgis_sync(participantDetail.get(8));
				participant.setMsguseridfrom(participantDetail.get(9));
				participant.setMsgCount(participantDetail.get(10));
				
				participantList.add(participant);
				}

			}

		}

	

		return participantList;
	}

	/**
	 * This function fetch the enrolled Participants List with their latest message On the basis of course Id 
	 * @return Participants ArrayList
	 */
	public List<ParticipantListDTO> getParticipantCompletionListESP(Context context,String currentCourseId,boolean isOnline) {
		
		// Variant of getParticipantCompletionList limited to participants enrolled in the course,
		// with their enrollment status.
		List<ParticipantListDTO> participantList=new ArrayList<ParticipantListDTO>();
		ArrayList<ArrayList<String>> list=null;
		String query;
		if(!isOnline) {
	         // enrollmentStatus is column 11 offline. The WHERE test on enroll_courseId keeps only
	         // participants with an enrollment row for this course.
	         query = "SELECT   p.participant_server_id ,p.first_name,p.last_name, p.role , p.course_server_id,"
						+ " (select m.fullmessage from message_inbox m where ( p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto )"
						+ " AND is_deleted !='d' order by m.timecreated desc) fullmessage ,"
						+ " mi.type, (select m.timecreated from message_inbox m where p.participant_server_id=m.useridfrom"
						+ " or  p.participant_server_id=m.useridto and is_deleted !='d' order by m.timecreated desc)  timecreated,"
						+ " (select m.is_sync from message_inbox m where p.participant_server_id=m.useridfrom or "
						+ " p.participant_server_id=m.useridto order by m.timecreated desc) is_sync,(select m.useridfrom from"
						+ " message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto"
						+ " order by m.timecreated desc) useridfrom  , (select count(type) from message_inbox m where (m.useridfrom=p.participant_server_id) and type='unread') unread"
						+ " ,enrollcourse.enrollmentStatus FROM participant p  "
						+ " left join message_inbox mi on mi.useridfrom=p.participant_server_id  or mi.useridto=p.participant_server_id"
						+ " left join enroll_student_course enrollcourse on (p.participant_server_id = enrollcourse.studentId) where   enrollcourse.enroll_courseId = '"+escapeSql(currentCourseId)+"'"
						+ " and  p.participant_server_id !='"+escapeSql(ApplicationUtil.userId)+"'"
						+ "and ( p.course_server_id = '"+escapeSql(currentCourseId)+"' OR  p.course_server_id  LIKE '%,"
						+ escapeSql(currentCourseId)+",%'  OR p.course_server_id"
						+ "  LIKE '%," + escapeSql(currentCourseId)+ "'  OR  p.course_server_id  LIKE '"
						+ escapeSql(currentCourseId)+ ",%')  group by p.participant_server_id   order by mi.timecreated desc, LOWER(p.first_name)";
		} else {
		      // Online, po.type takes index 11 and enrollmentStatus moves to 12.
		      query = "SELECT   p.participant_server_id ,p.first_name,p.last_name, p.role , p.course_server_id,"
					+ " (select m.fullmessage from message_inbox m where ( p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto )"
					+ " AND is_deleted !='d' order by m.timecreated desc) fullmessage ,"
					+ " mi.type, (select m.timecreated from message_inbox m where p.participant_server_id=m.useridfrom"
					+ " or  p.participant_server_id=m.useridto and is_deleted !='d' order by m.timecreated desc)  timecreated,"
					+ " (select m.is_sync from message_inbox m where p.participant_server_id=m.useridfrom or "
					+ " p.participant_server_id=m.useridto order by m.timecreated desc) is_sync,(select m.useridfrom from"
					+ " message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto"
					+ " order by m.timecreated desc) useridfrom  , (select count(type) from message_inbox m where (m.useridfrom=p.participant_server_id) and type='unread')"
					+ " unread, po.type ,enrollcourse.enrollmentStatus"
					+ " FROM participant p "
					+ " left JOIN participant_online po ON (po.participant_id = p.participant_server_id  )"
					+ "  left join message_inbox mi on mi.useridfrom=p.participant_server_id  or mi.useridto=p.participant_server_id "
					+ "  left join enroll_student_course enrollcourse on (p.participant_server_id = enrollcourse.studentId) where  p.participant_server_id !='"+escapeSql(ApplicationUtil.userId)+"'"
					+ " and  enrollcourse.enroll_courseId = '" + escapeSql(currentCourseId) + "'"
					+ " and ( p.course_server_id = '"+escapeSql(currentCourseId)+"' OR  p.course_server_id  LIKE '%,"
					+ escapeSql(currentCourseId)+",%'  OR p.course_server_id"
					+ "  LIKE '%," + escapeSql(currentCourseId)+ "'  OR  p.course_server_id  LIKE '"
					+ escapeSql(currentCourseId)+ ",%')  group by p.participant_server_id "
					+ " order by  po.type desc, mi.timecreated desc";
		}
		
			list = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		
		System.out.println("message query----"+query);

		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				ArrayList<String> participantDetail = list.get(i);
				ParticipantListDTO participant = new ParticipantListDTO();
				participant.setCourseId(participantDetail.get(4));
				participant.setParticipantId(participantDetail.get(0));
				participant.setFirstName(participantDetail.get(1));
				participant.setLastName(participantDetail.get(2));
				// The enrollment status index shifts by one when po.type is present.
				if(isOnline){
					participant.setUserType(participantDetail.get(11));
					participant.setEnrollmentStatus(participantDetail.get(12));

				}else{
					participant.setUserType("offline");
					participant.setEnrollmentStatus(participantDetail.get(11));

				}

				String courseids= participantDetail.get(4);
				String[] courseId = courseids.split(",");
				String nameOfRole = participantDetail.get(3);
				String[] nameRole = nameOfRole.split(",");
				for(int k=0; k<courseId.length;k++){
					if(courseId[k].trim().equalsIgnoreCase(currentCourseId)){
						if(nameRole[k].equalsIgnoreCase("editingteacher"))
							participant.setRole("teacher");
						else
							participant.setRole(nameRole[k]);
						break;
					}
				}
				// A null or empty latest message gives an empty SpannableStringBuilder, and the
				// parser again uses the context field.
				if(participantDetail.get(5)!=null&&!participantDetail.get(5).equals(""))
				{
					participant.setFullmessage(new TalbevelParseLinkMessageActivity(this.context)
							.ParseReferenceLinkMessage(participantDetail.get(5), false,false));
				}
				else
				{
					SpannableStringBuilder sb =new SpannableStringBuilder();
					sb.append("");
					participant.setFullmessage(sb);
				}
				participant.setMsgtype(participantDetail.get(6));
				participant.setMsgtimecreated(participantDetail.get(7));
				participant.setMsgis_sync(participantDetail.get(8));
				participant.setMsguseridfrom(participantDetail.get(9));
				participant.setMsgCount(participantDetail.get(10));
				participantList.add(participant);
			}
		}
		return participantList;
	}

	/**
	 * This function fetch the non-student Participants List with their latest message On the basis of course Id 
	 * @return Participants ArrayList
	 */
	public List<ParticipantListDTO> getParticipantCompletionParent(Context context,String currentCourseId,boolean isOnline) {
		
		// Variant of getParticipantCompletionList that skips the package-prefix branch and filters
		// roles in SQL instead.
		List<ParticipantListDTO> participantList=new ArrayList<ParticipantListDTO>();
		ArrayList<ArrayList<String>> list=null;
		String query;
		if(!isOnline) {
	         // p.role!='student' compares the whole role text, so a combined value such as
	         // "student,teacher" still passes. This differs from the LIKE tests used elsewhere.
	         query = "SELECT   p.participant_server_id ,p.first_name,p.last_name, p.role , p.course_server_id,"
						+ " (select m.fullmessage from message_inbox m where ( p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto )"
						+ " AND is_deleted !='d' order by m.timecreated desc) fullmessage ,"
						+ " mi.type, (select m.timecreated from message_inbox m where p.participant_server_id=m.useridfrom"
						+ " or  p.participant_server_id=m.useridto and is_deleted !='d' order by m.timecreated desc)  timecreated,"
						+ " (select m.is_sync from message_inbox m where p.participant_server_id=m.useridfrom or "
						+ " p.participant_server_id=m.useridto order by m.timecreated desc) is_sync,(select m.useridfrom from"
						+ " message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto"
						+ " order by m.timecreated desc) useridfrom  , (select count(type) from message_inbox m where (m.useridfrom=p.participant_server_id) and type='unread') unread"
						+ "  FROM participant p  "
						+ " left join message_inbox mi on mi.useridfrom=p.participant_server_id  or mi.useridto=p.participant_server_id "
						+ " where p.role!='student' and  p.participant_server_id !='"+escapeSql(ApplicationUtil.userId)+"'and ( p.course_server_id = '"+escapeSql(currentCourseId)+"' OR  p.course_server_id  LIKE '%,"
						+ escapeSql(currentCourseId)+",%'  OR p.course_server_id"
						+ "  LIKE '%," + escapeSql(currentCourseId)+ "'  OR  p.course_server_id  LIKE '"
						+ escapeSql(currentCourseId)+ ",%')  group by p.participant_server_id   order by mi.timecreated desc, LOWER(p.first_name)";
		} else {
		      // Online adds po.type at 11 and orders by it before the message time.
		      query = "SELECT   p.participant_server_id ,p.first_name,p.last_name, p.role , p.course_server_id,"
					+ " (select m.fullmessage from message_inbox m where ( p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto )"
					+ " AND is_deleted !='d' order by m.timecreated desc) fullmessage ,"
					+ " mi.type, (select m.timecreated from message_inbox m where p.participant_server_id=m.useridfrom"
					+ " or  p.participant_server_id=m.useridto and is_deleted !='d' order by m.timecreated desc)  timecreated,"
					+ " (select m.is_sync from message_inbox m where p.participant_server_id=m.useridfrom or "
					+ " p.participant_server_id=m.useridto order by m.timecreated desc) is_sync,(select m.useridfrom from"
					+ " message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto"
					+ " order by m.timecreated desc) useridfrom  , (select count(type) from message_inbox m where (m.useridfrom=p.participant_server_id) and type='unread')"
					+ " unread, po.type  FROM participant p "
					+ " left JOIN participant_online po ON (po.participant_id = p.participant_server_id  )"
					+ "  left join message_inbox mi on mi.useridfrom=p.participant_server_id  or mi.useridto=p.participant_server_id "
					+ " where  p.role!='student'  and p.participant_server_id !='"+escapeSql(ApplicationUtil.userId)+"'and ( p.course_server_id = '"+escapeSql(currentCourseId)+"' OR  p.course_server_id  LIKE '%,"
					+ escapeSql(currentCourseId)+",%'  OR p.course_server_id"
					+ "  LIKE '%," + escapeSql(currentCourseId)+ "'  OR  p.course_server_id  LIKE '"
					+ escapeSql(currentCourseId)+ ",%')  group by p.participant_server_id "
					+ " order by  po.type desc, mi.timecreated desc";
		}
		
			list = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		
		System.out.println("message query----"+query);

		if (list != null && list.size() > 0) 
		{
			
			for (int i = 0; i < list.size(); i++)
			{
				ArrayList<String> participantDetail = list.get(i);
				
				ParticipantListDTO participant = new ParticipantListDTO();
				participant.setCourseId(participantDetail.get(4));
				participant.setParticipantId(participantDetail.get(0));
				participant.setFirstName(participantDetail.get(1));
				participant.setLastName(participantDetail.get(2));
				if(isOnline){				
				participant.setUserType(participantDetail.get(11));
				}else{
					participant.setUserType("offline");
				}
				
				// Same positional course-to-role alignment as the other participant lists.
				String courseids= participantDetail.get(4);
				String[] courseId = courseids.split(",");
				String nameOfRole = participantDetail.get(3);
				String[] nameRole = nameOfRole.split(",");
				for(int k=0; k<courseId.length;k++){
					if(courseId[k].trim().equalsIgnoreCase(currentCourseId)){
						if(nameRole[k].equalsIgnoreCase("editingteacher"))
							participant.setRole("teacher");
						else
							participant.setRole(nameRole[k]);
						break;
					}
				}
				
				
				// The empty-message rule matches the other message-list methods.
				if(participantDetail.get(5)!=null&&!participantDetail.get(5).equals(""))
				{
					participant.setFullmessage(new TalbevelParseLinkMessageActivity(this.context)
					.ParseReferenceLinkMessage(participantDetail.get(5), false,false));
				}
				else
				{
					SpannableStringBuilder sb =new SpannableStringBuilder();
					sb.append("");
					participant.setFullmessage(sb);
				}
				participant.setMsgtype(participantDetail.get(6));
				participant.setMsgtimecreated(participantDetail.get(7));
				participant.setMsgis_sync(participantDetail.get(8));
				participant.setMsguseridfrom(participantDetail.get(9));
				participant.setMsgCount(participantDetail.get(10));
				
				participantList.add(participant);
				

			}

		}

	

		return participantList;
	}

	/**
	 * This function fetch the name of a participant or, if not found, of an admin
	 * @return Participant
	 */
	public ParticipantListDTO getBroadCastParticipantDetail(Context context,String participantId) {
		
		// Returned with no fields set when neither table has the id.
		ParticipantListDTO participantListDTO=new ParticipantListDTO();
		
		ArrayList<String> oneParticipantDetail=null;
		ArrayList<ArrayList<String>> participant=null;
		ArrayList<ArrayList<String>> participantAdmin=null;
		
		// The participant table is checked first; the admin table is queried only when that lookup
		// returns null or no rows.
		String query="SELECT first_name, last_name from participant where participant_server_id='"+escapeSql(participantId)+"'";
		String queryAdmin="SELECT first_name,last_name from participant_admin where participant_server_id='"+escapeSql(participantId)+"'";
			participant = ApplicationUtil.getInstance().selectListFromQuery(query, context);
				if(participant!=null&&participant.size()>0){
					oneParticipantDetail=new ArrayList<String>();
					for(int i=0;i<participant.get(0).size();i++){
						oneParticipantDetail.add(participant.get(0).get(i));
					}
					// The admin flag is carried as a third string entry, parsed back below. For
					// example, a participant row gives ["Ann", "Lee", "false"].
					oneParticipantDetail.add(String.valueOf(false));
				} else {
					
					participantAdmin = ApplicationUtil.getInstance().selectListFromQuery(queryAdmin, context);
				}
		// Runs only when the participant lookup found nothing and the admin lookup returned a row;
		// the flag entry becomes "true".
		if (participantAdmin != null && participantAdmin.size() > 0 && oneParticipantDetail==null) {
			
			oneParticipantDetail=new ArrayList<String>();
			
			for(int i=0;i<participantAdmin.get(0).size();i++)
			{
				oneParticipantDetail.add(participantAdmin.get(0).get(i));
			}
			oneParticipantDetail.add(String.valueOf(true));

		}
		
		if(oneParticipantDetail!=null)
		{
			participantListDTO.setFirstName(oneParticipantDetail.get(0));
			participantListDTO.setLastName(oneParticipantDetail.get(1));
			// Boolean.valueOf turns the stored "true" or "false" back into the flag.
			participantListDTO.setIsAdminFlag(Boolean.valueOf(oneParticipantDetail.get(2)));
		}
		

		return participantListDTO;
	}

	/*
	 * pinned messages of a module, optionally of one block, latest first;
	 * null when there are none
	 */
	public ArrayList<PinedSharedBean> getAllPinedMessage(String activity_id,String module_name,String blockName) {

			// Stays null unless rows are found, and the caller must check for that.
			String queryStringForPinMessage = null;
			ArrayList<ArrayList<String>> list = null;
			ArrayList<PinedSharedBean> pined_messages=null;
		
			// A null blockName means all blocks of the activity and module; otherwise only rows
			// with a matching block_id.
			if(blockName==null)
			{
				queryStringForPinMessage="Select message_server_id,pined_message_description,pined_by_server_id, timestamp , type from pined_message"
						+ " where parent_id='"+escapeSql(activity_id)+"' and mod_name ='"+escapeSql(module_name)+"'"
						+ " Order by timestamp DESC ";
			}
			else
			{
				queryStringForPinMessage="Select message_server_id,pined_message_description,pined_by_server_id, timestamp , type from pined_message"
						+ " where parent_id='"+escapeSql(activity_id)+"' and mod_name ='"+escapeSql(module_name)+"' and block_id = '"+escapeSql(blockName)+"'"
						+ " Order by timestamp DESC ";
			}

			list = ApplicationUtil.getInstance().selectListFromQuery(queryStringForPinMessage, context);

			if (list != null && list.size() > 0) {
				
				// The list is created only when at least one row exists.
				pined_messages=new ArrayList<PinedSharedBean>();
				
				for (int i = 0; i < list.size(); i++) {
					PinedSharedBean pinedMessage = new PinedSharedBean();

					// A null column leaves the bean's default for that field instead of setting
					// null.
					if (list.get(i).get(0) != null) {
						pinedMessage
								.setPinedMessageServerId(list.get(i).get(0));
					}
					if (list.get(i).get(1) != null) {
						pinedMessage.setPinedFullMessage(list.get(i).get(1));
					}
					if (list.get(i).get(2) != null) {
						pinedMessage.setPinedByMessageServerId(list.get(i).get(2));
					}

					if (list.get(i).get(3) != null) {
						pinedMessage.setPinedMessageTimeStamp(list.get(i).get(3));
					}
					
					if (list.get(i).get(4) != null) {
						pinedMessage.setPinedMessageType(list.get(i).get(4));
					}
					pined_messages.add(pinedMessage);
				}
			} 
			
			return pined_messages;

		}
	
	/**
	 * This function fetch the sponsors sorted by group, each group preceded
	 * by its name
	 * 
	 * @return Resopnsor ArrayList
	 */
	public ArrayList<Object> getAllResopnsorDetatil(Context context) {
		// Each row is [server_id, name, description, logo, website, groups].
		String query = "SELECT server_id,name,description,logo,website,groups from sponsor";
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		list = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		ArrayList<Object> grouplist = new ArrayList<Object>();
		if (list != null && list.size() > 0) {

			for (int i = 0; i < list.size(); i++) {
				
				grouplist.add(list.get(i));
			}
		}
		if(!grouplist.isEmpty()) {
			// Sorted by the groups column with String.compareTo, so the order is case-sensitive
			// and a null group would throw. Collections.sort is stable, so sponsors in the same
			// group keep their database order.
			Collections.sort(grouplist, new Comparator<Object>() { 
		        @Override
		        public int compare(Object listA, Object listB) {
		        	ArrayList<String>  sponsorA = (ArrayList<String>) listA;
		            ArrayList<String>  sponsorB = (ArrayList<String>) listB;
		            return sponsorA.get(5).compareTo(sponsorB.get(5));
		         }
		    });
			// A header string is inserted before the first sponsor of each new group. Sorted
			// groups A, A, B give ["A", row, row, "B", row], and callers tell headers from rows by
			// type. A group equal to the starting empty string gets no header.
			String group = "";
			ArrayList<Object> alphabetized = new ArrayList<Object>();
			for (Object lists: grouplist) {	
				ArrayList<String>  sponsor = (ArrayList<String>) lists;
				if (sponsor.get(5).equals(group))
				    alphabetized.add(sponsor);
				else {
					group = sponsor.get(5);
					alphabetized.add(sponsor.get(5));
					alphabetized.add(sponsor);
				}
			}
			// The result replaces the unsorted list; an empty list is returned unchanged.
			grouplist.clear();
			grouplist = alphabetized;
		}

		return grouplist;

	}

	/**
	 * This function fetch the full name of the current course
	 * 
	 * @return course name
	 */
	public String getBrdStrCourseName() {
		// Reads full_name of mCourseId through DBAdapter's queryFirstString, using the context
		// field.
		return DBAdapter.getInstance(context).queryFirstString("course", new String[]{"full_name"},
				" course_server_id='" + escapeSql(mCourseId) + "'");
	}

	/**
	 * This function fetch the number of courses
	 * 
	 * @return course count
	 */
	public int getCourseCount() {
		StringBuilder query = new StringBuilder();
		// Counts every row of the course table regardless of user; the count query yields one row.
		query.append("SELECT distinct count(*) FROM course;");
		return ApplicationUtil.getInstance().getCountDataFromQuery(query.toString(), context);
	}
	/**
	 * This function fetch the user's name, email and phone
	 * 
	 * @return user detail
	 */
	public ArrayList<String> getAllParticipantDetail(Context context) {
		// Only the first user row is returned, as that row's own list; null when the table is
		// empty.
		String query = "SELECT first_name,last_name,email,phone2 from user";
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		ArrayList<String> courselst = null;
		list = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		if (list != null && list.size() > 0) {

			courselst = list.get(0);
		}

		return courselst;

	}

	/**
	 * This function Update Course Status
	 * 
	 * @param contVal
	 * @return True/False
	 */
	public boolean updateCourseStatus(ContentValues contVal,String courseId) {
		boolean result=false;
		// Updates the current user's course_user row for this course; the where clause is passed
		// whole, with no selection arguments.
		int update_result =ApplicationUtil.getInstance().updateDataInDB("course_user", contVal,context,"course_server_id = '"+escapeSql(courseId)+"' AND user_id = '"+escapeSql(ApplicationUtil.userId)+"'",null);
		// As with updateCourse, zero updated rows still counts as success.
		if(update_result>=0)
		{
			result=true;
		}
		return result;
	}

	// students of a course, optionally filtered by group when offline
	
		public ArrayList<AttendanceRecord3> getStudentOnCourseGroup(
				Context context, String currentCourseId,String GroupId, boolean isOnline) throws Exception {
			// array list -all rows are saved
			ArrayList<AttendanceRecord3> participantList = new ArrayList<AttendanceRecord3>();
			// Rows come from DBAdapter.rawQueryList, which gets the args built below for the group
			// placeholder.
			ArrayList<ArrayList<String>> list = null;
			String query;
			String[] args = null;
			// Online ignores GroupId and lists all student-role participants of the course,
			// ordered by online type.
			if (isOnline) {
				query = "SELECT   p.participant_server_id ,p.first_name, p.last_name,  p.role, p.course_server_id,po.type, p.email from participant p"
						+ " left JOIN participant_online po ON (po.participant_id = p.participant_server_id ) "
						+ " where  ( p.course_server_id = '" + escapeSql(currentCourseId)
						+ "' OR  p.course_server_id  LIKE '%," + escapeSql(currentCourseId)
						+ ",%'  OR p.course_server_id" + "  LIKE '%,"
						+ escapeSql(currentCourseId) + "'  OR  p.course_server_id  LIKE '"
						+ escapeSql(currentCourseId) + ",%' )"
						+ " and p.participant_server_id !='"+ escapeSql(ApplicationUtil.userId) + "' and p.role LIKE '%student%'"
						+ " group by p.participant_server_id   order by  po.type desc";
			}
			else if(currentCourseId!=null && GroupId!=null && !GroupId.equals("0"))
			{
				// groups gets a leading comma so every entry starts with one, and the bound
				// argument ends with a pipe. For course 7, group 2 and groups "7|2|Red,9|4|Blue",
				// the text ",7|2|Red,9|4|Blue" contains ",7|2|", while "17|2|" or "7|21|" would
				// not match. This branch has no role filter in SQL; teachers are dropped further
				// down.
				query = "SELECT  p.participant_server_id ,p.first_name,p.last_name, p.role , p.course_server_id" +
						" FROM participant p " +
						" where  p.participant_server_id !='"+escapeSql(ApplicationUtil.userId.trim())+"'and ( p.course_server_id = '"+escapeSql(currentCourseId)+"'" +
						" OR p.course_server_id LIKE '%,"+escapeSql(currentCourseId)+",%' OR p.course_server_id  LIKE '%,"
						+ escapeSql(currentCourseId)+"' OR p.course_server_id LIKE '"+ escapeSql(currentCourseId)+ ",%') and instr(',' || groups, ?) > 0 " +
						" ORDER BY p.first_name COLLATE NOCASE ASC";
				// groups holds courseId|groupId|groupName entries, comma separated
				args = new String[]{"," + currentCourseId + "|" + GroupId + "|"};
			
			}
			else if(currentCourseId!=null && GroupId!=null && GroupId.equals("0") )
			{
				query = "SELECT   p.participant_server_id ,p.first_name, p.last_name,  p.role, p.course_server_id, p.email from participant p " +
						" where  ( p.course_server_id = '"+escapeSql(currentCourseId)+"' OR  p.course_server_id  LIKE '%,"
						+ escapeSql(currentCourseId)+",%'  OR p.course_server_id" + "  LIKE '%,"+ escapeSql(currentCourseId)+ "'  OR  p.course_server_id  LIKE '"
						+ escapeSql(currentCourseId)+ ",%' ) and p.participant_server_id !='"+escapeSql(ApplicationUtil.userId.trim())+"'" +
						" and p.role LIKE '%student%' and  instr(',' || groups, ?) = 0 group by p.participant_server_id " +
						" ORDER BY p.first_name COLLATE NOCASE ASC";
				// Group "0" selects students with no entry for this course. A NULL groups column
				// makes the instr test NULL, so such rows are excluded.
				args = new String[]{"," + currentCourseId + "|"};
			}
			else{
				    // Used when currentCourseId or GroupId is null: all student-role participants
				    // of the course with no group filter, and args stay null.
				    query = "SELECT   p.participant_server_id ,p.first_name, p.last_name,  p.role, p.course_server_id, p.email from participant p " +
							" where  ( p.course_server_id = '"+escapeSql(currentCourseId)+"' OR  p.course_server_id  LIKE '%,"
							+ escapeSql(currentCourseId)+",%'  OR p.course_server_id" + "  LIKE '%,"+ escapeSql(currentCourseId)+ "'  OR  p.course_server_id  LIKE '"
							+ escapeSql(currentCourseId)+ ",%' ) and p.participant_server_id !='"+escapeSql(ApplicationUtil.userId.trim())+"'" +
							" and p.role LIKE '%student%' group by p.participant_server_id " +
							" ORDER BY p.first_name COLLATE NOCASE ASC";
			} 
			// The placeholder in the group queries is bound from args rather than concatenated
			// into the SQL.
			list = DBAdapter.getInstance(context).rawQueryList(query, args);
			
			System.out.println("message query course vise is----"+query);
			Log.d("message query","" + query);

			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					ArrayList<String> participantDetail = list.get(i);
					AttendanceRecord3 participant = new AttendanceRecord3();
					participant.studentId = participantDetail.get(0);
					participant.firstName = participantDetail.get(1);
					participant.lastName = participantDetail.get(2);
					if (isOnline) {
						String userType = participantDetail.get(5);
					}
					// Same positional course-to-role alignment as the participant lists.
					String courseids = participantDetail.get(4);
					String[] courseId = courseids.split(",");
					String nameOfRole = participantDetail.get(3);
					String[] nameRole = nameOfRole.split(",");
					for (int k = 0; k < courseId.length; k++) {
						if (courseId[k].trim().equalsIgnoreCase(currentCourseId)) {
							if (nameRole[k]
									.equalsIgnoreCase("editingteacher"))
								participant.role="teacher";
							else
								participant.role=nameRole[k];
							break;
						}
					}
					// Teachers are excluded here. participant.role must have been set by the loop
					// above, or equals would throw.
					if (!participant.role.equals("teacher")) {
						participantList.add(participant);
					}
				}
			}

			return participantList;
		}

	/**
	 * This function fetch the user's role in a course
	 * 
	 * @return role
	 */
	public String getStudentRole(String courseId, Context context) {
		// The user's role in the course comes from course_user.user_role for the current user.
		String query = "SELECT user_role FROM course_user  where course_server_id='" + escapeSql(courseId) + "' AND user_id = '"
				+ escapeSql(ApplicationUtil.userId) + "'";
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		String role = null;
		if (list != null && list.size() > 0) {
			// With several rows the last one's role is returned; null when none.
			for (int i = 0; i < list.size(); i++) {
				role = list.get(i).get(0);
			}
		}
		return role;
	}
	  
	  
	  public String getAllCoursesNameOFChild(String memberUserId)
	  {
		  StringBuilder allCourseOfUser = new StringBuilder();
		  // Course names for the given member id, de-duplicated by DISTINCT and joined with
		  // commas.
		  String query = "Select distinct full_name from course WHERE user_id = '"+escapeSql(memberUserId)+"'";
		  ArrayList<ArrayList<String>> listResult = ApplicationUtil.getInstance()
					.selectListFromQuery(query,context);
		  if (listResult != null && listResult.size() > 0) {
			  for(int i=0 ;i<listResult.size();i++)
			  {
				  allCourseOfUser.append(listResult.get(i).get(0));
				  allCourseOfUser.append(",");
			  }
			  // Drops the trailing comma, so "Math,Art," becomes "Math,Art". The text stays empty
			  // when there are no rows.
			  if(allCourseOfUser.length()>1)
			  {
				  allCourseOfUser = new StringBuilder(allCourseOfUser.substring(0, allCourseOfUser.length()-1)) ;
			  }
		  }
		  return allCourseOfUser.toString();
	  }
	  
	  public Integer getAllCoursesProgressOFChild(String memberUserId)
	  {
		  int progress = 0;
		  // DISTINCT on progress merges equal values, so two courses both at "50%" count once.
		  String query = "Select distinct progress from course WHERE user_id = '"+escapeSql(memberUserId)+"'";
		  ArrayList<ArrayList<String>> listResult = ApplicationUtil.getInstance()
					.selectListFromQuery(query,context);
		  if (listResult != null && listResult.size() > 0) {
			  for(int i=0 ;i<listResult.size();i++)
			  {
				  // The percent sign is removed before parsing. Values "50%" and "70%" give a sum
				  // of 120, and any non-numeric text throws NumberFormatException.
				  progress = progress + Integer.parseInt(listResult.get(i).get(0).replace("%", ""));
			  }
			  
		  }
		  // Integer division truncates: 120 over 2 rows gives 60, and 100 over 3 rows gives 33.
		  // Skipping a zero sum also avoids touching listResult when it is null.
		  if(progress>0)
		  {
			  progress = progress/listResult.size() ;
		  }
		  return progress;
	  }
	  
	  /**
	     * reads the enrolled courses setting; the result is not used and an
	     * empty string is returned
	     * @return
	     */
	    public String getEnrolledCourseIdFromUserTable(){
	        // Reads the enrolled_courses setting from user_setting rows whose user_id differs from
	        // the current user.
	        ArrayList<ArrayList<String>> result = ApplicationUtil.getInstance().uploadListFromDB("user_setting", new String[]{"enrolled_courses"},
	                "user_id !='" + escapeSql(ApplicationUtil.userId) + "'", context);
	            try {
	                // Only JSONException is caught. An empty or null result makes the get calls
	                // throw before any parsing happens.
	                new JSONArray(result.get(0).get(0)).getJSONObject(0).getString("courses");
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
	        return  "";
	    }

	// students of a course for attendance

		public ArrayList<StudentAttendance> getParticipantAttendList(Context context, String currentCourseId,
				boolean isOnline) throws Exception {

			// array list -all rows are saved
			ArrayList<StudentAttendance> participantList = new ArrayList<StudentAttendance>();
			ArrayList<ArrayList<String>> list=null;
			String query;
			// Both queries keep only participants whose role text contains "student"; online ones
			// are ordered by online type, offline ones by first name.
			if(!isOnline){
				 query = "SELECT   p.participant_server_id ,p.first_name, p.last_name,  p.role, p.course_server_id, p.email from participant p " +
						" where  ( p.course_server_id = '"+escapeSql(currentCourseId)+"' OR  p.course_server_id  LIKE '%,"
						+ escapeSql(currentCourseId)+",%'  OR p.course_server_id"
						+ "  LIKE '%," + escapeSql(currentCourseId)+ "'  OR  p.course_server_id  LIKE '"
						+ escapeSql(currentCourseId)+ ",%' ) and p.participant_server_id !='"+escapeSql(ApplicationUtil.userId.trim())+"'" +
						" and role LIKE '%student%' group by p.participant_server_id  " +
						" order by  LOWER(p.first_name)";
			}else{
				 query = "SELECT   p.participant_server_id ,p.first_name, p.last_name,  p.role, p.course_server_id,po.type, p.email from participant p"
						+ " left JOIN participant_online po ON (po.participant_id = p.participant_server_id ) "
						+ " where  ( p.course_server_id = '"+escapeSql(currentCourseId)+"' OR  p.course_server_id  LIKE '%,"
						+ escapeSql(currentCourseId)+",%'  OR p.course_server_id"
						+ "  LIKE '%," + escapeSql(currentCourseId)+ "'  OR  p.course_server_id  LIKE '"
						+ escapeSql(currentCourseId)+ ",%' ) and p.participant_server_id !='"+escapeSql(ApplicationUtil.userId)+"' and role LIKE '%student%' group by p.participant_server_id  "
						+ " order by  po.type desc";
			}
			list = ApplicationUtil.getInstance().selectListFromQuery(query, context);
			
			System.out.println("message query course vise is----"+query);

			if (list != null && list.size() > 0) 
			{
				for (int i = 0; i < list.size(); i++)
				{				
					ArrayList<String> participantDetail = list.get(i);
					StudentAttendance participant = new StudentAttendance();
					// Only the student id and the participant's full comma-separated course list
					// are stored on the record, not currentCourseId alone.
					participant.studentUserId = participantDetail.get(0);
					String fisrtName = participantDetail.get(1);
					String lastName = participantDetail.get(2);
					participant.courseId= participantDetail.get(4);
					String email = participantDetail.get(5);
					// Every student starts with the same fixed status, empty reason and type
					// values set here.
					participant.attendanceStatus = "0";
					participant.reason = "";
					participant.attendanceType = "2";
					participantList.add(participant);
				}

			}

			return participantList;

		}

}
