/*
 * Seeds two finished downloads in OfflineStore, starts the app until Home is in front, opens
 * ClearStorageDialog for one of them and taps delete-all, then forces the WorkManager job
 * scheduled for the playing video to run. Finally it checks that both the deletion entry and the
 * stored download are gone. setUp installs WorkManager by hand from the application's own
 * Configuration.Provider, after resetting the OfflineStore and VdoDownloadManager singletons so
 * they are rebuilt for this test's application. The app works on background threads while the main
 * looper is paused, so every wait goes through await, which polls in real time and idles the
 * looper between polls. runScheduledJob does the system's part of starting the due job.
 */
package com.ralronia.aegis.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Looper;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.uilib.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.download.helper.OfflineStore;
import app.download2.Download;
import app.download2.VdoDownloadManager;
import app.storage.ClearStorageDialog;

/**
 * Clearing the saved videos from the player's storage sheet (ClearStorageDialog) removes the
 * others at once but only marks the video that is playing; the delayed DeleteOfflineMediaWorker,
 * run by WorkManager with the application's configuration, removes it half an hour later.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteOfflineMediaWorkerTest {

    /**
     * Taken from OfflineStore.getInstance after the singleton has been cleared, so it is the same
     * instance the app uses during this test.
     */
    private OfflineStore store;

    @Before
    public void setUp() {
        // the singletons outlive one test's application; WorkManager starts for this application
        // with the configuration its Configuration.Provider gives, as on first use
        OfflineStore.instance = null;
        VdoDownloadManager.sInstance = null;
        // The cast succeeds only if the application implements Configuration.Provider; otherwise
        // setUp fails with ClassCastException.
        Configuration configuration = ((Configuration.Provider) RuntimeEnvironment.getApplication()).getWorkManagerConfiguration();
        // After setDelegate, WorkManager.getInstance returns this instance. Its task executor
        // wraps the configuration's executor, so the worker runs the way the app configures it.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        store = OfflineStore.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Clearing the delegate keeps the next test from reaching a WorkManager bound to this
        // test's application.
        WorkManagerImpl.setDelegate(null);
    }

    @Test
    public void thePlayingVideoIsRemovedByTheDelayedWorker() throws Exception {
        // insertRow returns true on success. The sheet later counts both rows and shows "2
        // Videos".
        assertTrue(store.insertRow("offline_vdos", null, saved("vid-playing", "Cell structure")));
        assertTrue(store.insertRow("offline_vdos", null, saved("vid-other", "Photosynthesis")));
        // Saved before the start, which waits up to 30 seconds for a Home activity to be in front.
        SavedLogin.save();
        Home home = (Home) AppHost.start(Duration.ofSeconds(30), a -> a instanceof Home).activity;

        // as the player's menu "clearOfflineVideos" opens the sheet for the video it plays
        Bundle bundle = new Bundle();
        // The key the sheet reads to tell which video is playing. That video is only marked for
        // deletion, while the other is removed.
        bundle.putString("current_playing_media_id", "vid-playing");
        ClearStorageDialog sheet = new ClearStorageDialog();
        sheet.setArguments(bundle);
        sheet.show(home.getSupportFragmentManager(), ClearStorageDialog.class.getName());
        // Waits until the sheet's binding exists and it has counted both rows. A click before that
        // would act on a sheet that had not loaded them.
        await(() -> sheet.binding != null && "2 Videos".contentEquals(sheet.binding.tvFilesCount.getText()));
        sheet.binding.icDeleteAll.performClick();
        // Runs the main-thread work the click posted before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        VdoDownloadManager manager = VdoDownloadManager.getInstance(RuntimeEnvironment.getApplication());
        // The other video is gone at once. The playing one is still stored and has a deletion
        // entry, as the next line checks.
        assertEquals(Collections.singletonList("vid-playing"), stored(manager));
        assertEquals(Collections.singletonList("vid-playing"), store.getDeletionEntryIds());

        // half an hour later the system's job scheduler starts WorkManager's job for the worker
        runScheduledJob(WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosByTag("deletingSavedMedia_vid-playing").get().get(0).getId().toString());
        // The worker runs on WorkManager's threads, so the test polls until the worker has removed
        // the deletion entry.
        await(() -> store.getDeletionEntryIds().isEmpty());
        // the worker posts the removal to the manager's delete thread before it drops the entry
        CountDownLatch removed = new CountDownLatch(1);
        // deleteHandler runs its messages in posting order, so this countdown runs only after the
        // removal the worker posted earlier. Waiting on the latch lets the query below see that
        // removal.
        manager.deleteHandler.post(removed::countDown);
        assertTrue("timed out", removed.await(30, TimeUnit.SECONDS));
        // The playing video's download is now gone as well.
        assertEquals(Collections.emptyList(), stored(manager));
    }

    /** What the system does when a pending job is due: it starts the job service with the job's parameters. */
    private static void runScheduledJob(String workSpecId) {
        // Robolectric's JobScheduler keeps the jobs WorkManager scheduled but never runs them by
        // itself.
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            // WorkManager's system job stores the work spec id under this extra; matching on it
            // picks this worker's job out of any other pending jobs.
            if (workSpecId.equals(job.getExtras().getString("EXTRA_WORK_SPEC_ID"))) {
                // setupService creates the service, so onStartJob runs on a fully created
                // SystemJobService.
                SystemJobService service = Robolectric.setupService(SystemJobService.class);
                // Only the job id and extras are filled in; the other constructor arguments are
                // null, false or 0.
                service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                        false, false, false, null, null, null));
                return;
            }
        }
        // Reached when no pending job carries the id, for example because the work was never
        // scheduled.
        throw new AssertionError("no job scheduled for work " + workSpecId);
    }

    /** An offline_vdos row of a finished download, as the download store keeps it. */
    private static ContentValues saved(String mediaId, String title) {
        // These values describe a finished download: bytesDownloaded equals totalSize,
        // downloadPercent is 100, and neither cancelled nor deleted is set.
        ContentValues cv = new ContentValues();
        cv.put("mediaId", mediaId);
        cv.put("title", title);
        cv.put("description", "lesson video");
        cv.put("durationMs", 60000L);
        cv.put("filePath", "/downloads/" + mediaId);
        cv.put("cancelled", 0);
        cv.put("deleted", 0);
        cv.put("status", 3);
        cv.put("reason", -1);
        cv.put("totalSize", 2048L);
        cv.put("bytesDownloaded", 2048L);
        cv.put("downloadPercent", 100);
        cv.put("lastModTime", "1700000000000");
        return cv;
    }

    /** The media ids of the stored downloads, as the storage sheet lists them. */
    private static List<String> stored(VdoDownloadManager manager) throws InterruptedException {
        final List<List<Download>> answer = new ArrayList<>();
        // The result reaches the callback on another thread, so the method waits until the list
        // has been filled.
        manager.queryStoredDownloads(new VdoDownloadManager.DownloadFilter(), answer::add);
        await(() -> !answer.isEmpty());
        List<String> ids = new ArrayList<>();
        for (Download d : answer.get(0)) {
            // The test expects details.language to hold each row's mediaId, for example
            // "vid-playing".
            ids.add(d.details.language);
        }
        return ids;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1500 polls 20 ms apart, about 30 seconds in all. The main looper is idled after
        // each sleep so that callbacks posted to it run.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a timeout fails the test instead of returning
        // silently.
        assertTrue("timed out", done.getAsBoolean());
    }
}
