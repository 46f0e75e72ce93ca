/*
 * Forwards every frame of a ValueAnimator to PieChart.updateAnimation for the chart given at
 * construction, so the chart is updated on each animation frame.
 */
package app.animation;

import android.animation.ValueAnimator;

import com.talbevel.app.animation.PieChart;

/**
 * Updates the pie chart on every animation frame.
 */

public class PieChartAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final PieChart chart;

    public PieChartAnimationListener(PieChart chart) {
        this.chart = chart;
    }
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        PieChart.updateAnimation(chart);
    }
}
