/*
 * Applies drag-dependent scale and pivot to a view and answers position questions from its layout
 * bounds. Callers pass the vertical drag offset to updateScale and updatePosition. The is* queries
 * compare getTop, getLeft and getRight with the parent's padding and size.
 */
package app.core.ui.transform;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * Scales and places the dragged view of a DraggableView. While the view is dragged down it shrinks
 * towards the bottom right corner of its parent, by 1/xScaleFactor and 1/yScaleFactor at the
 * bottom, keeping marginRight and marginBottom from the parent's edges.
 */
public class Transformer {

    public final View view;
    public final View parentView;
    /**
     * Divisor of the offset. With 2 the view ends at half size when the offset reaches 1; with 1
     * it would shrink to zero.
     */
    public float xScaleFactor = 2f;
    public float yScaleFactor = 2f;
    public int marginRight;
    public int marginBottom;

    public Transformer(View view, View parentView) {
        this.view = view;
        this.parentView = parentView;
    }

    /** Scales the view for an offset from 0 (top, full size) to 1 (bottom, minimized). */
    public void updateScale(float verticalDragOffset) {
        // Scale falls linearly with the offset: offset 0.5 and factor 2 give 1 - 0.25 = 0.75.
        ViewHelper.setScaleX(view, 1 - verticalDragOffset / xScaleFactor);
        ViewHelper.setScaleY(view, 1 - verticalDragOffset / yScaleFactor);
    }

    /** Keeps the scaling pivot on the bottom right corner, inside the margins. */
    public void updatePosition(float verticalDragOffset) {
        ViewHelper.setPivotX(view, view.getWidth() - marginRight);
        ViewHelper.setPivotY(view, view.getHeight() - marginBottom);
    }

    public boolean isViewAtTop() {
        // Exact equality, so a drag of even one pixel away from the padded top makes this false.
        return view.getTop() == parentView.getPaddingTop();
    }

    /** The layout box reaches the parent's bottom; the scaled view shows in its lower right part. */
    public boolean isViewAtBottom() {
        return view.getTop() >= parentView.getHeight() - view.getHeight();
    }

    /** Not moved sideways, so the scaled view stays at the right edge. */
    public boolean isViewAtRight() {
        return view.getLeft() == parentView.getPaddingLeft();
    }

    public boolean isClosedAtLeft() {
        // True once the whole layout box has left past the parent's left edge, its right edge at
        // or before x 0.
        return view.getRight() <= 0;
    }

    public boolean isClosedAtRight() {
        // True once the left edge reaches or passes the parent's width, so nothing of the box is
        // inside.
        return view.getLeft() >= parentView.getWidth();
    }
}
