/*
 * Converts between JSON and objects with one shared Gson instance. The two reading methods log
 * JsonParseException instead of throwing it and return null or an empty list, so callers check the
 * result.
 */
package com.alravia.yunlong.support;

import android.util.Log;

import com.alravia.yunlong.base.models.StoreHomeTop;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 与对象的转换（Gson）。
 */
public class DataConverter {

	private static final String TAG = "DataConverter";
	private static final Gson gson = new Gson();

	private DataConverter() {
	}

	/** JSON 转为 clazz 的对象；json 为 null、空或不是合法 JSON 时返回 null */
	public static Object fromJson(String json, Class clazz) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			return gson.fromJson(json, clazz);
		} catch (JsonParseException e) {
			Log.e(TAG, e.getMessage(), e);
			return null;
		}
	}

	/** 对象转为 JSON；null 得到 "null" */
	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	/** JSON 数组转为 StoreHomeTop 列表；null、"null" 或非法 JSON 得到空列表 */
	public static List<StoreHomeTop> toStoreHomeTopList(String json) {
		List<StoreHomeTop> list = null;
		if (json != null) {
			try {
				// The anonymous TypeToken subclass keeps the generic List<StoreHomeTop> type,
				// which a plain class literal would lose, so the elements come back as
				// StoreHomeTop objects.
				list = gson.fromJson(json, new TypeToken<List<StoreHomeTop>>() {
				}.getType());
			} catch (JsonParseException e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
		return list == null ? new ArrayList<StoreHomeTop>() : list;
	}
}
