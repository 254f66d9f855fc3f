package com.galribex.visitorpanel;

/**
 * Identifiers for views and tag keys. They use the same layout as the other resource classes:
 * 2131296263 is 0x7F090007, type byte 0x09. Within the application each value is unique, so every
 * layout that declares the same name shares this one number. findViewById then returns the first
 * matching view it finds in the hierarchy searched.
 */
public final class R$id {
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
