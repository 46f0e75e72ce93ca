/*
 * Receives push messages from the GCM client library and routes each one by markers in its text.
 * An inbox marker starts a message inbox sync, an assignment-resubmit marker starts an assignment
 * sync, and an attendance marker hands the bundle to attendanceHandler. Text starting with "{" is
 * parsed into SNSDataDTO and dispatched as an activity event through ActivitySaver and
 * ActivityDispatcher, and any other text starts a broadcast sync whose completion reaches
 * workerSucceed and then progressHandler, which stores the broadcast and posts a system
 * notification. Sync and server work runs on new threads, while both handlers run on the thread
 * that built the service. The context field is shared by nearly every path and is replaced by
 * whatever context onMessage or onRegistered last received.
 */
package com.talbevel.app.ui;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.talbevel.app.activitywallactivity.AddChatPostActivity;
import com.talbevel.app.activitywallactivity.AddChatRoomWallActivity;
import com.talbevel.app.activitywallactivity.AddDiscussionPostActivity;
import com.talbevel.app.activitywallactivity.AddDiscussionWallActivity;
import com.talbevel.app.activitywallactivity.AssignmentActivity;
import com.talbevel.app.activitywallactivity.AssignmentGradeActivity;
import com.talbevel.app.activitywallactivity.AttachmentActivity;
import com.talbevel.app.activitywallactivity.CourseEnrollActivity;
import com.talbevel.app.activitywallactivity.DeleteActivityLocally;
import com.talbevel.app.activitywallactivity.ForumCreationActivity;
import com.talbevel.app.activitywallactivity.LiveClassActivity;
import com.talbevel.app.activitywallactivity.PageActivity;
import com.talbevel.app.activitywallactivity.ParticipantActivity;
import com.talbevel.app.activitywallactivity.PollActivity;
import com.talbevel.app.activitywallactivity.QuizActivity;
import com.talbevel.app.activitywallactivity.QuizGradeActivity;
import com.talbevel.app.activitywallactivity.ReceiveMessageActivity;
import com.talbevel.app.activitywallactivity.SurveyActivity;
import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.BroadcastListArraySerializedDTO;
import com.talbevel.app.bean.BroadcastListSerializedDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.AssignmentSyncService;
import com.talbevel.app.sync.syncmanager.BroadcastSyncService;
import com.talbevel.app.sync.syncmanager.MessageInboxListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import androidx.core.app.NotificationCompat;

import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.log.AppLogger;
import app.api.model.ActivityDetails;
import app.notification.SnsMessage;
import app.webservice.LoginWebService;
import app.service.parse.ResponseParser;
import app.text.ContentCipher;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * Implements ISyncWorkerSubscriber only to learn when the broadcast sync ends; workerFailed and
 * startWorker are empty, so a failed broadcast sync posts nothing and leaves the service
 * subscribed.
 */
public class GCMIntentService extends GCMBaseIntentService implements ISyncWorkerSubscriber {

