package com.alravia.yunlong.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.MyRegion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取地区表 res/raw/city，把省、市、区县列表交给 Handler：
 * what 1 = 省，2 = 某省的市，3 = 某市的区县；obj 是 ArrayList&lt;MyRegion&gt;（没有时为空列表）。
 * <p>
 * res/raw/city 的格式（UTF-8 文本）：每行一个地区，三个字段用英文逗号分开：
 * <pre>编码,上级编码,名称</pre>
 * 省的上级编码是 0；市的上级是省的编码；区县的上级是市的编码。空行和以 # 开头的行忽略。
 * 列表保持文件中的顺序。
 * <p>
 * The file is small, so it is read on the calling thread on first use and kept; the message is
 * posted to the handler, which handles it on its own thread afterwards.
 */
public class RegionLoader {

	private static final String TAG = "RegionLoader";
	private static final String ROOT = "0";

	private final Context context;
	private final Handler handler;
	/** 每行：{编码, 上级编码, 名称} */
	private List<String[]> rows;

	public RegionLoader(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/** 省列表，what = 1 */
	public void loadRegions() {
		post(1, ROOT);
	}

	/** provinceCode 省下的市，what = 2 */
	public void loadCities(String provinceCode) {
		post(2, provinceCode);
	}

	/** cityCode 市下的区县，what = 3 */
	public void loadDistricts(String cityCode) {
		post(3, cityCode);
	}

	private void post(int what, String parentCode) {
		ArrayList<MyRegion> regions = new ArrayList<MyRegion>();
		if (parentCode != null) {
			for (String[] row : rows()) {
				if (row[1].equals(parentCode)) {
					regions.add(new MyRegion(row[0], row[2]));
				}
			}
		}
		handler.obtainMessage(what, regions).sendToTarget();
	}

	private synchronized List<String[]> rows() {
		if (rows == null) {
			rows = new ArrayList<String[]>();
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(
						context.getResources().openRawResource(R.raw.city), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.length() == 0 || line.startsWith("#")) {
						continue;
					}
					String[] fields = line.split(",", 3);
					if (fields.length < 3) {
						Log.w(TAG, "skipped line: " + line);
						continue;
					}
					rows.add(new String[] { fields[0].trim(), fields[1].trim(), fields[2].trim() });
				}
			} catch (IOException e) {
				Log.e(TAG, e.getMessage(), e);
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
		return rows;
	}
}
