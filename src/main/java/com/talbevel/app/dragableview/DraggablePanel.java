/*
 * Collects settings for a DraggableView, then builds one as a full-size child and hands the
 * settings over. Values set before initializeView are copied into the new view. The listener and
 * click-toggle setters also update a view that already exists, while scale factors, margins, the
 * fragment manager and the top fragment take effect only at the next initializeView. The state
 * queries answer false until a view exists. draggableView and draggableController always name the
 * same view, because setDraggableView sets both.
 */
package com.talbevel.app.dragableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import h.i.a.draggable.DraggableFragmentListener;

/**
 * Layout slot for the draggable video player of a screen. The screen sets the fragment manager,
 * the player fragment, the scale factors and margins, then calls initializeView (or setup), which
 * builds the DraggableView holding the player. draggableController is the same view, for the
 * screens that drive it under that name.
 */
public class DraggablePanel extends FrameLayout {

    public DraggableView draggableView;
    public DraggableView draggableController;
    public FragmentManager fragmentManager;
    public Fragment topFragment;
    public DraggableFragmentListener draggableListener;
    /**
     * Both scale factors default to 2 and reach the view's Transformer only when initializeView
     * runs.
     */
    public float xScaleFactor = 2f;
    public float yScaleFactor = 2f;
    public int topFragmentMarginRight;
    public int topFragmentMarginBottom;
    public boolean clickToMaximizeEnabled;
    public boolean clickToMinimizeEnabled;

    public DraggablePanel(Context context) {
        super(context);
    }

    public DraggablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggablePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Builds the draggable view with the player fragment; the setters must have run first. */
    public void initializeView() {
        DraggableView view = new DraggableView(getContext());
        view.listener = draggableListener;
        view.clickToMaximizeEnabled = clickToMaximizeEnabled;
        view.clickToMinimizeEnabled = clickToMinimizeEnabled;
        // The view joins the hierarchy before its own initializeView commits the fragment
        // transaction into a container inside it. fragmentManager and topFragment are used there,
        // so they must be set first.
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.initializeView(fragmentManager, topFragment, xScaleFactor, yScaleFactor, topFragmentMarginRight, topFragmentMarginBottom);
        // Stores the new view under both field names. Each call to initializeView adds a further
        // DraggableView child, and the fields point to the newest one.
        setDraggableView(view);
    }

    public void setup() {
        initializeView();
    }

    public DraggableView getDraggableView() {
        return draggableView;
    }

    public void setDraggableView(DraggableView draggableView) {
        this.draggableView = draggableView;
        this.draggableController = draggableView;
    }

    /** True while the draggable view is a child of this panel. */
    public boolean isDraggableAttached() {
        // A view that was built but later removed from this panel counts as not attached, even
        // though the field still holds it.
        return draggableView != null && indexOfChild(draggableView) >= 0;
    }

    public boolean isMaximized() {
        // These three queries delegate to the view and answer false, rather than throwing, before
        // initializeView has built one.
        return draggableView != null && draggableView.isMaximized();
    }

    public boolean isMinimized() {
        return draggableView != null && draggableView.isMinimized();
    }

    public boolean isClosed() {
        return draggableView != null && draggableView.isClosed();
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setTopFragment(Fragment topFragment) {
        this.topFragment = topFragment;
    }

    /**
     * The listener is stored for views built later and also handed to the current view, so it
     * applies right away.
     */
    public void setDraggableToFragmentListner(DraggableFragmentListener listener) {
        this.draggableListener = listener;
        if (draggableView != null) {
            draggableView.listener = listener;
        }
    }

    public void setXScaleFactor(float xScaleFactor) {
        this.xScaleFactor = xScaleFactor;
    }

    public void setYScaleFactor(float yScaleFactor) {
        this.yScaleFactor = yScaleFactor;
    }

    public void setTopFragmentMarginRight(int topFragmentMarginRight) {
        this.topFragmentMarginRight = topFragmentMarginRight;
    }

    public void setTopFragmentMarginBottom(int topFragmentMarginBottom) {
        this.topFragmentMarginBottom = topFragmentMarginBottom;
    }

    /**
     * As with the listener, the flag is kept for later views and pushed into the current one.
     * DraggableView reads it on each tap.
     */
    public void setClickToMaximizeEnabled(boolean clickToMaximizeEnabled) {
        this.clickToMaximizeEnabled = clickToMaximizeEnabled;
        if (draggableView != null) {
            draggableView.clickToMaximizeEnabled = clickToMaximizeEnabled;
        }
    }

    public void setClickToMinimizeEnabled(boolean clickToMinimizeEnabled) {
        this.clickToMinimizeEnabled = clickToMinimizeEnabled;
        if (draggableView != null) {
            draggableView.clickToMinimizeEnabled = clickToMinimizeEnabled;
        }
    }
}
