/*
 * Fetches a real-name verification URL from the server and shows it in an HTML5WebView. Files the
 * page asks for are handed back through onActivityResult. loadData requests the URL; on success
 * the AccreditationChromeClient is attached and the page is loaded. onActivityResult consumes the
 * pending filePathCallback, and the camera file path as a fallback, for request code 1. The back
 * key steps back through the web history before leaving the activity.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.view.HTML5WebView;
import com.alravia.yunlong.view.HandyTextView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MySimAccreditationActivity extends BaseActivity implements OnClickListener {
	HTML5WebView webView;

	String accreditationUrl;

	/**
	 * The page's pending file request. It is cleared after one value is delivered, so each request
	 * gets exactly one answer.
	 */
	ValueCallback<Uri> filePathCallback;
	/**
	 * When a result arrives as RESULT_OK with no intent, this path names the file to return.
	 */
	private String cameraImagePath = null;

	/**
	 * Built with this activity, but only attached to the web view once the verification URL has
	 * arrived.
	 */
	WebChromeClient chromeClient = new AccreditationChromeClient(this);

	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.txt_left);
		contentView = (HandyTextView) findViewById(R.id.txt_title);

		contentView.setText(R.string.mine_information);
		titleView.setOnClickListener(this);
	}

	/**
	 * 加载实名认证URL
	 */
	private void loadRealNameUrl() {
		createProgressDialog(null);
		progressDialog.show();

		// The user id and token travel as path segments here, not as query parameters.
		String pathUrl = RemoteServiceClient.SERVICE_IP_PORT+"/customer/getRealNameUrl/"+app.customer.userId+"/"+app.customer.token;
		RequestParams params = new RequestParams(pathUrl);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);

		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String data) {
				hideProgressDialog();

				try {
					// If "url" is missing or the reply isn't JSON, the stack trace is printed and
					// the web view stays blank.
					String url = new JSONObject(data).getString("url");

					webView.setWebChromeClient(chromeClient);
					webView.loadUrl(url);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				hideProgressDialog();
			}

			@Override
			public void onCancelled(CancelledException arg0) {
				hideProgressDialog();
			}

			@Override
			public void onFinished() {
				hideProgressDialog();
			}
		});
	}

	protected void setupViews() {
		webView = (HTML5WebView) findViewById(R.id.webView);
	}

	protected void loadData() {
		loadRealNameUrl();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Results with other request codes, or with no pending callback, are ignored.
		if (requestCode == 1 && filePathCallback != null) {
			Uri uri = null;
			if (intent != null && resultCode == RESULT_OK) {
				uri = intent.getData();
			}

			// This case is a capture that returned no intent. The file at cameraImagePath is used
			// if it exists, and a media-scanner broadcast is sent so the new image gets indexed.
			if (uri == null && intent == null && resultCode == RESULT_OK && cameraImagePath != null) {
				File f = new File(cameraImagePath);
				if (f.exists()) {
					uri = Uri.fromFile(f);
					Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
					sendBroadcast(scanIntent);
				}
			}

			// Null is passed on too, for a cancelled or failed pick, so the page's request always
			// completes.
			filePathCallback.onReceiveValue(uri);
			filePathCallback = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_left:
			finishActivity();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupViews replaces this instance with the web view found in the layout.
		webView = new HTML5WebView(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_sim_accreditation);

		initTitleBar();
		setupViews();
		loadData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// Returns true only when it navigates back in the page history. Leaving via finish()
		// returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			result = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
}
