/*
 * Lets the user write an online consulting request of 1 to 255 characters, attach photos from the
 * camera or the gallery, and post it as JSON to the dealer service. Each picked photo is shrunk to
 * about screen size, re-encoded as JPEG under 45 KB into the feedback directory, shown in the grid
 * and uploaded at once through uploadImage. The photo lists are shared state: onActivityResult
 * appends to them, the grid adapter draws bitmaps, and onItemClick uses its size to tell the add
 * tile from a photo. takePhoto must run before the camera result arrives, because the result
 * branch finds the file through photoFileName.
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
import com.alravia.yunlong.base.models.OnlineRequest;
import com.alravia.yunlong.base.models.OnlineRequestInfo;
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

public class AddConsultingActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView historyIcon;

	/**
	 * Read from the launching intent in onCreate; submitConsulting treats 0 as no merchant and
	 * then leaves the field unset.
	 */
	private Long merchantId;

	private EditText contentEdit;
	private Button submitButton;

	private CheckBox leapfrogCheckBox;

	private GridView photoGrid;

	private BaseApplication app2;
	ImageGridAdapter photoAdapter;

	/**
	 * bitmaps, fileNames and filePaths are appended together in onActivityResult, so index i in
	 * each refers to the same photo; bitmaps is also the list handed to the grid adapter.
	 * imageUrls is only read in this class, when submitConsulting puts it into the request.
	 */
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	List<String> fileNames = new ArrayList<String>();
	List<String> filePaths = new ArrayList<String>();
	List<String> imageUrls = new ArrayList<String>();

	/**
	 * Set by takePhoto before the camera starts and read when request code 1 returns; the camera
	 * writes its picture to feedbackDir plus this name.
	 */
	private String photoFileName = "";

	/**
	 * Posts one image file as a multipart body with fixed size parameters; userId and token go in
	 * the query string, and userId is also sent as a body parameter. The progress dialog opens
	 * before the request is built. If adding the parameters throws, the error is only printed and
	 * the post is still sent.
	 */
	private void uploadImage(String imagePath, String fileName) {
		super.createProgressDialog("请稍等，正在上传中");
		// 拼接固定参数至url
		String url = RemoteServiceClient.SERVICE_IP_DEALER + "/feedback/upLoadFile" + "?userId="
				+ app.customer.userId + "&token=" + app.customer.token;
		final RequestParams params = new RequestParams(url);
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
		// The post runs asynchronously and its result goes to AddConsultingUploadCallback, which
		// is given this activity.
		org.xutils.x.http().post(params,
				new AddConsultingUploadCallback(this));
	}

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		// titleView and contentView are inherited fields; the back icon and the history icon both
		// route their clicks to onClick.
		titleView = (HandyTextView) findViewById(R.id.include_menu_bar_icon);
		contentView = (HandyTextView) findViewById(R.id.add_feedback_title);
		historyIcon = (ImageView) findViewById(R.id.add_feedback_title_right);
		historyIcon.setOnClickListener(this);
		titleView.setOnClickListener(this);
		contentView.setText(R.string.show_consulting_title);
		historyIcon.setOnClickListener(this);
		historyIcon.setImageResource(R.drawable.bar_history);
	}

	/**
	 * 提交在线咨询
	 */
	private void submitConsulting() {
		// 拼接固定参数至url
		String url = RemoteServiceClient.SERVICE_IP_DEALER + "/online-request?userId="
				+ app.customer.userId + "&token=" + app.customer.token;
		final RequestParams params = new RequestParams(url);
		// 设置json的类型
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		// 设置参数发送类型
		params.setAsJsonContent(true);
		OnlineRequest fb = new OnlineRequest();
		// 设置商户id
		if (!merchantId.equals(0L)) {
			fb.setMerchantId(merchantId);
		}
		OnlineRequestInfo fbInfo = new OnlineRequestInfo();
		// 设置内容
		fbInfo.setContent(contentEdit.getText().toString());
		// 设置图片
		fbInfo.setImgs(imageUrls);
		fb.setOnlineRequestInfo(fbInfo);
		// 设置json数据
		params.setBodyContent(gson.toJson(fb));
		// gson is inherited; the response is handled asynchronously by AddConsultingCallback.
		org.xutils.x.http().post(params,
				new AddConsultingCallback(this));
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
		// This count is also the grid position of the add-photo tile, since photos fill positions
		// 0 to count minus 1.
		return bitmaps == null ? 0 : bitmaps.size();
	}

	/**
	 * 压缩图片
	 * 
	 * @param cPath
	 * @param imageName
	 */
	public void compressAndSave(String cPath, String imageName) {
		// Decodes the image at cPath scaled to about screen size, re-encodes it as JPEG until it
		// fits the size limit, and writes the bytes to feedbackDir plus imageName. When cPath
		// already equals that path, as in the camera branch, the original file is replaced by the
		// smaller one.
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 以屏幕尺寸作为目标大小
		float hh = dm.heightPixels;
		float ww = dm.widthPixels;
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 先只读取图片尺寸
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
		// outHeight.
		BitmapFactory.decodeFile(cPath, newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 超出屏幕时按2的幂次缩放，否则不缩放
		newOpts.inSampleSize = (w > ww || h > hh) ? (int) Math.pow(2, Math.ceil(Math.log(
				w >= h ? w / ww : h / hh)
				/ Math.log(2))) : 1;
		// Worked example: a 4000 by 3000 image on a 1080 by 1920 screen is wider than the screen;
		// width is the larger side, 4000 / 1080 is about 3.7, its log2 is about 1.89, rounded up
		// to 2, so inSampleSize is 4 and the decode is 1000 by 750. An image that fits the screen
		// decodes at full size.
		Bitmap bitmap = BitmapFactory.decodeFile(cPath, newOpts);
		// 压缩好比例大小后再进行质量压缩
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		System.out.println(baos.toByteArray().length);
		// The limit is 45 * 1024 = 46080 bytes. Quality is lowered only after each encode, so the
		// loop first encodes at 100 again, then at 80, 60, 40 and so on until the output fits or
		// quality 0 has been tried.
		while (baos.toByteArray().length > 45 * 1024 && options >= 0) {
			baos.reset();
			// 这里压缩options%，把压缩后的数据存放到baos中
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 20;
			System.out.println(baos.toByteArray().length);
		}

		// baos holds the last encoding made, which is above 46080 bytes only when even quality 0
		// did not fit.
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
		// Starts the system camera with an output file in feedbackDir named after the current time
		// in milliseconds; the result comes back to onActivityResult under request code 1.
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

		// The adapter gets the same list object that onActivityResult appends to, and each append
		// is followed by setBitmaps to refresh the grid.
		photoAdapter = new ImageGridAdapter(this, bitmaps);
		photoGrid.setOnItemClickListener(this);
		photoGrid.setAdapter(photoAdapter);
		photoAdapter.setBitmaps(bitmaps);

		contentEdit.requestFocus();
		contentEdit.setHint(R.string.consulting_hint);
		submitButton.setOnClickListener(this);
		// Consulting requests carry no leapfrog flag, so the checkbox from the shared layout is
		// hidden.
		leapfrogCheckBox.setVisibility(View.GONE);
	}

	/**
	 * 检验提交内容
	 * 
	 * @return
	 */
	public boolean isContentValid() {
		boolean b = true;
		String input = contentEdit.getText().toString();
		// Length is counted in chars: an empty field or a 256-char text shows the invalid-content
		// toast and returns false, while 1 to 255 chars pass.
		if (input.length() >= 1 && input.length() <= 255) {

		} else {
			Toast.makeText(this, getString(R.string.invalid_content),
					Toast.LENGTH_LONG).show();
			b = false;
		}

		return b;
	}

	/**
	 * Opens an image picker; the chosen image's URI returns under request code 2.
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
		// Any other result, such as a cancelled camera or picker, changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (resultCode != RESULT_CANCELED) {
					String fname = com.alravia.yunlong.config.StoragePaths.feedbackDir
							+ photoFileName;
					String cname = com.alravia.yunlong.config.StoragePaths.feedbackDir
							+ photoFileName;
					// Compression must come before loadBitmap, so the grid shows the compressed
					// file that uploadImage then sends from the same path.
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

						// The _data column gives the image's file path, which compressAndSave
						// needs; when the query returns no cursor the photo is not added.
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

							// The gallery file stays where it is: the compressed copy goes to
							// feedbackDir under a new time-based name and that copy is uploaded,
							// while the grid thumbnail is loaded from the original path.
							compressAndSave(filePath, fileName);
							Bitmap b = FileUtils.loadBitmap(filePath);
							bitmaps.add(b);
							fileNames.add(fileName);
							filePaths.add(filePath);
							photoAdapter.setBitmaps(bitmaps);
							uploadImage(
									com.alravia.yunlong.config.StoragePaths.feedbackDir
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
			i.setClass(this, ShowConsultingActivity.class);
			// With CLEAR_TOP, if the history screen is already in the task, the activities above
			// it are closed and it comes to the front instead of a new copy being added.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;

		case R.id.add_feedback_btn:
			// The request is sent only after validation passes; invalid input shows a toast and
			// the screen stays open.
			if (isContentValid()) {
				submitConsulting();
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
		app2 = BaseApplication.getInstance();

		// The launching intent must carry a Long extra named merchantId; it is read before the
		// views are set up, so submitConsulting can use it.
		merchantId = (Long) this.getIntent().getExtras().get("merchantId");

		// 初始化标题
		initTitleBar();
		setupViews();
		// Toggles the soft keyboard after setupViews has put focus on the content field.
		InputMethodManager m = (InputMethodManager) getSystemService("input_method");
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// 列表中最后一个为添加图片按钮
		if (position == getPhotoCount()) {// 添加图片
			// The chosen option is handled by AddConsultingPickListener; the removal dialog below
			// is given the tapped position so the matching photo can be removed.
			this.showListDialog(false, "提示", new String[] { "拍照", "从图库选择",
					"取消" }, new AddConsultingPickListener(this));
		} else {// 删除当前图片
			this.showConfirmDialog("提示", "是否删除此图片？", "确定", "取消",
					new AddConsultingRemoveListener(this, position), new AddConsultingDismissListener(this));
		}
	}
}
