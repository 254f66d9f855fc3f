package com.galribex.wg_voip_library;

/**
 * Holds only int constants that act as handles for dimension resources. Each one is passed to a
 * resource lookup rather than used as a size itself. Every field is static final with a constant
 * initializer, so javac copies the number into any class that reads it. A caller built against one
 * set of values keeps those numbers until it is rebuilt, so build this class and its users
 * together.
 */
public final class R$dimen {
  /**
   * A Java identifier cannot begin with a digit, so this name carries a leading underscore, and
   * code refers to it exactly as _12sdp. The underscore sorts before lowercase letters, which is
   * why this field and _16sdp hold the two lowest values, 2131165184 and 2131165185.
   */
  public static final int _12sdp = 2131165184;
  
  /**
   * Because each field is a compile-time constant, it can serve as a case label in a switch. Two
   * labels with the same value would not compile, and no two fields in this class share a value.
   */
  public static final int _16sdp = 2131165185;
  
  public static final int abc_action_bar_content_inset_material = 2131165186;
  
  public static final int abc_action_bar_content_inset_with_nav = 2131165187;
  
  public static final int abc_action_bar_default_height_material = 2131165188;
  
  public static final int abc_action_bar_default_padding_end_material = 2131165189;
  
  public static final int abc_action_bar_default_padding_start_material = 2131165190;
  
  public static final int abc_action_bar_elevation_material = 2131165191;
  
  public static final int abc_action_bar_icon_vertical_padding_material = 2131165192;
  
  public static final int abc_action_bar_overflow_padding_end_material = 2131165193;
  
  public static final int abc_action_bar_overflow_padding_start_material = 2131165194;
  
  public static final int abc_action_bar_stacked_max_height = 2131165195;
  
  public static final int abc_action_bar_stacked_tab_max_width = 2131165196;
  
  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165197;
  
  public static final int abc_action_bar_subtitle_top_margin_material = 2131165198;
  
  public static final int abc_action_button_min_height_material = 2131165199;
  
  public static final int abc_action_button_min_width_material = 2131165200;
  
  public static final int abc_action_button_min_width_overflow_material = 2131165201;
  
  public static final int abc_alert_dialog_button_bar_height = 2131165202;
  
  public static final int abc_alert_dialog_button_dimen = 2131165203;
  
  public static final int abc_button_inset_horizontal_material = 2131165204;
  
  public static final int abc_button_inset_vertical_material = 2131165205;
  
  public static final int abc_button_padding_horizontal_material = 2131165206;
  
  public static final int abc_button_padding_vertical_material = 2131165207;
  
  public static final int abc_cascading_menus_min_smallest_width = 2131165208;
  
  public static final int abc_config_prefDialogWidth = 2131165209;
  
  public static final int abc_control_corner_material = 2131165210;
  
  public static final int abc_control_inset_material = 2131165211;
  
  public static final int abc_control_padding_material = 2131165212;
  
  /**
   * Values are not consecutive: the field above is 2131165212 and this one is 2131165214, so
   * 2131165213 belongs to no field here. Never derive an ID by adding one to a neighbour; always
   * name the field.
   */
  public static final int abc_dialog_fixed_height_major = 2131165214;
  
  public static final int abc_dialog_fixed_height_minor = 2131165215;
  
  public static final int abc_dialog_fixed_width_major = 2131165216;
  
  public static final int abc_dialog_fixed_width_minor = 2131165217;
  
  public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165218;
  
  public static final int abc_dialog_list_padding_top_no_title = 2131165219;
  
  public static final int abc_dialog_min_width_major = 2131165220;
  
  public static final int abc_dialog_min_width_minor = 2131165221;
  
  public static final int abc_dialog_padding_material = 2131165222;
  
  public static final int abc_dialog_padding_top_material = 2131165223;
  
  public static final int abc_dialog_title_divider_material = 2131165224;
  
  /**
   * Like every field here, this is an opaque int handle. The stored number is not the alpha value
   * the name mentions.
   */
  public static final int abc_disabled_alpha_material_dark = 2131165225;
  
  public static final int abc_disabled_alpha_material_light = 2131165226;
  
  public static final int abc_dropdownitem_icon_width = 2131165227;
  
  public static final int abc_dropdownitem_text_padding_left = 2131165228;
  
  public static final int abc_dropdownitem_text_padding_right = 2131165229;
  
  public static final int abc_edit_text_inset_bottom_material = 2131165230;
  
  public static final int abc_edit_text_inset_horizontal_material = 2131165231;
  
