package com.galribex.livechat;

public final class R {

    public static final class dimen {
        public static final int _12sdp = 2131165184;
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
        public static final int abc_dialog_corner_radius_material = 2131165213;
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
        public static final int action_bar_offset = 2131165261;
        public static final int activity_horizontal_margin = 2131165262;
        public static final int activity_vertical_margin = 2131165263;
        public static final int agent_avatart_imageview_width = 2131165264;
        public static final int browser_actions_context_menu_max_width = 2131165265;
        public static final int browser_actions_context_menu_min_padding = 2131165266;
        public static final int button_margin = 2131165267;
        public static final int call_strip_margin = 2131165268;
        public static final int call_video_height = 2131165269;
        public static final int card_margin = 2131165270;
        public static final int cardview_compat_inset_shadow = 2131165271;
        public static final int cardview_default_elevation = 2131165272;
        public static final int cardview_default_radius = 2131165273;
        public static final int chat_head_size = 2131165274;
        public static final int chat_head_with_anchor_height = 2131165275;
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
        public static final int compat_notification_large_icon_max_height = 2131165287;
        public static final int compat_notification_large_icon_max_width = 2131165288;
        public static final int default_gap = 2131165289;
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
        public static final int edittext_padding = 2131165330;
        public static final int fab_margin = 2131165331;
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
        public static final int large_text_size = 2131165348;
        public static final int list_item_vertical_height = 2131165349;
        public static final int login_width = 2131165350;
        public static final int margin_large = 2131165351;
        public static final int medium_large_text_size = 2131165352;
        public static final int medium_text_size = 2131165353;
        public static final int medium_text_size16sp = 2131165354;
        public static final int nav_header_padding_left = 2131165355;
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
        public static final int pie_chart_slice_space = 2131165371;
        public static final int preference_category_padding_start = 2131165372;
        public static final int preference_icon_minWidth = 2131165373;
        public static final int preference_no_icon_padding_start = 2131165374;
        public static final int preference_seekbar_padding_end = 2131165375;
        public static final int preference_seekbar_padding_start = 2131165376;
        public static final int preference_seekbar_value_width = 2131165377;
        public static final int showcase_radius = 2131165378;
        public static final int showcase_radius_inner = 2131165379;
        public static final int showcase_radius_material = 2131165380;
        public static final int showcase_radius_outer = 2131165381;
        public static final int small_text_size = 2131165382;
        public static final int subtitle_corner_radius = 2131165383;
        public static final int subtitle_outline_width = 2131165384;
        public static final int subtitle_shadow_offset = 2131165385;
        public static final int subtitle_shadow_radius = 2131165386;
        public static final int text_padding = 2131165387;
        public static final int textsize_reporting_date = 2131165388;
        public static final int textsize_reporting_frag = 2131165389;
        public static final int textsize_reporting_frag_headers = 2131165390;
        public static final int tooltip_corner_radius = 2131165391;
        public static final int tooltip_horizontal_padding = 2131165392;
        public static final int tooltip_margin = 2131165393;
        public static final int tooltip_precise_anchor_extra_offset = 2131165394;
        public static final int tooltip_precise_anchor_threshold = 2131165395;
        public static final int tooltip_vertical_padding = 2131165396;
        public static final int tooltip_y_offset_non_touch = 2131165397;
        public static final int tooltip_y_offset_touch = 2131165398;
        public static final int vti_cv_margin = 2131165399;
        public static final int vti_icon_margin = 2131165400;
        public static final int vti_label_margin = 2131165401;
        public static final int vti_text_margin = 2131165402;
        public static final int website_card_view_dimen = 2131165403;
        public static final int ch3_bubble_size = 2131165404;
        public static final int ch3_heart_size = 2131165405;
        public static final int chartFontSize = 2131165406;
        public static final int pie_slider_space = 2131165407;
        public static final int widget_homepage_margin_top = 2131165408;
    }

    /**
     * Resource ids for the app's views and other items named with an id in its resources. Each value
     * has the form 0xPPTTEEEE. PP is 0x7f for the app's own package, TT is the type byte shared by
     * every entry here, and EEEE is the entry index. Entries are numbered one after another from
     * 0x0000 in case-sensitive name order. No value is 0 or View.NO_ID (-1), so each can be told apart
     * from an unset id. The Android resource build assigns these numbers, so rename or add ids in the
     * resources and rebuild rather than editing values here.
     */
    public static final class id {
      /**
       * Each field is a static final int set from a constant, so javac copies the number into every
       * class that reads it. A class compiled against an older copy of this file keeps the old number
       * until it is recompiled, so this file and all its users must be rebuilt together.
       */
      public static final int ALT = 0x7f090000;

      public static final int CTRL = 0x7f090001;

      public static final int FUNCTION = 0x7f090002;

      public static final int META = 0x7f090003;

      public static final int SHIFT = 0x7f090004;

      public static final int SYM = 0x7f090005;

      /**
       * This is the first lowercase name. It takes entry 6 because the six all-uppercase names before
       * it sort ahead: 'A' is 0x41 while 'a' is 0x61.
       */
      public static final int account_summary_card_view = 0x7f090006;

      public static final int action0 = 0x7f090007;

      public static final int action_bar = 0x7f090008;

      public static final int action_bar_activity_content = 0x7f090009;

      public static final int action_bar_container = 0x7f09000a;

      public static final int action_bar_root = 0x7f09000b;

      public static final int action_bar_spinner = 0x7f09000c;

      public static final int action_bar_subtitle = 0x7f09000d;

      public static final int action_bar_title = 0x7f09000e;

      public static final int action_call_audio = 0x7f09000f;

      public static final int action_call_video = 0x7f090010;

      public static final int action_container = 0x7f090011;

      public static final int action_context_bar = 0x7f090012;

      public static final int action_divider = 0x7f090013;

      public static final int action_image = 0x7f090014;

      public static final int action_menu_divider = 0x7f090015;

      public static final int action_menu_presenter = 0x7f090016;

      public static final int action_mode_bar = 0x7f090017;

      public static final int action_mode_bar_stub = 0x7f090018;

      public static final int action_mode_close_button = 0x7f090019;

      public static final int action_search = 0x7f09001a;

      public static final int action_text = 0x7f09001b;

      public static final int actions = 0x7f09001c;

      public static final int active_chats = 0x7f09001d;

      public static final int activity_chooser_view_content = 0x7f09001e;

      public static final int add = 0x7f09001f;

      public static final int add_new_date_container = 0x7f090020;

      public static final int adjust_height = 0x7f090021;

      public static final int adjust_width = 0x7f090022;

      public static final int alertTitle = 0x7f090023;

      public static final int alignBounds = 0x7f090024;

      public static final int alignMargins = 0x7f090025;

      public static final int all = 0x7f090026;

      public static final int always = 0x7f090027;

      public static final int appBarLayout = 0x7f090028;

      public static final int archive_agent = 0x7f090029;

      public static final int archive_arrow_expand_imageview = 0x7f09002a;

      public static final int archive_folder_textview = 0x7f09002b;

      public static final int archive_folder_title = 0x7f09002c;

      public static final int archive_layout_folder = 0x7f09002d;

      public static final int archive_message_layout = 0x7f09002e;

      public static final int archive_textview = 0x7f09002f;

      public static final int archive_time = 0x7f090030;

      public static final int archives_expandable_listview = 0x7f090031;

      public static final int async = 0x7f090032;

      public static final int attachFileIBD = 0x7f090033;

      public static final int attachFileIVD = 0x7f090034;

      public static final int auto = 0x7f090035;

      public static final int avrg_chat_time = 0x7f090036;

      public static final int avrg_reponse_time = 0x7f090037;

      /**
       * Inserting a name shifts every later entry by one. For example, a new id named "b" sorts
       * between avrg_reponse_time and back_button. back_button would then move from 0x7f090038 to
       * 0x7f090039, and everything after it would move too. Never store these numbers in preferences,
       * files or server data that outlive one build. If a lasting key is needed, keep the entry name
       * from Resources.getResourceEntryName and look the id up again by name.
       */
      public static final int back_button = 0x7f090038;

      public static final int balanced = 0x7f090039;

      public static final int bar_line_chart = 0x7f09003a;

      public static final int barrier = 0x7f09003b;

      public static final int baseline = 0x7f09003c;

      public static final int beginning = 0x7f09003d;

      public static final int bg_layer = 0x7f09003e;

      public static final int bg_layer_avatar = 0x7f09003f;

      public static final int bg_layer_icon = 0x7f090040;

      public static final int bg_layer_user = 0x7f090041;

      public static final int black_white_bg = 0x7f090042;

      public static final int blocking = 0x7f090043;

      public static final int bot_btn = 0x7f090044;

      public static final int bot_btn_container = 0x7f090045;

      public static final int bot_message = 0x7f090046;

      public static final int bottom = 0x7f090047;

      public static final int bottomLayoutD = 0x7f090048;

      public static final int bottom_view = 0x7f090049;

      public static final int bottom_view_divider = 0x7f09004a;

      public static final int bottom_view_main = 0x7f09004b;

      public static final int bottom_view_users = 0x7f09004c;

      public static final int bottom_view_websites = 0x7f09004d;

      public static final int browser_actions_header_text = 0x7f09004e;

      public static final int browser_actions_menu_item_icon = 0x7f09004f;

      public static final int browser_actions_menu_item_text = 0x7f090050;

      public static final int browser_actions_menu_items = 0x7f090051;

      public static final int browser_actions_menu_view = 0x7f090052;

      public static final int btnContainer = 0x7f090053;

      public static final int btnPositive = 0x7f090054;

      public static final int btn_agree = 0x7f090055;

      public static final int btn_bg_id = 0x7f090056;

      public static final int btn_cancel_users = 0x7f090057;

      public static final int btn_cancel_wb = 0x7f090058;

      public static final int btn_canned_cancel = 0x7f090059;

      public static final int btn_canned_delete = 0x7f09005a;

      public static final int btn_canned_edit = 0x7f09005b;

      public static final int btn_canned_messages = 0x7f09005c;

      public static final int btn_canned_save = 0x7f09005d;

      public static final int btn_disagree = 0x7f09005e;

      public static final int btn_from = 0x7f09005f;

      public static final int btn_generate = 0x7f090060;

      public static final int btn_go_users = 0x7f090061;

      public static final int btn_go_websites = 0x7f090062;

      public static final int btn_login = 0x7f090063;

      public static final int btn_pc_cancel = 0x7f090064;

      public static final int btn_pc_delete = 0x7f090065;

      public static final int btn_pc_edit = 0x7f090066;

      public static final int btn_pc_save = 0x7f090067;

      public static final int btn_to = 0x7f090068;

      public static final int btn_users = 0x7f090069;

      public static final int btn_websites = 0x7f09006a;

      public static final int buttonPanel = 0x7f09006b;

      public static final int button_cancel = 0x7f09006c;

      public static final int button_update = 0x7f09006d;

      public static final int call_fragment_container = 0x7f09006e;

      public static final int call_options = 0x7f09006f;

      public static final int cancel_action = 0x7f090070;

      public static final int canned_container = 0x7f090071;

      public static final int canned_display_fab = 0x7f090072;

      public static final int canned_display_ll = 0x7f090073;

      public static final int canned_display_message = 0x7f090074;

      public static final int canned_display_progress = 0x7f090075;

      public static final int canned_display_recycler = 0x7f090076;

      public static final int canned_messages_card_add = 0x7f090077;

      public static final int canned_messages_card_view = 0x7f090078;

      public static final int canned_messages_empty = 0x7f090079;

      public static final int card_active_chats = 0x7f09007a;

      public static final int card_agents_loggedin = 0x7f09007b;

      public static final int card_agents_onbreak = 0x7f09007c;

      public static final int card_inactive_agents = 0x7f09007d;

      public static final int card_offline_alerts = 0x7f09007e;

      public static final int card_report_title = 0x7f09007f;

      public static final int card_total_chats = 0x7f090080;

      public static final int card_unsent_chats = 0x7f090081;

      public static final int card_view = 0x7f090082;

      public static final int cb_remember = 0x7f090083;

      public static final int center = 0x7f090084;

      public static final int centerTo = 0x7f090085;

      public static final int center_horizontal = 0x7f090086;

      public static final int center_vertical = 0x7f090087;

      public static final int chains = 0x7f090088;

      public static final int change_date_container = 0x7f090089;

      public static final int charts_activity = 0x7f09008a;

      public static final int chatLayout = 0x7f09008b;

      public static final int chatPlaceholder = 0x7f09008c;

      public static final int chat_badge = 0x7f09008d;

      public static final int chat_divider = 0x7f09008e;

      public static final int chat_head_chat_fragment = 0x7f09008f;

      public static final int chat_head_container = 0x7f090090;

      public static final int chat_menu_search_item = 0x7f090091;

      public static final int chat_menu_search_next = 0x7f090092;

      public static final int chat_menu_search_prev = 0x7f090093;

      public static final int chat_root_layout = 0x7f090094;

      public static final int chat_text_progressBar = 0x7f090095;

      public static final int chat_view_typing = 0x7f090096;

      public static final int chats_by_department = 0x7f090097;

      public static final int chats_by_department_1 = 0x7f090098;

      public static final int chats_by_department_2 = 0x7f090099;

      /**
       * chats_by_dept_Chart_wait and chats_by_dept_chart_error differ only in the case of one letter.
       * Uppercase 'C' (0x43) sorts before lowercase 'c' (0x63), which is why this entry is 0x9a and
       * the next is 0x9b. They are separate ids, and findViewById with one returns null for a view
       * declared with the other.
       */
      public static final int chats_by_dept_Chart_wait = 0x7f09009a;

      public static final int chats_by_dept_chart_error = 0x7f09009b;

      public static final int chats_by_dept_cv = 0x7f09009c;

      public static final int chats_by_dept_title = 0x7f09009d;

      public static final int checkBoxPermission = 0x7f09009e;

      public static final int checkBox_all_users = 0x7f09009f;

      public static final int checkBox_all_websites = 0x7f0900a0;

      public static final int checkBox_user = 0x7f0900a1;

      public static final int checkBox_website = 0x7f0900a2;

      public static final int checkbox = 0x7f0900a3;

      public static final int chronometer = 0x7f0900a4;

      public static final int clip_horizontal = 0x7f0900a5;

      public static final int clip_vertical = 0x7f0900a6;

      public static final int collapseActionView = 0x7f0900a7;

      public static final int column = 0x7f0900a8;

      public static final int column_reverse = 0x7f0900a9;

      public static final int conn_status_pBar = 0x7f0900aa;

      public static final int conn_status_strip = 0x7f0900ab;

      public static final int conn_status_text = 0x7f0900ac;

      public static final int contact = 0x7f0900ad;

      public static final int container = 0x7f0900ae;

      /**
       * This content is 0x7f0900af. It is a different number from android.R.id.content, whose package
       * byte is 0x01, so a lookup with one never finds a view that carries the other.
       */
      public static final int content = 0x7f0900af;

      public static final int contentPanel = 0x7f0900b0;

      public static final int content_charts = 0x7f0900b1;

      public static final int coordinator = 0x7f0900b2;

      public static final int custom = 0x7f0900b3;

      public static final int customPanel = 0x7f0900b4;

      public static final int cv = 0x7f0900b5;

      public static final int dark = 0x7f0900b6;

      public static final int dataBinding = 0x7f0900b7;

      public static final int date = 0x7f0900b8;

      public static final int dateTextview = 0x7f0900b9;

      public static final int daysTVD = 0x7f0900ba;

      public static final int decor_content_parent = 0x7f0900bb;

      public static final int default_activity_button = 0x7f0900bc;

      public static final int desTVD = 0x7f0900bd;

      public static final int descTVD = 0x7f0900be;

      public static final int descriptionTV = 0x7f0900bf;

      public static final int descriptionTextTV = 0x7f0900c0;

      public static final int descriptionTextTVD = 0x7f0900c1;

      public static final int design_bottom_sheet = 0x7f0900c2;

      public static final int design_menu_item_action_area = 0x7f0900c3;

      public static final int design_menu_item_action_area_stub = 0x7f0900c4;

      public static final int design_menu_item_text = 0x7f0900c5;

      public static final int design_navigation_view = 0x7f0900c6;

      public static final int desktop_vs_mob = 0x7f0900c7;

      public static final int desktop_vs_mob_1 = 0x7f0900c8;

      public static final int desktop_vs_mob_2 = 0x7f0900c9;

      public static final int detail = 0x7f0900ca;

      public static final int dimensions = 0x7f0900cb;

      public static final int direct = 0x7f0900cc;

      public static final int disableHome = 0x7f0900cd;

      public static final int displayName = 0x7f0900ce;

      public static final int doneBtn = 0x7f0900cf;

      public static final int down = 0x7f0900d0;

      public static final int drawer_layout = 0x7f0900d1;

      public static final int edit_query = 0x7f0900d2;

