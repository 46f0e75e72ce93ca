/*
 * Hosts a single secure SurfaceView that fills a FrameLayout and exposes its holder so a player
 * can attach surface callbacks.
 */
package app.player.hls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public final class SecureSurfaceContainer extends FrameLayout {

  public SurfaceView surfaceView;
  public SurfaceHolder surfaceHolder;

  public SecureSurfaceContainer(Context context, AttributeSet attrs) {
    super(context, null, 0);

    // default to a green background
    if (getBackground() == null) {
      setBackgroundColor(0xFF00FF00);
    }

    this.surfaceView = new SurfaceView(context);
    // setSecure(true) asks the system to keep this surface's content out of screenshots and
    // non-secure displays.
    this.surfaceView.setSecure(true);
    LayoutParams surfaceLpms = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    addView(surfaceView, surfaceLpms);
    this.surfaceHolder = surfaceView.getHolder();
  }

  public void setSurfCallback(SurfaceHolder.Callback callback) {
    // A null callback is ignored; repeated calls add callbacks rather than replace them.
    if (callback != null) this.surfaceHolder.addCallback(callback);
  }
}
