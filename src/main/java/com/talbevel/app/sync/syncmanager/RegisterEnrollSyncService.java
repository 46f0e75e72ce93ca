/*
 * Registers a student and enrolls them in a course with one REST call, handled over two runs.
 * createRequestParams must run first: it reads an EnrollRequestDTO from the entity DTO and builds
 * both the parameter map and serviceURL. On the first run, response is null, so the service
 * fetches from the server, keeps the SyncRecord and fires a network success or failure. A later
 * run with response set parses its title as JSON and reports the worker succeeded or failed.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.EnrollRequestDTO;
import app.api.model.SyncRecord;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The Class RegisterEnrollSyncService.
 * Service to register a student and enroll them in a course
 */
public class RegisterEnrollSyncService extends SyncBaseActivity implements
		Runnable {

	/** The server response. */
	public SyncRecord response = null;

	/**
	 * Instantiates a new register enroll sync service.
	 */
	public RegisterEnrollSyncService() {
		entityClassName = RegisterEnrollSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.RESGISTER_ENROLL_STUDENT_SERVICE;
		initializeLogger();
	}


	/**
	 * Handle enroll response. Parses the JSON response and reports the worker
	 * as succeeded when it has a status, otherwise as failed.
	 */
	public final void handleEnrollResponse() {
		// When response is null, nothing is fired from here.
		try {
			if (response != null) {
				String serverResponse = response.title;
				// The title must hold a JSON object; a parse error reaches the catch and reports
				// the worker failed.
				JSONObject jsonObject = new JSONObject(serverResponse);
				SyncEventManager syncManager = SyncEventManager
						.getInstance();
				// JSONObject.getString throws when the key is absent, so a missing status also
				// ends in the catch. Any status value that is present, even "0", counts as
				// success.
				String status = jsonObject.getString("status") != null ? jsonObject.getString("status") : null;
				if (status != null) {
					syncManager.fireWorkerSucceed(RegisterEnrollSyncService.this);
				} else {
					syncManager.fireWorkerFailed(RegisterEnrollSyncService.this);
				
				}

			}
		} catch (Exception m) {
			exceptionMessage = m;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(
					RegisterEnrollSyncService.this);
		}
	}

	/**
	 * Creates the request params and sets up the service URL.
	 */
	@Override
	public void createRequestParams() {
		// The cast requires the entity DTO to be an EnrollRequestDTO; anything else throws here.
		EnrollRequestDTO regData = (EnrollRequestDTO)getEntityDTO();
		HashMap<String, String> inputParameters = new HashMap<String, String>();
		inputParameters.put("wsfunction", ApplicationConstantBase.RESGISTER_ENROLL_STUDENT_SERVICE);
		inputParameters.put("firstName", regData.firstName);
		inputParameters.put("lastName", regData.lastName);
		inputParameters.put("email", regData.email);
		inputParameters.put("mobile",regData.mobile);
		inputParameters.put("countryCode", regData.countryCode);
		inputParameters.put("courseId", regData.courseId);
		inputParameters.put("enrollmentStatus", regData.enrollmentStatus);
		inputParameters.put("enrollmentDate", regData.enrollmentDate);
		inputParameters.put("localdevicetoken", lgnDTO.notes);
		// The URL repeats the same fields as the map, except that enrollmentDate in the URL is the
		// current Unix time, while the map carries the DTO's value.
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(ApplicationConstantBase.SERVICE_URL);
		urlBuilder.append("/webservice/rest/server.php?wsfunction=");
		urlBuilder.append(ApplicationConstantBase.RESGISTER_ENROLL_STUDENT_SERVICE);
		urlBuilder.append("&wstoken=");
		urlBuilder.append(ApplicationUtil.accessToken);
		urlBuilder.append("&firstName=");
		urlBuilder.append(regData.firstName);
		urlBuilder.append("&lastName=");
		urlBuilder.append(regData.lastName);
		urlBuilder.append("&email=");
		urlBuilder.append(regData.email);
		urlBuilder.append("&mobile=");
		urlBuilder.append(regData.mobile);
		urlBuilder.append("&countryCode=");
		urlBuilder.append(regData.countryCode);
		urlBuilder.append("&courseId=");
		urlBuilder.append(regData.courseId);
		urlBuilder.append("&enrollmentStatus=");
		urlBuilder.append(regData.enrollmentStatus);
		urlBuilder.append("&enrollmentDate=");
		urlBuilder.append(ApplicationUtil.getCurrentUnixTime());
		urlBuilder.append("&localdevicetoken=");
		serviceURL = urlBuilder.append(lgnDTO.notes)
				.append("&moodlewsrestformat=json").toString();
		// The logged copy of the URL has its token replaced by asterisks.
		Log.e("URL FOR INVITE",ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="+ApplicationConstantBase.RESGISTER_ENROLL_STUDENT_SERVICE + "&wstoken=" + "****"+
				"&firstName=" + regData.firstName + "&lastName=" + regData.lastName + "&email=" + regData.email +
				"&mobile=" + regData.mobile + "&countryCode=" + regData.countryCode + "&courseId=" + regData.courseId + "&enrollmentStatus=" + regData.enrollmentStatus +
				"&enrollmentDate=" + ApplicationUtil.getCurrentUnixTime() + "&localdevicetoken=" + lgnDTO.notes +"&moodlewsrestformat=json");
		setInputParameters(inputParameters);
	}

	/**
	 * Run.
	 */
	@Override
	public void run() {
		try {
			// If a response is already held, this run is the second pass and only interprets it.
			if (response != null) {
				handleEnrollResponse();
			} else {
				// On the first pass, the fetched record is kept so that the next run can parse it.
				// Its title is exposed as serviceResponse.
				SyncRecord networkResposne = getResponseFromServer();
				if (networkResposne != null) {
					response = networkResposne;
					networkSuccessMessage = ApplicationConstantBase.RESGISTER_ENROLL_STUDENT_SERVICE + serviceURL;
					serviceResponse = response.title;
					SyncEventManager.getInstance().fireNetworkSucceed(
							RegisterEnrollSyncService.this);
				} else {
					networkFailedMessage = ApplicationConstantBase.RESGISTER_ENROLL_STUDENT_SERVICE + serviceURL;
					SyncEventManager.getInstance().fireNetworkFailed(
							RegisterEnrollSyncService.this);
				}

			}
		} catch (Exception m) {
			// Any exception during either pass is reported as a network failure.
			exceptionMessage = m;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(
					RegisterEnrollSyncService.this);
		}

	}

	/**
	 * Sets the exception.
	 *
	 * @param t the new exception
	 */
	@Override
	public void setException(Exception t) {
		exceptionMessage = t;
	}

	/**
	 * Gets the service response.
	 *
	 * @return the service response
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setEntityID(String entityID) {
	}

}
