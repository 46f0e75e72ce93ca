/*
 * Handles a tap on one row of the search results list by finding the tapped item in the adapter's
 * list, using the view's id as the index. The string from the item's getPhone value picks the
 * action: open a matching screen or fragment with a Bundle built from the item's fields, or, for a
 * locked entry, flip the row's ViewSwitcher to a lock message shown as HTML. Survey entries first
 * go through a due date check that can show one of two alert dialogs instead. The listener holds
 * the adapter and the row holder, and reaches the shared home object through adapter.home for the
 * request code, colour, dialog, search view and outer switcher. After any branch it dismisses
 * home's dialog and, unless the row flipped to its lock message, returns home's switcher to its
 * previous child and clears the query.
 */
package app.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelExternalWebViewPage;
import com.talbevel.app.uilib.TalbevelForumDiscussionListActivity;
import com.talbevel.app.uilib.TalbevelQuizStartActivity;
import com.talbevel.app.uilib.TalbevelSurveyAttemptActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;


/**
 * One instance serves one row holder. Everything it reads at click time comes from the adapter,
 * the holder and adapter.home, except currentDate, which is fixed when the instance is built.
 */
public class SearchItemClickListener implements View.OnClickListener {
    /**
     * Row views this listener drives: profileSwitcher flips between the row's normal child and the
     * lock message child, and lockText is the WebView given the lock message HTML.
     */
    public final SearchListAdapter.SearchViewHolder holder;
    /**
     * Supplies the item list, the context used for dialogs, strings and animations, and the home
     * object whose fields are read and written during a click.
     */
    public final SearchListAdapter adapter;
    /**
     * Copy of adapter.home.dateStr taken once in the constructor. The Message and Admin Message
     * bundles send it as msgtime, so a later change to dateStr is not seen by this listener.
     */
    public final String currentDate;


    /**
     * The adapter and its home must be set before construction, because home.dateStr is read here.
     */
    public SearchItemClickListener(SearchListAdapter adapter, SearchListAdapter.SearchViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        currentDate = adapter.home.dateStr;
    }

