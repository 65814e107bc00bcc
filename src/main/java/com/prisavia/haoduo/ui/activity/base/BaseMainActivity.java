/*
 * Base activity that fixes the startup order for its subclasses: onCreate runs initBeforeView,
 * inflates getLayoutId, sets resize-on-keyboard mode and applies the theme, then runs initViews,
 * initData and initListeners only when checkIntentData accepts the launch, and otherwise finishes.
 * The theme paints the first child of the content view according to the night-mode setting, which
 * is remembered in nightMode so onRestart can repaint after the setting changes. Lifecycle hooks
 * forward to Baidu page statistics, Glide memory clearing and releaseResources. The class also
 * gives subclasses toast, loading-dialog, session and image-loader helpers, and implements
 * BaseView.
 */
package com.prisavia.haoduo.ui.activity.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.prisavia.everyimage.R;
import com.prisavia.haoduo.common.SettingPrefs;
import com.prisavia.haoduo.utils.UserSession;
import com.prisavia.haoduo.data.uidata.UiUserData;
import com.prisavia.haoduo.mvp.view.BaseView;
import com.prisavia.haoduo.ui.router.ActivityRouter;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;
import com.beltetec.czklibrary.image.AppImageLoader;
import com.beltetec.library.ui.activity.BaseActivity;

import app.ui.dialog2.LoadingDialog;

/**
 * activity基类
 */
public abstract class BaseMainActivity extends BaseActivity implements View.OnClickListener, BaseView {

    /**
     * Held only while shown; showLoadingDialog creates it once, and dismissLoadingDialog sets it
     * back to null so the next show makes a new one.
     */
    private LoadingDialog loadingDialog;                //加载对话框

    /**
     * Created lazily by getImageLoader and reused on later calls.
     */
    private AppImageLoader imageLoader;                    //图片加载器
    /**
     * Night-mode setting read at the last theme pass; onRestart compares it with the current
     * setting to decide whether to repaint.
     */
    private boolean nightMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated, so overrides cannot touch views yet.
        initBeforeView();
        setContentView(getLayoutId());
        //软键盘弹出时调整页面大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Must follow setContentView, because initTheme styles the first child of getContentView().
        initTheme();
        //---先检测数据,如果通过才走下面
        if (checkIntentData(savedInstanceState)) {
            // Subclass setup runs in this fixed order, so initData can use views found in
            // initViews, and listeners are attached last.
            initViews();
            initData();
            initListeners();
        } else {
            // A rejected launch ends here, so none of the subclass setup methods run.
            finish();
        }
    }




    /**
     * Makes the layout root fit system windows and paints its background; any exception, such as a
     * root that is not a ViewGroup, is printed and ignored.
     */
    public void initTheme() {

        try {
            ViewGroup rootView = (ViewGroup) this.getContentView().getChildAt(0);
            if (rootView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                rootView.setFitsSystemWindows(true);
            }
            if (rootView != null) {
                getColor(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Records the current night-mode setting in nightMode, then sets the background: the drawable
     * from getDefaultTransformColor in night mode, black otherwise.
     */
    public void getColor(View view) {
        nightMode = SettingPrefs.isNightMode();
        if (nightMode) {
            getDefaultTransformColor(view);

        } else {
            view.setBackgroundColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Public so subclasses can override the night-mode background.
     */
    public void getDefaultTransformColor(View view) {
        view.setBackgroundResource(R.drawable.new_status_bg);

    }

    protected void initBeforeView() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Repaints only when the setting changed since the last theme pass; initTheme stores the
        // new value in nightMode again.
        if (SettingPrefs.isNightMode() != nightMode) {
            initTheme();
        }
    }

    /**
     * 页面开始统计计时
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with StatService.onResume so the page timing started there stops here.
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Subclass cleanup runs before the superclass tears down.
        releaseResources();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Subclass state is written after the superclass has saved its own state into the same
        // bundle.
        saveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        // Drops Glide's in-memory image cache before the default low-memory handling.
        Glide.get(this).clearMemory();
        super.onLowMemory();
    }

    @Override
    public void onBackPressed() {
        // Back always finishes without the superclass back handling; onBackPressedForResult runs
        // that handling instead.
        finish();
    }

    public void onBackPressedForResult() {
        super.onBackPressed();
    }

    /**
     * The default accepts every launch; override it to validate the intent or saved state, and
     * return false to finish the activity.
     */
    protected boolean checkIntentData(Bundle savedInstanceState) {
        return true;
    }

    /**
     * 缓存进Bundle
     */
    protected void saveInstanceState(Bundle savedInstanceState) {

    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    protected abstract void releaseResources();


    /**
     * 当前登录用户的 id (the platform's Context.getUserId() holds the plain name)
     */
    @Override
    public String getLoginUserId() {
        return UserSession.getUserId();
    }


    public UiUserData getUserData() {
        return UserSession.getUiUserData();
    }

    public CbUserInfoData getOacgUserData() {
        return UserSession.getOacgUserData();
    }

    public boolean isLogin() {
        return UserSession.isLogin();
    }

    @Override
    public void showMsg(String msg) {
        // Short toast; showMessage and the resource-id overload both end here.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void showMessage(String message) {
        showMsg(message);
    }

    public void showMsg(int msgRid) {
        showMsg(getString(msgRid));
    }

    @Override
    public void onClick(View v) {
        // Routes every click to onViewClicked with the view's id, so subclasses can register the
        // activity as the listener and switch on the id.
        onViewClicked(v, v.getId());
    }

    protected void onViewClicked(View view, int id) {

    }


    /**
     * A second call while a dialog is held does nothing, so the cancelable flag of the first call
     * stays in force until dismissLoadingDialog.
     */
    protected void showLoadingDialog(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance(getSupportFragmentManager(), cancelable);
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 是否拥有一些权限
     */
    protected boolean hasPermission() {
        return ActivityRouter.hasPermission(this);
    }

    public AppImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new AppImageLoader(this);
        }
        return imageLoader;
    }
}
