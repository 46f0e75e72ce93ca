/*
 * Counts, in the usage_log table, how often each method is invoked from the host app's own
 * classes, and schedules a periodic worker to sync those counts. getInstance must be called with a
 * non-null context before trackCall. It creates the single instance, opens the OfflineStore and
 * records the package name that trackCall matches callers against. trackCall reads the current
 * stack and takes the tracked method and its caller from fixed frame positions. It then reads that
 * method's stored count and writes it back incremented by one.
 */
package app.diagnostics.usage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.ralronia.aegis.workers.ApiUsageDataSyncer;

import app.download.helper.OfflineStore;
import app.util.PlayerUtils;

import java.util.concurrent.TimeUnit;

public final class ApiUsageTracker {

    public static ApiUsageTracker instance = null;
    /**
     * Set once by getInstance; trackCall uses it as a substring to decide which callers are
     * counted.
     */
    public static String packageName = null;

    public OfflineStore database;

    public static ApiUsageTracker getInstance(Context context) {
        // A null context before first creation returns null and schedules nothing.
        if (instance == null && context != null) {
            instance = new ApiUsageTracker(context);
            packageName = context.getPackageName();

            Constraints workerConstraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
            // Same schedule as the crash sync: every 120 minutes with 15 minutes flex, on a
            // connected network, after a 15-minute delay, with linear 120-minute backoff.
            PeriodicWorkRequest workerRequest = ((PeriodicWorkRequest.Builder) new PeriodicWorkRequest.Builder(ApiUsageDataSyncer.class,
                    120, TimeUnit.MINUTES, 15, TimeUnit.MINUTES)
                    .setConstraints(workerConstraints).setInitialDelay(15, TimeUnit.MINUTES))
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 120, TimeUnit.MINUTES).build();

            WorkManagerImpl.getInstance(context).enqueueUniquePeriodicWork (
                    "ApiUsageDataSyncer",
                    ExistingPeriodicWorkPolicy.KEEP,
                    workerRequest
            );
        }

        return instance;
    }

    public ApiUsageTracker(final Context context) {
        if (instance != null) {
            // Any direct construction once an instance exists throws, so a second instance cannot
            // be made while the first is held.
            throw new RuntimeException("Singleton class Logger can only be accessed by `getInstance()` method");
        } else {
            this.database = OfflineStore.getInstance(context);
        }
    }

    public void trackCall() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Stacks of three or fewer frames are skipped.
        if (elements.length <= 3) {
            return;
        }

        // Frame 3 is taken as the method being counted and frame 4 as the code that called it.
        StackTraceElement current = elements[3];

        StackTraceElement caller = elements[4];

        // only calls made from the host app's own classes are counted
        if (caller.getClassName().contains(packageName)) {

            // Increment count
            String mtdName = current.getMethodName();
            String clsName = current.getClassName();

            // Rows are keyed by the hashCode of the method name concatenated with the class name,
            // passed as a string selection argument.
            Cursor cursor = this.database.dbHelper.getReadableDatabase().query (
                    "usage_log",
                    new String[]{"hash", "count"},
                    "hash = ?",
                    new String[]{
                            String.valueOf((mtdName + clsName).hashCode())
                    },
                    null,
                    null,
                    null
            );

            // Despite its name, this holds the stored count read from the row, or 0 when no row
            // exists yet.
            int hash;

            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow("count");
                    hash = cursor.getInt(columnIndex);
                } else {
                    PlayerUtils.noOp();
                    hash = 0;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            int count = hash;
            Log.d("api_usage", " " + clsName + " " + mtdName + " " + count);

            ContentValues clsName2 = new ContentValues();
            clsName2.put("method_name", mtdName);
            clsName2.put("class_name", clsName);
            clsName2.put("hash", (mtdName + clsName).hashCode());
            // A first call stores 1; when a later call reads 1 it stores 2, and so on.
            clsName2.put("count", count + 1);

            try {
                // Insert-or-replace overwrites the existing row for this hash. A storage failure
                // is ignored, and the count stays as it was.
                this.database.insertOrReplaceRow("usage_log", null, clsName2);
            } catch (SQLiteException ex) {
                Log.getStackTraceString(ex);
                PlayerUtils.noOp();
            }
        }
    }
}
