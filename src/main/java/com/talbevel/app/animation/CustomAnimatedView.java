/*
 * LinearLayout that holds two string properties, set only through setters, and drops clicks
 * repeated within ApplicationConstant.CLICK_TIME of the last accepted one. It reads nothing from
 * the layout attributes beyond what LinearLayout itself reads.
 */
package com.talbevel.app.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.talbevel.app.util.ApplicationConstant;

public class CustomAnimatedView extends LinearLayout {
	
    /**
     * Elapsed-realtime time of the last click that performClick let through; only that method
     * updates it.
     */
    public long lastClickTime = 0L;
    public String helpDescription;
    public String shape;

    public CustomAnimatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
	@Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        try {
	        int[] states = getDrawableState();
	        for (int i : states) {
	            if (android.R.attr.state_pressed == i) {
	            	// Pressed State 
	                break;
	            }
	        }
        }catch (NullPointerException nullPointerException) {
			Log.e("drawableStateChanged NullPointerException",nullPointerException.toString());
		}
    }


    public String getHelpDescription() {
		return helpDescription;
	}


	public String getShape() {
		return shape;
	}
    

    @Override
    public boolean performClick() {
		// A click inside the throttle window returns false and skips the base click handling.
		// lastClickTime is left unchanged, so the window is always measured from the last accepted
		// click.
		if ((SystemClock.elapsedRealtime() - lastClickTime) < ApplicationConstant.CLICK_TIME) {
			return false;
		} else {
			lastClickTime = SystemClock.elapsedRealtime();
			return super.performClick();
		}
    }


	public void setHelpDescription(String helpDescription) {
		this.helpDescription = helpDescription;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}
}
