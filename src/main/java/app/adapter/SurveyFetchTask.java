/*
 * Runs SurveyEntity.getSurveyDetailEvent for one survey id, stores the result in the owning
 * CourseItemAdapter's rowValues, then signals the handler with empty message 0.
 */
package app.adapter;

import android.os.Handler;

import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.util.ApplicationUtil;

// Fetches survey details in the background and notifies the handler
public class SurveyFetchTask implements Runnable {
    public final String surveyId;
    public final Handler handler;
    public final CourseItemAdapter owner;

    public SurveyFetchTask(CourseItemAdapter owner, String surveyId, Handler handler) {
        this.owner = owner;
        this.surveyId = surveyId;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            SurveyEntity response = new SurveyEntity(owner.context);
            // rowValues is written on whichever thread runs this task, before the signal is sent.
            owner.rowValues = response.getSurveyDetailEvent(surveyId);

        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);

            // When the fetch throws, the handler receives message 0 twice: once here and again
            // after the catch.
            handler.sendEmptyMessage(0);

        }
        handler.sendEmptyMessage(0);
    }

}
