/*
 * Sends the course report log request string to the web service and, on a status of "1", deletes
 * matching rows from the local device_report_log table. The entity id must be set before
 * createRequestParams, which also reads lgnDTO's elapsed and notes values. The first run call
 * fetches the reply and fires a network success or failure event. A later call, with response
 * already set, hands off to saveReportLog, which fires the worker events.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

public class sendCourseReportLogService extends SyncBaseActivity implements Runnable{
	/**
	 * Null until fetched; run uses it to choose between fetching and saving.
	 */
	public Object response = null;


	public sendCourseReportLogService() {

		/*
		 * See SyncBaseActivity for details of the member variables initialized
		 */

		entityClassName = sendCourseReportLogService.class.getSimpleName();

		serviceName = ApplicationConstantBase.COURSE_REPORT_LOG_STATUS;

		initializeLogger();

	}
	
	/**
	 * This method logs the saved status
	 * @param serviceName
	 * @param time
	 */
	public final void logSavedStatus(String serviceName, String time) {

		StringBuilder stBuilder = new StringBuilder();
		stBuilder.append(" success saved service name is--->");
		stBuilder.append(serviceName).append(" entity id/ modified time from service responce value is :-> ");
		stBuilder.append(time).append(" accessToken is-->");
		stBuilder.append("****");
		MLog.warn(stBuilder.toString());
	}
	
	/**
	 * Acts on the status the parser extracts from the reply. For a null status or anything other
	 * than "1" after trimming, only a log line is written and no event is fired. A null response
	 * fires a worker failure.
	 */
	public void saveReportLog() {
		

		try {
			if (response != null) {

				// Get the reponse wrapper
				SyncRecord reponseWrapper = (SyncRecord) response;

				ResponseParser parser = ResponseParser.getInstance();
				String courseReportStatus = parser.parseCourseReportStatus(reponseWrapper);
				
				if (courseReportStatus == null || !courseReportStatus.trim().equals("1"))
				{
					printLog.logValue("course finder high ", "course report log checksum is in defalut table");
				}
				else {
					
					// Removes only rows whose sync_status is 'N' and whose object_id is not 0.
					ApplicationUtil.getInstance().deleteRowInTable("device_report_log", 
							"where sync_status='N' and object_id != 0", context);
					printLog.logValue("course finder high ", "course report log is saved in defalut table");
			    
					logSavedStatus(ApplicationConstantBase.COURSE_REPORT_LOG_STATUS, "Y");
					
					SyncEventManager syncEvent = SyncEventManager.getInstance();
					// fire sync complete event
					syncEvent.fireWorkerSucceed(this);
				}
			}

			else {
				SyncEventManager syncEvent = SyncEventManager.getInstance();
				// fire sync failed event
				syncEvent.fireWorkerFailed(this);
			}

		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}
	@Override
	public void setEntityID(String entityId) {
		// Stores the request string that createRequestParams sends as "requeststring".
		this.entityId = entityId;
	}
	
	@Override
	public void createRequestParams() {
		
		HashMap<String, String> inputParam = new HashMap<String, String>();
		inputParam.put("wsfunction", ApplicationConstantBase.COURSE_REPORT_LOG_STATUS);
		inputParam.put("requeststring", getEntityId());
		inputParam.put("wsmelimuserviceversion", "v2");
		inputParam.put("type", "1");
		inputParam.put("timestamp", String.valueOf(lgnDTO.elapsed));
		inputParam.put("localdevicetoken", lgnDTO.notes);
		
		// Repeats the input map's parameters as a query string and adds the access token and the
		// JSON response format.
		serviceURL = new StringBuilder().append(
				ApplicationConstantBase.SERVICE_URL)
				.append("/webservice/rest/server.php")
				.append("?wsfunction=")
				.append(ApplicationConstantBase.COURSE_REPORT_LOG_STATUS).append("&wstoken=")
				.append(ApplicationUtil.accessToken)
				.append("&requeststring=")
				.append(getEntityId())
				.append("&type=")
				.append("1")
				.append("&wsmelimuserviceversion=")
				.append("v2")
				.append("&timestamp=")
				.append(lgnDTO.elapsed)
				.append("&localdevicetoken=")
				.append(lgnDTO.notes).append("&moodlewsrestformat=json").toString();
		
		setInputParameters(inputParam);
	}
	
	@Override
	public void run() {

		try {
			if (response != null) {

				saveReportLog();

			} else {

				// The stored reply makes the next run call go to saveReportLog.
				response = this.getResponseFromServer();

				if (response == null) {
					// network or any other failure	
					SyncEventManager.getInstance().fireNetworkFailed(this);
				} else {
					// fire network response succeed event
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			}
		} catch (Exception e) {

			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}

	}


	@Override
	public Object getServiceResponse() {
		
		// Always null; the reply is held only in response.
		return null;
	}


	@Override
	public void setException(Exception e) {
		exceptionMessage = e;
		
	}
}
