/*
 * Reads and edits the current user's profile through OacgUaaManage requests and reports results to
 * a UserInfoView. getUserInfo answers from the locally stored info unless a reload is asked for or
 * no openid is stored; otherwise it sends a request, guarded by the loading flag. editUserInfo
 * sends the edited fields, then refreshes the user info through ApiRequests and broadcasts the
 * stored copy on MessageViewModel before telling the view. Successful fetches and edits also store
 * the user's name in preferences.
 */
package com.beltetec.base.core.presenter.user;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.beltetec.network.api.ApiRequests;
import com.beltetec.presenter.ViewPresenter;
import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.request.data.cbentity.CbUserData;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;
import com.beltetec.oacguaa.listener.OnSubResultListener;
import com.beltetec.oacguaa.sdk.OacgUaaManage;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public class UserInfoPresenter extends ViewPresenter<UserInfoView> {

    public UserInfoPresenter(UserInfoView mainView) {
        super(mainView);
    }

    /**
     * 保存当前用户的昵称
     */
    public static void saveLastLoginName(String name) {
        // Written under the key last_login_name in the app preferences; callable without a
        // presenter instance.
        AppContext.getInstance().getPreferences().putString("last_login_name", name);
    }

    //------------------------------------------------------------------------------------

    /**
     * 修改用户信息
     */
    public void editUserInfo(CbUserInfoData userInfoData) {
        // A null argument sends no request and gives the view no callback.
        if (userInfoData == null) {
            return;
        }

        // Keys 21 to 26 carry name, avatar, gender, intro, email and phone, in that order, each as
        // returned by its getter.
        Map<Integer, String> map = new HashMap<>();
        map.put(21, userInfoData.getName());
        map.put(22, userInfoData.getAvatar());
        map.put(23, userInfoData.getGender());
        map.put(24, userInfoData.getIntro());
        map.put(25, userInfoData.getEmail());
        map.put(26, userInfoData.getPhone());

        // No loading flag is set here, so edits neither block nor are blocked by getUserInfo.
        OacgUaaManage.get().doRequest(36, map, new OnSubResultListener() {
            @Override
            public void onError(Throwable e) {
                if (UserInfoPresenter.this.view != null) {
                    view.editUserInfoError(e);
                }
            }

            @Override
            public void onSucceed(Map<Integer, String> map, Object o) {
                // The name is saved only when the response object is a CbUserInfoData, but the
                // refresh below runs on any success.
                if (o instanceof CbUserInfoData) {
                    UserInfoPresenter.saveLastLoginName(((CbUserInfoData) o).getName());
                }
                //编辑用户信息请求成功
                reloadUserInfo();
            }
        });
    }

    //------------------------------------------------------------------------------------

    /**
     * 单独刷新用户信息
     */
    @SuppressLint("CheckResult")
    private void reloadUserInfo() {
        // The subscribe thread is left to refreshUserInfo; only the callbacks are moved to the
        // main thread.
        ApiRequests
                .refreshUserInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onUserInfoFetched(data),
                        error -> onEditUserInfoError(error));
    }

    private void onUserInfoFetched(CbUserData data) throws Exception {
        // The view gets the info read back from LoginUtil after the refresh, not the CbUserData
        // passed in.
        CbUserInfoData userInfoData = LoginUtil.getUserInfoData2();
        MessageViewModel.getInstance().postValue("TYPE_USER_INFO_UPDATE", userInfoData);
        if (view != null) {
            view.editUserInfoOk(userInfoData);
        }
    }

    private void onEditUserInfoError(Throwable error) throws Exception {
        if (view != null) {
            view.editUserInfoError(error);
        }
    }

    //------------------------------------------------------------------------------------

    /**
     * 获取用户信息
     * reload  true表示重新拉取      false 表示从本地获取，如果本地没有数据，则拉取
     */
    public void getUserInfo(boolean reload) {

        if (isLoading()) return;
        setLoading(true);
        CbUserInfoData data = LoginUtil.getUserInfoData2();
        // Example: reload false with a stored record whose openid is non-empty answers at once. A
        // null record, an empty openid or reload true falls through to the request.
        if (!reload && data != null && !TextUtils.isEmpty(data.getOpenid())) {
            //获取Oacg账号信息成功
            if (view != null) {
                this.view.getUserInfoOk(data);
            }
            setLoading(false);
        } else {
            //从oacg获取用户信息

            OacgUaaManage.get().doRequest(35, null, new OnSubResultListener() {
                @Override
                public void onSucceed(Map<Integer, String> map, Object o) {
                        if(o instanceof CbUserInfoData){
                            CbUserInfoData cbUserInfoData= (CbUserInfoData) o;
                            UserInfoPresenter.saveLastLoginName(cbUserInfoData.getName());
                            MessageViewModel.getInstance().postValue("TYPE_USER_INFO_UPDATE",o);
                            //获取Oacg账号信息成功
                            if (UserInfoPresenter.this.view != null) {
                                view.getUserInfoOk(cbUserInfoData);
                            }
                        }

                        // Cleared even when the response is not a CbUserInfoData; in that case the
                        // view gets neither callback.
                        setLoading(false);
                }

                @Override
                public void onError(Throwable e) {
                    //获取Oacg账号信息失败
                    if (UserInfoPresenter.this.view != null) {
                        view.getUserInfoError(e);
                    }
                    setLoading(false);
                }
            });
        }
    }
}
