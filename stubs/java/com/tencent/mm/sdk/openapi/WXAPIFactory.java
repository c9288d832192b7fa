// Stand-in for the old WeChat SDK's WXAPIFactory. There is no WeChat app here: the IWXAPI it makes
// registers (true) and accepts every request (true), keeping the sent requests so that a test
// can read them (getSentRequestsForTest / clearSentRequestsForTest).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class WXAPIFactory {
    private static final List<BaseReq> SENT = new ArrayList<BaseReq>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new LocalWXAPI(appId);
    }

    static void recordSent(BaseReq req) {
        synchronized (SENT) {
            SENT.add(req);
        }
    }

    /** The requests sent through any IWXAPI made here, oldest first. For tests. */
    public static List<BaseReq> getSentRequestsForTest() {
        synchronized (SENT) {
            return new ArrayList<BaseReq>(SENT);
        }
    }

    /** For tests. */
    public static void clearSentRequestsForTest() {
        synchronized (SENT) {
            SENT.clear();
        }
    }
}
