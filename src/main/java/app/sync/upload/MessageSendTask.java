/*
 * Sends one stored message (its recipient id and text) to the server and then marks the matching
 * local inbox row as synced. The task runs in two passes keyed on the shared response field: the
 * first run fetches the reply and fires a network event, and a later run with the reply already
 * set hands off to processResponse. That pass writes the server id into the admin or user inbox
 * table, broadcasts a local "message" event, records a device log entry and fires worker events.
 * Each outcome also decrements the shared static msgPendingCount.
 */
package app.sync.upload;

import android.content.ContentValues;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.bean.MessageListArrayDTOSerialize;
import com.talbevel.app.bean.MessageListDTOSerialize;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.MessageDTO;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

/*
 * Class to send messages to server
 */
public class MessageSendTask extends SyncBaseActivity implements Runnable {

	/**
	 * Null means the request has not been answered yet; run uses it to choose between fetching and
	 * processing.
	 */
	public SyncRecord response = null;

	/**
	 * serviceName is reused in failure reports as serviceName + serviceURL.
	 */
	public MessageSendTask() {
		entityClassName = MessageSendTask.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_USER_SEND_ALL_MESSAGES;
		setIsPrior(true);
		initializeLogger();
	}

	/*
	 * Parse response and do post operations Like update processing state
	 */
	public final void processResponse() {
		// Each outcome (success, failed status, null reply, exception) decrements msgPendingCount
		// only while it is positive, so the shared count never drops below zero.
		try {
			if (response != null) {
				// check status from response and process data
				MessageListArrayDTOSerialize messageSend = ResponseParser.getInstance().parseInboxMessages(response);

				// A null parse result, a status other than 1 or empty data fires the worker failed
				// event.
				if (messageSend != null) {
					// Status must be exactly 1 and the data list non-empty; anything else fails
					// the worker.
					if (messageSend.getStatus() == 1 && !messageSend.getData().isEmpty()) {
						// Message saved on server successfully now set
						// server id and is_sync in local db
						for (MessageListDTOSerialize child : messageSend.getData()) {

							// Every returned entry updates the same local row, selected by
							// getEntityId. With two entries, the row keeps the second msgId, and
							// two broadcasts and two success events are fired.
							ContentValues values = new ContentValues();
							values.put("server_id", child.getMsgId());
							values.put("is_sync", "Y");

							printLog.logValue("course finder high ",
									"new message is sent on server successfully now update it in localDB---> "
											+ child.getMsgId());
							MLog.warn("When msg updating" + child.getMsgId());
							// The entity's isAdmin flag picks the table: admin_message_inbox when
							// true, otherwise message_inbox.
							MessageDTO messageDto = (MessageDTO) getEntityDTO();

							if (messageDto.isAdmin) {
								ApplicationUtil.getInstance().updateDataInDB(
										"admin_message_inbox", values, context,
										" id='" + getEntityId() + "'", null);
							} else {

								ApplicationUtil.getInstance().updateDataInDB("message_inbox",
										values, context,
										" id='" + getEntityId() + "'", null);
							}

							// The broadcast is local to this app process; receivers tell it apart
							// from other events by the "type" extra.
							Intent intent = new Intent("com.websmithing.broadcasttest.displayevent");
							intent.setAction("com.websmithing.broadcasttest.displayevent");
							intent.putExtra("type", "message");
							LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
							// add entry to device log
							ApplicationUtil.getInstance().updateDeviceLog(context,
									messageSend.getData().get(0).getMsgId(), getEntityId(),
									"\\core\\event\\message_sent");

							printLog.logValue("course finder high ",
									"message status as a read is saved in message inbox");
							// fire task success event
							SyncEventManager.getInstance().fireWorkerSucceed(this);

						}

					} else {
						SyncEventManager.getInstance().fireWorkerFailed(this);
					}
				} else {
					SyncEventManager.getInstance().fireWorkerFailed(this);
				}
				MLog.warn("When msg is msgPendingCount" + ApplicationConstantBase.msgPendingCount);

				// This decrement runs after either outcome of the parse checks above.
				if (ApplicationConstantBase.msgPendingCount > 0)
					ApplicationConstantBase.msgPendingCount = ApplicationConstantBase.msgPendingCount - 1;

			} else {

				// fire task failed event
				SyncEventManager.getInstance().fireWorkerFailed(this);

				if (ApplicationConstantBase.msgPendingCount > 0)
					ApplicationConstantBase.msgPendingCount = ApplicationConstantBase.msgPendingCount - 1;

				MLog.warn("When msg is msgPendingCount" + ApplicationConstantBase.msgPendingCount);

			}
		} catch (Exception ex) {

			// Keeps the exception and the request target so the event listeners can report what
			// failed.
			super.exceptionMessage = ex;
			super.networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);

			if (ApplicationConstantBase.msgPendingCount > 0)
				ApplicationConstantBase.msgPendingCount = ApplicationConstantBase.msgPendingCount - 1;

			MLog.warn("When msg is msgPendingCount" + ApplicationConstantBase.msgPendingCount);
		}

	}

	@Override
	public Object getServiceResponse() {
		// Returns null; the reply is read from the response field instead.
		return null;
	}

	@Override
	public void createRequestParams() {
		// The map and serviceURL carry the same values: device token from lgnDTO.notes, timestamp
		// from lgnDTO.elapsed, and a fixed textformat of 0.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("wsfunction", ApplicationConstantBase.GET_USER_SEND_ALL_MESSAGES);
		hashMap.put(
				"ws_device_token",
				lgnDTO.notes + "");
		hashMap.put("ws_device_timestamp", lgnDTO.elapsed + "");
		hashMap.put("useridto", ((MessageDTO) entityDTO).userIdTo);
		hashMap.put("text", ((MessageDTO) entityDTO).text);

		hashMap.put("wstoken", ApplicationUtil.accessToken);
		hashMap.put("textformat", "0");
		serviceURL = new StringBuilder()
				.append(ApplicationConstantBase.SERVICE_URL)
				.append("/local/talbevel_app/service.php?wsfunction=")
				.append(ApplicationConstantBase.GET_USER_SEND_ALL_MESSAGES)
				.append("&wstoken=").append(ApplicationUtil.accessToken)
				.append("&useridto=").append(((MessageDTO) entityDTO).userIdTo)
				.append("&text=").append(((MessageDTO) entityDTO).text)
				.append("&textformat=0")
				.append("&ws_device_timestamp=")
				.append(lgnDTO.elapsed)
				.append("&ws_device_token=").append(lgnDTO.notes)
				.toString();
		// log only the address part, the query holds the access token
		MLog.warn("Wserver url "
				+ serviceURL.substring(0, serviceURL.indexOf('?')));
		// The stored parameters go with the request made later by getResponseFromServer in run.
		setInputParameters(hashMap);

	}

	/*
	 * This is a thread method, called when this thread starts processing
	 */
	@Override
	public void run() {

		try {
			// Second pass: a reply is already held, so it is processed without calling the server
			// again.
			if (response != null) {
				// data is previously processed
				Log.d("Message responseObj", response.toString());
				processResponse();
			} else
			// get response from server
			{
				// First pass: a null reply fires both network-failed and worker-failed, and a
				// non-null reply fires only network-succeeded.
				response = getResponseFromServer();
				if (response == null) {
					// null response received from server
					SyncEventManager.getInstance().fireNetworkFailed(this);
					// fire task failed event
					SyncEventManager.getInstance().fireWorkerFailed(this);
				} else {
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			}
		}

		catch (Exception ex) {
			// Unlike processResponse, this path fires only a network failure and leaves
			// msgPendingCount unchanged.
			super.exceptionMessage = ex;
			super.networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	@Override
	public void setEntityID(String id) {
		// Overrides the base setter and stores the id that processResponse later uses to pick the
		// local row.
		entityId = id;
	}

	@Override
	public void setException(Exception ex) {
		super.exceptionMessage = ex;

	}

}
