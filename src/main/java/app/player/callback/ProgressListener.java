/*
 * Callback that receives a progress value in milliseconds.
 */
package app.player.callback;

public interface ProgressListener {

  void onProgress(long progressMs);
}
