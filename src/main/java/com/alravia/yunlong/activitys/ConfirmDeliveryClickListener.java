/*
 * Forwards a tap to MyReturnDetailActivity.confirmDelivery with the id of the activity's
 * afterSale, which must be loaded before the button is pressed.
 */
package com.alravia.yunlong.activitys;

import android.view.View;

class ConfirmDeliveryClickListener implements View.OnClickListener{

    final MyReturnDetailActivity activity;

    ConfirmDeliveryClickListener(MyReturnDetailActivity activity) {
        this.activity=activity;
    }


    @Override
    public void onClick(View v) {
        activity.confirmDelivery(activity.afterSale.getId());
    }
}
