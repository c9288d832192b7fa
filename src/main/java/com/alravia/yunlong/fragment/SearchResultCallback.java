/*
 * Appends one page of product search results to a ShopMallFragment. The fragment's progress dialog
 * is shown while the request runs and dismissed afterwards. In distance mode (sortMode 4), the
 * location client is stopped on both error and success. New results go to the end of the
 * fragment's list, the adapter is refreshed, and allLoaded records whether the list now holds
 * every record the server reports.
 */
package com.alravia.yunlong.fragment;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class SearchResultCallback extends HttpCallback {
    final ShopMallFragment fragment;
    SearchResultCallback(ShopMallFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onWaiting() {
        super.onWaiting();
        if (fragment.progressDialog != null)
            fragment.progressDialog.show();
    }


    @Override
    public void onFinished() {
        super.onFinished();
        if (fragment.progressDialog != null)
            fragment.progressDialog.dismiss();
    }



    @Override
    public void onError(Throwable throwable, boolean b) {
        super.onError(throwable,b);
        fragment.showToastRes(R.string.http_error);
        if (fragment.sortMode == 4) {
            fragment.locationClient.stopLocation();
        }
    }


    public void handleSearchResult(RestResponse<Product> t) {
        super.onSuccess(t);

        if (t.getIsSuccess()) {
            if (fragment.sortMode == 4) {
                fragment.locationClient.stopLocation();
            }

            // Null or empty results leave the list and allLoaded unchanged. The no-results message
            // appears only when locationRequested is set, which the reload listener does.
            if(t.getResults() != null && t.getResults().size() > 0) {
                fragment.products.addAll(t.getResults());
                fragment.adapter.notifyDataSetChanged();

                // This is an exact equality test. With 25 total records, pages of 10, 10 and 5
                // reach 25 and set allLoaded; after only 20 it stays false.
                if(fragment.products.size() == t.getTotalRecord()){
                    fragment.allLoaded = true;

                }else{
                    fragment.allLoaded = false;
                }
            } else {
                if (fragment.locationRequested) {
                    fragment.showMessage("暂无搜索结果");
                }

            }

        }
        else {
            fragment.showMessage(t.getMsgDescript());
        }


    }

    public void onSuccess(Object obj) {
        handleSearchResult((RestResponse)obj);
    }

}
