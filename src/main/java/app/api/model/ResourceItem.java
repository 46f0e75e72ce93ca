/*
 * Maps one resource entry from JSON: name, type, description, group and faculty, all strings; the
 * keys resoursename and resoursetype are matched exactly as written.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResourceItem {
    @SerializedName("resoursename")
    @Expose
    public String resoursename;

    @SerializedName("resoursetype")
    @Expose
    public String resoursetype;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("group")
    @Expose
    public String group;

    @SerializedName("faculty")
    @Expose
    public String faculty;
}
