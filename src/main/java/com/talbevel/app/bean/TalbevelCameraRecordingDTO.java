/*
 * getInstance lazily creates one shared instance and creates the static recordingPaths list at the
 * same moment, so recordingPaths stays null until getInstance has been called once.
 */
package com.talbevel.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TalbevelCameraRecordingDTO implements Serializable {
    public static TalbevelCameraRecordingDTO instance = null;

    public static TalbevelCameraRecordingDTO getInstance() {
        if (instance == null) {
            instance = new TalbevelCameraRecordingDTO();
            recordingPaths = new ArrayList<>();

        }
        return instance;
    }

    public static ArrayList<String> recordingPaths;
}
