/*
 * Immutable triple of an id, a name and an index with a bracketed toString; MetaLoader uses it to
 * carry an error code, its description and the status code.
 */
package app.media.format;

// Immutable
public final class TrackRef {
    public final int trackId;

    public final String trackName;

    public final int trackIndex;

    public TrackRef(int trackId, String trackName, int trackGroup) {
        this.trackId = trackId;
        this.trackName = trackName;
        this.trackIndex = trackGroup;
    }

    @Override
    public String toString() {
        return "[" + trackId + ", " + trackName + ", " + trackIndex + "]";
    }

}
