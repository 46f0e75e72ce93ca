/*
 * Timer task that, only while the device is offline, reminds the user about work waiting to sync.
 * Three reminders share one pattern: a last-shown Unix time from configuration, falling back to
 * the user's last sync time, is compared with a fixed interval. When the interval has passed, the
 * new time is saved before the reminder is raised. Those reminders are a general sync-pending
 * notice every 72 hours, cached notices for each unsubmitted assignment once a day, and cached
 * notices for each pending quiz answer once a minute.
 */
package app.sync;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.talbevel.app.activitywallactivity.AssignmentActivity;
import com.talbevel.app.activitywallactivity.QuizActivity;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivitySaver;
import app.action.SyncNotificationManager;
import app.api.model.Assignment;
import app.api.model.QuizSettings2;
import app.log.LogConfig;
import app.notification.NotificationEntity2;

import java.io.File;
import java.util.ArrayList;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class PendingNotificationTask extends TimerTask {

	public Context context;
	public Logger logger = null;
	/**
	 * logger starts as null, so this branch runs on every construction and points the log4j setup
	 * at the app's log file before the logger is fetched.
	 */
	public PendingNotificationTask(Context c) {
		super();
		new Handler();
		Logger.getLogger(TalbevelStudentApplication.class);
		if (logger == null) {
			LogConfig logConfig = new LogConfig();
			logConfig.filePath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME;
			ApplicationUtil.checkApplicationPackage(c);
			logConfig.init();
			logger = Logger.getLogger(PendingNotificationTask.class);
		}
		context = c;
	}

	@Override
	public void run() 
	{
		// Reminders are raised only when there is no connection; online runs do nothing.
		if (!ApplicationUtil.checkInternetConn(context))
		{
			try {
				String syncTime = null;
				ArrayList<ArrayList<String>> valuesList = ApplicationUtil.getInstance().uploadListFromDB(
						"user_setting", new String[] { "last_sync_time",
								"sync_pending_status" },
						"user_id='" + ApplicationUtil.userId + "'", context);
				// If several user_setting rows match, the last row's last_sync_time wins; with no
				// rows syncTime stays null.
				if (valuesList != null && !valuesList.isEmpty()) {
					for (int i = 0; i < valuesList.size(); i++) {
						syncTime = valuesList.get(i).get(0);
					}
				}
				// Intervals in seconds: 72 h = 259200, 24 h = 86400 and 60, matching the seconds
				// from getCurrentUnixTime.
				final int sevenTwOHoursTime = 72 * 60 * 60;
				final int oneDayTime = 24 * 60 * 60;
				final int sixtySeconds = 1 * 60;
				String notificationTime = null, assignmentTime = null, quizTime = null;
				UserEntity entity = new UserEntity();
				// A missing or "0" configuration value falls back to the last sync time, so the
				// first reminder is measured from the last sync.
				if(entity.getConfigurationInfo("last_notification_time")!=null && !entity.getConfigurationInfo("last_notification_time").equals("0")){
					notificationTime = entity.getConfigurationInfo("last_notification_time");
				}else{
					notificationTime = syncTime;
				}
				if(entity.getConfigurationInfo("last_notification_assignment")!=null && !entity.getConfigurationInfo("last_notification_assignment").equals("0")){
					assignmentTime = entity.getConfigurationInfo("last_notification_assignment");
				}else{
					assignmentTime = syncTime;
				}
				if(entity.getConfigurationInfo("last_notification_quiz")!=null && !entity.getConfigurationInfo("last_notification_quiz").equals("0")){
					quizTime = entity.getConfigurationInfo("last_notification_quiz");
				}else{
					quizTime = syncTime;
				}
				long currentTime = ApplicationUtil.getCurrentUnixTime();
				DBAdapter db = DBAdapter.getInstance2(context);
				// A null or empty time, when neither configuration nor sync time is set, skips
				// this reminder without saving a new time.
				if ((notificationTime != null && !notificationTime
						.equals(""))) {
					// parseInt throws on any text that is not an int, and the outer catch then
					// skips all the checks that follow.
					long lastNotificationTime = Integer.parseInt(notificationTime);
					// Example: current 1000000 and last 700000 gives 300000 ≥ 259200, so the time
					// is saved and the sync-pending notice is sent.
					if ((currentTime - Long.parseLong(notificationTime)) >= sevenTwOHoursTime) {
						ContentValues values = new ContentValues();
						values.put("value", ApplicationUtil.getCurrentUnixTime());
						entity.updateConfigurationDataInDB(values, "last_notification_time");
						SyncNotificationManager.getInstance(context).sendSyncPendingNotification();
					} else {
						logger.warn(" sync time no notification need to be shown as time is not 72 hrs == syncTime"
								+ lastNotificationTime + " " + "sevenTwOHoursTime == " + sevenTwOHoursTime);
					}
				}

				if ((assignmentTime != null && !assignmentTime
						.equals(""))) {
					long lastAssignmentTime = Integer.parseInt(assignmentTime);
					// The time is saved before the assignments are loaded, so a failure while
					// building notices still waits a full day before it retries.
					if ((currentTime - lastAssignmentTime) >= oneDayTime) {
						ContentValues values = new ContentValues();
						values.put("value", ApplicationUtil.getCurrentUnixTime());
						entity.updateConfigurationDataInDB(values, "last_notification_assignment");
						// Each unsubmitted assignment gets its own cached notice of type
						// AssignmentOfflineSubmittedActivity; an empty list only updates the time.
						ArrayList<Assignment> assignments = db.getUnsubmittedAssignments();
						if(assignments.size()>0){
							for(int i=0; i<assignments.size(); i++){
								NotificationEntity2 ent = ActivitySaver.getInstance().createActivity(AssignmentActivity.class);
								ent.setType("AssignmentOfflineSubmittedActivity");
								ent.inputData(assignments.get(i), context);
								SyncNotificationManager.getInstance(context).cacheEntityNotification(ent);

							}
						}
					} else {
						logger.warn(" sync time no notification need to be shown as time is not 72 hrs == syncTime"
								+ lastAssignmentTime + " " + "sevenTwOHoursTime == " + oneDayTime);
					}
				}

				if ((quizTime != null && !quizTime
						.equals(""))) {
					long lastQuizTime = Integer.parseInt(quizTime);
					// With a 60-second interval, nearly every run that is at least a minute after
					// the last one caches a notice per pending quiz answer again.
					if ((currentTime - lastQuizTime) >= sixtySeconds) {
						ContentValues values = new ContentValues();
						values.put("value", ApplicationUtil.getCurrentUnixTime());
						entity.updateConfigurationDataInDB(values, "last_notification_quiz");
						ArrayList<QuizSettings2> quizzes = db.getPendingQuizAnswers();
						if(quizzes.size()>0){
							for(int i=0; i<quizzes.size(); i++){
								NotificationEntity2 ent = ActivitySaver.getInstance().createActivity(QuizActivity.class);
								ent.setType("QuizNotSubmittedActivity");
								ent.inputData(quizzes.get(i), context);
								SyncNotificationManager.getInstance(context).cacheEntityNotification(ent);
							}
						}

					} else {
						logger.warn(" sync time no notification need to be shown as time is not 72 hrs == syncTime"
								+ lastQuizTime + " " + "sevenTwOHoursTime == " + sixtySeconds);
					}
				}


			} 
			catch (Exception e) 
			{
				ApplicationUtil.loggerInfo(e);
			}

		}
	}    
}
