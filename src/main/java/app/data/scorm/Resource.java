/*
 * Describes one resource: its id, type, launch href, SCORM type and a single dependency. The file
 * list is List<Object>, so Gson gives each entry as a Map, String or Double by its JSON shape, and
 * the list is null when the key is absent.
 */
package app.data.scorm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Resource {
    @SerializedName("identifier")
    @Expose
    public String identifier;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("href")
    @Expose
    public String href;
    @SerializedName("adlcp:scormType")
    @Expose
    public String scormType;
    @SerializedName("dependency")
    @Expose
    public ItemDependency dependency;
    @SerializedName("file")
    @Expose
    public List<Object> files = null;
}
