/*
 * Only public String fields: dates, attempt and file limits, word limit and grade maximum stay
 * text that callers must parse.
 */
package app.api.model;

//Settings of an assignment as shown on the assignment detail
public class AssignmentDetailInput {

    public String name;
    public String description;
    public String availableFrom;
    public String availableTill;
    public String cutoffDate;
    public String maxAttempts;
    public String maxFileSubmissions;
    public String wordLimit;
    public String gradeMaxPoint;
    public String feedbackType;
    public String submissionTypes;
}
