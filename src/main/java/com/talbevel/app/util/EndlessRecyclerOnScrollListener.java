/*
 * Calls onLoadMore with the next page number when a downward scroll brings the list within
 * visibleThreshold items of its end. The loading flag blocks new requests until the item count
 * grows past previousTotal, and requestedTotal blocks a second request for the same count.
 * currentPage starts at 1, so the first call asks for page 2.
 */
package com.talbevel.app.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled to within visibleThreshold items of its end.
 * The screen clears loading once its request is under way (setLoading(false)).
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private final int visibleThreshold = 5;
    private int previousTotal = 0;
    private boolean loading = true;
    private int currentPage = 1;
    private int requestedTotal = -1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls are checked, so scrolling up or a layout pass never starts a load.
        if (dy <= 0) {
            return;
        }
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        // New items have arrived, so the last request is done and another may start.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Example: 20 items, 6 on screen, first visible at 10: 20 - 6 = 14 <= 10 + 5, so page 2 is
        // asked for.
        if (!loading && totalItemCount != requestedTotal
                && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            // Records the count that was asked about, so while it stays 20, even with loading
            // cleared by setLoading(false), no second request is sent.
            requestedTotal = totalItemCount;
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public abstract void onLoadMore(int currentPage);
}
