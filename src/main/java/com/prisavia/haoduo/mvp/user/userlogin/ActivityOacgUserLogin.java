/*
 * Login screen that shows the QQ and WeChat panels according to the last login channel, plus an
 * expandable panel for device login. A policy checkbox gates every login button: assetCheckPolicy
 * lets a login start only when the box is checked, and otherwise shows the hint. The checkbox
 * state is saved to preferences under User_Policy and restored when listeners are set up. Clicks
 * on views registered with this activity as listener are routed by id through onViewClick.
 */
package com.prisavia.haoduo.mvp.user.userlogin;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.navigation.AppNavigator;
import com.prisavia.haoduo.R;
import com.beltetec.presenter.LoginPresenter;
import com.beltetec.presenter.LoginView;
import com.beltetec.app.store.AppContext;
import com.beltetec.librarytheme.ThemeUtils;

/**
 * 登录用户界面
 */
public class ActivityOacgUserLogin extends BaseActivityOacgUserLogin implements LoginView {

    private View qqPanel;
    private View wechatPanel;
    View expandPanel;
    CheckBox policyCheckBox;
    TextView policyHint;


    private void onAgreementClick(View view) {
        AppNavigator.openPolicy(activity);
    }

    private void onPolicyChecked(CompoundButton compoundButton, boolean isChecked) {
        // Hides the hint while the box is checked and saves the state at once, so the next visit
        // restores it.
        policyHint.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);
        AppContext.getInstance().getPreferences().putBoolean("User_Policy", isChecked);
    }

    private void updateLoginButtons(String lastLoginType) {
        boolean bindQq = false;
        boolean bindWeixin = false;
        boolean bindTourist = false;
        // A null or empty channel, like any unknown value, leaves every flag false, which hides
        // both panels.
        if (TextUtils.isEmpty(lastLoginType)) {
        } else if (lastLoginType.equals("qq")) {
            bindQq = true;
        } else if (lastLoginType.equals("weixin")) {
            bindWeixin = true;
        } else if (lastLoginType.equals("tourist")) {
            bindTourist = true;
        }
        // For example, a last channel of "weixin" shows only the WeChat panel, and "tourist" hides
        // both.
        setLoginButtonVisibility(bindQq, bindWeixin, bindTourist);
    }

    private void setLoginButtonVisibility(boolean bindQq, boolean bindWeixin, boolean bindTourist) {
        // INVISIBLE keeps the panels' layout space, so the screen does not shift.
        qqPanel.setVisibility(bindQq ? View.VISIBLE : View.INVISIBLE);
        wechatPanel.setVisibility(bindWeixin ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void updateThemeColor() {
    }

    public boolean assetCheckPolicy() {
        // Returns the checkbox state. When the box is unchecked it also reveals the hint, so
        // callers only need to skip the login.
        boolean checked = policyCheckBox.isChecked();
        if (checked) {
            return true;
        } else {
            policyHint.setVisibility(View.VISIBLE);
            return false;
        }
    }

    @Override
    public void initView(View view) {
        ThemeUtils.setStatusBar(activity, 0, findViewById(R.id.btn_top_bar_back));
        qqPanel = findViewById(R.id.panel_qq_login);
        wechatPanel = findViewById(R.id.panel_wx_login);

        expandPanel = findViewById(R.id.panel_local_login);
        policyCheckBox = (CheckBox) findViewById(R.id.cb_agreement);
        policyHint = (TextView) findViewById(R.id.tv_agreement_hint);

        // The last login channel decides which third-party panels are shown.
        String lastLoginChannel = LoginPresenter.getLastLoginChannel();// 获得上次登录的方式
        updateLoginButtons(lastLoginChannel);
    }

    /**
     * 设置视图点击监听
     */
    @Override
    public void initViewListener(View rootView) {
        findViewById(R.id.btn_qq_login).setOnClickListener(this);
        findViewById(R.id.btn_wx_login).setOnClickListener(this);
        findViewById(R.id.panel_local_login).setOnClickListener(this);

        findViewById(R.id.btn_top_bar_back).setOnClickListener(this);
        findViewById(R.id.panel_more_login).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(view -> onAgreementClick(view));

        policyCheckBox.setOnCheckedChangeListener(
                (compoundButton, isChecked) -> onPolicyChecked(compoundButton, isChecked));

        // setChecked fires the listener only when the value changes, here only when the saved
        // value is true. The hint is therefore hidden explicitly to cover the unchecked case too.
        boolean policy = AppContext.getInstance().getPreferences().getBoolean("User_Policy", false);
        policyCheckBox.setChecked(policy);
        policyHint.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onViewClick(View v, int viewId) {
        switch (viewId) {
            case R.id.panel_more_login:
                // Toggles the device-login panel between visible and invisible.
                if (expandPanel.getVisibility() == View.VISIBLE) {
                    expandPanel.setVisibility(View.INVISIBLE);
                } else {
                    expandPanel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_top_bar_back:
                onBackPressedForResult();
                break;
            case R.id.panel_local_login:
                // Device login runs only after the policy check passes, and so does each
                // third-party login.
                if (assetCheckPolicy()) {
                    loginByAndroid();
                }
                break;
            case R.id.btn_wx_login:
                if (assetCheckPolicy()) {
                    loginByWeixin();
                }
                break;
            case R.id.btn_qq_login:
                if (assetCheckPolicy()) {
                    loginByQq();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_login_user_centre;
    }
}
