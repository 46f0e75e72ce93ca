/*
 * Dialog button handler that ignores the click; the adapter argument is not stored.
 */
package app.adapter;

import android.content.DialogInterface;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
  public NoOpDialogListener(RecordingsAdapter adapter) {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // No action
  }
}
