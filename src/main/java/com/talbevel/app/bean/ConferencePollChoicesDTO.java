/*
 * Holds one voting option of a poll, with the server id, name and vote count read from their JSON
 * keys; the count stays text, so parse it before adding up votes.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConferencePollChoicesDTO implements Serializable {
    //server id
    @SerializedName("id")
    public String id;

    //choice name
    @SerializedName("name")
    public String name;

    //choice votes
    @SerializedName("votes")
    public String votes;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
