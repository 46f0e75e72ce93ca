/*
 * Lists string labels as checkable rows and supports text filtering. Checking a row appends its
 * label to filterText, a comma-terminated list such as "Art,Music,", and unchecking removes it.
 * Rows read that string back to restore their checked state. ListFilter matches labels
 * case-insensitively against originalItems and publishes the result into items, which getCount,
 * getItem and getView read.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;

import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.RowItemFilterBinding;

import java.util.ArrayList;

public class CommunityInterestAdapter extends BaseAdapter implements Filterable {

    public ArrayList<String> items;
    public ArrayList<String> originalItems;
    public LayoutInflater inflater;
    public ListFilter filter;
    public String filterText = "";

    /**
     * items and originalItems start as the same list object. Filtering later points items at a new
     * list or back at originalItems, and this class does not modify originalItems.
     */
    public CommunityInterestAdapter(ArrayList<String> data) {
        this.items = data;
        this.originalItems = data;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // One ListFilter is created lazily and returned on every later call.
        if (filter == null) {
            filter = new ListFilter();
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {

        if (inflater == null) {
            inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        RowItemFilterBinding rowItemFilterBinding = DataBindingUtil.inflate(inflater, R.layout.row_item_filter, parent, false);
        rowItemFilterBinding.stringName.setText(items.get(position));
        // The checked state is restored before the listener is attached, so rebinding a row does
        // not alter filterText.
        rowItemFilterBinding.stringName.setChecked(isRecorded(items.get(position)));
        rowItemFilterBinding.stringName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each label is appended once, followed by a comma, e.g. "Art,Music,". Unchecking
                // removes the label. The test matches whole labels only.
                String label = buttonView.getText().toString();
                if (isChecked && !isRecorded(label)) {
                    filterText = filterText + label + ",";
                } else if (!isChecked) {
                    // Removal trace: with filterText "Art,Music,", unchecking "Art" turns
                    // ",Art,Music," into ",Music," and then into "Music,".
                    filterText = ("," + filterText).replace("," + label + ",", ",").substring(1);
                }
            }
        });
        return rowItemFilterBinding.getRoot();
    }

    /**
     * The leading comma lets the first label match too. For "Art,Music,", "Music" finds ",Music,"
     * but "Mus" does not find ",Mus,".
     */
    private boolean isRecorded(String label) {
        return ("," + filterText).contains("," + label + ",");
    }

    public class ListFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint restores the full original list. Otherwise each label
            // containing the constraint in any case is kept, so "ar" keeps "Art" and "Guitar".
            if (constraint != null && constraint.length() > 0) {
                ArrayList<String> filtredItem = new ArrayList<>();
                for (int i = 0; i < originalItems.size(); i++) {
                    String item = originalItems.get(i);
                    if (item.toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filtredItem.add(originalItems.get(i));
                    }
                }
                results.count = filtredItem.size();
                results.values = filtredItem;
            } else {
                results.count = originalItems.size();
                results.values = originalItems;
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Swapping items changes what getCount reports, and notifyDataSetChanged redraws the
            // rows from the new list.
            items = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }
    }
}
