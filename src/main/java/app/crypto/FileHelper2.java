/*
 * Deletes files and resets their sync state in the database, and writes an incoming stream to disk
 * encrypted. The SDK level decides the format: API 27 and up use FileCrypto.cryptFile with a
 * password, while older devices use CryptoUtil.deriveAesKey and encryptStream. A file must
 * therefore be read back with the matching routine.
 */
package app.crypto;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;

import org.apache.commons.io.FileUtils;

public class FileHelper2 {


    private String baseFolder = ApplicationConstant.FOLDER_NAME;

    /**
     * Children are removed first because File.delete fails on a non-empty directory.
     */
    public static void deleteRecursively(File f) {
        if (f.isDirectory()) {
            for (File c : f.listFiles())
                deleteRecursively(c);
        }
        f.delete();
    }

    /**
     * Deletes content/name and resets its rows in sync_table and content so the item counts as not
     * downloaded. The file is deleted before the updates and stays deleted if they fail; database
     * errors are only logged.
     */
    public static void resetSyncStatus(Context context, String name) {
        String basePath = DBAdapter.basePath;
        File cDir = new File(basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content");

        File f = new File(cDir + File.separator + name);
        if (f.exists()) {
            f.delete();
        }
        try {
            String escapedName = String.valueOf(name).replace("'", "''");
            ContentValues values = new ContentValues();
            values.put("status", 0);
            values.put("failed_count", 0);
            values.put("downloaded_file_size", 0);
            ApplicationUtil.getInstance().updateDataInDB("sync_table", values, context, "name='" + escapedName + "'", null);

            ContentValues values2 = new ContentValues();

            values2.put("status", 0);
            values2.put("failed_count", 0);

            ApplicationUtil.getInstance().updateDataInDB("content", values2, context, "file_name='" + escapedName + "'", null);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Returns true once the encrypted file is written and false on any failure, which is logged.
     * The newer path needs a plain copy of the stream on disk because cryptFile reads from a file.
     * The finally block deletes that copy on every exit, including the successful return.
     */
    public boolean writeEncryptedFile(File file, InputStream instream) throws IOException {
        System.out.println("Ravi :Inside write encrypted file ");
        FileOutputStream fileOutputStream = null;
        byte[] thiskey = null;
        File file1 = null;
        try {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                file1 = File.createTempFile("eduapp", ".temp", ApplicationUtil.getApplicatioContext().getCacheDir());
                InputStream in = instream;
                FileUtils.copyInputStreamToFile(in, file1);
                FileCrypto.cryptFile(Cipher.ENCRYPT_MODE, "FILE_PASSWORD_PLACEHOLDER", file1, file);
                System.out.println("Ravi : WriteEnc file Successful");
                return true;
            } else {
                String password = "CONTENT_KEY_PLACEHOLDER";
                byte[] encryptionKeyStringAsBytes = password.getBytes();
                byte[] encryptionKeyBytes = CryptoUtil.deriveAesKey(encryptionKeyStringAsBytes);

                thiskey = encryptionKeyBytes;
                fileOutputStream = new FileOutputStream(file);
                // encryptStream closes fileOutputStream itself, so the close in finally has no
                // further effect.
                CryptoUtil.encryptStream(instream, fileOutputStream, thiskey);
                System.out.println("Ravi : WriteEnc file Successful");
            }


        } catch (Exception e) {
            System.out.println("Ravi : WriteEnc file unsuccessful  !!!!!!!!");
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
            return false;
        } finally {
            if (file1 != null) {
                file1.delete();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
        return true;
    }
}
