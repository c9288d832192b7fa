package com.alravia.yunlong;

public final class R {
	/**
	 * Animation resource ids use type byte 0x04, with entries 0x0000 through 0x0007 in declaration
	 * order.
	 */
	public static final class anim {
	
		public static final int pop_down_out = 0x7f040000;
		public static final int pop_up_in = 0x7f040001;
	
		public static final int push_left_in = 0x7f040002;
		public static final int push_left_out = 0x7f040003;
		public static final int push_right_in = 0x7f040004;
		public static final int push_right_out = 0x7f040005;
		public static final int reverse_anim = 0x7f040006;
		public static final int rotating = 0x7f040007;
	}
	/**
	 * Attribute ids use type byte 0x01. drawableRight (0x0000) and drawableRights (0x0006) are
	 * separate attributes, so code must use the exact name that the XML uses.
	 */
	public static final class attr {
		public static final int drawableRight = 0x7f010000;
		public static final int dropMode = 0x7f010001;
		public static final int hint = 0x7f010002;
		public static final int drawableSize = 0x7f010003;
		public static final int drawableTop = 0x7f010004;
		public static final int drawableLeft = 0x7f010005;
		public static final int drawableRights = 0x7f010006;
		public static final int drawableBottom = 0x7f010007;
		public static final int auto_play = 0x7f010008;
		public static final int border_width = 0x7f010009;
		public static final int border_color = 0x7f01000a;
		public static final int horizontalSpacing = 0x7f01000b;
		public static final int verticalSpacing = 0x7f01000c;
		public static final int orientation = 0x7f01000d;
		public static final int debugDraw = 0x7f01000e;
		public static final int layout_newLine = 0x7f01000f;
		public static final int layout_horizontalSpacing = 0x7f010010;
		public static final int layout_verticalSpacing = 0x7f010011;
	
	}
	/**
	 * Color resource ids. Each value splits into package 0x7f, type byte 0x05 and a 16-bit entry
	 * index; 0x7f050017 is entry 23. These are ids, not ARGB colors, so passing one where a color int
	 * is expected gives the wrong color.
	 */
	public static final class color {
		public static final int transparent = 0x7f050000;
		public static final int harf_transparent = 0x7f050001;
		public static final int gl_background = 0x7f050002;
		public static final int transparent_background = 0x7f050003;
		public static final int main_a = 0x7f050004;
		public static final int main_b = 0x7f050005;
		public static final int main_c = 0x7f050006;
		public static final int main_d = 0x7f050007;
		public static final int main_e = 0x7f050008;
		public static final int main_f = 0x7f050009;
		public static final int main_g = 0x7f05000a;
		public static final int blue = 0x7f05000b;
		public static final int c_blue = 0x7f05000c;
		public static final int m_blue = 0x7f05000d;
		public static final int mm_blue = 0x7f05000e;
		public static final int t_blue = 0x7f05000f;
		public static final int text_color = 0x7f050010;
		public static final int lint_gray = 0x7f050011;
		public static final int fm_white = 0x7f050012;
		public static final int red = 0x7f050013;
		public static final int menu_text_color = 0x7f050014;
		public static final int line_click_color = 0x7f050015;
		/**
		 * tr_black (0x17) is declared before black (0x16), and declaration order often differs from id
		 * order here. Look entries up by name, never by position.
		 */
		public static final int tr_black = 0x7f050017;
		public static final int black = 0x7f050016;
		public static final int setting_background = 0x7f050018;
		public static final int setting_text_color = 0x7f050019;
		public static final int z_green = 0x7f05001b;
		public static final int c_green = 0x7f05001c;
		public static final int green = 0x7f05001a;
		public static final int green_default = 0x7f05001d;
		public static final int green_enabled = 0x7f05001e;
		public static final int white = 0x7f05001f;
		public static final int white_button = 0x7f050020;
		public static final int c_gray = 0x7f050021;
		public static final int bg_gray = 0x7f050022;
		public static final int l_gray = 0x7f050024;
		public static final int c_white = 0x7f050023;
		public static final int gray = 0x7f050026;
		public static final int alphaWrite = 0x7f050027;
		public static final int text_hint_color = 0x7f050025;
		/**
		 * The lightgray block runs down from 0x35 to 0x2a. Entries 0x0000 to 0x0048 are each used once
		 * across the class, 73 in all.
		 */
		public static final int lightgray = 0x7f050035;
		public static final int lightwhite = 0x7f050036;
		public static final int dialog_listitem_press = 0x7f050037;
		public static final int darkgray = 0x7f050034;
		public static final int button_bg = 0x7f050033;
		public static final int title_bg = 0x7f050032;
		public static final int btn_enabled = 0x7f050031;
		public static final int btn_defalut = 0x7f050030;
		public static final int whitesmoke = 0x7f05002f;
		public static final int z_blue = 0x7f05002e;
		public static final int friend_my = 0x7f05002c;
		public static final int friend_f = 0x7f05002d;
	    public static final int croci = 0x7f05002b;
	    public static final int line_bg = 0x7f05002a;
	    public static final int alphaGray = 0x7f050028;
	    public static final int alphaGreen = 0x7f050029;
	    public static final int result_view = 0x7f050038;
	    public static final int viewfinder_mask = 0x7f050039;
	    public static final int possible_result_points = 0x7f05003a;
	    public static final int user_detail_public_bg = 0x7f05003b;
	    public static final int user_list_public_bg = 0x7f05003c;
	    public static final int normal_text = 0x7f05003d;

