/*
 * Routes a row tap to the static CourseItemAdapter.handleRowAction, passing the position fixed at
 * creation and the owner's viewType read at tap time.
 */
package app.adapter;

import android.view.View;

public class PositionClickListener implements View.OnClickListener {
    public final CourseItemAdapter owner;
    public final int position;

    public PositionClickListener(CourseItemAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CourseItemAdapter owner = this.owner;
        CourseItemAdapter.handleRowAction(owner, this.position, owner.viewType);
    }
}
