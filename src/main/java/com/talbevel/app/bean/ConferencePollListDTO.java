/*
 * Wraps a poll list response: status and message describe the request, and "data" is one
 * ConferencePollListDataDTO object rather than an array.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConferencePollListDTO implements Serializable {

    //request status
    @SerializedName("status")
    public String status;

    //request message
    @SerializedName("message")
    public String message;

    //poll list data
    @SerializedName("data")
    public ConferencePollListDataDTO pollData;
}
