/*
 * Requests the items deleted from one course since a stored timestamp and keeps the parsed result
 * for callers. setEntityID must supply the course id before createRequestParams, which reads it
 * with getEntityTime to build the parameters and URL. run sends the request, parses the reply with
 * ResponseParser.parseModuleChanges into detailResult, and fires an internal success or failure
 * event. getServiceResponse hands detailResult to whoever handles that event.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ParticipantList;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;
import java.util.Map;

public class DeleteContentDetailService extends SyncNetworkBaseActivity
implements Runnable, INetworkService {

	/**
	 * Null until a successful run; afterwards it holds the parsed deletion details returned by
	 * getServiceResponse.
	 */
	public ParticipantList detailResult;

	public DeleteContentDetailService() {
		super();

		serviceName = ApplicationConstantBase.GET_DELETED_ITEM_DETAIL;
	}

	/**
	 * detailResult is assigned before this fires, so listeners can read it through
	 * getServiceResponse.
	 */
	public void notifySyncComplete() {

		SyncEventManager.getInstance().fireInternalNetworkSucceed(
				DeleteContentDetailService.this);

	}

	@Override
	public void createRequestParams() {


		Map<String, String> m_params = new HashMap<String, String>();
		m_params.put("wsfunction", ApplicationConstantBase.GET_DELETED_ITEM_DETAIL);
		m_params.put("courseid", this.entityId);
		m_params.put("lastdeletedtimestamp", getEntityTime());
		m_params.put("localdevicetoken", lgnDTO.notes);
		m_params.put("timestamp", lgnDTO.elapsed + "");
		// This local serviceURL shadows the field, which receives it below with a leading space.
		String serviceURL = ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php"+"?wstoken="
				+ApplicationUtil.accessToken+"&moodlewsrestformat=json&wsfunction="
				+  ApplicationConstantBase.GET_DELETED_ITEM_DETAIL+"&courseid="
				+this.entityId+"&localdevicetoken="+lgnDTO.notes+"&timestamp="+lgnDTO.elapsed+"&lastdeletedtimestamp="+getEntityTime()+ "";
		this.serviceURL = " " + serviceURL;
		this.setInputParameters(m_params);

	}

	@Override
	public Object getServiceResponse() {
		return detailResult;
	}

	@Override
	public void run() {

		try {

			SyncRecord resultMsg = getResponseFromServer();

			// A null reply is a network failure, and detailResult keeps whatever value it had
			// before.
			if (resultMsg != null) {
				networkSuccessMessage = ApplicationConstantBase.GET_DELETED_ITEM_DETAIL
						+ serviceURL;
				ResponseParser parser = ResponseParser.getInstance();
				detailResult = parser.parseModuleChanges(resultMsg);
				notifySyncComplete();
			} else {
				networkFailedMessage = ApplicationConstantBase.GET_DELETED_ITEM_DETAIL
						+ serviceURL;

				SyncEventManager.getInstance().fireInternalNetworkFailed(
						DeleteContentDetailService.this);
			}
		} catch (Exception ex) {
			// Exceptions from fetching or parsing fire the same internal failure event as a null
			// reply.
			exceptionMessage = ex;
			SyncEventManager.getInstance().fireInternalNetworkFailed(
					DeleteContentDetailService.this);
			networkFailedMessage = ApplicationConstantBase.GET_DELETED_ITEM_DETAIL
					+ serviceURL;

		}

	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;

	}

	@Override
	public void setException(Exception e) {
		exceptionMessage = e;

	}

}
