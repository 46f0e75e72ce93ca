/*
 * Decrypts the stored images attached to one sticky note on whatever thread runs it, then notifies
 * the owning StickyNotesAdapter. It looks up the note's image paths through NotesEntity and turns
 * each non-empty path into an encrypted source file and a destination file. Decryption uses
 * FileCrypto on API 27 and above and CryptoUtil on older releases. Any uncaught exception ends the
 * loop and is logged, but the empty message 0 is still sent to owner.uiHandler, so the adapter is
 * always told to refresh.
 */
package app.adapter;

import android.os.Build;
import android.util.Log;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.entities.NotesEntity;
import com.talbevel.app.util.ApplicationUtil;

import app.crypto.FileCrypto;
import app.crypto.CryptoUtil;

import java.io.File;
import java.util.ArrayList;

import javax.crypto.Cipher;

public class StickyNoteImageTask implements Runnable {

    public final StickyNotesAdapter owner;
    public final String noteId;

    public StickyNoteImageTask(StickyNotesAdapter owner, String noteThreadId){
        this.owner = owner;
        this.noteId = noteThreadId;
    }

    @Override
    public void run() {

        try {

            NotesEntity notesEntity = new NotesEntity();
            // Paths are read for noteId using owner.context; a null or empty list skips straight
            // to the notification.
            ArrayList<String> imagesPathList = notesEntity.getStickyNotesImagePath(noteId, owner.context);

            String topicImagePth = "",topicImageSdcardPath="";

            if (imagesPathList != null && !imagesPathList.isEmpty()) {
                for (int i = 0; i < imagesPathList.size(); i++) {
                    if (imagesPathList.get(i) != null && !imagesPathList.get(i).equals("")) {

                        // A path containing "sdcard" is used as the input file as it stands, and
                        // its output path drops the first 32 characters. Any other path is
                        // prefixed with DBAdapter.basePath for input, and its output path drops
                        // the first 15 characters. A path shorter than the cut throws, which ends
                        // the whole loop.
                        if(imagesPathList.get(i).indexOf("sdcard")!=-1){
                            topicImagePth = imagesPathList.get(i).substring(32, imagesPathList.get(i).length());
                            topicImageSdcardPath = imagesPathList.get(i);
                            Log.v("image des","e> "+imagesPathList.get(i)+" " +
                                    "topicImagePth is---> "+ topicImagePth +"topicImageSdcardPath is---> "+topicImageSdcardPath);
                        }else {
                            topicImagePth = imagesPathList.get(i).substring(15, imagesPathList.get(i).length());
                            topicImageSdcardPath = DBAdapter.basePath + imagesPathList.get(i);
                            Log.v("image descryption not","encryption topic image path is-----> "+imagesPathList.get(i)+" " +
                                    "topicImagePth is---> "+ topicImagePth +"topicImageSdcardPath is---> "+topicImageSdcardPath);
                        }

                        Log.d("image descryption","encryption topic image path is-----> "+imagesPathList.get(i)+" " +
                                    "topicImagePth is---> "+ topicImagePth +"topicImageSdcardPath is---> "+topicImageSdcardPath);

                        File infile = new File(topicImageSdcardPath);

                        File outfile = new File(topicImagePth);

                        int mode = Cipher.DECRYPT_MODE;

                        // On this branch each file's CryptoException is caught here, so one failed
                        // file does not stop the others.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            try {
                                FileCrypto.cryptFile(
                                        mode, "CHANGE_ME_PASSWORD", infile, outfile
                                );

                            } catch (CryptoException ex) {
                                System.out.println(ex.getMessage());
                                ex.printStackTrace();
                            }
                        } else {
                            final byte[] key = CryptoUtil.deriveAesKey("CHANGE_ME_KEY".getBytes());
                            String path = outfile.getAbsolutePath();
                            String name = outfile.getName();
                            // Strips the file name and its separator to get the parent path. For
                            // example, "/a/b/c.png" minus "c.png" and one more character leaves
                            // "/a/b". That path is placed under the app's files directory and
                            // created if missing before decryptSyncImage writes the file by name.
                            path = path.substring(0, path.length() - name.length() - 1);
                            path = owner.context.getFilesDir().getAbsolutePath() + path;
                            File directory = new File(path);
                            if (!directory.exists())
                                directory.mkdirs();
                            CryptoUtil.decryptSyncImage(infile, owner.context, key, name);
                        }

                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
            ApplicationUtil.loggerInfo(ex);
        }

        owner.uiHandler.sendEmptyMessage(0);
    }
}
