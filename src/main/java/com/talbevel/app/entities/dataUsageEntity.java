/*
 * Sums per-app network usage from the data_usage table over an inclusive timestamp range, through
 * ApplicationUtil's query helper. The type "talbevel" limits the results to app_id -1, -2 and -3,
 * and any other type excludes those ids. context is static and set by neither constructor, so it
 * must be assigned before either method runs, because both pass it to every query.
 */
package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.util.ApplicationUtil;


import java.util.ArrayList;

public class dataUsageEntity {

    public static Context context;

    public dataUsageEntity() {

    }

    /**
     * usageNetwork 0 picks mobile usage and any other value picks wifi. The type "talbevel"
     * covers only app_id -1, -2 and -3. Any other type returns rows named 'talbeVel' first, then all
     * other apps, each part sorted by usage in descending order.
     */
    public ArrayList<ArrayList<String>> loadappUsageDataList(int usageNetwork, String strSelectDataType, long startDate, long endDate) {

        ArrayList<ArrayList<String>> arrayLists1 = new ArrayList<>();
        ArrayList<ArrayList<String>> arrayLists = new ArrayList<>();
        ArrayList<ArrayList<String>> arrayLists2 = new ArrayList<>();
        // equals is case-sensitive, so "Talbevel" takes the other-apps branch, and a null type
        // throws.
        if (strSelectDataType.equals("talbevel")) {
            if (usageNetwork == 0) {
                // The bounds are spliced in as numbers, e.g. startDate 1000 and endDate 2000 keep
                // rows with 1000 <= timestamp <= 2000. Rows with zero usage on this network are
                // dropped before summing, so an app that used only wifi is missing from the mobile
                // list. Each row is app_id, summed usage, app_name, package_name.
                String talbevelQuery = "SELECT distinct (app_id), SUM(mobile_data_usage) as sum , app_name,package_name FROM data_usage where timestamp  >= " + startDate + " and timestamp  <= " + endDate + "  AND  mobile_data_usage  !=0 AND  (app_id =-1  OR  app_id =-2  OR  app_id =-3)  GROUP BY app_id ORDER by SUM(mobile_data_usage) DESC";
                arrayLists = ApplicationUtil.getInstance().selectListFromQuery(talbevelQuery, context);
            } else {
                String talbevelQuery = "SELECT distinct (app_id), SUM(wifi_data_usage) as sum, app_name,package_name FROM data_usage where timestamp  >= " + startDate + " and timestamp  <= " + endDate + " AND  wifi_data_usage  !=0 AND  (app_id =-1  OR  app_id =-2  OR  app_id =-3)  GROUP BY app_id ORDER by SUM(wifi_data_usage) DESC";
                arrayLists = ApplicationUtil.getInstance().selectListFromQuery(talbevelQuery, context);
            }
        } else {
            if (usageNetwork == 0) {
                String talbevelQuery = "SELECT distinct (app_id), SUM(mobile_data_usage) as sum , app_name,package_name FROM data_usage where timestamp  >= " + startDate + " and timestamp  <= " + endDate + "  AND  mobile_data_usage  !=0 AND  app_id !=-1  AND  app_id !=-2  AND  app_id !=-3 AND app_name ='talbeVel'   GROUP BY app_id ORDER by SUM(mobile_data_usage) DESC";

                // Matching app_name against 'talbeVel' is exact, so the name must match in letter
                // case to land in the first group.
                String nonmelimuQuery = "SELECT distinct (app_id), SUM(mobile_data_usage) as sum , app_name,package_name FROM data_usage where timestamp  >= " + startDate + " and timestamp  <= " + endDate + "  AND  mobile_data_usage  !=0 AND  app_id !=-1  AND  app_id !=-2  AND  app_id !=-3 AND app_name !='talbeVel'   GROUP BY app_id ORDER by SUM(mobile_data_usage) DESC";
                arrayLists1 = ApplicationUtil.getInstance().selectListFromQuery(talbevelQuery, context);
                arrayLists2 = ApplicationUtil.getInstance().selectListFromQuery(nonmelimuQuery, context);

                // Concatenating the two results, rather than running one sorted query, keeps
                // 'talbeVel' rows ahead of other apps even when those use more data.
                if (arrayLists1 != null && !arrayLists1.isEmpty()) {
                    for (int i = 0; i < arrayLists1.size(); i++) {
                        arrayLists.add(arrayLists1.get(i));
                    }
                }
                // Null results are skipped, so this branch returns an empty list, never null, when
                // both queries give nothing.
                if (arrayLists2 != null) {
                    for (int i = 0; i < arrayLists2.size(); i++) {
                        arrayLists.add(arrayLists2.get(i));
                    }
                }

            } else {
                String talbevelQuery = "SELECT distinct (app_id), SUM(wifi_data_usage) as sum, app_name,package_name FROM data_usage where timestamp  >= " + startDate + " and timestamp  <= " + endDate + " AND  wifi_data_usage  !=0 AND  app_id !=-1  AND  app_id !=-2  AND  app_id !=-3  AND app_name ='talbeVel' GROUP BY app_id ORDER by SUM(wifi_data_usage) DESC";

                String nonmelimuQuery = "SELECT distinct (app_id), SUM(wifi_data_usage) as sum, app_name,package_name FROM data_usage where timestamp  >= " + startDate + " and timestamp  <= " + endDate + " AND  wifi_data_usage  !=0 AND  app_id !=-1  AND  app_id !=-2  AND  app_id !=-3 AND app_name !='talbeVel'  GROUP BY app_id ORDER by SUM(wifi_data_usage) DESC";
                arrayLists1 = ApplicationUtil.getInstance().selectListFromQuery(talbevelQuery, context);
                arrayLists2 = ApplicationUtil.getInstance().selectListFromQuery(nonmelimuQuery, context);

                if (arrayLists1 != null && !arrayLists1.isEmpty()) {
                    for (int i = 0; i < arrayLists1.size(); i++) {
                        arrayLists.add(arrayLists1.get(i));
                    }
                }
                // Same merge as the mobile branch: 'talbeVel' rows first, then all other apps,
                // each group keeping its own descending order.
                if (arrayLists2 != null) {
                    for (int i = 0; i < arrayLists2.size(); i++) {
                        arrayLists.add(arrayLists2.get(i));
                    }
                }
            }
        }

        return arrayLists;
    }

