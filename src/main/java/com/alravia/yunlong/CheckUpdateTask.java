/*
 * Checks the server for a newer app version as an AsyncTask. A manual check shows a progress
 * dialog first. The background step fetches a JSON array of version records into the activity and
 * returns an error text or null. The UI step reads the first record into the activity's pending
 * fields, compares its code with the installed one, and either offers the update or, only when
 * manual, reports that the app is current.
 */
package com.alravia.yunlong;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.http.RemoteServiceException;
import com.alravia.yunlong.support.DateUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CheckUpdateTask extends AsyncTask {
	final BaseActivity activity;
	private final Boolean isManual;
	
	CheckUpdateTask(BaseActivity activity, Boolean isManual){
		super();
		this.activity = activity;
		this.isManual = isManual;
	}

	/**
	 * Returns null on success; network and JSON failures give the same message and leave
	 * pendingArray as it was.
	 */
	protected String fetchVersionInfo(Void... params) {
		String errorMsg = null;
		try{
			String url = RemoteServiceClient.DOWBLOAD_APP + RemoteServiceClient.UPDATE_VERJSON;
			String webMsg = this.activity.serviceClient.httpUtil.get(url);
			this.activity.pendingArray = new JSONArray(webMsg);
		}catch(RemoteServiceException e){
			errorMsg = "无法连接到服务器,检查更新失败";
			Log.e(BaseActivity.TAG, e.getMessage(), e);
		}catch(JSONException e1){
			errorMsg = "无法连接到服务器,检查更新失败";
			Log.e(BaseActivity.TAG, e1.getMessage(), e1);
		}
		return errorMsg;
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		if (this.isManual.booleanValue()){
			this.activity.progressDialog.dismiss();
		}
		if ((result != null) && (result != "")){
			this.activity.showSessionAwareToast(result);
		}else{
			JSONObject jsonObj;
			// With an empty array the pending fields keep their earlier values, and the comparison
			// below uses those.
			if (this.activity.pendingArray.length() > 0){
				try{
					jsonObj = this.activity.pendingArray.getJSONObject(0);
					// verCode arrives as a string, so "12" becomes 12 for the comparison below.
					this.activity.pendingCount = Integer.parseInt(jsonObj.getString("verCode"));
					this.activity.lastMessage = jsonObj.getString("verName");
					if (jsonObj.has("content"))
						this.activity.pendingMessage = jsonObj.getString("content");
				}catch (Exception e1){
					Log.e(BaseActivity.TAG, e1.getMessage(), e1);
					// A malformed record resets pendingCount to -1 and returns before the
					// comparison, so no update dialog appears.
					this.activity.pendingCount = -1;
					this.activity.lastMessage = "";
					if (this.isManual.booleanValue()){
						this.activity.showSessionAwareToast("版本信息有误,检查更新失败");
					}
					return;
				}
			}
			int curVersion = DateUtils.getVersionCode(this.activity.app);
			String versionName = DateUtils.getVersionName(this.activity.app);
			Toast.makeText(this.activity, String.valueOf(this.activity.pendingCount), 5000);
			// Example: pendingCount 12 against installed code 11 shows the dialog; 11 or less does
			// not.
			if (this.activity.pendingCount > curVersion){
				Context context = this.activity.getApplicationContext();
				// An automatic check builds the dialog on the application context and gives its
				// window the system alert type below; a manual check uses the activity.
				Context dialogContext = isManual ? this.activity : context;
				this.activity.updateDialog = CustomAlertDialog.createSimpleDialog(dialogContext, "版本检查", "当前版本V" + versionName + ",发现新版本" + this.activity.lastMessage + "，请选择是否需要更新\n更新内容：" + this.activity.pendingMessage, "不更新", this.activity, "更新", this.activity);
				
				if (!isManual){
					this.activity.updateDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				}
				
				// These replace the activity listeners passed above: the first button only
				// dismisses, the second starts the update.
				this.activity.updateDialog.setPositiveButton("不更新", new DismissClickListener(this));
				this.activity.updateDialog.setNeutralButton("更新", new UpdateClickListener(this));
				this.activity.updateDialog.show();
			}else if (this.isManual.booleanValue()){
				this.activity.showSessionAwareToast("当前版本" + versionName + ",恭喜你，你的版本已经是最新的了");
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return this.fetchVersionInfo((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.handleResult((String)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.isManual.booleanValue()){
			this.activity.createProgressDialog("请稍等，正在查看是否有最新版...");
			this.activity.progressDialog.show();
		}
	}
}
