/*
 * Wraps a category list response: "data" fills courses with CategoryListProCourseDto items, and
 * "totalcategory" is an int that stays 0 when absent.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryListProCourse implements Serializable {

    //category list
    @SerializedName("data")
    public ArrayList<CategoryListProCourseDto> courses;

    //total number of categories
    @SerializedName("totalcategory")
    public int totalCategories;
}
