/*
 * A ViewPager that ignores all touches, so pages change only through code.
 */
package com.talbevel.app.graph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the progress graph screens: one page per course of the right drawer. The page
 * follows the course chosen in the drawer (setCurrentItem), so it does not page on a swipe, which
 * would leave the drawer's checked course behind; the graph inside a page gets the touches.
 */
public class TalbevelCustomViewPager extends ViewPager {

    public TalbevelCustomViewPager(Context context) {
        super(context);
    }

    public TalbevelCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false never takes a gesture from the child views, so the graph in the page still
     * sees drags.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Because nothing is consumed, a swipe that reaches the pager itself is dropped and cannot
     * change the page.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
