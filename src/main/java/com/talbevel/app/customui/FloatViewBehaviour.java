package com.talbevel.app.customui;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

/**
 * Keeps the child view just above its dependency view.
 */

public class FloatViewBehaviour extends CoordinatorLayout.Behavior<View> {

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Moves the child up by the dependency's height, offset by its translation, and never
        // pushes it below its laid-out position because of the min with 0.
        child.setTranslationY(Math.min(0, dependency.getTranslationY() - dependency.getHeight()));
        return true;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only a Snackbar is a dependency, so other siblings do not move the child.
        return dependency instanceof Snackbar.SnackbarLayout;
    }

}
