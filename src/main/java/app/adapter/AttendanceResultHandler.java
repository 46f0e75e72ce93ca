package app.adapter;

import android.os.Handler;
import android.os.Message;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

/**
 * Shows the result of SecurityCodeTask: 1 refreshes the edited row (its position is in the
 * adapter's extras), 0 tells the user that nothing was updated.
 */
public class AttendanceResultHandler implements Handler.Callback {
    public final StudentAttendanceAdapter adapter;

    public AttendanceResultHandler(StudentAttendanceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            adapter.notifyItemChanged(adapter.extras.getInt("position"));
        } else {
            ApplicationUtil.showAlertDialog(adapter.context, adapter.context.getString(R.string.not_updated_string));
        }
        return false;
    }
}
