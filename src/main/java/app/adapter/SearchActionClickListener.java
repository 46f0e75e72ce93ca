package app.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Click on the lock message of a search row: slides the row's switcher back from the lock message
 * to the row itself.
 */
public class SearchActionClickListener implements View.OnClickListener {
    public final SearchListAdapter adapter;
    public final SearchListAdapter.SearchViewHolder holder;

    public SearchActionClickListener(SearchListAdapter adapter, SearchListAdapter.SearchViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Enters from the left, the way back from the lock message that slid in from the right.
        Animation in = AnimationUtils.makeInAnimation(adapter.context, true);
        in.setDuration(700L);
        holder.profileSwitcher.setAnimation(in);
        holder.profileSwitcher.showPrevious();
    }
}
