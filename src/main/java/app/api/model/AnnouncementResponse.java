/*
 * Maps an announcement list response from JSON: a status code, a message and a data list of
 * AnnouncementItem entries. Each entry carries subject, body text, role, company, link, popup and
 * read-state fields, all filled by Gson through @SerializedName keys.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnnouncementResponse {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<AnnouncementItem> data = null;

    public static class AnnouncementItem {
        @SerializedName("announcement_id")
        @Expose
        public Integer announcementId;
        @SerializedName("subject")
        @Expose
        public String subject;
        /**
         * The JSON key is discription while the field is description, so changing the key string
         * would stop this field from filling.
         */
        @SerializedName("discription")
        @Expose
        public String description;
        @SerializedName("role")
        @Expose
        public String role;
        @SerializedName("active")
        @Expose
        public Boolean active;
        @SerializedName("company_id")
        @Expose
        public Integer companyId;
        @SerializedName("company_name")
        @Expose
        public String companyName;
        @SerializedName("url")
        @Expose
        public String url;
        @SerializedName("show_popup")
        @Expose
        public Integer showPopup;
        @SerializedName("popup_type")
        @Expose
        public Object popupType;
        @SerializedName("is_read")
        @Expose
        public Boolean isRead;
        @SerializedName("force_user_read")
        @Expose
        public Object forceUserRead;
        @SerializedName("create_time")
        @Expose
        public Integer createTime;
        /**
         * Starts as an empty string, so it is non-null even when the key is absent from the
         * response.
         */
        @SerializedName("markread_user_id")
        @Expose
        public String markReadUserId = "";
    }
}
