/*
 * Animates a snapshot of one view flying to another. The chained setters store the activity, both
 * views, the duration and an optional listener; startAnimation draws the target into a bitmap,
 * lays a copy over the decor view, and moves and shrinks it onto the destination before removing
 * it.
 */
package com.talbevel.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Flies a picture of one view to another (the pin icon to the settings button): a copy of the
 * target view moves and shrinks to the destination view over the move duration.
 */
public class CircleAnimationUtil {

    private Activity activity;
    private View targetView;
    private View destView;
    /**
     * Milliseconds, used unless setMoveDuration is called before startAnimation.
     */
    private int moveDuration = 1000;
    private Animator.AnimatorListener animationListener;

    public CircleAnimationUtil attachActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public CircleAnimationUtil setTargetView(View view) {
        targetView = view;
        return this;
    }

    public CircleAnimationUtil setDestView(View view) {
        destView = view;
        return this;
    }

    public CircleAnimationUtil setMoveDuration(int duration) {
        moveDuration = duration;
        return this;
    }

    public CircleAnimationUtil setAnimationListener(Animator.AnimatorListener listener) {
        animationListener = listener;
        return this;
    }

    public void startAnimation() {
        // Returns silently if a setter was skipped or the target has no size yet, as before
        // layout; Bitmap.createBitmap would throw for a zero width or height.
        if (activity == null || targetView == null || destView == null
                || targetView.getWidth() == 0 || targetView.getHeight() == 0) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(targetView.getWidth(), targetView.getHeight(), Bitmap.Config.ARGB_8888);
        targetView.draw(new Canvas(bitmap));
        final ImageView copy = new ImageView(activity);
        copy.setImageBitmap(bitmap);
        int[] from = new int[2];
        int[] to = new int[2];
        // Both positions are in window coordinates and the decor view is the window's root, so
        // they serve directly as the copy's X and Y.
        targetView.getLocationInWindow(from);
        destView.getLocationInWindow(to);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(targetView.getWidth(), targetView.getHeight());
        decor.addView(copy, params);
        copy.setX(from[0]);
        copy.setY(from[1]);
        // Centres the copy over the destination: a destination at x 500 and 100 wide, with a 60
        // wide target, gives 500 + 20 = 520.
        float endX = to[0] + (destView.getWidth() - targetView.getWidth()) / 2f;
        float endY = to[1] + (destView.getHeight() - targetView.getHeight()) / 2f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(copy, View.X, from[0], endX),
                ObjectAnimator.ofFloat(copy, View.Y, from[1], endY),
                ObjectAnimator.ofFloat(copy, View.SCALE_X, 1f, 0.3f),
                ObjectAnimator.ofFloat(copy, View.SCALE_Y, 1f, 0.3f));
        set.setDuration(moveDuration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                decor.removeView(copy);
            }
        });
        if (animationListener != null) {
            // The caller's listener is added after the one that removes the copy.
            set.addListener(animationListener);
        }
        set.start();
    }
}
