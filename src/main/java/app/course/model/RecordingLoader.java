/*
 * Reads every live class recording row from LiveClassEntity and tells observers whether any were
 * found. Gson parses each row's map, via JSON, into a Recording. Its timestamp and size strings
 * are parsed as longs and replaced by formatted text. Observers receive a Bundle whose key,
 * "recordingloaded" or "recordingNotloaded", carries the outcome.
 */
package app.course.model;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.talbevel.app.entities.LiveClassEntity;
import com.talbevel.app.util.ApplicationUtil;

import app.model.Recording;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class RecordingLoader extends Observable {
    public ArrayList<Recording> recordings = new ArrayList<>();
    public Context context;
    public RecordingLoader(Observer updater){
        context = ApplicationUtil.getApplicatioContext();
        // The observer is added here, before loadRecordings, because notifications only reach
        // observers that are already registered.
        addObserver(updater);

    }

    /**
     * Loads the live class recordings and notifies the observers whether any were found.
     */
    public void loadRecordings() {
        try {
            LiveClassEntity iLiveClassEntity = new LiveClassEntity(context);

            List<HashMap<String, String>> data = iLiveClassEntity.getAllLiveClassesRecording(null);
            if (data != null && !data.isEmpty()) {
                for (int i = 0; i < data.size(); i++) {
                    Map<String, String> map = data.get(i);
                    JSONObject json = new JSONObject(map);

                    Gson gson = new Gson();
                    Recording rec = gson.fromJson(json.toString(), Recording.class);
                    // A non-numeric timestamp or size throws NumberFormatException, which is
                    // caught below; then no notification is sent and earlier rows stay in
                    // recordings.
                    String strTime = ApplicationUtil.getStringTimeOnly(Long.parseLong(rec.timestamp));
                    String fileSize = ApplicationUtil.getFileSize(Long.parseLong(rec.fileSize));
                    rec.timeText = strTime;

                    rec.fileSize = fileSize;
                    recordings.add(rec);
                }

                Bundle bundle = new Bundle();
                bundle.putString("recordingloaded", "recording");
                // setChanged is required before notifyObservers, otherwise java.util.Observable
                // sends nothing.
                setChanged();
                notifyObservers(bundle);

            } else {
                Bundle bundle = new Bundle();
                bundle.putString("recordingNotloaded", "recording");
                setChanged();
                notifyObservers(bundle);
            }
        }catch(Exception e){
            ApplicationUtil.loggerInfo(e);
        }

    }
}
