/*
 * Settings screen that keeps browsing mode, push, transform and download target in SettingPrefs.
 * It also shows and clears the image cache through BitmapSaver, checks for updates, and routes to
 * account screens. findViews binds fields, setupViews restores saved states and then attaches
 * change listeners, initData shows the version and cache size, and onResume refreshes the login
 * label and download path. Cache subscriptions live in one CompositeDisposable that is cleared on
 * destroy.
 */
package com.prisavia.haoduo.mvp.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.haoduo.base.HDApplication;
import com.prisavia.haoduo.data.ErrorMessages;
import com.prisavia.haoduo.data.cbentity.CbAppUpdateData;
import com.prisavia.haoduo.function.BitmapSaver;
import com.prisavia.haoduo.mvp.update.UpdateApi;
import com.prisavia.haoduo.ui.dialog.UpdateDialog;
import com.prisavia.haoduo.ui.fragment.base.BaseFragment;
import com.prisavia.haoduo.ui.router.ActivityRouter;
import com.prisavia.haoduo.utils.AppVersionHelper;
import com.prisavia.haoduo.utils.SettingPrefs;
import com.prisavia.haoduo.utils.SizeFormatter;
import com.prisavia.haoduo.utils.StorageUtils;
import com.prisavia.haoduo.utils.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import oacg.com.rxbus.RxBus;
import top.libbase.utils.MarketUtils;

/**
 * 设置界面
 *
 */

public class FragmentSetting extends BaseFragment implements SettingView {


    private CheckBox browserModeCheck;

    private CheckBox pushCheck;

    /**
     * Toggling it saves the flag and also posts an RxBus event.
     */
    private CheckBox transformCheck;

