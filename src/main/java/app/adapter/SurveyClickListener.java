/*
 * Handles a tap on a survey row. The tap clears the row's lock text, then asks the hosting screen
 * through checkSurveyDuedate whether the survey may be opened, passing the view's tag as the
 * status and field 6 of the survey row picked by the view's id. A "success" answer either shows a
 * lock message on the next face of the row's switcher or opens the survey attempt screen.
 * "displayaAttemptQuesAlert" shows one alert; any other answer, including null, shows the end-date
 * alert.
 */
package app.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.uilib.TalbevelSurveyAttemptActivity;
import com.talbevel.app.util.ApplicationUtil;

public class SurveyClickListener implements View.OnClickListener
{
	public final SurveyListAdapter adapter;
	public final SurveyListAdapter.SurveyViewHolder viewHolder;
	public final String surveyId;
	public final String courseId;
	public final String surveyName;
	public final String surveyStart;
	public final String surveyEnd;
	public final String locked;
	public final String surveyType;
	public final String lockMessage;
	
	public SurveyClickListener(SurveyListAdapter adapter,
			SurveyListAdapter.SurveyViewHolder viewHolder, String surveyId,
			String courseId, String surveyName, String surveyStart, 
			String surveyEnd, String locked, String surveyType, String lockMessage)
	{
		this.adapter = adapter;
		this.viewHolder = viewHolder;
		this.surveyId = surveyId;
		this.courseId = courseId;
		this.surveyName = surveyName;
		this.surveyStart = surveyStart;
		this.surveyEnd = surveyEnd;
		this.locked = locked;
		this.surveyType = surveyType;
		this.lockMessage = lockMessage;
	}
	
	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
		}
		
		adapter.footerView = viewHolder.mainLayout;
		// Loading an empty document first clears any lock message left from an earlier tap.
		viewHolder.lockText.loadDataWithBaseURL(null, "", "", "", null);
		
		String status = view.getTag().toString();
		String action = "";
		
		// The view's id doubles as the index into adapter.surveys, so each clickable view's id has
		// to equal its row index. A view with no tag throws at getTag().toString() above.
		action = adapter.activity.checkSurveyDuedate(surveyId, status, courseId, surveyName, surveyStart, surveyEnd, adapter.surveys.get(view.getId()).get(6));

		if(action!=null && action.equals("success"))
		{	
			// The lock message is shown only when locked is "false" and the type is
			// "questionnaire", both compared ignoring case. Every other success opens the attempt
			// screen.
			if (locked != null && locked.equalsIgnoreCase("false") &&
				surveyType != null && !surveyType.equals("") && surveyType.equalsIgnoreCase("questionnaire"))
			{
				final String data ="<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>" +
								"   <body>" + "Lock : "+lockMessage+"</body></html>";

				viewHolder.lockText.loadDataWithBaseURL(null,data, "text/html", "utf-8",null);
				viewHolder.lockText.setScrollbarFadingEnabled(true);
				
				// The message slides in from the right (fromLeft is false) over 700 ms as the
				// switcher moves to its next child.
				Animation in = AnimationUtils.makeInAnimation(adapter.context.getApplicationContext(), false);				
				in.setDuration(700);
				viewHolder.profileSwitcher.setAnimation(in);
				viewHolder.profileSwitcher.showNext();
				
			}
			else
			{
				// These keys are what the attempt screen receives. Both course survey ids are
				// fixed at "1", and myattempt is the same row field 6 that was given to the
				// due-date check.
				Bundle bundle = new Bundle();
				bundle.putString("surveyid", surveyId);
				bundle.putString("surveyname", surveyName);
				bundle.putString("coursename", adapter.title);
				bundle.putString("surveystart", surveyStart);
				bundle.putString("surveyend", surveyEnd);
				bundle.putString("myattempt", adapter.surveys.get(view.getId()).get(6));
				bundle.putString("courseSurveyId", "1");
				bundle.putString("courseSurveycmId", "1");
				
				ApplicationUtil.openClass(TalbevelSurveyAttemptActivity.newInstance(
						TalbevelSurveyAttemptActivity.class.getName(), bundle),
						(AppCompatActivity)adapter.activity.getActivity());
			}
		}
		else if (action != null && action.equals("displayaAttemptQuesAlert"))
		{
			System.out.println("survey status response value is in attempt done alert--->"+action);
			adapter.activity.displayAlertDialog();
		}
		else
		{
			System.out.println("survey status response value is in end alert--->"+action);
			adapter.activity.displayEndDateAlert();
		}
	}
}
