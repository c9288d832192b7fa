/*
 * Turns whatever drawable the view holds into a bitmap, then builds a circle and a bitmap shader
 * for it in setup, which onDraw paints. The ready flag keeps setup and the image setters idle
 * until the constructor has read the border attributes. The geometry and shader are rebuilt
 * whenever the size, image or border width changes; a colour change only repaints.
 */
package com.alravia.yunlong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alravia.yunlong.R;

/**
 * 圆形头像。Draws its image centre-cropped into a circle, ringed by a border of the given colour
 * and width (border_color / border_width in layouts).
 */
public class CircleImageView extends ImageView {

	private int borderColor = Color.BLACK;
	private int borderWidth = 0;

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	private final RectF drawableRect = new RectF();
	private final RectF borderRect = new RectF();
	private float drawableRadius;
	private float borderRadius;
	private Bitmap bitmap;
	/**
	 * False while the ImageView constructor runs, so its calls into setImageDrawable skip work on
	 * paints and rects that are not yet built.
	 */
	private boolean ready;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
			borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, borderWidth);
			borderColor = a.getColor(R.styleable.CircleImageView_border_color, borderColor);
			a.recycle();
		}
		ready = true;
		// Any image set from the layout arrived while ready was false, so it is converted here.
		bitmap = toBitmap(getDrawable());
		setup();
	}

	public void setBorderColor(int borderColor) {
		if (this.borderColor == borderColor) {
			return;
		}
		this.borderColor = borderColor;
		// Colour does not change the geometry, so there is no need to rerun setup.
		borderPaint.setColor(borderColor);
		invalidate();
	}

	/**
	 * Border width in pixels.
	 */
	public void setBorderWidth(int borderWidth) {
		if (this.borderWidth == borderWidth) {
			return;
		}
		this.borderWidth = borderWidth;
		setup();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The super constructor calls this before the fields exist.
		if (ready) {
			bitmap = toBitmap(drawable);
			setup();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (ready) {
			bitmap = toBitmap(getDrawable());
			setup();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setup();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		// Both circles share the centre of borderRect; the image circle uses the smaller radius
		// inside the border.
		canvas.drawCircle(borderRect.centerX(), borderRect.centerY(), drawableRadius, bitmapPaint);
		if (borderWidth > 0) {
			canvas.drawCircle(borderRect.centerX(), borderRect.centerY(), borderRadius, borderPaint);
		}
	}

	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// A drawable with no intrinsic size (reported as -1 or 0) still gets a 1x1 bitmap, because
		// createBitmap needs positive sizes.
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return result;
	}

	/**
	 * Works out the circle and the shader that centre-crops the bitmap into it.
	 */
	private void setup() {
		if (!ready) {
			return;
		}
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Before the first layout the width is 0, so side is 0 until onSizeChanged calls setup
		// again.
		float side = Math.min(width, height);
		float left = getPaddingLeft() + (width - side) / 2f;
		float top = getPaddingTop() + (height - side) / 2f;
		borderRect.set(left, top, left + side, top + side);
		// The stroke is centred on its path, so this radius keeps the whole ring inside the
		// square. For a 100x100 view with no padding and a border of 4, side is 100, borderRadius
		// is 48, and the ring covers 46 to 50. drawableRect becomes 4..96, giving drawableRadius
		// 46, so the image meets the inner edge of the ring.
		borderRadius = (side - borderWidth) / 2f;
		drawableRect.set(borderRect);
		drawableRect.inset(borderWidth, borderWidth);
		drawableRadius = Math.min(drawableRect.width(), drawableRect.height()) / 2f;

		if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
			bitmapPaint.setShader(null);
			invalidate();
			return;
		}
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		float scale;
		float dx = 0;
		float dy = 0;
		// Cross-multiplying compares the two aspect ratios without dividing. A wider bitmap is
		// scaled to the height and shifted left by half its overflow. For example, a 200x100
		// bitmap in a 92x92 rect gets scale 0.92 and width 184, so dx is -46.
		if (bitmap.getWidth() * drawableRect.height() > drawableRect.width() * bitmap.getHeight()) {
			scale = drawableRect.height() / bitmap.getHeight();
			dx = (drawableRect.width() - bitmap.getWidth() * scale) / 2f;
		} else {
			scale = drawableRect.width() / bitmap.getWidth();
			dy = (drawableRect.height() - bitmap.getHeight() * scale) / 2f;
		}
		shaderMatrix.setScale(scale, scale);
		// The translation is applied after the scale, so it is in view pixels and places the image
		// at the inner corner of the border.
		shaderMatrix.postTranslate(drawableRect.left + dx, drawableRect.top + dy);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
		invalidate();
	}
}
