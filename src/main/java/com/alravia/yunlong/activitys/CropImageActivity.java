/*
 * Lets the user rotate and crop one picked image, then saves the crop and hands its path back to
 * the caller. onCreate finds the views, then initData decodes the image, gives the bitmap to
 * CropImageView for display and to an ImageCropper that also gets the handler, crop type and id.
 * Rotation and saving both go through that ImageCropper, which exists only when the decode
 * succeeded. A failed decode finishes the screen with RESULT_CANCELED before any button can be
 * used. A failed save leaves the screen open.
 */
package com.alravia.yunlong.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.config.ImageCropper;
import com.alravia.yunlong.config.StoragePaths;
import com.alravia.yunlong.view.CropImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 裁剪头像。The image comes as the intent's data uri; extras "type" (crop mode, 0 = square
 * avatar) and "id" (the user id: ImageCropper saves to imageDir + "user" + id + ".jpg"). On save
 * the result is RESULT_OK with extra "path".
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {
	static final String TAG = CropImageActivity.class.getName();

	/**
	 * Shown while ImageCropper works in the background (CropViewHandler messages 2000 / 2001).
	 */
	View guideView;
	/**
	 * Passed to ImageCropper in initData; CropViewHandler receives this activity when it is built.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new CropViewHandler(this);

	private CropImageView cropImageView;
	private ImageView rotateLeftButton;
	private ImageView rotateRightButton;
	private Button cancelButton;
	private Button saveButton;
	private ImageCropper imageCropper;

	/**
	 * Decodes the picked image, scaled down so that its longer side is at most 1024 px.
	 */
	private Bitmap decodeImage(Uri uri) {
		InputStream in = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the size into outWidth/outHeight without allocating
			// pixels; that stream is consumed, so it is closed and a fresh one is opened for the
			// real decode.
			options.inJustDecodeBounds = true;
			in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();

			// Doubles until the longer side fits. For 3000 x 2000: 3000/1 and 3000/2 = 1500 exceed
			// 1024, 3000/4 = 750 does not, so sampleSize is 4 and the bitmap is about 750 x 500.
			// If the bounds could not be read, outWidth is -1 and sampleSize stays 1.
			int sampleSize = 1;
			while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1024) {
				sampleSize *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			in = getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in, null, options);
		} catch (Exception e) {
			Log.e(TAG, "decode " + uri, e);
			return null;
		} finally {
			// Closes whichever stream was opened last; the first one is already closed unless the
			// failure happened before that point.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}
		}
	}

	@Override
	protected void setupViews() {
		cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
		guideView = (LinearLayout) findViewById(R.id.crop_guide_view);
		guideView.setVisibility(View.INVISIBLE);
		rotateLeftButton = (ImageView) findViewById(R.id.crop_rotate_left);
		rotateRightButton = (ImageView) findViewById(R.id.crop_rotate_right);
		cancelButton = (Button) findViewById(R.id.crop_cancel_button);
		saveButton = (Button) findViewById(R.id.crop_save_button);
		rotateLeftButton.setOnClickListener(this);
		rotateRightButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Missing extras fall back to type 0 and id 0, and both go to ImageCropper unchanged.
		int type = getIntent().getIntExtra("type", 0);
		long id = getIntent().getLongExtra("id", 0);
		Bitmap bitmap = getIntent().getData() == null ? null : decodeImage(getIntent().getData());
		if (bitmap == null) {
			showSessionAwareToast("图片读取失败");
			setResult(RESULT_CANCELED);
			finishActivity();
			return;
		}
		// The view shows the bitmap first; setBitmap then places the crop region on it.
		cropImageView.setImageBitmapResetBase(bitmap, true);
		imageCropper = new ImageCropper(this, cropImageView, handler, type, id);
		imageCropper.setBitmap(bitmap);
	}

	private void saveCrop() {
		Bitmap cropped = imageCropper.getCroppedBitmap();
		// Creates the image directory before saveBitmap writes into it; a directory that already
		// exists is left as it is.
		new File(StoragePaths.imageDir).mkdirs();
		String path = imageCropper.saveBitmap(cropped);
		// A null or empty path counts as a failed save: the toast is shown and the screen stays
		// open so the user can try again.
		if (path == null || path.length() == 0) {
			showSessionAwareToast("保存头像失败");
			return;
		}
		Intent data = new Intent();
		data.putExtra("path", path);
		setResult(RESULT_OK, data);
		finishActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.crop_rotate_left:
			// Rotates left by 90 degrees; the right button below uses +90.
			imageCropper.rotate(-90f);
			break;
		case R.id.crop_rotate_right:
			imageCropper.rotate(90f);
			break;
		case R.id.crop_cancel_button:
			setResult(RESULT_CANCELED);
			finishActivity();
			break;
		case R.id.crop_save_button:
			saveCrop();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which would otherwise make the framework throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gl_modify_avatar);
		// setupViews must run first because initData uses cropImageView.
		setupViews();
		initData();
	}

}
