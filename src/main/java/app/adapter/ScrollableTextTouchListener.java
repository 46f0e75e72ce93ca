/*
 * Lets a TextView inside a scrolling parent scroll its own overflowing text by keeping the parent
 * from intercepting move gestures.
 */
package app.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ScrollableTextTouchListener implements View.OnTouchListener {

    public ScrollableTextTouchListener(AppointmentSubAdapter adapter) {
        // ignored
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        TextView tv = (TextView) v;
        int lines = tv.getLineCount();
        int height = tv.getLineHeight();

        // True when the text is taller than the view and can scroll
        boolean scrollable;
        // For example, 12 lines at 40 px each is 480, which is taller than a 300 px view, so the
        // text counts as scrollable.
        scrollable = (lines * height) > v.getHeight();

        if (event.getAction() == MotionEvent.ACTION_MOVE && scrollable)
            v.getParent().requestDisallowInterceptTouchEvent(true);
        else
            v.getParent().requestDisallowInterceptTouchEvent(false);
        // Returning false leaves the event to the TextView's own handling.
        return false;
    }
}
