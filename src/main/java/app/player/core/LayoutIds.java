/*
 * Gives the cast screens named int constants for two layouts, read from R when the class loads.
 * The private constructor prevents instances.
 */
package app.player.core;

import com.talbevel.app.R;

/**
 * Integer ids for the cast screens' layout resources, one public static final field per name, taken
 * from the app's R.
 */
public final class LayoutIds {
  public static final int vdo_cast_volume = R.layout.vdo_cast_volume;
  public static final int vdo_caption_search_dialog_view = R.layout.vdo_caption_search_dialog_view;

  private LayoutIds() {
  }
}
