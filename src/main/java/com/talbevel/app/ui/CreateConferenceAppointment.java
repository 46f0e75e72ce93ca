/*
 * A form for booking an appointment with a speaker within a conference: pick a date, a start time
 * and a due time, enter a location and a description, then save. onCreate reads the conference and
 * speaker from the "parameters" bundle and builds the compareDate handler that shows the
 * validation alerts. onCreateView inflates the data-bound layout, binds a DateTimePickerModel and
 * applies the theme colour. Tapping a field opens TalbevelDateTimePicker, which calls back
 * onDateSet or onTimeSet. onDateSet seeds all three field tags with the chosen day in Unix
 * seconds. onTimeSet checks each time against the current time and the other tag, then updates the
 * tag and the duration text. Save validates, writes an "event" row and opens AppointmentList.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.interfaces.OnDateSelectListener;
import com.talbevel.app.ui.databinding.CreateAppointmentBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelParticipantListActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelDateTimePicker;

import app.adapter.ContentToggleListener;
import app.course.model.DateTimePickerModel;

import java.text.ParseException;
import java.util.Calendar;

import org.apache.log4j.Logger;

public class CreateConferenceAppointment extends TalbevelModuleSearchImplActivity implements View.OnClickListener, OnDateSelectListener {


	public ContentToggleListener myCustomToggleListener;
	public DrawerLayout drawer;
	public ListView listView;
	public DrawerLayout contentDrawerLayout;
	public Toolbar toolbar;
	public Context context;
	/**
	 * Built in onCreate from the int "speakerServerId"; Bundle.getInt yields 0 when the key is
	 * absent, giving "0".
	 */
	public String memberServerid;
	/**
	 * Read from the "parameters" bundle in onCreate. conferenceID is saved as both groupid and
	 * courseid.
	 */
	public String speakerName, courseName, conferenceID, conferenceName;
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	public CreateAppointmentBinding appointmentBinding;
	public DateTimePickerModel vm;
	public Calendar calendar, calendarInstance;
	public String duration;
	/**
	 * First assigned in onResume, which precedes any click that reaches the warning in onClick.
	 */
	public Logger MLog;

	public static CreateConferenceAppointment newInstance(String fragmentName, Bundle parameters) {
		CreateConferenceAppointment fragment = new CreateConferenceAppointment();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmentName);
		args.putBundle("parameters", parameters);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Each change to dateText rebinds the model, so the layout shows the new picked text.
	 */
	private void observeViewModel(final DateTimePickerModel vm) {

		vm.dateText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
			@Override
			public void onPropertyChanged(Observable sender, int propertyId) {
				appointmentBinding.setDetailObj(vm);
			}
		});

	}

	/**
	 * Time pickers receive the calendar chosen in onDateSet so they open on that day. Before any
	 * date is picked, they fall back to the model's calendar.
	 */
	public Calendar getCalendarInstance() {
		if (calendarInstance != null) {
			return calendarInstance;
		} else {
			return vm.calendar;
		}
	}

	public void setCalendarInstance(Calendar calendarInstance) {
		this.calendarInstance = calendarInstance;
	}

	public CreateConferenceAppointment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
		contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
		myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
		toolbar = ApplicationUtil.getInstance().getToolBar();
		drawer = ApplicationUtil.getInstance().getDrawer();
	}

	@Override
	public boolean onBackPressedFragment() {

		return super.onBackPressedFragment();
	}

	@Override
	public void onClick(View v) {

		// The three picker branches differ only in mode and label. The label comes back as
		// currentPicker or time in the callbacks and selects the branch there.
		if (v == appointmentBinding.appdate) {
			TalbevelDateTimePicker datepicker = new TalbevelDateTimePicker(CreateConferenceAppointment.this, context, "Date", "Start Date", true);
			datepicker.show(getFragmentManager(), "DatePicker");
		}
		if (v == appointmentBinding.apptime1) {
			TalbevelDateTimePicker timepicker = new TalbevelDateTimePicker(CreateConferenceAppointment.this, context, "TimeMili", "Start Time", getCalendarInstance());
			timepicker.show(getFragmentManager(), "TimePicker");
		}
		if (v == appointmentBinding.apptime2) {
			TalbevelDateTimePicker timepicker = new TalbevelDateTimePicker(CreateConferenceAppointment.this, context, "TimeMili", "Due Time", getCalendarInstance());
			timepicker.show(getFragmentManager(), "TimePicker");
		}
		// validateText only checks location and description. The tags read below are filled by
		// onDateSet, so a date must already have been picked.
		if (v == appointmentBinding.saveapoButton) {
			if (validateText()) {

				sendAnalyticEventDataFireBase("Conference Create Appointment", "", "", "", "action_performed");
				// Each tag holds Unix seconds. The three names do not match the columns: timestart
				// is the picked date and is not saved, timeEnd is the start time and timeDuration
				// is the due time; the duration comes from the text field.
				String timestart = appointmentBinding.appdate.getTag().toString();
				String timeEnd = appointmentBinding.apptime1.getTag().toString();
				String timeDuration = appointmentBinding.apptime2.getTag().toString();

				String eventdescription = appointmentBinding.appointmentdesc.getText().toString();
				String locationText = appointmentBinding.loctext.getText().toString();
				String durationhr = appointmentBinding.appdurationhr.getText().toString();

				// Row saved into the "event" table with eventtype "appointment" and modulename
				// "0"; the duration column takes the text the time callbacks computed.
				ContentValues values = new ContentValues();
				values.put("name", conferenceName);
				values.put("description", eventdescription);
				values.put("groupid", conferenceID);
				values.put("userid", memberServerid);
				values.put("timestart", timeEnd);
				values.put("timeend", timeDuration);
				values.put("timeduration", durationhr);
				values.put("modulename", "0");
				values.put("eventtype", "appointment");
				values.put("courseid", conferenceID);
				values.put("event_location", locationText);
				values.put("calender_uri", "");
				values.put("user_id", ApplicationUtil.userId);
				ApplicationUtil.getInstance().saveCourseInDB("event", null, values, context);

				// After saving, the appointment list is opened in place of this form.
				ApplicationUtil.openClass(AppointmentList.newInstance(AppointmentList.class.getName(), null), ApplicationUtil.getHomeInstance());


				sendAnalyticEventDataFireBase("create appointment", "", "appointment", "Create Appointment", "action_performed");

			} else {
				MLog.warn("appointment details cannot be blank");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			fragmnetName = getArguments().getString("fragmentname");
			bundle = getArguments().getBundle("parameters");
			// getInt returns 0 rather than failing when the key is missing.
			memberServerid = String.valueOf(bundle.getInt("speakerServerId"));
			conferenceID = bundle.getString("conferenceId");
			conferenceName = bundle.getString("conferenceName");
			speakerName = bundle.getString("speakername");
		}

		// Maps the what codes sent by onTimeSet: 0 means the due time is not after the start, 2
		// means the time is not after now, and any other value (onTimeSet sends 1) means the start
		// is not before the due time.
		compareDate = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {

				switch (message.what) {
					case 0:

						ApplicationUtil.showAlertDialog(context, getString(R.string.appdatelessthan)).show();
						break;
					case 2:

						ApplicationUtil.showAlertDialog(context, getString(R.string.appointmentinvalid)).show();
						break;
					default:
						ApplicationUtil.showAlertDialog(context, getString(R.string.appdategreaterthan)).show();

						break;


				}
				return false;

			}
		});
	}


	/**
	 * Location is checked before description, so only the first blank field gets an error mark per
	 * attempt. Whitespace-only text counts as blank.
	 */
	private boolean validateText() {

		if (appointmentBinding.loctext != null && !appointmentBinding.loctext.getText().toString().trim().equals("")) {
		} else {
			appointmentBinding.loctext.setError(getResources().getString(R.string.applocerror));
			return false;
		}

		if (appointmentBinding.appointmentdesc != null && !appointmentBinding.appointmentdesc.getText().toString().trim().equals("")) {
		} else {

			appointmentBinding.appointmentdesc.setError(getResources().getString(R.string.appdecerror));

			return false;

		}

		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		currentClassName = CreateConferenceAppointment.class.getName();
		CustomAnimatedImageButton searchBtn = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
		searchBtn.setVisibility(View.GONE);

		((SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText)).setText(context.getResources().getString(R.string.create_appointment));

		// The fragment instance is kept across host recreation; onStop sets this again.
		setRetainInstance(true);

		if (contentDrawerLayout == null)
			contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
		NavigationView nv = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);

		listView = (ListView) nv.findViewById(R.id.course_list_view);

		appointmentBinding = DataBindingUtil.inflate(inflater, R.layout.create_appointment, container, false);

		vm = new DateTimePickerModel(context);

		appointmentBinding.setListener(CreateConferenceAppointment.this);
		appointmentBinding.setDetailObj(vm);

		observeViewModel(vm);

		appointmentBinding.confname.setText(conferenceName);
		appointmentBinding.participantnameApp.setText(speakerName);
		// TYPE_NULL keeps the keyboard from editing these fields, so their text and tags come only
		// from the pickers.
		appointmentBinding.appdate.setInputType(InputType.TYPE_NULL);
		appointmentBinding.apptime1.setInputType(InputType.TYPE_NULL);
		appointmentBinding.apptime2.setInputType(InputType.TYPE_NULL);

		// A non-empty theme string goes through Color.parseColor, which throws
		// IllegalArgumentException on an unknown format. Otherwise the built-in green is used.
		if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
			appointmentBinding.participantnameApp.setTextColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
			appointmentBinding.saveapoButton.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
		} else {
			appointmentBinding.participantnameApp.setTextColor(ContextCompat.getColor(ApplicationUtil.getApplicatioContext(), R.color.color_green));
			appointmentBinding.saveapoButton.setBackgroundColor(ContextCompat.getColor(ApplicationUtil.getApplicatioContext(), R.color.color_green));
		}

		return appointmentBinding.getRoot();
	}

	@Override
	public void dismissDialogHelp(View v, String helpKey, View target) {

		if (target != null && helpKey != null) {
			if (helpKey.equalsIgnoreCase("ParticipantLayout") || helpKey.equalsIgnoreCase("ParticipantMessageLayout")) {
				target.performClick();
			} else {
				super.dismissDialogHelp(v, helpKey, target);
			}
		}
	}

	/**
	 * This overload has no body; only the three-argument version below records a date.
	 */
	public void onDateSet(String formatedDate, String currentPicker) {
	}

	@Override
	public void onDateSet(String formatedDate, String currentPicker, Calendar calendar) {
		// Stores the calendar for later time pickers, and stamps appdate, apptime1 and apptime2
		// with the same seconds value. This gives onTimeSet a baseline: with day value D, the
		// first pick must be a due time after D, since a start time must come before apptime2,
		// which still holds D.
		if (currentPicker.equalsIgnoreCase("Start Date")) {

			setCalendarInstance(calendar);
			appointmentBinding.appdate.setText(formatedDate);

			appointmentBinding.appdate.setTag(calendar.getTimeInMillis() / 1000);

			appointmentBinding.apptime1.setTag(calendar.getTimeInMillis() / 1000);
			appointmentBinding.apptime2.setTag(calendar.getTimeInMillis() / 1000);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		checkToolbarSearchViewSwitcher();
		hideSoftKeyBoard();
	}


	@Override
	public void onDetach() {
		super.onDetach();
	}


	@Override
	public void onPause() {
		super.onPause();
		checkToolbarSearchViewSwitcher();
		printLog.logValue("search on pause called ", "frgament");
	}

	@Override
	public void onResume() {
		super.onResume();
		MLog = Logger.getLogger(TalbevelParticipantListActivity.class);
		MLog.info("message participant list called");
		sendAnalyticsData("Participant List");
		getSelected.getSelectedFragmentName(10, false);
		sendAnalyticEventDataFireBase("create appointment", "", "appointment", "Create Appointment", "view_screen");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		// Clears the course selection held in ApplicationUtil whenever this screen stops.
		ApplicationUtil.getInstance().setCourseSelected(null);
		setRetainInstance(true);
		printLog.logValue("search on stop called ", "frgament");
		super.onStop();
	}


	@Override
	public void onTimeSet(String formatedTime, String time, long millisecond) {

		try {
			long  timeUnix=  millisecond/ 1000L;
			if (timeUnix > ApplicationUtil.getCurrentUnixTime()) {
				if (time.equalsIgnoreCase("Start Time")) {
					if ((timeUnix) < Long.parseLong(appointmentBinding.apptime2.getTag().toString())) {

						appointmentBinding.apptime1.setText(formatedTime);
						appointmentBinding.apptime1.setTag(timeUnix);

						// Duration is always due minus start in seconds, recomputed whichever end
						// changes.
						duration = ApplicationUtil.changeToHour(Long.parseLong(appointmentBinding.apptime2.getTag().toString()) - (timeUnix));
						appointmentBinding.appdurationhr.setText(duration);
					} else {

						compareDate.sendEmptyMessage(1);


					}
				} else if (time.equalsIgnoreCase("Due Time")) {
					if ((timeUnix) > Long.parseLong(appointmentBinding.apptime1.getTag().toString())) {

						appointmentBinding.apptime2.setText(formatedTime);
						appointmentBinding.apptime2.setTag(timeUnix);

						duration = ApplicationUtil.changeToHour((timeUnix) - Long.parseLong(appointmentBinding.apptime1.getTag().toString()));

						appointmentBinding.appdurationhr.setText(duration);

					} else {
						compareDate.sendEmptyMessage(0);

					}
				}

			} else {
				compareDate.sendEmptyMessage(2);
			}
		} catch (ParseException e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	@Override
	public void onTimeSet(String formatedTime, String time) {
	}

	@Override
	public String toString() {
		return CreateConferenceAppointment.class.getName();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	public Handler compareDate;

	/**
	 * Returning null from filter keeps the typed text, and returning "" drops it.
	 */
	public class InputFilterMinMax implements InputFilter {

		public int min, max;

		public InputFilterMinMax(int min, int max) {
			this.min = min;
			this.max = max;
		}

		public InputFilterMinMax(String min, String max) {
			this.min = Integer.parseInt(min);
			this.max = Integer.parseInt(max);
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			try {
				// The candidate value is the current text with the new text appended. With min 0
				// and max 24, "1" plus "2" gives 12 and is kept, while "2" plus "5" gives 25 and
				// is dropped. Text that is not a number throws NumberFormatException and is
				// dropped too.
				int input = Integer.parseInt(dest.toString() + source.toString());
				if (isInRange(min, max, input))
					return null;
			} catch (NumberFormatException nfe) {
			}
			return "";
		}

		private boolean isInRange(int a, int b, int c) {
			// Bounds may come in either order: isInRange(24, 0, c) accepts the same c as
			// isInRange(0, 24, c), and both ends are inclusive.
			return b > a ? c >= a && c <= b : c >= b && c <= a;
		}

	}
}
