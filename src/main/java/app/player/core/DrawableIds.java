/*
 * Gives the cast screens named int constants for three drawables, read from R when the class
 * loads. The private constructor prevents instances.
 */
package app.player.core;

import com.talbevel.app.R;

/**
 * Integer ids for the cast screens' drawable resources, one public static final field per name,
 * taken from the app's R.
 */
public final class DrawableIds {
  public static final int logo_thumb = R.drawable.logo_thumb;
  public static final int ic_play = R.drawable.ic_play;
  public static final int ic_pause = R.drawable.ic_pause;

  private DrawableIds() {
  }
}
