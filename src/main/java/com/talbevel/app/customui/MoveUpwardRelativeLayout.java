/*
 * Provides a RelativeLayout that turns half transparent while pressed and drops clicks that arrive
 * too soon after the last accepted one. It also carries shape and help description strings set by
 * callers. Inside a CoordinatorLayout, the default FloatViewBehaviour lifts it above a Snackbar.
 */
package com.talbevel.app.customui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.talbevel.app.util.ApplicationConstant;

@CoordinatorLayout.DefaultBehavior(FloatViewBehaviour.class)
public class MoveUpwardRelativeLayout extends RelativeLayout {

    public MoveUpwardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long lastClickTime = 0;

    public boolean pressed;
    public String shape,helpDescription;

    // Dims the layout while it is pressed
    @SuppressLint("NewApi")
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        try {
            // If the state set is empty the loop does not run, and pressed keeps its previous
            // value.
            final int[] stateSet = getDrawableState();
            for (int i : stateSet) {
                if (android.R.attr.state_pressed == i) {
                    pressed = true;
                    break;
                } else {
                    // Each non-pressed state resets the flag, but the break stops the loop as soon
                    // as state_pressed is found.
                    pressed = false;
                }
            }
        } catch (NullPointerException e) {
            Log.e("NullPointerException", e.toString());
        }
        if (pressed) {
            setAlpha(0.5f);
        } else {
            setAlpha(1.0f);
        }
    }

    public String getHelpDescription() {
        return helpDescription;
    }

    public void setHelpDescription(String helpDescription) {
        this.helpDescription = helpDescription;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    // Ignores clicks that follow the previous one within CLICK_TIME
    @Override
    public boolean performClick() {
        if ((SystemClock.elapsedRealtime() - lastClickTime) < ApplicationConstant.CLICK_TIME) {
            return false;
        }
        // Only accepted clicks update the timestamp, so rejected taps do not extend the window; it
        // is always measured from the last click that went through.
        lastClickTime = SystemClock.elapsedRealtime();
        return super.performClick();
    }
}
