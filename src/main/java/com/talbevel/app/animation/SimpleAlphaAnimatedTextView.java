/*
 * A TextView that dims to half opacity while pressed and drops clicks that arrive within
 * ApplicationConstant.CLICK_TIME of the last accepted one. When inflated from XML, it reads a help
 * description, a shape and a typeface from the font_small styleable attributes. The constructor
 * fills the two string fields, and drawableStateChanged sets the alpha from the current drawable
 * state.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;

import app.expandable.FontStyleManager;

public class SimpleAlphaAnimatedTextView extends TextView {

	public Context context;
	public long lastClickTime = 0;
	public String helpDescription, shape;
	public boolean pressed;

	public SimpleAlphaAnimatedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Only XML inflation sets help description, shape and typeface; with null attrs both
		// strings stay null.
		if (attrs != null) {
			FontStyleManager fontStyleManager = new FontStyleManager(this.context, attrs);
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.font_small);
			try {
				helpDescription = a.getString(R.styleable.font_small_help_description);
				setHelpDescription(helpDescription);
				shape = a.getString(R.styleable.font_small_view_shape);
				setShape(shape);
				setTypeface(fontStyleManager.typeface);
			} finally {
				a.recycle();
			}
		}
	}

	@Override
	public void drawableStateChanged() {
		super.drawableStateChanged();
		try {
			int[] states = getDrawableState();
			// The flag ends true once state_pressed is found, otherwise false; an empty state
			// array leaves its previous value.
			for (int state : states) {
				if (android.R.attr.state_pressed == state) {
					pressed = true;
					break;
				} else {
					pressed = false;
				}
			}
		} catch (NullPointerException e) {
			Log.e("drawableStateChanged NullPointerException", e.toString());
		}

		if (pressed) {
			setAlpha(0.5f);
		} else {
			setAlpha(1f);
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
		// ignore clicks that follow the previous one too quickly
		if (SystemClock.elapsedRealtime() - lastClickTime < ApplicationConstant.CLICK_TIME)
			return false;
		// Only accepted clicks move the timestamp, so rapid taps let one through per CLICK_TIME
		// window.
		lastClickTime = SystemClock.elapsedRealtime();
		return super.performClick();
	}

	public void setHelpDescription(String helpDescription) {
		this.helpDescription = helpDescription;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}
}
