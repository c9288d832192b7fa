/*
 * Computes a lowercase hex MD5 digest of a string. Every Java platform must provide MD5 and UTF-8,
 * so the two checked exceptions are rethrown unchecked as IllegalStateException.
 */
package com.alravia.yunlong.support;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具。
 */
public class DataUtils {

	private DataUtils() {
	}

	/**
	 * 文本（UTF-8）的 MD5 摘要，32 位小写十六进制；RemoteServiceClient 把它转成大写作为调度中心密码。
	 * null encodes as "".
	 */
	public static String encode(String text) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digest = md5.digest((text == null ? "" : text).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Each byte gives two hex digits, high nibble first. The & 0xf removes the sign
				// bits that b >> 4 keeps for negative bytes, so (byte) 0xAB gives 'a' then 'b'.
				hex.append(Character.forDigit((b >> 4) & 0xf, 16));
				hex.append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
