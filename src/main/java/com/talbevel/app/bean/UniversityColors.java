/*
 * Holds two colour strings read by Gson, with Java names that differ from their JSON keys. The
 * "color" key fills maincolor, and "headercolor" fills headerColor. Values are kept exactly as
 * given, with no parsing.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class UniversityColors {
    @SerializedName("color")
    public String maincolor;
    @SerializedName("headercolor")
    public String headerColor;

    public String getMaincolor() {
        return maincolor;
    }

    public void setMaincolor(String maincolor) {
        this.maincolor = maincolor;
    }

    public String getHeaderColor() {
        return headerColor;
    }

    public void setHeaderColor(String headerColor) {
        this.headerColor = headerColor;
    }
}
