/*
 * Retrofit calls to the /auth/token endpoint, both sent as form-encoded POSTs.
 */
package com.beltetec.oacguaa.sdk;

import retrofit2.Call;
import com.beltetec.oacguaa.cbdata.CbUserTokenData;

import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * <div>
 * 功能点：获取token的api
 * <p/>
 * </div>
 */
interface AuthApi {

    /**
     * Sends whatever fields the map holds and parses the reply as CbUserTokenData.
     */
    @FormUrlEncoded
    @POST("/auth/token")
    Call<CbUserTokenData> requestUserToken(@FieldMap Map<String, Object> map);

    /**
     * Client token request: the caller supplies the Authorization header, and the raw body is
     * returned.
     */
    @FormUrlEncoded
    @POST("/auth/token")
    Call<ResponseBody> requestClientToken(@Header("Authorization") String auth, @Field("grant_type") String grant_type);

}
