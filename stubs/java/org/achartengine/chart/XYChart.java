/*
 * Stand-in for AChartEngine (org.achartengine), which no registry here serves.
 * It holds only the classes and members the app calls.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * An XY chart: maps the series values into the plot area left inside the renderer's margins,
 * lets the subclass draw each series and remembers where every value was drawn. Axes, labels and
 * the legend are not drawn by the stand-in.
 */
public abstract class XYChart extends AbstractChart {

    protected XYMultipleSeriesDataset mDataset;
    protected XYMultipleSeriesRenderer mRenderer;
    private final List<RectF> clickableAreas = new ArrayList<>();
    private final List<SeriesSelection> clickableValues = new ArrayList<>();
    private double minX, maxX, minY, maxY;
    private final RectF plot = new RectF();

    protected XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        mDataset = dataset;
        mRenderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        synchronized (clickableAreas) {
            clickableAreas.clear();
            clickableValues.clear();
        }
        if (mRenderer.isApplyBackgroundColor()) {
            paint.setColor(mRenderer.getBackgroundColor());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        int[] margins = mRenderer.getMargins();
        plot.set(x + margins[1], y + margins[0], x + width - margins[3], y + height - margins[2]);
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }
        computeRange();
        for (int i = 0; i < mDataset.getSeriesCount(); i++) {
            drawSeries(canvas, paint, mDataset.getSeriesAt(i), i);
        }
    }

    /**
     * The range comes from scale 0 only, and every series is placed against it whatever its scale
     * number; AChartEngine keeps a separate range for each scale.
     */
    private void computeRange() {
        minX = mRenderer.isMinXSet(0) ? mRenderer.getXAxisMin(0) : Double.MAX_VALUE;
        maxX = mRenderer.isMaxXSet(0) ? mRenderer.getXAxisMax(0) : -Double.MAX_VALUE;
        minY = mRenderer.isMinYSet(0) ? mRenderer.getYAxisMin(0) : Double.MAX_VALUE;
        maxY = mRenderer.isMaxYSet(0) ? mRenderer.getYAxisMax(0) : -Double.MAX_VALUE;
        for (int i = 0; i < mDataset.getSeriesCount(); i++) {
            XYSeries series = mDataset.getSeriesAt(i);
            for (int k = 0; k < series.getItemCount(); k++) {
                if (!mRenderer.isMinXSet(0)) minX = Math.min(minX, series.getX(k));
                if (!mRenderer.isMaxXSet(0)) maxX = Math.max(maxX, series.getX(k));
                if (!mRenderer.isMinYSet(0)) minY = Math.min(minY, series.getY(k));
                if (!mRenderer.isMaxYSet(0)) maxY = Math.max(maxY, series.getY(k));
            }
        }
        if (maxX <= minX) maxX = minX + 1;
        if (maxY <= minY) maxY = minY + 1;
    }

    protected RectF getPlotArea() {
        return plot;
    }

    protected float toScreenX(double value) {
        return (float) (plot.left + (value - minX) / (maxX - minX) * plot.width());
    }

    protected float toScreenY(double value) {
        return (float) (plot.bottom - (value - minY) / (maxY - minY) * plot.height());
    }

    protected float pixelsPerX() {
        return (float) (plot.width() / (maxX - minX));
    }

    /**
     * Records that value k of series seriesIndex was drawn inside the given area.
     */
    protected void addClickableArea(RectF area, int seriesIndex, XYSeries series, int k) {
        synchronized (clickableAreas) {
            clickableAreas.add(area);
            clickableValues.add(new SeriesSelection(seriesIndex, k, series.getX(k), series.getY(k)));
        }
    }

    protected abstract void drawSeries(Canvas canvas, Paint paint, XYSeries series, int seriesIndex);

    @Override
    public SeriesSelection getSeriesAndPointForScreenCoordinate(Point screenPoint) {
        int buffer = mRenderer.getSelectableBuffer();
        synchronized (clickableAreas) {
            for (int i = clickableAreas.size() - 1; i >= 0; i--) {
                RectF area = clickableAreas.get(i);
                if (screenPoint.x >= area.left - buffer && screenPoint.x <= area.right + buffer
                        && screenPoint.y >= area.top - buffer && screenPoint.y <= area.bottom + buffer) {
                    return clickableValues.get(i);
                }
            }
        }
        return null;
    }
}
