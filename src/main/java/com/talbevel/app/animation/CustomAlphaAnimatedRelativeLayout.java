package com.talbevel.app.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.talbevel.app.util.ApplicationConstant;

/**
 * Class implements alpha animation for the Relative Layout
 */
public class CustomAlphaAnimatedRelativeLayout extends RelativeLayout {

	// For animation 
	public boolean pressed;

	// For rapid click issue
	public long lastClickTime = 0L;

	// property setter getter for view help description
	public String helpDescription;

	// property setter getter for view shape
	public String shape;

	/**
	 * No custom attributes are read, so helpDescription and shape stay null until their setters
	 * are called.
	 */
	public CustomAlphaAnimatedRelativeLayout(Context context,
			final AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * This function will change opacity of the RelativeLayout at Runtime
	 */
	@SuppressLint("NewApi")
	@Override
	public void drawableStateChanged() {
		// The superclass runs first so getDrawableState() is current.
		super.drawableStateChanged();
		try {
			int[] drawableState = getDrawableState();
			// An empty state array leaves pressed at its previous value.
			for (int i : drawableState) {
				if (android.R.attr.state_pressed == i) {
					pressed = true;
					break;
				} else
					pressed = false;
			}
		} catch (NullPointerException e) {
			Log.e("drawableState NullPointerException", e.toString());
		}
		// Half opacity while pressed, full otherwise; child views fade with the layout.
		if (pressed) {
			this.setAlpha(0.5f);
		} else {
			this.setAlpha(1f);
		}
	}


	/**
	 * To get description of the RelativeLayout
	 * @return String description of the RelativeLayout
	 */
	public String getHelpDescription() {
		return helpDescription;
	}


	/**
	 * To get shape of the RelativeLayout
	 * @return  view shape of RelativeLayout
	 */
	public String getShape() {
		return shape;
	}

	/**
	 * This function will prevent multiple Clicks on the RelativeLayout
	 */
	@Override
	public boolean performClick() {

		// Clicks within CLICK_TIME milliseconds of the last accepted one are dropped and report
		// false.
		if (SystemClock.elapsedRealtime() - lastClickTime < ApplicationConstant.CLICK_TIME)
			return false;
		// Only accepted clicks move the timestamp, so a burst is measured from its first tap.
		lastClickTime = SystemClock.elapsedRealtime();
		return super.performClick();
	}


	/**
	 * To set the description on the RelativeLayout
	 * @param  helpDescription description of the view
	 */
	public void setHelpDescription(String helpDescription) {
		this.helpDescription = helpDescription;
	}


	/**
	 * To set view shape
	 * @param  shape for view
	 */
	public void setShape(String shape) {
		this.shape = shape;
	}
}
