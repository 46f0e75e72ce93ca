/*
 * Keeps a local country_data table filled and offers its contents to callers. On a first login a
 * background thread seeds the table from two parallel in-memory arrays. When the device is online,
 * another thread fetches a country list from the service, parses it into QuadRecord rows and
 * merges them by server_id, then sends a local broadcast so listeners can reload.
 * getCountryDataFromDb reads the table back as display and code lists, and getCountryList fetches
 * the same endpoint as typed JSON objects. Both save methods are synchronized on the class, so the
 * seeding and merge threads never write the table at the same time.
 */
package com.talbevel.app.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.talbevel.app.bean.CoyuntryDataWithTermsandConditions;
import com.talbevel.app.entities.UserEntity;

import app.api.model.QuadRecord;
import app.service.parse.ResponseParser;
import app.sync.TrustAllSslSocketFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.xml.sax.SAXException;

public class CountryDataUtil {

    // Default countries seeded into the local country table
    public static String[] countryNameListDb = {
            "Egypt",
            "Burundi",
            "India",
            "Kenya",
            "Rwanda",
            "Tanzania",
            "Uganda",
            "United States",
            "South Sudan"};

    /**
     * Parallel to countryNameListDb: entry i here belongs to name i. Both arrays must keep the
     * same order, and this one must be at least as long, because the seeding loop takes its bound
     * from the name array.
     */
    public static String[] countryCodeListDb = {
            "20",
            "257",
            "91",
            "254",
            "250",
            "255",
            "256",
            "1",
            "211"};


