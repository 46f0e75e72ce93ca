/*
 * Reorders rows of a list by drag and drop: start, enter and exit events only log positions, while
 * a drop moves the dragged view's row to the receiving row's index. The dragged view comes from
 * the event's local state, so it must be the view given to startDrag, and its parent must be a row
 * of the same list as the receiving row. Drag end shows the dragged view again.
 */
package app.quiz.dragdrop;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talbevel.app.uilib.R;

public class DragLogListener implements View.OnDragListener {

	public Context context;

	
	public DragLogListener(Context context) {
		this.context = context;
		Resources resources = context.getResources();
		resources.getDrawable(R.drawable.shape_droptarget);
		
	}

	@Override
	public boolean onDrag(View receivingLayout, DragEvent event) {
		event.getAction();
		/* Get Dragged View */

		View dragView = (View) event.getLocalState();

		int dragEvent = event.getAction();

		switch (dragEvent) {

		case DragEvent.ACTION_DRAG_ENTERED:
			Log.d("VIEW X ANY VIEW Entered", "x=" + receivingLayout.getBottom()
					+ "y=" + receivingLayout.getTop());
			Log.d("VIEW X anyEVENT Entered", "x=" + event.getX() + "y="
					+ event.getY());

			break;
		/* tell that the dragged item is exited */
		case DragEvent.ACTION_DRAG_EXITED:
			Log.d("VIEW X AND Y VIEW",
					"x=" + receivingLayout.getBottom() + "y="
							+ receivingLayout.getTop());
			Log.d("VIEW X and Y EVENT", "x=" + event.getX() + "y="
					+ event.getY());
			 
			break;
		case DragEvent.ACTION_DRAG_STARTED:

			
			Log.d("VIEW X ANY VIEW started", "x=" + receivingLayout.getBottom()
					+ "y=" + receivingLayout.getTop());
			Log.d("VIEW X anyEVENT started", "x=" + event.getX() + "y="
					+ event.getY());

			
			break;

		case DragEvent.ACTION_DROP: {

			Log.d("VIEW X AND Y VIEW",
					"x=" + receivingLayout.getBottom() + "y="
							+ receivingLayout.getTop());

			// Both indexes are positions in the shared list: the dragged view's parent row inside
			// its grandparent, and the receiving row inside its parent.
			int fromPos = ((ViewGroup) dragView.getParent().getParent()).indexOfChild((View) dragView.getParent());
			int toPos = ((ViewGroup) receivingLayout.getParent()).indexOfChild(receivingLayout);
			Log.d("VIEW X and Y EVENT", "x=" + event.getX() + "y="
					+ event.getY());
			//swap
			if (fromPos>toPos) {
				//the target is above: shift the rows in between down by one
				for (int i = fromPos; i>toPos; i--) {
					// Each pass moves the row above index i down into i, stepping the dragged row
					// up by one; e.g. from 3 to 1, pass 3 swaps rows 2 and 3 and pass 2 swaps rows
					// 1 and 2, so the final re-add at toPos keeps that order.
					View childAt = ((ViewGroup) receivingLayout.getParent()).getChildAt(i - 1);
					ViewGroup parent = (ViewGroup) childAt.getParent();
					parent.removeView(childAt);
					parent.addView(childAt, i);
				}
				
			}else {
				//the target is below: shift the rows in between up by one
				for (int i = fromPos; i<toPos; i++) {
					View childAt = ((ViewGroup) receivingLayout.getParent()).getChildAt(i + 1);
					ViewGroup parent = (ViewGroup) childAt.getParent();
					parent.removeView(childAt);
					parent.addView(childAt, i);
				}
			}
			
			// move the dragged row to the target position
			View dragRow = (View) dragView.getParent();
			((ViewGroup) dragRow.getParent()).removeView(dragRow);
			((ViewGroup) receivingLayout.getParent()).addView(dragRow, toPos);
			

			break;
		}

		case DragEvent.ACTION_DRAG_ENDED:
			
			dragView.setVisibility(View.VISIBLE);
			break;

		}
		return true;
	}

}
