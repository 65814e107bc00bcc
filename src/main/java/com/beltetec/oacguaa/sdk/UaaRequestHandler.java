package com.beltetec.oacguaa.sdk;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.oacguaa.callback.ResultObservable;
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

class UaaRequestHandler implements RequestPresenter<OnSubResultListener> {
    public UaaRequestHandler(String userAppName) {
        this.userAppName = userAppName;
    }

    private String userAppName;

    @Override
    public void request(int requestCode, Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        switch (requestCode) {
            case 37:
                changePassword(requestData, onResultListener);
                break;
            case 32:
                registerByAccount(requestData, onResultListener);
                break;
            case 33:
                loginByAccount(requestData, onResultListener);
                break;
            case 34:
                loginByThirdParty(requestData, onResultListener);
                break;
            case 31:
                sendVerifyCode(requestData, onResultListener);
                break;

            case 39:
                bindAccount(requestData, onResultListener);
                break;
            case 40:
                fetchBinderData(requestData, onResultListener);
                break;
            case 41:
                unbindAccount(requestData, onResultListener);
                break;
            case 42:
                bindThirdParty(requestData, onResultListener);
                break;
            case 43:
                unbindPlatform(requestData, onResultListener);
                break;
            case 35:
                fetchUserProfile(requestData, onResultListener);
                break;
            case 36:
                updateUserInfo(requestData, onResultListener);
                break;
            case 38:
                resetPassword(requestData, onResultListener);
                break;
            default:
                onResultListener.onError(UserCallBackErrorCode.getErrThrowable(32));
                break;


        }

    }

    public void bindAccount(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        prepare(requestData).filter(requireLogin()).map(new Function<Map<Integer, String>, CbBinderData>() {
            @Override
            public CbBinderData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                String account = requestData.get(1);
                String smsCode = requestData.get(4);
                String at = requestData.get(3);

                return getService2().bindAccount(account, at, smsCode);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));
    }

    public void bindThirdParty(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        prepare(requestData).filter(requireLogin()).map(new Function<Map<Integer, String>, CbBinderData>() {
            @Override
            public CbBinderData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                String uid = requestData.get(6);
                String uat = requestData.get(7);
                String at = requestData.get(3);
                return getService2().bindThirdParty(uid, uat, at);

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));
    }

    public void changePassword(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        prepare(requestData).filter(requireLogin()).map(new Function<Map<Integer, String>, CbUserTokenData>() {
            @Override
            public CbUserTokenData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                String account = getCenter().getCbUserTokenData().getAccount();
                String password_old = requestData.get(2);
                String password_new = requestData.get(5);
                return getService2().changePassword(UaaService.hashPassword(account, password_old), UaaService.hashPassword(account, password_new));

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));
    }

    protected Predicate<Map<Integer, String>> requireLogin() {
        return new Predicate<Map<Integer, String>>() {

            @Override
            public boolean test(Map<Integer, String> requestData) throws Exception {
                if (getCenter().isLogin()) {
                    return true;
                }

                OacgUaaManage.get().logout();

                throw new RequestCodeException(34, "暂未登录");

            }
        };
    }

    protected UaaCenter getCenter() {
        return OacgUaaManage.get().getUaaCenter(userAppName);
    }


    protected Observable<Map<Integer, String>> prepare(Map<Integer, String> requestData) {
        if (requestData == null) {
            requestData = new HashMap<>();
        }
        return Observable.just(requestData).subscribeOn(Schedulers.io());
    }

    public void loginByAccount(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        prepare(requestData).map(new Function<Map<Integer, String>, CbUserTokenData>() {
            @Override
            public CbUserTokenData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                return getService2().login2(requestData.get(1), requestData.get(2), requestData.get(3));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));
    }

    public void loginByThirdParty(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        prepare(requestData).map(new Function<Map<Integer, String>, CbUserTokenData>() {
            @Override
            public CbUserTokenData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                return getService2().loginWithThirdParty(requestData.get(1), requestData.get(2), requestData.get(3));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));
    }

    public void registerByAccount(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        prepare(requestData).map(new Function<Map<Integer, String>, CbUserTokenData>() {
            @Override
            public CbUserTokenData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                return getService2().register(requestData.get(1), requestData.get(2), requestData.get(3), requestData.get(4));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));
    }

    public void updateUserInfo(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        prepare(requestData).filter(requireLogin()).map(new Function<Map<Integer, String>, CbUserInfoData>() {
            @Override
            public CbUserInfoData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                String user_name = requestData.get(21);
                String user_avatar = requestData.get(22);
                String user_gender = requestData.get(23);
                String user_intro = requestData.get(24);
                String user_email = requestData.get(25);
                String user_phone = requestData.get(26);

                return getService2().updateUserInfo(user_name, user_avatar, user_gender, user_intro, user_email, user_phone);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));

    }

    public void fetchBinderData(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        prepare(requestData).filter(requireLogin()).map(new Function<Map<Integer, String>, CbBinderData>() {
            @Override
            public CbBinderData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                return getService2().fetchBinderData();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));
    }

    public void fetchUserProfile(Map<Integer, String> requestData, OnSubResultListener onResultListener) {

        prepare(requestData).filter(requireLogin()).map(new Function<Map<Integer, String>, CbUserInfoData>() {
            @Override
            public CbUserInfoData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                return getService2().fetchUserProfile();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));

    }


    protected UaaService getService2() {
        return getCenter().getService();
    }

    public void resetPassword(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        prepare(requestData).map(new Function<Map<Integer, String>, Boolean>() {
            @Override
            public Boolean apply(@NonNull Map<Integer, String> requestData) throws Exception {
                String ua = requestData.get(1);
                String password_new = UaaService.hashPassword(ua, requestData.get(5));
                String smsCode = requestData.get(4);
                String at = requestData.get(3);
                return getService2().resetPassword(ua, password_new, at, smsCode);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));
    }


    public void sendVerifyCode(Map<Integer, String> requestData, OnSubResultListener onResultListener) {


        prepare(requestData).flatMap(new Function<Map<Integer, String>, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Map<Integer, String> requestData1) throws Exception {
                final String account = requestData1.get(1);
                final String account_type = requestData1.get(3);

                return Observable.create(new io.reactivex.ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(io.reactivex.ObservableEmitter<Boolean> e) throws Exception {

                        e.onNext(getService2().sendVerifyCode(account, account_type));


                    }
                });

            }
        }).subscribeOn(Schedulers.io()).share().observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));


    }


    public void unbindAccount(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        prepare(requestData).filter(requireLogin()).map(new Function<Map<Integer, String>, CbBinderData>() {
            @Override
            public CbBinderData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                String account = requestData.get(3);
                String code = requestData.get(4);
                return getService2().unbindAccount(account, code);

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));
    }

    public void unbindPlatform(Map<Integer, String> requestData, OnSubResultListener onResultListener) {
        prepare(requestData).filter(requireLogin()).map(new Function<Map<Integer, String>, CbBinderData>() {
            @Override
            public CbBinderData apply(@NonNull Map<Integer, String> requestData) throws Exception {
                String platform = requestData.get(3);
                return getService2().unbindPlatform(platform);

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(requestData, onResultListener));
    }
}
