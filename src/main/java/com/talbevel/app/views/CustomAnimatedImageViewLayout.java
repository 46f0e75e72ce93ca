/*
 * An ImageView that fades to half opacity while pressed and returns to full opacity otherwise,
 * recomputed on every drawable state change.
 */
package com.talbevel.app.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talbevel.app.util.ApplicationUtil;

public class CustomAnimatedImageViewLayout extends ImageView {
	public boolean pressed;

	public CustomAnimatedImageViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	@SuppressLint("NewApi")
	public void drawableStateChanged() {
		super.drawableStateChanged();
		try{
		final int[] stateSet = getDrawableState();
		// pressed turns true and the loop stops at state_pressed; each earlier entry resets it to
		// false.
		for (int state : stateSet) {
			if (android.R.attr.state_pressed == state) {
				pressed = true;
				break;
			} else {
				pressed = false;
			}
		}
		}catch(NullPointerException e){
			ApplicationUtil.loggerInfo(e);
		}
		// For example, a pressed state gives alpha 0.5, and a release gives 1.
		if (pressed) {
			setAlpha(0.5f);
		} else {
			setAlpha(1f);
		}
	}

}
