/*
 * Reads the global "adb_enabled" setting on each run; when it is nonzero and a listener is set,
 * the listener is sent error 1202 and stopped. The runnable reposts itself on the main looper
 * while a listener is set, so clearing the listener ends the loop, and the first run has to be
 * posted from outside.
 */
package app.security.debug;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import app.playback.ErrorCodes;
import app.player.hls.AbstractVdoPlayer;
import app.player.hls.LoadError;
import app.player.hls.PlaybackError;

import java.util.Random;

/**
 * Periodically checks whether ADB debugging is enabled and, if so, stops the listening player.
 */
public final class AdbWatcher implements Runnable
{
	private static final int DEFAULT_INTERVAL = 3000;
	private static final String SETTING = "adb_enabled";
	public final Context context;
	public final int baseDelay;
	public final Handler handler;
	public final Random random;

	public Listener listener;

	public interface Listener {
	}

	public AdbWatcher(Context context)
	{
		this.context = context;
		this.baseDelay = DEFAULT_INTERVAL;
		this.handler = new Handler(Looper.getMainLooper());
		this.random = new Random();
	}

	@Override
	public void run()
	{
		int i = Settings.Global.getInt(context.getContentResolver(), SETTING, 0);
		if (i != 0) {
			// adb enabled...
			if (this.listener != null) {
				// The listener must be an AbstractVdoPlayer, or this cast throws.
				AbstractVdoPlayer player = (AbstractVdoPlayer) this.listener;
				LoadError error = new LoadError("adb", -1, null, null);
				PlaybackError playbackError = new PlaybackError(1202, ErrorCodes.describe(1202), error);
				// report the error and stop playback on the player's handler
				player.handler.obtainMessage(103, playbackError).sendToTarget();
				player.handler.post(() -> player.stop());
			}
		}

		if (this.listener != null) {
			// schedule next
			int delay = baseDelay + 1000*random.nextInt(4);
			handler.postDelayed(this, delay);
		}
	}
}
