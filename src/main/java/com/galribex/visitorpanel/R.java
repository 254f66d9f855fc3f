package com.galribex.visitorpanel;

public final class R {

	public static final class dimen {

		public static final int chat_head_size = 0x7f07005a;

		public static final int abc_action_bar_content_inset_material = 0x7f070002;

		public static final int abc_action_bar_content_inset_with_nav = 0x7f070003;

		public static final int abc_action_bar_default_height_material = 0x7f070004;

		public static final int abc_action_bar_default_padding_end_material = 0x7f070005;

		public static final int abc_action_bar_default_padding_start_material = 0x7f070006;

		public static final int abc_action_bar_elevation_material = 0x7f070007;

		public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070008;

		public static final int abc_action_bar_overflow_padding_end_material = 0x7f070009;

		public static final int abc_action_bar_overflow_padding_start_material = 0x7f07000a;

		public static final int abc_action_bar_stacked_max_height = 0x7f07000b;

		public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000c;

		public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000d;

		public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07000e;

		public static final int abc_action_button_min_height_material = 0x7f07000f;

		public static final int abc_action_button_min_width_material = 0x7f070010;

		public static final int abc_action_button_min_width_overflow_material = 0x7f070011;

		public static final int abc_alert_dialog_button_bar_height = 0x7f070012;

		public static final int abc_alert_dialog_button_dimen = 0x7f070013;

		public static final int abc_button_inset_horizontal_material = 0x7f070014;

		public static final int abc_button_inset_vertical_material = 0x7f070015;

		public static final int abc_button_padding_horizontal_material = 0x7f070016;

		public static final int abc_button_padding_vertical_material = 0x7f070017;

		public static final int abc_cascading_menus_min_smallest_width = 0x7f070018;

		public static final int abc_config_prefDialogWidth = 0x7f070019;

		public static final int abc_control_corner_material = 0x7f07001a;

		public static final int abc_control_inset_material = 0x7f07001b;

		public static final int abc_control_padding_material = 0x7f07001c;

		public static final int abc_dialog_fixed_height_major = 0x7f07001e;

		public static final int abc_dialog_fixed_height_minor = 0x7f07001f;

		public static final int abc_dialog_fixed_width_major = 0x7f070020;

		public static final int abc_dialog_fixed_width_minor = 0x7f070021;

		public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070022;

		public static final int abc_dialog_list_padding_top_no_title = 0x7f070023;

		public static final int abc_dialog_min_width_major = 0x7f070024;

		public static final int abc_dialog_min_width_minor = 0x7f070025;

		public static final int abc_dialog_padding_material = 0x7f070026;

		public static final int abc_dialog_padding_top_material = 0x7f070027;

		public static final int abc_dialog_title_divider_material = 0x7f070028;

		public static final int abc_disabled_alpha_material_dark = 0x7f070029;

		public static final int abc_disabled_alpha_material_light = 0x7f07002a;

		public static final int abc_dropdownitem_icon_width = 0x7f07002b;

		public static final int abc_dropdownitem_text_padding_left = 0x7f07002c;

		public static final int abc_dropdownitem_text_padding_right = 0x7f07002d;

		public static final int abc_edit_text_inset_bottom_material = 0x7f07002e;

		public static final int abc_edit_text_inset_horizontal_material = 0x7f07002f;

		public static final int abc_edit_text_inset_top_material = 0x7f070030;

		public static final int abc_floating_window_z = 0x7f070031;

		public static final int abc_list_item_padding_horizontal_material = 0x7f070032;

		public static final int abc_panel_menu_list_width = 0x7f070033;

		public static final int abc_progress_bar_height_material = 0x7f070034;

		public static final int abc_search_view_preferred_height = 0x7f070035;

		public static final int abc_search_view_preferred_width = 0x7f070036;

		public static final int abc_seekbar_track_background_height_material = 0x7f070037;

		public static final int abc_seekbar_track_progress_height_material = 0x7f070038;

		public static final int abc_select_dialog_padding_start_material = 0x7f070039;

		public static final int abc_switch_padding = 0x7f07003a;

