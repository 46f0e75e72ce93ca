/*
 * Stand-in for the CircularReveal library (io.codetail.animation), which no registry here serves.
 * Only what the app calls; the reveal is the platform's circular reveal (API 21+).
 */
package io.codetail.animation;

import android.view.View;

public final class ViewAnimationUtils {

    private ViewAnimationUtils() {
    }

    /** A circular reveal (or hide) of the view around (centerX, centerY), from startRadius to endRadius. */
    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return new SupportAnimator(view, centerX, centerY, startRadius, endRadius);
    }
}
