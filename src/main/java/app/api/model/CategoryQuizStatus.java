/*
 * A catch-all record of public fields, nearly all String, none required by the class itself.
 * Several fields overlap in meaning, such as checksum, checksumMarked and entityChecksum, or
 * lastModified, modifiedTime, timeModified, lastTimestamp and entityTime, and nothing here keeps
 * them consistent.
 */
package app.api.model;

import java.io.File;

//Checksum and status of one synced entity (course, topic, module, quiz, survey ...); also carries
//the values of small upload tasks (password change, log upload)
public class CategoryQuizStatus {

    public String activityName;
    public String categoryId;
    public String checksum;
    public String checksumMarked;
    public String code;
    public String completed;
    public String courseId;
    public String courseServerId;
    /**
     * The three password fields are separate plain strings; none is derived from another.
     */
    public String currentPassword;
    public String downloaded;
    public String entityChecksum;
    public String entityId;
    public String entityName;
    public String entityTime;
    public String entityTitle;
    public String extra;
    public String id;
    public String instanceId;
    public String lastModified;
    public String lastTimestamp;
    /**
     * The only non-String field; the class neither opens this File nor checks that it exists.
     */
    public File logFile;
    public String modifiedTime;
    public String moduleName;
    public String moduleType;
    public String newPassword;
    public String oldPassword;
    public String processed;
    public String received;
    public String scStatus;
    public String sectionId;
    public String sectionLabel;
    public String sequence;
    public String serverId;
    public String status;
    public String succeeded;
    public String syncDone;
    public String syncStatus;
    public String timeModified;
    public String title;
    public String topicId;
    public String topicName;
    public String userId;
    public String visible;
}
