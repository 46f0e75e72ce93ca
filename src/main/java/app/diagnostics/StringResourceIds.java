/*
 * Maps string names to fixed int ids through 325 public static final fields, with no methods and
 * no mutable state. Of these, 287 have literal initializers and are compile-time constants copied
 * into any class that reads them, while 38 are blank finals assigned once in the static block and
 * read from this class at run time. Values rise strictly in declaration order, blank finals
 * counted at their declared place, so every id is distinct. The whole range lies above every
 * animation id in the document, so the two holders never share a value.
 */
package app.diagnostics;

public final class StringResourceIds {
  /**
   * Opening run of 27 fields whose values climb by exactly one per line, from 2131886261 to
   * 2131886287; the names also sort alphabetically, matching the numeric order.
   */
  public static final int abc_action_bar_home_description = 2131886261;
  public static final int abc_action_bar_up_description = 2131886262;
  public static final int abc_action_menu_overflow_description = 2131886263;
  public static final int abc_action_mode_done = 2131886264;
  public static final int abc_activity_chooser_view_see_all = 2131886265;
  public static final int abc_activitychooserview_choose_application = 2131886266;
  public static final int abc_capital_off = 2131886267;
  public static final int abc_capital_on = 2131886268;
  public static final int abc_menu_alt_shortcut_label = 2131886269;
  public static final int abc_menu_ctrl_shortcut_label = 2131886270;
  public static final int abc_menu_delete_shortcut_label = 2131886271;
  public static final int abc_menu_enter_shortcut_label = 2131886272;
  public static final int abc_menu_function_shortcut_label = 2131886273;
  public static final int abc_menu_meta_shortcut_label = 2131886274;
  public static final int abc_menu_shift_shortcut_label = 2131886275;
  public static final int abc_menu_space_shortcut_label = 2131886276;
  public static final int abc_menu_sym_shortcut_label = 2131886277;
  public static final int abc_prepend_shortcut_label = 2131886278;
  public static final int abc_search_hint = 2131886279;
  public static final int abc_searchview_description_clear = 2131886280;
  public static final int abc_searchview_description_query = 2131886281;
  public static final int abc_searchview_description_search = 2131886282;
  public static final int abc_searchview_description_submit = 2131886283;
  public static final int abc_searchview_description_voice = 2131886284;
  public static final int abc_shareactionprovider_share_with = 2131886285;
  public static final int abc_shareactionprovider_share_with_application = 2131886286;
  public static final int abc_toolbar_collapse_description = 2131886287;
  /**
   * Values skip from 2131886287 to 2131886290 here, so the one-per-line step of the preceding run
   * does not carry across prefixes.
   */
  public static final int about_player = 2131886290;
  /**
   * Up to the cast_ fields each step is larger than one: 2131886290, then 2131886398, 2131886406,
   * 2131886521, 2131886554.
   */
  public static final int androidx_startup = 2131886398;
  public static final int appbar_scrolling_view_behavior = 2131886406;
  public static final int available_tracks = 2131886521;
  /**
   * bottom_sheet_behavior and bottomsheet_action_expand_halfway are adjacent at 2131886554 and
   * 2131886555; the underscore sorts before the letter s, which matches the numeric order.
   */
  public static final int bottom_sheet_behavior = 2131886554;
  public static final int bottomsheet_action_expand_halfway = 2131886555;
  /**
   * 49 cast_ fields form one unbroken run from 2131886582 to 2131886630, so any field in it equals
   * 2131886582 plus its position counted from zero; cast_mute, at position 24, is 2131886582 + 24
   * = 2131886606.
   */
  public static final int cast_ad_label = 2131886582;
  public static final int cast_casting_to_device = 2131886583;
  public static final int cast_closed_captions = 2131886584;
  public static final int cast_closed_captions_unavailable = 2131886585;
  public static final int cast_connecting_to_device = 2131886586;
  public static final int cast_device_chooser_searching_for_devices = 2131886587;
  public static final int cast_device_chooser_title = 2131886588;
  public static final int cast_disconnect = 2131886589;
  public static final int cast_dynamic_group_name_format = 2131886590;
  public static final int cast_expanded_controller_ad_image_description = 2131886591;
  public static final int cast_expanded_controller_ad_in_progress = 2131886592;
  public static final int cast_expanded_controller_background_image = 2131886593;
  public static final int cast_expanded_controller_live_head_description = 2131886594;
  public static final int cast_expanded_controller_live_stream_indicator = 2131886595;
  public static final int cast_expanded_controller_loading = 2131886596;
  public static final int cast_expanded_controller_skip_ad_label = 2131886597;
  public static final int cast_expanded_controller_skip_ad_text = 2131886598;
  public static final int cast_forward = 2131886599;
  public static final int cast_forward_10 = 2131886600;
  public static final int cast_forward_30 = 2131886601;
  public static final int cast_intro_overlay_button_text = 2131886602;
  public static final int cast_invalid_stream_duration_text = 2131886603;
  public static final int cast_invalid_stream_position_text = 2131886604;
  public static final int cast_live_label = 2131886605;
  public static final int cast_mute = 2131886606;
  public static final int cast_notification_connected_message = 2131886607;
  public static final int cast_notification_connecting_message = 2131886608;
  public static final int cast_notification_default_channel_name = 2131886609;
  public static final int cast_notification_disconnect = 2131886610;
  public static final int cast_pause = 2131886611;
  public static final int cast_play = 2131886612;
  public static final int cast_rewind = 2131886613;
  public static final int cast_rewind_10 = 2131886614;
  public static final int cast_rewind_30 = 2131886615;
  public static final int cast_seek_bar = 2131886616;
  public static final int cast_skip_next = 2131886617;
  public static final int cast_skip_prev = 2131886618;
  public static final int cast_stop = 2131886619;
  public static final int cast_stop_live_stream = 2131886620;
  public static final int cast_tracks_chooser_dialog_audio = 2131886621;
  public static final int cast_tracks_chooser_dialog_cancel = 2131886622;
  public static final int cast_tracks_chooser_dialog_closed_captions = 2131886623;
  public static final int cast_tracks_chooser_dialog_default_track_name = 2131886624;
  public static final int cast_tracks_chooser_dialog_none = 2131886625;
  public static final int cast_tracks_chooser_dialog_ok = 2131886626;
  public static final int cast_tracks_chooser_dialog_subtitles = 2131886627;
  public static final int cast_unmute = 2131886628;
  public static final int cast_zero_devices_found = 2131886629;
  public static final int cast_zero_devices_learn_more_description = 2131886630;
  /**
   * Three adjacent ids, 2131886654 to 2131886656, are followed by jumps to 2131886686 and
   * 2131886696 before the common_ run.
   */
  public static final int character_counter_content_description = 2131886654;
  public static final int character_counter_overflowed_content_description = 2131886655;
  public static final int character_counter_pattern = 2131886656;
  public static final int chip_text = 2131886686;
  public static final int clear_text_end_icon_content_description = 2131886696;
  /**
   * Eighteen common_ fields run without a break from 2131886754 to 2131886771.
   */
  public static final int common_google_play_services_enable_button = 2131886754;
  public static final int common_google_play_services_enable_text = 2131886755;
  public static final int common_google_play_services_enable_title = 2131886756;
  public static final int common_google_play_services_install_button = 2131886757;
  public static final int common_google_play_services_install_text = 2131886758;
  public static final int common_google_play_services_install_title = 2131886759;
  public static final int common_google_play_services_notification_channel_name = 2131886760;
  public static final int common_google_play_services_notification_ticker = 2131886761;
  public static final int common_google_play_services_unknown_issue = 2131886762;
  public static final int common_google_play_services_unsupported_text = 2131886763;
  public static final int common_google_play_services_update_button = 2131886764;
  public static final int common_google_play_services_update_text = 2131886765;
  public static final int common_google_play_services_update_title = 2131886766;
  public static final int common_google_play_services_updating_text = 2131886767;
  public static final int common_google_play_services_wear_update_text = 2131886768;
  public static final int common_open_on_phone = 2131886769;
  public static final int common_signin_button_text = 2131886770;
  public static final int common_signin_button_text_long = 2131886771;
  /**
   * Blank final placed in name order between 2131886771 and 2131887088; its value 2131886795, set
   * in the static block, lies between them, so ascending order holds. Not being a constant
   * expression, it cannot be a switch case label or an annotation element value.
   */
  public static final int connect_with;
  public static final int error_icon_content_description = 2131887088;
  /**
   * The exo_ fields from here through exo_track_unknown take every value from 2131887170 to
   * 2131887222, 53 in all, each one above the last, even though five blank finals sit inside the
   * run.
   */
  public static final int exo_controls_cc_disabled_description = 2131887170;
  public static final int exo_controls_cc_enabled_description = 2131887171;
  public static final int exo_controls_custom_playback_speed = 2131887172;
  public static final int exo_controls_fastforward_description = 2131887173;
  public static final int exo_controls_fullscreen_enter_description = 2131887174;
  public static final int exo_controls_fullscreen_exit_description = 2131887175;
  public static final int exo_controls_hide = 2131887176;
  public static final int exo_controls_next_description = 2131887177;
  public static final int exo_controls_overflow_hide_description = 2131887178;
  public static final int exo_controls_overflow_show_description = 2131887179;
  public static final int exo_controls_pause_description = 2131887180;
  public static final int exo_controls_play_description = 2131887181;
  public static final int exo_controls_playback_speed = 2131887182;
  public static final int exo_controls_previous_description = 2131887183;
  public static final int exo_controls_repeat_all_description = 2131887184;
  public static final int exo_controls_repeat_off_description = 2131887185;
  public static final int exo_controls_repeat_one_description = 2131887186;
  public static final int exo_controls_rewind_description = 2131887187;
  public static final int exo_controls_seek_bar_description = 2131887188;
  public static final int exo_controls_settings_description = 2131887189;
  public static final int exo_controls_show = 2131887190;
  public static final int exo_controls_shuffle_off_description = 2131887191;
  public static final int exo_controls_shuffle_on_description = 2131887192;
  public static final int exo_controls_stop_description = 2131887193;
  public static final int exo_controls_time_placeholder = 2131887194;
  public static final int exo_controls_vr_description = 2131887195;
  /**
   * Inline and blank finals alternate inside one unbroken run: completed 2131887196 is blank,
   * description 2131887197 is inline, then downloading, failed and channel name take 2131887198 to
   * 2131887200 from the static block. Whether a field is a compile-time constant cannot be read
   * from its value or position.
   */
  public static final int exo_download_completed;
  public static final int exo_download_description = 2131887197;
  public static final int exo_download_downloading;
  public static final int exo_download_failed;
  public static final int exo_download_notification_channel_name;
  /**
   * The three paused variants, 2131887201 to 2131887203, are inline constants with blank finals on
   * either side.
   */
  public static final int exo_download_paused = 2131887201;
  public static final int exo_download_paused_for_network = 2131887202;
  public static final int exo_download_paused_for_wifi = 2131887203;
  public static final int exo_download_removing;
  /**
   * exo_download_removing takes 2131887204 from the static block, so exo_item_list continues the
   * run at 2131887205.
   */
  public static final int exo_item_list = 2131887205;
  public static final int exo_track_bitrate = 2131887206;
  public static final int exo_track_mono = 2131887207;
  public static final int exo_track_resolution = 2131887208;
  public static final int exo_track_role_alternate = 2131887209;
  public static final int exo_track_role_closed_captions = 2131887210;
  public static final int exo_track_role_commentary = 2131887211;
  public static final int exo_track_role_supplementary = 2131887212;
  public static final int exo_track_selection_auto = 2131887213;
  public static final int exo_track_selection_none = 2131887214;
  public static final int exo_track_selection_title_audio = 2131887215;
  public static final int exo_track_selection_title_text = 2131887216;
  public static final int exo_track_selection_title_video = 2131887217;
  public static final int exo_track_stereo = 2131887218;
  public static final int exo_track_surround = 2131887219;
  public static final int exo_track_surround_5_point_1 = 2131887220;
  public static final int exo_track_surround_7_point_1 = 2131887221;
  public static final int exo_track_unknown = 2131887222;
  /**
   * After exo_track_unknown at 2131887222 the values jump by three to 2131887225, ending the
   * unbroken exo_ run.
   */
  public static final int exposed_dropdown_menu_content_description = 2131887225;
  public static final int fab_transformation_scrim_behavior = 2131887227;
  public static final int fab_transformation_sheet_behavior = 2131887228;
  /**
   * Widely spaced single ids follow: 2131887388, 2131887411, 2131887455, 2131887464; order is
   * still strictly ascending.
   */
  public static final int hide_bottom_view_on_scroll_behavior = 2131887388;
  public static final int icon_content_description = 2131887411;
  public static final int item_view_role_description = 2131887455;
  public static final int label = 2131887464;
  /**
   * Fifteen m3_ fields run without a break from 2131887568 to 2131887582.
   */
  public static final int m3_ref_typeface_brand_medium = 2131887568;
  public static final int m3_ref_typeface_brand_regular = 2131887569;
  public static final int m3_ref_typeface_plain_medium = 2131887570;
  public static final int m3_ref_typeface_plain_regular = 2131887571;
  /**
   * Eleven motion easing ids, 2131887572 to 2131887582, continue the m3_ run straight after the
   * four typeface ids.
   */
  public static final int m3_sys_motion_easing_emphasized = 2131887572;
  public static final int m3_sys_motion_easing_emphasized_accelerate = 2131887573;
  public static final int m3_sys_motion_easing_emphasized_decelerate = 2131887574;
  public static final int m3_sys_motion_easing_emphasized_path_data = 2131887575;
  public static final int m3_sys_motion_easing_legacy = 2131887576;
  public static final int m3_sys_motion_easing_legacy_accelerate = 2131887577;
  public static final int m3_sys_motion_easing_legacy_decelerate = 2131887578;
  public static final int m3_sys_motion_easing_linear = 2131887579;
  public static final int m3_sys_motion_easing_standard = 2131887580;
  public static final int m3_sys_motion_easing_standard_accelerate = 2131887581;
  public static final int m3_sys_motion_easing_standard_decelerate = 2131887582;
  /**
   * Twenty material_ fields run without a break from 2131887603 to 2131887622;
   * media_notification_channel_name then jumps to 2131887633.
   */
  public static final int material_clock_display_divider = 2131887603;
  public static final int material_clock_toggle_content_description = 2131887604;
  public static final int material_hour_selection = 2131887605;
  public static final int material_hour_suffix = 2131887606;
  public static final int material_minute_selection = 2131887607;
  public static final int material_minute_suffix = 2131887608;
  public static final int material_motion_easing_accelerated = 2131887609;
  public static final int material_motion_easing_decelerated = 2131887610;
  public static final int material_motion_easing_emphasized = 2131887611;
  public static final int material_motion_easing_linear = 2131887612;
  public static final int material_motion_easing_standard = 2131887613;
  public static final int material_slider_range_end = 2131887614;
  public static final int material_slider_range_start = 2131887615;
  public static final int material_timepicker_am = 2131887616;
  public static final int material_timepicker_clock_mode_description = 2131887617;
  public static final int material_timepicker_hour = 2131887618;
  public static final int material_timepicker_minute = 2131887619;
  public static final int material_timepicker_pm = 2131887620;
  public static final int material_timepicker_select_time = 2131887621;
  public static final int material_timepicker_text_input_mode_description = 2131887622;
  public static final int media_notification_channel_name = 2131887633;
  /**
   * Twenty-five mr_ fields run without a break from 2131887699 to 2131887723.
   */
  public static final int mr_button_content_description = 2131887699;
  public static final int mr_cast_button_connected = 2131887700;
  public static final int mr_cast_button_connecting = 2131887701;
  public static final int mr_cast_button_disconnected = 2131887702;
  public static final int mr_cast_dialog_title_view_placeholder = 2131887703;
  public static final int mr_chooser_searching = 2131887704;
  public static final int mr_chooser_title = 2131887705;
  public static final int mr_controller_album_art = 2131887706;
  public static final int mr_controller_casting_screen = 2131887707;
  public static final int mr_controller_close_description = 2131887708;
  public static final int mr_controller_collapse_group = 2131887709;
  public static final int mr_controller_disconnect = 2131887710;
  public static final int mr_controller_expand_group = 2131887711;
  public static final int mr_controller_no_info_available = 2131887712;
  public static final int mr_controller_no_media_selected = 2131887713;
  public static final int mr_controller_pause = 2131887714;
  public static final int mr_controller_play = 2131887715;
  public static final int mr_controller_stop = 2131887716;
  public static final int mr_controller_stop_casting = 2131887717;
  public static final int mr_controller_volume_slider = 2131887718;
  public static final int mr_dialog_default_group_name = 2131887719;
  public static final int mr_dialog_groupable_header = 2131887720;
  public static final int mr_dialog_transferable_header = 2131887721;
  public static final int mr_system_route_name = 2131887722;
  public static final int mr_user_route_category_name = 2131887723;
  /**
   * Thirty-six mtrl_ fields run without a break from 2131887736 to 2131887771.
   */
  public static final int mtrl_badge_numberless_content_description = 2131887736;
  public static final int mtrl_chip_close_icon_content_description = 2131887737;
  public static final int mtrl_exceed_max_badge_number_content_description = 2131887738;
  public static final int mtrl_exceed_max_badge_number_suffix = 2131887739;
  public static final int mtrl_picker_a11y_next_month = 2131887740;
  public static final int mtrl_picker_a11y_prev_month = 2131887741;
  public static final int mtrl_picker_announce_current_selection = 2131887742;
  public static final int mtrl_picker_cancel = 2131887743;
  public static final int mtrl_picker_confirm = 2131887744;
  public static final int mtrl_picker_date_header_selected = 2131887745;
  public static final int mtrl_picker_date_header_title = 2131887746;
  public static final int mtrl_picker_date_header_unselected = 2131887747;
  public static final int mtrl_picker_day_of_week_column_header = 2131887748;
  public static final int mtrl_picker_invalid_format = 2131887749;
  public static final int mtrl_picker_invalid_format_example = 2131887750;
  public static final int mtrl_picker_invalid_format_use = 2131887751;
  public static final int mtrl_picker_invalid_range = 2131887752;
  public static final int mtrl_picker_navigate_to_year_description = 2131887753;
  public static final int mtrl_picker_out_of_range = 2131887754;
  public static final int mtrl_picker_range_header_only_end_selected = 2131887755;
  public static final int mtrl_picker_range_header_only_start_selected = 2131887756;
  public static final int mtrl_picker_range_header_selected = 2131887757;
  public static final int mtrl_picker_range_header_title = 2131887758;
  public static final int mtrl_picker_range_header_unselected = 2131887759;
  public static final int mtrl_picker_save = 2131887760;
  public static final int mtrl_picker_text_input_date_hint = 2131887761;
  public static final int mtrl_picker_text_input_date_range_end_hint = 2131887762;
  public static final int mtrl_picker_text_input_date_range_start_hint = 2131887763;
  public static final int mtrl_picker_text_input_day_abbr = 2131887764;
  public static final int mtrl_picker_text_input_month_abbr = 2131887765;
  public static final int mtrl_picker_text_input_year_abbr = 2131887766;
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131887767;
  public static final int mtrl_picker_toggle_to_day_selection = 2131887768;
  public static final int mtrl_picker_toggle_to_text_input_mode = 2131887769;
  public static final int mtrl_picker_toggle_to_year_selection = 2131887770;
  public static final int mtrl_timepicker_confirm = 2131887771;
  /**
   * Blank final whose value, 2131887973 from the static block, sits between 2131887771 before it
   * and 2131888045 after it, keeping strict ascending order.
   */
  public static final int now_playing_on;
  /**
   * Four path_password_ ids, 2131888049 to 2131888052, sit four above this field's 2131888045.
   */
  public static final int password_toggle_content_description = 2131888045;
  public static final int path_password_eye = 2131888049;
  public static final int path_password_eye_mask_strike_through = 2131888050;
  public static final int path_password_eye_mask_visible = 2131888051;
  public static final int path_password_strike_through = 2131888052;
  public static final int play_on_cast = 2131888064;
  public static final int search_menu_title = 2131888305;
  /**
   * This inline constant is 2131888308, while the next field, one id higher at 2131888309, is a
   * blank final, so neighbouring ids can differ in how callers read them.
   */
  public static final int select_any_one_to_download = 2131888308;
  public static final int select_any_one_track_to_download;
  /**
   * At 2131888392 this is the last id before the vdo_ run begins, 427 higher, at 2131888819.
   */
  public static final int status_bar_notification_info_overflow = 2131888392;
  /**
   * First of 50 vdo_ fields covering every value from 2131888819 to 2131888868; 30 are blank
   * finals and 20 inline constants, interleaved with no pattern in value or name. Each id is
   * 2131888819 plus the field's position in the run: vdo_download, at position 19, is 2131888819 +
   * 19 = 2131888838.
   */
  public static final int vdo_about_player;
  public static final int vdo_about_ralronia = 2131888820;
  public static final int vdo_action_settings = 2131888821;
  public static final int vdo_adaptive_playback;
  public static final int vdo_audio_tracks = 2131888823;
  public static final int vdo_cancel = 2131888824;
  public static final int vdo_caption_not_selected;
  public static final int vdo_caption_search;
  public static final int vdo_caption_search_dialog_title = 2131888827;
  public static final int vdo_captions;
  public static final int vdo_cast_notification_target_activity = 2131888829;
  public static final int vdo_chapters;
  public static final int vdo_clear_offline_videos;
  public static final int vdo_clear_storage = 2131888832;
  /**
   * This blank final at 2131888833 and its three inline neighbours after it take four consecutive
   * ids, 2131888833 to 2131888836.
   */
  public static final int vdo_delete_all_saved_videos;
  public static final int vdo_delete_all_saved_videos_excluding_current = 2131888834;
  public static final int vdo_delete_videos_unused_from_last_7_days = 2131888835;
  public static final int vdo_delete_videos_unused_from_last_one_month = 2131888836;
  public static final int vdo_discard;
  public static final int vdo_download = 2131888838;
  public static final int vdo_download_options = 2131888839;
  public static final int vdo_enter_your_feedback;
  public static final int vdo_error_with_otp_and_playbackinfo = 2131888841;
  public static final int vdo_feedback;
  public static final int vdo_feedback_about_player;
  public static final int vdo_invalid_file_url;
  public static final int vdo_loading = 2131888845;
  public static final int vdo_manage_your_saved_video_files = 2131888846;
  public static final int vdo_network_error;
  public static final int vdo_nothing;
  public static final int vdo_player = 2131888849;
  public static final int vdo_replay = 2131888850;
  /**
   * Six vdo_report_ blank finals hold consecutive ids 2131888851 to 2131888856, assigned in the
   * same order in the static block.
   */
  public static final int vdo_report_audio_quality_poor;
  public static final int vdo_report_audio_video_out_of_sync;
  public static final int vdo_report_does_not_start_playing;
  public static final int vdo_report_got_an_error_message;
  public static final int vdo_report_other;
  public static final int vdo_report_video_frame_dropping;
  public static final int vdo_save_offline;
  public static final int vdo_saved_file_s = 2131888858;
  public static final int vdo_select_an_audio_and_video_track = 2131888859;
  /**
   * The three size fields are blank finals at 2131888860, 2131888861 and 2131888862; the names
   * sort with the digit before the letters, matching the ids.
   */
  public static final int vdo_size_1_mb;
  public static final int vdo_size_gb;
  public static final int vdo_size_mb;
  public static final int vdo_submit;
  public static final int vdo_turn_off_captions;
  public static final int vdo_type_here = 2131888865;
  public static final int vdo_unable_to_parse_caption_file;
  public static final int vdo_video_quality;
  /**
   * Last and largest id in the class, 2131888868, closing the vdo_ run.
   */
  public static final int vdo_video_speed;

