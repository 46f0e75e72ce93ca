/*
 * Contract for a dialog that shows a list adapter inside a given layout, together with its closing
 * step.
 */
package com.talbevel.app.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListAdapter;

/**
 * A dialog showing a list (attachments, languages, teachers).
 */
public interface CustomDialogInterface {

    /**
     * Shows layoutId as a dialog with adapter in the list view listId; a click on the view
     * closeButtonId (none when 0) closes it. Returns the dialog shown.
     */
    Dialog init(Context context, int layoutId, int listId, ListAdapter adapter, int closeButtonId);

    /**
     * Closes the dialog that init showed.
     */
    void closeDialog();
}