      public static final int email_edit_text = 0x7f0900d3;

      public static final int empty_chats_message = 0x7f0900d4;

      public static final int end = 0x7f0900d5;

      public static final int end_date_textview = 0x7f0900d6;

      public static final int end_padder = 0x7f0900d7;

      public static final int engagemnt_data = 0x7f0900d8;

      public static final int enterAlways = 0x7f0900d9;

      public static final int enterAlwaysCollapsed = 0x7f0900da;

      public static final int et_canned_message = 0x7f0900db;

      public static final int et_confirm_password = 0x7f0900dc;

      public static final int et_licensekey = 0x7f0900dd;

      public static final int et_new_password = 0x7f0900de;

      public static final int et_old_password = 0x7f0900df;

      public static final int et_password = 0x7f0900e0;

      public static final int et_pc_title = 0x7f0900e1;

      public static final int et_pc_url = 0x7f0900e2;

      public static final int et_search = 0x7f0900e3;

      public static final int et_status = 0x7f0900e4;

      public static final int et_timeSpend = 0x7f0900e5;

      public static final int et_url = 0x7f0900e6;

      public static final int et_username = 0x7f0900e7;

      public static final int exitUntilCollapsed = 0x7f0900e8;

      public static final int expand_activities_button = 0x7f0900e9;

      public static final int expanded_menu = 0x7f0900ea;

      public static final int expiringDateLayoutD = 0x7f0900eb;

      public static final int expiringTV = 0x7f0900ec;

      public static final int expiringTVD = 0x7f0900ed;

      public static final int expiryLayoutD = 0x7f0900ee;

      public static final int expiryNotificationLinearLayoutD = 0x7f0900ef;

      public static final int fab_accept = 0x7f0900f0;

      public static final int fab_camera = 0x7f0900f1;

      /**
       * A name that is a prefix of another sorts first. That is why fab_end_call (0x7f0900f2) comes
       * directly before fab_end_call1 (0x7f0900f3).
       */
      public static final int fab_end_call = 0x7f0900f2;

      public static final int fab_end_call1 = 0x7f0900f3;

      public static final int fab_label = 0x7f0900f4;

      public static final int fab_louder = 0x7f0900f5;

      public static final int fab_mic = 0x7f0900f6;

      public static final int fab_record = 0x7f0900f7;

      public static final int fill = 0x7f0900f8;

      public static final int fill_horizontal = 0x7f0900f9;

      public static final int fill_vertical = 0x7f0900fa;

      public static final int fisrt_reponse_time = 0x7f0900fb;

      public static final int fit = 0x7f0900fc;

      public static final int fixed = 0x7f0900fd;

      public static final int fl_account_summary = 0x7f0900fe;

      public static final int fl_canned_message = 0x7f0900ff;

      public static final int fl_container = 0x7f090100;

      public static final int fl_recent_chats = 0x7f090101;

      public static final int fl_recent_chats_divider = 0x7f090102;

      public static final int fl_selection_list = 0x7f090103;

      public static final int flex_end = 0x7f090104;

      public static final int flex_start = 0x7f090105;

      public static final int float_head_view = 0x7f090106;

      public static final int folder_date_textview = 0x7f090107;

      public static final int forever = 0x7f090108;

      public static final int fragment_abc = 0x7f090109;

      public static final int fragment_container = 0x7f09010a;

      public static final int fragment_dialog_domain_name = 0x7f09010b;

      public static final int fragment_dialog_website_title = 0x7f09010c;

      public static final int fragment_xyz = 0x7f09010d;

      public static final int frame = 0x7f09010e;

      public static final int frame_archive = 0x7f09010f;

      public static final int fullscreen_video_image_view = 0x7f090110;

      public static final int fullscreen_video_view = 0x7f090111;

      public static final int ghost_view = 0x7f090112;

      public static final int gone = 0x7f090113;

      public static final int gridLayout = 0x7f090114;

      public static final int grid_cell_container = 0x7f090115;

      public static final int grid_container = 0x7f090116;

      public static final int group_divider = 0x7f090117;

      public static final int group_search_mode = 0x7f090118;

      public static final int group_settings = 0x7f090119;

      public static final int group_top = 0x7f09011a;

      public static final int head_circle = 0x7f09011b;

      public static final int head_layoutD = 0x7f09011c;

      public static final int head_progress = 0x7f09011d;

      public static final int head_view_anchor_land = 0x7f09011e;

      public static final int head_view_anchor_port = 0x7f09011f;

      public static final int head_view_badge = 0x7f090120;

      public static final int head_view_center = 0x7f090121;

      public static final int head_view_con = 0x7f090122;

      public static final int head_view_icon = 0x7f090123;

      public static final int head_view_message = 0x7f090124;

      public static final int head_view_typing = 0x7f090125;

      public static final int header_linear_layout = 0x7f090126;

      public static final int home = 0x7f090127;

      public static final int homeAsUp = 0x7f090128;

      /**
       * horiz_Chart_wait sorts before horizonatChart_wait because '_' (0x5F) is below 'o' (0x6F). They
       * are two unrelated ids, and each name must match its layout reference exactly.
       */
      public static final int horiz_Chart_wait = 0x7f090129;

      public static final int horizonatChart_wait = 0x7f09012a;

      public static final int horizonatLScrollview = 0x7f09012b;

      public static final int horizontal = 0x7f09012c;

      public static final int horizontalContainer = 0x7f09012d;

      public static final int hud_fragment_container = 0x7f09012e;

      public static final int ic_end_chat = 0x7f09012f;

      public static final int ic_sync = 0x7f090130;

      public static final int icall_chrono = 0x7f090131;

      public static final int icall_name = 0x7f090132;

      public static final int icall_timer = 0x7f090133;

      public static final int icon = 0x7f090134;

      public static final int icon_frame = 0x7f090135;

      public static final int icon_group = 0x7f090136;

      public static final int icon_only = 0x7f090137;

      /**
       * View.setTag(int, Object) throws IllegalArgumentException for a key whose top byte is below 2.
       * Any constant here passes that check because its top byte is 0x7f, whereas a small literal such
       * as 1 would throw.
       */
      public static final int iconics_tag_id = 0x7f090138;

      public static final int ifRoom = 0x7f090139;

      public static final int image = 0x7f09013a;

      public static final int imageView = 0x7f09013b;

      public static final int imageView_logo = 0x7f09013c;

      public static final int include_toolbar = 0x7f09013d;

      public static final int incoming_call_layout = 0x7f09013e;

      public static final int industry = 0x7f09013f;

      public static final int industry_comparison = 0x7f090140;

      public static final int industry_comparison_1 = 0x7f090141;

      public static final int industry_comparison_2 = 0x7f090142;

      public static final int industry_comparison_Chart_wait = 0x7f090143;

      public static final int industry_comparison_chart_error = 0x7f090144;

      public static final int industry_comparison_line_chart = 0x7f090145;

      public static final int info = 0x7f090146;

      public static final int invisible = 0x7f090147;

      public static final int italic = 0x7f090148;

      public static final int item = 0x7f090149;

      public static final int item_touch_helper_previous_elevation = 0x7f09014a;

      public static final int iv_arrow = 0x7f09014b;

      public static final int iv_chatIcon = 0x7f09014c;

      public static final int iv_endChat = 0x7f09014d;

      public static final int iv_iconElias = 0x7f09014e;

      public static final int iv_iconEliasPlaceholder = 0x7f09014f;

      public static final int iv_navigation = 0x7f090150;

      public static final int iv_overflow = 0x7f090151;

      public static final int iv_pc_arrow = 0x7f090152;

      public static final int iv_status = 0x7f090153;

      public static final int iv_userIcon = 0x7f090154;

      public static final int l_trancriptItem = 0x7f090155;

      public static final int l_trancriptList = 0x7f090156;

      public static final int labelTVD = 0x7f090157;

      public static final int label_layout = 0x7f090158;

      public static final int largeLabel = 0x7f090159;

      public static final int layout_typing = 0x7f09015a;

      public static final int layout_users = 0x7f09015b;

      public static final int layout_website = 0x7f09015c;

      public static final int left = 0x7f09015d;

      public static final int left_slider = 0x7f09015e;

      public static final int leftarrowIVD = 0x7f09015f;

      public static final int light = 0x7f090160;

      public static final int line1 = 0x7f090161;

      public static final int line3 = 0x7f090162;

      public static final int link_desc = 0x7f090163;

      public static final int link_image = 0x7f090164;

      public static final int link_preview_container = 0x7f090165;

      public static final int link_text = 0x7f090166;

      public static final int link_title = 0x7f090167;

      public static final int list = 0x7f090168;

      public static final int listMode = 0x7f090169;

      public static final int list_item = 0x7f09016a;

      public static final int llBtnGroup = 0x7f09016b;

      public static final int llContent = 0x7f09016c;

      public static final int llTop = 0x7f09016d;

      public static final int ll_chatMessage = 0x7f09016e;

      public static final int ll_header = 0x7f09016f;

      public static final int ll_main = 0x7f090170;

      public static final int ll_receiver = 0x7f090171;

      public static final int ll_search = 0x7f090172;

      public static final int ll_sender = 0x7f090173;

      public static final int ll_spinners = 0x7f090174;

      public static final int ll_website_child_top = 0x7f090175;

      public static final int loader = 0x7f090176;

      public static final int loading = 0x7f090177;

      public static final int loading_msg = 0x7f090178;

      public static final int login_copyright = 0x7f090179;

      public static final int logoIv = 0x7f09017a;

      public static final int lyt_Header = 0x7f09017b;

      public static final int main_layout = 0x7f09017c;

      public static final int main_scroll_view = 0x7f09017d;

      public static final int manager_selection = 0x7f09017e;

      public static final int marquee = 0x7f09017f;

      public static final int masked = 0x7f090180;

      public static final int maxBtn = 0x7f090181;

      public static final int max_month_data = 0x7f090182;

      public static final int maxandminIVD = 0x7f090183;

      public static final int meaningful_chats = 0x7f090184;

      public static final int meaningful_chats_per_month_error = 0x7f090185;

      public static final int meaningful_chats_per_month_wait = 0x7f090186;

      public static final int media_actions = 0x7f090187;

      /**
       * These are compile-time constants with distinct values, so any of them can serve as case labels
       * in the same switch. Two equal values would stop that switch from compiling.
       */
      public static final int menu_agent = 0x7f090188;

      public static final int menu_badge = 0x7f090189;

      public static final int menu_badge_icon = 0x7f09018a;

      public static final int menu_dashboard = 0x7f09018b;

      public static final int menu_dashboard_manager = 0x7f09018c;

      public static final int menu_live_chat_support = 0x7f09018d;

      public static final int menu_logged_in_resources = 0x7f09018e;

      public static final int menu_logout = 0x7f09018f;

      public static final int menu_reports = 0x7f090190;

      public static final int menu_settings = 0x7f090191;

      public static final int menu_training = 0x7f090192;

      public static final int message = 0x7f090193;

      public static final int messageStatusImageView = 0x7f090194;

      public static final int messageType = 0x7f090195;

      public static final int middle = 0x7f090196;

      public static final int middleLayoutD = 0x7f090197;

      public static final int mini = 0x7f090198;

      public static final int minimizeBtn = 0x7f090199;

      public static final int mobile_vs_desktop_total_visits_Chart_wait = 0x7f09019a;

      public static final int mobile_vs_desktop_total_visits_chart_error = 0x7f09019b;

      public static final int mobile_vs_desktop_total_visits_line_chart = 0x7f09019c;

      public static final int month_data = 0x7f09019d;

      public static final int month_name = 0x7f09019e;

      public static final int monthly_comaprison = 0x7f09019f;

      public static final int monthly_comaprison_error = 0x7f0901a0;

      public static final int monthly_comaprison_wait = 0x7f0901a1;

      public static final int multiply = 0x7f0901a2;

      public static final int my_recycler_view = 0x7f0901a3;

      public static final int my_website = 0x7f0901a4;

      public static final int name = 0x7f0901a5;

      public static final int nav_app_logo = 0x7f0901a6;

      public static final int nav_username = 0x7f0901a7;

      public static final int navigation_header_container = 0x7f0901a8;

      public static final int navigation_view = 0x7f0901a9;

      public static final int never = 0x7f0901aa;

      public static final int nick_name = 0x7f0901ab;

      /**
       * The double underscore is part of the name and puts this entry before no_chart_error, since '_'
       * (0x5F) sorts below 'c' (0x63). It must stay exactly as the layout spells it.
       */
      public static final int no__pie_chart_error = 0x7f0901ac;

      public static final int no_chart_error = 0x7f0901ad;

      public static final int no_chart_error_horiz = 0x7f0901ae;

      public static final int no_horizontal_chart_error = 0x7f0901af;

      public static final int none = 0x7f0901b0;

      public static final int normal = 0x7f0901b1;

      public static final int notification_background = 0x7f0901b2;

      public static final int notification_main_column = 0x7f0901b3;

      public static final int notification_main_column_container = 0x7f0901b4;

      public static final int nowrap = 0x7f0901b5;

      public static final int offlineTAG = 0x7f0901b6;

      public static final int onAttachStateChangeListener = 0x7f0901b7;

      public static final int onDateChanged = 0x7f0901b8;

      public static final int onlineTAG = 0x7f0901b9;

      public static final int op_Status_badge = 0x7f0901ba;

      public static final int op_badge = 0x7f0901bb;

      public static final int otherUserVIdeoContainer = 0x7f0901bc;

      public static final int packed = 0x7f0901bd;

      public static final int pager = 0x7f0901be;

      public static final int pager_media = 0x7f0901bf;

      public static final int parallax = 0x7f0901c0;

      public static final int parent = 0x7f0901c1;

      public static final int parentPanel = 0x7f0901c2;

      public static final int parent_layout = 0x7f0901c3;

      public static final int parent_layout_2 = 0x7f0901c4;

      public static final int parent_matrix = 0x7f0901c5;

      public static final int pb_loading = 0x7f0901c6;

      public static final int pc_arrow = 0x7f0901c7;

      public static final int pc_card_add = 0x7f0901c8;

      public static final int pc_card_view = 0x7f0901c9;

      public static final int pc_empty = 0x7f0901ca;

      public static final int pc_text_row = 0x7f0901cb;

      public static final int pc_title = 0x7f0901cc;

      public static final int pc_url = 0x7f0901cd;

      public static final int percent = 0x7f0901ce;

      public static final int performance_comparison_CV = 0x7f0901cf;

      public static final int phone_text = 0x7f0901d0;

      /**
       * pieChart_wait (0x7f0901d1) and pie_Chart_wait (0x7f0901d2) are distinct ids. A view declared
       * in a layout with one is not found with the other.
       */
      public static final int pieChart_wait = 0x7f0901d1;

      public static final int pie_Chart_wait = 0x7f0901d2;

      public static final int pie_chart = 0x7f0901d3;

      public static final int pie_chart_ppc_Chart_wait = 0x7f0901d4;

      public static final int pie_chart_ppc_chart_error = 0x7f0901d5;

      public static final int pie_chart_ppc_vs_organic = 0x7f0901d6;

      public static final int pin = 0x7f0901d7;

      public static final int ppc_vs_organic_traffic = 0x7f0901d8;

      public static final int ppc_vs_organic_traffic_1 = 0x7f0901d9;

      public static final int ppc_vs_organic_traffic_2 = 0x7f0901da;

      public static final int prev_chat_layout = 0x7f0901db;

      /**
       * progressBar (0x1dc), progressBar_loading (0x1dd) and progress_bar (0x1df) are three separate
       * ids. progressLayoutD sits between them because 'B' (0x42) sorts before 'L' (0x4C), which sorts
       * before '_' (0x5F).
       */
      public static final int progressBar = 0x7f0901dc;

      public static final int progressBar_loading = 0x7f0901dd;

      public static final int progressLayoutD = 0x7f0901de;

      public static final int progress_bar = 0x7f0901df;

      public static final int progress_circular = 0x7f0901e0;

      public static final int progress_horizontal = 0x7f0901e1;

      public static final int qc_edit_text = 0x7f0901e2;

      public static final int r1 = 0x7f0901e3;

      public static final int r2 = 0x7f0901e4;

      public static final int r_trancriptList = 0x7f0901e5;

      public static final int radio = 0x7f0901e6;

      public static final int range_graph_line_chart = 0x7f0901e7;

      public static final int rateDiscription = 0x7f0901e8;

      public static final int rateThumbsDown = 0x7f0901e9;

      public static final int rateThumbsUP = 0x7f0901ea;

      public static final int rateTitle = 0x7f0901eb;

      public static final int rb_daily = 0x7f0901ec;

      public static final int rb_daywise = 0x7f0901ed;

      public static final int rb_hourwise = 0x7f0901ee;

      public static final int rb_monthly = 0x7f0901ef;

      public static final int rb_monthwise = 0x7f0901f0;

      public static final int recyclerViewChatsRecent = 0x7f0901f1;

