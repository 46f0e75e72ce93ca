/*
 * Fetches the survey response checksums for the current user, launches a response detail request
 * per survey, and stores each accepted result with its checksum. run requests the list on its
 * first pass and processes it once response is set. Each detail result returns through
 * internalNetworkSucceed or internalNetworkFailed, which mark the matching entry in surveyItems,
 * while entries with id "-1" are marked inside processSurveyList. The worker succeeds when
 * areAllSurveysSynced holds, and fails when a result matches no entry.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import app.api.model.CategoryQuizStatus;
import app.api.model.SectionInfo;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SurveyResponceSyncService extends SyncBaseActivity implements
		Runnable, ISyncInternalNetworkSubscriber {

	/**
	 * Raw checksum list from the server; when it is set, run processes it instead of fetching.
	 */
	public Object response = null;
	/**
	 * Entries from the parsed list; scStatus turns "true" when a detail request is done or the
	 * server has no responses, and the callbacks update it under this object's monitor.
	 */
	public ArrayList<CategoryQuizStatus> surveyItems = null;

	public void processSurveyList() throws Exception {
		try {
			// surveyItems is assigned before any detail request starts, so callbacks that arrive
			// during the loop can already find their entry.
			ArrayList<CategoryQuizStatus> scList = ResponseParser.getInstance().parseSurveyResponseChecksums(
					(SyncRecord) response);
			surveyItems = scList;

			if (scList != null && !scList.isEmpty()) {

				if (surveyItems != null && !surveyItems.isEmpty()) {
					// Only the total item count is published for progress.
					ApplicationUtil.totalDataSize = surveyItems.size();
					for (int index = 0; index < surveyItems.size(); index++) {
						CategoryQuizStatus surveyItem = surveyItems.get(index);

						String entityId = surveyItem.entityId;
						printLog.logValue("survey list",
								"data check survey list value in response is--> "
										+ entityId);
						// An id of "-1" means the server has no responses; the item counts as done
						// and the worker succeeds once every item is done.
						if (entityId == null || !entityId.equals("-1")) {
							try {
								// The entity id is set before setInput so the built request names
								// this survey; the service is then handed to the event manager to
								// be started.
								INetworkService surveyQuestionDetailService = SyncManager.getInstance()
										.createService(
												SurveyResponceDetailSyncService.class);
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
								// A failure here stops the loop and is rethrown to run, which
								// reports a network failure; entries not yet dispatched stay
								// unmarked.
								setException(e);
								networkFailedMessage = serviceName + serviceURL;
								throw e;
							}

						} else {
							printLog
									.logValue("survey list",
											"survey list not exist on server for entityId===> "
													+ entityId);
							// This lock is the same monitor the synchronized callbacks use, so
							// marking an entry and checking completion cannot interleave with a
							// detail result from a pool thread. With entries X and "-1", the "-1"
							// entry is marked here and the worker succeeds when X's detail result
							// marks X.
							synchronized (this) {
								surveyItem.scStatus = "true";
								if (areAllSurveysSynced()) {
									SyncEventManager eventManager = SyncEventManager.getInstance();
									if (eventManager.internalNetworkSubscribers.contains(this)) {
										eventManager.internalNetworkSubscribers.remove(this);
									}
									SyncEventManager.getInstance().fireWorkerSucceed(
											this);
								}
							}
						}
					}
				} else {
					printLog.logValue("survey list",
							"data check survey list is blank this course does not have survey");
				}
			} else {
				printLog.logValue("survey list",
						"data check course list is blank for survey");
				// A null or empty list ends the worker as a success.
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}
		} catch (Exception e) {
			networkFailedMessage = serviceName + serviceURL;
			throw e;
		}
	}

	// Constructor
	public SurveyResponceSyncService() {
		// The new instance registers for internal network callbacks as soon as it is built, and
		// the contains check keeps it from being added twice.
		entityClassName = SurveyResponceSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_qsurvey_view_response_checksum";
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
	 * Synchronized, so results from parallel detail requests update surveyItems one at a time.
	 * Only response detail results are handled, and the entry is marked before validation, so a
	 * rejected result still counts toward completion.
	 */
	@Override
	public synchronized void internalNetworkSucceed(INetworkService service) {
		try {
			if (service.getServiceName() != null
					&& service.getServiceName()
							.equals("local_melimucourse_qsurvey_view_response")) {
				SectionInfo surveyResponse = (SectionInfo) service
						.getServiceResponse();

				if (surveyItems != null && surveyItems.size() > 0) {
					int index = markSurveyDone(service);
					if (index > -1) {

						String itemName = surveyItems.get(index).title;
						String entityId = surveyItems.get(index).entityId;

						// A result is accepted when title is "success" and the trimmed summary
						// equals subtitle, which is then stored as the checksum; footer must also
						// equal the entry id, or nothing is saved and no message is set.
						if (surveyResponse != null
								&& surveyResponse.title.trim()
										.equals("success")
								&& surveyResponse.summary != null
								&& surveyResponse.summary.trim().equals(
										surveyResponse.subtitle)) {
							printLog.logValue("Entity Id ", "Entity Id -----> "
									+ entityId);
							if (surveyResponse.footer.equals(entityId)) {

								boolean surveyResponseSave = DBAdapter
										.getInstance2(context)
										.saveSurveyResponses(entityId,
												surveyResponse, getContext());

								// Once the responses are saved, the checksum row for this user and
								// survey is updated if one exists, or inserted otherwise.
								if (surveyResponseSave) {
									ContentValues checksumValue = new ContentValues();

									checksumValue.put(
											"user_id",
											ApplicationUtil.userId);
									checksumValue.put(
											"survey_id",
											entityId);
									checksumValue.put(
											"checksum_value",
											surveyResponse.subtitle);
									// The lookup only tests whether a row exists and does not
									// compare its values; the user and survey ids go through
									// sqlEscapeString so quotes in them cannot break the where
									// clause.
									ArrayList<ArrayList<String>> checksumValueList = ApplicationUtil
											.getInstance()
											.uploadListFromDB(
													"surveyresponse_checksum_users",
													new String[] { "checksum_value" },
													"user_id = "
															+ DatabaseUtils.sqlEscapeString(ApplicationUtil.userId)
															+ " and survey_id=" + DatabaseUtils.sqlEscapeString(entityId),
													context);

									if (checksumValueList != null
											&& (!checksumValueList.isEmpty())) {
										ApplicationUtil
												.getInstance()
												.updateDataInDB(
														"surveyresponse_checksum_users",
														checksumValue,
														context,
														"user_id = "
																+ DatabaseUtils.sqlEscapeString(ApplicationUtil.userId)
																+ " and survey_id="
																+ DatabaseUtils.sqlEscapeString(entityId),
																null);
									} else {
										ApplicationUtil
												.getInstance()
												.saveCourseInDB(
														"surveyresponse_checksum_users",
														null, checksumValue,
														context);
									}
									workerSuccessMessage = "local_melimucourse_qsurvey_view_response_checksum "
											+ itemName;
								} else {
									// A failed save records only a failure message; the entry is
									// already marked, so the worker can still finish as a success.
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
							workerSuccessMessage = "local_melimucourse_qsurvey_view_response_checksum "
									+ itemName
									+ "Survey checksum save topic is not  called log message";
						}

						// With entries A and B, A's result returns false and only logs; B's result
						// makes both "true" and fires worker success.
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

					} else if (index == -1) {
						// markSurveyDone found no entry with this service's id, so the result
						// cannot be tied to any survey; the worker unsubscribes and fails as a
						// whole.
						MLog.warn("survey response detail received is -1 so marking it failed");
						SyncEventManager eventManager = SyncEventManager.getInstance();
						if (eventManager.internalNetworkSubscribers.contains(this)) {
							eventManager.internalNetworkSubscribers.remove(this);
						}
						SyncEventManager.getInstance().fireWorkerFailed(this);
					}
				}
			}
		} catch (Exception e) {
			// Any exception is reported as an internal failure. The worker result also fires here,
			// as a failure, but only when every entry is already marked; otherwise later results
			// decide it.
			networkFailedMessage = service.getServiceName()
					+ service.getServiceURL();
			setException(e);
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			if (areAllSurveysSynced()) {
				SyncEventManager eventManager = SyncEventManager.getInstance();
				if (eventManager.internalNetworkSubscribers.contains(this)) {
					eventManager.internalNetworkSubscribers.remove(this);
				}
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
		}
	}

	@Override
	public void updateFileProgress(INetworkService service, boolean isSucceed)
	{
		
	}
	
	/**
	 * A failed detail request still marks its entry done so the worker does not wait for it; if it
	 * was the last entry the worker reports success, and the failure remains only in
	 * networkFailedMessage.
	 */
	@Override
	public synchronized void internalNetworkFailed(INetworkService service) {
		if (service.getServiceName() != null
				&& service.getServiceName().equals(
						"local_melimucourse_qsurvey_view_response")) {
			markSurveyDone(service);
			networkFailedMessage = service.getServiceName()
					+ service.getServiceURL();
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
	 * Only response detail services are submitted to the sync pool; services with other names are
	 * ignored here.
	 */
	@Override
	public void startInternalNetworkHit(INetworkService networkService) {
		if (networkService.getServiceName() != null
				&& networkService.getServiceName().equals(
						"local_melimucourse_qsurvey_view_response")) {
			SyncQueueManager.getInstance().submitToPool(networkService);
		}
	}

	/**
	 * Input is set only when getDataString returns text, and besides the checksum data the request
	 * carries the current user id.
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
					"local_melimucourse_qsurvey_view_response_checksum");
			parametersValues.put("data", dataValue);
			parametersValues.put("userID", ApplicationUtil.userId);

			parametersValues.put("localdevicetoken", lgnDTO.notes);
			parametersValues.put("timestamp", String.valueOf(lgnDTO.elapsed));
			StringBuilder surveyChecksumUrl = new StringBuilder();
			surveyChecksumUrl.append(ApplicationConstantBase.SERVICE_URL);
			surveyChecksumUrl.append("/webservice/rest/server.php?wstoken=");
			surveyChecksumUrl.append(ApplicationUtil.accessToken)
					.append("&moodlewsrestformat=json&wsfunction=")
					.append("local_melimucourse_qsurvey_view_response_checksum").append("&data=");
			// serviceURL feeds this worker's success and failure messages and lists the same
			// values as the parameter map.
			serviceURL = surveyChecksumUrl
					.append(dataValue)
					.append("&localdevicetoken=").append(lgnDTO.notes)
					.append("&timestamp=").append(lgnDTO.elapsed)
					.append("&userID=").append(ApplicationUtil.userId).toString();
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
	 * One run method serves both passes. Without a response it fetches the checksum list and fires
	 * network success or failure; with response set it processes the list; with neither it ends
	 * the worker as a success.
	 */
	@Override
	public void run() {
		try {
			if (response != null) {
				processSurveyList();
			} else if (getInputParameters() != null
					&& !getInputParameters().equals("")) {
				response = getResponseFromServer();
				// A null reply is a network failure and leaves response null, so a later run would
				// fetch again.
				if (response == null) {
					SyncEventManager.getInstance().fireNetworkFailed(this);
				} else {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			} else {
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}
		} catch (Exception e) {
			// Exceptions from either pass, including those rethrown by processSurveyList, become a
			// network failure of this worker.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;

			SyncEventManager.getInstance().fireNetworkFailed(this);
		}

	}
}
