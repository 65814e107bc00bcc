/*
 * Base activity that fixes the order in which a screen is built. onCreate applies the theme,
 * inflates getLayoutRes and sets resize input mode, then calls initBusiness and initTheme. Only if
 * initData returns true does it go on to initView, initViewListener and doBusiness; otherwise it
 * finishes. Subclasses supply the four abstract steps and may override the empty hooks. Login data
 * comes from LoginUtil, pauses and resumes are reported to BaiduStatistics, the title bar is
 * recoloured on resume when the main colour changes, and clicks reach onViewClick with the view
 * id.
 */
package com.beltetec.hd.ui.activity;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;

import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.libbaidu.BaiduStatistics;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.request.data.uidata.UserState;
import com.beltetec.hd.base.R;
import com.beltetec.lib.util.ToastUtils;
import com.beltetec.library.ui.activity.BaseActivity;
import com.beltetec.library.ui.framwork.FrameworkCallbacks;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;

public abstract class BaseMainActivity extends BaseActivity implements View.OnClickListener, FrameworkCallbacks {

    /**
     * Last colour applied to the title bar. It starts at -1, so the first onResume recolours
     * unless R.color.main resolves to opaque white, whose int value is also -1.
     */
    private int themeColor = -1;

    public CbUserInfoData getOacgUserData() {
        return LoginUtil.getUserInfoData2();
    }

    public UserState getUserData() {
        return LoginUtil.getUserData();
    }

    @CallSuper
    protected void initWindow() {
        //初始化主题
        AppContext.getInstance().initTheme(this);
    }

    public boolean isLogin() {
       return LoginUtil.isLoggedIn();
    }

    /**
     * Finishes directly instead of running the default back handling; onBackPressedForResult is
     * the route to the superclass behaviour.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void showMessage(String msg) {
        ToastUtils.show(activity, msg);
    }

    public void onBackPressedForResult() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        onViewClick(v, v.getId());
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWindow runs before setContentView so the theme is in place when the layout is
        // inflated.
        initWindow();
        setContentView(getLayoutRes());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initBusiness();
        initTheme();
        // initView and initViewListener receive null here, so implementations look up views with
        // findViewById, as ActivityFullWeb does.
        if(initData(savedInstanceState)){
            initView(null);
            initViewListener(null);
            doBusiness();
        }else{
            // A false initData closes the screen before any view setup, so initView and doBusiness
            // never run without their data.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // uiDestroy runs before the superclass teardown, so subclasses release their resources
        // while the activity is still intact.
        uiDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaiduStatistics.onPause(this);
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume; updateThemeColor touches the views only when the colour
        // differs from the last one applied.
        updateThemeColor();
        super.onResume();
        BaiduStatistics.onResume(this);
    }

    @Override
    public void onViewClick(View view, int viewId) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveExtraState(outState);
    }

    protected void saveExtraState(Bundle saveInstanceState) {

    }

    protected View getTitleBarView() {
        return findViewById(R.id.fl_bg_title);
    }

    protected void setTitleBarColor(@ColorInt int color) {
        // The status bar is coloured even when the layout has no fl_bg_title view; only the title
        // background depends on that view being present.
        ThemeUtils.setStatusBar(activity,color,0);
        View titleView = getTitleBarView();
        if (titleView != null) {
            titleView.setBackgroundColor(color);
        }
    }

    protected void postMessageRes(@StringRes int resId) {
        postMessage(getString(resId));
    }

    protected void postMessage(String msg) {
        // Posts the text under the "TYPE_MESSAGE" key of the shared MessageViewModel rather than
        // showing it here, unlike showMessage, which toasts directly.
        MessageViewModel.getInstance().postValue("TYPE_MESSAGE",msg);
    }

    protected void updateThemeColor() {
        int color = ContextCompat.getColor(getApplicationContext(), R.color.main);
        if (themeColor != color) {
            themeColor = color;
            setTitleBarColor(color);
        }
    }

    public void initBusiness() {

    }

    public boolean initData(Bundle saveInstanceState) {
        return true;
    }

    @Override
    public void uiDestroy() {

    }

    public void initTheme() {

    }

    @Override
    public abstract void initView(View rootView);

    @Override
    public abstract void initViewListener(View rootView);

    @Override
    public abstract int getLayoutRes();

    @Override
    public abstract void doBusiness();


}
