/*
 * The parent sets the course id and createRequestParams builds the request map plus a URL string
 * that is kept for logging. run fetches the record, parses it into liveClassResponse, tags it with
 * the course id and fires the internal succeed event. A null record or any exception fires the
 * failed event instead, and only the exception path stores an exception.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.TalbevelCourseLiveClassDto;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

/**
 * Fetches the live classes of one course (the entity id) for TalbevelLiveClassSyncService and
 * reports the parsed list through internal network events.
 */
public class TalbevelLiveClassListSyncService extends SyncNetworkBaseActivity implements
		Runnable, INetworkService {

	/**
	 * Null until a successful parse; a failed run leaves the previous value in place.
	 */
	public TalbevelCourseLiveClassDto liveClassResponse;

	public TalbevelLiveClassListSyncService() {
		// serviceName is fixed here and never changed by this class.
		this.serviceName = ApplicationConstantBase.TALBEVEL_COURSE_LIVE_CLASS;
	}

	@Override
	public void run() {
		try {
			// Inherited from SyncNetworkBaseActivity; null is handled as a failure in the else
			// branch.
			SyncRecord serverResponse = getResponseFromServer();
			if (serverResponse != null) {
				networkSuccessMessage = ApplicationConstantBase.TALBEVEL_COURSE_LIVE_CLASS
						+ serviceURL;
				// parseLiveClass may return null; the tagging step is then skipped, but the
				// success event still fires and getServiceResponse returns null.
				liveClassResponse = ResponseParser.getInstance().parseLiveClass(serverResponse);
				// The parent matches an answer to its course by serverChecksum.
				if (liveClassResponse != null) {
					// For example, entityId "12" becomes serverChecksum "12", which lets the
					// parent pair this answer with course 12.
					liveClassResponse.serverChecksum = entityId;
				}
				SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
			} else {
				networkFailedMessage = ApplicationConstantBase.TALBEVEL_COURSE_LIVE_CLASS
						+ serviceURL;
				// No exception is recorded here, so subscribers see a failure with no cause.
				SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			}
		} catch (Exception error) {
			// Stored before the event fires, so subscribers can read it; errors thrown while
			// parsing land here too.
			exceptionMessage = error;
			networkFailedMessage = ApplicationConstantBase.TALBEVEL_COURSE_LIVE_CLASS
					+ serviceURL;
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
		}
	}

	@Override
	public void setEntityID(String eid) {
		// Sent as courseid and copied into serverChecksum, so it must be set before
		// createRequestParams and run.
		this.entityId = eid;
	}

	@Override
	public void setException(Exception e) {
		exceptionMessage = e;
	}

	@Override
	public Object getServiceResponse() {
		// Exposed as Object; the parent casts it to TalbevelCourseLiveClassDto.
		return liveClassResponse;
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wsfunction", ApplicationConstantBase.TALBEVEL_COURSE_LIVE_CLASS);
		// A null entityId is stored as a null map value, which HashMap allows.
		params.put("courseid", entityId);
		params.put("ws_device_token", lgnDTO.notes);
		// lgnDTO is inherited and must already be loaded; elapsed is turned into text by
		// concatenation.
		params.put("ws_device_timestamp", lgnDTO.elapsed + "");

		// Logged only; the request goes to the target URL with the access token.
		this.serviceURL = new StringBuilder(ApplicationConstantBase.SERVICE_URL)
				.append("/local/talbevel_app/service.php?wsfunction=")
				.append(ApplicationConstantBase.TALBEVEL_COURSE_LIVE_CLASS)
				.append("&wstoken=").append("****")
				.append("&courseid=").append(entityId)
				.append("&ws_device_timestamp=").append(lgnDTO.elapsed)
				.append("&ws_device_token=").append(lgnDTO.notes)
				.toString();
		// Required before run, since the request is built from this map.
		setInputParameters(params);
	}

}
