/*
 * Subclasses the de.hdodenhof CircleImageView library view with no changes, so layouts can name it
 * under this package; all three constructors pass straight to the library.
 */
package com.talbevel.app.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round image view (the participant pictures).
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
