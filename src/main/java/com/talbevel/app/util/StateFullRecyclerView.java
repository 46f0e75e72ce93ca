/*
 * Bridges the gap between state restore and data arrival: onRestoreInstanceState stashes the
 * layout state whenever the list is still empty, and the next setAdapter call that brings items
 * hands that state back to the layout manager, then forgets it.
 */
package com.talbevel.app.util;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A recycler view that keeps its scroll position when its list arrives after the view state was
 * restored (the community list is loaded from the network after a rotation): the saved layout
 * state is applied once the adapter is set.
 */
public class StateFullRecyclerView extends RecyclerView {

    private Parcelable pendingLayoutState;

    public StateFullRecyclerView(Context context) {
        super(context);
    }

    public StateFullRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StateFullRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // With no items, the layout manager cannot place the restored scroll position, so the
        // state it was just given is read back and held; a list that already has items restores
        // normally and nothing is stashed.
        if (getLayoutManager() != null && (getAdapter() == null || getAdapter().getItemCount() == 0)) {
            pendingLayoutState = getLayoutManager().onSaveInstanceState();
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        // An adapter set while still empty and filled later does not trigger the restore; the
        // stash waits for a setAdapter call whose adapter already has items.
        if (pendingLayoutState != null && adapter != null && adapter.getItemCount() > 0 && getLayoutManager() != null) {
            getLayoutManager().onRestoreInstanceState(pendingLayoutState);
            // Cleared after one use, so later adapter swaps do not jump back to the old position.
            pendingLayoutState = null;
        }
    }
}
