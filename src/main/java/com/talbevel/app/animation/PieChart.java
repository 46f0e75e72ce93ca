/*
 * Draws a pie of the slices inside the largest square that fits the padded view, centred, starting
 * at twelve o'clock and going clockwise. Each addItem call restarts a ValueAnimator that runs from
 * 0 to 1, and the animator is built with a PieChartAnimationListener bound to this chart.
 * updateAnimation copies the animator's current value into sweepFraction, which scales every
 * slice's sweep, so the whole pie grows together. The slice list, the paint and the bounds
 * rectangle are shared with onDraw, which recomputes the geometry on each frame.
 */
package com.talbevel.app.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.animation.PieChartAnimationListener;

import java.util.ArrayList;

/**
 * Small progress pie: each slice added with addItem takes its share of the full circle by value.
 * The slices sweep in from the top each time one is added. Holds a shape string for the show-case
 * help like the other custom views.
 */
public class PieChart extends View {

    /**
     * Immutable, so a slice is replaced rather than changed when its label is added again.
     */
    public static class Slice {
        public final String label;
        public final float value;
        public final int color;

        public Slice(String label, float value, int color) {
            this.label = label;
            this.value = value;
            this.color = color;
        }
    }

    public final ArrayList<Slice> slices = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public ValueAnimator animator;
    /** Part of the full sweep drawn so far, from 0 to 1. */
    public float sweepFraction = 1f;
    public String shape;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds a slice. A slice with the same label replaces the earlier one, so a recycled row that is
     * bound again shows only its own values.
     */
    public void addItem(String label, float value, int color) {
        for (int i = 0; i < slices.size(); i++) {
            if (slices.get(i).label.equals(label)) {
                slices.remove(i);
                break;
            }
        }
        // Negative values are clamped to 0 and then take no arc. The slice is appended to the end,
        // so a replaced label moves to the last place in drawing order.
        slices.add(new Slice(label, Math.max(0f, value), color));
        startAnimation();
    }

    public void startAnimation() {
        // The previous animator is cancelled so that two animators never both write sweepFraction,
        // and every added slice makes the pie grow again from zero.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        // The duration is in milliseconds.
        animator.setDuration(600);
        animator.addUpdateListener(new PieChartAnimationListener(this));
        animator.start();
    }

    /** Takes the animator's current value and redraws the chart; called on every frame. */
    public static void updateAnimation(PieChart chart) {
        if (chart.animator != null) {
            // For an ofFloat animator, getAnimatedValue returns a boxed Float in the range 0 to 1.
            chart.sweepFraction = (Float) chart.animator.getAnimatedValue();
        }
        chart.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0f;
        for (Slice slice : slices) {
            total += slice.value;
        }
        // With no slices, or with only zero values, nothing is drawn, and the division by total
        // below never sees zero.
        if (total <= 0f) {
            return;
        }
        // The side of the square is the smaller content dimension, and the leftover space is split
        // evenly. For example, 300 by 200 with no padding gives size 200, left 50 and top 0.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        // Canvas angles start at three o'clock and grow clockwise, so -90 is the top.
        float start = -90f;
        for (Slice slice : slices) {
            // For values 30 and 10, total is 40 and the sweeps are 270 and 90 at fraction 1. At
            // fraction 0.5 they are 135 and 45, so the pie fills half the circle.
            float sweep = 360f * slice.value / total * sweepFraction;
            paint.setColor(slice.color);
            // useCenter is true, so each arc is closed to the centre as a wedge.
            canvas.drawArc(bounds, start, sweep, true, paint);
            start += sweep;
        }
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }
}
