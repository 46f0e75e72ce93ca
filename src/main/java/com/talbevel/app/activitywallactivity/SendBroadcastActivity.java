/*
 * Turns a broadcast record into an activity-wall entry and handles its view and hide buttons.
 * inputData stores the context and calls parseJson. parseJson fills the inherited fields from the
 * record, dates the entry with the current time, adds the course's full name from the local course
 * table as a labelled item, and calls createJsonString. run always saves the entry through
 * ActivitySaver. fetchDiscussionsWindowDetails reads a message row on a background thread, first
 * from the admin inbox and then from the message inbox, and hands it through
 * openDiscussionsWindowHandler to open the discussions window.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.talbevel.app.bean.BroadcastListSerializedDTO;
import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivitySaver;
import app.text.ContentCipher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

/**
 * Runnable lets a caller put the save in processCommand on a thread.
 */
public class SendBroadcastActivity extends ActivityWallBaseActivity implements
		Runnable {

	/**
	 * Instantiates a new send broadcast activity.
	 */
	public SendBroadcastActivity() {
		/** The entity class name. */
		entityClassName = SendBroadcastActivity.class.getSimpleName();
		initializeLogger();
	}

	@Override
	public void run() {

		processCommand();

	}

	/**
	 * Process the command for the broadcast.
	 */
	private void processCommand() {

		// There is no notification branch, so every run saves the entry to the wall.
		ActivitySaver.getInstance()
				.saveActivityWall(SendBroadcastActivity.this);

	}

	@Override
	public String getEntityId() {
		return entityId;
	}

	@Override
	public void setType(String type) {
		// Stored for the base class; parseJson here builds the same entry whatever the type.
		this.entity_type = type;

	}

	@Override
	public int getShowAsNotification() {
		return super.getShowAsNotification();
	}

	@Override
	public void setShowAsNotification(int showAsNotification) {
		super.setShowAsNotification(showAsNotification);
	}

	@Override
	public String getEventType() {
		return super.getEventType();
	}

	@Override
	public void setEventType(String eventType) {
		super.setEventType(eventType);

	}

	/**
	 * Assigned in fetchDiscussionsWindowDetails, where its callback opens the discussions window
	 * from the row found there.
	 */
	public Handler openDiscussionsWindowHandler;
	public Handler showErrorDialogHandler;

	@Override
	public void inputData(Object inputData, final Context context) {

		// parseJson needs this context for the course lookup and the string resources.
		this.activityContext = context;
		parseJson(inputData);
	}

	@Override
	public void isSeen(boolean seen) {
		super.isSeen(seen);

	}

	@Override
	public void parseJson(Object inputData) {

		// A null input skips everything, including createJsonString.
		if (inputData != null) {

			/** The mapactionbuttonstring. */
			mapActionButtonString = new LinkedHashMap<String, String>();

			/** The arraylistmap. */
			arrayListMap = new ArrayList<>();

			BroadcastListSerializedDTO broadcastListDTO = (BroadcastListSerializedDTO) inputData;
			// The entry is keyed by the user who sent the broadcast.
			entityId = broadcastListDTO.getFromUserID();
			bottomMessage = "";
			hideActivity = "0";
			symbol = "B";

			arrMsgParams = new String[1];
			// The message is cut to 20 characters, then passed through ContentCipher.sanitize.
			arrMsgParams[0] = ContentCipher.sanitize(ApplicationUtil
					.cutStringToValue(broadcastListDTO.getMessage(), 20));
			/** The course name. */
			String courseName = ApplicationUtil.getInstance()
					.getColumnFormTable(
							activityContext,
							"course",
							new String[] { "full_name" },
							"course_server_id="
									+ DatabaseUtils.sqlEscapeString(String
											.valueOf(broadcastListDTO
													.getCourseID()))
									+ " ");

			msgformat = activityContext.getString(R.string.txtActivitySendBrd);

			// for set mdate and modifieddate
			final long currentTime = ApplicationUtil.getCurrentUnixTime();

			// A zero from getCurrentUnixTime leaves modifiedDate as it was, and mDate copies that
			// value below.
			if (currentTime != 0l) {
				modifiedDate = String.valueOf(currentTime);
			}

			// Both dates are the parse time, not a time taken from the broadcast record.
			mDate = modifiedDate;
			// There are only two buttons: hide is "1" here, matching the branches in
			// actionListener.
			mapActionButtonString.put("0", activityContext.getResources()
					.getString(R.string.view));

			mapActionButtonString.put("1", activityContext.getResources()
					.getString(R.string.hide));

			/**
			 * Map to replace associative Array
			 */
			final TreeMap<String, String> mapItems = new TreeMap<String, String>();
			// The course name comes from the course row whose course_server_id equals the record's
			// course id. TreeMap sorts keys, so "label" comes before "message" in the single item.
			mapItems.put("message", courseName);
			mapItems.put("label", "course");
			arrayListMap.add(mapItems);

			createJsonString();

		}

	}

	@Override
	public String outputData() {
		printLog.logValue("Json Object as Output -->", outPutString);
		return outPutString;
	}

	@Override
	public String getInDate() {
		return modifiedDate;
	}

	@Override
	public boolean getSeen() {
		return super.getSeen();
	}

	@Override
	public void actionListener(final String activityId, final String userIdTo,
			final String buttonNumber, final String type,
			final WebView webview, final Activity context) {

		// A null or "0" userIdTo makes both buttons do nothing.
		if (userIdTo != null && !userIdTo.equalsIgnoreCase("0")) {
			// UI related action on button
			if (buttonNumber != null && buttonNumber.equalsIgnoreCase("0")) {// view

				// The current user goes in userIdTo and the entry's user in userIdFrom. The window
				// opens from the stored activityContext with fromBroadcast set.
				final Bundle pathToDiscussionFragment = new Bundle();
				pathToDiscussionFragment.putString("userIdTo", ApplicationUtil.userId);
				pathToDiscussionFragment.putString("userIdFrom", userIdTo);
				pathToDiscussionFragment.putString("activityType", type);
				pathToDiscussionFragment.putString("screenUIFor", "messages");
				pathToDiscussionFragment.putBoolean("adminActiveFlag", false);
				pathToDiscussionFragment.putBoolean("fromBroadcast", true);

				ApplicationUtil.openTeacherStudentNavigationFragment(
						activityContext, "TalbevelDiscussionsWindowActivity",
						pathToDiscussionFragment);

			} else if (buttonNumber != null
					&& buttonNumber.equalsIgnoreCase("1")) {

				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// This runs on the UI thread because webview.loadUrl must be called there.
						final ContentValues valuesHide = new ContentValues();
						valuesHide.put("hide_activity", "1");

						final long updatedRows = ApplicationUtil.getInstance()
								.updateDataInDB("activity_wall", valuesHide,
										context,
										"id=" + DatabaseUtils.sqlEscapeString(
												String.valueOf(activityId)),
										null);
						// The page row is hidden only if the update changed at least one row. For
						// example, an activityId of 42 with no matching row leaves the page
						// unchanged.
						if (updatedRows > 0) {
							final StringBuilder buildUrl = new StringBuilder(
									"javascript:hideRow(\"");
							buildUrl.append(activityId).append("\")");
							webview.loadUrl(buildUrl.toString());
						}

					}

				});
			}
		}
	}

	@Override
	public void setMesssageData(SNSDTO snsDTO,
			Context context) {

	}

	@Override
	public Context getActivityContext() {

		return activityContext;
	}

	@Override
	public String hideActivity() {

		return hideActivity;
	}

	/**
	 * Open the Discussion window corresponding to the received screen data.
	 * 
	 * @param entityId
	 * @param activityType
	 */
	private void fetchDiscussionsWindowDetails(final String entityId,
			final String activityType) {

		/** The admin participant query. */
		final String adminParticipantQuery = "Select participant_server_id from participant_admin where participant_server_id=(SELECT useridfrom from admin_message_inbox where server_id="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(entityId)) + ")";

		/** The admin message query. */
		final String adminMessageQuery = "SELECT am.useridfrom,am.useridto,am.mod_name,am.fullmessage,(SELECT pa.first_name from participant_admin pa INNER JOIN admin_message_inbox ON pa.participant_server_id=am.useridfrom)first_name,(SELECT pa.last_name from participant_admin pa INNER JOIN admin_message_inbox ON pa.participant_server_id=am.useridfrom)last_name from admin_message_inbox am where server_id="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(entityId));

		/** The message inbox query. */
		final String messageQuery = "SELECT m.useridfrom,m.useridto,m.mod_name,m.fullmessage,(SELECT p.first_name from participant p INNER JOIN message_inbox ON p.participant_server_id=m.useridfrom)first_name,(SELECT p.last_name from participant p INNER JOIN message_inbox ON p.participant_server_id=m.useridfrom)last_name from message_inbox m where server_id="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(entityId));

		/** The thread. */
		final Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				// Any exception in the lookups is logged below and no message is sent.
				try {

					/** The admin participant lookup; its result is not used. */
					final ArrayList<ArrayList<String>> teacherFlagDetails = ApplicationUtil
							.getInstance()
							.selectListFromQuery(adminParticipantQuery, activityContext);

					// Checking whether the message is from an admin or a
					// teacher.

					/** The admin message details. */
					final ArrayList<ArrayList<String>> adminMessageDetails = ApplicationUtil
							.getInstance()
							.selectListFromQuery(adminMessageQuery, activityContext);

					/** The necessary details. */
					ArrayList<String> necessaryDetails = null;

					// The admin inbox is checked first. A row found there is marked as admin
					// ("true"); otherwise message_inbox is tried and marked "false".
					if (adminMessageDetails != null
							&& adminMessageDetails.size() > 0) {

						// The first row's six columns take indices 0 to 5: useridfrom, useridto,
						// mod_name, fullmessage, first_name and last_name. The activity type goes
						// at index 6 and the admin flag at index 7, which are the indices the
						// handler reads.
						necessaryDetails = new ArrayList<String>();

						// for setting the corresponding values to
						// necessaryDetails.
						for (int count = 0; count < adminMessageDetails
								.get(0).size(); count++) {
							necessaryDetails.add(adminMessageDetails.get(0)
									.get(count));
						}

						// Adding the activity type to the message detail list.
						necessaryDetails.add(activityType);

						// Adding to list whether the message was from an admin
						necessaryDetails.add(String.valueOf(true));

					} else {

						final ArrayList<ArrayList<String>> teacherMessageDetails = ApplicationUtil
								.getInstance()
								.selectListFromQuery(messageQuery,
										activityContext);
						if (teacherMessageDetails != null
								&& teacherMessageDetails.size() > 0) {
							necessaryDetails = new ArrayList<String>();

							// for setting the corresponding values to
							// necessaryDetails.
							for (int count = 0; count < teacherMessageDetails
									.get(0).size(); count++) {
								necessaryDetails.add(teacherMessageDetails
										.get(0).get(count));
							}

							// Adding the activity type to the message detail list.
							necessaryDetails.add(activityType);

							// Adding to list whether the message was from
							// an admin or not
							necessaryDetails.add(String.valueOf(false));
						}
					}

					// If neither inbox has the row, the bundle carries a null list and the handler
					// below does nothing.
					final Bundle bundle = new Bundle();

					bundle.putStringArrayList("serverIdArrayList",
							necessaryDetails);

					Message msg = null;
					msg = new Message();

					msg.setData(bundle);
					openDiscussionsWindowHandler.sendMessage(msg);
				} catch (final Exception e) {

					// A failure is logged and the window is not opened.
					printLog.logException(e);

				}
			}
		});
		thread.start();

		// Handler(Callback) binds to the Looper of the thread that calls this method, so the
		// callback runs on that thread.
		openDiscussionsWindowHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				/** The serverid arraylist. */
				ArrayList<String> resultArraylist = null;

				if (msg != null) {
					resultArraylist = msg.getData().getStringArrayList(
							"serverIdArrayList");
				}

				if (resultArraylist != null) {

					/** The bundle. */
					final Bundle openingBundle = new Bundle();

					// First and last names are joined with no separator, so "Ann" and "Lee" give
					// "AnnLee".
					openingBundle.putString("sendername",
							resultArraylist.get(4) + resultArraylist.get(5));
					openingBundle.putString("screenUIFor", "messages");
					openingBundle.putString("activityType",
							resultArraylist.get(6));

					// courseSelected, msgtime and unreadCount are passed as explicit nulls.
					final String noValue = null;
					openingBundle.putString("userIdFrom",
							resultArraylist.get(0));
					openingBundle
							.putString("userIdTo", resultArraylist.get(1));
					openingBundle.putString("courseSelected", noValue);
					openingBundle.putString("message",
							resultArraylist.get(3));
					openingBundle.putString("mod_name",
							resultArraylist.get(2));
					openingBundle.putString("msgtime", noValue);
					// Boolean.valueOf turns the stored "true" or "false" back into the admin flag.
					openingBundle.putBoolean("adminActiveFlag", (Boolean
							.valueOf(resultArraylist.get(7))));
					openingBundle.putString("unreadCount", noValue);

					ApplicationUtil.openTeacherStudentNavigationFragment(
							activityContext, "TalbevelDiscussionsWindowActivity",
							openingBundle);
				}
				// Returning false lets the Handler's own handleMessage run after this callback.
				return false;
			}
		});

	}
}
