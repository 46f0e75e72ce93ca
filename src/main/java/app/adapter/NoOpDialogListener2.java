/*
 * Dialog button listener with an empty onClick, so pressing the button runs no code beyond the
 * dialog's own handling.
 */
package app.adapter;

import android.content.DialogInterface;

public class NoOpDialogListener2 implements DialogInterface.OnClickListener {

    public NoOpDialogListener2(StickyNotesAdapter host) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No action needed
    }
}
