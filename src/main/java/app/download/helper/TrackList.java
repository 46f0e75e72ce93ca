package app.download.helper;

import app.media.format.TrackFormat;

/**
 * Immutable wrapper around a TrackFormat array.
 */
public final class TrackList {
    public static final TrackList EMPTY = new TrackList(new TrackFormat[0]);

    public final TrackFormat[] tracks;

    public TrackList(TrackFormat[] tracks) {
        this.tracks = tracks;
    }
}
