/*
 * Client calls for ad configuration, ad lists, promoted app details, install and event reports,
 * and app comments. Each call is a blocking request through PromotionApiService whose "m" and "a"
 * query entries pick the server action. Methods other than sendAdEvent and reportInstall throw
 * NetworkException with code 2 on a non-2xx status; sendAdEvent returns the outcome as a boolean
 * instead, and reportInstall runs on its own thread and reports nothing. Ad lists and comment
 * results are turned from server types into ExtraInfo, Post and Reply through ChangeUtils, and
 * comment submissions go out as JSON request bodies.
 */
package com.beltetec.network.api;

import android.text.TextUtils;

import com.beltetec.b.a.b.convert.ChangeUtils;
import com.beltetec.b.a.b.convert.Changeable;
import com.beltetec.network.client.RetrofitClient;
import com.beltetec.network.error.NetworkException;
import com.beltetec.haoduo.request.data.cbdata.ad.CbAdData;
import com.beltetec.haoduo.request.data.cbdata.ad.CbAppAdConfig;
import com.beltetec.haoduo.request.data.cbdata.ad.CbAppCommentChildData;
import com.beltetec.haoduo.request.data.cbdata.ad.CbAppCommentData;
import com.beltetec.haoduo.request.data.cbdata.ad.CbAppDetailData;
import com.beltetec.haoduo.request.data.cbdata.ad.CbCommentCommitData;
import com.beltetec.haoduo.request.data.cbdata.base.CbContentList;
import com.beltetec.haoduo.request.data.uidata.ExtraInfo;
import com.beltetec.haoduo.request.data.uidata.v.Post;
import com.beltetec.haoduo.request.data.uidata.v.Reply;
import com.beltetec.http.retrofit.GsonProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

public class PromotionApi {

