/*
 * Receives push broadcasts but its onReceive body is empty, so nothing is done.
 */
package com.prisavia.haoduo.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 推送广播接收器
 */
public class PushReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
    }


}
