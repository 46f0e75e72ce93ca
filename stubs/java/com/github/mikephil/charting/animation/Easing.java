/*
 * Stand-in for MPAndroidChart v3.0 (com.github.mikephil.charting), which no registry here serves.
 * It holds only the classes and members the app calls.
 */
package com.github.mikephil.charting.animation;

/**
 * Easing functions for chart animations.
 */
public class Easing {

    /**
     * The predefined easing curves.
     */
    public enum EasingOption {
        /**
         * Only four of the library's easing options exist in this stub; MPAndroidChart has many
         * more, such as the cubic and bounce curves.
         */
        Linear,
        EaseInQuad,
        EaseOutQuad,
        EaseInOutQuad
    }
}
