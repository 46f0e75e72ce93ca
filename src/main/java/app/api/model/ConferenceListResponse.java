/*
 * Gson maps one page of conferences and a total count; pageCount has no @SerializedName, so Gson
 * looks for a "pageCount" key.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConferenceListResponse {


    @SerializedName("totalcount")
    public int totalCount;

    public int pageCount;

    @SerializedName("data")
    public ArrayList<ConferenceDetails> conferences = null;

}
