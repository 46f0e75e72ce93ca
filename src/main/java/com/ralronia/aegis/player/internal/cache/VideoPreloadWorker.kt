/*
 * Background work that preloads part of a DASH stream into the player cache. doWork fetches the
 * manifest named by the manifest_url input, asks ManifestParser for its tracks and picks one audio
 * stream and one video stream. It stores them in the companion's shared streamKeys and starts a
 * DashDownloader on a detached coroutine. The companion fields are process-wide, so each run
 * replaces the keys left by the previous one. The work result covers only manifest loading, track
 * selection and data-source creation, not the download itself.
 */
package com.ralronia.aegis.player.internal.cache

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.dash.DashUtil
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.offline.DashDownloader
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.cache.config.CacheHolder
import app.download.helper.ManifestParser
import app.download.helper.TrackList
import kotlin.math.abs

class VideoPreloadWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    companion object{
        var streamKeys : ArrayList<StreamKey> = ArrayList()
        var cacheManager : CacheHolder? = CacheHolder.instance
        private lateinit var mCacheDataSource : CacheDataSource
    }

    override fun doWork(): Result {
        try {
            var manifestParser: ManifestParser
            var parsedTrack: TrackList
            var maxAudioStreamKey: StreamKey? = null
            var maxVideoStreamKey: StreamKey? = null
            val manifestStr: String? = inputData.getString("manifest_url")
            var dataManifest: DashManifest? = null

            if (manifestStr != null) {
                // The arguments are the user agent, connect and read timeouts of 8000 ms each, and
                // no cross-protocol redirects.
                val loadTask = DefaultHttpDataSource(
                    "OpF",
                    8000,
                    8000,
                    false, HttpDataSource.RequestProperties()
                );
                val uri = Uri.parse(manifestStr)
                dataManifest = DashUtil.loadManifest(loadTask, uri)
            }

            // Because this starts at 1000, a video track is taken only if its kbps value lies
            // within 999 of 1000. For example, 2,100,000 bps / 1024 gives 2050 kbps, a difference
            // of 1050, so that track is never picked.
            var videoMinDifference = 1000
            val rendererCount: Int
            manifestParser = ManifestParser()
            parsedTrack = manifestParser.parseManifest(dataManifest)
            rendererCount = parsedTrack.tracks.size
            // Iterate through all available tracks.
            var j = 0
            while (j < rendererCount) {
                if (parsedTrack.tracks[j].type == 2) {
                    // Keep the video track whose bitrate in kbps is closest to 1000.
                    val difference = abs(parsedTrack.tracks[j].bitrate / 1024 - 1000)
                    if (difference < videoMinDifference) {
                        val track = parsedTrack.tracks[j]
                        maxVideoStreamKey = StreamKey(0, track.groupIndex, track.streamIndex)
                        videoMinDifference = difference
                    }
                }else if(parsedTrack.tracks[j].type == 1){
                    val track = parsedTrack.tracks[j]
                    // Each type 1 track overwrites this key, so the last one in the list is kept.
                    maxAudioStreamKey = StreamKey(0, track.groupIndex, track.streamIndex)
                }
                j++
            }
            // Both keys are required; if either kind of track is missing, the list is emptied.
            streamKeys = if(maxVideoStreamKey != null && maxAudioStreamKey != null) {
                arrayListOf(maxAudioStreamKey, maxVideoStreamKey)
            } else {
                ArrayList()
            }
            // The downloader reads through the player's process-wide cache stack (built on the first
            // playback); before that the factory is null and the work fails.
            val cacheDataSource = CacheHolder.cacheKeyFactory.createDataSource()
            mCacheDataSource = cacheDataSource

            try {
                // Caching runs detached on the IO dispatcher, so success is reported before it
                // finishes and errors thrown inside it are logged by its own handler, not these.
                GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
                    Log.d("Crash", e.toString())
                }) {
                    // The stream keys are read from the companion when the coroutine runs, so a
                    // run started in the meantime can change them.
                    val mediaItem: MediaItem =
                        MediaItem.Builder().setStreamKeys(streamKeys).setUri(manifestStr).build()
                    // The downloader reads the manifest and caches the segments of the selected streams.
                    DashDownloader(mediaItem, CacheHolder.cacheKeyFactory).download(null)
                }

            } catch (e: Exception) {
                Log.d("Crash", e.toString())
            }


        }catch (exc : Exception){
            // Failures in fetching or parsing the manifest, or in creating the data source, end
            // here.
            return Result.failure()
        }
        return Result.success()
    }




}
