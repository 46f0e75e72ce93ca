/*
 * Reads and updates the local database rows behind a course topic: its attached files and pages,
 * SCORM packages, activities, topic lists and bookmarks, read and completion counters, and image
 * paths. Most methods build a SQL string by splicing in the topic id held in mTopicId, or an
 * argument, and then run it through the ApplicationUtil singleton or DBAdapter.getInstance2.
 * Results come back as lists of strings read by column position, so the mapping code depends on
 * the exact SELECT column order. The context field must be set through a Context-taking
 * constructor before calling any method that queries with the field rather than a parameter. Many
 * queries change shape depending on ApplicationUtil.checkApplicationPackage(context), and each
 * shape has its own column layout.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;
import app.api.model.CourseModule;
import app.api.model.TopicItem;
import app.api.model.TopicItem2;
import app.text.ContentCipher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one topic id and a Context for a series of queries against the local tables. The instance
 * keeps no cached results, so each method call runs its SQL again.
 */
public class TopicEntity {

	/**
	 * Topic id spliced as text into most queries; it stays null unless a constructor sets it.
	 * getTopicContentPageList compares it against cmid, while getCourseID and
	 * updateTopicReadStatus compare it against topic_server_id.
	 */
	public String mTopicId;
	/**
	 * Passed to every ApplicationUtil and DBAdapter call that takes no explicit Context; it is
	 * null when the object is built with TopicEntity() or TopicEntity(String).
	 */
	public Context context;
	/**
	 * Set by the no-argument constructor, which every other constructor calls through this(), so
	 * it is never null after construction.
	 */
	public ApplicationUtil applicationUtil;

	public AppLogger printLog = new AppLogger();

	/**
	 * Chains to this() first so applicationUtil is initialised before the id and context are
	 * stored.
	 */
	public TopicEntity(String topicId, Context context) {
		this();
		mTopicId = topicId;
		this.context = context;
	}

	public TopicEntity(Context context) {
		this();
		this.context = context;
	}

	public TopicEntity(String topicId) {
		this();
		mTopicId = topicId;
	}

	public TopicEntity() {
		Logger.getLogger(TalbevelStudentApplication.class);
		applicationUtil = ApplicationUtil.getInstance();
	}

	/**
	 * Loads the files and pages attached to the current topic.
	 */

	public ArrayList<ArrayList<String>> loadTopicAttachments() {

		// Builds the topic's file rows, removes duplicate rows, keeps only resource, url or
		// untyped entries, and then appends every visible page row, so the result mixes two row
		// shapes.
		ArrayList<ArrayList<String>> attachmentList = new ArrayList<ArrayList<String>>();
		String query = "";
		// Both branches put cmid at index 2, content_id at index 4 and mod_name at index 7. The
		// duplicate removal and the type filter below rely on these positions.
		if (ApplicationUtil.checkApplicationPackage(context)) {
			query = "SELECT distinct content.name , content.file_name, content.cmid, topic_id , content.content_id,content.status,content.file_size,content.mod_name, content.file_url_local, loc.module_name, loc.is_access, loc.lock_message,content.file_url,s.module_name  FROM content left join sync_table s on content.content_id=s.content_id left join "
					+ ""
					+ "lock_module loc on(content.server_id =loc.lock_server_id  and loc.module_name = 'resource' ) where visible=1 and topic_id='"
					+ mTopicId + "' " + "ORDER BY sequence";
		} else {
			// This branch adds video_count at index 13, which is the number of the topic's content
			// rows with file_ext 'video' and is the same on every row. It also adds block_id and
			// block_server_id at indexes 14–15 and last_played_time at index 16.
			query = " SELECT distinct cont.name , cont.file_name, cont.cmid, cont.topic_id , cont.content_id,cont.status,cont.file_size,cont.mod_name, cont.file_url_local, loc.module_name, " + " loc.is_access, loc.lock_message,cont.file_url,"
					+ "(select count(file_name) from content where topic_id='" + mTopicId + "' " + "and file_ext='video') as video_count " + "  ,blockmod.block_id, blk.block_server_id,va.last_played_time FROM content cont "
					+ " left join lock_module loc on(cont.server_id =loc.lock_server_id  and loc.module_name = 'resource' ) left JOIN block_module blockmod ON (blockmod.activity_id = cont.server_id \n " + " and blockmod.activity_type = cont.mod_name)  " + "left join blocks  blk ON (blk.block_unique_id=blockmod.block_id and blk.topic_server_id=cont.topic_id) left join video_analytic va ON(cont.server_id=va.video_id) where visible=1 and cont.topic_id='"
					+ mTopicId + "' " + "ORDER BY cont.sequence";

		}

		// DISTINCT only collapses identical rows, so one content row can still come back several
		// times when the left joins match several sync_table, block or analytics rows. This is why
		// the de-duplication pass follows.
		ArrayList<ArrayList<String>> fileList = applicationUtil.selectListFromQuery(query, context);
		printLog.logValue("Query file ", "query for file list---> " + query);
		Log.w("Dana Query file ", "query for file list---> " + query);
		printLog.logValue("element size value is", "file element size---> " + fileList.size());
		Log.w("Dana element size value", "file element size---> " + fileList.size());
		printLog.logValue("finding number of video from topic ", "file count");

		// Page columns are page_name, course_id, page_id, topic_id, page_id, description, content,
		// modname, modname, Visible_status, lock columns and Visible_status again. This puts
		// page_id at index 4 and modname at index 7, the same positions the file rows use for the
		// id and mod_name.
		String pageQuery = "SELECT page_name, course_id," + "page_id, page.topic_id, page_id, description, content, modname,modname, Visible_status, loc.module_name, loc.is_access, loc.lock_message ,page.Visible_status from page_list page left join lock_module loc on(page.page_id =loc.lock_server_id and loc.module_name = 'page'  ) "
				+ " where Visible_status=1 and topic_id = '" + mTopicId + "'  order by sequence";

		ArrayList<ArrayList<String>> pageList = applicationUtil.selectListFromQuery(pageQuery, context);

		printLog.logValue("query for attachment list....", "query for page list---> " + pageQuery);
		printLog.logValue("page element list === ", "page element size---> " + pageList.size());
		// An empty file list skips both passes, but the pages are still appended below.
		if (!fileList.isEmpty()) {
			// remove duplicates by id (index 4), or by cmid (index 2) when the id is missing
			for (int j = 0; j < fileList.size(); j++) {
				for (int i = j + 1; i < fileList.size(); i++) {
					// Row j is always the one kept. A row's id counts as missing when it is null
					// or the literal text "null", which is how the id arrives as a string.
					if (fileList.get(j).get(4) != null && !fileList.get(j).get(4).equals("null")) {
						if (fileList.get(j).get(4).equals(fileList.get(i).get(4))) {
							// Removing shifts later rows left, so i-- makes the loop check the row
							// that moved into slot i. For ids [A, A, B, A], j=0 removes index 1,
							// keeps B, then removes the last A, which leaves [A, B].
							fileList.remove(i);
							i--;
						}
					} else if (fileList.get(j).get(2).equals(fileList.get(i).get(2))) {
						fileList.remove(i);
						i--;
					}

				}
			}
			// one more loop for fetching the data from the new fileList after
			// removing the duplications.
			for (int k = 0; k < fileList.size(); k++) {
				// one more loop added for checking resource module
				if (fileList.get(k).get(7) != null && (fileList.get(k).get(7).equals("resource") || fileList.get(k).get(7).equals("url")))
					attachmentList.add(fileList.get(k));
				// A row passes when mod_name is 'resource' or 'url', or when it is null. The two
				// conditions exclude each other, so no row is added twice; any other mod_name,
				// such as 'page' in the content table, is dropped.
				if (fileList.get(k).get(7) == null)
					attachmentList.add(fileList.get(k));
			}
		} else {
			System.out.println("attachment activity list is empty");
		}

		// Pages are appended after all files with no de-duplication or filtering, so a caller
		// tells them apart by row shape.
		for (int i = 0; i < pageList.size(); i++) {
			attachmentList.add(pageList.get(i));
		}

		return attachmentList;

	}

