package com.alravia.yunlong.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.support.FileUtils;

public class ShowFeedbackImageActivity extends BaseActivity implements OnClickListener{	
	private final static String TAG = ShowFeedbackImageActivity.class.getName();
	
	private ImageView backView;
	private ImageView secondView;
	private ImageView photoView;
	
	private String imagePath;
	private String placeholder = "";
	
	public void showImage(ImageView imageView){
		// loadBitmap returns null if the file can't be read or decoded, and setImageBitmap(null)
		// leaves the view empty. A large photo is read subsampled.
		imageView.setImageBitmap(FileUtils.loadBitmap(imagePath));
	}
	
	protected void setupViews() {
		backView = (ImageView) findViewById(R.id.title_dealer_menu);
		secondView = (ImageView) findViewById(R.id.top_bar_right_button);
		photoView = (ImageView) findViewById(R.id.merstr_image);
		showImage(photoView);
	}

	protected void bindListeners(){
		backView.setOnClickListener(this);
		secondView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {	
		switch (v.getId()) {
		case R.id.title_dealer_menu:
			finishActivity();
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_bigimage_window);
		getWindow().getAttributes();
		// The "urls" extra is used as a single local file path.
		imagePath = getIntent().getExtras().getString("urls");
		// Views are looked up in setupViews, so it must run before bindListeners uses them.
		setupViews();
		bindListeners();
	}
}
