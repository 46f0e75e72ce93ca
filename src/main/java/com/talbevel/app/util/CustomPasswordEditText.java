/*
 * An AppCompatEditText that always masks its text as a password.
 */
package com.talbevel.app.util;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A password field: the text is masked.
 */
public class CustomPasswordEditText extends AppCompatEditText {

    public CustomPasswordEditText(Context context) {
        super(context);
        mask();
    }

    public CustomPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask();
    }

    public CustomPasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mask();
    }

    /**
     * Runs after the super constructor, so it replaces any inputType set in XML.
     */
    private void mask() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
