/*
 * Gson maps one question's response in a quiz attempt: question id, comment, response summary,
 * question type and response id, all as strings.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class QuestionResponse {

    @SerializedName("questionid")
    public String questionId;
    @SerializedName("comment")
    public String comment;
    @SerializedName("responsesummary")
    public String responseSummary;
    @SerializedName("questiontype")
    public String questionType;
    @SerializedName("responseid")
    public String responseId;
}
