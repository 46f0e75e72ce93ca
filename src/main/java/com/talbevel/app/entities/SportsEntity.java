/*
 * Reads and writes the sports_interest table through ApplicationUtil. getSportsInterestList
 * selects every column and maps each row by position into an InterestSchedule.
 * updateSportInterestInDB hands a ContentValues row to saveCourseInDB. Both need context set,
 * through the one-argument constructor or by direct assignment.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.talbevel.app.util.ApplicationUtil;

import app.api.model.InterestSchedule;

import java.util.ArrayList;

/**
 * Handles application specific sports interest operation.
 */

public class SportsEntity {

    public Context context;

    public SportsEntity() {
    }

    public SportsEntity(Context context) {
        this.context = context;
    }

    /**
     * for getting sports interest list
     */
    public ArrayList<InterestSchedule> getSportsInterestList() {

        ArrayList<InterestSchedule> resultList = new ArrayList<>();
        ArrayList<String> sportIn = new ArrayList<>();
        // The query uses select *, so the indexes 3 and 5 below depend on the column order of
        // sports_interest.
        String query = "select * from sports_interest";

        ArrayList<ArrayList<String>> list =
                ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                InterestSchedule interestDTO = new InterestSchedule();

                // Only two columns are kept: index 3 as the interest and index 5 as the time
                // interval.
                interestDTO.interest = list.get(i).get(3);
                interestDTO.timeInterval = list.get(i).get(5);


                resultList.add(interestDTO);

            }

            // Logs the first column of the first row with an empty tag. It runs only when at least
            // one row exists.
            Log.i("", list.get(0).get(0));


        }

        return resultList;
    }

    /**
     * save sport interest values
     */
    public void updateSportInterestInDB(ContentValues values) {

        // The table name is fixed to sports_interest, and null is passed as the second argument
        // together with the caller's values.
        ApplicationUtil.getInstance().saveCourseInDB(
                "sports_interest", null, values, context);
    }


}
