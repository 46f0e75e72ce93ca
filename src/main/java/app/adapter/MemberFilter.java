/*
 * Filters community members for MemberListAdapter by matching the typed text, ignoring case,
 * against each member's name or title. Filtering reads the static list of all participants, and
 * publishing replaces the adapter's item list with the result.
 */
package app.adapter;

import android.widget.Filter;

import app.data.CommunityMember;
import app.course.model.ParticipantListModel;

import java.util.ArrayList;
import java.util.List;

public class MemberFilter extends Filter {
    public final MemberListAdapter adapter;

    public MemberFilter(MemberListAdapter mAdapter) {
        super();
        this.adapter = mAdapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // Both sides are upper-cased, so "ann" matches a member named "Anna" or titled "Planner".
        String query = constraint.toString().toUpperCase();
        if (query.isEmpty()) {
            // An empty query returns the full participant list itself, not a copy.
            filterResults.count = ParticipantListModel.allParticipants.size();
            filterResults.values = ParticipantListModel.allParticipants;
        } else {
            List<CommunityMember> filteredRecommendedPeople = new ArrayList<>();

            for (CommunityMember peopleModel : ParticipantListModel.allParticipants) {
                if (peopleModel.name.toUpperCase().contains(query) || peopleModel.title.toUpperCase().contains(query)) {
                    filteredRecommendedPeople.add(peopleModel);
                }
            }

            filterResults.count = filteredRecommendedPeople.size();
            filterResults.values = filteredRecommendedPeople;
        }
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // The adapter's list is cleared and refilled in place, so the adapter keeps the same list
        // object.
        adapter.items.clear();
        for (CommunityMember peopleModel : (List<CommunityMember>) results.values) {
            adapter.items.add(peopleModel);
        }
    }
}
