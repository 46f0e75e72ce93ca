/*
 * A settings option whose toString returns "Default"; its constructor passes fixed null and zero
 * values.
 */
package app.player.sheet;

import com.ralronia.aegis.ui.view.VdoPlayerControlView;

// option "Default" for settings options
public final class DefaultOption extends VdoPlayerControlView.Option {

  public DefaultOption() {
    super(null, 0, null, 0L, 12);
  }

  @Override
  public String toString() {
    return "Default";
  }
}