    private TextView versionNameText ;
    @Override
    protected void findViews(View parent) {
        // setupViews and later callbacks use these fields, so this must run before them.
        browserModeCheck = (CheckBox) parent.findViewById(R.id.cb_browser_mode);
        pushCheck = (CheckBox) parent.findViewById(R.id.cb_push);
        transformCheck = (CheckBox) parent.findViewById(R.id.cb_transform);
        versionNameText = (TextView)parent.findViewById(R.id.tv_version_name);
        cacheSizeText = (TextView) parent.findViewById(R.id.tv_cache_size);
        exitText = (TextView) parent.findViewById(R.id.tv_set_inf_exit);
        pathText = (TextView) parent.findViewById(R.id.tv_path);
        downloadGroup = (RadioGroup) parent.findViewById(R.id.rg_download);
        systemRadio = (RadioButton) parent.findViewById(R.id.rb_system);
        customRadio = (RadioButton) parent.findViewById(R.id.rb_custom);
    }
    @Override
    protected void setupViews( View parent) {
        parent.findViewById(R.id.ll_clear).setOnClickListener(this);
        parent.findViewById(R.id.ll_update).setOnClickListener(this);
        parent.findViewById(R.id.tv_feedback).setOnClickListener(this);
        parent.findViewById(R.id.tv_find_back).setOnClickListener(this);
        parent.findViewById(R.id.tv_about).setOnClickListener(this);
        parent.findViewById(R.id.tv_set_inf_change_pass).setOnClickListener(this);
        parent.findViewById(R.id.tv_set_inf_exit).setOnClickListener(this);
        parent.findViewById(R.id.tv_change_path).setOnClickListener(this);
        // Saved states are applied before the listeners are attached, so restoring them does not
        // write prefs again, show toasts or re-register push.
        browserModeCheck.setChecked(isBrowserMode());
        pushCheck.setChecked(isPushEnabled());
        transformCheck.setChecked(isTransformEnabled());
        browserModeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean enable) {
                setBrowserMode(enable);
            }
        });
        pushCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean enable) {
                setPushEnabled(enable);
            }
        });
        transformCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean enable) {
                setTransformEnabled(enable);
            }
        });
        // The same order holds for the radio group: one button is checked from prefs before the
        // group listener exists.
        if(isDownloadToSystem()){
            systemRadio.setChecked(true);
        }else{
            customRadio.setChecked(true);
        }

        downloadGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Only the two known ids change the pref; any other id leaves it as it is.
                if(id == R.id.rb_system){
                    setDownloadToSystem(true);
                }else if(id == R.id.rb_custom){
                    setDownloadToSystem(false);
                }
            }
        })   ;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login and the download path can change in screens opened from here, so both are
        // refreshed each time the fragment resumes.
        refreshLoginState();
    }
    @Override
    public void onViewClick(View v, int id) {
        switch(id){
            case R.id.ll_clear:
                clearCache();
                break;
            case R.id.tv_change_path:
                openPathSetting() ;
                break;
            case R.id.ll_update:
                // A Baidu Mobile Stats event is logged before the check starts.
                StatService.onEvent(getActivity(), "check_version_click", "检查更新");
                checkUpdate();
                break;
            case R.id.tv_find_back:
                ActivityRouter.openFindPassword(getActivity());
                break;
            case R.id.tv_feedback:
                StatService.onEvent(getActivity(), "feedback_confirm_click", "进入意见反馈");
                openFeedback();
                break;
            case R.id.tv_about:
                openAbout();
                break;
            case R.id.tv_set_inf_change_pass:
                changePassword();
                break;
            case R.id.tv_set_inf_exit:
                logout();
                break;
            default:
                break;
        }
    }

    private void openPathSetting() {
        // The path screen only opens in custom-folder mode; in system-album mode a message
        // explains why.
        if(customRadio.isChecked())
            ActivityRouter.openDownloadPathSetting(getActivity());
        else
            showMsg("当前设置为保存到系统相册");
    }

    @Override
    protected void onInitData(Bundle bundle) {

    }
    @Override
    protected void initData() {
        // Prefixes "v", so a version name 1.2.0 is shown as "v1.2.0".
        versionNameText.setText("v"+ AppVersionHelper.getVersionName());
        loadCacheSize();
    }
    private TextView cacheSizeText;
    /**
     * Holds the cache size and cache clearing subscriptions so onDestroy can dispose them.
     */
    private CompositeDisposable cacheTasks = new CompositeDisposable();
    private TextView exitText ;
    private TextView pathText ;
    private RadioGroup downloadGroup ;
    private RadioButton systemRadio;
    private RadioButton customRadio;
    private void refreshPath() {
        // Shows the absolute path of StorageUtils' download folder.
        pathText.setText(StorageUtils.getDownloadDir().getAbsolutePath());
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_fragment_ui_setting;
    }


    public void clearCache() {
        setCacheLoading(false);
        // Results are moved to the main thread because both callbacks touch views; both paths call
        // hideLoading.
        cacheTasks.add(BitmapSaver.clearCache()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        hideLoading();
                        // A false result is reported like an error. On success the size is
                        // reloaded so the label shows the new, smaller value.
                        if(aBoolean){
                            showMsg("缓存清理成功");
                            loadCacheSize();
                        }else
                            showMsg("缓存清理失败");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideLoading();
                        showMsg("缓存清理失败");
                    }
                }));
    }
    public void loadCacheSize() {
        cacheTasks.add(BitmapSaver.getCacheSize()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Bytes go through SizeFormatter; on error the label falls back to "0B".
                        cacheSizeText.setText(SizeFormatter.formatSize(aLong));
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        cacheSizeText.setText("0B");
                    }
                }));

    }
    public void setDownloadToSystem(boolean save){
        SettingPrefs.setDownloadToSystem(save);
    }

    private boolean isDownloadToSystem(){
        return SettingPrefs.isDownloadToSystem();
    }
    public void setBrowserMode(boolean browserMode){
        SettingPrefs.setBrowserMode(browserMode);
        // The toast names the mode now active: browsing when on, large-image when off.
        if(browserMode)
            showMsg("浏览模式开启");
        else
            showMsg("大图模式开启");
    }
    private boolean isBrowserMode(){
        return SettingPrefs.isBrowserMode();
    }
    public void setPushEnabled(boolean enable){
        SettingPrefs.setPushEnabled(enable);
        // Push registration in the application follows the new flag, using the application context
        // rather than the activity.
        HDApplication.registerXG(getActivity().getApplicationContext(),enable);
    }
    private boolean isPushEnabled(){
        return SettingPrefs.isPushEnabled();
    }
    public void setTransformEnabled(boolean enable){
        SettingPrefs.setTransformEnabled(enable);
        // After saving, the integer 106 is sent on the RxBus.
        RxBus.get().send(106);
    }
    private boolean isTransformEnabled(){
        return SettingPrefs.isTransformEnabled();
    }

    public void checkUpdate() {
        showMsg("正在检查更新");
        UpdateApi.checkUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CbAppUpdateData>() {
                    @Override
                    public void accept(CbAppUpdateData cbAppUpdateData) {
                        // Results arrive asynchronously. The isAdded check skips UI work after
                        // the fragment has left its activity.
                        if(isAdded()){
                            // is_channel_alert is checked first: 1 opens this app's store page and
                            // skips the dialog. Otherwise is_alert 1 shows the update dialog, and
                            // any other result shows the no-update string.
                            if(cbAppUpdateData.getIs_channel_alert() == 1){
                                MarketUtils.openMarket(getActivity(),getActivity().getPackageName());

                            }else if(cbAppUpdateData.getIs_alert() == 1){
                                UpdateDialog.show(getActivity(),cbAppUpdateData);
                            }else {
                                showMsg(getString(R.string.noupdataversion));
                            }
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if(isAdded()){
                            // Errors show the same no-update string, passed through
                            // ErrorMessages.format.
                            showMsg(ErrorMessages.format(getString(R.string.noupdataversion)));
                        }
                    }
                });
    }

    public void openFeedback() {
        ActivityRouter.openFeedback(getActivity());
    }

    public void openAbout() {
        ActivityRouter.openAbout(getActivity());
    }

    public void changePassword() {
        // Logged-out users are sent to login instead of the change-password screen.
        if(isLoggedIn()){
            ActivityRouter.openChangePassword(getActivity());
        }else {
            ActivityRouter.openLogin(getActivity());
        }
    }

    public void logout() {
        // After logging out, the label is refreshed at once and changes to "立即登录"; when already
        // logged out, the same button opens login.
        if(isLoggedIn()){
            UserSession.logout();
            refreshLoginState();
        }else {
            ActivityRouter.openLogin(getActivity());
        }
    }
    private void refreshLoginState(){
        // The exit label reflects the session, and the download path is refreshed in the same
        // pass.
        if(isLoggedIn()){
            exitText.setText("退出登录");
        }else {
            exitText.setText("立即登录");
        }
        refreshPath();
    }

    @Override
    public void loadError(String msg) {
        showMsg(msg);
    }

    @Override
    public void onDestroy() {
        // clear disposes every pending cache task so no callback writes to cacheSizeText after
        // destroy.
        cacheTasks.clear();
        super.onDestroy();
    }
}
