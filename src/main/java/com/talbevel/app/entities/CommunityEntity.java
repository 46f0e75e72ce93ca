/*
 * Reads and writes joined-community records kept in two local tables, course and
 * community_activity_count, which are linked by community_id matching course_server_id. Reading
 * runs a join and turns each row of string columns into a CourseSummary that carries an
 * ActivityCounts. Saving first collects every stored course_server_id, then either updates both
 * tables or inserts one row into each. The database context is held in a static field, so the
 * Context constructor must have run before any query method, and every instance then uses the last
 * context that was set.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ActivityCounts;
import app.api.model.CourseSummary;

import java.util.ArrayList;
import java.util.Arrays;

public class CommunityEntity {
	/**
	 * Static, so it is shared by all instances. Only the Context constructor assigns it; the other
	 * two constructors leave whatever value is already there.
	 */
	public static Context context;
	public long endSavedDate;

	public CommunityEntity(String date) {

	}

	public CommunityEntity(Context context) {
		CommunityEntity.context = context;
	}

	public CommunityEntity() {

	}

	/**
	 * Uses only the first row's interest column and splits it on commas, so a stored "art,music"
	 * gives ["art", "music"]. With no rows, the empty list created here is returned.
	 */
	public ArrayList<String> getCommunityInterest() {
		ArrayList<String> interest = new ArrayList<String>();
		String query = "SELECT interest FROM community_activity_count";
		ArrayList<ArrayList<String>> interestData = ApplicationUtil
				.getInstance().selectListFromQuery(query, context);

		if (!interestData.isEmpty()) {
			interest = new ArrayList<String>(Arrays.asList(interestData.get(0)
					.get(0).split(",")));
		}
		return interest;
	}

	/**
	 * whereClause is appended verbatim right after the join's closing parenthesis. The caller must
	 * therefore include its own leading space and keyword, for example " WHERE
	 * ca.community_type='x'".
	 */
	public ArrayList<CourseSummary> getCommunityJoined(String whereClause) {

		ArrayList<CourseSummary> communityList = new ArrayList<CourseSummary>();
		String query;
		if (whereClause != "") {
			// Both query strings select the same 23 columns in the same order. The loop below
			// reads them by position, so adding or reordering a column means changing both strings
			// and every index.
			query = "SELECT distinct ca.community_id, " +
							"c.full_name,c.course_summary,ca.start_date, ca.end_date, ca.interest,ca.chat, ca.forum, " +
							"ca.quiz, ca.file, ca.url, ca.article, ca.discussion, ca.participant, ca.event," +
							" ca.org_name, ca.course_currency, ca.course_fee, ca.recomended_duration," +
							" ca.community_type, ca.is_certified, ca.fee_type, ca.is_paid " +
							"FROM community_activity_count ca join course c " +
							"on (ca.community_id = c.course_server_id)" +
							whereClause;
		} else {
			query = "SELECT distinct ca.community_id, c.full_name,c.course_summary,ca.start_date, ca.end_date, ca.interest," +
					"ca.chat, ca.forum, ca.quiz, ca.file, ca.url, ca.article, ca.discussion, ca.participant, ca.event," +
					" ca.org_name, ca.course_currency, ca.course_fee, ca.recomended_duration, ca.community_type," +
					" ca.is_certified, ca.fee_type, ca.is_paid" +
					" FROM community_activity_count ca join course c on" +
					" (ca.community_id = c.course_server_id)";
		}

		ArrayList<ArrayList<String>> data = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);
		for (int i = 0; i < data.size(); i++) {
			// Columns 0, 3 and 4 (community id, start date, end date) are parsed as ints. A null
			// or non-numeric value throws NumberFormatException, which this method does not catch.
			CourseSummary course = new CourseSummary(Integer.parseInt(data.get(i).get(0)),
					data.get(i).get(1), data.get(i).get(2),
					Integer.parseInt(data.get(i).get(3)),
					Integer.parseInt(data.get(i).get(4)),
					data.get(i).get(5));
			// Columns 6 to 14 hold the activity counts in select order: chat, forum, quiz, file,
			// url, article, discussion, participant, event.
			ActivityCounts activityCounts = new ActivityCounts();
			activityCounts.chat = (Integer.parseInt(data.get(i).get(6)));
			activityCounts.forum = (Integer.parseInt(data.get(i).get(7)));
			activityCounts.quiz = (Integer.parseInt(data.get(i).get(8)));
			activityCounts.file = (Integer.parseInt(data.get(i).get(9)));
			activityCounts.url = (Integer.parseInt(data.get(i).get(10)));
			activityCounts.article = (Integer.parseInt(data.get(i).get(11)));
			activityCounts.discussions = (Integer.parseInt(data.get(i).get(12)));
			activityCounts.participant = (Integer.parseInt(data.get(i).get(13)));
			activityCounts.events = (Integer.parseInt(data.get(i).get(14)));
			course.activities = activityCounts;

			// Columns 15 to 22 are copied as raw strings with no parsing.
			course.organizationName = (data.get(i).get(15));
			course.courseCurrency = (data.get(i).get(16));
			course.courseFee = (data.get(i).get(17));
			course.recommendedDuration = (data.get(i).get(18));
			course.communityType = (data.get(i).get(19));
			course.isCertified = (data.get(i).get(20));
			course.feeType = (data.get(i).get(21));
			course.isPaid = (data.get(i).get(22));

			communityList.add(course);
		}

		return communityList;

	}

	/**
	 * Decides between insert and update by loading every course_server_id and checking whether the
	 * string form of courseId is among them; courseId 42 matches a stored "42". Any exception,
	 * including one from updateCommunityToDB, is logged and swallowed, so the caller gets no
	 * failure signal.
	 */
	public void saveCommunityJoined(CourseSummary courseSummary) {

		try {

			ArrayList<String> courseId = new ArrayList<String>();
			ArrayList<ArrayList<String>> uploadSyncData = ApplicationUtil
					.getInstance().uploadListFromDB(
							"course",
							new String[] { "course_server_id" }, null, context);
			if (uploadSyncData != null && !uploadSyncData.isEmpty()) {
				for (int i = 0; i < uploadSyncData.size(); i++) {
					courseId.add(uploadSyncData.get(i).get(0));
				}
			}

			if (courseId.contains(String.valueOf(courseSummary.courseId))) {

				updateCommunityToDB(courseSummary);
			} else {
				// The course row is written first, then the activity row whose community_id is the
				// same courseId, which lets getCommunityJoined's join find the pair.
				ContentValues data = new ContentValues();
				data.put("course_server_id", courseSummary.courseId);
				data.put("full_name", courseSummary.fullName);
				data.put("short_name", courseSummary.shortName);
				data.put("course_summary", courseSummary.summary);

				data.put("event_category_name", courseSummary.categoryName);
				data.put("event_category", courseSummary.categoryId);
				data.put("course_image", courseSummary.courseImage);

				ApplicationUtil.getInstance().saveCourseInDB(
						"course", null, data, context);

				ContentValues data2 = new ContentValues();
				data2.put("community_id", courseSummary.courseId);
				// activities is dereferenced only after the course row has been saved. A null
				// activities therefore throws at this point and leaves just the course row
				// written; the exception is caught below.
				data2.put("chat", courseSummary.activities.chat);
				data2.put("forum", courseSummary.activities.forum);
				data2.put("quiz", courseSummary.activities.quiz);
				data2.put("file", courseSummary.activities.file);
				data2.put("url", courseSummary.activities.url);
				data2.put("article", courseSummary.activities.article);
				data2.put("discussion", courseSummary.activities.discussions);
				data2.put("participant", courseSummary.activities.participant);
				data2.put("event", courseSummary.activities.events);
				data2.put("org_name", courseSummary.organizationName);
				data2.put("course_currency", courseSummary.courseCurrency);
				data2.put("course_fee", courseSummary.courseFee);
				data2.put("recomended_duration", courseSummary.recommendedDuration);
				data2.put("community_type", courseSummary.communityType);
				data2.put("is_certified", courseSummary.isCertified);
				data2.put("fee_type", courseSummary.feeType);
				data2.put("is_paid", courseSummary.isPaid);
				data2.put("start_date", courseSummary.startDate);
				data2.put("end_date", courseSummary.endDate);
				data2.put("interest", courseSummary.interest);
				ApplicationUtil.getInstance().saveCourseInDB(
						"community_activity_count", null, data2,
						context);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);

		}
	}

	/**
	 * Writes the same fields as the insert path in saveCommunityJoined. The course row is matched
	 * on course_server_id and the activity row on community_id, each built by concatenating the
	 * numeric id into the where text. Returns true whenever it finishes, so a failure can only
	 * reach the caller as a thrown exception.
	 */
	public boolean updateCommunityToDB(CourseSummary courseSummary) throws Exception {
		ContentValues cv, c;

		cv = new ContentValues();
		c = new ContentValues();

		cv.put("full_name", courseSummary.fullName);
		cv.put("short_name", courseSummary.shortName);
		cv.put("course_summary", courseSummary.summary);
		cv.put("event_category_name", courseSummary.categoryName);
		cv.put("event_category", courseSummary.categoryId);
		cv.put("course_image", courseSummary.courseImage);

		ApplicationUtil.getInstance().updateDataInDB(
				"course", cv, context,
				" course_server_id=" + courseSummary.courseId, null);

		// Mirrors the columns of the insert's second row except community_id, which serves here as
		// the match key rather than a value to set.
		c.put("chat", courseSummary.activities.chat);
		c.put("forum", courseSummary.activities.forum);
		c.put("quiz", courseSummary.activities.quiz);
		c.put("file", courseSummary.activities.file);
		c.put("url", courseSummary.activities.url);
		c.put("article", courseSummary.activities.article);
		c.put("discussion", courseSummary.activities.discussions);
		c.put("participant", courseSummary.activities.participant);
		c.put("event", courseSummary.activities.events);

		c.put("org_name", courseSummary.organizationName);
		c.put("course_currency", courseSummary.courseCurrency);
		c.put("course_fee", courseSummary.courseFee);
		c.put("recomended_duration", courseSummary.recommendedDuration);
		c.put("community_type", courseSummary.communityType);
		c.put("is_certified", courseSummary.isCertified);
		c.put("fee_type", courseSummary.feeType);
		c.put("is_paid", courseSummary.isPaid);
		c.put("start_date", courseSummary.startDate);
		c.put("end_date", courseSummary.endDate);
		c.put("interest", courseSummary.interest);


		ApplicationUtil.getInstance().updateDataInDB(
				"community_activity_count", c, context,
				" community_id=" + courseSummary.courseId, null);


		return true;
	}
}
