/*
 * Holds one survey (questionnaire) record as public, unparsed string fields, including its dates
 * and several checksums. Callers can read or set any field directly. The getters hand back a field
 * under a different name (questionnaireId, intro, openDate, introImage, sizes and others), and
 * each returns null while that field is unset. Only courseServerId and modifiedTime have setters.
 */
package app.api.model;

//A survey (questionnaire) module with its open and close dates and checksums
public class SurveyInfo {

    public String surveyId;
    public String questionnaireId;
    public String surveyName;
    public String name;
    public String fullName;
    public String intro;
    public String introImage;
    public String sizes;
    public String openDate;
    public String closeDate;
    public String repeatType;
    public String cmId;
    public String surveyType;
    public String searchKeywords;
    public String courseId;
    public String courseServerId;
    public String entityId;
    public String dateModified;
    public String modifiedTime;
    public String timeCreated;
    public String status;
    public String checksum;
    public String expectedChecksum;
    public String localChecksum;
    public String serverChecksum;

    /**
     * Returns questionnaireId, not surveyId, even though the name says survey id.
     */
    public String getQuestionnaireSurveyId() {
        return questionnaireId;
    }

    public String getSurveyName() {
        return surveyName;
    }

    public String getSurveyIntro() {
        return intro;
    }

    public String getStartTime() {
        return openDate;
    }

    public String getClosedTime() {
        return closeDate;
    }

    public String getResponseType() {
        return repeatType;
    }

    public String getCourseModuleId() {
        return cmId;
    }

    /**
     * Reads modifiedTime, the same field setModifiedTime writes; dateModified is a separate field
     * and is left alone.
     */
    public String getSurveyUpdateTime() {
        return modifiedTime;
    }

    public String getSurveyType() {
        return surveyType;
    }

    public String getSearchIndex() {
        return searchKeywords;
    }

    /**
     * Gives the raw introImage string; any list of URLs stays inside that one string.
     */
    public String getImageUrls() {
        return introImage;
    }

    /**
     * Returns the sizes field; the name says image names, but nothing here derives names from it.
     */
    public String getImageNames() {
        return sizes;
    }

    public void setCourseServerId(String courseServerId) {
        this.courseServerId = courseServerId;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }
}
