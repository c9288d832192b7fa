/*
 * Handles the server reply to a submitted feedback for AddFeedbackActivity: success with non-null
 * results shows a confirmation string and closes the screen, otherwise the server's message is
 * shown, and network errors show a generic toast.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Feedback;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class AddFeedbackCallback extends HttpCallback {
	
	final AddFeedbackActivity activity;
	
	AddFeedbackCallback(AddFeedbackActivity activity)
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
		handleResponse((RestResponse<Feedback>) result);
	}

	public void handleResponse(RestResponse<Feedback> response) {

		super.onSuccess(response);

		// A success flag with null results still counts as failure here.
		if(response.getIsSuccess()&&response.getResults() != null)
		{	
			activity.showToastRes(R.string.feedback_success);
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
