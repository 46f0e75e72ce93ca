/*
 * A background worker that uploads stored crash reports and clears the crash_log table after a
 * successful upload. doWork reads each stored stack trace and timestamp into VideoLabel objects.
 * It expands each one into a JSON object carrying the same device, build and installer fields, one
 * shared upload time, and the entry's own stack trace and crash time. The resulting array goes to
 * uploadCrashLogs. As in the usage worker, every path returns success, so failures leave the rows
 * for the next run.
 */
package com.ralronia.aegis.workers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.download.helper.OfflineStore;
import app.meta.model.VideoLabel;
import h.p.a.device.DeviceInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashLogSyncer extends Worker {

    public CrashLogSyncer(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Same request flow as the usage upload, but the body is a JSON array. Only HTTP 200 returns
     * true; other statuses return false, and IOExceptions reach the caller.
     */
    public final boolean uploadCrashLogs(JSONArray array) throws IOException {
        boolean success;
        URL url = new URL("https://stats.example/api/crash/log");
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json");
        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
        wr.write(array.toString());
        wr.flush();
        wr.close();
        conn.connect();

        int responseCode = conn.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            success = true;
            InputStream response = conn.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(response));
            String inputLine;
            StringBuilder responseBuilder = new StringBuilder();
            while ((inputLine = in.readLine()) != null) {
                responseBuilder.append(inputLine);
            }
            in.close();
            Log.i("com.ralronia.aegis.workers.CrashLogSyncer", "response: " + responseBuilder.toString());
        } else {
            success = false;
            Log.e("com.ralronia.aegis.workers.CrashLogSyncer", "error response code = " + responseCode);

        }
        return success;
    }

    @Override
    public ListenableWorker.Result doWork() {
        Context context = getApplicationContext();
        OfflineStore store = OfflineStore.getInstance(context);
        SQLiteDatabase db = store.dbHelper.getReadableDatabase();

        String[] projection = {
                "stacktrace",
                "timestamp"
        };

        Cursor cursor = db.query(
                "crash_log",   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        // VideoLabel only carries data here: key holds the stack trace and value the stored
        // timestamp string, passed on unchanged.
        List<VideoLabel> crashLogs = new ArrayList<>();

        try {
            while (cursor.moveToNext()) {
                String stackTrace = cursor.getString(cursor.getColumnIndexOrThrow("stacktrace"));
                String timestamp = cursor.getString(cursor.getColumnIndexOrThrow("timestamp"));

                VideoLabel meta = new VideoLabel();
                meta.key = stackTrace;
                meta.value = timestamp;
                crashLogs.add(meta);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String packageName = getApplicationContext().getPackageName();
        JSONArray payload = new JSONArray();

        // One upload time, formatted in UTC to whole seconds, is computed once and shared by every
        // entry in this batch.
        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US); // Quoted "Z" to indicate UTC, no timezone offset
        df.setTimeZone(tz);
        String nowAsISO = df.format(new Date());

        for (VideoLabel crashLog : crashLogs) {
            JSONObject object = new JSONObject();
            try {
                object.put("device_id", deviceId);
                object.put("package_name", packageName);
                object.put("sdk_version", "1.19.0");
                object.put("dev", DeviceInfo.device);
                object.put("man", DeviceInfo.manufacturer);

                object.put("model", DeviceInfo.model);
                object.put("brand", DeviceInfo.brand);
                object.put("prod", DeviceInfo.product);
                object.put("type", DeviceInfo.getDeviceType(context));
                String primaryAbi = null;
                try {
                    // The strict greater-than sends API level 21 itself down the CPU_ABI branch.
                    // Any exception leaves the value null before truncation to 20.
                    primaryAbi = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
                } catch (Exception e) {
                }
                object.put("primary_abi", DeviceInfo.truncate(primaryAbi, 20));
                String secondaryAbi = null;
                try {
                    // A device listing a single supported ABI makes index 1 throw; the catch
                    // leaves secondaryAbi null.
                    secondaryAbi = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ? Build.SUPPORTED_ABIS[1] : Build.CPU_ABI2;
                } catch (Exception e) {
                }
                object.put("secondary_abi", DeviceInfo.truncate(secondaryAbi, 20));
                // Reads DEBUG from the class named by the package name plus ".BuildConfig" by
                // reflection. If that class or field is not found, the value stays true.
                boolean debug = true;
                if (context != null) {
                    try {
                        String buildConfigClassName = context.getPackageName() + ".BuildConfig";
                        Class buildConfig = Class.forName(buildConfigClassName);
                        Field debugField = buildConfig.getField("DEBUG");
                        debug = debugField.getBoolean(null);
                    } catch (Exception ex) {
                        // set debug to true (set to true by default);
                    }
                }
                object.put("is_debug", debug);
                // True when the application's FLAG_DEBUGGABLE flag is clear, and false for a null
                // context.
                boolean is_signed = context == null ? false :
                        (0 == (context.getApplicationInfo().flags &
                                ApplicationInfo.FLAG_DEBUGGABLE));
                object.put("is_signed", is_signed);
                // Stays "NA" if the installer lookup or sanitizing throws.
                String vendor = "NA";
                try {
                    String packageName1 = context.getPackageName();
                    vendor = DeviceInfo.sanitize(context.getPackageManager().getInstallerPackageName(packageName1));
                } catch (Exception e) {
                }
                object.put("vendor", vendor);
                object.put("api_level", android.os.Build.VERSION.SDK_INT);
                object.put("stack_trace", crashLog.key);
                object.put("crash_time", crashLog.value);
                object.put("upload_time", nowAsISO);
                payload.put(object);
            } catch (JSONException e) {
                Log.e("com.ralronia.aegis.workers.CrashLogSyncer", e.getLocalizedMessage());
            }
        }
        // Checks the built array rather than the row list, so the upload is skipped both for an
        // empty table and when every entry failed.
        if (payload.length() == 0) {
            return ListenableWorker.Result.success();
        }
        try {
            // On a 200 response every row in crash_log is deleted, including any whose entry was
            // dropped above.
            if (uploadCrashLogs(payload)) {
                SQLiteDatabase writableDb = store.dbHelper.getReadableDatabase();
                writableDb.execSQL("delete from crash_log");
            }
        } catch (IOException e) {
            Log.e("com.ralronia.aegis.workers.CrashLogSyncer", e.getLocalizedMessage());
        }
        return ListenableWorker.Result.success();
    }
}
