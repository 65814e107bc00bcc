/*
 * Settings screen whose public View-taking methods switch lock modes on and off. They send lock
 * broadcasts or commands through LockController and ActivityLockService, store the top-pull
 * setting and post an RxBusHelper event, toggle device-admin state, or open system settings pages.
 * The static helpers build intents for system screens and move to other screens when a start
 * throws. Creating the screen starts the floating lock service. unStall relies on adminOn having
 * filled the policy manager and admin component fields.
 */
package com.beltetec.lock.ui.main;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.beltetec.lock.R;
import com.beltetec.lock.audio.LockController;
import com.beltetec.lock.util.RxBusHelper;
import com.beltetec.lock.util.SettingsUtil;
import com.beltetec.lock.floatlock.FloatLockService;
import com.beltetec.lock.receiver.AdminReceiver;
import com.beltetec.lock.service.ActivityLockService;
import com.beltetec.lock.ui.base.BaseLockActivity;

import java.io.File;

public class ActivitySetting extends BaseLockActivity {

    private static String TAG = "ActivitySetting";
    /**
     * Both fields are looked up on the first adminOn call and reused after that.
     */
    private ComponentName adminComponent;
    private DevicePolicyManager devicePolicyManager;

    // 打开系统锁屏方式设置界面
    public static void closeSystemLock(Activity activity){
        // Opens the settings app's generic lock-type chooser by explicit component; if that
        // throws, Xiaomi devices get the developer settings page instead and other devices get
        // nothing.
        try {
            Intent intent = new Intent("/");
            ComponentName cn = new ComponentName("com.android.settings",
              "com.android.settings.ChooseLockGeneric");
            intent.setComponent(cn);
            activity.startActivity(intent);
        } catch (Exception e) {
            // 针对小米手机
            if (isMiui()) {
                try {
                    Intent intent = new Intent(
                      "android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                    activity.startActivity(intent);
                } catch (Exception ee) {
                }
            }
        }
    }

    /**
     * 是否允许显示悬浮窗
     */
    public static boolean isFloatWindowOpAllowed(Context context) {
        // Before API 23 overlay drawing needs no runtime grant, so the method returns true; from
        // API 23 on, Settings.canDrawOverlays decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }else{
            return Settings.canDrawOverlays(context);
        }
    }

    /**
     * 判断是否是小米手机
     */
    public static boolean isMiui() {
        String manufacturer = android.os.Build.MANUFACTURER;
        // Only the manufacturer string is compared, ignoring case.
        return manufacturer.equalsIgnoreCase("Xiaomi");
    }

    public static final boolean isScreenLocked(Context c) {
        android.app.KeyguardManager mKeyguardManager = (KeyguardManager) c
          .getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard restricts input, that is, while the lock screen is showing.
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }

    public static void openAppDetail(Activity activity) {
        // A failed start is not caught here, so callers that need a fallback, such as
        // requestAppWindowsDetail, wrap this call.
        Intent intent = buildAppDetailIntent(activity);
        activity.startActivity(intent);
    }

