/*
 * When a download refreshes, sets a recording row's progress to -1, reaching the row's view holder
 * through a soft reference that may already have been cleared.
 */
package app.adapter;

import com.talbevel.app.util.MapleDownloadListener;

import java.lang.ref.SoftReference;

public class DefaultDownloadListener extends MapleDownloadListener {

    public DefaultDownloadListener(final RecordingsAdapter.RecordingViewHolder holder, SoftReference userTag) {
        super(userTag);
    }

    @Override
    public void onRefresh() {
        if (getUserTag() != null && getUserTag().get() != null) {
            ((RecordingsAdapter.RecordingViewHolder) getUserTag().get()).updateProgress(-1);
        }
    }
}