	/**
	 * Collects files and pages for several topic ids at once by turning the list into OR clauses.
	 * Null and empty ids are skipped, and an empty or all-blank list yields no page rows.
	 */
	public ArrayList<ArrayList<String>> loadTopicAttachments(
			ArrayList<String> checkCourseTopicIdLast) throws Exception {

		ArrayList<ArrayList<String>> attachmentList = new ArrayList<ArrayList<String>>();
		String querylast4 = "";
		String querylast5 = "";

		if (checkCourseTopicIdLast.size() > 0) {

			for (int i = 0; i < checkCourseTopicIdLast.size(); i++) {

				// " or " is only added when an earlier clause exists and the current id is
				// non-empty. For example, [null, "5", "", "7"] becomes content.topic_id = '5' or
				// content.topic_id = '7' with no dangling operator.
				if (i > 0 && !querylast4.equalsIgnoreCase("") && checkCourseTopicIdLast.get(i) != null && !checkCourseTopicIdLast.get(i).isEmpty())
					querylast4 = querylast4 + " or ";
				if (i > 0 && !querylast5.equalsIgnoreCase("") && checkCourseTopicIdLast.get(i) != null && !checkCourseTopicIdLast.get(i).isEmpty())
					querylast5 = querylast5 + " or ";

				if (checkCourseTopicIdLast.get(i) != null && !checkCourseTopicIdLast.get(i).isEmpty()) {
					querylast4 = querylast4 + " content.topic_id = '"+ checkCourseTopicIdLast.get(i) + "'";
					querylast5 = querylast5 + " page.topic_id = '"+ checkCourseTopicIdLast.get(i) + "'";
				}
			}

		}

		// With no usable ids the condition becomes (0), which is always false in SQL, so no rows
		// match. The columns are name, file_name, cmid, topic_id, server_id, file_size, mod_name,
		// file_url_local, file_url and status; mod_name sits at index 6 here, not 7.
		String fileQuery = "  SELECT distinct content.name , content.file_name, content.cmid ,content.topic_id, server_id,content.file_size,content.mod_name,content.file_url_local,content.file_url,status from content where "
				+ "(" + (querylast4.isEmpty() ? "0" : querylast4) + ") and (mod_name='resource'or mod_name = 'page' or mod_name = 'url')and visible='1'";

		// In this branch the whole query is replaced. It filters on the single mTopicId with
		// status=1 instead of the id list, and it uses a different column layout with lock,
		// video_count and block columns.
		if (ApplicationUtil.checkApplicationPackage(context)) {

			fileQuery = "  SELECT distinct content.name , content.file_name, content.cmid ,content.topic_id, server_id,content.file_size,content.mod_name,  content.file_url_local, loc.module_name, loc.is_access, loc.lock_message,content.file_url, "
					+ "(select count(file_name) from content where topic_id= '" + mTopicId
					+ "'  and blockmod.block_id='block_1' ) as video_count" + ",blockmod.block_id,blk.block_server_id FROM content content  left JOIN block_module blockmod ON (blockmod.activity_id = content.server_id  and blockmod.activity_type = content.mod_name) " + " left join lock_module loc on(content.server_id =loc.lock_server_id  and loc.module_name = 'resource' ) " + "left join blocks  blk ON (blk.block_unique_id=blockmod.block_id and blk.topic_server_id=content.topic_id) where status=1  and visible=1 and content.topic_id='" + mTopicId + "' ORDER BY content.sequence";

		}
		ArrayList<ArrayList<String>> fileList = applicationUtil.selectListFromQuery(fileQuery, context);

		printLog.logValue("element size value is", "file element size---> " + fileList.size());

		// This uses the same OR-list approach for pages, with (0) when empty. The columns are
		// page_name, course_id, page_id, topic_id, description, content, modname, Visible_status
		// and three lock columns, so modname sits at index 6.
		String pageQuery = "SELECT page_name, course_id, "
				+ "page_id, page.topic_id, description, content, modname, Visible_status, loc.module_name, loc.is_access, loc.lock_message from page_list page left JOIN block_module blockmod ON (blockmod.activity_id = page.page_id and page.topic_id=blockmod.topic_id)  left join lock_module loc on(page.page_id =loc.lock_server_id and loc.module_name = 'page'  ) "
				+ " where Visible_status=1 and (" + (querylast5.isEmpty() ? "0" : querylast5) + ")  order by sequence";

		ArrayList<ArrayList<String>> pageList = applicationUtil.selectListFromQuery(pageQuery, context);
		// query for get list ids and names of page
		printLog.logValue("query for attachment list....", "query for page list---> " + pageQuery);
		printLog.logValue("page element list === ", "page element size---> " + pageList.size());
		// File rows are copied as returned, with no duplicate removal or mod_name filter. In the
		// non-package branch the WHERE clause already limits mod_name to resource, page or url.
		if (!fileList.isEmpty()) {
			for (int i = 0; i < fileList.size(); i++) {
				attachmentList.add(fileList.get(i));
			}

		} else {
			System.out.println("attachment activity list is empty");
		}

		for (int index = 0; index < pageList.size(); index++) {
			attachmentList.add(pageList.get(index));
		}

		return attachmentList;

	}

	/**
	 * Loads the files and pages of the given block of the current topic.
	 */

