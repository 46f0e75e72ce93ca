/*
 * Turns a message record into an entry for the activity wall and handles the buttons shown on that
 * entry. The type must be set with setType before inputData stores the context and calls
 * parseJson. parseJson branches on that type to fill the inherited fields: entity id, message
 * format, format parameters, symbol and button labels. It then calls the base class's
 * createJsonString, and outputData returns outPutString. When run, it either saves the entry
 * through ActivitySaver or, for a notification, syncs the newest inbox message. The outcome of
 * that sync arrives in workerSucceed or workerFailed while this object is subscribed to
 * SyncEventManager.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.webkit.WebView;

import com.talbevel.app.bean.MessageListDTOSerialize;
import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.entities.MessageEntity;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.MessageInboxListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivitySaver;
import app.text.ContentCipher;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Runnable lets a caller put processCommand on a thread; ISyncWorkerSubscriber lets it receive the
 * result of the inbox sync it starts.
 */
public class ReceiveMessageActivity extends ActivityWallBaseActivity
		implements Runnable, ISyncWorkerSubscriber {

	/**
	 * Instantiates a new receive message activity.
	 */
	public ReceiveMessageActivity() {
		/** The entity class name. */
		entityClassName = ReceiveMessageActivity.class.getSimpleName();
		initializeLogger();
	}

	/**
	 * Stays "admin" unless workerSucceed finds the sender's details, and is placed in the
	 * notification title.
	 */
	public String senderName = "admin";
	/**
	 * Filled from index 0 of the message details in workerSucceed.
	 */
	public String senderId = "";

	@Override
	public void run() {
		processCommand();
	}

	/**
	 * Process the command for receiving a message.
	 */
	private void processCommand() {
		// isForNotification is an inherited flag: when set, the newest message is fetched for a
		// notification instead of the entry being saved to the wall.
		if (isForNotification) {
			startSync();
		} else {
			ActivitySaver.getInstance()
					.saveActivityWall(ReceiveMessageActivity.this);
		}

	}

	/**
	 * Start sync for messages.
	 * 
	 * @param messageId
	 *            the message activity id, not read here
	 */
	private void startMessageSync(String messageId) {

		ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
		// Used as the entity time when no checksum row exists for this user and service.
		String latestMessageTime = "0";

		/** The column names. */
		String[] columnNames = new String[] { "checksum_value" };
		// Selects the checksum row for the current user and the all-messages service; its
		// checksum_value becomes the entity time of the sync request.
		StringBuilder checksumWhereClause = new StringBuilder(
				"user_id='" + ApplicationUtil.userId + "' and service_name='");
		checksumWhereClause = checksumWhereClause
				.append(ApplicationConstantBase.GET_USER_ALL_MESSAGES);
		checksumWhereClause = checksumWhereClause.append("'");
		ArrayList<ArrayList<String>> uploadList = applicationUtil
				.uploadListFromDB("checksum_users", columnNames,
						checksumWhereClause.toString(), activityContext);

		if (uploadList != null && !uploadList.isEmpty()) {
			// When several rows match, the last row's first column wins; rows [["100"],["250"]]
			// give "250".
			for (int line = 0; line < uploadList.size(); line++) {
				latestMessageTime = uploadList.get(line).get(0);
			}
		}

		// Subscribing before the network hit is fired lets the worker's outcome reach
		// workerSucceed or workerFailed, and both of them unsubscribe again.
		SyncEventManager.getInstance().addWorkerSubscriber(this);

		final IPageNetworkService messageService = (IPageNetworkService) SyncManager
				.getInstance().createService(MessageInboxListSyncService.class);
		if (messageService != null) {
			// Offset 0 with limit 1 asks for a page of one entry, relative to the stored entity
			// time.
			messageService.setEntityTime(latestMessageTime);
			messageService.setOffset(0L);
			messageService.setLimit(1L);
			messageService.setContext(activityContext);

			messageService.setInput();
		}

		SyncEventManager.getInstance().fireStartNetworkHit(messageService);
	}

	@Override
	public String getEntityId() {
		return entityId;
	}

	@Override
	public String getType() {
		return super.getType();
	}

	@Override
	public void setType(String type) {
		// parseJson branches on this value, so it must be set before inputData; while it is null,
		// parseJson skips straight to createJsonString.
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

	@Override
	public void inputData(Object inputData, Context context) {

		// The context is stored first because parseJson reads string resources through
		// activityContext.
		this.activityContext = context;
		parseJson(inputData);
	}

	@Override
	public void isSeen(boolean seen) {
		super.isSeen(seen);

	}

	@Override
	public void parseJson(Object inputData) {

		// A null input leaves every field as it was and skips createJsonString.
		if (inputData != null) {

			if (entity_type != null) {

				/** The mapactionbuttonstring. */
				mapActionButtonString = new LinkedHashMap<String, String>();

				/** The arraylistmap. */
				arrayListMap = new ArrayList<>();

				/** The message list dto. */
				MessageListDTOSerialize messageListDTO = (MessageListDTOSerialize) inputData;

				// entityId starts as the sender's id. The self-sent receive branch replaces it
				// with the recipient's id, so it names the other party.
				entityId = messageListDTO.getUseridfrom();
				bottomMessage = "";
				hideActivity = "0";

				mDate = messageListDTO.getTimecreated();

				// "RM" is the default symbol; only the AskQuestionActivity branch changes it.
				symbol = "RM";

				// A role of "you" takes this branch even when the type is ReceiveMessageActivity,
				// so such records get the one-parameter "sent by you" format.
				if (entity_type.equalsIgnoreCase("SendMessageActivity")
						|| (messageListDTO.getRole() != null
								&& messageListDTO.getRole()
										.equalsIgnoreCase("you"))) {

					arrMsgParams = new String[1];
					// The message body is cut to 20 characters before it is passed through ContentCipher.sanitize.
					// The leading "" + turns a null body into the text "null" instead of throwing.
					arrMsgParams[0] = ContentCipher.sanitize(ApplicationUtil
							.cutStringToValue(
									"" + messageListDTO.getFullmessage(), 20));

					msgformat = activityContext
							.getString(R.string.txtActivitySendMsgYou);

				} else if (entity_type.equalsIgnoreCase("ReceiveMessageActivity")) {

					// A sender other than the current user gets two parameters: the sender name
					// first, then the message snippet.
					if (!entityId.equalsIgnoreCase(ApplicationUtil.userId)) {

						arrMsgParams = new String[2];
						arrMsgParams[0] = ContentCipher
								.sanitize(messageListDTO.getSendername());
						arrMsgParams[1] = ContentCipher.sanitize(ApplicationUtil
								.cutStringToValue(
										"" + messageListDTO.getFullmessage(),
										20));

						msgformat = activityContext
								.getString(R.string.txtActivityRecievedMsg);

					} else {

						// The current user is the sender here, so only the snippet is passed and
						// the recipient becomes the entity.
						arrMsgParams = new String[1];
						arrMsgParams[0] = ContentCipher.sanitize(ApplicationUtil
								.cutStringToValue(
										"" + messageListDTO.getFullmessage(),
										20));

						entityId = messageListDTO.getUseridto();

						msgformat = activityContext
								.getString(R.string.txtActivitySendMsgYou);

					}

				} else if (entity_type
						.equalsIgnoreCase("AskQuestionActivity")) {

					// The parameter order is reversed from the receive case: snippet first, then
					// sender name.
					arrMsgParams = new String[2];
					arrMsgParams[0] = ContentCipher.sanitize(ApplicationUtil
							.cutStringToValue(
									"" + messageListDTO.getFullmessage(), 20));

					arrMsgParams[1] = ContentCipher
							.sanitize(messageListDTO.getSendername());

					msgformat = activityContext
							.getString(R.string.txtActivityAskQues);

					symbol = "MQ";

				}

				// getInDate returns modifiedDate, so the entry is dated by the message's creation
				// time.
				modifiedDate = mDate;

				// LinkedHashMap keeps the keys in the order "0", "1", "2". These keys are the
				// button numbers that actionListener checks.
				mapActionButtonString.put("0", activityContext.getResources()
						.getString(R.string.view));

				// Reply is offered only when the type is not SendMessageActivity and entityId is
				// another user. For example, type ReceiveMessageActivity with sender "12" and
				// current user "7" gives view, reply and hide.
				if (!entity_type.equalsIgnoreCase("SendMessageActivity")) {
					if (entityId != null
							&& !entityId.equalsIgnoreCase(ApplicationUtil.userId)) {
						mapActionButtonString.put("1", activityContext
								.getResources().getString(R.string.reply));
					}
				}

				mapActionButtonString.put("2", activityContext.getResources()
						.getString(R.string.hide));
			}
			// This runs even when entity_type is null. In that case it uses whatever the fields
			// already held.
			createJsonString();

		}

	}

	@Override
	public void createJsonString() {
		super.createJsonString();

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

		// A null or "0" userIdTo makes every button do nothing.
		if (userIdTo != null && !userIdTo.equalsIgnoreCase("0")) {
			// UI related action on button
			if (buttonNumber != null
					&& (buttonNumber.equalsIgnoreCase("0") || buttonNumber
							.equalsIgnoreCase("1"))) {
				if (buttonNumber.equalsIgnoreCase("0")) {// view

					// Ask-question entries swap the ids: the current user goes in userIdTo and the
					// row's user in userIdFrom. The bundle also adds the askteacher flag and the
					// teacher role.
					if (type != null
							&& type.equalsIgnoreCase("AskQuestionActivity")) {
						final Bundle pathToDiscussionFragment = new Bundle();
						pathToDiscussionFragment.putBoolean("askteacher", true);
						pathToDiscussionFragment.putString("userIdTo",
								ApplicationUtil.userId);
						pathToDiscussionFragment.putString("userIdFrom",
								userIdTo);
						pathToDiscussionFragment.putString("activityType",
								type);
						pathToDiscussionFragment.putString("screenUIFor",
								"messages");
						pathToDiscussionFragment.putString("userrole",
								"teacher");
						pathToDiscussionFragment.putString("unreadCount", "0");
						pathToDiscussionFragment
								.putString("modname", "message");
						ApplicationUtil.openTeacherStudentNavigationFragment(
								context, "TalbevelMessageCommentFragment",
								pathToDiscussionFragment);
					} else if (type != null
							&& type.equalsIgnoreCase("SendMessageActivity")) {
						// Sent messages and all other types build identical bundles.
						final Bundle pathToDiscussionFragment = new Bundle();
						pathToDiscussionFragment.putString("userIdTo", userIdTo);
						pathToDiscussionFragment.putString("userIdFrom",
								ApplicationUtil.userId);
						pathToDiscussionFragment.putString("activityType",
								type);
						pathToDiscussionFragment.putString("screenUIFor",
								"messages");
						pathToDiscussionFragment.putBoolean("adminActiveFlag",
								false);
						pathToDiscussionFragment
								.putString("modname", "message");
						ApplicationUtil.openTeacherStudentNavigationFragment(
								context, "TalbevelMessageCommentFragment",
								pathToDiscussionFragment);
					} else {
						final Bundle pathToDiscussionFragment = new Bundle();
						pathToDiscussionFragment.putString("userIdTo", userIdTo);
						pathToDiscussionFragment.putString("userIdFrom",
								ApplicationUtil.userId);
						pathToDiscussionFragment.putString("activityType",
								type);
						pathToDiscussionFragment.putString("screenUIFor",
								"messages");
						pathToDiscussionFragment.putBoolean("adminActiveFlag",
								false);
						pathToDiscussionFragment
								.putString("modname", "message");
						ApplicationUtil.openTeacherStudentNavigationFragment(
								context, "TalbevelMessageCommentFragment",
								pathToDiscussionFragment);
					}

				} else if (buttonNumber.equalsIgnoreCase("1")) {// reply
					// Reply opens the same fragment with the same keys as the non-question view.
					final Bundle pathToDiscussionFragment = new Bundle();
					pathToDiscussionFragment.putString("userIdTo", userIdTo);
					pathToDiscussionFragment.putString("userIdFrom",
							ApplicationUtil.userId);
					pathToDiscussionFragment.putString("activityType", type);
					pathToDiscussionFragment.putString("screenUIFor",
							"messages");
					pathToDiscussionFragment.putBoolean("adminActiveFlag",
							false);
					pathToDiscussionFragment.putString("modname", "message");
					ApplicationUtil.openTeacherStudentNavigationFragment(
							context, "TalbevelMessageCommentFragment",
							pathToDiscussionFragment);

				}

			} else if (buttonNumber != null
					&& buttonNumber.equalsIgnoreCase("2")) {

				// hide activity
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// This runs through runOnUiThread because it ends with webview.loadUrl,
						// and Android WebView calls belong on the UI thread.
						final ContentValues valuesHide = new ContentValues();
						valuesHide.put("hide_activity", "1");

						// Marks the wall row as hidden in the local table. The id is quoted by
						// sqlEscapeString.
						ApplicationUtil.getInstance().updateDataInDB("activity_wall",
								valuesHide, context, "id="
										+ DatabaseUtils.sqlEscapeString(
												String.valueOf(activityId)),
								null);

						// The page row is hidden however many database rows changed. For example,
						// activityId 42 loads javascript:hideRow("42").
						final StringBuilder buildUrl = new StringBuilder(
								"javascript:hideRow(\"");
						buildUrl.append(activityId).append("\")");
						webview.loadUrl(buildUrl.toString());

					}
				});

			}

		}
	}

	@Override
	public void workerSucceed(ISyncWorkerService workerService) {

		// Every worker's success reaches this method while the object is subscribed, so only the
		// all-messages worker is handled.
		final String workerName = workerService.getWorkerServiceName();

		if (workerName.equals(ApplicationConstantBase.GET_USER_ALL_MESSAGES)) {

			// Unsubscribing on the first matching result means this entry reacts to one inbox sync
			// only.
			SyncEventManager.getInstance().removeWorkerSubscriber(this);

			try {
				/** The message entity. */
				final MessageEntity messageEntity = new MessageEntity(
						activityContext);

				/** The message detail array list. */
				final ArrayList<String> messageDetailArrayList = messageEntity
						.getSpecificMessage(messsageData.activityName);
				// The message details list holds the sender id at index 0
				// and the sender name at index 1.
				if (messageDetailArrayList != null) {
					// If the list has fewer than two entries, get(1) throws before either field
					// changes; the catch logs it and both defaults stay.
					senderName = messageDetailArrayList.get(1);
					senderId = messageDetailArrayList.get(0);
				}
			} catch (Exception e) {
				// Logging exception
				ApplicationUtil.loggerInfo(e);
			}
			// A notificationType other than "add" or "update" leaves the notification title empty.
			String title = "";
			// The format receives activityCmid and senderName, in that order.
			if (messsageData.notificationType.equalsIgnoreCase("add")) {
				title = String.format(
						activityContext
								.getString(R.string.message_added),
						messsageData.activityCmid, senderName);
			} else if (messsageData.notificationType
					.equalsIgnoreCase("update")) {
				title = String.format(
						activityContext
								.getString(R.string.message_updated),
						messsageData.activityCmid, senderName);
			}

			// Show notification corresponding to a message received.
			if (messsageData.showNotification) {

				// The ticker text is a fixed resource string, while the title depends on the
				// notification type.
				final String titleTicker = activityContext
						.getString(R.string.message_title);

				final MessageInboxListSyncService messageService = (MessageInboxListSyncService) workerService;

				// The notification is raised only when showNotification is set. The unsubscribe
				// above has already happened either way.
				generateNotification(activityContext, title,
						titleTicker, null);
			}

		}
	}

	@Override
	public void workerFailed(ISyncWorkerService workerService) {

		final String workerName = workerService.getWorkerServiceName();
		// A failed sync only unsubscribes; no notification is raised.
		if (workerName.equals(ApplicationConstantBase.GET_USER_ALL_MESSAGES)) {
			SyncEventManager.getInstance().removeWorkerSubscriber(this);

		}
	}

	@Override
	public void setMesssageData(SNSDTO snsDTO, Context context) {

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
	public void startSync() {

		// activityId is passed on as messageId, but startMessageSync does not read
		// that value.
		startMessageSync(messsageData.activityId);

	}

	@Override
	public void startWorker(ISyncWorkerService workerService,
			boolean chkMaxSubscriber) {

	}

}
