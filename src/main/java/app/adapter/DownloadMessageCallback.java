/*
 * Handler callback that turns download status codes into UI changes on ProfileFragment's current
 * holder. 1 hides the arrow and shows the download status and progress, 0 refreshes the row at the
 * position stored in extras, 2 shows an error toast and 3 shows the no-internet alert. Any other
 * code does nothing.
 */
package app.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

public class DownloadMessageCallback implements Handler.Callback {
    public final ProfileFragment adapter;
    
    public DownloadMessageCallback(ProfileFragment adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            adapter.holder.binding.activtynxtarrow.setVisibility(View.GONE);
            adapter.holder.binding.downloadingfilestatus.setVisibility(View.VISIBLE);
            adapter.holder.binding.downloadProgress.setVisibility(View.VISIBLE);
        } else if (msg.what == 0) {
            adapter.notifyItemChanged(adapter.extras.getInt("position"));
        } else if (msg.what == 2) {
            Toast.makeText(adapter.context, "Something went wrong", Toast.LENGTH_SHORT)
                    .show();
        } else if (msg.what == 3) {
            ApplicationUtil.showAlertInternet(adapter.context, adapter.context.getString(
                    R.string.NO_INTERNET));
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
