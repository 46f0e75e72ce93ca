/*
 * Deletes a sticky note on the server, then raises a deletion notification for teacher notes and
 * removes the note's local row. createRequestParams builds the request from the NotesListDTO's
 * messageId. It skips this when the entity id is already listed under "deletenotes". run fetches
 * the reply on the first pass and calls deleteNote on the second. When the parsed status is "1",
 * deleteNote reads the note before deleting it. The notification needs the note's course, topic
 * and server id, and the row is gone afterwards.
 */
package app.sync.upload;

import android.database.DatabaseUtils;

import com.talbevel.app.activitywallactivity.TeacherNoteActivity;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.bean.NotesListSerializedDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.api.model.SendingListManager;
import app.api.model.SyncRecord;
import app.notification.NotificationEntity2;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

public class NotesDelete extends SyncBaseActivity implements Runnable {

	/**
	 * Holds the raw server reply between the two run calls; non-null means the next run only
	 * applies it.
	 */
	public Object response = null;

	public NotesDelete() {
		entityClassName = NotesDelete.class.getSimpleName();
		serviceName = ApplicationConstantBase.DELETE_STICKY_NOTES_SERVER;
		initializeLogger();
	}

	@Override
	public void createRequestParams() {

		SendingListManager sManager = SendingListManager.getInstance();
		// Stays true, so the request is built, when no sending list exists; otherwise true only if
		// the entity id is not listed under "deletenotes".
		boolean inList = true;
		if (sManager.getSendingList() != null) {
			inList = !sManager.isInList("deletenotes", getEntityId());
		}
		if (inList) {

			HashMap<String, String> parameters = new HashMap<String, String>();

			// The entity DTO must be a NotesListDTO; its messageId, not the entity id, is sent as
			// stickyID.
			NotesListDTO notes = (NotesListDTO) getEntityDTO();

			parameters.put("wsfunction",
				ApplicationConstantBase.DELETE_STICKY_NOTES_SERVER);
			parameters.put("stickyID", notes.messageId);

			parameters.put("localdevicetoken",
					lgnDTO.notes);
			parameters.put("timestamp",
					lgnDTO.elapsed + "");

			StringBuilder requestBuilder = new StringBuilder();

			requestBuilder.append(ApplicationConstantBase.SERVICE_URL);
			requestBuilder.append("/webservice/rest/server.php?wsfunction=");
			requestBuilder.append(ApplicationConstantBase.DELETE_STICKY_NOTES_SERVER);
			requestBuilder.append("&wstoken=");
			requestBuilder.append(ApplicationUtil.accessToken);

			requestBuilder.append("&");
			requestBuilder.append("stickyID=");
			requestBuilder.append(notes.messageId);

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
			setInputParameters(parameters);

		}
	}

	// calling the service
	public void run() {
		try {
			// A stored reply means the request already ran; this pass only applies it.
			if (response != null) {
				deleteNote();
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
				// No parameters, as when the note is already queued, ends the worker as a success
				// without a request.
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}

	}

	public void deleteNote() {
		try {

			if (response != null) {

				SyncRecord syncRecord = (SyncRecord) response;

				// Status "1" gates all local work; any other status skips the local changes, but
				// fireWorkerSucceed still follows for any non-null reply.
				if (ResponseParser.getInstance()
						.parseNoteResult(syncRecord, "delete").status.equals("1")) {
					
					// The notification is only built when isRegularSyc is set; the local delete
					// happens either way.
					if(ApplicationConstantBase.isRegularSyc) {

						NotesListSerializedDTO dto = new NotesListSerializedDTO();
						// The column order fixes the indexes read below: 0 course_id, 1 topic_id,
						// 2 modified_time, 3 server_id, 4 fullname, 5 is_teacher.
						ArrayList<String> conditionClauses = new ArrayList<String>();
						conditionClauses.add("course_id");
						conditionClauses.add("topic_id");
						conditionClauses.add("modified_time");
						conditionClauses.add("server_id");
						conditionClauses.add("fullname");
						conditionClauses.add("is_teacher");
					
					
					// The note is read by local id and current user before the delete below
					// removes it.
					ArrayList<ArrayList<String>> notesList = ApplicationUtil.getInstance().uploadListFromDB("notes",conditionClauses.toArray(new String[conditionClauses.size()]),"id=" + sqlLiteral(this.getEntityId()) + " AND user_id= " + sqlLiteral(ApplicationUtil.userId),context);
					
					if (notesList != null && !notesList.isEmpty()) {

						ArrayList<String> subItem = notesList.get(0);
						// Only a note whose is_teacher column equals "1" raises a notification;
						// other notes are just deleted.
						if (subItem != null && subItem.get(5)!=null && subItem.get(5).equalsIgnoreCase("1")) {
							
							dto.setCourseid(subItem.get(0));
							dto.setTopicid(subItem.get(1));
							dto.setTimemodified(subItem.get(2));
							dto.setStickyid(subItem.get(3));
							dto.setFullname(subItem.get(4));
							// The notification is set up as a shown, unseen
							// topic_sticky_notes_deleted event of type TeacherNoteDeletedActivity
							// only when createActivity returns non-null.
							NotificationEntity2 notification =  ActivitySaver.getInstance().createActivity(TeacherNoteActivity.class);
							if(notification != null){
							notification.setType("TeacherNoteDeletedActivity");
							notification.inputData(dto, context);
							notification.setShowAsNotification(1);
							notification.isSeen(false);
							notification.setEventType("topic_sticky_notes_deleted");
							 }
							ActivityDispatcher.getInstance().dispatchActivity(notification);
						}
					
					
					}
					}

					printLog.logValue("course finder high ",
							"update notes delete note is done in server successfully now update it in localDB");

					// The local row is matched by local id and user, while the server request used
					// messageId.
					ApplicationUtil
							.getInstance()
							.deleteRowInTable(
									"notes",
									" where id="
											+ sqlLiteral(this.getEntityId())
											+ " AND "
											+ "user_id"
											+ "= " + sqlLiteral(ApplicationUtil.userId),
									context);

					
					 
				}
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			} else {
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
		} catch (Exception e) {
			// Any exception during parsing or local work fails the worker, with the exception and
			// URL kept.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	/**
	 * Quotes a value as an SQL string literal; a null id becomes the text null instead of
	 * throwing.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	public void setException(Exception ex) {
		exceptionMessage = ex;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}
}
