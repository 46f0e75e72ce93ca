/*
 * Holds course settings from JSON: an editingteacher list of untyped entries and a SettingsGroup
 * format.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseSettings {
    @SerializedName("editingteacher")
    @Expose
    public List<Object> editingteacher = null;
    @SerializedName("format")
    @Expose
    public SettingsGroup format;
}
