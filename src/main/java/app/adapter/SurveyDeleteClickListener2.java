package app.adapter;

import android.view.View;

import com.talbevel.app.uilib.R;

public class SurveyDeleteClickListener2 implements View.OnClickListener {

    public final SurveyListAdapter2 adapter;
    public final String surveyId;

    public SurveyDeleteClickListener2(SurveyListAdapter2 adapter, String surveyId) {
        this.adapter = adapter;
        this.surveyId = surveyId;
    }

    @Override
    public void onClick(View v) {
        System.out.println("survey deleted sequence id is---->" + this.surveyId);
        // String.valueOf on the resource id passes the id's number as text. The position is
        // adapter.index, not a value stored in this listener.
        adapter.activityObj.displayDeleteAlert(String.valueOf(R.string.archieve), this.surveyId, this.adapter.index);
    }
}
