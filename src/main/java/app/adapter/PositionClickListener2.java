/*
 * Sends a row tap to CourseItemAdapter.handleRowAction with the host adapter, the position fixed
 * at construction and the host's viewType as it stands at click time.
 */
package app.adapter;

import android.view.View;

public class PositionClickListener2 implements View.OnClickListener {
    public final CourseItemAdapter host;
    public final int position;

    public PositionClickListener2(final CourseItemAdapter host, final int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        CourseItemAdapter.handleRowAction(host, position, host.viewType);
    }
}
