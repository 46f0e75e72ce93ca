/*
 * A background worker that uploads aggregated call counts from the usage_log table as one JSON
 * object and clears the table once the server accepts it. doWork reads every row into VideoMeta
 * objects, with posterPath holding the class name, title the method name and sizeKb the count. It
 * then builds an fns map keyed "class.method", adds device and package fields, and hands the
 * object to uploadUsage. Every path returns success, so a failed upload leaves the rows for a
 * later run without asking WorkManager to retry.
 */
package com.ralronia.aegis.workers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.download.helper.OfflineStore;
import app.meta.model.VideoMeta;
import h.p.a.device.DeviceInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiUsageDataSyncer extends Worker {

    public ApiUsageDataSyncer(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Returns true only for HTTP 200; that response body is read and logged but not parsed. Any
     * other status is logged and returns false. I/O errors propagate to doWork, where they are
     * caught.
     */
    public final boolean uploadUsage(JSONObject json) throws IOException {
        boolean success;
        URL url = new URL("https://stats.example/api/usage/log/");
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json");

        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
        wr.write(json.toString());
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
            Log.i("com.ralronia.aegis.workers.ApiUsageDataSyncer", "response: " + responseBuilder.toString());
        } else {
            success = false;
            Log.e("com.ralronia.aegis.workers.ApiUsageDataSyncer", "error response code = " + responseCode);

        }
        return success;
    }

    @Override
    public ListenableWorker.Result doWork() {
        Context context = getApplicationContext();
        OfflineStore store = OfflineStore.getInstance(getApplicationContext());

        SQLiteDatabase db = store.dbHelper.getReadableDatabase();
        String[] projection = {
                "method_name",
                "class_name",
                "count"
        };

        Cursor cursor = db.query(
                "usage_log",   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        // VideoMeta is only a carrier here; see the field mapping in the loop below.
        List<VideoMeta> usages = new ArrayList<>();

        try {
            while (cursor.moveToNext()) {
                int count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
                String methodName = cursor.getString(cursor.getColumnIndexOrThrow("method_name"));
                String className = cursor.getString(cursor.getColumnIndexOrThrow("class_name"));

                VideoMeta meta = new VideoMeta();
                meta.posterPath = className;
                meta.title = methodName;
                meta.sizeKb = count;
                usages.add(meta);
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        JSONObject payload = new JSONObject();
        JSONObject fns = new JSONObject();
        for (VideoMeta usage : usages) {
            try {
                // Rows that share class and method map to the same key, so the later row's count
                // replaces the earlier one. For example, class Foo, method bar and count 3 become
                // "Foo.bar": 3.
                fns.put(String.format("%s.%s", usage.posterPath, usage.title), usage.sizeKb);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // An empty table skips the upload and reports success, even though fns was already built.
        if (usages.size() == 0) {
            return ListenableWorker.Result.success();
        }
        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String packageName = getApplicationContext().getPackageName();
        try {
            payload.put("device_id", deviceId);
            payload.put("package_name", packageName);
            payload.put("sdk_version", "1.19.0");
            payload.put("os", "android");
            payload.put("device_type", DeviceInfo.getDeviceType(context));
            payload.put("api_level", Build.VERSION.SDK_INT);
            payload.put("fns", fns);
        } catch (JSONException e) {
            Log.d("com.ralronia.aegis.workers.ApiUsageDataSyncer", Log.getStackTraceString(e));
        }

        try {
            // The table is cleared only after a 200 response; a non-200 status or an IOException
            // keeps the rows.
            if(uploadUsage(payload)) {
                SQLiteDatabase writeableDb = store.dbHelper.getReadableDatabase();
                writeableDb.execSQL("delete from usage_log");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ListenableWorker.Result.success();
    }
}
