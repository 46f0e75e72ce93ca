/*
 * Deletes the sticky note at a given position and then tells the adapter's handler which row went.
 * It rebuilds the adapter's two file lists, deletes the note in the database, starts the
 * DeleteFileFromTalbevel service when a file needs removing, and posts the position to
 * owner.mainHandler.
 */
package app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.talbevel.app.background.DeleteFileFromTalbevel;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.entities.NotesEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class DeleteNoteRunnable implements Runnable {
	public final StickyNotesAdapter owner;
	public final int position;

	public DeleteNoteRunnable(StickyNotesAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void run() {
		// Both lists are replaced on the shared adapter before use, so each run passes only this
		// note's file.
		owner.pinnedNotes = new ArrayList<>();
		owner.filteredNotes = new ArrayList<>();
		try {
			String messageid = owner.messages.get(position).getAuthor();
			// Only a note with a positive count gets an entry. If the subject matches the current
			// user id, its replyTo goes to the uploaded list; otherwise its file name goes to the
			// downloaded list.
			if (owner.messages.get(position).getCount() > 0) {
				NotesListDTO notesDTO = new NotesListDTO();
				if (owner.messages.get(position).getSubject().equalsIgnoreCase(ApplicationUtil.userId)) {
					notesDTO.replyTo = owner.messages.get(position).getReplyTo();
					owner.filteredNotes.add(notesDTO);
				} else {
					notesDTO.fileName = owner.messages.get(position).getFileName();
					owner.pinnedNotes.add(notesDTO);
				}

			}
			NotesEntity notesEntity = new NotesEntity(owner.context);
			// The note is deleted by the value from getAuthor, read before the branch above.
			notesEntity.deleteNote(messageid);
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
		// The two branches together start the service whenever either list has an entry, and not
		// when both are empty.
		if (owner.filteredNotes == null || owner.filteredNotes.size() <= 0) {
			if (owner.pinnedNotes != null && owner.pinnedNotes.size() > 0) {
				Intent service = new Intent(owner.context, DeleteFileFromTalbevel.class);
				service.putExtra("UploadedFile", owner.filteredNotes);
				service.putExtra("DownloadedFile", owner.pinnedNotes);
				owner.context.startService(service);
			}
		} else {
			Intent service = new Intent(owner.context, DeleteFileFromTalbevel.class);
			service.putExtra("UploadedFile", owner.filteredNotes);
			service.putExtra("DownloadedFile", owner.pinnedNotes);
			owner.context.startService(service);

		}


		Bundle data = new Bundle();
		// The receiving handler reads the removed row's index under this exact key.
		data.putInt("deleteSeletcedID", position);

		Message m = new Message();
		m.setData(data);
		owner.mainHandler.sendMessage(m);
	}
}
