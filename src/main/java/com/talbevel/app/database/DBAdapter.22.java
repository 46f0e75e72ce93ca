package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.bean.DiscussionPostListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionPostListDTOSerialized;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import app.log.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception{

	public static AppLogger log;

	public static SQLiteDatabase database2,readDatabase;
	public SQLiteDatabase database;
	public Logger logger = null;
	public static String basePath;
	
	/**
	 * Quotes the value for inlining into a WHERE clause, doubling any embedded single quotes. A
	 * null value becomes the text 'null', not SQL NULL.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	
	/**
	 * Upserts each post into chatroom_messages, then writes the room checksum and queues file
	 * downloads in sync_table. It returns true only if the loop finished while a session and a
	 * connection existed. An empty list returns false, but the checksum is still written.
	 */
	public synchronized boolean saveChatRoomPosts(DiscussionPostListArrayDTOSerialized dis,Context con, String course_room_id, boolean newDiscussion, String course) throws Exception {

		try {
			
			if(logger==null)
				logger = Logger.getLogger(ApplicationUtil.class);

			List<DiscussionPostListDTOSerialized> array = dis.getData();

			SQLiteStatement statement;
			SQLiteStatement statement1;

			boolean result=false;
			boolean newPostAdded = false;

			try{
				// Rows already written stay committed when the loop breaks early, because
				// setTransactionSuccessful is still reached after the break.
				database2.beginTransactionNonExclusive();
				

				// Column order here differs from the UPDATE below: file name and message type are
				// bound at 8 and 9 here, but at 5 and 6 there.
				statement = database2.compileStatement("INSERT INTO chatroom_messages ( from_user_id, user_name, message, created_time, server_chat_id, chatroom_id, course_id, uploaded_file_name,message_type) VALUES ( ?, ?, ?, ?, ?, ?, ?,?,?)");

				// Matches on three columns, while the existence check below looks only at
				// server_chat_id. A post id that exists under another room or course is therefore
				// treated as present and updated, not inserted.
				statement1 = database2.compileStatement("UPDATE chatroom_messages SET from_user_id=?,user_name=?, message=?, created_time=?,uploaded_file_name=?, message_type=?  where server_chat_id=? and chatroom_id=? and course_id=?");

				logger.info("chatroom message post going to insert--> "+array.size()+" time is===> "+ApplicationUtil.getDate());
				for(int i=0;i<array.size();i++){
					logger.info("chatroom message post going to insert inside for loop --> "+i+" time is===> "+ApplicationUtil.getDate());

					// Stop saving once there is no valid session or no connection
					if (!(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(con))) {
						result=false;
						break;
					}

					else{
						ArrayList<ArrayList<String>> postMsgs = ApplicationUtil.getInstance().uploadListFromDB("chatroom_messages",
								new String[] {"id"}, "server_chat_id="+sqlLiteral(array.get(i).getPostid()), con);


						if(postMsgs!=null && !postMsgs.isEmpty()){
							statement1.bindString(1, array.get(i).getUserid());
							statement1.bindString(2, ApplicationUtil.updateHtmltxt(array.get(i).getUsername()));
							// bindString rejects null, so the empty-string concatenation turns a
							// null message into the text "null" instead of failing.
							statement1.bindString(3, ""+array.get(i).getMessage());
							statement1.bindString(4, array.get(i).getTimemodified());
							if(array.get(i).getFileName()!=null && !array.get(i).getFileName().equals("") ){
								statement1.bindString(5, ""+array.get(i).getFileName());
								String fileExt = ApplicationUtil.getFileExt(array.get(i).getFileName());

								// message_type: 1 image, 3 video, 2 audio, 0 other
								if(fileExt.trim().equalsIgnoreCase("jpg") || fileExt.trim().equalsIgnoreCase("JPG") || 
										fileExt.trim().equalsIgnoreCase("png") || fileExt.trim().equalsIgnoreCase("PNG") || 
										fileExt.trim().equalsIgnoreCase("gif") || fileExt.trim().equalsIgnoreCase("jpeg") || 
										fileExt.trim().equalsIgnoreCase("bmp")){
									statement1.bindString(6, "1");
								}
								else if(fileExt.trim().equals("mp4") || fileExt.trim().equals("wmv") || fileExt.trim().equals("m4v")||
										fileExt.trim().equals("mpg")){
									statement1.bindString(6, "3");
								}
								else if(fileExt.trim().equals("mp3") || fileExt.trim().equals("wav")){
									statement1.bindString(6, "2");
								}
								else{
									statement1.bindString(6, "0");
								}
							}  
							else{
								statement1.bindString(5, "");
								statement1.bindString(6,"0");
							}
							statement1.bindString(7, array.get(i).getPostid());
							statement1.bindString(8, array.get(i).getDiscussionid());
							statement1.bindString(9, course);


							statement1.execute();
							statement1.clearBindings();
						}
						else{
							// Only posts from other users count as new, so the unread flag and
							// count are not raised by the user's own messages.
							if(!array.get(i).getUserid().equals(ApplicationUtil.userId)){
								newPostAdded = true;
							}
							statement.bindString(1, array.get(i).getUserid());
							statement.bindString(2, ApplicationUtil.updateHtmltxt(array.get(i).getUsername()));
							statement.bindString(3, ""+array.get(i).getMessage());
							statement.bindString(4, array.get(i).getTimemodified());
							statement.bindString(5, array.get(i).getPostid());
							statement.bindString(6, array.get(i).getDiscussionid());
							statement.bindString(7, course);
							if(array.get(i).getFileName()!=null && !array.get(i).getFileName().equals("") ){
								statement.bindString(8, array.get(i).getFileName());
								String fileExt = ApplicationUtil.getFileExt(array.get(i).getFileName());

								if(fileExt.trim().equalsIgnoreCase("jpg") || fileExt.trim().equalsIgnoreCase("JPG") || 
										fileExt.trim().equalsIgnoreCase("png") || fileExt.trim().equalsIgnoreCase("PNG") || 
										fileExt.trim().equalsIgnoreCase("gif") || fileExt.trim().equalsIgnoreCase("jpeg") || 
										fileExt.trim().equalsIgnoreCase("bmp")){
									statement.bindString(9, "1");
								}
								else if(fileExt.trim().equals("mp4") || fileExt.trim().equals("wmv") || fileExt.trim().equals("m4v")||
										fileExt.trim().equals("mpg")){
									statement.bindString(9, "3");
								}
								else if(fileExt.trim().equals("mp3") || fileExt.trim().equals("wav")){
									statement.bindString(9, "2");
								}
								else{
									statement.bindString(9, "0");
								}
							}  
							else{
								statement.bindString(8, "");
								statement.bindString(9, "0");
							}

							statement.execute();
							statement.clearBindings();

						}
						// A later break resets this to false even if earlier posts were saved.
						result = true;
					}
				}
					database2.setTransactionSuccessful();
			}
			catch(Exception e){
					throw e;
			}
			finally{

				database2.endTransaction();
			} 
			// The checksum is written after the transaction ends, even if the loop stopped early.
			// The next sync then starts from this max date.
			String maxdate = dis.getMaxdate();
			
			ContentValues values = new ContentValues();
			values.put("chat_room_message_checksum", maxdate);
			// The read status is only ever set to unread here, never cleared.
			if(newPostAdded==true && newDiscussion==true){
				values.put("read_status", "unread");
			}

			log.logValue("course content sync ", "chatroom message post details local checksum updated value is---->"+maxdate);

			//If the chat room entry exists

			ArrayList<ArrayList<String>> postsFile = ApplicationUtil.getInstance().uploadListFromDB("chat_room",
					new String[] {"chat_room_message_checksum"}, "chatroom_id="+sqlLiteral(course_room_id)+" and course="+ sqlLiteral(course), con);


			// Existence is checked by room and course, but the update filters by chatroom_id
			// alone. Every chat_room row with that id gets the new checksum.
			if (postsFile != null && !postsFile.isEmpty()) {
				ApplicationUtil.getInstance().updateDataInDB("chat_room", values, con, "chatroom_id="+sqlLiteral(course_room_id),null);
				log.logValue("course content sync ", "chatroom message post details  checksum is in update course");
			}

			else{

				ApplicationUtil.getInstance().saveCourseInDB("chat_room", null, values, con);
				log.logValue("course content sync ", "chatroom message post details  checksum is in save course");
			}

			logger.info("chatroom discussion post going to end--> "+array.size()+" time is===> "+ApplicationUtil.getDate());
			
			try{
				// The unread count is recomputed from the database after commit, so it includes
				// the rows just inserted.
				if(newPostAdded==true && newDiscussion==true){
					
						//Refresh the chatroom unread count
						int chatroomCount;

						chatroomCount = (new UserChatEntity(con)).getUnreadCharCount(con);
	
						SharedPreferences sharedPreferences = con.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putInt("chatroom_unread_count", chatroomCount);
						editor.commit();
				}
				// The broadcast is sent whether or not anything changed. Failures here are only
				// logged, so a lost refresh never fails the sync.
				sendChatBroadcast("com.websmithing.broadcasttest.displayevent", con);
			}
			catch(Exception e){
				ApplicationUtil.loggerInfo(e);
			}
			
			// Runs over every post in the list, including those after an early break, so
			// attachments are queued even for posts that were not saved.
			for(int i=0;i<array.size();i++){
				
				
				if(! (array.get(i).getFilepath()==null || array.get(i).getFilepath().isEmpty())){

					ContentValues contentValues = new ContentValues();
					
					File file;
					// The user's own attachments are looked for in media/sent; everyone else's are
					// looked for directly in media.
					if(array.get(i).getUserid().equals(ApplicationUtil.userId)){
						file = new File(basePath + File.separator
								+ ApplicationConstant.FOLDER_NAME + File.separator
								+ "media"
								+ File.separator + "sent" + File.separator,
								array.get(i).getFileName());
					}
					else{
						file = new File(basePath + File.separator
								+ ApplicationConstant.FOLDER_NAME + File.separator
								+ "media"
								+ File.separator,
								array.get(i).getFileName());
					}
					
						
						// Status 1 marks a file already on disk, and 0 marks one still to
						// download.
						if (file.exists()){
							log.logValue("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 1");
							contentValues.put("status", "1");
						}
						else{
							log.logValue("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 0");
							contentValues.put("status", "0");

						}
						// forcedownload=1 is appended to the stored download URL.
						contentValues.put("method",array.get(i).getFilepath()+"?forcedownload=1");
						contentValues.put("name",array.get(i).getFileName());
						// "D" marks the sync_table row as a download rather than an upload.
						contentValues.put("is_upload", "D");
						contentValues.put("time_stamp",ApplicationUtil.getCurrentUnixTime());
						contentValues.put("total_file_size",array.get(i).getFilesize());
						contentValues.put("module_name", "chatpost");
						
						// Keyed by post id and module "chatpost", so repeated syncs update one row
						// per post instead of adding duplicates.
						ArrayList<ArrayList<String>> sync = ApplicationUtil.getInstance().uploadListFromDB("sync_table", null,"server_id="+sqlLiteral(array.get(i).getPostid())+" and module_name='chatpost'", con);
						
						log.logValue("course forum post sync ", "sync_table data server_id='"+array.get(i).getPostid()+"' and method ='"+array.get(i).getFilepath()+"'");

						if(sync!=null&&!sync.isEmpty()){
							log.logValue("course forum post sync ", "sync_table data update");
							ApplicationUtil.getInstance().updateDataInDB("sync_table", contentValues,con, "server_id="+sqlLiteral(array.get(i).getPostid())+" and module_name='chatpost'",null);
						}else{
							// server_id is only set on insert, because the update's WHERE clause
							// already fixes it.
							contentValues.put("server_id",array.get(i).getPostid());
							ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, contentValues, con);
						}
						// Only the first post in the list can flag file_download as 0. If that
						// post has no file path, the flag stays as it was, even when later posts
						// have attachments.
						if(i==0){
							logger.warn("file download url is there in webservice so marking file download status 0");
							new UserEntity(con).updateUserSyncStatus("file_download", "0");
						}
				}
				else{
					logger.debug("this forum post doesn't have the URL");
				}
			}
			
			return result;
		}
		catch(Exception e){
			throw e;
		}
	}
	
	/**
	 * Builds the end-of-sync message from query, whose rows are expected to carry an activity name
	 * in column 0 and a count in column 1.
	 */
	public String buildSyncSummary(String query, boolean isSuccess) {
		String msg;

		if (isSuccess == true) {
			msg = ApplicationUtil.getInstance().getActivityContext()
					.getResources().getString(R.string.sync_summary_text);
		} else {
			msg = "Sync is interrupted. Please try again.";
			return msg;
		}
		
		Cursor cursor = null;
		try {
			cursor = readDatabase.rawQuery(query, null);

				while (cursor.moveToNext()) {
					// " with " is added once, before the first row, so an empty result leaves only
					// the base text.
					if (cursor.isFirst()) {
						msg = msg + " with ";
					}
					// Names are compared ignoring case. Rows with unlisted names add nothing to
					// the message.
					if (cursor.getString(0).equalsIgnoreCase(
							"CourseEnrollActivity")) {
						msg = msg + "enrollment in " + cursor.getInt(1)
								+ " courses,\n";
					}

					else if (cursor.getString(0).equalsIgnoreCase(
							"QuizAdditionActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " Quiz,\n";
					}

					else if (cursor.getString(0).equalsIgnoreCase(
							"SiteSurveyAddedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " site surveys,\n";
					}

					else if (cursor.getString(0).equalsIgnoreCase(
							"SurveyAddedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " surveys,\n";
					}

					else if (cursor.getString(0).equalsIgnoreCase(
							"AssignmentAdditionActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " assignments,\n";
					}

					else if (cursor.getString(0).equalsIgnoreCase(
							"AddChatRoomWallActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " messages in chat rooms,\n";
					}

					else if (cursor.getString(0).equalsIgnoreCase(
							"AttachmentAddedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " attachments in Topics,\n";
					}
					
					else if (cursor.getString(0).equalsIgnoreCase(
							"EventAddedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " events\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"AddDiscussionPostActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " discussion\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"AddDiscussionWallActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " discussion walls\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"ReceiveMessageActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " message recieved\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"AssignmentNotSubmittedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " assignment not submitted\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"AssignmentSubmitActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " assignment submitted\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"AssignmentGradeActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " assignment graded\n";
					}
					
					else if (cursor.getString(0).equalsIgnoreCase(
							"CourseUpdatedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " course updated\n";
					}
					
					else if (cursor.getString(0).equalsIgnoreCase(
							"CourseUnEnrollActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " course unenrolled\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"ForumDeletionActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " forum deleted\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"PageUpdatedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " page updated\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"PageAddedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " page added\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"QuizSubmitActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " quiz submitted\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"QuizNotSubmittedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " quiz not submitted\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"QuizGradeActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " quiz graded\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"AssignmentGradeActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " assignment graded\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"SendBroadcastActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " broadcasted\n";
					}
					
					else if (cursor.getString(0).equalsIgnoreCase(
							"TeacherNoteAddedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " notes added\n";
					}
					
					else if (cursor.getString(0).equalsIgnoreCase(
							"TeacherNoteDeletedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " notes deleted\n";
					}
					
					else if (cursor.getString(0).equalsIgnoreCase(
							"TopicAddedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " topics added\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"HideTopicActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " topics removed\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"TopicUpdatedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " topics  updated\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"ShowTopicActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " topics shown\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"ForumCreationActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " forum created\n";
					}
					
					

				}

		} catch (Exception e) {
			// A query or cursor error is logged and the partly built message is still returned.
			log.logException(e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return msg;
	}

}
