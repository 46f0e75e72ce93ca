/*
 * Public String fields only; availableFrom/availableTill and timeOpen/timeClose are separate
 * pairs, and duration, attempt counts and grace period are text that callers must parse.
 */
package app.api.model;

//Settings of a quiz (local quiz table), and the quiz and attempt a quiz answer upload is for
public class QuizSettings {

    public String quizId;
    public String courseId;
    public String myAttempt;
    public String modified;
    public String name;
    public String description;
    public String type;
    public String availableFrom;
    public String availableTill;
    public String duration;
    public String totalAttempt;
    public String overdueHandling;
    public String gracePeriod;
    public String timeOpen;
    public String timeClose;
    public String remarks;
}
