/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.MimeTypes;
import com.google.android.exoplayer.util.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The stand-in's player. It plays the media of its renderers through the platform's
 * {@link MediaPlayer} on the thread that created it: the video renderer's source (with its own
 * audio) onto the video renderer's surface, a selected audio track that is a separate file in a
 * second MediaPlayer kept in step with the first, and SubRip text tracks as the platform's timed
 * text. States, track selection and errors are reported as ExoPlayer 1 reports them.
 */
final class ExoPlayerImpl implements ExoPlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnTimedTextListener {

    private static final String TAG = "ExoPlayerImpl";

    private final Handler eventHandler;
    private final CopyOnWriteArraySet<Listener> listeners;
    private final MediaFormat[][] trackFormats;
    private final int[] selectedTrackIndices;

    private TrackRenderer[] renderers;
    private MediaCodecVideoTrackRenderer videoRenderer;
    private int videoRendererIndex = -1;
    private MediaCodecAudioTrackRenderer audioRenderer;
    private int audioRendererIndex = -1;
    private TextTrackRenderer textRenderer;
    private int textRendererIndex = -1;

    private boolean playWhenReady;
    private int playbackState;

    private MediaPlayer mainPlayer;
    private SampleSource mainSource;
    private boolean mainPrepared;
    private MediaPlayer audioPlayer;
    private SampleSource audioSource;
    private boolean audioPrepared;
    /** For each text track, its index in the main player's track list, or -1 if not added. */
    private int[] timedTextTrackIndices = new int[0];
    private int selectedTimedTextTrack = -1;

    private long prepareStartMs;
    private long pendingSeekMs;
    private long durationMs = UNKNOWN_TIME;
    private int bufferedPercentage;

    /**
     * minBufferMs and minRebufferMs are never read; the library waits for that much buffered media
     * before playback starts and after a rebuffer, while here MediaPlayer decides when to buffer.
     */
    ExoPlayerImpl(int rendererCount, int minBufferMs, int minRebufferMs) {
        Log.i(TAG, "Init ExoPlayerLib stand-in (platform MediaPlayer)");
        // On a thread without a looper this falls back to the main looper, while the library
        // builds its event handler on the calling thread's looper and fails on a thread that has
        // none.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        eventHandler = new Handler(looper);
        listeners = new CopyOnWriteArraySet<>();
        trackFormats = new MediaFormat[rendererCount][];
        selectedTrackIndices = new int[rendererCount];
        for (int i = 0; i < rendererCount; i++) {
            trackFormats[i] = new MediaFormat[0];
        }
        playbackState = STATE_IDLE;
    }

