/*
 * Validates the security code typed into the attendance edit dialog and, when valid, builds a key
 * from the student id, the code and a mid-morning timestamp. The key is handed to SecurityCodeTask
 * on a new thread, and the dialog closes only then; invalid input sets an error on the field and
 * keeps it open.
 */
package app.adapter;

import android.view.View;

import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.databinding.TalbevelCommonattendanceEditdialogBinding;
import com.talbevel.app.util.ApplicationUtil;

import androidx.appcompat.app.AlertDialog;


public class SecurityCodeClickListener implements View.OnClickListener {
    public final StudentAttendanceAdapter owner;
    public final TalbevelCommonattendanceEditdialogBinding binding;
    public final int position;
    public final AlertDialog dialog;

    public SecurityCodeClickListener(StudentAttendanceAdapter owner, TalbevelCommonattendanceEditdialogBinding binding, int position, AlertDialog dialog) {
        this.owner = owner;
        this.binding = binding;
        this.position = position;
        this.dialog = dialog;
    }

    public  void onClick(View v) {
        // Checks run in order: empty after trimming, longer than 10 characters after trimming,
        // then the owner's hex pattern; only the first failure is shown.
        if (binding.securityCodeId.getText().toString().trim().length() == 0) {
            this.binding.securityCodeId.setError(this.owner.context.getString(R.string.enter_security_code));
        } else if (binding.securityCodeId.getText().toString().trim().length() > 10) {
            this.binding.securityCodeId.setError(this.owner.context.getString(R.string.please_enter_security_code_less_then_ten_char));
        } else if (!this.binding.securityCodeId.getText().toString().matches(this.owner.hexPattern)) {
            this.binding.securityCodeId.setError(this.owner.context.getString(R.string.please_enter_valid_security_code));
        } else {
            Long currentLong = ApplicationUtil.getCurrentUnixTime();
            String securityCodeText = this.binding.securityCodeId.getText().toString().trim();
            // Key format: <id>_<code>_<timestamp>
            StringBuilder builder = new StringBuilder();
            // For student "42" and code "A1F", the key becomes "42_A1F_" followed by the
            // mid-morning timestamp.
            builder.append(this.owner.students.get(this.position).studentId).append("_").append(securityCodeText).append("_");
            // The timestamp string is parsed to a long and appended, so it must be numeric or
            // parseLong throws.
            String securityKey = builder.append(Long.parseLong(ApplicationUtil.getMidMoringTimeStamp(currentLong.longValue()))).toString();
            // The code and key go to a background thread, so the click handler returns at once.
            new Thread(new SecurityCodeTask(this.owner, this.position, securityCodeText, securityKey)).start();
            this.dialog.dismiss();
        }
    }
}
