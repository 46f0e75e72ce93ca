/*
 * Counts down on a course row, showing the time left as hours, minutes and seconds in the caller's
 * format on each tick. When the count ends it shows a relative last-access text built from the
 * session instead.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.util.Log;

import com.talbevel.app.util.ApplicationUtil;

import app.api.model.LiveClassBean;

import java.util.concurrent.TimeUnit;

public class AccessCountdownTimer extends CountDownTimer {
    public final CourseListAdapter5.CourseViewHolder holder;
    public final String timeFormat;
    public final long totalMillis;
    public final LiveClassBean session;
    public final CourseListAdapter5 owner;

    public AccessCountdownTimer(CourseListAdapter5 owner, long millisInFuture, long countDownInterval, CourseListAdapter5.CourseViewHolder holder, String timeFormat, long totalMillis, LiveClassBean session) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.holder = holder;
        this.timeFormat = timeFormat;
        this.totalMillis = totalMillis;
        this.session = session;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onTick(long l) {
        // Each part is the remainder after the larger unit, e.g. l = 3,725,000 ms gives 1 hour, 62
        // - 60 = 2 minutes and 3725 - 3720 = 5 seconds. So timeFormat is passed three long values
        // in that order.
        holder.timeoutText.setText(String.format(timeFormat, TimeUnit.MILLISECONDS.toHours(l),
                        TimeUnit.MILLISECONDS.toMinutes(l)
                                - TimeUnit.HOURS.toMinutes(
                                TimeUnit.MILLISECONDS.toHours(l)),
                        TimeUnit.MILLISECONDS.toSeconds(l)
                                - TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(l))));
        // Only logs the elapsed figure; the display does not depend on it.
        Log.d("TAG", "Time Elapsed: "+((totalMillis * 1000L) - l)/1000L);

    }


    @Override
    public void onFinish() {
        // The countdown text is replaced by a relative access string for session.lastAccess, which
        // needs the owning adapter's context.
        String lastAccess = ApplicationUtil.getAccessAgo(session.lastAccess, owner.context);
        holder.timeoutText.setText(lastAccess);
    }
}
