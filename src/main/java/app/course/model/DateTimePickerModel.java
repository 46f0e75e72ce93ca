/*
 * Holds a date, a start time and an end time for binding, each as a number and as formatted text,
 * all set once in the constructor from a picker built around the current Calendar.
 */
package app.course.model;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelDateTimePicker;

import java.util.Calendar;

public class DateTimePickerModel {
    public ObservableField<String> dateText = new ObservableField<>();

    public ObservableField<String> startTimeText = new ObservableField<>();
    public ObservableField<String> endTimeText = new ObservableField<>();

    public ObservableField<Long> dateMillis = new ObservableField<>();
    public ObservableField<Long> startTimeMillis = new ObservableField<>();
    public ObservableField<Long> endTimeMillis = new ObservableField<>();

    public TalbevelDateTimePicker picker;
    /**
     * Находим текущую дату и время
     */
    public Calendar calendar = Calendar.getInstance();

    public long date;
    public long startTime;
    public long endTime;

    public DateTimePickerModel(Context context) {
        super();

        picker = new TalbevelDateTimePicker(context, calendar);

        // Each picker call passes a different mode string, and its result is divided by 1000
        // before storing; that divided value is what both the Millis fields and the text
        // formatters receive.
        date = picker.getCurrentDateAndTimeNew(null, 0, "Date") / 1000;
        dateMillis.set(date);

        startTime = picker.getCurrentDateAndTimeNew(null, 0, "time") / 1000;
        startTimeMillis.set(startTime);

        endTime = picker.getCurrentDateAndTimeNew(null, 0, "timenext") / 1000;
        endTimeMillis.set(endTime);

        // Text fields are formatted from the same values, so they match the numeric fields at
        // construction; this class does not keep them in step afterwards.
        dateText.set(ApplicationUtil.getDayDateTimeEvent(date));
        startTimeText.set(ApplicationUtil.getStringTimeOnlyOUT(startTime));
        endTimeText.set(ApplicationUtil.getStringTimeOnlyOUT(endTime));
    }


}
