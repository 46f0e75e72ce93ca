/*
 * Hosts a child player fragment with a control overlay and ties a local PlaybackPlayer and an
 * optional cast player to the media session, audio focus, fullscreen, picture-in-picture and
 * offline-download UI. onViewCreated finds the views and decides whether casting can be used.
 * PlayerHostListener then receives the local player and attaches listeners, the media session,
 * gestures and menus, and playerEventListener keeps load and play state current after that. The
 * shared fields otp, playbackInfo, initParams, activePlayer and savedOffline link these callbacks,
 * and switchPlayer moves playback between players by rebuilding initParams at the current
 * position. When showControls is false, most of this wiring is skipped.
 */
package com.ralronia.aegis.ui.view

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.AppOpsManager
import android.app.UiModeManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralronia.aegis.cast.internal.CastConnectView
import com.ralronia.aegis.core.data.KeyValue
import com.ralronia.aegis.core.network.NetworkLiveData
import com.ralronia.aegis.player.PlayerHost
import com.ralronia.aegis.player.VdoInitParams
import com.ralronia.aegis.player.VdoPlayerSupportFragment
import com.talbevel.app.R
import app.captions.CastViewListener
import app.captions.CastVdoPlayer
import app.download2.DownloadItem
import app.download2.Download
import app.download2.ResolvedDownload
import app.download2.TrackSelection
import app.download2.VdoDownloadManager
import com.player.sdk.internal.dialog.DialogListeners
import player.util.dismissDialog
import player.util.expandBottomSheet
import player.util.onPickerValueChange
import player.util.submitReport
import com.player.sdk.internal.gesture.GestureTouchListener
import app.download.helper.OfflineStore
import app.storage.ActionListener
import app.storage.ClearStorageDialog
import app.storage.ReportConstants
import app.diagnostics.usage.ApiUsageTracker
import app.util.PlayerUtils
import app.media.format.TrackFormat
import app.media.format.TrackRef
import app.player.PlaybackPlayer
import app.player.sheet.OptionSelectorDialog
import app.player.sheet.TrackSelectionSheet
import kotlin.jvm.internal.Ref.IntRef
import org.json.JSONException
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Arrays

/**
 * A [Fragment] subclass which hosts a [VdoPlayerSupportFragment] as a child fragment,
 * along with a [VdoPlayerControlView] and a [CastConnectView] to connect/disconnect
 * a Cast session.
 *
 * It handles showing video controls, entering/exiting fullscreen mode on orientation changes,
 * saving media offline, the media session and audio focus of the player.
 *
 * @see VdoPlayerSupportFragment
 * @see VdoPlayerControlView
 * @see CastConnectView
 */
class VdoPlayerUIFragment: Fragment(), CastViewListener {
    /**
     * Receives the success and failure callbacks forwarded by PlayerHostListener, which
     * dereferences it with !!, so it must be set before the player host finishes initializing.
     */
    var hostListener: PlayerHost.InitializationListener? = null

    /**
     * The local player, assigned in PlayerHostListener.onInitializationSuccess; the menu, media
     * session and audio-focus code all act on this instance.
     */
    var player: PlaybackPlayer? = null

    /**
     * Created again on every onResume where casting is usable, and detached and cleared in onPause
     * (API 23 and lower) or onStop (newer APIs).
     */
    var castPlayer: CastVdoPlayer? = null

    /**
     * The player that currently owns playback. switchPlayer compares it by identity with the
     * requested player and does nothing when they are the same.
     */
    var activePlayer: PlaybackPlayer? = null

    /**
     * Non-null only when onViewCreated found casting usable (not a TV, Play services available,
     * shared CastContext obtainable).
     */
    var castContext: CastContext? = null

    var castView: CastConnectView? = null

    /**
     * Despite its name, this holds an ApiUsageTracker. Lifecycle methods call trackCall on it with
     * !!, so onCreate or setShowControls must have assigned it first.
     */
    var windowHelper: ApiUsageTracker? = null

    /**
     * Assigned in onViewCreated. Every use calls get()!!, which assumes the AudioManager is still
     * reachable.
     */
    var audioManagerRef: WeakReference<AudioManager>? = null

    /**
     * Replaced on each successful initialization and released in onDestroy.
     */
    var mediaSession: MediaSessionCompat? = null

    var playerFragment: VdoPlayerSupportFragment? = null

    @JvmField
    var controlView: VdoPlayerControlView? = null

    /**
     * Gesture overlay views. They are hidden during view setup and handed to GestureTouchListener,
     * which drives them.
     */
    var fastForwardLayout: RelativeLayout? = null

    @JvmField
    var rightTextView: TextView? = null

    @JvmField
    var leftTextView: TextView? = null

    /**
     * A Configuration.ORIENTATION_* value. It stays 0 (undefined) until onViewCreated reads the
     * real orientation, and onConfigurationChanged updates it afterwards.
     */
    var currentOrientation: Int = 0

    /**
     * Filled from the loaded source or from saved instance state. onSaveInstanceState persists the
     * three values only when otp and playbackInfo are both non-null.
     */
    @Volatile var otp: String? = null

    @Volatile var playbackInfo: String? = null

    @Volatile var playerConfigId: String? = null

    /**
     * Optional external listener. It is attached to the player before the fragment's own
     * playerEventListener when initialization succeeds.
     */
    var playerListener: PlaybackPlayer.PlayerListener? = null

    /**
     * Starts true, so the saved icon shows until a download query says otherwise. Only
     * showSaveOffline and showSavedOffline change it.
     */
    @Volatile var savedOffline = true

    /**
     * The parameters of the last loaded source. While it is null, switchPlayer returns at once and
     * CastPlayerListener reports that casting is not possible.
     */
    var initParams: VdoInitParams? = null

    /**
     * Passed unchanged to OptionSelectorDialog when the save-offline dialog opens.
     */
    interface UrlResolver {
        fun resolve(url: String): String
    }

    var urlResolver: UrlResolver? = null

    var wasPlaying = false

    /**
     * Read from the handleBackPress layout attribute in onInflate; it defaults to true.
     */
    var handleBackPress: Boolean = true

    /**
     * Only setShowControls writes this, so every change also records a usage-tracker call.
     */
    var showControls: Boolean = true
        private set

    /**
     * Set when the view is first created in landscape. A back press then leaves instead of
     * rotating the screen to portrait.
     */
    var startedInLandscape: Boolean = false

