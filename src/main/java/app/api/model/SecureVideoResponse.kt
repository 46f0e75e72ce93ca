/*
 * Gson model for a secure video payload: a status flag, otp and playbackInfo strings, and a
 * validupto number.
 */
package app.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * validUpTo defaults to 0 when its key is missing.
 */
data class SecureVideoResponse(
    @SerializedName("status")
    @Expose
    var status: Boolean? = null,
    @SerializedName("otp")
    @Expose
    var otp: String? = null,
    @SerializedName("playbackInfo")
    @Expose
    var playbackInfo: String? = null,
    @SerializedName("validupto")
    @Expose
    var validUpTo: Long = 0L

)
