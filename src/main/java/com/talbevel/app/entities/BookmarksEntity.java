/*
 * Stores, queries and deletes the current user's bookmarks in the local book_mark table, and reads
 * awards from award_and_achievement. An instance carries the topic, course and block ids that its
 * methods use in their filters, and the user comes from ApplicationUtil.userId. Bookmarks on a
 * whole topic use block_unique_id 0, while block bookmarks use the block's own id. List queries
 * return raw rows as lists of strings, which are mapped by column position into BookmarkItem or
 * Award objects. The unread count is also cached in shared preferences for other screens to read.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.SQLException;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.Award;
import app.api.model.BookmarkItem;

import java.util.ArrayList;

public class BookmarksEntity {
	public String mCourseId;
	public String mTopicId;
	public String blockId;
	/**
	 * Only the Context constructor sets this field; the other constructors leave it null. Every
	 * database method except getUnreadBookmarkCount passes it on, so it must be assigned before
	 * those calls.
	 */
	public Context context;
	
	public BookmarksEntity(String topicId,String courseId){
		mCourseId = courseId;
		mTopicId=topicId;
	}
	
	public BookmarksEntity(String topicId,String courseId,String blockUniqueId){
		mCourseId = courseId;
		mTopicId=topicId;
		blockId = blockUniqueId;
	}
	
	public BookmarksEntity(){
		
	}
	
	public BookmarksEntity(Context context){
		this.context=context;
	}
	
	/**
	 * Converts the value with String.valueOf and wraps it as a quoted SQL string literal, doubling
	 * inner quotes, so O'Neil becomes 'O''Neil'. A null becomes the text 'null', not SQL NULL, so
	 * a blockId left unset by the two-argument constructor matches block_unique_id = 'null'.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	/**
	 * Builds an unread row with list_status 0, stamped with the current Unix time, and passes it
	 * to insertRow. It returns true whenever insertRow does not throw; an SQLException or any
	 * other exception is logged and yields false. No lookup runs here first, so checkBookmarkBlock
	 * is the call that tells whether the row is already there.
	 */
	private boolean addBookMarkBlockIfNotExist(String strCourseId,  String strTopicId, String tableName, String blockUniqueId, Context context) {
		
		DBAdapter db = DBAdapter.getInstance2(context);
		 boolean isAdded = false;
		ContentValues values = new ContentValues();
		try {
			values.put("course_id", strCourseId);
			values.put("topic_id", strTopicId);
			values.put("user_id", ApplicationUtil.userId);
			values.put("is_read", "0");
			values.put("block_unique_id ", blockUniqueId);
			values.put("list_status ", "0");
			values.put("timecreated ", ApplicationUtil.getCurrentUnixTime());
			
			db.insertRow(tableName, null, values);
			isAdded = true;

		} catch (SQLException exe) {
			isAdded = false;
			exe.printStackTrace();
			ApplicationUtil.loggerInfo(exe);
		} catch (Exception exe) {
			isAdded = false;
			ApplicationUtil.loggerInfo(exe);
		}
		return isAdded;

	}
	
	public boolean addBookmark() throws Exception{
		
		// The insert itself happens in ApplicationUtil, which receives this instance's course,
		// topic and context.
		return ApplicationUtil.getInstance().addBookMarkIfNotExist("book_mark", mCourseId, mTopicId, context);
		
	}
	
	public boolean addBookmarkBlock() throws Exception{
		
		return addBookMarkBlockIfNotExist(mCourseId, mTopicId, "book_mark", blockId, context);
		
	}
	
	public void deleteBookmark() throws Exception{
		// Matches the row's id column against mTopicId, for the current user only; course and
		// block are not part of the filter.
		ApplicationUtil.getInstance().deleteRowInTable("book_mark", " where id="+sqlLiteral(mTopicId)+" AND user_id ="+sqlLiteral(ApplicationUtil.userId), context);
	}
	
	public void deleteBookmarkBlock() throws Exception{
		ApplicationUtil.getInstance().deleteRowInTable("book_mark", " where topic_id="+sqlLiteral(mTopicId)+" AND user_id ="+sqlLiteral(ApplicationUtil.userId)+" AND block_unique_id ="+sqlLiteral(blockId), context);
	}
	
	public void deleteBookmarkTopic() throws Exception{
		// Removes only the topic-level row for this topic, the one with block_unique_id 0, and
		// leaves any block bookmarks on the same topic in place.
		ApplicationUtil.getInstance().deleteRowInTable("book_mark", " where topic_id="+sqlLiteral(mTopicId)+" AND user_id ="+sqlLiteral(ApplicationUtil.userId)+" AND block_unique_id = 0", context);
	}
	
	public void deleteAllBookmark() throws Exception{
		// Clears every bookmark the current user has, across all courses.
		ApplicationUtil.getInstance().deleteRowInTable("book_mark", " where  user_id ="+sqlLiteral(ApplicationUtil.userId), context);
	}
	
	public boolean checkBookmark() throws Exception{
		// Looks only for the topic-level row with block_unique_id 0; a block bookmark on the same
		// topic does not make this return true.
		String query = "SELECT * FROM book_mark WHERE course_id="+sqlLiteral(mCourseId)+" AND user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND topic_id="+sqlLiteral(mTopicId)+" AND block_unique_id = 0";
		ArrayList<ArrayList<String>> arrayList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		if (arrayList.size() == 0) {
			return false;
		} else {
			return true;
		}
	}
	
	public boolean checkBookmarkBlock() throws Exception{
		String query = "SELECT * FROM book_mark WHERE course_id="+sqlLiteral(mCourseId)+" AND user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND topic_id="+sqlLiteral(mTopicId)+" AND  block_unique_id = "+sqlLiteral(blockId);
		ArrayList<ArrayList<String>> arrayList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		if (arrayList.size() == 0) {
			return false;
		} else {
			return true;
		}
	}
	
	public ArrayList<Award> getAwardList() throws Exception{
		ArrayList<Award> awardList = new ArrayList<Award>();
		Award award;
		ArrayList<ArrayList<String>> arrayList = new ArrayList<ArrayList<String>>();
		// Lists awards with visible '1' and badgestatus '3'. The left join keeps awards that have
		// no matching course, and for those the course name column is null.
		String query = "SELECT award.uninque_id, award.name, award.description,award.issuername, award.criteria , award.courseid, course.full_name , award.badgeLogoName, award.badgeImageUrl FROM award_and_achievement award " +
				" left join course course on course.course_server_id=award.courseid" +
				" where award.visible = '1' and award.badgestatus='3' ";
		
		arrayList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		
		if (arrayList != null && !arrayList.isEmpty()) {

			for (int i = 0; i < arrayList.size(); i++) {

				ArrayList<String> keyValuePairs = arrayList.get(i);
				award = new Award();
				award.id = Integer.parseInt(keyValuePairs.get(0));
				award.name = keyValuePairs.get(1);
				award.description = keyValuePairs.get(2);
				award.issuerName = keyValuePairs.get(3);
				award.criteria = keyValuePairs.get(4);
				// the course id column is parsed but not stored
				Integer.parseInt(keyValuePairs.get(5));
				award.courseName = keyValuePairs.get(6);
				award.badgeLogoName = keyValuePairs.get(7);
				award.badgeImageUrl = keyValuePairs.get(8);

				awardList.add(award);

			}

		}
		
		return awardList;
		
	}
	
	/**
	 * Uses only the first row found, without the badgestatus filter. If nothing matches, it
	 * returns a new Award with its fields left at their defaults rather than null.
	 */
	public Award getAward(int awardId) throws Exception{
		ArrayList<Award> awardList = new ArrayList<Award>();
		Award award;
		award = new Award();
		ArrayList<ArrayList<String>> arrayList = new ArrayList<ArrayList<String>>();
		String query = "SELECT award.uninque_id, award.name, award.description,award.issuername, award.criteria , award.courseid, course.full_name , award.badgeLogoName, award.badgeImageUrl FROM award_and_achievement award " +
				" left join course course on course.course_server_id=award.courseid" +
				" where award.visible = '1' and award.uninque_id='" + awardId + "' ";
		arrayList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		
		if (arrayList != null && !arrayList.isEmpty()) {

			ArrayList<String> keyValuePairs = arrayList.get(0);
			award.id = Integer.parseInt(keyValuePairs.get(0));
			award.name = keyValuePairs.get(1);
			award.description = keyValuePairs.get(2);
			award.issuerName = keyValuePairs.get(3);
			award.criteria = keyValuePairs.get(4);
			// the course id column is parsed but not stored
			Integer.parseInt(keyValuePairs.get(5));
			award.courseName = keyValuePairs.get(6);
			award.badgeLogoName = keyValuePairs.get(7);
			award.badgeImageUrl = keyValuePairs.get(8);

		}
		
		return award;
		
	}
	
	public ArrayList<BookmarkItem> getBookmarkList(int courseId) throws Exception{
		ArrayList<BookmarkItem> bookmarkList = new ArrayList<BookmarkItem>();
		BookmarkItem bookmarkItem;
		ArrayList<ArrayList<String>> arrayList = new ArrayList<ArrayList<String>>();
	
		String query;
		// A courseId of -1 means all courses. Any other value adds a course.course_server_id
		// filter, and both queries are otherwise the same.
		if(courseId==-1){
			// Keeps only rows whose course the user is enrolled in with visible_status above 0 and
			// whose topic is visible. A topic-level row with block 0 joins every block of its
			// topic, and the group by on topic and block collapses those joins to one row. The
			// newest bookmarks come first.
			query="SELECT  topic.topic_server_id, topic.topic_name, topic.course_server_id, course.full_name,blok.summery,bk.id,bk.block_unique_id,bk.list_status, bk.is_read " +
					"FROM topic topic, book_mark bk join course course on course.course_server_id=bk.course_id " +
					"JOIN course_user cu ON(cu.course_server_id = course.course_server_id AND cu.visible_status > 0 " +
						"AND cu.user_id ='"+ApplicationUtil.userId+"')  " +
					"LEFT JOIN blocks blok ON ((bk.block_unique_id = blok.block_unique_id Or bk.block_unique_id ==0) " +
						"and  topic.topic_server_id = blok.topic_server_id )  " +
					"where topic.topic_server_id=bk.topic_id AND topic.visible !=0  AND bk.user_id ='"+ApplicationUtil.userId+
					"'  group by bk.topic_id,bk.block_unique_id order by bk.timecreated desc";
		}else{
			query = "SELECT  topic.topic_server_id, topic.topic_name, topic.course_server_id, course.full_name,blok.summery,bk.id,bk.block_unique_id,bk.list_status , bk.is_read  FROM topic topic, book_mark bk join course course on course.course_server_id=bk.course_id JOIN course_user cu ON(cu.course_server_id = course.course_server_id AND cu.visible_status > 0 AND cu.user_id ='"+ApplicationUtil.userId+"')  LEFT JOIN blocks blok ON ((bk.block_unique_id = blok.block_unique_id Or bk.block_unique_id ==0) and  topic.topic_server_id = blok.topic_server_id )  where topic.topic_server_id=bk.topic_id AND topic.visible !=0 AND course.course_server_id ='"+courseId+"' AND bk.user_id ='"+ApplicationUtil.userId+"'  group by bk.topic_id,bk.block_unique_id order by bk.timecreated desc";
		}
		
		arrayList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		if (arrayList != null && !arrayList.isEmpty()) {

			for (int i = 0; i < arrayList.size(); i++) {

				ArrayList<String> keyValuePairs = arrayList.get(i);
				bookmarkItem = new BookmarkItem();
				bookmarkItem.topicId = keyValuePairs.get(0);
				bookmarkItem.topicName = keyValuePairs.get(1);
				bookmarkItem.courseId = keyValuePairs.get(2);
				bookmarkItem.courseName = keyValuePairs.get(3);
				bookmarkItem.blockInfo = keyValuePairs.get(4);
				bookmarkItem.bookmarkId = keyValuePairs.get(5);
				bookmarkItem.blockUniqueId = keyValuePairs.get(6);
				// The is_read column (index 8) is selected but not copied into the item.
				bookmarkItem.listStatus = keyValuePairs.get(7);

				bookmarkList.add(bookmarkItem);

			}

		}
		
		
		return bookmarkList;
		
		
	}
	
	public int getUnreadBookmarkCount(Context context) throws Exception{
		// count runs over the joined rows, so two unread bookmarks on one topic count as 2.
		// DISTINCT applies only to the single result row. Only rows with list_status '0' and
		// is_read '0' in visible, enrolled courses are counted.
		String query = "SELECT distinct count(bk.topic_id) FROM topic topic, book_mark bk  join course course on course.course_server_id=bk.course_id JOIN course_user cu ON(cu.course_server_id = course.course_server_id AND cu.visible_status > 0 AND cu.user_id ='"+ApplicationUtil.userId+"')  where topic.topic_server_id=bk.topic_id AND bk.list_status = '0'  AND topic.visible !=0 AND bk.user_id ='"+ApplicationUtil.userId+"' AND bk.is_read = '0' order by bk.id desc";
		int bmCount = 0;
		
		ArrayList<ArrayList<String>> arrayList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		if (arrayList != null && arrayList.size() > 0) {

			ArrayList<String> keyValuePairs = arrayList.get(0);
			// On an empty result the count stays 0, and that 0 is still written to preferences
			// below.
			bmCount = Integer.parseInt(keyValuePairs.get(0));
		}
		SharedPreferences appPref = context.getSharedPreferences(
				ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor infoPrefEditor = appPref.edit();
		infoPrefEditor.putInt(
				"dashboard_bookmark_count",
				bmCount);
		// commit writes synchronously, so the stored count is in place before the method returns
		// it.
		infoPrefEditor.commit();
		return bmCount;
		
	}
	
	public ArrayList<BookmarkItem> getUnreadBookmarkList(int courseId) throws Exception{
		ArrayList<BookmarkItem> bookmarkList = new ArrayList<BookmarkItem>();
		BookmarkItem bookmarkItem;
		ArrayList<ArrayList<String>> arrayList = new ArrayList<ArrayList<String>>();
		String query;
		if(courseId==-1){
			// The query has no is_read or list_status filter, so the rows are the same kind as in
			// getBookmarkList. It differs only in taking blok.block_name for blockInfo and in also
			// requiring the block to match the bookmark's topic and course.
			query="SELECT  topic.topic_server_id, topic.topic_name, topic.course_server_id, course.full_name,blok.block_name,bk.id,bk.block_unique_id,bk.list_status, bk.is_read " +
					"FROM topic topic, book_mark bk join course course on course.course_server_id=bk.course_id " +
					"JOIN course_user cu ON(cu.course_server_id = course.course_server_id AND cu.visible_status > 0 " +
						"AND cu.user_id ='"+ApplicationUtil.userId+"')  " +
					"LEFT JOIN blocks blok ON ((bk.block_unique_id = blok.block_unique_id Or bk.block_unique_id ==0) " +
						"and (bk.topic_id= blok.topic_server_id) and (bk.course_id=blok.course_server_id)) " +
					"where topic.topic_server_id=bk.topic_id " +
					"AND topic.visible !=0  AND bk.user_id ='"+ApplicationUtil.userId+"'" +
							"  group by bk.topic_id,bk.block_unique_id order by bk.timecreated desc";
		}else{
			query = "SELECT  topic.topic_server_id, topic.topic_name, topic.course_server_id, course.full_name,blok.block_name,bk.id,bk.block_unique_id ,bk.list_status , bk.is_read FROM topic topic, book_mark bk join course course on course.course_server_id=bk.course_id JOIN course_user cu ON(cu.course_server_id = course.course_server_id AND cu.visible_status > 0 AND cu.user_id ='"+ApplicationUtil.userId+"') " +
				" LEFT JOIN blocks blok ON ((bk.block_unique_id = blok.block_unique_id Or bk.block_unique_id ==0) and (bk.topic_id= blok.topic_server_id) and (bk.course_id=blok.course_server_id)) where topic.topic_server_id=bk.topic_id AND topic.visible !=0  AND course.course_server_id ='"+courseId+"' AND bk.user_id ='"+ApplicationUtil.userId+"'" +
						"  group by bk.topic_id,bk.block_unique_id order by bk.timecreated desc";
		}
		
		arrayList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		if (arrayList != null && !arrayList.isEmpty()) {

			for (int i = 0; i < arrayList.size(); i++) {

				ArrayList<String> keyValuePairs = arrayList.get(i);
				bookmarkItem = new BookmarkItem();
				bookmarkItem.topicId = keyValuePairs.get(0);
				bookmarkItem.topicName = keyValuePairs.get(1);
				bookmarkItem.courseId = keyValuePairs.get(2);
				bookmarkItem.courseName = keyValuePairs.get(3);
				bookmarkItem.blockInfo = keyValuePairs.get(4);
				bookmarkItem.bookmarkId = keyValuePairs.get(5);
				bookmarkItem.blockUniqueId = keyValuePairs.get(6);
				bookmarkItem.listStatus = keyValuePairs.get(7);

				bookmarkList.add(bookmarkItem);

			}

		}
		
		
		return bookmarkList;
	}
	
	/**
	 * Sets is_read to 1 only when the row id, mTopicId and the current user all match, so mTopicId
	 * must be set on this instance first.
	 */
	public void markBookmarkRead(String bookmarkId) throws Exception{
		ContentValues values = new ContentValues();
		values.put("is_read", "1");
		ApplicationUtil.getInstance().updateDataInDB("book_mark", values, context,
				"topic_id="+sqlLiteral(mTopicId)+"  AND id="+sqlLiteral(bookmarkId)+" AND user_id ="+sqlLiteral(ApplicationUtil.userId), null);
		
	}
	
	/**
	 * Changes list_status from 0 to 1 for the given row id. A row already at 1 is not matched, and
	 * this filter does not include the user.
	 */
	public void updateBookmarkListStatus(String bookmarkId) throws Exception{
		ContentValues values = new ContentValues();
		values.put("list_status", "1");
		ApplicationUtil.getInstance().updateDataInDB("book_mark", values, context,
				"list_status='0' AND id="+sqlLiteral(bookmarkId), null);
		
	}
}
