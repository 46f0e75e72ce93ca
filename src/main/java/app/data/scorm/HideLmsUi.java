/*
 * Wraps one string whose JSON key contains a colon. A Java field name cannot hold a colon, so
 * @SerializedName is required.
 */
package app.data.scorm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HideLmsUi {
    @SerializedName("adlnav:hideLMSUI")
    @Expose
    public String hideLmsUi;
}
