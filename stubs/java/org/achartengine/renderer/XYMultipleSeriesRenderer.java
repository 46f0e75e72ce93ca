/*
 * Stand-in for AChartEngine (org.achartengine), which no registry here serves.
 * It holds only the classes and members the app calls.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint.Align;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Settings of an XY chart: axes ranges and titles, labels, bars, pan and zoom.
 */
public class XYMultipleSeriesRenderer extends DefaultRenderer {

    private static final double NULL_VALUE = Double.MAX_VALUE;

    private final String[] mYTitle;
    private float mAxisTitleTextSize = 12;
    private final double[] mMinX;
    private final double[] mMaxX;
    private final double[] mMinY;
    private final double[] mMaxY;
    private int mXLabels = 5;
    private int mYLabels = 5;
    private final Map<Double, String> mXTextLabels = new HashMap<>();
    private final Map<Integer, Map<Double, String>> mYTextLabels = new LinkedHashMap<>();
    private boolean mPanXEnabled = true;
    private boolean mPanYEnabled = true;
    private boolean mZoomXEnabled = true;
    private boolean mZoomYEnabled = true;
    private double mBarSpacing = 0;
    private int mMarginsColor = 0;
    private double[] mPanLimits;
    private float mPointSize = 3;
    private final int[] mGridColors;
    private Align xLabelsAlign = Align.CENTER;
    private final Align[] yLabelsAlign;
    private float mXLabelsPadding = 0;
    private int mXLabelsColor = TEXT_COLOR;
    private final int[] mYLabelsColor;
    private float mBarWidth = -1;

    public XYMultipleSeriesRenderer() {
        this(1);
    }

    public XYMultipleSeriesRenderer(int scaleNumber) {
        mYTitle = new String[scaleNumber];
        mMinX = new double[scaleNumber];
        mMaxX = new double[scaleNumber];
        mMinY = new double[scaleNumber];
        mMaxY = new double[scaleNumber];
        mGridColors = new int[scaleNumber];
        yLabelsAlign = new Align[scaleNumber];
        mYLabelsColor = new int[scaleNumber];
        for (int i = 0; i < scaleNumber; i++) {
            mYTitle[i] = "";
            mMinX[i] = NULL_VALUE;
            mMaxX[i] = -NULL_VALUE;
            mMinY[i] = NULL_VALUE;
            mMaxY[i] = -NULL_VALUE;
            mGridColors[i] = Color.argb(75, 200, 200, 200);
            yLabelsAlign[i] = Align.CENTER;
            mYLabelsColor[i] = TEXT_COLOR;
            mYTextLabels.put(i, new HashMap<Double, String>());
        }
    }

    public void setYTitle(String title) {
        mYTitle[0] = title;
    }

    public void setAxisTitleTextSize(float textSize) {
        mAxisTitleTextSize = textSize;
    }

    public double getXAxisMin(int scale) {
        return mMinX[scale];
    }

    public void setXAxisMin(double min, int scale) {
        mMinX[scale] = min;
    }

    public double getXAxisMax(int scale) {
        return mMaxX[scale];
    }

    public void setXAxisMax(double max, int scale) {
        mMaxX[scale] = max;
    }

    public double getYAxisMin(int scale) {
        return mMinY[scale];
    }

    public void setYAxisMin(double min, int scale) {
        mMinY[scale] = min;
    }

    public double getYAxisMax(int scale) {
        return mMaxY[scale];
    }

    public void setYAxisMax(double max, int scale) {
        mMaxY[scale] = max;
    }

    public boolean isMinXSet(int scale) {
        return mMinX[scale] != NULL_VALUE;
    }

    public boolean isMaxXSet(int scale) {
        return mMaxX[scale] != -NULL_VALUE;
    }

    public boolean isMinYSet(int scale) {
        return mMinY[scale] != NULL_VALUE;
    }

    public boolean isMaxYSet(int scale) {
        return mMaxY[scale] != -NULL_VALUE;
    }

    public void setXLabels(int xLabels) {
        mXLabels = xLabels;
    }

    public void setYLabels(int yLabels) {
        mYLabels = yLabels;
    }

    public synchronized void addXTextLabel(double x, String text) {
        mXTextLabels.put(x, text);
    }

    public synchronized String getXTextLabel(Double x) {
        return mXTextLabels.get(x);
    }

    public synchronized void clearXTextLabels() {
        mXTextLabels.clear();
    }

    public void clearYTextLabels() {
        clearYTextLabels(0);
    }

    public synchronized void clearYTextLabels(int scale) {
        mYTextLabels.get(scale).clear();
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        mPanXEnabled = enabledX;
        mPanYEnabled = enabledY;
    }

    public void setZoomEnabled(boolean enabledX, boolean enabledY) {
        mZoomXEnabled = enabledX;
        mZoomYEnabled = enabledY;
    }

    public double getBarSpacing() {
        return mBarSpacing;
    }

    public void setBarSpacing(double spacing) {
        mBarSpacing = spacing;
    }

    public int getMarginsColor() {
        return mMarginsColor;
    }

    public void setMarginsColor(int color) {
        mMarginsColor = color;
    }

    public void setPanLimits(double[] panLimits) {
        mPanLimits = panLimits;
    }

    public float getPointSize() {
        return mPointSize;
    }

    public void setPointSize(float size) {
        mPointSize = size;
    }

    public void setGridColor(int color) {
        mGridColors[0] = color;
    }

    public void setXLabelsAlign(Align align) {
        xLabelsAlign = align;
    }

    public void setYLabelsAlign(Align align) {
        yLabelsAlign[0] = align;
    }

    public void setXLabelsPadding(float padding) {
        mXLabelsPadding = padding;
    }

    public void setXLabelsColor(int color) {
        mXLabelsColor = color;
    }

    public void setYLabelsColor(int scale, int color) {
        mYLabelsColor[scale] = color;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }
}