      public static final int recycler_view = 0x7f0901f2;

      public static final int recyclerview_personal_canned = 0x7f0901f3;

      public static final int recyclerview_push_content = 0x7f0901f4;

      public static final int recyclerview_transcripts = 0x7f0901f5;

      public static final int recyclerview_users = 0x7f0901f6;

      public static final int recyclerview_websites = 0x7f0901f7;

      public static final int refreshBtn = 0x7f0901f8;

      public static final int relaod = 0x7f0901f9;

      public static final int relativeLayoutD = 0x7f0901fa;

      public static final int relative_layout_container = 0x7f0901fb;

      public static final int remove_img = 0x7f0901fc;

      public static final int remove_relativelayout = 0x7f0901fd;

      public static final int reponseComparisonDataContainer = 0x7f0901fe;

      public static final int report_criteria_view = 0x7f0901ff;

      public static final int resources_badge = 0x7f090200;

      public static final int response_Ranges_Chart_wait = 0x7f090201;

      public static final int response_Ranges_chart_error = 0x7f090202;

      public static final int response_time_error = 0x7f090203;

      public static final int response_time_wait = 0x7f090204;

      public static final int retry_users = 0x7f090205;

      public static final int retry_websites = 0x7f090206;

      public static final int rg_report_type = 0x7f090207;

      public static final int rg_reports = 0x7f090208;

      public static final int right = 0x7f090209;

      public static final int rightLayoutViewD = 0x7f09020a;

      public static final int right_icon = 0x7f09020b;

      public static final int right_side = 0x7f09020c;

      public static final int right_slider = 0x7f09020d;

      public static final int rl_chatMessage = 0x7f09020e;

      public static final int rl_empty = 0x7f09020f;

      public static final int rl_top = 0x7f090210;

      public static final int rl_topPlaceholder = 0x7f090211;

      public static final int root_layout = 0x7f090212;

      public static final int row = 0x7f090213;

      public static final int row_reverse = 0x7f090214;

      public static final int rv_available_agents = 0x7f090215;

      public static final int rv_heads = 0x7f090216;

      public static final int rv_media = 0x7f090217;

      public static final int rv_outgoing = 0x7f090218;

      public static final int rv_path_tracker = 0x7f090219;

      public static final int rv_transcripts_selection = 0x7f09021a;

      public static final int save_image_matrix = 0x7f09021b;

      public static final int save_non_transition_alpha = 0x7f09021c;

      public static final int save_scale_type = 0x7f09021d;

      public static final int screen = 0x7f09021e;

      public static final int scroll = 0x7f09021f;

      public static final int scrollIndicatorDown = 0x7f090220;

      public static final int scrollIndicatorUp = 0x7f090221;

      public static final int scrollView = 0x7f090222;

      public static final int scrollable = 0x7f090223;

      public static final int searchLayout = 0x7f090224;

      public static final int search_badge = 0x7f090225;

      public static final int search_bar = 0x7f090226;

      public static final int search_button = 0x7f090227;

      public static final int search_close_btn = 0x7f090228;

      public static final int search_edit_frame = 0x7f090229;

      public static final int search_go_btn = 0x7f09022a;

      public static final int search_mag_icon = 0x7f09022b;

      public static final int search_plate = 0x7f09022c;

      public static final int search_src_text = 0x7f09022d;

      public static final int search_voice_btn = 0x7f09022e;

      public static final int seekbar = 0x7f09022f;

      public static final int seekbar_value = 0x7f090230;

      public static final int select_canned_title = 0x7f090231;

      public static final int select_dialog_listview = 0x7f090232;

      public static final int select_pc_title = 0x7f090233;

      public static final int selected_centerTo = 0x7f090234;

      public static final int selected_date_textview = 0x7f090235;

      public static final int selected_end_date_textview = 0x7f090236;

      public static final int selected_start_date_textview = 0x7f090237;

      public static final int selected_website = 0x7f090238;

      public static final int sendIBD = 0x7f090239;

      public static final int shortcut = 0x7f09023a;

      public static final int showCustom = 0x7f09023b;

      public static final int showHome = 0x7f09023c;

      public static final int showTitle = 0x7f09023d;

      public static final int showcase_button = 0x7f09023e;

      public static final int showcase_sub_text = 0x7f09023f;

      public static final int showcase_title_text = 0x7f090240;

      public static final int skipBtn = 0x7f090241;

      public static final int skipBtnD = 0x7f090242;

      public static final int skipTVD = 0x7f090243;

      public static final int smallLabel = 0x7f090244;

      public static final int smallScreen_video_view = 0x7f090245;

      public static final int snackbar_action = 0x7f090246;

      public static final int snackbar_text = 0x7f090247;

      public static final int snap = 0x7f090248;

      public static final int space_around = 0x7f090249;

      public static final int space_between = 0x7f09024a;

      public static final int spacer = 0x7f09024b;

      public static final int spinner = 0x7f09024c;

      public static final int spinner_color_folder = 0x7f09024d;

      public static final int spinner_company = 0x7f09024e;

      public static final int spinner_language_id = 0x7f09024f;

      public static final int spinner_website = 0x7f090250;

      public static final int split_action_bar = 0x7f090251;

      public static final int spread = 0x7f090252;

      public static final int spread_inside = 0x7f090253;

      public static final int src_atop = 0x7f090254;

      public static final int src_in = 0x7f090255;

      public static final int src_over = 0x7f090256;

      public static final int standard = 0x7f090257;

      public static final int start = 0x7f090258;

      public static final int start_date_textview = 0x7f090259;

      public static final int status_bar_latest_event_content = 0x7f09025a;

      public static final int status_lable = 0x7f09025b;

      public static final int stretch = 0x7f09025c;

      public static final int submenuarrow = 0x7f09025d;

      public static final int submit_area = 0x7f09025e;

      public static final int support_container = 0x7f09025f;

      public static final int switchCam = 0x7f090260;

      public static final int switchWidget = 0x7f090261;

      public static final int switch_agent_toggle = 0x7f090262;

      public static final int switch_hybrid_toggle = 0x7f090263;

      public static final int switch_item = 0x7f090264;

      public static final int switch_toggleD = 0x7f090265;

      public static final int t1 = 0x7f090266;

      public static final int t2 = 0x7f090267;

      public static final int tabMode = 0x7f090268;

      public static final int tab_here_label_tvD = 0x7f090269;

      public static final int tab_layout_canned = 0x7f09026a;

      public static final int tab_media_layout = 0x7f09026b;

      public static final int tablet_b_send = 0x7f09026c;

      public static final int tablet_chatMsgLayout = 0x7f09026d;

      public static final int tablet_et_send = 0x7f09026e;

      public static final int tablet_l_mainChat = 0x7f09026f;

      public static final int tablet_lv_chat = 0x7f090270;

      public static final int tablet_tvGroupName = 0x7f090271;

      public static final int tablet_tv_MessageTime = 0x7f090272;

      public static final int tablet_tv_SenderName = 0x7f090273;

      public static final int tablet_tv_message = 0x7f090274;

      public static final int tabs_new = 0x7f090275;

      public static final int tag_transition_group = 0x7f090276;

      public static final int tag_unhandled_key_event_manager = 0x7f090277;

      public static final int tag_unhandled_key_listeners = 0x7f090278;

      public static final int text = 0x7f090279;

      /**
       * text2 here is 0x7f09027a. It is not android.R.id.text2, so framework list item layouts that
       * use the framework id are not matched by this one.
       */
      public static final int text2 = 0x7f09027a;

      public static final int textSpacerNoButtons = 0x7f09027b;

      public static final int textSpacerNoTitle = 0x7f09027c;

      /**
       * Entries follow the names that exist, not their numeric suffixes. textView2 through textView6
       * are 0x7f09027e to 0x7f090281, so textView6 is textView2 + 3, not + 4.
       */
      public static final int textView = 0x7f09027d;

      public static final int textView2 = 0x7f09027e;

      public static final int textView3 = 0x7f09027f;

      public static final int textView4 = 0x7f090280;

      public static final int textView6 = 0x7f090281;

      public static final int textWatcher = 0x7f090282;

      public static final int text_input_password_toggle = 0x7f090283;

      public static final int text_no_website = 0x7f090284;

      public static final int text_view_id = 0x7f090285;

      public static final int textinput_counter = 0x7f090286;

      public static final int textinput_error = 0x7f090287;

      public static final int textviewFrom = 0x7f090288;

      public static final int til_confirm_password = 0x7f090289;

      public static final int til_new_password = 0x7f09028a;

      public static final int til_old_password = 0x7f09028b;

      public static final int time = 0x7f09028c;

      public static final int title = 0x7f09028d;

      public static final int titleDividerNoCustom = 0x7f09028e;

      public static final int title_template = 0x7f09028f;

      public static final int toastLabelTVD = 0x7f090290;

      public static final int toastLayoutD = 0x7f090291;

      public static final int toggle_lock = 0x7f090292;

      public static final int toolbar = 0x7f090293;

      public static final int toolbar_container = 0x7f090294;

      public static final int toolbar_title = 0x7f090295;

      public static final int top = 0x7f090296;

      public static final int topLayoutD = 0x7f090297;

      public static final int topLinearLayoutD = 0x7f090298;

      public static final int topPanel = 0x7f090299;

      public static final int top_five = 0x7f09029a;

      public static final int top_five_pages_Chart_wait = 0x7f09029b;

      public static final int top_five_pages_chart_error = 0x7f09029c;

      public static final int top_five_pages_error = 0x7f09029d;

      public static final int top_five_pages_wait = 0x7f09029e;

      public static final int top_five_traffic = 0x7f09029f;

      /**
       * top_five_visits_1 to top_five_visits_5 sit at 0x7f0902a0 to 0x7f0902a4. Treat each as its own
       * constant, not as a base plus an offset.
       */
      public static final int top_five_visits_1 = 0x7f0902a0;

      public static final int top_five_visits_2 = 0x7f0902a1;

      public static final int top_five_visits_3 = 0x7f0902a2;

      public static final int top_five_visits_4 = 0x7f0902a3;

      public static final int top_five_visits_5 = 0x7f0902a4;

      /**
       * The five top_traffic_sources_N ids happen to be consecutive, 0x7f0902a5 to 0x7f0902a9, but
       * only because no other name currently sorts between them. A later id named
       * top_traffic_sources_10 would land between _1 and _2, so code such as top_traffic_sources_1 + i
       * would silently pick the wrong view. Index them through an explicit array of the named
       * constants instead.
       */
      public static final int top_traffic_sources_1 = 0x7f0902a5;

      public static final int top_traffic_sources_2 = 0x7f0902a6;

      public static final int top_traffic_sources_3 = 0x7f0902a7;

      public static final int top_traffic_sources_4 = 0x7f0902a8;

      public static final int top_traffic_sources_5 = 0x7f0902a9;

      /**
       * The ordering interleaves suffix styles. '5' (0x35) sorts before 'C' (0x43), and 'C' before 'U'
       * (0x55). So this id falls between top_traffic_sources_5 and top_traffic_sources_URL_1. The
       * lowercase top_traffic_sources_chart_error comes only after URL_5, because 'c' (0x63) sorts
       * above 'U'.
       */
      public static final int top_traffic_sources_Chart_wait = 0x7f0902aa;

      public static final int top_traffic_sources_URL_1 = 0x7f0902ab;

      public static final int top_traffic_sources_URL_2 = 0x7f0902ac;

      public static final int top_traffic_sources_URL_3 = 0x7f0902ad;

      public static final int top_traffic_sources_URL_4 = 0x7f0902ae;

      public static final int top_traffic_sources_URL_5 = 0x7f0902af;

      public static final int top_traffic_sources_chart_error = 0x7f0902b0;

      public static final int total_active_chats = 0x7f0902b1;

      public static final int total_chats = 0x7f0902b2;

      public static final int total_meaningful_chats = 0x7f0902b3;

      public static final int total_user_looged_in = 0x7f0902b4;

      public static final int total_visitors = 0x7f0902b5;

      public static final int totalchats_comparison = 0x7f0902b6;

      public static final int totalchats_comparison_1 = 0x7f0902b7;

      public static final int totalchats_comparison_2 = 0x7f0902b8;

      public static final int touch_outside = 0x7f0902b9;

      public static final int track_name_text_view = 0x7f0902ba;

      public static final int training_badge = 0x7f0902bb;

      public static final int transcript_empty = 0x7f0902bc;

      public static final int transfer_agent = 0x7f0902bd;

      public static final int transition_current_scene = 0x7f0902be;

      public static final int transition_layout_save = 0x7f0902bf;

      public static final int transition_position = 0x7f0902c0;

      public static final int transition_scene_layoutid_cache = 0x7f0902c1;

      public static final int transition_transform = 0x7f0902c2;

      public static final int transparent_layout = 0x7f0902c3;

      public static final int tvContent = 0x7f0902c4;

      public static final int tvTitle = 0x7f0902c5;

      public static final int tv_active_chats = 0x7f0902c6;

      public static final int tv_agent_loggedin = 0x7f0902c7;

      public static final int tv_agent_name = 0x7f0902c8;

      public static final int tv_agent_status = 0x7f0902c9;

      public static final int tv_agents_onbreak = 0x7f0902ca;

      public static final int tv_billable = 0x7f0902cb;

      public static final int tv_canned_message = 0x7f0902cc;

      public static final int tv_chat_message = 0x7f0902cd;

      public static final int tv_chats = 0x7f0902ce;

      public static final int tv_csaTVD = 0x7f0902cf;

      public static final int tv_currentdate = 0x7f0902d0;

      public static final int tv_data = 0x7f0902d1;

      public static final int tv_dateReceiver = 0x7f0902d2;

      public static final int tv_dateSender = 0x7f0902d3;

      public static final int tv_depTVD = 0x7f0902d4;

      public static final int tv_desktop_vs_mobile = 0x7f0902d5;

      public static final int tv_duration = 0x7f0902d6;

      public static final int tv_empty = 0x7f0902d7;

      public static final int tv_forgot_pwd = 0x7f0902d8;

      public static final int tv_in_active_agents = 0x7f0902d9;

      public static final int tv_loadtext = 0x7f0902da;

      public static final int tv_location = 0x7f0902db;

      public static final int tv_message_time = 0x7f0902dc;

      public static final int tv_msg = 0x7f0902dd;

      public static final int tv_name = 0x7f0902de;

      public static final int tv_offline_alerts = 0x7f0902df;

      public static final int tv_operatorName = 0x7f0902e0;

      public static final int tv_pc_row = 0x7f0902e1;

      public static final int tv_pc_title = 0x7f0902e2;

      public static final int tv_pc_url = 0x7f0902e3;

      public static final int tv_previous_chat = 0x7f0902e4;

      public static final int tv_previous_visit = 0x7f0902e5;

      public static final int tv_privacyPolicy = 0x7f0902e6;

      public static final int tv_qcTVD = 0x7f0902e7;

      public static final int tv_receiverMessage = 0x7f0902e8;

      public static final int tv_recent_ChatStartDate = 0x7f0902e9;

      public static final int tv_recent_User = 0x7f0902ea;

      public static final int tv_recent_VisitorName = 0x7f0902eb;

      public static final int tv_recent_WebsiteName = 0x7f0902ec;

      public static final int tv_rightsResevered = 0x7f0902ed;

      public static final int tv_senderMessage = 0x7f0902ee;

      public static final int tv_sender_name = 0x7f0902ef;

      public static final int tv_signup = 0x7f0902f0;

      public static final int tv_sk = 0x7f0902f1;

      public static final int tv_temporaryName = 0x7f0902f2;

      public static final int tv_time = 0x7f0902f3;

      public static final int tv_title = 0x7f0902f4;

      public static final int tv_tran_vn_and_websiteTVD = 0x7f0902f5;

      public static final int tv_transcript_ChatStartDate = 0x7f0902f6;

      public static final int tv_transcript_User = 0x7f0902f7;

      public static final int tv_transcript_VisitorName = 0x7f0902f8;

      public static final int tv_transcript_WebsiteName = 0x7f0902f9;

      public static final int tv_transcript_dateD = 0x7f0902fa;

      public static final int tv_transcript_emailStatusD = 0x7f0902fb;

      public static final int tv_transcript_title = 0x7f0902fc;

      public static final int tv_transcript_usernameD = 0x7f0902fd;

      public static final int tv_typing = 0x7f0902fe;

      public static final int tv_unsent_chats = 0x7f0902ff;

      public static final int tv_url = 0x7f090300;

      public static final int tv_useInformation = 0x7f090301;

      public static final int tv_visitors = 0x7f090302;

      public static final int tv_website_name = 0x7f090303;

      public static final int tv_webview_error = 0x7f090304;

      public static final int tv_welcome = 0x7f090305;

      public static final int uniform = 0x7f090306;

      public static final int up = 0x7f090307;

      public static final int updateBtn = 0x7f090308;

