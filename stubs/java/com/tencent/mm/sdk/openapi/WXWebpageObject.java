// Stand-in for the old WeChat SDK's WXWebpageObject: a link to share.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements IMediaObject {
    public String webpageUrl;

    public WXWebpageObject() {
    }
}
