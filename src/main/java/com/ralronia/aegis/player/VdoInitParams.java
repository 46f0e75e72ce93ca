package com.ralronia.aegis.player;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.util.PlayerUtils;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Parcelable bundle of player start-up options. Every field is final except extras; writeToParcel
 * and the Parcel constructor must handle the fields in the same order.
 */
public final class VdoInitParams implements Parcelable {
    // please also update Parcelable implementation.

    /**
     * Id of the video to play
     */
    @Nullable public final String videoId;

    /**
     * OTP of the video to play
     */
    @Nullable public final String otp;

    /**
     * PlaybackInfo of the video to play
     */
    @Nullable public final String playbackInfo;

    /**
     * LibraryId of the video to play
     */
    @Nullable public final String libraryId;

    /**
     * Token of the video to play
     */
    @Nullable public final String token;

    /**
     * the preferred language
     */
    public final String language;

    /**
     * true to allow seek
     * false to only allow sequential playback
     */
    public final boolean allowSeek;

    /**
     * buffer size
     */
    public final int bufferSize;

    /**
     * number of playback retries in case of errors
     */
    public final int retryCount;

    /**
     * true to auto-play
     */
    public final boolean autoPlay;

    /**
     * start position, always >= 0
     */
    public final int startIndex;

    /**
     * end position, always > startIndex
     */
    public final int endIndex;

    /**
     * true to enable background playback, else false
     */
    public final boolean allowBackground;

    /**
     * true to enable controls, else false
     */
    public final boolean showControls;

    /**
     * true to enable offline, else false
     */
    public final boolean offlineEnabled;

    /**
     * Desired quality level
     */
    public final int qualityLevel;

    /**
     * true to enable secure playback, else false
     */
    public final boolean secure;

    /**
     * true to reduce latency, if possible
     */
    public final boolean lowLatency;

    /**
     * External subtitle urls
     */
    @Nullable public final String[] subtitleUrls;

    /**
     * The user agent to use for requests made by the player.
     */
    @Nullable public final String userAgent;

    /**
     * Extras map for holding additional data
     */
    @Nullable public HashMap<String, Object> extras;

    public VdoInitParams(@Nullable String videoId, String otp, @Nullable String playbackInfo,
                  @Nullable String libraryId, @Nullable String token, boolean autoPlay,
                  String language, int startIndex, int endIndex, int qualityLevel,
                  boolean offlineEnabled, boolean secure, boolean allowSeek,
                  int bufferSize, int retryCount, String[] subtitles,
                  boolean showControls, boolean allowBackground, boolean lowLatency,
                  String userAgent, @Nullable HashMap<String, Object> extras) {
        // Valid ranges are startIndex >= 0 and endIndex > startIndex, so (0, 10) passes while (5,
        // 5) and (0, 0) throw. The Parcel constructor does not repeat this check.
        if (startIndex < 0 || endIndex <= 0 || startIndex >= endIndex) {
            // at least one of startIndex and endIndex are invalid
            throw new IllegalArgumentException();
        }
        this.videoId = videoId;
        this.otp = otp;
        this.playbackInfo = playbackInfo;
        this.libraryId = libraryId;
        this.token = token;
        this.autoPlay = autoPlay;
        this.language = language;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.qualityLevel = qualityLevel;
        this.offlineEnabled = offlineEnabled;
        this.secure = secure;
        this.allowSeek = allowSeek;
        this.bufferSize = bufferSize;
        this.retryCount = retryCount;
        // The array is stored as passed, not copied, so later changes by the caller show up here.
        this.subtitleUrls = subtitles;

        this.showControls = showControls;
        this.allowBackground = allowBackground;
        this.lowLatency = lowLatency;

        this.userAgent = userAgent;
        this.extras = extras;
    }

    /**
     * A boolean option carried in extras under the given name; false when absent.
     */
    public boolean extraFlag(String name) {
        Object value = extras != null ? extras.get(name) : null;
        return value instanceof Boolean && (Boolean) value;
    }

