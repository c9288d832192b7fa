package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * WebView file chooser for MySimAccreditationActivity (the twin of FileChooserClient). Every
 * overload stores the callback and opens an image chooser with request code 1.
 */
class AccreditationChromeClient extends WebChromeClient {

	final MySimAccreditationActivity activity;

	AccreditationChromeClient(MySimAccreditationActivity activity) {
		this.activity = activity;
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		if (uploadMsg != null) {
			activity.filePathCallback = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
		}
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		openFileChooser(uploadMsg);
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		openFileChooser(uploadMsg);
	}
}
