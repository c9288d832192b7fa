/*
 * Handles the buy button of one package row. After a double-tap guard it either reuses a pending
 * order held in MySimDepositActivity.pendingOrders or starts a new purchase through the activity's
 * pay method. Reuse sends the held orderNo as message 2, which the activity handler turns into an
 * Alipay run. A new purchase needs a valid SIM number and a non-null customer status.
 */
package com.alravia.yunlong.activitys;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alravia.yunlong.R;
import com.alravia.yunlong.support.DateUtils;
import com.alravia.yunlong.support.StringUtils;

class BuyPackageClickListener implements View.OnClickListener {

    final PackageProductAdapter adapter;

    private final int position;

    BuyPackageClickListener(PackageProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (DateUtils.isFastDoubleClick()) {
            adapter.activity.showSessionAwareToast("请勿连续点击");
        } else {
            long current = System.currentTimeMillis();
            // reuse a pending order for the same package and user within 30 minutes
            if (MySimDepositActivity.pendingOrders.get("packageId") != null) {
                // The stored time is a timestamp in milliseconds, and an entry older than
                // 1000*60*30 = 1,800,000 ms is dropped. An order recorded 20 minutes ago can still
                // be reused; one recorded 31 minutes ago is cleared, and a new order follows.
                if ( current - Long.valueOf(MySimDepositActivity.pendingOrders.get("time").toString()) > 1000*60*30) {
                    MySimDepositActivity.pendingOrders.clear();
                } else {
                    // Both ids are compared with ==; only when both comparisons hold is the held
                    // order resent and the new-order path below skipped.
                    if(MySimDepositActivity.pendingOrders.get("packageId")==adapter.activity.packageProducts.get(position).getPackageId()
                            && MySimDepositActivity.pendingOrders.get("loginId")==adapter.activity.app.customer.loginId){
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = adapter.activity.orderNo;
                        adapter.activity.handler.sendMessage(msg);
                        return;
                    }
                }
            }
            if (StringUtils.isValidSimNo(adapter.activity.app.customer.getSimNo())) {
                // SimAccreditationCallback sets the status to 0 on success; a null status here
                // blocks online purchase.
                if (adapter.activity.app.customer.getStatus() != null) {
                    adapter.activity.pay(adapter.activity.packageProducts.get(position).getPrice().toString(),
                            adapter.activity.packageProducts.get(position).getFlowLimit(),
                            adapter.activity.packageProducts.get(position).getName(),
                            adapter.activity.packageProducts.get(position).getPackageId(),
                            adapter.activity.packageProducts.get(position).getDescription());

                } else {
                    adapter.activity.showSessionAwareToast("SIM 卡未通过认证,不能在线购买套餐");
                }

            } else {
                adapter.activity.showToast(adapter.activity.getString(R.string.invalid_sim_no), Toast.LENGTH_SHORT);
            }
        }
    }
}
