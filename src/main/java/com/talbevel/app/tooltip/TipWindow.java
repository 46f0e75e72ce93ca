/*
 * The constructor builds the content: a wrap-content LinearLayout holding a TextView with white
 * text on dark gray and 8dp padding, plus a main-looper Handler that dismisses the popup when
 * message 100 arrives while it is still showing. Setting the text, attaching the content, showing
 * the popup and posting the delayed message are not done in this class.
 */
package com.talbevel.app.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small tooltip: a popup holding one text, which Home shows over the screen header and hides
 * again after showTime milliseconds (message 100 on hideHandler).
 */
public class TipWindow
{
	public Context context;
	public PopupWindow popupWindow;
	public View contentView;
	public TextView tipText;
	/**
	 * Not set by the constructor, so it stays 0 until assigned.
	 */
	public int showTime;
	public Handler hideHandler;

	public TipWindow(Context context)
	{
		this.context = context;
		// Created empty; the layout built below is kept in contentView and not passed to this
		// popup here.
		this.popupWindow = new PopupWindow(context);

		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.tipText = new TextView(context);
		// dp are converted to pixels by screen density: at density 2.0, 8 * 2.0 gives 16 pixels on
		// each side.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		this.tipText.setPadding(padding, padding, padding, padding);
		this.tipText.setTextColor(Color.WHITE);
		this.tipText.setBackgroundColor(Color.DKGRAY);
		layout.addView(this.tipText);
		this.contentView = layout;

		// Bound to the main looper, so the dismiss runs on the UI thread even when the message is
		// sent from another thread.
		this.hideHandler = new Handler(Looper.getMainLooper(), new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message msg)
			{
				// 100 is sent after showTime to hide a tip that is still shown.
				if (msg.what == 100 && popupWindow != null && popupWindow.isShowing())
				{
					popupWindow.dismiss();
				}
				// Returning true marks every message as handled, including other what values,
				// which are ignored.
				return true;
			}
		});
	}
}
