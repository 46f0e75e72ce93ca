/*
 * Uploads one locally written user message. When the server answers with status "1", it stores the
 * server id on the local inbox row, tells the screen to refresh and writes a device log entry.
 * createRequestParams does nothing when the entity id is already in the "addmessages" sending
 * list; otherwise it keeps the MessageDTO in the message field and builds the parameter map and
 * URL. run fetches the reply into response on its first call, or reports success at once when no
 * parameters exist. A later call passes the reply to handleMessageResponse.
 */
package app.sync.upload;

import android.content.ContentValues;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.MessageDTO;
import app.api.model.SyncRecord;
import app.api.model.SendingListManager;
import app.service.parse.ResponseParser;

import java.util.HashMap;

public class SendMessage extends SyncBaseActivity implements Runnable {

	public SendMessage() {
		this.entityClassName = SendMessage.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.USER_MESSAGE_ADD;
		initializeLogger();

		setIsPrior(true);
	}

	/**
	 * Holds the server reply between the two run calls; null means no reply has been stored yet.
	 */
	public Object response = null;
	/**
	 * Set only by createRequestParams. When that call skipped the message, this stays null and the
	 * reply is written to message_inbox.
	 */
	public MessageDTO message;

	@SuppressWarnings("unchecked")
	public void handleMessageResponse() {
		try {
			if (this.response != null) {

				// parseEventPostResult supplies the server id and the status checked below. A null
				// status throws and ends in the catch as a worker failure.
				MessageDTO messgae_response = ResponseParser.getInstance()
						.parseEventPostResult((SyncRecord) this.response);

				// When the status is not "1", the worker is reported as failed.
				if (messgae_response.status.equals("1")) {

					ContentValues value = new ContentValues();
					value.put("server_id", messgae_response.id);
					value.put("is_sync", "Y");
					printLog.logValue("course finder high ",
							"new message is sent on server successfully now update it in localDB---> "
									+ messgae_response.id);

					// isAdmin picks the table: admin_message_inbox for admin messages and
					// message_inbox for all others. In both, the row is matched on the local
					// entity id.
					if (this.message != null && this.message.isAdmin) {
						ApplicationUtil.getInstance().updateDataInDB(
								"admin_message_inbox", value, context, " id='"
										+ getEntityId() + "'", null);
					} else {
						ApplicationUtil.getInstance().updateDataInDB(
								"message_inbox", value, context, " id='"
										+ getEntityId() + "'", null);
					}

					// The "type" extra set to "message" lets receivers of this action tell a
					// message refresh from other kinds.
					Intent refreshIntent = new Intent(
							"com.websmithing.broadcasttest.displayevent");
					refreshIntent.setAction("com.websmithing.broadcasttest.displayevent");
					refreshIntent.putExtra("type", "message");
					LocalBroadcastManager.getInstance(context).sendBroadcast(refreshIntent); // call localbroadcast receiver

					// Links the server id to the local id in the device log, under the
					// message-sent event name.
					ApplicationUtil.getInstance().updateDeviceLog(context,
							messgae_response.id, getEntityId(),
							"\\core\\event\\message_sent");

					printLog.logValue("course finder high ",
							"message status as a read is saved in message inbox");

					SyncEventManager.getInstance().fireWorkerSucceed(this);

				} else {
					SyncEventManager.getInstance().fireWorkerFailed(this);
				}

			} else {
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}

		} catch (Exception e) {

			this.exceptionMessage = e;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void createRequestParams() {

		SendingListManager sendingQueue = SendingListManager.getInstance();
		boolean toCall = true;

		if (sendingQueue.getSendingList() != null) {
			// An id already in the list means no input parameters are set here, so run reports
			// success without sending the message again.
			if (sendingQueue.isInList("addmessages", getEntityId())) {
				toCall = false;
			}
		}
		if (toCall) {

			HashMap queryParams = new HashMap();

			String askquestionflag = "0", courseid = "0";
			this.message = (MessageDTO) getEntityDTO();
			// holds "0" or "askquestionflag,courseid"
			String flagAndCourse = this.message.flagAndCourse;
			// Example: "0" keeps both defaults of "0"; "1,42" gives askquestionflag "1" and
			// courseid "42"; "1" alone gives askquestionflag "1" with courseid "0". A null
			// flagAndCourse throws here.
			if (flagAndCourse.trim().equals("0")) {

			} else {
				String[] splitFlagAndCourse = flagAndCourse.split(",");
				askquestionflag = splitFlagAndCourse[0];
				if (splitFlagAndCourse.length > 1)
					courseid = splitFlagAndCourse[1];
			}

			queryParams.put("wsfunction",
					ApplicationConstantBase.USER_MESSAGE_ADD);

			// User ids are trimmed in the map but appended untrimmed to the URL.
			queryParams.put("useridfrom", this.message.userIdFrom.trim());
			queryParams.put("useridto", this.message.userIdTo.trim());
			queryParams.put("subject", this.message.subject);
			queryParams.put("fullmessage", this.message.fullMessage);
			queryParams.put("askquestionflag", askquestionflag + "");
			queryParams.put("courseid", courseid + "");

			queryParams.put("timestamp", lgnDTO.elapsed + "");
			queryParams.put("localdevicetoken", lgnDTO.notes);

			StringBuilder sbResponse = new StringBuilder();

			sbResponse.append(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=")
					.append(ApplicationConstantBase.USER_MESSAGE_ADD).append("&wstoken=").append(ApplicationUtil.accessToken)
					.append("&useridfrom=").append(this.message.userIdFrom).append("&useridto=").append(this.message.userIdTo)
					.append("&subject=").append(this.message.subject)
					.append("&fullmessage=").append(this.message.fullMessage).append("&askquestionflag=").append(askquestionflag)
					.append("&courseid=").append(courseid)
					.append("&timestamp=").append(lgnDTO.elapsed).append("&localdevicetoken=").append(lgnDTO.notes)
					.append("&moodlewsrestformat=json");

			serviceURL = sbResponse.toString();

			setInputParameters(queryParams);
		}

	}

	@Override
	public void run() {
		
		try {
			if (this.response != null) {
				handleMessageResponse();
			} else {
				// Absent or empty parameters, as left when the message was already in the sending
				// list, count as done, and no request is sent.
				if (getInputParameters() != null
						&& !getInputParameters().equals("")) {
					this.response = getResponseFromServer();
					if (this.response == null) {
						SyncEventManager.getInstance().fireNetworkFailed(this);
					} else {
						this.networkSuccessMessage = this.serviceName + "=="
								+ this.serviceURL;
						SyncEventManager.getInstance().fireNetworkSucceed(this);
					}
				} else {
					this.networkSuccessMessage = this.serviceName + "=="
							+ this.serviceURL;
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				}
			}
		} catch (Exception localException) {
			this.exceptionMessage = localException;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}


	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setEntityID(String localId) {
		this.entityId = localId;
	}

	@Override
	public void setException(Exception ex) {

		this.exceptionMessage = ex;
	}

}
