/*
 * Downloads a university file into the app's "university" folder and, unless the file is
 * "widget.png", notifies the listener and broadcasts the local path inside the app. doInBackground
 * builds the path from the given name, requests execute's first URL, checks the response, and
 * copies the body to disk, setting success and responseOk. onPostExecute reads those fields on the
 * UI thread; it calls the listener and sends the "com.refresh.university" broadcast only when a
 * listener is present and the name is not "widget.png".
 */
package app.sync;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.OnTaskCompleted;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.api.model.UniversityInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Downloads a university file and broadcasts a refresh
 */
public class UniversityDownloadTask extends AsyncTask<String, String, String> {

    /**
     * Used only to get the LocalBroadcastManager in onPostExecute.
     */
    public Context context;
    public String filePath = "";
    public String fileName;
    public boolean success = false;
    public OnTaskCompleted listener;
    public String folderPath = "";
    /**
     * False only when the HTTP status is rejected; an exception leaves it true.
     */
    public boolean responseOk = true;

    /**
     * universityItem is accepted but not stored or used.
     */
    public UniversityDownloadTask(Context context, final UniversityInfo universityItem, final String fileName, final OnTaskCompleted listener) {
        this.context = context;
        this.listener = listener;
        this.fileName = fileName;
    }

    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... urls) {
        URL url = null;
        int count;
        try {
            folderPath = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "university";
            filePath = folderPath + File.separator + this.fileName;
            File file = new File(folderPath);
            url = new URL(urls[0]);
            if (!file.exists()) {
                file.mkdirs();
            }
            InputStream input = null;
            int responseCode = 0;
            String contentType = null;
            HttpsURLConnection conn = null;
            HttpURLConnection conn1 = null;
            if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {
                KeyStore localTrustStore;
                localTrustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                localTrustStore.load(null, null);
                TrustAllSslSocketFactory sc = new TrustAllSslSocketFactory(localTrustStore);
                sc.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
                javax.net.ssl.SSLSocketFactory hostNameVerifierSSLSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
                conn = (HttpsURLConnection) url.openConnection();
                conn.setSSLSocketFactory(hostNameVerifierSSLSocketFactory);
                conn.setRequestProperty("Connection", "Close");
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(false);
                conn.connect();

                responseCode = conn.getResponseCode();
                contentType = conn.getContentType();

            } else {
                conn1 = (HttpURLConnection) url.openConnection();
                conn1.setRequestProperty("Connection", "Close");
                conn1.setRequestMethod("GET");
                conn1.setDoInput(true);
                conn1.setDoOutput(false);
                conn1.connect();

                responseCode = conn1.getResponseCode();
                contentType = conn1.getContentType();
            }

            // Continues on 200, or on 206 whose content type does not mention JSON; otherwise
            // responseOk becomes false and the method returns with success still false. A 206
            // without a content type throws into the catch as a failure.
            if (responseCode != HttpURLConnection.HTTP_OK
                    && (responseCode != HttpURLConnection.HTTP_PARTIAL || contentType.toLowerCase().contains("application/json"))) {
                responseOk = false;
                return null;
            } else {

                if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {
                    input = conn.getInputStream();
                } else {
                    input = conn1.getInputStream();
                }
            }
            // Overwrites any existing file at filePath, with no free-space check beforehand.
            OutputStream output = new FileOutputStream(filePath);
            byte data[] = new byte[1024];
            // Copies in 1024-byte chunks; no progress is published.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            input.close();
            success = true;
        } catch (Exception e) {
            // Any exception is logged and reported as success false.
            ApplicationUtil.loggerInfo(e);
            success = false;
        }
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        // With no listener, nothing happens here, not even the broadcast.
        if (listener != null) {
            // A name matching "widget.png", ignoring case, e.g. "Widget.PNG", gets neither the
            // callback nor the broadcast, although the file was still written.
            if (!fileName.equalsIgnoreCase("widget.png")) {
                listener.onTaskCompleted(this.success, fileName, this.filePath, responseOk);

                LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(context);
                Intent refreshIntent = new Intent("com.refresh.university");
                refreshIntent.setAction("com.refresh.university");
                // Receivers find the saved file's location in the "university_file_path_local"
                // extra.
                refreshIntent.putExtra("university_file_path_local", this.filePath);

                // Sent whether or not the download succeeded, so receivers may get a path to a
                // missing or partial file.
                broadcaster.sendBroadcast(refreshIntent);
            }
        }
    }
}
