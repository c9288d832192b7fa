package com.alravia.yunlong.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Owns the device camera for the QR capture screen: opens it onto the preview surface, starts and
 * stops the preview, and hands single preview frames to a decode handler on request.
 * Only plain android.hardware.Camera calls are used (open, setPreviewDisplay, getParameters,
 * startPreview, setOneShotPreviewCallback, stopPreview, release).
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private final PreviewFrameCallback previewCallback;
	private Camera camera;
	private boolean previewing;
	int previewWidth;
	int previewHeight;

	private CameraManager(Context context) {
		this.context = context;
		this.previewCallback = new PreviewFrameCallback(this);
	}

	/**
	 * Called from the capture screen's onCreate with the application. A later call with another
	 * application (a new process in all but tests) replaces the manager and closes its camera.
	 */
	public static synchronized void init(Context context) {
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (cameraManager == null || cameraManager.context != appContext) {
			if (cameraManager != null) {
				cameraManager.closeDriver();
			}
			cameraManager = new CameraManager(appContext);
		}
	}

	public static synchronized CameraManager get() {
		return cameraManager;
	}

	/**
	 * Opens the camera (if not yet open) and shows its preview on the holder's surface. The frame
	 * size is read from the camera's parameters.
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			Camera opened = Camera.open();
			if (opened == null) {
				throw new IOException("No camera to open");
			}
			camera = opened;
		}
		camera.setPreviewDisplay(holder);
		Camera.Size size = camera.getParameters().getPreviewSize();
		if (size != null) {
			previewWidth = size.width;
			previewHeight = size.height;
		}
	}

	/** Stops the preview and lets the camera go. */
	public synchronized void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	/** Stops the preview; a frame requested but not yet delivered is dropped. */
	public synchronized void stopPreview() {
		previewCallback.setHandler(null, 0);
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * Asks for the next preview frame. It reaches the handler as a message with the given what,
	 * arg1 = frame width, arg2 = frame height, obj = the frame's bytes (NV21: the luminance plane
	 * first).
	 */
	public synchronized void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, message);
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	public int getPreviewWidth() {
		return previewWidth;
	}

	public int getPreviewHeight() {
		return previewHeight;
	}
}
