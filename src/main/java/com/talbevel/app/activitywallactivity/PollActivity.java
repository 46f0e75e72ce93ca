/*
 * Turns a conference poll into an entry on the activity wall, and can also sync polls and post a
 * notification. parseJson reads the poll name and description from the local conference_poll table
 * and builds the message parameters, format, timestamp, buttons and a label map, and
 * createJsonString builds the output that outputData returns. run either saves the entry or, when
 * isForNotification is set, calls startSync. startSync builds a request from messsageData and
 * hands it to the poll sync service, having first subscribed to it. workerSucceed and workerFailed
 * drop the subscription only for the poll service name, and a success posts a notification.
 * actionListener opens the poll screen or hides the row.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.webkit.WebView;

import com.talbevel.app.bean.ConferencePollDTO;
import com.talbevel.app.bean.ConferencePollListDTO;
import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ConferencePollSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.text.ContentCipher;
import app.api.model.EnrollRequestDTO;
import app.action.ActivitySaver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

@SuppressWarnings("deprecation")
public class PollActivity extends ActivityWallBaseActivity implements
		Runnable, ISyncWorkerSubscriber {

	public PollActivity() {
		entityClassName = PollActivity.class.getSimpleName();
		initializeLogger();
	}

	@Override
	public void setShowAsNotification(int showAsNotification) {
		super.setShowAsNotification(showAsNotification);

	}

	@Override
	public int getShowAsNotification() {
		return super.getShowAsNotification();

	}

	@Override
	public boolean getSeen() {

		return super.getSeen();
	}

	@Override
	public void isSeen(boolean seen) {
		super.isSeen(seen);

	}

	@Override
	public void setType(String type) {
		this.entity_type = type;
	}

	@Override
	public String getEventType() {
		return super.getEventType();
	}

	@Override
	public void setEventType(String eventType) {
		super.setEventType(eventType);

	}

	@Override
	public Context getActivityContext() {
		return activityContext;
	}

	@Override
	public String hideActivity() {
		return hideActivity;
	}

	@Override
	public String getEntityId() {
		return entityId;
	}

	@Override
	public void parseJson(Object entityObject) {

		if (entityObject != null) {
			mapActionButtonString = new LinkedHashMap<>();
			arrayListMap = new ArrayList<>();
			final ConferencePollDTO conferencePollDTO = (ConferencePollDTO) entityObject;
			entityId = conferencePollDTO.id;
			bottomMessage = "";
			hideActivity = "0";
			symbol = "POLL";
			// The lookup asks for two columns, in order, so each row holds the name first and the
			// description second. An id of 7 matches poll_server_id='7', and only the first row is
			// used.
			String pollName = null, pollDescription = null;
			// For conferencePoll label
			ArrayList<ArrayList<String>> pollRows = ApplicationUtil
					.getInstance()
					.uploadListFromDB(
							"conference_poll",
							new String[] { "poll_name", "poll_description" },
							"poll_server_id=" + sqlLiteral(conferencePollDTO.id),
							activityContext);

			if (pollRows != null && !pollRows.isEmpty()) {

				ArrayList<String> pollRow = pollRows.get(0);
				pollName = pollRow.get(0);
				pollDescription = pollRow.get(1);
			}

			// A missing row, or a null or empty name, falls back to the fixed label "Event
			// Manager".
			if (pollName == null || pollName.equalsIgnoreCase("")) {

				pollName = "Event Manager";
			}

			this.arrMsgParams = new String[2];
			// Slot 0 takes the locally stored poll name and slot 1 takes the name carried in the
			// DTO, both sanitized.
			arrMsgParams[0] = ContentCipher.sanitize(pollName);
			arrMsgParams[1] = ContentCipher
					.sanitize(conferencePollDTO.name);

			// A null entity_type skips this check and leaves msgformat unset.
			if (entity_type != null) {

				if (entity_type.equalsIgnoreCase("txtActivityPollAdded")) {
					msgformat = activityContext
							.getString(R.string.txtActivityPollAdded);
				}

				else if (entity_type.equalsIgnoreCase("txtActivityPollSubmit")) {
					msgformat = activityContext
							.getString(R.string.txtActivityPollSubmit);

				}
			}
			// The timestamp is stored with no zero check, so a clock result of 0 becomes "0".
			modifiedDate = "" + ApplicationUtil.getCurrentUnixTime();
			this.mDate = modifiedDate;

			// The check below overwrites key "0" unless the type is SurveyDeletionActivity. So "Resubmit"
			// only survives for SubmitSurveyActivity if that check ever fails.
			if ("SubmitSurveyActivity".equalsIgnoreCase(entity_type)) {
				mapActionButtonString.put("0", activityContext.getResources()
						.getString(R.string.resubmit));
			}

			// TreeMap keeps its keys sorted, so "label" comes before "message" when the map is
			// turned into output.
			TreeMap<String, String> courseKeyNameMap = new TreeMap<String, String>();
			if (!"SurveyDeletionActivity".equalsIgnoreCase(entity_type)) {
				mapActionButtonString.put("0", activityContext.getResources()
						.getString(R.string.view));

			} else {
				// Sets the same values already set above, with a fresh timestamp.
				modifiedDate = "" + ApplicationUtil.getCurrentUnixTime();
				this.mDate = modifiedDate;
			}

			mapActionButtonString.put("1", activityContext.getResources()
					.getString(R.string.hide));

			// Stores the sanitized description under "message" and the course label under "label".
			// The map is then added to the list that createJsonString reads.
			courseKeyNameMap.put("message", ContentCipher.sanitize(pollDescription));
			// If no "course" label is registered, get returns null and that null is stored as the
			// label.
			courseKeyNameMap.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));
			arrayListMap.add(courseKeyNameMap);
			createJsonString();

		}
	}

	@Override
	public void run() {
		processCommand();

	}

	private void processCommand() {

		// isForNotification is inherited. When it is false the entry is saved to the wall. When it
		// is true nothing is saved here, and the poll sync and notification run instead.
		if (!isForNotification) {
			ActivitySaver.getInstance().saveActivityWall(this);

		} else {

			startSync();

		}

	}

	@Override
	public void inputData(Object object, Context context) {
		activityContext = context;
		parseJson(object);
	}

	@Override
	public String outputData() {
		printLog.logValue("Json Object as Output -->", outPutString);
		return outPutString;
	}

	@Override
	public void setMesssageData(SNSDTO sns, Context context) {

	}

	@Override
	public void actionListener(final String activityId, final String eventId,
			String selectedValue, final String type,
			final WebView webView, final Activity context) {

		// A null id or "0" ignores the press, and so does a selected value other than "0" or "1".
		if (eventId != null && !eventId.equalsIgnoreCase("0")) {
			if (selectedValue != null && selectedValue.equalsIgnoreCase("0")) {

				if (selectedValue.equalsIgnoreCase("0")) {
					// The poll fragment receives the wall type, a flag marking it as opened from
					// recent activity, and the event id under "EVENT_ID".
					Bundle bundle = new Bundle();
					bundle.putString("activityType", type);
					bundle.putBoolean("isRecentActivity", true);
					bundle.putString("EVENT_ID", eventId);
					ApplicationUtil.openTeacherStudentNavigationFragment(
							context, "ConferencePollFragment",
							bundle);
				}

			} else if (selectedValue != null && selectedValue.equalsIgnoreCase("1")) {

				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// The hide work runs on the UI thread, which loadUrl needs. The row is
						// marked hidden in activity_wall and then removed from the page by the
						// hideRow script.
						ContentValues contentValues = new ContentValues();
						contentValues.put("hide_activity", "1");
						ApplicationUtil
								.getInstance()
								.updateDataInDB("activity_wall", contentValues, context, "id=" + sqlLiteral(activityId), null);
						webView.loadUrl("javascript:hideRow(\"" + activityId + "\")");

					}
				});
			}
		}

	}

	/**
	 * Quotes the value as an SQL string literal and doubles any quote inside it, so O'Brien
	 * becomes 'O''Brien'. String.valueOf turns null into the text "null", so a null value is
	 * quoted as 'null' and not passed as SQL NULL.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	public String getInDate() {
		return modifiedDate;
	}

	@Override
	public String getEntityClassName() {

		return super.getEntityClassName();
	}

	/**
	 * Subscribes before firing, so the success callback can reach this object. If no service is
	 * created, fireStartNetworkHit still gets null. Every exception is swallowed, and the
	 * subscription is then removed.
	 */
	private void startPollSyncService(EnrollRequestDTO enrollRequestDTO) {

		try {
			SyncEventManager.getInstance().addWorkerSubscriber(this);
			INetworkService networkService = SyncManager.getInstance().createService(ConferencePollSyncService.class);
			if (networkService != null) {
				networkService.setEntityDTO(enrollRequestDTO);
				networkService.setEntityID(enrollRequestDTO.entityId);

				networkService.setContext(activityContext);
				networkService.setInput();
			}
			SyncEventManager.getInstance().fireStartNetworkHit(networkService);

		} catch (Exception e) {
			SyncEventManager.getInstance().removeWorkerSubscriber(this);
		}
	}

	/**
	 * Nothing happens when a worker starts.
	 */
	@Override
	public void startWorker(ISyncWorkerService iWorkerService,
			boolean isToastVisible) {

	}

	@Override
	public void workerSucceed(ISyncWorkerService iWorkerService) {

		// Success events from other worker names are ignored, and the subscription stays in place
		// for them.
		if (iWorkerService.getWorkerServiceName().equals(
				"local_melimucourse_confrence_pooling")) {
			SyncEventManager.getInstance().removeWorkerSubscriber(this);
			ConferencePollListDTO conferencePollListDTO = (ConferencePollListDTO) iWorkerService
					.getWorkerReponse();

			String notificationMessage = "";

			// notificationType holds the action, "add" or "update". Both build the same message. Any
			// other value leaves the message empty, and the notification is still sent.
			if (messsageData.notificationType.equalsIgnoreCase("add")) {
				// The format string gets the activity name and course name from messsageData, then
				// the session and poll labels in lower case.
				notificationMessage = String.format(activityContext
						.getString(R.string.poll_notification), messsageData.activityName, messsageData.courseName, ModuleLabelSingleton
						.getModuleLabelHashMap().get("conferencesession")
						.toLowerCase(), ModuleLabelSingleton
						.getModuleLabelHashMap().get("conferencepoll").toLowerCase());
			} else if (messsageData.notificationType.equalsIgnoreCase("update")) {
				notificationMessage = String.format(activityContext
						.getString(R.string.poll_notification), messsageData.activityName, messsageData.courseName, ModuleLabelSingleton
						.getModuleLabelHashMap().get("conferencesession")
						.toLowerCase(), ModuleLabelSingleton
						.getModuleLabelHashMap().get("conferencepoll").toLowerCase());
			}

			// The same text is passed both times.
			generateNotification(activityContext, notificationMessage,
					notificationMessage, null);
		}

	}

	@Override
	public void workerFailed(ISyncWorkerService iWorkerService) {
		// The null check and the name match make sure that only a poll service failure ends this
		// subscription.
		if (iWorkerService != null && "local_melimucourse_confrence_pooling".equals(
				iWorkerService.getWorkerServiceName())) {
			SyncEventManager.getInstance().removeWorkerSubscriber(this);
		}
	}

	/**
	 * The saved message id from messsageData is sent as the entity id of the poll sync request, and
	 * its course (the session) as the course whose polls are fetched.
	 */
	@Override
	public void startSync() {

		EnrollRequestDTO enrollRequestDTO = new EnrollRequestDTO();
		enrollRequestDTO.entityId = messsageData.activityId;
		enrollRequestDTO.courseId = messsageData.courseId;

		startPollSyncService(enrollRequestDTO);

	}

}
