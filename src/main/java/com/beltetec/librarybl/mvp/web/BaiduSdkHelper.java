/*
 * Static pass-throughs that forward an activity's pause and resume to BaiduStatistics with the
 * given context.
 */
package com.beltetec.librarybl.mvp.web;

import android.content.Context;

import com.beltetec.libbaidu.BaiduStatistics;

public class BaiduSdkHelper {

    public static void onPause(Context context) {
        BaiduStatistics.onPause(context);
    }

    public static void onResume(Context context) {
        BaiduStatistics.onResume(context);
    }

}
