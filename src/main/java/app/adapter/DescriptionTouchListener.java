/*
 * Lets a TextView whose text is taller than the view scroll inside a scrolling parent. It does
 * this by asking the parent not to intercept move events while that is so, and releasing the
 * parent on every other event.
 */
package app.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class DescriptionTouchListener implements View.OnTouchListener {

    public DescriptionTouchListener(ConferenceListAdapter conferenceListAdapter) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        TextView topicNameRef = ((TextView) view);
        // Text overflows when lines × line height exceeds the view height, e.g. 10 × 40 px = 400 >
        // 300 px.
        boolean vertical = topicNameRef.getLineCount() * topicNameRef.getLineHeight() > view.getHeight();

       if (event.getAction() == MotionEvent.ACTION_MOVE && vertical) {
            view.getParent().requestDisallowInterceptTouchEvent(true);

        } else {
            view.getParent().requestDisallowInterceptTouchEvent(false);

        }
        // Returning false lets the TextView handle the event itself.
        return false;

    }
}
