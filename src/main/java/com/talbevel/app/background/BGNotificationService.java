package com.talbevel.app.background;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.sync.CourseCheckThread;
import app.sync.CourseStatusThread;
import app.sync.PendingNotificationTask;
import app.sync.SleepTimeRunnable;
import app.sync.SyncNotifier;
import app.sync.SyncScheduler;
import app.sync.SyncStartThread;
import app.sync.UniversityUserCheckTask;
import app.sync.UserSyncStatusThread;
import app.sync.ApkUpdateNotifier;
import app.log.AppLogger;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Started-only service that launches the background sync, notification and update workers, and
 * relays sync progress to a client through a Messenger.
 */
public class BGNotificationService extends Service implements ISyncSubscriber,
		ISyncWorkerSubscriber {
	public String tag = BGNotificationService.class.getSimpleName()
			+ "<-----#####----->";
	public Context context;
	public Messenger messenger;
	public Timer timer;
	public TimerTask timerTask;
	public Handler messageHandler;
	public ScheduledExecutorService scheduler;
	public Timer pollTimer = null;
	public Logger logger;
	public SyncManager syncManager;
	public AppLogger appLogger;
	public Handler syncHandler;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service only runs through startService.
		return null;
	}

	@Override
	public boolean equals(Object o) {
		// Any two instances of this class compare equal, whatever their state.
		return o.getClass() == BGNotificationService.class;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public void onCreate() {
		Log.e(tag, " onCreate ");
		context = this.getApplicationContext();

		appLogger = new AppLogger();
		Logger.getLogger(TalbevelStudentApplication.class);
		// The university user check runs for every application difference key except 2.
		if (ApplicationUtil.checkApplicationDifferenceKey(this.context) != 2) {
			Thread universityUserCheckThread = new Thread(
					new UniversityUserCheckTask(this));
			universityUserCheckThread.start();
		}

		timer = new Timer();
		logger = Logger.getLogger(ApplicationUtil.class);
		messageHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				int what = msg.what;
				// Only codes -4 and 1 refresh the databases; any other code is ignored. Returning
				// false leaves the message for the Handler's own handleMessage.
				if (what <= 1) {
					switch (what) {
					case -4:
					case 1:
						refreshDatabases(BGNotificationService.this);
						break;
					}
				}
				return false;
			}
		});

		Thread thread = new Thread("Thread1") {
			@Override
			public void run() {
				try {
					// This runs off the main thread and reports back through messageHandler, which
					// may then reopen the databases.
					ApplicationUtil.getFirstTimeInternalStoragePath(
							messageHandler, context);
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			}
		};

		thread.start();
		Thread apkUpdateNotifier = new Thread(new ApkUpdateNotifier(context));
		apkUpdateNotifier.start();

		/**
		 * Poll every two hours for pending notifications
		 */
		if (pollTimer != null) {
			pollTimer.cancel();
		}
		pollTimer = new Timer();
		pollTimer.purge();
		// The first poll runs immediately (delay 0), then every 7,200,000 ms, which is 2 hours.
		pollTimer.scheduleAtFixedRate(new PendingNotificationTask(context),
				0, 7200000L);

		/**
		 * Sleep time reminder or notifier activity
		 */
		try {
			Thread sleepTimeRunnable = new Thread(new SleepTimeRunnable(context, "first"));
			sleepTimeRunnable.start();
		} catch (Exception ex) {
			ApplicationUtil.loggerInfo(ex);
		}
	}

	@Override
	public void onDestroy() {
		Log.e(tag, "onDestroy");
		if (scheduler != null) {
			scheduler.shutdownNow();
		}
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e(tag, " onStartCommand ");
		context = this;
		// The flag starts as true and is cleared below once a non-blank access token exists.
		ApplicationConstantBase.START_SYNC_FLAG = true;
		ApplicationUtil.checkInternetStatus(this, 0);

		Thread syncStartThread = new SyncStartThread(this, "Thread1");
		syncStartThread.start();
		syncHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				Thread notificationSyncCheck = new Thread(new SyncNotifier(
						context));
				notificationSyncCheck.start();
				if (ApplicationUtil.checkApplicationPackage(context)
						&& ApplicationConstantBase.BUILD_CONFIG != 1) {
					Thread syncCheck = new CourseStatusThread(
							BGNotificationService.this, "Thread1");
					syncCheck.start();
				}
				return false;
			}
		});
		Thread perform_self_sync_flag_check = new UserSyncStatusThread(this,
				"Thread1");
		perform_self_sync_flag_check.start();
		Thread syncCheck = new CourseCheckThread(this, "Thread1");
		syncCheck.start();

		ApplicationUtil.internetOnFlagDoAction = ApplicationUtil
				.checkInternetConn(context);

		// trim() makes a token of only whitespace count as missing, so the flag stays true.
		if (ApplicationUtil.accessToken != null
				&& !ApplicationUtil.accessToken.trim().equals("")) {
			ApplicationConstantBase.START_SYNC_FLAG = false;
		}

		if (intent != null) {
			if (intent.getExtras() != null)
				if (intent.getExtras().containsKey("isUpdateResume")) {
					Bundle b = new Bundle();
					b.putString("fromActivity", "btnUpdate");
					b.putBoolean("fromFailUpdate", true);
					b.putBoolean("frombackground", true);
					ApplicationUtil.openTeacherStudentNavigationFragment(
							ApplicationUtil.getApplicatioContext(),
							"TalbevelUpdateApk", b);
				}
			// The client's Messenger is kept so sendSyncMessage can report progress back. Without
			// this extra, sendSyncMessage sends nothing.
			if (intent.hasExtra("SYNC_STRIP_MESSANGER")) {
				messenger = (Messenger) intent
						.getParcelableExtra("SYNC_STRIP_MESSANGER");
				ApplicationUtil.setMessagerSyncStrip(messenger);
				Thread syncScheduler = new Thread(new SyncScheduler(this));
				syncScheduler.start();
			}
		}
		// START_NOT_STICKY: if the process is killed, the system does not restart the service
		// until another start request arrives.
		return START_NOT_STICKY;
	}

	@Override
	public boolean stopService(Intent intent) {
		Log.e(tag, " stopService " + intent);
		return super.stopService(intent);
	}

	public String toString() {
		return BGNotificationService.class.getName();
	}

	/**
	 * Sync methods
	 */

	@Override
	public void syncStarted(boolean startData, Context context) {

	}

	@Override
	public void syncSucceed(boolean succeed, Context context, String syncId) {
		// After a successful sync, the schedule is set up again and the client is sent code 7.
		Thread syncScheduler = new Thread(new SyncScheduler(this));
		syncScheduler.start();
		sendSyncMessage(7);
	}

	@Override
	public void workerSucceed(ISyncWorkerService service) {
		// Only the course-list worker triggers a client message (code 1); other workers are
		// ignored.
		if (service.getWorkerServiceName().equals(
				"local_talbevel_app_get_users_courses_list")) {
			sendSyncMessage(1);
		}
	}

	@Override
	public void workerFailed(ISyncWorkerService service) {

	}

	@Override
	public void syncInteruppted(boolean internetOrErrorbySocket, Context app,
			String syncId) {
	}

	@Override
	public void setSyncHighScheduleTime(Context ctx) {

	}

	/**
	 * Sends a bare integer code to the client's Messenger. If no Messenger was passed in an
	 * intent, this does nothing apart from logging.
	 */
	public final void sendSyncMessage(int message) {
		// Send data as an Integer
		if (messenger == null) {
			Log.e(tag,
					"sendSyncMessage -> Service is bound, not started. There's no callback to send a message to.");
			return;
		}
		Message msg = Message.obtain();
		msg.what = message;
		try {
			messenger.send(msg);
		} catch (RemoteException e) {
			Log.e(tag, "Error passing service object back to activity.");
		}
	}

	@Override
	public void startWorker(ISyncWorkerService worker, boolean startData) {

	}

	/**
	 * The database is created first, then opened for writing and for reading. Any failure is
	 * logged and swallowed, so callers continue either way.
	 */
	public static void refreshDatabases(BGNotificationService service) {
		try {
			DBAdapter.getInstance2(service.context).createDatabase(service.context);
			DBAdapter.openWriteDb();
			DBAdapter.openReadDb();
		} catch (Exception ex) {
			ex.printStackTrace();
			ApplicationUtil.loggerInfo(ex);
		}
	}

	@Override
	public void setSyncScheduleTime(long timeInSeconds) {
		// Shutting down the old executor keeps only one periodic sync alive when the time is
		// rescheduled.
		if (scheduler != null) {
			scheduler.shutdownNow();
		}
		Runnable syncExecuteRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					ApplicationConstantBase.isRegularSyc = true;
					UserEntity userEntity = new UserEntity();
					userEntity.updateSYNCStatusInDB("0");
				} catch (Exception e) {
					appLogger.logException(e);
				}
				// A sync starts only when there is a non-empty token and the device is online.
				// Otherwise only the CSS file is copied from assets.
				if (ApplicationUtil.accessToken != null
						&& !ApplicationUtil.accessToken.equals("")
						&& ApplicationUtil.checkInternetStatus(context, 0)) {
					SyncEventManager.getInstance().fireSyncStarted(true,
							context);
				} else {
					ApplicationUtil.downloadCSSFileFromAssets(context, false);
				}
			}
		};

		scheduler = Executors.newSingleThreadScheduledExecutor();
		// The first run comes after timeInSeconds. Each later run starts 28,800 s (8 hours) after
		// the previous one finishes, so a slow run pushes the next one back.
		scheduler.scheduleWithFixedDelay(syncExecuteRunnable, timeInSeconds,
				28800, TimeUnit.SECONDS);
	}
}
