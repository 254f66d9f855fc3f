package com.galribex.livechat;

/**
 * Holds one int resource ID per string resource and nothing else. Each value uses the Android
 * packed form 0xPPTTEEEE: the top byte 0x7f marks the app's own package, the next byte 0x0f is the
 * type slot these string entries share, and the low 16 bits are the entry index. For example,
 * abc_action_bar_home_description = 0x7f0f0003 is entry 3. These are static final compile-time
 * constants, so javac copies each value into every class that reads it. If a value here changes,
 * every referring class must be rebuilt, or it keeps the old ID. Resources.getString throws
 * Resources.NotFoundException for an ID that is not in the packaged table.
 */
public final class R$string {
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
}
