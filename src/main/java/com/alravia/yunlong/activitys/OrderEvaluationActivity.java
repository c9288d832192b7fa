/*
 * Lets the user rate and review one item of an order and attach photos to the review. onCreate
 * takes the order and order detail from the intent, and setupViews shows the product's photo and
 * name parsed from the detail's JSON. A tap on the photo grid either offers camera or gallery
 * (request codes 1 and 2) or asks to delete a photo. Each returned photo is recompressed into
 * StoragePaths.returnDir, added to the lists that back the grid and posted to the feedback upload
 * endpoint. The save label validates text and rating, then posts the comment as JSON.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.adapter.ImageGridAdapter;
import com.alravia.yunlong.base.models.Comment;
import com.alravia.yunlong.base.models.Order;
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
import org.xutils.x;
import org.xutils.http.RequestParams;

public class OrderEvaluationActivity extends BaseActivity implements View.OnClickListener,
		android.widget.AdapterView.OnItemClickListener {

	private static final String TAG = OrderEvaluationActivity.class.getName();
	private CheckBox anonymousCheck;
	private EditText contentEdit;
	private TextView productName;
	private ImageView productImage;
	private RatingBar ratingBar;
	private Order order;
	private OrderDetail orderDetail = new OrderDetail();
	private GridView photoGrid;
	private int photoCount = 0;
	ImageGridAdapter photoAdapter;
	/**
	 * Backs the grid adapter; its size is also the grid position that onItemClick treats as the
	 * pick slot.
	 */
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	List<String> photoNames = new ArrayList<String>();
	List<String> photoPaths = new ArrayList<String>();
	List<String> photoUrls = new ArrayList<String>();
	/**
	 * Kept between takePhoto and the camera result so onActivityResult can rebuild the path the
	 * camera wrote to.
	 */
	private String photoFileName = "";;

	/**
	 * Shows a progress dialog and posts the file at photoPath as the multipart field "file", with
	 * user id and token in the query and the user id again as a body parameter; the "fileName"
	 * parameter is always the fixed value "feedback" and the reply goes to UploadCallback.
	 */
	private void uploadPhoto(String photoPath,String fileName){
		createProgressDialog("请稍等，正在上传中");
		String url = RemoteServiceClient.SERVICE_IP_DEALER
				+ "/feedback/upLoadFile?userId="+app.customer.userId+"&token="+app.customer.token;
		RequestParams params = new RequestParams(url);
		File file;
		try{
			file = new File(photoPath);
			params.addBodyParameter("file", file);
			params.addParameter("fileName", "feedback");
			params.addParameter("userId", app.customer.userId);
			params.addParameter("size", "800*480");
			params.addParameter("w", "800");
			params.addParameter("h", "800");
		}catch(Exception e){
			e.printStackTrace();
		}
		x.http().post(params,new UploadCallback(this));
	}

	private void initHeader() {
		titleView = (HandyTextView) findViewById(R.id.left_text);
		contentView = (HandyTextView) findViewById(R.id.title);
		subtitleView = (HandyTextView) findViewById(R.id.right_text);
		contentView.setText("");
		titleView.setOnClickListener(this);
		titleView.setText("发表评价");
		subtitleView.setVisibility(View.VISIBLE);
		subtitleView.setText("保存");
		subtitleView.setOnClickListener(this);
	}

	private void submitComment() {
		createProgressDialog(null);
		// The rating is truncated to an int, so 3.5 stars is sent as a score of 3.
		int ratingScore = (int) ratingBar.getRating();
		String url = RemoteServiceClient.SERVICE_IP_ECOMMERCE + "/comment?userId="
				+ app.customer.userId + "&token=" + app.customer.token;
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		Comment comment = new Comment();
		comment.setSkuId(orderDetail.getSkuId());
		comment.setOrderId(order.getOrderId());
		comment.setProductId(orderDetail.getProductId());
		// Photos are set on the comment only when at least one URL has been collected; otherwise
		// they stay at the comment's default.
		if(photoUrls.size()>0){
			comment.setPhotos(photoUrls);
		}
		try {
			// productInfo holds JSON whose "product" field is itself a JSON string, so it is
			// parsed twice to reach "name"; if parsing fails the spec text stays unset and the
			// comment is still sent.
			String info = orderDetail.getProductInfo();
			JSONObject jsonObject = new JSONObject(info);
			info = jsonObject.getString("product");
			jsonObject = new JSONObject(info);
			info = jsonObject.getString("name");
			comment.setSkuInfo("规格:" + info + " 数量:" + orderDetail.getProductNum());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		comment.setContent(contentEdit.getText().toString());
		comment.setFlag(1);
		if (anonymousCheck.isChecked()) {
			comment.setFlag(0);
		}
		comment.setScore(ratingScore);
		// The body is the comment serialized as JSON, matching the Content-Type and ACCEPT headers
		// set above.
		params.setBodyContent(gson.toJson(comment));
		x.http().post(params, new CommentSubmitCallback(this));
	}

	/**
	 * Counts photos by the bitmaps list, returning 0 if it is null; onItemClick compares grid
	 * positions against this value.
	 */
	private int getPhotoCount() {
		if (bitmaps == null) {
			return 0;
		}
		return bitmaps.size();
	}

	/**
	 * Reads only the image bounds first, picks a power-of-two sample size so the decoded image
	 * fits the screen, then re-encodes it as JPEG and writes the bytes to StoragePaths.returnDir
	 * plus fileName, which need not be the source path.
	 */
	public void compressAndSave(String path,String fileName) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float hh = dm.heightPixels;
		float ww = dm.widthPixels;
		options.inJustDecodeBounds = true; // 只读边,不读内容
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;

		int w = options.outWidth;
		int h = options.outHeight;

		int be = 1;

		if (w <= ww && h <= hh) {
			be = 1;
		} else {
			// Example: a 4000x3000 photo on a 1080x1920 screen takes the width branch, 4000/1080 ≈
			// 3.70, log2 ≈ 1.89, ceiling 2, so be = 4 and the decode is 1000x750.
			be = (int) Math.pow(2.0d, Math.ceil(Math.log(w >= h ? w / ww : h / hh)
					/ Math.log(2.0d)));
		}
		options.inSampleSize = be;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// The loop below tries qualities 100, 80, 60, 40, 20 and 0 in turn; after 0, q becomes -20
		// and the loop ends whatever the size.
		int q = 100;

		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);

		System.out.println(os.toByteArray().length);
		// 逐步降低JPEG质量，直到不超过45KB或质量已降到0
		while (os.toByteArray().length > 45 * 1024 && q >= 0) {
			os.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, q, os);
			q -= 20;
			System.out.println(os.toByteArray().length);
		}
		FileOutputStream fos = null;
		try {
			  fos = new FileOutputStream(StoragePaths.returnDir+fileName);
			  os.writeTo(fos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				os.flush();
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Names the capture by the current time in milliseconds plus ".jpg"; the camera app writes to
	 * that file in returnDir and the result arrives as request code 1.
	 */
	public void takePhoto(String fileName) {
		photoFileName = String.valueOf(new Date().getTime()) + ".jpg";
		Intent photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		photo.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(StoragePaths.returnDir, photoFileName)));
		startActivityForResult(photo, 1);
	}

	@Override
	protected void setupViews() {
		anonymousCheck = (CheckBox) findViewById(R.id.cb_anonymous);
		contentEdit = (EditText) findViewById(R.id.et_content);
		productName = (TextView) findViewById(R.id.tx_skuinfo);
		productImage = (ImageView) findViewById(R.id.iv_product_pic);
		ratingBar = (RatingBar) findViewById(R.id.ratingbar_evalution);
		photoGrid = (GridView) findViewById(R.id.gv_photos);
		// On a parse or image error the product image and name stay blank, but the photo grid
		// below is still set up.
		try {
			String info = orderDetail.getProductInfo();
			JSONObject jsonObject = new JSONObject(info);
			info = jsonObject.getString("product");
			jsonObject = new JSONObject(info);
			String url = jsonObject.getString("photo");
			ImageLoader.displayImage(url, productImage);
			info = jsonObject.getString("name");
			productName.setText(info);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The adapter works over the same bitmaps list that onActivityResult appends to.
		photoAdapter = new ImageGridAdapter(this, bitmaps);
		photoGrid.setOnItemClickListener(this);
		photoGrid.setAdapter(photoAdapter);
		photoAdapter.setBitmaps(bitmaps);
	}

	@Override
	protected void initData() {

	}

	/**
	 * Accepts 1 to 255 characters; an empty box or 256 characters shows the hint toast and returns
	 * false.
	 */
	public boolean validateContent() {
		boolean result = true;
		String content = contentEdit.getText().toString();
		if (content.length() < 1 || content.length() > 255) {
			Toast.makeText(this, getString(R.string.txt_hint_comment_error),
					Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}

	/**
	 * Any rating above zero passes; zero stars shows a toast and returns false.
	 */
	public boolean validateRating() {
		boolean result = true;
		if (ratingBar.getRating() <= 0) {
			Toast.makeText(this, getString(R.string.toat_no_rating_score),
					Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}

	/**
	 * The result arrives as request code 2, with the chosen image's content URI in the returned
	 * intent.
	 */
	public void pickPhoto() {
		Intent getAlbum = new Intent();
		getAlbum.setType("image/*");
		getAlbum.setAction(Intent.ACTION_PICK);
		startActivityForResult(getAlbum, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; a cancelled capture or pick leaves the photo lists
		// unchanged.
		if (resultCode == RESULT_OK) {
			if (resultCode == 0) {
				return;
			}
			switch (requestCode) {
			case 1:
				// compressAndSave writes to returnDir plus photoFileName, which is the camera file
				// itself, so the capture is replaced by its compressed copy before it is loaded
				// and uploaded.
				String fileName = StoragePaths.returnDir+photoFileName;
				String photoPath = StoragePaths.returnDir+photoFileName;
				compressAndSave(fileName,photoFileName);
				Bitmap bitmap = FileUtils.loadBitmap(fileName);
				bitmaps.add(bitmap);
				photoNames.add(photoFileName);
				photoPaths.add(fileName);
				photoAdapter.setBitmaps(bitmaps);
				uploadPhoto(photoPath,photoFileName);
				break;
			case 2:
				ContentResolver resolver = getContentResolver();
				// 照片的原始资源地址
				Uri originalUri = data.getData();
				Cursor cursor = null;
				try {
					String[] proj = { MediaStore.Images.Media.DATA }; 
				    cursor = resolver.query(originalUri, proj, null, null, null);
					// 使用ContentProvider通过URI获取原始图片
					Bitmap photoBmp = MediaStore.Images.Media.getBitmap(resolver, originalUri);
					// A photo is added only when both the bitmap and the MediaStore cursor came
					// back; otherwise nothing is added or uploaded.
					if (photoBmp != null && cursor != null) {
						Bitmap smallBmp = FileUtils.scaleBitmap(photoBmp,
								photoBmp.getWidth() / 5,
								photoBmp.getHeight() / 5);
						photoBmp.recycle();
						String photoName = String.valueOf(System.currentTimeMillis())+ ".jpg";
						int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);    
						cursor.moveToFirst();    
						// The DATA column gives the picked image's file path; the compressed copy
						// is written under photoName in returnDir and that copy is uploaded, while
						// the grid bitmap and photoPaths use the original path.
						fileName = cursor.getString(column_index); 
						compressAndSave(fileName,photoName);
						bitmap = FileUtils.loadBitmap(fileName);
						bitmaps.add(bitmap);
					    photoNames.add(photoName);
					    photoPaths.add(fileName);
					    photoAdapter.setBitmaps(bitmaps);
					    uploadPhoto(StoragePaths.returnDir+photoName,photoName);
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
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_text:
			finishActivity();
			break;
		case R.id.right_text:
			// The && stops at a content error before the rating is checked, so at most one toast
			// shows per tap.
			if (validateContent() && validateRating()) {
				submitComment();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_evaluation);
		// The intent must carry a bundle "order" holding both "order" and "orderDetail";
		// setupViews parses orderDetail right after.
		order = (Order) this.getIntent().getBundleExtra("order")
				.getSerializable("order");
		orderDetail = (OrderDetail) this.getIntent().getBundleExtra("order")
				.getSerializable("orderDetail");
		initHeader();
		setupViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position equal to the photo count, e.g. 2 with two photos, is the slot after the
		// last photo and opens the camera/gallery chooser; lower positions ask to delete that
		// photo through DeletePhotoListener.
		if (position == getPhotoCount()) {
			showListDialog(false, "提示", new String[] { "拍照", "从图库选择", "取消" },
					new PhotoPickListener(this));
			return;
		}
		showConfirmDialog("提示", "是否删除此图片？", "确定", "取消", new DeletePhotoListener(this,position), new CancelDeleteListener(this));
	}
}
