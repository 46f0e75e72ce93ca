/*
 * Sends the device's activation details to the server as one data string built from the entity id,
 * the device IMEI and the enrolled course ids. It works as an internal network service: run()
 * makes the call and reports the result through SyncEventManager's internal succeed or failed
 * events, and it exposes no parsed response.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ActivityDetails;

import java.util.ArrayList;
import java.util.HashMap;

public class SendDeviceActivationService extends SyncNetworkBaseActivity
		implements Runnable, INetworkService {

	public SendDeviceActivationService() {
		entityClassName = LoginDetailSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.DEVICE_UTILITY_ACTIVATION_DETAILS;
	}
	
	/**
	 * Reports success through the internal network event rather than the worker event.
	 */
	public void notifyCompletion(){
		SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
	}
	
	@Override
	public void createRequestParams() {
		ActivityDetails infoDTO = (ActivityDetails) getEntityDTO();
		StringBuilder builder = new StringBuilder();
		HashMap<String, String> inputData = new HashMap<String,String>();
		
		String imei = ApplicationUtil.fetchDeviceIMEI(context);
		
		// Each user_setting row read holds an enrolled_courses value, and only its first column is
		// used.
		ArrayList<ArrayList<String>> selectedCourse = ApplicationUtil.getInstance().uploadListFromDB(
				"user_setting", new String[] { "enrolled_courses" },
				null, context);
		String selectedCourseId = null;
		
		if(selectedCourse != null && selectedCourse.size() > 0){
			System.out.println("updated utility activty course list is not  blank--->"+selectedCourse.size());
			for (int i = 0; i < selectedCourse.size(); i++) {
				ArrayList<String> course = selectedCourse.get(i);
				selectedCourseId = course.get(0);
				System.out.println("updated utility activty updatede enrolledCourseId is--->"+selectedCourseId);
				
				// Cleans a value such as "4,9,1,": the trailing comma is cut to give "4,9,1", and
				// then a trailing ",1" is cut to give "4,9". A value without a trailing comma is
				// kept as it is, even if it ends in ",1".
				if (selectedCourseId.endsWith(",")) {
					selectedCourseId = selectedCourseId.substring(0, selectedCourseId.lastIndexOf(","));
					selectedCourseId = selectedCourseId.trim();
					if (selectedCourseId.endsWith(",1")) {
						selectedCourseId = selectedCourseId.substring(0,selectedCourseId.lastIndexOf(",1"));
						selectedCourseId = selectedCourseId.trim();
					}
					System.out.println("updated utility activty updatede course id last one is saved -->"+selectedCourseId);
				}
				
				// Each row appends the entity id, the IMEI and the course ids joined by "|||" and
				// ending in a comma; with entity id 7 and the example above, the last part reads
				// "|||4,9,".
				dataString += getEntityId() + "|||" + imei + "|||" + selectedCourseId + "," ;
				
			}
			
			// Removes the comma after the last row.
			if(dataString != null && dataString.length() > 1){
				dataString = dataString.substring(0, dataString.length()-1);
			}
			
			System.out.println("updated utility activty dataString is===> "+dataString);
		}
			
		String utilityActivationDetails = dataString;
		
		inputData.put("wsfunction", ApplicationConstantBase.DEVICE_UTILITY_ACTIVATION_DETAILS);
		
		inputData.put("datastring", utilityActivationDetails);
		
		
		// timestamp and localdevicetoken come from the entity DTO here, so a null DTO throws a
		// NullPointerException at this point.
		inputData.put("timestamp",
				infoDTO.elapsed + "");
		inputData.put("localdevicetoken", infoDTO.notes);
		
		builder.append(ApplicationConstantBase.SERVICE_URL).append(
				"/webservice/rest/server.php?wsfunction=");
		builder.append(ApplicationConstantBase.DEVICE_UTILITY_ACTIVATION_DETAILS).append("&wstoken=")
				.append(ApplicationUtil.accessToken)
				.append("&datastring=").append(utilityActivationDetails)
				.append("&timestamp=").append(infoDTO.elapsed)
				.append("&localdevicetoken=")
				.append(infoDTO.notes)
				.append("&moodlewsrestformat=json");
		serviceURL = " " + builder.toString();
		setInputParameters(inputData);
	}
	
	@Override
	public void run() {
		Object networkResponse;

		try {

			networkResponse = getResponseFromServer();
			
			// Any non-null reply counts as success; its content is not inspected.
			if (networkResponse != null) {
				
				networkSuccessMessage = (ApplicationConstantBase.DEVICE_UTILITY_ACTIVATION_DETAILS)
						+ serviceURL;

				notifyCompletion();

			} else {

				networkFailedMessage = (ApplicationConstantBase.DEVICE_UTILITY_ACTIVATION_DETAILS)
						+ serviceURL;

				SyncEventManager.getInstance().fireInternalNetworkFailed(this);

			}
		} catch (Exception e) {
			exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			networkFailedMessage = (ApplicationConstantBase.DEVICE_UTILITY_ACTIVATION_DETAILS)
					+ serviceURL;
		}

	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}
	
	@Override
	public Object getServiceResponse() {
		return null;
	}
	
}
