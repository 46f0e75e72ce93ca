/*
 * Responds to the system shutdown broadcast by blanking the shared access token. It then checks a
 * private preference flag before deleting any stored data. The deletion removes directories depth
 * first, so that each folder is already empty when its own delete is attempted.
 */
package com.talbevel.app.uilib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * On device shutdown, clears the in-memory access token and, when a wipe was requested, deletes
 * the path named by ApplicationConstantBase.talbevelFileName.
 */
public class DeviceShutdownReceiver extends BroadcastReceiver {
    /**
     * Used only to log the stored flag value and the path about to be deleted.
     */
    public AppLogger printLog =  new AppLogger();

    public DeviceShutdownReceiver() {
        Logger.getLogger(TalbevelStudentApplication.class);
    }

    @Override
    public void onReceive(Context context, Intent intent) 
    {
    	// Any action other than ACTION_SHUTDOWN leaves the token, the preferences and the files
    	// untouched.
    	if(intent.getAction().equals(Intent.ACTION_SHUTDOWN)){
            ApplicationUtil.accessToken = "";
    		SharedPreferences preference = context.getSharedPreferences("WIPE_DATA_PREF", Context.MODE_PRIVATE);
            if(preference.contains("WIPE_DATA_FLAG")){
                String wipeDataFlag = preference.getString("WIPE_DATA_FLAG","0");
                printLog.logValue("Device erase preferences---", wipeDataFlag);
                // Example: a stored " 1 " passes once trimmed, while "0", "true" or any other
                // value leaves the files in place. The "0" default does not matter here, because
                // contains() has already confirmed the key exists.
                if(wipeDataFlag!=null && wipeDataFlag.trim().equalsIgnoreCase("1")){
                    printLog.logValue("Device erase talbevelFile---", ApplicationConstantBase.talbevelFileName);
                    File tempDir = new File(ApplicationConstantBase.talbevelFileName);
                    // A plain file goes straight to delete(). For a path that does not exist,
                    // delete() just returns false, and its result is not checked.
                    if( tempDir.isDirectory() )
                        deleteRecursive(tempDir);
                    else
                        tempDir.delete();
                }
            }
    	}
    }

    /**
     * Deletes the children before the directory itself, because File.delete only removes an empty
     * directory. listFiles returns null for a non-directory or on an I/O error, and in that case
     * only the file itself is deleted.
     */
    private void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        // The result is ignored. If a child fails to delete, its parent stays non-empty, so the
        // parent's delete also fails without any error being raised.
        file.delete();
    }
}
