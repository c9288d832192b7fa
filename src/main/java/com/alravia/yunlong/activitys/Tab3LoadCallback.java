/*
 * Receives one page of products for Tab3Activity, showing the progress dialog while waiting and
 * dismissing it when finished. Results are appended to the activity's list and the adapter is
 * refreshed, then loadMoreDisabled is set from whether the list now holds every record the server
 * reports.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class Tab3LoadCallback extends HttpCallback {
	final Tab3Activity activity;
	
	Tab3LoadCallback(Tab3Activity activity)
	{
		this.activity = activity;
	}
	public void onFinished() {
		super.onFinished();
		if (activity.progressDialog != null) 
		{
			activity.progressDialog.dismiss();
		}
		 
	}

	public void onWaiting() {
		super.onWaiting();
		 if (activity.progressDialog != null) 
		 {
			 activity.progressDialog.show();
		 }
		 
	}

	public void onSuccess(Object result) {
		handleResponse((RestResponse<Product>)result);
	}
		
	public void handleResponse(RestResponse<Product> response)
	{
		super.onSuccess(response);
		
		if(response.getIsSuccess())
		{
			 if(response.getResults() != null && response.getResults().size() > 0)
			 {
				 activity.products.addAll(response.getResults());
				 activity.adapter.notifyDataSetChanged();
				 // E.g. with 25 records in total, after pages of 10, 10 and 5 the list holds 25
				 // and loading more is disabled; a null or empty page leaves the flag unchanged.
				 if(activity.products.size() == response.getTotalRecord())
					{
						activity.loadMoreDisabled = true;
					}
					else
					{
						activity.loadMoreDisabled = false;
					}
			 }			
		}
		else
		{
			activity.showSessionAwareToast(response.getMsgDescript());
		}
	}
	public void onError(Throwable arg0, boolean arg1) {
		super.onError(arg0, arg1);
		activity.showToastRes(R.string.net_problem);
	 
	}	
}
