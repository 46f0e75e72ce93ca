/*
 * Supplies the tabs of a topic screen: getItem builds a new fragment per position from the stored
 * topic bundle, while titles and count give the tab labels and number. A first tab titled
 * "Summary" becomes a MapleTopicDescriptionFragment, and every other tab becomes a
 * MapleActivityListingFragment with an activity type code.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talbevel.app.ui.MapleActivityListingFragment;
import com.talbevel.app.ui.MapleTopicDescriptionFragment;
import com.talbevel.app.ui.MapleTopicTabbedFragment;

import java.util.ArrayList;

public class TopicPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

	public final int count;
	public ArrayList<Fragment> fragments;
	public final String[] titles;
	public Bundle arguments;

	public TopicPagerAdapter(FragmentManager fm, Context context, String[] tabTitles, int countTab, MapleTopicTabbedFragment frag1, Bundle sendArguments) {
		super(fm);
		fragments = new ArrayList<Fragment>();
		titles=tabTitles;
		count = countTab;
		arguments = sendArguments;
	}
	@Override
	public Fragment getItem(int position) {

		Fragment fragment = null;
		Bundle args = new Bundle();
		args.putString("topic_name", arguments.getString("topic_name"));
		// topic_id falls back to -200 when the source bundle has no int under that key.
		args.putInt("topic_id", arguments.getInt("topic_id", -200));
		args.putString("topic_desc", arguments.getString("topic_desc"));

		if(position==0 && titles[position].equals("Summary")) {
			fragment = new MapleTopicDescriptionFragment();
			// The summary fragment receives the original arguments bundle itself, not the copy in
			// args.
			fragment.setArguments(arguments);
			fragments.add(fragment);

		}else{
			fragment = new MapleActivityListingFragment();

			// "Assignments" maps to "assign" and "Quizzes" to "quiz"; any other title reuses the
			// caller's activity_type_code.
			if(titles[position].equals("Assignments")){
				args.putString("activity_type_code", "assign");
			}
			else if(titles[position].equals("Quizzes")){
				args.putString("activity_type_code", "quiz");
			}
			else{
				args.putString("activity_type_code", arguments.getString("activity_type_code"));
			}
			fragment.setArguments(args);
			// Every getItem call appends to fragments, so the list grows each time the pager
			// recreates a page.
			fragments.add(fragment);
		}

		return fragment;
	}

	@Override
	public int getCount() {
		// count comes from the constructor and is not checked against titles, which getPageTitle
		// indexes directly.
		return this.count;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return this.titles[position];
	}

}
