/*
 * Lets the user write a supplementary reply to the consulting request named by the consultingId
 * extra, give an optional star rating and attach photos. Photos come from the camera (request code
 * 1) or the gallery (request code 2). For each photo, onActivityResult shrinks it with
 * compressAndSave, appends it to parallel lists, refreshes the grid and starts an upload. Tapping
 * the grid cell just past the last image offers the capture choices, and tapping an image offers
 * deletion. Submit checks the text length, then sends a PUT whose JSON body carries the text and
 * the imageUrls list.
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
import com.alravia.yunlong.base.models.OnlineRequestInfo;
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
 * 标题: ReplyConsultingActivity.java
 * 描述: 咨询回复界面
 *
 */
public class ReplyConsultingActivity extends BaseActivity implements OnClickListener ,OnItemClickListener
{
	/**
	 * Id of the consulting request being answered; it is read from the launching intent in
	 * onCreate and becomes part of the submit URL path.
	 */
	private Long consultingId;
	private Button submitButton;
	private EditText contentInput;
	private RatingBar ratingBar;
	private CheckBox checkBox;
	private LinearLayout imageLayout;
	private GridView imageGrid;
	ImageGridAdapter imageAdapter;
	/**
	 * The grid adapter is given this same list, and its size decides which grid position opens the
	 * add-image dialog.
	 */
	List<Bitmap> bitmaps=new ArrayList<Bitmap>();
	/**
	 * imageNames and imagePaths are appended in step with bitmaps, so index i refers to the same
	 * picture in all three lists.
	 */
	List<String> imageNames=new ArrayList<String>();
	List<String> imagePaths=new ArrayList<String>();
	/**
	 * Sent unchanged as the imgs field of the reply; its contents at the moment submit is pressed
	 * are what the server receives.
	 */
	List<String> imageUrls=new ArrayList<String>();
	/**
	 * Set by takePhoto and read back in the request-code-1 branch, so it has to hold the capture's
	 * name until the camera result arrives.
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
		// The user id and token travel in the query string; userId is also repeated as a body
		// parameter.
		bussinessUrl = RemoteServiceClient.SERVICE_IP_DEALER+"/feedback/upLoadFile?userId="+app.customer.userId+"&token="+app.customer.token;
		
		RequestParams params = new RequestParams(bussinessUrl);
		
		// An exception while adding parameters is only printed, and the post below is still sent
		// with whatever parameters were added.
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
		
		// Runs asynchronously; ReplyConsultingUploadCallback receives this activity and handles
		// the server's answer.
		x.http().post(params, new ReplyConsultingUploadCallback(ReplyConsultingActivity.this));
	}
	
	
	/**
	 * Binds the title views inherited from BaseActivity; the back view routes to onClick, which
	 * closes the screen.
	 */
	private void initTitleBar()
	{
		titleView = (HandyTextView)this.findViewById(R.id.title_back);
		contentView = (HandyTextView)this.findViewById(R.id.title_content);
		titleView.setOnClickListener(this);
		this.contentView.setText(R.string.title_consulting_reply);
	}
	
	/**
	 * 提交回复
	 */
	private void submitSupplement()
	{
		// The rating is truncated to whole stars, so 3.5 becomes 3, and any rating below 1 counts
		// as no rating.
		int star = (int)ratingBar.getRating();
		
		String bussinessUrl;
		
		// With zero stars the star query parameter is left out entirely; otherwise it comes before
		// userId and token.
		if(star==0)
			bussinessUrl = RemoteServiceClient.SERVICE_IP_DEALER+"/online-request/suppl/"+consultingId+"?userId="+app.customer.userId+"&token="+app.customer.token;
		else
			bussinessUrl = RemoteServiceClient.SERVICE_IP_DEALER+"/online-request/suppl/"+consultingId+"?star="+star+"&userId="+app.customer.userId+"&token="+app.customer.token;
		
		RequestParams params = new RequestParams(bussinessUrl);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		// The body is sent as raw JSON rather than as form fields.
		params.setAsJsonContent(true);
		
		OnlineRequestInfo info = new OnlineRequestInfo();
		
		info.setContent(contentInput.getText().toString());
		info.setImgs(imageUrls);
		String jsonStr = gson.toJson(info);
		
		params.setBodyContent(jsonStr);
		
		// Sent with HTTP PUT; ReplyConsultingCallback handles the response.
		x.http().request(HttpMethod.PUT, params, new ReplyConsultingCallback(ReplyConsultingActivity.this));
	}
	
	private void closeActivity()
	{
		super.finish();
	}
	
