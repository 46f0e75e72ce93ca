package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.bean.CategoryListProCourseDto;
import com.talbevel.app.interfaces.CourseCategoryCheckListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Category filter of the professional course list: one check box per category. The search box of
 * the screen narrows the list with animateTo, which removes, adds and moves rows one by one so the
 * list animates instead of being redrawn.
 */
public class ProCourseCategoryAdapter extends RecyclerView.Adapter<ProCourseCategoryAdapter.CategoryViewHolder> {

    public final Context context;
    public final CourseCategoryCheckListener listener;
    public ArrayList<CategoryListProCourseDto> categories;

    public ProCourseCategoryAdapter(Context context, ArrayList<CategoryListProCourseDto> categories, CourseCategoryCheckListener listener) {
        this.context = context;
        this.categories = new ArrayList<>(categories);
        this.listener = listener;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;

        public CategoryViewHolder(CheckBox checkBox) {
            super(checkBox);
            this.checkBox = checkBox;
        }
    }

    /** Replaces the categories shown, e.g. when the server list arrives. */
    public void setServiceProCourse(ArrayList<CategoryListProCourseDto> categories) {
        this.categories = new ArrayList<>(categories);
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox checkBox = new CheckBox(parent.getContext());
        checkBox.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CategoryViewHolder(checkBox);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        CategoryListProCourseDto dto = categories.get(position);
        // The old listener goes first, so setting the state of a recycled box reports nothing.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setText(dto.name);
        holder.checkBox.setChecked(dto.selected);
        holder.checkBox.setOnCheckedChangeListener(new CategoryCheckListener(holder, dto, listener));
    }

    /** Changes the shown list into the given one. */
    public void animateTo(List<CategoryListProCourseDto> models) {
        // removals
        for (int i = categories.size() - 1; i >= 0; i--) {
            if (!models.contains(categories.get(i))) {
                categories.remove(i);
                notifyItemRemoved(i);
            }
        }
        // additions
        for (int i = 0; i < models.size(); i++) {
            CategoryListProCourseDto model = models.get(i);
            if (!categories.contains(model)) {
                categories.add(i, model);
                notifyItemInserted(i);
            }
        }
        // moves
        for (int toPosition = models.size() - 1; toPosition >= 0; toPosition--) {
            int fromPosition = categories.indexOf(models.get(toPosition));
            if (fromPosition >= 0 && fromPosition != toPosition) {
                categories.add(toPosition, categories.remove(fromPosition));
                notifyItemMoved(fromPosition, toPosition);
            }
        }
    }
}
