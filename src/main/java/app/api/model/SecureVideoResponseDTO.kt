/*
 * Gson envelope around SecureVideoResponse: an integer status, the payload under data, and a
 * message.
 */
package app.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * status defaults to 0 and data stays null when absent.
 */
data class SecureVideoResponseDTO(
    @SerializedName("status")
    @Expose
    var status: Int = 0,
    @SerializedName("data")
    @Expose
    var data: SecureVideoResponse? = null,
    @SerializedName("message")
    @Expose
    var message: String? = null
)