	public ArrayList<ArrayList<String>> loadTopicAttachmentsForBlock(String activityTypes) throws Exception {

		// activityTypes is compared with blockmod.block_id. Because that test sits in the WHERE
		// clause, content rows with no matching block_module row are excluded even though the join
		// is a left join.
		ArrayList<ArrayList<String>> attachmentList = new ArrayList<ArrayList<String>>();

		String querylast = "";
		// The branch test is the reverse of the one in loadTopicAttachments(). The non-package
		// branch here joins sync_table and puts s.module_name at index 13, then video_count,
		// block_id, block_server_id and last_played_time at indexes 14–17.
		if (!ApplicationUtil.checkApplicationPackage(context)) {
			// video_count refers to the outer row's blockmod.block_id. It equals the topic's full
			// content count on rows whose block is 'block_1' and is 0 on every other row.
			querylast = "  SELECT distinct content.name , content.file_name, content.cmid ,content.topic_id, content.content_id,content.status,content.file_size,content.mod_name,  content.file_url_local, loc.module_name, loc.is_access, loc.lock_message,content.file_url,"
					+ "s.module_name, " + "(select count(file_name) from content where topic_id= '" + mTopicId + "'  and blockmod.block_id='block_1' ) as video_count" + ",blockmod.block_id,blk.block_server_id, va.last_played_time FROM content left join sync_table s on content.content_id=s.content_id left JOIN block_module blockmod ON (blockmod.activity_id = content.server_id "
					+ " and blockmod.activity_type = content.mod_name)  " + "left join lock_module loc on(content.server_id =loc.lock_server_id  and loc.module_name = 'resource' ) " + "left join blocks  blk ON (blk.block_unique_id=blockmod.block_id and blk.topic_server_id=content.topic_id) "
					+ "left join video_analytic va ON(content.server_id=va.video_id) " + "where visible=1 and content.topic_id='" + mTopicId + "' and blockmod.block_id='" + activityTypes + "' " + "ORDER BY content.sequence";
		} else {
			// The package branch has no sync_table or video_analytic join. It puts video_count at
			// index 13 and the block columns at indexes 14–15, while keeping content_id at index 4
			// and mod_name at index 7.
			querylast = "  SELECT distinct content.name , content.file_name, content.cmid ,content.topic_id, content_id,content.status,content.file_size,content.mod_name,  content.file_url_local, loc.module_name, loc.is_access, loc.lock_message,content.file_url, " + "(select count(file_name) from content where topic_id= '"
					+ mTopicId + "'  and blockmod.block_id='block_1' ) as video_count" + ",blockmod.block_id,blk.block_server_id " + "FROM content content  left JOIN block_module blockmod ON (blockmod.activity_id = content.server_id  and blockmod.activity_type" + " = content.mod_name)  "
					+ "left join lock_module loc on(content.server_id =loc.lock_server_id  and loc.module_name = 'resource' ) " + "left join blocks  blk ON (blk.block_unique_id=blockmod.block_id and blk.topic_server_id=content.topic_id) where "
					+ " visible=1 and content.topic_id='" + mTopicId + "' and blockmod.block_id='" + activityTypes + "' ORDER BY content.sequence";
		}

		ArrayList<ArrayList<String>> fileList = applicationUtil.selectListFromQuery(querylast, context);

		printLog.logValue("Query file ", "query for file list---> " + querylast);
		Log.w("Block Query file ", "query for file list---> " + querylast);
		printLog.logValue("element size value is", "file element size---> " + fileList.size());
		Log.w("Block element size", "file element size---> " + fileList.size());

		// Page columns here are page_name, course_id, page_id, topic_id, page_id, content,
		// modname, modname, then status and lock columns. This keeps page_id at index 4 and
		// modname at index 7.
		String pageQuery = "SELECT DISTINCT page_name, course_id, " + "page_id, page.topic_id, page_id, content, modname,modname, Visible_status, loc.module_name, loc.is_access, loc.lock_message from page_list page " + "" + "left JOIN block_module blockmod ON (blockmod.activity_id = page.page_id and page.topic_id="
				+ "blockmod.topic_id)  left join lock_module loc on(page.page_id =loc.lock_server_id and loc.module_name = 'page'  ) " + " where Visible_status=1 and page.topic_id = '" + mTopicId + "' and blockmod.block_id='" + activityTypes + "'  order by sequence";

		ArrayList<ArrayList<String>> pageList = applicationUtil.selectListFromQuery(pageQuery, context);

		printLog.logValue("query for attachment list....", "query for page list---> " + pageQuery);
		printLog.logValue("page element list === ", "page element size---> " + pageList.size());
		// This runs the same de-duplication and type filter as loadTopicAttachments(), keyed on
		// content_id at index 4 with cmid at index 2 as the fallback.
		if (!fileList.isEmpty()) {
			// remove duplicates by id (index 4), or by cmid (index 2) when the id is missing
			for (int j = 0; j < fileList.size(); j++) {
				for (int i = j + 1; i < fileList.size(); i++) {
					if (fileList.get(j).get(4) != null && !fileList.get(j).get(4).equals("null")) {
						if (fileList.get(j).get(4).equals(fileList.get(i).get(4))) {
							fileList.remove(i);
							i--;
						}
					} else if (fileList.get(j).get(2).equals(fileList.get(i).get(2))) {
						fileList.remove(i);
						i--;
					}

				}
			}
			// one more loop for fetching the data from the new fileList after
			// removing the duplications.
			for (int k = 0; k < fileList.size(); k++) {
				// one more loop added for checking resource module
				if (fileList.get(k).get(7) != null && (fileList.get(k).get(7).equals("resource") || fileList.get(k).get(7).equals("url")))

				{
					attachmentList.add(fileList.get(k));
				}
				if (fileList.get(k).get(7) == null) {
					attachmentList.add(fileList.get(k));
				}
			}
		} else {
			System.out.println("attachment activity list is empty");
		}

		for (int i = 0; i < pageList.size(); i++) {
			attachmentList.add(pageList.get(i));
		}

		return attachmentList;

	}

	/**
	 * Adds a topic to the local DB and returns its local server id.
	 */
	public String addTopicToDB(TopicItem topicSummaryentiy) throws Exception {
		// A null argument skips every database write, but the method still returns
		// String.valueOf(0 + MAKE_LOCAL_SERVER_ID_DIFFRENCE).
		ContentValues topicContent = null;
		long rowId = 0;
		if (topicSummaryentiy != null) {
			topicContent = new ContentValues();
			topicContent.put("course_server_id", topicSummaryentiy.courseServerId);
			topicContent.put("topic_name", topicSummaryentiy.topicName);
			topicContent.put("visible", "1");
			topicContent.put("starttime", 0);
			topicContent.put("endtime", 0);
			topicContent.put("modified_time", 0);
			topicContent.put("is_sync", 0);
			topicContent.put("edit_or_delete", "N");

			try {
				// The summary column is filled from ContentCipher.encrypt, and getTopicSummary
				// reads it back through ContentCipher.decrypt. An exception here is logged, and
				// the insert goes ahead without topic_summury.
				topicContent.put("topic_summury", ContentCipher.encrypt(null));
			} catch (Exception ex) {
				ApplicationUtil.loggerInfo(ex);
			}

			DBAdapter data = DBAdapter.getInstance2(context);

			// Places the new topic after the existing ones in the same course. For example,
			// MAX(sequence) of "4" gives sequence 5, and a course with no topics gives a null
			// result and sequence 1. Integer.parseInt throws on a non-numeric value.
			String sequence = data.queryFirstString("topic", new String[]{"MAX(sequence)"}, "course_server_id='" + topicSummaryentiy.courseServerId + "' ");
			if (sequence != null) {
				topicContent.put("sequence", (Integer.parseInt(sequence) + 1));
			} else {
				topicContent.put("sequence", 1);
			}
			// The returned row id is the local primary key. Only a positive id triggers the
			// follow-up update and the topic_user insert.
			rowId = applicationUtil.saveCourseInDB("topic", null, topicContent, context);
			if (rowId > 0) {
				String where = "topic_id=";
				ContentValues topicUpdate = new ContentValues();
				// Gives the new row a server id of rowId + MAKE_LOCAL_SERVER_ID_DIFFRENCE. The
				// same expression is stored in topic_user and returned, so all three stay
				// consistent.
				topicUpdate.put("topic_server_id", rowId + ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE);
				applicationUtil.updateDataInDB("topic", topicUpdate, context, where + rowId, null);
				// Links the current user (ApplicationUtil.userId) to the new topic with zero
				// completion, and marks the link 'N' in is_sync.
				ContentValues topicRelate = new ContentValues();
				topicRelate.put("user_id", ApplicationUtil.userId);
				topicRelate.put("topic_server_id", rowId + ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE);
				topicRelate.put("is_sync", "N");
				topicRelate.put("'topic_completion'", "0");
				applicationUtil.saveCourseInDB("topic_user", null, topicRelate, context);

			}
		}
		// This expression is evaluated even when the insert failed and rowId is 0.
		return String.valueOf(rowId + ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE);
	}

	// runs an empty statement; nothing is deleted
	public void deleteTopic(String topticId, Context context) {
		DBAdapter dba = DBAdapter.getInstance2(context);
		dba.execSql("");
	}

	/**
	 * Renames the topic matched by topicServerId, which is spliced in unquoted, and flags the row
	 * 'E' in edit_or_delete. The method returns true regardless of how many rows were updated.
	 */
	public boolean updateTopicToDB(TopicItem topicSummaryentiy,
			Context context) throws Exception {
		ContentValues topicContent = new ContentValues();
		topicContent.put("topic_name", topicSummaryentiy.topicName);
		topicContent.put("edit_or_delete", "E");
		applicationUtil.updateDataInDB("topic", topicContent, context, " topic_server_id=" + topicSummaryentiy.topicServerId, null);
		return true;
	}

	/**
	 * Sets status back to 0 on every resource row whose status is '2', in both content and
	 * sync_table. The same ContentValues object is reused for both tables.
	 */
	public void updateWholeAttachmentToDB(Context context) throws Exception {

		ContentValues attachmentValue = null;
		attachmentValue = new ContentValues();
		attachmentValue.put("status", 0);

		applicationUtil.updateDataInDB("content", attachmentValue, context, " mod_name = 'resource' AND status = '2'", null);
		applicationUtil.updateDataInDB("sync_table", attachmentValue, context, " module_name = 'resource' AND status = '2'", null);

	}



