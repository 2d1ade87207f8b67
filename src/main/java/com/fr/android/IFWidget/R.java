package com.fr.android.IFWidget;

public final class R {

	public static final class anim {
		public static final int down_to_in = 0x7f040000;
		public static final int fade_in = 0x7f040001;
		public static final int fade_out = 0x7f040002;
		public static final int in_from_right = 0x7f040003;
		public static final int keep_origin = 0x7f040004;
		public static final int keep_origin_main_page = 0x7f040005;
		public static final int out_to_down = 0x7f040006;
		public static final int out_to_left = 0x7f040007;
		public static final int pop_enter = 0x7f040008;
		public static final int pop_exit = 0x7f040009;
		public static final int progress_round = 0x7f04000a;
		public static final int push_down_in = 0x7f04000b;
		public static final int push_down_out = 0x7f04000c;
		public static final int push_left_in = 0x7f04000d;
		public static final int push_left_out = 0x7f04000e;
		public static final int push_right_in = 0x7f04000f;
		public static final int push_right_out = 0x7f040010;
		public static final int slide_in_from_bottom = 0x7f040011;
		public static final int slide_in_from_top = 0x7f040012;
		public static final int slide_left_in = 0x7f040013;
		public static final int slide_left_out = 0x7f040014;
		public static final int slide_out_to_bottom = 0x7f040015;
		public static final int slide_out_to_top = 0x7f040016;
		public static final int slide_right_in = 0x7f040017;
		public static final int slide_right_out = 0x7f040018;
		public static final int zoom_in = 0x7f040019;
		public static final int zoom_out = 0x7f04001a;
	}

	public static final class attr {
		/**
		 * Border width.
		 * 
		 * @attr ref com.fr.android.IFWidget.R.styleable#CircleImageView_border_width
		 */
		public static final int border_width = 0x7f01000b;
		public static final int border_color = 0x7f01000c;
		public static final int border_overlay = 0x7f01000d;
		public static final int degree = 0x7f01000a;
		public static final int max = 0x7f010001;
		public static final int numberProgressBarStyle = 0x7f01000e;
		public static final int progress = 0x7f010000;
		public static final int progress_reached_bar_height = 0x7f010004;
		public static final int progress_reached_color = 0x7f010003;
		public static final int progress_text_color = 0x7f010007;
		public static final int progress_text_offset = 0x7f010008;
		public static final int progress_text_size = 0x7f010006;
		public static final int progress_text_visibility = 0x7f010009;
		public static final int progress_unreached_bar_height = 0x7f010005;
		public static final int progress_unreached_color = 0x7f010002;
		public static final int ptrAdapterViewBackground = 0x7f01001f;
		public static final int ptrAnimationStyle = 0x7f01001b;
		public static final int ptrDrawable = 0x7f010015;
		public static final int ptrDrawableBottom = 0x7f010021;
		public static final int ptrDrawableEnd = 0x7f010017;
		public static final int ptrDrawableStart = 0x7f010016;
		public static final int ptrDrawableTop = 0x7f010020;
		public static final int ptrHeaderBackground = 0x7f010010;
		public static final int ptrHeaderSubTextColor = 0x7f010012;
		public static final int ptrHeaderTextAppearance = 0x7f010019;
		public static final int ptrHeaderTextColor = 0x7f010011;
		public static final int ptrListViewExtrasEnabled = 0x7f01001d;
		public static final int ptrMode = 0x7f010013;
		public static final int ptrOverScroll = 0x7f010018;
		public static final int ptrRefreshableViewBackground = 0x7f01000f;
		public static final int ptrRotateDrawableWhilePulling = 0x7f01001e;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01001c;
		public static final int ptrShowIndicator = 0x7f010014;
		public static final int ptrSubHeaderTextAppearance = 0x7f01001a;
	}

	public static final class color {
		public static final int fr_actionbar_pressed = 0x7f08000a;
		public static final int fr_background_default = 0x7f080005;
		public static final int fr_base_blue = 0x7f080007;
		public static final int fr_base_color = 0x7f080006;
		public static final int fr_base_dark = 0x7f080009;
		public static final int fr_base_light = 0x7f080008;
		public static final int lightgrey = 0x7f080001;
		public static final int possible_result_points = 0x7f080004;
		public static final int result_view = 0x7f080002;
		public static final int transparent = 0x7f080000;
		public static final int viewfinder_mask = 0x7f080003;
	}

	public static final class dimen {
		public static final int header_footer_left_right_padding = 0x7f090003;
		public static final int header_footer_top_bottom_padding = 0x7f090004;
		public static final int indicator_corner_radius = 0x7f090001;
		public static final int indicator_internal_padding = 0x7f090002;
		public static final int indicator_right_padding = 0x7f090000;
	}

	public static final class drawable {
		public static final int a = 0x7f020000;
		public static final int action_head_light = 0x7f020001;
		public static final int actionbar_button_background = 0x7f020002;
		public static final int add_server_background = 0x7f020003;
		public static final int alert_background = 0x7f020004;
		public static final int alert_button_normal = 0x7f020005;
		public static final int alert_button_pressed = 0x7f020006;
		public static final int alert_button_warn = 0x7f020007;
		public static final int alert_dialog_background = 0x7f020008;
		public static final int alert_dialog_button = 0x7f020009;
		public static final int alert_dialog_button_normal = 0x7f02000a;
		public static final int alert_dialog_button_pressed = 0x7f02000b;
		public static final int app_icon = 0x7f02000c;
		public static final int arrow = 0x7f02000d;
		public static final int arrow_detail=0x7f02000e;
		public static final int b = 0x7f02000f;
		public static final int back_normal = 0x7f020010;
		public static final int back_pressed = 0x7f020011;
		public static final int back_unable = 0x7f020012;
		public static final int ball = 0x7f020013;
		public static final int barcode = 0x7f020014;
		public static final int bg_widget = 0x7f020015;
		public static final int bi_back = 0x7f020016;
		public static final int blue_circle = 0x7f020017;
		public static final int blue_vect_button = 0x7f020018;
		public static final int body_background = 0x7f020019;
		public static final int button_disabled = 0x7f02001a;
		public static final int button_edit_normal = 0x7f02001b;
		public static final int button_login_normal = 0x7f02001c;
		public static final int button_login_press = 0x7f02001d;
		public static final int button_name_password = 0x7f02001e;
		public static final int button_recommand_normal = 0x7f02001f;
		public static final int button_recommand_pressed = 0x7f020020;
		public static final int button_searchs_normal = 0x7f020021;
		public static final int button_searchs_press = 0x7f020022;
		public static final int button_server_ok = 0x7f020023;
		public static final int c = 0x7f020024;
		public static final int chart_init = 0x7f020025;
		public static final int circle = 0x7f020026;
		public static final int circle_empty = 0x7f020027;
		public static final int circle_empty_white = 0x7f020028;
		public static final int circle_filled = 0x7f020029;
		public static final int circle_filled_white = 0x7f02002a;
		public static final int controller_background = 0x7f02002b;
		public static final int corners_bg = 0x7f02002c;
		public static final int d = 0x7f02002d;
		public static final int defaultcover2x = 0x7f02002e;
		public static final int delete_button = 0x7f02002f;
		public static final int delete_normal = 0x7f020030;
		public static final int delete_pressed = 0x7f020031;
		public static final int delete_server_background = 0x7f020032;
		public static final int device_window_background = 0x7f020033;

		public static final int dialog = 0x7f020034;

		public static final int dragbar_item = 0x7f020035;
		public static final int dragbar_item_light = 0x7f020036;
		public static final int drawer_shadow = 0x7f020037;
		public static final int drawer_shadow_heavy = 0x7f020038;
		public static final int e = 0x7f020039;
		public static final int edit_checked = 0x7f02003a;
		public static final int edit_text_background = 0x7f02003b;
		public static final int edit_tonggle = 0x7f02003c;
		public static final int edit_unchecked = 0x7f02003d;
		public static final int editor = 0x7f02003e;
		public static final int f = 0x7f02003f;
		public static final int farward_normal = 0x7f020040;
		public static final int farward_pressed = 0x7f020041;
		public static final int farward_unable = 0x7f020042;
		public static final int favourite_checked = 0x7f020043;
		public static final int favourite_normal = 0x7f020044;
		public static final int form_widget_bg = 0x7f020045;
		public static final int forward = 0x7f020046;

