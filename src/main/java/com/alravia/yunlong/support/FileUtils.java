package com.alravia.yunlong.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.alravia.yunlong.config.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片文件工具：删除、读取、缩放、压缩。
 */
public class FileUtils {

	private static final String TAG = "FileUtils";

	/** 读取图片时长边的上限（像素），大图按 2 的幂次缩小后读入，避免内存不足 */
	private static final int MAX_DECODE_SIZE = 1280;
	/** processImage 写回的 JPEG 质量 */
	private static final int JPEG_QUALITY = 80;

	private FileUtils() {
	}

	/**
	 * 删除图片文件。An absolute path is deleted as it is; a bare file name (as the photo lists
	 * keep them) is deleted from the picture folders StoragePaths.feedbackDir and returnDir.
	 */
	public static void deleteFile(String name) {
		if (name == null || name.length() == 0) {
			return;
		}
		File file = new File(name);
		if (file.isAbsolute()) {
			delete(file);
			return;
		}
		delete(new File(StoragePaths.feedbackDir, name));
		delete(new File(StoragePaths.returnDir, name));
	}

	private static void delete(File file) {
		if (file.isFile() && !file.delete()) {
			Log.w(TAG, "cannot delete " + file);
		}
	}

	/**
	 * 从文件读出图片；文件不存在或不是图片时返回 null。长边超过 1280 像素的图片按 2 的幂次缩小读入。
	 */
	public static Bitmap loadBitmap(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_DECODE_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 把图片缩放到 width × height（至少 1 × 1），返回新图片；原图不变。
	 */
	public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
		return Bitmap.createScaledBitmap(source, Math.max(1, width), Math.max(1, height), true);
	}

	/**
	 * 处理拍好的照片以便上传：长边缩到 1280 像素以内，按 JPEG 质量 80 写回原文件。
	 * uploadKey only labels the log line. A missing or undecodable file is left as it is.
	 */
	public static void processImage(String path, String uploadKey) {
		Bitmap bitmap = loadBitmap(path);
		if (bitmap == null) {
			Log.w(TAG, "processImage[" + uploadKey + "]: no image at " + path);
			return;
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
			out.flush();
		} catch (IOException e) {
			Log.e(TAG, "processImage[" + uploadKey + "]: " + e.getMessage(), e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
			bitmap.recycle();
		}
	}
}
