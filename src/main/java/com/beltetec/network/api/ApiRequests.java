/*
 * Static helpers that each send one request to the app's backend through a Retrofit ApiService or
 * TrendService, then turn the reply into a return value or an exception. Every method fills a
 * parameter map with fixed "m" and "a" values plus its own arguments, and adds a form map or a
 * JSON RequestBody when it posts data. All methods except the two that return an Observable run
 * the call with execute(), so they block their caller and must run off Android's main thread. A
 * reply outside 2xx becomes a NetworkException, a RequestCodeException carrying a fixed code, or,
 * in removeTopics, a RuntimeException. The boolean methods therefore return true or throw, never
 * false. The only state touched lives outside this class: login3rd updates LoginUtil and
 * OacgUaaManage, and exchangeForPower asks StatHolder to reload a balance.
 */
package com.beltetec.network.api;

import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;

import com.beltetec.b.a.b.convert.ChangeUtils;
import com.beltetec.b.a.b.convert.Changeable;
import com.beltetec.network.client.RetrofitClient;
import com.beltetec.network.error.NetworkException;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.lifecycle.holder.StatHolder;
import com.beltetec.haoduo.request.data.cbdata.CbImageVerifyData;
import com.beltetec.haoduo.request.data.cbdata.CbStatusResult;
import com.beltetec.haoduo.request.data.cbdata.CbUserCardData;
import com.beltetec.haoduo.request.data.cbdata.CbVipCardResult;
import com.beltetec.haoduo.request.data.cbdata.CbVipData;
import com.beltetec.haoduo.request.data.cbdata.ResultData;
import com.beltetec.haoduo.request.data.cbdata.SupportItem;
import com.beltetec.haoduo.request.data.cbdata.SupportSendData;
import com.beltetec.haoduo.request.data.cbdata.base.CbContentList;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.haoduo.request.data.cbdata.comment.MessageSendData;
import com.beltetec.haoduo.request.data.cbdata.message.CbMessageData;
import com.beltetec.haoduo.request.data.cbdata.topic.TopicInfoSend;
import com.beltetec.haoduo.request.data.cbdata.user.UserInfoData;
import com.beltetec.haoduo.request.data.cbdata.user.UserSupportData;
import com.beltetec.haoduo.request.data.cbentity.CbOacgLoginData;
import com.beltetec.haoduo.request.data.cbentity.CbSinglePicData;
import com.beltetec.haoduo.request.data.cbentity.CbTopicData;
import com.beltetec.haoduo.request.data.cbentity.CbUserData;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.haoduo.request.data.uidata.Balance.CurrencyType;
import com.beltetec.haoduo.request.data.uidata.Insets;
import com.beltetec.haoduo.request.data.uidata.MessageData;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.haoduo.request.data.uidata.UserState;
import com.beltetec.haoduo.request.data.uidata.Paging;
import com.beltetec.http.retrofit.GsonProvider;
import com.beltetec.oacguaa.sdk.OacgUaaManage;
import com.beltetec.oacguaa.sdk.RequestCodeException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields. Each method creates a fresh service proxy from RetrofitClient on every call, so
 * calls share nothing but the Retrofit instances that RetrofitClient hands out.
 */
public class ApiRequests {

    public static List<UserSupportData> getUserSupportRank(
            String target_uid,
            int page,
            int size) throws IOException {
        // page and size go into the map as ints, alongside the target user's id, for the
        // "user_donate_rank" action.
        Map<String, Object> params = new HashMap<>();
        params.put("m", "UserDonate");
        params.put("a", "user_donate_rank");
        params.put("target_uid", target_uid);
        params.put("page", page);
        params.put("size", size);


        // execute() is synchronous. It throws IOException when the transport fails, while HTTP
        // error statuses still come back as a Response and are checked on the next line.
        Response<List<UserSupportData>> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getUserSupportList(
                        params
                ).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取用户应援排行失败", 2);
        }

