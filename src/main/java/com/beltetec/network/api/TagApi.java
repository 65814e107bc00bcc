/*
 * Wraps the server's "Ip" module. Each static method puts m=Ip and an a action into a query map,
 * runs a TagService call synchronously through the shared RetrofitClient, and turns any non-2xx
 * status into a NetworkException. Read methods return the parsed body; the detail list and the
 * single detail are first passed through ChangeUtils, while the simple lists are returned as
 * parsed. commitTags is the only write and sends a JSON body. No state is kept between calls.
 */
package com.beltetec.network.api;

import android.text.TextUtils;

import com.beltetec.b.a.b.convert.ChangeUtils;
import com.beltetec.haoduo.request.data.cbdata.base.CbContentList;
import com.beltetec.haoduo.request.data.cbdata.tag.AZTagDetailData;
import com.beltetec.haoduo.request.data.cbdata.tag.TagDetailData;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleSendData;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleSendDataList;
import com.beltetec.http.retrofit.GsonProvider;
import com.beltetec.network.client.RetrofitClient;
import com.beltetec.network.error.NetworkException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

public class TagApi {

    /**
     * Sends the tags attached to one linked item as a JSON body serialized with the shared Gson
     * instance. It returns true only on a 2xx status, since any other status throws.
     */
    public static boolean commitTags(String linkType, String linkId,
                                     List<TagSimpleSendData> list) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Ip");
        parameters.put("a", "commit_tags");

        TagSimpleSendDataList data = new TagSimpleSendDataList();
        data.setLink_id(linkId);
        data.setLink_type(linkType);
        data.setTags(list);
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"),
                        GsonProvider.getGson().toJson(data));

        Response<?> response = RetrofitClient.getRetrofitInstance().create(TagService.class)
                .postTagJson(parameters, requestBody).execute();

        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }

        return true;
    }

    /**
     * Fetches all tags in one unpaged request, and the parsed list goes through
     * ChangeUtils.changeAll before being returned.
     */
    public static List<AZTagDetailData> getAzTagDetails() throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Ip");
        parameters.put("a", "a_z_ips");

        Response<List<AZTagDetailData>> response = RetrofitClient.getRetrofitInstance().create(TagService.class)
                .getAZTagDetails(parameters).execute();

        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }

        return ChangeUtils.changeAll(response.body());
    }

    /**
     * Pages through tag details. name is added as a filter only when non-empty, so a null or empty
     * name asks for the unfiltered list. page and size are sent as decimal text, e.g. 2 and 20
     * become page=2&size=20.
     */
    public static CbContentList<TagDetailData> getTagDetailPage(String name, int page, int size) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Ip");
        parameters.put("a", "ip_list");
        if (!TextUtils.isEmpty(name)) {
            parameters.put("name", name);
        }
        parameters.put("page", page);
        parameters.put("size", size);

        Response<CbContentList<TagDetailData>> response = RetrofitClient.getRetrofitInstance().create(TagService.class)
                .getTagDetails(parameters).execute();

        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }
        // Only the content of the parsed page is swapped for the ChangeUtils.changeAll result; the
        // same CbContentList object is returned to the caller.
        CbContentList<TagDetailData> body = response.body();
        body.setContent(ChangeUtils.changeAll(body.getContent()));

        return body;
    }

    /**
     * Loads one tag by id and returns whatever ChangeUtils.changeOrNull gives for the parsed body.
     */
    public static TagDetailData getTagDetailById(String id) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Ip");
        parameters.put("a", "detail_by_id");
        parameters.put("id", id);

        Response<TagDetailData> response = RetrofitClient.getRetrofitInstance().create(TagService.class)
                .getTagDetail(parameters).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }

        return ChangeUtils.changeOrNull(response.body());
    }

    /**
     * Uses the same paging and name filter as getTagDetailPage but with the ip_simple_list action,
     * and returns the parsed page without any ChangeUtils step.
     */
    public static CbContentList<TagSimpleData> getTagSimplePage(String name, int page, int size) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Ip");
        parameters.put("a", "ip_simple_list");
        if (!TextUtils.isEmpty(name)) {
            parameters.put("name", name);
        }
        parameters.put("page", page);
        parameters.put("size", size);

        Response<CbContentList<TagSimpleData>> response = RetrofitClient.getRetrofitInstance().create(TagService.class)
                .getTagSimples(parameters).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }
        return response.body();
    }

    /**
     * Lists the tags attached to the item named by linkType and linkId, the same pair that
     * commitTags writes. The parsed list is returned as is.
     */
    public static List<TagSimpleData> getTagsByLink(String linkType, String linkId) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Ip");
        parameters.put("a", "get_tags");
        parameters.put("link_type", linkType);
        parameters.put("link_id", linkId);

        Response<List<TagSimpleData>> response = RetrofitClient.getRetrofitInstance().create(TagService.class)
                .getTagSimpleList(parameters).execute();

        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }

        return response.body();
    }
}
