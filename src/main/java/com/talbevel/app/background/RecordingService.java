package com.talbevel.app.background;

import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.IBinder;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import app.sync.RecordingWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records stereo 16-bit PCM at 44100 Hz from the microphone into a raw temp file, then wraps it as
 * a timestamped WAV file.
 */
public class RecordingService extends Service {

	public AudioRecord audioRecord = null;
	public int bufferSize = 0;
	public Thread recordingThread = null;
	public boolean isRecording = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Writes the standard 44-byte PCM WAV header in little-endian order. The sizes are 32-bit
	 * fields, so lengths above 4 GiB wrap around.
	 */
	public final void writeWavHeader(FileOutputStream outputStream,
			long totalAudioLen, long totalDataLen, long longSampleRate,
			int channels, long byteRate) throws IOException {
		// totalDataLen must be the audio length plus 36, which is the rest of the header after the
		// RIFF size field.
		outputStream
				.write(new byte[] { 'R', 'I', 'F', 'F', (byte) (totalDataLen & 0xff),
						(byte) ((totalDataLen >> 8) & 0xff),
						(byte) ((totalDataLen >> 16) & 0xff),
						(byte) ((totalDataLen >> 24) & 0xff), 'W', 'A', 'V',
						'E', 'f', 'm', 't', ' ', 16, 0, 0, 0, 1, 0,
						(byte) channels, 0, (byte) (longSampleRate & 0xff),
						(byte) ((longSampleRate >> 8) & 0xff),
						(byte) ((longSampleRate >> 16) & 0xff),
						(byte) ((longSampleRate >> 24) & 0xff),
						(byte) (byteRate & 0xff),
						(byte) ((byteRate >> 8) & 0xff),
						(byte) ((byteRate >> 16) & 0xff),
						(byte) ((byteRate >> 24) & 0xff),
						2 * 16 / 8,
						0,
						16, // bits per sample
						0,
						'd',
						'a',
						't',
						'a',
						(byte) (totalAudioLen & 0xff),
						(byte) ((totalAudioLen >> 8) & 0xff),
						(byte) ((totalAudioLen >> 16) & 0xff),
						(byte) ((totalAudioLen >> 24) & 0xff) }, 0, 44);
	}

	 public final String getTempFilePath(){
		 
		 if(DBAdapter.basePath == null || DBAdapter.basePath.equals(""))
				DBAdapter.basePath = ApplicationUtil.getInternalStoragePath();
		 
		 File file=new File(DBAdapter.basePath,"AudioRecorder");
         if(!file.exists()){
             file.mkdirs();
         }
      
         // Any old temp file is removed before the path is returned.
         File tempFile=new File(DBAdapter.basePath,"record_temp.raw");
      
         if(tempFile.exists())
             tempFile.delete();
      
         // The returned path is inside the AudioRecorder folder.
         return (file.getAbsolutePath() + "/" + "record_temp.raw");
	 } 
	 
	public final void finishRecording(){
		if (null != audioRecord) {
			// Clearing the flag before stop() lets the writer thread's loop end before the
			// recorder is released.
			isRecording = false;
			audioRecord.stop();
			audioRecord.release();
			audioRecord = null;
			recordingThread = null;
		}
		FileInputStream in = null;
        FileOutputStream out = null;
        long totalAudioLen = 0;
        long totalDataLen = totalAudioLen + 36;
        long longSampleRate = 44100;
        int channels = 2;
        // 16 bits × 44100 Hz × 2 channels / 8 gives 176400 bytes per second.
        long byteRate = 16 * 44100 * channels / 8;
        String filePath = getTempFilePath();
       
        if(DBAdapter.basePath == null || DBAdapter.basePath.equals(""))
			DBAdapter.basePath = ApplicationUtil.getInternalStoragePath();
        
        File  file=new File(DBAdapter.basePath,"AudioRecorder");
        
        if(!file.exists()){
            file.mkdirs();
        }
         
         
        // bufferSize comes from onCreate; the copy buffer reuses the recorder's minimum buffer
        // size.
        byte[] data = new byte[bufferSize];
        // The millisecond timestamp makes each finished recording a new WAV file.
        String outFilePath = file.getAbsolutePath() + "/" +   System.currentTimeMillis() + ".wav";
         
        try {
            in = new FileInputStream(filePath);
            out = new FileOutputStream(outFilePath);
            // The header can be written only once the final raw size is known.
            totalAudioLen = in.getChannel().size();
            totalDataLen = totalAudioLen + 36;
            writeWavHeader(out, totalAudioLen, totalDataLen,
            longSampleRate, channels, byteRate);
            int read;
            while ((read = in.read(data)) != -1) {
            	out.write(data, 0, read);
            }
         
        } catch (FileNotFoundException e) {
            e.printStackTrace();
                     
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            if(in != null){
                try{
                    in.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
         
            if(out != null){
                try{
                    out.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
        // The raw temp file is deleted after the copy, whether or not the copy succeeded.
        file =new File(getTempFilePath());
        file.delete();
	}
	
	@Override
	public void onCreate() {
		// This must run before onStart, which passes bufferSize to the AudioRecord constructor.
		bufferSize = AudioRecord.getMinBufferSize(44100,
				AudioFormat.CHANNEL_IN_STEREO,
				AudioFormat.ENCODING_PCM_16BIT);
	}

	@Override
	public boolean stopService(Intent name) {
		finishRecording();
		return super.stopService(name);
	}
	
	@Override
	public void onStart(Intent intent, int startid) {
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
				44100, AudioFormat.CHANNEL_IN_STEREO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);

		audioRecord.startRecording();
		isRecording = true;
		recordingThread = new Thread(new RecordingWriter(this),
				"AudioRecorder Thread");
		recordingThread.start();
	}
	
	@Override
	public void onDestroy() {
		finishRecording();
	}
}