    /**
     * Returns at once, because the seeding runs on a new thread. The seeding happens only when
     * UserEntity reports a first login, so later launches keep whatever the server merge stored.
     * Any failure, including table creation, is logged and swallowed, so the caller gets no
     * signal.
     */
    public static void setCountryListINDB(final Context context) {


        new Thread(new Runnable() {
            public void run() {
                UserEntity userEntity = new UserEntity();
                try {
                    if (userEntity.anyUserFirstLogin()) {
                        saveCountryFormFileToDb(context);
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }


            }
        }).start();


    }

    /**
     * Does nothing when ApplicationUtil reports no connection. Otherwise it starts a thread that
     * requests countryList.php, reads the whole body, parses it and hands the rows to
     * saveCountryData. The state fields belong to the anonymous Runnable, so each call gets its
     * own set.
     */
    public static void checkNewCountryOnServer(final Context ctx) {
        if (ApplicationUtil.checkInternetConn(ctx)) {
            new Thread(new Runnable() {
                public HttpsURLConnection connectionHTTPS = null;
                public HttpURLConnection connection = null;
                public String response = null;
                public int responseCode = 0;
                public InputStream inputStream = null;
                public String result = "";

                @Override
                public void run() {
                    try {
                        // getCountryList calls the same endpoint; this method parses the body with
                        // ResponseParser.parseCountries, while the other maps it as JSON.
                        String urlString = ApplicationConstantBase.SERVICE_URL + "/countryList.php";

                        URL url = new URL(urlString);

                        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                        // SITE_URL_IS_HTTPS chooses which of the two connection fields is used.
                        // The same flag is read again when taking the stream and in finally, so
                        // each step uses the connection opened here.
                        if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {

                            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                            trustStore.load(null, null);
                            SSLSocketFactory sf = new TrustAllSslSocketFactory(trustStore);
                            sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

                            javax.net.ssl.SSLSocketFactory factory = HttpsURLConnection.getDefaultSSLSocketFactory();

                            connectionHTTPS = (HttpsURLConnection) url.openConnection();

                            connectionHTTPS.setSSLSocketFactory(factory);

                            connectionHTTPS.setUseCaches(false);
                            connectionHTTPS.setDoInput(true);
                            connectionHTTPS.setDoOutput(false);
                            // Asks the server to close the socket after this single response
                            // instead of keeping it alive for reuse.
                            connectionHTTPS.setRequestProperty("Connection", "Close");
                            connectionHTTPS.connect();
                            this.responseCode = connectionHTTPS.getResponseCode();
                            this.response = connectionHTTPS.getResponseMessage();

                        } else {
                            connection = null;

                            connection = (HttpURLConnection) url.openConnection();
                            connection.setUseCaches(false);
                            connection.setDoInput(true);
                            connection.setDoOutput(true);
                            connection.setRequestProperty("Connection", "Close");
                            connection.connect();
                            this.responseCode = connection.getResponseCode();
                            this.response = connection.getResponseMessage();
                        }


                        // Needs both a reason phrase and a non-zero code; a status line without a
                        // message leaves response null, and parsing is skipped.
                        if (this.response != null && this.responseCode != 0) {

                            // Redirect codes and 304 are accepted alongside 200, and the body is
                            // read in every one of these cases.
                            if (this.responseCode == HttpURLConnection.HTTP_OK || this.responseCode == HttpURLConnection.HTTP_MOVED_PERM || this.responseCode == HttpURLConnection.HTTP_MOVED_TEMP || this.responseCode == HttpURLConnection.HTTP_SEE_OTHER || this.responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {


                                if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {
                                    inputStream = connectionHTTPS.getInputStream();

                                } else {
                                    inputStream = connection.getInputStream();
                                }
                                if (inputStream != null) {
                                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                                            inputStream));

                                    String line = "";

                                    // readLine strips line breaks, so lines are joined with
                                    // nothing between them; lines "ab" and "cd" become "abcd".
                                    while ((line = bufferedReader.readLine()) != null) {
                                        result += line;
                                    }

                                }
                                inputStream.close();

                                // parseCountries can throw SAXException, which is caught and
                                // logged below; in that case saveCountryData is not reached and no
                                // broadcast is sent.
                                ArrayList<QuadRecord> record = ResponseParser.getInstance()
                                        .parseCountries(result);
                                CountryDataUtil.saveCountryData(record, ctx);

                            }


                        }


                    } catch (ClientProtocolException e) {

                        ApplicationUtil.loggerInfo(e);

                    } catch (IOException e) {

                        ApplicationUtil.loggerInfo(e);

                    } catch (SAXException e) {
                        ApplicationUtil.loggerInfo(e);
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    } finally {

                        // Disconnects whichever connection this branch opened, even after an
                        // exception, so the socket is released on every path.
                        if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {
                            if (connectionHTTPS != null) {
                                connectionHTTPS.disconnect();
                            }
                        } else {
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                    }

                }


            }).start();
        }
    }

    /**
     * Returns an empty outer list when the table has no rows; otherwise it returns exactly two
     * inner lists of equal length. Each row is read with index 0 as the name and index 1 as the
     * code, so a row Kenya, 254 yields "+254 Kenya" in the first list and "+254" in the second.
     */
    public static ArrayList<ArrayList<String>> getCountryDataFromDb(Context context) {
        ArrayList<ArrayList<String>> fistArrayList = new ArrayList<>();
        String tableName = "country_data";
        String[] coulumnNems = {"country_full_name,country_code"};
        String query = null;
        ArrayList<ArrayList<String>> arrayList = ApplicationUtil.getInstance()
                .uploadListFromDBCountryList(tableName, coulumnNems,
                        query, context);
        if (arrayList != null && arrayList.size() > 0) {
            ArrayList<String> country_full_name = new ArrayList<>();
            ArrayList<String> country_code = new ArrayList<>();
            for (int i = 0; i < arrayList.size(); i++) {
                // "+<code> <name>"
                country_full_name.add("+" + arrayList.get(i).get(1) + " " + arrayList.get(i).get(0));
                country_code.add("+" + arrayList.get(i).get(1));

            }
            fistArrayList.add(country_full_name);
            fistArrayList.add(country_code);
        }
        return fistArrayList;
    }

    /**
     * Waits for okHttpGetRequest to return the body, then maps the JSON array onto
     * CoyuntryDataWithTermsandConditions objects with Gson. Returns null after any exception,
     * including malformed JSON, and Gson also gives null for a null or empty body, so callers must
     * check for null.
     */
    public static CoyuntryDataWithTermsandConditions[] getCountryList() {
        String data = null;
        CoyuntryDataWithTermsandConditions coyuntryDataa[] = null;
        ArrayList<QuadRecord> records = new ArrayList<>();
        try {
            data = OkHttpNetworkCallProvider.okHttpGetRequest(ApplicationConstantBase.SERVICE_URL
                    + "/countryList.php");
            Gson gson = new Gson();

            coyuntryDataa = gson.fromJson(data, CoyuntryDataWithTermsandConditions[].class);

        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
            coyuntryDataa = null;
        }
        return coyuntryDataa;
    }

    /**
     * Merges server rows into country_data, keyed on server_id. Ids already stored are updated in
     * place and new ids are inserted. serverIds starts as every stored id, and each matched id is
     * removed from it, so after the loop it holds stored ids the server did not send. Example:
     * with 1, 2, 3 stored and 2, 4 received, 2 is updated, 4 is inserted, and 1 and 3 remain in
     * serverIds.
     */
    public static synchronized void saveCountryData(ArrayList<QuadRecord> record, Context ctx) {

        ArrayList<String> serverIds = new ArrayList<>();
        ArrayList<ArrayList<String>> list;

        list = ApplicationUtil.getInstance().uploadListFromDB("country_data",
                new String[]{"server_id"}, null, ctx);

        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                serverIds.add(list.get(i).get(0));
            }
        }

