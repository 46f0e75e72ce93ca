/*
 * Drop listener for answer groups, each a LinearLayout whose tag holds pipe-separated fields with
 * the group id in field 1; dragged answers carry their id in field 1 of their own tag. Entering a
 * matching group highlights it, exiting or starting a drag restores each group's own background by
 * id, and a drop on a matching group moves the dragged view into it, sending any answer already
 * there back to the dragged view's old parent. The dragged view is the event's local state, so it
 * must be the view passed to startDrag, as AnswerTouchListener does.
 */
package app.quiz.dragdrop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbevel.app.interfaces.GetAnswerInteractiveQuiz;
import com.talbevel.app.uilib.R;

public class GroupDropListener implements View.OnDragListener {

	public Context context;

	/**
	 * Shown while a matching answer hovers over the group; loaded once here and reused for every
	 * ENTERED event.
	 */
	public Drawable dropHighlight;

	/**
	 * Marks a dragged view as an answer in DRAG_STARTED; that check uses startsWith, so it is
	 * case-sensitive, unlike the group id comparisons.
	 */
	public String questionTagPrefix = "questiontag";
	public int tagCode = 222222;
	/**
	 * Parent of the dragged view at the latest drop, captured before the view is detached; it
	 * stays set after the drop until the next one overwrites it.
	 */
	public LinearLayout sourceLayout;

	
	public GroupDropListener(Context context,GetAnswerInteractiveQuiz currentActivity) {
		this.context = context;
		Resources resources = context.getResources();
		dropHighlight = resources.getDrawable(R.drawable.shape_droptarget);
		resources.getDrawable(R.drawable.shape);
	}

