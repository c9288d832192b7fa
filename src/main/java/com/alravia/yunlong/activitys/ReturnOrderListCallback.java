/*
 * Handles one page of the return order list for MyReturnOrderActivity and sets activity.isLoading
 * by comparing how many orders are now held with the server's total. A failed reply shows the
 * server's description as a toast and a transport error shows the connection-failure string. The
 * progress dialog is shown while waiting and dismissed when the request finishes.
 */
package com.alravia.yunlong.activitys;

import android.view.View;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.AfterSale;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

import java.util.ArrayList;

/**
 * Appends one page of return orders to the list. A null or empty page swaps the list for the empty
 * layout when no orders are held yet.
 */
class ReturnOrderListCallback extends HttpCallback {

    final MyReturnOrderActivity activity;

    ReturnOrderListCallback(MyReturnOrderActivity activity) {
        this.activity = activity;
    }

    public void handleReturnOrdersResponse(RestResponse<AfterSale> response) {

        // The base class's success handling runs before the list or the views are touched.
        super.onSuccess(response);

        if (response.getIsSuccess()) {

            if(response.getResults()!=null && response.getResults().size()>0){
                activity.listView.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);

                // The cast needs the results to be an ArrayList; the page is appended, so earlier
                // pages stay in place.
                ArrayList<AfterSale> orders = (ArrayList<AfterSale>) response.getResults();
                activity.returnOrders.addAll(orders);

                activity.adapter.notifyDataSetChanged();
                // With a total of 25 and pages of 10, isLoading stays false after 10 and after 20
                // orders, and becomes true once the third page brings the count to 25.
                if(activity.returnOrders.size()==response.getTotalRecord()){
                        activity.isLoading=true;
                    }else{
                        activity.isLoading=false;
                    }
            }else{
                // An empty page hides the list only when no earlier page has filled it.
                if (activity.returnOrders.isEmpty()) {
                    activity.listView.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                }
            }

        } else {
            activity.showSessionAwareToast(response.getMsgDescript());
        }
    }

    @Override
    public void onSuccess(Object obj) {
        handleReturnOrdersResponse((RestResponse) obj);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        activity.showToastRes(R.string.http_connection_fail);
    }

    @Override
    public void onWaiting() {
        super.onWaiting();
        if (activity.progressDialog != null) {
            activity.progressDialog.show();
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
