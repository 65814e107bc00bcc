/*
 * Declares the Retrofit endpoints the app calls on its API server: all but one go to "/haoduo.php"
 * and one to "/comic.php", so the server tells requests apart by the entries in each query map
 * rather than by path. GET methods send every map entry as a query parameter. POST methods split
 * their parameters between a query map and either a form-encoded field map or a raw JSON
 * RequestBody. The return type chooses how the Gson converter set up in RetrofitClient parses the
 * reply, and the two Observable methods depend on the RxJava2 call adapter registered there.
 */
package com.beltetec.network.api;

import com.beltetec.haoduo.request.data.cbdata.CbImageVerifyData;
import com.beltetec.haoduo.request.data.cbdata.CbStatusResult;
import com.beltetec.haoduo.request.data.cbdata.CbUserCardData;
import com.beltetec.haoduo.request.data.cbdata.CbUserMoneyData;
import com.beltetec.haoduo.request.data.cbdata.CbUserSurfData;
import com.beltetec.haoduo.request.data.cbdata.CbVipCardResult;
import com.beltetec.haoduo.request.data.cbdata.CbVipData;
import com.beltetec.haoduo.request.data.cbdata.ResultData;
import com.beltetec.haoduo.request.data.cbdata.SupportItem;
import com.beltetec.haoduo.request.data.cbdata.base.CbContentList;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.haoduo.request.data.cbdata.message.CbMessageData;
import com.beltetec.haoduo.request.data.cbdata.user.UserInfoData;
import com.beltetec.haoduo.request.data.cbdata.user.UserSupportData;
import com.beltetec.haoduo.request.data.cbentity.CbOacgLoginData;
import com.beltetec.haoduo.request.data.cbentity.CbSinglePicData;
import com.beltetec.haoduo.request.data.cbentity.CbTopicData;
import com.beltetec.haoduo.request.data.cbentity.CbUserData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Each path starts with "/", so Retrofit resolves it against the host of the base URL and drops
 * any path segment that URL carries.
 */
public interface ApiService {

    //获取实体类
    @GET("/haoduo.php")
    Call<CbUserData> getUserData(@QueryMap Map<String, Object> map);

    /**
     * Same request as getUserData, but returned through the Observable type instead of a Call.
     */
    @GET("/haoduo.php")
    Observable<CbUserData> observeUserData(@QueryMap Map<String, Object> map);

    //获取实体类列表
    @GET("/haoduo.php")
    Call<List<CbUserCardData>> getUserCardList(@QueryMap Map<String, Object> map);

    /**
     * Uses the same query-map convention as the rest, but goes to "/comic.php" and is parsed as
     * one card object rather than a list.
     */
    @GET("/comic.php")
    Call<CbUserCardData> getComicUserCard(@QueryMap Map<String, Object> map);

    /**
     * A List return type needs a top-level JSON array in the reply; any other shape makes Gson
     * fail while parsing.
     */
    @GET("/haoduo.php")
    Call<List<UserInfoData>> getUserInfoList(@QueryMap Map<String, Object> map);

    @GET("/haoduo.php")
    Call<CbVipCardResult> getVipCardResult(@QueryMap Map<String, Object> map);

    @GET("/haoduo.php")
    Call<CbVipData> getVipData(@QueryMap Map<String, Object> map);


   //添加 主题 表单
    @FormUrlEncoded
    @POST("/haoduo.php")
    Call<CbTopicData> submitTopicForm(@QueryMap Map<String, Object> getParams, @FieldMap Map<String, Object> paramsBody);

    //编辑 主题 表单
    @FormUrlEncoded
    @POST("/haoduo.php")
    Call<CbTopicData> submitTopicEdit(@QueryMap Map<String, Object> getParams, @FieldMap Map<String, Object> paramsBody);

    //提交数据成功 转换为json
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/haoduo.php")
    Call<ResultData> submitResult(@QueryMap Map<String, Object> getParams, @Body RequestBody body);

    /**
     * Form posts fail before sending if the field map is null or holds a null key or value; an
     * empty map sends an empty form body.
     */
    @FormUrlEncoded
    @POST("/haoduo.php")
    Call<CbStatusResult> submitStatusForm(@QueryMap Map<String, Object> getParams, @FieldMap Map<String, Object> paramsBody);


