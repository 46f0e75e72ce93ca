/*
 * Fetches the result of one conference poll choice from the web service over two passes through
 * run(). The first call, with response still null, sends the request that createRequestParams
 * prepared and reports network success or failure. A later call finds response set and parses it
 * in processResponse. On success the first VotingResponse becomes the service response that
 * getServiceResponse returns, and outcomes are reported through the SyncEventManager singleton.
 */
package com.talbevel.app.sync.syncmanager;

import com.google.gson.Gson;
import com.talbevel.app.bean.ConferencePollDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.VotingResponse;
import app.api.model.SyncRecord;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @explanation service that fetches the result of a conference poll choice from the web api
 * 
 * */
public class ConPollStatusResultSyncService extends SyncBaseActivity implements Runnable {
	
	//ConferencePollDTO
	public ConferencePollDTO pollDto = null;
	
	/**
	 * Raw server reply; null means nothing has been fetched yet, and once it is set the next run()
	 * goes to processResponse.
	 */
	public Object response = null;
	
	ArrayList<String> data= new  ArrayList<String>();
	
	
	/**
	 * contructor to intilize class variables
	 */
	public ConPollStatusResultSyncService()
	{
		entityClassName =  ConferencePollSubmissionSyncService.class.getSimpleName();
    	serviceName = "local_melimucourse_confrence_pooling_result";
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
				// Fetches only; parsing waits for a later run() call, which takes the first branch
				// because response is then non-null.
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
				// Without input parameters no request is sent and the run counts as a finished
				// worker.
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
	 * @explanation processes the response obtained from webapi and keeps the first result as service response
	 */
	public final void processResponse()
	{

		try
		{	
			if(response!=null)
			{
				Gson gson = new Gson();	
				String _response = ((SyncRecord) response).title;
				// The reply title must hold a JSON array: [{"status":1,...}] succeeds, while [] or
				// a status of 0 fires a worker failure.
				VotingResponse result[] = gson.fromJson(_response,VotingResponse[].class);
				if(result != null && result.length > 0) //success,failure
				{
					
					if(result[0].status==1)
					{
						serviceResponse=result[0];
					  
						SyncEventManager.getInstance().fireWorkerSucceed(this);
					}
					else
						SyncEventManager.getInstance().fireWorkerFailed(this);
				}
				else
					SyncEventManager.getInstance().fireWorkerFailed(this);
			}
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
		// Must run before run(), because it sets the URL and the input parameters that run()
		// checks; the choice id sent is the DTO's courseId.
		pollDto = (ConferencePollDTO)getEntityDTO();
		
		printLog.logValue("forum list detail", "data check forum list is--> "+dataString);
		
		HashMap<String,String> parameters = new HashMap<String,String>();
		parameters.put("wsfunction", "local_melimucourse_confrence_pooling_result");
		parameters.put("choiceid", pollDto.courseId);
		
		StringBuilder strUrl = new StringBuilder("");
		strUrl.append(ApplicationConstantBase.SERVICE_URL);
		strUrl.append("/webservice/rest/server.php?wstoken=");
		strUrl.append(ApplicationUtil.accessToken);
		strUrl.append("&moodlewsrestformat=json&wsfunction=");
		strUrl.append("local_melimucourse_confrence_pooling_result");
		strUrl.append("&choiceid=");
		strUrl.append(pollDto.courseId);
		serviceURL = strUrl.toString();

		setInputParameters(parameters);
	}
	
	/**
	 * Exceptions passed in are dropped; exceptionMessage is filled only by the catch blocks.
	 */
	@Override
	public void setException(Exception exceptionMessage) {}

	@Override
	public Object getServiceResponse() 
	{
		return serviceResponse;
	}
}
