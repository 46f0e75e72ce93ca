/*
 * Extends the platform ProgressDialog with one show overload. It sets the title, message and
 * spinner mode, blocks dismissal by back press or outside touch, and returns itself even when
 * showing fails.
 */
package com.talbevel.app.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's progress dialog: a ProgressDialog that is shown with a title and message in one
 * call and cannot be cancelled by touching outside it.
 */
public class TalbevelProgressDialog extends ProgressDialog {

    public TalbevelProgressDialog(Context context) {
        super(context);
    }

    /**
     * Shows this dialog with the title and message and returns it, so callers can keep it and
     * dismiss it later.
     */
    public TalbevelProgressDialog show(Context context, String title, String message) {
        setTitle(title);
        setMessage(message);
        // Indeterminate shows a spinner with no percentage; with cancelling off, the caller's
        // dismiss() is what closes it.
        setIndeterminate(true);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        try {
            show();
        } catch (Exception e) {
            // the window of a finishing activity can no longer take the dialog
            ApplicationUtil.loggerInfo(e);
        }
        return this;
    }
}
