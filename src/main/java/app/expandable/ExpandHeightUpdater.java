package app.expandable;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.talbevel.app.views.ExpandableTextView;

/**
 * This class helps ExpandableText to dynamically adjust TextView's height during
 * expand/collapse animation. It's used as animation update listener.
 */
public class ExpandHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ExpandableTextView expandableText;

    public ExpandHeightUpdater(ExpandableTextView expandableText) {
        this.expandableText = expandableText;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams layoutparams = expandableText.getLayoutParams();
        // The animator must produce Integer heights. Any other type fails this cast.
        layoutparams.height = (Integer) animation.getAnimatedValue();
        // Writing the params back applies the height for this frame.
        expandableText.setLayoutParams(layoutparams);
    }
}
