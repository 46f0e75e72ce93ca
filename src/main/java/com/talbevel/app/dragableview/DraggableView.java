/*
 * Lets a fragment's container be dragged vertically with ViewDragHelper between a top position
 * (maximized) and a bottom position (minimized). initializeView must run first: it creates
 * dragView, commits the fragment into it, and builds the Transformer and the helper with a
 * DragCallback. Until then, touch handling and smoothSlideTo do nothing. Touch events go to the
 * helper, which moves dragView under DragCallback's rules, and computeScroll keeps settle
 * animations running frame by frame. The touch handlers also record the down point and drag deltas
 * that feed tap detection and isVerticalDrag.
 */
package com.talbevel.app.dragableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nineoldandroids.view.ViewHelper;

import app.core.ui.transform.Transformer;
import h.i.a.draggable.DragCallback;
import h.i.a.draggable.DraggableFragmentListener;

/**
 * Holds the player fragment in a view that can be dragged down, where it shrinks into the bottom
 * right corner (minimized), and up again to full size (maximized). DragCallback decides where a
 * released drag settles; the Transformer scales the view on the way.
 */
public class DraggableView extends RelativeLayout {

    /** Finger travel below which a touch counts as a tap. */
    private static final int CLICK_SLOP = 10;

    public FrameLayout dragView;
    public Transformer transformer;
    public ViewDragHelper viewDragHelper;
    public DraggableFragmentListener listener;
    public boolean horizontalAlphaEffect = true;
    public boolean clickToMaximizeEnabled;
    public boolean clickToMinimizeEnabled;
    public float downX;
    public float downY;
    public float dragDx;
    public float dragDy;

