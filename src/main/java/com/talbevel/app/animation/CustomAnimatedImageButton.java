package com.talbevel.app.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

/**
 * Class implements the animation for the imageButton
 */
public class CustomAnimatedImageButton extends AppCompatImageButton {

    // For animation
    public boolean pressed;

    // property setter getter for image help description
    public String helpDescription;

    // property setter getter for image shape
    public String shape;

    // For rapid click issue
    public long lastClickTime = 0L;

    // Constructor required to set the image help description and image shape to Image
    // properties specified from xml file
    public CustomAnimatedImageButton(Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Without an attribute set, helpDescription and shape stay null.
        if (attrs != null) {
            // getString returns null for an attribute not given in the XML.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.font_small);
            try {
                helpDescription = ta.getString(R.styleable.font_small_help_description);
                setHelpDescription(helpDescription);
                shape = ta.getString(R.styleable.font_small_view_shape);
                setShape(shape);

            } finally {
                // Recycled in finally so the pooled TypedArray is returned even if reading fails.
                ta.recycle();
            }
        }
    }


    /**
     * This function will change opacity of the Button at Runtime
     */
    @SuppressLint("NewApi")
    @Override
    public void drawableStateChanged() {
        // The superclass runs first so getDrawableState() reflects the new state and AppCompat
        // tinting is kept.
        super.drawableStateChanged();
        try {
            int[] drawableState = getDrawableState();
            // The flag ends true only if state_pressed appears; an empty state array leaves the
            // previous value of pressed untouched.
            for (int i : drawableState) {
                if (android.R.attr.state_pressed == i) {
                    pressed = true;
                    break;
                } else
                    pressed = false;
            }
        } catch (NullPointerException e) {
            ApplicationUtil.loggerInfo(e);
        }

        // Pressed buttons are drawn at half opacity, otherwise fully opaque.
        if (pressed) {
            setAlpha(0.5f);
        } else {
            setAlpha(1f);
        }
    }


    /**
     * To get description of the ImageButton
     * @return String description of the ImageButton view
     */
    public String getHelpDescription() {
        return helpDescription;
    }


    /**
     * To set the description on the ImageButton
     * @param  helpDescription description of the ImageButton view
     */
    public void setHelpDescription(String helpDescription) {
        this.helpDescription = helpDescription;
    }


    /**
     * To get shape of the ImageButton
     * @return  view shape of ImageButton
     */
    public String getShape() {
        return shape;
    }


    /**
     * To set view shape
     * @param  shape for ImageButton
     */
    public void setShape(String shape) {
        this.shape = shape;
    }


    /**
     * This function will prevent multiple Clicks on the ImageButton
     */
    @Override
    public boolean performClick() {

        // Clicks within CLICK_TIME milliseconds of the last accepted one are dropped and report
        // false, so no listener runs.
        if (SystemClock.elapsedRealtime() - lastClickTime < ApplicationConstant.CLICK_TIME)
            return false;
        // The timestamp only advances on accepted clicks, so rapid repeated taps count from the
        // first.
        lastClickTime = SystemClock.elapsedRealtime();
        return super.performClick();
    }
}
