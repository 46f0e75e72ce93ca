/*
 * Starts an immediate download of one attachment on a background thread and reports the outcome to
 * the download adapter through its handler. It looks up the attachment's pending download entry in
 * the local sync table by server id, builds a DetailRecord for the file sync service and fires it
 * through the sync event manager. It then marks the attachment as in progress in the database and
 * in the adapter's row. If no pending entry exists, the row is marked with status 1 and its
 * position is passed in the adapter's extras.
 */
package app.adapter;

import android.content.Context;
import android.database.DatabaseUtils;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.ResourceFileSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.DetailRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class InstantDownloadTask implements Runnable{
    public final Context context;
    /**
     * Row data read by index: 4 the server id, 12 the download URL base, and index 5 in the
     * adapter's copy is the status written here.
     */
    public final ArrayList itemDownload;
    public final DownloadAdapter.AttachmentViewHolder holder;
    public final DownloadAdapter adapter;
    private final int position;
    public InstantDownloadTask(DownloadAdapter downloadAdapter, ArrayList topicVideo, Context context, DownloadAdapter.AttachmentViewHolder holder) {
        this.adapter = downloadAdapter;
        this.itemDownload = topicVideo;
        this.context = context;
        this.holder = holder;
        // Read now rather than in run, so the task updates the row it was created for even if the
        // holder is rebound later.
        this.position = holder.getAdapterPosition();
    }

    @Override
    public void run() {
        try {
            String server_id = (String) itemDownload.get(4);
            // The id is escaped with sqlEscapeString; only entries with is_upload 'D' and status 0
            // in either the sync table or the content table match.
            String query = "SELECT s.server_id,s.method,s.name,s.downloaded_file_size,s.module_name,c.name FROM sync_table s left join content c on s.server_id=c.server_id  WHERE s.is_upload='D' and  (s.status=0 or c.status=0) and s.server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(server_id));
            ArrayList resultSet = ApplicationUtil.getInstance().executeQuery(query, context);
            if (resultSet != null && resultSet.size() > 0) {
                DetailRecord detailRecord = new DetailRecord();
                // The access token is appended as a query parameter to the URL base from the row.
                detailRecord.title = (String) itemDownload.get(12) + "&token=" + ApplicationUtil.accessToken;
                // Result columns are server_id, method, name, downloaded_file_size, module_name,
                // content name; code takes the file name, type the size and name the server id.
                detailRecord.code = (String) ((ArrayList) resultSet.get(0)).get(2);
                detailRecord.type = (String) ((ArrayList) resultSet.get(0)).get(3);
                detailRecord.name = (String) ((ArrayList) resultSet.get(0)).get(0);
                // The local target is the app folder's content directory, named by the current
                // timestamp plus the extension of the remote file name.
                detailRecord.value = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ApplicationUtil.getTimeStamp() + "." + ApplicationUtil.getFileExt((String) ((ArrayList) resultSet.get(0)).get(2));
                INetworkService resourceService = SyncManager.getInstance().createService(ResourceFileSyncService.class);
                if (null != resourceService) {
                    CopyOnWriteArrayList<String> currentIndividualServiceNames = resourceService.getTotalServiceNameList();
                    // The service's own name is added to the shared list of running services
                    // before its input is set.
                    currentIndividualServiceNames.add(resourceService.getServiceName());
                    resourceService.setTotalServiceNameList(currentIndividualServiceNames);
                    resourceService.setEntityDTO(detailRecord);
                    resourceService.setModuleType("instantDownload");
                    resourceService.setContext(context);
                    resourceService.setInput();
                }
                SyncEventManager.getInstance().fireStartNetworkHit(resourceService);
                TopicEntity topicEntity = new TopicEntity();
                // Status 2 is written both to the database and to the adapter's row, then message
                // 1 tells the adapter's handler.
                topicEntity.updateAttachmentToDB(itemDownload, 2, context);
                // The position is read when the task is created. If the row was not bound then,
                // it is -1 and the lookup throws, which sends message 2.
                this.adapter.items.get(position).set(5, "2");
                adapter.handler.sendEmptyMessage(1);
            } else {
                this.adapter.items.get(position).set(5, "1");
                // The handler receives message 0 and can read this position from the adapter's
                // extras.
                adapter.extras.putInt("position", position);
                adapter.handler.sendEmptyMessage(0);
            }
        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
            // Any failure, including a bad position or cast, sends message 2.
            adapter.handler.sendEmptyMessage(2);
        }
    }
}
