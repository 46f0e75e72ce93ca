/*
 * Opens a date picker dialog on click, preset to the host adapter's calendar date and reporting
 * the picked date to the supplied listener.
 */
package app.adapter;

import android.app.DatePickerDialog;
import android.view.View;

public class DatePickerOpenListener implements View.OnClickListener {
    public final StickyNotesAdapter host;
    public final DatePickerDialog.OnDateSetListener listener;

    public DatePickerOpenListener(StickyNotesAdapter host, DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.host = host;
        this.listener = onDateSetListener;
    }

    public void onClick(View v) {
        // A new dialog is built on every click, so it starts from whatever the host calendar holds
        // at that moment.
        new DatePickerDialog(this.host.context, this.listener, this.host.calendar.get(1), this.host.calendar.get(2), this.host.calendar.get(5)).show();
    }
}
