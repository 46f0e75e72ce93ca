/*
 * Re-exposes selected drawable ids of the app's R class as constants in this package, so code here
 * can refer to them without importing R. Each field carries the value of the R.drawable entry with
 * the same name.
 */
package app.diagnostics;

import com.talbevel.app.R;

/**
 * Integer ids for the player's drawable resources, one public static final field per name, taken
 * from the app's R.
 */
public final class DrawableResourceIds {
  public static final int ic_about = R.drawable.ic_about;
  public static final int ic_baseline_manage_search_24 = R.drawable.ic_baseline_manage_search_24;
  public static final int ic_chapters = R.drawable.ic_chapters;
  public static final int ic_download_done = R.drawable.ic_download_done;
  public static final int ic_feedabck = R.drawable.ic_feedabck;
  public static final int ic_outline_closed_caption_off_24 = R.drawable.ic_outline_closed_caption_off_24;
  public static final int ic_outline_delete_forever_24 = R.drawable.ic_outline_delete_forever_24;
  public static final int ic_outline_high_quality_24 = R.drawable.ic_outline_high_quality_24;
  public static final int ic_outline_save_offline_24 = R.drawable.ic_outline_save_offline_24;
  public static final int ic_video_speed = R.drawable.ic_video_speed;
  public static final int rounded_dialog = R.drawable.rounded_dialog;

  /**
   * Private so the class serves only as a holder of constants and is never instantiated.
   */
  private DrawableResourceIds() {
  }
}
