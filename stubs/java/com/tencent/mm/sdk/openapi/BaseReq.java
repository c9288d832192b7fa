// Stand-in for the old WeChat SDK's BaseReq: a request the app sends to WeChat through IWXAPI.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    /** The app's id for this request. */
    public String transaction;
}
