/*
 * Click listener that, when its view is tapped, calls onItemClick on the owning adapter's fragment
 * with the row position it was built with.
 */
package app.adapter;

import android.view.View;

public class PositionClickListener3 implements View.OnClickListener {
    public final ConferencePollAdapter owner;
    public final int position;

    public PositionClickListener3(ConferencePollAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.onItemClick(position);
    }
}
