package fr.welralin.webrtcclient;

public final class R {

    /**
     * Table of color resource identifiers, one public static final int per name. Each value is a
     * handle to pass to a resource lookup such as Resources.getColor or ContextCompat.getColor. It is
     * not a packed ARGB color. Handing it straight to a setter that expects a color, such as
     * setBackgroundColor, paints whatever color those bits happen to encode instead of the resource's
     * color.
     */
    public static final class color {
        /**
         * These are compile-time constants, so the Java compiler copies the numbers into every class
         * that reads them. If a value here changes, every class that reads it must be recompiled along
         * with this one, or it keeps the old number. Refer to each color by its field name and never
         * by a literal copied from this table.
         */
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
        /**
         * The numbers rise with the alphabetical order of the names but are not consecutive. For
         * example, black is 0x7f06001f and the next field is 0x7f060023, a step of 4. Never reach a
         * neighbouring color by adding to or subtracting from an identifier, and never loop over a
         * numeric range of them.
         */
        public static final int bright_foreground_disabled_material_dark = 0x7f060023;
        public static final int bright_foreground_disabled_material_light = 0x7f060024;
        public static final int bright_foreground_inverse_material_dark = 0x7f060025;
        public static final int bright_foreground_inverse_material_light = 0x7f060026;
        public static final int bright_foreground_material_dark = 0x7f060027;
        public static final int bright_foreground_material_light = 0x7f060028;
        public static final int button_material_dark = 0x7f06002d;
        public static final int button_material_light = 0x7f06002e;
        public static final int card_background = 0x7f06002f;
        public static final int card_detailing = 0x7f060030;
        public static final int card_shadow_1 = 0x7f060031;
        public static final int card_shadow_2 = 0x7f060032;
        /**
         * Each name has its own distinct value: connected, connecting and disconnection are
         * 0x7f06004f, 0x7f060050 and 0x7f060061. Comparing two of these fields only tells whether they
         * name the same resource. It says nothing about whether the resolved colors look alike, so
         * compare resolved colors when that is what matters.
         */
        public static final int connected = 0x7f06004f;
        public static final int connecting = 0x7f060050;
        public static final int dim_foreground_disabled_material_dark = 0x7f06005d;
        public static final int dim_foreground_disabled_material_light = 0x7f06005e;
        public static final int dim_foreground_material_dark = 0x7f06005f;
        public static final int dim_foreground_material_light = 0x7f060060;
        public static final int disconnection = 0x7f060061;
        public static final int foreground_material_dark = 0x7f060064;
        public static final int foreground_material_light = 0x7f060065;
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
        /**
         * Within each md_ group the fields sort as text, not by the number in the name. So md_amber_50
         * follows md_amber_400 and gets the higher identifier (0x7f06007c against 0x7f06007b). Code
         * that needs the shades from light to dark must list the fields explicitly rather than sort
         * their identifiers.
         */
        public static final int md_amber_100 = 0x7f060078;
        public static final int md_amber_200 = 0x7f060079;
        public static final int md_amber_300 = 0x7f06007a;
        public static final int md_amber_400 = 0x7f06007b;
        public static final int md_amber_50 = 0x7f06007c;
        public static final int md_amber_500 = 0x7f06007d;
        public static final int md_amber_600 = 0x7f06007e;
        public static final int md_amber_700 = 0x7f06007f;
        public static final int md_amber_800 = 0x7f060080;
        public static final int md_amber_900 = 0x7f060081;
        public static final int md_amber_A100 = 0x7f060082;
        public static final int md_amber_A200 = 0x7f060083;
        public static final int md_amber_A400 = 0x7f060084;
        public static final int md_amber_A700 = 0x7f060085;
        public static final int md_black_1000 = 0x7f060086;
        public static final int md_blue_100 = 0x7f060087;
        public static final int md_blue_200 = 0x7f060088;
        public static final int md_blue_300 = 0x7f060089;
        public static final int md_blue_400 = 0x7f06008a;
        public static final int md_blue_50 = 0x7f06008b;
        public static final int md_blue_500 = 0x7f06008c;
        public static final int md_blue_600 = 0x7f06008d;
        public static final int md_blue_700 = 0x7f06008e;
        public static final int md_blue_800 = 0x7f06008f;
        public static final int md_blue_900 = 0x7f060090;
        public static final int md_blue_A100 = 0x7f060091;
        public static final int md_blue_A200 = 0x7f060092;
        public static final int md_blue_A400 = 0x7f060093;
        public static final int md_blue_A700 = 0x7f060094;
        public static final int md_blue_grey_100 = 0x7f060095;
        public static final int md_blue_grey_200 = 0x7f060096;
        public static final int md_blue_grey_300 = 0x7f060097;
        public static final int md_blue_grey_400 = 0x7f060098;
        public static final int md_blue_grey_50 = 0x7f060099;
        public static final int md_blue_grey_500 = 0x7f06009a;
        public static final int md_blue_grey_600 = 0x7f06009b;
        public static final int md_blue_grey_700 = 0x7f06009c;
        public static final int md_blue_grey_800 = 0x7f06009d;
        public static final int md_blue_grey_900 = 0x7f06009e;
        public static final int md_brown_100 = 0x7f06009f;
        public static final int md_brown_200 = 0x7f0600a0;
        public static final int md_brown_300 = 0x7f0600a1;
        public static final int md_brown_400 = 0x7f0600a2;
        public static final int md_brown_50 = 0x7f0600a3;
        public static final int md_brown_500 = 0x7f0600a4;
        public static final int md_brown_600 = 0x7f0600a5;
        public static final int md_brown_700 = 0x7f0600a6;
        public static final int md_brown_800 = 0x7f0600a7;
        public static final int md_brown_900 = 0x7f0600a8;
        public static final int md_cyan_100 = 0x7f0600a9;
        public static final int md_cyan_200 = 0x7f0600aa;
        public static final int md_cyan_300 = 0x7f0600ab;
        public static final int md_cyan_400 = 0x7f0600ac;
        public static final int md_cyan_50 = 0x7f0600ad;
        public static final int md_cyan_500 = 0x7f0600ae;
        public static final int md_cyan_600 = 0x7f0600af;
        public static final int md_cyan_700 = 0x7f0600b0;
        public static final int md_cyan_800 = 0x7f0600b1;
        public static final int md_cyan_900 = 0x7f0600b2;
        public static final int md_cyan_A100 = 0x7f0600b3;
        public static final int md_cyan_A200 = 0x7f0600b4;
        public static final int md_cyan_A400 = 0x7f0600b5;
        public static final int md_cyan_A700 = 0x7f0600b6;
        public static final int md_deep_orange_100 = 0x7f0600b7;
        public static final int md_deep_orange_200 = 0x7f0600b8;
        public static final int md_deep_orange_300 = 0x7f0600b9;
        public static final int md_deep_orange_400 = 0x7f0600ba;
        public static final int md_deep_orange_50 = 0x7f0600bb;
        public static final int md_deep_orange_500 = 0x7f0600bc;
        public static final int md_deep_orange_600 = 0x7f0600bd;
        public static final int md_deep_orange_700 = 0x7f0600be;
        public static final int md_deep_orange_800 = 0x7f0600bf;
        public static final int md_deep_orange_900 = 0x7f0600c0;
        public static final int md_deep_orange_A100 = 0x7f0600c1;
        public static final int md_deep_orange_A200 = 0x7f0600c2;
        public static final int md_deep_orange_A400 = 0x7f0600c3;
        public static final int md_deep_orange_A700 = 0x7f0600c4;
        public static final int md_deep_purple_100 = 0x7f0600c5;
        public static final int md_deep_purple_200 = 0x7f0600c6;
        public static final int md_deep_purple_300 = 0x7f0600c7;
        public static final int md_deep_purple_400 = 0x7f0600c8;
        public static final int md_deep_purple_50 = 0x7f0600c9;
        public static final int md_deep_purple_500 = 0x7f0600ca;
        public static final int md_deep_purple_600 = 0x7f0600cb;
        public static final int md_deep_purple_700 = 0x7f0600cc;
        public static final int md_deep_purple_800 = 0x7f0600cd;
        public static final int md_deep_purple_900 = 0x7f0600ce;
        public static final int md_deep_purple_A100 = 0x7f0600cf;
        public static final int md_deep_purple_A200 = 0x7f0600d0;
        public static final int md_deep_purple_A400 = 0x7f0600d1;
        public static final int md_deep_purple_A700 = 0x7f0600d2;
        public static final int md_green_100 = 0x7f0600d3;
        public static final int md_green_200 = 0x7f0600d4;
        public static final int md_green_300 = 0x7f0600d5;
        public static final int md_green_400 = 0x7f0600d6;
        public static final int md_green_50 = 0x7f0600d7;
        public static final int md_green_500 = 0x7f0600d8;
        public static final int md_green_600 = 0x7f0600d9;
        public static final int md_green_700 = 0x7f0600da;
        public static final int md_green_800 = 0x7f0600db;
        public static final int md_green_900 = 0x7f0600dc;
        public static final int md_green_A100 = 0x7f0600dd;
        public static final int md_green_A200 = 0x7f0600de;
        public static final int md_green_A400 = 0x7f0600df;
        public static final int md_green_A700 = 0x7f0600e0;
        public static final int md_grey_100 = 0x7f0600e1;
        public static final int md_grey_200 = 0x7f0600e2;
        public static final int md_grey_300 = 0x7f0600e3;
        public static final int md_grey_400 = 0x7f0600e4;
        public static final int md_grey_50 = 0x7f0600e5;
        public static final int md_grey_500 = 0x7f0600e6;
        public static final int md_grey_600 = 0x7f0600e7;
        public static final int md_grey_700 = 0x7f0600e8;
        public static final int md_grey_800 = 0x7f0600e9;
        public static final int md_grey_900 = 0x7f0600ea;
        public static final int md_indigo_100 = 0x7f0600eb;
        public static final int md_indigo_200 = 0x7f0600ec;
        public static final int md_indigo_300 = 0x7f0600ed;
        public static final int md_indigo_400 = 0x7f0600ee;
        public static final int md_indigo_50 = 0x7f0600ef;
        public static final int md_indigo_500 = 0x7f0600f0;
        public static final int md_indigo_600 = 0x7f0600f1;
        public static final int md_indigo_700 = 0x7f0600f2;
        public static final int md_indigo_800 = 0x7f0600f3;
        public static final int md_indigo_900 = 0x7f0600f4;
        public static final int md_indigo_A100 = 0x7f0600f5;
        public static final int md_indigo_A200 = 0x7f0600f6;
        public static final int md_indigo_A400 = 0x7f0600f7;
        public static final int md_indigo_A700 = 0x7f0600f8;
        public static final int md_light_blue_100 = 0x7f0600f9;
        public static final int md_light_blue_200 = 0x7f0600fa;
        public static final int md_light_blue_300 = 0x7f0600fb;
        public static final int md_light_blue_400 = 0x7f0600fc;
        public static final int md_light_blue_50 = 0x7f0600fd;
        public static final int md_light_blue_500 = 0x7f0600fe;
        public static final int md_light_blue_600 = 0x7f0600ff;
        public static final int md_light_blue_700 = 0x7f060100;
        public static final int md_light_blue_800 = 0x7f060101;
        public static final int md_light_blue_900 = 0x7f060102;
        public static final int md_light_blue_A100 = 0x7f060103;
        public static final int md_light_blue_A200 = 0x7f060104;
        public static final int md_light_blue_A400 = 0x7f060105;
        public static final int md_light_blue_A700 = 0x7f060106;
        public static final int md_light_green_100 = 0x7f060107;
        public static final int md_light_green_200 = 0x7f060108;
        public static final int md_light_green_300 = 0x7f060109;
        public static final int md_light_green_400 = 0x7f06010a;
        public static final int md_light_green_50 = 0x7f06010b;
        public static final int md_light_green_500 = 0x7f06010c;
        public static final int md_light_green_600 = 0x7f06010d;
        public static final int md_light_green_700 = 0x7f06010e;
        public static final int md_light_green_800 = 0x7f06010f;
        public static final int md_light_green_900 = 0x7f060110;
        public static final int md_light_green_A100 = 0x7f060111;
        public static final int md_light_green_A200 = 0x7f060112;
        public static final int md_light_green_A400 = 0x7f060113;
        public static final int md_light_green_A700 = 0x7f060114;
        public static final int md_lime_100 = 0x7f060115;
        public static final int md_lime_200 = 0x7f060116;
        public static final int md_lime_300 = 0x7f060117;
        public static final int md_lime_400 = 0x7f060118;
        public static final int md_lime_50 = 0x7f060119;
        public static final int md_lime_500 = 0x7f06011a;
        public static final int md_lime_600 = 0x7f06011b;
        public static final int md_lime_700 = 0x7f06011c;
        public static final int md_lime_800 = 0x7f06011d;
        public static final int md_lime_900 = 0x7f06011e;
        public static final int md_lime_A100 = 0x7f06011f;
        public static final int md_lime_A200 = 0x7f060120;
        public static final int md_lime_A400 = 0x7f060121;
        public static final int md_lime_A700 = 0x7f060122;
        public static final int md_orange_100 = 0x7f060123;
        public static final int md_orange_200 = 0x7f060124;
        public static final int md_orange_300 = 0x7f060125;
        public static final int md_orange_400 = 0x7f060126;
        public static final int md_orange_50 = 0x7f060127;
        public static final int md_orange_500 = 0x7f060128;
        public static final int md_orange_600 = 0x7f060129;
        public static final int md_orange_700 = 0x7f06012a;
        public static final int md_orange_800 = 0x7f06012b;
        public static final int md_orange_900 = 0x7f06012c;
        public static final int md_orange_A100 = 0x7f06012d;
        public static final int md_orange_A200 = 0x7f06012e;
        public static final int md_orange_A400 = 0x7f06012f;
        public static final int md_orange_A700 = 0x7f060130;
        public static final int md_pink_100 = 0x7f060131;
        public static final int md_pink_200 = 0x7f060132;
        public static final int md_pink_300 = 0x7f060133;
        public static final int md_pink_400 = 0x7f060134;
        public static final int md_pink_50 = 0x7f060135;
        public static final int md_pink_500 = 0x7f060136;
        public static final int md_pink_600 = 0x7f060137;
        public static final int md_pink_700 = 0x7f060138;
        public static final int md_pink_800 = 0x7f060139;
        public static final int md_pink_900 = 0x7f06013a;
        public static final int md_pink_A100 = 0x7f06013b;
        public static final int md_pink_A200 = 0x7f06013c;
        public static final int md_pink_A400 = 0x7f06013d;
        public static final int md_pink_A700 = 0x7f06013e;
        public static final int md_purple_100 = 0x7f06013f;
        public static final int md_purple_200 = 0x7f060140;
        public static final int md_purple_300 = 0x7f060141;
        public static final int md_purple_400 = 0x7f060142;
        public static final int md_purple_50 = 0x7f060143;
        public static final int md_purple_500 = 0x7f060144;
        public static final int md_purple_600 = 0x7f060145;
        public static final int md_purple_700 = 0x7f060146;
        public static final int md_purple_800 = 0x7f060147;
        public static final int md_purple_900 = 0x7f060148;
        public static final int md_purple_A100 = 0x7f060149;
        public static final int md_purple_A200 = 0x7f06014a;
        public static final int md_purple_A400 = 0x7f06014b;
        public static final int md_purple_A700 = 0x7f06014c;
        public static final int md_red_100 = 0x7f06014d;
        public static final int md_red_200 = 0x7f06014e;
        public static final int md_red_300 = 0x7f06014f;
        public static final int md_red_400 = 0x7f060150;
        public static final int md_red_50 = 0x7f060151;
        public static final int md_red_500 = 0x7f060152;
        public static final int md_red_600 = 0x7f060153;
        public static final int md_red_700 = 0x7f060154;
        public static final int md_red_800 = 0x7f060155;
        public static final int md_red_900 = 0x7f060156;
        public static final int md_red_A100 = 0x7f060157;
        public static final int md_red_A200 = 0x7f060158;
        public static final int md_red_A400 = 0x7f060159;
        public static final int md_red_A700 = 0x7f06015a;
        public static final int md_teal_100 = 0x7f06015b;
        public static final int md_teal_200 = 0x7f06015c;
        public static final int md_teal_300 = 0x7f06015d;
        public static final int md_teal_400 = 0x7f06015e;
        public static final int md_teal_50 = 0x7f06015f;
        public static final int md_teal_500 = 0x7f060160;
        public static final int md_teal_600 = 0x7f060161;
        public static final int md_teal_700 = 0x7f060162;
        public static final int md_teal_800 = 0x7f060163;
        public static final int md_teal_900 = 0x7f060164;
        public static final int md_teal_A100 = 0x7f060165;
        public static final int md_teal_A200 = 0x7f060166;
        public static final int md_teal_A400 = 0x7f060167;
        public static final int md_teal_A700 = 0x7f060168;
        public static final int md_white_1000 = 0x7f060169;
        public static final int md_yellow_100 = 0x7f06016a;
        public static final int md_yellow_200 = 0x7f06016b;
        public static final int md_yellow_300 = 0x7f06016c;
        public static final int md_yellow_400 = 0x7f06016d;
        public static final int md_yellow_50 = 0x7f06016e;
        public static final int md_yellow_500 = 0x7f06016f;
        public static final int md_yellow_600 = 0x7f060170;
        public static final int md_yellow_700 = 0x7f060171;
        public static final int md_yellow_800 = 0x7f060172;
        public static final int md_yellow_900 = 0x7f060173;
        public static final int md_yellow_A100 = 0x7f060174;
        public static final int md_yellow_A200 = 0x7f060175;
        public static final int md_yellow_A400 = 0x7f060176;
        public static final int md_yellow_A700 = 0x7f060177;
        public static final int notification_action_color_filter = 0x7f06017a;
        public static final int notification_icon_bg_color = 0x7f06017b;
        /**
         * primary, primary_dark, primary_material_dark and primary_material_light are four separate
         * identifiers (0x7f06017f, 0x7f060180, 0x7f060184, 0x7f060185). Changing which one a caller
         * reads changes the looked-up resource, even where the names look interchangeable.
         */
        public static final int primary = 0x7f06017f;
        public static final int primary_dark = 0x7f060180;
        public static final int primary_dark_material_dark = 0x7f060181;
        public static final int primary_dark_material_light = 0x7f060182;
        public static final int primary_material_dark = 0x7f060184;
        public static final int primary_material_light = 0x7f060185;
        public static final int primary_text_default_material_dark = 0x7f060186;
        public static final int primary_text_default_material_light = 0x7f060187;
        public static final int primary_text_disabled_material_dark = 0x7f060188;
        public static final int primary_text_disabled_material_light = 0x7f060189;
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
        /**
         * transparent is an identifier like the rest, 0x7f06019c, and not a zero color value. A field
         * that means "no color" must not be confused with it. A caller that stores 0 for "unset" can
         * still tell that apart from every field here, because no value in this table is 0.
         */
        public static final int transparent = 0x7f06019c;
        public static final int wg_grey_dark = 0x7f0601a3;
        public static final int wg_grey_light = 0x7f0601a4;
        public static final int wg_manager = 0x7f0601a6;
        public static final int wg_operator = 0x7f0601a7;
        public static final int wg_trainer = 0x7f0601a8;
        public static final int wg_visitor = 0x7f0601a9;
        /**
         * yellow, 0x7f0601ad, is the highest value in this class. Every identifier here lies between
         * 0x7f060000 and 0x7f0601ad, so an int outside that range did not come from this table.
         */
        public static final int yellow = 0x7f0601ad;
    }
}
