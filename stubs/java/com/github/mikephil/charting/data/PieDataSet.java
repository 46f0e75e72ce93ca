/*
 * Stand-in for MPAndroidChart v3.0 (com.github.mikephil.charting), which no registry here serves.
 * It holds only the classes and members the app calls.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The slices of a pie chart with their colours and value text settings.
 */
public class PieDataSet implements IPieDataSet {

    private final List<PieEntry> mValues;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    /**
     * The formatter and value text settings are only stored, because the stub chart draws no value
     * text; the library's chart draws each slice's value with them.
     */
    private IValueFormatter mValueFormatter;
    private float mValueTextSize = 17f;
    private int mValueTextColor = 0xFF000000;

    public PieDataSet(List<PieEntry> yVals, String label) {
        mValues = yVals == null ? new ArrayList<PieEntry>() : yVals;
        mLabel = label;
        mColors.add(0xFF8CEAFF);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    @Override
    public void setValueFormatter(IValueFormatter f) {
        mValueFormatter = f;
    }

    @Override
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    @Override
    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public PieEntry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }
}
