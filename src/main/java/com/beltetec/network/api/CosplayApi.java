/*
 * Wraps the cosplay endpoints as blocking static calls: each method builds a query map with fixed
 * m and a entries plus its arguments, runs the matching CosplayService call synchronously with
 * execute(), and turns any non-2xx status into a NetworkException. Because execute() blocks the
 * calling thread, these should be called from a thread that is allowed to wait on the network. The
 * read calls return the parsed body as it comes. supportCoser posts a support message, then builds
 * the resulting comment locally from the chosen item and the logged-in user instead of reading it
 * from the response.
 */
package com.beltetec.network.api;

import com.beltetec.network.client.RetrofitClient;
import com.beltetec.network.error.NetworkException;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.app.store.SensitiveWordFilter;
import com.beltetec.haoduo.request.data.cbdata.SupportItem;
import com.beltetec.haoduo.request.data.cbdata.base.CbContentList;
import com.beltetec.haoduo.request.data.cbdata.cosplay.CbAuthorData;
import com.beltetec.haoduo.request.data.cbdata.cosplay.CbCosplayDetailItem;
import com.beltetec.haoduo.request.data.cbdata.cosplay.CbCosplayListItem;
import com.beltetec.haoduo.request.data.cbdata.cosplay.CbCosplaySupportComment;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;

import retrofit2.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CosplayApi {
    /**
     * 获取Cosplay点赞评论
     */
    public static CbContentList<CbCosplaySupportComment> getSupportComments(String cosplayId,int page,int maxSize) throws IOException {
        // All endpoints share one path, so the m and a values are what set this request apart from
        // the other cosplay calls.
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("m", "CosplayTest");
        queryMap.put("a", "likes");
        queryMap.put("cosplay_id", cosplayId);
        queryMap.put("page", page);
        queryMap.put("size", maxSize);
        // execute() runs on the calling thread and throws IOException on a transport failure; an
        // HTTP error status comes back here instead and is checked next.
        Response<CbContentList<CbCosplaySupportComment>> response = RetrofitClient.getRetrofitInstance().create(CosplayService.class).getCosplaySupportComments(queryMap).execute();
        if(!response.isSuccessful()){
            throw new NetworkException("数据获取失败了", 2);
        }
        // Retrofit leaves body() null when a successful response carries no content, so callers
        // should allow for a null result.
        return response.body();
    }

    /**
     * 获取Cosplay详情
     */
    public static CbCosplayDetailItem getCosplayDetail(String cosplayId) throws IOException {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("m", "CosplayTest");
        queryMap.put("a", "info");
        queryMap.put("cosplay_id", cosplayId);
        Response<CbCosplayDetailItem> response = RetrofitClient.getRetrofitInstance().create(CosplayService.class).getCosplayDetail(queryMap).execute();
        if(!response.isSuccessful()){
            throw new NetworkException("数据获取失败了", 2);
        }
        return response.body();
    }

    /**
     * Fetches one page of the cosplay list; page and size are sent exactly as given, with no
     * offset applied.
     */
    public static CbContentList<CbCosplayListItem> getCosplayList(int page, int size) throws IOException {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("m", "CosplayTest");
        queryMap.put("a", "lists");
        queryMap.put("page", page);
        queryMap.put("size", size);
        Response<CbContentList<CbCosplayListItem>> response =
                RetrofitClient.getRetrofitInstance().create(CosplayService.class).getCosplayList(queryMap).execute();
        if(!response.isSuccessful()){
            throw new NetworkException("数据获取失败了", 2);
        }
        return response.body();
    }

    /**
     * 应援角色
     */
    public static List<SupportItem> getSupportItems() throws IOException {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("m", "CosplayTest");
        queryMap.put("a", "items");
        Response<List<SupportItem>> response = RetrofitClient.getRetrofitInstance().create(CosplayService.class).getCosplaySupportItems(queryMap).execute();
        if(!response.isSuccessful()){
            throw new NetworkException("数据获取失败了", 2);
        }
        return response.body();
    }

    /**
     * 应援COSER
     */
    public static CbCosplaySupportComment supportCoser(String cosplayId, SupportItem selItem,
                                                       String talk) throws IOException {
        String sendStr = talk;
        // A message containing a sensitive word is never sent as typed: it is replaced by a random
        // preset line from the selected item, or by an empty string when the item has none.
        if(SensitiveWordFilter.containsSensitiveWord(sendStr)) {
            List<String> talkList = selItem.getTalk();
            if(talkList!=null && talkList.size()>0) {
                // nextInt(size) yields an index from 0 to size - 1, so with three preset lines
                // index 0, 1 or 2 can be picked.
                sendStr = talkList.get(new Random().nextInt(talkList.size()));
            }else{
                sendStr = "";
            }
        }
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("m", "CosplayTest");
        queryMap.put("a", "like");
        queryMap.put("cosplay_id", cosplayId);
        queryMap.put("cosplay_item_id", selItem.getId());
        queryMap.put("talk", sendStr);
        // Only the HTTP status is checked; the response body is not read, because the returned
        // comment is assembled locally below.
        if(!RetrofitClient.getRetrofitInstance().create(CosplayService.class).getCosplayRaw(queryMap).execute().isSuccessful()){
            throw new NetworkException("应援COSER失败了", 2);
        }
        //封装一个假的对象
        CbCosplaySupportComment cbCosplaySupportComment = new CbCosplaySupportComment();
        cbCosplaySupportComment.setItem_resource(selItem.getResource());
        // This sets sendStr, so the local copy matches what was actually posted, even when the
        // filter replaced it.
        cbCosplaySupportComment.setTalk(sendStr);
        // Datetime is kept in whole seconds: the millisecond clock is divided by 1000 and the
        // remainder dropped, so 12345 ms becomes 12.
        cbCosplaySupportComment.setDatetime(System.currentTimeMillis()/1000L);
        // The author is built from the local login state rather than the server reply, so it
        // reflects whoever is logged in when this runs.
        CbUserInfoData cbUserInfoData = LoginUtil.getUserInfoData2();
        CbAuthorData cbAuthorData = new CbAuthorData();
        cbAuthorData.setAvatar(cbUserInfoData.getAvatar());
        cbAuthorData.setName(cbUserInfoData.getName());
        cbAuthorData.setId(cbUserInfoData.getOpenid());
        cbAuthorData.setIs_vip(LoginUtil.checkUserState());           //应援评论 是否是VIP
        cbCosplaySupportComment.setUser(cbAuthorData);
        return cbCosplaySupportComment;
    }
}
