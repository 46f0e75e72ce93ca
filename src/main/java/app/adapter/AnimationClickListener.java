/*
 * Click handler for a search-list row. On any click it slides the row's profile switcher back to
 * its previous child, using a 700 ms slide-in from the left built from the adapter's context.
 */
package app.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationClickListener implements View.OnClickListener {
	public final SearchListAdapter adapter;
	public final SearchListAdapter.SearchViewHolder holder;
	public AnimationClickListener(SearchListAdapter adapter, SearchListAdapter.SearchViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View view) {
		Animation in = AnimationUtils.makeInAnimation(adapter.context, true);
		in.setDuration(700);
		holder.profileSwitcher.setAnimation(in);
		holder.profileSwitcher.showPrevious();
	}
}
