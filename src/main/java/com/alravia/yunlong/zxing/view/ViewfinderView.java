package com.alravia.yunlong.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.alravia.yunlong.zxing.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn over the camera preview: darkens everything outside a centred square frame, marks the
 * frame's corners, sweeps a scan line through it, and shows the points the decoder has found.
 */
public final class ViewfinderView extends View {

	private static final long ANIMATION_DELAY = 30L;
	private static final int MAX_POINTS = 20;
	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = Color.GREEN;
	private static final int POINT_COLOR = 0xC0FFBD21;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<ResultPoint> possiblePoints = new ArrayList<ResultPoint>();
	private final float density;
	private int scanLineTop;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
	}

	/** Clears the found points and redraws, as a new scan starts. */
	public void drawViewfinder() {
		synchronized (possiblePoints) {
			possiblePoints.clear();
		}
		invalidate();
	}

	/** Called from the decode thread with a point found in the preview frame. */
	public void addPossibleResultPoint(ResultPoint point) {
		synchronized (possiblePoints) {
			possiblePoints.add(point);
			if (possiblePoints.size() > MAX_POINTS) {
				possiblePoints.remove(0);
			}
		}
		postInvalidate();
	}

	/** The scan frame: a centred square, 5/8 of the shorter side; null before layout. */
	Rect getFramingRect() {
		int width = getWidth();
		int height = getHeight();
		if (width <= 0 || height <= 0) {
			return null;
		}
		int side = Math.min(width, height) * 5 / 8;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect frame = getFramingRect();
		if (frame == null) {
			return;
		}
		int width = getWidth();
		int height = getHeight();

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(MASK_COLOR);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		int cornerLength = (int) (20 * density);
		int cornerWidth = (int) (4 * density);
		paint.setColor(FRAME_COLOR);
		canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
		canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
		canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
		canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
		canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

		// The scan line moves down the frame and starts again at the top.
		scanLineTop += Math.max(1, (int) (3 * density));
		if (scanLineTop < frame.top || scanLineTop >= frame.bottom - 2) {
			scanLineTop = frame.top;
		}
		canvas.drawRect(frame.left + cornerWidth, scanLineTop, frame.right - cornerWidth, scanLineTop + 2, paint);

		drawPossiblePoints(canvas, width, height);

		postInvalidateDelayed(ANIMATION_DELAY, 0, 0, width, height);
	}

	/** Points are in preview-frame pixels; they are scaled to this view. */
	private void drawPossiblePoints(Canvas canvas, int width, int height) {
		CameraManager manager = CameraManager.get();
		if (manager == null || manager.getPreviewWidth() <= 0 || manager.getPreviewHeight() <= 0) {
			return;
		}
		float scaleX = width / (float) manager.getPreviewWidth();
		float scaleY = height / (float) manager.getPreviewHeight();
		paint.setColor(POINT_COLOR);
		synchronized (possiblePoints) {
			for (ResultPoint point : possiblePoints) {
				canvas.drawCircle(point.getX() * scaleX, point.getY() * scaleY, 3 * density, paint);
			}
		}
	}
}
