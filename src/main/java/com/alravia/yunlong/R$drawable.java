package com.alravia.yunlong;

/**
 * Drawable resource ids use type byte 0x02. Every field is a static final int set from a literal,
 * so Java copies the number into each class that reads it. After a value changes here, callers
 * compiled earlier still hold the old number until they are rebuilt. Each value must equal its id
 * in the packaged resource table. Otherwise a lookup loads a different drawable or throws
 * Resources.NotFoundException.
 */
public final class R$drawable {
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
