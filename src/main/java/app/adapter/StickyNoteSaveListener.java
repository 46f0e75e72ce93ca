package app.adapter;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.uilib.databinding.StickyNotesDialogBinding;
import com.talbevel.app.util.ApplicationUtil;

import java.util.Calendar;

/**
 * Saves the edited note of the edit dialog. The subject must not be blank; the date comes from the
 * owner's calendar and the time from the hour and minute the time picker left in pickedHour and
 * pickedMinute (an hour of 0 means no time was picked, so the calendar's own time is used).
 */
public class StickyNoteSaveListener implements View.OnClickListener {
    public final StickyNotesAdapter owner;
    public final int position;
    public final StickyNotesDialogBinding binding;
    public final AlertDialog dialog;

    public StickyNoteSaveListener(StickyNotesAdapter owner, int position, StickyNotesDialogBinding binding, AlertDialog dialog) {
        this.owner = owner;
        this.position = position;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String subject = binding.Subject.getText().toString();
        if (subject.trim().length() == 0) {
            binding.Subject.setError("Please Enter Subject");
            binding.Subject.requestFocus();
            return;
        }
        try {
            String dateText = ApplicationUtil.anotherCovertDateFormats(owner.calendar);
            long timeStamp;
            if (owner.pickedHour == 0) {
                timeStamp = ApplicationUtil.getTimestampFromDate(dateText + " " + owner.calendar.get(Calendar.HOUR_OF_DAY) + ":" + owner.calendar.get(Calendar.MINUTE));
            } else {
                timeStamp = ApplicationUtil.getTimestampFromDate(dateText + " " + owner.pickedHour + ":" + owner.pickedMinute);
            }
            // The description is shown read-only in the web view, so the note keeps its own.
            String description = owner.messages.get(position).getStickyNotesDescription();
            // The edit task posts its result to refreshHandler, so the handler is set before it
            // starts.
            owner.refreshHandler = new Handler(new EditNoteHandler(owner));
            new Thread(new NoteEditTask(owner, String.valueOf(position), description, subject, timeStamp)).start();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        dialog.dismiss();
    }
}
