/*
 * The constructor only builds the URL and both File objects and parses the expected size; all
 * network and disk work happens in download, called from doInBackground. doInBackground turns any
 * exception, FileAlreadyExistException included, into error plus -1, and onPostExecute then calls
 * errorDownload or finishDownload unless interrupt is set. publishProgress is given the byte count
 * on disk after every buffer.
 */
package app.core.common.download;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.AsyncTask;

import com.talbevel.app.error.FileAlreadyExistException;
import com.talbevel.app.interfaces.ResumeDownloadTaskListener;

import org.apache.log4j.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads one file into a folder on a background thread and resumes a partial download. The
 * bytes go to "<file name>.tmp", which a later task continues with an HTTP Range request; the
 * temp file is renamed to the file name only when the body has been read to its end. A complete
 * file already at the target ends the task with FileAlreadyExistException.
 */
public class DownloadTask extends AsyncTask<Void, Long, Long> {

    /**
     * Bytes read per loop pass; each pass writes them and publishes progress once.
     */
    public static final int BUFFER_SIZE = 8 * 1024;
    public static final int TIME_OUT = 30000;
    public static final String TEMP_SUFFIX = ".tmp";

    public final Logger logger = Logger.getLogger(DownloadTask.class);

    public final Context context;
    public final URL url;
    public final File file;
    public final File tempFile;
    public final ResumeDownloadTaskListener listener;

    /** Size of the whole file in bytes; from the caller, then from the server's answer. */
    public long totalSize;
    /** Bytes that were already in the temp file when this task started. */
    public long previousFileSize;
    /** Bytes read by this task. */
    public long downloadSize;
    /** Percent of totalSize that is on disk. */
    public long progress;
    public Throwable error;
    public boolean interrupt = false;

    public DownloadTask(Context context, String url, String path, ResumeDownloadTaskListener listener,
                        String fileName, String size) throws MalformedURLException {
        this.context = context;
        this.url = new URL(url);
        this.listener = listener;
        this.file = new File(path, fileName);
        this.tempFile = new File(path, fileName + TEMP_SUFFIX);
        try {
            // A missing or non-numeric size becomes 0, which download reads as unknown, so an
            // existing file of any length then counts as complete.
            this.totalSize = size == null ? 0 : Long.parseLong(size.trim());
        } catch (NumberFormatException e) {
            this.totalSize = 0;
        }
    }

    /**
     * Bytes of the file on disk: those from an earlier task plus those read by this one.
     */
    public long getDownloadedSize() {
        return previousFileSize + downloadSize;
    }

    @Override
    public Long doInBackground(Void... params) {
        try {
            return download();
        } catch (Exception e) {
            logger.error("download of " + url + " failed", e);
            error = e;
            return -1L;
        }
    }

    @Override
    public void onPostExecute(Long result) {
        // When interrupt is set the listener hears neither outcome.
        if (interrupt || listener == null) {
            return;
        }
        if (error != null || result == null || result < 0) {
            listener.errorDownload(this, error);
        } else {
            listener.finishDownload(this);
        }
    }

    /**
     * Stops the running download after the current buffer; the temp file stays for a later resume.
     */
    @Override
    public void onCancelled() {
        interrupt = true;
    }

    public long download() throws Exception {
        if (file.exists()) {
            // For example, an existing 5000-byte file with size "5000" ends the task, while size
            // "6000" deletes it and downloads again.
            if (totalSize <= 0 || file.length() == totalSize) {
                throw new FileAlreadyExistException("Output file already exists. Skipping download.");
            }
            // A file of another size is an older download of the same name.
            file.delete();
        }
        File folder = file.getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIME_OUT);
        connection.setReadTimeout(TIME_OUT);
        // For example, a 3000-byte temp file sends "Range: bytes=3000-", asking only for the rest.
        previousFileSize = tempFile.exists() ? tempFile.length() : 0;
        if (previousFileSize > 0) {
            connection.setRequestProperty("Range", "bytes=" + previousFileSize + "-");
        }
        try {
            // A 206 answer continues at previousFileSize; any code other than 200 or 206 fails the
            // task and keeps the temp file.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // The server sends the whole file, so the temp file is written from the start.
                previousFileSize = 0;
            } else if (responseCode != HttpURLConnection.HTTP_PARTIAL) {
                throw new NetworkErrorException("server answered " + responseCode + " for " + url);
            }
            // After a 206 the length covers only the remaining bytes, so 3000 on disk plus 7000
            // sent gives totalSize 10000; without a length the constructor's size stays.
            long contentLength = connection.getContentLengthLong();
            if (contentLength > 0) {
                totalSize = previousFileSize + contentLength;
            }
            logger.info("download " + url + " from byte " + previousFileSize + " of " + totalSize);
            try (InputStream in = connection.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(tempFile, "rw")) {
                // setLength drops any bytes past the resume point, and after a 200 empties the
                // file; seek then places writing right after the kept bytes.
                out.setLength(previousFileSize);
                out.seek(previousFileSize);
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                // interrupt is checked before each read, so once it is true the loop ends within
                // one buffer and the bytes written so far stay for a later Range request.
                while (!interrupt && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    downloadSize += read;
                    if (totalSize > 0) {
                        // For example, 3000 kept plus 2000 read of 10000 gives 50; the test avoids
                        // dividing by zero when the size is unknown.
                        progress = getDownloadedSize() * 100 / totalSize;
                    }
                    publishProgress(getDownloadedSize());
                }
            }
        } finally {
            // Runs once the connection is open, even when the code check or the copy throws.
            connection.disconnect();
        }
        // An interrupted task keeps the temp file and skips the rename, so a partial file never
        // takes the final name.
        if (interrupt) {
            logger.info("download of " + url + " stopped at byte " + getDownloadedSize());
            return -1L;
        }
        if (!tempFile.renameTo(file)) {
            throw new IOException("could not rename " + tempFile + " to " + file);
        }
        // Counts only the bytes read by this task, so a resumed download returns less than the
        // file length.
        return downloadSize;
    }
}
