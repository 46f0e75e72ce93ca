/*
 * Keeps a single shared listener that turns sync and worker events into local broadcasts and keeps
 * a notification list in a serialized cache file under internal storage. Sync success or
 * interruption adds a summary record built from a database query; entity deletions and explicit
 * calls add other records. Each record is inserted at index 0 of the list, and the whole list is
 * rewritten to the file. saveSyncSummary and onEntityDeleted both lock on the instance, while
 * sendSyncPendingNotification and cacheEntityNotification read and write the same file without
 * that lock.
 */
package app.action;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.NotificationEntities;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.notification.NotificationEntity2;
import app.notification.NotificationListener;
import app.notification.SnsMessage;
import app.log.AppLogger;
import app.sync.HighFrequencySyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as sync subscriber, worker subscriber and notification listener; most callbacks are
 * empty, and the work is in workerSucceed, the sync result handlers, onEntityDeleted and
 * setSyncHighScheduleTime.
 */
public class SyncNotificationManager implements ISyncSubscriber, ISyncWorkerSubscriber, NotificationListener {

	/**
	 * Used for string resources and database access; it comes from whichever caller first created
	 * the instance.
	 */
	public Context context;

	/**
	 * Lazily created by getInstance with no locking.
	 */
	public static SyncNotificationManager instance;

	/**
	 * Replaced with a fresh Timer on every setSyncHighScheduleTime call.
	 */
	public Timer syncTimer;

	public Logger logger;
	public AppLogger debugLogger;