		public static final int fr_body_background_pad = 0x7f020047;
		public static final int fr_border_bg_focused = 0x7f020048;
		public static final int fr_border_bg_normal = 0x7f020049;
		public static final int fr_config_option = 0x7f02004a;
		public static final int fr_cover_home = 0x7f02004b;
		public static final int fr_default_ptr_flip = 0x7f02004c;
		public static final int fr_default_ptr_rotate = 0x7f02004d;
		public static final int fr_editor_bg = 0x7f02004e;
		public static final int fr_editor_bg_blue = 0x7f02004f;
		public static final int fr_editor_bg_gray = 0x7f020050;
		public static final int fr_editor_bg_ltgray = 0x7f020051;
		public static final int fr_error_hint_bg = 0x7f020052;
		public static final int fr_gesture_lock_bg = 0x7f020053;
		public static final int fr_gesture_lock_bg_pad = 0x7f020054;
		public static final int fr_gesture_locker_bg = 0x7f020055;
		public static final int fr_icon_check_rect = 0x7f020056;
		public static final int fr_icon_info = 0x7f020057;
		public static final int fr_icon_link = 0x7f020058;
		public static final int fr_icon_link_hint = 0x7f020059;
		public static final int fr_icon_map_drilldown = 0x7f02005a;
		public static final int fr_icon_map_drilldown_gray = 0x7f02005b;
		public static final int fr_icon_map_drillup = 0x7f02005c;
		public static final int fr_icon_map_link = 0x7f02005d;
		public static final int fr_icon_order = 0x7f02005e;
		public static final int fr_icon_order_a2z = 0x7f02005f;
		public static final int fr_icon_ordering = 0x7f020060;
		public static final int fr_icon_page = 0x7f020061;
		public static final int fr_icon_reorder = 0x7f020062;
		public static final int fr_icon_search_blue = 0x7f020063;
		public static final int fr_icon_search_gray = 0x7f020064;
		public static final int fr_icon_selected = 0x7f020065;
		public static final int fr_icon_setting = 0x7f020066;
		public static final int fr_icon_uncheck_rect = 0x7f020067;
		public static final int fr_index_background = 0x7f020068;
		public static final int fr_indicator_arrow = 0x7f020069;
		public static final int fr_indicator_bg_bottom = 0x7f02006a;
		public static final int fr_indicator_bg_top = 0x7f02006b;
		public static final int fr_loading_bg = 0x7f02006c;
		public static final int fr_loading_close = 0x7f02006d;
		public static final int fr_login_bg = 0x7f02006e;
		public static final int fr_login_bg_title = 0x7f02006f;
		public static final int fr_offline_submit_failed = 0x7f020070;
		public static final int fr_pad_item_bg = 0x7f020071;
		public static final int fr_pic_dir = 0x7f020072;
		public static final int fr_pic_empty = 0x7f020073;
		public static final int fr_pic_selected = 0x7f020074;
		public static final int fr_pic_unselected = 0x7f020075;
		public static final int fr_preview_bar = 0x7f020076;
		public static final int fr_refresh = 0x7f020077;
		public static final int fr_refresh_click = 0x7f020078;
		public static final int fr_refresh_failed = 0x7f020079;
		public static final int fr_refresh_success = 0x7f02007a;
		public static final int fr_release_refresh = 0x7f02007b;
		public static final int fr_save = 0x7f02007c;
		public static final int fr_selected = 0x7f02007d;
		public static final int fr_share_color_blue = 0x7f02007e;
		public static final int fr_share_color_blue_selected = 0x7f02007f;
		public static final int fr_share_color_purple = 0x7f020080;
		public static final int fr_share_color_purple_selected = 0x7f020081;
		public static final int fr_share_color_red = 0x7f020082;
		public static final int fr_share_color_red_selected = 0x7f020083;
		public static final int fr_submit_failed_pad = 0x7f020084;
		public static final int fr_unselected = 0x7f020085;
		public static final int fr_vpn_off = 0x7f020086;
		public static final int fr_vpn_on = 0x7f020087;
		public static final int frame_00 = 0x7f020088;
		public static final int frame_01 = 0x7f020089;
		public static final int frame_02 = 0x7f02008a;
		public static final int frame_03 = 0x7f02008b;
		public static final int frame_04 = 0x7f02008c;
		public static final int frame_05 = 0x7f02008d;
		public static final int frame_06 = 0x7f02008e;
		public static final int frame_07 = 0x7f02008f;
		public static final int frame_08 = 0x7f020090;
		public static final int frame_09 = 0x7f020091;
		public static final int frame_10 = 0x7f020092;
		public static final int frame_11 = 0x7f020093;
		public static final int frame_12 = 0x7f020094;
		public static final int frame_13 = 0x7f020095;
		public static final int frame_14 = 0x7f020096;
		public static final int frame_15 = 0x7f020097;
		public static final int frame_16 = 0x7f020098;
		public static final int frame_17 = 0x7f020099;
		public static final int frame_18 = 0x7f02009a;
		public static final int frame_19 = 0x7f02009b;
		public static final int frame_20 = 0x7f02009c;
		public static final int frame_21 = 0x7f02009d;
		public static final int frame_22 = 0x7f02009e;
		public static final int frame_23 = 0x7f02009f;
		public static final int frame_24 = 0x7f0200a0;
		public static final int frame_25 = 0x7f0200a1;
		public static final int frame_26 = 0x7f0200a2;
		public static final int frame_27 = 0x7f0200a3;
		public static final int frame_28 = 0x7f0200a4;
		public static final int frame_29 = 0x7f0200a5;
		public static final int frame_30 = 0x7f0200a6;
		public static final int frame_31 = 0x7f0200a7;
		public static final int frame_32 = 0x7f0200a8;
		public static final int frame_33 = 0x7f0200a9;
		public static final int frame_34 = 0x7f0200aa;
		public static final int frame_35 = 0x7f0200ab;
		public static final int frame_36 = 0x7f0200ac;
		public static final int frame_37 = 0x7f0200ad;
		public static final int frame_38 = 0x7f0200ae;
		public static final int frame_39 = 0x7f0200af;
		public static final int frame_40 = 0x7f0200b0;
		public static final int frame_41 = 0x7f0200b1;
		public static final int frame_42 = 0x7f0200b2;
		public static final int frame_43 = 0x7f0200b3;
		public static final int frame_44 = 0x7f0200b4;
		public static final int frame_45 = 0x7f0200b5;
		public static final int frame_46 = 0x7f0200b6;
		public static final int frame_47 = 0x7f0200b7;
		public static final int frame_48 = 0x7f0200b8;
		public static final int frame_49 = 0x7f0200b9;
		public static final int frame_50 = 0x7f0200ba;
		public static final int frame_51 = 0x7f0200bb;
		public static final int funnel = 0x7f0200bc;
		public static final int g = 0x7f0200bd;
		public static final int gallery_photo_1 = 0x7f0200be;
		public static final int green_circle = 0x7f0200bf;
		public static final int grey_dot = 0x7f0200c0;
		public static final int h = 0x7f0200c1;
		public static final int hud_background = 0x7f0200c2;
		public static final int hud_background_view = 0x7f0200c3;
		public static final int i = 0x7f0200c4;
		public static final int icon = 0x7f0200c5;
		public static final int icon_add_normal = 0x7f0200c6;
		public static final int icon_at_normal = 0x7f0200c7;
		public static final int icon_at_press = 0x7f0200c8;
		public static final int icon_cancel_normal = 0x7f0200c9;
		public static final int icon_check_normal = 0x7f0200ca;
		public static final int icon_choice_normal = 0x7f0200cb;
		public static final int icon_collect_normal = 0x7f0200cc;
		public static final int icon_collect_press = 0x7f0200cd;
		public static final int icon_contents_normal = 0x7f0200ce;
		public static final int icon_date_normal = 0x7f0200cf;
		public static final int icon_datetime_normal = 0x7f0200d0;
		public static final int icon_delete = 0x7f0200d1;
		public static final int icon_delete_noenable = 0x7f0200d2;
		public static final int icon_down_normal = 0x7f0200d3;
		public static final int icon_edit02_normal = 0x7f0200d4;
		public static final int icon_figure_normal = 0x7f0200d5;
		public static final int icon_fold_normal = 0x7f0200d6;
		public static final int icon_gismap = 0x7f0200d7;
		public static final int icon_gismap_popup = 0x7f0200d8;
		public static final int icon_home_normal = 0x7f0200d9;
		public static final int icon_info_normal = 0x7f0200da;
		public static final int icon_left_normal = 0x7f0200db;
		public static final int icon_leftblue_normal = 0x7f0200dc;
		public static final int icon_leftblue_press = 0x7f0200dd;
		public static final int icon_like_press = 0x7f0200de;
		public static final int icon_linkage_normal = 0x7f0200df;
		public static final int icon_linkage_press = 0x7f0200e0;
		public static final int icon_many_normal = 0x7f0200e1;
		public static final int icon_many_partial = 0x7f0200e2;
		public static final int icon_many_press = 0x7f0200e3;
		public static final int icon_notice = 0x7f0200e4;
		public static final int icon_notice_pad = 0x7f0200e5;
		public static final int icon_only_normal = 0x7f0200e6;
		public static final int icon_only_press = 0x7f0200e7;
		public static final int icon_order_z2a = 0x7f0200e8;
		public static final int icon_right_normal = 0x7f0200e9;
		public static final int icon_rightblue_normal = 0x7f0200ea;
		public static final int icon_rightblue_press = 0x7f0200eb;
		public static final int icon_screen_normal = 0x7f0200ec;
		public static final int icon_screen_press = 0x7f0200ed;
		public static final int icon_search_normal = 0x7f0200ee;
		public static final int icon_server_press = 0x7f0200ef;
		public static final int icon_share = 0x7f0200f0;
		public static final int icon_submint = 0x7f0200f1;
		public static final int icon_sure_submit = 0x7f0200f2;
		public static final int icon_temporary_save = 0x7f0200f3;
		public static final int icon_text_normal = 0x7f0200f4;
		public static final int icon_time_normal = 0x7f0200f5;
		public static final int icon_unfold_normal = 0x7f0200f6;
		public static final int icon_write_multiselect = 0x7f0200f7;
		public static final int icon_write_multiselect_red = 0x7f0200f8;
		public static final int icon_write_multiunselect = 0x7f0200f9;
		public static final int icon_write_multiunselect_red = 0x7f0200fa;
		public static final int icon_write_normal = 0x7f0200fb;
		public static final int icon_write_press = 0x7f0200fc;
		public static final int icon_write_red = 0x7f0200fd;
		public static final int iocn_about = 0x7f0200fe;
		public static final int iocn_contents_blue = 0x7f0200ff;
		public static final int iocn_contents_normal = 0x7f020100;
		public static final int iocn_contents_normal_press = 0x7f020101;
		public static final int iocn_contents_press = 0x7f020102;
		public static final int iocn_contents_white = 0x7f020103;
		public static final int iocn_edit_blue = 0x7f020104;
		public static final int iocn_edit_white = 0x7f020105;
		public static final int iocn_left_normal = 0x7f020106;
		public static final int iocn_left_press = 0x7f020107;
		public static final int iocn_like_blue = 0x7f020108;
		public static final int iocn_like_normal = 0x7f020109;
		public static final int iocn_like_press = 0x7f02010a;
		public static final int iocn_like_white = 0x7f02010b;
		public static final int iocn_name_normal = 0x7f02010c;
		public static final int iocn_password_normal = 0x7f02010d;
		public static final int iocn_qrcode_blue = 0x7f02010e;
		public static final int iocn_qrcode_white = 0x7f02010f;
		public static final int iocn_right_normal = 0x7f020110;
		public static final int iocn_right_press = 0x7f020111;
		public static final int item = 0x7f020112;
		public static final int item_pressed = 0x7f020113;
		public static final int j = 0x7f020114;
		public static final int k = 0x7f020115;
		public static final int l = 0x7f020116;
		public static final int light = 0x7f020117;
		public static final int light_button_background = 0x7f020118;
		public static final int line_shadow = 0x7f020119;
		public static final int list_nobackground_selector = 0x7f02011a;
		public static final int list_normal_background_selector = 0x7f02011b;
		public static final int login_page_background = 0x7f02011c;
		public static final int logo = 0x7f02011d;
		public static final int ltblue_round_rect_button = 0x7f02011e;
		public static final int m = 0x7f02011f;
		public static final int main_menu_background = 0x7f020120;
		public static final int map_chart_link = 0x7f020121;
		public static final int map_chart_return = 0x7f020122;
		public static final int menu_button = 0x7f020123;
		public static final int menu_recommended_button = 0x7f020124;
		public static final int mm_title_back_btn = 0x7f020125;
		public static final int mm_title_back_focused = 0x7f020126;
		public static final int mm_title_back_normal = 0x7f020127;
		public static final int mm_title_back_pressed = 0x7f020128;
		public static final int mmtitle_bg_alpha = 0x7f020129;
		public static final int multi_select = 0x7f02012a;
		public static final int multi_unselect = 0x7f02012b;
		public static final int n = 0x7f02012c;
		public static final int node_bi = 0x7f02012d;
		public static final int node_fav = 0x7f02012e;
		public static final int node_folder = 0x7f02012f;
		public static final int node_fr = 0x7f020130;
		public static final int node_link = 0x7f020131;
		public static final int node_my = 0x7f020132;
		public static final int node_share2me = 0x7f020133;
		public static final int o = 0x7f020134;
		public static final int p = 0x7f020135;
		public static final int pad_background_2x = 0x7f020136;
		public static final int popwindow_background = 0x7f020137;
		public static final int ptr_rotate_arrow = 0x7f020138;
		public static final int purple_vect_button = 0x7f020139;
		public static final int q = 0x7f02013a;
		public static final int qr_back = 0x7f02013b;
		public static final int r = 0x7f02013c;
		public static final int radiobutton__like_selector = 0x7f02013d;
		public static final int radiobutton_index_selector = 0x7f02013e;
		public static final int radiobutton_text_selector = 0x7f02013f;
		public static final int recent_normal = 0x7f020140;
		public static final int recent_pressed = 0x7f020141;
		public static final int recent_tonggle = 0x7f020142;
		public static final int red_circle = 0x7f020143;
		public static final int red_vect_button = 0x7f020144;
		public static final int reload = 0x7f020145;
		public static final int report_cover_flow = 0x7f020146;
		public static final int round_close = 0x7f020147;
		public static final int s = 0x7f020148;
		public static final int search_bg = 0x7f020149;
		public static final int selectnumber = 0x7f02014a;
		public static final int server_selected = 0x7f02014b;
		public static final int sever_select_background = 0x7f02014c;
		public static final int shadow_rect = 0x7f02014d;
		public static final int svgmap = 0x7f02014e;
		public static final int switch_bg_off = 0x7f02014f;
		public static final int switch_bg_off_disable = 0x7f020150;
		public static final int switch_bg_on = 0x7f020151;
		public static final int switch_bg_on_disable = 0x7f020152;
		public static final int switch_off = 0x7f020153;
		public static final int switch_on = 0x7f020154;
		public static final int switch_thumb = 0x7f020155;
		public static final int t = 0x7f020156;
		public static final int test_white = 0x7f020157;
		public static final int title_back_button = 0x7f020158;
		public static final int title_background = 0x7f020159;
		public static final int title_btn_back_normal = 0x7f02015a;
		public static final int title_btn_back_pressed = 0x7f02015b;
		public static final int title_btn_normal = 0x7f02015c;
		public static final int title_btn_pressed = 0x7f02015d;
		public static final int title_button = 0x7f02015e;
		public static final int title_button_recommended = 0x7f02015f;
		public static final int title_menu_background = 0x7f020160;
		public static final int title_menu_button_left_background = 0x7f020161;
		public static final int title_menu_button_right_background = 0x7f020162;
		public static final int toast = 0x7f020163;
		public static final int toolbar_back_button = 0x7f020164;
		public static final int toolbar_background = 0x7f020165;
		public static final int toolbar_favourite_button = 0x7f020166;
		public static final int toolbar_forward_button = 0x7f020167;
		public static final int top_shadow = 0x7f020168;
		public static final int tree_node_background_highlight = 0x7f020169;
		public static final int type_cpt_history = 0x7f02016a;
		public static final int type_default = 0x7f02016b;
		public static final int type_default_history = 0x7f02016c;
		public static final int type_frm_history = 0x7f02016d;
		public static final int type_link = 0x7f02016e;
		public static final int type_link_history = 0x7f02016f;
		public static final int type_multi_dir = 0x7f020170;
		public static final int type_single_dir = 0x7f020171;

