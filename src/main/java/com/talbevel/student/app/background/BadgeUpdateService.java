/*
 * Runs a repeating check every 10 seconds while a user access token is set and the device is
 * online. It compares the installed version with the "available_build" setting stored for the
 * current user. It then switches which of two components in package com.talbevel.app.ui is
 * enabled, and records that choice in default SharedPreferences under "LastEnabled" so the next
 * run can undo it. The timer is replaced on each start command and canceled in onDestroy.
 */
package com.talbevel.student.app.background;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class BadgeUpdateService extends Service{

    /**
     * Assigned in onStartCommand before the task is scheduled, so the timer task can rely on it
     * being set.
     */
    public Context appContext;
    public AppLogger logger;
    private Timer timer;
    public BadgeUpdateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        appContext= getApplicationContext();
        Log.i("DEMO","Started");
        logger= new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);
        // A new Timer is made on every start command and replaces the one from the previous start.
        if (timer != null) {
            timer.cancel();
        }
        // Timer runs the task on its own background thread, not the main thread, which keeps the
        // database read and preference commit off the UI.
        final Timer t = new Timer();
        timer = t;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // A null or empty token skips the whole tick, leaving the components as they are.
                if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
                    if(ApplicationUtil.checkInternetConn(appContext)) {
                        int currentVersion = ApplicationUtil.getCurrentIntsallVersion(getApplicationContext());
                        // Stays 0 when the setting is missing or empty, or when parsing throws,
                        // and that forces status 0 below.
                        int availableVersion = 0;
                        int status = 0;
                        try {
                            UserEntity userEntity = new UserEntity();
                            String userId = userEntity.getUserIdFromDB();
                            String newBuild = userEntity.getUserSettings("available_build", userId);
                            if (newBuild != null && !newBuild.equals(""))
                                availableVersion = Integer.parseInt(newBuild);
                        } catch (Exception e) {
                            logger.logException(e);
                        }
                        logger.logValue("apk availabe version is---> ", "" + availableVersion + " availableVersion is---> " + currentVersion);
                        if (availableVersion != 0) {
                            // For example, if available_build is "15" and the installed version is
                            // 12, status becomes 1; an equal or lower build leaves status 0.
                            if (availableVersion > currentVersion) {
                                status = 1;
                            }
                        }

                        Log.i("DEMO", "Changing : " + status);


                        PackageManager pm = getApplicationContext().getPackageManager();
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        // The last enabled component is disabled first, defaulting to
                        // TalbevelUpdateApk on the first run, so only one of the two stays enabled.
                        String lastEnabled = prefs.getString("LastEnabled", "");
                        String toEnable = TextUtils.isEmpty(lastEnabled) ? "com.talbevel.app.ui.TalbevelUpdateApk" : lastEnabled;

                        // The component from the previous tick is disabled before the new one is
                        // enabled. If both are the same, it is briefly disabled and then
                        // re-enabled. DONT_KILL_APP keeps the app process running through the
                        // change.
                        pm.setComponentEnabledSetting(new ComponentName("com.talbevel.app.ui", toEnable), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        Log.i("DEMO", "Removing : " + toEnable);

                        // Status 1 enables a1; status 0 enables TalbevelUpdateApk.
                        if (status > 0) {
                            if (status == 1) {
                                toEnable = "com.talbevel.app.ui.a" + status;
                            }
                        } else {
                            toEnable = "com.talbevel.app.ui.TalbevelUpdateApk";
                        }
                        pm.setComponentEnabledSetting(new ComponentName("com.talbevel.app.ui", toEnable), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                        Log.i("DEMO", "Adding : " + toEnable);

                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        // commit writes synchronously on the timer thread, so the next tick sees
                        // this name and disables it first.
                        editor.putString("LastEnabled", toEnable);
                        editor.commit();
                    }
                }
            }
        };
// Schedule the timer, after the first 1000ms the TimerTask will run every 10000ms
        t.scheduleAtFixedRate(task, 1000, 10000);
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then runs again, possibly with a null intent, and schedules a fresh timer.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            // Canceling stops future runs; without this the timer thread would keep firing after
            // the service is destroyed.
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
