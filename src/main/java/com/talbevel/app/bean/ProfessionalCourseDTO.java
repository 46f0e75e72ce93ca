/*
 * Describes one professional course as Gson reads it, with keys renamed through annotations;
 * toString turns it back into JSON.
 */
package com.talbevel.app.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfessionalCourseDTO implements Serializable {
    @SerializedName("featured_teacher_id")
    public String featuredTeacherId;

    @SerializedName("featured_teacher_name")
    public String featuredTeacherName;

    @SerializedName("recommended_duration")
    public String recommendedDuration;

    @SerializedName("professional_course_type")
    public String professionalCourseType;

    /**
     * isCertified arrives as an int here, while is_enrolled and is_paid stay Strings, so they are
     * compared differently.
     */
    @SerializedName("isCertified")
    public int certified;

    @SerializedName("feetype")
    public String feeType;

    @SerializedName("is_enrolled")
    public String enrolled;

    @SerializedName("is_paid")
    public String paid;

    @SerializedName("courseid")
    public String courseId;

    @SerializedName("fullname")
    public String fullName;

    @SerializedName("shortname")
    public String shortName;

    @SerializedName("visible")
    public int visible;

    @SerializedName("summary")
    public String summary;

    @SerializedName("organization_name")
    public String organizationName;

    @SerializedName("category_name")
    public String categoryName;

    @SerializedName("category_id")
    public String categoryId;

    @SerializedName("course_image")
    public String courseImage;

    @SerializedName("course_currency")
    public String courseCurrency;

    @SerializedName("course_fee")
    public String courseFee;

    /**
     * Defaults to false and stays false when isOrganization is missing, because the implicit
     * no-argument constructor runs this initializer.
     */
    @SerializedName("isOrganization")
    public boolean isOrganization = false;

    /**
     * Builds a fresh Gson on each call and writes the annotated key names; default Gson drops null
     * fields, so a fresh instance prints only
     * {"isCertified":0,"visible":0,"isOrganization":false}.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
