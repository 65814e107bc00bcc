package com.beltetec.event;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Records the app's user events (an id such as "event12" and a label). One class for the names
 * the code uses for it (EventTracker, EventReporter, StatisticsUtils, Analytics, StatUtil, ...).
 * The events go to the Umeng analytics SDK, as the story pages' UMHybrid hands on theirs.
 */
public class EventTracker {
    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }
}
