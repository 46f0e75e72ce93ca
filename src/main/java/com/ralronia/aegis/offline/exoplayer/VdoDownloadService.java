/*
 * Runs downloads as an ExoPlayer foreground service and reports them through notifications. The
 * superclass obtains the download manager from getDownloadManager, which takes it from
 * DownloadSetup and attaches a listener before returning it. While downloads run,
 * getForegroundNotification renders one progress notification from the current download list. The
 * nested listener reacts only to completed and failed downloads: it converts each one to the app's
 * own download type to read its label, then posts a separate notification under a counter-based
 * id.
 */
package com.ralronia.aegis.offline.exoplayer;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;

import app.diagnostics.DrawableResourceIds;
import app.diagnostics.StringResourceIds;
import app.download.DownloadSetup;
import app.notification2.NotificationHelper;

import java.util.List;
import java.util.Objects;

public class VdoDownloadService extends DownloadService {

    public VdoDownloadService() {
        // Foreground notification id 1, refreshed every 1000 ms, on the "download_channel" channel
        // named by the string resource; 0 gives the channel no description.
        super(
                1,
                1000L,
                "download_channel",
                StringResourceIds.exo_download_notification_channel_name,
                0
        );
    }

    @Override
    protected DownloadManager getDownloadManager() {
        DownloadManager downloadManager = DownloadSetup.getDownloadManager(this);
        // One notification listener per service instance; ids start at 2, clear of the foreground
        // notification's id 1.
        downloadManager.addListener(new DownloadNotificationListener(this, new NotificationHelper(this, "download_channel"), 2));
        return downloadManager;
    }

    @Nullable
    @Override
    protected Scheduler getScheduler() {
        // No scheduler: downloads resume only while the service runs.
        return null;
    }

    @Override
    protected Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        // No tap intent and no message text are set; progress is built from the full downloads
        // list.
        return new DownloadNotificationHelper(this, "download_channel").buildProgressNotification(
                this, DrawableResourceIds.ic_download_done, null, null, downloads, notMetRequirements);
    }

    /**
     * Posts one notification per download that ends, completed or failed; each instance holds its
     * own counter and so its own id sequence.
     */
    public static final class DownloadNotificationListener implements DownloadManager.Listener {

        public final Context context;
        // id for the next notification, incremented on each notify or cancel
        public int nextNotificationId;
        public final NotificationHelper notificationHelper;

        public DownloadNotificationListener(Context context, NotificationHelper notificationHelper, int startId) {
            this.context = context.getApplicationContext();
            this.notificationHelper = notificationHelper;
            nextNotificationId = startId;
        }

        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, @Nullable Exception finalException) {
            Notification notification = null;
            // Conversion runs before the state check, so it happens for every change, including
            // ones that are then ignored.
            app.download2.Download task = app.download2.Download.fromDownload(download);
            switch (download.state) {
                case Download.STATE_COMPLETED:
                    notification = notificationHelper.buildNotification(
                            context,
                            DrawableResourceIds.ic_download_done,
                            null,
                            task.details.label,
                            StringResourceIds.exo_download_completed
                    );
                    break;
                case Download.STATE_FAILED:
                    notification = notificationHelper.buildNotification(
                            context,
                            DrawableResourceIds.ic_download_done,
                            null,
                            task.details.label,
                            StringResourceIds.exo_download_failed
                            );
                    break;
                default:
                    // Queued, downloading, stopped and other states leave no notification and do
                    // not advance the id counter.
                    return;
            }
            // Ids are never reused, so notifications stack instead of replacing each other: with
            // startId 2, a completion takes id 2 and a later failure id 3.
            int notificationId = nextNotificationId++;
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Throws NullPointerException when the notification service is unavailable, before
            // anything is posted.
            Objects.requireNonNull(notificationManager);

            if (notification != null)
                notificationManager.notify(notificationId, notification);
            else
                notificationManager.cancel(notificationId);
        }

    }

}
