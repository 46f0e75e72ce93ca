/*
 * Fetches the questions and random question bank settings for one entity id and turns the reply
 * into a CourseOutline. createRequestParams builds the request from the login values and entityId,
 * and run sends it and parses the reply with parseResponse. The outline is kept in
 * questionBankResponse for getServiceResponse. Success and failure are reported as
 * internal-network events carrying this instance, so subscribers can read its service name, entity
 * id and response.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.CourseOutline;
import app.api.model.QuizQuestion;
import app.api.model.RandomQuestionBank;
import app.api.model.SyncRecord;
import app.api.model.UserDetails;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizQuestionDetailSyncService extends SyncNetworkBaseActivity
		implements Runnable, INetworkService {

	/**
	 * Set only after a reply is parsed; stays null when the fetch fails.
	 */
	public CourseOutline questionBankResponse;

	public QuizQuestionDetailSyncService() {
		// Subscribers compare against this service name to recognise the detail service.
		serviceName = "local_talbevel_app_get_quiz_question_detail";
	}

	@Override
	public void createRequestParams() {
		// type is always quiz and subcategories always 0; entityId should be set through
		// setEntityID beforehand, since both the id parameter and the URL read it.
		HashMap<String, String> inputParams = new HashMap<String, String>();
		inputParams.put("wsfunction",
				"local_talbevel_app_get_quiz_question_detail");
		inputParams.put("wstoken", lgnDTO.code);
		inputParams.put("id", entityId);
		inputParams.put("type", "quiz");
		inputParams.put("subcategories", 0 + "");

		inputParams.put("timestamp", lgnDTO.elapsed
				+ "");
		inputParams.put("ws_device_token",
				lgnDTO.notes);

		StringBuilder input = new StringBuilder(ApplicationConstantBase.SERVICE_URL);
		input.append("/webservice/rest/server.php?wsfunction=");
		input.append("local_talbevel_app_get_quiz_question_detail");
		input.append("&wstoken=");
		input.append(lgnDTO.code);
		input.append("&id=");
		input.append(entityId);
		input.append("&type=quiz");
		input.append("&subcategories=");
		input.append(0);
		input.append("&timestamp=");
		input.append(lgnDTO.elapsed);
		input.append("&ws_device_token=");
		input.append(lgnDTO.notes);
		input.append("&moodlewsrestformat=json");
		this.serviceURL = " " + input.toString();
		this.setInputParameters(inputParams);

	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	@Override
	public void run() {
		try {
			// A reply is parsed with module type "quiz" and surveyId "0", so each question gets
			// categoryId "0"; a null reply or any exception, JSON errors included, fires the
			// internal-network failure instead.
			SyncRecord response;

			response = getResponseFromServer();
			String surveyID = "0";
			if (response != null) {
				networkSuccessMessage = "local_talbevel_app_get_quiz_question_detail"
						+ this.serviceURL;
				getContext();
				questionBankResponse = parseResponse(response,
						"quiz", surveyID, entityId);

				notifySyncComplete();
			} else {
				networkFailedMessage = "local_talbevel_app_get_quiz_question_detail"
						+ this.serviceURL;
				SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			}

		} catch (Exception e) {
			exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			networkFailedMessage = "local_talbevel_app_get_quiz_question_detail"
					+ this.serviceURL;
		}

	}

	/**
	 * Expects response.title to hold JSON shaped as
	 * {"data":[{"questiondata":[...],"questionbank":[...]}]} and reads only the first data
	 * element. Keys read with getString throw JSONException when absent, ending the parse; keys
	 * checked with has default to the empty string.
	 */
	public CourseOutline parseResponse(SyncRecord response, String moduleType,
			String surveyId, String quizid) throws Exception {

		CourseOutline outline = new CourseOutline();
		String serverDataChecksum = response.title;
		String serverresponse = response.label;

		mLog.info("Quiz questions and bank details list service response---------> "
				+ serverDataChecksum
				+ " serverChecksumis--> "
				+ serverresponse);

		ArrayList<QuizQuestion> quizQuestionList = new ArrayList<QuizQuestion>();
		ArrayList<RandomQuestionBank> randomQuestionBankList = new ArrayList<RandomQuestionBank>();
		// actualString is only logged and has no effect on the outline.
		String actualString = ApplicationUtil
				.getActualString(serverDataChecksum);
		mLog.info("Quiz questions randomization details list server data checksum is-----> "
				+ actualString);

		JSONObject json = new JSONObject(serverDataChecksum);
		JSONArray datajsonArray = json.getJSONArray("data");
		json = datajsonArray.getJSONObject(0);

		JSONArray questiondatajsonArray = json
				.getJSONArray("questiondata");
		JSONArray questionbankjsonArray = json
				.getJSONArray("questionbank");

		for (int i = 0; i < questiondatajsonArray.length(); i++) {
			mLog.info("Quiz questions randomization and bank questiondata loop--"
					+ i);
			QuizQuestion quizQuestions = new QuizQuestion();
			JSONObject jsonObject = questiondatajsonArray.getJSONObject(i);
			quizQuestions.questionId = jsonObject.getString("quesid");
			quizQuestions.questionName = jsonObject.getString("quesname");
			quizQuestions.questionText = jsonObject.getString("questext");
			quizQuestions.questionType = jsonObject.getString("questype");
			quizQuestions.questionImage = jsonObject.getString("quesImageString");
			quizQuestions.defaultMark = jsonObject.getString("defaultmark");
			quizQuestions.sizesString = jsonObject.has("sizesstring") ? (jsonObject
					.getString("sizesstring")) : "";

			quizQuestions.correctAnswer = jsonObject.has("correctanswer") ? (jsonObject
					.getString("correctanswer")) : "";

			// Only module type "category" keeps surveyId as the question's category.
			if (moduleType.trim().equalsIgnoreCase("category")) {
				quizQuestions.categoryId = surveyId;
			} else {
				quizQuestions.categoryId = "0";
			}
			mLog.info("Quiz questions randomization details image string quiz -------> "
					+ jsonObject.getString("quesImageString"));
			// choices is a string holding a JSON array and is parsed even for short answer and
			// essay questions, so it must be valid JSON for every question.
			String choices = jsonObject.getString("choices");
			JSONArray jsonArray = new JSONArray(choices);
			ArrayList<UserDetails> choiceList = new ArrayList<UserDetails>();

			// For choice-based types each choice is copied into UserDetails: answer to email, id
			// to firstName, correct flag to phone, image strings to username and city, feedback to
			// country.
			if (!jsonObject.getString("questype").equals(
					"shortanswer")
					&& !jsonObject.getString("questype").equals("essay")) {
				int length = jsonArray.length();

				if (length > 0) {
					for (int j = 0; j < jsonArray.length(); j++) {
						UserDetails choiceDetails = new UserDetails();
						choiceDetails.email = jsonArray.getJSONObject(j)
								.getString("choiceanswer");
						choiceDetails.firstName = jsonArray.getJSONObject(j)
								.getString("choiceid");
						choiceDetails.phone = jsonArray.getJSONObject(j)
								.getString("correctanswer");
						choiceDetails.username = jsonArray
								.getJSONObject(j)
								.getString(
										"answerImageString");
						choiceDetails.city = jsonArray
								.getJSONObject(j)
								.getString(
										"feedbackImageString");
						choiceDetails.country = jsonArray.getJSONObject(j)
								.getString("choiceanswerfeedback");
						choiceDetails.role = jsonArray.getJSONObject(j).has(
								"sizesstringAnswer") ? (jsonArray.getJSONObject(
								j).getString("sizesstringAnswer")) : "";
						choiceDetails.institution = jsonArray.getJSONObject(j)
								.has("sizesstringFeedback") ? (jsonArray
								.getJSONObject(j).getString("sizesstringFeedback"))
								: "";
						// age takes draggroup from the first group_str element as an int, e.g. "3"
						// gives 3; a missing group_str or empty draggroup gives 0, and a
						// non-numeric value throws NumberFormatException.
						choiceDetails.age = (jsonArray.getJSONObject(j)
								.has("group_str") && (!jsonArray
								.getJSONObject(j)
								.getJSONArray("group_str")
								.getJSONObject(0).getString("draggroup")
								.equalsIgnoreCase("")) ? Integer
								.parseInt(jsonArray.getJSONObject(j)
										.getJSONArray("group_str").getJSONObject(0)
										.getString("draggroup"))
								: 0);

						choiceDetails.lang = (jsonArray.getJSONObject(j).has(
								"choicequestion") ? (jsonArray.getJSONObject(j)
								.getString("choicequestion")) : "");
						choiceList.add(choiceDetails);
					}
				}
			} else {

				// Short answer and essay questions get one placeholder choice: text "NA", id equal
				// to the question id, correct flag "correct".
				UserDetails choiceDetails = new UserDetails();
				choiceDetails.email = "NA";
				choiceDetails.firstName = jsonObject.getString("quesid");
				choiceDetails.phone = "correct";
				choiceDetails.username = "";
				choiceDetails.city = "";
				choiceDetails.country = "";
				choiceList.add(choiceDetails);
			}

			quizQuestions.choices = choiceList;
			quizQuestionList.add(quizQuestions);
		}

		for (int i = 0; i < questionbankjsonArray.length(); i++) {
			mLog.info("Quiz questions randomization questionbank loop--" + i);
			RandomQuestionBank questionBank = new RandomQuestionBank();
			JSONObject jsonObject = questionbankjsonArray.getJSONObject(i);
			questionBank.categoryId = jsonObject.getString("categoryid");
			questionBank.randomQuestionCount = jsonObject.getString("randomquestioncount");
			String isSubcategories = jsonObject.getString("subcategories");
			// A subcategories value of "true", trimmed and in any case, becomes "1"; anything else
			// becomes "0".
			if (isSubcategories != null
					&& isSubcategories.trim().equalsIgnoreCase("true")) {
				questionBank.subCategories = "1";
			} else {
				questionBank.subCategories = "0";
			}
			randomQuestionBankList.add(questionBank);

		}

		outline.units = quizQuestionList;
		outline.sections = randomQuestionBankList;
		// The title "success" is what QuizQuestionBankSyncService checks before saving, and
		// summary carries the requested id.
		outline.title = "success";
		outline.summary = quizid;
		return outline;
	}

	@Override
	public Object getServiceResponse() {
		return this.questionBankResponse;
	}

	/**
	 * Announces this instance as succeeded to internal-network subscribers; run calls it only
	 * after questionBankResponse is set.
	 */
	public void notifySyncComplete() {
		SyncEventManager.getInstance().fireInternalNetworkSucceed(this);

	}

}
