/*
 * Fetches the server's last-attempt data for every live quiz that also has a quiz_user row, and
 * saves it to the local database. One instance works in two passes of run: while cachedResponse is
 * null it requests the data and keeps the raw reply in cachedResponse, reporting a network success
 * or failure; a later run with cachedResponse set parses and stores that reply through
 * saveAttemptedQuizzes. The network pass depends on the entity id that createRequestParams stores,
 * which is the joined quiz id list. With an empty list, run reports worker success without any
 * request.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;
import app.api.model.MemberList;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is served to sync attempted List  of Quiz from server
 */
public class QuizAttemptedListSyncService extends SyncBaseActivity implements Runnable {

	/**
	 * Raw server reply kept between the two passes of run. A non-null value switches the next run
	 * to the parse-and-save path.
	 */
	public Object cachedResponse = null;
	
	public QuizAttemptedListSyncService()
	{
		serviceName = "local_melimucourse_get_quiz_last_attempt";
		entityClassName	= QuizAttemptedListSyncService.class.getSimpleName();
		
		initializeLogger();
	}
	
		
	@Override
	public void run() {
		
		try
		{
			if ( cachedResponse != null ) 
			{
				// Second pass: the reply fetched by an earlier run is parsed and saved here.
				saveAttemptedQuizzes();
			}
			else if ( getEntityId() != null && !getEntityId().equals("") ) 
			{
				// Taken only when createRequestParams found at least one quiz id. The reply is
				// kept so that the next run saves it instead of fetching again.
				cachedResponse= getResponseFromServer();
				
				if (cachedResponse == null) {					
					// A null reply leaves cachedResponse null, so a later run tries the fetch
					// again.
					SyncEventManager.getInstance().fireNetworkFailed(this);					
				} else {
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			}else 
			{
				// No quiz ids to ask about, so the sync counts as done with no request.
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}
		}
		catch (Exception e) 
		{			
			
			// Exceptions thrown while fetching are reported as network failures.
			// saveAttemptedQuizzes catches its own exceptions, so they do not reach this block.
			setException(e);
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);		
		}
		
	}

	@Override
	public void createRequestParams() {		 
	
		 
		ArrayList<ArrayList<String>> quizDownloadedList = null;
			printLog.logValue("course content sync ", "quiz attempts list query is--> " + "Select q.quiz_server_id from quiz q JOIN quiz_user qu ON (q.quiz_server_id = qu.quiz_server_id)  where type='live'");
			// Only column 0 of each row is read, which is the quiz server id.
			quizDownloadedList=ApplicationUtil.getInstance().selectListFromQuery("Select q.quiz_server_id from quiz q JOIN quiz_user qu ON (q.quiz_server_id = qu.quiz_server_id)  where type='live'", context);
			String serverIdString = "";
			// With a null or empty result, serverIdString stays "", so the entity id is empty and
			// run skips the request.
			if(quizDownloadedList != null && quizDownloadedList.size() > 0){
				printLog.logValue("course content sync ","quiz attempts list is not blank--> "+quizDownloadedList.size());
			for (int i = 0; i < quizDownloadedList.size(); i++) {

				ArrayList<String> row = quizDownloadedList.get(i);
				String quiz = row.get(0);
				// Ids are joined with "|||". For example, rows 12, 15 and 20 give
				// "12|||15|||20|||" before the trim below and "12|||15|||20" after it.
				serverIdString = serverIdString + quiz + "|||";
			}

			// drop the trailing "|||" separator
			if (serverIdString != null && serverIdString.length() > 3) {
				serverIdString = serverIdString.substring(0, serverIdString.length() - 3);
			}
						
		}
		
			// This joined string is what run checks before fetching.
			setEntityID(serverIdString);
			HashMap<String, String> inputParams = new HashMap<String, String>();
			inputParams.put("wsfunction", "local_melimucourse_get_quiz_last_attempt");
			inputParams.put("data", serverIdString);
			inputParams.put("userID", lgnDTO.group);
			inputParams.put("timestamp", String.valueOf(lgnDTO.elapsed));
			inputParams.put("localdevicetoken", lgnDTO.notes);
						
			
			// The URL repeats the parameters with values appended as they are. wstoken comes from
			// ApplicationUtil.accessToken, which the parameter map does not carry.
			StringBuilder serviceBuilder = new StringBuilder();
			serviceBuilder.append(ApplicationConstantBase.SERVICE_URL);
			serviceBuilder.append("/webservice/rest/server.php?wsfunction=");
			serviceBuilder.append("local_melimucourse_get_quiz_last_attempt");
			serviceBuilder.append("&wstoken=");
			serviceBuilder.append(ApplicationUtil.accessToken);
			serviceBuilder.append("&data=");
			serviceBuilder.append(serverIdString);
			
			serviceBuilder.append("&userID=");
			serviceBuilder.append(lgnDTO.group);
			serviceBuilder.append("&timestamp=");
			serviceBuilder.append(lgnDTO.elapsed);
			serviceBuilder.append("&localdevicetoken=");
			serviceBuilder.append(lgnDTO.notes);
			serviceBuilder.append("&moodlewsrestformat=json");
			serviceURL =  serviceBuilder.toString();
			setInputParameters(inputParams);
		
	}
	/**
	 * Parses the SyncRecord in cachedResponse into a MemberList. It writes the attempts to the
	 * database only when the status is "success" and the trimmed message equals the token. Any
	 * other parsed outcome still reports worker success. A failure in parsing or saving reports
	 * worker failure instead of network failure.
	 */
	public void saveAttemptedQuizzes()
	{
		try {
			MemberList topicCompletionTopic;
			getContext();
			// The cast requires cachedResponse to be a SyncRecord. Any other type throws into the
			// catch below.
			topicCompletionTopic = ResponseParser.getInstance().parseQuizAttempts((SyncRecord) cachedResponse);
			if (topicCompletionTopic.status.trim().equals("datablank")) {
				printLog.logValue("topic completion","server data is blank");
				networkSuccessMessage = "local_melimucourse_get_quiz_last_attempt == " + serviceURL;
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}
			// A null message skips the save, as does a message that differs from the token after
			// trimming.
			if(topicCompletionTopic.status.trim().equals("success") && topicCompletionTopic.message != null && topicCompletionTopic.message.trim().equals(topicCompletionTopic.token)){	
				printLog.logValue("quiz attempt", "quiz attempts detail values save quiz status is--->"+topicCompletionTopic.status );
				DBAdapter.getInstance2(context).saveQuizAttempts(topicCompletionTopic,context);	
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}else{
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}
			
		} 
		catch (Exception e) {
			
			setException(e);
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);		
		}
	}


	@Override
	public Object getServiceResponse() {	
		// Results go to the database, so no response object is exposed.
		return null;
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
