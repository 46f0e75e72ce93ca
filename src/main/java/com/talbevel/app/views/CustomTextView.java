/*
 * A TextView that, when inflated with XML attributes, obtains the font_small styled attributes and
 * recycles that TypedArray before the constructor returns.
 */
package com.talbevel.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talbevel.app.uilib.R;

public class CustomTextView extends TextView{
    
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
        	TypedArray styledAttrs=getContext().obtainStyledAttributes(attrs, R.styleable.font_small);
        	styledAttrs.recycle();
        }
    }
}
