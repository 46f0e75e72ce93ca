/*
 * Reacts to drags over the answer list: start, enter and exit only log coordinates, while a drop
 * of a view whose tag starts with the answertag prefix and whose parent's tag does not builds a
 * group-coloured copy of that TextView, empties the original, and puts the copy into the view
 * under the drop target whose tag equals the dragged tag. The drag must carry the dragged View as
 * its local state, since every event reads it. Returning true for every event keeps the listener
 * receiving the rest of the drag.
 */
package app.quiz.dragdrop;

import android.content.Context;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbevel.app.uilib.R;

public class AnswerDragListener implements View.OnDragListener{

	/**
	 * Must match the answerTag literal in DragDropQuestionView, which prefixes both the answer
	 * chips and their wrapper containers.
	 */
	public String answerTag = "answertag";
	public Context context;

	public AnswerDragListener(Context context){
		this.context = context;
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {

		int action = event.getAction();
		View view = (View) event.getLocalState();

		switch (event.getAction()) {

		case DragEvent.ACTION_DRAG_STARTED:
			Log.d("VIEW X ANY VIEW started","x=" + v.getBottom() + "y=" + v.getTop());
			Log.d("VIEW X anyEVENT started","x="+event.getX()+"y="+event.getY());
			break; 
		case DragEvent.ACTION_DRAG_ENTERED:

			Log.d("VIEW X ANY VIEW Entered","x=" + v.getBottom() + "y=" + v.getTop());
			Log.d("VIEW X anyEVENT Entered","x="+event.getX()+"y="+event.getY());
			break;
		case DragEvent.ACTION_DRAG_LOCATION:
			break;
		case DragEvent.ACTION_DRAG_EXITED:        
			Log.d("VIEW X AND Y VIEW","x=" + v.getBottom() + "y=" + v.getTop());
			Log.d("VIEW X and Y EVENT","x="+event.getX()+"y="+event.getY());
			break;
		case DragEvent.ACTION_DROP:

			if (view.getTag().toString().startsWith(answerTag)) {
				LinearLayout parent = (LinearLayout) view.getParent();

				String parentTag = parent.getTag().toString();

				// only when the dragged view is not already inside an answer container
				if (!parentTag.startsWith(answerTag)) {
					// Tags look like "answertag|3|x", so for that tag bits[1] is "3" and the copy
					// gets group_3_drawable; numbers outside 1 to 8 leave the default background.
					String[] bits = view.getTag().toString().split("\\|");

					// the group number is the second part of the tag
					int groupNumber = Integer.parseInt(bits[1]);

					TextView tv = new TextView(context);

					if (groupNumber == 1) {
						tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_1_drawable));
					}
					else if (groupNumber == 2) {
						tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_2_drawable));
					}
					else if (groupNumber == 3) {
						tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_3_drawable));
					}
					else if (groupNumber == 4) {
						tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_4_drawable));
					}
					else if (groupNumber == 5) {
						tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_5_drawable));
					}
					else if (groupNumber == 6) {
						tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_6_drawable));
					}
					else if (groupNumber == 7) {
						tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_7_drawable));
					}
					else if (groupNumber == 8) {
						tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_8_drawable));
					}

					TextView textViewItem = (TextView) view;

					tv.setText(textViewItem.getText());
					tv.setTag(view.getTag());
					tv.setTextSize(20f);
					tv.setPadding(50, 0, 0, 0);
					tv.setPadding(0, 0, 50, 0);
					tv.setOnTouchListener(new AnswerTouchListener());

					// The original chip stays in the list as an empty slot at least 12 ems wide.
					textViewItem.setMinEms(12);
					textViewItem.setPadding(5, 5, 5, 5);
					textViewItem.setText("");

					view.setVisibility(View.VISIBLE);

					tag(v, view, tv);
				}
			}
			// Visibility is restored on every drop, handled or not; ACTION_DRAG_ENDED does the
			// same for drops that land outside any target.
			view.setVisibility(View.VISIBLE);
			break;
		case DragEvent.ACTION_DRAG_ENDED:    
			view.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Looks up by the dragged view's tag, so the lookup must run before that tag is cleared; the
	 * match must be a LinearLayout, and its children are replaced by the copy, which keeps the tag
	 * while the original loses it.
	 */
	private void tag(View target, View view, TextView tv) {
		LinearLayout parent = (LinearLayout) target.findViewWithTag(view.getTag());
		parent.removeAllViews();
		parent.addView(tv);
		view.setTag(null);
	}

}
