package com.beltetec.oacguaa.sdk;

import retrofit2.Call;
import com.beltetec.oacguaa.cbdata.CbBinderData;
import com.beltetec.oacguaa.cbdata.CbUserProfileData;
import com.beltetec.oacguaa.cbdata.CbUserTokenData;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 用户相关的api
 *
 */
interface UserApi {


    /**
     * 登录
     *
     * @param map 参数
     * @return call
     */
    @FormUrlEncoded
    @POST("/v1/user/login")
    Call<CbUserTokenData> login(@FieldMap Map<String, Object> map);

    /**
     * 注册
     *
     * @param map 参数
     * @return call
     */
    @FormUrlEncoded
    @POST("/v1/user/register")
    Call<CbUserTokenData> register(@FieldMap Map<String, Object> map);

    /**
     * 第三方登录
     *
     * @param map 参数
     * @return call
     */
    @FormUrlEncoded
    @POST("/v1/user/login3rd")
    Call<CbUserTokenData> loginThird(@FieldMap Map<String, Object> map);


    /**
     * 验证码
     *
     * @param map 参数
     * @return call
     */
    @FormUrlEncoded
    @POST("/v1/user/verify")
    Call<ResponseBody> verifyCode(@FieldMap Map<String, Object> map);


    /**
     * 绑定账号手机号
     *
     * @param map 参数
     * @return call
     */
    @FormUrlEncoded
    @POST("/v1/user/account/binder")
    Call<ResponseBody> bindAccount(@FieldMap Map<String, Object> map);

    /**
     * 获取账号绑定的信息
     *
     * @return call
     */
    @GET("/v1/user/account/binder")
    Call<CbBinderData> getBinder(@Query("app") String app);

    /**
     * 绑定第三方账号
     * @param fields 参数
     * @return call
     */
    @FormUrlEncoded
    @POST("/v1/user/account/binder3rd")
    Call<ResponseBody> bindThirdAccount(@FieldMap  Map<String,Object> fields);


    /**
     * A DELETE with a form body; the second variant sends everything as query parameters instead.
     */
    @HTTP(method = "DELETE", path = "/v1/user/account/binder3rd", hasBody = true)
    @FormUrlEncoded
    Call<ResponseBody> unbindThirdAccount(@Query("account_type") String accountType, @FieldMap  Map<String,Object> fields);

    /**
     * 解除第三方账号的绑定2
     * @param map 参数
     * @return  call
     */
    @DELETE("/v1/user/account/binder3rd")
    Call<ResponseBody> unbindThirdByQuery(@QueryMap Map<String, Object> map);


    /**
     * 修改密码
     * @param map 参数
     * @return call
     */
    @FormUrlEncoded
    @POST("/v1/user/password")
    Call<ResponseBody> changePassword(@FieldMap Map<String, Object> map);

    /**
     * 修改密码
     * @param map 参数
     * @return call
     */
    @Deprecated
    @FormUrlEncoded
    @PUT("/v1/user/password")
    Call<CbUserTokenData> putPassword(@FieldMap Map<String, Object> map);

    /**
     * 获取用户信息
     *
     * @return call
     */
    @GET("/v1/user/profile")
    Call<CbUserProfileData> getProfile();

    /**
     * 修改用户信息
     *
     * @param request 参数
     * @return call
     */
    @POST("/v1/user/profile")
    Call<CbUserProfileData> postProfile(@Body RequestBody request);

    /**
     * Same path as postProfile but with PUT.
     */
    @PUT("/v1/user/profile")
    Call<CbUserProfileData> putProfile(@Body RequestBody request);


}
