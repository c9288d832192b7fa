/*
 * Lets the user write feedback of 1 to 255 characters, optionally mark it with the leapfrog
 * checkbox, attach photos, and post it as JSON to the dealer's feedback endpoint. Photos come from
 * the camera or the gallery through onActivityResult; each is shrunk, re-encoded as JPEG under 45
 * KB into the feedback directory, added to the grid and uploaded right away. bitmaps, fileNames
 * and filePaths grow together, and bitmaps also backs the grid, whose last tile opens the
 * add-photo dialog. photoFileName links takePhoto to the camera result, so takePhoto must run
 * first.
 */
package com.alravia.yunlong.activitys;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.BaseApplication;
import com.alravia.yunlong.R;
import com.alravia.yunlong.adapter.ImageGridAdapter;
import com.alravia.yunlong.base.models.Feedback;
import com.alravia.yunlong.base.models.FeedbackInfo;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.FileUtils;
import com.alravia.yunlong.view.HandyTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;

public class AddFeedbackActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView historyIcon;

	/**
	 * Taken from the intent's merchantId extra in onCreate and passed to setMerchantId unchanged
	 * on every submit.
	 */
	private Long merchantId;

	private EditText contentEdit;
	private Button submitButton;

	/**
	 * Visible on this screen; its checked state is read only when submitting.
	 */
	private CheckBox leapfrogCheckBox;

	private GridView photoGrid;

	private BaseApplication app3;
	ImageGridAdapter photoAdapter;

	/**
	 * The first three lists share indexes, since each photo appends to all three at once; bitmaps
	 * is the adapter's list. imageUrls is only read in this class, by submitFeedback.
	 */
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	List<String> fileNames = new ArrayList<String>();
	List<String> filePaths = new ArrayList<String>();
	List<String> imageUrls = new ArrayList<String>();

	/**
	 * Holds the name chosen by takePhoto until request code 1 returns, so the result branch can
	 * find the camera's file in feedbackDir.
	 */
	private String photoFileName = "";

	/**
	 * 上传图片
	 * 
	 * @param imagePath
	 */
	private void uploadImage(String imagePath, String fileName) {

		super.createProgressDialog("请稍等，正在上传中");

		// 拼接固定参数至url
		String url = RemoteServiceClient.SERVICE_IP_DEALER + "/feedback/upLoadFile" + "?userId="
				+ app.customer.userId + "&token=" + app.customer.token;
		final RequestParams params = new RequestParams(url);

		// If adding the parameters throws, the error is only printed and the post below still goes
		// out.
		try {
			params.addBodyParameter("file", new File(imagePath));
			params.addParameter("fileName", "feedback");
			params.addParameter("userId", app.customer.userId);
			params.addParameter("size", "800*480");
			params.addParameter("w", "800");
			params.addParameter("h", "800");

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The response arrives asynchronously through AddFeedbackUploadCallback, which is given
		// this activity.
		org.xutils.x.http().post(params,
				new AddFeedbackUploadCallback(this));
	}

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		// titleView and contentView are inherited fields; the back icon and the history icon both
		// send their clicks to onClick.
		titleView = (HandyTextView) findViewById(R.id.include_menu_bar_icon);
		contentView = (HandyTextView) findViewById(R.id.add_feedback_title);
		historyIcon = (ImageView) findViewById(R.id.add_feedback_title_right);
		historyIcon.setOnClickListener(this);
		titleView.setOnClickListener(this);
		contentView.setText(R.string.show_feedback_title);
		historyIcon.setOnClickListener(this);
		historyIcon.setImageResource(R.drawable.bar_history);
	}

	/**
	 * 提交意见反馈
	 */
	private void submitFeedback() {
		// 拼接固定参数至url
		String url = RemoteServiceClient.SERVICE_IP_DEALER + "/feedback" + "?userId="
				+ app.customer.userId + "&token=" + app.customer.token;
		final RequestParams params = new RequestParams(url);
		// 设置json的类型
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		// 设置参数发送类型
		params.setAsJsonContent(true);
		Feedback fb = new Feedback();
		// 设置商户id
		fb.setMerchantId(merchantId);
		FeedbackInfo fbInfo = new FeedbackInfo();
		// 设置内容
		fbInfo.setContent(contentEdit.getText().toString());
		// 设置图片
		fbInfo.setImgs(imageUrls);
		// isLeapfrog is set only when the box is checked; an unchecked box leaves the model's own
		// default.
		fb.setFeedbackInfo(fbInfo);
		// 如果越级被选中
		if (leapfrogCheckBox.isChecked()) {
			// 设置越级
			fb.setIsLeapfrog(true);
		}
		// 设置json数据
		params.setBodyContent(gson.toJson(fb));

		// gson is inherited; AddFeedbackCallback handles the reply asynchronously.
		org.xutils.x.http().post(params,
				new AddFeedbackCallback(this));
	}

	/**
	 * 关闭当前
	 */
	private void closeActivity() {
		super.finish();
	}

	/**
	 * 获取图片数量
	 * 
	 * @return
	 */
	private int getPhotoCount() {
		// Photos fill grid positions 0 to count minus 1, so this count is also the position of the
		// add tile.
		return bitmaps == null ? 0 : bitmaps.size();
	}

	/**
	 * 压缩图片
	 * 
	 * @param cPath
	 * @param imageName
	 */
	public void compressAndSave(String cPath, String imageName) {
		// Scales the image at cPath to about screen size, lowers JPEG quality until the bytes fit
		// the limit, and writes them to feedbackDir plus imageName, replacing cPath when both name
		// the same file.
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 以屏幕尺寸作为目标大小
		float hh = dm.heightPixels;
		float ww = dm.widthPixels;
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 先只读取图片尺寸
		newOpts.inJustDecodeBounds = true;
		// Only the bounds are read here, with no pixel memory used, to choose the sample size.
		BitmapFactory.decodeFile(cPath, newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 超出屏幕时按2的幂次缩放，否则不缩放
		newOpts.inSampleSize = (w > ww || h > hh) ? (int) Math.pow(2, Math.ceil(Math.log(
				w >= h ? w / ww : h / hh)
				/ Math.log(2))) : 1;
		// Worked example: a 3000 by 4000 photo on a 720 by 1280 screen is taller than it is wide,
		// 4000 / 1280 is 3.125, its log2 is about 1.64, rounded up to 2, giving inSampleSize 4 and
		// a 750 by 1000 decode.
		Bitmap bitmap = BitmapFactory.decodeFile(cPath, newOpts);
		// 压缩好比例大小后再进行质量压缩
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		System.out.println(baos.toByteArray().length);
		// Output must fit in 46080 bytes. Because options drops after each encode, quality runs
		// 100, 100, 80, 60 and onward until it fits or 0 has been tried.
		while (baos.toByteArray().length > 45 * 1024 && options >= 0) {
			baos.reset();
			// 这里压缩options%，把压缩后的数据存放到baos中
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 20;
			System.out.println(baos.toByteArray().length);
		}

		// The target is always feedbackDir plus imageName, whatever directory cPath was in.
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(
					com.alravia.yunlong.config.StoragePaths.feedbackDir
							+ imageName);
			baos.writeTo(fos);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				baos.flush();
				baos.close();
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 照相
	 */
	public void takePhoto(String fname) {
		// 将保存图片的路径作为Intent的Extra传入默认相机(照片保存位置)
		photoFileName = String.valueOf(new Date().getTime()) + ".jpg";
		// The camera is told to save to feedbackDir under a millisecond-based name; request code 1
		// routes the result back to onActivityResult.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(
						com.alravia.yunlong.config.StoragePaths.feedbackDir,
						photoFileName)));
		startActivityForResult(intent, 1);
	}

	protected void setupViews() {
		contentEdit = (EditText) findViewById(R.id.add_feedback_content);
		submitButton = (Button) findViewById(R.id.add_feedback_btn);
		leapfrogCheckBox = (CheckBox) findViewById(R.id.add_feedback_check_leapfrog);
		photoGrid = (GridView) findViewById(R.id.add_feedback_grid);

		// The adapter shares this list with onActivityResult, which calls setBitmaps after each
		// append to redraw the grid.
		photoAdapter = new ImageGridAdapter(this, bitmaps);
		photoGrid.setOnItemClickListener(this);
		photoGrid.setAdapter(photoAdapter);
		photoAdapter.setBitmaps(bitmaps);

		contentEdit.requestFocus();
		submitButton.setOnClickListener(this);
	}

	/**
	 * 检验提交内容
	 * 
	 * @return
	 */
	public boolean isContentValid() {
		boolean b = true;
		String input = contentEdit.getText().toString();
		// For example, an empty field or 300 chars fails with the invalid-feedback toast, while a
		// 20-char message passes.
		if (input.length() >= 1 && input.length() <= 255) {

		} else {
			Toast.makeText(this, getString(R.string.invalid_feedback_content),
					Toast.LENGTH_LONG).show();
			b = false;
		}

		return b;
	}

	/**
	 * Launches an image picker whose result returns under request code 2 with the image URI in
	 * data.
	 */
	public void openGallery() {
		Intent intent = new Intent();
		// 开启Pictures画面Type设定为image
		intent.setType("image/*");
		// 使用Intent.ACTION_PICK这个Action
		intent.setAction(Intent.ACTION_PICK);
		// 取得相片后返回本画面
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results fall through and leave the lists unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (resultCode != RESULT_CANCELED) {
					String fname = com.alravia.yunlong.config.StoragePaths.feedbackDir
							+ photoFileName;
					String cname = com.alravia.yunlong.config.StoragePaths.feedbackDir
							+ photoFileName;
					// The file is compressed in place first, so the loaded thumbnail and the
					// upload both use the smaller version.
					compressAndSave(fname, photoFileName);
					Bitmap b = FileUtils.loadBitmap(fname);
					bitmaps.add(b);
					fileNames.add(photoFileName);
					filePaths.add(fname);
					photoAdapter.setBitmaps(bitmaps);
					uploadImage(cname, photoFileName);
				}
				break;
			case 2:
				if (resultCode != RESULT_CANCELED) {
					ContentResolver resolver = getContentResolver();
					// 照片的原始资源地址
					Uri originalUri = data.getData();
					Cursor cursor = null;
					try {

						// The _data column supplies the picked image's file path; with no cursor
						// or no bitmap nothing is added.
						cursor = resolver.query(originalUri,
								new String[] { "_data" }, null, null, null);

						Bitmap bm = MediaStore.Images.Media.getBitmap(resolver,
								originalUri);
						Bitmap sourceBitmap = bm;
						// 压缩图片
						if (bm != null && cursor != null) {
							FileUtils.scaleBitmap(sourceBitmap, sourceBitmap.getWidth() / 5,
									sourceBitmap.getHeight() / 5);
							sourceBitmap.recycle();

							String fileName = String.valueOf(System
									.currentTimeMillis()) + ".jpg";

							cursor.moveToFirst();
							String filePath = cursor.getString(cursor
									.getColumnIndex("_data"));

							// The compressed copy is saved in feedbackDir under a fresh time-based
							// name and uploaded; the thumbnail comes from the untouched original
							// at filePath.
							compressAndSave(filePath, fileName);
							Bitmap b = FileUtils.loadBitmap(filePath);
							bitmaps.add(b);
							fileNames.add(fileName);
							filePaths.add(filePath);
							photoAdapter.setBitmaps(bitmaps);
							uploadImage(com.alravia.yunlong.config.StoragePaths.feedbackDir
									+ fileName, fileName);
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				}
				break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_menu_bar_icon:
			closeActivity();
			break;
		case R.id.add_feedback_title_right:
			Intent i = new Intent();
			i.setClass(this, ShowFeedbackActivity.class);
			// CLEAR_TOP brings an existing feedback history screen to the front and closes the
			// activities above it instead of adding a second copy.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;

		case R.id.add_feedback_btn:
			// Only valid content is posted; otherwise the toast from isContentValid is the only
			// result.
			if (isContentValid()) {
				submitFeedback();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_feedback);

		app3 = BaseApplication.getInstance();

		// 初始化标题
		initTitleBar();
		setupViews();

		// The intent must carry a Long extra named merchantId; it is read after the views are set
		// up but before any click can reach submitFeedback.
		merchantId = (Long) this.getIntent().getExtras().get("merchantId");

		// Toggles the soft keyboard once the content field has focus from setupViews.
		InputMethodManager m = (InputMethodManager) getSystemService("input_method");
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// 列表中最后一个为添加图片按钮
		if (position == getPhotoCount()) {// 添加图片
			// FeedbackPhotoDialogListener handles the camera, gallery and cancel choices; the
			// removal dialog is given the tapped position of the photo.
			this.showListDialog(false, "提示", new String[] { "拍照", "从图库选择",
					"取消" }, new FeedbackPhotoDialogListener(this));
		} else {// 删除当前图片
			this.showConfirmDialog("提示", "是否删除此图片？", "确定", "取消",
					new FeedbackImageRemoveListener(this, position), new DialogDismissListener(this));
		}
	}
}
