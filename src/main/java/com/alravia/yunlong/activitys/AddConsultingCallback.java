/*
 * Handles the server reply to a consulting request for AddConsultingActivity: a successful reply
 * with results shows a confirmation and closes the screen, anything else shows the server's
 * message, and a network error shows a generic problem toast.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.OnlineRequest;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class AddConsultingCallback extends HttpCallback {
	
	final AddConsultingActivity activity;
	
	AddConsultingCallback(AddConsultingActivity activity)
	{
		this.activity = activity;
	}
	
	public void onFinished() {
		super.onFinished();
	}

	public void onWaiting() {
		super.onWaiting();
	}

	public void onSuccess(Object result) {
		handleResponse((RestResponse<OnlineRequest>) result);
	}

	public void handleResponse(RestResponse<OnlineRequest> response) {
		super.onSuccess(response);
		// Both the success flag and a non-null result list are needed; a success flag with null
		// results falls to the else branch and shows the server description.
		if(response.getIsSuccess()&&response.getResults() != null)
		{	
			activity.showToastRes(R.string.onlinrequest_success);
			activity.finish();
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