      /**
       * updateBtn (0x308) and updateBtnD (0x309) are separate ids. The trailing D is part of the name,
       * and a lookup with one does not return the other's view.
       */
      public static final int updateBtnD = 0x7f090309;

      public static final int updateTVD = 0x7f09030a;

      public static final int useLogo = 0x7f09030b;

      public static final int user_full_name = 0x7f09030c;

      public static final int user_logged_in = 0x7f09030d;

      public static final int user_text_view = 0x7f09030e;

      public static final int user_title = 0x7f09030f;

      public static final int user_username = 0x7f090310;

      public static final int username_edit_text = 0x7f090311;

      public static final int vertical = 0x7f090312;

      public static final int videoCallIndicator = 0x7f090313;

      public static final int videoContainer = 0x7f090314;

      public static final int video_call_dialog = 0x7f090315;

      public static final int video_texture_view = 0x7f090316;

      public static final int viewD = 0x7f090317;

      public static final int viewPagerCanned = 0x7f090318;

      public static final int viewPagerCanned_new = 0x7f090319;

      public static final int view_canned_divider = 0x7f09031a;

      public static final int view_offset_helper = 0x7f09031b;

      public static final int view_pc_divider = 0x7f09031c;

      public static final int visible = 0x7f09031d;

      /**
       * visitor_Count_1 to visitor_Count_5 are consecutive today, 0x7f09031e to 0x7f090322. As with
       * the other numbered groups, this lasts only until a name sorting inside the run is added.
       */
      public static final int visitor_Count_1 = 0x7f09031e;

      public static final int visitor_Count_2 = 0x7f09031f;

      public static final int visitor_Count_3 = 0x7f090320;

      public static final int visitor_Count_4 = 0x7f090321;

      public static final int visitor_Count_5 = 0x7f090322;

      public static final int visitor_converted_error = 0x7f090323;

      public static final int visitor_converted_wait = 0x7f090324;

      public static final int visitors_converted = 0x7f090325;

      public static final int visitors_converted_1 = 0x7f090326;

      public static final int visitors_converted_2 = 0x7f090327;

      public static final int vp_container = 0x7f090328;

      public static final int vp_et_send = 0x7f090329;

      public static final int vp_fl_offline = 0x7f09032a;

      public static final int vp_ll_chat = 0x7f09032b;

      public static final int vp_ll_chatmessage = 0x7f09032c;

      public static final int vp_ll_galribex = 0x7f09032d;

      public static final int vp_lv_chat = 0x7f09032e;

      public static final int vp_offline_btn_send = 0x7f09032f;

      public static final int vp_offline_et_email = 0x7f090330;

      public static final int vp_offline_et_message = 0x7f090331;

      public static final int vp_offline_et_name = 0x7f090332;

      public static final int vp_offline_et_phone = 0x7f090333;

      public static final int vp_start_chat = 0x7f090334;

      public static final int vp_tv_message = 0x7f090335;

      public static final int vp_tv_sender = 0x7f090336;

      public static final int vp_tv_time = 0x7f090337;

      public static final int vti_browser = 0x7f090338;

      public static final int vti_card_view = 0x7f090339;

      public static final int vti_email = 0x7f09033a;

      public static final int vti_icon_browser = 0x7f09033b;

      public static final int vti_icon_email = 0x7f09033c;

      public static final int vti_icon_id = 0x7f09033d;

      public static final int vti_icon_ip = 0x7f09033e;

      public static final int vti_icon_name = 0x7f09033f;

      public static final int vti_icon_os = 0x7f090340;

      public static final int vti_icon_phone = 0x7f090341;

      public static final int vti_icon_referrer = 0x7f090342;

      public static final int vti_icon_website = 0x7f090343;

      public static final int vti_id = 0x7f090344;

      public static final int vti_ip = 0x7f090345;

      public static final int vti_label_browser = 0x7f090346;

      public static final int vti_label_email = 0x7f090347;

      public static final int vti_label_id = 0x7f090348;

      public static final int vti_label_ip = 0x7f090349;

      public static final int vti_label_name = 0x7f09034a;

      public static final int vti_label_os = 0x7f09034b;

      public static final int vti_label_phone = 0x7f09034c;

      public static final int vti_label_referrer = 0x7f09034d;

      public static final int vti_label_website = 0x7f09034e;

      public static final int vti_message = 0x7f09034f;

      public static final int vti_name = 0x7f090350;

      public static final int vti_os = 0x7f090351;

      public static final int vti_phone = 0x7f090352;

      public static final int vti_progressBar = 0x7f090353;

      public static final int vti_referrer = 0x7f090354;

      public static final int vti_website = 0x7f090355;

      public static final int waitText = 0x7f090356;

      public static final int website_cardview = 0x7f090357;

      public static final int website_details = 0x7f090358;

      public static final int website_dialog_fragment_recycler = 0x7f090359;

      public static final int website_domain = 0x7f09035a;

      public static final int website_text_view = 0x7f09035b;

      public static final int website_title = 0x7f09035c;

      public static final int webview = 0x7f09035d;

      public static final int wide = 0x7f09035e;

      public static final int withText = 0x7f09035f;

      public static final int wrap = 0x7f090360;

      public static final int wrap_content = 0x7f090361;

      public static final int wrap_reverse = 0x7f090362;

      public static final int write_message = 0x7f090363;

      public static final int wv_emailPage = 0x7f090364;

      public static final int wv_graph = 0x7f090365;

      /**
       * This is the last entry, at index 0x366 (870), so the type currently holds 871 ids. The index
       * field is 16 bits wide, which leaves room for up to 65536 entries, ending at 0x7f09ffff. Every
       * value stays positive because the top byte, 0x7f, is below 0x80.
       */
      public static final int wv_report = 0x7f090366;
      public static final int accountBillableChats = 0x7f090367;
      public static final int accountChats = 0x7f090368;
      public static final int accountSummaryLayout = 0x7f090369;
      public static final int accountVisitors = 0x7f09036a;
      public static final int actionMenuLayout = 0x7f09036b;
      public static final int active_chats_text = 0x7f09036c;
      public static final int agentNameView = 0x7f09036d;
      public static final int agentRecyc = 0x7f09036e;
      public static final int agents_list = 0x7f09036f;
      public static final int agents_text = 0x7f090370;
      public static final int agentView = 0x7f090371;
      public static final int app_bar = 0x7f090372;
      public static final int applyDateButton = 0x7f090373;
      public static final int archiveList = 0x7f090374;
      public static final int areaTitle = 0x7f090375;
      public static final int arrowImg = 0x7f090376;
      public static final int avatarHead = 0x7f090377;
      public static final int average_chat_duration_value = 0x7f090378;
      public static final int average_chat_time_value = 0x7f090379;
      public static final int badge = 0x7f09037a;
      public static final int bar_chart = 0x7f09037b;
      public static final int bar_chart_loader = 0x7f09037c;
      public static final int bar_loader = 0x7f09037d;
      public static final int billable_chats_text = 0x7f09037e;
      public static final int body = 0x7f09037f;
      public static final int browserView = 0x7f090380;
      public static final int bSend = 0x7f090381;
      public static final int btn_refresh_summary = 0x7f090382;
      public static final int btnCancel = 0x7f090383;
      public static final int btnSave = 0x7f090384;
      public static final int btnTryAgain = 0x7f090385;
      public static final int button_delete_canned = 0x7f090386;
      public static final int button_edit_canned = 0x7f090387;
      public static final int call_duration = 0x7f090388;
      public static final int call_status_icon = 0x7f090389;
      public static final int callButton = 0x7f09038a;
      public static final int cancel_button = 0x7f09038b;
      public static final int cancelDateButton = 0x7f09038c;
      public static final int canipedMessageContainer = 0x7f09038d;
      public static final int canned_all_container = 0x7f09038e;
      public static final int canned_empty = 0x7f09038f;
      public static final int canned_item = 0x7f090390;
      public static final int canned_message = 0x7f090391;
      public static final int canned_message_button = 0x7f090392;
      public static final int canned_message_layout = 0x7f090393;
      public static final int canned_recycler = 0x7f090394;
      public static final int cannedButton = 0x7f090395;
      public static final int cannedMessageLayout = 0x7f090396;
      public static final int card_agents = 0x7f090397;
      public static final int card_chats = 0x7f090398;
      public static final int card_pages = 0x7f090399;
      public static final int card_referrers = 0x7f09039a;
      public static final int card_reports = 0x7f09039b;
      public static final int card_stats = 0x7f09039c;
      public static final int cardList = 0x7f09039d;
      public static final int cardManage = 0x7f09039e;
      public static final int chart = 0x7f09039f;
      public static final int chart1 = 0x7f0903a0;
      public static final int chat_container = 0x7f0903a1;
      public static final int chat_count_1 = 0x7f0903a2;
      public static final int chat_count_2 = 0x7f0903a3;
      public static final int chat_count_3 = 0x7f0903a4;
      public static final int chat_count_4 = 0x7f0903a5;
      public static final int chat_count_5 = 0x7f0903a6;
      public static final int chat_count_container = 0x7f0903a7;
      public static final int chat_msg_tv = 0x7f0903a8;
      public static final int chat_typing_textview = 0x7f0903a9;
      public static final int chatContent = 0x7f0903aa;
      public static final int chatDate = 0x7f0903ab;
      public static final int chatFragment = 0x7f0903ac;
      public static final int chatListContainer = 0x7f0903ad;
      public static final int chatListLayout = 0x7f0903ae;
      public static final int chatName = 0x7f0903af;
      public static final int chats5RecyclerView = 0x7f0903b0;
      public static final int chats_text = 0x7f0903b1;
      public static final int chatText = 0x7f0903b2;
      public static final int child_view = 0x7f0903b3;
      public static final int clickArea = 0x7f0903b4;
      public static final int closeMenuButton = 0x7f0903b5;
      public static final int color_select = 0x7f0903b6;
      public static final int colorSpinner = 0x7f0903b7;
      public static final int comparison_container = 0x7f0903b8;
      public static final int contact_layout = 0x7f0903b9;
      public static final int container_row = 0x7f0903ba;
      public static final int contentLayout = 0x7f0903bb;
      public static final int converted_loading_bar = 0x7f0903bc;
      public static final int counter_textview = 0x7f0903bd;
      public static final int criteria_company_spinner = 0x7f0903be;
      public static final int criteria_fromdate_button = 0x7f0903bf;
      public static final int criteria_panel = 0x7f0903c0;
      public static final int criteria_period_group = 0x7f0903c1;
      public static final int criteria_period_monthly = 0x7f0903c2;
      public static final int criteria_period_weekly = 0x7f0903c3;
      public static final int criteria_period_yearly = 0x7f0903c4;
      public static final int criteria_todate_button = 0x7f0903c5;
      public static final int criteria_website_spinner = 0x7f0903c6;
      public static final int criteriaView = 0x7f0903c7;
      public static final int csa_name = 0x7f0903c8;
      public static final int customer_info_layout = 0x7f0903c9;
      public static final int date_change_button = 0x7f0903ca;
      public static final int date_filter_apply = 0x7f0903cb;
      public static final int date_filter_clear = 0x7f0903cc;
      public static final int date_filter_panel = 0x7f0903cd;
      public static final int date_from = 0x7f0903ce;
      public static final int date_range = 0x7f0903cf;
      public static final int date_range_click_region = 0x7f0903d0;
      public static final int date_range_text = 0x7f0903d1;
      public static final int date_to = 0x7f0903d2;
      public static final int datePickerLayout = 0x7f0903d3;
      public static final int days_15 = 0x7f0903d4;
      public static final int department_chat_layout = 0x7f0903d5;
      public static final int departments_chart_container = 0x7f0903d6;
      public static final int departments_table = 0x7f0903d7;
      public static final int dept = 0x7f0903d8;
      public static final int description = 0x7f0903d9;
      public static final int description_input = 0x7f0903da;
      public static final int desk_mob_chats_pie = 0x7f0903db;
      public static final int detailFragment = 0x7f0903dc;
      public static final int device_icon = 0x7f0903dd;
      public static final int domain = 0x7f0903de;
      public static final int drawerLayout = 0x7f0903df;
      public static final int editDatesButton = 0x7f0903e0;
      public static final int email_status = 0x7f0903e1;
      public static final int email_webview = 0x7f0903e2;
      public static final int emailView = 0x7f0903e3;
      public static final int empty_text = 0x7f0903e4;
      public static final int empty_view = 0x7f0903e5;
      public static final int emptyText = 0x7f0903e6;
      public static final int emptyView = 0x7f0903e7;
      public static final int emptyView_listView = 0x7f0903e8;
      public static final int engagement_meaningful = 0x7f0903e9;
      public static final int engagement_month = 0x7f0903ea;
      public static final int engagement_percentage = 0x7f0903eb;
      public static final int engagement_rows = 0x7f0903ec;
      public static final int engagement_value = 0x7f0903ed;
      public static final int errorTranscript = 0x7f0903ee;
      public static final int etChatMessage = 0x7f0903ef;
      public static final int etf_internet = 0x7f0903f0;
      public static final int expandArrow = 0x7f0903f1;
      public static final int fabButton = 0x7f0903f2;
      public static final int fabCloseButton = 0x7f0903f3;
      public static final int fabKeyboardButton = 0x7f0903f4;
      public static final int fabMenuLayout = 0x7f0903f5;
      public static final int fifth_layout = 0x7f0903f6;
      public static final int file_upload_button = 0x7f0903f7;
      public static final int filter_button = 0x7f0903f8;
      public static final int filter_card = 0x7f0903f9;
      public static final int filter_panel = 0x7f0903fa;
      public static final int filterLayout = 0x7f0903fb;
      public static final int first_block = 0x7f0903fc;
      public static final int first_panel = 0x7f0903fd;
      public static final int first_response_time_value = 0x7f0903fe;
      public static final int fourth_layout = 0x7f0903ff;
      public static final int fragments_canned = 0x7f090400;
      public static final int from_date = 0x7f090401;
      public static final int from_date_button = 0x7f090402;
      public static final int from_date_text = 0x7f090403;
      public static final int fromDateButton = 0x7f090404;
      public static final int fromDateText = 0x7f090405;
      public static final int generateButton = 0x7f090406;
      public static final int graph_fifth_layout = 0x7f090407;
      public static final int graph_fourth_layout = 0x7f090408;
      public static final int graph_progress = 0x7f090409;
      public static final int graph_third_layout = 0x7f09040a;
      public static final int grid_close_button = 0x7f09040b;
      public static final int grid_item_shell = 0x7f09040c;
      public static final int gridButton = 0x7f09040d;
      public static final int group_view = 0x7f09040e;
      public static final int header_title = 0x7f09040f;
      public static final int headerIcon = 0x7f090410;
      public static final int headerTime = 0x7f090411;
      public static final int headerTitle = 0x7f090412;
      public static final int history_header_layout = 0x7f090413;
      public static final int htmlView = 0x7f090414;
      public static final int iconStatus = 0x7f090415;
      public static final int imageAvatar = 0x7f090416;
      public static final int img_canned_message_confirm = 0x7f090417;
      public static final int img_canned_message_delete = 0x7f090418;
      public static final int industry_layout = 0x7f090419;
      public static final int info_text_view = 0x7f09041a;
      public static final int info_view_layout = 0x7f09041b;
      public static final int infoCard = 0x7f09041c;
      public static final int ipView = 0x7f09041d;
      public static final int item_icon = 0x7f09041e;
      public static final int item_next = 0x7f09041f;
      public static final int item_previous = 0x7f090420;
      public static final int item_search = 0x7f090421;
      public static final int languageSpinner = 0x7f090422;
      public static final int layout_connection = 0x7f090423;
      public static final int layout_keycode = 0x7f090424;
      public static final int layout_status = 0x7f090425;
      public static final int layoutExtraInfo = 0x7f090426;
      public static final int left_frame = 0x7f090427;
      public static final int line_graph = 0x7f090428;
      public static final int link = 0x7f090429;
      public static final int list_card = 0x7f09042a;
      public static final int list_loading_view = 0x7f09042b;
      public static final int list_message_view = 0x7f09042c;
      public static final int loader_view = 0x7f09042d;
      public static final int loading_bar = 0x7f09042e;
      public static final int loadingIndicator = 0x7f09042f;
      public static final int lock_button = 0x7f090430;
      public static final int lockButton = 0x7f090431;
      public static final int mainAppRefresh = 0x7f090432;
      public static final int menu_charts = 0x7f090433;
      public static final int menu_refresh_all = 0x7f090434;
      public static final int message_list = 0x7f090435;
      public static final int message_text = 0x7f090436;
      public static final int messageList = 0x7f090437;
      public static final int messageView = 0x7f090438;
      public static final int month = 0x7f090439;
      public static final int month_greet_count = 0x7f09043a;
      public static final int month_year_text = 0x7f09043b;
      public static final int monthly_greets_content = 0x7f09043c;
      public static final int monthly_greets_progress = 0x7f09043d;
      public static final int monthly_report = 0x7f09043e;
      public static final int msgInput = 0x7f09043f;
      public static final int name_text = 0x7f090440;
      public static final int nameText = 0x7f090441;
      public static final int nameView = 0x7f090442;
      public static final int nav_agent = 0x7f090443;
      public static final int nav_dashboard = 0x7f090444;
      public static final int nav_live_chat_support = 0x7f090445;
      public static final int nav_logged_in_resources = 0x7f090446;
      public static final int nav_logout = 0x7f090447;
      public static final int nav_manager_dashboard = 0x7f090448;
      public static final int nav_reports = 0x7f090449;
      public static final int nav_settings = 0x7f09044a;
      public static final int nav_training = 0x7f09044b;
      public static final int nav_view = 0x7f09044c;
      public static final int next_btn = 0x7f09044d;
      public static final int no_internet = 0x7f09044e;
      public static final int no_internet_heading = 0x7f09044f;
      public static final int noBarDataText = 0x7f090450;
      public static final int noDataText = 0x7f090451;
      public static final int offlineLayout = 0x7f090452;
      public static final int osView = 0x7f090453;
      public static final int overlay_frame_layout = 0x7f090454;
      public static final int overlayLayout = 0x7f090455;
      public static final int page_title = 0x7f090456;
      public static final int pageTitle = 0x7f090457;
      public static final int pagetypetextview = 0x7f090458;
      public static final int parent_container = 0x7f090459;
      public static final int pBar = 0x7f09045a;
      public static final int percent_chart = 0x7f09045b;
      public static final int personal_canned_cancel = 0x7f09045c;
      public static final int personal_canned_empty = 0x7f09045d;
      public static final int personal_canned_save = 0x7f09045e;
      public static final int phoneView = 0x7f09045f;
      public static final int pie_loader = 0x7f090460;
      public static final int platform_chart_layout = 0x7f090461;
      public static final int ppc_organic_block = 0x7f090462;
      public static final int ppc_organic_layout = 0x7f090463;
      public static final int prev_btn = 0x7f090464;
      public static final int previewContainer = 0x7f090465;
      public static final int progress = 0x7f090466;
      public static final int progressbar_status = 0x7f090467;
      public static final int push_admin = 0x7f090468;
      public static final int push_cancel = 0x7f090469;
      public static final int push_empty = 0x7f09046a;
      public static final int push_empty_view = 0x7f09046b;
      public static final int push_list = 0x7f09046c;
      public static final int push_list_card = 0x7f09046d;
      public static final int push_save = 0x7f09046e;
      public static final int push_title_input = 0x7f09046f;
      public static final int push_url_input = 0x7f090470;
      public static final int qc_name = 0x7f090471;
      public static final int range_button = 0x7f090472;
      public static final int range_from_label = 0x7f090473;
      public static final int range_layout = 0x7f090474;
      public static final int range_to_label = 0x7f090475;
      public static final int recyclerView = 0x7f090476;
      public static final int recyclerView_listView = 0x7f090477;
      public static final int referrers_table = 0x7f090478;
      public static final int referrerView = 0x7f090479;
      public static final int report_company_container = 0x7f09047a;
      public static final int report_empty_text = 0x7f09047b;
      public static final int report_error_view = 0x7f09047c;
      public static final int report_summary_button = 0x7f09047d;
      public static final int report_user_name = 0x7f09047e;
      public static final int report_website_container = 0x7f09047f;
      public static final int report_webview = 0x7f090480;
      public static final int response_layout = 0x7f090481;
      public static final int response_progress = 0x7f090482;
      public static final int response_ranges_chart = 0x7f090483;
      public static final int response_ranges_progress = 0x7f090484;
      public static final int response_time_content = 0x7f090485;
      public static final int results_card = 0x7f090486;
      public static final int retry_apidown_button = 0x7f090487;
      public static final int revert_button = 0x7f090488;
      public static final int RickRolling = 0x7f090489;
      public static final int rlKeyboardBackStatus = 0x7f09048a;
      public static final int rlVisitorLableLayout = 0x7f09048b;
      public static final int room_frame_manager = 0x7f09048c;
      public static final int rooms_container = 0x7f09048d;
      public static final int root_frame = 0x7f09048e;
      public static final int rvChatMessages = 0x7f09048f;
      public static final int search_item = 0x7f090490;
      public static final int searchInput = 0x7f090491;
      public static final int second_block = 0x7f090492;
      public static final int second_block_column1 = 0x7f090493;
      public static final int second_block_column2 = 0x7f090494;
      public static final int second_block_column3 = 0x7f090495;
      public static final int second_block_column4 = 0x7f090496;
      public static final int second_block_column5 = 0x7f090497;
      public static final int second_block_url1 = 0x7f090498;
      public static final int second_block_url2 = 0x7f090499;
      public static final int second_block_url3 = 0x7f09049a;
      public static final int second_block_url4 = 0x7f09049b;
      public static final int second_block_url5 = 0x7f09049c;
      public static final int second_block_visitor1 = 0x7f09049d;
      public static final int second_block_visitor2 = 0x7f09049e;
      public static final int second_block_visitor3 = 0x7f09049f;
      public static final int second_block_visitor4 = 0x7f0904a0;
      public static final int second_block_visitor5 = 0x7f0904a1;
      public static final int second_layout = 0x7f0904a2;
      public static final int select_any_website = 0x7f0904a3;
      public static final int select_website_header = 0x7f0904a4;
      public static final int selectFromDate = 0x7f0904a5;
      public static final int selectToDate = 0x7f0904a6;
      public static final int selectUsersButton = 0x7f0904a7;
      public static final int selectWebsitesButton = 0x7f0904a8;
      public static final int send_button = 0x7f0904a9;
      public static final int ses_count = 0x7f0904aa;
      public static final int ses_date = 0x7f0904ab;
      public static final int ses_detail = 0x7f0904ac;
      public static final int ses_link1 = 0x7f0904ad;
      public static final int ses_link2 = 0x7f0904ae;
      public static final int ses_name1 = 0x7f0904af;
      public static final int ses_name3 = 0x7f0904b0;
      public static final int ses_title = 0x7f0904b1;
      public static final int show_button = 0x7f0904b2;
      public static final int spinner_text_default = 0x7f0904b3;
      public static final int status_icon = 0x7f0904b4;
      public static final int statusBar = 0x7f0904b5;
      public static final int statusProgress = 0x7f0904b6;
      public static final int statusText = 0x7f0904b7;
      public static final int stopChat = 0x7f0904b8;
      public static final int subject = 0x7f0904b9;
      public static final int summary_text = 0x7f0904ba;
      public static final int summaryCard = 0x7f0904bb;
      public static final int summaryDate = 0x7f0904bc;
      public static final int summaryRadioGroup = 0x7f0904bd;
      public static final int summaryText = 0x7f0904be;
      public static final int tabLayout = 0x7f0904bf;
      public static final int tabLayout_messages = 0x7f0904c0;
      public static final int tabletLayoutR = 0x7f0904c1;
      public static final int text_no_agent = 0x7f0904c2;
      public static final int textContainer = 0x7f0904c3;
      public static final int textMessage = 0x7f0904c4;
      public static final int textName = 0x7f0904c5;
      public static final int textPrimary = 0x7f0904c6;
      public static final int textSecondary = 0x7f0904c7;
      public static final int textTime = 0x7f0904c8;
      public static final int textViewTitle = 0x7f0904c9;
      public static final int textViewUrl = 0x7f0904ca;
      public static final int third_layout = 0x7f0904cb;
      public static final int thumbnail = 0x7f0904cc;
      public static final int timeView = 0x7f0904cd;
      public static final int to_date = 0x7f0904ce;
      public static final int to_date_button = 0x7f0904cf;
      public static final int to_date_text = 0x7f0904d0;
      public static final int toDateButton = 0x7f0904d1;
      public static final int toDateText = 0x7f0904d2;
      public static final int toggle_button = 0x7f0904d3;
      public static final int toggleButton = 0x7f0904d4;
      public static final int top_pages_content = 0x7f0904d5;
      public static final int top_pages_progress = 0x7f0904d6;
      public static final int topvisits_chart = 0x7f0904d7;
      public static final int total_visits_layout = 0x7f0904d8;
      public static final int trancriptRecyc = 0x7f0904d9;
      public static final int transcriptContainer = 0x7f0904da;
      public static final int transcriptList = 0x7f0904db;
      public static final int tvChannel = 0x7f0904dc;
      public static final int tvCurrentValue = 0x7f0904dd;
      public static final int tvDate = 0x7f0904de;
      public static final int tvDisplayName = 0x7f0904df;
      public static final int tvMsgHint = 0x7f0904e0;
      public static final int tvName = 0x7f0904e1;
      public static final int tvSend = 0x7f0904e2;
      public static final int tvTyping = 0x7f0904e3;
      public static final int txt_status = 0x7f0904e4;
      public static final int txtNetworkConnection = 0x7f0904e5;
      public static final int typeButton = 0x7f0904e6;
      public static final int typing_container = 0x7f0904e7;
      public static final int typingLayout = 0x7f0904e8;
      public static final int unread_badge = 0x7f0904e9;
      public static final int url = 0x7f0904ea;
      public static final int url1 = 0x7f0904eb;
      public static final int url2 = 0x7f0904ec;
      public static final int url3 = 0x7f0904ed;
      public static final int url4 = 0x7f0904ee;
      public static final int url5 = 0x7f0904ef;
      public static final int user_id = 0x7f0904f0;
      public static final int user_name = 0x7f0904f1;
      public static final int view_pager = 0x7f0904f2;
      public static final int viewPager_messages = 0x7f0904f3;
      public static final int visit_layout = 0x7f0904f4;
      public static final int visitor = 0x7f0904f5;
      public static final int visitorConversionName = 0x7f0904f6;
      public static final int visitorConversionValue = 0x7f0904f7;
      public static final int visitorConvertedContainer = 0x7f0904f8;
      public static final int visitorIdView = 0x7f0904f9;
      public static final int visitors_converted_list = 0x7f0904fa;
      public static final int visitors_text = 0x7f0904fb;
      public static final int visitto_chat_employee_layout = 0x7f0904fc;
      public static final int web_site_domain = 0x7f0904fd;
      public static final int web_site_title = 0x7f0904fe;
      public static final int website_checkbox = 0x7f0904ff;
      public static final int website_selector = 0x7f090500;
      public static final int websites_spinner = 0x7f090501;
      public static final int websiteView = 0x7f090502;
      public static final int webView = 0x7f090503;
      public static final int welcomeText = 0x7f090504;
      public static final int zcolumn1 = 0x7f090505;
      public static final int zcolumn2 = 0x7f090506;
      public static final int zcolumn3 = 0x7f090507;
      public static final int zcolumn4 = 0x7f090508;
      public static final int zcolumn5 = 0x7f090509;
    }

