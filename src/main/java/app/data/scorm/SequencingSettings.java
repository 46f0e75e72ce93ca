/*
 * Holds an item's sequencing reference id and its delivery controls; either one stays null when it
 * is missing from the JSON.
 */
package app.data.scorm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SequencingSettings {
    @SerializedName("IDRef")
    @Expose
    public String idRef;
    @SerializedName("imsss:deliveryControls")
    @Expose
    public DeliveryControls deliveryControls;
}
