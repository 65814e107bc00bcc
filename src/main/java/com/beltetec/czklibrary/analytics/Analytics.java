package com.beltetec.czklibrary.analytics;

import android.content.Context;
import android.util.Log;

/**
 * 统计事件
 */
public final class Analytics {

    private Analytics() {
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i("Analytics", eventId + ":" + label);
    }
}