		public static final int u = 0x7f020172;
		public static final int update_decoration = 0x7f020173;
		public static final int v = 0x7f020174;
		public static final int vect_button = 0x7f020175;
		public static final int w = 0x7f020176;
		public static final int welcome = 0x7f020177;
		public static final int welcome_land = 0x7f020178;
		public static final int white_circle = 0x7f020179;
		public static final int x = 0x7f02017a;
		public static final int y = 0x7f02017b;
		public static final int yes = 0x7f02017c;
		public static final int z = 0x7f02017d;
	}

	public static final class id {
		public static final int ItemImage = 0x7f070040;
		public static final int ItemText = 0x7f070041;
		public static final int about_version_code = 0x7f07001a;
		public static final int action_about = 0x7f07008e;
		public static final int action_canel = 0x7f07008a;
		public static final int action_comment = 0x7f07008c;
		public static final int action_server = 0x7f07008d;
		public static final int action_share = 0x7f07008b;
		public static final int action_submit = 0x7f070089;
		public static final int add_new_server_btn = 0x7f07006c;
		public static final int auto_focus = 0x7f07000b;
		public static final int bmapView = 0x7f07003e;
		public static final int both = 0x7f070005;
		public static final int chart = 0x7f07007b;
		public static final int checkBox = 0x7f070028;
		public static final int column_view = 0x7f070032;
		public static final int content_bi = 0x7f070022;
		public static final int content_view = 0x7f070038;
		public static final int controller_add = 0x7f07001e;
		public static final int controller_bi = 0x7f070024;
		public static final int controller_field_list = 0x7f07001d;
		public static final int controller_list = 0x7f07001c;
		public static final int date = 0x7f070026;
		public static final int decode = 0x7f07000c;
		public static final int decode_failed = 0x7f07000d;
		public static final int decode_succeeded = 0x7f07000e;
		public static final int detailLabel = 0x7f070029;
		public static final int device_back = 0x7f07002f;
		public static final int device_layout = 0x7f070043;
		public static final int device_list = 0x7f07002e;
		public static final int device_local = 0x7f070047;
		public static final int device_mac = 0x7f070045;
		public static final int device_name = 0x7f070044;
		public static final int device_relativeLayout = 0x7f07002d;
		public static final int device_select = 0x7f070046;
		public static final int dimension_view = 0x7f070035;
		public static final int disabled = 0x7f070002;
		public static final int drawer_layout = 0x7f07001f;
		public static final int drawer_layout_container = 0x7f07003c;
		public static final int drawer_layout_list = 0x7f07003d;
		public static final int editAdd = 0x7f07007a;
		public static final int editClose = 0x7f070077;
		public static final int editContainer = 0x7f070076;
		public static final int editServerName = 0x7f070078;
		public static final int editServerUrl = 0x7f070079;
		public static final int encode_failed = 0x7f07000f;
		public static final int encode_succeeded = 0x7f070010;
		public static final int fl_inner = 0x7f070065;
		public static final int flip = 0x7f07000a;
		public static final int form = 0x7f07007d;
		public static final int fr_login_auto_login = 0x7f070053;
		public static final int fr_login_back = 0x7f07004a;
		public static final int fr_login_save_password = 0x7f070052;
		public static final int fr_picture_cancel = 0x7f07003b;
		public static final int fr_picture_photo = 0x7f070039;
		public static final int fr_picture_select = 0x7f07003a;
		public static final int fr_vpn_layout = 0x7f07006d;
		public static final int fr_vpn_status = 0x7f07006e;
		public static final int frbi_table_horizontal_view = 0x7f070030;
		public static final int gridview = 0x7f070017;
		public static final int horizontal_scroll_view = 0x7f070036;
		public static final int hud = 0x7f070042;
		public static final int hud_bi = 0x7f070023;
		public static final int imageView = 0x7f070062;
		public static final int indicator_bi = 0x7f070021;
		public static final int input = 0x7f070027;
		public static final int invisible = 0x7f070001;
		public static final int ivLogo = 0x7f070084;
		public static final int launch_product_query = 0x7f070011;
		public static final int left_corner_view = 0x7f070031;
		public static final int left_horizontal_view = 0x7f070033;
		public static final int left_scroll_view = 0x7f070034;
		public static final int linearLayout = 0x7f07004d;
		public static final int linearLayoutName = 0x7f07004e;
		public static final int linearLayoutPSD = 0x7f070050;
		public static final int login_layout = 0x7f070048;
		public static final int login_password = 0x7f070051;
		public static final int login_submit = 0x7f070054;
		public static final int login_username = 0x7f07004f;
		public static final int main_content = 0x7f07005a;
		public static final int main_toolbar = 0x7f07005b;
		public static final int manualOnly = 0x7f070006;
		public static final int menu_about = 0x7f070058;
		public static final int menu_back = 0x7f070059;
		public static final int menu_connection = 0x7f07002b;
		public static final int menu_connection_cancel = 0x7f07002c;
		public static final int menu_connection_layout = 0x7f07002a;
		public static final int menu_device = 0x7f070057;
		public static final int menu_server = 0x7f070056;
		public static final int nameLabel = 0x7f070025;
		public static final int navigation_drawer = 0x7f070061;
		public static final int nodeCellImage = 0x7f07005e;
		public static final int nodeCellTitle = 0x7f07005f;
		public static final int nodes_grid_view = 0x7f070060;
		public static final int pbDownload = 0x7f070085;
		public static final int progressbar_hud = 0x7f07003f;
		public static final int pullDownFromTop = 0x7f070007;
		public static final int pullFromEnd = 0x7f070004;
		public static final int pullFromStart = 0x7f070003;
		public static final int pullUpFromBottom = 0x7f070008;
		public static final int pull_to_refresh_image = 0x7f070066;
		public static final int pull_to_refresh_progress = 0x7f070067;
		public static final int pull_to_refresh_text = 0x7f070068;
		public static final int quit = 0x7f070012;
		public static final int radioButton_collections = 0x7f07005d;
		public static final int radioButton_index = 0x7f07005c;
		public static final int relativeLayout = 0x7f070049;
		public static final int report = 0x7f07007c;
		public static final int report_body = 0x7f070020;
		public static final int restart_preview = 0x7f070013;
		public static final int return_scan_result = 0x7f070014;
		public static final int right_scroll_view = 0x7f070037;
		public static final int rotate = 0x7f070009;
		public static final int scrollview = 0x7f070019;
		public static final int search_book_contents_failed = 0x7f070015;
		public static final int search_book_contents_succeeded = 0x7f070016;
		public static final int serverBackground = 0x7f07006f;
		public static final int serverLogo = 0x7f070070;
		public static final int serverName = 0x7f070071;
		public static final int serverUrl = 0x7f070072;
		public static final int server_add = 0x7f070075;
		public static final int server_add_container = 0x7f070074;
		public static final int server_config_container = 0x7f070073;
		public static final int server_delete = 0x7f070055;
		public static final int server_edit = 0x7f07004c;
		public static final int server_layout = 0x7f070069;
		public static final int server_list = 0x7f07006b;
		public static final int server_msg = 0x7f07004b;
		public static final int server_relativeLayout = 0x7f07006a;
		public static final int spinnerNext = 0x7f070083;
		public static final int spinnerPre = 0x7f070081;
		public static final int spinnerText = 0x7f070082;
		public static final int split = 0x7f07001b;
		public static final int textView = 0x7f070063;
		public static final int textView2 = 0x7f070064;
		public static final int tpl = 0x7f07007e;
		public static final int treeCellName = 0x7f070080;
		public static final int tvProcess = 0x7f070086;
		public static final int url = 0x7f07007f;
		public static final int visible = 0x7f070000;
		public static final int webview = 0x7f070018;
		public static final int welcome_layout = 0x7f070087;
		public static final int wrapFrWelcome = 0x7f070088;
	}

