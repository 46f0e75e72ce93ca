/*
 * Saves an edited sticky note to the database, then posts the change to the adapter's
 * refreshHandler so that EditNoteHandler updates the list row on that handler's thread. noteId is
 * a row position in the adapter's messages, given as a string. The note's own local id is read
 * from that row for the database edit.
 */
package app.adapter;

import android.os.Bundle;
import android.os.Message;

import com.talbevel.app.entities.NotesEntity;
import com.talbevel.app.util.ApplicationUtil;

public class NoteEditTask implements Runnable {

    public final String noteId;
    public final String description;
    public final String subject;
    public final long timeStamp;
    public final StickyNotesAdapter adapter;

    public NoteEditTask(StickyNotesAdapter adapter, String noteId, String description, String subject, long timeStamp) {
        this.adapter = adapter;
        this.noteId = noteId;
        this.description = description;
        this.subject = subject;
        this.timeStamp = timeStamp;
    }

    @Override
    public void run() {
        try {
            NotesEntity notesEntity = new NotesEntity(adapter.context);
            // A non-numeric noteId or local id throws here, and the catch below logs it, so no
            // refresh message is sent.
            int localId = Integer.parseInt(adapter.messages.get(Integer.parseInt(noteId)).getLocalId());
            notesEntity.editNote(description, subject, localId, adapter.context, timeStamp);

            // The picked hour and minute are reset here, off the main thread.
            adapter.pickedHour = 0;
            adapter.pickedMinute = 0;

            // The keys must match those read by EditNoteHandler. The timestamp goes as a string
            // because the handler reads it with getString.
            Bundle hashMap = new Bundle();
            hashMap.putInt("local_server_id", Integer.parseInt(noteId));
            hashMap.putString("editedDescription", description);
            hashMap.putString("editedSubject", subject);
            String timestamp = "" + timeStamp;
            hashMap.putString("editedTimeStampCreateddate", timestamp);
            Message message = new Message();
            message.setData(hashMap);

            adapter.refreshHandler.sendMessage(message);


        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }
}
