/*
 * Collects static helpers: month-end dates, shared date formats, lookup of the package version, a
 * click throttle shared by the whole app, phone-number checks, and a blocking file download that
 * reports byte progress to a ProgressDialog. The only mutable state is lastClickTime, and
 * isFastDoubleClick, which is synchronized, is the only method that touches it.
 */
package com.alravia.yunlong.support;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alravia.yunlong.config.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 日期格式、月末、版本号、防连击、手机号校验、APK 下载等工具方法。
 * The formats are shared SimpleDateFormat objects, which are not thread-safe: use them on the
 * main thread only.
 */
public class DateUtils {

	private static final String TAG = "DateUtils";

	/** 日期格式 yyyy-MM-dd */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	/** 日期时间格式 yyyy-MM-dd HH:mm:ss */
	public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/** 两次点击的最小间隔（毫秒） */
	private static final long MIN_CLICK_INTERVAL = 1000;
	/**
	 * The time of the last accepted click. Starting at 0 means the first call is always accepted,
	 * because the gap is far above 1000 ms.
	 */
	private static long lastClickTime = 0;

	/** 中国大陆手机号：1 开头，第二位 3-9，共 11 位 */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

	private DateUtils() {
	}

	/**
	 * 某月最后一天的 23:59:59。month 为 1-12，例如 (2, 2024) 得到 2024-02-29 23:59:59。
	 */
	public static Date getMonthEnd(int month, int year) {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Day 1 is set first so that getActualMaximum measures the intended month, and clear() has
		// already zeroed the milliseconds. For (4, 2023), April 1 23:59:59 becomes April 30
		// 23:59:59.
		c.set(year, month - 1, 1, 23, 59, 59);
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return c.getTime();
	}

	/** 今天，格式 yyyy-MM-dd */
	public static String getToday() {
		return DATE_FORMAT.format(new Date());
	}

	/** 本应用的 versionCode；读不到时为 0 */
	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/** 本应用的 versionName；读不到时为 "" */
	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flag 0 requests no extra package data. A NameNotFoundException is logged and becomes
			// null, which the two version getters turn into 0 or "".
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage(), e);
			return null;
		}
	}

	/**
	 * 防止连续点击：距上一次被接受的点击不到 1 秒时返回 true（这次点击应被忽略）。
	 */
	public static synchronized boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		long delta = now - lastClickTime;
		// A negative gap, which happens when the clock moves back, counts as a new click rather
		// than blocking clicks until the clock catches up. Only accepted clicks update
		// lastClickTime, so every tap within one second of an accepted tap is ignored.
		if (delta >= 0 && delta < MIN_CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/** 是否为 11 位手机号 */
	public static boolean isPhoneNumber(String number) {
		// Spaces around the number are trimmed before matching, so a padded 11-digit number still
		// passes.
		return number != null && PHONE_PATTERN.matcher(number.trim()).matches();
	}

	/**
	 * 下载文件（更新 APK）到 StoragePaths.yunlongDir，下载中更新进度条（单位：字节）。
	 * Blocking: call it off the main thread. Any HTTP status other than 200 is an IOException.
	 */
	public static File downloadFile(String url, ProgressDialog progressDialog) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// The connection attempt may take up to 10 s, and each read may wait up to 30 s for data.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		InputStream in = null;
		OutputStream out = null;
		try {
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("下载失败, HTTP " + code + ": " + url);
			}
			int length = conn.getContentLength();
			// getContentLength returns -1 when the server sends no length. In that case the
			// maximum is left as it was, while setProgress still counts bytes.
			if (progressDialog != null && length > 0) {
				progressDialog.setMax(length);
			}
			File dir = new File(StoragePaths.yunlongDir);
			if (!dir.exists() && !dir.mkdirs()) {
				throw new IOException("无法创建目录 " + dir);
			}
			// The file name is the text after the last '/', so ".../app-2.apk" gives "app-2.apk".
			// A URL that ends in '/' falls back to "update.apk".
			String name = url.substring(url.lastIndexOf('/') + 1);
			if (name.length() == 0) {
				name = "update.apk";
			}
			File file = new File(dir, name);
			in = conn.getInputStream();
			// An existing file with the same name is overwritten from the beginning.
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int total = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				total += n;
				if (progressDialog != null) {
					progressDialog.setProgress(total);
				}
			}
			out.flush();
			return file;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			conn.disconnect();
		}
	}
}
