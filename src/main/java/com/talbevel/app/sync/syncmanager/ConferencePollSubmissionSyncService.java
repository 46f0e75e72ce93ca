/*
 * Submits a user's chosen option of a conference poll and records it in the local
 * conference_poll_submissions table. createRequestParams takes the ConferencePollDTO from the
 * entity and sends its courseId, id and pollType as event, choice and option ids, along with the
 * user id. run() fetches on its first pass and parses on a later one. processResponse accepts a
 * JSON object whose status is 1, marks the DTO with creatorId "1" and passes it to saveSubmission,
 * which inserts or updates one row inside a transaction. Failures in parsing or saving are
 * reported as worker failure events.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.talbevel.app.bean.ConferencePollDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * @explanation service that submits the chosen option of a conference poll and stores the submission in the local db
 * 
 * */
public class ConferencePollSubmissionSyncService extends SyncBaseActivity implements Runnable {
	
	//ConferencePollDTO
	public ConferencePollDTO pollDto = null;
	
	/**
	 * Null until the server replies; a non-null value routes the next run() to processResponse.
	 */
	public Object response = null;
	
	ArrayList<String> data= new  ArrayList<String>();
	
	
	/**
	 * contructor to intilize class variables
	 */
	public ConferencePollSubmissionSyncService()
	{
		entityClassName =  ConferencePollSubmissionSyncService.class.getSimpleName();
    	serviceName = "local_melimucourse_confrence_pooling_submission";
		setISUIThread(true);
		initializeLogger();
	}

