/*
 * Syncs quiz question banks in two stages. createRequestParams gathers each locally stored
 * question bank category and checksum for the current user into one request, and run sends it.
 * Once responseData holds the reply, run parses it into quizBankEntries and starts one detail
 * service per returned category. The detail services report back through startInternalNetworkHit,
 * internalNetworkSucceed and internalNetworkFailed, which save questions, mark the matching entry
 * and fire worker succeeded once every entry is marked. The instance subscribes itself to internal
 * network events when constructed and unsubscribes on the "-1", all-marked and unmatched paths
 * before firing the final event.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.CategoryQuizStatus;
import app.api.model.CourseOutline;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

public class QuizQuestionBankSyncService extends SyncBaseActivity implements
		Runnable, ISyncInternalNetworkSubscriber {

	/**
	 * Raw server reply, null until run fetches it; whether it is set decides if run fetches or
	 * parses, and parsing casts it to SyncRecord.
	 */
	public Object responseData = null;
	/**
	 * One entry per category from the reply; an entry's syncStatus becomes "true" when its detail
	 * service reports back, and completion is judged from this list alone.
	 */
	public ArrayList<CategoryQuizStatus> quizBankEntries = null;

	public QuizQuestionBankSyncService() {

		entityClassName = QuizQuestionBankSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_get_category_questions_List";
		// The contains check keeps this instance from sitting in the shared subscriber list twice,
		// which would deliver each detail event to it twice.
		if (!SyncEventManager.getInstance().internalNetworkSubscribers
				.contains(this)) {
			SyncEventManager.getInstance().internalNetworkSubscribers.add(this);
		}
		initializeLogger();
	}

	/**
	 * True only when the list is non-empty and every entry's syncStatus equals "true"; a null or
	 * empty list yields false. For statuses "true", "true", null the loop stops at the third entry
	 * and returns false.
	 */
	public final boolean allEntriesSucceeded() {
		boolean isSucceeded = false;
		if (quizBankEntries != null && !quizBankEntries.isEmpty()) {

			for (int i = 0; i < quizBankEntries.size(); i++) {

				String status = quizBankEntries.get(i).syncStatus;
				if (status != null && status.equals("true")) {
					isSucceeded = true;
				} else {
					isSucceeded = false;
					break;
				}
			}
		}
		return isSucceeded;

	}

	/**
	 * responseData must already hold a SyncRecord or the cast throws;
	 * ApplicationUtil.totalDataSize is set to the entry count, and exceptions go back to run,
	 * which reports a network failure.
	 */
	public void processQuizBankList() throws Exception {
		try {
			quizBankEntries = ResponseParser.getInstance()
					.parseQuizQuestionChecksums((SyncRecord) responseData);
			if (quizBankEntries != null && !quizBankEntries.isEmpty()) {
				if (quizBankEntries != null && !quizBankEntries.isEmpty()) {
					ApplicationUtil.totalDataSize = quizBankEntries.size();
					for (int i = 0; i < quizBankEntries.size(); i++) {
						CategoryQuizStatus onlineQuizList = quizBankEntries
								.get(i);
						String onlineQuizId = onlineQuizList.categoryId;
						printLog.logValue("quiz list",
								"data check quiz list value in response is--> "
										+ onlineQuizId);
						// A categoryId of "-1" gets no detail request: the instance unsubscribes
						// and reports the worker as succeeded, while the loop still goes on to any
						// later entries.
						if (onlineQuizId != null && onlineQuizId.equals("-1")) {
							if (SyncEventManager.getInstance().internalNetworkSubscribers
									.contains(this)) {
								SyncEventManager.getInstance().internalNetworkSubscribers
										.remove(this);
							}
							printLog.logValue("quiz list",
									"quiz list not exist on server for entityId===> "
											+ onlineQuizId);
							SyncEventManager.getInstance().fireWorkerSucceed(
									this);
						} else {
							try {
								// Each other category gets its own detail service tagged with
								// module type "quizquestionbank" and the category id, the values
								// the internal-network handlers below match on to route results
								// back to this instance.
								INetworkService surveyDetailService = SyncManager
										.getInstance()
										.createService(
												QuizQuestionBankDetailSyncService.class);

								if (surveyDetailService != null) {
									surveyDetailService
											.setModuleType("quizquestionbank");
									surveyDetailService.setEntityID(onlineQuizId);
									surveyDetailService.setContext(getContext());
									surveyDetailService.setInput();
								}
								SyncEventManager.getInstance()
										.fireStartInternalNetworkService(
												surveyDetailService);

							} catch (Exception e) {
								// The message and exception are stored on this instance before
								// rethrowing so the failure event fired by run carries them.
								networkFailedMessage = serviceName + serviceURL;
								exceptionMessage = e;
								throw e;
							}
						}
					}
				} else {
					printLog.logValue("Quiz list",
							"data check Quiz list is blank this course does not have Quiz");
				}
			} else {
				// A null or empty parsed list leaves nothing to fetch, so the worker succeeds at
				// once.
				printLog.logValue("Quiz list",
						"data check course list is blank for Quiz");
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}
		} catch (Exception e) {
			networkFailedMessage = serviceName + serviceURL;
			throw e;
		}
	}

	/**
	 * Sets syncStatus to "true" on the first entry whose categoryId equals the service's entity id
	 * and returns that position, or -1 when nothing matches or the list is null. The entity id
	 * must be non-null, since equals is called on it.
	 */
	public final int markEntrySucceeded(INetworkService detailServiceInternal) {
		int index = -1;
		if (quizBankEntries != null) {
			for (int i = 0; i < quizBankEntries.size(); i++) {
				CategoryQuizStatus item = quizBankEntries.get(i);
				if (detailServiceInternal.getEntityId().equals(item.categoryId)) {
					item.syncStatus = "true";
					quizBankEntries.get(i).syncStatus = "true";
					index = i;
					break;
				}
			}
		}
		return index;
	}

	@Override
	public void createRequestParams() {
		// Builds one request for all local question bank categories of the current user; when the
		// query returns no rows, serviceURL and the input parameters are left as they were.
		String data = "";
		String quizid = "";
		String subCategory = "";
		String checkSum = "";
		// DISTINCT keeps one row per category, sub-category flag and checksum even when the join
		// matches several quiz_user rows; the user id is escaped with sqlEscapeString, so 42
		// becomes '42'.
		String selectQuery = "SELECT DISTINCT qbd.category_id, qbd.is_sub_category, qbd."
				+ "ques_bank_checksum"
				+ " FROM question_bank_data qbd JOIN quiz_user qu ON (qu.user_id = "
				+ DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId))
				+ " AND qu.quiz_server_id = qbd."
				+ "quiz_id" + ")";

		ArrayList<ArrayList<String>> checkSumList = ApplicationUtil
				.getInstance().selectListFromQuery(selectQuery, context);

		if (checkSumList != null && checkSumList.size() > 0) {
			for (int i = 0; i < checkSumList.size(); i++) {

				ArrayList<String> quizQuestionBankData = checkSumList.get(i);
				// Columns arrive in select order: category id, sub-category flag, checksum.
				quizid = quizQuestionBankData.get(0);
				subCategory = quizQuestionBankData.get(1);
				checkSum = quizQuestionBankData.get(2);
				checkSum = checkSum + "";
				// One triple per row, joined by "|||", for example "12,0,abc|||13,1,def".
				data = (data.isEmpty() ? "" : data + "|||") + quizid + "," + subCategory + "," + checkSum;

			}
		}
		if (data != null && !data.isEmpty()) {
			printLog.logValue("Quiz question bank list detail",
					"data check Survey list is--> " + data);
			HashMap<String, String> inputParams = new HashMap<String, String>();
			// The same values go into inputParams and into serviceURL, where the function name,
			// data, device token and timestamp are each wrapped in single quotes.
			inputParams.put("wsfunction",
					"local_melimucourse_get_category_questions_List");
			inputParams.put("data", data);
			inputParams.put("localdevicetoken",
					lgnDTO.notes);
			inputParams.put("timestamp",
					lgnDTO.elapsed + "");
			StringBuilder input = new StringBuilder(
					ApplicationConstantBase.SERVICE_URL);
			input.append("/webservice/rest/server.php?wstoken=");
			input.append(ApplicationUtil.accessToken);
			input.append("&moodlewsrestformat=json&wsfunction='");
			input.append("local_melimucourse_get_category_questions_List");
			input.append("'&data='");
			input.append(data);
			input.append("'&localdevicetoken='");
			input.append(lgnDTO.notes);
			input.append("'&timestamp='");
			input.append(lgnDTO.elapsed);
			input.append("'");
			this.serviceURL = input.toString();
			this.setInputParameters(inputParams);

		}

	}

	@Override
	public void run() {

		// A set responseData is parsed; otherwise the request is sent when input parameters exist,
		// and with neither the worker succeeds at once. A null reply, or any exception including
		// those from processQuizBankList, fires network failed.
		try {
			if (responseData != null) {
				processQuizBankList();
			} else if (getInputParameters() != null
					&& !getInputParameters().equals("")) {
				responseData = getResponseFromServer();
				if (responseData == null) {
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
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}

	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	@Override
	public void startInternalNetworkHit(INetworkService detailServiceInternal) {
		// Only services named "local_talbevel_app_get_quiz_question_detail" with module type
		// "quizquestionbank" are submitted to the pool; other subscribers' services are ignored
		// here.
		if (detailServiceInternal.getServiceName() != null
				&& detailServiceInternal.getServiceName().equals(
						"local_talbevel_app_get_quiz_question_detail")
				&& detailServiceInternal.getModuleType().equals(
						"quizquestionbank")) {
			SyncQueueManager.getInstance().submitToPool(detailServiceInternal);

		}

	}

	@Override
	public synchronized void internalNetworkFailed(
			INetworkService detailServiceInternal) {
		try {
			if (detailServiceInternal.getServiceName() != null
					&& detailServiceInternal
							.getServiceName()
							.equals("local_talbevel_app_get_quiz_question_detail")
					&& detailServiceInternal.getModuleType().equals(
							"quizquestionbank")) {
				networkFailedMessage = detailServiceInternal.getServiceName()
						+ detailServiceInternal.getServiceURL();
				// a failed detail entry still counts as handled
				markEntrySucceeded(detailServiceInternal);
				// Completion is checked after every callback, so whichever entry is marked last,
				// failed or not, fires worker succeeded.
				if (allEntriesSucceeded()) {
					if (SyncEventManager.getInstance().internalNetworkSubscribers
							.contains(this)) {
						SyncEventManager.getInstance().internalNetworkSubscribers
								.remove(this);
					}
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				}
			}
		} catch (Exception e) {
			networkFailedMessage = detailServiceInternal.getServiceName()
					+ detailServiceInternal.getServiceURL();
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	@Override
	public synchronized void internalNetworkSucceed(
			INetworkService detailServiceInternal) {
		try {
			if (detailServiceInternal.getServiceName() != null
					&& detailServiceInternal
							.getServiceName()
							.equals("local_talbevel_app_get_quiz_question_detail")
					&& detailServiceInternal.getModuleType().equals(
							"quizquestionbank")) {
				CourseOutline response = (CourseOutline) detailServiceInternal
						.getServiceResponse();
				if (quizBankEntries != null) {
					if (quizBankEntries.size() > 0) {
						int index = markEntrySucceeded(detailServiceInternal);
						if (index > -1) {
							String entryChecksum = quizBankEntries.get(index).checksum;
							// Only a reply titled "success" is saved; otherwise the entry stays
							// marked and nothing is written.
							if (response != null
									&& response.title.trim().equals("success")) {
								printLog.logValue("course content sync ",
										"quiz list values save course is called is---status is--->"
												+ response.title);
								boolean isSaved = DBAdapter.getInstance(context)
										.syncQuizQuestions(response, "0",
												context);
								if (isSaved) {
									ContentValues values = new ContentValues();
									// After a save the category's ques_bank_checksum is set to
									// "0", the value sent for it by the next createRequestParams;
									// the update runs only when a row exists, e.g. category 12
									// matches category_id = '12'.
									values.put("ques_bank_checksum", "0");
									ArrayList<ArrayList<String>> surveyRandomizationValue = ApplicationUtil
											.getInstance()
											.uploadListFromDB(
													"question_bank_data",
													new String[] { "ques_bank_checksum" },
													"category_id = "
															+ DatabaseUtils.sqlEscapeString(String.valueOf(detailServiceInternal.getEntityId())),
													context);
									if (surveyRandomizationValue != null
											&& !surveyRandomizationValue
													.isEmpty()) {

										ApplicationUtil
												.getInstance()
												.updateDataInDB(
														"question_bank_data",
														values,
														context,
														"category_id = "
																+ DatabaseUtils.sqlEscapeString(String.valueOf(detailServiceInternal.getEntityId())),
														null);

										workerSuccessMessage = "local_melimucourse_get_quizzes_List"
												+ " " + entryChecksum;
									} else {
										printLog.logValue(
												"course content sync ",
												"Quiz questions randomization updated survey value is 0");
									}

								} else {
									workerFailedMessage = "local_melimucourse_get_quizzes_List"
											+ " " + entryChecksum;
								}
							} else {
								printLog.logValue("course content sync ",
										"topic list values save course is not  called");
								workerSuccessMessage = "local_melimucourse_get_quizzes_List"
										+ " "
										+ entryChecksum
										+ "Survey checksum save topic is not  called log message";
							}
						} else if (index == -1) {
							// An unmatched entity id belongs to no entry in this list, so the
							// instance unsubscribes and fails the worker, though the completion
							// check below still runs afterwards.
							MLog.warn("quiz question bank response detail received index is -1 so marking it failed");
							if (SyncEventManager.getInstance().internalNetworkSubscribers
									.contains(this)) {
								SyncEventManager.getInstance().internalNetworkSubscribers
										.remove(this);
							}
							SyncEventManager.getInstance().fireWorkerFailed(
									this);
						}

						if (allEntriesSucceeded()) {
							if (SyncEventManager.getInstance().internalNetworkSubscribers
									.contains(this)) {
								SyncEventManager.getInstance().internalNetworkSubscribers
										.remove(this);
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
			networkFailedMessage = detailServiceInternal.getServiceName()
					+ detailServiceInternal.getServiceURL();
			exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(
					detailServiceInternal);
		}

	}

	@Override
	public void updateFileProgress(INetworkService service, boolean increaseCounter) {
	}

}
