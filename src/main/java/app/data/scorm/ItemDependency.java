/*
 * Holds the identifierref of one dependency, naming another resource by its identifier.
 */
package app.data.scorm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemDependency {
    @SerializedName("identifierref")
    @Expose
    public String identifierRef;
}
