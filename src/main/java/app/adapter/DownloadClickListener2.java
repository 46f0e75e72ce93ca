package app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ixuea.android.downloader.callback.DownloadManager;
import com.ixuea.android.downloader.domain.DownloadInfo;
import com.ixuea.android.downloader.exception.DownloadException;
import com.talbevel.app.util.ApplicationUtil;

import app.model.Recording;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * Starts, resumes or pauses a recording download, and only does so while online.
 */
public class DownloadClickListener2 implements View.OnClickListener {
   public final RecordingsAdapter adapter;
   public final RecordingsAdapter.RecordingViewHolder holder;
   public final Recording item;
   public DownloadClickListener2(RecordingsAdapter adapter, RecordingsAdapter.RecordingViewHolder holder, Recording item) {
      this.adapter = adapter;
      this.holder = holder;

      this.item = item;
   }

   @Override
   public void onClick(View view) {
      if (ApplicationUtil.checkInternetStatus(this.adapter.context, 0)) {
         RecordingsAdapter.RecordingViewHolder holder = this.holder;
         Recording item = this.item;
         DownloadInfo downloadInfo = holder.downloadInfo;
         if (downloadInfo != null) {

            int status = downloadInfo.getStatus();

            // For an existing download, statuses 0, 4 and 6 call e() and status 5 calls d(), while
            // running and waiting downloads are paused.
            if (status == DownloadInfo.STATUS_PREPARE_DOWNLOAD || status == DownloadInfo.STATUS_DOWNLOADING || status == DownloadInfo.STATUS_WAIT) {

               holder.outer.downloadService.pause(downloadInfo);
            } else if (status == 0 || status == 4) {

               holder.outer.downloadService.resume(holder.downloadInfo);
            } else if (status != 5) {

               if (status == 6) {

                  holder.outer.downloadService.resume(holder.downloadInfo);

               }
            } else {

               holder.outer.downloadService.remove(downloadInfo);
            }
         } else {

            File rootDir = new File(ApplicationUtil.getResourceFolderPath());
            if (!rootDir.exists()) {
               rootDir.mkdirs();
            }

            String path = rootDir.getAbsolutePath().concat("/").concat(item.fileName);

            // The access token is appended with "&", so item.url must already contain a query
            // string.
            String Uri = item.url + "&token=" + ApplicationUtil.accessToken;

            // The token is always concatenated in, so this URI is never empty and the builder's
            // check cannot throw. With no id set, the URI is used as the id.
            DownloadInfo downloadInfo1 = new DownloadInfo.Builder().setUrl(Uri).setPath(path).build();

            holder.downloadInfo = downloadInfo1;

            holder.downloadInfo.setDownloadListener(new DefaultDownloadListener(holder, new SoftReference<>(holder)));

            DownloadManager downloadManager = holder.outer.downloadService;
            // download() adds the info to the manager's downloading list before starting it.
            downloadManager.download(holder.downloadInfo);
         }
      }
   }
}
