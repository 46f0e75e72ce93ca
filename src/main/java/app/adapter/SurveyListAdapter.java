/*
 * Lists surveys in TalbevelSiteSurveyActivity, one row per survey, each given as a list of string
 * columns: 0 id, 2 name, 3 and 4 start and end as Unix times, 5 type, 8 URL, 9 survey types, 10
 * lock flag and 11 lock message. Binding picks the arrow or lock icon and shows the review button
 * only for surveys with a stored response. It also formats both dates in the device's chosen time
 * zone and wires three click listeners that receive the row's details. Rows whose id is in
 * archivedIds also get an archive button that deletes through SurveyDeleteClickListener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;


import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.uilib.TalbevelSiteSurveyActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class SurveyListAdapter extends RecyclerView.Adapter{

	public TalbevelSiteSurveyActivity activity;
	public ArrayList<ArrayList<String>> surveys;
	public ArrayList<ArrayList<String>> archiveList;
	/**
	 * This starts empty and is not filled in this class, so only ids placed in it by other code
	 * show the archive button.
	 */
	public ArrayList<String> archivedIds = new ArrayList<>();
	public String name;
	public String title;
	public int index;
	public View footerView;
	public Context context;

	/**
	 * This is set from the constructor, then replaced by each view holder as it is built, so it
	 * ends up pointing at the last built row's lock layout. startText works the same way for the
	 * start date view.
	 */
	public LinearLayout lockLayout;
	public CustomAnimatedTextView startText;

	public SurveyListAdapter(TalbevelSiteSurveyActivity activity, LinearLayout lockLayout, ArrayList<ArrayList<String>> surveys,
							 Context context, int profileTab, ArrayList<ArrayList<String>> archiveList, boolean showArchivedSurvey, String topic, ArrayList<ArrayList<String>> surveysAtributes) {
		this.activity = activity;
		this.lockLayout = lockLayout;
		this.surveys = surveys;
		this.context = context;
		this.index = profileTab;
		this.archiveList = archiveList;
		this.title = topic;
	}

	@Override
	public int getItemCount() {
		return surveys == null ? 0 : surveys.size();
	}

	@Override
	@SuppressLint("NewApi")
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
		SurveyViewHolder viewHolder = (SurveyViewHolder) holder;
		// The row layout carries the survey type as its tag and its adapter position as its view
		// id.
		viewHolder.mainLayout.setTag(surveys.get(i).get(5));
		viewHolder.mainLayout.setId(i);
		final String survey_id = surveys.get(i).get(0);
		final String surveyUrl = surveys.get(i).get(8);
		String category = surveys.get(i).get(7);
		String surveytypes = surveys.get(i).get(9);
		String lockflag = surveys.get(i).get(10);
		String lockmsg = surveys.get(i).get(11);
		// 0 is a fully transparent color, so the row behind the lock message web view shows
		// through it.
		viewHolder.lockText.setBackgroundColor(0);

		SurveyEntity surveyEntity = new SurveyEntity(survey_id, context);
		boolean exists = false;

		try {
			exists = surveyEntity.isSurveyResponseAvailable();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only a lock flag of "false" with survey type "questionnaire" gets the lock drawable. A
		// null flag, any other flag or any other type gets the next arrow.
		if (lockflag != null && lockflag.equalsIgnoreCase("false")) {

			if (surveytypes != null && !surveytypes.equals("") && surveytypes.equalsIgnoreCase("questionnaire")) {
				viewHolder.nextArrowButton.setBackground(context.getResources().getDrawable(R.drawable.lock_btn));

			} else {
				viewHolder.nextArrowButton.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
			}
		} else {
			viewHolder.nextArrowButton.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
		}

		// When checkApplicationPackage is true the review button is always hidden. Otherwise it
		// shows only if a response for this survey is stored, and a failed response lookup counts
		// as none.
		if (ApplicationUtil.checkApplicationPackage(context)) {
			viewHolder.greenButton.setVisibility(View.GONE);

		} else {
			if (exists) {
				viewHolder.greenButton.setVisibility(View.VISIBLE);
			} else {
				viewHolder.greenButton.setVisibility(View.GONE);
			}
		}


		System.out.println("Survey Id is----->" + survey_id);
		final String survey_name = surveys.get(i).get(2);
		String survey_start;

		// Columns 3 and 4 must be numeric, since parseLong here is outside the try. Only the time
		// zone conversion falls back to an empty string on failure.
		long unixsurStart = Long.parseLong(surveys.get(i).get(3));
		try {
			survey_start = ApplicationUtil.selectedDeviceTimeZone(context,unixsurStart);
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
			survey_start = "";
		}
		if (survey_start == null || survey_start.equals("")) {
			System.out.println("total event list function value is blank--->" + survey_start);
			survey_start = "";
		}
		String survey_end;
		long unixsurEnd = Long.parseLong(surveys.get(i).get(4));
		try {
			survey_end = ApplicationUtil.selectedDeviceTimeZone(context,unixsurEnd);
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
			survey_end = "";
		}
		if (survey_end == null || survey_end.equals("")) {
			System.out.println("total event list function value is blank--->" + survey_end);
			survey_end = "";
		}
		viewHolder.surveyName.setText(surveys.get(i).get(2));
		viewHolder.surveyType.setText(surveys.get(i).get(5));
		viewHolder.surveyStart.setText(survey_start);
		final String survey_start_date = surveys.get(i).get(3);
		final String survey_end_date = surveys.get(i).get(4);
		final String survey_type = surveys.get(i).get(5);

		// An end column of "0" shows the UNLIMITED string instead of a converted date.
		if (survey_end_date.trim().equals("0")) {
			viewHolder.surveyEnd.setText(context.getResources().getString(R.string.UNLIMITED));
		} else {
			viewHolder.surveyEnd.setText(survey_end);
		}
		ApplicationUtil.getCurrentUnixTime();

		if (archivedIds != null) {
			if (archivedIds.contains(survey_id)) {
				viewHolder.archiveButton.setVisibility(CustomAnimatedImageButton.VISIBLE);
				System.out.println("survey archive image is  visible survey id--->" + survey_id);

				viewHolder.archiveButton.setOnClickListener(new SurveyDeleteClickListener(this, survey_id));

			} else {
				viewHolder.archiveButton.setVisibility(CustomAnimatedImageButton.GONE);
			}
		} else {
			System.out.println("survey archive  list is empty" + archiveList.size());
		}

		// The click listener gets the formatted start and end rather than the raw columns, along
		// with the raw end time, the lock flag, the survey types and the lock message.
		viewHolder.mainLayout.setOnClickListener(new SurveyClickListener(this, viewHolder, survey_id, survey_end_date, survey_name, survey_start, survey_end, lockflag, surveytypes, lockmsg));

		// Each row's own lock layout gets a listener for that row.
		viewHolder.rowLockLayout.setOnClickListener(new FlipperPreviousClickListener(this, viewHolder));

		// The review button's listener is the only one given the survey URL from column 8.
		viewHolder.greenButton.setOnClickListener(new SurveyReviewClickListener(this, survey_id, survey_name, survey_start, survey_end, surveyUrl));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.talbevel_survey_listrownew, parent, false);
		return new SurveyViewHolder(itemView);
	}

	public class SurveyViewHolder extends RecyclerView.ViewHolder {

		public LinearLayout mainLayout;
		public LinearLayout rowLockLayout;
		public CustomAnimatedImageButton archiveButton;
		public CustomAnimatedImageButton greenButton;
		public ViewSwitcher profileSwitcher;
		public CustomAnimatedImageButton lockButton;
		public WebView lockText;
		public CustomAnimatedImageButton nextArrowButton;
		public CustomAnimatedTextView surveyName;
		public CustomAnimatedTextView surveyType;
		public CustomAnimatedTextView surveyStart;
		public CustomAnimatedTextView surveyEnd;

		public SurveyViewHolder(View v) {
			super(v);
			mainLayout = (LinearLayout) v.findViewById(R.id.surveylistrowmainlinear);
			rowLockLayout = (LinearLayout) v.findViewById(R.id.locklayout);
			lockLayout = rowLockLayout;
			archiveButton = (CustomAnimatedImageButton) v.findViewById(R.id.archiveicon);
			greenButton = (CustomAnimatedImageButton) v.findViewById(R.id.greenbtnid);
			profileSwitcher = (ViewSwitcher) v.findViewById(R.id.profileSwitcher);
			lockButton = (CustomAnimatedImageButton) v.findViewById(R.id.lockbtn);
			// The lock text view is a CommonWebView. Its background is made transparent once here
			// and again at each bind.
			lockText = (CommonWebView) v.findViewById(R.id.locktext);
			lockText.setBackgroundColor(0);
			nextArrowButton = (CustomAnimatedImageButton) v.findViewById(R.id.nextarrowbtn);
			surveyName = (CustomAnimatedTextView) v.findViewById(R.id.surveyname);
			surveyType = (CustomAnimatedTextView) v.findViewById(R.id.surveytype);
			surveyStart = (CustomAnimatedTextView) v.findViewById(R.id.surveystart);
			startText = surveyStart;
			surveyEnd = (CustomAnimatedTextView) v.findViewById(R.id.surveyend);
		}
	}

}
