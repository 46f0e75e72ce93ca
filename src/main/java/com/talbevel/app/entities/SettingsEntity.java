package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class SettingsEntity {

    public Context context;

    public SettingsEntity() {
    }

    public ArrayList<ArrayList<String>> executeApkQueries(String q) throws Exception {

        return ApplicationUtil.getInstance().executeQueryAPK(q, context);

    }

    public void executeApkUpdateQueries(String q) throws Exception {

        ApplicationUtil.getInstance().executeQueryAPK(q, context);
    }
}
