/*
 * Syncs the participants deleted from one course in two stages. run branches on serverResponse:
 * while it is null, run fetches the checksum list and fires network success, and once it is set,
 * run parses it into checksumItems and starts one DeleteParticipantDetailService per listed user.
 * Each detail result returns through internalNetworkSucceed or internalNetworkFailed, which mark
 * the matching checksumItems entry; when every entry is marked, the service unsubscribes itself
 * and fires worker success. The checksum_users table supplies the stored checksum that
 * createRequestParams sends, and it is rewritten after a detail response is applied.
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
import app.api.model.ParticipantList;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts both as the sync worker for the checksum request and as the subscriber that collects the
 * detail services it spawns.
 */
public class DeleteParticipantChecksumService extends SyncBaseActivity implements
		Runnable, ISyncInternalNetworkSubscriber {
	/**
	 * Holds the checksum SyncRecord fetched by run; once it is non-null, the next run parses it
	 * instead of calling the server again.
	 */
	public Object serverResponse = null;

	public DeleteParticipantChecksumService() {

		entityClassName = DeleteParticipantChecksumService.class
				.getSimpleName();
		this.serviceName = ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM;

		// Registration lets this object receive the internal network events of the detail
		// services; the contains check keeps it from being added twice.
		SyncEventManager eventMgr = SyncEventManager.getInstance();
		if (!eventMgr.internalNetworkSubscribers.contains(this)) {
			eventMgr.internalNetworkSubscribers.add(this);
		}

		initializeLogger();
	}

	/**
	 * One entry per user from the parsed checksum response; checksumMarked becomes "true" as each
	 * user's detail result, good or failed, comes back.
	 */
	public ArrayList<CategoryQuizStatus> checksumItems = new ArrayList<>();

	@Override
	public Object getServiceResponse() {
		// Returns null because the checksum response stays in serverResponse and is consumed by
		// processDeletedParticipants.
		return null;
	}

	@Override
	public void run() {
		try {
			if (serverResponse != null) {
				processDeletedParticipants();
			} else if (getInputParameters() == null
					|| getInputParameters().equals("")) {
				// With no input parameters there is nothing to request, so the worker is reported
				// as succeeded without a server call.
				networkSuccessMessage = this.serviceName + "=="
						+ this.serviceURL;
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			} else {
				// Storing the response here is what makes a later run take the processing branch.
				serverResponse = getResponseFromServer();
				if (serverResponse == null)
					SyncEventManager.getInstance().fireNetworkFailed(this);
				else {
					networkSuccessMessage = this.serviceName + "=="
							+ this.serviceURL;
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			}
		}

		catch (Exception error) {
			// Any exception, including one rethrown by processDeletedParticipants, is reported as
			// a network failure of this worker.
			exceptionMessage = error;
			networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	/**
	 * Returns true only when every entry has checksumMarked "true" and stops at the first unmarked
	 * one; an empty list returns false because the loop never runs. Example: marks true, true,
	 * null give false.
	 */
	public final boolean allChecksumsMarked() {
		boolean marked = false;

		for (int i = 0; i < checksumItems.size(); i++) {
			String checksum = checksumItems.get(i).checksumMarked;
			if (checksum != null && checksum.equals("true"))
			{
				marked = true;
			} else {
				marked = false;
				break;
			}
		}
		return marked;
	}

	/**
	 * Parse JSON response received from server
	 * 
	 * @throws Exception
	 */
	public void processDeletedParticipants() throws Exception {
		try {
			this.checksumItems = ResponseParser.getInstance()
					.parseDeletedParticipantChecksums((SyncRecord) serverResponse);
			if (checksumItems != null) {
				if (!checksumItems.isEmpty()) {

					for (int i = 0; i < checksumItems.size(); i++) {
						String id = checksumItems.get(i).userId;
						// A userId of "-1" has no detail to fetch, so the service unsubscribes and
						// reports success; the loop still goes on to any later entries.
						if (id != null && id.equals("-1")) {
                            printLog.logValue("course participant sync ","user deleted not exist on server");

							SyncEventManager eventManager = SyncEventManager
									.getInstance();
							if (eventManager.internalNetworkSubscribers
									.contains(this)) {
								eventManager.internalNetworkSubscribers
										.remove(this);
							}
							SyncEventManager.getInstance().fireWorkerSucceed(
									this);
						} else {
							// The entry's time becomes the detail service's entity time, which
							// that service sends as lastdeletedtimestamp.
							String timeStamp = checksumItems.get(i).entityTime;
							try {
								INetworkService participantService = SyncManager
										.getInstance()
										.createService(
												DeleteParticipantDetailService.class);
								if (participantService != null) {
									// The user id and time are set before setInput is called, so
									// the detail request is built from this entry's values.
									participantService.setEntityID(id);
									participantService.setEntityTime(timeStamp);
									participantService.setContext(getContext());
									participantService.setInput();
								}

								// startInternalNetworkHit in this class submits detail services to
								// the SyncQueueManager pool.
								SyncEventManager.getInstance()
										.fireStartInternalNetworkService(
												participantService);

							} catch (Exception error) {
								exceptionMessage = error;
								networkFailedMessage = this.serviceName
										+ this.serviceURL;
								// Rethrown to the outer catch, which rethrows again so run reports
								// a network failure.
								throw error;
							}
						}

					}
				}
			}

		} catch (Exception error) {
			exceptionMessage = error;
			networkFailedMessage = this.serviceName + this.serviceURL;
			throw error;
		}

	}

	@Override
	public void setEntityID(String eid) {
		entityId = eid;
	}

	@Override
	public void setException(Exception e) {
		exceptionMessage = e;
	}

	@Override
	public void updateFileProgress(INetworkService service, boolean update) {
	}

	@Override
	public void createRequestParams() {
		// Reads the stored checksum_value rows for this service and course; the course id is
		// quoted with sqlEscapeString.
		ArrayList<ArrayList<String>> tempArrayList = ApplicationUtil
				.getInstance().uploadListFromDB("checksum_users",
						new String[]{"checksum_value"},
						"service_name='" + ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM + "' and "
                                +"course_id="+DatabaseUtils.sqlEscapeString(String.valueOf(getEntityId())), context);
		// Both parts default to "0" when there is no row or no row holds "||".
		String storedToken = "0";
        String storedExtra = "0";
        if ((tempArrayList != null) && (!tempArrayList.isEmpty())) {

			// With several rows, the last one containing "||" wins.
			for (int i = 0; i < tempArrayList.size(); i++) {

				String data = ((tempArrayList.get(i)).get(0));

				// Stored values use the "token||extra" form written by internalNetworkSucceed; for
				// example "abc||17" gives token abc and extra 17.
				if (data.contains("||")) {
					String[] checksum = data
							.split("\\|\\|");
					storedToken = checksum[0];
					storedExtra = checksum[1];
				}

			}
		} else {
			printLog.logValue("delete participant", "user delete participant checksum value is in else---->");
		}
        // Builds "courseId,extra,token|||"; with course 42 and the example above it is
        // "42,17,abc|||", trimmed below to "42,17,abc".
        String dataString = getEntityId() +
				"," +
				storedExtra +
				"," + storedToken + "|||";

        printLog.logValue("delete participant", "user delete participant dataString is===>  " + dataString);

		// drop the trailing "|||" separator
		if (dataString != null && dataString.length() > 3)
		{
			dataString = dataString.substring(0, dataString.length() - 3);
		}
		if (dataString != null && !dataString.isEmpty())
		{
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("wsfunction",
					ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM);
			params.put("data", dataString);
			params.put("localdevicetoken", lgnDTO.notes);
			params.put("timestamp", lgnDTO.elapsed + "");

			// The GET URL wraps each value in single quotes, unlike the detail service URL.
			StringBuilder url = new StringBuilder();

			url.append(ApplicationConstantBase.SERVICE_URL);
			url.append("/webservice/rest/server.php?wstoken=");
			url.append(ApplicationUtil.accessToken);
			url.append("&moodlewsrestformat=json&wsfunction='");
			url.append(ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM);
			url.append("'&data='");
			url.append(dataString);

			url.append("'&localdevicetoken='");
			url.append(lgnDTO.notes);
			url.append("'&timestamp='");
			url.append(lgnDTO.elapsed);
			url.append("'");

			this.serviceURL = url.toString();

			this.setInputParameters(params);

		}

	}

	@Override
	public synchronized void internalNetworkSucceed(INetworkService networkService) {
		try {
			// Only detail-service results are handled; events from other services are ignored.
			if (networkService.getServiceName() != null
					&& networkService.getServiceName().equals(
							ApplicationConstantBase.GET_DELETED_PARTICIPANT_DETAIL)) {
				ParticipantList serviceResponse = (ParticipantList) networkService
						.getServiceResponse();
				if (this.checksumItems != null && this.checksumItems.size() > 0)
					// responses arrive out of order, so the matching entry is
					// looked up and marked instead of being reached by index
				{
					// The entry is marked before the response is checked, so a rejected response
					// still counts toward completion.
					int markedIndex = markChecksumReceived(networkService);

					if (markedIndex > -1) {
						String uid = checksumItems.get(markedIndex).userId;
						// The response is applied only when the trimmed status is "success",
						// message equals token, and the first item belongs to the marked user; an
						// empty items list throws and lands in the catch.
						if (serviceResponse != null
								&& serviceResponse.status.trim().equals(
										"success")
								&& serviceResponse.message != null
								&& serviceResponse.message
										.equals(serviceResponse.token)

								&& serviceResponse.items.get(0).userId.equals(uid)) {
								printLog.logValue("course content sync ","user deleted participant details there is same saved checksum " +
                                        "is----> "+serviceResponse.token+ "serverchecksum is--->"+serviceResponse.message);

							// The new checksum is stored only when the local removal reports true.
							boolean insert = DBAdapter.getInstance2(context)
									.removeDeletedParticipants(
											serviceResponse, context);
							if (insert) {
								// Saved in the same "token||extra" form that createRequestParams
								// splits.
								String checksum = serviceResponse.token + "||"
										+ serviceResponse.extra;

								ContentValues values = new ContentValues();
								values.put(
										"service_name",
										ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM);
								values.put("user_id", ApplicationUtil.userId);
								values.put("checksum_value", checksum);
								values.put("status", "1");
								values.put("course_id", getEntityId());
                                printLog.logValue("course content sync ","user delete participant details local" +
                                        " checksum updated value is---->"+serviceResponse.message);

								// The existence check picks update or insert, so each service and
								// course pair keeps one stored row.
								ArrayList<ArrayList<String>> tempArrayList = ApplicationUtil
										.getInstance()
										.uploadListFromDB(
												"checksum_users",
												new String[] { "checksum_value" },
												"service_name='"
														+ ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM
														+ "' and "
														+ "course_id="
														+ DatabaseUtils.sqlEscapeString(String.valueOf(getEntityId())), context);

								if (tempArrayList != null
										&& (!tempArrayList.isEmpty())) {
										ApplicationUtil
										.getInstance()
										.updateDataInDB(
												"checksum_users",
												values,
												context,
												"service_name='"
														+ ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM
														+ "' and "
														+ "course_id="
														+ DatabaseUtils.sqlEscapeString(String.valueOf(getEntityId())), null);

                                    printLog.logValue("course content sync ","user delete participant details  checksum is" +
                                            " in update course");
								} else {
										ApplicationUtil
										.getInstance()
										.saveCourseInDB("checksum_users", null,
												values, context);

                                    printLog.logValue("course content sync ","user delete participant details  checksum is " +
                                            "in save course");
								}

								workerSuccessMessage = ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM + " " + checksum;

							}
						}
						// Checked after every response, applied or not, so the worker finishes
						// once the last user has answered.
						if (allChecksumsMarked()) {
							SyncEventManager eventManager = SyncEventManager
									.getInstance();
							if (eventManager.internalNetworkSubscribers
									.contains(this)) {
								eventManager.internalNetworkSubscribers
										.remove(this);
							}
							SyncEventManager.getInstance().fireWorkerSucceed(
									this);
						}
						else 	{
                            printLog.logValue("delete participant sync detail sync ","else network succeed");
						}
					} else if (markedIndex == -1) {
						MLog.warn("delete participant response detail received index is -1 so marking it failed");
						SyncEventManager eventManager = SyncEventManager
								.getInstance();
						if (eventManager.internalNetworkSubscribers
								.contains(this)) {
							eventManager.internalNetworkSubscribers
									.remove(this);
						}
						SyncEventManager.getInstance().fireWorkerFailed(this);
					}
				}
			}
		} catch (Exception e) {
			// Exceptions here are reported as a failure of the detail service, not of this worker.
			networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
			exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(networkService);
		}

	}

	@Override
	public synchronized void internalNetworkFailed(INetworkService networkService) {
		try {
			if (networkService.getServiceName() != null
					&& networkService.getServiceName().equals(
							ApplicationConstantBase.GET_DELETED_PARTICIPANT_DETAIL)) {
				networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
				markChecksumReceived(networkService);

				if (allChecksumsMarked()) {
					SyncEventManager eventManager = SyncEventManager
							.getInstance();
					if (eventManager.internalNetworkSubscribers
							.contains(this)) {
						eventManager.internalNetworkSubscribers
								.remove(this);
					}
					SyncEventManager.getInstance().fireWorkerSucceed(
							this);
				}
			}
		} catch (Exception e) {
			// An exception while handling a failure fails the whole worker.
			networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}


	}

	/**
	 * Linear search by the service's entity id; only the first matching entry is marked, and -1
	 * means no match. A null entity id throws, which both callers catch.
	 */
	public final int markChecksumReceived(INetworkService networkService) {
		int index = -1;
		for (int i = 0; i < checksumItems.size(); i++) {
			CategoryQuizStatus checksumDetails = checksumItems.get(i);
			if (networkService.getEntityId().equals(checksumDetails.userId)) {
				index = i;
				checksumItems.get(index).checksumMarked = "true";
				break;
			}
		}
		return index;
	}

	@Override
	public void startInternalNetworkHit(INetworkService service) {
		if (service.getServiceName() != null
				&& service.getServiceName().equals(
						ApplicationConstantBase.GET_DELETED_PARTICIPANT_DETAIL)) {
			// Only detail services are queued; other start requests are ignored.
			SyncQueueManager.getInstance().submitToPool(service);
		}

	}

}
