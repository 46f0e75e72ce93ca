package app.expandable;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.talbevel.app.views.ExpandableTextView;

/**
 * This class helps ExpandableText to dynamically adjust TextView's height during
 * expand/collapse animation. It's used as animation update listener.
 */
public class ExpandHeightListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExpandableTextView expandableText;

    public ExpandHeightListener(ExpandableTextView expandableText) {
        this.expandableText = expandableText;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams lp = expandableText.getLayoutParams();
        // The animated value must be an Integer height in pixels, otherwise the cast throws.
        lp.height = (Integer) animation.getAnimatedValue();
        // The layout params are set again so the new height triggers a layout pass.
        expandableText.setLayoutParams(lp);
    }
}
