/*
 * Background thread that downloads the update APK from the update URL, reporting progress through
 * the given dialog, then dismisses that dialog and asks the activity to install the downloaded
 * file.
 */
package com.alravia.yunlong;

import android.app.ProgressDialog;
import android.os.Message;
import android.util.Log;

import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.DateUtils;

import java.io.File;

class ApkDownloadThread extends Thread {
	
	final BaseActivity activity;
	private final ProgressDialog progressDialog;
	
	ApkDownloadThread(BaseActivity activity, ProgressDialog progressDialog){
		this.activity = activity;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public void run() {
		try{
			String serverUrl = RemoteServiceClient.DOWBLOAD_APP + RemoteServiceClient.UPDATE_APKNAME;
			File updateFile = DateUtils.downloadFile(serverUrl,progressDialog);
			sleep(2000);
			
			progressDialog.dismiss();
			activity.installApk(updateFile);
			
		}catch (Exception err){
			// Any exception from the download, the pause or the install ends here: the download
			// handler gets a message with what = 0 and the error is logged.
			Message message = new Message();
			message.what = 0;
			activity.downloadHandler.sendMessage(message);
			Log.e(BaseActivity.TAG, err.getMessage(), err);
		}
	}
}
