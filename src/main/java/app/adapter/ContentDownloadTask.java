/*
 * Decrypts a batch of locally stored content files into a hidden ".temp" folder under internal
 * storage on a background thread, then hands the batch back to the AttachmentOpener. A horizontal
 * progress dialog stored on the opener shows the work. Each entry in files is a list whose index 0
 * is the file name and index 2 is its length as decimal text. onPreExecute must create
 * manager.progressDialog before any progress update arrives, and onPostExecute dismisses it before
 * calling sendMediaSources with the entries, which now carry their output paths.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.crypto.CryptoUtil;
import app.crypto.FileCrypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

public class ContentDownloadTask extends AsyncTask<String, String, String> {

    public final Context context;
    public final String folder;
    /**
     * Each inner list is changed in place: doInBackground appends the absolute output path to its
     * end.
     */
    public final ArrayList<ArrayList<String>> files;
    public final AttachmentOpener manager;
    /**
     * Paths are added before decryption starts, so a path is recorded even when writing that file
     * later throws.
     */
    public ArrayList<String> downloadedPaths = new ArrayList<>();

    public ContentDownloadTask(AttachmentOpener contextManager, Context c, String folder, ArrayList<ArrayList<String>> onlineResources) {
        this.manager = contextManager;
        context = c;
        this.folder = folder;
        files = onlineResources;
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

        // Each entry has its own try, so an exception on one file is logged and the loop moves on
        // to the next.
        for (int i = 0; i < files.size(); i++) {
            try {

                // The source comes from DBAdapter.basePath and the output goes to internal
                // storage; both paths share the FOLDER_NAME/content segment and the same file name
                // from index 0.
                String path = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp";
                File inFile = new File(DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + files.get(i).get(0));
                File outFile = new File(path + File.separator + files.get(i).get(0));
                files.get(i).add(outFile.getAbsolutePath());
                downloadedPaths.add(outFile.getAbsolutePath());
                File dostorageDir = new File(path);

                // The result of mkdirs is not checked, so a folder that cannot be created shows up
                // as a FileNotFoundException from the FileOutputStream below.
                if (!dostorageDir.exists())
                    dostorageDir.mkdirs();
                output = new FileOutputStream(outFile);
                System.out.println("Ravi :Downloading file  =  " + manager.targetPath);
                // The declared length is used only as the progress denominator; text that is not a
                // number makes parseInt throw, which skips this entry after its paths were already
                // recorded.
                long fileLength = Integer.parseInt(files.get(i).get(2));
                input = new FileInputStream(inFile);
                // On Android 8.1 (O_MR1) and above, FileCrypto decrypts the whole file from inFile
                // to outFile, and no progress is published on this branch.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    try {
                        FileCrypto.cryptFile(Cipher.DECRYPT_MODE, "PASSWORD_PLACEHOLDER", inFile, outFile);
                    } catch (CryptoException e) {
                        System.out.println(e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    // On older versions the key bytes come from CryptoUtil.deriveAesKey, and the
                    // data is streamed through a CipherOutputStream in 1 KB chunks.
                    byte[] key = CryptoUtil.deriveAesKey("KEY_PLACEHOLDER".getBytes());

                    try {
                        byte[] buffer = new byte[1024];
                        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");

                        // Asking for plain "AES", with no mode or padding, uses the provider's
                        // default transformation.
                        Cipher cipher = Cipher.getInstance("AES");
                        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
                        // Wrapping replaces output, so the close below also writes the cipher's
                        // final block to outFile.
                        output = new CipherOutputStream(output, cipher);

                        long total = 0;
                        int count;
                        // total*100 is computed as a long before the division, so large files do
                        // not overflow int; for example, 1536 of 3072 bytes reports 50.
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
                        ApplicationUtil.loggerInfo(e);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    }
                }
                output.flush();
                output.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }
        }
        // The result is always null; the decrypted paths reach onPostExecute through files
        // instead.
        return null;
    }

    /**
     * Updating progress bar
     */
    @Override
    public void onProgressUpdate(String... progress) {
        super.onProgressUpdate(progress);
        // Values come only from publishProgress as whole-number text, so parseInt always gets a
        // valid integer.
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
            // sendMediaSources runs even if some entries failed, and any exception it throws is
            // only printed.
            manager.sendMediaSources(folder, files);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
