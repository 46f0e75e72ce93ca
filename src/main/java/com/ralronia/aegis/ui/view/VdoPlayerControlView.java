/*
 * Control overlay bound to one PlaybackPlayer at a time. setPlayer registers playerListener, whose
 * callbacks run refreshControls and updateProgress to keep the buttons, seek bar and time labels
 * in step with the player. While scrubbing is set, those refreshes leave the views alone.
 * Visibility is handled by showController, hideController and hideAction, which scheduleHide
 * posts. updateAction reposts itself every second while playing. Menus are not drawn here:
 * showSettings and the selectors build lists of entries and pass them, with a TYPE_ code, to the
 * OptionsListener.
 */
package com.ralronia.aegis.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.gms.cast.framework.CastContext;
import com.ralronia.aegis.core.data.KeyValue;
import com.ralronia.aegis.player.VdoInitParams;

import app.R;
import app.media.format.TrackFormat;
import app.media.format.TrackRef;
import app.playback.ChapterConfig;
import app.player.PlaybackPlayer;
import app.player.sheet.SubtitleSearchHandler;
import player.util.PlaybackUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Controls of a {@link PlaybackPlayer}: play/pause, rewind/forward, replay, a seek bar with chapter
 * markers and scrubbing labels, and buttons for settings, fullscreen, picture-in-picture, cast and
 * save offline. The controls hide themselves a few seconds after the last interaction.
 */
public class VdoPlayerControlView extends FrameLayout {

    private static final String TAG = "VdoPlayerControlView";

    /** Playback speeds offered by the speed selector. */
    public static final float[] playbackSpeeds = {0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f};

    /** How long the controls stay visible after the last interaction, in milliseconds. */
    private static final int HIDE_TIMEOUT_MS = 3000;
    /**
     * Period of the position refresh that updateProgress reposts while the player is playing.
     */
    private static final int UPDATE_INTERVAL_MS = 1000;

    // option types, as read by the menu listener of VdoPlayerUIFragment
    private static final int TYPE_SPEED = 1;
    /**
     * These codes are the first argument of OptionsListener.showOptions and tell the listener
     * which kind of list it got.
     */
    private static final int TYPE_CHAPTERS = 2;
    private static final int TYPE_TRACKS = 3;
    private static final int TYPE_SETTINGS = 4;

    public interface PipRequestListener {
        void onPipRequest();
    }

    public interface FullscreenActionListener {
        /**
         * @return true when the request was handled
         */
        boolean onFullscreenAction(boolean enterFullscreen);
    }

    public interface ControllerVisibilityListener {
        void onVisibilityChange(int visibility);
    }

    /**
     * Shows a list of options; args is the index of the selected entry, or null.
     */
    public interface OptionsListener {
        /**
         * list holds the entries: Strings for settings, Floats for speeds, chapters, or Option
         * objects for tracks.
         */
        void showOptions(int type, String args, List<Object> list);
    }

    /**
     * One entry of the track selector; the track is not kept across a saved state.
     */
    public static class Option implements Serializable {
        /**
         * Being transient, track is null after deserialization, so toString then shows the label
         * or an empty string.
         */
        public final transient TrackFormat track;
        public final int index;
        public final String label;
        public final long bitrate;
        public final int type;

        public Option(TrackFormat track, int index, String label, long bitrate, int type) {
            this.track = track;
            this.index = index;
            this.label = label;
            this.bitrate = bitrate;
            this.type = type;
        }

        @Override
        public String toString() {
            // Order of choice: the label, then "" with no track, then the height for video tracks
            // (type 2, e.g. "720p"), then the language, then the id.
            if (label != null) return label;
            if (track == null) return "";
            // video tracks show their height, others their language
            if (track.type == 2) return track.height + "p";
            return track.language != null ? track.language : String.valueOf(track.id);
        }
    }

    /**
     * Scrub callbacks of the seek bar come back to this control view.
     */
    public static class SeekScrubListener implements CustomAppCompatSeekbar.ScrubListener {
        public final VdoPlayerControlView controlView;