    /**
     * Holds one int resource ID per string resource and nothing else. Each value uses the Android
     * packed form 0xPPTTEEEE: the top byte 0x7f marks the app's own package, the next byte 0x0f is the
     * type slot these string entries share, and the low 16 bits are the entry index. For example,
     * abc_action_bar_home_description = 0x7f0f0003 is entry 3. These are static final compile-time
     * constants, so javac copies each value into every class that reads it. If a value here changes,
     * every referring class must be rebuilt, or it keeps the old ID. Resources.getString throws
     * Resources.NotFoundException for an ID that is not in the packaged table.
     */
    public static final class string {
      /**
       * Entries run from 0x0000 with no gaps, in byte-wise ASCII order of the field name. Digits
       * (0x30) and '_' (0x5f) sort below lowercase letters (0x61 and up), so the underscore-led names
       * take the first indices. A name inserted in the middle of this order takes that slot and shifts
       * every later index up by one.
       */
      public static final int _0 = 0x7f0f0000;

      /**
       * This sorts after _0 because a name sorts before any longer name that starts with it.
       */
      public static final int _00_00 = 0x7f0f0001;

      /**
       * '2' (0x32) is above '0' (0x30), so this follows both _0 names.
       */
      public static final int _2_mins = 0x7f0f0002;

      public static final int abc_action_bar_home_description = 0x7f0f0003;

      public static final int abc_action_bar_up_description = 0x7f0f0004;

      public static final int abc_action_menu_overflow_description = 0x7f0f0005;

      public static final int abc_action_mode_done = 0x7f0f0006;

      public static final int abc_activity_chooser_view_see_all = 0x7f0f0007;

      public static final int abc_activitychooserview_choose_application = 0x7f0f0008;

      public static final int abc_capital_off = 0x7f0f0009;

      public static final int abc_capital_on = 0x7f0f000a;

      public static final int abc_font_family_body_1_material = 0x7f0f000b;

      public static final int abc_font_family_body_2_material = 0x7f0f000c;

      public static final int abc_font_family_button_material = 0x7f0f000d;

      public static final int abc_font_family_caption_material = 0x7f0f000e;

      public static final int abc_font_family_display_1_material = 0x7f0f000f;

      public static final int abc_font_family_display_2_material = 0x7f0f0010;

      public static final int abc_font_family_display_3_material = 0x7f0f0011;

      public static final int abc_font_family_display_4_material = 0x7f0f0012;

      public static final int abc_font_family_headline_material = 0x7f0f0013;

      public static final int abc_font_family_menu_material = 0x7f0f0014;

      public static final int abc_font_family_subhead_material = 0x7f0f0015;

      public static final int abc_font_family_title_material = 0x7f0f0016;

      public static final int abc_menu_alt_shortcut_label = 0x7f0f0017;

      public static final int abc_menu_ctrl_shortcut_label = 0x7f0f0018;

      public static final int abc_menu_delete_shortcut_label = 0x7f0f0019;

      public static final int abc_menu_enter_shortcut_label = 0x7f0f001a;

      public static final int abc_menu_function_shortcut_label = 0x7f0f001b;

      public static final int abc_menu_meta_shortcut_label = 0x7f0f001c;

      public static final int abc_menu_shift_shortcut_label = 0x7f0f001d;

      public static final int abc_menu_space_shortcut_label = 0x7f0f001e;

      public static final int abc_menu_sym_shortcut_label = 0x7f0f001f;

      public static final int abc_prepend_shortcut_label = 0x7f0f0020;

      public static final int abc_search_hint = 0x7f0f0021;

      public static final int abc_searchview_description_clear = 0x7f0f0022;

      public static final int abc_searchview_description_query = 0x7f0f0023;

      public static final int abc_searchview_description_search = 0x7f0f0024;

      public static final int abc_searchview_description_submit = 0x7f0f0025;

      public static final int abc_searchview_description_voice = 0x7f0f0026;

      public static final int abc_shareactionprovider_share_with = 0x7f0f0027;

      public static final int abc_shareactionprovider_share_with_application = 0x7f0f0028;

      public static final int abc_toolbar_collapse_description = 0x7f0f0029;

      public static final int accounts_summary = 0x7f0f002a;

      public static final int action_end = 0x7f0f002b;

      public static final int action_settings = 0x7f0f002c;

      public static final int active = 0x7f0f002d;

      public static final int active_chats = 0x7f0f002e;

      public static final int add = 0x7f0f002f;

      public static final int agent_lock_chat_message = 0x7f0f0030;

      public static final int agent_not_available = 0x7f0f0031;

      public static final int agents_looged_in = 0x7f0f0032;

      public static final int agents_on_break = 0x7f0f0033;

      public static final int agree = 0x7f0f0034;

      public static final int alex = 0x7f0f0035;

      public static final int app_name = 0x7f0f0036;

      public static final int appbar_scrolling_view_behavior = 0x7f0f0037;

      public static final int are_your_sure = 0x7f0f0038;

      public static final int audio_call = 0x7f0f0039;

      public static final int average_chat_duration = 0x7f0f003a;

      public static final int average_response_time = 0x7f0f003b;

      public static final int back = 0x7f0f003c;

      public static final int billable = 0x7f0f003d;

      public static final int bottom_sheet_behavior = 0x7f0f003e;

      public static final int break_outstanding_greets = 0x7f0f003f;

      public static final int break_wait_message = 0x7f0f0040;

      public static final int browser = 0x7f0f0041;

      public static final int buzz = 0x7f0f0042;

      public static final int buzz_message = 0x7f0f0043;

      public static final int buzz_notification = 0x7f0f0044;

      public static final int calling = 0x7f0f0045;

      public static final int camera_not_working = 0x7f0f0046;

      public static final int cancel = 0x7f0f0047;

      public static final int canned_error = 0x7f0f0048;

      public static final int canned_folder_toast = 0x7f0f0049;

      public static final int canned_message_toast = 0x7f0f004a;

      public static final int canned_messages = 0x7f0f004b;

      public static final int change_language = 0x7f0f004c;

      public static final int change_password = 0x7f0f004d;

      public static final int character_counter_pattern = 0x7f0f004e;