    public static void openMessageAwake(Activity activity) {
        // 依次尝试打开通知使用权设置和无障碍设置
        try {
            Intent intent = new Intent(
              "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(
                  "com.android.settings.AccessibilitySettings");
                activity.startActivity(intent);
            } catch (Exception e1) {
                try {
                    Intent intent = new Intent(
                      "android.settings.ACCESSIBILITY_SETTINGS");
                    activity.startActivity(intent);
                } catch (Exception ignore) {
                }
            }
        }
    }

    private static Intent buildAppDetailIntent(Context context) {
        Intent intent = new Intent();
        // The new-task flag lets this intent start from a plain Context as well as from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the standard app-details action with a package URI is used; the explicit
        // legacy component with a package extra is set only on API 8 and below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
              "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName",
              context.getPackageName());
        }
        return intent;
    }

    public static void requestAppWindowsDetail(Activity activity) {
        try {
            // Requests this package's overlay permission screen with result code 120; if that
            // fails, the app details page opens instead, and a further failure is only printed.
            Intent intent = new Intent(
              "android.settings.action.MANAGE_OVERLAY_PERMISSION",
              Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 120);
        } catch (Exception e) {
            try {
                openAppDetail(activity);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
    }

    @Override
    protected void uiDestroy() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * adminComponent must already be set when this is called, which adminOn does before calling
     * it.
     */
    public void active() {
        Log.i(TAG, "\u6fc0\u6d3b\u7ba1\u7406\u5458\u6743\u9650");
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
          "\u8bf7\u5f00\u542f\u7ba1\u7406\u5458\uff0c\u5f00\u542f\u540e\u624d\u53ef\u4ee5\u9501\u5c4f\uff01");
        startActivity(intent);
    }

    public void adminOn(View view) {
        if (devicePolicyManager == null)
            devicePolicyManager = AdminReceiver.getPolicyManager(this);
        if (adminComponent == null) {
            adminComponent = AdminReceiver.getAdminComponent(this);
        }
        // An active admin is removed and an inactive one is requested, so each tap flips the
        // state; a different message is shown in each branch first.
        if (devicePolicyManager.isAdminActive(adminComponent)) {
            showMsg("\u5378\u8f7d\u7ba1\u7406\u5458\u6743\u9650");
            unStall();
        } else {
            showMsg("\u6fc0\u6d3b\u7ba1\u7406\u5458\u6743\u9650");
            active();
        }
    }

    public void appDetail(View view) {
        openAppDetail(activity);
    }

    @Override
    protected void doBusiness() {
        // The floating lock service is started each time this screen is created.
        FloatLockService.startLock(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lock_activity_setting;
    }

    public void lockOff(View view) {
        // lockOff and lockOn differ only in the first boolean passed to sendLockBroadcast;
        // xfLockOn sends the same broadcast as lockOn.
        LockController.sendLockBroadcast(this,false,false);
    }

    public void lockOn(View view) {
        LockController.sendLockBroadcast(this,true,false);
    }

    public void msgOn(View view) {
        openMessageAwake(activity);
    }

    public void musicOff(View view) {
        // musicOff sends ActivityLockService a command, while musicOn launches the service.
        ActivityLockService.sendLockCommand(this);
    }

    public void musicOn(View view) {
        showMsg("\u5f00\u542f\u97f3\u4e50\u9501\u5c4f");
        ActivityLockService.launch(this);
    }

    public void pullOff(View view) {
        // The setting is stored before event 111 is posted with no payload, so anything reacting
        // to the event can already read the new value; pullOn does the same with true.
        SettingsUtil.setTopPullEnabled(this,false);
        RxBusHelper.send(111, null);
    }

    public void pullOn(View view) {
        SettingsUtil.setTopPullEnabled(this,true);
        RxBusHelper.send(111, null);
    }

    public void setFile(View view) {


        // Downloads a fixed picture from the host in the app.server system property, or a built-in
        // default host, and passes the cached file to LockController once Glide has it on disk.
        Glide.with(this)
            .downloadOnly()
            .load(System.getProperty("app.server", "http://images.example") + "/Public/Images/upload/animepic/2016/05/01/14620835090622.JPEG")
            .into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                    LockController.applyLockFileAndBroadcast(activity,file,true);
                }
            });

    }

    public void systemLockOff(View view) {
        closeSystemLock(activity);
    }

    public void unStall() {
        // Rechecks the admin state, so a call while admin is inactive only shows a message; both
        // fields must already be set or this throws.
        if (devicePolicyManager.isAdminActive(adminComponent)) {
            Log.i(TAG, "\u5378\u8f7d\u7ba1\u7406\u5458\u6743\u9650");
            devicePolicyManager.removeActiveAdmin(adminComponent);
        } else
            Toast.makeText(this, "\u8bf7\u5f00\u542f\u7ba1\u7406\u5458\u6743\u9650", Toast.LENGTH_SHORT).show();
    }

    public void xfLockOff(View view) {
        showMsg("\u5173\u95ed\u60ac\u6d6e\u7a97\u9501\u5c4f");
        // Unlike xfLockOn, which sends a broadcast, this calls LockController directly to stop the
        // floating lock.
        LockController.stopFloatLock(this);
    }

    public void xfLockOn(View view) {
        showMsg("\u5f00\u542f\u60ac\u6d6e\u7a97\u9501\u5c4f");
        LockController.sendLockBroadcast(this,true,false);
    }

    public void xfOn(View view) {
        // The overlay settings page opens whether or not permission is already granted; the
        // granted case only adds a message first.
        if (isFloatWindowOpAllowed(this)){
            showMsg("\u5df2\u6388\u6743");
        }
        requestAppWindowsDetail(activity);
    }
}