  public static final int abc_edit_text_inset_top_material = 2131165232;
  
  public static final int abc_floating_window_z = 2131165233;
  
  public static final int abc_list_item_padding_horizontal_material = 2131165234;
  
  public static final int abc_panel_menu_list_width = 2131165235;
  
  public static final int abc_progress_bar_height_material = 2131165236;
  
  public static final int abc_search_view_preferred_height = 2131165237;
  
  public static final int abc_search_view_preferred_width = 2131165238;
  
  public static final int abc_seekbar_track_background_height_material = 2131165239;
  
  public static final int abc_seekbar_track_progress_height_material = 2131165240;
  
  public static final int abc_select_dialog_padding_start_material = 2131165241;
  
  public static final int abc_switch_padding = 2131165242;
  
  public static final int abc_text_size_body_1_material = 2131165243;
  
  public static final int abc_text_size_body_2_material = 2131165244;
  
  public static final int abc_text_size_button_material = 2131165245;
  
  public static final int abc_text_size_caption_material = 2131165246;
  
  public static final int abc_text_size_display_1_material = 2131165247;
  
  public static final int abc_text_size_display_2_material = 2131165248;
  
  public static final int abc_text_size_display_3_material = 2131165249;
  
  public static final int abc_text_size_display_4_material = 2131165250;
  
  public static final int abc_text_size_headline_material = 2131165251;
  
  public static final int abc_text_size_large_material = 2131165252;
  
  public static final int abc_text_size_medium_material = 2131165253;
  
  public static final int abc_text_size_menu_header_material = 2131165254;
  
  public static final int abc_text_size_menu_material = 2131165255;
  
  public static final int abc_text_size_small_material = 2131165256;
  
  public static final int abc_text_size_subhead_material = 2131165257;
  
  public static final int abc_text_size_subtitle_material_toolbar = 2131165258;
  
  public static final int abc_text_size_title_material = 2131165259;
  
  public static final int abc_text_size_title_material_toolbar = 2131165260;
  
  /**
   * Another skip: 2131165260 above and 2131165262 here, so 2131165261 is not named in this class.
   */
  public static final int activity_horizontal_margin = 2131165262;
  
  public static final int activity_vertical_margin = 2131165263;
  
  public static final int agent_avatart_imageview_width = 2131165264;
  
  public static final int browser_actions_context_menu_max_width = 2131165265;
  
  public static final int browser_actions_context_menu_min_padding = 2131165266;
  
  public static final int call_strip_margin = 2131165268;
  
  public static final int call_video_height = 2131165269;
  
  public static final int cardview_compat_inset_shadow = 2131165271;
  
  public static final int cardview_default_elevation = 2131165272;
  
  public static final int cardview_default_radius = 2131165273;
  
  public static final int chat_head_size = 2131165274;
  
  public static final int chat_imageview_width = 2131165276;
  
  public static final int chat_list_margin_top = 2131165277;
  
  public static final int chat_send_btn_width = 2131165278;
  
  public static final int chat_text_size = 2131165279;
  
  public static final int chat_text_size_date = 2131165280;
  
  public static final int chat_text_size_heading = 2131165281;
  
  public static final int compat_button_inset_horizontal_material = 2131165282;
  
  public static final int compat_button_inset_vertical_material = 2131165283;
  
  public static final int compat_button_padding_horizontal_material = 2131165284;
  
  public static final int compat_button_padding_vertical_material = 2131165285;
  
  public static final int compat_control_corner_material = 2131165286;
  
  public static final int design_appbar_elevation = 2131165290;
  
  public static final int design_bottom_navigation_active_item_max_width = 2131165291;
  
  public static final int design_bottom_navigation_active_text_size = 2131165292;
  
  public static final int design_bottom_navigation_elevation = 2131165293;
  
  public static final int design_bottom_navigation_height = 2131165294;
  
  public static final int design_bottom_navigation_item_max_width = 2131165295;
  
  public static final int design_bottom_navigation_item_min_width = 2131165296;
  
  public static final int design_bottom_navigation_margin = 2131165297;
  
  public static final int design_bottom_navigation_shadow_height = 2131165298;
  
  public static final int design_bottom_navigation_text_size = 2131165299;
  
  public static final int design_bottom_sheet_modal_elevation = 2131165300;
  
  public static final int design_bottom_sheet_peek_height_min = 2131165301;
  
  public static final int design_fab_border_width = 2131165302;
  
  public static final int design_fab_elevation = 2131165303;
  
  public static final int design_fab_image_size = 2131165304;
  
  public static final int design_fab_size_mini = 2131165305;
  
