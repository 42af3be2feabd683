// Stands in for the Alipay SDK (com.alipay.sdk.app.PayTask). Billing is not reachable here, so a
// payment always comes back unpaid: resultStatus 6001 (cancelled). Only a test may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> testAnswer;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer payV2 gives instead of the unpaid one (null restores it). */
    public static void setTestAnswer(Map<String, String> answer) {
        testAnswer = answer;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        if (testAnswer != null) {
            return new HashMap<>(testAnswer);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
