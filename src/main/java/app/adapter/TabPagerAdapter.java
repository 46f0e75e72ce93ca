/*
 * Provides the fragments of a tabbed pager. Position 0 gets a new activity wall list with an empty
 * bundle, and any other position gets a new notification list fragment. The number of tabs comes
 * from the caller.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talbevel.app.ui.ActivityWallList;
import com.talbevel.app.ui.TalbevelNotificationListFragment;

public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    // Count number of tabs
    public int pageCount;

    public TabPagerAdapter(Context context, FragmentManager fragmentManager, int pageCount) {
        super(fragmentManager);
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    // Tab 0 is the activity wall, tab 1 the notification list.
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for a position yet, so
        // each instance is built once and then reused.
        if (position == 0) {
            return ActivityWallList.newInstance(ActivityWallList.class.getName(), new Bundle());
        }
        return new TalbevelNotificationListFragment();
    }
}