        public SeekScrubListener(VdoPlayerControlView controlView) {
            this.controlView = controlView;
        }

        /**
         * Name of the chapter playing at the given position in milliseconds, or null.
         */
        public String chapterNameAt(int positionMs) {
            // Keeps the last chapter whose start is at or before the position. Example: starts 0,
            // 60000 and 120000 at position 90000 give the second chapter. A value that does not
            // parse ends the walk with the name found so far.
            ChapterConfig config = controlView.chapterConfig;
            if (config == null || config.chapters == null) return null;
            String name = null;
            for (KeyValue chapter : config.chapters) {
                try {
                    // chapter values are start times in milliseconds, in ascending order
                    if (Long.parseLong(chapter.value) <= positionMs) name = chapter.key;
                } catch (NumberFormatException e) {
                    return name;
                }
            }
            return name;
        }
    }

    /**
     * Frame of the scrubbing preview; it shows the preview player when one is set.
     */
    public static class PreviewPlayerView extends FrameLayout {
        /**
         * The preview player is only stored here; nothing in this view plays it.
         */
        private Player player;

        public PreviewPlayerView(Context context) {
            super(context);
        }

        public Player getPlayer() {
            return player;
        }

        public void setPlayer(Player player) {
            this.player = player;
        }
    }

    /**
     * The bound player, set only through setPlayer, which also moves the listener.
     */
    public PlaybackPlayer player;
    /**
     * Taken from player.getVideoSource(). When null, default seek steps and every settings entry
     * are used.
     */
    public ChapterConfig chapterConfig;
    /**
     * Last position in milliseconds, narrowed to int by updateProgress.
     */
    public int currentProgress;
    /**
     * While true, refreshControls does nothing, updateProgress leaves the bar and position text
     * alone, and scheduleHide posts no hide.
     */
    public boolean scrubbing;
    public boolean previewEnabled;

    public final View playButton;
    public final View pauseButton;
    public final View rewindButton;
    public final View fastForwardButton;
    public final View replayButton;
    public final TextView titleView;
    public final TextView positionView;
    public final TextView durationView;
    public final TextView tvScrubbingTime;
    public final TextView tvScrubbingChapterName;
    public final View previewContainer;
    public final PreviewPlayerView previewPlayerView;
    public final CustomAppCompatSeekbar seekBar;
    public final View subtitleSearchView;
    public final View controlsRoot;
    public final View saveOfflineButton;
    public final View castButton;
    public final View pipButton;
    public final View settingsButton;
    public final View fullscreenButton;

    public final Runnable hideAction = this::hideController;
    /**
     * Both runnables live in fields so removeCallbacks can cancel exactly the ones that were
     * posted.
     */
    public final Runnable updateAction = this::updateProgress;

    private PipRequestListener pipRequestListener;
    private FullscreenActionListener fullscreenActionListener;
    private ControllerVisibilityListener controllerVisibilityListener;
    private OptionsListener menuListener;
    private CastContext castContext;
    private boolean fullscreen;
    private boolean savedOffline;
    private boolean castVisible;
    private boolean pipActive;
    private boolean pictureInPicture;
    /**
     * Position requested by the last rewind or forward, or -1 when no seek is pending.
     */
    private long seekTarget = -1;

