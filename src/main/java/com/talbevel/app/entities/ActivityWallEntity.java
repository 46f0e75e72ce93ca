/*
 * Reads rows of the activity_wall table through ApplicationUtil's shared query helper, using the
 * Context passed at construction. Both query methods build the same select: rows for one user,
 * skipping rows whose hide_activity is '1', newest modified_time first, at most 21 rows. A cursor
 * of "0" starts from the newest row; any other cursor keeps only rows at or before that
 * modified_time. getActivityWallData returns the raw rows, while getNativeActivityWallData wraps
 * each row in an EmptyItem.
 */
package com.talbevel.app.entities;

import android.content.Context;
import android.database.DatabaseUtils;

import com.talbevel.app.util.ApplicationUtil;

import app.api.model.EmptyItem;

import java.util.ArrayList;

/**
 * Entiy class don't contain UI operations here Class for get data and
 * manipulate it
 */

public class ActivityWallEntity {
    /**
     * Handed to selectListFromQuery on every query, so it must be set before either query method
     * runs.
     */
    public Context context;

    /**
     * @param _context
     * 
     *            ActivityWall Entity class constructor
     */
    public ActivityWallEntity(Context _context) {
        super();
        context = _context;
    }

    /**
     * sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so the
     * value cannot end the SQL literal early; String.valueOf turns null into the text null, which
     * is then quoted like any other value.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * @return ArrayList<ArrayList<String>>
     * 
     *         get data ActivityWall List from database and
     *         return data into ArrayList<ArrayList<String>>
     */
    public ArrayList<ArrayList<String>> getActivityWallData(String date) {

        String sql = "";

        // The cursor must not be null, since equalsIgnoreCase is called on it; "0" selects the
        // first page of up to 21 rows for ApplicationUtil.userId.
        if (date.equalsIgnoreCase("0")) {
            sql = "select id ,entity_id ,"
                                    + " activity_type ,activity_value ,user_id"
                                    + " ,modified_time,hide_activity "
                                    + " from activity_wall"
                                    + " where user_id =" +
                            quote(ApplicationUtil.userId) +
                                    " and hide_activity!='1'"
                                    + " order by modified_time DESC limit 21";
        } else {
            // The comparison is inclusive (<=), so a row whose modified_time equals the cursor is
            // returned again.
            sql = "select id ,entity_id ,"
                                    + " activity_type ,activity_value ,user_id"
                                    + " ,modified_time,hide_activity "
                                    + " from activity_wall"
                                    + " where user_id =" +
                            quote(ApplicationUtil.userId) + " and modified_time<= " + quote(date) +
                            " and hide_activity!='1'"
                                    + " order by modified_time DESC limit 21";
        }

        // Each inner list holds one row's seven columns as strings, in select order from id to
        // hide_activity.
        return ApplicationUtil.getInstance().selectListFromQuery(
                sql, context);
    }

    /**
     * @return ArrayList<EmptyItem> one item per activity wall row
     *
     * get activity wall rows of the current member from database
     */
    public ArrayList<EmptyItem> getNativeActivityWallData(String lastSync) {

        ArrayList<EmptyItem> activityList = new ArrayList<>();
        String sql = "";

        // Same two-branch query as getActivityWallData, but keyed on
        // ApplicationUtil.currentMemberUserId instead of userId.
        if (lastSync.equalsIgnoreCase("0")) {
            sql = "select id ,entity_id ,"
                                    + " activity_type ,activity_value ,user_id"
                                    + " ,modified_time,hide_activity "
                                    + " from activity_wall"
                                    + " where user_id =" +
                            quote(ApplicationUtil.currentMemberUserId) +
                                    " and hide_activity!='1'"
                                    + " order by modified_time DESC limit 21";
        } else {
            sql = "select id ,entity_id ,"
                                    + " activity_type ,activity_value ,user_id"
                                    + " ,modified_time,hide_activity "
                                    + " from activity_wall"
                                    + " where user_id =" +
                            quote(ApplicationUtil.currentMemberUserId) + " and modified_time<= " + quote(lastSync) +
                            " and hide_activity!='1'"
                                    + " order by modified_time DESC limit 21";
        }

        ArrayList<ArrayList<String>> triviaListSqliteDb = ApplicationUtil
                .getInstance().selectListFromQuery(sql, context);
        // Every branch returns the list created above, so a null or empty result gives an empty
        // list and never null.
        if (triviaListSqliteDb != null) {
            if (triviaListSqliteDb.size() > 0) {
                for (int i = 0; i < triviaListSqliteDb.size(); i++) {

                    EmptyItem nativeItem = new EmptyItem();
                    // Columns are read by position, which depends on the select order id,
                    // entity_id, activity_type, activity_value, user_id, modified_time,
                    // hide_activity.
                    String activityId = triviaListSqliteDb.get(i).get(0);
                    String entityId = triviaListSqliteDb.get(i).get(1);
                    String activityType = triviaListSqliteDb.get(i).get(2);
                    String activityValue = triviaListSqliteDb.get(i).get(3);
                    String userId = triviaListSqliteDb.get(i).get(4);
                    String modifiedTime = triviaListSqliteDb.get(i).get(5);
                    String hideActivity = triviaListSqliteDb.get(i).get(6);
                    // One item is added per row, so the list size matches the row count, at most
                    // 21.
                    activityList.add(nativeItem);
                }
                return activityList;
            } else {
                return activityList;
            }
        } else {
            return activityList;
        }
    }
}
