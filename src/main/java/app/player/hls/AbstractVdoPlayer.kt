/*
 * Drives one ExoPlayer for a playback session. startPlayback builds a track selector, a
 * process-wide cache-backed data source stack, a media source that may be clipped, and the player,
 * then picks a start position from a stored resume row and the session's requests. Player and
 * analytics callbacks are turned into messages on a main-looper Handler, whose handleMessage
 * reports to analytics and fans out to the registered PlayerListeners on the main thread.
 * Runnables posted to the same handler poll the playhead every 500 ms, save the resume point every
 * 5 s and send a stats snapshot every 15 s. Subclasses supply the media source, the error mapping
 * and the offline reset, while stop clears per-session state and release drops callbacks and
 * tasks.
 */
package app.player.hls

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteException
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Base64
import android.util.Log
import android.util.Pair
import android.view.SurfaceView
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.common.collect.ImmutableList
import com.ralronia.aegis.core.tracking.SessionTracker
import com.ralronia.aegis.player.VdoInitParams
import com.ralronia.aegis.player.internal.subtitle.WebVttParser
import com.ralronia.aegis.player.internal.subtitle.SubtitleSearchListener
import app.cache.config.CacheHolder
import app.diagnostics.fetch.ChartStyleHelper
import app.download.helper.OfflineStore
import app.media.format.TrackDetails
import app.media.format.TrackFormat
import app.media.format.TrackRef
import app.model.list.EntryList
import app.player.PlaybackPlayer
import app.player.PlayerView
import app.player.callback.ProgressListener
import app.media.caption.CaptionCue
import app.playback.ManifestParser
import app.playback.ChapterConfig
import app.playback.ErrorCodes
import app.security.debug.AdbWatcher
import app.util.PlayerUtils
import app.watermark.WatermarkData
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.PlaybackStatsListener
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.text.TextOutput
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.video.VideoSize
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * context and surfaceView are set to null by release, and startPlayback dereferences context with
 * !!, so a player cannot be started again after release. analytics is never cleared; when it is
 * null, every analytics report in this class is skipped.
 */
