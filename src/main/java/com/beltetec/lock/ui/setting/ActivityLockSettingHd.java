/*
 * Lock-screen settings screen. initView binds four checkboxes and fills them from SettingsUtil
 * before attaching listeners. Each later toggle shows a toast and writes the new value through
 * SettingsUtil or LockScreenHelper; three of the four also record a BaiduStatistics event. Rows
 * and icons registered in initViewListener report clicks to this activity. onViewClick then
 * dispatches them by view id, mostly to static ActivitySetting helpers. Title and back button come
 * from the base R class; everything else in the layout comes from the com.prisavia.everyimage R
 * class.
 */
package com.beltetec.lock.ui.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.prisavia.haoduo.ui.router.ActivityRouter;
import com.beltetec.hd.base.R;
import com.beltetec.libbaidu.BaiduStatistics;
import com.beltetec.lock.manager.LockScreenHelper;
import com.beltetec.lock.util.RxBusHelper;
import com.beltetec.lock.util.SettingsUtil;
import com.beltetec.lock.ui.main.ActivitySetting;

/**
 * 设置
 */

public class ActivityLockSettingHd extends BaseHdMainActivity {

    private CheckBox lockCheckBox;   //是否锁屏
    private CheckBox lockPullCheckBox;  //是否下拉菜单
    private CheckBox lockTopTipCheckBox;  //是否顶部提示拖拽
    private View miuiFloatView;
    private CheckBox lockMusicCheckBox;  //是否锁屏声效

    @Override
    public boolean initData(Bundle savedInstanceState) {
        return true;
    }

