/*
 * Records crashes whose stack trace mentions com.ralronia.aegis into the local crash_log table,
 * and schedules a periodic background job to upload them. scheduleCrashSync must run first. It
 * creates the single instance, whose constructor installs a process-wide uncaught-exception
 * handler, and it enqueues the sync worker. When a thread dies, reportCrash stores the stack trace
 * with a UTC timestamp, then passes the crash on to the handler that was installed before.
 */
package app.diagnostics;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.ralronia.aegis.workers.CrashLogSyncer;

import app.download.helper.OfflineStore;
import app.util.PlayerUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class CrashReporter {

    /**
     * Serves only as a set-up-once flag for scheduleCrashSync; a non-null value means the handler
     * and worker were already set up in this process.
     */
    public static CrashReporter instance = null;

    public CrashReporter(Context c) {
        // The previous handler is captured before replacement so each crash can still be passed on
        // to it.
        final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            reportCrash(c, oldHandler, thread, throwable);
        });
    }

    public static void scheduleCrashSync(final Context context) {

        // Later calls do nothing, so the handler is never wrapped twice and the worker is enqueued
        // once per process.
        if (instance == null) {
            instance = new CrashReporter(context);

            // ensure crashlytics background worker is scheduled
            final Constraints workerConstraints =
                    new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
            // Runs every 120 minutes with a 15-minute flex window, only on a connected network,
            // first after a 15-minute delay; failed runs retry with linear backoff starting at 120
            // minutes.
            final PeriodicWorkRequest workerRequest = ((PeriodicWorkRequest.Builder) new PeriodicWorkRequest
                    .Builder(CrashLogSyncer.class, 120, TimeUnit.MINUTES, 15, TimeUnit.MINUTES)
                    .setConstraints(workerConstraints)
                    .setInitialDelay(15, TimeUnit.MINUTES))
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 120, TimeUnit.MINUTES)
                    .build();

            // KEEP leaves an already scheduled VdoCrashlytics job untouched rather than restarting
            // its timing.
            WorkManagerImpl.getInstance(context).enqueueUniquePeriodicWork("VdoCrashlytics", ExistingPeriodicWorkPolicy.KEEP, workerRequest);
        }
    }

    public static void reportCrash(Context context, Thread.UncaughtExceptionHandler defaultHandler, Thread thread, Throwable throwable) {
        String stacktrace = Log.getStackTraceString(throwable);

        // only crashes whose stack trace passes through this package are stored
        if(stacktrace.contains("com.ralronia.aegis")) {
            OfflineStore offlineStore = OfflineStore.getInstance(context);

            try {
                // crash_log table
                ContentValues cv = new ContentValues();
                cv.put("stacktrace", stacktrace);
                TimeZone tz = TimeZone.getTimeZone("UTC");
                // Locale.US keeps the digits ASCII, and the UTC zone set next makes the literal
                // 'Z' suffix accurate.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                df.setTimeZone(tz);
                Date date = new Date(System.currentTimeMillis());
                cv.put("timestamp", df.format(date));
                // A database failure while storing is swallowed so that the crash still reaches
                // the previous handler below.
                offlineStore.insertRow("crash_log", null, cv);
            } catch (SQLiteException ex) {
                // ignore
                Log.getStackTraceString(ex);
                PlayerUtils.noOp();
            }
        }

        // With no previous handler the process is ended with exit status 2, since the thread is
        // already dying.
        if(defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            System.exit(2);
        }
    }
}
