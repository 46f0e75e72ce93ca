package com.talbevel.app.uilib;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CalendarContract;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talbevel.app.activitywallactivity.PersonalEventActivity;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.EventListSerializedDTO;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.interfaces.OnDateSelectListener;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelDateTimePicker;

import app.api.model.EventDetailDto;
import app.api.model.StringBundle;
import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.notification.NotificationEntity2;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import org.apache.log4j.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives clicks from the picker fields and popup icons through onClick(View), and receives
 * picked values from the date-time picker through the OnDateSelectListener overloads, which tell
 * start and end apart by tag string.
 */
public class TalbevelAddEventActivity extends TalbevelModuleSearchImplActivity implements
		View.OnClickListener,OnDateSelectListener {
	/**
	 * Assigned in onAttach, so every method that logs through it runs only after the fragment has
	 * been attached.
	 */
	public Logger MLog;

	// date and time
	public int DATE_DIALOG_ID = 0;
	/**
	 * The selected position indexes reminderArrayValues directly, so the reminder resource array
	 * and that list must keep the same order and length.
	 */
	public Spinner reminderSpinner;
	/**
	 * URI string of the calendar event that the latest addEvent call inserted, or "n" after its
	 * reminder insert failed; addEvent returns this field.
	 */
	public String newEvent;
	public Handler handler;
	public Spinner repeatSpinner;
	/**
	 * The unsuffixed trio seeds the start-date picker and the "1" trio seeds the end-date picker;
	 * months are 0-based as in java.util.Calendar.
	 */
	public int mYear, mMonth, mDay, mYear1, mMonth1, mDay1;
	public EditText eventNameTxt, eventDescTxt, eventLocationTxt;
	/**
	 * The text in these four views is the only copy of the chosen range; the save click, the
	 * dialog callbacks and onPause all read it back from here.
	 */
	public TextView eventToTimeTxt, eventToDateTxt, eventFromDateTxt, eventFromTimeTxt;
	public long currentDate;
	public Context context;
	public Bundle bundle;
	public CustomAnimatedImageViewLayout imgTopic, imgAssignmnet, imgQuiz, imgForum,
			imgMyBookMark, imgMyCourse, imgTeacherNotes, imgTopicSection;
	public LinearLayout mRevealView;
	public int hour, minute;
	/**
	 * Computed in onCreateView from the current time and only written to the log.
	 */
	public String eventDefaultTimestamp;
	public CustomAnimatedButton saveEventBtn;
	public ProgressDialog progressDialog;
	/**
	 * Created in onCreateView on the thread that builds the view; saveEvent sends it an empty
	 * message when all saving succeeds.
	 */
	public Handler saveprogressHandler;
	/**
	 * Receives an empty message from saveEvent's catch block and shows the generic application
	 * error after closing the progress dialog.
	 */
	public Handler errorhandler;
	/**
	 * Copies of startEventDateTime/endEventDateTime taken at save time; addEvent multiplies them
	 * by 1000 for the calendar provider, so they hold seconds.
	 */
	public long eventFromTimestamp, eventToTimestamp;
	public long evenntEnteredTimestampValue;
	public ArrayList<ArrayList<String>> listDBElemnt;
	public int listCounter = 0;
	public CustomAnimatedTextView cancelBtn, deleteBtn;
	public FrameLayout attachmentTopLayout;
	public CustomAnimatedLinearLayout locDescLayout, parentHeadingTop;
	public CustomAnimatedImageViewLayout referenceIcon;
	public CommonWebView eventDescWebview;
	public SimpleAlphaAnimatedTextView topHeaderText;
	/**
	 * Filled on a worker thread by getPersonalEventDetailFromDB; the delete button falls back to
	 * its id, type and calendar URI when the bundle does not carry them.
	 */
	public EventDetailDto eventListDTO;
	public Handler showEventDetailHandler;
	/**
	 * repeatArray holds the spinner labels; repeatArrayValues is loaded in addEvent from a second
	 * resource array and read at the same spinner position as the rule text.
	 */
	public String[] repeatArray, reminderArray, repeatArrayValues;
	/**
	 * Reminder offsets that addEvent stores as the reminder's "minutes" value; for example the
	 * default spinner position 2 selects "5", and the last entry, "10080", is seven days of
	 * minutes.
	 */
	public String[] reminderArrayValues = { "0", "1", "5", "10", "15", "20", "25",
			"30", "45", "60", "120", "180", "720", "1440", "2880", "10080" };
	/**
	 * Created in onAttach and used in onCreateView only to produce the default date and time
	 * texts.
	 */
	public TalbevelDateTimePicker talbevelDateTimePicker;
	public SupportAnimator animator, animator_reverse;
	/**
	 * The host context cast in onAttach; a host that does not implement this interface makes that
	 * cast throw ClassCastException.
	 */
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	/**
	 * Range kept by addEvent when calendar permission is missing; onRequestPermissionsResult
	 * retries only when both values are non-zero.
	 */
	public long globalStartDate = 0, globalEndDate = 0;
	/**
	 * Field texts copied in onPause; when these are empty, onCreateView writes the picker's
	 * current date or time instead.
	 */
	public String selectedTimeStart = "",selectedDateStart="",selectedTimeEnd="",selectedDateEnd="";
	/**
	 * Set to true by ParseReferenceLinkMessage once it finds a reference; it decides whether the
	 * plain-text fallback result is used.
	 */
	public boolean interlinkFlag=false;
	/**
	 * Gathers the full text of each reference match found by ParseReferenceLinkMessage across all
	 * its calls.
	 */
	public List<String> listMatches=new ArrayList<String>();


	/**
	 * Packs the fragment name and the caller's parameter bundle into the arguments, where onCreate
	 * looks for "parameters".
	 */
	public static TalbevelAddEventActivity newInstance(String fragmentname,
			Bundle bundle) {
		TalbevelAddEventActivity frag = new TalbevelAddEventActivity();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmentname);
		args.putBundle("parameters", bundle);

		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is non-null only when the instance was created through newInstance or given
		// arguments some other way; without them this line throws NullPointerException.
		bundle = getArguments().getBundle("parameters");
	}

	/**
	 * The branch is chosen by the DATE_DIALOG_ID field, not by the id argument: 1 and 2 build date
	 * pickers seeded from the start and end trios, 3 and 4 build 24-hour time pickers seeded from
	 * hour/minute, and any other value returns null.
	 */
	public Dialog onCreateDialog(int id) {
		if (DATE_DIALOG_ID == 1) {
			MLog.info("click for dateDialog 1");
			return new DatePickerDialog(context,
					mDateSetListener, mYear, mMonth, mDay);

		} else if (DATE_DIALOG_ID == 2) {
			MLog.info("click for dateDialog 2");
			return new DatePickerDialog(context,
					mDateSetListener, mYear1, mMonth1, mDay1);
		}else if (DATE_DIALOG_ID == 3) {

			return new TimePickerDialog(this.context, this.timePickerListener, hour, minute,
						true);
		} else if (DATE_DIALOG_ID == 4) {
			return new TimePickerDialog(this.context, this.timePickerListener, hour, minute,
					true);
		} else {
			MLog.info("date Condition not match return null");
		}
		return null;
	}

	/**
	 * Syncs an already built dialog with the current field text before it is shown, again choosing
	 * by DATE_DIALOG_ID rather than by the id argument.
	 */
	public void onPrepareDialog(int id, Dialog dialog) {
		if (DATE_DIALOG_ID == 1) {
			MLog.info("date prepare picker dialog 1");
			// The returned array is read as month at index 0, year at 1 and day at 2; a null
			// result leaves the previous trio in place.
			int[] dateAsArray = ApplicationUtil.getMonthFromString(this.eventFromDateTxt
					.getText().toString());
			if (dateAsArray != null) {
				mMonth = dateAsArray[0];
				mYear = dateAsArray[1];
				mDay = dateAsArray[2];
			}
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
		} else if (DATE_DIALOG_ID == 2) {
			MLog.info("date prepare picker dialog 2");
			int[] dateAsArray = ApplicationUtil.getMonthFromString(this.eventToDateTxt
					.getText().toString());
			if (dateAsArray != null) {
				mMonth1 = dateAsArray[0];
				mYear1 = dateAsArray[1];
				mDay1 = dateAsArray[2];
			}
			((DatePickerDialog) dialog).updateDate(mYear1, mMonth1, mDay1);
		} else if(DATE_DIALOG_ID==3) {
			
			String selectedTimeHintValue = eventFromTimeTxt.getText()
					.toString();
			MLog.info("selected time for from event---> "
					+ selectedTimeHintValue);
			// Text such as "09:45" splits into hour 9 and minute 45; a part that is not a plain
			// integer makes parseInt throw NumberFormatException, which this method does not
			// catch.
			if (selectedTimeHintValue != null
					&& selectedTimeHintValue.contains(":")) {
				String[] timeArray = selectedTimeHintValue.split(":");
				MLog.info("from time hr is---> " + timeArray[0]);
				MLog.info("from time min is---> " + timeArray[1]);
				((TimePickerDialog) dialog).updateTime(
						Integer.parseInt(timeArray[0]),
						Integer.parseInt(timeArray[1]));
			}
		} else if(DATE_DIALOG_ID==4) {
			String selectedTimeHintValue = eventToTimeTxt.getText()
					.toString();
			MLog.info("selected time for to event---> "
					+ selectedTimeHintValue);
			if (selectedTimeHintValue != null
					&& selectedTimeHintValue.contains(":")) {
				String[] timeArray = selectedTimeHintValue.split(":");
				MLog.info("to time hr is---> " + timeArray[0]);
				MLog.info("to time min is---> " + timeArray[1]);
				((TimePickerDialog) dialog).updateTime(
						Integer.parseInt(timeArray[0]),
						Integer.parseInt(timeArray[1]));
			}

		}

	}

	/**
	 * With DATE_DIALOG_ID 1 the start date is written to both fields, so the end moves with the
	 * start; otherwise only the end field changes. The text is month part, day, year joined by "-"
	 * with a trailing space, and the day is not padded, so day 7 appears as "-7-".
	 */
	private void updateDisplay() {

		if (DATE_DIALOG_ID == 1) {
			String monthName = getMonthForInt(mMonth, mDay, mYear);
			this.eventFromDateTxt.setText(new StringBuilder().append(monthName)
					.append("-").append(mDay).append("-").append(mYear)
					.append(" "));
			this.eventToDateTxt.setText(new StringBuilder().append(monthName)
					.append("-").append(mDay).append("-").append(mYear)
					.append(" "));
		} else {

			String monthName = getMonthForInt(mMonth1, mDay1, mYear1);
			this.eventToDateTxt.setText(new StringBuilder().append(monthName)
					.append("-").append(mDay1).append("-").append(mYear1)
					.append(" "));
		}

	}

	/**
	 * Stores the picked hour and minute, then, for dialog 3 or 4, parses the new start or end
	 * together with the other field into timestamps that are only logged, and writes the padded
	 * "HH:mm" text into the chosen time field. Parse errors are logged and leave the field
	 * unchanged.
	 */
	public TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute) {

			hour = selectedHour;
			minute = selectedMinute;
			MLog.info("time change listener called------>");
			if (DATE_DIALOG_ID == 3) {
				try {

					long calndertime = ApplicationUtil
							.getTimestampFromDate(eventFromDateTxt.getText()
									.toString().trim()
									+ " "
									+ new StringBuilder().append(pad(hour))
											.append(":").append(pad(minute)));
					long calndertime1 = ApplicationUtil
							.getTimestampFromDate(eventToDateTxt.getText()
									.toString().trim()
									+ " "
									+ eventToTimeTxt.getText().toString()
											.trim());
					MLog.info("3 event fromdate------> "
							+ calndertime
							+ "calender time from----> "
							+ eventFromDateTxt.getText().toString().trim()
							+ " "
							+ new StringBuilder().append(pad(hour))
									.append(":").append(pad(minute)));

					MLog.info("3 event fromdate------> "
							+ calndertime1
							+ "calender time to----> "
							+ eventToDateTxt.getText().toString().trim()
							+ " "
							+ eventToTimeTxt.getText().toString().trim());

					eventFromTimeTxt.setText(new StringBuilder().append(pad(hour))
							.append(":").append(pad(minute)));
				} catch (Exception e) {
					printLog.logException(e);
				}
			} else if (DATE_DIALOG_ID == 4) {
				try {
					long calndertime = ApplicationUtil
							.getTimestampFromDate(eventFromDateTxt.getText()
									.toString().trim()
									+ " "
									+ eventFromTimeTxt.getText().toString()
											.trim());
					long calndertime1 = ApplicationUtil
							.getTimestampFromDate(eventToDateTxt.getText()
									.toString().trim()
									+ " "
									+ new StringBuilder().append(pad(hour))
											.append(":").append(pad(minute)));
					System.out.println("4 event fromdate------> "
							+ calndertime
							+ "calender time from----> "
							+ eventFromDateTxt.getText().toString().trim()
							+ " "
							+ eventFromTimeTxt.getText().toString().trim());
					System.out.println("4 event fromdate------> "
							+ calndertime1
							+ "calender time to----> "
							+ eventToDateTxt.getText().toString().trim()
							+ " "
							+ new StringBuilder().append(pad(hour))
									.append(":").append(pad(minute)));

					eventToTimeTxt.setText(new StringBuilder().append(pad(hour))
							.append(":").append(pad(minute)));
				} catch (Exception e) {
					printLog.logException(e);
				}
			}
		}
	};

	/**
	 * Left-pads to two digits: 7 gives "07" and 12 gives "12".
	 */
	public static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	// to generate calender monthly value on basis of integer
	public String getMonthForInt(int m, int monthDay, int year) {
		String month;
		// Calendar.set changes only year, month and day, so the hour and minute of the current
		// clock remain; the output depends entirely on the pattern in the string resource.
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, m, monthDay);
		Date date = new Date(calendar.getTimeInMillis());

		SimpleDateFormat simpleDate = new SimpleDateFormat(
				getString(R.string.simpleDateTwo_addEvent));
		month = simpleDate.format(date);
		return month;
	}

	// date picker callback
	public DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public String errorMsg;

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// For the start date the new value is only logged against the end date by
			// compareDateAndTime; updateDisplay then copies it to both fields. Any exception shows
			// the generic error and leaves the fields unchanged.
			if (DATE_DIALOG_ID == 1) {

				mYear = year;
				mMonth = monthOfYear;
				mDay = dayOfMonth;
				MLog.info("mDay----> " + mDay);
				String fromDate = getMonthForInt(mMonth, mDay, mYear) + "-"
						+ mDay + "-" + mYear + " ";

				try {
					Date date1 = ApplicationUtil
							.convertStringToDatePattern(fromDate);
					Date date2 = ApplicationUtil
							.convertStringToDatePattern(eventToDateTxt
									.getText().toString());

					compareDateAndTime(date1, date2);

					updateDisplay();

				} catch (Exception e) {
					printLog.logException(e);
					errorMsg = getString(R.string.APPLICATION_ERROR);
					displayErrorMsg(errorMsg);
				}

			} else if (DATE_DIALOG_ID == 2) {

				mYear1 = year;
				mMonth1 = monthOfYear;
				mDay1 = dayOfMonth;
				String toDate = getMonthForInt(mMonth1, mDay1, mYear1)
						+ "-" + mDay1 + "-" + mYear1
						+ " ";
				try {
					Date dateFrom = ApplicationUtil
							.convertStringToDatePattern(eventFromDateTxt
									.getText().toString());
					Date dateTo = ApplicationUtil
							.convertStringToDatePattern(toDate.toString());

					// compareTo <= 0 accepts an end date equal to the start date; a strictly
					// earlier end date is rejected with an error message and the field keeps its
					// old text.
					if (dateFrom.compareTo(dateTo) <= 0) {
						updateDisplay();
					} else {
						displayErrorMsg(getString(R.string.TODATE_FORMAT_ERROR));
					}

				} catch (Exception e) {
					printLog.logException(e);
					errorMsg = getString(R.string.APPLICATION_ERROR);
					displayErrorMsg(errorMsg);
				}

			}

		}

	};

	/**
	 * Appends each time field to Date.toString() of the given dates and parses both strings into
	 * timestamps; the result is only written to the log, and parse errors are logged, so nothing
	 * on screen changes.
	 */
	public void compareDateAndTime(Date date1, Date date2) {

		String calendertimefromset1 = date1 + " "
				+ this.eventFromTimeTxt.getText().toString();
		String calendertimetoset1 = date2 + " "
				+ this.eventToTimeTxt.getText().toString();
		MLog.info("event from in compare is----> "
				+ calendertimefromset1);
		MLog.info("event To in compare is----> "
				+ calendertimetoset1);
		try {
			long calndertime = ApplicationUtil
					.getTimestampFromDate(calendertimefromset1);
			long calndertime1 = ApplicationUtil
					.getTimestampFromDate(calendertimetoset1);
			if (calndertime < calndertime1) {
				MLog.info("from date is less ");
			} else {
				MLog.info("from date is greater");
			}

		} catch (Exception e) {
			printLog.logException(e);
		}

	}

	/**
	 * Runs before onCreate and onCreateView, which is why context, the logger, the host callback
	 * and the picker used there are set here.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		MLog = Logger.getLogger(TalbevelAddEventActivity.class);
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
		talbevelDateTimePicker = new TalbevelDateTimePicker(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView;
		// The key value 4 selects an alternative layout; the rest of this method looks up views by
		// id, so both layouts need the same ids.
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
		{
			rootView = inflater.inflate(R.layout.talbevel_add_event_kid,
					container, false);
		}
		else {
			rootView = inflater.inflate(R.layout.talbevel_add_event,
					container, false);
		}
		// popup view
		mRevealView = (LinearLayout) rootView
				.findViewById(R.id.popUpViewtop_layout);

		// Fills the popup captions; it casts the found views, so both layouts need these ids with
		// the matching view type.
		setDynamicLabels(rootView);

		// All eight popup icons share onClick(View), which tells them apart by view id.
		imgAssignmnet = (CustomAnimatedImageViewLayout) rootView
				.findViewById(R.id.img_popup_assignment);
		imgAssignmnet.setOnClickListener(this);
		imgMyCourse = (CustomAnimatedImageViewLayout) rootView
				.findViewById(R.id.img_popup_mycourse);

		imgMyCourse.setOnClickListener(this);
		imgTopic = (CustomAnimatedImageViewLayout) rootView
				.findViewById(R.id.img_popup_topic);
		imgTopic.setOnClickListener(this);
		imgTopicSection = (CustomAnimatedImageViewLayout) rootView
				.findViewById(R.id.img_popup_topic_selection);
		imgTopicSection.setOnClickListener(this);
		imgQuiz = (CustomAnimatedImageViewLayout) rootView
				.findViewById(R.id.img_popup_quiz);
		imgQuiz.setOnClickListener(this);
		imgForum = (CustomAnimatedImageViewLayout) rootView
				.findViewById(R.id.img_popup_forum);
		imgForum.setOnClickListener(this);
		imgMyBookMark = (CustomAnimatedImageViewLayout) rootView
				.findViewById(R.id.img_popup_bookmark);
		imgMyBookMark.setOnClickListener(this);
		imgTeacherNotes = (CustomAnimatedImageViewLayout) rootView
				.findViewById(R.id.img_popup_teacher_notes);
		imgTeacherNotes.setOnClickListener(this);

		try {
			// The default timestamp is derived from the current Unix time and only used in the log
			// line below.
			currentDate = ApplicationUtil.getCurrentUnixTime();
			String curretDateString = ApplicationUtil
					.getStringDateTime2(currentDate);
			eventDefaultTimestamp = ApplicationUtil
					.getUpdatedTimestampFromDate2(curretDateString);
			MLog.info("calender add event on create date is--->"
					+ eventDefaultTimestamp + "currentDate is--->"
					+ currentDate);

			// Handler(Callback) binds to the looper of the thread running onCreateView, so the
			// dismissal and the back-stack pop run there even when the message comes from
			// elsewhere.
			saveprogressHandler = new Handler(new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					ApplicationUtil.getFragmentManager().popBackStackImmediate();
					return false;
				}
			});

			errorhandler = new Handler(new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					MLog.info("error handler called");
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					displayErrorMsg(getString(R.string.APPLICATION_ERROR));
					return false;
				}
			});

			// setting up keyboard configration
			ApplicationUtil.setUpUIForHideKeyboard(rootView
					.findViewById(R.id.addeventMainParent), getActivity());

			// Spinner labels come from one resource array; addEvent later reads the rule text at
			// the same position from a second array.
			repeatSpinner = (Spinner) rootView.findViewById(R.id.addrepeat);
			// loading array from xml file
			repeatArray = getResources().getStringArray(R.array.event_list);
			// creating array adapter
			ArrayAdapter<String> repeatadapter = new ArrayAdapter<String>(
					getActivity(), R.layout.talbevel_spinnertext_add,
					repeatArray);
			repeatadapter.setDropDownViewResource(R.layout.dropdown);
			repeatSpinner.setAdapter(repeatadapter);

			// reminder spinner
			reminderSpinner = (Spinner) rootView.findViewById(R.id.addreminder);
			// loading array from xml file
			reminderArray = getResources().getStringArray(R.array.event_list_min);
			// creating array adapter
			ArrayAdapter<String> reminderAdapter = new ArrayAdapter<String>(
					getActivity(), R.layout.talbevel_spinnertext_add,
					reminderArray);
			reminderAdapter.setDropDownViewResource(R.layout.dropdown);
			reminderSpinner.setAdapter(reminderAdapter);

			// Position 2 matches reminderArrayValues[2], a 5-minute reminder.
			reminderSpinner.setSelection(2);

			// Add event details layout
			locDescLayout = (CustomAnimatedLinearLayout) rootView
					.findViewById(R.id.locationdrop);
			parentHeadingTop=(CustomAnimatedLinearLayout) rootView
					.findViewById(R.id.parentheadingTop);
			attachmentTopLayout = (FrameLayout) rootView
					.findViewById(R.id.attachmentTopLayout);
			// Tapping the location/description row shows or hides the attachment area.
			locDescLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (attachmentTopLayout.getVisibility() == View.VISIBLE) {
						attachmentTopLayout.setVisibility(View.GONE);
					} else {
						attachmentTopLayout.setVisibility(View.VISIBLE);
					}
				}
			});
			referenceIcon = (CustomAnimatedImageViewLayout) rootView
					.findViewById(R.id.referenceIcon);

			eventNameTxt = (EditText) rootView.findViewById(R.id.addeventname);
			eventDescTxt = (EditText) rootView.findViewById(R.id.addeventdesc);
			eventDescWebview=(CommonWebView) rootView.findViewById(R.id.addeventdescweb);
			eventLocationTxt = (EditText) rootView
					.findViewById(R.id.addeventlocation);

			eventFromDateTxt = (CustomAnimatedTextView) rootView.findViewById(R.id.eventfrom_date);
			eventFromDateTxt.setOnClickListener(this);
			eventFromTimeTxt = (CustomAnimatedTextView) rootView.findViewById(R.id.eventfrom_time);
			eventFromTimeTxt.setOnClickListener(this);
			eventToDateTxt = (CustomAnimatedTextView) rootView.findViewById(R.id.eventto_date);
			eventToDateTxt.setOnClickListener(this);
			eventToTimeTxt = (CustomAnimatedTextView) rootView.findViewById(R.id.eventto_time);
			eventToTimeTxt.setOnClickListener(this);

			// for icon popup
			referenceIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Closes the soft keyboard before the popup animates so it does not cover the
					// popup.
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(eventDescTxt.getWindowToken(),
							0);

					
						ViewGroup.MarginLayoutParams popupDetailParentTopMargin = (ViewGroup.MarginLayoutParams) attachmentTopLayout
								.getLayoutParams();

						int topHeight = attachmentTopLayout.getHeight();
						int topWidth = attachmentTopLayout.getWidth();

						// The reveal is centred horizontally on the popup with its vertical origin
						// at top plus bottom; with left 0, right 400, top 100 and bottom 300 this
						// gives cx 200, cy 400 and a final radius of max(400, 200) = 400.
						int cx = (mRevealView.getLeft() + mRevealView
								.getRight()) / 2;
						int cy = mRevealView.getTop() + mRevealView
								.getBottom();

						int finalRadius = Math.max(mRevealView.getWidth(),
								mRevealView.getHeight());
						animator = ViewAnimationUtils.createCircularReveal(
								mRevealView, cx, cy, 0, finalRadius);

						animator.setInterpolator(new AccelerateDecelerateInterpolator());
						animator.setDuration(500);
						// When opening, the view becomes visible right after the animation starts;
						// when closing, the reversed animation runs first and the view is hidden
						// only in onAnimationEnd, so it stays visible while shrinking.
						if (mRevealView.getVisibility() == View.GONE) {

							animator.start();
							animator.addListener(new SupportAnimator.AnimatorListener() {

								@Override
								public void onAnimationStart() {

								}

								@Override
								public void onAnimationRepeat() {

								}

								@Override
								public void onAnimationEnd() {
								}

								@Override
								public void onAnimationCancel() {

								}
							});

							mRevealView.setVisibility(View.VISIBLE);
						} else {
							animator_reverse = animator.reverse();
							animator_reverse.start();
							animator_reverse.addListener(new SupportAnimator.AnimatorListener() {

								@Override
								public void onAnimationStart() {

								}

								@Override
								public void onAnimationRepeat() {

								}

								@Override
								public void onAnimationEnd() {
									mRevealView.setVisibility(View.GONE);

								}

								@Override
								public void onAnimationCancel() {

								}
							});

						}
					}
				
			});

			// Both date trios start at today so the pickers open on the current day.
			Calendar calendar = Calendar.getInstance();
			mYear = calendar.get(Calendar.YEAR);
			mMonth = calendar.get(Calendar.MONTH);
			mDay = calendar.get(Calendar.DAY_OF_MONTH);
			MLog.info("Calendar Day---> " + mDay);
			mYear1 = calendar.get(Calendar.YEAR);
			mMonth1 = calendar.get(Calendar.MONTH);
			mDay1 = calendar.get(Calendar.DAY_OF_MONTH);
			// Restores the texts saved in onPause when the retained instance builds its view
			// again; otherwise fills today's date from the picker helper.
			if(selectedDateStart != ""){
				eventFromDateTxt.setText(selectedDateStart);
			} else {
				eventFromDateTxt.setText(talbevelDateTimePicker.getCurrentDateAndTime(null,0,"Date"));
			}
			if(selectedDateEnd != ""){
				eventToDateTxt.setText(selectedDateEnd);
			} else {
				eventToDateTxt.setText(talbevelDateTimePicker.getCurrentDateAndTime(null,0,"Date"));
			}
			Calendar timeCalendar = Calendar.getInstance();
			hour = timeCalendar.get(Calendar.HOUR_OF_DAY);
			minute = timeCalendar.get(Calendar.MINUTE);
			// Rounds the current time up to a quarter hour after adding 15 minutes. Example: 10:07
			// gives 22, which becomes 10:30; 10:50 gives 65, which becomes 11:15. The hour can
			// reach 24 here. These values are only used as picker defaults, because the text
			// fields are filled from talbevelDateTimePicker.
			minute = minute + 15;
			if (minute >= 60) {
				minute = 15;
				hour = hour + 1;
			} else if (minute >= 15 && minute < 30) {
				minute = 30;
			} else if (minute >= 30 && minute < 45) {
				minute = 45;
			} else if (minute >= 45 && minute < 60) {
				minute = 0;
				hour = hour + 1;
			}

			// Times are restored the same way; the rounded hour and minute above only seed the
			// old-style time dialog.
			if(selectedTimeStart != ""){
				eventFromTimeTxt.setText(selectedTimeStart);
			} else {
				eventFromTimeTxt.setText(talbevelDateTimePicker.getCurrentDateAndTime(null,0,"time"));
			}
			
			if(selectedTimeEnd != ""){
				eventToTimeTxt.setText(selectedTimeEnd);
			} else {
				eventToTimeTxt.setText(talbevelDateTimePicker.getCurrentDateAndTime(null,0,"time"));
			}

			// saving values
			saveEventBtn = (CustomAnimatedButton) rootView.findViewById(R.id.saveEventButton);
			// The theme colour string is parsed at run time, and an empty string uses the bundled
			// green instead.
			saveEventBtn.setText(R.string.savebtntxt);
			try {
				// Color.parseColor throws IllegalArgumentException for malformed text; the catch
				// logs it and leaves the default background.
				if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
					saveEventBtn.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
				} else {
					saveEventBtn.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
				}
			} catch (Exception ex) {
				ApplicationUtil.loggerInfo(ex);
			}
			saveEventBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each date and time text is joined with "-" and parsed; if parsing throws,
					// the fields keep their previous values, which start at 0, so two zeros fail
					// the start < end check below.
					try {
						startEventDateTime = ApplicationUtil.getTimestampDate(eventFromDateTxt.getText().toString() + "-" + eventFromTimeTxt.getText().toString());
						endEventDateTime = ApplicationUtil.getTimestampDate(eventToDateTxt.getText().toString() + "-" + eventToTimeTxt.getText().toString());

					} catch (Exception e) {
						e.printStackTrace();
					}

					MLog.info("event save button is clicked");
					// A blank or whitespace-only name is rejected before the date check.
					if (eventNameTxt.getText().toString().trim().length() > 0) {
						// the event must end after it starts
						if (startEventDateTime >= endEventDateTime) {
							displayEventAlertMessage(getString(R.string.EVENT_ALERT_DATE));
						} else {
							// The analytics event is sent only on the path that actually calls
							// saveEvent.
							sendAnalyticEventDataFireBase("Personal Add Event", "", "", "", "action_performed");
							saveEvent();
						}
					} else {
						displayEventAlertMessage(getString(R.string.FILL_EVENT_NAME_ERROR));
					}
				}
			});

			// Delete asks for confirmation in a non-cancelable dialog; the negative button just
			// closes it.
			deleteBtn = (CustomAnimatedTextView) rootView.findViewById(R.id.deleteBtn);
			deleteBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(getString(R.string.DELETE_EVENT_ALERT_MESSAGE));
					builder.setCancelable(false);
					builder.setNegativeButton(getResources().getString(
							R.string.negativebtn_surveyActi),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

					builder.setPositiveButton(
							getResources().getString(
									R.string.positivebtn_surveyActi),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									try {
										sendAnalyticEventDataFireBase("Delete Event", "Event Deleted", "", "", "action_performed");
										EventsEntity evententit = new EventsEntity();
										// Ids from the bundle are used only when both keys are
										// present; otherwise the values come from eventListDTO,
										// which needs the database load to have finished.
										if (bundle.getString("eventTypeSome") != null
												&& bundle.getString("eventType") != null) {
											evententit
													.deletePersonalEvent(
															bundle.getString("eventTypeSome"),
															bundle.getString("eventType"));
										} else {
											evententit
													.deletePersonalEvent(eventListDTO.id,
															eventListDTO.eventType);
										}

										// The calendar provider row is deleted by URI taken from
										// the bundle, or else from the loaded record; failures are
										// logged and the screen stays open.
										Uri deleteUri = null;
										if (bundle
												.getString("deletePersonalEvent") != null) {
											deleteUri = Uri
													.parse(bundle
															.getString("deletePersonalEvent"));
										} else {
											deleteUri = Uri
													.parse(eventListDTO.calendarUri);
										}
										getActivity()
												.getContentResolver()
												.delete(deleteUri, null, null);
										ApplicationUtil.getFragmentManager()
												.popBackStackImmediate();
									} catch (Exception e) {
										printLog.logException(e);
									}
								}

							});

					// AlertDialog.getButton returns views only once the dialog is shown, so the
					// button colours are set in the show listener.
					final AlertDialog alertDialog = builder.create();
					alertDialog
							.setOnShowListener(new DialogInterface.OnShowListener() {
								@Override
								public void onShow(DialogInterface dialog) {
									alertDialog
											.getButton(
													AlertDialog.BUTTON_POSITIVE)
											.setTextColor(
													context.getResources()
															.getColor(
																	R.color.color_green));
									alertDialog
											.getButton(
													AlertDialog.BUTTON_NEGATIVE)
											.setTextColor(
													context.getResources()
															.getColor(
																	R.color.color_green));
								}
							});
					alertDialog.show();
				}
			});

			// Clearing the shared bundle stops a pending popup selection from being applied by a
			// later onResume.
			cancelBtn = (CustomAnimatedTextView) rootView.findViewById(R.id.cancelbtn);
			cancelBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MLog.info("add event is canceled");
					ApplicationUtil.getInstance().setBundleInfo(null);
					ApplicationUtil.getFragmentManager().popBackStackImmediate();
				}
			});
		} catch (Exception e) {
			printLog.logException(e);
		}

		// The title view lives in the shared toolbar, not in this fragment's layout.
		topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance()
				.getToolBar().findViewById(R.id.topHeaderText);
		if (bundle != null) {
			// "displayPersonalEvent" shows a read-only event from bundle values, "eventListAdd"
			// keeps the add form with the add title, and activityType "PersonalEventAddedActivity"
			// loads the event by "eventId" from the database; with no bundle or no matching key
			// the form stays in add mode.
			if (bundle.containsKey("addEventFrom") && bundle.getString("addEventFrom").equals("displayPersonalEvent")) {
					topHeaderText.setText(context.getResources().getString(R.string.detailevent));
					deletePersonalEventChangedView();
			} else if (bundle.containsKey("addEventFrom") && bundle.getString("addEventFrom").equals("eventListAdd")) {
					topHeaderText.setText(context.getResources().getString(R.string.addevent));
					try {
						String eventFromDate = bundle.getString("eventStartTime");
						String eventToDate = bundle.getString("eventEndTime");

						if (eventFromDate != null) {
							eventFromDate.equalsIgnoreCase("0");
						}
						if (eventToDate != null) {
							eventToDate.equalsIgnoreCase("0");
						}
					} catch (Exception error) {
						error.printStackTrace();
					}
			} else if (bundle.containsKey("activityType") && bundle.get("activityType").equals("PersonalEventAddedActivity")) {
				topHeaderText.setText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.detailevent));
				if (bundle.containsKey("eventId") && bundle.getString("eventId") != null) {
					getPersonalEventDetailFromDB(bundle.getString("eventId"));
				}
			}
		}
		return rootView;
	}

	/**
	 * Turns the form into a read-only detail view built from bundle strings: inputs are disabled
	 * and the save and cancel buttons are swapped for delete.
	 */
	private void deletePersonalEventChangedView() {
		Calendar cal=Calendar.getInstance();
		eventNameTxt.setText(bundle.getString("eventTitle"));
		eventNameTxt.setEnabled(false);
		String eventDescription=bundle.getString("eventDescription");
		if (eventDescription != null
				&& !eventDescription.equals(""))
		{
			// A description containing the fixed substring below is rendered as HTML in the web
			// view; any other description goes through ParseReferenceLinkMessage so embedded
			// references become clickable.
			if(eventDescription.contains("https://global.gototraining.com/join"))
			{
				eventDescTxt.setVisibility(View.GONE);
				eventDescWebview.setVisibility(View.VISIBLE);
				eventDescWebview.loadDataWithBaseURL(null, eventDescription, "text/html", "utf-8",null);
			}
			else
			{
				eventDescWebview.setVisibility(View.GONE);
				eventDescTxt.setVisibility(View.VISIBLE);
				SpannableStringBuilder str = ParseReferenceLinkMessage(eventDescription,true, false);
				// LinkMovementMethod is what lets the ClickableSpan objects receive taps inside
				// the text view.
				eventDescTxt.setMovementMethod(LinkMovementMethod.getInstance());
				eventDescTxt.setText(str);
			}
			eventDescTxt.setVisibility(View.VISIBLE);
			attachmentTopLayout.setVisibility(View.VISIBLE);
			eventDescTxt.setFocusable(false);
			locDescLayout.setEnabled(true);
			eventDescTxt.setClickable(true);
			referenceIcon.setVisibility(View.GONE);

		}
		else {
			// With no description the location/description row cannot be toggled and the
			// attachment area stays hidden.
			locDescLayout.setEnabled(false);
			eventDescTxt.setHint("");
			attachmentTopLayout.setVisibility(View.GONE);
		}
		// The bundle's start and end values are timestamp strings formatted here as "EEE dd MMM
		// yyyy" and 12-hour "hh:mm a", unlike the 24-hour text that the edit path writes.
		eventFromDateTxt.setText(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(bundle.getString("eventStartTime"), "EEE dd MMM yyyy"));
		eventFromDateTxt.setEnabled(false);
		eventToDateTxt.setText(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(bundle.getString("eventEndTime"), "EEE dd MMM yyyy"));
		eventToDateTxt.setEnabled(false);

		eventToTimeTxt.setText(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(bundle.getString("eventEndTime"), "hh:mm a"));
		eventFromTimeTxt.setText(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(bundle.getString("eventStartTime"),"hh:mm a"));
		eventToTimeTxt.setEnabled(false);
		eventFromTimeTxt.setEnabled(false);
		eventLocationTxt.setEnabled(false);
		repeatSpinner.setEnabled(false);
		reminderSpinner.setEnabled(false);
		saveEventBtn.setVisibility(View.GONE);
		cancelBtn.setVisibility(View.GONE);
		deleteBtn.setVisibility(View.VISIBLE);
		String locationname=bundle.getString("eventlocation");
		// The location row is shown only for a non-blank location.
		if(locationname!=null && !locationname.equals("")) {
			parentHeadingTop.setVisibility(View.VISIBLE);
			eventLocationTxt.setText(bundle.getString("eventlocation"));
		} 
		else
		{
			parentHeadingTop.setVisibility(View.GONE);
			eventLocationTxt.setHint("");
		}
	}

	/**
	 * The record is read on a worker thread and stored in eventListDTO; the handler message then
	 * lets showSavedValue update the views on the thread that created the handler, since views
	 * must be changed on the UI thread.
	 */
	private void getPersonalEventDetailFromDB(final String eventDetailID) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				EventsEntity eventEntity = new EventsEntity(context);
				eventListDTO = eventEntity.getSinglePersonalEventDetail(eventDetailID);
				showEventDetailHandler.sendEmptyMessage(0);
			}
		}).start();

		showEventDetailHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (eventListDTO != null) {
					showSavedValue(eventListDTO);
				}
				return false;
			}
		});
	}

	/**
	 * Fills the same read-only layout as deletePersonalEventChangedView, but from the stored
	 * record. timeStart and timeEnd are parsed with Long.parseLong, so a non-numeric value throws
	 * NumberFormatException here.
	 */
	private void showSavedValue(EventDetailDto eventListDTO2) {
		if (eventListDTO2 != null) {
			Calendar cal=Calendar.getInstance();
			eventNameTxt.setText(eventListDTO2.name);
			eventNameTxt.setEnabled(false);
			if (eventListDTO2.description != null
					&& !eventListDTO2.description.equals(""))
			{
				SpannableStringBuilder str = ParseReferenceLinkMessage(eventListDTO2.description,true, false);
				eventDescTxt.setMovementMethod(LinkMovementMethod.getInstance());
				eventDescTxt.setText(str);
				eventDescTxt.setVisibility(View.VISIBLE);
				eventDescTxt.setFocusable(false);
				attachmentTopLayout.setVisibility(View.VISIBLE);
				locDescLayout.setEnabled(true);
				eventDescTxt.setClickable(true);
				referenceIcon.setVisibility(View.GONE);
			}
			else {
				locDescLayout.setEnabled(false);
				eventDescTxt.setHint("");
				attachmentTopLayout.setVisibility(View.GONE);
			}
			eventFromDateTxt.setText(ApplicationUtil.getInstance().
					getDateTimeFromTimeStamp(Long.parseLong(eventListDTO2.timeStart),
							ApplicationConstant.CONVERT_TO_ONLY_DATE, 31));
			eventFromDateTxt.setEnabled(false);
			eventToDateTxt.setText(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(eventListDTO2.timeEnd),
							ApplicationConstant.CONVERT_TO_ONLY_DATE, 31));
			eventToDateTxt.setEnabled(false);

			eventToTimeTxt.setText(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(eventListDTO2.timeEnd),
							ApplicationConstant.CONVERT_TO_ONLY_TIME, 31));
			eventFromTimeTxt.setText(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(eventListDTO2.timeStart),
							ApplicationConstant.CONVERT_TO_ONLY_TIME, 31));
			eventToTimeTxt.setEnabled(false);
			eventFromTimeTxt.setEnabled(false);
			eventLocationTxt.setEnabled(false);
			repeatSpinner.setEnabled(false);
			reminderSpinner.setEnabled(false);
			saveEventBtn.setVisibility(View.GONE);
			cancelBtn.setVisibility(View.GONE);
			deleteBtn.setVisibility(View.VISIBLE);
			if(eventListDTO2.location!=null && !eventListDTO2.location.equals("")) {
				eventLocationTxt.setText(eventListDTO2.location);
			} 
			else
			{
				eventLocationTxt.setHint("");
			}

		}

	}

	/**
	 * A retained instance survives configuration changes without onCreate running again, while
	 * onCreateView still runs; the fields saved in onPause rely on this.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.setRetainInstance(true);
	}

	// inserts the event and its reminder into the device calendar
	private String addEvent(long starttimestampValue , long endtimestampValue) {

			// Builds one calendar provider event from the form and the given range in seconds,
			// then adds an alert reminder. Without permission nothing is inserted and the range is
			// kept for the permission callback.
			if (getCalenderPermission()) {
				// Both arrays are indexed by spinner position, so each value array has to be at
				// least as long as its label array.
				String sEventNotificationTime = reminderArrayValues[reminderSpinner.getSelectedItemPosition()];
				repeatArrayValues = getResources().getStringArray(R.array.event_list_txt);
				String sEventRepeatRule = repeatArrayValues[repeatSpinner.getSelectedItemPosition()];

				Calendar cal = Calendar.getInstance();

				ContentValues event = new ContentValues();
				event.put("calendar_id", "1");
				event.put("title", eventNameTxt.getText().toString());
				event.put("description", eventDescTxt.getText().toString());
				// Seconds are turned into the milliseconds the calendar provider expects; calendar
				// id 1 and the GMT time zone are fixed.
				long startTime = starttimestampValue * 1000;
				event.put("dtstart", startTime);
				long endTime = endtimestampValue * 1000;
				event.put("dtend", endTime);
				event.put("eventTimezone", "GMT");
				event.put("hasAlarm", 1);

				// recurring adjustments
				if (sEventRepeatRule.trim().equals("") || sEventRepeatRule.trim().equals("0")) {
					event.put("dtend", endTime);
				} else {
					String endDateTime = ApplicationUtil.changeDateTimeForEvent(endtimestampValue);
					// The first eight characters and the next four of the formatted end time are
					// joined with "T" and followed by "00Z", the UTC form of an RRULE UNTIL value;
					// a string shorter than twelve characters makes substring throw.
					String untilDateTime = endDateTime.substring(0, 8) + "T" + endDateTime.substring(8, 12) + "00Z";
					MLog.info("UNTILL DATE IS---->" + endDateTime);
					MLog.info("UNTILL DATE IS---->" + untilDateTime);
					event.put("rrule", sEventRepeatRule + untilDateTime);
					if (event.get("dtend").equals("")) {
						event.put("duration", "P3600S");
					}
				}

				event.put("eventLocation", eventLocationTxt.getText().toString());
				event.put("eventStatus", CalendarContract.Events.STATUS_CONFIRMED);

				TimeZone timeZone = TimeZone.getDefault();
				MLog.info("cal.getTimeInMillis() is---> " + cal.getTimeInMillis() + "time zone----> " + timeZone.getID()
						+ "cal.getTimeInMillis()+60*60*1000=====. " + cal.getTimeInMillis() + 60 * 60 * 1000);

				Uri calendarProvider = null;
				calendarProvider = Uri.parse("content://com.android.calendar/events");

				ContentResolver cr = getActivity().getContentResolver();

				ContentValues conV = new ContentValues();
				conV.put("dtstart", startTime);
				conV.put("dtend", endTime);
				conV.put("calendar_id", 1);
				conV.put("eventTimezone", "GMT");
				conV.put("eventStatus", CalendarContract.Events.STATUS_CONFIRMED);
				conV.put("hasAlarm", 1);
				conV.put("hasExtendedProperties", true);
				conV.put("sync_events", true);

				// insert returns null when the provider refuses the row, and then no reminder is
				// added and newEvent keeps its old value.
				Uri uri = getActivity().getContentResolver().insert(calendarProvider, event);
				if (uri != null) {

					// get the event ID that is the last element in the Uri
					long eventID = Long.parseLong(uri.getLastPathSegment());
					MLog.info("id is--> " + eventID);

					ContentValues values = new ContentValues();
					values.put("event_id", eventID);
					values.put("method", CalendarContract.Reminders.METHOD_ALERT);
					values.put("minutes", sEventNotificationTime);

					try {
						cr.insert(Uri.parse("content://com.android.calendar/reminders"), values);
						newEvent = uri.toString();
						MLog.info("URI OF THE EVENT--->" + newEvent);
					} catch (Exception e) {
						// drop the event again if its reminder could not be added
						newEvent = "n";
						// Deleting by the event URI keeps a calendar event from staying without
						// the reminder it was meant to have.
						context.getContentResolver().delete(uri, null, null);
						printLog.logException(e);
					}
				}
			} else {
				// remember the range so the event can be added once the permission is granted
				globalStartDate = starttimestampValue;
				globalEndDate = endtimestampValue;
			}

		// Returns the field, so a call that inserts nothing returns whatever an earlier call left
		// there, or null before any.
		return newEvent;
	}

	/**
	 * Returns false right after starting the permission request, so the current call inserts
	 * nothing; onRequestPermissionsResult in this class retries with the stored range.
	 */
	private boolean getCalenderPermission() {
		boolean isPermissionGranted = false;
		int permissionStatus = ContextCompat.checkSelfPermission(ApplicationUtil.context, Manifest.permission.WRITE_CALENDAR);

		if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
			isPermissionGranted = true;
		} else {
			ActivityCompat.requestPermissions((AppCompatActivity) ApplicationUtil.context, new String[]{Manifest.permission.WRITE_CALENDAR}, ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CALENDER_GROUP);
		}

		return isPermissionGranted;
	}

	/**
	 * Shows a non-cancelable titled message whose only button just closes it.
	 */
	public void displayEventAlertMessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(
				R.string.alertdi_info_addevent));
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(context.getResources().getString(
				R.string.oktext), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {

			}
		});

		AlertDialog successMsgDialog = builder.create();
		successMsgDialog.show();
	}

	/**
	 * The "Start Date" tag writes the date to both fields, so the end follows the start; "Due
	 * Date" changes only the end, and other tags are ignored.
	 */
	public void onDateSet(String date, String tag) {

		if (tag.equalsIgnoreCase("Start Date")) {
			this.eventFromDateTxt.setText(date);
			this.eventToDateTxt.setText(date);
		} else if (tag.equalsIgnoreCase("Due Date")) {

			this.eventToDateTxt.setText(date);

		}

	}

	/**
	 * The "Start Time" tag writes the time to both fields and "Due Time" only to the end; equal
	 * start and end times then fail the save check until the end is changed.
	 */
	@Override
	public void onTimeSet(String time, String tag) {
		if (tag.equalsIgnoreCase("Start Time")) {
			this.eventFromTimeTxt.setText(time);
			this.eventToTimeTxt.setText(time);
		} else if (tag.equalsIgnoreCase("Due Time")) {
			this.eventToTimeTxt.setText(time);

		}

	}

	/**
	 * Same tag handling as the two-argument overload; the Calendar argument is not used.
	 */
	@Override
	public void onDateSet(String date, String tag, Calendar calendar) {
		if (tag.equalsIgnoreCase("Start Date")) {
			this.eventFromDateTxt.setText(date);
			this.eventToDateTxt.setText(date);
		} else if (tag.equalsIgnoreCase("Due Date")) {
			this.eventToDateTxt.setText(date);
		}
	}

	/**
	 * Same tag handling as the two-argument overload; the timestamp argument is not used.
	 */
	@Override
	public void onTimeSet(String time, String tag, long timestamp) {
		if (tag.equalsIgnoreCase("Start Time")) {
			this.eventFromTimeTxt.setText(time);
			this.eventToTimeTxt.setText(time);
		} else if (tag.equalsIgnoreCase("Due Time")) {
			this.eventToTimeTxt.setText(time);
		}
	}

	/**
	 * Each popup caption comes from ApplicationUtil.getLabelString with its string resource and a
	 * one-element key array; the casts require these ids to be CustomAnimatedTextView in both
	 * layouts.
	 */
	private void setDynamicLabels(View view) {

		((CustomAnimatedTextView) view.findViewById(R.id.courseText))
				.setText(ApplicationUtil.getLabelString(
						R.string.popup_in_msg__my_course,
						new String[] { "course" }, 1));
		((CustomAnimatedTextView) view.findViewById(R.id.topicText))
				.setText(ApplicationUtil.getLabelString(
						R.string.popup_in_msg_topic,
						new String[] { "topic" }, 1));
		((CustomAnimatedTextView) view.findViewById(R.id.contentText))
				.setText(ApplicationUtil.getLabelString(
						R.string.popup_in_msg_topic_section,
						new String[] { "topic" }, 1));
		((CustomAnimatedTextView) view.findViewById(R.id.assignmentText))
				.setText(ApplicationUtil.getLabelString(
						R.string.popup_in_msg_assigment,
						new String[] { "assignment" },
						1));
		((CustomAnimatedTextView) view.findViewById(R.id.quizText))
				.setText(ApplicationUtil.getLabelString(
						R.string.popup_in_msg_quiz,
						new String[] { "quiz" }, 1));
		((CustomAnimatedTextView) view.findViewById(R.id.forumText))
				.setText(ApplicationUtil.getLabelString(
						R.string.popup_in_msg_forum,
						new String[] { "forum" }, 1));

	}

	/**
	 * Clears the shared bundle before normal back handling so a stale popup selection is not
	 * applied elsewhere.
	 */
	@Override
	public boolean onBackPressedFragment() {
		ApplicationUtil.getInstance().setBundleInfo(null);
		return super.onBackPressedFragment();
	}

	/**
	 * Clears the shared bundle, hides the keyboard and resets the toolbar search state when the
	 * fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		ApplicationUtil.getInstance().setBundleInfo(null);
		super.onDestroy();
		hideSoftKeyBoard();
		checkToolbarSearchViewSwitcher();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Opens the matching picker for the four date and time fields, opens a reference screen for
	 * the popup icons, and closes the popup after any click made while it is visible.
	 */
	@Override
	public void onClick(View v) {
		if (v instanceof TextView) {
			v.getId();
		}

		if(v.getId()==R.id.eventto_date)
		{


			// The picker tags must match the strings tested in onDateSet/onTimeSet; the end-date
			// picker also receives both current date texts with the "ParseInDate" mode.
			new TalbevelDateTimePicker(TalbevelAddEventActivity.this, context, "Date", "Due Date", null,null,eventFromDateTxt.getText().toString(),eventToDateTxt.getText().toString(),"ParseInDate").show(getFragmentManager(),"DatePicker");

		}
		else if(v.getId()==R.id.eventfrom_date)
		{
			new TalbevelDateTimePicker(TalbevelAddEventActivity.this, context, "Date", "Start Date").show(getFragmentManager(),"DatePicker");
		}
		else if(v.getId()==R.id.eventfrom_time)
		{

			new TalbevelDateTimePicker(TalbevelAddEventActivity.this, context, "Time", "Start Time").show(getFragmentManager(),"TimePicker");
		}
		else if(v.getId()==R.id.eventto_time)
		{

			new TalbevelDateTimePicker(TalbevelAddEventActivity.this, context, "Time", "Due Time").show(getFragmentManager(),"TimePicker");
		}

		if (v.getId() == R.id.img_popup_mycourse) {
			Bundle bund = new Bundle();
			bund.putString("fromLinkActivity", "courseLink");
			bund.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelAddEventActivty");
			// Every reference screen is opened with a bundle naming the link kind, and most also
			// set IS_REFRENCE_LINK_ACTIVE; the pick later comes back through the shared bundle
			// read in onResume.
			ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelCourseListActivity", "TalbevelAddEventActivty", bund);
		}
		else if (v.getId() == R.id.img_popup_topic) {
			ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
			Bundle bund = new Bundle();
			bund.putString("fromLinkActivity", "topicLink");
			bund.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelAddEventActivty");
			ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelCourseListActivity", "TalbevelAddEventActivty", bund);

		}
		else if (v.getId() == R.id.img_popup_topic_selection) {
			ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
			Bundle bund = new Bundle();
			bund.putString("fromLinkActivity", "blockLink");
			bund.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelAddEventActivty");
			ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelCourseListActivity", "TalbevelAddEventActivty", bund);

		}
		else if (v.getId() == R.id.img_popup_assignment) {

			ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
			Bundle bund = new Bundle();
			bund.putString("TALBEVEL_FROM_LINK", "assignmentLink");
			ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context, "TalbevelQuizAssignmentGradeActivity", bund);
		}
		else if (v.getId() == R.id.img_popup_quiz) {
			Bundle bund = new Bundle();
			bund.putString("TALBEVEL_FROM_LINK", "quizLink");
			ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context,"TalbevelQuizAssignmentGradeActivity",bund);
		}
		else if (v.getId() == R.id.img_popup_forum) {
			ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
			Bundle bund = new Bundle();
			bund.putString("fromLinkActivity", "forumLink");
			bund.putString(context.getResources().getString(R.string.previous_fragment),"TalbevelLauncherForumDiscussionListActivity");
			ApplicationUtil.openClassNotAdded(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(),bund),"TalbevelLauncherForumDiscussionListActivity",bund);
			
			
		} else if (v.getId() == R.id.img_popup_bookmark) {
			ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
			Bundle bund = new Bundle();
			bund.putString("fromLinkActivity", "bookmarkLink");
			ApplicationUtil.openClass(BookMarkListActivity.newInstance(BookMarkListActivity.class.getName(),bund),(AppCompatActivity)getActivity());
			} 
		else if (v.getId() == R.id.img_popup_teacher_notes) {
			ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
			Bundle sbundle = new Bundle();
			sbundle.putString("fromLinkActivity", "notesLink");
			sbundle.putString(context.getResources().getString(R.string.previous_fragment),"TalbevelAddEventActivty");
			ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelCourseListActivity","TalbevelAddEventActivty", sbundle);
		}

		// Closes the popup with a reversed reveal and hides it in onAnimationEnd, after the click
		// has been handled.
		if (mRevealView.getVisibility() == View.VISIBLE) {

			int cx = (mRevealView.getTop() + mRevealView.getBottom()) / 2;
			int cy = mRevealView.getLeft() + mRevealView.getRight();

			int finalRadius = Math.max(mRevealView.getWidth(), mRevealView.getHeight());
			animator = ViewAnimationUtils.createCircularReveal(mRevealView , cx, cy, 0, finalRadius);
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			animator.setDuration(500);

			animator_reverse = animator.reverse();
			animator_reverse.addListener(new SupportAnimator.AnimatorListener() {

				@Override
				public void onAnimationCancel() {

				}

				@Override
				public void onAnimationEnd() {
					mRevealView.setVisibility(View.GONE);

				}

				@Override
				public void onAnimationRepeat() {

				}

				@Override
				public void onAnimationStart() {

				}
			});
			animator_reverse.start();
		}

	}

	/**
	 * Set by the save click from the field texts and read by saveEvent; addEvent treats these as
	 * seconds.
	 */
	public long startEventDateTime;
	public long endEventDateTime;
	/**
	 * These values match the DATE_DIALOG_ID branches: 1 start date, 2 end date, 3 start time, 4
	 * end time.
	 */
	public int FROMDATE_TEXT_ID = 1;
	public int FROMTIME_TEXT_ID = 3;
	public int TODATE_TEXT_ID = 2;
	public int TOTIME_TEXT_ID = 4;

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Copies the field texts so that the next onCreateView of this retained instance shows them
	 * instead of the defaults.
	 */
	@Override
	public void onPause() {
		super.onPause();
		selectedTimeStart = eventFromTimeTxt.getText().toString();
		selectedTimeEnd = eventToTimeTxt.getText().toString();
		selectedDateStart = eventFromDateTxt.getText().toString();
		selectedDateEnd = eventToDateTxt.getText().toString();
		MLog.info("on pause called ModdleDashboardActivity");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Retries only for this request code, a granted first result and both stored bounds
		// non-zero; the returned URI is not stored in the local row saved earlier.
		if (requestCode == ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CALENDER_GROUP && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			long startDate = this.globalStartDate;
			if (startDate != 0) {
				long endDate = this.globalEndDate;
				if (endDate != 0) {
					addEvent(startDate, endDate);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume reports a screen view, records the class name and tells the host which
		// screen is selected.
		sendAnalyticEventDataFireBase("Add New Personal event", "View Module", "events", "", "view_screen");
		currentClassName = TalbevelAddEventActivity.class.getName();
		getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_ADD_EVENT_ACTIVITY,false);
		// Reading and clearing the shared bundle together means a popup selection is applied at
		// most once.
		Bundle getIconPopUpBuddle = ApplicationUtil.getInstance().getBundleInfo();
		ApplicationUtil.getInstance().setBundleInfo(null);

		if (getIconPopUpBuddle != null) {
			// A "string_key" entry holds the reference chosen on a popup screen; it is added to
			// the description through a two-argument format resource, the current text plus a
			// space and the reference plus a space, and the keyboard opens with the cursor at the
			// end.
			if (getIconPopUpBuddle.getString("string_key") != null) {
				locDescLayout.setVisibility(View.GONE);
				attachmentTopLayout.setVisibility(View.VISIBLE);

				String[] aa = { eventDescTxt.getText().toString() + " ", getIconPopUpBuddle.getString("string_key") + " " };
				eventDescTxt
						.setText(ApplicationUtil.getStringFormat(
								context,
								R.string.eventdeskTxt_addeventa, aa));
				eventDescTxt.requestFocus();
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(eventDescTxt,
						InputMethodManager.SHOW_IMPLICIT);
				eventDescTxt
						.setSelection(eventDescTxt.getText().length());

			}
		} else {
			printLog.logValue("event add screen == ", " event add screen onresume called bundle is null");
		} // else of bundle null condition ends

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	// save event function
	public void saveEvent() {
		// The progress dialog is shown first and dismissed only by saveprogressHandler or
		// errorhandler.
		progressDialog = ProgressDialog.show(context, "",
				getString(R.string.PROGRESS_MSG));
		try {
			MLog.info("save msg called");

			ContentValues values = new ContentValues();
			String stringEventFrom = eventFromDateTxt.getText().toString();
			String stringEventTime = eventFromTimeTxt.getText().toString();
			String stringEndeventFrom = eventToDateTxt.getText().toString();
			String stringEndeventTime = eventToTimeTxt.getText().toString();
			eventFromTimestamp = startEventDateTime;
			eventToTimestamp = endEventDateTime;
			String newEvent = null;

			// When the end is more than 120 seconds after the start, two 120-second calendar
			// entries are added, one ending at the start and one ending at the end, and only the
			// second URI is kept. For example, start 1000 and end 4600 give entries 880 to 1000
			// and 4480 to 4600; a 60-second gap gives one entry from start to end.
			if (eventToTimestamp > eventFromTimestamp && eventToTimestamp - eventFromTimestamp > 120) {
				addEvent(eventFromTimestamp - 120, eventFromTimestamp);
				newEvent = addEvent(eventToTimestamp - 120, eventToTimestamp);
			} else {
				newEvent = addEvent(eventFromTimestamp, eventToTimestamp);
			}

			// The local row keeps the full range and the calendar URI, which is null when
			// permission was missing; its row id becomes the notification's event id.
			values.put("name", eventNameTxt.getText().toString());
			values.put("description", eventDescTxt.getText().toString());
			values.put("userid", ApplicationUtil.userId);
			values.put("timestart", this.startEventDateTime);
			values.put("timeend", this.endEventDateTime);
			values.put("modulename", "0");
			values.put("eventtype", "local");
			values.put("courseid", "0");
			values.put("event_location", eventLocationTxt.getText().toString());
			values.put("calender_uri", newEvent);
			values.put("user_id", ApplicationUtil.userId);
			long row_num = ApplicationUtil.getInstance().saveCourseInDB(
					"event", null, values, context);
			
			EventListSerializedDTO eventlitDTO = new EventListSerializedDTO();
			eventlitDTO.setId(""+row_num);
			eventlitDTO.setName(eventNameTxt.getText().toString());
			eventlitDTO.setTimestart(ApplicationUtil.getDateFromTime(eventFromTimestamp));
			
			// setType and inputData run only when createActivity returns an object, but the result
			// is dispatched in either case.
			NotificationEntity2 notificationInfoCourseRole = ActivitySaver.getInstance()
					.createActivity(PersonalEventActivity.class);
			
			if(notificationInfoCourseRole!=null)
			{
			       notificationInfoCourseRole.setType("PersonalEventAddedActivity");
			       notificationInfoCourseRole.inputData(eventlitDTO, context);
			}
	
			ActivityDispatcher.getInstance().dispatchActivity(notificationInfoCourseRole);

			// refresh the stored list of today's events
			String formatForCalender = getString(R.string.simpledateformat_alertlist);
			String todayDate = new SimpleDateFormat(formatForCalender).format(new Date());

			ArrayList<ArrayList<String>> eventListArr = new ArrayList<ArrayList<String>>();
			ArrayList<ArrayList<String>> someMoreEventArr = null;
			ArrayList<ArrayList<String>> quizNotificationArr = null;
			ArrayList<ArrayList<String>> assignmentNotificationArr = null;

			String formatForCalender2 = getString(R.string.simpleDate_addEvent);
			String todayDate2 = new SimpleDateFormat(formatForCalender2).format(new Date());
			
			long cal3 = ApplicationUtil.getTimesFromDate(todayDate);
			long cal4 = ApplicationUtil.getTimesFromDate(todayDate2 + " 23:59:59");

			String[] array_From_DB_event = { "timestart", "description","timeend", "name" };
			String[] arrayFromdb_assignmnt = { "available_from", "description",	"available_till", "name" };
			String[] arrayFromdb_quiz = { "available_from", "description","available_till", "name" };
			ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
			
			// The bounds and the user id are concatenated straight into the selection strings.
			String eventQueries = "timestart" + " BETWEEN " + cal3 + " and "	+ cal4 + " AND user_id ='"+ApplicationUtil.userId+"'";
			String assignNotificationQueries = "available_from" + " BETWEEN "+ cal3 + " and " + cal4;
			String quizNotificationQuery = "available_from" + " BETWEEN "+ cal3 + " and " + cal4;

			someMoreEventArr = applicationUtil.uploadListFromDB1(
					"event", array_From_DB_event,eventQueries, context);
			assignmentNotificationArr = applicationUtil.uploadListFromDB1(
					"activities", arrayFromdb_assignmnt,assignNotificationQueries, context);
			quizNotificationArr = applicationUtil.uploadListFromDB1("quiz",
					arrayFromdb_quiz, quizNotificationQuery, context);
			MLog.info("events add quiz array ;ist size is---->"+ quizNotificationArr.size()+ "array list is--->"+ quizNotificationArr);

			// Rows are added in the order events, assignments, quizzes; a null event or assignment
			// list is skipped.
			if (someMoreEventArr != null) {
				for (int i = 0; i < someMoreEventArr.size(); i++) {
					ArrayList<String> eventValueArr = someMoreEventArr
							.get(i);
					MLog.info("row sixe---> " + eventValueArr.size() + "element---> " + eventValueArr.get(0));
					eventListArr.add(eventValueArr);
				}
			}

			if (assignmentNotificationArr != null) {
				for (int i = 0; i < assignmentNotificationArr.size(); i++) {
					ArrayList<String> eventValueArr = assignmentNotificationArr
							.get(i);
					MLog.info("row sixe---> " + eventValueArr.size() + "element---> " + eventValueArr.get(0));
					eventListArr.add(eventValueArr);
				}
			}

			for (int i = 0; i < quizNotificationArr.size(); i++) {
				eventListArr.add(quizNotificationArr.get(i));
			}

			MLog.info("events add quiz , assignmnt,events total size is---->"+ eventListArr.size()+ "total array list is--->"	+ eventListArr);

			MLog.info("totalEventArrList add list sizse is--->  "+ eventListArr.size());
			// The combined rows are saved under the "events" preference, replacing its earlier
			// contents.
			ApplicationUtil.setStringArrayPref(context, "events",eventListArr);

			// Reached only when every step above succeeded; it closes the dialog and leaves the
			// screen.
			saveprogressHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			printLog.logException(e);
			// Any failure in the steps above ends here, so rows already written stay in place
			// while the error message is shown.
			errorhandler.sendEmptyMessage(0);
		}

	}

	/**
	 * Finds references of the form [entity:TYPE##entityid:ID##name:NAME##extraparams:EXTRA] and
	 * replaces each one in a SpannableStringBuilder with "[TYPE:NAME]", or with an anchor when
	 * isAddingLink is true, made clickable when isClickable is true. For example, "See
	 * [entity:Quiz##entityid:42##name:Week1##extraparams:x]" becomes "See [Quiz:Week1]" with a
	 * span that opens quiz 42.
	 */
	public SpannableStringBuilder ParseReferenceLinkMessage(String link,boolean isClickable,boolean isAddingLink)
	{
		 Pattern pattern = Pattern.compile("\\[entity:([^]]*.?)\\#\\#entityid:([^]]*.?)\\#\\#name:([^]]*.?)\\#\\#extraparams:([^]]*.?)\\]");
		 SpannableStringBuilder result=new SpannableStringBuilder();
		 SpannableStringBuilder workingAndResultString=new SpannableStringBuilder();
		 workingAndResultString.append(link);
		 if(link.trim()!="")
		 {
		 //Match against your pattern for as long as it matches and return if there's no match
		 for(Matcher matcher = pattern.matcher(link);matcher.find();matcher = matcher.reset(link)) {
			 StringBundle copiedinterDTO = new StringBundle();
			 interlinkFlag=true;
			 ArrayList<String> aList=new ArrayList<String>();
			 ArrayList<ArrayList<String>> arrayOfArrays=new ArrayList<ArrayList<String>>();
			 System.out.println(" matched is === "+matcher.group());
			 String type=matcher.group(1);
			 String itemid=matcher.group(2);
			 String link1=matcher.group(3);
			 String extraparams=matcher.group(4);
			 aList.add(0,type);
			 aList.add(1,itemid);
			 aList.add(2,link1);
			 aList.add(3,extraparams);
			 arrayOfArrays.add(aList);
			 listMatches.add(matcher.group());
			 // StringBundle carries the id as key, the type as label, the name as value and the
			 // extra parameters as hint; addClickablePart's click handler reads exactly these.
			 copiedinterDTO.key = itemid;
			 copiedinterDTO.label = type;
			 copiedinterDTO.hint = extraparams;
			 copiedinterDTO.value = link1;
			 String linkPopUpHint = "[" + type + ":" + link1 + "]";

			 int matchStart=matcher.start();
			 int matchEnd=matcher.end();
			 String URL="";
			 if(isAddingLink)
			 {
				 URL = "<a href=\"" + itemid + "|#|" + type
			                    + "|#|" + extraparams + "\">[" + type + ":" + link1 + "]"
			                    + "</a>";
			 }
			 else 
			 {
				 URL = "[" + type + ":" + link1 + "]";
			 }			
			 matcher.start();
			 SpannableStringBuilder clickablePart;
			 if(isClickable)
				clickablePart=addClickablePart(URL,copiedinterDTO);
			 else
			 {
				 clickablePart=new SpannableStringBuilder();
				 clickablePart.append(linkPopUpHint);
			 }

				 // Removes the first reference from the plain string so that the next search moves
				 // on. URL is quoted first, so every character of it is inserted literally.
				 String newInput = link.replaceFirst("\\[entity:([^]]*.?)\\#\\#entityid:([^]]*.?)\\#\\#name:([^]]*.?)\\#\\#extraparams:([^]]*.?)\\]", Matcher.quoteReplacement(URL));
				 //Redefining "text"(link string) to ensure I replace in a string with one less reference URL each time until none
				 link =newInput;
				 // The match offsets come from link, which has just received the same text that
				 // replaces this range in the builder when isAddingLink is false, as in the calls
				 // shown, so the offsets of later matches stay aligned.
				 result = workingAndResultString.replace(matchStart, matchEnd, clickablePart);
			}
			 // Without any match the result is the plain, unchanged text.
			 if(!interlinkFlag)
				 result=new SpannableStringBuilder(link);

		 }

			 return result;
			 
		}

	
	/**
	 * Puts a ClickableSpan on each bracketed run "[...]" of mainString, all sharing the same
	 * reference data; a tap dispatches on the label, compared without case, to the matching open
	 * method.
	 */
	public SpannableStringBuilder addClickablePart(String mainString,
			final StringBundle copiedinterDTO) {
		final SpannableStringBuilder ssb = new SpannableStringBuilder(mainString);
		int idx1 = mainString.indexOf("[");
		while (idx1 != -1) {

			// idx2 is exclusive, so the span covers the closing bracket too, and the next search
			// starts after it.
			int idx2 = mainString.indexOf("]", idx1) + 1;

			final String key = copiedinterDTO.key;
			final String value = copiedinterDTO.value;
			ssb.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					TextView tv = (TextView) widget;
					Spanned s = (Spanned) tv.getText();
					int startTxtPos = s.getSpanStart(this);
					
						if(copiedinterDTO.label!=null && copiedinterDTO.label.equalsIgnoreCase("Quiz"))
						{
							openQuizRefrenceModule(key,value);
						}
					if(copiedinterDTO.label!=null && copiedinterDTO.label.equalsIgnoreCase("Assignment"))
					{
						
						openAssignmentRefrenceModule(key,value,copiedinterDTO.label);
					}
					if(copiedinterDTO.label!=null && copiedinterDTO.label.equalsIgnoreCase("Course"))
					{
						openCourseRefrenceModule(key,value);
					}

					if(copiedinterDTO.label!=null && copiedinterDTO.label.equalsIgnoreCase("Topic"))
					{
						openTopicRefrenceModule(key,value);
					}
					if(copiedinterDTO.label!=null && copiedinterDTO.label.equalsIgnoreCase("Bookmark"))
					{
						openBookmarkRefrenceModule(key,value);
					}

					if(copiedinterDTO.label!=null && copiedinterDTO.label.equalsIgnoreCase("TeacherNotes"))
					{
						openNotesRefrenceModule(key,value);
					}
					if(copiedinterDTO.label!=null && copiedinterDTO.label.equalsIgnoreCase("ForumDiscussion"))
					{
						openForumRefrenceModule(key,value);
					}
					if(copiedinterDTO.label!=null && copiedinterDTO.label.equalsIgnoreCase("TopicBlock"))
					{
						// For TopicBlock the value must contain a colon: "Intro:Unit2" passes
						// "Unit2" as the block name, while a value without one makes prefix[1]
						// throw ArrayIndexOutOfBoundsException.
						String[] prefix = value.split("\\:");
						String bName = prefix[1];				
						openBlockRefrenceModule(key,value,bName);
					}
					if(copiedinterDTO.label!=null && copiedinterDTO.label.equalsIgnoreCase("AndroidApp")){
						launchAndroidApp(copiedinterDTO.hint);
					}
				}
			}, idx1, idx2, 0);
			idx1 = mainString.indexOf("[", idx2);
		}
		return ssb;
	}

	/**
	 * Returns null for a null view or when getLocationOnScreen throws NullPointerException.
	 * Otherwise the rectangle is built from the view height and fixed numbers only: a height of 48
	 * gives top 48, bottom 250, left 240 and right 0.
	 */
	public Rect locateLogoutViewLink(View view) {
		int[] location = new int[2];
		if (view == null)
			return null;
	    try {
	    	view.getLocationOnScreen(location);
	    } catch (NullPointerException ne) {
	    	return null;
	    }
		Rect rect1 = new Rect();
	    rect1.top = rect1.top + view.getHeight();
	    rect1.bottom = 250;
	    rect1.left = 240;
	    return rect1;
	}

}
