/*
 * Observable holder for a notes list filled by NotesLoadTask; its handler, bound to the
 * constructing thread, runs StickyNotesCallback to notify observers. The constructor starts no
 * load.
 */
package app.course.model;

import android.content.Context;
import android.os.Handler;

import com.talbevel.app.interfaces.MessagesAdapaterEntity;

import java.util.ArrayList;
import java.util.Observable;

public class MessagesModel extends Observable {

    public Context context;
    public Handler handler;
    public ArrayList<MessagesAdapaterEntity> messages;

    public MessagesModel(Context context) {
        this.context = context;
        handler = new Handler(new StickyNotesCallback(this));
    }

    /**
     * Both helpers only call the protected setChanged, which the callback cannot reach itself.
     */
    public static void markChanged(MessagesModel owner) {
        owner.setChanged();
    }

    public static void markChangedEmpty(MessagesModel owner) {
        owner.setChanged();
    }
}
