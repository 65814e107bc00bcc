/*
 * Settings screen for the lock-screen feature. Four checkboxes mirror values stored through
 * SettingsUtil. Toggling one shows a message, usually logs an analytics event and writes the new
 * value back; the master toggle also hands the choice to LockScreenHelper. Tappable rows open the
 * system lock settings, message wake-up, a help web page, or a floating-window permission screen
 * chosen by whether the device is MIUI. initViews loads the stored states before attaching
 * listeners, so restoring them writes nothing and logs nothing.
 */
package com.beltetec.lock.ui.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.haoduo.ui.activity.base.BaseMainActivity;
import com.prisavia.haoduo.ui.router.ActivityRouter;
import com.beltetec.lock.manager.LockScreenHelper;
import com.beltetec.lock.util.RxBusHelper;
import com.beltetec.lock.util.SettingsUtil;
import com.beltetec.lock.ui.main.ActivitySetting;

public class ActivityLockSetting extends BaseMainActivity {

    private View llMiuiFloat;

    private CheckBox cbSetLock;
    private CheckBox cbSetLockMusic;
    private CheckBox cbSetLockTopTip;
    private CheckBox cbSetLockPull;

    @Override
    protected void initBeforeView() {
        super.initBeforeView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lock_activity_setting;
    }

    @Override
    protected void saveInstanceState(Bundle outState) {

    }

    @Override
    protected void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("锁屏设置");
        cbSetLock = (CheckBox) findViewById(R.id.cb_set_lock);
        cbSetLockPull = (CheckBox) findViewById(R.id.cb_set_lock_pull);
        cbSetLockTopTip = (CheckBox) findViewById(R.id.cb_set_lock_top_tip);
        cbSetLockMusic = (CheckBox) findViewById(R.id.cb_set_lock_music);

        llMiuiFloat = findViewById(R.id.ll_miui_float);

        // Runs before any OnCheckedChangeListener is set, so the setChecked calls inside only
        // restore the UI. Once the listeners are attached, the same calls would show messages, log
        // events and rewrite each setting.
        loadCheckStates();

        cbSetLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                startLockScreen(isChecked);
            }
        });
        cbSetLockMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setLockMusic(isChecked);
            }
        });
        cbSetLockPull.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setLockPull(isChecked);
            }
        });
        cbSetLockTopTip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setLockTopTip(isChecked);
            }
        });
    }

    @Override
    protected void initData() {
        // Registers the activity itself as click listener for each row; onViewClicked matches the
        // same view ids.
        findViewById(R.id.ll_lock_system).setOnClickListener(this);
        findViewById(R.id.ll_lock_msg).setOnClickListener(this);
        findViewById(R.id.ll_fast_read).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_lock_help).setOnClickListener(this);
        findViewById(R.id.ll_miui_float).setOnClickListener(this);
    }

    @Override
    protected void onViewClicked(View v, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.ll_lock_system) {
            closeSystemLockScreen();
        } else if (id == R.id.ll_lock_msg) {
            openMessageAwake();
        } else if (id == R.id.ll_fast_read) {
            setFastRearch();
        } else if (id == R.id.iv_lock_help) {
            openLockHelp();
        } else if (id == R.id.ll_miui_float) {
            // On MIUI the vendor permission editor is opened directly; on any other system
            // ActivitySetting.requestAppWindowsDetail is used instead.
            if (ActivitySetting.isMiui()) {
                openMiuiFloat();
            } else {
                ActivitySetting.requestAppWindowsDetail(activity);
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    protected void loadCheckStates() {
        cbSetLockMusic.setChecked(SettingsUtil.isMusicEnabled(activity));
        cbSetLockTopTip.setChecked(SettingsUtil.isTopTipEnabled(activity));
        cbSetLockPull.setChecked(SettingsUtil.isTopPullEnabled(activity));
        cbSetLock.setChecked(SettingsUtil.isLockEnabled(activity));
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * Both branches log under the one event id and differ only in the label, so analytics tell on
     * from off by label. The message and event come before LockScreenHelper.setLockScreen, which
     * receives the activity itself and the new checked state.
     */
    public void startLockScreen(boolean isChecked){
        if (isChecked) {
            StatService.onEvent(activity,"turn_lockscreen_off","开",1);
            showMsg("锁屏开");
        } else {
            StatService.onEvent(activity,"turn_lockscreen_off","关",1);
            showMsg("锁屏关");
        }

        LockScreenHelper.setLockScreen(this,isChecked,false);
    }

    public void closeSystemLockScreen(){
        ActivitySetting.closeSystemLock(activity);
    }

    public void openMessageAwake(){
        ActivitySetting.openMessageAwake(activity);
    }

    public void setFastRearch(){

    }

    public void openLockHelp(){
        ActivityRouter.openWebPage(activity,"http://lockapp.example/channel/lockhelp/");
    }

    public void openMiuiFloat(){
        OpenXiaomiWindows();
    }


    /**
     * 打开小米的弹窗权限
     */
    public void OpenXiaomiWindows() {
        try {
            // Targets the security center's permission editor by explicit component and passes
            // this app's package name as extra_pkgname, so the editor opens on this app's entries.
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
            intent.putExtra("extra_pkgname", getPackageName());
            // Any exception, for instance when the component is absent on this device, is
            // swallowed, so the tap then does nothing visible.
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 锁屏音效
     */
    public void setLockMusic(boolean checked){
        if (checked){
            showMsg("锁屏声效开");
            StatService.onEvent(this,"open_lockscreen_sound_effect","开",1);
        }else{
            showMsg("锁屏声效关");
            StatService.onEvent(this,"open_lockscreen_sound_effect","关",1);

        }
        // Saved with the activity as context; loadCheckStates reads it back through
        // SettingsUtil.isMusicEnabled the next time the screen opens.
        SettingsUtil.setMusicEnabled(activity,checked);
    }

    /**
     * 显示顶部小物件
     */
    public void setLockTopTip(boolean checked){
        if (checked){
            showMsg("顶部小物件开");
            StatService.onEvent(this,"open_drag_a_drag","开",1);
        }else{
            showMsg("顶部小物件关");
            StatService.onEvent(this,"open_drag_a_drag","关",1);
        }
        SettingsUtil.setTopTipEnabled(this,checked);
    }

    /**
     * 下拉菜单
     */
    public void setLockPull(boolean checked){
        if (checked){
            showMsg("下拉菜单开");
        }else{
            showMsg("下拉菜单关");
        }
        // Unlike the other toggles, this one logs no analytics event. The value is saved before
        // code 111 is sent on the bus with a null payload, so a subscriber that reads the setting
        // on receipt sees the new value.
        SettingsUtil.setTopPullEnabled(this,checked);
        RxBusHelper.send(111,null);
    }
}
