/*
 * Loads one page of the current user's visible activity notifications from the local database and
 * exposes them as a bindable list. The constructor starts an AsyncTask. Its background step runs
 * the query and turns each row into an ActivityNotification, and its main-thread step appends them
 * to activities. The shared offset is read when the query is built and advanced as rows are added,
 * so it tracks how many rows the list holds.
 */
package app.course.model;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ActivityNotification;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class ActivityListModel {
    /**
     * Number of rows already placed in activities; it is both the insertion index and the query
     * OFFSET, so a page of 3 rows moves it from 0 to 3.
     */
    public int offset = 0;
    public ObservableArrayList<ActivityNotification> activities = new ObservableArrayList<>();

    /**
     * Starts as View.GONE; nothing in this class changes it.
     */
    public ObservableField<Integer> visibility = new ObservableField<>(View.GONE);

    public ActivityListModel() {
        new ActivityLoadTask().execute();
    }


    public class ActivityLoadTask extends AsyncTask<Void, Void, Void> {

        private final ArrayList<ActivityNotification> pending = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Query returns at most 21 rows of columns 0 to 6 as numbered, oldest
                // modified_time first, skipping rows whose hide_activity is 1.
                String entityQuery = "select " +
                        "id ," +//0
                        "entity_id , " +//1
                        "activity_type ," +//2
                        "activity_value ," +//3
                        "user_id ," +//4
                        "modified_time," +//5
                        "hide_activity " +//6
                        " from activity_notification" +
                        " where user_id ='" + ApplicationUtil.userId + "'" +
                        " and hide_activity!='" + 1 + "'" +
                        " order by modified_time ASC" +

                        " limit 21 OFFSET " + offset + " ";

                Log.w("Activity Morgan", entityQuery);

                ArrayList<ArrayList<String>> activitylist = ApplicationUtil
                        .getInstance().selectListFromQuery(entityQuery, null);

                Log.w("Activity Morgan Size", activitylist.size() + "");

                if (activitylist != null && activitylist.size() > 0) {

                    for (int i = 0; i < activitylist.size(); i++) {

                        ArrayList<String> rows = activitylist.get(i);

                        // Image path joins the base path, folder name and a participant folder,
                        // then a file name made from the row id plus the name derived from column
                        // 5.
                        String imageFile = File.separator + DBAdapter.basePath + File.separator +
                                ApplicationConstant.FOLDER_NAME +
                                File.separator + "participant" + File.separator
                                + rows.get(0) + ApplicationUtil.getFileNameWithExt(rows.get(5));


                        // Column 3 holds JSON; getString throws if any of the four keys is
                        // missing, which ends the whole loop in the catch below while keeping rows
                        // already collected.
                        JSONObject messageJson = new JSONObject(rows.get(3));

                        ActivityNotification activityNotification = new ActivityNotification(
                                rows.get(0),
                                rows.get(1),
                                rows.get(2),
                                rows.get(3),
                                rows.get(4),
                                imageFile,
                                rows.get(6),
                                messageJson.getString("topmessage"),
                                messageJson.getString("symbol"),
                                messageJson.getString("entityClass"),
                                messageJson.getString("bottommessage")
                        );

                        // Rows are buffered here and only handed to the bound list in
                        // onPostExecute, on the main thread.
                        pending.add(activityNotification);
                    }

                }

            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            for (ActivityNotification activityNotification : pending) {
                // Inserting at offset then incrementing keeps the page order: three pending rows
                // with offset 0 land at indexes 0, 1 and 2.
                activities.add(offset, activityNotification);

                offset++;
            }
        }
    }
}
