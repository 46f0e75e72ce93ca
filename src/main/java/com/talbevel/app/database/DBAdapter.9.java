package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import app.log.AppLogger;
import app.api.model.CourseOutline;
import app.api.model.QuizQuestion;
import app.api.model.RandomQuestionBank;
import app.api.model.UserDetails;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception{
	public static SQLiteDatabase database2;
	public static String basePath;
	public SQLiteDatabase database;
	public static AppLogger log;
	public Logger logger = null;

	public synchronized boolean syncQuiz(CourseOutline courseOutline, String serverId, String courseId, String topicId,
			Context context) throws Exception {
		try {
			try {
				List<QuizQuestion> questions = new ArrayList<QuizQuestion>();
				List<UserDetails> answer = new ArrayList<UserDetails>();
				questions = (List<QuizQuestion>) courseOutline.getUnits();
				List<RandomQuestionBank> questionBank = courseOutline.getSections();
				if (logger == null)
					logger = Logger.getLogger(ApplicationUtil.class);

				List<String> questionBankCatIds = new ArrayList<String>();
				ArrayList<ArrayList<String>> questionBankCatIdsData = ApplicationUtil.getInstance().uploadListFromDB(
						"question_bank_data", new String[] { "category_id" },
						"quiz_id =" + DatabaseUtils.sqlEscapeString(serverId), context);
				if (questionBankCatIdsData != null && !questionBankCatIdsData.isEmpty()) {
					for (int index = 0; index < questionBankCatIdsData.size(); index++) {
						questionBankCatIds.add(questionBankCatIdsData.get(index).get(0));
					}
				}
				
				//sync question bank
				try {
					database2.beginTransactionNonExclusive();
					SQLiteStatement insertStmt2 = database2
							.compileStatement("INSERT INTO question_bank_data ( random_ques_count, "
									+ "is_sub_category, quiz_id, category_id) VALUES ( ?, ?, ?, ?)");

					SQLiteStatement statement = database2
							.compileStatement("UPDATE question_bank_data SET random_ques_count=?, is_sub_category=? "
									+ " where quiz_id= ? and category_id=?");

					for (int index = 0; index < questionBank.size()
							&& ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
							&& ApplicationUtil.checkInternetConn(context); index++) {

						if (questionBankCatIds.contains(questionBank.get(index).getCategoryId())) {

							statement.bindString(1, questionBank.get(index).getRandomQuesCount());
							statement.bindString(2, questionBank.get(index).getIsSubCategory());
							statement.bindString(3, serverId);
							statement.bindString(4, questionBank.get(index).getCategoryId());
							statement.execute();
							statement.clearBindings();

						} else {
							insertStmt2.bindString(1, questionBank.get(index).getRandomQuesCount());
							insertStmt2.bindString(2, questionBank.get(index).getIsSubCategory());
							insertStmt2.bindString(3, serverId);
							insertStmt2.bindString(4, questionBank.get(index).getCategoryId());
							insertStmt2.execute();
							insertStmt2.clearBindings();

						}
					}
					database2.setTransactionSuccessful();
				} catch (Exception e) {
					throw e;
				} finally {
					database2.endTransaction();
				}
				
				//sync questions
				List<String> questionSID = new ArrayList<String>();
				ArrayList<ArrayList<String>> questionSIDData = ApplicationUtil.getInstance().uploadListFromDB(
						"question", new String[] { "q_server_id" }, "quiz_id =" + DatabaseUtils.sqlEscapeString(serverId), context);
				if (questionSIDData != null && !questionSIDData.isEmpty()) {
					for (int index = 0; index < questionSIDData.size(); index++) {
						questionSID.add(questionSIDData.get(index).get(0));
					}
				}

				try {
					if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {

						database2.beginTransactionNonExclusive();
						/*
						 * COMPILING THE INSERT STATEMENT
						 */
						SQLiteStatement insertQuestion = database2
								.compileStatement("INSERT INTO question ( name, description, type, category_id, "
										+ "q_server_id, "
										+ "quiz_id,is_sync,default_value,question_correct_answer) VALUES ( ?, ?, ?, ?, ?, ?,?,?,?)");

						/*
						 * COMPILING THE UPDATE STATEMENT
						 */
						SQLiteStatement statements = database2
								.compileStatement("UPDATE question SET name=?, description=?, type=?,category_id=?,is_sync=?,default_value=?,question_correct_answer=?"
										+ "  where q_server_id=? AND quiz_id = ? ");

						for (int index = 0; index < questions.size() && ApplicationUtil.accessToken != null
								&& !ApplicationUtil.accessToken.equals("")
								&& ApplicationUtil.checkInternetConn(context); index++) {

							/*
							 * check if question is already available in store.
							 * 
							 * if available then update the question
							 */
							if (questionSID.contains(questions.get(index).getServerId())) {

								statements.bindString(1, questions.get(index).getName());
								statements.bindString(2, questions.get(index).getDescription());
								statements.bindString(3, questions.get(index).getType());
								statements.bindString(4, questions.get(index).getCategoryId());
								statements.bindString(5, "1");
								statements.bindString(6, questions.get(index).getDefaultValue());
								statements.bindString(7, questions.get(index).getCorrectAnswer() + "");
								statements.bindString(8, questions.get(index).getServerId());
								statements.bindString(9, serverId);
								statements.execute();
								statements.clearBindings();

							} else {

								/*
								 * check if question is not available in store
								 * 
								 * if not available then insert the question
								 */

								insertQuestion.bindString(1, questions.get(index).getName());
								insertQuestion.bindString(2, questions.get(index).getDescription());
								insertQuestion.bindString(3, questions.get(index).getType());
								insertQuestion.bindString(4, questions.get(index).getCategoryId());
								insertQuestion.bindString(5, questions.get(index).getServerId());
								insertQuestion.bindString(6, serverId);
								insertQuestion.bindString(7, "1");
								insertQuestion.bindString(8, questions.get(index).getDefaultValue());
								insertQuestion.bindString(9, questions.get(index).getCorrectAnswer() + "");
								insertQuestion.execute();
								insertQuestion.clearBindings();

							}

						}
						database2.setTransactionSuccessful();

					} else {
						database2.beginTransactionNonExclusive();
						/*
						 * COMPILING THE INSERT STATEMENT
						 */
						SQLiteStatement insertQuestion = database2
								.compileStatement("INSERT INTO question ( name, description, type, category_id, "
										+ "q_server_id, "
										+ "quiz_id, question_correct_answer) VALUES ( ?, ?, ?, ?, ?, ?, ?)");

						/*
						 * COMPILING THE UPDATE STATEMENT
						 */
						SQLiteStatement statements = database2
								.compileStatement("UPDATE question SET name=?, description=?, type=?,category_id=?"
										+ " ,question_correct_answer=?"
										+ "where q_server_id=? AND quiz_id = ? ");

						for (int index = 0; index < questions.size() && ApplicationUtil.accessToken != null
								&& !ApplicationUtil.accessToken.equals("")
								&& ApplicationUtil.checkInternetConn(context); index++) {

							/*
							 * check if question is already available in store.
							 * 
							 * if available then update the question
							 */
							if (questionSID.contains(questions.get(index).getServerId())) {
								statements.bindString(1, questions.get(index).getName());
								statements.bindString(2, questions.get(index).getDescription());
								statements.bindString(3, questions.get(index).getType());
								statements.bindString(4, questions.get(index).getCategoryId());
								statements.bindString(5, questions.get(index).getCorrectAnswer() + "");
								statements.bindString(6, questions.get(index).getServerId());
								statements.bindString(7, serverId);
								statements.execute();
								statements.clearBindings();
							} else {
								/*
								 * check if question is not available in store
								 * 
								 * if not available then insert the question
								 */
								insertQuestion.bindString(1, questions.get(index).getName());
								insertQuestion.bindString(2, questions.get(index).getDescription());
								insertQuestion.bindString(3, questions.get(index).getType());
								insertQuestion.bindString(4, questions.get(index).getCategoryId());
								insertQuestion.bindString(5, questions.get(index).getServerId());
								insertQuestion.bindString(6, serverId);
								insertQuestion.bindString(7, questions.get(index).getCorrectAnswer() + "");
								insertQuestion.execute();
								insertQuestion.clearBindings();
							}
						}
						database2.setTransactionSuccessful();
					}

				} catch (Exception e) {
					throw e;
				} finally {
					database2.endTransaction();
				}

				for (int index = 0; index < questions.size(); index++) {

					String quizQuestionImageUrl = questions.get(index).getImageUrl();
					String quizQuestionImageSize = questions.get(index).getImageSize();

					if (quizQuestionImageUrl != null && !quizQuestionImageUrl.equals("")) {

						String[] imageArrayQuizQuestionImage = new String[1];
						String[] imageArrayQuizQuestionImageSize = new String[1];

						if (quizQuestionImageUrl.contains("|||")) {
							imageArrayQuizQuestionImage = new String[quizQuestionImageUrl.split("\\|\\|\\|").length];
							imageArrayQuizQuestionImage = quizQuestionImageUrl.split("\\|\\|\\|");
							if (quizQuestionImageSize != null && !quizQuestionImageSize.equals("")) {
								imageArrayQuizQuestionImageSize = new String[quizQuestionImageSize.split("\\|\\|\\|").length];
								imageArrayQuizQuestionImageSize = quizQuestionImageSize.split("\\|\\|\\|");
							}
						} else {
							imageArrayQuizQuestionImage[0] = quizQuestionImageUrl;
							if (quizQuestionImageSize != null && !quizQuestionImageSize.equals("")) {
								imageArrayQuizQuestionImageSize[0] = quizQuestionImageSize;
							}
						}

						for (int j = 0; j < imageArrayQuizQuestionImage.length; j++) {

							// For getting the image name
							int pos2 = imageArrayQuizQuestionImage[j].lastIndexOf('/');
							int len = imageArrayQuizQuestionImage[j].length();
							String name = imageArrayQuizQuestionImage[j].substring(pos2 + 1, len);
							String savePath = File.separator + ApplicationConstant.FOLDER_NAME + File.separator
									+ "content" + File.separator + "image" + File.separator
									+ URLDecoder.decode(name, "UTF-8");
							if (imageArrayQuizQuestionImage[j].trim().length() > 1) {
									String quizQuestionImage = imageArrayQuizQuestionImage[j] + "?forcedownload=1";
									String imageSize = "";
									if(j < imageArrayQuizQuestionImageSize.length){
										imageSize = imageArrayQuizQuestionImageSize[j];
									}
	
									ArrayList<ArrayList<String>> imageUrls = ApplicationUtil.getInstance()
											.uploadListFromDB1("sync_image", new String[]{"local_url","id"},
													"method = " + DatabaseUtils.sqlEscapeString(quizQuestionImage) + " and quiz_serverid=" + DatabaseUtils.sqlEscapeString(serverId + ","+questions.get(index).getServerId()), context);
	
									if (imageUrls != null && !imageUrls.isEmpty()) {
										for (int j2 = 0; j2 < imageUrls.size(); j2++) {
											ArrayList<String> imageCheckSums = imageUrls.get(j2);
											String localPath = imageCheckSums.get(0);
											String id = imageCheckSums.get(1);
											File img = new File(localPath);
	
											if (img.exists()) {
												ContentValues cValues2 = new ContentValues();
												cValues2.put("status", 1);// 0- image not downloaded yet, 1-image downloaded
												cValues2.put("image_type", "quiz");
												ApplicationUtil.getInstance().updateDataInDB("sync_image",
														cValues2, context, "id=" + DatabaseUtils.sqlEscapeString(id), null);
	
											} else {
												log.logValue("course content sync ",
														"checksum image is not downloaded yet");
											}
										}
	
									} else {
										ContentValues cValues2 = new ContentValues();
										cValues2.put("method", quizQuestionImage);
										cValues2.put("local_url", savePath);
										cValues2.put("is_upload", "D");
										cValues2.put("status", "0");
										cValues2.put("file_type", "image");
										cValues2.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
										cValues2.put("file_name", URLDecoder.decode(name, "UTF-8"));
										cValues2.put("course_id", courseId);
										cValues2.put("topic_id", topicId);
										cValues2.put("quiz_serverid", serverId + "," + questions.get(index).getServerId());
										cValues2.put("image_type", "quiz");
										cValues2.put("image_type", "quiz");
										cValues2.put("total_size", imageSize);
	
										ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, cValues2,
												context);
	
										File basePhoto = new File(DBAdapter.basePath + savePath);
										if (basePhoto.exists()) {
											ContentValues cValues3 = new ContentValues();
											cValues3.put("status", 1);
											cValues3.put("image_type", "quiz");
											ApplicationUtil.getInstance().updateDataInDB("sync_image", cValues3,
													context, "method=" + DatabaseUtils.sqlEscapeString(quizQuestionImage), null);
	
										} else {
											log.logValue("course content sync ",
													"checksum image is not downloaded yet");
										}
									}
	
								}
							}
					} else {
						log.logValue("course content sync ", "quiz question Image is blank--- ");
					}

					 // QUIZ OPTION DATA INSERTION
					
					answer = new ArrayList<UserDetails>();
					answer = questions.get(index).getAnswers();

					for (int j = 0; j < answer.size(); j++) {

						ContentValues cValues = new ContentValues();
						cValues.put("q_server_id", questions.get(index).getServerId());
						cValues.put("choiceanswer", answer.get(j).getUsername());
						cValues.put("is_correct", answer.get(j).getPhone());
						cValues.put("choice_answer_feedback", answer.get(j).getCity());
						cValues.put("choicequestion", answer.get(j).getLang());

						if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
							cValues.put("is_sync", "1");
						} else {
							cValues.put("choice_group", answer.get(j).getAge());
						}
						ArrayList<ArrayList<String>> ansSIDData = ApplicationUtil
								.getInstance()
								.uploadListFromDB(
										"answer",
										new String[] { "ans_server_id" },
										"ans_server_id="
												+ DatabaseUtils.sqlEscapeString(answer.get(j).getCountry())
												+ " and q_server_id="
												+ DatabaseUtils.sqlEscapeString(questions.get(index).getServerId()),
										context);
						if (ansSIDData != null && !ansSIDData.isEmpty()) {
							/**
							 * UPDATE THE ANSWER
							 */
							ApplicationUtil
									.getInstance()
									.updateDataInDB(
											"answer",
											cValues,
											context,
											"ans_server_id="
													+ DatabaseUtils.sqlEscapeString(answer.get(j).getCountry())
													+ " and q_server_id="
													+ DatabaseUtils.sqlEscapeString(questions.get(index).getServerId()),
											null);
						} else {
							/*
							 * INSERT THE ANSWER
							 */

							cValues.put("ans_server_id",
									answer.get(j).getCountry());
							log.logValue("course content sync ",
									"insert quiz answer data--->");
							ApplicationUtil.getInstance().saveCourseInDB(
									"answer", null, cValues, context);

						}

						String quizOptionImageUrl = answer.get(j).getEmail();
						String quizOptionImageSize = answer.get(j).getRole();

						if (quizOptionImageUrl != null && !quizOptionImageUrl.equals("")
								&& quizOptionImageSize != null && !quizOptionImageSize.equals("")) {

							String[] imageArrayQuizOption = new String[1];
							String[] imageArrayQuizOptionSize = new String[1];
							
							if (quizOptionImageUrl.contains("|||")) {
								imageArrayQuizOption = new String[quizOptionImageUrl.split("\\|\\|\\|").length];
								imageArrayQuizOption = quizOptionImageUrl.split("\\|\\|\\|");
								if (!quizOptionImageSize.equals("")) {
									imageArrayQuizOptionSize = new String[quizOptionImageSize.split("\\|\\|\\|").length];
									imageArrayQuizOptionSize = quizOptionImageSize.split("\\|\\|\\|");
								}
							} else {
								imageArrayQuizOption[0] = quizOptionImageUrl;
								if (!quizOptionImageSize.equals("")) {
									imageArrayQuizOptionSize[0] = quizOptionImageSize;
								}
							}
							
								for (int k = 0; k < imageArrayQuizOption.length; k++) {

									// For getting the image name
									int pos = imageArrayQuizOption[k].lastIndexOf('/');
									int len2 = imageArrayQuizOption[k].length();
									String name2 = imageArrayQuizOption[k].substring(pos + 1, len2);
									String quizOptionsavePath = File.separator
											+ ApplicationConstant.FOLDER_NAME + File.separator + "content"
											+ File.separator + "image" + File.separator
											+ URLDecoder.decode(name2, "UTF-8");
									if (imageArrayQuizOption[k].trim().length() > 1) {
											String quizOptionImage = imageArrayQuizOption[k] + "?forcedownload=1";
											String imageSize = "";
											if(k < imageArrayQuizOptionSize.length){
												imageSize = imageArrayQuizOptionSize[k];
											}
	
											ArrayList<ArrayList<String>> imageCheckSums = ApplicationUtil
													.getInstance().uploadListFromDB1("sync_image", null,
															"method = " + DatabaseUtils.sqlEscapeString(quizOptionImage) + " and quiz_serverid="
																	+ DatabaseUtils.sqlEscapeString(serverId), context);
	
											if (imageCheckSums != null && !imageCheckSums.isEmpty()) {
												for (int n = 0; n < imageCheckSums.size(); n++) {
													ArrayList<String> checkSum = imageCheckSums.get(n);
													String localImagePath = checkSum.get(2);
													String id2 = checkSum.get(0);
													File img1 = new File(localImagePath);
													if (img1.exists()) {
														ContentValues cValues2 = new ContentValues();
														cValues2.put("status", 1);
														cValues2.put("image_type", "quiz");
														ApplicationUtil.getInstance().updateDataInDB("sync_image",
																cValues2, context, "id=" + DatabaseUtils.sqlEscapeString(id2), null);
													} else {
														log.logValue("course content sync ",
																"Quiz Option checksum image is not downloaded yet");
													}
												}
	
											} else {
												ContentValues cValues2 = new ContentValues();
												cValues2.put("method", quizOptionImage);
												cValues2.put("local_url", quizOptionsavePath);
												cValues2.put("is_upload", "D");
												cValues2.put("status", "0");
												cValues2.put("file_type", "image");
												cValues2.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
												cValues2.put("file_name", URLDecoder.decode(name2, "UTF-8"));
												cValues2.put("course_id", courseId);
												cValues2.put("topic_id", topicId);
												cValues2.put("quiz_serverid", serverId);
												cValues2.put("image_type", "quiz");
												cValues2.put("total_size", imageSize);
	
												ApplicationUtil.getInstance()
														.saveCourseInDB("sync_image", null, cValues2, context);
	
												File basePhoto2 = new File(
														DBAdapter.basePath + quizOptionsavePath);
												if (basePhoto2.exists()) {
													ContentValues cValues3 = new ContentValues();
													cValues3.put("status", 1);
													cValues3.put("image_type", "quiz");
													ApplicationUtil.getInstance().updateDataInDB("sync_image",
															cValues3, context, "method=" + DatabaseUtils.sqlEscapeString(quizOptionImage),
															null);
	
												} else {
													log.logValue("course content sync ",
															"Quiz Option checksum image is not downloaded yet");
												}
											}
										}
									}
						} else {
							log.logValue("course content sync ", "Quiz option all field are blank---->");
						}

						// Sync Quiz record feedback image
						/*********
						 * This image field is used for storing answer feedback image
						 */

						String quizRecordImage = answer.get(j).getFirstName();
						String quizRecordImageSize = answer.get(j).getInstitution();
											
						if (quizRecordImage != null && !quizRecordImage.equals("")) {

							String[] imageArrayQuizRecordFeedBackImage = new String[1];
							String[] imageArrayQuizRecordFeedBackImageSize = new String[1];

							if (quizRecordImage.contains("|||")) {
								imageArrayQuizRecordFeedBackImage = new String[quizRecordImage.split("\\|\\|\\|").length];
								log.logValue("course content sync ", "quiz record image contain pipe is in if---->"+ quizRecordImage);
								imageArrayQuizRecordFeedBackImage = quizRecordImage.split("\\|\\|\\|");
								if (quizRecordImageSize != null && !quizRecordImageSize.equals("")) {
									imageArrayQuizRecordFeedBackImageSize = new String[quizRecordImageSize.split("\\|\\|\\|").length];
									imageArrayQuizRecordFeedBackImageSize = quizRecordImageSize.split("\\|\\|\\|");
								}
							} else {
								imageArrayQuizRecordFeedBackImage[0] = quizRecordImage;
								if (quizRecordImageSize != null && !quizRecordImageSize.equals("")) {
									imageArrayQuizRecordFeedBackImageSize[0] = quizRecordImageSize;
								}
							}

								for (int k = 0; k < imageArrayQuizRecordFeedBackImage.length; k++) {

									// For getting the image name
									int pos3 = imageArrayQuizRecordFeedBackImage[k].lastIndexOf('/');
									int len3 = imageArrayQuizRecordFeedBackImage[k].length();
									String name3 = imageArrayQuizRecordFeedBackImage[k].substring(pos3 + 1, len3);
									String quizRecordsavePath = File.separator + ApplicationConstant.FOLDER_NAME
											+ File.separator + "content" + File.separator + "image"
											+ File.separator + URLDecoder.decode(name3, "UTF-8");
									String imageSize = "";
									if(k < imageArrayQuizRecordFeedBackImageSize.length){
										imageSize = imageArrayQuizRecordFeedBackImageSize[k];
									}
									if (imageArrayQuizRecordFeedBackImage[k].trim().length() > 1) {

										String quizRecordImageUrl = imageArrayQuizRecordFeedBackImage[k] + "?forcedownload=1";

										ArrayList<ArrayList<String>> imageCheckSums = ApplicationUtil.getInstance()
												.uploadListFromDB1("sync_image", null,
														"method = " + DatabaseUtils.sqlEscapeString(quizRecordImageUrl) + " and quiz_serverid="
																+ DatabaseUtils.sqlEscapeString(serverId), context);

										if (imageCheckSums != null && !imageCheckSums.isEmpty()) {
											for (int q = 0; q < imageCheckSums.size(); q++) {
												ArrayList<String> checksumData = imageCheckSums.get(q);
												String localImagePath = checksumData.get(2);
												String id2 = checksumData.get(0);

												File img1 = new File(localImagePath);
												log.logValue("course content sync ",
														"topic checksum local image url exist--->"
																+ img1.exists());

												if (img1.exists()) {
													ContentValues cValues2 = new ContentValues();
													cValues2.put("status", 1);// 0- image not downloaded yet, 1-image downloaded
													cValues2.put("image_type", "quiz");
													ApplicationUtil.getInstance().updateDataInDB("sync_image",
															cValues2, context, "id=" + DatabaseUtils.sqlEscapeString(id2), null);

												} else {
													log.logValue("course content sync ",
															"checksum image is not downloaded yet");
												}
											}

										} else {
											ContentValues cValues2 = new ContentValues();
											cValues2.put("method", quizRecordImageUrl);
											cValues2.put("local_url", quizRecordsavePath);
											cValues2.put("is_upload", "D");
											cValues2.put("status", "0");
											cValues2.put("file_type", "image");
											cValues2.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
											cValues2.put("file_name", URLDecoder.decode(name3, "UTF-8"));
											cValues2.put("course_id", courseId);
											cValues2.put("topic_id", topicId);
											cValues2.put("quiz_serverid", serverId);
											cValues2.put("image_type", "quiz");
											cValues2.put("total_size", imageSize);

											ApplicationUtil.getInstance().saveCourseInDB("sync_image", null,
													cValues2, context);

											File basePhoto3 = new File(DBAdapter.basePath + quizRecordsavePath);
											if (basePhoto3.exists()) {
												ContentValues cValues3 = new ContentValues();
												cValues3.put("status", 1);
												cValues3.put("image_type", "quiz");
												ApplicationUtil.getInstance().updateDataInDB("sync_image", cValues3,
														context, "method=" + DatabaseUtils.sqlEscapeString(quizRecordImageUrl), null);

											} else {
												log.logValue("course content sync ",
														"checksum image is not downloaded yet");
											}
										}
										
									}
								}

						} else {
							log.logValue("course content sync ",
									"quiz record image feedback does not contain---->");
						}

					}

				}

			} catch (Exception e) {
				throw e;
			}
			return true;

		} finally {
			
		}
	}

}
