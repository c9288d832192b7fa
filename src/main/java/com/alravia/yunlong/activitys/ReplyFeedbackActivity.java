/*
 * Lets the user add a supplementary reply to the feedback item named by the feedbackId extra, with
 * an optional star rating and photos. A camera capture returns request code 1 and a gallery pick
 * returns 2. onActivityResult compresses each picture, appends it to the bitmap, name and path
 * lists shown in the grid, and posts it to the upload endpoint. The grid cell after the last image
 * opens the add dialog, and other cells offer deletion. Submit validates the text and sends a PUT
 * to the feedback supplement URL, with the text and imageUrls as JSON.
 */
package com.alravia.yunlong.activitys;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.adapter.ImageGridAdapter;
import com.alravia.yunlong.base.models.FeedbackInfo;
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

import org.xutils.x;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * 
 * 标题: ReplyFeedbackActivity.java
 * 描述: 反馈回复界面
 *
 */
public class ReplyFeedbackActivity extends BaseActivity implements OnClickListener,OnItemClickListener
{
	/**
	 * Read from the intent in onCreate and placed in the submit URL path.
	 */
	private Long feedbackId;
	private Button submitButton;
	private EditText contentInput;
	private RatingBar ratingBar;
	private CheckBox checkBox;
	private LinearLayout imageLayout;
	private GridView imageGrid;
	ImageGridAdapter imageAdapter;
	/**
	 * The adapter holds this same list, and its size marks the grid position that acts as the
	 * add-image cell.
	 */
	List<Bitmap> bitmaps=new ArrayList<Bitmap>();
	/**
	 * Kept parallel to bitmaps: entry i of each list describes the same picture.
	 */
	List<String> imageNames=new ArrayList<String>();
	List<String> imagePaths=new ArrayList<String>();
	/**
	 * Whatever this list holds at submit time is sent as the imgs field.
	 */
	List<String> imageUrls=new ArrayList<String>();
	/**
	 * Written by takePhoto and needed again when the camera result comes back.
	 */
	private String photoFileName = "";
	/**
	 * 图片上传
	 * @param url
	 */
	private void uploadImage(String url,String fileName)
	{
		createProgressDialog("请稍等，正在上传中");
		
		String bussinessUrl;
		// Credentials go in the query string; userId is sent again as a body parameter.
		bussinessUrl = RemoteServiceClient.SERVICE_IP_DEALER+"/feedback/upLoadFile?userId="+app.customer.userId+"&token="+app.customer.token;
		
		RequestParams params = new RequestParams(bussinessUrl);
		
		// Errors while adding parameters are printed and ignored, and the request is posted
		// anyway.
		try
		{
			params.addBodyParameter("file", new File(url));
			params.addParameter("fileName", "feedback");
			params.addParameter("userId", app.customer.userId);
			params.addParameter("size", "800*480");
			params.addParameter("w", "800");
			params.addParameter("h", "800");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Asynchronous; ReplyFeedbackUploadCallback receives this activity and handles the
		// response.
		x.http().post(params, new ReplyFeedbackUploadCallback(ReplyFeedbackActivity.this));
	}
	
	
	private void initTitleBar()
	{
		titleView = (HandyTextView)this.findViewById(R.id.title_back);
		contentView = (HandyTextView)this.findViewById(R.id.title_content);
		titleView.setOnClickListener(this);
		this.contentView.setText(R.string.title_feedback_reply);
	}
	
	/**
	 * 提交回复
	 */
	private void submitSupplement()
	{
		// Truncates the rating, so 4.5 stars sends 4, and anything under one star sends no star at
		// all.
		int star = (int)ratingBar.getRating();
		
		String bussinessUrl;
		
		// The star parameter is present only for a nonzero rating.
		if(star==0)
			bussinessUrl = RemoteServiceClient.SERVICE_IP_DEALER+"/feedback/suppl/"+feedbackId+"?userId="+app.customer.userId+"&token="+app.customer.token;
		else
			bussinessUrl = RemoteServiceClient.SERVICE_IP_DEALER+"/feedback/suppl/"+feedbackId+"?star="+star+"&userId="+app.customer.userId+"&token="+app.customer.token;
		
		RequestParams params = new RequestParams(bussinessUrl);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		// The request body is raw JSON, not form fields.
		params.setAsJsonContent(true);
		
		FeedbackInfo info = new FeedbackInfo();
		
		info.setContent(contentInput.getText().toString());
		info.setImgs(imageUrls);
		String jsonStr = gson.toJson(info);
		
		params.setBodyContent(jsonStr);
		
		// HTTP PUT; ReplyFeedbackCallback processes the result.
		x.http().request(HttpMethod.PUT, params, new ReplyFeedbackCallback(ReplyFeedbackActivity.this));
	}
	
	private void closeActivity()
	{
		super.finish();
	}
	
	private int getImageCount()
	{
		// A null list is treated as empty, so onItemClick's add-cell test keeps working.
		if(bitmaps==null)
			return 0;
		else
			return bitmaps.size();
	}
	/**
	 * 压缩图片并保存
	 * @param sourcePath
	 * @param fileName
	 */
	public void compressAndSave(String sourcePath,String fileName)
	{
		// Decodes the picture at a power-of-two reduction that brings it near screen size, then
		// re-encodes it as JPEG at falling quality until it fits. The result is written to
		// feedbackDir+fileName, replacing the source when both name the same file.
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float hh = dm.heightPixels;// 屏幕高度（像素）
		float ww = dm.widthPixels;// 屏幕宽度（像素）
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Bounds-only decode: options receives the width and height, and no pixels are loaded.
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
		options.inJustDecodeBounds = false;
		int w = options.outWidth;
		int h = options.outHeight;
		// 超出屏幕时按较长边与屏幕的比例缩放，缩放比取2的幂
		int be = 1;
		// Example: a 3000x4000 image on a 720x1280 screen is taller than wide, so ratio =
		// 4000/1280 = 3.125; log2 ≈ 1.64 rounds up to 2, giving inSampleSize 4 and about 750x1000
		// pixels.
		if (w > ww || h > hh)
		{
			float ratio = w >= h ? w / ww : h / hh;
			be = (int) Math.pow(2, Math.ceil(Math.log(ratio) / Math.log(2)));
		}
		
		options.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(sourcePath, options);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options2 = 100;
		bitmap.compress(CompressFormat.JPEG, 100, baos);// 按质量100压缩，把压缩后的数据存放到baos中
		System.out.println(baos.toByteArray().length);
		// The quality sequence is 100, 100, 80, 60 and onward, stopping once the output is no more
		// than 45 KiB or quality 0 has been tried.
		while (baos.toByteArray().length > 45 * 1024 && options2 >= 0) // 循环判断如果压缩后图片是否大于45K,大于继续压缩
		{
			baos.reset();// 重置baos即清空baos
			bitmap.compress(CompressFormat.JPEG, options2, baos);// 这里按options2的质量压缩，把压缩后的数据存放到baos中
			options2 -= 20;// 每次都减少20
			System.out.println(baos.toByteArray().length);
		}
		try
		{
			FileOutputStream fos = new FileOutputStream(StoragePaths.feedbackDir+fileName);
			// The inner finally closes the file even when writeTo fails. Failures to open or write
			// reach the outer handler and are only printed.
			try
			{
				baos.writeTo(fos);
			}
			finally
			{
				fos.close();
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				baos.flush();
				baos.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * 拍照
	 * @param path
	 */
	public void takePhoto(String path)
	{
		photoFileName = new Date().getTime()+".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera save the full picture to this file rather than return a
		// thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(StoragePaths.feedbackDir,photoFileName)));
		// Request code 1 routes the result to the camera branch.
		startActivityForResult(intent, 1);
	}
	
	protected void setupViews()
	{
		// Relies on setContentView having run, since all views are found by id.
		contentInput = (EditText)this.findViewById(R.id.input_content);
		submitButton = (Button)this.findViewById(R.id.submit_btn);
		ratingBar = (RatingBar)this.findViewById(R.id.ratingBar);
		checkBox = (CheckBox)this.findViewById(R.id.cboSaveFile);
		imageLayout=(LinearLayout)this.findViewById(R.id.im_layout);
		
		// The checkbox from the shared layout is not used here and is hidden.
		checkBox.setVisibility(View.GONE);
		imageGrid=(GridView)findViewById(R.id.gridView1);
		imageAdapter=new ImageGridAdapter(this, bitmaps);
		imageGrid.setOnItemClickListener(this);
		imageGrid.setAdapter(imageAdapter);
		
		imageAdapter.setBitmaps(bitmaps);

		contentInput.requestFocus();
		submitButton.setOnClickListener(this);
	}
	
	public boolean validateInput()
	{
		boolean isValidate = true;
		
		String text1 = contentInput.getText().toString();
		
		// The valid range is 1 to 255 characters inclusive; outside it a toast appears and false
		// is returned.
		if(text1.length()<1 || text1.length()>255)
		{
			Toast.makeText(ReplyFeedbackActivity.this, this.getString(R.string.validate_feedback_content), Toast.LENGTH_LONG).show();
			isValidate = false;
		}
		
		return isValidate;
	}
	
	public void pickImage()
	{
		Intent intent = new Intent();
		 intent.setType("image/*");      
		 intent.setAction(Intent.ACTION_PICK); 
		// Request code 2 routes the result to the gallery branch.
		startActivityForResult(intent, 2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Anything other than RESULT_OK, such as the user cancelling, leaves the lists unchanged.
		if(resultCode == Activity.RESULT_OK && resultCode != 0)
		{
			switch(requestCode)
			{
			case 1: //拍照
				// Same file as sourcePath, so the compressed version replaces the captured one
				// before it is shown and uploaded.
				String filePath = StoragePaths.feedbackDir+photoFileName;
				String sourcePath = StoragePaths.feedbackDir+photoFileName;
				compressAndSave(filePath,photoFileName);
				Bitmap bitmap0 = FileUtils.loadBitmap(filePath);
				bitmaps.add(bitmap0);
				imageNames.add(photoFileName);
				imagePaths.add(sourcePath);
				imageAdapter.setBitmaps(bitmaps);
				uploadImage(sourcePath, photoFileName);
				break;
			case 2: //相册选择
				ContentResolver resolver = getContentResolver();                
		        //照片的原始资源地址     
		        Uri originalUri = data.getData();                                      
		        Cursor cursor = null;
		        try {              
		            //使用ContentProvider通过URI获取原始图片,获取不到时，cursor为空
		            cursor = resolver.query(originalUri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);     
		            
		            Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);                            
		            // Nothing happens unless both the DATA query and the bitmap load succeed.
		            if (photo != null && cursor != null) 
		            {                     
		               
		                FileUtils.scaleBitmap(photo, photo.getWidth()/5, photo.getHeight()/5);
		                photo.recycle();
		                
		                String fileName = String.valueOf(System.currentTimeMillis())+".jpg";
		                cursor.moveToFirst();           
		                // The DATA column gives the picked file's path. The original is loaded for
		                // the grid, and the compressed copy in feedbackDir is uploaded.
		                sourcePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));                   
		                filePath = StoragePaths.feedbackDir+fileName;
		                compressAndSave(sourcePath, fileName);
		                
		                bitmap0 = FileUtils.loadBitmap(sourcePath);
						bitmaps.add(bitmap0);
						
						imageNames.add(fileName);
						imagePaths.add(sourcePath);
						imageAdapter.setBitmaps(bitmaps);
						
		                uploadImage(filePath, fileName);
		            }
		        } catch (FileNotFoundException e) {                                                      
		            e.printStackTrace();                                                                                                                   
		        }catch (IOException e) {                                                      
		            e.printStackTrace();                                                                                                                   
		        } finally {
		            // Runs whether or not an exception occurred.
		            if (cursor != null)
		                cursor.close();
		        }
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.title_back:
			closeActivity();
			break;
		case R.id.submit_btn:
			// Nothing is sent unless the text passes validateInput.
			if(validateInput() == true)
				submitSupplement();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Has to precede setContentView, or Android refuses the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		// Uses the same layout as the consulting reply screen.
		this.setContentView(R.layout.layout_consulting_reply);
		
		this.initTitleBar();
		this.setupViews();
		
		// Expects a Long extra named feedbackId in the launching intent.
		feedbackId = (Long)getIntent().getExtras().get("feedbackId");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, final int position,long id)
	{
		
		// The cell at index equal to the image count, one past the last image, adds a picture; any
		// other cell asks to delete the image at that position.
		if (position == getImageCount()) 
		{			
			this.showListDialog(false, "提示", new String[]{"拍照","从图库选择","取消"}, new ReplyFeedbackDialogListener(ReplyFeedbackActivity.this));
		} 
		else 
		{			
			String title="提示",message="是否删除此图片？";
			
			String confirmText="确定";
			String cancelText="取消";
			
			this.showConfirmDialog(title,message,confirmText,cancelText,
					new ReplyFeedbackDeleteListener(ReplyFeedbackActivity.this, position),
					new ReplyFeedbackCancelListener(ReplyFeedbackActivity.this));
		}
	}
}
