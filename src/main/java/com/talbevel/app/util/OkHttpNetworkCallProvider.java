/*
 * Runs one blocking HTTP GET per call on a client shared by all callers, and turns every outcome
 * into a String or null. A 2xx reply with a body gives the body text, while an error status, a
 * missing body or an I/O failure is logged and gives null.
 */
package com.talbevel.app.util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain GET requests through OkHttp.
 */
public class OkHttpNetworkCallProvider {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * The body of a GET of url, or null when the request fails.
     */
    public static String okHttpGetRequest(String url) {
        Request request = new Request.Builder().url(url).get().build();
        // try-with-resources closes the response on every path, which frees its connection;
        // execute() blocks, so callers must be off the main thread.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                ApplicationUtil.MLog.warn("GET failed " + response.code() + " " + url);
                return null;
            }
            return response.body().string();
        } catch (IOException e) {
            ApplicationUtil.loggerInfo(e);
            return null;
        }
    }
}
