/*
 * Decrypts one file from the AttachmentOpener's sourceFile into its targetFile on a background
 * thread, then asks the opener to open the result. A horizontal progress dialog stored on the
 * opener shows the percentage. Before execute is called, the opener must have sourceFile,
 * targetFile and a non-null targetPath set, because the task works on this shared state and
 * ignores its URL parameters. fileName and fileType are only passed on to openFile when the work
 * is done.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.crypto.CryptoUtil;
import app.crypto.FileCrypto;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

public class FileDecryptTask extends AsyncTask<String, String, String> {

    public final Context context;
    public final String fileName;
    public final String fileType;
    public final AttachmentOpener manager;

    public FileDecryptTask(AttachmentOpener activity, Context context, String fileName, String fileType) {
        this.manager = activity;
        this.context = context;
        this.fileName = fileName;
        this.fileType = fileType;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        manager.progressDialog = new TalbevelProgressDialog(context).show(context, "", context.getString(R.string.openfile));
        manager.progressDialog.setMax(100);
        manager.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        manager.progressDialog.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbardraw));
        manager.progressDialog.setCancelable(false);
    }
    @Override
    public String doInBackground(String... f_url) {
        System.out.println("Ravi : BEfore path = " + manager.targetPath);
        InputStream input = null;
        OutputStream output = null;

        // Rewrites targetPath on the opener in place, for example "my file.pdf" becomes
        // "my_file.pdf"; the stream below opens targetFile.
        manager.targetPath = manager.targetPath.replace(" ", "_");
        try {
            // Opening the stream creates or truncates targetFile; if its folder is missing this
            // throws, the method returns null early, and onPostExecute still runs.
            output = new FileOutputStream(manager.targetFile);

            System.out.println("Ravi :Downloading file  =  " + manager.targetPath);
            // The source size is the progress denominator; for example, 1024 bytes read out of
            // 4096 reports 25.
            long fileLength = (int) manager.sourceFile.length();
            input = new FileInputStream(manager.sourceFile);
            // On Android 8.1 (O_MR1) and above FileCrypto does the whole decryption, and no
            // progress is published.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                try {
                    FileCrypto.cryptFile(Cipher.DECRYPT_MODE, "PASSWORD_PLACEHOLDER", manager.sourceFile, manager.targetFile);
                } catch (CryptoException e) {
                    System.out.println(e.getMessage());
                    e.printStackTrace();
                }
            } else {
                // On older versions the key bytes come from CryptoUtil.deriveAesKey, and the data
                // is decrypted as a stream in 1 KB chunks.
                byte[] key = CryptoUtil.deriveAesKey("KEY_PLACEHOLDER".getBytes());

                try {
                    byte[] buffer = new byte[1024];
                    SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");

                    Cipher cipher = Cipher.getInstance("AES");
                    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
                    // Wrapping replaces output, so closing it writes the cipher's final block to
                    // targetFile.
                    output = new CipherOutputStream(output, cipher);

                    long total = 0;
                    int count;
                    // The multiplication is done in long before dividing, so large files do not
                    // overflow int.
                    while ((count = input.read(buffer)) >= 0) {
                        total += count;
                        // publishing the progress....
                        output.write(buffer, 0, count);
                        publishProgress("" + (int) ((total * 100) / fileLength));
                    }
                    input.close();
                    output.flush();
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // On the FileCrypto branch this is the only place where the FileOutputStream opened above
        // is closed.
        try {
            output.flush();
            output.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Updating progress bar
     */
    @Override
    public void onProgressUpdate(String... progress) {
        super.onProgressUpdate(progress);
        // Values come only from publishProgress as whole-number text, so parseInt gets a valid
        // integer.
        manager.progressDialog.setProgress(Integer.parseInt(progress[0]));
    }

    /**
     * After completing background task Dismiss the progress dialog
     **/
    @Override
    public void onPostExecute(String file_url) {
        super.onPostExecute(file_url);

        if (manager.progressDialog != null) {
            manager.progressDialog.dismiss();
        }
        try {
            // openFile is called with a null second argument, whatever the outcome of decryption;
            // any exception it throws is only printed.
            manager.openFile(context, null, fileName, fileType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
