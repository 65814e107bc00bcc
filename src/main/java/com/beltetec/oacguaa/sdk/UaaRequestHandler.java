/*
 * Turns an integer request code plus a map of parameters keyed by ParamKey into a UaaService call
 * for one app, and reports the outcome to a listener. Every operation builds the same RxJava
 * chain. First, prepare emits the map on the io scheduler. Operations that need a session then
 * pass through requireLogin. A map step runs the blocking service call, and the result is observed
 * on the Android main thread by a ResultObservable that wraps the listener. The session center and
 * the service are looked up through OacgUaaManage by app name on every request and are never
 * cached here.
 */
package com.beltetec.oacguaa.sdk;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.oacguaa.callback.ResultObservable;
import com.beltetec.oacguaa.callback.UserCallBack;
import com.beltetec.oacguaa.callback.UserCallBackErrorCode;
import com.beltetec.oacguaa.cbdata.CbBinderData;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;
import com.beltetec.oacguaa.cbdata.CbUserTokenData;
import com.beltetec.oacguaa.listener.OnSubResultListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Its only field is the app name, so a single instance can start any number of requests at once.
 */
class UaaRequestHandler implements RequestPresenter<OnSubResultListener> {
    public UaaRequestHandler(String userAppName) {
        this.userAppName = userAppName;
    }

    private String userAppName;

    /**
     * Runs on the caller's thread only long enough to build and subscribe the chain; the network
     * work happens on an io thread. Codes with no case fall to the default branch.
     */
    @Override
    public void request(int requestCode, Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        switch (requestCode) {
            case ParamKey.TYPE_CHANGE_PASSWORD:
                changePassword(requestData, onResultListener);
                break;
            case ParamKey.TYPE_REGISTER:
                registerByAccount(requestData, onResultListener);
                break;
            case ParamKey.TYPE_LOGIN:
                loginByAccount(requestData, onResultListener);
                break;
            case ParamKey.TYPE_LOGIN_THIRD:
                loginByThirdParty(requestData, onResultListener);
                break;
            case ParamKey.TYPE_VERIFY_CODE:
                sendVerifyCode(requestData, onResultListener);
                break;

            case ParamKey.TYPE_BOUND_PHONE:
                bindAccount(requestData, onResultListener);
                break;
            case ParamKey.TYPE_BOUND_LIST:
                fetchBinderData(requestData, onResultListener);
                break;
            case ParamKey.TYPE_UNBOUND_PHONE:
                unbindAccount(requestData, onResultListener);
                break;
            case ParamKey.TYPE_BOUND_THIRD:
                bindThirdParty(requestData, onResultListener);
                break;
            case ParamKey.TYPE_UNBOUND_THIRD:
                unbindPlatform(requestData, onResultListener);
                break;
            case ParamKey.TYPE_USER_INFO:
                fetchUserProfile(requestData, onResultListener);
                break;
            case ParamKey.TYPE_EDIT_USER_INFO:
                updateUserInfo(requestData, onResultListener);
                break;
            case ParamKey.TYPE_RESET_PASSWORD:
                resetPassword(requestData, onResultListener);
                break;
            default:
                // Reported synchronously on the caller's thread, without going through
                // ResultObservable or the main-thread switch.
                onResultListener.onError(UserCallBackErrorCode.getErrThrowable(UserCallBack.BUSINESS_ERROR));
                break;


        }

    }

    /**
     * Binds an account such as a phone number using an SMS code. The service follows a successful
     * bind with a binder-list fetch, so the listener receives the updated bindings.
     */
    public void bindAccount(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        // requireLogin throws instead of returning false, so a logged-out user ends the chain with
        // an error rather than an empty completion.
        prepare(requestData).filter(requireLogin()).map(new Function<Map<Integer, String>, CbBinderData>() {
            @Override
            public CbBinderData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                String account = requestData.get(ParamKey.ACCOUNT);
                String smsCode = requestData.get(ParamKey.VERIFY_CODE);
                String accountType = requestData.get(ParamKey.ACCOUNT_CHANNEL);

                return getService().bindAccount(account, accountType, smsCode);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));
    }

