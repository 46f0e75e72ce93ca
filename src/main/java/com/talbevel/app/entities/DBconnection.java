/*
 * Static shortcut that runs a complete SQL select with no bound arguments and returns the rows as
 * lists of strings in column order.
 */
package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.database.DBAdapter;

import java.util.ArrayList;

/**
 * Runs a select on the app database.
 */
public class DBconnection {

    /**
     * @return each row as the list of its column values
     */
    public static ArrayList<ArrayList<String>> selectListFromQuery(String query, Context context) {
        return DBAdapter.getInstance2(context).rawQueryList(query);
    }
}
