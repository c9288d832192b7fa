package com.alravia.yunlong.config;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatedBitmap {

	private Bitmap bitmap;

	private int rotation;

	public RotatedBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.rotation = 0;
	}

	public int getRotation() {
		return this.rotation;
	}

	public void setRotation(int rot) {
		rotation = rot;
	}

	public void setBitmap(Bitmap b) {
		bitmap = b;
	}

	/**
	 * getter for bitmap field
	 * 
	 * @return Bitmap the bitmap
	 */
	public Bitmap getBitmap() {
		return this.bitmap;
	}

	/**
	 * Identity when rotation is 0. Otherwise the centre is moved to the origin, rotated, then
	 * moved to the centre of the rotated bounds. For example, 400x200 at 90 lands in a 200x400
	 * box.
	 */
	public Matrix getRotateMatrix() {
		Matrix matrix = new Matrix();
		if (this.rotation != 0) {
			// Translate the bitmap to 0,0 so that rotation is correct
			matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
			matrix.postRotate(this.rotation);
			matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
		}
		return matrix;
	}

	/**
	 * Returns true if the rotation is 90 or 270 otherwise returns false.
	 * 
	 * @return boolean whether width and height is swapped
	 */
	public boolean isSwapped() {
		// Negative quarter turns also swap, e.g. -90 gives -1 % 2 != 0.
		return rotation / 90 % 2 != 0;
	}

	public int getRotatedHeight() {
		return isSwapped() ? bitmap.getWidth() : bitmap.getHeight();
	}

	public int getRotatedWidth() {
		return isSwapped() ? bitmap.getHeight() : bitmap.getWidth();
	}

}
