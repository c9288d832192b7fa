package com.alravia.yunlong.support;

import java.util.regex.Pattern;

/**
 * 字符串工具。
 */
public class StringUtils {

	/** SIM 卡号：11 位或 13 位数字（物联网卡为 13 位） */
	private static final Pattern SIM_NO_PATTERN = Pattern.compile("^(\\d{11}|\\d{13})$");

	private StringUtils() {
	}

	/** null、空串或只有空白时为 true */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/** 是否为有效的 SIM 卡号（11 位或 13 位数字） */
	public static boolean isValidSimNo(String simNo) {
		return simNo != null && SIM_NO_PATTERN.matcher(simNo.trim()).matches();
	}
}
