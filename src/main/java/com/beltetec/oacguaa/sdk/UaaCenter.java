/*
 * Holds one server's client credentials, its client token, and the logged-in user's token, profile
 * and binder data. Each is persisted as Gson JSON in the shared PrefsStore under keys prefixed
 * with the app name. Each data getter loads from storage once and otherwise returns a default
 * object, and that same instance is then updated in place by copy, so references handed out see
 * later saves. login and logout update the stored user data and notify OacgUaaManage, while
 * BaseInterceptor uses getTokenWithRefresh and refreshToken to supply and renew the bearer token.
 */
package com.beltetec.oacguaa.sdk;

import android.text.TextUtils;

import com.beltetec.config.meta.PrefsStore;
import com.beltetec.oacguaa.cbdata.CbBinderData;
import com.beltetec.oacguaa.cbdata.CbTokenData;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;
import com.beltetec.oacguaa.cbdata.CbUserTokenData;

import java.io.IOException;

/**
 * uaa管理中心
 */

public class UaaCenter {

    private String client_id;
    private String client_secret;
    private String app_name;
    private UaaService mUserService;
    private String UAA_USER_TOKEN;
    private String UAA_USER_INFO;
    private String UAA_CLIENT_TOKEN;
    private String UAA_USER_BINDER;

    private CbUserInfoData mUserInfoData;
    private CbBinderData mCbBinderData;
    private CbTokenData mCbTokenData;
    private CbUserTokenData mCbUserTokenData;


    public UaaCenter(String app_name, String app_id, String app_key) {
        this.app_name = app_name;
        this.client_id = app_id;
        this.client_secret = app_key;
        // There is no separator: app name A gives the key AUAA_USER_TOKEN.
        UAA_USER_TOKEN = app_name + "UAA_USER_TOKEN";
        UAA_CLIENT_TOKEN = app_name + "UAA_CLIENT_TOKEN";
        UAA_USER_INFO = app_name + "UAA_USER_INFO";
        UAA_USER_BINDER = app_name + "UAA_USER_BINDER" ;
    }

    public static UaaCenter get(String name) {
        return OacgUaaManage.get().getUaaCenter(name);
    }

    private <T> T getFromSp(String key, Class<T> type) {
        return getGson().fromJson(getSp().getString(key), type);
    }

    private com.google.gson.Gson getGson() {
        return ApiClient.getGson();
    }

    private PrefsStore getSp() {
        return OacgUaaManage.get().getSPUtils();
    }

    private void saveToSp(String key, Object obj) {
        // A null value leaves any stored entry unchanged.
        if (obj == null) {
            return;
        }
        getSp().putString(key, getGson().toJson(obj));
    }

    public void clearAllToken(){
        // Only the in-memory client token is reset here; logout then clears the user token, binder
        // and profile.
        getCbTokenData().reset();
        logout();
    }

    String getApp_name() {
        return app_name;
    }

    /**
     * 获取绑定数据，没有时返回默认的数据
     */
    public CbBinderData getBinderData() {
        if (mCbBinderData == null) {
            mCbBinderData = getFromSp(UAA_USER_BINDER, CbBinderData.class);
        }
        if (mCbBinderData == null) {
            mCbBinderData = new CbBinderData();
        }
        return mCbBinderData;
    }

    public CbTokenData getCbTokenData() {
        if (mCbTokenData == null) {
            mCbTokenData = getFromSp(UAA_CLIENT_TOKEN, CbTokenData.class);
        }
        if (mCbTokenData == null) {
            mCbTokenData = new CbTokenData();
        }
        return mCbTokenData;
    }

    public CbUserTokenData getCbUserTokenData() {
        if (mCbUserTokenData == null) {
            mCbUserTokenData = getFromSp(UAA_USER_TOKEN, CbUserTokenData.class);
        }
        if (mCbUserTokenData == null) {
            mCbUserTokenData = new CbUserTokenData();
        }
        return mCbUserTokenData;
    }

    String getClient_id() {
        return client_id;
    }

    String getClient_secret() {
        return client_secret;
    }


    UaaService getService() {
        if (mUserService == null) {
            mUserService = new UaaService(this);
        }
        return mUserService;
    }

    public String getToken() {
        // Returns whatever is cached without contacting the server.
        if (isLogin()) {
            return getCbUserTokenData().getAccess_token();
        } else {
            return getCbTokenData().getAccess_token();
        }
    }

    public String getTokenWithRefresh() throws IOException {
        // When logged in, the cached user token is returned with no expiry check.
        if (isLogin()) {
            return getCbUserTokenData().getAccess_token();
        }else{
            if(isLocalClientTokenExit()){
                return getCbTokenData().getAccess_token();
            }
            // After a non-null fetch the value is read back from getCbTokenData, so the fetch must
            // have updated that object for a new token to be returned.
            if( getService().fetchClientToken() != null){
                return getCbTokenData().getAccess_token();
            }else{
                throw new IOException("get token error");
            }
        }
    }
    /**
     * 获取用户信息，没有时返回默认的数据
     */
    public CbUserInfoData getUserInfoData() {
        if (mUserInfoData == null) {
            mUserInfoData = getFromSp(UAA_USER_INFO, CbUserInfoData.class);
        }
        if (mUserInfoData == null) {
            mUserInfoData = new CbUserInfoData();
        }
        return mUserInfoData;
    }


    boolean isLocalClientTokenExit(){
        return !TextUtils.isEmpty(getCbTokenData().getAccess_token());
    }
    /**
     * 是否已经登录
     *
     * @return boolean
     */
    public boolean isLogin() {
        // Login is judged by a non-empty user_id, not by the access token.
        return !TextUtils.isEmpty(getCbUserTokenData().getUser_id());
    }

    /**
     * 功能点：登录成功，储存登录数据，通知管理类更新登录状态
     *
     * @param cbData 登录返回的access_token与user_id
     */
    void login(CbUserTokenData cbData) {
        // Keeps the previous account name when the server response leaves it empty.
        if (TextUtils.isEmpty(cbData.getAccount())) {
            cbData.setAccount(getCbUserTokenData().getAccount());
        }
        saveToSp(UAA_USER_TOKEN, cbData);
        getCbUserTokenData().copy(cbData);
        // The manager rechecks every center, so the client counts as logged in only once all of
        // them are.
        OacgUaaManage.get().checkoutLoginStatus(true);
    }

    void logout() {
        // The client token entry is not removed, so requests can still use it after logout.
        getSp().remove(UAA_USER_TOKEN);
        getCbUserTokenData().reset();

        getSp().remove(UAA_USER_BINDER);
        getBinderData().reset();

        getSp().remove(UAA_USER_INFO);
        getUserInfoData().reset();

        OacgUaaManage.get().checkoutLoginStatus(false);
    }

    public boolean refreshToken() throws IOException {
        // If not logged in, or if the user refresh returns null, this falls back to fetching a
        // client token, so true can mean only the client token was renewed.
        if (isLogin() && getService().refreshToken() != null) {
            //token 刷新成功
            return true;
        }
        //去获取客户端token
        return getService().fetchClientToken() != null;
    }

    void saveBinderData(CbBinderData cbData) {
        // Persist first, then update the cached instance in place.
        saveToSp(UAA_USER_BINDER, cbData);
        getBinderData().copy(cbData);
    }

    void saveCbTokenData(CbTokenData cbData) {
        saveToSp(UAA_CLIENT_TOKEN, cbData);
        getCbTokenData().copy(cbData);
    }

    void saveUserInfoData(CbUserInfoData cbData) {
        saveToSp(UAA_USER_INFO, cbData);
        getUserInfoData().copy(cbData);
    }
}
