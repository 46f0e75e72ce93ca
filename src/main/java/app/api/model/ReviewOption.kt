/*
 * Gson model for one quiz review setting, mapping JSON keys such as correctness and rightanswer
 * onto fields.
 */
package app.api.model

import com.google.gson.annotations.SerializedName

/**
 * Apart from attempt, a boolean defaulting to false, every field is a nullable string left null
 * when its key is absent.
 */
data class ReviewOption(
    @SerializedName("attempt")
    var attempt: Boolean = false,
    @SerializedName("correctness")
    var correctNess: String? = null,
    @SerializedName("marks")
    var marks: String? = null,
    @SerializedName("feedback")
    var feedback: String? = null,
    @SerializedName("generalfeedback")
    var generalfeedback: String? = null,
    @SerializedName("rightanswer")
    var rightanswer: String? = null,
    @SerializedName("overallfeedback")
    var overallfeedback: String? = null

)
