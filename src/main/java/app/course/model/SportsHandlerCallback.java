/*
 * Handler callback that, for messages with what 0, marks the sports model changed and notifies
 * observers with no argument; other message codes are ignored.
 */
package app.course.model;

import android.os.Handler;
import android.os.Message;

public class SportsHandlerCallback implements Handler.Callback {
    public final SportsInterestModel model;

    public SportsHandlerCallback(SportsInterestModel model) {
        this.model = model;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0)  //Handler , for the purpose of broadcasting the updates
        {
            SportsInterestModel.markChanged(model);
            model.notifyObservers();
        }
        return false;
    }
}
