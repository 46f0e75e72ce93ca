/*
 * Holds one student from an enrolled-students response: identity and contact strings plus the
 * courses the student is enrolled in. Getters cover only some fields, so firstName and courses are
 * read directly as public fields.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import com.talbevel.app.bean.EnrolledStudentCourse;

import java.util.ArrayList;

//Part of EnrolledStudentsResponse
public class EnrolledStudent {
    @SerializedName("studentid")
    public String studentId;
    @SerializedName("username")
    public String username;
    @SerializedName("email")
    public String email;
    @SerializedName("firstname")
    public String firstName;
    @SerializedName("lastname")
    public String lastName;
    @SerializedName("mobile")
    public String mobile;
    /**
     * Stays null, not empty, when the JSON has no course key, so check it before iterating.
     */
    @SerializedName("course")
    public ArrayList<EnrolledStudentCourse> courses = null;

    public String getEmail() {
        return email;
    }

    public String getLastName() {
        return lastName;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }
}
