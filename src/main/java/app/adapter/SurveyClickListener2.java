/*
 * Handles a tap on a survey title. The clicked view's tag is the starting status, and
 * checkSurveyDuedate on the adapter's activity object turns it into a verdict. "success" opens a
 * TalbevelSurveyAttemptActivity fragment with the survey's details. The exception is when
 * checkApplicationPackage is false and the survey is a questionnaire whose lockedFlag is "false":
 * then the lock message is shown in the row instead. "displayaAttemptQuesAlert" shows the attempt
 * alert, and any other result, null included, shows the end-date alert.
 */
package app.adapter;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.uilib.TalbevelSurveyAttemptActivity;
import com.talbevel.app.util.ApplicationUtil;


public class SurveyClickListener2 implements View.OnClickListener {

    public final SurveyListAdapter2 adapter;
    public final SurveyListAdapter2.SurveyViewHolder holder;
    public final String surveyId;
    public final String surveyName;
    public final String surveyTitle;
    public final String startDate;
    public final String endDate;
    public final String attemptStatus;
    public final int position;
    public final String lockedFlag;
    public final String surveyType;
    public final String lockMessage;

    public SurveyClickListener2(SurveyListAdapter2 adapter, SurveyListAdapter2.SurveyViewHolder holder, String surveyId, String surveyName, String surveyTitle, String startDate, String endDate, String attemptStatus, int position, String lockedFlag, String surveyType, String lockMessage) {
        this.adapter = adapter;
        this.holder = holder;
        this.surveyId = surveyId;
        this.surveyName = surveyName;
        this.surveyTitle = surveyTitle;
        this.startDate = startDate;
        this.endDate = endDate;
        this.attemptStatus = attemptStatus;
        this.position = position;
        this.lockedFlag = lockedFlag;
        this.surveyType = surveyType;
        this.lockMessage = lockMessage;
    }

    //Handle surveyattempt and theire due dates by clicking the each survey title.
    @Override
    public void onClick(View v) {
        // The clicked view id and survey id are stored on the adapter before the check, and
        // selectedSurveyId is the id passed to checkSurveyDuedate.
        adapter.selectedViewId = v.getId();
        // Loading an empty page clears any lock message left in the row's web view by an earlier
        // tap.
        holder.lockText.loadDataWithBaseURL(null, "", "", "", null);
        // The clicked view must carry a tag; a null tag throws NullPointerException.
        String status = v.getTag().toString();
        adapter.selectedSurveyId = surveyId;
        status = adapter.activityObj.checkSurveyDuedate(adapter.selectedSurveyId, status, surveyName, surveyTitle,
                startDate, endDate, attemptStatus);

        if (status != null && status.equals("success")) {
            // When checkApplicationPackage is true, the lock check below is skipped and the
            // attempt opens directly.
            if (ApplicationUtil.checkApplicationPackage(adapter.context)) {
                // Column 1 of the survey row is matched against course_server_id after
                // sqlEscapeString quotes it, so 7 gives course_server_id='7'. That course's
                // full_name becomes coursename.
                String coursename = ApplicationUtil.getInstance().getColumnFormTable(adapter.context,
                        "course", new String[]{"full_name"}, " course_server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(adapter.surveys.get(position).get(1))) + " ");
                Bundle bundle = new Bundle();
                bundle.putString("surveyid", adapter.selectedSurveyId);
                bundle.putString("surveyname", surveyTitle);
                bundle.putString("coursename", coursename);
                bundle.putString("surveystart", startDate);
                bundle.putString("surveyend", endDate);
                bundle.putString("myattempt", attemptStatus);
                // courseSurveyId and courseSurveycmId take the adapter's surveyType and resType,
                // not this listener's surveyType field.
                bundle.putString("courseSurveyId", adapter.surveyType);
                bundle.putString("courseSurveycmId", adapter.resType);
                TalbevelSurveyAttemptActivity fragment_part = TalbevelSurveyAttemptActivity.newInstance(TalbevelSurveyAttemptActivity.class.getName(), bundle);
                // The hosting activity must be an AppCompatActivity, or the cast throws
                // ClassCastException.
                AppCompatActivity appCompatActivity = (AppCompatActivity) adapter.activityObj.getActivity();
                ApplicationUtil.openClass(fragment_part, appCompatActivity);

            } else {

                // The lock message is shown only when lockedFlag equals "false" and surveyType
                // equals "questionnaire", both ignoring case. Every other combination falls
                // through to open the attempt.
                if (lockedFlag != null && lockedFlag.equalsIgnoreCase("false")) {
                    if (surveyType != null && !surveyType.equals("") && surveyType.equalsIgnoreCase("questionnaire")) {
                        String styleTag = "<html> <head>"
                                + "    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\">"
                                + "</head> "
                                + "  <body>";
                        String endTag = "</body>"
                                + "</html>";
                        String messageTxt = "";
                    messageTxt = "Lock : " + lockMessage;
                    // The text "Lock : " plus lockMessage is placed inside the body of an HTML
                    // page that links the stylealert.css asset.
                    messageTxt = styleTag + messageTxt + endTag;
                    holder.lockText.loadDataWithBaseURL(null, messageTxt, "text/html", "utf-8", null);
                        holder.lockText.setScrollbarFadingEnabled(true);
                        // makeInAnimation with false slides the view in from the right over 700
                        // ms, and showNext then moves the switcher to its next child.
                        Animation animGridIn = AnimationUtils.makeInAnimation(adapter.activityObj.getContext(), false);
                        animGridIn.setDuration(700);
                        holder.profileSwitcher.setAnimation(animGridIn);
                        holder.profileSwitcher.showNext();
                        // Returning here keeps the attempt fragment from opening.
                        return;
                    }

                }


                String coursename = ApplicationUtil.getInstance().getColumnFormTable(adapter.context,
                        "course", new String[]{"full_name"}, " course_server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(adapter.surveys.get(position).get(1))) + " ");

                Bundle bundle = new Bundle();
                bundle.putString("surveyid", adapter.selectedSurveyId);
                bundle.putString("surveyname", surveyTitle);
                bundle.putString("coursename", coursename);
                bundle.putString("surveystart", startDate);
                bundle.putString("surveyend", endDate);
                bundle.putString("myattempt", attemptStatus);
                bundle.putString("courseSurveyId", adapter.surveyType);
                bundle.putString("courseSurveycmId", adapter.resType);

                TalbevelSurveyAttemptActivity fragment_part = TalbevelSurveyAttemptActivity.newInstance(TalbevelSurveyAttemptActivity.class.getName(), bundle);
                AppCompatActivity appCompatActivity = (AppCompatActivity) adapter.activityObj.getActivity();
                ApplicationUtil.openClass(fragment_part, appCompatActivity);

            }

        } else {
            // The status must equal the exact string "displayaAttemptQuesAlert" for the attempt
            // alert to show.
            if (status != null && status.equals("displayaAttemptQuesAlert")) {
                adapter.activityObj.displayAlertDialog();
            } else {
                adapter.activityObj.displayEndDateAlert();
            }
        }
    }
}