      public static final int charts = 0x7f0f004f;

      /**
       * The order is case-sensitive. 'H' (0x48) is below '_' (0x5f), so this name takes 0x0050, ahead
       * of chat_archives at 0x0052.
       */
      public static final int chatHead_permission = 0x7f0f0050;

      public static final int chatHead_permission_summary = 0x7f0f0051;

      public static final int chat_archives = 0x7f0f0052;

      public static final int chat_bg_user_color = 0x7f0f0053;

      public static final int chat_center_representative = 0x7f0f0054;

      public static final int chat_count = 0x7f0f0055;

      public static final int chat_head = 0x7f0f0056;

      public static final int chat_head_setting_message = 0x7f0f0057;

      public static final int chat_info = 0x7f0f0058;

      public static final int chat_notification = 0x7f0f0059;

      public static final int chat_tacken_over_by = 0x7f0f005a;

      public static final int chat_update_email = 0x7f0f005b;

      public static final int chat_update_phone_number = 0x7f0f005c;

      public static final int chats = 0x7f0f005d;

      public static final int chats_by_department = 0x7f0f005e;

      public static final int cheat_head_permission_message = 0x7f0f005f;

      public static final int color = 0x7f0f0060;

      public static final int com_crashlytics_android_build_id = 0x7f0f0061;

      public static final int comming_soon = 0x7f0f0062;

      public static final int common_google_play_services_enable_button = 0x7f0f0063;

      public static final int common_google_play_services_enable_text = 0x7f0f0064;

      public static final int common_google_play_services_enable_title = 0x7f0f0065;

      public static final int common_google_play_services_install_button = 0x7f0f0066;

      public static final int common_google_play_services_install_text = 0x7f0f0067;

      public static final int common_google_play_services_install_title = 0x7f0f0068;

      public static final int common_google_play_services_notification_channel_name = 0x7f0f0069;

      public static final int common_google_play_services_notification_ticker = 0x7f0f006a;

      public static final int common_google_play_services_unknown_issue = 0x7f0f006b;

      public static final int common_google_play_services_unsupported_text = 0x7f0f006c;

      public static final int common_google_play_services_update_button = 0x7f0f006d;

      public static final int common_google_play_services_update_text = 0x7f0f006e;

      public static final int common_google_play_services_update_title = 0x7f0f006f;

      public static final int common_google_play_services_updating_text = 0x7f0f0070;

      public static final int common_google_play_services_wear_update_text = 0x7f0f0071;

      public static final int common_open_on_phone = 0x7f0f0072;

      public static final int common_signin_button_text = 0x7f0f0073;

      public static final int common_signin_button_text_long = 0x7f0f0074;

      public static final int confirm_new_password = 0x7f0f0075;

      public static final int connecting = 0x7f0f0076;

      public static final int contact_missing = 0x7f0f0077;

      public static final int content_error = 0x7f0f0078;

      public static final int copyright = 0x7f0f0079;

      public static final int date = 0x7f0f007a;

      public static final int day_wise = 0x7f0f007b;

      public static final int deep_link_host = 0x7f0f007c;

      public static final int deep_link_scheme = 0x7f0f007d;

      public static final int default_licensekey = 0x7f0f007e;

      public static final int default_password = 0x7f0f007f;

      public static final int default_username = 0x7f0f0080;

      public static final int default_web_client_id = 0x7f0f0081;

      public static final int define_AndroidActionItemBadge = 0x7f0f0082;

      public static final int define_AndroidIconics = 0x7f0f0083;

      public static final int delete = 0x7f0f0084;

      public static final int description = 0x7f0f0085;

      public static final int desktop_vs_mobile = 0x7f0f0086;

      public static final int dialog_loading_chat = 0x7f0f0087;

      public static final int dialog_preparing_chat = 0x7f0f0088;

      public static final int dialog_starting_chat = 0x7f0f0089;

      /**
       * 'A' (0x41) is below 'o' (0x6f), so this comes before done. Ignoring case would swap the two
       * and change both IDs.
       */
      public static final int disAgree = 0x7f0f008a;

      public static final int done = 0x7f0f008b;

      public static final int download_app_message = 0x7f0f008c;

      public static final int duplicate_canned = 0x7f0f008d;

      public static final int duplicate_content = 0x7f0f008e;

      public static final int duration_on_site = 0x7f0f008f;

      public static final int edit_mode = 0x7f0f0090;

      public static final int elias = 0x7f0f0091;

      public static final int email = 0x7f0f0092;

      public static final int email_id = 0x7f0f0093;

      public static final int email_not_sent = 0x7f0f0094;

      public static final int email_send = 0x7f0f0095;

      public static final int email_sent = 0x7f0f0096;

      public static final int email_sent_to_client = 0x7f0f0097;

      public static final int email_transcript = 0x7f0f0098;

      public static final int end_break_error = 0x7f0f0099;

      public static final int end_break_sucess = 0x7f0f009a;

      public static final int ending_call = 0x7f0f009b;

      public static final int enter_date = 0x7f0f009c;

      public static final int enter_email_address_hint_msg = 0x7f0f009d;

      public static final int enter_email_address_msg = 0x7f0f009e;

      public static final int enter_full_name = 0x7f0f009f;

      public static final int enter_message = 0x7f0f00a0;

      public static final int enter_new_name = 0x7f0f00a1;

      public static final int enter_username = 0x7f0f00a2;

      public static final int expand_button_title = 0x7f0f00a3;

      public static final int expire_in = 0x7f0f00a4;

      public static final int expired = 0x7f0f00a5;

      public static final int expiring = 0x7f0f00a6;

      public static final int expiring2 = 0x7f0f00a7;

      public static final int expiring3 = 0x7f0f00a8;

      public static final int expiring_date = 0x7f0f00a9;

      public static final int expiring_in = 0x7f0f00aa;

      public static final int failed = 0x7f0f00ab;

      public static final int fcm_fallback_notification_channel_label = 0x7f0f00ac;

      public static final int fetch_canned = 0x7f0f00ad;

      public static final int fetch_canned_error = 0x7f0f00ae;

      /**
       * A prefix sorts before its extensions, so the base name takes 0x00af and the _DEP, _LATEST and
       * _WGLCS variants follow at 0x00b0 to 0x00b2.
       */
      public static final int file_sharing_URL = 0x7f0f00af;

      public static final int file_sharing_URL_DEP = 0x7f0f00b0;

      public static final int file_sharing_URL_LATEST = 0x7f0f00b1;

      public static final int file_sharing_URL_WGLCS = 0x7f0f00b2;

      public static final int file_uploaded = 0x7f0f00b3;

      public static final int file_uploading = 0x7f0f00b4;

      public static final int firebase_database_url = 0x7f0f00b5;

      /**
       * The comparison with firebase_database_url is settled at the fourth character, where 'e' is
       * below 's'. The uppercase 'R' later in the name plays no part.
       */
      public static final int first_Response_time = 0x7f0f00b6;

      public static final int folder = 0x7f0f00b7;

      public static final int folder_name = 0x7f0f00b8;

      public static final int forgot_pwd_msg = 0x7f0f00b9;

      public static final int from = 0x7f0f00ba;

      public static final int from_date = 0x7f0f00bb;

      public static final int from_date_error = 0x7f0f00bc;

      public static final int full_name = 0x7f0f00bd;

      public static final int gcm_defaultSenderId = 0x7f0f00be;

      public static final int generate_report = 0x7f0f00bf;

      public static final int get_transcripts = 0x7f0f00c0;

      public static final int go_to_settings = 0x7f0f00c1;

      public static final int google_api_key = 0x7f0f00c2;

      public static final int google_app_id = 0x7f0f00c3;

      public static final int google_crash_reporting_api_key = 0x7f0f00c4;

      public static final int google_link = 0x7f0f00c5;

      public static final int google_storage_bucket = 0x7f0f00c6;

      public static final int group = 0x7f0f00c7;

      public static final int has_ended_call = 0x7f0f00c8;

      public static final int has_expired = 0x7f0f00c9;

      public static final int hello_blank_fragment = 0x7f0f00ca;

      public static final int hint_title = 0x7f0f00cb;

      public static final int hint_url = 0x7f0f00cc;

      public static final int hour_wise = 0x7f0f00cd;

      public static final int ic_end_chat = 0x7f0f00ce;

      public static final int ic_live_chat_support = 0x7f0f00cf;

      public static final int ic_title_agent = 0x7f0f00d0;

      public static final int ic_title_dashboard = 0x7f0f00d1;

      public static final int ic_title_dashboard_manager = 0x7f0f00d2;

      public static final int ic_title_hybrid = 0x7f0f00d3;

      public static final int ic_title_logged_in_resources = 0x7f0f00d4;

      public static final int ic_title_logout = 0x7f0f00d5;

      public static final int ic_title_reports = 0x7f0f00d6;

      public static final int ic_title_settings = 0x7f0f00d7;

      public static final int id = 0x7f0f00d8;

      public static final int idd = 0x7f0f00d9;

      public static final int im_send = 0x7f0f00da;

      public static final int inactive_agents = 0x7f0f00db;

      public static final int incorrect_email = 0x7f0f00dc;

      public static final int industry_comparison = 0x7f0f00dd;

      public static final int industry_ratio = 0x7f0f00de;

      public static final int insert_personal_canned = 0x7f0f00df;

      public static final int insert_push_content = 0x7f0f00e0;

      public static final int insert_website_canned = 0x7f0f00e1;

      public static final int internet_error = 0x7f0f00e2;

      public static final int invalid_email_msg = 0x7f0f00e3;

      public static final int invalid_file_msg = 0x7f0f00e4;

      public static final int ip = 0x7f0f00e5;

      public static final int is_calling = 0x7f0f00e6;

      public static final int is_typing = 0x7f0f00e7;

      public static final int just_now = 0x7f0f00e8;

      public static final int key_not_found = 0x7f0f00e9;

      public static final int language = 0x7f0f00ea;

      public static final int leave_for_break = 0x7f0f00eb;

      public static final int library_AndroidActionItemBadge_author = 0x7f0f00ec;

      public static final int library_AndroidActionItemBadge_authorWebsite = 0x7f0f00ed;

      public static final int library_AndroidActionItemBadge_isOpenSource = 0x7f0f00ee;

      public static final int library_AndroidActionItemBadge_libraryDescription = 0x7f0f00ef;

      public static final int library_AndroidActionItemBadge_libraryName = 0x7f0f00f0;

      public static final int library_AndroidActionItemBadge_libraryVersion = 0x7f0f00f1;

      public static final int library_AndroidActionItemBadge_libraryWebsite = 0x7f0f00f2;

      public static final int library_AndroidActionItemBadge_licenseId = 0x7f0f00f3;

      public static final int library_AndroidActionItemBadge_owner = 0x7f0f00f4;

      public static final int library_AndroidActionItemBadge_repositoryLink = 0x7f0f00f5;

      public static final int library_AndroidActionItemBadge_year = 0x7f0f00f6;

      public static final int library_AndroidIconics_author = 0x7f0f00f7;

      public static final int library_AndroidIconics_authorWebsite = 0x7f0f00f8;

      public static final int library_AndroidIconics_isOpenSource = 0x7f0f00f9;

      public static final int library_AndroidIconics_libraryDescription = 0x7f0f00fa;

      public static final int library_AndroidIconics_libraryName = 0x7f0f00fb;

      public static final int library_AndroidIconics_libraryVersion = 0x7f0f00fc;

      public static final int library_AndroidIconics_libraryWebsite = 0x7f0f00fd;

      public static final int library_AndroidIconics_licenseId = 0x7f0f00fe;

      public static final int library_AndroidIconics_owner = 0x7f0f00ff;

      public static final int library_AndroidIconics_repositoryLink = 0x7f0f0100;

      public static final int library_AndroidIconics_year = 0x7f0f0101;

      public static final int license_Key = 0x7f0f0102;

      public static final int linkTextClor = 0x7f0f0103;

      public static final int live_chat = 0x7f0f0104;

      public static final int live_chat_is_unavailable = 0x7f0f0105;

      public static final int loading = 0x7f0f0106;

      public static final int loading_chat = 0x7f0f0107;

      public static final int location = 0x7f0f0108;

      public static final int lock_chat_message = 0x7f0f0109;

      public static final int logging_in = 0x7f0f010a;

      public static final int logging_out = 0x7f0f010b;

      public static final int login = 0x7f0f010c;

      public static final int login_error = 0x7f0f010d;

      public static final int logout_message = 0x7f0f010e;

      public static final int maavratech_link = 0x7f0f010f;

      public static final int max_file_size_error_msg = 0x7f0f0110;

      public static final int meaningful_chats = 0x7f0f0111;

      public static final int meaningful_chats_per_month = 0x7f0f0112;

      public static final int media = 0x7f0f0113;

      public static final int menu_settings = 0x7f0f0114;

      public static final int message = 0x7f0f0115;

      public static final int message_delete = 0x7f0f0116;

      public static final int message_not_sent = 0x7f0f0117;

      /**
       * 'F' (0x46) is below 'N' (0x4e), so the OFF entry is 0x0118 and the ON entry is 0x0119.
       * speakerOFF and speakerON follow the same rule.
       */
      public static final int micOFF = 0x7f0f0118;

      public static final int micON = 0x7f0f0119;

      public static final int minutes_ago = 0x7f0f011a;

      public static final int missed_call_msg = 0x7f0f011b;

      public static final int month_wise = 0x7f0f011c;

      public static final int monthly_comparison = 0x7f0f011d;

      public static final int most_researched_keywords = 0x7f0f011e;

      public static final int myPreference = 0x7f0f011f;

      public static final int my_website_ratio = 0x7f0f0120;

      public static final int name = 0x7f0f0121;

      public static final int navigation_drawer_close = 0x7f0f0122;

      public static final int navigation_drawer_open = 0x7f0f0123;

      public static final int network_error = 0x7f0f0124;

      public static final int network_not_found = 0x7f0f0125;

      public static final int never_ask_again = 0x7f0f0126;

      public static final int new_password = 0x7f0f0127;

      public static final int no = 0x7f0f0128;

      public static final int no_active_agent_found = 0x7f0f0129;

      public static final int no_active_chats = 0x7f0f012a;

      public static final int no_agent_found = 0x7f0f012b;

      public static final int no_agent_on_break = 0x7f0f012c;

      public static final int no_canned_message_found = 0x7f0f012d;

      public static final int no_canned_message_sync = 0x7f0f012e;

      public static final int no_chart_data = 0x7f0f012f;

      public static final int no_chart_data_website = 0x7f0f0130;

      public static final int no_chats_found = 0x7f0f0131;

      public static final int no_data_found = 0x7f0f0132;

      public static final int no_data_found_yet = 0x7f0f0133;

      public static final int no_inactive_agent_found = 0x7f0f0134;

      public static final int no_logged_in_agent_found = 0x7f0f0135;

      public static final int no_push_content_found = 0x7f0f0136;

      public static final int no_recent_chats = 0x7f0f0137;

      public static final int no_unsent_chats_found = 0x7f0f0138;

      public static final int no_website_assigned = 0x7f0f0139;

      public static final int no_website_available = 0x7f0f013a;

      public static final int notification = 0x7f0f013b;

      public static final int offline_alerts = 0x7f0f013c;

      public static final int ok = 0x7f0f013d;

      public static final int okay = 0x7f0f013e;

      public static final int old_password = 0x7f0f013f;

      public static final int on_break = 0x7f0f0140;

      public static final int one_hour_ago = 0x7f0f0141;

      public static final int operator = 0x7f0f0142;

      public static final int os = 0x7f0f0143;

      public static final int participant_ended_call = 0x7f0f0144;

      public static final int password = 0x7f0f0145;

      public static final int password_toggle_content_description = 0x7f0f0146;

      public static final int path_password_eye = 0x7f0f0147;

      public static final int path_password_eye_mask_strike_through = 0x7f0f0148;

      public static final int path_password_eye_mask_visible = 0x7f0f0149;

      public static final int path_password_strike_through = 0x7f0f014a;

      public static final int path_tracker = 0x7f0f014b;

      public static final int performance_comparison = 0x7f0f014c;

      public static final int performance_synopsis = 0x7f0f014d;

      public static final int personal = 0x7f0f014e;

      public static final int personal_canned = 0x7f0f014f;

      public static final int personal_canned_summary = 0x7f0f0150;

      public static final int phone = 0x7f0f0151;

      public static final int phone_number = 0x7f0f0152;

      public static final int please_try_again = 0x7f0f0153;

      public static final int please_wait = 0x7f0f0154;

      public static final int poor_internet_connecton = 0x7f0f0155;

      public static final int powered_by_galribex = 0x7f0f0156;

      public static final int ppc_vs_organicTraffic = 0x7f0f0157;

      public static final int pref_about_title = 0x7f0f0158;

      public static final int pref_hybrid_settings = 0x7f0f0159;

