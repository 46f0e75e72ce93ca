/*
 * Passes context and orientation straight to the androidx DividerItemDecoration, so the app's
 * lists share one divider class.
 */
package com.talbevel.app.util;

import android.content.Context;

/**
 * The divider drawn between the rows of the app's lists (orientation as in
 * androidx.recyclerview.widget.DividerItemDecoration: 0 horizontal, 1 vertical).
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