	public static final class layout {
		public static final int bi_controller = 0x7f030000;
		public static final int bi_report = 0x7f030001;
		public static final int bi_tree_cell_date = 0x7f030002;
		public static final int bi_tree_cell_input = 0x7f030003;
		public static final int bi_tree_cell_string = 0x7f030004;
		public static final int bi_tree_header = 0x7f030005;
		public static final int bi_tree_header_expanded = 0x7f030006;
		public static final int connection_menu = 0x7f030007;
		public static final int device = 0x7f030008;
		public static final int finebi_tableview = 0x7f030009;
		public static final int fr_picture_select = 0x7f03000a;
		public static final int fragment_navigation_drawer = 0x7f03000b;
		public static final int gis = 0x7f03000c;
		public static final int hud_view = 0x7f03000d;
		public static final int item = 0x7f03000e;
		public static final int link = 0x7f03000f;
		public static final int list_device_item = 0x7f030010;
		public static final int login = 0x7f030011;
		public static final int main = 0x7f030012;
		public static final int main_menu = 0x7f030013;
		public static final int main_page_ui = 0x7f030014;
		public static final int node_cell = 0x7f030015;
		public static final int nodes_controller = 0x7f030016;
		public static final int paraitems = 0x7f030017;
		public static final int paramtest = 0x7f030018;
		public static final int pull_to_refresh_header_horizontal = 0x7f030019;
		public static final int pull_to_refresh_header_vertical = 0x7f03001a;
		public static final int server = 0x7f03001b;
		public static final int server_cell = 0x7f03001c;
		public static final int server_config = 0x7f03001d;
		public static final int server_config_add = 0x7f03001e;
		public static final int start = 0x7f03001f;
		public static final int tree_cell = 0x7f030020;
		public static final int uispinner = 0x7f030021;
		public static final int update = 0x7f030022;
		public static final int welcome = 0x7f030023;
	}

