/*
 * Handles the download button of a SCORM row, whose column 16 holds its download state. A value of
 * 1 asks to confirm removal, with DownloadRemoveClickListener on confirm and
 * DismissDialogListener2 on cancel. Any other value starts a background thread. That thread checks
 * connectivity, finds the row's pending package in the scorm table, ensures the content and scorms
 * folders exist, and runs a DownloadZipTask reporting to a ScormDownloadListener. Results reach
 * the UI only through the adapter's handler.
 */
package app.adapter;

import android.database.DatabaseUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.sync.DownloadZipTask;

import java.io.File;
import java.util.ArrayList;

public class ScormDownloadClickListener implements View.OnClickListener {

    public final ScormContentAdapter adapter;
    public final int position;
    public final ScormContentAdapter.ScormViewHolder holder;

    public ScormDownloadClickListener(ScormContentAdapter adapter, int position, ScormContentAdapter.ScormViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A null state goes to the download branch; a non-numeric state throws
        // NumberFormatException from parseInt.
        if (adapter.itemRows.get(position).get(16) != null && (Integer.parseInt(adapter.itemRows.get(position).get(16)) == 1)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle(R.string.delete_string);
            builder.setMessage(R.string.msg_delete_text);
            builder.setIcon(R.drawable.delete);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.delete_string, new DownloadRemoveClickListener(adapter, position, holder)).setNegativeButton(R.string.canceltext, new DismissDialogListener2(adapter)).create().show();
        } else {
            // Connectivity, database and file work run on this thread, while UI feedback is sent
            // as handler messages.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    int serverid = 0;
                    ApplicationUtil.checkInternetStatus(adapter.context, serverid);
                    boolean isnet = ApplicationUtil.checkInternetConn(adapter.context);
                    if (isnet) {
                        ArrayList<String> row = adapter.itemRows.get(position);
                        try {
                            // sqlEscapeString quotes the id, so row id 42 becomes id='42'; only
                            // rows with status 0 are returned.
                            String query = "SELECT id,name,path FROM scorm WHERE status=0 and id=" + DatabaseUtils.sqlEscapeString(String.valueOf(row.get(0)));
                            ArrayList<ArrayList<String>> result = ApplicationUtil.getInstance().executeQuery(query, adapter.context);
                            if (result != null && result.size() > 0) {
                                File baseFolder = new File(adapter.contentFolderPath);
                                if (!baseFolder.exists()) {
                                    baseFolder.mkdirs();
                                }
                                // contentFolderPath is joined without a separator, so it must end
                                // with one for scorms to nest inside it.
                                String scormPath = adapter.contentFolderPath + "scorms" + File.separator;
                                adapter.scormFolder = new File(scormPath);
                                if (!adapter.scormFolder.exists()) {
                                    adapter.scormFolder.mkdirs();
                                }
                                try {
                                    // file name is the last path segment without the query string
                                    String[] nameParts = result.get(0).get(2).substring(result.get(0).get(2).lastIndexOf('/') + 1).split("\\?");
                                    String url = result.get(0).get(2);
                                    // For a path column of a/b/course.zip?v=2, nameParts[0] is
                                    // course.zip.
                                    String fileName = nameParts[0];
                                    String scormId = result.get(0).get(0);
                                    ScormDownloadListener listener = new ScormDownloadListener(adapter, scormId, scormPath, fileName, position);
                                    // The task is stored on the adapter, replacing any earlier
                                    // one.
                                    adapter.downloadTask = new DownloadZipTask(adapter.context, position, url, fileName, listener);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ApplicationUtil.loggerInfo(e);
                                }
                                adapter.downloadTask.execute(new String[]{result.get(0).get(2)});
                            } else {
                                // No pending row means the package counts as downloaded, so column
                                // 16 becomes "1" and message 0 is sent. The position put in extras
                                // is the holder's current adapter position, which can differ from
                                // the captured position if the list changed.
                                adapter.itemRows.get(holder.getAdapterPosition()).set(16, "1");
                                adapter.extras.putInt("position", holder.getAdapterPosition());
                                adapter.handler.sendEmptyMessage(0);
                            }
                        } catch (Exception e) {
                            ApplicationUtil.loggerInfo(e);
                        }
                    } else {
                        // Message 6 is sent when there is no connection.
                        adapter.handler.sendEmptyMessage(6);
                    }
                }
            });
            thread.start();
        }
    }
}
