package com.alravia.yunlong;

/**
 * Attribute ids use type byte 0x01. drawableRight (0x0000) and drawableRights (0x0006) are
 * separate attributes, so code must use the exact name that the XML uses.
 */
public final class R$attr {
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