	/**
	 * Registers itself with SyncEventManager and ActivityDispatcher, so callbacks can arrive from
	 * then on.
	 */
	public SyncNotificationManager(Context context) {

		debugLogger = new AppLogger();
		Logger commonLogger = Logger.getLogger(TalbevelStudentApplication.class);

		logger = Logger.getLogger(ApplicationUtil.class);

		this.context = context;

		// Adding sync and notification listener.

		SyncEventManager.getInstance().addSyncSubscriber(this);

		SyncEventManager.getInstance().addWorkerSubscriber(this);

		ActivityDispatcher.getInstance().addListener(this);

		// All broadcasts from this class go through this LocalBroadcastManager, so only receivers
		// registered with it in the same process get them.
		broadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext());
	}

	/**
	 * The context argument only matters on the first call; later calls return the existing
	 * instance and ignore it.
	 */
	public static SyncNotificationManager getInstance(Context context) {
		if (instance == null) {
			instance = new SyncNotificationManager(context);
		}
		return instance;
	}

	@Override
	public void dispatchMessage(SnsMessage pMessage) {

	}

	@Override
	public void onEntityUpdated(NotificationEntity2 entity) {

	}

	@Override
	public void startWorker(ISyncWorkerService service, boolean alarmState) {

	}

	/**
	 * Compares the worker service name with fixed names in order; the first match sends its
	 * broadcasts and names that match nothing do nothing. For example, the course-completion
	 * worker clears COURSE_DATA_UPDATING and then sends both the screen-load and load-course
	 * broadcasts.
	 */
	@Override
	public void workerSucceed(ISyncWorkerService service) {

		if (service.getWorkerServiceName().equals(ApplicationConstantBase.GET_USER_TOKEN)) {

			debugLogger.logValue("notification module ", "moduleName " + ApplicationConstantBase.GET_USER_TOKEN
					+ " send broadcast");

			Intent in = new Intent("com.refreshuser_info");
			in.setAction("com.refreshuser_info");
			broadcastManager.sendBroadcast(in);

		} else if (service.getWorkerServiceName().equals(
				"talbevel_enrol_get_users_courses_completion")) {
			// The flag is cleared before broadcasting so receivers that check it see the update as
			// finished.
			ApplicationUtil.COURSE_DATA_UPDATING= false;
			Intent in = new Intent("com.course.screenload");
			in.setAction("com.course.screenload");
			broadcastManager.sendBroadcast(in);
			
			Intent in1 = new Intent("com.loadcourse");
			in1.setAction("com.loadcourse");
			broadcastManager.sendBroadcast(in1);
		} else if(service.getWorkerServiceName().equals("local_melimucourse_assign_get_comments")){
		
			Intent in = new Intent("com.count.refreshsubmit");
			in.setAction("com.count.refreshsubmit");
			broadcastManager.sendBroadcast(in);
		}
		else if(service.getWorkerServiceName().equals("local_talbevel_app_assign_get_submissions")){
			Intent in = new Intent("com.talbevel.refreshFiles");
			in.setAction("com.talbevel.refreshFiles");
			broadcastManager.sendBroadcast(in);
		}
		else if(service.getWorkerServiceName().equals("talbevel_mod_publish_course")){
			
			// Publishing a course ends the course update the same way, but sends only the
			// screen-load broadcast.
			ApplicationUtil.COURSE_DATA_UPDATING= false;
			Intent in = new Intent("com.course.screenload");
			in.setAction("com.course.screenload");
			broadcastManager.sendBroadcast(in);
			
		}else if(service.getWorkerServiceName().equals("local_melimucourse_course_topics_List")){
			
			Intent in = new Intent("com.course.screenload");
			in.setAction("com.course.screenload");
			broadcastManager.sendBroadcast(in);
			
		}
	}

	@Override
	public void workerFailed(ISyncWorkerService service) {

	}

	@Override
	public void syncStarted(boolean isManual, Context context) {

	}

	@Override
	public void syncInteruppted(boolean isManual, Context context, String errorMessage) {

		// A summary is saved only when a non-empty access token exists, but the two refresh
		// broadcasts below are sent either way.
		if ((ApplicationUtil.accessToken != null) && (!ApplicationUtil.accessToken.equals("")))
			saveSyncSummary(context, false);

		Intent in = new Intent("com.sync.refresh");
		in.setAction("com.sync.refresh");
		broadcastManager.sendBroadcast(in);
		
		Intent in2 = new Intent("com.refresh.syncdone");
		in2.setAction("com.refresh.syncdone");
		broadcastManager.sendBroadcast(in2);

	}

	@Override
	public void syncSucceed(boolean isManual, final Context context, String errorMessage) {

		// The summary is written on a background thread, so the refresh broadcasts below can
		// arrive before the cache file changes; saveSyncSummary sends its own update broadcast
		// once it has written.
		new Thread(new Runnable() {

			@Override
			public void run() {
				saveSyncSummary(context, true);
			}
		}).start();

		Intent in = new Intent("com.sync.refresh");
		in.setAction("com.sync.refresh");
		broadcastManager.sendBroadcast(in);
		
		Intent in2 = new Intent("com.refresh.syncdone");
		in2.setAction("com.refresh.syncdone");
		broadcastManager.sendBroadcast(in2);

	}

	/**
	 * Set in the constructor; every method that broadcasts depends on it.
	 */
	public androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastManager;

	@Override
	public void onEntityDeleted(NotificationEntity2 entity) {
		// Shares the instance lock with saveSyncSummary, so these two never rewrite the cache file
		// at the same time.
		synchronized (this) {
			ArrayList<NotificationEntities> activityList = new ArrayList<NotificationEntities>();
			// Only entities with flag 1 are recorded; any other value is just logged.
			if (entity.getShowAsNotification() == 1) {
				String cachepath = ApplicationUtil.getInternalStoragePath() + File.separator
						+ ApplicationConstant.FOLDER_NAME + "" + File.separator + "content" + File.separator
						+ "talbeVelCache";
				try {
					File logFile = new File(cachepath);

					// If the file exists but is empty or unreadable, the exception is logged and
					// the list stays empty, so the write below leaves only the new record in the
					// file.
					if (logFile.exists()) { // check if the file exists
						FileInputStream fi = new FileInputStream(cachepath);
						ObjectInputStream oi = new ObjectInputStream(fi);
						activityList = (ArrayList<NotificationEntities>) oi.readObject();

					} else {
						// Creates an empty file when none exists; the next read of that empty file
						// fails and an empty list is used.
						logFile.createNewFile();// if the file doesn't exist, create a new file
					}
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
				try {
					// The record is copied field by field from the entity and stored with
					// showAsNotification 0.
					NotificationEntities event = new NotificationEntities();
					event.setEntityId(entity.getEntityId());
					event.setActivityType(entity.getType());
					event.setActivityValue(entity.outputData());
					event.setUserId(ApplicationUtil.userId);
					event.setModifiedTime(entity.getInDate());
					event.setHideActivity("0");
					event.setActivityClassName(entity.getEntityClassName());
					event.setSyncId(1233L);
					event.setShowAsNotification(0);
					event.setEventName(entity.getEventType());
					// Index 0 keeps the newest record first.
					activityList.add(0, event);

					// The whole list is serialized again, replacing the earlier file contents.
					FileOutputStream fileOut = new FileOutputStream(cachepath);
					ObjectOutputStream os = new ObjectOutputStream(fileOut);
					os.writeObject(activityList);
					os.close();
					fileOut.close();

					// Sent after the write so receivers that read the cache see the new record.
					Intent in = new Intent();
					in.setAction("com.message_update.notification");
					broadcastManager.sendBroadcast(in);

				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
			} else {
				logger.warn("The notification flag for this entity = " + entity.getEntityClassName()
						+ "  is 0");
			}
		}

	}



	/**
	 * Counts activity_wall rows marked show_as_summary=1 for ActivitySaver's current syncId,
	 * grouped by activity_type. Three rows of type A and one of type B give the groups (A,3) and
	 * (B,1), and DBAdapter turns those into the summary text.
	 */
	public String getSummaryActivities(boolean isSyncTriggered) {

		String selectQuery = "Select distinct activity_type, count(*) from activity_wall where show_as_summary=1 and sync_id = "
		        + ActivitySaver.getInstance().syncId + " group by activity_type";

		return DBAdapter.getInstance2(this.context).buildSyncSummary(
		        selectQuery, isSyncTriggered);

	}

	/**
	 * Sends the update broadcast first and only then prepends a sync-pending record to the cache
	 * and stores the current time.
	 */
	public void sendSyncPendingNotification() {
		Intent in = new Intent();
		in.setAction("com.message_update.notification");
		broadcastManager.sendBroadcast(in);
		
		String cachepath = new StringBuilder(ApplicationUtil.getInternalStoragePath())
						.append(File.separator).append(ApplicationConstant.FOLDER_NAME)
						.append("").append(File.separator).append("content").append(File.separator)
						.append("talbeVelCache").toString();
		File logFile = new File(cachepath);

		if (!logFile.exists()) { // check if the file exists
			logFile = new File(cachepath);
		}

		ArrayList<NotificationEntities> activityList = null;
		// If the file is missing or cannot be read, activityList stays null and a new list is
		// created below.
		try {
			FileInputStream fi = new FileInputStream(logFile);
			ObjectInputStream oi = new ObjectInputStream(fi);
			activityList = (ArrayList<NotificationEntities>) oi.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}

		NotificationEntities event = new NotificationEntities();

		JSONObject jObject = new JSONObject();
		try {
			// Fixed ids mark this as the sync-pending record.
			jObject.put("activityId", "-12344");
			jObject.put("entityId", "-1234544");

			jObject.put("topmessage", context.getResources().getString(R.string.syncpendingtext));
				
			
			jObject.put("date", ApplicationUtil.getCurrentUnixTime());

			// LinkedHashMap keeps insertion order, so the buttons are stored as "0" View and then
			// "1" Hide.
			Map<String, String> optionsMap = new LinkedHashMap<String, String>();
			optionsMap.put("0", context.getString(R.string.view));
			optionsMap.put("1", context.getString(R.string.hide));

			JSONObject jsonOptions = new JSONObject();

			for (Map.Entry<String, String> entry : optionsMap.entrySet()) {

				if ((entry.getKey() != null) && (entry.getValue() != null)) {

					jsonOptions.put(entry.getKey(), entry.getValue());
				}
			}

			jObject.put("actionbuttons", jsonOptions);

			jObject.put("symbol", "S");

			jObject.put("entityAction","SyncSummary");

			jObject.put("entityClass","ActivityWallMainActivity");

			JSONObject jsonOptionsFiled = new JSONObject();

			jsonOptionsFiled.put("0", "Hello");

		} catch (JSONException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
		// Only the JSON value is set on this record; none of the entity fields are copied.
		event.setActivityValue(jObject.toString());

		if (activityList == null) {
			activityList = new ArrayList<NotificationEntities>();
			activityList.add(0, event);
		} else {

			activityList.add(0, event);
		}
		try {
			FileOutputStream fileOut = new FileOutputStream(cachepath);
			ObjectOutputStream os = new ObjectOutputStream(fileOut);
			os.writeObject(activityList);
			os.close();
			fileOut.close();
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

		// Stores the current Unix time under last_notification_time in the configuration data;
		// failures are only logged.
		try {
			ContentValues values = new ContentValues();
			values.put("value", ApplicationUtil.getCurrentUnixTime());
			new UserEntity().updateConfigurationDataInDB(values, "last_notification_time");

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Broadcasts first and then prepends a record for the entity to the cache, without the
	 * instance lock.
	 */
	public void cacheEntityNotification(NotificationEntity2 entity) {
		ArrayList<NotificationEntities> activityList = new ArrayList<NotificationEntities>();
		Intent in = new Intent();
		in.setAction("com.message_update.notification");
		broadcastManager.sendBroadcast(in);

		String cachepath = new StringBuilder(ApplicationUtil.getInternalStoragePath())
						.append(File.separator).append(ApplicationConstant.FOLDER_NAME)
						.append("").append(File.separator).append("content").append(File.separator)
						.append("talbeVelCache").toString();

		try {
			FileInputStream fi = new FileInputStream(cachepath);
			ObjectInputStream oi = new ObjectInputStream(fi);
			// On any read failure the empty list created above is kept, so the write replaces the
			// file with just the new record.
			activityList = (ArrayList<NotificationEntities>) oi.readObject();
			fi.close();
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		} finally {
		}

		NotificationEntities event = new NotificationEntities();
		event.setEntityId(entity.getEntityId());
		event.setActivityType(entity.getType());
		// The @activityId placeholder in the entity's output is replaced before the value is
		// stored.
		event.setActivityValue(entity.outputData().replace("@activityId",
				String.valueOf((int) (Math.random()))));
		event.setUserId(ApplicationUtil.userId);
		event.setModifiedTime(entity.getInDate());
		event.setHideActivity("0");
		event.setActivityClassName(entity.getEntityClassName());
		event.setSyncId(1233L);
		event.setShowAsNotification(0);
		event.setEventName(entity.getEventType());
		activityList.add(0, event);

		// Write failures are only printed, not logged through ApplicationUtil.
		try {
			FileOutputStream fileOut = new FileOutputStream(cachepath);
			ObjectOutputStream os = new ObjectOutputStream(fileOut);
			os.writeObject(activityList);
			os.close();
			fileOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized, so concurrent calls from syncSucceed threads and syncInteruppted run one at a
	 * time.
	 */
	public final synchronized void saveSyncSummary(Context context, boolean isSyncTriggered) {

		ArrayList<NotificationEntities> activityList = null;

		// PARENT_DIR is the folder that contains cachepath.
		String PARENT_DIR = ApplicationUtil.getInternalStoragePath() + File.separator
				+ ApplicationConstant.FOLDER_NAME + "" + File.separator + "content";
		String cachepath = ApplicationUtil.getInternalStoragePath() + File.separator
				+ ApplicationConstant.FOLDER_NAME + "" + File.separator + "content" + File.separator
				+ "talbeVelCache";

		try {
			File logFile = new File(cachepath);

			if (logFile.exists()) { // check if the file exists
				FileInputStream fi = new FileInputStream(cachepath);
				ObjectInputStream oi = new ObjectInputStream(fi);
				activityList = (ArrayList<NotificationEntities>) oi.readObject();

			} else {
				// if the file doesn't exist, create it together with its folder
				FileUtils.forceMkdir(new File(PARENT_DIR));
				// forceMkdir runs first, so creating the file here cannot fail for lack of the
				// folder.
				new File(cachepath).createNewFile();
			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

		NotificationEntities event = new NotificationEntities();

		int Low = 1000000;
		Random rd = new Random();
		// The activityId is random and varies per call, unlike the fixed ids of the sync-pending
		// record.
		long testTime = rd.nextLong() + Low;

		JSONObject jObject = new JSONObject();
		try {
			jObject.put("activityId", testTime);
			jObject.put("entityId", "-12345");
			// The summary text comes from the grouped query in getSummaryActivities.
			jObject.put("topmessage", getSummaryActivities(isSyncTriggered));

			jObject.put("date", ApplicationUtil.getCurrentUnixTime());

			Map<String, String> optionsMap = new LinkedHashMap<String, String>();
			// Summary records offer only the View button.
			optionsMap.put("0", context.getString(R.string.view));

			JSONObject jsonOptions = new JSONObject();

			for (Map.Entry<String, String> entry : optionsMap.entrySet()) {

				if ((entry.getKey() != null) && (entry.getValue() != null)) {

					jsonOptions.put(entry.getKey(), entry.getValue());
				}
			}

			jObject.put("actionbuttons", jsonOptions);

			jObject.put("symbol", "S");
			jObject.put("entityAction", "SyncSummary");
			jObject.put("entityClass", "ActivityWallMainActivity");

			JSONObject jsonOptionsFiled = new JSONObject();

			jsonOptionsFiled.put("0", "Hello");

			// The JSON build, the file write and the broadcast share one try block, so any failure
			// skips the broadcast.
			event.setActivityValue(jObject.toString());

			if (activityList == null) {
				activityList = new ArrayList<NotificationEntities>();
				activityList.add(0, event);
			} else {
				activityList.add(0, event);
			}

			// The list is rewritten whole, with the new summary first.
			FileOutputStream fileOut = new FileOutputStream(cachepath);
			ObjectOutputStream os = new ObjectOutputStream(fileOut);
			os.writeObject(activityList);
			os.close();
			fileOut.close();

			Intent in = new Intent();
			in.setAction("com.message_update.notification");
			broadcastManager.sendBroadcast(in);

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/*
	 * Schedules the high frequency sync.
	 */

	@Override
	public void setSyncHighScheduleTime(Context context) {

		logger.warn("sync manager high handler setsyncschedular called");
		logger.warn("sync manager high setschedule time called notification manager");
		logger.warn("sync manager high handler bgnotification called");
		// A cancelled Timer cannot schedule new tasks, so a fresh one is always created after
		// cancelling the old one.
		if (syncTimer != null) {
			syncTimer.cancel();
			syncTimer = new Timer();
		} else {
			syncTimer = new Timer();
		}
		syncTimer.purge();

		// HIGH_SYNC_FLAG is cleared before the next task is scheduled.
		ApplicationConstantBase.HIGH_SYNC_FLAG = false;

		// With a connection, one HighFrequencySyncTask runs once after 90000 ms (90 seconds);
		// without one nothing is scheduled, and the timers cancelled above do not run.
		if (com.talbevel.app.util.ApplicationUtil.checkInternetConn(context))
			syncTimer.schedule(new HighFrequencySyncTask(context), 90000);

	}

	@Override
	public void setSyncScheduleTime(long delay) {

	}

}