	/*******
	 * fetch scorm list; filtered by the current topic when the argument is not null
	 *************/
	public ArrayList<ArrayList<String>> loadTopicScorm(String mTopicID)
			throws Exception {

		ArrayList<ArrayList<String>> scormList = new ArrayList<ArrayList<String>>();

		String scormQuery = null;

		// Availability holds when the current Unix time lies between available_from and
		// available_till inclusive. A row whose bounds are both 0 also counts as available.
		if (mTopicID == null) {
			scormQuery = "select * from scorm where "
					+ "visible=1 AND (available_from<=" + ApplicationUtil.getCurrentUnixTime() + " AND available_till>="
					+ ApplicationUtil.getCurrentUnixTime() + ") OR (available_from=0 " + "AND available_till=0)";
		} else {
			scormQuery = "select * from scorm where " + "visible=1 AND ((available_from<="
					+ ApplicationUtil.getCurrentUnixTime() + " AND available_till>=" + ApplicationUtil.getCurrentUnixTime() + ")"
					+ " OR (available_from=0 AND available_till=0)) and topicid=" + mTopicId;
		}

		ArrayList<ArrayList<String>> scormListTmp = applicationUtil
				.selectListFromQuery(scormQuery, context);

		// The method always returns a new non-null list, which stays empty when the query gives
		// nothing.
		if (scormListTmp != null && !scormListTmp.isEmpty()) {
			for (int i = 0; i < scormListTmp.size(); i++) {
				scormList.add(scormListTmp.get(i));
			}
		} else {
			System.out.println("scorm list is empty");
		}

		return scormList;

	}

	/***************
	 * Function to update scorm in downloading and downloaded Status
	 *****************/
	public void updateScormToDB(ArrayList<String> scormArrayList,
			String file_local_url, int attachmentStatus, Context context)
			throws Exception {

		// Rows are matched by the id in element 0 of scormArrayList. A null file_local_url only
		// changes status and leaves the stored local path as it was.
		ContentValues scormValue = null;
		if (file_local_url != null) {
			scormValue = new ContentValues();
			scormValue.put("status", attachmentStatus);
			scormValue.put("file_url_local", file_local_url);

			applicationUtil.updateDataInDB("scorm", scormValue, context, "id =" + scormArrayList.get(0), null);
		} else {
			scormValue = new ContentValues();
			scormValue.put("status", attachmentStatus);

			applicationUtil.updateDataInDB("scorm", scormValue, context, "id =" + scormArrayList.get(0), null);
		}

	}

	/**
	 * Returns the position of id in a comma-separated list. For example, "12,7,30" with id "7"
	 * gives 1, and an id that is not present gives -1. An empty string or a null id gives 0, the
	 * same as the first position. Items are not trimmed, so "12, 7" does not match "7".
	 */
	private int findPositionOrder(String orderString, String id) {
		int pos = 0;

		if (!orderString.isEmpty() && id != null) {
			String orderStr[] = orderString.split(",");

			List<String> list = Arrays.asList(orderStr);

			pos = list.indexOf(id);

		}
		return pos;
	}

	// 0: available, 1: not available, 2: all "showc" conditions true
	private int parseAvailiblity(String availability) throws JSONException {
		// Malformed JSON throws JSONException. A present but empty "showc" array falls through to
		// 0, and one false entry among several true ones gives 1. For example,
		// {"showc":[true,false]} gives 1.
		JSONObject availabilityObject = new JSONObject(availability);
		if (availabilityObject.has("showc")) {
			JSONArray showConditions = availabilityObject.getJSONArray("showc");
			if (showConditions.length() > 0) {
				int result = 2;
				for (int i = 0; i < showConditions.length(); i++) {
					if (!showConditions.getBoolean(i)) {
						result = 1;
					}
				}
				return result;
			}
		} else if (availabilityObject.has("show") && !availabilityObject.getBoolean("show")) {
			return 1;
		}
		return 0;
	}

	public ArrayList<CourseModule> getActivityList(String cmName, int section)
			throws Exception {
		// Maps activities_module rows, left-joined with maple_resource on cmid, into CourseModule
		// objects. It keeps only rows whose cm_course_visibility parses as true, then sorts them.
		ArrayList<CourseModule> activityListData = new ArrayList<CourseModule>();
		new ArrayList<ArrayList<String>>();
		long timeNow = ApplicationUtil.getCurrentUnixTime();

		// query for get list ids and names of resource
		String query = "";

		// a section of -200 selects the activities of all sections
		if (cmName != null) {
			// A named type with a specific section filters on both values. The column list is the
			// same in all four queries, so the positional mapping below works for any branch.
			if (section != -200) {
				query = "SELECT distinct am.activity_id, am.section, am.sequence,am.name, am.type,am.type_label,am.type_icon,am.web_view_url, am.completion, am.score, am.completion_status, am.cmid, am.cm_course_visibility, am.cm_availablity ,am.cm_availablity_msg, mp.fileurl, " + "mp.filesize, mp.file_status, mp.file_local, mp.filedownload_size , mp.filename,am.video_id from activities_module am "
						+ " left join  maple_resource mp on (mp.cmid=am.cmid) where am.visible=1 and am.type='" + cmName + "'and am.section='" + section + "'order by am.activity_id ASC";
			} else {
				// Widens the type test by splicing extra SQL into the quoted value.
				// (am.type='resource') becomes (am.type='resource' or am.type='securevideo'), so
				// secure videos appear among resources across all sections.
				if (cmName.equals("resource"))
					cmName = "resource' or am.type='securevideo";
				query = "SELECT distinct am.activity_id, am.section, am.sequence,am.name, am.type,am.type_label,am.type_icon,am.web_view_url, am.completion, am.score, am.completion_status, am.cmid, am.cm_course_visibility, am.cm_availablity ,am.cm_availablity_msg, mp.fileurl, " + "mp.filesize, mp.file_status, mp.file_local, mp.filedownload_size , mp.filename,am.video_id from activities_module am "
						+ " left join  maple_resource mp on (mp.cmid=am.cmid) where am.visible=1 and (am.type='" + cmName + "')order by am.activity_id ASC";
			}
		} else if (section != -200) {
			// When no type is given, every type except 'label' in the section is returned.
			query = "SELECT distinct am.activity_id, am.section, am.sequence,am.name, am.type,am.type_label,am.type_icon,am.web_view_url, am.completion, am.score, am.completion_status, am.cmid, am.cm_course_visibility, am.cm_availablity "
					+ ",am.cm_availablity_msg, mp.fileurl, "
					+ "mp.filesize, mp.file_status, mp.file_local, mp.filedownload_size, mp.filename,am.video_id "
					+ " from activities_module am "
					+ " left join  maple_resource mp on (mp.cmid=am.cmid)"
					+ " where visible=1 and am.type!='label' and am.section='" + section + "'"
					+ "  order by am.activity_id ASC";
		} else {
			query = "SELECT distinct am.activity_id, am.section, am.sequence,am.name, am.type,am.type_label,am.type_icon,am.web_view_url, am.completion, am.score, am.completion_status, am.cmid, am.cm_course_visibility, am.cm_availablity ,am.cm_availablity_msg, mp.fileurl, " + "mp.filesize, mp.file_status, mp.file_local, mp.filedownload_size , mp.filename,am.video_id from activities_module am "
					+ " left join  maple_resource mp on (mp.cmid=am.cmid) where am.visible=1 order by am.activity_id ASC";
		}

		ArrayList<ArrayList<String>> activityLists = applicationUtil
				.selectListFromQuery(query, context);

		// Integer.parseInt on indexes 0, 1, 8 and 11 throws on a null or non-numeric cell, which
		// aborts the whole list.
		for (int i = 0; i < activityLists.size(); i++) {
			ArrayList<String> activityList = activityLists.get(i);

			CourseModule activityDetailObj = new CourseModule();
			activityDetailObj.activityId = Integer.parseInt(activityList
					.get(0));
			activityDetailObj.section = Integer.parseInt(activityList.get(1));
			activityDetailObj.sequence = activityList.get(2);

			activityDetailObj.name = activityList.get(3);
			activityDetailObj.type = activityList.get(4);
			activityDetailObj.typeLabel = activityList.get(5);
			activityDetailObj.typeIcon = activityList.get(6);
			activityDetailObj.webViewUrl = activityList.get(7);
			activityDetailObj.completion = Integer
					.parseInt(activityList.get(8));
			activityDetailObj.score = activityList.get(9);
			if (activityList.get(10) != null)
				activityDetailObj.completionStatus = Integer
						.parseInt(activityList.get(10));

			// sortIndex is the position of the activity's cmid inside the comma-separated sequence
			// column. For example, sequence "40,41,42" with cmid "42" gives 2.
			if (activityList.get(2) != null && activityList.get(11) != null) {
				activityDetailObj.sortIndex = findPositionOrder(activityList
						.get(2), activityList.get(11));
			}
			activityDetailObj.cmId = Integer.parseInt(activityList.get(11));

			// Boolean.parseBoolean is true only for the text "true" in any case. Any other stored
			// value, including null, reads as false.
			activityDetailObj.setCmAvailablity(Boolean.parseBoolean(activityList.get(13)));
			activityDetailObj.cmAvailablityMsg = activityList.get(14);
			activityDetailObj.cmCourseVisibility = Boolean
					.parseBoolean(activityList.get(12));
			// The maple_resource columns are mapped onto reused fields: fileurl goes to notes,
			// filesize to position, and filename to kind.
			if (activityList.get(15) != null)
				activityDetailObj.notes = activityList.get(15);
			String fileDownload = "";

			if (activityList.get(16) != null)
				activityDetailObj.position = Integer
						.parseInt(activityList.get(16));
			if (activityList.get(17) != null)
				fileDownload = activityList.get(17);
			if (activityList.get(18) != null) {
				String fileLocalUrl = activityList.get(18);
			}
			if (activityList.get(19) != null) {
				int filesize = Integer.parseInt(activityList.get(19));
			}
			if (activityList.get(20) != null)
				activityDetailObj.kind = activityList.get(20);
			activityDetailObj.videoId = activityList.get(21);

			// Rows with cm_course_visibility that does not parse as true are built but not added.
			if (activityDetailObj.cmCourseVisibility)
				activityListData.add(activityDetailObj);
		}

		// Uses CourseModule's natural ordering rather than compareByPosition. The sortIndex order
		// applies only when the static sort below is called.
		Collections.sort(activityListData);

		return activityListData;
	}

