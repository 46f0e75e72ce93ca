package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;

import app.expandable.FontStyleManager;

/**
 * Class implements the custom animation for the View Button.
 */
public class CustomAlphaAnimatedButton extends Button {

    // For animation
    public boolean pressed;

    // For rapid click issue
    public long lastClickTime = 0L;

    // property setter getter for view help description
    public String helpDescription;

    // property setter getter for view shape
    public String shape;

    /**
     * Kept alongside getContext() and only assigned from the constructor argument; it is handed to
     * FontStyleManager.
     */
    public Context context;

    /**
     * Constructor required for the custom view
     *
     * @param context
     * @param attrs
     */
    public CustomAlphaAnimatedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Views built in code may pass a null attribute set, so the custom attributes and typeface
        // are only read when inflating from XML.
        if (attrs != null) {
            try {
                FontStyleManager fontStyleManager = new FontStyleManager(this.context, attrs);

                // The TypedArray comes from a pool and must be recycled; any exception before
                // recycle() leaves it unrecycled because the catch below does not release it.
                TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.font_small);

                int count = ta.getIndexCount();
                // Only attributes actually present in the XML are visited, so an absent
                // help_description or view_shape leaves the field null.
                for (int i = 0; i < count; i++) {
                    int attr = ta.getIndex(i);
                    if (attr == R.styleable.font_small_help_description) {
                        helpDescription = ta.getString(attr);
                        setHelpDescription(helpDescription);
                    } else if (attr == R.styleable.font_small_view_shape) {
                        shape = ta.getString(attr);
                        setShape(shape);
                    }
                }
                ta.recycle();

                // The typeface is applied after the styled attributes are read; an exception
                // earlier in the try skips it and the default typeface stays.
                this.setTypeface(fontStyleManager.typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This function will change opacity of the Button at Runtime
     */
    @Override
    public void drawableStateChanged() {
        // The superclass must run first so getDrawableState() reflects the new state.
        super.drawableStateChanged();
        try {
            int[] drawableState = getDrawableState();
            // The flag ends true only if state_pressed appears; an empty state array leaves the
            // previous value of pressed untouched.
            for (int i : drawableState) {
                if (android.R.attr.state_pressed == i) {
                    pressed = true;
                    break;
                } else {
                    pressed = false;
                }
            }
        } catch (NullPointerException e) {
            Log.e("d NullPointerException", e.toString());
        }

        // Pressed views are drawn at half opacity, otherwise fully opaque.
        if (pressed) {
            this.setAlpha(0.5f);
        } else {
            this.setAlpha(1f);
        }
    }

    /**
     * To get description of the Button
     *
     * @return String description of the Button View
     */
    public String getHelpDescription() {
        return helpDescription;
    }

    /**
     * To get shape of the button
     *
     * @return view shape of Button
     */
    public String getShape() {
        return shape;
    }

    /**
     * This function will prevent multiple Clicks on the Button
     */
    @Override
    public boolean performClick() {
        // Clicks arriving within CLICK_TIME milliseconds of the last accepted one are dropped and
        // report false, so no listener runs. elapsedRealtime is monotonic, so clock changes cannot
        // skip this check.
        if (SystemClock.elapsedRealtime() - lastClickTime < ApplicationConstant.CLICK_TIME)
            return false;
        // The timestamp only advances on accepted clicks, so a burst of taps is measured from the
        // first one.
        lastClickTime = SystemClock.elapsedRealtime();
        return super.performClick();
    }

    /**
     * To set the description on the button
     *
     * @param helpDescription description of the view
     */
    public void setHelpDescription(String helpDescription) {
        this.helpDescription = helpDescription;
        // Setting a listener makes the button clickable; the listener itself does nothing and
        // is set only when there is none yet, so a listener set earlier (or the layout's onClick)
        // is kept.
        if (hasOnClickListeners())
            return;
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * To set view shape
     *
     * @param shape for view
     */
    public void setShape(String shape) {
        this.shape = shape;
    }
}
