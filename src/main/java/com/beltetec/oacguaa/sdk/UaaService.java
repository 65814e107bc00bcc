/*
 * Performs blocking HTTP calls for one UaaCenter and writes their results back into it. Each
 * method builds a map or multipart body, runs the Retrofit call with execute() on the caller's
 * thread, and stores any token, profile or binder data in the center; a non-2xx response becomes
 * an IOException. Bind and unbind calls follow a success with fetchBinderData, so callers receive
 * the updated bindings. Token requests use the static AuthApi, and all other calls use a lazily
 * built ApiClient keyed by the center's app name.
 */
package com.beltetec.oacguaa.sdk;

import android.text.TextUtils;

import com.beltetec.login.CodecUtil;
import com.beltetec.oacguaa.cbdata.CbBinderData;
import com.beltetec.oacguaa.cbdata.CbTokenData;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;
import com.beltetec.oacguaa.cbdata.CbUserProfileData;
import com.beltetec.oacguaa.cbdata.CbUserTokenData;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

class UaaService {
    private ApiClient apiClient;
    private UaaCenter center;

    public UaaService(UaaCenter center) {
        this.center = center;
    }

    /**
     * MD5 of the account and password joined with no separator, for example account user1 and
     * password pw hash user1pw. By Java string concatenation, a null part becomes the text null.
     */
    public static String hashPassword(String account, String password) {
        return CodecUtil.md5(account + password);
    }

    /**
     * verify_code is the SMS code that proves ownership of the account being bound.
     */
    public CbBinderData bindAccount(String account, String account_type, String verify_code) throws IOException {
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("account_type", account_type);
        map.put("verify_code", verify_code);

        if (getApiClient().getApi().bindAccount(map).execute().isSuccessful()) {
            return fetchBinderData();
        } else {
            throw new IOException("账号绑定失败");
        }

    }

    /**
     * Adds the center's app name so the binding is made for this app.
     */
    public CbBinderData bindThirdParty(String openId, String token, String platform) throws IOException {
        Map<String, Object> map = new HashMap<>();
        map.put("openid", openId);
        map.put("token", token);
        map.put("platform", platform);
        map.put("app", getCenter().getApp_name());
        if (getApiClient().getApi().bindThirdAccount(map).execute().isSuccessful()) {
            return fetchBinderData();
        } else {
            throw new IOException("账号绑定失败");
        }
    }


    @Deprecated
    public CbUserTokenData changePassword(final String password_old, final String password_new) throws IOException {
        Map<String, Object> data = new HashMap<>();
        data.put("current", password_old);
        data.put("new", password_new);
        Response<CbUserTokenData> response = getApiClient().getApi().putPassword(data).execute();

        if (response.isSuccessful()) {
            CbUserTokenData tokenData = response.body();
            String accountType = getCenter().getCbUserTokenData().getAccount_type();
            tokenData.setAccount_type(accountType);
            getCenter().login(tokenData);
            return tokenData;
        } else {
            throw new IOException("获取用户密码失败");
        }
    }

