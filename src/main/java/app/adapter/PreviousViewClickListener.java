/*
 * Slides the survey row's profile switcher back to its previous child with a 700 ms in-animation
 * from the left.
 */
package app.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class PreviousViewClickListener implements View.OnClickListener {

    public final SurveyListAdapter2 adapter;
    public final SurveyListAdapter2.SurveyViewHolder holder;

    public PreviousViewClickListener(SurveyListAdapter2 adapter, SurveyListAdapter2.SurveyViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The true argument makes the animation enter from the left side.
        Animation in = AnimationUtils.makeInAnimation(adapter.activityObj.getContext(), true);
        in.setDuration(700);
        holder.profileSwitcher.setAnimation(in);
        holder.profileSwitcher.showPrevious();
    }
}
