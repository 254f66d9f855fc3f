package com.galribex.wg_voip_library;

/**
 * This class has the same shape as the dimension class: only static final int handles, which are
 * inlined into callers at compile time. Changing a number here without rebuilding every user
 * leaves stale copies in those users. Values rise in name order and start at 2131230726, well
 * above the highest dimension value of 2131165398.
 */
public final class R$drawable {
  /**
   * This is the lowest value in this class, 2131230726. Numbering does not begin at a round
   * figure, so code must not assume the first drawable ID sits at any fixed offset.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
  
  public static final int abc_action_bar_item_background_material = 2131230727;
  
  public static final int abc_btn_borderless_material = 2131230728;
  
  public static final int abc_btn_check_material = 2131230729;
  
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
  
  public static final int abc_btn_colored_material = 2131230732;
  
  public static final int abc_btn_default_mtrl_shape = 2131230733;
  
  public static final int abc_btn_radio_material = 2131230734;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
  
  public static final int abc_cab_background_internal_bg = 2131230739;
  
  public static final int abc_cab_background_top_material = 2131230740;
  
  public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
  
  public static final int abc_control_background_material = 2131230742;
  
  public static final int abc_dialog_material_background = 2131230743;
  
  public static final int abc_edit_text_material = 2131230744;
  
  public static final int abc_ic_ab_back_material = 2131230745;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
  
  public static final int abc_ic_clear_material = 2131230747;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
  
  public static final int abc_ic_go_search_api_material = 2131230749;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
  
  public static final int abc_ic_menu_overflow_material = 2131230752;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
  
  public static final int abc_ic_search_api_material = 2131230756;
  
  public static final int abc_ic_star_black_16dp = 2131230757;
  
  public static final int abc_ic_star_black_36dp = 2131230758;
  
  public static final int abc_ic_star_black_48dp = 2131230759;
  
  public static final int abc_ic_star_half_black_16dp = 2131230760;
  
  public static final int abc_ic_star_half_black_36dp = 2131230761;
  
  public static final int abc_ic_star_half_black_48dp = 2131230762;
  
  public static final int abc_ic_voice_search_api_material = 2131230763;
  
  public static final int abc_item_background_holo_dark = 2131230764;
  
  public static final int abc_item_background_holo_light = 2131230765;
  
  /**
   * Skip: 2131230765 above and 2131230767 here. IDs are not consecutive, so always reference a
   * field by name rather than stepping from a neighbour.
   */
  public static final int abc_list_divider_mtrl_alpha = 2131230767;
  
  public static final int abc_list_focused_holo = 2131230768;
  
  public static final int abc_list_longpressed_holo = 2131230769;
  
  public static final int abc_list_pressed_holo_dark = 2131230770;
  
  public static final int abc_list_pressed_holo_light = 2131230771;
  
  public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
  
  public static final int abc_list_selector_background_transition_holo_light = 2131230773;
  
  public static final int abc_list_selector_disabled_holo_dark = 2131230774;
  
  public static final int abc_list_selector_disabled_holo_light = 2131230775;
  
  public static final int abc_list_selector_holo_dark = 2131230776;
  
  public static final int abc_list_selector_holo_light = 2131230777;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
  
  public static final int abc_popup_background_mtrl_mult = 2131230779;
  
  public static final int abc_ratingbar_indicator_material = 2131230780;
  
  public static final int abc_ratingbar_material = 2131230781;
  
  public static final int abc_ratingbar_small_material = 2131230782;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
  
  public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
  
  public static final int abc_seekbar_thumb_material = 2131230788;
  
  public static final int abc_seekbar_tick_mark_material = 2131230789;
  
  public static final int abc_seekbar_track_material = 2131230790;
  
  public static final int abc_spinner_mtrl_am_alpha = 2131230791;
  
  public static final int abc_spinner_textfield_background_material = 2131230792;
  
  public static final int abc_switch_thumb_material = 2131230793;
  
  public static final int abc_switch_track_mtrl_alpha = 2131230794;
  
  public static final int abc_tab_indicator_material = 2131230795;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
  
  public static final int abc_text_cursor_material = 2131230797;
  
  public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
  
  public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
  
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
  
  public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
  
  public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
  
  public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
  
  public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
  
  public static final int abc_textfield_default_mtrl_alpha = 2131230805;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
  
  public static final int abc_textfield_search_material = 2131230808;
  
  public static final int abc_vector_test = 2131230809;
  
  /**
   * Between abc_vector_test at 2131230809 and this field at 2131230812, two values belong to no
   * field in this class. Ordering follows the names, but the numbering has holes.
   */
  public static final int agent_avatar_bg = 2131230812;
  
  public static final int agree_btn_bg = 2131230813;
  
  public static final int agree_btn_bg_new = 2131230814;
  
  public static final int app_logo = 2131230815;
  
  public static final int avd_hide_password = 2131230818;
  
  public static final int avd_show_password = 2131230819;
  
  public static final int background = 2131230820;
  
  public static final int baseline_send_24 = 2131230822;
  
