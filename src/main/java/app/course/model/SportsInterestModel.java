/*
 * Observable holding the sports interest list. The constructor binds its handler to the current
 * thread and starts SportsLoadTask, which fills sportsInterests and triggers the notification.
 */
package app.course.model;

import android.content.Context;
import android.os.Handler;

import app.api.model.InterestSchedule;

import java.util.ArrayList;
import java.util.Observable;

public class SportsInterestModel extends Observable {

    public Context context;
    public Handler handler;
    /**
     * Null until the load finishes.
     */
    public ArrayList<InterestSchedule> sportsInterests;


    public SportsInterestModel(Context context) {
        new ArrayList<>();
        this.context = context;

        handler = new Handler(new SportsHandlerCallback(this));

        new Thread(new SportsLoadTask(this)).start();
    }

    public static void markChanged(SportsInterestModel model) {
        model.setChanged();
    }
}
