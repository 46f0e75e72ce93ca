/*
 * Opens the survey review screen for one survey row. The course's full name is looked up in the
 * local course table by the server id held in the row. It is then passed in a bundle with the
 * survey's id, name, start, end and the host's two type values.
 */
package app.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.uilib.TalbevelSurveyReviewActivity;
import com.talbevel.app.util.ApplicationUtil;

public class SurveyReviewClickListener2 implements View.OnClickListener {
    public final SurveyListAdapter2 host;
    public final int position;
    public final String surveyId, surveyName, surveyStart, surveyEnd;

    public SurveyReviewClickListener2(SurveyListAdapter2 host, int position,
                                      String surveyId, String surveyName, String surveyStart, String surveyEnd) {
        this.host = host;
        this.position = position;
        this.surveyId = surveyId;
        this.surveyName = surveyName;
        this.surveyStart = surveyStart;
        this.surveyEnd = surveyEnd;
    }

    @Override
    public void onClick(View v) {
        // Quotes are doubled so the id cannot end the SQL literal
        String courseServerId = String.valueOf(host.surveys.get(position).get(1)).replace("'", "''");
        String query = " course_server_id='" + courseServerId + "' ";
        String courseName = ApplicationUtil.getInstance()
                .getColumnFormTable(host.context, "course", new String[]{"full_name"}, query);
        Bundle bundle = new Bundle();
        bundle.putString("surveyid", surveyId);
        bundle.putString("surveyname", surveyName);
        bundle.putString("coursename", courseName);
        bundle.putString("surveystart", surveyStart);
        bundle.putString("surveyend", surveyEnd);
        // The two type keys come from the host adapter, not from this listener's constructor
        // arguments.
        bundle.putString("coursesurveytypeid", host.surveyType);
        bundle.putString("coursesurveyCMId", host.resType);
        // host.activityObj.getActivity() has to be an AppCompatActivity, or this cast throws.
        ApplicationUtil.openClass(TalbevelSurveyReviewActivity.newInstance(TalbevelSurveyReviewActivity.class.getName(), bundle), (AppCompatActivity) this.host.activityObj.getActivity());
    }
}
