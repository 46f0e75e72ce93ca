/*
 * Downloads sync files, media and images, resuming partly downloaded files through HTTP Range
 * requests and recording offsets, completion and failures in the sync_table, content and
 * sync_image tables. Setters fill per-download instance fields such as the file name, size text,
 * local path and request type, and the three download methods read these together with
 * getServiceURL. downloadFile and downloadFileSecure fetch a body chunk by chunk until the size
 * stored in sync_table is reached; downloadFile then encrypts the finished file, while
 * downloadImage fetches in a single request. Progress and batch counters sit in static fields
 * shared by every instance, are announced through SyncEventManager and are exposed by the getters
 * at the end. Each download method retries itself once through its counter argument.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.os.Build;
import android.os.StatFs;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.IFileDownloadNetworkService;
import com.talbevel.app.sync.interfaces.IImageDownloadNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.crypto.CryptoUtil;
import app.crypto.FileCrypto;
import app.crypto.FileHelper2;
import app.api.model.SyncRecord;
import app.sync.TlsSocketFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base class for activities that download sync files and images over the network.
 */
public abstract class SyncFileNetworkBaseActivity extends SyncBaseActivity implements
        IFileDownloadNetworkService, INetworkService, IImageDownloadNetworkService {
    /**
     * Static, so every instance reads and writes one shared value; downloadFile stores the current
     * percent here through setFileDownloadAttempts.
     */
    public static int fileDownloadAttempts;
    public static int fileTotalCount;
    public String fileName;
    public String downloadUrlPrefix;
    public String fileSizeText;
    public String localFilePath;
    public Boolean networkFlag;
    /**
     * Counts first attempts of downloadFile and downloadFileSecure. Both add one only when called
     * with counter 0, so the nested retry, which passes 1, is not counted twice.
     */
    public static int syncAttemptCount;
    public static int syncWaitCount;
    public String lastUrl;
    public static int fileFailedCount;
    public static int imageTotalCount;
    public static int imageAttemptCount;
    public static int imageFailedCount;
    public static int imageWaitCount;
    public String downloadedFileUrl;
    /**
     * These three start at 0, and this class only reads them, through the batch getters at the
     * end.
     */
    public static int fileSyncRetries = 0;
    public static int imageSyncRetries = 0;
    public static int pendingFileCount = 0;

    /**
     * Set by setStoragePath and setFileUrl; the download methods here build their requests from
     * getServiceURL rather than from this field.
     */
    public String storagePath;
    public String alternateUrl;
    public String alternateName;
    /**
     * Chooses the target folder in downloadFileSecure: chatpost, messagepost and forumpost are
     * looked up by sender, and any other value leaves the path empty.
     */
    public String requestType;
    public String contentName;

    public SyncFileNetworkBaseActivity() {
        Executors.newScheduledThreadPool(1);
    }

    /**
     * @return the fileFailedCount
     */
    @Override
    public int getFileFailedCount() {
        return fileFailedCount;
    }


    @Override
    public void setStoragePath( String storagePath ) {
        this.storagePath = storagePath;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearDownloadFlag(Boolean downloadFlag) {
        // The argument is not read; the flag is reset to null in every case, and getDownloadFlag
        // then returns null.
        this.networkFlag = null;
    }

    /**
     * @return the imageTotalCount
     */
    @Override
    public int getImageTotalCount() {
        return imageTotalCount;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getFileDownloadAttempts() {

        return SyncFileNetworkBaseActivity.fileDownloadAttempts;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSyncAttemptCount() {
        return syncAttemptCount;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSyncWaitCount() {
        return syncWaitCount;
    }

    /**
     * Downloads the file in chunks, encrypts it once it is complete and retries once on failure.
     */
    public SyncRecord downloadFile(int counter) throws Exception {
        // Replaced by the record of the nested retry when one runs; at the end its read flag is
        // combined with this attempt's own result.
        SyncRecord syncRecord = new SyncRecord();
        int read = 0;
        boolean downloadStatus = false;
        long downloaded = 0;
        InputStream is = null;

        // urlString is the service URL cut just before "&token" and keys sync_table.method and
        // content.file_url. The URL must contain "&token": otherwise indexOf gives -1, substring
        // throws before the try, and neither a failure is recorded nor a retry run.
        String urlString = getServiceURL().substring(0, getServiceURL().indexOf("&token"));
        try {
            URL url = new URL(getServiceURL());
            MLog.debug("file download service url -= " + getServiceURL());
            // Without a non-empty access token nothing is requested: FILE_SYNC_FLAG is cleared and
            // the record comes back with read false.
            if (ApplicationUtil.accessToken != null) {
                if (!ApplicationUtil.accessToken.equals("")) {
                    if (counter == 0) {
//service called on first attempt increment called means being called from initial attempt
                        setSyncAttemptCount(getSyncAttemptCount() + 1);
                    }
                    SyncEventManager eventManager = SyncEventManager.getInstance();
                    // Announces the file before any I/O; downloadImage passes false in the same
                    // call.
                    eventManager.fireUpdateFileProgress(this, true);

                    String fileSize = ApplicationConstant.FOLDER_NAME;
                    String downloadedSizeText = getFileSizeText();
                    // Non-numeric text makes parseInt throw, and the catch treats that as a failed
                    // attempt. A parsed value is replaced by the on-disk length checks below.
                    if (downloadedSizeText != null && !downloadedSizeText.trim().equals(""))
                        downloaded = Integer.parseInt(downloadedSizeText);

                    this.setFileName(getFileName());
                    // When several rows match, the last non-empty total_file_size wins; with no
                    // row or only empty values the total stays 0, and the loop then takes the
                    // already-complete branch on its first pass.
                    String total_file_size_query = "SELECT total_file_size FROM sync_table where method='" + urlString + "'";

                    ArrayList<ArrayList<String>> sync_arrayList = ApplicationUtil.getInstance().selectListFromQuery(total_file_size_query, context);

                    int total_file_size = 0;
                    if (sync_arrayList != null && sync_arrayList.size() > 0) {

                        for (int i = 0; i < sync_arrayList.size(); i++) {
                            String file_size = sync_arrayList.get(i).get(0);

                            if (file_size != null && !file_size.equals("")) {
                                total_file_size = Integer.parseInt(file_size);
                            }

                        }

                    }
                    // myFile is the finished encrypted file and tem_file the plain partial
                    // download named with "1" appended. The resume offset is the length of the
                    // first one that exists, else 0; for example, a 300000-byte partial file
                    // resumes at byte 300000.
                    File myFile = new File(DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + getFileName());
                    File tem_file = new File(DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + getFileName() + "1");
                    if (myFile.exists()) {
                        downloaded = myFile.length();
                        MLog.warn("file exists in folder downloaded == " + downloaded);
                    } else if (tem_file.exists()) {
                        downloaded = tem_file.length();
                        MLog.warn("file exists with one name == " + tem_file.getAbsolutePath() + "downloaded ==  " + downloaded);
                    } else {
                        MLog.warn("file does not exists in folder so marking download size 0");
                        downloaded = 0;
                    }

                    StatFs stat = new StatFs(DBAdapter.basePath);
                    long blockSize = stat.getBlockSize();
                    long availableBlocks = stat.getAvailableBlocks();
                    boolean shouldContinue = true;
                    // Each pass requests one chunk and appends it to the partial file. The loop
                    // ends when the file is complete, when a response is rejected or when token or
                    // connection is gone, each of which sets shouldContinue false; any exception
                    // leaves through the catch below.
                    while (shouldContinue) {


                        // Token and connectivity are checked again before every chunk, so a
                        // connection lost in the middle of a file saves the offset and retries
                        // instead of sending another request.
                        if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
                                && ApplicationUtil.checkInternetConn(context)) {


                            // Shared static flags, set again on every pass; in this class
                            // FILE_DOWNLOAD_RUNNING is set back to false only in the catch blocks.
                            ApplicationConstantBase.FILE_DOWNLOAD_RUNNING = true;
                            ApplicationConstantBase.FILE_SYNC_FLAG = true;

                            // Here total_file_size is at least 1, because downloaded is never
                            // negative, so the percent cannot divide by zero. Example: 262144 of
                            // 1048576 bytes gives 262144 * 100 / 1048576 = 25, and the
                            // multiplication is done in long.
                            if (downloaded < total_file_size) {
                                this.setFileDownloadAttempts((int) (downloaded * 100 / total_file_size));
                                eventManager.fireUpdateFileProgress(this, true);
                                OkHttpClient client = DBAdapter.createHttpClient();

                                Request request;

                                // the partly downloaded file carries a "1" suffix until it is encrypted
                                myFile = new File(DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + getFileName() + "1");

                                // Once the partial file exists the Range asks for bytes downloaded
                                // through downloaded + 524288; at 524289 bytes on disk it reads
                                // bytes=524289-1048577. Range ends are inclusive, so one response
                                // carries at most 524289 bytes. The request is tagged with
                                // getDownloadUrlPrefix.
                                if (myFile.exists()) {
                                    long endBoundary = downloaded + 524288;
                                    request = new Request.Builder()
                                            .url(getServiceURL())
                                            .header("Range", "bytes=" + downloaded + "-" + endBoundary)
                                            .header("Connection", "Close")
                                            .tag(getDownloadUrlPrefix())
                                            .build();
                                } else {
                                    // Without a partial file the range starts at downloaded and
                                    // ends at the fixed offset 524288, which on a fresh download
                                    // is bytes=0-524288.
                                    request = new Request.Builder()
                                            .url(getServiceURL())
                                            .header("Range", "bytes=" + downloaded + "-524288")
                                            .header("Connection", "Close")
                                            .tag(getDownloadUrlPrefix())
                                            .build();
                                }
                                MLog.warn("cancelCallWithTag == " + ApplicationConstant.REQUEST_TAG);
                                MLog.warn("requestCallWithTag == " + request.tag());
                                MLog.warn("requestCallQueue ==1 " + client.dispatcher().queuedCalls().size());
                                MLog.warn("requestCallQueue == " + client.dispatcher().queuedCallsCount());
                                MLog.warn("requestCallQueue ==2 " + client.dispatcher().runningCalls().size());
                                MLog.warn("getDownloadOrDelete == " + getDownloadFlag());
                                // execute blocks the calling thread until the response arrives;
                                // its body stream goes into is, which the catch and finally close.
                                Response responses = client.newCall(request).execute();
                                is = responses.body().byteStream();

                                String contenttype = responses.header("Content-Type");

                                int responsecode = responses.code();

                                // A response fails unless its code is 200, 206, 301, 302, 303 or
                                // 304 and its Content-Type does not contain application/json. An
                                // absent Content-Type header makes toLowerCase throw, which the
                                // catch treats as a failed attempt.
                                if ((responsecode != HttpURLConnection.HTTP_OK && responsecode != HttpURLConnection.HTTP_MOVED_PERM && responsecode != HttpURLConnection.HTTP_MOVED_TEMP &&
                                        responsecode != HttpURLConnection.HTTP_SEE_OTHER && responsecode != HttpURLConnection.HTTP_NOT_MODIFIED && responsecode != HttpURLConnection.HTTP_PARTIAL) || contenttype.toLowerCase().contains("application/json")) {
                                    // The offset reached is saved and the failure counted, then
                                    // one nested retry runs. A rejection on the retry just ends
                                    // with read false; unlike the catch, this path does not throw.
                                    String sql = "update sync_table set downloaded_file_size = '" + downloaded + "' where method='" + urlString + "'";

                                    ApplicationUtil.getInstance().updateQuery1(sql, context);
                                    markFileFailed(urlString);
                                    counter++;

                                    if (counter < 2) {
                                        MLog.debug("file download called from inside if counter== " + counter);
                                        syncRecord = downloadFile(counter);
                                    } else
                                        MLog.debug("file download called not from inside else counter== " + counter);
                                    shouldContinue = false;

                                } else {
                                    FileOutputStream fos = null;
                                    // At offset 0 the partial file is created or truncated,
                                    // otherwise the chunk is appended, so the file length keeps
                                    // matching downloaded.
                                    if (downloaded == 0) {
                                        fos = new FileOutputStream(DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + getFileName() + "1");
                                    } else {
                                        fos = new FileOutputStream(DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + getFileName() + "1", true);
                                    }
                                    // Copies the body in 8 KiB blocks until read returns -1,
                                    // adding each block to downloaded. The streams are flushed and
                                    // closed before the completeness check, so the whole partial
                                    // file is on disk before it is encrypted.
                                    BufferedOutputStream out = new BufferedOutputStream(fos, 8 * 1024);
                                    byte[] data = new byte[8 * 1024];
                                    while ((read = is.read(data, 0, data.length)) >= 0) {
                                        downloaded = downloaded + read;
                                        MLog.warn("downloading" + fileName + "== " + downloaded);
                                        out.write(data, 0, read);
                                    }
                                    out.flush();
                                    out.close();
                                    fos.close();
                                    is.close();

                                    // an incomplete file is continued with the next chunk
                                    if (total_file_size <= downloaded) {
                                        // Falls back to the internal storage path when basePath is
                                        // null or empty.
                                        if (DBAdapter.basePath == null || DBAdapter.basePath.equals("")) {
                                            DBAdapter.basePath = ApplicationUtil.getInternalStoragePath();
                                        }

                                        //write encripted file
                                        String fileName = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator;
                                        // The local fileName here holds the content directory with
                                        // a trailing separator and shadows the field; completeFile
                                        // is the encrypted target and sourceFileName the plain
                                        // partial file.
                                        File completeFile = new File(fileName + getFileName());
                                        String sourceFileName = fileName + getFileName() + "1";

                                        System.out.println("Avery :Inside write encrypted file ");

                                        boolean writeEnc = false;
                                        FileOutputStream fileOutputStream = null;

                                        try {

                                            // From API level 27 (O_MR1) on, FileCrypto encrypts
                                            // with a constant password string; below it a key
                                            // comes from CryptoUtil.deriveAesKey on a constant
                                            // string and CryptoUtil streams the encrypted bytes
                                            // into completeFile. writeEnc turns true only when
                                            // neither call throws.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                                FileCrypto.cryptFile(Cipher.ENCRYPT_MODE, "<ENCRYPTION_PASSWORD>", new File(sourceFileName), completeFile);

                                            } else{
                                                byte[] bytes = CryptoUtil.deriveAesKey("<ENCRYPTION_KEY>".getBytes());

                                                fileOutputStream = new FileOutputStream(completeFile);

                                                CryptoUtil.encryptFileTo(sourceFileName, fileOutputStream, bytes);

                                            }

                                            System.out.println("Avery : WriteEnc file Successful");
                                            writeEnc = true;

                                        } catch (Exception e) {
                                            System.out.println("Avery : WriteEnc file unsuccessful  !!!!!!!!");
                                            e.printStackTrace();
                                            ApplicationUtil.loggerInfo(e);
                                        } finally {
                                            // Only the branch below API level 27 opens
                                            // fileOutputStream, so the null check covers the other
                                            // branch.
                                            if (fileOutputStream != null)
                                                fileOutputStream.close();
                                        }

                                        // On success the content row gets status 1 and the local
                                        // path, its wall entry is shown again, sync_table gets
                                        // status 1 with the final byte count, and only after these
                                        // writes is the plain partial file deleted.
                                        if (writeEnc) {
                                            String sql = "update content set status=1, file_url_local='" + getLocalFilePath() + "' where file_url='" + urlString + "'";

                                            ApplicationUtil.getInstance().updateQuery1(sql, context);

                                            // Reads the cmid of the content row whose file_url
                                            // matches and clears hide_activity on the
                                            // activity_wall row with that entity_id.
                                            String hide_sql = "update activity_wall set hide_activity=0 where entity_id='"
                                                    + ApplicationUtil.getInstance().getColumnFormTable(context, "content", new String[]{"cmid"}, " file_url='" + urlString + "' ")
                                                    + "'";

                                            ApplicationUtil.getInstance().updateQuery1(hide_sql, context);



                                            String sql2 = "update sync_table set status=1 , downloaded_file_size = '"
                                                    + downloaded
                                                    + "' where method='" + urlString + "'";
                                            ApplicationUtil.getInstance().updateQuery1(sql2, context);
                                            downloadStatus = true;

                                            File instance = new File(sourceFileName);
                                            if (instance.exists()) {
                                                instance.delete();
                                            }

                                        } else {
                                            // A failed encryption is counted but not retried, and
                                            // the plain partial file is kept.
                                            markFileFailed(urlString);
                                        }

                                        // Ends the loop after the last chunk whether or not
                                        // encryption succeeded.
                                        shouldContinue = false;
                                    }
                                }

                            } else {

                                // Reached when downloaded already covers total_file_size before
                                // any request, for example when the finished file exists or
                                // sync_table holds no size and the total is 0: the content and
                                // sync_table rows are marked done without network traffic.
                                String sql = "update sync_table set downloaded_file_size = '" + downloaded
                                        + "' where method='" + urlString + "'";

                                String sql_content_url = "update content set status=1, file_url_local='"
                                        + getLocalFilePath() + "' where file_url='" + urlString + "'";
                                ApplicationUtil.getInstance().updateQuery1(sql_content_url, context);
                                ApplicationUtil.getInstance().updateQuery1(sql, context);

                                String sql2 = "update sync_table set status=1 , downloaded_file_size = '"
                                        + downloaded
                                        + "' where method='" + urlString + "'";
                                ApplicationUtil.getInstance().updateQuery1(sql2, context);
                                downloadStatus = true;
                                shouldContinue = false;
                            }
                        } else {
                            // Token or connection gone: the offset is saved and one retry runs.
                            // Unlike a rejected response, this path does not call markFileFailed.
                            String sql = "update sync_table set downloaded_file_size = '" + downloaded + "' where method='" + urlString + "'";
                            ApplicationUtil.getInstance().updateQuery1(sql, context);

                            counter++;

                            if (counter < 2) {
                                MLog.debug("file download called from inside if else counter== " + counter);
                                syncRecord = downloadFile(counter);
                            } else
                                MLog.debug("file download called not else from inside else counter== " + counter);

                            shouldContinue = false;
                        }
                    }
                    MLog.debug("file download ResponseCode== " + counter);
                } else {
                    ApplicationConstantBase.FILE_SYNC_FLAG = false;
                }
            } else {
                ApplicationConstantBase.FILE_SYNC_FLAG = false;
            }
        } catch (Exception e) {
            // Any exception in the download, including I/O errors and a bad size text, saves the
            // offset, clears FILE_DOWNLOAD_RUNNING, counts a failure and closes the stream.
            // Example: counter 0 fails and becomes 1, so the nested call runs; if that call fails
            // its counter becomes 2 and it throws, and the exception passes out through this catch
            // to the caller.
            MLog.warn("Check if socket exception ="+e);
            MLog.debug("file download catch exception");
            String sql = "update sync_table set downloaded_file_size = '" + downloaded
                    + "' where method='" + urlString + "'";


            ApplicationUtil.getInstance().updateQuery1(sql, context);
            ApplicationConstantBase.FILE_DOWNLOAD_RUNNING = false;

            markFileFailed(urlString);

            counter++;

            if (is != null)
                is.close();

            if (counter < 2) {
                MLog.debug("file download called inside counter== " + counter);
                syncRecord = downloadFile(counter);
            } else {
                throw e;
            }

        } finally {
            MLog.warn("inside finally after socket connect NOSSLv3");
            boolean checkflagSocket = ApplicationConstantBase.SITE_URL_IS_HTTPS;
            if (is != null)
                is.close();
        }
        MLog.warn("QUILLON\u00a0Networ Download Status " + downloadStatus + " " + syncRecord.getTitle());
        // read is true when this attempt or the nested retry finished the download.
        syncRecord.setRead(downloadStatus || syncRecord.read);
        if (is != null)
            is.close();
        return syncRecord;
    }

    /**
     * Downloads a media file in chunks over a dedicated TLS client and retries once on failure.
     */
    public SyncRecord downloadFileSecure(int counter) throws Exception {
        SyncRecord syncRecord = new SyncRecord();
        int read = 0;
        boolean downloadStatus = false;
        long downloaded = 0;
        InputStream is = null;

        // Same key and the same "&token" precondition as in downloadFile.
        String urlString = getServiceURL().substring(0, getServiceURL().indexOf("&token"));
        try {
            URL url = new URL(getServiceURL());
            MLog.debug("file download service url -= " + getServiceURL());
            if (ApplicationUtil.accessToken != null) {
                if (!ApplicationUtil.accessToken.equals(""))
                {
                    if (counter == 0) {
//service called on first attempt increment called means being called from initial attempt
                        setSyncAttemptCount(getSyncAttemptCount() + 1);
                    }
                    SyncEventManager eventManager = SyncEventManager.getInstance();
                    eventManager.fireUpdateFileProgress(this, true);
                    // Parsed the same way as in downloadFile and then replaced by the length of
                    // the target file below.
                    String downloadedSizeText = getFileSizeText();
                    if (downloadedSizeText != null && !downloadedSizeText.trim().equals("")) {
                        downloaded = Integer.parseInt(downloadedSizeText);
                    } else {
                        downloaded = 0;
                    }

                    this.setFileName(getFileName());
                    // Same rule as downloadFile: the last non-empty total_file_size wins, else it
                    // stays 0.
                    String total_file_size_query = "SELECT total_file_size FROM sync_table where method='" + urlString + "'";
                    ArrayList<ArrayList<String>> sync_arrayList = null;
                    sync_arrayList = ApplicationUtil.getInstance().selectListFromQuery(total_file_size_query, context);
                    int total_file_size = 0;
                    if (sync_arrayList != null && sync_arrayList.size() > 0) {

                        for (int i = 0; i < sync_arrayList.size(); i++) {

                            String file_size = sync_arrayList.get(i).get(0);

                            if (file_size != null && !file_size.equals("")) {
                                total_file_size = Integer.parseInt(file_size);
                            }

                        }

                    }

                    boolean shouldContinue = true;

                    // The media/sent folder is created up front; a failure to create it is only
                    // logged.
                    File dir = new File(DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME
                             + File.separator +"media"+File.separator+"sent");
                    boolean isSucces ;
                    if ( !dir.exists() ){
                        isSucces = dir.mkdirs();
                        if ( isSucces )
                            MLog.debug( "Multiple directories are created! sync" );
                        else MLog.debug( "Failed to create multiple directories! sync" );
                    }

                    // The folder follows the sender: the sender column of the chat, inbox or forum
                    // row for getEntityId is compared with ApplicationUtil.userId, the current
                    // user's own posts go to media/sent and all others to media. With several rows
                    // the last one decides, and with no row the path is media/sent.
                    String file_name = getRequestType() ;
                    String myFilePath = "";
                    if ( ( file_name != null && ( getRequestType().equals( "forumpost" ) || getRequestType().equals( "chatpost" ) ) ) || getRequestType().equals( "messagepost" ) ){
                        String  query = "";
                        if ( getRequestType().equals( "chatpost" ) )
                            query = "SELECT from_user_id FROM chatroom_messages where server_chat_id='"+ getEntityId() + "'";
                        else if ( getRequestType().equals( "messagepost" ) )
                            query = "SELECT useridfrom FROM message_inbox where server_id='"+ getEntityId() + "'";
                        else query = "SELECT from_user_id FROM forum_post where server_post_id='"+ getEntityId() + "'";
                        ArrayList<ArrayList<String>> sync_array = null;
                        sync_array = ApplicationUtil.getInstance().selectListFromQuery( query, context );
                        if ( sync_array != null && sync_array.size() > 0 ){
                            String from_user_id;
                            for (int i = 0; i < sync_array.size(); i++) {
                                from_user_id = sync_array.get(i).get(0);
                                if (  from_user_id.equals( ApplicationUtil.userId )  )
                                    myFilePath = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME
                                        + File.separator + "media" + File.separator +"sent" + File.separator + getFileName();
                                else myFilePath = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME
                                        + File.separator + "media" + File.separator + getFileName();
                            }
                        }
                        else   myFilePath = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME
                            + File.separator + "media" + File.separator + "sent" + File.separator + getFileName();

                    }
                    // Unlike downloadFile there is no partial name: chunks go straight to the
                    // final path, and its length is the resume offset.
                    File file = new File(myFilePath);
                    if (file.exists()) {
                        downloaded = file.length();
                        MLog.warn("file exists in folder downloaded == " + downloaded);
                    } else {
                        MLog.warn("file does not exists in folder so marking download size 0");
                        downloaded = 0;
                    }

                    while (shouldContinue) {

                        if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
                                && ApplicationUtil.checkInternetConn(context)) {
                            ApplicationConstantBase.FILE_DOWNLOAD_RUNNING = true;
                            ApplicationConstantBase.FILE_SYNC_FLAG = true;
                            if (downloaded < total_file_size) {

                                eventManager.fireUpdateFileProgress(this, true);
                                Response responses;
                                Request request;

                                OkHttpClient client;
                                // A new client is built for every chunk. A TrustManagerFactory
                                // initialised with a null KeyStore uses the platform's default
                                // trust store, its first trust manager is paired with
                                // TlsSocketFactory, and connects time out after 60 seconds.
                                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                                trustManagerFactory.init((KeyStore) null);
                                X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                                client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS) // connect timeout
                                        .sslSocketFactory(new TlsSocketFactory(), trustManager).build();

                                File myFile = new File(myFilePath);
                                // Same ranges as downloadFile, but the requests carry no tag.
                                if (myFile.exists())
                                {
                                    long endBoundary = downloaded + 524288;
                                    request = new Request.Builder()
                                            .url(getServiceURL())
                                            .header("Range", "bytes=" + downloaded + "-" + endBoundary)
                                            .header("Connection", "Close")
                                            .build();
                                } else {
                                    request = new Request.Builder()
                                            .url(getServiceURL())
                                            .header("Range", "bytes=" + downloaded + "-524288")
                                            .header("Connection", "Close")
                                            .build();
                                }


                                responses = client.newCall(request).execute();
                                is = responses.body().byteStream();


                                String contenttype = responses.header("Content-Type");
                                int responsecode = responses.code();

                                // Same acceptance rule as in downloadFile, including the throw on
                                // an absent Content-Type.
                                if ((responsecode != HttpURLConnection.HTTP_OK && responsecode != HttpURLConnection.HTTP_MOVED_PERM && responsecode != HttpURLConnection.HTTP_MOVED_TEMP &&
                                        responsecode != HttpURLConnection.HTTP_SEE_OTHER && responsecode != HttpURLConnection.HTTP_NOT_MODIFIED && responsecode != HttpURLConnection.HTTP_PARTIAL)
                                        || contenttype.toLowerCase().contains("application/json")) {
                                    // Saves the offset, counts the failure and retries once
                                    // through downloadFileSecure; a second rejection ends with
                                    // read false.
                                    String sql = "update sync_table set downloaded_file_size = '" + downloaded + "' where method='" + urlString + "'";

                                    ApplicationUtil.getInstance().updateQuery1(sql, context);
                                    markFileFailed(urlString);
                                    counter++;

                                    if (counter < 2) {
                                        MLog.debug("file download called from inside if counter== " + counter);
                                        syncRecord = downloadFileSecure(counter);
                                    } else
                                        MLog.debug("file download called not from inside else counter== " + counter);
                                    shouldContinue = false;

                                } else {

                                    FileOutputStream fos = null;
                                    // Truncates at offset 0 and appends otherwise, so the file
                                    // length keeps matching downloaded.
                                    if (downloaded == 0)
                                        fos = new FileOutputStream(myFilePath);
                                    else
                                        fos = new FileOutputStream(myFilePath, true);
                                    BufferedOutputStream out = new BufferedOutputStream(fos, 8 * 1024);
                                    byte[] data = new byte[8 * 1024];
                                    // Copies the body in 8 KiB blocks until read returns -1,
                                    // logging the running total after each block.
                                    while ((read = is.read(data, 0, data.length)) >= 0) {
                                        downloaded = downloaded + read;
                                        out.write(data, 0, read);
                                        mLog.warn( " downloaded data " + getFileName() + " ------" + downloaded );
                                    }

                                    out.flush();
                                    out.close();
                                    fos.close();
                                    is.close();

                                    // an incomplete file is continued with the next chunk
                                    if (downloaded == total_file_size) {
                                        // Completes only on an exact match with total_file_size.
                                        // The media file is kept as downloaded, with no encryption
                                        // step, and sync_table is updated with the method bound as
                                        // a parameter. If downloaded goes past the total, the loop
                                        // goes on and the next pass takes the already-complete
                                        // branch, which marks the same row done.
                                        ContentValues completed = new ContentValues();
                                        completed.put("status", 1);
                                        completed.put("downloaded_file_size", String.valueOf(downloaded));
                                        ApplicationUtil.getInstance().updateDataInDB("sync_table", completed, context, "method=?", new String[]{urlString});
                                        downloadStatus = true;
                                        if (DBAdapter.basePath == null || DBAdapter.basePath.equals("")) {
                                            DBAdapter.basePath = ApplicationUtil.getInternalStoragePath();
                                        }

                                        shouldContinue = false;
                                    }

                                }
                            } else {
                                // Marks the sync_table row done without a request, as downloadFile
                                // does, but leaves the content table unchanged.
                                String sql2 = "update sync_table set downloaded_file_size = '" + downloaded
                                        + "' where method='" + urlString + "'";
                                ApplicationUtil.getInstance().updateQuery1(sql2, context);

                                String sql3 = "update sync_table set status=1 , downloaded_file_size = '"
                                        + downloaded
                                        + "' where method='" + urlString + "'";
                                ApplicationUtil.getInstance().updateQuery1(sql3, context);
                                downloadStatus = true;
                                shouldContinue = false;
                            }

                        } else {
                            // Token or connection gone: the offset is saved and one retry runs
                            // without markFileFailed.
                            String sql = "update sync_table set downloaded_file_size = '" + downloaded + "' where method='" + urlString + "'";
                            ApplicationUtil.getInstance().updateQuery1(sql, context);

                            counter++;

                            if (counter < 2) {
                                MLog.debug("file download called from inside if else counter== " + counter);
                                syncRecord = downloadFileSecure(counter);
                            } else
                                MLog.debug("file download called not else from inside else counter== " + counter);

                            shouldContinue = false;
                        }

                    }
                } else {
                    ApplicationConstantBase.FILE_SYNC_FLAG = false;
                }
            } else {
                ApplicationConstantBase.FILE_SYNC_FLAG = false;
            }
        } catch (Exception e) {
            // Same handling as in downloadFile: save the offset, clear FILE_DOWNLOAD_RUNNING,
            // count the failure, retry once with downloadFileSecure and rethrow when that retry
            // fails too.
            MLog.debug("file download catch exception");

            String sql = "update sync_table set downloaded_file_size = '" + downloaded
                    + "' where method='" + urlString + "'";

            ApplicationUtil.getInstance().updateQuery1(sql, context);
            ApplicationConstantBase.FILE_DOWNLOAD_RUNNING = false;
            markFileFailed(urlString);
            counter++;
            if (is != null)
                is.close();

            if (counter < 2) {
                MLog.debug("file download called inside counter== " + counter);
                syncRecord = downloadFileSecure(counter);
            } else {
                throw e;
            }
        } finally {
            if (is != null)
                is.close();

        }

        syncRecord.setRead(downloadStatus || syncRecord.read);
        if (is != null)
            is.close();
        return syncRecord;
    }


    /**
     * Downloads the image to the local file path and retries once on failure.
     */
    public SyncRecord downloadImage(int counter) throws Exception {
        SyncRecord syncRecord = new SyncRecord();
        InputStream is = null;
        boolean downloadFlag = false;
        // Keys sync_image.method; the same "&token" precondition applies.
        String urlString = getServiceURL().substring(0, getServiceURL().indexOf("&token"));
        try {
            URL url = new URL(getServiceURL());
            // Token and connectivity are checked together; if either is absent, IMAGE_SYNC_FLAG is
            // cleared and the method returns read false without a retry.
            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
                    && ApplicationUtil.checkInternetConn(context)) {


                // Incremented on the static field directly, while the file methods go through
                // setSyncAttemptCount.
                if (counter == 0) {
//service called on first attempt increment called means being called from initial attempt
                    imageAttemptCount++;
                }
                SyncEventManager eventManager = SyncEventManager.getInstance();
                eventManager.fireUpdateFileProgress(this, false);
                FileHelper2 fileHelper = new FileHelper2();
                StatFs stat = new StatFs(DBAdapter.basePath);
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                if (availableBlocks * blockSize >= 0) {
                    ApplicationConstantBase.IMAGE_SYNC_FLAG = true;
                    eventManager.fireUpdateFileProgress(this, false);
                    OkHttpClient client = DBAdapter.createHttpClient();

                    // The whole image comes in one request without a Range header, so there is no
                    // resume.
                    Request request = new Request.Builder()
                            .url(getServiceURL())
                            .header("Connection", "Close")
                            .build();

                    Response responses = client.newCall(request).execute();
                    is = responses.body().byteStream();
                    String contenttype = responses.header("Content-Type");
                    int responsecode = responses.code();
                    // Same acceptance rule as in the file methods. A rejected response counts a
                    // failure and retries once, but never throws.
                    if ((responsecode != HttpURLConnection.HTTP_OK && responsecode != HttpURLConnection.HTTP_MOVED_PERM && responsecode != HttpURLConnection.HTTP_MOVED_TEMP &&
                            responsecode != HttpURLConnection.HTTP_SEE_OTHER && responsecode != HttpURLConnection.HTTP_NOT_MODIFIED && responsecode != HttpURLConnection.HTTP_PARTIAL) || contenttype.toLowerCase().contains("application/json")) {
                        markImageFailed(urlString);
                        counter++;

                        if (counter < 2) {
                            syncRecord = downloadImage(counter);
                        }
                    } else {
                        // writeEncryptedFile receives the body stream and the path set through
                        // setLocalFilePath or setLocalPath; only a true return marks the
                        // sync_image row status 1 and sets downloadFlag.
                        if (fileHelper.writeEncryptedFile(new File(getLocalFilePath()), is)) {
                            String sql = "update sync_image set status=1 where method='" + urlString + "'";
                            ApplicationUtil.getInstance().updateQuery1(sql, context);
                            downloadFlag = true;
                        } else {
                            markImageFailed(urlString);
                        }

                        is.close();
                    }
                }
            } else {
                ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
            }
        } catch (Exception e) {
            // Counts the failure, closes the stream and retries once; a failure in that retry is
            // rethrown to the caller.
            markImageFailed(urlString);
            counter++;
            if (is != null)
                is.close();

            if (counter < 2) {
                syncRecord = downloadImage(counter);
            } else {
                throw e;
            }
        } finally {
            if (is != null)
                is.close();
        }

        // read is true when this attempt or the nested retry stored the image.
        syncRecord.read = downloadFlag || syncRecord.read;
        return syncRecord;
    }

    /**
     * @param localFilePath the localFilePath to set
     */
    @Override
    public void setLocalFilePath(String localFilePath) {
        // downloadFile stores this path in content.file_url_local, and downloadImage writes the
        // image to it.
        this.localFilePath = localFilePath;
    }

    /**
     * @param fileSizeText the fileSizeText to set
     */
    @Override
    public void setFileSizeText(String fileSizeText) {
        // downloadFile and downloadFileSecure parse this text with Integer.parseInt.
        this.fileSizeText = fileSizeText;
    }

    /**
     * @return the networkFlag
     */
    public Boolean getDownloadFlag() {
        // downloadFile only logs this value.
        return networkFlag;
    }

    /**
     * @return the localFilePath
     */
    public String getLocalFilePath() {
        return localFilePath;
    }

    /**
     * @return the fileSizeText
     */
    public String getFileSizeText() {
        return fileSizeText;
    }

    /**
     * @return the fileName
     */
    @Override
    public String getFileName() {
        // downloadFile builds its paths from this name, with "1" appended for the partial copy,
        // and downloadFileSecure uses it below the media folders.
        return fileName;
    }

    /**
     * @return the downloadUrlPrefix
     */
    public String getDownloadUrlPrefix() {
        // downloadFile tags each chunk request with this value.
        return downloadUrlPrefix;
    }

    /**
     * @param fileName the fileName to set
     */
    @Override
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @param fileDownloadAttempt the fileDownloadAttempts to set
     */
    public void setFileDownloadAttempts(int fileDownloadAttempt) {
        // Writes the shared static field, so getProgress on any instance reports the last value
        // set by any of them.
        SyncFileNetworkBaseActivity.fileDownloadAttempts = fileDownloadAttempt;
    }

    /**
     * @param syncAttemptCount the syncAttemptCount to set
     */
    public void setSyncAttemptCount(int syncAttemptCount) {
        SyncFileNetworkBaseActivity.syncAttemptCount = syncAttemptCount;
    }

    /**
     * Increments the failed count of the sync entry and of the content for the given url.
     *
     * @param urlString
     */
    public void markFileFailed(String urlString) {
        String sql;
        // Both tables are keyed by the URL without its token. An update that matches no row
        // changes nothing, so a URL without a content row only raises the sync_table count.
        sql = "update sync_table set failed_count= failed_count+1 "
                + "where method='" + urlString + "'";

        ApplicationUtil.getInstance().updateQuery1(sql, context);

        sql = "update content set failed_count= failed_count+1 "
                + "where file_url='" + urlString + "'";

        ApplicationUtil.getInstance().updateQuery1(sql, context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDownloadedFileUrl() {
        return downloadedFileUrl;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearDownloadUrlPrefix(String downloadUrlPrefix) {
        // The argument is not read; the prefix is set to null in every case, and later chunk
        // requests are tagged with null.
        this.downloadUrlPrefix = null;
    }

    /**
     * @param downloadedFileUrl the downloadedFileUrl to set
     */
    @Override
    public void setDownloadedFileUrl(String downloadedFileUrl) {
        this.downloadedFileUrl = downloadedFileUrl;
    }

    /**
     * Increments the failed count of the image sync entry for the given url.
     *
     * @param urlString
     */
    public void markImageFailed(String urlString) {
        String sql;
        // Only sync_image is updated; content.failed_count is left as it is, unlike in
        // markFileFailed.
        sql = "update sync_image set failed_count= failed_count+1 "
                + "where method='" + urlString + "'";

        ApplicationUtil.getInstance().updateQuery1(sql, context);
    }

    /**
     * @return the imageFailedCount
     */
    @Override
    public int getImageFailedCount() {
        return imageFailedCount;
    }

    /**
     * @return the fileTotalCount
     */
    @Override
    public int getFileTotalCount() {
        return fileTotalCount;
    }

    @Override
    public int getImageAttemptCount() {
        return imageAttemptCount;
    }

    /**
     * The file detail service downloads from storagePath (see createRequestParams).
     */
    @Override
    public void setFileUrl(String fileUrl) {
        setStoragePath(fileUrl);
    }

    @Override
    public void setAlternateUrl(String alternateUrl) {
        this.alternateUrl = alternateUrl;
    }

    @Override
    public void setAlternateName(String alternateName) {
        this.alternateName = alternateName;
    }

    @Override
    public void setFileSize(String fileSize) {
        // Stored through setFileSizeText, whose text the file download methods later parse as an
        // int.
        setFileSizeText(fileSize);
    }

    @Override
    public void setLocalPath(String localPath) {
        // Stored through setLocalFilePath, the path that downloadFile and downloadImage use.
        setLocalFilePath(localPath);
    }

    @Override
    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    @Override
    public String getRequestType() {
        return requestType;
    }

    @Override
    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    /**
     * The title shown for the running download: its content name, else its file name.
     */
    @Override
    public String getFileTitle() {
        return contentName != null ? contentName : fileName;
    }

    @Override
    public String getDownloadLabel() {
        // Returns the same title as getFileTitle.
        return getFileTitle();
    }

    @Override
    public String getDownloadId() {
        // Returns entityId, the same value as getFileUniqueId.
        return entityId;
    }

    @Override
    public String getEngineId() {
        // getEngineId and getDummyId both return serviceName.
        return serviceName;
    }

    @Override
    public String getDummyId() {
        return serviceName;
    }

    @Override
    public String getFileUniqueId() {
        return entityId;
    }

    /**
     * fileDownloadAttempts holds the file download progress in percent.
     */
    @Override
    public int getProgress() {
        return fileDownloadAttempts;
    }

    @Override
    public int getDownloadProgress() {
        // Returns the same percent as getProgress.
        return fileDownloadAttempts;
    }

    /**
     * pendingFileCount counts the answered file downloads of the running batch, imageWaitCount
     * its size and syncWaitCount the downloads not answered yet.
     */
    @Override
    public int getDownloadedFileCount() {
        return pendingFileCount;
    }

    @Override
    public int getTotalFileCount() {
        return imageWaitCount;
    }

    @Override
    public int getRunningFileDownload() {
        // Returns syncWaitCount directly, not a difference of the other counters.
        return syncWaitCount;
    }

    @Override
    public int getCurrentFileIndex() {
        // Same value as getDownloadedFileCount; getCurrentFileNumber adds one to it.
        return pendingFileCount;
    }

    @Override
    public int getCurrentFileNumber() {
        // One-based number of the file in progress, capped at the batch size. Example: 3 answered
        // of 5 gives 4; 5 of 5 gives 5, not 6; a batch size of 0 gives 0.
        return Math.min(pendingFileCount + 1, imageWaitCount);
    }

    /**
     * imageTotalCount holds the image download progress in percent, imageSyncRetries the
     * answered image downloads and fileSyncRetries the size of the batch.
     */
    @Override
    public int getImageDownloadProgress() {
        return imageTotalCount;
    }

    @Override
    public int getDownloadedImageCount() {
        return imageSyncRetries;
    }

    @Override
    public int getTotalImageCount() {
        return fileSyncRetries;
    }

    @Override
    public int getRunningImageDownload() {
        // Example: a batch of 10 with 4 answered images leaves 10 - 4 = 6 running.
        return fileSyncRetries - imageSyncRetries;
    }

    @Override
    public int getCurrentImageNumber() {
        // Same capping as getCurrentFileNumber: 4 answered of 10 gives 5, and 10 of 10 stays 10.
        return Math.min(imageSyncRetries + 1, fileSyncRetries);
    }

}
