/*
 * Turns download status messages into UI changes: it shows progress on the adapter's current
 * viewHolder, refreshes one row, or shows a failure toast.
 */
package app.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

public class DownloadStatusHandler implements Handler.Callback {

    public final DownloadAdapter adapter;

    public DownloadStatusHandler(DownloadAdapter parent) {
        this.adapter = parent;
    }

    // what: 1 = download in progress, 0 = refresh the row, 2 = failure
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            adapter.viewHolder.binding.
                    activtynxtarrow.setVisibility(View.GONE);
            adapter.viewHolder.binding.downloadingfilestatus.setVisibility(View.VISIBLE);
        } else if (msg.what == 0) {
            // The row index comes from adapter.extras and defaults to 0 when absent.
            int position = adapter.extras.getInt("position", 0);
            adapter.notifyItemChanged(position);
        } else if (msg.what == 2) {
            Toast.makeText(adapter.context, "Something went wrong",
                    Toast.LENGTH_SHORT).show();
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

}
