package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.activitywallactivity.AssignmentGradeActivity;
import com.talbevel.app.activitywallactivity.QuizGradeActivity;
import com.talbevel.app.bean.AssignmentMarkListDTO;
import com.talbevel.app.bean.AssignmentMarksDTO;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import app.api.model.AssignmentGradeDTO;
import app.api.model.CourseListResponse;
import app.api.model.QuizSettings2;
import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.database.DatabaseHelper;
import app.notification.NotificationEntity2;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception{
	
	public static int syncCounter;
	public static SQLiteDatabase database2;
	public SQLiteDatabase database;
	public DatabaseHelper dbHelper;
	public Logger logger = null;
	
	/**
	 * @method: saveAssignmentMarks()
	 */
	public synchronized boolean saveAssignmentMarks(AssignmentMarkListDTO dto, String checkSum, Context context, boolean isForSubscription) throws Exception {

		boolean result = false;
		try {
			List<AssignmentMarksDTO> assignmentMarksList = dto.getData();
			int assignmentMarksListSize = 0;
			assignmentMarksListSize = assignmentMarksList.size();
			ArrayList<ArrayList<String>> localAssignmentList=null;

			if(logger==null){
				logger = Logger.getLogger(ApplicationUtil.class);
			}

			try {
				// All rows of this call are written in one transaction. If anything throws,
				// endTransaction in the finally block runs without setTransactionSuccessful and
				// nothing is committed.
				database2.beginTransactionNonExclusive();
				final String ASSIGNMENT_INSERT_QUERY = "INSERT INTO assignment_marks (course_id, "
						+ "course_name, topic_id, topic_name, activity_server_id, activity_name, "
						+ "available_from, available_till, user_marks,"
						+ " hightest_marks, avg_marks, modifiedtime, cmid, user_id, grading_time,type ) VALUES ( ?, ?, ?, ?, "
						+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,? )";

				final String ASSIGNMENT_UPDATE_QUERY = "UPDATE assignment_marks SET course_id = ?, "
						+ "course_name=?, topic_id=?, topic_name=?, activity_server_id=?, "
						+ "activity_name=?, available_from=?,"
						+ " available_till=?,"
						+ "user_marks = ?, hightest_marks=?, avg_marks=?, "
						+ "modifiedtime=?, grading_time=? "
						+ "where user_id= ? "
						+ "and cmid= ? "
						+ "and type= ?";
				
				SQLiteStatement assignmentInsertStmt, assignmentUpdateStmt;
				assignmentInsertStmt = database2.compileStatement(ASSIGNMENT_INSERT_QUERY);
				assignmentUpdateStmt = database2.compileStatement(ASSIGNMENT_UPDATE_QUERY);
				for(int i=0; i<assignmentMarksListSize; i++){
					logger.info("participant going to insert inside for loop --> " + i +
							" time is===> " + ApplicationUtil.getDate());
					String courseId = assignmentMarksList.get(i).getCourseID(),
							courseName = assignmentMarksList.get(i).getCourseName(),
							topicId = assignmentMarksList.get(i).getSectionID(),
							topicName ="" + assignmentMarksList.get(i).getSectionName(),
							activityServerId = assignmentMarksList.get(i).getServerid(),
							activityName = assignmentMarksList.get(i).getName(),
							availableFrom = assignmentMarksList.get(i).getAvailablefrom(),
							availableTill = assignmentMarksList.get(i).getAvailableuntil(),
							userMarks = assignmentMarksList.get(i).getCurrentUserMarks(),
							highestMarks = assignmentMarksList.get(i).getHighestMarks(),
							avgMarks = assignmentMarksList.get(i).getAverageMarks(),
							modificationTime = assignmentMarksList.get(i).getModifiedtime(),
							cmid = assignmentMarksList.get(i).getId(),
							gradingTime = assignmentMarksList.get(i).getGradingtime();
					String type = assignmentMarksList.get(i).getType();
											
					// A null or blank mark is stored as "0". For example, "  " becomes "0", while
					// "7.5" is kept unchanged.
					if(userMarks!=null){
						if(userMarks.trim().length()<1)
							userMarks = "0";
					}else{
						userMarks="0";
					}
					if(highestMarks!=null){
						if(highestMarks.trim().length()<1)
							highestMarks = "0";
					}else{
						highestMarks="0";
					}
					if(avgMarks!=null){
						if(avgMarks.trim().length()<1)
							avgMarks = "0";
					}else{
						avgMarks="0";
					}
					
					// Both checks run for every row. The first row that finds no access token or
					// no connection stops the loop with result false. Rows already written before
					// that still commit, because setTransactionSuccessful runs after the loop
					// either way.
					if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("")){
						if(ApplicationUtil.checkInternetConn(context)){
							// Looks for an existing row with the same user_id, type and cmid.
							// Single quotes in type and cmid are doubled so they stay inside the
							// SQL literals. A non-empty result means update, otherwise insert.
							localAssignmentList = ApplicationUtil.getInstance().uploadListFromDB("assignment_marks", new String[]{"cmid"}, "user_id ='" + ApplicationUtil.userId + "' and type='" + String.valueOf(type).replace("'", "''") + "' and cmid='" + String.valueOf(cmid).replace("'", "''") + "'", context);
							if(localAssignmentList != null && !localAssignmentList.isEmpty()){
								// Update indexes follow ASSIGNMENT_UPDATE_QUERY, not the insert.
								// Indexes 14 to 16 are the WHERE keys user_id, cmid and type. The
								// insert puts cmid at 13 and user_id at 14.
								assignmentUpdateStmt.bindString(1, courseId);
								assignmentUpdateStmt.bindString(2, courseName);
								assignmentUpdateStmt.bindString(3, topicId);
								assignmentUpdateStmt.bindString(4, topicName);
								assignmentUpdateStmt.bindString(5, activityServerId);
								assignmentUpdateStmt.bindString(6, activityName);
								assignmentUpdateStmt.bindString(7, availableFrom);
								assignmentUpdateStmt.bindString(8, availableTill);
								assignmentUpdateStmt.bindString(9, userMarks);
								assignmentUpdateStmt.bindString(10, highestMarks);
								assignmentUpdateStmt.bindString(11, avgMarks);
								assignmentUpdateStmt.bindString(12, modificationTime);
								assignmentUpdateStmt.bindString(13, gradingTime);
								assignmentUpdateStmt.bindString(14, ApplicationUtil.userId);
								assignmentUpdateStmt.bindString(15, cmid);
								assignmentUpdateStmt.bindString(16, type);
								
								assignmentUpdateStmt.execute();
								// Clearing keeps the next row from inheriting a value from this
								// one.
								assignmentUpdateStmt.clearBindings();
							}else{
								assignmentInsertStmt.bindString(1, courseId);
								assignmentInsertStmt.bindString(2, courseName);
								assignmentInsertStmt.bindString(3, topicId);
								assignmentInsertStmt.bindString(4, topicName);
								assignmentInsertStmt.bindString(5, activityServerId);
								assignmentInsertStmt.bindString(6, activityName);
								assignmentInsertStmt.bindString(7, availableFrom);
								assignmentInsertStmt.bindString(8, availableTill);
								assignmentInsertStmt.bindString(9, userMarks);
								assignmentInsertStmt.bindString(10, highestMarks);
								assignmentInsertStmt.bindString(11, avgMarks);
								assignmentInsertStmt.bindString(12, modificationTime);
								assignmentInsertStmt.bindString(13, cmid);
								assignmentInsertStmt.bindString(14, ApplicationUtil.userId);
								assignmentInsertStmt.bindString(15, gradingTime);
								assignmentInsertStmt.bindString(16, type);
								
								assignmentInsertStmt.execute();
								assignmentInsertStmt.clearBindings();
							}
							result = true;
						}else{
							result = false;
							break;
						}
					}else{
						result = false;
						break;
					}
				}
				database2.setTransactionSuccessful();
			} catch(Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}			
			// Runs only after the transaction has ended, even when the loop stopped early, and it
			// walks the whole list, not just the rows that were saved. The type is compared
			// without regard to case. Types other than quiz or assignment produce no activity.
			if(isForSubscription){
				for (int i = 0; i < assignmentMarksListSize; i++) {
					String courseId = assignmentMarksList.get(i).getCourseID(),
							topicId = assignmentMarksList.get(i).getSectionID(),
							topicName ="" + assignmentMarksList.get(i).getSectionName(),
							activityServerId = assignmentMarksList.get(i).getServerid(),
							activityName = assignmentMarksList.get(i).getName(),
							modificationTime = assignmentMarksList.get(i).getModifiedtime();
					// The return value is not used.
					assignmentMarksList.get(i).getId();
					String type = assignmentMarksList.get(i).getType();
					if (type != null && type.equalsIgnoreCase("quiz")) {
						QuizSettings2 item = new QuizSettings2();
						item.topic = topicId;
						item.hint = modificationTime;
						item.remarks = topicName;
						item.quizServerId = activityServerId;
						item.courseId = courseId;
						item.name = activityName;
						NotificationEntity2 activityObj = ActivitySaver.getInstance().createActivity(QuizGradeActivity.class);
						if (activityObj != null) {
							activityObj.setType("QuizGradeActivity");
							activityObj.inputData(item, context);
							ActivityDispatcher.getInstance().dispatchActivity(activityObj);
						}
					} else if (type != null && type.equalsIgnoreCase("assignment")) {
						AssignmentGradeDTO item = new AssignmentGradeDTO();
						item.topicId = topicId;
						item.modifiedTime = modificationTime;
						item.topicName = topicName;
						item.serverId = activityServerId;
						item.courseId = courseId;
						item.name = activityName;
						NotificationEntity2 activityObj = ActivitySaver.getInstance().createActivity(AssignmentGradeActivity.class);
						if (activityObj != null) {
							activityObj.setType("AssignmentGradeActivity");
							activityObj.inputData(item, context);
							ActivityDispatcher.getInstance().dispatchActivity(activityObj);
						}
					}
				}
			}

			// These values are built, but this method never writes them to a table.
			ContentValues initialValues = new ContentValues();
			initialValues.put("service_name", context.getString(R.string.GET_ALL_ASSIGNMENT_MARKS_DETAIL));
			initialValues.put("user_id", ApplicationUtil.userId);
			initialValues.put("checksum_value", checkSum);
			initialValues.put("status", "1");
			return result;
		} catch (Exception e) {
			throw e;
		} 
	}

	public synchronized boolean saveCourseUsers(CourseListResponse response, Context context)
			throws Exception {
		boolean result = false;
		try {
			// A value of 2 selects the completion statements, which also carry enrolment dates,
			// is_subscribed and hall_name.
			int xApplication=ApplicationUtil.checkApplicationDifferenceKey(context);
			if(logger==null){
				logger = Logger.getLogger(ApplicationUtil.class);
			}
			int courseListSize = response.courses.size();
			ArrayList<String> serverIds = new ArrayList<>();
			final String COURSE_USERS_INSERT_QUERY_COMPLETION = "INSERT INTO course_user (" +
					" course_server_id,user_role,visible_status,user_id,user_course_enroll_startdate," +
					"user_course_enroll_enddate,is_subscribed, hall_name) VALUES ( " +
					"?, ?,?,?,?,?,?,?" +
					")";

			final String COURSE_USERS_UPDATE_QUERY_COMPLETION = "UPDATE course_user SET " +
					"user_role=?, visible_status=?,user_id=?," +
					"user_course_enroll_startdate=?,user_course_enroll_enddate=?," +
					"is_subscribed=?" +
					" , hall_name=? " +
					"where course_server_id= ?";
			
			final String COURSE_USERS_INSERT_QUERY = "INSERT INTO course_user (" +
					" course_server_id,user_role,visible_status,user_id) " +
					"VALUES ( " +
					"?, ?,?, ?" +
					")";

			final String COURSE_USERS_UPDATE_QUERY = "UPDATE course_user SET " +
					"user_role=?, visible_status=?, user_id=? " +
					"where course_server_id= ?";
			
			SQLiteStatement courseUsersInsertStmt, courseUsersUpdateStmt;
			ArrayList<ArrayList<String>> localCourseUserList;
			// Existing course ids are read once, before the transaction. serverIds is not updated
			// inside the loop, so it only reflects rows that existed before this call.
			localCourseUserList = ApplicationUtil.getInstance()
					.uploadListFromDB("course_user", new String[]{"course_server_id"}, null, context);
			
			if(localCourseUserList != null && !localCourseUserList.isEmpty())
				for(int j=0; j< localCourseUserList.size(); j++)
					serverIds.add(localCourseUserList.get(j).get(0));
										
			try {
				database2.beginTransactionNonExclusive();
				if(xApplication==2) {
					courseUsersInsertStmt = database2.compileStatement(COURSE_USERS_INSERT_QUERY_COMPLETION);
					courseUsersUpdateStmt = database2.compileStatement(COURSE_USERS_UPDATE_QUERY_COMPLETION);
				} else {
					courseUsersInsertStmt = database2.compileStatement(COURSE_USERS_INSERT_QUERY);
					courseUsersUpdateStmt = database2.compileStatement(COURSE_USERS_UPDATE_QUERY);
				}
				logger.info("course completion going to insert--> " + courseListSize +
						" time is===> " + ApplicationUtil.getDate());
				for(int i=0; i<courseListSize; i++){
					CourseListDTO course = response.courses.get(i);
					logger.info("course completion going to insert inside for loop --> " + i +
							" time is===> " + ApplicationUtil.getDate());
					// This has the same rule as the assignment loop. The first row with no token
					// or no connection stops the loop with result false, and the rows saved before
					// it are still committed.
					if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("")){
						if(ApplicationUtil.checkInternetConn(context)){
							logger.warn( "course role and visible detail saved inside if");
							if (serverIds.contains(course.getCourseId())) {
								// A field that is null is skipped rather than bound. After
								// clearBindings, an unbound parameter is bound as SQL NULL.
								if(course.getUserRole()!=null)
									courseUsersUpdateStmt.bindString(1, "" + course.getUserRole());
								if(course.getCoursevisible() != null)
									courseUsersUpdateStmt.bindString(2, "" + course.getCoursevisible());
								if(course.getUserid()!=null)
									courseUsersUpdateStmt.bindString(3, "" + course.getUserid());
								// The index of course_server_id in the WHERE clause depends on the
								// statement. It is 4 in the short update and 8 in the completion
								// update.
								if (xApplication!=2) {
									if(course.getCourseId() != null)
										courseUsersUpdateStmt.bindString(4, "" + course.getCourseId());
								}else{
									if(course.getUserCourseEnrolStartDate() != null)
										courseUsersUpdateStmt.bindString(4, "" + course.getUserCourseEnrolStartDate());
									if(course.getUserCourseEnrolEndDate() != null)
										courseUsersUpdateStmt.bindString(5, "" + course.getUserCourseEnrolEndDate());
									if(course.getIsSubscribed()!=null)
										courseUsersUpdateStmt.bindString(6, "" + course.getIsSubscribed());

									if(course.getHallName()!=null)
										courseUsersUpdateStmt.bindString(7, "" + course.getHallName());
									if(course.getCourseId() != null)
										courseUsersUpdateStmt.bindString(8, "" + course.getCourseId());
								}
								courseUsersUpdateStmt.execute();
								courseUsersUpdateStmt.clearBindings();
							} else {
								if(course.getCourseId() != null)
									courseUsersInsertStmt.bindString(1, "" + course.getCourseId());
								if(course.getUserRole()!=null)
									courseUsersInsertStmt.bindString(2, "" + course.getUserRole());
								if(course.getCoursevisible() != null)
									courseUsersInsertStmt.bindString(3, "" + course.getCoursevisible());
								if(course.getUserid()!=null)
									courseUsersInsertStmt.bindString(4, "" + course.getUserid());

								// Indexes 5 to 8 exist only in the completion insert, so they are
								// bound only when xApplication is 2.
								if(xApplication==2){
									if (course.getUserCourseEnrolStartDate() != null)
										courseUsersInsertStmt.bindString(5, "" + course.getUserCourseEnrolStartDate());
									if (course.getUserCourseEnrolEndDate() != null)
										courseUsersInsertStmt.bindString(6, "" + course.getUserCourseEnrolEndDate());
									if (course.getIsSubscribed() != null)
										courseUsersInsertStmt.bindString(7, "" + course.getIsSubscribed());
									if (course.getHallName() != null)
										courseUsersInsertStmt.bindString(8, "" + course.getHallName());
								}
								courseUsersInsertStmt.execute();
								courseUsersInsertStmt.clearBindings();
							}
							result = true;
						}else{
							result = false;
							logger.warn("course role and visible detail not saved inside else");
							break;
						}
					}else{
						result = false;
						logger.warn("course role and visible detail not saved inside else");
						break;
					}
				}
				database2.setTransactionSuccessful();
			} catch(Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}
			return result;
		} catch (Exception e) {
			throw e;
		} 
	}

	/**
	 * database2 is static, so closing and nulling it affects every DBAdapter instance. Calling
	 * this again is harmless because both handles are checked for null first.
	 */
	public void closeDatabase() {
		if (database2 != null) {
			database2.close();
			database2 = null;
		}
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper=null;
		}
	}
	public static SQLiteDatabase readDatabase;

	public LinkedHashMap<String,ScrollDto> getBlockScrollMap(final String TABLE_NAME, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String topicId)
	{
		LinkedHashMap<String,ScrollDto> map=new LinkedHashMap<>();
		Cursor cursor = null;
		try
		{
			// Only TABLE_NAME, columns, selection and orderBy reach the query. selectionArgs,
			// groupBy and having are ignored, so selection must not contain "?" placeholders.
			cursor = readDatabase.query(TABLE_NAME,columns,selection,null,null,null,orderBy);
			if(cursor != null)
			{
				if(cursor.moveToFirst())
				{
					do
					{
						ScrollDto scrollDto=new ScrollDto();
						String blockId=cursor.getString(cursor.getColumnIndex("block_unique_id"));
						scrollDto.id=blockId;
						scrollDto.spendTime=0;
						scrollDto.scrollPosition=0;
						scrollDto.height=0;
						scrollDto.topPosition=0;
						scrollDto.bottomPosition=0;
						// A null or empty weightage gives 0. Non-numeric text throws, which ends
						// the loop and leads to the catch below.
						scrollDto.weightage = (cursor.getString(cursor.getColumnIndex("weightage")) != null && !cursor.getString(cursor.getColumnIndex("weightage")).isEmpty()) ? Double.parseDouble(cursor.getString(cursor.getColumnIndex("weightage"))): 0;
						// idle_time_spend and pause_in_second follow the same rule: null or empty
						// gives 0, and anything else is parsed as a long.
						scrollDto.idleTime = (cursor.getString(cursor.getColumnIndex("idle_time_spend")) != null && !cursor.getString(cursor.getColumnIndex("idle_time_spend")).isEmpty()) ? Long.parseLong(cursor.getString(cursor.getColumnIndex("idle_time_spend"))): 0;
						scrollDto.summery = (cursor.getString(cursor.getColumnIndex("summery")));
						scrollDto.pauseTime = (cursor.getString(cursor.getColumnIndex("pause_in_second")) != null && !cursor.getString(cursor.getColumnIndex("pause_in_second")).isEmpty()) ? Long.parseLong(cursor.getString(cursor.getColumnIndex("pause_in_second"))): 0;

						// The count result is read and discarded. videoCursor is never closed
						// here.
						if (!ApplicationUtil.checkApplicationPackage(ApplicationUtil.context)) {
							String videoQuery = "select count(file_name) from " +
									"content  left JOIN block_module blockmod ON (blockmod.activity_id = content.server_id "
									+ " and blockmod.activity_type = content.mod_name) where content.topic_id= ? "
									+ "and blockmod.block_id=? "
									+ "and file_ext='video'";
							Cursor videoCursor = null;
							videoCursor = readDatabase.rawQuery(videoQuery, new String[]{String.valueOf(topicId), String.valueOf(blockId)});
							if (videoCursor != null && videoCursor.moveToFirst()) {
								videoCursor.getString(0);
							}
						}
						// LinkedHashMap keeps the cursor order. A repeated block_unique_id
						// replaces the earlier value but keeps its first position.
						map.put(blockId,scrollDto);

					}while (cursor.moveToNext());
				}

			}
			else
				System.out.println("cursor null");
		}
        catch (Exception e)
        {
        	// Errors are only logged. The caller gets whatever map entries were built before the
        	// failure, which may be an empty map.
        	ApplicationUtil.loggerInfo(e);
        }
		finally 
		{
			// The cursor is closed on both the normal path and the error path.
			if (cursor != null && !cursor.isClosed()) 
				cursor.close();
		}	
		return map;
	}

	public final String getAssignmentFile(String url, String fileName, String folderName) {
		String filePath = null;
		filePath = ApplicationUtil.getTalbevelAssignmentFolderPath() + File.separator + folderName;
		// The access token is sent as a query parameter on the download URL.
		String urlWithPrefix = url + "?forcedownload=1&token=" + ApplicationUtil.accessToken;
		File getMediaFile = new File(filePath, fileName);
		// A file that already exists locally is returned as it is and is never downloaded again.
		if (getMediaFile.exists()) {
			return getMediaFile.getAbsolutePath();
		} else {
			String path = ApplicationUtil.decodeImgToFile(urlWithPrefix, filePath, fileName);
			return path;
		}
	}
}
