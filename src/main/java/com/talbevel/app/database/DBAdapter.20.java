package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import com.talbevel.app.bean.BlockActivity;
import com.talbevel.app.bean.BlockActivityArrayDtoSerialized;
import com.talbevel.app.bean.BlockListArrDTOSeriliazed;
import com.talbevel.app.bean.BlockListArrayDTOSerialized;
import com.talbevel.app.bean.CourseTypeDto;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import app.api.model.BadgeResponse;
import app.api.model.BadgeDetail;
import app.log.AppLogger;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {

	public static String basePath;

	public static AppLogger log;

	public static SQLiteDatabase readDatabase;

	public static SQLiteDatabase database2;

	/** The database instance */
	public SQLiteDatabase database;

	public Logger logger = null;

	public synchronized boolean saveAwards(BadgeResponse data,
										   Context context) throws Exception {

		try {
			if (logger == null) {
				logger = Logger.getLogger(ApplicationUtil.class);
			}

			ArrayList<BadgeDetail> list = new ArrayList<BadgeDetail>();

			list = data.getData();
			database2.beginTransactionNonExclusive();

			SQLiteStatement insert = database2.compileStatement(
					"INSERT INTO award_and_achievement ( uninque_id, uniquehash, dateissued, dateexpire, visible, " +
							"name, description, timecreated, usercreated, usercreatername,issuername,issuerurl," +
							"badgeexpiry,courseid,badgesubject,badgestatus,badgeImageUrl,criteria,badgeLogoName, user_id, evidance)" +
							" VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?, ?, ?, ?,?,?)");
			SQLiteStatement statement = database2.compileStatement(
					"UPDATE award_and_achievement SET uniquehash=?, dateissued=?, dateexpire=?, visible=?, " +
							"name=?, description=?, timecreated=?, usercreated=?, " +
							"usercreatername=?,issuername=?,issuerurl=?,badgeexpiry=?,courseid=?,badgesubject=?," +
							"badgestatus=?,badgeImageUrl=?,criteria=?,badgeLogoName=?, user_id=?, evidance=? " +
							"where uninque_id=? ");

			for (int i = 0; i < list.size(); i++) {

				String criteria = "";
				// The criteria entries are joined with no separator, so the list ["a", "b"] is
				// stored as "ab".
				for (int j = 0; j < data.getData().get(i).getCriteria().size(); j++) {
					criteria = criteria + data.getData().get(i).getCriteria().get(j);
				}

				ArrayList<ArrayList<String>> getAward = ((ApplicationUtil)
						ApplicationUtil.getInstance()).uploadListFromDB("award_and_achievement",
						new String[]{"uninque_id"},
						"uninque_id"
								+ "=" + DatabaseUtils.sqlEscapeString("" + data.getData().get(i).getId()), context);

				// A row is inserted only when no award with this id exists yet. Otherwise the
				// existing row is overwritten in place, so calling this twice with the same
				// response leaves one row per id.
				if (getAward == null || getAward.isEmpty()) {

					// Every value is prefixed with "" + so that bindString never receives null. A
					// null field is stored as the text "null" instead.
					insert.bindString(1, ""+data.getData().get(i).getId());
					insert.bindString(2, ""+data.getData().get(i).getUniqueHash());
					insert.bindString(3, ""+data.getData().get(i).getDateIssued());
					insert.bindString(4, ""+data.getData().get(i).getDateExpire());
					insert.bindString(5, ""+data.getData().get(i).getVisible());
					insert.bindString(6, ""+data.getData().get(i).getName());
					insert.bindString(7, ""+data.getData().get(i).getDescription());
					insert.bindString(8, ""+data.getData().get(i).getTimeCreated());
					insert.bindString(9, ""+data.getData().get(i).getUserCreated());
					insert.bindString(10, ""+data.getData().get(i).getUserCreatorName());
					insert.bindString(11, ""+data.getData().get(i).getIssuerName());
					insert.bindString(12, ""+data.getData().get(i).getIssuerUrl());
					insert.bindString(13, ""+data.getData().get(i).getBadgeExpiry());
					insert.bindString(14, ""+data.getData().get(i).getCourseId());
					insert.bindString(15, ""+data.getData().get(i).getBadgeSubject());
					insert.bindString(16, ""+data.getData().get(i).getBadgeStatus());
					insert.bindString(17, ""+data.getData().get(i).getFilePath());
					insert.bindString(18, criteria);
					// The logo name is "<id>_<fileName>", for example id 7 and "star.png" give
					// "7_star.png". The same name is built for the image file and the sync_image
					// row below, and these must stay identical so that the download lands where
					// the award row points.
					insert.bindString(19, ""+data.getData().get(i).getId() + "_" + data.getData().get(i)
							.getFileName());
					insert.bindString(20, ""+ApplicationUtil.userId);
					insert.bindString(21, ""+data.getData().get(i).getEvidence());


					insert.execute();
					// Clearing the bindings lets the same compiled statement be reused for the
					// next award without carrying over old values.
					insert.clearBindings();

				} else {
					statement.bindString(1, ""+data.getData().get(i).getUniqueHash());
					statement.bindString(2, ""+data.getData().get(i).getDateIssued());
					statement.bindString(3, ""+data.getData().get(i).getDateExpire());
					statement.bindString(4, ""+data.getData().get(i).getVisible());
					statement.bindString(5, ""+data.getData().get(i).getName());
					statement.bindString(6, ""+data.getData().get(i).getDescription());
					statement.bindString(7, ""+data.getData().get(i).getTimeCreated());
					statement.bindString(8, ""+data.getData().get(i).getUserCreated());
					statement.bindString(9, ""+data.getData().get(i).getUserCreatorName());
					statement.bindString(10, ""+data.getData().get(i).getIssuerName());
					statement.bindString(11, ""+data.getData().get(i).getIssuerUrl());
					statement.bindString(12, ""+data.getData().get(i).getBadgeExpiry());
					statement.bindString(13, ""+data.getData().get(i).getCourseId());
					statement.bindString(14, ""+data.getData().get(i).getBadgeSubject());
					statement.bindString(15, ""+data.getData().get(i).getBadgeStatus());
					statement.bindString(16, ""+data.getData().get(i).getFilePath());
					statement.bindString(17, criteria);
					// Unlike the insert path, this value has no leading "" +, so a null id becomes
					// the text "null" by string concatenation and bindString still receives a
					// non-null string.
					statement.bindString(18, data.getData().get(i).getId() + "_" + data.getData().get(i)
							.getFileName());
					statement.bindString(19, ""+ApplicationUtil.userId);
					statement.bindString(20, ""+data.getData().get(i).getEvidence());
					statement.bindString(21, ""+data.getData().get(i).getId());
					statement.execute();
					statement.clearBindings();
				}

			}

			// The transaction is marked successful before the image loop below runs, but it is
			// only ended in the finally block. An exception while writing sync_image rows
			// therefore still commits the award rows, and those image writes run inside the
			// still-open transaction.
			database2.setTransactionSuccessful();

			for (int i = 0; i < list.size(); i++) {

				// Awards without a file name are kept in award_and_achievement but get no
				// sync_image row, so no image download is queued for them.
				if(data.getData().get(i).getFileName() != null) {
					String localPath = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + data.getData().get(i).getId() + "_" + data.getData().get(i).getFileName();

					ContentValues values = new ContentValues();
					File newFile = new File(basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + data.getData().get(i).getId() + "_" + data.getData().get(i).getFileName());
					// The status is set to "1" if the image already exists under basePath and to
					// "0" otherwise. This ContentValues object is never written anywhere in the
					// shown code.
					if (newFile.exists()) {
						log.logMessage("award image sync ", "Fileeee-->checkFileStatus-----> update to 1");
						values.put("status", "1");
					} else {
						log.logMessage("award image sync ", "Fileeee-->checkFileStatus-----> update to 0");
						values.put("status", "0");
					}

					ContentValues onlineContentValues = new ContentValues();
					onlineContentValues.put("method", data.getData().get(i).getFilePath() + "?forcedownload=1");
					onlineContentValues.put("local_url", localPath);
					onlineContentValues.put("is_upload", "D");
					// The download row always starts with status "0" and is_upload "D", even when
					// the file already exists locally, because the update below overwrites any
					// earlier status.
					onlineContentValues.put("status", "0");
					onlineContentValues.put("file_type", "image");
					onlineContentValues.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
					// The file name is URL-decoded here, while localPath and the award row keep
					// the raw name. A name such as "a%20b.png" is therefore recorded as "a b.png"
					// only in this column.
					onlineContentValues.put("file_name", URLDecoder.decode(data.getData().get(i).getId() + "_" + data.getData().get(i).getFileName(), "UTF-8"));
					onlineContentValues.put("course_id", "1");
					onlineContentValues.put("topic_id", 0);
					onlineContentValues.put("image_type", "award");
					onlineContentValues.put("total_size", data.getData().get(i).getImageSizes());
					//SAVE DATA IN SYNC IMAGE TABLE
					ArrayList<ArrayList<String>> getData = ((ApplicationUtil)
							ApplicationUtil.getInstance()).uploadListFromDB("sync_image",
							null,
							"method"
									+ "=" + DatabaseUtils.sqlEscapeString(data.getData().get(i).getFilePath() + "?forcedownload=1") + " and " + "image_type" + " = 'award'", context);

					log.logMessage("award image ", "sync_image data method='" + data.getData().get(i).getFilePath() + "?forcedownload=1' and " + "image_type" + " ='online_assignment'");

					// sync_image rows are matched on the download URL and the image_type 'award',
					// so a repeated sync updates the queued download instead of adding a duplicate
					// row.
					if (getData != null && !getData.isEmpty()) {
						log.logMessage("award image ", "sync_image data update");
						((ApplicationUtil) ApplicationUtil.getInstance()).updateDataInDB("sync_image", onlineContentValues, context, "method"
								+ "=" + DatabaseUtils.sqlEscapeString(data.getData().get(i).getFilePath() + "?forcedownload=1") + " and " + "image_type" + "='award'", null);
					} else {
						((ApplicationUtil) ApplicationUtil
								.getInstance()).saveCourseInDB("sync_image",
								null, onlineContentValues, context);
					}
				} else {
					logger.debug("award doesn't have the URL");
				}
			}

		} catch (Exception e) {
			throw e;
		} finally {
			// endTransaction runs on every path. It commits only if setTransactionSuccessful was
			// reached, so a failure in the first loop rolls back every award written in this call.
			database2.endTransaction();
		}

		return true;
	}



	/**
	 * Sends a local broadcast for the given action with message type chat.
	 */
	public final void sendChatBroadcast(String action, Context context) {
		Bundle bundle = new Bundle();
		Intent broadcast = new Intent(action);
		broadcast.setAction(action);
		String mMessageType = "chat";
		bundle.putString("type", mMessageType);
		broadcast.putExtras(bundle);
		// The bundle carries type "chat", and the same action string is used both for the Intent
		// constructor and for setAction.
		e.v.a.a.a(context).c(broadcast);
	}

	/**
	 * If the URL has no recognisable extension, or the lookup throws, the result is "." followed
	 * by an empty string, that is just ".".
	 */
	public final String getFileExtension(String url) {
		String extension;
		try {
			extension = MimeTypeMap.getFileExtensionFromUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
			extension = "";
		}
		return "." + extension;
	}

	/**
	 * This method returns false only when the array is null. Any database failure is rethrown
	 * after the transaction has been rolled back.
	 */
	public synchronized boolean saveBlockActivities(BlockActivityArrayDtoSerialized blockActivityArray, Context context) throws Exception {
		boolean isUpdated = false;

		if (blockActivityArray != null) {
			try {
				if (logger == null) {
					logger = Logger.getLogger(ApplicationUtil.class);
				}

				ArrayList<BlockActivity> list = new ArrayList<BlockActivity>();

				list = blockActivityArray.getListDto();
				database2.beginTransactionNonExclusive();

				SQLiteStatement insert = database2.compileStatement(
						"INSERT INTO block_module ( "
								+ "block_id, "
								+ "topic_id, "
								+ "activity_id, "
								+ "activity_type, "
								+ "timestamp"
								+ ") VALUES ( ?, ?, ?, ?, ?)");
				SQLiteStatement statement = database2.compileStatement(
						"UPDATE block_module SET "
								+ "topic_id= ?, "
								+ "timestamp= ? where "
								+ "block_id=? and "
								+ "activity_type= ? and "
								+ "activity_id= ?");

				for (int i = 0; i < list.size(); i++) {
					// The existence check matches only on activity_id and activity_type, while the
					// UPDATE also filters on block_id. If the block_id changes for an existing
					// activity, neither statement writes a row.
					ArrayList<ArrayList<String>> getActivity = ApplicationUtil.getInstance().uploadListFromDB("block_module",
							new String[]{"activity_id"},
							"activity_id"
									+ "=" + DatabaseUtils.sqlEscapeString("" + list.get(i).getActivityId()) + " and "
									+ "activity_type"
									+ "=" + DatabaseUtils.sqlEscapeString("" + list.get(i).getActivityType()), context);

					if (getActivity == null || getActivity.isEmpty()) {

						insert.bindString(1, "" + list.get(i).getBlockId());
						insert.bindString(2, "" + list.get(i).getTopicId());
						insert.bindString(3, "" + list.get(i).getActivityId());
						insert.bindString(4, "" + list.get(i).getActivityType());
						insert.bindString(5, "" + list.get(i).getTimecreated());
						insert.execute();
						insert.clearBindings();

					} else {

						statement.bindString(1, "" + list.get(i).getTopicId());
						statement.bindString(2, "" + list.get(i).getTimecreated());
						statement.bindString(3, "" + list.get(i).getBlockId());
						statement.bindString(4, "" + list.get(i).getActivityType());
						statement.bindString(5, "" + list.get(i).getActivityId());
						statement.execute();
						statement.clearBindings();
					}
				}

				database2.setTransactionSuccessful();

			} catch (Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}
			isUpdated = true;
		}
		return isUpdated;
	}

	/**
	 * The logger field is used here without the lazy initialisation done in the other methods. Any
	 * exception, including one thrown by the logger, makes this method return false.
	 */
	public synchronized boolean setAttendeeJoinUrl(String trainingServerId, String join_url) throws Exception {

		ApplicationUtil applicationUtil = (ApplicationUtil)
				ApplicationUtil.getInstance();

		try {
			ContentValues cv = new ContentValues();

			cv.put("isAttendee", "1");
			cv.put("join_url", join_url);
			logger.warn("live data name----- 9");
			applicationUtil.updateDataInDB("training_data", cv, ApplicationUtil.context, "training_server_id" + " = " + DatabaseUtils.sqlEscapeString("" + trainingServerId) + " ", null);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	/**
	 * Existing blocks are identified only by block_unique_id within topic_server_id. The UPDATE
	 * additionally requires a matching user_id, so a row stored for another user gets neither an
	 * update nor an insert.
	 */
	public synchronized boolean saveBlocks(BlockListArrayDTOSerialized blockList, String course_server_id, Context context, String topic_server_id) throws Exception {

		try {
			ArrayList<String> blockUpdateList = new ArrayList<String>();
			ArrayList<ArrayList<String>> blockfromDb = ((ApplicationUtil)
					ApplicationUtil.getInstance()).uploadListFromDB("blocks",
					new String[]{"block_unique_id"},
					"topic_server_id"
							+ "=" + DatabaseUtils.sqlEscapeString("" + topic_server_id), context);
			if (blockfromDb != null && !blockfromDb.isEmpty()) {
				for (int j = 0; j < blockfromDb.size(); j++) {
					// Only the first selected column, block_unique_id, is collected for the
					// contains() check below.
					blockUpdateList.add(blockfromDb.get(j).get(0));
				}
			}

			if (logger == null) {
				logger = Logger.getLogger(ApplicationUtil.class);
			}

			List<BlockListArrDTOSeriliazed> listdata = new ArrayList<BlockListArrDTOSeriliazed>();

			listdata = blockList.getData();
			database2.beginTransactionNonExclusive();

			SQLiteStatement insert = database2.compileStatement("INSERT INTO blocks ( block_name, section_name, summery, keyword, weightage, pause_in_second, idle_time_spend, sequence, modifiedtime, percentage, topic_server_id, block_unique_id, user_id,course_server_id,block_server_id) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? , ?,?)");
			SQLiteStatement statement = database2.compileStatement(
					"UPDATE blocks SET "
							+ "block_name= ?, "
							+ "section_name= ?, "
							+ "summery= ?, "
							+ "keyword= ?, "
							+ "weightage= ?, "
							+ "pause_in_second= ?, "
							+ "idle_time_spend= ?, "
							+ "sequence = ?, "
							+ "modifiedtime= ?, "
							+ "percentage = ?  where "
							+ "topic_server_id=? AND "
							+ "block_unique_id = ? AND "
							+ "user_id=?");

			for (int i = 0; i < listdata.size(); i++) {

				// contains() compares with equals, so this works only if getBlockid() returns a
				// String that is equal to the values read from the database.
				if (blockUpdateList.contains(listdata.get(i).getBlockid())) {
					statement.bindString(1, "" + listdata.get(i).getBlock_name());
					statement.bindString(2, "" + listdata.get(i).getSection_name());
					statement.bindString(3, "" + listdata.get(i).getContent());
					statement.bindString(4, "" + listdata.get(i).getKeywords());
					statement.bindString(5, "" + listdata.get(i).getWeightagevalue());
					statement.bindString(6, "" + listdata.get(i).getPause());
					statement.bindString(7, "" + listdata.get(i).getIdealtimespent());
					statement.bindString(8, "" + listdata.get(i).getSequence());
					statement.bindString(9, "" + listdata.get(i).getTimemodified());
					// percentage is reset to "0" on both insert and update, so a re-sync clears
					// any stored progress for the block.
					statement.bindString(10, '0' + "");
					statement.bindString(11, "" + listdata.get(i).getTopicid());
					statement.bindString(12, "" + listdata.get(i).getBlockid());
					statement.bindString(13, ApplicationUtil.userId);
					statement.execute();
					statement.clearBindings();

				} else {

					insert.bindString(1, "" + listdata.get(i).getBlock_name());
					insert.bindString(2, "" + listdata.get(i).getSection_name());
					insert.bindString(3, "" + listdata.get(i).getContent());
					insert.bindString(4, "" + listdata.get(i).getKeywords());
					insert.bindString(5, "" + listdata.get(i).getWeightagevalue());
					insert.bindString(6, "" + listdata.get(i).getPause());
					insert.bindString(7, "" + listdata.get(i).getIdealtimespent());
					insert.bindString(8, "" + listdata.get(i).getSequence());
					insert.bindString(9, "" + listdata.get(i).getTimemodified());
					insert.bindString(10, '0' + "");
					insert.bindString(11, "" + listdata.get(i).getTopicid());
					insert.bindString(12, "" + listdata.get(i).getBlockid());
					insert.bindString(13, ApplicationUtil.userId);
					// course_server_id and block_server_id are set only on insert, so an update
					// leaves their first stored values unchanged.
					insert.bindString(14, course_server_id);
					insert.bindString(15, ""+listdata.get(i).getBlockserverid());

					insert.execute();
					insert.clearBindings();
				}
			}

			database2.setTransactionSuccessful();

		} catch (Exception e) {
			throw e;
		} finally {
			database2.endTransaction();
		}
		return true;

	}
	/**
	 * This function updates record in data base
	 * 
	 * @param tableName
	 * @param contentValues
	 * @param whereClause
	 * @param whereArgs
	 * @return the number of rows updated, or 0 on failure
	 */
	public int updateRecord(String tableName, ContentValues contentValues, String whereClause, String[] whereArgs) {

		int count = 0;
		try {
			try {

				count = database2.update(tableName, contentValues, whereClause, whereArgs);

			} catch (SQLiteException ex) {
				log.logException(ex);
			} catch (Exception ex) {
				log.logException(ex);
			}
		} catch (Throwable ignored) {
		}

		return count;
	}

	// fetch existing course type available in talbevel_course_type

	public ArrayList<CourseTypeDto> getCourseTypes() throws Exception {
		ArrayList<CourseTypeDto> courseTypeDtos = new ArrayList<CourseTypeDto>();
		String sqlCourseType = "select * from talbevel_course_type where "
				+ "currency"
				+ "=(select currency from user)";

		CourseTypeDto courseTypeDto;
		// The columns are read by position, which relies on the column order of
		// talbevel_course_type. If the subquery finds no user row, the comparison with NULL matches
		// nothing and an empty list is returned.
		Cursor cursor = readDatabase.rawQuery(sqlCourseType, null);
		if (cursor.moveToFirst()) {
			do {
				courseTypeDto = new CourseTypeDto();
				courseTypeDto.setCourseTypeId(cursor.getString(0));
				courseTypeDto.setFullName(cursor.getString(1));
				courseTypeDto.setShortName(cursor.getString(2));
				courseTypeDto.setCountry(cursor.getString(3));
				courseTypeDto.setCurrency(cursor.getString(4));
				courseTypeDto.setCurrencyStudentMin(cursor.getString(5));
				courseTypeDto.setCurrencyStudentMax(cursor.getString(6));
				courseTypeDto.setCurrencyTeacherMin(cursor.getString(7));
				courseTypeDto.setCurrencyTeacherMax(cursor.getString(8));
				courseTypeDto.setCurrencyTalbevelMin(cursor.getString(9));
				courseTypeDto.setCurrencyTalbevelMax(cursor.getString(10));
				courseTypeDto.setUsdStudentMin(cursor.getString(11));
				courseTypeDto.setUsdStudentMax(cursor.getString(12));
				courseTypeDto.setUsdTeacherMin(cursor.getString(13));
				courseTypeDto.setUsdTeacherMax(cursor.getString(14));
				courseTypeDto.setUsdTalbevelMin(cursor.getString(15));
				courseTypeDto.setUsdTalbevelMax(cursor.getString(16));
				courseTypeDto.setMinCourseDuration(cursor.getString(17));
				courseTypeDto.setMaxCourseDuration(cursor.getString(18));
				courseTypeDto.setCreationDate(cursor.getString(19));
				courseTypeDto.setUpdationDate(cursor.getString(20));

				courseTypeDtos.add(courseTypeDto);
			} while (cursor.moveToNext());
		}
		// The cursor is closed only on this normal path. An exception thrown while reading a row
		// skips the close.
		if (!cursor.isClosed()) {
			cursor.close();
		}

		return courseTypeDtos;
	}

}
