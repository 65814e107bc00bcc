/*
 * Runs account login, third-party login and registration against every configured UaaCenter so
 * that all centers share one login state. Each operation maps the stream from prepare through a
 * function that calls each center's UaaService in turn. The function emits true when all calls
 * succeed, and ResultObservable delivers the result or error to the listener on the Android main
 * thread. A failure at any center logs out every center through OacgUaaManage, so partial logins
 * are not left behind.
 */
package com.beltetec.oacguaa.sdk;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.oacguaa.callback.ResultObservable;
import com.beltetec.oacguaa.listener.OnSubResultListener;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * <div>
 * 功能点：默认的执行请求，可以执行多个管理中心，针对不同的服务器的应用进行用户管理
 * 1.跟新第一次登录时的状态
 * 2.同步所有管理类的登录的状态一致（包括token和登录信息）
 * <p/>
 * </div>
 */

class DefaultUserPresenter extends UaaRequestHandler {


    public DefaultUserPresenter() {
        super(null);
    }

    /**
     * Returns a fresh list from the manager, so centers registered later are picked up on the next
     * call; the order follows the manager's map, not the configured name order.
     */
    public List<UaaCenter> getAllCenters() {
        return OacgUaaManage.get().getAllCenter();
    }

    /**
     * Registration targets this center only, which is the first valid name listed in
     * OACG_APP_NAMES.
     */
    @Override
    protected UaaCenter getCenter() {
        return OacgUaaManage.get().getFirstCenter();
    }


    @Override
    public void loginByAccount(Map<Integer, String> params, OnSubResultListener listener) {
        //所有的管理中心用账号密码登录，失败时全部退出登录
        prepare(params).map(new io.reactivex.functions.Function<Map<Integer, String>, Boolean>() {
            @Override
            public Boolean apply(@NonNull Map<Integer, String> params) throws Exception {
                String account = params.get(ParamKey.ACCOUNT);
                String password = params.get(ParamKey.PASSWORD);
                String channel = params.get(ParamKey.ACCOUNT_CHANNEL);
                // With no centers the loop is skipped and true is still emitted.
                for (UaaCenter center : getAllCenters()) {
                    try {
                        center.getService().login2(account, password, channel);
                    } catch (IOException e) {
                        // This also logs out centers that succeeded earlier in the loop, then
                        // rethrows so the listener gets onError.
                        OacgUaaManage.get().logout();
                        throw e;
                    }
                }

                return true;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(params, listener));
    }

    @Override
    public void loginByThirdParty(Map<Integer, String> params, OnSubResultListener listener) {
        //所有的管理中心进行第三方登录，失败时全部退出登录
        prepare(params).map(new io.reactivex.functions.Function<Map<Integer, String>, Boolean>() {
            @Override
            public Boolean apply(@NonNull Map<Integer, String> params) throws Exception {
                String account = params.get(ParamKey.ACCOUNT);
                String username = params.get(ParamKey.PASSWORD);
                String channel = params.get(ParamKey.ACCOUNT_CHANNEL);
                for (UaaCenter center : getAllCenters()) {
                    try {
                        center.getService().loginWithThirdParty(account, username, channel);
                    } catch (IOException e) {
                        OacgUaaManage.get().logout();
                        throw e;
                    }
                }
                return true;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(params, listener));
    }

    @Override
    public void registerByAccount(Map<Integer, String> params, OnSubResultListener listener) {
        //先在第一个管理中心注册用户，然后登录所有的用户
        prepare(params).map(new io.reactivex.functions.Function<Map<Integer, String>, Boolean>() {
            @Override
            public Boolean apply(@NonNull Map<Integer, String> params) throws Exception {
                String account = params.get(ParamKey.ACCOUNT);
                String password = params.get(ParamKey.PASSWORD);
                String channel = params.get(ParamKey.ACCOUNT_CHANNEL);
                String code = params.get(ParamKey.VERIFY_CODE);
                //先在第一个管理中心注册
                if (getCenter().getService().register(account, password, channel, code) == null) {
                    // A null register result counts as failure, so the login loop below never
                    // runs.
                    throw new IOException("注册失败");
                }
                //注册成功后，登录所有的管理中心
                List<UaaCenter> centers = getAllCenters();
                try {
                    for (UaaCenter center : centers) {
                        center.getService().login2(account, password, channel);
                    }
                } catch (IOException e) {
                    // Any login IOException after a successful registration logs out all centers
                    // and is replaced by an exception whose message asks the user to log in again;
                    // the original cause is dropped.
                    OacgUaaManage.get().logout();
                    throw new IOException("账号已存在,请重新登录");
                }

                return true;
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObservable(params, listener));
    }


}
