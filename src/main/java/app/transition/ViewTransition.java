package app.transition;

import android.view.View;

/** Base for transitions that move and scale a view inside its container. */
public abstract class ViewTransition {

  /** Margins kept between the target and the container's right and bottom edges. */
  public int horizontalOffset;
  public int verticalOffset;

  /** Divisors applied to the open ratio when scaling width and height. */
  public float widthFactor;
  public float heightFactor;

  /**
   * These stay 0 until measured. They are never reset, so later size changes are not picked up.
   */
  public int cachedHeight;
  public int cachedWidth;

  public final View target;
  public final View container;

  public ViewTransition(View target, View container) {
    this.target = target;
    this.container = container;
  }

  /**
   * A cached 0 means not yet measured, so the height is measured again until a non-zero value
   * arrives.
   */
  public int measureHeight() {
    if (cachedHeight == 0) cachedHeight = target.getMeasuredHeight();
    return cachedHeight;
  }

  public abstract void setPosition(float openRatio);

  public abstract void setScale(float openRatio);

  public abstract boolean isAtRight();

  public abstract boolean isAtBottom();

  public abstract int getSize();
}
