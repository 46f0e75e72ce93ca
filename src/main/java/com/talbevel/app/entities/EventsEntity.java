/*
 * Builds the lists behind event, calendar, timetable and dashboard screens by running SQL against
 * a local database through ApplicationUtil helpers, mixing rows from the event, activities and
 * quiz tables. Each method assembles a SQL string, runs it with selectListFromQuery or
 * uploadListFromDB, and either returns the positional string rows or copies a few columns into
 * beans such as EventInfo or TimeTableEventBean. Queries run against the static context field, so
 * a Context must have been stored through the Context constructor before an instance method reads
 * it; methods that declare their own Context parameter use that one instead. Rows are scoped by
 * ApplicationUtil.userId or, in the parent and member variants, by
 * ApplicationUtil.currentMemberUserId, and string arguments are put into quoted literals after
 * escapeSqlText. One method also decrypts stored image files.
 */
package com.talbevel.app.entities;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.crypto.CryptoUtil;
import app.crypto.FileCrypto;
import com.talbevel.app.bean.BlockActivity;
import app.api.model.EmptyRequest;
import app.api.model.EventDetailDto;
import app.api.model.EventInfo;
import app.api.model.ResourceItem;
import app.lib.common.model.TimeTableEventBean;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;

import javax.crypto.Cipher;

import org.json.JSONObject;

public class EventsEntity {

	/**
	 * Static, so it is shared by every instance. The Context constructor overwrites it for all
	 * instances, and the no-argument and String constructors leave whatever value was stored last.
	 * Methods whose parameter list includes a Context shadow this field and never read it.
	 */
	public static Context context;

	/**
	 * The message argument is ignored. An instance built here behaves like one from the
	 * no-argument constructor and depends on context having been stored earlier by another
	 * instance.
	 */
	public EventsEntity(String message) {
	}

	public long endSavedDate;

	public EventsEntity() {
	}

	/**
	 * Besides building the instance, this replaces the shared static context, so every existing
	 * instance also switches to the new Context for its database calls.
	 */
	public EventsEntity(Context context) {
		EventsEntity.context = context;
	}

	/**
	 * Deletes matching rows from the event table through deleteRowInTable, passing the WHERE
	 * clause as text. The second argument is compared with the eventtype column and the first with
	 * the id column; both are escaped, and the user_id test uses ApplicationUtil.userId. Any
	 * exception from the helper propagates to the caller.
	 */
	public void deletePersonalEvent(String eventType, String event_server_id)
			throws Exception {
		ApplicationUtil.getInstance().deleteRowInTable(
				"event",
				" where eventtype='" + escapeSqlText(event_server_id) + "' and id='"
						+ escapeSqlText(eventType) + "' AND user_id ='"
						+ ApplicationUtil.userId + "'", context);
	}

	/**
	 * Returns rows for an event list between todatFromRange and todaysToRange, with courseServerId
	 * selecting the source: "-1" all courses, "-20" personal and local events, "-30" timetable
	 * events, any other value one course id. Event rows enter list first; activity and quiz rows
	 * are appended after them. Then all rows are sorted and late local events dropped. Every
	 * element is an ArrayList<String>; the list is typed as Object like the calendar variant,
	 * which mixes in header strings. Column sets differ by source, but each row has an index 2 and
	 * an index 4, and both are read.
	 */
	public ArrayList<Object> loadCustomEventList(long todatFromRange,
			long todaysToRange, String courseServerId)
			throws Exception {

		// list is the returned result. finalList gathers activity and quiz rows so that they can
		// be appended after the event rows once the branch has finished.
		ArrayList<Object> list = new ArrayList<Object>();
		ArrayList<ArrayList<String>> eventList = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> activityList = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> finalList = new ArrayList<ArrayList<String>>();

		// all courses
		if (courseServerId.equals("-1")) {

			String query1 = "", query2 = "";
			// Only the second half of query1 uses this value, keeping courses whose update_time is
			// nonzero and earlier than this instant.
			long current_time = ApplicationUtil.getCurrentUnixTime();

			// First half of a UNION: any non-timetable event whose timestart is at or after the
			// range start or whose timeend is at or after the range end. The left join keeps
			// events without a matching course, with null full_name and course_server_id. Index 2
			// is eventtype and index 4 is timestart in these rows.
			query1 = "SELECT  distinct e.name, e.description, e.eventtype,c.full_name , e.timestart, e.timeend,e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id "
			        + " from event e left join course c on c.course_server_id=e.courseid"
                    + " where  e.eventtype != 'timetable_event'"
					+ " and (e.timestart>=" + todatFromRange + "  OR e.timeend>="+ todaysToRange +")" ;

			// The second half needs a course_user row with visible_status above zero for the
			// current user and an event owned by that user. It lists timeend before timestart, so
			// index 4 holds timeend for these rows. UNION removes a row only when all eleven
			// values match another row, and the trailing ORDER BY applies to the combined result,
			// which is sorted again at the end of the method.
			query1 = query1 +  "  UNION "
					+ "SELECT distinct e.name, e.description, e.eventtype,c.full_name , e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id "
					+ "FROM event e left join course c on (c.course_server_id=e.courseid and e.eventtype != 'timetable_event') JOIN course_user cu "
					+ "ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '"
					+ ApplicationUtil.userId
					+ "') where  (timeend >="
					+ todatFromRange
					+ "   AND c.update_time <'"
					+ current_time
					+ "' AND c.update_time !='0' and  e.user_id ='"
					+ ApplicationUtil.userId
					+ "') ORDER BY e.timeend DESC";

			// Chooses the activity query. When checkApplicationPackage is true and BUILD_CONFIG is
			// 1, the course_user join has no visible_status test and available_from is compared
			// with the range start; the other package variant tests visible_status and compares
			// available_from with the range end. Both package variants exclude rows whose
			// edit_or_delete is 'D' and return twelve columns, with available_till at index 4 and
			// course_server_id last.
			if (ApplicationUtil.checkApplicationPackage(context)) {

			    if (ApplicationConstantBase.BUILD_CONFIG == 1) {

			        query2 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                            + " a.available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag , c.course_server_id FROM activities a "
                            + " join activities_users au ON(au.server_id = a.server_id and au.mod_name=a.mod_name)"
                            + " join topic t ON a.topic_server_id= t.topic_server_id"
                            + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.course_server_id = c.course_server_id AND cu.user_id =  '"
                            + ApplicationUtil.userId
                            + "') where(  a.available_till >= '"
                            + todatFromRange
                            + "' and a.available_from <= '"
                            + todatFromRange
                            + "' AND c.update_time !='0' AND a.visible !='0' AND au.user_id =  '"
                            + ApplicationUtil.userId
                            + "' and a.edit_or_delete!= 'D')ORDER BY a.available_from DESC";
                } else {

                    query2 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                            + " a.available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag , c.course_server_id FROM activities a "
                            + " join activities_users au ON(au.server_id = a.server_id and au.mod_name=a.mod_name)"
                            + " join topic t ON a.topic_server_id= t.topic_server_id"
                            + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.visible_status "
                            + "> 0 AND cu.course_server_id = c.course_server_id AND cu.user_id =  '"
                            + ApplicationUtil.userId
                            + "')"
                            + " where(  a.available_till >= '"
                            + todatFromRange
                            + "' and a.available_from <= '"
                            + todaysToRange
                            + "' AND c.update_time !='0' AND a.visible !='0' AND au.user_id =  '"
                            + ApplicationUtil.userId
                            + "' and a.edit_or_delete!= 'D')ORDER BY a.available_from DESC";
                }

			} else {

				// Non-package variant returning twenty-six columns: lock, config, grade,
				// submission and marks data are added, and the grade, submission, marks and lock
				// tables are left-joined, so an activity without those rows still appears with
				// nulls there. activities_config is an inner join, so an activity needs a config
				// row. Index 4 is still available_till.
				query2 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till,"
						+ " a.available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag, au.is_submit,"
						+ "loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,"
						+ "sub.submit_id,c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks,sub.status FROM activities a join activities_users au ON(au.server_id = a.server_id and au.mod_name=a.mod_name)"
						+ " join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name=a.mod_name)"
						+ " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name )"
                        + " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)"
                        + " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) "
						+ " left Join lock_module loc on(a.server_id =loc.lock_server_id  and a.mod_name = loc.module_name ) "
						+ " join topic t ON a.topic_server_id= t.topic_server_id"
						+ " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.visible_status "
						+ "> 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '"
						+ ApplicationUtil.userId
						+ "')"
						+ " where(  a.available_till >= "
						+ todatFromRange
						+ " and a.available_from <= '"
						+ todaysToRange
						+ "' AND c.update_time !='0' AND a.visible !='0' AND au.user_id = '"
						+ ApplicationUtil.userId
						+ "'  )ORDER BY a.available_from DESC";

			}

			// Quiz rows come from quiz joined to quiz_user for the current user, with lock_module
			// matched on module_name 'quiz'. The first package variant and the non-package variant
			// bound available_from by the range start, while the second package variant bounds it
			// by the range end. Every variant returns fifteen columns with available_till at index
			// 4, the same position the activity rows use for the later sort.
			String query3 = "";
            if (ApplicationUtil.checkApplicationPackage(context)) {
                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    query3 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                            + " a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id, a.resubmitflag, a.display_feedback,"
                            + "loc.module_name, loc.is_access, loc.lock_message FROM quiz a join quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id)"
                            + " left Join lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  ) "
                            + " join topic t ON a.topic_id= t.topic_server_id"
                            + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.course_server_id = c.course_server_id"
                            + " AND cu.user_id = '" + ApplicationUtil.userId + "' ) where(  a.available_till >= " + todatFromRange
                            + " and a.available_from <= '" + todatFromRange + "' AND a.visible !='0' AND c.update_time !='0'"
                            + " AND qu.user_id = '" + ApplicationUtil.userId + "'"
                            + "and a.edit_or_delete!= 'D' )ORDER BY a.available_till DESC";
                } else {
                    query3 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                            + " a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id, a.resubmitflag, a.display_feedback,"
                            + "loc.module_name, loc.is_access, loc.lock_message FROM quiz a join quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id)"
                            + " left Join lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  ) "
                            + " join topic t ON a.topic_id= t.topic_server_id"
                            + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.visible_status "
                            + "> 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "' ) "
                            + "where(  a.available_till >= " + todatFromRange  + " and a.available_from <= '" + todaysToRange + "'"
                            + " AND a.visible !='0' AND c.update_time !='0' AND qu.user_id = '" + ApplicationUtil.userId + "'"
                            + "and a.edit_or_delete!= 'D' )"
                            + "ORDER BY a.available_till DESC";
                }
            } else {
                query3 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                        + " a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id, a.resubmitflag, a.display_feedback,"
                        + "loc.module_name, loc.is_access, loc.lock_message FROM quiz a join quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id)"
                        + " left Join lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  ) "
                        + " join topic t ON a.topic_id= t.topic_server_id"
                        + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.visible_status > 0"
                        + " AND cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "' ) where(  a.available_till >= "
                        + todatFromRange  + " and a.available_from <= '"+ todatFromRange +"' AND a.visible !='0' AND c.update_time !='0' AND qu.user_id"
                        + " = '"+ ApplicationUtil.userId +"' )"+ "ORDER BY a.available_till DESC";
            }

			activityList = ApplicationUtil.getInstance().selectListFromQuery(query2, context);
			// Activity and quiz queries run before the event query; their rows wait in finalList
			// and are appended after the event rows near the end of the method.
			ArrayList<ArrayList<String>> quizList = ApplicationUtil.getInstance().selectListFromQuery(query3, context);

			// A null or empty activity result only prints a message; quizzes are still added, so
			// finalList can hold quiz rows alone.
			if ((activityList != null) && (!activityList.isEmpty())) {

				for (int i = 0; i < activityList.size(); i++) {
					finalList.add(activityList.get(i));
				}

			} else {
				System.out.println("activity list is empty");
			}

			if (quizList != null) {

				for (int i = 0; i < quizList.size(); i++) {
					finalList.add(quizList.get(i));
				}
			}

			// Event rows go straight into list, so before sorting they precede activity and quiz
			// rows. A null result from the helper adds nothing.
			eventList = ApplicationUtil.getInstance().selectListFromQuery(query1, context);

			if (eventList != null) {

				for (int i = 0; i < eventList.size(); i++) {
					list.add(eventList.get(i));

				}
			}

		}

