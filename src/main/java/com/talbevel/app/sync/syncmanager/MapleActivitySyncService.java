/*
 * Downloads course modules for the courses returned by CoursesEntity and saves them through
 * DBAdapter.saveCourseModules. In the parent app, the token, user id and course list come from the
 * data string instead. createRequestParams builds one signed request. run fetches it, then parses
 * and saves the reply and fires a worker success, or fires a network failure when no reply arrives
 * or the fetch throws.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.parse.ResponseParser;
import app.api.model.ModuleListResponse;
import app.api.model.SyncRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MapleActivitySyncService extends PageModuleBaseActivity implements Runnable {

	public SyncRecord response = null;
	static {
		new ArrayList<Object>();
	}
	/**
	 * Loaded from configuration and defaulted to "0", but the request sends timestamp "0" either
	 * way.
	 */
	public String lastTimestamp = "0";
	public int page=1;

	/**
	 * Both default to the global session values at construction and are replaced in the parent
	 * app.
	 */
	public String token = ApplicationUtil.accessToken;
	public String userId = ApplicationUtil.userId;


	//Constructor
	public MapleActivitySyncService() {
		entityClassName = MapleActivitySyncService.class.getSimpleName();
		serviceName = "local_talbevel_app_get_course_modules";
		setISUIThread(true);
		initializeLogger();

	}

	@Override
	public void createRequestParams() {
		try {

			UserEntity userEntity = new UserEntity();
			String courseid;

			CoursesEntity coursesEntity = new CoursesEntity(context);
			courseid = coursesEntity.getCoursesListId(context);

			lastTimestamp = userEntity.getConfigurationInfo("lasttimestamp");
			if(ApplicationUtil.isParentApp()){
				// data string holds "token:userId"
				String[] strings = getDataString().split(":");
				// For a data string "abc:42" this gives token "abc" and userId "42"; a string
				// without a colon throws, and the catch below only logs it, so setInputParameters
				// is skipped.
				token = strings[0].trim();
				userId = strings[1].trim();

				courseid = coursesEntity.getCoursesListIdOfUser(context, userId);
			}

			if (lastTimestamp == null){
				lastTimestamp = "0";
			}

			String timestamp = String.valueOf(ApplicationUtil.getCurrentUnixTime());
			// The hash uses the chosen token, so parent-app requests are signed with the child's
			// token.
			String wstoken = ApplicationUtil.convertPassMd5(timestamp + token + "YOUR_TOKEN_SALT");
			Map<String, String> inPutParam = new HashMap<String, String>();
			inPutParam.put("wstoken", token);
			inPutParam.put("wsfunction", "local_talbevel_app_get_course_modules");
			inPutParam.put("courseid", courseid);
			inPutParam.put("ws_device_token", wstoken);
			inPutParam.put("ws_device_timestamp",timestamp);
			inPutParam.put("timestamp", "0");
			// page starts at 1 and nothing in this class changes it.
			inPutParam.put("page", "" + page);
			inPutParam.put("cmid","");

			serviceURL = new StringBuilder(ApplicationConstantBase.SERVICE_URL).
					append("/local/talbevel_app/service.php?wsfunction=")
					.append("local_talbevel_app_get_course_modules").
					append("&wstoken=").append(token).append("&courseid=")
					.append(courseid).append("&ws_device_timestamp=")
					.append(timestamp)
					.append("&ws_device_token=")
					.append(wstoken)
					.append("&page=").append(page).append("&timestamp=").append("0")
					.append("&cmid=")
					.toString();

			// The leading space only separates the function name from the URL in the status
			// messages.
			serviceURL = " "+serviceURL;

			setInputParameters(inPutParam);

		}catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

	}

	@Override
	public String getServiceURL() {

		return serviceURL;
	}


	@Override
	public void run() {
		boolean isSuccess = false;

		try {
			response = getResponseFromServer();


			if (response == null) {

				networkFailedMessage = "local_talbevel_app_get_course_modules"+serviceURL;

			} else {
				networkSuccessMessage = "local_talbevel_app_get_course_modules"+serviceURL;
				isSuccess = true;
			}
		} catch (Exception e) {
			e.printStackTrace();

			exceptionMessage = e;
		}

		// Parse and save errors are printed only; a worker success still fires whenever a reply
		// was received.
		if (isSuccess) {
			try{

				getContext();
				ModuleListResponse response1 = ResponseParser.getInstance().parseItemList(response);
				DBAdapter.getInstance2(context).saveCourseModules(response1, context, userId);
			}catch (Exception e){
				e.printStackTrace();
			}
			SyncEventManager.getInstance().fireWorkerSucceed(this);
		} else {
			// Covers both a null reply and an exception from the fetch.
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;
	}
}
