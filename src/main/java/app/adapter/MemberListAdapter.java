/*
 * Shows community members in a RecyclerView using data binding, one member per row, and supplies a
 * MemberFilter for search. Each bind hands the member, its position and the adapter itself to the
 * row's binding, which the layout uses for its actions.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.MemberItemBinding;

import androidx.databinding.DataBindingUtil;

import app.data.CommunityMember;
import android.view.LayoutInflater;

public class MemberListAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    /**
     * The observable list passed in; MemberFilter clears and refills it, so the caller's list
     * changes with it.
     */
    public ObservableList<CommunityMember> items;

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public MemberItemBinding binding;

        public MemberViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);

        }
    }

    public MemberListAdapter(ObservableArrayList<CommunityMember> posts) {
        items = posts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_memberadapter, parent, false);
        // The context is taken from the parent here, so it stays null until the first row is
        // created.
        context=parent.getContext();
        return new MemberViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberViewHolder viewHolder = (MemberViewHolder) holder;
        com.talbevel.app.ui.databinding.MemberItemBinding b = viewHolder.binding;
        CommunityMember member=items.get(position);
        b.setMemberObj(member);

        //for message continues function we are using the tag to identify the member position
        b.msg.setTag(position);
        // The detail value is stored as a tag so the click on this view can read it without the
        // row's position.
        b.memberDetail.setTag(member.detail);
        // Lets the layout call back into this adapter from its bound handlers.
        b.setMemberListAdapter(this);
        // Applies the bindings now instead of on the next frame, so a recycled row never shows the
        // previous member.
        b.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }


    @Override
    public Filter getFilter() {
        // A new filter is returned on every call; it keeps no state of its own.
        return new MemberFilter(this);
    }
}