    /**
     * Every state-related callback funnels into refreshControls or updateProgress. Track,
     * load-error and speed changes are ignored.
     */
    private final PlaybackPlayer.PlayerListener playerListener = new PlaybackPlayer.PlayerListener() {
        @Override
        public void onSourceChanged(VdoInitParams params) {
            refreshControls(VdoPlayerControlView.this);
        }

        @Override
        public void onSourceLoaded(VdoInitParams params, TrackRef selectedSubtitle) {
            // The config is re-read for each new source, so seek bar markers follow it. A null
            // config leaves the previous marker list on the bar.
            chapterConfig = player != null ? player.getVideoSource() : null;
            if (chapterConfig != null) {
                seekBar.chapters = chapterConfig.chapters;
            }
            refreshControls(VdoPlayerControlView.this);
        }

        @Override
        public void onPlayStateChanged(boolean playWhenReady, int playbackState) {
            refreshControls(VdoPlayerControlView.this);
        }

        @Override
        public void onTracksChanged(TrackFormat[] availableTracks, TrackFormat[] selectedTracks) {
        }

        @Override
        public void onSourceFailed(VdoInitParams params, TrackRef selectedSubtitle) {
            refreshControls(VdoPlayerControlView.this);
        }

        @Override
        public void onPlayerError(VdoInitParams params, TrackRef error) {
            refreshControls(VdoPlayerControlView.this);
        }

        @Override
        public void onSourceUnloaded(VdoInitParams params) {
            refreshControls(VdoPlayerControlView.this);
        }

        @Override
        public void onLoadError(VdoInitParams attemptedParams) {
        }

        @Override
        public void onPlaybackSpeedChanged(float speed) {
        }

        @Override
        public void onPositionChanged(long position) {
            // Position and seek callbacks only refresh progress, not the buttons.
            updateProgress();
        }

        @Override
        public void onSeekCompleted(long position) {
            updateProgress();
        }
    };

    public VdoPlayerControlView(Context context) {
        this(context, null);
    }

    public VdoPlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot true, so child 0 is the layout's root and becomes
        // controlsRoot, the part that hides and shows.
        LayoutInflater.from(context).inflate(R.layout.vdo_control_view, this, true);
        controlsRoot = getChildAt(0);
        playButton = findViewById(R.id.vdo_play);
        pauseButton = findViewById(R.id.vdo_pause);
        rewindButton = findViewById(R.id.vdo_rewind);
        fastForwardButton = findViewById(R.id.vdo_ffwd);
        replayButton = findViewById(R.id.vdo_replay);
        titleView = findViewById(R.id.vdo_title);
        positionView = findViewById(R.id.vdo_position);
        durationView = findViewById(R.id.vdo_duration);
        tvScrubbingTime = findViewById(R.id.vdo_scrubbing_time);
        tvScrubbingChapterName = findViewById(R.id.vdo_scrubbing_chapter);
        previewContainer = findViewById(R.id.vdo_preview_container);
        // The preview frame is made in code and added to the container hidden. refreshControls
        // keeps the container itself gone.
        previewPlayerView = new PreviewPlayerView(context);
        previewPlayerView.setVisibility(View.GONE);
        ((FrameLayout) previewContainer).addView(previewPlayerView);
        seekBar = findViewById(R.id.vdo_seekbar);
        subtitleSearchView = findViewById(R.id.vdo_subtitle_search);
        saveOfflineButton = findViewById(R.id.vdo_save_offline);
        castButton = findViewById(R.id.vdo_cast);
        pipButton = findViewById(R.id.vdo_pip);
        settingsButton = findViewById(R.id.vdo_settings);
        fullscreenButton = findViewById(R.id.vdo_fullscreen);

        seekBar.chapterMarker = getResources().getDrawable(android.R.drawable.presence_online, null);
        seekBar.setSeekBarChangeListener(new SeekScrubListener(this));

