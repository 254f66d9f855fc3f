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

    /**
     * Identifiers of drawable resources. Each int is a handle passed to calls such as getDrawable or
     * setImageResource, not the image itself. All fields are compile-time constants, so javac copies
     * their values into every class that reads them. Changing a value here without rebuilding those
     * classes leaves them using the old number.
     */
    public static final class drawable {
        /**
         * Worked example of the 0xPPTTEEEE resource ID layout: 2131230726 is 0x7F080006. The top byte
         * 0x7F is the application package, the next byte 0x08 is the resource type shared by every
         * field in this class, and the low 16 bits 0x0006 are the entry index. A value whose second
         * byte is not 0x08 would refer to a different resource type.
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
         * Values are not contiguous: 2131230765 is followed directly by 2131230767. Never derive one
         * ID by adding an offset to another; always refer to the named field.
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
         * Another gap, from 2131230809 to 2131230812. Values still rise in the same order as the
         * names, which sort by ASCII code, so renaming an entry can change the number it gets.
         */
        public static final int agent_avatar_bg = 2131230812;
        public static final int agree_btn_bg = 2131230813;
        public static final int agree_btn_bg_new = 2131230814;
        public static final int app_logo = 2131230815;
        public static final int avd_hide_password = 2131230818;
        public static final int avd_show_password = 2131230819;
        public static final int baseline_send_24 = 2131230822;
        public static final int baseline_send_black_24 = 2131230823;
        public static final int button_bg_rounded_corners = 2131230830;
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
        public static final int ic_call_end_white_36dp = 2131230898;
        public static final int ic_call_white_24dp = 2131230900;
        public static final int ic_close_24dp = 2131230904;
        public static final int ic_fullscreen_exit_white_36dp = 2131230923;
        public static final int ic_phone_white_36dp = 2131230961;
        public static final int ic_rate_review_24dp = 2131230963;
        public static final int ic_thumb_down_24dp = 2131230981;
        public static final int ic_thumb_up_24dp = 2131230982;
        public static final int ic_triangle_land = 2131230988;
        public static final int ic_triangle_port = 2131230989;
        public static final int ic_videocam_white_24dp = 2131230992;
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
        public static final int round_rectangle_edges = 2131231030;
        public static final int send_btn_bg = 2131231041;
        public static final int send_icon = 2131231042;
        public static final int slider_left = 2131231045;
        public static final int slider_right = 2131231046;
        public static final int thumbs_background = 2131231049;
        public static final int tooltip_frame_dark = 2131231050;
        public static final int tooltip_frame_light = 2131231051;
        public static final int twotone_attach_file_24 = 2131231052;
        public static final int twotone_attach_file_black_24 = 2131231053;
        public static final int vide_head_round_corner = 2131231061;
        /**
         * Names are kept exactly as they appear in the resources. Code that looks a drawable up by its
         * name string must use the same spelling.
         */
        public static final int vp_logo_small = 2131231064;
        /**
         * Last entry: 2131231065 is 0x7F080159, entry index 345, well inside the 16-bit entry limit of
         * 65535.
         */
        public static final int vp_offline_et = 2131231065;
    }

    /**
     * Identifiers for views and tag keys. They use the same layout as the other resource classes:
     * 2131296263 is 0x7F090007, type byte 0x09. Within the application each value is unique, so every
     * layout that declares the same name shares this one number. findViewById then returns the first
     * matching view it finds in the hierarchy searched.
     */
    public static final class id {
        /**
         * Every value here has a non-zero package byte. That makes these fields usable as keys for
         * View.setTag(int, Object), which throws IllegalArgumentException for keys that belong to no
         * application package.
         */
        public static final int action0 = 2131296263;
        public static final int action_bar = 2131296264;
        public static final int action_bar_activity_content = 2131296265;
        public static final int action_bar_container = 2131296266;
        public static final int action_bar_root = 2131296267;
        public static final int action_bar_spinner = 2131296268;
        public static final int action_bar_subtitle = 2131296269;
        public static final int action_bar_title = 2131296270;
        public static final int action_call_audio = 2131296271;
        public static final int action_call_video = 2131296272;
        public static final int action_container = 2131296273;
        public static final int action_context_bar = 2131296274;
        public static final int action_divider = 2131296275;
        public static final int action_image = 2131296276;
        public static final int action_menu_divider = 2131296277;
        public static final int action_menu_presenter = 2131296278;
        public static final int action_mode_bar = 2131296279;
        public static final int action_mode_bar_stub = 2131296280;
        public static final int action_mode_close_button = 2131296281;
        /**
         * Gap from 2131296281 to 2131296283. IDs here cannot be computed from neighbouring entries;
         * reference the named field.
         */
        public static final int action_text = 2131296283;
        public static final int actions = 2131296284;
        public static final int activity_chooser_view_content = 2131296286;
        public static final int add = 2131296287;
        public static final int alertTitle = 2131296291;
        public static final int async = 2131296306;
        public static final int attachFileIBD = 2131296307;
        public static final int auto = 2131296309;
        public static final int bg_layer = 2131296318;
        public static final int bg_layer_avatar = 2131296319;
        public static final int bg_layer_icon = 2131296320;
        public static final int bg_layer_user = 2131296321;
        public static final int blocking = 2131296323;
        public static final int bottom = 2131296327;
        public static final int bottom_view = 2131296329;
        public static final int bottom_view_divider = 2131296330;
        public static final int bottom_view_main = 2131296331;
        public static final int browser_actions_header_text = 2131296334;
        public static final int browser_actions_menu_item_icon = 2131296335;
        public static final int browser_actions_menu_item_text = 2131296336;
        public static final int browser_actions_menu_items = 2131296337;
        public static final int browser_actions_menu_view = 2131296338;
        public static final int btn_agree = 2131296341;
        public static final int btn_bg_id = 2131296342;
        public static final int btn_disagree = 2131296350;
        public static final int buttonPanel = 2131296363;
        public static final int cancel_action = 2131296368;
        public static final int card_view = 2131296386;
        public static final int center = 2131296388;
        public static final int chatPlaceholder = 2131296396;
        public static final int chat_head_chat_fragment = 2131296399;
        public static final int chat_head_container = 2131296400;
        public static final int chat_root_layout = 2131296404;
        public static final int checkBoxPermission = 2131296414;
        public static final int checkbox = 2131296419;
        public static final int chronometer = 2131296420;
        public static final int container = 2131296430;
        public static final int contentPanel = 2131296432;
        public static final int coordinator = 2131296434;
        public static final int custom = 2131296435;
        public static final int customPanel = 2131296436;
        public static final int dataBinding = 2131296439;
        public static final int decor_content_parent = 2131296443;
        public static final int default_activity_button = 2131296444;
        public static final int design_bottom_sheet = 2131296450;
        public static final int design_menu_item_action_area = 2131296451;
        public static final int design_menu_item_action_area_stub = 2131296452;
        public static final int design_menu_item_text = 2131296453;
        public static final int design_navigation_view = 2131296454;
        public static final int down = 2131296464;
        public static final int edit_query = 2131296466;
        public static final int end = 2131296469;
        public static final int end_padder = 2131296471;
        public static final int expand_activities_button = 2131296489;
        public static final int expanded_menu = 2131296490;
        public static final int fab_label = 2131296500;
        public static final int fill = 2131296504;
        public static final int fixed = 2131296509;
        public static final int forever = 2131296520;
        public static final int fragment_container = 2131296522;
        public static final int ghost_view = 2131296530;
        public static final int head_circle = 2131296539;
        public static final int head_layoutD = 2131296540;
        public static final int head_progress = 2131296541;
        public static final int head_view_badge = 2131296544;
        public static final int head_view_con = 2131296546;
        public static final int head_view_icon = 2131296547;
        public static final int head_view_message = 2131296548;
        public static final int head_view_typing = 2131296549;
        public static final int home = 2131296551;
        public static final int ic_end_chat = 2131296559;
        public static final int icon = 2131296564;
        public static final int icon_group = 2131296566;
        public static final int image = 2131296570;
        public static final int info = 2131296582;
        public static final int italic = 2131296584;
        public static final int item_touch_helper_previous_elevation = 2131296586;
        public static final int iv_chatIcon = 2131296588;
        public static final int iv_endChat = 2131296589;
        /**
         * iv_iconElias (2131296590) comes just before iv_iconEliasPlaceholder (2131296591) because a
         * name that is a prefix of another sorts first.
         */
        public static final int iv_iconElias = 2131296590;
        public static final int iv_iconEliasPlaceholder = 2131296591;
        public static final int iv_userIcon = 2131296596;
        public static final int labelTVD = 2131296599;
        public static final int label_layout = 2131296600;
        public static final int largeLabel = 2131296601;
        public static final int left = 2131296605;
        public static final int line1 = 2131296609;
        public static final int line3 = 2131296610;
        public static final int listMode = 2131296617;
        public static final int list_item = 2131296618;
        public static final int ll_receiver = 2131296625;
        public static final int ll_sender = 2131296627;
        public static final int loader = 2131296630;
        public static final int loading_msg = 2131296632;
        public static final int marquee = 2131296639;
        public static final int masked = 2131296640;
        public static final int media_actions = 2131296647;
        public static final int message = 2131296659;
        public static final int middle = 2131296662;
        public static final int mini = 2131296664;
        public static final int multiply = 2131296674;
        public static final int navigation_header_container = 2131296680;
        public static final int none = 2131296688;
        public static final int normal = 2131296689;
        public static final int notification_background = 2131296690;
        public static final int notification_main_column = 2131296691;
        public static final int notification_main_column_container = 2131296692;
        public static final int offlineTAG = 2131296694;
        public static final int onAttachStateChangeListener = 2131296695;
        public static final int onDateChanged = 2131296696;
        public static final int onlineTAG = 2131296697;
        public static final int parallax = 2131296704;
        public static final int parentPanel = 2131296706;
        public static final int parent_layout = 2131296707;
        public static final int parent_matrix = 2131296709;
        public static final int pin = 2131296727;
        public static final int progress_circular = 2131296736;
        public static final int progress_horizontal = 2131296737;
        public static final int radio = 2131296742;
        public static final int rateDiscription = 2131296744;
        public static final int rateThumbsDown = 2131296745;
        public static final int rateThumbsUP = 2131296746;
        public static final int rateTitle = 2131296747;
        public static final int right = 2131296777;
        public static final int right_icon = 2131296779;
        public static final int right_side = 2131296780;
        public static final int rl_top = 2131296784;
        public static final int rl_topPlaceholder = 2131296785;
        public static final int save_image_matrix = 2131296795;
        public static final int save_non_transition_alpha = 2131296796;
        public static final int save_scale_type = 2131296797;
        public static final int screen = 2131296798;
        public static final int scrollIndicatorDown = 2131296800;
        public static final int scrollIndicatorUp = 2131296801;
        public static final int scrollView = 2131296802;
        public static final int scrollable = 2131296803;
        public static final int search_badge = 2131296805;
        public static final int search_bar = 2131296806;
        public static final int search_button = 2131296807;
        public static final int search_close_btn = 2131296808;
        public static final int search_edit_frame = 2131296809;
        public static final int search_go_btn = 2131296810;
        public static final int search_mag_icon = 2131296811;
        public static final int search_plate = 2131296812;
        public static final int search_src_text = 2131296813;
        public static final int search_voice_btn = 2131296814;
        public static final int select_dialog_listview = 2131296818;
        public static final int sendIBD = 2131296825;
        public static final int shortcut = 2131296826;
        public static final int smallLabel = 2131296836;
        public static final int snackbar_action = 2131296838;
        public static final int snackbar_text = 2131296839;
        public static final int spacer = 2131296843;
        public static final int split_action_bar = 2131296849;
        public static final int src_atop = 2131296852;
        public static final int src_in = 2131296853;
        public static final int src_over = 2131296854;
        public static final int start = 2131296856;
        public static final int status_bar_latest_event_content = 2131296858;
        public static final int submenuarrow = 2131296861;
        public static final int submit_area = 2131296862;
        public static final int tabMode = 2131296872;
        public static final int tag_transition_group = 2131296886;
        public static final int text = 2131296889;
        /**
         * Digits sort before letters, so text2 (2131296890) comes before textSpacerNoButtons
         * (2131296891).
         */
        public static final int text2 = 2131296890;
        public static final int textSpacerNoButtons = 2131296891;
        public static final int textSpacerNoTitle = 2131296892;
        /**
         * Order is ASCII by name. textWatcher (2131296898) comes before text_input_password_toggle
         * (2131296899) because 'W' (0x57) sorts before '_' (0x5F). Uppercase letters therefore sort
         * ahead of underscores and lowercase letters.
         */
        public static final int textWatcher = 2131296898;
        public static final int text_input_password_toggle = 2131296899;
        public static final int textinput_counter = 2131296902;
        public static final int textinput_error = 2131296903;
        public static final int time = 2131296908;
        public static final int title = 2131296909;
        public static final int titleDividerNoCustom = 2131296910;
        public static final int title_template = 2131296911;
        public static final int toolbar = 2131296915;
        public static final int top = 2131296918;
        public static final int topPanel = 2131296921;
        public static final int touch_outside = 2131296953;
        public static final int transition_current_scene = 2131296958;
        public static final int transition_layout_save = 2131296959;
        public static final int transition_position = 2131296960;
        public static final int transition_scene_layoutid_cache = 2131296961;
        public static final int transition_transform = 2131296962;
        public static final int tv_dateReceiver = 2131296978;
        public static final int tv_dateSender = 2131296979;
        public static final int tv_msg = 2131296989;
        public static final int tv_operatorName = 2131296992;
        public static final int tv_privacyPolicy = 2131296998;
        public static final int tv_receiverMessage = 2131297000;
        public static final int tv_senderMessage = 2131297006;
        public static final int tv_useInformation = 2131297025;
        public static final int uniform = 2131297030;
        public static final int up = 2131297031;
        public static final int videoContainer = 2131297044;
        public static final int view_offset_helper = 2131297051;
        public static final int visible = 2131297053;
        public static final int vp_container = 2131297064;
        public static final int vp_et_send = 2131297065;
        public static final int vp_fl_offline = 2131297066;
        public static final int vp_ll_chat = 2131297067;
        public static final int vp_ll_chatmessage = 2131297068;
        public static final int vp_ll_galribex = 2131297069;
        public static final int vp_lv_chat = 2131297070;
        public static final int vp_offline_btn_send = 2131297071;
        public static final int vp_offline_et_email = 2131297072;
        public static final int vp_offline_et_message = 2131297073;
        public static final int vp_offline_et_name = 2131297074;
        public static final int vp_offline_et_phone = 2131297075;
        public static final int vp_start_chat = 2131297076;
        public static final int vp_tv_message = 2131297077;
        public static final int vp_tv_sender = 2131297078;
        public static final int vp_tv_time = 2131297079;
        /**
         * Last entry: 2131297121 is 0x7F090361, entry index 865. Removing any name from the resources
         * renumbers the entries after it, and compiled callers keep the old values until they are
         * rebuilt.
         */
        public static final int wrap_content = 2131297121;
    }

    /**
     * Each field is the ID of an integer resource, not the integer itself. Read the actual number with
     * Resources.getInteger(id).
     */
    public static final class integer {
        public static final int abc_config_activityDefaultDur = 2131361795;
        public static final int abc_config_activityShortDur = 2131361796;
        public static final int app_bar_elevation_anim_duration = 2131361797;
        public static final int bottom_sheet_slide_duration = 2131361798;
        public static final int cancel_button_image_alpha = 2131361799;
        public static final int config_tooltipAnimTime = 2131361800;
        public static final int design_snackbar_text_max_lines = 2131361801;
        public static final int hide_password_duration = 2131361803;
        public static final int show_password_duration = 2131361804;
        public static final int status_bar_notification_info_maxnum = 2131361805;
    }

    public static final class bool {
        public static final int vp_enable_rtc = 2131034124;
    }

    public static final class layout {
        public static final int activity_video_call = 2131427590;
        public static final int activity_vp_chat_head = 2131427591;
        public static final int chat_head_max = 2131427598;
        public static final int chat_head_view = 2131427599;
        public static final int dialog_permission = 2131427603;
        public static final int vp_chat_list_item_new = 2131427649;
        public static final int vp_fragment_chat = 2131427650;
        public static final int vp_fragment_offline = 2131427651;
    }

    public static final class menu {
        public static final int rtc_menu = 2131492870;
        public static final int vp_menu = 2131492872;
    }

    public static final class string {
        public static final int app_name = 2131689526;
        public static final int cancel = 2131689543;
        public static final int chat_center_representative = 2131689556;
        public static final int cheat_head_permission_message = 2131689567;
        public static final int contact_missing = 2131689591;
        public static final int dialog_preparing_chat = 2131689608;
        public static final int dialog_starting_chat = 2131689609;
        public static final int email_not_sent = 2131689620;
        public static final int email_sent = 2131689622;
        public static final int enter_full_name = 2131689631;
        public static final int enter_message = 2131689632;
        public static final int failed = 2131689643;
        public static final int file_sharing_URL_LATEST = 2131689649;
        public static final int go_to_settings = 2131689665;
        public static final int incorrect_email = 2131689692;
        public static final int invalid_file_msg = 2131689700;
        public static final int max_file_size_error_msg = 2131689744;
        public static final int myPreference = 2131689759;
        public static final int network_not_found = 2131689765;
        public static final int please_wait = 2131689812;
        public static final int sending = 2131689897;
        public static final int yyyy_mm_dd = 2131690005;
    }
}
