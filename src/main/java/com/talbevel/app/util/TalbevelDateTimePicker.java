/*
 * Wraps the platform DatePickerDialog and TimePickerDialog in a DialogFragment whose constructors
 * set the listener, the mode and the starting Calendar. onCreateDialog picks the dialog from
 * pickerType, writes each pick into the shared calendar field and formats it for the listener, so
 * a reopened picker starts at the last pick. The due-date constructor parses its text dates into
 * minDate and the start day. The two getCurrentDateAndTime helpers compute a date or time shifted
 * by whole days without showing any dialog.
 */
package com.talbevel.app.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.talbevel.app.interfaces.OnDateSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time picker dialog of the event, attendance and appointment screens. The picked value
 * goes back to the screen (an OnDateSelectListener) with the picker's title as tag. Dates are
 * written "MMM-dd-yyyy " for the event screen and "dd/MM/yyyy" where numericDate is asked for;
 * times "hh:mm a".
 */
public class TalbevelDateTimePicker extends DialogFragment {

    /**
     * The trailing space is part of the pattern, so formatted dates end with a space; parsing uses
     * the trimmed pattern on trimmed text to match.
     */
    public static final String DATE_FORMAT = "MMM-dd-yyyy ";
    public static final String NUMERIC_DATE_FORMAT = "dd/MM/yyyy";
    public static final String TIME_FORMAT = "hh:mm a";

    private OnDateSelectListener listener;
    private Context context;
    /**
     * Any type that does not start with "time" opens the date dialog, null included.
     */
    private String pickerType = "Date";
    private String title = "";
    private boolean numericDate;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Zero means no lower limit; only the due-date constructor sets it.
     */
    private long minDate;

    /**
     * Fragment recreation uses this constructor and leaves listener and context null, so the
     * dialog then takes requireContext() and its picks reach no listener.
     */
    public TalbevelDateTimePicker() {
    }

    public TalbevelDateTimePicker(Context context) {
        this.context = context;
    }

    public TalbevelDateTimePicker(Context context, Calendar calendar) {
        this.context = context;
        if (calendar != null) {
            // Kept as the same object, so picks write into the caller's Calendar.
            this.calendar = calendar;
        }
    }

    public TalbevelDateTimePicker(OnDateSelectListener listener, Context context, String pickerType, String title) {
        this.listener = listener;
        this.context = context;
        this.pickerType = pickerType;
        this.title = title;
    }

    public TalbevelDateTimePicker(OnDateSelectListener listener, Context context, String pickerType, String title,
                                  boolean numericDate) {
        this(listener, context, pickerType, title);
        this.numericDate = numericDate;
    }

    public TalbevelDateTimePicker(OnDateSelectListener listener, Context context, String pickerType, String title,
                                  Calendar calendar) {
        this(listener, context, pickerType, title);
        if (calendar != null) {
            // Cloned, so picks leave the caller's Calendar untouched.
            this.calendar = (Calendar) calendar.clone();
        }
    }

