/*
 * Settings screen that binds check boxes and a radio group to flags stored in SettingsFlags, and
 * runs the cache, update, login and push actions. initView finds the views; initViewListener
 * writes each control's stored state and then attaches its listener. doBusiness fills in the
 * version and starts the cache size query. Asynchronous work comes back on the main thread through
 * the on-prefixed callbacks, which update labels or show messages. onResume rereads the login
 * state and the download path, so both are current after returning from the login or folder
 * screens.
 */
package com.prisavia.haoduo.mvp.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.base.HDApplication;
import com.prisavia.haoduo.mvp.wallpage.WallpaperNotifier;
import com.beltetec.b.a.repository.AppConfigRepository;
import com.beltetec.app.cache.NetworkHint;
import com.beltetec.app.store.AppInfo;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.app.store.StoragePaths;
import com.beltetec.event.EventTracker;
import com.beltetec.haoduo.request.data.cbdata.config.CbUpdateConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.image.ImageFileUtils;
import app.ui.base.SubscribeFragment;
import app.update.dialog.UpdateDialogFragment;
import app.navigation.AppNavigator;
import app.intent.AppBootstrap;
import app.intent.SettingsFlags;
import app.intent.TextFormatter;
import app.util.extra.WallpaperSetter;

public class SettingFragment extends SubscribeFragment {
    private RadioButton systemRadio, sdCardRadio;
    private CheckBox browseModeCheck, themeCheck, danmuCheck, pushCheck;
    private RadioGroup saveModeGroup;
    private TextView versionText, cacheSizeText, loginText, downloadPathText;

    private void onSaveLocationClick() {
        // The sd card radio being checked opens the folder browser, otherwise only a toast is
        // shown; the analytics labels follow the same mapping.
        if (sdCardRadio.isChecked()) {
            EventTracker.onEvent(getContext(), "event93", "savetosdcard");
            AppNavigator.openFileBrowser(getActivity());
        } else {
            EventTracker.onEvent(getContext(), "event93", "savetosystem");
            showMessageRes(R.string.toast_switch_to_system_save);
        }
    }

    /**
     * The flag is always saved, but push registration is touched only when logged in. When logged
     * out, the change is stored with no toast.
     */
    private void setPushEnabled(boolean enable) {
        SettingsFlags.setPushEnabled(enable);
        if (isLoggedIn()) {
            if (enable) {
                HDApplication.registerXg(getContext(), false);
                showToast("已开启消息推送");
            } else {
                HDApplication.delXgAccount(getContext().getApplicationContext(), LoginUtil.getUserId());
                showToast("已关闭消息推送");
            }
        }
    }

    /**
     * Returns the system-album flag. setSaveMode writes that same flag as true when the sd card
     * radio is picked, so true here restores the sd card radio.
     */
    private boolean isSdCardSaveMode() {
        return SettingsFlags.isSystemAlbumEnabled();
    }

    private boolean isBrowseModeEnabled() {
        return SettingsFlags.isBrowserEnabled();
    }

    /**
     * A failed check shows the same up-to-date text as a successful one, after passing it through
     * NetworkHint.hintIfOffline.
     */
    private void onUpdateCheckError(Throwable throwable) throws Exception {
        showToast(NetworkHint.hintIfOffline(getString(R.string.advice_up_to_date)));
    }

    private void onUpdateConfigLoaded(CbUpdateConfig config) throws Exception {
        // UpdateDialogFragment.isUpdateRequired alone decides between the update dialog and the
        // up-to-date toast.
        if (UpdateDialogFragment.isUpdateRequired(config)) {
            UpdateDialogFragment.showUpdateDialog(getActivity(), config, false);
        } else {
            showToast(getString(R.string.advice_up_to_date));
        }
    }

    private void onClearCacheResult(Boolean cleared) throws Exception {
        dismissLoading();
        if (cleared) {
            showMessageRes(R.string.clear_cache_success);
            // After a successful clear, the size is queried again so the label shows the new
            // total.
            loadCacheSize();
        } else {
            showMessageRes(R.string.clear_cache_fail);
        }
    }

    private void onClearCacheError(Throwable throwable) throws Exception {
        dismissLoading();
        showMessageRes(R.string.clear_cache_fail);
    }

