/*
 * Broadcast receiver that rebuilds the app's database connections when external storage becomes
 * unavailable. Removal, unmount, bad removal and eject actions call reinitializeDB, while a mount
 * action is only logged. reinitializeDB drops the DBAdapter singleton, reloads teacher and student
 * data, closes and reopens the write and read databases, and then sends a local broadcast.
 */
package com.talbevel.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;

public class TalbevelSDCARDEjectReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Category logger = Logger.getLogger(TalbevelSDCARDEjectReceiver.class);
        String action = intent.getAction();
        if (action.equalsIgnoreCase(Intent.ACTION_MEDIA_REMOVED) ||
                action.equalsIgnoreCase(Intent.ACTION_MEDIA_UNMOUNTED) ||
                action.equalsIgnoreCase(Intent.ACTION_MEDIA_BAD_REMOVAL) ||
                action.equalsIgnoreCase(Intent.ACTION_MEDIA_EJECT)) {
            logger.info("sdcard is removed unexpectedly so please reintialize the DB");
            reinitializeDB(context);
        } else if (action.equalsIgnoreCase(Intent.ACTION_MEDIA_MOUNTED)) {
            logger.info("sdcard is inserted so please reintialize the DB");
        }
    }

    /**
     * Clearing DBAdapter.instance first means getInstance2 builds the adapter again instead of
     * returning the old one. Errors while closing or reopening are logged, and the broadcast is
     * still sent.
     */
    private void reinitializeDB(Context context) {
        //close database
        DBAdapter.instance=null;
        ApplicationUtil.setTeacherStudentData(context);
        DBAdapter mDb = DBAdapter.getInstance2(context);
        try {
            mDb.closeDatabases();
            mDb.closeDatabase();
            DBAdapter.openWriteDb();
            DBAdapter.openReadDb();
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }
        sendBroadcast("com.app.databaseVaraible",context);
    }
    /**
     * LocalBroadcastManager delivers the intent only to receivers registered inside this app's
     * process, under the action name passed in.
     */
    private void sendBroadcast(String broadCastMsg, Context context) {
        Log.d(broadCastMsg + " refresh received in instant timer database object changed due to SDCARD", broadCastMsg + " received entered into Broadcast");
        Intent intent = new Intent(broadCastMsg);
        intent.setAction(broadCastMsg);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
