/*
 * Fetches the list of surveys to sync, launches one question detail request per survey, stores
 * each accepted result, and finishes when every survey has reported back. run requests the list on
 * its first pass and, once response is set, parses it in processSurveyList, which starts a detail
 * service for each entry whose id is not "-1". Detail results come back through
 * internalNetworkSucceed or internalNetworkFailed. Both mark the matching entry in surveyItems,
 * and the worker reports success once areAllSurveysSynced holds. surveyItems is shared between
 * these callbacks, and the instance is registered as an internal network subscriber while it
 * waits.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import app.api.model.CategoryQuizStatus;
import app.api.model.GroupedList;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SurveyQuestionSyncService extends SyncBaseActivity implements
		Runnable, ISyncInternalNetworkSubscriber {

	/**
	 * Raw list reply from getResponseFromServer; once it is non-null, the next run parses it
	 * instead of fetching again.
	 */
	public Object response = null;
	/**
	 * One entry per survey from the parsed list; an entry's scStatus becomes "true" when its
	 * detail request has finished, whether it succeeded or failed, and completion is judged over
	 * the whole list.
	 */
	public ArrayList<CategoryQuizStatus> surveyItems = null;

	public void processSurveyList() throws Exception {
		try {
			// A null or empty parse result takes the final else branch, which ends the worker at
			// once.
			ArrayList<CategoryQuizStatus> scList = ResponseParser.getInstance().parseCourseChecksums(
					(SyncRecord) response);
			// surveyItems must be set before any detail service starts, otherwise markSurveyDone
			// in the callbacks finds no match and the result is ignored.
			surveyItems = scList;

			if (scList != null && !scList.isEmpty()) {
				if (surveyItems != null && !surveyItems.isEmpty()) {
					// Progress goes to shared static fields: totalDataSize is the item count and
					// currentDownloadIndex is 1-based, so three items give 1, 2 and 3 as each
					// request is dispatched.
					ApplicationUtil.totalDataSize = surveyItems.size();
					for (int index = 0; index < surveyItems.size(); index++) {
						ApplicationUtil.currentDownloadIndex = index + 1;
						CategoryQuizStatus surveyItem = surveyItems.get(index);

						String entityId = surveyItem.entityId;
						printLog.logValue("survey list",
								"data check survey list value in response is--> "
										+ entityId);
						// A null id also takes this branch and gets a detail request; only the
						// literal "-1" is treated as a survey absent on the server.
						if (entityId == null || !entityId.equals("-1")) {
							try {
								// The entity id is set before setInput so the built request
								// targets this survey; the service is then handed to the event
								// manager, and startInternalNetworkHit is where such services are
								// submitted to the pool.
								INetworkService surveyQuestionDetailService = SyncManager.getInstance()
										.createService(
												SurveyQuestionDetailSyncService.class);
								if (surveyQuestionDetailService != null) {
									surveyQuestionDetailService
											.setEntityID(entityId);
									surveyQuestionDetailService
											.setContext(getContext());
									surveyQuestionDetailService.setInput();
								}
								SyncEventManager
										.getInstance()
										.fireStartInternalNetworkService(
												surveyQuestionDetailService);
							} catch (Exception e) {
								// A creation or dispatch failure is recorded and rethrown, which
								// stops the loop; run's catch then reports a network failure.
								setException(e);
								networkFailedMessage = serviceName + serviceURL;
								throw e;
							}

						} else {
							// An id of "-1" ends the worker right away: it stops receiving detail
							// callbacks and reports success without marking the entry.
							SyncEventManager eventManager = SyncEventManager.getInstance();
							if (eventManager.internalNetworkSubscribers.contains(this)) {
								eventManager.internalNetworkSubscribers.remove(this);
							}
							printLog
									.logValue("survey list",
											"survey list not exist on server for entityId===> "
													+ entityId);
							SyncEventManager.getInstance().fireWorkerSucceed(
									this);
						}
					}
				} else {
					printLog.logValue("survey list",
							"data check survey list is blank this course does not have survey");
				}
			} else {
				printLog.logValue("survey list",
						"data check course list is blank for survey");
				// A missing or empty list leaves nothing to fetch, so the worker unsubscribes and
				// succeeds directly.
				SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}
		} catch (Exception e) {
			networkFailedMessage = serviceName + serviceURL;
			throw e;
		}
	}

	// Constructor
	public SurveyQuestionSyncService() {
		// The new instance registers for internal network callbacks as soon as it is built, and
		// the contains check keeps the same object from being added twice.
		entityClassName = SurveyQuestionSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_get_survey_questions_List";
		SyncEventManager eventManager = SyncEventManager.getInstance();
		if (!eventManager.internalNetworkSubscribers.contains(this)) {
			eventManager.internalNetworkSubscribers.add(this);
		}
		initializeLogger();
	}

	// Marks the survey item matching the service's entity id as synced and
	// returns its index, or -1 if none matches.
	public final int markSurveyDone(INetworkService service) {
		String serviceEntityId = null;
		int repeatedIndex = -1;
		if (surveyItems != null) {
			for (int i = 0; i < surveyItems.size(); i++) {
				CategoryQuizStatus synItem = surveyItems.get(i);
				serviceEntityId = service.getEntityId();
				String synItemId = synItem.entityId;
				if (serviceEntityId.equals(synItemId)) {
					surveyItems.get(i).scStatus = "true";
					repeatedIndex = i;
					break;
				}
			}
		}

		return repeatedIndex;
	}

	// True only if the list is non-empty and every item is marked as synced.
	public final boolean areAllSurveysSynced() {
		boolean itemNotSynced = false;
		boolean allItemsSynced = false;
		if (surveyItems != null && !surveyItems.isEmpty()) {
			for (int i = 0; i < surveyItems.size(); i++) {
				String status = surveyItems.get(i).scStatus;
				if (status == null || !status.equals("true")) {
					itemNotSynced = true;
					break;
				} else {
					allItemsSynced = true;
				}
			}

			if (itemNotSynced) {
				allItemsSynced = false;
			}
		}

		return allItemsSynced;
	}

	/**
	 * Runs for each finished detail request and is synchronized because pool threads all update
	 * surveyItems through it. Only question detail results are handled, and the entry is marked
	 * before any validation, so a rejected or unsaved result still counts toward completion.
	 */
	@Override
	public synchronized void internalNetworkSucceed(INetworkService service) {
		try {
			if (service.getServiceName() != null
					&& service.getServiceName().equals(
							"local_melimucourse_get_survey_question_detail")) {
				GroupedList surveyDetail = (GroupedList) service
						.getServiceResponse();

				if (surveyItems != null && surveyItems.size() > 0) {
					// index is -1 when no entry has this service's entity id; that result is
					// ignored and completion is not rechecked.
					int index = markSurveyDone(service);
					if (index > -1) {

						String surveyName = surveyItems.get(index).entityName;

						String itemName = surveyItems.get(index).title;
						String entityId = surveyItems.get(index).entityId;

						// A detail is accepted only when title reads "success" and the trimmed
						// subtitle equals description, the value later stored as the checksum;
						// footer must also equal the entry id, so a reply for another survey is
						// not saved under this one.
						if (surveyDetail != null
								&& surveyDetail.title.trim()
										.equals("success")
								&& surveyDetail.subtitle != null
								&& surveyDetail.subtitle.trim().equals(
										surveyDetail.description)) {
							printLog.logValue("Entity Id ", "Entity Id -----> "
									+ entityId);
							if (surveyDetail.footer.equals(entityId)) {
								boolean surveySave = DBAdapter.getInstance2(
										context)
										.saveSurveyQuestions(surveyDetail,
												entityId, surveyName,
												getContext());

								if (surveySave) {
									ContentValues checksumValue = new ContentValues();

									checksumValue.put(
											"survey_question_checksum",
											surveyDetail.description);

									printLog.logValue("course content sync ",
											"survey question updated checksum updated value is---->"
													+ surveyDetail.description);
									// A blank or "0" checksum is not written back, so the stored
									// survey checksum stays unchanged; description "0", for
									// example, only logs.
									if (surveyDetail.description != null
											&& !surveyDetail.description.trim()
													.equals("")
											&& !surveyDetail.description.trim()
													.equals("0")) {
										// The survey row is matched by questionnaire_survey_id
										// with the id passed through sqlEscapeString, so quotes
										// inside the id cannot break the where clause.
										ApplicationUtil
												.getInstance()
												.updateDataInDB(
														"survey",
														checksumValue,
														context,
														"questionnaire_survey_id ="
																+ DatabaseUtils.sqlEscapeString(entityId),
														null);
										printLog.logValue("course content sync ",
												"survey question updated checksum is in update course---->"
														+ surveyDetail.description);
										workerSuccessMessage = "local_melimucourse_get_survey_questions_List "
												+ itemName;
									} else {
										printLog
												.logValue("course content sync ",
														"survey question updated survey value is 0");
									}
								} else {
									// A failed save leaves only a failure message; the entry is
									// already marked, so the worker can still end in success.
									networkFailedMessage = serviceName
											+ service.getServiceURL();
								}
							}
						} else {

							printLog
									.logValue("Survey checksum mismatch",
											"Survey checksum save topic is not  called log message");
							printLog.logValue("survey list",
									"survey list values save course is not  called ");
							workerSuccessMessage = "local_melimucourse_get_survey_questions_List "
									+ itemName
									+ "Survey checksum save topic is not  called log message";
						}
						// With entries A and B, A's result leaves B unmarked and this returns
						// false; B's result makes both "true", and the worker unsubscribes and
						// succeeds.
						if (areAllSurveysSynced()) {
							SyncEventManager eventManager = SyncEventManager.getInstance();
							if (eventManager.internalNetworkSubscribers.contains(this)) {
								eventManager.internalNetworkSubscribers.remove(this);
							}
							SyncEventManager.getInstance().fireWorkerSucceed(
									this);
						} else {
							printLog.logValue("course sync detail sync ",
									"else network succeed");
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception while handling the result is reported as an internal network failure
			// of this worker, with the detail service's name and URL as the message.
			networkFailedMessage = service.getServiceName()
					+ service.getServiceURL();
			setException(e);
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
		}
	}
	
	@Override
	public void updateFileProgress(INetworkService service, boolean isSucceed)
	{
		
	}

	/**
	 * A failed detail request still marks its entry done, so one failure does not stall the
	 * worker; if it was the last outstanding entry the worker reports success, and the failure
	 * remains only in networkFailedMessage.
	 */
	@Override
	public synchronized void internalNetworkFailed(INetworkService service) {
		if (service.getServiceName() != null
				&& service.getServiceName().equals(
						"local_melimucourse_get_survey_question_detail")) {
			networkFailedMessage = service.getServiceName()
					+ service.getServiceURL();
			markSurveyDone(service);
			if (areAllSurveysSynced()) {
				SyncEventManager eventManager = SyncEventManager.getInstance();
				if (eventManager.internalNetworkSubscribers.contains(this)) {
					eventManager.internalNetworkSubscribers.remove(this);
				}
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}
		}
	}

	/**
	 * Only question detail services are submitted to the sync pool; services with other names are
	 * ignored here.
	 */
	@Override
	public void startInternalNetworkHit(INetworkService networkService) {
		if (networkService.getServiceName() != null
				&& networkService
						.getServiceName()
						.equals("local_melimucourse_get_survey_question_detail")) {
			SyncQueueManager.getInstance().submitToPool(networkService);
		}
	}

	/**
	 * Input parameters are set only when getDataString returns text; otherwise nothing is set
	 * here.
	 */
	@Override
	public void createRequestParams() {
		String dataValue = getDataString();

		if (dataValue != null && !dataValue.isEmpty()) {
			printLog.logValue("Survey list detail", "data check Survey list is--> "
					+ dataValue);
			HashMap<String, String> parametersValues = new HashMap<String, String>();
			parametersValues.put(
					"wsfunction",
					"local_melimucourse_get_survey_questions_List");
			parametersValues.put("data", dataValue);
			parametersValues.put("localdevicetoken", lgnDTO.notes);
			parametersValues.put("timestamp", String.valueOf(lgnDTO.elapsed));
			// serviceURL feeds this worker's success and failure messages and wraps each value in
			// single quotes.
			StringBuilder surveyChecksumUrl = new StringBuilder();
			surveyChecksumUrl.append(ApplicationConstantBase.SERVICE_URL);
			surveyChecksumUrl.append("/webservice/rest/server.php?wstoken=");
			surveyChecksumUrl.append(ApplicationUtil.accessToken)
					.append("&moodlewsrestformat=json&wsfunction='")
					.append("local_melimucourse_get_survey_questions_List").append("'&data='");
			serviceURL = surveyChecksumUrl
					.append(dataValue)
					.append("'&localdevicetoken='").append(lgnDTO.notes)
					.append("'&timestamp='").append(lgnDTO.elapsed).append("'").toString();
			setInputParameters(parametersValues);
		}
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public String getEntityTime() {
		return entityTime;
	}

	@Override
	public Context getWorkerContext() {
		return context;
	}

	@Override
	public void setException(Exception exception) {
		exceptionMessage = exception;
	}

	@Override
	public Exception getException() {
		return exceptionMessage;
	}

	@Override
	public String getNetworkFailedLog() {
		return networkFailedMessage;
	}

	@Override
	public String getNetworkSuccessLog() {
		return networkSuccessMessage;
	}

	@Override
	public String getServiceName() {
		return serviceName;
	}

	@Override
	public String getServiceURL() {
		return serviceURL;
	}

	@Override
	public String getWorkerServiceName() {
		return serviceName;
	}

	@Override
	public String getWorkerServiceURL() {
		return serviceURL;
	}

	/**
	 * No response object is exposed; the parsed list lives in surveyItems.
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}

	/**
	 * One run method serves both passes. With no response it fetches the list and fires network
	 * success or failure; with response set it processes the list; with neither response nor input
	 * it unsubscribes and succeeds at once.
	 */
	@Override
	public void run() {
		try {
			if (response != null) {
				processSurveyList();
			} else if (getInputParameters() != null
					&& !getInputParameters().equals("")) {
				response = getResponseFromServer();
				if (response == null) {
					// A null reply is treated as a network failure and leaves response null, so a
					// later run would fetch again.
					SyncEventManager.getInstance().fireNetworkFailed(this);
				} else {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			} else {
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}
		} catch (Exception e) {
			// Exceptions from either pass, including those rethrown by processSurveyList, are
			// reported as a network failure of the list request.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;

			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}
	

}
