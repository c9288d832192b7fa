/*
 * Each DECODE message posted to this handler's looper is unpacked by handleMessage and passed to
 * decode, which answers with exactly one message to the capture handler. Every answer is either
 * success or failure, and toBitmap only adds a picture to a success. The one MultiFormatReader is
 * given its hints once, in the constructor, and is then reused for every frame. It is reset after
 * each attempt so that nothing carries over from one frame to the next.
 */
package com.alravia.yunlong.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Runs on the decode thread: reads the luminance plane of a preview frame with ZXing and reports
 * DECODE_SUCCEEDED (with the result and the frame as a greyscale bitmap) or DECODE_FAILED to the
 * CaptureActivityHandler.
 */
final class DecodeHandler extends Handler {

	private static final String TAG = DecodeHandler.class.getSimpleName();

	private final CaptureActivityHandler captureHandler;
	/**
	 * Used only from this handler's looper thread, since decode runs only inside handleMessage.
	 */
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();

	DecodeHandler(Looper looper, CaptureActivityHandler captureHandler, Map<DecodeHintType, Object> hints) {
		super(looper);
		this.captureHandler = captureHandler;
		// The hints stay in the reader, and decodeWithState decodes with them without loading them
		// again.
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		// Any other what is ignored, and no reply is sent for it.
		if (message.what == CaptureActivityHandler.DECODE) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		}
	}

	/** The whole frame is searched, so the code may be anywhere in view. */
	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		PlanarYUVLuminanceSource source = null;
		// The luminance plane needs width*height bytes; for example, a 640x480 frame needs at
		// least 307200. A frame that fails this check is reported as DECODE_FAILED.
		if (data != null && width > 0 && height > 0 && data.length >= width * height) {
			try {
				// The crop runs from 0,0 across the full width and height, and the last argument
				// leaves the image unmirrored.
				source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
				BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
				rawResult = multiFormatReader.decodeWithState(bitmap);
			} catch (ReaderException re) {
				// No code in this frame.
			} catch (RuntimeException e) {
				// Other runtime errors are logged, and the frame counts as having no code.
				Log.w(TAG, "frame not decodable", e);
			} finally {
				// This is in finally, so the reader is cleared after success, after no result and
				// after an error alike.
				multiFormatReader.reset();
			}
		}
		if (rawResult != null) {
			Message message = Message.obtain(captureHandler, CaptureActivityHandler.DECODE_SUCCEEDED, rawResult);
			Bundle bundle = new Bundle();
			// May put null if the thumbnail fails; the capture handler passes that null on to
			// handleDecode.
			bundle.putParcelable(CaptureActivityHandler.BARCODE_BITMAP, toBitmap(source));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message.obtain(captureHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
		}
	}

	private static Bitmap toBitmap(PlanarYUVLuminanceSource source) {
		try {
			// ZXing renders the thumbnail at half the frame's width and height, so a 640x480 frame
			// gives 320x240.
			int[] pixels = source.renderThumbnail();
			int width = source.getThumbnailWidth();
			int height = source.getThumbnailHeight();
			// The stride equals the width because the thumbnail's rows are packed one after
			// another.
			return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
		} catch (RuntimeException e) {
			// A failed picture must not lose the decoded result, so null is returned instead of
			// throwing.
			Log.w(TAG, "no bitmap of the frame", e);
			return null;
		}
	}
}
