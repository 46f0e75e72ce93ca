/*
 * Fetches assignment submission grades for one assignment from the web service and stores them in
 * the local database. createRequestParams must run first: it reads the newest stored timemodified
 * for the assignment and builds both the parameter map and the request URL from it. run is then
 * executed twice. The first pass has no response yet, so it fetches one, keeps it in
 * serverResponse and fires a network event. The next pass sees serverResponse set and calls
 * handleServerResponse, which parses and saves the data and then fires a worker success or failure
 * event through SyncEventManager.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.DatabaseUtils;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.parse.ResponseParser;
import app.api.model.EmptyEntry;
import app.api.model.SyncRecord;
import app.api.model.SubmissionInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class TeacherAssignmentGradeDataSyncService extends SyncBaseActivity implements Runnable
{

	public boolean appPackageValid;
	
	public EmptyEntry gradeDTO;

	/**
	 * Holds the raw response between the two run passes; its being non-null is what sends run down
	 * the parsing branch.
	 */
	public Object serverResponse=null;

	/**
	 * Defaults to "0", so a request made with no stored grades asks for everything; the value
	 * persists on this object between calls.
	 */
	public String lastMaxTimestamp = "0";

	public TeacherAssignmentGradeDataSyncService() {

		super();
		entityClassName =TeacherAssignmentGradeDataSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_get_assignment_submissions";	
		initializeLogger();
	}
	
	/**
	 * Only the first parsed element decides the outcome. An empty array throws at index 0 and ends
	 * up in the catch, which reports a worker failure.
	 */
	public void handleServerResponse() 
	{
		try {
			ResponseParser parser=ResponseParser.getInstance();	
			
			SubmissionInfo[] assignDataObjectArray=parser.parseAssignGrades((SyncRecord) serverResponse);
			
			// A blank marker (extra "-1" or status "datablank") counts as success with nothing
			// saved.
			if((assignDataObjectArray[0].extra!=null && assignDataObjectArray[0].extra.equals("-1")) || assignDataObjectArray[0].status.equals("datablank")){
				
				
				printLog.logValue("assignment grade detail ", "server data is blank");
				networkSuccessMessage="local_melimucourse_get_assignment_submissions"+" == "+serviceURL;
				
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}else if(assignDataObjectArray[0].status.trim().equals("success") && assignDataObjectArray[0].course!=null && assignDataObjectArray[0].course.equals(assignDataObjectArray[0].user)){
				
				// The package check picks the save call: the course-aware save receives the DTO's
				// extra value and course id, and the other save receives only the parsed array.
				appPackageValid=ApplicationUtil.checkApplicationPackage(context);
				if(appPackageValid){
					DBAdapter.getInstance2(getContext()).saveAssignmentGradesWithCourse(assignDataObjectArray,getContext(),gradeDTO.getExtraVal(),gradeDTO.getCourseId());
					
				}else{
					DBAdapter.getInstance2(getContext()).saveAssignmentGrades(assignDataObjectArray,getContext());
				}
				
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}else{
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
		} catch (Exception e) 
		{
			// Stores the exception and the service name joined to the URL so that subscribers of
			// the failure event can read them from this object.
			exceptionMessage=e;
			networkFailedMessage=serviceName+serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);			
		}		
	}
	@Override
	public void createRequestParams() {
		// The entity DTO is cast to EmptyEntry, so a DTO of another type throws ClassCastException
		// here.
		gradeDTO=(EmptyEntry) getEntityDTO();
		// sqlEscapeString wraps the id in single quotes and escapes embedded quotes before it is
		// concatenated into the query.
		String lastMaxTimestampQuery="SELECT  max(timemodified)  from assignment_grade_detail  where assignment_server_id="+DatabaseUtils.sqlEscapeString(String.valueOf(gradeDTO.getAssignmentServerId()));
		
		ArrayList<ArrayList<String>> commentSubmissionsPriority = null;
		commentSubmissionsPriority = ApplicationUtil.getInstance().selectListFromQuery(lastMaxTimestampQuery,context);
		
		// Keeps the first column of the last row that is non-null and non-empty; for example, a
		// single row ["12345"] sets lastMaxTimestamp to "12345", while no rows or a null max
		// leaves the previous value.
		if (commentSubmissionsPriority != null && commentSubmissionsPriority.size() > 0) {
			for (int i = 0; i < commentSubmissionsPriority.size(); i++) {
				
				ArrayList<String> commentSubmissionRows =  commentSubmissionsPriority.get(i);
				if(commentSubmissionRows.get(0)!=null && !commentSubmissionRows.get(0).isEmpty()){
					lastMaxTimestamp=commentSubmissionRows.get(0);
				}	
			}}
		
		// The same values go into this map and into the URL below, with the course id sent as
		// modulename in both.
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("wsfunction", "local_melimucourse_get_assignment_submissions");
		parameters.put("assignmentid", gradeDTO.getAssignmentServerId());
		parameters.put("modulename", gradeDTO.getCourseId());
		parameters.put("lastmaxtimestamp", lastMaxTimestamp);
		parameters.put("localdevicetoken", lgnDTO.notes);
		parameters.put("timestamp", lgnDTO.elapsed+"");		
		StringBuilder urlBuilder=new StringBuilder();
		urlBuilder.append(ApplicationConstantBase.SERVICE_URL);
		urlBuilder.append("/webservice/rest/server.php?wstoken=");
		urlBuilder.append(ApplicationUtil.accessToken);
		urlBuilder.append("&moodlewsrestformat=json");
		urlBuilder.append("&wsfunction=local_melimucourse_get_assignment_submissions");
		urlBuilder.append("&assignmentid=");
		urlBuilder.append(gradeDTO.getAssignmentServerId());
		urlBuilder.append("&modulename=");
		urlBuilder.append(gradeDTO.getCourseId());
		urlBuilder.append("&localdevicetoken="+lgnDTO.notes);
		urlBuilder.append("&timestamp="+lgnDTO.elapsed);
		urlBuilder.append("&lastmaxtimestamp="+lastMaxTimestamp);
			
		serviceURL=urlBuilder.toString();
		setInputParameters(parameters);
	}

	

	@Override
	public String getServiceName() {

		return serviceName;
	}

	@Override
	public void run() 
	{
		try 
		{
			// A stored response means the fetch pass has already run, so this pass only parses.
			if(serverResponse!=null)
			{
				handleServerResponse();			
			}else if(getInputParameters()!=null && !getInputParameters().equals(""))
			{
				// A null response is reported as a network failure; otherwise the response stays
				// stored for the parsing pass.
				serverResponse=getResponseFromServer();
				if(serverResponse==null)
				{
					SyncEventManager.getInstance().fireNetworkFailed(this);
				}else
				{		
					networkSuccessMessage=serviceName+ "=="+serviceURL;
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			}else
			{
				
				// With no input parameters nothing is fetched and the worker is reported as
				// succeeded straight away.
				networkSuccessMessage=serviceName+"=="+serviceURL;
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}
		} catch (Exception e)
		{
			// Any exception from either pass, including one from handleServerResponse itself, is
			// reported as a network failure.
			exceptionMessage=e;
			networkFailedMessage=serviceName+serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);		
		}

	}

	@Override
	public Object getServiceResponse() 
	{
		// Always null; the response is kept in serverResponse instead.
		return null;
	}

	@Override
	public void setException(Exception ex) 
	{
		exceptionMessage=ex;

	}

	@Override
	public void setEntityID(String id) 
	{


	}
	
}
