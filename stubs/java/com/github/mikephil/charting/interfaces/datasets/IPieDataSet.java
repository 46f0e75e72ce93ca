/*
 * Stand-in for MPAndroidChart v3.0 (com.github.mikephil.charting), which no registry here serves.
 * It holds only the classes and members the app calls.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;

/**
 * A pie chart data set, as the chart and the app see it.
 */
public interface IPieDataSet {

    void setValueFormatter(IValueFormatter f);

    void setValueTextSize(float size);

    void setValueTextColor(int color);

    int getEntryCount();

    PieEntry getEntryForIndex(int index);

    int getColor(int index);
}
