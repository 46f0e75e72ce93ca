/*
 * Background job that fetches the sports interest list into the model and then messages its
 * handler.
 */
package app.course.model;

import android.util.Log;

import com.talbevel.app.entities.SportsEntity;

public class SportsLoadTask implements Runnable {
    public final SportsInterestModel model;

    public SportsLoadTask(SportsInterestModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        try {
            SportsEntity sportsEntity = new SportsEntity(model.context);

            model.sportsInterests = sportsEntity.getSportsInterestList();

            // Sent only after a successful fetch; on an exception observers get no notification.
            model.handler.sendEmptyMessage(0);   //Handler , for the purpose of broadcasting the updates
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }
}
