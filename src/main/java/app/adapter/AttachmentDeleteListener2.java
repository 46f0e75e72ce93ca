/*
 * Deletes the downloaded file for one attachment row once its confirmation button is tapped. It
 * then marks the attachment as not downloaded in the database through TopicEntity, and resets the
 * row's flag and icon. The row is read from the owning DownloadAdapter's items list and written
 * back into that same list, so position must still index the row that holder shows.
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

public class AttachmentDeleteListener2 implements DialogInterface.OnClickListener {

    public final DownloadAdapter owner;
    public final int position;
    public final DownloadAdapter.AttachmentViewHolder holder;

    public AttachmentDeleteListener2(DownloadAdapter owner, int position, DownloadAdapter.AttachmentViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArrayList<String> listItem = owner.items.get(position);
        // Index 1 of the row is the file name, resolved under basePath, then FOLDER_NAME, then
        // "content".
        File mFileName = new File(DBAdapter.basePath, File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content"
                + File.separator + listItem.get(1));
        Log.d("Check File=", "" + mFileName.exists());
        if (mFileName.exists()) {
            mFileName.delete();
        }
        TopicEntity topicEntity = new TopicEntity();
        try {
            // Passes 0 as the new attachment status. A failure here is only printed, and the
            // in-memory flag and icon below are still reset.
            boolean updateAttachment = topicEntity.updateAttachmentToDB(listItem, 0, owner.context);
            Log.d("UpdateAttachment", " " + updateAttachment);
            Log.d("UpdateAttachment", " " + updateAttachment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Index 5 holds the downloaded flag as a string; "0" keeps the row in the download state
        // when it is bound again.
        owner.items.get(position).set(5, "0");
        holder.binding.activtynxtarrow.setBackgroundResource(R.drawable.download_icon);
        dialog.dismiss();
    }
}
