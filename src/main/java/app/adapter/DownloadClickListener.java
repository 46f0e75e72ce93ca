package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixuea.android.downloader.domain.DownloadInfo;
import com.ixuea.android.downloader.exception.DownloadException;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import h.h.a.a.a;
import app.api.model.CourseModule;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * Starts, pauses or resumes a resource download for one activity row. All of this happens only
 * when the device is online.
 */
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
            if (holder.downloadInfo != null) {
                // The numeric codes come from the downloader library. Codes 0, 4 and 6 call e and
                // code 5 calls d. Any other code is ignored.
                switch (holder.downloadInfo.t) {
                    case 0:
                    case 4:
                        ((a) holder.adapter.downloader).e(holder.downloadInfo);
                        break;

                    case 5:
                        ((a) holder.adapter.downloader).d(holder.downloadInfo);
                        break;

                    case 6:
                        ((a) holder.adapter.downloader).e(holder.downloadInfo);
                        break;

                    default:
                        break;
                }
            } else {
                File resourceFolder = new File(ApplicationUtil.getResourceFolderPath());

                if (!resourceFolder.exists()) {
                    resourceFolder.mkdirs();
                }
                // The target path is the resource folder plus the module's kind field.
                String filePath = resourceFolder.getAbsolutePath().concat("/").concat(downloadListener.kind);

                final CourseModule downloadApp = downloadListener;


                // The access token is added as a query parameter. The URL is never empty here,
                // because the token part is always appended.
                final String downloadUrl = downloadApp.notes + "&token=" + ApplicationUtil.accessToken;

                final DownloadInfo downloadInfo = new DownloadInfo();

                if (TextUtils.isEmpty(downloadUrl)) {
                    throw new DownloadException(0, "uri cannot be null.");
                }

                downloadInfo.k = downloadUrl;

                if (TextUtils.isEmpty(filePath)) {
                    throw new DownloadException(1, "path cannot be null.");
                }
                downloadInfo.n = filePath;
                System.currentTimeMillis();
                String fileName = null;
                // fileName is always null, so the download URL is always used as the id.
                if (TextUtils.isEmpty(fileName)) {

                    downloadInfo.e = downloadUrl;
                } else {
                    downloadInfo.e = fileName;

                }
                holder.downloadInfo = downloadInfo;
                // The refresh listener holds the row through a SoftReference, so it does not keep
                // a recycled view in memory.
                holder.downloadInfo.c = new DownloadRefreshListener(holder, new SoftReference<>(holder), downloadListener);

                a downloadManager = (a) holder.adapter.downloader;
                // The info is added to the manager's queue before the download is started.
                downloadManager.c.add(holder.downloadInfo);
                downloadManager.b(holder.downloadInfo);

            }
        } else {
            ApplicationUtil.showAlertInternet(context, context.getString(R.string.NO_INTERNET));


        }
    }
}
