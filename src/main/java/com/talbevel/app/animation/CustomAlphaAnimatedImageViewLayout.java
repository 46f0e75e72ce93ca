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
 * Class implements the custom animation for the ImageView
 */
public class CustomAlphaAnimatedImageViewLayout extends ImageView {

	// For animation
	public boolean pressed;

	// For rapid click issue
	public long lastClickTime = 0L;

	// property setter getter for view help description
	public String helpDescription;

	// property setter getter for view shape
	public String shape;

	/**
	 * Without an attribute set, helpDescription and shape stay null.
	 */
	public CustomAlphaAnimatedImageViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			// getString returns null for an attribute not given in the XML.
			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.font_small);
			try {
				helpDescription = ta.getString(R.styleable.font_small_help_description);
				setHelpDescription(helpDescription);
				shape = ta.getString(R.styleable.font_small_view_shape);
				setShape(shape);

			}finally {
				// Recycled in finally so the pooled TypedArray is returned even if reading fails.
				ta.recycle();
			}
		}
	}

	@SuppressLint("NewApi") @Override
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
			Log.e("NullPointerException", e.toString());
		}

		// Half opacity while pressed, full opacity otherwise.
		if (pressed)
			this.setAlpha(0.5f);
		else
			this.setAlpha(1);
	}


	/**
	 * To get description of the ImageView
	 * @return String description of the ImageView
	 */
	public String getHelpDescription() {
		return helpDescription;
	}


	/**
	 * To get shape of the ImageView
	 * @return  view shape of ImageView
	 */
	public String getShape() {
		return shape;
	}


	/**
	 * This function will prevent multiple Clicks on the ImageView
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
	 * To set the description on the ImageView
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
