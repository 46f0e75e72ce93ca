/*
 * Runs ApplicationUtil.getFirstTimeInternalStoragePath each time a broadcast arrives, and gives it
 * a new handler that ignores progress messages. The constructor sets up the logger and
 * progressDBHandler, which only logs a fixed line for any message it gets.
 */
package com.talbevel.app.uilib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import org.apache.log4j.Logger;

public class BootBroadCastReceiver extends BroadcastReceiver{
	public Context ctx;

    public BootBroadCastReceiver() {
        printLog = new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);

			progressDBHandler = new Handler(new Handler.Callback() {

	            @Override
	            public boolean handleMessage(final Message msg) {
	            	
        			printLog.logValue("BootBroadCastReceiver ", "Activity resume Lumora launcher is not set dafault go to set Launcher screen");

	            	return false;
	            }
	        });
    }

    @Override
	public void onReceive(final Context ctx, Intent i) {
    	
	            	// This handler is bound to the looper of the thread running onReceive; because
	            	// the callback returns false, messages fall through to Handler's default
	            	// handling, which does nothing.
	            	copyToSdCardHandler = new Handler(new Handler.Callback() {

	        			@Override
	        			public boolean handleMessage(final Message msg) {
	        				// copy progress messages need no handling here
	        				return false;
	        			}
	        		});

			ApplicationUtil.getFirstTimeInternalStoragePath(copyToSdCardHandler,ctx);
	}

    public float batteryLevel = 0;

    public AppLogger printLog;
    public Handler copyToSdCardHandler;
    public Handler progressDBHandler;

}
