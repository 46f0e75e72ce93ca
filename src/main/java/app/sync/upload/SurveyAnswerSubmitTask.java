package app.sync.upload;

import android.content.ContentValues;

import com.talbevel.app.activitywallactivity.SiteSurveyActivity;
import com.talbevel.app.activitywallactivity.SurveyActivity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ActivityDetails;
import app.api.model.SurveyInfo;
import app.api.model.SyncRecord;
import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.notification.NotificationEntity2;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is used to send survey answers to server.
 * 
 */
public class SurveyAnswerSubmitTask extends SyncBaseActivity implements Runnable {

	/**
	 * Holds the raw server reply between the two run() passes: null means the request is still to
	 * be sent, non-null means the next run() parses it.
	 */
	public Object response = null;

	public SurveyAnswerSubmitTask() {
		entityClassName = SurveyAnswerSubmitTask.class.getSimpleName();
		serviceName = ApplicationConstantBase.SEND_SURVEY_ANSWERS;
		initializeLogger();
		setIsPrior(true);
	}

	/*
	 * Parse response and do post operations Like update processing state
	 */
	public void processResponse() {
		// Every path in this method ends in exactly one worker event, succeed or failed, so the
		// sync manager always learns the task's outcome.
		try {
			if (response != null) {
				// check status from response and process data
				ActivityDetails entityDTO = ResponseParser.getInstance()
						.parseCourseSurveyResult((SyncRecord) response);
				// A status of "1" in the parsed title is the only success case; any other value
				// fires worker failed and leaves the answers unmarked so they are sent again.
				if (entityDTO.title.equals("1")) {

					printLog.logValue("course finder high ",
							"survey submit update survey submit reponses "
									+ "in local database status is---> "
									+ entityDTO.title);

					// mark as response done in local db to avoid same message
					// sync for next time
					ContentValues values = new ContentValues();
					// createRequestParams only picks rows whose server_is_response is 'n' or 'N',
					// so setting "Y" keeps these answers out of the next upload.
					values.put("server_is_response", "Y");
					ApplicationUtil
							.getInstance()
							.updateDataInDB(
									"survey_answer",
									values,
									context,
									"survey_id='"
											+ getEntityId()
											+ "' AND user_id='"
											+ ApplicationUtil.userId + "'",
									null);

					// mark data as done in device log
					ApplicationUtil.getInstance().updateDeviceLog(
							context,
							entityDTO.tags,
							getEntityId(),
							"\\mod_questionnaire\\event\\questionnaire_submit");

					// get course details from local database by survey as
					// there is no course id in parameters
					ArrayList<ArrayList<String>> mainList = ApplicationUtil.getInstance()
							.uploadListFromDB(
									"survey",
									new String[] {
											"questionnaire_survey_id",
											"course_server_id",
											"survey_name" },
									"questionnaire_survey_id='" + getEntityId() + "'",
									context);

					// With no matching survey row the answers are still marked sent and success is
					// fired, only the notification is skipped.
					if (mainList != null && mainList.size() > 0) {
						ArrayList<String> arr = (ArrayList<String>) mainList
								.get(0);

						SurveyInfo surveyInfoNotificationDTO = new SurveyInfo();
						// Column order follows the projection above: 0 is questionnaire_survey_id,
						// 1 is course_server_id, 2 is survey_name.
						surveyInfoNotificationDTO.courseId = arr.get(1);
						surveyInfoNotificationDTO.surveyId = arr.get(0);
						surveyInfoNotificationDTO.surveyName = arr.get(2);
						surveyInfoNotificationDTO.timeCreated = ""
								+ ApplicationUtil.getCurrentUnixTime();

						// create instance of activity save
						NotificationEntity2 activity;
						ActivitySaver factory = ActivitySaver.getInstance();

						/*
						 * If courseID=1 that means it is site survey else, its
						 * course survey
						 */
						if (arr.get(1) != null
								&& !arr.get(1).equalsIgnoreCase("1")) {
							// A course id of "1" or null takes the site survey branch; any other
							// course id gives a course survey notification.
							activity = factory
									.createActivity(SurveyActivity.class);
							activity.setType("SubmitSurveyActivity");
							activity.setShowAsNotification(1);
							activity.setShowAsSummary(0);
						} else {
							activity = factory
									.createActivity(SiteSurveyActivity.class);
							activity.setType("SiteSurveySubmitActivity");
							activity.setShowAsNotification(1);
							activity.setShowAsSummary(0);
						}
						activity.inputData(surveyInfoNotificationDTO, context);
						ActivityDispatcher.getInstance().dispatchActivity(
								activity);

					}
					// fire task success event
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				} else {
					// as response status is false task failed
					printLog.logValue("course finder high ",
							"message status as a unread is saved in message inbox");
					printLog.logValue("course finder high ",
							"user send message details  checksum is in update course");
					// fire task failed event
					SyncEventManager.getInstance().fireWorkerFailed(this);
				}
			} else {
				// no response to process
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
		} catch (Exception ex) {
			// The failure message joins service name and URL with no separator, unlike the "=="
			// used for success messages in run().
			super.exceptionMessage = ex;
			super.networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	@Override
	public Object getServiceResponse() {
		// This task never returns a parsed response here; results are handled in processResponse
		// through the public response field.
		return null;
	}

	/**
	 * Builds one flat answer string, one "q<questionnaireId>|#|<value>|||" segment per row, and
	 * sends nothing when there are no unsent rows.
	 */
	@Override
	public void createRequestParams() {

		// get list of survey question id and checked choices as it is multiple
		// choice questions and multiple choices can be checked by user
		ArrayList<ArrayList<String>> resultList = ApplicationUtil
				.getInstance()
				.uploadListFromDB(
						"survey_answer",
						new String[] {
								"questionnaire_id",
								"choice_id" },
						"(server_is_response ='n'"
								+ " or  "
								+ "server_is_response ='N')"
								+ " and "
								+ "survey_id='"
								+ getEntityId()
								+ "'"
								+ " AND "
								+ "user_id ='"
								+ ApplicationUtil.userId + "'",
						context);

		String totalSurveyResponseData = "";
		if (resultList != null && resultList.size() > 0) {

			// Each branch below appends to totalSurveyResponseData, so segments keep the row order
			// from the query.
			for (int i = 0; i < resultList.size(); i++) {

				ArrayList<String> arrayList = (ArrayList<String>) resultList
						.get(i);

				String questionarieID = arrayList.get(0);
				String surveyResponseData = arrayList.get(1);

				// whether user checked multiple choices or single choice
				if (surveyResponseData.contains("|||")) // 26_35|||26_35|||26_35
				{// multiple check box

					String surveyTotalResponseData = "";

					// split total count of check box in string into array
					String[] surveyResponseDataArray = surveyResponseData
							.split("\\|\\|\\|");

					String responseValueString = "";

					for (int ii = 0; ii < surveyResponseDataArray.length; ii++) {

						printLog.logValue(
								"course finder high ",
								"survey submit course survey submit survey choices for chekcbox are-----> "
										+ surveyResponseDataArray[ii]);

						if (surveyResponseDataArray[ii].contains("#!")) {
							/*
							 * this question has some other field for user
							 * input, check choice contain other field value
							 */

							printLog.logValue(
									"course finder high ",
									"survey submit course survey submit choice id data contain #! so split questionarie id is---> "
											+ questionarieID);

							String[] choiceArray = surveyResponseDataArray[ii]
									.split("#!");

							/*
							 * in new choice value now other field has two
							 * values, choice id for other field and then value
							 * entered by user
							 */
							String choiceI = choiceArray[0];
							// An "other" entry with nothing after "#!" splits into a single
							// element, so index 1 would throw and the catch in run() reports a
							// network failure.
							String otherValueI = choiceArray[1];

							responseValueString = responseValueString + "other_"
									+ choiceI + ",";

							// Each "other" choice gets its own segment, e.g. question 26 with
							// choice 35 and text "abc" gives "q26_35|#|abc|||", written before the
							// combined checkbox segment.
							totalSurveyResponseData = totalSurveyResponseData + "q"
									+ questionarieID + "_"
									+ choiceI
									+ "|#|"
									+ otherValueI
									+ "|||";

						} else {

							responseValueString = responseValueString
									+ surveyResponseDataArray[ii] + ",";

							printLog.logValue("course finder high ",
									"survey submit course survey submit survey response data in loop is----> "
									+ responseValueString);
						}
					}

					if (responseValueString.length() > 0) {
						// Drops the trailing comma, e.g. "41,48," becomes "41,48".
						responseValueString = responseValueString.substring(
								0, responseValueString.length() - 1);
					}
					printLog.logValue(
							"course finder high ",
							"survey submit course survey submit survey responseValueString is----> "
									+ responseValueString);

					/*
					 * total survey response data is having single value per
					 * questions and arranged in new format like- q47|#|41,48
					 * ||| q48|#|null ||| q49|#|random text ||| q50|#|80 |||
					 */
					surveyTotalResponseData = totalSurveyResponseData
							+ "q" + questionarieID
							+ "|#|"
							+ responseValueString;
					surveyTotalResponseData = surveyTotalResponseData
							+ "|||";

					totalSurveyResponseData = surveyTotalResponseData;

				} else if (surveyResponseData
						.contains("#!")) { // multiple field for other field
					/*
					 * this question has some other field for user input, check
					 * choice contain other field value
					 */

					printLog.logValue(
							"course finder high ",
							"survey submit course survey submit choice id data contain #! so split questionarie id is---> "
									+ questionarieID);

					String[] choiceArray = surveyResponseData
							.split("#!");

					/*
					 * in new choice value now other field has two values,
					 * choice id for other field and then value entered by user
					 */
					String choiceI = choiceArray[0];
					// Same rule as the checkbox case: the text after "#!" must be present or the
					// split gives one element and indexing fails.
					String otherValueI = choiceArray[1];

					String str_data = totalSurveyResponseData;

					// Writes two segments for one question: "q<id>|#|other_<text>|||" and then
					// "q<id>_<choice>|#|<text>|||".
					String responseValueString = str_data
							+ "q" + questionarieID
							+ "|#|other_" + otherValueI + "|||";

					String surveyTotalResponseData = responseValueString
							+ "q" + questionarieID
							+ "_" + choiceI
							+ "|#|"
							+ otherValueI + "|||";

					totalSurveyResponseData = surveyTotalResponseData;

				} else if (surveyResponseData.contains("!")) {

					printLog.logValue("course finder high ",
							"survey submit course survey submit  rate question---> "
									+ surveyResponseData);
					// if user selected rate questionarie ,question will contain
					// "!" so split it to get values

					String[] surveyResponseDataArray = surveyResponseData
							.split("!");

					// For a rating row each "!"-separated part becomes its own segment; a part
					// without "|#|" is sent with a null question id and 0 stars.
					String questionID = null;
					int noOfStars = 0;

					// split surveyResponseData array for star rating question
					for (int ii = 0; ii < surveyResponseDataArray.length; ii++) {

						if (surveyResponseDataArray[ii].contains("|#|")) {

							// split with |#| separator

							String[] questionIDStar = surveyResponseDataArray[ii].split("\\|#\\|");

							// questionIDStar[0] is star rating question id
							questionID = questionIDStar[0];
							// questionIDStar[1] is star rating
							noOfStars = questionIDStar[1] != null ? Integer
									.parseInt(questionIDStar[1]) - 1 : 0;
						} else {
							questionID = null;

							noOfStars = 0;
						}

						totalSurveyResponseData = totalSurveyResponseData + "q"
								+ questionarieID + "_" + questionID
								+ "|#|"
								+ noOfStars
								+ "|||";
					}
					printLog.logValue("course finder high ",
							"survey submit course survey submit survey contains ! totalSurveyResponseData is----> "
									+ totalSurveyResponseData);

				} else if (surveyResponseData
						.contains("|#|")) { // single
					// rating question check for this question id and split value
					printLog.logValue("course finder high ",
							"survey submit course survey submit  rate question is single---> "
									+ surveyResponseData);

					String questionID = null;
					int noOfStars = 0;
					// get questionID and noOfStars from data received, data is
					// normal combination of two values without texts
					if (surveyResponseData
							.contains("|#|")) {

						// split with |#| separator

						String[] questionIDStar = surveyResponseData
								.split("\\|#\\|");

						// questionIDStar[0] is question id
						questionID = questionIDStar[0];
						// questionIDStar[1] is no of stars
						noOfStars = questionIDStar[1] != null ? Integer
								.parseInt(questionIDStar[1]) - 1 : 0;
					} else {
						noOfStars = 0;
					}
					totalSurveyResponseData = totalSurveyResponseData + "q"
							+ questionarieID + "_" + questionID
							+ "|#|"
							+ noOfStars
							+ "|||";

					printLog.logValue("course finder high ",
							"survey submit course survey submit survey not contains ! totalSurveyResponseData is----> "
									+ totalSurveyResponseData);

				} else {
					// A blank answer is sent as the literal text "null" so the question still has
					// a segment.
					if (surveyResponseData.trim().equals("")) {

						totalSurveyResponseData = totalSurveyResponseData + "q"
								+ questionarieID + "|#|null|||";
					} else {
						String str_data = surveyResponseData;
						totalSurveyResponseData = totalSurveyResponseData + "q"
								+ questionarieID
								+ "|#|"
								+ str_data + "|||";
					}
					printLog.logValue("course finder high ",
							"survey submit course survey submit survey response data in loop is----> "
									+ totalSurveyResponseData);
				}
			}
			// Removes the final "|||" separator; the length check keeps a very short string from
			// being cut below zero.
			if (totalSurveyResponseData.trim().length() > 3) {

				totalSurveyResponseData = totalSurveyResponseData.substring(
						0, totalSurveyResponseData.length() - 3);
			}
		} else {
			totalSurveyResponseData = "";
		}

		// Parameters are only set when there is something to send; otherwise run() finds no input
		// and reports success without a request.
		if (totalSurveyResponseData != null
				&& !totalSurveyResponseData.isEmpty()) {

			// application is parent based then pass parent id, else user id
			HashMap<String, String> hashMap = new HashMap<String, String>();

			hashMap.put("wsfunction", ApplicationConstantBase.SEND_SURVEY_ANSWERS);

			// Parent mode needs all three conditions, and the same test picks the token and user
			// id for the URL below, so both checks must stay in step.
			if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3
					&& !ApplicationUtil.userNameParent.isEmpty()
					&& !"1".equals(ApplicationUtil.userIdParent)) {
				hashMap.put("userID", ApplicationUtil.userIdParent);
			} else {
				hashMap.put("userID", ApplicationUtil.userId);
			}

			hashMap.put("surveyID", getEntityId());
			hashMap.put("string", totalSurveyResponseData);
			// Stores localdevicetoken in the map, then the timestamp, which is the device
			// timestamp alone, the same value as the URL's timestamp parameter.
			hashMap.put("localdevicetoken", lgnDTO.notes);
			hashMap.put(
					"timestamp",
					lgnDTO.elapsed + "");

			if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3
					&& !ApplicationUtil.userNameParent.isEmpty()
					&& !"1".equals(ApplicationUtil.userIdParent)) {
				StringBuilder sb = new StringBuilder()
						.append(ApplicationConstantBase.SERVICE_URL)
						.append("/webservice/rest/server.php?wsfunction=")
						.append(ApplicationConstantBase.SEND_SURVEY_ANSWERS)
						.append("&wstoken=")
						.append(ApplicationUtil.accessTokenParent)
						.append("&surveyID=")
						.append(getEntityId())
						.append("&userID=")
						.append(ApplicationUtil.userIdParent)
						.append("&string=")
						.append(totalSurveyResponseData)
						.append("&timestamp=")
						.append(lgnDTO.elapsed)
						.append("&localdevicetoken=")
						.append(lgnDTO.notes)
						.append("&moodlewsrestformat=json");
				serviceURL = sb.toString();
			} else {
				StringBuilder sb = new StringBuilder()
						.append(ApplicationConstantBase.SERVICE_URL)
						.append("/webservice/rest/server.php?wsfunction=")
						.append(ApplicationConstantBase.SEND_SURVEY_ANSWERS)
						.append("&wstoken=")
						.append(ApplicationUtil.accessToken)
						.append("&surveyID=")
						.append(getEntityId())
						.append("&userID=")
						.append(ApplicationUtil.userId)
						.append("&string=")
						.append(totalSurveyResponseData)
						.append("&timestamp=")
						.append(lgnDTO.elapsed)
						.append("&localdevicetoken=")
						.append(lgnDTO.notes)
						.append("&moodlewsrestformat=json");
				serviceURL = sb.toString();
			}
			setInputParameters(hashMap);
		}
	}

	/*
	 * This is a thread method, called when this thread starts processing
	 */
	@Override
	public void run() {

		try {
			if (response != null) {

				// data is previously processed
				processResponse();
			} else {
				// getInputParameters is compared to "" as a whole object, so only null counts as
				// missing here.
				if (getInputParameters() != null
						&& !getInputParameters().equals("")) {

					// parameters created successfully, get response from server
					response = getResponseFromServer();
					if (response == null) {

						// null response received from server
						SyncEventManager.getInstance().fireNetworkFailed(this);
					} else {
						networkSuccessMessage = serviceName + "==" + serviceURL;
						SyncEventManager.getInstance().fireNetworkSucceed(this);
					}
				} else {
					// With no parameters there is nothing to upload, so the task is counted as a
					// success rather than a failure.
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				}
			}
		}

		catch (Exception ex) {
			super.exceptionMessage = ex;
			super.networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	@Override
	public void setEntityID(String id) {
		entityId = id;
	}

	@Override
	public void setException(Exception ex) {
		super.exceptionMessage = ex;
	}

}
