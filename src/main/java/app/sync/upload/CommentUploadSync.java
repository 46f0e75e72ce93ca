/*
 * Uploads one locally stored comment to the server and, once the server accepts it, marks the
 * matching message_inbox row as synced. createRequestParams runs first and builds both a parameter
 * map and a full request URL from the MessageChatBean entity; run() is then a two-step state
 * machine keyed on commentResponse. The first run() fetches and stores the reply and fires a
 * network event. A later run() sees the stored reply, parses it in handleCommentResult and fires
 * the worker event.
 */
package app.sync.upload;

import android.content.ContentValues;

import com.talbevel.app.bean.AssignmentComment;
import com.talbevel.app.bean.MessageChatBean;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SendingListManager;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

public class CommentUploadSync extends SyncBaseActivity implements Runnable {

	/**
	 * Holds the raw server reply between the two run() passes; when it is non-null, the next run()
	 * handles the result instead of calling the server again.
	 */
	public Object commentResponse = null;
	public MessageChatBean messageChat;

	public CommentUploadSync() {

		entityClassName = CommentUploadSync.class.getSimpleName();
		serviceName = ApplicationConstantBase.ADD_USER_COMMENTS_SERVER;
		initializeLogger();
		setIsPrior(true);
	}

	@Override
	public void run() {
		try {
			if (commentResponse != null) {
				handleCommentResult();
			} else if(this.getInputParameters()==null || this.getInputParameters().equals("")){
				networkSuccessMessage = this.serviceName + "==" + this.serviceURL;
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			} else if ((commentResponse = getResponseFromServer()) != null) {
				networkSuccessMessage = this.serviceName + "==" + this.serviceURL;
				SyncEventManager.getInstance().fireNetworkSucceed(this);
			} else {
				SyncEventManager.getInstance().fireNetworkFailed(this);
			}
		} catch (Exception e) {
			// Exceptions from the server call land here and are reported as a network failure,
			// with the service name and URL kept for logging.
			exceptionMessage = e;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;
	}
	
	// Handles the server response for an uploaded comment.
		public void handleCommentResult() {
			try {
				if (commentResponse != null) {
					AssignmentComment uploadComment = ResponseParser.getInstance().parseAssignmentComment(
							(SyncRecord) commentResponse,"add");
					// Only status "1" writes back the server id. Any other status still ends in
					// worker success below, and the local row keeps its previous is_sync value.
					if (uploadComment.status.equals("1")) {
						ContentValues values = new ContentValues();
						values.put("server_id", uploadComment.id);
						values.put("is_sync", "Y");
						printLog.logValue("course finder high ", "update notes new note is done in server successfully now update it in localDB");
						// The row is matched on the local entity id, the current user as sender
						// and mod_name 'comment', so rows for other users or modules with the same
						// id are left alone.
						ApplicationUtil.getInstance().updateDataInDB(
								"message_inbox", values, context,
								" id='" + this.getEntityId() + "' AND useridfrom= '" + ApplicationUtil.userId + "'" +" and mod_name = 'comment'", null);
						ApplicationUtil.getInstance().updateDeviceLog(context,uploadComment.id,this.getEntityId(),"\\core\\event\\course_notes_created");

					}

					SyncEventManager.getInstance().fireWorkerSucceed(this);
				} else {
					SyncEventManager.getInstance().fireWorkerFailed(this);
				}

			}catch (Exception e) {
				this.exceptionMessage = e;
				this.networkFailedMessage = this.serviceName + this.serviceURL;
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
		}

	@Override
	public void createRequestParams() {

		// A comment already listed under "addcomments" is skipped entirely and its input
		// parameters stay unset; a null sending list counts as not listed.
		boolean isInList = false;
		SendingListManager mList = SendingListManager.getInstance();
		if (mList.getSendingList() != null) {
			isInList = mList.isInList("addcomments", getEntityId());
		}

		if (isInList == false) {
			HashMap<String, String> params = new HashMap<String, String>();
			messageChat = (MessageChatBean) this.getEntityDTO();

			params.put("wsfunction", ApplicationConstantBase.ADD_USER_COMMENTS_SERVER);
			params.put("userid", ApplicationUtil.userId);
			// The bean's thumbnailUrl, attachmentUrl and date fields carry the assignment id,
			// submission id and comment text.
			params.put("assignid", messageChat.thumbnailUrl);
			params.put("submissionid", messageChat.attachmentUrl);
			params.put("content", messageChat.date);
			params.put("localdevicetoken", lgnDTO.notes);
			String time = lgnDTO.elapsed + "";
			params.put("timestamp", time);

			// The URL repeats the map's fields plus the access token and a JSON response-format
			// flag, so a change to one field has to be made in both places.
			StringBuilder sb = new StringBuilder();
			sb.append(ApplicationConstantBase.SERVICE_URL);
			sb.append("/webservice/rest/server.php?wsfunction=").append(ApplicationConstantBase.ADD_USER_COMMENTS_SERVER).append("&wstoken=")
					.append(ApplicationUtil.accessToken);
			sb.append("&assignid=").append(messageChat.thumbnailUrl)
					.append("&userid=").append(ApplicationUtil.userId)
					.append("&submissionid=").append(messageChat.attachmentUrl)
							.append("&content=")
							.append(messageChat.date)
					.append("&timestamp=")
					.append(lgnDTO.elapsed)
					.append("&localdevicetoken=")
					.append(lgnDTO.notes).append("&moodlewsrestformat=json");

			serviceURL = sb.toString();

			this.setInputParameters(params);
		}
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

}
