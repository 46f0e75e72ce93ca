/*
 * Deletes one assignment comment on the server and then removes its local row, working in two
 * passes. createRequestParams builds the parameter map and the request URL from the entity id. It
 * skips this when that id is already listed under "deletecomment" in the SendingListManager. The
 * first run call fetches the server reply into response and fires a network event. The next run
 * call finds response set and hands over to deleteComment, which parses the reply and deletes the
 * local row only when the status is "1".
 */
package app.sync.upload;

import android.database.DatabaseUtils;

import com.talbevel.app.bean.AssignmentComment;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SendingListManager;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

public class AssignmentCommentDelete extends SyncBaseActivity implements
		Runnable {

	/**
	 * Holds the raw server reply between the two run calls; a non-null value means the network
	 * step is done and the next run only parses it.
	 */
	public Object response = null;

	public AssignmentCommentDelete() {
		entityClassName = AssignmentCommentDelete.class.getSimpleName();
		serviceName = ApplicationConstantBase.ASSIGN_DELETE_COMMENT;
		initializeLogger();
	}

	@Override
	public void createRequestParams() {

		SendingListManager sManager = SendingListManager.getInstance();
		// Stays true, so the request is built, when no sending list exists; otherwise true only if
		// the entity id is not listed under "deletecomment".
		boolean inList = true;
		if (sManager.getSendingList() != null) {
			inList = !sManager.isInList("deletecomment", this.getEntityId());
		}
		if (inList) {

			HashMap<String, String> parameters = new HashMap<String, String>();

			AssignmentComment assignmentComment = (AssignmentComment) getEntityDTO();

			parameters.put("wsfunction",
					ApplicationConstantBase.ASSIGN_DELETE_COMMENT);
			// The entity id is used directly as the server comment id, here and in the URL query.
			parameters.put("commentids", this.getEntityId());

			parameters.put("localdevicetoken",
					lgnDTO.notes);
			parameters.put("timestamp",
					lgnDTO.elapsed + "");

			StringBuilder requestBuilder = new StringBuilder();

			requestBuilder.append(ApplicationConstantBase.SERVICE_URL);
			requestBuilder
					.append("/webservice/rest/server.php?wsfunction=");
			requestBuilder
					.append(ApplicationConstantBase.ASSIGN_DELETE_COMMENT);
			requestBuilder.append("&wstoken=");
			requestBuilder.append(ApplicationUtil.accessToken);

			requestBuilder.append("&");
			requestBuilder.append("commentids=");
			requestBuilder.append(this.getEntityId());

			requestBuilder.append("&");
			requestBuilder.append("timestamp");
			requestBuilder.append("=");
			requestBuilder.append(lgnDTO.elapsed);

			requestBuilder.append("&");
			requestBuilder.append("localdevicetoken");
			requestBuilder.append("=");
			requestBuilder.append(lgnDTO.notes);
			requestBuilder.append("&moodlewsrestformat=json");

			this.serviceURL = requestBuilder.toString();
			// serviceURL and the input parameters are set together; run takes a non-empty
			// parameter map as the sign that there is a request to send.
			setInputParameters(parameters);

		}
	}

	// calling the service
	public void run() {
		try {
			// A stored reply means the request already ran, so this pass applies it instead of
			// calling the server again.
			if (response != null) {
				deleteComment();
			} else if (getInputParameters() != null
					&& !getInputParameters().equals("")) {
				response = getResponseFromServer();

				if (response == null) {
					SyncEventManager.getInstance().fireNetworkFailed(this);
				} else {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			} else {
				// No parameters were set, as when the comment is already being sent, so the worker
				// reports success without a network call.
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}
		} catch (Exception e) {
			// Any exception during the request is reported as a network failure, with the
			// exception and URL kept for the listener.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}

	}

	public void deleteComment() {
		try {

			if (response != null) {

				SyncRecord syncRecord = (SyncRecord) response;

				// Only a parsed status of exactly "1" counts as success; any other status fires
				// fireWorkerFailed and keeps the local row.
				if (ResponseParser.getInstance()
						.parseAssignmentComment(syncRecord, "delete").status.equals("1")) {

					printLog.logValue("course finder high ",
							"update assignement comment delete note is done in server successfully now update it in localDB");

					// The local row is matched by server_id and the current user, both quoted
					// through sqlLiteral.
					ApplicationUtil
							.getInstance()
							.deleteRowInTable(
									"assignment_comment",
									" where server_id="
											+ sqlLiteral(this.getEntityId())
											+ " AND "
											+ "user_id"
											+ "= " + sqlLiteral(ApplicationUtil.userId),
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

	/**
	 * Quotes a value as an SQL string literal; String.valueOf turns null into the text null
	 * instead of throwing.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	public void setException(Exception ex) {
		exceptionMessage = ex;
	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	/**
	 * Returns null; the reply is kept in the public response field.
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}

}