	public static final class menu {
		public static final int bi_comment_controller = 0x7f0b0000;
		public static final int bi_controller = 0x7f0b0001;
		public static final int nodes_controller = 0x7f0b0002;
	}

	public static final class raw {
		public static final int beep = 0x7f050000;
		public static final int realm_properties = 0x7f050001;
	}

	public static final class string {
		public static final int app_name = 0x7f060000;
		public static final int fr__QR_not_supported = 0x7f06009d;
		public static final int fr_BI_parsing = 0x7f06009f;
		public static final int fr_Illegal_server_url = 0x7f060087;
		public static final int fr_QR_Bar_code = 0x7f060099;
		public static final int fr_URL_empty = 0x7f060088;
		public static final int fr_URL_format_incorrect = 0x7f060086;
		public static final int fr_VPNSdk_initialization_problem = 0x7f060094;
		public static final int fr_VPN_login_failed = 0x7f060092;
		public static final int fr_VPN_login_succeeded = 0x7f060093;
		public static final int fr_VPN_logging = 0x7f060091;
		public static final int fr__change_operator_smaller = 0x7f060127;
		public static final int fr_about = 0x7f06001a;
		public static final int fr_add = 0x7f060157;
		public static final int fr_add_filtering = 0x7f060134;
		public static final int fr_add_server = 0x7f060071;
		public static final int fr_ajax_configuration_cannot_empty = 0x7f06016a;
		public static final int fr_ajax_configuration_error = 0x7f060169;
		public static final int fr_all_rights_reserved = 0x7f06001c;
		public static final int fr_am = 0x7f060118;
		public static final int fr_annotation = 0x7f0600e7;
		public static final int fr_annotation_on_screen = 0x7f06002c;
		public static final int fr_app_abnormal = 0x7f060178;
		public static final int fr_auto_login = 0x7f06004b;
		public static final int fr_belong_to = 0x7f06013b;
		public static final int fr_billion = 0x7f060186;
		public static final int fr_cancel = 0x7f06000c;
		public static final int fr_cancel_addition = 0x7f060158;
		public static final int fr_cancel_collection_successfully = 0x7f060057;
		public static final int fr_cancel_loading = 0x7f060156;
		public static final int fr_cancel_login = 0x7f06008d;
		public static final int fr_cannot_be_empty = 0x7f060064;
		public static final int fr_certain_contents_not_supported = 0x7f060067;
		public static final int fr_certain_functions_incompatible = 0x7f06017b;
		public static final int fr_change_gesture_password = 0x7f06003c;
		public static final int fr_chart = 0x7f060176;
		public static final int fr_chart_dashboard_area = 0x7f060187;
		public static final int fr_chart_type_not_supported = 0x7f060163;
		public static final int fr_check_connection_settings = 0x7f06016c;
		public static final int fr_choose_one_server = 0x7f060076;
		public static final int fr_clear = 0x7f060033;
		public static final int fr_clear_cache_data = 0x7f060073;
		public static final int fr_clear_offline_cache = 0x7f060013;
		public static final int fr_clear_succeeded = 0x7f060024;
		public static final int fr_click_screen_reload = 0x7f060069;
		public static final int fr_close = 0x7f060083;
		public static final int fr_commit = 0x7f0600c9;
		public static final int fr_commit_all = 0x7f0600c6;
		public static final int fr_commit_selected = 0x7f0600c7;
		public static final int fr_committed = 0x7f0600ca;
		public static final int fr_completed = 0x7f06005b;
		public static final int fr_complex_table_not_supported = 0x7f060148;
		public static final int fr_component_empty = 0x7f06014a;
		public static final int fr_condition_filtering = 0x7f060133;
		public static final int fr_confirm = 0x7f060026;
		public static final int fr_confirm_add_filtering_condition = 0x7f060135;
		public static final int fr_confirm_delete = 0x7f060138;
		public static final int fr_confirm_new_password = 0x7f060018;
		public static final int fr_confirm_sure = 0x7f060077;
		public static final int fr_connect = 0x7f06012f;
		public static final int fr_connected = 0x7f06005c;
		public static final int fr_connection_failed = 0x7f06008a;
		public static final int fr_contact_administrator = 0x7f060164;
		public static final int fr_contact_us = 0x7f06001e;
		public static final int fr_contain = 0x7f06013c;
		public static final int fr_contain_characters = 0x7f060139;
		public static final int fr_contains_characters = 0x7f060141;
		public static final int fr_contents_not_suitable = 0x7f0600d2;
		public static final int fr_continue = 0x7f060028;
		public static final int fr_continue_clear_cache = 0x7f060023;
		public static final int fr_continue_download = 0x7f06016e;
		public static final int fr_continue_interrupt_download = 0x7f060027;
		public static final int fr_continue_or_not = 0x7f06014f;
		public static final int fr_control_value_detail = 0x7f060130;
		public static final int fr_current_device = 0x7f06015a;
		public static final int fr_current_password = 0x7f060016;
		public static final int fr_current_password_incorrect = 0x7f060046;
		public static final int fr_current_server_report = 0x7f060097;
		public static final int fr_d_m_yyyy = 0x7f060113;
		public static final int fr_data_analysis = 0x7f06001b;
		public static final int fr_data_filing_succeeded = 0x7f06003a;
		public static final int fr_data_loading_completed = 0x7f060155;
		public static final int fr_data_loading_failed = 0x7f06012d;
		public static final int fr_data_not_committed_leave = 0x7f0600ce;
		public static final int fr_data_not_committed_refresh = 0x7f0600cf;
		public static final int fr_date = 0x7f060116;
		public static final int fr_day = 0x7f060123;
		public static final int fr_day_ago = 0x7f0600b4;
		public static final int fr_days_ago = 0x7f0600b0;
		public static final int fr_dd = 0x7f060110;
		public static final int fr_dd_mm_yyyy = 0x7f060114;
		public static final int fr_delete = 0x7f06000d;
		public static final int fr_delete_failed = 0x7f06014e;
		public static final int fr_deleted = 0x7f0600c3;
		public static final int fr_deleting_server_irrevocable = 0x7f060089;
		public static final int fr_demo_server = 0x7f060002;
		public static final int fr_deselect_all = 0x7f060035;
		public static final int fr_deselected = 0x7f0600ff;
		public static final int fr_detect = 0x7f06004d;
		public static final int fr_device_binding = 0x7f060014;
		public static final int fr_device_management = 0x7f060029;
		public static final int fr_device_not_authorized = 0x7f060159;
		public static final int fr_digital_format_incorrect = 0x7f060108;
		public static final int fr_digital_size_exceeds_allowable_range = 0x7f060107;
		public static final int fr_directory = 0x7f06000a;
		public static final int fr_download_update_canceled = 0x7f0600a9;
		public static final int fr_download_update_completed = 0x7f060025;
		public static final int fr_download_update_error_list = 0x7f0600a5;
		public static final int fr_download_update_file_failed = 0x7f0600ad;
		public static final int fr_download_update_offline_data = 0x7f060012;
		public static final int fr_download_update_offline_data_completed = 0x7f06018b;
		public static final int fr_downloaded = 0x7f0600a3;
		public static final int fr_downloading_not_supported = 0x7f0600aa;
		public static final int fr_downloading_updating_wait = 0x7f0600a2;
		public static final int fr_draw_current_pattern = 0x7f0600de;
		public static final int fr_draw_unlock_pattern = 0x7f060041;
		public static final int fr_draw_unlock_pattern_again = 0x7f060042;
		public static final int fr_earlier_form_not_supported = 0x7f060161;
		public static final int fr_edit = 0x7f060153;
		public static final int fr_email = 0x7f06002e;
		public static final int fr_email_sending_failed = 0x7f0600e4;
		public static final int fr_email_sending_succeeded = 0x7f0600e5;
		public static final int fr_empty = 0x7f06013e;
		public static final int fr_empty_component = 0x7f060149;
		public static final int fr_end_with = 0x7f060144;
		public static final int fr_ending_time = 0x7f06011b;
		public static final int fr_ending_value = 0x7f06012a;
		public static final int fr_ensure_first_time_smaller = 0x7f06010c;
		public static final int fr_enter_current_password = 0x7f0600d6;
		public static final int fr_enter_username_password = 0x7f0600e1;
		public static final int fr_enter_values = 0x7f060124;
		public static final int fr_entered_not_suitable = 0x7f0600d1;
		public static final int fr_error_scan_result = 0x7f06009b;
		public static final int fr_error_submission_certain_data = 0x7f0600c0;
		public static final int fr_exceed_limit = 0x7f060167;
		public static final int fr_exit_app = 0x7f060075;
		public static final int fr_failed_use_offline = 0x7f060062;
		public static final int fr_favorite_failed = 0x7f060090;
		public static final int fr_favorite_succeeded = 0x7f060058;
		public static final int fr_favorites = 0x7f06000b;
		public static final int fr_filing_attributes_not_set = 0x7f0600d0;
		public static final int fr_filter = 0x7f06014b;
		public static final int fr_forget_gesture_password = 0x7f060045;
		public static final int fr_forget_login_password = 0x7f060081;
		public static final int fr_form = 0x7f060175;
		public static final int fr_front_value_smaller_rear_value = 0x7f060128;
		public static final int fr_gesture_password_settings = 0x7f060040;
		public static final int fr_gestures_mismatch = 0x7f060049;
		public static final int fr_hardware_binding_not_enabled = 0x7f06002a;
		public static final int fr_homepage = 0x7f060096;
		public static final int fr_hour_ago = 0x7f0600b5;
		public static final int fr_hours_ago = 0x7f0600b1;
		public static final int fr_hundred = 0x7f06017f;
		public static final int fr_hundred_million = 0x7f060185;
		public static final int fr_hundred_thousand = 0x7f060182;
		public static final int fr_input_date_time_earlier = 0x7f060109;
		public static final int fr_input_date_time_later = 0x7f06010a;
		public static final int fr_input_password = 0x7f06003d;
		public static final int fr_input_value_incorrect = 0x7f060105;
		public static final int fr_inquire = 0x7f060031;
		public static final int fr_internet_connection_failed = 0x7f06016b;
		public static final int fr_internet_connection_warning = 0x7f06016d;
		public static final int fr_later = 0x7f060051;
		public static final int fr_latest_version = 0x7f06004e;
		public static final int fr_leave = 0x7f060065;
		public static final int fr_length_four = 0x7f06007d;
		public static final int fr_level = 0x7f060188;
		public static final int fr_line_height = 0x7f06014c;
		public static final int fr_loading = 0x7f060154;
		public static final int fr_log_out_failed = 0x7f06008c;
		public static final int fr_logging = 0x7f060021;
		public static final int fr_login = 0x7f060009;
		public static final int fr_login_information_uncompleted = 0x7f0600e2;
		public static final int fr_login_other_accounts = 0x7f060044;
		public static final int fr_login_succeeded = 0x7f0600e3;
		public static final int fr_login_timeout_return = 0x7f06008b;
		public static final int fr_logoff = 0x7f060020;
		public static final int fr_mailing_not_supported = 0x7f06002b;
		public static final int fr_many_error_times = 0x7f0600e0;
		public static final int fr_method_mobile_terminal_not_supported = 0x7f060168;
		public static final int fr_million = 0x7f060183;
		public static final int fr_minute_ago = 0x7f0600b3;
		public static final int fr_minutes_ago = 0x7f0600af;
		public static final int fr_mm = 0x7f06010f;
		public static final int fr_mm_yyyy = 0x7f060112;
		public static final int fr_modify_gesture_password = 0x7f06007e;
		public static final int fr_modify_password = 0x7f060015;
		public static final int fr_month = 0x7f060122;
		public static final int fr_more = 0x7f060132;
		public static final int fr_most_eight_photos = 0x7f0600ed;
		public static final int fr_name = 0x7f060131;
		public static final int fr_name_exists = 0x7f0600bb;
		public static final int fr_name_url_required = 0x7f0600d9;
		public static final int fr_naming_temporary_report = 0x7f060037;
		public static final int fr_new_developed_app = 0x7f06015d;
		public static final int fr_new_password = 0x7f060017;
		public static final int fr_no_data = 0x7f060179;
		public static final int fr_no_data_next_page = 0x7f0600c5;
		public static final int fr_no_download_update = 0x7f060072;
		public static final int fr_no_drill_contents = 0x7f060145;
		public static final int fr_no_favorite = 0x7f06008e;
		public static final int fr_no_filtering_condition = 0x7f060136;
		public static final int fr_no_limitation = 0x7f06010d;
		public static final int fr_no_offline_data = 0x7f0600b9;
		public static final int fr_no_option = 0x7f0600fd;
		public static final int fr_no_parameter_interface = 0x7f060103;
		public static final int fr_no_picture = 0x7f0600f3;
		public static final int fr_no_sdcard = 0x7f060177;
		public static final int fr_no_temporary_data = 0x7f06007a;
		public static final int fr_not_allowed_empty = 0x7f060106;
		public static final int fr_not_available_offline_state = 0x7f0600b7;
		public static final int fr_not_belong_to = 0x7f060140;
		public static final int fr_not_contain = 0x7f06013d;
		public static final int fr_not_contain_characters = 0x7f06013a;
		public static final int fr_not_contains_characters = 0x7f060142;
		public static final int fr_not_empty = 0x7f06013f;
		public static final int fr_not_load = 0x7f060172;
		public static final int fr_not_supported = 0x7f06005e;
		public static final int fr_notice = 0x7f060152;
		public static final int fr_now = 0x7f0600ae;
		public static final int fr_offline = 0x7f060078;
		public static final int fr_offline_error = 0x7f0600ac;
		public static final int fr_offline_mode = 0x7f060010;
		public static final int fr_offline_mode_not_available = 0x7f0600a0;
		public static final int fr_offline_mode_not_supported = 0x7f0600ab;
		public static final int fr_on_off = 0x7f06005a;
		public static final int fr_only_picture_supported = 0x7f0600f2;
		public static final int fr_operation_failed = 0x7f06017a;
		public static final int fr_option_existed = 0x7f060173;
		public static final int fr_options = 0x7f0600fc;
		public static final int fr_page_loading_failed = 0x7f06012c;
		public static final int fr_parameter_edit = 0x7f0600f7;
		public static final int fr_parameter_incorrect = 0x7f060102;
		public static final int fr_parameter_interface = 0x7f06012e;
		public static final int fr_parameter_interface_not_defined = 0x7f060104;
		public static final int fr_parameter_query_failed = 0x7f06012b;
		public static final int fr_parameter_selection = 0x7f0600f8;
		public static final int fr_password = 0x7f06003f;
		public static final int fr_password_required = 0x7f0600d8;
		public static final int fr_password_reset_failed = 0x7f0600db;
		public static final int fr_password_reset_succeeded = 0x7f0600dc;
		public static final int fr_password_too_short = 0x7f060048;
		public static final int fr_passwords_mismatch = 0x7f060047;
		public static final int fr_pattern_problem = 0x7f0600df;
		public static final int fr_permission_use_location = 0x7f0600d4;
		public static final int fr_photos = 0x7f0600e9;
		public static final int fr_picture_loading_failed = 0x7f0600ef;
		public static final int fr_picture_selection = 0x7f0600f4;
		public static final int fr_picture_uploading_failed = 0x7f0600ee;
		public static final int fr_please_add_code = 0x7f06009a;
		public static final int fr_please_enter = 0x7f06014d;
		public static final int fr_plot_developing = 0x7f060162;
		public static final int fr_pm = 0x7f060119;
		public static final int fr_positioning = 0x7f0600d3;
		public static final int fr_positioning_failed = 0x7f0600d5;
		public static final int fr_processing = 0x7f060008;
		public static final int fr_product_issues_ideas = 0x7f06001f;
		public static final int fr_prompt = 0x7f060150;
		public static final int fr_pull_refresh = 0x7f060054;
		public static final int fr_qrcode_barcode_in_frame = 0x7f06006a;
		public static final int fr_quarter = 0x7f060111;
		public static final int fr_range = 0x7f060126;
		public static final int fr_rate_app = 0x7f06001d;
		public static final int fr_reauthorize_device = 0x7f06015b;
		public static final int fr_redraw = 0x7f060043;
		public static final int fr_refresh_failed = 0x7f06015f;
		public static final int fr_refresh_succeeded = 0x7f060056;
		public static final int fr_refreshing = 0x7f060160;
		public static final int fr_registration_code = 0x7f060165;
		public static final int fr_release_refresh = 0x7f060055;
		public static final int fr_reload_not_supported = 0x7f0600bc;
		public static final int fr_remember_password = 0x7f06004a;
		public static final int fr_report = 0x7f060174;
		public static final int fr_report_not_supported_by_mobile = 0x7f060068;
		public static final int fr_report_server = 0x7f060084;
		public static final int fr_report_type_incorrect = 0x7f060171;
		public static final int fr_retrieving_directory_tree = 0x7f060022;
		public static final int fr_retry = 0x7f060007;
		public static final int fr_return = 0x7f060030;
		public static final int fr_same_server_exists = 0x7f060085;
		public static final int fr_sangfor_vpn = 0x7f060059;
		public static final int fr_save = 0x7f060019;
		public static final int fr_save_as = 0x7f0600ba;
		public static final int fr_scan_QR_code_add_server = 0x7f06018a;
		public static final int fr_scan_result_empty = 0x7f06009c;
		public static final int fr_search = 0x7f060032;
		public static final int fr_search_add_user_defined_values = 0x7f0600f9;
		public static final int fr_second_ago = 0x7f0600b6;
		public static final int fr_seconds_ago = 0x7f0600b2;
		public static final int fr_select = 0x7f0600fe;
		public static final int fr_select_all = 0x7f060034;
		public static final int fr_select_data_deleted = 0x7f0600c1;
		public static final int fr_select_data_submitted = 0x7f0600bf;
		public static final int fr_select_date_time = 0x7f060115;
		public static final int fr_select_day = 0x7f06011f;
		public static final int fr_select_filter_type = 0x7f060137;
		public static final int fr_select_from_albums = 0x7f06006c;
		public static final int fr_select_least_one_file = 0x7f0600f0;
		public static final int fr_select_month = 0x7f06011e;
		public static final int fr_select_parameter_condition = 0x7f060100;
		public static final int fr_select_parameter_value = 0x7f060101;
		public static final int fr_select_quarter = 0x7f06011d;
		public static final int fr_select_sub_dimension = 0x7f060147;
		public static final int fr_select_year = 0x7f06011c;
		public static final int fr_selected = 0x7f0600fb;
		public static final int fr_server_address = 0x7f060004;
		public static final int fr_server_configuration = 0x7f060098;
		public static final int fr_server_example = 0x7f060189;
		public static final int fr_server_list = 0x7f060001;
		public static final int fr_server_name = 0x7f060003;
		public static final int fr_server_name_required = 0x7f060005;
		public static final int fr_server_version_low = 0x7f060095;
		public static final int fr_session_overtime_login_again = 0x7f060170;
		public static final int fr_set_gesture_password = 0x7f06007b;
		public static final int fr_settings = 0x7f06000f;
		public static final int fr_share = 0x7f0600e8;
		public static final int fr_share_to = 0x7f06002d;
		public static final int fr_share_to_me = 0x7f0600e6;
		public static final int fr_skip = 0x7f060052;
		public static final int fr_something_wrong_camera = 0x7f0600f1;
		public static final int fr_start_download = 0x7f060079;
		public static final int fr_start_with = 0x7f060143;
		public static final int fr_starting_time = 0x7f06011a;
		public static final int fr_starting_value = 0x7f060129;
		public static final int fr_stop_downloading_updating_data = 0x7f0600a8;
		public static final int fr_stored_settings_uncommitted_data = 0x7f060038;
		public static final int fr_submission_fail = 0x7f0600cd;
		public static final int fr_submission_failed = 0x7f0600cc;
		public static final int fr_submission_not_supported = 0x7f0600c4;
		public static final int fr_submission_succeeded = 0x7f0600c8;
		public static final int fr_submit = 0x7f0600bd;
		public static final int fr_submitting_wait = 0x7f0600be;
		public static final int fr_successfully_modify_gesture = 0x7f060080;
		public static final int fr_successfully_set_gesture = 0x7f06007f;
		public static final int fr_sure_clear = 0x7f060082;
		public static final int fr_sure_delete_selected_data = 0x7f0600c2;
		public static final int fr_sure_delete_server = 0x7f060060;
		public static final int fr_sure_delete_user_defined_option = 0x7f0600fa;
		public static final int fr_sure_to_delete = 0x7f06000e;
		public static final int fr_system_busy_try_later = 0x7f060066;
		public static final int fr_system_concurrent_full = 0x7f06016f;
		public static final int fr_take_photo = 0x7f06006b;
		public static final int fr_temporarily_store = 0x7f060036;
		public static final int fr_temporary_data_updated = 0x7f06018d;
		public static final int fr_ten_million = 0x7f060184;
		public static final int fr_ten_thousand = 0x7f060181;
		public static final int fr_thousand = 0x7f060180;
		public static final int fr_time = 0x7f060117;
		public static final int fr_two_photos_uploaded = 0x7f06006f;
		public static final int fr_unable_connect_internet = 0x7f06005f;
		public static final int fr_unable_connect_internet_offline_mode = 0x7f0600a1;
		public static final int fr_unable_download = 0x7f0600a7;
		public static final int fr_unable_downloading = 0x7f0600a6;
		public static final int fr_unable_identify = 0x7f060006;
		public static final int fr_unable_use_offline = 0x7f060061;
		public static final int fr_uncommitted_data = 0x7f060011;
		public static final int fr_unconnected = 0x7f06005d;
		public static final int fr_unfavorite_succeeded = 0x7f06008f;
		public static final int fr_unit = 0x7f06017e;
		public static final int fr_unregistered_function = 0x7f060166;
		public static final int fr_update = 0x7f06004f;
		public static final int fr_update_now = 0x7f060050;
		public static final int fr_update_two = 0x7f06015e;
		public static final int fr_updates_available = 0x7f060053;
		public static final int fr_upload_current = 0x7f0600ec;
		public static final int fr_upload_current_zero_photo = 0x7f0600eb;
		public static final int fr_upload_failed_try_again = 0x7f060070;
		public static final int fr_uploaded = 0x7f0600ea;
		public static final int fr_uploading = 0x7f06006e;
		public static final int fr_upward = 0x7f060146;
		public static final int fr_url_cannot_empty = 0x7f06017d;
		public static final int fr_url_empty = 0x7f06017c;
		public static final int fr_use = 0x7f060063;
		public static final int fr_use_gestural_coded = 0x7f060074;
		public static final int fr_use_gesture_password = 0x7f06003b;
		public static final int fr_use_offline = 0x7f06007c;
		public static final int fr_use_photo = 0x7f06006d;
		public static final int fr_user_name = 0x7f06003e;
		public static final int fr_username_password_not_match = 0x7f0600d7;
		public static final int fr_username_password_required = 0x7f0600da;
		public static final int fr_value = 0x7f060125;
		public static final int fr_verification_fails = 0x7f060039;
		public static final int fr_verification_succeeded = 0x7f0600cb;
		public static final int fr_version_update = 0x7f06004c;
		public static final int fr_vpn_address = 0x7f06018c;
		public static final int fr_want_to_update = 0x7f06015c;
		public static final int fr_warning = 0x7f060151;
		public static final int fr_wechat = 0x7f06002f;
		public static final int fr_widget_disabled = 0x7f0600b8;
		public static final int fr_widget_instantiation_failed = 0x7f0600f5;
		public static final int fr_widget_unavailable = 0x7f0600f6;
		public static final int fr_wrong_camera = 0x7f06009e;
		public static final int fr_wrong_password = 0x7f0600dd;
		public static final int fr_year = 0x7f060120;
		public static final int fr_year_chinese = 0x7f060121;
		public static final int fr_yy = 0x7f06010e;
		public static final int fr_zero_downloaded = 0x7f0600a4;
	}

