package com.alravia.yunlong.support;

import android.graphics.Bitmap;

/**
 * 图片读取与缩放，同 FileUtils.loadBitmap / FileUtils.scaleBitmap。
 */
public class BitmapHelper {

	private BitmapHelper() {
	}

	public static Bitmap decodeBitmap(String path) {
		return FileUtils.loadBitmap(path);
	}

	public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
		return FileUtils.scaleBitmap(source, width, height);
	}
}
