/*
 * Stand-in for AChartEngine (org.achartengine), which no registry here serves.
 * It holds only the classes and members the app calls.
 */
package org.achartengine.renderer;

import android.graphics.Color;

/**
 * How one series is drawn: its colour and gradient.
 */
public class SimpleSeriesRenderer {

    private int mColor = Color.BLUE;
    private boolean mGradientEnabled = false;
    private double mGradientStartValue;
    private int mGradientStartColor;
    private double mGradientStopValue;
    private int mGradientStopColor;

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public boolean isGradientEnabled() {
        return mGradientEnabled;
    }

    public void setGradientEnabled(boolean enabled) {
        mGradientEnabled = enabled;
    }

    public void setGradientStart(double start, int color) {
        mGradientStartValue = start;
        mGradientStartColor = color;
    }

    public void setGradientStop(double start, int color) {
        mGradientStopValue = start;
        mGradientStopColor = color;
    }
}
