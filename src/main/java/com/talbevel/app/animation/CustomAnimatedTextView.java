/*
 * Text view that takes its font from layout attributes, stores two string attributes, reports taps
 * on its compound drawables to a DrawableClickListener, and ignores clicks that repeat too
 * quickly. setCompoundDrawables keeps each non-null drawable in a field. onTouchEvent then tests
 * each ACTION_DOWN against the bottom, top, left and right drawables, in that order, and calls the
 * listener with the matching position. Click throttling works through lastClickTime, which
 * performClick both reads and updates.
 */
package com.talbevel.app.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.talbevel.app.interfaces.DrawableClickListener;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.expandable.FontStyleManager;

public class CustomAnimatedTextView extends AppCompatTextView{
	
    /**
     * Elapsed-realtime timestamp of the last click that performClick let through; it stays 0 until
     * then.
     */
    public long lastClickTime = 0L;
    public String helpDescription;
    public String shape;
    public DrawableClickListener clickListener;
    /**
     * Coordinates of the latest ACTION_DOWN in view pixels, truncated from the float event
     * position.
     */
    public int touchX, touchY;
    /**
     * Filled only by setCompoundDrawables and read by onTouchEvent for hit tests.
     */
    public Drawable rightDrawable, leftDrawable, bottomDrawable, topDrawable;
    public Context context;

    
    public CustomAnimatedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (attrs != null) {
        	FontStyleManager fontStyleManager = new FontStyleManager(context, attrs);
        	
        	// Both attributes are read directly from the font_small styleable, so a missing one
        	// yields null.
        	TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.font_small);
	        
            try {
	            helpDescription = a.getString(R.styleable.font_small_help_description);
	            setHelpDescription(helpDescription);
	            shape = a.getString(R.styleable.font_small_view_shape);
	            setShape(shape);
	            // The typeface comes from FontStyleManager, which was built from the same
	            // attribute set.
	            setTypeface(fontStyleManager.typeface);
            } finally {
            	// TypedArray objects are shared and must be recycled.
            	a.recycle();
            }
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
        } catch (NullPointerException nullPointerException) {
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
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture is hit-tested; every other action goes straight to the
        // base class.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	touchX = (int) event.getX();
        	touchY = (int) event.getY();
            
            // A tap on the bottom or top drawable notifies the listener but still lets the base
            // class handle the event, unlike the left and right cases.
            if ((bottomDrawable != null) && (bottomDrawable.getBounds().contains(touchX, touchY))) {
            	if (clickListener != null) {
            		clickListener.onClick(DrawableClickListener.DrawablePosition.BOTTOM);
            	}
                return super.onTouchEvent(event); 
            } else if ((topDrawable != null) && (topDrawable.getBounds().contains(touchX, touchY))) {
            	if (clickListener != null) {
            		clickListener.onClick(DrawableClickListener.DrawablePosition.TOP);
            	}
                return super.onTouchEvent(event); 
            }
            if (leftDrawable != null) {
            	Rect bounds = leftDrawable.getBounds();
            	int x, y;
	            // 13 dp converted to pixels with rounding: at density 2.0, 13*2.0+0.5 = 26.5
	            // becomes 26.
	            int extraTapArea = (int) (13 * getResources().getDisplayMetrics().density + 0.5);
            	x = touchX;
            	y = touchY;

	            // Example with extraTapArea 26 and left bounds (0,0,32,32): a tap at (40,30)
	            // misses, so it is shifted to (14,4). Neither value is 0 or below, and 14 is not
	            // less than 4, so (14,4) is tested and hits.
	            if (!bounds.contains(touchX, touchY)) {
	            	// Widen the tap area around the left drawable
	                x = touchX - extraTapArea;
	                y = touchY - extraTapArea;
	                if (x <= 0) {
	                	x = touchX;
	                }
	                if (y <= 0) {
	                	y = touchY;
	                }
	                if (x < y) {
	                	y = x;
	                }
	            }

            	// If the point hits but no listener is set, the event is not consumed here and
            	// falls through to the right-drawable test.
            	if (bounds.contains(x, y)) {
		            if (clickListener != null) {
		                clickListener.onClick(DrawableClickListener.DrawablePosition.LEFT);
		                // The action is rewritten to ACTION_CANCEL and false is returned, so the
		                // base class never receives this down event.
		                event.setAction(MotionEvent.ACTION_CANCEL);
		                return false;
		            }
		        }
            }
            if (rightDrawable != null) {
            	Rect bounds = rightDrawable.getBounds();
	        	int x, y;
	            // Unlike the left case, this margin is a fixed 13 pixels and is not scaled by
	            // density.
	            int extraTapArea = 13;
	
	            x = touchX + extraTapArea;
	            y = touchY - extraTapArea;
	
	            // x becomes the distance back from the right edge after the shift. Example: width
	            // 300 and a tap at (280,20) give x=293, then 7, with y=7; bounds (0,0,48,48)
	            // contain (7,7), so RIGHT fires. A tap at x=295 gives -8, which is raised by 13 to
	            // 5.
	            x = getWidth() - x;
	            x = x <= 0 ? (x + 13) : x;
	            y = y <= 0 ? touchY : y;
	
	            if (bounds.contains(x, y)) {
		            if (clickListener != null) {
		                clickListener.onClick(DrawableClickListener.DrawablePosition.RIGHT);
		                event.setAction(MotionEvent.ACTION_CANCEL);
		                return false;
		            }
            	} return super.onTouchEvent(event);
            }
        } return super.onTouchEvent(event);
    }
    
    @Override
    public boolean performClick() {
		// A click arriving within ApplicationConstant.CLICK_TIME of the last accepted one returns
		// false and runs no click listener. Only accepted clicks move lastClickTime.
		if ((SystemClock.elapsedRealtime() - lastClickTime) < ApplicationConstant.CLICK_TIME) {
			return false;
		} else {
			lastClickTime = SystemClock.elapsedRealtime();
			return super.performClick();
		}
    }
    
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        
    	// A null argument leaves the drawable stored earlier for that side, so onTouchEvent keeps
    	// testing it; the base class still receives every argument as given.
    	if (left != null) {
            leftDrawable = left;
        }
        if (right != null) { 
            rightDrawable = right;
        }
        if(top != null){
      	  topDrawable = top;
        }
        if(bottom != null){
      	  bottomDrawable = bottom;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }


    public void setDrawableClickListener(DrawableClickListener clickListener) {
        this.clickListener = clickListener;
    }

	public void setHelpDescription(String helpDescription) {
		this.helpDescription = helpDescription;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}
}
