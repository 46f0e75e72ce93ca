/*
 * Gson group of NameValue pairs under one subtype; getValues returns the list itself, null when
 * values is absent.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ValueGroup {

    @SerializedName("subtype")
    public String subtype;
    @SerializedName("values")
    public ArrayList<NameValue> values;

    public String getSubtype() {
        return subtype;
    }

    public ArrayList<NameValue> getValues() {
        return values;
    }
}
