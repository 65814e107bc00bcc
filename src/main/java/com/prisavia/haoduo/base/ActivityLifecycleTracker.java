/*
 * As Application.ActivityLifecycleCallbacks, it forwards only resume and pause of every activity
 * to Baidu Mobile Statistics, which times each page from onResume to onPause. The other lifecycle
 * events do nothing.
 */
package com.prisavia.haoduo.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.mobstat.StatService;

/**
 * 页面统计：每个页面显示、离开时计时
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        StatService.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Each onPause closes the timing opened by the matching onResume for the same activity.
        StatService.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
