package app.adapter;

import android.content.DialogInterface;

/** Dismisses the dialog when its button is tapped. */
public class DismissDialogListener implements DialogInterface.OnClickListener {

    /**
     * The owner is accepted but not kept; the listener holds no state.
     */
    public DismissDialogListener(DownloadAdapter owner) {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