	/**
	 * Ascending by sortIndex. Integer.compare avoids the overflow that subtracting two ints can
	 * cause, and a -1 index from a missing cmid sorts first.
	 */
	public static int compareByPosition(CourseModule lhs, CourseModule rhs) {
		return Integer.compare(lhs.sortIndex, rhs.sortIndex);

	}

	/**
	 * Sorts the given list in place. List.sort is stable, so modules with equal sortIndex keep
	 * their existing relative order.
	 */
	public static void sort(ArrayList<CourseModule> list) {
		list.sort((lhs, rhs) -> compareByPosition(lhs, rhs));
	}

	// Loads the visible topics of a course
	public ArrayList<TopicItem2> getTopicList(String courseId)
			throws Exception {
		ArrayList<ArrayList<String>> coursesList = new ArrayList<ArrayList<String>>();
		ArrayList<TopicItem2> courseListData = new ArrayList<TopicItem2>();
		long timeNow = ApplicationUtil.getCurrentUnixTime();

		// Reads visible maple_topic rows by column name. activity_count counts the visible
		// activities whose section equals the topic id, and courseId is spliced in unquoted, so it
		// must be numeric text.
		String query = "SELECT distinct t.topicid, t.name, t.progress ,(select count(a.cmid) from activities_module a "
				+ "where a.section = t.topicid and a.visible=1) activity_count ,  t.summary, t.orders, t.topic_availablity,t.availablity, t.topic_course_visibility, "
				+ "t.topic_availablity_msg,t.is_book_marked from maple_topic t where " + "t.visible=1 and t.courseid=" + courseId + " "

					+ "order by t.orders asc";

		List<HashMap<String, String>> hashMaps = applicationUtil.fetchListFromQuery(query, context);

		for (int i = 0; i < hashMaps.size(); i++) {
			HashMap<String, String> coursesDataListHashMap = hashMaps.get(i);

			TopicItem2 topicObj = new TopicItem2();

			int topicIDVal = Integer.parseInt(coursesDataListHashMap.get("topicid"));

			topicObj.courseId = courseId;

			topicObj.topicId = topicIDVal;

			topicObj.name = coursesDataListHashMap.get("name");
			topicObj.progress = coursesDataListHashMap.get("progress");
			topicObj.extraInfo = coursesDataListHashMap.get("activity_count");

			// One extra query runs per topic. It counts visible, course-visible activities grouped
			// by type, largest count first, and the results become extraData.
			String elementsListQuery = "select am.type,count(cmid) as count from activities_module am where am.visible=1 and am.cm_course_visibility='true' " + "and am.section=" + topicIDVal + " group by am.type order by count desc";
			List<HashMap<String, String>> extraData = applicationUtil
					.fetchListFromQuery(elementsListQuery, context);

			topicObj.summary = coursesDataListHashMap.get("summary");
			// parseInt on "orders" and "is_book_marked" throws when either cell is null or not
			// numeric.
			topicObj.order = Integer.parseInt(coursesDataListHashMap.get("orders"));
			topicObj.topicAvailability = Boolean.parseBoolean(coursesDataListHashMap.get("topic_availablity"));
			topicObj.availability = coursesDataListHashMap.get("availablity");
			topicObj.topicCourseVisibility = Boolean.parseBoolean(coursesDataListHashMap.get("topic_course_visibility"));
			topicObj.topicAvailabilityMessage = coursesDataListHashMap.get("topic_availablity_msg");
			// setPosition receives the bookmark flag taken from is_book_marked.
			topicObj.setPosition(Integer.parseInt(coursesDataListHashMap.get("is_book_marked")));
			topicObj.extraData = extraData;


			// Only topics whose topic_course_visibility parses as true are returned.
			if (topicObj.isTopicCourseVisibility() == true) {
				courseListData.add(topicObj);
			}
		}
		return courseListData;
	}

	public ArrayList<TopicItem2> getBookMarkedTopics() throws Exception {
		ArrayList<ArrayList<String>> coursesList = new ArrayList<ArrayList<String>>();
		ArrayList<TopicItem2> courseListData = new ArrayList<TopicItem2>();
		long timeNow = ApplicationUtil.getCurrentUnixTime();

		// Positional layout: 0 topicid, 1 name, 2 progress, 3 activity_count, 4–6 h5p, assign and
		// quiz counts, 7–9 completed quiz, assignment and h5p counts, 10 summary, 11 orders, 12
		// topic_availablity, 13 topic_course_visibility, 14 message, 15 is_book_marked, 16
		// courseid.
		String query = "SELECT distinct t.topicid, t.name, t.progress ,(select count(a.cmid) from activities_module a "
				+ "where a.section = t.topicid and a.visible=1) activity_count , " + "(select count(a.cmid) from activities_module a where a.section = t.topicid "
				+ "and a.type='h5pactivity' and a.visible=1) h5p_count ," + "(select count(a.cmid) from activities_module a where a.section = t.topicid "
				+ "and a.type='assign' and a.visible=1) assign_count, " + "(select count(a.cmid) from activities_module a where a.section = t.topicid "
				+ "and a.type='quiz' and a.visible=1) quiz_count, " + "(select count(a.cmid) from activities_module a where a.section = t.topicid "
				+ "and a.type='quiz' and a.visible=1 and a.completion_status=1) quiz_completed, " + "(select count(a.cmid) from activities_module a "
				+ "where a.section = t.topicid and a.type='assign' and a.visible=1 and a.completion_status=1) assignment_completed, " + "(select count(a.cmid) from activities_module a where a.section = t.topicid "
				+ "and a.type='h5pactivity' and a.visible=1 and a.completion_status=1) h5p_completed, " + " t.summary, t.orders, t.topic_availablity, t.topic_course_visibility, " + "t.topic_availablity_msg,t.is_book_marked,t.courseid from maple_topic t where "
				+ "t.visible=1 " + "AND t.is_book_marked=1 " + "order by t.orders asc";

		ArrayList<ArrayList<String>> quizList = applicationUtil.selectListFromQuery(query, context);

		for (int i = 0; i < quizList.size(); i++) {
			ArrayList<String> quizArrayList = quizList.get(i);

			TopicItem2 topicObj = new TopicItem2();

			String h5p_count=quizArrayList.get(4);


			String assign_count=quizArrayList.get(5);


			String quiz_count=quizArrayList.get(6);


			String quiz_completed=quizArrayList.get(7);


			String assignment_completed=quizArrayList.get(8);


			String h5p_completed=quizArrayList.get(9);

			topicObj.topicId = Integer.parseInt(quizArrayList.get(0));
			topicObj.name = quizArrayList.get(1);
			topicObj.progress = quizArrayList.get(2);
			topicObj.extraInfo = quizArrayList.get(3);
			topicObj.summary = quizArrayList.get(10);
			topicObj.order = Integer.parseInt(quizArrayList.get(11));
			topicObj.topicAvailability = Boolean.parseBoolean(quizArrayList.get(12));
			topicObj.topicCourseVisibility = Boolean.parseBoolean(quizArrayList.get(13));
			topicObj.topicAvailabilityMessage = quizArrayList.get(14);
			// The WHERE clause only admits rows with is_book_marked=1, so this always parses to 1.
			int isBookMarked = Integer.parseInt(quizArrayList.get(15));
			topicObj.setPosition(isBookMarked);
			String courseId=quizArrayList.get(16);
			topicObj.courseId = courseId;

			if (topicObj.isTopicCourseVisibility() == true) {
				courseListData.add(topicObj);
			}

		}

		return courseListData;

	}

