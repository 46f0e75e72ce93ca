/*
 * Uploads the answers of one quiz attempt from the local my_answer table, then records the outcome
 * and raises an in-app notification. createRequestParams reads the QuizSettings2 entity into
 * quizAttempt, packs the attempt's answers into one delimited string, and takes start and finish
 * times from the answer timestamps. It then builds the parameter map and URL. run() first fetches
 * and stores the reply in quizResponse; a later run() passes that reply to handleQuizResult. On
 * success, handleQuizResult marks the answers uploaded and dispatches a QuizSubmitActivity
 * notification built from the quiz row; otherwise it dispatches a QuizNotSubmittedActivity
 * notification.
 */
package app.sync.upload;

import android.content.ContentValues;

import com.talbevel.app.activitywallactivity.QuizActivity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.api.model.ActivityDetails;
import app.api.model.QuizSettings2;
import app.api.model.SyncRecord;
import app.notification.NotificationEntity2;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is responsible to upload Quiz Answers on Cloud Server.
 */
public class QuizAnswersSync extends SyncBaseActivity implements Runnable {

	/**
	 * Raw server reply kept between the two run() passes; once it is set, run() goes to
	 * handleQuizResult instead of the network.
	 */
	public Object quizResponse = null;
	/**
	 * Set by createRequestParams and read by handleQuizResult for the quiz id and attempt number,
	 * so createRequestParams must run first.
	 */
	public QuizSettings2 quizAttempt = null;

	public QuizAnswersSync() {
		entityClassName = QuizAnswersSync.class.getSimpleName();
		serviceName = ApplicationConstantBase.SEND_QUIZ_ANSWERS_SERVER;
		initializeLogger();
		setIsPrior(true);
	}

