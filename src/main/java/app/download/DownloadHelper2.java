/*
 * Downloads a URL to a local file on an AsyncTask and tells the listener when the file is in
 * place. doInBackground streams the body into destPath plus ".tmp", then renames that file to
 * destPath. The rename result is kept in succeeded, and onPostExecute reads it on the main thread.
 * Every task created by one DownloadHelper2 shares that instance's listener, which onPostExecute
 * casts to DownloadManager2.DownloadStarter, so any listener set here must be of that type.
 */
package app.download;

import android.os.AsyncTask;
import android.util.Log;

import app.util.PlayerUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

public class DownloadHelper2 {

    public interface DownloadCallback {
        // implemented by DownloadTracker.DownloadStarter.
    }

    /**
     * Read only in onPostExecute; when null, finished downloads notify no one.
     */
    public DownloadCallback listener;

    public class DownloadTask extends AsyncTask<Void, Void, Void> {

        public final String url;
        public final String destPath;
        public final String contentId;
        /**
         * Written on the background thread and read in onPostExecute; it stays false after a
         * malformed URL, an I/O error, a security error or a failed rename.
         */
        private boolean succeeded;

        public DownloadTask(String url, String destPath, String contentId) {
            this.url = url;
            this.destPath = destPath;
            this.contentId = contentId;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            URL dlUrl;
            try {
                dlUrl = new URL(this.url);
            } catch (MalformedURLException e) {
                Log.e("FileDownloadHelper", "malformed url error", e);
                return null;
            }
            final int bufferSize = 1024;
            try (InputStream urlStream = dlUrl.openStream();
                 DataInputStream dataInStream = new DataInputStream(urlStream)) {
                final byte[] buffer = new byte[bufferSize];
                final String tempFileSuffix = ".tmp";
                // For a destPath of "/a/b.mp4" the bytes go to "/a/b.mp4.tmp" until the rename.
                var temp = new File(this.destPath + tempFileSuffix);
                // destPath needs a parent directory, since requireNonNull throws
                // NullPointerException otherwise and neither catch clause below handles that.
                if (!Objects.requireNonNull(temp.getParentFile()).exists()) {
                    boolean created = temp.getParentFile().mkdirs();
                    if(!created) PlayerUtils.warnTrace();
                }
                // createNewFile returns false when the temp file already exists; the
                // FileOutputStream below then truncates and rewrites it.
                boolean created = temp.createNewFile();
                if(!created) PlayerUtils.warnTrace();
                try (FileOutputStream fos = new FileOutputStream(temp)) {
                    int readSize;
                    // read returns -1 at end of stream, which ends the loop.
                    while ((readSize = dataInStream.read(buffer)) > 0) {
                        fos.write(buffer, 0, readSize);
                    }
                }
                // rename to actual path
                var pathWithouExtension = temp.getAbsolutePath().subSequence(0,
                        temp.getAbsolutePath().lastIndexOf(tempFileSuffix)).toString();
                // The target path drops the last ".tmp", so "/a/b.mp4.tmp" becomes "/a/b.mp4"
                // again.
                var actual = new File(temp.getAbsolutePath());
                succeeded = actual.renameTo(new File(pathWithouExtension));
                PlayerUtils.debugTrace();
            } catch (IOException e) {
                Log.e("FileDownloadHelper", "io error"
                        + e.getMessage(), e);
            } catch (SecurityException e) {
                Log.e("FileDownloadHelper", "security error", e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only a completed rename triggers the callback; errors are only logged.
            if(listener != null && succeeded) {
                final var contentId = this.contentId;
                // the tracker looks up the download for this content id and notifies its listeners
                ((DownloadManager2.DownloadStarter)listener).onContentDownloadComplete(contentId);
            }
        }
    }
}
