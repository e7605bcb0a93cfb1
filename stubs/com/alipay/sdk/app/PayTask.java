/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service: it takes the order but
 * never pays it; every payment ends as the payer cancelling (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers as Alipay does after the payer closes the cashier without paying. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "cancelled by the payer");
        return result;
    }
}
