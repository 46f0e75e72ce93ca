/*
 * Holds one survey's id, name, start, end and course-module id from construction until the tap. On
 * the tap it packs them into a bundle under lowercase keys. The host adapter's index is read at
 * tap time and stored as a string under "coursesurveytypeid". The bundle goes to the review
 * screen's newInstance factory, and the result is opened through ApplicationUtil.openClass with
 * the activity obtained from host.activity.
 */
package app.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.uilib.TalbevelSurveyReviewActivity;
import com.talbevel.app.util.ApplicationUtil;

public class SurveyReviewClickListener implements View.OnClickListener {
    public final SurveyListAdapter host;
    public final String surveyId;
    public final String surveyName;
    public final String surveyStart;
    public final String surveyEnd;
    public final String courseSurveyCmId;

    public SurveyReviewClickListener(final SurveyListAdapter host, final String surveyId, final String surveyName, final String surveyStart, final String surveyEnd,
            final String courseSurveyCmId) {
        this.host = host;
        this.surveyId = surveyId;
        this.surveyName = surveyName;
        this.surveyStart = surveyStart;
        this.surveyEnd = surveyEnd;
        this.courseSurveyCmId = courseSurveyCmId;
    }

    @Override
    public void onClick(final View v) {
        Bundle bundle = new Bundle();
        bundle.putString("surveyid", surveyId);
        bundle.putString("surveyname", surveyName);
        bundle.putString("surveystart", surveyStart);
        bundle.putString("surveyend", surveyEnd);
        bundle.putString("coursesurveytypeid", String.valueOf(host.index));
        bundle.putString("coursesurveyCMId", courseSurveyCmId);
        TalbevelSurveyReviewActivity talbevelSurveyReviewActivity = TalbevelSurveyReviewActivity.newInstance(TalbevelSurveyReviewActivity.class.getName(), bundle);
        // The cast requires an AppCompatActivity; any other activity type throws
        // ClassCastException here.
        ApplicationUtil.openClass(talbevelSurveyReviewActivity, (AppCompatActivity) host.activity.getActivity());
    }
}
