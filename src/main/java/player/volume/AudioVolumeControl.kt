/*
 * Drives the device's music stream volume for a player volume control and keeps a listener in step
 * with changes made elsewhere. start pushes the current and maximum STREAM_MUSIC volume and then
 * registers an observer, whose main-looper callbacks push the values again; stop unregisters it,
 * so the two calls should be paired. The listener must be a SeekBarCastAwareVolumizer, since both
 * update paths cast it.
 */
package player.volume

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.ralronia.aegis.cast.internal.volume.SeekBarCastAwareVolumizer

class AudioVolumeControl(val context: Context, listener: VolumeController.VolumeListener) :
    VolumeController(listener) {
    val audioManager: AudioManager
    val volumeObserver: ContentObserver

    init {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        volumeObserver = object : ContentObserver(
            Handler(
                Looper.getMainLooper()
            )
        ) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                val audioVolume: Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                val audioVolumeMax: Int = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                (volumeListener as SeekBarCastAwareVolumizer).updateProgress(audioVolume, audioVolumeMax)
            }
        }
    }

    /**
     * newVolume is an absolute step from 0 up to getStreamMaxVolume for STREAM_MUSIC;
     * FLAG_PLAY_SOUND plays the feedback tone on each change.
     */
    public override fun setVolume(newVolume: Int) {
        audioManager.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            newVolume,
            AudioManager.FLAG_PLAY_SOUND
        )
    }

    override fun start() {
        val audioVolume: Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val audioVolumeMax: Int = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        (volumeListener as SeekBarCastAwareVolumizer).updateProgress(audioVolume, audioVolumeMax)
        // notifyForDescendants is true, so any system settings change, not only volume, triggers a
        // re-read.
        context.applicationContext.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI,
            true, volumeObserver
        )
    }

    override fun stop() {
        context.applicationContext.contentResolver.unregisterContentObserver(volumeObserver)
    }
}
