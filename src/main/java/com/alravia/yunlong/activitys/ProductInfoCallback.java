/*
 * Builds one ViewPager page for each after-market record the server returns and shows them in
 * MyProductInfoActivity, or shows the empty view when the list has no entries. For each record it
 * inflates a page through the activity, fills in the product name, pattern, company name and
 * formatted create time, and appends the page to productViews. The pager adapter is attached only
 * after that. A failed reply shows the server's description as a toast, transport errors show the
 * connection-failure string, and the progress dialog follows the waiting and finish events.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.view.View;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.AfterMarket;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;
import com.alravia.yunlong.view.HandyTextView;

class ProductInfoCallback extends HttpCallback {

    final MyProductInfoActivity activity;

    ProductInfoCallback(MyProductInfoActivity activity) {
        this.activity = activity;
    }

    public void handleProductsResponse(RestResponse<AfterMarket> response) {

        super.onSuccess(response);

        if (response.getIsSuccess()) {

            if (response.getResults().size() > 0) {
                // productCount is set from this reply alone, and it fixes how many pages the loop
                // inflates.
                activity.productCount = response.getResults().size();

                for (int i = 0; i < activity.productCount; i++) {

                    View view = activity.inflateProductView();

                    // These activity fields are reassigned on every pass, so after the loop they
                    // point at the last page's views.
                    activity.productNameView = (HandyTextView) view.findViewById(R.id.text_product_name);
                    activity.productPatternView = (HandyTextView) view.findViewById(R.id.product_specification_edit);
                    activity.companyNameView = (HandyTextView) view.findViewById(R.id.provider_name_edit);
                    activity.createTimeView = (HandyTextView) view.findViewById(R.id.activate_date_edit);

                    activity.productNameView.setText(response.getResults().get(i).getProductName());
                    activity.productPatternView.setText(response.getResults().get(i).getProductPattern());
                    activity.companyNameView.setText(response.getResults().get(i).getCompanyName());
                    activity.createTimeView.setText(MyProductInfoActivity.dateFormat.format(response.getResults().get(i).getCreateTime()));

                    activity.productViews.add(view);
                }
                // The adapter is attached only once every page is in productViews, and
                // refreshIndicator runs after that.
                activity.viewPager.setAdapter(activity.pagerAdapter);
                activity.viewPager.invalidate();
                activity.refreshIndicator();
                // The records are kept in afterMarkets in the same order as their pages.
                activity.afterMarkets.addAll(response.getResults());
            } else {
                activity.viewPager.setVisibility(View.GONE);
                activity.indicatorLayout.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);

            }
        } else {
            activity.showSessionAwareToast(response.getMsgDescript());
        }
        Log.i(getClass().getName(), "onSuccess");
    }

    @Override
    public void onSuccess(Object obj) {
        handleProductsResponse((RestResponse) obj);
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
