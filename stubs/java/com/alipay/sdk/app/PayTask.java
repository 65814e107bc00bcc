// Stand-in for the Alipay SDK (com.alipay.sdk), which no registry serves. Nothing is paid: every
// payment answers as failed, unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("msg", "Alipay is not available");
        return result;
    }
}
