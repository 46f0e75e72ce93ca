/*
 * Loads every local participant except the current user and entries whose first name is Admin, and
 * exposes them as a bindable list. The constructor starts an AsyncTask whose background step turns
 * each row into a CommunityMember with a computed image path. Its main-thread step adds the batch
 * to participants. Each load also appends to a static list shared by all instances.
 */
package app.course.model;

import android.os.AsyncTask;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.data.CommunityMember;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ParticipantListModel {
    /**
     * Static, so it outlives instances; each new model appends its rows again without clearing, so
     * two loads of 5 participants leave 10 entries.
     */
    public static List<CommunityMember> allParticipants = new ArrayList<>();


    public ObservableArrayList<CommunityMember> participants = new ObservableArrayList<>();

    /**
     * Starts as View.GONE; nothing in this class changes it.
     */
    public ObservableField<Integer> visibility = new ObservableField<>(View.GONE);

    public ParticipantListModel() {
        new ParticipantLoadTask().execute();
    }


    public class ParticipantLoadTask extends AsyncTask<Void, Void, Void> {

        private final List<CommunityMember> loaded = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Adds the batch on the main thread, after any items already present.
            participants.addAll(loaded);
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Grouping by participant id keeps one row per participant when several online
                // entries join, and ordering by po.type descending puts higher type values first.
                String entityQuery = "SELECT p.participant_server_id ,p.first_name, p.last_name, p.role," +
                        "po.type ,p.photo_url , p.designation" +
                        " from participant p left JOIN participant_online po " +
                        "ON (po.participant_id = p.participant_server_id  ) " +
                        "  where p.participant_server_id != '" + ApplicationUtil.userId + "' " +
                        " and p.first_name != 'Admin'  group by p.participant_server_id " +
                        " order by po.type desc";

                ArrayList<ArrayList<String>> activitylist = ApplicationUtil.getInstance().selectListFromQuery(entityQuery, null);

                if (activitylist != null && activitylist.size() > 0) {

                    for (int i = 0; i < activitylist.size(); i++) {

                        ArrayList<String> rows = activitylist.get(i);

                        // Same path scheme as activity images: base path, folder name, participant
                        // folder, then the id plus the name derived from photo_url in column 5.
                        String imageFile = File.separator + DBAdapter.basePath + File.separator +
                                ApplicationConstant.FOLDER_NAME +
                                File.separator + "participant" + File.separator
                                + rows.get(0) + ApplicationUtil.getFileNameWithExt(rows.get(5));

                        // Columns 0 to 4 and 6 pass through, with the image path in place of
                        // photo_url and a fixed Association label last.
                        CommunityMember communityMember = new CommunityMember(
                                rows.get(0),
                                rows.get(1),
                                rows.get(2),
                                rows.get(3),
                                rows.get(4),
                                imageFile,
                                rows.get(6),
                                "Association");


                        // Adds to the shared list and collects for the bound list, which is
                        // updated on the main thread once the query results are read.
                        allParticipants.add(communityMember);
                        loaded.add(communityMember);
                    }

                }

            } catch (Exception e) {
                // A failure stops the loop; members collected so far are still added in
                // onPostExecute.
                ApplicationUtil.loggerInfo(e);
            }
            return null;
        }
    }
}
