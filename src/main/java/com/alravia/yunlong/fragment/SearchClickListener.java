/*
 * Click handler that opens SearchActivity from the ShopFragment's host activity. It puts no extras
 * on the intent.
 */
package com.alravia.yunlong.fragment;

import android.content.Intent;
import android.view.View;

import com.alravia.yunlong.activitys.SearchActivity;

class SearchClickListener implements View.OnClickListener {
    final ShopFragment fragment;

    SearchClickListener(ShopFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), SearchActivity.class);
        fragment.startActivity(intent);

    }
}
