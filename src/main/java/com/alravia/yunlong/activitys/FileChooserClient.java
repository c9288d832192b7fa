/*
 * Lets pages in HTML5ContactActivity's web view pick a file. Each openFileChooser variant stores
 * the upload callback on the activity and funnels into the one-argument form. That form launches a
 * chooser for openable image content with request code 1. A null callback does nothing.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

class FileChooserClient extends  WebChromeClient{
	
	HTML5ContactActivity activity;
	
	FileChooserClient(HTML5ContactActivity activity){
		this.activity=activity;
	}
	
	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		if (uploadMsg != null) {
			activity.filePathCallback = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			activity.startActivityForResult(
					Intent.createChooser(i, "File Chooser"),
					1);
		}
	}

	/**
	 * acceptType is ignored; the chooser asks for images whatever the page requested.
	 */
	public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
		if (uploadMsg != null) {
			activity.filePathCallback = uploadMsg;
			openFileChooser((ValueCallback) uploadMsg);
		}
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg,
			String acceptType, String capture) {
		if (uploadMsg != null) {
			activity.filePathCallback = uploadMsg;
			openFileChooser((ValueCallback) uploadMsg);
		}
	}
}
