/*
 * Downloads the questions and random-question-bank entries of the category named by entityId, and
 * turns them into a CourseOutline whose units are QuizQuestion objects and whose sections are
 * RandomQuestionBank entries. createRequestParams first looks through local question_bank_data
 * rows of the current user's quizzes for this category and sends its is_sub_category value as
 * subcategories. run fetches the reply and parses it with parseQuestionBankDetail, then stores the
 * result in questionBankDetail and fires internal success. A null reply or any exception fires
 * internal failure.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.QuizQuestion;
import app.api.model.SyncRecord;
import app.api.model.UserDetails;
import app.api.model.RandomQuestionBank;
import app.api.model.CourseOutline;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is served to sync quiz questions and question bank details from server
 */
public class QuizQuestionBankDetailSyncService extends SyncNetworkBaseActivity implements Runnable, INetworkService {

	public QuizQuestionBankDetailSyncService()
	{
		serviceName = "local_talbevel_app_get_quiz_question_detail";
	}
	/**
	 * Stays null until a run fetches and parses the reply successfully.
	 */
	public CourseOutline questionBankDetail;
	/**
	 * Reset on every createRequestParams call. Holds the is_sub_category value of the first
	 * matching row, or null.
	 */
	public String subCategories = null;
		
	@Override
	public void run()
	{
		try
		{	
			SyncRecord cachedResponse = getResponseFromServer();
			
			if (cachedResponse != null) {
				networkSuccessMessage = "local_talbevel_app_get_quiz_question_detail" + serviceURL;
				getContext();
				// Passing "category" makes every parsed question take entityId as its categoryId.
				// "0" ends up in the outline's summary.
				questionBankDetail = parseQuestionBankDetail((SyncRecord) cachedResponse,"category",entityId,"0");
				notifySuccess();
			} else {

				networkFailedMessage = "local_talbevel_app_get_quiz_question_detail" + serviceURL;
				SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			}
		}
		catch (Exception e) 
		{	
			setException(e);
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			networkFailedMessage = "local_talbevel_app_get_quiz_question_detail" + serviceURL;
			
		}
	}
	
	public void notifySuccess(){
		SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
	}

	@Override
	public void createRequestParams() {
		ArrayList<ArrayList<String>> downloadedQuestionBankcategories = null;
		subCategories = null;
		// Selects distinct category rows from question_bank_data whose quiz has a quiz_user row
		// for ApplicationUtil.userId. Column 0 is category_id, 1 is is_sub_category and 2 is the
		// checksum, which is not read here.
		String getCategory = "SELECT DISTINCT qbd.category_id, qbd.is_sub_category, qbd.ques_bank_checksum FROM question_bank_data qbd JOIN quiz_user qu ON (qu.user_id = '"
				+ ApplicationUtil.userId + "' AND qu.quiz_server_id = qbd.quiz_id)";
		downloadedQuestionBankcategories = ApplicationUtil.getInstance().selectListFromQuery(getCategory, context);
		if (downloadedQuestionBankcategories != null && downloadedQuestionBankcategories.size() > 0) {
			for (int i = 0; i < downloadedQuestionBankcategories.size(); i++) {

				ArrayList<String> row = downloadedQuestionBankcategories.get(i);
				// Only the is_sub_category of the first row for the requested category is
				// sent. With no such row, null is sent.
				if (row.get(0) != null && row.get(0).equals(entityId)) {
					subCategories = row.get(1);
					break;
				}
			}
		}

		HashMap<String, String> inputParams = new HashMap<>();
		inputParams.put("wsfunction", "local_talbevel_app_get_quiz_question_detail");
		inputParams.put("id",entityId);
		inputParams.put("type","category");
		// A null subCategories is stored as a null map value. StringBuilder.append writes it into
		// the URL as the text "null".
		inputParams.put("subcategories",subCategories);
		inputParams.put("timestamp", String.valueOf(lgnDTO.elapsed));
		inputParams.put("localdevicetoken", lgnDTO.notes);
		
		
		StringBuilder serviceBuilder = new StringBuilder();
		serviceBuilder.append(ApplicationConstantBase.SERVICE_URL);
		serviceBuilder.append("/webservice/rest/server.php?wsfunction=");
		serviceBuilder.append("local_talbevel_app_get_quiz_question_detail");
		serviceBuilder.append("&wstoken=");
		serviceBuilder.append(ApplicationUtil.accessToken);
		serviceBuilder.append("&id=");
		serviceBuilder.append(entityId);
		serviceBuilder.append("&type=");
		serviceBuilder.append("category");
		serviceBuilder.append("&subcategories=");
		serviceBuilder.append(subCategories);
		serviceBuilder.append("&timestamp=");
		serviceBuilder.append(lgnDTO.elapsed);
		serviceBuilder.append("&localdevicetoken=");
		serviceBuilder.append(lgnDTO.notes);
		serviceBuilder.append("&moodlewsrestformat=json");
		
		serviceURL = " " + serviceBuilder.toString();
		setInputParameters(inputParams);
	}
	
