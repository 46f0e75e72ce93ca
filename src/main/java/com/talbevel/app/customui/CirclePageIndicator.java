/*
 * Draws one ringed circle per ViewPager page, plus a filled circle that marks the current page and
 * slides between rings while the pager scrolls. setViewPager registers this view as the pager's
 * page-change listener and reads the starting page. onPageScrolled and onPageSelected then store
 * currentPage and pageOffset, which onDraw turns into the filled circle's x position. The page
 * count is read from the pager's adapter on every measure and draw, so it is zero until a pager
 * with an adapter is set, and nothing is drawn.
 */
package com.talbevel.app.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of circles under a ViewPager, one per page: every page is drawn in the page colour with a
 * stroke, the current one is filled. Follows the pager while it scrolls.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    public final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float radius;
    public ViewPager viewPager;
    public int currentPage;
    public float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius defaults to 3dp and the ring is one dp wide. The page fill starts
        // transparent, so only the grey rings show until setPageColor is called.
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        strokePaint.setColor(Color.GRAY);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    /**
     * requestLayout is needed as well as invalidate, because the measured width and height both
     * depend on the radius.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    /**
     * Detaching from the previous pager keeps a single pager driving currentPage. The new pager is
     * dereferenced right away, so it must not be null.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public int getPageCount() {
        return viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Circles are 2r wide with a gap of r, so centres are 3r apart. For 4 pages and r=6 the
        // width is 48 + 18 = 66, plus padding, plus 1 to cover truncation. The height adds the
        // stroke width so the ring is not clipped. resolveSize lets the parent's spec cap or
        // override both values.
        int desiredWidth = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius + 1);
        int desiredHeight = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + strokePaint.getStrokeWidth() + 1);
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float spacing = 3 * radius;
        float totalWidth = (count - 1) * spacing;
        // Centres the row inside the padded area, where totalWidth spans the first to the last
        // centre. Example: width 100, no padding, 3 pages, r=5 gives spacing 15, total 30, startX
        // 35, and centres at 35, 50 and 65.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - totalWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = startX + i * spacing;
            canvas.drawCircle(cx, cy, radius, pagePaint);
            // The stroke is drawn after the page fill so the ring stays visible over any opaque
            // page colour.
            canvas.drawCircle(cx, cy, radius, strokePaint);
        }
        // The filled circle is drawn last, over the rings. With currentPage 1 and pageOffset 0.5
        // it sits halfway between the second and third centres.
        canvas.drawCircle(startX + (currentPage + pageOffset) * spacing, cy, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a scroll, position is the left-hand page and positionOffset is the 0..1 fraction
        // moved toward the next page. The pair places the filled circle between rings.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        pageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
