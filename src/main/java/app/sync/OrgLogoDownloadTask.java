/*
 * Keeps a local copy of the organisation logo in an orglogo folder under DBAdapter.basePath and
 * then broadcasts its path inside the app. doInBackground either downloads the logo once, skipping
 * when a file of that name already exists, or, when the URL is null, empty or "no", deletes the
 * whole logo folder. Either way it stores the folder path in ApplicationConstant.ORG_LOGO_FOLDER
 * for other code. The localPath field carries the result to onPostExecute, which runs on the main
 * thread and sends a "com.leftmenu.org" broadcast with a file_path extra.
 */
package app.sync;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.StatFs;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.FileUtils;
import org.apache.http.conn.ssl.SSLSocketFactory;

public class OrgLogoDownloadTask extends AsyncTask<Void, Void, Void> {

    public String logoUrl;
    /**
     * Stays empty when the logo is removed or when work fails before the file name is built;
     * onPostExecute treats empty as its own case.
     */
    public String localPath = "";
    public Context context;
    /**
     * Ends with a separator, so a file name can be appended directly.
     */
    public String folderPath = "";


    public OrgLogoDownloadTask(Context context, String logoUrl) {
        this.context = context;
        this.logoUrl = logoUrl;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... params) {

        // creating folder if not created already and storing the path into string

        try {

            // Null, empty or "no" in any letter case means there is no logo, and the else branch
            // at 333 removes the folder.
            if (logoUrl != null && !logoUrl.equalsIgnoreCase("no") && !logoUrl.equalsIgnoreCase("")) {

                // The chained assignment stores the same path in both the field and the shared
                // constant.
                folderPath = ApplicationConstant.ORG_LOGO_FOLDER = DBAdapter.basePath + File.separator
                        + ApplicationConstant.FOLDER_NAME
                        + File.separator + "orglogo" + File.separator;

                // helper for checking if folder exist or not, if not then create one
                File folderDir = new File(folderPath);
                if (!folderDir.exists()) {
                    // mkdirs also creates any missing parent folders.
                    folderDir.mkdirs();
                }

                // The file name comes from the URL through getFileNameWithExt, so a URL that
                // yields the name of an existing file is not downloaded again.
                localPath = folderPath + ApplicationUtil.getFileNameWithExt(logoUrl);

                File localFile = new File(localPath);

                // check if file in local path does not exists then
                if (!localFile.exists()) {

                    StatFs stat = new StatFs(folderPath);

                    long blockSize = stat.getBlockSize();
                    long availableBlocks = stat.getAvailableBlocks();


                    URL url = new URL(logoUrl);
                    InputStream stream = null;
                    OutputStream fileOutput = null;
                    int status = 0;
                    String contentType = null;

                    HttpURLConnection http = null;
                    HttpsURLConnection httpsURLConnection = null;
                    // Becomes true only after the whole body has been copied and closed; the
                    // finally block uses it to decide whether to delete a partial file.
                    boolean saved = false;
                    try {
                    // The protocol is chosen by the site-wide SITE_URL_IS_HTTPS flag, not by the
                    // URL's scheme, so the cast at 262 requires an https URL whenever the flag is
                    // true.
                    if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {

                        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                        // load(null, null) initialises an empty key store, which is then passed to
                        // TrustAllSslSocketFactory.
                        trustStore.load(null, null);

                        SSLSocketFactory sf = new TrustAllSslSocketFactory(trustStore);
                        sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

                        httpsURLConnection = (HttpsURLConnection) url.openConnection();

                        // "Connection: Close" asks the server to drop the connection after this
                        // single request.
                        httpsURLConnection.setRequestProperty("Connection", "Close");
                        httpsURLConnection.setRequestMethod("GET");
                        httpsURLConnection.setDoInput(true);
                        httpsURLConnection.setDoOutput(false);
                        httpsURLConnection.connect();

                        status = httpsURLConnection.getResponseCode();
                        contentType = httpsURLConnection.getContentType();
                    } else {
                        http = (HttpURLConnection) url.openConnection();
                        http.setRequestProperty("Connection", "Close");
                        http.setRequestMethod("GET");
                        http.setDoInput(true);
                        http.setDoOutput(false);
                        http.connect();
                        status = http.getResponseCode();
                        contentType = http.getContentType();
                    }
                    // Accepted statuses are 200, 301, 302, 303 and 304, plus 206 only when the
                    // content type is not JSON; any other status leaves stream null and nothing is
                    // written.
                    if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_MOVED_TEMP
                            || status == HttpURLConnection.HTTP_SEE_OTHER || status == HttpURLConnection.HTTP_NOT_MODIFIED
                            || (status == HttpURLConnection.HTTP_PARTIAL && !contentType.toLowerCase().contains("application/json"))) {
                        if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {
                            stream = httpsURLConnection.getInputStream();
                        } else {
                            stream = http.getInputStream();
                        }
                    }

                    // nothing to save when the server did not send the file
                    if (stream == null) {
                        // The finally block still runs and disconnects; fileOutput is still null,
                        // so no file is deleted.
                        return null;
                    }

                    // Opening the output creates or truncates the local file. From here on, a
                    // failure leaves saved false and the finally block removes the file.
                    fileOutput = new FileOutputStream(localPath);
                    // The body is copied in 1 KB chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[1024];
                    int bufferLength = 0; //used to store a temporary size of the buffer

                    //now, read through the input buffer and write the contents to the file
                    while ((bufferLength = stream.read(buffer)) != -1) {
                        //add the data in the buffer to the file in the file output stream
                        fileOutput.write(buffer, 0, bufferLength);

                    }


                    fileOutput.flush();
                    // The second close in the finally block has no effect on a stream that is
                    // already closed, and any error there is ignored.
                    fileOutput.close();
                    stream.close();
                    saved = true;
                    } finally {
                        if (fileOutput != null) {
                            try { fileOutput.close(); } catch (Exception ignored) { }
                        }
                        if (stream != null) {
                            try { stream.close(); } catch (Exception ignored) { }
                        }
                        if (http != null) {
                            http.disconnect();
                        }
                        if (httpsURLConnection != null) {
                            httpsURLConnection.disconnect();
                        }
                        // Deletes a file that was opened but not fully written, so a later run no
                        // longer sees it at 236 and downloads it again.
                        if (!saved && fileOutput != null) {
                            localFile.delete();
                        }
                    }

                }
            } else {
                // The shared folder constant is set even when there is no logo, so other code
                // still gets the path.
                ApplicationConstant.ORG_LOGO_FOLDER = DBAdapter.basePath + File.separator
                        + ApplicationConstant.FOLDER_NAME
                        + File.separator + "orglogo" + File.separator;

                File file = new File(ApplicationConstant.ORG_LOGO_FOLDER);
                if (file.exists()) {
                    // FileUtils.deleteDirectory removes the folder together with all its contents.
                    FileUtils.deleteDirectory(file);
                }


            }

        }catch(
        Exception e1)

        {
            // Any failure is only logged; the task still returns null and onPostExecute still
            // runs.
            ApplicationUtil.loggerInfo(e1);

        } // end of catch block

        return null;
    }


    @Override
    public void onPostExecute(Void result) {
        // An empty path produces a broadcast whose file_path extra is empty.
        if (localPath.equalsIgnoreCase("")){
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent("com.leftmenu.org");
            intent.setAction("com.leftmenu.org");
            intent.putExtra("file_path",localPath);
            localBroadcastManager.sendBroadcast(intent);

        }
        else if(new File(localPath).exists()){
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent("com.leftmenu.org");
            intent.setAction("com.leftmenu.org");
            intent.putExtra("file_path",localPath);
            localBroadcastManager.sendBroadcast(intent);

        }

    }


}
