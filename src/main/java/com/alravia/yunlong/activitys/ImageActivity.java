/*
 * Shows the current avatar and runs the change flow. A dialog offers camera, album or cancel. The
 * album result (code 5) or camera result (code 6) returns through onActivityResult, and the chosen
 * image goes to CropImageActivity with this screen's type and id under request code 8. When the
 * crop succeeds, the avatar is reloaded and this screen finishes with RESULT_OK. The picker opens
 * at once from initData and again from the change button.
 */
package com.alravia.yunlong.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.config.StoragePaths;
import com.alravia.yunlong.view.HandyTextView;

import java.io.File;

/**
 * 修改头像：拍照或从相册选图，裁剪后保存为 StoragePaths.imageDir + "user" + id + ".jpg"。
 * Extras: "type" (0 = avatar, the crop mode), "id" (the user id, names the saved file).
 */
public class ImageActivity extends BaseActivity implements View.OnClickListener {
	static final String TAG = ImageActivity.class.getName();

	/**
	 * The camera / album / cancel choice; its listeners cancel it.
	 */
	Dialog pickerDialog;
	/**
	 * File name of the camera photo under StoragePaths.imageCacheDir (set by CameraOptionListener).
	 */
	String tempFileName;

	private ImageView avatarImage;
	private Button changeButton;
	/**
	 * Both default to 0 when the intent has no extras; they are only forwarded to the crop screen.
	 */
	private int type = 0;
	private long id = 0;

	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.header_back);
		contentView = (HandyTextView) findViewById(R.id.header_content);
		contentView.setText("修改头像");
		titleView.setOnClickListener(this);
	}

	@Override
	protected void setupViews() {
		avatarImage = (ImageView) findViewById(R.id.avatar_image);
		changeButton = (Button) findViewById(R.id.avatar_change_button);
		changeButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			type = extras.getInt("type", 0);
			id = extras.getLong("id", 0);
		}
		// The current avatar is loaded before the dialog opens, so it shows behind it.
		loadAvatar(avatarImage);
		showPickerDialog();
	}

	private void showPickerDialog() {
		// A new dialog is built on every call and replaces the field's previous one.
		pickerDialog = new AlertDialog.Builder(this)
				.setTitle("选择头像")
				.setPositiveButton("拍照", new CameraOptionListener(this))
				.setNeutralButton("从相册选择", new ImageDialogListener(this))
				.setNegativeButton("取消", new CancelDialogListener(this))
				.create();
		pickerDialog.show();
	}

	/**
	 * 裁剪图片 (request code 8)
	 */
	private void startCrop(Uri imageUri) {
		Intent intent = new Intent(this, CropImageActivity.class);
		intent.setData(imageUri);
		intent.putExtra("type", type);
		intent.putExtra("id", id);
		startActivityForResult(intent, 8);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as backing out of the camera, album or crop,
		// leaves this screen open unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 5:// 相册
			// An album result without a uri is ignored without a message.
			if (data != null && data.getData() != null) {
				startCrop(data.getData());
			}
			break;
		case 6:// 拍照
			// The camera result carries no uri, so the photo is looked up by tempFileName. A null
			// name or a missing file shows the camera error toast.
			File photo = tempFileName == null ? null : new File(StoragePaths.imageCacheDir, tempFileName);
			if (photo != null && photo.exists()) {
				startCrop(Uri.fromFile(photo));
			} else {
				showSessionAwareToast("获取相机出错");
			}
			break;
		case 8:// 裁剪完成
			loadAvatar(avatarImage);
			setResult(RESULT_OK);
			finishActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finishActivity();
			break;
		case R.id.avatar_change_button:
			showPickerDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image);
		initTitleBar();
		setupViews();
		initData();
	}

}
