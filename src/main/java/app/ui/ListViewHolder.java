/*
 * Pairs a list screen's root layout with its RecyclerView as fixed references.
 */
package app.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ListViewHolder {
    public final LinearLayout root;
    public final RecyclerView list;

    public ListViewHolder(LinearLayout root, RecyclerView list) {
        this.root = root; this.list = list;
    }
}
