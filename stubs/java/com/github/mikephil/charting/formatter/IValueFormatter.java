/*
 * Stand-in for MPAndroidChart v3.0 (com.github.mikephil.charting), which no registry here serves.
 * It holds only the classes and members the app calls.
 */
package com.github.mikephil.charting.formatter;

/**
 * Formats the values drawn on the chart. The app only passes formatters in; the stand-in chart
 * draws no value labels, so no formatting method is declared.
 */
public interface IValueFormatter {
}
