/*
 * Keeps one list item's root layout, icon and label together so they are looked up once and
 * reused.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder {

    public ItemViewHolder(LinearLayout root, ImageView icon, TextView label) {
        this.root = root; this.icon = icon; this.label = label;
    }

    public final LinearLayout root;
    public final ImageView icon;
    public final TextView label;
}
