/*
 * Uploads a forum discussion created on the device and, on success, moves its local rows over to
 * the ids the server returns. createRequestParams does nothing when the entity id is in the
 * "adddiscussion" sending list; otherwise it reads a DiscussionListDTO and builds the parameter
 * map and URL. run either fetches the reply into response or, with no parameters, reports success
 * at once. A later run with a reply calls handleDiscussionResponse, which rewrites the discussion
 * and its posts and broadcasts the new discussion id to the forum screen.
 */
package app.sync.upload;

import android.content.ContentValues;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.bean.DiscussionListDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;
import app.api.model.SendingListManager;
import app.service.parse.ResponseParser;

import java.util.HashMap;

public class SendForumDiscussion extends SyncBaseActivity implements Runnable {

	public SendForumDiscussion() {
		this.entityClassName = SendForumDiscussion.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.ADD_FORUM_DISCUSSION;
		initializeLogger();

		setIsPrior(true);
	}

	/**
	 * Holds the server reply between the two run calls; null means no reply has been stored yet.
	 */
	public Object response = null;

	@SuppressWarnings("unchecked")
	public void handleDiscussionResponse() {
		try {
			if (this.response != null) {

				DiscussionListDTO discussion = ResponseParser.getInstance()
						.parseSentDiscussion((SyncRecord) this.response);

				// Any status other than "1" reports the worker as failed and leaves all local rows
				// on their local ids. A null status throws and ends in the same failure.
				if (discussion.status.equals("1")) {

					printLog.logValue("course finder high ",
							"forum discussion post send successfully to server now to delete from local database");

					ContentValues cv = new ContentValues();
					cv.put("server_discussion_id", discussion.discussionId);
					
					// The discussion row keeps its local id as key; only server_discussion_id is
					// filled in.
					ApplicationUtil.getInstance().updateDataInDB("forum_discusstion", cv, context, " id='"+getEntityId()+"'", null);
					
					ContentValues locvalues = new ContentValues();
					// Posts point to their discussion through the discussion column, which until
					// now holds the local id; it is replaced by the server's id, so posts with
					// discussion '7' become discussion '812' when the server returns 812.
					locvalues.put("server_post_id", discussion.postId);
					locvalues.put("discussion", discussion.discussionId);
					
					// Both post tables get the same values. After these two updates, the local id
					// no longer matches any post row, so a repeat of this step changes nothing.
					ApplicationUtil.getInstance().updateDataInDB("forum_post", locvalues, context, " discussion='"+getEntityId()+"'", null);
					ApplicationUtil.getInstance().updateDataInDB("forum_post_Virtual", locvalues, context, " discussion='"+getEntityId()+"'", null);

					String newdisID = discussion.discussionId;
					// Sent through LocalBroadcastManager, so only receivers registered in this app
					// for the "com.course.forum.screen" action get newdisID.
					Intent offlineTransferIntent = new Intent("com.course.forum.screen");
					offlineTransferIntent.putExtra("newdisID", newdisID);
					offlineTransferIntent.setAction("com.course.forum.screen");
					LocalBroadcastManager.getInstance(context).sendBroadcast(offlineTransferIntent);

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
			// success without posting the discussion again.
			if (sendingQueue.isInList("adddiscussion", getEntityId())) {
				toCall = false;
			}
		}

		if (toCall) {

			DiscussionListDTO entity_forum_discussion_data = (DiscussionListDTO) getEntityDTO();

			HashMap queryParams = new HashMap();

			queryParams.put("wsfunction",
					ApplicationConstantBase.ADD_FORUM_DISCUSSION);
			queryParams.put("userid", ApplicationUtil.userId);
			queryParams.put("courseid", entity_forum_discussion_data.courseId);
			queryParams.put("forumid", entity_forum_discussion_data.forumId);
			queryParams.put("subject", entity_forum_discussion_data.subject);
			queryParams.put("message", entity_forum_discussion_data.message);

			queryParams.put("timestamp",lgnDTO.elapsed + "");
			queryParams.put("localdevicetoken", lgnDTO.notes);

			StringBuilder sbResponse = new StringBuilder();
			// The parameters are sent both as the map and as this URL, so a change to one needs
			// the same change in the other.
			sbResponse.append(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken=").append(ApplicationUtil.accessToken)
					.append("&moodlewsrestformat=json&wsfunction=")
					.append("'")
					.append(ApplicationConstantBase.ADD_FORUM_DISCUSSION)
					.append("'")
					.append("&userid=")
					.append("'")
					.append(entity_forum_discussion_data.userId)
					.append("'")
					.append("&localdevicetoken=")
					.append("'")
					.append(lgnDTO.notes)
					.append("'")
					.append("&timestamp=")
					.append("'")
					.append(lgnDTO.elapsed)
					.append("'")
					.append("&courseid=")
					.append(entity_forum_discussion_data.courseId)
					.append("&forumid=")
					.append(entity_forum_discussion_data.forumId)
					.append("&&subject=")
					.append(entity_forum_discussion_data.subject)
					.append("&message=")
					.append(entity_forum_discussion_data.message)
					.append("");

			serviceURL = sbResponse.toString();

			setInputParameters(queryParams);
		}

	}

	@Override
	public void run() {
		
		try {
			if (this.response != null) {
				this.handleDiscussionResponse();
			} else {
				// Absent or empty parameters, as left when the discussion was already in the
				// sending list, count as done, and no request is sent.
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
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setException(Exception ex) {

		this.exceptionMessage = ex;
	}

}
