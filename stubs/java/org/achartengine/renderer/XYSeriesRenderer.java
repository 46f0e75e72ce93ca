/*
 * Stand-in for AChartEngine (org.achartengine), which no registry here serves.
 * It holds only the classes and members the app calls.
 */
package org.achartengine.renderer;

import android.graphics.Paint.Align;

import org.achartengine.chart.PointStyle;

/**
 * How one XY series is drawn: points, line width and the values written on the chart.
 */
public class XYSeriesRenderer extends SimpleSeriesRenderer {

    private boolean mFillPoints = false;
    private PointStyle mPointStyle = PointStyle.POINT;
    private float mPointStrokeWidth = 1;
    private float mLineWidth = 1;
    private boolean mDisplayChartValues;
    private float mChartValuesTextSize = 10;
    private Align mChartValuesTextAlign = Align.CENTER;

    public boolean isFillPoints() {
        return mFillPoints;
    }

    public void setFillPoints(boolean fill) {
        mFillPoints = fill;
    }

    public PointStyle getPointStyle() {
        return mPointStyle;
    }

    public void setPointStyle(PointStyle style) {
        mPointStyle = style;
    }

    public void setPointStrokeWidth(float strokeWidth) {
        mPointStrokeWidth = strokeWidth;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setDisplayChartValues(boolean display) {
        mDisplayChartValues = display;
    }

    public void setChartValuesTextSize(float textSize) {
        mChartValuesTextSize = textSize;
    }

    public void setChartValuesTextAlign(Align align) {
        mChartValuesTextAlign = align;
    }
}
