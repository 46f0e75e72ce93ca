/*
 * Runs on the MessagesModel handler's thread after a notes load and notifies observers once. It
 * sends stickyNotesLoaded when messages holds entries and StickNotesNotLoaded when it is null or
 * empty. Observers tell the two cases apart by the bundle key, since both carry the same value.
 */
package app.course.model;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class StickyNotesCallback implements Handler.Callback {
    public final MessagesModel owner;

    public StickyNotesCallback(MessagesModel owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (owner.messages != null && owner.messages.size() > 0) {
            // Notify change
            Bundle courseBundle = new Bundle();
            courseBundle.putString(
                    "stickyNotesLoaded", "stickNotes");


            MessagesModel.markChanged(owner);
            owner.notifyObservers(courseBundle);
        } else {
            // Notify change
            Bundle courseBundle = new Bundle();
            courseBundle.putString(
                    "StickNotesNotLoaded", "stickNotes");

            MessagesModel.markChangedEmpty(owner);
            owner.notifyObservers(courseBundle);
        }

        return false;
    }
}
