/*
 * An Android Filter over the conference participants. performFiltering builds a new list of
 * matches from allParticipants, which it never changes, and publishResults puts that list into the
 * adapter's partcipantListing and refreshes it. Android runs the first step off the main thread
 * and the second on it. Every filter starts again from the full list, so deleting query text
 * brings back participants.
 */
package com.talbevel.app.util;

import android.widget.Filter;

import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.uilib.TalbevelConferenceParticipantListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Filters the conference participants by first name, last name or user name and shows the
 * matches in the adapter; an empty query shows everyone.
 */
public class CustomFilter extends Filter {

    private final List<ParticipantListDTO> allParticipants;
    private final TalbevelConferenceParticipantListActivity.RecycleAdapter adapter;

    public CustomFilter(List<ParticipantListDTO> allParticipants,
                        TalbevelConferenceParticipantListActivity.RecycleAdapter adapter) {
        this.allParticipants = allParticipants;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List<ParticipantListDTO> matches = new ArrayList<ParticipantListDTO>();
        // A null query or one of spaces only gives the full list, so clearing the search shows
        // everyone again.
        if (constraint == null || constraint.toString().trim().isEmpty()) {
            matches.addAll(allParticipants);
        } else {
            // Example: " Ann " becomes "ann" and matches a first name "Joanna", since each name is
            // also lowercased and matched as a substring anywhere in it.
            String query = constraint.toString().trim().toLowerCase(Locale.getDefault());
            for (ParticipantListDTO participant : allParticipants) {
                if (contains(participant.firstName, query) || contains(participant.lastName, query)
                        || contains(participant.username, query)) {
                    matches.add(participant);
                }
            }
        }
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    private static boolean contains(String value, String query) {
        // A missing name never matches, so participants with null fields are skipped rather than
        // causing a crash.
        return value != null && value.toLowerCase(Locale.getDefault()).contains(query);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Replaces the adapter's list with the new one; it does not copy into the old list.
        adapter.partcipantListing = (List<ParticipantListDTO>) results.values;
        adapter.notifyDataSetChanged();
    }
}