  // Assigned at class initialization so these ids are not inlined as compile-time constants.
  static {
    // Java requires every blank final static field to be assigned exactly once here; a new blank
    // final with no assignment, or with two, fails to compile. Assignments follow field
    // declaration order, and since the block holds nothing but assignments, no code in this class
    // reads one of these fields before it is set.
    connect_with = 2131886795;
    // These five exo_ assignments, 2131887196 to 2131887204, fill the values between the inline
    // exo_download_ constants.
    exo_download_completed = 2131887196;
    exo_download_downloading = 2131887198;
    exo_download_failed = 2131887199;
    exo_download_notification_channel_name = 2131887200;
    exo_download_removing = 2131887204;
    // now_playing_on and select_any_one_track_to_download are each the only blank final among
    // their neighbouring ids.
    now_playing_on = 2131887973;
    select_any_one_track_to_download = 2131888309;
    // 2131888819 starts the unbroken vdo_ run. It is one less than the inline vdo_about_ralronia.
    vdo_about_player = 2131888819;
    // Each vdo_ assignment equals 2131888819 plus the field's position in the vdo_ run:
    // vdo_adaptive_playback, at position 3, is 2131888822.
    vdo_adaptive_playback = 2131888822;
    vdo_caption_not_selected = 2131888825;
    vdo_caption_search = 2131888826;
    vdo_captions = 2131888828;
    vdo_chapters = 2131888830;
    vdo_clear_offline_videos = 2131888831;
    vdo_delete_all_saved_videos = 2131888833;
    vdo_discard = 2131888837;
    vdo_enter_your_feedback = 2131888840;
    vdo_feedback = 2131888842;
    vdo_feedback_about_player = 2131888843;
    vdo_invalid_file_url = 2131888844;
    vdo_network_error = 2131888847;
    vdo_nothing = 2131888848;
    // Six consecutive report ids; vdo_save_offline at 2131888857 then comes just before the inline
    // vdo_saved_file_s at 2131888858.
    vdo_report_audio_quality_poor = 2131888851;
    vdo_report_audio_video_out_of_sync = 2131888852;
    vdo_report_does_not_start_playing = 2131888853;
    vdo_report_got_an_error_message = 2131888854;
    vdo_report_other = 2131888855;
    vdo_report_video_frame_dropping = 2131888856;
    vdo_save_offline = 2131888857;
    // The three size ids follow the inline vdo_select_an_audio_and_video_track at 2131888859.
    vdo_size_1_mb = 2131888860;
    vdo_size_gb = 2131888861;
    vdo_size_mb = 2131888862;
    vdo_submit = 2131888863;
    vdo_turn_off_captions = 2131888864;
    // This skips 2131888865, held by the inline vdo_type_here, so the static block's vdo_ values
    // are not consecutive even though the full vdo_ run is.
    vdo_unable_to_parse_caption_file = 2131888866;
    vdo_video_quality = 2131888867;
    // Final assignment, matching the largest value declared in the class.
    vdo_video_speed = 2131888868;
  }
}
