/*
 * Encrypts streams and files with AES, and decrypts files into a hidden .temp folder under the app
 * content directory. The key is either supplied by the caller or a 32-byte key that deriveAesKey
 * builds from seed bytes. Decryption streams the source in chunks through a CipherOutputStream
 * whose close() applies the final block, so the output is complete only after close. decryptToTemp
 * pairs with the older-SDK path of FileHelper2.writeEncryptedFile, which derives its key from the
 * same literal through deriveAesKey and encrypts with encryptStream.
 */
package app.crypto;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.CryptoProvider;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    static {
        new SecureRandom();
    }

    /**
     * Returns the decrypted copy at .temp/fileName, or null when the source is missing or any step
     * throws. On failure the partial output is deleted, so callers never receive a half-written
     * file.
     */
    public static File decryptToTemp(File fileToDecrypt, String fileName) throws Exception {

        File f2 = null;
        try {
            if (fileToDecrypt.exists()) {

                byte[] decryptionKeyStringAsBytes = "CONTENT_KEY_PLACEHOLDER".getBytes();
                byte[] decryptionKeyBytes = deriveAesKey(decryptionKeyStringAsBytes);
                File file = fileToDecrypt;
                BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
                // mkdirs does nothing if the folder already exists, and the output file is
                // overwritten on each call.
                File tempdir = new File(DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp");
                tempdir.mkdirs();

                f2 = new File(tempdir.getAbsolutePath() + "/" + fileName);
                FileOutputStream out = new FileOutputStream(f2);
                byte[] encryptedBytes = new byte[1024];
                int bytesRead = 0;
                SecretKeySpec key = new SecretKeySpec(decryptionKeyBytes, "AES");
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, key);
                OutputStream os = new CipherOutputStream(out, cipher);
                // read returns -1 only at end of stream, so a zero-byte read is written harmlessly
                // and the loop keeps going.
                while ((bytesRead = in.read(encryptedBytes)) >= 0) {
                    os.write(encryptedBytes, 0, bytesRead);

                }
                in.close();
                os.flush();
                // Closing the cipher stream runs the final block and also closes out; the
                // decrypted file is not complete before this line.
                os.close();

                return f2;
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            if (f2 != null) {
                f2.delete();
                f2 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (f2 != null) {
                f2.delete();
                f2 = null;
            }
        }
        return f2;
    }

    /**
     * Seeds a SHA1PRNG from CryptoProvider with the given bytes and lets a 256-bit AES
     * KeyGenerator draw from it, so the returned array is 32 bytes. Encryption and decryption only
     * agree when both sides pass the same seed bytes.
     */
    public static byte[] deriveAesKey(byte[] key) throws Exception {
        KeyGenerator _generator = KeyGenerator.getInstance("AES");
        SecureRandom _rng = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
        _rng.setSeed(key);
        _generator.init(256, _rng);
        return _generator.generateKey().getEncoded();
    }

    /**
     * Works like decryptToTemp but takes the key from the caller and returns nothing, and a
     * missing source is silently skipped. On an IOException the encrypted source itself is deleted
     * and its sync_image row is set back to status 0. Other exceptions are only logged.
     */
    public static void decryptSyncImage(File fileToDecrypt, Context context, byte[] decryptionKeyBytes, String fileName) throws Exception {

        try {
            if (fileToDecrypt.exists()) {
                BufferedInputStream in = new BufferedInputStream(new FileInputStream(fileToDecrypt));
                File tempdir = new File(DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp");
                tempdir.mkdirs();
                File f2 = new File(tempdir.getAbsolutePath() + "/" + fileName);
                FileOutputStream out = new FileOutputStream(f2);
                byte[] encryptedBytes = new byte[1024];
                int bytesRead = 0;
                SecretKeySpec key = new SecretKeySpec(decryptionKeyBytes, "AES");
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, key);
                OutputStream os = new CipherOutputStream(out, cipher);
                while ((bytesRead = in.read(encryptedBytes)) >= 0) {
                    os.write(encryptedBytes, 0, bytesRead);

                }
                in.close();
                os.flush();
                os.close();

            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            if (fileToDecrypt.exists()) {
                fileToDecrypt.delete();
            }
            try {
                ContentValues values = new ContentValues();
                values.put("status", 0);
                // Single quotes in the name are doubled, so a name such as it's becomes it''s
                // inside the SQL literal.
                ApplicationUtil.getInstance().updateDataInDB("sync_image", values, context, "file_name='" + String.valueOf(fileName).replace("'", "''") + "'", null);

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Encrypts until the input reports end of stream. Closing the cipher stream writes the final
     * padded block and closes _outputStream, but the input stream is left open for the caller.
     */
    public static void encryptStream(InputStream _inputStream, OutputStream _outputStream, byte[] encryptionKeyBytes) throws Exception {
        byte[] buf = new byte[512];
        int numRead = 0;

        SecretKeySpec key = new SecretKeySpec(encryptionKeyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        OutputStream os = new CipherOutputStream(_outputStream, cipher);

        while ((numRead = _inputStream.read(buf)) >= 0) {
            os.write(buf, 0, numRead);
        }
        os.close();

    }

    /**
     * Same as encryptStream, but it reads from a path in 32 KB chunks and closes both the file and
     * _outputStream when done.
     */
    public static void encryptFileTo(String _filePath, OutputStream _outputStream, byte[] _encryptionKeyBytes) throws Exception {

        File fileToEncrypt = new File(_filePath);
        FileInputStream in = new FileInputStream(fileToEncrypt);

        byte[] buf = new byte[32768];
        int numRead = 0;

        SecretKeySpec key = new SecretKeySpec(_encryptionKeyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        OutputStream os = new CipherOutputStream(_outputStream, cipher);

        while ((numRead = in.read(buf)) >= 0) {
            os.write(buf, 0, numRead);
        }

        os.flush();
        os.close();
        in.close();


    }

}
