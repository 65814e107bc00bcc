/*
 * Static wrappers that forward event recording, and activity or fragment pause and resume calls,
 * straight to Baidu's StatService. Pause and resume each come in a Context overload and a Fragment
 * overload.
 */
package com.beltetec.libbaidu;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.baidu.mobstat.StatService;

public class BaiduStatistics {

    /**
     * activity时使用的事件统计
     *
     */
    public static void recordEvent(Context context, String eventId,String label){
        // eventId and label are passed on unchanged, with no checks here.
        StatService.onEvent(context, eventId, label);
    }

    /**
     * activity 切换到后台调用方法
     *
     */
    public static void onPause(Context context){
        StatService.onPause(context);
    }

    /**
     * fragment 切换到后台调用方法
     *
     */
    public static void onPause(Fragment fragment){
        StatService.onPause(fragment);
    }

    /**
     * activity 从后台切换到前端方法
     *
     */
    public static void onResume(Context context){
        StatService.onResume(context);
    }

    /**
     * fragment 从后台切换到前端方法
     *
     */
    public static void onResume(Fragment fragment){
        StatService.onResume(fragment);
    }
}
