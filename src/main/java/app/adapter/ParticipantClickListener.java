/*
 * Opens the speaker profile of a tapped participant row inside the home activity. The row's column
 * 0 is parsed as the speaker's server id, so a non-numeric value throws NumberFormatException. The
 * adapter's session key and folder name travel along in the fragment's arguments.
 */
package app.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.talbevel.app.ui.ConferenceSpeakerProfile;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

public class ParticipantClickListener implements View.OnClickListener {
    public final ParticipantAdapter adapter;
    public final int position;

    public ParticipantClickListener(ParticipantAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * method implements on selected user and view speaker profile
     */
    @Override
    public void onClick(View view) {
        int speakerServerId = Integer.parseInt(adapter.participants.get(position).get(0));
        Bundle mBundle = new Bundle();
        mBundle.putInt("speakerServerId", speakerServerId);
        // The bundle key for the session key is itself the localized previous_fragment string,
        // read from resources at click time.
        mBundle.putString(adapter.context.getResources().getString(R.string.previous_fragment), adapter.sessionKey);
        mBundle.putString("courseId", adapter.folderName);
        Fragment fragment_phase = ConferenceSpeakerProfile.newInstance(ConferenceSpeakerProfile.class.getName(), mBundle);
        AppCompatActivity appCompatActivity = ApplicationUtil.getHomeInstance();
        ApplicationUtil.openClass(fragment_phase, appCompatActivity);
    }
}
