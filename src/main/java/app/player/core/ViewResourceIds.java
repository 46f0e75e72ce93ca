/*
 * Collects five view ids of the cast connect screen from R as named constants, read once at class
 * load. The private constructor prevents instances.
 */
package app.player.core;

import com.talbevel.app.R;

/**
 * Integer ids for the cast connect screen's views, one public static final field per name, taken
 * from the app's R.
 */
public final class ViewResourceIds {
  public static final int container_all = R.id.container_all;
  public static final int playOnCast = R.id.playOnCast;
  public static final int btn_disconnect = R.id.btn_disconnect;
  public static final int tvTitle = R.id.tvTitle;
  public static final int deviceInfo = R.id.deviceInfo;

  private ViewResourceIds() {
  }
}
