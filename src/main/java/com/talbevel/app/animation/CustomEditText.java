/*
 * Edit text with fixed layout margins and input limits, a font from FontStyleManager, two string
 * properties, drawable tap reporting and click throttling. The constructor sets LinearLayout
 * params, a 150-character filter and the typeface, then reads help_description and shape.
 * onTextChanged removes input that pushes the text past 10 lines. onTouchEvent tests each
 * ACTION_DOWN against the stored compound drawables (bottom, top, left, then right) and calls the
 * DrawableClickListener. performClick skips clicks that come inside
 * ApplicationConstant.CLICK_TIME.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talbevel.app.interfaces.DrawableClickListener;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;

import androidx.appcompat.widget.AppCompatEditText;

import app.expandable.FontStyleManager;

public class CustomEditText extends AppCompatEditText {
	
    public long lastClickTime = 0L;
    public String helpDescription;
    public String shape;
    /**
     * The four drawable fields are set only by setCompoundDrawables and read only by onTouchEvent.
     */
    public Drawable rightDrawable;
    public Drawable leftDrawable;
	public Drawable bottomDrawable;
	public Drawable topDrawable;
    public DrawableClickListener clickListener;
    public int touchX, touchY;
	public Context context;

    
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
        FontStyleManager fontStyleManager = new FontStyleManager(this.context, attrs);
        // Margins are raw pixel values, not scaled by screen density.
        params.topMargin=120;
        params.bottomMargin=60;
        this.setLayoutParams(params);
        
        this.setMaxLines(11);
		// The filter caps the text at 150 characters, so longer input is cut before onTextChanged
		// sees it.
		this.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(150)
		});
		this.setTypeface(fontStyleManager.typeface);
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.font_small);

        // Only attributes present in the layout are visited, so missing ones leave the fields
        // null.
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
        
        a.recycle();
    }

    @Override
    public void finalize() throws Throwable {
    	rightDrawable = null;
    	bottomDrawable = null;
    	leftDrawable = null;
    	topDrawable = null;
    	super.finalize();
    }
    
    @Override
	public void addTextChangedListener(TextWatcher watcher) {
		super.addTextChangedListener(watcher);
	}

    public String getHelpDescription() {
		return helpDescription;
	}


	public String getShape() {
		return shape;
	}
    
    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    		 super.onTextChanged(text, start, lengthBefore, lengthAfter);
    		        // Any error shown on the field is cleared on every text change.
    		        setError(null);
    		       // Input that grows the text beyond 10 lines is removed and a toast is shown; the
    		       // field stays enabled so text can still be deleted or edited.
    		       if(getLineCount()>10 && lengthAfter>lengthBefore)

    		        {
    		           Toast.makeText(context, "Maximum Line Limit Reached.", Toast.LENGTH_SHORT).show();
    		           // The deleted range is exactly the inserted text: a 5-character paste
    		           // replacing nothing at start 20 removes characters 20 to 25. The deletion
    		           // itself reports lengthAfter below lengthBefore, so it lands in the else
    		           // branch instead of deleting again.
    		           getText().delete(start + lengthBefore, start + lengthAfter);
    		           } 
    		        else
    		        {
    		            this.setEnabled(true);
    		       }
    		    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();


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
	            // 13 dp rounded to pixels, for example 39 at density 3.0 (13*3+0.5 = 39.5).
	            int extraTapArea = (int) (13 * getResources().getDisplayMetrics().density + 0.5);
            	x = touchX;
            	y = touchY;

	            // A tap outside the bounds is shifted up and left by extraTapArea. Any coordinate
	            // that would drop to 0 or below keeps its raw value, and y is then capped at x.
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

            	// If the point hits but no listener is set, the event is not consumed and the
            	// right-drawable test runs next.
            	if (bounds.contains(x, y)) {
		            if (clickListener != null) {
		                clickListener.onClick(DrawableClickListener.DrawablePosition.LEFT);
		                // No base handling happens for this down event, because the method returns
		                // before super.onTouchEvent.
		                event.setAction(MotionEvent.ACTION_CANCEL);
		                return false;
		            }
		        }
            }
            if (rightDrawable != null) {
            	Rect bounds = rightDrawable.getBounds();
	        	int x, y;
	            int extraTapArea = 13;
	
	            x = touchX + extraTapArea;
	            y = touchY - extraTapArea;
	
	            // x is measured back from the right edge after a fixed 13-pixel shift: width 400
	            // and a tap at 380 give 393, then 7. A result of 0 or below is raised by 13.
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
		if ((SystemClock.elapsedRealtime() - lastClickTime) < ApplicationConstant.CLICK_TIME) {
			return false;
		} else {
			lastClickTime = SystemClock.elapsedRealtime();
			return super.performClick();
		}
    }
    
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // A null argument keeps the drawable stored earlier for that side, while the base class
        // receives the arguments unchanged.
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

	@Override
	public void setOnKeyListener(View.OnKeyListener listener) {
		super.setOnKeyListener(listener);
	}
}
