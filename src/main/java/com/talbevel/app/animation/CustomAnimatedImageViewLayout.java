package com.talbevel.app.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;

/**
 * Class implements the animation for the ImageView
 */
public class CustomAnimatedImageViewLayout extends ImageView {

	// For rapid click issue
	public long lastClickTime = 0L;

	// property setter getter for view help description
	public String helpDescription;

	// property setter getter for view shape
	public String shape;


	/**
	 * Constructor for the ImageView
	 * @param context
	 * @param attrs   set image shape and image description from xml file
	 */
	public CustomAnimatedImageViewLayout(Context context, AttributeSet attrs) {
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
	 * Scans the drawable state for the pressed state; the opacity is left unchanged
	 */
	@SuppressLint("NewApi") @Override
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
			Log.e("drawableStateChanged NullPointerException", e.toString());
		}
	}


	/**
	 * To get description of the ImageView
	 * @return String description of the ImageView
	 */
	public String getHelpDescription() {
		return helpDescription;
	}


	/**
	 * To set the description on the ImageView
	 * @param  helpDescription description of the ImageView
	 */
	public void setHelpDescription(String helpDescription) {
		this.helpDescription = helpDescription;
	}


	/**
	 * To get shape of the ImageView
	 * @return  view shape of ImageView
	 */
	public String getShape() {
		return shape;
	}


	/**
	 * To set view shape
	 * @param  shape for ImageView
	 */
	public void setShape(String shape) {
		this.shape = shape;
	}


	/**
	 * This function will prevent multiple Clicks on the ImageView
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
