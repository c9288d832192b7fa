// Stand-in for the old WeChat SDK's IWXAPI: the app registers its id and sends requests.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
