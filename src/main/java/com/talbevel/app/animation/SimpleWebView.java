/*
 * A WebView built on the application context that redraws continuously and pauses or resumes the
 * process-wide WebView timers in onPause and onResume. When it is inflated from XML, page loads go
 * through ExternalLinkWebViewClient.
 */
package com.talbevel.app.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.webkit.WebView;

import app.animation.ExternalLinkWebViewClient;

/*
 * WebView that pauses and resumes its timers along with its lifecycle
 */
public class SimpleWebView extends WebView {

	public SimpleWebView(Context context) {
		super(context.getApplicationContext());
	}

	public SimpleWebView(Context context, AttributeSet attrs) {
		// Only this constructor installs ExternalLinkWebViewClient; the single-argument one keeps
		// the default client.
		super(context.getApplicationContext(), attrs);
		setWebViewClient(new ExternalLinkWebViewClient(this));
	}

	@Override
	public void onDraw(Canvas c) {
		// Invalidating inside onDraw schedules another draw, so the view keeps redrawing while it
		// is shown.
		invalidate();
		super.onDraw(c);
	}
	
	@Override
	public ActionMode startActionMode(ActionMode.Callback callback) {
		
		String callbackType = callback.getClass().toString();
		if (callbackType.contains("SelectActionModeCallback")) {

			// do nothing
		}

		return super.startActionMode(callback);
	}
	
	/**
	 * Pauses the WebView timers before pausing the view
	 */
	@SuppressLint("NewApi")
	@Override
	public void onPause() {
	  this.pauseTimers();
	  super.onPause();
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onResume() {
	  super.onResume();
	  this.resumeTimers();
	}
	
}
