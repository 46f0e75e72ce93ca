package app.report;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Class to represent tracking info of a playback session
 */
public final class TrackingInfo {

    /**
     * OTP of the playback session
     */
    @NotNull
    public final String otp;

    /**
     * playback info of the playback session
     */
    @NotNull
    public final String playbackInfo;

    /**
     * Constructor to create a {@link TrackingInfo} object
     *
     * @param otp OTP of the playback session
     * @param playbackInfo playback info of the playback session
     */
    public TrackingInfo(@NotNull String otp, @NotNull String playbackInfo) {
        // Both values are expected non-null; hashCode calls hashCode on each.
        this.otp = otp;
        this.playbackInfo = playbackInfo;
    }

    /**
     * Method to get a string representation of this object
     *
     * @return string representation of this object
     */
    @Override
    @NotNull
    public String toString() {
        // Values are written between quotes without escaping.
        StringBuilder sb = new StringBuilder("{\"otp\":\"").append(this.otp).append("\",\"playbackInfo\":\"");
        sb.append(this.playbackInfo).append("\"}");
        return sb.toString();
    }

    /**
     * Method to compare two objects for equivalence
     *
     * @param obj the object with which to compare this object
     * @return true if the both objects are equivalent, false otherwise
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackingInfo)) {
            return false;
        }
        TrackingInfo trackingInfo = (TrackingInfo) obj;
        // Two infos are equal only when both otp and playbackInfo match.
        if (!Intrinsics.areEqual(this.otp, trackingInfo.otp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playbackInfo, trackingInfo.playbackInfo)) {
            return false;
        }
        return true;
    }

    /**
     * Method to compute hashcode for this object
     *
     * @return hashcode for this object
     */
    @Override
    public int hashCode() {
        // Hash is otp*31 + playbackInfo, consistent with equals.
        int result = this.otp.hashCode() * 31;
        return result + this.playbackInfo.hashCode();
    }
}