abstract class AbstractVdoPlayer(
    @JvmField var context: Context?,
    @JvmField var surfaceView: SurfaceView?,
    @JvmField val analytics: SessionTracker?
) : VdoPlayer, Handler.Callback, AdbWatcher.Listener {

    /**
     * Bound to the main looper with this class as its callback, so every message reaches
     * handleMessage on the main thread. The periodic Runnables are posted here too, so they never
     * run at the same time as message handling.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper(), this)

    /**
     * Copy-on-write, so handleMessage and progressTask can iterate over it while listeners are
     * added or removed without a ConcurrentModificationException.
     */
    @JvmField
    val listeners = CopyOnWriteArraySet<PlaybackPlayer.PlayerListener>()

    /**
     * Caption files for the session. searchSubtitles takes the selected text track's position
     * among the available text tracks as an index into this list, so the order here must follow
     * the order in which collectTracks lists text tracks.
     */
    @JvmField
    val sources: MutableList<ManifestParser.CaptionTrack> = ArrayList()

    /**
     * Built with keepHistory false and no callback. It gathers stats from the player's analytics
     * events, and stop reads its playbackStats for the final report.
     */
    @JvmField
    val analyticsTracker = PlaybackStatsListener(false, null)

    /**
     * applyWatermarks casts this to PlayerView.Marker, so a marker of any other type makes that
     * cast throw.
     */
    @JvmField
    var listener: VdoPlayer.PlayerMarker? = null

    /**
     * onVideoSizeChanged calls this only when both width and height are positive.
     */
    @JvmField
    var videoSizeListener: VdoPlayer.VideoSizeListener? = null

    /**
     * Receives each cue group from onCues. While it is null, cues are dropped.
     */
    @JvmField
    var metadataOutput: TextOutput? = null

    /**
     * Created by startPlayback. Until then the getters return defaults: position and duration 0,
     * state IDLE and empty track arrays.
     */
    @JvmField
    var exoPlayer: ExoPlayer? = null

    /**
     * Replaced on every startPlayback. startPlayback and selectTrack change its parameters through
     * buildUpon, and isSeekable reads them.
     */
    @JvmField
    var trackSelector: DefaultTrackSelector? = null

    /**
     * Must be set before startPlayback and before the player reports tracks or READY, because
     * those paths dereference it with !!. stop sets it to null.
     */
    @JvmField
    var session: VdoPlayer.PlayerInitConfig? = null

    /**
     * Tracks to select once the player first reports tracks. onTracksChanged applies them one by
     * one and then clears the field, so they are applied only once.
     */
    @JvmField
    var pendingTracks: Array<TrackFormat>? = null

    /**
     * Returned by getSelectedSubtitle and cleared by stop.
     */
    @JvmField
    var captionInfo: TrackDetails? = null

    @JvmField
    var lastMediaId: String? = null
    @JvmField
    var lastToken: String? = null
    @JvmField
    var lastLicenseUrl: String? = null
    /**
     * startPlayback starts the media source at startPosition only when this value is more than
     * 5000 ms ahead of it. stop resets it to 0.
     */
    @JvmField
    var lastPosition: Int = 0

    /**
     * Resume position in ms, parsed from the auto_resume row. It is -1 when there is no row or the
     * stored value does not parse.
     */
    @JvmField
    var savedPosition: Int = -1

    /**
     * Start position in ms chosen by startPlayback from the resume row, the startPositionMs extra
     * and config.mode.
     */
    @JvmField
    var startPosition: Int = 0

    /**
     * When autoResume asks to start past 2000 ms, startPlayback passes the position to this
     * listener and leaves the player paused instead of seeking itself.
     */
    @JvmField
    var seekHelper: ProgressListener? = null

    /**
     * Parsed caption files keyed by URL. It is a concurrent map because searchCaptionFile fills it
     * from a new thread for each search.
     */
    @JvmField
    val subtitleCache = ConcurrentHashMap<String, EntryList>()

    /**
     * Last state seen by onPlaybackStateChanged, starting at Player.STATE_IDLE (1). It is compared
     * with the new state so that buffering start and stop are each reported once per transition.
     */
    @Volatile
    @JvmField
    var playbackState: Int = 1

    /**
     * Set on the first READY of a session, so the loaded message, the seconds bitmap and the start
     * of progressTask happen once. buildStatsJson reports status -1 until it is set. stop clears
     * it.
     */
    @Volatile
    @JvmField
    var readyReported: Boolean = false

    /**
     * Decides how MESSAGE_ERROR is routed: before it is set an error becomes a source failure,
     * after it a playback error. MESSAGE_SOURCE_FAILED sets it too, so a source failure is
     * reported at most once.
     */
    @Volatile
    @JvmField
    var loaded: Boolean = false

    /**
     * Set by stop. Afterwards handleMessage drops source-failed, start, loaded, playback-error and
     * ended messages.
     */
    @Volatile
    @JvmField
    var released: Boolean = false

    /**
     * While it is set, MESSAGE_START_PLAYBACK is skipped, and onPlayerError drops errors whose
     * mapped code is 6121.
     */
    @JvmField
    var inErrorState: Boolean = false

    /**
     * Returned as is by getVideoSource.
     */
    @JvmField
    var statsCollector: ChapterConfig? = null

    /**
     * Holds the auto_resume rows that startPlayback, seekTo and resumeSaveTask read and update,
     * and the can-delete flag for offline videos.
     */
    @JvmField
    var database: OfflineStore = OfflineStore.getInstance(context)

    /**
     * stop clears this ticker's listener and removes it from the ticker's own handler.
     */
    @JvmField
    var progressTicker: AdbWatcher? = null

    /**
     * Number of progressTask polls in which the whole second advanced by exactly one since the
     * previous poll. It is reported as tp.
     */
    @JvmField
    var progressTicks: Long = 0
    /**
     * Number of distinct whole seconds of the video reached by such a one-second step. It is
     * reported as tc.
     */
    @JvmField
    var distinctSeconds: Long = 0
    /**
     * Whole second seen at the previous poll. It is updated on every poll, even when the step was
     * not counted.
     */
    @JvmField
    var lastTickSecond: Long = 0
    /**
     * One counter per whole second of the duration, allocated at the first READY. A 0 means the
     * second has not been reached yet; otherwise the slot holds how many one-second steps landed
     * on it. Length 0 turns counting off.
     */
    @JvmField
    var secondsBitmap = IntArray(0)

    /**
     * Reports each decoder name as it is initialized, as an acdc event for audio or a vcdc event
     * for video, with the name in the cdc field.
     */
    @JvmField
    var analyticsListener: AnalyticsListener? = object : AnalyticsListener {
        override fun onAudioDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, initializedMs: Long, durationMs: Long) {
            // Any failure while building or recording the event is logged, so analytics problems
            // never reach the player.
            try {
                val tracker = analytics
                if (tracker != null) {
                    val data = JSONObject()
                    data.put("cdc", decoderName)
                    tracker.recordEvent("acdc", data.toString())
                }
                PlayerUtils.logInfo()
            } catch (e: Exception) {
                Log.getStackTraceString(e)
                PlayerUtils.logError()
            }
        }

        override fun onVideoDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, initializedMs: Long, durationMs: Long) {
            try {
                val tracker = analytics
                if (tracker != null) {
                    val data = JSONObject()
                    data.put("cdc", decoderName)
                    tracker.recordEvent("vcdc", data.toString())
                }
                PlayerUtils.logInfo()
            } catch (e: Exception) {
                Log.getStackTraceString(e)
                PlayerUtils.logError()
            }
        }
    }

    /**
     * First posted on the first READY. It reschedules itself every 500 ms whatever happens inside,
     * until release removes it from the handler.
     */
    @JvmField
    var progressTask: Runnable? = object : Runnable {
        private var lastPositionMs: Long = 0
        private var lastBufferedMs: Long = 0

        // Listeners get onSeekCompleted with the playhead and onPositionChanged with the buffered
        // position, each only when that value changed since the previous poll.
        override fun run() {
            val currentPositionMs = getCurrentPosition()
            val exo = exoPlayer
            val bufferedPositionMs = exo?.bufferedPosition ?: 0L
            if (currentPositionMs != lastPositionMs) {
                for (listener in listeners) {
                    listener.onSeekCompleted(currentPositionMs)
                }
            }
            if (bufferedPositionMs != lastBufferedMs) {
                for (listener in listeners) {
                    listener.onPositionChanged(bufferedPositionMs)
                }
            }
            lastPositionMs = currentPositionMs
            lastBufferedMs = bufferedPositionMs

            // Whole second of the playhead, truncated: 12_999 ms gives 12.
            val now = TimeUnit.MILLISECONDS.toSeconds(currentPositionMs).toInt()
            val s = now.toLong()
            try {
                // Only a step of exactly one second counts, so a pause, a seek, or a second poll
                // within the same second does not. For example, polls at 12.4 s and 13.0 s give 12
                // then 13, so second 13 counts; a seek from 13 s to 40 s gives 40, which is not
                // 14, so it is skipped.
                if (s == lastTickSecond + 1) {
                    progressTicks++
                    if (now < secondsBitmap.size) {
                        // The first visit sets the slot to 1 and adds one distinct second. Later
                        // visits only raise the slot, so second 7 reached twice leaves slot 7 at 2
                        // and distinctSeconds unchanged.
                        if (secondsBitmap[now] == 0) {
                            secondsBitmap[now] = 1
                            distinctSeconds++
                        } else {
                            secondsBitmap[now] += 1
                        }
                        // Second 0 is counted but never reported as progress.
                        if (now > 0) {
                            analytics?.recordProgress(now)
                        }
                    }
                }
            } catch (e: RuntimeException) {
                Log.getStackTraceString(e)
                PlayerUtils.logError()
            } finally {
                // Runs in finally, so the next poll always compares against this poll's second,
                // even after a skipped or failed step.
                lastTickSecond = s
            }
            handler.postDelayed(this, 500)
        }
    }

    /**
     * Sends the buildStatsJson snapshot through recordError. Because the repost is in finally, it
     * keeps running every 15 s even when building or sending the snapshot fails.
     */
    @JvmField
    var heartbeatTask: Runnable? = object : Runnable {
        override fun run() {
            try {
                analytics?.recordError(buildStatsJson())
            } catch (e: Exception) {
                Log.getStackTraceString(e)
                PlayerUtils.logError()
            } finally {
                handler.postDelayed(this, 15000)
            }
        }
    }

    @JvmField
    var playerListener: Player.Listener? = object : Player.Listener {
        // Takes the available and selected tracks at the moment of the change and passes them to
        // the handler as a Pair, so listeners receive arrays built when the change happened.
        override fun onTracksChanged(tracks: Tracks) {
            val available = collectTracks()
            val selected = getSelectedTracks2()
            val update = Pair.create(available, selected)
            handler.obtainMessage(MESSAGE_TRACKS_CHANGED, update).sendToTarget()

            // Offline, unmuted sessions never apply pendingTracks, and startPlayback leaves it
            // null for them as well.
            if (session!!.initParams.offlineEnabled && !session!!.muted) {
                return
            }
            val pending = pendingTracks
            // Each pending track is selected separately, so a NullPointerException for one track
            // does not stop the rest.
            if (pending != null && pending.size > 0) {
                PlayerUtils.logInfo()
                for (caption in pending) {
                    try {
                        selectTrack(caption)
                    } catch (e: NullPointerException) {
                        Log.getStackTraceString(e)
                    }
                }
                // Cleared after the first non-empty batch, so later track changes do not reselect
                // the same tracks.
                pendingTracks = null
            }
        }

        override fun onIsLoadingChanged(flag: Boolean) {
            PlayerUtils.logInfo()
        }

        override fun onPlayerError(error: PlaybackException) {
            // The subclass maps the error, and MESSAGE_ERROR then routes it to the source-failed
            // or playback-error path depending on loaded.
            val vdoError = toPlaybackError(error)
            if (inErrorState && vdoError.code == 6121) {
                return
            }
            handler.obtainMessage(MESSAGE_ERROR, vdoError).sendToTarget()
        }

        override fun onPlaybackStateChanged(state: Int) {
            exoPlayer!!.playWhenReady
            PlayerUtils.stateName(state)
            // The previous state is kept so that buffering start is reported only on entering
            // BUFFERING, and buffering stop only on going from BUFFERING to READY.
            val prev = playbackState
            playbackState = state
            when (state) {
                Player.STATE_IDLE -> PlayerUtils.stateName(state)
                Player.STATE_BUFFERING -> {
                    if (prev != Player.STATE_BUFFERING) {
                        handler.obtainMessage(MESSAGE_BUFFER_STATE, 1, 0).sendToTarget()
                    }
                }
                Player.STATE_READY -> {
                    // Only the first READY of a session announces the load, sizes the seconds
                    // bitmap from the duration and posts progressTask.
                    if (!readyReported) {
                        readyReported = true
                        handler.obtainMessage(MESSAGE_SOURCE_LOADED).sendToTarget()

                        val duration = getDuration()
                        // A duration of 0 or less, or of 3 hours (10_800_000 ms) or more, gives an
                        // empty bitmap and so no second counting. For example, 125_400 ms gives
                        // 125 slots.
                        val upperMs = 3 * TimeUnit.HOURS.toMillis(1L)
                        val seconds = if (duration <= 0 || duration >= upperMs) {
                            0
                        } else {
                            TimeUnit.MILLISECONDS.toSeconds(duration).toInt()
                        }
                        secondsBitmap = IntArray(seconds)
                        Arrays.fill(secondsBitmap, 0)
                        handler.post(progressTask!!)
                    }
                    if (prev == Player.STATE_BUFFERING) {
                        handler.obtainMessage(MESSAGE_BUFFER_STATE, 0, 0).sendToTarget()
                    }
                }
                Player.STATE_ENDED -> handler.obtainMessage(MESSAGE_PLAYBACK_ENDED).sendToTarget()
            }
            // Every state change also sends playWhenReady as arg1 (1 or 0) and the new state as
            // arg2.
            handler.obtainMessage(MESSAGE_PLAY_STATE_CHANGED, if (exoPlayer!!.playWhenReady) 1 else 0, state).sendToTarget()
        }

        override fun onCues(cueGroup: CueGroup) {
            val out = metadataOutput
            if (out != null) {
                out.onCues(cueGroup)
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // Uses the same message as a state change, pairing the new playWhenReady flag with the
            // current state.
            handler.obtainMessage(MESSAGE_PLAY_STATE_CHANGED, if (playWhenReady) 1 else 0, exoPlayer!!.getPlaybackState()).sendToTarget()
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            PlayerUtils.logInfo()
            // The speed travels as a boxed Float in obj, and handleMessage casts it back.
            handler.obtainMessage(MESSAGE_PLAYBACK_SPEED_CHANGED, playbackParameters.speed).sendToTarget()
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            String.format(Locale.US, "size: %d x %d (pr %f)", videoSize.width, videoSize.height, videoSize.pixelWidthHeightRatio)
            PlayerUtils.logInfo()
            try {
                // Width, height and pixel ratio are recorded as a vsize event. Failures are only
                // logged, so the listener below is still called.
                analytics?.let {
                    val data = JSONObject()
                    data.put("w", videoSize.width)
                    data.put("h", videoSize.height)
                    data.put("pr", videoSize.pixelWidthHeightRatio.toDouble())
                    it.recordEvent("vsize", data.toString())
                }
            } catch (e: Exception) {
                Log.getStackTraceString(e)
            }
            val listener = videoSizeListener
            if (videoSize.width > 0 && videoSize.height > 0 && listener != null) {
                listener.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.pixelWidthHeightRatio)
            }
        }
    }

    /**
     * Passed to createMediaSource. Load starts, completions and errors are only logged here, so no
     * player state changes on these events.
     */
    @JvmField
    var mediaSourceListener: MediaSourceEventListener? = object : MediaSourceEventListener {
        override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
            loadEventInfo.loadTaskId.toString()
            mediaLoadData.dataType
            PlayerUtils.logInfo()
        }

        override fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
            loadEventInfo.loadTaskId.toString()
            PlayerUtils.logInfo()
        }

        override fun onLoadError(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
        ) {
            loadEventInfo.loadTaskId.toString()
            mediaLoadData.dataType
            PlayerUtils.logError()
        }
    }

    /**
     * This task saves the current position as the resume point every 5 s. For offline playback
     * that is not muted it also marks the video as not deletable while it plays. stop cancels it
     * and marks the video deletable again.
     */
    @JvmField
    var resumeSaveTask: Runnable? = object : Runnable {
        // The resume key is videoId, or the id extracted from playbackInfo when that is set.
        // startPlayback and seekTo derive the key the same way, so all three use the same
        // auto_resume row.
        override fun run() {
            try {
                val config = session!!
                val params = config.initParams
                val videoId = if (params.playbackInfo == null) {
                    params.videoId
                } else {
                    PlayerUtils.extractVideoId(params.playbackInfo)
                }
                database.updateLastPlayed(videoId, "" + exoPlayer!!.getCurrentPosition())
                if (params.offlineEnabled && !config.muted) {
                    database.setCanDelete(params.videoId, false)
                }
            } catch (e: UnsupportedEncodingException) {
                Log.getStackTraceString(e)
                PlayerUtils.logError()
            } catch (e: JSONException) {
                Log.getStackTraceString(e)
                PlayerUtils.logError()
            }
            handler.postDelayed(this, 5000)
        }
    }

    /**
     * Called at the very start of startPlayback, and only for offline, unmuted sessions.
     */
    abstract fun resetOfflineState()

    /**
     * Builds the source from the shared cache-backed factory. If it throws
     * UnsupportedDrmException, MESSAGE_START_PLAYBACK reports a source failure with code 1251 or
     * 6151 depending on the reason.
     */
    @Throws(UnsupportedDrmException::class)
    abstract fun createMediaSource(
        dataSourceFactory: DataSource.Factory,
        listener: MediaSourceEventListener?,
        handler: Handler,
        userAgent: String
    ): MediaSource


    /**
     * onPlayerError uses the code of the result both for the 6121 check and for the reports to
     * listeners.
     */
    abstract fun toPlaybackError(error: PlaybackException): PlaybackError

    abstract fun applyConfig(config: VdoPlayer.PlayerInitConfig)

    @Throws(UnsupportedDrmException::class)
    fun startPlayback() {
        val config = session!!
        val params = config.initParams
        if (params.offlineEnabled && !config.muted) {
            resetOfflineState()
        }

        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        val ctx = context!!
        val paramsBuilder = DefaultTrackSelector.Parameters.getDefaults(ctx)
        val trackSelector2 = DefaultTrackSelector(ctx, paramsBuilder, trackSelectionFactory)
        trackSelector = trackSelector2

        // Picked first because it is the last fallback for the preferred text language below.
        val track = PlayerUtils.pickSubtitle(ctx, sources)
        // Offline, unmuted sessions select no tracks automatically. Other sessions queue
        // config.annotations for the first onTracksChanged.
        pendingTracks = if (params.offlineEnabled && !config.muted) {
            null
        } else {
            config.annotations
        }

        // Preferred text language order: config.token first, then params.language, then
        // the language of the caption picked from sources.
        val preferredTextLanguage = config.token
        if (preferredTextLanguage != null) {
            val builder = trackSelector2.parameters.buildUpon()
            builder.setPreferredTextLanguage(preferredTextLanguage)
            trackSelector2.setParameters(builder.build())
        } else if (!PlayerUtils.isNullOrEmpty(params.language)) {
            val builder2 = trackSelector2.parameters.buildUpon()
            builder2.setPreferredTextLanguage(params.language)
            trackSelector2.setParameters(builder2.build())
        } else if (track != null && !PlayerUtils.isNullOrEmpty(track.lang)) {
            val builder3 = trackSelector2.parameters.buildUpon()
            builder3.setPreferredTextLanguage(track.lang)
            trackSelector2.setParameters(builder3.build())
        }

        // Offline playback does not apply the bitrate cap.
        if (!params.offlineEnabled || config.muted) {
            // setMaxVideoBitrate takes bits per second, so qualityLevel 800 becomes a cap of
            // 800_000. A value of 0 or less, or Integer.MAX_VALUE, falls back to desiredBitrate in
            // the JSON held by config.mediaId.
            val maxBitrate = params.qualityLevel
            if (maxBitrate > 0 && maxBitrate < Integer.MAX_VALUE) {
                val builder4 = trackSelector2.parameters.buildUpon()
                builder4.setMaxVideoBitrate(maxBitrate * 1000)
                trackSelector2.setParameters(builder4)
            } else {
                try {
                    // A null mediaId, invalid JSON or a missing key ends in the JSONException
                    // catch, and a desiredBitrate of 0 or less is skipped; in every one of these
                    // cases video bitrate stays uncapped.
                    val mediaJson = config.mediaId ?: throw JSONException("null not allowed")
                    val desiredBitrate = JSONObject(mediaJson).getInt("desiredBitrate")
                    if (desiredBitrate > 0) {
                        val builder5 = trackSelector2.parameters.buildUpon()
                        builder5.setMaxVideoBitrate(desiredBitrate * 1000)
                        trackSelector2.setParameters(builder5)
                    }
                } catch (e: JSONException) {
                    Log.getStackTraceString(e)
                }
            }

            // The allowMixedMimeAdaptiveness extra drives forced-lowest bitrate and
            // allowNonSeamlessAdaptiveness drives forced-highest. Either one switched on also
            // makes isSeekable return false.
            val builder6 = trackSelector2.parameters.buildUpon()
            builder6.setForceLowestBitrate(params.extraFlag("allowMixedMimeAdaptiveness"))
            builder6.setForceHighestSupportedBitrate(params.extraFlag("allowNonSeamlessAdaptiveness"))
            trackSelector2.setParameters(builder6)
        }

        val userAgent = PlayerUtils.buildUserAgent(ctx, "VdoExo")
        val looper = Looper.getMainLooper()
        val postHandler = Handler(looper)

        // The cache stack is built once per process and kept in CacheHolder's static fields, so
        // later sessions reuse the same SimpleCache. ExoPlayer allows only one SimpleCache
        // instance per cache folder.
        var holder = CacheHolder.instance
        if (holder == null) {
            CacheHolder.instance = CacheHolder(ctx)
            val cacheDir = File(ctx.cacheDir, "media")
            // The least recently used data is evicted once the cache grows past 94_371_840 bytes
            // (90 MiB).
            val evictor = LeastRecentlyUsedCacheEvictor(94371840L)
            CacheHolder.cacheDataSourceFactory = SimpleCache(cacheDir, evictor, StandaloneDatabaseProvider(ctx))

            val httpFactory = DefaultHttpDataSource.Factory()
            httpFactory.setAllowCrossProtocolRedirects(true)
            CacheHolder.sharedSource = httpFactory
            httpFactory.createDataSource()

            val baseDataSourceFactory = DefaultDataSource.Factory(ctx, CacheHolder.sharedSource)
            CacheHolder.upstreamFactory = baseDataSourceFactory
            baseDataSourceFactory.createDataSource()

            // Data written to the cache is split into files of at most 20_480 bytes.
            val sinkConfig = CacheDataSink.Factory()
            sinkConfig.setCache(CacheHolder.cacheDataSourceFactory as SimpleCache)
            sinkConfig.setFragmentSize(20480)
            CacheHolder.sinkFactory = sinkConfig
            sinkConfig.createDataSink()

            // Cache reads use the DefaultDataSource factory. Misses go to the HTTP factory and are
            // written through the sink. FLAG_IGNORE_CACHE_ON_ERROR makes a request bypass the
            // cache after a cache read error.
            val keyFactory = CacheDataSource.Factory()
            keyFactory.setCache(CacheHolder.cacheDataSourceFactory as SimpleCache)
            keyFactory.setCacheWriteDataSinkFactory(CacheHolder.sinkFactory)
            keyFactory.setCacheReadDataSourceFactory(CacheHolder.upstreamFactory)
            keyFactory.setUpstreamDataSourceFactory(CacheHolder.sharedSource)
            keyFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
            CacheHolder.cacheKeyFactory = keyFactory
            keyFactory.createDataSource()
            holder = CacheHolder.instance
        }
        if (holder == null) {
            throw NullPointerException()
        }

        val dataSourceFactory = CacheHolder.cacheKeyFactory
        var mediaSource = createMediaSource(dataSourceFactory, mediaSourceListener, postHandler, userAgent)

        val t = params.startIndex
        // Either index above 0 clips the source, and each is multiplied by 1000 before being
        // passed to ClippingMediaSource, so startIndex 30 gives 30_000. An end of 0 or
        // Integer.MAX_VALUE passes Long.MIN_VALUE, which the library treats as the end of the
        // source.
        if (t > 0 || params.endIndex > 0) {
            val start = if (t > 0) (t * 1000).toLong() else 0L
            val end = if (params.endIndex > 0 && params.endIndex < Integer.MAX_VALUE) {
                (params.endIndex * 1000).toLong()
            } else {
                Long.MIN_VALUE
            }
            mediaSource = ClippingMediaSource(mediaSource, start, end, true, false, false)
        }

        val rendererFactory = DefaultRenderersFactory(ctx)
        // Asynchronous MediaCodec queueing is forced on, and extension renderers are off (mode 0).
        rendererFactory.forceEnableMediaCodecAsynchronousQueueing()
        rendererFactory.setExtensionRendererMode(0)

        // The maximum buffer is never below 50_000 ms: bufferSize 120_000 gives 120_000, and
        // 30_000 gives 50_000.
        val buffer = if (params.bufferSize > 0) {
            Math.max(50000, params.bufferSize)
        } else {
            50000
        }

        // The builder checks that each buffer duration is at least the one it depends on and
        // names both in the failure message.
        // The load control uses a buffer minimum of 50,000 ms and starts playback after 2,500 ms
        // are buffered, or after 5,000 ms following a rebuffer.
        val allocator = DefaultAllocator(true, 65536)
        // The allocator trims its memory on reset and hands out segments of 65_536 bytes.
        val loadControl = DefaultLoadControl.Builder().setAllocator(allocator)
            .setBufferDurationsMs(50000, buffer, 2500, 5000).build()

        val exoBuilder = ExoPlayer.Builder(ctx, rendererFactory)
        exoBuilder.setTrackSelector(trackSelector2)
        exoBuilder.setLoadControl(loadControl)
        val built = exoBuilder.build()

        // Listeners and the surface are attached before prepare, so the first state and track
        // events reach them.
        built.addListener(playerListener!!)
        built.setVideoSurfaceView(surfaceView)
        built.addAnalyticsListener(analyticsListener!!)
        built.addAnalyticsListener(analyticsTracker)
        exoPlayer = built

        // Reset on each start so a previous session's resume value cannot carry over.
        savedPosition = -1
        startPosition = 0

        var resumeKey: String? = ""
        try {
            val initParams = session!!.initParams
            resumeKey = if (initParams.playbackInfo == null) {
                initParams.videoId
            } else {
                PlayerUtils.extractVideoId(initParams.playbackInfo)
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            resumeKey = ""
        } catch (e: JSONException) {
            e.printStackTrace()
            resumeKey = ""
        }

        // An existing row sets savedPosition, or -1 if its value does not parse as an integer.
        // With no row, a new one is inserted at position 0 with the current local time, and
        // savedPosition stays -1.
        if (database.getResumePosition(resumeKey) != null) {
            val storedResume = database.getResumePosition(resumeKey)
            try {
                savedPosition = Integer.parseInt(storedResume)
            } catch (nfe: Exception) {
                savedPosition = -1
            }
        } else {
            val rowValues = ContentValues()
            rowValues.put("mediaId", resumeKey)
            rowValues.put("position", "0")
            val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            rowValues.put("last_played_at", fmt.format(Date()))
            try {
                database.insertRow("auto_resume", null, rowValues)
            } catch (e: SQLiteException) {
                Log.getStackTraceString(e)
            }
        }

        // A nonzero config.mode takes precedence over params.extraInt("startPositionMs") as the requested
        // start.
        var fromAnnotation = 0
        if (params.extraInt("startPositionMs") > 0) {
            fromAnnotation = params.extraInt("startPositionMs")
        }
        if (config.mode > 0) {
            fromAnnotation = config.mode
        }

        // With autoResume, the later of the saved and requested positions wins. Saved 40_000 and
        // requested 10_000 start at 40_000; saved -1 and requested 10_000 start at 10_000; with
        // nothing requested, savedPosition is used as is, even when it is -1.
        if (params.extraFlag("autoResume")) {
            if (fromAnnotation <= 0 || savedPosition >= fromAnnotation) {
                startPosition = savedPosition
            } else {
                startPosition = fromAnnotation
            }
        } else if (fromAnnotation > 0) {
            startPosition = fromAnnotation
        }

        if (params.extraFlag("autoResume")) {
            // When the start is past 2000 ms and a seekHelper exists, the player stays paused and
            // the helper gets the position. Otherwise playWhenReady follows config.isLive.
            if (startPosition > 2000 && seekHelper != null) {
                built.playWhenReady = false
                seekHelper!!.onProgress(startPosition.toLong())
            } else {
                built.playWhenReady = config.isLive
            }
        } else {
            built.playWhenReady = config.isLive
        }

        built.setPlaybackSpeed(config.playbackSpeed)
        // The media source starts at startPosition only when lastPosition is more than 5000 ms
        // past it. With lastPosition 0 and startPosition 40_000 the difference is -40_000, so the
        // source starts at 0.
        if (lastPosition - startPosition > 5000) {
            built.setMediaSource(mediaSource, startPosition.toLong())
        } else {
            built.setMediaSource(mediaSource, 0L)

        }
        built.prepare()
        // The removal first ensures that repeated starts leave only one resumeSaveTask running.
        handler.removeCallbacks(resumeSaveTask!!)
        handler.post(resumeSaveTask!!)
    }

    override fun load(params: VdoInitParams) {}

    /**
     * Finds the selected text track's position among the available text tracks (type 3) and
     * searches the caption file at the same index in sources on a new thread. The result comes
     * back through the callback on the main thread.
     */
    override fun searchSubtitles(token: String, callback: SubtitleSearchListener) {
        val available = collectTracks()
        Log.i("VdoExo", available.size.toString() + " tracks available")

        val textTracks = ArrayList<TrackFormat>()
        for (trackFormat in available) {
            if (trackFormat.type == 3) {
                textTracks.add(trackFormat)
            }
        }

        val selected = getSelectedTracks2()
        var selectedText: TrackFormat? = null
        for (trackFormat in selected) {
            if (trackFormat.type == 3) {
                selectedText = trackFormat
                break
            }
        }

        // The match uses TrackFormat equality. For example, with text tracks [en, fr] and fr
        // selected, the index is 1, so sources[1] is searched.
        var selectedTextIndex = -1
        if (selectedText != null) {
            var i = 0
            while (true) {
                if (i >= textTracks.size) {
                    break
                }
                if (textTracks[i] == selectedText) {
                    selectedTextIndex = i
                    break
                }
                i++
            }
        }

        if (selectedTextIndex < 0) {
            callback.onSearchFailure(SubtitleSearchListener.Error.CAPTION_NOT_SELECTED)
        } else if (selectedTextIndex < sources.size) {
            val url = sources[selectedTextIndex].url
            Thread { searchCaptionFile(url, callback, token) }.start()
        } else {
            // The selected track has no caption file among the sources to search.
            callback.onSearchFailure(SubtitleSearchListener.Error.INVALID_FILE_URL)
        }
    }

    /**
     * Runs on a worker thread. Every result, success or failure, is posted through a main-looper
     * Handler, so the callback always runs on the main thread.
     */
    private fun searchCaptionFile(url: String, callback: SubtitleSearchListener, token: String) {
        val allSrts = ArrayList<CaptionCue>()
        if (!subtitleCache.containsKey(url)) {
            val entryList: EntryList
            try {
                val fileUrl = if (url.contains("https://") || url.contains("http://")) {
                    URL(url)
                } else {
                    URL("file://$url")
                }
                val stream = fileUrl.openStream()
                entryList = WebVttParser().parse(stream)
            } catch (e: Exception) {
                e.message
                PlayerUtils.logInfo()
                // UnknownHostException maps to NETWORK_ERROR and MalformedURLException to
                // INVALID_FILE_URL. Any other failure, parse errors included, maps to
                // UNABLE_TO_PARSE_CAPTION_FILE. Failures are not cached, so the next search
                // fetches the file again.
                Handler(Looper.getMainLooper()).post {
                    if (e is UnknownHostException) {
                        callback.onSearchFailure(SubtitleSearchListener.Error.NETWORK_ERROR)
                    } else if (e is MalformedURLException) {
                        callback.onSearchFailure(SubtitleSearchListener.Error.INVALID_FILE_URL)
                    } else {
                        callback.onSearchFailure(SubtitleSearchListener.Error.UNABLE_TO_PARSE_CAPTION_FILE)
                    }
                }
                return
            }
            allSrts.addAll(entryList.entries)
            // Cached only after a successful parse, so later searches of the same URL skip the
            // fetch.
            subtitleCache[url] = entryList
        } else if (subtitleCache[url] != null) {
            val entryList = subtitleCache[url]
            if (entryList != null) {
                allSrts.addAll(entryList.entries)
            }
        }

        val matches = ArrayList<CaptionCue>()
        val resultList = matches
        // The match is a case-insensitive substring test in the default locale, and cues with null
        // text never match.
        for (caption in allSrts) {
            if (caption.text != null &&
                caption.text!!.lowercase(Locale.getDefault()).contains(token.lowercase(Locale.getDefault()))
            ) {
                matches.add(caption)
            }
        }

        Handler(Looper.getMainLooper()).post { callback.onSearchSuccess(resultList) }
    }

    /**
     * Walks the selector's mapped info by renderer, group and track. It keeps tracks the renderer
     * handles, or handles with exceeded capabilities, provided text tracks have a language and
     * video tracks a positive bitrate. The result is empty until the player, the selector and the
     * mapped info all exist.
     */
    fun collectTracks(): Array<TrackFormat> {
        val exo = exoPlayer
        if (exo == null) return emptyArray()
        val selector = trackSelector ?: return emptyArray()

        val info = selector.currentMappedTrackInfo
        if (info == null) return emptyArray()

        val builder = ArrayList<TrackFormat>()
        val rendererCount = info.rendererCount
        for (rendererIndex in 0 until rendererCount) {
            val group = info.getTrackGroups(rendererIndex)
            val rendererType = exo.getRendererType(rendererIndex)
            val groupCount = group.length
            for (groupIndex in 0 until groupCount) {
                val trackGroup = group.get(groupIndex)
                val trackCount = trackGroup.length
                for (trackIndex in 0 until trackCount) {
                    val support = info.getTrackSupport(rendererIndex, groupIndex, trackIndex)
                    if (support == C.FORMAT_HANDLED || support == C.FORMAT_EXCEEDS_CAPABILITIES) {
                        PlayerUtils.logInfo()
                        if ((rendererType != C.TRACK_TYPE_TEXT || trackGroup.getFormat(trackIndex).language != null) &&
                            (rendererType != C.TRACK_TYPE_VIDEO || trackGroup.getFormat(trackIndex).bitrate > 0)
                        ) {
                            // selectTrack later reads the renderer, group and track indices back
                            // out of the built track's id, so both sides must agree on how the id
                            // is laid out.
                            builder.add(
                                PlayerUtils.buildTrackInfo(
                                    rendererIndex,
                                    groupIndex,
                                    trackIndex,
                                    rendererType,
                                    trackGroup.getFormat(trackIndex)
                                )
                            )
                        }
                    }
                }
            }
        }
        return builder.toTypedArray()
    }

    override fun getAvailableTracks(): Array<TrackFormat> {
        return collectTracks()
    }

    /**
     * Starts from the player's currently selected groups and looks up each group's renderer and
     * group index by matching its TrackGroup in the mapped info. That way the results carry the
     * same indices as collectTracks.
     */
    fun getSelectedTracks2(): Array<TrackFormat> {
        val exo = exoPlayer
        val selector = trackSelector
        if (exo == null || selector == null) {
            return emptyArray()
        }

        val tracks = exo.currentTracks.groups
        val selector2 = selector.currentMappedTrackInfo
        val selected = ArrayList<Tracks.Group>()
        for (group in tracks) {
            if (group.isSelected) {
                selected.add(group)
            }
        }

        val result = ArrayList<TrackFormat>()
        for (selectedGroup in selected) {
            val trackGroup = selectedGroup.mediaTrackGroup
            val type = trackGroup.type
            val used = HashMap<Int, Format>()
            for (i in 0 until selectedGroup.mediaTrackGroup.length) {
                if (selectedGroup.isTrackSelected(i)) {
                    used[i] = selectedGroup.mediaTrackGroup.getFormat(i)
                }
            }

            var foundRenderer = -1
            var foundGroup = -1
            // The mapped info must exist whenever the player has tracks, because of the !!. The
            // last matching renderer wins, and a group missing from the mapped info is skipped.
            for (rendererIndex in 0 until selector2!!.rendererCount) {
                val rendererGroups = selector2.getTrackGroups(rendererIndex)
                for (groupIndex in 0 until rendererGroups.length) {
                    if (rendererGroups.get(groupIndex) == trackGroup) {
                        foundRenderer = rendererIndex
                        foundGroup = groupIndex
                    }
                }
            }
            if (foundGroup == -1 || foundRenderer == -1) continue

            for ((trackIndex, format) in used.entries) {
                // Applies the same filters that collectTracks uses: text (type 3) needs a language
                // and video (type 2) a positive bitrate.
                if ((type == 3 && format.language == null) || (type == 2 && format.bitrate <= 0)) {
                    continue
                }
                result.add(
                    PlayerUtils.buildTrackInfo(foundRenderer, foundGroup, trackIndex, type, format)
                )
            }
        }

        return result.toTypedArray()
    }

    @Throws(NullPointerException::class)
    fun selectTrack(track: TrackFormat) {
        val exo = exoPlayer
        val selector = trackSelector
        if (exo == null || selector == null) return

        if (track === TrackFormat.TURN_OFF_CAPTIONS) {
            // Disables the last text renderer found. With no text renderer, nothing changes.
            var rendererIndex = -1
            var i = 0
            while (true) {
                if (i < exo.rendererCount) {
                    if (exo.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                        rendererIndex = i
                    }
                    i++
                } else {
                    if (rendererIndex >= 0) {
                        val builder = selector.parameters.buildUpon()
                        builder.setRendererDisabled(rendererIndex, true)
                        selector.setParameters(builder)
                    }
                    return
                }
            }
        }

        // Video auto clears any video override and turns off the forced lowest and highest
        // bitrate.
        if (track === TrackFormat.AUTO) {
            val builder2 = selector.parameters.buildUpon()
            builder2.clearOverridesOfType(C.TRACK_TYPE_VIDEO)
            builder2.setForceHighestSupportedBitrate(false)
            builder2.setForceLowestBitrate(false)
            selector.setParameters(builder2)
            return
        }

        val rendererGroup = PlayerUtils.getGroup(track.id)
        val id = track.id
        // Group index sits in bits 5..12 of the id, track index in the low 5 bits.
        val groupIndex = id shr 5 and 0xff
        // For example, id 0x45 gives groupIndex 2 and trackIndex 5. The masks keep both values
        // non-negative, at most 255 and 31, so in practice only the renderer index can fail the
        // check below.
        val trackIndex = id and 0x1f
        if (rendererGroup < 0 || groupIndex < 0 || trackIndex < 0) {
            String.format(Locale.US, "bad index + [%d, %d, %d]", rendererGroup, groupIndex, trackIndex)
            return
        }

        val classifications = selector.currentMappedTrackInfo ?: return
        val tracks = classifications.getTrackGroups(rendererGroup).get(groupIndex)
        // Only types 1, 2 and 3 are applied. Any other type returns without changing the
        // parameters.
        val rendererType = if (track.type == 2) {
            2
        } else if (track.type == 1) {
            1
        } else if (track.type == 3) {
            3
        } else {
            -1
        }
        if (rendererType != -1) {
            // Replaces any earlier override of the same type, re-enables the track's renderer
            // (which undoes TURN_OFF_CAPTIONS for text) and pins the single chosen track.
            val builder3 = selector.parameters.buildUpon()
            builder3.clearOverridesOfType(rendererType)
            builder3.setRendererDisabled(rendererGroup, false)
            val override = TrackSelectionOverride(tracks, ImmutableList.of(trackIndex))
            builder3.addOverride(override)
            selector.setParameters(builder3.build())
        }
    }

    /**
     * Records the target in whole seconds (ms divided by 1000), seeks, and then saves the resume
     * position at once instead of waiting for resumeSaveTask. With no player, only the analytics
     * event is sent.
     */
    override fun seekTo(time: Long) {
        try {
            analytics?.let {
                val data = JSONObject()
                data.put("target", time.toInt() / 1000)
                it.recordEvent("seekStart", data.toString())
            }
        } catch (e: Exception) {
            Log.getStackTraceString(e)
            PlayerUtils.logError()
        }

        val exo = exoPlayer
        if (exo != null) {
            exo.seekTo(time)
            try {
                val config = session!!
                val params = config.initParams
                val videoId = if (params.playbackInfo == null) {
                    params.videoId
                } else {
                    PlayerUtils.extractVideoId(params.playbackInfo)
                }
                database.updateLastPlayed(videoId, "" + exo.getCurrentPosition())
                if (params.offlineEnabled && !config.muted) {
                    database.setCanDelete(params.videoId, false)
                }
            } catch (e: UnsupportedEncodingException) {
                Log.getStackTraceString(e)
                PlayerUtils.logError()
            } catch (e: JSONException) {
                Log.getStackTraceString(e)
                PlayerUtils.logError()
            }
        }
    }

    override fun setPlaybackSpeed(speed: Float) {
        val exo = exoPlayer
        if (exo != null) {
            // Pitch stays at 1.0. A speed of 0 or less restores the default parameters.
            val params = if (speed > 0.0f) PlaybackParameters(speed, 1.0f) else PlaybackParameters.DEFAULT
            exo.playbackParameters = params
        }
    }

    override fun getPlaybackSpeed(): Float {
        val exo = exoPlayer
        return if (exo != null) exo.playbackParameters.speed else 1.0f
    }

    override fun setAvailableTracks(tracks: Array<TrackFormat>) {
        // Tracks are applied in order, and each selectTrack clears overrides of its own type
        // first, so a later track of the same type replaces an earlier one.
        if (tracks.size == 0) return
        for (track in tracks) {
            try {
                selectTrack(track)
            } catch (e: NullPointerException) {
                Log.getStackTraceString(e)
                PlayerUtils.logError()
            }
        }
    }

    override fun getCurrentPosition(): Long {
        val exo = exoPlayer
        return exo?.getCurrentPosition() ?: 0L
    }

    override fun getDuration(): Long {
        val exo = exoPlayer
        return if (exo != null) exo.getDuration() else 0L
    }

    /**
     * Collapses the player's state to the four Player constants, and to IDLE when there is no
     * player.
     */
    override fun getPlaybackState(): Int {
        val exo = exoPlayer
        if (exo != null) {
            val state = exo.getPlaybackState()
            if (state == Player.STATE_BUFFERING) return Player.STATE_BUFFERING
            if (state == Player.STATE_READY) return Player.STATE_READY
            return if (state == Player.STATE_ENDED) Player.STATE_ENDED else Player.STATE_IDLE
        }
        return Player.STATE_IDLE
    }

    override fun getVideoSource(): ChapterConfig? {
        return statsCollector
    }

    override fun addListener(listener: PlaybackPlayer.PlayerListener?) {
        if (listener != null) listeners.add(listener)
    }

    override fun removeListener(listener: PlaybackPlayer.PlayerListener?) {
        if (listener != null) listeners.remove(listener)
    }

    override fun getSelectedTracks(): Array<TrackFormat> {
        return getSelectedTracks2()
    }

    override fun getSelectedSubtitle(): TrackDetails? {
        return captionInfo
    }

    override fun isPlaying(): Boolean {
        return true
    }

    /**
     * Reflects playWhenReady, not whether media is buffered. Before a player exists it falls back
     * to the session's autoPlay, or to false with no session.
     */
    override fun isReady(): Boolean {
        val exo = exoPlayer
        if (exo != null) {
            return exo.playWhenReady
        }
        return session?.initParams?.autoPlay ?: false
    }

    /**
     * Play or pause is reported to analytics even when there is no player to change.
     */
    override fun setPlaying(playing: Boolean) {
        try {
            analytics?.let { ChartStyleHelper.reportState(it, if (playing) "play" else "pause") }
        } catch (e: Exception) {
            Log.getStackTraceString(e)
            PlayerUtils.logError()
        }
        val exo = exoPlayer
        exo?.playWhenReady = playing
    }

    /**
     * Seeking is allowed only when a video renderer exists, neither the lowest nor the highest
     * bitrate is forced, the playback is not offline-unmuted, and no video group has a non-empty
     * override.
     */
    override fun isSeekable(): Boolean {
        val selector = trackSelector ?: return false
        var renderer = -1
        var i = 0
        while (true) {
            // exoPlayer must exist whenever a selector does, because of the !!. When several video
            // renderers exist, the last one found is checked.
            if (i >= exoPlayer!!.rendererCount) {
                break
            }
            if (exoPlayer!!.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                renderer = i
            }
            i++
        }
        if (renderer < 0 || selector.parameters.forceLowestBitrate || selector.parameters.forceHighestSupportedBitrate) return false
        if (session!!.initParams.offlineEnabled && !session!!.muted) return false

        val classifications = selector.currentMappedTrackInfo ?: return false
        var hasOverride = false
        val rendererGroup = classifications.getTrackGroups(renderer)
        for (g in 0 until rendererGroup.length) {
            val tracks = rendererGroup.get(g)
            val override = selector.parameters.overrides[tracks]
            // Once any video group has an override with track indices, the flag stays set for the
            // remaining groups.
            if (hasOverride || (override != null && !override.trackIndices.isEmpty())) {
                hasOverride = true
            }
        }
        return !hasOverride
    }

    override fun release() {
        // Removes all three tasks from the handler before nulling them. It does not stop or
        // release the player itself, and it nulls context and playerListener, which startPlayback
        // dereferences with !!.
        context = null
        listeners.clear()
        sources.clear()
        listener = null
        surfaceView = null
        analyticsListener = null
        videoSizeListener = null
        metadataOutput = null
        playerListener = null
        mediaSourceListener = null
        analytics?.finish()
        handler.removeCallbacks(progressTask!!)
        handler.removeCallbacks(heartbeatTask!!)
        handler.removeCallbacks(resumeSaveTask!!)
        progressTask = null
        heartbeatTask = null
        resumeSaveTask = null
    }

    override fun stop() {
        // released is set first, so messages already queued for this session are ignored. Then the
        // final stats are sent, an offline video is made deletable again, playback and resume
        // saving stop, and per-session fields are cleared.
        released = true
        // setPlaying(false) also reports pause to analytics, ahead of the stop report.
        setPlaying(false)
        try {
            analytics?.let {
                val stats = analyticsTracker
                val playbackStats = stats.playbackStats
                ChartStyleHelper.reportTracks(it, playbackStats)
                ChartStyleHelper.reportState(it, "stop")
                it.recordError(buildStatsJson())
            }
        } catch (e: Exception) {
            Log.getStackTraceString(e)
            PlayerUtils.logError()
        }

        val config = session
        if (config != null) {
            val params = config.initParams
            if (params.offlineEnabled && !config.muted) {
                database.setCanDelete(params.videoId, true)
            }
        }

        val exo = exoPlayer
        exo?.stop()
        // The resume save reads the session, which is cleared below; startPlayback posts it again.
        resumeSaveTask?.let { handler.removeCallbacks(it) }

        progressTicker?.let {
            it.listener = null
            it.handler.removeCallbacks(it)
        }

        // readyReported and loaded go back to false, so the next session's first READY and first
        // error are handled as a fresh load.
        session = null
        lastMediaId = null
        lastToken = null
        lastLicenseUrl = null
        lastPosition = 0
        captionInfo = null
        sources.clear()
        lastTickSecond = 0
        progressTicks = 0
        distinctSeconds = 0
        secondsBitmap = IntArray(0)
        readyReported = false
        loaded = false
    }

    /**
     * Runs on the main looper. It returns true for every code listed in the companion object and
     * false for any other code, so the Handler falls back to its own handling.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MESSAGE_SOURCE_FAILED -> {
                if (released) return true
                // Setting loaded here sends later errors of the session to MESSAGE_PLAYBACK_ERROR,
                // so a source failure reaches listeners at most once.
                if (!loaded) {
                    loaded = true
                    val error = msg.obj as PlaybackError
                    try {
                        analytics?.let {
                            ChartStyleHelper.reportFatalError(
                                it, "VdoExo", PlayerUtils.getNetworkType(context), error
                            )
                        }
                    } catch (e: JSONException) {
                        Log.getStackTraceString(e)
                        PlayerUtils.logError()
                    } catch (e: NullPointerException) {
                        Log.getStackTraceString(e)
                        PlayerUtils.logError()
                    }
                    for (listener in listeners) {
                        val config = session
                        if (config != null) {
                            // Listeners receive the error code, its message and the detail's
                            // statusCode.
                            listener.onSourceFailed(
                                config.initParams,
                                TrackRef(error.code, error.message, error.detail.statusCode)
                            )
                        }
                    }
                }
                return true
            }

            MESSAGE_START_PLAYBACK -> {
                if (released || inErrorState) {
                    PlayerUtils.logInfo()
                    return true
                }
                try {
                    startPlayback()
                } catch (e: Throwable) {
                    // Any Exception or NoClassDefFoundError becomes a source failure, and other
                    // Errors are rethrown. UnsupportedDrmException with reason 1 gives 1251, with
                    // any other reason 6151, and every other failure 6101; the stack trace is
                    // carried in a LoadError tagged startFail.
                    if (e !is Exception && e !is NoClassDefFoundError) throw e
                    val trace = Log.getStackTraceString(e)
                    val details = LoadError("startFail", -1, null, trace)
                    val code = if (e is UnsupportedDrmException) {
                        if (e.reason == 1) 1251 else 6151
                    } else {
                        6101
                    }
                    handler.obtainMessage(
                        MESSAGE_SOURCE_FAILED,
                        PlaybackError(code, ErrorCodes.describe(code), details)
                    ).sendToTarget()
                }
                return true
            }

            MESSAGE_SOURCE_LOADED -> {
                if (released) return true
                // Reached on the first READY. Listeners are told through onSourceUnloaded with the
                // init params.
                loaded = true
                try {
                    analytics?.let { ChartStyleHelper.reportState(it, "loaded") }
                } catch (e: Exception) {
                    Log.getStackTraceString(e)
                    PlayerUtils.logError()
                }
                for (listener in listeners) {
                    val config = session
                    if (config != null) {
                        listener.onSourceUnloaded(config.initParams)
                    }
                }
                val config = session!!
                // Watermarks are decoded from licenseUrl only for offline, unmuted sessions that
                // have one.
                if (!config.initParams.offlineEnabled || config.licenseUrl == null || config.muted) {
                    return true
                }
                try {
                    loadWatermarkData(config.licenseUrl!!)
                } catch (e: JSONException) {
                    Log.getStackTraceString(e)
                } catch (e: UnsupportedEncodingException) {
                    Log.getStackTraceString(e)
                }
                return true
            }

            MESSAGE_BUFFER_STATE -> {
                try {
                    analytics?.let {
                        // arg1 1 means buffering started; any other value means it stopped.
                        val status = if (msg.arg1 == 1) "bufferStart" else "bufferStop"
                        ChartStyleHelper.reportState(it, status)
                    }
                } catch (e: Exception) {
                    Log.getStackTraceString(e)
                    PlayerUtils.logError()
                }
                return true
            }

            MESSAGE_PLAYBACK_ERROR -> {
                if (released) return true
                val error = msg.obj as PlaybackError
                try {
                    analytics?.let {
                        ChartStyleHelper.reportError(
                            it, "VdoExo", PlayerUtils.getNetworkType(context), error
                        )
                    }
                } catch (e: Exception) {
                    Log.getStackTraceString(e)
                    PlayerUtils.logError()
                }
                for (listener in listeners) {
                    val config = session
                    if (config != null) {
                        listener.onPlayerError(
                            config.initParams,
                            TrackRef(error.code, error.message, error.detail.statusCode)
                        )
                    }
                }
                return true
            }

            MESSAGE_TRACKS_CHANGED -> {
                try {
                    @Suppress("UNCHECKED_CAST")
                    val data = msg.obj as Pair<Array<TrackFormat>, Array<TrackFormat>>
                    val first = data.first
                    val second = data.second
                    for (listener in listeners) {
                        listener.onTracksChanged(first, second)
                    }
                } catch (e: ClassCastException) {
                    Log.getStackTraceString(e)
                    PlayerUtils.logError()
                }
                return true
            }

            MESSAGE_PLAY_STATE_CHANGED -> {
                val playWhenReady = msg.arg1 != 0
                val state = msg.arg2
                for (listener in listeners) {
                    listener.onPlayStateChanged(playWhenReady, state)
                }
                return true
            }

            MESSAGE_PLAYBACK_ENDED -> {
                // Listeners learn that playback ended through onSourceChanged.
                if (released) return true
                try {
                    analytics?.let { ChartStyleHelper.reportState(it, "videoEnded") }
                } catch (e: Exception) {
                    Log.getStackTraceString(e)
                    PlayerUtils.logError()
                }
                for (listener in listeners) {
                    val config = session
                    if (config != null) {
                        listener.onSourceChanged(config.initParams)
                    }
                }
                return true
            }

            MESSAGE_PLAYBACK_SPEED_CHANGED -> {
                // Unboxes the Float that onPlaybackParametersChanged put in obj.
                val speed = msg.obj as Float
                for (listener in listeners) {
                    listener.onPlaybackSpeedChanged(speed)
                }
                return true
            }

            MESSAGE_ERROR -> {
                PlayerUtils.logError()
                // Routes by loaded: before the first READY an error is a source failure, reported
                // once; after it, every error is a playback error.
                if (!loaded) {
                    handler.obtainMessage(MESSAGE_SOURCE_FAILED, msg.obj).sendToTarget()
                } else {
                    handler.obtainMessage(MESSAGE_PLAYBACK_ERROR, msg.obj).sendToTarget()
                }
                return true
            }

            else -> return false
        }
    }

    /**
     * Walks the cause chain and returns true at the first IllegalStateException or
     * IllegalArgumentException whose message contains setSurface. A null error gives false.
     */
    open fun isSurfaceError(error: Throwable?): Boolean {
        var current: Throwable? = error
        while (current != null) {
            if (current is IllegalStateException || current is IllegalArgumentException) {
                val msg = current.message
                if (msg != null && msg.contains("setSurface")) {
                    return true
                }
            }
            current = current.cause
        }
        return false
    }

    private fun applyWatermarks(watermarks: Array<WatermarkData>) {
        // Applied only when the listener is a PlayerView.Marker whose view has not been stopped.
        // loadWatermarkData posts this call to the main handler.
        val marker = (listener as PlayerView.Marker?) ?: return
        val view = marker.playerView
        if (view.stopped) {
            PlayerUtils.logInfo()
            return
        }
        view.overlayView.setWms(watermarks)
    }

    @Throws(JSONException::class, UnsupportedEncodingException::class)
    open fun loadWatermarkData(encoded: String) {
        val decoded = String(Base64.decode(encoded, 2), charset("UTF-8"))
        val marks = PlayerUtils.parseCaptions(decoded)
        if (marks.size == 0) return
        handler.post { applyWatermarks(marks) }
    }

    @Throws(JSONException::class, NullPointerException::class)
    fun buildStatsJson(): String {
        val tracker = analytics
        val exo = exoPlayer
        // Buffered-ahead time, floored at 0. Buffered 42_500 with position 30_000 gives 12_500 ms,
        // which is reported as bl 12.
        var dur = (exo?.bufferedPosition ?: 0) - (exo?.getCurrentPosition() ?: 0)

        if (dur <= 0) dur = 0

        val elapsed = tracker?.getElapsedMillis() ?: 0
        val positionInSecond = if (exo == null) 0 else (exo.getCurrentPosition() / 1000).toInt()
        val remaining = (dur / 1000).toInt()

        val state = getPlaybackState()
        val ready = isReady()
        // st is -1 before the first READY, 3 when ended, 1 while playWhenReady is on (through
        // isReady) and 2 otherwise.
        val status = if (!readyReported) -1 else if (state == Player.STATE_ENDED) 3 else if (ready) 1 else 2
        val interval = progressTicks.toInt()
        val rarityCount = distinctSeconds.toInt()
        val isBuffering = getPlaybackState() == Player.STATE_BUFFERING

        val data = JSONObject()
        data.put("t", elapsed)
        data.put("pt", positionInSecond)
        data.put("bl", remaining)
        data.put("st", status)
        data.put("tp", interval)
        data.put("tc", rarityCount)
        // vo, is, bw, fs and the three focus flags are fixed values, not measurements.
        data.put("vo", 1.0)
        data.put("ib", isBuffering)
        data.put("is", false)
        data.put("bw", 0)
        data.put("fs", 0)
        data.put("isInView", true)
        data.put("isWindowInFocus", true)
        data.put("isVideoInFocus", true)
        return data.toString()
    }

    /**
     * Message codes for handleMessage. Codes 1 and 2 start or fail a load, and 101 to 108 carry
     * player events.
     */
    companion object {
        private const val MESSAGE_SOURCE_FAILED = 1
        private const val MESSAGE_START_PLAYBACK = 2
        private const val MESSAGE_SOURCE_LOADED = 101
        private const val MESSAGE_BUFFER_STATE = 102
        private const val MESSAGE_PLAYBACK_ERROR = 103
        private const val MESSAGE_TRACKS_CHANGED = 104
        private const val MESSAGE_PLAY_STATE_CHANGED = 105
        private const val MESSAGE_PLAYBACK_ENDED = 106
        private const val MESSAGE_PLAYBACK_SPEED_CHANGED = 107
        private const val MESSAGE_ERROR = 108
    }
}
