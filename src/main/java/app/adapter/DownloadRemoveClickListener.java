/*
 * Dialog button handler that removes a downloaded SCORM file for one row. It deletes the local
 * file named in column 15 if it exists and passes the row to TopicEntity.updateScormToDB. It then
 * clears the path and sets the downloaded flag to "0" in memory, restores the download icon and
 * dismisses the dialog.
 */
package app.adapter;

import android.content.DialogInterface;
import android.util.Log;

import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.uilib.R;


import java.io.File;
import java.util.ArrayList;

public class DownloadRemoveClickListener implements DialogInterface.OnClickListener {
   public final ScormContentAdapter adapter;
   public final int position;
   public final ScormContentAdapter.ScormViewHolder holder;
   public DownloadRemoveClickListener(ScormContentAdapter adapter, int position, ScormContentAdapter.ScormViewHolder holder) {
      this.adapter = adapter;
      this.position = position;
      this.holder = holder;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int i) {
      ScormContentAdapter adapter = this.adapter;
      int position = this.position;
      // The row is a list of string columns: 15 is the local file path and 16 is the downloaded
      // flag.
      ArrayList<String> itemArrayList = adapter.itemRows.get(position);
      // column 15 holds the local file path
      if (itemArrayList.get(15) != null) {
         File fdelete = new File(itemArrayList.get(15));
         Log.d("Check File=", "" + fdelete.exists());
         if (fdelete.exists()) {
            fdelete.delete();
         }
      }
      TopicEntity topicEntity = new TopicEntity();

      try {
         // Database errors are only printed; the in-memory reset below still runs.
         topicEntity.updateScormToDB(itemArrayList, "", 0, adapter.context);
      } catch (Exception e) {
         e.printStackTrace();
      }
      // The columns are cleared only after the database call, so updateScormToDB still sees the
      // old path.
      adapter.itemRows.get(position).set(15, "");
      adapter.itemRows.get(position).set(16, "0");// set resource downloaded false if file gets deleted
      this.holder.binding.activtynxtarrow.setBackgroundResource(R.drawable.download_icon);
      dialogInterface.dismiss();
   }
}
