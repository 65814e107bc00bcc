/*
 * Retrofit interface for the follow endpoints, both on the one /haoduo.php path. postFriendForm
 * sends a form-encoded POST whose fields come from the second map, while getUserFollows sends a
 * GET whose query map decides which follow list is returned.
 */
package com.beltetec.network.api;

import com.beltetec.haoduo.request.data.cbdata.base.CbContentList;
import com.beltetec.haoduo.request.data.cbentity.CbUserFollowData;

import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface FriendFollowService {
    /**
     * 关注特定
     */
    @FormUrlEncoded
    @POST("/haoduo.php")
    Call<ResponseBody> postFriendForm(@QueryMap Map<String, Object> queryMap, @FieldMap Map<String, Object> request);

    /**
     * 获取用户关注
     */
    @GET("/haoduo.php")
    Call<CbContentList<CbUserFollowData>> getUserFollows(@QueryMap Map<String, Object> queryMap);
}