    /**
     * The reply comes back unparsed, so the caller reads the ResponseBody and must close it to
     * free the connection.
     */
    @FormUrlEncoded
    @POST("/haoduo.php")
    Call<ResponseBody> postRawUpdate(@QueryMap Map<String, Object> getParams, @FieldMap Map<String, Object> paramsBody);
    /**
     * Same signature and target as postRawUpdate; only the parameters the caller puts in the maps
     * tell the server which action to run.
     */
    @FormUrlEncoded
    @POST("/haoduo.php")
    Call<ResponseBody> postRawAction(@QueryMap Map<String, Object> getParams, @FieldMap Map<String, Object> paramsBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/haoduo.php")
    Call<CommentData> submitComment(@QueryMap Map<String, Object> getParams, @Body RequestBody body);

    //获取json数据
    @GET("/haoduo.php")
    Call<ResponseBody> getRawData(@QueryMap Map<String, Object> map);

    /**
     * Same raw GET as getRawData; the query map alone decides what the server returns.
     */
    @GET("/haoduo.php")
    Call<ResponseBody> getRawStatus(@QueryMap Map<String, Object> map);

    @GET("/haoduo.php")
    Call<ResponseBody> getRawInfo(@QueryMap Map<String, Object> map);

    @GET("/haoduo.php")
    Call<ResponseBody> getRawDetail(@QueryMap Map<String, Object> map);

    //获取余额数据
    @GET("/haoduo.php")
    Call<CbUserMoneyData> getUserMoney(@QueryMap Map<String, Object> map);


    /**
     * Parsed as a JSON array of SupportItem, as with the other List endpoints.
     */
    @GET("/haoduo.php")
    Call<List<SupportItem>> getSupportItems(@QueryMap Map<String, Object> map);

    //获取应援列表
    @GET("/haoduo.php")
    Call<List<UserSupportData>> getUserSupportList(@QueryMap Map<String, Object> map);

    //提交应援记录
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/haoduo.php")
    Call<ResponseBody> submitUserSupport(@QueryMap Map<String, Object> getParams, @Body RequestBody body);

    /**
     * Same JSON post as submitUserSupport, returning the unparsed body.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/haoduo.php")
    Call<ResponseBody> postJsonUpdate(@QueryMap Map<String, Object> getParams, @Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/haoduo.php")
    Call<ResponseBody> postJsonAction(@QueryMap Map<String, Object> getParams, @Body RequestBody body);

    //获取识别历史记录
    @GET("/haoduo.php")
    Call<CbContentList<CbImageVerifyData>> getImageVerifyHistory(@QueryMap Map<String, Object> map);

    //获取识别记录列表
    @GET("/haoduo.php")
    Call<CbContentList<CbImageVerifyData>> getImageVerifyPage(@QueryMap Map<String, Object> map);

    //获取评论数据
    @GET("/haoduo.php")
    Call<CbContentList<CommentData>> getCommentHistory(@QueryMap Map<String, Object> map);

    //获取评论数据
    @GET("/haoduo.php")
    Call<CbContentList<CommentData>> getCommentPage(@QueryMap Map<String, Object> map);

    /**
     * The reply is a single object, not wrapped in a CbContentList page.
     */
    @GET("/haoduo.php")
    Call<CbUserSurfData> getUserSurf(@QueryMap Map<String, Object> map);

    //获取消息数据
    @GET("/haoduo.php")
    Call<CbContentList<CbMessageData>> getMessagePage(@QueryMap Map<String, Object> map);

    /**
     * 请求OACG登录接口
     */
    @GET("/haoduo.php")
    Observable<CbOacgLoginData> loginOacg(@QueryMap Map<String, Object> map);

    /**
     * Paged reply: the items arrive inside the CbContentList wrapper that the comment, message and
     * verify-history endpoints also use.
     */
    @GET("/haoduo.php")
    Call<CbContentList<CbSinglePicData>> getSinglePicPage(@QueryMap Map<String, Object> map);


}
