/*
 * Unpacks a SCORM zip into the host's contentFolderPath under "scormsUnzip/", then loads its
 * manifest through ScormContentAdapter. Progress is reported by empty messages on the host's
 * handler: 4 when unzipping starts, 3 when it completes and 5 on any failure. An already unpacked
 * folder is loaded directly with no message.
 */
package app.adapter;

import com.talbevel.app.util.FileHelper;

import java.io.File;
import java.net.URLDecoder;

import org.apache.commons.io.FileUtils;

public class ScormUnzipTask implements Runnable {
    public final String zipUrl;
    public final ScormContentAdapter host;
    public ScormUnzipTask(ScormContentAdapter host, String zipUrl) {
        this.host = host;
        this.zipUrl = zipUrl;
    }

    @Override
    public void run() {
        try {
            // The folder name is the URL's last path segment, decoded as UTF-8, e.g.
            // ".../My%20Course.zip" gives "My Course.zip".
            String zipFileName = zipUrl.substring(zipUrl.lastIndexOf("/") + 1);
            zipFileName = URLDecoder.decode(zipFileName, "UTF-8");
            // already unzipped: load it directly
            if (new File(this.host.contentFolderPath + "scormsUnzip/" + zipFileName).exists()) {
                // An existing folder of that name counts as already unpacked, so no unzip runs.
                ScormContentAdapter.loadScormManifest(this.host,this.host.contentFolderPath + "scormsUnzip/" + zipFileName);
            } else {
                // unzipping started
                (this.host).handler.sendEmptyMessage(4);

                // file unziped.
                boolean successUnzip = FileHelper.unzip1(zipUrl, this.host.contentFolderPath + "scormsUnzip/" + zipFileName);

                //local file processing
                if (successUnzip) {
                    // unzipped process completed.
                    (this.host).handler.sendEmptyMessage(3);
                    // Message 3 is sent before the manifest loads.
                    ScormContentAdapter.loadScormManifest(this.host,this.host.contentFolderPath + "scormsUnzip/" + zipFileName);
                } else {
                    // deleting unziped file if value is false
                    File unzippedFile = new File(this.host.contentFolderPath + "scormsUnzip/" + zipFileName);
                    if (unzippedFile.exists()) {
                        // A partial output folder is removed; otherwise the next run would find it
                        // and treat it as already unpacked.
                        FileUtils.deleteDirectory(unzippedFile);
                    }
                    // unzipping failed
                    (this.host).handler.sendEmptyMessage(5);
                }
            }
        }catch (Exception e){
            // unzipping failed
            (this.host).handler.sendEmptyMessage(5);
        }
    }
}
