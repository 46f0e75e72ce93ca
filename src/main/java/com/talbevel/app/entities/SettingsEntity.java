/*
 * Passes raw SQL text to ApplicationUtil.executeQueryAPK together with the context field. No
 * constructor sets context, so callers must assign it before running queries.
 */
package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class SettingsEntity {

    public Context context;

    public SettingsEntity() {
    }

    public ArrayList<ArrayList<String>> executeApkQueries(String query) throws Exception {

        return ApplicationUtil.getInstance().executeQueryAPK(query, context);

    }

    /**
     * Runs the same call as executeApkQueries but discards the result. Any exception it throws
     * goes to the caller.
     */
    public void executeApkUpdateQueries(String query) throws Exception {

        ApplicationUtil.getInstance().executeQueryAPK(query, context);
    }
}