	public static final class style {
		public static final int ActivityAnimation = 0x7f0a0002;
		public static final int AppBaseTheme = 0x7f0a0000;

		public static final int AppTheme = 0x7f0a0004;

		public static final int FRActionBarDark = 0x7f0a0015;
		public static final int IFTheme = 0x7f0a0013;
		public static final int NoAnimationTheme = 0x7f0a0001;
		public static final int NumberProgressBar_Beauty_Red = 0x7f0a0018;
		public static final int NumberProgressBar_Default = 0x7f0a0016;
		public static final int NumberProgressBar_Funny_Orange = 0x7f0a001c;
		public static final int NumberProgressBar_Grace_Yellow = 0x7f0a001b;
		public static final int NumberProgressBar_Passing_Green = 0x7f0a0017;
		public static final int NumberProgressBar_Relax_Blue = 0x7f0a001a;
		public static final int NumberProgressBar_Twinkle_Night = 0x7f0a001d;
		public static final int NumberProgressBar_Warning_Red = 0x7f0a0019;
		public static final int TransparentTheme = 0x7f0a0003;
		public static final int actionbar_def_style = 0x7f0a0012;
		public static final int iosDialog = 0x7f0a000e;
		public static final int iosWaitingDialog = 0x7f0a000f;
		public static final int list = 0x7f0a000d;
		public static final int popupAnimation = 0x7f0a0011;
		public static final int radiobutton_bottom = 0x7f0a0014;
		public static final int switcher = 0x7f0a000c;
		public static final int title_back_button = 0x7f0a000a;
		public static final int title_body = 0x7f0a0006;
		public static final int title_button = 0x7f0a0008;
		public static final int title_button_recommended = 0x7f0a0009;
		public static final int title_menu_button = 0x7f0a0007;
		public static final int title_text = 0x7f0a000b;
		public static final int toolbar_body = 0x7f0a0005;
		public static final int windowAnimation = 0x7f0a0010;
	}

