/*
 * Shows a payment QR code whose address arrives in the intent extra "path", with the image fetched
 * on a background thread through ImageDownloadTask. The menu icon in the title bar opens an action
 * sheet of share targets. Its callback onShare turns position 0 or 1 into a WeChat share of a web
 * page that wraps the payment URL.
 */
package com.alravia.yunlong.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.adapter.IconTextAdapter;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.ActionSheetDialog;
import com.alravia.yunlong.support.AppConstants;
import com.alravia.yunlong.support.ShareCallback;
import com.alravia.yunlong.view.HandyTextView;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class PayTwoDimensionalCodeActivity extends BaseActivity implements
		View.OnClickListener,ShareCallback{
	
	ImageView qrImage;
	
	Bitmap qrBitmap;
	
	String payUrl;
	
	
	public static final  HostnameVerifier ALLOW_ALL_HOSTNAMES = HttpsURLConnection.getDefaultHostnameVerifier();

	/**
	 * Scene 0 sends to a chat session and any other value to the timeline; the transaction id is
	 * the current time in milliseconds, so each request gets its own id.
	 */
	private void shareToWeChat(int scene){
		WXWebpageObject webpage = new WXWebpageObject();
		// The payment URL is percent-encoded with Uri.encode so it survives as a single payurl
		// query value.
		String webpageUrl = RemoteServiceClient.SERVICE_IP_PORT + "/mobile/wechat-pay?payurl="
				+ Uri.encode(payUrl);
		webpage.webpageUrl = webpageUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "微信支付";
		msg.description = "微信支付二维码，打开该链接长按二维码识别支付";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		if(scene == 0){
			req.scene = SendMessageToWX.Req.WXSceneSession;	
		}else{
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		wxApi.sendReq(req);
	}
	
	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.left_text);
		contentView = (HandyTextView) findViewById(R.id.title);
		avatarView = (ImageView) findViewById(R.id.right_text);
		contentView.setText(R.string.title_activity_payment);
		titleView.setOnClickListener(this);
		avatarView.setImageResource(R.drawable.ic_ico_menu_more);
		avatarView.setOnClickListener(this);
	}
	
	@Override
	public void onShare(int position) {
		// Only positions 0 and 1 lead to a share; any other item in the sheet does nothing.
		if(position == 0){
			shareToWeChat(0);
		}else if(position == 1){
			shareToWeChat(1);
		}
	}
	
	/**
	 * Opens a connection to the path and decodes the response stream; returns null when connecting
	 * or reading throws an IOException or the bytes cannot be decoded. It blocks on the network,
	 * so Android requires callers to be off the main thread.
	 */
	public Bitmap fetchBitmap(String path) { 
		   Bitmap bitmap = null;
           try {
               URL url = new URL(path);
               HttpURLConnection conn = (HttpURLConnection) url
                       .openConnection();
               conn.connect();
               InputStream is = conn.getInputStream();
               try {
                   bitmap = BitmapFactory.decodeStream(is);
               } finally {
                   // Stream and connection are released even when decoding throws.
                   is.close();
                   conn.disconnect();
               }
           } catch (IOException e) {
                   e.printStackTrace();
           } 
           return bitmap;
	    }

	@Override
	protected void setupViews() {
		qrImage = (ImageView) findViewById(R.id.iv_qr);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_text:
			this.finishActivity();
			break;
		case R.id.right_text:
			ActionSheetDialog dialog = new ActionSheetDialog(this);
			dialog.setTitle(getResources().getString(R.string.text_share_to));
			dialog.setAdapter(new IconTextAdapter(this, AppConstants.SHARE_ITEMS));
			dialog.setShareCallback(this);
			dialog.show();
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_twodimesionalcode);
		initTitleBar();
		setupViews();
		Bundle bundle = this.getIntent().getExtras();
		payUrl = (String)bundle.get("path");
		// A download starts only when the "path" extra is present; without it the QR view stays
		// empty.
		if(payUrl!=null){
			new Thread(new ImageDownloadTask(this)).start();
		}
	}
}
