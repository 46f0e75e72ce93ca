package app.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Animates the row's profile switcher back to its previous view when the lock area is tapped.
 */
public class ProfileSwitchClickListener implements View.OnClickListener {
    /**
     * Holds the adapter only for its context, which is set once a row view has been created.
     */
    public final TopicRowAdapter adapter;
    public final TopicRowAdapter.TopicViewHolder holder;

    public ProfileSwitchClickListener(TopicRowAdapter adapter, TopicRowAdapter.TopicViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Add Animation
        Animation in = AnimationUtils.makeInAnimation(adapter.context, true);
        // 700 ms slide-in; the animation is set before showPrevious so the switch plays it.
        in.setDuration(700);
        holder.binding.profileSwitcher.setAnimation(in);
        holder.binding.profileSwitcher.showPrevious();
    }
}
