/*
 * Click handler for a download row that acts only on entries whose field 7 equals resource. If
 * field 5 parses to 1, it asks the user to confirm deletion. Otherwise it starts a download on a
 * new thread when there is an internet connection, or shows the no-internet alert when there is
 * none.
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

public class RowClickListener implements View.OnClickListener {
    public final DownloadAdapter adapter;
    public final int position;
    public final DownloadAdapter.AttachmentViewHolder holder;
    
    public RowClickListener(DownloadAdapter adapter, int position, DownloadAdapter.AttachmentViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View view) {
        if (adapter.items.get(position).get(7) != null && adapter.items.get(position).get(7).equals(
                "resource")) {
            // Field 5 must hold a number, since a non-numeric value makes parseInt throw
            // NumberFormatException.
            if (adapter.items.get(position).get(5) != null && Integer.parseInt(adapter.items.get(
                    position).get(5)) == 1) {
                // The dialog is not cancelable, so the user must pick delete or cancel.
                new AlertDialog.Builder(adapter.context)
                        .setTitle(R.string.delete_string)
                        .setMessage(R.string.msg_delete_text)
                        .setIcon(R.drawable.delete)
                        .setCancelable(false)
                        .setPositiveButton(R.string.delete_string, new AttachmentDeleteListener2(adapter, position, holder))
                        .setNegativeButton(R.string.canceltext, new DismissDialogListener(adapter))
                        .create()
                        .show();
            } else {
                if (ApplicationUtil.checkInternetConn(adapter.context)) {
                    // The clicked row's holder is stored on the adapter before the download thread
                    // starts.
                    adapter.viewHolder = holder;
                    new Thread(new InstantDownloadTask(
                            adapter, adapter.items.get(position),
                            adapter.context, holder)).start();
                } else {
                    ApplicationUtil.showAlertInternet(adapter.context, adapter.context.getString(
                            R.string.NO_INTERNET));
                }
            }
        }
    }
}
