/*
 * A WebView with JavaScript enabled that sends each touch-down to a page-side selection script,
 * tells drags from taps, and re-sends very long presses as shorter ones. Every constructor calls
 * setup, which makes this view its own touch and long-click listener, and onTouch then turns raw
 * touch positions into page coordinates before loading a javascript: URL. onScrollChanged sets
 * scrollState to 1, and the next touch-down resets it to 0; the long-press re-dispatch in onTouch
 * only fires while it is 0. Only the single-argument constructor applies the saved font size as
 * text zoom. topicSummuryStr and scrollToId are static, so all instances share them.
 */
package com.talbevel.app.topichighlight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Region;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import java.util.Locale;

import com.talbevel.app.interfaces.ScrollViewListener;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.views.FontStyle;

import app.expandable.FontStyleManager;

public class TalbevelTopicWebView extends WebView implements View.OnTouchListener, View.OnLongClickListener
{
	public String logTag = "BTWebView";
	public boolean selectionOn = false;
	public Context context;
	public int scrollState = 0;
	public static String topicSummuryStr = "";
	public static String scrollToId = "";
	public ScrollViewListener scrollViewListener = null;
	public Context viewContext;
	public boolean mScrolling = false;
	public float scrollDeltaY  = 0;
	public float lastTouchY = 0;
	public float scrollDeltaX  = 0;
	public float lastTouchX = 0;
	
	public TalbevelTopicWebView(Context context)
	{
		super(context, null, R.style.calendar_event_style);
		this.context = context;
		setup(context);
		viewContext = context;
		setScrollViewListener(scrollViewListener);
		this.setLongClickable(true);
		// Only this constructor calls initialiseView, so views built from XML or with a summary
		// string keep the default text zoom.
		initialiseView();
	}
	
