// Stand-in for the old WeChat SDK's IMediaObject: the content carried by a WXMediaMessage.
package com.tencent.mm.sdk.openapi;

public interface IMediaObject {
}
