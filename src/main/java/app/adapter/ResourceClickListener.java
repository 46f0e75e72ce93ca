/*
 * Handles a tap on an attachment row in ProfileFragment, acting only on rows whose column 7 is
 * "resource". When column 5 is 1, a confirmation dialog hands off to AttachmentDeleteListener or
 * DismissClickListener. Otherwise a background thread checks connectivity and looks up the pending
 * download row. It then starts a ResourceFileSyncService download, marks the attachment in the
 * database and in rows, and reports to the fragment's handler with a message code.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.ResourceFileSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.DetailRecord;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class ResourceClickListener implements View.OnClickListener {

    public final ProfileFragment adapter;
    public final int position;
    public final ProfileFragment.ViewHolder holder;

    public ResourceClickListener(ProfileFragment adapter, int position, ProfileFragment.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Each row is a list of strings indexed by column. Column 5 must parse as an integer, or
        // parseInt throws on the click thread.
        if (adapter.rows.get(position).get(7) != null && adapter.rows.get(position).get(7).equals("resource")) {
            if (adapter.rows.get(position).get(5) != null && Integer.parseInt(adapter.rows.get(position).get(5)) == 1) {

                final int posFinal=position;
                final ProfileFragment.ViewHolder holderFinal=holder;
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(adapter.context);
                alertBuilder.setTitle(R.string.delete_string);
                alertBuilder.setMessage(R.string.msg_delete_text);
                alertBuilder.setIcon(R.drawable.delete);
                alertBuilder.setCancelable(false);
                alertBuilder.setPositiveButton(R.string.delete_string, new AttachmentDeleteListener(adapter, posFinal, holderFinal)).
                        setNegativeButton(R.string.canceltext, new DismissClickListener(adapter)).create().show();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ApplicationUtil.checkInternetStatus(adapter.context, 0);
                        if (ApplicationUtil.checkInternetConn(adapter.context)) {
                            ArrayList<String> attachments = adapter.rows.get(position);
                            Context mContext = adapter.context;
                            adapter.holder = holder;
                            try {
                                // single quotes are doubled so the id stays inside the SQL literal
                                String query = "SELECT s.content_id,s.method,s.name,s.downloaded_file_size," +
                                        "s.module_name,c.name FROM sync_table s left join content c on s.content_id=c.content_id  " +
                                        "WHERE s.is_upload='D' and  (s.status=0 or c.status=0) and s.content_id='" + String.valueOf(attachments.get(4)).replace("'", "''") + "'";
                                // The selected columns come back in this order: content_id,
                                // method, name, downloaded_file_size, module_name, then the
                                // content name. Only the first row found is used.
                                ArrayList<ArrayList<String>> foundValues = ApplicationUtil.getInstance().executeQuery(query, mContext);
                                if (foundValues != null && foundValues.size() > 0) {

                                    DetailRecord foundValue = new DetailRecord();
                                    // title is the attachment's column 12 with the access token
                                    // appended as a token parameter. code, type and name carry the
                                    // sync row's name, downloaded_file_size and content_id.
                                    foundValue.title = attachments.get(12) + "&token=" + ApplicationUtil.accessToken;
                                    foundValue.code = foundValues.get(0).get(2);
                                    foundValue.type = foundValues.get(0).get(3);
                                    foundValue.name = foundValues.get(0).get(0);
                                    // The download goes to a new file under basePath, FOLDER_NAME
                                    // and a content folder. It is named by the current timestamp,
                                    // with the extension taken from the sync row's name.
                                    foundValue.value = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME
                                            + File.separator + "content" + File.separator + ApplicationUtil.getTimeStamp() + "." + ApplicationUtil.getFileExt(foundValues.get(0).get(2));


                                    /**start download*/
                                    INetworkService downloadService = SyncManager.getInstance().createService(ResourceFileSyncService.class);
                                    if (downloadService != null) {
                                        // The service's own name is added to its list of total
                                        // service names before its input is set up.
                                        CopyOnWriteArrayList<String> totalServiceName = downloadService.getTotalServiceNameList();
                                        totalServiceName.add(downloadService.getServiceName());
                                        downloadService.setTotalServiceNameList(totalServiceName);
                                        downloadService.setEntityDTO(foundValue);
                                        downloadService.setModuleType("instantDownload");
                                        downloadService.setContext(mContext);
                                        downloadService.setInput();
                                    }
                                    SyncEventManager.getInstance().fireStartNetworkHit(downloadService);
                                    /**end download*/

                                    TopicEntity topicEntity = new TopicEntity();
                                    // After the download starts, the attachment is recorded with
                                    // status 2 in the database, and column 5 of the in-memory row
                                    // is set to match before handler code 1 is sent.
                                    topicEntity.updateAttachmentToDB(attachments, 2, mContext);
                                    // The holder's current adapter position is used, not the
                                    // position captured at bind time, because the row may have
                                    // moved while the thread ran.
                                    adapter.rows.get(holder.getAdapterPosition()).set(5, "2");
                                    adapter.handler.sendEmptyMessage(1);
                                } else {

                                    // With no matching pending sync row, column 5 is set to 1 and
                                    // the row's position goes into extras before code 0 is sent.
                                    adapter.rows.get(holder.getAdapterPosition()).set(5, "1");
                                    adapter.extras.putInt("position", holder.getAdapterPosition());
                                    adapter.handler.sendEmptyMessage(0);
                                }
                            } catch (Exception e) {
                                ApplicationUtil.loggerInfo(e);
                            }
                        } else {
                            // Without a connection nothing is changed, and only code 3 is sent.
                            adapter.handler.sendEmptyMessage(3);
                        }
                    }
                }).start();
            }
        }
    }
}
