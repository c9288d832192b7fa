package com.alravia.yunlong.activitys;

import com.alravia.yunlong.BaseActivity;

/**
 * Nothing starts this screen; only MerchantClickListener (whose click does nothing) refers to it.
 */
public class MainActivity extends BaseActivity {
}
