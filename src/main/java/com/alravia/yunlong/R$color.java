package com.alravia.yunlong;

/**
 * Color resource ids. Each value splits into package 0x7f, type byte 0x05 and a 16-bit entry
 * index; 0x7f050017 is entry 23. These are ids, not ARGB colors, so passing one where a color int
 * is expected gives the wrong color.
 */
public final class R$color {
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
