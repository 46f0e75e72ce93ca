/*
 * Shows a list in a custom dialog layout and wires an optional close view to closeDialog(), which
 * screens can override to hear about the close. Each init() call builds and shows a new Dialog and
 * stores it in the dialog field, so closeDialog acts on the latest one.
 */
package com.talbevel.app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The list dialog; screens override closeDialog to be told when it closes.
 */
public class CustomDialogImpl implements CustomDialogInterface {

    public Dialog dialog;

    @Override
    public Dialog init(Context context, int layoutId, int listId, ListAdapter adapter, int closeButtonId) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        // If the id does not resolve to a ListView, the dialog still opens without the adapter
        // attached.
        View list = dialog.findViewById(listId);
        if (list instanceof ListView) {
            ((ListView) list).setAdapter(adapter);
        }
        // 0 is never a view id, so it means the layout has no close view to wire.
        if (closeButtonId != 0) {
            View close = dialog.findViewById(closeButtonId);
            if (close != null) {
                // Goes through closeDialog() so a subclass override also runs when the close view
                // is clicked.
                close.setOnClickListener(v -> closeDialog());
            }
        }
        dialog.show();
        return dialog;
    }

    /**
     * The feedback list: the same dialog without a close button.
     */
    public Dialog initFeedback(Context context, int layoutId, int listId, ListAdapter adapter) {
        return init(context, layoutId, listId, adapter, 0);
    }

    @Override
    public void closeDialog() {
        // Does nothing when no dialog has been built or it is already gone, so repeated calls are
        // harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
