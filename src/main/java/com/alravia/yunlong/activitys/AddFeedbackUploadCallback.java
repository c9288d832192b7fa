/*
 * Receives the result of one image upload for AddFeedbackActivity, showing the activity's progress
 * dialog while waiting and dismissing it when finished. A successful reply adds the first result,
 * as text, to activity.imageUrls, so that list grows by one for each upload that succeeded and not
 * for failed ones.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class AddFeedbackUploadCallback extends HttpCallback {
	final AddFeedbackActivity activity;
	
	AddFeedbackUploadCallback(AddFeedbackActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onFinished() {
		super.onFinished();
		if(activity.progressDialog != null){
			 activity.progressDialog.dismiss();
		 }

	}

	@Override
	public void onWaiting() {
		super.onWaiting();
		 if(activity.progressDialog != null){
			 activity.progressDialog.show();
		 }
	}


	@Override
	public void onSuccess(Object arg0) {

		handleResponse((RestResponse<Object>)arg0);
	}

	public void handleResponse(RestResponse<Object> arg0)
	{
		super.onSuccess(arg0);
		if(arg0.getIsSuccess())
		{
			if(activity.progressDialog != null){
				activity.progressDialog.dismiss();
			}
			try
			{
				// Reads only the first result; a null or empty list, or an exception such as a
				// null first element, gives the failure toast with imageUrls unchanged.
				if(arg0.getResults() != null && arg0.getResults().size()>0)
				{
					String imageUrl =  arg0.getResults().get(0).toString();
					activity.imageUrls.add(imageUrl);

					activity.showSessionAwareToast("上传成功");
				}
				else
				{
					activity.showSessionAwareToast("上传失败");
				}
			}
			catch(Exception e)
			{
				activity.showSessionAwareToast("上传失败");
			}
		}
		else
		{
			activity.showSessionAwareToast(arg0.getMsgDescript());
		}	 		
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		super.onError(arg0, arg1);
		activity.showToastRes(R.string.net_problem);
	}
}
