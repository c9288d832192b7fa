/*
 * Click listener holding a MainActivity reference; its onClick body is empty, so a click has no
 * effect.
 */
package com.alravia.yunlong.activitys;

import android.view.View;

class MerchantClickListener implements View.OnClickListener {
    final MainActivity activity;

    MerchantClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
