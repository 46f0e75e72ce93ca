/*
 * Holds a teacher-side attendance response, mapping "data" to StudentAttendance rows and
 * "totalrecords" to totalRecords as text.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import app.api.model.StudentAttendance;

import java.io.Serializable;
import java.util.ArrayList;

public class AttendanceTeacherArrayListSerialized implements Serializable {
    public String status;

    @SerializedName("totalrecords")
    public String totalRecords;

    @SerializedName("data")
    public ArrayList<StudentAttendance> records = null;
}
