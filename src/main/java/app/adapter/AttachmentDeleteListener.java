/*
 * Handles the positive button of a delete-attachment dialog by removing the attachment's local
 * file, recording the removal through TopicEntity and resetting the row in the owning fragment.
 * The row is read from owner.rows at the stored position, and the same row list is then updated so
 * it shows as not downloaded.
 */
package app.adapter;

import android.content.DialogInterface;
import android.util.Log;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstant;


import java.io.File;
import java.util.ArrayList;

public class AttachmentDeleteListener implements DialogInterface.OnClickListener {
	public final ProfileFragment owner;
	public final int position;
	public final ProfileFragment.ViewHolder holder;

	public AttachmentDeleteListener(ProfileFragment owner, int position, ProfileFragment.ViewHolder holder) {
		this.owner = owner;
		this.position = position;
		this.holder = holder;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Column 1 of the row holds the file name under the content folder; column 5 holds the
		// downloaded flag.
		ArrayList<String> array = owner.rows.get(position);
		File file = new File(DBAdapter.basePath, File.separator +
				ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator +
				array.get(1));
		Log.d("Check File=", "" + file.exists());

		if (file.exists()) {
			file.delete();
		}
		TopicEntity topicEntity = new TopicEntity();
		boolean isFileDeleted = false;
		try {
			// Database errors are only printed, so the row and icon are still reset after a failed
			// update.
			isFileDeleted = topicEntity.updateAttachmentToDB(array, 0, owner.context);

			Log.d("UpdateAttachment", " " + isFileDeleted);


			Log.d("UpdateAttachment", " " + isFileDeleted);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// mark the row as no longer downloaded
		owner.rows.get(position).set(5, "0");
		// The download icon shows again, matching the "0" flag just set.
		holder.binding.activtynxtarrow
				.setBackgroundResource(R.drawable.download_icon);

		dialog.dismiss();


	}
}
