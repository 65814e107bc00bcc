/*
 * Wraps the app's content server as blocking static calls that fetch and post pictures, topics,
 * comments, reports, rankings and picks, plus one local label lookup returned as an RxJava
 * Observable. Most methods follow one path: put the server module under "m" and the action under
 * "a" in a map, add the call's own fields, and build a TopicService from the shared RetrofitClient
 * instance. They then run the call with execute() on the caller's thread and throw
 * NetworkException with code 2 when the HTTP response isn't successful. Successful bodies are
 * either returned as they are or mapped to UI models through CbSinglePicData, CbTopicData or
 * ChangeUtils. No fields are kept; the shared state it touches is the login data read by
 * buildLocalComment and the GiftHolder singleton written by selectPic.
 */
package com.beltetec.network.api;

import io.reactivex.schedulers.Schedulers;
import com.beltetec.b.a.c.dao.LabelRepository;
import com.beltetec.b.a.b.convert.ChangeUtils;
import com.beltetec.b.a.b.convert.Changeable;
import com.beltetec.network.client.RetrofitClient;
import com.beltetec.network.error.NetworkException;
import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.app.store.SensitiveWordFilter;
import com.beltetec.haoduo.lifecycle.holder.GiftHolder;
import com.beltetec.haoduo.request.anli.data.AnliCommentSimpleData;
import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.anli.data.AnliSimpleData;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.haoduo.request.data.cbdata.CbPicEditUploadData;
import com.beltetec.haoduo.request.data.cbdata.CbSearchConfigData;
import com.beltetec.haoduo.request.data.cbdata.CbSurfRankData;
import com.beltetec.haoduo.request.data.cbdata.CbWeekFeederData;
import com.beltetec.haoduo.request.data.cbdata.base.CbContentList;
import com.beltetec.haoduo.request.data.cbentity.CbProfessionalValue;
import com.beltetec.haoduo.request.data.cbentity.CbSinglePicData;
import com.beltetec.haoduo.request.data.cbentity.CbTopicData;
import com.beltetec.haoduo.request.data.cbentity.CbTrendData;
import com.beltetec.haoduo.request.data.cbentity.CbUserData;
import com.beltetec.haoduo.request.data.uidata.ReportReason;
import com.beltetec.haoduo.request.data.uidata.CountStats;
import com.beltetec.haoduo.request.data.uidata.Insets;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.haoduo.request.db.data.LabelData;
import com.beltetec.http.retrofit.GsonProvider;
import com.beltetec.librxjava.NoArgSubscribe;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ContentApi {

    /**
     * 根据筛选的类型获取对应的点图列表
     */
    public static List<UiPicItemData> filterPics(int page, int size, CbSearchConfigData cb) throws IOException {
        // The "m"/"a" routing keys go in a query map separate from the filter fields, unlike the
        // other calls here, which put everything in one map; postPicForm receives both maps.
        Map<String, Object> query = new HashMap<>();
        query.put("m", "Pic");
        query.put("a", "pic_filter");

        Map<String, Object> params = new HashMap<>();

        // Each of the four ranges is sent only when its isCheck() is true, as "min,max" built by
        // string concatenation. A width range of 100 to 2000 becomes width=100,2000, and with no
        // range checked only page and size are sent.
        if (cb.getWidth().isCheck()) {
            params.put("width", cb.getWidth().getMin() + "," + cb.getWidth().getMax());
        }
        if (cb.getHeight().isCheck()) {
            params.put("height", cb.getHeight().getMin() + "," + cb.getHeight().getMax());
        }
        if (cb.getCollect().isCheck()) {
            params.put("collect", cb.getCollect().getMin() + "," + cb.getCollect().getMax());
        }

        if (cb.getHot().isCheck()) {
            params.put("hot", cb.getHot().getMin() + "," + cb.getHot().getMax());
        }

        params.put("page", page);
        params.put("size", size);

        // execute() runs the request synchronously on the calling thread. A transport failure
        // surfaces as IOException, while a received response that isn't successful becomes
        // NetworkException just below.
        retrofit2.Response<List<CbSinglePicData>> response =
                RetrofitClient
                        .getRetrofitInstance()
                        .create(TopicService.class)
                        .postPicForm(query, params)
                        .execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取筛选数据失败", 2);
        }
        // changeDatas maps the CbSinglePicData list from the body into the UiPicItemData list this
        // method returns.
        return CbSinglePicData.changeDatas(response.body());
    }

    /**
     * 搜索点图列表
     */
    public static List<UiTopicItemData> searchTopics(String key, int page, int size) throws IOException {

        // The search keyword travels as input_tag, alongside page and size, in the same map that
        // carries the routing keys.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Topic");
        params.put("a", "search_topics");

        params.put("page", page);
        params.put("input_tag", key);
        params.put("size", size);

        retrofit2.Response<List<CbTopicData>> response =
                RetrofitClient
                        .getRetrofitInstance()
                        .create(TopicService.class)
                        .getTopicList(params)
                        .execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }
        // changeToPicBagDatas converts the CbTopicData list into UiTopicItemData; every topic-list
        // call in this class uses the same converter.
        return CbTopicData.changeToPicBagDatas(response.body());
    }


    /**
     * 搜索所有点图
     */
    public static List<UiPicItemData> searchPics(String key, int page, int size) throws IOException {

        // Uses the same input_tag key as searchTopics, but it is routed to the Pic module and read
        // back as CbSinglePicData through getPicList.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Pic");
        params.put("a", "search_pics");

        params.put("page", page);
        params.put("size", size);
        params.put("input_tag", key);

        retrofit2.Response<List<CbSinglePicData>> response =
                RetrofitClient
                        .getRetrofitInstance()
                        .create(TopicService.class)
                        .getPicList(params)
                        .execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }
        return CbSinglePicData.changeDatas(response.body());
    }

    /**
     * 获取随机点图列表
     */
    public static List<UiPicItemData> getRandomPics(int page, int size) throws IOException {
        // Routed to Pic/rand_pics; the body goes through the same picture conversion as the search
        // calls.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Pic");
        params.put("a", "rand_pics");
        params.put("size", size);

        retrofit2.Response<List<CbSinglePicData>> response =
                RetrofitClient
                        .getRetrofitInstance()
                        .create(TopicService.class)
                        .getPicList(params)
                        .execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }
        return CbSinglePicData.changeDatas(response.body());
    }


    /**
     * 获取点图 冲浪  撒花  排行
     */
    public static List<CountStats> getPicSelectionRank(int page, int size, String sort) throws IOException {
        // sort is sent exactly as the caller gives it, next to page and size, under the
        // UserPicSelection module.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "UserPicSelection");
        params.put("a", "selection_rank");
        params.put("size", size);
        params.put("page", page);
        params.put("sort", sort);

        retrofit2.Response<List<CbSurfRankData>> response =
                RetrofitClient
                        .getRetrofitInstance()
                        .create(TopicService.class)
                        .getSurfRanks(params)
                        .execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }
        // ChangeUtils.changeAll converts each CbSurfRankData in the body into the CountStats
        // element type the method returns.
        return ChangeUtils.changeAll(response.body());
    }

    //获取图集信息
    public static UiTopicItemData getTopicInfo(String topicId) throws IOException {
        // Looks up one topic by id and reads a single CbTopicData, so the single-item converter
        // changeToPicBagData is used rather than the list form.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Topic");
        params.put("a", "topic_info");

        params.put("topic_id", topicId);

        retrofit2.Response<CbTopicData> response
                = RetrofitClient
                .getRetrofitInstance()
                .create(TopicService.class)
                .getTopic(params)
                .execute();
        if (response.isSuccessful()) {
            return CbTopicData.changeToPicBagData(response.body());
        }
        throw new NetworkException("获取图集信息失败", 2);
    }

    /**
     * Returns collected topics with no user id in the map, so which user's list comes back is
     * settled outside these params.
     */
    public static List<UiTopicItemData> getCollectedTopics(int page, int size) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Topic");
        params.put("a", "collect_topics");
        params.put("page", page);
        params.put("size", size);

        retrofit2.Response<List<CbTopicData>> response =
                RetrofitClient
                        .getRetrofitInstance()
                        .create(TopicService.class)
                        .getTopicList(params).execute();
        if (response.isSuccessful()) {
            return CbTopicData.changeToPicBagDatas(response.body());
        }
        throw new NetworkException("获取订阅图集数据失败", 2);
    }


    /**
     * Fetches the topics the current user owns. The service call is getTopicList, which
     * getHisCollectTopics also uses with a target user added.
     */
    public static List<UiTopicItemData> getUserTopics(int page, int size) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Topic");
        params.put("a", "user_topics");

        params.put("page", page);
        params.put("size", size);

        retrofit2.Response<List<CbTopicData>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getTopicList(params).execute();
        if (response.isSuccessful()) {
            return CbTopicData.changeToPicBagDatas(response.body());
        }
        throw new NetworkException("获取图集数据失败", 2);
    }

    //获取关注发布的点图列表
    public static List<UiPicItemData> getFriendDynamics(String picTypes, int page, int pageSize) throws IOException {

        // types carries the caller's filter string unchanged; the server answers with a
        // CbContentList envelope rather than a bare list.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Dynamic");
        params.put("a", "friend_dynamics");

        params.put("types", picTypes);
        params.put("page", page);
        params.put("size", pageSize);

        retrofit2.Response<CbContentList<CbTrendData>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getTrends(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据关注数据获取失败了", 2);
        }
        // The list is taken out of the envelope with getContent(), and ChangeUtils.changeAll
        // converts each CbTrendData into UiPicItemData.
        return ChangeUtils.changeAll(response.body().getContent());
    }

    /**
     * Builds a comment object on the device without contacting the server. replyToComment uses it
     * both when the text is filtered and after a successful send, and writeComment uses it when
     * its text is filtered.
     */
    private static CbAnliComment buildLocalComment(AnliData anliData) {
        CbAnliComment cbAnliComment = new CbAnliComment();
        // datetime is in whole seconds: a clock reading of 5000123 ms gives 5000.
        cbAnliComment.setDatetime(System.currentTimeMillis() / 1000);

        // A fresh comment starts with no reply, zero likes and is not marked as liked.
        cbAnliComment.setReply(null);
        String content = anliData.getText();
        cbAnliComment.setContent(content);
        cbAnliComment.setLikes(0);
        cbAnliComment.setIs_liked(false);

        // The AnliData tags go into extra as they are, while the network paths pass them through
        // ChangeUtils.changeAll first.
        cbAnliComment.setExtra(anliData.getTags());
        // The id is "local" plus a second clock read in milliseconds, for example "local5000123".
        // Because it is a separate read from the datetime line, the two can differ slightly.
        cbAnliComment.setId("local" + System.currentTimeMillis());

        // The author fields come from the stored login state: nickname and avatar from
        // getUserInfoData2, the VIP flag from checkUserState and the user id from getUserId.
        CbUserInfoData userInfo = LoginUtil.getUserInfoData2();
        CbUserData cbUserData = new CbUserData();

        cbUserData.setUser_nickname(userInfo.getName());
        cbUserData.setUser_pic(userInfo.getAvatar());
        boolean isVip = LoginUtil.checkUserState();
        cbUserData.setIs_vip(isVip);
        String userId = LoginUtil.getUserId();
        cbUserData.setOacg_user_id(userId);

        cbAnliComment.setUser(cbUserData);
        return cbAnliComment;
    }


    public static String reportComment(String id, String type, List<ReportReason> list) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Comment");
        params.put("a", "complaint");
        // Joins the reason texts with commas, so reasons "spam" and "abuse" become "spam,abuse". A
        // single reason gets no comma, and an empty list yields an empty string.
        StringBuilder str = new StringBuilder();
        for (ReportReason reason : list) {
            if (str.length() > 0) {
                str.append("," + reason.getText());
            } else {
                str.append(reason.getText());
            }
        }
        // LinkedHashMap keeps the JSON keys in the insertion order target_id, type, content when
        // Gson serializes the map.
        Map<String, Object> complaint = new LinkedHashMap<>();
        // String.valueOf on a null String argument yields the text "null" rather than throwing.
        complaint.put("target_id", String.valueOf(id));
        complaint.put("type", String.valueOf(type));
        complaint.put("content", str.toString());
        String json = GsonProvider.getGson().toJson(complaint);
        // The complaint goes as a UTF-8 JSON body, while the routing keys stay in params.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        retrofit2.Response<?> response = (RetrofitClient.getRetrofitInstance().create(TopicService.class).postTopicJson(params, requestBody)).execute();
        if (response.isSuccessful()) {
            // Returns the input id on success; the response body is not read.
            return id;
        }
        throw new NetworkException("举报评论失败", 2);
    }

    /**
     * 图片举报
     */
    public static boolean reportPic(String picId, List<ReportReason> complaintStrategies) throws IOException {
        // Unlike reportComment, the picture report puts everything, including the reason list,
        // into the single params map and sends no body.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Complaint");
        params.put("a", "add_complaint");
        params.put("pic_id", picId);
        // Here the reason ids, not their texts, are comma-joined: ids 3 and 7 give data=3,7.
        StringBuilder str = new StringBuilder();
        for (ReportReason reason : complaintStrategies) {
            if (str.length() > 0) {
                str.append("," + reason.getId());
            } else {
                str.append(reason.getId());
            }
        }
        params.put("data", str.toString());

        retrofit2.Response<?> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getResponseBody(params).execute();
        // Returns true on success and throws otherwise, so false is never returned.
        if (response.isSuccessful()) {
            return true;
        }
        throw new NetworkException("数据获取失败了", 2);
    }

    /**
     * 点赞评论
     *
     * @param isLike true点赞，false取消
     */
    public static String likeComment(String commentId, boolean isLike) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Comment");
        params.put("a", "comment_like");

        // The comment id and action go in a form map separate from the routing params.
        Map<String, Object> formdata = new HashMap<>();
        formdata.put("pic_comment_id", commentId);
        // isLike picks between the two action strings, so one endpoint handles both liking and
        // unliking.
        formdata.put("action", isLike ? "like_comment" : "cancel_like_comment");

        retrofit2.Response<?> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).submitForm(params, formdata).execute();
        if (response.isSuccessful()) {
            // Returns the comment id it was given; nothing from the body is read.
            return commentId;
        }
        throw new NetworkException("评论点赞失败", 2);
    }

    /**
     * 发布回复信息
     */
    public static CbAnliComment replyToComment(String commentId, AnliData anliData) throws IOException {
        //含有敏感词 直接返回本地数据
        if (SensitiveWordFilter.containsSensitiveWord(anliData.getText())) {
            // When the filter matches, no request is sent and the caller gets a locally built
            // comment, the same shape a successful reply returns.
            return buildLocalComment(anliData);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("m", "Comment");
        params.put("a", "write_comment_reply");

        // The JSON body carries the parent comment id, the text as reply_content, and the tags
        // converted by ChangeUtils.changeAll under extra.
        AnliCommentSimpleData anliCommentSimpleData = new AnliCommentSimpleData();
        anliCommentSimpleData.setPic_comment_id(commentId);
        anliCommentSimpleData.setExtra(ChangeUtils.changeAll(anliData.getTags()));
        anliCommentSimpleData.setReply_content(anliData.getText());
        String str = GsonProvider.getGson().toJson(anliCommentSimpleData);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);

        retrofit2.Response<?> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).postTopicJson(params, requestBody).execute();
        // Even on success, the returned reply is built locally from anliData and login data, so
        // its id starts with "local" and the postTopicJson body is not read.
        if (response.isSuccessful()) {
            //回复成功
            return buildLocalComment(anliData);
        }
        throw new NetworkException("发送图片评论数据失败", 2);
    }

    /**
     * 发布评论信息
     */
    public static CbAnliComment writeComment(String picId, AnliData anliData) throws IOException {
        //含有敏感词 直接返回本地数据
        if (SensitiveWordFilter.containsSensitiveWord(anliData.getText())) {
            // Same local short-circuit as replyToComment: nothing is sent when the text matches
            // the sensitive-word filter.
            return buildLocalComment(anliData);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("m", "Comment");
        params.put("a", "write_comment");

        // The request body carries pic_id, the converted tags under extra and the text as
        // comment_content.
        AnliSimpleData anliSimpleData = new AnliSimpleData();

        anliSimpleData.setPic_id(picId);

        anliSimpleData.setExtra(ChangeUtils.changeAll(anliData.getTags()));

        anliSimpleData.setComment_content(anliData.getText());

        String str = GsonProvider.getGson().toJson(anliSimpleData);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);

        // Unlike replyToComment, a successful post returns the CbAnliComment parsed from the
        // server's body rather than a local one.
        retrofit2.Response<CbAnliComment> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).postAnliComment(params, requestBody).execute();
        if (response.isSuccessful()) {
            //回复成功
            return response.body();
        }
        throw new NetworkException("发送图片评论数据失败", 2);
    }

    /**
     * 发布图集评论(图集的讨论区)
     */
    public static CbAnliComment writeTopicComment(String topicId, AnliData anliData) throws IOException {
        // The topic id rides in params rather than in the JSON body, and only the text is set on
        // AnliSimpleData, so no tags are sent.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Comment");
        params.put("a", "write_topic_comment");
        params.put("topic_id", topicId);

        AnliSimpleData anliSimpleData = new AnliSimpleData();
        anliSimpleData.setComment_content(anliData.getText());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getGson().toJson(anliSimpleData));

        retrofit2.Response<CbAnliComment> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).postAnliComment(params, requestBody).execute();
        if (response.isSuccessful()) {
            // Returns the comment parsed from the server's response body.
            return response.body();
        }
        throw new NetworkException("发送图集评论数据失败", 2);
    }

    /**
     * 撒花或冲浪
     */
    public static UiPicItemData selectPic(String picId, String surfStatus) throws IOException {

        // Sends a pick on a picture, then fetches that picture again, so one call makes two
        // requests in sequence.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "UserPicSelection");
        params.put("a", "selection_pic");

        Map<String, Object> formdata = new HashMap<>();
        formdata.put("pic_id", picId);
        // surfStatus is sent under the key pick exactly as given.
        formdata.put("pick", surfStatus);

        retrofit2.Response<?> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).submitUserSurf(params, formdata).execute();
        // On success, the body is cast to Changeable, converted by ChangeUtils.changeOrNull, cast
        // to Insets and stored in the GiftHolder singleton before anything is returned.
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }

        //设置礼物图片
        GiftHolder
                .getInstance()
                .setGift((Insets) ChangeUtils.changeOrNull((Changeable) response.body()));

        // The picture is reloaded through getPic after the gift has been stored. If that second
        // request fails, it throws even though the pick and the gift update already took effect.
        return getPic(picId);
    }

    //删除评论
    public static String deleteComment(String comment_id) throws IOException {
        // Deleting a top-level comment sends pic_comment_id in the form; deleteCommentReply uses a
        // different key.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Comment");
        params.put("a", "comment_delete");

        Map<String, Object> formdata = new HashMap<>();
        formdata.put("pic_comment_id", comment_id);

        retrofit2.Response<?> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).submitForm(params, formdata).execute();
        if (response.isSuccessful()) {
            // Echoes the id it was given; the body is not read.
            return comment_id;
        }
        throw new NetworkException("删除评论失败", 2);
    }

    //删除评论回复
    public static String deleteCommentReply(String deleteCommentId) throws IOException {
        // Uses the same Comment module as deleteComment, but the action is comment_reply_delete
        // and the form key is pic_comment_reply_id.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Comment");
        params.put("a", "comment_reply_delete");

        Map<String, Object> formdata = new HashMap<>();
        formdata.put("pic_comment_reply_id", deleteCommentId);

        retrofit2.Response<?> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).submitForm(params, formdata).execute();
        if (response.isSuccessful()) {
            return deleteCommentId;
        }
        throw new NetworkException("删除评论失败", 2);
    }

    //获取最新图片列表
    public static List<UiPicItemData> getNewPics(int page, int size) throws IOException {

        // A paged list from Pic/new_pics; page and size are the only fields besides the routing
        // keys.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Pic");
        params.put("a", "new_pics");

        params.put("page", page);
        params.put("size", size);

        retrofit2.Response<List<CbSinglePicData>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getPicList(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }

        return CbSinglePicData.changeDatas(response.body());
    }

    //获取单条图片评论
    public static CbAnliComment getPicComment(String picCommentId) throws IOException {

        // Fetches one comment by id and returns the server's CbAnliComment without any conversion.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Comment");
        params.put("a", "pic_comment");

        params.put("pic_comment_id", picCommentId);

        retrofit2.Response<CbAnliComment> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getAnliComment(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取图片信息失败", 2);
        }

        return response.body();
    }

    //获取图片评论回复列表
    public static CbContentList<CbAnliComment> getPicCommentReplies(String picCommentId, String sort, int page, int size) throws IOException {

        // Replies come in the CbContentList envelope, which is returned whole rather than
        // unwrapped as getFriendDynamics does.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Comment");
        params.put("a", "pic_comment_replys");

        params.put("page", page);
        params.put("size", size);
        params.put("pic_comment_id", picCommentId);
        params.put("sort", sort);

        retrofit2.Response<CbContentList<CbAnliComment>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getAnliComments(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取图片评论数据失败", 2);
        }

        return response.body();
    }

    //按分类获取图片列表
    public static List<UiPicItemData> getTextPicList(String picSortId, String rankTag, int page, int size) throws IOException {

        // Both picSortId and rankTag are sent. The body is a list of CbPicEditUploadData,
        // converted by that class's own changeDatas rather than CbSinglePicData's.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Pic");
        params.put("a", "text_pic_list");

        params.put("size", size);
        params.put("page", page);
        params.put("pic_sort_id", picSortId);
        params.put("rank_tag", rankTag);

        retrofit2.Response<List<CbPicEditUploadData>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getPicEditUploads(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }
        return CbPicEditUploadData.changeDatas(response.body());
    }

    //获取推荐墙图片
    public static List<UiPicItemData> getRecommendWallPics(String picType, int page, int size) throws IOException {

        // The picType argument is sent under the rank_tag key.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Pic");
        params.put("a", "recommend_wall_pics");
        params.put("rank_tag", picType);
        params.put("page", page);
        params.put("size", size);

        retrofit2.Response<List<CbSinglePicData>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getPicList(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }
        return CbSinglePicData.changeDatas(response.body());
    }

    //获取本周口味精选列表
    public static List<CbProfessionalValue> getVipTasteWeekRanking(int page, int size) throws IOException {

        // Ranking entries come back as the raw CbProfessionalValue list, with no UI conversion.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "UserVip");
        params.put("a", "vip_taste_week_ranking_list");

        params.put("page", page);
        params.put("size", size);

        retrofit2.Response<List<CbProfessionalValue>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getProfessionalValues(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }

        return response.body();
    }

    //获取口味达人列表
    public static List<CbWeekFeederData> getTasteVipUsers(int page, int size) throws IOException {

        // Uses the same UserVip module as the weekly ranking and returns the raw CbWeekFeederData
        // records.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "UserVip");
        params.put("a", "taste_vip_user_list");

        params.put("page", page);
        params.put("size", size);

        retrofit2.Response<List<CbWeekFeederData>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getWeekFeeders(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }

        return response.body();
    }

    //获取降序图片列表
    public static List<UiPicItemData> getHdPics(int page, int size) throws IOException {

        // The order is fixed here with sort=likes and desc=true; callers can set only page and
        // size.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Pic");
        params.put("a", "hd_pics");

        params.put("page", page);
        params.put("size", size);
        params.put("sort", "likes");
        params.put("desc", true);

        retrofit2.Response<List<CbSinglePicData>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getPicList(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("高清图片获取失败了", 2);
        }
        return CbSinglePicData.changeDatas(response.body());
    }

    /**
     * Reads labels from the local database instead of the network. Observable.create defers the
     * work until something subscribes, and subscribeOn(Schedulers.newThread()) runs each
     * subscription's query on a new thread.
     */
    public static io.reactivex.Observable<List<LabelData>> getLabels(int page) {
        return io.reactivex.Observable
                .create(new NoArgSubscribe<List<LabelData>>() {
                    @Override
                    public List<LabelData> compute() throws Exception {
                        // The repository comes from the app-wide database manager through
                        // getOrCreate, and findIpLabels supplies the list that compute returns.
                        return AppContext
                                .getInstance()
                                .getDbManager().getOrCreate(LabelRepository.class)
                                .findIpLabels();
                    }
                })
                .subscribeOn(Schedulers.newThread());
    }

    //根基图片ID 获取图片信息
    public static UiPicItemData getPic(String picsId) throws IOException {

        // A single-picture lookup; selectPic also calls it to reload a picture after a pick.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Pic");
        params.put("a", "pic");

        params.put("pic_id", picsId);

        retrofit2.Response<CbSinglePicData> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getSinglePic(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取图片信息失败", 2);
        }
        CbSinglePicData singlePic = response.body();
        // changeData converts the one CbSinglePicData body into a UiPicItemData.
        return CbSinglePicData.changeData(singlePic);
    }

    public static List<UiPicItemData> getRecommendedPics(String pidId, int page, int size) throws IOException {

        // The source picture id goes under the key id.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Pic");
        params.put("a", "pic_recommend");

        params.put("page", page);
        params.put("size", size);
        params.put("id", pidId);

        retrofit2.Response<List<CbSinglePicData>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getPicList(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }
        return CbSinglePicData.changeDatas(response.body());
    }

    public static List<UiPicItemData> getIpImages(String ipId, String sort, int page, int size) throws IOException {

        // Lists the pictures of one ip, with the caller's sort string passed through unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Ip");
        params.put("a", "get_ip_images");

        params.put("id", ipId);
        params.put("sort", sort);
        params.put("page", page);
        params.put("size", size);

        retrofit2.Response<List<CbSinglePicData>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getPicList(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }

        return CbSinglePicData.changeDatas(response.body());
    }

    public static List<UiTopicItemData> getIpTopics(String ipId, String sort, int page, int size) throws IOException {

        // Sends the same keys as getIpImages, but reads topics through getTopicList.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Ip");
        params.put("a", "get_ip_topics");

        params.put("id", ipId);
        params.put("page", page);
        params.put("size", size);
        params.put("sort", sort);

        retrofit2.Response<List<CbTopicData>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getTopicList(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取图集失败", 2);
        }

        return CbTopicData.changeToPicBagDatas(response.body());
    }

    //根据标签获取番库图集
    public static List<UiTopicItemData> getIpTopicsByRank(String rankTag, int page, int size) throws IOException {

        // Fetches topics by rankTag under Topic/ip_topics.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Topic");
        params.put("a", "ip_topics");

        params.put("page", page);
        params.put("size", size);
        params.put("rank_tag", rankTag);

        retrofit2.Response<List<CbTopicData>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getTopicList(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取番库图集失败", 2);
        }
        return CbTopicData.changeToPicBagDatas(response.body());
    }

    public static List<UiPicItemData> getNoTagPics(int page, int size) throws IOException {

        // A paged picture list from Pic/no_tag; only page and size are added.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Pic");
        params.put("a", "no_tag");

        params.put("page", page);
        params.put("size", size);

        retrofit2.Response<List<CbSinglePicData>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getPicList(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }
        return CbSinglePicData.changeDatas(response.body());
    }

    /**
     * 获取指定用户的图集
     */
    public static List<UiTopicItemData> getHisTopics(String targetId, int page, int size) throws IOException {
        // target_uid chooses whose topics are listed, unlike getUserTopics, which sends no user
        // id.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Topic");
        params.put("a", "his_topics");
        params.put("page", page);
        params.put("size", size);
        params.put("target_uid", targetId);

        retrofit2.Response<List<CbTopicData>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getTopicList(params).execute();
        if (response.isSuccessful()) {
            return CbTopicData.changeToPicBagDatas(response.body());
        }
        throw new NetworkException("获取订阅图集数据失败", 2);
    }

    public static List<UiPicItemData> getHisPics(String targetId, int page, int size) throws IOException {
        // The picture counterpart of getHisTopics, using the same target_uid key.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Pic");
        params.put("a", "his_pics");
        params.put("page", page);
        params.put("size", size);
        params.put("target_uid", targetId);

        retrofit2.Response<List<CbSinglePicData>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getPicList(params).execute();

        if (!response.isSuccessful()) {
            throw new NetworkException("获取图集数据失败", 2);
        }

        return CbSinglePicData.changeDatas(response.body());
    }

    public static List<UiTopicItemData> getHisCollectTopics(String targetId, int page, int size) throws IOException {
        // Paged the same way as getHisTopics; only the action name and the error text differ.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Topic");
        params.put("a", "his_collect_topics");

        params.put("page", page);
        params.put("size", size);
        params.put("target_uid", targetId);

        // Another user's collected topics go through getTopicList with target_uid set.
        retrofit2.Response<List<CbTopicData>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getTopicList(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取图集数据失败", 2);
        }
        return CbTopicData.changeToPicBagDatas(response.body());
    }

    /**
     * 获取首页推荐的点图集
     */
    public static List<UiTopicItemData> getTopics(String topicType, int page, int size) throws IOException {

        // topicType is sent under the rank_tag key.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Topic");
        params.put("a", "topics");

        params.put("rank_tag", topicType);
        params.put("page", page);
        params.put("size", size);

        retrofit2.Response<List<CbTopicData>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getTopicList(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }
        //转换数据集合
        return CbTopicData.changeToPicBagDatas(response.body());
    }

    //获取图片评论数据
    public static CbContentList<CbAnliComment> getPicComments(String picId, String sort, int page, int size) throws IOException {

        // Picture comments come back as the raw envelope, like the replies, with sort passed
        // through.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Comment");
        params.put("a", "pic_comments");

        params.put("page", page);
        params.put("size", size);
        params.put("pic_id", picId);
        params.put("sort", sort);

        retrofit2.Response<CbContentList<CbAnliComment>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getAnliComments(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取图片评论数据失败", 2);
        }

        return response.body();
    }


    //获取图集评论列表(图集的讨论区)
    public static CbContentList<CbAnliComment> getTopicComments(String topicId, int page, int size) throws IOException {

        // Topic discussion comments are paged by topic_id only; no sort key is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Comment");
        params.put("a", "topic_comments");

        params.put("page", page);
        params.put("size", size);
        params.put("topic_id", topicId);

        retrofit2.Response<CbContentList<CbAnliComment>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getAnliComments(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取图集评论数据失败", 2);
        }

        return response.body();
    }

    //获取点图内的点图列表
    public static List<UiPicItemData> getTopicPics(int page, int size, String topicId, String sort) throws IOException {

        // topicId is both sent and passed to changeDatas, so the conversion also receives the
        // topic the pictures came from.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Pic");
        params.put("a", "topic_pics");

        params.put("page", page);
        params.put("size", size);
        params.put("topic_id", topicId);
        params.put("sort", sort);

        retrofit2.Response<List<CbSinglePicData>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getPicList(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }
        return CbSinglePicData.changeDatas(response.body(), topicId);
    }

    //获取推荐图
    public static List<UiPicItemData> getRecommendPicsByDay(String day, int page, int size) throws IOException {

        // The day string is sent as given, alongside page and size.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Pic");
        params.put("a", "recommend_pic");

        params.put("page", page);
        params.put("size", size);
        params.put("day", day);

        retrofit2.Response<List<CbSinglePicData>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getPicList(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }
        return CbSinglePicData.changeDatas(response.body());
    }

    //获取含此点图的图集
    public static List<UiTopicItemData> getPicTopicList(String picId, int page, int size) throws IOException {

        // The picture id goes under the key pid, unlike the id and pic_id keys used by the other
        // calls.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Topic");
        params.put("a", "pic_topic_list");

        params.put("page", page);
        params.put("size", size);
        params.put("pid", picId);

        retrofit2.Response<List<CbTopicData>> response = RetrofitClient.getRetrofitInstance().create(TopicService.class).getTopicList(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取图集失败", 2);
        }

        return CbTopicData.changeToPicBagDatas(response.body());
    }

}
