/*
 * Requests the review details of one quiz from the server and hands the parsed QuizDataResponse
 * back through SyncEventManager's internal network events. createRequestParams builds the
 * parameter map and a matching URL from the login data and entityId, so setEntityID has to be
 * called before it. run fetches the record and parses it into reviewResponse, then fires internal
 * success. It fires internal failure when the record is null or anything throws. The subscriber
 * reads the parsed result through getServiceResponse.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;

import app.api.model.QuizDataResponse;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

/**
 * 
 * Fetches the quiz review details of one quiz;
 * started from QuizReviewSyncService
 *
 */
public class QuizReviewDetailSyncService extends SyncNetworkBaseActivity implements Runnable, INetworkService {

	public QuizDataResponse reviewResponse;
	public QuizReviewDetailSyncService() {
		serviceName = ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST;
	}

	public void notifyComplete() {
		SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
	}

	@Override
	public void createRequestParams() {
		// The map and the URL carry the same values, with synctimemodified fixed at 0 in both.
		// Only the URL adds moodlewsrestformat=json.
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("wsfunction", ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST);
		params.put("wstoken", lgnDTO.code);
		params.put("quizid", entityId);
		params.put("userid", lgnDTO.group);

		params.put("synctimemodified", "0");

		params.put("ws_device_token", lgnDTO.notes);
		params.put("timestamp", lgnDTO.elapsed + "");
		String url = ApplicationConstantBase.SERVICE_URL + "/local/talbevel_app/service.php?wsfunction="
				+ ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST + "&wstoken=" + lgnDTO.code
				+ "&quizid=" + entityId + "&userid=" + lgnDTO.group + "&synctimemodified=" + 0
				+ "&timestamp=" + lgnDTO.elapsed + "&ws_device_token=" + lgnDTO.notes
				+ "&moodlewsrestformat=json";
		// Only spaces are percent-encoded; for example "a b" becomes "a%20b". Every other
		// character goes into the URL unchanged.
		serviceURL = url.replaceAll(" ", "%20");
		setInputParameters(params);
	}

	@Override
	public Object getServiceResponse() {
		return reviewResponse;
	}

	@Override
	public void run() {
		try {
			SyncRecord syncRecord = getResponseFromServer();
			if (syncRecord != null) {
				networkSuccessMessage = ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST + serviceURL;
				ResponseParser responseParser = ResponseParser.getInstance();
				getContext();
				// reviewResponse is assigned before notifyComplete, so a subscriber calling
				// getServiceResponse inside the success callback sees the parsed data.
				reviewResponse =  responseParser.parseQuizReview(syncRecord);
				notifyComplete();     
			} else {
				// A null record is reported as an internal failure, and reviewResponse keeps its
				// previous value, which is null on a new instance.
				networkFailedMessage = ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST + serviceURL;
				SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			networkFailedMessage = ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST + serviceURL;
		}
	}
	@Override
	public void setEntityID(String entityID) {
		entityId = entityID;
	}

	@Override
	public void setException(Exception e) {
		exceptionMessage = e;		
	}


}
