/*
 * Uploads one locally created sticky note and, once the server accepts it, stores the server's
 * note id in the local notes table. createRequestParams turns the NotesListDTO entity into a
 * parameter map and a matching URL, unless the note is already in the sending list. run() then
 * calls the server once and keeps the reply in noteResponse. A later run() hands that reply to
 * handleNoteResult, which writes back the id, flags the row as done and logs a device event.
 */
package app.sync.upload;

import android.content.ContentValues;

import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SendingListManager;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

public class StickyNoteSync extends SyncBaseActivity implements Runnable {

	/**
	 * Non-null after the first successful network pass; the next run() processes it instead of
	 * calling the server again.
	 */
	public Object noteResponse = null;
	public NotesListDTO noteDto;

	public StickyNoteSync() {

		entityClassName = StickyNoteSync.class.getSimpleName();
		serviceName = ApplicationConstantBase.ADD_STICKY_NOTES_SERVER;
		initializeLogger();
		setIsPrior(true);
	}

	@Override
	public void run() {
		try {
			if (noteResponse != null) {
				handleNoteResult();
			} else if(this.getInputParameters()==null || this.getInputParameters().equals("")){
				networkSuccessMessage = this.serviceName + "==" + this.serviceURL;
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}else if ((noteResponse = getResponseFromServer()) != null) {
				networkSuccessMessage = this.serviceName + "==" + this.serviceURL;
				SyncEventManager.getInstance().fireNetworkSucceed(this);
			} else {
				SyncEventManager.getInstance().fireNetworkFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	@Override
    public void setException(Exception e) {
		this.exceptionMessage = e;
	}
	
	// Handles the server response for an uploaded sticky note.
		public void handleNoteResult() {
			try {
				if (noteResponse != null) {
					NotesListDTO uploadNote = ResponseParser.getInstance().parseNoteResult(
							(SyncRecord) noteResponse,"add");
					// Only status "1" writes the server id and sets flag to done. Other statuses
					// still report worker success below, with the row unchanged.
					if (uploadNote.status.equals("1")) {
						ContentValues values = new ContentValues();
						values.put("server_id", uploadNote.stickyId);
						values.put("flag", "done");
						printLog.logValue("course finder high ", "update notes new note is done in server successfully now update it in localDB");
						// The update is limited to the note's local id and the current user's
						// rows.
						ApplicationUtil.getInstance().updateDataInDB(
								"notes", values, context,
								" id='" + this.getEntityId() + "' AND user_id= '"+ApplicationUtil.userId+"'", null);
						// The server note id and the local id go to the device log under the
						// notes-created event.
						ApplicationUtil.getInstance().updateDeviceLog(context,uploadNote.stickyId,this.getEntityId(),"\\core\\event\\course_notes_created");

					}

					SyncEventManager.getInstance().fireWorkerSucceed(this);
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
	public void createRequestParams() {

		// Notes already listed under "addnotes" are not rebuilt, and a null sending list counts as
		// not listed.
		boolean isInList = false;
		SendingListManager mList = SendingListManager.getInstance();
		if (mList.getSendingList() != null) {
			isInList = mList.isInList("addnotes", getEntityId());
		}

		if (isInList == false) {
			HashMap params = new HashMap<>();
			noteDto = (NotesListDTO) this.getEntityDTO();

			params.put("wsfunction", ApplicationConstantBase.ADD_STICKY_NOTES_SERVER);
			// Each DTO field feeds the server parameter named beside it: title is sent as
			// isTeacher, unusedId as courseID, description as blockID, ownerName as topicID,
			// senderName as description and tag as subject.
			params.put("isTeacher", noteDto.title);
			params.put("userID", ApplicationUtil.userId);
			params.put("courseID", noteDto.unusedId);
			params.put("blockID", noteDto.description);
			params.put("topicID", noteDto.ownerName);
			params.put("description", noteDto.senderName);
			params.put("subject", noteDto.tag);
			params.put("localdevicetoken", lgnDTO.notes);
			// the note's own timestamp, or the session timestamp when it has none
			String time =noteDto.state;
			// A null state falls back to the session's elapsed value, so a note saved without its
			// own time still sends one; an empty string is sent as it is.
			if(time==null) {
				time = lgnDTO.elapsed + "";
			}
			params.put("timestamp", time);
			params.put("note_type", noteDto.extraData);
			// String.valueOf produces the text "null" if this field is a null object.
			params.put("note_video_time", String.valueOf(noteDto.timestamp));
			params.put("video_id", noteDto.avatarUrl);
			params.put("wsmelimuserviceversion", "v2");
			// The URL repeats the fields along with the access token, response format and service
			// version; keep it in step with the map when a field changes.
			StringBuilder sb = new StringBuilder();
			sb.append(ApplicationConstantBase.SERVICE_URL);
			sb.append("/webservice/rest/server.php?wsfunction=").append(ApplicationConstantBase.ADD_STICKY_NOTES_SERVER).append("&wstoken=")
					.append(ApplicationUtil.accessToken);
			sb.append("&courseID=").append(noteDto.unusedId)
					.append("&userID=").append(ApplicationUtil.userId)
					.append("&blockID=").append(noteDto.description)
					.append("&topicID=").append(noteDto.ownerName)
					.append("&description=").append(noteDto.senderName).append("&subject=")
					.append(noteDto.tag)
					.append("&timestamp=")
					.append(noteDto.state)
					.append("&localdevicetoken=")
					.append(lgnDTO.notes).append("&moodlewsrestformat=json&wsmelimuserviceversion=v2")
			        .append("&isTeacher=")
					.append(noteDto.title)
					.append("&note_type=")
					.append(noteDto.extraData)
					.append("&note_video_time=")
					.append(String.valueOf(""+noteDto.timestamp))
					.append("&video_id=")
					.append(noteDto.avatarUrl);

			serviceURL = sb.toString();

			this.setInputParameters(params);
		}
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

}
