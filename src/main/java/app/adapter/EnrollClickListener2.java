/*
 * Forwards a tap on a session row's enroll control to the listener of the holder's adapter,
 * passing the session captured when this listener was created, so the tap always refers to that
 * session.
 */
package app.adapter;

import android.view.View;

import com.talbevel.app.bean.ProCourseDetailDTO;

public class EnrollClickListener2 implements View.OnClickListener {
    public final ProCourseSessionAdapter.SessionViewHolder proCourseSessionHolder;
    public final ProCourseDetailDTO.ProCourseSession session;

    public  EnrollClickListener2(final ProCourseSessionAdapter.SessionViewHolder proCourseSessionHolder, final ProCourseDetailDTO.ProCourseSession session) {
        this.proCourseSessionHolder = proCourseSessionHolder;
        this.session = session;

    }
    @Override
    public void onClick(View view) {
        proCourseSessionHolder.adapter.listener.onEnrollClick(session);
    }
}