    /**
     * 获取广告配置
     */
    public static List<CbAppAdConfig> getAdPositionsConfig() throws IOException {

        // get_positions_config takes no further parameters, and its decoded list is returned as
        // is, without ChangeUtils conversion.
        Map<String, Object> parastrings = new HashMap<>();
        parastrings.put("m", "Promotion");
        parastrings.put("a", "get_positions_config");

        PromotionApiService promotionApi = RetrofitClient //
                .getRetrofitInstance() //
                .create(PromotionApiService.class);
        Response<List<CbAppAdConfig>> response = promotionApi.getAppAdConfigs(parastrings).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取推广配置数据失败", 2);
        }
        return response.body();
    }

    /**
     * 上报用户行为
     */
    public static boolean sendAdEvent(String adid, String position, String event_type) throws IOException {

        Map<String, Object> parastrings = new HashMap<>();
        parastrings.put("m", "Promotion");
        parastrings.put("a", "events");

        // The event details go into their own map, passed to postAppForm apart from the query map
        // that holds m and a.
        Map<String, Object> value = new HashMap<>();
        value.put("id", adid);
        value.put("event", event_type);
        value.put("position", position);

        PromotionApiService promotionApi = RetrofitClient //
                .getRetrofitInstance() //
                .create(PromotionApiService.class);
        Response<?> response = promotionApi.postAppForm(parastrings, value).execute();
        // A non-2xx status yields false instead of an exception, but an IOException from execute
        // still propagates to the caller.
        return response.isSuccessful();
    }

    /**
     * 获取推广详情
     */
    public static CbAppDetailData getPromotionAppInfo(String appId) throws IOException {

        Map<String, Object> parastrings = new HashMap<>();
        parastrings.put("m", "Promotion");
        parastrings.put("a", "get_app_info");
        parastrings.put("id", appId);

        PromotionApiService promotionApi = RetrofitClient //
                .getRetrofitInstance() //
                .create(PromotionApiService.class);
        Response<CbAppDetailData> response = promotionApi.getAppDetail(parastrings).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取推广配置数据失败", 2);
        }
        return response.body();
    }

    /**
     * 获取广告列表
     */
    public static List<ExtraInfo> getAdList(String showPosition, int pageSize, int page) throws IOException {

        Map<String, Object> parastrings = new HashMap<>();
        parastrings.put("m", "Promotion");
        parastrings.put("a", "ad_position_list");
        parastrings.put("position", showPosition);
        // Arguments arrive in the order (pageSize, page) but are stored by key, so
        // getAdList("home", 10, 3) sends page=3 and size=10.
        parastrings.put("page", page);
        parastrings.put("size", pageSize);

        PromotionApiService promotionApi = RetrofitClient //
                .getRetrofitInstance() //
                .create(PromotionApiService.class);
        Response<List<CbAdData>> listHttpResponse = promotionApi.getAdList(parastrings).execute();
        if (!listHttpResponse.isSuccessful()) {
            throw new NetworkException("获取广告推广数据失败", 2);
        }
        // The server's CbAdData list is converted into ExtraInfo items by ChangeUtils.changeAll
        // before it is returned.
        return ChangeUtils.changeAll(listHttpResponse.body());
    }

    /**
     * 获取广告列表
     */
    public static List<ExtraInfo> getAdList(String showPosition, String linkId, String linkType, int pageSize, int page) throws IOException {

        Map<String, Object> parastrings = new HashMap<>();
        parastrings.put("m", "Promotion");
        // This overload uses the ad_link_list action and adds link_id and link_type, but reuses
        // the same getAdList service call and conversion as the position-only overload.
        parastrings.put("a", "ad_link_list");
        parastrings.put("position", showPosition);
        parastrings.put("link_id", linkId);
        parastrings.put("link_type", linkType);
        parastrings.put("page", page);
        parastrings.put("size", pageSize);

        PromotionApiService promotionApi = RetrofitClient //
                .getRetrofitInstance() //
                .create(PromotionApiService.class);
        Response<List<CbAdData>> listHttpResponse = promotionApi.getAdList(parastrings).execute();
        if (!listHttpResponse.isSuccessful()) {
            throw new NetworkException("获取广告推广数据失败", 2);
        }
        return ChangeUtils.changeAll(listHttpResponse.body());
    }

    /**
     * 上报安装应用
     */
    public static void reportInstall(final String appId) {
        // TextUtils.isEmpty is true for a null or zero-length id, so in those cases nothing is
        // sent and no thread is started.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // Each call starts a new plain thread and returns at once; the caller gets no result, and
        // any exception, including a network failure, is only printed.
        Thread thread = new Thread(() -> {
            try {
                Map<String, Object> parastrings = new HashMap<>();
                // The query map and the service are built inside the thread, so all of the request
                // work happens off the caller's thread.
                parastrings.put("m", "Promotion");
                parastrings.put("a", "install");
                parastrings.put("id", appId);
                PromotionApiService itemService = RetrofitClient //
                        .getRetrofitInstance() //
                        .create(PromotionApiService.class);
                // The response is discarded; the call is made only for its effect on the server.
                itemService.getAppRaw(parastrings).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        thread.start();
    }

    /**
     * 获取应用评论
     */
    public static CbContentList<Post> getAppComments(String appId, int page, int pageSize) throws IOException {

        Map<String, Object> parastrings = new HashMap<>();
        parastrings.put("m", "Comment");
        parastrings.put("a", "get_app_comments");
        parastrings.put("apk_id", appId);
        parastrings.put("page", page);
        parastrings.put("size", pageSize);

        PromotionApiService promotionApi = RetrofitClient //
                .getRetrofitInstance() //
                .create(PromotionApiService.class);
        Response<CbContentList<CbAppCommentData>> response = promotionApi.getAppCommentPage(parastrings).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取应用的评论数据失败", 2);
        }
        CbContentList<CbAppCommentData> body = response.body();

        // A new CbContentList typed for Post is built: setData receives the whole decoded body,
        // then setContent receives its items converted by changeAll, so the decoded list itself is
        // not returned.
        CbContentList<Post> data = new CbContentList<>();
        data.setData(body);
        data.setContent(ChangeUtils.changeAll(body.getContent()));

        return data;
    }

    /**
     * 获取应用评论的回复列表
     */
    public static CbContentList<Reply> getAppCommentChildren(String parentId, int page, int pageSize) throws IOException {

        Map<String, Object> parastrings = new HashMap<>();
        parastrings.put("m", "Comment");
        parastrings.put("a", "get_app_comment_children");
        parastrings.put("parent_id", parentId);
        parastrings.put("page", page);
        parastrings.put("size", pageSize);

        PromotionApiService promotionApi = RetrofitClient //
                .getRetrofitInstance() //
                .create(PromotionApiService.class);
        Response<CbContentList<CbAppCommentChildData>> response = promotionApi.getAppChildCommentPage(parastrings).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取应用的评论数据失败", 2);
        }
        CbContentList<CbAppCommentChildData> body = response.body();

        // Same wrapping as in getAppComments, with CbAppCommentChildData items converted into
        // Reply.
        CbContentList<Reply> data = new CbContentList<>();
        data.setData(body);
        data.setContent(ChangeUtils.changeAll(body.getContent()));
        return data;
    }

    /**
     * 获取应用评论详情
     */
    public static Post getAppCommentInfo(String appId) throws IOException {

        Map<String, Object> parastrings = new HashMap<>();
        parastrings.put("m", "Comment");
        parastrings.put("a", "get_app_comment_info");
        parastrings.put("id", appId);

        PromotionApiService promotionApi = RetrofitClient //
                .getRetrofitInstance() //
                .create(PromotionApiService.class);
        // The raw Response leaves the body untyped; it is cast to Changeable and the converted
        // value to Post, so a non-null body of another type throws ClassCastException.
        Response response = promotionApi.getAppComment(parastrings).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取应用的评论数据失败", 2);
        }
        return (Post) ChangeUtils.changeOrNull((Changeable) response.body());
    }

    /**
     * 提交应用评论
     */
    public static Post addAppComment(CbCommentCommitData item) throws IOException {

        Map<String, Object> parastrings = new HashMap<>();
        parastrings.put("m", "Comment");
        parastrings.put("a", "add_app_comment");

        // The comment object is serialized with GsonProvider's Gson, not RetrofitClient's, and
        // sent as a UTF-8 JSON request body.
        String json = GsonProvider.getGson().toJson(item);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        PromotionApiService promotionApi = RetrofitClient //
                .getRetrofitInstance() //
                .create(PromotionApiService.class);
        Response response = promotionApi.submitAppComment(parastrings, body).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("添加用户评论失败", 2);
        }
        // The server's reply to the new comment is converted to a Post and cast in the same way as
        // in getAppCommentInfo.
        return (Post) ChangeUtils.changeOrNull((Changeable) response.body());
    }

    /**
     * 提交应用评论的回复
     */
    public static Reply addAppCommentChild(String parent_id, String comment) throws IOException {

        Map<String, Object> parastrings = new HashMap<>();
        parastrings.put("m", "Comment");
        parastrings.put("a", "add_app_comment_child");

        // 值经过JSON转义后再拼接
        String json = String.format("{\"parent_id\":%s,\"comment\":%s}", JSONObject.quote(parent_id), JSONObject.quote(comment));
        // For parent_id 12 and the comment say "hi", the json above is
        // {"parent_id":"12","comment":"say \"hi\""}: both values are sent as JSON strings, with
        // inner quotes escaped.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        PromotionApiService promotionApi = RetrofitClient //
                .getRetrofitInstance() //
                .create(PromotionApiService.class);
        Response response = promotionApi.submitAppChildComment(parastrings, body).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("添加用户回复失败", 2);
        }
        // Same untyped-body handling as in getAppCommentInfo, with the converted value cast to
        // Reply.
        return (Reply) ChangeUtils.changeOrNull((Changeable) response.body());
    }


}
