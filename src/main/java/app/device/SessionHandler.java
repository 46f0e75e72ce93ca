/*
 * Collects telemetry for one playback or download session and sends it to an analytics server in
 * batches. init starts a worker thread, creates an HttpRequestHandler and asks the server for a
 * session. When the id arrives, setSessionId builds the update URL and periodicFlush starts
 * running every 5 seconds on the worker thread. The record methods only queue JSON under the
 * object's lock; flush turns everything queued into one JSON Patch array, clears the queues and
 * hands the patch to the network thread. finish stops the loop, sends a last patch and shuts both
 * threads down.
 */
package app.device;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Pair;

import com.ralronia.aegis.core.tracking.SessionTracker;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionHandler extends SessionTracker {

    /**
     * The session worker thread and its handler, set by startThread. periodicFlush and deferred
     * setup run here, while HTTP calls run on the client's own thread.
     */
    public volatile HandlerThread thread;
    public Handler handler;

    public NetworkClient client;
    public String updateUrl;

    public CoverageTracker coverage;
    /**
     * Set once the full coverage array has been sent. After that, only changed blocks go out, as
     * replace operations.
     */
    public boolean coverageSent = false;
    /**
     * Volatile so the record methods can check it without taking the lock. It is set only in
     * finish.
     */
    public volatile boolean stopped = false;

    public final ArrayList<JSONObject> beats = new ArrayList<>();
    public final ArrayList<JSONObject> events = new ArrayList<>();
    public final ArrayList<JSONObject> traces = new ArrayList<>();
    /**
     * Holds the latest count per coverage block since the last flush. Repeated hits on a block
     * overwrite its entry, so only the newest total is sent.
     */
    public final Map<Integer, Integer> coverageMap = new HashMap<>();

    /**
     * Pending single-value fields. Each non-null one becomes an add operation in the next patch
     * and is reset to null afterwards.
     */
    public JSONObject error;
    public JSONObject cdmInfo;
    public String tech2, userId;
    public String[] tags;
    public JSONObject media;

    /**
     * Runs on the client's network thread as the session-creation callback. On success it stores
     * the id and starts the flush loop on the session thread.
     */
    private void onSessionId(String sessid) {
        if (sessid == null) {
            Log.e("DefaultSH", "sessid not obtained");
            return;
        }
        DeviceInfo.release();
        synchronized (this) {
            SessionHandler.this.setSessionId(sessid);
            handler.post(periodicFlush);
        }
    }

    /**
     * Flushes under the lock, then reschedules itself 5000 ms later. The finally block keeps the
     * loop alive after a failed flush and ends it only once stopped is set.
     */
    public final Runnable periodicFlush = new Runnable() {
        @Override
        public void run() {
            try {
                synchronized (SessionHandler.this) {
                    SessionHandler.this.flush();
                }
            } catch (Exception e) {
                Log.getStackTraceString(e);
                DeviceInfo.reset();
            } finally {
                if (!SessionHandler.this.stopped) {
                    SessionHandler.this.handler.postDelayed(this, 5000);
                }
            }
        }
    };

    @Override
    public synchronized void finish() {
        DeviceInfo.release();
        if (!stopped) {
            stopped = true;
            try {
                // Only the first call does this work. The pending flush is removed before the
                // final one, and quitSafely still handles messages already due, so the last patch
                // posted by flush is still sent before the client thread ends.
                handler.removeCallbacks(periodicFlush);
                flush();
                ((HttpRequestHandler)client).thread.quitSafely();
                thread.quitSafely();
            } catch (Exception e) {
                Log.getStackTraceString(e);
            } finally {
                client = null;
            }
        }
    }

    @Override
    public void recordProgress(final int position) {
        if (stopped) {
            return; // ignore
        }
        if (coverage == null) {
            return;
        }
        synchronized (this) {
            // Example: hitting position 5 three times leaves coverageMap at {0: 3}, so the next
            // patch replaces /coverage/coveredArray/0 with 3.
            Pair<Integer, Integer> nextUpdate = coverage.markPosition(position);
            coverageMap.put(nextUpdate.first, nextUpdate.second);
        }
    }

    @Override
    public void recordError(String error) {
        synchronized (this) {
            if (stopped) {
                return;
            }

            JSONObject errorJson;
            try {
                // Invalid error JSON is dropped. A valid one is queued in beats and sent under
                // /beats/-.
                errorJson = new JSONObject(error);
                errorJson.toString();

                DeviceInfo.release();

            } catch (JSONException e) {
                Log.getStackTraceString(e);
                DeviceInfo.reset();
                return;
            }

            synchronized (this) {
                beats.add(errorJson);
            }
        }
    }

    @Override
    public void recordEvent(String event, String info) {
        synchronized (this) {
            if (stopped) {
                return;
            }

            JSONObject eventJson = new JSONObject();
            try {
                eventJson.put("name", event);
                // Each event carries its name, the elapsed time from getElapsedMillis and, only
                // when info is non-null, a payload string.
                eventJson.put("time", getElapsedMillis());
                if (info != null) {
                    eventJson.put("payload", info);
                }
            } catch (JSONException e) {
                Log.getStackTraceString(e);
                DeviceInfo.reset();
                return;
            }

            DeviceInfo.init();
            synchronized (this) {
                events.add(eventJson);
            }
        }
    }

    @Override
    public void recordTrace(JSONObject jsonTrace, String event, String info) {
        if (stopped) {
            return;
        }

        JSONObject traceJson = new JSONObject();
        try {
            traceJson.put("name", event);
            traceJson.put("time", getElapsedMillis());
            if (info != null) {
                traceJson.put("payload", info);
            }
        } catch (JSONException e) {
            Log.getStackTraceString(e);
            DeviceInfo.reset();
            return;
        }

        // The entry goes into events, and jsonTrace replaces any error not yet flushed, so only
        // the latest error is sent.
        synchronized (this) {
            events.add(traceJson);
            error = jsonTrace;
        }
    }

    /**
     * Queues a session-creation message (what code 1) on the client's thread and returns at once.
     * The callback later runs on that thread with the id or null.
     */
    public void requestSession(String body, SessionCallback sessionCallback) throws IOException {
        final URL url = new URL("https://analytics.example/api/v2/");
        final HttpRequestHandler.RequestMessage requestMessage = new HttpRequestHandler.RequestMessage(url, body, sessionCallback);
        ((HttpRequestHandler) client).handler.obtainMessage(1, requestMessage).sendToTarget();
    }

    /**
     * The id is kept in the inherited source field, which flush checks, and is appended to the
     * update URL that patches are posted to.
     */
    public void setSessionId(String source) {
        synchronized (this) {
            this.source = source;
            updateUrl = "https://analytics.example/api/v2/update/" + SessionHandler.this.source;
        }
    }

    public void startThread() {

        thread = new HandlerThread("DefaultSH");
        thread.start();

        handler = new Handler(thread.getLooper());
    }

    public SessionHandler(Context context, JSONObject sessionJson, String mediaId, JSONObject infoJson, String tech, String projectId) throws SessionException {
        super(context, sessionJson, mediaId, infoJson, tech, projectId);
        // init is called from this constructor, so an overriding init runs before the subclass's
        // own fields are assigned.
        init();
    }

    public void init() throws SessionException {
        startThread();

        try {
            this.client = new HttpRequestHandler();

            sessionJson.toString();
            DeviceInfo.release();

            // Everything queued before the id arrives stays pending, because flush returns early
            // while source is null.
            requestSession(sessionJson.toString(), sessid -> SessionHandler.this.onSessionId(sessid));
        } catch (IOException e) {
            throw new SessionException("Error creating default csh", e);
        }
    }

    /**
     * Operations come in this order: device, media, tech, user, tags and error first, then one
     * append per event, trace and beat, then coverage. Returns null when nothing is pending, so no
     * empty request is sent.
     */
    public final String buildPatch() throws JSONException {
        final JSONArray patchArray = new JSONArray();

        JSONObject add_path_pair;
        if (cdmInfo != null) {
            add_path_pair = new JSONObject().put("op", "add").put("path", "/device/cdm/widevine");
            patchArray.put(add_path_pair.put("value", cdmInfo));
        }
        if (media != null) {
            add_path_pair = new JSONObject().put("op", "add").put("path", "/media");
            patchArray.put(add_path_pair.put("value", media));
        }
        if (tech2 != null) {
            add_path_pair = new JSONObject().put("op", "add").put("path", "/tech");
            patchArray.put(add_path_pair.put("value", tech2));
        }

        if (userId != null) {
            add_path_pair = new JSONObject().put("op", "add").put("path", "/userId");
            patchArray.put(add_path_pair.put("value", userId));
        }

        if (tags != null) {
            JSONArray tagsArray = new JSONArray();
            for (String tag : tags) {
                tagsArray.put(tag);
            }
            add_path_pair = new JSONObject().put("op", "add").put("path", "/tags");
            patchArray.put(add_path_pair.put("value", tagsArray));
        }

        if (error != null) {
            add_path_pair = new JSONObject().put("op", "add").put("path", "/error");
            patchArray.put(add_path_pair.put("value", error));
        }

        if (!events.isEmpty()) {
            for (JSONObject event : events) {
                final String add_event_path = "/events/-";
                add_path_pair = new JSONObject().put("op", "add").put("path", add_event_path).put("value", event);
                patchArray.put(add_path_pair);
            }
        }

        if (!traces.isEmpty()) {
            for (JSONObject trace : traces) {
                String add_path = "/traces/-";
                add_path_pair = new JSONObject().put("op", "add").put("path", add_path).put("value", trace);
                patchArray.put(add_path_pair);
            }
        }

        if (!beats.isEmpty()) {
            for (JSONObject beat : beats) {
                final String add_beat_path = "/beats/-";
                add_path_pair = new JSONObject().put("op", "add").put("path", add_beat_path).put("value", beat);
                patchArray.put(add_path_pair);
            }
        }

        if (!coverageMap.isEmpty()) {
            if (!coverageSent) {
                int[] coverageCounts = coverage.coverageCounts;
                JSONArray coveredArray = new JSONArray();
                for (int count : coverageCounts) {
                    coveredArray.put(count);
                }
                // The first coverage patch adds the whole array with block length 20, so the
                // replace operations that follow in the same array target existing indexes.
                // Example: counts [2, 0, 1] go out as coveredArray [2, 0, 1].
                final JSONObject coverageJSON = new JSONObject().
                        put("length", 20).
                        put("coveredArray", coveredArray);
                add_path_pair = new JSONObject().put("op", "add").put("path", "/coverage").put("value", coverageJSON);
                patchArray.put(add_path_pair);
                coverageSent = true;
            }

            for (Map.Entry<Integer, Integer> entry : coverageMap.entrySet()) {
                int covIndex = entry.getKey(), coverageValue = entry.getValue();
                String add_path = "/coverage/coveredArray/" + covIndex;
                JSONObject add_patch = new JSONObject().put("op", "replace").put("path", add_path).put("value", coverageValue);
                patchArray.put(add_patch);
            }
        }

        return patchArray.length() == 0 ? null : patchArray.toString();
    }

    public final void flush() {
        if (source == null) {
            return;
        }

        final String patch;
        try {
            // Building and clearing under one lock means records that arrive during the send go
            // into the next batch rather than being lost between the two steps.
            synchronized (this) {
                patch = buildPatch();

                cdmInfo = null;
                tech2 = null;
                userId = null;
                tags = null;
                media = null;
                error = null;

                events.clear();
                traces.clear();
                beats.clear();
                coverageMap.clear();
            }
        } catch (JSONException e) {
            // If building fails, the clears above are skipped and the queued data is kept for the
            // next attempt.
            Log.getStackTraceString(e);
            DeviceInfo.reset();
            return;
        }

        if (patch == null) {
            return;
        }

        try {
            // A malformed URL is an IOException, so it is caught below. The POST itself (what code
            // 2) runs later on the client thread.
            final URL url = new URL(updateUrl);

            HttpRequestHandler.RequestMessage requestMessage = new HttpRequestHandler.RequestMessage(url, patch, null);
            ((HttpRequestHandler)client).handler.obtainMessage(2, requestMessage).sendToTarget();

        } catch (IOException e) {
            Log.getStackTraceString(e);
            DeviceInfo.reset();
        }
    }
}
