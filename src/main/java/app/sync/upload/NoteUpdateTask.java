package app.sync.upload;

import android.content.ContentValues;

import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SendingListManager;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

/**
 * This class is used to update note.
 * 
 * 
 */

public class NoteUpdateTask extends SyncBaseActivity implements Runnable {

	/**
	 * Null until the server replies; run() then parses it on its next pass.
	 */
	public Object response = null;

	public NoteUpdateTask() {

		entityClassName = NoteUpdateTask.class.getSimpleName();

		serviceName = ApplicationConstantBase.UPDATE_STICKY_NOTES;

		initializeLogger();

		setIsPrior(true);

	}

	/*
	 * Parse response and do post operations Like update processing state
	 */
	public void processResponse() {

		try {
			if (response != null) {
				// check status from response and process data
				if (ResponseParser.getInstance()
						.parseNoteResult((SyncRecord) response, "update").status.equals("1")) {
					// update flag is done as note is uploaded on server
					ContentValues values = new ContentValues();
					// Writing "done" records that this note's update has reached the server.
					values.put("flag", "done");

					printLog.logValue("course finder high ",
							"update note is done in server successfully now update it in localDB");

					ApplicationUtil.getInstance().updateDataInDB(
							"notes",
							values,
							context,
							" id='" + getEntityId()
									+ "' AND user_id= '"
									+ ApplicationUtil.userId + "'", null);
				}

				// fire task success event
				SyncEventManager.getInstance().fireWorkerSucceed(this);

			} else {
				// fire task failed event
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}

		} catch (Exception ex) {

			super.exceptionMessage = ex;
			super.networkFailedMessage = serviceName + serviceURL;

			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	/*
	 * creating params for post and url for get request
	 */
	@Override
	public void createRequestParams() {
		// Skips building parameters when this note id is already in the sending list under
		// "updatenotes", so the same note is not sent twice at once; run() then fires worker
		// succeed without a request.
		SendingListManager list = SendingListManager.getInstance();

		/*
		 * check if entity ID is not already present in Sending list of same
		 * service call
		 */
		if ((list.getSendingList() != null ? !list.isInList(
				"updatenotes", getEntityId()) : true)) {

			HashMap<String, String> hashMap = new HashMap<String, String>();

			// cast as note instance
			NotesListDTO entityDTO = (NotesListDTO) getEntityDTO();

			hashMap.put("wsfunction",
					ApplicationConstantBase.UPDATE_STICKY_NOTES);
			// Note fields map to request keys as follows: messageId is the sticky id, senderName
			// is the description, tag is the subject and state is the timestamp.
			hashMap.put("stickyID", entityDTO.messageId);
			hashMap.put("description", entityDTO.senderName);
			hashMap.put("subject", entityDTO.tag);
			// localdevicetoken is stored first; the timestamp value is state alone.
			hashMap.put("localdevicetoken",
									lgnDTO.notes);
			hashMap.put(
					"timestamp",
					entityDTO.state + "");

			serviceURL = new StringBuilder()
									.append(ApplicationConstantBase.SERVICE_URL)
									.append("/webservice/rest/server.php?wsfunction=")
									.append(context.getString(R.string.UPDATE_STICKY_NOTES))
									.append("&wstoken=")
									.append(ApplicationUtil.accessToken)
									.append("&stickyID=")
									.append(entityDTO.messageId)
									.append("&description=")
									.append(entityDTO.senderName)
									.append("&subject=").append(entityDTO.tag)
									.append("&timestamp=").append(entityDTO.state)
									.append("&localdevicetoken=")
									.append(lgnDTO.notes).append("&moodlewsrestformat=json").toString();
			setInputParameters(hashMap);
		}
	}

	/*
	 * This is a thread method, called when this thread starts processing
	 */
	@Override
	public void run() {
		try {
			if (response != null) {
				// data is previously processed
				processResponse();
			} else {
				if (getInputParameters() != null
						&& !getInputParameters().equals("")) {

					// parameters created successfully, get response from server
					response = getResponseFromServer();
					if (response == null) {
						// null response received from server
						SyncEventManager.getInstance().fireNetworkFailed(this);
					} else {
						networkSuccessMessage = serviceName + "==" + serviceURL;
						SyncEventManager.getInstance().fireNetworkSucceed(this);
					}
				} else {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				}
			}

		} catch (Exception ex) {
			super.exceptionMessage = ex;
			super.networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	@Override
	public void setException(Exception ex) {
		super.exceptionMessage = ex;
	}

}
