/*
 * Opens a SCORM row's content when its column 16 state allows it. The states "0" and "2" each show
 * a toast and stop. Any other value dismisses the adapter's dialog if it is showing, then unzips
 * the package named in column 15 on a new thread through ScormUnzipTask.
 */
package app.adapter;

import android.view.View;
import android.widget.Toast;

import com.talbevel.app.uilib.R;

public class ScormOpenClickListener implements View.OnClickListener {

    public final ScormContentAdapter adapter;
    public final int position;

    public ScormOpenClickListener(ScormContentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemRows.get(position).get(16).equals("0")) {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.scorm_dowload_msg), Toast.LENGTH_SHORT).show();
        } else if (adapter.itemRows.get(position).get(16).equals("2")) {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.file_download_inprogress), Toast.LENGTH_SHORT).show();
        } else {
            if (adapter.dialog != null && adapter.dialog.isShowing()) {
                adapter.dialog.dismiss();
            }
            Thread t = new Thread(new ScormUnzipTask(adapter, adapter.itemRows.get(position).get(15)));
            t.start();
        }
    }
}