		public static final int abc_text_size_body_1_material = 0x7f07003b;

		public static final int abc_text_size_body_2_material = 0x7f07003c;

		public static final int abc_text_size_button_material = 0x7f07003d;

		public static final int abc_text_size_caption_material = 0x7f07003e;

		public static final int abc_text_size_display_1_material = 0x7f07003f;

		public static final int abc_text_size_display_2_material = 0x7f070040;

		public static final int abc_text_size_display_3_material = 0x7f070041;

		public static final int abc_text_size_display_4_material = 0x7f070042;

		public static final int abc_text_size_headline_material = 0x7f070043;

		public static final int abc_text_size_large_material = 0x7f070044;

		public static final int abc_text_size_medium_material = 0x7f070045;

		public static final int abc_text_size_menu_header_material = 0x7f070046;

		public static final int abc_text_size_menu_material = 0x7f070047;

		public static final int abc_text_size_small_material = 0x7f070048;

		public static final int abc_text_size_subhead_material = 0x7f070049;

		public static final int abc_text_size_subtitle_material_toolbar = 0x7f07004a;

		public static final int abc_text_size_title_material = 0x7f07004b;

		public static final int abc_text_size_title_material_toolbar = 0x7f07004c;

		public static final int agent_avatart_imageview_width = 0x7f070050;

		public static final int browser_actions_context_menu_max_width = 0x7f070051;

		public static final int browser_actions_context_menu_min_padding = 0x7f070052;

		public static final int call_strip_margin = 0x7f070054;

		public static final int cardview_compat_inset_shadow = 0x7f070057;

		public static final int cardview_default_elevation = 0x7f070058;

		public static final int cardview_default_radius = 0x7f070059;

		public static final int chat_imageview_width = 0x7f07005c;

		public static final int chat_list_margin_top = 0x7f07005d;

		public static final int chat_send_btn_width = 0x7f07005e;

		public static final int chat_text_size = 0x7f07005f;

		public static final int chat_text_size_date = 0x7f070060;

		public static final int chat_text_size_heading = 0x7f070061;

		public static final int compat_button_inset_horizontal_material = 0x7f070062;

		public static final int compat_button_inset_vertical_material = 0x7f070063;

		public static final int compat_button_padding_horizontal_material = 0x7f070064;

		public static final int compat_button_padding_vertical_material = 0x7f070065;

		public static final int compat_control_corner_material = 0x7f070066;

		public static final int design_appbar_elevation = 0x7f07006a;

		public static final int design_bottom_navigation_active_item_max_width = 0x7f07006b;

		public static final int design_bottom_navigation_active_text_size = 0x7f07006c;

		public static final int design_bottom_navigation_elevation = 0x7f07006d;

		public static final int design_bottom_navigation_height = 0x7f07006e;

		public static final int design_bottom_navigation_item_max_width = 0x7f07006f;

		public static final int design_bottom_navigation_item_min_width = 0x7f070070;

		public static final int design_bottom_navigation_margin = 0x7f070071;

		public static final int design_bottom_navigation_shadow_height = 0x7f070072;

		public static final int design_bottom_navigation_text_size = 0x7f070073;

		public static final int design_bottom_sheet_modal_elevation = 0x7f070074;

		public static final int design_bottom_sheet_peek_height_min = 0x7f070075;

		public static final int design_fab_border_width = 0x7f070076;

		public static final int design_fab_elevation = 0x7f070077;

		public static final int design_fab_image_size = 0x7f070078;

		public static final int design_fab_size_mini = 0x7f070079;

		public static final int design_fab_size_normal = 0x7f07007a;

		public static final int design_fab_translation_z_pressed = 0x7f07007b;

		public static final int design_navigation_elevation = 0x7f07007c;

		public static final int design_navigation_icon_padding = 0x7f07007d;

		public static final int design_navigation_icon_size = 0x7f07007e;

		public static final int design_navigation_max_width = 0x7f07007f;

		public static final int design_navigation_padding_bottom = 0x7f070080;

		public static final int design_navigation_separator_vertical_padding = 0x7f070081;

