/*
 * Sends a contact form to the web service and reports whether the server accepted it.
 * createRequestParams reads the four lines of the entity DTO into both a parameter map and a
 * query-string URL. run() then fetches and parses the reply within the same call. Acceptance is
 * decided by the "status" of the first element of the returned JSON array, and results go out as
 * SyncEventManager network and worker events.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;
import app.api.model.NameRecord;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Conference Contact Us Sync Service.<br/>
 * @explanation It sends the contact form (name, email, phone number, message) to the service and checks the
 * "status" of the first entry of the returned JSON array.
 */
public class ConferenceContactUsSyncService extends SyncBaseActivity implements Runnable
{
	// contact form data
	public NameRecord contactDto = null;
	
	/**
	 * Set by run() from the server; when it is already non-null at the start of run(), the fetch
	 * is skipped and only parsing happens.
	 */
	public SyncRecord response=null;
	
	
	/**
	 * constructor to intilize class variables
	 */
	public ConferenceContactUsSyncService()
	{
		entityClassName = RegisterEnrollSyncService.class.getSimpleName();
    	serviceName = ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE;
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
			else
			{
				// No input-parameter check here: every run with a null response sends the request.
				response = getResponseFromServer();
				if(response == null)
				{
					networkFailedMessage = ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE+(serviceURL);
					SyncEventManager.getInstance().fireNetworkFailed(this);
					// Returning here stops parsing, so only the network failure event fires for a
					// missing reply.
					return;
				}
				networkSuccessMessage = ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE+(serviceURL);
				// The raw reply text is kept in serviceResponse, though getServiceResponse does
				// not return it.
				serviceResponse=	response.title;	
			
				processResponse();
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
	 * Process the response obtained. Sends the success message if the status is 1.
	 */
	public final void processResponse()
	{

		try
		{
			
			if(response!=null)
			{

				SyncRecord body=response;
				
				JSONArray resultArray=new JSONArray(body.title);
				
			    JSONObject resultObject;
			    
				SyncEventManager eventManager=SyncEventManager.getInstance();
				
				// An empty array makes getJSONObject(0) throw, which the catch turns into a worker
				// failure.
				resultObject = resultArray.getJSONObject(0);

			  // getString coerces a numeric status, so both 1 and "1" count as success.
			  String status=resultObject.getString("status");
				if(status.equalsIgnoreCase("1"))
				{
					eventManager.fireWorkerSucceed(this);
				}
				else
					eventManager.fireWorkerFailed(this);
			}
		}
		catch(Exception ce)
		{
			exceptionMessage = ce;
			networkFailedMessage = serviceName+(serviceURL);
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	
	
	@Override
	public void createRequestParams() 
	{
		contactDto=(NameRecord)getEntityDTO();
		
		//Setting parameters:
		
		HashMap<String,String> parameters = new HashMap<String,String>();
		parameters.put("wsfunction", ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE);
		// line1 to line4 map in order to name, email, phone number and message.
		parameters.put("name", contactDto.line1);
		parameters.put("email", contactDto.line2);
		parameters.put("phonenumber", contactDto.line3);
		parameters.put("message", contactDto.line4);
		parameters.put("moodlewsrestformat", "json");
		parameters.put("wstoken", ApplicationUtil.accessToken);
		
		StringBuilder strUrl = new StringBuilder("");
		strUrl.append(ApplicationConstantBase.SERVICE_URL);
		strUrl.append("/webservice/rest/server.php?wsfunction=");
		strUrl.append(ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE);	
		strUrl.append("&name=");	
		strUrl.append(contactDto.line1);
		strUrl.append("&moodlewsrestformat=json&wstoken=");
		strUrl.append(ApplicationUtil.accessToken);
		strUrl.append("&email=");
		strUrl.append(contactDto.line2);
		strUrl.append("&phonenumber=");
		strUrl.append(contactDto.line3);
		strUrl.append("&message=");
		strUrl.append(contactDto.line4);
		serviceURL = strUrl.toString();
		// the access token is masked in the log
		Log.e("Conact us url", ApplicationConstantBase.SERVICE_URL+
				"/webservice/rest/server.php?wsfunction="+
				ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE+
				"&name=" +contactDto.line1+
				"&moodlewsrestformat=json&wstoken="+
				"***"+
				"&email=" +contactDto.line2+
				"&phonenumber="+contactDto.line3+
				"&message=" +contactDto.line4);

		setInputParameters(parameters);
	}
	
	@Override
	public void setEntityID(String entityID){}

	@Override
	public void setException(Exception exceptionMessage) 
	{
		this.exceptionMessage = exceptionMessage;
		
	}
	@Override
	public Object getServiceResponse() 
	{
		// Always null; callers learn the outcome only from the success or failure event.
		return null;
	}
}
