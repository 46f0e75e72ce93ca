/*
 * Writes one offline registration row per call into offline_registration.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.database.DBAdapter;

import app.log.AppLogger;

/**
 * This class is to save the registrations filled in while offline (table offline_registration).
 */
public class OfflineRegistrationEntity {

    public Context context;
    public AppLogger printLog;

    public OfflineRegistrationEntity(Context context) {
        this.context = context;
        this.printLog = new AppLogger();
    }

    /**
     * Saves one registration.
     *
     * @param values username, email, phone and password of the registration
     */
    public void insertOfflineRegistrationInDB(ContentValues values) {
        // The keys of values must be column names of offline_registration. A failed insert is only
        // logged, so the caller never learns that the registration was not saved.
        try {
            DBAdapter.getInstance2(context).insertRow("offline_registration", null, values);
        } catch (Exception e) {
            printLog.logException(e);
        }
    }
}
