package com.alravia.yunlong.support;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的十进制运算：参数与结果都是数字字符串（如 "12.50"），内部用 BigDecimal。
 * A null or non-numeric argument throws (NullPointerException / NumberFormatException).
 */
public class DecimalUtils {

	private DecimalUtils() {
	}

	/** a + b */
	public static String add(String a, String b) {
		return new BigDecimal(a).add(new BigDecimal(b)).toPlainString();
	}

	/** a × b */
	public static String multiply(String a, String b) {
		return new BigDecimal(a).multiply(new BigDecimal(b)).toPlainString();
	}

	/** a ÷ b，保留 scale 位小数，按 roundingMode 舍入；b 为 0 时抛 ArithmeticException */
	public static String divide(String a, String b, RoundingMode roundingMode, int scale) {
		return new BigDecimal(a).divide(new BigDecimal(b), scale, roundingMode).toPlainString();
	}

	/** 合计 = 金额 + 运费 */
	public static String calculateTotal(String amount, String freight) {
		return add(amount, freight);
	}
}
