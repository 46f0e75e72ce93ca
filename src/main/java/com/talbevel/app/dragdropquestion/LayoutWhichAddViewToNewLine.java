package com.talbevel.app.dragdropquestion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flow layout that places children left to right and wraps to a new row when the next child would
 * pass the right edge.
 */
public class LayoutWhichAddViewToNewLine extends ViewGroup {

	/**
	 * Tallest child plus its vertical spacing from the last onMeasure; onLayout uses it as the row
	 * step, so layout must follow a measure.
	 */
	public int lineHeight;

	public LayoutWhichAddViewToNewLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
		// Only ChildLayoutParams are accepted, since both passes cast each child's params to this
		// type.
		return p instanceof ChildLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// Params of any other type, including those inflated from XML, get the default spacing.
		return new ChildLayoutParams(1, 1);
	}

	@Override
	public ViewGroup.LayoutParams generateDefaultLayoutParams() {
		// One pixel of horizontal and vertical spacing, with zero margins.
		return new ChildLayoutParams(1, 1); // Default of 1px spacing
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		final int width = r - l;
		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}

			final int childw = child.getMeasuredWidth();
			final int childh = child.getMeasuredHeight();
			final ChildLayoutParams lp = (ChildLayoutParams) child.getLayoutParams();
			// Wrapping here ignores right padding and trailing spacing; a child wider than the
			// whole width still starts a new row and overflows it.
			if (xpos + childw > width) {
				// Rows after the first start at the left padding plus the child's left margin,
				// while the first row ignores the margin.
				xpos = getPaddingLeft() + lp.leftMargin;
				// Every row advances by the same height, the maximum taken over all children
				// rather than per row.
				ypos += lineHeight;
			}
			child.layout(xpos, ypos, xpos + childw, ypos + childh);
			xpos += childw + lp.horizontalSpacing;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width and height are sizes left after padding, and padding is added back when the
		// measured size is reported.
		int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

		final int count = getChildCount();
		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();

		int childHeightMeasureSpec;
		// An AT_MOST parent height caps each child; any other mode leaves child height unbounded.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
		} else {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		int max_line_height = 0;

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}

			final ChildLayoutParams lp = (ChildLayoutParams) child.getLayoutParams();
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), childHeightMeasureSpec);
			final int childw = child.getMeasuredWidth();
			final int childh = child.getMeasuredHeight();

			// The running maximum only grows, so a tall child also raises the step of every
			// earlier row.
			max_line_height = Math.max(max_line_height, childh + lp.verticalSpacing);

			if (xpos + childw > width + getPaddingLeft() + getPaddingRight()) {
				xpos = getPaddingLeft();
				ypos += max_line_height;
			}

			xpos += childw + lp.horizontalSpacing;
		}
		lineHeight = max_line_height;

		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// Height is the last row's top plus one row; with no visible children this gives just
			// the padding.
			height = ypos + max_line_height - getPaddingTop();
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			// Under AT_MOST the content height is used only when it is below the limit; EXACTLY
			// keeps the parent's size.
			if (ypos + max_line_height - getPaddingTop() < height) {
				height = ypos + max_line_height - getPaddingTop();
			}
		}

		setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
				height + getPaddingTop() + getPaddingBottom());
	}

	/**
	 * Custom per-child layout information.
	 */
	static public class ChildLayoutParams extends MarginLayoutParams {
		/**
		 * The horizontal spacing to be applied to the right.
		 */
		public final int horizontalSpacing;

		/**
		 * The vertical spacing to be applied to the bottom.
		 */
		public final int verticalSpacing;

		/**
		 * Sets the horizontal and vertical spacing for this child to use for
		 * its right and bottom edge.
		 */
		public ChildLayoutParams(int horizontalSpacing, int verticalSpacing) {
			// Margins start at zero and only the spacing values are set.
			super(0, 0);
			this.horizontalSpacing = horizontalSpacing;
			this.verticalSpacing = verticalSpacing;
		}
	}
}
