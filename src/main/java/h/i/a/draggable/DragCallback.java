/*
 * Steers a ViewDragHelper drag of one child of a DraggableView, asking that view for its state at
 * each step. The clamp methods decide whether the child follows the finger or stays put, position
 * changes drive the view's scale, position and alpha updates, and release maximizes or minimizes,
 * except after a fast sideways fling.
 */
package h.i.a.draggable;

import android.view.View;

import com.talbevel.app.dragableview.DraggableView;

import app.core.ui.transform.Transformer;

import androidx.customview.widget.ViewDragHelper;

public class DragCallback extends ViewDragHelper.Callback {
   public DraggableView draggableView;
   public View capturedView;

   public DragCallback(DraggableView draggableView, View capturedView) {
      this.draggableView = draggableView;
      this.capturedView = capturedView;
   }

   @Override
   public boolean tryCaptureView(View child, int pointerId) {
      // View does not override equals, so this is an identity check: only the view given to the
      // constructor can be captured.
      return child.equals(this.capturedView);
   }

   @Override
   public int clampViewPositionVertical(View child, int top, int dy) {
      int dragTopBound = this.draggableView.getHeight() - this.draggableView.getDraggedViewHeightPlusMarginTop();
      // && binds before ||: the child follows the finger when minimized with a step of at least 15
      // px, or when neither minimized nor at the bottom, kept no higher than the top padding;
      // otherwise it is held at the height minus the dragged view's height plus margin.
      if (this.draggableView.isMinimized() && Math.abs(dy) >= 15 || !this.draggableView.isMinimized() && !this.draggableView.isDragViewAtBottom()) {
         int topBound = this.draggableView.getPaddingTop();
         int bottomBound = this.draggableView.getHeight() - this.draggableView.getDraggedViewHeightPlusMarginTop() - this.capturedView.getPaddingBottom();
         dragTopBound = Math.max(top, topBound);
      }

      return dragTopBound;
   }

   @Override
   public int clampViewPositionHorizontal(View child, int left, int dx) {
      int dragLeftBound = this.capturedView.getLeft();
      // The child moves sideways only when minimized with a step above 5 px, or when at the bottom
      // and not at the right; otherwise it keeps its current left.
      if (this.draggableView.isMinimized() && Math.abs(dx) > 5 || this.draggableView.isDragViewAtBottom() && !this.draggableView.transformer.isViewAtRight()) {
         dragLeftBound = left;
      }

      return dragLeftBound;
   }

   @Override
   public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
      if (!this.draggableView.isDragViewAtBottom()) {
         if (this.draggableView.horizontalAlphaEffect) {
            View dragView = this.draggableView.dragView;
            float alpha = com.nineoldandroids.view.ViewHelper.getAlpha(dragView);
            if (alpha < 1.0F) {
               com.nineoldandroids.view.ViewHelper.setAlpha(this.draggableView.dragView, 1.0F);
            }
         }

         this.draggableView.updateDragViewScale();
         this.draggableView.updateDragViewPosition();
         this.draggableView.updateViewAlpha();
      }

   }

   @Override
   public void onViewReleased(View releasedChild, float xvel, float yvel) {
      super.onViewReleased(releasedChild, xvel, yvel);
      if (!this.draggableView.isVerticalDrag()) {
         if (xvel < 0.0F && xvel <= -1500.0F) {
            // fast fling to the left: nothing to do
         } else if (xvel > 0.0F && xvel >= 1500.0F) {
            // fast fling to the right: nothing to do
         } else {
            this.draggableView.minimize();
         }
      } else if (yvel < 0.0F && yvel <= -1000.0F) {
         // Velocities are in pixels per second: an upward fling of -1200 maximizes, while -800
         // falls through to the position check.
         this.draggableView.maximize();
      } else if (yvel > 0.0F && yvel >= 1000.0F) {
         this.draggableView.minimize();
      } else {
         // no fast fling: maximize when the view was released in the upper half
         Transformer transformer = this.draggableView.transformer;
         int parentHeight = transformer.parentView.getHeight();
         View view = transformer.view;
         float viewY = com.nineoldandroids.view.ViewHelper.getY(view);
         // Example: parent 1000, view 400 high at y 700: 200 + 700 = 900 > 500, so it
         // minimizes.
         if (transformer.view.getHeight() * 0.5F + viewY <= parentHeight * 0.5D) {
            this.draggableView.maximize();
         } else {
            this.draggableView.minimize();
         }
      }

   }
}
