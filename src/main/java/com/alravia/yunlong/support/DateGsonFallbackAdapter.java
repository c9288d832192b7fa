/*
 * Deserializes Date for Gson, accepting several forms. It first tries epoch milliseconds through
 * DateGsonAdapter.fromEpochMillis. If that fails, parseText rewrites the zone suffix and tries the
 * patterns in order, keeping the first one that consumes the whole text.
 */
package com.alravia.yunlong.support;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gson 日期读取（宽松）：先按毫秒时间戳读（见 DateGsonAdapter），再依次试这些文本格式：
 * ISO-8601（2017-03-01T10:20:30.000+08:00、…Z、不带毫秒或时区）、yyyy-MM-dd HH:mm:ss、
 * yyyy-MM-dd HH:mm、yyyy-MM-dd。文本不带时区时按本机时区。都不符合时抛 JsonParseException。
 */
public class DateGsonFallbackAdapter implements JsonDeserializer<Date> {

	/**
	 * The patterns that end in Z expect a numeric offset such as +0800, the form that parseText
	 * produces from "Z" or "+08:00".
	 */
	private static final String[] PATTERNS = new String[] {
			"yyyy-MM-dd'T'HH:mm:ss.SSSZ",
			"yyyy-MM-dd'T'HH:mm:ssZ",
			"yyyy-MM-dd'T'HH:mm:ss.SSS",
			"yyyy-MM-dd'T'HH:mm:ss",
			"yyyy-MM-dd HH:mm:ss",
			"yyyy-MM-dd HH:mm",
			"yyyy-MM-dd" };

	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		Date date = DateGsonAdapter.fromEpochMillis(json);
		if (date != null) {
			return date;
		}
		if (json != null && json.isJsonPrimitive()) {
			date = parseText(json.getAsString().trim());
			if (date != null) {
				return date;
			}
		}
		throw new JsonParseException("无法识别的日期: " + json);
	}

	private static Date parseText(String text) {
		// "Z" and "+08:00" become "+0000" and "+0800", the form SimpleDateFormat's Z reads
		String normalized = text;
		if (normalized.endsWith("Z")) {
			normalized = normalized.substring(0, normalized.length() - 1) + "+0000";
		} else if (normalized.matches(".*T.*[+-]\\d\\d:\\d\\d$")) {
			int colon = normalized.length() - 3;
			normalized = normalized.substring(0, colon) + normalized.substring(colon + 1);
		}
		for (String pattern : PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
			// Strict parsing rejects fields out of range, such as month 13, instead of rolling
			// them into the next year.
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date date = format.parse(normalized, position);
			// parse stops at the first character it cannot use. Requiring the index to reach the
			// end rejects partial matches, such as "2017-03-01 10:20" against yyyy-MM-dd.
			if (date != null && position.getIndex() == normalized.length()) {
				return date;
			}
		}
		return null;
	}
}
