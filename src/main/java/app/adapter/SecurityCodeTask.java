package app.adapter;

import com.talbevel.app.entities.CommonAttendanceEntity;
import com.talbevel.app.util.ApplicationUtil;

/**
 * Writes the edited security code of one attendance row off the main thread. The row's session is
 * stored again under the new code and the key built by SecurityCodeClickListener; the result goes
 * to the adapter's handler as message 1 (updated) or 0 (nothing to update), with the row position
 * in the adapter's extras.
 */
public class SecurityCodeTask implements Runnable {
    public final StudentAttendanceAdapter owner;
    public final int position;
    public final String securityCode;
    public final String securityKey;

    public SecurityCodeTask(StudentAttendanceAdapter owner, int position, String securityCode, String securityKey) {
        this.owner = owner;
        this.position = position;
        this.securityCode = securityCode;
        this.securityKey = securityKey;
    }

    @Override
    public void run() {
        int result = -1;
        try {
            CommonAttendanceEntity entity = new CommonAttendanceEntity(owner.context);
            result = entity.updateSecurityCodeInDB(owner.students.get(position), securityCode, securityKey);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        owner.extras.putInt("position", position);
        // The handler is set when a row is bound, so it exists once the edit dialog can be opened.
        if (owner.handler != null) {
            owner.handler.sendEmptyMessage(result > 0 ? 1 : 0);
        }
    }
}
