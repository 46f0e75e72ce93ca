/*
 * Dismisses whichever dialog it is attached to on any button press; the adapter passed to the
 * constructor is not kept.
 */
package app.adapter;

import android.content.DialogInterface;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {

    public DismissDialogListener2(ScormContentAdapter adapter) {
        // ignored
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