	/**
	 * Starts as the service itself; onMessage and onRegistered replace it with their context
	 * argument, and the handlers, dispatch calls, database calls and analytics all read this
	 * field.
	 */
	public Context context = this;
	/**
	 * Set lazily in onMessage, onError and sendTokenToServer. attendanceHandler uses it without a
	 * check, which holds because only onMessage sends to that handler, and only after it has set
	 * the logger.
	 */
	public Logger MLog;
	/**
	 * The last JSON payload parsed by onMessage. deleteActivityRemoved reads this field rather
	 * than taking a parameter, so it must be set before generationNotificatioOperation runs, which
	 * onMessage does.
	 */
	public SNSDataDTO messsageData;
	/**
	 * Fetched again on every analytics event in sendAnalyticNotiDataFireBase, so it is null until
	 * the first event is logged in release mode.
	 */
	public FirebaseAnalytics mFirebaseAnalytics;

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	public AppLogger printLog = new AppLogger();
	/**
	 * Built in the instance initializer below. what 0 stores a broadcast and shows a notification;
	 * what 1 only logs.
	 */
	public Handler progressHandler = null;
	public Handler attendanceHandler = null;
	public String lattitude;
	public String longitude;
	public String batteryLevel;
	{
		Logger.getLogger(TalbevelStudentApplication.class);
		// Handler(Callback) binds to the Looper of the thread that runs the initializer, which for
		// a service is the main thread, so worker threads can post here and the callback runs
		// there.
		progressHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case 0:

						// Math.random() gives a value such as 0.73, so the id reads
						// "0.73..._broadcast". Each message gets a fresh id, and the lookup below
						// finds a row only if an earlier random id was identical.
						String newGenerateNotificationId = Math.random() + "_broadcast";
						String message = msg.getData().getString("message");
						ApplicationUtil instance = ApplicationUtil.getInstance();

						// One notification_list row. The course is "All", the type is "Broadcast",
						// and both time columns are "0".
						ContentValues values = new ContentValues();
						values.put("notification_name", message);
						values.put("notification_id", newGenerateNotificationId);
						values.put("course_name", "All");
						values.put("alert_time", "0");
						values.put("user_id", ApplicationUtil.userId);
						values.put("notification_type", "Broadcast");
						values.put("notification_time_duration", "all");
						values.put("notification_time", "0");
						// The where clause matches on the generated id. A non-empty result means
						// the row is already there, so the insert is skipped and only a log line
						// is written.
						ArrayList<ArrayList<String>> resultSet = instance.uploadListFromDB("notification_list", new String[]{"notification_id"}, " notification_id = '" + newGenerateNotificationId + "'", context);
						if (resultSet != null && resultSet.size() > 0) {
							printLog.logValue("", "low memory Alert alreadgenerateNy in list");
						} else {
							ApplicationUtil.getInstance().saveCourseInDB("notification_list", null, values, context);
						}


						printLog.logValue("", "notification Broadcast received show notification");
						// The notification is posted even when the insert was skipped. From
						// workerSucceed the bundle carries sender details; from the
						// getUpdatedBroadcast fallback it carries only the "message" key, so every
						// other extra is null.
						generateNotification(context, message, msg);
						break;
					// No notification and no database write for what 1.
					case 1:
						printLog.logValue("GCMIntent", "Poll recieved");
				}
				// Returning false lets Handler fall through to its own handleMessage, which does
				// nothing by default.
				return false;
			}

		});

		// Reads the "default" text split on '#'. Index 1 is the course id, index 2 is the text
		// placed into the message, and index 3 is the target user id, so at least four fields are
		// needed. For example "a#42#Math#17" received by user 17 gives course 42 and the text
		// "Math".
		attendanceHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				Bundle dataBundle = msg.getData();
				if (dataBundle != null) {


					String message = dataBundle.getString("default");
					boolean messgaeFor = false;
					if (message.contains("#")) {
						String data[] = message.split("#");
						// The comparison ignores case, so ids that differ only in letter case
						// still count as this user.
						messgaeFor = ApplicationUtil.userId.equalsIgnoreCase(data[3]);
						if (messgaeFor) {
							MLog.warn("attendance notification received for same  user -- " + data[3] + " current user id == " + data[3]);
							// If the app is in the foreground with a non-empty access token, a
							// dialog is shown over the Home instance. Otherwise, including when no
							// one is logged in, a system notification is posted instead.
							if (ApplicationUtil.isAppOnForeground()
									&& ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
								try {
									// Any exception from the dialog, for example a missing Home
									// instance, is logged and no notification is posted as a
									// fallback.
									notificationDialog(ApplicationUtil.getHomeInstance(), data);
								} catch (Exception e) {
									ApplicationUtil.loggerInfo(e);
								}
							} else {
								generateAttendanceNotification(msg.getData());
							}
						} else {
							MLog.warn("attendance notification received for some other user -- " + message);
						}
					} else {
						MLog.warn("attendance notification received for does not contain #-- " + message);
					}
				} else {
					MLog.warn("attendance notification received databundle is null");
				}

				return false;
			}

		});

	}

	/**
	 * Builds the attendance notification from the same '#' fields. The fixed id 112122771 serves
	 * as both the PendingIntent request code and the notification id, so a newer attendance push
	 * replaces the shown one, and FLAG_UPDATE_CURRENT replaces the extras of the earlier pending
	 * intent.
	 */
	private void generateAttendanceNotification(Bundle bundle) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = ApplicationUtil.getApplicatioContext().getString(R.string.markattendance_notification);
		String[] data = bundle.getString("default").split("#");
		Intent intent = new Intent(context, Home.class);
		intent.putExtra("screenUIFor", "TalbevelMarkAttendance");
		intent.putExtra("screenUIFor", "TalbevelMarkAttendance");
		intent.putExtra("fragmentname", "TalbevelMarkAttendance");
		intent.putExtra("default", bundle.getString("default"));
		// data[1] is the course id that Home receives, and data[2] fills the body text below.
		intent.putExtra("COURSE_ID", data[1]);
		// Starting an activity from a service context needs NEW_TASK; CLEAR_TASK clears the
		// existing task before Home opens.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 112122771, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		String[] formatArgs = {data[2]};
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, ApplicationConstantBase.CHANNEL_ID);
		builder.setContentTitle(title);
		// auto-cancel flag
		builder.setAutoCancel(true);
		builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + File.separator + "2131820559"));
		NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
		style.setBigContentTitle(title);
		// The body text comes from a format string resource with data[2] as its only argument.
		style.bigText(ApplicationUtil.getStringFormat(context, R.string.attendance_notification, formatArgs));
		builder.setStyle(style);
		Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
				R.drawable.notification_transparant);
		builder.setSmallIcon(R.drawable.notification_transparant);
		builder.setLargeIcon(largeIcon);
		builder.setColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
		builder.setContentIntent(contentIntent);
		// Channels are required from Android O on. Creating an existing channel id again leaves
		// settings the user changed as they were, so calling this on every notification does no
		// harm.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(ApplicationConstantBase.CHANNEL_ID, ApplicationConstantBase.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
		}
		notificationManager.notify(112122771, builder.build());
		// Stores the manager in ApplicationUtil, which both notification builders in this file do
		// after posting.
		ApplicationUtil.getInstance().setNotificationMessageInstanceBroadcast(notificationManager);
	}

	/**
	 * Static so the broadcast path can use it with any context. The notification id starts at
	 * 1121221 and is replaced by the parsed userIdFrom, so each sender gets its own slot:
	 * userIdFrom "57" gives id 57 and request code 57. A non-numeric userIdFrom makes parseInt
	 * throw out of this method.
	 */
	public static void generateNotification(Context context, String message, Message handlerMessage) {
		System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = ApplicationConstant.APP_NAME;
		Bundle bundle = new Bundle();
		// A null handlerMessage leaves an empty Bundle, so every extra is null and the id stays
		// 1121221.
		if (handlerMessage != null) {
			bundle = handlerMessage.getData();
		}
		int notificationId = 1121221;
		Intent intent;
		if (bundle != null) {
			intent = new Intent(context, Home.class);
			if (bundle.containsKey("userIdFrom")) {
				String userIdFrom = bundle.getString("userIdFrom");
				if (userIdFrom != null && !userIdFrom.equals("")) {
					notificationId = Integer.parseInt(userIdFrom);
				}
			}
			intent.putExtra("sendername", bundle.getString("sendername"));
			intent.putExtra("screenUIFor", bundle.getString("screenUIFor"));
			intent.putExtra("userIdFrom", bundle.getString("userIdFrom"));
			intent.putExtra("activityType", bundle.getString("activityType"));
			intent.putExtra("userIdTo", bundle.getString("userIdTo"));
			intent.putExtra("courseSelected", bundle.getString("courseSelected"));
			intent.putExtra("message", bundle.getString("message"));
			intent.putExtra("mod_name", bundle.getString("mod_name"));
			intent.putExtra("msgtime", bundle.getString("msgtime"));
			// getBoolean returns false when the key is absent, as it is in the no-connection
			// broadcast fallback.
			intent.putExtra("adminActiveFlag", bundle.getBoolean("adminActiveFlag"));
			intent.putExtra("unreadCount", bundle.getString("unreadCount"));
			intent.putExtra("fragmentname", bundle.getString("fragmentname"));
		} else {
			intent = null;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// Using the notification id as the request code keeps the PendingIntent of each sender
		// separate, while a second message from the same sender updates the extras of the first.
		PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, ApplicationConstantBase.CHANNEL_ID);
		builder.setContentTitle(title);
		// auto-cancel flag
		builder.setAutoCancel(true);
		builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + File.separator + R.raw.tone));
		builder.setContentText(message);
		Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
				R.drawable.notification_transparant);
		builder.setSmallIcon(R.drawable.notification_transparant);
		builder.setLargeIcon(largeIcon);
		builder.setColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
		builder.setContentIntent(contentIntent);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(ApplicationConstantBase.CHANNEL_ID, ApplicationConstantBase.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
		}
		notificationManager.notify(notificationId, builder.build());
		ApplicationUtil.getInstance().setNotificationMessageInstanceBroadcast(notificationManager);
	}

	/**
	 * Settings.canDrawOverlays exists only from API 23 on, which the version check guards.
	 */
	public void checkDrawOverlayPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
			new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
					Uri.parse("package:" + getPackageName()));
		}
	}

	/**
	 * Marker checks run in order and the first match wins, so text holding several markers takes
	 * the earliest branch. Every exception below, including JSON parse errors and a missing
	 * bundle, is caught and logged, and none reaches the GCM library.
	 */
	@Override
	public void onMessage(Context context, Intent intent) {

		try {
			if (MLog == null)
				MLog = Logger.getLogger(ApplicationUtil.class);
			this.context = context;
			Bundle bundle = intent.getExtras();
			String message = "";
			// The "default" key takes precedence; "message" is read only when "default" is absent.
			if (bundle.containsKey("default")) {
				message = bundle.getString("default");
			} else {
				message = bundle.getString("message");
			}
			printLog.logValue("GCM-----", message);
			MLog.warn("GCM-----message visible ------" + message);
			MLog.warn(message);
			if (message.contains("$#|||#$")) {
				printLog.logValue("", "notification Messgae received called service flag true");
				// The inbox sync path posts no notification here; any display is left to the sync
				// itself.
				startMessageInboxSyncc(context);
			} else if (message.contains("###$$$ASSIGNRESUBMIT$$$###")) {
				startAssignmentSync(this.context);
			} else if (message.contains("$|||$")) {
				// The whole bundle is passed on, and the handler reads the "default" key again
				// from it.
				Message message1 = new Message();
				message1.setData(bundle);
				attendanceHandler.sendMessage(message1);
			} else {
				// Only payloads starting with "{" are parsed as SNSDataDTO. Other unmarked text is
				// a broadcast: the broadcast list is fetched and the broadcast notified.
				if (message.startsWith("{")) {
					// Malformed JSON makes Gson throw; the catch at the end logs it and nothing
					// else happens.
					messsageData = new Gson().fromJson(message, SNSDataDTO.class);
					// Logged for every parsed payload, before the show and sync flags are checked.
					sendAnalyticNotiDataFireBase(messsageData,"push_notification");

					// When both flags are false, the analytics event above is the only effect.
					if (messsageData.showNotification || messsageData.syncRequired) {
						// The token is read again from shared preferences on every push, and the
						// in-memory ApplicationUtil.accessToken is overwritten with it; a missing
						// entry gives "".
						SharedPreferences pref = this.context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
						String loginToken = pref.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
						ApplicationUtil.accessToken = loginToken;
						// Without a token the user is told to log in, and the payload is saved
						// with isSync 0. With a token the event is dispatched and saved with
						// isSync 1.
						if(ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equalsIgnoreCase("")){
							sendAnalyticNotiDataFireBase(messsageData,"logout_push_notification");
							String messageLogout = getString(R.string.logout_notification);
							Intent intent1 = new Intent();
							ApplicationUtil.generateLogoutNotification(messageLogout, intent1);
							saveNotificationInDBThread(message, 0, messsageData);


						}else {
							generationNotificatioOperation(message, messsageData);
							saveNotificationInDBThread(message, 1, messsageData);
						}
					}
				} else {
					// Passes this service as the sync subscriber together with progressHandler, so
					// either the fallback or workerSucceed ends up posting to the same handler.
					getUpdatedBroadcast(this, progressHandler, context, message);
				}
				printLog.logValue("GCM", " GCM Device getUpdatedBroadcast stolen notification received");
			}

		} catch (Exception ex) {
			ApplicationUtil.loggerInfo(ex);
		}

	}

	/**
	 * ACCOUNT_MISSING also sets GCM_REGISTRATION_ERROR. Every error clears the registered flag.
	 * When IS_FIRST is not "yes" and Home has its handler, an empty message 0 is sent to it.
	 */
	@Override
	public void onError(Context context, String errorId) {
		printLog.logValue("gcm error is------> ", errorId);
		if (errorId != null && errorId.equals("ACCOUNT_MISSING")) {
			ApplicationConstantBase.GCM_REGISTRATION_ERROR = true;
		}
		ApplicationConstantBase.GCM_DEVICE_REGISTERED_FLAG = false;
		try {
			if (!ApplicationUtil.IS_FIRST.equals("yes")) {
				if (Home.gcmRegisterHanlder != null) {
					if(MLog == null){
						MLog=Logger.getLogger(ApplicationUtil.class);
					}

					// Log the error message
					MLog.error(new java.util.Date()+" :Inside if not null Exception Crash : "+Home.gcmRegisterHanlder);
					Home.gcmRegisterHanlder.sendEmptyMessage(0);
				}else{
					if(MLog == null){
						MLog=Logger.getLogger(ApplicationUtil.class);
					}
				}
			}
		} catch (Exception e) {
			printLog.logException(e);
		}

	}


	/**
	 * The context is stored before the token is sent, because getDeviceLocalToken reads the field
	 * to fetch the device IMEI.
	 */
	@Override
	public void onRegistered(Context context, String registrationId) {
		printLog.logValue("GCM device on registered called----> ", "");
		this.context = context;
		sendTokenToServer(registrationId);
		printLog.logValue("gcm status in onregostered-----> ", ApplicationConstantBase.GCM_DEVICE_REGISTERED_FLAG+"");

	}

	@Override
	public void onUnregistered(Context context, String registrationId) {
		printLog.logValue("GCM device on unregistered called----> ", registrationId);
	}

	/**
	 * Runs on a new thread. It builds ActivityDetails from the user id, the current unix time and
	 * a device token derived from both, then registers the push token. The Home handler step is in
	 * its own try, so it runs whether or not registration threw, unless IS_FIRST is "yes".
	 */
	private void sendTokenToServer(final String token) {
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					ActivityDetails details = new ActivityDetails();
					details.group = ApplicationUtil.userId;
					details.elapsed = ApplicationUtil.getCurrentUnixTime();
					// The same elapsed value is sent and used inside the token, so the server
					// receives both matching values.
					details.notes = getDeviceLocalToken(details.elapsed);

					printLog.logValue("GCM device token send to server----> ", "");
					ApplicationConstant.GCM_REGISTER_TOKEN_STUDENT = ContentCipher.getGcmToken(GCMIntentService.this);
					LoginWebService loginWebServ = null;
					loginWebServ = (LoginWebService) ApplicationUtil.getInstance().getWebServer();
					loginWebServ.registerGcmDevice(ApplicationUtil.userId, token, details);
					printLog.logValue("GCM device Intent service result is--------->  ", "");
					ApplicationConstantBase.GCM_DEVICE_REGISTERED_FLAG = false;
				} catch (Exception e1) {
					printLog.logException(e1);
					ApplicationConstantBase.GCM_DEVICE_REGISTERED_FLAG = false;

				}
				try {
					if (ApplicationUtil.IS_FIRST.equals("yes")) {
						printLog.logValue("", "gcm device is first is equal to yes do nothing");
					} else {
						if (Home.gcmRegisterHanlder != null) {
							if (MLog == null) {
								MLog = Logger.getLogger(ApplicationUtil.class);
							}
							MLog.error(new java.util.Date() + " : Exception Crash : " + Home.gcmRegisterHanlder);
							Home.gcmRegisterHanlder.sendEmptyMessage(0);
						} else {
							if (MLog == null) {
								MLog = Logger.getLogger(ApplicationUtil.class);
							}
							// Log the error message
							MLog.error(new java.util.Date() + " :No Exception Crash : " + Home.gcmRegisterHanlder);
						}
					}
				} catch (Exception e) {
					printLog.logException(e);
				}
			}
		});
		t.start();
	}

	/**
	 * The name is userName followed by the device IMEI. The name and the time are formatted into
	 * the sOne_appReg resource, and the result goes through getActualString. For example userName
	 * "ann", IMEI "123" and time 1000 give name "ann123" and timb "1000".
	 */
	private String getDeviceLocalToken(long time) {

		String name = ApplicationUtil.userName + ApplicationUtil.fetchDeviceIMEI(context);
		String timb = time + "";
		String formatString = ApplicationUtil.getStringFormat(context, R.string.sOne_appReg, new String[]{name, timb});
		printLog.logValue("prefeidned string is-------> ", "");
		String actualString = ApplicationUtil.getActualString(formatString);
		return actualString;

	}

	/**
	 * Same derivation as the one above, but with a caller-supplied name and context instead of the
	 * userName and context fields; sendAcknowledgment uses it.
	 */
	private String getDeviceLocalToken(long time, String name1, Context context) {

		printLog.logValue("Device Security---", time + "--" + name1);
		String name = name1 + ApplicationUtil.fetchDeviceIMEI(context);
		String timb = time + "";
		String formatString = ApplicationUtil.getStringFormat(context, R.string.sOne_appReg, new String[]{name, timb});
		printLog.logValue("prefeidned string is-------> ", "");
		String actualString = ApplicationUtil.getActualString(formatString);
		return actualString;

	}

	/**
	 * Picks an event class from activityType, compared without regard to case. Each branch runs
	 * createEvent, then setForNotification(true), then setMesssageData, then dispatchEvent, so the
	 * data is attached before dispatch. For most types, notificationType "delete" dispatches
	 * DeleteActivityLocally instead. An unknown type dispatches nothing, and a null type or
	 * notificationType throws into onMessage's catch.
	 */
	private void generationNotificatioOperation(String message,final SNSDataDTO messsageData2) {
		// "choice" has no delete branch, so a poll deletion is still dispatched as PollActivity.
		if (messsageData2.activityType.equalsIgnoreCase("choice")) {
			SnsMessage messageBuilder = ActivitySaver.getInstance().createEvent(PollActivity.class);
			messageBuilder.setForNotification(true);
			messageBuilder.setMesssageData(messsageData2, context);
			ActivityDispatcher.getInstance().dispatchEvent(messageBuilder);
		} else if (messsageData2.activityType.equalsIgnoreCase("survey") || messsageData2.activityType.equalsIgnoreCase("questionnaire")) {
			if (messsageData2.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {
				SnsMessage messageBuilder = ActivitySaver.getInstance().createEvent(SurveyActivity.class);
				messageBuilder.setForNotification(true);
				messageBuilder.setMesssageData(messsageData2, context);
				ActivityDispatcher.getInstance().dispatchEvent(messageBuilder);
			}
		} else if (messsageData2.activityType.equalsIgnoreCase("resource") || messsageData2.activityType.equalsIgnoreCase("url")) {
			if (messsageData2.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {
				SnsMessage messageBuilder = ActivitySaver.getInstance().createEvent(AttachmentActivity.class);
				messageBuilder.setForNotification(true);
				messageBuilder.setMesssageData(messsageData2, context);
				ActivityDispatcher.getInstance().dispatchEvent(messageBuilder);
			}
		} else if (messsageData2.activityType.equalsIgnoreCase("participant")) {
			// When activityId equals the current user id the event is CourseEnrollActivity;
			// otherwise it is ParticipantActivity. "participant" has no delete branch.
			if (messsageData2.activityId.equalsIgnoreCase(ApplicationUtil.userId)) {
				SnsMessage messageBuilder = ActivitySaver.getInstance().createEvent(CourseEnrollActivity.class);
				messageBuilder.setForNotification(true);
				messageBuilder.setMesssageData(messsageData2, context);
				ActivityDispatcher.getInstance().dispatchEvent(messageBuilder);
			} else {
				SnsMessage messageBuilder = ActivitySaver.getInstance().createEvent(ParticipantActivity.class);
				messageBuilder.setForNotification(true);
				messageBuilder.setMesssageData(messsageData2, context);
				ActivityDispatcher.getInstance().dispatchEvent(messageBuilder);
			}
		} else if (messsageData2.activityType.equalsIgnoreCase("page")) {

			if (messsageData2.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {
				SnsMessage messageBuilder = ActivitySaver.getInstance().createEvent(PageActivity.class);
				messageBuilder.setForNotification(true);
				messageBuilder.setMesssageData(messsageData2, context);
				ActivityDispatcher.getInstance().dispatchEvent(messageBuilder);

			}
		} else if (messsageData2.activityType.equalsIgnoreCase("quiz")) {
			if (messsageData2.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {
				SnsMessage messageBuilder = ActivitySaver.getInstance().createEvent(QuizActivity.class);
				messageBuilder.setForNotification(true);
				messageBuilder.setMesssageData(messsageData2, context);
				ActivityDispatcher.getInstance().dispatchEvent(messageBuilder);
			}
		} else if (messsageData2.activityType.equalsIgnoreCase("forum")) {
			if (messsageData2.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {
				SnsMessage messageBuilder = ActivitySaver.getInstance().createEvent(ForumCreationActivity.class);
				messageBuilder.setForNotification(true);
				messageBuilder.setMesssageData(messsageData2, context);
				ActivityDispatcher.getInstance().dispatchEvent(messageBuilder);
			}
		} else if (messsageData2.activityType.equalsIgnoreCase("forumdiscussion")) {
			if (messsageData2.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {
				SnsMessage messageBuilder = ActivitySaver.getInstance().createEvent(AddDiscussionWallActivity.class);
				messageBuilder.setForNotification(true);
				messageBuilder.setMesssageData(messsageData2, context);
				ActivityDispatcher.getInstance().dispatchEvent(messageBuilder);
			}
		} else if (messsageData2.activityType.equalsIgnoreCase("discussionpost")) {
			if (messsageData2.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {
				SnsMessage messageBuilder = ActivitySaver.getInstance().createEvent(AddDiscussionPostActivity.class);
				messageBuilder.setForNotification(true);
				messageBuilder.setMesssageData(messsageData2, context);
				ActivityDispatcher.getInstance().dispatchEvent(messageBuilder);
			}
		} else if (messsageData2.activityType.equalsIgnoreCase("chat")) {
			if (messsageData2.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {
				SnsMessage messageBuilder = ActivitySaver.getInstance().createEvent(AddChatRoomWallActivity.class);
				messageBuilder.setForNotification(true);
				messageBuilder.setMesssageData(messsageData2, context);
				ActivityDispatcher.getInstance().dispatchEvent(messageBuilder);
			}
		} else if (messsageData2.activityType.equalsIgnoreCase("chatpost")) {
			if (messsageData2.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {
				// Chat posts whose activityCmid equals the current user id are dropped, so the
				// user's own posts dispatch nothing.
				if (!messsageData2.activityCmid.equalsIgnoreCase(ApplicationUtil.userId)) {
					SnsMessage messageBuilder = ActivitySaver.getInstance().createEvent(AddChatPostActivity.class);
					messageBuilder.setForNotification(true);
					messageBuilder.setMesssageData(messsageData2, context);
					ActivityDispatcher.getInstance().dispatchEvent(messageBuilder);
				}
			}
		} else if (messsageData2.activityType.equalsIgnoreCase("assign")) {
			if (messsageData2.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {
				SnsMessage messageBuilder = ActivitySaver.getInstance().createEvent(AssignmentActivity.class);
				messageBuilder.setForNotification(true);
				messageBuilder.setMesssageData(messsageData2, context);
				ActivityDispatcher.getInstance().dispatchEvent(messageBuilder);
			}
		} else if (messsageData2.activityType.equalsIgnoreCase("message")) {
			if (messsageData2.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {
				SnsMessage messageBuilder = ActivitySaver.getInstance().createEvent(ReceiveMessageActivity.class);
				messageBuilder.setForNotification(true);
				messageBuilder.setMesssageData(messsageData2, context);
				ActivityDispatcher.getInstance().dispatchEvent(messageBuilder);
			}
		} else if (messsageData2.activityType.equalsIgnoreCase("assign_grade")) {
			if (messsageData2.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {
				SnsMessage messageBuilder = ActivitySaver.getInstance().createEvent(AssignmentGradeActivity.class);
				messageBuilder.setForNotification(true);
				messageBuilder.setMesssageData(messsageData2, context);
				ActivityDispatcher.getInstance().dispatchEvent(messageBuilder);
			}
		} else if (messsageData2.activityType.equalsIgnoreCase("quiz_grade")) {
			if (messsageData2.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {
				SnsMessage messageBuilder = ActivitySaver.getInstance().createEvent(QuizGradeActivity.class);
				messageBuilder.setForNotification(true);
				messageBuilder.setMesssageData(messsageData2, context);
				ActivityDispatcher.getInstance().dispatchEvent(messageBuilder);
			}
		} else if (messsageData2.activityType.equalsIgnoreCase("schedulergtt")) {
			if (messsageData2.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {
				// The event is dispatched 4000 ms later on the Timer's own background thread, so
				// onMessage returns before it runs.
				Timer aTimer = new Timer();

				aTimer.schedule(new TimerTask() {
									@Override
									public void run() {
										SnsMessage messageBuilder = ActivitySaver.getInstance().createEvent(LiveClassActivity.class);
										messageBuilder.setForNotification(true);
										messageBuilder.setMesssageData(messsageData2, context);
										ActivityDispatcher.getInstance().dispatchEvent(messageBuilder);
									}
								},
						// one-shot delay in milliseconds
						4000L);

			}
		}
	}

	/**
	 * Logs only when CLIENT_RELEASE_MODE is on and the data is non-null. The boolean flags are
	 * sent as "true" or "false" strings. notiType is the event name, either "push_notification" or
	 * "logout_push_notification". Any failure is printed and swallowed.
	 */
	public void sendAnalyticNotiDataFireBase(SNSDataDTO messsageData, String notiType){
		if (ApplicationConstantBase.CLIENT_RELEASE_MODE) {
			if(messsageData != null){
				try {
					Bundle params = new Bundle();
					params.putString("sync_required",String.valueOf(messsageData.syncRequired));
					params.putString("show_notification",String.valueOf(messsageData.showNotification));
					params.putString("activity_type",messsageData.activityType);
					params.putString("activity_id",messsageData.activityId);
					params.putString("activity_cmid",messsageData.activityCmid);
					params.putString("notification_type",messsageData.notificationType);
					params.putString("activity_name",messsageData.activityName);
					params.putString("course_id",messsageData.courseId);
					params.putString("course_name",messsageData.courseName);
					params.putString("other_data",messsageData.otherData);
					mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
					mFirebaseAnalytics.setUserId(ApplicationUtil.userId);
					mFirebaseAnalytics.setUserProperty("App Info", ApplicationConstant.CLIENT_NAME_STUDENT);
					// Reports the Home instance as the current screen under this service's name.
					mFirebaseAnalytics.setCurrentScreen(ApplicationUtil.getHomeInstance(), "GCMIntentService", "GCMIntentService");
					mFirebaseAnalytics.logEvent(notiType, params);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}




	/**
	 * Inserts on a new thread so onMessage is not blocked. isSync is 1 when the event was
	 * dispatched and 0 on the logged-out path, and failures are only logged.
	 */
	private void saveNotificationInDBThread(final String messsageData, final int isSync, final SNSDataDTO data) {

		Thread theadWork = new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					new NotificationEntity(context).addNotification(messsageData, isSync, data);
				} catch (Exception e) {
					printLog.logException(e);
				}
			}
		});

		theadWork.start();
	}

	/**
	 * Without a connection, the broadcast is saved and shown at once through progressHandler. When
	 * the sync throws, the same happens as a fallback. On success, workerSucceed posts the
	 * notification. TalbevelGcmListenerService takes a broadcast push the same way, with its own
	 * handler and workerSucceed.
	 */
	static void getUpdatedBroadcast(final ISyncWorkerSubscriber subscriber, final Handler progressHandler,
			final Context context, final String message) {

		Thread theadWork = new Thread() {
			public void run() {
				// Message.obtain takes a pooled message. Its bundle holds only the push text under
				// "message", which is all that progressHandler and generateNotification get on the
				// fallback paths.
				final Message progressMessage = Message.obtain();
				final Bundle bundle = new Bundle();
				bundle.putString("message", message);
				progressMessage.setData(bundle);
				if (!ApplicationUtil.checkInternetConn(context)) {
					progressMessage.what = 0;
					progressHandler.sendMessage(progressMessage);
					return;
				}
				try {
					// startBroadcastSync runs on this thread up to fireStartNetworkHit; an
					// exception from it leads to the same what 0 fallback as having no connection.
					startBroadcastSync(subscriber, context, message);
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
					progressMessage.what = 0;
					progressHandler.sendMessage(progressMessage);
				}
			}
		};
		theadWork.start();
	}


	/**
	 * Runs on a new thread with module type "assignment". fireStartNetworkHit is called even when
	 * createService returned null.
	 */
	private void startAssignmentSync(final Context context) {
		Thread theadWork = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					INetworkService networkService = SyncManager.getInstance().createService(AssignmentSyncService.class);
					if (networkService != null) {
						// The service's own name is appended to its list of total service names
						// before setInput builds the request.
						CopyOnWriteArrayList<String> totalServiceNames = networkService.getTotalServiceNameList();
						totalServiceNames.add(networkService.getServiceName());
						networkService.setTotalServiceNameList(totalServiceNames);
						networkService.setModuleType("assignment");
						networkService.setContext(context);
						networkService.setInput();
					}
					SyncEventManager.getInstance().fireStartNetworkHit(networkService);
				} catch (Exception e) {
					printLog.logException(e);
				}
			}

		});

		theadWork.start();


	}


	/**
	 * Subscribes the service first, so its workerSucceed is called when the broadcast sync ends.
	 * workerSucceed removes the subscription.
	 */
	private static void startBroadcastSync(ISyncWorkerSubscriber subscriber, Context context, String moduleType) {
		// Must come before the network hit so that completion cannot arrive before the
		// subscription exists.
		SyncEventManager.getInstance().addWorkerSubscriber(subscriber);

		// The last checksum for the broadcast service becomes the entity time. The loop keeps the
		// value of the last row: rows "100" and "250" give "250", and no rows leaves "0".
		String lastEntityTime = "0";
		ApplicationUtil instance = ApplicationUtil.getInstance();
		ArrayList<ArrayList<String>> resultSet = instance.uploadListFromDB("checksum_users", new String[]{"checksum_value"}, "service_name = '" + ApplicationConstantBase.GET_USER_BROADCAST_DETAIL + "'", context);
		if (resultSet != null && !resultSet.isEmpty()) {
			for (int i = 0; i < resultSet.size(); i++) {
				lastEntityTime = resultSet.get(i).get(0);
			}
		}
		IPageNetworkService networkService = (IPageNetworkService) SyncManager.getInstance().createService(BroadcastSyncService.class);
		if (networkService != null) {
			CopyOnWriteArrayList<String> totalServiceName = networkService.getTotalServiceNameList();

			totalServiceName.add(networkService.getServiceName());
			networkService.setTotalServiceNameList(totalServiceName);
			// The push text is stored as the module type. workerSucceed reads it back with
			// getWorkerModuleType and shows it as the notification text.
			networkService.setModuleType(moduleType);
			networkService.setContext(context);
			networkService.setEntityTime(lastEntityTime);
			// Starts with a received count of 0 and an expected total of 1, so the service is set
			// up for one page.
			networkService.setReceivedCount(0L);
			networkService.setTotalRecords(1L);
			networkService.setInput();
		}
		SyncEventManager.getInstance().fireStartNetworkHit(networkService);

	}


	/**
	 * Acts only on the GET_USER_BROADCAST_DETAIL worker; any other worker is ignored and the
	 * subscription stays. It parses the stored HTTP response and, for each broadcast, looks up the
	 * sender, then builds the bundle that progressHandler turns into a notification. msgTime and
	 * unReadCount are never filled, so those extras are always null.
	 */
	@Override
	public void workerSucceed(ISyncWorkerService worker) {
		Bundle bundle = null;
		if (worker.getWorkerServiceName().equals(ApplicationConstantBase.GET_USER_BROADCAST_DETAIL)) {
			String userName = null;
			String courseId = null;
			String modName = null;
			String userId = null;
			String fromUserId = null;
			Boolean adminActiveFlag = false;
			String msgTime = null;
			String unReadCount = null;
			try {
				BroadcastListArraySerializedDTO[] broadcastRespDTO = ApplicationUtil.getInstance().getHttpResponseDTO() == null ? null : ResponseParser.getInstance().parseBroadcastList(ApplicationUtil.getInstance().getHttpResponseDTO());
				if (broadcastRespDTO != null) {
					ArrayList<BroadcastListSerializedDTO> broadcastList = new ArrayList<BroadcastListSerializedDTO>();
					// Only the first element of the parsed array is read.
					broadcastList = broadcastRespDTO[0].getData();
					for (int i = 0; i < broadcastList.size(); i++) {
						String senderId = broadcastList.get(i).getFromUserID();
						// quotes are doubled so the id stays inside its SQL literal
						String quotedSenderId = senderId == null ? null : senderId.replace("'", "''");
						// Column order is first_name, last_name, role, mod_name, so index 3 is
						// mod_name. userName joins the first and last names with no separator:
						// "Ann" and "Lee" give "AnnLee".
						String userSelectionQuery = ""
								+ "SELECT first_name,last_name,role,"
								+ "(Select mod_name from message_inbox where useridfrom='" + quotedSenderId + "') mod_name "
								+ "from participant "
								+ "WHERE participant_server_id='" + quotedSenderId + "'";
						ArrayList<ArrayList<String>> result = ApplicationUtil.getInstance().selectListFromQuery(userSelectionQuery, context);
						if (result != null && !result.isEmpty()) {
							modName = result.get(0).get(3);
							userName = result.get(0).get(0) + result.get(0).get(1);
							courseId = broadcastList.get(i).getCourseID();
							adminActiveFlag = false;
							// The values are overwritten on every match, so the last matching
							// broadcast in the list decides the notification.
							fromUserId = broadcastList.get(i).getFromUserID();
							userId = broadcastList.get(i).getUserID();
						}
						// The admin tables are searched only while all three values are still
						// null, so after one participant match no later broadcast is looked up
						// there.
						if (modName == null && userName == null && courseId == null) {
							userSelectionQuery = ""
									+ "SELECT first_name,last_name,role,"
									+ "(Select mod_name from admin_message_inbox where useridfrom='" + quotedSenderId + "') mod_name "
									+ "from participant_admin "
									+ "WHERE participant_server_id='" + quotedSenderId + "'";
							result = ApplicationUtil.getInstance().selectListFromQuery(userSelectionQuery, context);
							if (result != null && !result.isEmpty()) {
								modName = result.get(0).get(3);
								userName = result.get(0).get(0) + result.get(0).get(1);
								courseId = broadcastList.get(i).getCourseID();
								// Marks a sender found only in the admin tables.
								adminActiveFlag = true;
								fromUserId = broadcastList.get(i).getFromUserID();
								userId = broadcastList.get(i).getUserID();
							}
						}
					}
				}
			} catch (Exception ex) {
				printLog.logException(ex);
			}
			// Built even when parsing threw or nothing matched, in which case the sender fields
			// are null and generateNotification keeps its default id.
			bundle = new Bundle();
			bundle.putString("sendername", userName);
			bundle.putString("screenUIFor", "messages");
			bundle.putString("activityType", null);
			bundle.putString("userIdFrom", fromUserId);
			bundle.putString("userIdTo", userId);
			bundle.putString("courseSelected", courseId);
			bundle.putString("message", worker.getWorkerModuleType());
			bundle.putString("mod_name", modName);
			bundle.putString("msgtime", msgTime);
			bundle.putBoolean("adminActiveFlag", adminActiveFlag);
			bundle.putString("unreadCount", unReadCount);
			bundle.putString("fragmentname", "talbevel_messsage");
			Message progressMessage = new Message();
			progressMessage.setData(bundle);
			// The subscription is removed before posting, so a later broadcast must subscribe
			// again through startBroadcastSync.
			SyncEventManager.getInstance().removeWorkerSubscriber(this);
			progressMessage.what = 0;
			// This is the instance handler that onMessage passed to getUpdatedBroadcast, so both
			// paths end in the same case 0.
			progressHandler.sendMessage(progressMessage);


		}
	}

	@Override
	public void workerFailed(ISyncWorkerService worker) {
	}

	@Override
	public void startWorker(ISyncWorkerService worker, boolean dbTransaction) {

	}




	/**
	 * The dialog cannot be cancelled, so it stays until the button is tapped. The text is filled
	 * from data[2], and the button opens the attendance screen with data[1] under the "courseId"
	 * key.
	 */
	public void notificationDialog(Context context, final String[] data) {

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.attendance_notifiaction_dialog);
		dialog.setCancelable(false);
		CustomAnimatedTextView notificationtext = (CustomAnimatedTextView)dialog.findViewById(R.id.notificationtext);
		String messageDisplay=String.format(getResources().getString(R.string.attendance_notification_message), data[2]);
		final Bundle bundle=new Bundle();
		bundle.putString("courseId",data[1]);
		notificationtext.setText(messageDisplay);
		CustomAlphaAnimatedButton notificationbtn = (CustomAlphaAnimatedButton)dialog.findViewById(R.id.notificationbtn);
		notificationbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The dialog is dismissed before the next screen opens, so it does not stay over
				// that screen.
				ApplicationUtil.openClassNotAdded(TalbevelMarkAttendance.newInstance(TalbevelMyAttendance.class.getName(), bundle), "TalbevelMarkAttendance",null);
			}
		});
		dialog.show();

	}



	  /**
	   * Reads the messsageData field set in onMessage and dispatches a DeleteActivityLocally event
	   * for it, in the same order as the other branches.
	   */
	  private void deleteActivityRemoved(){
		  SnsMessage messageBuilder = ActivitySaver.getInstance().createEvent(DeleteActivityLocally.class);
		  messageBuilder.setForNotification(true);
		  messageBuilder.setMesssageData(messsageData, context);
		  ActivityDispatcher.getInstance().dispatchEvent(messageBuilder);
	  }


	/**
	 * Runs on a new thread. When BUILD_CONFIG is 1, the sync starts only if some course has
	 * enrollment type 'paid'; otherwise it returns after a warning. Any exception, including one
	 * from the query, is logged and no sync starts.
	 */
	private void startMessageInboxSyncc(final Context context) {

		Thread theadWork = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (ApplicationConstantBase.BUILD_CONFIG == 1) {
						//check for payment
						ApplicationUtil instance = ApplicationUtil.getInstance();
						String query = "select course_enrollment_type from course where course_enrollment_type='paid'";
						String value = ((ArrayList) instance.selectListFromQuery(query, context).get(0)).size() > 0 ? "paid" : "unpaid";
						if (value != null && !value.equalsIgnoreCase("paid")) {
							MLog.warn("We are stopping for Unpaid messages");
							return;
						}
					}
					startMsgSync();
				} catch (Exception ex) {
					printLog.logException(ex);
				}
			}

		});

		theadWork.start();
	}

	/**
	 * Reads the message checksum of the current user as the entity time, keeping the last row as
	 * in startBroadcastSync. A null service name list is replaced with a new one before its own
	 * name is added. No module type is set here.
	 */
	private void startMsgSync() {
		String lastEntityTime = "0";
		ApplicationUtil instance = ApplicationUtil.getInstance();

		ArrayList<ArrayList<String>> resultSet = instance.uploadListFromDB("checksum_users", new String[]{"checksum_value"}, "user_id='" + ApplicationUtil.userId +
				"' and service_name='" + ApplicationConstantBase.GET_USER_ALL_MESSAGES + "'", context);

		if (resultSet != null && !resultSet.isEmpty()) {
			for (int i = 0; i < resultSet.size(); i++) {
				lastEntityTime = resultSet.get(i).get(0);
			}
		}

		IPageNetworkService networkService = (IPageNetworkService) SyncManager.getInstance().createService(MessageInboxListSyncService.class);
		if (networkService != null) {
			CopyOnWriteArrayList<String> totalServiceName = networkService.getTotalServiceNameList();

			if (totalServiceName == null) {
				totalServiceName = new CopyOnWriteArrayList<String>();
			}
			totalServiceName.add(networkService.getServiceName());
			networkService.setTotalServiceNameList(totalServiceName);

			networkService.setEntityTime(lastEntityTime);
			networkService.setReceivedCount(0L);
			networkService.setTotalRecords(1L);
			networkService.setContext(context);
			networkService.setInput();
		}

		SyncEventManager.getInstance().fireStartNetworkHit(networkService);
	}


	/**
	 * Runs on a new thread. It builds the same ActivityDetails shape as registration but from the
	 * given user id and name, then sends the lock or unlock acknowledgement of serviceType. A web
	 * failure is caught by the inner try, so the outer catch only sees errors from building the
	 * token.
	 */
	private void sendAcknowledgment(final Context ctx,final String serviceType,final String accessToken,final String userName,final String userID) {

		Thread theadWork = new Thread(new Runnable() {

			@Override
			public void run() {

				try {

					ActivityDetails details = new ActivityDetails();
					details.group = userID;
					details.elapsed = ApplicationUtil.getCurrentUnixTime();
					details.notes = getDeviceLocalToken(details.elapsed,userName,ctx);

					LoginWebService loginWebServ = null;
					try {
						loginWebServ = (LoginWebService) ApplicationUtil.getInstance().getWebServer();
						loginWebServ.sendLockUnlockAcknowledge(serviceType,accessToken,details,ctx);
					} catch (Exception e) {
						printLog.logException(e);
					}

				} catch (Exception ex) {
					printLog.logException(ex);

				}

			}

		});

		theadWork.start();

	}

}
