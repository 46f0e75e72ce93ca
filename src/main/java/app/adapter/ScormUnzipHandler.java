/*
 * Turns numeric status codes sent through an Android Handler into UI effects on a
 * ScormContentAdapter, reading that adapter's extras and context and replacing its progressDialog
 * field. Codes 0, 1 and 2 refresh the row whose index is stored under "position" in the adapter's
 * extras, 4 opens a non-cancelable progress dialog, and 3 and 5 close it with a success or failure
 * toast. Code 6 shows the no-internet alert; any other code does nothing.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

// Reacts to unzip status messages: refreshes the item row, toggles the progress dialog and shows result toasts
public class ScormUnzipHandler implements Handler.Callback {

    public final ScormContentAdapter adapter;

    public ScormUnzipHandler(ScormContentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Codes 0 and 1 both only refresh the row; extras must already hold "position",
                // otherwise getInt returns 0 and the first row is refreshed.
                adapter.notifyItemChanged(adapter.extras.getInt("position"));
                break;

            case 0:
                adapter.notifyItemChanged(adapter.extras.getInt("position"));
                break;

            case 2:
                adapter.notifyItemChanged(adapter.extras.getInt("position"));
                Toast.makeText(adapter.context, "Something went wrong", Toast.LENGTH_SHORT).show();
                break;

            case 3:
                // Nulling the field after dismissing it means the next code 4 starts with no
                // dialog held.
                if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
                    adapter.progressDialog.dismiss();
                    adapter.progressDialog = null;
                }
                Toast.makeText(adapter.context, "Unzip successfully.", Toast.LENGTH_SHORT).show();
                break;

            case 4:
                // A code 4 dismisses any dialog already held before replacing it, so two code 4
                // messages without a 3 or 5 between them leave only one dialog showing.
                if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
                    adapter.progressDialog.dismiss();
                }
                adapter.progressDialog = new ProgressDialog(adapter.context);
                adapter.progressDialog.setMessage("Please wait while unzipping scorm package. ");
                adapter.progressDialog.setTitle("Scorm Unzipping");
                // Not cancelable, so the user cannot close it; only a later code 3, 5 or another 4
                // removes it.
                adapter.progressDialog.setCancelable(false);
                adapter.progressDialog.show();
                break;

            case 5:
                if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
                    adapter.progressDialog.dismiss();
                    adapter.progressDialog = null;
                }
                Toast.makeText(adapter.context, "Unzip unsuccessfull.", Toast.LENGTH_SHORT).show();
                break;

            case 6:
                Context context = adapter.context;
                ApplicationUtil.showAlertInternet(context, context.getString(R.string.NO_INTERNET));
                break;

        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
