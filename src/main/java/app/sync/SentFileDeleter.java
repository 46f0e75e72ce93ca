/*
 * For each message in the list, deletes the sent file at owner.basePathMessageFolder + "sent" +
 * its send file name, logging each step through the owner's AppLogger. The three strings are
 * joined as they are, with no separator added. A null or empty list does nothing.
 */
package app.sync;

import com.talbevel.app.background.DeleteFileFromTalbevel;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;

public class SentFileDeleter implements Runnable {
    public final ArrayList messages;
    public final DeleteFileFromTalbevel owner;

    public SentFileDeleter(DeleteFileFromTalbevel deleteFileFromTalbevel, ArrayList messages) {
        this.owner = deleteFileFromTalbevel;
        this.messages = messages;
    }

    @Override
    public void run() {
        if (this.messages != null && this.messages.size() > 0) {
            File fdelete;
            this.owner.appLogger.logValue("sendFile file not null", String.valueOf(this.messages.size()));
            for (int cnt = 0; cnt < this.messages.size(); cnt++) {
                try {
                    // Each element is cast to MessagesAdapaterEntity; a failed cast or any other
                    // exception is logged, and the loop moves on to the next message.
                    fdelete = new File(this.owner.basePathMessageFolder + "sent" + ((MessagesAdapaterEntity) this.messages.get(cnt)).getSendFileName());
                    this.owner.appLogger.logValue("send file to delete", fdelete.toString());
                    if (fdelete.exists()) {
                        this.owner.appLogger.logValue("send file exits and ready to delete", fdelete.toString());
                        fdelete.delete();
                        this.owner.appLogger.logValue("send file deleted", fdelete.toString());
                    } else {
                        // A missing file is only logged.
                        this.owner.appLogger.logValue("send file does not exist", fdelete.toString());
                    }
                } catch (Exception ex) {
                    ApplicationUtil.loggerInfo(ex);
                }
            }
        }
    }
}
