/*
 * Nests the navigation interface settings, a HideLmsUi holder, under the
 * adlnav:navigationInterface key.
 */
package app.data.scorm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NavigationPresentation {
    @SerializedName("adlnav:navigationInterface")
    @Expose
    public HideLmsUi navigationInterface;
}
