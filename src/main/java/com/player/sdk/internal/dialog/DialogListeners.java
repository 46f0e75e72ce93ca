/*
 * Holds click listeners reused by several dialogs. DISCARD dismisses the dialog whichever button
 * was pressed.
 */
package com.player.sdk.internal.dialog;

import android.content.DialogInterface;

/**
 * Click listeners shared by the player's dialogs.
 */
public final class DialogListeners {

    /**
     * Discards the dialog: it is dismissed and nothing is kept.
     */
    public static final DialogInterface.OnClickListener DISCARD = (dialog, which) -> dialog.dismiss();

    private DialogListeners() {
    }
}
