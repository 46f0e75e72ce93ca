/*
 * Stand-in for AChartEngine (org.achartengine), which no registry here serves.
 * It holds only the classes and members the app calls.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings shared by every chart: texts, colours, legend, grid, margins and interaction.
 */
public class DefaultRenderer {

    public static final int TEXT_COLOR = Color.LTGRAY;

    private float mChartTitleTextSize = 15;
    private String mTextTypefaceName;
    private int mTextTypefaceStyle;
    private int mBackgroundColor;
    private boolean mApplyBackgroundColor;
    private int mYAxisColor = TEXT_COLOR;
    private int mXAxisColor = TEXT_COLOR;
    private int mLabelsColor = TEXT_COLOR;
    private float mLabelsTextSize = 10;
    private boolean mShowLegend = true;
    private float mLegendTextSize = 12;
    private boolean mShowGridX = false;
    private boolean mShowGridY = false;
    private boolean mShowCustomTextGridX = false;
    private boolean mShowCustomTextGridY = false;
    private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<>();
    private int[] mMargins = new int[]{20, 30, 10, 20};
    private float mZoomRate = 1.5f;
    private boolean mClickEnabled = false;
    private int selectableBuffer = 15;
    private boolean mInScroll;

    public void setChartTitleTextSize(float textSize) {
        mChartTitleTextSize = textSize;
    }

    public void setTextTypeface(String typefaceName, int style) {
        mTextTypefaceName = typefaceName;
        mTextTypefaceStyle = style;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public boolean isApplyBackgroundColor() {
        return mApplyBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply) {
        mApplyBackgroundColor = apply;
    }

    public int getAxesColor() {
        return mXAxisColor != TEXT_COLOR ? mXAxisColor : mYAxisColor;
    }

    public void setAxesColor(int color) {
        mXAxisColor = color;
        mYAxisColor = color;
    }

    public void setLabelsColor(int color) {
        mLabelsColor = color;
    }

    public void setLabelsTextSize(float textSize) {
        mLabelsTextSize = textSize;
    }

    public void setShowLegend(boolean showLegend) {
        mShowLegend = showLegend;
    }

    public void setLegendTextSize(float textSize) {
        mLegendTextSize = textSize;
    }

    public boolean isShowGridX() {
        return mShowGridX;
    }

    public void setShowGridX(boolean showGrid) {
        mShowGridX = showGrid;
    }

    public boolean isShowGridY() {
        return mShowGridY;
    }

    public void setShowGridY(boolean showGrid) {
        mShowGridY = showGrid;
    }

    public void setShowCustomTextGridX(boolean showGrid) {
        mShowCustomTextGridX = showGrid;
    }

    public void setShowCustomTextGridY(boolean showGrid) {
        mShowCustomTextGridY = showGrid;
    }

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        mRenderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return mRenderers.get(index);
    }

    public int getSeriesRendererCount() {
        return mRenderers.size();
    }

    public int[] getMargins() {
        return mMargins;
    }

    /**
     * @param margins top, left, bottom and right margins, in pixels
     */
    public void setMargins(int[] margins) {
        mMargins = margins;
    }

    public void setZoomRate(float rate) {
        mZoomRate = rate;
    }

    public boolean isClickEnabled() {
        return mClickEnabled;
    }

    public void setClickEnabled(boolean enabled) {
        mClickEnabled = enabled;
    }

    public int getSelectableBuffer() {
        return selectableBuffer;
    }

    public void setInScroll(boolean inScroll) {
        mInScroll = inScroll;
    }
}
