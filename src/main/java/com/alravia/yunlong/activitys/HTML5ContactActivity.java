/*
 * Hosts a real-name page in an HTML5WebView. onCreate installs FileChooserClient and
 * HtmlWebViewClient, restores saved WebView state and sets a custom title bar. It then GETs the
 * page URL from getRealNameUrl with the logged-in user's id and token, and ContactUrlCallback
 * handles the reply. File-picker results come back in onActivityResult and are handed to
 * filePathCallback when one is pending. Request code 1 falls back to the camera file at
 * captureFilePath. Code 2 registers photoPath in MediaStore, runs FileUtils.processImage on it
 * with uploadKey, and returns photoUri.
 */
package com.alravia.yunlong.activitys;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.FileUtils;
import com.alravia.yunlong.view.HTML5WebView;
import com.alravia.yunlong.view.HandyTextView;

import java.io.File;

import org.xutils.x;
import org.xutils.http.RequestParams;

public class HTML5ContactActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = HTML5ContactActivity.class.getName();
	private HandyTextView backText, titleText;
	private String captureFilePath = null;
	/**
	 * Starts true, and onActivityResult sets it to false when a result for request code 1 or 2
	 * arrives.
	 */
	private boolean pendingCapture = true;
	ValueCallback<Uri> filePathCallback;
	/**
	 * Built with this activity at field initialization, then installed on the WebView in onCreate.
	 */
	WebChromeClient chromeClient = new FileChooserClient(this);
	Uri photoUri;
	String photoPath;
	String uploadKey = "";
	/**
	 * Inserts a MediaStore row that points at the existing file path with a JPEG MIME type. The
	 * file itself is not copied.
	 */
	private void addImageToGallery(final File file) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	private void initTitle() {
		backText = (HandyTextView) findViewById(R.id.header_back);
		titleText = (HandyTextView) this.findViewById(R.id.header_content);
		backText.setOnClickListener(this);
		titleText.setText(R.string.str_real_name);
	}

	/**
	 * userId and token are path segments, so app.customer must be logged in before this screen
	 * opens.
	 */
	private void loadRealNameUrl() {
		createProgressDialog(null);
		String url = RemoteServiceClient.SERVICE_IP_PORT
				+ "/customer/getRealNameUrl/" + app.customer.userId + "/" 
				+ app.customer.token;
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		x.http().get(params, new ContactUrlCallback(this));
	}

	HTML5WebView webView;

	/**
	 * photoPath must be set before a request-code-2 result arrives.
	 */
	private void captureImage() {
		File photo = new File(photoPath);
		addImageToGallery(photo);
		FileUtils.processImage(photo.getPath(), uploadKey);
	}

	protected void setupViews() {
		// Only starts loading the page URL. The WebView itself is already built in onCreate.
		loadRealNameUrl();
	}

	/**
	 * Called when the original activity is finished.
	 * 
	 * @param requestCode
	 *            The original request code that was supplied
	 * @param resultCode
	 *            The result code that the original activity returned.
	 * @param intent
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// With no pending callback, the result is dropped.
		if (filePathCallback == null) {
			return;
		} else {
			// A cancelled result or a null intent yields a null Uri unless a camera fallback below
			// applies.
			Uri fileUri = (intent == null || resultCode != Activity.RESULT_OK) ? null
					: intent.getData();
			if (requestCode == 1) {
				pendingCapture = false;
				// An OK result with no intent is taken as a camera capture. The file is used only
				// if it exists, and the media-scanner broadcast makes it visible to other apps.
				if ((fileUri == null) && (intent == null)
						&& resultCode == Activity.RESULT_OK
						&& captureFilePath != null) {
					File cameraFile = new File(captureFilePath);
					if (cameraFile.exists()) {
						fileUri = Uri.fromFile(cameraFile);
						this.sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								fileUri));
					}
				}
			} else if (requestCode == 2) {
				pendingCapture = false;
				// Same case for code 2, but the Uri comes from photoUri after captureImage has
				// registered and processed photoPath.
				if ((fileUri == null) && (intent == null)
						&& resultCode == Activity.RESULT_OK) {
					captureImage();
					fileUri = photoUri;
				}
			}
			// Any other request code passes through the Uri from the intent. Clearing the callback
			// afterwards keeps a later result from reusing it.
			filePathCallback.onReceiveValue(fileUri);
			filePathCallback = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finishActivity();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		webView = new HTML5WebView(this);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new HtmlWebViewClient(this));

		// Pairs with saveState in onSaveInstanceState, so the page survives recreation.
		if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		}

		// The custom title must be requested before setContentView, and setFeatureInt afterwards
		// installs the header layout where initTitle finds its views.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(webView.getLayout());

		Window window = getWindow();
		window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.activity_html5contact);

		initTitle();
		setupViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the WebView shows a custom view, back only leaves it. Otherwise the key reaches
		// the default handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.inCustomView()) {
			webView.hideCustomView();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		webView.saveState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
