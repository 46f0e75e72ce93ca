/*
 * Stand-in for AChartEngine (org.achartengine), which no registry here serves.
 * It holds only the classes and members the app calls.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * A bar chart: one bar per value, from the x axis up to the value.
 */
public class BarChart extends XYChart {

    /**
     * How the bars of several series share an x position.
     */
    public enum Type {
        DEFAULT, STACKED, HEAPED
    }

    protected Type mType = Type.DEFAULT;

    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        super(dataset, renderer);
        mType = type;
    }

    @Override
    protected void drawSeries(Canvas canvas, Paint paint, XYSeries series, int seriesIndex) {
        SimpleSeriesRenderer seriesRenderer = mRenderer.getSeriesRendererAt(seriesIndex);
        float halfWidth = mRenderer.getBarWidth() > 0 ? mRenderer.getBarWidth() / 2f
                : (float) (pixelsPerX() / (2 * (1 + mRenderer.getBarSpacing())));
        // STACKED and HEAPED both draw each series as a full-width bar rising from the baseline at
        // the same x, so a later series covers an earlier one; AChartEngine's HEAPED instead
        // starts each bar on top of the bar of the series before it.
        int seriesCount = mType == Type.DEFAULT ? mDataset.getSeriesCount() : 1;
        int slot = mType == Type.DEFAULT ? seriesIndex : 0;
        float baseline = Math.min(getPlotArea().bottom, toScreenY(0));
        paint.setStyle(Paint.Style.FILL);
        // Always fills with the plain series colour, whatever the series renderer's gradient
        // settings; AChartEngine paints a gradient bar when the gradient is enabled.
        paint.setColor(seriesRenderer.getColor());
        for (int k = 0; k < series.getItemCount(); k++) {
            float center = toScreenX(series.getX(k));
            float left = center - halfWidth + 2 * halfWidth * slot / seriesCount;
            float right = left + 2 * halfWidth / seriesCount;
            float top = toScreenY(series.getY(k));
            RectF bar = new RectF(left, Math.min(top, baseline), right, Math.max(top, baseline));
            canvas.drawRect(bar, paint);
            addClickableArea(bar, seriesIndex, series, k);
        }
    }
}
