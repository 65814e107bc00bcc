/*
 * Declares the story service's HTTP endpoints for Retrofit, and CzkClient turns the declaration
 * into a working implementation. Reader calls sit under v1/stories, the logged-in user's account
 * under v1/user, and an author's editing under v1/author, all relative to the client's base URL.
 * @Path values fill the braces and @Query values become query parameters. @Field values form a
 * URL-encoded body, @Body objects are written as JSON by Gson, and @Part values form a multipart
 * body. Every method returns a cold Observable that sends nothing until it is subscribed, except
 * reportRead, whose Call must be executed or enqueued.
 */
package com.beltetec.czklibrary.api;

import com.beltetec.czklibrary.data.cbdata.CbPageData;
import com.beltetec.czklibrary.data.cbentity.CbRechargeData;
import com.beltetec.czklibrary.data.cbentity.CbDanmakuData;
import com.beltetec.czklibrary.data.cbentity.CbStoryChapterData;
import com.beltetec.czklibrary.data.cbentity.CbStoryData;
import com.beltetec.czklibrary.data.config.CbCatalogTypeData;
import com.beltetec.czklibrary.data.config.CbSearchHotListData;
import com.beltetec.czklibrary.data.uidata.DanmakuContentData;
import com.beltetec.czklibrary.data.uidata.UiUserAmountData;

import com.beltetec.czklibrary.data.author.AuthorCreateInfo;
import com.beltetec.czklibrary.data.author.UiAuthorIncomeData;
import com.beltetec.czklibrary.data.author.UiAuthorChapterData;
import com.beltetec.czklibrary.data.author.UiAuthorRecoveryData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.data.author.UiAuthorResData;
import com.beltetec.czklibrary.data.author.UiAuthorResTypeListData;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 故事模块的服务接口(地址相对于 ServerConfig.BASE_URL)
 */
public interface CzkApi {

    /**
     * 作品列表; category 为空时是全部作品, sort 为排序方式
     */
    @GET("v1/stories")
    Observable<CbPageData<CbStoryData>> getStories(@Query("category") String category,
                                                  @Query("sort") String sort,
                                                  @Query("page") int page,
                                                  @Query("size") int size);

    /**
     * The keyword is URL-encoded into the query string; a null keyword drops the parameter, while
     * page and size, being ints, are always sent.
     */
    @GET("v1/stories/search")
    Observable<CbPageData<CbStoryData>> searchStories(@Query("keyword") String keyword,
                                                     @Query("page") int page,
                                                     @Query("size") int size);

    /**
     * Takes no parameters; a non-2xx reply reaches the subscriber as an error rather than as a
     * parsed CbSearchHotListData.
     */
    @GET("v1/stories/hot")
    Observable<CbSearchHotListData> getHotSearch();

    /**
     * The whole category list arrives as one CbCatalogTypeData object, with no paging.
     */
    @GET("v1/categories")
    Observable<CbCatalogTypeData> getCatalogs();

    /**
     * 登录用户的余额与收入
     */
    @GET("v1/user/amount")
    Observable<UiUserAmountData> getUserAmount();

    /**
     * 登录作者的作品
     */
    @GET("v1/author/stories")
    Observable<List<UiAuthorStoryData>> getAuthorStories();

    /**
     * The story is sent as a JSON body and the reply is parsed into a new object, so anything the
     * server fills in appears only in the returned value, never in the argument.
     */
    @POST("v1/author/stories")
    Observable<UiAuthorStoryData> createAuthorStory(@Body UiAuthorStoryData story);

    /**
     * Same path as creation plus the story id, sent with PUT; storyId picks the story and the body
     * carries its new contents.
     */
    @PUT("v1/author/stories/{id}")
    Observable<UiAuthorStoryData> updateAuthorStory(@Path("id") String storyId, @Body UiAuthorStoryData story);

    /**
     * 登录用户的作者信息; 不是作者时 404
     */
    @GET("v1/author/info")
    Observable<AuthorCreateInfo> getAuthorInfo();

    /**
     * 成为作者: 填写作者资料
     */
    @POST("v1/author/info")
    Observable<AuthorCreateInfo> createAuthorInfo(@Body AuthorCreateInfo info);

    /**
     * Same path as the GET and POST above; PUT sends the whole AuthorCreateInfo as JSON, and Gson
     * leaves out fields that are null.
     */
    @PUT("v1/author/info")
    Observable<AuthorCreateInfo> updateAuthorInfo(@Body AuthorCreateInfo info);

    /**
     * 登录用户的充值记录
     */
    @GET("v1/user/recharges")
    Observable<CbPageData<CbRechargeData>> getRecharges(@Query("page") int page, @Query("size") int size);

