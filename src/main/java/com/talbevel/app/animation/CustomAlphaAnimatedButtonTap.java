package com.talbevel.app.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.talbevel.app.uilib.R;

import app.expandable.FontStyleManager;

/**
 * Class implements custom tap animation for the Button
 */
public class CustomAlphaAnimatedButtonTap extends Button {

	// For animation
	public boolean pressed;

	// property setter getter for view help description
	public String helpDescription;

	// property setter getter for view shape
	public String shape;

	/**
	 * Kept alongside getContext() and only assigned from the constructor argument; it is handed to
	 * FontStyleManager.
	 */
	public Context context;

	/**
	 * Constructor required for the custom view
	 * 
	 * @param context
	 * @param attrs
	 */
	public CustomAlphaAnimatedButtonTap(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Null when built in code; then neither the custom attributes nor the typeface are
		// applied.
		if (attrs != null) {
			FontStyleManager fontStyleManager = new FontStyleManager(this.context,
					attrs);

			// No try/finally here, so an exception while reading skips recycle() and propagates
			// out of the constructor.
			TypedArray ta = getContext().obtainStyledAttributes(attrs,
					R.styleable.font_small);

			int count = ta.getIndexCount();
			// Only attributes present in the XML are visited; absent ones leave the fields null.
			for (int i = 0; i < count; i++) {
				int attr = ta.getIndex(i);
				if (attr == R.styleable.font_small_help_description) {
					helpDescription = ta.getString(attr);
					setHelpDescription(helpDescription);
				} else if (attr == R.styleable.font_small_view_shape) {
					shape = ta.getString(attr);
					setShape(shape);
				}
			}
			ta.recycle();

			this.setTypeface(fontStyleManager.typeface);
		}
	}


	/**
	 *This function will change opacity of the Button at Runtime
	 */
	@SuppressLint("NewApi") @Override
	public void drawableStateChanged() {
		// The superclass runs first so getDrawableState() returns the updated state.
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
			Log.e("d NullPointerException", e.toString());
		}

		// Half opacity while pressed, full opacity otherwise.
		if (pressed)
			this.setAlpha(0.5f);
		else
			this.setAlpha(1);
	}


	/**
	 * To get description of the Button
	 * @return String description of the Button View
	 */
	public String getHelpDescription() {
		return helpDescription;
	}


	/**
	 * To get shape of the button
	 * @return  view shape of Button
	 */
	public String getShape() {
		return shape;
	}

	/**
	 * Performs the click without any rapid click check
	 */
	@Override
	public boolean performClick() {
		// Unlike the other views here, every click is passed through with no CLICK_TIME
		// throttling.
		return super.performClick();
	}


	/**
	 * To set the description on the button
	 * @param  helpDescription description of the view
	 */
	public void setHelpDescription(String helpDescription) {
		this.helpDescription = helpDescription;
		// Makes the view clickable with a no-op listener when it has none yet; a listener set
		// earlier (or the layout's onClick) is kept.
		if (hasOnClickListeners())
			return;
		this.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}


	/**
	 * To set view shape
	 * @param  shape for view
	 */
	public void setShape(String shape) {
		this.shape = shape;
	}
}
