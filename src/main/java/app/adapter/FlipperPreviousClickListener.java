/*
 * Steps a survey row's ViewSwitcher back to its previous child, with that child sliding in from
 * the left.
 */
package app.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class FlipperPreviousClickListener implements View.OnClickListener {
    public final SurveyListAdapter adapter;
    public final SurveyListAdapter.SurveyViewHolder holder;

    public FlipperPreviousClickListener(SurveyListAdapter adapter, SurveyListAdapter.SurveyViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Animation in = AnimationUtils.makeInAnimation(this.adapter.context.getApplicationContext(), true);
        // Sets the duration to 700 ms; setAnimation attaches it to the switcher and showPrevious
        // then performs the change.
        in.setDuration(700);
        this.holder.profileSwitcher.setAnimation(in);
        this.holder.profileSwitcher.showPrevious();
    }
}