  public static final int design_fab_size_normal = 2131165306;
  
  public static final int design_fab_translation_z_pressed = 2131165307;
  
  public static final int design_navigation_elevation = 2131165308;
  
  public static final int design_navigation_icon_padding = 2131165309;
  
  public static final int design_navigation_icon_size = 2131165310;
  
  public static final int design_navigation_max_width = 2131165311;
  
  public static final int design_navigation_padding_bottom = 2131165312;
  
  public static final int design_navigation_separator_vertical_padding = 2131165313;
  
  public static final int design_snackbar_action_inline_max_width = 2131165314;
  
  public static final int design_snackbar_background_corner_radius = 2131165315;
  
  public static final int design_snackbar_elevation = 2131165316;
  
  public static final int design_snackbar_extra_spacing_horizontal = 2131165317;
  
  public static final int design_snackbar_max_width = 2131165318;
  
  public static final int design_snackbar_min_width = 2131165319;
  
  public static final int design_snackbar_padding_horizontal = 2131165320;
  
  public static final int design_snackbar_padding_vertical = 2131165321;
  
  public static final int design_snackbar_padding_vertical_2lines = 2131165322;
  
  public static final int design_snackbar_text_size = 2131165323;
  
  public static final int design_tab_max_width = 2131165324;
  
  public static final int design_tab_scrollable_min_width = 2131165325;
  
  public static final int design_tab_text_size = 2131165326;
  
  public static final int design_tab_text_size_2line = 2131165327;
  
  public static final int disabled_alpha_material_dark = 2131165328;
  
  public static final int disabled_alpha_material_light = 2131165329;
  
  public static final int fab_size_mini = 2131165332;
  
  public static final int fab_size_normal = 2131165333;
  
  public static final int fastscroll_default_thickness = 2131165334;
  
  public static final int fastscroll_margin = 2131165335;
  
  public static final int fastscroll_minimum_range = 2131165336;
  
  public static final int highlight_alpha_material_colored = 2131165337;
  
  public static final int highlight_alpha_material_dark = 2131165338;
  
  public static final int highlight_alpha_material_light = 2131165339;
  
  public static final int hint_alpha_material_dark = 2131165340;
  
  public static final int hint_alpha_material_light = 2131165341;
  
  public static final int hint_pressed_alpha_material_dark = 2131165342;
  
  public static final int hint_pressed_alpha_material_light = 2131165343;
  
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165344;
  
  public static final int item_touch_helper_swipe_escape_max_velocity = 2131165345;
  
  public static final int item_touch_helper_swipe_escape_velocity = 2131165346;
  
  public static final int labels_text_size = 2131165347;
  
  /**
   * The jump from 2131165347 to 2131165356 leaves eight values between them unnamed here. Code
   * that walks a numeric range of IDs would land on numbers no field in this class refers to.
   */
  public static final int notification_action_icon_size = 2131165356;
  
  public static final int notification_action_text_size = 2131165357;
  
  public static final int notification_big_circle_margin = 2131165358;
  
  public static final int notification_content_margin_start = 2131165359;
  
  public static final int notification_large_icon_height = 2131165360;
  
  public static final int notification_large_icon_width = 2131165361;
  
  public static final int notification_main_column_padding_top = 2131165362;
  
  public static final int notification_media_narrow_margin = 2131165363;
  
  public static final int notification_right_icon_size = 2131165364;
  
  public static final int notification_right_side_padding_top = 2131165365;
  
  public static final int notification_small_icon_background_padding = 2131165366;
  
  public static final int notification_small_icon_size_as_large = 2131165367;
  
  public static final int notification_subtext_size = 2131165368;
  
  public static final int notification_top_pad = 2131165369;
  
  public static final int notification_top_pad_large_text = 2131165370;
  
  public static final int tooltip_corner_radius = 2131165391;
  
  public static final int tooltip_horizontal_padding = 2131165392;
  
  public static final int tooltip_margin = 2131165393;
  
  public static final int tooltip_precise_anchor_extra_offset = 2131165394;
  
  public static final int tooltip_precise_anchor_threshold = 2131165395;
  
  public static final int tooltip_vertical_padding = 2131165396;
  
  public static final int tooltip_y_offset_non_touch = 2131165397;
  
  /**
   * This is the highest value in this class, 2131165398. All dimension IDs here fall between
   * 2131165184 and this value, which is below the lowest drawable ID of 2131230726. The two sets
   * never collide, so a number alone shows which class it came from.
   */
  public static final int tooltip_y_offset_touch = 2131165398;
}
