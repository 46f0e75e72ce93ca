/*
 * Binds each InterestSchedule in items to a data-bound sport_list_item row by setting it as the
 * binding's model. The list passed in replaces the empty initial one and is kept by reference, so
 * changes to it need an adapter notify call before they show.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.api.model.InterestSchedule;

import com.talbevel.app.ui.TalbevelSportFragmentList;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.SportListItemBinding;

import java.util.ArrayList;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;

public class SportListAdapter extends RecyclerView.Adapter {

	public ArrayList<InterestSchedule> items = new ArrayList<>();

	public SportListAdapter(TalbevelSportFragmentList TalbevelSportFragmentList, ArrayList<InterestSchedule> items){
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		SportViewHolder viewHolder = (SportViewHolder) holder;
		InterestSchedule item = items.get(position);
		// setModel only schedules the binding. The row's views update when pending bindings run,
		// before the next frame is drawn.
		viewHolder.binding.setModel(item);

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		SportListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.sport_list_item, parent, false);
		return new SportViewHolder(binding);
	}

	public class SportViewHolder extends RecyclerView.ViewHolder {
		public SportListItemBinding binding;
		public SportViewHolder(SportListItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

}
