/*
 * Forwards a row tap to the activity list adapter's itemClickListener, passing the CourseModule
 * and position captured when this listener was built rather than values read at tap time.
 */
package app.adapter;

import android.view.View;

import app.api.model.CourseModule;

public class ListItemClickListener implements View.OnClickListener {
    public final ActivityListAdapter owner;
    public final CourseModule temp;
    public final int position;

    public ListItemClickListener(ActivityListAdapter owner, CourseModule temp, int position) {
        this.owner = owner;
        this.temp = temp;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.owner.itemClickListener.onItemClick(this.temp, this.position);
    }
}
