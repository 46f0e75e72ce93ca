/*
 * RecyclerView adapter that lists surveys, each stored as a list of string columns. Each bind
 * reads these columns: 0 id, 1 type, 2 name, 3 start and 4 end times, 5 the value shown as type
 * and used as row tag, 6 attempt count, 8 response type, 9 closedatecheck, 10 lock status, 11
 * publishdatecheck. From them it picks the arrow icon, decides whether the eye button shows,
 * formats both dates, shows an archive icon for archived ids, and attaches click listeners. The
 * surveyType and resType fields are overwritten on every bind, so they hold the values of the last
 * bound row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.uilib.TalbevelSurveyActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;


import java.util.ArrayList;

public class SurveyListAdapter2 extends RecyclerView.Adapter {

    /**
     * These adapter-level date views are not set by holders; each bind writes into its own row's
     * date views.
     */
    public CustomAnimatedTextView startDateView, endDateView;
    /**
     * Used for resources and device-time formatting, and read by the inner holder's constructor.
     */
    public Context context;
    public int index;
    public TalbevelSurveyActivity activityObj;
    public CustomAlphaAnimatedLinearLayout lockLay;
    public String selectedSurveyId;
    public int selectedViewId;
    public String surveyType;
    public String resType;
    /**
     * Rows of string columns, indexed as described above; null gives zero rows.
     */
    public ArrayList<ArrayList<String>> surveys;

    /**
     * The holder is an inner class, so its constructor can read the adapter's context.
     */
    public class SurveyViewHolder extends RecyclerView.ViewHolder {
        public CustomAnimatedLinearLayout mainRow;
        public CustomAnimatedImageButton nextArrowBtn, lockBtn, greenBtn, archiveIcon;
        public CustomAnimatedTextView surveyName, surveyTypeView, responseType, closeDateIcon, publishedIcon, startDateView, endDateView;
        public ViewSwitcher profileSwitcher;
        public CommonWebView lockText;
        public CustomAlphaAnimatedLinearLayout lockLay;

        public SurveyViewHolder(View view) {
            super(view);
            mainRow = view.findViewById(R.id.surveylistrowmainlinear);
            lockLay = view.findViewById(R.id.locklayout);
            archiveIcon = view.findViewById(R.id.archiveicon);
            greenBtn = view.findViewById(R.id.greenbtnid);
            profileSwitcher = (ViewSwitcher) view.findViewById(R.id.profileSwitcher);
            lockBtn = (CustomAnimatedImageButton) view.findViewById(R.id.lockbtn);
            lockText = view.findViewById(R.id.locktext);
            nextArrowBtn = view.findViewById(R.id.nextarrowbtn);
            surveyName = view.findViewById(R.id.surveyname);
            surveyTypeView = view.findViewById(R.id.surveytype);
            startDateView =  view.findViewById(R.id.surveystart);
            endDateView = view.findViewById(R.id.surveyend);
            responseType = view.findViewById(R.id.responsetype);
            closeDateIcon = view.findViewById(R.id.closedateiconid);
            publishedIcon = view.findViewById(R.id.publishediconid);

            // When the difference key is 4, the eye button and the date icons use an alternative
            // set of drawables.
            if(ApplicationUtil.checkApplicationDifferenceKey(context)==4) {
                greenBtn.setBackgroundResource(R.drawable.eye_icon);
                closeDateIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.schedule_kids, 0, 0, 0);
                publishedIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.schedule_kids, 0, 0, 0);
            }
        }
    }

    /**
     * Survey ids in this list get a visible archive icon with a delete listener when bound.
     */
    public ArrayList<String> archiveSurveyList = new ArrayList<String>();
    public SurveyListAdapter2(TalbevelSurveyActivity activityObj, CustomAlphaAnimatedLinearLayout lockLay, ArrayList<ArrayList<String>> listItems, Context context, int index) {
        this.activityObj = activityObj;
        this.lockLay = lockLay;
        this.context = context;
        this.surveys = listItems;
        this.index = index;
        }

        @Override
    public int getItemCount() { return (surveys == null) ? 0 : surveys.size(); }

        @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SurveyViewHolder rowOne = (SurveyViewHolder) holder;
            // Column 5 is stored as the row's tag.
            rowOne.mainRow.setTag(surveys.get(position).get(5));

        // survey item id
        String surveyId=surveys.get(position).get(0);

        surveyType=surveys.get(position).get(1);
        // res type
        resType=surveys.get(position).get(8);

        String closedatecheck=surveys.get(position).get(9);
        //lock status
        String lockstatus =surveys.get(position).get(10);

        String publishdatecheck=surveys.get(position).get(11);

        // If the response check throws, surveyResponseAvail stays false and the eye button is
        // hidden.
        SurveyEntity surveyEntity = new SurveyEntity(surveyId, context);
        boolean surveyResponseAvail=false;
        try {
            surveyResponseAvail =  surveyEntity.isSurveyResponseAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The arrow is made visible first because one branch below sets it INVISIBLE, and a
        // recycled row would otherwise stay hidden.
        rowOne.nextArrowBtn.setVisibility(View.VISIBLE);
        // if the application package check passes then set next arrow
        if(ApplicationUtil.checkApplicationPackage(context)){
            rowOne.nextArrowBtn.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
            // if the item is a questionnaire and lock status is false then set lock btn
        } else if(lockstatus!=null && lockstatus.equalsIgnoreCase("false") && closedatecheck!=null && !closedatecheck.equals("")
                 && closedatecheck.equalsIgnoreCase("questionnaire")){
            // The lock icon needs lock status "false" and column 9 "questionnaire", both compared
            // without case, e.g. "FALSE" with "Questionnaire" shows the lock.
            rowOne.nextArrowBtn.setBackground(context.getResources().getDrawable(R.drawable.lock_btn));

        }else if(surveys.get(position).get(5)!=null &&
                surveys.get(position).get(5).equalsIgnoreCase("once")&&
                surveys.get(position).get(6)!=null &&
                surveys.get(position).get(6).equalsIgnoreCase("1")) {

            // A row with column 5 "once" and attempt count "1" hides the arrow but keeps its
            // space.
            rowOne.nextArrowBtn.setVisibility(View.INVISIBLE);
        }else{
            rowOne.nextArrowBtn.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
        }

        // Under both outcomes of the package check, the eye button is visible exactly when a
        // response exists and GONE otherwise.
        if(ApplicationUtil.checkApplicationPackage(context)) {
            if (surveyResponseAvail){
                // if a survey response is available then show the eye icon.
                rowOne.greenBtn.setVisibility(View.VISIBLE);
            }else {
                // if no survey response is available then hide the eye icon.
                rowOne.greenBtn.setVisibility(View.GONE);
            }
        }
        else if (surveyResponseAvail){
            rowOne.greenBtn.setVisibility(View.VISIBLE);
        }else {
            rowOne.greenBtn.setVisibility(View.GONE);
        }

        String surveyStartDate = surveys.get(position).get(3);
        // Long.parseLong throws NumberFormatException for a null or non-numeric start column, and
        // this is not caught here.
        long timeMillis = (long) (Long.parseLong(surveyStartDate));
        String lastAccess1 = null;
        try {
            // If formatting fails, the error is logged and the start date shows as blank.
            lastAccess1 = ApplicationUtil.selectedDeviceTimeZone(context, timeMillis);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
            lastAccess1 = "";
        }
        // A null or empty result is normalised to "" with a log line; the empty branch needs no
        // action.
        if (lastAccess1 != null && !lastAccess1.equals("")) {

        } else {

            System.out.println("total event list function value is blank--->" + lastAccess1);
            lastAccess1 = "";

        }

        String surveyEndDate = surveys.get(position).get(4);
        // The end column is parsed the same way and also throws on non-numeric text.
        long lastAccessTime = (long) (Long.parseLong(surveyEndDate));
        String lastAccess = null;
        try {
            // If formatting fails, the end date shows as blank.
            lastAccess = ApplicationUtil.selectedDeviceTimeZone(context, lastAccessTime);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
            lastAccess = "";
        }

        if (lastAccess != null && !lastAccess.equals("")) {

        } else {

            System.out.println("total event list function value is blank--->" + lastAccess);
            lastAccess = "";

        }
        String surveyNameItem = surveys.get(position).get(2);
        String attemptCountThat = surveys.get(position).get(6);

        rowOne.surveyName.setText(surveys.get(position).get(2));
        rowOne.surveyTypeView.setText(surveys.get(position).get(5));
        rowOne.startDateView.setText(lastAccess1);

        System.out.println("survey listing end date is here----->" + surveys.get(position).get(4));
        String closedate=surveys.get(position).get(4);
        // if survey end date is 0 then unlimited will be set.
        if(closedate.trim().equals("0")){

            // An end column of "0" after trimming shows the UNLIMITED text instead of a formatted
            // date, e.g. " 0" also matches.
            rowOne.endDateView.setText(context.getResources().getString(R.string.UNLIMITED));
        }else{

            rowOne.endDateView.setText(lastAccess);
        }
            ApplicationUtil.getCurrentUnixTime();

        // if archive survey list is not null then set visibility and listener of the archive icon.
        if(archiveSurveyList!=null) {
            // Only ids in the archive list get the icon and its delete listener.
            if (archiveSurveyList.contains(surveyId)) {
                rowOne.archiveIcon.setVisibility(View.VISIBLE);
                System.out.println("survey archive image is  visible survey id--->" + surveyId);
                rowOne.archiveIcon.setOnClickListener(new SurveyDeleteClickListener2(this,surveyId));
            }else{
                // Hidden again for rows that are not archived, so a recycled row does not keep the
                // icon.
                rowOne.archiveIcon.setVisibility(View.GONE);
            }
        }
        // The row listener receives both the raw close date and the formatted start and end dates,
        // along with the lock and check columns.
        rowOne.mainRow.setOnClickListener(new SurveyClickListener2(this,rowOne,surveyId,closedate,surveyNameItem,lastAccess1,lastAccess,attemptCountThat,position,lockstatus,closedatecheck,publishdatecheck));
        // Each row's own lock layout gets a listener for that row.
        rowOne.lockLay.setOnClickListener(new PreviousViewClickListener(this,rowOne));
        // The eye button opens the review for this survey with its name and formatted dates.
        rowOne.greenBtn.setOnClickListener(new SurveyReviewClickListener2(this, position, surveyId, surveyNameItem, lastAccess1, lastAccess));
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // A key of 3 picks the parent row layout and any other key picks the new row layout; the
        // holder looks up the same view ids in either one.
        int appDifKey = ApplicationUtil.checkApplicationDifferenceKey(context);

        if(appDifKey == 3) {
            // inflate the parent row layout.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.talbevel_survey_listrow_parent, parent, false);
        }else{
            // inflate view using layout inflator.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.talbevel_survey_listrownew, parent, false);
        }
        return new SurveyViewHolder(view);

    }
}
