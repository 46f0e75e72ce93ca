/*
 * Uploads one unsent chat-room post and records the server's id for it in the local
 * chatroom_messages table. createRequestParams skips building a request when the entity's id is
 * already in SendingListManager's "addchats" list; otherwise it reads the post from getEntityDTO
 * and fills the parameter map and URL. run first fetches the reply into response. If no parameters
 * are set, it reports the worker as succeeded without a call. A later run call with response
 * present passes the reply to handleChatResponse, which parses it and updates the row.
 */
package app.sync.upload;

import android.content.ContentValues;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;
import app.api.model.ChatPostDTO;
import app.api.model.SendingListManager;
import app.service.parse.ResponseParser;

import java.util.HashMap;

public class SendChatPost extends SyncBaseActivity implements Runnable {

	public SendChatPost() {
		this.entityClassName = SendChatPost.class.getSimpleName();
		this.serviceName = "local_melimucourse_add_chat_room_post";
		initializeLogger();

		// Marks this worker as a priority one in the base class, as the other senders here do.
		setIsPrior(true);
	}

	/**
	 * Holds the server reply between the two run calls; null means no reply has been stored yet.
	 */
	public Object response = null;

	@SuppressWarnings("unchecked")
	public void handleChatResponse() {
		try {
			if (this.response != null) {

				ChatPostDTO fourmPostStatus = ResponseParser.getInstance()
						.parseForumPostStatus((SyncRecord) this.response);

				// A null status from the parser makes equals throw, which the catch turns into a
				// worker failure.
				if (fourmPostStatus.status.equals("1")) {

					printLog.logValue("course finder high ", "chat return fourmPostServerId is---------> " + fourmPostStatus.serverChatId);
					
					ContentValues cv = new ContentValues();
					
					cv.put("server_chat_id", fourmPostStatus.serverChatId);
					cv.put("sent_status", "1");
					
					// The sent_status=0 condition touches only a row not yet marked sent, so
					// handling the same reply again changes nothing.
					ApplicationUtil.getInstance().updateDataInDB("chatroom_messages", cv, context, "id='"+getEntityId()+"' and sent_status=0", null);

					printLog.logValue("course finder high ",
							"chat send successfully now update serverid and status local database");

					// Kept so that getServiceResponse can hand the raw reply back to the caller.
					this.serviceResponse = this.response;

					SyncEventManager.getInstance().fireWorkerSucceed(this);

				} else
					SyncEventManager.getInstance().fireWorkerFailed(this);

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
			// success without sending the post again.
			if (sendingQueue.isInList("addchats", getEntityId())) {
				toCall = false;
			}
		}
		if (toCall) {
			ChatPostDTO sendChat = (ChatPostDTO) getEntityDTO();

			HashMap queryParams = new HashMap();
			queryParams.put("wsfunction",
					"local_melimucourse_add_chat_room_post");

			queryParams.put("userid", sendChat.userId);
			queryParams.put("courseid", sendChat.courseId);
			queryParams.put("discussionid", sendChat.discussionId);
			queryParams.put("parent", sendChat.parent);
			queryParams.put("subject", sendChat.subject);
			queryParams.put("message", sendChat.message);

			queryParams.put("timestamp",lgnDTO.elapsed + "");
			queryParams.put("localdevicetoken", lgnDTO.notes);
			queryParams.put("localchatpostid", sendChat.localChatPostId);

			queryParams.put("wsmelimuserviceversion", "v2");

			StringBuilder sbResponse = new StringBuilder();

			sbResponse.append(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken=")
					.append(ApplicationUtil.accessToken).append("&moodlewsrestformat=json&wsfunction=")
					.append("local_melimucourse_add_chat_room_post").append("&userid=").append(sendChat.userId)
					.append("&localdevicetoken=").append(lgnDTO.notes).append("&timestamp=").append(lgnDTO.elapsed)
					.append("&courseid=").append(sendChat.courseId).append("&discussionid=").append(sendChat.discussionId)
					.append("&parent=").append(sendChat.parent).append("&subject=").append(sendChat.subject).append("&message=")
					.append(sendChat.message).append("&localchatpostid=").append(sendChat.localChatPostId).append("&wsmelimuserviceversion=v2");

			serviceURL = sbResponse.toString();

			setInputParameters(queryParams);

		}

	}
	
	@Override
	public Object getServiceResponse() {
		return this.serviceResponse;
	}

	@Override
	public void run() {
		
		try {
			if (this.response != null) {
				handleChatResponse();
			} else {
				// Absent or empty parameters, as left when the post was already in the sending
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
	public void setEntityID(String localId) {

		this.entityId = localId;
	}

	@Override
	public void setException(Exception ex) {

		this.exceptionMessage = ex;
	}

}
