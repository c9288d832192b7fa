// Part of the stand-in for the old WeChat SDK: the IWXAPI that WXAPIFactory makes. It registers
// any app id and accepts every request, logging it and keeping it in WXAPIFactory's list.
package com.tencent.mm.sdk.openapi;

import android.util.Log;

final class LocalWXAPI implements IWXAPI {
    private static final String TAG = "WXAPI";
    private String registeredAppId;

    LocalWXAPI(String appId) {
        this.registeredAppId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.registeredAppId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null) {
            return false;
        }
        Log.i(TAG, "sendReq " + req.getClass().getSimpleName() + " transaction=" + req.transaction
                + " app=" + registeredAppId);
        WXAPIFactory.recordSent(req);
        return true;
    }
}
