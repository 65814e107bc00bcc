/*
 * Static pass-through that records a named event with a label through the Baidu statistics SDK's
 * StatService.
 */
package com.beltetec.czklibrary.analytics;

import android.content.Context;
import com.baidu.mobstat.StatService;

/**
 * 统计事件
 */
public final class Analytics {

    private Analytics() {
    }

    public static void onEvent(Context context, String eventId, String label) {
        StatService.onEvent(context, eventId, label);
    }
}
