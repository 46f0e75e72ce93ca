/*
 * Holds one course module's display data: its name, type, status, link, visibility, date,
 * completion, note, icon and extra attributes, plus the ids of its section, course and module.
 * Callers set the public fields directly and read them back through plain getters. Every value is
 * a String, so visibility, dates and completion must be parsed by the reader. GroupedList keeps a
 * list of these as its sections.
 */
package app.api.model;

import java.util.List;

public class ActivityDetail {


    public String sectionName;
    public String moduleType;
    public String moduleName;
    public String moduleStatus;
    public String moduleUrl;
    /**
     * Kept as text rather than a boolean; any parsing is left to the caller.
     */
    public String moduleVisible;
    public String moduleDate;
    public String moduleCompletion;
    public String moduleNote;
    /**
     * Stays null until a caller assigns a list, so getAttributes can return null.
     */
    public List<KeyValuePair> attributes;
    public String sectionId;
    public String courseId;
    public String moduleId;
    public String moduleIcon;

    public String getModuleName() {
        return moduleName;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getModuleStatus() {
        return moduleStatus;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getModuleUrl() {
        return moduleUrl;
    }

    public String getModuleVisible() {
        return moduleVisible;
    }

    public String getModuleDate() {
        return moduleDate;
    }

    public String getModuleCompletion() {
        return moduleCompletion;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleNote() {
        return moduleNote;
    }

    public List<KeyValuePair> getAttributes() {
        return attributes;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getModuleIcon() {
        return moduleIcon;
    }
}
