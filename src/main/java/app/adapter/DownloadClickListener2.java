package app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ixuea.android.downloader.domain.DownloadInfo;
import com.ixuea.android.downloader.exception.DownloadException;
import com.talbevel.app.util.ApplicationUtil;

import h.h.a.a.a;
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

            int status = downloadInfo.t;

            // For an existing download, statuses 0, 4 and 6 call e() and status 5 calls d(), while
            // any other status does nothing.
            if (status == 0 || status == 4) {

               ((a) holder.outer.downloadService).e(holder.downloadInfo);
            } else if (status != 5) {

               if (status == 6) {

                  ((a) holder.outer.downloadService).e(holder.downloadInfo);

               }
            } else {

               ((a) holder.outer.downloadService).d(downloadInfo);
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

            DownloadInfo downloadInfo1 = new DownloadInfo();

            // The token is always concatenated in, so this URI is never empty and the check cannot
            // throw.
            if (TextUtils.isEmpty(Uri)) {
               throw new DownloadException(0, "uri cannot be null.");
            }
            downloadInfo1.k = Uri;
            if (TextUtils.isEmpty(path)) {
               throw new DownloadException(1, "path cannot be null.");
            }
            downloadInfo1.n = path;
            System.currentTimeMillis();
            // TextUtils.isEmpty(null) is true, so e is always set to the URI.
            if (TextUtils.isEmpty(null)) {
               downloadInfo1.e = Uri;
            } else {
               downloadInfo1.e = null;
            }
            holder.downloadInfo = downloadInfo1;

            holder.downloadInfo.c = new DefaultDownloadListener(holder, new SoftReference<>(holder));

            a downloadManager = (a) holder.outer.downloadService;
            // The info is added to the manager's c collection before b() is called on it.
            downloadManager.c.add(holder.downloadInfo);
            downloadManager.b(holder.downloadInfo);
         }
      }
   }
}
