/*
 * Declares the contract for a media player that loads a source from init params, plays and pauses,
 * seeks, changes speed, and exposes its available and selected tracks and its selected subtitle.
 * It also searches subtitles by language code and reports through a SubtitleSearchListener.
 * Registered PlayerListener objects are told of source changes, loads, unloads and failures,
 * player errors, play-state, track, speed and position changes, and completed seeks.
 */
package app.player;

import com.ralronia.aegis.player.VdoInitParams;
import com.ralronia.aegis.player.internal.subtitle.SubtitleSearchListener;

import app.media.format.TrackDetails;
import app.media.format.TrackFormat;
import app.media.format.TrackRef;
import app.playback.ChapterConfig;

public interface PlaybackPlayer {

  interface PlayerListener {

    void onSourceChanged(VdoInitParams params);

    void onSourceLoaded(VdoInitParams params, TrackRef selectedSubtitle);

    void onPlayStateChanged(boolean playWhenReady, int playbackState);

    void onTracksChanged(TrackFormat[] availableTracks, TrackFormat[] selectedTracks);

    void onSourceFailed(VdoInitParams params, TrackRef selectedSubtitle);

    /**
     * Called when playback of a loaded source fails; the error carries the player's error code
     * and message.
     */
    void onPlayerError(VdoInitParams params, TrackRef error);

    void onSourceUnloaded(VdoInitParams params);

    void onLoadError(VdoInitParams attemptedParams);

    void onPlaybackSpeedChanged(float speed);

    void onPositionChanged(long position);

    void onSeekCompleted(long position);

  }

  void addListener(PlayerListener listener);

  void removeListener(PlayerListener listener);

  ChapterConfig getVideoSource();

  void setAvailableTracks(TrackFormat[] availableTracks);

  TrackFormat[] getAvailableTracks();

  TrackFormat[] getSelectedTracks();

  TrackDetails getSelectedSubtitle();

  void load(VdoInitParams params);

  void setPlaying(boolean playing);

  boolean isPlaying();

  int getPlaybackState();

  void seekTo(long position);

  boolean isSeekable();

  void stop();

  long getCurrentPosition();

  long getDuration();

  void setPlaybackSpeed(float playbackSpeed);

  float getPlaybackSpeed();

  boolean isReady();

  void searchSubtitles(String languageCode, SubtitleSearchListener listener);

}
