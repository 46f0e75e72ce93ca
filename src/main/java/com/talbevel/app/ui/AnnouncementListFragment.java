/*
 * There are two ways in: the list-taking constructor skips the database, while the empty
 * constructor, which newInstance uses, leaves announcements null so onViewCreated runs the SQL
 * query. An empty result or a failed query shows the no-data text instead of the list. Each row's
 * card passes its item to ViewAttachmentActivity and then starts that activity.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.ui.databinding.AnnouncementListItemBinding;
import com.talbevel.app.ui.databinding.ListLayoutBinding;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AnnouncementResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the announcements. The dashboard passes the ones it already loaded; opened by name from
 * the drawer it reads them from the announcements table. Tapping one shows it in full.
 */
public class AnnouncementListFragment extends TalbevelModuleSearchImplActivity {

    /**
     * Null means load from the database in onViewCreated; an empty list means show the no-data
     * view. A list passed to the constructor is used as it is, not copied.
     */
    public ArrayList<AnnouncementResponse.AnnouncementItem> announcements;
    public ListLayoutBinding binding;

    /**
     * Leaves announcements null, which makes onViewCreated read from the database.
     */
    public AnnouncementListFragment() {
        // Required empty public constructor
    }

    /**
     * Any non-null list, even an empty one, skips the database query.
     */
    public AnnouncementListFragment(ArrayList<AnnouncementResponse.AnnouncementItem> announcements) {
        this.announcements = announcements;
    }

    /**
     * Opened by name from the drawer: "fragmentname" records the caller, the caller's bundle goes
     * under "parameters".
     */
    public static AnnouncementListFragment newInstance(String fragmentName, Bundle bundle) {
        // newInstance never sets announcements, so this path always reads from the database.
        AnnouncementListFragment fragment = new AnnouncementListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("fragmentname", fragmentName);
        arguments.putBundle("parameters", bundle);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = ListLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (announcements == null) {
            try {
                // DISTINCT only drops rows that match in every selected column; rows come newest
                // first by create_time.
                String sql = "Select distinct announcement_id,subject,discription,role,url,is_read,create_time,markread_user_id from announcements ORDER by create_time DESC";
                // Copied into a new ArrayList whatever list type getAnnouncementList returns.
                announcements = new ArrayList<>(new UserEntity(getActivity()).getAnnouncementList(sql));
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
                // Any failure falls back to an empty list, so the no-data view is shown instead of
                // a crash.
                announcements = new ArrayList<>();
            }
        }
        // announcements is never null here, because a null value is always replaced above.
        if (announcements.isEmpty()) {
            binding.tvNoData.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.tvNoData.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            // The layout manager and adapter are set only when there is data; an empty list leaves
            // the RecyclerView without either.
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter keeps a reference to the same list, not a copy.
            binding.recyclerView.setAdapter(new AnnouncementAdapter(announcements));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume rather than once, so the toolbar is set up again after returning
        // from another screen.
        showHideToolbarWithDrawerBackBtn(true, true);
    }

    /**
     * One row per announcement: title, time and the description as styled text.
     */
    public static class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.AnnouncementViewHolder> {
        /**
         * Held by reference; this adapter never copies or changes it.
         */
        public final List<AnnouncementResponse.AnnouncementItem> items;

        public AnnouncementAdapter(List<AnnouncementResponse.AnnouncementItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // An empty list gives zero rows, but the fragment never builds an adapter for one.
            return items.size();
        }

        @NonNull
        @Override
        public AnnouncementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // One binding per holder, inflated with attachToParent false as RecyclerView requires.
            return new AnnouncementViewHolder(AnnouncementListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AnnouncementViewHolder holder, int position) {
            // final so the click lambda below can capture this row's item.
            final AnnouncementResponse.AnnouncementItem item = items.get(position);
            // Taken from the row view, so the activity below is started from the hosting context.
            final Context context = holder.binding.getRoot().getContext();
            // A null subject shows as empty text; otherwise it is trimmed first.
            holder.binding.tvAnnouncementTitle.setText(item.subject != null ? item.subject.trim() : "");
            // The description holds HTML; fromHtml with flag 0, the legacy mode, turns its tags
            // into styled spans.
            holder.binding.tvAnnouncementDesc.setText(item.description != null ? HtmlCompat.fromHtml(item.description.trim(), 0) : "");
            // The raw createTime is formatted by ApplicationUtil; a null one shows as empty text.
            holder.binding.tvAnnouncementTime.setText(item.createTime != null ? ApplicationUtil.getDayDateTimeAnotherFormat(item.createTime) : "");
            // A new listener is set on every bind, so a recycled holder always opens its current
            // row's item.
            holder.binding.cardAnnouncement.setOnClickListener(v -> {
                // The item is handed over through the static companion setter, not through
                // Intent extras.
                ViewAttachmentActivity.Companion.setFeedData(item);
                context.startActivity(new Intent(context, ViewAttachmentActivity.class));
            });
        }

        public static class AnnouncementViewHolder extends RecyclerView.ViewHolder {
            public final AnnouncementListItemBinding binding;

            public AnnouncementViewHolder(AnnouncementListItemBinding binding) {
                // Passes the inflated root as the itemView; the binding is kept for later binds.
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
