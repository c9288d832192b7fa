package com.alravia.yunlong;

/**
 * Dimension resource ids use type byte 0x06, with entries 0x0000 to 0x001e. padding_10_dp is the
 * id 0x7f060005, not ten of anything; the actual size only exists after the id is resolved against
 * the current display.
 */
public final class R$dimen {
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
