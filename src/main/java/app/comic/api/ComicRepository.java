/*
 * Wraps the ComicApi endpoints in blocking static calls. Each method fills a query map with a
 * module key m and an action key a plus ids, runs the call with execute(), and returns the body, a
 * converted model or true. execute() blocks the calling thread, so on Android these calls belong
 * off the main thread. A non-2xx status becomes an exception whose type varies by method:
 * IOException, RequestCodeException or unchecked RuntimeException. Login state, the CacheManager
 * comic and comment cache, and StatHolder balances are read or updated along the way.
 */
package app.comic.api;

import android.text.TextUtils;

import app.cache.CacheManager;
import com.prisavia.haoduo.utils.UserSession;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.app.store.SensitiveWordFilter;
import com.beltetec.haoduo.lifecycle.holder.StatHolder;
import com.beltetec.haoduo.request.data.cbdata.base.CbContentList;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.haoduo.request.data.uidata.ReportReason;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;
import com.beltetec.oacguaa.sdk.RequestCodeException;
import com.beltetec.oacguaa.sdk.RequestErrorException;

import comic.hddm.request.data.cbdata.CbBannerData;
import comic.hddm.request.data.cbdata.CbChapterListPageDate;
import comic.hddm.request.data.cbdata.CbChapterPageData;
import comic.hddm.request.data.cbdata.CbComicCollectResult;
import comic.hddm.request.data.cbdata.CbComicReadStatus;
import comic.hddm.request.data.cbdata.CbCommentPraiseResult;
import comic.hddm.request.data.cbdata.CbHdComicDetailData;
import comic.hddm.request.data.cbdata.CbHdTopicData;
import comic.hddm.request.data.cbdata.CbPayChapterData;
import comic.hddm.request.data.cbdata.CbTopicData;
import comic.hddm.request.data.cbdata.CommentListObjData;
import comic.hddm.request.data.cbdata.HdComicListObjData;
import comic.hddm.request.data.cbdata.PageObjData;
import comic.hddm.request.data.uidata.ChapterObjData;
import comic.hddm.request.data.uidata.ComicObjData;
import comic.hddm.request.data.uidata.CommentObjData;

import com.beltetec.b.a.b.convert.ChangeUtils;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds no state; every method builds a fresh ComicApi proxy with create() on the Retrofit
 * instance instead of keeping one.
 */
public class ComicRepository {

    // ================================ 获取漫画信息 ================================

    /**
     * 获取漫画信息
     *
     * @param comicId 漫画ID
     */
    public static ComicObjData getComicDetail(String comicId) throws IOException {

        // Every ComicApi endpoint shares one path, so these two keys, m and a, are what tell the
        // requests apart on the server side.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Comic");
        parameters.put("a", "comic_info");
        parameters.put("comic_id", comicId);

        // execute() runs synchronously; a transport failure propagates as IOException before the
        // status check below.
        Response<CbHdComicDetailData> response = ApiClient.getService()
                .create(ComicApi.class)
                .getComicInfo(parameters)
                .execute();

        if (response.isSuccessful()) {
            ComicObjData comicObjData;
            CbHdComicDetailData body = response.body();
            comicObjData = CbHdComicDetailData.changToComicObjData(body, true);
            // Guests always get collected set to false, whatever the converted server data said.
            if (!LoginUtil.isLoggedIn()) {
                comicObjData.setCollected(false);
            }
            return comicObjData;
        } else {
            // Only a non-2xx status reaches here, and the message does not carry the server's
            // error text.
            throw new IOException("获取漫画详情数据失败");
        }
    }


    // ================================ 获取漫画阅读状态 ================================

