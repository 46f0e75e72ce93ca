/*
 * Sends the server ids of locally deleted inbox messages to the server in one request, then purges
 * those rows locally. createRequestParams collects every message_inbox row where the current user
 * is sender or recipient. It also collects the subset marked is_deleted 'd' with mod_name
 * 'message' and joins that subset's server ids with commas. It sends deletiontype "all" when the
 * two counts match and "selected" otherwise. run fetches on the first pass and calls
 * deleteSelectedMessages on the second, which deletes the marked rows once the server status is
 * "1".
 */
package app.sync.upload;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectedMessagesDelete extends SyncBaseActivity implements Runnable {

	/**
	 * Holds the raw server reply between the two run calls; non-null means the next run only
	 * applies it.
	 */
	public Object response = null;
	/**
	 * Set by createRequestParams to "all" or "selected" and sent with the request.
	 */
	public String deletionType = "";

	public SelectedMessagesDelete() {
		entityClassName = SelectedMessagesDelete.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_SELECTED_DELETE_LIST;
		initializeLogger();
	}

	@Override
	public void createRequestParams() {

		HashMap<String, String> parameters = new HashMap<String, String>();

		String dataString = "";

		// Matches every message the current user sent or received; its count is the base for
		// choosing "all" versus "selected".
		StringBuilder whereBuilder = new StringBuilder();
		whereBuilder.append("useridfrom");
		whereBuilder.append("= '");
		whereBuilder.append(ApplicationUtil.userId);
		whereBuilder.append("' OR ");
		whereBuilder.append("useridto");
		whereBuilder.append("= '");
		whereBuilder.append(ApplicationUtil.userId);
		whereBuilder.append("'");

		ArrayList<ArrayList<String>> totalMessageList = ApplicationUtil
				.getInstance().uploadListFromDB(
						"message_inbox",
						new String[] { "server_id" },
						whereBuilder.toString(), context);

		// The same user filter, narrowed to message rows flagged is_deleted 'd'; the parentheses
		// keep the OR inside its own group under the AND.
		StringBuilder whereClause2 = new StringBuilder();
		whereClause2.append(" (");
		whereClause2.append("is_deleted");
		whereClause2.append(" = ");
		whereClause2.append("'");
		whereClause2.append("d");
		whereClause2.append("' AND ");
		whereClause2.append("mod_name");
		whereClause2.append("='");
		whereClause2.append("message");
		whereClause2.append("')");

		whereClause2.append(" AND (");
		whereClause2.append("useridfrom");
		whereClause2.append("= '");
		whereClause2.append(ApplicationUtil.userId);
		whereClause2.append("' OR ");
		whereClause2.append("useridto");
		whereClause2.append("= '");
		whereClause2.append(ApplicationUtil.userId);
		whereClause2.append("')");

		ArrayList<ArrayList<String>> deleteMessageList = ApplicationUtil
				.getInstance().uploadListFromDB(
						"message_inbox",
						new String[] { "server_id" },
						whereClause2.toString(), context);
		printLog.logValue("course finder high ", "selcted delete content service response for list size " +
				deleteMessageList.size() + "total list size is--->"
				+ totalMessageList.size());

		printLog.logValue("course finder high ",
				"selcted delete content service response  " + deleteMessageList);

		// Equal counts mean every message of the user is flagged: 5 of 5 gives "all", 3 of 5 gives
		// "selected"; 0 of 0 also gives "all", but then no request is built.
		if (deleteMessageList.size() == totalMessageList.size()) {

			deletionType = "all";
		} else {
			deletionType = "selected";
		}

		if (deleteMessageList.size() > 0) {
			String messageId = "";
			ArrayList<String> subItem = null;

			for (int i = 0; i < deleteMessageList.size(); i++) {
				subItem = deleteMessageList.get(i);
				messageId = subItem.get(0);
				printLog.logValue("course finder high ",
						"selcted delete content message id is---> " + messageId);

				// Rows with a null server id are left out of the list sent.
				if (messageId != null) {

					dataString = dataString +
							messageId + ",";

					printLog.logValue("course finder high ",
							"selcted delete content message status as a read in loop datastring is---"
									+ dataString);

				}
			}
			// REMOVE THE LAST CHARACTER
			if (dataString != null && dataString.length() > 1) {
				// Drops the trailing comma: ids 12 and 15 build "12,15," and become "12,15"; a
				// single id "7," becomes "7".
				dataString = dataString.substring(0, dataString.length() - 1);

			}
			printLog.logValue("course finder high ",
				"selcted delete content message status as a read end dataString is===> " + dataString + "deletion type is--->"
					+ deletionType);
		}

		// With no ids to send, no parameters are set and run reports success without a request.
		if (dataString != null && !dataString.isEmpty()) {
			parameters.put("wsfunction",
					ApplicationConstantBase.GET_SELECTED_DELETE_LIST);
			parameters.put("data", dataString);
			parameters.put("deletiontype", deletionType);
			parameters.put("userid", ApplicationUtil.userId);

			parameters.put("localdevicetoken",
					lgnDTO.notes);
			parameters.put("timestamp", lgnDTO.elapsed
					+ "");

			StringBuilder strBuilder = new StringBuilder();

			strBuilder.append(ApplicationConstantBase.SERVICE_URL);
			strBuilder.append("/webservice/rest/server.php?wsfunction=");
			strBuilder.append(ApplicationConstantBase.GET_SELECTED_DELETE_LIST);
			strBuilder.append("&data=");
			strBuilder.append(dataString);
			strBuilder.append("&deletiontype=");
			strBuilder.append(deletionType);
			strBuilder.append("&userid=");
			strBuilder.append(ApplicationUtil.userId);
			strBuilder.append("&timestamp=");
			strBuilder.append(lgnDTO.elapsed);
			strBuilder.append("&localdevicetoken=");
			strBuilder.append(lgnDTO.notes);

			serviceURL = strBuilder.toString();
			setInputParameters(parameters);
		}
	}

	public void run() {
		try {
			// A stored reply means the request already ran, so this pass only applies it.
			if (response != null) {
				deleteSelectedMessages();
			} else if (getInputParameters() != null
					&& !getInputParameters().equals("")) {

				response = getResponseFromServer();

				if (response == null) {
					SyncEventManager.getInstance().fireNetworkFailed(this);
				} else {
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

	public void deleteSelectedMessages() {
		try {

			if (response != null) {

				SyncRecord syncRecord = (SyncRecord) response;

				String deleteResponse = ResponseParser.getInstance()
						.parseDeleteContentStatus(syncRecord);

				// A null parse result or any status other than "1" fails the worker and leaves the
				// flagged rows in place.
				if (deleteResponse != null && deleteResponse.equals("1")) {
					printLog.logValue("course finder high ",
							"selcted delete content success to server now to delete from local database"
									+ deleteResponse);

					// The delete matches on the two flags alone, without the user filter used when
					// collecting the ids.
					ApplicationUtil.getInstance().deleteRowInTable(
							"message_inbox",
							" where is_deleted='d' and mod_name='message'",
							context);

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
	public void setException(Exception ex) {
		exceptionMessage = ex;
	}

	/**
	 * The given id is ignored; this worker works from the flagged rows rather than from an entity
	 * id.
	 */
	@Override
	public void setEntityID(String entityId) {

	}

	/**
	 * Returns null; the reply is kept in the public response field.
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}
}