    @Override
    public Looper getPlaybackLooper() {
        // This returns the creator's event looper; the library returns the looper of its separate
        // internal playback thread.
        return eventHandler.getLooper();
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void prepare(TrackRenderer... renderers) {
        releasePlayers();
        this.renderers = renderers;
        videoRenderer = null;
        audioRenderer = null;
        textRenderer = null;
        videoRendererIndex = audioRendererIndex = textRendererIndex = -1;
        for (int i = 0; i < renderers.length && i < trackFormats.length; i++) {
            TrackRenderer renderer = renderers[i];
            if (renderer instanceof MediaCodecVideoTrackRenderer && videoRenderer == null) {
                videoRenderer = (MediaCodecVideoTrackRenderer) renderer;
                videoRendererIndex = i;
            } else if (renderer instanceof MediaCodecAudioTrackRenderer && audioRenderer == null) {
                audioRenderer = (MediaCodecAudioTrackRenderer) renderer;
                audioRendererIndex = i;
            } else if (renderer instanceof TextTrackRenderer && textRenderer == null) {
                textRenderer = (TextTrackRenderer) renderer;
                textRendererIndex = i;
            }
            // Track formats are filled at once from the renderers' sources: a SingleSampleSource
            // gives its own format and any other source gives a placeholder with an unknown MIME
            // type. The library learns the real formats from the media and fills them only once
            // the renderers are prepared.
            trackFormats[i] = formatsOf(renderer);
        }
        setPlaybackState(STATE_PREPARING);
        openPlayers();
    }

    @Override
    public int getTrackCount(int rendererIndex) {
        return trackFormats[rendererIndex].length;
    }

    @Override
    public MediaFormat getTrackFormat(int rendererIndex, int trackIndex) {
        return trackFormats[rendererIndex][trackIndex];
    }

    @Override
    public void setSelectedTrack(int rendererIndex, int trackIndex) {
        if (selectedTrackIndices[rendererIndex] == trackIndex) {
            return;
        }
        selectedTrackIndices[rendererIndex] = trackIndex;
        if (!mainPrepared) {
            return;
        }
        if (rendererIndex == videoRendererIndex) {
            applySurface();
        } else if (rendererIndex == audioRendererIndex) {
            switchAudioTrack();
        } else if (rendererIndex == textRendererIndex) {
            applyTextTrack();
        }
    }

    @Override
    public int getSelectedTrack(int rendererIndex) {
        return selectedTrackIndices[rendererIndex];
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (playbackState == STATE_READY || playbackState == STATE_BUFFERING) {
            applyPlayWhenReady();
        }
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        // Both callbacks fire at once in this stub; the library sends onPlayWhenReadyCommitted
        // later, once its playback thread has applied the change.
        for (Listener listener : listeners) {
            listener.onPlayWhenReadyCommitted();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        pendingSeekMs = positionMs;
        if (!mainPrepared) {
            return;
        }
        mainPlayer.seekTo((int) positionMs);
        if (audioPlayer != null && audioPrepared) {
            audioPlayer.seekTo((int) positionMs);
        }
        if (playbackState == STATE_ENDED) {
            setPlaybackState(STATE_READY);
            applyPlayWhenReady();
        }
    }

    @Override
    public void stop() {
        releasePlayers();
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void release() {
        releasePlayers();
        renderers = null;
        playbackState = STATE_IDLE;
    }

    @Override
    public void sendMessage(final ExoPlayerComponent target, final int messageType,
            final Object message) {
        // The message is posted to the creator's looper, not to the internal playback thread that
        // the library uses.
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverMessage(target, messageType, message);
            }
        });
    }

