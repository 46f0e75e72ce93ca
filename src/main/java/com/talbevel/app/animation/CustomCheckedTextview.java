/*
 * Checked text view that takes its typeface from FontStyleManager and two string properties from
 * the font_small styleable, and throttles clicks through lastClickTime. The constructor fills
 * helpDescription and shape only when those attributes appear in the layout. performClick compares
 * the elapsed time since lastClickTime against ApplicationConstant.CLICK_TIME.
 */
package com.talbevel.app.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.expandable.FontStyleManager;

public class CustomCheckedTextview extends CheckedTextView {
	
    public long lastClickTime = 0L;
    public String helpDescription;
    public String shape;
    public Context context;
    
    public CustomCheckedTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (attrs != null) {
        	FontStyleManager fontStyleManager = new FontStyleManager(context, attrs);
        	
        	TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.font_small);

            // getIndexCount counts only the attributes actually set, so an absent attribute leaves
            // its field null instead of being read.
            int n = a.getIndexCount();
            
            for (int i = 0; i < n; ++i) {
                int attr = a.getIndex(i);

                if (attr == R.styleable.font_small_help_description){
                	helpDescription = a.getString(attr);
                	setHelpDescription(helpDescription);
            	} else if (attr == R.styleable.font_small_view_shape){
            		shape = a.getString(attr);
                	setShape(shape);
            	}
            }
            
            // The array is recycled before setTypeface; the typeface comes from FontStyleManager,
            // not from this array.
            a.recycle();
            setTypeface(fontStyleManager.typeface);
        }
    }

    @SuppressLint({"NewApi", "LongLogTag"})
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
        	ApplicationUtil.loggerInfo(nullPointerException);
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
		// A click within ApplicationConstant.CLICK_TIME of the last accepted one returns false,
		// and lastClickTime moves only when a click goes through.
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