    /**
     * 获取漫画阅读状态
     *
     * @param comicId 漫画ID
     */
    public static CbComicReadStatus getReadStatus(String comicId) throws IOException {

        // Logged-out users get a placeholder built locally, and no request is made.
        if (LoginUtil.isLoggedIn()) {
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("m", "ComicCard");
            parameters.put("a", "read_status");
            parameters.put("comic_id", comicId);

            Response<CbComicReadStatus> response = ApiClient.getService()
                    .create(ComicApi.class)
                    .getReadStatus(parameters)
                    .execute();

            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw new IOException("获取漫画阅读状态失败");
            }
        } else {
            // The placeholder carries the requested comic id, read_status false and info 未登录, so
            // it has the same type as a server reply.
            CbComicReadStatus res = new CbComicReadStatus();
            res.setComic_id(comicId);
            res.setInfo("未登录");
            res.setRead_status(false);
            return res;
        }


    }

    // ================================ 获取漫画章节数据 ================================

    /**
     * 获取漫画章节数据
     *
     * @param comicId 漫画ID
     * @param page    第几页
     * @param size    页容量
     */
    public static CbChapterListPageDate getChapterList(String comicId, int page, int size) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Chapter");
        parameters.put("a", "chapter_list");
        parameters.put("comic_id", comicId);
        // page and size are sent as given, with no range check, so callers must use the page
        // numbering the server expects.
        parameters.put("page", page);
        parameters.put("size", size);

        Response<CbChapterListPageDate> response = ApiClient.getService()
                .create(ComicApi.class)
                .getChapterList(parameters)
                .execute();

        if (response.isSuccessful()) {
            return response.body();
        } else {
            throw new IOException("获取漫画章节数据失败");
        }
    }


    // ================================ 获取漫画章节分镜数据 ================================

    /**
     * 获取漫画章节分镜数据
     *
     * @param comicId   漫画ID
     * @param chapterId 章節ID
     */
    public static List<PageObjData> getStoryboards(String comicId, String chapterId) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Storyboard");
        parameters.put("a", "storyboard_list");
        // comicId is not sent; it is only handed to the converter below together with chapterId.
        parameters.put("chapter_id", chapterId);

        Call<List<CbChapterPageData>> call = ApiClient.getService()
                .create(ComicApi.class)
                .getStoryboardList(parameters);

        // The try also covers the else branch, so the generic IOException thrown there is caught
        // by this same catch, fails the instanceof test and is rethrown unchanged.
        try {
            Response<List<CbChapterPageData>> response = call.execute();
            if (response.isSuccessful()) {
                return CbChapterPageData.changes(response.body(), comicId, chapterId);
            } else {
                throw new IOException("获取章节分镜数据失败");
            }
        } catch (IOException e) {
            // 单独处理这种错误，原因是没有购买的话，无法获取分镜数据，需要用户手动购买了才可以
            if (e instanceof RequestErrorException) {
                // Only a RequestErrorException whose error text contains unpurchased is mapped to
                // RequestCodeException; every other error passes through as thrown.
                String errorInfo = ((RequestErrorException) e).getCbErrorData().getError();
                if (errorInfo.contains("unpurchased")) {
                    // 未支付章节，需购买才能观看
                    throw new RequestCodeException(43, "未支付章节，需购买才能观看");
                }
            }
            throw e;
        }
    }

    // ================================ 发表漫画评论 ================================

    /**
     * 发表漫画评论
     *
     * @param comicId   漫画ID
     * @param chapterId 章节ID
     * @param pageId    分镜ID
     * @param content   评论内容
     * @param isSend    是否发送到服务器
     */
    public static CommentObjData postComment(String comicId, String chapterId,
                                             String pageId, String content, boolean isSend) throws IOException {
        // The request is sent only when isSend is true and the content has no sensitive word. In
        // every case a local comment is still built, cached and returned, so the caller gets the
        // same kind of result whether or not anything was sent.
        if (!SensitiveWordFilter.containsSensitiveWord(content) && isSend) {

            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("m", "Comment");
            paramsMap.put("a", "write");

            Map<String, Object> bodyMap = new HashMap<>();
            bodyMap.put("comic_id", comicId);
            // Empty or null chapter and storyboard ids are left out, so a comic-level comment
            // carries only comic_id and content.
            if (!TextUtils.isEmpty(chapterId)) {
                bodyMap.put("chapter_id", chapterId);
            }
            if (!TextUtils.isEmpty(pageId)) {
                bodyMap.put("storyboard_id", pageId);
            }
            bodyMap.put("content", content);

            // Routing keys m and a go in the query string, and the comment itself goes in the
            // form-encoded body.
            Response<ResponseBody> response = ApiClient
                    .getService()
                    .create(ComicApi.class)
                    .postComment(paramsMap, bodyMap)
                    .execute();

            if (!response.isSuccessful()) {
                throw new IOException("发送漫画评论失败");
            }
        }
        // Reached after a successful send or when sending was skipped; a failed send throws before
        // this.
        return buildLocalComment(comicId, chapterId, pageId, content);
    }

    /**
     * 构建本地 {@link CommentObjData}
     *
     * @param comicId   漫画ID
     * @param chapterId 章节ID
     * @param pageId    分镜ID
     * @param content   评论内容
     */
    private static CommentObjData buildLocalComment(String comicId, String chapterId,
                                                    String pageId, String content) {
        // pageId is not stored on the comment; it only selects the cached list below. created uses
        // the device clock in milliseconds.
        CommentObjData commentObjData = new CommentObjData();
        commentObjData.setComicId(comicId);
        commentObjData.setChapterId(chapterId);
        commentObjData.setContent(content);
        commentObjData.setCreated(System.currentTimeMillis());

        // Author fields come from the current session user, so the author matches the session
        // account without a server round trip.
        CbUserInfoData userInfo = UserSession.getUserInfo();
        commentObjData.setAuthorId(userInfo.getOpenid());
        commentObjData.setAuthorName(userInfo.getName());
        commentObjData.setAuthorAvatar(userInfo.getAvatar());

        // When loadComic finds the comic, its comment count rises by one, e.g. 12 becomes 13; if
        // the comic is not cached, no count is touched.
        ComicObjData comicObjData = CacheManager.getInstance().loadComic(comicId);
        if (comicObjData != null) {
            int noneDeletedCommentCount = comicObjData.getComments();
            comicObjData.setComments(noneDeletedCommentCount + 1);
        }

        // Only chapter or storyboard comments are prepended to the cached list keyed by comic,
        // chapter and page. A comic-level comment with an empty chapterId only bumps the count
        // above.
        if (!TextUtils.isEmpty(chapterId)) {
            CacheManager.getInstance()
                    .getComment(comicId, chapterId, pageId)
                    .prependComment(commentObjData);
        }

        return commentObjData;
    }

    // ================================ 获取漫画评论列表数据 ================================

    /**
     * 获取漫画评论列表数据
     *
     * @param comicId   漫画ID
     * @param chapterId 章节ID
     * @param pageId    分镜ID
     * @param page      第几页
     * @param size      页容量
     * @param next      下一页的标识
     */
    public static CommentListObjData getComments(String comicId, String chapterId, String pageId,
                                                 int page, int size, String next) throws IOException {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("m", "Comment");
        bodyMap.put("a", "comments");
        // size and page are sent whichever scope is chosen below.
        bodyMap.put("size", size);
        bodyMap.put("page", page);
        // A storyboard id takes precedence: when pageId is set, comic_id and chapter_id are not
        // sent at all. Otherwise the query is scoped to the comic and, if given, the chapter.
        if (!TextUtils.isEmpty(pageId)) {
            bodyMap.put("storyboard_id", pageId);
        } else {
            bodyMap.put("comic_id", comicId);
            if (!TextUtils.isEmpty(chapterId)) {
                bodyMap.put("chapter_id", chapterId);
            }
        }

        // All filters, including page and size, travel as query parameters of a GET.
        Response<CommentListObjData> response = ApiClient.getService()
                .create(ComicApi.class)
                .getComments(bodyMap)
                .execute();

        if (response.isSuccessful()) {
            return response.body();
        } else {
            throw new IOException("获取漫画评论数据失败");
        }
    }


    // ================================ 举报漫画评论 ================================

    /**
     * 举报漫画评论
     *
     * @param commentId 评论ID
     * @param reasons   举报原因列表
     */
    public static boolean reportComment(String commentId, List<ReportReason> reasons) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        Map<String, Object> bodyMap = new HashMap<>();

        parameters.put("m", "Comment");
        parameters.put("a", "complaint");

        bodyMap.put("comment_id", commentId);

        // Joins the reason ids with commas, e.g. ids 2, 5 and 7 give 2,5,7; an empty list yields
        // an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for (ReportReason reason : reasons) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("," + reason.getId());
            } else {
                stringBuilder.append(reason.getId());
            }
        }

        // The joined ids travel in the form field data, beside comment_id, while m and a stay in
        // the query string.
        bodyMap.put("data", stringBuilder.toString());

        Response<ResponseBody> response = ApiClient.getService()
                .create(ComicApi.class)
                .reportComment(parameters, bodyMap)
                .execute();

        // Never returns false: failure is reported only by an exception, so the boolean carries
        // nothing beyond success.
        if (response.isSuccessful()) {
            return true;
        } else {
            throw new IOException("举报评论失败");
        }
    }

    // ================================ 点赞漫画评论 ================================

    /**
     * 点赞漫画评论
     *
     * @param commentId 评论ID
     * @param isLiked   点赞状态
     */
    public static CbCommentPraiseResult changeCommentLike(String commentId, boolean isLiked) throws IOException {
        Map<String, Object> parameters = new HashMap<>();

        parameters.put("m", "Comment");
        parameters.put("a", "change_like_status");
        parameters.put("comment_id", commentId);
        // isLiked is the desired new state, encoded as the value PUT or DELETE; the HTTP request
        // itself is still a GET.
        parameters.put("like_action", isLiked ? "PUT" : "DELETE");

        Response<CbCommentPraiseResult> response = ApiClient.getService()
                .create(ComicApi.class)
                .changeCommentLike(parameters)
                .execute();

        if (response.isSuccessful()) {
            return response.body();
        } else {
            throw new IOException("更改评论点赞状态失败");
        }

    }

    // ================================ 获取已购买章节数据 ================================

    /**
     * 获取已购买章节数据
     *
     * @param comicId 漫画ID
     */
    public static List<CbPayChapterData> getPurchasedChapters(String comicId) throws IOException {
        Map<String, Object> parameters = new HashMap<>();

        parameters.put("m", "Purchase");
        parameters.put("a", "chapters");
        parameters.put("comic_id", comicId);

        Response<List<CbPayChapterData>> response = ApiClient.getService()
                .create(ComicApi.class)
                .getPurchasedChapters(parameters)
                .execute();

        if (response.isSuccessful()) {
            return response.body();
        } else {
            // Any non-2xx status is reported with code 404, whatever the real status was.
            throw new RequestCodeException(404, "查询漫画购买章节失败");
        }

    }

    // ================================ 是否收藏該漫畫 ================================

    /**
     * 是否收藏該漫畫
     *
     * @param comicId 漫画ID
     */
    public static CbComicCollectResult getCollectStatus(String comicId) throws IOException {
        Map<String, Object> parameters = new HashMap<>();

        parameters.put("m", "ComicCollect");
        // Sent whether or not the user is logged in, unlike getReadStatus, which answers guests
        // locally.
        parameters.put("a", "collect_status");
        parameters.put("comic_id", comicId);

        Response<CbComicCollectResult> response = ApiClient.getService()
                .create(ComicApi.class)
                .getCollectStatus(parameters)
                .execute();

        if (response.isSuccessful()) {
            return response.body();
        } else {
            // Unlike most methods here, this throws an unchecked RuntimeException, which a caller
            // catching only IOException will not handle.
            throw new RuntimeException("查询漫画收藏状态失败");
        }
    }


    // ================================ 漫画分類搜尋 ================================

    /**
     * 漫畫分類搜尋
     *
     * @param topicId 主題ID
     */
    public static CbContentList<CbHdComicDetailData> getTopicComics(String topicId, int size, int page) throws IOException {
        // Arguments come as size then page, the reverse of getChapterList's page then size;
        // topicId is sent as comic_topic_id.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "ComicTopic");
        parameters.put("a", "comics");
        parameters.put("size", size);
        parameters.put("page", page);
        parameters.put("comic_topic_id", topicId);

        Response<CbContentList<CbHdComicDetailData>> response = ApiClient.getService()
                .create(ComicApi.class)
                .getTopicComics(parameters)
                .execute();

        if (response.isSuccessful()) {
            return response.body();
        } else {
            // Also unchecked, like getCollectStatus.
            throw new RuntimeException("获取分类漫画列表数据失败");
        }
    }

    // ================================ 获取漫畫的推薦 ================================

    /**
     * 获取漫畫的推薦
     */
    public static List<CbBannerData> getBanners() throws IOException {
        Map<String, Object> parameters = new HashMap<>();

        parameters.put("m", "ComicBanner");
        parameters.put("a", "banners");

        Response<List<CbBannerData>> response = ApiClient.getService()
                .create(ComicApi.class)
                .getBanners(parameters)
                .execute();

        if (response.isSuccessful()) {
            return ChangeUtils.changeAll(response.body());
        } else {
            throw new RuntimeException("获取漫画的推荐数据失败");
        }
    }

    // ================================ 获取专题数据 ================================

    /**
     * 获取专题数据
     */
    public static List<CbTopicData> getTopics() throws IOException {
        Map<String, Object> parameters = new HashMap<>();

        // Neither topics nor banners take any argument beyond m and a.
        parameters.put("m", "ComicTopic");
        parameters.put("a", "topics");

        Response<List<CbHdTopicData>> response = ApiClient.getService()
                .create(ComicApi.class)
                .getTopics(parameters)
                .execute();

        if (response.isSuccessful()) {
            // The CbHdTopicData response is converted to CbTopicData, so callers get the converted
            // list, not the raw one.
            return CbHdTopicData.changes(response.body());
        } else {
            throw new IOException("获取专题数据失败");
        }
    }

    // ================================ 获得点赞漫画列表 ================================

    /**
     * 获得点赞漫画列表
     *
     * @param size 页容量
     * @param page 第几页
     */
    public static List<CbHdComicDetailData> getLikedComics(int size, int page) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        // Uses module ComicTopic with action likes, and the raw response list is returned without
        // conversion.
        parameters.put("m", "ComicTopic");
        parameters.put("a", "likes");
        parameters.put("size", size);
        parameters.put("page", page);

        Response<List<CbHdComicDetailData>> response = ApiClient.getService()
                .create(ComicApi.class)
                .getLikedComics(parameters)
                .execute();

        if (response.isSuccessful()) {
            return response.body();
        } else {
            // Unchecked as well, so IOException handlers will not see it.
            throw new RuntimeException("获取分类推荐漫画列表数据失败");
        }
    }

    // ================================ 由 tag 获取漫画列表信息 ================================

    /**
     * 由 tag 获取漫画列表信息
     *
     * @param size 页容量
     * @param page 第几页
     * @param tag  tag 标签
     */
    public static HdComicListObjData searchComics(String tag, int size, int page, String next) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Comic");
        parameters.put("a", "search");
        parameters.put("page", page);
        parameters.put("size", size);
        // tag is sent as a query value, which Retrofit URL-encodes, so spaces or non-ASCII tags
        // need no escaping by the caller.
        parameters.put("tag", tag);

        Response<HdComicListObjData> response = ApiClient.getService()
                .create(ComicApi.class)
                .searchComics(parameters)
                .execute();

        if (response.isSuccessful()) {
            return response.body();
        } else {
            // Also an unchecked failure.
            throw new RuntimeException("获取漫画搜索数据失败");
        }
    }

    // ================================ 添加漫画章节阅读记录 ================================

    /**
     * 添加漫画章节阅读记录
     *
     * @param comicId   漫画ID
     * @param chapterId 章节ID
     */
    public static boolean addReadRecord(String comicId, String chapterId) throws IOException {

        // Sent under the Stats module with action read; the response body is ignored and only the
        // status is checked.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Stats");
        parameters.put("a", "read");
        parameters.put("comic_id", comicId);
        parameters.put("chapter_id", chapterId);

        Response<ResponseBody> response = ApiClient.getService()
                .create(ComicApi.class)
                .addReadRecord(parameters)
                .execute();

        if (response.isSuccessful()) {
            // Returns true only; a failed status throws instead.
            return true;
        } else {
            throw new IOException("添加漫画章节阅读记录失败");
        }
    }


    // ================================ 购买漫画章节 ================================

    /**
     * 购买漫画章节
     *
     * @param comicId   漫画ID
     * @param chapterObjData 要购买的章节数据
     */
    public static ChapterObjData buyChapter(String comicId, long price,
                                                  ChapterObjData chapterObjData) throws IOException {

        Map<String, Object> parameters = new HashMap<>();

        parameters.put("m", "Purchase");
        parameters.put("a", "chapter_purchase");
        parameters.put("comic_id", comicId);
        // The chapter id is read from chapterObjData, so it must not be null.
        parameters.put("chapter_id", chapterObjData.getId());

        Response<ResponseBody> response = ApiClient.getService()
                .create(ComicApi.class)
                .purchaseChapter(parameters)
                .execute();

        if (response.isSuccessful()) {
            // On success both the COMIC and LOVE balances are reloaded through StatHolder. The
            // passed chapter object is returned as it came in, without being marked purchased
            // here.
            StatHolder.getInstance().load(Balance.CurrencyType.COMIC);
            StatHolder.getInstance().load(Balance.CurrencyType.LOVE);
            return chapterObjData;
        } else {
            // Failure again uses code 404, regardless of the actual status.
            throw new RequestCodeException(404, "购买漫画章节失败");
        }
    }
}
