/*
 * Opening this activity triggers one broadcast handled by WallpageReceiver. The activity then ends
 * without ever setting a layout.
 */
package com.prisavia.haoduo.mvp.wallpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 发送更换壁纸的广播后立即关闭
 */
public class ActivityWallPager extends Activity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setPackage keeps the broadcast inside this app. The action text must match
        // WallpageReceiver's check character for character.
        sendBroadcast(new Intent("com.beltetec.haoduo.CHNAGE_WALLPAGER").setPackage(getPackageName()));
        finish();
    }
}
