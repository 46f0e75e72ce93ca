/*
 * Callback for a category filter: it receives the category and whether it is now checked.
 */
package com.talbevel.app.interfaces;

import com.talbevel.app.bean.CategoryListProCourseDto;

/**
 * Told when a course category is checked or unchecked in the category filter.
 */
public interface CourseCategoryCheckListener {

    void onCategoryCheck(CategoryListProCourseDto categoryListProCourseDto, boolean isChecked);

}
