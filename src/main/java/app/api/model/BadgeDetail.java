/*
 * Maps one badge from JSON: identity and hash, issue and expiry dates, visibility and status
 * flags, name and description, creator and issuer, course, subject, image file details, criteria
 * and evidence. Gson fills the public fields through @SerializedName keys, and each getter returns
 * its field unchanged, so reading a field directly and calling its getter give the same value.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BadgeDetail {
    /**
     * Primitive int fields such as id, visible, userCreated, courseId and badgeStatus read as 0
     * when their key is missing, so 0 cannot be told apart from an absent value.
     */
    @SerializedName("id")
    public int id;

    @SerializedName("uniquehash")
    public String uniqueHash;

    /**
     * Dates and times here are held as String, so callers get them as text and must parse them
     * themselves.
     */
    @SerializedName("dateissued")
    public String dateIssued;

    @SerializedName("dateexpire")
    public String dateExpire;

    @SerializedName("visible")
    public int visible;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("timecreated")
    public String timeCreated;

    @SerializedName("usercreated")
    public int userCreated;

    @SerializedName("usercreatername")
    public String userCreatorName;

    @SerializedName("issuername")
    public String issuerName;

    @SerializedName("issuerurl")
    public String issuerUrl;

    @SerializedName("badgeexpiry")
    public String badgeExpiry;

    @SerializedName("courseid")
    public int courseId;

    @SerializedName("badgesubject")
    public String badgeSubject;

    @SerializedName("badgestatus")
    public int badgeStatus;

    @SerializedName("filepath")
    public String filePath;

    @SerializedName("filename")
    public String fileName;

    @SerializedName("imagesizesstring")
    public String imageSizesString;

    @SerializedName("mimetype")
    public String mimeType;

    /**
     * Null when the key is absent; getCriteria hands back this same list, so changes made through
     * it change the badge.
     */
    @SerializedName("criteria")
    public ArrayList<String> criteria;

    @SerializedName("evidence")
    public String evidence;

    public String getBadgeExpiry() {
        return badgeExpiry;
    }

    public int getBadgeStatus() {
        return badgeStatus;
    }

    public String getBadgeSubject() {
        return badgeSubject;
    }

    public int getCourseId() {
        return courseId;
    }

    public ArrayList<String> getCriteria() {
        return criteria;
    }

    public String getDateExpire() {
        return dateExpire;
    }

    public String getDateIssued() {
        return dateIssued;
    }

    public String getDescription() {
        return description;
    }

    public String getEvidence() {
        return evidence;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getId() {
        return id;
    }

    /**
     * The getter name drops the String suffix but returns the imagesizesstring value.
     */
    public String getImageSizes() {
        return imageSizesString;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public String getIssuerUrl() {
        return issuerUrl;
    }

    public String getName() {
        return name;
    }

    public String getTimeCreated() {
        return timeCreated;
    }

    public String getUniqueHash() {
        return uniqueHash;
    }

    public int getUserCreated() {
        return userCreated;
    }

    public String getUserCreatorName() {
        return userCreatorName;
    }

    public int getVisible() {
        return visible;
    }
}