    @Override
    public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
        // The message is delivered at once on the caller's thread; the library instead blocks the
        // caller until its playback thread has handled it.
        deliverMessage(target, messageType, message);
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        return mainPrepared ? mainPlayer.getCurrentPosition() : pendingSeekMs;
    }

    @Override
    public int getBufferedPercentage() {
        if (durationMs == UNKNOWN_TIME) {
            return 0;
        }
        Uri uri = uriOf(mainSource);
        // MediaPlayer reports buffering progress only for streams it downloads over HTTP, so local
        // files and content URIs count as fully buffered here. The library works out the figure
        // from its own buffered position and the duration.
        return uri != null && (Util.isLocalFileUri(uri) || "content".equals(uri.getScheme()))
                ? 100 : bufferedPercentage;
    }

    // MediaPlayer callbacks; they arrive on the looper of this player.

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp == mainPlayer) {
            mainPrepared = true;
            int duration = mp.getDuration();
            durationMs = duration > 0 ? duration : UNKNOWN_TIME;
            if (pendingSeekMs > 0) {
                mp.seekTo((int) pendingSeekMs);
            }
            addTimedTextTracks();
            applySurface();
            applyTextTrack();
            reportDecoderInitialized();
        } else if (mp == audioPlayer) {
            audioPrepared = true;
            // The second player is lined up with the main one only here and in seekTo, and the two
            // clocks then run on their own. The library times video from the audio renderer's
            // clock instead.
            mp.seekTo((int) getCurrentPosition());
        } else {
            return;
        }
        applyVolumes();
        if (mainPrepared && (audioPlayer == null || audioPrepared)) {
            setPlaybackState(STATE_READY);
            applyPlayWhenReady();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != mainPlayer) {
            return;
        }
        if (audioPlayer != null && audioPrepared && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
        setPlaybackState(STATE_ENDED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        reportError(new ExoPlaybackException("MediaPlayer error what=" + what + ", extra=" + extra));
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mp != mainPlayer) {
            return false;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setPlaybackState(STATE_BUFFERING);
            return true;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            setPlaybackState(STATE_READY);
            return true;
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mp == mainPlayer) {
            bufferedPercentage = percent;
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
        if (mp != mainPlayer || videoRenderer == null || videoRenderer.eventListener == null
                || width == 0 || height == 0) {
            return;
        }
        final MediaCodecVideoTrackRenderer renderer = videoRenderer;
        Handler handler = renderer.eventHandler != null ? renderer.eventHandler : eventHandler;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Rotation is always 0 and the pixel ratio always 1 in this stub; the library
                // reports the values it reads from the video's format.
                renderer.eventListener.onVideoSizeChanged(width, height, 0, 1f);
            }
        });
    }

    @Override
    public void onTimedText(MediaPlayer mp, TimedText text) {
        if (mp != mainPlayer || textRenderer == null) {
            return;
        }
        List<Cue> cues = text == null || text.getText() == null
                ? Collections.<Cue>emptyList()
                : Collections.singletonList(new Cue(text.getText()));
        textRenderer.invokeRenderer(cues);
    }

    // Internal methods.

    private void openPlayers() {
        mainSource = null;
        if (videoRenderer != null && videoRenderer.sources.length > 0
                && uriOf(videoRenderer.sources[0]) != null) {
            mainSource = videoRenderer.sources[0];
        }
        SampleSource selectedAudio = selectedAudioSource();
        if (mainSource == null) {
            mainSource = selectedAudio;
        }
        if (mainSource == null) {
            reportError(new ExoPlaybackException("No media to play"));
            return;
        }
        try {
            mainPlayer = newPlayer(mainSource);
            mainPlayer.setOnVideoSizeChangedListener(this);
            mainPlayer.setOnTimedTextListener(this);
            prepareStartMs = SystemClock.elapsedRealtime();
            mainPlayer.prepareAsync();
            if (selectedAudio != null && selectedAudio != mainSource) {
                openAudioPlayer(selectedAudio);
            }
        } catch (Exception e) {
            reportError(new ExoPlaybackException(e));
        }
    }

    private void openAudioPlayer(SampleSource source) throws Exception {
        audioSource = source;
        audioPrepared = false;
        audioPlayer = newPlayer(source);
        audioPlayer.prepareAsync();
    }

    private MediaPlayer newPlayer(SampleSource source) throws Exception {
        MediaPlayer mp = new MediaPlayer();
        mp.setAudioStreamType(audioRenderer != null ? audioRenderer.streamType
                : AudioManager.STREAM_MUSIC);
        mp.setOnPreparedListener(this);
        mp.setOnCompletionListener(this);
        mp.setOnErrorListener(this);
        mp.setOnInfoListener(this);
        mp.setOnBufferingUpdateListener(this);
        Uri uri = uriOf(source);
        DataSource dataSource = dataSourceOf(source);
        if (dataSource instanceof DefaultUriDataSource) {
            DefaultUriDataSource uriDataSource = (DefaultUriDataSource) dataSource;
            Map<String, String> headers = new HashMap<>();
            if (uriDataSource.getUserAgent() != null) {
                headers.put("User-Agent", uriDataSource.getUserAgent());
            }
            mp.setDataSource(uriDataSource.getContext(), uri, headers);
        } else {
            mp.setDataSource(uri.toString());
        }
        return mp;
    }

    /**
     * The selected audio track, or null when audio is off or has no track.
     */
    private SampleSource selectedAudioSource() {
        if (audioRenderer == null) {
            return null;
        }
        int index = selectedTrackIndices[audioRendererIndex];
        if (index < 0 || index >= audioRenderer.sources.length
                || uriOf(audioRenderer.sources[index]) == null) {
            return null;
        }
        return audioRenderer.sources[index];
    }

    private void switchAudioTrack() {
        SampleSource selected = selectedAudioSource();
        if (selected == audioSource || (selected == mainSource && audioPlayer == null)) {
            applyVolumes();
            return;
        }
        releaseAudioPlayer();
        if (selected != null && selected != mainSource) {
            try {
                openAudioPlayer(selected);
            } catch (Exception e) {
                reportError(new ExoPlaybackException(e));
                return;
            }
        }
        applyVolumes();
    }

    /**
     * A separate audio track, or audio switched off, mutes the main player's own sound.
     */
    private void applyVolumes() {
        if (mainPlayer == null) {
            return;
        }
        boolean audioOff = audioRenderer != null
                && selectedTrackIndices[audioRendererIndex] == TRACK_DISABLED;
        boolean mainAudible = !audioOff && audioPlayer == null;
        mainPlayer.setVolume(mainAudible ? 1f : 0f, mainAudible ? 1f : 0f);
    }

    private void applySurface() {
        if (!mainPrepared || videoRenderer == null) {
            return;
        }
        boolean videoOn = selectedTrackIndices[videoRendererIndex] != TRACK_DISABLED;
        mainPlayer.setSurface(videoOn ? videoRenderer.surface : null);
        if (videoOn && videoRenderer.surface != null) {
            mainPlayer.setVideoScalingMode(videoRenderer.videoScalingMode);
        }
    }

    private void addTimedTextTracks() {
        if (textRenderer == null) {
            timedTextTrackIndices = new int[0];
            return;
        }
        timedTextTrackIndices = new int[((SampleSourceTrackRenderer) textRenderer).sources.length];
        for (int i = 0; i < timedTextTrackIndices.length; i++) {
            timedTextTrackIndices[i] = -1;
            SampleSource source = ((SampleSourceTrackRenderer) textRenderer).sources[i];
            Uri uri = uriOf(source);
            MediaFormat format = trackFormats[textRendererIndex][i];
            // Only SubRip tracks with a URI reach the platform's timed text, and any other text
            // track is skipped; the library's text renderer parses subtitles with whatever parsers
            // it is given.
            if (uri == null || !MimeTypes.APPLICATION_SUBRIP.equals(format.mimeType)) {
                Log.w(TAG, "Text track " + i + " is not a SubRip file; it is not shown");
                continue;
            }
            try {
                DataSource dataSource = dataSourceOf(source);
                if (dataSource instanceof DefaultUriDataSource) {
                    mainPlayer.addTimedTextSource(((DefaultUriDataSource) dataSource).getContext(),
                            uri, MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
                } else {
                    mainPlayer.addTimedTextSource(uri.getPath(),
                            MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
                }
                timedTextTrackIndices[i] = mainPlayer.getTrackInfo().length - 1;
            } catch (Exception e) {
                Log.w(TAG, "Text track " + i + " could not be added", e);
            }
        }
    }

    private void applyTextTrack() {
        if (!mainPrepared || textRenderer == null) {
            return;
        }
        int index = selectedTrackIndices[textRendererIndex];
        int trackInfoIndex = index >= 0 && index < timedTextTrackIndices.length
                ? timedTextTrackIndices[index] : -1;
        try {
            if (selectedTimedTextTrack != -1 && selectedTimedTextTrack != trackInfoIndex) {
                mainPlayer.deselectTrack(selectedTimedTextTrack);
                selectedTimedTextTrack = -1;
                textRenderer.invokeRenderer(Collections.<Cue>emptyList());
            }
            if (trackInfoIndex != -1 && trackInfoIndex != selectedTimedTextTrack) {
                mainPlayer.selectTrack(trackInfoIndex);
                selectedTimedTextTrack = trackInfoIndex;
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Text track " + index + " could not be selected", e);
        }
    }

    private void applyPlayWhenReady() {
        if (!mainPrepared) {
            return;
        }
        if (playWhenReady) {
            mainPlayer.start();
            if (audioPlayer != null && audioPrepared) {
                audioPlayer.start();
            }
        } else {
            if (mainPlayer.isPlaying()) {
                mainPlayer.pause();
            }
            if (audioPlayer != null && audioPrepared && audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
        }
    }

    private void reportDecoderInitialized() {
        if (videoRenderer == null || videoRenderer.eventListener == null) {
            return;
        }
        final MediaCodecVideoTrackRenderer renderer = videoRenderer;
        final long now = SystemClock.elapsedRealtime();
        final long initializationDurationMs = now - prepareStartMs;
        Handler handler = renderer.eventHandler != null ? renderer.eventHandler : eventHandler;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The decoder name given is MediaPlayer's class name, and the time runs from
                // prepareAsync to prepared, while the library reports the codec's own name and
                // setup time.
                renderer.eventListener.onDecoderInitialized(MediaPlayer.class.getName(), now,
                        initializationDurationMs);
            }
        });
    }

    private void deliverMessage(ExoPlayerComponent target, int messageType, Object message) {
        try {
            target.handleMessage(messageType, message);
        } catch (ExoPlaybackException e) {
            reportError(e);
            return;
        }
        if (target == videoRenderer
                && messageType == MediaCodecVideoTrackRenderer.MSG_SET_SURFACE) {
            applySurface();
        }
    }

    /**
     * Releases the platform players now and tells the listeners afterwards, from the looper, as
     * ExoPlayer reports errors from its playback thread.
     */
    private void reportError(final ExoPlaybackException error) {
        Log.e(TAG, "Playback error", error);
        releasePlayers();
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                setPlaybackState(STATE_IDLE);
                for (Listener listener : listeners) {
                    listener.onPlayerError(error);
                }
            }
        });
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void releaseAudioPlayer() {
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        audioSource = null;
        audioPrepared = false;
    }

    private void releasePlayers() {
        releaseAudioPlayer();
        if (mainPlayer != null) {
            if (mainPrepared) {
                pendingSeekMs = mainPlayer.getCurrentPosition();
            }
            mainPlayer.release();
            mainPlayer = null;
        }
        mainPrepared = false;
        selectedTimedTextTrack = -1;
        durationMs = UNKNOWN_TIME;
        bufferedPercentage = 0;
    }

    private static MediaFormat[] formatsOf(TrackRenderer renderer) {
        if (!(renderer instanceof SampleSourceTrackRenderer)) {
            return new MediaFormat[0];
        }
        SampleSource[] sources = ((SampleSourceTrackRenderer) renderer).sources;
        String mimeType = renderer instanceof MediaCodecVideoTrackRenderer ? MimeTypes.VIDEO_UNKNOWN
                : renderer instanceof MediaCodecAudioTrackRenderer ? MimeTypes.AUDIO_UNKNOWN : null;
        MediaFormat[] formats = new MediaFormat[sources.length];
        for (int i = 0; i < sources.length; i++) {
            formats[i] = sources[i] instanceof SingleSampleSource
                    ? ((SingleSampleSource) sources[i]).format
                    : MediaFormat.createFormatForMimeType(String.valueOf(i), mimeType,
                            MediaFormat.NO_VALUE, C.UNKNOWN_TIME_US);
        }
        return formats;
    }

    private static Uri uriOf(SampleSource source) {
        if (source instanceof ExtractorSampleSource) {
            return ((ExtractorSampleSource) source).getUri();
        } else if (source instanceof SingleSampleSource) {
            return ((SingleSampleSource) source).uri;
        }
        return null;
    }

    private static DataSource dataSourceOf(SampleSource source) {
        if (source instanceof ExtractorSampleSource) {
            return ((ExtractorSampleSource) source).getDataSource();
        } else if (source instanceof SingleSampleSource) {
            return ((SingleSampleSource) source).dataSource;
        }
        return null;
    }
}
