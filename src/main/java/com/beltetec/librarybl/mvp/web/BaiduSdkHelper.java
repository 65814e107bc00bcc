package com.beltetec.librarybl.mvp.web;

import android.content.Context;

import com.beltetec.libbaidu.BaiduStatistics;

public class BaiduSdkHelper {

    public static void initBaidu(Context activity) {
        BaiduStatistics.onPause(activity);
    }

    public static void stopBaidu(Context activity) {
        BaiduStatistics.onResume(activity);
    }

}
