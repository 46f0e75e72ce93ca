package app.adapter;

import android.content.DialogInterface;
import android.os.Handler;

/**
 * Dialog button handler that deletes the note at the given position off the main thread.
 */
public class ProcessStartClickListener implements DialogInterface.OnClickListener {
  public final StickyNotesAdapter owner;
  public final int position;
  
  public ProcessStartClickListener(StickyNotesAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }
  
  /**
   * This method will be invoked when a button in the dialog is clicked.
   *
   * @param dialog The dialog that received the click.
   * @param which  The button that was clicked or the position of the item clicked
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The handler is set before the thread starts so the delete runnable can post its result to
    // it.
    owner.mainHandler = new Handler(new NoteDeleteCallback(owner));
    
    Thread deleteThread = new Thread(new DeleteNoteRunnable(owner, position));
    deleteThread.start();
  }
}
