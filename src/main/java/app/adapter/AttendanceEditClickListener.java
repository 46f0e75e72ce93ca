/*
 * Validates and opens the attendance-edit dialog for one student row of a
 * StudentAttendanceAdapter. On a click it checks the elapsed time first, then the pending-update
 * flag, and only if both pass does it inflate the dialog. It fills the dialog with the row's
 * security code and wires its two buttons. SecurityCodeClickListener and DismissClickListener2
 * both receive the adapter and the dialog instance created here.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.databinding.TalbevelCommonattendanceEditdialogBinding;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

/**
 * Shows the edit-attendance dialog after verifying the edit window
 * (ApplicationConstantBase.commonAttendanceTime) has not expired and the row is not
 * pending update.
 */
public class AttendanceEditClickListener implements View.OnClickListener {
    public final StudentAttendanceAdapter adapter;
    public final int position;

    public AttendanceEditClickListener(StudentAttendanceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // attendanceTime is parsed as a long and compared, in the same unit as getCurrentUnixTime,
        // with commonAttendanceTime; a non-numeric value throws NumberFormatException. Example: a
        // window of 600, attendance at 1000 and now at 1700 give 700 > 600, so editing is refused.
        if ((ApplicationUtil.getCurrentUnixTime() - Long.parseLong(adapter.students.get(position).attendanceTime))
                > ApplicationConstantBase.commonAttendanceTime) {
            // The window is divided by 60 with integer division for the message: 600 shows 10, and
            // 90 shows 1.
            ApplicationUtil.showAlertDialog(adapter.context,
                    String.format(adapter.context.getString(R.string.cannot_edit_attendance_code), ApplicationConstantBase.commonAttendanceTime / 60));
        } else if (adapter.students.get(position).updateStatus == 1) {
            // An updateStatus of 1 blocks editing even inside the time window.
            ApplicationUtil.showAlertDialog(adapter.context, adapter.context.getString(R.string.not_updated_string));
        } else {
            final String evidenceCode = adapter.students.get(position).securityCode;
            final TalbevelCommonattendanceEditdialogBinding editdialogBinding = (TalbevelCommonattendanceEditdialogBinding) DataBindingUtil.
                    inflate(LayoutInflater.from(adapter.context), R.layout.talbevel_commonattendance_editdialog, null, false);
            // A non-empty theme must be a string Color.parseColor accepts, otherwise it throws
            // IllegalArgumentException. An empty theme falls back to dark_blue for both buttons.
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                editdialogBinding.correctBtn.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                editdialogBinding.cancelBtn.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            } else {
                editdialogBinding.correctBtn.setBackgroundColor(adapter.context.getResources().getColor(R.color.dark_blue));
                editdialogBinding.cancelBtn.setBackgroundColor(adapter.context.getResources().getColor(R.color.dark_blue));
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setView(editdialogBinding.getRoot());
            final AlertDialog dialog = builder.create();
            // The dialog is shown before the button listeners are attached, and both listeners get
            // this same dialog instance.
            dialog.show();
            // The code field starts with the row's current security code.
            editdialogBinding.securityCodeId.setText(evidenceCode);
            editdialogBinding.correctBtn.setOnClickListener(new SecurityCodeClickListener(adapter, editdialogBinding, position, dialog));
            editdialogBinding.cancelBtn.setOnClickListener(new DismissClickListener2(adapter, dialog));
        }
    }
}