	public TalbevelTopicWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		setup(context);
		viewContext = context;
		setScrollViewListener(scrollViewListener);
		this.setLongClickable(true);
	}
	
	public TalbevelTopicWebView(final Context context, final String topicSummuryStr)
	{
		super(context);
		this.context = context;
		setup(context);
		viewContext = context;
		TalbevelTopicWebView.topicSummuryStr = topicSummuryStr;
		setScrollViewListener(scrollViewListener);
		this.setLongClickable(true);
	}
	
	public TalbevelTopicWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setup(context);
		viewContext = context;
		setScrollViewListener(scrollViewListener);
		this.setLongClickable(true);
	}
	
	/**
	 * Converts density-independent units to pixels with the factor densityDpi / 160, so 10 at 480
	 * dpi gives 10 * 3 = 30.
	 */
	public float getDensityDependentValue(float val, Context ct) {
		WindowManager wm = (WindowManager) ct.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
	    return val * (metrics.densityDpi / 160f);
	}
	
	/**
	 * Inverse of getDensityDependentValue: 30 at 480 dpi gives 30 / 3 = 10. The display is looked
	 * up through the stored context field.
	 */
	public float getDensityIndependentValue(float val, Context ct) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    DisplayMetrics metrics = new DisplayMetrics();
	    display.getMetrics(metrics);
	    return val / (metrics.densityDpi / 160f);
	}
	
	/**
	 * Maps the saved font style title to a text zoom read from dimension resources. The match is
	 * case-sensitive, and unknown titles fall back to the medium value. A null style leaves the
	 * zoom as it is.
	 */
	public void initialiseView(){
		FontStyle fontStyle = new FontStyleManager(viewContext).getFontStyle();
		if(fontStyle != null) {
			if(fontStyle.getTitle().equals("Large")){
				this.getSettings().setTextZoom((int) ApplicationUtil.getApplicatioContext().getResources().getDimension(R.dimen.textZoom_large));
			} else if(fontStyle.getTitle().equals("Medium")){
				this.getSettings().setTextZoom((int) ApplicationUtil.getApplicatioContext().getResources().getDimension(R.dimen.textZoom_medium));
			} else if(fontStyle.getTitle().equals("Small")){
				this.getSettings().setTextZoom((int) ApplicationUtil.getApplicatioContext().getResources().getDimension(R.dimen.textZoom_small));
			} else {
				this.getSettings().setTextZoom((int) ApplicationUtil.getApplicatioContext().getResources().getDimension(R.dimen.textZoom_medium));
			}
		}
	}
	
	/**
	 * Tells the WebView to end the current context. (i.e. to safely destroy it)
	 */
	public void onDestroy()
	{
		try
		{
			// If the view has no parent, the cast value is null and the resulting exception is
			// swallowed, so destroy still runs below.
			ViewGroup parent = (ViewGroup)this.getParent(); 
			parent.removeView(this);
		}
		catch (Exception e)
		{
			;		
		}	
		try
		{
			this.removeAllViews();		
		}
		catch (Exception e)
		{
		}	
		// destroy comes last, after the view has been detached and emptied.
		destroy();
	}


	/**
	 * Event on dismiss.
	 */
	public void onDismiss()
	{
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onPause()
	{
		// pauseTimers acts on the JavaScript timers of every WebView in the process, not just this
		// one. onResume restarts them in mirror order.
		pauseTimers();
		super.onPause();
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onResume()
	{
		super.onResume();
		resumeTimers();
	}
	
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		// Marks that the content moved since the last touch-down, which stops onTouch from
		// re-dispatching a long press on the next up.
		scrollState = 1;
		if (scrollViewListener != null)
		{
			scrollViewListener.onScrollChanged(this,l,t,oldl,oldt);
		}
	}
	
	public void setScrollViewListener(ScrollViewListener scrollViewListener)
	{
		this.scrollViewListener = scrollViewListener;
	}
	
	@Override
	public boolean onLongClick(View v){
		// Returning true consumes the long click, so the WebView's default long-press handling
		// does not run.
		return  true;
    }
	
	/**
	 * Registers the touch and long-click listeners and enables JavaScript.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "WrongViewCast", "ClickableViewAccessibility" })
	public void setup(Context context)
	{
		this.setOnLongClickListener(this);
		this.setOnTouchListener(this);
		// JavaScript is needed because onTouch drives the selection by loading javascript: URLs.
		this.getSettings().setJavaScriptEnabled(true);

		this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		Region reg = new Region();

		reg.setEmpty();
		float ch = ApplicationConstantBase.contentHeightRatio;
		float scale = ApplicationConstantBase.basicContentHeight;
	}

	/**
	 * Starts the JavaScript selection on touch down, re-dispatches long presses
	 * as shorter ones and tracks whether the view is being scrolled.
	 * @return boolean - true when a long press was re-dispatched, otherwise false
	 */
	@Override
	public boolean onTouch(View v, final MotionEvent  motionEvent)
	{
		// Both operands are divided by the same density factor, so it cancels and x equals getX()
		// / getScaleX(). For example, 300 px at scale 1 gives 300 at any density.
		float x = getDensityIndependentValue(motionEvent.getX(), v.getContext()) / getDensityIndependentValue(this.getScaleX(), v.getContext());
		float y = getDensityIndependentValue(motionEvent.getY(), v.getContext()) / getDensityIndependentValue(this.getScaleY(), v.getContext());
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
		{
			scrollState = 0;
			// Locale.US keeps a dot as the decimal separator, so the script receives valid number
			// literals. A comma locale would produce 1,5 and break the call.
			String startTouchScript = String.format(Locale.US, "javascript:android.selection.startTouch(%f, %f);", x, y);
			lastTouchX = x;
			lastTouchY = y;

			// Records the page's content height in the shared constant on every touch-down.
			ApplicationConstantBase.basicContentHeight =  (float) this.getContentHeight();
			loadUrl(startTouchScript);
		}	
		else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
		{
			// The threshold is 1.5 times the system long-press timeout; a 500 ms timeout gives 750
			// ms.
			long pressDuration = (long) (ViewConfiguration.getLongPressTimeout() * 1.5);
			// A re-dispatch needs a press held past the threshold with no scroll since the
			// touch-down.
			if ((motionEvent.getEventTime() - motionEvent.getDownTime() > pressDuration) && (motionEvent.getAction() == MotionEvent.ACTION_UP) && (scrollState == 0))
			{
				// Builds an up event with the same down time and position but an event time 499 ms
				// after the down. dispatchTouchEvent runs it back through this method, and while
				// 499 ms is below the threshold it takes the normal up path and resets the drag
				// state.
				MotionEvent evt = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getDownTime() + 499, motionEvent.getAction(), motionEvent.getX(), motionEvent.getY(), motionEvent.getMetaState());
				dispatchTouchEvent(evt);
				// The event came from the MotionEvent pool, so it is returned once dispatched.
				evt.recycle();
				
				// Consumes the original up so the WebView never sees the long duration.
				return true;
			}
			
			// A normal up clears the accumulated drag so the next gesture starts from zero.
			scrollDeltaX  = 0;
			scrollDeltaY  = 0;
			mScrolling = false;
		}
		else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE)
		{
			// Deltas add up across moves, so three moves of 4 units give 12 and set mScrolling
			// once the total passes 10 on either axis.
			scrollDeltaX  += (x-lastTouchX);
			scrollDeltaY  += (y-lastTouchY);
			lastTouchX = x;
			lastTouchY = y;
			if (Math.abs(scrollDeltaX) > 10 || Math.abs(scrollDeltaY) > 10)
			{
				mScrolling = true;
			}
			if (Math.abs(scrollDeltaX) > 5 || Math.abs(scrollDeltaY) > 5)
			{
				System.out.println("mouse rat action Scroll mScrollingtemp true");
			}
			int currentScrollfromOrigin = getScrollY();
		}
		// Returning false lets the WebView go on with its own handling of every event that was not
		// re-dispatched.
		return false;
	}	


	public void tsjiJSError(String error)
	{
		// Writes the message at error level under logTag with a JSError prefix.
		Log.e(logTag, "JSError: " + error);
	}
	
	public void tsjiSetContentWidth(float width)
	{
		width = getDensityDependentValue(width, context);
	}

	/**
	 * Parcelable state holding two ints after the base view state. The read order in the parcel
	 * constructor must match the write order in writeToParcel.
	 */
	public static class SavedState extends View.BaseSavedState
	{
		/**
		 * Parcelable needs this CREATOR field to rebuild instances and arrays from a parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>()
		{
			@Override
			public SavedState createFromParcel(Parcel parcel)
			{
				return new SavedState(parcel);
			}

			@Override
			public SavedState[] newArray(int size)
			{
				return new SavedState[size];
			}
		};
		public int firstValue;
		public int secondValue;

		private SavedState(Parcel parcel)
		{
			super(parcel);
			firstValue = parcel.readInt();
			secondValue = parcel.readInt();
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags)
		{
			super.writeToParcel(parcel, flags);
			parcel.writeInt(firstValue);
			parcel.writeInt(secondValue);
		}
	}
}
