/*
 * Mirrors a category checkbox toggle into its CategoryListProCourseDto and reports it to a
 * CourseCategoryCheckListener; each instance holds the dto of the row it was built for.
 */
package app.adapter;

import android.widget.CompoundButton;

import com.talbevel.app.bean.CategoryListProCourseDto;
import com.talbevel.app.interfaces.CourseCategoryCheckListener;

public class CategoryCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CategoryListProCourseDto dto;
    public final CourseCategoryCheckListener listener;

    public CategoryCheckListener(ProCourseCategoryAdapter.CategoryViewHolder holder, CategoryListProCourseDto dto, CourseCategoryCheckListener listener) {
        this.dto = dto;
        this.listener = listener;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is written before the callback, so the listener already sees the updated
        // selected value on the dto it receives.
        dto.selected = isChecked;
        listener.onCategoryCheck(dto,isChecked);
    }
}
