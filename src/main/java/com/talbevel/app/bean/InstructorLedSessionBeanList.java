/*
 * Wraps the JSON array under the data key as a list of session beans; the list is null when that
 * key is missing.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class InstructorLedSessionBeanList implements Serializable {
    @SerializedName("data")

    public ArrayList<InstructorLedSessionBean> sessions;

}