	/**
	 * Takes a cmid instead of a topic id for the files. Both queries use inner joins on
	 * lock_module, so only files and pages that have a lock entry of the matching module type are
	 * returned. Pages still come from mTopicId.
	 */
	public ArrayList<ArrayList<String>> loadTopicAttachments(String cmID)
			throws Exception {

		ArrayList<ArrayList<String>> attachmentList = new ArrayList<ArrayList<String>>();

		String query = "SELECT distinct content.name , content.file_name,"
				+ " content.cmid, topic_id , server_id,content.file_size,content.mod_name, content.file_url_local,"
				+ "loc.module_name, loc.is_access, loc.lock_message FROM content content "
				+ " join lock_module loc on(content.server_id =loc.lock_server_id "
				+ " and loc.module_name = 'resource' )  where status=1 and visible=1 and cmid='"
				+ cmID + "' " + "ORDER BY sequence";

		ArrayList<ArrayList<String>> fileList = applicationUtil
				.selectListFromQuery(query, context);

		String pageQuery = "SELECT page_name, course_id, "
				+ "page_id, topic_id, description, content, modname, Visible_status ,loc.module_name, loc.is_access, loc.lock_message from"
				+ " page_list p join lock_module loc on(p.page_id =loc.lock_server_id and loc.module_name = 'page'  ) "
				+ " where topic_id = '" + mTopicId + "'  " + "order by sequence";

		ArrayList<ArrayList<String>> pageList = applicationUtil
				.selectListFromQuery(pageQuery, context);
		// query for get list ids and names of page

		System.out.println("query for page list---> " + pageQuery);
		System.out.println("page element size---> " + pageList.size());
		// A null or empty file list is tolerated, and pages are appended either way.
		if (fileList == null || fileList.isEmpty()) {
			System.out.println("attachment activity list is empty");

		} else {
			for (int i = 0; i < fileList.size(); i++) {
				attachmentList.add(fileList.get(i));
			}

		}

		for (int i = 0; i < pageList.size(); i++) {
			attachmentList.add(pageList.get(i));
		}
		return attachmentList;

	}

	// for fetching resource details from DB.
	public ArrayList<ArrayList<String>> getAttachedFileDetail() {

		// Returns only downloaded (status=1) visible files of mTopicId. Because the lock join is a
		// left join, unlocked files appear with null lock columns at indexes 8–10.
		String query = "SELECT distinct content.name , content.file_name, content.cmid, topic_id , server_id,content.file_size,content.mod_name, "
				+ "content.file_url_local, loc.module_name, loc.is_access, loc.lock_message,content.file_url  FROM content content  left join lock_module loc on(content.server_id "
				+ "=loc.lock_server_id  and loc.module_name = 'resource' ) where status=1 and visible=1 and topic_id='" + mTopicId + "' ORDER BY sequence";

		ArrayList<ArrayList<String>> queryResult = applicationUtil
				.selectListFromQuery(query, context);

		return queryResult;
	}

	/*********
	 * Function to update Topic Content Status under Topic Content Activity ****
	 ***************************/
	public boolean updateAttachmentToDB(ArrayList<String> resourceArrayList,
			int attachmentStatus, Context context) throws Exception {
		// Sets the download status of one resource in both content and sync_table, matched by
		// content_id. The id is taken from element 4, which is the content_id position in
		// loadTopicAttachments() rows.
		ContentValues attachmentValue = null;

		attachmentValue = new ContentValues();
		attachmentValue.put("status", attachmentStatus);
		int isSuccessContent = 0;
		int isSuccessSyncTable = 0;

		if (ApplicationUtil.checkApplicationPackage(context)) {

			isSuccessContent = applicationUtil.updateDataInDB("content",
					attachmentValue, context, " mod_name = 'resource' AND content_id ='" + resourceArrayList.get(4) + "'", null);

			// The key is added after the content update has run, so downloaded_file_size is reset
			// to 0 only in sync_table.
			attachmentValue.put("downloaded_file_size", 0);
			isSuccessSyncTable = applicationUtil.updateDataInDB("sync_table",
					attachmentValue, context, " module_name = 'resource' AND content_id ='" + resourceArrayList.get(4) + "'", null);
		} else {
			isSuccessContent = applicationUtil.updateDataInDB("content",
					attachmentValue, context, " mod_name = 'resource' AND content_id ='" + resourceArrayList.get(4) + "'", null);
			attachmentValue.put("downloaded_file_size", 0);
			isSuccessSyncTable = applicationUtil.updateDataInDB("sync_table",
					attachmentValue, context, " module_name = 'resource' AND content_id ='" + resourceArrayList.get(4) + "'", null);
		}
		// The result is true only when both updates report a non-zero count. The method does not
		// roll back one table if the other update fails.
		return isSuccessContent != 0 && isSuccessSyncTable != 0;

	}

	/**************************
	 * Function to update Topic completion status
	 *********************/

	public void updateTopicCompletionDB(int completionPercetage,
			String topicID, String topicCompletion) throws Exception {

		System.out.println("analytic update topic completion " + completionPercetage + ", " + topicID
				+ " current topic completion is---> " + topicCompletion);
		// A null or empty current value is treated as "0". Integer.parseInt still throws on any
		// other non-numeric text.
		if ((topicCompletion == null || topicCompletion.equals("")) ? true
				: false)
			topicCompletion = "0";

		final int iTopicCompletion = Integer.parseInt(topicCompletion);
		// Completion only ever rises. With a stored value of 40, a new value of 30 writes nothing
		// and a new value of 60 writes 60 for this user's row.
		if (iTopicCompletion < completionPercetage) {
			String query = "update topic_user set topic_completion =" + completionPercetage + " where "
					+ "topic_server_id=" + topicID + " and user_id ='" + ApplicationUtil.userId + "'";

			applicationUtil.selectListFromQuery(query, context);
			System.out.println("analytic update completion if greater----> query" + query);

		}
	}

