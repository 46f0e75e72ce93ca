package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.activitywallactivity.AddDiscussionWallActivity;
import com.talbevel.app.bean.DiscussionListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionListDTOSerialized;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import app.action.ActivitySaver;
import app.action.ActivityDispatcher;
import app.notification.NotificationEntity2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {
	public static volatile DBAdapter instance;
	public Logger logger = null;
	public static SQLiteDatabase database2;
	public SQLiteDatabase database;
	public static String basePath;
	
	public static SQLiteDatabase readDatabase;
		
	/**
	 * Clears the cached instance and both shared database handles when the database file is
	 * missing.
	 */
	public synchronized void resetIfDbMissing() throws IOException {
		String filePath = basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.DB_NAME;
		File f = new File(filePath);
		if (!f.exists()) {
			instance = null;
			readDatabase = null;
			database2 = null;
		}
	}
	public synchronized boolean saveDiscussionList(DiscussionListArrayDTOSerialized discussionList,Context context,boolean isAddOrEdit)throws Exception {
		List<DiscussionListDTOSerialized> data = discussionList.getData();
		boolean retflag=false;
		if(logger == null) {
			logger = Logger.getLogger(ApplicationUtil.class);
		}
		ArrayList<String> discussionidServrList=new ArrayList<String>();
		ArrayList<ArrayList<String>> discussionidList = ApplicationUtil.getInstance().uploadListFromDB("forum_discusstion", new String[]{"server_discussion_id"}, null,context);
		if(discussionidList!=null && !(discussionidList.isEmpty())){
			for(int i=0;i<discussionidList.size();i++){
				// Server discussion ID
				discussionidServrList.add(discussionidList.get(i).get(0));
			}
		}
		try {
			// Non-exclusive, so other connections can keep reading while the batch is written; the
			// update to forum above and the rows below commit or roll back together.
			database2.beginTransactionNonExclusive();
			SQLiteStatement insertNewDiscussion= this.database2.compileStatement("INSERT INTO forum_discusstion ( server_discussion_id, course, forum, name, message, userid, user_name, modified_time) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?)");
			SQLiteStatement insertUpdateDiscussion= this.database2.compileStatement("UPDATE forum_discusstion SET forum=?, name=?, message=?, userid=?, user_name=?, modified_time=?  where server_discussion_id= ? and course=? ");
			/*
			 * inserting current unix time in forum discussion checksum field
			 */
			ContentValues newValue = new ContentValues();
			// A non-zero checksum is what the notification step below tests for, so this stamp is
			// what lets notifications be queued for this forum.
			newValue.put("forum_discussion_checksum", ApplicationUtil.getCurrentUnixTime());
			// Precondition: data must hold at least one item, since its first forumid picks the
			// forum whose checksum is stamped with the current time; an empty list throws here,
			// inside the transaction.
			ApplicationUtil.getInstance().updateDataInDB("forum", newValue, context, "server_forum_id=" + DatabaseUtils.sqlEscapeString(data.get(0).getForumid()), null);
			
			for (int i = 0; i < data.size(); i++) {
				// Stops at the first item processed without a token or network connection
				if( ApplicationUtil.accessToken != null &&
					!ApplicationUtil.accessToken.equals("") && 
					ApplicationUtil.checkInternetConn(context) == true) {
				
					// An id already present in forum_discusstion is updated in place, matched on
					// both server_discussion_id and course; otherwise it is inserted. The id list
					// is read once before the loop, so a duplicate id within this batch is
					// inserted twice.
					if (discussionidServrList.contains(data.get(i).getDiscussionid())) {
						// Bind order follows the UPDATE text: forum, name, message, userid,
						// user_name and modified_time come first, then the two WHERE keys.
						insertUpdateDiscussion.bindString(1, ApplicationUtil.updateHtmltxt(data.get(i).getForumid()));
						insertUpdateDiscussion.bindString(2, ApplicationUtil.updateHtmltxt(data.get(i).getName()));
						insertUpdateDiscussion.bindString(3, data.get(i).getDescription());
						insertUpdateDiscussion.bindString(4, data.get(i).getUserid());
						insertUpdateDiscussion.bindString(5, ApplicationUtil.updateHtmltxt(data.get(i).getUsername()));
						insertUpdateDiscussion.bindString(6, data.get(i).getTimemodified());
						insertUpdateDiscussion.bindString(7, data.get(i).getDiscussionid());
						insertUpdateDiscussion.bindString(8, data.get(i).getCourseid());
						insertUpdateDiscussion.execute();
						insertUpdateDiscussion.clearBindings();
					} else {
						insertNewDiscussion.bindString(1, data.get(i).getDiscussionid());
						insertNewDiscussion.bindString(2, data.get(i).getCourseid());
						insertNewDiscussion.bindString(3, ApplicationUtil.updateHtmltxt(data.get(i).getForumid()));
						insertNewDiscussion.bindString(4, ApplicationUtil.updateHtmltxt(data.get(i).getName()));
						insertNewDiscussion.bindString(5 , data.get(i).getDescription());
						insertNewDiscussion.bindString(6, data.get(i).getUserid());
						insertNewDiscussion.bindString(7, ApplicationUtil.updateHtmltxt(data.get(i).getUsername()));
						insertNewDiscussion.bindString(8, data.get(i).getTimemodified());
						insertNewDiscussion.execute();
						insertNewDiscussion.clearBindings();
					}
					retflag=true;
				} else {
					// Without a token or network connection the loop stops here and returns false,
					// but rows already written in earlier passes are still committed below,
					// because setTransactionSuccessful runs after the loop either way.
					retflag=false;
					break;
				}
			}
			database2.setTransactionSuccessful();
		}catch(Exception e){
			throw e;
		}finally {
			// Runs on both success and failure, so the transaction is never left open; if an
			// exception was thrown, nothing from this call is committed.
			database2.endTransaction();
		}
		if (isAddOrEdit) {
			for (int i = 0; i < data.size(); i++) {
				ArrayList<ArrayList<String>> selectForum = ApplicationUtil.getInstance().uploadListFromDB("forum",
						new String[] {"server_forum_id", "forum_discussion_checksum"},
						"server_forum_id=" + DatabaseUtils.sqlEscapeString(data.get(i).getForumid()), context);
				if (selectForum != null && selectForum.size() > 0) {
					String checksum_column = selectForum.get(0).get(1);
					// a wall notification is only queued once the forum checksum is set
					if (checksum_column != null && !checksum_column.equalsIgnoreCase("0")) {
						
						NotificationEntity2 notificationEntity = ActivitySaver.getInstance().createActivity(
										AddDiscussionWallActivity.class);
						if (notificationEntity != null) { 
							notificationEntity.setType("AddDiscussionWallActivity");
							notificationEntity.inputData(data.get(i), context);
							notificationEntity.setShowAsNotification(1);
							notificationEntity.setShowAsSummary(0);
							ActivityDispatcher.getInstance()
												.dispatchActivity(notificationEntity);
						}
					}
				}
			}
		} 
		return retflag;
	}
	/**
	 * The opposite condition to resetIfDbMissing: the cached handles are cleared only when the
	 * file exists.
	 */
	public void resetIfDbPresent() {
		String filePath = basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.DB_NAME;
		File f = new File(filePath);
		if (f.exists()) {
			instance = null;
			readDatabase = null;
			database2 = null;
		}
	}

}
