/*
 * Gson model pairing a quiz id with an attempt, both as strings.
 */
package app.api.model

import com.google.gson.annotations.SerializedName

data class LastAttemptDTO(
    @SerializedName("quizid")
    var quizId: String? = null,
    @SerializedName("attempt")
    var attempt: String? = null
)