    /**
     * 登录用户的交易记录; earning 为 true 只要收入, false 只要消费, 为空时全部
     */
    @GET("v1/user/incomes")
    Observable<CbPageData<UiAuthorIncomeData>> getIncomes(@Query("earning") Boolean earning,
                                                         @Query("page") int page,
                                                         @Query("size") int size);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("v1/feedback")
    Observable<ResponseBody> sendFeedback(@Field("content") String content, @Field("contact") String contact);

    /**
     * 用余额购买一章
     */
    @FormUrlEncoded
    @POST("v1/stories/{storyId}/chapters/{chapterId}/purchase")
    Observable<ResponseBody> purchaseChapter(@Path("storyId") String storyId, @Path("chapterId") String chapterId,
                                             @Field("price") int price);

    /**
     * 用余额打赏一个分镜
     */
    @FormUrlEncoded
    @POST("v1/stories/{storyId}/chapters/{chapterId}/reward")
    Observable<ResponseBody> reward(@Path("storyId") String storyId, @Path("chapterId") String chapterId,
                                    @Field("storyboard_id") String storyboardId, @Field("amount") int amount);

    /**
     * 给作品点赞
     */
    @POST("v1/stories/{storyId}/praise")
    Observable<ResponseBody> praise(@Path("storyId") String storyId);

    /**
     * 一个分镜的弹幕
     */
    @GET("v1/stories/{storyId}/chapters/{chapterId}/storyboards/{storyboardId}/danmakus")
    Observable<List<CbDanmakuData>> getDanmakus(@Path("storyId") String storyId, @Path("chapterId") String chapterId,
                                                @Path("storyboardId") String storyboardId);

    /**
     * 发一条弹幕
     */
    @FormUrlEncoded
    @POST("v1/stories/{storyId}/chapters/{chapterId}/storyboards/{storyboardId}/danmakus")
    Observable<DanmakuContentData> sendDanmaku(@Path("storyId") String storyId, @Path("chapterId") String chapterId,
                                               @Path("storyboardId") String storyboardId, @Field("content") String content);

    /**
     * 作者作品的章节: 列表、新建、修改、删除、提交与取消提交; 已删除章节的恢复
     */
    @GET("v1/author/stories/{id}/chapters")
    Observable<List<UiAuthorChapterData>> getAuthorChapters(@Path("id") String storyId);

    /**
     * {id} is the story the new chapter belongs to; the chapter travels as JSON and the stored
     * chapter comes back.
     */
    @POST("v1/author/stories/{id}/chapters")
    Observable<UiAuthorChapterData> createAuthorChapter(@Path("id") String storyId, @Body UiAuthorChapterData chapter);

    /**
     * Both ids are needed: {id} selects the story and {chapterId} the chapter inside it.
     */
    @PUT("v1/author/stories/{id}/chapters/{chapterId}")
    Observable<UiAuthorChapterData> updateAuthorChapter(@Path("id") String storyId, @Path("chapterId") String chapterId,
                                                        @Body UiAuthorChapterData chapter);

    /**
     * Nothing is parsed from the reply; receiving the raw ResponseBody means the server answered
     * with a success status.
     */
    @DELETE("v1/author/stories/{id}/chapters/{chapterId}")
    Observable<ResponseBody> deleteAuthorChapter(@Path("id") String storyId, @Path("chapterId") String chapterId);

    /**
     * The boolean is sent as the form field commit with the text true or false, so one endpoint
     * serves both directions.
     */
    @FormUrlEncoded
    @POST("v1/author/stories/{id}/chapters/{chapterId}/commit")
    Observable<UiAuthorChapterData> commitAuthorChapter(@Path("id") String storyId, @Path("chapterId") String chapterId,
                                                        @Field("commit") boolean commit);

    /**
     * 作者一章的分镜: 列表、新建、修改、删除
     */
    @GET("v1/author/stories/{id}/chapters/{chapterId}/storyboards")
    Observable<List<UiAuthorStoryboardData>> getAuthorStoryboards(@Path("id") String storyId, @Path("chapterId") String chapterId);

    /**
     * Nested under both story and chapter; the new storyboard is the JSON body and the saved one
     * is returned.
     */
    @POST("v1/author/stories/{id}/chapters/{chapterId}/storyboards")
    Observable<UiAuthorStoryboardData> createAuthorStoryboard(@Path("id") String storyId, @Path("chapterId") String chapterId,
                                                              @Body UiAuthorStoryboardData storyboard);

    /**
     * Three path ids locate the storyboard, and the body replaces its contents.
     */
    @PUT("v1/author/stories/{id}/chapters/{chapterId}/storyboards/{storyboardId}")
    Observable<UiAuthorStoryboardData> updateAuthorStoryboard(@Path("id") String storyId, @Path("chapterId") String chapterId,
                                                              @Path("storyboardId") String storyboardId,
                                                              @Body UiAuthorStoryboardData storyboard);