  public static final int baseline_send_black_24 = 2131230823;
  
  public static final int button_bg_rounded_corners = 2131230830;
  
  public static final int chat_head_icon = 2131230832;
  
  public static final int chat_head_message = 2131230834;
  
  public static final int chat_item_receiver_bg = 2131230835;
  
  public static final int chat_item_sender_bg = 2131230836;
  
  public static final int chat_support_top_bg = 2131230837;
  
  public static final int design_bottom_navigation_item_background = 2131230862;
  
  public static final int design_fab_background = 2131230863;
  
  public static final int design_ic_visibility = 2131230864;
  
  public static final int design_ic_visibility_off = 2131230865;
  
  public static final int design_password_eye = 2131230866;
  
  public static final int design_snackbar_background = 2131230867;
  
  public static final int disagree_btn_bg_new = 2131230868;
  
  public static final int divider_horizontal = 2131230869;
  
  public static final int divider_vertical = 2131230870;
  
  public static final int edittext_background = 2131230871;
  
  public static final int fab_add = 2131230874;
  
  /**
   * Each size and colour of a similar icon holds its own ID, here 2131230896 through 2131230899.
   * Choosing one picks a distinct resource, and swapping two of them swaps the image shown.
   */
  public static final int ic_call_end_red_600_36dp = 2131230896;
  
  public static final int ic_call_end_red_700_36dp = 2131230897;
  
  public static final int ic_call_end_white_36dp = 2131230898;
  
  public static final int ic_call_end_white_48dp = 2131230899;
  
  public static final int ic_call_white_24dp = 2131230900;
  
  public static final int ic_close_24dp = 2131230904;
  
  public static final int ic_fullscreen_exit_white_36dp = 2131230923;
  
  public static final int ic_mic_off_white_36dp = 2131230943;
  
  public static final int ic_mic_on_white_36dp = 2131230944;
  
  public static final int ic_mic_white_36dp = 2131230945;
  
  public static final int ic_phone_white_36dp = 2131230961;
  
  public static final int ic_play_arrow_white_36dp = 2131230962;
  
  public static final int ic_rate_review_24dp = 2131230963;
  
  public static final int ic_stop_white_36dp = 2131230977;
  
  public static final int ic_thumb_down_24dp = 2131230981;
  
  public static final int ic_thumb_up_24dp = 2131230982;
  
  public static final int ic_triangle_land = 2131230988;
  
  public static final int ic_triangle_port = 2131230989;
  
  public static final int ic_videocam_off_white_36dp = 2131230990;
  
  public static final int ic_videocam_on_white_36dp = 2131230991;
  
  public static final int ic_videocam_white_24dp = 2131230992;
  
  public static final int ic_volume_mute_white_24dp = 2131230993;
  
  public static final int ic_volume_up_white_24dp = 2131230995;
  
  public static final int label_round_corner = 2131231000;
  
  public static final int left_icon = 2131231001;
  
  public static final int max_icon = 2131231003;
  
  public static final int min_icon = 2131231004;
  
  public static final int navigation_empty_icon = 2131231005;
  
  public static final int notification_action_background = 2131231006;
  
  public static final int notification_bg = 2131231007;
  
  public static final int notification_bg_low = 2131231008;
  
  public static final int notification_bg_low_normal = 2131231009;
  
  public static final int notification_bg_low_pressed = 2131231010;
  
  public static final int notification_bg_normal = 2131231011;
  
  public static final int notification_bg_normal_pressed = 2131231012;
  
  public static final int notification_icon_background = 2131231013;
  
  public static final int notification_template_icon_bg = 2131231014;
  
  public static final int notification_template_icon_low_bg = 2131231015;
  
  public static final int notification_tile_bg = 2131231016;
  
  public static final int notify_panel_notification_icon_bg = 2131231017;
  
  public static final int oval_primary = 2131231019;
  
  public static final int oval_primary_dark = 2131231020;
  
  public static final int oval_red = 2131231021;
  
  public static final int person = 2131231022;
  
  public static final int reverse = 2131231028;
  
  public static final int round_rectangle_edges = 2131231030;
  
  public static final int send_btn_bg = 2131231041;
  
  public static final int send_icon = 2131231042;
  
  public static final int slider_left = 2131231045;
  
  public static final int slider_right = 2131231046;
  
  public static final int switch_cam = 2131231047;
  
  public static final int thumbs_background = 2131231049;
  
  public static final int tooltip_frame_dark = 2131231050;
  
  public static final int tooltip_frame_light = 2131231051;
  
  public static final int twotone_attach_file_24 = 2131231052;
  
  public static final int twotone_attach_file_black_24 = 2131231053;
  
  public static final int vide_head_round_corner = 2131231061;
  
  public static final int vp_logo_small = 2131231064;
  
  /**
   * This is the highest value in this class, 2131231065. Every field is a compile-time constant
   * with a distinct value, so the fields can be used together as switch case labels without a
   * duplicate-label error.
   */
  public static final int vp_offline_et = 2131231065;
}