    @Override
    public int getLayoutRes() {
        // The layout is taken from the com.prisavia.everyimage resources, not the base module R.
        return com.prisavia.everyimage.R.layout.lock_activity_setting;
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.tv_title)).setText("锁屏设置");
        // These ids also belong to the com.prisavia.everyimage R class. Only the title and back
        // button use the base R.
        lockCheckBox = (CheckBox) findViewById(com.prisavia.everyimage.R.id.cb_set_lock);
        lockPullCheckBox = (CheckBox) findViewById(com.prisavia.everyimage.R.id.cb_set_lock_pull);
        lockTopTipCheckBox = (CheckBox) findViewById(com.prisavia.everyimage.R.id.cb_set_lock_top_tip);
        lockMusicCheckBox = (CheckBox) findViewById(com.prisavia.everyimage.R.id.cb_set_lock_music);

        miuiFloatView = findViewById(com.prisavia.everyimage.R.id.ll_miui_float);

        // The boxes are restored before any listener is attached. Setting them here therefore
        // triggers no toast, no statistics event and no write back to settings.
        refreshCheckStates();

        //是否锁屏
        lockCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> startLockScreen(isChecked));
        // Toggling sound effects goes to setLockMusic, which stores the choice through
        // SettingsUtil.
        lockMusicCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> setLockMusic(isChecked));
        //是否下拉菜单
        lockPullCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> setLockPull(isChecked));
        //是否顶部提示拖拽
        lockTopTipCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> setLockTopTip(isChecked));
    }

    @Override
    public void initViewListener(View view) {
        // Each clickable view reports to this activity. The actual handling happens in
        // onViewClick, keyed by view id.
        findViewById(com.prisavia.everyimage.R.id.ll_lock_system).setOnClickListener(this);
        findViewById(com.prisavia.everyimage.R.id.ll_lock_msg).setOnClickListener(this);
        findViewById(com.prisavia.everyimage.R.id.ll_fast_read).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(com.prisavia.everyimage.R.id.iv_lock_help).setOnClickListener(this);

        findViewById(com.prisavia.everyimage.R.id.ll_miui_float).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view, int id) {
        // The back button is matched against the base R id. The other branches use
        // com.prisavia.everyimage ids.
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == com.prisavia.everyimage.R.id.ll_lock_system) {
            closeSystemLockScreen();
        } else if (id == com.prisavia.everyimage.R.id.ll_lock_msg) {
            openMessageAwake();
        } else if (id == com.prisavia.everyimage.R.id.ll_fast_read) {
            setFastRearch();
        } else if (id == com.prisavia.everyimage.R.id.iv_lock_help) {
            openLockHelp();
        } else if (id == com.prisavia.everyimage.R.id.ll_miui_float) {
            // When ActivitySetting.isMiui() is true, the explicit permission-editor intent in
            // OpenXiaomiWindows is used. Otherwise ActivitySetting.requestAppWindowsDetail handles
            // the request.
            if (ActivitySetting.isMiui()) {
                openMiuiFloat();
            } else {
                ActivitySetting.requestAppWindowsDetail(activity);
            }
        }
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void uiDestroy() {

    }

    /**
     * 刷新 checkbox 按钮状态
     */
    protected void refreshCheckStates() {
        // The main lock switch is restored last; every state comes from SettingsUtil.
        lockMusicCheckBox.setChecked(SettingsUtil.isMusicEnabled(activity));
        lockTopTipCheckBox.setChecked(SettingsUtil.isTopTipEnabled(activity));
        lockPullCheckBox.setChecked(SettingsUtil.isTopPullEnabled(activity));
        lockCheckBox.setChecked(SettingsUtil.isLockEnabled(activity));
    }


    /**
     * 开启，关闭 锁屏
     *  @param enable
     */
    public void startLockScreen(boolean enable) {
        // The same event name is recorded for both states, with the label set to on or off. The
        // toast and the event come before the actual change through LockScreenHelper.
        if (enable) {
            BaiduStatistics.recordEvent(activity, "turn_lockscreen_off", "开");
            showMessage("锁屏开");
        } else {
            BaiduStatistics.recordEvent(activity, "turn_lockscreen_off", "关");
            showMessage("锁屏关");
        }
        LockScreenHelper.setLockScreen(this, enable, false);
    }

    /**
     * Delegates to ActivitySetting, passing the base class's activity reference.
     */
    public void closeSystemLockScreen() {
        ActivitySetting.closeSystemLock(activity);
    }

    public void openMessageAwake() {
        ActivitySetting.openMessageAwake(activity);
    }

    public void setFastRearch() {
    }

    public void openLockHelp() {
        ActivityRouter.openWebPage(activity, "http://pictures.example/channel/lockhelp/");
    }

    public void openMiuiFloat() {
        OpenXiaomiWindows();
    }

    public void OpenXiaomiWindows() {
        try {
            // Builds an explicit intent for the named security-center activity, passing this app's
            // package name as extra_pkgname. startActivity failures, such as a missing component,
            // are caught and ignored, so the tap then has no effect.
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.setComponent(componentName);
            intent.putExtra("extra_pkgname", getPackageName());
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 设置是否打开锁屏声效
     *
     * @param enable
     */
    public void setLockMusic(boolean enable) {
        // Toast first, then a statistics event labelled on or off, then the stored value. The
        // checkbox state itself is already changed by the time this runs.
        if (enable) {
            showMessage("锁屏声效开");
            BaiduStatistics.recordEvent(this, "open_lockscreen_sound_effect", "开");
        } else {
            showMessage("锁屏声效关");
            BaiduStatistics.recordEvent(this, "open_lockscreen_sound_effect", "关");
        }
        SettingsUtil.setMusicEnabled(activity, enable);
    }


    /**
     * 设置是否打开顶部提示拖拽
     *
     * @param enable
     */
    public void setLockTopTip(boolean enable) {
        // Follows the same toast, event and store order as the sound toggle, under its own event
        // name.
        if (enable) {
            showMessage("顶部小物件开");
            BaiduStatistics.recordEvent(this, "open_drag_a_drag", "开");
        } else {
            showMessage("顶部小物件关");
            BaiduStatistics.recordEvent(this, "open_drag_a_drag", "关");
        }
        // Stored with this activity itself as the context.
        SettingsUtil.setTopTipEnabled(this, enable);
    }

    /**
     * 设置是否打开锁屏下拉菜单
     *
     * @param enable
     */
    public void setLockPull(boolean enable) {
        // Unlike the other toggles, this records no statistics event.
        if (enable) {
            showMessage("下拉菜单开");
        } else {
            showMessage("下拉菜单关");
        }
        SettingsUtil.setTopPullEnabled(this, enable);
        // Posts code 111 with a null payload on the RxBus, after the new value is stored. This
        // lets subscribers read the updated setting.
        RxBusHelper.send(111, null);
    }
}
