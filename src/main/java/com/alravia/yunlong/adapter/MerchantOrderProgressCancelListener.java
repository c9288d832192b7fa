package com.alravia.yunlong.adapter;

import android.content.DialogInterface;
import android.util.Log;

/**
 * Dismisses the adapter's dialog on cancel. Dialogs from createProgressDialog cannot be cancelled by
 * touch or the back key.
 */
class MerchantOrderProgressCancelListener implements DialogInterface.OnCancelListener {
  final MerchantOrderAdapter adapter;

  MerchantOrderProgressCancelListener(MerchantOrderAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    if (adapter.progressDialog.isShowing()) {
      adapter.progressDialog.dismiss();
    }
    Log.d("map", "cancel retrieve location");
  }
}
