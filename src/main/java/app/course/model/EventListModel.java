/*
 * Loads all events from the local database and groups them by calendar day for binding. The
 * background step reads rows newest first, collects consecutive rows sharing a date string into
 * one list, and prepends each finished list and its date. This keeps the two buffers index-aligned
 * and leaves them in oldest-first day order. The main-thread step then copies both buffers into
 * the bound lists.
 */
package app.course.model;

import android.os.AsyncTask;

import androidx.databinding.ObservableArrayList;

import com.talbevel.app.util.ApplicationUtil;

import app.model.Appointment;

import java.util.ArrayList;

public class EventListModel {
    /**
     * dates at index i holds the start value of the newest event in groupedEvents at index i.
     */
    public ObservableArrayList<Long> dates = new ObservableArrayList<>();

    public ObservableArrayList<ObservableArrayList<Appointment>> groupedEvents = new ObservableArrayList<>();

    public EventListModel() {
        new EventLoadTask()
                .execute();
    }

    public class EventLoadTask extends AsyncTask<Void, Void, Void> {

        private final ArrayList<Long> loadedDates = new ArrayList<>();

        private final ArrayList<ObservableArrayList<Appointment>> loadedGroups = new ArrayList<>();

        @Override
        public Void doInBackground(Void... params) {
            try {

                // Both participant joins are LEFT JOINs, so events without a matching participant
                // still appear, with null names.
                String entityQuery = "SELECT\n" +
                        "  e.timestart,\n" +
                        "  e.timeend,\n" +
                        "  e.timeduration,\n" +
                        "  e.userid,\n" +
                        "  e.user_id,\n" +
                        "  e.description,event_location,\n" +
                        "  s.first_name sender,\n" +
                        "  r.first_name reciver, r.last_name senderlastname \n" +

                        "FROM event e\n" +

                        "LEFT JOIN participant s ON s.participant_server_id = e.user_id\n" +
                        "LEFT JOIN participant r ON r.participant_server_id = e.userid\n" +

                        "ORDER BY e.timestart DESC";

                ArrayList<ArrayList<String>> eventList = ApplicationUtil.getInstance().selectListFromQuery(entityQuery, null);

                if (eventList != null && eventList.size() > 0) {

                    int i = 0;
                    ObservableArrayList<Appointment> events = new ObservableArrayList<>();
                    String dateStr = "";

                    for (ArrayList<String> rows : eventList) {
                        // Start and end are parsed as longs; a non-numeric value throws and stops
                        // the loop in the catch below.
                        Appointment event = new Appointment(
                                Long.parseLong(rows.get(0)),//start
                                Long.parseLong(rows.get(1)),//end
                                rows.get(2),//total duration
                                rows.get(8),//receiver first name
                                rows.get(9),//receiver last name
                                rows.get(5),//description
                                rows.get(6)//event location
                        );

                        long millis = Long.parseLong(rows.get(0));

                        // Rows are grouped by this formatted date, not the raw value, so events at
                        // different times on the same day share a group.
                        String tempStr = ApplicationUtil.getDateString(millis);
                        if (tempStr.equals(dateStr)) {
                            events.add(event);

                        } else {
                            // A date change closes the current group and prepends it. Example:
                            // rows dated day 2, day 2, day 1 give dates [day 1, day 2] and groups
                            // [[day 1 event], [both day 2 events]], with each group still newest
                            // first.
                            if (!events.isEmpty()) {
                                loadedGroups.add(0, events);
                                events = new ObservableArrayList<>();
                            }

                            loadedDates.add(0, millis);
                            events.add(event);
                            dateStr = tempStr;
                        }

                        // The last row flushes the open group, since no later date change would
                        // close it.
                        if (i == eventList.size() - 1) {
                            if (!events.isEmpty()) {
                                loadedGroups.add(0, events);
                            }
                        }
                        i++;
                    }
                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Runs on the main thread, so the bound lists update there, after any items already
            // present.
            dates.addAll(loadedDates);
            groupedEvents.addAll(loadedGroups);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
