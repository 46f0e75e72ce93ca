/*
 * Downloads one file from a URL into a "participant" folder under the app's base storage path and
 * reports the outcome to a callback. doInBackground builds the target path, opens an HTTPS or
 * plain HTTP GET depending on a global flag, and streams the body to disk when the status is
 * accepted. It records the result in the public fields success, isResponseOk and filePath.
 * onPostExecute then hands those fields and the file name to the listener on the main thread, so
 * they are only meaningful once the task has finished.
 */
package app.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.OnTaskCompleted;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class ParticipantFileDownloader extends AsyncTask {
    public String url = null;
    public String fileName;
    public OnTaskCompleted listener;
    public String filePath = "";
    public boolean success = false;
    public String folderPath = "";
    public boolean isResponseOk = true;


    public ParticipantFileDownloader(Context context, String url, String fileName, OnTaskCompleted listener) {
        this.url = url;
        this.listener = listener;
        this.fileName = fileName;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            // The file keeps the caller's name, so a second download with the same name overwrites
            // the earlier file.
            folderPath = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
                    + "participant";
            filePath = folderPath + File.separator + fileName;
            File file = new File(folderPath);
            URL urlObj = new URL(url);
            HttpsURLConnection httpsConn = null;
            HttpURLConnection httpConn = null;
            int responseCode;
            String contentType;
            InputStream input = null;
            // If the folder cannot be created, the FileOutputStream constructor throws later and
            // the catch reports failure.
            if (!file.exists()) {
                file.mkdirs();
            }

            // The global flag, not the URL's scheme, picks the branch; a cast that does not match
            // the connection type the URL actually yields throws and is caught below as a failure.
            if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {

                // default certificate and host name checks of the platform
                httpsConn = (HttpsURLConnection) urlObj.openConnection();
                httpsConn.setRequestProperty("Connection", "Close");
                httpsConn.setRequestMethod("GET");
                httpsConn.setDoInput(true);
                httpsConn.setDoOutput(false);
                httpsConn.connect();
                responseCode = httpsConn.getResponseCode();
                contentType = httpsConn.getContentType();
            } else {
                httpConn = (HttpURLConnection) urlObj.openConnection();
                httpConn.setRequestProperty("Connection", "Close");
                httpConn.setRequestMethod("GET");
                httpConn.setDoInput(true);
                httpConn.setDoOutput(false);
                httpConn.connect();
                responseCode = httpConn.getResponseCode();
                contentType = httpConn.getContentType();
            }
            // A 200 is always accepted, and a 206 only when the body is not JSON: a 206 with
            // "application/json; charset=utf-8" is rejected. Any other code, such as 404, sets
            // isResponseOk to false while success stays false.
            if (responseCode == HttpURLConnection.HTTP_OK
                    || (responseCode == 206 && !contentType.toLowerCase().contains("application/json"))) {
                if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {
                    input = httpsConn.getInputStream();
                } else {
                    input = httpConn.getInputStream();
                }
            } else {
                isResponseOk = false;
            }

            // The output file is opened only when the response was accepted. Otherwise nothing
            // is written and success stays false.
            byte data[] = new byte[1024];
            int count;

            // Copies in 1 KB chunks, writing only the bytes each read returned, until read reports
            // end of stream with -1.
            if (input != null) {
                OutputStream output = new FileOutputStream(filePath);
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
                success = true;
                return null;
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            success = false;
        }
        return null;
    }

    @Override
    public void onPostExecute(Object json) {
        if (listener != null) {
            listener.onTaskCompleted(success, fileName, filePath, isResponseOk);
        }
    }
}
