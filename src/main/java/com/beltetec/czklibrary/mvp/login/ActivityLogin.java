/*
 * Hosts login and registration as two pages of a NoScrollViewPager and forwards user actions from
 * both fragments to the UaaLoginHelper from the base class. Phone login, registration and
 * verification codes go straight to the helper. loginWithQQ and loginWithWeChat run a task through
 * TaskManager, and its Callback hands the authorisation data to loginByThirdPart. The handler from
 * getUaaHandler reacts to results: a change in login state requests user info, and an auth result
 * checks the token before finishing with result code 115. showLoading is called before each
 * request, and hideLoading on a non-200 result code or a failed token check.
 */
package com.beltetec.czklibrary.mvp.login;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.content.Intent;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.update.AppConfigManager;
import com.beltetec.czklibrary.util.AuthTokenUtil;
import com.beltetec.czklibrary.view.NoScrollViewPager;
import com.beltetec.lib.qq.QQShareProvider;
import com.beltetec.lib.qq.QQHelper;
import com.beltetec.lib.wx.WXShareBase;
import com.beltetec.library.viewpager.adapter.FragmentListPagerAdapter;
import com.beltetec.oacguaa.helper.UaaHelper;
import com.beltetec.task.TaskManager;
import com.beltetec.task.callback.Callback;

public class ActivityLogin extends BaseLoginActivity {
    private FragmentListPagerAdapter pagerAdapter;
    private NoScrollViewPager viewPager;
    private LoginFragment loginFragment;
    private RegisterFragment registerFragment;

    @Override
    public UaaHelper.UaaHandler getUaaHandler() {
        // Builds a new handler on each call; the base class asks for it whenever it creates its
        // helper.
        return new UaaHelper.SimpleUaaHandler() {

            @Override
            public void onLoginStateChanged(boolean isLogin) {
                getUaaLoginHelper().requestUserInfo();
            }

            @Override
            public void onMessage(int error) {
                showToast(error);
            }

            @Override
            public void onRegisterResult(int error) {
                super.onRegisterResult(error);
                // Only a non-200 code hides the loader here; on 200 the register form is reset.
                if (error == 200) {// 注册成功
                    if (registerFragment != null) {
                        registerFragment.reset();
                    }
                } else {
                    hideLoading();
                }

            }

            @Override
            public void onAuthResult(int error) {
                // The token check runs through AuthTokenUtil.checkToken and is tracked with
                // addDisposable. Any emitted value, true or false, marks the user as logged in and
                // finishes. An error marks the user logged out, hides the loader and shows the
                // message; String.valueOf turns a null message into "null".
                addDisposable(AuthTokenUtil.checkToken()
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                AuthTokenUtil.setLoggedIn(true);
                                finishLoginSuccess();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                AuthTokenUtil.setLoggedIn(false);
                                hideLoading();
                                showToast(String.valueOf(throwable.getMessage()));
                            }
                        }));
            }

            @Override
            public void onLoginResult(int error) {
                if (error != 200) {
                    hideLoading();
                }
            }
            @Override
            public void onThirdLoginResult(int error) {
                if (error != 200) {
                    hideLoading();
                }
            }
        };
    }

    protected void finishLoginSuccess() {
        hideLoading();
        // Result code 115 is set before the screen closes through onBackPressedForResult.
        setResult(115);
        onBackPressedForResult();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_user_login;
    }

    @Override
    protected void initViews() {
        viewPager = (NoScrollViewPager) findViewById(R.id.nsvp_login);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        // Order matters: login is page 0 and registration page 1, which onBackPressed and
        // onRegisterClick rely on.
        pagerAdapter.addFragment(getFragmentUserLogin());
        pagerAdapter.addFragment(getFragmentUserRegister());
        viewPager.setAdapter(pagerAdapter);
    }


    @Override
    protected void doBusiness() {
        AuthTokenUtil.refreshToken();
    }

    @Override
    protected void initListeners() {

    }


    @Override
    public void onBackPressed() {
        // Back on the register page returns to the login page with no animation; only on the login
        // page does back leave the activity.
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0, false);
        } else {
            super.onBackPressed();
        }
    }

    public LoginFragment getFragmentUserLogin() {
        // Each fragment and its listener are created once and then reused.
        if (loginFragment == null) {
            loginFragment = new LoginFragment();
            loginFragment.setListener(new LoginFragment.LoginListener() {
                @Override
                public void onBack() {
                    onBackPressed();
                }

                @Override
                public void onLogin(String userName, String psw) {

                    loginWithPhone(userName, psw);
                }

                @Override
                public void onRegisterClick() {
                    viewPager.setCurrentItem(1, false);
                }

                @Override
                public void onQqLogin() {
                    loginWithQQ();
                }
            });
        }
        return loginFragment;
    }

    public RegisterFragment getFragmentUserRegister() {
        if (registerFragment == null) {
            registerFragment = new RegisterFragment();
            registerFragment.setListener(new RegisterFragment.RegisterListener() {
                @Override
                public void onBack() {
                    onBackPressed();
                }

                @Override
                public void onRequestCode(String telephone) {
                    requestRegisterCode(telephone);
                }

                @Override
                public void onRegister(String telephone, String code, String password) {
                    registerWithPhone(telephone, code, password);
                }

                @Override
                public void onAgreementClick() {
                    // The agreement address is read from the app config at click time.
                    ActivityNavigator.openWebPage(mActivity,
                            AppConfigManager.getInstance()
                                    .getConfig()
                                    .getUser_agreement()
                                    .getLogin());
                }
            });
        }
        return registerFragment;
    }

    //使用手机号登录
    private void loginWithPhone(String phone, String pwd) {
        showLoading(false);
        getUaaLoginHelper().login(phone, pwd, "phone");
    }

    protected void loginWithQQ() {
        // thirdPartyListener gets the outcome; onAuthorized forwards the type and data to
        // loginByThirdPart.
        TaskManager.getInstance().execute(QQShareProvider.create(mActivity), mActivity, thirdPartyListener);
    }

    protected void loginWithWeChat() {
        TaskManager.getInstance().execute(WXShareBase.create(mActivity), mActivity, thirdPartyListener);
    }

    public void loginByThirdPart(String type, Object authData) {
        showLoading(false);
        getUaaLoginHelper().loginThirdParty(mActivity, type, authData);
    }


    //请求注册手机验证码
    private void requestRegisterCode(String telephone) {
        getUaaLoginHelper().sendVerifyCode(telephone);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to QQHelper.onLoginResult; no request code is filtered
        // here.
        QQHelper.onLoginResult(requestCode, resultCode, data);

    }

    /**
     * A field, so it already exists when loginWithQQ or loginWithWeChat first runs.
     */
    private Callback thirdPartyListener = new Callback() {
        @Override
        public void onAuthorized(Object data, String type) {
            loginByThirdPart(type, data);
        }

        @Override
        public void onError(int error, Object data) {
            showToast(data.toString());
        }

        @Override
        public void onSuccess() {
            showToast(R.string.czk_login_cancel);
        }
    };
    private void registerWithPhone(String phone, String code, String password) {
        showLoading(false);
        getUaaLoginHelper().register(phone, code, password, "phone");
    }

    @Override
    public void uiDestroy() {
        // Resets the shared TaskManager when the screen is torn down.
        TaskManager.getInstance().reset();
    }
}