		public static final int design_snackbar_action_inline_max_width = 0x7f070082;

		public static final int design_snackbar_background_corner_radius = 0x7f070083;

		public static final int design_snackbar_elevation = 0x7f070084;

		public static final int design_snackbar_extra_spacing_horizontal = 0x7f070085;

		public static final int design_snackbar_max_width = 0x7f070086;

		public static final int design_snackbar_min_width = 0x7f070087;

		public static final int design_snackbar_padding_horizontal = 0x7f070088;

		public static final int design_snackbar_padding_vertical = 0x7f070089;

		public static final int design_snackbar_padding_vertical_2lines = 0x7f07008a;

		public static final int design_snackbar_text_size = 0x7f07008b;

		public static final int design_tab_max_width = 0x7f07008c;

		public static final int design_tab_scrollable_min_width = 0x7f07008d;

		public static final int design_tab_text_size = 0x7f07008e;

		public static final int design_tab_text_size_2line = 0x7f07008f;

		public static final int disabled_alpha_material_dark = 0x7f070090;

		public static final int disabled_alpha_material_light = 0x7f070091;

		public static final int fab_size_mini = 0x7f070094;

		public static final int fab_size_normal = 0x7f070095;

		public static final int fastscroll_default_thickness = 0x7f070096;

		public static final int fastscroll_margin = 0x7f070097;

		public static final int fastscroll_minimum_range = 0x7f070098;

		public static final int highlight_alpha_material_colored = 0x7f070099;

		public static final int highlight_alpha_material_dark = 0x7f07009a;

		public static final int highlight_alpha_material_light = 0x7f07009b;

		public static final int hint_alpha_material_dark = 0x7f07009c;

		public static final int hint_alpha_material_light = 0x7f07009d;

		public static final int hint_pressed_alpha_material_dark = 0x7f07009e;

		public static final int hint_pressed_alpha_material_light = 0x7f07009f;

		public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700a0;

		public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700a1;

		public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700a2;

		public static final int labels_text_size = 0x7f0700a3;

		public static final int notification_action_icon_size = 0x7f0700ac;

		public static final int notification_action_text_size = 0x7f0700ad;

		public static final int notification_big_circle_margin = 0x7f0700ae;

		public static final int notification_content_margin_start = 0x7f0700af;

		public static final int notification_large_icon_height = 0x7f0700b0;

		public static final int notification_large_icon_width = 0x7f0700b1;

		public static final int notification_main_column_padding_top = 0x7f0700b2;

		public static final int notification_media_narrow_margin = 0x7f0700b3;

		public static final int notification_right_icon_size = 0x7f0700b4;

		public static final int notification_right_side_padding_top = 0x7f0700b5;

		public static final int notification_small_icon_background_padding = 0x7f0700b6;

		public static final int notification_small_icon_size_as_large = 0x7f0700b7;

		public static final int notification_subtext_size = 0x7f0700b8;

		public static final int notification_top_pad = 0x7f0700b9;

		public static final int notification_top_pad_large_text = 0x7f0700ba;

		public static final int tooltip_corner_radius = 0x7f0700cf;

		public static final int tooltip_horizontal_padding = 0x7f0700d0;

		public static final int tooltip_margin = 0x7f0700d1;

		public static final int tooltip_precise_anchor_extra_offset = 0x7f0700d2;

		public static final int tooltip_precise_anchor_threshold = 0x7f0700d3;

		public static final int tooltip_vertical_padding = 0x7f0700d4;

		public static final int tooltip_y_offset_non_touch = 0x7f0700d5;

		public static final int tooltip_y_offset_touch = 0x7f0700d6;

	}

	public static final class color {

		public static final int abc_background_cache_hint_selector_material_dark = 0x7f060000;

		public static final int abc_background_cache_hint_selector_material_light = 0x7f060001;

		public static final int abc_btn_colored_borderless_text_material = 0x7f060002;

		public static final int abc_btn_colored_text_material = 0x7f060003;

		public static final int abc_color_highlight_material = 0x7f060004;

		public static final int abc_hint_foreground_material_dark = 0x7f060005;

