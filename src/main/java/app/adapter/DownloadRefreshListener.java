/*
 * On a download refresh, redraws an activity row's state for the CourseModule given at
 * construction, through the soft-referenced view holder.
 */
package app.adapter;

import com.talbevel.app.util.MapleDownloadListener;

import app.api.model.CourseModule;

import java.lang.ref.SoftReference;

public class DownloadRefreshListener extends MapleDownloadListener {

    public final CourseModule item;

    public DownloadRefreshListener(final ActivityListAdapter.ActivityViewHolder holder, SoftReference userTag, CourseModule item) {
        super(userTag);
        this.item = item;
    }

    @Override
    public void onRefresh() {
        // If the holder has been garbage collected, the refresh is dropped.
        if (getUserTag() != null && getUserTag().get() != null) {
            ((ActivityListAdapter.ActivityViewHolder) getUserTag().get()).updateState(item);
        }
    }
}
