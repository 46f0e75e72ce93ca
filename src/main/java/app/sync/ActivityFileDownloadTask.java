/*
 * Downloads one activity attachment on a background thread into the app's content folder, then
 * records the result in the activities table and notifies a listener. doInBackground builds the
 * target path, compares free storage with the declared file size, sends a GET over HTTPS or plain
 * HTTP depending on a global flag, and streams the body to disk while publishing percent progress.
 * The outcome travels through the fields success, filePath and responseOk, which onPostExecute
 * reads once the background work has finished.
 */
package app.sync;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StatFs;
import android.util.Log;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.OnTaskCompleted;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AssignmentFileStatus;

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
 * Background task to download an activity file
 */
public class ActivityFileDownloadTask extends AsyncTask<String, String, String> {

  /**
   * Supplies the file name, id and declared size; its fileUrl is only checked for null, while the
   * request goes to the URL passed to execute.
   */
  public AssignmentFileStatus item = null;
  public String filePath = "";
  public Context context;
  /**
   * Starts false and becomes true only after the whole body is written, so every early exit or
   * caught exception leaves it false.
   */
  public boolean success = false;
   public OnTaskCompleted listener;
  public String folderPath = "";
  /**
   * Set to false only when the server's status is rejected, which separates a refused request from
   * local failures such as lack of space or an I/O error.
   */
  public boolean responseOk = true;

  public ActivityFileDownloadTask(Context context, AssignmentFileStatus item, OnTaskCompleted listener) {

      this.context = context;
      this.item = item;
      this.listener = listener;
  }

  public void onPreExecute() {
      super.onPreExecute();
  }

  /**
   * Takes the download URL as the first argument and always returns null; results are handed to
   * onPostExecute through the fields instead.
   */
  public String doInBackground(String... fileUrl) {
    int count;
    try {
      // Without both a URL and a declared size nothing is fetched and the task reports failure.
      if ((null != item.fileUrl) && (null != item.fileSize)) {
        folderPath = DBAdapter.basePath + File.separator
          + ApplicationConstant.FOLDER_NAME + File.separator + "content";
        filePath = folderPath + File.separator + item.fileName;

        File file = new File(folderPath);

        // mkdirs also creates missing parent folders, and StatFs below needs the folder to exist.
        if (!file.exists()) {
          file.mkdirs();
        }

        final StatFs stats = new StatFs(folderPath);
        final long blockSize = stats.getBlockSize();
        final long freeBlocks = stats.getAvailableBlocks();
        // For example, 1,000 available blocks of 4,096 bytes give 4,096,000 free bytes.
        final long free = freeBlocks * blockSize;  // free memory on SDCARD

        URL url = new URL(fileUrl[0]);

        // When free space is below the declared size the download is skipped: success stays false
        // and responseOk stays true.
        if ((null == item.fileSize) || (free >= Long.parseLong(item.fileSize))) {
          InputStream input = null;
            int responseCode = 0;
          String contentType = null;
          HttpsURLConnection conn = null;
          HttpURLConnection conn1 = null;
          if(ApplicationConstantBase.SITE_URL_IS_HTTPS) {
              KeyStore localTrustStore;
              localTrustStore = KeyStore.getInstance(
                      KeyStore.getDefaultType());
              localTrustStore.load(null, null);
              TrustAllSslSocketFactory sc = new TrustAllSslSocketFactory(localTrustStore);
              sc.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
              conn = (HttpsURLConnection) url.openConnection();
              conn.setSSLSocketFactory(sc.sslContext.getSocketFactory());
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

          // Accepts 200, or 206 unless its content type contains application/json; for example, a
          // 404 or a 206 carrying JSON is rejected.
          if (responseCode != HttpURLConnection.HTTP_OK
                  && (responseCode != HttpURLConnection.HTTP_PARTIAL || contentType.toLowerCase().contains("application/json"))) {
                    responseOk = false;
                    // onPostExecute still runs after this return and marks the row as failed.
                    return null;
          } else {
            if(ApplicationConstantBase.SITE_URL_IS_HTTPS) {
              input = conn.getInputStream();
            } else {
              input = conn1.getInputStream();
            }
          }
          // Opening the stream replaces any existing file of the same name.
          OutputStream output = new FileOutputStream(filePath);
          long total = 0;

          byte data[] = new byte[1024];
          int percent = 0;
          while ((count = input.read(data)) != -1) {
            total += count;
            // For example, 512,000 bytes read of a declared 1,024,000 gives 50; a size that does
            // not parse as an int, or a size of zero, throws and is caught below as a failure.
            percent = (int)((total * 100) / Integer.parseInt(item.fileSize));
            publishProgress(""+percent);
            output.write(data, 0, count);
          }
          output.flush();
          output.close();
          input.close();
          success = true;
        }
      } else {
        success = false;
      }
    } catch (Exception e) {
        ApplicationUtil.loggerInfo(e);
        success = false;
    }
    return null;
  }

  public void onProgressUpdate(String... progress) {
    Log.d("ANDRO_ASYNC", progress[0]);
  }

  /**
   * Runs after doInBackground; on success it stores the local path and status 1 in the activities
   * row with this file id, otherwise only status 0, and then reports to the listener.
   */
  @Override
public void onPostExecute(String result) {

      ContentValues values = new ContentValues();

      if (success) {
          values.put("fileurl", filePath);
          values.put("status", "1");
          ApplicationUtil.getInstance().updateDataInDB("activities",values, context, " file_id='"+item.fileId+"'"  , null);
      } else {

          values.put("status", "0");
          ApplicationUtil.getInstance().updateDataInDB("activities",values, context, " file_id='"+item.fileId+"'"  , null);
      }

      listener.onTaskCompleted(success, item.fileName, filePath, responseOk);
  }
}
