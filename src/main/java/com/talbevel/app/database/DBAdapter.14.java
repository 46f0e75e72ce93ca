package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.api.model.ActivityDetail;
import app.api.model.AssignmentSubmission;
import app.api.model.Assignment;
import app.api.model.CourseFile;
import app.api.model.GradeInfo;
import app.api.model.GroupedList;
import app.api.model.KeyValuePair;
import app.api.model.SectionInfo;
import app.api.model.SubmissionInfo;
import app.api.model.TabItem;
import app.api.model.UploadedFile;
import app.database.DatabaseHelper;
import app.log.AppLogger;
import app.notification.NotificationEntity2;
import com.talbevel.app.activitywallactivity.AssignmentActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {
	
	public static int syncCounter;
	public static String basePath;
	public static AppLogger log;
	public static SQLiteDatabase readDatabase;
	public static SQLiteDatabase database2;
	public SQLiteDatabase database;
	public  Logger logger = null;
	public DatabaseHelper helper;

	public synchronized boolean saveSurveyQuestions(GroupedList questionList,String surveyId,String surveyCourseId,Context context)throws Exception
	{
		log.logValue("course content sync ", "survey question detail in in save question function---> "+questionList);
		List<ActivityDetail> courseQuestionsList=new ArrayList<ActivityDetail>();
		courseQuestionsList= questionList.getSections();
		
		log.logValue("course content sync ", "survey teacher question list size is--->"+courseQuestionsList.size()+"surveyCourseId is--> "+surveyCourseId); 
		if(!courseQuestionsList.isEmpty())
		{
		for(int i=0;i<courseQuestionsList.size();i++)
		{
			log.logValue("course content sync ", "survey to save courseID is---> "+surveyCourseId+" surveyid is--> "+surveyId+" question id is--> "+ courseQuestionsList.get(i).getCourseId());
			if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context))
			{
			ContentValues surveyQuestionValues=new ContentValues();
			surveyQuestionValues.put("questionnaire_survey_id", surveyId);
			surveyQuestionValues.put("question_name", courseQuestionsList.get(i).getSectionName());
			surveyQuestionValues.put("question_type", courseQuestionsList.get(i).getSectionId());
			surveyQuestionValues.put("question_content", courseQuestionsList.get(i).getModuleName());
			surveyQuestionValues.put("question_required", courseQuestionsList.get(i).getModuleId());
			surveyQuestionValues.put("question_deleted", courseQuestionsList.get(i).getModuleType());
			surveyQuestionValues.put("question_type_id", courseQuestionsList.get(i).getModuleIcon());
			surveyQuestionValues.put("question_position", courseQuestionsList.get(i).getModuleUrl());
			surveyQuestionValues.put("question_length", courseQuestionsList.get(i).getModuleStatus());
			surveyQuestionValues.put("question_precise", courseQuestionsList.get(i).getModuleVisible());
			surveyQuestionValues.put("precise_zero_header", courseQuestionsList.get(i).getModuleDate());
			
			ArrayList<ArrayList<String>> surveyQuestionId=ApplicationUtil.getInstance().uploadListFromDB("survey_question",null,"questionnaire_id="+quote(courseQuestionsList.get(i).getCourseId())+" and questionnaire_survey_id="+quote(surveyId), context);
				if(surveyQuestionId!=null && !surveyQuestionId.isEmpty())
				{
					log.logValue("course content sync ", "survey question surveydatalist id is--->"+courseQuestionsList.get(i).getCourseId());
					ApplicationUtil.getInstance().updateDataInDB("survey_question", surveyQuestionValues, context, "questionnaire_id="+quote(courseQuestionsList.get(i).getCourseId())+" and questionnaire_survey_id="+quote(surveyId), null);
				}
				else
				{
					log.logValue("course content sync ", "survey question surveydatalist size in else is----"+"survey question id is--->"+courseQuestionsList.get(i).getCourseId());
					surveyQuestionValues.put("questionnaire_id", courseQuestionsList.get(i).getCourseId());
					surveyQuestionValues.put("questionnaire_survey_id", surveyId);
					ApplicationUtil.getInstance().saveCourseInDB("survey_question", null, surveyQuestionValues, context);
				}
				
				// Image saving code starts HERE
				String questionImage=courseQuestionsList.get(i).getModuleCompletion();
				String imageTotalSize=courseQuestionsList.get(i).getModuleNote();
				if(questionImage!=null && !questionImage.equals(""))
				{
					String[] imageArray=new String[1];
					String[] imageTotalSizeArray=new String[1];
					if(questionImage.contains("|||"))
					{
						String[] questionImageArray=new String[questionImage.split("\\|\\|\\|").length];
						log.logValue("course content sync ", "survey question image contain pipe is in if---->"+questionImage);
						questionImageArray=questionImage.split("\\|\\|\\|");
						imageArray=questionImageArray;
						if(imageTotalSize!=null && !imageTotalSize.equals(""))
						{
							String[] imageTotalSizeIfArray=new String[imageTotalSize.split("\\|\\|\\|").length];
							imageTotalSizeIfArray=imageTotalSize.split("\\|\\|\\|");
							imageTotalSizeArray=imageTotalSizeIfArray;
						}
					}
					else
					{
						log.logValue("course content sync ", "survey question image not contain pipe is in else---->"+questionImage);
						imageArray=new String[1];
						imageArray[0]=questionImage;
						if(imageTotalSize!=null && !imageTotalSize.equals(""))
						{
							imageTotalSizeArray=new String[1];
							imageTotalSizeArray[0]=imageTotalSize;
						}
					}
					log.logValue("course content sync ", "survey question Image array size "+imageArray.length);
						for(int j=0;j<imageArray.length;j++)
						{
							// File name is the last path segment of the image URL
							String fileName=imageArray[j].substring(imageArray[j].lastIndexOf('/') + 1, imageArray[j].length());
							String folderName = ApplicationConstant.FOLDER_NAME;
							String imageLocation="";
							// Generate Image location string
							imageLocation=File.separator+folderName+File.separator+"content"+File.separator+"image"+File.separator+URLDecoder.decode(fileName, "UTF-8");
							log.logValue("course content sync ", "survey question Image first image is----> "+imageArray[j]);
							if(imageArray[j].trim().length()>1)
							{
								String imageURL=imageArray[j]+"?forcedownload=1";
								
								String syncImageTotalSizeMap="";
								if(j < imageTotalSizeArray.length)
									syncImageTotalSizeMap=imageTotalSizeArray[j];
								ArrayList<ArrayList<String>> sync_image=ApplicationUtil.getInstance().uploadListFromDB1("sync_image", null,"method = "+quote(imageURL), context);
								if(sync_image!=null && !sync_image.isEmpty())
								{
									for(int imagePath=0;imagePath<sync_image.size();imagePath++)
									{
										ArrayList<String>sync_imageDataArray=sync_image.get(imagePath);
										String local_url=sync_imageDataArray.get(2);
										String record_id=sync_imageDataArray.get(0);
										log.logValue("course content sync ", "checksum local image url is--->  "+local_url);
										File citysImage=new File(local_url);
										log.logValue("course content sync ", "checksum local image url exist--->"+citysImage.exists());
										if(citysImage.exists())
										{
											log.logValue("course content sync ", "checksum topic images are not changed checksum matched"+"---> id is--> "+record_id);
											 // Image already on disk: mark the record with status 1
											 ContentValues updateAssignmentStatus=new ContentValues();  
											 updateAssignmentStatus.put("status", 1);
											 updateAssignmentStatus.put("image_type", "survey");
											ApplicationUtil.getInstance().updateDataInDB("sync_image", updateAssignmentStatus, context, "id="+quote(record_id), null);
										}
										else
											log.logValue("course content sync ", "checksum image is not downloaded yet");
									}
									log.logValue("course content sync ", "record exist no action");	
								}
								else
								{
									log.logValue("course content sync ", "record not exist save in lcoal database");	
									ContentValues contentValues = new ContentValues();
									contentValues.put("method",imageURL);
									contentValues.put("local_url", imageLocation);
									contentValues.put("is_upload", "D");
									contentValues.put("status", "0");
									contentValues.put("file_type", "image");
									contentValues.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
									contentValues.put("file_name", URLDecoder.decode(fileName, "UTF-8"));
									contentValues.put("course_id", surveyCourseId);
									contentValues.put("topic_id", 0);
									contentValues.put("image_type", "survey");
									contentValues.put("survey_question_id", courseQuestionsList.get(i).getCourseId()+","+surveyId);
									contentValues.put("total_size", syncImageTotalSizeMap);
									ApplicationUtil
											.getInstance().saveCourseInDB(
													"sync_image", null,
													contentValues, context);
									
									File dataImage=new File(basePath+imageLocation);
									log.logValue("course content sync ", "checksum local image url exist--->"+dataImage.exists());
									if(dataImage.exists())
									{
										// Image already on disk: mark the record with status 1
										log.logValue("course content sync ", "checksum assignment images are not changed checksum matched"+"---> method is--> "+imageURL);
										 ContentValues updateAssignmentStatus=new ContentValues();  
										 updateAssignmentStatus.put("status", 1);
										 updateAssignmentStatus.put("image_type", "survey");
										ApplicationUtil.getInstance().updateDataInDB("sync_image", updateAssignmentStatus, context, "method="+quote(imageURL), null);
									}
									else
										log.logValue("course content sync ", "checksum image is not downloaded yet");
									}	
							
							}	
						}
					
					}
				else
				{
					log.logValue("course content sync ", "survey question image is blankkkk---->");
					
				}
				// Image saving code ends HERE
				
				List<KeyValuePair> questionChoicesList=new ArrayList<KeyValuePair>();
				questionChoicesList=courseQuestionsList.get(i).getAttributes();
				for(int k=0;k<questionChoicesList.size();k++)
				{
					if(questionChoicesList.get(k).getSecond() != null && !questionChoicesList.get(k).getSecond().equals("") && !questionChoicesList.get(k).getSecond().equals("null"))
					{
					ContentValues choiceValues=new ContentValues();
					choiceValues.put("choice_content", questionChoicesList.get(k).getFirst());
					choiceValues.put("choice_id", questionChoicesList.get(k).getSecond());
					log.logValue("course content sync ", " survey question inside insert values---> questionId "+courseQuestionsList.get(i).getCourseId()+" choice_id-----> "+questionChoicesList.get(k).getSecond());
					
					// Update the choice if it is already stored, else insert it
					ArrayList<ArrayList<String>> choicesList=ApplicationUtil.getInstance().uploadListFromDB("survey_question_choice",null,"choice_id="+quote(questionChoicesList.get(k).getSecond())+" and questionnaire_id="+quote(courseQuestionsList.get(i).getCourseId())+" and questionnaire_survey_id="+quote(surveyId), context);
					if(choicesList!=null && !choicesList.isEmpty())
					{
						log.logValue("course content sync ", "survey question inside if update survey answers---> choice_id--"+questionChoicesList.get(k).getSecond()+" questionId-----> "+courseQuestionsList.get(i).getCourseId());
					ApplicationUtil.getInstance().updateDataInDB("survey_question_choice", choiceValues, context,"choice_id="+quote(questionChoicesList.get(k).getSecond())+" and questionnaire_id="+quote(courseQuestionsList.get(i).getCourseId())+" and questionnaire_survey_id="+quote(surveyId), null);
					}
					else
					{
						choiceValues.put("questionnaire_survey_id", surveyId);

						log.logValue("course content sync ", " survey question inside else insert survey answers for survey choice_id--"+questionChoicesList.get(k).getSecond()+" questionID-----> "+courseQuestionsList.get(i).getCourseId());
						choiceValues.put("questionnaire_id", courseQuestionsList.get(i).getCourseId());
						ApplicationUtil.getInstance().saveCourseInDB("survey_question_choice", null, choiceValues, context);
					}
					}
					else
						log.logValue("course content sync ", "survey question inside choice is blank-----> question is is----> "+courseQuestionsList.get(i).getCourseId());

				}
			}
			else
			{
				return false;
			}
			}
		}
		else
		{
			return true;
		}
		return true;
	}
	
	// Assignment submission notification
	public final void showAssignmentNotification(Assignment assignment,String aId)
	{
		NotificationEntity2 assignmentObj = ActivitySaver.getInstance().createActivity(AssignmentActivity.class);
		if (assignmentObj != null)
		{
			assignmentObj.setShowAsNotification(0);
			assignmentObj.setShowAsSummary(1);
			assignmentObj.setType(aId);
			assignmentObj.inputData(assignment,ApplicationUtil.context);
		}
		ActivityDispatcher
		.getInstance().dispatchActivity(assignmentObj);
	}
	public synchronized boolean saveSurveyResponses(String surveyServerId,SectionInfo surveyResponse,Context context) throws Exception 
	{
		logger.warn("course content sync  Survey response details save SurveyResponse called--->"+surveyResponse.items.size() );
		boolean result =false;
		for(int i=0;i<surveyResponse.items.size();i++)
		{
			if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context))
			{
			String	surveyResponseId=surveyResponse.items.get(i).key;
			String mCheckboxAnswerString = surveyResponse.items.get(i).value;
			String final_mCheckboxAnswerString = "";
			log.logValue("course content sync ", "Survey response id--->"+surveyResponseId);
			log.logValue("course content sync ", "Survey response Choice response--->"+mCheckboxAnswerString);
			if(mCheckboxAnswerString.contains("|||") && mCheckboxAnswerString.contains("|#|"))
			{
     			String []surveyResponseArr=mCheckboxAnswerString.split("\\|\\|\\|");
     			int mRatingAnswer_text_value=0;
     			for(int j=0;j<surveyResponseArr.length;j++)
     			{
     				log.logValue("course content sync ", "survey response surveyResponseArr[j] is----> "+surveyResponseArr[j]);
     				if(surveyResponseArr[j].contains("|#|"))
          			{
     					String []surveyRatingResponseArr=surveyResponseArr[j].split("\\|#\\|");
          				String mRatingAnswer_text1 =surveyRatingResponseArr[0];
          				String mRatingAnswer_text = surveyRatingResponseArr[1];
          				
          				// Stored rating is the received value plus one
          				if(mRatingAnswer_text!=null)
          				{
          				mRatingAnswer_text_value= Integer.parseInt(mRatingAnswer_text);
          				mRatingAnswer_text_value++;
          				}
          				final_mCheckboxAnswerString = final_mCheckboxAnswerString+mRatingAnswer_text1+"|#|"+mRatingAnswer_text_value+"!";
          				log.logValue("course content sync ", "survey final response valuse in loop is-----> "+final_mCheckboxAnswerString);
          			}
     			}
     			
     			
     			if(final_mCheckboxAnswerString.length()>1)
     				final_mCheckboxAnswerString=final_mCheckboxAnswerString.substring(0, final_mCheckboxAnswerString.length()-1);
			}
			else
				final_mCheckboxAnswerString = mCheckboxAnswerString;
			log.logValue("course content sync ", "survey final response for rating is----> "+final_mCheckboxAnswerString);
			ContentValues values = new ContentValues();
			values.put("questionnaire_id", surveyResponseId);
			values.put("choice_id", final_mCheckboxAnswerString);
			values.put("survey_response_timestamp", surveyResponse.items.get(i).category);
			values.put("server_is_response", "Y");
			values.put("survey_id", surveyServerId);
			values.put("user_id",ApplicationUtil.userId);
		
			ArrayList<ArrayList<String>> ifExist =ApplicationUtil.getInstance().uploadListFromDB("survey_answer",new String []{"questionnaire_id"}, " questionnaire_id =" + quote(surveyResponseId) + " AND user_id="+quote(ApplicationUtil.userId), context);
	        if (ifExist!=null && ifExist.size()>0)
			{
	        	int returnVal=ApplicationUtil.getInstance().updateDataInDB(
						"survey_answer", values, context,
						"questionnaire_id =" + quote(surveyResponseId) + " AND " +
						"server_is_response != 'N' AND server_is_response != 'n' AND user_id="+quote(ApplicationUtil.userId), null);
				log.logValue("course content sync ", "Survey response returnVal---->" + returnVal);
			}
			else
			{
				ApplicationUtil.getInstance().saveCourseInDB("survey_answer",null,values,context);
			}
			result =true;
			}
			else
				return false;
		}
		return result;
	}
	
	public final boolean saveAssignmentGrade(SubmissionInfo submissionInfo, Context context) throws Exception
	{
		ApplicationUtil instance = ApplicationUtil.getInstance();
		boolean returnResult = false;

		List<AssignmentSubmission> submissionList = submissionInfo.submissions;
		AssignmentSubmission assignmentSubmission = submissionList.get(0);

		long result=0;
		ContentValues values = new ContentValues();
		values.put("userid",ApplicationUtil.userId);
		values.put("assignment_server_id", submissionInfo.assignmentId);
		values.put("attemptnumber", assignmentSubmission.attemptNumber);
		values.put("timecreated", assignmentSubmission.timeCreated);
		values.put("timemodified", assignmentSubmission.timeModified);
		values.put("submissionstatus", assignmentSubmission.submissionStatus);
		values.put("gradingstatus", assignmentSubmission.gradingStatus);
		values.put("onlinetext", assignmentSubmission.onlineText.text);
		values.put("mod_name", submissionInfo.modName);
		GradeInfo gradeInfo=assignmentSubmission.feedback;
		if(gradeInfo!=null)
		{
			values.put("grade", gradeInfo.grade);
			values.put("grade_scale",gradeInfo.gradeScale);
			values.put("gradedon", gradeInfo.gradedOn);
			values.put("gradedby", gradeInfo.gradedBy);
			values.put("feedbackcomment",gradeInfo.feedbackComment);
			values.put("str_grade",gradeInfo.strGrade);
		}
		
		String whereClause = "";
		if(ApplicationUtil.checkApplicationDifferenceKey(ApplicationUtil.context)==3)
			whereClause = "mod_name="+quote(submissionInfo.modName)+" and assignment_server_id="+quote(submissionInfo.assignmentId)+" and userid="+quote(ApplicationUtil.userId);
		else 
			whereClause = "mod_name="+quote(submissionInfo.modName)+" and assignment_server_id="+quote(submissionInfo.assignmentId);

		ArrayList<ArrayList<String>> ifExist =instance.uploadListFromDB("assignment_grade_detail",new String []{"assignment_server_id"}, whereClause, ApplicationUtil.context);
		if (ifExist!=null && !ifExist.isEmpty())
		{
			result=instance.updateDataInDB(
					"assignment_grade_detail", values, context,
					whereClause, null);

		}
		else
		{
			result=instance.saveDataInDB("assignment_grade_detail", null,values,context);
		}
		if(result!=-1 && result!=0 )
			returnResult= true;

		return returnResult;
	}
	
	public synchronized boolean saveComplianceTab(TabItem tabItem,Context context) throws Exception
	{
		boolean returnValue = true;
		if(tabItem!=null)
		{
			try
			{
			database2.beginTransactionNonExclusive();
			SQLiteStatement statement= null;
			SQLiteStatement updatestatement= null;

			 statement = database2.compileStatement("INSERT INTO compliance_tab ( tabId, tabName, tabLabel, tabIcon, visibility, timecreated, timemodified) VALUES ( ?, ?, ?, ?, ?, ?, ?)");
			 updatestatement=database2.compileStatement("UPDATE compliance_tab SET tabName= ?, tabLabel= ?,tabIcon= ?, visibility= ?,timecreated= ?, timemodified= ? where tabId=?");
			  
			  ArrayList<ArrayList<String>> tabId =ApplicationUtil.getInstance().uploadListFromDB("compliance_tab",new String []{"tabId"}, "tabId="+quote(tabItem.tabId)+" ", context);
				if (tabId!=null && !tabId.isEmpty())
				{
						updatestatement.bindString(1, tabItem.tabName+"");
						updatestatement.bindString(2, tabItem.tabLabel+"");
						updatestatement.bindString(3, tabItem.tabIcon+"");
						updatestatement.bindString(4, tabItem.visible+"");
						updatestatement.bindString(5, tabItem.timeCreated+"");
						updatestatement.bindString(6, tabItem.timeModified+"");
						updatestatement.bindString(7, tabItem.tabId+"");
						
						updatestatement.execute();
						updatestatement.clearBindings();
				}
			else
			{
					statement.bindString(1, tabItem.tabId+"");
					statement.bindString(2, tabItem.tabName+"");
					statement.bindString(3, tabItem.tabLabel+"");
					statement.bindString(4, tabItem.tabIcon+"");
					statement.bindString(5, tabItem.visible+"");
					statement.bindString(6, tabItem.timeCreated+"");
					statement.bindString(7, tabItem.timeModified+"");
					
					statement.execute();
					statement.clearBindings();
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
		}
		else
		{
			returnValue = false;
		}
		return returnValue;
	}

	
	public final boolean saveAssignmentFiles(SubmissionInfo  submissionInfo, Context context) throws Exception
	{
		boolean returnResult = false;

		ApplicationUtil instance = ApplicationUtil.getInstance();
		AssignmentSubmission assignmentSubmission = submissionInfo.submissions.get(0);
		List<UploadedFile> submissionUploadedFiles = assignmentSubmission.files;
		String whereClause = "where assignment_server_id="+quote(submissionInfo.assignmentId)+" and module_file_type='submission' and mod_name="+quote(submissionInfo.modName);
		if(submissionUploadedFiles!=null && !submissionUploadedFiles.isEmpty())
		{
			instance.deleteRowInTable("assignment_grade_files",whereClause,context);
		}
		if(submissionUploadedFiles!=null)
		{
			for(int i=0; i<submissionUploadedFiles.size(); i++)
			{
				UploadedFile submissionFile = submissionUploadedFiles.get(i);
				String docURL = getAssignmentFile(submissionFile.fileUrl,submissionFile.fileName,"submission");
				ContentValues values = new ContentValues();
				values.put("assignment_server_id", submissionInfo.assignmentId);
				values.put("module_file_type", "submission");
				values.put("file_url", docURL);
				values.put("file_size", submissionFile.contentSize);
				values.put("file_id", submissionFile.fileId);
				values.put("file_name", submissionFile.fileName);
				values.put("user_id", ApplicationUtil.userId);
				values.put("status", "1");
				values.put("submit_user_id", assignmentSubmission.submissionId);
				values.put("mod_name", submissionInfo.modName);
				instance.saveDataInDB("assignment_grade_files",null,values,context);
			}
			returnResult = true;
		}

		
		GradeInfo gradeInfo = assignmentSubmission.feedback;
		if(gradeInfo!=null)
		{
			whereClause = "where assignment_server_id="+quote(submissionInfo.assignmentId)+" and module_file_type='feedback'";
			instance.deleteRowInTable("assignment_grade_files",whereClause,context);

			ArrayList<CourseFile> feedbackUploadedFiles = gradeInfo.feedbackFiles;
			for(int i=0; i<feedbackUploadedFiles.size(); i++)
			{
				CourseFile feedbackFile = feedbackUploadedFiles.get(i);
				ContentValues values = new ContentValues();
				String docURL = getAssignmentFile(feedbackFile.fileUrl,feedbackFile.fileName,"feedback");
				values.put("assignment_server_id", submissionInfo.assignmentId);
				values.put("module_file_type", "feedback");
				values.put("file_url", docURL);
				values.put("file_size", feedbackFile.contentSize);
				values.put("file_id", feedbackFile.fileId);
				values.put("file_name",feedbackFile.fileName);
				values.put("user_id", ApplicationUtil.userId);
				values.put("status", "1");
				values.put("submit_user_id",assignmentSubmission.submissionId);
				values.put("mod_name", submissionInfo.modName);
				instance.saveDataInDB("assignment_grade_files",null,values,context);
			}
			returnResult = true;
		}


		return returnResult;
	}

	private static String quote(Object value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
