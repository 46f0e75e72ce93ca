package app.expandable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import com.talbevel.app.views.ExpandableTextView;

/**
 * This class resets the TextView's height to wrap its content when the animation ends.
 * It's used as animation end listener.
 */
public class CollapseEndListener extends AnimatorListenerAdapter {
    public final ExpandableTextView expandableText;

    public CollapseEndListener(ExpandableTextView expandableText) {
        this.expandableText = expandableText;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewGroup.LayoutParams lp = expandableText.getLayoutParams();
        // Going back to WRAP_CONTENT drops the fixed height used during the animation.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        expandableText.setLayoutParams(lp);
        // This sets animating to false when the animation ends, and
        // expanded to false.
        expandableText.animating = false;
        expandableText.expanded = false;
    }
}
