// Stand-in for the Alipay SDK's PayTask. There is no Alipay here and nothing is ever paid: pay()
// answers "unpaid" (resultStatus 6001, the payer left without paying). Only a test's own call to
// setResultForTest can make it answer otherwise; no key, setting or property does.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {
    /** The answer when no test has set one: not paid. */
    public static final String UNPAID_RESULT =
            "resultStatus={6001};memo={not paid: payment stand-in, no money moved};result={}";

    private static volatile String resultForTest;
    private static volatile String lastOrderInfo;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Blocking pay call, made on a worker thread. Returns the raw result string
     * "resultStatus={..};memo={..};result={..}".
     */
    public String pay(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        String answer = resultForTest;
        if (answer == null) {
            answer = UNPAID_RESULT;
        }
        Log.i("PayTask", "pay " + orderInfo + " -> " + answer);
        return answer;
    }

    /** For tests only: the answer every later pay() gives; null restores "unpaid". */
    public static void setResultForTest(String result) {
        resultForTest = result;
    }

    /** For tests only: the order string the last pay() was given, or null. */
    public static String getLastOrderInfoForTest() {
        return lastOrderInfo;
    }
}
