/*
 * Gson maps one quiz entry: the list of question responses, the attempt summary as an Attempt and
 * the last attempt as a LastAttemptDTO.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizAttemptSummary {

    @SerializedName("questions")
    public List<QuestionResponse> questions;
    @SerializedName("attemptsummarydata")
    public Attempt attemptSummary;
    @SerializedName("lastattempt")
    public LastAttemptDTO lastAttempt;
}
