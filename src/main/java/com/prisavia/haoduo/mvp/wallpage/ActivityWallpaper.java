/*
 * Screenless entry point that broadcasts the change-wallpaper action and finishes at once, so the
 * page never stays on screen.
 */
package com.prisavia.haoduo.mvp.wallpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 发送切换壁纸广播后立即关闭的页面
 */
public class ActivityWallpaper extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent("com.beltetec.haoduo.CHANGE_WALLPAPER");
        // setPackage limits delivery to receivers inside this app's own package.
        intent.setPackage(getPackageName());
        //发送一个切换壁纸的广播
        sendBroadcast(intent);
        // Finishing right after sending leaves no visible activity behind.
        finish();
    }
}
