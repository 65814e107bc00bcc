/*
 * Entry screen that handles a one-time privacy and permission prompt, refreshes config, shows a
 * splash ad, then opens the main tabs. doBusiness either shows PermissionTipsDialog or goes
 * straight to loadAd. Agreeing requests the permissions, and onRequestPermissionsResult continues
 * with loadAd; refusing calls loadAd at once. Whether the ad finishes or fails, it posts message 1
 * to splashHandler, which is the single exit to the main tabs.
 */
package com.prisavia.haoduo.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.beltetec.ads.AdFactory;
import com.beltetec.ads.base.InterstitialAd;
import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.ConfigCache;
import com.beltetec.ads2.AdRotation;
import com.beltetec.event.EventTracker;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.lib.util.PermissionChecker;

import app.module.core.ad.SplashAdView;
import app.navigation.AppNavigator;
import app.util.extra.PermissionFilter;
import app.update.dialog.PermissionTipsDialog;

import app.config.fetch.ConfigLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseRxHdMainActivity {
    /**
     * Runs on the main looper, so ad callbacks navigate on the UI thread. Each case first removes
     * pending copies of message 1, so a second callback cannot open the main tabs twice. Message 2
     * finishes the activity without opening the tabs.
     */
    private Handler splashHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    splashHandler.removeMessages(1);
                    AppNavigator.openMainTabs(activity);
                    finish();
                    break;
                case 2:
                    splashHandler.removeMessages(1);
                    splashHandler.removeMessages(2);
                    finish();
                    break;
                default:
                    break;
            }
        };
    };


    private FrameLayout splashContainer;
    private List<PermissionFilter.PermissionItem> permissionList;

    /**
     * 获取需要权限的列表
     */
    private List<PermissionFilter.PermissionItem> getPermissionItems() {
        // Built once and cached, so the missing-permission check and the filtered dialog items
        // come from the same list.
        if (permissionList == null) {
            permissionList = new ArrayList<>();
            permissionList.add(new PermissionFilter.PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE",
                    getString(R.string.lab_phone_storage), getString(R.string.des_permission_storage), false));
            permissionList.add(new PermissionFilter.PermissionItem("android.permission.READ_PHONE_STATE",
                    getString(R.string.lab_phone_status), getString(R.string.des_permission_phone), false));
        }
        return permissionList;
    }


    private void loadSplashAd() {
        // Uses the locally stored splash ad when the config holds at least one for "splash";
        // otherwise it uses the rotating ad id. Both branches post message 1 on finish and on
        // error, so a failed ad still leads on.
        if (ConfigCache.getInstance().getAdConfig().getLocalAdCount("splash") > 0) {
            new SplashAdView(splashContainer, "splash", new InterstitialAd.InterstitialAdAdapter() {
                @Override
                public void onAdFinished() {
                    splashHandler.sendEmptyMessage(1);
                }
                @Override
                public void onError(int errorCode, String msg) {
                    splashHandler.sendEmptyMessage(1);
                }
            });
        } else {
            AdFactory.createInterstitialAd(this, AdRotation.getCurrentAdId(this))
                    .loadAndShow(splashContainer, AdRotation.adIdSetSix(), new InterstitialAd.InterstitialAdAdapter() {
                @Override
                public void onAdFinished() {
                    splashHandler.sendEmptyMessage(1);
                }

                @Override
                public void onError(int errorCode, String msg) {
                    splashHandler.sendEmptyMessage(1);
                }
            });
        }
    }

    private void loadAd() {
        // Every path out of doBusiness ends in loadAd, so the config refresh and module setup run
        // before any ad is chosen.
        new ConfigLoader().refreshConfig();
        AppContext.initModules();
        if (isAdOpen()) {
            loadSplashAd();
        } else {
            // With splash ads disabled, the screen stays for one second and then opens the main
            // tabs.
            splashHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void doBusiness() {
        if (!checkAppPackage()) {
            return;
        }

        // The flag is set both on agree and on refuse, so once the user has answered, the dialog
        // is not shown again even if permissions stay missing.
        final boolean hasPolicy = AppContext.getInstance().getPreferences().getBoolean("POLICY_HAS_SHOW", false);
        final String[] missing = PermissionFilter.getMissingPermissions(activity, getPermissionItems());
        // 没有同意隐私
        if (!hasPolicy && missing != null && missing.length > 0) {
            List<PermissionFilter.PermissionItem> items = PermissionFilter.filterNotGranted(SplashActivity.this, getPermissionItems());
            PermissionTipsDialog.newInstance(getSupportFragmentManager(), items, new PermissionTipsDialog.PermissionTipsListener() {
                @Override
                public void onAgree() {
                    AppContext.getInstance().getPreferences().putBoolean("POLICY_HAS_SHOW", true);
                    // Requests only the missing permissions. The answer returns to
                    // onRequestPermissionsResult under the same code, 120, which calls loadAd
                    // whether or not the permissions were granted.
                    PermissionChecker.requestPermissions(activity, 120, missing);

                }

                @Override
                public void onRefuse() {
                    AppContext.getInstance().getPreferences().putBoolean("POLICY_HAS_SHOW", true);
                    loadAd();
                }
            });
        } else {
            loadAd();
        }
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        if (!isTaskRoot()) {
            return false;
        }
        return super.initData(savedInstanceState);
    }

    @Override
    public void initView(View v) {
        splashContainer = (FrameLayout) findViewById(R.id.splashContainer);
    }

    @Override
    public void initViewListener(View v) {

    }

    public boolean isAdOpen() {
        return  ConfigCache.getInstance().getAdConfig().isEnabled("splash");
    }

    @Override
    public void onBackPressed() {
        // Clearing the messages before leaving stops a pending message 1 from opening the main
        // tabs after the user has backed out.
        splashHandler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 120) {
            loadAd();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_splash;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 上报包名
        EventTracker.onEvent(this, "app_packname", getPackageName());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void updateThemeColor() {
        ThemeUtils.setStatusBar(activity, 0xff000000, 0);
    }

    @Override
    public void uiDestroy() {
        splashHandler.removeCallbacksAndMessages(null);
    }
}
