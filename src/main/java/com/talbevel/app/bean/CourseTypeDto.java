/*
 * Describes one course type as Gson reads it: its names, country and currency, then min/max amount
 * pairs for student, teacher and platform in both local and USD form, plus duration bounds and two
 * date strings. Every value is a String, so callers must parse the limits before comparing them
 * numerically.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseTypeDto implements Serializable {

    @SerializedName("id") public String courseTypeId;
    @SerializedName("fullname") public String fullName;
    @SerializedName("shortname") public String shortName;
    @SerializedName("country") public String country;
    @SerializedName("currency") public String currency;

    /**
     * Each min/max pair arrives as text. A comparison such as "9" against "10" orders wrongly
     * unless both are parsed first.
     */
    @SerializedName("min_student_amount") public String minStudentAmount;
    @SerializedName("max_student_amount") public String maxStudentAmount;

    @SerializedName("min_teacher_amount") public String minTeacherAmount;
    @SerializedName("max_teacher_amount") public String maxTeacherAmount;


    /**
     * Java names say Platform, but the JSON keys keep the talbevel wording; renaming a key would
     * leave these fields null.
     */
    @SerializedName("min_talbevel_amount") public String minPlatformAmount;
    @SerializedName("max_talbevel_amount") public String maxPlatformAmount;













    @SerializedName("min_student_amount_usd") public String minStudentAmountUsd;
    @SerializedName("max_student_amount_usd") public String maxStudentAmountUsd;


    @SerializedName("min_teacher_amount_usd") public String minTeacherAmountUsd;
    @SerializedName("max_teacher_amount_usd") public String maxTeacherAmountUsd;

    /**
     * The USD platform pair follows the same rule as the pair above: its JSON keys keep the
     * talbevel wording.
     */
    @SerializedName("min_talbevel_amount_usd") public String minPlatformAmountUsd;
    @SerializedName("max_talbevel_amount_usd") public String maxPlatformAmountUsd;




    /**
     * Kept as text, like the amounts.
     */
    @SerializedName("min_duration") public String minDuration;
    @SerializedName("max_duration") public String maxDuration;

    @SerializedName("creationdate") public String creationDate;

    @SerializedName("updationdate") public String updationDate;

}
