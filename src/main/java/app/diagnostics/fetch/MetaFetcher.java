/*
 * Fetches a URL with an HTTP GET and hands the outcome to a listener on a chosen handler. The
 * caller sets url, token, listener and callbackHandler before execute runs. execute posts a
 * SuccessTask with the body on 200 and a FailureTask otherwise. Both tasks call the listener as a
 * FetchCallback, with the token, under the fetcher's lock. The constructor starts a dedicated
 * HandlerThread whose handler is exposed for running work off the caller's thread.
 */
package app.diagnostics.fetch;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class MetaFetcher {

    public String url;
    /**
     * Opaque value passed back unchanged to the listener so it can tell requests apart.
     */
    public Object token;

    // results are delivered by casting the listener to FetchCallback
    public interface Listener {
    }

    /**
     * Must be set before execute, because every result is posted to it.
     */
    public Handler callbackHandler;
    public Listener listener = null;
    public final HandlerThread thread;
    public final Handler workerHandler;

    public MetaFetcher() {
        HandlerThread handlerThread = new HandlerThread("MF");
        this.thread = handlerThread;
        handlerThread.start();
        // The thread is started before its looper is requested, so getLooper has a looper to
        // return.
        this.workerHandler = new Handler(this.thread.getLooper());
    }

    public static void execute(MetaFetcher fetcher) {
        HttpURLConnection conn = null;
        // Stays -1 when the connection fails before a status is read, so such failures report code
        // -1.
        int responseCode = -1;

        try {
            String url = fetcher.url;

            conn = (HttpURLConnection) new URL(url).
                    openConnection();

            conn.setRequestMethod("GET");
            responseCode = conn.getResponseCode();

            // Only 200 counts as success; for example 204 or 304 goes to the failure path with its
            // code.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                String backMeta = fetcher.readStream(inputStream);

                fetcher.callbackHandler.post(
                        new SuccessTask(
                                fetcher,
                                responseCode,
                                backMeta
                        )
                );
            } else {
                Log.e("MF", "meta failed: " + responseCode);
                InputStream errorStream = conn.getErrorStream();
                // The error body is read when the server sent one and is passed on as the failure
                // message.
                String response = errorStream != null ? fetcher.readStream(errorStream) : null;
                fetcher.notifyFailure(responseCode, response, null);
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.e(
                    "MF",
                    "error: "
                            + e.toString()
                            + "\n"
                            + Log.getStackTraceString(e)
            );
            fetcher.notifyFailure(responseCode, null, e);
        }
    }

    public final String readStream(InputStream stream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuffer buffer = new StringBuffer();

        while (true) {
            String text = reader.readLine();

            if (text != null) {
                // readLine strips line terminators, so "a\nb" becomes "ab".
                buffer.append(text);
            } else {
                reader.close();
                return buffer.toString();
            }
        }
    }

    /**
     * Posts rather than calls, so the listener always runs on the callbackHandler's thread.
     */
    public final void notifyFailure(int code, String message, Throwable error) {
        this.callbackHandler.post(
                new FailureTask(
                        this,
                        code,
                        message,
                        error
                )
        );
    }
}
