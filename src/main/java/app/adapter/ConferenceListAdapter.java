/*
 * Shows Conference objects in a RecyclerView through data binding. Each row inflates
 * conf_list_item and is bound to the conference at its position. On each bind the row also gets
 * click and touch listeners built from this adapter and that position.
 */
package app.adapter;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;

import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.ConfListItemBinding;

import app.model.Conference;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;

public class ConferenceListAdapter extends RecyclerView.Adapter {

    public ObservableList<Conference> conferences;

    public Context context;

    public ConferenceListAdapter(ObservableList conferences) {
        this.conferences = conferences;
    }


    /**
     * Returns 0 while no list is set, so a null list gives an empty view instead of an exception.
     */
    @Override
    public int getItemCount() {
        return conferences == null ? 0 : conferences.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ConferenceViewHolder
        // instances.
        ConferenceViewHolder orderHolder = (ConferenceViewHolder) holder;
        orderHolder.binding.setConference(conferences.get(position));
        // executePendingBindings applies the new conference now rather than on the next frame, so
        // a recycled row never briefly shows the previous item.
        orderHolder.binding.executePendingBindings();

        // Listeners are rebuilt on every bind with the current position, replacing whatever a
        // recycled row still carried.
        orderHolder.binding.descTitle.setOnClickListener(new DescriptionToggleListener(this, orderHolder, position));

        orderHolder.binding.conferenceListLayout.setOnClickListener(new SessionListClickListener(this, position));

        orderHolder.binding.descriptionText
                .setOnTouchListener(new DescriptionTouchListener(this));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ConfListItemBinding confListItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.conf_list_item, parent, false);
        // context is assigned only here, so it stays null until the first holder has been created.
        context = parent.getContext();
        return new ConferenceViewHolder(confListItemBinding);
    }

    public class ConferenceViewHolder extends RecyclerView.ViewHolder {

        public final ConfListItemBinding binding;

        public ConferenceViewHolder(ConfListItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
            binding.descriptionText.setVerticalScrollBarEnabled(true);
            // ScrollingMovementMethod lets the description text scroll within its own bounds.
            binding.descriptionText.setMovementMethod(new ScrollingMovementMethod());
        }
    }
}