    /**
     * As with the chapter delete, only the success status of the reply matters.
     */
    @DELETE("v1/author/stories/{id}/chapters/{chapterId}/storyboards/{storyboardId}")
    Observable<ResponseBody> deleteAuthorStoryboard(@Path("id") String storyId, @Path("chapterId") String chapterId,
                                                    @Path("storyboardId") String storyboardId);

    /**
     * Lives under the author's story path at /recovery, apart from the active chapter list.
     */
    @GET("v1/author/stories/{id}/recovery")
    Observable<List<UiAuthorRecoveryData>> getRecoveryChapters(@Path("id") String storyId);

    /**
     * POST with no body: the ids alone say which chapter to restore, and its recovery record is
     * returned.
     */
    @POST("v1/author/stories/{id}/recovery/{chapterId}")
    Observable<UiAuthorRecoveryData> recoverChapter(@Path("id") String storyId, @Path("chapterId") String chapterId);

    /**
     * Reader-side fetch of one story, under v1/stories rather than the author path.
     */
    @GET("v1/stories/{id}")
    Observable<CbStoryData> getStory(@Path("id") String storyId);

    /**
     * 一部作品的章节, 按章节序号排, 分页 (page 从 0 开始)
     */
    @GET("v1/stories/{id}/chapters")
    Observable<CbPageData<CbStoryChapterData>> getChapters(@Path("id") String storyId, @Query("page") int page,
                                                          @Query("size") int size);

    /**
     * 一章的分镜
     */
    @GET("v1/stories/{id}/chapters/{chapterId}/storyboards")
    Observable<List<UiAuthorStoryboardData>> getStoryboards(@Path("id") String storyId, @Path("chapterId") String chapterId);

    /**
     * 作者上传一张图片资源 (字段 file, name, tags 逗号分隔, type 为用途; 为空的字段不发送)
     */
    @Multipart
    @POST("v1/author/resources")
    Observable<UiAuthorResData> uploadResource(@Part MultipartBody.Part file, @Part("name") RequestBody name,
                                               @Part("tags") RequestBody tags, @Part("type") RequestBody type);

    /**
     * 作品的角色
     */
    @GET("v1/stories/{id}/actors")
    Observable<List<UiAuthorActorData>> getActors(@Path("id") String storyId);

    /**
     * 作者一页资源; key 为用途 (头像、场景), keyword 查名称与标签, tags 逗号分隔 (都含有), 为空的不发送
     */
    @GET("v1/author/resources")
    Observable<CbPageData<UiAuthorResData>> getResources(@Query("key") String key, @Query("keyword") String keyword,
                                                        @Query("tags") String tags, @Query("page") int page,
                                                        @Query("size") int size);

    /**
     * 资源的分类, 每组一种用途
     */
    @GET("v1/author/resources/types")
    Observable<UiAuthorResTypeListData> getResourceTypes();

    /**
     * Actors are created and changed under the author path but listed through the reader path
     * v1/stories/{id}/actors.
     */
    @POST("v1/author/stories/{id}/actors")
    Observable<UiAuthorActorData> createActor(@Path("id") String storyId, @Body UiAuthorActorData actor);

    /**
     * {actorId} picks the actor within story {id}; the JSON body holds its fields.
     */
    @PUT("v1/author/stories/{id}/actors/{actorId}")
    Observable<UiAuthorActorData> updateActor(@Path("id") String storyId, @Path("actorId") String actorId,
                                              @Body UiAuthorActorData actor);

    @DELETE("v1/author/stories/{id}/actors/{actorId}")
    Observable<ResponseBody> deleteActor(@Path("id") String storyId, @Path("actorId") String actorId);

    /**
     * Scenes follow the same split as actors: they are written under the author path and listed
     * through v1/stories/{id}/scenes.
     */
    @POST("v1/author/stories/{id}/scenes")
    Observable<UiAuthorSceneData> createScene(@Path("id") String storyId, @Body UiAuthorSceneData scene);

    @PUT("v1/author/stories/{id}/scenes/{sceneId}")
    Observable<UiAuthorSceneData> updateScene(@Path("id") String storyId, @Path("sceneId") String sceneId,
                                              @Body UiAuthorSceneData scene);

    @DELETE("v1/author/stories/{id}/scenes/{sceneId}")
    Observable<ResponseBody> deleteScene(@Path("id") String storyId, @Path("sceneId") String sceneId);

    /**
     * 作品的场景
     */
    @GET("v1/stories/{id}/scenes")
    Observable<List<UiAuthorSceneData>> getScenes(@Path("id") String storyId);

    /**
     * 记一次阅读
     */
    @POST("v1/stories/{id}/reads")
    Call<ResponseBody> reportRead(@Path("id") String storyId);
}
