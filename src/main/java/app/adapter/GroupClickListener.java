/*
 * Passes a row tap to CourseItemAdapter.handleRowAction, with the position fixed at bind time and
 * the owner's viewType as it is at tap time.
 */
package app.adapter;

import android.view.View;

public class GroupClickListener implements View.OnClickListener {

    public final CourseItemAdapter owner;
    public final int position;

    public GroupClickListener(CourseItemAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CourseItemAdapter.handleRowAction(owner, position, owner.viewType);
    }
}
