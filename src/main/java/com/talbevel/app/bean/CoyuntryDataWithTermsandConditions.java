/*
 * Holds one country record read from JSON, with @SerializedName binding each field to a key such
 * as "fullname" or "phonecode", and the nested Amount object to the "amount" key. The outer and
 * inner classes are both Serializable, so a record and its amounts go through Java serialization
 * together.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoyuntryDataWithTermsandConditions implements Serializable {
    /**
     * countryId is an int, so a missing "id" key leaves it at 0.
     */
    @SerializedName("id")
    public int countryId;

    @SerializedName("fullname")
    public String fullName;

    @SerializedName("shortname")
    public String shortName;

    @SerializedName("phonecode")
    public String phoneCode;

    @SerializedName("amount")
    public Amount amount;


    /**
     * Amount is a non-static inner class, so each instance keeps a reference to its enclosing
     * record. Every amount stays a String exactly as sent, so callers must parse it before doing
     * arithmetic.
     */
    public class Amount implements Serializable{
        @SerializedName("studentamount")
        public String studentamount;
        @SerializedName("teacheramount")
        public String teacheramount;
        @SerializedName("teachmaxearn")
        public String teachmaxearn;
        @SerializedName("teachmaxearn2")
        public String teachmaxearn2;

        public String getStudentamount() {
            return studentamount;
        }

        public String getTeacheramount() {
            return teacheramount;
        }

        public String getTeachmaxearn() {
            return teachmaxearn;
        }

        public String getTeachmaxearn2() {
            return teachmaxearn2;
        }

        public void setStudentamount(String studentamount) {
            this.studentamount = studentamount;
        }

        public void setTeacheramount(String teacheramount) {
            this.teacheramount = teacheramount;
        }

        public void setTeachmaxearn(String teachmaxearn) {
            this.teachmaxearn = teachmaxearn;
        }

        public void setTeachmaxearn2(String teachmaxearn2) {
            this.teachmaxearn2 = teachmaxearn2;
        }
    }



}
