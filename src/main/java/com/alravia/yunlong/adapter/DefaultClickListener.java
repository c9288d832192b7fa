/*
 * Click listener holding an OrderListAdapter that picks its action by the clicked view's id; the
 * adapter keeps one instance as emptyClickListener.
 */
package com.alravia.yunlong.adapter;

import android.view.View;

/**
 * 默认的点击监听
 */
class DefaultClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;

    DefaultClickListener(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

}
