/*
 * Unpacks a zip archive entry by entry into a folder. It creates the folder and each missing
 * parent on the way, and writes each file by streaming the current entry through one shared 8 KB
 * buffer.
 */
package com.talbevel.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.log4j.Logger;

/**
 * Unpacks downloaded SCORM packages.
 */
public class FileHelper {

    public static Logger MLog = Logger.getLogger(FileHelper.class);

    /**
     * Unzips the archive at zipPath into the folder destination; entries that would land outside
     * it are skipped. True when the whole archive was written.
     */
    public static boolean unzip1(String zipPath, String destination) {
        File target = new File(destination);
        // A missing folder that cannot be created stops the unzip before the archive is opened.
        if (!target.exists() && !target.mkdirs()) {
            MLog.warn("unzip folder not created " + destination);
            return false;
        }
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            // The trailing separator keeps a sibling such as "/data/pkg2" from passing the prefix
            // test for "/data/pkg".
            String targetPath = target.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(target, entry.getName());
                // Canonical paths resolve ".." and links, so an entry such as "../x" falls outside
                // the prefix and is skipped, not written.
                if (!file.getCanonicalPath().startsWith(targetPath)) {
                    MLog.warn("zip entry outside the folder skipped " + entry.getName());
                    continue;
                }
                if (entry.isDirectory()) {
                    // Directory entries are only created and have no data to copy.
                    file.mkdirs();
                    continue;
                }
                File parent = file.getParentFile();
                // Archives may list files without listing their folders first, so parents are
                // created here.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    int read;
                    // zip.read returns -1 at the end of the current entry, not the end of the
                    // archive.
                    while ((read = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                zip.closeEntry();
            }
            // True here even when some entries were skipped because they fell outside the folder.
            return true;
        } catch (IOException e) {
            ApplicationUtil.loggerInfo(e);
            return false;
        }
    }
}