    public DraggableView(Context context) {
        super(context);
    }

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the drag view, puts the fragment into it and prepares scaling and dragging.
     */
    public void initializeView(FragmentManager fragmentManager, Fragment topFragment, float xScaleFactor, float yScaleFactor,
                               int marginRight, int marginBottom) {
        dragView = new FrameLayout(getContext());
        // The container needs a unique id, because the fragment transaction looks it up by that
        // id.
        dragView.setId(View.generateViewId());
        addView(dragView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // commit only schedules the transaction, so the fragment's view appears in dragView later,
        // not on return.
        fragmentManager.beginTransaction().replace(dragView.getId(), topFragment).commit();
        transformer = new Transformer(dragView, this);
        transformer.xScaleFactor = xScaleFactor;
        transformer.yScaleFactor = yScaleFactor;
        transformer.marginRight = marginRight;
        transformer.marginBottom = marginBottom;
        // A sensitivity of 1f keeps the helper's normal touch slop before a drag starts.
        viewDragHelper = ViewDragHelper.create(this, 1f, new DragCallback(this, dragView));
    }

    /** Makes the view visible and brings it up to full size. */
    public void show() {
        setVisibility(View.VISIBLE);
        maximize();
    }

    public void maximize() {
        // Offset 0 is the top of the drag range. The listener is told as soon as the slide starts,
        // not when it ends.
        smoothSlideTo(0f);
        if (listener != null) {
            listener.onMaximize();
        }
    }

    public void minimize() {
        // Offset 1 is the bottom of the drag range, which is where the view counts as minimized.
        smoothSlideTo(1f);
        if (listener != null) {
            listener.onMinimize();
        }
    }

    public boolean smoothSlideTo(float slideOffset) {
        if (viewDragHelper == null) {
            return false;
        }
        int topBound = getPaddingTop();
        // Example: top padding 0, height 1000 and a 300 px dragView with no margin give a range of
        // 700. Offset 1 then targets y 700 and offset 0 targets y 0. The left edge returns to
        // paddingLeft, which also undoes a sideways drag.
        int y = (int) (topBound + slideOffset * getVerticalDragRange());
        if (viewDragHelper.smoothSlideViewTo(dragView, getPaddingLeft(), y)) {
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }
        // false means the helper is missing or dragView is already at the target, so no animation
        // frames are requested.
        return false;
    }

    @Override
    public void computeScroll() {
        // Each continueSettling step moves dragView a little further. Reposting until it returns
        // false keeps the slide animating to its end.
        if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || viewDragHelper == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Up or cancel ends whatever drag the helper tracked and leaves the event to the
                // children.
                viewDragHelper.cancel();
                return false;
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDx = 0;
                dragDy = 0;
                break;
            default:
                break;
        }
        // A touch that lands on dragView is intercepted before any movement, so onTouchEvent gets
        // the whole gesture, including the up event used for taps, instead of the fragment inside.
        boolean interceptTap = viewDragHelper.isViewUnder(dragView, (int) ev.getX(), (int) ev.getY());
        return viewDragHelper.shouldInterceptTouchEvent(ev) || interceptTap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (viewDragHelper == null) {
            return false;
        }
        // The helper processes the event first, so a drag moves dragView before the tap
        // bookkeeping below runs.
        viewDragHelper.processTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDx = 0;
                dragDy = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                dragDx = ev.getX() - downX;
                dragDy = ev.getY() - downY;
                break;
            case MotionEvent.ACTION_UP:
                // A tap toggles the size when the panel allows it.
                if (Math.abs(ev.getX() - downX) < CLICK_SLOP && Math.abs(ev.getY() - downY) < CLICK_SLOP) {
                    // The 10 px threshold is compared on both axes, so a movement of 8 and 3 px
                    // counts as a tap. The down point comes from whichever handler last saw
                    // ACTION_DOWN.
                    if (isMinimized() && clickToMaximizeEnabled) {
                        maximize();
                    } else if (isMaximized() && clickToMinimizeEnabled) {
                        minimize();
                    }
                }
                break;
            default:
                break;
        }
        // Returning false for a touch outside dragView declines the gesture, so its later events
        // are not delivered to this view.
        return viewDragHelper.isViewUnder(dragView, (int) ev.getX(), (int) ev.getY());
    }

    /** True when the current drag moves more up or down than sideways. */
    public boolean isVerticalDrag() {
        // Ties count as vertical, so a touch that has not moved reads as a vertical drag.
        return Math.abs(dragDy) >= Math.abs(dragDx);
    }

    /** Height of the drag view plus its top margin; the minimized view's top is this far above the bottom. */
    public int getDraggedViewHeightPlusMarginTop() {
        // The cast relies on the margin-capable RelativeLayout params that initializeView gave
        // dragView.
        return dragView.getHeight() + ((MarginLayoutParams) dragView.getLayoutParams()).topMargin;
    }

    public int getVerticalDragRange() {
        // The range is the distance the top of dragView can travel: the height below the padding,
        // minus the space dragView itself needs.
        return getHeight() - getPaddingTop() - getDraggedViewHeightPlusMarginTop();
    }

    /** 0 when the view is at the top, 1 when it is at the bottom. */
    public float getVerticalDragOffset() {
        int range = getVerticalDragRange();
        // The result is clamped to 0..1. With a range of 700 and the top at 350 it is 0.5. A zero
        // or negative range, as before layout, gives 0.
        return range > 0 ? Math.min(1f, Math.max(0f, (float) (dragView.getTop() - getPaddingTop()) / range)) : 0f;
    }

    public void updateDragViewScale() {
        transformer.updateScale(getVerticalDragOffset());
    }

    public void updateDragViewPosition() {
        transformer.updatePosition(getVerticalDragOffset());
    }

    /** Fades the view as it is dragged sideways. */
    public void updateViewAlpha() {
        if (horizontalAlphaEffect && getWidth() > 0) {
            // The fade is proportional to the sideways distance from paddingLeft. Width 1000 with
            // a drag of 250 gives alpha 0.75, and a full width away gives 0.
            float alpha = 1f - Math.min(1f, Math.abs((float) (dragView.getLeft() - getPaddingLeft())) / getWidth());
            ViewHelper.setAlpha(dragView, alpha);
        }
    }

    public boolean isDragViewAtTop() {
        return transformer != null && transformer.isViewAtTop();
    }

    public boolean isDragViewAtBottom() {
        return transformer != null && transformer.isViewAtBottom();
    }

    public boolean isMaximized() {
        return isDragViewAtTop();
    }

    public boolean isMinimized() {
        // Minimized requires dragView to be both at the bottom and at the right, as reported by
        // the Transformer. Closed means it has left at either side.
        return isDragViewAtBottom() && transformer.isViewAtRight();
    }

    public boolean isClosed() {
        return transformer != null && (transformer.isClosedAtLeft() || transformer.isClosedAtRight());
    }
}
