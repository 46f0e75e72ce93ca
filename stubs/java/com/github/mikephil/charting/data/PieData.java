/*
 * Stand-in for MPAndroidChart v3.0 (com.github.mikephil.charting), which no registry here serves.
 * It holds only the classes and members the app calls.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of a pie chart: one data set.
 */
public class PieData {

    private final List<IPieDataSet> mDataSets = new ArrayList<>();

    public PieData(IPieDataSet dataSet) {
        mDataSets.add(dataSet);
    }

    public List<IPieDataSet> getDataSets() {
        return mDataSets;
    }
}
