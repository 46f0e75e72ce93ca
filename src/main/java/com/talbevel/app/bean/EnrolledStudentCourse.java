/*
 * Holds one course enrolment read from JSON, with @SerializedName mapping keys such as
 * "time_enroll" and "enrollmentStatus" to fields. The class is Serializable, so a record can be
 * passed whole.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnrolledStudentCourse implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("time_enroll")
    public String timeEnroll;

    @SerializedName("enrollmentStatus")
    public String enrollmentStatus;

    /**
     * shortName has no getter and is read through the public field.
     */
    @SerializedName("shortname")
    public String shortName;

    @SerializedName("representativeStatus")
    public String representativeStatus;


    public String getId() {
        return id;
    }

    public String getTimeEnroll() {
        return timeEnroll;
    }

    public String getEnrollmentStatus() {
        return enrollmentStatus;
    }

    public String getRepresentativeStatus() {
        return representativeStatus;
    }
}
