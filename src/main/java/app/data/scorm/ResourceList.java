/*
 * Holds the list read from the resource key; it is null when that key is missing.
 */
package app.data.scorm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResourceList {
    @SerializedName("resource")
    @Expose
    public List<Resource> resources = null;
}