      /**
       * Like every pref_key_* entry, this field is a resource ID and not a preference key. Any key
       * text used at run time is the string this ID resolves to. Renaming the field does not change
       * that text, but changing the resource's value does.
       */
      public static final int pref_key_buzz_sound = 0x7f0f015a;

      public static final int pref_key_cat_canned = 0x7f0f015b;

      public static final int pref_key_change_password = 0x7f0f015c;

      public static final int pref_key_chat_head = 0x7f0f015d;

      public static final int pref_key_chat_head_permission = 0x7f0f015e;

      public static final int pref_key_chat_head_vp = 0x7f0f015f;

      public static final int pref_key_hybrid_chating = 0x7f0f0160;

      public static final int pref_key_notification_hybrid = 0x7f0f0161;

      public static final int pref_key_notification_lir = 0x7f0f0162;

      public static final int pref_key_notification_op = 0x7f0f0163;

      public static final int pref_key_personal_canned = 0x7f0f0164;

      public static final int pref_key_privacy_policy = 0x7f0f0165;

      public static final int pref_key_push_content = 0x7f0f0166;

      public static final int pref_key_sound_hybrid = 0x7f0f0167;

      public static final int pref_key_sound_lir = 0x7f0f0168;

      public static final int pref_key_sound_op = 0x7f0f0169;

      public static final int pref_key_start_chating = 0x7f0f016a;

      public static final int pref_key_version = 0x7f0f016b;

      public static final int pref_key_website_canned = 0x7f0f016c;

      public static final int pref_logged_in_resource_settings = 0x7f0f016d;

      public static final int pref_operator_chat_head_settings = 0x7f0f016e;

      public static final int pref_operator_settings = 0x7f0f016f;

      public static final int pref_personal_canned_title = 0x7f0f0170;

      public static final int pref_play_sound_for_buzz = 0x7f0f0171;

      public static final int pref_privacy_policy_title = 0x7f0f0172;

      public static final int pref_push_content_title = 0x7f0f0173;

      public static final int pref_receive_chat_in_background_settings = 0x7f0f0174;

      public static final int pref_version_title = 0x7f0f0175;

      public static final int pref_website_canned_title = 0x7f0f0176;

      public static final int prefs = 0x7f0f0177;

      public static final int primary = 0x7f0f0178;

      public static final int privacy_policy_new = 0x7f0f0179;

      public static final int proceed = 0x7f0f017a;

      public static final int push = 0x7f0f017b;

      public static final int push_content_error = 0x7f0f017c;

      public static final int push_content_summary = 0x7f0f017d;

      public static final int push_notification = 0x7f0f017e;

      public static final int qc_buzz = 0x7f0f017f;

      public static final int rate_chat_discription = 0x7f0f0180;

      public static final int rate_chat_title = 0x7f0f0181;

      public static final int real_time = 0x7f0f0182;

      public static final int receive_chat_in_background = 0x7f0f0183;

      /**
       * This is also a resource ID. A key built from it is the resolved string, not this int and not
       * the field name.
       */
      public static final int receive_chat_in_background_key = 0x7f0f0184;

      public static final int receive_chat_in_background_setting_message = 0x7f0f0185;

      public static final int recent_chats = 0x7f0f0186;

      public static final int redial = 0x7f0f0187;

      public static final int ref_number = 0x7f0f0188;

      public static final int referrer = 0x7f0f0189;

      public static final int refresh = 0x7f0f018a;

      public static final int remember_me = 0x7f0f018b;

      public static final int reminder = 0x7f0f018c;

      public static final int report_criteria = 0x7f0f018d;

      public static final int reporting = 0x7f0f018e;

      public static final int response_comparison = 0x7f0f018f;

      public static final int retry = 0x7f0f0190;

      public static final int rights_reserved = 0x7f0f0191;

      public static final int room_name = 0x7f0f0192;

      public static final int room_sent = 0x7f0f0193;

      public static final int search = 0x7f0f0194;

      public static final int search_menu_title = 0x7f0f0195;

      public static final int search_next = 0x7f0f0196;

      public static final int search_prev = 0x7f0f0197;

      public static final int search_title = 0x7f0f0198;

      public static final int search_website = 0x7f0f0199;

      public static final int sec_ago = 0x7f0f019a;

      public static final int select_agent = 0x7f0f019b;

      public static final int select_all_users = 0x7f0f019c;

      public static final int select_all_websites = 0x7f0f019d;

      public static final int select_canned_folder = 0x7f0f019e;

      public static final int select_canned_message = 0x7f0f019f;

      public static final int select_color = 0x7f0f01a0;

      public static final int select_color_msg = 0x7f0f01a1;

      public static final int select_company = 0x7f0f01a2;

      public static final int select_language = 0x7f0f01a3;

      public static final int select_language_msg = 0x7f0f01a4;

      public static final int select_website = 0x7f0f01a5;

      public static final int select_websitee = 0x7f0f01a6;

      public static final int send = 0x7f0f01a7;

      public static final int send_qc = 0x7f0f01a8;

      public static final int sending = 0x7f0f01a9;

      public static final int settings = 0x7f0f01aa;

      public static final int show_buzz_sound_alert = 0x7f0f01ab;

      public static final int show_chat_head = 0x7f0f01ac;

      public static final int show_chat_head_vp = 0x7f0f01ad;

      public static final int show_hybrid_chat = 0x7f0f01ae;

      public static final int show_start_chatting = 0x7f0f01af;

      public static final int sign_up = 0x7f0f01b0;

      public static final int sign_up_url = 0x7f0f01b1;

      public static final int signalRHost = 0x7f0f01b2;

      public static final int signing_in = 0x7f0f01b3;

      public static final int skip = 0x7f0f01b4;

      public static final int skip2 = 0x7f0f01b5;

      public static final int socket_layout_missing = 0x7f0f01b6;

      public static final int sound = 0x7f0f01b7;

      public static final int speakerOFF = 0x7f0f01b8;

      public static final int speakerON = 0x7f0f01b9;

      public static final int start_break_error = 0x7f0f01ba;

      public static final int start_chat = 0x7f0f01bb;

      public static final int status = 0x7f0f01bc;

      public static final int status_bar_notification_info_overflow = 0x7f0f01bd;

      public static final int summary_collapsed_preference_list = 0x7f0f01be;

      public static final int sync = 0x7f0f01bf;

      public static final int sync_canned = 0x7f0f01c0;

      public static final int sync_canned_success = 0x7f0f01c1;

      public static final int sync_data = 0x7f0f01c2;

      public static final int sync_error_pc = 0x7f0f01c3;

      public static final int sync_started = 0x7f0f01c4;

      public static final int sync_success_pc = 0x7f0f01c5;

      public static final int tab_here_msg = 0x7f0f01c6;

      public static final int tap_here_msg_chat_head = 0x7f0f01c7;

      public static final int thankyou_for_chatting_with_us = 0x7f0f01c8;

      public static final int the_version = 0x7f0f01c9;

      public static final int theme_dep = 0x7f0f01ca;

      public static final int theme_wg = 0x7f0f01cb;

      public static final int time_out = 0x7f0f01cc;

      public static final int time_spent = 0x7f0f01cd;

      public static final int title_activity_charts = 0x7f0f01ce;

      public static final int title_error = 0x7f0f01cf;

      public static final int title_fragment_info = 0x7f0f01d0;

      public static final int title_fragment_insights = 0x7f0f01d1;

      public static final int title_phone_number = 0x7f0f01d2;

      public static final int title_url = 0x7f0f01d3;

      public static final int to_date = 0x7f0f01d4;

      public static final int to_date_error = 0x7f0f01d5;

      public static final int toast_cannot_connect_call = 0x7f0f01d6;

      public static final int toast_network_unavailability = 0x7f0f01d7;

      public static final int top_5_most_visited_pages = 0x7f0f01d8;

      public static final int top_5_traffic_sources = 0x7f0f01d9;

      public static final int top_pages_chat_init = 0x7f0f01da;

      public static final int total_chats = 0x7f0f01db;

      public static final int total_visits = 0x7f0f01dc;

      public static final int totalchats_comparison = 0x7f0f01dd;

      public static final int transcript_criteria = 0x7f0f01de;

      public static final int transcript_list = 0x7f0f01df;

      public static final int transcripts = 0x7f0f01e0;

      public static final int type_your_message_here = 0x7f0f01e1;

      public static final int typing_here = 0x7f0f01e2;

      public static final int unable_to_call = 0x7f0f01e3;

      public static final int unlock_chat_message = 0x7f0f01e4;

      public static final int unlocked_chat_et_hint = 0x7f0f01e5;

      public static final int unsent = 0x7f0f01e6;

      public static final int unsent_chats = 0x7f0f01e7;

      public static final int unsent_chats_msg = 0x7f0f01e8;

      public static final int update = 0x7f0f01e9;

      public static final int update_your_password = 0x7f0f01ea;

      public static final int url = 0x7f0f01eb;

      public static final int url_error = 0x7f0f01ec;

      public static final int url_invalid = 0x7f0f01ed;

      public static final int use_information = 0x7f0f01ee;

      public static final int use_information_privacy_policy_DEP = 0x7f0f01ef;

      public static final int use_information_privacy_policy_WG = 0x7f0f01f0;

      public static final int user = 0x7f0f01f1;

      public static final int user_error = 0x7f0f01f2;

      public static final int user_status_notification = 0x7f0f01f3;

      public static final int username = 0x7f0f01f4;

      public static final int users = 0x7f0f01f5;

      public static final int v7_preference_off = 0x7f0f01f6;

      public static final int v7_preference_on = 0x7f0f01f7;

      /**
       * versionName here is a string resource ID like the others. It resolves to whatever text the
       * resource holds and is not read from the package manifest.
       */
      public static final int versionName = 0x7f0f01f8;

      public static final int video_call = 0x7f0f01f9;

      public static final int video_call_confirm_message = 0x7f0f01fa;

      public static final int video_call_error_msg = 0x7f0f01fb;

      public static final int visit_count = 0x7f0f01fc;

      public static final int visitor = 0x7f0f01fd;

      public static final int visitor_bg = 0x7f0f01fe;

      public static final int visitor_bg_dark_blue = 0x7f0f01ff;

      public static final int visitor_left = 0x7f0f0200;

      public static final int visitor_text_color = 0x7f0f0201;

      public static final int visitors = 0x7f0f0202;

      public static final int visitors_converted = 0x7f0f0203;

      public static final int vp_room_close_error = 0x7f0f0204;

      public static final int webservice_error = 0x7f0f0205;

      public static final int website = 0x7f0f0206;

      public static final int website_canned = 0x7f0f0207;

      public static final int website_canned_summary = 0x7f0f0208;

      public static final int website_fail = 0x7f0f0209;

      public static final int websites = 0x7f0f020a;

      public static final int went_wrong = 0x7f0f020b;

      public static final int white = 0x7f0f020c;

      public static final int write_message_here = 0x7f0f020d;

      public static final int write_your_message = 0x7f0f020e;

      public static final int xmpp_message_error = 0x7f0f020f;

      public static final int yes = 0x7f0f0210;

      public static final int you_already_selected_this_language = 0x7f0f0211;

      public static final int you_have_selected_arabic = 0x7f0f0212;

      public static final int you_have_selected_english = 0x7f0f0213;

      public static final int your_pwd_sent_to = 0x7f0f0214;

      public static final int yyyy_mm_dd = 0x7f0f0215;

      /**
       * This is the last entry, 0x0216 = 534, so the table holds 535 strings (0x0000 through 0x0216).
       * A new name sorting after this one would take 0x0217 and leave every existing value unchanged.
       */
      public static final int zero_sec_ago = 0x7f0f0216;
      public static final int api_base_URL = 0x7f0f0217;
      public static final int failed_login = 0x7f0f0218;
      public static final int forgot_password_fail = 0x7f0f0219;
      public static final int forgot_password_success = 0x7f0f021a;
      public static final int action_info = 0x7f0f021b;
      public static final int add_suggestion = 0x7f0f021c;
      public static final int add_suggestion_included_in_parent = 0x7f0f021d;
      public static final int allWebsites_decorate = 0x7f0f021e;
      public static final int app_name_capital = 0x7f0f021f;
      public static final int are_you_sure = 0x7f0f0220;
      public static final int breakSet = 0x7f0f0221;
      public static final int canned_msgs_type = 0x7f0f0222;
      public static final int canned_update = 0x7f0f0223;
      public static final int cannot_open_canned = 0x7f0f0224;
      public static final int cannot_sync_push_pages = 0x7f0f0225;
      public static final int changes_not_saved_no_changes = 0x7f0f0226;
      public static final int chat = 0x7f0f0227;
      public static final int chat_a = 0x7f0f0228;
      public static final int chat_charts = 0x7f0f0229;
      public static final int chat_closed_by_another_agent = 0x7f0f022a;
      public static final int chat_email = 0x7f0f022b;
      public static final int chat_finished_toast = 0x7f0f022c;
      public static final int chat_from_unknown = 0x7f0f022d;
      public static final int chat_head_content_text = 0x7f0f022e;
      public static final int chat_heads_activities = 0x7f0f022f;
      public static final int chat_just_now = 0x7f0f0230;
      public static final int chat_phone = 0x7f0f0231;
      public static final int chat_room_locked = 0x7f0f0232;
      public static final int chat_room_unlocked = 0x7f0f0233;
      public static final int chat_session_locked = 0x7f0f0234;
      public static final int check_network_connectivity = 0x7f0f0235;
      public static final int confirmation = 0x7f0f0236;
      public static final int connection_error = 0x7f0f0237;
      public static final int debug_warning_waiting_for_timer_msg = 0x7f0f0238;
      public static final int default_licensetext = 0x7f0f0239;
      public static final int dialog_cancel_action = 0x7f0f023a;
      public static final int dialog_continue_action = 0x7f0f023b;
      public static final int dialog_delete_conformation_message = 0x7f0f023c;
      public static final int edit = 0x7f0f023d;
      public static final int editText_messagesText_pageError = 0x7f0f023e;
      public static final int empty_title_personal_canned = 0x7f0f023f;
      public static final int empty_title_personal_editor = 0x7f0f0240;
      public static final int emptyViewText_media = 0x7f0f0241;
      public static final int end_break_failed = 0x7f0f0242;
      public static final int end_break_title = 0x7f0f0243;
      public static final int error_in_connection = 0x7f0f0244;
      public static final int hide = 0x7f0f0245;
      public static final int hide_show = 0x7f0f0246;
      public static final int hint_text_message = 0x7f0f0247;
      public static final int info_sem_industry = 0x7f0f0248;
      public static final int info_sem_value = 0x7f0f0249;
      public static final int info_verify_from_date = 0x7f0f024a;
      public static final int info_verify_to_date = 0x7f0f024b;
      public static final int internet_not_available = 0x7f0f024c;
      public static final int internet_unavailable = 0x7f0f024d;
      public static final int label_setted_page = 0x7f0f024e;
      public static final int lbl_to = 0x7f0f024f;
      public static final int loading_websites = 0x7f0f0250;
      public static final int loading_websites_label = 0x7f0f0251;
      public static final int logged_in_resources = 0x7f0f0252;
      public static final int loginTimeout = 0x7f0f0253;
      public static final int main_layout_binding_failed = 0x7f0f0254;
      public static final int max_file_size_error = 0x7f0f0255;
      public static final int message_placeholder = 0x7f0f0256;
      public static final int messaged_not_saved_error_title = 0x7f0f0257;
      public static final int messages = 0x7f0f0258;
      public static final int messages_could_not_be_retrieved_try_later_message = 0x7f0f0259;
      public static final int MsgConnecting = 0x7f0f025a;
      public static final int nav_canned_messages = 0x7f0f025b;
      public static final int network_unavailable = 0x7f0f025c;
      public static final int no_canned = 0x7f0f025d;
      public static final int no_data = 0x7f0f025e;
      public static final int no_directory = 0x7f0f025f;
      public static final int no_internet = 0x7f0f0260;
      public static final int no_ongoing_chat = 0x7f0f0261;
      public static final int no_text = 0x7f0f0262;
      public static final int no_transcript = 0x7f0f0263;
      public static final int no_unsent_chats = 0x7f0f0264;
      public static final int noInternetAvailable = 0x7f0f0265;
      public static final int notification_agent_chat_locked = 0x7f0f0266;
      public static final int notification_agent_chat_unlocked = 0x7f0f0267;
      public static final int notification_buzzer = 0x7f0f0268;
      public static final int notification_channel_name = 0x7f0f0269;
      public static final int objects_saved_successfully_message = 0x7f0f026a;
      public static final int overlay_permission_message = 0x7f0f026b;
      public static final int pagerAdapter_pushText_pageError = 0x7f0f026c;
      public static final int pagerAdapter_title_canned = 0x7f0f026d;
      public static final int pagerAdapter_title_push = 0x7f0f026e;
      public static final int pagerAdapter_title_recent = 0x7f0f026f;
      public static final int parent_canned_prompt = 0x7f0f0270;
      public static final int permissions = 0x7f0f0271;
      public static final int personal_canned_add = 0x7f0f0272;
      public static final int personal_canned_apply = 0x7f0f0273;
      public static final int personal_canned_color_prompt = 0x7f0f0274;
      public static final int personal_canned_description_prompt = 0x7f0f0275;
      public static final int personal_canned_exists = 0x7f0f0276;
      public static final int personal_canned_messages = 0x7f0f0277;
      public static final int personal_canned_prompt = 0x7f0f0278;
      public static final int personal_canned_sync = 0x7f0f0279;
      public static final int personal_canned_synced = 0x7f0f027a;
      public static final int personal_canned_syncing = 0x7f0f027b;
      public static final int personal_canned_tab = 0x7f0f027c;
      public static final int personal_editor_child_prompt = 0x7f0f027d;
      public static final int pref_background_agents_key = 0x7f0f027e;
      public static final int pref_canned_key = 0x7f0f027f;
      public static final int pref_canned_push_category = 0x7f0f0280;
      public static final int pref_cat_training = 0x7f0f0281;
      public static final int pref_change_password_key = 0x7f0f0282;
      public static final int pref_chat_head_key = 0x7f0f0283;
      public static final int pref_chat_head_visibility_key = 0x7f0f0284;
      public static final int pref_hybrid_chat_switch_key = 0x7f0f0285;
      public static final int pref_notify_hybrid_chat_key = 0x7f0f0286;
      public static final int pref_notify_lir_key = 0x7f0f0287;
      public static final int pref_notify_op_key = 0x7f0f0288;
      public static final int pref_overlay_permission_key = 0x7f0f0289;
      public static final int pref_personal_canned_key = 0x7f0f028a;
      public static final int pref_privacy_policy_key = 0x7f0f028b;
      public static final int pref_push_content_key = 0x7f0f028c;
      public static final int pref_sound_hybrid_chat_key = 0x7f0f028d;
      public static final int pref_sound_lir_key = 0x7f0f028e;
      public static final int pref_sound_op_key = 0x7f0f028f;
      public static final int pref_sounds_buzz_key = 0x7f0f0290;
      public static final int push_fetch_failed = 0x7f0f0291;
      public static final int push_page_exists = 0x7f0f0292;
      public static final int push_pages = 0x7f0f0293;
      public static final int push_pages_type = 0x7f0f0294;
      public static final int push_requires_connection = 0x7f0f0295;
      public static final int push_title_prompt = 0x7f0f0296;
      public static final int push_title_warning = 0x7f0f0297;
      public static final int push_url_prompt = 0x7f0f0298;
      public static final int push_url_warning = 0x7f0f0299;
      public static final int retrieving_messages = 0x7f0f029a;
      public static final int save = 0x7f0f029b;
      public static final int searchView_queryHint = 0x7f0f029c;
      public static final int select_color_to_continue = 0x7f0f029d;
      public static final int select_file = 0x7f0f029e;
      public static final int select_language_to_continue = 0x7f0f029f;
      public static final int status_indicator_exception_msg = 0x7f0f02a0;
      public static final int suggestions = 0x7f0f02a1;
      public static final int sync_start = 0x7f0f02a2;
      public static final int tab_loading = 0x7f0f02a3;
      public static final int text_loading = 0x7f0f02a4;
      public static final int text_loading_please_wait = 0x7f0f02a5;
      public static final int text_toast_date = 0x7f0f02a6;
      public static final int text_toast_todate = 0x7f0f02a7;
      public static final int training = 0x7f0f02a8;
      public static final int transferredToOldSiteChat = 0x7f0f02a9;
      public static final int type_new_message = 0x7f0f02aa;
      public static final int warning_error = 0x7f0f02ab;
      public static final int warning_not_connected = 0x7f0f02ac;
      public static final int website_listing_load_error_label = 0x7f0f02ad;
      public static final int write_something_to_save = 0x7f0f02ae;
      public static final int write_suggestion_to_save = 0x7f0f02af;
      public static final int xmpp_error_message = 0x7f0f02b0;
      public static final int yes_text = 0x7f0f02b1;
      public static final int youree_not_connected = 0x7f0f02b2;
        public static final int visitor_info = 0x7f0f02b3;
        public static final int visitor_history = 0x7f0f02b4;
        public static final int end_break = 0x7f0f02b5;
        public static final int chat_head_hint = 0x7f0f02b6;
    }

