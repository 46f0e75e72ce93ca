/*
 * Sends a student sign-up request built from a SignUpDto and reports the outcome as a worker
 * event. createRequestParams reads the DTO set on this service, fills a parameter map and also
 * assembles a query-string URL. run then calls the server, parses the reply's title as JSON and
 * fires success only when the reply contains a status key. The raw reply text is kept for
 * getServiceResponse.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;
import app.api.model.SignUpDto;

import java.util.HashMap;

import org.json.JSONObject;

public class TalbevelSignupService extends SyncBaseActivity implements Runnable{

	public TalbevelSignupService() {
		this.entityClassName = TalbevelSignupService.class.getSimpleName();
		this.serviceName = "local_melimucourse_student_signup";
	}
	
	@Override
	public void createRequestParams() {
		// The entity DTO must be a SignUpDto set before this call; any other type throws
		// ClassCastException at the cast.
		SignUpDto signupDto = (SignUpDto) getEntityDTO();

		HashMap<String, String> inputData = new HashMap<>();
		inputData.put("wsfunction", "local_melimucourse_student_signup");
		inputData.put("firstname", signupDto.firstName);
		inputData.put("lastname", signupDto.lastName);
		inputData.put("email", signupDto.email);
		// The map sends confirmed and firstaccess as "0", while the URL takes firstaccess from the
		// DTO.
		inputData.put("confirmed", "0");
		inputData.put("firstaccess", "0");
		inputData.put("country", signupDto.country);
		inputData.put("lang", signupDto.language);
		inputData.put("timecreated", signupDto.createdTime);
		inputData.put("countrycode_1", signupDto.countryCode);
		inputData.put("mobileno_1", signupDto.mobileno);
        inputData.put("agree", signupDto.agree);
        inputData.put("agree_date", signupDto.agreeDate);
        inputData.put("source", signupDto.source);
        inputData.put("medium", signupDto.medium);
        inputData.put("imei", signupDto.imei);

        inputData.put("campaign", signupDto.campaign);

		inputData.put("organization", signupDto.organization);
		inputData.put("teacherOrstudent", "2");
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append(ApplicationConstantBase.SERVICE_URL)
                .append("/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=")
                .append("local_melimucourse_student_signup").append("&firstname=");
		// The URL carries the same fields as the map except organization, in a different order.
		this.serviceURL = " " + localStringBuilder
				.append(signupDto.firstName).append("&lastname=")
				.append(signupDto.lastName).append("&email=")
				.append(signupDto.email).append("&confirmed=0&firstaccess=")
				.append(signupDto.firstAccess)
                .append("&country=").append(signupDto.country)
				.append("&lang=").append(signupDto.language)
				.append("&timecreated=")
				.append(signupDto.createdTime).append("&countrycode_1=")
				.append(signupDto.countryCode).append("&mobileno_1=")
				.append(signupDto.mobileno).append("&agree=").append(signupDto.agree)
				.append("&agree_date=").append(signupDto.agreeDate).append("&source=")
				.append(signupDto.source).append("&campaign=")
                .append(signupDto.campaign)
                .append("&teacherOrstudent=2&imei=")
                .append(signupDto.imei).append("&medium=").append(signupDto.medium)
				.toString();
		this.setInputParameters(inputData);
	}

	@Override
	public Object getServiceResponse() {
		// Returns the reply text stored by a successful run, or whatever serviceResponse held
		// before that.
		return this.serviceResponse;
	}

	@Override
	public void run() {
		try {
			SyncRecord responseFromServer = this.getResponseFromServer();
		/*
		 * Check for response from server if its  
		 * not null Pass serviceResponse Object to syncManager else pass failure response	
		 */
			if (responseFromServer != null) {

				JSONObject responseJson = new JSONObject(responseFromServer.title);
                // Only the presence of a "status" key is checked, not its value, so a reply of
                // {"status":false} still counts as success.
                boolean status = responseJson.has("status");
				if(status) {
                    this.networkSuccessMessage = "local_melimucourse_student_signup" + this.serviceURL;
                    // Stores the raw JSON text rather than the parsed object.
                    this.serviceResponse = responseFromServer.title;
                    SyncEventManager.getInstance().fireWorkerSucceed(this);
                } else {
				    this.networkFailedMessage = "local_melimucourse_student_signup" + this.serviceURL;
                    SyncEventManager.getInstance().fireWorkerFailed(this);
                }
			} else {
				this.networkFailedMessage = "local_melimucourse_student_signup" + this.serviceURL;
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
		} catch (Exception exObj) {
			// Reaches here on JSON parsing errors as well; the exception is logged, recorded and
			// reported as a worker failure.
			ApplicationUtil.loggerInfo(exObj);
			this.exceptionMessage = exObj;
			this.networkFailedMessage = "local_melimucourse_student_signup" + this.serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}
	
	
	
	
	
	/**
	 * Setters from interface 
	 */
	@Override
	public void setEntityID(String entityId){
		this.entityId = entityId;
	}
	
	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

}
