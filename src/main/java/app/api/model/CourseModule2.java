/*
 * Describes one course module: its identity and display data, an availability window, access state
 * with a lock message, and attached file metadata. Gson fills the fields and the getters return
 * them unchanged. Every field carries @Expose, so a Gson instance built to require that annotation
 * still reads all of them.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

//Part of CourseModulesResponse
public class CourseModule2 {

    @SerializedName("cmid")
    @Expose
    public Integer cmId;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("modname")
    @Expose
    public String modName;
    @SerializedName("url")
    @Expose
    public String url;
    /**
     * Typed Object, so Gson yields a String, a Double, a Map or a List depending on the JSON
     * shape. Check the runtime type before casting; the same holds for availableUntil and
     * zoomClassId.
     */
    @SerializedName("availablefrom")
    @Expose
    public Object availableFrom;
    @SerializedName("availableuntil")
    @Expose
    public Object availableUntil;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("serverid")
    @Expose
    public Integer serverId;
    @SerializedName("description")
    @Expose
    public String description;
    /**
     * Boxed, so this is null when the key is missing, and unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("is_access")
    @Expose
    public Boolean isAccess;
    @SerializedName("lock_message")
    @Expose
    public String lockMessage;
    @SerializedName("zoom_class_id")
    @Expose
    public Object zoomClassId;
    /**
     * Null, not empty, when the JSON has no contents key.
     */
    @SerializedName("contents")
    @Expose
    public List<FileMetadata> contents = null;

    public Object getAvailableFrom() {
        return availableFrom;
    }

    public Object getAvailableUntil() {
        return availableUntil;
    }

    public Integer getCmId() {
        return cmId;
    }

    public List<FileMetadata> getContents() {
        return contents;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getIsAccess() {
        return isAccess;
    }

    public String getLockMessage() {
        return lockMessage;
    }

    public String getModName() {
        return modName;
    }

    public String getName() {
        return name;
    }

    public Integer getServerId() {
        return serverId;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Object getZoomClassId() {
        return zoomClassId;
    }
}