    public static final class layout {
        public static final int activity_login = 0x7f0b0100;
        public static final int activity_agents = 0x7f0b0101;
        public static final int activity_charts = 0x7f0b0102;
        public static final int activity_chat_archive = 0x7f0b001d;
        public static final int activity_chat_detail = 0x7f0b0103;
        public static final int activity_chats_transcript = 0x7f0b0042;
        public static final int activity_live_chat = 0x7f0b0104;
        public static final int activity_main = 0x7f0b0105;
        public static final int activity_media = 0x7f0b0026;
        public static final int agent_item = 0x7f0b0108;
        public static final int agents = 0x7f0b0109;
        public static final int canned_fragment = 0x7f0b010a;
        public static final int canned_list_item = 0x7f0b010b;
        public static final int canned_website_item = 0x7f0b010c;
        public static final int chat_fragment = 0x7f0b010d;
        public static final int checkbox = 0x7f0b0110;
        public static final int custom_marker_view = 0x7f0b0111;
        public static final int desktop_marker = 0x7f0b0112;
        public static final int dialog_message = 0x7f0b008a;
        public static final int drawer_header = 0x7f0b0114;
        public static final int fg_account_summary = 0x7f0b0116;
        public static final int fg_chat_archives = 0x7f0b0117;
        public static final int fg_chat_last_five = 0x7f0b0118;
        public static final int fg_chat_summary = 0x7f0b0119;
        public static final int fragment_canned_messages = 0x7f0b011a;
        public static final int fragment_chat = 0x7f0b0064;
        public static final int fragment_comparison_report = 0x7f0b011b;
        public static final int fragment_dashboard = 0x7f0b011c;
        public static final int fragment_linked_list_page_view = 0x7f0b011d;
        public static final int fragment_logged_in_resources = 0x7f0b006e;
        public static final int fragment_preferences = 0x7f0b011e;
        public static final int fragment_push = 0x7f0b011f;
        public static final int fragment_report = 0x7f0b0120;
        public static final int fragment_total_chats = 0x7f0b0158;
        public static final int fragment_total_visits = 0x7f0b0159;
        public static final int fragment_room_card = 0x7f0b0121;
        public static final int fragment_settings = 0x7f0b0122;
        public static final int fragment_transcript = 0x7f0b0123;
        public static final int fragment_transcript_list = 0x7f0b0124;
        public static final int fragment_view_pager = 0x7f0b0126;
        public static final int fragment_visitor_history = 0x7f0b0127;
        public static final int fragment_visitor_info = 0x7f0b0128;
        public static final int fragment_visits = 0x7f0b0129;
        public static final int grid_frame_manager = 0x7f0b012a;
        public static final int grid_item_frame = 0x7f0b012b;
        public static final int history_message = 0x7f0b012c;
        public static final int item_chat_summary = 0x7f0b012d;
        public static final int item_report = 0x7f0b012e;
        public static final int item_room = 0x7f0b0087;
        public static final int item_room_header = 0x7f0b0088;
        public static final int item_transcript = 0x7f0b00d1;
        public static final int item_user_report = 0x7f0b0080;
        public static final int item_website_check = 0x7f0b0086;
        public static final int li_chat_archive_child = 0x7f0b012f;
        public static final int li_chat_archive_head = 0x7f0b0130;
        public static final int link_item = 0x7f0b0131;
        public static final int list_visitors_converted_row = 0x7f0b0132;
        public static final int list_websites_row = 0x7f0b007a;
        public static final int media_item = 0x7f0b0133;
        public static final int message_header = 0x7f0b0134;
        public static final int message_item_layout2 = 0x7f0b0135;
        public static final int monthly_engagement_row = 0x7f0b0136;
        public static final int monthly_greet_list_item = 0x7f0b0137;
        public static final int push_content_item = 0x7f0b0138;
        public static final int recycler_view = 0x7f0b0139;
        public static final int row_canned = 0x7f0b013a;
        public static final int row_chat_head_large = 0x7f0b013b;
        public static final int simple_spinner_item_default = 0x7f0b013c;
        public static final int transcript_fragment = 0x7f0b013d;
        public static final int transcript_list_item = 0x7f0b013e;
        public static final int view_push_page = 0x7f0b0140;
        public static final int vp_progress = 0x7f0b0144;
        public static final int website_list_item = 0x7f0b0145;
        public static final int activity_canned = 0x7f0b0146;
        public static final int activity_password = 0x7f0b0147;
        public static final int activity_website_list_selection = 0x7f0b0148;
        public static final int fragment_agent_list = 0x7f0b0149;
        public static final int item_agent_group = 0x7f0b014a;
        public static final int item_agent_chat = 0x7f0b014b;
        public static final int chat_head_list = 0x7f0b014c;
        public static final int fragment_user_select = 0x7f0b014d;
        public static final int fragment_website_select = 0x7f0b014e;
    }

    public static final class bool {
        public static final int has_two_panes = 0x7f050005;
        public static final int is_tablet = 0x7f050006;
        public static final int isTab = 0x7f050007;
        public static final int isTablet = 0x7f050008;
        public static final int landscape = 0x7f050009;
        public static final int two_pane_layout = 0x7f05000a;
        public static final int two_panel = 0x7f050004;
        public static final int twoPane = 0x7f05000b;
    }

    public static final class color {
        public static final int blackColor = 0x7f0601ae;
        public static final int blackTextColor = 0x7f0601af;
        public static final int canned2 = 0x7f0601b0;
        public static final int chatBlack = 0x7f0601b1;
        public static final int chatCream = 0x7f0601b2;
        public static final int chatListGrayMedium = 0x7f0601b3;
        public static final int chatMint = 0x7f0601b4;
        public static final int chatRoundedOutline = 0x7f0601b5;
        public static final int chatSky = 0x7f0601b6;
        public static final int chatSubDued = 0x7f0601b7;
        public static final int chatWhite = 0x7f0601b8;
        public static final int colorOrange = 0x7f0601b9;
        public static final int colorPrimary = 0x7f060039;
        public static final int colorRed = 0x7f0601ba;
        public static final int colorYellow = 0x7f0601bb;
        public static final int comparison_green = 0x7f0601bc;
        public static final int comparison_red = 0x7f0601bd;
        public static final int dark_color = 0x7f0601be;
        public static final int darkreddanger = 0x7f0601bf;
        public static final int defaultColor = 0x7f0601c0;
        public static final int defaultColorN = 0x7f0601c1;
        public static final int downgrade = 0x7f0601c2;
        public static final int green = 0x7f0601c3;
        public static final int greenColor_ = 0x7f0601c4;
        public static final int greetOutcome_YellowCircle = 0x7f0601c5;
        public static final int high_badge_bg = 0x7f0601c6;
        public static final int history_background = 0x7f0601c7;
        public static final int latest_chat_time_txt = 0x7f0601c8;
        public static final int notificationColor = 0x7f0601c9;
        public static final int offline = 0x7f0601ca;
        public static final int operator = 0x7f0601cb;
        public static final int page_background = 0x7f0601cc;
        public static final int primaryColor = 0x7f0601cd;
        public static final int red = 0x7f06018a;
        public static final int redColor = 0x7f0601ce;
        public static final int soft_black = 0x7f0601cf;
        public static final int textColor = 0x7f0601d0;
        public static final int visitor = 0x7f0601d1;
        public static final int wg_agent = 0x7f0601a1;
        public static final int wg_idle = 0x7f0601a2;
        public static final int white = 0x7f0601ab;
        public static final int whiteColor = 0x7f0601d2;
        public static final int yellow = 0x7f0601ad;
        public static final int yellowColor = 0x7f0601d3;
    }

    public static final class drawable {
        public static final int accepted = 0x7f08015c;
        public static final int agent_avatar = 0x7f08005b;
        public static final int btn_error_bg = 0x7f08013e;
        public static final int btn_help_bg = 0x7f08013a;
        public static final int btn_info_bg = 0x7f080139;
        public static final int btn_success_bg = 0x7f08013c;
        public static final int btn_warning_bg = 0x7f08013d;
        public static final int chat_context = 0x7f08015d;
        public static final int chevron_down = 0x7f08015e;
        public static final int chevron_up = 0x7f08015f;
        public static final int dealer_agent_avatar = 0x7f08008c;
        public static final int dealer_nav_logo = 0x7f08008d;
        public static final int ic_action_confirm = 0x7f080160;
        public static final int ic_action_confirm_inverted = 0x7f080161;
        public static final int ic_action_delete = 0x7f080162;
        public static final int ic_action_delete_inverted = 0x7f080163;
        public static final int ic_agent = 0x7f080164;
        public static final int ic_arrow_close = 0x7f080165;
        public static final int ic_baseline_info_24px = 0x7f080166;
        public static final int ic_call = 0x7f080167;
        public static final int ic_canned = 0x7f080168;
        public static final int ic_canned_open = 0x7f080169;
        public static final int ic_chat_locked = 0x7f08016a;
        public static final int ic_chat_unlocked = 0x7f08016b;
        public static final int ic_chevron_right_white_24dp = 0x7f08016c;
        public static final int ic_delivered_small = 0x7f08016d;
        public static final int ic_desktop_mac_black_18px = 0x7f08016e;
        public static final int ic_error = 0x7f080116;
        public static final int ic_facebook = 0x7f0800c5;
        public static final int ic_help = 0x7f0800cf;
        public static final int ic_info = 0x7f0800d0;
        public static final int ic_keyboard_arrow_down_blue_24dp = 0x7f08016f;
        public static final int ic_keyboard_arrow_up_blue_24dp = 0x7f080170;
        public static final int ic_list_more = 0x7f080171;
        public static final int ic_locked = 0x7f080172;
        public static final int ic_media = 0x7f080173;
        public static final int ic_phone_android_black_18px = 0x7f080174;
        public static final int ic_plus = 0x7f080175;
        public static final int ic_previous = 0x7f080176;
        public static final int ic_refresh_white = 0x7f080177;
        public static final int ic_save = 0x7f080178;
        public static final int ic_search = 0x7f080179;
        public static final int ic_search_menu = 0x7f08017a;
        public static final int ic_seen_small = 0x7f08017b;
        public static final int ic_select = 0x7f08017c;
        public static final int ic_sent_small = 0x7f08017d;
        public static final int ic_success = 0x7f080102;
        public static final int ic_takeover = 0x7f08017e;
        public static final int ic_textus = 0x7f0800e2;
        public static final int ic_textus_gmb = 0x7f0800cc;
        public static final int ic_training = 0x7f08017f;
        public static final int ic_unlocked = 0x7f080180;
        public static final int ic_visibility_off_white = 0x7f080181;
        public static final int ic_visibility_white = 0x7f080182;
        public static final int ic_warning = 0x7f080117;
        public static final int icon_close = 0x7f080183;
        public static final int icon_expand = 0x7f080184;
        public static final int logo_small = 0x7f080185;
        public static final int logo_small_online = 0x7f080186;
        public static final int missed = 0x7f080187;
        public static final int progress_animation = 0x7f080188;
        public static final int video_call = 0x7f080189;
        public static final int visitor_avatar = 0x7f080157;
        public static final int wg_nav_logo = 0x7f08015b;
    }

    public static final class integer {
        public static final int grid_cell_count = 0x7f0a000e;
        public static final int grid_height = 0x7f0a000f;
        public static final int grid_width = 0x7f0a0010;
        public static final int shortNumOfSeries = 0x7f0a0011;
        public static final int x_axis_text = 0x7f0a0012;
    }

    public static final class menu {
        public static final int chat_transcript_menu = 0x7f0c0000;
        public static final int fragment_dashboard = 0x7f0c0001;
        public static final int menu_activity_main = 0x7f0c0002;
        public static final int menu_live_chat = 0x7f0c0003;
        public static final int menu_search = 0x7f0c0004;
        public static final int report_menu = 0x7f0c0005;
        public static final int search_menu = 0x7f0c0007;
    }

    public static final class raw {
        public static final int alert_agent = 0x7f0e000a;
        public static final int alert_default = 0x7f0e0007;
        public static final int chat_notification = 0x7f0e000c;
        public static final int empty = 0x7f0e000d;
    }

    public static final class style {
        public static final int dailogSpinnerTheme = 0x7f1001c4;
        public static final int DialogTheme = 0x7f1001c5;
        public static final int MessageDialog = 0x7f1001c3;
        public static final int Theme_Dialog_TransparentBackground = 0x7f1001c6;
    }

    public static final class xml {
        public static final int notification_settings = 0x7f110000;
        public static final int settings = 0x7f110001;
    }
}
