package com.alravia.yunlong.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.alravia.yunlong.config.ImageCropper;

import java.util.ArrayList;

/**
 * 切割图片视图。Shows a bitmap fitted to the view (the base matrix) with an extra zoom and pan on
 * top (the supp matrix), and draws the crop regions over it. A finger on a region's edge resizes
 * it; inside it, moves it.
 */
public class CropImageView extends ImageView {

	public ArrayList<CropRegion> cropRegions = new ArrayList<CropRegion>();

	private ImageCropper cropImage;
	private Bitmap bitmap;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];

	private CropRegion motionRegion;
	private int motionHit;
	private float lastX;
	private float lastY;
	private final float hitSlop;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		hitSlop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
	}

	public void setCropImage(ImageCropper cropImage) {
		this.cropImage = cropImage;
	}

	/**
	 * Shows the bitmap fitted to the view. resetSupp also drops any zoom and pan.
	 */
	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		this.bitmap = bitmap;
		super.setImageBitmap(bitmap);
		computeBaseMatrix();
		if (resetSupp) {
			suppMatrix.reset();
		}
		applyMatrix();
	}

	/**
	 * Shows a rotated bitmap and starts a new crop box in its centre, 4/5 of the shorter edge
	 * wide: square, or half as high as wide when square is false.
	 */
	public void setRotatedBitmap(Bitmap bitmap, boolean square) {
		setImageBitmapResetBase(bitmap, true);
		cropRegions.clear();
		if (bitmap == null) {
			invalidate();
			return;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int size = Math.min(width, height) * 4 / 5;
		int x = (width - size) / 2;
		int y = (height - size) / 2;
		RectF initRect = square ? new RectF(x, y, x + size, y + size) : new RectF(x, y, x + size, y + size / 2);
		CropRegion region = new CropRegion(this);
		region.setup(displayMatrix, new Rect(0, 0, width, height), initRect, false, true);
		addCropRegion(region);
	}

	public void addCropRegion(CropRegion region) {
		region.setMatrix(displayMatrix);
		cropRegions.add(region);
		invalidate();
	}

	/**
	 * Zoom over the fitted image; 1 when not zoomed.
	 */
	public float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	/**
	 * Centres the image on the chosen axes where it is smaller than the view, and closes any gap
	 * at an edge where it is larger.
	 */
	public void center(boolean horizontal, boolean vertical) {
		if (bitmap == null) {
			return;
		}
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		displayMatrix.mapRect(rect);
		float deltaX = 0;
		float deltaY = 0;
		if (horizontal) {
			int viewWidth = getWidth();
			if (rect.width() < viewWidth) {
				deltaX = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}
		if (vertical) {
			int viewHeight = getHeight();
			if (rect.height() < viewHeight) {
				deltaY = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}
		}
		suppMatrix.postTranslate(deltaX, deltaY);
		applyMatrix();
	}

	/**
	 * Fits the bitmap inside the view, centred. Needs the view's size, so it is done again on
	 * layout.
	 */
	private void computeBaseMatrix() {
		baseMatrix.reset();
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		if (bitmap == null || viewWidth == 0 || viewHeight == 0) {
			return;
		}
		float scale = Math.min((float) viewWidth / bitmap.getWidth(), (float) viewHeight / bitmap.getHeight());
		baseMatrix.postScale(scale, scale);
		baseMatrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2f,
				(viewHeight - bitmap.getHeight() * scale) / 2f);
	}

	private void applyMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		setImageMatrix(displayMatrix);
		for (CropRegion region : cropRegions) {
			region.setMatrix(displayMatrix);
		}
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed && bitmap != null) {
			computeBaseMatrix();
			applyMatrix();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (CropRegion region : cropRegions) {
			region.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Once the crop has been taken the regions are gone and nothing more can be changed.
		if (cropImage != null && cropImage.cropped) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			motionRegion = null;
			for (CropRegion region : cropRegions) {
				int hit = region.getHit(event.getX(), event.getY(), hitSlop);
				if (hit != CropRegion.HIT_NONE) {
					motionRegion = region;
					motionHit = hit;
					lastX = event.getX();
					lastY = event.getY();
					if (!region.hasFocus()) {
						for (CropRegion other : cropRegions) {
							other.setFocus(other == region);
						}
					}
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (motionRegion != null) {
				motionRegion.handleMotion(motionHit, event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			motionRegion = null;
			break;
		}
		return true;
	}
}
