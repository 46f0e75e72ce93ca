/*
 * Wraps one page of topic-page records from JSON. The "data" key fills a list of
 * TopicPageDTOSeriliazed, and "totalrecords" holds the overall count as text. serverChecksum,
 * serverDataLocalChecksum and status have no annotation, so Gson's default naming matches each by
 * field name. Missing keys leave fields null, including the list.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicPageArrayDTOSerialized {
    @SerializedName("data")
    public List<TopicPageDTOSeriliazed> data;
    @SerializedName("totalrecords")
    public String totalrecords;
    public String serverChecksum;

    public String getServerDataLocalChecksum() {
        return serverDataLocalChecksum;
    }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }

    public String serverDataLocalChecksum;


    public String status;
    public List<TopicPageDTOSeriliazed> getData() {
        return data;
    }

    public void setData(List<TopicPageDTOSeriliazed> data) {
        this.data = data;
    }

    public String getTotalrecords() {
        return totalrecords;
    }

    public void setTotalrecords(String totalrecords) {
        this.totalrecords = totalrecords;
    }

    public String getServerChecksum()
    {
        return serverChecksum;
    }
    public void setServerChecksum(String serverChecksum)
    {
        this.serverChecksum = serverChecksum;
    }

    public String getStatus()
    {
        return status;
    }
    public void setStatus(String status)
    {
        this.status = status;
    }
}
