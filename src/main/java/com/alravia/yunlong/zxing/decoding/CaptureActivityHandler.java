package com.alravia.yunlong.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.alravia.yunlong.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.zbar.lib.MCaptureActivity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * Drives the capture screen's scanning on the main thread: starts the preview, asks the camera for
 * a frame, has it decoded on the decode thread, and either hands the result to
 * MCaptureActivity.handleDecode or asks for the next frame.
 */
public final class CaptureActivityHandler extends Handler {

	/** To the decode thread: obj = frame bytes, arg1/arg2 = width/height. */
	static final int DECODE = 1;
	/** From the decode thread: obj = Result, data = the frame as a bitmap. */
	static final int DECODE_SUCCEEDED = 2;
	/** From the decode thread: no code in the frame. */
	static final int DECODE_FAILED = 3;
	static final String BARCODE_BITMAP = "barcode_bitmap";

	private static final int STATE_PREVIEW = 0;
	private static final int STATE_SUCCESS = 1;
	private static final int STATE_DONE = 2;

	private final MCaptureActivity activity;
	private final HandlerThread decodeThread;
	private final DecodeHandler decodeHandler;
	private int state;

	/**
	 * decodeFormats null or empty means QR codes; characterSet null lets ZXing guess the text's
	 * encoding.
	 */
	public CaptureActivityHandler(MCaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		decodeThread = new HandlerThread("qr-decode");
		decodeThread.start();
		decodeHandler = new DecodeHandler(decodeThread.getLooper(), this,
				buildHints(activity, decodeFormats, characterSet));
		state = STATE_SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	private static Map<DecodeHintType, Object> buildHints(MCaptureActivity activity,
			Vector<BarcodeFormat> decodeFormats, String characterSet) {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		Collection<BarcodeFormat> formats = decodeFormats;
		if (formats == null || formats.isEmpty()) {
			formats = EnumSet.of(BarcodeFormat.QR_CODE);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		if (activity.getViewfinderView() != null) {
			hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK,
					new ViewfinderResultPointCallback(activity.getViewfinderView()));
		}
		return hints;
	}

	@Override
	public void handleMessage(Message message) {
		if (state == STATE_DONE) {
			return;
		}
		switch (message.what) {
		case DECODE_SUCCEEDED:
			state = STATE_SUCCESS;
			Bundle bundle = message.getData();
			Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable(BARCODE_BITMAP);
			activity.handleDecode((Result) message.obj, barcode);
			break;
		case DECODE_FAILED:
			// Nothing found: try the next frame.
			state = STATE_PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
			break;
		default:
			break;
		}
	}

	/** Stops the preview and the decode thread; no result is delivered afterwards. */
	public void quit() {
		state = STATE_DONE;
		CameraManager.get().stopPreview();
		decodeThread.quit();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	private void restartPreviewAndDecode() {
		if (state == STATE_SUCCESS) {
			state = STATE_PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
			activity.drawViewfinder();
		}
	}
}
