/*
 * Deserializes Date for Gson from epoch milliseconds only. deserialize throws when fromEpochMillis
 * returns null. DateGsonFallbackAdapter calls the same fromEpochMillis before it tries text
 * formats.
 */
package com.alravia.yunlong.support;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Gson 日期读取：后台的日期是毫秒时间戳，JSON 数字（1488334830000）或数字字符串（"1488334830000"）。
 * Anything else is a JsonParseException.
 */
public class DateGsonAdapter implements JsonDeserializer<Date> {

	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		Date date = fromEpochMillis(json);
		if (date == null) {
			throw new JsonParseException("不是毫秒时间戳: " + json);
		}
		return date;
	}

	/** 毫秒时间戳（数字或数字字符串）转为日期，其他形式返回 null */
	static Date fromEpochMillis(JsonElement json) {
		if (json == null || !json.isJsonPrimitive()) {
			return null;
		}
		JsonPrimitive p = json.getAsJsonPrimitive();
		String text = p.getAsString().trim();
		// A JSON number passes through isNumber. A string passes only if it is all digits with an
		// optional leading minus, so "2017-03-01" is rejected here.
		if (p.isNumber() || text.matches("-?\\d+")) {
			try {
				return new Date(Long.parseLong(text));
			} catch (NumberFormatException e) {
				// a number with a fraction or exponent, e.g. 1.48833483E12
				try {
					// The double is truncated toward zero, so 1.48833483E12 becomes 1488334830000
					// ms.
					return new Date((long) Double.parseDouble(text));
				} catch (NumberFormatException e2) {
					return null;
				}
			}
		}
		return null;
	}
}
