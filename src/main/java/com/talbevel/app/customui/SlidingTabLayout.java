/*
 * Builds a horizontally scrolling row of TextView tabs for a ViewPager and keeps a coloured bar
 * under the selected tab. setViewPager clears the strip, registers a PageListener and creates one
 * tab per adapter page, and each tab's click sets the pager's current item. PageListener forwards
 * position and offset to TabStrip, which redraws the bar and the dividers, and scrolls this view
 * so the tab stays in reach. It also tracks the scroll state, so that page changes made without a
 * drag still move the bar. distributeEvenly is read only while tabs are created, so it must be set
 * before setViewPager.
 */
package com.talbevel.app.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip for a ViewPager: one tab per page, titled by the adapter's page title, with a bar
 * under the selected tab that follows the pager while it scrolls. Tapping a tab shows its page.
 * The colours of the bar and of the dividers between tabs come from a TabColorizer.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** Gives the indicator and divider colour for a tab position. */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    public final TabStrip tabStrip;
    public ViewPager viewPager;
    public boolean distributeEvenly;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to at least this view's width, which lets weighted
        // tabs share the full width when distributeEvenly is set.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        // The strip is the single child that a HorizontalScrollView holds, and every tab goes
        // inside it.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.colorizer = tabColorizer;
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed before the null check, so passing null leaves an empty strip.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new PageListener());
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // The 16dp tab padding is converted to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tabView = new TextView(getContext());
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tabView.setTypeface(Typeface.DEFAULT_BOLD);
            tabView.setAllCaps(true);
            tabView.setPadding(padding, padding, padding, padding);
            CharSequence title = adapter.getPageTitle(i);
            tabView.setText(title != null ? title : "");
            if (distributeEvenly) {
                // A width of 0 with weight 1 gives every tab an equal share of the strip instead
                // of the width of its title.
                tabStrip.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            } else {
                tabStrip.addView(tabView);
            }
            // The final copy gives each click listener its own page index to pass to
            // setCurrentItem.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Flags the tab of the pager's current page as selected, so the starting state matches
            // before any page event arrives.
            tabView.setSelected(i == viewPager.getCurrentItem());
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        if (tabIndex < 0 || tabIndex >= tabStrip.getChildCount()) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        // Moves the tab's left edge, plus the part of the page scroll already done, to this view's
        // left edge. Example: a tab at x 300, 200 wide, at offset 0.25 gives scrollTo(350).
        // HorizontalScrollView clamps the value to its scroll range.
        scrollTo(selectedChild.getLeft() + positionOffset, 0);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Out-of-range positions are ignored, which covers page events that arrive before the
            // tabs exist or after they are cleared.
            if (position < 0 || position >= tabStrip.getChildCount()) {
                return;
            }
            tabStrip.onViewPagerPageChanged(position, positionOffset);
            View selectedTitle = tabStrip.getChildAt(position);
            // extraOffset is the pixel share of the current tab's width already scrolled past, so
            // the strip moves in step with the pager.
            int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            scrollToTab(position, extraOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            // Taps move the pager without scroll events, so the strip is updated here as well.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            // Selection flags are refreshed on every page change, whatever the scroll state, so
            // exactly one tab is marked selected.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(position == i);
            }
        }
    }

    /** The row of tabs; draws the selected tab's bar and the dividers between tabs. */
    public static class TabStrip extends LinearLayout {
        public final Paint indicatorPaint = new Paint();
        public final Paint dividerPaint = new Paint();
        public final int indicatorThickness;
        public TabColorizer colorizer;
        public int selectedPosition;
        public float selectionOffset;

        public TabStrip(Context context) {
            super(context);
            // A LinearLayout, as a ViewGroup, skips its own onDraw by default. Clearing the flag
            // makes the bar and dividers get drawn.
            setWillNotDraw(false);
            float density = getResources().getDisplayMetrics().density;
            indicatorThickness = (int) (3 * density);
            dividerPaint.setStrokeWidth(density);
        }

        public void onViewPagerPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int height = getHeight();
            int childCount = getChildCount();
            if (childCount == 0) {
                return;
            }
            // The index is clamped, so a selectedPosition beyond the last tab still picks the last
            // tab instead of a missing child.
            View selectedTitle = getChildAt(Math.min(selectedPosition, childCount - 1));
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            // While scrolling toward the next tab, the bar's edges move linearly between the two
            // tabs. With tabs at 0..100 and 100..250 and an offset of 0.4, left is 40 and right is
            // 160.
            if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                View nextTitle = getChildAt(selectedPosition + 1);
                left = (int) (selectionOffset * nextTitle.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() + (1f - selectionOffset) * right);
            }
            // Without a colorizer the bar is white and the dividers light grey. The colorizer
            // receives the unclamped selectedPosition.
            indicatorPaint.setColor(colorizer != null ? colorizer.getIndicatorColor(selectedPosition) : Color.WHITE);
            canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
            // Each divider is half the strip's height and centred vertically. One is drawn at the
            // right edge of every tab except the last.
            int dividerHeight = height / 2;
            int top = (height - dividerHeight) / 2;
            for (int i = 0; i < childCount - 1; i++) {
                View child = getChildAt(i);
                dividerPaint.setColor(colorizer != null ? colorizer.getDividerColor(i) : Color.LTGRAY);
                canvas.drawLine(child.getRight(), top, child.getRight(), top + dividerHeight, dividerPaint);
            }
        }
    }
}
