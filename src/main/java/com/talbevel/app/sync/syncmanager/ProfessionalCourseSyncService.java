/*
 * Fetches the professional courses list for one category and user in a single request, and keeps
 * the first parsed element in serviceResponse. createRequestParams sends category "0" when no
 * entity id is set, and user id "0" when the stored id is empty or "1". run rejects null responses
 * and titles starting with an exception marker, decodes the rest with Gson, and treats a non-null
 * professionalCourses list in the first element as success. getServiceResponse returns null, so
 * the parsed list is reached only through the serviceResponse field.
 */
package com.talbevel.app.sync.syncmanager;

import app.api.model.SyncRecord;

import com.google.gson.Gson;
import com.talbevel.app.bean.ProCourseListDto;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;

public class ProfessionalCourseSyncService extends PageModuleBaseActivity implements Runnable {

	public ProfessionalCourseSyncService() {
		entityClassName = ProfessionalCourseSyncService.class.getSimpleName();
		serviceName = "talbevel_enrol_get_professional_courses_list";
	}

	@Override
	public void createRequestParams() {
		HashMap params = new HashMap();
		params.put("wsfunction", "talbevel_enrol_get_professional_courses_list");
		params.put("client_received", ""+receivedCount);
		params.put("category",getEntityId() == null ? "0" : getEntityId());
		params.put("localdevicetoken", "0");
		String userId;
		// Example: a user id of "1" or "" is sent as "0"; a null user id skips this branch and
		// stays null, so the URL contains "userid=null".
		if (ApplicationUtil.userId != null && (ApplicationUtil.userId.equalsIgnoreCase("") || ApplicationUtil.userId.equalsIgnoreCase("1")))
		{
			userId = "0";

		} else {
			userId = ApplicationUtil.userId;
		}
		params.put("userid", userId);

		progressLog.logValue("category", getEntityId() == null ? "0" : getEntityId());

		// spaces in the URL are percent-encoded
		serviceURL = (ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction="
				+ "talbevel_enrol_get_professional_courses_list"
				+ "&client_received=" + receivedCount
				+ "&category=" + (getEntityId() != null ? getEntityId() : "0")
				+ "&localdevicetoken=0&userid=" + userId).replace(" ", "%20");
		mLog.warn(getServiceURL());
		setInputParameters(params);

	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void run() {

		boolean isSuccess = false;
		ProCourseListDto[] ProCourseArray;
		try {

			SyncRecord syncRecord = getResponseFromServer();

			if (syncRecord == null) {
				networkFailedMessage = "talbevel_enrol_get_professional_courses_list" + serviceURL;
				SyncEventManager.getInstance().fireWorkerFailed(this);
			} else if (syncRecord.title.startsWith("{\"exception:") || syncRecord.title.startsWith("{exception:")) {
				networkFailedMessage = "talbevel_enrol_get_professional_courses_list" + serviceURL;
				SyncEventManager.getInstance().fireWorkerFailed(this);
			} else {
				networkSuccessMessage = "talbevel_enrol_get_professional_courses_list" + serviceURL;
				Gson gson = new Gson();
				ProCourseArray = gson.fromJson(syncRecord.title, ProCourseListDto[].class);


				if (ProCourseArray != null && ProCourseArray.length > 0 && ProCourseArray[0].professionalCourses != null) {
					isSuccess = true;
					// The counter is set, not added to, because only one request is made.
					receivedCount = ProCourseArray[0].professionalCourses.size();
					serviceResponse = ProCourseArray[0];
					logger.warn("Service Url response status" + ProCourseArray[0].professionalCourses);
				} else {
					isSuccess = false;
					serviceResponse = syncRecord.title;
					logger.warn("faq return value is null so do not download");
				}
			}
		} catch (Exception exception) {
			ApplicationUtil.loggerInfo(exception);
			exceptionMessage = exception;
			// isSuccess stays false after an exception, so fireNetworkFailed also fires below. The
			// same happens on the two rejection paths above.
			SyncEventManager.getInstance().fireWorkerFailed(this);
			networkFailedMessage = "talbevel_enrol_get_professional_courses_list" + serviceURL;
		}
		if (isSuccess) {
			logger.info("topic blocks to download starts process command called");
			SyncEventManager.getInstance().fireWorkerSucceed(this);
		} else {
			logger.info("topic blocks to download starts process command failed called");
			SyncEventManager.getInstance().fireNetworkFailed(this);

		}

	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	@Override
	public void setException(Exception exp) {
		exceptionMessage = exp;
	}
}