    /**
     * show alert for late attempt of questionnaire
     */
    public void showAttemptAlert() {
        // Built on adapter.context, the same context that resolves the message string.
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        // Not cancelable: back presses and outside taps leave the dialog open, so the OK button is
        // the only way to close it.
        builder.setCancelable(false);
        builder.setMessage(adapter.context.getString(R.string.QUES_ATTEMPT_ALERT));
        // The listener body is empty. The dialog still closes, because an AlertDialog button click
        // dismisses it by default, and no other action follows.
        builder.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }

        });
        // show() creates and displays the dialog in one call and returns at once without waiting
        // for the user.
        builder.show();

    }

    /***
     * show alert for reached due date
     */
    public void showDueDateAlert() {
        // Same form as showAttemptAlert with a different message. It runs when checkSurveyDuedate
        // returns anything other than success or the late attempt marker, null included.
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setCancelable(false);
        builder.setMessage(adapter.context.getString(R.string.DUEDATE_MESSAGE_ALERT));
        // Empty listener again. Pressing OK only closes the dialog and the survey screen does not
        // open.
        builder.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }

        });
        builder.show();

    }

    @Override
    public void onClick(View v) {
        // The clicked view's id doubles as the index into adapter.items, so the adapter must give
        // each row view an id equal to its list position. An id outside the list makes items.get
        // throw.
        final int position = v.getId();
        // Captured before any branch runs. The final check compares against it to tell whether a
        // lock message flipped this row to its next child during this click.
        final View shownRowView = holder.profileSwitcher.getCurrentView();

        // Both values are written to adapter.home before the item list is checked, so they are
        // recorded even when items is null and nothing else happens.
        adapter.home.clickedViewId = holder.rowLayout;
        adapter.home.clickedViewPosition = position;

        // With a null list the click does nothing further. No screen opens, home's dialog is not
        // dismissed and the search view is not reset.
        if (adapter.items != null) {

            // The kinds are tested with separate if statements, not else-if. Because getPhone
            // returns one string per item, at most one block matches. A kind not listed opens
            // nothing but still reaches the dialog dismissal and reset at the end. A null getPhone
            // value throws at this first comparison.
            if (adapter.items.get(v.getId()).getPhone().equals("Course")) {
                //opening specific course if user click course of search result

                String courseId = adapter.items.get(v.getId()).getName();


                // Course entry: getName supplies the course id and getEmail the course name, sent
                // as course_id and course_name.
                Bundle bundle = new Bundle();


                bundle.putString("course_name", adapter.items.get(v.getId()).getEmail());
                bundle.putString("course_id", courseId);

                // The target is named by a string and opened through ApplicationUtil with
                // adapter.context, whereas the forum and message branches pass adapter.home.
                ApplicationUtil.openTeacherStudentNavigationFragment(adapter.context, "MapleTopicListingFragment", bundle);


            }
            //click topic of search item

            if (adapter.items.get(v.getId()).getPhone().equals("Topic")) {
                // A topic is locked only when getLabelV is "false" and getLabelU is "topic", both
                // ignoring case. The null checks keep the calls from throwing on a missing field.
                // Unlike the survey and quiz checks, this one does not consult
                // checkApplicationPackage.
                if (adapter.items.get(v.getId()).getLabelV() != null && adapter.items.get(v.getId()).getLabelV().equalsIgnoreCase("false")
                        && adapter.items.get(v.getId()).getLabelU() != null && !adapter.items.get(v.getId()).getLabelU().equals("") && adapter.items.get(v.getId()).getLabelU().equalsIgnoreCase("topic")) {
                    // The text from getLabelW goes into the Lockmsgs_searchimp format with a
                    // leading space. A null value is appended by StringBuilder as the text null.
                    StringBuilder b = new StringBuilder();
                    b.append(" ");
                    b.append(adapter.items.get(v.getId()).getLabelW());
                    String txtMsg = ApplicationUtil.getStringFormat(adapter.context, R.string.Lockmsgs_searchimp, b.toString());

                    // Wraps the formatted text in a small HTML page that links stylealert.css from
                    // the app's assets, so the WebView styles the lock message.
                    txtMsg = "<html> <head>" +
                            "    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>" +
                            "   <body>" + txtMsg + "</body></html>";
                    // No base URL or history URL is given, and the content is read as UTF-8 HTML.
                    holder.lockText.loadDataWithBaseURL(null, txtMsg,
                            "text/html", "utf-8", null);
                    holder.lockText.setScrollbarFadingEnabled(true);
                    // With false, makeInAnimation slides the view in from the right. The 700 ms
                    // duration is set before the animation is attached, and showNext then brings
                    // up the lock message child. That child is what the final reset check detects.
                    Animation in = AnimationUtils.makeInAnimation(adapter.context, false);
                    // Set the duration of an animation
                    in.setDuration(700);

                    // Set an animation for ViewSwitcher
                    holder.profileSwitcher.setAnimation(in);

// Show the next view of ViewSwitcher
                    holder.profileSwitcher.showNext();


                } else {

                    // The topic id, course id, topic name, course name and course start and end
                    // values come from getTime, getType, getStartDate, getAddress, getExtra and
                    // getLabelP, in that order. Whatever builds the search items must fill those
                    // fields that way for a topic.
                    String topicId = adapter.items.get(v.getId()).getTime();
                    String courseIdString = adapter.items.get(v.getId()).getType();
                    String topicName = adapter.items.get(v.getId()).getStartDate();
                    String courseName = adapter.items.get(v.getId()).getAddress();
                    String courseStartDate = adapter.items.get(v.getId()).getExtra();
                    String courseEndDate = adapter.items.get(v.getId()).getLabelP();

                    // Logs the six values at debug level under the tag search.
                    Log.d("search", "search topic value id is--->" + topicId + "courseIdString is-->" + courseIdString + "topicName is-->" + topicName
                            + "courseName is--->" + courseName + "courseStartDate is-->" + courseStartDate + "courseEndDate is-->" + courseEndDate);

                    Bundle bundle = new Bundle();
                    // The key spellings, courserIdString included, must match what the opened
                    // screen reads, or it receives nothing under them.
                    bundle.putString("topicIdString", topicId);
                    bundle.putString("courserIdString", courseIdString);
                    bundle.putString("brdStrTopicName", topicName);
                    bundle.putString("brdStrCourseName", courseName);
                    // The colour is read from adapter.home.color_2 at click time, not stored in
                    // the listener.
                    bundle.putString("color", adapter.home.color_2);
                    bundle.putBoolean("isRecentActivity", false);
                    bundle.putString("activityType", "topic");
                    bundle.putBoolean("fromTopicList", true);
                    // getExtra and getLabelP must hold decimal long text. Long.parseLong throws
                    // NumberFormatException on null or non-numeric text, and with no try here that
                    // ends the click before the screen opens. For example, "1500" is stored as
                    // 1500L.
                    bundle.putLong("startdate", Long.parseLong(courseStartDate));
                    bundle.putLong("enddate", Long.parseLong(courseEndDate));
                    ApplicationUtil.openTeacherStudentNavigationFragment(adapter.context, "TalbevelTopicContentActivity", bundle);


                }
            }
//handling click on survey item on search result
            if (adapter.items.get(v.getId()).getPhone().equals("Survey")) {

                // Survey entry: getLabelO gives the survey id, getEmail the name, getAddress the
                // course name and getName the course survey id.
                String surveyId = adapter.items.get(v.getId()).getLabelO();
                String surveyName = adapter.items.get(v.getId()).getEmail();
                String courserName = adapter.items.get(v.getId()).getAddress();
                String courserSurveyId = adapter.items.get(v.getId()).getName();

                String surveyStartDate = null;
                // getSurveyStart is parsed inside the try block, so a non-numeric value falls back
                // to an empty date.
                try {
                    // Both the parse of getCategory and the conversion by selectedDeviceTimeZone
                    // sit inside the try. A failure in either leaves the start date empty and
                    // prints the stack trace.
                    long startTimestamp = Long.parseLong(adapter.items.get(v.getId()).getCategory());
                    surveyStartDate = ApplicationUtil.selectedDeviceTimeZone(adapter.context, startTimestamp);

                } catch (Exception e) {
                    surveyStartDate = "";
                    e.printStackTrace();
                }
                // After this block surveyStartDate is never null, because a null result from the
                // conversion becomes an empty string.
                if (surveyStartDate != null) {
                    if (surveyStartDate.equals("")) {
                        surveyStartDate = "";
                    }
                } else {
                    surveyStartDate = "";
                }

                String surveyEndDate = null;
                try {
                    // The end value comes from getCode with the same fallback. The raw getCode
                    // text is also passed unchanged to checkSurveyDuedate below.
                    long endTimestamp = Long.parseLong(adapter.items.get(v.getId()).getCode());
                    surveyEndDate = ApplicationUtil.selectedDeviceTimeZone(adapter.context, endTimestamp);
                } catch (Exception e) {
                    surveyEndDate = "";
                    e.printStackTrace();
                }

                // Same null-to-empty rule as the start date, so both dates reach the bundle as
                // non-null strings.
                if (surveyEndDate != null) {
                    if (surveyEndDate.equals("")) {
                        surveyEndDate = "";
                    }
                } else {
                    surveyEndDate = "";
                }


                // getLocation supplies the value sent as myattempt, and getLabelQ the due date
                // string. Both go to the due date check unchanged.
                String myattempt = adapter.items.get(v.getId()).getLocation();

                String duedatestring = adapter.items.get(v.getId()).getLabelQ();


                // The check gets both the raw end value and the formatted end date, and only its
                // return string matters here. "success" continues, "displayaAttemptQuesAlert"
                // shows the late attempt alert, and anything else, null included, shows the due
                // date alert.
                String returnedValue = ApplicationUtil.checkSurveyDuedate(surveyId, duedatestring, adapter.items.get(v.getId()).getCode(), surveyName, surveyStartDate, surveyEndDate, myattempt);
                if (returnedValue != null && returnedValue.equals("success")) {


                    // A survey is locked only when checkApplicationPackage is false, getLabelV is
                    // "false" and getLabelU is "questionnaire", both ignoring case. When
                    // checkApplicationPackage is true, a survey that passed the due date check
                    // always opens.
                    if (!ApplicationUtil.checkApplicationPackage(adapter.context)&&adapter.items.get(v.getId()).getLabelV()!=null&&
                            (adapter.items.get(v.getId()).getLabelV().equalsIgnoreCase("false") && adapter.items.get(v.getId()).getLabelU()!=null&&
                                    !adapter.items.get(v.getId()).getLabelU().equals("")&&
                                    adapter.items.get(v.getId()).getLabelU().equalsIgnoreCase("questionnaire")
                            )) {

                        // Same lock message steps as the topic branch: format the getLabelW text,
                        // wrap it in HTML, load it and flip the row with the 700 ms slide.
                        StringBuilder b = new StringBuilder();
                        b.append(" ");
                        b.append(adapter.items.get(v.getId()).getLabelW());
                        String txtMsg=ApplicationUtil.getStringFormat(adapter.context, R.string.Lockmsgs_searchimp, b.toString());

                        txtMsg = "<html> <head>" +
                                "    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>" +
                                "   <body>" + txtMsg + "</body></html>";
                        holder.lockText.loadDataWithBaseURL(null, txtMsg,
                                "text/html", "utf-8", null);
                        holder.lockText.setScrollbarFadingEnabled(true);
                        Animation in = AnimationUtils.makeInAnimation(adapter.context, false);
                        // Set the duration of an animation
                        in.setDuration(700);

                        // Set an animation for ViewSwitcher
                        holder.profileSwitcher.setAnimation(in);

// Show the next view of ViewSwitcher
                        holder.profileSwitcher.showNext();

                    }else{
                        // The survey screen receives the formatted dates, so an unparsable start
                        // or end arrives as an empty string. getLabelR fills courseSurveycmId.
                        Bundle bundle = new Bundle();
                        bundle.putString("surveyid", surveyId);
                        bundle.putString("surveyname", surveyName);
                        bundle.putString("coursename", courserName);
                        bundle.putString("surveystart", surveyStartDate);
                        bundle.putString("surveyend", surveyEndDate);
                        bundle.putString("myattempt", myattempt);
                        bundle.putString("courseSurveyId", courserSurveyId);
                        bundle.putString("courseSurveycmId", adapter.items.get(v.getId()).getLabelR());
                        // The screen is created with adapter.home.REQUEST_CODE turned into a
                        // string and opened on adapter.home through ApplicationUtil.openClass.
                        TalbevelSurveyAttemptActivity screen = TalbevelSurveyAttemptActivity
                                .newInstance("" + adapter.home.REQUEST_CODE, bundle);
                        ApplicationUtil.openClass(screen, adapter.home);
                    }
                } else if (returnedValue != null && returnedValue.equals("displayaAttemptQuesAlert")) {
                    //alert message for Late attempt of survey


                    showAttemptAlert();

                } else {

                    //alert for reached due date
                    showDueDateAlert();

                }


            }
            //handle quiz item on search Data
            if (adapter.items.get(v.getId()).getPhone().equals("Quiz")) {
                // Quiz entry: getSubject and getGrade must hold long text. These parses are
                // outside any try, so a null or non-numeric value throws NumberFormatException and
                // ends the click before any screen opens. The raw strings are also sent as
                // starttimestring and endtimestring.
                long startTimestamp = Long.parseLong(adapter.items.get(v.getId()).getSubject());
                String quizStartDate = null;

                // Only the conversion is guarded here. If it throws, quizStartDate becomes empty.
                try {
                    quizStartDate = ApplicationUtil.selectedDeviceTimeZone(adapter.context, startTimestamp);
                } catch (Exception e) {
                    quizStartDate = "";
                    e.printStackTrace();
                }
                // quizStartDate is non-null after this block, because a null conversion result
                // becomes empty.
                if (quizStartDate != null) {
                    if (quizStartDate.equals("")) {
                        quizStartDate = "";
                    }
                } else {
                    quizStartDate = "";
                }

                long endTimestamp = Long.parseLong(adapter.items.get(v.getId()).getGrade());
                String quizEndDate = null;
                try {
                    quizEndDate = ApplicationUtil.selectedDeviceTimeZone(adapter.context, endTimestamp);

                } catch (Exception e) {
                    quizEndDate = "";
                    e.printStackTrace();
                }

                // Same rule for the end date: a null result becomes an empty string.
                if (quizEndDate != null) {
                    if (quizEndDate.equals("")) {
                        quizEndDate = "";
                    }
                } else {
                    quizEndDate = "";
                }

                // getTeacher picks the quiz path. If it equals home.practiceString or
                // home.liveString, the quiz start screen opens, and both paths build the same
                // bundle. Any other value, null included, opens the page address from getExtraFour
                // in the external web page.
                if (adapter.items.get(v.getId()).getTeacher() != null && adapter.items.get(v.getId()).getTeacher().equals(adapter.home.practiceString)) {


                    // A quiz is locked under the same three conditions as a survey, with getLabelU
                    // equal to "quiz". The same check repeats in all three getTeacher paths.
                    if (!ApplicationUtil.checkApplicationPackage(adapter.context)&&adapter.items.get(v.getId()).getLabelV()!=null&&
                            (adapter.items.get(v.getId()).getLabelV().equalsIgnoreCase("false")&&adapter.items.get(v.getId()).getLabelU()!=null&&
                                    !adapter.items.get(v.getId()).getLabelU().equals("")&&
                                    adapter.items.get(v.getId()).getLabelU().equalsIgnoreCase("quiz")
                            )) {

                        // Same lock message steps as the other kinds, using getLabelW as the
                        // inserted text.
                        StringBuilder b = new StringBuilder();
                        b.append(" ");
                        b.append(adapter.items.get(v.getId()).getLabelW());
                        String txtMsg=ApplicationUtil.getStringFormat(adapter.context, R.string.Lockmsgs_searchimp, b.toString());

                        txtMsg = "<html> <head>" +
                                "    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>" +
                                "   <body>" + txtMsg + "</body></html>";
                        holder.lockText.loadDataWithBaseURL(null, txtMsg,
                                "text/html", "utf-8", null);
                        holder.lockText.setScrollbarFadingEnabled(true);
                        Animation in = AnimationUtils.makeInAnimation(adapter.context, false);
                        // Set the duration of an animation
                        in.setDuration(700);

                        // Set an animation for ViewSwitcher
                        holder.profileSwitcher.setAnimation(in);

// Show the next view of ViewSwitcher
                        holder.profileSwitcher.showNext();

                    } else {
                        // These keys match the live branch below key for key. A change to one
                        // bundle should be made in the other too, so practice and live quizzes
                        // reach the start screen with the same data.
                        Bundle bundle = new Bundle();
                        // getTeacher is sent as quizpracticetype, so here the screen receives the
                        // value equal to home.practiceString.
                        bundle.putString("quizpracticetype", adapter.items.get(v.getId()).getTeacher());
                        bundle.putString("quizid", adapter.items.get(v.getId()).getExtraTwo());
                        bundle.putString("quizname", adapter.items.get(v.getId()).getEmail());
                        bundle.putString("quizdesc", adapter.items.get(v.getId()).getNote());
                        bundle.putString("quizstarttime", quizStartDate);
                        bundle.putString("quizendtime", quizEndDate);
                        bundle.putString("quizattemptallowed", adapter.items.get(v.getId()).getLabelA());
                        bundle.putString("quizmyattempt", adapter.items.get(v.getId()).getDetail());
                        bundle.putString("quizduration", adapter.items.get(v.getId()).getSummary());
                        bundle.putString("starttimestring", adapter.items.get(v.getId()).getSubject());
                        bundle.putString("endtimestring", adapter.items.get(v.getId()).getGrade());
                        bundle.putString("displayfeedback", adapter.items.get(v.getId()).getExtra());
                        bundle.putString("quiztopicname", adapter.items.get(v.getId()).getStartDate());
                        bundle.putString("courseId", adapter.items.get(v.getId()).getName());
                        bundle.putString("quizcmid", adapter.items.get(v.getId()).getLabelB());

                        bundle.putString("topicId", adapter.items.get(v.getId()).getTime());

                        // Created with the request code string and opened on adapter.home, like
                        // the survey screen.
                        TalbevelQuizStartActivity screen = TalbevelQuizStartActivity.newInstance("" + adapter.home.REQUEST_CODE, bundle);
                        ApplicationUtil.openClass(screen, adapter.home);
                    }
                } else if (adapter.items.get(v.getId()).getTeacher() != null && adapter.items.get(v.getId()).getTeacher().equals(adapter.home.liveString)) {

                    // Same lock condition as the practice path, with getLabelU "quiz" and
                    // checkApplicationPackage false.
                    if (!ApplicationUtil.checkApplicationPackage(adapter.context)&&adapter.items.get(v.getId()).getLabelV()!=null&&
                            (adapter.items.get(v.getId()).getLabelV().equalsIgnoreCase("false")&&adapter.items.get(v.getId()).getLabelU()!=null&&
                                    !adapter.items.get(v.getId()).getLabelU().equals("")&&
                                    adapter.items.get(v.getId()).getLabelU().equalsIgnoreCase("quiz")
                            )) {
                        StringBuilder b = new StringBuilder();
                        b.append(" ");
                        b.append(adapter.items.get(v.getId()).getLabelW());
                        String txtMsg=ApplicationUtil.getStringFormat(adapter.context, R.string.Lockmsgs_searchimp, b.toString());

                        txtMsg = "<html> <head>" +
                                "    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>" +
                                "   <body>" + txtMsg + "</body></html>";
                        holder.lockText.loadDataWithBaseURL(null, txtMsg,
                                "text/html", "utf-8", null);
                        holder.lockText.setScrollbarFadingEnabled(true);
                        Animation in = AnimationUtils.makeInAnimation(adapter.context, false);
                        // Set the duration of an animation
                        in.setDuration(700);

                        // Set an animation for ViewSwitcher
                        holder.profileSwitcher.setAnimation(in);

// Show the next view of ViewSwitcher
                        holder.profileSwitcher.showNext();

                    } else {


                        // The same bundle as the practice path. quizpracticetype now carries the
                        // value equal to home.liveString.
                        Bundle bundle = new Bundle();
                        bundle.putString("quizpracticetype", adapter.items.get(v.getId()).getTeacher());
                        bundle.putString("quizid", adapter.items.get(v.getId()).getExtraTwo());
                        bundle.putString("quizname", adapter.items.get(v.getId()).getEmail());
                        bundle.putString("quizdesc", adapter.items.get(v.getId()).getNote());
                        bundle.putString("quizstarttime", quizStartDate);
                        bundle.putString("quizendtime", quizEndDate);
                        bundle.putString("quizattemptallowed", adapter.items.get(v.getId()).getLabelA());
                        bundle.putString("quizmyattempt", adapter.items.get(v.getId()).getDetail());
                        bundle.putString("quizduration", adapter.items.get(v.getId()).getSummary());
                        bundle.putString("starttimestring", adapter.items.get(v.getId()).getSubject());
                        bundle.putString("endtimestring", adapter.items.get(v.getId()).getGrade());
                        bundle.putString("displayfeedback", adapter.items.get(v.getId()).getExtra());
                        bundle.putString("quiztopicname", adapter.items.get(v.getId()).getStartDate());
                        bundle.putString("courseId", adapter.items.get(v.getId()).getName());
                        bundle.putString("quizcmid", adapter.items.get(v.getId()).getLabelB());

                        bundle.putString("topicId", adapter.items.get(v.getId()).getTime());
                        TalbevelQuizStartActivity screen = TalbevelQuizStartActivity.newInstance("" + adapter.home.REQUEST_CODE, bundle);
                        ApplicationUtil.openClass(screen, adapter.home);
                    }


                } else {

                    // The same lock check also guards the external page path taken for any other
                    // getTeacher value.
                    if (!ApplicationUtil.checkApplicationPackage(adapter.context)&&adapter.items.get(v.getId()).getLabelV()!=null&&
                            (adapter.items.get(v.getId()).getLabelV().equalsIgnoreCase("false")&&adapter.items.get(v.getId()).getLabelU()!=null&&
                                    !adapter.items.get(v.getId()).getLabelU().equals("")&&
                                    adapter.items.get(v.getId()).getLabelU().equalsIgnoreCase("quiz")
                            )) {
                        StringBuilder b = new StringBuilder();
                        b.append(" ");
                        b.append(adapter.items.get(v.getId()).getLabelW());
                        String txtMsg=ApplicationUtil.getStringFormat(adapter.context, R.string.Lockmsgs_searchimp, b.toString());

                        txtMsg = "<html> <head>" +
                                "    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>" +
                                "   <body>" + txtMsg + "</body></html>";

                        holder.lockText.loadDataWithBaseURL(null, txtMsg,
                                "text/html", "utf-8", null);
                        holder.lockText.setScrollbarFadingEnabled(true);
                        Animation in = AnimationUtils.makeInAnimation(adapter.context, false);
                        // Set the duration of an animation
                        in.setDuration(700);

                        // Set an animation for ViewSwitcher
                        holder.profileSwitcher.setAnimation(in);

// Show the next view of ViewSwitcher
                        holder.profileSwitcher.showNext();



                    } else {


                        Bundle bundle = new Bundle();
                        // getExtraFour supplies the quiz page address. A null value is stored
                        // under the key as a null mapping.
                        bundle.putString("quizURL", adapter.items.get(v.getId()).getExtraFour());
                        // The page URL and header are written to static fields. That is how
                        // TalbevelExternalWebViewPage gets them, as well as through the bundle.
                        ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = "Online Quiz";
                        ApplicationConstant.EXTERNAL_PAGE_URL = bundle.containsKey("quizURL") ? bundle
                                .getString("quizURL") : ApplicationConstantBase.SERVICE_URL;
                        // The page is created with its own class name as the first argument, where
                        // the other screens get the request code string.
                        TalbevelExternalWebViewPage screen = TalbevelExternalWebViewPage.newInstance(TalbevelExternalWebViewPage.class
                                .getName(), bundle);
                        // adapter.context is cast to AppCompatActivity here, so this path needs
                        // the adapter to hold such an activity. Any other context type throws
                        // ClassCastException.
                        ApplicationUtil.openClass(screen, (AppCompatActivity) adapter.context);
                    }
                }


            }
            //opening grade page of assignment on click of search result
            if (adapter.items.get(v.getId()).getPhone().equals("Assignment") || adapter.items.get(v.getId()).getPhone().equals("Assign")) {

                // Assignment entries match either "Assignment" or "Assign". When
                // checkApplicationPackage is true, the grade list opens directly without the
                // status lookup. getLabelD is sent as topicId, getExtraFive as assignmentId,
                // getName as courseId and getLabelA as moduleType.
                if(ApplicationUtil.checkApplicationPackage(adapter.context)){
                    String previousFragment = "SearchList";
                    Bundle bundle = new Bundle();
                    bundle.putString("topicId", adapter.items.get(v.getId()).getLabelD());
                    //server_Id--Unique for every assignment
                    bundle.putString("assignmentId", adapter.items.get(v.getId()).getExtraFive());
                    //course_id --which course contain this assignment
                    bundle.putString("courseId", adapter.items.get(v.getId()).getName());
                    bundle.putString("moduleType", adapter.items.get(v.getId()).getLabelA());

                    // SearchList goes in as the previousFragment argument only. The other
                    // assignment paths also put it into the bundle under previousFragment.
                    ApplicationUtil.openTeacherStudentFragmentNotAdded(adapter.context, "TalbevelAssignmentDetailGradeList", previousFragment,bundle );

                }else {
                    // isAssignmentAllowed becomes true only for a non-empty labelB that is not
                    // "1". A null or empty value leaves it false.
                    boolean isAssignmentAllowed = false;
                    // Stays null when getExtraFive is null or empty. A null status sends the click
                    // to the grade list below.
                    String isAssignmentDraft = null;
                    if (adapter.items.get(v.getId()).getLabelB() != null && !adapter.items.get(v.getId()).getLabelB().equalsIgnoreCase("")) {
                        if (!(adapter.items.get(v.getId()).getLabelB()).equalsIgnoreCase("1")) {
                            isAssignmentAllowed = true;
                        } else {
                            isAssignmentAllowed = false;

                        }
                    }

                    //get Assignment status
                    if (adapter.items.get(v.getId()).getExtraFive() != null && !adapter.items.get(v.getId()).getExtraFive().isEmpty()) {
                        // quotes are doubled so the values stay inside the SQL string literals
                        isAssignmentDraft = ApplicationUtil.getInstance().getColumnFormTable(adapter.context, "assignment_submit", new String[]{"status"}, " server_id='" +
                                adapter.items.get(v.getId()).getExtraFive().replace("'", "''") + "' " + " and user_id='"
                                + String.valueOf(ApplicationUtil.userId).replace("'", "''") + "'");

                    }

                    // Routing with a status found: submit detail opens if the assignment is
                    // allowed or the status is "1", otherwise the grade list opens. For example,
                    // getLabelB "2" with status "0" opens submit detail, and getLabelB "1" with
                    // status "0" opens the grade list. A null status opens the grade list whatever
                    // getLabelB holds.
                    if (isAssignmentDraft != null) {
                        if (isAssignmentAllowed || isAssignmentDraft.equals("1")) {
                            String previousFragment = "SearchList";
                            Bundle bundle = new Bundle();
                            // Both targets get the same keys, with only the screen name differing.
                            // serverId carries the same getExtraFive value that keyed the status
                            // lookup.
                            bundle.putString("serverId", adapter.items.get(v.getId()).getExtraFive());
                            bundle.putString("activityType", "assignmentDetail");
                            bundle.putBoolean("isRecentActivity", false);
                            bundle.putString("courseId", adapter.items.get(v.getId()).getName());
                            bundle.putString("previousFragment", previousFragment);
                            ApplicationUtil.openTeacherStudentFragmentNotAdded(adapter.context, "TalbevelSubmitAssignmentDetailActivity", previousFragment, bundle);

                        } else {
                            String previousFragment = "SearchList";
                            Bundle bundle = new Bundle();
                            bundle.putString("serverId", adapter.items.get(v.getId()).getExtraFive());
                            bundle.putString("activityType", "assignmentDetail");
                            bundle.putBoolean("isRecentActivity", false);
                            bundle.putString("courseId", adapter.items.get(v.getId()).getName());
                            bundle.putString("previousFragment", previousFragment);
                            ApplicationUtil.openTeacherStudentFragmentNotAdded(adapter.context, "TalbevelAssignmentDetailGradeList", previousFragment, bundle);

                        }
                    } else {
                        //assignment status is null, open assignment grade List
                        String previousFragment = "SearchList";
                        Bundle bundle = new Bundle();
                        bundle.putString("serverId", adapter.items.get(v.getId()).getExtraFive());
                        bundle.putString("activityType", "assignmentDetail");
                        bundle.putBoolean("isRecentActivity", false);
                        bundle.putString("courseId", adapter.items.get(v.getId()).getName());
                        bundle.putString("previousFragment", previousFragment);
                        // Grade list fallback, used when no status was read for this assignment.
                        ApplicationUtil.openTeacherStudentFragmentNotAdded(adapter.context, "TalbevelAssignmentDetailGradeList", previousFragment, bundle);

                    }
                }

            }

            //for click on Forum item of search item
            if (adapter.items.get(v.getId()).getPhone().equals("Forum")) {
                // A forum is locked only when getLabelV is "false" and getLabelU is "forum", both
                // ignoring case. Like the topic check, it does not test checkApplicationPackage.
                if (adapter.items.get(v.getId()).getLabelV() != null && adapter.items.get(v.getId()).getLabelV().equalsIgnoreCase("false")
                        && adapter.items.get(v.getId()).getLabelU() != null && !adapter.items.get(v.getId()).getLabelU().equals("") && adapter.items.get(v.getId()).getLabelU().equalsIgnoreCase("forum")) {
                    StringBuilder b = new StringBuilder();
                    b.append(" ");
                    b.append(adapter.items.get(v.getId()).getLabelW());
                    String txtMsg=ApplicationUtil.getStringFormat(adapter.context, R.string.Lockmsgs_searchimp, b.toString());

                    txtMsg = "<html> <head>" +
                            "    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>" +
                            "   <body>" + txtMsg + "</body></html>";

                    holder.lockText.loadDataWithBaseURL(null, txtMsg,
                            "text/html", "utf-8", null);
                    holder.lockText.setScrollbarFadingEnabled(true);
                    Animation in = AnimationUtils.makeInAnimation(adapter.context, false);
                    // Set the duration of an animation
                    in.setDuration(700);

                    // Set an animation for ViewSwitcher
                    holder.profileSwitcher.setAnimation(in);

// Show the next view of ViewSwitcher
                    holder.profileSwitcher.showNext();





                } else {
                    // The label fields mean different things for each kind. Here getLabelE is the
                    // forum id, getLabelD the name, getLabelG the course id and getLabelC the
                    // course name, while for assignments getLabelD was a topic id.
                    Bundle bundle = new Bundle();
                    bundle.putString("forum_id", adapter.items.get(v.getId()).getLabelE());
                    bundle.putString("forumname", adapter.items.get(v.getId()).getLabelD());
                    bundle.putString("courserIdString", adapter.items.get(v.getId()).getLabelG());
                    bundle.putString("courseName", adapter.items.get(v.getId()).getLabelC());

                    // Created with the request code string and opened on adapter.home.
                    TalbevelForumDiscussionListActivity screen = TalbevelForumDiscussionListActivity.newInstance("" + adapter.home.REQUEST_CODE, bundle);
                    ApplicationUtil.openClass(screen, adapter.home);
                }


            }
            // Discussion and post entries open the same fragment on adapter.home. They differ in
            // filteredMessageType, and a post takes filteredPostName from getLabelH and
            // discussionName from getLabelK, where a discussion uses getLabelI for both.
            if (adapter.items.get(v.getId()).getPhone().equals("ForumDiscussion")) {

                Bundle bundle = new Bundle();

                // Debug logs of the five fields sent below, under the tag search.
                Log.d("search", "search forum Discussion elemnet is--  forum discussion id--->" + adapter.items.get(v.getId()).getLabelF());
                Log.d("search", "search forum Discussion elemnet is--  course id--->" + adapter.items.get(v.getId()).getLabelG());
                Log.d("search", "search forum Discussion elemnet is--  course name is--->" + adapter.items.get(v.getId()).getLabelC());
                Log.d("search", "search forum  Discussion elemnet is--  forum name--->" + adapter.items.get(v.getId()).getLabelI());
                Log.d("search", "search forum Discussion elemnet is--  forum id--->" + adapter.items.get(v.getId()).getLabelE());

                bundle.putString("discussionforum_id", adapter.items.get(v.getId()).getLabelF());
                bundle.putString("courserIdString", adapter.items.get(v.getId()).getLabelG());
                bundle.putString("courseName", adapter.items.get(v.getId()).getLabelC());
                bundle.putString("forumid", adapter.items.get(v.getId()).getLabelE());
                bundle.putString("forumname", adapter.items.get(v.getId()).getLabelI());
                bundle.putString("filteredPostName", adapter.items.get(v.getId()).getLabelI());
                bundle.putString("filteredMessageType", "discussion");
                bundle.putString("screenUIFor", "forumPost");
                bundle.putString("discussionName", adapter.items.get(v.getId()).getLabelI());
                // adapter.home is passed as the context here, where the course and topic branches
                // pass adapter.context.
                ApplicationUtil.openTeacherStudentNavigationFragment(adapter.home, "TalbevelForumDiscussionWindowFragment", bundle);


            }
            if (adapter.items.get(v.getId()).getPhone().equals("ForumPost")) {
                Bundle bundle = new Bundle();

                // Same five fields logged for a post.
                Log.d("search", "search forum Post elemnet is--  forum discussion id--->" + adapter.items.get(v.getId()).getLabelF());
                Log.d("search", "search forum post elemnet is--  course id--->" + adapter.items.get(v.getId()).getLabelG());
                Log.d("search", "search forum post elemnet is--  course name is--->" + adapter.items.get(v.getId()).getLabelC());
                Log.d("search", "search forum  post elemnet is--  forum name--->" + adapter.items.get(v.getId()).getLabelI());
                Log.d("search", "search forum post elemnet is--  forum id--->" + adapter.items.get(v.getId()).getLabelE());


                bundle.putString("discussionforum_id", adapter.items.get(v.getId()).getLabelF());
                bundle.putString("courserIdString", adapter.items.get(v.getId()).getLabelG());
                bundle.putString("courseName", adapter.items.get(v.getId()).getLabelC());
                bundle.putString("forumid", adapter.items.get(v.getId()).getLabelE());
                bundle.putString("forumname", adapter.items.get(v.getId()).getLabelI());
                // For a post the filter name comes from getLabelH, not from the forum name in
                // getLabelI.
                bundle.putString("filteredPostName", adapter.items.get(v.getId()).getLabelH());
                bundle.putString("filteredMessageType", "post");
                bundle.putString("screenUIFor", "forumPost");
                bundle.putString("discussionName", adapter.items.get(v.getId()).getLabelK());
                ApplicationUtil.openTeacherStudentNavigationFragment(adapter.home, "TalbevelForumDiscussionWindowFragment", bundle);

            }
            //opening specific Message page on click event given on search page
            if (adapter.items.get(v.getId()).getPhone().equals("Message")) {

                // Message entry: getEndDate supplies the sender name, getLabelL and getLabelM the
                // ids sent as userIdFrom and userIdTo, and getEmail the message content.
                Bundle bundle = new Bundle();

                bundle.putString("sendername", adapter.items.get(v.getId()).getEndDate());

                bundle.putString("userIdFrom", adapter.items.get(v.getId()).getLabelL());


                bundle.putString("userIdTo", adapter.items.get(v.getId()).getLabelM());


                bundle.putString("messageContent", adapter.items.get(v.getId()).getEmail());

                // msgtime is currentDate, the dateStr value captured when this listener was built.
                bundle.putString("msgtime", currentDate);

                bundle.putString("screenUIFor", "messages");
                // adminActiveFlag false and the TalbevelMessageCommentFragment target mark the
                // non-admin message. The admin variant below sets true and opens
                // TalbevelDiscussionsWindowActivity.
                bundle.putBoolean("adminActiveFlag", false);
                bundle.putString("modname", "message");
                bundle.putString("activityType", "SendMessageActivity");


                ApplicationUtil.openTeacherStudentNavigationFragment(adapter.home, "TalbevelMessageCommentFragment", bundle);



            }
            //opening specific message page for admin side on click event given on search page
            if (adapter.items.get(v.getId()).getPhone().equals("Admin Message")) {
                // Admin message differs from Message as follows: adminActiveFlag is true,
                // searchElement is set, modname is not, and the target is the admin window.
                Bundle bundle = new Bundle();

                bundle.putString("sendername", adapter.items.get(v.getId()).getEndDate());

                bundle.putString("userIdFrom", adapter.items.get(v.getId()).getLabelL());

                bundle.putString("userIdTo", adapter.items.get(v.getId()).getLabelM());

                bundle.putString("messageContent", adapter.items.get(v.getId()).getEmail());

                bundle.putString("msgtime", currentDate);

                bundle.putBoolean("adminActiveFlag", true);

                bundle.putString("screenUIFor", "messages");
                bundle.putString("searchElement", "AllAdminMessageData");
                bundle.putString("activityType", "SendMessageActivity");


                ApplicationUtil.openTeacherStudentNavigationFragment(adapter.home, "TalbevelDiscussionsWindowActivity", bundle);

            }
            //open specific message page for teacher side on click given on search data
            if (adapter.items.get(v.getId()).getPhone().equals("Participant Name")) {

                // Participant entry: the current user, ApplicationUtil.userId, is sent as
                // userIdFrom and getLabelR as userIdTo. getEmail is sent as sendername.
                Bundle bundle = new Bundle();

                bundle.putString("sendername", adapter.items.get(v.getId()).getEmail());

                bundle.putString("userIdFrom", ApplicationUtil.userId);

                bundle.putString("userIdTo", adapter.items.get(v.getId()).getLabelR());


                bundle.putString("userrole", adapter.items.get(v.getId()).getLabelT());


                bundle.putString("unreadCount", "0");

                bundle.putBoolean("adminActiveFlag", false);

                bundle.putString("screenUIFor", "messages");

                bundle.putString("modname", "message");

                bundle.putString("unreadCount", "0");

                // Bundle keeps a key put with null: containsKey reports it and getString returns
                // null.
                bundle.putString("mod_name", null);

                // getName supplies the course id sent as courseSelected.
                bundle.putString("courseSelected", adapter.items.get(v.getId()).getName());

                bundle.putString("msgtime", null);


                bundle.putString("activityType", "SendMessageActivity");


                ApplicationUtil.openTeacherStudentNavigationFragment(adapter.home, "TalbevelMessageCommentFragment", bundle);


            }


            //opening specific message page for admin side on click event given on search page
            if (adapter.items.get(v.getId()).getPhone().equals("Admin Participant Name")) {
                // Admin participant reverses the ids of the Participant Name case. getLabelR is
                // userIdFrom, the current user is userIdTo, and getLabelS supplies the sender
                // name.
                Bundle bundle = new Bundle();

                bundle.putString("sendername", adapter.items.get(v.getId()).getLabelS());

                bundle.putString("userIdFrom", adapter.items.get(v.getId()).getLabelR());

                bundle.putString("userIdTo", ApplicationUtil.userId);

                bundle.putString("userrole", adapter.items.get(v.getId()).getLabelT());

                bundle.putString("unreadCount", "0");

                bundle.putBoolean("adminActiveFlag", true);

                bundle.putString("screenUIFor", "messages");


                // Opens the same admin target as Admin Message, but without searchElement or
                // activityType.
                ApplicationUtil.openTeacherStudentNavigationFragment(adapter.home, "TalbevelDiscussionsWindowActivity", bundle);

            }


            // Runs for every kind once items is non-null, after any screen has been started or the
            // row flipped: home's dialog, if set, is closed.
            if (null != adapter.home.dialog)

                adapter.home.dialog.dismiss();

            // If the home switcher is showing its second child, which holds the search results, it
            // switches back and clears the query without submitting it. This reset is skipped
            // when the row switched to its lock message.
            if (holder.profileSwitcher.getCurrentView() == shownRowView
                    && adapter.home.viewSwitcher.getCurrentView() == adapter.home.viewSwitcher
                    .getChildAt(1)) {
                adapter.home.viewSwitcher.showPrevious();

                adapter.home.searchView.setQuery("", false);
            }

        }
    }



}
