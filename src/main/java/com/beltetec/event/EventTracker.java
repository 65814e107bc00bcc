package com.beltetec.event;

import android.content.Context;
import android.util.Log;

/**
 * Records the app's user events (an id such as "event12" and a label). One class for the names
 * the code uses for it (EventTracker, EventReporter, StatisticsUtils, Analytics, StatUtil, ...).
 * No analytics service is linked, so the events go to the log.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, eventId + ": " + label);
    }
}
