/*
 * Handler callback that removes a sticky note from StickyNotesAdapter.messages at the index sent
 * in the message data under deleteSeletcedID, then tells the RecyclerView about the removal.
 */
package app.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.uilib.R;

public class NoteDeleteCallback implements Handler.Callback {
    public final StickyNotesAdapter adapter;
    
    public NoteDeleteCallback(StickyNotesAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        if (msg != null) {
            int position = msg.getData().getInt("deleteSeletcedID");
            // When only one note is left, a bundle is filled from that note's unusedId and
            // ownerName before the note is removed, since the index no longer reaches it after
            // removal.
            if (adapter.messages.size() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("courseIdString", ((NotesListDTO) adapter.messages.get(position)).unusedId);
                bundle.putString("topicId", ((NotesListDTO) adapter.messages.get(position)).ownerName);
                bundle.putString("courseNameString", "");
                bundle.putString("screenUIFor", "notes");
                bundle.putString(adapter.context.getResources().getString(R.string.previous_fragment)
                        , "TalbevelTopicContentActivity");
                adapter.messages.remove(position);
                adapter.notifyItemRemoved(position);
                // Rows from the removed index onward are rebound so they pick up their new
                // positions.
                adapter.notifyItemRangeChanged(position, adapter.messages.size());
            } else {
                adapter.messages.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, adapter.messages.size());
            }
        }
        return false;
    }
}
