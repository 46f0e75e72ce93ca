/*
 * Holds a status string and the "data" list of QuizAttemptSummary entries.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizDataResponse {

    public String status;
    @SerializedName("data")
    public List<QuizAttemptSummary> data;
}