	public static final class styleable {
		public static final int[] CircleImageView = { 0x7f01000b, 0x7f01000c,
				0x7f01000d };
		public static final int[] IFNoticeTextView = { 0x7f01000a };
		public static final int[] NumberProgressBar = { 0x7f010000, 0x7f010001,
				0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
				0x7f010007, 0x7f010008, 0x7f010009 };
		public static final int[] PullToRefresh = { 0x7f01000f, 0x7f010010,
				0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
				0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
				0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
				0x7f010020, 0x7f010021 };
		public static final int[] Themes = { 0x7f01000e };

		/**
		 * Number progress bar style
		 */
		public static final int Themes_numberProgressBarStyle = 0;

		/**
		 * @attr ref com.fr.android.IFWidget.R.styleable#CircleImageView_border_width
		 */
		public static final int CircleImageView_border_width = 0;

		/**
		 * @attr ref com.fr.android.IFWidget.R.styleable#CircleImageView_border_color
		 */
		public static final int CircleImageView_border_color = 1;

		/**
		 * Should the border be drawn over the icon itself, or under it?
		 * 
		 * @attr ref com.fr.android.IFWidget.R.styleable#CircleImageView_border_overlay
		 */
		public static final int CircleImageView_border_overlay = 2;

		public static final int IFNoticeTextView_degree = 0;

