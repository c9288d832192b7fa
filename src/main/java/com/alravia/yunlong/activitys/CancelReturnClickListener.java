package com.alravia.yunlong.activitys;

import android.view.View;

/**
 * Cancels the shown after-sale by its id, so afterSale must be set before any click.
 */
class CancelReturnClickListener implements View.OnClickListener {

    final MyReturnDetailActivity activity;

    CancelReturnClickListener(MyReturnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelAfterSale(activity.afterSale.getId());
    }
}
