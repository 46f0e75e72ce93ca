/*
 * Drains audio from the service's AudioRecord into its temporary file on a separate thread. It
 * loops for as long as the service's isRecording flag stays true and closes the file once the flag
 * clears. The service must have set up audioRecord, bufferSize and the temp path before this
 * runnable starts.
 */
package app.sync;

import android.media.AudioRecord;

import com.talbevel.app.background.RecordingService;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordingWriter implements Runnable{
    public final RecordingService service;

    public RecordingWriter(RecordingService service) {
        this.service =service;
    }

    @Override
    public void run() {
        byte[] buffer=new byte[service.bufferSize];
        String filePath=service.getTempFilePath();
        FileOutputStream fos=null;
        try {
            fos=new FileOutputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the file could not be opened, run returns at once without reading any audio.
        if(null!=fos){
            while (service.isRecording){
                int read=service.audioRecord.read(buffer,0,service.bufferSize);
                // Reads that return ERROR_INVALID_OPERATION are skipped and the loop tries again.
                if(AudioRecord.ERROR_INVALID_OPERATION!=read){
                    try {
                        fos.write(buffer);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