	/**
	 * Expects result.title to be a JSON array whose element 0 holds the arrays "questiondata" and
	 * "questionbank". Any further elements are ignored. Missing required keys throw JSONException,
	 * which run reports as a failure. The returned outline has title "success" and carries
	 * downloadtype as its summary.
	 */
	public CourseOutline parseQuestionBankDetail(SyncRecord result,String type,String cid,String downloadtype) throws Exception {
		
		CourseOutline courseOutline = new CourseOutline();	
		
		final String resultString = result.title;
		// The label is read only to be logged.
		final String severChecksum = result.label;
		mLog.info("Quiz questions and bank details list service response---------> "+resultString+" serverChecksumis--> "+severChecksum);
				ArrayList<QuizQuestion> questionList = new ArrayList<QuizQuestion>();
				ArrayList<RandomQuestionBank> questionBank = new ArrayList<RandomQuestionBank>();
				
				// actualData is used only in the log line.
				String actualData = ApplicationUtil.getActualString(resultString);
				mLog.info("Quiz questions randomization details list server data checksum is-----> "+actualData);
				JSONArray jsonArray = new JSONArray(resultString);
					JSONObject questionRow = jsonArray.getJSONObject(0);
					JSONArray outerQuestionArray = questionRow.getJSONArray("questiondata");
					JSONArray outerQuestionBankArray = questionRow.getJSONArray("questionbank");	
					for (int i = 0; i < outerQuestionArray.length(); i++) 
					{
						mLog.info("Quiz questions randomization and bank questiondata loop--"+i);
						QuizQuestion questions = new QuizQuestion(); 				
					    JSONObject questionData = outerQuestionArray.getJSONObject(i);
						questions.questionId = questionData.getString("quesid");
						questions.questionName = questionData.getString("quesname");
						questions.questionText = questionData.getString("questext");
						questions.questionType = questionData.getString("questype");
						questions.questionImageString = questionData.getString("quesImageString");
						questions.defaultMark = questionData.getString("defaultmark");
						// The optional keys sizesstring and correctanswer fall back to "" when
						// absent. All other question keys are required.
						String sizeString = null;
						if(questionData.has("sizesstring"))
						{
						  sizeString = questionData.getString("sizesstring");	
						}
						else
						{
							sizeString = "";
						}
						questions.sizesString = sizeString;
						String correctanswer = null;
						if(questionData.has("correctanswer")){
							correctanswer=questionData.getString("correctanswer");
						}else{
							correctanswer="";
						}
						questions.correctAnswer=correctanswer;
						// The type is trimmed and compared case-insensitively. Any value other
						// than "category" gives categoryId "0".
						if(type.trim().equalsIgnoreCase("category")){
						     questions.categoryId=cid;
						}else{
							questions.categoryId="0";
						}
						mLog.info("Quiz questions randomization details image string quiz -------> "+questionData.getString("quesImageString"));
						// choices is a string that holds JSON. It is parsed for every question
						// type, so malformed choices throw even for shortanswer and essay.
						String choices = questionData.getString("choices");
						JSONArray jsonChoicesAnswers = new JSONArray(choices);			
						ArrayList<UserDetails> multipleAnswerList = new ArrayList<UserDetails>();
		 				// shortanswer and essay get one placeholder answer: email "NA", firstName
		 				// the question id, phone "correct", other strings empty and age 0.
		 				if(questionData.getString("questype").equals("shortanswer") || questionData.getString("questype").equals("essay"))
		 				{
		 					UserDetails mAnswer = new UserDetails();
		 					mAnswer.email = "NA";
		 					mAnswer.firstName = questionData.getString("quesid");
		 					mAnswer.phone = "correct";
		 					mAnswer.username = "";
		 					mAnswer.city = "";
		 					mAnswer.country ="";
							mAnswer.age = 0;
							multipleAnswerList.add(mAnswer);
		 				}
		 				else 
						{
		 					// Every other type maps each choice onto UserDetails fields. An empty
		 					// choices array gives an empty answer list.
		 					if(jsonChoicesAnswers.length() >0)
							{
		 						for (int j = 0; j < jsonChoicesAnswers.length(); j++) 
								{	
		 							UserDetails mAnswer = new UserDetails();
		 							// The mapping is: email from choiceanswer, firstName from
		 							// choiceid, phone from correctanswer, username and city from
		 							// the answer and feedback image strings, country from
		 							// choiceanswerfeedback.
		 							mAnswer.email 		= jsonChoicesAnswers.getJSONObject(j).getString("choiceanswer"); 
		 							mAnswer.firstName 	= jsonChoicesAnswers.getJSONObject(j).getString("choiceid"); 
		 							mAnswer.phone 		= jsonChoicesAnswers.getJSONObject(j).getString("correctanswer");
		 							mAnswer.username 	= jsonChoicesAnswers.getJSONObject(j).getString("answerImageString");
		 							mAnswer.city 		= jsonChoicesAnswers.getJSONObject(j).getString("feedbackImageString");
		 							mAnswer.country 	= jsonChoicesAnswers.getJSONObject(j).getString("choiceanswerfeedback");
		 							String sizesStringAnswer = null;
		 							if(jsonChoicesAnswers.getJSONObject(j).has("sizesstringAnswer"))
		 							{
		 								sizesStringAnswer = jsonChoicesAnswers.getJSONObject(j).getString("sizesstringAnswer");	
		 							}
		 							else
		 							{
		 								sizesStringAnswer = "";
		 							}
		 							mAnswer.role = sizesStringAnswer;
		 							String sizesStringFeedback = null;
		 							if(jsonChoicesAnswers.getJSONObject(j).has("sizesstringFeedback"))
		 							{
		 								sizesStringFeedback = jsonChoicesAnswers.getJSONObject(j).getString("sizesstringFeedback");	
		 							}
		 							else
		 							{
		 								sizesStringFeedback = "";
		 							}
		 							mAnswer.institution = sizesStringFeedback;
		 							int groupId;
		 							// The drag group comes from draggroup in element 0 of
		 							// group_str. A missing group_str or an empty string gives 0,
		 							// and "3" gives 3. A non-numeric value throws
		 							// NumberFormatException.
		 							if(jsonChoicesAnswers.getJSONObject(j).has("group_str"))
		 							{
		 								String groupNumber = jsonChoicesAnswers.getJSONObject(j).getJSONArray("group_str").getJSONObject(0).getString("draggroup");
		 								if(groupNumber.equalsIgnoreCase("")) {
		 									groupId = 0;	
		 								}else {
		 									groupId = Integer.parseInt(jsonChoicesAnswers.getJSONObject(j).getJSONArray("group_str").getJSONObject(0).getString("draggroup"));                                 
		 								}
		 							}
		 							else
		 							{
		 								groupId = 0;
		 							}
		 							mAnswer.age = groupId;
		 							multipleAnswerList.add(mAnswer);
		 						}
		 					}
		 				}
		 				questions.answers = multipleAnswerList;
		 				questionList.add(questions);
					}
					for (int i = 0; i < outerQuestionBankArray.length(); i++) 
					{
						mLog.info("Quiz questions randomization questionbank loop--"+i);
						RandomQuestionBank qb = new RandomQuestionBank(); 
						JSONObject qbData = outerQuestionBankArray.getJSONObject(i);
						qb.categoryId = qbData.getString("categoryid");
						qb.randomQuestionCount = qbData.getString("randomquestioncount");
						// subcategories is required. A value of "true", trimmed and in any case,
						// becomes "1" and anything else becomes "0".
						String subcategories = qbData.getString("subcategories");
						if(subcategories != null && subcategories.trim().equalsIgnoreCase("true")){
							qb.includeSubCategories="1";
						}else{
							qb.includeSubCategories="0";
						}
						questionBank.add(qb);
					}
					// The outline's fields are reused to carry the parsed lists: units holds the
					// questions and sections holds the bank entries.
					courseOutline.units = questionList;
					courseOutline.sections=questionBank;
					courseOutline.title = "success";
					courseOutline.summary = downloadtype;
				
		return courseOutline;
	}
	
	@Override
	public Object getServiceResponse() {
		// Null until a successful run has assigned questionBankDetail.
		return questionBankDetail;
	}


	@Override
	public void setEntityID(String eid) {
		this.entityId = eid;
		
	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;		
	}

}
