/*
 * Slides a topic row's ViewSwitcher back to its previous child when the lock layout is tapped. It
 * uses a 700 ms in-animation that enters from the left, because makeInAnimation is called with
 * true.
 */
package app.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class LockClickListener implements View.OnClickListener {
   public final TopicAdapter adapter;
   public final TopicAdapter.TopicViewHolder holder;
   public LockClickListener(TopicAdapter adapter, TopicAdapter.TopicViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public void onClick(View view) {
      Animation in = AnimationUtils.makeInAnimation(this.adapter.context, true);
      in.setDuration(700L);
      // The animation is attached before showPrevious() so the switch plays it.
      this.holder.binding.profileSwitcher.setAnimation(in);
      this.holder.binding.profileSwitcher.showPrevious();
   }
}
