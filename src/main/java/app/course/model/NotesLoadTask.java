/*
 * Background job that fetches a notes list for the given DTO into the owner's messages and then
 * messages the owner's handler.
 */
package app.course.model;

import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.entities.NotesEntity;
import com.talbevel.app.util.ApplicationUtil;

public class NotesLoadTask implements Runnable {
    public final MessagesModel owner;
    public final NotesListDTO dto;

    public NotesLoadTask(MessagesModel owner, NotesListDTO dto) {
        this.owner = owner;
        this.dto = dto;
    }

    @Override
    public void run() {
        try {
            NotesEntity notesEntity = new NotesEntity(owner.context);

            // With a null DTO, messages keeps its earlier value, but the handler is still
            // messaged.
            if (dto != null) {
                owner.messages = notesEntity.getNotesListing(dto, "0", 1);
            }

            // Inside the try, so a fetch failure sends no message and observers are not told.
            owner.handler.sendEmptyMessage(0);   //Handler , for the purpose of broadcasting the updates
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }
}
