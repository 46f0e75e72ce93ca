/*
 * Holds the polls from a poll list response; the JSON key "choices" carries whole
 * ConferencePollDTO polls, not single options.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ConferencePollListDataDTO implements Serializable
{
    @SerializedName("choices")
    public ArrayList<ConferencePollDTO> choices;

    public ArrayList<ConferencePollDTO> getChoices() {
        return choices;
    }
}
