package com.talbevel.app.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

/**
 * Class implements Tap animation for the RelativeLayout
 */
public class CustomAnimatedRelativeLayout extends RelativeLayout {

	// For rapid click issue
	public long lastClickTime = 0L;

	// property setter getter for view help description
	public String helpDescription;

	// property setter getter for view shape
	public String shape;


	/**
	 * Constructor for the RelativeLayout
	 * @param context
	 * @param attrs    set description and shape for the RelativeLayout
	 */
	public CustomAnimatedRelativeLayout(Context context, AttributeSet attrs) {
		// Must run first so the layout is fully constructed before its fields are set from XML.
		super(context, attrs);

		// Code for setting the shape of the view, here we are getting the shape
        // specified from xml and then set the value in shape property
		if (attrs != null) {
			// getString returns null for an attribute not given in the XML, so either field may
			// end null.
			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.font_small);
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
		// The superclass call keeps the normal state-driven drawable updates for the layout and
		// its background.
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
	 * To get description of the RelativeLayout
	 * @return String description of the RelativeLayout view
	 */
	public String getHelpDescription() {
		return helpDescription;
	}


	/**
	 * To set the description on the RelativeLayout
	 * @param  helpDescription description of the RelativeLayout view
	 */
	public void setHelpDescription(String helpDescription) {
		this.helpDescription = helpDescription;
	}


	/**
	 * To get shape of the RelativeLayout
	 * @return  view shape of RelativeLayout
	 */
	public String getShape() {
		return shape;
	}


	/**
	 * To set shape of the RelativeLayout view
	 * @param  shape for RelativeLayout
	 */
	public void setShape(String shape) {
		this.shape = shape;
	}


	/**
	 * This function will prevent multiple Clicks on the RelativeLayout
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
