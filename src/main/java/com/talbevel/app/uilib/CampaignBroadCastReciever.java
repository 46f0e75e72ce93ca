/*
 * Reads the "referrer" extra of an incoming intent as a query string and copies utm_source,
 * utm_medium, utm_campaign and utm_content into static fields of ApplicationConstant, with
 * utm_content going to ORGANIZATION. Keys that are absent leave the earlier values in place, and
 * any failure is logged.
 */
package com.talbevel.app.uilib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class CampaignBroadCastReciever extends BroadcastReceiver {
    public Context context;


    public CampaignBroadCastReciever() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String referrer = intent.getStringExtra("referrer");

        try {
            // The referrer is decoded once as a whole and splitQuery decodes each key and value
            // again; for example, "utm_source%3Dads%26utm_medium%3Dcpc" becomes {utm_source=ads,
            // utm_medium=cpc}.
            Map<String, String> parsedUrl = splitQuery(URLDecoder.decode(referrer, "UTF-8"));
            if (parsedUrl.containsKey("utm_source") && parsedUrl.get("utm_source") != null) {
                ApplicationConstant.UTM_SOURCE = parsedUrl.get("utm_source");

            }
            if (parsedUrl.containsKey("utm_medium") && parsedUrl.get("utm_medium") != null) {
                ApplicationConstant.UTM_MEDIUM = parsedUrl.get("utm_medium");

            }
            if (parsedUrl.containsKey("utm_campaign") && parsedUrl.get("utm_campaign") != null) {
                ApplicationConstant.UTM_CAMPAIGN = parsedUrl.get("utm_campaign");

            }

            // utm_content carries the organization parameter
            if (parsedUrl.containsKey("utm_content") && parsedUrl.get("utm_content") != null) {
                ApplicationConstant.ORGANIZATION = parsedUrl.get("utm_content");

            }
        } catch (Exception e) {
            // A null referrer or a malformed pair ends up here, and then none of the fields are
            // updated.
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

    }


    /**
     * Splits on '&' and cuts each pair at its first '=', so "a=1&b=x=y" gives {a=1, b=x=y}; a
     * repeated key keeps its last value, and a pair with no '=', such as an empty string, makes
     * substring throw.
     */
    public static Map<String, String> splitQuery(String queryString) throws UnsupportedEncodingException {
        Map<String , String> query_pairs = new LinkedHashMap< String , String >();
        String[] pairs = queryString.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }


}
