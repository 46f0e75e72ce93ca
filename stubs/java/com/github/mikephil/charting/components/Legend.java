/*
 * Stand-in for MPAndroidChart v3.0 (com.github.mikephil.charting), which no registry here serves.
 * It holds only the classes and members the app calls.
 */
package com.github.mikephil.charting.components;

/**
 * The chart legend.
 */
public class Legend extends ComponentBase {
}
