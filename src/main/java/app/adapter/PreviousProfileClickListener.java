/*
 * Moves the holder's profile switcher back to its previous child when clicked, first giving it a
 * 700 ms animation that slides in from the left. The animation is built from the fragment's
 * context.
 */
package app.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class PreviousProfileClickListener implements View.OnClickListener {
  public final ProfileFragment activity;
  public final ProfileFragment.ViewHolder holder;
  
  public PreviousProfileClickListener(ProfileFragment activity, ProfileFragment.ViewHolder
    holder) {
    this.activity = activity;
    this.holder = holder;
  }
  
  @Override
  public void onClick(View v) {
    Animation animIn;
    animIn = AnimationUtils.makeInAnimation(activity.context, true);
    animIn.setDuration(700L);
    holder.binding.profileSwitcher.setAnimation(animIn);
    holder.binding.profileSwitcher.showPrevious();
  }
}