    /**
     * Handles back presses in order. On a TV with the controller showing, it only hides the
     * controller. If handleBackPress is set on a non-TV device and the fragment is in landscape
     * after starting in portrait, it requests portrait, clears the fullscreen state and consumes
     * the press. In every other case it disables itself and re-dispatches.
     */
    var backPressCallback: OnBackPressedCallback = object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            when {
                (isTelevision() && controlView!!.isControllerVisible()) -> controlView!!.hideController()
                handleBackPress -> {
                    if (!isTelevision()) {
                        windowHelper!!.trackCall()
                        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE && !startedInLandscape) {
                            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                                setFullscreenOrientation(false)
                                controlView!!.setFullscreenState(false)
                            }
                            return
                        }
                    }
                    // Disabling first matters: the re-dispatched press would otherwise reach this
                    // same callback again instead of the next handler.
                    isEnabled = false
                    requireActivity().onBackPressed()
                }
                else -> {
                    isEnabled = false
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    /**
     * Opens the save-offline dialog with the current otp, playbackInfo and player config id.
     */
    val saveOfflineClickListener = View.OnClickListener { view -> onSaveOfflineClick(view) }

    /**
     * Bridges the offline option dialog to enqueueDownload, passing the chosen item, the selected
     * option indices and the force-start flag.
     */
    val optionSelectedListener = OptionSelectorDialog.OnOptionSelectedListener { downloadItem, optionIndices, forceStart ->
        enqueueDownload(downloadItem, optionIndices, forceStart)
    }

    var hostCallback: PlayerHost.InitializationListener = PlayerHostListener(this)

    /**
     * Completes the fragment's setup once the player host has a player. It binds the player to the
     * controls, opens a fresh media session, installs the control listeners and gestures, notifies
     * hostListener, and then falls back to local playback when a cast player exists without a
     * connection.
     */
    class PlayerHostListener(val owner: VdoPlayerUIFragment): PlayerHost.InitializationListener {

        override fun onInitializationSuccess(playerHost: PlayerHost, player: PlaybackPlayer, wasRestored: Boolean) {
            Log.i(TAG, "onInitializationSuccess")
            owner.player = player
            owner.playerListener?.let { player.addListener(it) }
            player.addListener(owner.playerEventListener)
            owner.controlView!!.setPlayer(player)
            owner.controlView!!.setPipRequestListener(owner.pipRequestListener)
            // Releasing the previous session means a repeated initialization does not leave an
            // older session active alongside the new one.
            owner.mediaSession?.release()
            owner.mediaSession = MediaSessionCompat(owner.requireActivity(), "VdoPlayerUIFragment")
            owner.mediaSession!!.isActive = true
            // Links the activity's media controller to this session, so media-button and volume
            // handling go through it.
            MediaControllerCompat.setMediaController(owner.requireActivity(), owner.mediaSession!!.controller)
            val metaData = MediaMetadataCompat.Builder().build()
            owner.mediaSession!!.setMetadata(metaData)
            // The callback captures the player assigned just above. A later initialization
            // installs a new callback for the new player.
            val sessionCallback = SessionCallback(owner.player!!)
            owner.mediaSession!!.setCallback(sessionCallback)
            // Reports playing only if the player is neither idle (1) nor ended (4) and is ready.
            // For example, a ready player in state 4 is reported as paused.
            val playbackState = when {
                (owner.player != null
                        && owner.player!!.playbackState != STATE_IDLE
                        && owner.player!!.playbackState != STATE_ENDED
                        && owner.player!!.isReady) -> {
                    PlaybackStateCompat.STATE_PLAYING
                }
                else -> PlaybackStateCompat.STATE_PAUSED
            }
            // Declares play, pause and play/pause as the supported actions. onPlayStateChanged
            // reuses this action mask when it later updates the state.
            owner.player?.let { player ->
                owner.updatePlaybackState(playbackState,
                        PlaybackStateCompat.ACTION_PLAY_PAUSE
                                or PlaybackStateCompat.ACTION_PLAY
                                or PlaybackStateCompat.ACTION_PAUSE,
                        player.currentPosition,
                        player.playbackSpeed)
            }
            owner.controlView!!.setFullscreenActionListener(owner.fullscreenListener)
            owner.controlView!!.setControllerVisibilityListener(owner.controllerVisibilityListener)
            owner.controlView!!.setMenuListener(owner.menuListener)

            // Uses an empty Callback object, so every gesture callback keeps its default
            // behaviour; the listener drives the overlay views passed here.
            val gestureTouchListener = GestureTouchListener(owner.requireActivity(),
                    owner.controlView, owner.fastForwardLayout, owner.rightTextView, owner.leftTextView,
                    object : GestureTouchListener.Callback {})
            owner.controlView!!.setOnTouchListener(gestureTouchListener)
            // The host is notified only after the fragment has finished its own wiring.
            owner.hostListener!!.onInitializationSuccess(playerHost, player, wasRestored)
            // switchPlayer ignores this call until onSourceLoaded has set initParams, so on a
            // first initialization it usually has no effect.
            owner.castPlayer?.let {
                if (!it.isCastConnected) owner.switchPlayer(player)
            }
        }

        // Logs the failure code and name, then passes the failure straight to the host listener.
        override fun onInitializationFailure(playerHost: PlayerHost, errorCode: TrackRef) {
            Log.e(TAG, "onInitializationFailure: errorCode = ${errorCode.trackId}: ${errorCode.trackName}")
            owner.hostListener!!.onInitializationFailure(playerHost, errorCode)
        }
    }

    /**
     * Maps media-session play and pause commands to setPlaying on the captured player. The skip
     * commands only call the base implementation.
     */
    class SessionCallback(val player: PlaybackPlayer): MediaSessionCompat.Callback() {

        override fun onPause() {
            super.onPause()
            player.setPlaying(false)
        }

        override fun onPlay() {
            super.onPlay()
            player.setPlaying(true)
        }

        override fun onSkipToNext() {
            super.onSkipToNext()
        }

        override fun onSkipToPrevious() {
            super.onSkipToPrevious()
        }
    }

    /**
     * Opens a TrackSelectionSheet with a copy of the option list and routes its result to
     * menuSelectionListener. The clearOfflineVideos branch casts controlView.menuListener to this
     * class to reach the fragment, so the control view must be given this type.
     */
    class MenuListener(val fragment: VdoPlayerUIFragment) : VdoPlayerControlView.OptionsListener {

        override fun showOptions(type: Int, title: String?, list: List<Any>) {
            TrackSelectionSheet.newInstance(type, title, ArrayList(list)).apply {

                setActionCallback(fragment.menuSelectionListener)

            }.show(fragment.childFragmentManager, VdoPlayerUIFragment::class.java.name)

        }
    }

    /**
     * Handed to the control view during initialization so its options menu opens through
     * MenuListener.
     */
    var menuListener: VdoPlayerControlView.OptionsListener = MenuListener(this)

    /**
     * Dispatches a sheet selection by its type code. Nothing happens while no local player exists,
     * and help items are matched by the substring rule below.
     */
    var menuSelectionListener: ActionListener<Any> = object : ActionListener<Any> {
        override fun onItemAction(value: Any?, position: Int, type: Int?) {
            if (player != null){
                when {
                    CODE_SPEED == type -> {
                        var speed: Float = 1f
                        // A position outside playbackSpeeds keeps 1x. For example, position 9 with
                        // six listed speeds leaves speed at 1f.
                        if (VdoPlayerControlView.playbackSpeeds.size > position) speed =
                                VdoPlayerControlView.playbackSpeeds[position].toFloat()
                        player?.setPlaybackSpeed(speed)
                    }
                    CODE_SUBTITLE_SELECTION == type && value is VdoPlayerControlView.Option -> {
                        // Passes an array holding only the chosen track, so the player receives a
                        // single track.
                        player!!.setAvailableTracks(arrayOf(value.track))
                        if (value.track?.type == 3)
                            controlView?.searchSubtitle()
                    }
                    CODE_CHAPTER_SELECTION == type && value is KeyValue -> {
                        // The value is read as whole seconds and converted to milliseconds. For
                        // example, 90 becomes seekTo(90000).
                        val startSeconds = value.value.toInt()
                        player!!.seekTo(startSeconds * 1000L)
                    }
                    CODE_HELPS == type && value is String -> {
                        val helpItem = value
                        // Matching uses "keyword".contains(helpItem), so any substring of a keyword
                        // (including an empty string, which matches "captions" first) selects the
                        // first matching branch.
                        when {
                            "captions".contains(helpItem) -> controlView?.showTrackSelector(3)
                            "aboutPlayer".contains(helpItem) -> {

                                // Builds the about-player bottom sheet from its layout. The close
                                // button and version label are looked up inside it and may be
                                // absent.
                                val dialog = BottomSheetDialog(requireContext(), R.style.NoBackgroundDialogTheme)
                                        .apply { setContentView(R.layout.vdo_about_player_dialog_view) }
                                val closeBtn = dialog.findViewById<ImageView>(R.id.iv_close)
                                val txtVersion = dialog.findViewById<AppCompatTextView>(R.id.tvVersion)
                                closeBtn?.setOnClickListener { view -> dismissDialog(dialog, view) }
                                txtVersion?.text = "1.19.0"
                                // Expands the sheet as soon as it is shown instead of leaving it
                                // at its collapsed height.
                                dialog.setOnShowListener { dialogInterface ->
                                    expandBottomSheet(dialog, dialogInterface)
                                }
                                dialog.show()
                            }
                            "speed".contains(helpItem) -> controlView?.showSpeedSelector()
                            "quality".contains(helpItem) -> controlView?.showTrackSelector(2)
                            "chapters".contains(helpItem) -> controlView?.showChapters()

                            "clearOfflineVideos".contains(helpItem) -> {
                                (controlView!!.menuListener as MenuListener).fragment.let {
                                    // Passes the player's selected subtitle language under the
                                    // current_playing_media_id key. This requires a local player,
                                    // which is dereferenced with !!.
                                    val bundle = Bundle()
                                    bundle.putString("current_playing_media_id", it.player!!.selectedSubtitle.language)
                                    val dialog = ClearStorageDialog().apply { arguments = bundle }
                                    dialog.show(it.childFragmentManager, ClearStorageDialog::class.java.name)
                                }
                            }

                            "feedback".contains(helpItem) -> {
                                // Requires a loaded source: otp and playbackInfo are dereferenced
                                // with !!, so this branch throws while either is still null.
                                val context: Context = requireContext()
                                val otpValue = otp!!
                                val playbackInfoValue = playbackInfo!!
                                // A mutable int shared by the picker listener and the submit
                                // action. It starts at 0, which matches the picker's initial
                                // value.
                                val selectedReason = IntRef() // Variable to store the selected reason code
                                val layout = LinearLayout(context)
                                layout.orientation = LinearLayout.VERTICAL

                                // Create a LayoutParams object with specific width and height
                                val params = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                                // Margins and the picker height below are raw pixel values, not
                                // density-scaled.
                                params.setMargins(50, 0, 50, 0)
                                val pickerParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    400,
                                )
                                pickerParams.setMargins(50, 0, 50, 0)

                                // Create the picker for selecting the reason
                                val feedbackPicker = NumberPicker(context)
                                feedbackPicker.layoutParams = pickerParams
                                // The picker indexes ReportConstants.ReasonTitles.titleResIds, so with N titles
                                // the range is 0..N-1.
                                feedbackPicker.maxValue = ReportConstants.ReasonTitles.titleResIds.size - 1
                                feedbackPicker.minValue = 0
                                // One label for each index, so displayedValues covers the whole
                                // 0..maxValue range as NumberPicker requires.
                                val resReasons = ReportConstants.ReasonTitles.titleResIds.map { context.getString(it) }.toTypedArray()
                                feedbackPicker.displayedValues = resReasons
                                feedbackPicker.wrapSelectorWheel = true
                                // Each change writes the new index into selectedReason, which
                                // submitReport reads when the positive button is pressed.
                                feedbackPicker.setOnValueChangedListener { picker, oldVal, newVal ->
                                    onPickerValueChange(selectedReason, picker, oldVal, newVal)
                                }

                                // Text box for the feedback text
                                val copyTextArea = EditText(context)
                                copyTextArea.layoutParams = params
                                copyTextArea.setBackgroundResource(R.drawable.input_box_bg)
                                copyTextArea.textSize = 16f
                                copyTextArea.hint = context.resources.getString(R.string.vdo_enter_your_feedback)
                                // Limits the feedback box to two visible lines.
                                copyTextArea.maxLines = 2

                                // The picker sits above the text box in the vertical layout.
                                layout.addView(feedbackPicker)
                                layout.addView(copyTextArea)
                                // Create the alert dialog with the picker and text box
                                AlertDialog.Builder(context)
                                    .setPositiveButton(R.string.vdo_submit) { dialogInterface, which ->
                                        submitReport(context, selectedReason, copyTextArea, otpValue,
                                            playbackInfoValue, dialogInterface, which)
                                    }
                                    .setNegativeButton(R.string.vdo_discard, DialogListeners.DISCARD)
                                    .setView(layout)
                                    .setTitle(R.string.vdo_feedback_about_player)
                                    .setIcon(R.drawable.logo_thumb)
                                    .show()
                            }

                            "captionSearch".contains(helpItem) -> controlView?.showCaptionSearch()

                            "saveOffline".contains(helpItem) -> showSaveOfflineDialog(otp, playbackInfo, playerConfigId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows download events for the media that is currently playing. mediaId is captured when a
     * download is added, and later events for that id switch the save button between the save and
     * saved states.
     */
    val downloadStateListener = object : VdoDownloadManager.DownloadListener {

        var mediaId: String? = null // media id of the current media, originally requested for offline streaming

        // Any change to the tracked download shows the save action again until a completion
        // arrives.
        override fun onDownloadChanged(id: String, task: Download) {
            if (mediaId != null && mediaId == id) markNotSavedOffline()
        }

        override fun onDownloadCompleted(id: String, task: Download) {
            if (mediaId != null && mediaId == id) markSavedOffline()
        }

        override fun onDownloadRemoved(id: String) {
            if (mediaId != null && mediaId == id) markNotSavedOffline()
        }

        // The parameter shadows the field. The field is set from the current playback, not from
        // the added download's id, and if extraction throws it keeps its old value. The toast is
        // shown in every case.
        override fun onDownloadAdded(mediaId: String, task: Download) {
            try {
                this.mediaId = if (playbackInfo != null) {
                    PlayerUtils.extractVideoId(playbackInfo!!)
                } else {
                    initParams!!.videoId
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            Toast.makeText(requireContext(), "Saving offline...", Toast.LENGTH_SHORT).show()
        }

        // A failure marks the media as saved only when the task status is 5. Any other failed
        // status leaves the button as it is.
        override fun onDownloadFailed(id: String, task: Download) {
            if (mediaId != null && mediaId == id && task.status == 5) markSavedOffline()
        }
    }

    /**
     * Keeps the fragment in step with the local player. It mirrors play state into the media
     * session and audio focus, and on source load it records the parameters, queries download
     * state and hands off to an active cast session.
     */
    val playerEventListener = object: PlaybackPlayer.PlayerListener {
        override fun onPlayerError(vdoInitParams: VdoInitParams, errorCode: TrackRef) {
            Log.e(TAG, "onError code ${errorCode.trackId}: ${errorCode.trackName}")
        }

        override fun onPlayStateChanged(isPlaying: Boolean, playbackState: Int) {
            // For example, isPlaying true with state 4 (ended) counts as inactive, so the session
            // reports paused and audio focus is abandoned.
            val isActive = playbackState != STATE_IDLE && playbackState != STATE_ENDED && isPlaying
            val state = when {
                isActive -> PlaybackStateCompat.STATE_PLAYING
                else -> PlaybackStateCompat.STATE_PAUSED
            }
            // Keeps the actions already on the session and updates only the state, position and
            // speed. It needs the media session created during initialization.
            updatePlaybackState(state,
                    mediaSession!!.controller.playbackState.actions,
                    player!!.currentPosition, player!!.playbackSpeed)
            when {
                isActive -> {
                    // Focus is requested each time playback becomes active. A refusal is only
                    // logged and playback continues.
                    val result = audioManagerRef!!.get()!!.requestAudioFocus(audioFocusListener,
                            AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                    if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        Log.i(TAG, "Audio focus not granted")
                    }
                }
                // Focus is released only when playback ends. A plain pause keeps it.
                playbackState == STATE_ENDED -> {
                    audioManagerRef!!.get()!!.abandonAudioFocus(audioFocusListener)
                }
            }
            wasPlaying = isPlaying
        }

        override fun onSourceLoaded(vdoInitParams: VdoInitParams, selectedSubtitle: TrackRef?) {
            // These fields are written before the download queries and the cast hand-off below,
            // both of which read them.
            initParams = vdoInitParams
            otp = vdoInitParams.otp
            playbackInfo = vdoInitParams.playbackInfo
            playerConfigId = vdoInitParams.extraString("playerId")
            // The queries need a context. This check skips them when the fragment is not attached,
            // where requireContext would throw.
            if (context != null) {
                val downloadManager = VdoDownloadManager.getInstance(requireContext())
                var mediaId: String? = null
                try {
                    mediaId = if (playbackInfo != null) {
                        PlayerUtils.extractVideoId(playbackInfo!!)
                    } else {
                        vdoInitParams.videoId
                    }

                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                if (mediaId != null) {
                    val filter = VdoDownloadManager.DownloadFilter().apply { mediaIds = arrayOf(mediaId) }
                    // Tracker results always update the button. Stored-download results are
                    // applied only while savedOffline is false when they arrive.
                    downloadManager.queryTrackerDownloads(filter) {
                        downloads -> updateOfflineState(vdoInitParams, downloads)
                    }
                    downloadManager.queryStoredDownloads(filter) {
                        downloads -> updateOfflineStateIfNeeded(vdoInitParams, downloads)
                    }
                }
            }
            Log.i(TAG, "onLoaded")
            // in case of active cast session, load video to cast player
            if (castContext != null && castContext!!.sessionManager.currentCastSession != null) {
                player!!.setPlaying(false)
                castPlayer?.let {
                    castView!!.updateCastState(true, playbackInfo, it.titleData)
                    activePlayer = it
                    it.tryResumeSession(vdoInitParams)
                }
            }
        }

        override fun onSourceFailed(vdoInitParams: VdoInitParams, errorCode: TrackRef) {
            Log.e(TAG, "onLoadError code: ${errorCode.trackId}: ${errorCode.trackName}")
        }

        override fun onSourceChanged(vdoInitParams: VdoInitParams) {
            Log.i(TAG,"onLoading")
        }

        override fun onPlaybackSpeedChanged(speed: Float) {
            Log.i(TAG,"onPlaybackSpeedChanged $speed")
        }

        override fun onSourceUnloaded(vdoInitParams: VdoInitParams) {
            Log.i(TAG, "onMediaEnded")
        }

        // Logs bitrates in kbps using integer division. For example, a bitrate of 1500999 is
        // logged as 1500 kbps.
        override fun onTracksChanged(availableTracks: Array<TrackFormat>, selectedTracks: Array<TrackFormat>) {
            Log.i(TAG, "onTracksChanged")
            val stringBuilder = StringBuilder()
            stringBuilder.append("available video bitrates: ")
            for (availableTrack in availableTracks) {
                // video tracks
                if (availableTrack.type == 2) {
                    stringBuilder.append((availableTrack.bitrate / 1000).toString() + " kbps, ")
                }
            }
            Log.i(TAG, stringBuilder.toString())
            // Clears the builder so it can be reused for the selected-track line.
            stringBuilder.setLength(0)
            stringBuilder.append("selected video bitrate: ")
            for (selectedTrack in selectedTracks) {
                if (selectedTrack.type == 2) {
                    stringBuilder.append((selectedTrack.bitrate / 1000).toString() + " kbps")
                }
            }
            Log.i(TAG, stringBuilder.toString())
        }

        // Position and seek events need no handling here.
        override fun onPositionChanged(position: Long) {}

        override fun onSeekCompleted(position: Long) {}

        override fun onLoadError(attemptedParams: VdoInitParams) {
            Log.e(TAG, "onLoadError")
        }
    }

    /**
     * Builds and publishes a new PlaybackStateCompat. It requires mediaSession to be non-null, so
     * it must not run before initialization has succeeded.
     */
    fun updatePlaybackState(state: Int, actions: Long, position: Long, playbackSpeed: Float) {
        val mPlaybackState = PlaybackStateCompat.Builder()
                .setActions(actions)
                .setState(state, position, playbackSpeed)
        mediaSession!!.setPlaybackState(mPlaybackState.build())
    }

    /**
     * Registered with the activity in onStart and removed in onStop, and only when controls are
     * shown.
     */
    var pipModeListener = Consumer<PictureInPictureModeChangedInfo> { value -> onPipModeChanged(value) }

    val pipRequestListener = VdoPlayerControlView.PipRequestListener {
        tryEnterPictureInPicture()
    }

    /**
     * Any exception thrown by the picture-in-picture checks is sent to PlayerUtils.reportPipError
     * instead of propagating.
     */
    private fun tryEnterPictureInPicture() {
        try {
            canEnterPictureInPicture()
        } catch (e: Exception) {
            Log.getStackTraceString(e)
            PlayerUtils.reportPipError()
        }
    }

    /**
     * Only requests the new orientation. The configuration change that follows reaches
     * onConfigurationChanged, which resizes the player and toggles system UI.
     */
    val fullscreenListener = VdoPlayerControlView.FullscreenActionListener { enterFullscreen ->
        setFullscreenOrientation(enterFullscreen)
        true
    }

    val controllerVisibilityListener = object: VdoPlayerControlView.ControllerVisibilityListener {

        override fun onVisibilityChange(visibility: Int) {
            Log.i(TAG, "controller visibility $visibility")
            // In landscape, hiding the controller hides the system bars again, keeping the video
            // fullscreen.
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE && visibility != View.VISIBLE) {
                setSystemUiVisible(false)
            }
        }
    }

    /**
     * Set on the window's decor view in onViewCreated.
     */
    val systemUiListener = View.OnSystemUiVisibilityChangeListener { visibility -> onSystemUiChange(visibility) }

    /**
     * Lets the cast view move playback to the connected cast device.
     */
    class CastPlayerListener(val fragment: VdoPlayerUIFragment) : CastConnectView.CastVideoPlayerListener {
        // Media must have been loaded locally, and a cast player exist, before it can be cast.
        fun canPlayOnCast(): Boolean = fragment.castPlayer != null && fragment.initParams != null

        /**
         * Passes the cast player to switchPlayer, which does nothing until initParams is set or if
         * the cast player is already active.
         */
        fun playOnCast() {
            fragment.switchPlayer(fragment.castPlayer)
        }
    }

    /**
     * Given to the cast view in onViewCreated.
     */
    var castVideoPlayerListener: CastConnectView.CastVideoPlayerListener = CastPlayerListener(this)

    val audioFocusListener = object : AudioManager.OnAudioFocusChangeListener {
        // Only full gain and full loss are handled. Transient losses and ducking leave playback
        // unchanged.
        override fun onAudioFocusChange(focusChange: Int) {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> player?.setPlaying(true)
                AudioManager.AUDIOFOCUS_LOSS -> player?.setPlaying(false)
            }
        }
    }

    /**
     * When the system bars reappear, the controls are shown as well. For example, a visibility
     * value of 0 has the fullscreen bit clear and shows the controller.
     */
    private fun onSystemUiChange(visibility: Int) {
        Log.v(TAG, "onSystemUiVisibilityChange")
        // This matches the SystemUiFlags.FULLSCREEN flag.
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            // system ui is now visible.
            Log.v(TAG, "system ui visible, making controls visible")
            setControlsVisible(true)
        }
    }

    private fun onSaveOfflineClick(view: View?) {
        showSaveOfflineDialog(otp, playbackInfo, playerConfigId)
    }

    /**
     * The PiP mode and non-fullscreen state are pushed to the control view, and then the last call
     * hides the controller whatever the mode.
     */
    private fun onPipModeChanged(value: PictureInPictureModeChangedInfo) {
        setControlsVisible(value.isInPictureInPictureMode)
        controlView!!.setPictureInPictureMode(value.isInPictureInPictureMode)
        controlView!!.setFullscreenState(false) // exit fullscreen
        controlView!!.hideController()
    }

    /**
     * Used for the stored-download query so it cannot override a saved state that is already
     * showing.
     */
    private fun updateOfflineStateIfNeeded(vdoInitParams: VdoInitParams, downloads: List<*>) {
        if (!savedOffline) updateOfflineState(vdoInitParams, downloads)
    }

    /**
     * For example, a non-empty download list shows saved, no downloads with otp and playbackInfo
     * present offers saving, and anything else shows saved.
     */
    private fun updateOfflineState(vdoInitParams: VdoInitParams, downloads: List<*>) {
        when {
            downloads.isNotEmpty() -> showSavedOffline()
            vdoInitParams.playbackInfo != null && vdoInitParams.otp != null -> showSaveOffline()
            else -> showSavedOffline() // media id + otp-ps not available to download
        }
    }

    /**
     * Builds a track selection from the chosen option indices and hands it to the download
     * manager. An empty language becomes null, so "" gives no subtitle while "en" stays "en".
     * Argument and state errors from the manager are logged and shown as a toast.
     */
    private fun enqueueDownload(downloadItem: DownloadItem, optionIndices: IntArray, forceStart: Boolean) {
        Log.i(TAG, "${optionIndices.size} options selected: ${Arrays.toString(optionIndices)}")
        val trackSelection = TrackSelection(downloadItem, optionIndices)
        // Requires a loaded source, because initParams is dereferenced with !!.
        val subCode = initParams!!.language
        val subtitleCode = if (subCode != null && subCode.isNotEmpty()) initParams!!.language else null
        val request = ResolvedDownload(trackSelection, "", subtitleCode, false, null, null, null)

        val downloadManager = VdoDownloadManager.getInstance(requireContext())
        // The force-start flag is passed through unchanged to startDownload.
        try {
            if (forceStart) {
                downloadManager.startDownload(request, true)
            } else downloadManager.startDownload(request, false)
        } catch (e: IllegalArgumentException) {
            val msg = "enqueue failed: ${e.message}"
            Log.e(TAG, msg)
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
        } catch (e: IllegalStateException) {
            val msg = "enqueue failed: ${e.message}"
            Log.e(TAG, msg)
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Puts the save button into its actionable state and shows the cast button, since this state
     * means the media is not stored offline.
     */
    fun showSaveOffline() {
        savedOffline = false
        val saveOfflineButton: ImageButton = controlView!!.findViewById(R.id.vdo_save_offline)
        val id = R.drawable.ic_outline_save_offline_24
        saveOfflineButton.setImageResource(id)
        saveOfflineButton.setOnClickListener(saveOfflineClickListener)
        controlView!!.setSavedOffline(false)
        controlView!!.setCastVisibility(true)
    }

    /**
     * Shows the saved icon, removes the click handler so the dialog cannot reopen, and hides the
     * cast button.
     */
    fun showSavedOffline() {
        savedOffline = true
        val saveOfflineButton: ImageButton = controlView!!.findViewById(R.id.vdo_save_offline)
        saveOfflineButton.setImageResource(R.drawable.ic_outline_cloud_done_24)
        saveOfflineButton.setOnClickListener(null)
        controlView!!.setSavedOffline(true)
        controlView!!.setCastVisibility(false)
    }

    /**
     * Both mark helpers only forward to the matching show method, so download callbacks and direct
     * calls lead to the same UI.
     */
    private fun markNotSavedOffline() {
        showSaveOffline()
    }

    private fun markSavedOffline() {
        showSavedOffline()
    }

    /**
     * Moves playback to newPlayer. It snapshots the outgoing player's position and ready state
     * into a rebuilt initParams, stops the player being left, and then either resumes an ongoing
     * remote session or loads the new player from the rebuilt parameters.
     */
    fun switchPlayer(newPlayer: PlaybackPlayer?) {
        if (activePlayer === newPlayer || initParams == null) return
        activePlayer?.let {
            // Whether the outgoing player was ready becomes the autoplay flag of the rebuilt
            // parameters.
            wasPlaying = it.isReady
            var playerPosition = activePlayer!!.currentPosition

            // A position of 0 falls back to the stored resume position. For example, a stored
            // "45000" becomes 45000. If parsing or lookup fails, the position stays 0.
            if (playerPosition == 0L) {
                try {
                    playerPosition = Integer.parseInt(
                        OfflineStore.getInstance(context).getResumePosition(initParams!!.videoId)
                    ).toLong()
                } catch (e: Exception) {
                }
            }

            // copy the params with the current position and play state
            val params = initParams!!
            val usageTracker = ApiUsageTracker.getInstance(null)
            usageTracker?.trackCall()
            val autoplay = wasPlaying
            usageTracker?.trackCall()
            usageTracker?.trackCall()
            // The extras are copied into a new map, so the previous parameters' map is not
            // modified. startPositionMs overwrites any earlier value.
            val extras = HashMap(params.extras ?: HashMap<String, Any>())
            extras["startPositionMs"] = playerPosition.toInt()
            initParams = VdoInitParams(params.videoId, params.otp, params.playbackInfo, params.libraryId,
                    params.token, autoplay, params.language, params.startIndex, params.endIndex,
                    params.qualityLevel, params.offlineEnabled, params.secure, params.allowSeek, params.bufferSize,
                    params.retryCount, params.subtitleUrls?.copyOf(), params.showControls,
                    params.allowBackground, false, params.userAgent, extras)
        }
        // A null target stops whichever player is active. Switching to cast stops the local
        // player, and switching to local stops the cast player.
        if (newPlayer == null) {
            activePlayer?.stop()
        } else if (newPlayer === castPlayer) {
            player?.stop()
        } else {
            castPlayer?.stop()
        }
        activePlayer = newPlayer
        // If the remote client has a media session that is not idle because playback finished,
        // that session is resumed and the method returns, even when a local player was requested.
        // For example, idle with reason FINISHED skips this and continues to loading.
        if (castPlayer != null && castPlayer!!.remoteClient != null && castPlayer!!.remoteClient!!.hasMediaSession()
                && (castPlayer!!.remoteClient!!.mediaStatus!!.playerState != MediaStatus.PLAYER_STATE_IDLE
                        || (castPlayer!!.remoteClient!!.mediaStatus!!.idleReason != MediaStatus.IDLE_REASON_FINISHED))
        ) {
            initParams?.let { castPlayer!!.tryResumeSession(it) }
            return
        }
        // The cast player resumes first and loads only if resuming fails. The local player is
        // unpacked when needed and then loaded.
        if (newPlayer != null && initParams != null) {
            if (newPlayer === castPlayer) {
                if (!castPlayer!!.tryResumeSession(initParams!!)) {
                    castPlayer!!.load(initParams!!)
                }
            } else {
                // The local player is unpacked before load, since casting may have packed it.
                if (playerFragment!!.isPacked) playerFragment!!.unpack(null)
                newPlayer.load(initParams!!)
            }
        }
    }

    /**
     * Opened from the save button and the help menu. The chosen options come back through
     * optionSelectedListener.
     */
    fun showSaveOfflineDialog(otp: String?, playbackInfo: String?, playerConfigId: String?) {
        val dialog = OptionSelectorDialog(otp, playbackInfo, playerConfigId, optionSelectedListener, urlResolver)
        dialog.show(childFragmentManager, OptionSelectorDialog::class.java.name)
    }

    /**
     * Fetches the tracker if it is missing, because this can run from onInflate before onCreate
     * has assigned it.
     */
    fun setShowControls(show: Boolean) {
        if (windowHelper == null) windowHelper = ApiUsageTracker.getInstance(requireContext())
        windowHelper!!.trackCall()
        showControls = show
    }

    /**
     * Make the controls of the [VdoPlayerControlView] visible or invisible.
     *
     * @param show true to show the controls and false to hide
     */
    fun setControlsVisible(show: Boolean) {
        Log.v(TAG, (if (show) "show" else "hide") + " controls")
        if (show) controlView!!.showController()
        else controlView!!.hideController()
    }

    /**
     * Please refer to
     * [Activity.onConfigurationChanged]
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Requires windowHelper from onCreate. The orientation is recorded before any branch, so
        // the back-press and visibility logic see the new value.
        windowHelper!!.trackCall()
        val newOrientation = newConfig.orientation
        val oldOrientation = currentOrientation
        currentOrientation = newOrientation
        if (showControls) {
            Log.i(TAG, "new orientation " + when (newOrientation) {
                        Configuration.ORIENTATION_PORTRAIT -> "PORTRAIT"
                        Configuration.ORIENTATION_LANDSCAPE -> "LANDSCAPE"
                        else -> "UNKNOWN"
            })
            super.onConfigurationChanged(newConfig)
            // A configuration change that keeps the same orientation leaves the layout untouched.
            if (newOrientation == oldOrientation) {
                Log.i(TAG, "orientation unchanged")
            } else if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape fills the parent, and hiding system UI also marks the control view as
                // fullscreen.
                playerFragment!!.requireView().layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                controlView!!.fitsSystemWindows = false

                setSystemUiVisible(false)
            } else {
                // Portrait returns to content height, clears the control view padding and shows
                // system UI again.
                playerFragment!!.requireView().layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                controlView!!.fitsSystemWindows = false
                controlView!!.setPadding(0, 0, 0, 0)
                setSystemUiVisible(true)
            }
        } else {
            // can't use configuration changes unless controls are shown
            if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Without controls, only the player's size follows the orientation; system UI and
                // fullscreen state are not touched.
                playerFragment!!.requireView().layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            } else if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
                playerFragment!!.requireView().layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    /**
     * Please refer to
     * [android.app.Fragment.onCreate]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // A showControls argument overrides the default, and also any value already set from
        // layout attributes in onInflate.
        super.onCreate(savedInstanceState)
        if (windowHelper == null) {
            windowHelper = ApiUsageTracker.getInstance(requireContext())
        }
        val arguments = arguments
        if (arguments != null && arguments.containsKey("showControls")) {
            setShowControls(arguments.getBoolean("showControls", true))
        }
    }

    /**
     * Please refer to
     * [android.app.Fragment.onCreateView]
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // LiveData delivers only once the view lifecycle has started, and by then onViewCreated
        // has assigned controlView, so the observer can dereference it.
        if (showControls) {
            NetworkLiveData(WeakReference(requireContext().applicationContext))
                    .observe(viewLifecycleOwner, Observer<Boolean> { connect ->
                        controlView!!.setCastVisibility(connect!!)
                    })
        }
        return inflater.inflate(R.layout.vdo_sample_player, container, false)
    }

    /**
     * Please refer to
     * [android.app.Fragment.onInflate]
     */
    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        // Reads the handleBackPress and showControls attributes from the fragment's layout tag.
        // recycle must follow the reads.
        val ta = requireActivity().obtainStyledAttributes(attrs, R.styleable.VdoPlayerUIFragment)
        handleBackPress = ta.getBoolean(R.styleable.VdoPlayerUIFragment_handleBackPress, true)
        if (ta.hasValue(R.styleable.VdoPlayerUIFragment_showControls)) {
            // showControls is changed only when the attribute is present, so the current value
            // stays otherwise.
            setShowControls(ta.getBoolean(R.styleable.VdoPlayerUIFragment_showControls, true))
        }
        ta.recycle()
    }

    override fun onPause() {
        super.onPause()
        if (!showControls) {
            return
        }

        // On API 23 and lower, the player and cast player are released when paused. Newer APIs
        // wait for onStop, because an activity can stay visible while paused in multi-window.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            controlView!!.releasePlayer()
            castPlayer?.let { it.detachView(null); it.unregisterListeners() }
            castPlayer = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwards the resume to the child player fragment directly, which requires the fragment
        // found in onViewCreated.
        playerFragment!!.onResume()
        if (showControls) {
            val context: Context = requireContext()
            val uiModeManager: UiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            var canUseCastSdk: Boolean = uiModeManager.currentModeType != Configuration.UI_MODE_TYPE_TELEVISION
            // Casting is used only when the device is not a TV, Play services report success, and
            // the shared CastContext can be obtained without throwing.
            canUseCastSdk = canUseCastSdk && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS
            try {
                CastContext.getSharedInstance(context)
            } catch (throwable: Exception) {
                // Quiet crash if play services are not installed.
                canUseCastSdk = false
            }
            if (canUseCastSdk) {
                // Each resume detaches the previous cast player before creating a new one, so only
                // one holds the view listener.
                castPlayer?.let { it.detachView(null); it.unregisterListeners() }
                castPlayer = CastVdoPlayer(castContext)
                castPlayer!!.viewListener = this
                // With an existing session, the cast player is chosen if it is connected and the
                // local player otherwise. Without a session, resuming any earlier remote session
                // is attempted.
                if (castContext!!.sessionManager.currentCastSession != null) {
                    val newPlayer = if (castPlayer!!.isCastConnected) castPlayer else player
                    switchPlayer(newPlayer)
                } else {
                    initParams?.let { castPlayer!!.tryResumeSession(it) }
                }
            }
        }
    }

    /**
     * Please refer to
     * [android.app.Fragment.onSaveInstanceState]
     */
    override fun onSaveInstanceState(outState: Bundle) {
        Log.v(TAG, "onSaveInstanceState called")
        super.onSaveInstanceState(outState)
        // Only complete credentials are saved. onViewCreated restores these keys when controls are
        // shown.
        if (showControls && otp != null && playbackInfo != null) {
            outState.putString("otp", otp)
            outState.putString("playbackInfo", playbackInfo)
            outState.putString("playerConfigId", playerConfigId)
        }
    }

    /**
     * Please refer to
     * [android.app.Fragment.onStart]
     */
    override fun onStart() {
        windowHelper!!.trackCall()
        Log.d(TAG, "onStart called")
        super.onStart()
        if (showControls) {
            // The download listener is added only above API 21. onStop removes it under the same
            // condition.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                val downloadManager = VdoDownloadManager.getInstance(requireContext())
                val dlStateListener = downloadStateListener
                downloadManager.listeners.add(dlStateListener)
            }
            val activity = activity
            activity?.addOnPictureInPictureModeChangedListener(pipModeListener)
        }
    }

    override fun onStop() {
        windowHelper!!.trackCall()
        Log.d(TAG, "onStop called")
        if (showControls) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                val downloadManager = VdoDownloadManager.getInstance(requireContext())
                val dlStateListener = downloadStateListener
                downloadManager.listeners.remove(dlStateListener)
            }
            // The release on newer APIs, paired with the onPause branch for API 23 and lower.
            if (Util.SDK_INT > Build.VERSION_CODES.M) {
                controlView!!.releasePlayer()
                castPlayer?.let { it.detachView(null); it.unregisterListeners() }
                castPlayer = null
            }
            val activity = activity
            activity?.removeOnPictureInPictureModeChangedListener(pipModeListener)
            // Audio focus is given up whenever the fragment stops, not only when playback ends.
            if (audioManagerRef != null) {
                audioManagerRef!!.get()!!.abandonAudioFocus(audioFocusListener)
            }
        }
        super.onStop()
    }

    /**
     * Sets up the fragment once its layout exists. It finds the child player fragment, and when
     * controls are shown it restores credentials, decides on casting, registers back and system-UI
     * handling, wires the control and cast views, and applies the starting orientation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.v(TAG, "onCreate called")
        // Looked up in every case, because onResume and onConfigurationChanged dereference it even
        // without controls.
        playerFragment = childFragmentManager.findFragmentById(R.id.online_vdo_player_fragment) as VdoPlayerSupportFragment?
        if (showControls) {
            if (savedInstanceState != null) {
                otp = savedInstanceState.getString("otp")
                playbackInfo = savedInstanceState.getString("playbackInfo")
                playerConfigId = savedInstanceState.getString("playerConfigId")
            }
            val context: Context = requireContext()
            val uiModeManager: UiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            var canUseCastSdk: Boolean = uiModeManager.currentModeType != Configuration.UI_MODE_TYPE_TELEVISION
            canUseCastSdk = canUseCastSdk && (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS)
            try {
                CastContext.getSharedInstance(context)
            } catch (throwable: Exception) {
                // Quiet crash if play services are not installed.
                canUseCastSdk = false
            }
            if (canUseCastSdk) {
                // The shared CastContext is taken from the application context.
                castContext = CastContext.getSharedInstance(requireActivity().applicationContext)
            }
            // Registered with the view lifecycle owner, so the callback is removed when the view
            // is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
            audioManagerRef = WeakReference(requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            // Keeps the screen on while the player view exists.
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener(systemUiListener)

            val activity = requireActivity()
            if (activity is AppCompatActivity) {
                val actionBar = activity.supportActionBar
                if (actionBar != null) {
                    actionBar.hide()
                }
            }
            // The gesture overlays start hidden and are revealed only by the gesture listener.
            fastForwardLayout = view.findViewById(R.id.rlfastForward)
            fastForwardLayout!!.visibility = View.GONE
            rightTextView = view.findViewById(R.id.tvRight)
            rightTextView!!.visibility = View.GONE
            leftTextView = view.findViewById(R.id.tvLeft)
            leftTextView!!.visibility = View.GONE

            controlView = view.findViewById(R.id.vdo_player_control_view)
            // The save button is clickable before download state is known. The show methods
            // replace or remove this listener later.
            controlView!!.findViewById<View>(R.id.vdo_save_offline).setOnClickListener(saveOfflineClickListener)
            controlView!!.setPipButtonActive(canEnterPictureInPicture())
            castView = view.findViewById(R.id.player_cast_view)
            castView!!.setCastVideoPlayerListener(castVideoPlayerListener)
            // A connected cast session shows the cast view in place of the controls. Otherwise, or
            // without casting, the controls are shown.
            if (castContext != null) {
                controlView!!.setCastContext(castContext!!)
                castView!!.setCastContext(castContext!!)
                if (castContext!!.sessionManager.currentCastSession != null && castContext!!.sessionManager.currentCastSession!!.isConnected) {
                    castView!!.visibility = View.VISIBLE
                    controlView!!.visibility = View.GONE
                } else {
                    castView!!.visibility = View.GONE
                    controlView!!.visibility = View.VISIBLE
                }
            } else {
                castView!!.visibility = View.GONE
                controlView!!.visibility = View.VISIBLE
            }
            // The controller starts hidden.
            setControlsVisible(false)
            currentOrientation = resources.configuration.orientation
            // Starting in landscape goes straight to fullscreen and records startedInLandscape for
            // back-press handling.
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                startedInLandscape = true
                setSystemUiVisible(false)
            } else {
                controlView!!.setFullscreenState(false)
            }
        }
    }

    override fun onDestroy() {
        // Releases the session created during initialization. There is none when initialization
        // never succeeded.
        mediaSession?.release()
        super.onDestroy()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (showControls) {
            // Replays the recorded save state onto the restored control view. Before any query has
            // run, the default of true shows the saved icon.
            if (savedOffline) showSavedOffline()
            else showSaveOffline()
        }
    }

    /**
     * If going into fullscreen mode, requests sensor landscape orientation,
     * else requests sensor portrait orientation.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    fun setFullscreenOrientation(enterFullscreen: Boolean) {
        Log.v(TAG, (if (enterFullscreen) "enter" else "exit") + " fullscreen")
        if (enterFullscreen) { // enter fullscreen
            // Sensor orientations allow either landscape, or either portrait, direction according
            // to how the device is held.
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else { // exit fullscreen
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    /**
     * Show/hide system ui based on a flag.
     *
     * @param show `true` to show, `false` to hide
     */
    fun setSystemUiVisible(show: Boolean) {
        Log.v(TAG, (if (show) "show" else "hide") + " system ui")
        if (!show) {
            // Both branches set only SYSTEM_UI_FLAG_LAYOUT_STABLE. Fullscreen is switched through
            // the window's FLAG_FULLSCREEN.
            requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE

            // hides the status bar
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Only hiding sets the control view's fullscreen state. Showing leaves that state to
            // the caller, as onConfigurationChanged and the back handler do.
            controlView!!.setFullscreenState(true)
        } else {
            // exit fullscreen
            requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Checks the current UI mode against the television mode type. Back handling and
     * picture-in-picture checks use this result.
     */
    fun isTelevision(): Boolean =
        (requireContext().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

    // Runs the picture-in-picture support checks; always reports false.
    fun canEnterPictureInPicture(): Boolean {
        // System support requires API 24 or higher and the picture-in-picture feature. The app-op
        // check runs from API 26, using unsafeCheckOpNoThrow from API 29, where it replaces
        // checkOpNoThrow.
        val systemSupport = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && requireActivity().packageManager
                                    .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
        if (!isTelevision() && systemSupport) {
            val sdkInt = Build.VERSION.SDK_INT
            val appOpsManager = requireContext().getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            if (sdkInt >= Build.VERSION_CODES.O) {
                if (sdkInt >= Build.VERSION_CODES.Q) {
                    appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                            android.os.Process.myUid(), requireActivity().packageName)
                } else {
                    appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                            android.os.Process.myUid(), requireActivity().packageName)
                }
            }
        }
        return false
    }

    companion object {

        /**
         * The simple class name, used as the log tag.
         */
        private val TAG = VdoPlayerUIFragment::class.java.simpleName

        // player states
        private const val STATE_IDLE = 1
        /**
         * Compared with player playback states to tell idle and ended playback apart from active
         * playback.
         */
        private const val STATE_ENDED = 4

        // option types of the menu selection
        private const val CODE_SPEED = 1
        /**
         * Compared with the type passed back by the selection sheet to choose the branch in
         * menuSelectionListener.
         */
        private const val CODE_CHAPTER_SELECTION = 2
        private const val CODE_SUBTITLE_SELECTION = 3
        private const val CODE_HELPS = 4
    }
}
