/*
 * Reads the device's Android ID string from the secure system settings through the context's
 * content resolver.
 */
package com.beltetec.base.utils.base;

import android.content.Context;
import android.provider.Settings;

public class AndroidIdUtils {

    /**
     * 获取安卓id
     *
     * @return 安卓id
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

}
