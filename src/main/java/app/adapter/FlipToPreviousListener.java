/*
 * Flips a forum row's view switcher back to its previous child, the normal row, with a 700 ms
 * slide-in animation when the lock panel is clicked.
 */
package app.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class FlipToPreviousListener implements View.OnClickListener {
    public final ForumListAdapter adapter;
    public final ForumListAdapter.ForumViewHolder holder;

    public FlipToPreviousListener(ForumListAdapter adapter, ForumListAdapter.ForumViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View view) {
        // Passing true makes the view slide in from the left, the reverse of the forward flip in
        // ForumListAdapter, which passes false.
        Animation inFromRightAnimation = AnimationUtils.makeInAnimation(this.adapter.context, true);
        inFromRightAnimation.setDuration(700);
        this.holder.switcher.setAnimation(inFromRightAnimation);
        this.holder.switcher.showPrevious();
    }
}
