/*
 * Immutable description of one selectable media track: its id, type, size, bitrate, codecs,
 * language, and its set and in-set positions. The full constructor takes positions from a parsed
 * manifest, while the short one builds position-less entries, including the two sentinels AUTO and
 * TURN_OFF_CAPTIONS. equals and hashCode cover the same nine fields, so the two stay consistent.
 * toString prints the sentinels by name and every other instance as a bracketed summary.
 */
package app.media.format;

// Immutable
public final class TrackFormat {

    public final int id;
    public final int type;
    public final int height;
    public final int width;
    public final int bitrate;
    public final String codecs;
    public final String language;
    public final int streamIndex;
    public final int groupIndex;

    public TrackFormat(
            int id,
            int type,
            int height,
            int width,
            int bitrate,
            String codecs,
            String language,
            int orderIndex,
            int groupIndex) {

        this.id = id;
        this.type = type;
        this.height = height;
        this.width = width;
        this.bitrate = bitrate;
        this.codecs = codecs;
        this.language = language;
        // orderIndex (the set's position, ManifestParser's groupIndex) is stored as groupIndex and
        // the groupIndex argument (the track's position in the set) as streamIndex, as StreamKey
        // takes them.
        this.groupIndex = orderIndex;
        this.streamIndex = groupIndex;
    }

    // codecs and language are ignored here
    public TrackFormat(int id, int type, int height, int width, int bitrate, String codecs, String language) {
        this.id = id;
        this.type = type;
        this.height = height;
        this.width = width;
        this.bitrate = bitrate;
        this.codecs = null;
        this.language = null;
        // With codecs and language null and both positions -1, any two calls with equal numeric
        // arguments produce equal objects.
        this.streamIndex = -1;
        this.groupIndex = -1;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;

        if (o != null && TrackFormat.class == o.getClass()) {
            final TrackFormat that = (TrackFormat)o;

            if (this.id != that.id)
                return false;

            if (this.type != that.type)
                return false;

            if (this.bitrate != that.bitrate)
                return false;

            if (this.width != that.width)
                return false;

            if (this.height != that.height)
                return false;

            // The language field is part of equality, as it is of hashCode.
            if (this.language != null ? !this.language.equals(that.language) : that.language != null)
                return false;

            if (this.groupIndex != that.groupIndex)
                return false;

            if (this.streamIndex != that.streamIndex)
                return false;

            return this.codecs != null ? this.codecs.equals(that.codecs) : that.codecs == null;

        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = this.id;
        result = 31 * result + this.type;
        result = 31 * result + this.bitrate;
        result = 31 * result + this.width;
        result = 31 * result + this.height;
        result = 31 * result + (this.codecs != null ? this.codecs.hashCode() : 0);
        result = 31 * result + (this.language != null ? this.language.hashCode() : 0);
        result = 31 * result + this.groupIndex;
        result = 31 * result + this.streamIndex;
        return result;
    }

    @Override
    public String toString() {

        // These are identity checks, so a separately built instance equal to a sentinel still
        // prints as a bracketed summary.
        if (this == TURN_OFF_CAPTIONS) {
            return "Turn off captions";
        }

        if (this == AUTO) {
            return "Auto";
        }

        // Types 1, 2 and 3 get short labels; any other type prints as unknown.
        String trackType = "unknown";
        if (type == 1) {
            trackType = "aud";
        } else if (type == 2) {
            trackType = "vid";
        } else if (type == 3) {
            trackType = "sub";
        }

        StringBuilder
                sb = new StringBuilder();

        sb.append("[").append(id).append(": ").append(trackType).append(", ");
        // Integer division: a bitrate of 128000 prints as 125kbps, and the sentinel value -1
        // prints as 0 since Java truncates toward zero.
        sb.append(codecs).append(", ").append(width).append(" x ").append(height).append(", ").append(bitrate / 1024).append("kbps, ");
        sb.append("groupIndex ").append(groupIndex).append(", ").append("streamIndex ").append(streamIndex).append("]");

        return sb.toString();
    }

    /**
     * Shared caption-off choice with id -1 and type 3; compare it by reference, as toString does.
     */
    public static final TrackFormat TURN_OFF_CAPTIONS = new TrackFormat(-1, 3, -1, -1, -1, null, null);

    /**
     * Shared automatic choice with id -2 and type 2; it differs from TURN_OFF_CAPTIONS in both id
     * and type, so the two never compare equal.
     */
    public static final TrackFormat AUTO = new TrackFormat(-2, 2, -1, -1, -1, null, null);
}
