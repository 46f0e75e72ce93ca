/*
 * Re-exposes one style id of the app's R class as a constant; the class cannot be instantiated.
 */
package app.diagnostics;

import com.talbevel.app.R;

/**
 * Integer ids for the player's style resources, taken from the app's R.
 */
public final class StyleResourceIds {
  public static final int NoBackgroundDialogTheme = R.style.NoBackgroundDialogTheme;

  private StyleResourceIds() {
  }
}