	private int getImageCount()
	{
		// A null list counts as zero images, so the add-cell check in onItemClick still works.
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
		// Samples the image down to roughly screen size by a power of two, then lowers the JPEG
		// quality until the data fits, and writes the result to feedbackDir+fileName. When
		// sourcePath is that same file, as in the camera branch, the original is replaced.
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float hh = dm.heightPixels;// 屏幕高度（像素）
		float ww = dm.widthPixels;// 屏幕宽度（像素）
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only fills options with the dimensions; the bitmap it returns is null
		// and is replaced by the second decode.
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
		options.inJustDecodeBounds = false;
		int w = options.outWidth;
		int h = options.outHeight;
		// 超出屏幕时按较长边与屏幕的比例缩放，缩放比取2的幂
		int be = 1;
		// Example: a 4000x3000 photo on a 1080x1920 screen gives ratio 4000/1080 ≈ 3.70, log2 ≈
		// 1.89, rounded up to 2, so be = 4 and the decode is about 1000x750; an image within the
		// screen keeps be = 1.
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
		// Qualities tried are 100, then 100, 80, 60 and so on, until the output is at most 45 KiB
		// (46080 bytes) or quality 0 has been tried.
		while (baos.toByteArray().length > 45 * 1024 && options2 >= 0) // 循环判断如果压缩后图片是否大于45K,大于继续压缩
		{
			baos.reset();// 重置baos即清空baos
			bitmap.compress(CompressFormat.JPEG, options2, baos);// 这里按options2的质量压缩，把压缩后的数据存放到baos中
			options2 -= 20;// 每次都减少20
			System.out.println(baos.toByteArray().length);
		}
		// fos is declared outside the try so the finally block can close it; if the open fails it
		// stays null and nothing is written.
		FileOutputStream fos = null;
		try
		{
			// The directory is not created here; if it is missing, the open throws and the
			// exception is only printed.
			fos = new FileOutputStream(StoragePaths.feedbackDir+fileName);
			baos.writeTo(fos);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (fos != null)
					fos.close();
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
		// Milliseconds since the epoch name the file, so each capture gets a fresh name.
		photoFileName = new Date().getTime()+".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera app writes the full-size picture straight to this file
		// instead of returning a thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(StoragePaths.feedbackDir,photoFileName)));
		// Request code 1 selects the camera branch in onActivityResult.
		startActivityForResult(intent, 1);
	}
	
	protected void setupViews()
	{
		// Every view is looked up by id, so this must run after setContentView.
		contentInput = (EditText)this.findViewById(R.id.input_content);
		submitButton = (Button)this.findViewById(R.id.submit_btn);
		ratingBar = (RatingBar)this.findViewById(R.id.ratingBar);
		checkBox = (CheckBox)this.findViewById(R.id.cboSaveFile);
		imageLayout=(LinearLayout)this.findViewById(R.id.im_layout);
		
		// The save-file checkbox in the layout is hidden on this screen.
		checkBox.setVisibility(View.GONE);
		imageGrid=(GridView)findViewById(R.id.gridView1);
		imageAdapter=new ImageGridAdapter(this, bitmaps);
		imageGrid.setOnItemClickListener(this);
		imageGrid.setAdapter(imageAdapter);
		
		imageAdapter.setBitmaps(bitmaps);

		contentInput.requestFocus();
		contentInput.setHint(R.string.hint_reply_consulting);
		submitButton.setOnClickListener(this);
	}
	
	public boolean validateInput()
	{
		boolean isValidate = true;
		
		String text1 = contentInput.getText().toString();
		
		// Accepts 1 to 255 characters; an empty reply or a 256-character one shows a toast and
		// returns false.
		if(text1.length()<1 || text1.length()>255)
		{
			Toast.makeText(ReplyConsultingActivity.this, this.getString(R.string.validate_consult_content), Toast.LENGTH_LONG).show();
			isValidate = false;
		}
		
		return isValidate;
	}
	
	public void pickImage()
	{
		Intent intent = new Intent();
		 intent.setType("image/*");      
		 intent.setAction(Intent.ACTION_PICK); 
		// Request code 2 selects the gallery branch in onActivityResult.
		startActivityForResult(intent, 2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so backing out of the camera or gallery adds nothing.
		if(resultCode == Activity.RESULT_OK && resultCode != 0)
		{
			switch(requestCode)
			{
			case 1: //拍照
				// Both paths name the same file, so compressAndSave overwrites the camera's
				// picture with the smaller version before it is loaded and uploaded.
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
		            // If the query gives no cursor or no bitmap decodes, nothing is added or
		            // uploaded.
		            if (photo != null && cursor != null) 
		            {                     
		               
		                FileUtils.scaleBitmap(photo, photo.getWidth()/5, photo.getHeight()/5);
		                photo.recycle();
		                
		                String fileName = String.valueOf(System.currentTimeMillis())+".jpg";
		                cursor.moveToFirst();           
		                // The picked image's own file is read from the DATA column. The grid shows
		                // that original, while the compressed copy under a new name in feedbackDir
		                // is what gets uploaded.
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
		            // Closed on every path, including after an exception.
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
			// Submits only when validateInput accepts the text; otherwise its toast is the only
			// feedback.
			if(validateInput() == true)
				submitSupplement();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		this.setContentView(R.layout.layout_consulting_reply);
		
		this.initTitleBar();
		this.setupViews();
		
		// The intent must carry a Long extra named consultingId; it is only needed later, when the
		// reply is submitted.
		consultingId = (Long)getIntent().getExtras().get("consultingId");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, final int position,long id)
	{
		
		// A position equal to the image count is one past the last bitmap and opens the
		// camera/gallery choice; any lower position asks whether to delete that image.
		if (position == getImageCount()) 
		{			
			this.showListDialog(false, "提示", new String[]{"拍照","从图库选择","取消"}, new ReplyConsultingDialogListener(ReplyConsultingActivity.this));
		} 
		else 
		{			
			String title="提示",message="是否删除此图片？";
			
			String confirmText="确定";
			String cancelText="取消";
			
			this.showConfirmDialog(title,message,confirmText,cancelText,
					new ReplyConsultingDeleteListener(ReplyConsultingActivity.this, position),
					new ReplyConsultingCancelListener(ReplyConsultingActivity.this));
		}
	}
}
