package com.talbevel.app.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;

import app.expandable.FontStyleManager;

/**
 * Class implements custom animation for the TextView
 */
public class CustomAlphaAnimatedTextView extends TextView {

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

	public CustomAlphaAnimatedTextView(Context context, final AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
		// Null when built in code; then neither the custom attributes nor the typeface are
		// applied.
		if (attrs != null) {
            FontStyleManager fontStyleManager = new FontStyleManager(this.context, attrs);
			// getString returns null for an attribute not given in the XML.
			TypedArray ta = getContext().obtainStyledAttributes(attrs,R.styleable.font_small);

			try {
				helpDescription = ta.getString(R.styleable.font_small_help_description);
				setHelpDescription(helpDescription);
				shape = ta.getString(R.styleable.font_small_view_shape);
				setShape(shape);
				// Applied inside the try, so a failure reading the attributes skips the typeface.
				this.setTypeface(fontStyleManager.typeface);
			} finally {
				// Recycled in finally so the pooled TypedArray is returned even if reading fails.
				ta.recycle();
			}
		}
	}


	/**
	 * This function will change opacity of the TextView at Runtime
	 */
	@SuppressLint({ "NewApi", "LongLogTag" }) @Override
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
			Log.e("drawableStateChanged NullPointerException", e.toString());
		}

		// Half opacity while pressed, full opacity otherwise.
		if (pressed)
			this.setAlpha(0.5f);
		else
			this.setAlpha(1);
	}


	/**
	 * To get description of the TextView
	 * @return String description of the TextView
	 */
	public String getHelpDescription() {
		return helpDescription;
	}


	/**
	 * To get shape of the TextView
	 * @return  view shape of TextView
	 */
	public String getShape() {
		return shape;
	}


	/**
	 * To set the description on the TextView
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


	/**
	 * This function will prevent multiple Clicks on the TextView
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
}
