/*
 * Holds a page of live classes under data, with totalcount and maxModifiedTime. errorMessage and
 * serverChecksum carry no @SerializedName, so Gson fills them only from keys with exactly those
 * names.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TalbevelCourseLiveClassDto implements Serializable {

    @SerializedName("data")
    public List<TalbevelLiveClassTrainingData> liveClasses;


    @SerializedName("totalcount")
    public int totalCount;

    @SerializedName("maxModifiedTime")
    public String maxModifiedTime;

    public String errorMessage;

    public String serverChecksum;
}
