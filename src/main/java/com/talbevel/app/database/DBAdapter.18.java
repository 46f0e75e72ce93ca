package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import app.api.model.AssignmentSubmission;
import app.api.model.CourseFile;
import app.api.model.SubmissionInfo;
import app.api.model.UploadedFile;
import app.database.DatabaseHelper;
import app.log.AppLogger;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception
{
	public SQLiteDatabase database;
	public Logger logger = null;
	public static SQLiteDatabase readDatabase, database2;

	public DatabaseHelper dbHelper, helper;

	public static String basePath;
	public static AppLogger log;

	/**
	 * This quotes a value as an SQL string literal, doubling any embedded quotes. A null argument
	 * becomes the quoted text 'null'.
	 */
	private static String sqlQuote(String value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Each row is returned as a list of column strings in cursor order. Errors are logged and
	 * produce whatever rows were gathered so far, so an empty list can mean either no rows or a
	 * failure.
	 */
	public ArrayList<ArrayList<String>> queryList(String table, String[] coloumns, String where, String[] param, String groupBy, String having, String orderBy)
	{
		ArrayList<ArrayList<String>> dataList = new ArrayList<ArrayList<String>>();
		Cursor cursor = null;
		try
        {
			ArrayList<String> dataList2 = new ArrayList<String>();
			// Only table, columns and where are passed to the query. The remaining arguments of
			// this method do not affect the result.
			cursor = readDatabase.query(table, coloumns, where, null, null, null, null);
			if(cursor != null && cursor.moveToFirst())
			{
				do
				{
					dataList2 = new ArrayList<String>();
					for(int i = 0; i < cursor.getColumnCount(); i++)
					{
						dataList2.add(cursor.getString(i));
					}
					dataList.add(dataList2);
				}
				while(cursor.moveToNext());
			}
        }
		catch (Exception e)
        {
			ApplicationUtil.loggerInfo(e);
        }
		finally
		{
           if (cursor != null && !cursor.isClosed())
           {
               cursor.close();
           }
        }
		return dataList;
	}

	/**
	 * Create Country Table
	 */
	public synchronized void createCountryTable()
	{
		try
		{
			String craeteCountryTable = "CREATE TABLE IF NOT EXISTS  'country_data' ('server_id' VARCHAR  , 'country_short_name' VARCHAR, 'country_full_name' VARCHAR, 'country_code' INTEGER PRIMARY KEY)";

			database2.execSQL(craeteCountryTable);
		} catch (SQLiteException e)
		{
			log.logException(e);
		} catch (Exception e)
		{
			log.logException(e);
		}
	}

	/**
	 * This runs a raw query on the shared read database and returns rows as string lists. A
	 * failure is logged, and an empty or partial list is returned.
	 */
	public ArrayList<ArrayList<String>> rawQueryList(String query)
	{
		ArrayList<ArrayList<String>> dataList = new ArrayList<ArrayList<String>>();
		Cursor cursor = null;
		try
		{
			ArrayList<String> dataList2 = new ArrayList<String>();

			cursor = readDatabase.rawQuery(query, null);
			if (cursor.moveToFirst())
			{
				do
				{
					dataList2 = new ArrayList<String>();

					for (int i = 0; i < cursor.getColumnCount(); i++)
					{
						dataList2.add(cursor.getString(i));
					}
					dataList.add(dataList2);
				}
				while (cursor.moveToNext());
			}

		}
		catch (Exception e)
		{
			log.logException(e);
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}
		return dataList;
	}
	
	/**
	 * Database helpers are created only when at least one of them is missing, and prepareDatabase
	 * runs on every call.
	 */
	public synchronized void createDatabase(Context context) throws IOException
	{
		String dbPath = basePath + File.separator
				+ ApplicationConstant.FOLDER_NAME + File.separator
				+ ApplicationConstant.DB_NAME;
		
		File dbFile = new File(dbPath);
		log.logValue("create database called === Db Adapter"," File Path ==== "+dbPath);
		
		
			log.logValue("create database called === Db Adapter"," createDataBaseAdapter File Exist");
			if(dbHelper != null && helper != null)
			{
				log.logValue("create database "," createDataBaseAdapter dbHelperReader/writer is not null");
			}
			else
			{
				dbHelper = new DatabaseHelper(context);
				helper = new DatabaseHelper(context);
				log.logValue("create database "," createDataBaseAdapter dbHelperReader/writer is null");
			}
			dbHelper.prepareDatabase(context);
			// Both shared static handles are cleared here. Every query or exec method dereferences
			// them, so they must be reassigned before the next database call.
			readDatabase = null;
			database2 = null;
			log.logValue("create database called === Db Adapter"," createDataBaseAdapter Outside if File Exist");
		
	}
	
	
	/**
	 * Like rawQueryList, except each row is keyed by column name. A duplicate column name keeps
	 * only the last value.
	 */
	public List<HashMap<String, String>> rawQueryMaps(String query)
	{
		List<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
		Cursor cursor = null;
		try
		{
			HashMap<String, String> dataList2 = null;
			cursor = readDatabase.rawQuery(query, null);
			if (cursor.moveToFirst())
			{
				do
				{
					dataList2 = new HashMap<String, String>();
					for (int i = 0; i < cursor.getColumnCount(); i++)
					{
						dataList2.put(cursor.getColumnName(i), cursor.getString(i));
					}
					dataList.add(dataList2);
				}
				while (cursor.moveToNext());
			}
		}
		catch (Exception e)
		{
			log.logException(e);
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}
		return dataList;
	}

	/**
	 * Execute the SQl command
	 */
	public synchronized void execSql(String query)
	{

		try
		{
			database2.execSQL(query);

		}
		catch (Exception e)
		{
			log.logException(e);
		}

	}
	
	
	/**
	 * This syncs grades for a batch of assignment submissions. It runs five ordered steps: grade
	 * rows, per-user activity status, the submission record, submission files, feedback files, and
	 * finally graded and submitted counters. Exceptions propagate to the caller, and true is
	 * returned only if every step completed.
	 */
	public synchronized boolean saveAssignmentGrades(SubmissionInfo[] submissionInfos, Context appContext, String mod_name, String assignCon_Id) throws Exception
	{
		// rows are matched and stored with a null mod_name; mod_name and assignCon_Id are not used
		try
		{
			ArrayList<String> unixTimestampArray = new ArrayList<String>();
			try
			{
				// A non-exclusive transaction lets readers continue during the batch. All of its
				// inserts and updates commit together.
				database2.beginTransactionNonExclusive();
				String insertAssignmentGradingSQL = "INSERT INTO assignment_grade_detail (userid, assignment_server_id, attemptnumber, timecreated, timemodified,submissionstatus,gradingstatus,onlinetext,grade,gradedon,gradedby,feedbackcomment,mod_name,submit_user_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)";
				SQLiteStatement statement = database2.compileStatement(insertAssignmentGradingSQL);

				String updateAssignmentGradingSQL = "UPDATE assignment_grade_detail SET attemptnumber=?, timecreated=?, timemodified=?, submissionstatus=?, gradingstatus=?,onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=? where assignment_server_id=? and mod_name=? and submit_user_id=?";
				SQLiteStatement statementUpdate = database2.compileStatement(updateAssignmentGradingSQL);
				// Without an access token, a connection, or with the sync service already running,
				// no grade rows are written. The transaction still commits empty, and the loops
				// after it run regardless.
				if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(appContext) && !ApplicationUtil.checkServiceRunningStatus())
				{
					for (int g = 0; g < submissionInfos.length; g++)
					{
						ArrayList<AssignmentSubmission> subDetailDataList = submissionInfos[g].getSubmissions();
						if (subDetailDataList.size() > 0)
						{
							unixTimestampArray.add(subDetailDataList.get(0).getTimeModified());
							// The grade row is keyed by assignment, submitting user and the text
							// "null" in mod_name. A match updates the row; no match inserts a new
							// one. Only the first submission in each list is ever read.
							ArrayList<ArrayList<String>> uploadedList = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_detail", new String[] { "assignment_server_id" }, "mod_name='" + (String) null + "' and assignment_server_id=" + sqlQuote(submissionInfos[g].getAssignmentId()) + " and submit_user_id=" + sqlQuote(subDetailDataList.get(0).getUserId()), appContext);

							if (uploadedList != null && !uploadedList.isEmpty())
							{
								// The values are concatenated with "" so that null fields are
								// bound as the text "null" instead of failing bindString.
								statementUpdate.bindString(1, "" + subDetailDataList.get(0).getAttemptNumber());
								statementUpdate.bindString(2, "" + subDetailDataList.get(0).getTimeCreated());
								statementUpdate.bindString(3, "" + subDetailDataList.get(0).getTimeModified());
								statementUpdate.bindString(4, "" + subDetailDataList.get(0).getSubmissionStatus());
								statementUpdate.bindString(5, "" + subDetailDataList.get(0).getGradingStatus());
								statementUpdate.bindString(6, "" + subDetailDataList.get(0).getOnlineText().getValues());
								if (subDetailDataList.get(0).getFeedback() != null)
								{
									statementUpdate.bindString(7, "" + subDetailDataList.get(0).getFeedback().getGrade());
									statementUpdate.bindString(8, "" + subDetailDataList.get(0).getFeedback().getGradedOn());
									statementUpdate.bindString(9, "" + subDetailDataList.get(0).getFeedback().getGradedBy());
									statementUpdate.bindString(10, "" + subDetailDataList.get(0).getFeedback().getFeedbackComment());
								}
								else
								{
									// Without feedback, the grade columns are cleared to empty
									// strings rather than keeping their previous values.
									statementUpdate.bindString(7, "");
									statementUpdate.bindString(8, "");
									statementUpdate.bindString(9, "");
									statementUpdate.bindString(10, "");
								}
								statementUpdate.bindString(11, "" + submissionInfos[g].getAssignmentId());
								// Java string concatenation turns the null into the four-character
								// text "null", so mod_name is stored and matched as the literal
								// word null, not as SQL NULL. Every mod_name filter below
								// (mod_name='null') depends on this and must stay in step with it.
								statementUpdate.bindString(12, "" + (String) null);
								statementUpdate.bindString(13, "" + subDetailDataList.get(0).getUserId());
								statementUpdate.execute();
								statementUpdate.clearBindings();
							}
							else
							{
								statement.bindString(1, "" + ApplicationUtil.userId);
								statement.bindString(2, "" + submissionInfos[g].getAssignmentId());
								statement.bindString(3, "" + subDetailDataList.get(0).getAttemptNumber());
								statement.bindString(4, "" + subDetailDataList.get(0).getTimeCreated());
								statement.bindString(5, "" + subDetailDataList.get(0).getTimeModified());
								statement.bindString(6, "" + subDetailDataList.get(0).getSubmissionStatus());
								statement.bindString(7, "" + subDetailDataList.get(0).getGradingStatus());
								statement.bindString(8, "" + subDetailDataList.get(0).getOnlineText().getValues());
								if (subDetailDataList.get(0).getFeedback() != null)
								{
									statement.bindString(9, "" + subDetailDataList.get(0).getFeedback().getGrade());
									statement.bindString(10, "" + subDetailDataList.get(0).getFeedback().getGradedOn());
									statement.bindString(11, "" + subDetailDataList.get(0).getFeedback().getGradedBy());
									statement.bindString(12, "" + subDetailDataList.get(0).getFeedback().getFeedbackComment());
								}
								else
								{
									statement.bindString(9, "");
									statement.bindString(10, "");
									statement.bindString(11, "");
									statement.bindString(12, "");
								}
								statement.bindString(13, "" + (String) null);
								statement.bindString(14, "" + subDetailDataList.get(0).getUserId());
								statement.execute();
								statement.clearBindings();
							}

						}
					}

				}

				database2.setTransactionSuccessful();
			}
			catch (Exception e)
			{
				throw e;
			}
			finally
			{
				// endTransaction rolls back unless setTransactionSuccessful was reached. Any
				// exception thrown while binding or executing therefore discards every grade row
				// from this batch, and the rethrow skips all later steps.
				database2.endTransaction();
			}
			
			
			for (int i = 0; i < submissionInfos.length; i++)
			{
				ArrayList<AssignmentSubmission> subDetailDataList = submissionInfos[i].getSubmissions();
				if (subDetailDataList.size() > 0)
				{
					ContentValues cv = new ContentValues();
					log.logValue("course content sync ", "assignment grade value submit save data called for====> serverId--> " + submissionInfos[i].getAssignmentId());
						
					cv.put("user_id", ApplicationUtil.userId);
						// Only the exact status "submitted" counts as submitted. A null or any
						// other value is stored as 0.
						if (subDetailDataList.get(0).getSubmissionStatus() != null && subDetailDataList.get(0).getSubmissionStatus().equals("submitted"))
						{
							cv.put("submitstatus", "1");
						}
						else
						{
							cv.put("submitstatus", "0");
						}

						ArrayList<ArrayList<String>> uploadedList = new ArrayList<ArrayList<String>>();

						uploadedList = ApplicationUtil.getInstance().uploadListFromDB("activities_users", new String[] { "server_id" }, 
								"user_id = " + sqlQuote(ApplicationUtil.userId) + " AND server_id = " + sqlQuote(submissionInfos[i].getAssignmentId()) + " and mod_name='" + (String) null + "'", appContext);

						// server_id is added only on insert. An update keeps the row's key and
						// changes only user_id and submitstatus.
						if (uploadedList == null || uploadedList.isEmpty())
						{
							cv.put("server_id", submissionInfos[i].getAssignmentId());
							
							ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, cv, appContext);
						}
						else
						{
							ApplicationUtil.getInstance().updateDataInDB("activities_users", cv, appContext,
									"user_id = " + sqlQuote(ApplicationUtil.userId) + " AND server_id = " + sqlQuote(submissionInfos[i].getAssignmentId()) + " and mod_name='" + (String) null + "'", null);
						}

	
					}
				}

				for (int g = 0; g < submissionInfos.length; g++)
				{
					ArrayList<AssignmentSubmission> submissionDetailData = submissionInfos[g].getSubmissions();
					if (submissionDetailData.size() > 0)
					{
					String subType = "";

					ArrayList<ArrayList<String>> subType1 = ApplicationUtil.getInstance().uploadListFromDB("activities_config", new String[] { "is_online_type", "is_file_type" },
							"assignment_server_id=" + sqlQuote(submissionInfos[g].getAssignmentId()) + " and mod_name='" + (String) null + "'", appContext);
					if (subType1 != null && !subType1.isEmpty())
					{
						String isOnlinetext="";
						String isFileType="";
						// When several config rows match, the last one wins, and within a row a
						// true is_file_type overrides online text. For example,
						// is_online_type=true with is_file_type=true gives "file".
						for (int cfg = 0; cfg < subType1.size(); cfg++)
						{
							 isOnlinetext = subType1.get(cfg).get(0);
							 isFileType = subType1.get(cfg).get(1);

							if (isOnlinetext != null && isOnlinetext.equals("true"))
							{
								subType = "online_text|||";
							}
							if (isFileType != null && isFileType.equals("true"))
							{
								subType = "file";
							}
						}
						// This strips the trailing separator, so "online_text|||" becomes
						// "online_text". The result is the submission type stored below.
						if (subType.contains("|||"))
						{
							subType = subType.substring(0, subType.length() - 3);
						}

					}

						ContentValues cv = new ContentValues();

						// file names of all attachments, joined by |||
						String fileName = "";
						ArrayList<UploadedFile> attachment = submissionDetailData.get(0).getFiles();
						for (int k = 0; k < attachment.size(); k++)
						{
							fileName = fileName + attachment.get(k).getFileName() + "|||";
						}
						// For example, files a.pdf and b.pdf build "a.pdf|||b.pdf|||", which is
						// trimmed to "a.pdf|||b.pdf" and URL-decoded as UTF-8. With no attachments
						// the string stays empty and file_name is not set at all.
						if (fileName != null && !fileName.equals("") && fileName.length() > 3)
						{
							fileName = fileName.substring(0, fileName.length() - 3);
							cv.put("file_name", URLDecoder.decode(fileName, "UTF-8"));
						}

						cv.put("user_id", ApplicationUtil.userId);
						cv.put("submit_id", submissionDetailData.get(0).getSubmissionId());
						cv.put("text", "" + submissionDetailData.get(0).getOnlineText().getValues());
						cv.put("mod_name", (String) null);
						cv.put("topic_id", (String) null);
						cv.put("type", subType);
						cv.put("available_time", submissionDetailData.get(0).getTimeModified());
						cv.put("is_submit", "1");
						cv.put("status", "1");
						cv.put("submit_user_id", submissionDetailData.get(0).getUserId());
						
						ArrayList<ArrayList<String>> uploadedListSubmitting = new ArrayList<ArrayList<String>>();
						uploadedListSubmitting = ApplicationUtil.getInstance().uploadListFromDB("assignment_submit", new String[] { "server_id", "status" }, 
								"user_id = " + sqlQuote(ApplicationUtil.userId) + " AND server_id = " + sqlQuote(submissionInfos[g].getAssignmentId()) + " and mod_name='" + (String) null + "' and submit_user_id=" + sqlQuote(submissionDetailData.get(0).getUserId()), appContext);

						// When no row exists, a new submission row is inserted with status 1. This
						// is the only path that sets server_id.
						if (uploadedListSubmitting == null || uploadedListSubmitting.isEmpty())
						{
							logger.warn("assignment module else for assignment inside main else when no record are there");

							cv.put("status", "1");
							cv.put("server_id", submissionInfos[g].getAssignmentId());
							ApplicationUtil.getInstance().saveCourseInDB("assignment_submit", null, cv, appContext);
						}
						else
						{
							for (int listCount = 0; listCount < uploadedListSubmitting.size(); listCount++)
							{
								String assignmentStatus =uploadedListSubmitting.get(listCount).get(1);
								
								// Existing rows are overwritten when status is null, blank, or
								// anything other than "0". A row with status "0" is left as it is
								// and only logged.
								if (assignmentStatus != null && !assignmentStatus.equals("0"))
								{
									ApplicationUtil.getInstance().updateDataInDB("assignment_submit", cv, appContext,
											"user_id = " + sqlQuote(ApplicationUtil.userId) + " AND server_id = " + sqlQuote(submissionInfos[g].getAssignmentId()) + " and mod_name='" + (String) null + "' and submit_user_id=" + sqlQuote(submissionDetailData.get(0).getUserId()), null);
								}
								else if (assignmentStatus == null)
								{
									logger.warn("assignment module else for assignment status IS NULL === " + assignmentStatus);
									ApplicationUtil.getInstance().updateDataInDB("assignment_submit", cv, appContext,
											"user_id = " + sqlQuote(ApplicationUtil.userId) + " AND server_id = " + sqlQuote(submissionInfos[g].getAssignmentId()) + " and mod_name='" + (String) null + "' and submit_user_id=" + sqlQuote(submissionDetailData.get(0).getUserId()), null);
								}
								else
								{
									logger.warn("assignment module else for assignment status IS NOT NULL inside else if=== " + assignmentStatus);
									if (assignmentStatus.trim().equals(""))
									{
										ApplicationUtil.getInstance().updateDataInDB("assignment_submit", cv, appContext,
												"user_id = " + sqlQuote(ApplicationUtil.userId) + " AND server_id = " + sqlQuote(submissionInfos[g].getAssignmentId()) + " and mod_name='" + (String) null + "' and submit_user_id=" + sqlQuote(submissionDetailData.get(0).getUserId()), null);
									}
									else
									{
										logger.warn("assignment module else for assignment status === " + assignmentStatus);
									}
								}
							}
						}

					}

				}
			
		 	try
			{
				database2.beginTransactionNonExclusive();
				String insertAssignmentFilesSQL = "INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id,submit_user_id) VALUES (?, ?, ?, ?, ?, ?, ?,?)";
				SQLiteStatement statement = database2.compileStatement(insertAssignmentFilesSQL);

				String updateAssignmentFilesSQL = "UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=? , file_id = ? where assignment_server_id=? and module_file_type = ? and user_id = ? and submit_user_id = ?";
				SQLiteStatement statementUpdate = database2.compileStatement(updateAssignmentFilesSQL);
				for (int g = 0; g < submissionInfos.length; g++)
				{
					ArrayList<AssignmentSubmission> subData = submissionInfos[g].getSubmissions();
					if (subData.size() > 0)
					{
						// The submission files for this assignment and submitter are deleted first
						// and then reinserted, so the stored set always mirrors the list just
						// received. Files the server no longer reports disappear.
						ApplicationUtil.getInstance().deleteRowInTable("assignment_grade_files", "where assignment_server_id=" + sqlQuote(submissionInfos[g].getAssignmentId()) + " and submit_user_id=" + sqlQuote(subData.get(0).getUserId()), appContext);
						ArrayList<UploadedFile> multipleFiles = subData.get(0).getFiles();
							for (int ht = 0; ht < multipleFiles.size(); ht++)
							{
								statement.bindString(1, submissionInfos[g].getAssignmentId());
								statement.bindString(2, "submission");
								// "?forcedownload=1" is appended to every stored file URL, so
								// readers get a download link rather than an inline view.
								statement.bindString(3, multipleFiles.get(ht).getFileUrl() + "?forcedownload=1");
								statement.bindString(4, multipleFiles.get(ht).getContentSize());
								// A null file id or name is stored as an empty string, because
								// bindString does not accept null.
								if (multipleFiles.get(ht).getFileId() != null)
								{
									statement.bindString(5, multipleFiles.get(ht).getFileId());
								}
								else
								{
									statement.bindString(5, "");
								}
								if (multipleFiles.get(ht).getFileName() != null)
								{
									statement.bindString(6, multipleFiles.get(ht).getFileName());
								}
								else
								{
									statement.bindString(6, "");
								}
								statement.bindString(7, ApplicationUtil.userId);
								statement.bindString(8, "" + subData.get(0).getUserId());
								statement.execute();
								statement.clearBindings();
							}

					}
				}

				database2.setTransactionSuccessful();
			}
			catch (Exception e)
			{
				throw e;
			}
			finally
			{
				database2.endTransaction();
			}

			try
			{
				database2.beginTransactionNonExclusive();
				String insertAssignmentFilesSQL = "INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id,submit_user_id) VALUES (?, ?, ?, ?, ?, ?, ?,?)";
				SQLiteStatement statement = database2.compileStatement(insertAssignmentFilesSQL);

				String updateAssignmentFilesSQL = "UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=? , file_id = ? where assignment_server_id=? and module_file_type = ? and  user_id = ? and submit_user_id=?";
				SQLiteStatement statementUpdate = database2.compileStatement(updateAssignmentFilesSQL);
				for (int g = 0; g < submissionInfos.length; g++)
				{

					ArrayList<AssignmentSubmission> subData = submissionInfos[g].getSubmissions();
					if (subData.size() > 0)
					{
						// Feedback files are read only when the first submission and its feedback
						// are both present. Otherwise nothing is written for that assignment.
						if (subData.get(0) != null)
						{
							if (subData.get(0).getFeedback() != null)
							{
								ArrayList<CourseFile> multipleFilesfee = subData.get(0).getFeedback().getFeedbackFiles();
									for (int ht = 0; ht < multipleFilesfee.size(); ht++)
									{

										// Feedback files are upserted by assignment and file_id.
										// The existence check ignores submit_user_id, but the
										// update also filters on it, so a file_id already stored
										// for another submitter leads to an update that may touch
										// no row.
										ArrayList<ArrayList<String>> uploadedList = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_files", new String[] { "assignment_server_id" }, "assignment_server_id=" + sqlQuote(submissionInfos[g].getAssignmentId()) + " and module_file_type='feedback' and file_id=" + sqlQuote(multipleFilesfee.get(ht).getFileId()), appContext);

										if (uploadedList != null && !uploadedList.isEmpty())
										{
											statementUpdate.bindString(1, multipleFilesfee.get(ht).getFileUrl() + "?forcedownload=1");
											statementUpdate.bindString(2, multipleFilesfee.get(ht).getContentSize());
											statementUpdate.bindString(3, multipleFilesfee.get(ht).getFileName());
											statementUpdate.bindString(4, multipleFilesfee.get(ht).getFileId());
											statementUpdate.bindString(5, submissionInfos[g].getAssignmentId());
											statementUpdate.bindString(6, "feedback");
											statementUpdate.bindString(7, ApplicationUtil.userId);
											statementUpdate.bindString(8, subData.get(0).getUserId());
											statementUpdate.execute();
											statementUpdate.clearBindings();
										}
										else
										{
											statement.bindString(1, submissionInfos[g].getAssignmentId());
											statement.bindString(2, "feedback");
											statement.bindString(3, multipleFilesfee.get(ht).getFileUrl() + "?forcedownload=1");
											statement.bindString(4, multipleFilesfee.get(ht).getContentSize());
											statement.bindString(5, multipleFilesfee.get(ht).getFileId());
											statement.bindString(6, multipleFilesfee.get(ht).getFileName());
											statement.bindString(7, ApplicationUtil.userId);
											statement.bindString(8, subData.get(0).getUserId());
											statement.execute();
											statement.clearBindings();
										}

									}

							}
						}
					}
				}

				database2.setTransactionSuccessful();
			}
			catch (Exception e)
			{
				throw e;
			}
			finally
			{
				database2.endTransaction();
			}
		
			for (int i = 0; i < submissionInfos.length; i++)
			{

				// These two counts are per assignment across all submitters. The "Not graded"
				// count is written into the submitted column and the "Graded" count into the
				// graded column.
				String sqlNotGraded = "SELECT distinct count(*)  FROM assignment_grade_detail  where assignment_server_id =" + sqlQuote(submissionInfos[i].getAssignmentId()) + " and mod_name = '" + (String) null + "' and gradingstatus = 'Not graded'";

				int NumberOfActivitiesNotGraded = ApplicationUtil.getInstance().getCountDataFromQuery(sqlNotGraded, appContext);

				String sqlGraded = "SELECT distinct count(*)  FROM assignment_grade_detail  where assignment_server_id =" + sqlQuote(submissionInfos[i].getAssignmentId()) + " and mod_name = '" + (String) null + "' and gradingstatus = 'Graded'";

				int NumberOfActivitiesGraded = ApplicationUtil.getInstance().getCountDataFromQuery(sqlGraded, appContext);
				
				ContentValues cv = new ContentValues();

			
				
				cv.put("graded", "" + NumberOfActivitiesGraded);
					
				
				cv.put("submitted", "" + NumberOfActivitiesNotGraded);
				// When no activities_users row exists yet, the counts are inserted without
				// server_id or user_id.
				ArrayList<ArrayList<String>> activitiesList = ApplicationUtil.getInstance().uploadListFromDB("activities_users", null, "server_id=" + sqlQuote(submissionInfos[i].getAssignmentId()) + " and mod_name = '" + (String) null + "'", appContext);
				if (activitiesList != null && !activitiesList.isEmpty())
				{
					// update
					
					ApplicationUtil.getInstance().updateDataInDB("activities_users", cv, appContext, "server_id=" + sqlQuote(submissionInfos[i].getAssignmentId()) + " and mod_name = '" + (String) null + "'", null);
						
					
				}
				else
				{
					ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, cv, appContext);

				}

			}
		}
		catch (Exception e)
		{
			throw e;
		}
		return true;
	}
}
