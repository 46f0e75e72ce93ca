/*
 * Performs HTTP requests for session tracking on its own background thread. Callers post a message
 * whose what code picks the request and whose object is a RequestMessage. Code 1 sends a PUT and
 * passes the returned session id to a callback; code 2 sends a POST and ignores the reply. Both
 * request methods set JSON content, let subclasses add headers through configureConnection, write
 * the body and then read the reply with readResponse. Failures are logged and not retried.
 */
package app.device;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestHandler implements NetworkClient, Handler.Callback {

    public final HandlerThread thread;
    public final Handler handler;

    /**
     * Called after the method and Content-Type are set and before the body stream is opened, which
     * is the last point where headers can still be added.
     */
    public void configureConnection(HttpURLConnection connection) {
        // subclasses may override
    }

    public HttpRequestHandler() {
        // The thread starts before the Handler is built because getLooper needs a running thread.
        // Every message sent to handler is then processed on this thread in order.
        this.thread = new HandlerThread("DefaultRH:NetworkThread");
        this.thread.start();

        this.handler = new Handler(thread.getLooper(), this);
    }

    public final String readResponse(HttpURLConnection connection) throws IOException {
        StringBuilder response = new StringBuilder();

        int responseCode = connection.getResponseCode();
        // Any status starting with 2 reads the normal body. Other statuses read the error body,
        // since getInputStream throws for error codes.
        InputStream is = String.valueOf(responseCode).startsWith("2") ?
                new BufferedInputStream(connection.getInputStream()) :
                new BufferedInputStream(connection.getErrorStream());

        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
        String inputLine;
        // Lines are joined without their line breaks; JSON parsing of the reply does not depend on
        // them.
        while ((inputLine = bufferedReader.readLine()) != null) {
            response.append(inputLine);
        }
        is.close();

        return response.toString();
    }

    public final void postJson(URL url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        configureConnection(connection);
        OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());

        writer.write(body);
        writer.flush();
        writer.close();

        connection.connect();

        connection.getResponseCode();
        DeviceInfo.init();

        connection.getResponseMessage();
        connection.getContentType();

        try {
            // The reply is read and discarded, and a read failure is only logged. Errors while
            // connecting or writing propagate to handleMessage.
            readResponse(connection);
        } catch (IOException e) {
            Log.getStackTraceString(e);
        }
    }

    public final void putSession(URL url, String body, SessionCallback sessionCallback) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("PUT");
        connection.setRequestProperty("Content-Type", "application/json");
        configureConnection(connection);
        OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());

        writer.write(body);
        writer.flush();
        writer.close();

        connection.connect();

        connection.getResponseCode();
        DeviceInfo.init();

        // Without a callback, the reply body is never read.
        if (sessionCallback != null) {
            connection.getResponseMessage();
            connection.getContentType();

            String sessionResponse, sessid;
            try {
                sessionResponse = readResponse(connection);
                JSONObject jsonResponse = new JSONObject(sessionResponse);
                // getString throws when the reply has no session field. That takes the same path
                // as a failed read, so the callback receives null.
                sessid = jsonResponse.getString("session");
            } catch (IOException | JSONException e) {
                Log.getStackTraceString(e);
                try {
                    sessionCallback.onSession(null);
                } catch (Exception ex) {
                    Log.getStackTraceString(ex);
                }
                return;
            }
            try {
                // Callback exceptions are caught so they cannot escape into the network thread's
                // looper.
                sessionCallback.onSession(sessid);
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }
        }
    }

    /**
     * The payload of one queued request. The callback is used only for what code 1.
     */
    public static class RequestMessage {
        public URL url;
        public String body;
        public SessionCallback callback;

        public RequestMessage(URL url, String body, SessionCallback callback) {
            this.url = url;
            this.body = body;
            this.callback = callback;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {

            case 1: { // session creation
                RequestMessage rm = (RequestMessage) msg.obj;
                try {
                    putSession(rm.url, rm.body, rm.callback);
                } catch (IOException e) {
                    Log.getStackTraceString(e);
                    DeviceInfo.reset();
                }
                return true;
            }

            case 2: {  // session patch
                RequestMessage rm = (RequestMessage) msg.obj;
                try {
                    postJson(rm.url, rm.body);
                } catch (IOException e) {
                    Log.getStackTraceString(e);
                    DeviceInfo.reset();
                }
                return true;
            }
        }
        // Returning false for any other code lets the Handler fall back to its own handleMessage.
        return false;
    }
}
