/*
 * Slides and shrinks a view by rewriting its RelativeLayout.LayoutParams and calling layout()
 * directly, so it changes the real bounds rather than a transform. setPosition takes its width
 * from layoutParams.width, so calling setScale first lets that frame use the new size.
 */
package app.transition;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Transition which moves the target using its
 * {@link android.widget.RelativeLayout.LayoutParams}.
 */
public class LayoutSlideTransition extends ViewTransition {

  public final RelativeLayout.LayoutParams layoutParams;

  public LayoutSlideTransition(View target, View container) {
    super(target, container);
    layoutParams = (RelativeLayout.LayoutParams) target.getLayoutParams();
  }

  @Override public void setPosition(float openRatio) {
    // The width is cached the first time. If the view has not been measured yet it reads 0, and
    // the next call tries again.
    if (cachedWidth == 0) cachedWidth = target.getMeasuredWidth();
    // The value named left is the right edge. For example, with width 400, offset 100 and ratio
    // 0.5, it is 350. A params width of 200 then gives 150, so the view spans x 150 to 350.
    final int left = (int) (cachedWidth - horizontalOffset * openRatio);
    final int right = left - layoutParams.width;
    final int top = target.getTop();
    final int bottom = top + layoutParams.height;
    target.layout(right, top, left, bottom);
  }

  @Override public void setScale(float openRatio) {
    if (cachedWidth == 0) cachedWidth = target.getMeasuredWidth();
    layoutParams.width = (int) (cachedWidth * (1 - openRatio / widthFactor));
    layoutParams.height = (int) (measureHeight() * (1 - openRatio / heightFactor));
    target.setLayoutParams(layoutParams);
  }

  @Override public boolean isAtRight() {
    return target.getRight() + horizontalOffset == container.getWidth();
  }

  @Override public boolean isAtBottom() {
    return target.getBottom() + verticalOffset == container.getHeight();
  }

  @Override public int getSize() {
    return (int) (measureHeight() * (1 - 1 / heightFactor) + verticalOffset);
  }
}
