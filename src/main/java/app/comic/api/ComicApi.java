/*
 * Declares the Retrofit endpoints of the comic backend. Every method targets the same path,
 * /comic.php, so requests differ only by the routing keys and ids the caller puts in the parameter
 * maps. Most calls are GETs that send everything as query parameters. Posting and reporting
 * comments are form-encoded POSTs that keep the routing keys in the query map and put the payload
 * in form fields. Each method returns an unexecuted Call, which ComicRepository runs
 * synchronously. Bodies are parsed into typed data classes, or left as a raw ResponseBody where
 * only the status matters.
 */
package app.comic.api;

import com.beltetec.haoduo.request.data.cbdata.base.CbContentList;

import comic.hddm.request.data.cbdata.CbBannerData;
import comic.hddm.request.data.cbdata.CbChapterListPageDate;
import comic.hddm.request.data.cbdata.CbChapterPageData;
import comic.hddm.request.data.cbdata.CbComicCollectResult;
import comic.hddm.request.data.cbdata.CbComicReadStatus;
import comic.hddm.request.data.cbdata.CbCommentPraiseResult;
import comic.hddm.request.data.cbdata.CbHdComicDetailData;
import comic.hddm.request.data.cbdata.CbHdTopicData;
import comic.hddm.request.data.cbdata.CbPayChapterData;
import comic.hddm.request.data.cbdata.CommentListObjData;
import comic.hddm.request.data.cbdata.HdComicListObjData;

import okhttp3.ResponseBody;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * All endpoints share one path and one parameter shape, so nothing at compile time ties a method
 * to its m and a pair. A map meant for one call still compiles when passed to another, and the
 * reply is then parsed into that method's declared type.
 */
public interface ComicApi {

    // 获取漫画信息
    @GET("/comic.php")
    Call<CbHdComicDetailData> getComicInfo(@QueryMap Map<String, Object> params);

    // 获取漫画读取状态
    @GET("/comic.php")
    Call<CbComicReadStatus> getReadStatus(@QueryMap Map<String, Object> params);

    // 获取章节列表数据
    @GET("/comic.php")
    Call<CbChapterListPageDate> getChapterList(@QueryMap Map<String, Object> params);

    // 发送阅读记录
    @GET("/comic.php")
    Call<ResponseBody> addReadRecord(@QueryMap Map<String, Object> params);

    // 获取章节分镜列表数据
    @GET("/comic.php")
    Call<List<CbChapterPageData>> getStoryboardList(@QueryMap Map<String, Object> params);

    // 获取评论信息
    @GET("/comic.php")
    Call<CommentListObjData> getComments(@QueryMap Map<String, Object> params);

    // 发表评论
    @FormUrlEncoded
    @POST("/comic.php")
    Call<ResponseBody> postComment(@QueryMap Map<String, Object> params, @FieldMap Map<String, Object> data);

    // 举报评论
    @FormUrlEncoded
    @POST("/comic.php")
    Call<ResponseBody> reportComment(@QueryMap Map<String, Object> params, @FieldMap Map<String, Object> data);

    // 改变评论点赞状态
    @GET("/comic.php")
    Call<CbCommentPraiseResult> changeCommentLike(@QueryMap Map<String, Object> params);

    // 获取已购买章节
    @GET("/comic.php")
    Call<List<CbPayChapterData>> getPurchasedChapters(@QueryMap Map<String, Object> params);

    // 获得点赞漫画列表
    @GET("/comic.php")
    Call<List<CbHdComicDetailData>> getLikedComics(@QueryMap Map<String, Object> params);

    // 获取专题列表
    @GET("/comic.php")
    Call<List<CbHdTopicData>> getTopics(@QueryMap Map<String, Object> params);

    // 获取漫画 Banner
    @GET("/comic.php")
    Call<List<CbBannerData>> getBanners(@QueryMap Map<String, Object> params);


    // 依照 tag 搜尋漫畫
    @GET("/comic.php")
    Call<HdComicListObjData> searchComics(@QueryMap Map<String, Object> params);

    // 依照分類 ID 獲取漫畫
    @GET("/comic.php")
    Call<CbContentList<CbHdComicDetailData>> getTopicComics(@QueryMap Map<String, Object> params);

    // 获取漫画收藏状态
    @GET("/comic.php")
    Call<CbComicCollectResult> getCollectStatus(@QueryMap Map<String, Object> params);

    // 获取收藏的漫画（可按分类）
    @GET("/comic.php")
    Call<HdComicListObjData> getCollectComics(@QueryMap Map<String, Object> params);

    // 收藏 / 取消收藏漫画
    @GET("/comic.php")
    Call<CbComicCollectResult> changeCollect(@QueryMap Map<String, Object> params);

    // 购买漫画章节
    @GET("/comic.php")
    Call<ResponseBody> purchaseChapter(@QueryMap Map<String, Object> params);


}