	public void updateTopicReadStatus(long timeToUpdate) throws Exception {
		// Reads the stored reading time and read count for mTopicId and the current user. If
		// several rows match, the last one's values win.
		ArrayList<ArrayList<String>> courseListData = applicationUtil
				.uploadListFromDB(
						"topic_user",
						new String[]{"spenttime_topic_read, read_count"},
						"topic_server_id='" + mTopicId + "' AND user_id ='" + ApplicationUtil.userId + "'", context);

		long topicReadTime = 0;
		int readCount = 0;
		if (courseListData != null && !courseListData.isEmpty()) {
			for (int i = 0; i < courseListData.size(); i++) {
				ArrayList<String> courseDataList = courseListData.get(i);

				String tempSpentTime = courseDataList.get(0);
				String tempRead = courseDataList.get(1);
				// Empty, null or "null" cells keep the default of 0, so the first read starts from
				// time 0 and count 0.
				if (tempSpentTime != null && !tempSpentTime.equals("")
						&& !tempSpentTime.equals("null"))
					topicReadTime = Long.parseLong(tempSpentTime);
				if (tempRead != null && !tempRead.equals("")
						&& !tempRead.equals("null"))
					readCount = Integer.parseInt(tempRead);
			}
		}
		System.out.println("topic content topicReadTime is--.> "
				+ topicReadTime);
		// Adds the new session to the stored total. For example, a stored 120 plus timeToUpdate 30
		// writes 150, and read_count goes from 2 to 3.
		if (topicReadTime >= 0)
			timeToUpdate = topicReadTime + timeToUpdate;
		readCount = readCount + 1;
		int updateValue = 0;

		ContentValues topicProgressContent = null;
		topicProgressContent = new ContentValues();
		// Along with the totals, the update stamps pre_use_time with the current Unix time, sets
		// is_read to 1 and marks the row 'N' in is_sync.
		topicProgressContent.put("pre_use_time",
				ApplicationUtil.getCurrentUnixTime());
		topicProgressContent.put("is_read", 1);
		topicProgressContent.put("spenttime_topic_read", timeToUpdate);
		topicProgressContent.put("is_sync", "N");
		topicProgressContent.put("read_count", readCount);
		updateValue = applicationUtil.updateDataInDB("topic_user",
				topicProgressContent, context,
				"topic_server_id='" + mTopicId + "' AND user_id ='" + ApplicationUtil.userId + "'", null);
		System.out.println("topic content topicReadTime is--.> "
				+ updateValue + "--" + timeToUpdate + "--" + readCount);
	}

	public void updateTopicReadAttachmentCount(String cmID) throws Exception {

		new ArrayList<ArrayList<String>>();
		// Looks up the content server_id for the cmid. Only the first row is used, and an unknown
		// cmid leaves the list empty, so get(0) throws.
		ArrayList<ArrayList<String>> totalCountList = applicationUtil
				.uploadListFromDB("content", new String[]{"server_id"},
						"cmid ='" + cmID + "'", context);

		// The increment happens inside the SQL, so the new count is based on the stored value
		// rather than a value read earlier. The row is also marked 'N' in is_sync.
		String countQuery = "update content_user set read_count=read_count+1 , is_sync='N' where server_id=" + totalCountList.get(0).get(0)
				+ " AND user_id ='" + ApplicationUtil.userId + "'";

		System.out.println("query is---> " + countQuery);
		applicationUtil.updateQuery(countQuery, null);

	}

	public ArrayList<String> visibleResourceList() throws Exception {
		ArrayList<String> activityIdList = new ArrayList<String>();

		// Filters only on actions='active' and type='resource'; the visible column is not checked
		// here.
		String query = "select activity_id from activities_module "
				+ "where actions='active' and type='resource'";

		ArrayList<ArrayList<String>> activityIdListTmp = applicationUtil
				.selectListFromQuery(query, context);

		if (activityIdListTmp != null && activityIdListTmp.size() > 0) {
			for (int i = 0; i < activityIdListTmp.size(); i++) {
				activityIdList.add(activityIdListTmp.get(i).get(0));
			}
		}

		return activityIdList;
	}

	/**
	 * loading the visible topics of a course
	 *
	 * @param courseServerId
	 */
	public ArrayList<TopicItem> loadAllTopicOfCourse(String courseServerId)
			throws Exception {
		// Returns id, name and course id for each visible topic of the course. courseServerId is
		// spliced in unquoted, and the list is empty when no topic matches.
		ArrayList<TopicItem> topicSummaryentiyList = new ArrayList<TopicItem>();
		String query = "select topic_server_id,topic_name,course_server_id from "
				+ "topic where course_server_id=" + courseServerId + " " + "and visible=1";
		ArrayList<ArrayList<String>> topicSummaryentiyListTemp = applicationUtil
				.selectListFromQuery(query, context);
		if (topicSummaryentiyListTemp != null
				&& topicSummaryentiyListTemp.size() > 0) {// if topic
			// exits
			for (int i = 0; i < topicSummaryentiyListTemp.size(); i++) {
				TopicItem aTopicSummaryentiy = new TopicItem();
				aTopicSummaryentiy.topicName = topicSummaryentiyListTemp.get(
						i).get(1);
				aTopicSummaryentiy.topicServerId = topicSummaryentiyListTemp
						.get(i).get(0);
				aTopicSummaryentiy.courseServerId = topicSummaryentiyListTemp
						.get(i).get(2);
				topicSummaryentiyList.add(aTopicSummaryentiy);
			}
		}

		return topicSummaryentiyList;
	}


	/**
	 * loading topic attachments of a course
	 *
	 * @param courseServerId
	 */
	public ArrayList<ArrayList<String>> loadTopicAttachmentsWithCourseList(
			String courseServerId) throws Exception {

		ArrayList<ArrayList<String>> attachmentList = new ArrayList<ArrayList<String>>();
		// Lists the course's visible topics, then runs the same file and page queries as
		// loadTopicAttachments() for each one. Results are grouped per topic, with files followed
		// by pages.
		String queryCourseTopc = "select topic_server_id from " + "topic where course_server_id=" + courseServerId + " " + "and visible=1";
		ArrayList<ArrayList<String>> topicSummaryentiyListTemp = applicationUtil
				.selectListFromQuery(queryCourseTopc, context);

		if (topicSummaryentiyListTemp != null
				&& !topicSummaryentiyListTemp.isEmpty()) {// if topic exits

			for (int j = 0; j < topicSummaryentiyListTemp.size(); j++) {
				String query = "";
				if (ApplicationUtil.checkApplicationPackage(context)) {
					// Unlike loadTopicAttachments(), this branch joins sync_table on server_id and
					// puts server_id at index 4 instead of content_id.
					query = "SELECT distinct content.name , content.file_name, content.cmid, topic_id , "
							+ "content.server_id,content.status,content.file_size,content.mod_name, content.file_url_local, loc.module_name,"
							+ " loc.is_access, loc.lock_message,content.file_url,s.module_name  FROM content left join sync_table s on content.server_id=s.server_id left join lock_module loc on"
							+ "(content.server_id =loc.lock_server_id  and loc.module_name = 'resource' ) where visible=1 and topic_id='" + topicSummaryentiyListTemp.get(j).get(0) + "' ORDER BY sequence";
				} else {


					query = " SELECT distinct cont.name , cont.file_name, cont.cmid, cont.topic_id , cont.server_id,cont.status,cont.file_size,cont.mod_name, cont.file_url_local, loc.module_name, " + " loc.is_access, loc.lock_message,cont.file_url," + "" + "(select count(file_name) from content where topic_id='"
							+ topicSummaryentiyListTemp.get(j).get(0)
							+ "' and file_ext='video') as video_count   " + ",blockmod.block_id, blk.block_server_id,va.last_played_time FROM content cont  left join lock_module loc on(cont.server_id "
							+ "=loc.lock_server_id  and loc.module_name = 'resource' ) left JOIN block_module blockmod ON (blockmod.activity_id = cont.server_id \n  and blockmod.activity_type = cont.mod_name) " + " left join blocks  blk ON (blk.block_unique_id=blockmod.block_id and blk.topic_server_id=cont.topic_id) left join video_analytic va ON(cont.server_id=va.video_id) where " + "visible=1 and cont.topic_id='"
							+ topicSummaryentiyListTemp.get(j).get(0) + "' ORDER BY cont.sequence";
				}
				ArrayList<ArrayList<String>> fileList = applicationUtil
						.selectListFromQuery(query, context);

				// Page layout: page_name, course_id, page_id, topic_id, description, content,
				// modname, modname, Visible_status, lock columns and Visible_status again, so
				// modname is at index 7.
				String pageQuery = "SELECT page_name, course_id, page_id, topic_id, description, "
						+ "content, modname,modname, Visible_status, loc.module_name, loc.is_access, loc.lock_message ,page.Visible_status from page_list page left join lock_module loc on(page.page_id "
						+ "=loc.lock_server_id and loc.module_name = 'page'  )  where Visible_status=1 and topic_id = '" + topicSummaryentiyListTemp.get(j).get(0) + "'  order by sequence";

				ArrayList<ArrayList<String>> pageList = applicationUtil
						.selectListFromQuery(pageQuery, context);
				// query for get list ids and names of page

				if (fileList != null && !fileList.isEmpty()) {
					// remove duplicates by id (index 4)
					for (int i = 0; i < fileList.size(); i++) {
						for (int k = i + 1; k < fileList.size(); k++) {
							if (fileList.get(i).get(4).equals(fileList.get(k).get(4))) {
								fileList.remove(k);
								k--;
							}
						}
					}
					for (int k = 0; k < fileList.size(); k++) {
						// one more loop added for checking resource module
						if (fileList.get(k).get(7) != null && (fileList.get(k).get(7).equals("resource") || fileList.get(k).get(7).equals("url")))
							attachmentList.add(fileList.get(k));
						if (fileList.get(k).get(7) == null)
							attachmentList.add(fileList.get(k));

					}
				} else {
					System.out.println("attachment activity list is empty");
				}
				// Pages are appended per topic after that topic's filtered files, so the output
				// order follows the topic query's order.
				if (pageList != null) {
					for (int i = 0; i < pageList.size(); i++) {
						attachmentList.add(pageList.get(i));
					}
				}

			}

		} else {
			System.out.println("attachment topic list is empty");
		}
		return attachmentList;
	}

