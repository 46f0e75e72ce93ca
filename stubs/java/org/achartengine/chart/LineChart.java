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
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * A line chart: the values of each series joined by a line, with a mark on every point.
 */
public class LineChart extends XYChart {

    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(dataset, renderer);
    }

    @Override
    protected void drawSeries(Canvas canvas, Paint paint, XYSeries series, int seriesIndex) {
        XYSeriesRenderer seriesRenderer = (XYSeriesRenderer) mRenderer.getSeriesRendererAt(seriesIndex);
        float size = mRenderer.getPointSize();
        paint.setColor(seriesRenderer.getColor());
        paint.setStrokeWidth(seriesRenderer.getLineWidth());
        float lastX = 0;
        float lastY = 0;
        for (int k = 0; k < series.getItemCount(); k++) {
            float px = toScreenX(series.getX(k));
            float py = toScreenY(series.getY(k));
            if (k > 0) {
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(lastX, lastY, px, py, paint);
            }
            // Every point style other than POINT gets a circle of the renderer's point size, and
            // POINT gets no mark at all; AChartEngine draws the shape of each style, and a dot for
            // POINT.
            if (seriesRenderer.getPointStyle() != PointStyle.POINT) {
                paint.setStyle(seriesRenderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
                canvas.drawCircle(px, py, size, paint);
            }
            addClickableArea(new RectF(px - size, py - size, px + size, py + size), seriesIndex, series, k);
            lastX = px;
            lastY = py;
        }
    }
}
