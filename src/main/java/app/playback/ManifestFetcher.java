/*
 * Runs one HTTP GET on its own background thread and reports the outcome to a listener on the
 * looper of the thread that called start. start records that looper, posts the request to the
 * worker and asks the worker to quit after it. request reads the reply and posts every outcome
 * back through callbackHandler. A 200 reply goes to onSuccess2 with the body, while other
 * statuses, I/O and URL errors and runtime exceptions go to onError, and listener calls hold the
 * same instance lock as start.
 */
package app.playback;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.PlayerUtils;

public final class ManifestFetcher {
    
    /**
     * Both callbacks get back the token passed to start, so replies can be matched to requests.
     * resCode stays -1 when no status line was received.
     */
    public interface FetchListener {
        @AnyThread void onSuccess2(@NonNull Object token, int resCode, String res);
        @AnyThread void onError(@NonNull Object token, int resCode, @Nullable String res, @Nullable Throwable t);
    }

    public FetchListener listener = null;

    /**
     * The thread is started in the constructor and quits once the request that start posts has
     * run, so each instance serves one start.
     */
    public final HandlerThread workerThread = new HandlerThread("MF");
    public final Handler workerHandler;

    /**
     * Set by start; request and fail post to it, so they depend on start having run.
     */
    public Handler callbackHandler;
    public String url;
    public Object token;
    
    public ManifestFetcher() {
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * The calling thread needs a looper, since results are delivered through a handler built on
     * Looper.myLooper().
     */
    @AnyThread public synchronized void start(String url, @NonNull Object token, FetchListener listener) {
        callbackHandler = new Handler(Looper.myLooper());
        this.url = url; this.token = token; this.listener = listener;
        // This call's url and token go with the posted request, so a later start does not change them.
        workerHandler.post(() -> fetchInBackground(url, token));
        // quitSafely lets the posted request run and then ends the thread.
        workerThread.quitSafely();
    }
    
    /**
     * Runtime exceptions escaping request are reported with code -1, so the listener still hears
     * back.
     */
    @WorkerThread private void fetchInBackground(String url, Object token) {
        try { request(url, token); } catch (RuntimeException e) { Log.getStackTraceString(e); fail(token, -1, null, e); }
    }
    
    /**
     * If a read fails after a status arrived, the status is kept: a 200 whose body cannot be read
     * reaches onError with 200 and the exception.
     */
    @WorkerThread public final void request(String url, Object token) {
        PlayerUtils.beforeRequest();
        int resCode = -1;
        Exception exception = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            resCode = connection.getResponseCode();
            if (200 == resCode) {
                // success
                final String res = readStream(connection.getInputStream());
                try { new JSONObject(res).toString(2); } catch (JSONException | NullPointerException ee) { /*no op*/ }
                final int code = resCode;
                callbackHandler.post(() -> notifySuccess(token, code, res));
            } else {
                // errored
                final InputStream es = connection.getErrorStream();
                // The error stream is null when the server sent no body, so res may be null.
                final String res = es != null ? readStream(es) : null;
                fail(token, resCode, res, null);
            }
        } catch (IOException | IllegalArgumentException e) {
            e.toString();Log.getStackTraceString(e);
            exception = e;
        }
        if (exception != null) fail(token, resCode, null, exception);
    }
    
    /**
     * Lines are joined with no separator, so line breaks in the body are lost, and bytes are
     * decoded with the platform default charset.
     */
    @WorkerThread public final String readStream(InputStream is) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(is)); StringBuilder sb = new StringBuilder(); String line;
        while ( (line = br.readLine()) != null ) sb.append(line);
        br.close();
        return sb.toString();
    }
    
    @WorkerThread public final void fail(Object token, int resCode, String res, Throwable throwable) {
        callbackHandler.post(() -> notifyError(token, resCode, res, throwable));
    }
    
    @UiThread private void notifySuccess(Object token, int resCode, String res) {
        synchronized (this) { if (listener != null) listener.onSuccess2(token, resCode, res); }
    }
    
    @UiThread private void notifyError(Object token, int resCode, String res, Throwable t) {
        synchronized (this) { if (listener != null) listener.onError(token, resCode, res, t); }
    }

    
}
