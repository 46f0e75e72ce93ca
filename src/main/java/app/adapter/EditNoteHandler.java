/*
 * Applies a note edit posted by NoteEditTask to StickyNotesAdapter's in-memory list and redraws
 * that row. The bundle's local_server_id is taken as the row's position in messages.
 */
package app.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class EditNoteHandler implements Handler.Callback {

    public final StickyNotesAdapter adapter;

    public EditNoteHandler(StickyNotesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message != null) {
            Bundle data = new Bundle();
            data = message.getData();
            if (data != null) {

                // Bundle.getInt gives 0 for a missing key, which passes the check below and
                // targets row 0.
                int local_server_id = data.getInt("local_server_id");
                if (local_server_id >= 0) {
                    adapter.messages.get(data.getInt("local_server_id")).setDescription(data.getString("editedDescription"));
                    adapter.messages.get(data.getInt("local_server_id")).setTag(data.getString("editedSubject"));
                    adapter.messages.get(data.getInt("local_server_id")).setTimeStampCreatedDate(data.getString("editedTimeStampCreateddate"));

                    adapter.notifyItemChanged(data.getInt("local_server_id"));
                }
            }
        }

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
