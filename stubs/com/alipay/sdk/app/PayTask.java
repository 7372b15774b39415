package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing stand-in for Alipay's PayTask: no payment app or page exists here, so every payment ends
 * unpaid (resultStatus "6001", cancelled), always.
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Ignores both arguments and returns at once, whereas Alipay's payV2 blocks until its payment
     * flow ends.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        return result;
    }
}
