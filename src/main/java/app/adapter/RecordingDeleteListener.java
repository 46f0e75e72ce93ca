/*
 * Deletes one recording file after the user confirms in a dialog, then reports the outcome through
 * the adapter's toast.
 */
package app.adapter;

import android.content.DialogInterface;

import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;


import java.io.File;

public class RecordingDeleteListener implements DialogInterface.OnClickListener {

  public final RecordingsAdapter adapter;
  public final String fileName;
  public final int position;

  public RecordingDeleteListener(RecordingsAdapter adapter, String fileName, int position) {
    this.adapter = adapter;
    this.fileName = fileName;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The path is the resource folder, a separator, then fileName, so for "talk.mp3" it is
    // "<folder>/talk.mp3".
    File file = new File(ApplicationUtil.getResourceFolderPath() + File.separator +
        fileName);
    String message;
    if (file.exists()) {
      message = file.delete() ? adapter.context.getString(R.string.recording_file_deleted)
          : adapter.context.getString(R.string.recording_file_not_deleted);
      // The row is redrawn only when the file existed, whatever delete() returned; a missing file
      // redraws nothing and only shows the not-found message.
      adapter.notifyItemChanged(position);
    } else {
      message = adapter.context.getString(R.string.recording_file_not_exits);
    }
    adapter.showToast(message);
  }
}
