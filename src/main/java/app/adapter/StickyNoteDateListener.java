/*
 * Writes a date chosen in a DatePickerDialog into the owning StickyNotesAdapter's calendar,
 * leaving its time-of-day fields unchanged, and shows the formatted result in the dialog's date
 * field.
 */
package app.adapter;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.talbevel.app.uilib.databinding.StickyNotesDialogBinding;
import com.talbevel.app.util.ApplicationUtil;

import java.util.Calendar;

/** Applies the picked date from the calendar dialog into the shared calendar and date field. */
public class StickyNoteDateListener implements DatePickerDialog.OnDateSetListener {

    public final StickyNotesAdapter owner;
    public final StickyNotesDialogBinding binding;

    public StickyNoteDateListener(StickyNotesAdapter owner, StickyNotesDialogBinding binding) {
        this.owner = owner;
        this.binding = binding;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        owner.calendar.set(Calendar.YEAR, year);
        // monthOfYear is zero-based, as Calendar.MONTH is, so it is set without adjustment;
        // January is 0.
        owner.calendar.set(Calendar.MONTH, monthOfYear);
        owner.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The text is formatted from the updated shared calendar, not from the raw picker values.
        binding.dateId.setText(ApplicationUtil.covertDateFormats(owner.calendar));
    }
}