        for (int i = 0; i < record.size(); i++) {

            // Create a new row of values to insert.
            ContentValues values = new ContentValues();

            values.put("server_id", record.get(i).first);
            values.put("country_short_name", record.get(i).second);
            values.put("country_full_name", record.get(i).third);
            values.put("country_code", record.get(i).fourth);

            // contains and remove compare with equals, so the stored text and record.first must
            // match exactly. remove takes out one occurrence, so a second record with the same id
            // no longer finds it and is inserted as a new row.
            if (serverIds.contains(record.get(i).first)) {

                //update to local db
                ApplicationUtil.getInstance().updateDataInDB("country_data",
                        values, ctx, "server_id ='" + record.get(i).first + "'", null);
                serverIds.remove(record.get(i).first);
            } else {
                //save to local db
                ApplicationUtil.getInstance().saveCourseInDB("country_data",
                        null, values, ctx);
            }

        }

        // Cleanup runs only when the server sent at least one record and some stored ids went
        // unmatched. The condition selects rows without a server_id, such as those written by
        // saveCountryFormFileToDb, which never sets that column.
        if (!record.isEmpty() && !serverIds.isEmpty()) {
            ApplicationUtil.getInstance().
                    deleteRowInTable("country_data",
                            "where server_id IS NULL", ctx);
        }

        // Sent after every merge, even when record was empty. Only receivers registered with
        // LocalBroadcastManager in this process get it.
        Intent intent = new Intent("com.app.countryDataUpdated");
        intent.setAction("com.app.countryDataUpdated");
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }

    /**
     * Seeds the table by country code: for each pair it queries for a row with that code, updates
     * it if found and inserts it otherwise, so repeated calls do not duplicate the default
     * countries. The table is created first, so the queries have a table to run against on first
     * use.
     */
    public static synchronized void saveCountryFormFileToDb(Context ctx) {

        //check and create country database table
        ApplicationUtil.createCountryTableIfNotExist(ctx);
        // Index i reads both arrays, which ties each name to the code at the same position.
        for (int i = 0; i < countryNameListDb.length; i++) {
            // Create a new row of values to insert.
            ContentValues values = new ContentValues();

            values.put("country_full_name", countryNameListDb[i]);
            values.put("country_code", countryCodeListDb[i]);

            ArrayList<ArrayList<String>> list;

            list = ApplicationUtil.getInstance()
                    .uploadListFromDB("country_data",
                            new String[]{"country_code"}, "country_code ='" + countryCodeListDb[i] + "'", ctx);

            if (list != null && list.size() > 0) {

                //update to local db
                ApplicationUtil.getInstance().updateDataInDB("country_data",
                        values, ctx, "country_code ='" + countryCodeListDb[i] + "'", null);
            } else {
                //save to local db
                ApplicationUtil.getInstance()
                        .saveCourseInDB("country_data",
                                null, values, ctx);

            }

        }


    }

}
