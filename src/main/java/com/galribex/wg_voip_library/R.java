package com.galribex.wg_voip_library;

public final class R {

    /**
     * Holds only int constants that act as handles for dimension resources. Each one is passed to a
     * resource lookup rather than used as a size itself. Every field is static final with a constant
     * initializer, so javac copies the number into any class that reads it. A caller built against one
     * set of values keeps those numbers until it is rebuilt, so build this class and its users
     * together.
     */
    public static final class dimen {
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

    /**
     * This class has the same shape as the dimension class: only static final int handles, which are
     * inlined into callers at compile time. Changing a number here without rebuilding every user
     * leaves stale copies in those users. Values rise in name order and start at 2131230726, well
     * above the highest dimension value of 2131165398.
     */
    public static final class drawable {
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

    public static final class bool {
      public static final int vp_enable_rtc = 2131034124;
    }

    public static final class id {
      public static final int action_call_audio = 2131296271;
      public static final int action_call_video = 2131296272;
      public static final int back_button = 2131296312;
      public static final int call_options = 2131296367;
      public static final int fab_accept = 2131296496;
      public static final int fab_camera = 2131296497;
      public static final int fab_end_call = 2131296498;
      public static final int fab_end_call1 = 2131296499;
      public static final int fab_louder = 2131296501;
      public static final int fab_mic = 2131296502;
      public static final int fab_record = 2131296503;
      public static final int fullscreen_video_image_view = 2131296528;
      public static final int fullscreen_video_view = 2131296529;
      public static final int header_linear_layout = 2131296550;
      public static final int icall_chrono = 2131296561;
      public static final int icall_name = 2131296562;
      public static final int icall_timer = 2131296563;
      public static final int imageView_logo = 2131296572;
      public static final int incoming_call_layout = 2131296574;
      public static final int leftarrowIVD = 2131296607;
      public static final int maxandminIVD = 2131296643;
      public static final int relativeLayoutD = 2131296762;
      public static final int rv_outgoing = 2131296792;
      public static final int smallScreen_video_view = 2131296837;
      public static final int status_lable = 2131296859;
      public static final int switchCam = 2131296864;
      public static final int tab_here_label_tvD = 2131296873;
      public static final int toastLabelTVD = 2131296912;
      public static final int toastLayoutD = 2131296913;
    }

    public static final class layout {
      public static final int end_call_dialog = 2131427605;
      public static final int fragment_video_call_new_voip = 2131427621;
      public static final int video_chat_head_service_layout = 2131427647;
    }

    public static final class raw {
      public static final int busy = 2131623947;
      public static final int hangup = 2131623950;
      public static final int incoming_call = 2131623951;
      public static final int outgoing_call = 2131623952;
    }

    public static final class string {
      public static final int micON = 2131689753;
      public static final int network_not_found = 2131689765;
      public static final int speakerOFF = 2131689912;
      public static final int speakerON = 2131689913;
    }
}
