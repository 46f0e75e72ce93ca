/*
 * Loads one participant from the local database as soon as the loader is constructed. The
 * constructor stores the id and starts an AsyncTask. Its background step queries the participant
 * table, builds a CommunityMember from the result, and publishes it through both participantField
 * and participant.
 */
package app.course.model;

import android.os.AsyncTask;

import androidx.databinding.ObservableField;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.data.CommunityMember;

import java.io.File;
import java.util.ArrayList;

/**
 * Loads a participant's details from the local database.
 */
public class ParticipantLoader {
    public String participantId;

    public ParticipantLoader(String participantId) {
        this.participantId = participantId;
        // participantField is declared below, but field initializers run before the constructor
        // body, so it already exists when the task starts.
        new ParticipantQueryTask().execute();
    }

    public ObservableField<CommunityMember> participantField = new ObservableField<>();
    public CommunityMember participant;

    public class ParticipantQueryTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Void doInBackground(Void... params) {
            // quotes in the id are doubled so it cannot break out of the SQL literal
            String query = "SELECT p.participant_server_id ,p.first_name, p.last_name, p.photo_url " +
                    ", p.designation," +
                    "p.linkedin_url, p.facebook_url, p.twitter_url, p.country, p.user_detatil, p.email from participant p where p.participant_server_id = '" + String.valueOf(participantId).replace("'", "''") + "'";
            try {
                ArrayList<ArrayList<String>> detail = ApplicationUtil.getInstance().selectListFromQuery(query, null);
                if (detail != null && detail.size() > 0) {
                    // Each row overwrites participant and participantField, so when several rows
                    // match, the last one is kept.
                    for (int i = 0; i < detail.size(); i++) {
                        ArrayList<String> row = detail.get(i);
                        // Builds /basePath/FOLDER_NAME/participant/, then the server id, then,
                        // with no separator, what getFileNameWithExt returns for photo_url (column
                        // 3).
                        String photoUrl = File.separator + DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "participant" + File.separator +
                                row.get(0) + ApplicationUtil.getFileNameWithExt(row.get(3));
                        // Columns 0 to 10 follow the SELECT order; the fixed text "association" is
                        // passed between designation and the LinkedIn URL.
                        participant = new CommunityMember(row.get(0), row.get(1), row.get(2), photoUrl, row.get(4),
                                "association", row.get(5), row.get(6),
                                row.get(7), row.get(8), row.get(9),row.get(10));

                        participantField.set(participant);
                    }

                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
            return null;
        }

    }
}
