package com.talbevel.app.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.Html;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import app.api.model.QuizQuestion;
import app.api.model.AssignmentSubmission;
import app.api.model.UploadedFile;
import app.api.model.UserDetails;
import app.api.model.SubmissionInfo;
import app.api.model.CourseOutline;
import app.log.AppLogger;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {

	public static AppLogger log;
	public SQLiteDatabase database=null;
	public static String basePath;
	public Logger logger = null;
	public static SQLiteDatabase database2;

	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	public synchronized boolean syncQuizQuestions(CourseOutline outline,
												  String quizId, Context context) throws Exception {
		boolean returnVal = false;
		if (logger == null) {
			logger = Logger.getLogger(ApplicationUtil.class);
		}
		List<QuizQuestion> serverQuizArrayList = new ArrayList<QuizQuestion>();
		serverQuizArrayList = outline.getUnits();

		ArrayList<String> localQuizList = new ArrayList<String>();
		ArrayList<ArrayList<String>> uploadQuizDB = ApplicationUtil
				.getInstance().uploadListFromDB("question",
						new String[] { "q_server_id" }, "quiz_id ="
								+ sqlLiteral(quizId), context);
		if (uploadQuizDB != null && !uploadQuizDB.isEmpty()) {
			for (int i = 0; i < uploadQuizDB.size(); i++) {
				localQuizList.add(uploadQuizDB.get(i).get(0));
			}
		}
		SQLiteStatement insertStmt = null;
		SQLiteStatement updateStmt = null;

		try {
			database2.beginTransactionNonExclusive();
			String queryInsert = "INSERT INTO question ( name, description, type, category_id, q_server_id, quiz_id,question_correct_answer) VALUES ( ?, ?, ?, ?, ?, ?, ?)";
			String queryUpdate = "UPDATE question SET name=?, description=?, type=?,category_id=?, question_correct_answer=? where q_server_id=? AND quiz_id = ? ";
			insertStmt = database2
					.compileStatement(queryInsert);

			updateStmt = database2.compileStatement(queryUpdate);
			for (int i = 0; i < serverQuizArrayList.size(); i++) {
				if (ApplicationUtil.accessToken != null
						&& !ApplicationUtil.accessToken.equals("")
						&& ApplicationUtil.checkInternetConn(context)) {

					if (localQuizList.contains(serverQuizArrayList.get(i)
							.getServerId())) {
						updateStmt.bindString(1, serverQuizArrayList.get(i)
								.getName());
						updateStmt.bindString(2, serverQuizArrayList.get(i)
								.getDescription());
						updateStmt.bindString(3, serverQuizArrayList.get(i)
								.getType());
						updateStmt.bindString(4, serverQuizArrayList.get(i)
								.getCategoryId());
						updateStmt.bindString(5, serverQuizArrayList.get(i)
								.getCorrectAnswer());
						updateStmt.bindString(6, serverQuizArrayList.get(i)
								.getServerId());
						updateStmt.bindString(7, quizId);
						updateStmt.execute();
						updateStmt.clearBindings();

					} else {

						insertStmt.bindString(1, serverQuizArrayList.get(i)
								.getName());
						insertStmt.bindString(2, serverQuizArrayList.get(i)
								.getDescription());
						insertStmt.bindString(3, serverQuizArrayList.get(i)
								.getType());
						insertStmt.bindString(4, serverQuizArrayList.get(i)
								.getCategoryId());

						insertStmt.bindString(5, serverQuizArrayList.get(i)
								.getServerId());

						insertStmt.bindString(6, quizId);

						insertStmt.bindString(7, serverQuizArrayList.get(i)
										.getCorrectAnswer());
						insertStmt.execute();
						insertStmt.clearBindings();

					}
					returnVal = true;

				} else {
					returnVal = false;
					break;
				}
			}
			database2.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;

		} finally {
			database2.endTransaction();
		}

		for (int j = 0; j < serverQuizArrayList.size(); j++) {
			String[] urlImage = new String[1];
			String multipleImgUrl = serverQuizArrayList.get(j).getImageUrls();
			String[] urlImageSize = new String[1];
			String multipleImgSize = serverQuizArrayList.get(j).getImageSizes();
			if (multipleImgUrl != null && !multipleImgUrl.equals("")) {
				// Multiple images for single question have separted by ||| symbol
				if (multipleImgUrl.contains("|||")) {
					String[] imgURl = new String[multipleImgUrl.split("\\|\\|\\|").length];
					urlImage = multipleImgUrl.split("\\|\\|\\|");
					if (multipleImgSize != null && !multipleImgSize.equals("")) {
						String[] imgSize = new String[multipleImgSize
								.split("\\|\\|\\|").length];
						urlImageSize = multipleImgSize.split("\\|\\|\\|");
					}

				} else {
					urlImage[0] = multipleImgUrl;
					if (multipleImgSize != null && !multipleImgSize.equals("")) {
						urlImageSize[0] = multipleImgSize;
					}
				}
				for (int k = 0; k < urlImage.length; k++) {
					ContentValues value = new ContentValues();
					String imageFileName = urlImage[k].substring(
							urlImage[k].lastIndexOf('/') + 1,
							urlImage[k].length());

					String encodeImagePath = File.separator
							+ ApplicationConstant.FOLDER_NAME + File.separator
							+ "content" + File.separator + "image"
							+ File.separator
							+ URLDecoder.decode(imageFileName, "UTF-8");

					if (urlImage[k].trim().length() > 1) {
						String mainImageUrl = urlImage[k]
								+ "?forcedownload=1";
						String fileSize = "";
						if (k < urlImageSize.length) {
							fileSize = urlImageSize[k];

						}

						ArrayList<ArrayList<String>> imgCheck = ApplicationUtil
								.getInstance().uploadListFromDB1(
										"sync_image",
										null,
										"method = "
												+ sqlLiteral(mainImageUrl)
												+ " and quiz_serverid="
												+ sqlLiteral(quizId
														+ ","
														+ serverQuizArrayList
																.get(j).getServerId()), context);
						if (imgCheck == null || imgCheck.isEmpty()) {
							value.put("method", mainImageUrl);
							value.put("local_url", encodeImagePath);
							value.put("is_upload", "D");
							value.put("status", "0");
							value.put("file_type", "image");
							value.put("time_stamp",
									ApplicationUtil.getCurrentUnixTime());
							value.put("file_name",
									URLDecoder.decode(imageFileName, "UTF-8"));
							value.put("course_id", "0");
							value.put("topic_id", "0");
							value.put("quiz_serverid", quizId + ","
									+ serverQuizArrayList.get(j).getServerId());
							value.put("image_type", "quiz");
							value.put("image_type", "quiz");
							value.put("total_size", fileSize);
							ApplicationUtil.getInstance().saveCourseInDB(
									"sync_image", null, value, context);
							File imageOption = new File(DBAdapter.basePath
									+ encodeImagePath);
							if (imageOption.exists()) {
								ContentValues values = new ContentValues();
								values.put("status", 1);
								values.put("image_type", "quiz");
								ApplicationUtil.getInstance().updateDataInDB(
										"sync_image", values, context,
										"method=" + sqlLiteral(mainImageUrl), null);

							} else {
								log.logValue(
										"course content sync ",
										"Quiz questions randomization checksum image is not downloaded yet");
							}
						} else {

							for (int imgListSize = 0; imgListSize < imgCheck
									.size(); imgListSize++) {
								ArrayList<String> imgList = imgCheck
										.get(imgListSize);
								String localimageUrl = imgList.get(2);
								String imgId = imgList.get(0);
								File localimageUrlPath = new File(localimageUrl);
								if (localimageUrlPath.exists()) {
									ContentValues values = new ContentValues();
									values.put("status", 1);
									values.put("image_type", "quiz");
									ApplicationUtil.getInstance()
											.updateDataInDB("sync_image",
													values, context,
													"id=" + sqlLiteral(imgId), null);

								} else {
									log.logValue(
											"course content sync ",
											"Quiz questions randomization checksum image is not downloaded yet");
								}
							}

						}

					}

				}
			} else
				log.logValue("course content sync ",
						"Quiz questions randomization Image is blank--- ");

			// ------------------- Section to save option question of question

			ArrayList<UserDetails> serverOptionList = new ArrayList<UserDetails>();

			serverOptionList = serverQuizArrayList.get(j).getChoices();

			for (int optionSize = 0; optionSize < serverOptionList.size(); optionSize++) {

				ContentValues valueChecksum = new ContentValues();
				valueChecksum.put("q_server_id",
						serverQuizArrayList.get(j).getServerId());

				valueChecksum.put("choiceanswer",
						serverOptionList.get(optionSize).getUsername());

				valueChecksum.put("is_correct",
						serverOptionList.get(optionSize).getPhone());
				valueChecksum.put("choice_answer_feedback",
						serverOptionList.get(optionSize).getCity());

				ArrayList<ArrayList<String>> uploadQuizAnswerDB = ApplicationUtil
						.getInstance()
						.uploadListFromDB(
								"answer",
								null,

								"ans_server_id="
										+ sqlLiteral(serverOptionList.get(optionSize)
												.getCountry())
										+ " and q_server_id="
										+ sqlLiteral(serverQuizArrayList.get(j)
												.getServerId()), context);
				if (uploadQuizAnswerDB == null || uploadQuizAnswerDB.isEmpty()) {
					valueChecksum.put("ans_server_id",
							serverOptionList.get(optionSize).getCountry());
					log.logValue(
							"course content sync ",
							"Quiz questions randomization insert quiz answer data--->");
					ApplicationUtil.getInstance().saveCourseInDB("answer",
							null, valueChecksum, context);

				} else {
					ApplicationUtil.getInstance().updateDataInDB("answer",
							valueChecksum,
							context,
							"ans_server_id="
									+ sqlLiteral(serverOptionList.get(optionSize)
											.getCountry())
									+ " and q_server_id="
									+ sqlLiteral(serverQuizArrayList.get(j).getServerId()),
							null);

				}
				// Code get randomizaiton option question all image
				String[] randomOptionImage = new String[1];
				String multipleRandomImgUrl = serverOptionList
						.get(optionSize).getEmail();
				String[] randomQuestionImageSize = new String[1];
				String multipleRandomImgSize = serverOptionList.get(optionSize)
						.getRole();
				if (multipleRandomImgUrl != null
						&& !multipleRandomImgUrl.equals("")
						&& multipleRandomImgSize != null
						&& !multipleRandomImgSize.equals("")) {
					// Multiple images for single question have separted by |||
					// symbol
					if (multipleRandomImgUrl.contains("|||")) {
						String[] optionImage = new String[multipleRandomImgUrl
								.split("\\|\\|\\|").length];
						randomOptionImage = multipleRandomImgUrl
								.split("\\|\\|\\|");
						if (!randomQuestionImageSize.equals("")) {
							String[] optionSizes = new String[multipleRandomImgSize
									.split("\\|\\|\\|").length];
							randomQuestionImageSize = multipleRandomImgSize
									.split("\\|\\|\\|");
						}

					} else {
						randomOptionImage[0] = multipleRandomImgUrl;
						if (!randomQuestionImageSize.equals("")) {
							randomQuestionImageSize[0] = multipleRandomImgSize;
						}
					}
					for (int randomImageUrl = 0; randomImageUrl < randomOptionImage.length; randomImageUrl++) {
						ContentValues randomImageOption = new ContentValues();
						String imageFileName = randomOptionImage[randomImageUrl]
								.substring(randomOptionImage[randomImageUrl]
										.lastIndexOf('/') + 1,
										randomOptionImage[randomImageUrl]
												.length());

						String encodeImagePath = File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator
								+ "content"
								+ File.separator
								+ "image"
								+ File.separator
								+ URLDecoder
										.decode(imageFileName, "UTF-8");

						if (randomOptionImage[randomImageUrl].trim().length() > 1) {
							String mainImageUrl = randomOptionImage[randomImageUrl]
									+ "?forcedownload=1";
							String fileSize = "";
							if (randomImageUrl < randomQuestionImageSize.length) {
								fileSize = randomQuestionImageSize[randomImageUrl];

							}

							ArrayList<ArrayList<String>> randomImgCheck = ApplicationUtil
									.getInstance()
									.uploadListFromDB1(
											"sync_image",
											null,
											"method = "
													+ sqlLiteral(mainImageUrl)
													+ " and quiz_serverid="
													+ sqlLiteral(quizId
															+ ","
															+ serverQuizArrayList
																	.get(j)
																	.getServerId()), context);
							if (randomImgCheck == null
									|| randomImgCheck.isEmpty()) {
								randomImageOption.put("method", mainImageUrl);
								randomImageOption
										.put("local_url", encodeImagePath);
								randomImageOption.put(
										"is_upload", "D");
								randomImageOption.put("status", "0");
								randomImageOption.put("file_type", "image");
								randomImageOption.put("time_stamp",
										ApplicationUtil.getCurrentUnixTime());
								randomImageOption.put("file_name", URLDecoder
										.decode(imageFileName, "UTF-8"));
								randomImageOption.put("course_id", "0");
								randomImageOption.put("topic_id", "0");
								randomImageOption
										.put("quiz_serverid",
												quizId
														+ ","
														+ serverQuizArrayList
																.get(j)
																.getServerId());
								randomImageOption.put("image_type", "quiz");
								randomImageOption.put("total_size", fileSize);
								ApplicationUtil.getInstance()
										.saveCourseInDB("sync_image", null,
												randomImageOption, context);
								File imageOption = new File(DBAdapter.basePath
										+ encodeImagePath);
								if (imageOption.exists()) {
									ContentValues values = new ContentValues();
									values.put("status", 1);
									values.put("image_type", "quiz");
									ApplicationUtil.getInstance()
											.updateDataInDB("sync_image",
													values, context,
													"method=" + sqlLiteral(mainImageUrl),
													null);

								} else {
									log.logValue(
											"course content sync ",
											"Quiz questions randomization Option checksum image is not downloaded yet");
								}
							} else {

								for (int imgListSize = 0; imgListSize < randomImgCheck
										.size(); imgListSize++) {
									ArrayList<String> imgList = randomImgCheck
											.get(imgListSize);
									String localimageUrl = imgList.get(2);
									String imgId = imgList.get(0);
									File localimageUrlPath = new File(
											localimageUrl);
									if (localimageUrlPath.exists()) {
										ContentValues values = new ContentValues();
										values.put("status", 1);
										values.put("image_type", "quiz");
										ApplicationUtil.getInstance()
												.updateDataInDB("sync_image",
														values, context,
														"id=" + sqlLiteral(imgId),
														null);

									} else {
										log.logValue(
												"course content sync ",
												"Quiz questions randomization Option checksum image is not downloaded yet");
									}

								}

							}

						}

					}
				} else
					log.logValue(
							"course content sync ",
							"Quiz questions randomization randomization option all field are blank---->");

				// Code to get record feedback image

				String[] recordImage = new String[1];
				String recordImgUrl = serverOptionList.get(optionSize)
						.getFirstName();

				String[] recordImageSize = new String[1];

				String recordImgSize = serverOptionList.get(optionSize)
						.getInstitution();
				if (recordImgUrl != null && !recordImgUrl.equals("")) {
					// Multiple images for single question have separted_quiz by
					// |||
					// symbol
					if (recordImgUrl.contains("|||")) {
						String[] recordsImage = new String[recordImgUrl
								.split("\\|\\|\\|").length];
						recordImage = recordImgUrl.split("\\|\\|\\|");
						if (recordImgSize != null && !recordImgSize.equals("")) {
							String[] recordSizes = new String[recordImgSize
									.split("\\|\\|\\|").length];
							recordImageSize = recordImgSize.split("\\|\\|\\|");
						}

					} else {
						recordImage[0] = recordImgUrl;
						if (recordImgSize != null && !recordImgSize.equals("")) {
							recordImageSize[0] = recordImgSize;
						}

					}
					for (int recordImg = 0; recordImg < recordImage.length; recordImg++) {
						String imageFileName = recordImage[recordImg]
								.substring(
										recordImage[recordImg].lastIndexOf('/') + 1,
										recordImage[recordImg].length());
						String encodeImagePath = File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator
								+ "content"
								+ File.separator
								+ "image"
								+ File.separator
								+ URLDecoder
										.decode(imageFileName, "UTF-8");

						if (recordImage[recordImg].trim().length() > 1) {
							String fileName = recordImage[recordImg]
									+ "?forcedownload=1";
							String fileSize = "";
							if (recordImg <  recordImageSize.length) {
								fileSize = recordImageSize[recordImg];
							}

							ArrayList<ArrayList<String>> imgCheck = ApplicationUtil
									.getInstance()
									.uploadListFromDB1(
											"sync_image",
											null,
											"method = "
													+ sqlLiteral(fileName)
													+ " and quiz_serverid="
													+ sqlLiteral(quizId
															+ ","
															+ serverQuizArrayList
																	.get(j)
																	.getServerId()), context);
							if (imgCheck == null || imgCheck.isEmpty()) {
								ContentValues value = new ContentValues();
								value.put("method", fileName);
								value.put("local_url", encodeImagePath);
								value.put("is_upload", "D");
								value.put("status", "0");
								value.put("file_type", "image");
								value.put("time_stamp",
										ApplicationUtil.getCurrentUnixTime());
								value.put("file_name",
										URLDecoder.decode(imageFileName, "UTF-8"));
								value.put("course_id", "0");
								value.put("topic_id", "0");
								value.put("quiz_serverid", quizId + ","
										+ serverQuizArrayList.get(j).getServerId());
								value.put("image_type", "quiz");
								value.put("total_size", fileSize);
								ApplicationUtil.getInstance().saveCourseInDB(
										"sync_image", null, value, context);

								File imageOption = new File(DBAdapter.basePath
										+ encodeImagePath);
								if (imageOption.exists()) {
									ContentValues values = new ContentValues();
									values.put("status", 1);
									values.put("image_type", "quiz");
									ApplicationUtil.getInstance().updateDataInDB(
											"sync_image", values, context,
											"method=" + sqlLiteral(fileName), null);

								} else {
									log.logValue(
											"course content sync ",
											"Quiz questions randomization checksum image is not downloaded yet");
								}
							} else {

								for (int imgListSize = 0; imgListSize < imgCheck
										.size(); imgListSize++) {
									ArrayList<String> imgList = imgCheck
											.get(imgListSize);
									String localimageUrl = imgList.get(2);
									String imgId = imgList.get(0);
									File localimageUrlPath = new File(localimageUrl);
									if (localimageUrlPath.exists()) {
										ContentValues values = new ContentValues();
										values.put("status", 1);
										values.put("image_type", "quiz");
										ApplicationUtil.getInstance()
												.updateDataInDB("sync_image",
														values, context,
														"id=" + sqlLiteral(imgId), null);

									} else {
										log.logValue(
												"course content sync ",
												"Quiz questions randomization checksum image is not downloaded yet");
									}

								}

							}

						}

					}
				} else
					log.logValue("course content sync ",
							"Quiz questions randomization record image feedback does not contain---->");

			}
			returnVal = true;

		}

		return returnVal;
	}
	
	
	public final String addCalendarEvent(String title, String desc,
			String actname, long strttime, long endtime, Context context) {
		String stringUri = "";
		Calendar cal = Calendar.getInstance();
		int differUniv = ApplicationUtil.checkApplicationDifferenceKey(context);
		if (differUniv == 2) {
			// Prefix the title and move the start back by 480 seconds for this application key
			title = "Community Event -" + title;
			long milis = 480;
			strttime = strttime - milis;
		}
		ContentValues event = new ContentValues();
		event.put(CalendarContract.Events.CALENDAR_ID, "1");
		event.put(CalendarContract.Events.TITLE, title);
		event.put(CalendarContract.Events.DESCRIPTION,
				Html.fromHtml(desc).toString());
		long startLongTime = strttime * 1000;
		event.put(CalendarContract.Events.DTSTART, startLongTime);
		long endLongTime = endtime * 1000;
		event.put(CalendarContract.Events.DTEND, endLongTime);
		event.put(CalendarContract.Events.EVENT_LOCATION, actname);
		event.put(CalendarContract.Events.STATUS, 1);
		TimeZone tz = TimeZone.getDefault();
		event.put(CalendarContract.Events.EVENT_TIMEZONE, "GMT");
		event.put(CalendarContract.Events.HAS_ALARM, 1);
		Uri eventsUri = Uri.parse("content://com.android.calendar/events");
		Uri uri = context.getContentResolver().insert(eventsUri, event);
		if (uri != null) {
			long eventId = Long.parseLong(uri.getLastPathSegment());

			// ADDING REMINDERS
			ContentResolver cr = context.getContentResolver();
			ContentValues values = new ContentValues();
			long attendanceTime = strttime * 1000;
			values.put(CalendarContract.Events.DTSTART, attendanceTime);
			long endTime = endtime * 1000;
			values.put(CalendarContract.Events.DTEND, endTime);
			values.put(CalendarContract.Events.CALENDAR_ID, 1);
			values.put(CalendarContract.Events.EVENT_TIMEZONE, "GMT");
			values.put(CalendarContract.Events.STATUS, 1);
			values.put(CalendarContract.Events.HAS_ALARM, 1);
			values.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, true);
			values.put(CalendarContract.Events.SYNC_EVENTS, true);
			// creating a reminder
			ContentValues reminders = new ContentValues();
			reminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
			reminders.put(CalendarContract.Reminders.METHOD,
					CalendarContract.Reminders.METHOD_ALERT);
			reminders.put(CalendarContract.Reminders.MINUTES, 5);

			try {
				cr.insert(Uri.parse("content://com.android.calendar/reminders"),
						reminders);
				stringUri = uri.toString();
			} catch (Exception e) {
				context.getContentResolver().delete(uri, null, null);
				ApplicationUtil.loggerInfo(e);
				stringUri = "n";

			}
		}

		return stringUri;

	}

	// ---------------Assignment Declaration Code------------------//
	public final boolean submitAssignment(SubmissionInfo submissionInfo,
			Context context) throws Exception {
		boolean returnVal = false;
		ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
		AssignmentSubmission submissDetails = submissionInfo.submissions.get(0);
		String type = "";
		ArrayList<ArrayList<String>> uploadConfigDB = applicationUtil
				.uploadListFromDB("activities_config", new String[] {
						"is_online_type", "is_file_type" }, "assignment_server_id="
						+ sqlLiteral(submissionInfo.assignmentId) + " and mod_name="
						+ sqlLiteral(submissionInfo.modName), context);
		if (uploadConfigDB != null && !uploadConfigDB.isEmpty()) {
			for (int i = 0; i < uploadConfigDB.size(); i++) {
				String isOnline = uploadConfigDB.get(i).get(0);
				String isFile = uploadConfigDB.get(i).get(1);
				if (isOnline != null && isOnline.equals("1"))
					type = "online_text|||";
				if (isFile != null && isFile.equals("1"))
					type += "file" ;
				
			}
			ContentValues value = new ContentValues();
			ArrayList<UploadedFile> submissFile = submissDetails.files;
			StringBuilder fileName = new StringBuilder();
			for (int i = 0; i < submissFile.size(); i++) {
				fileName.append(submissFile.get(i).fileName);
				fileName.append("|||");
			}
			if (!fileName.toString().equals("") && fileName.length() > 3) {
				value.put("file_name", URLDecoder.decode(
								new StringBuilder(fileName.substring(0, fileName.length() - 3))
										.toString(), "UTF-8"));
			}
			value.put("user_id", ApplicationUtil.userId);
			value.put("submit_id", submissDetails.submissionId);
			value.put("text",""+submissDetails.onlineText.text);
			value.put("mod_name", submissionInfo.modName);
			value.put("type", type);
			value.put("available_time", submissDetails.timeModified);
			value.put("is_submit", "1");
			value.put("status", "1");
			
			StringBuilder submissionSelection = new StringBuilder();
			submissionSelection.append("user_id = "
					+ sqlLiteral(ApplicationUtil.userId));
			submissionSelection.append(" AND server_id = "
					+ sqlLiteral(submissionInfo.assignmentId));
			submissionSelection.append(" and mod_name="+sqlLiteral(submissionInfo.modName));
			ArrayList<ArrayList<String>> checkSubmit = applicationUtil
					.uploadListFromDB("assignment_submit", new String[] {
							"server_id", "status" }, submissionSelection
							.toString(), context);
			if (checkSubmit != null && !checkSubmit.isEmpty()) {
				for (int j = 0; j < checkSubmit.size(); j++) {
					String serverId = checkSubmit.get(j).get(1);

					if (serverId != null) {
						if (serverId.equals("") || serverId.equals("1")) {
							applicationUtil.updateDataInDB("assignment_submit",
									value, context,
									submissionSelection.toString(), null);
						}

					} else {
						applicationUtil.updateDataInDB("assignment_submit",

						value, context, submissionSelection.toString(), null);
					}

				}
			} else {
				logger.warn("assignment module else for assignment inside main else when no record are there");
				value.put("status", "1");
				value.put("server_id", submissionInfo.assignmentId);
				applicationUtil.saveDataInDB("assignment_submit", null, value, context);
			}
		}

		return returnVal;

	}

}
