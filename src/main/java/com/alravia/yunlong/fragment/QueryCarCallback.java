/*
 * Handles the car insurance query for a QueryCarFragment and chooses the next screen from the
 * response. A successful response with at least one result opens the detail screen, and an empty
 * one opens the insurance entry screen. A failed response shows the server's message. Network
 * errors become a toast, and waiting and finishing only defer to the base class.
 */
package com.alravia.yunlong.fragment;

import com.google.gson.JsonSyntaxException;
import com.alravia.yunlong.R;
import com.alravia.yunlong.activitys.CarInsuranceActivity;
import com.alravia.yunlong.activitys.CarInsuranceDetailActivity;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class QueryCarCallback extends HttpCallback {

    final QueryCarFragment fragment;

    QueryCarCallback(QueryCarFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onWaiting() {
        super.onWaiting();

    }

    public void onFinished() {
        super.onFinished();
    }

    public void onError(Throwable throwable, boolean b) {
        super.onError(throwable,b);
        fragment.showToastRes(R.string.http_error);
    }

    public void handleQueryResult(RestResponse<Object> t) {
        super.onSuccess(t);
        if (t.getIsSuccess()) {
            try {
                // The choice depends only on whether the result list is empty; what the results
                // contain is not read here.
                if (t.getResults().size() > 0) {
                    fragment.navigateTo(CarInsuranceDetailActivity.class);
                } else {
                    fragment.navigateTo(CarInsuranceActivity.class);
                }
            } catch (JsonSyntaxException xx) {
                xx.printStackTrace();
            }
        } else {
            fragment.showMessage(t.getMsgDescript());
        }
    }

    public void onSuccess(Object obj) {
        this.handleQueryResult((RestResponse)obj);
    }
}
