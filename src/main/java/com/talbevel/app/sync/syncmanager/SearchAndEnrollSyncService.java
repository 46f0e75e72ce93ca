/*
 * Sends a search-and-enroll request to the server and hands back the raw reply title when it
 * contains a status field. createRequestParams fills the request map and the serviceURL text.
 * run() then makes the call and reports the worker as succeeded or failed through
 * SyncEventManager, with the title exposed through getServiceResponse on success.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;
import app.api.model.LabelHolder;

import java.util.HashMap;

import org.json.JSONObject;

public class SearchAndEnrollSyncService extends SyncBaseActivity implements
		Runnable {

	public SearchAndEnrollSyncService() {
		entityClassName = SearchAndEnrollSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_search_and_enroll";
	}

	@Override
	public void createRequestParams() {
		StringBuilder builder;
		LabelHolder infoDTO = (LabelHolder) getEntityDTO();
		HashMap<String, String> inputData = new HashMap<String, String>();
		inputData.put("wsfunction", "local_melimucourse_search_and_enroll");
		// throw null raises a NullPointerException, so a missing entity DTO stops the method
		// before any parameters are stored.
		if(infoDTO == null) throw null;
		inputData.put("studentId", null);
		inputData.put("courseId", null);
		inputData.put("enrollmentDate", null);
		inputData.put("enrollmentStatus", null);

		builder = new StringBuilder();
		inputData.put("wstoken", ApplicationUtil.accessToken);
		builder.append(ApplicationConstantBase.SERVICE_URL).append(
				"/webservice/rest/server.php?");
		builder.append("moodlewsrestformat=json" + "&wsfunction=");
		builder.append("local_melimucourse_search_and_enroll");
		builder.append("&studentId=").append((String) null)
				.append("&courseId=").append((String) null)
				.append("&enrollmentDate=").append((String) null)
				.append("&enrollmentStatus=")
				.append((String) null).append("&wstoken=")
				.append(ApplicationUtil.accessToken);
		// serviceURL starts with a space and is used here only in the success and failure
		// messages.
		serviceURL = " " + builder.toString();

		setInputParameters(inputData);
	}

	@Override
	public Object getServiceResponse() {
		return serviceResponse;
	}

	@Override
	public void run() {

		try {
			SyncRecord searchEnrollDTO = getResponseFromServer();
			if (searchEnrollDTO != null) {
				// A reply counts as a success only if its title parses as a JSON object holding a
				// status key; a title that is not a JSON object throws and ends in the catch block
				// as a failure.
				boolean isStatusPresent = new JSONObject(searchEnrollDTO.title
						.toString()).has("status");
				if (isStatusPresent) {

					networkSuccessMessage = ("local_melimucourse_search_and_enroll")
							+ serviceURL;
					serviceResponse = searchEnrollDTO.title;

					SyncEventManager.getInstance().fireWorkerSucceed(this);
					return;
				} else
					networkFailedMessage = ("local_melimucourse_search_and_enroll")
							+ serviceURL;
				// Reached only for a reply without status, since the success path returns; the
				// else above covers just the message assignment.
				SyncEventManager.getInstance().fireWorkerFailed(this);
			} else {
				networkFailedMessage = ("local_melimucourse_search_and_enroll")
						+ serviceURL;
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}

		} catch (Exception e) {

			ApplicationUtil.loggerInfo(e);
			exceptionMessage = e;
			networkFailedMessage = ("local_melimucourse_search_and_enroll")
					+ serviceURL;

			SyncEventManager.getInstance().fireWorkerFailed(this);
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
}
