/*
 * Fetches the user's course-completion data in two passes of run on the same instance, then stores
 * it locally. On the first pass response is null: the server is called, the raw result is kept in
 * response, and a network succeed or failed event is fired. On a later pass, with response set,
 * handleCompletionResponse parses it, saves the courses and a checksum row, and fires a worker
 * event. createRequestParams reads the stored checksum into the checksum field and builds the
 * request from it. That same field later decides whether the checksum row is updated or inserted.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.sync.CourseVisibilityUpdater;
import app.service.parse.ResponseParser;
import app.api.model.SyncRecord;
import app.api.model.CourseListResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class CourseCompletionSyncService extends SyncBaseActivity implements
		Runnable {
	/**
	 * Holds the raw server result between the two passes: null means the next run fetches, and
	 * non-null means the next run parses and stores it.
	 */
	public Object response = null;
	/**
	 * Stays "0" when createRequestParams finds no stored checksum row; "0" or blank later makes
	 * handleCompletionResponse insert a row instead of updating one.
	 */
	public String checksum = "0";

	public CourseCompletionSyncService() {
		entityClassName = CourseCompletionSyncService.class.getSimpleName();
		serviceName = "talbevel_enrol_get_users_courses_completion";
		initializeLogger();
	}

	@Override
	public void run() {
		try {
			if (response != null) {
				handleCompletionResponse();
			} else {
				response = getResponseFromServer();
				if (response == null) {
					SyncEventManager.getInstance().fireNetworkFailed(this);
				} else {
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			}
		} catch (Exception e) {
			// Only the fetch branch reaches this catch, because handleCompletionResponse catches
			// its own exceptions and fires a worker failure instead.
			this.exceptionMessage = e;
			this.networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}

	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;
	}

	@Override
	public Object getServiceResponse() {
		// Always null here; the fetched result is read through the public response field instead.
		return null;
	}

	public void handleCompletionResponse() {
		try {
			CourseListResponse data = ResponseParser.getInstance()
					.parseCourseCompletion((SyncRecord) response, getContext());
			// A null status throws, and the catch below turns that into a worker failure.
			// "datablank" counts as success even though nothing is saved.
			if (data.status.trim().equals("datablank")) {
				printLog.logValue("topic completion", "server data is blank");
				networkSuccessMessage = "talbevel_enrol_get_users_courses_completion == " + serviceURL;
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			} else if (data.status.trim().equals("success")) {
				// A "success" status with a null message is still reported as a worker failure.
				if (data.message != null) {
					if (data.courses != null && !data.courses.isEmpty()) {
						DBAdapter.getInstance2(getContext()).saveCourses(data, getContext());

						ContentValues postValues = new ContentValues();
						postValues.put("service_name", "talbevel_enrol_get_users_courses_completion");
						postValues.put("user_id", ApplicationUtil.userId);
						// The token from the response becomes the checksum sent on the next
						// request.
						postValues.put("checksum_value", data.token);
						postValues.put("status", "1");
						// A checksum such as "abc" means a row was read in createRequestParams, so
						// that row is updated, matched on user id and service name; with "0" or
						// blank a new row is inserted.
						if (checksum != null && !checksum.trim().equals("")
								&& !checksum.trim().equals("0")) {
							ApplicationUtil.getInstance().updateDataInDB(
									"checksum_users", postValues, getContext(),
									"user_id='" + ApplicationUtil.userId
											+ "' and service_name='talbevel_enrol_get_users_courses_completion'", null);
							printLog.logValue("course content sync ",
									"my topic completion  checksum is in update course---->"
											+ lgnDTO.group
											+ "checksumvalue is--->" + checksum);
						} else {
							ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, postValues, getContext());
							printLog.logValue("course content sync ",
									"my topic completion  checksum is in save course---->"
											+ lgnDTO.group
											+ "checksumvalue is--->" + checksum);
						}
					} else {
						printLog.logValue("course completion",
								"my course user data is not updated on server");
					}
					// The visibility updater runs synchronously on this thread when the package
					// check fails or BUILD_CONFIG is not 1, and it finishes before the success
					// event fires.
					if (!ApplicationUtil.checkApplicationPackage(context)
							|| !(ApplicationConstantBase.BUILD_CONFIG == 1)) {
						CourseVisibilityUpdater runner = new CourseVisibilityUpdater(
								context);
						runner.run();
					}
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				} else {
					SyncEventManager.getInstance().fireWorkerFailed(this);
				}
			} else {
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	@Override
	public void createRequestParams() {
		ArrayList<ArrayList<String>> newCheck;
        newCheck = ApplicationUtil.getInstance().uploadListFromDB(
                "checksum_users",
                new String[] { "checksum_value" },
                "user_id='" + ApplicationUtil.userId
                        +"' and service_name='" + "talbevel_enrol_get_users_courses_completion"
                        +"'", getContext());

        // When several rows match, each one overwrites checksum, so the last row read is the one
        // sent.
        if (!(newCheck == null || newCheck.isEmpty())) {
            for (int i = 0; i < newCheck.size(); i++) {
                final ArrayList<String> checksumData = newCheck
                        .get(i);
                checksum = checksumData.get(0);
                printLog.logValue("course content sync ",
                        "my course completion details checksumvalue is---->"
                                + checksum);
            }
        } else {
            printLog.logValue("course content sync ",
                    "my course completion completion checksum value is in else---->");
        }
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wsfunction", "talbevel_enrol_get_users_courses_completion");
		// The userid parameter comes from lgnDTO.group, while the checksum table lookups filter on
		// ApplicationUtil.userId.
		params.put("userid", lgnDTO.group);
		params.put("appName", ApplicationConstant.APP_NAME);
		params.put("checksum", checksum);
		params.put("localdevicetoken", lgnDTO.notes);
		params.put("timestamp", lgnDTO.elapsed + "");
		StringBuilder url = new StringBuilder();
		url.append(ApplicationConstantBase.SERVICE_URL);
		// The URL ends with "&checksum=" so the current checksum can be appended below.
		url.append("/webservice/rest/server.php?wstoken="
				+ ApplicationUtil.accessToken
				+ "&moodlewsrestformat=json&wsfunction="
				+ "talbevel_enrol_get_users_courses_completion"
				+ "&userid=" + lgnDTO.group
				+ "&localdevicetoken=" + lgnDTO.notes
				+ "&timestamp=" + lgnDTO.elapsed
				+ "&appName=" + ApplicationConstant.APP_NAME
				+ "&checksum=");
		serviceURL = url.toString()+checksum+"";
        setInputParameters(params);
	}

	@Override
	public String getServiceName() {
		return serviceName;
	}
	

	@Override
	public void setEntityID(String entityID) {
		
		
	}
}
