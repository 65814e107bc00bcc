/*
 * Blocking wrappers for the follow endpoints. Follow and unfollow post target_uid as a form field
 * through FriendFollowService.postFriendForm. The four list calls share getUserFollows and differ
 * only in the a value and, for another user's lists, an extra target_uid query entry. Every call
 * runs synchronously with execute() and maps a non-2xx status to a NetworkException. The follow
 * calls also keep the following count in BalanceHolder in step, changing it by one only after the
 * server accepts the request.
 */
package com.beltetec.network.api;

import com.beltetec.network.client.RetrofitClient;
import com.beltetec.network.error.NetworkException;
import com.beltetec.haoduo.lifecycle.holder.BalanceHolder;
import com.beltetec.haoduo.request.data.cbdata.base.CbContentList;
import com.beltetec.haoduo.request.data.cbentity.CbUserFollowData;

import okhttp3.ResponseBody;

import retrofit2.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FriendApi {
    /**
     * 取消关注
     */
    public static String cancelFollow(String targetUid) throws IOException {
        // The action goes in the query string and the target in the form body, matching
        // postFriendForm's @QueryMap and @FieldMap parameters.
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("m", "Friend");
        queryMap.put("a", "cancel_follow");
        //formData
        Map<String, Object> formMap = new HashMap<>();
        formMap.put("target_uid", targetUid);
        Response<ResponseBody> rawResponse = RetrofitClient.getRetrofitInstance().create(FriendFollowService.class).postFriendForm(queryMap, formMap).execute();
        if(!rawResponse.isSuccessful()){
            throw new NetworkException("关注失败", 2);
        }
        // The local count is lowered only after a successful response, so a failed status or a
        // thrown IOException leaves it unchanged.
        BalanceHolder.getInstance().addToFollowingCountLive(-1);
        // The returned id is the argument itself; the response body is never read.
        return targetUid;
    }

    /**
     * 添加关注
     */
    public static String addFollow(String targetUid) throws IOException {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("m", "Friend");
        queryMap.put("a", "add_follow");
        //formData
        Map<String, Object> formMap = new HashMap<>();
        formMap.put("target_uid", targetUid);
        Response<ResponseBody> rawResponse = RetrofitClient.getRetrofitInstance().create(FriendFollowService.class).postFriendForm(queryMap, formMap).execute();
        if(!rawResponse.isSuccessful()){
            throw new NetworkException("关注失败", 2);
        }
        // Mirrors cancelFollow with +1; calling this twice for the same user adds two, since
        // nothing here checks whether that user was already followed.
        BalanceHolder.getInstance().addToFollowingCountLive(1);
        return targetUid;
    }

    /**
     * 我的粉丝
     */
    public static CbContentList<CbUserFollowData> getFans(int page,int size) throws IOException {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("m", "Friend");
        queryMap.put("a", "fans");
        queryMap.put("page", page);
        queryMap.put("size", size);
        // Page and size are sent unchanged, with no offset added as in MallApi, so callers must
        // pass the page number the server expects.
        Response<CbContentList<CbUserFollowData>> response = RetrofitClient.getRetrofitInstance().create(FriendFollowService.class).getUserFollows(queryMap).execute();
        if(!response.isSuccessful()){
            throw new NetworkException("获取粉丝列表失败", 2);
        }
        return response.body();
    }

    /**
     * 我的关注
     */
    public static CbContentList<CbUserFollowData> getFollows(int page,int size) throws IOException {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("m", "Friend");
        queryMap.put("a", "follows");
        queryMap.put("page", page);
        queryMap.put("size", size);
        Response<CbContentList<CbUserFollowData>> response= RetrofitClient.getRetrofitInstance().create(FriendFollowService.class).getUserFollows(queryMap).execute();
        if(!response.isSuccessful()){
            throw new NetworkException("获取关注列表失败", 2);
        }
        return response.body();
    }

    /**
     * 他人粉丝
     */
    public static CbContentList<CbUserFollowData> getHisFans(String targetUid,int page,int size) throws IOException {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("m", "Friend");
        queryMap.put("a", "his_fans");
        // target_uid names whose fans are listed; getFans sends no user id at all.
        queryMap.put("target_uid", targetUid);
        queryMap.put("page", page);
        queryMap.put("size", size);
        Response<CbContentList<CbUserFollowData>> response= RetrofitClient.getRetrofitInstance().create(FriendFollowService.class).getUserFollows(queryMap).execute();
        if(!response.isSuccessful()){
            throw new NetworkException("获取粉丝列表失败", 2);
        }
        return response.body();
    }

    /**
     * 他人关注
     */
    public static CbContentList<CbUserFollowData> getHisFollows(String targetUid,int page,int size) throws IOException {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("m", "Friend");
        queryMap.put("a", "his_follows");
        queryMap.put("target_uid", targetUid);
        queryMap.put("page", page);
        queryMap.put("size", size);
        Response<CbContentList<CbUserFollowData>> response= RetrofitClient.getRetrofitInstance().create(FriendFollowService.class).getUserFollows(queryMap).execute();
        if(!response.isSuccessful()){
            throw new NetworkException("获取关注列表失败", 2);
        }
        return response.body();
    }
}
