/*
 * Wraps one page of professional courses: Gson fills the list from data and totalCount from
 * totalcount.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ProCourseListDto implements Serializable {
    @SerializedName("data")
    public ArrayList<ProfessionalCourseDTO> professionalCourses;

    @SerializedName("totalcount")
    public int totalCount;
}
