/*
 * Maps animation names to fixed int ids through public static final fields, with no methods and no
 * mutable state. Thirty-two fields have literal initializers, so they are compile-time constants
 * that the compiler copies into any class reading them. The four blank finals get their values in
 * the static block, so readers load them from this class at run time, which first initializes it.
 * In declaration order every value is larger than the one before, so no two fields share an id.
 */
package app.diagnostics;

public final class AnimationResourceIds {
  public static final int abc_fade_in = 2130771968;
  public static final int abc_fade_out = 2130771969;
  public static final int abc_grow_fade_in_from_bottom = 2130771970;
  public static final int abc_popup_enter = 2130771971;
  public static final int abc_popup_exit = 2130771972;
  public static final int abc_shrink_fade_out_from_bottom = 2130771973;
  public static final int abc_slide_in_bottom = 2130771974;
  public static final int abc_slide_in_top = 2130771975;
  public static final int abc_slide_out_bottom = 2130771976;
  public static final int abc_slide_out_top = 2130771977;
  public static final int abc_tooltip_enter = 2130771978;
  public static final int abc_tooltip_exit = 2130771979;
  /**
   * The step here is two, from 2130771979 to 2130771981; order stays ascending, but neighbouring
   * fields are not always one apart.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771981;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771982;
  public static final int btn_checkbox_to_checked_icon_null_animation = 2130771983;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771984;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771985;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771986;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771987;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771988;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771989;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771990;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771991;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771992;
  /**
   * Blank final with no initializer, so it is not a constant expression and cannot serve as a
   * switch case label.
   */
  public static final int click_reverse_tilt_and_reset_anim;
  public static final int click_tilt_and_reset_anim;
  public static final int design_bottom_sheet_slide_in = 2130771996;
  public static final int design_bottom_sheet_slide_out = 2130771997;
  public static final int design_snackbar_in = 2130771998;
  public static final int design_snackbar_out = 2130771999;
  public static final int fragment_fast_out_extra_slow_in = 2130772006;
  public static final int mtrl_bottom_sheet_slide_in = 2130772015;
  public static final int mtrl_bottom_sheet_slide_out = 2130772016;
  public static final int mtrl_card_lowers_interpolator = 2130772017;
  public static final int timer_animation_left;
  public static final int timer_animation_right;

  // Assigned at class initialization so these ids are not inlined as compile-time constants.
  static {
    // These values, 2130771994, 2130771995, 2130772039 and 2130772040, keep strict ascending order
    // with their inline neighbours.
    click_reverse_tilt_and_reset_anim = 2130771994;
    click_tilt_and_reset_anim = 2130771995;
    timer_animation_left = 2130772039;
    timer_animation_right = 2130772040;
  }
}
