/*
 * Thin static wrappers around BaiduStatistics for recording labelled events and reporting fragment
 * resume and pause, so callers don't depend on the statistics library directly.
 */
package com.beltetec.hddm.comic.util;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.beltetec.libbaidu.BaiduStatistics;

/**
 * 百度统计
 */
public class StatsUtils {

    /**
     * 记录百度事件
     */
    public static void logEvent(Context context, String eventId,
                                String eventLabel) {
        // The event id and the label are passed through unchanged.
        BaiduStatistics.recordEvent(context, eventId, eventLabel);
    }


    /**
     * Fragment resume
     */
    public static void onFragmentResume(Fragment fragment) {
        BaiduStatistics.onResume(fragment);
    }

    /**
     * Fragment pause
     */
    public static void onFragmentPause(Fragment fragment) {
        BaiduStatistics.onPause(fragment);
    }


}
