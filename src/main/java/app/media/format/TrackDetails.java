/*
 * Immutable value type for one track's group index, language, label, MIME type and bitrate, with
 * equality over all five fields and null-safe string comparison. Instances of any other class, and
 * null, are never equal.
 */
package app.media.format;

public final class TrackDetails {

    public final int groupIndex;

    public final String language;
    public final String label;
    public final String mimeType;

    public final long bitrate;


    public TrackDetails(int groupIndex, String language, String label, String mimeType, long bitrate) {
        this.groupIndex = groupIndex;
        this.language = language;
        this.label = label;
        this.mimeType = mimeType;
        this.bitrate = bitrate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o != null && TrackDetails.class == o.getClass()) {
            TrackDetails that = (TrackDetails)o;

            if (this.groupIndex != that.groupIndex)
                return false;

            if (this.bitrate != that.bitrate)
                return false;

            if (this.language != null ? !this.language.equals(that.language) : that.language != null)
                return false;

            if (this.label != null ? !this.label.equals(that.label) : that.label != null)
                return false;

            return this.mimeType != null ? this.mimeType.equals(that.mimeType) : that.mimeType == null;

        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = this.groupIndex;
        result = 31 * result + (this.language != null ? this.language.hashCode() : 0);
        result = 31 * result + (this.label != null ? this.label.hashCode() : 0);
        result = 31 * result + (this.mimeType != null ? this.mimeType.hashCode() : 0);
        // The long bitrate is folded by XORing its high 32 bits into the low ones before the int
        // cast; for example 2^32 + 1 becomes 2^32, which casts to 0.
        result = 31 * result + (int)(this.bitrate ^ this.bitrate >>> 32);

        return result;
    }
}
