/*
 * Shrinks the target by scaling it around a pivot placed the offsets in from its bottom-right
 * corner. Its layout bounds stay the same, so isAtRight, isAtBottom and getSize all read the
 * unscaled frame.
 */
package app.transition;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.animation.AnimatorProxy;

/**
 * Transition which operates directly on the View and adjusts the pivot X/Y and scale X/Y values.
 */
public class PivotScaleTransition extends ViewTransition {

  public PivotScaleTransition(View target, View container) {
    super(target, container);
  }

  @Override public void setPosition(float openRatio) {
    float pivotX = target.getWidth() - horizontalOffset;
    // When AnimatorProxy.NEEDS_PROXY is true, the pivot is set through the proxy wrapper.
    // Otherwise the View's own setter is used.
    if (AnimatorProxy.NEEDS_PROXY) {
      AnimatorProxy.wrap(target).setPivotX(pivotX);
    } else {
      target.setPivotX(pivotX);
    }
    float pivotY = target.getHeight() - verticalOffset;
    if (AnimatorProxy.NEEDS_PROXY) {
      AnimatorProxy.wrap(target).setPivotY(pivotY);
    } else {
      target.setPivotY(pivotY);
    }
  }

  @Override public void setScale(float openRatio) {
    // For example, a widthFactor of 2 at an openRatio of 1 gives scaleX 0.5, and an openRatio of 0
    // keeps full size.
    ViewHelper.setScaleX(target, 1 - openRatio / widthFactor);
    ViewHelper.setScaleY(target, 1 - openRatio / heightFactor);
  }

  @Override public boolean isAtRight() {
    return target.getRight() == container.getWidth();
  }

  @Override public boolean isAtBottom() {
    return target.getBottom() == container.getHeight();
  }

  @Override public int getSize() {
    return target.getHeight();
  }
}
