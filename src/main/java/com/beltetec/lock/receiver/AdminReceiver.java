package com.beltetec.lock.receiver;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

/**
 * Device admin of the lock screen: the settings screen asks the user to activate it and can
 * remove it again.
 */
public class AdminReceiver extends DeviceAdminReceiver {

    public static DevicePolicyManager getPolicyManager(Context context) {
        return (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    public static ComponentName getAdminComponent(Context context) {
        return new ComponentName(context, AdminReceiver.class);
    }
}