		// personal and local events
		else if (courseServerId.equals("-20")) {

			String query1 = "";

			// Personal branch reads only the event table, so index 3 is the raw courseid rather
			// than a course name. It keeps the user's 'user' and 'local' events that end at or
			// after the range start and that also start at or after the range start or end at or
			// after the range end. No activity or quiz rows are added.
			query1 = "SELECT distinct e.name, e.description, e.eventtype, e.courseid, e.timestart, e.timeend, e.id,e.calender_uri,e.event_server_id,e.event_location FROM event e "
                    + " where  (e.eventtype != 'timetable_event') and (e.timestart>=" + todatFromRange + "  OR e.timeend>="+ todaysToRange
                    + ") and (e.eventtype = 'user' or e.eventtype = 'local') and (timeend >= " + todatFromRange + ")"
					+ "  AND e.user_id ='" + ApplicationUtil.userId
					+ "' ORDER BY e.timeend DESC";

			eventList = ApplicationUtil.getInstance().selectListFromQuery(query1, context);

			if (eventList != null) {

				for (int i = 0; i < eventList.size(); i++) {
					list.add(eventList.get(i));
				}
			}
		}
		// timetable events
		else if (courseServerId.equalsIgnoreCase("-30")) {

			// Timetable branch: the user's timetable_event rows starting at or after the range
			// start or ending at or after the range end, with timestart at index 4. The left join
			// keeps events without a course row. finalList stays empty here.
			String query1 = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timestart, e.timeend, e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id FROM event e "
                    + "left join course c ON e.courseid= c.course_server_id" + "  where  (e.eventtype = 'timetable_event') and (e.timestart>="
                    + todatFromRange + "  OR e.timeend>=" + todaysToRange + ")"+ "  AND e.user_id ='" + ApplicationUtil.userId + "' ORDER BY e.timeend DESC" ;

			eventList = ApplicationUtil.getInstance().selectListFromQuery(query1, context);

			if (eventList != null) {

				for (int i = 0; i < eventList.size(); i++) {
					list.add(eventList.get(i));
				}
			}
		}
		// a single course
		else {
			String query1 = "", query2 = "";

			// Single-course branch: the inner join to course drops events whose courseid has no
			// course row, and the left join to training_data adds four columns at indexes 10 to
			// 13, null when no training row matches. Index 4 is timestart.
			query1 = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timestart, e.timeend, e.id,e.calender_uri,e.event_server_id,e.event_location,td.training_server_id,td.training_course_id,td.topic_id,td.block_id"
                    + " FROM event e left join training_data td ON e.courseid=td.training_course_id join course c ON e.courseid= c.course_server_id where (e.eventtype != 'timetable_event')"
					+ " and (c.course_server_id='" + escapeSqlText(courseServerId)
					+ "' and (e.timestart>="+ todatFromRange + "  OR e.timeend>=" + todaysToRange + ") AND e.user_id ='"
					+ ApplicationUtil.userId + "')" + "ORDER BY e.timeend DESC";

            // Both package variants produce the same query text: activities of the course whose
            // available_till is at or after the range start, with no upper bound and no
            // activities_users or course_user join. Twelve columns, as in the all-courses package
            // variants.
            if (ApplicationUtil.checkApplicationPackage(context)) {
               if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                   query2 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a" +
                           ".available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag , c.course_server_id FROM activities a  join topic t ON a.topic_server_id= t.topic_server_id AND " +
                           "t.visible !='0'" + " join course c ON c.course_server_id =t.course_server_id  where ( c.course_server_id ='"
                           + escapeSqlText(courseServerId) + "' and a.available_till >= '" + todatFromRange + "'"
                           + "  AND a.visible !='0')ORDER BY a.available_till DESC";
               } else {

                   query2 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a"
                           + ".available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag , c.course_server_id FROM activities a  join topic t ON a.topic_server_id= t.topic_server_id AND "
                           + "t.visible !='0'" + " join course c ON c.course_server_id =t.course_server_id  where ( c.course_server_id ='"
                           + escapeSqlText(courseServerId) + "' and a.available_till >= '" + todatFromRange + "'"
                           + "  AND a.visible !='0')ORDER BY a.available_till DESC";
               }
            } else {

            	// Non-package variant with the same twenty-six columns as the all-courses branch,
            	// restricted to this course and to activities whose available_till is at or after
            	// the range start.
            	query2 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till,"
						+ " a.available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag, au.is_submit, loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,"
						+ "sub.submit_id,c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks,sub.status "
                        + " FROM activities a join activities_users au ON (au.server_id = a.server_id and au.mod_name = a.mod_name)"
                        + " join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
                        + " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name)"
                        + " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)"
                        + " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) "
                        + " left Join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name) "
                        + " join topic t ON a.topic_server_id= t.topic_server_id"
                        + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id "
                        + " where ( c.course_server_id ='" + escapeSqlText(courseServerId)  + "' and a.available_till >= "
                        + todatFromRange +" AND a.visible !='0')ORDER BY a.available_till DESC";
            }

			// Quizzes of the course whose available_till is at or after the range start, with no
			// quiz_user join; the lock left join keeps quizzes that have no lock row.
			String query3 ="SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                    + " a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id, a.resubmitflag, a.display_feedback, loc.module_name, loc.is_access, loc.lock_message "
                    + " FROM quiz a left join lock_module loc on(a.quiz_server_id = loc.lock_server_id and loc.module_name = 'quiz'  ) "
                    + "  join topic t ON a.topic_id= t.topic_server_id"
                    + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id "
                    + " where ( c.course_server_id ='" + escapeSqlText(courseServerId) + "' AND a.visible !='0' and a.available_till >= " + todatFromRange
			        + " )ORDER BY a.available_till DESC";

			activityList = ApplicationUtil.getInstance().selectListFromQuery(query2, context);
			ArrayList<ArrayList<String>> quizList = ApplicationUtil.getInstance().selectListFromQuery(query3, context);

			if (activityList != null && !activityList.isEmpty()) {

				for (int i = 0; i < activityList.size(); i++) {
					finalList.add(activityList.get(i));
				}
			} else {
				System.out.println("activity list is empty");
			}

			if (quizList != null) {

				for (int i = 0; i < quizList.size(); i++) {
					finalList.add(quizList.get(i));
				}
			}

			// Event rows again go into list before the activity and quiz rows from finalList.
			eventList = ApplicationUtil.getInstance().selectListFromQuery(query1, context);

