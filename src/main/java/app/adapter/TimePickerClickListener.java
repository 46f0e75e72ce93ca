/*
 * Opens a 24-hour TimePickerDialog preset from the owning StickyNotesAdapter's calendar and writes
 * the chosen time back to that adapter and to the dialog's time field.
 */
package app.adapter;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import com.talbevel.app.uilib.databinding.StickyNotesDialogBinding;

import java.util.Calendar;

public class TimePickerClickListener implements View.OnClickListener {
    public final StickyNotesDialogBinding binding;
    public final StickyNotesAdapter owner;

    public TimePickerClickListener(StickyNotesAdapter stickyNotesAdapter, StickyNotesDialogBinding binding) {
        this.owner = stickyNotesAdapter;
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        // The picker starts at the calendar's current hour and minute, and picking a time does not
        // change the calendar itself.
        int h = owner.calendar.get(Calendar.HOUR_OF_DAY);
        int min = owner.calendar.get(Calendar.MINUTE);
        TimePickerDialog tpd = new TimePickerDialog(owner.context, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                try {
                    // The hour goes into pickedHour and the minute into pickedMinute, the
                    // fields the owner reads back.
                    owner.pickedHour = hourOfDay;
                    owner.pickedMinute = minute;
                    // Values are not zero padded, so 9 hours and 5 minutes shows as 9:5.
                    binding.timeId.setText(hourOfDay+":"+minute);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, h, min, true);
        tpd.setTitle("Select Time");
        tpd.show();
    }
}
