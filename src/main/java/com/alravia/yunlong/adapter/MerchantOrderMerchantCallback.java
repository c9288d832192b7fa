/*
 * Handles the merchant lookup posted by MerchantOrderAdapter.loadMerchant. onWaiting shows the
 * adapter's progress dialog and onFinished dismisses it. onSuccess casts the raw result and passes
 * it to handleMerchantResponse, which either opens the merchant detail screen for the first result
 * or shows a toast.
 */
package com.alravia.yunlong.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.alravia.yunlong.activitys.MerchantDetailActivity;
import com.alravia.yunlong.base.models.Merchant;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

import java.io.Serializable;

class MerchantOrderMerchantCallback extends HttpCallback {
  final MerchantOrderAdapter adapter;

  MerchantOrderMerchantCallback(MerchantOrderAdapter adapter) {
    this.adapter = adapter;
  }

  public void handleMerchantResponse(RestResponse<Merchant> response) {
    super.onSuccess(response);
    if (response.getIsSuccess()) {
      if (response.getResults() != null && response.getResults().size() > 0) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Only the first result is used. It is wrapped in a Bundle stored under "merchant", inside
        // an intent extra also named "merchant", so the detail screen reads the bundle first.
        bundle.putSerializable("merchant", (Serializable) response.getResults().get(0));
        intent.putExtra("merchant", bundle);
        intent.setClass(adapter.context, MerchantDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        adapter.context.startActivity(intent);
      } else {
        // A successful response with no results gets its own message, separate from a failure,
        // whose server message is shown below.
        adapter.showToast("暂无该所属门店");
      }
    } else {
      adapter.showToast(response.getMsgDescript());
    }
  }

  @Override
  public void onError(Throwable arg0, boolean arg1) {
    super.onError(arg0, arg1);
    adapter.showToast("网络连接错误");
  }

  @Override
  public void onFinished() {
    super.onFinished();
    if (adapter.progressDialog != null) {
      adapter.progressDialog.dismiss();
    }
  }

  @Override
  public void onSuccess(Object result) {
    handleMerchantResponse((RestResponse<Merchant>) result);
  }

  @Override
  public void onWaiting() {
    super.onWaiting();
    if (adapter.progressDialog != null) {
      adapter.progressDialog.show();
    }
  }
}
