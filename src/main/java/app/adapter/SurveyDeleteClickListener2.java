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
        // The resource id is resolved to its localized text through the view's context. The position is
        // adapter.index, not a value stored in this listener.
        adapter.activityObj.displayDeleteAlert(v.getContext().getString(R.string.archieve), this.surveyId, this.adapter.index);
    }
}