	@Override
	public void run() 
	{
		try
		{
			if(response!=null)
				processResponse();
			else if(getInputParameters()!=null && !getInputParameters().equals(""))
			{
				// Parsing is deferred to a later run() call, which sees response set.
				response = getResponseFromServer();
				if(response == null)
					SyncEventManager.getInstance().fireNetworkFailed(this);
				else
				{
					networkSuccessMessage = serviceName+"=="+serviceURL;
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
				
			}
			else
			{
				networkSuccessMessage = serviceName+"=="+serviceURL;
				SyncEventManager.getInstance().fireWorkerSucceed(this);		
			}

		}
		catch(Exception e)
		{
			exceptionMessage = e;
			networkFailedMessage = serviceName+(serviceURL);
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
		

	}
	
	/**
	 * @explanation processes the response obtained from webapi and saves the submission to the local data base on success
	 */
	public final void processResponse()
	{

		try
		{	
			if(response!=null)
			{
				Gson gson = new Gson();	
				String _response = ((SyncRecord) response).title;
				JSONObject result;
				// This reply is a single JSON object, not an array; text that is not an object
				// throws and ends as a worker failure.
				result = new JSONObject(_response);
				if(result.getInt("status")==1) //success,failure
				{
					
					// pollDto is set by createRequestParams; creatorId is what saveSubmission
					// writes to sync_status, so the stored row is marked 1.
					pollDto.creatorId="1";
					saveSubmission(pollDto);//update db on success
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				}
				else
					SyncEventManager.getInstance().fireWorkerFailed(this);
			}
			else
				SyncEventManager.getInstance().fireWorkerFailed(this);
		}
		catch(Exception ce)
		{
			exceptionMessage = ce;
			networkFailedMessage = serviceName+(serviceURL);
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	
	/**
	 * @explanation prepares the request parameters to send to server using local variables.
	 */
	@Override
	public void createRequestParams() 
	{
		pollDto = (ConferencePollDTO)getEntityDTO();
		
		printLog.logValue("forum list detail", "data check forum list is--> "+dataString);
		
		HashMap<String,String> parameters = new HashMap<String,String>();
		parameters.put("wsfunction", "local_melimucourse_confrence_pooling_submission");
		
		StringBuilder strUrl = new StringBuilder("");
		strUrl.append(ApplicationConstantBase.SERVICE_URL);
		strUrl.append("/webservice/rest/server.php?wstoken=");
		strUrl.append(ApplicationUtil.accessToken);
		strUrl.append("&moodlewsrestformat=json&wsfunction=");
		strUrl.append("local_melimucourse_confrence_pooling_submission");	
		
		// Each value goes both into the parameter map and into the URL query, in the same order.
		parameters.put("event_id", pollDto.courseId);
		strUrl.append("&event_id=");
		strUrl.append(pollDto.courseId);
		
		parameters.put("choice_id", pollDto.id);
		strUrl.append("&choice_id=");
		strUrl.append(pollDto.id);
		
		parameters.put("option_id", pollDto.pollType);
		strUrl.append("&option_id=");
		strUrl.append(pollDto.pollType);
		
		
		parameters.put("userid", ApplicationUtil.userId);
		strUrl.append("&userid=");
		strUrl.append(ApplicationUtil.userId);
		serviceURL = strUrl.toString();
		setInputParameters(parameters);
	}
	
	@Override
	public void setException(Exception exceptionMessage) {}

	@Override
	public Object getServiceResponse() 
	{
		return serviceResponse;
	}
	
	
	/**
	 * @explanation save the choice to database, inserting it or updating the row of the same poll
	 * */

	public final boolean saveSubmission(ConferencePollDTO pollDTO) 
	{		
		SQLiteStatement insertStmt=null;
		SQLiteStatement updateStmt=null;
		try
		{
			if(MLog == null)
				MLog = Logger.getLogger(ApplicationUtil.class);
			// All writes sit in one transaction ended in the finally block, so anything that
			// throws before setTransactionSuccessful rolls the row back.
			DBAdapter.database2.beginTransactionNonExclusive();

			 insertStmt=DBAdapter.database2.compileStatement("INSERT INTO conference_poll_submissions ( poll_event_id, poll_server_id , choice_id, choice_name,sync_status) VALUES ( ?,?,?,?,?)");
			 updateStmt=DBAdapter.database2.compileStatement(" UPDATE conference_poll_submissions "+" SET poll_event_id=? ,"+"choice_id = ? , "+"choice_name=?,"+"sync_status=?"+"where poll_server_id = ?");


			String pk_id = "poll_server_id";

			// Single quotes are doubled to keep the literal valid, e.g. id 42 gives poll_server_id
			// ='42' and O'x gives 'O''x'.
			String strCheckClause = pk_id + " ='" + String.valueOf(pollDTO.id).replace("'", "''") + "'";
			ArrayList<ArrayList<String>> dbList = ApplicationUtil.getInstance().uploadListFromDB("conference_poll_submissions", new String[] { pk_id }, strCheckClause, context); //poll_server_id


			// A matching row means this poll was answered before, so the stored row is replaced
			// instead of a second row being added.
			if (dbList != null && !dbList.isEmpty())			 
			{
			
				       // Binds in order courseId to poll_event_id, pollType to choice_id,
				       // pollStatus to choice_name, creatorId to sync_status, and id to the
				       // poll_server_id filter; the + "" turns a null field into the text null,
				       // since bindString rejects null.
				       updateStmt.bindString(1, pollDTO.courseId + "");
				       updateStmt.bindString(2, pollDTO.pollType + "");	
					   updateStmt.bindString(3, pollDTO.pollStatus + ""); 		
					   updateStmt.bindString(4, pollDTO.creatorId+ "");		
					   updateStmt.bindString(5, pollDTO.id+ ""); 		
				       updateStmt.execute();
				       updateStmt.clearBindings();
				
				
			}
			else
			{
				            // Insert order: courseId, id, pollType, pollStatus and creatorId fill
				            // poll_event_id, poll_server_id, choice_id, choice_name and
				            // sync_status.
				            insertStmt.bindString(1, pollDTO.courseId + "");
				            insertStmt.bindString(2, pollDTO.id + "");	
				            insertStmt.bindString(3, pollDTO.pollType + ""); 		
				            insertStmt.bindString(4, pollDTO.pollStatus+ "");		
				            insertStmt.bindString(5, pollDTO.creatorId+ ""); 	
				            insertStmt.execute();
				            insertStmt.clearBindings();				
				
			}
			 
			

			MLog.warn("Poll submission added to db");
		
		DBAdapter.database2.setTransactionSuccessful();
	} catch (Exception ex) {
		// The rethrown exception reaches the catch in processResponse, which reports a worker
		// failure.
		throw ex;
	} finally {
		DBAdapter.database2.endTransaction();
		insertStmt=null;
		updateStmt=null;
	}
	return true;
}
	
	
}