		public static final int abc_hint_foreground_material_light = 0x7f060006;

		public static final int abc_input_method_navigation_guard = 0x7f060007;

		public static final int abc_primary_text_disable_only_material_dark = 0x7f060008;

		public static final int abc_primary_text_disable_only_material_light = 0x7f060009;

		public static final int abc_primary_text_material_dark = 0x7f06000a;

		public static final int abc_primary_text_material_light = 0x7f06000b;

		public static final int abc_search_url_text = 0x7f06000c;

		public static final int abc_search_url_text_normal = 0x7f06000d;

		public static final int abc_search_url_text_pressed = 0x7f06000e;

		public static final int abc_search_url_text_selected = 0x7f06000f;

		public static final int abc_secondary_text_material_dark = 0x7f060010;

		public static final int abc_secondary_text_material_light = 0x7f060011;

		public static final int abc_tint_btn_checkable = 0x7f060012;

		public static final int abc_tint_default = 0x7f060013;

		public static final int abc_tint_edittext = 0x7f060014;

		public static final int abc_tint_seek_thumb = 0x7f060015;

		public static final int abc_tint_spinner = 0x7f060016;

		public static final int abc_tint_switch_track = 0x7f060017;

		public static final int accent = 0x7f060018;

		public static final int accent_material_dark = 0x7f060019;

		public static final int accent_material_light = 0x7f06001a;

		public static final int background_floating_material_dark = 0x7f06001b;

		public static final int background_floating_material_light = 0x7f06001c;

		public static final int background_material_dark = 0x7f06001d;

		public static final int background_material_light = 0x7f06001e;

		public static final int black = 0x7f06001f;

		public static final int blue_dark = 0x7f060021;

		public static final int blue_light = 0x7f060022;

		public static final int bright_foreground_disabled_material_dark = 0x7f060023;

		public static final int bright_foreground_disabled_material_light = 0x7f060024;

		public static final int bright_foreground_inverse_material_dark = 0x7f060025;

		public static final int bright_foreground_inverse_material_light = 0x7f060026;

		public static final int bright_foreground_material_dark = 0x7f060027;

		public static final int bright_foreground_material_light = 0x7f060028;

		public static final int browser_actions_bg_grey = 0x7f060029;

		public static final int browser_actions_divider_color = 0x7f06002a;

		public static final int browser_actions_text_color = 0x7f06002b;

		public static final int browser_actions_title_color = 0x7f06002c;

		public static final int button_material_dark = 0x7f06002d;

		public static final int button_material_light = 0x7f06002e;

		public static final int card_detailing = 0x7f060030;

		public static final int cardview_dark_background = 0x7f060033;

		public static final int cardview_light_background = 0x7f060034;

		public static final int cardview_shadow_end_color = 0x7f060035;

		public static final int cardview_shadow_start_color = 0x7f060036;

		public static final int chat_linkify = 0x7f060037;

		public static final int colorAccent = 0x7f060038;

		public static final int colorPrimary = 0x7f060039;

		public static final int colorPrimaryDark = 0x7f06003a;

		public static final int connected = 0x7f06004f;

		public static final int connecting = 0x7f060050;

		public static final int dark_transparent = 0x7f060051;

		public static final int design_bottom_navigation_shadow_color = 0x7f060052;

		public static final int design_error = 0x7f060053;

		public static final int design_fab_shadow_end_color = 0x7f060054;

		public static final int design_fab_shadow_mid_color = 0x7f060055;

		public static final int design_fab_shadow_start_color = 0x7f060056;

		public static final int design_fab_stroke_end_inner_color = 0x7f060057;

		public static final int design_fab_stroke_end_outer_color = 0x7f060058;

		public static final int design_fab_stroke_top_inner_color = 0x7f060059;

		public static final int design_fab_stroke_top_outer_color = 0x7f06005a;

		public static final int design_snackbar_background_color = 0x7f06005b;

		public static final int design_tint_password_toggle = 0x7f06005c;

		public static final int dim_foreground_disabled_material_dark = 0x7f06005d;