        // The parsed list is returned unconverted. For a successful reply with no body, Retrofit
        // hands back null, and the caller receives that null.
        return response.body();

    }


    public static Insets getUserPicSelectionInfo() throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "UserPicSelection");
        params.put("a", "selection_info");
        // The Response is raw-typed, so its body is an Object. It is cast to Changeable below, and
        // a body of any other type throws ClassCastException.
        Response response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getUserSurf(params)
                .execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取用户冲浪数据失败", 404);
        }
        // ChangeUtils.changeOrNull converts the callback object into the Insets UI type, and the
        // result is cast.
        return (Insets) ChangeUtils.changeOrNull((Changeable) response.body());
    }


    public static CbVipCardResult claimVipCard() throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "UserVip");
        params.put("a", "getvip");
        // The server's CbVipCardResult is returned as parsed, with no conversion step.
        Response<CbVipCardResult> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getVipCardResult(params)
                .execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("领取用户vip身份失败", 404);
        }

        return response.body();
    }


    public static Paging getUserVipInfo()
            throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "UserVip");
        params.put("a", "self_vipinfo");

        Response<CbVipData> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getVipData(params)
                .execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取用户vip信息失败", 404);
        }

        CbVipData data = response.body();
        // CbVipData.change maps the parsed reply into the Paging type that this method returns.
        return CbVipData.change(data);
    }

    public static List<UserInfoData> getUserRank(String sort) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "User");
        params.put("a", "rank");
        // The sort value is passed to the server exactly as the caller gives it.
        params.put("sort", sort);


        Response<List<UserInfoData>> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getUserInfoList(
                        params
                ).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取用户排行失败", 2);
        }

        return response.body();

    }


    public static boolean movePicsToTopic(String from_topic_id, String target_topic_id,
            List<UiPicItemData> picItemDataList) throws IOException {

        List<String> list = new ArrayList<>();
        // The sort value of each item is what the server receives as that picture's id.
        for (UiPicItemData data : picItemDataList) {
            list.add(data.getSortValue());
        }
        // Gson turns the ids into a JSON array. For example, items with sort values "a" and "b"
        // give ["a","b"].
        String ids = GsonProvider.getGson().toJson(list);

        Map<String, Object> params = new HashMap<>();
        params.put("m", "Topic");
        params.put("a", "move_topic_pics");
        // With topics "1" and "2" this builds
        // {"from_topic_id":"1","target_topic_id":"2","pic_ids":["a","b"]}. The topic ids are
        // concatenated between quotes as given, and only the id list passes through Gson.
        String stringJSON =
                "{\"from_topic_id\":\"" + from_topic_id + "\",\"target_topic_id\":\"" +
                        target_topic_id + "\",\"pic_ids\":" + ids + "}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), stringJSON);

        // This goes through getDefaultRetrofit and the submitUserSupport service method. The reply
        // body is never read; only the status decides the outcome.
        Response<?> response = RetrofitClient.getDefaultRetrofit()
                .create(ApiService.class)
                .submitUserSupport(params, requestBody).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("移动图集图片失败", 404);
        }
        return true;
    }

    /**
     * Returns an observable that is subscribed on the scheduler given by Schedulers.io(). No request
     * is made until it is subscribed.
     */
    public static io.reactivex.Observable<CbUserData> refreshUserInfo() {

        Map<String, Object> params = new HashMap<>();
        params.put("m", "User");
        params.put("a", "refresh_user_info");

        // Nothing runs until subscription. With the RxJava Retrofit adapter, each new subscriber
        // triggers its own request.
        return RetrofitClient.getDefaultRetrofit()
                .create(ApiService.class)
                .observeUserData(params)
                .subscribeOn(Schedulers.io());
    }


    public static boolean praiseComment(String id, boolean status) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "UserMessage");
        params.put("a", "praise_comment");
        // The boolean status is sent as a parameter. Whether the server treats it as adding or
        // removing the like is up to the server.
        params.put("status", status);
        params.put("id", id);
        // Comment likes go through TrendService.getRawResult, while reply likes below use
        // ApiService.getRawStatus.
        Response<?> response = RetrofitClient.getRetrofitInstance()
                .create(TrendService.class)
                .getRawResult(params)
                .execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("点赞失败了", 2);
        }

        return true;
    }

    /**
     * Mirrors praiseComment but uses the "praise_reply" action, and the reply id goes in as "id".
     */
    public static boolean praiseReply(String id, boolean status) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "UserMessage");
        params.put("a", "praise_reply");
        params.put("status", status);
        params.put("id", id);
        Response<?> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getRawStatus(params)
                .execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("举报留言失败了", 2);
        }

        return true;
    }

    /**
     * The complaint text and the comment id are both sent as parameters. The reply body is
     * ignored, so success only means a 2xx status.
     */
    public static boolean complaintComment(String commentId, String content) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "UserMessage");
        params.put("a", "complaint_comment");
        params.put("content", content);
        params.put("id", commentId);
        Response<?> response = RetrofitClient.getRetrofitInstance()
                .create(TrendService.class)
                .getRawResult(params)
                .execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("举报留言失败了", 2);
        }

        return true;
    }

    /**
     * Same parameters as complaintComment, but sent with the complaint_reply action through
     * ApiService.
     */
    public static boolean complaintReply(String replyId, String content) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "UserMessage");
        params.put("a", "complaint_reply");
        params.put("content", content);
        params.put("id", replyId);
        Response<?> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getRawStatus(params)
                .execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("举报留言失败了", 2);
        }

        return true;
    }


    public static String quickCheckPic(String pic_id) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Pic");
        params.put("a", "pic_quick");

        // Only "m" and "a" travel in the parameter map. The picture id is sent separately in the
        // form map.
        Map<String, Object> formdata = new HashMap<>();
        formdata.put("pic_id", pic_id);
        Response<?> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .postRawUpdate(params, formdata)
                .execute();
        if (!response.isSuccessful()) {
            // RequestCodeException takes the code first and the message second, the reverse of
            // NetworkException. The code is always 404, whatever status the server actually
            // returned.
            throw new RequestCodeException(404, "图片催审失败");
        }

        // The same id is returned on success, so a reactive caller can tell which picture was
        // handled.
        return pic_id;
    }

    public static String subscribeTopic(String picBagId,String action) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Topic");
        params.put("a", "collect_topic");

        Map<String, Object> formdata = new HashMap<>();
        formdata.put("topic_id", picBagId);
        // The action string is forwarded as given. The same endpoint serves both subscribing and
        // unsubscribing.
        formdata.put("action", action);

        Response<CbStatusResult> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .submitStatusForm(params, formdata)
                .execute();
        // This is the only method here that also inspects the body. A 2xx reply whose
        // CbStatusResult reports false is treated as a failure, and the || short-circuit means the
        // body is only read after a 2xx status.
        if (!response.isSuccessful() || !response.body().isStatus()) {
            // When action equals "collect" the first message is used; any other action value gets
            // the second message.
            throw new NetworkException(action.equals("collect")?"订阅图集失败":"取消订阅图集失败", 404);
        }

        return picBagId;
    }


    public static ResultData supportUser(SupportSendData sendData) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "UserDonate");
        params.put("a", "support");

        // The shared Gson serializes the whole SupportSendData object into the JSON body, so its
        // field names become the request's keys.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getGson().toJson(sendData));

        Response<ResultData> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .submitResult(params, requestBody)
                .execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("应援失败了", 2);
        }

        return response.body();
    }

    public static boolean useInviteCode(String code, String deviceCode) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "User");
        params.put("a", "use_invite_code");
        // Both the device code and the invite code go into the parameter map. The reply body is
        // ignored.
        params.put("device_code", deviceCode);
        params.put("invite_code", code);

        Response<?> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getRawDetail(params)
                .execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("使用邀请码失败", 2);
        }

        return true;
    }


    public static CommentData addMessage(MessageSendData data) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "UserMessage");
        params.put("a", "add_message");
        // The whole MessageSendData is serialized to JSON. addReply below sends the same body to
        // the same service method, and only the "a" value differs.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getGson().toJson(data));
        Response<CommentData> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .submitComment(params, requestBody)
                .execute();

        if (!response.isSuccessful()) {
            throw new NetworkException("添加留言失败了", 2);
        }

        return response.body();
    }

    public static CommentData addReply(MessageSendData data) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "UserMessage");
        params.put("a", "add_reply");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getGson().toJson(data));
        // Same submitComment call as addMessage. The reply is also parsed as CommentData, and a
        // failure uses the same message.
        Response<CommentData> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .submitComment(params, requestBody)
                .execute();

        if (!response.isSuccessful()) {
            throw new NetworkException("添加留言失败了", 2);
        }

        return response.body();

    }


    public static UiTopicItemData createTopic(TopicInfoSend sendData) throws IOException {
        // 创建新的图集
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Topic");
        params.put("a", "new_topic");

        Map<String, Object> formdata = new HashMap<>();
        // topic_name is always put, even when it is null or empty. A HashMap accepts null values.
        formdata.put("topic_name", sendData.getName());

        // TextUtils.isEmpty is true for both null and "", so an absent description and a blank one
        // are both left out.
        if (!TextUtils.isEmpty(sendData.getDesc())) {
            formdata.put("topic_desc", sendData.getDesc());
        }

        // isHelp returns an object that can be null. A false value is still sent; only null is
        // omitted.
        if (sendData.isHelp() != null) {
            formdata.put("topic_help", sendData.isHelp());
        }

        // A tag is omitted only when null, so an empty tag is still sent.
        if (sendData.getTag() != null) {
            formdata.put("topic_tag", sendData.getTag());
        }

        // Creating a topic uses submitTopicEdit, while editTopic uses submitTopicForm. Both
        // replies are parsed as CbTopicData.
        Response<CbTopicData> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .submitTopicEdit(params, formdata)
                .execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("创建图集失败", 2);
        } else {
            // changeToPicBagData converts the created topic into the UiTopicItemData that callers
            // display.
            return CbTopicData.changeToPicBagData(response.body());
        }

    }

    public static String collectPic(String picId, String toTopicId) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Pic");
        params.put("a", "collect");

        Map<String, Object> formdata = new HashMap<>();
        // The picture and the destination topic both go in the form map. On success the picture id
        // is returned unchanged.
        formdata.put("pic_id", picId);
        formdata.put("topic_id", toTopicId);
        Response<?> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .postRawUpdate(params, formdata)
                .execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("图片收藏失败", 2);
        } else {
            return picId;
        }

    }


    private static boolean removeTopics(List<String> ids) throws IOException {
        // The body is a bare JSON array of topic ids, for example ["7","9"], with no wrapping
        // object.
        String jsonIds = GsonProvider.getGson().toJson(ids);

        Map<String, Object> params = new HashMap<>();
        params.put("m", "Topic");
        params.put("a", "remove_topic");

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonIds);
        Response<?> response
                = RetrofitClient.getDefaultRetrofit()
                .create(ApiService.class)
                .postJsonAction(params, requestBody).execute();
        if (!response.isSuccessful()) {
            // Unlike the other methods, this throws an unchecked RuntimeException. An IOException
            // handler in a caller of deleteTopics therefore does not catch this failure.
            throw new RuntimeException("删除图集失败");
        }
        return true;

    }

    public static List<String> deleteTopics(List<String> ids)
            throws IOException {
        // The boolean result is ignored, because removeTopics only returns true or throws.
        removeTopics(ids);
        // On success, the very list passed in is returned, so the caller can drop those ids from
        // its own data.
        return ids;
    }


    public static boolean removePicsFromTopic(String topicId,
            List<UiPicItemData> list) throws IOException {
        List<String> pids = new ArrayList<>();
        for (UiPicItemData data : list) {
            // As in movePicsToTopic, each item's sort value stands in as the picture id.
            pids.add(data.getSortValue());

        }

        // The id list returned by removeTopicPics is discarded, and this method reports plain
        // success.
        removeTopicPics(topicId, pids);

        return true;
    }

    public static List<String> removeTopicPics(String topicId, List<String> ids) throws IOException {
        String jsonIds = GsonProvider.getGson().toJson(ids);

        Map<String, Object> params = new HashMap<>();
        params.put("m", "Topic");
        params.put("a", "remove_topic_pics");

        // For topic "5" and ids ["a","b"], this yields {"topic_id":"5","pic_ids":["a","b"]}. Only
        // the id array goes through Gson.
        String stringJSON = "{\"topic_id\":\"" + topicId + "\",\"pic_ids\":" + jsonIds + "}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), stringJSON);

        // Sent through getDefaultRetrofit's postJsonUpdate. On success the input id list is
        // returned as is.
        Response<?> response = RetrofitClient.getDefaultRetrofit()
                .create(ApiService.class)
                .postJsonUpdate(params, requestBody).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("移除图集图片失败", 404);
        }

        return ids;
    }

    public static UiTopicItemData editTopic(TopicInfoSend sendData) throws IOException {

        Map<String, Object> params = new HashMap<>();
        params.put("m", "Topic");
        params.put("a", "edit_topic");

        Map<String, Object> formdata = new HashMap<>();
        // topic_id is always sent, since it names the topic to change. Every other field is
        // optional.
        formdata.put("topic_id", sendData.getId());

        // Name, description and head picture are sent only when non-empty. Because of this, an
        // empty string cannot be sent to clear one of them.
        if (!TextUtils.isEmpty(sendData.getName())) {
            formdata.put("topic_name", sendData.getName());
        }

        if (!TextUtils.isEmpty(sendData.getDesc())) {
            formdata.put("topic_desc", sendData.getDesc());
        }

        if (!TextUtils.isEmpty(sendData.getHeadPic())) {
            formdata.put("head_pic_id", sendData.getHeadPic());
        }

        // As in createTopic, help and tag are left out only when null.
        if (sendData.isHelp() != null) {
            formdata.put("topic_help", sendData.isHelp());
        }

        if (sendData.getTag() != null) {
            formdata.put("topic_tag", sendData.getTag());
        }

        Response<CbTopicData> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .submitTopicForm(params, formdata)
                .execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("修改图集失败", 2);
        } else {
            return CbTopicData.changeToPicBagData(response.body());
        }
    }


    public static boolean exchangeForPower(String type, int count) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "User");
        // The type and count are sent as parameters, and the reply body is not read.
        params.put("a", "exchange_for_power");
        params.put("type", type);
        params.put("count", count);
        Response<?> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getRawData(params)
                .execute();
        if (!response.isSuccessful()) {
            throw new RequestCodeException(404, "兑换失败");
        } else {

            // After a successful exchange, the LOVE balance is always reloaded, whatever type was
            // exchanged. This happens before true is returned.
            StatHolder.getInstance().load(CurrencyType.LOVE);
            return true;
        }
    }

    public static Insets exchangeUserPicSelection() throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "UserPicSelection");
        params.put("a", "exchange");
        // The exchange reply body is ignored. Success only triggers the follow-up fetch below.
        Response<?> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getRawInfo(params)
                .execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("兑换用户冲浪数据失败", 404);
        }

        // This is a second, separate request. If it fails, the exchange has already gone through,
        // and the caller sees this fetch's exception instead.
        return getUserPicSelectionInfo();
    }


    public static MessageData getSellingActivity() throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "ComicCard");
        params.put("a", "selling_activity");

        // Raw Response, as in getUserPicSelectionInfo. The body must be Changeable, and its
        // conversion must yield MessageData.
        Response response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getComicUserCard(params)
                .execute();
        if (!response.isSuccessful()) {
            throw new RequestCodeException(404, "获取特权卡活动信息失败");
        } else {
            return (MessageData) ChangeUtils.changeOrNull((Changeable) response.body());
        }
    }


    public static Balance getUserPoints(CurrencyType pointType) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "User");
        params.put("a", "points");
        // pointType.code is read before any request is made, so a null pointType throws
        // NullPointerException without touching the network.
        params.put("point_type", pointType.code);

        Response response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getUserMoney(params).execute();

        if (!response.isSuccessful()) {
            throw new RequestCodeException(404, "获取用户账户金额信息失败");
        }

        Balance data = (Balance) ChangeUtils.changeOrNull((Changeable) response.body());
        // The returned Balance is labeled with the requested type's displayName after conversion,
        // so the label always matches what was asked for.
        data.setCurrencyCode(pointType.displayName);
        return data;

    }


    public static CbContentList<CommentData> getHisMessages(String targetUid, int page, int size)
            throws IOException {

        Map<String, Object> params = new HashMap<>();
        params.put("m", "UserMessage");
        params.put("a", "get_his_messages");
        // target_uid is what separates another user's messages from getMyMessages. All three
        // message-history methods share getCommentHistory.
        params.put("target_uid", targetUid);

        params.put("page", page);
        params.put("size", size);
        Response<CbContentList<CommentData>> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getCommentHistory(
                        params
                ).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }

        return response.body();

    }

    public static CbContentList<CommentData> getMyMessages(int page, int size)
            throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "UserMessage");
        // No user id is sent, so the server decides whose messages these are.
        params.put("a", "get_my_messages");
        params.put("page", page);
        params.put("size", size);
        Response<CbContentList<CommentData>> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getCommentHistory(
                        params
                ).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }

        return response.body();

    }

    public static CbContentList<CommentData> getMySentMessages(int page, int size)
            throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "UserMessage");
        // Same request shape as getMyMessages, differing only in the "a" value.
        params.put("a", "get_my_send_messages");
        params.put("page", page);
        params.put("size", size);
        Response<CbContentList<CommentData>> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getCommentHistory(
                        params
                ).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }
        return response.body();

    }

    public static UserState getUserProfile() throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "User");
        params.put("a", "profile");

        // Same getUserData call as getHisProfile, just without a target_uid.
        Response response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getUserData(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取用户信息失败", 2);
        }

        return (UserState) ChangeUtils.changeOrNull((Changeable) response.body());
    }

    // 登录oacg的账号

    public static io.reactivex.Observable<CbOacgLoginData> login3rd(String siteId, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "User");
        params.put("a", "login3rd");
        // siteId is sent as open_id and type as platform.
        params.put("open_id", siteId);
        params.put("platform", type);
        // The map is raw-typed, so any value type can be put into it. The request runs on the
        // Schedulers.io() scheduler once subscribed.
        return RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .loginOacg(params)
                .subscribeOn(Schedulers.io())
                .map(data -> {
                    // This runs on each login reply before the subscriber sees it, and stores the
                    // returned user id and oacg user id through LoginUtil.
                    LoginUtil.login(data.getUser_id(), data.getOacg_user_id());
                    return data;
                })
                .onErrorResumeNext(
                        (e) -> {
                            // 登出oacg账号
                            LoginUtil.logout();
                            // onErrorResumeNext sits after map, so a failure inside
                            // LoginUtil.login triggers these logouts too, not just a failed
                            // request.
                            OacgUaaManage.get().logout();
                            // The original error is re-emitted, so subscribers still receive
                            // onError after both logouts.
                            return io.reactivex.Observable.error(e);
                        });
    }

    public static List<SupportItem> getSupportItems() throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "UserDonate");
        params.put("a", "items");

        // The list of items is returned as parsed, with no conversion.
        Response<List<SupportItem>> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getSupportItems(params)
                .execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }

        return response.body();
    }


    // 获取指定的图片集中已通过的图片信息
    public static CbContentList<CbSinglePicData> getPassedPics(String topicId, int page, int size)
            throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Pic");
        params.put("a", "user_topic_pics");
        // The three picture-status methods share the "user_topic_pics" action and differ only in
        // this status string and in the service method each one calls.
        params.put("status", "PASS");
        params.put("page", page);
        params.put("size", size);
        params.put("topic_id", topicId);

        // Passed pictures are parsed as CbSinglePicData, while the checking and rejected lists
        // below are parsed as CbImageVerifyData.
        Response<CbContentList<CbSinglePicData>> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getSinglePicPage(params)
                .execute();
        if (!response.isSuccessful()) {
            throw new RequestCodeException(404, "获取已通过的图片失败");
        }

        return response.body();

    }

    // 获取指定的图片集中审核中的图片信息
    public static CbContentList<CbImageVerifyData> getCheckingPics(String topicId, int page, int size)
            throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Pic");
        params.put("a", "user_topic_pics");
        // CHECKING selects pictures still under review. The reply goes through
        // getImageVerifyHistory.
        params.put("status", "CHECKING");
        params.put("page", page);
        params.put("size", size);
        params.put("topic_id", topicId);

        Response<CbContentList<CbImageVerifyData>> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getImageVerifyHistory(params)
                .execute();
        if (!response.isSuccessful()) {
            throw new RequestCodeException(404, "获取审核中的图片失败");
        }

        return response.body();

    }

    // 获取指定的图片集中未通过的图片信息
    public static CbContentList<CbImageVerifyData> getRejectedPics(String topicId, int page, int size)
            throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Pic");
        params.put("a", "user_topic_pics");
        // NOTPASS selects rejected pictures. Unlike the checking list, this one goes through
        // getImageVerifyPage.
        params.put("status", "NOTPASS");
        params.put("page", page);
        params.put("size", size);
        params.put("topic_id", topicId);

        Response<CbContentList<CbImageVerifyData>> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getImageVerifyPage(params)
                .execute();
        if (!response.isSuccessful()) {
            throw new RequestCodeException(404, "获取未通过的图片失败");
        }

        return response.body();

    }


    public static List<MessageData> getUserCards(String comicId  ) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "Card");
        params.put("a", "user_cards");

        Response<List<CbUserCardData>> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getUserCardList(params)
                .execute();
        if (!response.isSuccessful()) {
            throw new RequestCodeException(404, "获取用户特权卡信息失败");
        }

        // ChangeUtils.changeAll converts each CbUserCardData in the reply into a MessageData.
        return ChangeUtils.changeAll(response.body());

    }


    public static UserState getHisProfile(String targetUid) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "User");
        params.put("a", "his_profile");
        // Same request as getUserProfile, plus the target user's id.
        params.put("target_uid", targetUid);

        Response response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getUserData(params).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取用户信息失败", 2);
        }

        return (UserState) ChangeUtils.changeOrNull((Changeable) response.body());

    }


    public static CbContentList<CommentData> getReplies(String modelId, int page, int size)
            throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "UserMessage");
        params.put("a", "get_replies");
        // modelId is sent as "id" and identifies the message whose replies are paged.
        params.put("id", modelId);
        params.put("page", page);
        params.put("size", size);

        Response<CbContentList<CommentData>> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getCommentPage(
                        params
                ).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("留言数据获取失败了", 2);
        }

        return response.body();

    }


    public static CbContentList<CbMessageData> getUserMessages(int page, int size)
            throws IOException {
        Map<String, Object> params = new HashMap<>();
        // This uses the "Message" value for "m", not the "UserMessage" used by the comment
        // methods. It returns CbMessageData pages.
        params.put("m", "Message");
        params.put("a", "user_messages");
        params.put("page", page);
        params.put("size", size);

        Response<CbContentList<CbMessageData>> response = RetrofitClient.getRetrofitInstance()
                .create(ApiService.class)
                .getMessagePage(params)
                .execute();
        if (!response.isSuccessful()) {
            throw new RequestCodeException(404, "获取用户消息失败");
        }

        return response.body();

    }

}
