/*
 * Hosts a secure video player: reads a video id from the arguments, starts the embedded player UI
 * fragment's player, and loads it once initialization succeeds. `onViewCreated` stores the id,
 * then initializes the player with either the UI fragment's callback or this listener.
 * Initialization later calls `onInitializationSuccess`, which keeps the player and builds load
 * parameters from the OTP and playback info stored locally for that id. Until success, `vdoPlayer`
 * stays null.
 */
package com.talbevel.app.uilib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talbevel.app.entities.TopicEntity
import com.talbevel.app.uilib.databinding.FragmentTalbevelRalroNiaPlayerBinding
import com.ralronia.aegis.player.PlayerHost
import com.ralronia.aegis.player.VdoInitParams
import com.ralronia.aegis.ui.view.VdoPlayerUIFragment
import app.diagnostics.usage.ApiUsageTracker
import app.player.PlaybackPlayer

class TalbevelRalroNiaPlayerFragment : TalbevelModuleSearchImplActivity(), PlayerHost.InitializationListener {

    private lateinit var binding: FragmentTalbevelRalroNiaPlayerBinding
    private lateinit var playerFragment: VdoPlayerUIFragment


    /**
     * Set only in `onInitializationSuccess`. While null, `load` is skipped by the safe call.
     */
    var vdoPlayer: PlaybackPlayer? = null
    private var secureVideoData: HashMap<String, String>? = null
    /**
     * Empty when the argument is absent; the DB lookup then runs with "".
     */
    var videoId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentTalbevelRalroNiaPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before `initView` so `videoId` is ready when initialization completes.
        initBundle()
        initView(view)
        startWorking()
    }


    /**
     * `wasRestored` is not used; every success reloads from the database.
     */
    override fun onInitializationSuccess(host: PlayerHost?, player: PlaybackPlayer?, wasRestored: Boolean) {
        vdoPlayer = player
        fetchSecureVideoInfoFromDB()
    }

    /**
     * On failure, no player is kept and nothing is loaded.
     */
    override fun onInitializationFailure(host: PlayerHost?, error: app.media.format.TrackRef?) {

    }

    /**
     * Missing data or keys give a null otp or playbackInfo, which are passed on unchanged.
     */
    private fun fetchSecureVideoInfoFromDB() {
        secureVideoData = TopicEntity(requireContext()).fetchSecureVideoDataFromDb(videoId)
        val otp = secureVideoData?.get("otp")
        val playbackInfo = secureVideoData?.get("playbackInfo")
        // Remaining player parameters use their default values
        val emptyTracks = arrayOf<String>()
        val extras = HashMap<String, Any>()
        // `getInstance(null)` may return null, in which case the safe calls skip tracking.
        val usageTracker = ApiUsageTracker.getInstance(null)
        usageTracker?.trackCall()
        usageTracker?.trackCall()
        usageTracker?.trackCall()
        usageTracker?.trackCall()
        // The positional arguments follow `VdoInitParams`' order. `load` runs inside `apply` right
        // after construction.
        val vdoInitConfigParams = VdoInitParams(
            null, otp, playbackInfo, null, null, false, null, 0, Int.MAX_VALUE, 0, false,
            false, false, Int.MAX_VALUE, 0, emptyTracks, false, true, true, null, extras
        )
            .apply {
                vdoPlayer?.load(this)
            }
    }

    private fun initView(view: View) {
        // The cast throws if the container holds no `VdoPlayerUIFragment`.
        playerFragment =
            childFragmentManager.findFragmentById(R.id.vdo_player_fragment) as VdoPlayerUIFragment
        // Register this fragment as the player's initialization listener
        playerFragment.windowHelper!!.trackCall()
        playerFragment.hostListener = this
        // With controls shown, the UI fragment's `hostCallback` receives initialization and this
        // fragment is reached through `hostListener`. Otherwise this fragment listens directly.
        // Both `!!` throw if the inner fragment is null.
        if (playerFragment.showControls) {
            playerFragment.playerFragment!!.initialize(playerFragment.hostCallback)
        } else {
            playerFragment.playerFragment!!.initialize(this)
        }
    }

    private fun startWorking() {
    }

    private fun initBundle() {
        videoId = arguments?.getString("video_id", "") ?: ""
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 The id of the secure video to play.
         * @param param2 Parameter 2.
         * @return A new instance of fragment TalbevelRalroNiaPlayerFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            TalbevelRalroNiaPlayerFragment().apply {
                // `param1` goes under "video_id", the key `initBundle` reads. `param2` is stored
                // but not read here.
                arguments = Bundle().apply {
                    putString("video_id", param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
