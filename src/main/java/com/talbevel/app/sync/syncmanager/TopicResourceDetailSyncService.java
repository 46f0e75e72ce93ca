/*
 * Fetches the detail of one resource module from the web service and reports the outcome through
 * SyncEventManager events. The entity id must be set before createRequestParams runs, because the
 * id is sent as the moduleid parameter. run performs the call and parses the reply into
 * serviceResponse. It then fires a success or failure event, and subscribers match that event by
 * the service name and read the parsed reply through getServiceResponse.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.CourseModulesResponse;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

/**
 * This class is responsible hitting server and getting response of modules
 */
public class TopicResourceDetailSyncService extends SyncNetworkBaseActivity implements Runnable, INetworkService {
	/**
	 * Stays null until run receives a non-null record; subscribers read it through
	 * getServiceResponse after the success event.
	 */
	public CourseModulesResponse serviceResponse = null;

	public TopicResourceDetailSyncService() {
		super();
		// Subscribers compare against this name to recognise events that come from a detail
		// request.
		serviceName = "local_talbevel_app_get_course_topic_resource_detail";
	}

	/***
	 * Notify that the request succeeded
	 */
	public void notifySuccess() {
		SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
	}

	/**
	 * Reset to "0" when the stored configuration value is missing or reading it throws.
	 */
	public String lastTimestamp = "0";

	/***
	 * Populates the parameters needed for the server call
	 */

	@Override
	public void createRequestParams() {
		UserEntity userEntity = new UserEntity();
		CoursesEntity coursesEntity = new CoursesEntity(context);
		try {

			lastTimestamp = userEntity.getConfigurationInfo("lasttimestamp");
			coursesEntity.getCoursesListId(context);

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

		if (lastTimestamp == null) {
			lastTimestamp = "0";
		}

		// The login data supplies both credentials: code is sent as the web service token and
		// notes as the device token.
		String wstoken = lgnDTO.code;
		String functionName = "local_talbevel_app_get_course_topic_resource_detail";
		String deviceToken = lgnDTO.notes;
		// Current Unix time goes out as the device timestamp, separate from the "timestamp"
		// parameter, which is fixed at "0".
		String timestamp = String.valueOf(ApplicationUtil.getCurrentUnixTime());

		String modName = "resource";
		HashMap<String, String> inputParameters = new HashMap<String, String>();
		inputParameters.put("wstoken", wstoken);
		inputParameters.put("wsfunction", functionName);
		inputParameters.put("ws_device_token", deviceToken);
		inputParameters.put("ws_device_timestamp", timestamp);
		inputParameters.put("courseid", "0");
		inputParameters.put("topicid", "0");
		inputParameters.put("modname", "resource");
		// moduleid comes from the entity id, so setEntityID must be called before these parameters
		// are built.
		inputParameters.put("moduleid", getEntityId());

		inputParameters.put("timestamp", "0");
		// The same values are written into a query string and kept in serviceURL, which is
		// appended to the success and failure messages.
		StringBuilder serveURL = new StringBuilder()
				.append(ApplicationConstantBase.SERVICE_URL).append("/local/talbevel_app/service.php?wsfunction=")
				.append(functionName).append("&wstoken=").append(wstoken).append("&courseid=").append("0")
				.append("&ws_device_timestamp=").append(timestamp).append("&ws_device_token=").append(lgnDTO.notes)
				.append("&topicid=").append("0").append("&modname=").append(modName).append("&moduleid=")
				.append(getEntityId()).append("&timestamp=").append("0");

		serviceURL = " " + serveURL.toString();
		Log.w("URL Maple topic url", serveURL.toString());

		setInputParameters(inputParameters);
	}

	@Override
	public Object getServiceResponse() {
		return serviceResponse;
	}

	/** This method used to execute request and fetch response from server */
	@Override
	public void run() {
		try {
			// A null record is handled as a network failure, and any exception also fires the
			// failure event after storing the exception.
			SyncRecord response = getResponseFromServer();
			if (response != null) {
				networkSuccessMessage = "local_talbevel_app_get_course_topic_resource_detail" + serviceURL;

				getContext();
				// serviceResponse is assigned before notifySuccess so that subscribers handling
				// the success event can read it.
				serviceResponse = ResponseParser.getInstance().parseGradeList(response);
				notifySuccess();
			} else {
				networkFailedMessage = "local_talbevel_app_get_course_topic_resource_detail" + serviceURL;
				SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			}

		} catch (Exception e) {

			this.exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			networkFailedMessage = "local_melimucourse_course_topic_resource_detail" + serviceURL;

		}
	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;
	}

}