    /**
     * Returns one row of wifi total then mobile total for the inclusive range. The "talbevel" type
     * counts app_id -1, -2 and -3; any other type counts every other app. SUM over no rows gives
     * nulls, not zero.
     */
    public ArrayList<ArrayList<String>> totalDataUsageList(String strSelectDataType, long startDate, long endDate) {

        ArrayList<ArrayList<String>> arrayLists = new ArrayList<>();
        if (strSelectDataType.equals("talbevel")) {
            // SUM totals both networks for the three ids in a single row, with the wifi total in
            // column 0 and the mobile total in column 1.
            String talbevelQuery = "SELECT SUM(wifi_data_usage), SUM(mobile_data_usage) FROM data_usage where timestamp  >= " + startDate + " and timestamp  <= " + endDate + " AND  (app_id =-1  OR  app_id =-2  OR  app_id =-3)  ";
            arrayLists = ApplicationUtil.getInstance().selectListFromQuery(talbevelQuery, context);
        } else {
            // Here every app except ids -1, -2 and -3 is summed, including rows named 'talbeVel'.
            String talbevelQuery = "SELECT SUM(wifi_data_usage), SUM(mobile_data_usage) FROM data_usage where timestamp  >= " + startDate + " and timestamp  <= " + endDate + " AND  app_id !=-1  AND  app_id !=-2  AND  app_id !=-3  ";
            arrayLists = ApplicationUtil.getInstance().selectListFromQuery(talbevelQuery, context);
        }
        return arrayLists;
    }
}
