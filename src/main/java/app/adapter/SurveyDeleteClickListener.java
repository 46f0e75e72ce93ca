/*
 * Asks the survey activity to show a delete confirmation for one survey. It passes the localized
 * alert message, the survey id captured at bind time and the adapter's index.
 */
package app.adapter;

import android.view.View;

import com.talbevel.app.uilib.R;


public class SurveyDeleteClickListener implements View.OnClickListener {
   public final SurveyListAdapter adapter;
   public final String surveyIdItem;
   public SurveyDeleteClickListener(SurveyListAdapter adapter, String surveyIdItem) {
      this.adapter = adapter;
      this.surveyIdItem = surveyIdItem;
   }

   @Override
   public void onClick(View view) {
      // Writes the id to standard output.
      System.out.println("survey deleted sequence id is---->" + this.surveyIdItem);
      SurveyListAdapter adapter = this.adapter;
      adapter.activity.displayDeleteAlert(adapter.context.getResources().getString(R.string.displayDeleteAlert_sitesurveyscreen), this.surveyIdItem, adapter.index);
   }
}