	/***************
	 * fetching secure video data from DB
	 *****************/
	public HashMap<String, String> fetchSecureVideoDataFromDb(String videoId) {

		// Returns the first row as a map keyed by the selected column names, or null when the
		// video id has no row.
		String query = "select sv.video_id, sv.otp, sv.playbackInfo,sv.validupto from secure_video sv where video_id='" + videoId + "'";

		List<HashMap<String, String>> queryResult = applicationUtil.fetchListFromQuery(query, context);

		if (queryResult != null && !queryResult.isEmpty()) {
			return queryResult.get(0);
		} else {
			return null;
		}
	}

	/***************
	 * fetching activities from DB having visible = 1
	 *****************/
	public ArrayList<ArrayList<String>> fetchVisibleActivitiesFromDb(
			String type_module) throws Exception {

		// The inner join with maple_topic drops activities whose section has no topic row. The
		// columns are activity_id, course_id, section, topic name, sequence and time_modified.
		String query = "select am.activity_id, am.course_id, am.section, mt.name, am.sequence, am.time_modified from "
				+ "activities_module am inner join maple_topic mt on (mt.topicid=am.section) where "
				+ "am.visible=1 " + "and am.type='" + type_module + "'";

		return applicationUtil.selectListFromQuery(query, context);
	}

	public ArrayList<String> getPageImagePath(String pageId,
			Context context) {

		System.out.println("page encryption page is--->" + pageId);
		ArrayList<String> pageImagePathArray = new ArrayList<String>();
		// Uses the Context argument, not the field. Each sync_image row of the page adds its
		// local_url, so the list is empty when the page has no images.
		ArrayList<ArrayList<String>> courseDataList = applicationUtil
				.uploadListFromDB("sync_image", new String[]{"local_url"},
						"page_id='" + pageId + "'", context);
		System.out.println("page course DataList is-----> " + courseDataList.size());

		if (!courseDataList.isEmpty()) {
			System.out.println("page encryption this pages has imaages");
			for (int i = 0; i < courseDataList.size(); i++) {
				String pageURL = courseDataList.get(i).get(0);
				System.out.println("page encryption event image path is----> "
						+ pageURL);
				pageImagePathArray.add(pageURL);

			}
		}

		return pageImagePathArray;
	}

	public ArrayList<String> getCourseTopicImagePath(String topicId,
			Context context) {

		System.out.println("encryption topicId is--->" + topicId);

		ArrayList<String> topicPathArray = new ArrayList<String>();
		// quiz_serverid='0' limits the result to topic images that are not tied to a quiz.
		ArrayList<ArrayList<String>> courseDataList = applicationUtil
				.uploadListFromDB("sync_image", new String[]{"local_url"},
						"topic_id='" + topicId + "' and quiz_serverid='0'", context);
		System.out.println("courseDataList is-----> " + courseDataList.size());

		if (!courseDataList.isEmpty()) {
			System.out.println("encryption this topic has imaages");
			for (int i = 0; i < courseDataList.size(); i++) {
				String topicURL = courseDataList.get(i).get(0);
				System.out.println("encryption topic image path is----> "
						+ topicURL);

				topicPathArray.add(topicURL);

			}
		}
		return topicPathArray;
	}

	public String getTopicContentPageList(String tableName) {
		DBAdapter data = DBAdapter.getInstance2(context);

		// Here mTopicId is compared against cmid, so the object must hold a cmid, and tableName
		// chooses the table to search.
		String topicId = data.queryFirstString(tableName,
				new String[]{"topic_id"},
				"cmid='" + mTopicId + "' ");

		return topicId;

	}

	public String getCourseID() {
		DBAdapter data = DBAdapter.getInstance2(context);

		// Returns course_server_id of the topic whose topic_server_id equals mTopicId, as given by
		// queryFirstString.
		String courseId = data.queryFirstString("topic",
				new String[]{"course_server_id"},
				"topic_server_id='" + mTopicId + "' ");
		Log.d("topic content", " topicSummaryentiy>  " + courseId + "---" + mTopicId);
		return courseId;
	}

	public boolean checkBlockExists(Context context, String blockId) {
		String blockUniqueId = applicationUtil.getColumnFormTable(context, "blocks",
				new String[]{"block_unique_id"},
				"block_unique_id = '" + blockId + "' and topic_server_id='" + mTopicId + "'");
		// True only when the blocks table has a non-empty block_unique_id for this block id under
		// mTopicId.
		return blockUniqueId != null && !blockUniqueId.isEmpty();
	}

	public String getTopicSummary(Context context) throws Exception {
		ArrayList<ArrayList<String>> courseListData = applicationUtil
				.uploadListFromDB(
						"topic",
						new String[]{"topic_summury"},
						"topic_server_id='" + mTopicId + "'", context);

		// Returns "" when no topic row matches or when the stored summary is null. Otherwise only
		// the first row is decrypted.
		String readContent = "";
		if (courseListData != null && !courseListData.isEmpty()) {
			int i = 0;
			ArrayList<String> courseDataList = courseListData.get(i);

			String encrytedTopicContent = courseDataList.get(0);
			System.out.println("encrypted topic content value is---> " + encrytedTopicContent);
			if (encrytedTopicContent != null) {
				readContent = ContentCipher.decrypt(encrytedTopicContent);
			}
			System.out.println("topic content change inside get summary method---->" + readContent);

		}
		return readContent;
	}

	/**
	 * get teachers name for temp course
	 *
	 * @param teacherNameQuery
	 */
	public ArrayList<ArrayList<String>> getTopicTeacherName(
			String teacherNameQuery) {

		// Runs the caller's query as given. If the first row's second column lists a single entry,
		// with no comma, that contains the current user id, the whole list is cleared. contains()
		// matches substrings, so user id "4" also matches "14".
		ArrayList<ArrayList<String>> teacherName = applicationUtil.selectListFromQuery(teacherNameQuery, context);
		if (teacherName != null && !teacherName.isEmpty()) {
			ArrayList<String> firstElement = teacherName.get(0);

			if (firstElement != null && firstElement.get(1) != null && !firstElement.get(1).contains(",") && firstElement.get(1).contains(ApplicationUtil.userId)) {

				teacherName.clear();
			}
		}
		return teacherName;
	}

	public String getTopicName(String tableName) {

		// The argument is compared with maple_topic.topicid despite its name. The first name found
		// is returned, or "" when there is none.
		String queryForFeatureDateDiffInDays = "SELECT name from maple_topic where topicid ='" + tableName + "'";

		System.out.println("the quiz query is for quiz module----> " + queryForFeatureDateDiffInDays);
		ArrayList<ArrayList<String>> dateDiffInDaysStringList = applicationUtil.selectListFromQuery(queryForFeatureDateDiffInDays, context);

		if (dateDiffInDaysStringList != null && dateDiffInDaysStringList.size() > 0) {
			return dateDiffInDaysStringList.get(0).get(0);
		} else
			return "";
	}

}
