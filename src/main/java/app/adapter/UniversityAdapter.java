/*
 * A list adapter of universities with a substring search filter. It shows only filteredList, which
 * stays null and gives an empty list until the filter publishes its first result. On the first
 * filtering the filter copies the full list into unfilteredList and afterwards matches against
 * that copy, so later changes to the universities list are not seen. Each row is drawn through a
 * data-binding view model built from the matching item.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.talbevel.app.bean.UniversityDTO;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.UniversityListItemBinding;

import app.course.model.UniversityViewModel;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;

public class UniversityAdapter extends BaseAdapter implements Filterable {

    public Context context;
    /**
     * The list given by the caller; read only once, when the first filtering copies it.
     */
    public ArrayList<UniversityDTO> universities;
    /**
     * Created lazily on the first getFilter call and reused after that.
     */
    public UniversityFilter filter;
    public ArrayList<UniversityDTO> filteredList;
    // Copy of the full list, made on the first filtering; filteredList holds the rows shown.
    public ArrayList<UniversityDTO> unfilteredList;
    /**
     * Guards the copies of unfilteredList made on the filter's worker thread.
     */
    public final Object lock = new Object();


    public UniversityAdapter(Context context,ArrayList<UniversityDTO> universities){
        this.context=context;
        this.universities=universities;
    }
    @Override
    public int getCount() {
        return filteredList != null ? filteredList.size() : 0;
    }

    @Override
    public Filter getFilter() {
        if (filter==null)
            filter=new UniversityFilter();
        return filter;
    }

    @Override
    public Object getItem(int i) {
        // Throws if called before the first filtering, since filteredList is still null.
        return filteredList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across filtering.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        UniversityListItemBinding universityListItemBinding;
        // A new row is inflated without a parent and its binding is kept as the view's tag, so
        // recycled rows reuse the binding.
        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.university_list_item,null);
           universityListItemBinding=DataBindingUtil.bind(view);
            view.setTag(universityListItemBinding);
        }
        else {
            universityListItemBinding= (UniversityListItemBinding) view.getTag();
        }

        // A fresh view model is made for each call, built from the filtered item at this position.
        UniversityViewModel universityViewModel=new UniversityViewModel(filteredList.get(i),context);
        universityListItemBinding.setUniversityListModel(universityViewModel);
        return universityListItemBinding.getRoot();
    }



    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public class UniversityFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            final FilterResults results = new FilterResults();
            // Copies the source list once; every later filtering works from this copy.
            if (unfilteredList == null) {
                synchronized (lock) {
                    unfilteredList = new ArrayList<UniversityDTO>(universities);
                }
            }
            // A null or empty constraint returns a copy of the full list.
            if (constraint == null || constraint.length() == 0) {
                ArrayList<UniversityDTO> list;
                synchronized (lock) {
                    list = new ArrayList<UniversityDTO>(unfilteredList);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Lower-cased once here, and each name is lower-cased before matching, so "tech"
                // or "Tech" both match "Institute of Technology".
                final String prefixString = constraint.toString().toLowerCase();

                final ArrayList<UniversityDTO> values;
                synchronized (lock) {
                    values = new ArrayList<UniversityDTO>(unfilteredList);
                }
                final int count = values.size();

                final ArrayList<UniversityDTO> newValues = new ArrayList<UniversityDTO>();
                UniversityDTO value;
                for (int i = 0; i < count; i++) {
                    value = values.get(i);
                    // A university matches when the text appears anywhere in its full name or its
                    // short name.
                    if (value.getUniversityFullname().toLowerCase().contains(prefixString)||value.getUniversityShortname().toLowerCase().contains(prefixString)) {
                        newValues.add(value);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread; the shown list is replaced with the filter's result.
            filteredList = (ArrayList<UniversityDTO>) filterResults.values;
            // An empty result invalidates the data set instead of just reporting a change.
            if (filterResults.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
