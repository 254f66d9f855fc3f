package com.galribex.livechat;

/**
 * Resource ids for the app's views and other items named with an id in its resources. Each value
 * has the form 0xPPTTEEEE. PP is 0x7f for the app's own package, TT is the type byte shared by
 * every entry here, and EEEE is the entry index. Entries are numbered one after another from
 * 0x0000 in case-sensitive name order. No value is 0 or View.NO_ID (-1), so each can be told apart
 * from an unset id. The Android resource build assigns these numbers, so rename or add ids in the
 * resources and rebuild rather than editing values here.
 */
public final class R$id {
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
}
