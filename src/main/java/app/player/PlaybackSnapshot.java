/*
 * Immutable record of a player's state: the constructor stores each argument in a final field, and
 * nothing changes them afterwards. The tracks array is kept as the reference passed in, so later
 * changes the creator makes to that array show through the snapshot.
 */
package app.player;

import app.media.format.TrackDetails;
import app.media.format.TrackFormat;

import com.ralronia.aegis.player.VdoInitParams;

/**
 * The state of a player taken when its host is packed: the media, where it was, its tracks and
 * speed. Handing it back on unpack loads the same media again from there.
 */
public final class PlaybackSnapshot {
    public final VdoInitParams params;
    /**
     * The point that playback resumes from when the snapshot is handed back.
     */
    public final long position;
    public final TrackDetails selectedSubtitle;
    public final TrackFormat[] tracks;
    public final float playbackSpeed;
    public final boolean playing;

    public PlaybackSnapshot(VdoInitParams params, long position, TrackDetails selectedSubtitle,
                            TrackFormat[] tracks, float playbackSpeed, boolean playing) {
        this.params = params;
        this.position = position;
        this.selectedSubtitle = selectedSubtitle;
        this.tracks = tracks;
        this.playbackSpeed = playbackSpeed;
        this.playing = playing;
    }
}
