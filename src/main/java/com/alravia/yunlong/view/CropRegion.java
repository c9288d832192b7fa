package com.alravia.yunlong.view;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * 切割区域。A crop box over the image of a CropImageView, kept in image coordinates and drawn
 * through the view's image matrix. The focused box darkens the rest of the image and can be
 * dragged or resized by its edges.
 */
public class CropRegion {

	// 触摸位置
	static final int HIT_NONE = 0;
	static final int HIT_LEFT = 1;
	static final int HIT_RIGHT = 1 << 1;
	static final int HIT_TOP = 1 << 2;
	static final int HIT_BOTTOM = 1 << 3;
	static final int HIT_MOVE = 1 << 4;

	/** Smallest side of the box, in image pixels. */
	private static final float MIN_SIZE = 25f;

	private final View owner;
	final Matrix matrix = new Matrix();
	private final Rect imageRect = new Rect();
	private final RectF cropRect = new RectF();
	/** The box on screen, from cropRect through matrix. */
	final Rect drawRect = new Rect();
	private boolean circle;
	private boolean keepAspect;
	private float aspect = 1f;
	private boolean focused;

	private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dimPaint = new Paint();

	public CropRegion(View view) {
		owner = view;
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(3f);
		dimPaint.setColor(0x88000000);
	}

	/**
	 * @param m          image-to-view matrix of the owner
	 * @param imageRect  the whole image, in image pixels
	 * @param cropRect   the starting box, in image pixels
	 * @param circle     also outline the circle inscribed in the box
	 * @param keepAspect resizing keeps the starting box's width:height
	 */
	public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean keepAspect) {
		this.matrix.set(m);
		this.imageRect.set(imageRect);
		this.cropRect.set(cropRect);
		this.circle = circle;
		this.keepAspect = keepAspect;
		if (cropRect.height() > 0) {
			aspect = cropRect.width() / cropRect.height();
		}
		computeLayout();
	}

	/**
	 * The box in image pixels.
	 */
	public Rect getCropRect() {
		return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
	}

	public void setFocus(boolean focus) {
		focused = focus;
		owner.invalidate();
	}

	public boolean hasFocus() {
		return focused;
	}

	/**
	 * The owner's image matrix changed.
	 */
	void setMatrix(Matrix m) {
		matrix.set(m);
		computeLayout();
	}

	private void computeLayout() {
		RectF r = new RectF(cropRect);
		matrix.mapRect(r);
		drawRect.set(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
	}

	void draw(Canvas canvas) {
		if (focused) {
			// 框外变暗
			int w = owner.getWidth();
			int h = owner.getHeight();
			canvas.drawRect(0, 0, w, drawRect.top, dimPaint);
			canvas.drawRect(0, drawRect.bottom, w, h, dimPaint);
			canvas.drawRect(0, drawRect.top, drawRect.left, drawRect.bottom, dimPaint);
			canvas.drawRect(drawRect.right, drawRect.top, w, drawRect.bottom, dimPaint);
			outlinePaint.setColor(0xFFFF8A00);
		} else {
			outlinePaint.setColor(0xFF000000);
		}
		canvas.drawRect(drawRect, outlinePaint);
		if (circle) {
			canvas.drawOval(new RectF(drawRect), outlinePaint);
		}
	}

	/**
	 * Which part of the box a touch at (x, y) in view pixels is on.
	 */
	int getHit(float x, float y, float slop) {
		boolean withinV = y >= drawRect.top - slop && y < drawRect.bottom + slop;
		boolean withinH = x >= drawRect.left - slop && x < drawRect.right + slop;
		int hit = HIT_NONE;
		if (withinV && Math.abs(x - drawRect.left) < slop) {
			hit |= HIT_LEFT;
		}
		if (withinV && Math.abs(x - drawRect.right) < slop) {
			hit |= HIT_RIGHT;
		}
		if (withinH && Math.abs(y - drawRect.top) < slop) {
			hit |= HIT_TOP;
		}
		if (withinH && Math.abs(y - drawRect.bottom) < slop) {
			hit |= HIT_BOTTOM;
		}
		if (hit == HIT_NONE && drawRect.contains((int) x, (int) y)) {
			hit = HIT_MOVE;
		}
		return hit;
	}

	/**
	 * Applies a finger move of (dx, dy) view pixels to the part that was hit.
	 */
	void handleMotion(int hit, float dx, float dy) {
		if (drawRect.width() == 0 || drawRect.height() == 0) {
			return;
		}
		// 屏幕距离换算为图片距离
		float imageDx = dx * (cropRect.width() / drawRect.width());
		float imageDy = dy * (cropRect.height() / drawRect.height());
		if (hit == HIT_MOVE) {
			moveBy(imageDx, imageDy);
			return;
		}
		if ((hit & (HIT_LEFT | HIT_RIGHT)) == 0) {
			imageDx = 0;
		}
		if ((hit & (HIT_TOP | HIT_BOTTOM)) == 0) {
			imageDy = 0;
		}
		// Dragging an edge outwards grows the box on both sides.
		float growX = ((hit & HIT_LEFT) != 0 ? -1 : 1) * imageDx;
		float growY = ((hit & HIT_TOP) != 0 ? -1 : 1) * imageDy;
		growBy(growX, growY);
	}

	private void moveBy(float dx, float dy) {
		cropRect.offset(dx, dy);
		// 不超出图片
		cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
		cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
		computeLayout();
		owner.invalidate();
	}

	private void growBy(float dx, float dy) {
		if (keepAspect) {
			if (dx != 0) {
				dy = dx / aspect;
			} else {
				dx = dy * aspect;
			}
		}
		RectF r = new RectF(cropRect);
		if (dx > 0 && r.width() + 2 * dx > imageRect.width()) {
			dx = (imageRect.width() - r.width()) / 2;
			if (keepAspect) {
				dy = dx / aspect;
			}
		}
		if (dy > 0 && r.height() + 2 * dy > imageRect.height()) {
			dy = (imageRect.height() - r.height()) / 2;
			if (keepAspect) {
				dx = dy * aspect;
			}
		}
		r.inset(-dx, -dy);
		if (r.width() < MIN_SIZE || r.height() < MIN_SIZE) {
			return;
		}
		if (r.left < imageRect.left) {
			r.offset(imageRect.left - r.left, 0);
		} else if (r.right > imageRect.right) {
			r.offset(imageRect.right - r.right, 0);
		}
		if (r.top < imageRect.top) {
			r.offset(0, imageRect.top - r.top);
		} else if (r.bottom > imageRect.bottom) {
			r.offset(0, imageRect.bottom - r.bottom);
		}
		cropRect.set(r);
		computeLayout();
		owner.invalidate();
	}
}
