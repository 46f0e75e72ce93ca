/*
 * Stand-in for AChartEngine (org.achartengine), which no registry here serves.
 * It holds only the classes and members the app calls.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled series of x/y values, drawn against one scale of the renderer.
 */
public class XYSeries {

    private final String mTitle;
    private final int mScaleNumber;
    private final List<double[]> mValues = new ArrayList<>();

    public XYSeries(String title, int scaleNumber) {
        mTitle = title;
        mScaleNumber = scaleNumber;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getScaleNumber() {
        return mScaleNumber;
    }

    /**
     * Values stay in the order they were added, and a repeated x is kept as another value;
     * AChartEngine keeps a series sorted by x.
     */
    public synchronized void add(double x, double y) {
        mValues.add(new double[]{x, y});
    }

    public synchronized int getItemCount() {
        return mValues.size();
    }

    public synchronized double getX(int index) {
        return mValues.get(index)[0];
    }

    public synchronized double getY(int index) {
        return mValues.get(index)[1];
    }
}
