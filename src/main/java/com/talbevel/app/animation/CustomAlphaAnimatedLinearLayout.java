package com.talbevel.app.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

/**
 * Class implements the Alpha Animation for LinearLayout
 */
public class CustomAlphaAnimatedLinearLayout extends LinearLayout {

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
	public CustomAlphaAnimatedLinearLayout(Context context,
			final AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			// getString returns null for an attribute not given in the XML.
			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.font_small);

			try {
				helpDescription = ta
						.getString(R.styleable.font_small_help_description);
				setHelpDescription(helpDescription);

				shape = ta.getString(R.styleable.font_small_view_shape);
				setShape(shape);

			} finally {
				// Recycled in finally so the pooled TypedArray is returned even if reading fails.
				ta.recycle();
			}
		}
	}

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
			ApplicationUtil.loggerInfo(e);
		}
		// Opacity drops to 0.5 while pressed and returns to 1 otherwise; this affects all child
		// views too.
		this.setAlpha(pressed ? 0.5f : 1f);
	}


	/**
	 * To get description of the LinearLayout
	 * @return String description of the LinearLayout
	 */
	public String getHelpDescription() {
		return helpDescription;
	}


	/**
	 * To get shape of the LinearLayout
	 * @return  view shape of LinearLayout
	 */
	public String getShape() {
		return shape;
	}

	/**
	 * This function will prevent multiple Clicks on the LinearLayout
	 */
	@Override
	public boolean performClick() {

		// Clicks within CLICK_TIME milliseconds of the last accepted one are dropped and report
		// false.
		if (SystemClock.elapsedRealtime() - lastClickTime < ApplicationConstant.CLICK_TIME)
			return false;
		// Only accepted clicks move the timestamp.
		lastClickTime = SystemClock.elapsedRealtime();
		return super.performClick();
	}


	/**
	 * To set the description on the LinearLayout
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