    /**
     * OPENID and TOKEN come from the third-party sign-in, and ACCOUNT_CHANNEL names the platform.
     * The result is the refreshed binder list.
     */
    public void bindThirdParty(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        prepare(requestData).filter(requireLogin()).map(new Function<Map<Integer, String>, CbBinderData>() {
            @Override
            public CbBinderData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                String openId = requestData.get(ParamKey.OPENID);
                String token = requestData.get(ParamKey.TOKEN);
                String accountType = requestData.get(ParamKey.ACCOUNT_CHANNEL);
                return getService().bindThirdParty(openId, token, accountType);

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));
    }

    /**
     * Both passwords are hashed with the account stored in the current session token, not with an
     * account from the request map.
     */
    public void changePassword(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        prepare(requestData).filter(requireLogin()).map(new Function<Map<Integer, String>, CbUserTokenData>() {
            @Override
            public CbUserTokenData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                // The session must already hold an account; the login and register paths in
                // UaaService set it, for example account user1 with old password pw hashes
                // user1pw.
                String account = getCenter().getCbUserTokenData().getAccount();
                String password_old = requestData.get(ParamKey.PASSWORD);
                String password_new = requestData.get(ParamKey.NEW_PASSWORD);
                return getService().changePassword(UaaService.hashPassword(account, password_old), UaaService.hashPassword(account, password_new));

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));
    }

    /**
     * Runs on the io thread because it sits after subscribeOn. When no session exists it calls
     * logout on the manager before throwing, so the listener receives the UserCallBack.LOGOUT code
     * through onError.
     */
    protected Predicate<Map<Integer, String>> requireLogin() {
        return new Predicate<Map<Integer, String>>() {

            @Override
            public boolean test(Map<Integer, String> requestData) throws Exception {
                if (getCenter().isLogin()) {
                    return true;
                }

                OacgUaaManage.get().logout();

                throw new RequestCodeException(UserCallBack.LOGOUT, "暂未登录");

            }
        };
    }

    /**
     * Looked up on every call, so a center that is replaced after a logout or login is picked up
     * by the next request.
     */
    protected UaaCenter getCenter() {
        return OacgUaaManage.get().getUaaCenter(userAppName);
    }


    /**
     * A null map is swapped for an empty one, so lookups inside the chain yield null values
     * instead of throwing. The callers still hand their own, possibly null, parameter to
     * ResultObservable.
     */
    protected Observable<Map<Integer, String>> prepare(Map<Integer, String> requestData) {
        if (requestData == null) {
            requestData = new HashMap<>();
        }
        // subscribeOn makes the filter and map steps downstream run on an io thread, which keeps
        // the blocking execute() calls off the main thread.
        return Observable.just(requestData).subscribeOn(Schedulers.io());
    }

    /**
     * No login check is made. The raw password is passed through because login2 hashes it itself.
     */
    public void loginByAccount(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        prepare(requestData).map(new Function<Map<Integer, String>, CbUserTokenData>() {
            @Override
            public CbUserTokenData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                return getService().login2(requestData.get(ParamKey.ACCOUNT), requestData.get(ParamKey.PASSWORD), requestData.get(ParamKey.ACCOUNT_CHANNEL));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));
    }

    /**
     * The ACCOUNT slot carries the third-party openid and the PASSWORD slot carries the platform
     * token; they are forwarded in that order to loginWithThirdParty.
     */
    public void loginByThirdParty(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        prepare(requestData).map(new Function<Map<Integer, String>, CbUserTokenData>() {
            @Override
            public CbUserTokenData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                return getService().loginWithThirdParty(requestData.get(ParamKey.ACCOUNT), requestData.get(ParamKey.PASSWORD), requestData.get(ParamKey.ACCOUNT_CHANNEL));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));
    }

    /**
     * The raw password is passed on, and register hashes it. On success the service records a
     * login, so no separate login call is needed.
     */
    public void registerByAccount(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        prepare(requestData).map(new Function<Map<Integer, String>, CbUserTokenData>() {
            @Override
            public CbUserTokenData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                return getService().register(requestData.get(ParamKey.ACCOUNT), requestData.get(ParamKey.PASSWORD), requestData.get(ParamKey.ACCOUNT_CHANNEL), requestData.get(ParamKey.VERIFY_CODE));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));
    }

