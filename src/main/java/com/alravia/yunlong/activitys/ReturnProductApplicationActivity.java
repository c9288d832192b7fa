/*
 * Collects a return request for one ordered product. It shows the product's name, photo and price
 * from the OrderDetail passed in the launching intent. The user sets a quantity with the minus and
 * plus buttons, writes a reason and attaches photos. Photos come from the camera (request code 1)
 * or the gallery (request code 2). Each photo is shrunk to about screen size and roughly 45 KB of
 * JPEG, appended to the parallel lists that back the photo grid, and uploaded at once. Tapping the
 * submit bar checks the reason length and posts quantity, reason, order detail id and photoList as
 * JSON.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.adapter.ImageGridAdapter;
import com.alravia.yunlong.base.models.AfterSale;
import com.alravia.yunlong.base.models.OrderDetail;
import com.alravia.yunlong.config.ImageLoader;
import com.alravia.yunlong.config.StoragePaths;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 退货申请
 */
public class ReturnProductApplicationActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private final static String TAG = ReturnProductApplicationActivity.class
			.getName();
	/**
	 * Set in onCreate before initViews, which reads the price, the ordered count and the product
	 * JSON from it; submitApplication reads its id.
	 */
	private OrderDetail orderDetail;
	private EditText reasonEdit;
	private EditText quantityEdit;
	private TextView amountText;
	private ImageView productImage;
	private TextView productNameText;
	private HandyTextView minusButton;
	private HandyTextView plusButton;
	private GridView photoGrid;
	private LinearLayout submitLayout;
	/**
	 * Upper bound for the plus button, taken from the ordered product count; it stays 0 until
	 * initViews runs.
	 */
	private int maxQuantity = 0;
	ImageGridAdapter photoAdapter;
	/**
	 * bitmapList, fileNameList and filePathList grow together, one entry per photo at the same
	 * index. bitmapList is also the grid adapter's data, and its size decides which grid cell
	 * opens the add dialog.
	 */
	List<Bitmap> bitmapList = new ArrayList<Bitmap>();
	List<String> fileNameList = new ArrayList<String>();
	List<String> filePathList = new ArrayList<String>();
	/**
	 * Sent unchanged as the photo list of the submitted request.
	 */
	List<String> photoList = new ArrayList<String>();

	/**
	 * Name of the file the camera is asked to write; set by takePhoto before launching and read
	 * back when request code 1 returns.
	 */
	private String currentPhotoName = "";

	/**
	 * Shows a progress dialog, then posts the file as the multipart part "file" together with
	 * fixed size fields to the dealer feedback upload endpoint. User id and token go in the query
	 * string, and the user id is sent again as a parameter. The reply is handled by
	 * ReturnProductApplicationUploadCallback.
	 */
	private void uploadFile(String filePath, String fileName) {
		createProgressDialog("请稍等，正在上传中");
		String uploadUrl = RemoteServiceClient.SERVICE_IP_DEALER
				+ "/feedback/upLoadFile" + "?userId=" + app.customer.userId + "&token="
				+ app.customer.token;
		RequestParams params = new RequestParams(uploadUrl);
		try {
			params.addBodyParameter("file", new File(filePath));
			params.addParameter("fileName", "feedback");
			params.addParameter("userId", app.customer.userId);
			params.addParameter("size", "800*480");
			params.addParameter("w", "800");
			params.addParameter("h", "800");
		} catch (Exception e) {
			e.printStackTrace();
		}

		x.http().post(params, new ReturnProductApplicationUploadCallback(
				this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_return_product);
		// Must be read before initViews, since the product fields are filled from it.
		orderDetail = (OrderDetail) getIntent().getBundleExtra("ordertetail")
				.getSerializable("orderDetail");
		initTitleBar();
		setupViews();
		initViews();
	}

	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.title);
		contentView = (HandyTextView) findViewById(R.id.nav_right);
		subtitleView = (HandyTextView) findViewById(R.id.subtitle);
		contentView.setText("");
		titleView.setOnClickListener(this);
		titleView.setText("退货申请");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; a cancelled camera or gallery pick leaves the lists
		// unchanged.
		if (resultCode == RESULT_OK && resultCode != 0) {
			switch (requestCode) {
			case 1:
				// The camera wrote to this path (see takePhoto). saveCompressedImage writes back
				// to the same returnDir + name, so the capture is replaced by its compressed
				// version before it is loaded, shown and uploaded.
				String realPath = StoragePaths.returnDir + currentPhotoName;
				String uploadPath = StoragePaths.returnDir + currentPhotoName;
				saveCompressedImage(realPath, currentPhotoName);
				Bitmap bm = FileUtils.loadBitmap(realPath);

				bitmapList.add(bm);
				fileNameList.add(currentPhotoName);
				filePathList.add(realPath);
				photoAdapter.setBitmaps(bitmapList);
				uploadFile(uploadPath, currentPhotoName);
				break;
			case 2:
				ContentResolver resolver = getContentResolver();
				Uri originalUri = data.getData();
				Cursor cursor = null;
				try {
					// Looks up the picked image's file path through the DATA column; if the query
					// or the bitmap comes back null, nothing is added.
					cursor = resolver.query(originalUri,
							new String[] { MediaStore.Images.Media.DATA }, null,
							null, null);
					Bitmap photo = MediaStore.Images.Media.getBitmap(resolver,
							originalUri);
					if (photo != null && cursor != null) {
						FileUtils.scaleBitmap(photo,
								photo.getWidth() / 5, photo.getHeight() / 5);
						photo.recycle();
						// The compressed copy gets a new timestamp name in returnDir and the
						// gallery file is left in place. The preview bitmap and filePathList point
						// at the gallery original, while the upload sends the copy.
						String fileName = System.currentTimeMillis() + ".jpg";
						cursor.moveToFirst();
						String imagePath = cursor.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
						saveCompressedImage(imagePath, fileName);
						Bitmap bm1 = FileUtils.loadBitmap(imagePath);
						bitmapList.add(bm1);
						fileNameList.add(fileName);
						filePathList.add(imagePath);

						photoAdapter.setBitmaps(bitmapList);
						String uploadFilePath = StoragePaths.returnDir
								+ fileName;
						uploadFile(uploadFilePath, fileName);

					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Closing in finally releases the cursor after success and after an
					// IOException alike.
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		}
	}

	/**
	 * Decodes in two passes: first only the bounds, then with a power-of-two inSampleSize so the
	 * image roughly fits the screen. Example: a 3000×2000 image on a 1080×1920 screen takes the
	 * width branch, giving scale 3000/1080 ≈ 2.78, log2 ≈ 1.47, ceil 2 and inSampleSize 4, so it
	 * decodes to 750×500. The result is JPEG-encoded and written to returnDir + fileName, whatever
	 * realPath was.
	 */
	public void saveCompressedImage(String realPath, String fileName) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float hh = dm.heightPixels;
		float ww = dm.widthPixels;
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(realPath, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		int be = 1;
		// An image that fits the screen on both axes is decoded at full size.
		if (w <= ww && h <= hh) {
			be = 1;
		} else {
			float scale = w >= h ? w / ww : h / hh;
			double logValue;
			logValue = Math.log(scale) / Math.log(2);
			logValue = Math.ceil(logValue);
			be = (int) Math.pow(2.0, logValue);
		}

		newOpts.inSampleSize = be;

		Bitmap bitmap = BitmapFactory.decodeFile(realPath, newOpts);
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		int options = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, out);
		int size = out.toByteArray().length;
		System.out.println(size);
		// Re-encodes in steps of 20 quality points until the JPEG is at most 46080 bytes or
		// quality 0 has been tried. Each pass encodes at the current quality and only then lowers it.
		while (out.toByteArray().length > 45 * 1024 && options >= 0) {
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, out);
			options -= 20;
			System.out.println(out.toByteArray().length);
		}
		// The encoded bytes are copied to the file; an error while writing is only logged.
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(StoragePaths.returnDir + fileName);
			out.writeTo(fos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				out.flush();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Names the capture by the current time in milliseconds and passes its file Uri under the
	 * "output" key (the value of MediaStore.EXTRA_OUTPUT), so the camera saves the full image
	 * there. Request code 1 routes the result to the camera branch of onActivityResult.
	 */
	public void takePhoto(String str) {
		currentPhotoName = String.valueOf(new Date().getTime()) + ".jpg";
		File dir = new File(StoragePaths.returnDir);
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		File file = new File(dir, currentPhotoName);
		Uri u = Uri.fromFile(file);
		intent.putExtra("output", u);
		startActivityForResult(intent, 1);
	}

	protected void setupViews() {

	}

	/**
	 * Binds the views, fills in price and name, and hooks the grid to the shared bitmapList.
	 */
	protected void initViews() {
		reasonEdit = (EditText) findViewById(R.id.content);
		amountText = (TextView) findViewById(R.id.units);
		productImage = (ImageView) findViewById(R.id.left_imageView);
		productNameText = (TextView) findViewById(R.id.name);
		minusButton = (HandyTextView) findViewById(R.id.bar_left_icon);
		quantityEdit = (EditText) findViewById(R.id.bar_center_text);
		plusButton = (HandyTextView) findViewById(R.id.bar_right_icon);
		photoGrid = (GridView) findViewById(R.id.image_grid);
		submitLayout = (LinearLayout) findViewById(R.id.options_bar);
		amountText.setText("￥" + orderDetail.getAmount().toString());
		submitLayout.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		maxQuantity = orderDetail.getProductNum();

		// The "product" value is read as text and parsed a second time to get "photo" and "name";
		// a parse error leaves the name and image unset.
		String productJson = orderDetail.getProductInfo();
		try {
			String prodcutInfo = new JSONObject(productJson).getString("product");
			String iconURL = new JSONObject(prodcutInfo).getString("photo");
			String productName = new JSONObject(prodcutInfo).getString("name");
			productNameText.setText(productName);
			ImageLoader.displayImage(iconURL, productImage);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		photoAdapter = new ImageGridAdapter(
				ReturnProductApplicationActivity.this, bitmapList);
		photoGrid.setOnItemClickListener(this);
		photoGrid.setAdapter(photoAdapter);
		photoAdapter.setBitmaps(bitmapList);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title:
			finishActivity();
			break;
		case R.id.options_bar:
			String reasonText = reasonEdit.getText().toString();
			// Accepts 1 to 255 characters; an empty or a longer reason shows the same prompt.
			if (!(reasonText.length() < 1) && !(reasonText.length() > 255)) {
				submitApplication();
			} else {
				showToast("请填写退货原因", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.bar_left_icon:
			// A field that does not hold a plain integer counts as 1, so the press only shows the
			// toast.
			int shown;
			try {
				shown = Integer.parseInt(quantityEdit.getText().toString());
			} catch (NumberFormatException e) {
				shown = 1;
			}
			if (shown == 1) {
				Toast.makeText(this, "退货数量不能低于1件", Toast.LENGTH_SHORT).show();
			} else {
				quantityEdit
						.setText((shown - 1)
								+ "");
			}
			break;
		case R.id.bar_right_icon:
			// The displayed quantity is parsed from the text field on every press. A field that
			// does not hold a plain integer counts as 0.
			int current;
			try {
				current = Integer.parseInt(quantityEdit.getText().toString());
			} catch (NumberFormatException e) {
				current = 0;
			}
			// Example: with maxQuantity 3, "2" becomes "3", and a further press on "3" shows the
			// limit toast.
			if (current < Integer
					.valueOf(maxQuantity).intValue()) {
				quantityEdit
						.setText((current + 1)
								+ "");
			} else {
				Toast.makeText(this, "不能超过最大退货数量", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Parses the typed quantity first. If it is not an integer, it shows a prompt and returns
	 * before any dialog or request.
	 */
	private void submitApplication() {
		int num;
		try {
			num = Integer.parseInt(quantityEdit.getText().toString());
		} catch (NumberFormatException e) {
			showToast("请填写退货数量", Toast.LENGTH_SHORT);
			return;
		}
		createProgressDialog(null);
		String url = RemoteServiceClient.SERVICE_IP_ECOMMERCE
				+ "/afterSale" + "?userId=" + app.customer.userId + "&token="
				+ app.customer.token;
		RequestParams params = new RequestParams(url);
		// The AfterSale body is serialized with gson and sent as JSON to the e-commerce after-sale
		// endpoint; the reply goes to ReturnProductApplyCallback.
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		AfterSale afterSale = new AfterSale();
		afterSale.setNum(num);
		afterSale.setQuestion(reasonEdit.getText().toString());
		afterSale.setOrderDetailId(orderDetail.getId());
		afterSale.setPhotoList(photoList);
		params.setBodyContent(gson.toJson(afterSale));

		x.http().post(params, new ReturnProductApplyCallback(
				ReturnProductApplicationActivity.this));
	}

	/**
	 * Null-safe count of attached photos; it equals the position of the grid cell just after the
	 * last photo.
	 */
	private int getPhotoCount() {
		return bitmapList == null ? 0 : bitmapList.size();
	}

	/**
	 * Request code 2 routes the picked image to the gallery branch of onActivityResult.
	 */
	public void pickImageFromGallery() {
		Intent localIntent = new Intent();
		localIntent.setType("image/*");
		localIntent.setAction("android.intent.action.PICK");
		startActivityForResult(localIntent, 2);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int photoIndex,
			long position) {
		// A tap one past the last photo offers camera, gallery or cancel. A tap on a photo asks
		// whether to delete it and passes its index to the delete listener.
		if (photoIndex == getPhotoCount()) {
			String[] items = { "拍照", "从图库选择", "取消" };
			showListDialog(false, "提示", items,
					new ReturnProductApplicationDialogListener(
							ReturnProductApplicationActivity.this));
		} else {
			showConfirmDialog("提示", "是否删除此图片？", "确定", "取消",
					new ReturnProductApplicationDeleteListener(
							ReturnProductApplicationActivity.this, photoIndex),
					new ReturnProductApplicationCancelListener(
							ReturnProductApplicationActivity.this));
		}
	}
}