    /**
     * A due date picker: no date before fromDate can be picked ("ParseInDate": the dates are the
     * event screen's text).
     */
    public TalbevelDateTimePicker(OnDateSelectListener listener, Context context, String pickerType, String title,
                                  Object minimum, Object maximum, String fromDate, String toDate, String mode) {
        this(listener, context, pickerType, title);
        try {
            // Both parses share one try: if fromDate fails to parse, toDate is not read, and the
            // defaults (no minimum, current moment) stay.
            if (fromDate != null && !fromDate.trim().isEmpty()) {
                minDate = new SimpleDateFormat(DATE_FORMAT.trim(), Locale.getDefault()).parse(fromDate.trim()).getTime();
            }
            if (toDate != null && !toDate.trim().isEmpty()) {
                // Moves the dialog's starting day to toDate; the parsed time of day is midnight,
                // and a date pick keeps it.
                calendar.setTime(new SimpleDateFormat(DATE_FORMAT.trim(), Locale.getDefault()).parse(toDate.trim()));
            }
        } catch (ParseException e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    private String dateFormat() {
        return numericDate ? NUMERIC_DATE_FORMAT : DATE_FORMAT;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Prefers the constructor's context and falls back to the fragment's host.
        Context ctx = context != null ? context : requireContext();
        // Locale.ENGLISH keeps the case mapping fixed whatever the device language, so "Time",
        // "TIME" and "TimeMili" all open the time dialog.
        if (pickerType != null && pickerType.toLowerCase(Locale.ENGLISH).startsWith("time")) {
            return new TimePickerDialog(ctx, (view, hourOfDay, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                // Seconds are zeroed. Hour 14, minute 5 formats as "02:05 PM" in an English
                // locale, because the pattern uses the 12-hour hh.
                calendar.set(Calendar.SECOND, 0);
                String time = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(calendar.getTime());
                if (listener == null) {
                    return;
                }
                // Only the name TimeMili, in any case, also receives the epoch milliseconds; other
                // time types get the text only.
                if ("TimeMili".equalsIgnoreCase(pickerType)) {
                    listener.onTimeSet(time, title, calendar.getTimeInMillis());
                } else {
                    listener.onTimeSet(time, title);
                }
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        }
        DatePickerDialog dialog = new DatePickerDialog(ctx, (view, year, month, dayOfMonth) -> {
            // Only year, month and day change; month is zero-based in both DatePicker and
            // Calendar, and the time of day from earlier picks stays.
            calendar.set(year, month, dayOfMonth);
            String date = new SimpleDateFormat(dateFormat(), Locale.getDefault()).format(calendar.getTime());
            if (listener != null) {
                listener.onDateSet(date, title, calendar);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Days before minDate are disabled in the picker.
        if (minDate > 0) {
            dialog.getDatePicker().setMinDate(minDate);
        }
        return dialog;
    }

    /**
     * The current date ("date": dd/MM/yyyy, "Date": the event screen's form) or time ("time"),
     * daysAhead days from now, as text.
     */
    public String getCurrentDateAndTime(Calendar base, int daysAhead, String type) {
        // The base is cloned so add does not move the caller's Calendar; a negative daysAhead goes
        // back in time.
        Calendar now = base != null ? (Calendar) base.clone() : Calendar.getInstance();
        now.add(Calendar.DAY_OF_MONTH, daysAhead);
        String pattern;
        // Matching is case-sensitive: "date" gives dd/MM/yyyy, "Date" gives the event form with
        // its trailing space, and any other type, null included, gives a time.
        if ("date".equals(type)) {
            pattern = NUMERIC_DATE_FORMAT;
        } else if ("Date".equals(type)) {
            pattern = DATE_FORMAT;
        } else {
            pattern = TIME_FORMAT;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(now.getTime());
    }

    /**
     * In milliseconds: the start of the day ("Date"), now ("time") or an hour from now
     * ("timenext"), daysAhead days from the picker's calendar.
     */
    public long getCurrentDateAndTimeNew(Calendar base, int daysAhead, String type) {
        // Without a base, this starts from the picker's calendar, which holds the last pick and
        // not necessarily now.
        Calendar now = base != null ? (Calendar) base.clone() : (Calendar) calendar.clone();
        now.add(Calendar.DAY_OF_MONTH, daysAhead);
        // daysAhead 1 with "Date" gives midnight at the start of the following day.
        if ("Date".equalsIgnoreCase(type)) {
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
        } else if ("timenext".equalsIgnoreCase(type)) {
            // The hour is added after the days: daysAhead 2 with "timenext" lands 49 hours
            // (176,400,000 ms) later, barring a clock change. Any other type returns the shifted
            // moment as is.
            now.add(Calendar.HOUR_OF_DAY, 1);
        }
        return now.getTimeInMillis();
    }
}
