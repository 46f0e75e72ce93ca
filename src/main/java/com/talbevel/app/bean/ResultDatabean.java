/*
 * Holds one subject row of a result: the subject, its full name, its grade and the is_total
 * marker, all kept as Strings.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultDatabean implements Serializable {

    @SerializedName("subject")
    public String subject;

    @SerializedName("is_total")
    public String isTotal;

    @SerializedName("subject_fullname")
    public String subjectFullName;

    @SerializedName("grade")
    public String grade;
}
