/*
 * Gson maps the reply's "data" array onto data, and getData returns that list as parsed, which is
 * null when the key is absent.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

//Course detail reply; only the first course of data is used
public class CourseListDetatil {

    @SerializedName("data")
    public List<CourseListDTOSerialized> data;

    public List<CourseListDTOSerialized> getData() {
        return data;
    }
}
