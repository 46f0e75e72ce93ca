/*
 * Asks the user to confirm deleting a sticky note at a given list position. The negative button
 * gets NoOpDialogListener2 and the positive button gets ProcessStartClickListener, both built with
 * the same adapter and the same position.
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.uilib.R;

public class DeleteMessageClickListener implements View.OnClickListener {
	public final StickyNotesAdapter owner;
	public final int position;

	public DeleteMessageClickListener(StickyNotesAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder build = new AlertDialog.Builder(owner.context);
		build.setMessage("Are you sure want to delete message?");

		// Both button labels come from the shared UI library resources.
		build.setNegativeButton(R.string.negativebtn_surveyActi,
				new NoOpDialogListener2(owner));
		build.setPositiveButton(R.string.positivebtn_surveyActi,
				new ProcessStartClickListener(owner, position));

		AlertDialog dailog = build.create();
		dailog.show();
	}
}
