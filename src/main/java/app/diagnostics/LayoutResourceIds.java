/*
 * Re-exposes two layout ids of the app's R class as constants in this package; the private
 * constructor prevents instances.
 */
package app.diagnostics;

import com.talbevel.app.R;

/**
 * Integer ids for the player's layout resources, one public static final field per name, taken
 * from the app's R.
 */
public final class LayoutResourceIds {
  public static final int vdo_fragment_bottomsheet_clear_storage = R.layout.vdo_fragment_bottomsheet_clear_storage;
  public static final int vdo_cast_connect_screen = R.layout.vdo_cast_connect_screen;

  private LayoutResourceIds() {
  }
}