    private void onCacheSizeLoaded(Long size) throws Exception {
        cacheSizeText.setText(TextFormatter.formatFileSize(size));
    }

    private void onCacheSizeError(Throwable throwable) throws Exception {
        // A failed size query shows 0B instead of leaving the old value.
        cacheSizeText.setText("0B");
    }

    private void onBrowseModeChanged(CompoundButton button, boolean checked) {
        setBrowseMode(checked);
    }

    private void onThemeSwitchChanged(CompoundButton button, boolean checked) {
        // Only forwards the state to WallpaperNotifier and stores no flag here; syncThemeState
        // reads WallpaperSetter instead.
        WallpaperNotifier.setEnabled(getContext(), checked);
    }

    private void onPushChanged(CompoundButton button, boolean checked) {
        setPushEnabled(checked);
    }

    /**
     * Only the two radio ids are handled; any other id changes nothing.
     */
    private void onSaveModeChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_save_sdcard) {
            setSaveMode(true);
        } else if (checkedId == R.id.rb_save_sys) {
            setSaveMode(false);
        }
    }

    /**
     * Reads the directory each time, so a folder chosen in the file browser shows up after
     * onResume.
     */
    private void refreshDownloadPath() {
        downloadPathText.setText(StoragePaths.getDownloadDir().getAbsolutePath());
    }

    private void refreshLoginState() {
        if (isLoggedIn()) {
            loginText.setText(R.string.title_logout);
        } else {
            loginText.setText(R.string.title_login);
        }
        refreshDownloadPath();
    }

    /**
     * Called from initView before themeCheck has a listener, so setting its state here does not
     * reach WallpaperNotifier.
     */
    private void syncThemeState() {
        themeCheck.setChecked(WallpaperSetter.isOneKeySetEnabled());
    }

    public void checkForUpdate() {
        showMessageRes(R.string.checking_app_update);
        // Tracked with addSubscription so the request is disposed with the fragment; the clear and
        // size requests below are disposed only when the fragment is destroyed.
        addSubscription(AppConfigRepository.loadUpdateConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> onUpdateConfigLoaded(config), throwable -> onUpdateCheckError(throwable)));
    }

    public void clearCache() {
        // dismissLoading runs in both the success and error callbacks, so the loading view never
        // stays up.
        showDefaultLoading(false);
        addRxDestroy(ImageFileUtils.clearImageCache()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cleared -> onClearCacheResult(cleared),
                        throwable -> onClearCacheError(throwable)));
    }

    public void loadCacheSize() {
        addRxDestroy(ImageFileUtils.getCacheSize()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(size -> onCacheSizeLoaded(size),
                        throwable -> onCacheSizeError(throwable)));
    }

    @Override
    public void doBusiness() {
        versionText.setText("v" + AppInfo.getVersionName());
        // The cache size is filled in asynchronously; until onCacheSizeLoaded or onCacheSizeError
        // runs, the label keeps whatever it already held.
        loadCacheSize();
    }

    @Override
    public void initView(View view) {
        browseModeCheck = (CheckBox) view.findViewById(R.id.setting_btn_readmode_autochange);
        versionText = (TextView) view.findViewById(R.id.setting_tv_version);
        cacheSizeText = (TextView) view.findViewById(R.id.setting_tv_cachesize);
        loginText = (TextView) view.findViewById(R.id.setting_tv_login);
        downloadPathText = (TextView) view.findViewById(R.id.look_file_path);
        saveModeGroup = (RadioGroup) view.findViewById(R.id.heads);
        sdCardRadio = (RadioButton) view.findViewById(R.id.rb_save_sdcard);
        systemRadio = (RadioButton) view.findViewById(R.id.rb_save_sys);
        // looked up only; the result is not used
        view.findViewById(R.id.lay_3d_mode);
        themeCheck = (CheckBox) view.findViewById(R.id.create_photo_theme);
        danmuCheck = (CheckBox) view.findViewById(R.id.watch_video_theme);
        pushCheck = (CheckBox) view.findViewById(R.id.push_theme);
        syncThemeState();
    }

    @Override
    public void initViewListener(View view) {
        view.findViewById(R.id.setting_tv_clearcache).setOnClickListener(this);
        view.findViewById(R.id.setting_item_check_update).setOnClickListener(this);
        view.findViewById(R.id.setting_item_about_us).setOnClickListener(this);
        view.findViewById(R.id.setting_item_proposal).setOnClickListener(this);
        view.findViewById(R.id.setting_tv_login).setOnClickListener(this);
        view.findViewById(R.id.save_location).setOnClickListener(this);
        // States are written before the listeners below are attached, so restoring them sends no
        // analytics events, toasts or push registration calls.
        browseModeCheck.setChecked(isBrowseModeEnabled());
        danmuCheck.setChecked(SettingsFlags.isDanmuEnabled());
        pushCheck.setChecked(SettingsFlags.isPushEnabled());
        browseModeCheck.setOnCheckedChangeListener((button, checked) -> onBrowseModeChanged(button, checked));
        themeCheck.setOnCheckedChangeListener((button, checked) -> onThemeSwitchChanged(button, checked));
        // danmuCheck writes SettingsFlags directly from its listener, while the other check boxes
        // go through helper methods.
        danmuCheck.setOnCheckedChangeListener((button, checked) -> SettingsFlags.setDanmuEnabled(checked));
        pushCheck.setOnCheckedChangeListener((button, checked) -> onPushChanged(button, checked));
        // The radio is set before the group listener is attached, so this does not write the flag
        // back through setSaveMode.
        if (isSdCardSaveMode()) {
            sdCardRadio.setChecked(true);
        } else {
            systemRadio.setChecked(true);
        }
        saveModeGroup.setOnCheckedChangeListener((group, checkedId) -> onSaveModeChanged(group, checkedId));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the login label reflects a login finished in another screen.
        refreshLoginState();
    }

    @Override
    public void onViewClick(View v, int vId) {
        // save_location logs its own event inside onSaveLocationClick, and setting_tv_login does
        // so inside onLoginClick. Ids not listed here do nothing.
        switch (vId) {
            case R.id.setting_tv_clearcache:
                EventTracker.onEvent(getContext(), "event92", "点击设置页-清理缓存");
                clearCache();
                break;
            case R.id.setting_item_proposal:
                EventTracker.onEvent(getContext(), "event96", "点击意见反馈");
                openFeedback();
                break;
            case R.id.save_location:
                onSaveLocationClick();
                break;
            case R.id.setting_item_about_us:
                EventTracker.onEvent(getContext(), "event98", "点击关于");
                openAbout();
                break;
            case R.id.setting_tv_login:
                onLoginClick();
                break;
            case R.id.setting_item_check_update:
                EventTracker.onEvent(getActivity(), "event95", "点击检查更新");
                checkForUpdate();
                break;
        }
    }

    public void openAbout() {
        AppNavigator.openAboutUs(getActivity());
    }

    public void openFeedback() {
        AppNavigator.openFeedback(getActivity());
    }

    /**
     * The parameter is stored as the system-album flag: true for the sd card radio, false for the
     * system radio.
     */
    public void setSaveMode(boolean sdcard) {
        SettingsFlags.setSystemAlbumEnabled(sdcard);
    }

    /**
     * Logs an event on every change, stores the flag and shows the matching on or off message.
     */
    public void setBrowseMode(boolean autoHideUIEnabled) {
        EventTracker.onEvent(getContext(), "event94", "点击图片浏览模式切换");
        SettingsFlags.setBrowserEnabled(autoHideUIEnabled);
        if (autoHideUIEnabled) {
            showMessageRes(R.string.readmode_autochange_on);
        } else {
            showMessageRes(R.string.readmode_autochange_off);
        }
    }

    /**
     * When logged in, the user id is read before AppBootstrap.onAppDestroy, the label is refreshed
     * after that call, and the saved id then goes to delXgAccount. When logged out, the login
     * screen opens and onResume updates the label on return.
     */
    public void onLoginClick() {
        EventTracker.onEvent(getContext(), "event99", "点击登录或退出登录");
        if (isLoggedIn()) {
            String userId = LoginUtil.getUserId();
            AppBootstrap.onAppDestroy();
            refreshLoginState();
            HDApplication.delXgAccount(getContext().getApplicationContext(), userId);
        } else {
            AppNavigator.openLogin(getActivity());
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ui_fragment_app_setting;
    }

}
