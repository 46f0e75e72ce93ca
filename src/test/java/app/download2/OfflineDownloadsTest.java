/*
 * Checks the offline download store end to end under Robolectric. setUp resets the two singletons
 * and makes WorkManager usable. The helpers build raw rows for the vdo_queue and offline_vdos
 * tables, and stored() turns the manager's asynchronous query into a blocking call by polling the
 * main looper. The first test lists one row of each kind and then removes both while watching the
 * listener. The second plants a queue row that lacks a spec key and reads the store directly with
 * status filters.
 */
package app.download2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.download.helper.OfflineStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The offline download bookkeeping as the storage screen (ClearStorageDialog) runs it: a queued
 * download and a finished one in the app's offline store, listed through
 * VdoDownloadManager.queryStoredDownloads, then removed through VdoDownloadManager.removeDownloads.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadsTest {

    private Context context;

    @Before
    public void setUp() {
        // The Robolectric application, which is created anew for each test.
        context = RuntimeEnvironment.getApplication();
        // both singletons outlive one test's application
        OfflineStore.instance = null;
        VdoDownloadManager.sInstance = null;
        try {
            // Throws IllegalStateException when WorkManager is not set up yet; initialize itself
            // throws if called twice, so it runs only on that failure path.
            WorkManager.getInstance(context);
        } catch (IllegalStateException notStarted) {
            // on a device androidx.startup's WorkManagerInitializer does this at start; the
            // manifest here declares no InitializationProvider
            WorkManager.initialize(context, new Configuration.Builder().build());
        }
    }

    /** A vdo_queue row as the download queue keeps it: the spec's dss.* keys, meta duration in seconds. */
    private ContentValues queued(String mediaId, String title) throws Exception {
        // Duration is given in seconds here: 90 is read back as 90000 in details.bitrate, that is
        // 90 × 1000.
        JSONObject meta = new JSONObject().put("title", title).put("description", "lesson video").put("duration", 90);
        // The meta object goes in as a string inside the spec, and the spec goes in as a string in
        // dlspec.
        JSONObject spec = new JSONObject()
                .put("dss.mid", mediaId).put("dss.loc", "/downloads/" + mediaId).put("dss.type", "dash")
                .put("dss.meta", meta.toString()).put("dss.manf", "http://127.0.0.1/" + mediaId + ".mpd")
                .put("dss.lic", "http://127.0.0.1/licence/wv").put("dss.lictokenparams", "{}")
                .put("dss.dlopts", "{}").put("dss.pos", "{}");
        ContentValues cv = new ContentValues();
        cv.put("mediaId", mediaId);
        cv.put("cancelled", 0);
        cv.put("deleted", 0);
        // The time is stored as text, not as a number.
        cv.put("timeAdded", "1700000000000");
        cv.put("dlspec", spec.toString());
        return cv;
    }

    /**
     * Unlike a queue row, a finished row has flat columns and a duration already in milliseconds:
     * 60000 for one minute.
     */
    private ContentValues finished(String mediaId, String title) {
        ContentValues cv = new ContentValues();
        cv.put("mediaId", mediaId);
        cv.put("title", title);
        cv.put("description", "lesson video");
        cv.put("durationMs", 60000L);
        cv.put("filePath", "/downloads/" + mediaId);
        cv.put("cancelled", 0);
        cv.put("deleted", 0);
        // The test expects status 3 back for this row, with percent 100 and equal total and
        // downloaded sizes.
        cv.put("status", 3);
        cv.put("reason", -1);
        cv.put("totalSize", 2048L);
        cv.put("bytesDownloaded", 2048L);
        cv.put("downloadPercent", 100);
        cv.put("lastModTime", "1700000000000");
        return cv;
    }

    /** queryStoredDownloads answers on the caller's looper after its work thread has read the store. */
    private List<Download> stored(VdoDownloadManager manager) throws InterruptedException {
        // A list holding the single answer lets the callback be a method reference; its size also
        // shows how many answers came.
        final List<List<Download>> answer = new ArrayList<>();
        manager.queryStoredDownloads(new VdoDownloadManager.DownloadFilter(), answer::add);
        // Polls up to 3000 times at 10 ms each, about 30 seconds, and idles the main looper each
        // round so the posted answer is delivered; it stops as soon as one arrives.
        for (int i = 0; i < 3000 && answer.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("no answer from queryStoredDownloads", 1, answer.size());
        return answer.get(0);
    }

    @Test
    public void queuedAndFinishedDownloadsAreListedThenRemoved() throws Exception {
        OfflineStore store = OfflineStore.getInstance(context);
        assertTrue(store.insertRow("vdo_queue", null, queued("vid-q", "Cell structure")));
        assertTrue(store.insertRow("offline_vdos", null, finished("vid-f", "Photosynthesis")));

        VdoDownloadManager manager = VdoDownloadManager.getInstance(context);
        final List<String> removed = new ArrayList<>();
        // Only removals are recorded; the other callbacks are required by the interface and
        // ignored.
        manager.listeners.add(new VdoDownloadManager.DownloadListener() {
            @Override public void onDownloadAdded(@NonNull String id, @NonNull Download download) { }
            @Override public void onDownloadCompleted(@NonNull String id, @NonNull Download download) { }
            @Override public void onDownloadRemoved(@NonNull String id) { removed.add(id); }
            @Override public void onDownloadChanged(@NonNull String id, @NonNull Download download) { }
            @Override public void onDownloadFailed(@NonNull String id, @NonNull Download download) { }
        });

        Map<String, Download> byId = new HashMap<>();
        for (Download d : stored(manager)) {
            // The assertions below show details.language carrying the media id, so it serves as
            // the key.
            byId.put(d.details.language, d);
        }
        // Two entries means the queue table and the finished table are merged into one list.
        assertEquals(2, byId.size());
        Download q = byId.get("vid-q");
        assertEquals(2, q.status);
        assertEquals("Cell structure", q.details.label);
        // The queue meta's 90-second duration arrives as 90000 in bitrate.
        assertEquals(90000L, q.details.bitrate);
        // folder comes from the spec's dss.loc.
        assertEquals("/downloads/vid-q", q.folder);
        Download f = byId.get("vid-f");
        assertEquals(3, f.status);
        assertEquals("Photosynthesis", f.details.label);
        assertEquals(100, f.percent);

        // removeDownloads is static and takes the manager; idling the main looper afterwards runs
        // whatever it posted, including the listener calls.
        VdoDownloadManager.removeDownloads(manager, new String[] {"vid-q", "vid-f"});
        shadowOf(Looper.getMainLooper()).idle();

        // Both rows are gone from both tables.
        assertTrue(stored(manager).isEmpty());
        // only a stored (not merely queued) download is reported removed
        assertEquals(Collections.singletonList("vid-f"), removed);
    }

    /** A queue row whose spec lacks a dss key is skipped, not allowed to break the whole list. */
    @Test
    public void unreadableQueueRowIsSkipped() throws Exception {
        OfflineStore store = OfflineStore.getInstance(context);
        ContentValues bad = queued("vid-bad", "Broken");
        // Rebuilds the spec without dss.lic, so that key is the only one missing.
        JSONObject spec = new JSONObject(bad.getAsString("dlspec"));
        spec.remove("dss.lic");
        bad.put("dlspec", spec.toString());
        assertTrue(store.insertRow("vdo_queue", null, bad));
        assertTrue(store.insertRow("vdo_queue", null, queued("vid-ok", "Genetics")));

        // Reads the store directly, bypassing the manager and its thread, with a status filter of
        // {2}, the status that queued rows come back with.
        List<Download> listed = store.getDownloads(null, new int[] {2});
        // Only vid-ok comes back: the broken row is dropped instead of making the call fail.
        assertEquals(1, listed.size());
        assertEquals("vid-ok", listed.get(0).details.language);
        // a status filter without 2 leaves queued downloads out
        assertTrue(store.getDownloads(null, new int[] {3}).isEmpty());
    }
}
