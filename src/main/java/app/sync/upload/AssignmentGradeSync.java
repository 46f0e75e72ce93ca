/*
 * Uploads a teacher's grade for one student's assignment submission, then updates the local tables
 * from the server's answer. createRequestParams must run first. It reads the activity row and the
 * pending submission row for gradeDTO.serverId and stores them, with gradeDTO and submitId, in
 * fields that processUploadResult reads later. run does one of two steps, depending on whether
 * uploadResponse is already set: it either posts the multipart body and fires a network event, or
 * it hands the stored response to processUploadResult. A result title of "1" marks the submission
 * graded, recounts grading totals and dispatches an AssignmentSubmitActivity; any other title
 * dispatches an AssignmentNotSubmittedActivity and reports worker failure.
 */
package app.sync.upload;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.activitywallactivity.AssignmentActivity;
import com.talbevel.app.entities.AssignmentSumissionEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ActivityDetails;
import app.api.model.AssignmentGradeDTO;
import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.notification.NotificationEntity2;
import app.service.parse.ResponseParser;

import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentGradeSync extends SyncBaseActivity implements Runnable {
	public Object uploadResponse = null;
	public AssignmentGradeDTO gradeDTO = null;
	public ArrayList<ArrayList<String>> activityRows;
	public ArrayList<ArrayList<String>> gradeDetailRows;
	public String submitId;
	public ArrayList<ArrayList<String>> submissionRows;
	
	public int notGradedCount;
	public int gradedCount;

	/**
	 * constructor initialize the super class parameter and mentioned the service URL
	 * and establish the logger
	 */
	public AssignmentGradeSync() {
		entityClassName = AssignmentGradeSync.class.getSimpleName();
		serviceName = ApplicationConstantBase.SERVICE_URL
				+ "/talbevel_service_urls/update_grade.php";
		setISUIThread(true);
		initializeLogger();
	}
	
	/**
	 * Builds the one-element grades array the server expects. Only the text before the first "/"
	 * is kept as the grade, so "8/10" is sent as "8", and "8" stays "8". A null feedback is sent
	 * as an empty string.
	 */
	public JSONArray buildGradeJson(String studentId, String grade, String feedback, String userid) throws JSONException{
		
		JSONObject studentJson = new JSONObject();
		studentJson.put("studentid", studentId);
		String str_grade = "";
		String[] strings = grade.split("/");
		str_grade = strings[0];
		studentJson.put("grade", str_grade);
		if(feedback != null){
			studentJson.put("str_feedback", feedback);
		}else{
			studentJson.put("str_feedback", "");			
		}
		studentJson.put("teacherid", userid);
		
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(studentJson);
		return jsonArray;
	}
	

	/**
	 * Quotes any value as an SQLite string literal with inner quotes doubled, so O'Brien becomes
	 * 'O''Brien'. A null value becomes the text 'null', because String.valueOf turns null into
	 * "null".
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * extract grade result information from provided json object
	 */
	public final void processUploadResult() {
		try {
			String result = uploadResponse.toString();
			if (result != null) {
				ActivityDetails resultDTO = ResponseParser
						.getInstance()
						.parseAssignmentUploadResult(result);
				printLog.logValue("course finder high ","upload assignment file submission status on server----->  "
						+ resultDTO);
				// Only the title "1" takes the success path; every other title, including an empty
				// one, goes to the else branch.
				if (resultDTO.title.equals("1")) {
					
					// The submission's status is set to the result title. Matching on submitId,
					// which createRequestParams saved, updates only the row that was uploaded, not
					// other submissions of the same assignment.
					ContentValues updateSubmissionSuccess = new ContentValues();
					updateSubmissionSuccess.put("status", resultDTO.title);
					ApplicationUtil.getInstance().updateDataInDB(
							"assignment_submit",
							updateSubmissionSuccess, context,
							"server_id=" + sqlLiteral(gradeDTO.serverId) + " AND submit_id=" + sqlLiteral(submitId) + " AND user_id="
							+ sqlLiteral(ApplicationUtil.userId)
							,null);
					
					
					ContentValues updateUserActivityDataBaseSend = new ContentValues();
					updateUserActivityDataBaseSend.put("is_submit",
							resultDTO.title);
					ApplicationUtil
							.getInstance()
							.updateDataInDB(
									"activities_users",
									updateUserActivityDataBaseSend,
									context,
									"server_id=" + sqlLiteral(gradeDTO.serverId)
											+ " AND user_id="
											+ sqlLiteral(ApplicationUtil.userId),null);
					
										
					// Column 1 of the first submission row is the submitting student's id, as
					// ordered in the createRequestParams query. The grade-detail row is switched
					// to Graded only when one exists for this assignment, student and user.
					ArrayList<ArrayList<String>> moodlesettting = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"assignment_grade_detail",
									new String[] {"assignment_server_id",
											"submit_user_id",
											"mod_name"},
									"assignment_server_id"
											+ "=" + sqlLiteral(gradeDTO.serverId)
											+ " AND submit_user_id="+sqlLiteral(submissionRows.get(0).get(1))
											+ " AND userid="+sqlLiteral(ApplicationUtil.userId), context);
					
					if(moodlesettting!=null && !moodlesettting.isEmpty()){
						
						ContentValues grade_detail = new ContentValues();
						grade_detail.put("gradingstatus", "Graded");
						ApplicationUtil.getInstance().updateDataInDB(
								"assignment_grade_detail", grade_detail,
								context,
								"assignment_server_id"
								+ "=" + sqlLiteral(gradeDTO.serverId)
								+ " AND submit_user_id="+sqlLiteral(submissionRows.get(0).get(1))
								+ " AND userid="+sqlLiteral(ApplicationUtil.userId)
								, null);
					}
					
					// update grade status;
					gradeDetailRows = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"assignment_grade_detail",
									new String[] {"assignment_server_id",
											"submit_user_id",
											"mod_name"},
											"userid="+sqlLiteral(ApplicationUtil.userId), context);
					// gradeDetailRows holds every grade-detail row of the current user, not just
					// this assignment, so the counters of every assignment and mod pair are
					// recomputed. A pair that appears in several rows is recounted once per row
					// with the same result.
					if(gradeDetailRows != null && !gradeDetailRows.isEmpty())
					{

						for (int i = 0; i < gradeDetailRows.size(); i++) {

							// Both count queries filter only on assignment id, mod name and
							// grading status, not on user. For example, 3 'Not graded' rows and 2
							// 'Graded' rows give gradedCount 2 and notGradedCount 3.
							String query="SELECT distinct count(*)  " +
									"FROM assignment_grade_detail  where assignment_server_id ="
									+sqlLiteral(gradeDetailRows.get(i).get(0))+" and mod_name = "+
									sqlLiteral(gradeDetailRows.get(i).get(2))+" and gradingstatus = 'Not graded'";


							notGradedCount = ApplicationUtil.getInstance().getCountDataFromQuery(query, context);

							String query1="SELECT distinct count(*)  " +
									"FROM assignment_grade_detail  where assignment_server_id ="
									+sqlLiteral(gradeDetailRows.get(i).get(0))+" and mod_name = "+
									sqlLiteral(gradeDetailRows.get(i).get(2))+" and gradingstatus = 'Graded'";

							gradedCount = ApplicationUtil.getInstance().getCountDataFromQuery(query1, context);

							ContentValues contentValues = new ContentValues();

							// The counts are stored as strings, and the "submitted" column
							// receives the not-graded count.
							contentValues.put("graded",""+gradedCount);
							contentValues.put("submitted",""+notGradedCount);


							ArrayList<ArrayList<String>> moodleActivitiesData = ApplicationUtil
									.getInstance()
									.uploadListFromDB(
											"activities_users",
											null,
											"server_id="
													+ sqlLiteral(gradeDetailRows.get(i).get(0))
													+" and mod_name = "
													+sqlLiteral(gradeDetailRows.get(i).get(2))
													+ " and user_id="+sqlLiteral(ApplicationUtil.userId), context);
							// An existing activities_users row for this assignment, mod and user
							// is updated in place; otherwise the else branch inserts one.
							if (moodleActivitiesData != null && !moodleActivitiesData.isEmpty()) {



								ApplicationUtil
										.getInstance()
										.updateDataInDB(
												"activities_users",
												contentValues,
												context,
												"server_id="
														+ sqlLiteral(gradeDetailRows
														.get(i).get(0))
														+" and mod_name = "
														+sqlLiteral(gradeDetailRows.get(i).get(2))
														+ " and user_id="+sqlLiteral(ApplicationUtil.userId),
												null);

							}else  {

								// When no activities_users row matches, a new one is inserted with
								// the two counters and its server_id, mod_name and user_id.
								contentValues.put("server_id", gradeDetailRows.get(i).get(0));
								contentValues.put("mod_name", gradeDetailRows.get(i).get(2));
								contentValues.put("user_id", ApplicationUtil.userId);
								ApplicationUtil.getInstance().saveCourseInDB(
										"activities_users",
										null, contentValues, context);

							}
						}
					}
					
					
					// update the device log in the local database
				    ApplicationUtil.getInstance().updateDeviceLog(context, resultDTO.tags, gradeDTO.serverId,"\\mod_assignment\\event\\assignment_submit");
					
					
					// Assignment submission success.
				    if(activityRows!=null && activityRows.size()>0)
		        	{
		        		// The activity row columns follow the createRequestParams query: 0
		        		// server_id, 1 topic_server_id, 2 topic_name, 3 name.
		        		ArrayList<String> details=activityRows.get(0);
		        		if(details!=null)
		        		{
		        			AssignmentGradeDTO activityDetailsDTO=new AssignmentGradeDTO();
		        			activityDetailsDTO.topicServerId = details.get(1); //['topic_server_id']
		        			
		        			// The activity's serverId comes from the submission row's server_id
		        			// when that value is present; otherwise the new DTO keeps its default.
		        			if(submissionRows.get(0) != null && submissionRows.get(0).get(0) != null){
		        				activityDetailsDTO.serverId = submissionRows.get(0).get(0);
		        			}
		        			activityDetailsDTO.name = details.get(3);	//['name']
		        			activityDetailsDTO.timeCreated = ""+ApplicationUtil.getCurrentUnixTime();
		        			activityDetailsDTO.topicName = details.get(2); //['topic_name']
		        			
		        			String colName="course_server_id";
		        			String[] colNames=new String[] {colName};
		        			String parameter=" topic_server_id="+sqlLiteral(gradeDTO.topicServerId)+" ";
		        			// The course id is looked up in the topic table through
		        			// gradeDTO.topicServerId, not through the topic id read from the
		        			// activity row.
		        			String courseServerID=ApplicationUtil.getInstance().getColumnFormTable(context, "topic", colNames, parameter);
		        			activityDetailsDTO.courseServerId = courseServerID;
		        			
		        			ActivitySaver activitySaver=ActivitySaver.getInstance();
		        			
		        			NotificationEntity2  activityEntity2=activitySaver.createActivity(AssignmentActivity.class);
		    				if(activityEntity2!=null)
		    				{
		    					activityEntity2.setType("AssignmentSubmitActivity");
		    					activityEntity2.inputData(activityDetailsDTO, context);
		    				}
		        			ActivityDispatcher.getInstance().dispatchActivity(activityEntity2);
		        		}
		        	}
					
				    // Worker success is fired before hitWebServiceResoponce is called on a new
				    // AssignmentSumissionEntity.
				    SyncEventManager.getInstance().fireWorkerSucceed(this);
				    new AssignmentSumissionEntity(context).hitWebServiceResoponce(context);
				} else {
					// Assignment submission not successful.
				    if(activityRows!=null && activityRows.size()>0)
		        	{
		        		ArrayList<String> details=activityRows.get(0);
		        		if(details!=null)
		        		{
		        			AssignmentGradeDTO activityDetailsDTO=new AssignmentGradeDTO();
		        			activityDetailsDTO.topicServerId = details.get(1); //['topic_server_id']
		        			// Unlike the success branch, the serverId here comes from the activity
		        			// row's column 0.
		        			activityDetailsDTO.serverId = details.get(0);
		        			activityDetailsDTO.name = details.get(3);	//['name']
		        			activityDetailsDTO.timeCreated = ""+ApplicationUtil.getCurrentUnixTime();
		        			activityDetailsDTO.topicName = details.get(2); //['topic_name']
		        			
		        			String colName="course_server_id";
		        			String[] colNames=new String[] {colName};
		        			String parameter=" topic_server_id="+sqlLiteral(gradeDTO.topicServerId)+" ";
		        			String courseServerID=ApplicationUtil.getInstance()
		        					.getColumnFormTable(context, "topic", colNames, parameter);
		        			activityDetailsDTO.courseServerId = courseServerID;
		        			
		        			ActivitySaver activitySaver=ActivitySaver.getInstance();
		        			
		        			NotificationEntity2  activityEntity2=activitySaver.createActivity(AssignmentActivity.class);
		    				if(activityEntity2!=null)
		    				{
		    					activityEntity2.setType("AssignmentNotSubmittedActivity");
		    					activityEntity2.inputData(activityDetailsDTO, context);
		    				}
		        			ActivityDispatcher.getInstance().dispatchActivity(activityEntity2);
		        		}
		        	}
					SyncEventManager.getInstance().fireWorkerFailed(this);
				}

			}
		} catch (Exception e) {
			// Any exception thrown during parsing, a database step or the dispatch stops the
			// remaining steps and is reported as a worker failure, with the service name and URL
			// kept as the message.
			exceptionMessage = e;
			networkFailedMessage = serviceName
					+ serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	/**
	 * build the multipart request parameters for the grade upload
	 */
	@Override
	public void createRequestParams() {
		try {
			
			MultipartEntity mpEntity = null;
			mpEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			// gradeDTO is stored in a field because processUploadResult later builds its update
			// filters from its serverId and topicServerId.
			gradeDTO = (AssignmentGradeDTO) getEntityDTO();

			activityRows = ApplicationUtil.getInstance()
					.uploadListFromDB("activities",
							new String[] { "server_id",
								"topic_server_id",
								"topic_name",
								"name" },
							"server_id="
									+ sqlLiteral(gradeDTO.serverId), context);
			// Only submissions still at status '0' for the current user are picked up.
			// processUploadResult later overwrites that status with the server's result title.
			submissionRows = ApplicationUtil
					.getInstance()
					.uploadListFromDB(
							"assignment_submit",
							new String[] {"server_id",
									"submit_user_id",
									"feeback_files", "grade_comment",
									"grade","submit_id","mod_name" },
							"server_id"
									+ "=" + sqlLiteral(gradeDTO.serverId)
									+ " AND status='0'"
									+ " AND user_id="+sqlLiteral(ApplicationUtil.userId)
									, context);
			
			
			
			if (submissionRows != null && !submissionRows.isEmpty()) {
				
				// The body is built only when a first row exists and it holds both the student id
				// (column 1) and the grade (column 4). Otherwise no multipart entity is set.
				if(submissionRows.get(0) != null && submissionRows.get(0).get(1) != null && submissionRows.get(0).get(4) != null){
					String columnnameforforum = "course_server_id";
					String[] colNamesforforum = new String[] { columnnameforforum };

					String parafofurum = "topic_server_id = " + sqlLiteral(gradeDTO.topicServerId);

					// The course id comes from the topic table. If it is null or empty, the check
					// before the parts are added skips them and nothing is posted.
					String serverIdForum = ApplicationUtil.getInstance()
							.getColumnFormTable(context, "topic",
									colNamesforforum, parafofurum);	
					
					String colAttempNumName = "attemptnumber";
					String[] colNameAttemptNumber = new String[] { colAttempNumName };

					String parametersAttemptNumber = "assignment_server_id =" + sqlLiteral(gradeDTO.serverId)
							+ " and submit_user_id="+sqlLiteral(submissionRows.get(0).get(1))
							+ " and userid="+sqlLiteral(ApplicationUtil.userId);
					// The attempt number is read from the grade-detail row of this assignment,
					// student and user; a null or empty value is sent as "-1".
					String attemptNumber = ApplicationUtil.getInstance()
							.getColumnFormTable(context,"assignment_grade_detail",colNameAttemptNumber,parametersAttemptNumber);
					
					// Column 5 is submit_id, which processUploadResult uses to update exactly this
					// submission row.
					submitId=submissionRows.get(0).get(5);
					
					JSONArray grades = buildGradeJson(submissionRows.get(0).get(1),submissionRows.get(0).get(4),submissionRows.get(0).get(3), ApplicationUtil.userId);
					
					if(serverIdForum!=null && !serverIdForum.isEmpty())
					{
						String component="";
						// A modName of "assign" maps to the component "mod_assign", "assignment"
						// maps to "mod_assignment", and any other value, or none, sends an empty
						// component.
						if(gradeDTO.modName!=null && !gradeDTO.modName.isEmpty()){
							if(gradeDTO.modName.equalsIgnoreCase("assign"))
								component = "mod_assign";
							else if(gradeDTO.modName.equalsIgnoreCase("assignment"))
								component = "mod_assignment";
						}

						if(attemptNumber == null || attemptNumber.isEmpty()){
							attemptNumber = "-1";
						}
						StringBody coursebody = new StringBody(serverIdForum,
								Charset.forName("UTF-8"));
						StringBody componentbody = new StringBody(component,
								Charset.forName("UTF-8"));
						
						StringBody attemptNumberbody = new StringBody("" +attemptNumber, Charset.forName("UTF-8"));
						StringBody assignmentIdToSend = new StringBody(gradeDTO.serverId,
								Charset.forName("UTF-8"));
						StringBody gradebody = new StringBody(grades.toString(), Charset.forName("UTF-8"));
						StringBody tokenbody = new StringBody(ApplicationUtil.accessToken,
								Charset.forName("UTF-8"));
						// lgnDTO is provided by the superclass; its notes field is sent as the
						// device token and its elapsed field as the timestamp.
						StringBody devicetokenbody = new StringBody(lgnDTO.notes,
								Charset.forName("UTF-8"));
						StringBody timestampbody = new StringBody("" + lgnDTO.elapsed,
								Charset.forName("UTF-8"));
						
						mpEntity.addPart("courseid", coursebody);
						mpEntity.addPart("component", componentbody);
						mpEntity.addPart("attemptnumber", attemptNumberbody);
						mpEntity.addPart("activityid", assignmentIdToSend);
						mpEntity.addPart("grades", gradebody);
						mpEntity.addPart("token", tokenbody);
						mpEntity.addPart("localdevicetoken", devicetokenbody);
						mpEntity.addPart("timestamp", timestampbody);
						

						// The entity is handed to the superclass before serviceURL is set. run
						// later reads both through getUploadONServer.
						setMultipartRequestParameter(mpEntity);

						serviceURL = ApplicationConstantBase.SERVICE_URL
								+"/talbevel_service_urls/update_grade.php";
					}
				}
			}//condition for checking submission data is exist or not
		} catch (Exception e) {
			// Failures here are only logged and no sync event is fired, so run later proceeds with
			// whatever request state was set before the exception.
			MLog.error("exception when sending file type assignment");
			ApplicationUtil.loggerInfo(e);
		}
	}//create Request parameter method

	/**
	 * Set the exception message.
	 * 
	 * @param exception
	 */
	@Override
	public void setException(Exception exception) {
		exceptionMessage = exception;
	}

	@Override
	public void run() {
		try {
			// With a stored response, this call only processes it. With none, it posts the grade
			// and fires a network event, leaving processing to a later run once uploadResponse is
			// set.
			if (uploadResponse != null) {
				processUploadResult();
			} else {
				uploadResponse = getUploadONServer();
				// A null upload result is treated as a network failure, and uploadResponse stays
				// null, so a later run will try to post again.
				if (uploadResponse == null) {
					SyncEventManager.getInstance().fireNetworkFailed(this);
				} else {
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			}
		} catch (Exception e) {
			// Exceptions from either step are reported as network failures, even when they come
			// from processUploadResult.
			exceptionMessage = e;
			networkFailedMessage = serviceName
					+ serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	/**
	 * The entity id is ignored here; the upload is keyed by gradeDTO.serverId and the submission
	 * rows instead.
	 */
	@Override
	public void setEntityID(String entityID) {

	}

	@Override
	public void setEntityTime(String entityTime) {

	}

	/**
	 * Always returns null; the server answer is kept in uploadResponse instead.
	 */
	@Override
	public Object getServiceResponse() {
		
		return null;
	}
}
