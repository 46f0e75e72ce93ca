package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.expandable.FontStyleManager;

/**
 * Class implements custom animation for Button
 */
public class CustomAnimatedButton extends Button {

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

    public CustomAnimatedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Null when built in code; then neither the custom attributes nor the typeface are
        // applied.
        if (attrs != null) {
            FontStyleManager fontStyleManager = new FontStyleManager(this.context, attrs);

            // No try/finally here, so an exception while reading skips recycle() and propagates
            // out of the constructor.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.font_small);

            int count = ta.getIndexCount();
            // Only attributes present in the XML are visited; absent ones leave the fields null.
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

            // The typeface is applied only when an attribute set was given.
            this.setTypeface(fontStyleManager.typeface);
        }
    }

    /**
     * Scans the drawable state for the pressed state; the opacity is left unchanged
     */
    @Override
    public void drawableStateChanged() {
        // The superclass call keeps the normal state-driven drawable updates.
        super.drawableStateChanged();
        try {
            int[] drawableState = getDrawableState();
            // The scan records nothing, so pressing has no visible effect beyond what the
            // superclass draws.
            for (int i : drawableState) {
                if (android.R.attr.state_pressed == i) {
                    break;
                }
            }
        } catch (NullPointerException e) {
            ApplicationUtil.loggerInfo(e);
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
     * To set description on the Button
     *
     * @param helpDescription description of the Button
     */
    public void setHelpDescription(String helpDescription) {
        this.helpDescription = helpDescription;
    }


    /**
     * To get shape of the Button
     *
     * @return view shape of Button
     */
    public String getShape() {
        return shape;
    }


    /**
     * To set shape on the Button
     *
     * @param shape shape of the button
     */
    public void setShape(String shape) {
        this.shape = shape;
    }


    /**
     * This function will prevent multiple Clicks on the Button
     */
    @Override
    public boolean performClick() {
        // Clicks within CLICK_TIME milliseconds of the last accepted one are dropped and report
        // false, so no listener runs.
        if (SystemClock.elapsedRealtime() - lastClickTime < ApplicationConstant.CLICK_TIME)
            return false;
        // Only accepted clicks move the timestamp, so a burst of taps is measured from the first
        // one.
        lastClickTime = SystemClock.elapsedRealtime();
        return super.performClick();
    }
}
