/*
 * Plans the service's repeating sync notifications from the user's stored last_sync_time. When no
 * course, file, image or general sync flag is set and a last sync time exists, any previous timer
 * on the service is cancelled. A new timer then fires every 30 minutes, starting at that time plus
 * 27000 seconds. Each firing sends a message code chosen by network state and by whether the task
 * has fired before. If a sync flag is set, code 1 is sent at once when online.
 */
package app.sync;

import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class SyncScheduler implements Runnable {

    public final BGNotificationService service;

    public SyncScheduler(BGNotificationService bgNotificationService) {
        this.service = bgNotificationService;
    }

    @Override
    public void run() {
        try {
            ArrayList<ArrayList<String>> userSettingList = null;
            String[] projection = {"last_sync_time", "sync_pending_status"};
            userSettingList = ApplicationUtil.getInstance().uploadListFromDB("user_setting", projection, "user_id='" + ApplicationUtil.userId + "'", this.service.context);
            String lastSyncTime = "";
            if (userSettingList != null && !userSettingList.isEmpty()) {
                for (int i = 0; i < userSettingList.size(); i++) {
                    // Only the last row's first column, last_sync_time, is kept, so with several
                    // rows the last one wins; no rows leave it empty and nothing is scheduled.
                    lastSyncTime = userSettingList.get(i).get(0);
                }
            }
            if (!ApplicationConstantBase.COURSE_SYNC_FLAG && !ApplicationConstantBase.FILE_SYNC_FLAG && !ApplicationConstantBase.IMAGE_SYNC_FLAG && !ApplicationConstantBase.SYNC_FLAG) {
                // Empty, null or "0" means there was no earlier sync, so no timer is set. A
                // non-numeric value throws NumberFormatException, which is caught below, and also
                // schedules nothing.
                if (lastSyncTime != null && !lastSyncTime.equalsIgnoreCase("") && !lastSyncTime.equalsIgnoreCase("0")) {
                    long syncFrom = 0;
                    if (!lastSyncTime.equals("")) {
                        syncFrom = Long.parseLong(lastSyncTime);
                    }
                    // Converts seconds to milliseconds: "1000" gives 1,000,000 ms, and adding
                    // 27,000,000 ms gives a first run at 28,000,000 ms after the epoch. A value
                    // such as "00" parses to 0 and gets no offset.
                    long milliSeconds = 1000 * syncFrom;
                    // 27000 seconds (7.5 hours) in milliseconds
                    if (syncFrom != 0) {
                        milliSeconds = milliSeconds + (1000 * 27000);
                    }
                    Date date = new Date(milliSeconds);
                    // Cancelling and purging the old timer first keeps one notification schedule
                    // per service; without it, each run would add another.
                    if (this.service.timer != null) {
                        this.service.timer.cancel();
                        this.service.timer.purge();
                        this.service.timer = null;
                        this.service.timerTask = null;
                    }
                    this.service.timer = new Timer();
                    this.service.timerTask = new TimerTask() {
                        // This flag belongs to each task instance, so every reschedule starts
                        // again with the first-run codes.
                        boolean notified = false;

                        @Override
                        public void run() {
                            // Nothing is sent while there is no access token, and notified stays
                            // false until a send happens.
                            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
                                if (!notified) {
                                    boolean isNetworkConnected = ApplicationUtil.checkInternetStatus(SyncScheduler.this.service.context, 0);
                                    if (isNetworkConnected) {
                                        SyncScheduler.this.service.sendSyncMessage(3);
                                    } else {
                                        SyncScheduler.this.service.sendSyncMessage(4);
                                    }
                                    notified = true;
                                } else {
                                    boolean isNetworkConnected = ApplicationUtil.checkInternetStatus(SyncScheduler.this.service.context, 0);
                                    if (isNetworkConnected) {
                                        SyncScheduler.this.service.sendSyncMessage(5);
                                    } else {
                                        SyncScheduler.this.service.sendSyncMessage(2);
                                    }
                                }
                            }
                        }
                    };
                    // Timer runs a task whose first time is already past straight away, then every
                    // 1,800,000 ms; any scheduling exception is logged.
                    try {
                        // repeats every 30 minutes
                        this.service.timer.schedule(this.service.timerTask, date, 1800000L);
                    } catch (Exception ex) {
                        ApplicationUtil.loggerInfo(ex);
                    }
                }
            } else {
                this.service.logger.warn("user sync is already running so do not showing notification");
                boolean isNetworkConnected = ApplicationUtil.checkInternetStatus(this.service.context, 0);
                if (isNetworkConnected) {
                    this.service.sendSyncMessage(1);
                }
            } // end else part
        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
        }
    }


}