    /**
     * 更新用户信息
     *
     * @throws IOException
     */
    public CbUserInfoData updateUserInfo(String user_name, String user_avatar, String user_gender, String user_intro, String user_email, String user_phone) throws IOException {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        bodyBuilder.addFormDataPart("name", user_name);
        bodyBuilder.addFormDataPart("gender", user_gender);
        bodyBuilder.addFormDataPart("intro", user_intro);
        bodyBuilder.addFormDataPart("phone", user_phone);
        bodyBuilder.addFormDataPart("email", user_email);

        // Chooses the request from the avatar value. An existing local file is uploaded as
        // image/png by POST. Any other non-empty string is sent as a text field by PUT. An empty
        // value means POST with no avatar part.
        boolean isCreate = true;
        if (!TextUtils.isEmpty(user_avatar)) {

            File file = new File(user_avatar);
            if (file.exists()) {
                bodyBuilder.addFormDataPart("avatar", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
            } else {
                isCreate = false;
                bodyBuilder.addFormDataPart("avatar", user_avatar);
            }

        }

        Response<CbUserProfileData> response = null;
        if (isCreate) {
            response = getApiClient().getApi().postProfile(bodyBuilder.build()).execute();
        } else {
            response = getApiClient().getApi().putProfile(bodyBuilder.build()).execute();
        }


        if (response.isSuccessful()) {
            // The profile sits inside a wrapper; getData unwraps it before it is saved to the
            // center.
            CbUserInfoData data = response.body().getData();
            getCenter().saveUserInfoData(data);//保存用户数据
            return data;
        } else {
            throw new IOException("修改用户资料失败");
        }
    }


    /**
     * Client-credentials grant: the Basic auth header is built from the center's client id and
     * secret. The body is read as text and parsed by CbTokenData.parseJsonData rather than by the
     * Gson converter, and the token is saved to the center.
     */
    public CbTokenData fetchClientToken() throws IOException {

        String basicAuth = "Basic " + CodecUtil.encodeBasicAuth(getCenter().getClient_id(), getCenter().getClient_secret());

        String grant_type = "client_credentials";
        Response<ResponseBody> response = ApiClient.getTokenApi().requestClientToken(basicAuth, grant_type).execute();
        if (response.isSuccessful()) {
            ResponseBody data = response.body();
            CbTokenData cbTokenData = CbTokenData.parseJsonData(data.string());
            getCenter().saveCbTokenData(cbTokenData);//保存了clientToken
            return cbTokenData;
        } else {
            throw new IOException("获取客户端认证失败");
        }


    }

    public UaaCenter getCenter() {
        return center;
    }

    /**
     * Fetches the bindings for the center's app name and saves them to the center before
     * returning.
     */
    public CbBinderData fetchBinderData() throws IOException {
        UserApi api = getApiClient().getApi();
        Response<CbBinderData> response = api.getBinder(getCenter().getApp_name()).execute();


        if (response.isSuccessful()) {
            CbBinderData data = response.body();

            getCenter().saveBinderData(data);//保存用户绑定数据

            return data;
        } else {
            throw new IOException("获取用户账号绑定信息失败");
        }
    }

    public CbUserInfoData fetchUserProfile() throws IOException {


        UserApi api = getApiClient().getApi();
        Response<CbUserProfileData> response = api.getProfile().execute();


        if (response.isSuccessful()) {
            CbUserInfoData data = response.body().getData();

            getCenter().saveUserInfoData(data);//保存用户数据

            return data;
        } else {
            throw new IOException("获取用户资料失败");
        }
    }

    /**
     * Built on first use with the center's app name, so every UserApi call from this service goes
     * through that app's TokenInterceptor.
     */
    public ApiClient getApiClient() {
        if (apiClient == null) {
            apiClient = new ApiClient(getCenter().getApp_name());
        }
        return apiClient;
    }

    /**
     * Refresh-token grant: the stored refresh token is sent in the form map together with the
     * client id and secret.
     */
    public CbUserTokenData refreshToken() throws IOException {


        Map<String, Object> map = new HashMap<>();
        map.put("grant_type", "refresh_token");
        map.put("refresh_token", getCenter().getCbUserTokenData().getRefresh_token());
        map.put("client_id", getCenter().getClient_id());
        map.put("client_secret", getCenter().getClient_secret());


        Call<CbUserTokenData> tokenObservable = ApiClient.getTokenApi().requestUserToken(map);
        try {
            Response<CbUserTokenData> response = tokenObservable.execute();

            CbUserTokenData data = response.body();
            // Success is judged by a body carrying a non-empty user_id, not by the HTTP status.
            // The old account type is carried over before login stores the new token.
            if (data != null && !TextUtils.isEmpty(data.getUser_id())) {
                data.setAccount_type(getCenter().getCbUserTokenData().getAccount_type());
                getCenter().login(data);//记录登录
                return data;
            }

        } catch (ErrorDataException e) {
            e.getErrorData();

            throw new IOException("用户登录失败");

        }

        throw new IOException("用户认证失败");
    }


    /**
     * The password argument is sent as given, so callers pass it already hashed;
     * UaaRequestHandler.resetPassword does this.
     */
    boolean resetPassword(final String key, final String password, String account_type, String verify_code) throws IOException {
        Map<String, Object> map = new HashMap<>();
        map.put("account", key);
        map.put("password", password);
        map.put("account_type", account_type);
        map.put("verify_code", verify_code);

        if (getApiClient().getApi().changePassword(map).execute().isSuccessful()) return true;
        throw new IOException("重置用户密码失败");


    }



    /**
     * Returns true only on a 2xx response; every other outcome throws. The result feeds the
     * Boolean chain in UaaRequestHandler.sendVerifyCode.
     */
    boolean sendVerifyCode(String key, String type) throws IOException {
        Map<String, Object> map = new HashMap<>();
        map.put("account", key);
        map.put("account_type", type);
        if (getApiClient().getApi().verifyCode(map).execute().isSuccessful()) {
            return true;
        } else {
            throw new IOException("发送验证码失败");
        }

    }

    /**
     * type goes to unbindThirdAccount as its own argument, and only the SMS code goes in the body
     * map.
     */
    public CbBinderData unbindAccount(String type, String verify_code) throws IOException {
        Map<String, Object> map = new HashMap<>();
        map.put("verify_code", verify_code);
        if (getApiClient().getApi().unbindThirdAccount(type, map).execute().isSuccessful()) {
            return fetchBinderData();
        } else {
            throw new IOException("解除账号绑定失败");
        }


    }

    /**
     * Sends the app name and platform through unbindThirdByQuery, then refetches the bindings.
     */
    public CbBinderData unbindPlatform(String type) throws IOException {
        Map<String, Object> map = new HashMap<>();
        map.put("app", getCenter().getApp_name());
        map.put("platform", type);
        if (getApiClient().getApi().unbindThirdByQuery(map).execute().isSuccessful()) {
            return fetchBinderData();
        } else {
            throw new IOException("解除账号绑定失败");
        }
    }


    /**
     * 用户密码登录
     */

    public CbUserTokenData login2(final String account, final String password, String type) throws IOException {

        // The account and type are written onto the returned token before it is stored, because
        // changePassword reads the account and refreshToken reads the type back from the center.
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("password", UaaService.hashPassword(account, password));
        map.put("account_type", type);

        Response<CbUserTokenData> response = getApiClient().getApi().login(map).execute();

        if (response.isSuccessful()) {
            CbUserTokenData data = response.body();
            data.setAccount(account);
            data.setAccount_type(type);
            getCenter().login(data);//保存用户的登录信息
            return data;


        } else {
            throw new IOException("用户账号登录失败");
        }


    }

    /**
     * A successful registration logs the user in at once, storing the account and type the same
     * way login2 does.
     */
    public CbUserTokenData register(final String account, final String password, final String type, final String verify_code) throws IOException {

        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("password", UaaService.hashPassword(account, password));
        map.put("account_type", type);
        map.put("verify_code", verify_code);

        Response<CbUserTokenData> response = getApiClient().getApi().register(map).execute();
        if (response.isSuccessful()) {
            CbUserTokenData data = response.body();

            data.setAccount_type(type);
            data.setAccount(account);

            getCenter().login(data);//保存用户的登录信息
            return data;
        } else {
            throw new IOException("用户账号注册失败");
        }
    }


    /**
     * The platform becomes the stored account type. No account is set on the token, unlike login2
     * and register.
     */
    public CbUserTokenData loginWithThirdParty(String id, String token, String platform) throws IOException {


        Map<String, Object> map = new HashMap<>();
        map.put("openid", id);
        map.put("token", token);
        map.put("platform", platform);
        map.put("app", getCenter().getApp_name());

        Response<CbUserTokenData> response = getApiClient().getApi().loginThird(map).execute();

        if (response.isSuccessful()) {
            CbUserTokenData data = response.body();

            data.setAccount_type(platform);

            getCenter().login(data);//保存用户的登录信息
            return data;
        } else {
            throw new IOException("第三方登录失败");
        }
    }

}