	@Override
	public boolean onDrag(View receivingLayout, DragEvent event) {
		event.getAction();
		/* Get Dragged View */

		View dragView = (View) event.getLocalState();

		int dragEvent = event.getAction();

		switch (dragEvent) {

		// Field 1 of both tags is compared ignoring case, e.g. group x|3 and answer
		// questiontag|3|a match; both tags need at least one pipe or the index throws. A mismatch
		// leaves the background as it is.
		case DragEvent.ACTION_DRAG_ENTERED:
			/*
			 * Highlight the drop group when the dragged item belongs to the
			 * same group.
			 */
			if (((LinearLayout) receivingLayout).getTag().toString().split("\\|")[1]
					.equalsIgnoreCase(dragView.getTag().toString().split("\\|")[1]))
				receivingLayout.setBackgroundDrawable(dropHighlight);

			break;
		/* tell that the dragged item is exited */
		case DragEvent.ACTION_DRAG_EXITED: {

			/*
			 * Stop Highlight by restoring the group background when the
			 * drag is exited out of a drop.
			 */
			LinearLayout dropGroup =
			 (LinearLayout)receivingLayout;
			 // Ids 1 to 8 each get back their own group_N_drawable; any other id keeps its current
			 // background, including a highlight set on entry.
			 if
			(dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("1"))
			 receivingLayout
			 .setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_1_drawable));
			 else if(dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("2"))
			 	 receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_2_drawable));
			 else if(dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("3"))
				 receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_3_drawable));
			 else if(dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("4"))
				 receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_4_drawable));
			 else if(dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("4"))
				 receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_3_drawable));
			 else if(dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("5"))
				 receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_5_drawable));
			 else if(dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("6"))
			 	 receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_6_drawable));
			 else if(dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("7"))
				 receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_7_drawable));
			 else if(dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("8"))
				 receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_8_drawable));

			break;
		}
		// The platform sends this to every view with a drag listener when a drag begins, so each
		// group runs it once per drag.
		case DragEvent.ACTION_DRAG_STARTED:
			// triggered when dragged item has been hooked
			if (!(dragView instanceof LinearLayout) && dragView instanceof TextView
					&& dragView.getTag().toString().startsWith(questionTagPrefix)) {

				// Only drags of a TextView tagged with questionTagPrefix reach here; each group
				// then repaints itself with its own colour, clearing a highlight left from an
				// earlier drag.
				LinearLayout dropGroup = (LinearLayout) receivingLayout;
				/* Condition to Highlight view */
				if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("1"))
					receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_1_drawable));
				else if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("2"))
					receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_2_drawable));
				else if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("3"))
					receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_3_drawable));
				else if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("4"))
					receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_4_drawable));
				else if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("5"))
					receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_5_drawable));
				else if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("6"))
					receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_6_drawable));
				else if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("7"))
					receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_7_drawable));
				else if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("8"))
					receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_8_drawable));

				ViewGroup preParent = (ViewGroup) receivingLayout.getParent().getParent().getParent();

				// Reading field 2 needs the dragged view's tag to hold at least three
				// pipe-separated fields; with fewer, this index throws during drag start.
				String dndAnswerTag = dragView.getTag().toString().split("\\|")[2];
			}

			break;

		// Only drops on a group whose id matches the answer's move anything; otherwise DRAG_ENDED
		// below makes the answer visible again in its old place.
		case DragEvent.ACTION_DROP: {
			// the dragged item has just been dropped on a group
			LinearLayout dropGroup = (LinearLayout) receivingLayout;
			if (dropGroup.getTag().toString().split("\\|")[1]
					.equalsIgnoreCase(dragView.getTag().toString().split("\\|")[1])) {

				// Assumes each group keeps a TextView at index 0; blank text there marks the group
				// as free, any other text as already holding an answer.
				TextView child = ((TextView) dropGroup.getChildAt(0));
				if (child.getText().toString().trim()
						.equalsIgnoreCase("")) {
					// The group colour is reset first so the highlight from ENTERED does not stay
					// after the drop.
					if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("1"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_1_drawable));
					else if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("2"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_2_drawable));
					else if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("3"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_3_drawable));
					else if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("4"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_4_drawable));
					else if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("5"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_5_drawable));
					else if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("6"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_6_drawable));
					else if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("7"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_7_drawable));
					else if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("8"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_8_drawable));

					// The view must leave its current parent before another can add it; addView
					// throws for a view that still has a parent.
					sourceLayout = (LinearLayout) dragView
							.getParent();
					sourceLayout.removeView(dragView);

					LinearLayout tempLayout = (LinearLayout) receivingLayout;
					if (tempLayout.getChildCount() > 0) {
						// Clears the blank placeholder so the answer becomes the group's only
						// child.
						tempLayout.removeAllViews();
					}

					// Index -1 appends at the end, which here is index 0 because the group was
					// just emptied.
					tempLayout.addView(dragView, -1);
					ViewGroup parent = (ViewGroup) tempLayout
							.getParent();

					// Asks for a redraw of the area that holds the group.
					parent.invalidate();
					/* Change Visibility to Visible Exit Drag*/
					dragView.setVisibility(View.VISIBLE);
				} else {
					// an answer already exists in this group
					if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("1"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_1_drawable));
					else if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("2"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_2_drawable));
					else if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("3"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_3_drawable));
					else if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("4"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_4_drawable));
					else if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("5"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_5_drawable));
					else if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("6"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_6_drawable));
					else if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("7"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_7_drawable));
					else if (dropGroup.getTag().toString().split("\\|")[1].equalsIgnoreCase("8"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_8_drawable));

					ViewGroup preParent = (ViewGroup) receivingLayout.getParent().getParent().getParent();

					LinearLayout tempLayout = (LinearLayout) receivingLayout;
					if (tempLayout.getTag().toString().split("\\|")[1].equalsIgnoreCase("1"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_1_drawable));
					else if (tempLayout.getTag().toString().split("\\|")[1].equalsIgnoreCase("2"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_2_drawable));
					else if (tempLayout.getTag().toString().split("\\|")[1].equalsIgnoreCase("3"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_3_drawable));
					else if (tempLayout.getTag().toString().split("\\|")[1].equalsIgnoreCase("4"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_4_drawable));
					else if (tempLayout.getTag().toString().split("\\|")[1].equalsIgnoreCase("5"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_5_drawable));
					else if (tempLayout.getTag().toString().split("\\|")[1].equalsIgnoreCase("6"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_6_drawable));
					else if (tempLayout.getTag().toString().split("\\|")[1].equalsIgnoreCase("7"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_7_drawable));
					else if (tempLayout.getTag().toString().split("\\|")[1].equalsIgnoreCase("8"))
						receivingLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_8_drawable));

					// Source is recorded before removal. Example: answer A is dropped from its
					// list onto a group holding B; A leaves the list, B goes into the list, and A
					// goes into the group, so the two trade places.
					sourceLayout = (LinearLayout) dragView.getParent();
					sourceLayout.removeView(dragView);

					// The earlier answer is removed by removeAllViews and is put back into the
					// source layout.
					if (tempLayout.getChildCount() > 0) {
						// Only the first child is handed back; removeAllViews discards any others.
						View previousAnswer = tempLayout.getChildAt(0);
						tempLayout.removeAllViews();
						// When source and target are the same group, the previous child is not
						// re-added anywhere.
						if (sourceLayout != tempLayout)
							sourceLayout.addView(previousAnswer);
					}

					// Appends the dragged answer, which after the clear above is the group's only
					// child.
					tempLayout.addView(dragView, -1);
					ViewGroup parent = (ViewGroup) tempLayout
							.getParent();

					parent.invalidate();
					/* Change Visibility to Visible */
					dragView.setVisibility(View.VISIBLE);
				}

			}

			break;
		}

		// Runs for every group that accepted DRAG_STARTED, whether or not a drop happened, so the
		// answer hidden by the touch listener reappears even after a rejected drop.
		case DragEvent.ACTION_DRAG_ENDED:
			// show the dragged item again once the drag is over
			dragView.setVisibility(View.VISIBLE);
			break;

		}
		// Returning true for DRAG_STARTED keeps each group receiving ENTERED, EXITED, DROP and
		// ENDED for the rest of the drag.
		return true;
	}

}