	    /**
	     * The suffix is only part of the identifier. The color itself lives in the resource table, so
	     * renaming the field does not change what is drawn.
	     */
	    public static final int text_color_shenhui_677582 = 0x7f05003e;
	    public static final int text_color_qianhui_a3a4a4 = 0x7f05003f;
	    public static final int text_color_heise_504f4f = 0x7f050040;
	    public static final int text_color_baise_fffefe = 0x7f050041;
	    public static final int text_color_hongse_ff4318 = 0x7f050042;
	    public static final int text_color_zhongheise_461bd4 = 0x7f050043;
	    public static final int text_color_zhonghongse_461b04 = 0x7f050044;
	    public static final int text_color_huangse_ff8800 = 0x7f050045;
	    public static final int text_color_shurukuang_aeb6bd = 0x7f050046;
	    public static final int page_backgroup = 0x7f050048;
	    public static final int user_input_bg = 0x7f050047;
	}
	/**
	 * Dimension resource ids use type byte 0x06, with entries 0x0000 to 0x001e. padding_10_dp is the
	 * id 0x7f060005, not ten of anything; the actual size only exists after the id is resolved against
	 * the current display.
	 */
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f060000;
		public static final int activity_vertical_margin=0x7f060001;
		public static final int login_input_text_size=0x7f060003;
		public static final int slidingmenu_offset=0x7f060002;
		public static final int padding_10_dp=0x7f060005;
		public static final int padding_50_dp=0x7f060006;
		public static final int padding_40_dp=0x7f060007;
		public static final int padding_70_dp=0x7f060008;
		public static final int common_input_padding_lr=0x7f060004;
		public static final int slidingmenu_margin=0x7f06000a;
		public static final int common_input_padding_tb=0x7f060009;
		public static final int title_height=0x7f06000b;
		public static final int width_140dp=0x7f06000c;
		public static final int common_big_text_size=0x7f06000d;
		public static final int big_text_size=0x7f060010;
		public static final int big_text_36=0x7f060011;
	
		public static final int title_text_size=0x7f06000f;
		/**
		 * text_12dp (0x0e) follows title_text_size (0x0f), so id order and declaration order differ
		 * within this group too.
		 */
		public static final int text_12dp=0x7f06000e;
		public static final int big_text_30=0x7f060012;

		public static final int big_text_28=0x7f060013;
		public static final int big_text_18=0x7f060014;
		public static final int big_text_20=0x7f060015;
		public static final int big_text_14=0x7f060016;
		public static final int big_text_16=0x7f060017;
	
