/*
 * Starts a drag when a tagged view is pressed, sending its tag text as clip data and the view
 * itself as local state, then hides the view during the drag.
 */
package app.quiz.dragdrop;

import android.content.ClipData;
import android.view.MotionEvent;
import android.view.View;

public class AnswerTouchListener implements View.OnTouchListener {
	
	@Override
	public boolean onTouch(View v, MotionEvent evt) {
		if (evt.getAction() == MotionEvent.ACTION_DOWN && v.getTag()!=null) {
			// setup drag
			ClipData dragData = ClipData.newPlainText("", v.getTag().toString());

			View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
			/* start drag */

			v.startDrag(dragData, myShadow, v, 0);
			v.setVisibility(View.INVISIBLE);
			return true;
		} else {
			return false;
		}

	}
}
