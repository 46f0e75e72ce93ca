/*
 * Asks the user to confirm before one recording is deleted. The click builds a dialog whose OK
 * button hands the recording's file name and list position to RecordingDeleteListener. Cancel goes
 * to NoOpDialogListener, and ColorOnShowListener runs when the dialog appears.
 */
package app.adapter;

import android.content.Context;
import android.view.View;


import com.talbevel.app.ui.R;

import androidx.appcompat.app.AlertDialog;

import app.model.Recording;

public class DeleteRecordingClickListener implements View.OnClickListener {
	public final RecordingsAdapter adapter;
	public final int position;
	public final Recording recordingItem;
	
	public DeleteRecordingClickListener(RecordingsAdapter adapter, Recording item, int position) {
		this.adapter = adapter;
		recordingItem = item;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		Context context = adapter.context;
		String message = context.getString(R.string.confirm_delete_recording);
		// Non-cancelable confirmation dialog before the recording is deleted
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setCancelable(false);
		// The file name and position were fixed when this listener was built, so OK passes on that
		// stored position even if the list has changed since.
		builder.setPositiveButton(context.getResources().getString(R.string.oktext),
				new RecordingDeleteListener(adapter, recordingItem.fileName, position));
		builder.setNegativeButton(context.getResources().getString(R.string.cancelbtntxt),
				new NoOpDialogListener(adapter));
		AlertDialog dialog = builder.create();
		// The show listener is attached before show() so that it is in place for the first
		// display.
		dialog.setOnShowListener(new ColorOnShowListener(adapter, dialog));
		dialog.show();
	}
}
