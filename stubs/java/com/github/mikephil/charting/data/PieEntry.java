/*
 * Stand-in for MPAndroidChart v3.0 (com.github.mikephil.charting), which no registry here serves.
 * It holds only the classes and members the app calls.
 */
package com.github.mikephil.charting.data;

/**
 * One slice value of a pie chart.
 */
public class PieEntry {

    private final float y;

    public PieEntry(float value) {
        this.y = value;
    }

    public float getValue() {
        return y;
    }
}
