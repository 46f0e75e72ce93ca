/*
 * Holds one student's result as Gson reads it: fields such as name, semester and roll_number map
 * to Strings, pdflink gives a link String, and the data key fills a list of ResultDatabean rows.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultUserBean implements Serializable {

    @SerializedName("user_course")
    public String userCourse;
    @SerializedName("name")
    public String studentName;

    @SerializedName("email")
    public String email;

    @SerializedName("semester")
    public String semester;

    @SerializedName("roll_number")
    public String rollNumber;

    @SerializedName("pdflink")
    public String pdfLink;

    @SerializedName("data")
    public ArrayList<ResultDatabean> results;
}
