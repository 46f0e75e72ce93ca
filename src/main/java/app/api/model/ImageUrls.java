/*
 * Holds one image URL string per screen-density key; large_mdpi and large_hdpi map to camel-case
 * fields.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class ImageUrls {
    @SerializedName("mdpi")
    public String mdpi;
    @SerializedName("ldpi")
    public String ldpi;
    @SerializedName("hdpi")
    public String hdpi;
    @SerializedName("large_mdpi")
    public String largeMdpi;
    @SerializedName("large_hdpi")
    public String largeHdpi;
}