			if (eventList != null) {

				for (int i = 0; i < eventList.size(); i++) {
					list.add(eventList.get(i));

				}
			}

		}

		// Appends activity and quiz rows after the event rows. The print inside the loop reports
		// the running size on each pass.
		if (!finalList.isEmpty()) {

			for (int i = 0; i < finalList.size(); i++) {
				list.add(finalList.get(i));

				System.out.println("event selected total is in if PRINT SIZE OF LIST ALL"
						+ list.size());
			}

		} else {
			System.out.println("activity list is empty");
		}

		// sort by the value at index 4 and drop local events starting after the range end
		if (!list.isEmpty()) {

			// Rows are copied out, sorted and written back. The comparator compares index 4 with
			// String.compareTo, so the order is by characters; for numeric strings of equal length
			// this matches numeric order, e.g. '1700000000' before '1700086400'. Arrays.sort on
			// objects is stable, so rows with equal keys keep their merged order of events, then
			// activities, then quizzes.
			Object[] objArray = list.toArray();
			Arrays.sort(objArray, new Comparator<Object>() {
				public int compare(Object obj1, Object obj2) {
					ArrayList<String> first = (ArrayList<String>) obj1;
					ArrayList<String> second = (ArrayList<String>) obj2;
					return first.get(4).compareTo(second.get(4));
				}
			});


			// list is cleared only after toArray has copied its rows, so the sorted array is the
			// only remaining holder of the data while the filter refills the list.
			list.clear();
			for (Object objectValue : objArray) {

				ArrayList<String> eventRow = (ArrayList<String>) objectValue;
				// A row whose index 2 is "local" is kept only when its index-4 value is at or
				// before todaysToRange; with todaysToRange 1700086400, a local row holding
				// 1700090000 is dropped and one holding 1700080000 stays. Long.parseLong throws on
				// a non-numeric value there, ending the method with that exception. All other rows
				// are kept.
				if(eventRow.get(2).equals("local")){
					if(todaysToRange >= Long.parseLong(eventRow.get(4))){
						list.add(objectValue);
					}
				}else {
					list.add(objectValue);
				}
			}

		}

		return list;

	}


    /**
     * Calendar counterpart of loadCustomEventList. It understands "-1" and "-20"; any other value,
     * including "-30", is treated as a course id. Windows are closed ranges: events by timeend,
     * activities by available_till and quizzes by available_from, each between todatFromRange and
     * todaysToRange. After sorting it returns a mixed list where a date string precedes the first
     * row of each run of rows sharing that string, and it applies no local-event filter.
     */
    public ArrayList<Object> loadCustomEventListCalender(long todatFromRange,
                                               long todaysToRange, String courseServerId)
            throws Exception {

        ArrayList<Object> list = new ArrayList<Object>();
        ArrayList<ArrayList<String>> eventList = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<String>> activityList = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<String>> finalList = new ArrayList<ArrayList<String>>();

        // all courses
        if (courseServerId.equals("-1")) {

            String query1 = "", query2 = "";
            // Shared by query1, query2 and query3 in this branch, which all keep courses whose
            // update_time is nonzero and before this instant.
            long current_time = ApplicationUtil.getCurrentUnixTime();
            // First half: the user's events whose courseid IS 0 and whose timeend lies inside the
            // window. Second half: events of courses where the user has a visible enrolment and
            // the course update_time passes the test above. Both list timeend before timestart, so
            // index 4 is timeend, and both add training_data columns at indexes 10 to 13 with
            // course_server_id at index 14.
            query1 = " SELECT   distinct e.name, e.description, e.eventtype,c.full_name , e.timeend, e.timestart,e.id,"
                    + "e.calender_uri,e.event_server_id, e.event_location,td.training_server_id,td.training_course_id,td.topic_id,td.block_id,c.course_server_id "
                    + "from event e left join course c on c.course_server_id=e.courseid left join training_data td ON"
                    + " e.courseid=td.training_course_id where courseid IS 0 AND e.timeend >= "
                    + todatFromRange + " and  e.timeend <=" + todaysToRange
                    + " AND e.user_id ='" + ApplicationUtil.userId + "' UNION "
                    + "SELECT distinct e.name, e.description, e.eventtype,c.full_name , e.timeend, e.timestart, e.id,e.calender_uri,"
                    + "e.event_server_id,e.event_location,td.training_server_id,td.training_course_id,td.topic_id,td.block_id,c.course_server_id FROM event e left join course c on c.course_server_id=e.courseid JOIN course_user cu ON "
                    + "(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id"
                    + " AND cu.user_id = '" + ApplicationUtil.userId + "') "
                    + "left join training_data td ON e.courseid=td.training_course_id  where (timeend >= "
                    + todatFromRange + " and  timeend <=" + todaysToRange
                    + " AND c.update_time <'" + current_time
                    + "' AND c.update_time !='0' and  e.user_id ='" + ApplicationUtil.userId
                    + "')ORDER BY e.timeend DESC";

            // Package variants differ only in the course_user visible_status test and return
            // twenty-one columns, with marks from a left join. The non-package variant adds grade
            // and submission columns for twenty-six. Every variant keeps activities whose
            // available_till lies inside the window.
            if (ApplicationUtil.checkApplicationPackage(context)) {

                 if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                     query2 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                             + " a.available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag, au.is_submit,"
                             + "loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks"
                             + " FROM activities a join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name)"
                             + " join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
                             + " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) "
                             + " left Join lock_module loc on(a.server_id =loc.lock_server_id "
                             + " and a.mod_name = loc.module_name )  join topic t ON a.topic_server_id= t.topic_server_id"
                             + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON"
                             + "(cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId
                             + "') "
                             + "where(  a.available_till >= " + todatFromRange + " and a.available_till <= "
                             + todaysToRange + " AND c.update_time <'" + current_time
                             + "' AND c.update_time !='0' AND a.visible !='0' AND au.user_id = '"
                             + ApplicationUtil.userId + "'  " + ")ORDER BY a.available_from DESC";
                } else {

                     query2 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                             + " a.available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag, au.is_submit,"
                             + "loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks"
                             + " FROM activities a join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name)"
                             + " join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
                             + " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) "
                             + " left Join lock_module loc on(a.server_id =loc.lock_server_id "
                             + " and a.mod_name = loc.module_name )  join topic t ON a.topic_server_id= t.topic_server_id"
                             + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON"
                             + "(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId
                             + "') "
                             + "where(  a.available_till >= " + todatFromRange + " and a.available_till <= "
                             + todaysToRange + " AND c.update_time <'" + current_time
                             + "' AND c.update_time !='0' AND a.visible !='0' AND au.user_id = '"
                             + ApplicationUtil.userId + "'  " + ")ORDER BY a.available_from DESC";
                 }
            } else {
                query2 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                        + " a.available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag, au.is_submit,loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,"
                        + "sub.submit_id,c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks,sub.status "
                        + " FROM activities a join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name)"
                        + " join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
                        + " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name )"
                        + " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)"
                        + " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) "
                        + " left Join lock_module loc on(a.server_id =loc.lock_server_id  and a.mod_name = loc.module_name ) "
                        + " join topic t ON a.topic_server_id= t.topic_server_id"
                        + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.visible_status "
                        + "> 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '"+ApplicationUtil.userId+"')"
                        + " where(  a.available_till >= "+todatFromRange
                        + " and a.available_till <= " + todaysToRange + " AND c.update_time <'" + current_time
                        + "' AND c.update_time !='0' AND a.visible !='0' AND au.user_id = '"+ApplicationUtil.userId+"'  )ORDER BY a.available_from DESC";

            }

            String query3 = "";
            // The quiz query is chosen by one combined test, so a non-package run shares the
            // variant that has the visible_status test. Quizzes are kept when available_from lies
            // inside the window, but index 4 still holds available_till, so the sort and the date
            // headers place a quiz by available_till.
            if (ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1) {

                query3 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                        + " a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id, a.resubmitflag, a.display_feedback,"
                        + "loc.module_name, loc.is_access, loc.lock_message FROM quiz a join quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id)"
                        + " left Join lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  ) "
                        + " join topic t ON a.topic_id= t.topic_server_id"
                        + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.course_server_id = c.course_server_id"
                        + " AND cu.user_id = '"
                        + ApplicationUtil.userId + "' ) where(  a.available_from >= " + todatFromRange + " and a.available_from <= "
                        + todaysToRange + " AND a.visible !='0' AND c.update_time <'"
                        + current_time + "' AND c.update_time !='0' AND qu.user_id = '" + ApplicationUtil.userId
                        + "' )ORDER BY a.available_from DESC";
            } else {

                query3 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                        + " a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id, a.resubmitflag, a.display_feedback,"
                        + "loc.module_name, loc.is_access, loc.lock_message FROM quiz a join quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id)"
                        + " left Join lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  ) "
                        + " join topic t ON a.topic_id= t.topic_server_id"
                        + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.visible_status"
                        + " > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '"
                        + ApplicationUtil.userId + "' ) where(  a.available_from >= " + todatFromRange + " and a.available_from <= "
                        + todaysToRange + " AND a.visible !='0' AND c.update_time <'"
                        + current_time + "' AND c.update_time !='0' AND qu.user_id = '" + ApplicationUtil.userId
                	    + "' )ORDER BY a.available_from DESC";
            }

            // The activity and quiz results wait in finalList and are appended after the event
            // rows, which are added first just below.
            activityList = ApplicationUtil.getInstance().selectListFromQuery(query2,
                    context);
            ArrayList<ArrayList<String>> quizList = ApplicationUtil.getInstance().selectListFromQuery(query3, context);

            if (activityList != null && !activityList.isEmpty()) {

                for (int i = 0; i < activityList.size(); i++) {
                    finalList.add(activityList.get(i));
                }
            } else {
                System.out.println("activity list is empty");
            }

            if (quizList != null) {

                for (int i = 0; i < quizList.size(); i++) {
                    finalList.add(quizList.get(i));
                }
            }

            // Event rows are added to list before the activity and quiz rows.
            eventList = ApplicationUtil.getInstance().selectListFromQuery(query1, context);

            if (eventList != null) {

                for (int i = 0; i < eventList.size(); i++) {
                    list.add(eventList.get(i));

                }
            }

        }

        // personal and local events
        else if (courseServerId.equals("-20")) {

            String query1 = "";

            // Personal branch: the user's 'user' and 'local' events whose timeend lies inside the
            // window. Index 3 is the raw courseid and index 4 is timeend; there is no course join.
            query1 = "SELECT distinct e.name, e.description, e.eventtype, e.courseid, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.event_location FROM "
                    + "event e where (e.eventtype = 'user' or e.eventtype = 'local') "
                    + "and (timeend >= " + todatFromRange + " and  timeend <=" + todaysToRange + ")"
                    + " AND e.user_id ='" + ApplicationUtil.userId + "' ORDER BY e.timeend DESC";

            System.out.println("query event in tab query courseID----? " + courseServerId + " and query");
            System.out.println("query1 in event tab is----> " + query1);
            eventList = ApplicationUtil.getInstance().selectListFromQuery(query1, context);

            if (eventList != null) {

                for (int i = 0; i < eventList.size(); i++) {
                    list.add(eventList.get(i));

                }
            }
        }

        // a single course
        else {
            String query1 = "", query2 = "";

            // Single course: the user's events for that course ending inside the window. The inner
            // join to course drops events without a course row, and training_data adds four
            // columns at indexes 10 to 13.
            query1 = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart, e.id,"
                    + "e.calender_uri,e.event_server_id, e.event_location,td.training_server_id,td.training_course_id,td.topic_id,td.block_id"
                    + " FROM event e left join training_data td ON e.courseid=td.training_course_id join course c ON e.courseid= c.course_server_id where ("
                    + "c.course_server_id='"
                    + escapeSqlText(courseServerId) + "' and timeend >= " + todatFromRange + " and  timeend <=" + todaysToRange
                    + " AND e.user_id ='" + ApplicationUtil.userId + "')" + "ORDER BY e.timeend DESC";

            // Package builds use one variant here with no BUILD_CONFIG split. It returns eighteen
            // columns ending with course_server_id; the non-package variant returns twenty-six
            // with grade, submission and marks data.
            if (ApplicationUtil.checkApplicationPackage(context)) {

                query2 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a"
                        + ".available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag, au.is_submit, loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, c.course_server_id FROM activities "
                        + "a"
                        + " join activities_users au ON (au.server_id = a.server_id and au.mod_name = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
                        + " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) "
                        + " left Join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name)   "
                        + "join topic t ON a.topic_server_id= t.topic_server_id " + "AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id "
                        + " where ( c.course_server_id ='"
                        + escapeSqlText(courseServerId) + "' and a.available_till >= " + todatFromRange + " and a.available_till <= "
                        + todaysToRange + " AND a.visible !='0')ORDER BY a.available_till DESC";
            } else {
                query2 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a"
                        + ".available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag, au.is_submit, loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,"
                        + "sub.submit_id,c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks,sub.status "
                        + " FROM activities a join activities_users au ON (au.server_id = a.server_id and au.mod_name = a.mod_name)"
                        + " join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
                        + " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name)"
                        + " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)"
                        + " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) "
                        + " left Join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name)   "
                        + "join topic t ON a.topic_server_id= t.topic_server_id " + "AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id "
                        + " where ( c.course_server_id ='"
                        + escapeSqlText(courseServerId) + "' and a.available_till >= " + todatFromRange + " and a.available_till <= "
                        + todaysToRange + " AND a.visible !='0')ORDER BY a.available_till DESC";

			}

            // Quizzes of the course that open inside the window. As in the all-courses branch,
            // index 4 is available_till, so sorting and headers use that column.
            String query3 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                    + " a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id, a.resubmitflag, a.display_feedback,"
                    + " loc.module_name, loc.is_access, loc.lock_message "
                    + " FROM quiz a left join lock_module loc on(a.quiz_server_id = loc.lock_server_id and loc.module_name = 'quiz'  ) "
                    + "  join topic t ON a.topic_id= t.topic_server_id"
                    + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id "
                    + " where ( c.course_server_id ='" + escapeSqlText(courseServerId) + "' AND a.visible !='0' and a.available_from >= " + todatFromRange + " and"
                    + " a.available_from <= "+ todaysToRange + ")ORDER BY a.available_till DESC";

            activityList = ApplicationUtil.getInstance().selectListFromQuery(query2,
                    context);
            ArrayList<ArrayList<String>> quizList = ApplicationUtil.getInstance().selectListFromQuery(query3, context);

            if (activityList != null && !activityList.isEmpty()) {

                for (int i = 0; i < activityList.size(); i++) {
                    finalList.add(activityList.get(i));
                }
            } else {
                System.out.println("activity list is empty");
            }

            if (quizList != null) {

                for (int i = 0; i < quizList.size(); i++) {
                    finalList.add(quizList.get(i));
                }
            }

            eventList = ApplicationUtil.getInstance().selectListFromQuery(query1, context);

            if (eventList != null) {

                for (int i = 0; i < eventList.size(); i++) {
                    list.add(eventList.get(i));

                }
            }

        }

        if (!finalList.isEmpty()) {

            for (int i = 0; i < finalList.size(); i++) {
                list.add(finalList.get(i));

                System.out.println("event selected total is in if PRINT SIZE OF LIST ALL"
                        + list.size());
            }
        } else {
            System.out.println("activity list is empty");
        }

        // sort by the value at index 4 and put a date header before each new day
        if (!list.isEmpty()) {

            // Same text comparison of index 4 as in loadCustomEventList. Here index 4 is timeend
            // for event rows and available_till for activity and quiz rows.
            Object[] objArray = list.toArray();
            Arrays.sort(objArray, new Comparator<Object>() {
                public int compare(Object obj1, Object obj2) {
                    ArrayList<String> first = (ArrayList<String>) obj1;
                    ArrayList<String> second = (ArrayList<String>) obj2;
                    return first.get(4).compareTo(second.get(4));
                }
            });


            list.clear();

            // Holds the date string of the previous row; a header is written whenever the current
            // row's string differs. Example: sorted rows on day A, day A, day B give header A,
            // row, row, header B, row. The list then mixes String headers and ArrayList rows, so
            // callers must check each element's type.
            String lastEntryDate="";
            for (Object objectValue : objArray) {
                ArrayList<String> eventRow = (ArrayList<String>) objectValue;
                // Long.parseLong throws on a non-numeric index-4 value, ending the method with
                // that exception.
                long timeperiod=Long.parseLong(eventRow.get(4));
                // The header text is whatever ApplicationUtil.getDateString returns for the
                // timestamp; two rows share a header only when that text is identical.
                String newDate= ApplicationUtil.getDateString(timeperiod);
                if(newDate.equals(lastEntryDate)){
                    list.add(objectValue);
                }else{
                    list.add(newDate);
                    list.add(objectValue);
                    lastEntryDate=newDate;
                }
            }

        }

        return list;

    }



	/**
	 * Returns the full month name formatted with pattern MMMM in the default locale, such as
	 * "January" for month 0 in an English locale. month is a zero-based Calendar month. Calendar
	 * is lenient by default, so out-of-range values roll over: month 12 gives January of the
	 * following year, and day 31 with month 1 rolls into March.
	 */
	public String getMonthForInt(int month, int year, int date) {
		Calendar cal = Calendar.getInstance();
		cal.set(year, month, date);

		java.util.Date dt = new java.util.Date(cal.getTimeInMillis());
		SimpleDateFormat df = new SimpleDateFormat("MMMM");
		return df.format(dt);

	}

	/**
	 * Parent counterpart of loadCustomEventList: same branches, sort and local-event filter, but
	 * user filters use ApplicationUtil.currentMemberUserId. The non-package activity and quiz
	 * queries add extra member tests, described at those queries.
	 */
	public ArrayList<Object> loadParentCustomEventList(long todatFromRange,
			long todaysToRange, String courseServerId) throws Exception  {

		ArrayList<Object> list = new ArrayList<Object>();
		ArrayList<ArrayList<String>> eventList = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> activityList = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> finalList = new ArrayList<ArrayList<String>>();

		// all courses
		if (courseServerId.equals("-1")) {

			String query1 = "", query2 = "";
			long current_time = ApplicationUtil.getCurrentUnixTime();
			query1 = "SELECT  distinct e.name, e.description, e.eventtype,c.full_name , e.timestart, e.timeend,e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id "
			        + " from event e left join course c on c.course_server_id=e.courseid"
                    + " where  e.eventtype != 'timetable_event'"
					+ " and (e.timestart>=" + todatFromRange + "  OR e.timeend>="+ todaysToRange +")" ;

			// As in loadCustomEventList, the second half lists timeend at index 4, needs a visible
			// enrolment of the member, and requires the event to belong to the member.
			query1 = query1 +  "  UNION "
					+ "SELECT distinct e.name, e.description, e.eventtype,c.full_name , e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id "
					+ "FROM event e left join course c on (c.course_server_id=e.courseid and e.eventtype != 'timetable_event') JOIN course_user cu "
					+ "ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '"
					+ ApplicationUtil.currentMemberUserId
					+ "') where  (timeend >="
					+ todatFromRange
					+ "   AND c.update_time <'"
					+ current_time
					+ "' AND c.update_time !='0' and  e.user_id ='"
					+ ApplicationUtil.currentMemberUserId
					+ "') ORDER BY e.timeend DESC";


			query2 = "";
			// Variants follow the same rules as in loadCustomEventList: the BUILD_CONFIG 1 package
			// variant omits the visible_status test and bounds available_from by the range start,
			// the other package variant bounds it by the range end.
			if (ApplicationUtil.checkApplicationPackage(context)) {

                if (ApplicationConstantBase.BUILD_CONFIG == 1) {

                    query2 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                            + " a.available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag , c.course_server_id FROM activities a "
                            + " join activities_users au ON(au.server_id = a.server_id and au.mod_name=a.mod_name)"
                            + " join topic t ON a.topic_server_id= t.topic_server_id"
                            + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.course_server_id = c.course_server_id AND cu.user_id =  '"
                            + ApplicationUtil.currentMemberUserId
                            + "') where(  a.available_till >= '"
                            + todatFromRange
                            + "' and a.available_from <= '"
                            + todatFromRange
                            + "' AND c.update_time !='0' AND a.visible !='0' AND au.user_id =  '"
                            + ApplicationUtil.currentMemberUserId
                            + "' and a.edit_or_delete!= 'D')ORDER BY a.available_from DESC";
                    }else{

                    query2 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                            + " a.available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag , c.course_server_id FROM activities a "
                            + " join activities_users au ON(au.server_id = a.server_id and au.mod_name=a.mod_name)"
                            + " join topic t ON a.topic_server_id= t.topic_server_id"
                            + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.visible_status "
                            + "> 0 AND cu.course_server_id = c.course_server_id AND cu.user_id =  '"
                            + ApplicationUtil.currentMemberUserId
                            + "')"
                            + " where(  a.available_till >= '"
                            + todatFromRange
                            + "' and a.available_from <= '"
                            + todaysToRange
                            + "' AND c.update_time !='0' AND a.visible !='0' AND au.user_id =  '"
                            + ApplicationUtil.currentMemberUserId
                            + "' and a.edit_or_delete!= 'D')ORDER BY a.available_from DESC";

                }
			}
			else
			{

				// The member test sits inside each join's ON clause. For the left-joined grade,
				// submission and marks tables this keeps activities lacking that member's row,
				// with nulls in those columns; the same test in WHERE would drop such activities.
				// au.user_id is also tested again in WHERE.
				query2 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till,"
								+ " a.available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag, au.is_submit,"
								+ "loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,"
								+ "sub.submit_id,c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks,sub.status FROM activities a"
                                + " join activities_users au ON(au.server_id = a.server_id and au.mod_name=a.mod_name and au.user_id = '"+ApplicationUtil.currentMemberUserId+"')"
								+ " join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name=a.mod_name)"
                                + " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name and grade.userid = '"+ApplicationUtil.currentMemberUserId+"')"
                                + " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name and sub.user_id = '"+ApplicationUtil.currentMemberUserId+"')"
		                        + " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name and am.user_id = '"+ApplicationUtil.currentMemberUserId+"')"
	                            + " left Join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name )"
	                            + " join topic t ON a.topic_server_id= t.topic_server_id"
	                            + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.visible_status "
	                            + "> 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '"+ApplicationUtil.currentMemberUserId+"') where"
								+ "( a.available_till >= "+todatFromRange+" and a.available_from <= '"+todaysToRange+"' AND c.update_time !='0' AND a.visible !='0'"
										+ " AND au.user_id = '"+ApplicationUtil.currentMemberUserId+"' )"+ "ORDER BY a.available_from DESC";

			}

			String query3 = "";
            if (ApplicationUtil.checkApplicationPackage(context)) {

                if (ApplicationConstantBase.BUILD_CONFIG == 1) {

                    query3 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                            + " a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id, a.resubmitflag, a.display_feedback,"
                            + "loc.module_name, loc.is_access, loc.lock_message FROM quiz a join quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id)"
                            + " left Join lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  ) "
                            + " join topic t ON a.topic_id= t.topic_server_id"
                            + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.course_server_id = c.course_server_id"
                            + " AND cu.user_id = '" + ApplicationUtil.currentMemberUserId + "' ) where(  a.available_till >= " + todatFromRange
                            + " and a.available_from <= '" + todatFromRange + "' AND a.visible !='0' AND c.update_time !='0'"
                            + " AND qu.user_id = '" + ApplicationUtil.currentMemberUserId + "'"
                            + "and a.edit_or_delete!= 'D' )ORDER BY a.available_till DESC";
                } else {

                    query3 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                            + " a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id, a.resubmitflag, a.display_feedback,"
                            + "loc.module_name, loc.is_access, loc.lock_message FROM quiz a join quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id)"
                            + " left Join lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  ) "
                            + " join topic t ON a.topic_id= t.topic_server_id"
                            + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.visible_status > 0"
                            + " AND cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.currentMemberUserId + "' ) "
                            + "where(  a.available_till >= " + todatFromRange + " and a.available_from <= '" + todaysToRange + "'"
                            + " AND a.visible !='0' AND c.update_time !='0' AND qu.user_id = '" + ApplicationUtil.currentMemberUserId + "'"
                            + "and a.edit_or_delete!= 'D' )"
                            + "ORDER BY a.available_till DESC";
                }

            } else {
                // Non-package quiz query: besides quiz_user, the quiz row and the course row must
                // carry the member's user_id, and available_from is bounded by the range start.
                query3 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                        + " a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id, a.resubmitflag, a.display_feedback,"
                        + "loc.module_name, loc.is_access, loc.lock_message FROM quiz a join quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id and a.user_id = '"+ApplicationUtil.currentMemberUserId+"')"
                        + " left Join lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )"
                        + " join topic t ON a.topic_id= t.topic_server_id"
                        + " AND t.visible !='0' join course c ON (c.course_server_id =t.course_server_id and c.user_id = '"+ApplicationUtil.currentMemberUserId+"') JOIN course_user cu"
                        + " ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '"+ApplicationUtil.currentMemberUserId+"' ) "
                        + "where( a.available_till >= " + todatFromRange + " and a.available_from <= '" + todatFromRange + "'"
                        + " AND a.visible !='0' AND c.update_time !='0' AND qu.user_id = '" + ApplicationUtil.currentMemberUserId
                        + "' )ORDER BY a.available_till DESC";
            }

			// Activity and quiz rows are gathered in finalList and appended after the event rows,
			// as in the other list builders.
			activityList = ApplicationUtil.getInstance().selectListFromQuery(
					query2, context);
			ArrayList<ArrayList<String>> quizList = ApplicationUtil.getInstance().selectListFromQuery(query3, context);

			if (activityList != null && !activityList.isEmpty()) {

				for (int i = 0; i < activityList.size(); i++) {
					finalList.add(activityList.get(i));
				}
			} else {
				System.out.println("activity list is empty");
			}

			if (quizList != null) {

				for (int i = 0; i < quizList.size(); i++) {
					finalList.add(quizList.get(i));
				}
			}

			eventList = ApplicationUtil.getInstance().selectListFromQuery(query1, context);

			if (eventList != null) {

				for (int i = 0; i < eventList.size(); i++) {
					list.add(eventList.get(i));

				}
			}

		}

		// personal and local events
		else if (courseServerId.equals("-20")) {

			String query1 = "";

			// Personal branch for the member: 'user' and 'local' events that end at or after the
			// range start and also start at or after the range start or end at or after the range
			// end.
			query1 = "SELECT distinct e.name, e.description, e.eventtype, e.courseid, e.timestart, e.timeend, e.id,e.calender_uri,e.event_server_id,e.event_location FROM "
                    + "event e  where  (e.eventtype != 'timetable_event') and (e.timestart>=" + todatFromRange + "  OR e.timeend>="+ todaysToRange
					+ ") and (e.eventtype = 'user' or e.eventtype = 'local') "
					+ "and (timeend >= " + todatFromRange + ")  AND e.user_id ='" + ApplicationUtil.currentMemberUserId
					+ "' ORDER BY e.timeend DESC";

			eventList = ApplicationUtil.getInstance().selectListFromQuery(query1, context);

			if (eventList != null) {

				for (int i = 0; i < eventList.size(); i++) {
					list.add(eventList.get(i));


				}
			}
		}
		// timetable events
		else if (courseServerId.equalsIgnoreCase("-30")) {

			// Timetable branch for the member, with timestart at index 4 and no activity or quiz
			// rows.
			String query1 = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timestart, e.timeend, e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id FROM event e "
                    + "left join course c ON e.courseid= c.course_server_id" + "  where  (e.eventtype = 'timetable_event') and (e.timestart>="
                    + todatFromRange + "  OR e.timeend>=" + todaysToRange + ")"+ "  AND e.user_id ='" + ApplicationUtil.currentMemberUserId + "' ORDER BY e.timeend DESC" ;

			eventList = ApplicationUtil.getInstance().selectListFromQuery(query1, context);

			if (eventList != null) {

				for (int i = 0; i < eventList.size(); i++) {
					list.add(eventList.get(i));
				}
			}
		}
		// a single course
		else {
			String query1 = "", query2 = "";

			// Single-course branch for the member; the training_data columns occupy indexes 10 to
			// 13 and index 4 is timestart.
			query1 = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timestart, e.timeend, e.id,e.calender_uri,e.event_server_id,e.event_location,td.training_server_id,td.training_course_id,td.topic_id,td.block_id"
                    + " FROM event e left join training_data td ON e.courseid=td.training_course_id join course c ON e.courseid= c.course_server_id where (e.eventtype != 'timetable_event')"
                    + " and (c.course_server_id='" + escapeSqlText(courseServerId)
                    + "' and (e.timestart>="+todatFromRange+"  OR e.timeend>=" + todaysToRange + ")"
					+ " AND e.user_id ='" + ApplicationUtil.currentMemberUserId
					+ "')" + "ORDER BY e.timeend DESC";


             // Both package variants build the same text, selecting course activities whose
             // available_till is at or after the range start, with no user join.
             if (ApplicationUtil.checkApplicationPackage(context)) {

                 if (ApplicationConstantBase.BUILD_CONFIG == 1) {

                    query2 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a"
                            + ".available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag , c.course_server_id FROM activities a  join topic t ON a.topic_server_id= t.topic_server_id AND " +
                            "t.visible !='0'" + " join course c ON c.course_server_id =t.course_server_id  where ( c.course_server_id ='"
                            + escapeSqlText(courseServerId) + "' and a.available_till >= '" + todatFromRange + "'"
                            + "  AND a.visible !='0')ORDER BY a.available_till DESC";
                }else {

                    query2 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a"
                            + ".available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag , c.course_server_id FROM activities a  join topic t ON a.topic_server_id= t.topic_server_id AND " +
                            "t.visible !='0'" + " join course c ON c.course_server_id =t.course_server_id  where ( c.course_server_id ='"
                            + escapeSqlText(courseServerId) + "' and a.available_till >= '" + todatFromRange + "'"
                            + "  AND a.visible !='0')ORDER BY a.available_till DESC";

                }

            }else {

                query2 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                        + " a.available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag, au.is_submit, loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,"
                        + "sub.submit_id,c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks,sub.status "
                        + " FROM activities a join activities_users au ON (au.server_id = a.server_id and au.mod_name = a.mod_name)"
                        + " join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
                        + " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name)"
                        + " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)"
                        + " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) "
                        + " left Join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name) "
                        + " join topic t ON a.topic_server_id= t.topic_server_id"
                        + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id "
                        + " where ( c.course_server_id ='" + escapeSqlText(courseServerId)  + "' and a.available_till >= "
                        + todatFromRange  +" AND a.visible !='0')ORDER BY a.available_till DESC";

			}

            String query3 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                    + " a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id, a.resubmitflag, a.display_feedback,"
                    + " loc.module_name, loc.is_access, loc.lock_message "
                    + " FROM quiz a left join lock_module loc on(a.quiz_server_id = loc.lock_server_id and loc.module_name = 'quiz'  ) "
                    + "  join topic t ON a.topic_id= t.topic_server_id"
                    + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id "
                    + " where ( c.course_server_id ='" + escapeSqlText(courseServerId) + "' AND a.visible !='0' and a.available_till >= " + todatFromRange
                    + " )ORDER BY a.available_till DESC";



            activityList = ApplicationUtil.getInstance().selectListFromQuery(query2,
					context);
			ArrayList<ArrayList<String>> quizList = ApplicationUtil.getInstance().selectListFromQuery(query3, context);

			if (activityList != null && !activityList.isEmpty()) {

				for (int i = 0; i < activityList.size(); i++) {
					finalList.add(activityList.get(i));
				}
			} else {
				System.out.println("activity list is empty");
			}

			if (quizList != null) {

				for (int i = 0; i < quizList.size(); i++) {
					finalList.add(quizList.get(i));
				}
			}

			eventList = ApplicationUtil.getInstance().selectListFromQuery(query1, context);

			if (eventList != null) {

				for (int i = 0; i < eventList.size(); i++) {
					list.add(eventList.get(i));

				}
			}
		}
		if (!finalList.isEmpty()) {


			for (int j = 0; j < finalList.size(); j++) {
				list.add(finalList.get(j));

				System.out.println("event selected total is in if PRINT SIZE OF LIST ALL"
						+ list.size());
			}

		} else {
			System.out.println("activity list is empty");
		}

		// sort by the value at index 4 and drop local events starting after the range end
		if (!list.isEmpty()) {
			// Text sort on index 4 followed by the local-event filter, identical to
			// loadCustomEventList.
			Object[] objArray = list.toArray();
			Arrays.sort(objArray, new Comparator<Object>() {
				public int compare(Object obj1, Object obj2) {
					ArrayList<String> first = (ArrayList<String>) obj1;
					ArrayList<String> second = (ArrayList<String>) obj2;
					return first.get(4).compareTo(second.get(4));
				}
			});

			list.clear();

			for (Object objectValue : objArray) {

				ArrayList<String> eventRow = (ArrayList<String>) objectValue;
				// Local rows starting after todaysToRange are dropped; Long.parseLong throws if
				// index 4 is not numeric.
				if(eventRow.get(2).equals("local")){
					if(todaysToRange >= Long.parseLong(eventRow.get(4))){
						list.add(objectValue);
					}
				}else {
					list.add(objectValue);
				}
			}

		}

		return list;

	}

	/**
	 * Builds rows for a list screen where courseServerId is "All", "Personal Event" or a course
	 * full_name, not an id. type picks the window: 0 and 1 keep events by timeend, activities by
	 * available_till and quizzes by available_from between both bounds; 2 keeps a lower bound
	 * only, and for a single course's events no time bound at all. Rows are returned sorted by
	 * index 4 as text, with no local filter or date headers.
	 */
	public ArrayList<ArrayList<String>> loadEventList(int type,
			long todatFromRange, long todaysToRange, String courseServerId)
			throws Exception  {

		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> eventList = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> activityList = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> finalList = new ArrayList<ArrayList<String>>();

		// Used by the "All" branch and by the single-course type 2 event query, which keep courses
		// whose update_time is nonzero or before this instant as written in each query.
		long current_time = ApplicationUtil.getCurrentUnixTime();
		if (courseServerId.equals("All")) {

			String query1;

			if (type == 0) {

				// Both halves return ten columns ending with e.courseid, with timeend at index 4.
				// The first takes the user's events with courseid IS 0; the second needs a visible
				// enrolment and a course update_time that is nonzero and before now. UNION removes
				// rows identical in all ten columns.
				query1 = " SELECT  distinct e.name, e.description, e.eventtype,c.full_name , e.timeend, e.timestart,e.id,"
						+ "e.calender_uri,e.event_server_id,e.courseid  from event e left join course c on c.course_server_id=e.courseid where "
						+ "courseid IS 0 AND e.timeend >= "
						+ todatFromRange
						+ " and  e.timeend <="
						+ todaysToRange
						+ " AND e.user_id ='"
						+ ApplicationUtil.userId
						+ "' UNION "
						+ "SELECT distinct e.name, e.description, e.eventtype,c.full_name , e.timeend, e.timestart,"
						+ " e.id,e.calender_uri,"
						+ "e.event_server_id,e.courseid FROM event e left join course c on c.course_server_id=e.courseid JOIN course_user cu ON"
						+ "(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id"
						+ " AND cu.user_id = '" + ApplicationUtil.userId + "') where (timeend >= "
						+ todatFromRange + " and  timeend <=" + todaysToRange
						+ " AND c.update_time <'" + current_time
						+ "' AND c.update_time !='0' and  e.user_id ='" + ApplicationUtil.userId
						+ "')ORDER BY e.timeend DESC";

				// Twenty-six activity columns, as in the non-package variants elsewhere, for
				// activities whose available_till lies inside the window.
				String query2 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till,"
						+ " a.available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag, au.is_submit,loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,"
						+ "sub.submit_id,c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks,sub.status"
						+ " FROM activities a join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name)"
						+ " join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
						+ " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name)"
                        + " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)"
                        + " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) "
                        + " left Join lock_module loc on(a.server_id =loc.lock_server_id  and loc.module_name = a.mod_name ) "
						+ " join topic t ON a.topic_server_id= t.topic_server_id"
						+ " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.visible_status "
						+ "> 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '"+ApplicationUtil.userId+"') where"
								+ "(  a.available_till >= "+todatFromRange
								+ " and a.available_till <= " + todaysToRange + " AND c.update_time <'" + current_time
								+ "' AND c.update_time !='0' AND a.visible !='0' AND au.user_id = '"+ApplicationUtil.userId+"'  )ORDER BY a.available_from DESC";

				// Quizzes are windowed by available_from but carry available_till at index 4, so
				// the final sort places them by available_till.
				String query4 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                    + " a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id, a.resubmitflag, a.display_feedback,loc.module_name, loc.is_access, loc.lock_message FROM quiz a join quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id)"
                    + " left Join lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  ) "
                    + " join topic t ON a.topic_id= t.topic_server_id"
                    + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.visible_status > 0"
                    + " AND cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "' ) where"
                    + "(  a.available_from >= " + todatFromRange
                    + " and a.available_from <= " + todaysToRange
                    + " AND a.visible !='0' AND c.update_time <'" + current_time + "'"
                    + " AND c.update_time !='0' AND qu.user_id = '" + ApplicationUtil.userId + "' )"
                    + "ORDER BY a.available_from DESC";

				activityList = ApplicationUtil.getInstance()
						.selectListFromQuery(query2, context);
				ArrayList<ArrayList<String>> quizList = ApplicationUtil.getInstance().selectListFromQuery(query4, context);

				if (activityList != null && !activityList.isEmpty()) {

					for (int i = 0; i < activityList.size(); i++) {
						finalList.add(activityList.get(i));
					}
				} else {
					System.out.println("activity list is empty");
				}

				if (quizList != null) {

					for (int i = 0; i < quizList.size(); i++) {
						finalList.add(quizList.get(i));
					}
				}

			}

			else if (type == 1) {

				// Type 1 matches type 0 except that the event halves return nine columns, without
				// e.courseid, and the activity query orders by available_till. The final stable
				// sort overrides the SQL order, which only decides the order among equal keys.
				query1 = " SELECT  distinct e.name, e.description, e.eventtype,c.full_name , e.timeend, e.timestart,e.id,"
						+ "e.calender_uri,e.event_server_id  from event e left join course c on c.course_server_id=e.courseid where"
						+ " courseid IS 0 AND "
						+ "e.timeend >= "
						+ todatFromRange
						+ " and  e.timeend <="
						+ todaysToRange
						+ " AND e.user_id ='"
						+ ApplicationUtil.userId
						+ "' "
						+ "UNION SELECT distinct e.name, e.description, e.eventtype,c.full_name , e.timeend, e.timestart,"
						+ " e.id,e.calender_uri,"
						+ "e.event_server_id FROM event e left join course c on c.course_server_id=e.courseid JOIN course_user cu "
						+ "ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '"
						+ ApplicationUtil.userId
						+ "') where( timeend >= "
						+ todatFromRange
						+ " and  timeend <="
						+ todaysToRange
						+ " AND c.update_time <'"
						+ current_time
						+ "' AND c.update_time !='0' and  e.user_id ='"
						+ ApplicationUtil.userId
						+ "' )ORDER BY e.timeend DESC";

				String query2 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                        + " a.available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag, au.is_submit, loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,"
                        + "sub.submit_id,c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks,sub.status"
                        + " FROM activities a join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name)"
                        + " join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
                        + " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name )"
                        + " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)"
                        + " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) "
                        + " left Join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name) "
                        + " join topic t ON a.topic_server_id= t.topic_server_id"
                        + " AND t.visible !='0'  join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.visible_status > 0"
                        + " AND cu.course_server_id = c.course_server_id AND cu.user_id = '"+ApplicationUtil.userId+"') where  ("
                        + "a.available_till >= "+todatFromRange +" and a.available_till <= "+todaysToRange+" AND a.visible !='0' AND c.update_time <'"
                        + current_time + "' AND c.update_time !='0' AND au.user_id = '" + ApplicationUtil.userId + "' )ORDER BY a.available_till DESC";

				String query4 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                        + " a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id, a.resubmitflag, a.display_feedback,"
                        + " loc.module_name, loc.is_access, loc.lock_message"
                        + " FROM quiz a join quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id)"
                        + " left Join lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  )  "
                        + " join topic t ON a.topic_id= t.topic_server_id AND t.visible !='0'  join course c ON c.course_server_id =t.course_server_id"
                        + " JOIN course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id  AND cu.user_id = '"
                        + ApplicationUtil.userId + "') where  (a.available_from >= " + todatFromRange
                        + " and a.available_from <= " + todaysToRange + " AND a.visible !='0' AND c.update_time <'" + current_time
                        + "' AND c.update_time !='0' AND qu.user_id = '" + ApplicationUtil.userId + "' )ORDER BY a.available_till DESC";

				activityList = ApplicationUtil.getInstance().selectListFromQuery(
						query2, context);
				ArrayList<ArrayList<String>> quizList = ApplicationUtil.getInstance().selectListFromQuery(query4, context);

				if (activityList != null && !activityList.isEmpty()) {

					for (int i = 0; i < activityList.size(); i++) {
						finalList.add(activityList.get(i));
					}
				} else {
					System.out.println("activity list is empty");
				}

				if (quizList != null) {

					for (int i = 0; i < quizList.size(); i++) {
						finalList.add(quizList.get(i));
					}
				}

			}
			else if (type == 2) {
				// Type 2 keeps only a lower bound: events with timeend, activities with
				// available_till and quizzes with available_from at or after todatFromRange.
				query1 = "SELECT  distinct e.name, e.description, e.eventtype,c.full_name  , e.timeend, e.timestart,e.id,"
						+ "e.calender_uri,e.event_server_id  from event e left join course c on c.course_server_id=e.courseid where "
						+ "courseid IS 0 AND timeend >= "
						+ todatFromRange
						+ " AND e.user_id ='"
						+ ApplicationUtil.userId
						+ "' UNION "
						+ "SELECT distinct e.name, e.description, e.eventtype,c.full_name , e.timeend, e.timestart,"
						+ " e.id,e.calender_uri,"
						+ "e.event_server_id FROM event e left join course c on c.course_server_id=e.courseid JOIN course_user cu ON"
						+ "(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '"
						+ ApplicationUtil.userId
						+ "') where (timeend >= "
						+ todatFromRange
						+ " AND c.update_time <'"
						+ current_time
						+ "' AND c.update_time !='0'  AND e.user_id ='"
						+ ApplicationUtil.userId
						+ "')ORDER BY e.timeend DESC";


				String query2 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                        + " a.available_from, a.type, a.topic_name, a.server_id "
                        + ",t.topic_server_id ,a.resubmitflag, au.is_submit, loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,"
                        + "sub.submit_id,c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks,sub.status"
                        + " FROM activities a  join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name)"
                        + " join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
                        + " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name)"
                        + " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)"
                        + " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) "
                        + " left  Join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name) "
						+ " JOIN topic t ON a.topic_server_id= t.topic_server_id"
						+ " AND t.visible !='0'  join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON"
						+ "(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '"+ApplicationUtil.userId+"')"
						+ " where  (a.available_till >= "+todatFromRange+" AND c.update_time <'"+current_time+"' AND a.visible "
						+ "!='0' AND c.update_time !='0' AND au.user_id = '"+ApplicationUtil.userId+"' )ORDER BY a.available_till DESC";


			    String query3 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                        + " a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id, a.resubmitflag, a.display_feedback, loc.module_name, loc.is_access, loc.lock_message "
                        + " FROM quiz a join quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id)"
                        + " left Join lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  ) "
                        + " join topic t ON a.topic_id= t.topic_server_id"
                        + " AND t.visible !='0'  join course c ON c.course_server_id =t.course_server_id"
                        + " JOIN course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id"
        			    + " AND cu.user_id = '" + ApplicationUtil.userId + "') where  (a.available_from >= " + todatFromRange
        			    + " AND c.update_time <'" + current_time + "' AND a.visible !='0' AND c.update_time !='0' AND qu.user_id = '" + ApplicationUtil.userId + "')ORDER BY a.available_till DESC";

				activityList = ApplicationUtil.getInstance().selectListFromQuery(query2,
						context);
				ArrayList<ArrayList<String>> quizList = ApplicationUtil.getInstance().selectListFromQuery(query3, context);

				if (activityList != null && !activityList.isEmpty()) {

					for (int i = 0; i < activityList.size(); i++) {
						finalList.add(activityList.get(i));
					}
				} else {
					System.out.println("activity list is empty");
				}

				if (quizList != null) {

					for (int i = 0; i < quizList.size(); i++) {
						finalList.add(quizList.get(i));
					}
				}

				// Logs the merged activity and quiz list for type 2 before event rows are loaded
				// below.
				System.out.println("event all type 2 merged list size is---->"+finalList.size()+"list is---->"+finalList);

			} else {
				query1 = "";
			}

			// Event rows for every type in the "All" branch are loaded here, once the
			// type-specific query text is set.
			eventList = ApplicationUtil.getInstance().selectListFromQuery(query1, context);

			if (eventList != null) {

				for (int i = 0; i < eventList.size(); i++) {
					list.add(eventList.get(i));
				}
			}

		}

		else if (courseServerId.equals("Personal Event")) {

			String query1 = "";

			// Types 0 and 1 share a closed timeend window; type 2 keeps the lower bound only.
			// Index 3 is the raw courseid, and e.courseid is selected again at index 9.
			if (type == 0 || type == 1) {
				query1 = "SELECT distinct e.name, e.description, e.eventtype, e.courseid, e.timeend, e.timestart, "
						+ "e.id,e.calender_uri,e.event_server_id,e.courseid FROM event e "
						+ "where (e.eventtype = 'user' or e.eventtype = 'local') "
						+ "and (timeend >= "
						+ todatFromRange
						+ " and  timeend <="
						+ todaysToRange + ") " + "AND e.user_id ='" + ApplicationUtil.userId + "' "
						+ "ORDER BY e.timeend DESC";
			} else if (type == 2) {
				query1 = "SELECT distinct e.name, e.description, e.eventtype, e.courseid, e.timeend, e.timestart, "
						+ "e.id,e.calender_uri,e.event_server_id,e.courseid FROM event e "
						+ "where (e.eventtype = 'user' or e.eventtype = 'local') "
						+ "and (timeend >= "
						+ todatFromRange + ") " + "AND e.user_id ='" + ApplicationUtil.userId + "' "
						+ "ORDER BY e.timeend DESC";
			}

			eventList = ApplicationUtil.getInstance().selectListFromQuery(query1,
					context);

			if (eventList != null) {

				for (int i = 0; i < eventList.size(); i++) {
					list.add(eventList.get(i));
				}
			}

		}

		// a single course, selected by its full name
		else {
			// The course is matched by c.full_name, so courses sharing a full name are treated as
			// one.
			String query1 = "", query2 = "";

			if (type == 0) {

				// Type 0 events: ten columns with timeend at index 4, limited to the user's events
				// of the named course ending inside the window.
				query1 = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart,"
						+ " e.id,e.calender_uri,e.event_server_id,e.courseid FROM event e join course c ON e.courseid= c.course_server_id"
						+ " where (c.full_name='" + escapeSqlText(courseServerId) + "' and timeend >= " + todatFromRange
						+ " and  timeend <=" + todaysToRange + " AND e.user_id ='" + ApplicationUtil.userId
						+ "')ORDER BY e.timeend DESC";

				// Activities of the named course whose available_till lies inside the window, with
				// the twenty-six-column layout.
				query2 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a"
						+ ".available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag, au.is_submit, loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,"
                        + "sub.submit_id,c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks,sub.status "
                        + " FROM activities a join activities_users au ON (au.server_id = a.server_id and au.mod_name = a.mod_name)"
                        + " join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
                        + " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name )"
						+ " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)"
						+ " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) "
                        + " left Join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name)   "
                        + "join topic t ON a.topic_server_id= t.topic_server_id " + "AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id "
                        + " where ( c.full_name ='" + escapeSqlText(courseServerId) + "' and a.available_till >= " + todatFromRange
                        + " and a.available_till <= " + todaysToRange + " AND a.visible !='0')ORDER BY a.available_till DESC";

				String query3 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                        + " a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id, a.resubmitflag, a.display_feedback, loc.module_name, loc.is_access, loc.lock_message "
                        + " FROM quiz a left join lock_module loc on(a.quiz_server_id = loc.lock_server_id and loc.module_name = 'quiz'  ) "
                        + "  join topic t ON a.topic_id= t.topic_server_id"
                        + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id "
                        + " where ( c.full_name ='" + escapeSqlText(courseServerId) + "' AND a.visible !='0' and a.available_from >= "
                        + todatFromRange + " and a.available_from <= " + todaysToRange + ")ORDER BY a.available_till DESC";

				activityList = ApplicationUtil.getInstance().selectListFromQuery(query2, context);
				ArrayList<ArrayList<String>> quizList = ApplicationUtil.getInstance().selectListFromQuery(query3, context);

				if (activityList != null && !activityList.isEmpty()) {

					for (int i = 0; i < activityList.size(); i++) {
						finalList.add(activityList.get(i));
					}
				} else {
					System.out.println("activity list is empty");
				}

				if (quizList != null) {

					for (int i = 0; i < quizList.size(); i++) {
						finalList.add(quizList.get(i));
					}
				}

			} else if (type == 1) {

				// Same selection as type 0; the user_id test stands outside the parentheses, which
				// with AND throughout gives the same rows.
				query1 = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart,"
						+ " e.id,e.calender_uri,e.event_server_id,e.courseid FROM event e join course c ON e.courseid= c.course_server_id"
						+ " where (c.full_name='" + escapeSqlText(courseServerId) + "' and timeend >= " + todatFromRange
						+ " and  timeend <=" + todaysToRange + ") AND e.user_id ='" + ApplicationUtil.userId
						+ "' ORDER BY e.timeend DESC";

				query2 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a"
						+ ".available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag, au.is_submit,loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,"
                        + "sub.submit_id,c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks,sub.status"
                        + " FROM activities a join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name)"
                        + " join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
                        + " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name)"
						+ " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)"
						+ "left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) "
                        + " left Join   lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name)  "
                        + "join topic t ON a.topic_server_id= t.topic_server_id " + "AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id "
                        + " where  (c.full_name ='" + escapeSqlText(courseServerId) + "' AND a.visible !='0' and a.available_till >= " + todatFromRange
                        + " and a.available_till <= " + todaysToRange + ")ORDER BY a.available_till DESC";

				String query3 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                        + " a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id, a.resubmitflag, a.display_feedback, loc.module_name, loc.is_access, loc.lock_message "
                        + " FROM quiz a  left Join lock_module loc on ( a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  ) "
                        + " join topic t ON a.topic_id= t.topic_server_id"
                        + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id "
                        + " where  (c.full_name ='" + escapeSqlText(courseServerId) + "' AND a.visible !='0' and a.available_from >= "
                        + todatFromRange + " and a.available_from <= " + todaysToRange + ")ORDER BY a.available_till DESC";

				activityList = ApplicationUtil.getInstance().selectListFromQuery(query2, context);
				ArrayList<ArrayList<String>> quizList = ApplicationUtil.getInstance().selectListFromQuery(query3, context);

				if (activityList != null && !activityList.isEmpty()) {

					for (int i = 0; i < activityList.size(); i++) {
						finalList.add(activityList.get(i));
					}
				} else {
					System.out.println("activity list is empty");
				}

				if (quizList != null) {

					for (int i = 0; i < quizList.size(); i++) {
						finalList.add(quizList.get(i));
					}
				}

			} else if (type == 2) {

				// Type 2 events carry no time window: all of the user's events for that course
				// whose course update_time is before now, ordered by timestart in SQL before the
				// final re-sort.
				query1 = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart,"
						+ " e.id,e.calender_uri,e.event_server_id, e.courseid FROM event e join course c ON e.courseid= c.course_server_id"
						+ " where (c.full_name='"
						+ escapeSqlText(courseServerId)
						+ "'  AND e.user_id ='"
						+ ApplicationUtil.userId
	                    + "'" + " AND c.update_time <'"+current_time+"' )" + " ORDER BY e.timestart DESC";

				// The teacher build selects nineteen columns ending with au.submitstatus at index
				// 18 and excludes rows marked 'D'; the other build selects the twenty-six grade,
				// submission and marks columns with submitstatus added at index 26. Both keep
				// activities whose available_till is at or after the range start.
				if (ApplicationConstant.APP_NAME.equalsIgnoreCase("teacher")) {

					query2 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a"
							+ ".available_from, a.type, a.topic_name, a.server_id , t.topic_server_id ,a.resubmitflag, au.is_submit, loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, c.course_server_id,au.submitstatus FROM activities "
							+ "a"
							+ " join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) "
							+ " left Join lock_module loc on(a.server_id =loc.lock_server_id "
							+ " and a.mod_name = loc.module_name )   "
							+ "join topic t ON a.topic_server_id= t.topic_server_id " + "AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id "
							+ " where ( c.full_name ='"
							+ escapeSqlText(courseServerId) + "' AND a.visible !='0' and a.edit_or_delete!= 'D' and a.available_till >= '" + todatFromRange + "')"
							+ "ORDER BY a.available_till DESC";

				} else {
					query2 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a"
							+ ".available_from, a.type, a.topic_name, a.server_id , t.topic_server_id ,a.resubmitflag, au.is_submit, loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,"
	                        + "sub.submit_id,c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks, sub.status,au.submitstatus"
	                        + " FROM activities a join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)"
	                        + " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name )"
							+ " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)"
							+ " left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) "
	                        + " left Join lock_module loc on(a.server_id =loc.lock_server_id " + " and a.mod_name = loc.module_name )   "
	                        + "join topic t ON a.topic_server_id= t.topic_server_id " + "AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id "
	                        + " where ( c.full_name ='"
	                        + escapeSqlText(courseServerId) + "' AND a.visible !='0' and a.available_till >= "+ todatFromRange + ")"
	                        + "ORDER BY a.available_till DESC";
				}

				String query3 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till,"
                        + " a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id, a.resubmitflag, a.display_feedback, loc.module_name, loc.is_access, loc.lock_message "
                        + " FROM quiz a left Join  lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  )  "
                        + " join topic t ON a.topic_id= t.topic_server_id"
                        + " AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id "
                        + " where ( c.full_name ='" + escapeSqlText(courseServerId) + "' AND a.visible !='0' and a.available_from >= "
                        + todatFromRange + ")ORDER BY a.available_till DESC";

				activityList = ApplicationUtil.getInstance().selectListFromQuery(query2,
						context);
				ArrayList<ArrayList<String>> quizList = ApplicationUtil.getInstance().selectListFromQuery(query3,
						context);

				// quizzes are only used when there are no activities
				if (activityList != null && !activityList.isEmpty()) {
					for (int i = 0; i < activityList.size(); i++) {
						finalList.add(activityList.get(i));
					}
				} else if (quizList != null) {
					for (int i = 0; i < quizList.size(); i++) {
						finalList.add(quizList.get(i));
					}
				}
			}

			System.out.println("query event in tab query----? " + query1);
			System.out.println("query1 in event tab is----> " + query2);
			// Event rows go into list first; the activity or quiz rows in finalList follow.
			eventList = ApplicationUtil.getInstance()
					.selectListFromQuery(query1, context);

			if (eventList != null) {

				for (int i = 0; i < eventList.size(); i++) {
					list.add(eventList.get(i));
				}
			}
		}

		// Appends activity and quiz rows after the event rows.
		if (!finalList.isEmpty()) {


			for (int i = 0; i < finalList.size(); i++) {
				list.add(finalList.get(i));

				System.out.println("event selected total is in if PRINT SIZE OF LIST ALL"
						+ list.size());
			}
		} else {
			System.out.println("activity list is empty");
		}

		// sort by the value at index 4
		if (!list.isEmpty()) {
			// Text sort on index 4, stable, then the rows are written back with no filtering.
			Object[] objArray = list.toArray();
			Arrays.sort(objArray, new Comparator<Object>() {
				public int compare(Object obj1, Object obj2) {
					ArrayList<String> first = (ArrayList<String>) obj1;
					ArrayList<String> second = (ArrayList<String>) obj2;
					return first.get(4).compareTo(second.get(4));
				}
			});


			list.clear();
			for (Object objectValue : objArray) {
				list.add((ArrayList<String>) objectValue);
			}

		}

		return list;
	}


	/**
	 * Loads rows for one event. For type "PersonalEventAddedActivity" it first checks whether any
	 * event row has event_server_id equal to id: if so, it selects the user's 'user' and 'local'
	 * events by event_server_id, returning ten columns with courseid repeated at index 9; if not,
	 * id is matched against the local id column and nine columns are returned. Any other type
	 * matches event_server_id with an inner join to course, so events without a course row are not
	 * returned.
	 */
	public ArrayList<ArrayList<String>> loadEventListById(String type,
			String id)
			throws Exception  {

		ArrayList<ArrayList<String>> finalList = new ArrayList<ArrayList<String>>();

		String query = "";

		if (type.equals("PersonalEventAddedActivity")) {

			ArrayList<ArrayList<String>> eventIDList = new ArrayList<ArrayList<String>>();
			String selectedTable = "event";
			String[] itemFieldString = { "event_server_id" };
			// The lookup is not limited to the current user; it only decides which column the main
			// query matches id against.
			String params = "event_server_id='" + escapeSqlText(id) + "'";
			eventIDList = ApplicationUtil.getInstance()
					.uploadListFromDB(selectedTable, itemFieldString, params,
							context);

			String realId = null;
			if (eventIDList != null && !eventIDList.isEmpty()) {
				// Only the first column of the first row is read. Its value decides which query
				// follows; the query itself uses id again.
				realId = eventIDList.get(0).get(0);
			}


			if (realId != null && !realId.isEmpty()) {

				query = "SELECT distinct e.name, e.description, e.eventtype, e.courseid, e.timeend, e.timestart,"
						+ " e.id,e.calender_uri,e.event_server_id,e.courseid "
						+ "FROM event e where ((e.eventtype = 'user' or e.eventtype = 'local') "
						+ "and (e.event_server_id='"
						+ escapeSqlText(id)
						+ "')  AND e.user_id ='"
						+ ApplicationUtil.userId
						+ "' "
						+ ") ORDER BY e.timeend DESC";

			} else {
				query = "SELECT distinct e.name, e.description, e.eventtype, e.courseid, e.timeend, e.timestart,"
						+ " e.id,e.calender_uri,e.event_server_id "
						+ "FROM event e where ((e.eventtype = 'user' or e.eventtype = 'local') "
						+ "and (e.id='"
						+ escapeSqlText(id)
						+ "')  AND e.user_id ='"
						+ ApplicationUtil.userId
						+ "' "
						+ ") ORDER BY e.timeend DESC";

			}

		}
		else{

			query = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id "
					+"FROM event e join course c on e.courseid= c.course_server_id "
					+"where (e.event_server_id='"+escapeSqlText(id)+"' AND e.user_id ='"+ApplicationUtil.userId+"' )";
		}

		// A null result prints a message and the empty finalList is returned; each returned row is
		// added in the order the helper gives.
		ArrayList<ArrayList<String>> eventList = ApplicationUtil.getInstance().selectListFromQuery(query, context);


		if (eventList != null) {

			for (int i = 0; i < eventList.size(); i++) {
				finalList.add(eventList.get(i));


			}

		} else {
			System.out.println("event list is empty");
		}

		return finalList;
	}

	/**
	 * Returns start date, end date, hall name, course full name and address for one course's
	 * subscribed course_user rows whose calender_uri is 'n'. conference_location is joined only on
	 * its own conference_server_id with no link to course_user, so every matching location row
	 * pairs with every matching enrolment row.
	 */
	public ArrayList<ArrayList<String>> loadSessionList(String courseServerId)
			throws Exception  {

		ArrayList<ArrayList<String>> finalList = new ArrayList<ArrayList<String>>();
		String query = "SELECT cu.user_course_enroll_startdate, cu.user_course_enroll_enddate,"
				+ " cu.hall_name, c.full_name, cl.address "
				+ "FROM course_user cu join conference_location cl on (cl.conference_server_id=10)"
				+ " join course c on (c.course_server_id=cu.course_server_id)"
				+ "  where cu.calender_uri = 'n'  and cu.is_subscribed ='1' "
				+ "and cu.course_server_id ='"+escapeSqlText(courseServerId)+"'";
		finalList = ApplicationUtil.getInstance().selectListFromQuery(query,
				context);
		return finalList;
	}


		/**
		 * Same session query across all courses, adding course_server_id as a sixth column. The
		 * Context parameter shadows the static field, so the query runs on the passed context.
		 */
		public ArrayList<ArrayList<String>> allSessionSubscribed(Context context) throws Exception {

		ArrayList<ArrayList<String>> eventIDList = new ArrayList<ArrayList<String>>();
		String query = "SELECT cu.user_course_enroll_startdate, cu.user_course_enroll_enddate, cu.hall_name, c.full_name, cl.address, c.course_server_id "
                + "FROM course_user cu join conference_location cl on (cl.conference_server_id=10) join course c on "
                        + "(c.course_server_id=cu.course_server_id)  where cu.calender_uri = 'n'  and cu.is_subscribed ='1'";
		eventIDList = ApplicationUtil.getInstance()
				.selectListFromQuery(query,
						context);
		return eventIDList;
	}

		/**
		 * One course's sessions, also requiring visible_status '1' and returning calender_uri as a
		 * seventh column. The passed Context shadows the static field.
		 */
		public ArrayList<ArrayList<String>> detailSessionSubscribed(Context context, String courseServerId) throws Exception {

		ArrayList<ArrayList<String>> eventIDList = new ArrayList<ArrayList<String>>();
		String query = "SELECT cu.user_course_enroll_startdate, cu.user_course_enroll_enddate, cu.hall_name, "
                + "c.full_name, cl.address, c.course_server_id, cu.calender_uri "
                + "FROM course_user cu join conference_location cl on (cl.conference_server_id=10) join course c on "
                + "(c.course_server_id=cu.course_server_id)  where cu.calender_uri = 'n'  and cu.is_subscribed ='1' "
                + "and cu.course_server_id='"+
				escapeSqlText(courseServerId)+"' and cu.visible_status='1'";
		eventIDList = ApplicationUtil.getInstance()
				.selectListFromQuery(query,
						context);
		return eventIDList;
	}
	/**
	 * Counts local events whose id equals serverID through getCountDataFromQuery. The query yields
	 * one count row, and it is not limited to the current user.
	 */
	public int getEventCount(String serverID) {
		int result = 0;
		String query = "";
		query = "SELECT distinct count(*) FROM event where id='" + escapeSqlText(serverID)
				+ "' and eventtype='local';";
		result = ApplicationUtil.getInstance().getCountDataFromQuery(query, context);
		return result;
	}



	/**
	 * Returns every local_url stored in sync_image for the quiz_serverid equal to local_path, in
	 * the order the helper returns them, or an empty list when there are none. The Context
	 * parameter shadows the static field.
	 */
	public ArrayList<String> getEventImagePath(String local_path, Context context) {
		ArrayList<ArrayList<String>> resultList = new ArrayList<ArrayList<String>>();
		ArrayList<String> localImageMappingList = new ArrayList<String>();

		String selectedTable = "sync_image";
		String[] itemFieldString = { "local_url" };
		String params = "quiz_serverid='" + escapeSqlText(local_path) + "'";
		resultList = ApplicationUtil.getInstance().uploadListFromDB(
				selectedTable, itemFieldString, params, context);

		if (resultList == null || resultList.isEmpty()) {
			return localImageMappingList;
		}

		for (int i = 0; i < resultList.size(); i++) {
			String image_path = resultList.get(i).get(0);
			localImageMappingList.add(image_path);
		}
		return localImageMappingList;
	}

	/**
	 * Decrypts each image file listed in sync_image for local_path. Every exception is caught and
	 * printed, so a failure on one path, such as a path shorter than the prefix cut below, ends
	 * the loop early and the caller is not told.
	 */
	public void getEventImagePathAndDecrypt(String local_path, Context context) {
		try {
			ArrayList<ArrayList<String>> resultList = new ArrayList<ArrayList<String>>();

			String selectedTable = "sync_image";
			String[] itemFieldString = { "local_url" };
			String params = "quiz_serverid='" + escapeSqlText(local_path) + "'";
			resultList = ApplicationUtil.getInstance().uploadListFromDB(
					selectedTable, itemFieldString, params, context);

			if ((resultList == null) || (resultList.isEmpty())) {
				return;
			}

			for (int i = 0; i < resultList.size(); i++) {
				String image_path = resultList.get(i).get(0);

				// Null and empty paths are skipped, so only non-empty local_url values reach the
				// substring calls.
				if (image_path != null && !(image_path.equals(""))) {
					String stringPath;
					String outputPath;

					// Paths containing "sdcard" lose their first 32 characters and that remainder
					// serves as both input and output path. Other paths lose their first 15
					// characters; the output is that remainder and the input is the remainder
					// placed after DBAdapter.basePath. substring throws when the path is shorter
					// than the cut.
					int rsIndex = image_path.indexOf("sdcard");
					if (rsIndex != -1) {
						stringPath = image_path.substring(32,
								image_path.length());
						outputPath = stringPath;

					} else {
						outputPath = image_path.substring(15,
								image_path.length());
						stringPath = DBAdapter.basePath + outputPath;
					}
					File inputFile = new File(stringPath);
					File outputFile = new File(outputPath);

					// API level 27 (O_MR1) and above decrypt with FileCrypto.cryptFile in
					// DECRYPT_MODE, printing a CryptoException and moving on to the next path.
					// Lower levels call CryptoUtil.decryptSyncImage with a key derived by
					// deriveAesKey and pass only the output file's name, not its full path.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
						try {
							FileCrypto.cryptFile(Cipher.DECRYPT_MODE, "FILE_CRYPTO_PASSWORD", inputFile, outputFile);
						} catch (CryptoException e) {
							System.out.println(e.getMessage());
							e.printStackTrace();
						}
					}
					else {
						CryptoUtil.decryptSyncImage(inputFile, context, CryptoUtil.deriveAesKey("FILE_CRYPTO_KEY".getBytes()), outputFile.getName());
					}

				}

			}
		} catch (Exception exe) {
			exe.printStackTrace();
		}
	}





    /**
     * Returns two-column rows for marking dates: activities give available_till and mod_name,
     * quizzes available_from and mod_name, events timeend and eventtype. type is "All", "Personal
     * Event" or a course full_name. Activity and quiz rows come first and event rows after, with
     * no merged sort and no time window on any query.
     */
    public ArrayList<ArrayList<String>> loadEventList(String type)
            throws Exception  {

        ArrayList<ArrayList<String>> finalList = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<String>> eventList = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<String>> activityList = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();

        String query1;
        String query2;

        if (type.equals("All")) {

            long current_time = ApplicationUtil.getCurrentUnixTime();
            String query3;

            // The BUILD_CONFIG 1 package build drops the visible_status test on course_user; both
            // variants keep courses whose update_time is nonzero and before now. Quiz rows are
            // ordered by available_till but report available_from.
            if (ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1) {

                query2 = "SELECT a.available_till, a.mod_name FROM activities a join topic t on t.topic_server_id=a.topic_server_id AND t.visible !='0' join course c on c.course_server_id=t.course_server_id JOIN course_user cu ON cu.course_server_id = c.course_server_id  AND cu.user_id ='" + ApplicationUtil.userId +
                        "' where c.update_time <'" + current_time + "' AND c.update_time != '0'  and a.visible !=0  ORDER BY a.available_till ASC";

                query3 = "SELECT a.available_from, a.mod_name FROM quiz a join topic t on t.topic_server_id=a.topic_id AND t.visible !='0' join course c on c.course_server_id=t.course_server_id JOIN course_user cu ON cu.course_server_id = c.course_server_id  AND cu.user_id ='" + ApplicationUtil.userId +
                        "' where c.update_time <'" + current_time + "' AND c.update_time != '0'   and a.visible !=0 ORDER BY a.available_till ASC";
            } else {

                query2 = "SELECT a.available_till, a.mod_name FROM activities a join topic t on t.topic_server_id=a.topic_server_id AND t.visible !='0' join course c on c.course_server_id=t.course_server_id JOIN course_user cu ON cu.course_server_id = c.course_server_id AND cu.visible_status > '0' AND cu.user_id ='" + ApplicationUtil.userId +
                        "' where c.update_time <'" + current_time + "' AND c.update_time != '0'  and a.visible !=0  ORDER BY a.available_till ASC";

                query3 = "SELECT a.available_from, a.mod_name FROM quiz a join topic t on t.topic_server_id=a.topic_id AND t.visible !='0' join course c on c.course_server_id=t.course_server_id JOIN course_user cu ON cu.course_server_id = c.course_server_id AND cu.visible_status > '0' AND cu.user_id ='" + ApplicationUtil.userId +
                        "' where c.update_time <'" + current_time + "' AND c.update_time != '0'   and a.visible !=0 ORDER BY a.available_till ASC";
            }

            activityList = ApplicationUtil.getInstance().selectListFromQuery(query2, context);
            ArrayList<ArrayList<String>> quizList = ApplicationUtil.getInstance().selectListFromQuery(query3, context);

            if (activityList != null && !activityList.isEmpty()) {

                for (int i = 0; i < activityList.size(); i++) {
                    list.add(activityList.get(i));
                }
            } else {
                System.out.println("activity list is empty");
            }

            if (quizList != null) {

                for (int i = 0; i < quizList.size(); i++) {
                    list.add(quizList.get(i));
                }
            }

            // All of the user's events, with no course or type filter, ordered by timeend.
            query1 = "SELECT  e.timeend, e.eventtype from event e where e.user_id ='" +
                    ApplicationUtil.userId + "' ORDER BY e.timeend ASC";

        }

        else if (type.equals("Personal Event")) {

            // The type tests are grouped in parentheses, so the user_id test applies to both
            // types.
            query1 = "SELECT  timeend, eventtype FROM event  WHERE (eventtype = 'user' or eventtype = 'local') AND user_id ='" + ApplicationUtil.userId
                    + "' ORDER BY timeend ASC";
            // No activity or quiz query runs here, so only event rows are returned; query2 is set
            // only for the log line after the branches.
            query2 = "";

        }

        // a single course, selected by its full name
        else {
            String query3;

            // Both variants produce the same text, and the activity and quiz queries carry no user
            // test; the event query below filters by the current user.
            if (ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1) {
                query2 = "SELECT  a.available_till, a.mod_name  FROM activities a  join topic t ON a.topic_server_id= t.topic_server_id AND " +
                        "t.visible !='0'" + " join course c ON c.course_server_id =t.course_server_id  where  c.full_name ='" +
                        escapeSqlText(type) + "' and a.visible !=0 ORDER BY a.available_till ASC";

                query3 = "SELECT  a.available_from, a.mod_name  FROM quiz  a  join topic t ON a.topic_id= t.topic_server_id AND " +
                        "t.visible !='0'" + " join course c ON c.course_server_id =t.course_server_id  where  c.full_name ='" +
                        escapeSqlText(type) + "' and a.visible !=0 ORDER BY a.available_till ASC";
            } else {

                query2 = "SELECT  a.available_till, a.mod_name  FROM activities a  join topic t ON a.topic_server_id= t.topic_server_id AND " +
                        "t.visible !='0'" + " join course c ON c.course_server_id =t.course_server_id  where  c.full_name ='" +
                        escapeSqlText(type) + "' and a.visible !=0 ORDER BY a.available_till ASC";

                query3 = "SELECT  a.available_from, a.mod_name  FROM quiz  a  join topic t ON a.topic_id= t.topic_server_id AND t.visible !='0'" +
                        " join course c ON c.course_server_id =t.course_server_id  where  c.full_name ='" +
                        escapeSqlText(type) + "' and a.visible !=0 ORDER BY a.available_till ASC";
            }

            activityList = ApplicationUtil.getInstance().selectListFromQuery(query2, context);
            ArrayList<ArrayList<String>> quizList = ApplicationUtil.getInstance().selectListFromQuery(query3, context);

            System.out.println("calender assignment query course vise is--->" + query2);
            System.out.println("calender quiz query course vise is--->" + query3);

            if (activityList != null && !activityList.isEmpty()) {

                for (int i = 0; i < activityList.size(); i++) {
                    list.add(activityList.get(i));
                }
            } else {
                System.out.println("activity list is empty");
            }

            if (quizList != null) {

                for (int i = 0; i < quizList.size(); i++) {
                    list.add(quizList.get(i));
                }
            }

            query1 = "SELECT distinct e.timeend, e.eventtype FROM event e join course c ON e.courseid= c.course_server_id where c.full_name='" + escapeSqlText(type) + "' AND e.user_id ='" + ApplicationUtil.userId +
                    "' ORDER BY e.timeend ASC";

        }
        System.out.println("query for event is--> " + query2);

        System.out.println("query 2 for event is-===> " + query1);
        // Event rows are loaded after the activity and quiz rows have been gathered in list.
        eventList = ApplicationUtil.getInstance()
                .selectListFromQuery(query1, context);

        // Copying list first places activity and quiz rows before event rows in the result.
        if (!list.isEmpty()) {

            for (int i = 0; i < list.size(); i++) {
                finalList.add(list.get(i));
            }
        } else {
            System.out.println("activity list is empty");
        }

        if (eventList != null) {

            for (int i = 0; i < eventList.size(); i++) {
                finalList.add(eventList.get(i));

            }
        }


        return finalList;
    }


	/**
	 * Reads enrolled_courses from the first user_setting row for studentId and splits it on
	 * commas, e.g. "1,12,15" gives ["1","12","15"]. An empty stored value gives a one-element
	 * array holding "", which callers test through element 0. Returns null when no row matches.
	 */
	public String[] getChildCourseList(String studentId){

		String query = "select enrolled_courses from user_setting where user_id='" + escapeSqlText(studentId) + "'";

		ArrayList<ArrayList<String>> resultList = ApplicationUtil.getInstance().selectListFromQuery(
				query, context);

		if (resultList != null && resultList.size() > 0) {
            String enrolledValue = resultList.get(0).get(0);
            String[] preferencesValue = enrolledValue.split(",");
            return preferencesValue;
        }else{
			return null;
		}

	}

	/**
	 * Returns the current user's timetable events whose start falls on the day named by
	 * ApplicationUtil.getAnotherDayDate. Rows come newest timeend first; each kept row becomes an
	 * EventInfo with name, timestart, event_server_id and a ResourceItem parsed by Gson from the
	 * description column.
	 */
	public ArrayList<EventInfo> getDashBoardTimebleKid( String userId) {

        Log.d("AnotherDayDate", ApplicationUtil.getAnotherDayDate());
		ArrayList<EventInfo> eventList = new ArrayList<>();

		Log.d("CheckDB","CheckDB"+ApplicationUtil.userId);

		// e.user_id is compared with the id written without quotes.
		String query = "SELECT distinct e.name, e.description, e.timestart, e.event_server_id FROM event e "
                +"  where e.eventtype = 'timetable_event' AND e.user_id = "+ ApplicationUtil.userId + " ORDER BY e.timeend DESC";

		ArrayList<ArrayList<String>> resultList = ApplicationUtil.getInstance().selectListFromQuery(
				query, context);

		if (resultList != null && resultList.size() > 0) {
			for (int i = 0; i < resultList.size(); i++) {
				// timestart is in seconds and is multiplied by 1000 for milliseconds, e.g.
				// 1700000000 becomes 1700000000000. java.sql.Date.toString gives yyyy-mm-dd in the
				// default time zone, so a row matches only when getAnotherDayDate returns that
				// same text for the day.
				Date date=new Date(Long.parseLong(resultList.get(i).get(2))*1000L);
				Log.w("TouchWood",""+date);
				if((ApplicationUtil.getAnotherDayDate().equals(date.toString()))) {
					EventInfo info = new EventInfo();
					info.name = resultList.get(i).get(0);
					info.timestart = resultList.get(i).get(2);
					info.eventServerId = resultList.get(i).get(3);
					// A description that is not valid JSON for ResourceItem makes Gson throw, and
					// nothing in this method catches it.
					info.item = new Gson().fromJson(resultList.get(i).get(1), ResourceItem.class);
					eventList.add(info);
				}else{
					Log.d("NoNeed",date.toString());
				}

			}
		}
		return eventList;
	}


	/**
	 * Member version of getDashBoardTimebleKid with the same day test and Gson parsing, widened to
	 * timetable events of the member's enrolled courses.
	 */
	public ArrayList<EventInfo> getParentDashBoardTimeble( String userId) {

    Log.d("AnotherDayDate", ApplicationUtil.getAnotherDayDate());
	ArrayList<EventInfo> eventList = new ArrayList<>();

	Log.d("CheckDB","CheckDB"+ApplicationUtil.currentMemberUserId);

	// courses enrolled by the selected member
    String[] resultChildCourseList = getChildCourseList(ApplicationUtil.currentMemberUserId);

    String query = "";
    if(resultChildCourseList != null){
        // An empty first element means the stored course list was empty, so only the member's own
        // events are selected.
        if(!resultChildCourseList[0].isEmpty()){

            String filterQuery ="";
            // Course id "1" is skipped. Example: enrolled "1,12,15" yields " OR e.courseid='12' OR
            // e.courseid='15'", so the query keeps timetable events where e.user_id is the member
            // or courseid is 12 or 15.
            for(int i=0;i<resultChildCourseList.length;i++){
                String courseId = resultChildCourseList[i];
                if(!courseId.equals("1")){
                    // Each enrolled course adds an OR clause that is appended after the user_id
                    // test and wrapped in parentheses with it.
                    filterQuery = filterQuery+" OR e.courseid='"+escapeSqlText(courseId)+"'";
                }
            }

            query = "SELECT distinct e.name, e.description, e.timestart, e.event_server_id FROM event e "
			+"  where e.eventtype = 'timetable_event' AND (e.user_id = "+ ApplicationUtil.currentMemberUserId + filterQuery + ")"
			+ " ORDER BY e.timeend DESC";

        }else{

            query = "SELECT distinct e.name, e.description, e.timestart, e.event_server_id FROM event e "
			+"  where e.eventtype = 'timetable_event' AND e.user_id = "+ ApplicationUtil.currentMemberUserId
			+ " ORDER BY e.timeend DESC";

        }
    }else{

         query = "SELECT distinct e.name, e.description, e.timestart, e.event_server_id FROM event e "
			+"  where e.eventtype = 'timetable_event' AND e.user_id = "+ ApplicationUtil.currentMemberUserId
			+ " ORDER BY e.timeend DESC";

    }



	ArrayList<ArrayList<String>> resultList = ApplicationUtil.getInstance().selectListFromQuery(
			query, context);

	if (resultList != null && resultList.size() > 0) {
		for (int i = 0; i < resultList.size(); i++) {
			// Same seconds-to-date conversion and yyyy-mm-dd comparison as in
			// getDashBoardTimebleKid.
			Date date=new Date(Long.parseLong(resultList.get(i).get(2))*1000L);
			Log.w("TouchWood",""+date);
			if((ApplicationUtil.getAnotherDayDate().equals(date.toString()))) {
				EventInfo info = new EventInfo();
				info.name = resultList.get(i).get(0);
				info.timestart = resultList.get(i).get(2);
				info.eventServerId = resultList.get(i).get(3);
				info.item = new Gson().fromJson(resultList.get(i).get(1), ResourceItem.class);
				eventList.add(info);
			}else{
				Log.d("NoNeed",date.toString());
			}

		}
	}
	return eventList;
	}

	/**
	 * Reads all columns of the event rows whose id equals eventId and copies columns by position
	 * into EventDetailDto, so it depends on the table's column order, since SELECT * returns
	 * columns in table-definition order.
	 */
	public EventDetailDto getSinglePersonalEventDetail( String eventId){
		EventDetailDto eventDetailDto = null;
		try{

			String query = "SELECT * FROM event where id='"+escapeSqlText(eventId)+"'";
			ArrayList<ArrayList<String>> resultEventList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
			EventDetailDto currentDetail = null;
			// Each pass replaces currentDetail, so with several matching rows the last one wins.
			// With no rows null is returned; a null result or any other exception is logged and
			// null is returned.
			for(int i = 0;i<resultEventList.size();i++){
				currentDetail  = new EventDetailDto();
				currentDetail.eventColumn0 = resultEventList.get(i).get(0);
				String column_1 = resultEventList.get(i).get(1);
				currentDetail.eventColumn2 = resultEventList.get(i).get(2);
				currentDetail.eventColumn3 = resultEventList.get(i).get(3);
                String description_4 = resultEventList.get(i).get(4);
				String courseid_5 = resultEventList.get(i).get(5);
				String eventtype_6 = resultEventList.get(i).get(6);
				String groupid_7 = resultEventList.get(i).get(7);
				String userid_8 = resultEventList.get(i).get(8);
				currentDetail.eventColumn9 = resultEventList.get(i).get(9);
				currentDetail.eventColumn10 = resultEventList.get(i).get(10);
				String eventCount_11 = resultEventList.get(i).get(11);
				String eventRepeat_12 = resultEventList.get(i).get(12);
				currentDetail.eventColumn13 = resultEventList.get(i).get(13);
				currentDetail.eventColumn14 = resultEventList.get(i).get(14);
				currentDetail.eventColumn15 = resultEventList.get(i).get(15);
			}
			eventDetailDto = currentDetail;
		}catch (Exception e){
			ApplicationUtil.loggerInfo(e);
		}
		return eventDetailDto;
	}

	/**
	 * Loads one timetable event by event_server_id, course id and current user, returning null
	 * when nothing matches. The description column holds JSON whose fields fill the bean; if
	 * parsing or any getString fails, description keeps the raw text, fields set before the
	 * failure stay set, and the course name and times are still filled.
	 */
	public TimeTableEventBean getTimeTableEventDetail(String selectedValue, String event_server_id) {

		String query = "Select e.event_server_id,e.name,e.description,c.full_name,e.timestart,e.timeend from event e join course c on (c.course_server_id=e.courseid)"
		                +" where e.event_server_id = '"+ escapeSqlText(event_server_id) +"' and e.courseid = '"+escapeSqlText(selectedValue)
		                +"' and e.user_id = '"+ApplicationUtil.userId+"'";

		ArrayList<ArrayList<String>> resultArrayList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		if(resultArrayList != null && resultArrayList.size() > 0){

			TimeTableEventBean timeTableEventDetail = new TimeTableEventBean();
			timeTableEventDetail.eventName = resultArrayList.get(0).get(1);
			timeTableEventDetail.description = resultArrayList.get(0).get(2);

            // the description column holds a JSON object
			try {

				JSONObject jsonObject = new JSONObject(resultArrayList.get(0).get(2).toString());

				timeTableEventDetail.description = jsonObject.getString("description");
				timeTableEventDetail.faculty = jsonObject.getString("faculty");
				timeTableEventDetail.groupName = jsonObject.getString("group");
				timeTableEventDetail.resourceName = jsonObject.getString("resoursename");
				timeTableEventDetail.resourceType = jsonObject.getString("resoursetype");

			}catch (Exception e){
			    e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
			}

			timeTableEventDetail.courseName = resultArrayList.get(0).get(3);


			timeTableEventDetail.startTimeStamp = resultArrayList.get(0).get(4);
			// timeend is treated as a duration added to timestart, e.g. 1700000000 plus 3600 gives
			// "1700003600". Integer.parseInt throws for values above 2147483647, and that
			// exception is not caught here.
			timeTableEventDetail.dueTimeStamp = String.valueOf(Integer.parseInt(resultArrayList.get(0).get(4))+Integer.parseInt(resultArrayList.get(0).get(5)));

			return timeTableEventDetail;

		}else{

			return null;
		}
	}

	/**
	 * Same as getTimeTableEventDetail but matched only by event_server_id, for any user or course.
	 * The end time is added with long arithmetic, so values past the int range parse.
	 */
	public TimeTableEventBean getTimeTableEventDetailAll(String event_server_id) {

		String query = "Select e.event_server_id,e.name,e.description,c.full_name,e.timestart,e.timeend from event e join course c on (c.course_server_id=e.courseid)"
		                +" where e.event_server_id = '"+ escapeSqlText(event_server_id) +"'";

		ArrayList<ArrayList<String>> resultArrayList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		if(resultArrayList != null && resultArrayList.size() > 0){

			TimeTableEventBean timeTableEventDetail = new TimeTableEventBean();
			timeTableEventDetail.eventName = resultArrayList.get(0).get(1);
			timeTableEventDetail.description = resultArrayList.get(0).get(2);

            // the description column holds a JSON object
			try {

				JSONObject jsonObject = new JSONObject(resultArrayList.get(0).get(2).toString());

				timeTableEventDetail.description = jsonObject.getString("description");
				timeTableEventDetail.faculty = jsonObject.getString("faculty");
				timeTableEventDetail.groupName = jsonObject.getString("group");
				timeTableEventDetail.resourceName = jsonObject.getString("resoursename");
				timeTableEventDetail.resourceType = jsonObject.getString("resoursetype");

			}catch (Exception e){
			    e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
			}

			timeTableEventDetail.courseName = resultArrayList.get(0).get(3);


			timeTableEventDetail.startTimeStamp = resultArrayList.get(0).get(4);
			long startTime = Long.parseLong(resultArrayList.get(0).get(4));
			timeTableEventDetail.dueTimeStamp = "" + (Long.parseLong(resultArrayList.get(0).get(5)) + startTime);

			return timeTableEventDetail;

		}else{

			return null;
		}
	}

	/**
	 * Returns the current user's timetable events that start at or after todatFromRange and whose
	 * timestart plus timeend is at or after the current Unix time written into the SQL. Example:
	 * now 1700001000, timestart 1700000000 and timeend 3600 give 1700003600, so the row is kept.
	 * "-1" means any course; other values filter by e.courseid. Index 4 is timeend.
	 */
	public ArrayList<Object> getTimeTableEvent(
			long todatFromRange, String courseServerId, long todaysToRange) {

		ArrayList<Object> list = new ArrayList<Object>();
		ArrayList<ArrayList<String>> eventList = new ArrayList<ArrayList<String>>();

		String query = "";

		if (courseServerId.equals("-1")) {


			query = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id FROM event e"
					+" left join course c ON e.courseid= c.course_server_id "
                    +" where (e.eventtype = 'timetable_event') and " + ApplicationUtil.getCurrentUnixTime()+" <=e.timestart +e.timeend "
					+"  AND timestart >="+ todatFromRange
                    +" AND e.user_id ='" + ApplicationUtil.userId
				    + "' ORDER BY e.timeend DESC";
		}
		else
			{
				query = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id FROM event e"
						        +" left join course c ON e.courseid= c.course_server_id "
				                +" where (e.eventtype = 'timetable_event') and "+ ApplicationUtil.getCurrentUnixTime()+" <=e.timestart +e.timeend   AND timestart >="
				                + todatFromRange
						        +" AND e.user_id ='"
				                + ApplicationUtil.userId
				                +"' and  e.courseid='"+escapeSqlText(courseServerId)
				                +"' ORDER BY e.timeend DESC";

				}

			// A null result gives an empty list; rows are copied as they arrive, without a
			// Java-side sort.
			eventList = ApplicationUtil.getInstance().selectListFromQuery(
					query, context);

			if (eventList != null) {

				for (int i = 0; i < eventList.size(); i++) {
					list.add(eventList.get(i));
				}
			}

		return list;
	}

	/**
	 * Member version of getTimeTableEvent, filtering by ApplicationUtil.currentMemberUserId with
	 * the same not-yet-ended test.
	 */
	public ArrayList<Object> getParentTimeTableEvent(
			long todatFromRange, String courseServerId, long todaysToRange) {

		ArrayList<Object> list = new ArrayList<Object>();
		ArrayList<ArrayList<String>> eventList = new ArrayList<ArrayList<String>>();

		String query = "";

		if (courseServerId.equals("-1")) {


			query = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id FROM event e"
					+" left join course c ON e.courseid= c.course_server_id "
                    +" where (e.eventtype = 'timetable_event') and "+ ApplicationUtil.getCurrentUnixTime()+" <=e.timestart +e.timeend "
					+"  AND timestart >="+ todatFromRange+" AND e.user_id ='" + ApplicationUtil.currentMemberUserId
					+ "' ORDER BY e.timeend DESC";
		}
		else
			{
				query = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id FROM event e"
						+" left join course c ON e.courseid= c.course_server_id "
				        +" where (e.eventtype = 'timetable_event') and "+ ApplicationUtil.getCurrentUnixTime()+" <=e.timestart +e.timeend   AND timestart >="
				        + todatFromRange+" AND e.user_id ='"+ ApplicationUtil.currentMemberUserId
				        +"' and  e.courseid='"+escapeSqlText(courseServerId)+"' ORDER BY e.timeend DESC";

				}

			eventList = ApplicationUtil.getInstance().selectListFromQuery(
					query, context);

			if (eventList != null) {

				for (int i = 0; i < eventList.size(); i++) {
					list.add(eventList.get(i));
				}
			}

		return list;
	}

	/**
	 * Member timetable events with timestart at or after todatFromRange and timeend at or below
	 * todaysToRange; timeend is compared with the range end directly, not added to timestart.
	 */
	public ArrayList<Object> getTimeTableEventParentApp(
			long todatFromRange, String courseServerId, long todaysToRange) {

		ArrayList<Object> list = new ArrayList<Object>();
		ArrayList<ArrayList<String>> eventList = new ArrayList<ArrayList<String>>();

		String query = "";

		if (courseServerId.equals("-1")) {

			query = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id FROM event e"
					+" left join course c ON e.courseid= c.course_server_id "
                    +" where (e.eventtype = 'timetable_event') and timeend <=" + todaysToRange
					+"  AND timestart >="+ todatFromRange+" AND e.user_id ='" + ApplicationUtil.currentMemberUserId
					+ "' ORDER BY e.timeend DESC";
		}
		else
			{
				query = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id FROM event e"
						+" left join course c ON e.courseid= c.course_server_id "
				        +" where (e.eventtype = 'timetable_event') and timeend <=" + todaysToRange + "  AND timestart >="
				        + todatFromRange+" AND e.user_id ='"+ ApplicationUtil.currentMemberUserId
				        +"' and  e.courseid='"+escapeSqlText(courseServerId)+"' ORDER BY e.timeend DESC";

				}

			eventList = ApplicationUtil.getInstance().selectListFromQuery(
					query, context);

			if (eventList != null) {

				for (int i = 0; i < eventList.size(); i++) {
					list.add(eventList.get(i));
				}
			}

		return list;
	}

	/**
	 * Lists the member's timetable events for one day, bounded by the timestamps
	 * getMidMoringTimeStamp and getMidNightTimeStamp return for dayTimestamp, plus events of the
	 * member's enrolled courses other than "1", ordered by start. When getChildCourseList returns
	 * null the query has no day bounds and returns all of the member's timetable events. Each
	 * EventInfo gets name, timestart and event_server_id only.
	 */
	public ArrayList<EventInfo> getParentTimeTableEvent(long dayTimestamp, long endTimestamp) {

		ArrayList<EventInfo> eventList = new ArrayList<>();

		// courses enrolled by the selected member
		String[] resultChildCourseList = getChildCourseList(ApplicationUtil.currentMemberUserId);

		String query;
		if (resultChildCourseList != null) {
			String filterQuery = "";
			// With an empty first element filterQuery stays empty, so only the member's own events
			// inside the day bounds match.
			if (!resultChildCourseList[0].isEmpty()) {
				for (int i = 0; i < resultChildCourseList.length; i++) {
					if (!resultChildCourseList[i].equals("1")) {
						filterQuery = filterQuery + " OR e.courseid='" + escapeSqlText(resultChildCourseList[i]) + "'";
					}
				}
			}

			query = "SELECT distinct e.name, e.description, e.timestart, e.event_server_id FROM event e where e.eventtype = 'timetable_event' and (e.timestart >="
					+ ApplicationUtil.getMidMoringTimeStamp(dayTimestamp) + " and e.timestart <="
					+ ApplicationUtil.getMidNightTimeStamp(dayTimestamp) + ") and (e.user_id = "
					+ ApplicationUtil.currentMemberUserId + filterQuery + ") ORDER BY e.timestart ASC";
		} else {
			query = "SELECT distinct e.name, e.description, e.timestart, e.event_server_id FROM event e where e.eventtype = 'timetable_event' and e.user_id = "
					+ ApplicationUtil.currentMemberUserId + " ORDER BY e.timestart ASC";
		}

		ArrayList<ArrayList<String>> resultList = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		if (resultList != null && resultList.size() > 0) {
			for (int i = 0; i < resultList.size(); i++) {
				EventInfo info = new EventInfo();
				info.name = resultList.get(i).get(0);
				info.timestart = resultList.get(i).get(2);
				info.eventServerId = resultList.get(i).get(3);
				eventList.add(info);
			}
		}
		return eventList;
	}

	public ArrayList<BlockActivity> getBlockActivityDetail(String blockId, String topicId) {

		ArrayList<BlockActivity> activityList = new ArrayList<>();
		try {
			// COALESCE takes the first non-null name in the order quiz, content, forum, chat_room,
			// activities, so an id present in several tables gets the earliest table's name. The
			// bracketed alias is SQLite identifier quoting for a column named name. Exceptions are
			// logged and the list built so far is returned.
			String query = "SELECT blockmod.activity_id, COALESCE(q.name, c.name, f.name, ch.name,a.name) [name], blockmod.activity_type from block_module blockmod"
					+ " LEFT OUTER JOIN quiz q ON (q.quiz_server_id = blockmod.activity_id  )"
					+ " LEFT OUTER JOIN content c ON (c.server_id = blockmod.activity_id )"
					+ "  LEFT OUTER JOIN forum f ON (f.server_forum_id = blockmod.activity_id )"
					+ " LEFT OUTER JOIN activities  a ON (a.server_id = blockmod.activity_id )"
					+ " LEFT OUTER JOIN chat_room ch ON (ch.chatroom_id = blockmod.activity_id )"
					+ " where blockmod.block_id='" + escapeSqlText(blockId) + "' and blockmod.topic_id='" + escapeSqlText(topicId) + "'";

			ArrayList<ArrayList<String>> resultList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
			for (int i = 0; i < resultList.size(); i++) {
				BlockActivity blockActivity = new BlockActivity();
				String activityId = resultList.get(i).get(0);
				String activityName = resultList.get(i).get(1);
				String activityType = resultList.get(i).get(2);
				activityList.add(blockActivity);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		return activityList;
	}

	/**
	 * Collects upcoming items of one course: activities whose available_till and quizzes whose
	 * available_from are at or after now, both visible, with rows marked 'D' excluded in package
	 * builds. Conditions sit in the join's ON clause, which for an inner join filters like WHERE.
	 * One entry per row, activities before quizzes. The package check uses
	 * ApplicationUtil.getApplicatioContext(), while the queries run on the static context.
	 */
	public ArrayList<EmptyRequest> loadCourseEvent(String courseServerId, boolean flag) {

		ArrayList<EmptyRequest> courseEventList = new ArrayList<>();
		long current_time = ApplicationUtil.getCurrentUnixTime();

		String activityQuery;
		if (ApplicationUtil.checkApplicationPackage(ApplicationUtil.getApplicatioContext())) {
			activityQuery = "Select a.name,a.mod_name,a.server_id,a.topic_server_id,t.course_server_id from activities a join topic t on(a.topic_server_id = t.topic_server_id and t.course_server_id = "
					+ "'" + escapeSqlText(courseServerId) + "' and a.available_till >= " + current_time
					+ " and a.visible !='0' and a.edit_or_delete!= 'D')";
		} else {
			activityQuery = "Select a.name,a.mod_name,a.server_id,a.topic_server_id,t.course_server_id from activities a join topic t on(a.topic_server_id = t.topic_server_id and t.course_server_id = "
					+ "'" + escapeSqlText(courseServerId) + "' and a.available_till >= " + current_time
					+ " and a.visible !='0')";
		}

		ArrayList<ArrayList<String>> activityList = ApplicationUtil.getInstance().selectListFromQuery(activityQuery, context);
		if (activityList != null && activityList.size() > 0) {
			for (int i = 0; i < activityList.size(); i++) {
				EmptyRequest courseEvent = new EmptyRequest();
				String name = activityList.get(i).get(0);
				String modName = activityList.get(i).get(1);
				String serverId = activityList.get(i).get(2);
				String topicServerId = activityList.get(i).get(3);
				String courseId = activityList.get(i).get(4);
				courseEventList.add(courseEvent);
			}
		}

		String quizQuery;
		if (ApplicationUtil.checkApplicationPackage(ApplicationUtil.getApplicatioContext())) {
			quizQuery = "Select q.name,q.quiz_server_id,q.topic_id,t.course_server_id from quiz q join topic t on(q.topic_id = t.topic_server_id and t.course_server_id = "
					+ "'" + escapeSqlText(courseServerId) + "'  and q.available_from >= " + current_time
					+ " and q.visible !='0' and q.edit_or_delete!= 'D')";
		} else {
			quizQuery = "Select q.name,q.quiz_server_id,q.topic_id,t.course_server_id from quiz q join topic t on(q.topic_id = t.topic_server_id and t.course_server_id = "
					+ "'" + escapeSqlText(courseServerId) + "'  and q.available_from >= " + current_time
					+ " and q.visible !='0')";
		}

		ArrayList<ArrayList<String>> quizList = ApplicationUtil.getInstance().selectListFromQuery(quizQuery, context);
		if (quizList != null && quizList.size() > 0) {
			for (int i = 0; i < quizList.size(); i++) {
				EmptyRequest courseEvent = new EmptyRequest();
				String name = quizList.get(i).get(0);
				String quizServerId = quizList.get(i).get(1);
				String topicId = quizList.get(i).get(2);
				String courseId = quizList.get(i).get(3);
				courseEventList.add(courseEvent);
			}
		}
		return courseEventList;
	}

	/**
	 * Doubles each single quote so that a quote in the value is read as a literal quote character
	 * inside the surrounding '...', e.g. it's becomes it''s. null returns null, which string
	 * concatenation then writes as the text null between the quotes.
	 */
	private static String escapeSqlText(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
