/*
 * Collects five view and menu item ids from R as named constants, so cast code can refer to them
 * without importing R. The private constructor prevents instances.
 */
package app.player.core;

import com.talbevel.app.R;

/**
 * Integer ids for the cast screens' views and menu items, one public static final field per name,
 * taken from the app's R.
 */
public final class ViewIds {
  public static final int media_route_menu_item = R.id.media_route_menu_item;
  public static final int seek_bar_volume = R.id.seek_bar_volume;
  public static final int et_search = R.id.et_search;
  public static final int rv_search_result = R.id.rv_search_result;
  public static final int tv_error_msg = R.id.tv_error_msg;

  private ViewIds() {
  }
}
