package app.expandable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import com.talbevel.app.views.ExpandableTextView;

/**
 * This class restores the TextView's initial max lines and wraps its height when the animation ends.
 * It's used as animation end listener.
 */
public class ExpandEndListener extends AnimatorListenerAdapter {
    public final ExpandableTextView expandableText;

    public ExpandEndListener(ExpandableTextView expandableText) {
        this.expandableText = expandableText;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //resetting max lines after finishing animation
        this.expandableText.setMaxLines(this.expandableText.initialMaxLines);

        ViewGroup.LayoutParams lp = expandableText.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        expandableText.setLayoutParams(lp);

        // Both flags end false, the same as in CollapseEndListener.
        expandableText.animating = false;
        expandableText.expanded = false;
    }
}