		/**
		 * Sets the view's current progress.
		 */
		public static final int NumberProgressBar_progress = 0;

		/**
		 * Sets the progress bar max value.
		 * 
		 * @attr ref com.fr.android.IFWidget.R.styleable#NumberProgressBar_max
		 */
		public static final int NumberProgressBar_max = 1;

		/**
		 * Sets the color of the unreached progress bar.
		 */
		public static final int NumberProgressBar_progress_unreached_color = 2;

		/**
		 * Sets the color of the reached progress bar.
		 */
		public static final int NumberProgressBar_progress_reached_color = 3;

		/**
		 * Sets the height of the reached progress bar.
		 * 
		 * @attr ref
		 *       com.fr.android.IFWidget.R.styleable#NumberProgressBar_progress_reached_bar_height
		 */
		public static final int NumberProgressBar_progress_reached_bar_height = 4;

		/**
		 * Sets the height of the unreached progress bar.
		 * 
		 * @attr ref
		 *       com.fr.android.IFWidget.R.styleable#NumberProgressBar_progress_unreached_bar_height
		 */
		public static final int NumberProgressBar_progress_unreached_bar_height = 5;

		/**
		 * Sets the progress text size.
		 * 
		 * @attr ref
		 *       com.fr.android.IFWidget.R.styleable#NumberProgressBar_progress_text_size
		 */
		public static final int NumberProgressBar_progress_text_size = 6;

		/**
		 * Sets the progress text color.
		 * 
		 * @attr ref
		 *       com.fr.android.IFWidget.R.styleable#NumberProgressBar_progress_text_color
		 */
		public static final int NumberProgressBar_progress_text_color = 7;

		/**
		 * Sets the offset of the progress text.
		 * 
		 * @attr ref
		 *       com.fr.android.IFWidget.R.styleable#NumberProgressBar_progress_text_offset
		 */
		public static final int NumberProgressBar_progress_text_offset = 8;

		/**
		 * Sets the view text visibility.
		 * 
		 * @attr ref
		 *       com.fr.android.IFWidget.R.styleable#NumberProgressBar_progress_text_visibility
		 */
		public static final int NumberProgressBar_progress_text_visibility = 9;

		public static final int PullToRefresh_ptrAdapterViewBackground = 16;

		public static final int PullToRefresh_ptrAnimationStyle = 12;

		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrOverScroll = 9;

		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
	}

}