	@Override
	public void run() {
		try {
			if (quizResponse != null) {
				handleQuizResult();
			} else if(this.getInputParameters()==null || this.getInputParameters().equals("")){
				networkSuccessMessage = this.serviceName + "==" + this.serviceURL;
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			} else if ((quizResponse = getResponseFromServer()) != null) {
				SyncEventManager.getInstance().fireNetworkSucceed(this);
			} else {
				SyncEventManager.getInstance().fireNetworkFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;
	}

	@Override
	public void setEntityID(String id) {

	}

	public void handleQuizResult() {
		// Columns come back in the order listed, so indexes 0 to 4 below are quiz_server_id,
		// topic_id, topic_name, name and course_id.
		ArrayList<ArrayList<String>> quizList = ApplicationUtil.getInstance().uploadListFromDB("quiz",
				new String[]{"quiz_server_id","topic_id","topic_name","name","course_id"},
				"quiz_server_id='" + quizAttempt.quizServerId + "'",context);
		try {
			if (quizResponse != null) {
				ActivityDetails quizDTO = ResponseParser.getInstance()
						.parseQuizUploadResult((SyncRecord) quizResponse);
				// The parsed result's title field holds the status, and "1" means the attempt was
				// accepted.
				if (quizDTO.title.equals("1")) {
					ContentValues answerValues = new ContentValues();
					answerValues.put("is_upload", "1");

					// Only rows for this quiz, this attempt number and the current user are
					// flagged as uploaded, so other attempts keep their own state.
					ApplicationUtil.getInstance().updateDataInDB("my_answer",
							answerValues, context, " quiz_id='" + quizAttempt.quizServerId + "' and my_attempt="+quizAttempt.attempts+" AND user_id ='" + ApplicationUtil.userId + "'", null);
					// The device log links the parsed tags value to the local quiz id under the
					// attempt-submitted event.
					ApplicationUtil.getInstance().updateDeviceLog(context,quizDTO.tags,quizAttempt.quizServerId,"\\mod_quiz\\event\\attempt_submitted");

					if (quizList != null && quizList.size() > 0) {
						ArrayList<String> arr=quizList.get(0);
						if(arr != null) {
							QuizSettings2 quiz = new QuizSettings2();
							quiz.topic = arr.get(1);
							quiz.quizServerId=arr.get(0);
							quiz.name=arr.get(3);
							// hint carries the current Unix time at the moment the notification is
							// built, and remarks carries the topic name.
							quiz.hint = "" + ApplicationUtil.getCurrentUnixTime();
							quiz.remarks = arr.get(2);
							quiz.courseId=arr.get(4);
							NotificationEntity2 notificationInbox = ActivitySaver.getInstance().createActivity(QuizActivity.class);
							if (notificationInbox != null) {
								// Success notifications are shown as a notification and not as a
								// summary; the failure branches do not set these two values.
								notificationInbox.setShowAsNotification(1);
								notificationInbox.setShowAsSummary(0);
								notificationInbox.setType("QuizSubmitActivity");
								notificationInbox.inputData(quiz, context);
							}
							ActivityDispatcher.getInstance().dispatchActivity(notificationInbox);
						}
					}

					SyncEventManager.getInstance().fireWorkerSucceed(this);
				} else {
					// A rejected attempt still notifies the user, using the same quiz fields but
					// the QuizNotSubmittedActivity type. It then reports worker failure, and the
					// answers stay unflagged.
					if (quizList != null && quizList.size() > 0) {
						ArrayList<String> arr=quizList.get(0);
						if(arr != null) {
							QuizSettings2 quiz = new QuizSettings2();
							quiz.topic = arr.get(1);
							quiz.quizServerId=arr.get(0);
							quiz.name=arr.get(3);
							quiz.hint = "" + ApplicationUtil.getCurrentUnixTime();
							quiz.remarks = arr.get(2);
							quiz.courseId=arr.get(4);
							NotificationEntity2 notificationInbox = ActivitySaver.getInstance().createActivity(QuizActivity.class);
							if (notificationInbox != null) {
								notificationInbox.setType("QuizNotSubmittedActivity");
								notificationInbox.inputData(quiz, context);
							}
							ActivityDispatcher.getInstance().dispatchActivity(notificationInbox);
						}
					}
					SyncEventManager.getInstance().fireWorkerFailed(this);
				}
			} else {
				// A missing reply follows the same not-submitted path as a rejected one.
				if (quizList != null && quizList.size() > 0) {
					ArrayList<String> arr=quizList.get(0);
					if(arr != null) {
						QuizSettings2 quiz = new QuizSettings2();
						quiz.topic = arr.get(1);
						quiz.quizServerId=arr.get(0);
						quiz.name=arr.get(3);
						quiz.hint = "" + ApplicationUtil.getCurrentUnixTime();
						quiz.remarks = arr.get(2);
						quiz.courseId=arr.get(4);
						NotificationEntity2 notificationInbox = ActivitySaver.getInstance().createActivity(QuizActivity.class);
						if (notificationInbox != null) {
							notificationInbox.setType("QuizNotSubmittedActivity");
							notificationInbox.inputData(quiz, context);
						}
						ActivityDispatcher.getInstance().dispatchActivity(notificationInbox);
					}
				}
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
		} catch (Exception e) {
			this.exceptionMessage = e;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	@Override
	public void createRequestParams() {

		HashMap<String, String> params = new HashMap<String, String>();
		quizAttempt = (QuizSettings2) this.getEntityDTO();

		// Row columns 1 and 2 are read as question id and answer id, so the table's column order
		// matters here.
		String ansQuery = "SELECT * FROM my_answer where quiz_id="
				 + quizAttempt.quizServerId + " and my_attempt=" + quizAttempt.attempts + " and user_id='" + ApplicationUtil.userId+"'";
		ArrayList<ArrayList<String>> ansList = ApplicationUtil.getInstance().selectListFromQuery(
				ansQuery, context);
		String answers = "";
		if (ansList != null && ansList.size() > 0) {
			for (int i = 0; i < ansList.size(); i++) {

				ArrayList<String> ans = ansList.get(i);
				String questionId = ans.get(1);
				String answerId = ans.get(2);
				// A null or empty answer id is sent as 0.
				if (answerId == null || answerId.equals("")) {
					answerId = "0";
				}
				// Each appended row adds questionId|$|answerId|||. For pairs (5, 7) and (6,
				// empty), the string grows to 5|$|7|||6|$|0|||.
				if (i > 0) {
						answers = answers + questionId + "|$|" + answerId + "|||";
				}

				printLog.logValue("course finder high ","quiz ---->question id " + questionId + " and answerid----- " + answerId);
			}
		}
		// Strips the trailing "|||", so the example becomes 5|$|7|||6|$|0. A string of three
		// characters or fewer after trimming is left unchanged.
		if(answers.trim().length()>3) {
			answers = answers.substring(0, answers.length() - 3);
		}
		if (answers != null && !answers.isEmpty()) {
			// The join with quiz supplies topic_id, and the latest and earliest answer timestamps
			// become the finish and start times. For example, answers saved at 100 and 220 give
			// timestart 100 and timefinish 220.
			String query = "SELECT max(timestamp),  min(timestamp), topic_id FROM my_answer my join quiz on quiz_server_id=quiz_id where  quiz_id='" + quizAttempt.quizServerId + "' and my_attempt="+quizAttempt.attempts+" AND my.user_id ='" + ApplicationUtil.userId + "'";
			ArrayList<ArrayList<String>> submitList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
			// Without a timing row nothing is set, and run() then treats the attempt as having
			// nothing to upload.
			if (submitList != null  && submitList.size() > 0) {
				ArrayList<String> submit = submitList.get(0);
				String topicID = submit.get(2);
				String timefinished = submit.get(0);
				String timestart = submit.get(1);


				params.put("wsfunction", ApplicationConstantBase.SEND_QUIZ_ANSWERS_SERVER);
				params.put("userID", ApplicationUtil.userId);
				params.put("topicID", topicID);
				params.put("quizID", quizAttempt.quizServerId);
				params.put("attempt", quizAttempt.attempts);
				params.put("timestart", timestart);
				params.put("timefinish", timefinished);
				params.put("string", answers);
				params.put("localdevicetoken", lgnDTO.notes);
				params.put("timestamp", lgnDTO.elapsed + "");
				params.put("wsmelimuserviceversion", "v2");

				// The URL repeats the map's fields with the access token and service version, so
				// the map and serviceURL must be changed together.
				StringBuilder sb = new StringBuilder();
				sb.append(ApplicationConstantBase.SERVICE_URL);
				sb.append("/webservice/rest/server.php?wsfunction=").append(ApplicationConstantBase.SEND_QUIZ_ANSWERS_SERVER).append("&userID=")
						.append(ApplicationUtil.userId);
				sb.append("&topicID=").append(topicID)
						.append("&quizID=").append(quizAttempt.quizServerId)
						.append("&attempt=").append(quizAttempt.attempts)
						.append("&timestart=").append(timestart).append("&timefinish=")
						.append(timefinished).append("&string=").append(answers)
				.append("&timestamp=")
				.append(lgnDTO.elapsed)
				.append("&localdevicetoken=")
				.append(lgnDTO.notes).append("&wstoken=")
					.append(ApplicationUtil.accessToken).append("&wsmelimuserviceversion=v2");


				serviceURL = sb.toString();
				this.setInputParameters(params);
			}
		}
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

}