        playButton.setOnClickListener(v -> setPlaying(true));
        pauseButton.setOnClickListener(v -> setPlaying(false));
        replayButton.setOnClickListener(v -> {
            if (player != null) {
                // Seeking to 0 before playing restarts from the beginning instead of resuming at
                // the end.
                player.seekTo(0);
                player.setPlaying(true);
            }
            scheduleHide();
        });
        rewindButton.setOnClickListener(v -> seekBy(-1));
        fastForwardButton.setOnClickListener(v -> seekBy(1));
        settingsButton.setOnClickListener(v -> showSettings());
        fullscreenButton.setOnClickListener(v -> {
            if (fullscreenActionListener != null
                    && fullscreenActionListener.onFullscreenAction(!fullscreen)) {
                // The state flips only when a listener exists and reports the request handled.
                setFullscreenState(!fullscreen);
            }
        });
        pipButton.setOnClickListener(v -> {
            if (pipRequestListener != null) pipRequestListener.onPipRequest();
        });
        // PiP and cast buttons start hidden until a host turns them on.
        setPipButtonActive(false);
        setCastVisibility(false);
    }

    public void setPlayer(PlaybackPlayer player) {
        // Setting the same player again returns early, so its listener is never added twice.
        if (this.player == player) return;
        if (this.player != null) this.player.removeListener(playerListener);
        this.player = player;
        if (player != null) {
            player.addListener(playerListener);
            chapterConfig = player.getVideoSource();
            if (chapterConfig != null) seekBar.chapters = chapterConfig.chapters;
        }
        refreshControls(this);
    }

    /**
     * Stops listening to the player and forgets it; the player itself is released by its host.
     */
    public void releasePlayer() {
        // Pending refresh and hide runnables are cancelled before the player is dropped.
        removeCallbacks(updateAction);
        removeCallbacks(hideAction);
        setPlayer(null);
    }

    public void setPipRequestListener(PipRequestListener listener) {
        pipRequestListener = listener;
    }

    public void setFullscreenActionListener(FullscreenActionListener listener) {
        fullscreenActionListener = listener;
    }

    public void setControllerVisibilityListener(ControllerVisibilityListener listener) {
        controllerVisibilityListener = listener;
    }

    public void setMenuListener(OptionsListener listener) {
        menuListener = listener;
    }

    public OptionsListener getMenuListener() {
        return menuListener;
    }

    public void setCastContext(CastContext castContext) {
        this.castContext = castContext;
        // Re-applies the last requested cast visibility, since the button depends on both the flag
        // and the context.
        setCastVisibility(castVisible);
    }

    /**
     * The cast button shows only with a cast context, while the media is not saved offline.
     */
    public void setCastVisibility(boolean visible) {
        castVisible = visible;
        // Visible only when requested and a cast context is set. savedOffline is not part of this
        // check.
        setViewVisibility(castButton, visible && castContext != null ? View.VISIBLE : View.GONE);
    }

    public void setSavedOffline(boolean savedOffline) {
        this.savedOffline = savedOffline;
    }

    public void setPipButtonActive(boolean active) {
        pipActive = active;
        setViewVisibility(pipButton, active ? View.VISIBLE : View.GONE);
    }

    public void setPictureInPictureMode(boolean pictureInPicture) {
        this.pictureInPicture = pictureInPicture;
        // In picture-in-picture, the whole control root is hidden, and showController refuses to
        // bring it back.
        setViewVisibility(controlsRoot, pictureInPicture ? View.GONE : View.VISIBLE);
    }

    public void setFullscreenState(boolean fullscreen) {
        this.fullscreen = fullscreen;
        ((android.widget.ImageButton) fullscreenButton).setImageResource(fullscreen
                ? android.R.drawable.ic_menu_close_clear_cancel : android.R.drawable.ic_menu_view);
    }

    public boolean isControllerVisible() {
        // Both this view and its control root must be visible to count as shown.
        return getVisibility() == View.VISIBLE && controlsRoot.getVisibility() == View.VISIBLE;
    }

    public void showController() {
        if (pictureInPicture) return;
        // The listener hears only real changes, not repeated shows.
        if (controlsRoot.getVisibility() != View.VISIBLE) {
            controlsRoot.setVisibility(View.VISIBLE);
            if (controllerVisibilityListener != null) {
                controllerVisibilityListener.onVisibilityChange(View.VISIBLE);
            }
        }
        // Buttons are refreshed on every show, and the hide timer restarts.
        refreshControls(this);
        scheduleHide();
    }

    public void hideController() {
        removeCallbacks(hideAction);
        if (controlsRoot.getVisibility() == View.VISIBLE) {
            controlsRoot.setVisibility(View.GONE);
            if (controllerVisibilityListener != null) {
                controllerVisibilityListener.onVisibilityChange(View.GONE);
            }
        }
    }

    /**
     * Hides the controls after the timeout, unless the user is scrubbing.
     */
    public void scheduleHide() {
        // Any earlier hide is cancelled first so only one is pending. Nothing is posted while
        // paused, so the controls of a paused player stay up.
        removeCallbacks(hideAction);
        if (!scrubbing && player != null && player.isPlaying()) {
            postDelayed(hideAction, HIDE_TIMEOUT_MS);
        }
    }

    public void setViewVisibility(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    /**
     * True once the player has reached the position the last seek asked for.
     */
    public boolean isSeekCommitted() {
        // No player, or no pending seek (-1), counts as committed. Otherwise the position must
        // equal the target exactly.
        return player == null || seekTarget < 0 || player.getCurrentPosition() == seekTarget;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each touch-down toggles the controls. The event then goes on to FrameLayout's
            // default handling.
            if (isControllerVisible()) hideController();
            else showController();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once detached, neither runnable may fire against this view.
        removeCallbacks(updateAction);
        removeCallbacks(hideAction);
    }

    /**
     * Shows the buttons that fit the player's state: play or pause, replay at the end.
     */
    public static void refreshControls(VdoPlayerControlView view) {
        PlaybackPlayer player = view.player;
        // Returns before touching any view while the user scrubs, so the bar and labels stay where
        // the finger put them.
        if (view.scrubbing) return;
        // Playback state 4 is treated as ended. Then only replay shows: play and pause are both
        // hidden.
        boolean ended = player != null && player.getPlaybackState() == 4;
        boolean playing = player != null && player.isPlaying() && !ended;
        view.setViewVisibility(view.playButton, !playing && !ended ? View.VISIBLE : View.GONE);
        view.setViewVisibility(view.pauseButton, playing ? View.VISIBLE : View.GONE);
        view.setViewVisibility(view.replayButton, ended ? View.VISIBLE : View.GONE);
        boolean seekable = player != null && player.isSeekable();
        view.setViewVisibility(view.rewindButton, seekable ? View.VISIBLE : View.GONE);
        view.setViewVisibility(view.fastForwardButton, seekable ? View.VISIBLE : View.GONE);
        view.setViewVisibility(view.titleView, View.VISIBLE);
        // Scrubbing labels and the preview are reset here, since scrubbing has ended once this
        // point is reached.
        view.setViewVisibility(view.tvScrubbingTime, View.GONE);
        view.setViewVisibility(view.tvScrubbingChapterName, View.GONE);
        view.setViewVisibility(view.previewContainer, View.GONE);
        view.updateProgress();
    }

    private void updateProgress() {
        // Cancelling first keeps at most one updateAction in the queue.
        removeCallbacks(updateAction);
        if (player == null) return;
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        if (duration > 0) {
            seekBar.durationMs = duration;
            // The duration is narrowed to int for the bar's max, so values beyond
            // Integer.MAX_VALUE ms would wrap.
            seekBar.setMax((int) duration);
            durationView.setText(PlaybackUtils.formatTime((int) duration));
        }
        currentProgress = (int) position;
        if (!scrubbing) {
            seekBar.setProgress(currentProgress);
            positionView.setText(PlaybackUtils.formatTime(currentProgress));
        }
        // A pending seek is cleared only when the reported position equals its target exactly.
        if (seekTarget >= 0 && position == seekTarget) seekTarget = -1;
        // The refresh loop continues only while playing. After a pause it restarts when a listener
        // callback or a control calls updateProgress again.
        if (player.isPlaying()) postDelayed(updateAction, UPDATE_INTERVAL_MS);
    }

    private void setPlaying(boolean playing) {
        if (player != null) player.setPlaying(playing);
        refreshControls(this);
        scheduleHide();
    }

    private void seekBy(int direction) {
        if (player == null) return;
        // Uses the chapter config's seek interval in seconds, or 10 without a config, the same
        // rule as the double-tap gesture.
        int seconds = chapterConfig != null ? chapterConfig.getSeekInterval().intValue() : 10;
        // Example: at 4000 ms, a rewind of 10 s gives -6000, clamped to 0. Forward is capped at
        // the duration only when the duration is known (> 0).
        long target = Math.max(0, player.getCurrentPosition() + direction * seconds * 1000L);
        long duration = player.getDuration();
        if (duration > 0) target = Math.min(target, duration);
        // Recorded before seeking, so isSeekCommitted stays false until the player reports this
        // exact position.
        seekTarget = target;
        player.seekTo(target);
        updateProgress();
        scheduleHide();
    }

    private void showOptions(int type, String args, List<Object> list) {
        // Without a menu listener, the request is only logged and dropped.
        if (menuListener == null) {
            Log.w(TAG, "no menu listener for options of type " + type);
            return;
        }
        menuListener.showOptions(type, args, list);
    }

    /**
     * The settings entries, read by settingTitle/settingIcon and the menu listener.
     */
    private void showSettings() {
        List<Object> settings = new ArrayList<>();
        ChapterConfig config = chapterConfig;
        // Without a config, every optional entry shows. Chapters need a config that enables them
        // and a non-empty chapter list. Save offline disappears once the video is marked saved.
        if (config == null || config.showSpeedControl) settings.add("speed");
        if (config == null || config.showQualityControl) settings.add("quality");
        if (config == null || config.showCaptionsControl) settings.add("captions");
        if (config != null && config.showChapters && !config.chapters.isEmpty()) settings.add("chapters");
        if (config == null || config.enableCaptionSearch) settings.add("captionSearch");
        if (!savedOffline && (config == null || config.enableSaveOffline)) settings.add("saveOffline");
        // These three entries are always offered.
        settings.add("clearOfflineVideos");
        settings.add("feedback");
        settings.add("aboutPlayer");
        showOptions(TYPE_SETTINGS, null, settings);
    }

    public void showSpeedSelector() {
        List<Object> speeds = new ArrayList<>();
        for (float speed : playbackSpeeds) speeds.add(speed);
        float current = player != null ? player.getPlaybackSpeed() : 1f;
        // The selected entry is passed as a String index into the speeds list.
        showOptions(TYPE_SPEED, String.valueOf(PlaybackUtils.findClosestIndex(playbackSpeeds, current)), speeds);
    }

    public void showChapters() {
        // Without a config there are no chapters, and nothing is shown.
        if (chapterConfig == null) return;
        showOptions(TYPE_CHAPTERS, null, new ArrayList<>(chapterConfig.chapters));
    }

    /**
     * Lists the available tracks of one type (2 video, 3 captions); the selected one is marked.
     */
    public void showTrackSelector(int trackType) {
        if (player == null) return;
        TrackFormat[] available = player.getAvailableTracks();
        TrackFormat[] selected = player.getSelectedTracks();
        List<Object> options = new ArrayList<>();
        int selectedIndex = -1;
        if (available != null) {
            for (TrackFormat track : available) {
                // Null tracks and tracks of other types are left out, so the indexes count only
                // matching tracks.
                if (track == null || track.type != trackType) continue;
                if (selected != null) {
                    for (TrackFormat s : selected) {
                        // The selected index is the track's position in the filtered list. If
                        // several match, the last one wins.
                        if (s != null && s.id == track.id && s.type == track.type) selectedIndex = options.size();
                    }
                }
                // An Option's index is its position in this list, the same numbering used for the
                // selected index.
                options.add(new Option(track, options.size(), null, track.bitrate, track.type));
            }
        }
        // No match passes null, meaning nothing is marked.
        showOptions(TYPE_TRACKS, selectedIndex >= 0 ? String.valueOf(selectedIndex) : null, options);
    }

    /**
     * Searches the selected caption track; the search view shows when results come back.
     */
    public void searchSubtitle() {
        if (player == null) return;
        TrackFormat[] selected = player.getSelectedTracks();
        String language = null;
        if (selected != null) {
            for (TrackFormat track : selected) {
                // The last selected caption track (type 3) gives the language. With none, null is
                // passed on.
                if (track != null && track.type == 3) language = track.language;
            }
        }
        // The handler gets this view, so the results can come back to these controls.
        player.searchSubtitles(language, new SubtitleSearchHandler(this));
    }

    public void showCaptionSearch() {
        // The same action as searchSubtitle, under the name the menu uses.
        searchSubtitle();
    }
}