    /**
     * An integer option carried in extras under the given name; 0 when absent.
     */
    public int extraInt(String name) {
        Object value = extras != null ? extras.get(name) : null;
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * A string option carried in extras under the given name; null when absent.
     */
    public String extraString(String name) {
        Object value = extras != null ? extras.get(name) : null;
        return value instanceof String ? (String) value : null;
    }

    /**
     * A string-array option carried in extras under the given name; empty when absent.
     */
    public String[] extraStrings(String name) {
        Object value = extras != null ? extras.get(name) : null;
        return value instanceof String[] ? (String[]) value : new String[0];
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VdoInitParams that = (VdoInitParams) o;
        // Arrays.equals compares subtitleUrls by content but treats null and an empty array as
        // different; reading from a Parcel turns null into an empty array.
        return PlayerUtils.objectsEqual(this.videoId, that.videoId) &&
                this.autoPlay == that.autoPlay &&
                PlayerUtils.objectsEqual(this.otp, that.otp) &&
                PlayerUtils.objectsEqual(this.playbackInfo, that.playbackInfo) &&
                PlayerUtils.objectsEqual(this.libraryId, that.libraryId) &&
                PlayerUtils.objectsEqual(this.token, that.token) &&
                PlayerUtils.objectsEqual(this.language, that.language) &&
                this.startIndex == that.startIndex &&
                this.endIndex == that.endIndex &&
                this.qualityLevel == that.qualityLevel &&
                this.offlineEnabled == that.offlineEnabled &&
                this.secure == that.secure &&
                this.allowSeek == that.allowSeek &&
                this.bufferSize == that.bufferSize &&
                this.retryCount == that.retryCount &&
                Arrays.equals(this.subtitleUrls, that.subtitleUrls) &&
                this.showControls == that.showControls &&
                this.allowBackground == that.allowBackground &&
                this.lowLatency == that.lowLatency &&
                (this.extras == null ? that.extras == null : this.extras.equals(that.extras)) &&
                PlayerUtils.objectsEqual(this.userAgent, that.userAgent);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This write order is the read order of the Parcel constructor; a new field must go at the
        // same position in both.
        out.writeString(videoId);
        out.writeString(otp);
        out.writeString(playbackInfo);
        out.writeString(libraryId);
        out.writeString(token);
        // Booleans are written as 1 or 0 ints.
        out.writeInt(autoPlay ? 1 : 0);
        out.writeString(language);
        out.writeInt(startIndex);
        out.writeInt(endIndex);
        out.writeInt(qualityLevel);
        out.writeInt(offlineEnabled ? 1 : 0);
        out.writeInt(secure ? 1 : 0);
        out.writeInt(allowSeek ? 1 : 0);
        out.writeInt(bufferSize);
        out.writeInt(retryCount);
        out.writeStringArray(subtitleUrls);
        out.writeInt(showControls ? 1 : 0);
        out.writeInt(allowBackground ? 1 : 0);
        out.writeInt(lowLatency ? 1 : 0);
        out.writeString(userAgent);
        // Every value in extras must be Serializable, or this write fails at runtime.
        out.writeSerializable(extras);
    }

    /**
     * Restores initialization parameters from a Parcel
     *
     * @param in Parcel where the initialization parameters have been bundled
     */
    private VdoInitParams(Parcel in) {
        videoId = in.readString();
        otp = in.readString();
        playbackInfo = in.readString();
        libraryId = in.readString();
        token = in.readString();
        // Any nonzero int reads as true.
        autoPlay = in.readInt()!=0;
        language = in.readString();
        startIndex = in.readInt();
        endIndex = in.readInt();
        qualityLevel = in.readInt();
        offlineEnabled = in.readInt()!=0;
        secure = in.readInt()!=0;
        allowSeek = in.readInt()!=0;
        bufferSize = in.readInt();
        retryCount = in.readInt();
        String[] subtitles = in.createStringArray();
        // A null array read back becomes an empty one, so this field is never null after
        // unparceling.
        subtitleUrls = subtitles==null? new String[]{} : subtitles;
        showControls = in.readInt()!=0;
        allowBackground = in.readInt()!=0;
        lowLatency = in.readInt()!=0;
        userAgent = in.readString();
        // Unchecked cast; the map was written with writeSerializable above.
        extras = (HashMap)in.readSerializable();
    }

    /**
     * Specifies the behavior of Parcel, when VdoInitParams is sent as Parcelable.
     */
    public static final Creator<VdoInitParams> CREATOR = new Creator<VdoInitParams>() {
        @Override
        public VdoInitParams createFromParcel(Parcel source) {
            // Goes through the private Parcel constructor, which skips the index range check.
            return new VdoInitParams(source);
        }

        @Override
        public VdoInitParams[] newArray(int size) {
            return new VdoInitParams[size];
        }
    };
}