		public static final int common_btn_text_size=0x7f06001d;
		public static final int common_big_padding=0x7f060019;
		public static final int common_btn_padding_tb=0x7f060018;
		public static final int common_layout_padding=0x7f06001a;
		public static final int common_input_left_drawable_padding=0x7f06001b;
		public static final int common_small_padding=0x7f06001c;
		public static final int blue_line_w=0x7f06001e;
	}
	/**
	 * Drawable resource ids use type byte 0x02. Every field is a static final int set from a literal,
	 * so Java copies the number into each class that reads it. After a value changes here, callers
	 * compiled earlier still hold the old number until they are rebuilt. Each value must equal its id
	 * in the packaged resource table. Otherwise a lookup loads a different drawable or throws
	 * Resources.NotFoundException.
	 */
	public static final class drawable {
		/**
		 * Declaration order follows no pattern. Together the fields cover 0x7f020000 through
		 * 0x7f020111, one name per id.
		 */
		public static final int dh_selector=0x7f020044;
		public static final int fm_text_style=0x7f020055;
		public static final int bg_music=0x7f02000a;
		public static final int ratingbar_drawable=0x7f0200b7;
		public static final int bg_welcome = 0x7f02000d;
		public static final int list_selector_transition = 0x7f020088;
		public static final int gl_indicator_autocrop=0x7f02005e;
		public static final int edit_bg_shape=0x7f020049;
		public static final int container_btn_bg_highlight_click=0x7f02003d;
		/**
		 * about holds entry 0x0000, the lowest drawable index.
		 */
		public static final int about = 0x7f020000;
		public static final int gl_btn_gray=0x7f020058;
		public static final int goods_item_btn_selected=0x7f020067;
		public static final int container_btn_bg_highlight_none=0x7f02003e;
		public static final int setting_edit=0x7f0200d1;
		public static final int vol = 0x7f020104;
		public static final int load_succeed=0x7f02008a;
		public static final int gl_rotate_right_normal=0x7f020065;
		public static final int main_button_change = 0x7f02008f;
		public static final int icon_change = 0x7f02007c;
	
		public static final int yy_selector=0x7f02010d;
		public static final int icon_normal = 0x7f02007d;
		public static final int feedback=0x7f02004e;
		public static final int bound=0x7f020010;
		public static final int ic_arrow=0x7f020072;
		public static final int tips_circle = 0x7f0200fa;
		public static final int ratingbar_small_drawable=0x7f0200b8;
		public static final int sale=0x7f0200c5;
		public static final int buy_rank=0x7f02001d;
		public static final int gl_rotate_right_click=0x7f020064;
		public static final int down2=0x7f020047;
		public static final int back_to_last = 0x7f020002;
		public static final int logo = 0x7f02008d;
		public static final int level_feedback=0x7f020086;
		public static final int timer_bg=0x7f0200f8;
		public static final int psb=0x7f0200b0;
		public static final int insurance=0x7f02007e;
		public static final int weixin=0x7f020107;
		public static final int car_lujing=0x7f020025;
		public static final int user_selected = 0x7f020103;
		public static final int bg_dialog_listitem_selector=0x7f020009;
		public static final int shape_register_message_button=0x7f0200dc;
		public static final int refreshing = 0x7f0200bb;
		public static final int shap_focused = 0x7f0200d3;
		public static final int update=0x7f020100;
		public static final int btn_big_normal_disable=0x7f020012;
		public static final int wode_radiobutton = 0x7f020109;
		public static final int room_rating_bar=0x7f0200bf;
		/**
		 * This white (0x7f020108) and R$color.white (0x7f05001f) share a name but have type bytes 0x02
		 * and 0x05. They are separate resources, and an API expecting a drawable id will not accept
		 * the color one.
		 */
		public static final int white = 0x7f020108;
		public static final int search_car_unselected = 0x7f0200ca;
		public static final int cameron=0x7f020022;
		public static final int btn_default=0x7f020016;
		public static final int text_angle=0x7f0200f4;
		public static final int huakuai=0x7f020070;
		public static final int btn_shap = 0x7f02001a;
		public static final int checkbox_selected=0x7f02002d;
		public static final int end_p = 0x7f02004d;
		public static final int shap = 0x7f0200d2;
		public static final int btn_big_normal_press=0x7f020014;
		public static final int message = 0x7f020091;
		public static final int service_selected = 0x7f0200d0;
		public static final int chanpin=0x7f020029;
		public static final int load_failed=0x7f020089;
		public static final int cd=0x7f020026;
		public static final int loading = 0x7f02008b;
		public static final int selector_calendar = 0x7f0200ce;
		public static final int guide_next_btn = 0x7f02006a;
		public static final int refresh_succeed=0x7f0200ba;
		public static final int btn_selector_login = 0x7f020019;
		public static final int gl_rotate_left_normal=0x7f020062;
		public static final int order_icon=0x7f0200a7;
		/**
		 * houtui_1 (0x6f), houtui1 (0x6e) and houtui (0x6d) are three distinct drawables. The
		 * underscore and the digit are part of the name, so dropping either one selects a different
		 * image.
		 */
		public static final int houtui_1=0x7f02006f;
		public static final int data_selected = 0x7f020041;
		public static final int ic_shopping_cart_empty=0x7f020078;
		public static final int photo_button_blue=0x7f0200ac;
		public static final int gl_btn_green_normal=0x7f02005d;
		public static final int pull_icon_big=0x7f0200b1;
		public static final int rsale_rank=0x7f0200c3;
		public static final int ic_checked=0x7f020073;
		public static final int ic_uncheck=0x7f020079;
		public static final int mm_edit_focused=0x7f020093;
		public static final int gl_btn_green_click=0x7f02005c;
		public static final int delete=0x7f020043;
		public static final int edit_delete_icon=0x7f02004a;
		public static final int logo_1=0x7f02008e;
		public static final int electronic=0x7f02004c;
		public static final int right_btn_selector = 0x7f0200be;
		public static final int next_1=0x7f0200a0;
		public static final int back_to_last_blue = 0x7f020003;
		public static final int saomiao=0x7f0200c6;
		public static final int cameron_blue=0x7f020023;
		public static final int refresh_failed=0x7f0200b9;
		public static final int gl_indicator_autocrop2=0x7f02005f;
		public static final int my_border = 0x7f02009c;
		public static final int guiji=0x7f02006b;
		public static final int fuwu_radiobutton = 0x7f020057;
		/**
		 * open, open1 and open_1 are likewise separate entries, at 0xa4, 0xa5 and 0xa6.
		 */
		public static final int open=0x7f0200a4;
		public static final int cal_next = 0x7f02001f;
		public static final int star1_small=0x7f0200ea;
		public static final int default_video_poster = 0x7f020042;
		public static final int mm_edit_normal = 0x7f020094;
		/**
		 * transparent is the highest drawable entry, 0x0111. It also has a same-named color at
		 * 0x7f050000, which is not interchangeable with it.
		 */
		public static final int transparent = 0x7f020111;
		public static final int car=0x7f020024;
		public static final int people=0x7f0200aa;
		public static final int ceshi_blue=0x7f020028;
		public static final int qrcode_scan_line = 0x7f0200b6;
		public static final int music=0x7f020096;
		public static final int trace_car = 0x7f0200ff;
		public static final int ic_add=0x7f020071;
		public static final int camera = 0x7f020020;
		public static final int shape_choice_merchant = 0x7f0200d7;
		public static final int yl_selector=0x7f02010b;
		public static final int shape_order_text_two=0x7f0200db;
		public static final int gl_btn_gray_click=0x7f020059;
		public static final int shape_user_go_car=0x7f0200df;
		public static final int noselect=0x7f0200a1;
		public static final int color_cursor = 0x7f020035;
		public static final int user = 0x7f020101;
		public static final int shape_order_text=0x7f0200da;
		public static final int shape_address_add=0x7f0200d4;
		public static final int check_box_bg = 0x7f02002a;
	
		public static final int shuju_radiobutton = 0x7f0200e4;
		public static final int location=0x7f02008c;
		public static final int jilu=0x7f020081;
		public static final int search_car_selected = 0x7f0200c9;
		public static final int text_angle_gray=0x7f0200f5;
		public static final int complain=0x7f02003a;
		public static final int fm = 0x7f02004f;
		public static final int room_unselect=0x7f0200c1;
		public static final int sign_in=0x7f0200e5;
		public static final int btn_photo2=0x7f020018;
		public static final int data=0x7f020040;
		public static final int nav_blue=0x7f02009f;
		public static final int dingwei_offline=0x7f020045;
		public static final int gou=0x7f020068;
		public static final int bind=0x7f02000e;
		public static final int fm_front_blue=0x7f020052;
		public static final int group=0x7f020069;
		public static final int bg_transparent = 0x7f02000c;
		public static final int layers_copy=0x7f020083;
		public static final int fm_enabled=0x7f020051;
		public static final int btn_blue = 0x7f020015;
		public static final int text_angle_right=0x7f0200f6;
		public static final int chexian=0x7f020031;
		/**
		 * qianjin_1 (0xb5) sits beside qianjin (0xb3) and qianjin1 (0xb4), with the same naming rule
		 * as houtui.
		 */
		public static final int qianjin_1=0x7f0200b5;
		public static final int buy=0x7f02001c;
		public static final int line=0x7f020087;
		public static final int btn_photo=0x7f020017;
		public static final int bg_popwindow=0x7f02000b;
		public static final int ic_reduce=0x7f020077;
		public static final int camera_blue=0x7f020021;
		public static final int last_1=0x7f020082;
		public static final int bg_container_cell_bottom_normal=0x7f020005;
		public static final int btn_add_pic=0x7f020011;
		public static final int houtui1=0x7f02006e;
		public static final int shape_login_button=0x7f0200d9;
		public static final int jian=0x7f020080;
		public static final int qianjin=0x7f0200b3;
		public static final int left_blue=0x7f020085;
		public static final int checkbox_unselect=0x7f020030;
		public static final int bg_container_cell_normal=0x7f020006;
		public static final int scan=0x7f0200c8;
		public static final int open1=0x7f0200a5;
		public static final int ic_login_account=0x7f020075;
		public static final int save_blue=0x7f0200c7;
		public static final int qianjin1=0x7f0200b4;
		public static final int bg_container_cell_normal_blue=0x7f020007;
		/**
		 * As a worked split, 0x7f0200c4 is package 0x7f, type 0x02 and entry 0xc4, which is 196.
		 */
		public static final int s_jr_ico= 0x7f0200c4;
		public static final int music_pre_button=0x7f02009b;
		public static final int checkbox_pressed=0x7f02002c;
		public static final int color=0x7f020034;
		public static final int stop=0x7f0200ef;
		public static final int pay_info=0x7f0200a9;
		public static final int shape_ui_alert_view=0x7f0200de;
		public static final int start_p=0x7f0200ee;
		/**
		 * stop_1 (0xf0) and stop (0xef) are distinct. So are start (0xec), start_1 (0xed) and start_p
		 * (0xee).
		 */
		public static final int stop_1=0x7f0200f0;
		public static final int right=0x7f0200bd;
		public static final int ic_login_pwd=0x7f020076;
		public static final int syj_selector=0x7f0200f2;
		public static final int common_pic_defalut=0x7f020039;
		public static final int color_up=0x7f020036;
		public static final int cal_before = 0x7f02001e;
		public static final int btn_tag=0x7f02001b;
		public static final int timer_bgcr=0x7f0200f9;
		public static final int ic_launcher = 0x7f020074;
		public static final int searcher_text=0x7f0200cc;
		public static final int drop=0x7f020048;
		public static final int btn_big_normal_normal=0x7f020013;
		public static final int bg_container_cell_top_normal=0x7f020008;
		public static final int goods_item_btn_normal=0x7f020066;
		public static final int my_border_check = 0x7f02009d;
		public static final int vol_blue=0x7f020105;
		public static final int bg_common_toast=0x7f020004;
		public static final int product_selected = 0x7f0200ae;
		public static final int marker=0x7f020090;
		public static final int circle_message=0x7f020033;
		public static final int checkbox_normal=0x7f02002b;
		public static final int ceshi=0x7f020027;
		public static final int seekbar_horizontal=0x7f0200cd;
		public static final int route=0x7f0200c2;
		public static final int music_next_button=0x7f020098;
		public static final int yuanquan=0x7f02010c;
		public static final int personal=0x7f0200ab;
		public static final int start=0x7f0200ec;
		public static final int zhijiao=0x7f02010e;
		public static final int on=0x7f0200a3;
		public static final int shop_ico= 0x7f0200e3;
		public static final int room_select=0x7f0200c0;
		public static final int shop_cart_checkbox_checked=0x7f0200e1;
		public static final int left=0x7f020084;
		public static final int start_1=0x7f0200ed;
		public static final int zhijiao_gray=0x7f02010f;
		public static final int fm_hou_blue=0x7f020053;
		public static final int text_selector=0x7f0200f7;
		public static final int music_play_button=0x7f02009a;
		public static final int address_locatino=0x7f020001;
		public static final int nav=0x7f02009e;
		public static final int shop_cart_checkbox_normal=0x7f0200e2;
		public static final int money=0x7f020095;
		public static final int blank=0x7f02000f;
		public static final int open_1=0x7f0200a6;
		public static final int checkbox_selector=0x7f02002e;
		public static final int checkbox_style=0x7f02002f;
		public static final int chongz=0x7f020032;
		public static final int common_icon_close=0x7f020037;
		public static final int common_input_bg=0x7f020038;
		public static final int complain_feedback=0x7f02003b;
		public static final int container_btn_bg_highlight=0x7f02003c;
		public static final int cursor_style=0x7f02003f;
		public static final int dingwei_online=0x7f020046;
		/**
		 * edit_delete_pressed_icon (0x4b) and edit_delete_icon (0x4a) are separate ids. Any
		 * pressed/normal pairing happens where they are used, not in this class.
		 */
		public static final int edit_delete_pressed_icon=0x7f02004b;
		public static final int fm_blue=0x7f020050;
		public static final int fm_pointer=0x7f020054;
		public static final int friends=0x7f020056;
		public static final int gl_btn_gray_normal=0x7f02005a;
		public static final int gl_btn_green=0x7f02005b;
		public static final int gl_rotate_left=0x7f020060;
		public static final int gl_rotate_left_click=0x7f020061;
		public static final int gl_rotate_right=0x7f020063;
		public static final int help=0x7f02006c;
		public static final int houtui=0x7f02006d;
		public static final int icon_addpic_focused=0x7f02007a;
		public static final int icon_addpic_unfocused=0x7f02007b;
		public static final int jia=0x7f02007f;
		public static final int message_selected=0x7f020092;
		public static final int music_blue=0x7f020097;
		public static final int music_pause_button=0x7f020099;
		public static final int off=0x7f0200a2;
		public static final int password=0x7f0200a8;
		public static final int product=0x7f0200ad;
		public static final int progress_vertical=0x7f0200af;
		public static final int pullup_icon_big=0x7f0200b2;
		public static final int renz=0x7f0200bc;
		public static final int search_icon=0x7f0200cb;
		public static final int service=0x7f0200cf;
		public static final int shape_bound_car=0x7f0200d5;
		public static final int shape_bound_go_car=0x7f0200d6;
		public static final int shape_comment_text=0x7f0200d8;
		public static final int shape_searcher=0x7f0200dd;
		public static final int shop_cart=0x7f0200e0;
		public static final int sim=0x7f0200e6;
		public static final int small_room_rating_bar=0x7f0200e7;
		public static final int star=0x7f0200e8;
		public static final int star1=0x7f0200e9;
		public static final int star_small=0x7f0200eb;
		public static final int store=0x7f0200f1;
		public static final int test_goods=0x7f0200f3;
		public static final int title_right_back=0x7f0200fb;
		public static final int title_right_camera=0x7f0200fc;
		public static final int title_right_wx=0x7f0200fd;
		public static final int toggle_btn=0x7f0200fe;
		public static final int user_feedback=0x7f020102;
		public static final int weilan=0x7f020106;
		public static final int xiaoxi_radiobutton=0x7f02010a;
		public static final int zx_selector=0x7f020110;
	}
	public static final class id {
	}
	public static final class layout {
		public static final int activity_about_us = 0x7f030000;
		public static final int activity_activate_statistics = 0x7f030001;
		public static final int activity_activated_record = 0x7f030002;
		public static final int activity_add_address = 0x7f030003;
		public static final int activity_address_city = 0x7f030004;
		public static final int activity_address_manger = 0x7f030005;
		public static final int activity_bound_car = 0x7f030006;
		public static final int activity_capture = 0x7f030007;
		public static final int activity_car_electronic_fence = 0x7f030008;
		public static final int activity_car_insurance_detail = 0x7f030009;
		public static final int activity_car_insurance_edit = 0x7f03000a;
		public static final int activity_complaint_feedback = 0x7f03000b;
		public static final int activity_complaints_statistics = 0x7f03000c;
		public static final int activity_confirm_order = 0x7f03000d;
		public static final int activity_consulting_show = 0x7f03000e;
		public static final int activity_dimensional_code = 0x7f03000f;
		public static final int activity_feedback_add = 0x7f030010;
		public static final int activity_feedback_show = 0x7f030011;
		public static final int activity_feedback_show_detail = 0x7f030012;
		public static final int activity_forget_pwd1 = 0x7f030013;
		public static final int activity_forget_pwd2 = 0x7f030014;
		public static final int activity_forget_pwd3 = 0x7f030015;
		public static final int activity_history_track = 0x7f030016;
		public static final int activity_leapfrog_complaints = 0x7f030017;
		public static final int activity_login = 0x7f030018;
		public static final int activity_main = 0x7f030019;
		public static final int activity_main_business_users = 0x7f03001a;
		public static final int activity_main_change = 0x7f03001b;
		public static final int activity_manger_info = 0x7f03001c;
		public static final int activity_mearchant_details = 0x7f03001d;
		public static final int activity_message_show_detail = 0x7f03001e;
		public static final int activity_month = 0x7f03001f;
		public static final int activity_my_order = 0x7f030020;
		public static final int activity_my_order_detail = 0x7f030021;
		public static final int activity_my_product_info = 0x7f030022;
		public static final int activity_my_return_detail = 0x7f030023;
		public static final int activity_my_return_order = 0x7f030024;
		public static final int activity_my_sim_package = 0x7f030025;
		public static final int activity_mycar_position = 0x7f030026;
		public static final int activity_myhistory_load = 0x7f030027;
		public static final int activity_order_evaluation = 0x7f030028;
		public static final int activity_product_comment_list = 0x7f030029;
		public static final int activity_product_details = 0x7f03002a;
		public static final int activity_product_info = 0x7f03002b;
		public static final int activity_product_list = 0x7f03002c;
		public static final int activity_product_searcher_list = 0x7f03002d;
		public static final int activity_pur_statistics = 0x7f03002e;
		public static final int activity_recharge_statistics = 0x7f03002f;
		public static final int activity_register = 0x7f030030;
		public static final int activity_return_application = 0x7f030031;
		public static final int activity_return_product = 0x7f030032;
		public static final int activity_sales_daily_statistics = 0x7f030033;
		public static final int activity_searcher = 0x7f030034;
		public static final int activity_shop_cart = 0x7f030035;
		public static final int activity_shopping_cart = 0x7f030036;
		public static final int activity_sim_deposit = 0x7f030037;
		public static final int activity_tab2 = 0x7f030038;
		public static final int activity_tab3 = 0x7f030039;
		public static final int activity_test = 0x7f03003a;
		public static final int activity_user_bound = 0x7f03003b;
		public static final int activity_user_complaints = 0x7f03003c;
		public static final int activity_user_info = 0x7f03003d;
		public static final int activity_webview_realname = 0x7f03003e;
		public static final int activity_welcome = 0x7f03003f;
		public static final int adapter_list_item_activate_report = 0x7f030040;
		public static final int adapter_list_item_comment = 0x7f030041;
		public static final int adapter_list_item_company = 0x7f030042;
		public static final int adapter_list_item_complaints_report = 0x7f030043;
		public static final int adapter_list_item_feedback = 0x7f030044;
		public static final int adapter_list_item_feedback_info = 0x7f030045;
		public static final int adapter_list_item_mearchant_choice = 0x7f030046;
		public static final int adapter_list_item_my_package = 0x7f030047;
		public static final int adapter_list_item_product = 0x7f030048;
		public static final int adapter_list_item_product_distance = 0x7f030049;
		public static final int adapter_list_item_product_sale = 0x7f03004a;
		public static final int adapter_list_item_pur_report = 0x7f03004b;
		public static final int adapter_list_item_recharge_report = 0x7f03004c;
		public static final int adapter_list_item_sale_report = 0x7f03004d;
		public static final int adapter_list_item_simcard = 0x7f03004e;
		public static final int adapter_popwindow = 0x7f03004f;
		public static final int adapter_return_item_apply = 0x7f030050;
		public static final int adapter_return_item_query = 0x7f030051;
		public static final int city_item = 0x7f030052;
		public static final int common_dialog_generic = 0x7f030053;
		public static final int common_main_title = 0x7f030054;
		public static final int common_order_linear = 0x7f030055;
		public static final int common_title = 0x7f030056;
		public static final int common_title_h5 = 0x7f030057;
		public static final int common_title_image = 0x7f030058;
		public static final int common_toast = 0x7f030059;
		public static final int custom_screen = 0x7f03005a;
		public static final int edit_layout = 0x7f03005b;
		public static final int fragment_connect = 0x7f03005c;
		public static final int fragment_data_statistics = 0x7f03005d;
		public static final int fragment_fmplayer = 0x7f03005e;
		public static final int fragment_music = 0x7f03005f;
		public static final int fragment_notification = 0x7f030060;
		public static final int fragment_personal = 0x7f030061;
		public static final int fragment_personal_center = 0x7f030062;
		public static final int fragment_photo = 0x7f030063;
		public static final int fragment_production = 0x7f030064;
		public static final int fragment_querycar = 0x7f030065;
		public static final int fragment_service_management = 0x7f030066;
		public static final int fragment_shop_mall = 0x7f030067;
		public static final int fragment_sim_imformation = 0x7f030068;
		public static final int fragment_tabhost = 0x7f030069;
		public static final int gl_modify_avatar = 0x7f03006a;
		public static final int include_dialog_input = 0x7f03006b;
		public static final int include_dialog_pwd = 0x7f03006c;
		public static final int include_dialog_simplelist = 0x7f03006d;
		public static final int include_image = 0x7f03006e;
		public static final int item_buy_child_confirm_order = 0x7f03006f;
		public static final int item_calendar = 0x7f030070;
		public static final int item_elv_child_confirm_order = 0x7f030071;
		public static final int item_elv_child_query_order = 0x7f030072;
		public static final int item_elv_child_test = 0x7f030073;
		public static final int item_elv_group_test = 0x7f030074;
		public static final int item_pop = 0x7f030075;
		public static final int item_published_grida = 0x7f030076;
		public static final int item_select_time_tag = 0x7f030077;
		public static final int item_shopcart_group = 0x7f030078;
		public static final int item_shopcart_product = 0x7f030079;
		public static final int listitem_weixin_dialog = 0x7f03007a;
		public static final int listview_notification = 0x7f03007b;
		public static final int load_more = 0x7f03007c;
		public static final int menu_frame = 0x7f03007d;
		public static final int notify_view = 0x7f03007e;
		public static final int pager1 = 0x7f03007f;
		public static final int pager2 = 0x7f030080;
		public static final int pager3 = 0x7f030081;
		public static final int pager4 = 0x7f030082;
		public static final int pager5 = 0x7f030083;
		public static final int pic_item = 0x7f030084;
		public static final int pop_view = 0x7f030085;
		public static final int popwindow = 0x7f030086;
		public static final int product_info = 0x7f030087;
		public static final int refresh_head = 0x7f030088;
		public static final int spinner_checked_text = 0x7f030089;
		public static final int tab_indicator = 0x7f03008a;
		public static final int tab_indicator2 = 0x7f03008b;
		public static final int tab_indicator3 = 0x7f03008c;
		public static final int textviewlayout = 0x7f03008d;
		public static final int ui_alert_view = 0x7f03008e;
		public static final int video_loading_progress = 0x7f03008f;
	}
	
	public static final class menu {
		public static final int main = 0x7f0b0000;
	}
	
	public static final class raw {
		public static final int beep = 0x7f050000;
		public static final int city = 0x7f050001;
	}
	public static final class string {
		public static final int about_us = 0x7f090087;
		public static final int action_settings = 0x7f090004;
		public static final int activation_text = 0x7f090027;
		public static final int activit_volue = 0x7f090086;
		public static final int address_city_select = 0x7f0900af;
		public static final int address_edit = 0x7f0900ae;
		public static final int address_enter_code = 0x7f0900b2;
		public static final int address_enter_detail = 0x7f0900b3;
		public static final int address_enter_name = 0x7f0900b0;
		public static final int address_enter_phone = 0x7f0900b1;
		public static final int address_manger = 0x7f0900ad;
		public static final int app_name = 0x7f090000;
		public static final int back = 0x7f090093;
		public static final int bound_cardNum = 0x7f09005e;
		public static final int bound_decripion = 0x7f090063;
		public static final int bound_erro_info = 0x7f090064;
		public static final int bound_id = 0x7f09005c;
		public static final int bound_phoneNum = 0x7f09005d;
		public static final int bound_scan_info = 0x7f09005a;
		public static final int bounder = 0x7f09005f;
		public static final int buy_date_label = 0x7f09002c;
		public static final int camera = 0x7f090094;
		public static final int company_name_label = 0x7f09002b;
		public static final int complaint_consulting = 0x7f0900ab;
		public static final int complaint_feedback = 0x7f0900a0;
		public static final int complaints_statistics = 0x7f090082;
		public static final int complete_btn = 0x7f09006e;
		public static final int consulting_back = 0x7f0900a7;
		public static final int consulting_content_hint = 0x7f0900a4;
		public static final int consulting_record = 0x7f0900a9;
		public static final int consulting_record_detail = 0x7f0900aa;
		public static final int consulting_reply = 0x7f0900a8;
		public static final int consulting_warning = 0x7f0900a5;
		public static final int consulting_warning_star = 0x7f0900a6;
		public static final int count_goods = 0x7f0900b8;
		public static final int count_money = 0x7f0900b7;
		public static final int data_count = 0x7f090088;
		public static final int dlgCancel = 0x7f090092;
		public static final int dlgOk = 0x7f090091;
		public static final int enter_username_or_account = 0x7f09000c;
		public static final int error_key = 0x7f09001c;
		public static final int error_network = 0x7f09001b;
		public static final int error_other = 0x7f09001d;
		public static final int evaluation_warning = 0x7f0900b9;
		public static final int event_add_phone_error = 0x7f090010;
		public static final int event_add_username_error = 0x7f09000f;
		public static final int exit_tip = 0x7f090028;
		public static final int feedback_back = 0x7f09009b;
		public static final int feedback_content_hint = 0x7f090095;
		public static final int feedback_record = 0x7f09009d;
		public static final int feedback_reply = 0x7f09009c;
		public static final int feedback_warning = 0x7f090099;
		public static final int feedback_warning_star = 0x7f09009a;
		public static final int forget_account_error = 0x7f090075;
		public static final int forget_account_hint = 0x7f090072;
		public static final int forget_cet_code_hint1 = 0x7f090079;
		public static final int forget_cet_code_hint2 = 0x7f09007a;
		public static final int forget_check_box = 0x7f090074;
		public static final int forget_message_hint = 0x7f09006f;
		public static final int forget_new_success = 0x7f090073;
		public static final int forget_next1 = 0x7f09006d;
		public static final int forget_pwd_hint1 = 0x7f090070;
		public static final int forget_pwd_hint2 = 0x7f090071;
		public static final int friday = 0x7f090036;
		public static final int gl_wait = 0x7f09008e;
		public static final int gpsfollow = 0x7f09002e;
		public static final int gpslocate = 0x7f09002f;
		public static final int gpsrotate = 0x7f090030;
		public static final int hello_world = 0x7f090003;
		public static final int help = 0x7f090089;
		public static final int leapfrog_complaints = 0x7f0900a2;
		public static final int load_fail = 0x7f0900c3;
		public static final int load_succeed = 0x7f0900c2;
		public static final int loading = 0x7f090019;
		public static final int location = 0x7f09002d;
		public static final int login_checkbox_remember = 0x7f09001e;
		public static final int login_failed = 0x7f090012;
		public static final int login_forget_pwd = 0x7f09001f;
		public static final int login_hint_loginid = 0x7f090005;
		public static final int login_hint_pwd = 0x7f090006;
		public static final int login_register = 0x7f090008;
		public static final int login_text_login = 0x7f090007;
		public static final int login_text_register = 0x7f090009;
		public static final int main_photo = 0x7f090029;
		public static final int main_title_center = 0x7f090001;
		public static final int manager_review = 0x7f09009f;
		public static final int mearchant_detail = 0x7f0900b5;
		public static final int menu_car_electronic_fence = 0x7f090025;
		public static final int menu_car_position = 0x7f090024;
		public static final int menu_exit = 0x7f09008f;
		public static final int menu_exit_account = 0x7f090090;
		public static final int menu_my_qrcode_info = 0x7f090023;
		public static final int menu_qrcode_info = 0x7f090022;
		public static final int menu_scan_info = 0x7f090021;
		public static final int merchant_record = 0x7f09008c;
		public static final int message_detail = 0x7f0900a3;
		public static final int message_notification = 0x7f090084;
		public static final int modify_password = 0x7f090059;
		public static final int monday = 0x7f090032;
		public static final int network_err = 0x7f090018;
		public static final int no_bind_car = 0x7f090066;
		public static final int no_need_sim_card = 0x7f090069;
		public static final int no_result = 0x7f09001a;
		public static final int no_sim_card = 0x7f090067;
		public static final int no_sim_card_deposet = 0x7f090068;
		public static final int no_sim_user_card = 0x7f09006a;
		public static final int password_confirm_err = 0x7f09007c;
		public static final int password_less_than_six = 0x7f09000d;
		public static final int password_more_than_sixteen = 0x7f09000e;
		public static final int phone_invalid_hint = 0x7f090013;
		public static final int resend_code = 0x7f090014;
		public static final int resend_message = 0x7f090015;
		public static final int photos_not_found = 0x7f09008d;
		public static final int playback = 0x7f09006b;
		public static final int procurement_statistics = 0x7f090083;
		public static final int product_detail = 0x7f0900b4;
		public static final int product_pattern_label = 0x7f09002a;
		public static final int pull_to_refresh = 0x7f0900ba;
		public static final int pullup_to_load = 0x7f0900bf;
		public static final int recharge_volue = 0x7f090085;
		public static final int record_detail = 0x7f09009e;
		public static final int refresh_fail = 0x7f0900be;
		public static final int refresh_loading = 0x7f0900c1;
		public static final int refresh_succeed = 0x7f0900bd;
		public static final int refreshing = 0x7f0900bc;
		public static final int regiest_success = 0x7f090017;
		public static final int regist_enter_phone = 0x7f090016;
		public static final int register_message_get_hint = 0x7f09000b;
		public static final int register_message_hint = 0x7f09000a;
		public static final int release_to_load = 0x7f0900c0;
		public static final int release_to_refresh = 0x7f0900bb;
		public static final int sale_ranking = 0x7f090080;
		public static final int sale_salesing_day = 0x7f090081;
		public static final int saturday = 0x7f090037;
		public static final int scan_payinfo_decripion = 0x7f090060;
		public static final int scan_payinfo_decripion_one = 0x7f090061;
		public static final int scan_payinfo_decripion_two = 0x7f090062;
		public static final int scan_text = 0x7f090026;
		public static final int star = 0x7f09008a;
		public static final int star_finish = 0x7f09008b;
		public static final int share_to = 0x7f09007f;
		public static final int shop_title = 0x7f0900b6;
		public static final int stop = 0x7f09006c;
		public static final int sunday = 0x7f090031;
		public static final int submit = 0x7f090096;
		public static final int thesday = 0x7f090033;
		public static final int thursday = 0x7f090035;
		public static final int title_consulting = 0x7f090098;
		public static final int title_feedback = 0x7f090097;
		public static final int title_forget = 0x7f090077;
		public static final int title_forget_new = 0x7f09007b;
		public static final int title_history = 0x7f090020;
		public static final int title_input_code = 0x7f090078;
		public static final int title_right_img = 0x7f090002;
		public static final int track_nothing = 0x7f090065;
		public static final int update_scan_info = 0x7f09005b;
		public static final int user_anewpwd_hint = 0x7f090058;
		public static final int user_accreditation = 0x7f090041;
		public static final int user_basic_info = 0x7f090039;
		public static final int user_car = 0x7f09003d;
		public static final int user_car_descripon = 0x7f090043;
		public static final int user_car_id = 0x7f090044;
		public static final int user_car_insurance = 0x7f09007d;
		public static final int user_car_insurance_detail = 0x7f09007e;
		public static final int user_car_number = 0x7f090046;
		public static final int user_car_phone = 0x7f090045;
		public static final int user_change_user = 0x7f09004d;
		public static final int user_complaints = 0x7f0900a1;
		public static final int user_consulting = 0x7f0900ac;
		public static final int user_contact_name = 0x7f090051;
		public static final int user_contact_no = 0x7f090055;
		public static final int user_contact_one = 0x7f090050;
		public static final int user_contact_phone = 0x7f090052;
		public static final int user_contact_three = 0x7f090054;
		public static final int user_contact_two = 0x7f090053;
		public static final int user_deposit = 0x7f09003f;
		public static final int user_edit = 0x7f09004b;
		public static final int user_emergency = 0x7f09004f;
		public static final int user_go_car = 0x7f090047;
		public static final int user_id = 0x7f09003b;
		public static final int user_name = 0x7f09003a;
		public static final int user_newpwd_hint = 0x7f090057;
		public static final int user_no_bound = 0x7f09004e;
		public static final int user_oldpwd_hint = 0x7f090056;
		public static final int user_package = 0x7f090040;
		public static final int user_password = 0x7f09003c;
		public static final int user_payinfo_code = 0x7f09003e;
		public static final int user_person_info = 0x7f090038;
		public static final int user_personal_package = 0x7f090042;
		public static final int user_rebind_car = 0x7f090049;
		public static final int user_save = 0x7f09004a;
		public static final int user_setting = 0x7f09004c;
		public static final int user_upbind_car = 0x7f090048;
		public static final int waiting = 0x7f090076;
		public static final int waiting_for_validate_account = 0x7f090011;
		public static final int wednesday = 0x7f090034;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f0a0000;
		public static final int AppTheme = 0x7f0a0003;
		public static final int BaseDialog = 0x7f0a0008;
		public static final int CustomWindowTitleBackground = 0x7f0a0005;
		public static final int LoginInputET = 0x7f0a0001;
		public static final int Style_Dialog_Button = 0x7f0a000a;
		public static final int Theme_Light_FullScreenDialogAct = 0x7f0a0009;
		public static final int TitleTextView = 0x7f0a0004;
		public static final int UIAlertViewStyle = 0x7f0a000f;
		public static final int Widget_SeekBar_Normal = 0x7f0a0002;
		public static final int commentRatingBar = 0x7f0a000d;
		public static final int dateStyle = 0x7f0a0007;
		public static final int editTextStyle = 0x7f0a0010;
		public static final int popWindow_anim_style = 0x7f0a000e;
		public static final int roomRatingBar = 0x7f0a000b;
		public static final int smallRatingBar = 0x7f0a000c;
		public static final int titleStyle = 0x7f0a0006;
	}
	public static final class styleable {
		public static final int[] CircleImageView = { 0x7f010009, 0x7f01000a };
		public static final int CircleImageView_border_color = 1;
		public static final int CircleImageView_border_width = 0;
		public static final int[] DropEditText = { 0x7f010000, 0x7f010001, 0x7f010002 };
		public static final int DropEditText_drawableRight = 0;
		public static final int DropEditText_dropMode = 1;
		public static final int DropEditText_hint = 2;
		public static final int[] FlowLayout = { 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e };
		public static final int FlowLayout_debugDraw = 3;
		public static final int FlowLayout_horizontalSpacing = 0;
		public static final int FlowLayout_orientation = 2;
		public static final int FlowLayout_verticalSpacing = 1;
		public static final int[] FlowLayout_LayoutParams = { 0x7f01000f, 0x7f010010, 0x7f010011 };
		public static final int FlowLayout_LayoutParams_layout_newLine = 0;
		public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
		public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;
		public static final int[] MyRadioButton = { 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007 };
		public static final int MyRadioButton_drawableLeft = 2;
        public static final int MyRadioButton_drawableSize = 0;
        public static final int MyRadioButton_drawableTop = 1;
        public static final int MyRadioButton_drawableBottom = 4;
		public static final int MyRadioButton_drawableRights = 3;
		public static final int[] PowerImageView = { 0x7f010008 };
		public static final int PowerImageView_auto_play = 0;
	}
}
