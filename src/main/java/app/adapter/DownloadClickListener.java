/*
 * Handles a tap on an activity row's download control. With no connection it shows an alert and
 * does nothing else. If the holder already has a DownloadInfo, the tap steers that download
 * through the adapter's shared downloader according to its status. Otherwise the tap builds a new
 * DownloadInfo, stores it on the holder so later taps take the first path, attaches a
 * DownloadRefreshListener and queues the download.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixuea.android.downloader.callback.DownloadManager;
import com.ixuea.android.downloader.domain.DownloadInfo;
import com.ixuea.android.downloader.exception.DownloadException;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.CourseModule;

import java.io.File;
import java.lang.ref.SoftReference;

public class DownloadClickListener implements View.OnClickListener {
    public final Context context;
    public final CourseModule downloadListener;
    public final ActivityListAdapter.ActivityViewHolder holder;

    public DownloadClickListener(final ActivityListAdapter.ActivityViewHolder holder, final Context context, final CourseModule downloadListener) {
        this.holder = holder;
        this.context = context;
        this.downloadListener = downloadListener;
    }

    @Override
    public void onClick(final View v) {
        if (ApplicationUtil.checkInternetStatus(context, 0)) {
            // Preparing, running and waiting downloads are paused. Unstarted, paused and failed
            // ones are resumed. A completed one is removed from the manager, and
            // holder.downloadInfo is not cleared here.
            if (holder.downloadInfo != null) {
                // The numeric codes come from the downloader library. Codes 0, 4 and 6 call e and
                // code 5 calls d. Running and waiting downloads are paused. Any other code is ignored.
                switch (holder.downloadInfo.getStatus()) {
                    case DownloadInfo.STATUS_PREPARE_DOWNLOAD:
                    case DownloadInfo.STATUS_DOWNLOADING:
                    case DownloadInfo.STATUS_WAIT:
                        holder.adapter.downloader.pause(holder.downloadInfo);
                        break;

                    case DownloadInfo.STATUS_NONE:
                    case DownloadInfo.STATUS_PAUSED:
                        holder.adapter.downloader.resume(holder.downloadInfo);
                        break;

                    case DownloadInfo.STATUS_COMPLETED:
                        holder.adapter.downloader.remove(holder.downloadInfo);
                        break;

                    case DownloadInfo.STATUS_ERROR:
                        holder.adapter.downloader.resume(holder.downloadInfo);
                        break;

                    default:
                        break;
                }
            } else {
                File resourceFolder = new File(ApplicationUtil.getResourceFolderPath());

                if (!resourceFolder.exists()) {
                    resourceFolder.mkdirs();
                }
                // The target file sits directly in the resource folder and is named by the
                // module's kind.
                String filePath = resourceFolder.getAbsolutePath().concat("/").concat(downloadListener.kind);

                final CourseModule downloadApp = downloadListener;


                // The token is appended with "&", so notes must already end in a query string:
                // notes "file?id=7" becomes "file?id=7&token=" followed by the access token.
                final String downloadUrl = downloadApp.notes + "&token=" + ApplicationUtil.accessToken;

                // No id is given, so the download URL is always used as the id.
                final DownloadInfo downloadInfo = new DownloadInfo.Builder().setUrl(downloadUrl).setPath(filePath).build();

                holder.downloadInfo = downloadInfo;
                // The refresh listener is attached before the download is queued, so it is already
                // in place when the manager starts reporting.
                holder.downloadInfo.setDownloadListener(new DownloadRefreshListener(holder, new SoftReference<>(holder), downloadListener));

                DownloadManager downloadManager = holder.adapter.downloader;
                downloadManager.download(holder.downloadInfo);

            }
        } else {
            ApplicationUtil.showAlertInternet(context, context.getString(R.string.NO_INTERNET));


        }
    }
}