		public static final int dim_foreground_disabled_material_light = 0x7f06005e;

		public static final int dim_foreground_material_dark = 0x7f06005f;

		public static final int dim_foreground_material_light = 0x7f060060;

		public static final int disconnection = 0x7f060061;

		public static final int foreground_material_dark = 0x7f060064;

		public static final int foreground_material_light = 0x7f060065;

		public static final int grey_dark = 0x7f060068;

		public static final int grey_light = 0x7f060069;

		public static final int highlighted_text_material_dark = 0x7f06006a;

		public static final int highlighted_text_material_light = 0x7f06006b;

		public static final int material_blue_grey_800 = 0x7f06006c;

		public static final int material_blue_grey_900 = 0x7f06006d;

		public static final int material_blue_grey_950 = 0x7f06006e;

		public static final int material_deep_teal_200 = 0x7f06006f;

		public static final int material_deep_teal_500 = 0x7f060070;

		public static final int material_grey_100 = 0x7f060071;

		public static final int material_grey_300 = 0x7f060072;

		public static final int material_grey_50 = 0x7f060073;

		public static final int material_grey_600 = 0x7f060074;

		public static final int material_grey_800 = 0x7f060075;

		public static final int material_grey_850 = 0x7f060076;

		public static final int material_grey_900 = 0x7f060077;

		public static final int md_red_600 = 0x7f060153;

		public static final int notification_action_color_filter = 0x7f06017a;

		public static final int notification_icon_bg_color = 0x7f06017b;

		public static final int notification_material_background_media_default_color = 0x7f06017c;

		public static final int parrotGreen = 0x7f06017d;

		public static final int primary = 0x7f06017f;

		public static final int primary_dark = 0x7f060180;

		public static final int primary_dark_material_dark = 0x7f060181;

		public static final int primary_dark_material_light = 0x7f060182;

		public static final int primary_dim = 0x7f060183;

		public static final int primary_material_dark = 0x7f060184;

		public static final int primary_material_light = 0x7f060185;

		public static final int primary_text_default_material_dark = 0x7f060186;

		public static final int primary_text_default_material_light = 0x7f060187;

		public static final int primary_text_disabled_material_dark = 0x7f060188;

		public static final int primary_text_disabled_material_light = 0x7f060189;

		public static final int red = 0x7f06018a;

		public static final int ripple_material_dark = 0x7f06018b;

		public static final int ripple_material_light = 0x7f06018c;

		public static final int secondary_text_default_material_dark = 0x7f06018d;

		public static final int secondary_text_default_material_light = 0x7f06018e;

		public static final int secondary_text_disabled_material_dark = 0x7f06018f;

		public static final int secondary_text_disabled_material_light = 0x7f060190;

		public static final int switch_thumb_disabled_material_dark = 0x7f060191;

		public static final int switch_thumb_disabled_material_light = 0x7f060192;

		public static final int switch_thumb_material_dark = 0x7f060193;

		public static final int switch_thumb_material_light = 0x7f060194;

		public static final int switch_thumb_normal_material_dark = 0x7f060195;

		public static final int switch_thumb_normal_material_light = 0x7f060196;

		public static final int teal = 0x7f060197;

		public static final int tooltip_background_dark = 0x7f060198;

		public static final int tooltip_background_light = 0x7f060199;

		public static final int transparent = 0x7f06019c;

		public static final int visitorpanel_blue = 0x7f06019d;

		public static final int visitorpanel_gray = 0x7f06019e;

		public static final int visitorpanel_green = 0x7f06019f;

		public static final int vp_button_text = 0x7f0601a0;

		public static final int wg_grey_dark = 0x7f0601a3;

		public static final int wg_grey_light = 0x7f0601a4;

		public static final int wg_manager = 0x7f0601a6;

		public static final int wg_operator = 0x7f0601a7;

		public static final int wg_trainer = 0x7f0601a8;

		public static final int wg_visitor = 0x7f0601a9;

		public static final int white = 0x7f0601ab;

		public static final int white_light = 0x7f0601ac;

		public static final int yellow = 0x7f0601ad;

	}
}