    /**
     * USER_AVATAR may be a local file path or any other non-empty string; UaaService picks upload
     * or plain text, and POST or PUT, from that.
     */
    public void updateUserInfo(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        prepare(requestData).filter(requireLogin()).map(new Function<Map<Integer, String>, CbUserInfoData>() {
            @Override
            public CbUserInfoData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                String user_name = requestData.get(ParamKey.USER_NAME);
                String user_avatar = requestData.get(ParamKey.USER_AVATAR);
                String user_gender = requestData.get(ParamKey.USER_GENDER);
                String user_intro = requestData.get(ParamKey.USER_INTRO);
                // The key name is used as declared in ParamKey.
                String user_email = requestData.get(ParamKey.USER_EMAINL);
                String user_phone = requestData.get(ParamKey.USER_PHONE);

                return getService().updateUserInfo(user_name, user_avatar, user_gender, user_intro, user_email, user_phone);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));

    }

    /**
     * The map only gates on login; the service reads the app name from the center itself.
     */
    public void fetchBinderData(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        prepare(requestData).filter(requireLogin()).map(new Function<Map<Integer, String>, CbBinderData>() {
            @Override
            public CbBinderData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                return getService().fetchBinderData();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));
    }

    /**
     * The service stores the returned profile in the center before it is emitted.
     */
    public void fetchUserProfile(Map<Integer, String> requestData, OnSubResultListener onResultListener) {

        prepare(requestData).filter(requireLogin()).map(new Function<Map<Integer, String>, CbUserInfoData>() {
            @Override
            public CbUserInfoData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                return getService().fetchUserProfile();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));

    }


    /**
     * Resolved through getCenter on every call, so it follows whichever center is current for this
     * app name.
     */
    protected UaaService getService() {
        return getCenter().getService();
    }

    /**
     * Needs no session, because it is driven by an SMS code. The new password is hashed here,
     * since the service's resetPassword sends its argument unchanged.
     */
    public void resetPassword(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        prepare(requestData).map(new Function<Map<Integer, String>, Boolean>() {
            @Override
            public Boolean apply(@NonNull Map<Integer, String> requestData) throws Exception {
                String account = requestData.get(ParamKey.ACCOUNT);
                String password_new = UaaService.hashPassword(account, requestData.get(ParamKey.NEW_PASSWORD));
                String smsCode = requestData.get(ParamKey.VERIFY_CODE);
                String accountType = requestData.get(ParamKey.ACCOUNT_CHANNEL);
                return getService().resetPassword(account, password_new, accountType, smsCode);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));
    }


    /**
     * The call is wrapped in Observable.create inside flatMap. Create reports an exception thrown
     * in its subscribe as onError, so a failed send still reaches the listener. share() multicasts
     * that single upstream subscription.
     */
    public void sendVerifyCode(Map<Integer, String> requestData, OnSubResultListener onResultListener) {


        prepare(requestData).flatMap(new Function<Map<Integer, String>, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Map<Integer, String> requestData) throws Exception {
                final String account = requestData.get(ParamKey.ACCOUNT);
                final String account_type = requestData.get(ParamKey.ACCOUNT_CHANNEL);

                return Observable.create(new io.reactivex.ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(io.reactivex.ObservableEmitter<Boolean> e) throws Exception {

                        e.onNext(getService().sendVerifyCode(account, account_type));


                    }
                });

            }
        }).subscribeOn(Schedulers.io()).share().observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));


    }


    /**
     * The ACCOUNT_CHANNEL value is forwarded as the type argument, together with the SMS code.
     */
    public void unbindAccount(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        prepare(requestData).filter(requireLogin()).map(new Function<Map<Integer, String>, CbBinderData>() {
            @Override
            public CbBinderData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                String account = requestData.get(ParamKey.ACCOUNT_CHANNEL);
                String code = requestData.get(ParamKey.VERIFY_CODE);
                return getService().unbindAccount(account, code);

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));
    }

    /**
     * Only the platform name is needed; the service adds the app name and returns the refreshed
     * binder list.
     */
    public void unbindPlatform(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        prepare(requestData).filter(requireLogin()).map(new Function<Map<Integer, String>, CbBinderData>() {
            @Override
            public CbBinderData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                String platform = requestData.get(ParamKey.ACCOUNT_CHANNEL);
                return getService().unbindPlatform(platform);

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));
    }
}
