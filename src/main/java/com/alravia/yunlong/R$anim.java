package com.alravia.yunlong;

/**
 * Animation resource ids use type byte 0x04, with entries 0x0000 through 0x0007 in declaration
 * order.
 */
public final class R$anim {
	
	public static final int pop_down_out = 0x7f040000;
	public static final int pop_up_in = 0x7f040001;
	
	public static final int push_left_in = 0x7f040002;
	public static final int push_left_out = 0x7f040003;
	public static final int push_right_in = 0x7f040004;
	public static final int push_right_out = 0x7f040005;
	public static final int reverse_anim = 0x7f040006;
	public static final int rotating = 0x7f040007;
}
