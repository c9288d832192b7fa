/*
 * Shows one image file full screen. onCreate reads the path from the "urls" extra, then setupViews
 * binds the views and decodes the file into photoView at once; initListeners makes the back icon
 * finish the activity and hides the photo button.
 */
package com.alravia.yunlong.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.support.FileUtils;

public class ShowConsultingImageActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = ShowConsultingImageActivity.class.getName();

	private String title = "";
	private String imagePath;

	/**
	 * loadBitmap returns null when the file cannot be decoded, which leaves the view without an
	 * image. A large photo is read subsampled.
	 */
	public void showImage(ImageView photoView) {
		photoView.setImageBitmap(FileUtils.loadBitmap(imagePath));
	}
	private ImageView backButton;
	private ImageView hiddenImage;
	private ImageView photoView;

	/**
	 * Must run after setContentView, since all three views are looked up by id and the image is
	 * decoded in the same pass.
	 */
	protected void setupViews() {
		backButton = (ImageView) this.findViewById(R.id.back_icon);
		hiddenImage = (ImageView) this.findViewById(R.id.photo_button);
		photoView = (ImageView) this.findViewById(R.id.photo_view);
		showImage(photoView);
	}

	protected void initListeners() {
		backButton.setOnClickListener(this);
		// The photo button from the layout is hidden, and nothing here listens to it.
		hiddenImage.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_icon:
			this.finishActivity();
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_single_image_show);
		getWindow().getAttributes();
		// Must be set before setupViews, which decodes the file immediately.
		imagePath = getIntent().getExtras().getString("urls");
		setupViews();
		initListeners();
	}

}
